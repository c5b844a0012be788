/*
 * Toggles whether the selected membership conflicts display the full path to the object in
 * conflict. When the selection changes, propertyChange calls shouldBeEnabled, which decides
 * enablement and sets actAsShow: show if any selected conflict hides its path, otherwise hide. The
 * menu label and description follow that choice. actionPerformed clears the status line, turns on
 * wait cursors and starts ShowPathWorker with the current actAsShow. The worker flips each
 * conflict's flag off the event thread and groups the changed conflicts by pane; done then
 * refreshes those conflicts and turns the cursors back off.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProjectConflict;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.MembershipConflictsPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Map;

@Version("%full_filespec: ShowAndHidePathToConflictAction.java,18:java:J#1 %")
public class ShowAndHidePathToConflictAction extends CcmAction {

    private static final long serialVersionUID = 1L;

    /**
     * Direction of the next invocation: true shows paths, false hides them. It is rewritten on
     * every shouldBeEnabled call, so it reflects the last selection examined.
     */
    private boolean actAsShow = true;

    public void actionPerformed(ActionEvent ev) {
        try {
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException e) {
            // A missing pane is only reported; the action still goes on to start the worker.
            errorSupport.reportError(e);
        }
        CcmClient.getPaneManager().showWaitCursor(true);
        // The same pane collection is handed to the worker so done can clear the wait cursor on
        // exactly these panes.
        Collection<? extends CcmPane> contextPanes = CcmClient.getCcmSelectionSet().getContextPanes();
        GuiTools.showWaitCursor(contextPanes, true);
        ErrorSupport workerErrorSupport = new ErrorSupport();
        workerErrorSupport.addErrorListener(CcmClient.getMessageManager());
        workerErrorSupport.addSelectionSetErrorListeners();
        // actAsShow is passed by value, so a selection change while the worker runs cannot switch
        // its direction.
        new ShowPathWorker(actAsShow, workerErrorSupport, contextPanes).execute();
    }

    public boolean shouldBeEnabled() {
        boolean isEnabled = true;
        // Starts in hide mode and switches to show once any selected conflict has its path hidden.
        // For example, with one conflict showing its path and one hiding it, the result is show,
        // and invoking the action shows both.
        this.actAsShow = false;
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        // On an empty selection the loop is skipped, so the method returns true with actAsShow
        // false (hide mode).
        if (!selectionSet.isEmpty()) {
            for (CcmSelection selection : selectionSet) {
                Object obj = selection.getObject();
                // Any selection that is not a conflict, or a conflict with no object in conflict,
                // disables the action. The break leaves actAsShow as computed up to that point.
                if (!(obj instanceof ClientProjectConflict) || ((ClientProjectConflict) obj).getObjectInConflict() == null) {
                    isEnabled = false;
                    break;
                }

                if (!((ClientProjectConflict) obj).isFullPathShown() && !this.actAsShow) {
                    this.actAsShow = true;
                }
            }
        }
        return isEnabled;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Only "selection" events re-evaluate the label; other property names are ignored here.
        if (event.getPropertyName().equals("selection")) {
            boolean isEnabled = shouldBeEnabled();
            if (isEnabled == false) {
                // A disabled action gets its own label, taken from the keys stored in
                // readBundleData.
                updateMenuComponent(getValue("DISABLED_NAME"),
                                    getValue("DISABLED_SHORT_DESCRIPTION"));
            } else if (this.actAsShow) {
                updateMenuComponent(getValue("SHOW_NAME"),
                                    getValue("SHOW_SHORT_DESCRIPTION"));
            } else {
                updateMenuComponent(getValue("HIDE_NAME"),
                                    getValue("HIDE_SHORT_DESCRIPTION"));
            }
            setEnabled(isEnabled);
        }
    }

    /**
     * Copies the three label/description pairs from the bundle into action values under their own
     * keys, so propertyChange can swap them into NAME and SHORT_DESCRIPTION without rereading the
     * bundle.
     */
    public void readBundleData() {
        putValue("DISABLED_NAME", resourceBundle.getString("DISABLED_NAME"));
        putValue("DISABLED_SHORT_DESCRIPTION", resourceBundle.getString("DISABLED_SHORT_DESCRIPTION"));
        putValue("SHOW_NAME", resourceBundle.getString("SHOW_NAME"));
        putValue("SHOW_SHORT_DESCRIPTION", resourceBundle.getString("SHOW_SHORT_DESCRIPTION"));
        putValue("HIDE_NAME", resourceBundle.getString("HIDE_NAME"));
        putValue("HIDE_SHORT_DESCRIPTION", resourceBundle.getString("HIDE_SHORT_DESCRIPTION"));
        super.readBundleData();
    }

    /**
     * NAME and SHORT_DESCRIPTION are the standard Action keys that bound menu items display as
     * text and tooltip.
     */
    private void updateMenuComponent(Object name, Object shortDescription) {
        putValue(NAME, name);
        putValue(SHORT_DESCRIPTION, shortDescription);
    }

    // ---------------------------------------------------------------------------
    // Worker class
    // ---------------------------------------------------------------------------

    private final static class ShowPathWorker extends TempCcmSwingWorker<Map<MembershipConflictsPane, Collection<ClientProjectConflict>>> {

        /**
         * State captured on the event thread at construction and read later by doInBackground and
         * done.
         */
        private final ErrorSupport workerErrorSupport;
        private final boolean      isShow;
        private final Collection<? extends CcmPane> contextPanes;

        public ShowPathWorker(boolean isShow, ErrorSupport workerErrorSupport, Collection<? extends CcmPane> contextPanes) {
            this.workerErrorSupport = workerErrorSupport;
            this.isShow = isShow;
            this.contextPanes = contextPanes;
        }

        /**
         * Builds a map from each pane to the conflicts whose flag actually changed, so done
         * refreshes only those.
         */
        public Map<MembershipConflictsPane, Collection<ClientProjectConflict>> doInBackground() {
            Map<MembershipConflictsPane, Collection<ClientProjectConflict>> paneToIcon = Factories.hashMap();
            try {
                for (CcmSelection selection : CcmClient.getCcmSelectionSet()) {
                    if (selection.getObject() instanceof ClientProjectConflict) {
                        ClientProjectConflict conflict = (ClientProjectConflict) selection.getObject();
                        // The owning pane is read from the selection's "selectionPaneInstance"
                        // context entry and cast to MembershipConflictsPane.
                        MembershipConflictsPane selectionPane = (MembershipConflictsPane) selection.getContext("selectionPaneInstance");
                        // Conflicts already in the target state are skipped, so they are neither
                        // recomputed nor refreshed.
                        if (conflict.isFullPathShown() != this.isShow) {
                            if (this.isShow) {
                                // The relative path is computed only when showing, before the flag
                                // is set.
                                conflict.computeRelativePathToObject();
                            }
                            conflict.setFullPathShown(this.isShow);
                            Collection<ClientProjectConflict> conflictList = paneToIcon.get(selectionPane);
                            if (conflictList == null) {
                                conflictList = Factories.arrayList();
                                paneToIcon.put(selectionPane, conflictList);
                            }
                            conflictList.add(conflict);
                        }
                    }
                }
            } catch (CcmException e) {
                // A CcmException ends the loop. Conflicts changed before it remain in the map and
                // are still refreshed by done.
                this.workerErrorSupport.reportError(e);
            }
            return paneToIcon;
        }

        public void done() {
            // Refreshes each changed conflict in the pane it was selected from.
            for (Map.Entry<MembershipConflictsPane, Collection<ClientProjectConflict>> entry : this.get().entrySet()) {
                for (ClientProjectConflict conflictToRefresh : entry.getValue()) {
                    entry.getKey().refreshDisplayOfConflict(conflictToRefresh);
                }
            }
            // Restores the wait cursors that actionPerformed turned on, after the refreshes
            // finish.
            CcmClient.getPaneManager().showWaitCursor(false);
            GuiTools.showWaitCursor(contextPanes, false);
        }

    }

}
