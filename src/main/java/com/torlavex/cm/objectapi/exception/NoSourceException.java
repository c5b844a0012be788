package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Absent source object descriptor in attributes.
 * 
 * 
 */
@Version("%full_filespec: NoSourceException.java,14:java:J#1 %")
public class NoSourceException extends BusinessLogicException {

	/**
	 * Constructor that includes an CCME.
	 * 
	 * @param ccme - Error that caused this Exception to be thrown
	 */
	public NoSourceException(CcmError ccme) {
		// Only an error-code constructor exists; no cause can be chained.
		super(ccme);
	}
}
