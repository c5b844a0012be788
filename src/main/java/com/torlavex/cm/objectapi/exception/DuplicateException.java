package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Duplicate ccm object attribute name. System error.
 *
 */
@Version("%full_filespec: DuplicateException.java,BJ#13:java:J#1 %")
public class DuplicateException extends BusinessLogicException {

	/**
	 * Constructor
	 */
	public DuplicateException() {
		// The no-argument form passes no error code to the superclass, unlike the other two
		// constructors.
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public DuplicateException(CcmError ccme) {
		// Error code only; no underlying exception is chained.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public DuplicateException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException led to the duplicate, so both are passed up.
		super(ccme, cause);
	}
}
