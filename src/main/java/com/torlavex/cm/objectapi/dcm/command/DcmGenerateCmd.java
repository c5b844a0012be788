package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Date;

/**
 * Command to generate a transfer package.
 */
@Version("%full_filespec: DcmGenerateCmd.java,3:java:UJ#1 %")
public interface DcmGenerateCmd extends DcmGenerateOptions, ProgressBroadcaster,
		MessageBroadcaster, Stoppable {
	/**
	 * Sets the time of the last generation, restricting generation to changes
	 * made since that time.
	 * 
	 * @param time time of the last generation
	 * @return this command
	 */
	DcmGenerateCmd setSinceLastGenerateTime(Date time);

	/**
	 * Runs the command.
	 * 
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	void execute() throws ServerCommunicationException, BusinessLogicException;
}
