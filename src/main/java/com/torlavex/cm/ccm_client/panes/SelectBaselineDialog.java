/*
 * Opens the shared SelectDialog for baselines. It supplies the baseline query type, the preference
 * keys for columns and dialog size, and the default columns name, owner and create_time; callers
 * read the result with getSelectedBaseline.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.List;

@Version("%full_filespec: SelectBaselineDialog.java,32:java:J#1 %")
public class SelectBaselineDialog extends SelectDialog<ClientBaseline> {
	private static final long serialVersionUID = 1L;

	/**
	 * The second superclass argument is always the localized baseline title, and the caller's
	 * title goes in the next slot. Column widths are stored under a key ending in the current
	 * database name, so each database keeps its own widths.
	 */
	public int showDialog(Component parent, String title,
			QueryHelper initialQueryInfo,
			StartQueryMode startQueryMode, String queryName,
			SelectionMode selectionMode) {
		return super.showDialog(parent, GuiTools.getLabel("SelectBaselineDialogTitle"), title, QueryType.BASELINE_QUERY, initialQueryInfo, startQueryMode, queryName,
				selectionMode,
				"ccm.selectbaseline.attributes.all", ClientBaseline.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectbaseline.attributes.dcm", "ccm.selectbaseline.attributes.default", ClientUtils
						.createAttributeNameList("name", "owner", "create_time"),
				"db.user.selectbaseline.attributes", "db.user.selectbaseline.additionalproperties",
				"user.selectbaseline.column.sizes." + CcmClient.getDatabaseName(),
				"ccm.selectbaseline.dialog.width", "ccm.selectbaseline.dialog.height");
	}
	
	/**
	 * A non-empty releaseName becomes an initial query with the single clause release =
	 * releaseName; null or empty leaves no initial query. Either way the query runs at once and
	 * only one baseline can be picked.
	 */
	public int showDialog(Component parent, String title, String releaseName) {
		QueryHelper initialQuery = null;
		if (releaseName != null && releaseName.length() > 0) {
			List<QueryClause> criteriaList = Factories.arrayList();
			criteriaList.add(new QueryClause("release", "=", releaseName));
	    	initialQuery = new QueryHelper("", QueryType.BASELINE_QUERY, "", criteriaList , QueryType.OBJECT_QUERY, false, false);
		}
		return showDialog(parent, title, initialQuery, StartQueryMode.RUN_QUERY, null, SelectionMode.SINGLE);
	}

	/**
	 * Returns the first selected object, or null when the selection is null or empty.
	 */
	public ClientBaseline getSelectedBaseline() {
		List<ClientBaseline> selectedObjects = getSelectedObjects();
		if (selectedObjects != null && !selectedObjects.isEmpty()) {
			return selectedObjects.get(0);
		}
		else {
			return null;
		}
	}
}
