/*
 * Opens the shared SelectDialog over folders and folder templates together, to pick items to add
 * to a process rule whose display name appears in the prompt.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Arrays;

@Version("%full_filespec: SelectFolderOrFolderTemplateDialog.java,7:java:J#1 %")
public class SelectFolderOrFolderTemplateDialog extends SelectDialog<ClientObject> {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Default columns, built once when the class loads.
	 */
	private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList("displayname", "description");


	/**
	 * Must be called on the event dispatch thread. It searches both query types, shows the editor,
	 * runs the initial query at once and allows multiple selection, with the prompt label
	 * formatted around the rule's display name.
	 */
	public int showDialog(Component parent, QueryHelper initialQuery, ClientProcessRule clientProcessRule) {
		GuiTools.assertEventDispatchThread();
		return super.showDialog(parent, GuiTools.getLabel("SelectFolderOrFolderTemplateDialogTitle"), MessageFormat.format(
				GuiTools.getLabel("SelectFolderOrFolderTemplateAddToProcessRuleLabel"), getDisplayName(clientProcessRule)), Arrays
				.asList(QueryType.FOLDER_QUERY, QueryType.FOLDER_TEMPLATE_QUERY),
				EditorDisplayMode.SHOW_EDITOR, initialQuery, StartQueryMode.RUN_QUERY, null, SelectionMode.MULTIPLE, null,
				"ccm.selectfolderortemplate.attributes.all", ClientFolder.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectfolderortemplate.attributes.dcm", "ccm.selectfolderortemplate.attributes.default", FALLBACK_ATTRIBUTES,
				"db.user.selectfolderortemplate.attributes", "db.user.selectfolderortemplate.additionalproperties",
				"user.selectfolderortemplate.column.sizes." + CcmClient.getDatabaseName(),
				"ccm.selectfolderortemplate.dialog.width", "ccm.selectfolderortemplate.dialog.height");
	}

	private String getDisplayName(ClientObject clientObject) {
		try {
			return clientObject.getDisplayName();
		}
		catch (CcmException e) {
			// A failed lookup is reported, and "..." appears in the prompt in place of the name.
			getErrorSupport().reportError(e);
		}
		return "...";
	}
}
