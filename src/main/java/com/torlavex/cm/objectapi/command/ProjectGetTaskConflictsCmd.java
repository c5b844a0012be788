/*
 * Shares the settings of the other project conflict commands, but execute returns a list of
 * TaskConflict entries. Object and task return attributes are set separately, and the command
 * reports progress and messages and supports stopping.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.TaskConflict;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ProjectGetTaskConflictsCmd.java,3:java:BJ#1 %")
public interface ProjectGetTaskConflictsCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	Project getProject();
	boolean isIncludeSubprojects();
	ProjectGetTaskConflictsCmd setIncludeSubprojects(boolean includeSubprojects);
	/**
	 * Object attribute names can be set alongside task ones, so this keeps the same setter shape
	 * as its sibling conflict commands.
	 */
	ProjectGetTaskConflictsCmd setObjectReturnAttributes(Collection<String> objectReturnAttributes);
	ProjectGetTaskConflictsCmd setTaskReturnAttributes(Collection<String> taskReturnAttributes);
	List<TaskConflict> execute() throws BusinessLogicException, ServerCommunicationException;
}
