package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * <p>
 * An exception associated with the share status of a project work area.
 * </p>
 * 
 *
 */
@Version("%full_filespec: WorkAreaConflictException.java,12:java:J#1 %")
public class WorkAreaConflictException  extends WorkAreaException {

	/**
	 * A WorkAreaException subtype, so general work area handlers also catch share status
	 * conflicts.
	 */
	public WorkAreaConflictException(CcmError error) {
		super(error);
	}

	public WorkAreaConflictException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}
