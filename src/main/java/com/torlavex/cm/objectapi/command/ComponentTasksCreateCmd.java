/*
 * Command whose execute returns a list of Task objects or throws a business-logic or
 * server-communication exception. It extends the progress and message broadcasters and Stoppable,
 * so callers can watch a run and halt it.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ComponentTasksCreateCmd.java,2:java:J#1 %")
public interface ComponentTasksCreateCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	/**
	 * Attribute names are passed as plain strings.
	 */
	ComponentTasksCreateCmd setReturnAttributes(Collection<String> attributes);
	List<Task> execute() throws BusinessLogicException, ServerCommunicationException;
}
