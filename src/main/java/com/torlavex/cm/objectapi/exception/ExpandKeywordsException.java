package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: ExpandKeywordsException.java,BJ#4:java:J#1 %")
public class ExpandKeywordsException extends BusinessLogicException {
	/**
	 * Default constructor for ExpandKeywordsException.
	 */
	public ExpandKeywordsException(){
		// The no-argument form passes no error code to the superclass.
		super();
	}
	
	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public ExpandKeywordsException(CcmError ccme){
		// Error code only; no underlying exception is chained.
		super(ccme);
	}
	
	/**
	 * Constructor that includes a CCME and an internal System error.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
	 */
	public ExpandKeywordsException(CcmError ccme, CcmException cause){
		// Use when keyword expansion failed inside a caught CcmException, so both are passed up.
		super(ccme, cause);
	}
}
