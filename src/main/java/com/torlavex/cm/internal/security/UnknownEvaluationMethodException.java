/*
 * Security exception for an evaluation method name that is not recognised; all three constructors
 * pass straight to CcmSecurityException, with no arguments, with an error object, or with an error
 * object and a nested exception.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception to specify action taken against unknown evaluation method name
 */
@Version( "%full_filespec: UnknownEvaluationMethodException.java,BJ#9:java:J#1 %" )
public class UnknownEvaluationMethodException extends CcmSecurityException
{
	private static final long serialVersionUID = 1L;

	public UnknownEvaluationMethodException()
	{
		super();
	}

	public UnknownEvaluationMethodException(CcmError errorObject)
	{
		super(errorObject);
	}

	public UnknownEvaluationMethodException(CcmError errorObject, CcmException nestedException)
	{
		super(errorObject, nestedException);
	}
	
}
