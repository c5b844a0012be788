/*
 * Opens the shared SelectDialog for any client object type T. It uses the object query type and
 * the selectobject preference keys, with default columns name, version, status, owner and release.
 * The shorter overloads fill in the localized title, an empty object query, or extra selected
 * values.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.awt.Component;
import java.util.Collection;

@Version("%full_filespec: SelectObjectDialog.java,J#15:java:UJ#1 %")
public class SelectObjectDialog<T extends ClientObject> extends SelectDialog<T> {

	public int showDialog(Component parent, String title, String queryName, QueryHelper initialQueryInfo,
			StartQueryMode startQueryMode, String name, SelectionMode selectionMode) {
		return super.showDialog(parent, title, queryName, QueryType.OBJECT_QUERY, initialQueryInfo, startQueryMode, name,
				selectionMode, "ccm.selectobject.attributes.all", ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectobject.attributes.dcm", "ccm.selectobject.attributes.default", ClientUtils
						.createAttributeNameList("name", "version", "status", "owner", "release"),
				"db.user.selectobject.attributes", "db.user.selectobject.additionalproperties",
				"user.selectobject.column.sizes." + CcmClient.getDatabaseName(), "ccm.selectobject.dialog.width",
				"ccm.selectobject.dialog.height");

	}

	public int showDialog(Component parent, String queryName, QueryHelper initialQueryInfo, SelectDialog.StartQueryMode startQueryMode,
			String name, SelectionMode selectionMode) {
		// Fills in the localized object title and forwards the other arguments.
		return showDialog(parent, GuiTools.getLabel("SelectObjectDialogTitle"), queryName, initialQueryInfo, startQueryMode, name,
				selectionMode);
	}

	public int showDialog(Component parent, String queryName, SelectDialog.SelectionMode selectionMode) {
		// Starts from an empty object query in WAIT_QUERY mode, with a null name.
		return showDialog(parent, queryName, new QueryHelper(QueryType.OBJECT_QUERY), SelectDialog.StartQueryMode.WAIT_QUERY, null,
				selectionMode);
	}
	
    /**
     * Uses the superclass overload that takes no start mode or name. There is no initial query,
     * and extraSelectedValues is passed along with the selection mode.
     */
    public int showDialog(Component parent, String title, SelectionMode selectionMode, Collection<? extends T> extraSelectedValues) {
		return super.showDialog(parent, GuiTools.getLabel("SelectObjectDialogTitle"), title, QueryType.OBJECT_QUERY, null,
				selectionMode, extraSelectedValues,
				"ccm.selectobject.attributes.all", ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectobject.attributes.dcm", "ccm.selectobject.attributes.default", ClientUtils
						.createAttributeNameList("name", "version", "status", "owner", "release"),
				"db.user.selectobject.attributes", "db.user.selectobject.additionalproperties",
				"user.selectobject.column.sizes." + CcmClient.getDatabaseName(), "ccm.selectobject.dialog.width",
				"ccm.selectobject.dialog.height");
	}
}
