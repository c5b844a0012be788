package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * An attempt was made to remove an object that is in use (e.g. in a project or baseline)
 * 
 *
 */
@Version("%full_filespec: ObjectInUseException.java,12:java:J#1 %")
public class ObjectInUseException extends BusinessLogicException {

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public ObjectInUseException(CcmError ccme) {
		// Error code only; no underlying exception is chained.
		super(ccme);
	}

	/**
	 * Constructor
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public ObjectInUseException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the object in use, so the error and its cause
		// are passed up together.
		super(ccme, cause);
	}
}
