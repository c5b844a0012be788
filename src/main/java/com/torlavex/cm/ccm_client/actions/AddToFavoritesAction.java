package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

/**
 * This is the action class of the Favorite Releases In Process
 * Explorer.This is used to add a Release very often accessed by the
 * user to the Favorite List.
 * 
 */
@Version(value = "%full_filespec: AddToFavoritesAction.java,1:java:J#1 %")
public class AddToFavoritesAction extends CcmAction {

	private static final long serialVersionUID = 1L;

	@Override
	/**
	 * This method determines whether the
	 * add to Favorites action should be enabled
	 * @return true if it is the Favorites
	 */
	public boolean shouldBeEnabled() {
		boolean shouldBeEnabled = false;
		String valueName = "";
		final CcmSelectionSet selections = CcmClient.getCcmSelectionSet();
		// An empty selection shows the combined label and leaves the action disabled.
		if (selections.isEmpty()) {
			valueName = resourceBundle.getString("AddToFavorites/RemoveFromFavorites");
			putValue(NAME, valueName);
			putValue("MENU_TEXT", valueName);
		}
		// Only a single selected release enables the action. A larger selection keeps whatever
		// label was set last.
		if (selections.size() == 1) {
			Object o = selections.toArray()[0].getObject();
			if (o instanceof ClientRelease) {
				ClientRelease clientRelease = (ClientRelease) o;
				try {
					if (ReleaseFavorites.getReleaseFavoritesObject().isFavoriteRelease(
									clientRelease.getReleaseName())) {
						
						valueName = resourceBundle.getString("RemoveFromFavorites");
						putValue(NAME, valueName);
						putValue("MENU_TEXT", valueName);
					} else {
						valueName = resourceBundle.getString("AddToFavorites");
						putValue("MENU_TEXT", valueName);
						putValue(NAME, valueName);
					}
					// The action is enabled only when the favorites lookup succeeds. A
					// CcmException leaves it disabled.
					shouldBeEnabled = true;
				} catch (CcmException e) {
					errorSupport.reportError(e);
				}	
			}
		}

		return shouldBeEnabled;
	}
	
	@Override
	/**
	 * Event that will handle the performAction upon firing the Action.
	 * @param e ActionEvent that triggers the Addition/Removal of a release to the Favorites list
	 */
	public void actionPerformed(ActionEvent e) {
		final CcmSelectionSet selection = CcmClient.getCcmSelectionSet();
		if (selection.isEmpty()) {
			return;
		}
		// Only the first selected object is acted on.
		Object o = selection.toArray()[0].getObject();
		
		final ErrorSupport support = new ErrorSupport();
		support.addErrorListener(CcmClient.getMessageManager());
		support.addSelectionSetErrorListeners();
		if (o instanceof ClientRelease) {
			try {
			String releaseName = ((ClientRelease) o).getReleaseName();
			
			String newValueName = "";
			// toggle the favorite state and offer the opposite action afterwards
			if (ReleaseFavorites.getReleaseFavoritesObject().isFavoriteRelease(releaseName)) {
				ReleaseFavorites.getReleaseFavoritesObject().removeReleaseFavoritePermanently(releaseName);
				newValueName = resourceBundle.getString("AddToFavorites");
			} else {
				ReleaseFavorites.getReleaseFavoritesObject().addToReleaseFavorites(releaseName);
				newValueName = resourceBundle.getString("RemoveFromFavorites");
			}
			// The label is switched right away, so the menu offers the opposite action without
			// waiting for shouldBeEnabled to run again.
			putValue("MENU_TEXT", newValueName);
			putValue(NAME, newValueName);
			}
			catch(CcmException ce)
			{
				errorSupport.reportError(ce);
			}
		}
	}
}
