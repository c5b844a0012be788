package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHandler;
import com.torlavex.cm.internal.objectapi.error.AccentErrorTableEntry;
import com.torlavex.cm.internal.objectapi.error.AccentMessages;
import com.torlavex.cm.internal.objectapi.error.ObjectApiAccentErrorTable;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_TableEntry;
import com.torlavex.cm.objectapi.BusinessLogicException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: OisErrorHandler.java,3:java:BJ#1 %")
public final class OisErrorHandler extends AccentErrorHandler {
    /**
     * Single shared instance; the constructor is private.
     */
    private static final OisErrorHandler INSTANCE = new OisErrorHandler();
    private final ThreadLocal<CcmError> threadCcmError = new ThreadLocal<CcmError>();

    private final AccentErrorTableEntry[] reversedMasterErrorTable;

    //
    // Constructors
    //
    /**
     * Constructor
     */
    private OisErrorHandler() {
        super(ObjectApiAccentErrorTable.instance());

        // Reverse the order of the error table so that later entries are tried first.
        // The reversed table is built only once, here.
        List<AccentErrorTableEntry> masterErrorTableCopy =
                Arrays.asList(ObjectApiAccentErrorTable.instance().getEntries());
        // Arrays.asList is a fixed-size view over the array from getEntries(), so this reverses
        // that array in place before it is copied.
        Collections.reverse(masterErrorTableCopy);
        reversedMasterErrorTable =
                masterErrorTableCopy.toArray(new AccentErrorTableEntry [masterErrorTableCopy.size()]);
    }

    //
    // Public static methods
    //
    public static OisErrorHandler instance() {
        return INSTANCE;
    }

    //
    // Protected instance methods
    //
    @Override
    protected AccentErrorTableEntry matchingTableEntry(AccentMessages message) {
        // Scanning the reversed copy returns the last matching entry in table order, or null when
        // none matches.
        for (AccentErrorTableEntry entry : reversedMasterErrorTable) {
            if (entryMatches(entry, message)) {
                return entry;
            }
        }
        // matching error was not in the table
        return null;
    }

    @Override
    protected void throwMatchedException(
            final AccentErrorTableEntry entry,
            final List <? extends Acc_TableEntry<Acc_String, Acc_Integer>> entriesInResponse)
            throws BusinessLogicException {
       // Nothing is thrown; the matched error is stored instead. Because the instance is shared,
       // the error is kept per thread, so each caller sees its own error through getCcmError().
       threadCcmError.set(new CcmError(entry.getErrorDefinition()));

    }

    /**
     * Null until a first match has been handled.
     */
    public CcmError getCcmError() {
        return threadCcmError.get();
    }

}
