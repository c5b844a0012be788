package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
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
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * An action which pops up a dialog asking which projectgrouping the task will
 * be added to. The task is then added to the selected projectgrouping.
 */
@Version("%full_filespec: AddToProjectGroupingAction.java,38:java:J#1 %")
public class AddToProjectGroupingAction extends CcmAction {
    private static final long serialVersionUID = 1L;

    /**
     * Returns a button with the text hidden but with the ShortDescription only
     * as mouse over. The icon should appear centered in the button.
     */
    @Override
    @SuppressWarnings("nls")
    public JComponent toToolBarComponent(CcmPane pane) {
        // The "hideActionText" client property makes Swing show only the icon on the toolbar
        // button; the SHORT_DESCRIPTION set in shouldBeEnabled becomes the tooltip.
        JComponent jcomponent = super.toToolBarComponent(pane);
        jcomponent.putClientProperty("hideActionText", Boolean.TRUE);
        return jcomponent;
    }
    
    /**
     * Enabled only for a homogeneous selection: all tasks, all versioned objects other than
     * projects, or all actionable conflicts. Any other object or any non-actionable conflict
     * disables the action. The name and tooltip are updated on every call, even when the action
     * ends up disabled.
     */
    @Override
    public boolean shouldBeEnabled() {
        boolean enabled = false;
        int tasks = 0;
        int objects = 0;
        int actionableConflicts = 0;
        int nonActionableConflicts = 0;
        int others = 0;

        CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();

        if(selections.length > 0) {
            for (CcmSelection selection : selections) {
                Object userObject = selection.getObject();
                // Tasks are tested first, so a task is counted as a task even if it would also
                // match a later branch.
                if (userObject instanceof ClientTask) {
                    tasks++;
                } else if (userObject instanceof ClientVersionedObject
                           && !(userObject instanceof ClientProject)) {
                    // All client versioned objects except the Project pseudo
                    // object are included.
                    objects++;
                } else if (userObject instanceof ClientProjectConflict) {
                    ClientProjectConflict projectConflict = (ClientProjectConflict) userObject;
                    ConflictType c = projectConflict.getConflict()
                            .getConflictType();

                    // A conflict with no tasks to add, or one in a project that cannot be
                    // modified, cannot be actioned, and its presence disables the whole action.
                    if ((projectConflict.getTasksInConflict().isEmpty())
                            || (!projectConflict.getParentClientProject()
                                    .isModifiable())) {
                        nonActionableConflicts++;
                    } else {
                        /*
                         *  Actionable conflicts are those of the BAD_TASK
                         *  category, except TASK_CONFLICT_TASK_FIXED_NOT_INCLUDED,
                         *  and those of the EXTRA_CHANGES category.
                         */
                        if (projectConflict.getCategory() == ConflictType.ConflictCategory.BAD_TASK &&
                                                               !c.equals(ConflictType.TASK_CONFLICT_TASK_FIXED_NOT_INCLUDED)) {
                            actionableConflicts++;
                        }
                        else if (projectConflict.getCategory() == ConflictType.ConflictCategory.EXTRA_CHANGES) {
                            actionableConflicts++;
                        }
                        else {
                            nonActionableConflicts++;
                        }
                    }
                } else {
                    others++;
                }
            }

            // Example: 3 tasks gives enabled; 2 tasks plus 1 object gives disabled; 2 actionable
            // conflicts plus 1 non-actionable conflict gives disabled.
            enabled = (others == 0) && (nonActionableConflicts == 0)
                    && (((tasks > 0) && (objects == 0) && (actionableConflicts == 0))
                            || ((tasks == 0) && (objects > 0) && (actionableConflicts == 0))
                            || ((tasks == 0) && (objects == 0) && (actionableConflicts > 0)));
        }

        // Update name and tooltips.
        int conflicts = actionableConflicts + nonActionableConflicts;
        // The label counts all conflicts, not just actionable ones, so a disabled action can still
        // show the membership-conflict label. An empty selection leaves every count at zero and
        // falls through to the mixed label.
        if ((tasks > 0) && (objects + conflicts + others == 0)) {
            this.putValue(Action.NAME,
                    this.resourceBundle.getString("NAME_TASK")); 
            this.putValue(Action.SHORT_DESCRIPTION,
                    this.resourceBundle.getString("SHORT_DESCRIPTION_TASK"));
        } else {
            if ((objects > 0) && (tasks + conflicts + others == 0)) {
                this.putValue(Action.NAME,
                        this.resourceBundle.getString("NAME_OBJECT")); 
                this.putValue(Action.SHORT_DESCRIPTION,
                        this.resourceBundle.getString("SHORT_DESCRIPTION_OBJECT"));
            } else {
                if ((conflicts > 0) && (tasks + objects + others == 0)) {
                    this.putValue(Action.NAME,
                            this.resourceBundle.getString("NAME_MEMBERSHIP_CONFLICT")); 
                    this.putValue(Action.SHORT_DESCRIPTION,
                            this.resourceBundle.getString("SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT"));
                } else {
                    this.putValue(Action.NAME,
                            this.resourceBundle.getString("NAME_MIXED")); 
                    this.putValue(Action.SHORT_DESCRIPTION,
                            this.resourceBundle.getString("SHORT_DESCRIPTION_MIXED"));
                }
            }
        }

        return enabled;
    }
    
    /**
     * If any tasks or versioned objects are selected, the conflicts are ignored and only the
     * grouping dialog path runs. Unlike shouldBeEnabled, this loop does not exclude ClientProject.
     */
    @Override
    @SuppressWarnings("boxing")
    public void actionPerformed(ActionEvent e) {
        // Lists of ClientObjects and ClientProjectConflicts. These will 
        // eventually get added to a specified ClientProjectGrouping.
        List<ConflictPanePair> clientProjectConflicts = Factories.arrayList();
        List<ClientObject> clientObjects = Factories.arrayList();
        
        CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
        Collection<CcmPane> contextPanes = ccmSelectionSet.getContextPanes();

        // Split the selected elements into ClientProjectConflicts and objects.
        for (CcmSelection ccmSelection : ccmSelectionSet) {
            // The pane is kept only for conflicts, so updateInterface can refresh the pane the
            // conflict was selected in.
            CcmPane pane = (CcmPane) ccmSelection.getContext("selectionPaneInstance");
            Object selectedObject = ccmSelection.getObject();
            if (selectedObject instanceof ClientTask || selectedObject instanceof ClientVersionedObject) {
                clientObjects.add((ClientObject) selectedObject);
            }
            else if (selectedObject instanceof ClientProjectConflict) {
                clientProjectConflicts.add(new ConflictPanePair((ClientProjectConflict) selectedObject, (MembershipConflictsPane) pane));
            }
        }

        // Worker failures and messages go to the message manager and to the selection-set
        // listeners.
        ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        
        // A dialog result of 1 means the user confirmed. Any other value adds nothing.
        if (!clientObjects.isEmpty()) {
            // Dialog for selecting the projectgrouping.
            SelectProjectGroupingDialog selectProjectGroupingDialog = new SelectProjectGroupingDialog();
            
            // Set a description of why we are selecting the ProjectGrouping.
            String message = GuiTools.getLabel("SelectProjectGroupingDialogAddReasonLabel", clientObjects.size());
    
            // Show the dialog and find out what the user selected.
            int action = selectProjectGroupingDialog.showDialog(GuiTools.getFocusFrame(), message);
    
            // Only try to associate to any object if the action isn't cancelled.
            if (action == SelectDialog.OK_PRESSED) {
                
                // And become a busy dude.
                BusyIndicator busyIndicator = BusyIndicatorFactory.get(BusyIndicatorFactory.get(contextPanes), 
                                                                       CcmClient.getPaneManager().getBusyIndicator());
                
                // Returns once the worker is started; the tasks are added in the background. If
                // the dialog has no selected grouping, the worker does nothing, because it holds
                // neither a grouping nor conflicts.
                new AddToProjectGroupingWorker(selectProjectGroupingDialog.getSelectedObject(), clientObjects, 
                                               errorSupport, busyIndicator).execute();
            }
        }
        // Else if user selected conflicts, add select tasks to associated ProjectGroupings.
        else if (!clientProjectConflicts.isEmpty()) {
            // And become a busy dude.
            BusyIndicator busyIndicator = BusyIndicatorFactory.get(BusyIndicatorFactory.get(contextPanes), 
                                                                   CcmClient.getPaneManager().getBusyIndicator());

            // No dialog on this path: each conflict's tasks go to the grouping of the conflict's
            // own project.
            new AddToProjectGroupingWorker(clientProjectConflicts, errorSupport, busyIndicator).execute();
        }
    }
    
    /**
     * Associates the passed task objects with the passed ProjectGrouping.
     * 
     * @param clientProjectGrouping
     *            The clientProjectGrouping which the object are to be
     *            associated with.
     * @param clientObjects
     *            A collection of ClientTask objects
     *            which should be associated with the ProjectGrouping.
     * @param errorSupport
     *            The ErrorSupport to be used for logging.
     * @throws CcmException
     *             If something went wrong during the associate.
     */
    public void performAction(ClientProjectGrouping clientProjectGrouping, 
                               Collection<? extends ClientTask> clientObjects, 
                               ErrorSupport errorSupport) throws CcmException {
        
        // And become a busy dude.
        BusyIndicator busyIndicator = CcmClient.getPaneManager().getBusyIndicator();

        // Uses only the pane manager's busy indicator, since there is no selection context here.
        // Starts the worker and does not wait for it.
        new AddToProjectGroupingWorker(clientProjectGrouping, clientObjects, errorSupport, busyIndicator).execute();
    }
    
    /**
     * The worker for actually associating the objects of this AddToProjectGroupingAction.
     */
    private static class AddToProjectGroupingWorker extends CcmSwingWorker<Void> {
        
        /**
         * Exactly one of clientProjectGrouping or conflictPanePairs is set, depending on the
         * constructor, and doInBackground dispatches on whichever is non-null.
         */
        private ClientProjectGrouping clientProjectGrouping;
        private Collection<ClientObject> clientObjects;
        private Collection<ConflictPanePair> conflictPanePairs;
        private final ErrorSupport errorSupport;
        /**
         * Assigned at the start of doInBackground, before either add method reads it.
         */
        private String addingTasksMessageFormat;

        AddToProjectGroupingWorker(ClientProjectGrouping clientProjectGrouping, 
                                   Collection<? extends ClientObject> clientObjects,
                                   ErrorSupport errorSupport, BusyIndicator busyIndicator) {
            
            super(busyIndicator, errorSupport);
            
            this.clientProjectGrouping = clientProjectGrouping;
            this.clientObjects = Factories.arrayList(clientObjects);
            this.errorSupport = errorSupport;
        }
        
        AddToProjectGroupingWorker(List<? extends ConflictPanePair> clientProjectConflicts,
                                   ErrorSupport errorSupport, BusyIndicator busyIndicator) {
            
            super(busyIndicator, errorSupport);
            
            this.conflictPanePairs = Factories.arrayList(clientProjectConflicts);
            this.errorSupport = errorSupport;
        }
        
        /**
         * Directly selected tasks are added as they are. Each selected versioned object
         * contributes its associated tasks. Duplicates are not removed: a task that is selected
         * and also associated with a selected object is counted and passed twice.
         */
        private void addObjectsToProjectGrouping() throws CcmException {
            // Iterate through supplied list and get the tasks to associate.
            Collection<ClientTask> nonAssociatedTasks = new Vector<ClientTask>();
    
            /*
             * Split clientObject's into tasks and objects that have associated
             * tasks. Then iterate through the objects in order to find tasks
             * that can be associated.
             */
            Collection<ClientVersionedObject> associatedTaskObjects = new Vector<ClientVersionedObject>();
            for (ClientObject clientObject : clientObjects) {
                if (clientObject instanceof ClientTask) {
                    nonAssociatedTasks.add((ClientTask) clientObject);
                }
                else if (clientObject instanceof ClientVersionedObject) {
                    associatedTaskObjects.add((ClientVersionedObject) clientObject);
                }
            }
            
            // If fetching associated tasks is necessary...
            if (!associatedTaskObjects.isEmpty()) {
                // Notify the user that will have to wait for a bit.
                errorSupport.showMessage(GuiTools.getNotification("GettingAssociatedTasks"));
    
                // Loop through the objects and look for associated tasks.
                for (ClientVersionedObject clientObject : associatedTaskObjects) {
                    Collection<ClientTask> associatedTasks = clientObject.getAssociatedTasks();
                    int numberOfAssociatedTasks = associatedTasks.size();
        
                    // If a task association was not found then we will complain.
                    if (numberOfAssociatedTasks == 0) {
                        // The first object without associated tasks aborts the whole add, so
                        // nothing is added, including tasks already collected.
                        CcmError error = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_TASKS, 
                                                      null, new String[] {clientObject.getDisplayName()}, null);
                        throw new CcmException(error);
                    }
        
                    nonAssociatedTasks.addAll(associatedTasks);
                }
            }
            
            // Let the user know we are doing something.
            String msg = MessageFormat.format(addingTasksMessageFormat, nonAssociatedTasks.size());            
            errorSupport.showMessage(msg);

            // Actually add the tasks to the projectgrouping.
            clientProjectGrouping.addTasks(nonAssociatedTasks);
        }
        
        /**
         * Tasks are grouped per grouping so each grouping receives a single addTasks call.
         * Conflicts whose project or grouping is null are skipped here, but updateInterface still
         * marks them as actioned.
         */
        private void addConflictTasksToProjectGroupings() throws CcmException {
            // ClientProjectGroupings and their associated non grouping tasks.
            Map<ClientProjectGrouping, Collection<ClientTask>> groupingTasksMap = Factories.hashMap();
            
            for (ConflictPanePair conflictPanePair : conflictPanePairs) {
                ClientProjectConflict clientProjectConflict = conflictPanePair.getConflict();
                
                // Get the ClientProject containing the conflict.
                ClientProject parentClientProject = clientProjectConflict.getParentClientProject();
                if (parentClientProject == null) {
                    continue;
                }
                
                // Get the ClientProjectGrouping which the ClientProject own.
                ClientProjectGrouping grouping = parentClientProject.getAssociatedProjectGrouping();
                if (grouping == null) {
                    continue;
                }
                
                // Get the tasksInConflict to be added to the ClientProjectGrouping.
                Collection<ClientTask> tasksInConflict = groupingTasksMap.get(grouping);
                if (tasksInConflict == null) {
                    tasksInConflict = new Vector<ClientTask>();
                    groupingTasksMap.put(grouping, tasksInConflict);
                }
                
                // Add the tasks to the right collection.
                tasksInConflict.addAll(clientProjectConflict.getTasksInConflict());
            }
            
            // Now add the (potential many) tasks to all ClientProjectGroupings.
            for (Map.Entry<ClientProjectGrouping, Collection<ClientTask>> entry : groupingTasksMap.entrySet()) {
                // Those tasks to add to the ClientProjectGrouping.
                Collection<ClientTask> tasksInConflict = entry.getValue();
                
                // The ClientProjectGrouping which the tasks will be added to.
                ClientProjectGrouping grouping = entry.getKey();
                
                // Let the user know we are doing something.
                String msg = MessageFormat.format(addingTasksMessageFormat, tasksInConflict.size());            
                errorSupport.showMessage(msg);
                
                // Now add the tasks.
                grouping.addTasks(tasksInConflict);
            }
        }
        
        @Override
        public Void doInBackground() throws CcmException {
            
            // The preference defaults to true and here only selects the wording of the progress
            // message.
            boolean includeRequiredTasks = PreferencesManager.getInstance().getBooleanPreference("user.projectgrouping.usertask.includerequiredtasks",
                                                                           null, true); 
            
            // Set the message format used to report how many tasks are added.
            addingTasksMessageFormat = includeRequiredTasks ?
                                       GuiTools.getNotification("AddingDependantTasks") : 
                                       GuiTools.getNotification("AddingTasks");
            
            if (clientProjectGrouping != null) {
                addObjectsToProjectGrouping();
            }
            else if (conflictPanePairs != null){
                addConflictTasksToProjectGroupings();
            }

            return null;
        }
        
        /**
         * Runs after the background work. The single space replaces the progress message in the
         * status display.
         */
        @Override
        public void updateInterface(Void result) {

            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("ASSOCIATE");
            }
            
            // Clear the 'doing...' message.
            errorSupport.showMessage(" "); //$NON-NLS-1$
            
            // Marks each conflict as actioned and redraws it in the pane it was selected from.
            if (conflictPanePairs != null) {
                for (ConflictPanePair conflictPanePair : conflictPanePairs) {
                    ClientProjectConflict clientProjectConflict = conflictPanePair.getConflict();
                    
                    // Remove the conflict from the panes.
                    clientProjectConflict.setActioned(true);
                    conflictPanePair.getPane().refreshDisplayOfConflict(clientProjectConflict);
                }
            }
        }
    }
    
    /**
     * Pairs a selected conflict with the pane it came from, so that pane can be refreshed after
     * the tasks are added.
     */
    private static class ConflictPanePair {
        private final ClientProjectConflict conflict;
        private final MembershipConflictsPane pane;

        public ConflictPanePair(ClientProjectConflict conflict, MembershipConflictsPane pane) {
            this.conflict = conflict;
            this.pane = pane;
        }
        
        public ClientProjectConflict getConflict() {
            return conflict;
        }
        
        public MembershipConflictsPane getPane() {
            return pane;
        }
    }
}
