/*
 * Runs Save As for the query by fetching the query pane from the client's pane manager and asking
 * it to save with the Save As flag, reporting a missing pane through errorSupport.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version("%full_filespec: SaveQueryAsAction.java,3:java:J#1 %")
public class SaveQueryAsAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// Only PaneDoesNotExistException is caught, so a pane under QUERY_PANE that is not a
			// QueryPane throws an uncaught ClassCastException.
			QueryPane queryPane = (QueryPane) CcmClient.getPaneManager()
					.getPane(PaneManager.QUERY_PANE);
			// true marks Save As, whereas SaveQueryAction passes false.
			queryPane.saveQuery(true);
		} catch (PaneDoesNotExistException e) {
			// A missing query pane is reported instead of propagating.
			errorSupport.reportError(e);
		}
	}

}
