/*
 * Security exception raised for a user name that is not known; its constructors simply delegate to
 * CcmSecurityException, optionally passing an error object and a nested exception.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception to specify action taken against unknown user name
 */
@Version( "%full_filespec: UnknownUserException.java,BJ#8:java:J#1 %" )
public class UnknownUserException extends CcmSecurityException
{
	private static final long serialVersionUID = 1L;

	public UnknownUserException()
	{
		super();
	}

	public UnknownUserException(CcmError errorObject)
	{
		super(errorObject);
	}

	public UnknownUserException(CcmError errorObject, CcmException nestedException)
	{
		super(errorObject, nestedException);
	}

}
