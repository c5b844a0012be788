/*
 * Lets the user pick saved queries from a dialog limited to the query types of the explorer pane
 * that owns the toolbar button, then hands the chosen queries to AddToExplorerAction, which places
 * them in the explorer pane matching the first query's type. The toolbar component also gets an
 * icon and tooltip from the resource bundle.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.SelectSavedQueryDialog;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

@Version ("%full_filespec: AddSavedQueryAction.java,22:java:J#1 %")
public class AddSavedQueryAction extends CcmActionNoSelectionListeners
{
	private static final long serialVersionUID = 1L;

	public AddSavedQueryAction()
	{
		super();
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		SelectSavedQueryDialog selectSavedQueryDialog = new SelectSavedQueryDialog();
		// The event source must be a BasicActionButton whose data is an ExplorerPane, or these
		// casts throw ClassCastException.
		ExplorerPane explorerPane = (ExplorerPane) ( (BasicActionButton) event.getSource()).getData();
		Collection queryTypes = explorerPane.getQueryTypes();
		String title = GuiTools.getLabel("AddSavedQueryDialogTitle");
		// Only a dialog result of OK_PRESSED goes on to add the chosen queries; any other result leaves the
		// explorer unchanged.
		if( selectSavedQueryDialog.showDialog(CcmClient.getPaneManager(), title, queryTypes) == SelectSavedQueryDialog.OK_PRESSED )
		{
			Collection<QueryHelper> queries = selectSavedQueryDialog.getSelectedQueries();
			try
			{
				// Reuses the registered AddToExplorerAction instance; its performAction returns
				// early for an empty collection and picks the target pane from the first query's
				// type.
				CcmActionSet.getAction(AddToExplorerAction.class).performAction(queries);
			}
			catch(CcmException e)
			{
				errorSupport.reportError(e);
			}
		}
	}

	@Override
	public JComponent toToolBarComponent( CcmPane pane )
	{
		BasicActionButton component = (BasicActionButton) super.toToolBarComponent(pane);

		// Apply icon and tooltip from resource bundle
		if( "SMALL_ICON_PATH" != null )
		{
			component.setIcon(new ImageIcon(getClass().getResource(resourceBundle.getString("SMALL_ICON_PATH"))));
		}

		if( "SHORT_DESCRIPTION" != null )
		{
			String description = (String) getValue("SHORT_DESCRIPTION");
			if( description == null )
			{
				// Falls back to the action name when no short description value is set, so the
				// tooltip is never left without text for that reason.
				description = (String) getValue(NAME);
			}
			component.setToolTipText(description);
		}

		return component;
	}
}
