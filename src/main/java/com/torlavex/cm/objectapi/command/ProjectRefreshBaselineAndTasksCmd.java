package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * A command object for refreshing the baseline and task links for a project.
 *
 */
@Version (value="%full_filespec: ProjectRefreshBaselineAndTasksCmd.java,1:java:J#1 %")
public interface ProjectRefreshBaselineAndTasksCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable {
	
	/**
	 * Execute this command.
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
