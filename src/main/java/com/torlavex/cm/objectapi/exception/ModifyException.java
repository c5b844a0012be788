package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Declares no fields; its three constructors map directly to the superclass forms.
 */
@Version("%full_filespec: ModifyException.java,3:java:J#1 %")
public class ModifyException extends BusinessLogicException {
	/**
	 * Default constructor for ModifyException.
	 *
	 */
	public ModifyException(){
		// Passes no error code to the superclass.
		super();
	}

	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme
	 *            - Error that caused this Exception to be thrown
	 */
	public ModifyException(CcmError ccme) {
		// Error code only; no cause is chained.
		super(ccme);
	}

	/**
	 * Constructor that includes a CCME and an internal System error.
	 * 
	 * @param ccme
	 * @param cause
	 *            Internal Concurrent Versions System error that caused this
	 *            exception to be thrown
	 */
	public ModifyException(CcmError ccme, CcmException cause) {
		// Use when a caught CcmException reported the failed modify, so both are passed up.
		super(ccme, cause);
	}
}
