/*
 * Takes a Task, then runs execute with no return value. It reports messages and progress along the
 * way and supports stop through the interfaces it extends.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ProjectDeleteDirectoryEntriesCmd.java,1:java:BJ#1 %")
public interface ProjectDeleteDirectoryEntriesCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable
{
	public ProjectDeleteDirectoryEntriesCmd setTask(Task task);
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
