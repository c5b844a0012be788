package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Thrown when the DCM transfer package cannot be found.
 * 
 *
 */
@Version("%full_filespec: MissingDcmTransferPackageException.java,1:java:BJ#1 %")
public class MissingDcmTransferPackageException extends BusinessLogicException {

	/**
	 * Constructor for wrapping a CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public MissingDcmTransferPackageException(CcmError ccme) {
		// Error code only; no underlying exception is chained.
		super(ccme);
	}
	
	/**
	 * Constructor that wraps an underlying {@link CcmException}
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause
	 */
	public MissingDcmTransferPackageException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the missing package, so the error and its cause
		// are passed up together.
		super(ccme, cause);
	}
}
