/*
 * Opens the shared SelectDialog for change requests, with CR-specific preference keys and default
 * columns. It adds a rule that every chosen change request must allow task association. The
 * shorter overloads chain down to the seven-argument one, and the three-argument one also picks a
 * starting query from a preference.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: SelectCRDialog.java,J#23:java:UJ#1 %")
public class SelectCRDialog extends SelectDialog<ClientChangeRequest> {
	private static final long serialVersionUID = 1L;

	public SelectCRDialog() {
		super(true);
	}
	
	public int showDialog(Component parent, String title, String queryName,
			QueryHelper initialQueryInfo, StartQueryMode startQueryMode, String name, SelectionMode selectionMode) {
		return super.showDialog(parent, title, queryName, QueryType.CHANGE_REQUEST_QUERY, initialQueryInfo, startQueryMode,
				name, selectionMode, 
				"ccm.selectcr.attributes.all", ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
				"ccm.selectcr.attributes.dcm", "ccm.selectcr.attributes.default",
				ClientUtils.createAttributeNameList("%change_request_id", "problem_synopsis"),
				"db.user.selectcr.attributes", "db.user.selectcr.additionalproperties",
				"user.selectcr.column.sizes." + CcmClient.getDatabaseName(), "ccm.selectcr.dialog.width", "ccm.selectcr.dialog.height");
	}
	
	public int showDialog(Component parent, String queryName, QueryHelper initialQueryInfo, SelectDialog.StartQueryMode startQueryMode,
			String name, SelectionMode selectionMode) {
		// Fills in the localized change request title and forwards the other arguments unchanged.
		return showDialog(parent, GuiTools.getLabel("SelectCRDialogTitle"), queryName, initialQueryInfo, startQueryMode, name, selectionMode);
	}

	public int showDialog(Component parent, String queryName, SelectDialog.SelectionMode selectionMode) {
		QueryHelper queryHelper = null;
		// If the preference is missing, a named default query is used instead.
		String defaultQueryName = CcmClient.getPreference("ccm.selectcr.defaultquery");
		if(defaultQueryName == null){
			// No preference set: fall back to the change requests assigned to the user
			defaultQueryName = "My Assigned Change Requests";
		}
		// An empty preference value means no initial query: queryHelper stays null and no lookup
		// is made.
		if (defaultQueryName.length() > 0) {
			queryHelper = QueryHelper.get(defaultQueryName);
		}
		// Runs the query at once with a null name, keeping the caller's selection mode.
		return showDialog(parent, queryName, queryHelper, StartQueryMode.RUN_QUERY, null, selectionMode);
	}
	
	public int showDialog(Component parent, String title) {
		// The string given here fills the queryName slot of the three-argument overload, with
		// single selection.
		return showDialog(parent, title, SelectionMode.SINGLE);
	}
	

	public ClientChangeRequest getSelectedCR() {
		List<ClientChangeRequest> selectedObjects = getSelectedObjects();
			if (selectedObjects != null && !selectedObjects.isEmpty()) {
				return selectedObjects.get(0);
			}
			else {
				return null;
			}
		
	}
	
	/**
	 * Every change request must carry the cr_can_associate_task attribute with a value equal to
	 * the string "TRUE". The first one without it makes the whole set ineligible, and an empty
	 * collection passes.
	 */
	@Override
	protected boolean objectsAreEligibleForSelection(Collection<? extends ClientChangeRequest> changeRequests) {
		for (ClientChangeRequest changeRequest : changeRequests) {

			Object canAssociateTaskValue = null;

			try {
				Attribute canAssociateTaskAttribute = changeRequest.getAttribute("cr_can_associate_task");
				if (canAssociateTaskAttribute != null)
					canAssociateTaskValue = canAssociateTaskAttribute.getValue();

			}
			catch (CcmException e) {
				// The error is reported and the value stays null, so a change request whose
				// attribute cannot be read counts as not eligible.
				ErrorSupport errorSupport = new ErrorSupport();
				errorSupport.reportError(e);

			}

			if (canAssociateTaskValue == null || !canAssociateTaskValue.equals("TRUE")) {
				return false;
			}

		}
		return true;
	}
}
