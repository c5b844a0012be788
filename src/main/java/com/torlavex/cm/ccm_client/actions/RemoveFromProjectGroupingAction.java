package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.MembershipConflictsPane;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProjectGroupingDialog;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Removes a collection of tasks or project objects represented by client class objects from a
 * project grouping, or removes conflict tasks in parallel changes/missing changes/bad task
 * conflicts.
 * 
 * <p>
 * Valid CCM selections include any of ClientTask objects, ClientVersionedObject objects in a
 * modifiable project, or ClientProjectConflict objects that are parallel changes/missing
 * changes/bad task conflicts.
 * <p>
 * The removal runs in a background worker with a busy indicator shown for its duration.
 * <p>
 * Depending on the type of CCM objects being disassociated, either tasks are directly removed
 * (ClientTask objects), tasks are removed that are associated with the ClientVersionedObject
 * (ClientVersionedObjects), or the tasks in conflict are removed from the project grouping
 * associated with the conflict's project (ClientProjectConflict objects).
 */
@Version("%full_filespec: RemoveFromProjectGroupingAction.java,BJ#38:java:J#1 %")
public class RemoveFromProjectGroupingAction extends CcmAction {

	/** Unique id for serialization. */
	private static final long serialVersionUID = 1L;

	@Override
	public JComponent toToolBarComponent(CcmPane pane) {
		JComponent component = super.toToolBarComponent(pane);
		// !! Hide the action text on the toolbar button.
		component.putClientProperty("hideActionText", Boolean.TRUE);
		return (component);
	}

	/**
	 * Sorts each selection into one of seven counters, sets the name and tooltip for the kind
	 * selected, and enables only when every selection is removable and all are of one kind.
	 */
	@Override
	public boolean shouldBeEnabled() {
		boolean killMe = false;

		CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();

		if (selections.length > 0) {

			int countTasksFromProjectGrouping = 0;
			int countOtherTasks = 0;
			int countEditableVersionedProjectObject = 0;
			int countOtherVersionedProjectObject = 0;
			int countFixableConflicts = 0;
			int countOtherConflicts = 0;
			int countOther = 0;

			for (CcmSelection ccmSelection : selections) {

				// Defaults to Integer.MIN_VALUE so that a selection without pane context matches
				// none of the pane ids compared below.
				int sPane = ccmSelection.getContextInt("selectionPane", Integer.MIN_VALUE);
				Object tableKey = ccmSelection.getContext("TABLE_KEY");
				ClientProject selectionProject = (ClientProject) ccmSelection.getContext("selectionProject");

				Object object = ccmSelection.getObject();

				if (object instanceof ClientTask) {
					// A task counts as removable from the grouping only when it is selected in
					// the project grouping property pane or work tab, from one of the two grouping
					// task tables, and that grouping is modifiable. All other tasks go to
					// countOtherTasks, and actionPerformed asks the user for a target grouping for
					// them.
					if ((sPane == PaneManager.PROJECT_GROUPING_PROPERTY_PANE || sPane == PaneManager.PROJECT_GROUPING_WORK_TAB)
							&& (tableKey == "ProjectGroupingSavedTasks" || tableKey == "ProjectGroupingAddedTasks")) {
						ClientProjectGrouping selectionPaneSubject = (ClientProjectGrouping) ccmSelection
								.getContext("selectionPaneSubject");
						if (selectionPaneSubject.isModifiable()) {
							++countTasksFromProjectGrouping;
						}
						else {
							++countOtherTasks;
						}
					}
					else {
						++countOtherTasks;
					}
				}
				else if (object instanceof ClientVersionedObject) {
					// A versioned object is removable only when it is selected in the project pane with a
					// modifiable project in its context.
					if (sPane == PaneManager.PROJECT_PANE && selectionProject != null && selectionProject.isModifiable()) {
						++countEditableVersionedProjectObject;
					}
					else {
						++countOtherVersionedProjectObject;
					}
				}
				else if (object instanceof ClientProjectConflict) {
					ClientProjectConflict conflict = (ClientProjectConflict) object;
					// A conflict is fixable only if it has tasks, its parent project is
					// modifiable, and its category is one of the three listed.
					if (!conflict.getTasksInConflict().isEmpty() 
							&& conflict.getParentClientProject().isModifiable()
							&& (conflict.getCategory() == ConflictType.ConflictCategory.BAD_TASK 
								|| conflict.getCategory() == ConflictType.ConflictCategory.MISSING_CHANGES 
								|| conflict.getCategory() == ConflictType.ConflictCategory.PARALLEL_CHANGES)) {
						countFixableConflicts++;
					}
					else {
						countOtherConflicts++;
					}
				}
				else {
					++countOther;
				}
			}

			int countVersionedProjectObject = countEditableVersionedProjectObject + countOtherVersionedProjectObject;
			int countConflicts = countFixableConflicts + countOtherConflicts;
			int countTasks = countTasksFromProjectGrouping + countOtherTasks;

			// The first kind that is the only kind present picks the label; any mixture gets the
			// NAME_MIXED texts. The label is set even when the action ends up disabled.
			if ((countTasksFromProjectGrouping > 0)
					&& ((countOtherTasks + countVersionedProjectObject + countConflicts + countOther) == 0)) {
				String actionName = resourceBundle.getString("NAME_TASK");
				putValue("Name", actionName);
				putValue("ShortDescription", resourceBundle.getString("SHORT_DESCRIPTION_TASK"));
			}
			else if ((countOtherTasks > 0) && ((countTasksFromProjectGrouping + countVersionedProjectObject + countConflicts + countOther) == 0)) {
				String actionName = resourceBundle.getString("NAME_TASK_SELECTED_PG");
				putValue("Name", actionName);
				putValue("ShortDescription", resourceBundle.getString("SHORT_DESCRIPTION_TASK_SELECTED_PG"));
			}
			else if (countVersionedProjectObject > 0 && ((countTasks + countConflicts + countOther) == 0)) {
				String actionName = resourceBundle.getString("NAME_OBJECT");
				putValue("Name", actionName);
				putValue("ShortDescription", resourceBundle.getString("SHORT_DESCRIPTION_OBJECT"));
			}
			else if (countConflicts > 0 
					 && ((countTasks + countVersionedProjectObject + countOther) == 0)) {
				String actionName = resourceBundle.getString("NAME_MEMBERSHIP_CONFLICT");
				putValue("Name", actionName);
				putValue("ShortDescription", resourceBundle.getString("SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT"));
			}
 			else {
				String actionName = resourceBundle.getString("NAME_MIXED");
				putValue("Name", actionName);
				putValue("ShortDescription", resourceBundle.getString("SHORT_DESCRIPTION_MIXED"));
			}

			// Any non-removable object, versioned object or conflict disables the action. Tasks
			// from elsewhere do not, because actionPerformed prompts for a grouping for them.
			if (countOther == 0 && countOtherVersionedProjectObject == 0 && countOtherConflicts == 0) {
				// Exactly one of the four removable counts may be nonzero. E.g. 3 grouping tasks
				// alone enables; 1 grouping task plus 1 editable project object disables.
				killMe = ((countTasksFromProjectGrouping > 0) && (countOtherTasks == 0) && (countEditableVersionedProjectObject == 0) && countFixableConflicts == 0)
						|| ((countTasksFromProjectGrouping == 0) && (countOtherTasks > 0) && (countEditableVersionedProjectObject == 0) && countFixableConflicts == 0)
						|| ((countTasksFromProjectGrouping == 0) && (countOtherTasks == 0) && (countEditableVersionedProjectObject > 0) && countFixableConflicts == 0)
						|| ((countTasksFromProjectGrouping == 0) && (countOtherTasks == 0) && (countEditableVersionedProjectObject == 0) && countFixableConflicts > 0);
			}
		}
		return (killMe);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("DISASSOCIATE", true);
		}

		CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();

		ccmSelectionSet.getCopyOfSelections();
		CcmSelection[] ccmSelections = ccmSelectionSet.toArray();

		// Selections are grouped by removal container, so each project or grouping gets one
		// removeTasks call covering all of its objects.
		Map<Object, List<Object>> removalMap = Factories.hashMap();
		List<ConflictPanePair> removalClientProjectConflicts = Factories.arrayList();

		// The grouping chosen in the dialog is reused for every later task that is not in a
		// modifiable grouping table, so the user is asked at most once per action.
		ClientProjectGrouping targetProjectGroup = null;
		for (CcmSelection ccmSelection : ccmSelections) {
			Object object = ccmSelection.getObject();
			int sPane = ccmSelection.getContextInt("selectionPane", Integer.MIN_VALUE);
			ClientProject selectionProject = (ClientProject) ccmSelection.getContext("selectionProject");
			CcmPane contextPane = (CcmPane) ccmSelection.getContext("selectionPaneInstance");

			Object tableKey = ccmSelection.getContext("TABLE_KEY");

			ClientCmObject removalContainer = null;

			if (object instanceof ClientTask) {
				if ((sPane == PaneManager.PROJECT_GROUPING_PROPERTY_PANE || sPane == PaneManager.PROJECT_GROUPING_WORK_TAB)
						&& (tableKey == "ProjectGroupingSavedTasks" || tableKey == "ProjectGroupingAddedTasks")) {
					ClientProjectGrouping selectionPaneSubject = (ClientProjectGrouping) ccmSelection
							.getContext("selectionPaneSubject");
					if (selectionPaneSubject.isModifiable()) {
						removalContainer = selectionPaneSubject;
					}
				}

				if (removalContainer == null) {
					if (targetProjectGroup == null) {
						SelectProjectGroupingDialog dialog = new SelectProjectGroupingDialog();

						// The find-use query is built from the first such task only.
						QueryHelper projectGroupingQuery = InteractiveQueryEditor.constructFinduseQuery((ClientTask) object,
								QueryType.PROJECT_GROUPING_FINDUSE_QUERY);

						// A null query, or a dialog result other than OK_PRESSED, ends the whole action.
						// Nothing collected so far is removed.
						if (projectGroupingQuery == null) {
							return;
						}

						// The label receives the total selection count, not only the number of
						// tasks that need a grouping.
						String title = GuiTools.getLabel("SelectProjectGroupingDialogRemoveReasonLabel", ccmSelections.length);
						if (dialog.showDialog(GuiTools.getFocusFrame(), title, projectGroupingQuery, SelectDialog.StartQueryMode.RUN_QUERY, null,
								SelectDialog.SelectionMode.SINGLE) != SelectDialog.OK_PRESSED) {
							return;
						}

						targetProjectGroup = dialog.getSelectedObject();
					}
					removalContainer = targetProjectGroup;
				}
			}
			else if (object instanceof ClientVersionedObject) {
				// The key is the context project; the worker resolves its associated grouping
				// later. If the project is null, the container stays null and the object is not
				// queued.
				removalContainer = selectionProject;
			}
			else if (object instanceof ClientProjectConflict) {
				// Each conflict is kept with the pane it was selected in, so that pane can redraw
				// it after the worker finishes. The pane context must be a MembershipConflictsPane
				// for this cast.
				removalClientProjectConflicts.add(new ConflictPanePair((ClientProjectConflict) object, (MembershipConflictsPane) contextPane));
			}

			if (removalContainer != null) {
				if (removalMap.containsKey(removalContainer)) {
					removalMap.get(removalContainer).add(object);
				}
				else {
					List<Object> removeList = Factories.arrayList();
					removeList.add(object);
					removalMap.put(removalContainer, removeList);
				}
			}
		}

		// A new ErrorSupport is created per run and handed to the worker. It reports to the
		// message manager and to the selection-set listeners.
		ErrorSupport actionErrorSupport = new ErrorSupport();
		actionErrorSupport.addErrorListener(CcmClient.getMessageManager());

		actionErrorSupport.addSelectionSetErrorListeners();

		Collection<CcmPane> workPanes = ccmSelectionSet.getContextPanes();
		// The busy indicator covers both the pane manager and every pane in the selection context.
		BusyIndicator busyIndicator = BusyIndicatorFactory.get(CcmClient.getPaneManager().getBusyIndicator(), BusyIndicatorFactory.get(workPanes));

		// Only one worker is started. shouldBeEnabled allows one kind at a time; if both
		// collections were filled, only the map would be processed.
		if (!removalMap.isEmpty()) {
			RemoveFromProjectGroupingWorker removeFromProjectGroupingWorker = new RemoveFromProjectGroupingWorker(
					removalMap, busyIndicator, actionErrorSupport);
			removeFromProjectGroupingWorker.execute();
		}
		else if (!removalClientProjectConflicts.isEmpty()) {
			RemoveFromProjectGroupingWorker removeFromProjectGroupingWorker = new RemoveFromProjectGroupingWorker(
					removalClientProjectConflicts, busyIndicator, actionErrorSupport);
			removeFromProjectGroupingWorker.execute();
		}
	}

	/**
	 * Helper worker thread class to perform the actual removal of tasks removal from the
	 * project grouping or the conflicts removal  in parallel changes/missing changes/bad task
	 * conflicts.
	 */
	private static class RemoveFromProjectGroupingWorker extends CcmSwingWorker<Void> {

		/**
		 * Only one of removeMap and conflictPanePairs is set, depending on the constructor used.
		 * doInBackground branches on which one is non-null.
		 */
		private Map<Object, List<Object>> removeMap;
		private Collection<ConflictPanePair> conflictPanePairs;
		private final ErrorSupport errorSupport;

		/**
		 * Creates a new CcmSwingWorker initialized to removal information and error support.
		 * 
		 * @param map collection of ClientTasks to be removed from each project grouping represented by
		 *            ClientProjectGrouping objects in the map keys.
		 * @param busyIndicator Indicator to show busy state.
		 * @param errorSupport Shared error support for the worker.
		 */
		public RemoveFromProjectGroupingWorker(final Map<Object, List<Object>> map, final BusyIndicator busyIndicator, final ErrorSupport errorSupport) {
			super(busyIndicator, errorSupport);
			removeMap = map;
			this.errorSupport = errorSupport;
		}

		/**
		 * Creates a new CcmSwingWorker initialized to removal information and error support.
		 * 
		 * @param conflictPanePairs collection of ClientProjectConflict in parallel changes/missing
		 *        changes/bad task conflicts whose tasks are to be removed from the project grouping
		 *        associated with each conflict's project.
		 * @param busyIndicator Indicator to show busy state.
		 * @param errorSupport Shared error support for the worker.
		 */
		public RemoveFromProjectGroupingWorker(final Collection<ConflictPanePair> conflictPanePairs, final BusyIndicator busyIndicator, final ErrorSupport errorSupport) {
			super(busyIndicator, errorSupport);
			this.conflictPanePairs = conflictPanePairs;
			this.errorSupport = errorSupport;
		}

		/**
		 * Execute removal of tasks or objects map as needed from the project groupings.
		 * 
		 * @throws CcmException Thrown for removal problems.
		 */
		public void removeTasksOrObjectsFromProjectGroupings() throws CcmException {
			// Keys are either ClientProject, from versioned objects, or ClientProjectGrouping,
			// from tasks. A project without a grouping, or any other key type, trips an assertion
			// when assertions are enabled and is otherwise skipped.
			for (Map.Entry<Object, List<Object>> entry : removeMap.entrySet()) {
				ClientProjectGrouping focusProjectGrouping = null;
				Object key = entry.getKey();
				if (key instanceof ClientProject) {
					focusProjectGrouping = ((ClientProject) key).getAssociatedProjectGrouping();
					if (focusProjectGrouping == null) {
						assert false : ("RemoveFromProjectGroupingAction.RemoveFromProjectGroupingWorker: project " + ((ClientProject) key).getDisplayName() + " has no associated project grouping");
						continue;
					}
				}
				else if (key instanceof ClientProjectGrouping) {
					focusProjectGrouping = (ClientProjectGrouping) key;
				}
				else {
					assert false : "RemoveFromProjectGrouping.RemoveFromProjectGroupingWorker removeMap key is a " + key.getClass() + " rather than ClientProject or ClientProjectGrouping";
					continue;
				}

				List<ClientTask> tasksToRemove = Factories.arrayList();
				List<ClientVersionedObject> objects = Factories.arrayList();

				for (Object value : entry.getValue()) {
					if (value instanceof ClientTask) {
						tasksToRemove.add((ClientTask) value);
					}
					else if (value instanceof ClientVersionedObject) {
						objects.add((ClientVersionedObject) value);
					}
				}
				// Each versioned object is replaced by its associated tasks. An object with none
				// throws NO_ASSOCIATED_TASKS, which stops this entry and all later ones; groupings
				// already handled stay changed.
				if (objects.size() > 0) {
					errorSupport.showMessage(GuiTools.getNotification("GettingAssociatedTasks"));
					for (ClientVersionedObject object : objects) {
						Collection<ClientTask> associatedTasks = object.getAssociatedTasks();
						if (associatedTasks.isEmpty()) {
							CcmError error = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_TASKS, null, new String[] { object.getDisplayName() }, null);
							throw new CcmException(error);
						}
						tasksToRemove.addAll(associatedTasks);
					}
				}
				// The count is the list size, so a task associated with two selected objects is
				// counted twice.
				String message = MessageFormat.format(GuiTools.getNotification("RemovingTasks"), tasksToRemove.size(), focusProjectGrouping.getDisplayName());
				errorSupport.showMessage(message);
				focusProjectGrouping.removeTasks(tasksToRemove);
			}
		}

		/**
		 * Remove conflict membership tasks from from the associated task grouping represented by
		 * ClientProjectGrouping objects in the map keys.
		 * 
		 * @throws CcmException Thrown for removal problems.
		 */
		public void removeConflictTasksFromProjectGrouping() throws CcmException {
			// Conflicts are merged per grouping so that each grouping gets one removeTasks call.
			// Conflicts whose project or grouping is null are skipped without any error.
			Map<ClientProjectGrouping, Collection<ClientTask>> projectGroupingToTasksMap = Factories.hashMap();
			for (ConflictPanePair pair : conflictPanePairs) {
				ClientProjectConflict conflict = pair.getConflict();
				ClientProject clientProject = conflict.getParentClientProject();
				if (clientProject != null) {
					ClientProjectGrouping projectGrouping = clientProject.getAssociatedProjectGrouping();
					if (projectGrouping != null) {
						Collection<ClientTask> taskCollection = projectGroupingToTasksMap.get(projectGrouping);
						if (taskCollection == null) {
							taskCollection = Factories.arrayList();
							projectGroupingToTasksMap.put(projectGrouping, taskCollection);
						}
						taskCollection.addAll(conflict.getTasksInConflict());
					}
				}
			}
			for (Map.Entry<ClientProjectGrouping, Collection<ClientTask>> e : projectGroupingToTasksMap.entrySet()) {
				ClientProjectGrouping groupingObj = e.getKey();
				Collection<ClientTask> tasks = e.getValue();
				String message = MessageFormat.format(GuiTools.getNotification("RemovingTasks"), tasks.size(), groupingObj.getDisplayName());
				errorSupport.showMessage(message);
				groupingObj.removeTasks(tasks);
			}
		}

		@Override
		public Void doInBackground() throws CcmException {
			// removeMap is checked first, so it takes precedence if both were somehow set.
			if (removeMap != null) {
				removeTasksOrObjectsFromProjectGroupings();
			}
			else if (conflictPanePairs != null) {
				removeConflictTasksFromProjectGrouping();
			}
			return (null);
		}

		/**
		 * Clear the status message and refresh the display of the actioned conflicts.
		 */
		@Override
		public void updateInterface(Void doInBackgroundReturnValue) {
			errorSupport.showMessage(" ");
			// Only conflicts need a display update here: each one is marked actioned and redrawn
			// in the pane it came from. For the map case only the status message is cleared.
			if (conflictPanePairs != null) {
				for (ConflictPanePair pair : conflictPanePairs) {
					pair.getConflict().setActioned(true);
					pair.getPane().refreshDisplayOfConflict(pair.getConflict());
				}
			}
		}
	}

	/**
	 * Helper class pair ClientProjectConflict with the pane it originated in.
	 */
	private static class ConflictPanePair {

		private final ClientProjectConflict conflict;
		private final MembershipConflictsPane pane;

		public ConflictPanePair(final ClientProjectConflict conflict, final MembershipConflictsPane pane) {
			this.conflict = conflict;
			this.pane = pane;
		}

		/**
		 * Getter for property conflict.
		 * 
		 * @return conflict
		 */
		public ClientProjectConflict getConflict() {
			return conflict;
		}

		/**
		 * Getter for property pane.
		 * 
		 * @return pane
		 */
		public MembershipConflictsPane getPane() {
			return pane;
		}

	}

}
