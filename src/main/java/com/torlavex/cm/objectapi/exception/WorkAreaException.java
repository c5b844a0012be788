package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * An exception associated with the work area or work area file operations.
 * </p>
 * 
 *
 */
@Version("%full_filespec: WorkAreaException.java,11:java:J#1 %")
public class WorkAreaException extends BusinessLogicException {

	/**
	 * Base for the conflict, permission and accessibility exceptions, so catching it covers all
	 * three.
	 */
	public WorkAreaException(CcmError error) {
		super(error);
	}

	public WorkAreaException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}
