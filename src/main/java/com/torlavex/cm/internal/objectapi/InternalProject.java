/*
 * Declares internal project operations beyond the public Project interface: updating the members
 * of a directory and undoing that update, syncing, checking in, and setting work area properties.
 * Each runs within a client session and can fail with a business or communication exception.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.util.WorkAreaProperties;

@Version("%full_filespec: InternalProject.java,36:java:J#1 %")
public interface InternalProject extends Project
{
	/**
	 * Takes the project and directory explicitly, plus flags for subdirectories, default-baseline
	 * handling and verbosity; messages go to the two listeners, and a SessionLocator session id is
	 * passed along.
	 */
	void updateMembers_internal(
		ClientSessionContext clientSession, Project project, Directory dirToUpdate, boolean includeSubdirectories,
		boolean atRevisionIsStillDefaultBaseline, boolean verbose, RemoteMessageListener testListener,
		RemoteMessageListener errorListener, SessionLocator.SessionId sessionId
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Same shape as updateMembers_internal, minus the baseline flag.
	 */
	void undoUpdateMembers_internal(
		ClientSessionContext clientSession, Project project, Directory dirToUpdate, boolean includeSubdirectories,
		boolean verbose, RemoteMessageListener testListener, RemoteMessageListener errorListener, SessionLocator.SessionId sessionId
	) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * All sync options travel in the ProjectSyncCmd object.
	 */
	void sync(ClientSessionContext clientSession, ProjectSyncCmd cmd) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes the project, task and work area path, plus flags for recursion, empty archives,
	 * directories, children and subdirectories; the state name, transition filter, comment and
	 * useRegistryState are passed as given.
	 */
	void checkIn_internal(
		ClientSessionContext clientSession, Project project, Task task, String workarea, boolean recurse,
		String stateName, boolean checkinEmptyArchives, boolean ignoreDirs, boolean ignoreChildren, boolean subDir, 
		String checkinTransitionFilter, String comment, boolean useRegistryState
	) throws BusinessLogicException, ServerCommunicationException;

	/** @param errorListener Not null. Must return true, otherwise the call will be stopped. */
	void setWorkAreaProperties(
		ClientSessionContext clientSession, WorkAreaProperties properties, boolean stripUnmatchedElements,
		RemoteMessageListener errorListener
	) throws BusinessLogicException, ServerCommunicationException;
}
