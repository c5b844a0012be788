package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Object type and object operation are not compatible.
 * 
 * 
 */
@Version("%full_filespec: ObjectContextException.java,12:java:J#1 %")
public class ObjectContextException extends BusinessLogicException {

	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public ObjectContextException(CcmError ccme) {
		// Error code only; no underlying exception is chained.
		super(ccme);
	}

	/**
	 * Constructor that includes a CCME and an internal System error.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public ObjectContextException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the mismatch, so the error and its cause are
		// passed up together.
		super(ccme, cause);
	}
}
