package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Attempt to delete an attribute fails.
 *
 */
@Version("%full_filespec: DeleteAttributeFailsException.java,1:java:BJ#1 %")
public class DeleteAttributeFailsException extends BusinessLogicException {
	
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public DeleteAttributeFailsException(CcmError ccme) {
		// Only the error code is passed up; no underlying exception is chained, so callers get the
		// code alone.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public DeleteAttributeFailsException(CcmError ccme, CcmException cause) {
		// Use when rethrowing a caught CcmException, so the error and its cause are passed up
		// together.
		super(ccme, cause);
	}
}
