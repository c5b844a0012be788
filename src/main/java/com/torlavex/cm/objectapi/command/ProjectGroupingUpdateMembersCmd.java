/*
 * Declares the grouping member update command, built on UpdateCmd. Besides the subproject and
 * verbose settings, it can choose whether subprojects are replaced, and it exposes that choice
 * through isReplaceSubprojects.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: ProjectGroupingUpdateMembersCmd.java,BJ#6:java:J#1 %")
public interface ProjectGroupingUpdateMembersCmd extends UpdateCmd {

	public ProjectGrouping getProjectGrouping();

	public boolean isReplaceSubprojects();

	public ProjectGroupingUpdateMembersCmd setIncludeSubprojects(boolean includeSubprojects);

	public ProjectGroupingUpdateMembersCmd setReplaceSubprojects(boolean replaceSubprojects);

	public ProjectGroupingUpdateMembersCmd setVerbose(boolean verbose);

	@Override
	public void execute() throws BusinessLogicException,
			ServerCommunicationException;
}
