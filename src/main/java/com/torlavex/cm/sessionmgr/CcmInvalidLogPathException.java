/*
 * Passes a CcmError, with or without a CcmException cause, up to CcmSessionMgrException, so a bad
 * log path setting can be caught apart from other session manager failures.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Signals a logPath which is not a valid path.
 */
@Version("%full_filespec: CcmInvalidLogPathException.java,6:java:J#1 %")
public class CcmInvalidLogPathException extends CcmSessionMgrException {

	public CcmInvalidLogPathException(CcmError ccmError) {
		super(ccmError);
	}

	public CcmInvalidLogPathException(CcmError ccmError, CcmException cause) {
		super(ccmError, cause);
	}
	
}
