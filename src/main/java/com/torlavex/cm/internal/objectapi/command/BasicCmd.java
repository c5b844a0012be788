/*
 * Base for serializable commands run through a template method: callers use the final
 * executeTemplate, which calls the subclass's executeImpl and turns any RemoteException into a
 * RemoteProtocolException. Business-logic and server-communication exceptions from executeImpl
 * pass through unchanged.
 */
package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.RemoteProtocolException;

import java.io.Serializable;
import java.rmi.RemoteException;

@Version("%full_filespec: BasicCmd.java,BJ#15:java:J#1 %")
public abstract class BasicCmd implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Final so no subclass can skip the RemoteException translation; the result of executeImpl is
     * returned unchanged.
     */
    protected final Object executeTemplate() throws BusinessLogicException, ServerCommunicationException
    {
        try
        {
            return executeImpl();
        }
        catch (RemoteException re)
        {
            // The remote exception's message becomes the single string argument of the
            // REMOTE_CONNECT error, so it stays available to whoever reports the failure.
            CcmError remoteConnect = new CcmError(ProductAPIErrors.REMOTE_CONNECT, null, new String[] {re.getMessage()}, null);
            throw new RemoteProtocolException(remoteConnect);
        }
    }
    
    /**
     * Subclasses do the real work here and may let RemoteException escape, since executeTemplate
     * handles it.
     */
    protected abstract Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException;
}
