package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * A command to convert objects with one DCM database identifier to another
 * identifier.
 */
@Version("%full_filespec: ConvertObjectsToNewDatabaseIdentifierCmd.java,J#2:java:UJ#1 %")
public interface ConvertObjectsToNewDatabaseIdentifierCmd extends ProgressBroadcaster, MessageBroadcaster {
	/**
	 * Runs the command.
	 * 
	 * @return status
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	DcmConvertStatus execute() throws ServerCommunicationException, BusinessLogicException;
}
