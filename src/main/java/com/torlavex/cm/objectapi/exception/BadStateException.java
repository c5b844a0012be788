/*
 * Defines a BusinessLogicException subtype with no no-argument constructor, so every instance is
 * built from a CcmError, with or without a CcmException cause.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: BadStateException.java,BJ#14:java:J#1 %")
public class BadStateException extends BusinessLogicException
{
	public BadStateException(CcmError error)
	{
		super(error);
	}
	
	
	public BadStateException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
