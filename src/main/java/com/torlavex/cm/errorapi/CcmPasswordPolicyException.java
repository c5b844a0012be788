package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

/**
 * CcmPasswordPolicyException exception.
 */
@Version("%full_filespec: CcmPasswordPolicyException.java,1:java:J#1 %")
public class CcmPasswordPolicyException extends CcmPasswordChangeException {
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
	public CcmPasswordPolicyException(CcmError newError) {
		// Goes through CcmPasswordChangeException(CcmError), so only newError is on the stack and
		// no cause is set.
		super(newError);
	}
}
