/*
 * Implements ProjectUtils in two ways: query methods pass their arguments unchanged to the proxy
 * given at construction and return its result, while command getters never touch the proxy and
 * build command objects locally instead. Each built command is bound to the session context and to
 * the server-side executor, the session locator, or both, all fetched from InternalCmRoot at call
 * time. Commands come back unexecuted, so callers adjust their settings and then run them. The
 * proxy reference is the only instance state.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.ProjectRefreshBaselineAndTasksCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaDbPathCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaPathFindCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaSnapshotCmdImpl;
import com.torlavex.cm.internal.objectapi.command.ProjectMultipleCopyCmdImpl;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaPathFindCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.helper.ProjectDirectoryPair;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.ProjectCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGetWorkAreaConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.command.ProjectMultipleCopyCmdPostUpdateMaintainWAImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.util.Environment;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

@Version(value = "%full_filespec: ProjectUtilsClientServices.java,BJ#6:java:J#1 %")
public class ProjectUtilsClientServices implements ProjectUtils, Serializable {

    @com.torlavex.cm.annotations.SuppressWarnings
    private ProjectUtils serviceProxy = null;
    /**
     * Because serviceProxy is not transient, serializing this object also writes the proxy, so the
     * proxy object must itself be Serializable or serialization fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No null check is made here; a null proxy makes every forwarding method throw
     * NullPointerException, while the command getters still work because they never use it.
     */
    public ProjectUtilsClientServices(ProjectUtils serviceProxy) {
        this.serviceProxy = serviceProxy;
    }

    public List<String> getAllProjectStates(ClientSessionContext context) throws BusinessLogicException,
            ServerCommunicationException {
        // Any BusinessLogicException or ServerCommunicationException raised by the proxy reaches
        // the caller untouched, since nothing here catches or wraps it.
        return serviceProxy.getAllProjectStates(context);
    }

    /**
     * This delegates to getProjectCreateCmd, so both entry points hand out commands with identical
     * defaults.
     */
    public ProjectCreateCmd getCreateProjectCmd(ClientSessionContext context) {
        return getProjectCreateCmd(context);
    }

    public List<Project> getMatchingProjects(ClientSessionContext context, String query, Collection<String> properties)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getMatchingProjects(context, query, properties);
    }

    /**
     * Defaults applied before return: subdirectories included, not all files modifiable, absolute
     * work area, no copy time, work area enabled. The caller may override any of these before
     * executing.
     */
    public ProjectCreateCmd getProjectCreateCmd(ClientSessionContext context) {
        // A fresh command is built on each call, so defaults changed by one caller never carry
        // over to the next.
        ProjectCreateCmd cmd = new ProjectCreateCmdImpl(context, InternalCmRoot.serverSideExecutor());
        cmd.setIncludeSubdirectory(true);
        cmd.setAllFilesModifiable(false);
        cmd.setRelativeWorkArea(false);
        cmd.setUseCopyTime(false);
        cmd.setWorkAreaEnabled(true);
        // For example, on Linux isOSWindows() returns false, so links are turned on; on Windows
        // the same call turns them off.
        cmd.setUseLinks(!Environment.isOSWindows()); // windows cannot create
        // softlinks
        return cmd;
    }

    /**
     * Unlike the other create commands, this one is given the session locator rather than the
     * server-side executor. It is returned unexecuted.
     */
    public ProjectMultipleCopyCmd getProjectMultipleCopyCmd(ClientSessionContext context,
            List<Project> listOfDestinationProjects) {
        // The destination list goes to the command exactly as given; it is neither checked for
        // emptiness nor filtered here.
        return new ProjectMultipleCopyCmdPostUpdateMaintainWAImpl(context, listOfDestinationProjects, InternalCmRoot
                .sessionLocator());
    }

    public List<Project> getProjectsForPurpose(ClientSessionContext context, String projectPurpose, String releaseID,
            boolean listSandboxes, Collection<String> properties) throws BusinessLogicException,
            ServerCommunicationException {
        // listSandboxes and properties are passed through unchanged, and all filtering by purpose
        // and release happens behind the proxy.
        return serviceProxy.getProjectsForPurpose(context, projectPurpose, releaseID, listSandboxes, properties);
    }

    public List<Project> queryObjects(ClientSessionContext context, String queryString, Collection<String> properties)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.queryObjects(context, queryString, properties);
    }

    /**
     * This is deprecated but still forwarded unchanged, so existing callers keep working.
     */
    @Deprecated
    public String[] queryObjectsFormatted(ClientSessionContext context, String queryString, String format)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.queryObjectsFormatted(context, queryString, format);
    }

    /**
     * This command needs both the server-side executor and the session locator. It is returned
     * unexecuted.
     */
    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext context,
            List<? extends Project> projects) {
        // The wildcard parameter lets callers pass a list of any Project subtype without copying
        // it into a List<Project>.
        return new ProjectGetWorkAreaConflictsCmdImpl(context, projects, InternalCmRoot.serverSideExecutor(),
                InternalCmRoot.sessionLocator());
    }


	
	/**
	 * This follows the same pattern as the three getters below it: a new command bound to both the
	 * executor and the locator. filename is stored alongside the project list and is not examined
	 * here.
	 */
	@Override
	public WorkAreaDbPathCmd getWorkAreaDbPathCmd(ClientSessionContext context, List<? extends Project> workAreaProjects, String filename) {
		return new WorkAreaDbPathCmdImpl(context, workAreaProjects, filename, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	
	@Override
	public WorkAreaPathFindCmd getWorkAreaPathFindCmd(ClientSessionContext context, List<? extends Project> workAreaProjects, String path2resolve) {
		// path2resolve is handed over unchanged, with no normalisation or empty-string check at
		// this level.
		return new WorkAreaPathFindCmdImpl(context,workAreaProjects, path2resolve, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	
	
	@Override
	public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext context, List<? extends Project> workAreaProjects) {
		// Apart from the two InternalCmRoot services, the snapshot command needs only the context
		// and the work-area project list.
		return new WorkAreaSnapshotCmdImpl(context,workAreaProjects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	
	@Override
	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext context, List<? extends Project> workAreaProjects) {
		// The refresh is only configured here; nothing reaches the server until the caller
		// executes the returned command.
		return new ProjectRefreshBaselineAndTasksCmdImpl(context,workAreaProjects, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}
