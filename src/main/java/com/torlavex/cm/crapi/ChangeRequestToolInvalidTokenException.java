/*
 * Reports an authentication failure from the change request tool. It extends
 * ChangeRequestToolErrorException, so handlers for that type, and for BusinessLogicException above
 * it, also catch this one. The constructors forward their arguments to the parent unchanged.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception indicating that the change request tool returned a status indicating authentication failed.
 * 
 */
@Version("%full_filespec: ChangeRequestToolInvalidTokenException.java,BJ#9:java:J#1 %")
public class ChangeRequestToolInvalidTokenException extends
		ChangeRequestToolErrorException {
	
	private static final long serialVersionUID = 1L;

	public ChangeRequestToolInvalidTokenException()
	{
		super();
	}
	
	public ChangeRequestToolInvalidTokenException( CcmError error )
	{
		super ( error );
	}

	public ChangeRequestToolInvalidTokenException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}
}
