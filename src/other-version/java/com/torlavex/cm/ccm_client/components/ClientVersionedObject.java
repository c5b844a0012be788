/*
 * Wraps a server-side VersionedObject for the client GUI. Each operation is passed to the
 * controlled object along with the shared CcmClient context, and returned objects are turned into
 * client wrappers through ClientObjectCache. Check-in, check-out, create and rename flush the
 * client event handler afterwards, several of them in a finally block, so listeners hear of
 * changes even when the command throws. Source-path lookups try the work area first and fall back
 * to a temporary copy fetched from the database, which is then queued for deletion. A static block
 * builds the minimum attribute set requested with every fetch. The find-use-in-projects query
 * returns its rows at once and fills in relative paths later from a pool thread via the Swing
 * event thread.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.DeleteFileTask;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.SourceObject;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.exception.WorkAreaFilePermissionsException;
import com.torlavex.cm.objectapi.exception.WorkAreaNotAccessibleException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This implements and extension of ClientCmObject that also implements
 * CCM-specific concepts ONLY in this file.
 */
@Version("%full_filespec: ClientVersionedObject.java,237:java:J#1 %")
public class ClientVersionedObject extends ClientCmObject {

    /**
     * Created lazily by getAssociatedTasksManager and emptied by cleanup; both are synchronized on
     * this object, so creation and clearing never interleave.
     */
    private AssociationManager<?> associatedTasksManager;

    /**
     * Fixed list of attribute names offered as display columns for versioned objects; it is
     * separate from the minimum attribute set that is always fetched.
     */
    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("name",
            "version", "cvtype", "status", "subsystem", "owner", "release", "platform", "task", "project", "is_product",
            "create_time", "modify_time", "baseline");

    /**
     * attribute name from property for find use queries that the client libs use to place the CVID in
     */
    public static final String FIND_USE_TARGET_CVID = "FindUseTargetCVID";

    /**
     * The wrapped object is kept by the superclass; getControlledObject casts it back to
     * VersionedObject.
     */
    public ClientVersionedObject(VersionedObject controlledObject) {
        super(controlledObject);
    }

    /**
     * Narrows the superclass return type so callers get the VersionedObject API without casting.
     */
    @Override
    public VersionedObject getControlledObject() {
        return (VersionedObject) super.getControlledObject();
    }

    /**
     * @return a list of all super types of this object
     * @throws CcmException
     */
    public List<String> getSuperTypes() throws CcmException {
        // Asks the server through the shared client context; nothing is cached here.
        return getControlledObject().getSuperTypes(CcmClient.getContext());
    }

    public boolean canCheckIn() throws CcmException {
        // Passes the locally stored attribute values so the server can judge check-in eligibility
        // without refetching them.
        return getControlledObject().canCheckIn(CcmClient.getContext(), getStoredAttributeValues());
    }

    public boolean canCheckPoint() throws CcmException {
        // Same test as canCheckIn, but with the "checkpoint" argument, which matches what
        // checkpoint passes to checkIn.
        return getControlledObject().canCheckIn(CcmClient.getContext(), "checkpoint", getStoredAttributeValues());
    }

    public void checkin() throws CcmException {
        // The three null arguments take the server defaults; checkpoint differs only by passing
        // "checkpoint" as the third argument.
        getControlledObject().checkIn(CcmClient.getContext(), null, null, null);
        // Flushes queued client events so views see the new state; it is skipped if checkIn
        // throws.
        CcmClient.getEventHandler().flushEvents();
    }

    public void checkpoint() throws CcmException {
        getControlledObject().checkIn(CcmClient.getContext(), null, "checkpoint", null);
        CcmClient.getEventHandler().flushEvents();
    }

    /**
     * Checks out this ClientVersionedObject in the specified ClientProject for the current task of
     * CcmClient.
     * 
     * @param project the ClientProject to check out into.
     * @return the CheckedOutObject created.
     * @throws CcmException
     */
    public ClientVersionedObject checkout(ClientProject project) throws CcmException {

        // Read before the command is built, so a task change during the call does not affect this
        // checkout.
        ClientTask currentTask = CcmClient.getCurrentTask();

        try {
            VersionedObjectCheckOutCmd cmd = getControlledObject().getVersionedObjectCheckOutCmd(CcmClient.getContext(),
                    project.getControlledObject());
            // Requests the minimum attributes with the result, so the returned wrapper can be
            // shown without another round trip.
            cmd.setReturnAttributes(getMinimumAttributeNames());
            // With no current task the command keeps whatever task the server picks by default.
            if (currentTask != null) {
                cmd.setTask(currentTask.getControlledObject());
            }
            VersionedObject co = cmd.execute();

            // Maps the new checked-out object to its client wrapper through the shared cache.
            return ClientObjectCache.getClientObject(ClientVersionedObject.class, co);
        } finally {
            // In the finally block, so events from a partly applied checkout are still delivered
            // when execute throws.
            CcmClient.getEventHandler().flushEvents();
        }
    }

    /**
     * @param cvo
     * @return -1 if this is less into the branch hierarchy than cvo (or on the same level with a lower
     *         version), 0 if the versions are equal, 1 otherwise
     * @throws CcmException
     * @throws NumberFormatException
     */
    public int compareBranchLevel(ClientVersionedObject cvo) throws CcmException, NumberFormatException {
        // Objects with fewer version segments sort first; for example "3" (level 1) comes before
        // "1.2" (level 2) before the numbers are compared.
        int branchLevel1 = getBranchLevel();
        int branchLevel2 = cvo.getBranchLevel();
        if (branchLevel1 < branchLevel2) {
            return -1;
        } else if (branchLevel1 > branchLevel2) {
            return 1;
        }
        // Reached only when both versions have the same number of dot-separated segments, so both
        // strings run out of dots on the same pass.
        String v1 = getVersion();
        String v2 = cvo.getVersion();
        int startIndex = 0;
        int startIndex2 = 0;
        int endIndex = 0;
        int endIndex2 = 0;
        // Compares segment by segment as integers, not as text. For "2.3" against "2.10": 2 equals
        // 2, then 3 is less than 10, so the result is -1. A non-numeric segment throws
        // NumberFormatException.
        do {
            endIndex = v1.indexOf('.', startIndex);
            endIndex2 = v2.indexOf('.', startIndex2);
            int v1Num;
            int v2Num;
            if (endIndex > -1) {
                v1Num = Integer.parseInt(v1.substring(startIndex, endIndex));
            } else {
                v1Num = Integer.parseInt(v1.substring(startIndex));
            }
            if (endIndex2 > -1) {
                v2Num = Integer.parseInt(v2.substring(startIndex2, endIndex2));
            } else {
                v2Num = Integer.parseInt(v2.substring(startIndex2));
            }
            if (v1Num < v2Num) {
                return -1;
            } else if (v1Num > v2Num) {
                return 1;
            }

            // Moves each start past the dot just found; when no dot was found, endIndex is -1 and
            // the loop condition ends the walk after this pass.
            startIndex = endIndex + 1;
            startIndex2 = endIndex2 + 1;
        } while (endIndex > -1 && endIndex2 > -1);
        return 0;
    }

    /**
     * The manager holds plain Objects; the checked cast turns them into ClientTask instances and
     * fails if any element is of another type.
     */
    public synchronized Collection<ClientTask> getAssociatedTasks() throws CcmException {
        return GenericsUtils.checkedCollectionCast(ClientTask.class, getAssociatedTasksManager()
                .getAssociatedObjects());
    }

    public synchronized AssociationManager<?> getAssociatedTasksManager() {
        // Lazy creation under the instance lock; the anonymous manager routes its database fetch
        // to getAssociatedTasksFromDatabase.
        if (associatedTasksManager == null) {
            associatedTasksManager = new AssociationManager<ClientTask>(this, "associated_cv", false) {
                @Override
                protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
                    return GenericsUtils.cast(Object.class, ClientVersionedObject.this
                            .getAssociatedTasksFromDatabase());
                }
            };
        }
        return associatedTasksManager;
    }

    /**
     * Clears cached task associations so the next getAssociatedTasks reloads them from the
     * database; it does nothing if the manager was never created.
     */
    @Override
    public synchronized void cleanup() {
        if (associatedTasksManager != null) {
            associatedTasksManager.clear();
        }
    }

    /**
     * Counts dot-separated segments: "1" gives 1, "1.2" gives 2, and "1.2.3" gives 3. Each pass
     * skips one past the previous dot and stops when indexOf returns -1.
     */
    public int getBranchLevel() throws CcmException {
        String version = getVersion();
        int startIndex = -1;
        int level = 0;
        do {
            startIndex++;
            level++;
            startIndex = version.indexOf('.', startIndex);
        } while (startIndex > -1);
        return level;
    }

    /**
     * @param cvo
     * @return ClientVersionedObject that is common ancestor of this and cvo, or null if there is none.
     * @throws CcmException
     */
    public ClientVersionedObject getCommonAncestor(ClientVersionedObject cvo) throws CcmException {
        // The server computes the shared predecessor and returns it with the minimum attributes; a
        // null result means the two histories never meet.
        VersionedObject commonPred = getControlledObject().getCommonPredecessor(CcmClient.getContext(),
                cvo.getControlledObject(), getMinimumAttributeNames());
        if (commonPred == null) {
            return null;
        }
        return ClientObjectCache.getClientObject(ClientVersionedObject.class, commonPred);
    }

    /**
     * Gets the source AND copies it to a temp file. The temp file is scheduled for deletion.
     * 
     * @param project
     *            the project to take the source from; if null, the source is fetched without a
     *            project.
     * @return the path of the temporary file
     * @throws CcmException
     */
    public String getDatabaseSourcePath(ClientProject project) throws CcmException {
        String path;
        // Cast without a check, so this method needs a controlled object that is a SourceObject.
        SourceObject object = (SourceObject) getControlledObject();
        if (project != null) {
            try {
                // With a project, the temp copy is taken from the project's work area first.
                path = object.getTempSourcePath(CcmClient.getContext(), project.getControlledObject());
            } catch (WorkAreaNotAccessibleException wanae) {
                // The failure is shown to the user only for modifiable objects; in every case the
                // source is then read from the database.
                if (isModifiable()) {
                    // report this and go to the database
                    StatusLine.reportErrorWhereSelections(wanae);
                    CcmClient.getMessageManager().reportError(wanae);
                }
                path = object.getTempSourcePathFromDatabase(CcmClient.getContext(), project.getControlledObject());
            }
        } else {
            // Without a project, the project-less lookup is used, and the work-area exception is
            // not caught here.
            path = object.getTempSourcePath(CcmClient.getContext());
        }

        // schedule the temporary file for deletion
        File f = new File(path);
        // Each returned temp path gets a DeleteFileTask handed to the client task scheduler with
        // the argument 0, so callers must not rely on the file lasting.
        CcmClient.getTaskScheduler().scheduleTask(new DeleteFileTask(f), 0);
        return path;
    }

    @Override
    public String getDisplayName() throws CcmException {
        // Joins name, the database's version delimiter and version, matching the
        // "%name%delimiter%version" template below.
        return getName() + CcmClient.getDBCache().getVersionDelimiter() + getVersion();
    }

    public Collection<ClientVersionedObject> getFlatHistoryWithAttributes() throws CcmException {
        // The history is fetched flat, with the minimum attributes, and wrapped through the cache
        // in the server's order.
        List<VersionedObject> result = getControlledObject().getFlatHistory(CcmClient.getContext(),
                getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientVersionedObject.class, result);
    }

    public ClientVersionedObject[] getParallelsForCheckOut(ClientProject project, ClientTask task)
            throws CcmException {
        // A null project or task is passed to the server as null rather than rejected.
        List<VersionedObject> objects = getControlledObject().getParallelsForCheckOut(CcmClient.getContext(),
                project == null ? null : project.getControlledObject(), task == null ? null : task
                        .getControlledObject(), getMinimumAttributeNames());
        Collection<ClientObject> clientObjects = ClientObjectCache.getClientObjects(ClientObject.class, objects);
        // Copies the wrappers into an array typed ClientVersionedObject, so each cached wrapper
        // has to be of that type.
        return clientObjects.toArray(new ClientVersionedObject[clientObjects.size()]);
    }

    public Collection<ClientVersionedObject> getPredecessors() throws CcmException {
        List<VersionedObject> result = getControlledObject()
                .getPredecessors(CcmClient.getContext(), getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientVersionedObject.class, result);
    }

    /**
     * Picks the source location: the project's synced path, else the default synced path for
     * modifiable objects, else a temporary copy from the database.
     */
    public String getSourcePath(ClientProject project) throws CcmException {
        String path;
        try {
            if (project != null) {
                path = getControlledObject().getSyncedPath(CcmClient.getContext(), project.getControlledObject());
            } else if (isModifiable()) {
                path = getControlledObject().getSyncedPath(CcmClient.getContext());
            } else {
                path = getDatabaseSourcePath(null);
            }
        } catch (WorkAreaNotAccessibleException e) {
            // Directories pass work-area errors on to the caller; any other object falls back to a
            // temp copy, which may itself fall back to the database.
            if (getControlledObject() instanceof Directory) {
                throw e;
            }
            path = getDatabaseSourcePath(project);
        } catch (WorkAreaFilePermissionsException e) {
            // Same split as for an inaccessible work area: directories rethrow, other objects use
            // a temporary copy.
            if (getControlledObject() instanceof Directory) {
                throw e;
            }
            path = getDatabaseSourcePath(project);
        }
        return path;
    }

    public Collection<Purpose> getValidPurposes(String toState) throws CcmException {
        return getControlledObject().getValidPurposes(CcmClient.getContext(), toState);
    }

    @Override
    public String getVersion() throws CcmException {
        // Read from the cached attributes; getBranchLevel and compareBranchLevel parse this
        // string.
        return (String) getAttributeValue("version");
    }

    /**
     * @param project The ClientProject the WorkArea of which we seek
     * @return the work area path, or a temporary copy of the source if the work area is not accessible
     */
    public String getWorkAreaPath(ClientProject project) throws CcmException {
        // Unlike getSourcePath, both work-area exceptions fall back to a temp copy here for any
        // object type, directories included.
        String path;
        try {
            if (project != null) {
                path = getControlledObject().getWorkAreaPath(CcmClient.getContext(), project.getControlledObject());
            } else {
                path = getControlledObject().getWorkAreaPath(CcmClient.getContext());
            }
        } catch (WorkAreaNotAccessibleException exc) {
            path = getDatabaseSourcePath(project);
        } catch (WorkAreaFilePermissionsException exc) {
            path = getDatabaseSourcePath(project);
        }
        return path;
    }

    public boolean isDerivable() throws CcmException {
        // Decided by the server from the locally stored attribute values.
        return getControlledObject().isDerivable(CcmClient.getContext(), getStoredAttributeValues());
    }

    public boolean isProduct() throws CcmException {
        // "is_product" is in the minimum attribute set; if the attribute is absent the object
        // counts as not a product.
        Attribute attr = getAttribute("is_product");
        if (attr != null) {
            return JavaUtils.asBoolean(attr.getValue());
        }
        return false;
    }

    /**
     * Must not be called on the event dispatch thread.
     * 
     * @return true if this thing is a binary object in the sense that it should be considered binary for
     *         CCM
     * 
     * @throws CcmException
     */
    public boolean isSourceBinary() throws CcmException {
        // Throws if called on the Swing event thread, since isBinary below goes to the server.
        GuiTools.assertNotEventDispatchThread();
        boolean answer = false;
        // Directories always report false; so does any controlled object that is not a
        // SourceObject.
        if (this instanceof ClientDirectory) {
            answer = false;
        } else {
            SourceObject so = null;
            if (this.getControlledObject() instanceof SourceObject) {
                so = (SourceObject) this.getControlledObject();
                answer = so.isBinary(CcmClient.getContext());
            }
        }
        return answer;
    }

    public void rename(ClientDirectory ld, ClientProject project, String newName, ClientTask task)
            throws CcmException {
        // Null wrappers become null server objects rather than errors.
        Project p = project == null ? null : project.getControlledObject();
        Task t = task == null ? null : task.getControlledObject();
        try {
            // Only a Project renamed with no enclosing project is renamed as itself; every other
            // case renames the object as a member of p, which may be null.
            if (null == p && getControlledObject() instanceof Project) {
                ((Project) getControlledObject()).rename(CcmClient.getContext(), newName, t);
            } else {
                getControlledObject().renameAsMember(CcmClient.getContext(), newName, p, t);
            }
        } finally {
            // Flushed in the finally block so views refresh even after a failed rename.
            CcmClient.getEventHandler().flushEvents();
        }
    }

    @Override
    protected String getDisplayNameTemplate() {
        // Placeholder pattern for the display name, matching the concatenation in getDisplayName.
        return "%name%delimiter%version";
    }

    @Override
    protected Collection<String> getThisMinimumAttributeNames() {
        // Instance-side access to the static minimum set that the superclass uses when fetching
        // attributes.
        return minimumAttributeNames;
    }

    private Collection<ClientTask> getAssociatedTasksFromDatabase() throws CcmException {
        // Tasks are fetched with ClientTask's minimum attributes so the cached task wrappers are
        // complete for display.
        final List<Task> result = getControlledObject().getTasks(CcmClient.getContext(),
                ClientTask.getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientTask.class, result);
    }

    /**
     * checks in the collection of objects.
     * 
     * @param objects
     * @param projects
     * @param progressDialog
     * @throws CcmException
     */
    public static void checkin(Collection<ClientVersionedObject> objects,
            Map<ClientVersionedObject, ClientProject> projects, ProgressDialog progressDialog) throws CcmException {
        // Delegates with a null state, so no target state is set on the command.
        checkin(objects, projects, null, progressDialog);
    }

    /**
     * checks in the collection of objects.
     * 
     * @param objects Collection < ClientVersionedObjects >
     * @param projects Map< ClientVersionedObject, ClientProject >
     * @param state the target state, or null
     * @param progressDialog
     * @throws CcmException
     */
    public static void checkin(Collection<ClientVersionedObject> objects,
            Map<ClientVersionedObject, ClientProject> projects, String state, ProgressDialog progressDialog)
            throws CcmException {

        // Translates wrappers into server objects; projects are mapped only for objects that have
        // an entry in the given map, and the rest get no project.
        List<VersionedObject> vobjects = new ArrayList<VersionedObject>(objects.size());
        Map<VersionedObject, Project> vprojects = Factories
                .hashMap(projects.size());
        for (ClientVersionedObject co : objects) {
            vobjects.add(co.getControlledObject());
            if (projects.containsKey(co)) {
                vprojects.put(co.getControlledObject(), projects.get(co).getControlledObject());
            }
        }

        // One batch command checks in the whole collection in a single call.
        VersionedObjectCheckInCmd cmd = CcmClient.getCmRoot().versionedObjectUtils().getVersionedObjectCheckInCmd(
                CcmClient.getContext(), vobjects);
        cmd.setProjectMap(vprojects);
        // A null state leaves the command's default target state.
        if (state != null) {
            cmd.setState(state);
        }

        // The dialog both receives progress and can cancel the command, so it has to be non-null.
        cmd.addProgressListener(progressDialog);
        progressDialog.setCommandToStop(cmd);

        cmd.execute();
        // Flushed once after the whole batch rather than per object.
        CcmClient.getEventHandler().flushEvents();
    }

    /**
     * Checks out a collection of ClientVersionedObjects in the project specified or to the default workarea if
     * project is null.
     * 
     * @param objects the ClientVersionedObjects to check out
     * @param project the ClientProject to check out into
     * @param parentDirectory
     * @param progressDialog
     * @throws CcmException
     */
    public static void checkout(Collection<ClientVersionedObject> objects, ClientProject project,
            ClientDirectory parentDirectory, ProgressDialog progressDialog) throws CcmException {
        // Read once so the whole batch uses the same task; a null task is passed to the command as
        // null.
        ClientTask currentTask = CcmClient.getCurrentTask();

        List<VersionedObject> vobjects = new ArrayList<VersionedObject>(objects.size());
        for (ClientVersionedObject co : objects) {
            vobjects.add(co.getControlledObject());
        }
        try {
            // A null project or parent directory is passed as null, which checks out to the
            // default work area as the method comment says.
            VersionedObjectCheckOutCmd cmd = CliUtils.getCmRoot().versionedObjectUtils()
                    .getVersionedObjectCheckOutCmd(CcmClient.getContext(), vobjects,
                            project == null ? null : project.getControlledObject(),
                            parentDirectory == null ? null : parentDirectory.getControlledObject());
            cmd.setTask(currentTask == null ? null : currentTask.getControlledObject());
            cmd.setReturnAttributes(getMinimumAttributeNames());

            cmd.addProgressListener(progressDialog);
            // Server messages for this command go to a listener bound to the target project.
            cmd.addMessageListener(new ClientMessageListener(project));
            progressDialog.setCommandToStop(cmd);

            // Results are not returned; callers learn of the new objects through the events
            // flushed below.
            cmd.execute();
        } finally {
            // Flushed in the finally block so a cancelled or failed batch still notifies
            // listeners.
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public static ClientVersionedObject create(ClientDirectory parentDirectory, ClientProject project, String name,
            String type, String version, ClientTask task) throws CcmException {
        try {
            // The parent directory, project and task are all dereferenced, so none may be null;
            // the evaluator chooses type and ignore rules for the new object.
            VersionedObjectCreateCmd cmd = project.getControlledObject().getVersionedObjectCreateCmd(
                    CcmClient.getContext(), parentDirectory.getControlledObject(),
                    TypeAndIgnoreEvaluatorFactory.getTypeAndIgnoreEvaluator(CcmClient.getContext()));

            cmd.setName(name).setType(type).setVersion(version).setTask(task.getControlledObject()).setReturnAttributes(
                    minimumAttributeNames);
            VersionedObject co = cmd.execute();
            // A null result is turned into a CcmException, so callers never get a null wrapper.
            if (co == null) {
                throw new CcmException();
            }

            return ClientObjectCache.getClientObject(ClientVersionedObject.class, co);
        } finally {
            // Flushed in the finally block so listeners update even when creation fails.
            CcmClient.getEventHandler().flushEvents();
        }
    }

    /**
     * @param clientObjects
     * @param deleteChildren whether objects contained in directories are deleted as well
     * @throws CcmException
     */
    public static void delete(Collection<? extends ClientVersionedObject> clientObjects, boolean deleteChildren)
            throws CcmException {
        // Unwraps the client objects and always uses the forced member delete (asMember true).
        Collection<VersionedObject> objects = Factories.arrayList();
        for (ClientVersionedObject object : clientObjects) {
            objects.add(object.getControlledObject());
        }
        delete(objects, deleteChildren, true);
    }

    /**
     * @param objects the VersionedObjects to delete
     * @param deleteChildren
     * @param asMember true for a forced delete as member, false for a plain delete as member
     * @throws CcmException
     */
    public static void delete(Collection<? extends VersionedObject> objects, boolean deleteChildren,
            boolean asMember) throws CcmException {
        // The current task, or null when none is set, is passed to the delete calls.
        ClientTask task = CcmClient.getCurrentTask();
        Task controlledTask = task == null ? null : task.getControlledObject();

        List<VersionedObject> vObjects = Factories.arrayList(objects);
        // true takes deleteAsMemberForce; false takes deleteAsMember with an extra null argument.
        // Both pass false and deleteChildren unchanged, and neither flushes events here.
        if (asMember) {
            CcmClient.getCmRoot().versionedObjectUtils()
                    .deleteAsMemberForce(CcmClient.getContext(), vObjects, false, deleteChildren, controlledTask);
        } else {
            CcmClient.getCmRoot().versionedObjectUtils()
                    .deleteAsMember(CcmClient.getContext(), vObjects, null, false, deleteChildren, controlledTask);
        }
    }

    /**
     * finds use of the VO in baselines with the specified options
     * 
     * @param object
     * @param options
     * @param callback
     * @param errorSupport
     * @return the query
     */
    public static ClientQuery<ClientObject> getFindUseInBaselinesQuery(final ClientVersionedObject object,
            final Collection<String> options, final QueryCallbackInterface callback, ErrorSupport errorSupport) {

        // The query runs later through doQuery; the baseline minimum attributes become the
        // fetch-now attributes used there.
        ClientQuery<ClientObject> query = new ClientFindUseQuery<ClientObject>(object,
                ClientBaseline.getMinimumAttributeNames(), options, callback, errorSupport) {
            @Override
            public Collection<ClientObject> doQuery() throws CcmException {
                // Raw List because the server returns a mix of object types; the cache wraps each
                // as a ClientObject.
                List result = ((ClientVersionedObject) target).getControlledObject().findUseInBaselines(
                        CcmClient.getContext(), fetchNowAttributeNames);
                return ClientObjectCache.getClientObjects(ClientObject.class, result);

            }
        };
        return query;
    }

    /**
     * finds use of the VO in folders with the specified options
     * 
     * @param object
     * @param options
     * @param callback
     * @param errorSupport
     * @return the query
     */
    public static ClientQuery<ClientObject> getFindUseInFoldersQuery(final ClientVersionedObject object,
            final Collection<String> options, final QueryCallbackInterface callback, ErrorSupport errorSupport) {
        // Built with the baseline minimum attribute names as its fetch-now set, like the baseline
        // query.
        ClientQuery<ClientObject> query = new ClientFindUseQuery<ClientObject>(object,
                ClientBaseline.getMinimumAttributeNames(), options, callback, errorSupport) {
            @Override
            public Collection<ClientObject> doQuery() throws CcmException {
                // Same pattern as the baseline query, with findUseInFolders on the target's
                // controlled object.
                List result = ((ClientVersionedObject) target).getControlledObject().findUseInFolders(
                        CcmClient.getContext(), fetchNowAttributeNames);
                return ClientObjectCache.getClientObjects(ClientObject.class, result);
            }
        };
        return query;
    }

    /**
     * finds use of the VO in project groupings with the specified options
     * 
     * @param object
     * @param options
     * @param callback
     * @param errorSupport
     * @return the query
     */
    public static ClientQuery<ClientObject> getFindUseInProjectGroupingsQuery(final ClientVersionedObject object,
            final Collection<String> options, final QueryCallbackInterface callback, ErrorSupport errorSupport) {
        // Uses the project-grouping minimum attributes so the grouping rows can be shown directly.
        ClientQuery<ClientObject> query = new ClientFindUseQuery<ClientObject>(object,
                ClientProjectGrouping.getMinimumAttributeNames(), options, callback, errorSupport) {
            @Override
            public Collection<ClientObject> doQuery() throws CcmException {
                // Raw list of groupings from the server, wrapped through the cache as
                // ClientObjects.
                List groupings = ((ClientVersionedObject) target).getControlledObject()
                        .findUseInProjectGroupings(CcmClient.getContext(), fetchNowAttributeNames);
                return ClientObjectCache.getClientObjects(ClientObject.class, groupings);
            }
        };
        return query;
    }

    /**
     * finds use of the VO in projects with the specified options
     * 
     * @param object
     * @param options
     * @param callback
     * @param errorSupport
     * @return the query
     */
    public static ClientQuery<ClientObjectWithProperties<ClientProject>> getFindUseInProjectsQuery(
            final ClientObject object, Collection<String> options, final QueryCallbackInterface callback,
            ErrorSupport errorSupport) {

        // "%relative_path" is taken out of both the attribute and option sets because doQuery
        // fills it in later from a background thread instead.
        Collection<String> fetchNowAttributeNames = Factories.hashSet(ClientProject.getMinimumAttributeNames());
        fetchNowAttributeNames.remove("%relative_path");
        Collection<String> fetchNowOptions = Factories.hashSet(options);
        fetchNowOptions.remove("%relative_path");

        // Local class so doQuery can use the errorSupport captured from the enclosing method in
        // its background runnable.
        class FindUseInProjectsQuery extends ClientFindUseQuery<ClientObjectWithProperties<ClientProject>> {

            public FindUseInProjectsQuery(ClientObject target, Collection<String> fetchNowAttributeNames,
                    Collection<String> fetchFirstOptions, QueryCallbackInterface callback, ErrorSupport errorSupport) {
                super(target, fetchNowAttributeNames, fetchFirstOptions, callback, errorSupport);
            }

            @Override
            public Collection<ClientObjectWithProperties<ClientProject>> doQuery() throws CcmException {
                // The first phase fetches the projects that use the target, with no relative paths
                // yet.
                List<Project> projects = ((ClientVersionedObject) target).getControlledObject()
                        .findUseInProjects(CcmClient.getContext(), fetchNowAttributeNames);
                Collection<ClientObject> clientProjects = ClientObjectCache.getClientObjects(ClientObject.class,
                        projects);

                final Collection<ClientObjectWithProperties<ClientProject>> clientProjectsWith = Factories
                        .arrayList();
                // Each project is wrapped with a property map that records the target's object id
                // under FIND_USE_TARGET_CVID.
                for (ClientObject co : clientProjects) {
                    ClientProject clientProject = (ClientProject) co;

                    Map<String, String> props = Factories.hashMap();
                    props.put(FIND_USE_TARGET_CVID, this.target.getObjectID());

                    ClientObjectWithProperties<ClientProject> clientProjectWith = new ClientObjectWithProperties<ClientProject>(
                            clientProject, props);
                    clientProjectsWith.add(clientProjectWith);
                }

                // relative paths are fetched in the background, in batches of at most five projects
                final int maxProjectsPerRelPathCall = 5;

                // Relative paths are fetched off the calling thread; doQuery returns the wrapper
                // list at once, and the paths arrive as properties later.
                ThreadPool.instance().execute(new Runnable() {
                    public void run() {
                        List<Project> projectsWithCommand = Factories.arrayList(maxProjectsPerRelPathCall);
                        int currentProjectsWithCommand = 0;
                        int processedProjectsCount = 0;
                        VersionedObject versionedObjectTarget = (VersionedObject) target.getControlledObject();
                        for (ClientObjectWithProperties<ClientProject> cpwp : clientProjectsWith) {
                            projectsWithCommand.add(cpwp.getClientObject().getControlledObject());
                            currentProjectsWithCommand++;
                            processedProjectsCount++;
                            // Keeps adding projects until the batch holds five or the last project
                            // has been added. With 12 projects the server is called for 5, 5 and
                            // then 2.
                            if (currentProjectsWithCommand != maxProjectsPerRelPathCall
                                    && processedProjectsCount != projects.size()) {
                                continue;
                            }
                            Map<Project, List<RelativePathAttribute>> tempPathMap;
                            try {
                                // One server call per batch returns the relative path attributes
                                // for each project in the batch.
                                tempPathMap = versionedObjectTarget.getRelativePathToObjectInProjects(CcmClient
                                        .getContext(), projectsWithCommand, ClientVersionedObject.minimumAttributeNames);
                            } catch (CcmException e) {
                                // A failed batch is reported and dropped, and the loop carries on
                                // with a fresh batch, so those projects never get a
                                // "%relative_path" property.
                                errorSupport.reportError(e);
                                currentProjectsWithCommand = 0;
                                projectsWithCommand.clear();
                                continue;
                            }
                            // Each returned project is matched back to its wrapper by comparing
                            // object ids from getObjectId.
                            for (final Project projectInMap : tempPathMap.keySet()) {
                                ClientObjectWithProperties<ClientProject> theClientProjectWith = null;
                                for (ClientObjectWithProperties<ClientProject> candidate : clientProjectsWith) {
                                    if (candidate.getClientObject().getControlledObject().getObjectId() != projectInMap
                                            .getObjectId()) {
                                        continue;
                                    } else {
                                        theClientProjectWith = candidate;
                                    }
                                    break;
                                }
                                final ClientObjectWithProperties<ClientProject> theClientProjectWith1 = theClientProjectWith;
                                final Map<Project, List<RelativePathAttribute>> tempPathMap1 = tempPathMap;
                                // The property is added on the Swing event thread, since the
                                // wrappers are shown in the GUI; the final copies are needed for
                                // capture by the inner runnable.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        theClientProjectWith1.addProperty("%relative_path",
                                                RelativePathAttribute.convertToString(tempPathMap1.get(projectInMap)));
                                    }
                                });
                            }
                            // The batch is reset after a successful call so the next five projects
                            // start fresh.
                            currentProjectsWithCommand = 0;
                            projectsWithCommand.clear();
                        }
                    }
                });
                return clientProjectsWith;
            }
        }

        FindUseInProjectsQuery query = new FindUseInProjectsQuery(object, fetchNowAttributeNames, fetchNowOptions,
                callback, errorSupport);
        return query;
    }

    public static ClientHistoryNode[] getHistoryWithAttributes(String expression, Collection<String> attributeNames)
            throws CcmException {
        // The hash set merges the minimum names with the requested ones, so a name given in both
        // is requested once.
        Collection<String> names = Factories.hashSet(getMinimumAttributeNames());
        names.addAll(attributeNames);
        // Evaluates the query expression on the server and converts the returned history into
        // client nodes.
        Collection<ClientHistoryNode> clientHistoryNodes = ClientHistoryNode.asClientHistoryNodes(CcmClient
                .getCmRoot().versionedObjectUtils().getHistory(CcmClient.getContext(), expression, names));
        ClientHistoryNode[] result = clientHistoryNodes.toArray(new ClientHistoryNode[clientHistoryNodes.size()]);
        return result;
    }

    public static Collection<ClientObject> getMatchingObjects(String expression) throws CcmException {
        List<VersionedObject> matchingObjects = CcmClient.getCmRoot().versionedObjectUtils()
                .getMatchingVersionedObjects(CcmClient.getContext(), expression, getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientObject.class, matchingObjects);
    }

    /**
     * @return names of the attributes that will always be get and cached regardless of viewable
     *         attribute names
     */
    public static Collection<String> getMinimumAttributeNames() {
        // The returned collection cannot be modified; callers that need more names copy it, as
        // getHistoryWithAttributes does.
        return minimumAttributeNames;
    }

    public static Collection<ClientObject> getParallelsForCheckIn(ClientVersionedObject vo, boolean cipd)
            throws CcmException {
        // The boolean cipd flag is passed straight to the server together with the minimum
        // attribute names.
        List<VersionedObject> versionedObjects = vo.getControlledObject().getParallelsForCheckIn(
                CcmClient.getContext(), cipd, getMinimumAttributeNames());
        return ClientObjectCache.getClientObjects(ClientObject.class, versionedObjects);
    }

    public boolean canAddLink(ClientVersionedObject link) throws CcmException {
        Object linkAttrVal = null;
        // The link's stored attributes go along so the server can check the link rule without
        // refetching.
        return getControlledObject()
                .canAddLink(CcmClient.getContext(), link.getControlledObject(), link.getStoredAttributeValues());
    }

    public boolean canRemoveLink(ClientVersionedObject link) throws CcmException {
        Object linkAttrVal = null;
        // Mirrors canAddLink, using the removal check.
        return getControlledObject().canRemoveLink(CcmClient.getContext(), link.getControlledObject(),
                link.getStoredAttributeValues());
    }

    public String getClientFileEncoding() throws CcmException {
        // Casts without a check, so it works only when the controlled object is a SourceObject.
        return ((SourceObject) getControlledObject()).getClientFileEncoding(CcmClient.getContext());
    }

    /**
     * Assigned once in the static block below and wrapped so it cannot be modified; shared by
     * every instance.
     */
    private static Collection<String> minimumAttributeNames;
    static {
        // Starts from the base client object's minimum names and adds "is_product", which
        // isProduct reads.
        Collection<String> minAttributes = Factories.hashSet();
        minAttributes.addAll(ClientObject.getMinimumAttributeNames());
        minAttributes.add("is_product");
        // if it is there - go ahead and fetch it
        if (CcmClient.isDCMInitialized()) {
            minAttributes.add("modifiable_in");
            minAttributes.add("created_in");
        }
        // Wrapped so neither callers nor subclasses can change the shared set.
        minimumAttributeNames = Collections.unmodifiableCollection(minAttributes);
    }
}
