/*
 * Marks a distinct kind of BusinessLogicException for catch clauses; each constructor takes a
 * CcmError, and the two-argument form also carries the CcmException that led to it.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * @version %version: 1 %
 */
@Version("%full_filespec: ExportException.java,1:java:BJ#2 %")
public class ExportException extends BusinessLogicException {

	public ExportException(CcmError error){
		super(error);
	}

	public ExportException(CcmError error, CcmException ccmException){
		super(error,ccmException);
	}

}
