/*
 * Action that opens the DCM database definitions pane when performed. Enabling and visibility both
 * follow the DCM manager privilege read from the client's database cache, and a failed privilege
 * lookup counts as not allowed.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DcmDatabaseDefinitionsPane;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

@Version(value = "%full_filespec: ShowDcmDefinitionsAction.java,2:java:J#1 %")
public class ShowDcmDefinitionsAction extends CcmAction {

	public ShowDcmDefinitionsAction() {
		super(CcmClient.isDCMInitialized());
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		DcmDatabaseDefinitionsPane.ShowDcmdefinistions();
	}

	@Override
	public boolean shouldBeEnabled() {
		return isAllowedByPrivileges();
	}

	@Override
	public boolean shouldBeVisible() {
		return isAllowedByPrivileges();
	}

	@Override
	public boolean isEnableSelectionSensitive() {
		return false;
	}

	@Override
	public boolean isAllowedByPrivileges() {
		try {
			return CcmClient.getDBCache().hasDcmManagerPrivilege();
		} catch (CcmException e) {
			// A CcmException while checking is reported here instead of being thrown, so the
			// action ends up both disabled and hidden.
			errorSupport.reportError(e);
			return false;
		}
	}

}
