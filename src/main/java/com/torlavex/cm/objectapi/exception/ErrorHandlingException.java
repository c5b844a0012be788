package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Converting errors.
 * 
 */
@Version("%full_filespec: ErrorHandlingException.java,BJ#15:java:J#1 %")
public class ErrorHandlingException extends BusinessLogicException {
	/**
	 * A fixed serialVersionUID keeps the serialized form stable when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public ErrorHandlingException(CcmError ccme) {
		// Error code only; no cause is chained.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public ErrorHandlingException(CcmError ccme, CcmException cause) {
		super(ccme, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param t Throwable that caused this exception to be thrown
	 */
	public ErrorHandlingException(CcmError ccme, Throwable t) {
		// Unlike the other constructors in these classes, this accepts any Throwable, so
		// non-CcmException failures met while converting errors can be chained.
		super(ccme, t);
	}
}
