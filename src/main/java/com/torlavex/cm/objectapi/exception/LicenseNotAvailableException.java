package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * No licenses are available.
 * 
 */
@Version("%full_filespec: LicenseNotAvailableException.java,6:java:J#1 %")
public class LicenseNotAvailableException extends BusinessLogicException {

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public LicenseNotAvailableException(CcmError ccme) {
		// Error code only; no underlying exception is chained.
		super(ccme);
	}

    /**
     * Constructor
     * 
     * @param ccme - Error that caused this Exception to be thrown
     * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
     */
	public LicenseNotAvailableException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the shortage, so the error and its cause are
		// passed up together.
		super(ccme, cause);
	}

}
