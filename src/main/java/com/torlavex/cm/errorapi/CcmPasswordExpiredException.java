package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * CcmPasswordExpiredException exception.
 */
@Version("%full_filespec: CcmPasswordExpiredException.java,1:java:J#1 %")
public class CcmPasswordExpiredException extends CcmInvalidLoginException {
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
	public CcmPasswordExpiredException(CcmError newError) {
		// This class offers only the single-error form, so no cause can be attached through it.
		super(newError);
	}
}
