/*
 * Reports a failed delete as a BusinessLogicException, holding the CcmError and, in the second
 * form, the CcmException beneath it.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: DeleteException.java,BJ#12:java:J#1 %")
public class DeleteException extends BusinessLogicException {

	/**
	 * Constructor
	 * @param ccme
	 */
	public DeleteException(CcmError ccme) {
		super(ccme);
	}

	/**
	 * Constructor
	 * @param ccme
	 * @param cause
	 */
	public DeleteException(CcmError ccme, CcmException cause) {
		// Both arguments pass to the superclass unchanged; use this form when a lower-level
		// CcmException set off the failure.
		super(ccme, cause);
	}
}
