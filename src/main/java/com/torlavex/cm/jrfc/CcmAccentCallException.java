package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * This exception is thrown when an error occurs during an Accent call.
 */
@Version("%full_filespec: CcmAccentCallException.java,7:java:J#1 %")
public class CcmAccentCallException extends CcmException {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * {@inheritDoc}
	 */
	public CcmAccentCallException(CcmError error) {
		super(error);
	}

	/**
	 * {@inheritDoc}
	 */
	public CcmAccentCallException(CcmError error, CcmException cause) {
		super(error, cause);
	}

}
