/*
 * Wraps a server-side project grouping so the client can show it, edit its attributes, manage its
 * projects, baseline, process rule and tasks, and run update, conflict-check, compare and
 * check-out commands on it. Each server operation gets the API object from getControlledObject()
 * and the session from CcmClient.getContext(), runs the command, and turns returned API objects
 * into cached client wrappers through ClientObjectCache. Projects, baseline and process rule are
 * held by association managers that are created lazily under this object's monitor and emptied by
 * cleanup. The split between baseline projects that were copied and those that were not is cached
 * separately under baselineProjectLock. Most mutating calls flush the client event handler
 * afterwards so listeners see the change.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.actions.UpdateAction;
import com.torlavex.cm.ccm_client.models.ApiDerivedValueModel;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.util.ClientMessageListener;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingSetAutoRefreshCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectGroupingUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.UpdateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.util.event.MessageListener;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Client-side wrapper for a project grouping. It can be updated through the
 * update action together with its projects.
 */
@Version("%full_filespec: ClientProjectGrouping.java,J#106.1.1:java:UJ#2 %")
public class ClientProjectGrouping extends ClientCmObject implements
        UpdateAction.Updatable {
    /**
     * Attribute names offered for display by default, joined into one value by
     * ClientUtils.createAttributeNameList; it includes refresh_time and
     * recompute_baseline_and_tasks, which the minimum attribute set does not request.
     */
    public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils
            .createAttributeNameList("displayname", "release", "purpose",
                    "owner", "create_time", "modify_time", "refresh_time",
                    "recompute_baseline_and_tasks");

    /**
     * MessageFormat pattern for a private grouping owned by the session user; getDisplayName
     * passes owner as {0}, release as {1} and purpose as {2}.
     */
    private static final String MY_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools
            .getLabel("ProjectGroupingMyPrivateDisplayName");

    /**
     * Pattern for a private grouping of the session user that was created in another database;
     * arguments are owner {0}, release {1}, purpose {2} and the created_in value {3}.
     */
    private static final String MY_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools
            .getLabel("ProjectGroupingMyPrivateNonLocalDisplayName");

    /**
     * Pattern for a private grouping whose owner is not the session user, with the same three
     * arguments as the pattern for the user's own groupings.
     */
    private static final String OTHER_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools
            .getLabel("ProjectGroupingOtherPrivateDisplayName");

    /**
     * Pattern for another user's private grouping created in another database; it takes the same
     * four arguments as the non-local pattern for the user's own groupings.
     */
    private static final String OTHER_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools
            .getLabel("ProjectGroupingOtherPrivateNonLocalDisplayName");

    /**
     * Pattern for a non-private grouping when DCM is not initialised; arguments are release {0}
     * and purpose {1}.
     */
    private static final String NON_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools
            .getLabel("ProjectGroupingNonPrivateDisplayName");

    /**
     * Pattern for a non-private grouping when DCM is initialised; arguments are release {0},
     * purpose {1} and the created_in value {2}, which is empty if that attribute is absent.
     */
    private static final String NON_PRIVATE_PROJECTS_DCM_DISPLAY_NAME_TEMPLATE = GuiTools
            .getLabel("ProjectGroupingNonPrivateDCMDisplayName");

    /**
     * Attribute names requested whenever groupings are loaded or queried; getDisplayName and
     * isAutoRefresh read purpose and auto_refresh_baseline_and_tasks from it.
     */
    private static final Set<String> MINIMUM_ATTRIBUTE_NAMES;

    static {
        final Set<String> minimums = Factories.hashSet();
        minimums.addAll(ClientObject.getMinimumAttributeNames());
        minimums.add("purpose");
        minimums.add("auto_refresh_baseline_and_tasks");
        // DCM state is checked once, when the class is initialised, so whether created_in is
        // requested is fixed for the life of the class.
        if (CcmClient.isDCMInitialized()) {
            minimums.add("created_in");
        }
        // The set is shared by every caller of getMinimumAttributeNames, so it is made
        // unmodifiable to keep one caller from changing what every later load requests.
        MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableSet(minimums);
    }

    /**
     * Null until getAssociatedProjectsManager first runs; cleanup empties the manager but keeps
     * it, so later calls reuse the same instance.
     */
    private AssociationManager<?> associatedProjectsManager;

    private AssociationManager<?> associatedBaselinesManager;

    private AssociationManager<?> associatedProcessRuleManager;

    /**
     * Cached result of getBaselineProjectsCopiedAndNotCopied; null until the first copied or
     * not-copied read, or an explicit updateBaselineProjectsInPG call, fills it.
     */
    private ProjectGrouping.BaselineProjectsInPG baselineProjectsInPG;

    /**
     * Created in the constructor, so unlike the other managers it is never null; it supplies the
     * saved, removed and added task managers and carries out task additions and removals.
     */
    private final ProjectGroupingTasksManager associatedTasksManager;

    /**
     * Separate monitor for the lazy baseline-project load, so that load does not block, or get
     * blocked by, the synchronized manager getters that lock this object.
     */
    private final Object baselineProjectLock = new Object();

    /**
     * @param projectGrouping
     *            The api object representing a project grouping in the cm server
     */
    public ClientProjectGrouping(ProjectGrouping projectGrouping) {
        super(projectGrouping);
        associatedTasksManager = new ProjectGroupingTasksManager(this);
    }

    public static Set<String> getMinimumAttributeNames() {
        return MINIMUM_ATTRIBUTE_NAMES;
    }

    @Override
    public ProjectGrouping getControlledObject() {
        return (ProjectGrouping) super.getControlledObject();
    }

    @Override
    protected String getDisplayNameTemplate() {
        // Always includes release, purpose and status; owner is added only for private groupings
        // and created_in only when DCM is initialised. If isPrivate throws, the error is reported
        // and the names gathered so far are still used.
        final List<String> list = Factories.arrayList();
        list.add("release");
        list.add("purpose");
        list.add("status");
        try {
            if (isPrivate()) {
                list.add("owner");
            }
            if (CcmClient.getDBCache().isDCMInitialized()) {
                list.add("created_in");
            }
        } catch (final CcmException ex) {
            CcmClient.getMessageManager().reportError(ex);
        }
        final StringBuilder sb = new StringBuilder();
        // Each attribute name is written with a leading '%', in the order collected above.
        for (final String attrName : list) {
            if (sb.length() == 0) {
                sb.append(" ");
            }
            sb.append("%");
            sb.append(attrName);
        }
        return sb.toString();
    }

    @Override
    public String getDisplayName() throws CcmException {
        // Release and purpose are read up front because every template below needs them.
        final String release = (String) getAttribute("release").getValue();
        final String purpose = (String) getAttribute("purpose").getValue();
        // For a private grouping the template depends on whether the owner equals the session user
        // name; for example owner "u1" with session user "u1" selects the "my" templates, anything
        // else the "other" ones.
        if (isPrivate()) {
            final String owner = (String) getAttribute("owner").getValue();
            if (CcmClient.getDBCache().isDCMInitialized()) {
                final String createdIn = (String) getAttribute("created_in")
                        .getValue();
                final String DBid = CcmClient.getDBCache().getDCMid();
                // A private grouping counts as non-local when its created_in value differs from
                // this database's DCM id; only then is created_in added as argument {3}.
                if (!createdIn.equals(DBid)) {
                    return MessageFormat
                            .format(
                                    owner.equals(CcmClient.getContext().getUsername()) ? MY_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE
                                            : OTHER_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE,
                                    owner, release, purpose, createdIn);
                }
            }
            return MessageFormat.format(
                    owner.equals(CcmClient.getContext().getUsername()) ? MY_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE
                            : OTHER_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE,
                    owner, release, purpose);
        }
        if (CcmClient.getDBCache().isDCMInitialized()) {
            // For non-private groupings a missing created_in attribute gives an empty string, so
            // the DCM pattern still formats with three arguments.
            final String dcmid = (getAttribute("created_in") == null ? ""
                    : (String) getAttribute("created_in").getValue());
            return MessageFormat.format(
                    NON_PRIVATE_PROJECTS_DCM_DISPLAY_NAME_TEMPLATE, release,
                    purpose, dcmid);
        }
        return MessageFormat.format(NON_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE,
                release, purpose);
    }

    /**
     * Queries the server for project groups matching the conditions, returning
     * the minimum attributes of a project grouping.
     *
     * @param cache
     *            The query helper to use
     * @param conditions
     *            READONLY
     * @param queryStatusHandler
     *            Will be notified of events originating from the query.
     * @return The query for matching project groups from the server.
     */
    public static ClientQuery<ClientObject> query(final QueryHelper cache,
            final Collection<String> conditions,
            final QueryCallbackInterface queryStatusHandler,
            final ErrorSupport errorSupport) {

        // Delegates to the general query overload with this class's minimum attribute names, so
        // every result already carries purpose and the auto-refresh flag.
        return query(cache, ClientProjectGrouping
                .getMinimumAttributeNames(), conditions,
                queryStatusHandler, errorSupport);
    }

    @Override
    public String getRelease() throws CcmException {
        final String release = (String) getAttribute("release").getValue();
        return release;
    }

    public boolean isAutoRefresh() throws CcmException {
        final Attribute autoRefreshAttr = getAttribute("auto_refresh_baseline_and_tasks");

        // Only a Boolean value is trusted; a missing attribute or a value of any other type logs a
        // warning naming the object id and the method returns false.
        if (autoRefreshAttr != null
                && autoRefreshAttr.getValue() instanceof Boolean) {
            return (Boolean) autoRefreshAttr.getValue();
        }
        Logger
                .getLogger(ClientProjectGrouping.class.getName())
                .warning(
                        "auto_refresh_baseline_and_tasks on project grouping: "
                                + getControlledObject().getObjectId()
                                + " is either null or isn't a boolean attribute.");
        return false; // Default to false.
    }

    @Override
    protected Collection<String> getThisMinimumAttributeNames() {
        return getMinimumAttributeNames();
    }

    @Override
    protected void saveApiChanges(final Map<String, Object> changes)
            throws CcmException {
        // The auto-refresh flag is taken out of the map and saved through its own server command,
        // so the generic save in the superclass never sees it; the caller's map is changed by this
        // removal.
        if (changes.containsKey("auto_refresh_baseline_and_tasks")) {
            setAutoRefresh(JavaUtils.asBoolean(changes
                    .remove("auto_refresh_baseline_and_tasks")));
        }
        super.saveApiChanges(changes);
    }

    public void setAutoRefresh(final boolean value) throws CcmException {
        // Runs a blocking server command, so callers must be off the Swing event thread; the
        // assertion enforces this.
        GuiTools.assertNotEventDispatchThread();
        final ProjectGroupingSetAutoRefreshCmd cmd = getControlledObject()
                .getProjectGroupingSetAutoRefreshCmd(CcmClient.getContext(), value);
        // Server messages from the command are routed to a ClientMessageListener bound to this
        // object.
        cmd.addMessageListener(new ClientMessageListener(this));
        cmd.execute();
        // ensure we set the GUI to the correct value
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final ValueModel model = getAttributeDisplayModel("auto_refresh_baseline_and_tasks");
                model.setValue(value);
                ApiDerivedValueModel.fixCurrentValue(model);
            }
        });
    }

    @Override
    protected Attribute makeUpdateAttribute(final String attributeName,
            final String tag, final Object value) throws CcmException {
        // The auto-refresh attribute is built from the current attribute through setAttribute
        // instead of the superclass path; every other name goes to the superclass.
        if ("auto_refresh_baseline_and_tasks".equals(attributeName)) {
            return setAttribute(attributeName, tag, value,
                    getAttribute(attributeName));
        }
        return super.makeUpdateAttribute(attributeName, tag, value);
    }

    /**
     * Loads the projects associated with the project grouping from the
     * database.
     *
     * @return The collection of projects within the project grouping
     * @throws CcmException
     *             If the objects could not be loaded because of errors in the
     *             CM API
     */
    private Collection<ClientProject> getAssociatedProjectsFromDatabase()
            throws CcmException {
        // Projects are fetched with ClientProject's minimum attributes and mapped to cached
        // ClientProject wrappers, so repeated loads return the same wrapper objects.
        final List<Project> projects = getControlledObject().getProjects(
                CcmClient.getContext(), ClientProject.getMinimumAttributeNames());

        return ClientObjectCache.getClientObjects(ClientProject.class,
                projects);
    }

    /**
     * Returns a manager for the projects associated with this project grouping.
     * The manager is created lazily on first use.
     */
    public synchronized AssociationManager<?> getAssociatedProjectsManager() {
        // Synchronized so concurrent first calls create only one manager; the anonymous subclass
        // supplies the loader that reads projects from the server.
        if (associatedProjectsManager == null) {
            associatedProjectsManager = new AssociationManager<ClientProject>(
                    this, "project_grouping", false) {
                @Override
                protected Collection<Object> getAssociatedObjectsFromDatabase()
                        throws CcmException {
                    return GenericsUtils.uncheckedCast(getAssociatedProjectsFromDatabase());
                }
            };

        }
        return associatedProjectsManager;
    }

    /**
     * Returns the ClientProjects held by the projects
     * {@link AssociationManager}.
     *
     * @see #getAssociatedProjectsManager()
     */
    public Collection<ClientProject> getAssociatedProjects()
            throws CcmException {
        return GenericsUtils.uncheckedCast(getAssociatedProjectsManager()
                .getAssociatedObjects());
    }

    /**
     * Loads the baseline associated with the project grouping from the
     * database.
     *
     * @return A collection holding the baseline of the project grouping, or an
     *         empty collection if there is none
     * @throws CcmException
     *             If there are errors in the CM server calls
     */
    private Collection<ClientBaseline> getAssociatedBaselinesFromDatabase()
            throws CcmException {
        // A grouping without a baseline yields an empty list; otherwise the single baseline is
        // wrapped in a one-element set, so the collection never holds more than one entry.
        final Baseline b = getControlledObject().getBaseline(CcmClient.getContext(),
                ClientBaseline.getMinimumAttributeNames());
        if (b == null) {
            return Collections.emptyList();
        }
        return Collections.singleton(ClientObjectCache.getClientObject(
                ClientBaseline.class, b));
    }

    /**
     * Loads the process rule associated with this {@link ClientProjectGrouping}
     * from the database.
     *
     * @return A collection holding the process rule, or an empty collection if
     *         there is none
     */
    private Collection<ClientProcessRule> getAssociatedProcessRuleFromDatabase()
            throws CcmException {
        // Same shape as the baseline loader: no process rule gives an empty list, otherwise a
        // one-element set holding the cached ClientProcessRule.
        final ReleaseSpecificProcessRule rsp = getControlledObject()
                .getProcessRule(CcmClient.getContext(),
                        ClientProcessRule.getMinimumAttributeNames());
        if (rsp == null) {
            return Collections.emptyList();
        }
        return Collections.singleton(ClientObjectCache.getClientObject(
                ClientProcessRule.class, rsp));
    }

    public Collection<ClientProject> getAssociatedBaselineProjectsCopied()
            throws CcmException {
        // The lock ensures that when several threads make the first read together, only one of
        // them loads the copied and not-copied split from the server.
        synchronized (baselineProjectLock) {
            if (baselineProjectsInPG == null) {
                updateBaselineProjectsInPG();
            }

        }
        // Projects in the cached split are mapped to cached ClientProject wrappers on each call;
        // the server is not queried again until updateBaselineProjectsInPG runs.
        return ClientObjectCache.getClientObjects(ClientProject.class,
                baselineProjectsInPG.getBaselineProjectsCopied());
    }

    public Collection<ClientProject> getAssociatedBaselineProjectsNotCopied()
            throws CcmException {
        synchronized (baselineProjectLock) {
            if (baselineProjectsInPG == null) {
                updateBaselineProjectsInPG();
            }

        }
        return ClientObjectCache.getClientObjects(ClientProject.class,
                baselineProjectsInPG.getBaselineProjectsNotCopied());
    }

    public void updateBaselineProjectsInPG() throws CcmException {
        // Replaces the cached split with a fresh server result; reads made after this call see the
        // new data.
        baselineProjectsInPG = getControlledObject()
                .getBaselineProjectsCopiedAndNotCopied(CcmClient.getContext(),
                        getMinimumAttributeNames());
    }

    /**
     * Returns a manager for the baseline associated with this project grouping.
     * The manager is created lazily on first use.
     *
     * @see #getAssociatedBaselines()
     */
    public synchronized AssociationManager<?> getAssociatedBaselinesManager() {
        // Created once under this object's monitor; its loader returns zero or one baseline, as
        // described for getAssociatedBaselinesFromDatabase.
        if (associatedBaselinesManager == null) {
            associatedBaselinesManager = new AssociationManager<ClientBaseline>(
                    this, "baseline_in_pg", true) {
                @Override
                protected Collection<Object> getAssociatedObjectsFromDatabase()
                        throws CcmException {
                    return GenericsUtils.uncheckedCast(getAssociatedBaselinesFromDatabase());
                }

            };

        }
        return associatedBaselinesManager;
    }

    /**
     * Returns a collection of ClientBaseline that is represented by the project
     * grouping. When loaded from the database, the collection contains at most
     * one element, and is empty if the baseline hasn't been set yet.
     *
     * @see #getAssociatedBaselinesManager()
     */
    public Collection<ClientBaseline> getAssociatedBaselines()
            throws CcmException {
        // The checked cast verifies that each element held by the manager is a ClientBaseline.
        return GenericsUtils.checkedCollectionCast(ClientBaseline.class,
                getAssociatedBaselinesManager().getAssociatedObjects());
    }

    /**
     * Returns the process rule in form of AssociationManager
     */
    public synchronized AssociationManager<?> getAssociatedProcessRuleManager() {
        // Created lazily like the other managers; its loader returns zero or one process rule.
        if (associatedProcessRuleManager == null) {
            associatedProcessRuleManager = new AssociationManager<ClientProcessRule>(
                    this, "update_template", true) {
                @Override
                protected Collection<Object> getAssociatedObjectsFromDatabase()
                        throws CcmException {
                    return GenericsUtils.uncheckedCast(getAssociatedProcessRuleFromDatabase());
                }
            };
        }
        return associatedProcessRuleManager;
    }

    /**
     * Wrapper for the AssociationManager for Process Rule
     *
     * @return Collection of ClientProcessRule
     */
    public Collection<ClientProcessRule> getAssociatedProcessRule()
            throws CcmException {
        // The checked cast verifies that each element is a ClientProcessRule.
        return GenericsUtils.checkedCollectionCast(ClientProcessRule.class,
                getAssociatedProcessRuleManager().getAssociatedObjects());
    }

    @Override
    public void cleanup() {
        // The task manager is cleared outside the monitor; the three lazily created managers are
        // cleared under the same monitor their getters use, so none is created while cleanup runs.
        // Managers that were never created are skipped, and cleared ones stay allocated.
        if (associatedTasksManager != null) {
            associatedTasksManager.clear();
        }

        synchronized (this) {
            if (associatedProjectsManager != null) {
                associatedProjectsManager.clear();
            }

            if (associatedBaselinesManager != null) {
                associatedBaselinesManager.clear();
            }

            if (associatedProcessRuleManager != null) {
                associatedProcessRuleManager.clear();
            }
        }

    }

    public boolean canSetBaseline() throws CcmException {
        // Asks the server whether a custom baseline may be selected for this grouping in the
        // current session.
        return getControlledObject().isBaselineSelectable(CcmClient.getContext());
    }

    public void setBaseline(final ClientBaseline baseline)
            throws CcmException {
        try {
            // The baseline argument must be non-null because its API object is read; events are
            // flushed in the finally block, so listeners are updated even when the server call
            // fails.
            getControlledObject().setCustomBaseline(CcmClient.getContext(),
                    baseline.getControlledObject());
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public AssociationManager<ClientTask> getAssociatedSavedTasksManager() {
        // The saved, removed and added task managers are all owned by associatedTasksManager; this
        // class only hands them out.
        return associatedTasksManager.getAssociatedSavedTasksManager();
    }

    public Collection<ClientObjectWithProperties<ClientTask>> getAssociatedSavedTasks()
            throws CcmException {
        return GenericsUtils.uncheckedCast(getAssociatedSavedTasksManager()
                .getAssociatedObjects());
    }

    public AssociationManager<?> getAssociatedRemovedTasksManager() {
        return associatedTasksManager.getAssociatedRemovedTasksManager();
    }

    public Collection<ClientTask> getAssociatedRemovedTasks()
            throws CcmException {
        return GenericsUtils.checkedCollectionCast(ClientTask.class,
                getAssociatedRemovedTasksManager().getAssociatedObjects());
    }

    public void addAllRemovedTasks() throws CcmException {
        try {
            // Events are flushed in the finally block, whether or not the server call succeeds.
            getControlledObject().addAllRemovedTasks(CcmClient.getContext());
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public AssociationManager<ClientTask> getAssociatedAddedTasksManager() {
        return associatedTasksManager.getAssociatedAddedTasksManager();
    }

    public Collection<ClientObjectWithProperties<ClientTask>> getAssociatedAddedTasks()
            throws CcmException {
        return GenericsUtils.uncheckedCast(getAssociatedAddedTasksManager()
                .getAssociatedObjects());
    }

    public Collection<ClientTask> getAllTasks() throws CcmException {
        final List<Task> allTasks = getControlledObject().getAllTasks(
                CcmClient.getContext(), ClientTask.getMinimumAttributeNames());
        return ClientObjectCache
                .getClientObjects(ClientTask.class, allTasks);
    }

    public void removeAllTasks() throws CcmException {
        // Unlike the other task operations, events are flushed only after execute returns
        // normally; a thrown CcmException skips the flush.
        getControlledObject().getRemoveAllTasksCmd(CcmClient.getContext()).execute();
        CcmClient.getEventHandler().flushEvents();
    }

    public void addTasks(final Collection<? extends ClientTask> tasks)
            throws CcmException {
        // Task changes are carried out by the task manager, so the task associations it holds
        // follow them.
        associatedTasksManager.addTasks(tasks);
    }

    public void addTask(final ClientTask task) throws CcmException {
        // A single task is wrapped in a one-element set and goes through the same path as bulk
        // additions.
        addTasks(Collections.singleton(task));
    }

    public void removeTasks(final Collection<? extends ClientTask> tasks)
            throws CcmException {
        associatedTasksManager.removeTasks(tasks);
    }

    public void removeTask(final ClientTask task) throws CcmException {
        removeTasks(Collections.singleton(task));
    }

    public void refreshBaselineAndTasks() throws CcmException {
        try {
            // Server messages go to a ClientMessageListener for this object, and events are
            // flushed in the finally block whether or not the refresh succeeds.
            final ProjectGroupingRefreshBaselineAndTasksCmd cmd = getControlledObject()
                    .getProjectGroupingRefreshBaselineAndTasksCmd(CcmClient.getContext());
            cmd.addMessageListener(new ClientMessageListener(this));
            cmd.execute();
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    public void addProject(final ClientProject project) throws CcmException {
        addProjects(Collections.singleton(project));
    }

    public void addProjects(final Collection<ClientProject> projects)
            throws CcmException {
        // Client wrappers are unwrapped into API projects, added together with their hierarchy in
        // one server call, and events are flushed afterwards even on failure.
        final Collection<Project> projectObjects = Factories.arrayList();
        for (ClientProject project : projects) {
            projectObjects.add(project.getControlledObject());
        }
        try {
            getControlledObject().addProjectsHierarchy(CcmClient.getContext(),
                    projectObjects);
        } finally {
            CcmClient.getEventHandler().flushEvents();
        }
    }

    @Override
    public UpdateCmd getUpdateMembersCommand(Directory directory, boolean recurse,
            boolean resynch, boolean useCopyTime, MessageListener messageListener) {
        // recurse sets subproject inclusion, useCopyTime is passed as the replace-subprojects
        // option and resynch as the verbose option; a progress listener is attached only when one
        // is given.
        final ProjectGroupingUpdateMembersCmd updateCmd = getControlledObject()
                .getProjectGroupingUpdateMembersCmd(CcmClient.getContext());
        updateCmd.setIncludeSubprojects(recurse).setReplaceSubprojects(
                useCopyTime).setVerbose(resynch);
        if (messageListener != null) {
            updateCmd.addProgressMessageListener(messageListener);
        }
        return updateCmd;
    }

    @Override
    public UpdateCmd getUndoUpdateMembersCommand(Directory directory,
            boolean recurse, boolean resynch, boolean useCopyTime,
            MessageListener messageListener) {
        // The undo command takes only the subproject and verbose options; there is no
        // replace-subprojects setting here.
        final ProjectGroupingUndoUpdateMembersCmd updateCmd = getControlledObject()
                .getProjectGroupingUndoUpdateMembersCmd(CcmClient.getContext());
        updateCmd.setIncludeSubprojects(recurse).setVerbose(resynch)
                ;
        if (messageListener != null) {
            updateCmd.addProgressMessageListener(messageListener);
        }
        return updateCmd;
    }

    public boolean canUndoUpdateMembers() throws CcmException {
        // Returns true in every case; no server check is made.
        return true;
    }

    public ClientWorkAreaConflict[] getWorkAreaConflicts(
            final boolean recurse, final ProgressDialog progressDialog, boolean useFileContents)
            throws CcmException {
        // Ignore patterns come from the db.file_patterns preference split on '|'; for example
        // "*.o|*.class" gives the two patterns "*.o" and "*.class", and a missing preference gives
        // an empty list.
        final Collection<String> filePatterns = Factories.arrayList();
        final String patternsList = PreferencesManager.getInstance()
                .getPreference("db.file_patterns", "activecm.filters");
        if (patternsList != null) {
            final StringTokenizer tok = new StringTokenizer(patternsList, "|");
            while (tok.hasMoreTokens()) {
                filePatterns.add(tok.nextToken());
            }
        }
        // The command checks for both uncontrolled and missing files, skips files matching the
        // patterns, and returns objects with ClientVersionedObject's minimum attributes.
        final ProjectGroupingGetWorkAreaConflictsCmd cmd = getControlledObject()
                .getProjectGroupingGetWorkAreaConflictsCmd(CcmClient.getContext(),TypeAndIgnoreEvaluatorFactory.getTypeAndIgnoreEvaluator(CcmClient.getContext()))
                .setCheckForUncontrolledFiles(true)
                .setCheckForMissingFiles(true)
                .setIncludeSubprojects(recurse)
                .setIgnoredFiles(filePatterns)
                .setReturnAttributes(ClientVersionedObject.getMinimumAttributeNames())
                .setUseFileContents(useFileContents);
        // progressDialog must be non-null; it receives progress events and is given the command so
        // that it can stop the running check.
        cmd.addMessageListener(new ClientMessageListener(this));
        cmd.addProgressListener(progressDialog);
        progressDialog.setCommandToStop(cmd);
        final Collection<WorkAreaConflict> results = cmd.execute();
        // The array is sized from the result count and filled in the collection's iteration order,
        // one ClientWorkAreaConflict per server conflict.
        final ClientWorkAreaConflict[] conflictArray = new ClientWorkAreaConflict[results
                .size()];
        int index = 0;
        for (final WorkAreaConflict conflict : results) {
            final ClientWorkAreaConflict clientConflict = new ClientWorkAreaConflict(
                    conflict);
            conflictArray[index++] = clientConflict;
        }
        return conflictArray;
    }

    public Collection<ClientProjectConflict> getObjectAndTaskConflicts(
            final boolean recurse, final ProgressDialog progressDialog)
            throws CcmException {
        // Objects and tasks in conflicts are returned with their respective minimum attribute
        // sets; recurse controls whether subprojects are included.
        final ProjectGroupingGetObjectAndTaskConflictsCmd cmd = getControlledObject()
                .getProjectGroupingGetObjectAndTaskConflictsCmd(CcmClient.getContext())
                .setIncludeSubprojects(recurse).setObjectReturnAttributes(
                        ClientVersionedObject.getMinimumAttributeNames()).setTaskReturnAttributes(
                        ClientTask.getMinimumAttributeNames());
        cmd.addMessageListener(new ClientMessageListener(this));
        cmd.addProgressListener(progressDialog);
        // As with work-area conflicts, the dialog must be non-null and can stop the command.
        progressDialog.setCommandToStop(cmd);
        final Collection<ProjectConflict> results = cmd.execute();
        // Each server conflict becomes one ClientProjectConflict, kept in result order.
        final Collection<ClientProjectConflict> conflictArray = Factories.arrayList();
        for (final ProjectConflict conflict : results) {
            final ClientProjectConflict clientConflict = new ClientProjectConflict(
                    conflict);
            conflictArray.add(clientConflict);
        }
        return conflictArray;
    }

    public void deleteWithProjects() throws CcmException {
        // Removes the grouping together with its projects in one server call.
        getControlledObject().deleteWithProjects(CcmClient.getContext());
    }

    /**
     * Compare two project groupings.
     */
    public static Comparison<Project,Project> compareProjects(final ClientProjectGrouping sourcePg,
                        final ClientProjectGrouping compareToPg,
                        final Collection<String> returnAttributes) throws CcmException
    {
        // All static comparisons delegate to the project grouping utilities with the current
        // session context and the unwrapped API objects.
        return CcmClient.getCmRoot().projectGroupingUtils().compareProjects(
                CcmClient.getContext(),sourcePg.getControlledObject(),
                compareToPg.getControlledObject(),returnAttributes);
    }

    /**
     * Compare a project grouping to a baseline.
     */
    public static Comparison<Project,Project> compareProjects(final ClientProjectGrouping source,
                        final ClientBaseline compareTo,
                        final Collection<String> returnAttributes) throws CcmException
    {
        return CcmClient.getCmRoot().projectGroupingUtils().compareProjects(
                                                            CcmClient.getContext(),
                                                            source.getControlledObject(),
                                                            compareTo.getControlledObject(),
                                                            returnAttributes);
    }

    /**
     * Compare a project group and a baseline for differences in their
     * attributes
     *
     * @param source project group to compare
     * @param compareTo Baseline to compare against
     * @param attributes Attributes to report for differences
     */
    public static Comparison<Attribute,Attribute> compareAttributes(final ClientProjectGrouping source,
                        final ClientBaseline compareTo,
                        final Collection<String> attributes) throws CcmException
    {
        return CcmClient.getCmRoot().projectGroupingUtils().compareAttributes(
                CcmClient.getContext(),source.getControlledObject(),
                compareTo.getControlledObject(),attributes);
    }

    /**
     * Compare two project groups for differences in their attributes
     *
     * @param source project group to compare
     * @param compareTo Project group to compare against
     * @param attributes Attributes to report for differences
     */
    public static Comparison<Attribute,Attribute> compareAttributes(
            final ClientProjectGrouping source,
            final ClientProjectGrouping compareTo,
            final Collection<String> attributes) throws CcmException
    {
        return CcmClient.getCmRoot().projectGroupingUtils().compareAttributes(
                CcmClient.getContext(),source.getControlledObject(),
                compareTo.getControlledObject(),attributes);
    }

    /**
     * Compare a project group and a baseline for tasks
     */
    public static Comparison<Task,Task> compareTasks(final ClientProjectGrouping source,
            final ClientBaseline compareTo, final Collection<String> attributes) throws CcmException
    {
        return CcmClient.getCmRoot().projectGroupingUtils().compareTasks(CcmClient.getContext(),
                source.getControlledObject(),compareTo.getControlledObject(),attributes);
    }

    /**
     * Compare two project groups for differences in their tasks
     */
    public static Comparison<Task,Task> compareTasks(final ClientProjectGrouping source,
            final ClientProjectGrouping compareTo, final Collection<String> attributes) throws CcmException
    {
        // Attributes are copied into a new list through an enumeration before being passed on.
        return CcmClient.getCmRoot().projectGroupingUtils().compareTasks(
                CcmClient.getContext(),source.getControlledObject(),
                compareTo.getControlledObject(),Collections
                        .list(Collections.enumeration(attributes)));
    }

    public List<ClientProject> checkOutProjects(final ClientSessionContext context,
                                                        List<ClientProject> projectsToCheckOut, final String comment,
                                                        final String purpose, final String release,
                                                        final String platform, final Map<String, String> versionMap,
                                                        final String clearCase, final String workAreaPath,
                                                        final boolean allowNewminors,
                                                        final ProgressDialog dialog ) throws CcmException {
        // Convenience overload that passes null work-area properties, so the work area is set only
        // by workAreaPath.
        return checkOutProjects(context,projectsToCheckOut,comment,purpose,release,platform,
                versionMap,clearCase,workAreaPath,allowNewminors,null,dialog);
    }

    public List<ClientProject> checkOutProjects(final ClientSessionContext context,List<ClientProject> projectsToCheckOut, final String comment, final String purpose,
                                                 final String release, final String platform, final Map<String, String> versionMap,
                                                 final String clearCase, final String workAreaPath,
                                                 final boolean allowNewMinors, final WorkAreaProperties wa,
                                                 final ProgressDialog dialog)
        throws CcmException
    {
        // A null project list is sent to the server as an empty list.
        final List<Project> projectsObjects = Factories.arrayList();
        if (projectsToCheckOut != null) {
            for (final ClientProject item : projectsToCheckOut) {
                projectsObjects.add(item.getControlledObject());
            }
        }
        final ProjectMultipleCopyCmd prmc = CcmClient.getCmRoot()
                .projectUtils().getProjectMultipleCopyCmd(context, projectsObjects);
        // Whether subprojects are replaced on update comes from the
        // db.user.update.replacesubprojects preference, which defaults to true; results carry
        // ClientProject's minimum attributes.
        prmc.setComment(comment)
            .setPurpose(purpose)
            .setRelease(release)
            .setPlatform(platform)
            .setUpdateOnCheckOut(allowNewMinors)
            .setReplaceSubprojectsOnUpdate(CcmClient.getBooleanPreference("db.user.update.replacesubprojects", true))
            .setReturnAttributes(ClientProject.getMinimumAttributeNames());

            // A non-empty version map takes precedence; the single clearCase version is used only
            // when the map is null or empty and the string is non-empty.
            if (versionMap != null && !versionMap.isEmpty()) {
                prmc.setVersionMap(versionMap);
            } else if (clearCase != null && !clearCase.equals("")) {
                prmc.setVersion(clearCase);
            }
        // Without a path the work area is disabled; with one, the path is set and the enabled flag
        // keeps the command's default.
        if (workAreaPath != null) {
            prmc.setWorkAreaPath(workAreaPath);
        } else {
            prmc.setWorkAreaEnabled(false);
        }

        // When work-area properties are given they override the settings above: for example a
        // workAreaPath of "dir" with properties whose maintain flag is false ends with the work
        // area disabled and the path taken from the properties.
        if ( wa != null ){
            prmc.setWorkAreaEnabled(wa.getMaintainWorkArea())
                .setWorkAreaPath(wa.getWorkAreaPathWithoutSubdirectory())
                .setAllFilesModifiable(wa.getFilesModifiable())
                .setRelativeWorkArea(wa.getRelative())
                .setUseLinks(wa.getUsingSymbolicLinks())
                .setIncludeSubdirectory(wa.getIncludeProjectSubdirectory())
                .setTranslateNewLines(wa.getTranslateFiles())
                .setUseCopyTime(wa.getUseCopyTime());
        } 

        // dialog must be non-null; it receives progress and can stop the copy.
        prmc.addProgressListener(dialog);
        prmc.addMessageListener( new ClientMessageListener(this));
        dialog.setCommandToStop(prmc);
        final List<Project> results = prmc.execute();
        // A null result from the command is returned as an empty list, so callers never get null.
        if (results == null) {
            return Collections.emptyList();
        } else {
            return ClientObjectCache.getClientObjects(ClientProject.class, results);
        }
    }

    public boolean canBeAddedToBaseline() throws CcmException {
        // The server decides using the attribute values currently stored on this client object.
        return getControlledObject().canBeAddedToBaseline(CcmClient.getContext(), getStoredAttributeValues());
    }
}
