package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Password has not been supplied to authenticate for the Concurrent Versions System session.  
 * This is thrown upon login attempts if the password has not been specified.
 * 
 */
public class MissingPasswordException extends BusinessLogicException {

	/**
	 * Constructor
	 * 
	 * @param ccme
	 *            - Error that caused this Exception to be thrown
	 */
	public MissingPasswordException(CcmError ccme) {
		// Only an error-code constructor exists; no underlying exception can be chained.
		super(ccme);
	}
}
