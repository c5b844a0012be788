/*
 * Client-side wrapper around a ProjectGrouping API object that builds its display name, keeps the
 * auto_refresh_baseline_and_tasks pseudo-attribute in sync, and exposes the grouping's projects,
 * baseline, process rule and tasks through AssociationManager instances created lazily. Changes go
 * through API calls or commands built from the controlled object, and most of them flush pending
 * client events afterwards so views update. The long-running conflict and checkout commands report
 * progress to a ProgressDialog, which can also stop them. The auto-refresh flag is read through an
 * ApiDerivedValueModel and written by setAutoRefresh off the Swing event thread; the display model
 * is then updated back on that thread.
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
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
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
import com.torlavex.cm.util.event.MessageListener;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * Implements UpdateAction.Updatable by returning the grouping-specific update-members and
 * undo-update-members commands built from the controlled ProjectGrouping.
 */
@SuppressWarnings("deprecation")
@Version("%full_filespec: ClientProjectGrouping.java,J#92:java:UJ#2 %")
public class ClientProjectGrouping extends ClientCmObject
	implements UpdateAction.Updatable {
	public static final String DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES = ClientUtils
			.createAttributeNameList("displayname",
				"release",
				"purpose",
				"owner",
				"create_time",
				"modify_time",
				"refresh_time",
				"recompute_baseline_and_tasks");

	/**
	 * MessageFormat templates used by getDisplayName: the private ones receive owner, release and
	 * purpose as {0}, {1} and {2}, and the non-local variants add the DCM id as {3}. The
	 * non-private ones receive release and purpose, and the DCM variant adds the DCM id as {2}.
	 */
	private static final String MY_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools.getLabel("ProjectGroupingMyPrivateDisplayName");
	private static final String MY_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools.getLabel("ProjectGroupingMyPrivateNonLocalDisplayName");
	private static final String OTHER_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools.getLabel("ProjectGroupingOtherPrivateDisplayName");
	private static final String OTHER_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools.getLabel("ProjectGroupingOtherPrivateNonLocalDisplayName");
	private static final String NON_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE = GuiTools.getLabel("ProjectGroupingNonPrivateDisplayName");
	private static final String NON_PRIVATE_PROJECTS_DCM_DISPLAY_NAME_TEMPLATE = GuiTools.getLabel("ProjectGroupingNonPrivateDCMDisplayName");

	/**
	 * The DCM check runs once, when the class is initialized, so created_in is included only if
	 * DCM was already initialized at that moment.
	 */
	private static final Set<String> MINIMUM_ATTRIBUTE_NAMES;
	static {
		// create and store minimum attributes for this class.
		Set<String> attrList = Factories.hashSet();
		attrList.addAll(ClientObject.getMinimumAttributeNames());
		attrList.add("purpose");
		attrList.add("auto_refresh_baseline_and_tasks");
		if (CcmClient.isDCMInitialized()) {
			attrList.add("created_in");
		}
		// Wrapped as unmodifiable because getMinimumAttributeNames hands this same set to every
		// caller.
		MINIMUM_ATTRIBUTE_NAMES = Collections.unmodifiableSet(attrList);
	}

	/**
	 * These three managers stay null until their synchronized getter first runs; cleanup clears
	 * them but does not reset them to null.
	 */
	private AssociationManager<?> associatedProjectsManager;
	private AssociationManager<?> associatedBaselinesManager;
	private AssociationManager<?> associatedProcessRuleManager;
	/**
	 * Created eagerly and never reassigned; the saved, removed and added task managers are all
	 * taken from this one object.
	 */
	private final ProjectGroupingTasksManager associatedTasksManager = new ProjectGroupingTasksManager(this);

	public ClientProjectGrouping(ProjectGrouping projectGrouping) {
		super(projectGrouping);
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
		// Builds "%attr" tokens with no separator between them and a single leading space before
		// the first, e.g. a non-private grouping without DCM gives " %release%purpose%status".
		List<String> template = Factories.arrayList();

		// Options are: private,dcm-wide
		template.add("release");
		template.add("purpose");
		template.add("status");
		// If isPrivate fails, the error is reported and the template keeps only the tokens added
		// so far, so release, purpose and status are always present.
		try {
			if (isPrivate()) {
				template.add("owner");
			}
			if (CcmClient.getDBCache().isDCMInitialized()) {
				template.add("created_in");
			}
		} catch (CcmException ce) {
			CcmClient.getMessageManager().reportError(ce);
		}
		StringBuilder b = new StringBuilder();
		for (String attr : template) {
			if (b.length() == 0) {
				b.append(" ");
			}
			b.append("%");
			b.append(attr);
		}
		return b.toString();
	}

	@Override
	public String getDisplayName() throws CcmException {
		// Picks one of six templates: private versus non-private, then, for private groupings,
		// whether the owner is the current user and whether created_in differs from the local DCM
		// id.
		String release = (String) getAttribute("release").getValue();
		String purpose = (String) getAttribute("purpose").getValue();
		if (isPrivate()) {
			String owner = (String) getAttribute("owner").getValue();
			if (CcmClient.getDBCache().isDCMInitialized()) {
				String dcmID = (String) getAttribute("created_in").getValue();
				// A private grouping created in another DCM gets the "non-local" template, which
				// also shows that DCM id.
				if (!dcmID.equals(CcmClient.getDBCache().getDCMid())) {
					String message = owner.equals(CcmClient.getContext().getUsername())
							? MY_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE
							: OTHER_PRIVATE_NON_LOCAL_PROJECTS_DISPLAY_NAME_TEMPLATE;
					return MessageFormat.format(message,
						owner,
						release,
						purpose,
						dcmID);
				}
			}
			// Reached for private groupings when DCM is off or created_in equals the local DCM id.
			String message = owner.equals(CcmClient.getContext().getUsername())
					? MY_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE
					: OTHER_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE;
			return MessageFormat.format(message,
				owner,
				release,
				purpose);
		} else {
			if (CcmClient.getDBCache().isDCMInitialized()) {
				// A missing created_in attribute is shown as an empty string rather than failing.
				String dcmID = (getAttribute("created_in") == null)
						? ""
						: (String) getAttribute("created_in").getValue();
				return MessageFormat.format(NON_PRIVATE_PROJECTS_DCM_DISPLAY_NAME_TEMPLATE,
					release,
					purpose,
					dcmID);
			} else {
				return MessageFormat.format(NON_PRIVATE_PROJECTS_DISPLAY_NAME_TEMPLATE,
					release,
					purpose);
			}
		}
	}

	/**
	 * Always passes this class's minimum attributes, so every query result carries purpose and the
	 * auto-refresh flag.
	 */
	public static ClientQuery<ClientObject> query(QueryHelper queryHelper,
			Collection<String> fields,
			QueryCallbackInterface callback,
			ErrorSupport callbackWithException) {
		return query(queryHelper,
			getMinimumAttributeNames(),
			fields,
			callback,
			callbackWithException);
	}

	@Override
	public String getRelease() throws CcmException {
		return (String) getAttribute("release").getValue();
	}

	public boolean isAutoRefresh() {
		// The cast holds because createValueModel returns an ApiDerivedValueModel for this
		// attribute name; the unmodified value is the one last read from the API, not a pending
		// edit.
		ApiDerivedValueModel model = (ApiDerivedValueModel) getAttributeDisplayModel("auto_refresh_baseline_and_tasks");
		return JavaUtils.asBoolean(model.getUnmodifiedValue());
	}

	@Override
	protected ValueModel createValueModel(String attrName) {
		// The auto-refresh flag is registered as a pseudo-attribute, and its value is read from
		// ProjectGrouping.isAutoRefresh instead of from stored attributes.
		if ("auto_refresh_baseline_and_tasks".equals(attrName)) {
			addPseudoAttrName(attrName);
			return new ApiDerivedValueModel() {

				@Override
				protected Object callApi() throws CcmException {
					return ClientProjectGrouping.this.getControlledObject().isAutoRefresh(CcmClient.getContext());
				}
			};
		}
		return super.createValueModel(attrName);
	}

	@Override
	protected Collection<String> getThisMinimumAttributeNames() {
		return getMinimumAttributeNames();
	}

	@Override
	protected void saveApiChanges(Map<String, Object> attrMap) throws CcmException {
		// The key is removed from the map so super.saveApiChanges only saves ordinary attributes;
		// the auto-refresh command runs first, and if it throws, no other attributes are saved.
		if (attrMap.containsKey("auto_refresh_baseline_and_tasks")) {
			setAutoRefresh(JavaUtils.asBoolean(attrMap.remove("auto_refresh_baseline_and_tasks")));

		}
		super.saveApiChanges(attrMap);
	}

	public void setAutoRefresh(final boolean value) throws CcmException {
		// The command runs synchronously, so this must be called from a worker thread; only the
		// display-model update is posted back to the event thread.
		GuiTools.assertNotEventDispatchThread();
		ProjectGroupingSetAutoRefreshCmd autoRefreshCmd = getControlledObject().getProjectGroupingSetAutoRefreshCmd(CcmClient.getContext(),
			value);
		autoRefreshCmd.addMessageListener(new ClientMessageListener(this));
		autoRefreshCmd.execute();
		// Reached only when execute returns normally; the model is set to the new value and then
		// passed to fixCurrentValue.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				ValueModel vm = ClientProjectGrouping.this.getAttributeDisplayModel("auto_refresh_baseline_and_tasks");
				vm.setValue(value);
				ApiDerivedValueModel.fixCurrentValue(vm);
			}

		});
	}

	@Override
	protected Attribute makeUpdateAttribute(String attrName, String attrType, Object newValue) throws CcmException {
		if ("auto_refresh_baseline_and_tasks".equals(attrName)) {
			// For the pseudo-attribute, the current attribute is passed as the extra argument
			// instead of going through the superclass path.
			return setAttribute(attrName,
				attrType,
				newValue,
				getAttribute(attrName));
		}
		return super.makeUpdateAttribute(attrName,
			attrType,
			newValue);
	}

	@SuppressWarnings("unchecked")
	private Collection<ClientProject> getAssociatedProjectsFromDatabase() throws CcmException {
		// Fetches the projects with ClientProject's minimum attributes and maps them to client
		// objects held in ClientObjectCache.
		List<Project> projects = getControlledObject().getProjects(CcmClient.getContext(),
			ClientProject.getMinimumAttributeNames());
		return ClientObjectCache.getClientObjects(ClientProject.class,
			projects);
	}

	/**
	 * Synchronized so that concurrent first callers share a single manager instance.
	 */
	public synchronized AssociationManager<?> getAssociatedProjectsManager() {
		if (associatedProjectsManager == null) {
			associatedProjectsManager = new AssociationManager<ClientProject>(this,
					"project_grouping",
					false) {

				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
					return GenericsUtils.uncheckedCast(ClientProjectGrouping.this.getAssociatedProjectsFromDatabase());
				}

			};
		}
		return associatedProjectsManager;
	}

	public Collection<ClientProject> getAssociatedProjects() throws CcmException {
		return GenericsUtils.uncheckedCast(getAssociatedProjectsManager().getAssociatedObjects());
	}

	@SuppressWarnings("unchecked")
	private Collection<ClientBaseline> getAssociatedBaselinesFromDatabase() throws CcmException {
		Baseline b = getControlledObject().getBaseline(CcmClient.getContext(),
			ClientBaseline.getMinimumAttributeNames());
		// A grouping has at most one baseline, so the result is either empty or a singleton.
		return b == null
				? Collections.<ClientBaseline> emptyList()
				: Collections.singleton(ClientObjectCache.getClientObject(ClientBaseline.class,
					b));
	}

	@SuppressWarnings("unchecked")
	private Collection<ClientProcessRule> getAssociatedProcessRuleFromDatabase() throws CcmException {
		ReleaseSpecificProcessRule pr = getControlledObject().getProcessRule(CcmClient.getContext(),
			ClientProcessRule.getMinimumAttributeNames());
		// Same shape as the baseline lookup: no process rule gives an empty list, otherwise a
		// singleton.
		return pr == null
				? Collections.<ClientProcessRule> emptyList()
				: Collections.singleton(ClientObjectCache.getClientObject(ClientProcessRule.class,
					pr));
	}

	/**
	 * This function gets the "copied" set of projects out of the baseline.
	 * The "copied" set is defined to be the intersection of baseline projects and project group projects based on Name, Instance and Platform.
	 * 
	 * @return Projects of the baseline that have been copied into the project grouping.
	 */
	public Collection<ClientProject> getAssociatedBaselineProjectsCopied() throws CcmException {
		Collection<ClientProject> projectsCopied = null;
		// Only the first element is read; the baseline manager yields zero or one baseline.
		Collection<ClientBaseline> baseline = getAssociatedBaselines(); // In a ProjectGrouping
																		// there is only one baseline
		if (baseline != null && !baseline.isEmpty()) {
			// A hash set, so a baseline project that matches several grouping projects is added
			// only once.
			projectsCopied = Factories.hashSet();
			Collection<ClientProject> baselineProjects = GenericsUtils.checkedCollectionCast(ClientProject.class, baseline.iterator().next().getBaselineProjects(null));
			Collection<ClientProject> projects = getAssociatedProjects();
			// Every baseline project is compared with every grouping project, and each comparison
			// reads the platform attribute with FetchTime.NOW.
			for (ClientProject baselineProject : GenericsUtils.checkedCollectionCast(ClientProject.class,
				baselineProjects)) {
				for (ClientProject pg_project : projects) {
					if (compareProjects(baselineProject,
						pg_project)) {
						projectsCopied.add(baselineProject);
					}
				}
			}
		} else {
			// With no baseline the result is an empty immutable list.
			projectsCopied = Collections.<ClientProject> emptyList();
		}

		return GenericsUtils.uncheckedCast(projectsCopied);
	}

	/**
	 * This function gets the "not copied" set of projects out of the baseline.
	 * The "not copied" set is defined to be baseline projects - intersection of baseline projects and project group projects based on Name, Instance and Platform.
	 * 
	 * @return Projects of the baseline that have not been copied into the project grouping.
	 */
	public Collection<ClientProject> getAssociatedBaselineProjectsNotCopied() throws CcmException {
		Collection<ClientProject> projectsNotCopied = null;
		Collection<ClientBaseline> baseline = getAssociatedBaselines(); // In a ProjectGrouping
																		// there is only one baseline
		if (baseline != null && !baseline.isEmpty()) {
			// Starts from every baseline project and removes those that match, e.g. baseline {A,
			// B, C} and a grouping holding a copy of B give [A, C].
			projectsNotCopied = Factories.arrayList();
			Collection<ClientProject> baselineProjects = GenericsUtils.checkedCollectionCast(ClientProject.class, baseline.iterator().next().getBaselineProjects(null));
			Collection<ClientProject> projects = getAssociatedProjects();
			projectsNotCopied.addAll(baselineProjects);

			for (ClientProject baselineProject : baselineProjects) {
				for (ClientProject pg_project : projects) {
					if (compareProjects(baselineProject,
						pg_project)) {
						// List.remove drops the first equal element; repeated matches of an
						// already removed project leave the list unchanged.
						projectsNotCopied.remove(baselineProject);
					}
				}
			}
		} else {
			projectsNotCopied = Collections.<ClientProject> emptyList();
		}

		return GenericsUtils.uncheckedCast(projectsNotCopied);
	}

	/**
	 * Two projects match when name, instance and platform each match: either both values are null
	 * or blank, or they are equal strings. For example, a null instance and an empty instance
	 * match, but "a" and "A" do not.
	 */
	private boolean compareProjects(ClientProject project1, ClientProject project2) throws CcmException {
		String name1 = project1.getName();
		String instance1 = project1.getInstance();
		String platform1 = (String) project1.getAttributeValue("platform", ClientObject.FetchTime.NOW);

		String name2 = project2.getName();
		String instance2 = project2.getInstance();
		String platform2 = (String) project2.getAttributeValue("platform", ClientObject.FetchTime.NOW);

		return (((StringUtils.isNullOrBlank(name1) && StringUtils.isNullOrBlank(name2)) || name1 != null && name1.equals(name2))
				&& ((StringUtils.isNullOrBlank(instance1) && StringUtils.isNullOrBlank(instance2)) || instance1 != null && instance1.equals(instance2))
				&& ((StringUtils.isNullOrBlank(platform1) && StringUtils.isNullOrBlank(platform2)) || platform1 != null && platform1.equals(platform2)));

	}

	/**
	 * Lazily created like the projects manager, under the "baseline_in_pg" association.
	 */
	public synchronized AssociationManager<?> getAssociatedBaselinesManager() {
		if (associatedBaselinesManager == null) {
			associatedBaselinesManager = new AssociationManager<ClientBaseline>(this,
					"baseline_in_pg",
					true) {

				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
					return GenericsUtils.uncheckedCast(ClientProjectGrouping.this.getAssociatedBaselinesFromDatabase());
				}

			};
		}
		return associatedBaselinesManager;
	}

	public Collection<ClientBaseline> getAssociatedBaselines() throws CcmException {
		return GenericsUtils.checkedCollectionCast(ClientBaseline.class,
			getAssociatedBaselinesManager().getAssociatedObjects());
	}

	/**
	 * Lazily created like the projects manager, under the "update_template" association.
	 */
	public synchronized AssociationManager<?> getAssociatedProcessRuleManager() {
		if (associatedProcessRuleManager == null) {
			associatedProcessRuleManager = new AssociationManager<ClientProcessRule>(this,
					"update_template",
					true) {

				@Override
				protected Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException {
					return GenericsUtils.uncheckedCast(ClientProjectGrouping.this.getAssociatedProcessRuleFromDatabase());
				}

			};
		}
		return associatedProcessRuleManager;
	}

	public Collection<ClientProcessRule> getAssociatedProcessRule() throws CcmException {
		return GenericsUtils.checkedCollectionCast(ClientProcessRule.class,
			getAssociatedProcessRuleManager().getAssociatedObjects());
	}

	/**
	 * Clears only the managers that have been created; the tasks manager is final and always
	 * exists, so it is always cleared.
	 */
	@Override
	public void cleanup() {
		if (associatedProjectsManager != null) {
			associatedProjectsManager.clear();
		}
		if (associatedBaselinesManager != null) {
			associatedBaselinesManager.clear();
		}
		if (associatedProcessRuleManager != null) {
			associatedProcessRuleManager.clear();
		}
		if (associatedTasksManager != null) {
			associatedTasksManager.clear();
		}
	}

	public boolean canSetBaseline() throws CcmException {
		return getControlledObject().isBaselineSelectable(CcmClient.getContext());
	}

	/**
	 * Events are flushed in finally, so views refresh even when the API rejects the baseline.
	 */
	public void setBaseline(ClientBaseline baseline) throws CcmException {
		try {
			getControlledObject().setCustomBaseline(CcmClient.getContext(),
				baseline.getControlledObject());
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}

	/**
	 * The saved, removed and added task views are all delegated to the shared
	 * ProjectGroupingTasksManager.
	 */
	public AssociationManager<ClientTask> getAssociatedSavedTasksManager() {
		return associatedTasksManager.getAssociatedSavedTasksManager();
	}

	public Collection<ClientObjectWithProperties<ClientTask>> getAssociatedSavedTasks() throws CcmException {
		return GenericsUtils.uncheckedCast(getAssociatedSavedTasksManager().getAssociatedObjects());
	}

	public AssociationManager<?> getAssociatedRemovedTasksManager() {
		return associatedTasksManager.getAssociatedRemovedTasksManager();
	}

	public Collection<ClientTask> getAssociatedRemovedTasks() throws CcmException {
		return GenericsUtils.checkedCollectionCast(ClientTask.class,
			getAssociatedRemovedTasksManager().getAssociatedObjects());
	}

	/**
	 * Flushes events in finally, as setBaseline does, whether or not the call succeeds.
	 */
	public void addAllRemovedTasks() throws CcmException {
		try {
			getControlledObject().addAllRemovedTasks(CcmClient.getContext());
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}

	public AssociationManager<ClientTask> getAssociatedAddedTasksManager() {
		return associatedTasksManager.getAssociatedAddedTasksManager();
	}

	public Collection<ClientObjectWithProperties<ClientTask>> getAssociatedAddedTasks() throws CcmException {
		return GenericsUtils.uncheckedCast(getAssociatedAddedTasksManager().getAssociatedObjects());
	}

	public Collection<ClientTask> getAllTasks() throws CcmException {
		// Reads all tasks directly from the API on each call and maps them through
		// ClientObjectCache, without going through any association manager.
		List<Task> tasks = getControlledObject().getAllTasks(CcmClient.getContext(),
			ClientTask.getMinimumAttributeNames());
		return com.torlavex.cm.ccm_client.util.cache.ClientObjectCache.getClientObjects(ClientTask.class,
			tasks);
	}

	/**
	 * Here events are flushed only after execute returns normally, unlike the try/finally in the
	 * sibling methods.
	 */
	public void removeAllTasks() throws CcmException {
		getControlledObject().getRemoveAllTasksCmd(CcmClient.getContext()).execute();
		CcmClient.getEventHandler().flushEvents();
	}

	/**
	 * The single-object variants below wrap their argument in a singleton and route through these
	 * collection methods.
	 */
	public void addTasks(Collection<? extends ClientTask> tasks) throws CcmException {
		associatedTasksManager.addTasks(tasks);
	}

	public void addTask(ClientTask task) throws CcmException {
		addTasks(Collections.singleton(task));
	}

	public void removeTasks(Collection<? extends ClientTask> tasks) throws CcmException {
		associatedTasksManager.removeTasks(tasks);
	}

	public void removeTask(ClientTask task) throws CcmException {
		removeTasks(Collections.singleton(task));
	}

	/**
	 * Messages from the refresh are routed to a ClientMessageListener for this object, and events
	 * are flushed even on failure.
	 */
	public void refreshBaselineAndTasks() throws CcmException {
		try {
			ProjectGroupingRefreshBaselineAndTasksCmd rbatCmd = getControlledObject().getProjectGroupingRefreshBaselineAndTasksCmd(CcmClient.getContext());
			rbatCmd.addMessageListener(new ClientMessageListener(this));
			rbatCmd.execute();
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}

	public void addProject(ClientProject clientProject) throws CcmException {
		addProjects(Collections.singleton(clientProject));
	}

	/**
	 * Unwraps each client project to its API Project before one addProjectsHierarchy call; events
	 * are flushed even if that call throws.
	 */
	public void addProjects(Collection<ClientProject> clientProjects) throws CcmException {
		Collection<Project> projects = Factories.arrayList();
		for (ClientProject p : clientProjects) {
			projects.add(p.getControlledObject());
		}
		try {
			getControlledObject().addProjectsHierarchy(CcmClient.getContext(),
				projects);
		} finally {
			CcmClient.getEventHandler().flushEvents();
		}
	}

	@Override
	public UpdateCmd getUpdateMembersCommand(Directory targetDirectory, boolean updateSubprojects, boolean verbose, boolean restoreKeeptime, MessageListener ml) {
		ProjectGroupingUpdateMembersCmd updateMembersCommand = getControlledObject().getProjectGroupingUpdateMembersCmd(CcmClient.getContext());
		updateMembersCommand.setIncludeSubprojects(updateSubprojects).setVerbose(verbose);
		if (ml != null) {
			updateMembersCommand.addProgressMessageListener(ml);
		}
		return updateMembersCommand;
	}

	@Override
	public UpdateCmd getUndoUpdateMembersCommand(Directory targetDirectory, boolean updateSubprojects, boolean verbose, boolean restoreKeeptime, MessageListener ml) {
		ProjectGroupingUndoUpdateMembersCmd undoUpdateMembersCommand = getControlledObject().getProjectGroupingUndoUpdateMembersCmd(CcmClient.getContext());
		undoUpdateMembersCommand.setIncludeSubprojects(updateSubprojects).setVerbose(verbose);
		if (ml != null) {
			undoUpdateMembersCommand.addProgressMessageListener(ml);
		}
		return undoUpdateMembersCommand;

	}

	/**
	 * Always reports that undo is possible.
	 */
	public boolean canUndoUpdateMembers() throws CcmException {
		return true;
	}

	/**
	 * Ignored-file patterns are the DCM system filters plus the user's "activecm.filters"
	 * preference, split on "|". For example, "*.o|*.class" adds two patterns. The dialog is
	 * dereferenced, so it must not be null.
	 */
	public ClientWorkAreaConflict[] getWorkAreaConflicts(boolean includeSubprojects,
			ProgressDialog dialog) throws CcmException, InterruptedException {
		// get filters
		Collection<String> ignoredFiles = Factories.arrayList();
		Collection<String> dcmFilters = CcmClient.getDBCache().getSystemFileFilters();
		ignoredFiles.addAll(dcmFilters);

		// Merge user-defined filters (in preferences) with the system file filters
		PreferencesManager ps = PreferencesManager.getInstance();
		String userFilters = ps.getPreference("db.file_patterns",
			"activecm.filters");
		if (userFilters != null) {
			StringTokenizer stk = new StringTokenizer(userFilters,
				"|");
			while (stk.hasMoreTokens()) {
				ignoredFiles.add(stk.nextToken());
			}
		}

		// create command
		ProjectGroupingGetWorkAreaConflictsCmd cmd = getControlledObject().getProjectGroupingGetWorkAreaConflictsCmd(CcmClient.getContext())
				.setCheckForUncontrolledFiles(true)
				.setCheckForMissingFiles(true)
				.setIncludeSubprojects(includeSubprojects)
				.setIgnoredFiles(ignoredFiles)
				.setReturnAttributes(ClientVersionedObject.getMinimumAttributeNames());

		cmd.addMessageListener(new ClientMessageListener(this));
		cmd.addProgressListener(dialog);

		// set command on dialog in order to stop execution if needed
		dialog.setCommandToStop(cmd);

		// execute command
		Collection<WorkAreaConflict> workAreaConflicts = cmd.execute();

		// The array keeps the iteration order of the returned conflicts and has one entry per
		// conflict.
		ClientWorkAreaConflict[] clientWorkAreaConflicts = new ClientWorkAreaConflict[workAreaConflicts.size()];

		int index = 0;
		for (WorkAreaConflict conflict : workAreaConflicts) {
			clientWorkAreaConflicts[index++] = new ClientWorkAreaConflict(conflict);
		}

		return clientWorkAreaConflicts;
	}

	/**
	 * Same flow as getWorkAreaConflicts, without file filters; object and task return attributes
	 * use the respective minimum attribute sets, and the dialog must not be null.
	 */
	public Collection<ClientProjectConflict> getObjectAndTaskConflicts(boolean includeSubprojects, ProgressDialog dialog) throws CcmException {
		ProjectGroupingGetObjectAndTaskConflictsCmd cmd = getControlledObject().getProjectGroupingGetObjectAndTaskConflictsCmd(CcmClient.getContext())
				.setIncludeSubprojects(includeSubprojects)
				.setObjectReturnAttributes(ClientVersionedObject.getMinimumAttributeNames())
				.setTaskReturnAttributes(ClientTask.getMinimumAttributeNames());

		cmd.addMessageListener(new ClientMessageListener(this));
		cmd.addProgressListener(dialog);

		// set command on dialog in order to stop execution if needed
		dialog.setCommandToStop(cmd);

		Collection<? extends ProjectConflict> objectAndTaskConflicts = cmd.execute();
		Collection<ClientProjectConflict> clientObjectAndTaskConflicts = Factories.arrayList();

		for (ProjectConflict conflict : objectAndTaskConflicts) {
			clientObjectAndTaskConflicts.add(new ClientProjectConflict(conflict));
		}

		return clientObjectAndTaskConflicts;
	}

	/**
	 * Unlike most mutators here, this call does not flush client events afterwards.
	 */
	public void deleteWithProjects() throws CcmException {
		getControlledObject().deleteWithProjects(CcmClient.getContext());
	}

	/**
	 * Compares the projects of two project groupings.
	 * 
	 * @param returnAttributeNames
	 *            attributes to return for each project
	 */
	public static Comparison<Project, Project> compareProjects(ClientProjectGrouping gr1, ClientProjectGrouping gr2, Collection<String> returnAttributeNames) throws CcmException {
		// These static comparison helpers all delegate to the root's projectGroupingUtils, using
		// the current context and the controlled API objects.
		return CcmClient.getCmRoot().projectGroupingUtils().compareProjects(CcmClient.getContext(),
			gr1.getControlledObject(),
			gr2.getControlledObject(),
			returnAttributeNames);
	}

	public static Comparison<Project, Project> compareProjects(ClientProjectGrouping gr1, ClientBaseline b, Collection<String> returnAttributeNames) throws CcmException {
		return CcmClient.getCmRoot().projectGroupingUtils().compareProjects(CcmClient.getContext(),
			gr1.getControlledObject(),
			b.getControlledObject(),
			returnAttributeNames);
	}

	public static Comparison<Attribute, Attribute> compareAttributes(ClientProjectGrouping gr1, ClientBaseline b, Collection<String> returnAttributeNames) throws CcmException {
		return CcmClient.getCmRoot().projectGroupingUtils().compareAttributes(CcmClient.getContext(),
			gr1.getControlledObject(),
			b.getControlledObject(),
			returnAttributeNames);
	}

	public static Comparison<Attribute, Attribute> compareAttributes(ClientProjectGrouping gr1, ClientProjectGrouping gr2, Collection<String> returnAttributeNames) throws CcmException {
		return CcmClient.getCmRoot().projectGroupingUtils().compareAttributes(CcmClient.getContext(),
			gr1.getControlledObject(),
			gr2.getControlledObject(),
			returnAttributeNames);
	}

	public static Comparison<Task, Task> compareTasks(ClientProjectGrouping gr1, ClientBaseline b, Collection<String> returnAttributeNames) throws CcmException {
		return CcmClient.getCmRoot().projectGroupingUtils().compareTasks(CcmClient.getContext(),
			gr1.getControlledObject(),
			b.getControlledObject(),
			returnAttributeNames);
	}

	public static Comparison<Task, Task> compareTasks(ClientProjectGrouping gr1, ClientProjectGrouping gr2, Collection<String> returnAttributeNames) throws CcmException {
		// The attribute names are passed as a new ArrayList copied from the given collection.
		return CcmClient.getCmRoot().projectGroupingUtils().compareTasks(CcmClient.getContext(),
			gr1.getControlledObject(),
			gr2.getControlledObject(),
			Collections.list(Collections.enumeration(returnAttributeNames)));
	}

	/**
	 * A null project list results in a copy command with no projects. A non-empty versionMap takes
	 * precedence over version, and an empty version string is ignored. A null workAreaPath
	 * disables the work area. pd must be non-null.
	 */
	public List<ClientProject> checkOutProjects(ClientSessionContext clientContext, List<ClientProject> filteredProjects, String checkoutComment, String purpose, String release, String platform, Map<String, String> versionMap, String version, String workAreaPath, boolean updateOnCheckout, ProgressDialog pd) throws CcmException {
		List<Project> fps = Factories.arrayList();
		if (filteredProjects != null) {
			for (ClientProject p : filteredProjects) {
				fps.add(p.getControlledObject());
			}
		}
		ProjectMultipleCopyCmd cmd = CcmClient.getCmRoot().projectUtils().getProjectMultipleCopyCmd(clientContext,
			fps);
		cmd.setComment(checkoutComment)
				.setPurpose(purpose)
				.setRelease(release)
				.setPlatform(platform)
				.setUpdateOnCheckOut(updateOnCheckout)
				.setReturnAttributes(ClientProject.getMinimumAttributeNames());
		// set version or version map according to params
		if (versionMap != null && !versionMap.isEmpty()) {
			cmd.setVersionMap(versionMap);
		} else if (version != null && !version.equals("")) {
			cmd.setVersion(version);
		}
		if (workAreaPath != null) {
			cmd.setWorkAreaPath(workAreaPath);
		} else {
			cmd.setWorkAreaEnabled(false);
		}

		// execute command
		cmd.addProgressListener(pd);
		cmd.addMessageListener(new ClientMessageListener(this));
		pd.setCommandToStop(cmd);
		List<Project> co_projects = cmd.execute();
		// A null command result is returned as an empty list; otherwise the projects are mapped to
		// cached ClientProject objects.
		return co_projects == null
				? Collections.<ClientProject> emptyList()
				: ClientObjectCache.getClientObjects(ClientProject.class,
					co_projects);
	}

    /**
     * Passes the stored attribute values along with the context, so the API decides from the
     * values already held on the client.
     */
    public boolean canBeAddedToBaseline() throws CcmException {
        return getControlledObject().canBeAddedToBaseline(CcmClient.getContext(), getStoredAttributeValues());
    }
}
