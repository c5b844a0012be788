package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The specified object descriptor cannot be found.
 * 
 * 
 */
@Version("%full_filespec: ObjectDescriptorNotFoundException.java,4:java:J#1 %")
public class ObjectDescriptorNotFoundException extends BusinessLogicException {
	/**
	 * Constructor wrapping the Concurrent Versions System error code that resulted in a failure
	 * to find a particular object in an Concurrent Versions System project.
	 * 
	 * @param ccme - The CcmError code
	 */
	public ObjectDescriptorNotFoundException(CcmError ccme) {
		// Does not extend ObjectNotFoundException, so a catch block for that type will not receive
		// this exception.
		super(ccme);
	}

	/**
	 * Constructor wrapping the Concurrent Versions System error code as well as any underlying Exception
	 * that occurred during the attempt to find the object.
	 * 
	 * @param ccme - The CcmError code
	 * @param cause - Any underlying Exception
	 */
	public ObjectDescriptorNotFoundException(CcmError ccme, CcmException cause) {
		// Use when the lookup failed inside a caught CcmException, so both the code and the
		// original exception are passed up.
		super(ccme, cause);
	}
}
