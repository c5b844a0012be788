/*
 * Sets up the interactive query editor for project groupings. For some attributes, the value
 * editor depends on what the database attribute cache holds at the time of the call. Purpose and
 * status get selector editors only when the cache returns entries; if it returns nothing or throws
 * CcmException, they fall back to text editors. getQuery marks the query as plain or find-use, and
 * for find-use it checks the query text in a fixed order to decide which object kind is being
 * searched.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.DatabaseAttrsCache;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

@Version("%full_filespec: InteractiveProjectGroupingQueryEditor.java,J#31:java:UJ#1 %")
public class InteractiveProjectGroupingQueryEditor extends InteractiveQueryEditor<ClientProjectGrouping> {
	
	public InteractiveProjectGroupingQueryEditor(ErrorSupport errorSupport) {
		super(QueryType.PROJECT_GROUPING_QUERY, errorSupport);
	}

	/**
	 * Unlike the process editors, only created_in is added under DCM; there is no modifiable_in
	 * row here.
	 */
	protected List<AttributeEntry> createAttributeEntries() {
		ResourceBundle resourceBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
		List<AttributeEntry> entries = Factories.arrayList();
		entries.add(new AttributeEntry("release", resourceBundle.getString("QueryReleaseLabel")));
		entries.add(new AttributeEntry("%component", resourceBundle.getString("QueryReleaseComponent")));
		entries.add(new AttributeEntry("purpose", resourceBundle.getString("QueryPurpose")));
		entries.add(new AttributeEntry("owner", resourceBundle.getString("QueryOwner")));
		entries.add(new AttributeEntry("status", resourceBundle.getString("QueryStatus")));
		entries.add(new AttributeEntry("create_time", resourceBundle.getString("QueryCreated")));
		entries.add(new AttributeEntry("modify_time", resourceBundle.getString("QueryModified")));
		entries.add(new AttributeEntry("refresh_time", resourceBundle.getString("QueryRefreshTime")));
		entries.add(new AttributeEntry("auto_refresh_baseline_and_tasks", resourceBundle.getString("QueryRecomputeBaselineAndTasks")));
		if (CcmClient.isDCMInitialized()) {
			entries.add(new AttributeEntry("created_in", resourceBundle.getString("QueryCreatedInDatabase")));
		}
		entries.add(new AttributeEntry("%finduse", resourceBundle.getString("QueryFinduse")));
		entries.add(new AttributeEntry("%custom", resourceBundle.getString("QueryCustom")));
		entries.add(new AttributeEntry("%all", resourceBundle.getString("QueryAll")));
		return entries;
	}

	public AttributeValueEditor getAttributeValueEditor(String attributeName) {
		AttributeValueEditor result;
	
		// The cache is fetched on every call, even for attributes that never use it.
		final DatabaseAttrsCache dbCache = CcmClient.getDBCache();
		
		if ( attributeName.equals("%all") ) {
			result = new EmptyAttributeValueEditor(attributeName);

		} else if ( attributeName.equals("release") ) {
			result = new ReleaseComboAttributeValueEditor(attributeName);

		} else if ( attributeName.equals("%component") ) {
			result = new ComponentAttributeValueEditor(attributeName, true);

        } else if ( attributeName.equals("purpose") ) {
        	Collection purposes;
        	// A CcmException is swallowed and treated the same as an empty result.
        	try {
        		purposes = dbCache.getAllProjectPurposes();
        	} catch ( CcmException ignore ) {
        		purposes = Collections.emptySet();
        	}
        	
        	// With no purposes known, whether the result is null or empty, the text editor gets
        	// the has_purpose({1}) pattern instead of the purpose selector.
        	if ( purposes == null || purposes.isEmpty() ) 
        		result = new TextAttributeEditor(attributeName, new String[] { "has_purpose({1})" });
        	else
        		result = new PurposeAttributeValueEditor(attributeName, false);
 
        } else if ( attributeName.equals("owner") ) {
            result = new UsernameAttributeValueEditor(attributeName, true);

		} else if ( attributeName.equals("status") ) {
            Collection states;
        	try {
				// A CcmException here also yields an empty set, which selects the plain text
				// editor.
				states = dbCache.getObjectStates();
			} catch (CcmException e) {
				states = Collections.emptySet();
			}
        	
        	if ( states.isEmpty() ) 
        		result = new TextAttributeEditor(attributeName);
        	else
				result = new SelectorAttributeEditor(attributeName, false) {
					// Choices are read again from the cache on each call, copied, and sorted in
					// natural String order, so the cache's own order never shows. If the read
					// fails, the error goes to the outer editor's error support and the list comes
					// back empty.
					protected List<String> getChoices() {
						try {
							List<String> result = Factories.arrayList(CcmClient.getDBCache().getObjectStates());
							Collections.sort(result);
							return result;
						} catch (CcmException e) {
							InteractiveProjectGroupingQueryEditor.this.getErrorSupport().reportError(e);
						}
						return Collections.emptyList();
					}
					
					protected String getDbAttrCacheProperty() {
						return "objectStates";
					}
				};

        } else if ( attributeName.equals("create_time")) {
			result = new DateComboAttributeEditor(attributeName, true);

		} else if ( attributeName.equals("modify_time")) {
			result = new DateComboAttributeEditor(attributeName, true);

		} else if ( attributeName.equals("refresh_time")) {
			result = new DateComboAttributeEditor(attributeName, true);

		} else if ( attributeName.equals("auto_refresh_baseline_and_tasks")) {
			result = new BooleanAttributeEditor(attributeName);
			
		} else if ( attributeName.equals("created_in")) {
			result = new DbidAttributeValueEditor(attributeName, true);

		} else if ( attributeName.equals("%finduse")) {
			// The find-use editor starts from the find-use type currently held by the query
			// member, which getQuery sets.
			result = new FindUseAttributeValueEditor(QueryType.PROJECT_GROUPING_FINDUSE_QUERY, getQueryMember().getFinduseQueryType());
			
		} else if ( attributeName.equals("%custom") ) {
			result = new CustomAttributeValueEditor("%custom");
			
		} else {
			result = new TextAttributeEditor(attributeName);
		}
		
		return result;
	}
	
	public QueryHelper getQuery() throws MissingValueException {
		// The superclass's return value is ignored; the code below works on getQueryMember(),
		// which that call fills. A MissingValueException thrown there leaves the types unchanged.
		super.getQuery();
		if (isFindUseQuery()) {
			// The query text is read before the type changes; it is the only input used to
			// classify the find-use target.
			String queryString = getQueryMember().getQueryString();
			getQueryMember().setQueryType(QueryType.PROJECT_GROUPING_FINDUSE_QUERY);
			
			QueryType cvTyp;
			// The first match wins: a "task(" substring anywhere, then a baseline cvtype, then a
			// project cvtype, then a "cr(" substring, otherwise OBJECT_QUERY. For example, text
			// containing both "task(" and a baseline cvtype gives TASK_QUERY.
			if (queryString.indexOf("task(") >= 0)
				cvTyp = QueryType.TASK_QUERY;
			else if (QueryHelper.hasCvtype(queryString, "baseline"))
				cvTyp = QueryType.BASELINE_QUERY;
			else if (QueryHelper.hasCvtype(queryString, "project"))
				cvTyp = QueryType.PROJECT_QUERY;
			else if (queryString.indexOf("cr(") >= 0)
				cvTyp = QueryType.CHANGE_REQUEST_QUERY;
			else
				cvTyp = QueryType.OBJECT_QUERY;
			getQueryMember().setFinduseQueryType(cvTyp);
		} else
			getQueryMember().setQueryType(QueryType.PROJECT_GROUPING_QUERY);
		return getQueryMember();
	}
	
	/**
	 * Uses the project-grouping display attributes, and gives the fallback columns inline as
	 * "displayname|owner".
	 */
	protected ClientObjectView<ClientProjectGrouping> createResultTable() {
		return new ClientObjectView<ClientProjectGrouping>(
				"ccm.querypane.projectgrouping.attributes.all",
				ClientProjectGrouping.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.querypane.projectgrouping.attributes.dcm",
				"ccm.querypane.projectgrouping.attributes.default",
				"displayname|owner", 
				"db.user.querypane.projectgrouping.attributes", 
				"db.user.querypane.projectgrouping.additionalproperties",
				"user.querypane.projectgrouping.column.sizes", 
				false,
				getErrorSupport(), 1) {
			protected String getDisplayNameForAttribute(String attributeName) {
				String result;
				// The displayname column takes its label from the %pgdisplayname entry; every
				// other name is looked up unchanged.
				if (attributeName.equals("displayname"))
					result = super.getDisplayNameForAttribute("%pgdisplayname");
				else
					result = super.getDisplayNameForAttribute(attributeName);
				return result;
			}

		};
	}
}
