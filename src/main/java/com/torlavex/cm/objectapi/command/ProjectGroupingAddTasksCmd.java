/*
 * Runs with no settings and no return value, reporting progress and messages and supporting stop.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

@Version("%full_filespec: ProjectGroupingAddTasksCmd.java,3:java:J#1 %")
public interface ProjectGroupingAddTasksCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	/**
	 * Redeclares stop from Stoppable with CcmException as its checked exception. Java lets an
	 * override declare only the same or narrower checked exceptions than the method it overrides.
	 */
	@Override
	boolean stop() throws CcmException;

	void execute() throws BusinessLogicException, ServerCommunicationException;
}
