/*
 * Declares an action built on the no-selection-listener base whose event handler performs no
 * steps, so firing it changes no state.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;

@Version("%full_filespec: RerunWorkAreaConflictDetectionAction.java,1:java:BJ#1 %")
public class RerunWorkAreaConflictDetectionAction extends
		CcmActionNoSelectionListeners {

	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(final ActionEvent event) {
	}

}
