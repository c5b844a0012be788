/*
 * Requests task information for a project grouping from the server through a configurable command.
 * The setters record four inclusion flags and the task attributes to return in one
 * OptionalParameters holder, and each returns the command so calls can be chained. execute runs
 * the inherited template, which supplies a message listener and session id to executeImpl.
 * executeImpl bundles the context, grouping, holder, listener and session id into a ServerCall and
 * passes it to the server-side executor. There the call converts these values into RFC arguments
 * and invokes "api_get_all_tasks_info" on "project_grouping_api". Settings must be made before
 * execute to be included in the call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableMessagingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetTasksInfoCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectGroupingGetTasksInfoCmdImpl.java,1:java:BJ#1 %")
public class ProjectGroupingGetTasksInfoCmdImpl extends StoppableMessagingCmd implements ProjectGroupingGetTasksInfoCmd {
    /**
     * Serializable so it can travel inside ServerCall; every flag starts false and the attribute
     * list starts empty, so a command with no setters called sends four false flags and an empty
     * attribute list.
     */
    private static class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1L;
        private boolean includeSavedTasks;
        private boolean includeAddedTasks;
        private boolean includeRemovedTasks;
        private boolean includeTasksOnTopOfBaseline;
        private Collection<String> taskReturnAttributes = Collections.emptyList();
    }

    /**
     * Captures everything the server side needs in final fields at construction, so the call
     * carries its own context, grouping, settings, listener and session id.
     */
    private static class ServerCall extends ServerOnlyCallable.WithMessages {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        @com.torlavex.cm.annotations.SuppressWarnings
        private final ProjectGrouping projectGrouping;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context,
                          ProjectGrouping projectGrouping,
                          OptionalParameters optionals,
                          RemoteMessageListener messageListener,
                          SessionLocator.SessionId sessionId) {
            super(messageListener);
            this.context = context;
            this.projectGrouping = projectGrouping;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String where, Integer recordFetchOffset) throws BusinessLogicException, ServerCommunicationException {
            // The same normalized list is used to build the argument array and to read the result,
            // so both see the attributes in the same order.
            List taskAttributes = AccentCaller.getNormalizedAttributesWithType(optionals.taskReturnAttributes);
            // The order is positional: grouping, added, saved, removed, on-top-of-baseline,
            // attributes, where clause, fetch offset; note that added comes before saved, unlike
            // the field order, so reordering these entries changes what the server receives.
            RFC_Argument[] args = {
                    JrfcConverter.asCv(projectGrouping),
                    Acc_Boolean.getBoolean(optionals.includeAddedTasks),
                    Acc_Boolean.getBoolean(optionals.includeSavedTasks),
                    Acc_Boolean.getBoolean(optionals.includeRemovedTasks),
                    Acc_Boolean.getBoolean(optionals.includeTasksOnTopOfBaseline),
                    JrfcConverter.asAccStringArray(taskAttributes),
                    JrfcConverter.asAccString(where),
                    new Acc_Integer(recordFetchOffset)
            };
            // The session id and the normalized attribute list are passed along so the result can
            // be tied to this session and decoded by attribute.
            return AccentCaller.returnProjectGroupingTasksInfo(context, "project_grouping_api", "api_get_all_tasks_info", args, taskAttributes, sessionId);
        }
    }

    public static final long serialVersionUID = 1L;

    private ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private ProjectGrouping projectGrouping;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    /**
     * One holder per command, changed in place by the setters and shared by reference with each
     * ServerCall.
     */
    private OptionalParameters optionals = new OptionalParameters();

    public ProjectGroupingGetTasksInfoCmdImpl(final ClientSessionContext context, final ProjectGrouping projectGrouping, ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator) {
        super(sessionLocator);
        this.context = context;
        this.projectGrouping = projectGrouping;
        this.serverSide = serverSide;
    }

    @Override
    protected Object executeImpl(RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // A new ServerCall is built on each execution, so it picks up whatever settings the holder
        // holds at that moment.
        return serverSide.callOnServer(new ServerCall(context, projectGrouping, optionals, messageListener, sessionId));
    }

    @Override
    public ProjectGrouping.ProjectGroupingTasksInfo execute() throws BusinessLogicException, ServerCommunicationException {
        // The cast depends on the server call's result coming back unchanged through
        // executeTemplate.
        return (ProjectGrouping.ProjectGroupingTasksInfo) executeTemplate();
    }

    @Override
    public ProjectGroupingGetTasksInfoCmd setIncludeSavedTasks(boolean includeSavedTasks) {
        optionals.includeSavedTasks = includeSavedTasks;
        return this;
    }

    @Override
    public ProjectGroupingGetTasksInfoCmd setIncludeAddedTasks(boolean includeAddedTasks) {
        optionals.includeAddedTasks = includeAddedTasks;
        return this;
    }

    @Override
    public ProjectGroupingGetTasksInfoCmd setIncludeRemovedTasks(boolean includeRemovedTasks) {
        optionals.includeRemovedTasks = includeRemovedTasks;
        return this;
    }

    @Override
    public ProjectGroupingGetTasksInfoCmd setIncludeTasksOnTopOfBaseline(boolean includeTasksOnTopOfBaseline) {
        optionals.includeTasksOnTopOfBaseline = includeTasksOnTopOfBaseline;
        return this;
    }

    @Override
    public ProjectGroupingGetTasksInfoCmd setReturnAttributes(Collection<String> taskReturnAttributes) {
        // The given collection is stored as is, with no copy, so later changes to it by the caller
        // before execute are seen; passing null replaces the empty default.
        optionals.taskReturnAttributes = taskReturnAttributes;
        return this;
    }
}
