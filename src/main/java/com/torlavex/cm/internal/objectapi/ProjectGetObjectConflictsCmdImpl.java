/*
 * Fetches a project's versioned-object conflicts from the server as a stoppable command that
 * reports progress and messages. Setters fill a shared option holder, and execute hands off to the
 * inherited executeTemplate. executeImpl builds a ServerCall from the context, the project and the
 * options and hands it to the ServerSideExecutor. The call normalizes both attribute collections,
 * sends Api_getObjectConflicts and casts every conflict in the reply to VersionedObjectConflict
 * before returning the resulting list.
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
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGetObjectConflictsCmdImpl.java,6:java:BJ#1 %")
public class ProjectGetObjectConflictsCmdImpl extends StoppableProgressingMessagingCmd implements ProjectGetObjectConflictsCmd {
	public static final long serialVersionUID = 1;

	@com.torlavex.cm.annotations.SuppressWarnings
	private Project project;
	private ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	/**
	 * Starts with subprojects excluded and both attribute collections empty. Task attributes are
	 * sent too, even though only object conflicts are returned.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1;
		private boolean includeSubprojects;
		private Collection<String> objectReturnAttributes = Collections.emptyList();
		private Collection<String> taskReturnAttributes = Collections.emptyList();
	}
	/**
	 * This one instance is shared with each ServerCall, so values set before execute are the ones
	 * the request uses.
	 */
	private OptionalParameters optionals = new OptionalParameters();	

	public ProjectGetObjectConflictsCmdImpl(ClientSessionContext xcontext, Project xproject, ServerSideExecutor xserverSide, RemoteSessionLocator xsessionLocator) {
		super(xsessionLocator);
		this.context = xcontext;
		this.project = xproject;
		this.serverSide = xserverSide;
	}
	public Project getProject() {
		return project;
	}
	
	/**
	 * Static, so it carries no reference to the command, only the values copied in through its
	 * constructor.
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
		public Object call(String jobId, Integer progressCount, Integer progressTotal) throws BusinessLogicException, ServerCommunicationException {
			// Each collection is normalized once. Both results go into the request and again into
			// returnProjectConflictsCancellable with the reply.
			List<String> normalizedObjectReturnAttrs = AccentCaller.getNormalizedAttributesWithType(optionals.objectReturnAttributes);
			List<String> normalizedTaskReturnAttrs = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes); 
			// The request sends the values in array order: project, subproject flag, object
			// attributes, task attributes, jobId, then the progress counters given to call.
			RFC_Argument[] args = new RFC_Argument[]{  
				 	JrfcConverter.asCv(project)
				 	, Acc_Boolean.getBoolean(optionals.includeSubprojects)
				 	, JrfcConverter.asAccStringArray(normalizedObjectReturnAttrs)
				 	, JrfcConverter.asAccStringArray(normalizedTaskReturnAttrs)
				 	, JrfcConverter.asAccString(jobId)
				 	, new Acc_Integer(progressCount)
				 	, new Acc_Integer(progressTotal)
			};  
			List<ProjectConflict<?>> responses = AccentCaller.returnProjectConflictsCancellable(
					context, "apiproj", "Api_getObjectConflicts", args
					, normalizedObjectReturnAttrs, normalizedTaskReturnAttrs
					, sessionId);

			// Sized to the reply. For example, 4 conflicts give an ArrayList of capacity 4 that
			// never regrows while the loop fills it.
			List<VersionedObjectConflict> result = new ArrayList<VersionedObjectConflict>(responses.size());
			// Each element must be a VersionedObjectConflict. Any other ProjectConflict would
			// raise ClassCastException and end the call, because the list is not filtered.
			for (ProjectConflict<?> projectConflict : responses) {
				result.add((VersionedObjectConflict)projectConflict);
			}
			return result;
		}
	}

	protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionId remoteId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		ServerCall serverToExecute = new ServerCall(context, project, optionals, progressListener, messageListener, remoteId);
		// Returns whatever callOnServer gives back from ServerCall.call, without conversion.
		Object result=serverSide.callOnServer(serverToExecute);
		return result;
	}
	
	/**
	 * The unchecked cast is sound only while executeTemplate yields the list built in call.
	 */
	@SuppressWarnings("unchecked")
	public List<VersionedObjectConflict> execute() throws BusinessLogicException, ServerCommunicationException {
		return (List<VersionedObjectConflict>) executeTemplate();
	}

	public boolean isIncludeSubprojects() {
		return optionals.includeSubprojects;
	}

	/**
	 * Stored in the shared options and sent as an Acc_Boolean in the second request position.
	 */
	public ProjectGetObjectConflictsCmd setIncludeSubprojects(boolean xincludeSubprojects) {
		this.optionals.includeSubprojects = xincludeSubprojects;
		return this;
	}

	/**
	 * Stores the caller's collection itself, so changes made to it before execute are seen when
	 * call normalizes it.
	 */
	public ProjectGetObjectConflictsCmd setObjectReturnAttributes(Collection<String> attributes) {
		this.optionals.objectReturnAttributes = attributes;
		return this;
	}
	/**
	 * Stored as given and normalized only when call runs, like the object attributes.
	 */
	public ProjectGetObjectConflictsCmd setTaskReturnAttributes(Collection<String> attributes) {
		this.optionals.taskReturnAttributes = attributes;
		return this;
	}
}
