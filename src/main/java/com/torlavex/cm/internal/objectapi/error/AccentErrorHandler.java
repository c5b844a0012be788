package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.ErrorHandlingException;

import java.util.List;

/**
 * This class is used to match ACCENT error message(s) against
 * a set of pre-determined message levels and to throw the appropriate exceptions
 * associated with those messages.
 *
 */
@Version("%full_filespec: AccentErrorHandler.java,BJ#37:java:J#1 %") 
public class AccentErrorHandler 
{
    /** A common AccentErrorHandler for use by ObjectAPI */
    private static final AccentErrorHandler OBJECTAPI_INSTANCE;
    /**
     * The shared instance is built once, when the class loads, from the ObjectAPI error table.
     */
    static
    {
        // create the common instance
        OBJECTAPI_INSTANCE = new AccentErrorHandler(ObjectApiAccentErrorTable.instance());
    }
    
    /** The master error table. */
    private final AccentErrorTableEntry[] masterErrorTable;

    /**
     * Create the AccentErrorHandler for a given table.
     * @param masterErrorTable the error table
     */
    public AccentErrorHandler(final AccentErrorTable masterErrorTable)
    {
        // The entries are fixed here, in table order, so later changes to the table object do not
        // affect this handler.
        this.masterErrorTable = masterErrorTable.getEntries();
    }
    
    /**
     * This factory method returns the AccentErrorHandler used by the
     * ObjectAPI.
     * @return the AccentErrorHandler used by the ObjectAPI.
     */
    public static AccentErrorHandler objectApiInstance()
    {
        return OBJECTAPI_INSTANCE;
    }
    
    /**
     * Determines if a given set of keys occur within the given String in the
     * order outlined.
     * @param keys the Set of keys to match
     * @param msg the message to match against
     * @return true if the Set matches
     */
    private boolean matchThisSetOfKeys(final String[] keys, final String msg)
    {
        boolean success = true;
        // Keys must appear in array order without overlapping. For keys {"ab","c"}, "xabyc"
        // matches ("ab" at 1, then "c" searched from 3), but "cab" does not. An empty key array
        // matches any message.
        for (int indx = 0, start = 0; indx < keys.length && success; ++ indx)
        {
            start = msg.indexOf(keys[indx], start);
            success = (start != -1);
            if (success)
            {
                // Searching resumes past the whole key, so one occurrence of text cannot satisfy
                // two keys.
                start += keys[indx].length();
            }
        }
        return success;
    }
    
    /**
     * Determines if there is a match for a series of key items in the
     * given ACCENT messages.
     */
    private boolean matchASetOfKeys(final String[][] keys, 
                                    final AccentMessages accentMessages,
                                    final int startIndex)
    {
        // Each inner key array must match one consecutive message, starting at startIndex.
        // {{"a"},{"b"}} needs message i to contain "a" and message i+1 to contain "b".
        int index = startIndex;
        int indx = 0;
        boolean success = true;
        for (; success && indx < keys.length &&
                index < accentMessages.getMessages().size(); )
        {
            success = matchThisSetOfKeys(keys[indx++], accentMessages.getMessages().get(index++).getKey().getValue());
        }
        if (success)
        {
            // Running out of messages before every key array is matched counts as no match.
            if (indx < keys.length)
            {
                success = false;
            }
            else
            {
                // The cursor moves only on success, past the messages this entry used, so the next
                // search resumes after them.
                accentMessages.setIndex(index);
            }
        }
        return success;
    }
    
    /**
     * Determine if the given entry matches the
     * information in the given ACCENT messages.
     */
    protected boolean entryMatches(final AccentErrorTableEntry entry,
                                   final AccentMessages accentMessages)
    {
        boolean success = false;
        // Every start position from the cursor to the end is tried. A cursor at or past the end
        // never matches.
        for (int indx = accentMessages.getIndex(), size = 
                accentMessages.getMessages().size(); 
                indx < size && !success; ++indx)
        {
            success = matchASetOfKeys(entry.getKeyPhrases(), accentMessages, indx);
        }
        return success;
    }
    
    /**
     * Determines the matching entry in the ErrorTable for the
     * given AccentMessages.
     *
     * @param accentMessages the AccentMessages
     * @return the matching entry else null if no match found.
     */
    protected AccentErrorTableEntry matchingTableEntry(final AccentMessages accentMessages)
    {
        AccentErrorTableEntry entryFound = null;
        // The first matching entry in table order wins, so more specific entries must come before
        // general ones.
        for (AccentErrorTableEntry tableEntry : masterErrorTable)
        {
            if (entryMatches(tableEntry, accentMessages))
            {
                entryFound = tableEntry;
                break;
            }
        }
        return entryFound;
    }
    
    /**
     * A utility method for handling concatenating error messages.
     * @param accentMessages the list of AccentMessages
     * @return a String containing the concatenated messages (each new line).
     */
    protected static String concatMessage(final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages)
    {
        StringBuilder msg = new StringBuilder();
        for (Acc_TableEntry<Acc_String, Acc_Integer> entry : accentMessages) 
        {
            final String value = entry.getKey().getValue();
            // Warning lines are left out of the text used in exceptions.
            if (!value.startsWith("Warning_id["))
            {
                // Every kept message gets a newline, including the last, so the result ends with
                // "\n" unless it is empty.
                msg.append(value).append("\n");  // make sure to add a newline between messages!
            }            
        }
        return msg.toString();
    }
    
    /**
     * Utility method for throwing the matched Exception for the given entryFound.
     */
    protected void throwMatchedException(final AccentErrorTableEntry entryFound,
                                         final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> messages)
        throws BusinessLogicException
    {
        final BusinessLogicException ex;
        try
        {
            // populate the constructor arguments for the exception
            final Class[] args = { CcmError.class };
            // The exception class needs a public constructor that takes a single CcmError.
            final Object[] objs =
                { new CcmError(entryFound.getErrorDefinition(), null,
                        new String[] { concatMessage(messages) }, null) };
            // create the exception
            ex = (BusinessLogicException)entryFound.getAccentException()
                    .getConstructor(args).newInstance(objs);
        }
        catch (final RuntimeException rte)
        {
            // runtime exceptions are rethrown unchanged
            throw rte;
        }
        catch (final Exception exe)
        {
            // Checked reflective failures are wrapped here, including a missing constructor and an
            // exception thrown inside the constructor.
            throw new ErrorHandlingException(new CcmError(ProductAPIErrors.APIErrorHandling, 
                new String[]{ "handleCcmError" }, 
                    new String[]{ exe.getMessage() + ": "
                        + entryFound.getAccentException().getName() }, null), exe);
        }
        // This method never returns normally.
        throw ex;
    }
    
    /**
     * Handle any error messages present in the list. This will
     * match error messages to a known table and will throw the
     * appropriate exception.
     * 
     * @param okay the status from the last ACCENT API called. 
     * @param accentMessages the list messages. These are expect to be in processing order.
     * @throws BusinessLogicException appropriate one for any BusinessLogicException
     * @throws ServerCommunicationException appropriate one for any ServerCommunicationException
     */
    public void handleError(final boolean okay, 
            final List<? extends Acc_TableEntry<Acc_String, Acc_Integer>> accentMessages,
            final RemoteWarningListener listener) throws BusinessLogicException, ServerCommunicationException
    {
        // A true status ends handling here, even if the messages hold error text. The listener is
        // not used.
        if (!okay)
        {
            // see if we can match this up to one of our interesting exceptions
            final AccentMessages keyStuff = new AccentMessages(accentMessages);
            final AccentErrorTableEntry entryFound = matchingTableEntry(keyStuff);
            // A failure that matches no entry is reported as an unknown error carrying all
            // non-warning text.
            if (entryFound == null)
            {
                // no exception
                throw new ErrorHandlingException(new CcmError(ProductAPIErrors.UNKNOWN_ERROR, 
                    null, new String[] { concatMessage(accentMessages) }, null));
            }
            // throw the matched exception
            throwMatchedException(entryFound, accentMessages);
        }
    }
}
