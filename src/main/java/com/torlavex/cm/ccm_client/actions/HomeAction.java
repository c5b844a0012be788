package com.torlavex.cm.ccm_client.actions;

import java.awt.event.ActionEvent;

/**
 * HomeAction; performing it does nothing.
 */
public class HomeAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	/**
	 * HomeAction constructor
	 * 
	 */
	public HomeAction() {
		super(true);
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
	}
}
