/*
 * Builds and runs a command that asks the server for the task conflicts of a project grouping and
 * returns them as a list of TaskConflict. Callers configure an OptionalParameters holder through
 * chained setters, each returning this. executeImpl then wraps the grouping, the context, that
 * holder, the listeners and the session id in a ServerCall and hands it to
 * serverSide.callOnServer. ServerCall.call normalizes the two attribute lists, packs every input
 * into a positional argument array for api_get_task_conflicts of project_grouping_api, and narrows
 * each returned ProjectConflict to TaskConflict.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.TaskConflict;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetTaskConflictsCmdImpl.java,6:java:BJ#1 %")
public class ProjectGroupingGetTaskConflictsCmdImpl extends
		StoppableProgressingMessagingCmd implements
		ProjectGroupingGetTaskConflictsCmd {

	public static final long				serialVersionUID	= 1L;
	@com.torlavex.cm.annotations.SuppressWarnings
	private ProjectGrouping	projectGrouping;
	private ClientSessionContext			context;

	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	
	/**
	 * Groups the optional settings into one Serializable object so ServerCall can take them as a
	 * single reference, and any field added here must itself be serializable for the holder to
	 * serialize. Unset attribute lists default to empty lists and includeSubprojects defaults to
	 * false.
	 */
	private static class OptionalParameters implements Serializable{
		public static final long serialVersionUID = 1L;
		private boolean includeSubprojects;
		private Collection<String> objectReturnAttributes = Collections
			.emptyList();
		private Collection<String> taskReturnAttributes = Collections
			.emptyList();
	}
	
	/**
	 * The same instance, not a copy, is passed to each ServerCall, so whatever the setters have
	 * stored by execution time is what the server receives.
	 */
	private OptionalParameters optionals = new OptionalParameters();

	public ProjectGroupingGetTaskConflictsCmdImpl(ClientSessionContext context,
			ProjectGrouping projectGrouping, ServerSideExecutor serverSide, RemoteSessionLocator locator){
		super(locator);
		this.context = context;
		this.projectGrouping = projectGrouping;
		this.serverSide = serverSide;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProjectGrouping getProjectGrouping() {
		return this.projectGrouping;
	}

	private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
		public static final long serialVersionUID = 1L;
		private final ClientSessionContext context;
		@com.torlavex.cm.annotations.SuppressWarnings
		private final ProjectGrouping projectGrouping;
		private final OptionalParameters optionals;
		private final SessionLocator.SessionId sessionId;

		public ServerCall(ClientSessionContext context,
				ProjectGrouping projectGrouping, OptionalParameters optionals,
				RemoteProgressListener progressListener,
				RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
			super(progressListener, messageListener);
			this.context = context;
			this.projectGrouping = projectGrouping;
			this.optionals = optionals;
			this.sessionId = sessionId;
		}
		
		/**
		 * Attributes are normalized once, and the same normalized lists go both into the request
		 * and into the result conversion, so conflicts are built with the attribute names actually
		 * requested. query, firstResult and maxResults come from whoever invokes call and are
		 * forwarded unchanged as the last three arguments.
		 */
		@Override
		public Object call(String query, Integer firstResult, Integer maxResults) throws BusinessLogicException, ServerCommunicationException{
						
			List<String> objectReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.objectReturnAttributes);
			List<String> taskReturnAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);

			// Arguments are positional, so their order must match the remote function's parameter
			// order. Reordering or inserting an entry changes what each server parameter receives.
			final RFC_Argument args[] =
			{ JrfcConverter.asCv(projectGrouping),
				Acc_Boolean.getBoolean(optionals.includeSubprojects),
				JrfcConverter.asAccStringArray(objectReturnAttributes),
				JrfcConverter.asAccStringArray(taskReturnAttributes),
					JrfcConverter.asAccString(query),
					new Acc_Integer(firstResult),
					new Acc_Integer(maxResults)};

			List<ProjectConflict<? extends ControlledObject>> conflicts = AccentCaller.returnProjectConflictsCancellable(context,
					"project_grouping_api", "api_get_task_conflicts", args,
					objectReturnAttributes, taskReturnAttributes, sessionId);
			
			// cast each element separately instead of casting the whole list
			List<TaskConflict> taskConflicts = new ArrayList<TaskConflict>(conflicts.size());
			// An element that is not a TaskConflict fails here with ClassCastException while the
			// new list is filled, not later when the caller reads it.
			for(ProjectConflict conflict : conflicts)
				taskConflicts.add((TaskConflict)conflict);
			
			return taskConflicts;
		}
	}

	@Override
	protected Object executeImpl(RemoteProgressListener progressLister, 
			RemoteMessageListener messageConsumer, SessionLocator.SessionId sessionId)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// A fresh ServerCall is built on every execution, capturing the current optionals
		// reference together with this run's listeners and session id.
		return serverSide.callOnServer(new ServerCall(context, projectGrouping, optionals, progressLister, messageConsumer, sessionId));
	}
	
	@Override
	public List<TaskConflict> execute() throws BusinessLogicException, ServerCommunicationException {
		// Unchecked cast; it relies on executeTemplate yielding the List of TaskConflict that
		// ServerCall.call builds element by element.
		return (List<TaskConflict>)executeTemplate();
	}
	
	@Override
	public boolean isIncludeSubprojects(){
		return optionals.includeSubprojects;
	}
	
	@Override
	public ProjectGroupingGetTaskConflictsCmd setIncludeSubprojects(boolean includeSubprojects) {
		this.optionals.includeSubprojects = includeSubprojects;
		return this;
	}
	
	@Override
	public ProjectGroupingGetTaskConflictsCmd setObjectReturnAttributes(Collection<String> objectReturnAttributes){
		// The caller's collection is stored as is, not copied, so changes the caller makes to it
		// before execution reach the request; setTaskReturnAttributes behaves the same way.
		this.optionals.objectReturnAttributes = objectReturnAttributes;
		return this;
	}
	
	@Override
	public ProjectGroupingGetTaskConflictsCmd setTaskReturnAttributes(Collection<String> taskReturnAttributes){
		this.optionals.taskReturnAttributes = taskReturnAttributes;
		return this;
	}
}
