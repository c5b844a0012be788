/*
 * Declares a sync command for a project grouping that reports progress and messages and can be
 * stopped. It has options for missing and uncontrolled file checks, a collection of files to
 * ignore, and a Task.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

@Version("%full_filespec: ProjectGroupingSyncCmd.java,BJ#4:java:J#1 %")
public interface ProjectGroupingSyncCmd 
		extends ProgressBroadcaster, MessageBroadcaster, Stoppable 
{
	public ProjectGroupingSyncCmd setCheckForMissingFiles(
			boolean checkForMissingFiles);

	public ProjectGroupingSyncCmd setCheckForUncontrolledFiles(
			boolean checkForUncontrolledFiles);

	public ProjectGroupingSyncCmd setFilesToIgnore(Collection<String> filesToIgnore);

	/**
	 * This is the only option that takes a domain object rather than a flag or a collection of
	 * strings.
	 */
	public ProjectGroupingSyncCmd setTask(Task task);

	public void execute() throws BusinessLogicException,ServerCommunicationException;
}
