/*
 * Declares a command that builds a Task from text fields such as synopsis, release, priority,
 * subsystem, platform, resolver and description, plus return attributes, a ChangeRequest and
 * groups. Setters return this type for chaining, and execute returns the resulting Task.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;

import java.util.Collection;

@Version("%full_filespec: TaskCmd.java,BJ#13:java:J#1 %")
public interface TaskCmd extends CmObjectCmd {
	public TaskCmd setSynopsis(String synopsis);
	
	public TaskCmd setRelease(String release);

	public TaskCmd setPriority(String priority);

	public TaskCmd setSubsystem(String subsystem);

	public TaskCmd setPlatform(String platform);

	public TaskCmd setResolver(String resolver);

	public TaskCmd setDescription(String description);

	public TaskCmd setReturnAttributes(Collection<String> returnAttributes);

	public TaskCmd setChangeRequest(ChangeRequest changeRequest);

	/**
	 * Groups are passed as a collection of strings.
	 */
	public TaskCmd setGroups(Collection<String> groups);

	public Task execute() throws BusinessLogicException,
			ServerCommunicationException;
}
