/*
 * Supplies a find action whose query uses the database-definition query type, and whose menu item
 * is shown only under DCM and transfer-set conditions. The constructor registers the action as a
 * CcmClient property listener. A "DevloperMenuChanged" event then re-derives the enabled state and
 * the menu item's visibility, and other events go to the superclass handler.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.access.UserPrivilege;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

@Version("%full_filespec: FindDatabaseDefinitionsAction.java,2:java:J#1 %")
public class FindDatabaseDefinitionsAction extends FindAction {

	/**
	 * Set only by toMenuComponent and null until then, so propertyChange skips the visibility
	 * update before a menu item exists.
	 */
	private JComponent	component;

	public FindDatabaseDefinitionsAction() {
		super();
		CcmClient.addPropertyChangeListener(this);
	}

	public boolean shouldBeVisible() {
		return CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("DevloperMenuChanged")) {	
			setEnabled(isAllowedByPrivileges());
			// The menu item's visibility is then set from canBeShown, not from shouldBeVisible,
			// which toMenuComponent uses for the first display.
			firePropertyChange("visible", false, true);
			if (component != null) {
				component.setVisible(canBeShown());
			}
		} else {
			super.propertyChange(evt);
		}
	}
	
	protected QueryHelper getQuery() {
		return new QueryHelper(QueryType.DATABASE_DEFINITION_QUERY);
	}

	public JComponent toMenuComponent() {
		component = super.toMenuComponent();
		component.setVisible(shouldBeVisible());
		return component;
	}
	
	public boolean canBeShown() {
		// Combines the traditional DCM manager privilege with the transfer-set preference key, and
		// reports any error through this action's error support.
		return GuiTools.getUserPermissionForPrivilegeAndPreferencekey(UserPrivilege.PRIVILEGE_TRADITIONAL_DCM_MGR, "db.user.options.showtransfersets", 
				getErrorSupport());
	}
}
