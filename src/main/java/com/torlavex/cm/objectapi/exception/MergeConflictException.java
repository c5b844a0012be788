package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The merge operation resulted in conflicts.
 * 
 *
 * @see com.torlavex.cm.objectapi.exception.MergeException
 */
@Version("%full_filespec: MergeConflictException.java,5:java:J#1 %")
public class MergeConflictException extends BusinessLogicException {
	
	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public MergeConflictException(CcmError ccme) {
		// This class does not extend MergeException, so a catch block for MergeException will not
		// receive conflicts.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public MergeConflictException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the conflict, so both are passed up.
		super(ccme, cause);
	}
}
