package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.query.QueryClause;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A dialog used to select one or more Projects.
 */
@Version("%full_filespec: SelectProjectDialog.java,13:java:J#1 %")
public class SelectProjectDialog extends SelectDialog<ClientProject>
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Select one or more Projects.
	 * 
	 * @param parent
	 * @param title
	 * @param subtitle
	 * @param initialQuery
	 * @param startQueryMode
	 * @param editActionName
	 * @param selectionMode
	 * @return
	 */
	public int showDialog(Component parent,
			String title,
			String subtitle, 
			QueryHelper initialQuery,
			StartQueryMode startQueryMode,
			String editActionName,
			SelectionMode selectionMode)
	{
		// Core query-based overload; the other query overloads in this class end up here. All
		// attribute, column-size and dialog-size keys use the "selectproject" prefix.
		return super.showDialog(parent, title, subtitle, 
				QueryType.PROJECT_QUERY,
				initialQuery,
				startQueryMode,
				editActionName,
	    		selectionMode, 
	    		"ccm.selectproject.attributes.all", // availableAttrsKey
	    		ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
	    		"ccm.selectproject.attributes.dcm", // initialAttrsDcmKey
	    		"ccm.selectproject.attributes.default", // initialAttrsDefaultKey
	    		ClientUtils.createAttributeNameList("name", "version", "owner", "release", "purpose"), // initialAttrsFallback
	    		"db.user.selectproject.attributes",  // initialAttrsUserKey
	    		"db.user.selectproject.additionalproperties", // additionalPropertiesUserKey 
	    		"user.selectproject.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
	    		"ccm.selectproject.dialog.width", // dialogWidthPropName 
				"ccm.selectproject.dialog.height" // dialogHeightPropName  
		);
	}
	
	/**
	 * Select a Project. 
	 * 
	 * @param parent
	 * @param subtitle
	 * @param query
	 * @param queryOption
	 * @param createActionName This can be <code>null</code>.
	 * @param selectionMode
	 * @return
	 */
	public int showDialog(Component parent, 
			String subtitle, 
			QueryHelper query,
			StartQueryMode queryOption,
			String createActionName,
			SelectionMode selectionMode)
	{
		// Uses the standard Select Project title.
		return showDialog(parent, 
				GuiTools.getLabel("SelectProjectDialogTitle"), 
				subtitle, 
				query,
				queryOption,
				createActionName,
				selectionMode);
	}
	
	/**
	 * Select a Project.  The query defaults to My Projects.
	 * 
	 * @param parent
	 * @param subtitle
	 * @return
	 */
	public int showDialog(Component parent, String subtitle)
	{
		QueryHelper query = null;
		
		// Attempt to run the user's default query.
		String defaultQueryName = CcmClient.getPreference("ccm.selectproject.defaultquery");
		// An unset preference falls back to "My Projects". A preference set to an empty string
		// skips the named-query lookup and goes straight to the built-in query below.
		if (defaultQueryName == null) {
			defaultQueryName = "My Projects";
		}
		
		if (defaultQueryName.length() > 0) {
			query = QueryHelper.get(defaultQueryName);
		}
		
		// Fall back to running My Projects query
		if (query == null) {
			// Reached when the named query isn't found or the preference is empty. It builds an
			// inline query for private projects owned by the current user.
			List<QueryClause> queryClauses = new ArrayList<QueryClause>();
	    	queryClauses.add(new QueryClause("%custom",
	    			"has_priv('private') and owner='%user'"));
			query = new QueryHelper(
					"My Projects",
					QueryType.PROJECT_QUERY,
					"cvtype='project' and has_priv('private') and owner='%user'",
					queryClauses,
					QueryType.OBJECT_QUERY, 
					false, 
					true);
		}
		
		// The default query runs at once, with multiple selection and no edit action.
		return showDialog(parent, subtitle, query, 
				StartQueryMode.RUN_QUERY, 
				null, // editActionName 
				SelectionMode.MULTIPLE);
	}
	
	/**
	 * Select a Project from the given Projects.
	 */
	public int showDialog(Component parent, 
			String subtitle, 
			SelectionMode selectionMode,
			Collection<ClientProject> rootObjects)
	{
		// Picks from the given projects rather than running a query. It shares all attribute and
		// size keys with the query-based overload.
		return super.showDialog(parent, 
				GuiTools.getLabel("SelectProjectDialogTitle"), 
				subtitle,
				QueryType.PROJECT_QUERY,
				null,
				selectionMode,
				rootObjects,
	    		"ccm.selectproject.attributes.all", // availableAttrsKey
	    		ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
	    		"ccm.selectproject.attributes.dcm", // initialAttrsDcmKey
	    		"ccm.selectproject.attributes.default", // initialAttrsDefaultKey
	    		ClientUtils.createAttributeNameList("name", "version", "owner", "release", "purpose"), // initialAttrsFallback
	    		"db.user.selectproject.attributes",  // initialAttrsUserKey
	    		"db.user.selectproject.additionalproperties", // additionalPropertiesUserKey 
	    		"user.selectproject.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
	    		"ccm.selectproject.dialog.width", // dialogWidthPropName 
				"ccm.selectproject.dialog.height" // dialogHeightPropName 
				);
	}

}
