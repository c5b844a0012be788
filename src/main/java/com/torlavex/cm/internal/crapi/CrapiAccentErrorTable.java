/*
 * Supplies a shared error handler built on a one-entry AccentErrorTable, pairing
 * NoChangeRequestToolException with CrapiCcmErrorDefs.NO_CHANGE_REQUEST_TOOL and a single message
 * text.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHandler;
import com.torlavex.cm.internal.objectapi.error.AccentErrorTable;
import com.torlavex.cm.internal.objectapi.error.AccentErrorTableEntry;

/**
 * Maps the server message "Change request tool not installed" to NoChangeRequestToolException. The
 * constructor is private, so getHandler hands out the single shared handler.
 */
@Version("%full_filespec: CrapiAccentErrorTable.java,BJ#18:java:J#1 %")
final class CrapiAccentErrorTable extends AccentErrorTable
{
    /**
     * Returns the same handler instance on every call, created once when the class initializes.
     */
    public static AccentErrorHandler getHandler()
    {
        return HANDLER;
    }
    
    @Override
    protected AccentErrorTableEntry[] initTable()
    { 
        // Holds exactly one entry; its nested string array has one group containing one message
        // text.
        return new AccentErrorTableEntry[]
        {
            new AccentErrorTableEntry(NoChangeRequestToolException.class,
                                      CrapiCcmErrorDefs.NO_CHANGE_REQUEST_TOOL,
                                      new String[][]{new String[] 
                                                     {
                                                        "Change request tool not installed" 
                                                     }})            
        };  
    }       
    
    // hidden constructor
    private CrapiAccentErrorTable()
    { 
        super();
    }
    
    /**
     * Wraps the only table instance this class creates, since the constructor is private.
     */
    private static final AccentErrorHandler HANDLER = new AccentErrorHandler(new CrapiAccentErrorTable());
}
