/*
 * Deletes a list of directory entries from a project on the server, as a stoppable command that
 * reports progress and messages. The constructor fixes the entries and the project, and setTask
 * can add a task before the command runs. execute hands off to the inherited executeTemplate.
 * executeImpl packs the context, the parameters, the task, the listeners and the session id into a
 * ServerCall and passes it to the ServerSideExecutor. That call sends one cancellable
 * api_delete_directory_entries request and yields no value.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectDeleteDirectoryEntriesCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ProjectDeleteDirectoryEntriesCmdImpl.java,1:java:BJ#1 %")
public class ProjectDeleteDirectoryEntriesCmdImpl extends StoppableProgressingMessagingCmd implements ProjectDeleteDirectoryEntriesCmd {
	public static final long serialVersionUID = 1;
	/**
	 * Keeps the two mandatory inputs together so that ServerCall can take them as one serializable
	 * object. The constructor replaces the default empty list with the caller's list.
	 */
	private static class RequiredParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private List<DirectoryEntry> entries = new ArrayList<DirectoryEntry>();
		@com.torlavex.cm.annotations.SuppressWarnings
		private Project project;
	}
	private RequiredParameters required = new RequiredParameters();
	private ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	/**
	 * Null unless setTask is called. executeImpl reads it when it builds the ServerCall, so
	 * setTask must come before execute to have any effect.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private Task task; // Optional
	
	public ProjectDeleteDirectoryEntriesCmdImpl(ClientSessionContext xcontext, List<DirectoryEntry>xentries, Project xproject, ServerSideExecutor xserverSide, RemoteSessionLocator xremoteSessionLocator) {
		super(xremoteSessionLocator);
		this.context = xcontext;
		this.serverSide = xserverSide;
		this.required.project = xproject;
		// Stores the caller's list itself, not a copy, so changes the caller makes to that list
		// before execution reach the request.
		this.required.entries = xentries;
	}

	/**
	 * A static nested class holds no reference to the enclosing command, so it carries only the
	 * values the remote call needs.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		private final RequiredParameters required;
		@com.torlavex.cm.annotations.SuppressWarnings
		private Task task; // Optional
		private final SessionId sessionId;

		public ServerCall(ClientSessionContext xcontext, RequiredParameters xrequired, Task xtask, RemoteProgressListener xprogressListener, RemoteMessageListener xmessageListener, SessionId xsessionId) {
			super(xprogressListener, xmessageListener);
			this.context = xcontext;
			this.required = xrequired;
			this.task = xtask;
			this.sessionId = xsessionId;
		}
		public Object call(String jobId, Integer progressCount, Integer progressTotal) throws BusinessLogicException, ServerCommunicationException  {
			// The request sends the values in array order: the entries, the project, the task
			// (possibly null), then the jobId and the two progress counters handed to call.
			// Reordering the array changes which value each position receives.
			RFC_Argument[] args = new RFC_Argument[]{  
				 	JrfcConverter.asJBSiteArr(required.entries)
				 	, JrfcConverter.asCv(required.project)
				 	, JrfcConverter.asCv(task)
				 	, JrfcConverter.asAccString(jobId)
				 	, new Acc_Integer(progressCount)
				 	, new Acc_Integer(progressTotal)
			};  
			// The remote function returns nothing, so call returns null. The sessionId that
			// executeImpl received travels with the request.
			AccentCaller.returnVoidCancellable(context, "apiproj", "api_delete_directory_entries", args, sessionId);
			return null;
		}
	}
	
	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionId remoteId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// Captures the task reference as it is at this moment. The RequiredParameters object is
		// shared with the command, not copied.
		ServerCall serverToExecute = new ServerCall(context, required, task, progressListener, messageListener, remoteId);
		serverSide.callOnServer(serverToExecute);
		return null;
	}
	@com.torlavex.cm.annotations.SuppressWarnings("unchecked")
	public void execute() throws BusinessLogicException, ServerCommunicationException {
		executeTemplate();
	}

	/**
	 * Returns this, so the calls can be chained, as in cmd.setTask(t).execute().
	 */
	public ProjectDeleteDirectoryEntriesCmd setTask(Task task) {
		this.task = task;
		return this;
	}
}
