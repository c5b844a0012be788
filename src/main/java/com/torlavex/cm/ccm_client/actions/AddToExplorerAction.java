package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.util.Collection;

/**
 * Action for adding a Query Object from another type of pane to the explorer pane
 */
@Version("%full_filespec: AddToExplorerAction.java,24:java:J#1 %" )
public class AddToExplorerAction extends CcmAction
{  
	private static final long serialVersionUID = 1L;
	/**
	 * Set as a side effect of checkForQueryType, with -1 meaning the last checked type has no
	 * explorer pane. Both shouldBeEnabled and performAction overwrite it, so it is only meaningful
	 * right after a check.
	 */
	private int paneValue;
	
	/**
	 * Default explorer action constructor
	 */
	public AddToExplorerAction()
	{
		super();
	}
	
	/**
	 * Adds the selected queries to the explorer if the first selection is a QueryHelper.
	 */
	public void actionPerformed(ActionEvent evt)
	{  
		CcmSelection[] selection = CcmClient.getCcmSelectionSet().toArray();

		// Only the first selection decides whether to proceed; later selections that are not a
		// QueryHelper are skipped.
		if( selection.length > 0 && selection[0].getObject() instanceof QueryHelper )
		{
			Collection<QueryHelper> queries = Factories.arrayList();
			for( CcmSelection s : selection )
			{
				if( s.getObject() instanceof QueryHelper )
				{
					queries.add((QueryHelper)s.getObject());
				}
			}
			performAction(queries);
		}
	}

	/**
	 * Checks that the QueryType is one that can be included in the explorer pane,
	 * and sets the explorer pane to use for it (-1 if none).
	 * 
	 * @param queryType
	 */
	private boolean checkForQueryType(QueryType queryType)
	{
		boolean isQueryTypeValid = false;
		switch(queryType)
		{
			case PROJECT_QUERY:
			case PROJECT_FINDUSE_QUERY:
			case PROJECT_GROUPING_QUERY:
			case PROJECT_GROUPING_FINDUSE_QUERY:
			case BASELINE_QUERY:
			case BASELINE_FINDUSE_QUERY:
				isQueryTypeValid = true;
				// The explorer pane ids are later passed to getPane and showPane; each
				// group of query types maps to one pane.
				paneValue = PaneManager.PROJECT_EXPLORER_PANE;
				break;
			case FOLDER_QUERY:
			case TASK_QUERY:
				isQueryTypeValid = true;
				paneValue = PaneManager.TASK_EXPLORER_PANE;
				break;
			case FOLDER_TEMPLATE_QUERY:
			case PROCESS_QUERY:
			case PROCESS_RULE_QUERY:
			case RELEASE_QUERY:
			case FOLDER_FINDUSE_QUERY:
			case PROCESS_RULE_FINDUSE_QUERY:
				isQueryTypeValid = true;
				paneValue = PaneManager.RELEASES_EXPLORER_PANE;
				break;
			case CHANGE_REQUEST_QUERY:
				isQueryTypeValid = true;
				paneValue = PaneManager.CHANGE_REQUEST_EXPLORER_PANE;
				break;
			default:
				isQueryTypeValid = false;
				paneValue = -1;
				break;
		}
		return isQueryTypeValid;
	}
	
	/**
	 * Adds the collection of QueryHelper objects to the appropriate category in the ExplorerPane
	 * 
	 * @param queries - The collection of QueryHelpers to add to the ExplorerPane
	 */
	public void performAction(Collection<QueryHelper> queries)
	{
		if( queries == null ||  queries.isEmpty() )
		{
			return;
		}

		QueryHelper[] queryArray = queries.toArray( new QueryHelper[queries.size()] );
		// Only the first query's type picks the pane; every query in the collection is added to
		// that pane whatever its own type.
		QueryType queryType = queryArray[0].getQueryType();
		boolean isQueryTypeValid = checkForQueryType(queryType);

		// The assert only fires when assertions are enabled; otherwise an unsupported type simply
		// does nothing.
		assert (paneValue != -1) : "Can't add query of type " + queryType + " to the explorers";

		if( paneValue != -1)
		{
			try
			{
				// Assumes the pane manager is a DeveloperWorkbench. A missing pane is reported
				// through errorSupport instead of propagating.
				ExplorerPane explorerPane = (ExplorerPane) ((DeveloperWorkbench) CcmClient.getPaneManager()).getPane(paneValue);
				if( explorerPane != null && isQueryTypeValid)
				{
					for( QueryHelper query : queryArray )
					{
						explorerPane.getExplorerModel().addQuery(query, explorerPane);
					}
					( (DeveloperWorkbench) CcmClient.getPaneManager() ).showPane(paneValue);
				}
			}
			catch(PaneDoesNotExistException e)
			{
				errorSupport.reportError(e);
			}
		}
	}

	/**
	 * Checks that the selection set contains QueryHelper objects, not taken from an explorer pane,
	 * whose type can be added to an explorer.
	 * 
	 * @return true if the selection is valid for this operation. false otherwise.
	 */
	public boolean shouldBeEnabled()
	{
		// Returns true at the first query whose type has an explorer pane, without checking later
		// selections. A non-query, or any selection taken from an ExplorerPane, met before that
		// point disables the action.
		boolean isValid = false;

		if( CcmClient.getCcmSelectionSet().isEmpty() )
		{
			return false;
		}
		else
		{
			// Verify that the selection set contains QueryHelper objects that can be added to an explorer.
			QueryType queryType = null;
			for( CcmSelection selection : CcmClient.getCcmSelectionSet() )
			{
				Object selectedObject = selection.getObject();

				/* 
				 * It's not valid to add an existing query from the explorer pane to the explorer pane.
				 */
				Object context = selection.getContext("selectionPaneInstance");
				if( context instanceof ExplorerPane )
				{
					isValid = false;
					break;
				}

				if( selectedObject instanceof QueryHelper )
				{
					QueryType currentQueryType = ( (QueryHelper) selectedObject ).getQueryType();

					isValid = checkForQueryType(currentQueryType);

					if( isValid )
					{
						break;
					}
					else if( queryType == currentQueryType )
					{
						continue;
					}
					else
					{
						isValid = false;
						break;
					}
				}
				else
				{
					isValid = false;
					break;
				}
			}
		}
		return isValid;
	}
}
