/*
 * Shows a dialog that picks one or more releases from a collection supplied by the caller, not
 * from a query the user edits. The single showDialog passes the release query type, the caller's
 * selection mode and the release collection to the SelectDialog base. It also passes
 * release-specific preference keys for the columns, the user's column sizes and the dialog size.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.query.QueryType;

import java.awt.Component;
import java.util.Collection;

/**
 * A dialog used to select one or more Releases from a given collection of Releases.
 */
@Version("%full_filespec: SelectReleaseDialog.java,7:java:J#1 %")
public class SelectReleaseDialog extends SelectDialog<ClientRelease>
{
	/**
	 * Select one or more Releases.
	 */
	public int showDialog(Component parent, 
			String title,
			String subtitle, 
			SelectionMode selectionMode,
			Collection<ClientRelease> releases)
	{
		// The releases are handed in as the root objects, with null where the query-based
		// overloads pass a query. Column widths are stored under a key ending in the current
		// database name, so each database keeps its own sizes.
		return super.showDialog(parent, 
				title, 
				subtitle, 
				QueryType.RELEASE_QUERY,
				null,
				selectionMode,
				releases,
				"ccm.selectrelease.attributes.all", // availableAttrsKey
			    ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
	    		"ccm.selectrelease.attributes.dcm", // initialAttrsDcmKey
	    		"ccm.selectrelease.attributes.default", // initialAttrsDefaultKey
	    		ClientUtils.createAttributeNameList("%release_name", "active", "baseline_release", "create_time", "modify_time"), // initialAttrsFallback
	    		"db.user.selectrelease.attributes",  // initialAttrsUserKey
	    		"db.user.selectrelease.additionalproperties", // additionalPropertiesUserKey 
		    	"user.selectrelease.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
		    	"ccm.selectrelease.dialog.width", // dialogWidthPropName 
				"ccm.selectrelease.dialog.height" // dialogHeightPropName  
				);
	}
}
