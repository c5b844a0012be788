package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * Command to initialize a database for distributed configuration management
 * (DCM).
 */
@Version("%full_filespec: DcmInitializeCmd.java,4:java:UJ#1 %")
public interface DcmInitializeCmd extends ProgressBroadcaster,
			MessageBroadcaster {
	/**
	 * Sets the description of the database.
	 * 
	 * @param description description of the database
	 * @return this command
	 */
	DcmInitializeCmd setDescription(String description);

	/**
	 * Sets the location of the database.
	 * 
	 * @param location location of the database
	 * @return this command
	 */
	DcmInitializeCmd setLocation(String location);

	/**
	 * Sets the database administrator information.
	 * 
	 * @param adminInfo database administrator information
	 * @return this command
	 */
	DcmInitializeCmd setAdminInfo(String adminInfo);

	/**
	 * Sets the delimiter of the database.
	 * 
	 * @param delimiter delimiter
	 * @return this command
	 */
	DcmInitializeCmd setDelimiter(String delimiter);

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
