/*
 * Takes a comment, a task, a project for binding and the attribute names to return, then execute
 * yields a Directory. It extends only MessageBroadcaster, so this interface offers no progress
 * events and no stop.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.event.MessageBroadcaster;

import java.util.Collection;

@Version("%full_filespec: DirectoryMergeCmd.java,1:java:BJ#1 %")
public interface DirectoryMergeCmd extends MessageBroadcaster
{
	DirectoryMergeCmd setComment(String comment);
	DirectoryMergeCmd setReturnAttributes(Collection<String> attributes);
	DirectoryMergeCmd setTask(Task task);
	DirectoryMergeCmd setProjectForBind(Project project);
	Directory execute() throws BusinessLogicException, ServerCommunicationException;
}
