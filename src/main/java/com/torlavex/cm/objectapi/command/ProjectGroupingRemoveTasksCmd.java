/*
 * Declares a command with no options, just execute, which can fail with either checked exception.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;

@Version("%full_filespec: ProjectGroupingRemoveTasksCmd.java,2:java:J#1 %")
public interface ProjectGroupingRemoveTasksCmd extends MessageBroadcaster
{
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
