package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

/**
 * Warning: no candidates found to update members.
 */
@Version("%full_filespec: NoCandidateException.java,BJ#15:java:J#1 %")
public class NoCandidateException extends UpdateMembersWarningException {
	
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * 
	 */
	public NoCandidateException(CcmError ccme) {
		// Extends UpdateMembersWarningException, so handlers for that type also receive it.
		super(ccme);
	}
}
