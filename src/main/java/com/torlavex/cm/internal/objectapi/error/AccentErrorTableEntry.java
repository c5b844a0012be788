package com.torlavex.cm.internal.objectapi.error;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.errorapi.CcmException;

/**
 * A simple class to keep track of a Business Logic Exception
 * and a series of keys that we are interested in matching against.
 *
 */
@Version("%full_filespec: AccentErrorTableEntry.java,BJ#17:java:J#1 %")
public class AccentErrorTableEntry
{
    /** The Business Logic Exception Class */
    private Class<? extends CcmException> accentException;
    
    /** The error definition */
    private CcmErrorDef errorDefinition;
    
    /** A series of key phrases that we want to match in the ACCENT messages. */
    private String[][] keyPhrases;
    
    /**
     * @param accentException the exception class to throw
     * @param errorDefinition the error definition
     * @param keyPhrases the key phrases to match
     */
    public AccentErrorTableEntry(final Class<? extends CcmException> accentException, 
            final CcmErrorDef errorDefinition, final String[][] keyPhrases)
    {
        // throwMatchedException needs this class to be a BusinessLogicException with a public
        // constructor that takes a CcmError.
        this.accentException = accentException;
        this.errorDefinition = errorDefinition;
        // Only the outer array is copied. The inner key arrays stay shared with the caller, and a
        // null argument fails here.
        this.keyPhrases = keyPhrases.clone();
    }
    
    /**
     * @return Returns the accentException.
     */
    public Class<? extends CcmException> getAccentException()
    {
        return accentException;
    }
    
    /**
     * @return the error definition
     */
    public CcmErrorDef getErrorDefinition()
    {
        return errorDefinition;
    }
    
    /**
     * @return Returns the keyPhrases.
     */
    public String[][] getKeyPhrases()
    {
        // This is the stored array, not a copy. Callers must not modify it, or matching changes
        // for every later call.
        return keyPhrases;
    }
}
