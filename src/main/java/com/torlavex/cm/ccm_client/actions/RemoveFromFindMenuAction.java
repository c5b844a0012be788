/*
 * Removes the selected queries from the Find menu, and enables that only when the selection suits
 * it. shouldBeEnabled sorts every selected object into one of three counts: queries already on the
 * menu, queries not on it, and anything else. actionPerformed calls removeQuery for each selected
 * QueryHelper, including ones that are not on the menu. Both methods get the menu through
 * getFindMenu, which looks it up once and caches it in findMenu.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.FindMenu;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * RemoveFromFindMenuAction - Removes selected QueryHelper objects from the Find menu.
 */
@Version("%full_filespec: RemoveFromFindMenuAction.java,J#13:java:UJ#1 %")
public class RemoveFromFindMenuAction extends CcmAction {
	/** Unique id for serialization. */
	public static final long serialVersionUID = 1L;

	/** Instance of @FindMenu. */
	private FindMenu findMenu;

	/**
	 * Get the FindMenu instance.
	 * 
	 */
	private void getFindMenu() {
		// If the lookup fails, the error is reported and findMenu stays null, so the next call
		// tries again and may report again.
		if (findMenu == null) {
			try {
				findMenu = CcmClient.getPaneManager().getFindMenu();

			}
			catch (MenuDoesNotExistException exception) {
				errorSupport.reportError(exception);
			}
		}
	}

	@Override
	public boolean shouldBeEnabled() {
		boolean enableIt = false;

		int countOther = 0;
		int countQueriesNotOnFindMenu = 0;
		int countQueriesOnFindMenu = 0;

		Iterator cssIter = CcmClient.getCcmSelectionSet().iterator();
		while (cssIter.hasNext()) {
			CcmSelection ccmSelection = (CcmSelection) cssIter.next();
			Object object = ccmSelection.getObject();
			if (object instanceof QueryHelper) {
				QueryHelper queryHelper = (QueryHelper) object;
				// The menu is looked up only once a query turns up, so a selection with no queries
				// never asks the pane manager for it.
				getFindMenu();
				if (findMenu != null && findMenu.isOnFindMenu(queryHelper)) {
					++countQueriesOnFindMenu;
				}
				else {
					++countQueriesNotOnFindMenu;
				}
			}
			else {
				++countOther;
			}
		}

		// For example, two queries on the menu plus one project gives countOther 1, which disables
		// the action. An empty selection leaves every count at 0, which also disables it.
		if (countOther > 0 || (countQueriesOnFindMenu + countQueriesNotOnFindMenu) == 0) {
			enableIt = false;
		}
		else {
			// !! Only show this action as enabled if one or more queries is on the Find menu.
			enableIt = countQueriesOnFindMenu > 0;
		}

		return (enableIt);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		boolean removedQuery = false;

		Iterator cssIter = CcmClient.getCcmSelectionSet().iterator();
		while (cssIter.hasNext()) {
			CcmSelection ccmSelection = (CcmSelection) cssIter.next();
			Object object = ccmSelection.getObject();
			getFindMenu();
			// While findMenu is null, nothing is removed and removedQuery stays false, so no
			// property change is fired.
			if (object instanceof QueryHelper && findMenu != null) {
				QueryHelper queryHelper = (QueryHelper) object;
				findMenu.removeQuery(queryHelper);
				removedQuery = true;
			}
		}

		if (removedQuery) {
			// !! Forces update of action's enable state and other property dependencies.
			CcmClient.getCcmSelectionSet().firePropertyChange();
		}
	}

}
