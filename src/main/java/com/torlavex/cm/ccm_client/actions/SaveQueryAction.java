/*
 * Saves the current query by looking up the query pane through the pane manager and calling
 * saveQuery(false). When the pane does not exist, the exception is reported through errorSupport
 * and nothing is saved.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version("%full_filespec: SaveQueryAction.java,J#12:java:UJ#1 %")
public class SaveQueryAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			QueryPane queryPane = (QueryPane) CcmClient.getPaneManager()
					.getPane(PaneManager.QUERY_PANE);
			queryPane.saveQuery(false);
		} catch (PaneDoesNotExistException e) {
			errorSupport.reportError(e);
		}
	}

}
