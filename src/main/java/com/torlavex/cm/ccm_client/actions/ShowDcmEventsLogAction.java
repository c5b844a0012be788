/*
 * Action that opens the DCM events log pane. Unlike the definitions action it checks no privilege,
 * so enabling and visibility depend only on whether DCM is initialized, asked again on each call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DcmEventsLogPane;

import java.awt.event.ActionEvent;

@Version(value = "%full_filespec: ShowDcmEventsLogAction.java,2:java:J#1 %")
public class ShowDcmEventsLogAction extends CcmAction {

	public ShowDcmEventsLogAction() {
		super(CcmClient.isDCMInitialized());
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		DcmEventsLogPane.ShowDcmEventsLog();
	}

	@Override
	public boolean shouldBeEnabled() {
		return CcmClient.isDCMInitialized();
	}

	@Override
	public boolean shouldBeVisible() {
		return CcmClient.isDCMInitialized();
	}

	@Override
	public boolean isEnableSelectionSensitive() {
		// Enablement does not depend on the current selection.
		return false;
	}

}
