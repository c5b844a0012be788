/*
 * Runs a cancellable sync of one project grouping while relaying progress and messages back to the
 * caller. The constructor takes the required updateWorkArea flag, and the fluent setters fill the
 * other fields of a shared OptionalParameters holder, so they must be called before execute to
 * have any effect. execute delegates to the inherited executeTemplate. executeImpl wraps the
 * grouping, options, listeners and session id in a serializable ServerCall and passes it to the
 * ServerSideExecutor. ServerCall.call packs everything into one argument array and invokes
 * api_sync through AccentCaller.returnVoidCancellable, which yields no result.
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
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingSyncCmd;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: ProjectGroupingSyncCmdImpl.java,BJ#10:java:J#1 %")
public class ProjectGroupingSyncCmdImpl extends StoppableProgressingMessagingCmd implements ProjectGroupingSyncCmd {
    
    private static final long serialVersionUID = 1L;
    
    @com.torlavex.cm.annotations.SuppressWarnings 
    private final ProjectGrouping projectGrouping;
    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final ServerSideExecutor serverSide;
    
    /**
     * Serializable so it can travel inside ServerCall. With these defaults, any option never set
     * is sent as false, an empty ignore list and a null task.
     */
    private static final class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1L;

        private boolean updateWorkArea = false;
        private boolean checkForUncontrolledFiles = false;
        private boolean checkForMissingFiles = false;
        private Collection<String> filesToIgnore = new ArrayList<String>(0);
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private Task task;
    }

    /**
     * One instance per command, handed to ServerCall by reference, so the server call reads
     * whatever the setters stored before executeImpl ran.
     */
    private OptionalParameters optionals = new OptionalParameters();

    public ProjectGroupingSyncCmdImpl(ClientSessionContext context, ProjectGrouping projectGrouping, boolean updateWorkArea, 
            ServerSideExecutor serverSide, RemoteSessionLocator sessionLocator) {
        super(sessionLocator);
        this.context = context;
        this.projectGrouping = projectGrouping;
        this.serverSide = serverSide;
        // Only updateWorkArea is fixed at construction; the other options keep their defaults
        // unless a setter is called.
        optionals.updateWorkArea = updateWorkArea;
    }

    public ProjectGroupingSyncCmd setCheckForMissingFiles(boolean checkForMissingFiles) {
        optionals.checkForMissingFiles = checkForMissingFiles;
        return this;
    }

    public ProjectGroupingSyncCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles) {
        optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
        return this;
    }

    public ProjectGroupingSyncCmd setFilesToIgnore(Collection<String> filesToIgnore) {
        // Copies the argument into a new list and wraps it unmodifiable, so later edits to the
        // caller's collection do not change what is sent. A null argument throws
        // NullPointerException from the ArrayList copy.
        optionals.filesToIgnore = Collections.unmodifiableList(new ArrayList<String>(filesToIgnore));
        return this;
    }

    public ProjectGroupingSyncCmd setTask(Task task) {
        optionals.task = task;
        return this;
    }
    
    /**
     * Serializable snapshot of the command's inputs that the ServerSideExecutor runs. The
     * listeners go to the base class, while the callback address and the numeric listener ids
     * arrive later as arguments of call.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;
        
        private final ClientSessionContext context;
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final ProjectGrouping projectGrouping;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId sessionId;
        
        public ServerCall(ClientSessionContext context, ProjectGrouping projectGrouping, OptionalParameters optionals,
                RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.projectGrouping = projectGrouping;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        public Object call(String rfcAddress, Integer progressListenerId, Integer messageListenerId) throws BusinessLogicException, ServerCommunicationException {
            // api_sync reads each value by its position, so this order must not change without the
            // server function changing too: grouping, ignore list, three flags, task, callback
            // address, progress id, message id.
            RFC_Argument[] args = new RFC_Argument[] { 
                    JrfcConverter.asCv(projectGrouping),
                    JrfcConverter.asAccStringArray(optionals.filesToIgnore), 
                    Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
                    Acc_Boolean.getBoolean(optionals.checkForMissingFiles), 
                    Acc_Boolean.getBoolean(optionals.updateWorkArea),
                    JrfcConverter.asCv(optionals.task),
                    JrfcConverter.asAccString(rfcAddress),
                    new Acc_Integer(progressListenerId),
                    new Acc_Integer(messageListenerId)
            };
            
            // The cancellable variant is given the command's sessionId. api_sync returns nothing,
            // so call yields null.
            AccentCaller.returnVoidCancellable(context, "project_grouping_api", "api_sync",
                    args, sessionId);

            return null;
        }
    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener,
            SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // Returns null once runOnServer completes. Any BusinessLogicException,
        // ServerCommunicationException or RemoteException from it propagates unchanged.
        serverSide.runOnServer(new ServerCall(context, projectGrouping, optionals, progressListener, messageListener, sessionId));
        return null;
    }
    
    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException {
        // Public entry point with no result. Unlike executeImpl, its throws clause does not list
        // RemoteException.
        executeTemplate();
    }
    
}
