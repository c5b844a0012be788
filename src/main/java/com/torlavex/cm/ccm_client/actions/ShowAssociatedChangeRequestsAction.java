/*
 * Opens the properties view for the change requests associated with one selected task. The action
 * is enabled only while the change server is enabled and exactly one task is selected.
 * actionPerformed wires a fresh ErrorSupport to the message manager and the selection-set
 * listeners, then starts the worker. The worker's constructor runs on the calling thread: it
 * clears the status line and captures the selected object. doInBackground fetches the associated
 * change requests, and updateInterface passes them to ShowPropertiesAction.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.Collection;

@Version("%full_filespec: ShowAssociatedChangeRequestsAction.java,J#18:java:UJ#1 %")
public class ShowAssociatedChangeRequestsAction extends CcmAction {

    private static final long serialVersionUID = 1L;

    public void actionPerformed(ActionEvent ev) {
        // A new ErrorSupport is made per invocation, so each worker reports through its own
        // listeners.
        ErrorSupport workerErrorSupport = new ErrorSupport();
        workerErrorSupport.addErrorListener(CcmClient.getMessageManager());
        workerErrorSupport.addSelectionSetErrorListeners();
        new ShowAssociatedChangeRequestsWorker(workerErrorSupport).execute();
    }

    @Override
    public boolean shouldBeEnabled() {
        if (!CcmClient.getContext().isChangeServerEnabled()) {
            return false;
        }
        // action is enabled if one Task is selected
        CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
        // The size check comes before iterator().next(), so the first element is read only when
        // exactly one selection exists.
        if (selection.size() == 1 && (selection.iterator().next().getObject() instanceof ClientTask)) {
            return true;
        }
        return false;
    }

    /**
     * When the change server is disabled, enablement is not tied to the selection; shouldBeEnabled
     * returns false in that case regardless.
     */
    @Override
    public boolean isEnableSelectionSensitive() {
        // Selection sensitive only while the change server is enabled
        return CcmClient.getContext().isChangeServerEnabled();
    }

    // ---------------------------------------------------------------------------
    // Worker
    // ---------------------------------------------------------------------------

    private static class ShowAssociatedChangeRequestsWorker extends CcmSwingWorker<Collection<ClientChangeRequest>> {

        /**
         * Used for errors raised both in the constructor and in updateInterface.
         */
        private final ErrorSupport threadErrorSupport;
        private final ClientObject clientObject;

        ShowAssociatedChangeRequestsWorker(ErrorSupport threadErrorSupport) {
            this.threadErrorSupport = threadErrorSupport;
            try {
                StatusLine.clearFromSelectionSet();
            } catch (PaneDoesNotExistException e) {
                threadErrorSupport.reportError(e);
            }
            // Captures the object now, before the background step runs, so later selection changes
            // do not affect it. This needs a non-empty selection, which the enablement rule
            // provides.
            this.clientObject = (ClientObject) CcmClient.getCcmSelectionSet().iterator().next().getObject();
        }

        public Collection<ClientChangeRequest> doInBackground() throws CcmException {
            if (this.clientObject instanceof ClientTask) {
                ClientTask clientTask = (ClientTask) this.clientObject;

                // Retrieve the set of CR's selected for this task
                Collection<ClientChangeRequest> crCollection = clientTask.getAssociatedChangeRequests();
                // A null and an empty collection are treated alike. Both raise
                // NO_ASSOCIATED_CHANGE_REQUESTS, with the task's display name as the message
                // argument, and the exception leaves doInBackground.
                if (crCollection == null || crCollection.isEmpty()) {
                    CcmError error = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_CHANGE_REQUESTS, //
                            null, new String[] {clientTask.getDisplayName()}, null);
                    throw new CcmException(error);
                }
                return crCollection;
            }
            // Reached only if the captured object is not a ClientTask, which the enablement check
            // excludes.
            throw new IllegalStateException("ShowAssociatedChangeRequestsWorker called for non-task");
        }

        /**
         * Takes the change request collection and opens it through the existing properties action,
         * as if the user had selected the requests.
         */
        protected void updateInterface(Collection<ClientChangeRequest> crCollection) {
            // Now do the same thing we would if the user selected these
            // change requests and clicked "Properties...."
            try {
                CcmActionSet.getAction(ShowPropertiesAction.class).performAction(crCollection);
            } catch (UnknownActionException e) {
                // This is not supposed to happen
                threadErrorSupport.reportError(e);
            }
        }

    }

}
