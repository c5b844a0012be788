/*
 * Defines a BusinessLogicException subtype that adds no state; its three constructors (empty,
 * error only, and error with cause) mirror the superclass and pass their arguments straight
 * through.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: DataNotFoundException.java,BJ#14:java:J#1 %")
public class DataNotFoundException extends BusinessLogicException
{
	public DataNotFoundException()
	{
		super();
	}
	public DataNotFoundException(CcmError error)
	{
		super(error);
	}
	
	public DataNotFoundException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
