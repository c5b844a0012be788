/*
 * Implements ProjectUtils on the client in two ways. The query methods getAllProjectStates,
 * getMatchingProjects, getProjectsForPurpose, queryObjects and queryObjectsFormatted pass their
 * arguments unchanged to the injected serviceProxy and return its result. The command factories
 * build a new command object on each call and wire it to the executor, the session locator, or
 * both, taken from InternalCmRoot. The only state is the proxy given to the constructor, and no
 * call order is required.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ProjectCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGetWorkAreaConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectRefreshBaselineAndTasksCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaDbPathCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaPathFindCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaSnapshotCmdImpl;
import com.torlavex.cm.internal.objectapi.command.ProjectMultipleCopyCmdImpl;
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
import com.torlavex.cm.objectapi.helper.ProjectDirectoryPair;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Client-services implementation of {@link ProjectUtils}.
 */
@Version("%full_filespec: ProjectUtilsClientServices.java,16:java:J#1 %")
public class ProjectUtilsClientServices implements ProjectUtils, Serializable {
	/**
	 * Fixed so serialized instances stay compatible as long as the field layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Target of every delegating query method and never reassigned after construction. The command
	 * factories never touch it, so a null proxy only causes a NullPointerException once a query
	 * method is called.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private ProjectUtils serviceProxy;
	
	public ProjectUtilsClientServices(ProjectUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}

	/**
	 * Delegates directly; exceptions from the proxy propagate unchanged.
	 */
	@Override
	public List<String> getAllProjectStates(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAllProjectStates(context);
	}

	/**
	 * Returns exactly what getProjectCreateCmd builds, so both entry points share one set of
	 * defaults and each yields a fresh command.
	 */
	@Override
	public ProjectCreateCmd getCreateProjectCmd(ClientSessionContext context) {
		return getProjectCreateCmd(context);
	}

	@Override
	public List<Project> getMatchingProjects(ClientSessionContext context, String type, Collection<String> ids) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getMatchingProjects(context, type, ids);
	}

	/**
	 * A new command per call, so settings a caller changes on it never reach other callers.
	 * Defaults: include subdirectories, files not all modifiable, absolute work area, no copy
	 * time, and work area enabled.
	 */
	@Override
	public ProjectCreateCmd getProjectCreateCmd(ClientSessionContext context) {
		ProjectCreateCmd cmd = new ProjectCreateCmdImpl(context, InternalCmRoot.serverSideExecutor());
		cmd.setIncludeSubdirectory(true); 
		cmd.setAllFilesModifiable(false);
		cmd.setRelativeWorkArea(false);
		cmd.setUseCopyTime(false);
		cmd.setWorkAreaEnabled(true);
		// Links depend on the client OS, for example true on Linux and false on Windows.
		cmd.setUseLinks(!Environment.isOSWindows());
		return cmd;	}

	
	/**
	 * Wired only with the session locator; the other command factories also pass the server-side
	 * executor.
	 */
	@Override
	public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(ClientSessionContext context, List<Project> sourceProjects) {
		return new ProjectMultipleCopyCmdImpl(context, sourceProjects, InternalCmRoot.sessionLocator());
	}

	@Override
	public List<Project> getProjectsForPurpose(ClientSessionContext context, String objectType, String objectId, boolean recursive, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getProjectsForPurpose(context, objectType, objectId, recursive, requestedAttributes);
	}

	@Override
	public List<Project> queryObjects(ClientSessionContext context, String querySpecification, Collection<String> requestedAttributes) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.queryObjects(context, querySpecification, requestedAttributes);
	}

	/**
	 * Still delegates to the proxy despite being deprecated.
	 */
	@Deprecated
	@Override
	public String[] queryObjectsFormatted(ClientSessionContext context, String querySpecification, String expressionString) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.queryObjectsFormatted(context, querySpecification, expressionString);
	}

	
	/**
	 * The type-and-ignore evaluator is handed to the command unchanged along with both the
	 * executor and the locator.
	 */
	@Override
	public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext context, List<? extends Project> projectList, TypeAndIgnoreEvaluator tnif) {
		return new ProjectGetWorkAreaConflictsCmdImpl(context, projectList, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator(), tnif);
	}
	
	/**
	 * Applies the same six defaults as getProjectCreateCmd, but builds the command from a
	 * ProjectDirectoryPair with a null first element and rootDirectory second, plus the fixed
	 * flags true and false. Changing the defaults in only one of the two factories would make the
	 * two creation paths behave differently.
	 */
	@Override
	public ProjectCreateCmd getProjectCreateFromDirectoryCmd(ClientSessionContext context, Directory rootDirectory) {
		ProjectCreateCmd pc = new ProjectCreateCmdImpl(context, new ProjectDirectoryPair(null, rootDirectory), InternalCmRoot.serverSideExecutor(), true, false);
		pc.setIncludeSubdirectory(true); 
		pc.setAllFilesModifiable(false);
		pc.setRelativeWorkArea(false);
		pc.setUseCopyTime(false);
		pc.setWorkAreaEnabled(true);
		pc.setUseLinks(!Environment.isOSWindows());
		return pc;
	}
	
	/**
	 * The work-area factories differ only in the command class and the extra argument (filename
	 * here, path2resolve next). Each gets the same executor and locator pair.
	 */
	@Override
	public WorkAreaDbPathCmd getWorkAreaDbPathCmd(ClientSessionContext context, List<? extends Project> workAreaProjects, String filename) {
		return new WorkAreaDbPathCmdImpl(context, workAreaProjects, filename, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
	
	@Override
	public WorkAreaPathFindCmd getWorkAreaPathFindCmd(ClientSessionContext context, List<? extends Project> workAreaProjects, String path2resolve) {
		return new WorkAreaPathFindCmdImpl(context,workAreaProjects, path2resolve, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
	
	
	@Override
	public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext context, List<? extends Project> workAreaProjects) {
		return new WorkAreaSnapshotCmdImpl(context,workAreaProjects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
	
	@Override
	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext context, List<? extends Project> workAreaProjects) {
		return new ProjectRefreshBaselineAndTasksCmdImpl(context,workAreaProjects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}
