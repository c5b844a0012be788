package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Adds no fields, and both constructors take a CcmError, so there is no no-argument form.
 */
@Version("%full_filespec: AlreadyInUseException.java,BJ#6:java:J#1 %")
public class AlreadyInUseException extends BusinessLogicException
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructs an {@code AlreadyInUseException}
	 * 
	 * @param error
	 *            {@code CcmError} that represents this exception.
	 */
	public AlreadyInUseException(CcmError error)
	{
		super(error);
	}

	/**
	 * Constructs an {@code AlreadyInUseException}
	 * 
	 * @param error
	 * @param cause
	 */
	public AlreadyInUseException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}

}
