/*
 * Reports missing rights to run the change request tool, with both constructors forwarding
 * unchanged. It extends ServerCommunicationException directly, so a catch of
 * ChangeRequestToolCommunicationException does not receive it.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Indicates lack of permissions or rights to execute a change request tool.
 * 
 *
 */
@Version("%full_filespec: ChangeRequestToolSecurityException.java,BJ#7:java:J#1 %")
public class ChangeRequestToolSecurityException extends
		ServerCommunicationException {
	
	private static final long serialVersionUID = 1L;
	
	public ChangeRequestToolSecurityException( CcmError error )
	{
		super ( error );
	}
	
	public ChangeRequestToolSecurityException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}
}
