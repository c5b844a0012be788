/*
 * Synchronizes a project between its work area and the database, with behaviour chosen through
 * optional settings held in one OptionalParameters object. The fluent setters only record values,
 * and execute checks that the flag combinations are consistent before anything reaches the server.
 * In the normal case, executeTemplate calls executeImpl, which sends a ServerCall that runs the
 * remote sync with every option. When ignoreSameContents is set, execute does the work itself: for
 * each starting member it fetches the work area conflicts, trims them by checksum, and sends any
 * that remain to the server as a database update. In that case executeImpl only closes the
 * listeners.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.accenttypes.JApiCvAttrCvAttrArrMapMsg;
import com.torlavex.cm.internal.objectapi.command.StoppableProgressingMessagingCmd;
import com.torlavex.cm.internal.objectapi.error.DefaultMessageHandler;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.error.WorkAreaConflictsErrorHandler;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.helper.RemoteProgressListenerWrapper;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.internal.objectapi.util.WorkAreaConflictCheckSum;
import com.torlavex.cm.internal.objectapi.workarea.CvmInternalApi;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: ProjectSyncCmdImpl.java,38:java:J#1 %")
public class ProjectSyncCmdImpl extends StoppableProgressingMessagingCmd implements ProjectSyncCmd {

    public static final long serialVersionUID = 1L;

    /**
     * Stays on the client; the server calls receive it as a constructor argument.
     */
    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final Project project;

    private final ClientSessionContext context;

    @com.torlavex.cm.annotations.SuppressWarnings("Se")
    private final ServerSideExecutor serverSide;

    // Separating optional parameters from the ones that are required
    private static final class OptionalParameters implements Serializable {

        public static final long serialVersionUID = 1L;

        /**
         * Starting members for the sync; the constructor sets it to an empty list, and
         * setStartingMembers can replace it.
         */
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private List<VersionedObject> versionedObjects;

        /**
         * Only the object ids of these entries are used, both in the sync arguments and in the
         * empty-site handling of execute.
         */
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private List<DirectoryEntry> directoryEntries = new ArrayList<DirectoryEntry>();

        private boolean updateWorkArea = false;
        private boolean includeSubprojects = false;
        /**
         * Records whether setIncludeSubprojects was ever called, so the server can tell an
         * explicit false apart from no choice at all.
         */
        private boolean includeSubprojectsIsSet;
        private boolean checkForUncontrolledFiles = false;
        private boolean checkForMissingFiles = false;
        private boolean rewriteStaticWorkAreas = false;
        private boolean rewriteWorkArea = false;

        /**
         * Starts as an empty list, so getIgnoredFiles returns a non-null value until it is
         * replaced.
         */
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private Collection<String> filesToIgnore = new ArrayList<String>(0);

        /**
         * Stays null unless setIgnoredAbsoluteFiles is called; execute passes the value on
         * unchanged to setAbsolutePathPatterns.
         */
        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private Collection<String> ignoredAbsoluteFiles;

        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private Task task;

        /**
         * Selects the conflict-based path in execute and makes executeImpl skip the remote sync;
         * it is only valid when updateWorkArea is false.
         */
        private boolean ignoreSameContents;

    }

    /**
     * The same instance is handed to every server call, so all setter calls must happen before
     * execute to take effect.
     */
    private OptionalParameters optionals = new OptionalParameters();

    /**
     * Needed only for 70 contexts with uncontrolled-file checking, where execute rejects a null
     * evaluator.
     */
    private TypeAndIgnoreEvaluator typeAndIgnoreEvaluator;

    public ProjectSyncCmdImpl(ClientSessionContext context, Project project, boolean updateWorkArea, ServerSideExecutor serverSide, RemoteSessionLocator remoteSessionLocator, TypeAndIgnoreEvaluator typeAndIgnoreEvaluator) {
        super(remoteSessionLocator);
        this.context = context;
        this.project = project;
        this.serverSide = serverSide;
        // Starts empty so that setStartingMember can append straight away, and so that
        // getStartingMembers reports null until a member is added.
        this.optionals.versionedObjects = new ArrayList<VersionedObject>();
        this.optionals.updateWorkArea = updateWorkArea;
        this.typeAndIgnoreEvaluator = typeAndIgnoreEvaluator;
    }

    @Override
    public boolean isCheckForMissingFiles() {
        return optionals.checkForMissingFiles;
    }

    @Override
    public ProjectSyncCmd setCheckForMissingFiles(boolean checkForMissingFiles) {
        optionals.checkForMissingFiles = checkForMissingFiles;
        return this;
    }

    @Override
    public boolean isCheckForUncontrolledFiles() {
        return optionals.checkForUncontrolledFiles;
    }

    @Override
    public ProjectSyncCmd setCheckForUncontrolledFiles(boolean checkForUncontrolledFiles) {
        optionals.checkForUncontrolledFiles = checkForUncontrolledFiles;
        return this;
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public Collection<String> getIgnoredFiles() {
        return optionals.filesToIgnore;
    }

    @Override
    public ProjectSyncCmd setIgnoredFiles(Collection<String> attributes) {
        // Stores an unmodifiable copy, so later changes to the caller's collection do not reach
        // the command; a null argument makes the ArrayList constructor throw NullPointerException.
        optionals.filesToIgnore = Collections.unmodifiableList(new ArrayList<String>(attributes));
        return this;
    }

    public Collection<String> getAbsoluteFilesToIgnore() {
        return optionals.ignoredAbsoluteFiles;
    }

    @Override
    public ProjectSyncCmd setIgnoredAbsoluteFiles(Collection<String> attributes) {
        // Kept by reference without a copy, unlike setIgnoredFiles.
        optionals.ignoredAbsoluteFiles = attributes;
        return this;
    }

    @Override
    public boolean isIncludeSubprojects() {
        return optionals.includeSubprojects;
    }

    @Override
    public ProjectSyncCmd setIncludeSubprojects(boolean value) {
        optionals.includeSubprojects = value;
        // Marks the value as explicitly chosen; the flag is never cleared afterwards.
        optionals.includeSubprojectsIsSet = true;
        return this;
    }

    @Override
    public List<VersionedObject> getStartingMembers() {
        // An empty list is reported as null, so callers see null both before any member is added
        // and after an empty list is set.
        return optionals.versionedObjects.size() == 0 ? null : optionals.versionedObjects;
    }

    @Override
    public ProjectSyncCmd setStartingMember(VersionedObject startingMember) {
        // Appends to whichever list is current, including one installed earlier by
        // setStartingMembers.
        optionals.versionedObjects.add(startingMember);
        return this;
    }

    @Override
    public ProjectSyncCmd setStartingMembers(List<VersionedObject> startingMembers) {
        // Replaces the whole list by reference; members added earlier with setStartingMember are
        // discarded.
        optionals.versionedObjects = startingMembers;
        return this;
    }

    @Override
    public ProjectSyncCmd setEmptyDirectoryEntries(List<DirectoryEntry> entries) {
        optionals.directoryEntries = entries;
        return this;
    }

    @Override
    public ProjectSyncCmd setTask(Task task) {
        optionals.task = task;
        return this;
    }

    @Override
    public ProjectSyncCmd setIgnoreSameFileContents(boolean ignore) {
        optionals.ignoreSameContents = ignore;
        return this;
    }

    @Override
    public ProjectSyncCmd setRewriteStaticWorkAreas(boolean rewriteStaticWorkAreas) {
        optionals.rewriteStaticWorkAreas = rewriteStaticWorkAreas;
        return this;
    }

    @Override
    public boolean isRewriteStaticWorkAreas() {
        return optionals.rewriteStaticWorkAreas;
    }

    @Override
    public ProjectSyncCmd setRewriteWorkArea(boolean rewriteWorkArea) {
        optionals.rewriteWorkArea = rewriteWorkArea;
        return this;
    }

    @Override
    public boolean isRewriteWorkArea() {
        return optionals.rewriteWorkArea;
    }

    @Override
    public boolean isUpdateWorkArea() {
        return optionals.updateWorkArea;
    }

    @Override
    public boolean isUpdateDatabase() {
        // Always the inverse of isUpdateWorkArea, so the command is in exactly one of the two
        // modes.
        return !optionals.updateWorkArea;
    }

    @Override
    public Task getTask() {
        return optionals.task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute() throws BusinessLogicException, ServerCommunicationException {

        // The rewrite options apply only to work area updates, and rewriting static work areas
        // also requires rewriteWorkArea. For example, updateWorkArea true, rewriteWorkArea false
        // and rewriteStaticWorkAreas true fails at the second check.
        if (!optionals.updateWorkArea && (optionals.rewriteWorkArea || optionals.rewriteStaticWorkAreas)) {
            throw new BusinessLogicException(new CcmError(ProductAPIErrors.REWRITE_WORKAREA_NOT_VALID, null, new String[] {}, null));
        } else if (!optionals.rewriteWorkArea && optionals.rewriteStaticWorkAreas) {
            throw new BusinessLogicException(new CcmError(ProductAPIErrors.REWRITE_STATIC_WORKAREAS_NOT_VALID, null, new String[] {}, null));
        }

        // The content comparison runs only on the database-update path, so combining it with
        // updateWorkArea is rejected before any server call.
        if (optionals.updateWorkArea && optionals.ignoreSameContents) {
            throw new IllegalArgumentException("File contents can be used only when updating database.");
        }

        // In a 70 context, absolute-path patterns are set on every run, even when
        // getAbsoluteFilesToIgnore is still null. The evaluator is installed only when
        // uncontrolled files are checked, and is required in that case.
        if (context.is70Context()) {
            if (this.optionals.checkForUncontrolledFiles) {
                if (typeAndIgnoreEvaluator != null) {
                    CvmInternalApi.setTypeAndIgnoreEvaluator(context, typeAndIgnoreEvaluator);
                } else {
                    throw new BusinessLogicException(new CcmError(ProductAPIErrors.SET_TYPE_AND_IGNORE_EVALUATOR_OR_TYPE, null, new String[] {}, null));
                }

            }

            CvmInternalApi.setAbsolutePathPatterns(context, project, getAbsoluteFilesToIgnore());
        }

        // The project's own empty directory-entry ids go to handleEmptyBSites, and the objects it
        // returns are checked along with the members.
        if (optionals.ignoreSameContents) {
            List<Integer> dummyEmtpyIds = new ArrayList<Integer>();
            for (DirectoryEntry dirEntry : optionals.directoryEntries) {
                dummyEmtpyIds.add(dirEntry.getObjectId());
            }

            // Fill baselineMembers from either starting members or the project
            List<VersionedObject> baselineMembers = new ArrayList<VersionedObject>();
            // With no starting members the project itself is checked. Otherwise baselineMembers is
            // the starting-member list itself, so the addAll below also extends
            // optionals.versionedObjects.
            if (optionals.versionedObjects.isEmpty()) {
                baselineMembers.add(project);
            } else {
                baselineMembers = optionals.versionedObjects;
            }

            // Add the objects representing empty bsites
            baselineMembers.addAll((Collection) ((InternalProject) project).handleEmptyBSites(context, dummyEmtpyIds));

            // Check conflicts
            for (VersionedObject object : baselineMembers) {
                // Each member gets its own server round trip to fetch conflicts, followed by a
                // separate update call when conflicts remain.
                List<WorkAreaConflict> conflicts = getWorkAreaConflicts(object);
                // trimConflicts uses the context to drop conflicts that the checksum comparison
                // removes, so only the remaining ones are sent for update.
                conflicts = WorkAreaConflictCheckSum.trimConflicts(context, conflicts);
                if (!conflicts.isEmpty()) {
                    // Conflicts are resolved against the command's task, which may be null if
                    // setTask was never called.
                    resolveWorkAreaConflicts(conflicts, getTask());
                }
            }
        }

        // Runs even on the ignoreSameContents path, so the template's listener handling and
        // executeImpl still happen after the conflicts are resolved.
        executeTemplate();
    }

    /**
     * Serializable carrier for the full sync; it holds a reference to the same OptionalParameters
     * object as the command.
     */
    private static class ServerCall extends ServerOnlyCallable.WithProgressAndMessages {

        public static final long serialVersionUID = 1L;

        private final ClientSessionContext context;

        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final Project project;

        /**
         * Because this is the shared instance, the server side sees the option values as they
         * stand when the call is created in executeImpl.
         */
        private final OptionalParameters optionals;

        private final SessionLocator.SessionId sessionId;

        public ServerCall(ClientSessionContext context, Project project, OptionalParameters optionals, RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.project = project;
            this.optionals = optionals;
            this.sessionId = sessionId;
        }

        @Override
        public Object call(String progressLabel, Integer progressMinimum, Integer progressMaximum) throws BusinessLogicException, ServerCommunicationException {

            // Only the object ids of the empty directory entries are sent, converted into a site
            // array argument.
            List<Integer> dummyIds = new ArrayList<Integer>();
            for (DirectoryEntry dirEntry : optionals.directoryEntries) {
                dummyIds.add(dirEntry.getObjectId());
            }

            // @formatter:off
            RFC_Argument[] args = 
                new RFC_Argument[]{ 
                    JrfcConverter.asCv(project),
                    JrfcConverter.asCvArray((Collection) optionals.versionedObjects), 
                    JrfcConverter.asBSiteArray(dummyIds),
                    Acc_Boolean.getBoolean(optionals.includeSubprojects),
                    Acc_Boolean.getBoolean(optionals.includeSubprojectsIsSet),
                    Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
                    Acc_Boolean.getBoolean(optionals.checkForMissingFiles),
                    Acc_Boolean.getBoolean(optionals.rewriteWorkArea),
                    Acc_Boolean.getBoolean(optionals.rewriteStaticWorkAreas),
                    JrfcConverter.asAccStringArray(optionals.filesToIgnore),
                    Acc_Boolean.getBoolean(optionals.updateWorkArea),
                    JrfcConverter.asCv(optionals.task),
                    JrfcConverter.asAccString(progressLabel),
                    new Acc_Integer(progressMinimum),
                    new Acc_Integer(progressMaximum)
            };
            // @formatter:on
            
            AccentCaller.returnVoidCancellable(context, "apiproj", "Api_sync", args, sessionId);
            // The sync has no result, and executeImpl ignores the returned value.
            return null;

        }

    }

    @Override
    protected Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
        // When ignoreSameContents is set, all server work has already happened in execute, so this
        // branch only closes the listeners the template supplied. Each close has its own try
        // block, so a ServiceException from the first does not prevent the second.
        if (!optionals.ignoreSameContents) {
            serverSide.runOnServer(new ServerCall(context, project, optionals, progressListener, messageListener, sessionId));
        } else {
            try {
                progressListener.close();
            } catch (ServiceException ex) {
            }

            try {
                messageListener.close();
            } catch (ServiceException ex) {
            }
        }

        return null;
    }

    private List<WorkAreaConflict> getWorkAreaConflicts(VersionedObject versionedObject) throws BusinessLogicException, ServerCommunicationException {
        // Wraps the command's registered listeners, tagged with this class name, because these
        // calls are made from execute, outside the template that normally supplies the listeners.
        RemoteMessageListenerWrapper messageListener = new RemoteMessageListenerWrapper(getMessageListeners(), getClass().getName());
        RemoteProgressListenerWrapper progressListener = new RemoteProgressListenerWrapper(getProgressListeners(), getClass().getName());

        // The server returns a raw list, which is cast without checks to work area conflicts; the
        // session id from the cancellable helper lets this call be stopped.
        List<?> workAreaConflicts = (List<?>) serverSide.callOnServer(new GetWorkAreaConflictsServerCall(context, optionals, project, versionedObject, progressListener, messageListener,
                getCancellableHelper().getSessionId()));

        return GenericsUtils.uncheckedCast(workAreaConflicts);
    }

    private void resolveWorkAreaConflicts(List<WorkAreaConflict> conflicts, Task task) throws BusinessLogicException, ServerCommunicationException {
        RemoteMessageListenerWrapper messageListener = new RemoteMessageListenerWrapper(getMessageListeners(), getClass().getName());
        RemoteProgressListenerWrapper progressListener = new RemoteProgressListenerWrapper(getProgressListeners(), getClass().getName());

        // No result is needed; errors come back through the message handling in
        // UpdateDatabaseServerCall.
        serverSide.runOnServer(new UpdateDatabaseServerCall(context, conflicts, task, progressListener, messageListener, getCancellableHelper().getSessionId()));
    }

    /**
     * Asks the server for the conflicts between the work area and one versioned object, using the
     * include, check and ignore options from the shared OptionalParameters.
     */
    private static final class GetWorkAreaConflictsServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final SessionLocator.SessionId sessionId;

        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final VersionedObject versionedObject;

        private final ClientSessionContext context;
        private final OptionalParameters optionals;

        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final Project project;

        public GetWorkAreaConflictsServerCall(ClientSessionContext context, OptionalParameters optionals, Project project, VersionedObject versionedObject, RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.project = project;
            this.versionedObject = versionedObject;
            this.sessionId = sessionId;
            this.context = context;
            this.optionals = optionals;
        }

        @Override
        public Object call(String progressLabel, Integer progressMinimum, Integer progressMaximum) throws BusinessLogicException, ServerCommunicationException {
            List<String> attributes = AccentCaller.getNormalizedAttributesWithType(null);

            // The baseline objects are requested with the normal attribute set plus
            // file_translation, while the work area objects use the plain set.
            List<String> baselineAttributes = AccentCaller.getNormalizedAttributesWithType(null);
            baselineAttributes.add("file_translation");

            // @formatter:off
            RFC_Argument[] args = new RFC_Argument[]{ 
                JrfcConverter.asCvArray((Collection) Arrays.asList(project)),
                JrfcConverter.asCv(versionedObject),
                Acc_Boolean.getBoolean(optionals.includeSubprojects),
                Acc_Boolean.getBoolean(optionals.checkForUncontrolledFiles),
                Acc_Boolean.getBoolean(optionals.checkForMissingFiles),
                JrfcConverter.asAccStringArray(optionals.filesToIgnore),
                new Acc_Integer(1),
                JrfcConverter.asAccStringArray(attributes),
                JrfcConverter.asAccStringArray(baselineAttributes),
                JrfcConverter.asAccString(progressLabel), 
                new Acc_Integer(progressMinimum), 
                new Acc_Integer(progressMaximum)
            };
            // @formatter:on

            return AccentCaller.returnWorkAreaConflictList(context, "apiproj", "Api_getConflicts", args, attributes, baselineAttributes, WorkAreaConflictsErrorHandler.instance(), sessionId);

        }
    }

    /**
     * Sends a batch of conflicts to the server so the database is updated from them, optionally
     * under a task.
     */
    private static final class UpdateDatabaseServerCall extends ServerOnlyCallable.WithProgressAndMessages {
        public static final long serialVersionUID = 1L;

        private final SessionLocator.SessionId sessionId;

        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final Collection<WorkAreaConflictImpl> conflicts;

        @com.torlavex.cm.annotations.SuppressWarnings("Se")
        private final Task task;

        private final ClientSessionContext context;

        public UpdateDatabaseServerCall(ClientSessionContext context, List<WorkAreaConflict> list, Task task, RemoteProgressListener progressListener,
                RemoteMessageListener messageListener, SessionLocator.SessionId sessionId) {
            super(progressListener, messageListener);
            this.context = context;
            this.sessionId = sessionId;
            // The list is cast without checks to WorkAreaConflictImpl, because the argument
            // converter needs the implementation type.
            this.conflicts = (Collection<WorkAreaConflictImpl>) GenericsUtils.uncheckedCast(list);
            this.task = task;
        }

        @Override
        public Object call(String progressLabel, Integer progressMinimum, Integer progressMaximum) throws BusinessLogicException, ServerCommunicationException {

            // A null or empty batch makes no server call and returns null.
            if (null != conflicts && !conflicts.isEmpty()) {

                List<String> attributes = AccentCaller.getNormalizedAttributesWithType(null);

                // @formatter:off
                RFC_Argument[] args = new RFC_Argument[] {
                    JrfcConverter.asJWaConflictArr(conflicts),
                    JrfcConverter.asCv(task), 
                    JrfcConverter.asAccBoolean(false), 
                    JrfcConverter.asAccStringArray(attributes), 
                    JrfcConverter.asAccString(progressLabel), 
                    new Acc_Integer(progressMinimum), 
                    new Acc_Integer(progressMaximum)
                };
                // @formatter:on          
              
                JApiCvAttrCvAttrArrMapMsg messages = AccentCaller.callCancellable(context, "apiproj", "Api_updateDatabase", args, JApiCvAttrCvAttrArrMapMsg.RFC_TYPE, sessionId);
           
                // The reply carries an operation-success value and an error stack, which the
                // default handler reports through the context.
                DefaultMessageHandler.defaultHandleMessages(context, messages.getOperationSuccess(), messages.getErrorStack().getContents());
            }
            return null;
        }
    }
}
