package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * This is an exception that is thrown when a required task is removed from a directory when it's the only task.
 */
@Version("%full_filespec: MissingRequiredTaskException.java,1:java:BJ#1 %")
public class MissingRequiredTaskException extends BusinessLogicException {

	/**
	 * Constructor for wrapping a needed CCME.
	 * 
	 * @param error - Error that caused this Exception to be thrown
	 */
	public MissingRequiredTaskException (CcmError error) {
		// Error code only; no underlying exception is chained.
		super(error);
	}
	
	/**
	 * Constructor that wraps an underlying {@link CcmException}
	 * 
	 * @param error - Error that caused this Exception to be thrown
	 * @param cause
	 */
	public MissingRequiredTaskException (CcmError error, CcmException cause) {
		// Use when a caught CcmException reported the task removal, so the error and its cause are
		// passed up together.
		super(error, cause);
	}


}
