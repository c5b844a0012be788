/*
 * Deletes controlled objects, and versioned objects scoped to projects, through one cancellable
 * server operation that reports progress and messages. Constructors set the targets, the fluent
 * setters change the options, and execute flattens every target into one list before running the
 * base command's template. The executeImpl override wraps the shared parameter holders in a
 * ServerCall and hands it to the server-side executor. That call packs the holders into a
 * positional argument array for the remote delete. The flattened list is shared between execute
 * and the server call, so execute fills it before anything is sent.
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
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class is used To delete object
 * 
 */
@Version("%full_filespec: ControlledObjectDeleteCmdImpl.java,7:java:BJ#1 %")
public class ControlledObjectDeleteCmdImpl extends StoppableProgressingMessagingCmd implements ControlledObjectDeleteCmd {
    public static final long serialVersionUID = 1L;

    /**
     * Holds the delete targets; both collections default to empty, so a command built with only
     * one kind of target never has the other set to null.
     */
    private static class RequiredParameters implements Serializable {
        public static final long serialVersionUID = 1L;

        private Collection<? extends ControlledObject> controlledObjects = Collections.emptyList();
        private Map<? extends Project, ? extends Collection<? extends VersionedObject>> objectsInProjects = Collections.emptyMap();
        /**
         * Union of both target kinds, rebuilt by execute on each run and passed both to the
         * collection operation call and to the exception helper.
         */
        private List<ControlledObject> totalObjectsToDeleted = new ArrayList<ControlledObject>();
    }

    /**
     * Delete options sent with every call; defaults apply unless a setter replaces them, so a
     * fresh command sends deleteProjectsAndProductsInBaseline as true and force as false.
     */
    private static class OptionalParameters implements Serializable {
        public static final long serialVersionUID = 1L;

        private boolean deleteMembersInProjectGrouping = false;
        private boolean deleteProjectsAndProductsInBaseline = true;
        private boolean force = false;
        /**
         * The three scopes are sent as their toString text, so none may be null: a null scope
         * makes call throw NullPointerException while it builds the arguments.
         */
        private DirectoryDeleteScope directoryDeleteScope = DirectoryDeleteScope.DIRECTORY_ONLY;
        private ProjectDeleteScope projectDeleteScope = ProjectDeleteScope.PROJECT_ONLY;
        private VersionedObjectReplacementScope versionedObjectReplacementScope = VersionedObjectReplacementScope.REPLACE_IF_HAS_PREDECESSOR;
        /**
         * Stays null unless a constructor taking a task or setTask supplies one.
         */
        @com.torlavex.cm.annotations.SuppressWarnings
        private Task task;
    }

    private ClientSessionContext context;
    @com.torlavex.cm.annotations.SuppressWarnings
    private final ServerSideExecutor serverSide;
    /**
     * Both holders are passed by reference into each ServerCall, so option changes made before
     * execute are the ones the server call reads.
     */
    private RequiredParameters required = new RequiredParameters();
    private OptionalParameters optionals = new OptionalParameters();

    /**
     * Leaves both target collections empty, and no method in this class adds targets later.
     */
    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
    }

    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, ControlledObject controlledObject, ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.required.controlledObjects = Collections.singletonList(controlledObject);
    }

    /**
     * Keeps the caller's collection without copying; execute reads it when flattening, and a null
     * collection makes that addAll throw NullPointerException.
     */
    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, Collection<? extends ControlledObject> controlledObjects, ServerSideExecutor serverSide,
            RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.required.controlledObjects = controlledObjects;
    }

    /**
     * Only project-scoped versioned objects; the plain list stays empty.
     */
    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, Map<? extends Project, ? extends Collection<? extends VersionedObject>> objectsInProjects,
            ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.required.objectsInProjects = objectsInProjects;
    }

    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, Collection<? extends ControlledObject> controlledObjects,
            Map<? extends Project, ? extends Collection<? extends VersionedObject>> objectsInProjects, ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.required.controlledObjects = controlledObjects;
        this.required.objectsInProjects = objectsInProjects;
    }

    /**
     * Builds an immutable one-entry map from the project to a one-element list and records the
     * task as an option.
     */
    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, VersionedObject versionedObject, Project project, Task task, ServerSideExecutor serverSide,
            RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.required.objectsInProjects = Collections.singletonMap(project, Collections.singletonList(versionedObject));
        this.optionals.task = task;
    }

    /**
     * Like the single-object form, but the caller's collection becomes the one map value.
     */
    public ControlledObjectDeleteCmdImpl(ClientSessionContext context, Collection<? extends VersionedObject> versionedObjects, Project project, Task task,
            ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator) {
        super(remoteSessionLocator);
        this.context = context;
        this.serverSide = serverSide;
        this.required.objectsInProjects = Collections.singletonMap(project, versionedObjects);
        this.optionals.task = task;
    }

    /**
     * Static, so it holds only the context, the two parameter holders and the session id it is
     * given, not the enclosing command.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;
        private final RequiredParameters required;
        private final OptionalParameters optionals;
        private final SessionLocator.SessionId remoteSessionId;

        public ServerCall(ClientSessionContext context, RequiredParameters required, OptionalParameters optionals, RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, SessionLocator.SessionId remoteSessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.required = required;
            this.optionals = optionals;
            this.remoteSessionId = remoteSessionId;
        }

        /**
         * The array is positional: controlled objects, the project-to-objects table, task, the
         * three flags, the three scopes, the attribute list, then actionId and the progress
         * minimum and maximum.
         */
        @Override
        public Object call(String actionId, Integer progressMin, Integer progressMax) throws BusinessLogicException, ServerCommunicationException {
            // No attributes are named for a delete, yet the normalized list is still sent as the
            // tenth argument.
            List attrVals = AccentCaller.getNormalizedAttributesWithType(null);
            RFC_Argument[] args = new RFC_Argument[] { JrfcConverter.asCvArray((Collection) this.required.controlledObjects), JrfcConverter.asAccCvCvArrayTable(this.required.objectsInProjects),
                    JrfcConverter.asCv(this.optionals.task), Acc_Boolean.getBoolean(this.optionals.deleteMembersInProjectGrouping),
                    Acc_Boolean.getBoolean(this.optionals.deleteProjectsAndProductsInBaseline), Acc_Boolean.getBoolean(this.optionals.force),
                    JrfcConverter.asAccString(this.optionals.directoryDeleteScope.toString()), JrfcConverter.asAccString(this.optionals.projectDeleteScope.toString()),
                    JrfcConverter.asAccString(this.optionals.versionedObjectReplacementScope.toString()), JrfcConverter.asAccStringArray(attrVals),
                    JrfcConverter.asAccString(actionId), new Acc_Integer(progressMin), new Acc_Integer(progressMax) };

            // Passes the list built by execute and the remote session id; the delete yields no
            // value, so call returns null.
            AccentCaller.returnVoidCollectionOperationCancellable(this.context, "api_obj_collection", "api_delete_controlled_objects", args, this.required.totalObjectsToDeleted, this.remoteSessionId);
            return null;
        }
    }

    /**
     * Override that receives the progress and message listeners and the remote session id; it
     * sends the call to the server side and returns null because a delete has no result.
     */
    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId remoteSessionId) throws BusinessLogicException,
            ServerCommunicationException, RemoteException {
        ServerCall serverCall = new ServerCall(this.context, this.required, this.optionals, progressListener, messageListener, remoteSessionId);
        this.serverSide.callOnServer(serverCall);
        return null;
    }

    @com.torlavex.cm.annotations.SuppressWarnings("unchecked")
    @Override
    public void execute() throws BusinessLogicException, ServerCommunicationException {

        // Clearing first stops a second execute on the same command from repeating earlier
        // targets. Example: controlledObjects [a, b] with objectsInProjects {P1: [c], P2: [d, e]}
        // gives [a, b, c, d, e]. An object listed in both places appears twice, since nothing
        // removes duplicates.
        this.required.totalObjectsToDeleted.clear();
        this.required.totalObjectsToDeleted.addAll(this.required.controlledObjects);

        // Each project's collection is read by key; a key mapped to null makes addAll throw
        // NullPointerException.
        for (Project project : this.required.objectsInProjects.keySet()) {
            Collection<? extends VersionedObject> objects = this.required.objectsInProjects.get(project);
            this.required.totalObjectsToDeleted.addAll(objects);
        }
        try {
            executeTemplate();
        } catch (CollectionOperationException e) {
            CollectionOperationCommandUtils.throwSpecificExceptionIfSingleTon(e, this.required.totalObjectsToDeleted);
        }
    }

    /**
     * Each setter only stores its value in the optional parameters and returns this for chaining;
     * the value is used at the next execute.
     */
    @Override
    public ControlledObjectDeleteCmd setDeleteMembersInProjectGrouping(boolean deleteMembers) {
        this.optionals.deleteMembersInProjectGrouping = deleteMembers;
        return this;
    }

    @Override
    public ControlledObjectDeleteCmd setDeleteProjectsAndProductsInBaseline(boolean deleteProjectsAndProductsInBaseline) {
        this.optionals.deleteProjectsAndProductsInBaseline = deleteProjectsAndProductsInBaseline;
        return this;
    }

    @Override
    public ControlledObjectDeleteCmd setDirectoryDeleteScope(DirectoryDeleteScope scope) {
        this.optionals.directoryDeleteScope = scope;
        return this;
    }

    @Override
    public ControlledObjectDeleteCmd setForce(boolean force) {
        this.optionals.force = force;
        return this;
    }

    @Override
    public ControlledObjectDeleteCmd setProjectDeleteScope(ProjectDeleteScope scope) {
        this.optionals.projectDeleteScope = scope;
        return this;
    }

    @Override
    public ControlledObjectDeleteCmd setVersionedObjectReplacementScope(VersionedObjectReplacementScope scope) {
        this.optionals.versionedObjectReplacementScope = scope;
        return this;
    }

    /**
     * Replaces any task that a constructor supplied.
     */
    @Override
    public ControlledObjectDeleteCmd setTask(Task task) {
        this.optionals.task = task;
        return this;
    }
}
