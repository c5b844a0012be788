package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ProjectGroupingUtils;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

/**
 * Internal grouping operations. Every listener and callback must be non-null and must keep
 * returning true, or the call stops. Update and add operations are tied to a long-running call
 * through a SessionLocator.SessionId. The baseline and project queries depend on
 * isBaselineSelectable.
 */
@Version("%full_filespec: InternalProjectGroupingUtils.java,24:java:J#1 %")
public interface InternalProjectGroupingUtils extends ProjectGroupingUtils
{
	/**
	 * @param errorListener Not null. Must return true, otherwise the call will be stopped. This callback receives errors, warnings and infos. 
	 * @param progressListener Not null. must return true, otherwise the call will be stopped. This callback receives intermediate progress
	 * statistics.
	 */
	void addTasks(
		ClientSessionContext clientSession, ProjectGrouping grouping, Collection<Task> tasks, RemoteProgressListener progressListener,
		RemoteMessageListener errorListener, SessionLocator.SessionId sessionId
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * @param callback Not null. Must return true, otherwise the call will be stopped. The client side adapter collects all removed tasks, 
	 * warnings and errors. It calls this listener only once receiving a matching message.
	 */
	void removeTasks(
		ClientSessionContext clientSession, ProjectGrouping grouping, Collection<? extends Task> tasks,
		RemoteMessageListener callback
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * @param callback Not null. Must return true, otherwise the call will be stopped. The client side adapter collects all removed tasks, 
	 * warnings and errors. It calls this listener only once receiving a matching message.
	 */
	void removeAllTasks(ClientSessionContext clientSession, ProjectGrouping grouping, RemoteMessageListener callback)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Only removes user added tasks. Ignores baseline and external project.
	 * @param callback Not null. Must return true, otherwise the call will be stopped. The client side adapter collects all removed tasks, 
	 * warnings and errors. It calls this listener only once receiving a matching message.
	 */
	void removeAllAddedTasks(ClientSessionContext clientSession, ProjectGrouping grouping, RemoteMessageListener callback)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * @param errorListener Not null. Must return true, otherwise the call will be stopped. This callback receives errors, warnings and infos. 
	 * @param progressListener Not null. must return true, otherwise the call will be stopped. This callback receives intermediate progress
	 * statistics.
	 */
	void updateMembers(
		ClientSessionContext clientSession, ProjectGrouping grouping, boolean includeSubdirectories,
		boolean atRevisionIsStillDefaultBaseline, boolean verbose, RemoteMessageListener errorListener,
		RemoteMessageListener progressListener, SessionLocator.SessionId sessionId
	) throws BusinessLogicException, ServerCommunicationException;

	/** @param errorListener Not null. Must return true, otherwise the call will be stopped. */
	void undoUpdateMembers(
		ClientSessionContext clientSession, ProjectGrouping grouping, boolean includeSubdirectories, boolean verbose,
		RemoteMessageListener errorListener, RemoteMessageListener progressListener, SessionLocator.SessionId sessionId
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Only supported if {@link #isBaselineSelectable(ClientSessionContext, ProjectGrouping)} returns true and corresponds to {@link com.torlavex.cm.objectapi.Project#getSelectedBaseline(ClientSessionContext)}.
	 * @return Null if selected baseline is the global baseline, otherwise an instance of {@link Baseline}.
	 */
	Baseline getBaseline(ClientSessionContext clientSession, ProjectGrouping grouping, Collection<String> projectTypeNamesOrEmptyForAll)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 *  Only supported if {@link #isBaselinePerProject(ClientSessionContext, ProjectGrouping)} returns true and corresponds to {@link Project#setBaseline(ClientSessionContext, Baseline)}.
	 */
	void setCustomBaseline(ClientSessionContext clientSession, ProjectGrouping grouping, Baseline baselineByProjectTypeName)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Only supported if {@link #isBaselineSelectable(ClientSessionContext, ProjectGrouping)} returns true and corresponds to {@link com.torlavex.cm.objectapi.Project#getSelectedBaseline(ClientSessionContext).getProject()}.
	 */
	List<Project> getProjects(ClientSessionContext clientSession, ProjectGrouping grouping, Collection<String> projectTypeNamesOrEmptyForAll)
		throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Only supported if {@link #isBaselineSelectable(ClientSessionContext, ProjectGrouping)} returns true and corresponds to {@link Project#isBaselineSelectable(ClientSessionContext)}.
	 */
	boolean isBaselinePerProject(ClientSessionContext clientSession, ProjectGrouping grouping) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Corresponds to {@link Project#isBaselineSelectable(ClientSessionContext)}.
	 * @see #isBaselinePerProject(ClientSessionContext, ProjectGrouping)
	 * @see #getProjectTypeNames(ClientSessionContext, ProjectGrouping)
	 */
	boolean isBaselineSelectable(ClientSessionContext clientSession, ProjectGrouping grouping) throws BusinessLogicException, ServerCommunicationException;
}
