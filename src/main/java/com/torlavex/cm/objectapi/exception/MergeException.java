package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Neither MergeConflictException nor MergeSucceededButConflictsException subclasses this, so each
 * must be caught separately.
 */
@Version("%full_filespec: MergeException.java,11:java:J#1 %")
public class MergeException extends BusinessLogicException {

	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public MergeException(CcmError ccme) {
		super(ccme);
	}

	/**
	 * Constructor that includes a CCME and an internal System error.
	 * 
	 * @param ccme
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public MergeException(CcmError ccme, CcmException cause) {
		super(ccme, cause);
	}
}
