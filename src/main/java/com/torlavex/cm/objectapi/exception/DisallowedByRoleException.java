package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 *  Your user role is not allowed to perform this operation.
 *
 */
@Version("%full_filespec: DisallowedByRoleException.java,BJ#11:java:J#1 %")
public class DisallowedByRoleException extends BusinessLogicException {
	
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public DisallowedByRoleException(CcmError ccme) {
		// Only the error code is passed up; no underlying exception is chained here.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public DisallowedByRoleException(CcmError ccme, CcmException cause) {
		// Use when a CcmException was caught, so the role failure keeps its original cause.
		super(ccme, cause);
	}
}
