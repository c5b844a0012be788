package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * CcmPasswordChangeException exception.
 */
@Version("%full_filespec: CcmPasswordChangeException.java,2:java:J#1 %")
public class CcmPasswordChangeException extends CcmException {
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor that takes a CcmError.
	 * 
	 * @param newError
	 *            Error to add
	 */
	public CcmPasswordChangeException(CcmError newError) {
		// No cause is set. The stack holds newError alone, or stays empty if it is null.
		super(newError);
	}

	/**
	 * Constructor that takes a CcmError and a Throwable.
	 * 
	 * @param newError
	 *            Error to add
	 * @param cause
	 *            The Throwable that causes this CcmException to get thrown
	 */
	public CcmPasswordChangeException(CcmError newError, Throwable cause) {
		// The cause is only chained. A CcmException passed as a Throwable does not contribute its
		// error stack.
		super(newError, cause);
	}
}
