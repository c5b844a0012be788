package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * <p>
 * An exception associated with the accessibility of the work area.
 * </p>
 * 
 *
 */
@Version("%full_filespec: WorkAreaNotAccessibleException.java,13:java:J#1 %")
public class WorkAreaNotAccessibleException  extends WorkAreaException {

	/**
	 * WorkAreaException handlers catch this too. Use it when the work area itself cannot be
	 * reached.
	 */
	public WorkAreaNotAccessibleException(CcmError error) {
		super(error);
	}

	public WorkAreaNotAccessibleException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}
