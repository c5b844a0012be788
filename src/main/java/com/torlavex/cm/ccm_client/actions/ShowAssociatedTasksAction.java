/*
 * Opens the properties view for the tasks associated with one selected versioned object or change
 * request, or with the tasks recorded on a conflict. The action is enabled for exactly one such
 * selection; a conflict counts only if it lists tasks. actionPerformed creates a per-run
 * ErrorSupport and starts the worker. The worker's constructor clears the status line and captures
 * the selected object on the calling thread. doInBackground collects the tasks, shows an error
 * when there are none, and otherwise hands them to ShowPropertiesAction from within the same
 * method.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.Collection;

@Version("%full_filespec: ShowAssociatedTasksAction.java,BJ#25:java:J#1 %")
public class ShowAssociatedTasksAction extends CcmAction {

    private static final long serialVersionUID = 1L;

    public void actionPerformed(ActionEvent ev) {
        ErrorSupport workerErrorSupport = new ErrorSupport();
        workerErrorSupport.addErrorListener(CcmClient.getMessageManager());
        workerErrorSupport.addSelectionSetErrorListeners();
        new ShowAssociatedTasksWorker(workerErrorSupport).execute();
    }

    @Override
    public boolean shouldBeEnabled() {
        // action is enabled if one versioned object, change request or
        // conflict with tasks is selected
        boolean isEnabled = false;
        // Only a single selection qualifies; for sizes 0 or 2 or more the action stays disabled.
        CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
        if (selection.size() == 1) {
            Object obj = selection.iterator().next().getObject();
            if (obj instanceof ClientVersionedObject //
                    || obj instanceof ClientChangeRequest //
                    || (obj instanceof ClientProjectConflict && !((ClientProjectConflict) obj).getTasksInConflict().isEmpty())) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    // ---------------------------------------------------------------------------
    // Worker
    // ---------------------------------------------------------------------------

    private static class ShowAssociatedTasksWorker extends TempCcmSwingWorker<Void> {

        private final ErrorSupport threadErrorSupport;
        private final Object selectedObject;

        ShowAssociatedTasksWorker(ErrorSupport threadErrorSupport) {
            this.threadErrorSupport = threadErrorSupport;
            try {
                StatusLine.clearFromSelectionSet();
            } catch (PaneDoesNotExistException e) {
                threadErrorSupport.reportError(e);
            }
            // Captured once at construction, so the background step works on the object selected
            // when the action fired.
            this.selectedObject = CcmClient.getCcmSelectionSet().iterator().next().getObject();
        }

        public Void doInBackground() {
            // The collection is left raw because the three getters are only combined through this
            // one variable. It stays null if the object matches none of the types.
            Collection taskCollection = null;
            try {
                // The types are tested in order, so an object matching more than one uses the
                // first matching getter.
                if (this.selectedObject instanceof ClientVersionedObject) {
                    taskCollection = ((ClientVersionedObject) this.selectedObject).getAssociatedTasks();
                } else if (this.selectedObject instanceof ClientChangeRequest) {
                    taskCollection = ((ClientChangeRequest) this.selectedObject).getAssociatedTasks();
                } else if (this.selectedObject instanceof ClientProjectConflict) {
                    taskCollection = ((ClientProjectConflict) this.selectedObject).getTasksInConflict();
                }

                // Both null and empty produce NO_ASSOCIATED_TASKS. Its argument is the display
                // name, or "" when the object is not a ClientObject, and it is shown through
                // ClientErrorUtil rather than thrown.
                if (taskCollection == null || taskCollection.isEmpty()) {
                    String displayName = "";
                    if (this.selectedObject instanceof ClientObject) {
                        displayName = ((ClientObject) this.selectedObject).getDisplayName();
                    }
                    CcmError error = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_TASKS, null, new String[] {displayName}, null);
                    ClientErrorUtil.showErrorSomewhere(new CcmException(error));
                    return null;
                }
            } catch (CcmException e) {
                // A CcmException from any getter is reported, and the properties view is not
                // opened.
                threadErrorSupport.reportError(e);
                return null;
            }

            // Now do the same thing we would if the user selected these tasks and
            // clicked
            // "Properties...."
            try {
                // Unlike the change request variant, the properties action is invoked inside
                // doInBackground rather than in a separate interface-update step.
                CcmActionSet.getAction(ShowPropertiesAction.class).performAction(taskCollection);
            } catch (UnknownActionException e) {
                // This is not supposed to happen
                threadErrorSupport.reportError(e);
            }
            // Void workers have no value to return; the result lies entirely in the side effects
            // above.
            return null;
        }

    }

}
