package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The Specified attribute value is not valid.
 * 
 * 
 */
@Version("%full_filespec: InvalidAttributeException.java,15:java:J#1 %")
public class InvalidAttributeException extends BusinessLogicException {
	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public InvalidAttributeException(CcmError ccme) {
		// Only an error-code constructor exists; there is no form that chains an underlying
		// CcmException.
		super(ccme);
	}
}
