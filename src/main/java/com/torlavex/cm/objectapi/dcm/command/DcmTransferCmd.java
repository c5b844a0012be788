/*
 * Declares a command that is given a directory and then run by execute, which returns nothing,
 * while progress and messages are reported through the broadcaster interfaces it extends.
 */
package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: DcmTransferCmd.java,3:java:UJ#1 %")
public interface DcmTransferCmd extends
		ProgressBroadcaster,
		MessageBroadcaster {

	/**
	 * Returns the command itself, so the directory can be set and execute called in one chained
	 * expression.
	 */
	DcmTransferCmd setDirectory(String dir);

	void execute() throws ServerCommunicationException, BusinessLogicException;

}
