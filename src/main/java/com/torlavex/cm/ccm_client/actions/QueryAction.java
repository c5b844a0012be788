package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;

import java.awt.event.ActionEvent;

@Version("%full_filespec: QueryAction.java,J#20:java:UJ#1 %")
public class QueryAction
	extends 
		CcmAction
{
	private static final long serialVersionUID = 1L;
	
	
	public void actionPerformed(ActionEvent event)
	{
		// Takes the first selection; shouldBeEnabled admits exactly one, and it must be a
		// QueryHelper.
		CcmSelection selection = CcmClient.getCcmSelectionSet().iterator().next();

		final QueryHelper query = (QueryHelper)selection.getObject();
		
		// Pane the selection was made in, if any
		final CcmPane selectionPane = (CcmPane)selection.getContext("selectionPaneInstance");
		
		BusyIndicator busyIndicator;
		if (selectionPane != null)
		{
			// With a selection pane, both that pane's indicator and the main one are driven.
			busyIndicator = BusyIndicatorFactory.get(
					BusyIndicatorFactory.get(selectionPane),
					CcmClient.getPaneManager().getBusyIndicator());
		}
		else
		{
			busyIndicator = CcmClient.getPaneManager().getBusyIndicator();
		}
		
		new TempCcmSwingWorker<QueryPane>(busyIndicator)
		{
			@Override
			public QueryPane doInBackground()
			{
				try
				{
					// The query pane is fetched in the background. A failure is reported and the
					// null result makes done() skip the query.
					return (QueryPane)
							CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
				} 
				catch (PaneDoesNotExistException e)
				{
					CcmClient.getMessageManager().reportError(e);
					return null;
				}
			}
			
			@Override
			public void done()
			{
				// return to normal state for mouse and pane
				CcmClient.getPaneManager().showWaitCursor(false);
				if (selectionPane != null)
				{
					selectionPane.showWaitCursor(false);
				}
				
				QueryPane qPane = get();
				if (qPane != null)
				{
					// should activate the query pane when the query is executed
					CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
					qPane.executeQuery(query);
				}
			}
		}
		.execute();
	}
	
	
	public boolean shouldBeEnabled()
	{
		boolean enabled = false;
		CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();

		// to execute a query the selection set must have only one 
		// selection and it must be a Query object
		if (selectionSet.size() == 1 &&
			selectionSet.iterator().next().getObject() instanceof QueryHelper)
		{
			enabled = true;
		}

		return enabled;
	}
}
