/*
 * Opens the shared SelectDialog for folders and, in add-to-folder mode, narrows which folders may
 * be chosen. The overloads that take a boolean store that mode in isAddToFolderAction, which
 * objectsAreEligibleForSelection reads later. The six-argument overload also sends
 * CreateFolderAction's errors to the dialog's status line before showing it.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateFolderAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;
import java.util.Collection;

@Version("%full_filespec: SelectFolderDialog.java,16:java:J#1 %")
public class SelectFolderDialog extends SelectDialog<ClientFolder> {
	private static final long serialVersionUID = 1L;
	/**
	 * False on a new instance. Only the overloads that take a boolean set it, and the value is
	 * kept across later calls on the same instance.
	 */
	private boolean isAddToFolderAction;

	public int showDialog(Component parent, String title, QueryHelper initialQuery,
			StartQueryMode startQueryMode, String name, SelectionMode selectionMode) {
		return super.showDialog(parent, GuiTools.getLabel("SelectFolderDialogTitle"), title, QueryType.FOLDER_QUERY, initialQuery,
				startQueryMode, name, selectionMode,
				"ccm.selectfolder.attributes.all", ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectfolder.attributes.dcm", "ccm.selectfolder.attributes.default", ClientUtils
						.createAttributeNameList("%folder_id", "description", "%modifiable_by"),
				"db.user.selectfolder.attributes", "db.user.selectfolder.additionalproperties",
				"user.selectfolder.column.sizes." + CcmClient.getDatabaseName(),
				"ccm.selectfolder.dialog.width", "ccm.selectfolder.dialog.height");
	}

	public int showDialog(Component parent, String title, QueryHelper initialQuery,
			StartQueryMode startQueryMode, String name, SelectionMode selectionMode, boolean isAddToFolderAction) {
		String dialogTitle = GuiTools.getLabel("SelectFolderDialogTitle");
		// Stored before the dialog opens because the eligibility checks made during selection read
		// it.
		this.isAddToFolderAction = isAddToFolderAction;

		return super.showDialog(parent, dialogTitle, title, QueryType.FOLDER_QUERY, initialQuery, startQueryMode, name,
				selectionMode,
				"ccm.selectfolder.attributes.all", ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectfolder.attributes.dcm", "ccm.selectfolder.attributes.default",
				ClientUtils.createAttributeNameList("%folder_id", "description",
						"%modifiable_by"),
				"db.user.selectfolder.attributes", "db.user.selectfolder.additionalproperties",
				"user.selectfolder.column.sizes." + CcmClient.getDatabaseName(),
				"ccm.selectfolder.dialog.width", "ccm.selectfolder.dialog.height");
	}

	public int showDialog(Component parent, String title, QueryHelper initialQuery, StartQueryMode startQueryMode,
			SelectionMode selectionMode, boolean isAddToFolderAction) {
		try {
			// Sends CreateFolderAction's errors to this dialog's status line. If that action is
			// not registered, the error is reported and the dialog still opens.
			CcmActionSet.getAction(CreateFolderAction.class).getErrorSupport().addErrorListener(getStatusLine());
		}
		catch (UnknownActionException e) {
			getErrorSupport().reportError(e);
		}

		// The action class's simple name fills the name slot.
		return showDialog(parent, title, initialQuery, startQueryMode, CreateFolderAction.class.getSimpleName(), selectionMode,
				isAddToFolderAction);
	}

	@Override
	protected boolean objectsAreEligibleForSelection(Collection<? extends ClientFolder> objects) {
		// The folder checks below can throw CcmException, and this assertion requires that they
		// run off the event dispatch thread.
		GuiTools.assertNotEventDispatchThread();
		boolean isEligible = false;
		try {
			if (isAddToFolderAction) {
				// In add-to-folder mode, one folder that is modifiable and has manually populated
				// tasks is enough: for [A passing, B failing] the set is eligible, while an empty
				// set is not.
				for (ClientFolder clientFolder : objects) {
					if (clientFolder.isModifiable() && clientFolder.areTasksPopulatedManually()) {
						isEligible = true;
					}
				}
			}
			else {
				isEligible = super.objectsAreEligibleForSelection(objects);
			}
		}
		catch (CcmException e) {
			// If a check throws, the result found so far is returned, so a folder that passed
			// before the failing one still makes the set eligible.
			getErrorSupport().reportError(e);
		}
		return isEligible;
	}

}
