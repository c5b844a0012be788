package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Signals a ccmHome option which does not point to a valid CM home.  
 */
@Version("%full_filespec: CcmInvalidCcmHomeException.java,6:java:J#1 %")
public class CcmInvalidCcmHomeException extends CcmSessionMgrException {

	/**
	 * Carries the error describing the invalid CM home, with no underlying cause.
	 */
	public CcmInvalidCcmHomeException(CcmError ccmError) {
		super(ccmError);
	}

	public CcmInvalidCcmHomeException(CcmError ccmError, CcmException cause) {
		super(ccmError, cause);
	}
	
}
