/*
 * Fetches, for one task, the objects to merge before check-in, returned as a map from each
 * versioned object to a list of versioned objects. The command extends a stoppable,
 * progress-reporting base: executeImpl receives a progress listener and session id and packs them
 * with the context, task and return attributes into a static ServerCall run on the server. On the
 * server the call sends a command name and row total for progress display and uses a cancellable
 * map call tied to the session id.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingCmd;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.TaskGetParallelsForCheckInCmd;
import com.torlavex.cm.util.Factories;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TaskGetParallelsForCheckInCmdImpl.java,BJ#27:java:J#1 %")
public class TaskGetParallelsForCheckInCmdImpl extends StoppableProgressingCmd implements TaskGetParallelsForCheckInCmd {

    private static final long serialVersionUID = 1L;

    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final Task task;

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * Defaults to an empty list, so no per-object attributes are requested unless
     * setReturnAttributes is called.
     */
    private Collection<String> attributeNames = Collections.emptyList();

    public TaskGetParallelsForCheckInCmdImpl(ClientSessionContext context, Task task, ServerSideExecutor serverSide, RemoteSessionLocator locator) {
        super(locator);
        this.context = context;
        this.task = task;
        this.serverSide = serverSide;
    }

    public Collection<String> getReturnAttributes() {
        return attributeNames;
    }

    public TaskGetParallelsForCheckInCmd setReturnAttributes(Collection<String> returnAttributes) {
        // Wrapped as unmodifiable so callers of getReturnAttributes cannot change the stored list.
        attributeNames = Collections.unmodifiableList(Factories.arrayList(returnAttributes));
        return this;
    }

    /**
     * Static, so it holds no reference to the outer command; everything it needs comes through its
     * constructor.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgress {
        private static final long serialVersionUID = 1L;

        private final ClientSessionContext context;

        @com.torlavex.cm.annotations.SuppressWarnings
        private final Task task;

        private final Collection<String> returnAttributes;

        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, Task task, Collection<String> returnAttributes, RemoteProgressListener listener, SessionLocator.SessionId sessionId) {
            super(listener);
            this.context = context;
            this.task = task;
            this.returnAttributes = returnAttributes;
            this.sessionId = sessionId;
        }

        /**
         * cmdName and totalNumberOfRows come from the caller of this method and are passed on for
         * progress display.
         */
        public Object call(String cmdName, Integer totalNumberOfRows) throws BusinessLogicException, ServerCommunicationException {

            // Attribute names are normalized before being sent and reused to read each returned
            // object.
            List<String> returnAttrs = AccentCaller.getNormalizedAttributesWithType(returnAttributes);

            RFC_Argument[] callArgs = new RFC_Argument[] {
                 // task whose objects to merge are returned
                JrfcConverter.asCv(task),   
                // CI command name used for progress display
                JrfcConverter.asAccString(cmdName), 
                // total number of rows displayed by the CI command
                new Acc_Integer(totalNumberOfRows), 
                // return attributes desired for each returned object
                JrfcConverter.asAccStringArray(returnAttrs)                            
            };

            // The session id lets this long-running call be located and cancelled while it runs.
            return AccentCaller.returnParallelMapCancellable(context, "apitask", "Api_task_objects_to_merge", callArgs, returnAttrs, sessionId);
        }

    }

    /**
     * Synchronized, so concurrent executions of the same command instance run one at a time.
     */
    @Override
    protected synchronized Object executeImpl(RemoteProgressListener progressListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException,
            RemoteException {
        
        // The attribute list current at this moment is captured; later setReturnAttributes calls
        // do not affect this run.
        ServerCall serverCall = new ServerCall(context, task, attributeNames, progressListener, sessionId);

        return serverSide.callOnServer(serverCall);
    }

    public Map<VersionedObject, List<VersionedObject>> execute() throws BusinessLogicException, ServerCommunicationException {
        // Unchecked cast that relies on the server call returning this map type.
        return (Map<VersionedObject, List<VersionedObject>>) (executeTemplate());
    }
}
