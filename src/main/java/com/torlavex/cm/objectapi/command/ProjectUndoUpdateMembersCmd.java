/*
 * Declares the undo of a project member update, built on UpdateCmd, with an optional directory and
 * flags for subprojects and verbosity.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: ProjectUndoUpdateMembersCmd.java,BJ#6:java:J#1 %")
public interface ProjectUndoUpdateMembersCmd extends UpdateCmd {
	public Project getProject();
	
	/**
	 * Pairs with setDirectory below, so the directory can be read back after it is set.
	 */
	public Directory getDirectory();

	public ProjectUndoUpdateMembersCmd setDirectory(Directory directory);

	public ProjectUndoUpdateMembersCmd setIncludeSubprojects(boolean includeSubprojects);

	public ProjectUndoUpdateMembersCmd setVerbose(boolean verbose);
	
	/**
	 * The override restates execute with the two checked exceptions.
	 */
	@Override
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
