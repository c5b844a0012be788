/*
 * Exception thrown by security checks, such as the task status check for unsupported target
 * states; the constructors pass an optional CcmError and cause to CcmException.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmSecurityException.java,BJ#10:java:J#1 %")
public class CcmSecurityException
	extends CcmException
{
	private static final long serialVersionUID = 1L;

	public CcmSecurityException()
	{
	}
	
	public CcmSecurityException(CcmError error)
	{
		super(error);
	}
	
	public CcmSecurityException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
