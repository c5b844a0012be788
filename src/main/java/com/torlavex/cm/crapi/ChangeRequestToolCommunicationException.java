/*
 * Signals a failed exchange with the change request tool as a ServerCommunicationException, and
 * every constructor passes its arguments straight to the superclass.
 * ChangeRequestToolTimeoutException extends it, so catching this type also catches timeouts.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Indicates communication problem when interacting with a ChangeRequest tool.
 * 
 */
@Version("%full_filespec: ChangeRequestToolCommunicationException.java,BJ#12:java:J#1 %")
public class ChangeRequestToolCommunicationException extends
		ServerCommunicationException {

	private static final long serialVersionUID = 1L;
	
	public ChangeRequestToolCommunicationException( CcmError error )
	{
		super ( error );
	}
	
	public ChangeRequestToolCommunicationException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}

	/**
	 * Takes any Exception as the cause, while ChangeRequestToolTimeoutException does not
	 * re-declare this form.
	 */
	public ChangeRequestToolCommunicationException( CcmError error, Exception cause )
	{
		super ( error, cause );
	}

}
