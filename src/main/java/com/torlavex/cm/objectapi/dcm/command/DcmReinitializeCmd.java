package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * Command to reinitialize a database for DCM.
 */
@Version("%full_filespec: DcmReinitializeCmd.java,3:java:UJ#1 %")
public interface DcmReinitializeCmd extends ProgressBroadcaster,
		MessageBroadcaster {

	/**
	 * Runs the command.
	 * 
	 * @return status
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	DcmConvertStatus execute() throws ServerCommunicationException,
			BusinessLogicException;
}
