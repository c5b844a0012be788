/*
 * Enables a work-pane tab action only when a tab is selected and more than one tab exists, and on
 * use asks the work pane to close all tabs but the current one. Both paths fetch the pane from the
 * pane manager and report a missing pane through errorSupport.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version("%full_filespec: CloseAllButCurrentWorkPaneTabAction.java,9:java:J#1 %")
public class CloseAllButCurrentWorkPaneTabAction extends WorkPane.WorkPaneTabAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void updateAction() {
		try {	        
			WorkPane workPane = getWorkPane();
	        final int numTabs = workPane.getTabCount();
			// An index of -1 means no tab is selected; with one tab or none there is nothing else
			// to close.
			final boolean tabIsSelected = workPane.getSelectedTabIndex() != -1;
			this.setEnabled(tabIsSelected && numTabs > 1);
        } catch(PaneDoesNotExistException pndEx) {
            errorSupport.reportError(pndEx);
        }		
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			getWorkPane().closeAllButCurrentTab();
        } catch(PaneDoesNotExistException pndEx) {
            errorSupport.reportError(pndEx);
        }
	}

	private WorkPane getWorkPane() throws PaneDoesNotExistException {
		// The cast requires the work pane to be a WorkPane.
		return (WorkPane)CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE);
	}
}
