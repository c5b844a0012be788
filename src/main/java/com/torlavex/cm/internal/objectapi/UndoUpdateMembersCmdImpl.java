package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingProgressMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;

import java.rmi.RemoteException;

/**
 * Undo Update Members command.
 * 
 */
@Version("%full_filespec: UndoUpdateMembersCmdImpl.java,BJ#25:java:J#1 %")
public class UndoUpdateMembersCmdImpl
		extends StoppableMessagingProgressMessagingCmd
		implements
			ProjectUndoUpdateMembersCmd {
	/**
	 * Flags default to false and are read only when the command executes, so setter calls after
	 * one run affect only later runs.
	 */
	private static final long serialVersionUID = 1L;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final InternalProject project;
	private final ClientSessionContext context;

	@com.torlavex.cm.annotations.SuppressWarnings
	private Directory directory;
	private boolean includeSubprojects = false;
	private boolean verbose = false;

	/**
	 * Create an UndoUpdateMembers command
	 * 
	 * @param context
	 *            the current session context
	 * @param projectPrivate
	 *            the project the updateMembers command was applied to
	 * @param locator
	 *            the remote session locator lets us identify and kill commands
	 *            created in the correct client session. Requires getting client
	 *            RFC_Session which in turn gives us the UserSession
	 */
	public UndoUpdateMembersCmdImpl(
			final ClientSessionContext context,
			final InternalProject projectPrivate,
			final RemoteSessionLocator locator) {
		// The locator ties this command to its client session so it can be identified and stopped.
		super(locator);
		this.context = context;
		this.project = projectPrivate;
	}

	/**
	 * @return the project the command is applied to
	 */
	@Override
	public InternalProject getProject() {
		return project;
	}

	/**
	 * @return the directory the command is applied to
	 */
	@Override
	public Directory getDirectory() {
		return directory;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectUndoUpdateMembersCmd setDirectory(Directory dir) {
		directory = dir;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isIncludeSubprojects() {
		return includeSubprojects;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ProjectUndoUpdateMembersCmd setIncludeSubprojects(
			final boolean includeSubprojects) {
		this.includeSubprojects = includeSubprojects;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isVerbose() {
		return verbose;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final ProjectUndoUpdateMembersCmd setVerbose(final boolean verbose) {
		this.verbose = verbose;
		return this;
	}

	/**
	 * Execute the command.
	 * @param progressListenerProxy 
	 * @param messageListenerProxy 
	 */
	@Override
	protected Object executeImpl(
			final RemoteMessageListener progressListenerProxy,
			final RemoteMessageListener messageListenerProxy,
			final SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
        // The project is both the receiver and the first project argument. directory is null
        // unless setDirectory was called, and it is passed on as is. The arguments are positional;
        // unlike the update command, there is no replaceSubprojects argument.
        project.undoUpdateMembers_internal(
        		context,
        		project,
                directory,
                includeSubprojects,
                verbose,
                progressListenerProxy,
                messageListenerProxy,
                sessionId);
		// There is no result; execute is void and only runs the template.
		return null;
	}

	@Override
	public void execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The template supplies the listener proxies and session id to executeImpl.
		executeTemplate();
	}
}
