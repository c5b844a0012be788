/*
 * Declares a command that collects the conflicts of a project grouping for both objects and tasks,
 * and returns them in one list of ProjectConflict values typed over ControlledObject subtypes.
 * Each setter returns this same interface type, so options can be chained before execute is
 * called. Stoppable adds stop, which reports whether the run could be interrupted.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetObjectAndTaskConflictsCmd.java,3:java:BJ#1 %")
public interface ProjectGroupingGetObjectAndTaskConflictsCmd 
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {

	public ProjectGrouping getProjectGrouping();

	public boolean isIncludeSubprojects();

	/**
	 * Object and task return attributes are set separately because this command returns both kinds
	 * of conflict in the same list.
	 */
	public ProjectGroupingGetObjectAndTaskConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	
	public ProjectGroupingGetObjectAndTaskConflictsCmd setObjectReturnAttributes(
			Collection<String> objectReturnAttributes);

	public ProjectGroupingGetObjectAndTaskConflictsCmd setTaskReturnAttributes(
			Collection<String> taskReturnAttributes);

	/**
	 * The wildcard element type lets one list hold conflicts over different ControlledObject
	 * subtypes; callers must check each element's type before narrowing it.
	 */
	public List<ProjectConflict<? extends ControlledObject>> execute()
			throws BusinessLogicException, ServerCommunicationException;

}
