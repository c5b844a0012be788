/*
 * Reports invalid data returned by the change request tool, with constructors forwarding
 * unchanged. It extends BusinessLogicException directly rather than
 * ChangeRequestToolErrorException, so a catch of ChangeRequestToolErrorException does not receive
 * it.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Communication with ChangeRequest tool incorrect.
 * ChangeRequest tool returned incorrect data.
 * 
 */
@Version("%full_filespec: MalformedChangeRequestToolResponseException.java,BJ#9:java:J#1 %")
public class MalformedChangeRequestToolResponseException extends BusinessLogicException {

	/**
	 * Fixed serialization id, and changing it stops earlier serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	public MalformedChangeRequestToolResponseException( CcmError error )
	{
		super ( error );
	}
	
	public MalformedChangeRequestToolResponseException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}

}
