/*
 * Holds no fields or state, and no method reads its arguments before throwing, so call order and
 * argument values never change the outcome. Unlike the other adapters here, it implements
 * ProjectUtils directly and extends nothing. Some throws carry a message text and others none, so
 * callers should not rely on the message to tell which call failed.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;

import java.util.Collection;
import java.util.List;

/**
 * Every ProjectUtils method throws UnsupportedOperationException. A subclass overrides only the
 * calls it needs, and the rest fail at runtime.
 */
@Version(value = "%full_filespec: ProjectUtilsAdapter.java,BJ#15:java:UJ#1 %")
public class ProjectUtilsAdapter implements ProjectUtils {

	/**
	 * Callers get the exception rather than an empty list, so an answer of "no states" can only
	 * come from an override.
	 */
	public List<String> getAllProjectStates(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The where-clause is never parsed, so a blank, null or malformed query fails with the same
	 * UnsupportedOperationException as a valid one.
	 */
	public List<Project> queryObjects(ClientSessionContext ctx, String queryWhere, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

  /**
   * Takes the same arguments as queryObjects but does not delegate to it. Each method needs its
   * own override.
   */
  public List<Project> getMatchingProjects(ClientSessionContext ctx, String queryWhere, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

  /**
   * Neither the names nor the recursive flag is read, so recursive true and false fail alike.
   */
  public List<Project> getProjectsForPurpose(ClientSessionContext ctx, String purposeName, String releaseName, boolean recursive, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
  }

	/**
	 * The deprecated formatted query throws without delegating to queryObjects, so overriding
	 * queryObjects does not make this method work.
	 */
	@Deprecated
	public String[] queryObjectsFormatted(ClientSessionContext ctx, String queryWhere, String formatSpec)
	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProjectUtilsAdapter.queryObjectsFormatted not yet implemented");
	}

	public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(ClientSessionContext ctx, List<Project> projects) {
		throw new UnsupportedOperationException("ProjectUtilsAdapter.getProjectCheckOutCmd not yet implemented");
	}

	/**
	 * Throws instead of returning null, so a caller never gets a command object to execute.
	 */
	public ProjectCreateCmd getProjectCreateCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException("ProjectUtilsAdapter.getProjectCreateCmd not yet implemented");
	}

	/**
	 * The deprecated getCreateProjectCmd does not forward to getProjectCreateCmd. Both must be
	 * overridden if callers may use either name.
	 */
	@Deprecated
	public ProjectCreateCmd getCreateProjectCmd(ClientSessionContext ctx) {
		throw new UnsupportedOperationException();
	}
	/**
	 * The projects list is not read, so an empty or null list fails the same way as a full one.
	 */
	public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext ctx, List<? extends Project> projects) {
		throw new UnsupportedOperationException();
	}


	/**
	 * The workAreaPath string is not examined, so a null or empty path gives
	 * UnsupportedOperationException, not NullPointerException.
	 */
	@Override
	public WorkAreaDbPathCmd getWorkAreaDbPathCmd(ClientSessionContext context,
			List<? extends Project> projects, String workAreaPath) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Shares its parameter list with getWorkAreaDbPathCmd, but the two are independent. Overriding
	 * one leaves the other throwing.
	 */
	@Override
	public WorkAreaPathFindCmd getWorkAreaPathFindCmd(ClientSessionContext context,
			List<? extends Project> projects, String workAreaPath) {
		throw new UnsupportedOperationException();
	}

	
	/**
	 * A null or empty projects list is not special-cased and fails the same way as a full one.
	 */
	@Override
	public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext context,
			List<? extends Project> projects) {
		throw new UnsupportedOperationException("ProjectUtils.getWorkAreaSnapshotCmd not yet implemented");
	}

	/**
	 * The projects list is not read before the throw, so its contents or size make no difference
	 * to the result.
	 */
	@Override
	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext context, List<? extends Project> projects) {
		throw new UnsupportedOperationException("ProjectUtils.getProjectRefreshBaselineAndTasksCmd not yet implemented");
	}
}
