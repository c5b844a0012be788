package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * <p>
 * An exception thrown when permissions on a 
 * work area file prevent it from being over written.
 * </p>
 * 
 *
 */
@Version("%full_filespec: WorkAreaFilePermissionsException.java,8:java:J#1 %")
public class WorkAreaFilePermissionsException extends WorkAreaException {

	/**
	 * For a work area file that its permissions keep from being overwritten. WorkAreaException
	 * handlers also catch it.
	 */
	public WorkAreaFilePermissionsException(CcmError error) {
		super(error);
	}

	public WorkAreaFilePermissionsException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}
