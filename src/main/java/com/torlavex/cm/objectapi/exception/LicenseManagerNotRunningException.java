package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The external license manager is not running.
 * 
 */
@Version("%full_filespec: LicenseManagerNotRunningException.java,12:java:J#1 %")
public class LicenseManagerNotRunningException extends
		BusinessLogicException {
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public LicenseManagerNotRunningException(CcmError ccme){
		// Error code only; no underlying exception is chained.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public LicenseManagerNotRunningException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the stopped license manager, so both are passed
		// up.
		super(ccme, cause);
	}

}
