/*
 * Base BusinessLogicException for unexpected change request tool errors.
 * ChangeRequestToolInvalidTokenException extends it, so catching this type also catches
 * authentication failures. Its three constructors forward to the parent with no error, a CcmError,
 * or a CcmError with a CcmException cause.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Unexpected change request tool error.
 * 
 */
@Version("%full_filespec: ChangeRequestToolErrorException.java,BJ#10:java:J#1 %")
public class ChangeRequestToolErrorException extends BusinessLogicException {

	private static final long serialVersionUID = 1L;
	
	public ChangeRequestToolErrorException()
	{
		super();
	}
	
	public ChangeRequestToolErrorException( CcmError error )
	{
		super ( error );
	}
	
	public ChangeRequestToolErrorException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}
}
