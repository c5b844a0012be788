package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Indicates that the change request tool response contained a change request id 
 * that was not found in Synergy.
 * 
 */

@Version("%full_filespec: MissingChangeRequestException.java,BJ#4:java:J#1 %")
public class MissingChangeRequestException extends BusinessLogicException {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a BusinessLogicException, so an unknown change request id is handled as a logic
	 * error rather than a communication failure.
	 */
	public MissingChangeRequestException( CcmError error )
	{
		super ( error );
	}
	
	public MissingChangeRequestException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}

}
