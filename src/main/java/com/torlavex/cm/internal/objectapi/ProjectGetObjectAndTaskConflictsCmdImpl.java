/*
 * Fetches a project's conflicts from the server through one request that covers both objects and
 * tasks. It runs as a stoppable command that reports progress and messages. Callers set options
 * through the chained setters and then call execute, which hands off to the inherited
 * executeTemplate. executeImpl wraps the context, the project and the shared option holder into a
 * ServerCall and gives it to the ServerSideExecutor. The call normalizes the requested attribute
 * names, sends Api_getObjectAndTaskConflicts and returns the list it gets back without narrowing
 * it to one conflict type.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.update.ProjectConflict;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGetObjectAndTaskConflictsCmdImpl.java,5:java:BJ#1 %")
public class ProjectGetObjectAndTaskConflictsCmdImpl extends StoppableProgressingMessagingCmd implements ProjectGetObjectAndTaskConflictsCmd {
	public static final long serialVersionUID = 1;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final Project project;
	private final ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	/**
	 * Starts with subprojects excluded and both attribute collections empty. A command on which no
	 * setter was called sends these defaults.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1;
		private boolean includeSubprojects;
		private Collection<String> objectReturnAttributes = Collections.emptyList();
		private Collection<String> taskReturnAttributes = Collections.emptyList();
	}
	/**
	 * This one instance is passed to every ServerCall built by executeImpl, so setter changes made
	 * before execute are what the call reads.
	 */
	private OptionalParameters optionals = new OptionalParameters();	

	public ProjectGetObjectAndTaskConflictsCmdImpl(ClientSessionContext xcontext, Project xproject, ServerSideExecutor xserverSide, RemoteSessionLocator xsessionLocator) {
		super(xsessionLocator);
		this.context = xcontext;
		this.project = xproject;
		this.serverSide = xserverSide;
	}
	
	public Project getProject() {
		return project;
	}
	
	/**
	 * Static, so it holds no reference to the command. It carries the context, the project, the
	 * options and the session id to the server side.
	 */
	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1;
		private final ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final Project project;
		private final OptionalParameters optionals;
		private final SessionId sessionId;
		public ServerCall(ClientSessionContext xcontext, Project xproject, OptionalParameters xoptionals, RemoteProgressListener xprogressListener, RemoteMessageListener xmessageListener, SessionId xsessionId) {
			super(xprogressListener, xmessageListener);
			this.context = xcontext;
			this.project = xproject;
			this.optionals = xoptionals;
			this.sessionId = xsessionId;
		}
		public Object call(String jobId, Integer progressCount, Integer progressTotal) throws BusinessLogicException, ServerCommunicationException  {
			// Normalizes each attribute collection once. The same two lists are used twice: in the
			// request arguments and again as inputs to returnProjectConflictsCancellable alongside
			// the reply.
			List<String> normalizedObjectReturnAttrs = AccentCaller.getNormalizedAttributesWithType(optionals.objectReturnAttributes);
			List<String> normalizedTaskReturnAttrs = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);
			// The request sends the values in array order: project, subproject flag, object
			// attributes, task attributes, jobId, then the two progress counters. Swapping the two
			// attribute arrays would request object attributes for tasks and the reverse.
			RFC_Argument[] args = new RFC_Argument[]{  
				 	JrfcConverter.asCv(project)
				 	, Acc_Boolean.getBoolean(optionals.includeSubprojects)
				 	, JrfcConverter.asAccStringArray(normalizedObjectReturnAttrs)
				 	, JrfcConverter.asAccStringArray(normalizedTaskReturnAttrs)
			 		, JrfcConverter.asAccString(jobId)
				 	, new Acc_Integer(progressCount)
				 	, new Acc_Integer(progressTotal)
			};  
			// The list is returned as received, so its elements may be any ProjectConflict
			// subtype. The object-only and task-only commands cast each element of this same kind
			// of list instead.
			List<ProjectConflict<?>> result=AccentCaller.returnProjectConflictsCancellable(context, "apiproj", "Api_getObjectAndTaskConflicts", args
					, normalizedObjectReturnAttrs, normalizedTaskReturnAttrs, sessionId);
			return result;
		}
	}

	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionId remoteId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		ServerCall serverToExecute = new ServerCall(context, project, optionals, progressListener, messageListener, remoteId);
		// Whatever ServerCall.call returned comes back from callOnServer as a plain Object and is
		// passed up unchanged.
		Object result=serverSide.callOnServer(serverToExecute);
		return result;
	}
	
	/**
	 * The unchecked cast holds only while executeTemplate yields the list that ServerCall.call
	 * built.
	 */
	@SuppressWarnings("unchecked")
	public List<ProjectConflict<? extends ControlledObject>> execute() throws BusinessLogicException, ServerCommunicationException {
		return (List<ProjectConflict<? extends ControlledObject>>) executeTemplate();
	}

	public boolean isIncludeSubprojects() {
		return optionals.includeSubprojects;
	}

	public ProjectGetObjectAndTaskConflictsCmd setIncludeSubprojects(boolean xincludeSubprojects) {
		this.optionals.includeSubprojects = xincludeSubprojects;
		return this;
	}

	/**
	 * Stores the given collection itself. Normalization happens only inside ServerCall.call.
	 */
	public ProjectGetObjectAndTaskConflictsCmd setObjectReturnAttributes(Collection<String> attributes) {
		this.optionals.objectReturnAttributes = attributes;
		return this;
	}
	/**
	 * Stores the given collection itself; it is normalized later, in call, just as the object
	 * attributes are.
	 */
	public ProjectGetObjectAndTaskConflictsCmd setTaskReturnAttributes(Collection<String> attributes) {
		this.optionals.taskReturnAttributes = attributes;
		return this;
	}
}
