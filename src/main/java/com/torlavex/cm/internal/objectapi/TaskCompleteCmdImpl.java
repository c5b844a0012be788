/*
 * Completes a task on the server with progress reporting. Setters record an optional comment,
 * whether it replaces the existing one, and an optional change request; execute() delegates to the
 * inherited executeTemplate(). executeImpl(), given a remote progress listener, first relates the
 * task to the change request if one was set, then bundles the values into a ServerCall and runs it
 * through the ServerSideExecutor. ServerCall, as a ServerOnlyCallable.WithProgress, registers the
 * listener for the length of the call and passes its id and the callback address to the remote
 * api_complete_task_with_progress function.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.internal.objectapi.command.ProgressingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskCompleteCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.objectapi.helper.RelationshipType;

import java.rmi.RemoteException;

/**
 * Implementation of TaskCompleteCmd
 */
@Version("%full_filespec: TaskCompleteCmdImpl.java,BJ#18:java:J#1 %")
public class TaskCompleteCmdImpl extends ProgressingCmd implements
        TaskCompleteCmd {

    private static final long serialVersionUID = 1L;

    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final Task task;

    /**
     * Defaults to false; becomes true only through setObjectCommentMode(AttributeMode.Replace).
     */
    private boolean replace;

    private String description;

    @com.torlavex.cm.annotations.SuppressWarnings
    private ChangeRequest changeRequest;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    public TaskCompleteCmdImpl(ClientSessionContext context, Task task,
            ServerSideExecutor serverSide) {
        this.context = context;
        this.task = task;
        this.serverSide = serverSide;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.objectapi.command.TaskCompleteCmd#setDescription(java
     * .lang.String)
     */
    @Override
    public TaskCompleteCmd setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Captures the command's values when it is created, so setter calls made afterwards do not
     * change a call already built.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgress {
        private static final long serialVersionUID = 1L;

        private final ClientSessionContext context;

        @com.torlavex.cm.annotations.SuppressWarnings
        private final Task task;

        private final String description;

        private boolean replace;

        public ServerCall(ClientSessionContext context, Task task,
                String description, boolean replace,
                RemoteProgressListener listener) {
            super(listener);
            this.context = context;
            this.task = task;
            this.description = description;
            this.replace = replace;
        }

        @Override
        public Object call(String rfcAddress, Integer remoteProgressListenerId) throws BusinessLogicException,
                ServerCommunicationException {
            // The callback address and listener id come from WithProgress.call(), which registers
            // the listener before this method runs and waits for it to close afterwards.
            RFC_Argument [] args = new RFC_Argument[] {
                    JrfcConverter.asCv(task),
                    JrfcConverter.asAccString(description),
                    Acc_Boolean.getBoolean(replace),
                    JrfcConverter.asAccString(rfcAddress),
                    new Acc_Integer(remoteProgressListenerId)
            };
            AccentCaller.returnVoid(
                    context, 
                    "apitask", 
                    "api_complete_task_with_progress", 
                    args);
            // The remote function is called through returnVoid, so the callable's result is always
            // null.
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.internal.objectapi.command.ProgressingCmd#
     * executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener
     * )
     */
    @Override
    protected synchronized Object executeImpl(
            RemoteProgressListener remoteProgressListener)
            throws BusinessLogicException, ServerCommunicationException,
            RemoteException {

        // Fields are read into locals once, so the relation step and the server call use the same
        // task and context; synchronized keeps two executions of this command from overlapping.
        ClientSessionContext local_context = context;
        Task local_task = task;
        ChangeRequest local_changeRequest = changeRequest;
        
        // Relating comes before completion, so if relateTask throws, the task is not completed.
        if (null != local_changeRequest) {
            local_changeRequest.relateTask(
                local_context, 
                local_task, 
                RelationshipType.ASSOCIATED_TASK);
        }
        
        ServerCall xer = new ServerCall(local_context, 
                local_task, 
                description,
                replace,
                remoteProgressListener);
        // With ServerSideExecutorImpl this runs ServerCall.call() on the same thread; a
        // ServerCommunicationException force-closes the listener before it propagates.
        serverSide.runOnServer(xer);
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torlavex.cm.objectapi.command.TaskCompleteCmd#execute()
     */
    @Override
    public void execute() throws BusinessLogicException,
            ServerCommunicationException {
        executeTemplate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.torlavex.cm.objectapi.command.TaskCompleteCmd#setChangeRequest(
     * com.torlavex.cm.crapi.ChangeRequest)
     */
    @Override
    public TaskCompleteCmd setChangeRequest(ChangeRequest changeRequest) {
        this.changeRequest = changeRequest;
        return this;
    }

    @Override
    public TaskCompleteCmd setObjectCommentMode(AttributeMode mode) {
        // Any mode other than AttributeMode.Replace, including null, clears the flag.
        replace = (mode == AttributeMode.Replace);
        return this;
    }
}
