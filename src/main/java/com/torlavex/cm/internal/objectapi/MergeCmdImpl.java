/*
 * Builds a merge of two versioned objects that runs on the server and reports progress. The
 * setters store optional values in one serializable holder and return the command, so calls can be
 * chained. execute delegates to the inherited executeTemplate. executeImpl, the ProgressingCmd
 * hook overridden here, packs the context, both objects, the result path, the holder and the
 * progress listener into a ServerCall. It then hands that ServerCall to the ServerSideExecutor.
 * ServerCall.call builds the positional arguments for Api_postMergeProcess in the apiobj module
 * and returns the object it produces.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.internal.objectapi.command.ProgressingCmd;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd;

import java.io.File;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Merge command of the com.torlavex.cm.objectapi.
 * It processes the merge of the VersionedObject <tt>left</tt>
 * and the VersionedObject <tt>right</tt> on the server.
 */
@com.torlavex.cm.annotations.Version("%full_filespec: MergeCmdImpl.java,BJ#18:java:J#1 %")
public class MergeCmdImpl extends ProgressingCmd implements VersionedObjectMergeCmd 
{
    // Constants
    private static final long serialVersionUID = 1L;

    // Members
    private final ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final VersionedObject left;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final VersionedObject right;
    /**
     * File where the merge result goes. It is turned into an absolute path only at execute time.
     */
    private final File mergeResult;

    /**
     * Serializable holder for the optional settings. Each field stays null until its setter is
     * called, and null values are still handed to the converters in ServerCall.call.
     */
    private static class OptionalParameters implements Serializable {
        private static final long serialVersionUID = 1L;
        // optionals (default)
        @com.torlavex.cm.annotations.SuppressWarnings
        private Project parentProject;
        private String checkInComment;
        private String mergeComment;
        private Collection<String> returnAttributes;
        @com.torlavex.cm.annotations.SuppressWarnings
        private Task task;
    }
    
    /**
     * One holder per command. ServerCall receives this same instance rather than a copy, so each
     * setter call changes what later executions send.
     */
    private final OptionalParameters optionals = new OptionalParameters(); 

    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    // Constructors

    public MergeCmdImpl(ClientSessionContext context, VersionedObject left, VersionedObject right, File mergeResult, ServerSideExecutor serverSide)
    {
        this.context = context;
        this.left = left;
        this.right = right;
        this.mergeResult = mergeResult;
        this.serverSide = serverSide;
    }

    public VersionedObjectMergeCmd setCommentForCheckIn(String checkInComment) 
    {
        optionals.checkInComment = checkInComment;
        return this;
    }

    public VersionedObjectMergeCmd setCommentForMerge(String mergeComment) 
    {
        optionals.mergeComment = mergeComment;
        return this;
    }

    public VersionedObjectMergeCmd setReturnAttributes(Collection<String> returnAttributes) 
    {
        optionals.returnAttributes = returnAttributes;
        return this;
    }

    public VersionedObjectMergeCmd setTask(Task task) 
    {
        optionals.task = task;
        return this;
    }

    /**
     * The parent project is passed to the server as the fourth argument, after the task.
     */
    public VersionedObjectMergeCmd setProjectForBind(Project parentProject) 
    {
        optionals.parentProject = parentProject;
        return this;
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.internal.objectapi.command.ProgressingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener)
     */
    @Override
    protected Object executeImpl(RemoteProgressListener listener) throws BusinessLogicException, ServerCommunicationException, RemoteException 
    {
        // getAbsolutePath resolves a relative File against the client's working directory at this
        // moment, not when the command was built.
        ServerCall serverCall = new ServerCall(context, left, right, mergeResult.getAbsolutePath(), optionals, listener);
        // The ServerSideExecutor decides how the ServerCall runs. executeImpl returns its result
        // unchanged.
        return serverSide.callOnServer(serverCall);
    }
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.objectapi.command.VersionedObjectMergeCmd#execute()
     */
    public VersionedObject execute() throws BusinessLogicException, ServerCommunicationException
    {
        // The cast expects the template to yield a VersionedObject; any other result type throws
        // ClassCastException.
        return (VersionedObject) executeTemplate();
    }
    
    //
    // template method pattern
    //
    
    private static class ServerCall extends ServerOnlyCallable.WithProgress 
    {
        private static final long serialVersionUID = 1L;
        // Members
        private final ClientSessionContext context;
        @com.torlavex.cm.annotations.SuppressWarnings
        private final VersionedObject left;
        @com.torlavex.cm.annotations.SuppressWarnings
        private final VersionedObject right;
        /**
         * Held as an absolute path string rather than a File, because the server receives it as a
         * string argument.
         */
        private final String mergeResult;
        private final OptionalParameters optionals;
        
        // Constructors
        public ServerCall(ClientSessionContext context, VersionedObject left, VersionedObject right, String mergeResult, OptionalParameters optionalParams, RemoteProgressListener listener) 
        {
            super(listener);
            this.context = context;
            this.left = left;
            this.right = right;
            this.mergeResult = mergeResult;
            this.optionals = optionalParams;
        }

        /**
         * Call the Server and perform the actual action.
         * 
         * @param rfcAddress      Address of listener. It's needed to figure out which listener to call with intermediate results.
         * @param progressListenerId The Id of the listener. It's needed to map an intermediate result to a {@link RemoteProgressListener}.
         * @return The Object created on the Server.
         * @throws BusinessLogicException
         * @throws ServerCommunicationException
         */
        public Object call(String rfcAddress, Integer progressListenerId) throws BusinessLogicException, ServerCommunicationException 
        {
            // The attribute names are normalized once. The same list is sent as an argument and
            // passed to returnControlledObject, so the requested attributes and the ones read back
            // match.
            List<String> normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(optionals.returnAttributes);
            // The order is fixed by the remote function: the two objects, task, project, result
            // path, both comments, attributes, then the callback address and progress listener id
            // last.
            RFC_Argument[] args = new RFC_Argument[] {
                JrfcConverter.asCv(left),
                JrfcConverter.asCv(right),
                JrfcConverter.asCv(optionals.task),
                JrfcConverter.asCv(optionals.parentProject),
                JrfcConverter.asAccString(mergeResult),
                JrfcConverter.asAccString(optionals.checkInComment),
                JrfcConverter.asAccString(optionals.mergeComment),
                JrfcConverter.asAccStringArray(normalizedAttributesWithType),
                JrfcConverter.asAccString(rfcAddress),
                new Acc_Integer(progressListenerId)
                };
            // Runs Api_postMergeProcess and builds the returned controlled object using the
            // normalized attribute list.
            return AccentCaller.returnControlledObject(context, "apiobj", "Api_postMergeProcess", args, null, normalizedAttributesWithType);
        }
   }
    
}
