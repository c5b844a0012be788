package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.FindMenu;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.event.ActionEvent;

/** 
 * This class implements the logic to add the selected queries to the Find menu.
 */
@Version("%full_filespec: AddToFindMenuAction.java,J#14:java:UJ#1 %")
public class AddToFindMenuAction extends CcmAction
{
	public static final long serialVersionUID = 1L;

	/**
	 * Looked up lazily and cached. It stays null where there is no Find menu, and the lookup is
	 * tried again on each later call until one is found.
	 */
	private FindMenu findMenu;
	

	/**
	 * Gets the Find menu, if there is one in this context.
	 */
	private void getFindMenu()
	{
		if( findMenu == null )
		{
			try
			{
				findMenu = CcmClient.getPaneManager().getFindMenu();
			}
			catch( MenuDoesNotExistException e )
			{
				// Don't report the error as no menu in this context is sufficient
			}
		}
	}


	@Override
	public boolean shouldBeEnabled()
	{
		// Enabled only when every selection is a query and at least one of them is not yet on the
		// Find menu. With no Find menu, every query counts as addable.
		int imNotQueryObjects = 0;
		int onTheFindMenuAlready = 0;
		int canAddToFindMenu = 0;
		Object context;

		for( CcmSelection selectedObject : CcmClient.getCcmSelectionSet() )
		{
			context = selectedObject.getObject();

			if( context instanceof QueryHelper )
			{
				QueryHelper sel = (QueryHelper) context;
				getFindMenu();
				if( findMenu != null && findMenu.isOnFindMenu(sel) )
				{
					onTheFindMenuAlready++;
				}
				else
				{
					canAddToFindMenu++;
				}
			}
			else
			{
				imNotQueryObjects++;
			}
		}
		/* Some selected objects aren't queries, or nothing is selected. Don't enable */
		if( imNotQueryObjects > 0 || (onTheFindMenuAlready + canAddToFindMenu == 0) )
		{
			return false;
		}
		/* At least one query in the selection isn't on the find menu already */
		if( canAddToFindMenu > 0 )
		{
			return true;
		}

		// Reached when every selected query is already on the Find menu.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object context;
		boolean updated = false;

		for( CcmSelection selectedObject : CcmClient.getCcmSelectionSet() )
		{
			context = selectedObject.getObject();

			getFindMenu();
			
			if( context instanceof QueryHelper && findMenu != null )
			{
				QueryHelper sel = (QueryHelper) context;
				// Every selected query is passed to addQuery, including ones already on the menu.
				findMenu.addQuery(sel);

				updated = true;
			}

		}
		
		if( updated )
		{
			// Fired only when at least one query was added, so listeners on the selection set
			// learn of the change.
			CcmClient.getCcmSelectionSet().firePropertyChange();
		}
	}
}
