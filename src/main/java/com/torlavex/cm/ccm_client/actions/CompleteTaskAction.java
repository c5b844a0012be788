package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.ParallelsPane;
import com.torlavex.cm.ccm_client.panes.ProgressDialog;
import com.torlavex.cm.ccm_client.panes.explorer.TaskExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.crapi.MissingChangeRequestException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.AssociatedObjectMissingAttributeException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.exception.MissingCommentException;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Completes tasks after checking them for missing attributes and parallels, then asks the user to
 * confirm.
 */
@Version("%full_filespec: CompleteTaskAction.java,96.2.2:java:J#1 %")
public class CompleteTaskAction extends CcmAction {
    /** Named serial str */
    private static final long serialVersionUID = 1L;

    /**
     * Listeners added through addActionListener are held here and told just before a confirmed
     * completion starts.
     */
    private final transient WeakReferenceEventListenerSupport completeTaskWRELS = new WeakReferenceEventListenerSupport();

    /**
     * The casts assume only ActionListeners and ActionEvents pass through; addActionListener and
     * updateInterface are the only sources.
     */
    private final transient WeakReferenceEventListenerSupport.EventHandler completeTaskActionEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
            completeTaskWRELS) {

        /** Named serial str */
        private static final long serialVersionUID = 1L;

        @Override
        public void sendEvent(final EventListener listener, final EventObject event) {
            ((ActionListener) listener).actionPerformed((ActionEvent) event);
        }

    };

    /**
     * Adds a listener for CompleteTaskAction
     * 
     * @param listener
     */
    public void addActionListener(final ActionListener listener) {
        completeTaskWRELS.addListener(listener);
    }

    /**
     * Removes a listener from CompleteTaskAction
     * 
     * @param listener
     */
    public void removeActionListener(final ActionListener listener) {
        completeTaskWRELS.removeListener(listener);
    }

    public CompleteTaskAction() {
        // Enabled at construction only when a current task exists; later changes come from
        // shouldBeEnabled.
        super(CcmClient.getCurrentTask() != null);
    }

    /**
     * Complete the task specified by taskToComplete.
     * 
     * @param taskToComplete
     *            The task to be completed.
     * @param errSupport
     *            ErrorSupport to use for error reporting.
     */
    public void performAction(final ClientTask taskToComplete, final ErrorSupport errSupport,
            final boolean callingRemotely) {
        // No owner frame is passed, so JOptionPane confirmations fall back to its default parent.
        performAction(taskToComplete, null, errSupport, callingRemotely);
    }

    /**
     * Complete the task specified by taskToComplete.
     * 
     * @param taskToComplete
     *            The task to be completed.
     * @param focusFrame
     *            The <code>Frame</code> that owns the dialogs shown during
     *            the operation.
     * @param errSupport
     *            ErrorSupport to use for error reporting.
     * @param callingRemotely
     *            If true, the task is completed without asking the user for
     *            confirmation.
     */
    public void performAction(final ClientTask taskToComplete, final Frame focusFrame, final ErrorSupport errSupport,
            final boolean callingRemotely) {
        //Create a CheckForParallelsAndCompleteWorker, which will check the
        //task for parallels and if none are found will complete the task.
        new CheckForParallelsAndCompleteWorker(taskToComplete, focusFrame, errSupport, callingRemotely).execute();
    }

    /**
     * With an empty selection the work goes to CompleteCurrentTaskAction. Otherwise each selected
     * ClientTask gets its own worker, and other objects are skipped without a message.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();

        //check if no obj in sel.set
        if (selection.isEmpty()) {
            //if yes, delegate to CompleteCurrentTaskAction
            try {
                CcmActionSet.getAction(CompleteCurrentTaskAction.class).actionPerformed(event);
            } catch (final CcmException ex) {
                errorSupport.reportError(ex);
            }
            //nothing else to do
            return;
        }

        //for each object in set
        final Iterator iter = selection.iterator();
        while (iter.hasNext()) {
            // Each selection gets a fresh ErrorSupport, so each task reports its errors on its
            // own.
            final CcmSelection ccmSel = (CcmSelection) iter.next();

            //create errSupport
            final ErrorSupport errSupport = new ErrorSupport();
            //add listen
            errSupport.addErrorListener(CcmClient.getMessageManager());
            errSupport.addSelectionSetErrorListeners();

            try {
                // The status line is cleared once per selection, not once per action.
                StatusLine.clearFromSelectionSet();
            } catch (final PaneDoesNotExistException e) {
                errSupport.reportError(e);
            }

            //if ClientTask
            if (ccmSel.getObject() instanceof ClientTask) {
                //create task swing worker
                new CheckForParallelsAndCompleteWorker((ClientTask) ccmSel.getObject(), GuiTools.getFocusFrame(),
                        errSupport, false).execute();
            }
        }
    }

    /**
     * Enabled for exactly one selected task assigned to the current user, or for an empty
     * selection when a current task exists. Two or more selections always disable it, even though
     * actionPerformed can handle several.
     */
    @Override
    public boolean shouldBeEnabled() {

        final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();

        if (selection.size() == 1) {
            //if there is only one obj (not 0 nor more), get the obj from sel
            final Iterator iter = selection.iterator();
            final CcmSelection ccmSel = (CcmSelection) iter.next();

            //get the obj and check if it's ClientTask
            if (ccmSel.getObject() instanceof ClientTask) {
                //if yes, return true if is assigned to current user
                final ClientTask task = (ClientTask) ccmSel.getObject();
                try {
                    // A failed assignment lookup disables the action; the error is not reported.
                    return task.isAssignedToCurrentUser();
                } catch (final CcmException e) {
                    return false;
                }
            } //else return false
            return false;
        } else if (selection.isEmpty()) {
            //check if there is a current task
            return (CcmClient.getCurrentTask() != null);
        }

        return false;
    }

    /**
     * Shows the <code>PropertiesPane</code> when completion failed because of
     * missing information.
     * 
     * @param clientTask
     *            The <code>ClientTask</code> which failed completion.
     * @param errorSupport
     *            The <code>ErrorSupport</code> for error reporting.
     */
    private static void showPropertiesPane(final ClientTask clientTask, final ErrorSupport errorSupport) {
        // Used both before completion, when required attributes are missing, and after a failed
        // completion caused by a missing attribute or change request.
        try {
            CcmActionSet.getAction(ShowPropertiesAction.class).performAction(clientTask,
                    GuiTools.getLabel("TaskCompleteButtonLabel"), 1, GuiTools
                            .getNotification("SpecifyRequiredFieldsBeforeCompletingTask"));
        } catch (final CcmException e) {
            errorSupport.reportError(e);
        }

    }

    /**
     * The background part finds parallels and any unexcludable task. updateInterface then decides
     * on the event thread whether to start the real completion. A null result means attributes
     * were missing and nothing should be completed.
     */
    private final class CheckForParallelsAndCompleteWorker extends CcmSwingWorker<Map<ClientObject, Collection<ClientObject>>> {
        private final ClientTask task;
        private final ProgressDialog progressDialog;
        private ClientTask taskEligibleForUnexclude;
        private final Frame focusFrame;
        private final boolean callingRemotely;
        private boolean progressDialogVisible;

        CheckForParallelsAndCompleteWorker(final ClientTask taskToComplete, final Frame focusFrame,
                final ErrorSupport errSupport, final boolean callingRemotely) {
            super(CcmClient.getPaneManager().getBusyIndicator(), errSupport);
            this.task = taskToComplete;
            this.focusFrame = focusFrame;
            // The dialog is created on the calling thread but only shown later, on the event
            // dispatch thread.
            this.progressDialog = ProgressDialog.create(focusFrame);
            this.callingRemotely = callingRemotely;

            //Set progress text
            try {
                progressDialog.setOperationText(MessageFormat.format(GuiTools.getNotification("CompletingTask"),
                        taskToComplete.getTaskID()));
            } catch (final CcmException e) {
                getErrorSupport().reportError(e);
            }
        }

        @Override
        public Map<ClientObject, Collection<ClientObject>> doInBackground() throws CcmException {

            //Check if the task is missing required attributes and if so, show
            //the PropertiesPane
            //TODO: do we need to check this again if it's already been checked?
            if (task.hasMissingRequiredAttributes()) {
                // This runs on the worker thread, so the properties pane is opened on the event
                // dispatch thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        showPropertiesPane(task, getErrorSupport());
                    }
                });

                // A null result makes updateInterface skip both the parallels display and the
                // confirmation.
                return null;
            }

            //Create a runnable which records that the progress dialog has
            //become visible.
            final Runnable callback = new Runnable() {
                public void run() {
                    // showDialog must run this callback, because the wait loop below only ends
                    // once the flag is set.
                    setProgressDialogVisible();
                }
            };

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    progressDialog.showDialog(callback);
                }
            });

            //Block until the progress dialog starts being visible.
            while (!isProgressDialogVisible()) {
                //Do nothing.
            }

            // The parallels check reports into the progress dialog, so it starts only after the
            // dialog is visible.
            final Map<ClientObject, Collection<ClientObject>> returnVal = task.getParallelsForCheckIn(progressDialog);

            //Find any tasks which are eligible for unexclusion.
            taskEligibleForUnexclude = task.getUnexcludableTaskFixedByThisTask();

            return returnVal;
        }

        /**
         * Synchronized so the flag set on the event thread is seen by the worker thread that polls
         * it.
         */
        private synchronized void setProgressDialogVisible() {
            this.progressDialogVisible = true;
        }

        private synchronized boolean isProgressDialogVisible() {
            return progressDialogVisible;
        }

        @Override
        public void updateInterface(final Map<ClientObject, Collection<ClientObject>> parallels) {
            //Get rid of the progress dialog if it's still visible.
            if (progressDialog != null && progressDialog.isVisible()) {
                // The dialog may already be gone, or never shown when attributes were missing.
                progressDialog.dispose();
            }

            boolean doComplete = false;
            ClientTask toUnexclude = null;
            try {
                // null here means the attribute check failed in doInBackground and the properties
                // pane was already requested.
                if (parallels != null) {
                    if (!parallels.isEmpty()) {
                        //If the task has parallels, display them, and do not
                        //complete the task.
                        doComplete = false;

                        // When parallels exist they are listed and the task is left uncompleted,
                        // with the reason shown in the pane's status line.
                        final ParallelsPane parallelsPane = ParallelsPane.showInFrame(Collections.singleton(task));

                        parallelsPane.populateObjects(parallels);
                        parallelsPane.setMode(1);

                        final CcmError error = new CcmError(CcmClientErrorDef.COMPLETE_STOPPED_BECAUSE_OF_PARALLELS);
                        parallelsPane.getStatusLine().reportError(new CcmException(error));
                    } else {
                        //If the task has no parallels, review confirmation with
                        //the user and complete if confirmed.
                        doComplete = false;
                        final String title = resourceBundle.getString("CONFIRM_TITLE");

                        // Remote calls never ask about unexclusion, so toUnexclude stays null for
                        // them.
                        if (taskEligibleForUnexclude != null && !callingRemotely) {
                            final String message = new MessageFormat(resourceBundle
                                    .getString("CONFIRM_UNEXCLUDE_BAD_TASK_MESSAGE")).format(new String[] {
                                    taskEligibleForUnexclude.getTaskID(),
                                    taskEligibleForUnexclude.getSynopsis() });

                            // Yes completes and unexcludes, and No completes only. Cancel, or
                            // closing the dialog (CLOSED_OPTION), leaves the task untouched.
                            final int confirmed = JOptionPane.showConfirmDialog(focusFrame, message, title,
                                    JOptionPane.YES_NO_CANCEL_OPTION);
                            if (confirmed == JOptionPane.YES_OPTION) {
                                //If the user chose to unexclude, use the task
                                //eligible for unexclusion.
                                toUnexclude = taskEligibleForUnexclude;
                                doComplete = true;
                            } else if (confirmed == JOptionPane.NO_OPTION) {
                                //If the user chose not to unexclude, do the
                                //completion but don't do the unexclusion
                                doComplete = true;
                            }
                            //If the option chosen is CANCEL_OPTION, don't
                            //complete the task

                        } else if (!callingRemotely) {
                            final String message = new MessageFormat(resourceBundle.getString("CONFIRM_MESSAGE"))
                                    .format(new Object[] { task.getDisplayName() });

                            // Any answer other than Yes, including closing the dialog, leaves
                            // doComplete false.
                            final int confirmed = JOptionPane.showConfirmDialog(focusFrame, message, title,
                                    JOptionPane.YES_NO_OPTION);
                            //If the user chose Yes then complete
                            if (confirmed == JOptionPane.YES_OPTION) {
                                doComplete = true;
                            }
                        } else {
                            //When calling remotely, complete without asking.
                            doComplete = true;
                        }
                    }
                }
            } catch (final CcmException e) {
                // Each branch sets doComplete to true only after its last call that can throw, so
                // an exception here never leads to completion.
                getErrorSupport().reportError(e);
            }

            if (doComplete) {
                //Fire the action to notify listeners the complete is
                //happening.
                final ActionEvent event = new ActionEvent(this.task, -1, "CompleteTaskAction");
                // Listeners are notified before the completion worker starts, so the task is not
                // yet completed when they run.
                completeTaskActionEventHandler.fireEvent(event);

                // The enclosing action is passed as the activity source for the completion report.
                final CompleteTaskWorker worker = new CompleteTaskWorker(task, toUnexclude, focusFrame, getErrorSupport(), CompleteTaskAction.this);
                worker.execute();
            }
        }

    }

    /**
     * Public and static so completion can run without the parallels check. It saves pending
     * changes, completes, then unexcludes.
     */
    public static class CompleteTaskWorker extends CcmSwingWorker<Boolean> {
        private final ErrorSupport errorSupport;
        private final ProgressDialog progressDialog;
        private final ClientTask clientTask;
        private final ClientTask badTaskToUnexclude;
        private final Object activitySource;
        private final Map<String, Object> pendingChanges;

        public CompleteTaskWorker(final ClientTask task, final ClientTask badTaskToUnexclude, final Window owner,
                final ErrorSupport errSupport, final Object activitySource) {
            this(CcmClient.getPaneManager().getBusyIndicator(), task, badTaskToUnexclude, owner, errSupport,
                    activitySource);
        }

        public CompleteTaskWorker(final BusyIndicator busyIndicator, final ClientTask task,
                final ClientTask badTaskToUnexclude, final Window owner, final ErrorSupport errSupport,
                final Object activitySource) {
            super(busyIndicator, errSupport);
            this.clientTask = task;
            this.badTaskToUnexclude = badTaskToUnexclude;
            this.errorSupport = errSupport;
            this.activitySource = activitySource;
            progressDialog = ProgressDialog.create(owner);

            // Pending changes are taken from the task at construction, on the calling thread, not
            // when the worker runs.
            pendingChanges = task.getPendingChanges();

            try {
                progressDialog.setOperationText(MessageFormat.format(GuiTools.getNotification("CompletingTask"),
                        task.getTaskID()));
            } catch (final CcmException e) {
                this.errorSupport.reportError(e);
            }
        }

        @Override
        public Boolean doInBackground() throws CcmException {
            //Save any changes the users has made to the task before
            //completing.
            clientTask.saveChanges(pendingChanges);

            //Show the progress dialog on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    progressDialog.showDialog();
                }

            });

            // The dialog is shown asynchronously and not waited for here. Unexclusion runs only if
            // complete returns without throwing.
            clientTask.complete(progressDialog);

            //If a task should be unexcluded, do it.
            if (badTaskToUnexclude != null) {
                badTaskToUnexclude.unexclude();
            }

            return Boolean.TRUE;
        }

        @Override
        protected void updateInterface() {
            //Get rid of the progress dialog.
            if (progressDialog != null) {
                progressDialog.dispose();
            }
        }

        @Override
        protected void updateInterfaceOnError(final Throwable throwable) {
            // These two are tested first so they are reported by the superclass rather than
            // falling into the properties-pane branch below.
            if (throwable instanceof AssociatedObjectMissingAttributeException
                    || throwable instanceof MissingCommentException) {
                //The errors caught here will be reported by the
                //superclass
                super.updateInterfaceOnError(throwable);
            } else if (throwable instanceof MissingAttributeException || throwable instanceof MissingChangeRequestException) {
                //Show Properties pane on MissingAttributeException
                //or MissingChangeRequestException
                showPropertiesPane(clientTask, errorSupport);
            } else {
                super.updateInterfaceOnError(throwable);
            }
        }

        @Override
        public void updateInterface(final Boolean complete) {
            //Report the activity.
            try {
                // If building or firing the activity report throws, the task explorer refresh
                // below is skipped.
                final String activityMessage = MessageFormat.format(CcmClient.getBundleManager().getBundle(
                        CcmActivityResourceBundle.class).getString("COMPLETE_TASK_MESSAGE"), clientTask.getDisplayName());
                CcmClient.getActivitySupport().fireActivityReport(activityMessage, activitySource);

                //Redisplay task explorer to remove the task from the
                //current view.
                ((TaskExplorerPane) CcmClient.getPaneManager().getPane(PaneManager.TASK_EXPLORER_PANE))
                        .refreshSavedQueriesAfterTaskCompleted();
            } catch (final CcmException e) {
                // Errors from the report or the refresh are reported, but the completion itself
                // has already succeeded.
                errorSupport.reportError(e);
            }
        }

    }

}
