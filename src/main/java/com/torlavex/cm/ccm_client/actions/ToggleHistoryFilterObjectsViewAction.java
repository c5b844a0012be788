/*
 * Marks itself as a toggle action for the history filter-objects view; performing it does nothing
 * in this class, so only its toggle state carries meaning.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

@Version( "%full_filespec: ToggleHistoryFilterObjectsViewAction.java,1:java:BJ#1 %")
public class ToggleHistoryFilterObjectsViewAction extends CcmActionNoSelectionListeners {

	private static final long serialVersionUID = 1L;

	public ToggleHistoryFilterObjectsViewAction( ) {
		super(true);
		setToggleAction(true);
	}

	public void actionPerformed(ActionEvent e) {
	}
}
