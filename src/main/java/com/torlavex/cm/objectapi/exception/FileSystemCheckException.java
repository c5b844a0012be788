/*
 * Subclasses BusinessLogicException only to give this failure its own type, adding no fields or
 * logic.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * @version %version: 1 %
 */
@Version("%full_filespec: FileSystemCheckException.java,1:java:BJ#1 %")
public class FileSystemCheckException extends BusinessLogicException {

	public FileSystemCheckException(CcmError error){
		super(error);
	}

	/**
	 * Use this form when rethrowing a caught CcmException, so the original failure is passed to
	 * the superclass together with the CcmError.
	 */
	public FileSystemCheckException(CcmError error, CcmException ccmException){
		super(error,ccmException);
	}

}
