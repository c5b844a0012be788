package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Thrown if an assignment can not be performed.
 *
 */
@Version("%full_filespec: AssignException.java,BJ#14:java:J#1 %")
public class AssignException extends BusinessLogicException
{

	/**
	 * Constructs an {@code AssignException}
	 * 
	 * @param error
	 *            {@code CcmError} that represents this exception.
	 */
	public AssignException(CcmError error)
	{
		// Both constructors take a CcmError; unlike some sibling exceptions, this type has no
		// no-argument form.
		super(error);
	}

	/**
	 * Constructs an {@code AssignException}
	 * 
	 * @param error
	 * @param cause
	 */
	public AssignException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}

}
