/*
 * Refreshes the baseline and tasks of a list of projects through a single collection operation on
 * the server. execute runs the inherited executeTemplate, which calls executeImpl with progress
 * and message listeners and a session id. executeImpl packs the context, projects and those
 * listeners into a serializable ServerCall and hands it to the server-side executor. On the
 * server, ServerCall.call builds the argument array and invokes the cancellable remote collection
 * function. A CollectionOperationException from the template is passed, with the project list, to
 * CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectRefreshBaselineAndTasksCmdImpl.java,1:java:J#1 %")
public class ProjectRefreshBaselineAndTasksCmdImpl extends StoppableProgressingMessagingCmd implements ProjectRefreshBaselineAndTasksCmd {

    public static final long serialVersionUID = 1L;

    /**
     * The constructor overwrites this default with whatever list it receives, so the empty list
     * only matters before construction finishes.
     */
    private List<? extends Project> projects = Collections.emptyList();

    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    public ProjectRefreshBaselineAndTasksCmdImpl(ClientSessionContext context, List<? extends Project> projects, ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.projects = projects;
        this.serverSide = serverSide;
    }

    /**
     * Serializable unit of work that runs on the server side; it carries its own copies of the
     * context, project list and session id, because the outer command object does not travel with
     * it.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        private List<? extends Project> projects = Collections.emptyList();
        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, List<? extends Project> projects, RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);

            this.context = context;
            this.projects = projects;
            this.sessionId = sessionId;

        }

        @Override
        public Object call(String progressLabel, Integer progressMinimum, Integer progressMaximum) throws BusinessLogicException, ServerCommunicationException {

            // Passing null asks for the normalized attribute list without a type filter; the
            // server uses these names for the objects it reports on.
            List<String> attributes = AccentCaller.getNormalizedAttributesWithType(null);

            // @formatter:off
            RFC_Argument[] args = new RFC_Argument[]{ 
                    JrfcConverter.asCvArray((Collection) projects), 
                    JrfcConverter.asAccStringArray(attributes), 
                    JrfcConverter.asAccString(progressLabel), 
                    new Acc_Integer(progressMinimum), 
                    new Acc_Integer(progressMaximum)
            };
            // @formatter:on


            AccentCaller.returnVoidCollectionOperationCancellable(context, "api_obj_collection", "api_project_refresh_baseline_and_tasks", args, projects, sessionId);

            // The remote operation has no result, and executeImpl ignores the value returned here.
            return null;

        }

    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException{

        // The session id supplied by the template goes into the server call so that stopping the
        // command can cancel the running remote operation.
        serverSide.callOnServer(new ServerCall(context, projects, progressListener, messageListener, sessionId));

        return null;
    }

    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException {

        try {
            executeTemplate();
        } catch (CollectionOperationException e) {
            // Failures that cover several projects come in as a CollectionOperationException; the
            // helper receives the project list so it can decide which exception reaches the
            // caller.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, projects);
        }

    }

}
