/*
 * Declares the task-only counterpart of the grouping conflict commands, returning a list of
 * TaskConflict. Its options are the same as those of the object conflict command (subproject
 * inclusion and both attribute collections), and each setter returns this type for chaining.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.TaskConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetTaskConflictsCmd.java,3:java:BJ#1 %")
public interface ProjectGroupingGetTaskConflictsCmd 
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {
	
	public ProjectGrouping getProjectGrouping();

	public boolean isIncludeSubprojects();

	public ProjectGroupingGetTaskConflictsCmd setIncludeSubprojects(
			boolean includeSubprojects);

	/**
	 * Task return attributes shape the TaskConflict entries; the object attributes set below are
	 * accepted alongside them.
	 */
	public ProjectGroupingGetTaskConflictsCmd setTaskReturnAttributes(
			Collection<String> taskReturnAttributes);

	public ProjectGroupingGetTaskConflictsCmd setObjectReturnAttributes(
			Collection<String> objectReturnAttributes);

	public List<TaskConflict> execute() throws BusinessLogicException,
			ServerCommunicationException;
}
