/*
 * Declares an undo command for a grouping's member update, built on UpdateCmd. It has setters for
 * subprojects and verbosity, but no getters for them.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: ProjectGroupingUndoUpdateMembersCmd.java,BJ#6:java:J#1 %")
public interface ProjectGroupingUndoUpdateMembersCmd extends UpdateCmd {
	public ProjectGrouping getProjectGrouping();

	public ProjectGroupingUndoUpdateMembersCmd setIncludeSubprojects(boolean includeSubprojects);

	public ProjectGroupingUndoUpdateMembersCmd setVerbose(boolean verbose);
	
	/**
	 * The override restates execute with the two checked exceptions that callers must handle.
	 */
	@Override
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
