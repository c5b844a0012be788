/*
 * EsdPackage.send throws this CcmIOException subclass with CCM_IO_REQUEST_ERROR when writing a
 * frame fails, so callers that catch CcmIOException also receive it.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;

/** 
 * Thrown when sending a request package fails.
 */
@Version("%full_filespec: CcmIORequestException.java,6:java:J#1 %")
public class CcmIORequestException extends CcmIOException {

	private static final long serialVersionUID = 1L;

	/**
	 * {@inheritDoc}
	 */
	public CcmIORequestException(CcmError error) {
		super(error);
	}

	/**
	 * {@inheritDoc}
	 */
	public CcmIORequestException(CcmError error, CcmException cause) {
		super(error, cause);
	}

}
