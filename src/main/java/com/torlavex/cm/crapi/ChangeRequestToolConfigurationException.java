package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * Indicates an unexpected configuration error while processing a change request operation.
 * Possibly the configuration file and/or other dependencies were found, but they were invalid.
 * 
 *
 */
@Version("%full_filespec: ChangeRequestToolConfigurationException.java,BJ#9:java:J#1 %")
public class ChangeRequestToolConfigurationException extends
		ServerCommunicationException {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This extends ServerCommunicationException, so configuration errors reach callers through
	 * that branch rather than through BusinessLogicException.
	 */
	public ChangeRequestToolConfigurationException( CcmError error )
	{
		super ( error );
	}

	/**
	 * The cause keeps the underlying Synergy error.
	 */
	public ChangeRequestToolConfigurationException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}
}
