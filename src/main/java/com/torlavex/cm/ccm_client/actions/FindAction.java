package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;

import java.awt.event.ActionEvent;

/**
 * Shows the query given by a subclass in the query pane.
 */
@Version("%full_filespec: FindAction.java,J#19:java:UJ#1 %")
public abstract class FindAction extends CcmAction {
	private static final long serialVersionUID = 1L;

	public FindAction() {
		this(true);
	}

	public FindAction(boolean enableSelectionSensitive) {
		super(enableSelectionSensitive);
	}

	/**
	 * Reports itself as not selection sensitive, whatever flag was passed to the constructor.
	 */
	@Override
	public boolean isEnableSelectionSensitive() {
		return false;
	}

	@Override
	public boolean shouldBeEnabled() {
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The query is built on the calling thread before the worker starts.
		final QueryHelper query = getQuery();
		new CcmSwingWorker<QueryPane>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {

			@Override
			public QueryPane doInBackground() throws PaneDoesNotExistException {
				// The query pane is looked up in the background; the cast fails if it is not a
				// QueryPane.
				QueryPane queryPane = (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
				return queryPane;
			}

			@Override
			protected void updateInterface(QueryPane queryPane) {
				// The pane is shown before the query is set.
				CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
				queryPane.setQuery(query);
			}
		}.execute();

	}

	/**
	 * Subclasses supply the query shown in the query pane.
	 */
	protected abstract QueryHelper getQuery();

}
