/*
 * Describes each kind of query with three values: an integer kept in the database, an optional
 * label key for the query type list widget, and an optional editor class. Static helpers turn
 * other inputs into a constant: an API query object, the API class of a find-use query's inner
 * query, a stored database value, or a collection of client objects. Find-use constants can be
 * folded into their plain counterparts with remapFindUseQueryType. Constants are matched by their
 * database value and never by ordinal, so reordering them is harmless but changing a number breaks
 * lookup of values already stored.
 */
package com.torlavex.cm.ccm_client.util.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.IconListEntry;
import com.torlavex.cm.ccm_client.components.query.InteractiveBaselineQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveChangeRequestQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveDatabaseDefinitionQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveFolderQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveFolderTemplateQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveObjectQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveProcessQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveProcessRuleQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveProjectGroupingQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveProjectQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveReleaseQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveTransferSetQueryEditor;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.query.BaselineQuery;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.FinduseInBaselinesQuery;
import com.torlavex.cm.objectapi.query.FinduseInFoldersQuery;
import com.torlavex.cm.objectapi.query.FinduseInProcessRulesQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectGroupingsQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectsQuery;
import com.torlavex.cm.objectapi.query.FinduseQuery;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.query.ProjectGroupingQuery;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.query.TransferSetQuery;
import com.torlavex.cm.objectapi.query.VersionedObjectQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Defines the types for queries available in the CCM Client, and allows querying
 * of their capabilities
 */
 @Version("%full_filespec: QueryType.java,BJ#12:java:J#1 %")
public enum QueryType {
    /**
     * The first argument is the database value that getFromDatabaseValue searches for. Values 0 to
     * 17 follow declaration order, but TRANSFER_SET_QUERY uses 9999, so no code may derive the
     * stored number from ordinal().
     */
    TASK_QUERY(0, "QueryInteractiveTasks", InteractiveTaskQueryEditor.class),
    PROJECT_QUERY(1, "QueryInteractiveProjects", InteractiveProjectQueryEditor.class),
    OBJECT_QUERY(2, "QueryInteractiveObjects", InteractiveObjectQueryEditor.class),
    BASELINE_QUERY(3, "QueryInteractiveBaselines", InteractiveBaselineQueryEditor.class),
    CHANGE_REQUEST_QUERY(4, "QueryInteractiveChangeRequests", InteractiveChangeRequestQueryEditor.class),
    /**
     * A null label key makes getListEntry return null, so this type gets no entry in the list
     * widget. It reuses the editor class of its plain counterpart.
     */
    PROJECT_FINDUSE_QUERY(5, null, InteractiveProjectQueryEditor.class),
    BASELINE_FINDUSE_QUERY(6, null, InteractiveBaselineQueryEditor.class),
    PROJECT_GROUPING_QUERY(7, "QueryInteractiveProjectGroupings", InteractiveProjectGroupingQueryEditor.class),
    /**
     * This shares its label key with PROJECT_GROUPING_QUERY, so both produce an entry with the
     * same label, unlike the other find-use types whose key is null.
     */
    PROJECT_GROUPING_FINDUSE_QUERY(8, "QueryInteractiveProjectGroupings", InteractiveProjectGroupingQueryEditor.class),
    FOLDER_QUERY(9, "QueryInteractiveFolders", InteractiveFolderQueryEditor.class),
    FOLDER_FINDUSE_QUERY(10, null, InteractiveFolderQueryEditor.class),
    FOLDER_TEMPLATE_QUERY(11, "QueryInteractiveFolderTemplates", InteractiveFolderTemplateQueryEditor.class),
    RELEASE_QUERY(12, "QueryInteractiveReleases", InteractiveReleaseQueryEditor.class),
    PROCESS_RULE_QUERY(13, "QueryInteractiveProcessRulesOption", InteractiveProcessRuleQueryEditor.class),
    PROCESS_RULE_FINDUSE_QUERY(14, null, InteractiveProcessRuleQueryEditor.class),
	/**
	 * This constant has neither a label key nor an editor class, so getListEntry returns null and
	 * getQueryEditor throws IllegalStateException.
	 */
	OBJECT_CONTAINER_QUERY(15, null, null),
    PROCESS_QUERY(16, "QueryInteractiveProcessOption", InteractiveProcessQueryEditor.class),
    DATABASE_DEFINITION_QUERY(17, "QueryInteractiveDatabaseDefinitionOption", InteractiveDatabaseDefinitionQueryEditor.class),
    TRANSFER_SET_QUERY(9999, "QueryInteractiveTransferSets", InteractiveTransferSetQueryEditor.class);
        
    /**
     * Enum constants are built first, in declaration order, before this static field is set. That
     * order lets the builder put constants into the map.
     */
    private static final Map<QueryType, QueryType> FIND_USE_QUERY_REMAPPING = buildFindUseQueryRemapper();
        
    private final int databaseValue;
    private final String listEntryKey;
    private final Class<? extends InteractiveQueryEditor<?>> queryEditorType;
    
    private QueryType(int databaseValue, String listEntryKey, Class<? extends InteractiveQueryEditor<?>> queryEditorType) {
        this.databaseValue = databaseValue;
        this.listEntryKey = listEntryKey;
        this.queryEditorType = queryEditorType;
    }
    
    /**
     * @return the int value to be stored in the database for this query type.  
     */
    public int getDatabaseValue() {
    	return databaseValue;
    }
    
    /**
     * @return Gets an object suitable for usage in the query type list widget for controlled querying of queries
     */
    public Object getListEntry() {
    	// A new IconListEntry is built on each call from the label found through GuiTools for the
    	// key.
    	return listEntryKey == null ? null : new IconListEntry(GuiTools.getLabel(listEntryKey));
    }
    
    /**
     * @return Gets an interactive query editor (throws if the type has no editor defined)
     */
    public InteractiveQueryEditor<?> getQueryEditor(ErrorSupport errorSupport) {
    	// Only OBJECT_CONTAINER_QUERY has a null editor class among the declared constants.
    	if (queryEditorType == null) {
    		throw new IllegalStateException("Attempt to get query editor for a type with no editor defined");
    	}
    	
    	try {
    		// getConstructor finds only public constructors, so every editor class needs a public
    		// constructor taking exactly an ErrorSupport. Each reflective failure is rethrown
    		// unchecked with its cause kept. For example, InvocationTargetException carries an
    		// exception thrown inside the editor's own constructor.
    		return queryEditorType.getConstructor(ErrorSupport.class).newInstance(errorSupport);
		} catch (NoSuchMethodException nsme) {
			throw new IllegalStateException("Failed to create query editor instance", nsme);
		} catch (InstantiationException ie) {
			throw new IllegalStateException("Failed to create query editor instance", ie);
		} catch (IllegalAccessException iae) {
			throw new IllegalStateException("Failed to create query editor instance", iae);
		} catch (InvocationTargetException ite) {
			throw new IllegalStateException("Failed to create query editor instance", ite);
		}
    }
    
    /**
     * Checks run top to bottom and the first supertype that matches wins. A class assignable to
     * several of these types gets the earliest one, and any class matching none falls back to
     * OBJECT_QUERY. The argument must not be null, since Class.isAssignableFrom throws
     * NullPointerException for null.
     */
    private static QueryType getQueryTypeFromApiType(Class<?> type) {
    	if (Task.class.isAssignableFrom(type)) {
    		return QueryType.TASK_QUERY;
    	}
    	if (Folder.class.isAssignableFrom(type)) {
    		return QueryType.FOLDER_QUERY;
    	}
    	if (Release.class.isAssignableFrom(type)) {
    		return QueryType.RELEASE_QUERY;
    	}
    	if (Baseline.class.isAssignableFrom(type)) {
    		return QueryType.BASELINE_QUERY;
    	}
    	if (ChangeRequest.class.isAssignableFrom(type)) {
    		return QueryType.CHANGE_REQUEST_QUERY;
    	}
    	if (Project.class.isAssignableFrom(type)) {
    		return QueryType.PROJECT_QUERY;
    	}
    	if (FolderTemplate.class.isAssignableFrom(type)) {
    		return QueryType.FOLDER_TEMPLATE_QUERY;
    	}
    	if (ProcessRule.class.isAssignableFrom(type)) {
    		return QueryType.PROCESS_RULE_QUERY;
    	}
		// The qualified name is needed because the simple name Process resolves to
		// java.lang.Process, which is imported implicitly.
		if (com.torlavex.cm.objectapi.update.Process.class.isAssignableFrom(type)) {
			return QueryType.PROCESS_QUERY;
		}
    	
    	if (TransferSet.class.isAssignableFrom(type)) {
    		return QueryType.TRANSFER_SET_QUERY;
    	}
    	
    	return QueryType.OBJECT_QUERY;
    }
    
    /**
     * For a FinduseQuery, the result comes from the API class of its inner query, so it is a plain
     * type such as PROJECT_QUERY and never a *_FINDUSE_QUERY constant. Any other query yields
     * OBJECT_QUERY.
     */
    public static QueryType getFinduseQueryType(Query<?, ?> finduseQueryObj) {
    	if (finduseQueryObj instanceof FinduseQuery) {
    		return getQueryTypeFromApiType(((FinduseQuery) GenericsUtils.uncheckedCast(finduseQueryObj)).getInnerQueryType());
    	} else {
    		return OBJECT_QUERY;
    	}
    }
    
    public static QueryType getFromDatabaseValue(Object dbValue) {
    	// Going through String.valueOf accepts an Integer, a Long or a numeric String alike. For
    	// example, the String "12" gives 12, which later matches RELEASE_QUERY. A null argument
    	// becomes "null", and that or any non-numeric text throws NumberFormatException.
    	int value = Integer.valueOf(String.valueOf(dbValue));
    	for (QueryType type : values()) {
    		if (type.getDatabaseValue() == value) {
    			return type;
    		}
    	}
    	
    	// Reaching this line means no constant carries that database value.
    	throw new RuntimeException("No query type for value of " + dbValue + " found");
    }
    
    /**
     * Gets that type of query associated with the given query
     * @param query query to retrieve associated type from
     * @return associated type
     */
    public static QueryType getQueryType(Query<?, ?> query) {
    	QueryType type;
        // The first instanceof match wins, so a query class that is a subtype of two listed
        // classes gets the earlier branch. VersionedObjectQuery and every unlisted query class
        // both end up as OBJECT_QUERY.
        if ( query instanceof TaskQuery ) { 
        	type = TASK_QUERY; 
        } else if ( query instanceof ProjectQuery ) { 
        	type = PROJECT_QUERY; 
        } else if ( query instanceof VersionedObjectQuery ) { 
        	type = OBJECT_QUERY; 
        } else if ( query instanceof BaselineQuery ) { 
        	type = BASELINE_QUERY; 
        } else if ( query instanceof ChangeRequestQuery ) { 
        	type = CHANGE_REQUEST_QUERY; 
        } else if ( query instanceof FinduseInProjectsQuery ) { 
        	type = PROJECT_FINDUSE_QUERY;
        } else if ( query instanceof FinduseInBaselinesQuery ) { 
        	type = BASELINE_FINDUSE_QUERY;
        } else if (query instanceof ProjectGroupingQuery) {
        	type = PROJECT_GROUPING_QUERY;
        } else if (query instanceof FinduseInProjectGroupingsQuery) {
        	type = PROJECT_GROUPING_FINDUSE_QUERY;
        } else if (query instanceof ReleaseQuery) {
        	type = RELEASE_QUERY;
        } else if (query instanceof ProcessRuleQuery) {
        	type = PROCESS_RULE_QUERY;
        } else if (query instanceof FinduseInProcessRulesQuery) {
        	type = PROCESS_RULE_FINDUSE_QUERY;
        } else if (query instanceof FolderQuery) {
        	type = FOLDER_QUERY;
        } else if (query instanceof FinduseInFoldersQuery) {
        	type = FOLDER_FINDUSE_QUERY;
        } else if (query instanceof ProcessQuery) {
        	type = PROCESS_QUERY;
        } else if (query instanceof FolderTemplateQuery) {
        	type = FOLDER_TEMPLATE_QUERY;
        } else if (query instanceof TransferSetQuery) {
        	type = TRANSFER_SET_QUERY;
        } else {
        	type = OBJECT_QUERY;
        }
        
        return type;
    }
    
    /**
     * Attempts to identify a QueryType that will suitably allow a list of ClientObjects to appear in a results list
     * Generally this will be correct, though there are some exceptional cases where the type of QueryType returned
     * may need to be reproduced by other means.
     * @param clientObjs client object to infer from
     * @return inferred type to suitably display listed client objects
     */
    public static QueryType inferQueryType(Collection<? extends ClientObject> clientObjs) {
    	// The loop keeps the widest class seen: a later object's class replaces the current one
    	// only if it is a supertype of it. For example, a subclass of Project followed by a plain
    	// Project widens to Project. For a Task followed by an unrelated Folder, the Task class
    	// stays, giving TASK_QUERY. The collection must not be empty, because a null inferredType
    	// is passed on to getQueryTypeFromApiType, which cannot accept null.
    	Class<?> inferredType = null;
    	for (ClientObject clientObj : clientObjs) {
    		Class<?> objectType = clientObj.getControlledObject().getClass();
    		if (inferredType == null) {
    			inferredType = objectType;
    		} else if (objectType.isAssignableFrom(inferredType)) {
    			inferredType = objectType;
    		}
    	}
    	
    	return getQueryTypeFromApiType(inferredType);
    }
    
    /**
     * Find-use constants in the map turn into their plain query type, and every other constant
     * comes back unchanged. For example, BASELINE_FINDUSE_QUERY gives BASELINE_QUERY, while
     * TASK_QUERY gives TASK_QUERY.
     */
    public static QueryType remapFindUseQueryType(QueryType toRemap) {
    	if (FIND_USE_QUERY_REMAPPING.containsKey(toRemap)) {
    		return FIND_USE_QUERY_REMAPPING.get(toRemap);
    	}
    	return toRemap;
    }
    
    /**
     * Five find-use constants are mapped here. PROJECT_GROUPING_FINDUSE_QUERY is included even
     * though it already shares its label with its plain counterpart.
     */
    private static Map<QueryType, QueryType> buildFindUseQueryRemapper() {
    	 Map<QueryType, QueryType> remapper = Factories.<QueryType, QueryType>hashMap();
    	 remapper.put(PROJECT_FINDUSE_QUERY, PROJECT_QUERY);
    	 remapper.put(BASELINE_FINDUSE_QUERY, BASELINE_QUERY);
    	 remapper.put(FOLDER_FINDUSE_QUERY, FOLDER_QUERY);
    	 remapper.put(PROJECT_GROUPING_FINDUSE_QUERY, PROJECT_GROUPING_QUERY);
    	 remapper.put(PROCESS_RULE_FINDUSE_QUERY, PROCESS_RULE_QUERY);
    	 // The map is wrapped as unmodifiable so the shared static mapping cannot change after
    	 // class initialisation.
    	 return Collections.<QueryType, QueryType>unmodifiableMap(remapper);
    }
}
