package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Business logic exception for an aborted operation; it adds no fields beyond what the superclass
 * holds.
 */
@Version("%full_filespec: AccentAbortedException.java,BJ#13:java:J#1 %")
public class AccentAbortedException extends BusinessLogicException
{
	/**
	 * Fixed at 1, so serialized instances stay compatible as long as the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an {@code AccentAbortedException}
	 */
	public AccentAbortedException()
	{
		super();
	}
	
	/**
	 * Constructs an {@code AccentAbortedException} via the specified {@code CcmError}
	 *
	 * @param error
	 *            {@code CcmError} that represents this exception
	 */
	public AccentAbortedException(CcmError error)
	{
		super(error);
	}
	
	/**
	 * Constructs an {@code AccentAbortedException} via the specified {@code error} and 
	 * specific {@code cause} of the exception
	 *
	 * @param error
	 *            {@code CcmError} that represents this exception
	 * @param cause
	 * 			  {@code CcmException}  root cause of the exception.
	 */
	public AccentAbortedException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
