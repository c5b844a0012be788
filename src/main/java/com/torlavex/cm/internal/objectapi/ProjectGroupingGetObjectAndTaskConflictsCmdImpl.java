/*
 * Asks the server for object and task conflicts within a project grouping and returns them as a
 * list of ProjectConflict. Setters write into one OptionalParameters holder. executeImpl passes
 * that holder, the listeners and the session id to a new ServerCall, which it hands to the
 * server-side executor. ServerCall.call normalizes the object and task attribute lists and builds
 * a positional argument array. It returns the list produced by the conflict call unchanged, and
 * execute() casts that list to the declared type.
 */
package com.torlavex.cm.internal.objectapi;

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
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.update.ProjectConflict;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetObjectAndTaskConflictsCmdImpl.java,5:java:BJ#1 %")
public class ProjectGroupingGetObjectAndTaskConflictsCmdImpl
    extends StoppableProgressingMessagingCmd
    implements ProjectGroupingGetObjectAndTaskConflictsCmd {

	public static final long serialVersionUID = 1L;

	@com.torlavex.cm.annotations.SuppressWarnings
    private ProjectGrouping projectGrouping;
    private ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

	/**
	 * Holds the settings that ServerCall reads when it runs. Both attribute lists default to
	 * empty, so normalization has input when neither setter is called.
	 */
	private static class OptionalParameters implements Serializable {
		public static final long serialVersionUID = 1L;
		private boolean includeSubprojects;
		private Collection<String>	objectReturnAttributes = Collections.<String>emptyList();
		private Collection<String>	taskReturnAttributes = Collections.<String>emptyList();
    }

    /**
     * Shared by reference with each ServerCall, so the values set before the call runs are the
     * ones sent.
     */
    private OptionalParameters optionals = new OptionalParameters();

    /**
     * Apart from handing the locator to the superclass, the constructor only stores its arguments.
     */
    public ProjectGroupingGetObjectAndTaskConflictsCmdImpl(
            ClientSessionContext context,
            ProjectGrouping projectGrouping,
            ServerSideExecutor serverSide,
            RemoteSessionLocator locator) {
        super(locator);

        this.context = context;
        this.projectGrouping = projectGrouping;
        this.serverSide = serverSide;
    }

    @Override
    public ProjectGrouping getProjectGrouping() {
        return projectGrouping;
    }

	/**
	 * Bundles the grouping, the settings, the listeners and the session id for the server-side
	 * executor, which invokes call().
	 */
	private static class ServerCall
            extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        @com.torlavex.cm.annotations.SuppressWarnings
        private final ProjectGrouping projectGrouping;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(
                ClientSessionContext context,
                ProjectGrouping projectGrouping,
                OptionalParameters optionals,
                RemoteProgressListener progressListener,
                RemoteMessageListener messageListener,
                SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);

            this.context = context;
            this.projectGrouping = projectGrouping;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

		@Override
        public Object call(String query, Integer offset, Integer limit)
                throws BusinessLogicException,
                        ServerCommunicationException {

        	// Each attribute list is normalized once and reused: it is sent as an argument and
        	// handed to the result builder with the same values.
        	List objectAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.objectReturnAttributes);
        	List taskAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);

            // The seven arguments are positional: grouping, subproject flag, object attributes,
            // task attributes, query, offset, limit. Reordering them shifts every later value into
            // the wrong slot.
            RFC_Argument[] arguments = new RFC_Argument[] {
                    JrfcConverter.asCv(projectGrouping),
                    Acc_Boolean.getBoolean(optionals.includeSubprojects),
                    JrfcConverter.asAccStringArray(objectAttributes),
                    JrfcConverter.asAccStringArray(taskAttributes),
                    JrfcConverter.asAccString(query),
                    new Acc_Integer(offset),
                    new Acc_Integer(limit),
                };

            // The list from the server call is returned as is, with no check on its element types
            // at this point.
            @SuppressWarnings("rawtypes")
			List result =
                AccentCaller.returnProjectConflictsCancellable(
                        context,
                        "project_grouping_api",
                        "api_get_object_and_task_conflicts",
                        arguments,
                        objectAttributes,
                        taskAttributes,
                        sessionId);
            return result;
        }
    }

	@Override protected Object executeImpl(
            RemoteProgressListener progressListener,
            RemoteMessageListener messageListener,
            SessionLocator.SessionId id)
                throws BusinessLogicException,
                        ServerCommunicationException,
                        RemoteException {
        // A new ServerCall is built for every execution, and whatever the executor returns goes
        // back to the caller unchanged.
        return serverSide.callOnServer(
                new ServerCall(
                        context,
                        projectGrouping,
                        optionals,
                        progressListener,
                        messageListener,
                        id));
    }

	@Override
    public List<ProjectConflict<? extends ControlledObject>> execute()
			throws BusinessLogicException, ServerCommunicationException {
		// This is a raw cast to the declared generic list; element types are not checked until an
		// element is used.
		return (List) executeTemplate();
    }

	@Override
	public boolean isIncludeSubprojects() {
		return optionals.includeSubprojects;
	}

	/**
	 * Each setter overwrites one holder field and returns this, so settings can be chained before
	 * execute().
	 */
	@Override
	public ProjectGroupingGetObjectAndTaskConflictsCmd setIncludeSubprojects(
			boolean includeSubprojects) {
		optionals.includeSubprojects = includeSubprojects;
		return this;
	}

	@Override
	public ProjectGroupingGetObjectAndTaskConflictsCmd
			setObjectReturnAttributes(
					Collection<String> attributes) {
		optionals.objectReturnAttributes = attributes;
		return this;
	}

	@Override
	public ProjectGroupingGetObjectAndTaskConflictsCmd setTaskReturnAttributes(
			Collection<String> attributes) {
		optionals.taskReturnAttributes = attributes;
		return this;
	}
}
