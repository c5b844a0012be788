/*
 * Moves the selected objects to checkpoint status. shouldBeEnabled validates the selection, and
 * actionPerformed asks for confirmation when a project is involved before handing the work to a
 * background worker. The worker keeps the selection it was given, writes a progress message to the
 * selection's status lines, and then clears the global selection set. In the background it
 * checkpoints the first selected project directly and checks in the other versioned objects with
 * status "checkpoint", keeping each object's project context. If a required attribute is missing
 * on a single object, it opens that object's properties so the fields can be filled in.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.ProgressDialogIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.ProgressDialogSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.swing.JOptionPane;

@Version("%full_filespec: CheckpointAction.java,3:java:J#2 %")
public class CheckpointAction extends CcmAction {
    /** Specifies the version of serialization. */
    private static final long serialVersionUID = 1L;

    /** create */
    public CheckpointAction() {
        super();
    }

    @Override
    public boolean shouldBeEnabled() {
        Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet()
                .getCopyOfSelections();

        // Starts true only for a non-empty selection. Each element must be a versioned object that
        // can be checkpointed and is not already in checkpoint status; otherwise the loop stops
        // with false.
        boolean enable = selections.iterator().hasNext();
        int pcount = 0;
        int ccount = 0;

        try {
            for (CcmSelection cs : selections) {
                Object o = cs.getObject();

                if (o instanceof ClientVersionedObject) {
                    if (((ClientVersionedObject) o).canCheckPoint()) {
                        if (((ClientVersionedObject) o).getStatus().equals(
                                "checkpoint")) {
                            enable = false;
                            break;
                        }

                        // ccount is incremented for projects too, so it counts every accepted
                        // object, projects included.
                        if (o instanceof ClientProject) {
                            pcount++;
                        }

                        // A second project disables the action at once.
                        if (pcount > 1) {
                            enable = false;

                            break;
                        }

                        ccount++;
                    } else {
                        enable = false;

                        break;
                    }
                } else {
                    enable = false;

                    break;
                }
            }

            // With a project selected, any other object makes ccount exceed pcount, so a project
            // can only be checkpointed on its own. Example: one project plus one file gives pcount
            // 1 and ccount 2, so the action is disabled; the project alone gives 1 and 1, so it
            // stays enabled.
            if (pcount > 0) {
                if (ccount > pcount) {
                    enable = false;
                }
            }
        } catch (CcmException e) {
            // A status query failure is reported and disables the action.
            errorSupport.reportError(e);
            enable = false;
        }

        return enable;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Create the selection set to checkpoint
        Collection<CcmSelection> selections = Collections
                .unmodifiableCollection(CcmClient.getCcmSelectionSet()
                        .getCopyOfSelections());

        // Make a copy of the standard error support object and add in error
        // reporters specific to this action
        ErrorSupport errorSupport = new ErrorSupport();
        // This local ErrorSupport shadows the shared field, so the listeners added here apply only
        // to this run and its worker.
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();

        // Clear the status line prior to initiating the action
        try {
            // A failure to clear the status line is reported, but the checkpoint still proceeds.
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException e1) {
            errorSupport.reportError(e1);
        }

        // If we are checkpointing a project, give the user a confirmation
        // dialog warning them of the risks.
        int numProjectSelected = 0;
        ClientProject ctx = null;

        // Counts the selected projects and keeps the first one, whose display name goes into the
        // confirmation message.
        for (CcmSelection s : selections) {
            Object obj = s.getObject();

            if (obj instanceof ClientProject) {
                numProjectSelected++;

                if (ctx == null) {
                    ctx = (ClientProject) obj;
                }
            }
        }

        if (numProjectSelected > 0) {
            assert ctx != null;

            String projName = "";

            try {
                projName = ctx.getDisplayName();
            } catch (CcmException e) {
                errorSupport.reportError(e);
                // If the name cannot be read, the count passed to the message becomes 2 and
                // projName keeps its initial value.
                numProjectSelected = 2;
            }

            String msg = MessageFormat.format(resourceBundle
                    .getString("ConfirmMessage"), new Object[] {
                    numProjectSelected, projName });

            // Any answer other than Yes, including closing the dialog, returns before the worker
            // is built. The selection set is therefore left untouched.
            if (JOptionPane.showConfirmDialog(GuiTools.getFocusFrame(), msg,
                    resourceBundle.getString("ConfirmTitle"),
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // With the shift modifier, properties are shown on the work pane
        CheckpointWorker worker = new CheckpointWorker(selections,
                        errorSupport, (event.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK);

        // By this point the worker constructor has already set the status text and cleared the
        // global selection set.
        worker.execute();
    }


    /**
     * CheckpointWorker
     */
    private static class CheckpointWorker extends
            ProgressDialogSwingWorker<Void> {
        /**
         * Captured before the constructor clears the global selection set, so the worker keeps its
         * own targets.
         */
        private final Collection<CcmSelection> selections;
        private final boolean showOnWorkPane;
        /**
         * Filled by getObjectsToCheckpoint with the project context of each non-project object
         * that has one. Objects without a context get no entry.
         */
        private final Map<ClientVersionedObject, ClientProject> projectContextForObject =
                Factories.<ClientVersionedObject, ClientProject> hashMap();
        /**
         * Holds the non-project versioned objects to check in. updateInterfaceOnError also reads
         * it to decide whether a single object's properties can be shown.
         */
        private final Collection<ClientVersionedObject> checkpointObjects =
                Factories.<ClientVersionedObject> arrayList();
        /**
         * Taken from the selection set before it is cleared. These lines get the progress text now
         * and are cleared after success.
         */
        private final Collection<StatusLine> statusLines;

        /**
         * CheckpointWorker
         *
         * @param selections
         * @param errorSupport
         * @param showOnWorkPane
         */
        public CheckpointWorker(Collection<CcmSelection> selections,
                ErrorSupport errorSupport, boolean showOnWorkPane) {
            // makeProgressIndicator is static because Java forbids calling instance methods inside
            // the super(...) argument.
            super(makeProgressIndicator(selections), errorSupport);
            this.selections = selections;
            this.showOnWorkPane = showOnWorkPane;

            // Set the status line so the user gets some feedback.
            String statusLineText = getCheckpointMessage(selections);
            statusLines =
                    Collections.unmodifiableCollection(StatusLine
                            .getFromSelectionSet());

            for (StatusLine statusLine : statusLines) {
                statusLine.setStatusLineText(statusLineText);
            }

            // Clear the selection set which contained the selection of objects
            // to cp.
            CcmClient.getCcmSelectionSet().clear();
        }

        /**
         * Sorts the selection: projects go to a local list, other versioned objects go to
         * checkpointObjects, and anything else is skipped. The project is checkpointed by its own
         * call here, before doInBackground checks in the rest.
         */
        private void getObjectsToCheckpoint() throws CcmException {
            Collection<ClientProject> projects =
                    Factories.<ClientProject> arrayList();

            for (CcmSelection sel : selections) {
                Object obj = sel.getObject();

                if (obj instanceof ClientVersionedObject) {
                    if (obj instanceof ClientProject) {
                        projects.add((ClientProject) obj);
                    } else {
                        checkpointObjects.add((ClientVersionedObject) obj);

                        if (sel.getSelectionProjectContext() != null) {
                            projectContextForObject.put(
                                    (ClientVersionedObject) obj, sel
                                    .getSelectionProjectContext());
                        }
                    }
                }
            }

            // shouldBeEnabled keeps a second project out of the selection. Without assertions,
            // only the first project would be checkpointed.
            assert projects.size() <= 1 : "Multiple projects cannot be moved to checkpoint state";

            if (!projects.isEmpty()) {
                ((ClientProject) projects.iterator().next()).checkpoint();
            }
        }


        /** {@inheritDoc} */
        @Override
        public Void doInBackground() throws CcmException {
            // This timer is stopped in updateInterface() under the same name.
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.startTimer("CHECKPOINT", true);
            }

            getObjectsToCheckpoint();

            // Passes a new list copied from checkpointObjects, together with the contexts map and
            // the target status "checkpoint". Progress is reported on this worker's dialog.
            ClientVersionedObject.checkin(Factories.arrayList(
                    checkpointObjects), projectContextForObject, "checkpoint",
                    getProgressDialog());

            return null;
        }



        @Override
        protected void updateInterfaceOnError(Throwable t) {
            // For a missing attribute on exactly one object, the properties view opens with a
            // notification about required fields, on the work pane if Shift was held. Several
            // objects, another error type or a failed action lookup fall through to the default
            // handling.
            if (t instanceof MissingAttributeException) {
                if (checkpointObjects.size() == 1) {
                    try {
                        ClientVersionedObject clientObject =
                                checkpointObjects.iterator().next();

                        CcmActionSet.getAction(ShowPropertiesAction.class)
                                .performAction(
                                        clientObject,
                                        GuiTools
                                                .getLabel("ObjectCheckpointButtonLabel"),
                                        3,
                                        GuiTools
                                                .getNotification("SpecifyRequiredFieldsBeforeCheckingpointObject"),
                                        showOnWorkPane);

                        // Returning here skips the default error reporting, because the properties
                        // view handles the problem.
                        return;
                    } catch (UnknownActionException e) {
                    }
                }
            }

            super.updateInterfaceOnError(t);
        }

        /** {@inheritDoc} */
        @Override
        public void updateInterface() {
            // Only stops the timer. The status lines are cleared in the overload that receives the
            // result.
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("CHECKPOINT");
            }
        }


        @Override
        protected void updateInterface(Void result) {
            // Removes the progress text that the constructor set.
            for (StatusLine statusLine : statusLines) {
                statusLine.statusLineClear();
            }
        }

        private static String
                getCheckpointMessage(Collection<CcmSelection> selections) {
            // The notification gets the selection count; for example, 3 selected objects produce
            // CHECKPOINT_OBJECTS with the argument 3.
            return GuiTools.getNotification("CHECKPOINT_OBJECTS", Integer
                    .valueOf(selections.size()));
        }

        private static ProgressDialogIndicator makeProgressIndicator(
                Collection<CcmSelection> selections) {
            return new ProgressDialogIndicator(CcmClient.getPaneManager(),
                    getCheckpointMessage(selections));
        }
    }
}
