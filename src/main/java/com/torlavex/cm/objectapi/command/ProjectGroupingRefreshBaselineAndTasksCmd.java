/*
 * Declares a refresh command for a project grouping's baseline and tasks, with a preview step and
 * an execute step.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.BaselineAndTasksPreview;
import com.torlavex.cm.util.event.MessageBroadcaster;

import java.util.Collection;

@Version("%full_filespec: ProjectGroupingRefreshBaselineAndTasksCmd.java,BJ#5:java:J#1 %")
public interface ProjectGroupingRefreshBaselineAndTasksCmd extends MessageBroadcaster 
{
	/**
	 * The preview takes its subproject flag and both attribute collections as arguments rather
	 * than through setters, and returns a BaselineAndTasksPreview.
	 */
	public BaselineAndTasksPreview preview(boolean includeSubprojects, Collection<String> objectAttributes,
			Collection<String> taskAttributes) throws BusinessLogicException, ServerCommunicationException;
	
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
