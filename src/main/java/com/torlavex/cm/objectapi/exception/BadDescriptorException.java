/*
 * Defines a BusinessLogicException subtype whose three constructors pass their arguments unchanged
 * to the superclass, so it carries no state of its own and callers can catch it apart from other
 * business logic failures.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Thrown if an object identifier is not valid.
 *
 */

@Version("%full_filespec: BadDescriptorException.java,BJ#13:java:J#1 %")
public class BadDescriptorException extends BusinessLogicException
{
	public BadDescriptorException()
	{
		super();
	}
	
	public BadDescriptorException(CcmError error)
	{
		super(error);
	}
	
	public BadDescriptorException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
