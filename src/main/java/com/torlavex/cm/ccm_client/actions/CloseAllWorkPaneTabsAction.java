/*
 * Provides a work-pane tab action that closes every tab at once. Both the enable check and the
 * close step look up the work pane through the client's pane manager. If that pane does not exist,
 * they report the error to errorSupport instead of throwing.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version("%full_filespec: CloseAllWorkPaneTabsAction.java,9:java:J#1 %")
public class CloseAllWorkPaneTabsAction extends WorkPane.WorkPaneTabAction {

    private static final long serialVersionUID = 1L;

    @Override
    public void updateAction() {
        try {
            WorkPane workPane = getWorkPane();
            int numTabs = workPane.getTabCount();
            int selectedTabIndex = workPane.getSelectedTabIndex();
            // The action stays disabled when nothing is selected (index -1) or when only one tab
            // is open (numTabs 1).
            boolean enabled = selectedTabIndex != -1 && numTabs > 1;
            setEnabled(enabled);
        } catch (PaneDoesNotExistException exc) {
            errorSupport.reportError(exc);
        }
    }

    public void actionPerformed(ActionEvent evt) {
        try {
            getWorkPane().removeAllTabs();
        } catch (PaneDoesNotExistException exc) {
            errorSupport.reportError(exc);
        }
    }

    private WorkPane getWorkPane() throws PaneDoesNotExistException {
        // 4 is the pane id of the work pane
        WorkPane workPane = (WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
        return workPane;
    }
}
