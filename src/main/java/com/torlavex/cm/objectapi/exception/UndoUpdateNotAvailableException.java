package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown in case when a "Update members" operation was not performed successfully
 * because of a failure that could not be undone. The user must do a "resync"
 * in order to restore the work area to a non-corrupt state. This error is
 * thrown by Project.updateMembers method.
 * </p>
 * 
 */
@Version("%full_filespec: UndoUpdateNotAvailableException.java,13:java:J#1 %")
public class UndoUpdateNotAvailableException extends BusinessLogicException
{

	/**
	 * Unlike UpdateMembersException, this leaves the work area changed, and only a resync restores
	 * it.
	 */
	public UndoUpdateNotAvailableException(CcmError error)
	{
		super(error);
	}

	/**
	 * Keeps the CcmException that prevented the undo as the cause.
	 */
	public UndoUpdateNotAvailableException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}


}
