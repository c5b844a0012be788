package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * This is used to indicate that the Item type does not match the database schema for the CM Synergy setting with the same name. 
 * For example if the schema is changed from "string" to "text" (or vice versa), this exception might get thrown by the SessionPreferences methods.  
 * 
 *
 */
@Version("%full_filespec: PreferenceTypeMismatchException.java,13:java:J#1 %")
public class PreferenceTypeMismatchException extends CcmException {

    /**
     * Extends CcmException directly, not BusinessLogicException like most exceptions in this
     * package. This form attaches no CcmError.
     */
    public PreferenceTypeMismatchException() {
        super();
    }

	/**
	 * For a setting whose item type differs from the schema, with no underlying exception.
	 */
	public PreferenceTypeMismatchException(CcmError error) {
		super(error);
	}

	public PreferenceTypeMismatchException(CcmError error, CcmException cause) {
		super(error, cause);
	}

}
