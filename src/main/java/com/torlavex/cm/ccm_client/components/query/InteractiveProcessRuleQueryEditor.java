/*
 * Sets up the interactive query editor for process rules: it supplies attribute rows, a value
 * editor per attribute, and a result table. Attributes it does not handle itself are passed to
 * InteractiveObjectQueryEditor's static editor mapping. getQuery lets the superclass fill the
 * shared query member first, then marks the query as either plain or find-use. For find-use
 * queries it also works out, from the query text, which kind of object is being searched.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

@Version("%full_filespec: InteractiveProcessRuleQueryEditor.java,25:java:J#1 %")
public class InteractiveProcessRuleQueryEditor extends InteractiveQueryEditor<ClientProcessRule> {
	private static final long serialVersionUID = 1L;

	/**
	 * Fallback result columns start with displayname rather than name; createResultTable relabels
	 * that column.
	 */
	private static final String FALLBACK_DEFAULT_ATTRIBUTES = ClientUtils.createAttributeNameList("displayname", "version", "status", "owner",
			"release");

	public InteractiveProcessRuleQueryEditor(ErrorSupport errorSupport) {
		super(QueryType.PROCESS_RULE_QUERY, errorSupport);
	}

	/**
	 * Rows appear in the order of the add calls; created_in and modifiable_in are included only
	 * while DCM is initialized.
	 */
	protected List<AttributeEntry> createAttributeEntries() {
		ResourceBundle resourceBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
		List<AttributeEntry> entries = Factories.arrayList();
		entries.add(new AttributeEntry("release", resourceBundle.getString("QueryReleaseLabel")));
		entries.add(new AttributeEntry("purpose", resourceBundle.getString("QueryPurpose")));
		entries.add(new AttributeEntry("baseline_selection_mode", resourceBundle.getString("QueryThatFindBaselineProjectsUsingLabel")));
		entries.add(new AttributeEntry("%in_a_process", resourceBundle.getString("QueryInAProcessLabel")));
		entries.add(new AttributeEntry("owner", resourceBundle.getString("QueryOwner")));
		entries.add(new AttributeEntry("create_time", resourceBundle.getString("QueryCreated")));
		entries.add(new AttributeEntry("modify_time", resourceBundle.getString("QueryModified")));
		if (CcmClient.isDCMInitialized()) {
			entries.add(new AttributeEntry("created_in", resourceBundle.getString("QueryCreatedInDatabase")));
			entries.add(new AttributeEntry("modifiable_in", resourceBundle.getString("QueryModifiableInDatabase")));
		}
		entries.add(new AttributeEntry("%finduse", resourceBundle.getString("QueryFinduse")));
		entries.add(new AttributeEntry("%custom", resourceBundle.getString("QueryCustom")));
		entries.add(new AttributeEntry("%all", resourceBundle.getString("QueryAll")));
		return entries;
	}

	public AttributeValueEditor getAttributeValueEditor(String attributeName) {
		AttributeValueEditor result;

		// When the box is checked, isTrue() returns true and the clause becomes not
		// has_attr('release'); when unchecked, the clause is has_attr('release').
		if (attributeName.equals("%in_a_process")) {
			result = new BooleanAttributeEditor(attributeName) {
				private static final long serialVersionUID = 1L;

				public String getQueryString() {
					if (isTrue())
						return "not has_attr('release')";
					return "has_attr('release')";
				}
			};
		} else if (attributeName.equals("baseline_selection_mode")) {
			// Order matters: values and displayNameKeys are paired by index. For example,
			// values[2] "latest_projects" is labelled by key "ThatFindBaselinesUsingLatest". A
			// value added here without a matching key makes the loop throw
			// ArrayIndexOutOfBoundsException.
			final String[] values = new String[] { "latest_baseline", "baseline", "latest_projects", "custom_baseline" };
			result = new SelectorAttributeEditor(attributeName, false) {
				private static final long serialVersionUID = 1L;

				protected List<String> getChoices() {
					return Arrays.asList(values);
				}

				protected Map<String, String> getDisplayNameMap() {
					ResourceBundle resourceBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
					String[] displayNameKeys = new String[] { "ThatFindBaselinesUsingSearch", "ThatFindBaselinesUsingSpecific",
							"ThatFindBaselinesUsingLatest", "ThatFindBaselinesUsingGrouping" };

					// The label map is rebuilt, and the bundle looked up again, on every call.
					Map<String, String> result = Factories.hashMap();
					for (int i = 0; i < values.length; i++)
						result.put(values[i], resourceBundle.getString(displayNameKeys[i]));
					return result;
				}

			};
		} else if (attributeName.equals("%finduse")) {
			// The find-use editor starts from the find-use type currently held by the query
			// member, which getQuery sets.
			result = new FindUseAttributeValueEditor(QueryType.PROCESS_RULE_FINDUSE_QUERY, getQueryMember().getFinduseQueryType());
		} else if (attributeName.equals("%all")) {
			result = new EmptyAttributeValueEditor(attributeName);
		} else if (attributeName.equals("modifiable_in")) {
			result = new DbidAttributeValueEditor(attributeName, true);
		} else {
			// Names such as release, purpose, owner, create_time and created_in go to the
			// object-query mapping, along with this editor's error support.
			result = InteractiveObjectQueryEditor.getAttributeValueEditor(attributeName, getErrorSupport());
		}

		return result;
	}

	public QueryHelper getQuery() throws MissingValueException {
		// The superclass's return value is ignored; the code below reads and changes
		// getQueryMember(), which the superclass call fills. A MissingValueException thrown there
		// stops the method before any type is set.
		super.getQuery();
		if (isFindUseQuery()) {
			getQueryMember().setQueryType(QueryType.PROCESS_RULE_FINDUSE_QUERY);

			String queryString = getQueryMember().getQueryString();
			// The baseline check runs first, so a query with a baseline cvtype that also starts
			// with "folder(" counts as a baseline query. The folder test is an exact prefix:
			// "folder(...)" gives FOLDER_QUERY, while anything else that is not a baseline gives
			// FOLDER_TEMPLATE_QUERY.
			if (QueryHelper.hasCvtype(queryString, "baseline"))
				getQueryMember().setFinduseQueryType(QueryType.BASELINE_QUERY);
			else if (queryString.startsWith("folder("))
				getQueryMember().setFinduseQueryType(QueryType.FOLDER_QUERY);
			else
				getQueryMember().setFinduseQueryType(QueryType.FOLDER_TEMPLATE_QUERY);

		} else
			getQueryMember().setQueryType(QueryType.PROCESS_RULE_QUERY);
		return getQueryMember();
	}

	/**
	 * The result view reads its keys under the processrule prefixes and overrides one label
	 * lookup.
	 */
	protected ClientObjectView<ClientProcessRule> createResultTable() {
		return new ClientObjectView<ClientProcessRule>("ccm.querypane.processrule.attributes.all", ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.querypane.processrule.attributes.dcm", "ccm.querypane.processrule.attributes.default", FALLBACK_DEFAULT_ATTRIBUTES,
				"db.user.querypane.processrule.attributes", "db.user.querypane.processrule.additionalproperties", "user.querypane.processrule.column.sizes",
				false, getErrorSupport(), 1) {
			private static final long serialVersionUID = 1L;

			protected String getDisplayNameForAttribute(String attributeName) {
				String result;
				// The displayname column takes its label from the %prdisplayname entry; every
				// other name is looked up unchanged.
				if (attributeName.equals("displayname"))
					result = super.getDisplayNameForAttribute("%prdisplayname");
				else
					result = super.getDisplayNameForAttribute(attributeName);
				return result;
			}

		};
	}

}
