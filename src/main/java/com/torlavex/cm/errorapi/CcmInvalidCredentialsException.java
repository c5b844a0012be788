package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * CcmInvalidCredentialsException exception.
 */
@Version("%full_filespec: CcmInvalidCredentialsException.java,2:java:J#1 %")
public class CcmInvalidCredentialsException extends CcmInvalidLoginException {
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
	public CcmInvalidCredentialsException(CcmError newError) {
		// This class offers only the single-error form, so no cause can be attached through it.
		super(newError);
	}
}
