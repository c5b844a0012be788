package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

/**
 * The action used to load the forward query into the query pane.
 */
@Version("%full_filespec: ForwardQueryAction.java,J#11:java:UJ#1 %")
public class ForwardQueryAction extends CcmActionNoSelectionListeners {

	/**
	 * Required for serialization.
	 */
	public static final long	serialVersionUID	= 1L;

	/**
	 * Initializes the data members.
	 */
	public ForwardQueryAction () {
		super(false);
	}

	/**
	 * Called when the action is fired.
	 * @param event the object describing the event that occurred.
	 */
	@Override
	public void actionPerformed (final ActionEvent event) {
		// Runs on the calling thread and loads the forward query into the query pane; if that pane
		// does not exist, the error is reported and nothing else happens.
		try {
			((QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE)).forwardQuery();
		} catch(final PaneDoesNotExistException e) {
			errorSupport.reportError(e);
		}
	}

}
