/*
 * Modifies a list of tasks on the server in one collection operation and can then link each
 * modified task to a change request. Setters delegate to a CreateTaskCmdImpl that holds attribute
 * values, the change request and the return attributes. The task list and the description replace
 * flag are kept in SerializedParameters. On execution the inherited template calls executeImpl,
 * which wraps both holders in a ServerCall and runs it through the ServerSideExecutor. ServerCall
 * checks the change request, sends one api_modify_tasks call with every value, and then relates
 * the returned tasks, so all setters must be called before execute.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.helper.CollectionOperationCommandUtils;
import com.torlavex.cm.internal.objectapi.helper.MiscAttributesInfo;
import com.torlavex.cm.internal.objectapi.longcall.AccentCallbackManager;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;
import com.torlavex.cm.objectapi.exception.AssociationException;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.objectapi.helper.RelationshipType;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Command implementation for modifying tasks.
 * 
 */
@Version("%full_filespec: TaskModifyCmdImpl.java,J#7:java:BJ#1 %")
public class TaskModifyCmdImpl extends StoppableProgressingMessagingCmd
        implements
        TaskModifyCmd {

    /**
     * Holds the call inputs that are not attribute values: the tasks to modify and the description
     * mode. It is handed by reference into each ServerCall.
     */
    private static final class SerializedParameters implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The constructor replaces this list with the caller's list. It is sent as the first
         * server argument and passed again to the collection result call, and execute checks it to
         * decide whether to return a single task.
         */
        private List<? extends Task> tasks = new ArrayList<Task>();

        /**
         * Stays false until setDescription is called with AttributeMode.Replace. It is the only
         * boolean among the modify call's arguments.
         */
        private boolean replace;
    }

    public static final long serialVersionUID = 1L;

    /**
     * Runs the modify with progress and message listeners and carries the context, holder,
     * parameters and session id, so call needs nothing from the enclosing command.
     */
    private static class ServerCall
            extends
            ServerOnlyCallable.WithProgressAndMessages {

        private static final long serialVersionUID = 1L;

        private final ClientSessionContext context;

        private TaskCmdImpl cmdImpl;

        private final SerializedParameters parameters;

        private final SessionLocator.SessionId sessionId;

        public ServerCall(
                final ClientSessionContext context,
                final TaskCmdImpl cmdImpl,
                final SerializedParameters parameters,
                final RemoteProgressListener listener,
                final RemoteMessageListener messageListener,
                final SessionLocator.SessionId sessionId) {
            super(listener, messageListener);

            this.context = context;
            this.cmdImpl = cmdImpl;
            this.parameters = parameters;
            this.sessionId = sessionId;
        }

        /**
         * Checks the change request relationship before anything is modified, then builds the
         * positional arguments and runs the collection operation. It then relates each returned
         * task and returns the list of modified tasks.
         */
        @Override
        public Object call(
                final String progressListenerName,
                final Integer listenerId,
                final Integer messageListenerId)
                throws BusinessLogicException, ServerCommunicationException {
            // Check that CR can be related to Task
            if (cmdImpl.changeRequest != null
                    && !cmdImpl.changeRequest.canRelateTask(context,
                            RelationshipType.ASSOCIATED_TASK)) {

                // Both listener ids are force-closed before throwing, because the remote call that
                // would use them is never made.
                AccentCallbackManager.getInstance().forceListenerClose(
                        listenerId);
                AccentCallbackManager.getInstance().forceListenerClose(
                        messageListenerId);

                // The message names the change request number that refused the relationship; at
                // this point no task has been modified.
                throw new AssociationException(new CcmError(
                        ProductAPIErrors.TASK_ADD_TO_STATIC_CR_FAILED,
                        null,
                        new String[] { "Change request number '"
                                + cmdImpl.changeRequest
                                        .getChangeRequestNumber(context)
                                + "' cannot be associated with a task." },
                        null));
            }

            // Handle Task
            MiscAttributesInfo info = new MiscAttributesInfo(
                    cmdImpl.getMiscAttributes());
            // The requested return attributes are normalized together with their types and sent as
            // the twelfth argument.
            List normalizedAttributesWithType = AccentCaller
                    .getNormalizedAttributesWithType(cmdImpl.returnAttributes);
            // The arguments are positional: the tasks, then the nine well-known values in the
            // order the constructor registers them, then the replace flag and the return
            // attributes. After these come the three parallel misc attribute arrays (names,
            // values, types), the listener name and both listener ids, 18 in all. Inserting or
            // reordering one argument shifts every later one.
            RFC_Argument[] arguments = new RFC_Argument[] {
                    JrfcConverter.asCvArray((Collection) parameters.tasks),
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("task_synopsis")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("task_description")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("resolver")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("release")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("priority")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("platform")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("task_subsys")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("est_duration")), //$NON-NLS-1$
                    JrfcConverter.asAccString(cmdImpl
                            .getWellKnownAttributeValueString("est_completion_date")), //$NON-NLS-1$
                    Acc_Boolean.getBoolean(parameters.replace),
                    JrfcConverter.asAccStringArray(normalizedAttributesWithType),
                    new Acc_StringArray(info.getMiscAttributeNames()),
                    new Acc_StringArray(info.getMiscAttributeValues()),
                    new Acc_StringArray(info.getMiscAttributeTypes()),
                    JrfcConverter.asAccString(progressListenerName),
                    new Acc_Integer(listenerId),
                    new Acc_Integer(messageListenerId) };
            // Runs api_modify_tasks cancellably in the given session, passing the original task
            // list alongside the arguments for handling the collection results.
            List returnObjects = AccentCaller
                    .returnCollectionOperationResultsCancellable(
                            context,
                            "api_obj_collection", //$NON-NLS-1$
                            "api_modify_tasks", //$NON-NLS-1$
                            arguments,
                            parameters.tasks,
                            sessionId);

            // Add Task To CR if needed
            if (cmdImpl.changeRequest != null) {
                // Relating starts only after the modify has returned and goes one task at a time.
                // A failure part-way leaves the modify done and the earlier tasks already related.
                for (Task task : (List<Task>) returnObjects) {
                    cmdImpl.changeRequest.relateTask(context, task,
                            RelationshipType.ASSOCIATED_TASK);
                }
            }
            return returnObjects;
        }
    }

    /**
     * Serves only as a holder for attribute values, the change request and the return attributes.
     * This class calls only its setters and readers, never its execute methods.
     */
    private TaskCmdImpl cmdImpl = new CreateTaskCmdImpl();

    private final ClientSessionContext context;

    /**
     * Executor that runs each ServerCall; executeImpl is its only use.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;

    /**
     * Shared by reference with each ServerCall, so setter calls made between executions are seen
     * by the next run.
     */
    private SerializedParameters parameters = new SerializedParameters();

    /**
     * Keeps the caller's task list as given and registers the nine well-known names on the holder,
     * the same names ServerCall later reads by name.
     */
    public TaskModifyCmdImpl(
            final ClientSessionContext context,
            List<? extends Task> tasks,
            final ServerSideExecutor server,
            final RemoteSessionLocator locator) {
        super(locator);

        this.context = context;
        this.serverSide = server;

        parameters.tasks = tasks;

        // Register the well-known task attribute names.
        List<String> knownAttributeNames = new ArrayList<String>(9);
        knownAttributeNames
                .add("task_synopsis"); //$NON-NLS-1$
        knownAttributeNames
                .add("task_description"); //$NON-NLS-1$
        knownAttributeNames
                .add("resolver"); //$NON-NLS-1$
        knownAttributeNames
                .add("release"); //$NON-NLS-1$
        knownAttributeNames
                .add("priority"); //$NON-NLS-1$
        knownAttributeNames
                .add("platform"); //$NON-NLS-1$
        knownAttributeNames
                .add("task_subsys"); //$NON-NLS-1$
        knownAttributeNames
                .add("est_duration"); //$NON-NLS-1$
        knownAttributeNames
                .add("est_completion_date"); //$NON-NLS-1$
        cmdImpl.addKnownAttributeNames(knownAttributeNames);
    }

    @Override
    protected Object executeImpl(
            final RemoteProgressListener progressListener,
            final RemoteMessageListener messageListener,
            final SessionLocator.SessionId sessionId)
            throws BusinessLogicException, ServerCommunicationException,
            RemoteException {
        // Called by the inherited template with the proxied listeners and session id. Each run
        // builds a new ServerCall from the current holder and parameters.
        return serverSide.callOnServer(new ServerCall(context, cmdImpl,
                parameters,
                progressListener, messageListener, sessionId));
    }

    @Override
    public Task execute()
            throws BusinessLogicException, ServerCommunicationException {

        List<Task> results = executeReturnList();
        // Returns the first result only when CollectionUtils.isSingleTon accepts the input list,
        // and null otherwise. Callers modifying several tasks need executeReturnList to see the
        // results.
        return CollectionUtils.isSingleTon(parameters.tasks) ? results
                .get(0) : null;
    }

    @Override
    public List<Task> executeReturnList()
            throws BusinessLogicException, ServerCommunicationException {
        List<Task> executeResults = new ArrayList<Task>();
        try {
            executeResults = (List<Task>) executeTemplate();
        } catch (CollectionOperationException ex) {
            // A collection failure is passed, together with the input list, to the helper, which
            // may rethrow a more specific exception for a single-task input. If the helper returns
            // normally, the still-empty initial list is returned.
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(
                    ex,
                    parameters.tasks);
        }
        return executeResults;
    }

    @Override
    public TaskModifyCmd setDescription(
            final String description,
            final AttributeMode replace) {
        cmdImpl.setDescription(description);
        // Any mode other than Replace, including null, leaves the flag false, which means append.
        parameters.replace = AttributeMode.Replace == replace;
        return this;
    }

    @Override
    public TaskModifyCmd setDescription(
            final String description) {
        // Calling this form sets the flag back to false even if Replace was requested earlier.
        return setDescription(description, AttributeMode.Append);
    }

    @Override
    public TaskModifyCmd setPlatform(
            final String platform) {
        cmdImpl.setPlatform(platform);
        return this;
    }

    @Override
    public TaskModifyCmd setPriority(
            final String priority) {
        cmdImpl.setPriority(priority);
        return this;
    }

    @Override
    public TaskModifyCmd setRelease(
            final String release) {
        cmdImpl.setRelease(release);
        return this;
    }

    @Override
    public TaskModifyCmd setResolver(
            final String resolver) {
        cmdImpl.setResolver(resolver);
        return this;
    }

    @Override
    public TaskModifyCmd setSubsystem(
            final String subsystem) {
        cmdImpl.setSubsystem(subsystem);
        return this;
    }

    @Override
    public TaskModifyCmd setSynopsis(
            final String synopsis) {
        cmdImpl.setSynopsis(synopsis);
        return this;
    }

    @Override
    public TaskModifyCmd setChangeRequest(
            final ChangeRequest changeRequest) {
        // Once set, ServerCall first checks that the request can take an associated task, and
        // afterwards relates every modified task to it.
        cmdImpl.setChangeRequest(changeRequest);
        return this;
    }

    @Override
    public TaskModifyCmd setReturnAttributes(
            final Collection<String> requestedAttributes) {
        // These names are normalized with their types and sent with the modify call when it runs.
        cmdImpl.setReturnAttributes(requestedAttributes);
        return this;
    }

    private static class CreateTaskCmdImpl extends TaskCmdImpl {

        public static final long serialVersionUID = 1L;

        @Override
        protected Object executeImpl()
                throws BusinessLogicException, ServerCommunicationException,
                RemoteException {
            throw new UnsupportedOperationException(
                    "CreateTaskCmdImpl.executeImpl not yet implemented"); //$NON-NLS-1$
        }

        @Override
        public Task execute()
                throws BusinessLogicException, ServerCommunicationException {
            throw new UnsupportedOperationException(
                    "CreateTaskCmdImpl.execute not yet implemented"); //$NON-NLS-1$
        }

    }

    @Override
    public TaskModifyCmd setGroups(
            final Collection<String> groups) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TaskModifyCmd setAttribute(
            final Attribute attribute) {
        cmdImpl.setAttribute(attribute);
        return this;
    }

    @Override
    public TaskModifyCmd setAttributeString(
            final String attributeName,
            final String attributeValue) {
        cmdImpl.setAttributeString(attributeName, attributeValue);
        return this;
    }

    @Override
    public TaskModifyCmd setAttributes(
            final Collection<? extends Attribute> attributes) {
        cmdImpl.setAttributes(attributes);
        return this;
    }
}
