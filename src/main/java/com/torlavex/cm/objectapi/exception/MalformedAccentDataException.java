package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The Accent data identifier and file name is malformed.
 * 
 */
@Version("%full_filespec: MalformedAccentDataException.java,15:java:J#1 %")
public class MalformedAccentDataException extends BusinessLogicException {

	/**
	 * Default constructor for MalformedAccentDataException.
	 */
	public MalformedAccentDataException(){
		// The no-argument form passes no error code to the superclass, unlike the other two
		// constructors.
		super();
	}

	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public MalformedAccentDataException(CcmError ccme) {
		// Error code only; no underlying exception is chained.
		super(ccme);
	}

	/**
	 * Constructor that includes a CCME and an internal System error.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public MalformedAccentDataException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the malformed data, so both are passed up.
		super(ccme, cause);
	}
}
