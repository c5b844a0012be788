/*
 * Marks itself as a toggle action for the history miniature view; performing it does nothing in
 * this class, so only its toggle state carries meaning.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

@Version( "%full_filespec: ToggleHistoryMiniatureViewAction.java,1:java:BJ#1 %")
public class ToggleHistoryMiniatureViewAction extends CcmActionNoSelectionListeners {

	private static final long serialVersionUID = 1L;

	public ToggleHistoryMiniatureViewAction( ) {
		super(true);
		setToggleAction(true);
	}

	public void actionPerformed(ActionEvent e) {
	}
}
