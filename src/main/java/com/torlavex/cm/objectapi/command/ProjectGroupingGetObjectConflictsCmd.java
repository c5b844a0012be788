/*
 * Declares a command that gathers object conflicts for a project grouping and returns them as a
 * list of VersionedObjectConflict. Its setters return this interface type, so calls can be
 * chained. It takes task return attributes as well as object ones, even though its result type
 * holds object conflicts.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetObjectConflictsCmd.java,3:java:BJ#1 %")
public interface ProjectGroupingGetObjectConflictsCmd 
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {
	
	public ProjectGrouping getProjectGrouping();

	public boolean isIncludeSubprojects();

	public ProjectGroupingGetObjectConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	
	public ProjectGroupingGetObjectConflictsCmd setObjectReturnAttributes(Collection<String> objectReturnAttributes);
	
	public ProjectGroupingGetObjectConflictsCmd setTaskReturnAttributes(Collection<String> taskReturnAttributes);

	/**
	 * Both checked exceptions must be handled by the caller, and a Stoppable stop call can end the
	 * run early.
	 */
	public List<VersionedObjectConflict> execute()
			throws BusinessLogicException, ServerCommunicationException;
}
