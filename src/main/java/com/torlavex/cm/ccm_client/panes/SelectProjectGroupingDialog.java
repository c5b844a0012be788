package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ChooseObjectView;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * A dialog used for selecting one or more Project Groupings.
 */
@Version("%full_filespec: SelectProjectGroupingDialog.java,J#28:java:UJ#1 %")
public class SelectProjectGroupingDialog extends SelectDialog<ClientProjectGrouping>
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the two-argument showDialog and never cleared. After that overload has been
	 * used, every later view from this instance also uses single-row selection.
	 */
	private boolean singleSelectionModel;	
	
	/**
	 * Shows the "displayname" attribute under the display name of "%pgdisplayname".
	 */
	@Override
	protected ChooseObjectView<ClientProjectGrouping> createChooseObjectView(String beginSearchMessage,
			String noResultsFoundMessage,
			String resultTemplateMessage,
			String attributeFilteredName,
			String attributeFilteredValue,
			String comparatorMode,
			String multipleFilteringAttributeNames,
			String multipleFilteringAttributeValues,
			boolean isChangeRequestData,
			ErrorSupport errorSupport,
			SelectionMode selectionMode)
	{
		// Anonymous subclass: the "displayname" column takes its label from "%pgdisplayname".
		// Other columns keep their usual labels.
		ChooseObjectView<ClientProjectGrouping> view = new ChooseObjectView<ClientProjectGrouping>(
				beginSearchMessage,
				noResultsFoundMessage,
				resultTemplateMessage,
				attributeFilteredName,
				attributeFilteredValue,
				comparatorMode,
				multipleFilteringAttributeNames,
				multipleFilteringAttributeValues,
				isChangeRequestData, 
				errorSupport,
	    		selectionMode) 
	    	{
				@Override protected String getDisplayNameForAttribute(String name)
				{
					return (name.equals("displayname")) ?
							super.getDisplayNameForAttribute("%pgdisplayname") 
							: super.getDisplayNameForAttribute(name);
				}
	    	};
		
		// Restricts the table itself to one row, on top of the SelectionMode passed in.
		if (singleSelectionModel) {
			view.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
			
		return view;
	}
	
	/**
	 * Select a Project Grouping. 
	 */
	public int showDialog(Component parent, 
			String title, 
			String subtitle, 
			QueryHelper query,
			StartQueryMode queryOption,
			String createActionName,
			SelectionMode selectionMode)
	{
		// use the query's own type, or the Project Grouping query type if there is no query
		QueryType queryType = (query == null) ?  QueryType.PROJECT_GROUPING_QUERY : query.getQueryType();
		
		// A null query is allowed. The dialog then uses the Project Grouping query type.
		return super.showDialog(parent,
				title,
				subtitle,
				queryType,
				query,
				queryOption,
				createActionName,
				selectionMode,
				"ccm.selectprojectgrouping.attributes.all", // availableAttrsKey
                ClientProjectGrouping.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectprojectgrouping.attributes.dcm", // initialAttrsDcmKey
				"ccm.selectprojectgrouping.attributes.default", // initialAttrsDefaultKey 
				FALLBACK_ATTRIBUTES, // initialAttrsFallback
	    		"db.user.selectprojectgrouping.attributes", // initialAttrsUserKey
	    		"db.user.selectprojectgrouping.additionalproperties", // additionalPropertiesUserKey 
				"user.selectprojectgrouping.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
	    		"ccm.selectprojectgrouping.dialog.width", // dialogWidthPropName 
				"ccm.selectprojectgrouping.dialog.height" // dialogHeightPropName 
				);
	}
	
	/**
	 * Select a Project Grouping. 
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
		// Uses the standard Select Project Grouping title.
		return showDialog(parent, 
				GuiTools.getLabel("SelectProjectGroupingDialogTitle"), 
				subtitle, 
				query,
				queryOption,
				createActionName,
				selectionMode);
	}

	/**
	 * Columns shown when no configured or user column list exists. Shared by the query and
	 * baseline overloads.
	 */
	private static final String FALLBACK_ATTRIBUTES = ClientUtils.createAttributeNameList(
			"displayname", "owner");
	
	/**
	 * Select a Project Grouping. 
	 * This version is used for Baseline actions.
	 * 
	 * @param parent
	 * @param subtitle
	 * @param queryTypeForList
	 * @param queryOption
	 * @param editActionName
	 * @param selectionMode
	 * @return
	 */
	public int showDialog(Component parent,
			String subtitle,
			Collection<QueryType> queryTypeForList,
			StartQueryMode queryOption,
			String editActionName,
			SelectionMode selectionMode)
	{
		// Starts with no name, no query string and no clauses. The query editor is shown so the
		// user can build the query, with queryTypeForList giving the types offered.
		List<QueryClause> queryClauses = Factories.arrayList();
		QueryHelper query = new QueryHelper(
				"",
				QueryType.PROJECT_GROUPING_QUERY,
				"",
				queryClauses,
				QueryType.OBJECT_QUERY,
				true,
				false);
		
		// The baseline variant uses its own title and "selectprojectgroupingbaseline" attribute
		// keys. It shares the user, column-size and dialog-size keys with the other overloads.
		String title = GuiTools.getLabel("SelectProjectGroupingBaselineDialogTitle");
		return super.showDialog(
				parent,
				title, 
				subtitle, 
				queryTypeForList,
				EditorDisplayMode.SHOW_EDITOR, // show query editor pane
				query,
				queryOption,
				editActionName,
				selectionMode,
				null,
				"ccm.selectprojectgroupingbaseline.attributes.all", // availableAttrsKey
                ClientProjectGrouping.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectprojectgroupingbaseline.attributes.dcm", // initialAttrsDcmKey
				"ccm.selectprojectgroupingbaseline.attributes.default", // initialAttrsDefaultKey 
				FALLBACK_ATTRIBUTES, // initialAttrsFallback
	    		"db.user.selectprojectgrouping.attributes", // initialAttrsUserKey
	    		"db.user.selectprojectgrouping.additionalproperties", // additionalPropertiesUserKey
				"user.selectprojectgrouping.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
	    		"ccm.selectprojectgrouping.dialog.width", // dialogWidthPropName 
				"ccm.selectprojectgrouping.dialog.height" // dialogHeightPropName 
		);
	}
	
	/**
	 * Select a single Project Grouping. This version runs the user's default query,
	 * falling back to the user's working Project Groupings.
	 */
	public int showDialog(Component parent, String subtitle)
	{
		QueryHelper query = null;
		
		// Attempt to run the user's default query.
		String defaultQueryName = CcmClient.getPreference("ccm.selectprojectgrouping.defaultquery");
		// An unset preference falls back to "My Project Groupings". An empty preference skips the
		// lookup and uses the built-in query below.
		if (defaultQueryName == null) {
			defaultQueryName = "My Project Groupings";
		}
		
		if (defaultQueryName.length() > 0) {
			query = QueryHelper.get(defaultQueryName);
		}
		
		// Fall back to running My Groupings
		if (query == null) {
			// Built-in fallback: working groupings owned by the current user.
			List<QueryClause> queryClauses = new ArrayList<QueryClause>();
	    	queryClauses.add(new QueryClause("%custom",
	    			"status='working' and owner='%user'"));
			query = new QueryHelper(
					"",
					QueryType.PROJECT_GROUPING_QUERY,
					"",
					queryClauses,
					QueryType.OBJECT_QUERY, 
					false,
					false);
		}
		
		// Set before showing so the view created for this dialog is single-selection. The flag
		// stays set on this instance afterwards.
		singleSelectionModel = true;
		return showDialog(parent, subtitle, query, 
				StartQueryMode.RUN_QUERY, 
				null, // editActionName 
				SelectionMode.SINGLE);
	}

}
