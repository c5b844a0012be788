/*
 * Keeps an action enabled only while the selection holds versioned objects or change requests that
 * could be linked to the client's current task, and links them when the action runs. The
 * constructor and propertyChange keep the action registered as an object user and association
 * listener on whichever task is current, moving those registrations when the "CurrentTask"
 * property changes. Association updates then call shouldBeEnabled again. actionPerformed hands the
 * selections to AssociateActionWorker, which sorts them by type, makes one associateObjects call
 * for all versioned objects and one relateTasks call per change request, then refreshes the
 * selection set.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AssociationListener;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

@Version(
   {"%full_filespec: AssociateToCurrentTaskAction.java,35:java:J#1 %"}
)
//Associates the selected objects and change requests with the current task,
//and follows changes to the current task
public class AssociateToCurrentTaskAction
    extends CcmAction
    implements AssociationListener {
        
    private static final long serialVersionUID = 1L;
  
    public static final String SCCS_ID = "@(#) %full_filespec: AssociateToCurrentTaskAction.java,35:java:J#1 %";
    
    public AssociateToCurrentTaskAction() {
        super(false);
        // Registering with the client lets propertyChange see later switches of the current task.
        CcmClient.addPropertyChangeListener(this);
        // A task that is already current when the action is built gets its registrations here,
        // because propertyChange only handles later switches.
        if (CcmClient.getCurrentTask() != null) {
            ClientTask task = CcmClient.getCurrentTask();
            task.addObjectUser(this);
            try {
                task.getAssociatedObjectsManager().addAssociationListener(this);
                task.getAssociatedChangeRequestsManager().addAssociationListener(this);
            } catch (CcmException e) {
                // If attaching the listeners fails, the error is reported and the action is still
                // built, but its enablement will not follow association changes on this task.
                errorSupport.reportError(e);
            }
        }
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        super.propertyChange(evt);
        if (evt.getPropertyName().equals("CurrentTask")) {
            final ClientTask oldTask = (ClientTask)evt.getOldValue();
            final ClientTask newTask = (ClientTask)evt.getNewValue();
            // The old task is released first, so it no longer counts this action as a user or
            // calls it back on association changes.
            if (oldTask != null) {
                oldTask.removeObjectUser(this);
                oldTask.getAssociatedObjectsManager().removeAssociationListener(this);
                oldTask.getAssociatedChangeRequestsManager().removeAssociationListener(this);
            }
            if (newTask != null) {
                newTask.addObjectUser(this);
                // Listener registration for the new task runs in doInBackground, which may throw
                // CcmException, and the worker gets errorSupport. updateInterface then recomputes
                // enablement once that work is done.
                new CcmSwingWorker<Void>(BusyIndicatorFactory.get(), errorSupport) {
                        public Void doInBackground() throws CcmException {
                            newTask.getAssociatedObjectsManager().
                                addAssociationListener(AssociateToCurrentTaskAction.this);
                            newTask.getAssociatedChangeRequestsManager().
                                addAssociationListener(AssociateToCurrentTaskAction.this);                   
                            return null;
                        }
                        public void updateInterface() {
                            setEnabled(shouldBeEnabled());
                        }
                    }.execute();
            } else {
                // With no current task, shouldBeEnabled returns false, so this disables the
                // action.
                setEnabled(shouldBeEnabled());
            }
        }
    }

    // Nothing is cached here, so only display updates matter for this action.
    public void updateAssociationData() { }
  
    public void updateAssociationDisplay() {
        setEnabled(shouldBeEnabled());
    }

    // Returns true only when a task is current, the selection is non-empty, no item forces a
    // disable, and at least one item can still be linked. For example, with an unmodifiable task,
    // the selection [unlinked change request, versioned object] first sets true and then ends
    // false.
    public boolean shouldBeEnabled() {
        boolean enabled = false;
        ClientTask task = CcmClient.getCurrentTask();
        if (task != null) {
            CcmSelection[] selections = CcmClient.getCcmSelectionSet().
                toArray();
            if (selections.length > 0) {
                try {
                    boolean modifiable = task.isModifiable();
                    for (CcmSelection sel : selections) {
                        Object selItem = sel.getObject();
                        // A versioned object counts only when the task is modifiable; otherwise it
                        // falls through to the final else branch.
                        if ((selItem instanceof ClientVersionedObject) && modifiable) {
                            if (!task.isAssociated((ClientVersionedObject)selItem)) {
                                enabled = true;
                            }
                        } else if (selItem instanceof ClientChangeRequest) {
                            ClientChangeRequest selectedCR = (ClientChangeRequest)selItem;
                            // A change request enables the action only if it is not yet associated
                            // and it allows an ASSOCIATED_TASK relation.
                            if (!task.isAssociated(selectedCR) && 
                                (selectedCR.canRelateTask(RelationshipType.ASSOCIATED_TASK))) 
                            {
                                enabled = true;
                            }
                        } else {
                            // Any other item type, or a versioned object under an unmodifiable
                            // task, disables the action and stops the scan, overriding a true set
                            // by an earlier item.
                            enabled = false;
                            break;
                        }
                    }
                } catch (PaneDoesNotExistException e) {
                    // A lookup failure is reported and leaves the action disabled rather than
                    // guessing.
                    errorSupport.reportError(e);
                    enabled = false;
                } catch (CcmException e) {
                    errorSupport.reportError(e);
                    enabled = false;
                }
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }
    
        return enabled;
    }

    public void actionPerformed(ActionEvent evt) {
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("ASSOCIATE", true);
        }
        // A fresh ErrorSupport per click, wired to the selection set's error listeners, carries
        // errors from this run.
        ErrorSupport errSupport = new ErrorSupport();
        errSupport.addSelectionSetErrorListeners();
        try {
            // Status messages from earlier runs are cleared before the new work starts; a failure
            // here is reported and the association still proceeds.
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException e) {
            errSupport.reportError(e);
        }
        // The worker gets the selections as they stand at click time.
        new AssociateActionWorker(CcmClient.getCcmSelectionSet().getCopyOfSelections(), errSupport).execute();
    }


    private class AssociateActionWorker extends CcmSwingWorker<Void> {

        private final Collection<CcmSelection> selections;

        AssociateActionWorker(Collection<CcmSelection> theSelections, ErrorSupport errSupport) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errSupport);
            selections = theSelections;
        }

        public Void doInBackground() throws CcmException {
            // An empty selection or no current task makes no server calls, but updateInterface
            // still refreshes and stops the timer.
            if (!selections.isEmpty()) {
                // The current task is read again at run time, so it may differ from the task that
                // was current when enablement was computed.
                ClientTask task = CcmClient.getCurrentTask();
                if (task != null) {
                    //aggregate the selection sets by type so we can make only one round trip
                    //for each type
                    Collection<ClientVersionedObject> selectedVOs = Factories.arrayList();
                    Collection<ClientChangeRequest> selectedCRs = Factories.arrayList();
            
                    // Items that are neither versioned objects nor change requests are skipped
                    // here.
                    for (CcmSelection sel : selections) {
                        Object selItem = sel.getObject();
                        if (selItem instanceof ClientVersionedObject) {
                            selectedVOs.add((ClientVersionedObject) selItem);
                        } else if (selItem instanceof ClientChangeRequest) {
                            selectedCRs.add((ClientChangeRequest) selItem);
                        }
                    }
            
                    if (!selectedVOs.isEmpty()) {
                        // All versioned objects go in one call. With 3 versioned objects and 2
                        // change requests, there is 1 associateObjects call plus 2 relateTasks
                        // calls.
                        task.associateObjects(selectedVOs.toArray(new ClientVersionedObject[selectedVOs.size()]));
                    }
                    if (!selectedCRs.isEmpty()) {
                        // The same one-element set is reused for every change request.
                        Set<ClientTask> taskSet = Collections.singleton(task);
                        for (ClientChangeRequest cr : selectedCRs) {
                            cr.relateTasks(taskSet);
                        }
                    }
                }
            }

            return null;
        }
    
        public void updateInterface() {
            // Refreshing the selection set lets enablement and displays reflect the new links. The
            // timer stop here pairs with the start in actionPerformed.
            CcmClient.getCcmSelectionSet().refresh();
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("ASSOCIATE");
            }
        }           

        /**
         * Error listeners added to this worker go to the action's own errorSupport, not to the
         * ErrorSupport passed to the constructor.
         */
        public void addErrorListener(ErrorListener listener) {
            AssociateToCurrentTaskAction.this.errorSupport.addErrorListener(listener);
        }
        public void removeErrorListener(ErrorListener listener) {
            AssociateToCurrentTaskAction.this.errorSupport.removeErrorListener(listener);
        }

    }

}
