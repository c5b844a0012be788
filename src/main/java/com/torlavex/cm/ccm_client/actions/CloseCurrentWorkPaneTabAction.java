/*
 * Closes the work pane's selected tab. updateAction enables the action only while a tab is
 * selected, and actionPerformed asks the work pane to close its current tab. Both look the pane up
 * through getWorkPane on every call, and a PaneDoesNotExistException is reported through
 * errorSupport instead of being thrown.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version("%full_filespec: CloseCurrentWorkPaneTabAction.java,9:java:J#1 %")
public class CloseCurrentWorkPaneTabAction extends WorkPane.WorkPaneTabAction {

    private static final long serialVersionUID = 1L;

    @Override
    public void updateAction() {
        try {
            WorkPane workPane = getWorkPane();
            // Enabled whenever any tab is selected, even if it is the only tab; -1 means no
            // selection.
            boolean enabled = workPane.getSelectedTabIndex() != -1;
            setEnabled(enabled);
        } catch (PaneDoesNotExistException exc) {
            // When the lookup fails, setEnabled is skipped, so the action keeps its previous
            // enabled state.
            errorSupport.reportError(exc);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        try {
            // The pane is looked up again on each click rather than reused from updateAction.
            getWorkPane().closeCurrentTab();
        } catch (PaneDoesNotExistException exc) {
            errorSupport.reportError(exc);
        }
    }

    /**
     * The cast expects the pane manager to return a WorkPane for WORK_PANE; any other type would
     * throw ClassCastException.
     */
    private WorkPane getWorkPane() throws PaneDoesNotExistException {
        // 4 is the pane id of the work pane
        WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
        return workPane;
    }
}
