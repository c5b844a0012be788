/*
 * Uses the same settings as the sibling conflict commands (project, subproject flag, and return
 * attributes for objects and for tasks), but execute returns only VersionedObjectConflict entries.
 * It broadcasts progress and messages and can be stopped.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGetObjectConflictsCmd.java,3:java:BJ#1 %")
public interface ProjectGetObjectConflictsCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	/**
	 * No setter is declared for the project, so it can only be read.
	 */
	Project getProject();
	boolean isIncludeSubprojects();
	ProjectGetObjectConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	ProjectGetObjectConflictsCmd setObjectReturnAttributes(Collection<String> objectReturnAttributes);
	ProjectGetObjectConflictsCmd setTaskReturnAttributes(Collection<String> taskReturnAttributes);
	List<VersionedObjectConflict> execute() throws BusinessLogicException, ServerCommunicationException;
}
