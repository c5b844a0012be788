/*
 * Reports that the change request tool did not respond in time. As a
 * ChangeRequestToolCommunicationException it is caught by handlers for that type or for
 * ServerCommunicationException. Only the CcmError and CcmException-cause constructors are offered
 * here.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Timeout establishing communication with change request tool.
 * 
 *
 */
@Version("%full_filespec: ChangeRequestToolTimeoutException.java,BJ#10:java:J#1 %")
public class ChangeRequestToolTimeoutException extends
		ChangeRequestToolCommunicationException {
	
	private static final long serialVersionUID = 1L;

	public ChangeRequestToolTimeoutException( CcmError error )
	{
		super ( error );
	}
	
	public ChangeRequestToolTimeoutException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}
}
