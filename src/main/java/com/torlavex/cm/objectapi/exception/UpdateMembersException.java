package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * <p>
 * Thrown when update members fails. Project to be updated
 * is reported via CcmError.getAssociatedObject().
 * </p>
 * 
 *
 */
@Version("%full_filespec: UpdateMembersException.java,BJ#16:java:BJ#1 %")
public class UpdateMembersException extends BusinessLogicException
{
	/**
	 * UpdateMembersWarningException subclasses this, so catching this type also catches warnings.
	 */
	public UpdateMembersException(CcmError error)
	{
		super(error);
	}

	/**
	 * Keeps the underlying CcmException as the cause.
	 */
	public UpdateMembersException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
