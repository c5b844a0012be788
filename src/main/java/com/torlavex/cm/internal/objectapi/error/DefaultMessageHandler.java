package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.warning.AccentWarningHandler;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.List;

/**
 * <p>
 * This class is used to provide 3 different methods of dealing with messages from the
 * Product API.
 * <ul>
 * <li> Default Handling - This use the AccentErrorHandler for error handling and the
 * AccentWarningHandler for the warning messages</li>
 * <li>Strict Handling - This uses the StrictErrorHandler and this version
 * throws exceptions for almost all possible exceptions.</li>
 * <li>Custom Handling - This uses an AccentErrorHandler provided as argument for
 * error/exception handling.</li>
 * </ul>
 * </p>
 *
 */
@Version("%full_filespec: DefaultMessageHandler.java,5:java:J#1 %")
public abstract class DefaultMessageHandler
{
    /**
     * We don't want anyone to instantiate this.
     */
    private DefaultMessageHandler()
    {
    }
    
    /**
     * Default way of handling error/warning messages. 
     */
    public static void defaultHandleMessages(final ClientSessionContext cxt, 
            final boolean okay, 
            final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages)
        throws BusinessLogicException, ServerCommunicationException
    {
        // call the shared ObjectAPI error handler
        AccentErrorHandler.objectApiInstance().handleError(okay, accentMessages, cxt.getWarningListener());
        
        // do the warning handler if we are configured to do so.
        if (cxt.getWarningListener() != null)
        {
            // call the ACCENT warning handler.
            AccentWarningHandler.objectApiInstance().handleWarning(cxt.getWarningListener(), accentMessages);
        }
    }
    
    /**
     * Strict way of handling error/warning messages. 
     */
    public static void strictHandleMessages(final ClientSessionContext cxt, 
            final boolean okay, 
            final List<Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages)
        throws BusinessLogicException, ServerCommunicationException
    {
        // call the strict error handler
        StrictErrorHandler.instance().handleError(okay, accentMessages, cxt.getWarningListener());
        
        // do the warning handler if we are configured to do so.
        if (cxt.getWarningListener() != null)
        {
            // call the ACCENT warning handler.
            AccentWarningHandler.objectApiInstance().handleWarning(cxt.getWarningListener(), accentMessages);
        }
    }
    
    /**
     * Custom way of handling error/warning messages. 
     * @param errorHandler the ACCENT error handler to use
     * @param cxt the session context
     * @param okay the status from Product
     * @param accentMessages the messages from Product.
     */
    public static void customHandleMessages(
            final AccentErrorHandler errorHandler, 
            final ClientSessionContext cxt, 
            final boolean okay, 
            final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages)
        throws BusinessLogicException, ServerCommunicationException
    {
        // call the given error handler
        errorHandler.handleError(okay, accentMessages, cxt.getWarningListener());
        
        // do the warning handler if we are configured to do so.
        if (cxt.getWarningListener() != null)
        {
            // call the ACCENT warning handler.
            AccentWarningHandler.objectApiInstance().handleWarning(cxt.getWarningListener(), accentMessages);
        }
    }
}
