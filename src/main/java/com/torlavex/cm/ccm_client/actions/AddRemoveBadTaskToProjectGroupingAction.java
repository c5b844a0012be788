package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.MembershipConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;

/**
 * Adds or removes the tasks involved in task conflicts to or from the
 * ProjectGrouping associated with the conflict's project. The action is
 * enabled if all selected conflicts are modifiable task conflicts of the
 * same kind.
 * 
 */
@Version("%full_filespec: AddRemoveBadTaskToProjectGroupingAction.java,J#22:java:UJ#1 %")
public class AddRemoveBadTaskToProjectGroupingAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    public boolean shouldBeEnabled() {
    	// Every selected object is counted into exactly one bucket. For example, 2 completed, 0
    	// task-fixed and 0 other enables the remove form. 1 completed and 1 task-fixed disables
    	// the action. An empty selection disables it.
    	boolean enab = false;
    	// All the actual objects current selected in all panes
    	final Collection<CcmSelection> allSelected = CcmClient.getCcmSelectionSet()
    			.getCopyOfSelections();
    	// Number of correct selections. Each conflict in the selection is checked and all
    	// conflicts must be correct for the action to be enabled. The number of correct
    	// conflicts is not important in itself and is used to calculate enablemenet.
    	int completedSelectionCount = 0;
        int taskFixedSelectionCount = 0;
        int otherSelectionCount = 0;
    	// First check the selection. This might be zero if all panes contain an empty selection
    	if ( ! allSelected.isEmpty()) {
    		for(final CcmSelection selection : allSelected) {
    			final Object selectedObject = selection.getObject();
    			if (selectedObject instanceof ClientProjectConflict) {
    				final ClientProjectConflict clientProjectConflict = (ClientProjectConflict) selectedObject;
                    // Check if this project conflict is a task conflict and can be modified
                    if ((clientProjectConflict.getTasksInConflict().size() > 0)
                            && (clientProjectConflict.getParentClientProject().isModifiable())) {
                        // Completed-fix and assigned-fix conflicts count together as the remove
                        // kind. Task-fixed is the add kind, and any other type counts as other.
                        final ConflictType yucky = clientProjectConflict.getConflict().getConflictType();
                        if (yucky.equals(ConflictType.TASK_CONFLICT_COMPLETED_FIX_NOT_INCLUDED)
                                || yucky.equals(ConflictType.TASK_CONFLICT_ASSIGNED_FIX_NOT_INCLUDED)) {
                            completedSelectionCount += 1;
                        } else if (yucky.equals(ConflictType.TASK_CONFLICT_TASK_FIXED_NOT_INCLUDED)) {
                            taskFixedSelectionCount += 1; 
                        } else {
                            otherSelectionCount += 1;
                        }
                    } else {
                        // One conflict with no tasks, or with an unmodifiable parent project,
                        // disables the action for the whole selection.
                        otherSelectionCount += 1;
                    }
    			} else {
    				otherSelectionCount += 1;
    			}
    		}
    		
    		// Exactly one of the two kind counts must be nonzero, and other must be zero.
    		enab = otherSelectionCount == 0 && (( completedSelectionCount > 0 && taskFixedSelectionCount == 0) 
                        || (completedSelectionCount == 0 && taskFixedSelectionCount > 0));
    	}
    	// change the name and short description depending on if this is an add or remove operation
    	if (otherSelectionCount == 0 && completedSelectionCount > 0 && taskFixedSelectionCount == 0) {
    		// remove completed task
    		putValue(Action.NAME, resourceBundle.getString("NAME_REMOVE_BAD_TASK"));
    		putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("SHORT_DESCRIPTION_REMOVE_BAD_TASK"));
    	} else if (otherSelectionCount == 0 && completedSelectionCount == 0 && taskFixedSelectionCount > 0) {
    		// add task fixer
    		putValue(Action.NAME, resourceBundle.getString("NAME_ADD_BAD_TASK"));
    		putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("SHORT_DESCRIPTION_ADD_BAD_TASK"));
    	} else {
    		// set back to default
    		putValue(Action.NAME, resourceBundle.getString("NAME_REMOVE_BAD_TASK"));
    		putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("SHORT_DESCRIPTION_REMOVE_BAD_TASK"));	
    	}
    	return enab;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
    	final CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    	final Collection<CcmPane> contributors = selectionSet.getContextPanes();
    	final Collection<ConflictPanePair> conflictPanePairs = Factories.arrayList();
    	for(final CcmSelection selection : selectionSet) {
    		// Conflict kinds are not checked again here; every ClientProjectConflict in the
    		// selection is queued.
    		final CcmPane pane = (CcmPane)selection.getContext("selectionPaneInstance");
    		final Object selectedObject = selection.getObject();
    		if ( selectedObject instanceof ClientProjectConflict) {
    			// This assumes each conflict was selected in a MembershipConflictsPane; otherwise
    			// the cast throws.
    			conflictPanePairs.add( new ConflictPanePair((ClientProjectConflict)selectedObject, (MembershipConflictsPane)pane) );
    		}
    	}
    	// Report errors to the message manager and the selection listeners
        final ErrorSupport threadErrorSupport = new ErrorSupport();
        threadErrorSupport.addErrorListener(CcmClient.getMessageManager());
        threadErrorSupport.addSelectionSetErrorListeners();
        // Check if anything remains to be associated
		if ( ! conflictPanePairs.isEmpty()) {
			// Go to work
			final BusyIndicator b = BusyIndicatorFactory.get(
			        BusyIndicatorFactory.get(contributors), CcmClient.getPaneManager().getBusyIndicator());
			new AddToProjectGroupingWorker(b, conflictPanePairs, threadErrorSupport).execute();
		}

    }
    
	/**
	 * Updates the groupings in the background, then marks each queued conflict as actioned and
	 * refreshes it in its pane.
	 */
	private static class AddToProjectGroupingWorker extends CcmSwingWorker<Void> {
		private final Collection<? extends ConflictPanePair> conflictPanePairs;
		private final ErrorSupport errorSupport;
		/**
		 * doInBackground assigns this before the grouping pass formats it with each task count.
		 */
		private String addingTasksMessageFormat;
		
		AddToProjectGroupingWorker(final BusyIndicator busyIndicator, final Collection<? extends ConflictPanePair> conflictPanePairs, final ErrorSupport errorSupport) {
			super(busyIndicator, errorSupport);
			this.conflictPanePairs = conflictPanePairs;
			this.errorSupport = errorSupport;
		}

		@SuppressWarnings("unchecked")
        private void addRemoveTasksToProjectGroupings() throws CcmException {
			// Sort the tasks into a hashmap of collections. Each key is a ProjectGrouping
			// and each value is a collection of tasks to associate with that ProjectGrouping
			final Map<ClientProjectGrouping, Collection<ClientTask>> tasksToAddtoClientProjectGroupingMap = Factories.hashMap();
			// Each grouping met gets an entry in both maps at the same time. So the remove lookup
			// for any add key below is never null.
			final Map<ClientProjectGrouping, Collection<ClientTask>> tasksToRemovefromClientProjectGroupingMap = Factories.hashMap();
			for(final ConflictPanePair cpp : conflictPanePairs) {
				// Pull out the actual ClientProjectGrouping
				final ClientProjectConflict clientProjectConflict = cpp.getConflict();
				final ClientProject clientProject = clientProjectConflict.getParentClientProject();
				// Conflicts without a parent project or an associated grouping contribute nothing
				// here, but updateInterface still marks them actioned.
				if (clientProject != null) {
					final ClientProjectGrouping projectGrouping = clientProject.getAssociatedProjectGrouping();
					if (projectGrouping != null) {
						Collection<ClientTask> addTaskCollection = tasksToAddtoClientProjectGroupingMap.get(projectGrouping);
						// Did we find the ProjectGrouping?
						if (addTaskCollection == null) {
							addTaskCollection = new Vector<ClientTask>();
							tasksToAddtoClientProjectGroupingMap.put(projectGrouping, addTaskCollection);
						}
		              
						Collection<ClientTask> removeTaskCollection = tasksToRemovefromClientProjectGroupingMap.get(projectGrouping);
						// Did we find the ProjectGrouping?
						if (removeTaskCollection == null) {
							removeTaskCollection = Factories.arrayList();
							tasksToRemovefromClientProjectGroupingMap.put(projectGrouping, removeTaskCollection);
						}

						// Find all the tasks in conflict
						final Collection<ClientTask> tasksInConflict = clientProjectConflict.getTasksInConflict();
						// For all those tasks, build up a collection of in-Project task
						// fixers [task adding] or completed tasks [task removing]
                        final ConflictType yucky = clientProjectConflict.getConflict().getConflictType();
                        if (yucky.equals(ConflictType.TASK_CONFLICT_COMPLETED_FIX_NOT_INCLUDED)
								|| yucky.equals(ConflictType.TASK_CONFLICT_ASSIGNED_FIX_NOT_INCLUDED)) {
							for (final ClientTask task : tasksInConflict) {
                                // Both kinds collect getTasksFixedByThisTask. Into lists, so a
                                // task fixed by two conflicting tasks is collected twice.
                                removeTaskCollection.addAll(GenericsUtils.checkedCollectionCast(
                                        ClientTask.class, task.getTasksFixedByThisTask()));
                            }
						} else if (yucky.equals(ConflictType.TASK_CONFLICT_TASK_FIXED_NOT_INCLUDED)) {
							for (final ClientTask task : tasksInConflict) {
							    addTaskCollection.addAll(GenericsUtils.checkedCollectionCast(
							            ClientTask.class, task.getTasksFixedByThisTask()));
							}
						}
					}
				}
			}
			
			// now associate
			final Set<Map.Entry<ClientProjectGrouping, Collection<ClientTask>>> addHashSet =
			    tasksToAddtoClientProjectGroupingMap.entrySet();
			// For each grouping, additions are applied before removals, so a task collected in
			// both ends with the removal call last.
			for(final Map.Entry<ClientProjectGrouping, Collection<ClientTask>> entry : addHashSet) {
				final ClientProjectGrouping projectGrouping = entry.getKey();
				final Collection<ClientTask> tasks = entry.getValue();
				// The count includes duplicates. It is zero for a grouping that only had
				// remove-kind conflicts, and addTasks is still called.
				String addingTasksMessage = MessageFormat.format(addingTasksMessageFormat, tasks.size());
				errorSupport.showMessage(addingTasksMessage);
				projectGrouping.addTasks(tasks);
				
                // Remove the bad tasks collected for the same ProjectGrouping
                final Collection<ClientTask> dupes = tasksToRemovefromClientProjectGroupingMap
                    .get(projectGrouping);

                // This message is shown even when there is nothing to remove.
                final String notification = GuiTools.getNotification("RemovingBadTasks",
                    Integer.valueOf(dupes.size()));
                errorSupport.showMessage(notification);
                // A CcmException here ends the pass, and groupings still ahead in the unordered
                // map iteration are not processed.
                projectGrouping.removeTasks(dupes);
			}
		}

		/**
         * {@inheritDoc}
         */
        @Override
        public Void doInBackground() throws CcmException {
            // Pick the message depending on whether required tasks are included
            addingTasksMessageFormat = GuiTools.getNotification(PreferencesManager.getInstance()
                    .getBooleanPreference("user.projectgrouping.usertask.includerequiredtasks", null, true)
                ? "AddingDependantTasks"
                 : "AddingTasks");
			// addingTasksMessageFormat must be set before this call, because the grouping pass
			// formats it.
			addRemoveTasksToProjectGroupings();
            return null;
        }

		@Override
		public void updateInterface(Void result) {
			if (PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.stopTimer("ASSOCIATE");
			}
			// A single space overwrites the last progress message shown during the pass.
			errorSupport.showMessage(" ");
			// Update the relevant ClientProjectConflict to have actioned = true,
			// then notify the corresponding MembershipConflictsPane so it can repaint
			// those objects.
			if (conflictPanePairs != null) {
				// Every queued pair is marked, including those that had no project or grouping.
				for(final ConflictPanePair pair : conflictPanePairs) {
					pair.getConflict().setActioned(true);
					pair.getPane().refreshDisplayOfConflict(pair.getConflict());
				}
			}
		}
	}

	/**
	 * Hold a conflict and its corresponding membership conflicts 
	 * pane together.
	 */
	private static class ConflictPanePair {
		private final ClientProjectConflict conflict;
		private final MembershipConflictsPane pane;
		
		public ConflictPanePair(final ClientProjectConflict clientProjectConflict, final MembershipConflictsPane membershipConflictsPane) {
			conflict = clientProjectConflict;
			pane = membershipConflictsPane;
		}
		
		public ClientProjectConflict getConflict() {
			return conflict;
		}

		public MembershipConflictsPane getPane() {
			return pane;
		}
	}
}
