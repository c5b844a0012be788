/*
 * Satisfies the ProjectUtils interface without doing any project work: every method here, whether
 * a query or a factory for a command object, throws UnsupportedOperationException as soon as it is
 * called. The class holds no fields, so instances share no state and need no order of calls.
 * Because the exception is unchecked, it passes straight through the declared
 * BusinessLogicException and ServerCommunicationException clauses, which these bodies never throw
 * themselves.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.util.Collection;
import java.util.List;

@Version (value="%full_filespec: ProjectUtilsAdapter.java,J#23:java:UJ#1 %")
public class ProjectUtilsAdapter implements ProjectUtils {

	// This deprecated factory and getProjectCreateCmd below return the same ProjectCreateCmd type,
	// but the exception thrown here carries no message, so getMessage() on it returns null.
	@Override
	@Deprecated
	public ProjectCreateCmd getCreateProjectCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<String> getAllProjectStates(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	// The condition string and the fields collection are never read, so a null or empty argument
	// gives the same UnsupportedOperationException as a valid one.
	@Override
	public List<Project> queryObjects(ClientSessionContext context, String condition, Collection<String> fields)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public List<Project> getMatchingProjects(ClientSessionContext context, String attr, Collection<String> values) 
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	// The recursive flag and both identifiers are ignored, and no list, not even an empty one, is
	// ever returned.
	@Override
	public List<Project> getProjectsForPurpose(ClientSessionContext context, String userId, String purposeId,
			boolean recursive, Collection<String> fields) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}
	
	@Deprecated
	@Override
	public String[] queryObjectsFormatted(ClientSessionContext context, String condition, String formatStr) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProjectUtilsAdapter.queryObjectsFormatted not yet implemented");
	}

	@Override
	public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(ClientSessionContext context, List<Project> projects) {
		throw new UnsupportedOperationException("ProjectUtilsAdapter.getProjectCheckOutCmd not yet implemented");
	}

	@Override
	public ProjectCreateCmd getProjectCreateCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException("ProjectUtilsAdapter.getProjectCreateCmd not yet implemented");
	}

	// No ProjectGetWorkAreaConflictsCmd is built, so callers cannot reach its setters or execute,
	// and the evaluator and project list are not checked before the throw.
	@Override
	public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext context, List<? extends Project> projects, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ProjectCreateCmd getProjectCreateFromDirectoryCmd(ClientSessionContext context, Directory directory) {
		throw new UnsupportedOperationException("ProjectUtils.getProjectCreateFromDirectoryCmd not yet implemented");
	}

	// This method and getWorkAreaPathFindCmd take the same projects and workAreaPath arguments and
	// throw without a message, so the path string is never parsed or checked against the projects.
	@Override
	public WorkAreaDbPathCmd getWorkAreaDbPathCmd(ClientSessionContext context,
			List<? extends Project> projects, String workAreaPath) {
		throw new UnsupportedOperationException();
	}

	@Override
	public WorkAreaPathFindCmd getWorkAreaPathFindCmd(ClientSessionContext context,
			List<? extends Project> projects, String workAreaPath) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext context,
			List<? extends Project> projects) {
		throw new UnsupportedOperationException("ProjectUtils.getWorkAreaSnapshotCmd not yet implemented");
	}

	// No command object is returned, so none of the refresh command's execute or broadcaster
	// methods can be reached through this adapter.
	@Override
	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext context, List<? extends Project> projects) {
		throw new UnsupportedOperationException("ProjectUtils.getProjectRefreshBaselineAndTasksCmd not yet implemented");
	}
}
