/*
 * Builds a single process-rule picker dialog, configured in three ways through overloads of
 * showDialog that each pass a fixed set of preference keys to the SelectDialog base. The first
 * overload wraps a caller-supplied query and waits, the second lists process rules with no release
 * for adding to a release, and the third lists rules sharing a purpose with a given rule for
 * comparison. The two overloads that take an object build their subtitle from its display name and
 * report fetch errors through getErrorSupport() instead of throwing. adjustAttributeName renames
 * the display-name column for every variant.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateProcessRuleAction;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.List;

/**
 * Dialog used to select Process Rules.
 */
@Version("%full_filespec: SelectProcessRuleDialog.java,BJ#18:java:J#1 %")
public class SelectProcessRuleDialog extends SelectDialog<ClientProcessRule>
{
	private static final long serialVersionUID = 1L;
	
	/** Used for Add to Release action */
	private static final String FALLBACK_ATTRIBUTES_ADD_TO_RELEASE = ClientUtils.createAttributeNameList("displayname",
			"purpose",
			"is_generic_pr_in_process_of");

	/** Used for Compare Process Rules dialog */
	private static final String FALLBACK_ATTRIBUTES_COMPARE_TO_PROCESS_RULE = ClientUtils.createAttributeNameList("displayname",
			"purpose",
			"release");

	/**
	 * Display a 'select Process Rules' dialog for the given query.
	 * 
	 * @param parent
	 * @param initialQuery
	 * @param helpTopic
	 * @return
	 */
	public int showDialog(Component parent, QueryHelper initialQuery,
			String helpTopic)
	{
		// Unlike the other two overloads this one starts in WAIT_QUERY mode with the caller's
		// query, offers no create action, and reuses the compare-variant initial attribute keys
		// and fallback columns.
		return super.showDialog(parent, GuiTools.getLabel("SelectprocessruleDialogTitle"), 
				helpTopic,
				QueryType.PROCESS_RULE_QUERY,
				initialQuery,
				StartQueryMode.WAIT_QUERY,
				null, // no Create action
				SelectionMode.SINGLE, 
				"ccm.selectprocessrule.addrelease.attributes.all", // availableAttrsKey
                ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectprocessrule.addrelease.attributes.dcm", // initialAttrsDcmKey
				"ccm.selectprocessrule.comparepr.attributes.default", // initialAttrsDefaultKey 
				FALLBACK_ATTRIBUTES_COMPARE_TO_PROCESS_RULE, // initialAttrsFallback
				"db.user.selectprocessrule.comparepr.attributes", // initialAttrsUserKey
				"db.user.selectprocessrule.additionalproperties", // additionalPropertiesUserKey
				"user.selectprocessrule.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
				"ccm.selectprocessrule.dialog.width", // dialogWidthPropName 
				"ccm.selectprocessrule.dialog.height" // dialogHeightPropName 
		);
	}
	
	/**
	 * Display a 'select Process Rules' dialog for adding a Release.
	 * 
	 * @param parent
	 * @param release
	 * @return
	 */
	public int showDialog(Component parent, ClientRelease release)
	{
		// Checked first, before any label lookup or dialog creation, so that a call off the Swing
		// event thread is caught before any dialog is built.
		GuiTools.assertEventDispatchThread();
		
		String title = GuiTools.getLabel("SelectprocessruleDialogTitle");
		String format = GuiTools.getLabel("SelectprocessruleAddToReleaseFormat");
		Object[] args = new Object[] {getDisplayName(release)};
		// The release's display name fills the {0} slot of the localized format; for example a
		// format "Add to {0}" with release name "rel1" gives "Add to rel1". If the name cannot be
		// fetched, "..." is used instead.
		String helpTopic = MessageFormat.format(format, args);

		QueryHelper initialQuery = new QueryHelper(QueryType.PROCESS_RULE_QUERY);
	    // Limits the initial results to process rules that have no release attribute, so that only
	    // rules not yet tied to a release are offered.
	    initialQuery.setQueryString("not has_attr('release')");
	    
	    // Uses the longer base overload: it hides the query editor, runs the query at once, offers
	    // the create-process-rule action by its simple class name, and allows multiple selection
	    // with the add-to-release column defaults.
	    return super.showDialog(parent, 
	    		title,
	    		helpTopic,
	    		QueryType.PROCESS_RULE_QUERY,
				EditorDisplayMode.NO_EDITOR, // do not show query editor pane
	    		initialQuery,
	    		StartQueryMode.RUN_QUERY,
	    		CreateProcessRuleAction.class.getSimpleName(),
	    		SelectionMode.MULTIPLE, 
	    		null,
	    		"ccm.selectprocessrule.addrelease.attributes.all", // availableAttrsKey
                ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectprocessrule.addrelease.attributes.dcm", // initialAttrsDcmKey
				"ccm.selectprocessrule.addrelease.attributes.default", // initialAttrsDefaultKey 
				FALLBACK_ATTRIBUTES_ADD_TO_RELEASE, // initialAttrsFallback
				"db.user.selectprocessrule.addrelease.attributes", // initialAttrsUserKey
				"db.user.selectprocessrule.additionalproperties", // additionalPropertiesUserKey
				"user.selectprocessrule.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
				"ccm.selectprocessrule.dialog.width", // dialogWidthPropName 
				"ccm.selectprocessrule.dialog.height" // dialogHeightPropName 
	    );
	}
	
	/**
	 * Display a 'select Process Rules' dialog for Compare Process Rules.
	 * 
	 * @param parent
	 * @param pr
	 * @return
	 */
	public int showDialog(Component parent, ClientProcessRule pr)
	{
		GuiTools.assertEventDispatchThread();
		
		String title = GuiTools.getLabel("SelectprocessruleDialogTitle");
		String format = GuiTools.getLabel("SelectprocessruleCompareWithProcessRuleLabel");
		Object[] args = new Object[] { getDisplayName(pr) };
		String helpTopic = MessageFormat.format(format, args);
		
		List<QueryClause> queryClauses = Factories.arrayList();
		// One clause on the source rule's purpose, so the results are process rules with the same
		// purpose as the one being compared.
		queryClauses.add(getClauseToMatchPurpose(pr));
		
		QueryHelper initialQuery = new QueryHelper(QueryType.PROCESS_RULE_QUERY);
		initialQuery.setQueryClauses(queryClauses);			
			
		// Runs immediately and allows only one selection, since a comparison needs exactly one
		// other rule.
		return super.showDialog(parent, title, helpTopic, 
				QueryType.PROCESS_RULE_QUERY,
				initialQuery, 
				StartQueryMode.RUN_QUERY, 
				null, // no Create action
				SelectionMode.SINGLE, 
				"ccm.selectprocessrule.addrelease.attributes.all", // availableAttrsKey
                ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.selectprocessrule.addrelease.attributes.dcm", // initialAttrsDcmKey
				"ccm.selectprocessrule.comparepr.attributes.default", // initialAttrsDefaultKey 
				FALLBACK_ATTRIBUTES_COMPARE_TO_PROCESS_RULE, // initialAttrsFallback
				"db.user.selectprocessrule.comparepr.attributes", // initialAttrsUserKey
				"db.user.selectprocessrule.additionalproperties", // additionalPropertiesUserKey
				"user.selectprocessrule.column.sizes." + CcmClient.getDatabaseName(), // columnSizesUserKeyPrefix
				"ccm.selectprocessrule.dialog.width", // dialogWidthPropName 
				"ccm.selectprocessrule.dialog.height" // dialogHeightPropName 
		);
	}
	
	@Override
	protected String adjustAttributeName(String name) {
		// Only the exact name "displayname" is swapped for the process-rule display attribute;
		// every other name passes through unchanged. A null name would throw here.
		return name.equals("displayname") ? "%prdisplayname" : name;
	}
	
	private QueryClause getClauseToMatchPurpose(ClientObject obj)
	{
		// Debug-only diagnostic: it prints a stack trace when purpose is not already stored on the
		// object, but it does not throw, so the fetch below still runs.
		if (CcmClient.isDebugEnabled()
				&& !obj.getStoredAttrList().contains("purpose") )
				(new RuntimeException("Must call API to get purpose")).printStackTrace();
			
		try
		{
			// FetchTime.NOW makes the value be read at this point, even when it is not already
			// stored, and this call can throw CcmException.
			String purpose = (String) obj.getAttributeValue("purpose", ClientObject.FetchTime.NOW);
			QueryClause clause = new QueryClause("purpose", purpose);
			return clause;
		}
		catch (CcmException e)
		{
			getErrorSupport().reportError(e);
			
			// After the error is reported, a not-equal clause replaces the purpose match, so the
			// dialog still opens with a broader query instead of failing.
			return new QueryClause("purpose", "!=", ""); // find anything
		}
	}
	
	private String getDisplayName(ClientObject obj)
	{
		try
		{
			return obj.getDisplayName();
		}
		catch (CcmException e)
		{
			getErrorSupport().reportError(e);
			// A placeholder is returned so that the subtitle formatting in the callers still
			// produces text after the error is reported.
			return "...";
		}
	}
}
