/*
 * Declares a command that is configured through two chainable boolean setters and then run by
 * execute, which can throw ServerCommunicationException or BusinessLogicException; it also takes
 * on the progress, message and stopping contracts of the interfaces it extends.
 */
package com.torlavex.cm.objectapi.database.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ArchiveFixCmd.java,1:java:BJ#1 %")
public interface ArchiveFixCmd extends ProgressBroadcaster,
		MessageBroadcaster, Stoppable {

	ArchiveFixCmd setOptimizeRepairTime(boolean isOptimizeRepairTime);
	
	ArchiveFixCmd setOptimizeArchiveSpace(boolean isOptimizeArchiveSpace);

	void execute() throws ServerCommunicationException,
			BusinessLogicException;
}
