/*
 * Runs a delete controlled by two independent flags and returns nothing. The flag pair matches the
 * parameters of ControlledObjectDeleteCmd.ProjectDeleteScope.convertToProjectDeleteScope.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: ProjectDeleteCmd.java,3:java:J#1 %")
public interface ProjectDeleteCmd
{
	ProjectDeleteCmd includeMembers(boolean val);
	ProjectDeleteCmd includeSubprojects(boolean val);
	void execute() throws BusinessLogicException, ServerCommunicationException;
}
