/*
 * Opens the shared SelectDialog for folder templates, supplying the folder template query type,
 * its preference keys, and default columns name, description and %folder_template_modifiable_by.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.awt.Component;

@Version("%full_filespec: SelectFolderTemplateDialog.java,11:java:J#1 %")
public class SelectFolderTemplateDialog extends SelectDialog<ClientFolderTemplate> {
	private static final long serialVersionUID = 1L;

	public int showDialog(Component parent, String title, QueryHelper initialQueryInfo, StartQueryMode startQueryMode,
			String queryName, SelectionMode selectionMode) {
		// The localized title always goes in the second slot, and the caller's title string goes
		// in the next one. Column widths are kept per database name.
		return super.showDialog(parent, GuiTools.getLabel("SelectFolderTemplateDialogTitle"), title, QueryType.FOLDER_TEMPLATE_QUERY,
				initialQueryInfo, startQueryMode, queryName, selectionMode,
				"ccm.selectfoldertemplate.attributes.all", ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectfoldertemplate.attributes.dcm", "ccm.selectfoldertemplate.attributes.default", ClientUtils
						.createAttributeNameList("name", "description", "%folder_template_modifiable_by"),
				"db.user.selectfoldertemplate.attributes", "db.user.selectfoldertemplate.additionalproperties",
				"user.selectfoldertemplate.column.sizes." + CcmClient.getDatabaseName(),
				"ccm.selectfoldertemplate.dialog.width", "ccm.selectfoldertemplate.dialog.height");
	}
}
