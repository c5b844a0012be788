/*
 * Declares a command that completes a task, reporting progress while it runs. Before execute, a
 * description, a ChangeRequest and an AttributeMode for object comments can be set. Unlike the
 * project commands, it does not extend Stoppable, so a run cannot be interrupted through stop.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: TaskCompleteCmd.java,BJ#8:java:J#1 %")
public interface TaskCompleteCmd extends ProgressBroadcaster {
	public TaskCompleteCmd setDescription(String description);

	/**
	 * The mode is an AttributeMode value and applies to object comments.
	 */
	public TaskCompleteCmd setObjectCommentMode(AttributeMode objectCommentMode);

	public TaskCompleteCmd setChangeRequest(ChangeRequest changeRequest);

	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
