package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.internal.objectapi.warning.AccentWarningHandler;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ErrorHandlingException;
import com.torlavex.cm.objectapi.exception.WorkAreaConflictException;
import com.torlavex.cm.objectapi.exception.WorkAreaException;
import com.torlavex.cm.util.event.WarningEvent;

import java.util.List;

/**
 * Special error handling when doing work area conflict detection or resolution.
 * 
 */
@Version("%full_filespec: WorkAreaConflictsErrorHandler.java,18:java:J#1 %")
public final class WorkAreaConflictsErrorHandler extends AccentErrorHandler
{
    private static final WorkAreaConflictsErrorHandler INSTANCE;
    static
    {
        INSTANCE = new WorkAreaConflictsErrorHandler();
    }

    /**
     * Private constructor.
     * 
     */
    private WorkAreaConflictsErrorHandler()
    {
        super(ObjectApiAccentErrorTable.instance());
    }

    /**
     * @return the singleton instance for this handler
     */
    public static WorkAreaConflictsErrorHandler instance()
    {
        return INSTANCE;
    }

    @Override
    public void handleError(final boolean okay,
            final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages,
            final RemoteWarningListener listener) throws BusinessLogicException, ServerCommunicationException
    {
        // see if we can match this up to one of our interesting exceptions
        final AccentMessages keyStuff = new AccentMessages(accentMessages);
        // Matching runs on both paths. On the success path, this first result starts the loop
        // below.
        AccentErrorTableEntry entryFound = matchingTableEntry(keyStuff);
        if (!okay)
        {
            // if for some reason we aren't okay and yet we were unable to
            // resolve the ACCENT error, throw an unknown exception.
            if (entryFound == null)
            {
                throw new ErrorHandlingException(new CcmError(ProductAPIErrors.UNKNOWN_ERROR, null,
                    new String[] { concatMessage(accentMessages) }, null));
            }
            // throw the matched exception
            throwMatchedException(entryFound, accentMessages);
        }
        else
        {
            // walk through all matching entries: WorkAreaConflictExceptions are skipped,
            // other work area exceptions are handed to the listener as warnings
            // (or thrown if there is no listener)
            while (entryFound != null)
            {
                // Conflict entries are passed over without a warning or an exception.
                if (!WorkAreaConflictException.class.equals(entryFound.getAccentException()))
                {
                    try
                    {
                        // This call always throws. Exceptions that are not a WorkAreaException
                        // leave the loop and this method.
                        throwMatchedException(entryFound, accentMessages);
                    }
                    catch (final WorkAreaException e)
                    {
                        if (listener == null)
                        {
                            // Without a listener, the first work area exception ends the scan.
                            throw e;
                        }
                        // With a listener, each work area exception becomes a warning and scanning
                        // continues.
                        AccentWarningHandler.issueWarningEvent(listener, new WarningEvent(e.getTopError()));
                    }
                }
                // Each successful match moves the cursor past its messages, so this search resumes
                // after them. The loop ends when nothing further matches.
                entryFound = matchingTableEntry(keyStuff);
            }
        }
    }
}
