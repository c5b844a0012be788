/*
 * Defines a BusinessLogicException subtype with no state of its own and no no-argument
 * constructor, so each instance wraps a CcmError and may also carry a CcmException cause.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 *  Thrown when any of the pre-extraction steps fail.
 *
 */

@Version("%full_filespec: DcmReceivePreExtractCheckFailException.java,1:java:BJ#1 %")
public class DcmReceivePreExtractCheckFailException extends BusinessLogicException {
	
	public DcmReceivePreExtractCheckFailException(CcmError error) {
		super(error);
	}

	public DcmReceivePreExtractCheckFailException(CcmError error,
			CcmException cause) {
		super(error, cause);
	}
}
