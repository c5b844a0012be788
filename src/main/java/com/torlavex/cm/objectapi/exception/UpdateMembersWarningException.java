package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

/**
 * <p>
 * Thrown when update members fails. Project to be updated
 * is reported via CcmError.getAssociatedObject(). This exception is generated 
 * when the update members operation does complete, but is reported to be a WARNING.
 * </p>
 * 
 */
@Version("%full_filespec: UpdateMembersWarningException.java,BJ#5:java:BJ#1 %")
public class UpdateMembersWarningException extends UpdateMembersException
{

	/**
	 * Only a single-error constructor exists. The operation completed, so there is no causing
	 * exception to chain.
	 */
	public UpdateMembersWarningException(CcmError error)
	{
		super(error);
	}

}
