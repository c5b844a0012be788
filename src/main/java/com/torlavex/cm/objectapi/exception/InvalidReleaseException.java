package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The specified release cannot be found.
 * 
 * 
 */
@Version("%full_filespec: InvalidReleaseException.java,4:java:J#1 %")
public class InvalidReleaseException extends BusinessLogicException {

	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme
	 *            - Error that caused this Exception to be thrown
	 */
	public InvalidReleaseException(CcmError ccme) {
		// Only an error-code constructor exists; there is no form that chains a cause.
		super(ccme);
	}
}
