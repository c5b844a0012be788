/*
 * Returns conflicts for a project as one list whose entries can be over any ControlledObject
 * subtype. It takes the same settings as the object-only and task-only conflict commands: a
 * subproject flag and separate return-attribute names for objects and for tasks.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGetObjectAndTaskConflictsCmd.java,3:java:BJ#1 %")
public interface ProjectGetObjectAndTaskConflictsCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	/**
	 * The project can only be read here, since no setter is declared for it.
	 */
	Project getProject();
	boolean isIncludeSubprojects();
	ProjectGetObjectAndTaskConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	ProjectGetObjectAndTaskConflictsCmd setObjectReturnAttributes(Collection<String> objectReturnAttributes);
	ProjectGetObjectAndTaskConflictsCmd setTaskReturnAttributes(Collection<String> taskReturnAttributes);
	/**
	 * Because of the wildcard, each ProjectConflict may carry a different ControlledObject
	 * subtype, so callers must check or cast to reach subtype members.
	 */
	List<ProjectConflict<? extends ControlledObject>> execute() throws BusinessLogicException, ServerCommunicationException;
}
