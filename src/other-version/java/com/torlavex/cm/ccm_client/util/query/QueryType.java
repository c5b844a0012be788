/*
 * Enumerates the kinds of query, each with an integer code, an optional label key for a list entry
 * and an optional interactive editor class. Static lookups classify inputs into a kind.
 * getQueryType matches a Query by instanceof. getFinduseQueryType and inferQueryType match by an
 * API class through getQueryTypeFromApiType. getFromDatabaseValue parses a stored code, and
 * remapFindUseQueryType folds finduse kinds onto their plain kinds. getQueryEditor then builds a
 * fresh editor by reflection from the class held by a constant.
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

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

@Version("%full_filespec: QueryType.java,12.1.1:java:J#1 %")
public enum QueryType {

    /**
     * Each constant is (database code, label key or null, editor class or null). The codes are
     * distinct, which getFromDatabaseValue relies on because it returns the first match. Four of
     * the five finduse kinds have a null label key, and every finduse kind reuses the editor class
     * of its plain kind.
     */
    TASK_QUERY(0, "QueryInteractiveTasks", InteractiveTaskQueryEditor.class),
    PROJECT_QUERY(1, "QueryInteractiveProjects", InteractiveProjectQueryEditor.class),
    OBJECT_QUERY(2, "QueryInteractiveObjects", InteractiveObjectQueryEditor.class),
    BASELINE_QUERY(3, "QueryInteractiveBaselines", InteractiveBaselineQueryEditor.class),
    CHANGE_REQUEST_QUERY(4, "QueryInteractiveChangeRequests",
    InteractiveChangeRequestQueryEditor.class),
    PROJECT_FINDUSE_QUERY(5, null, InteractiveProjectQueryEditor.class),
    BASELINE_FINDUSE_QUERY(6, null, InteractiveBaselineQueryEditor.class),
    PROJECT_GROUPING_QUERY(7, "QueryInteractiveProjectGroupings",
    InteractiveProjectGroupingQueryEditor.class), PROJECT_GROUPING_FINDUSE_QUERY(8,
    "QueryInteractiveProjectGroupings", InteractiveProjectGroupingQueryEditor.class),
    FOLDER_QUERY(9, "QueryInteractiveFolders", InteractiveFolderQueryEditor.class),
    FOLDER_FINDUSE_QUERY(10, null, InteractiveFolderQueryEditor.class),
    FOLDER_TEMPLATE_QUERY(11, "QueryInteractiveFolderTemplates",
    InteractiveFolderTemplateQueryEditor.class),
    RELEASE_QUERY(12, "QueryInteractiveReleases",
    InteractiveReleaseQueryEditor.class),
    PROCESS_RULE_QUERY(13, "QueryInteractiveProcessRulesOption", 
    InteractiveProcessRuleQueryEditor.class),
    PROCESS_RULE_FINDUSE_QUERY(14, null, InteractiveProcessRuleQueryEditor.class),
    /**
     * Has neither label nor editor, so getListEntry returns null and getQueryEditor throws
     * IllegalStateException. Of the lookups here, only getFromDatabaseValue with 15 yields it.
     */
    OBJECT_CONTAINER_QUERY(15, null, null), 
    PROCESS_QUERY(16, "QueryInteractiveProcessOption", 
    InteractiveProcessQueryEditor.class), 
    DATABASE_DEFINITION_QUERY(17, "QueryInteractiveDatabaseDefinitionOption", 
    InteractiveDatabaseDefinitionQueryEditor.class),
    /**
     * The code 9999 lies outside the 0 to 17 run, but getFromDatabaseValue finds it like any other
     * code.
     */
    TRANSFER_SET_QUERY(9999, "QueryInteractiveTransferSets", 
    InteractiveTransferSetQueryEditor.class);    

    private final int databaseValue;
    private final String listEntryKey;
    /**
     * getConstructor finds only public constructors, so each class stored here needs a public
     * constructor taking ErrorSupport.
     */
    private final Class<? extends InteractiveQueryEditor<?>> queryEditorType;

    private QueryType(int databaseValue, String listEntryKey, 
            Class<? extends InteractiveQueryEditor<?>> queryEditorType) {
        this.databaseValue = databaseValue;
        this.listEntryKey = listEntryKey;
        this.queryEditorType = queryEditorType;
    }

    public int getDatabaseValue() {
        return this.databaseValue;
    }

    /**
     * Declared as Object so that kinds without a label key can yield null. The text shown comes
     * from GuiTools.getLabel.
     */
    public Object getListEntry() {
        return this.listEntryKey == null ? null : new IconListEntry(GuiTools
                .getLabel(this.listEntryKey));
    }

    public InteractiveQueryEditor<?> getQueryEditor(
            ErrorSupport errorManager) {
        if (this.queryEditorType == null) {
            throw new IllegalStateException(
                    "Attempt to get query editor for a type with no editor defined");
        }
        // Each call creates a new editor. Every reflective failure becomes IllegalStateException.
        // For InvocationTargetException, the exception thrown by the editor's own constructor is
        // the cause of that wrapped exception.
        try {
            Constructor<? extends InteractiveQueryEditor<?>> constructor = this.queryEditorType
                    .getConstructor(ErrorSupport.class);
            return constructor.newInstance(errorManager);
        } catch (NoSuchMethodException ex) {
            throw new IllegalStateException(
                    "Failed to create query editor instance", ex);
        } catch (InstantiationException ex) {
            throw new IllegalStateException(
                    "Failed to create query editor instance", ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(
                    "Failed to create query editor instance", ex);
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException(
                    "Failed to create query editor instance", ex);
        }

    }

    /**
     * The first matching isAssignableFrom test wins. For example, a class assignable to both
     * Release and Baseline maps to RELEASE_QUERY because Release is tested first. A null clazz
     * makes Class.isAssignableFrom throw NullPointerException.
     */
    private static QueryType getQueryTypeFromApiType(Class<?> clazz) {
        if (Task.class.isAssignableFrom(clazz)) {
            return TASK_QUERY;
        } else if (Folder.class.isAssignableFrom(clazz)) {
            return FOLDER_QUERY;
        } else if (Release.class.isAssignableFrom(clazz)) {
        	return RELEASE_QUERY;
        } else if (Baseline.class.isAssignableFrom(clazz)) {
            return BASELINE_QUERY;
        } else if (ChangeRequest.class.isAssignableFrom(clazz)) {
            return CHANGE_REQUEST_QUERY;
        } else if (Project.class.isAssignableFrom(clazz)) {
            return PROJECT_QUERY;
        } else if (FolderTemplate.class.isAssignableFrom(clazz)) {
            return FOLDER_TEMPLATE_QUERY;
        } else if (ProcessRule.class.isAssignableFrom(clazz)) {
            return PROCESS_RULE_QUERY;
        } else if (com.torlavex.cm.objectapi.update.Process.class.isAssignableFrom(clazz)) {
            return PROCESS_QUERY;
       } else if (TransferSet.class.isAssignableFrom(clazz)) {
             return TRANSFER_SET_QUERY;        
        } else {
            // any other type is treated as an object query
            return OBJECT_QUERY;
        }
    }

    /**
     * Figures out a finduse query type as if it were really a normal query.
     * 
     * @param query the query to look at
     * @return the type of normal query it "feels" like
     */
    public static QueryType getFinduseQueryType(Query<?, ?> query) {
        QueryType queryType;
        // For a finduse query the kind comes from the inner query's result class, so an inner type
        // of Task gives TASK_QUERY. Any other query gives OBJECT_QUERY.
        if (query instanceof FinduseQuery) {
            queryType = getQueryTypeFromApiType(GenericsUtils
                    .<FinduseQuery<?>>uncheckedCast(query)
                    .getInnerQueryType());
        } else {
            queryType = OBJECT_QUERY;
        }
        return queryType;
    }
    
    /**
     * Returns the <code>QueryType</code> with the given database value.
     * 
     * @param dbValue the database value to get a <code>QueryType</code> for
     * @return the query type of this database value
     */
    public static QueryType getFromDatabaseValue(Object dbValue) {
        // The value goes through its string form, so an Integer 12 and a String "12" both give
        // RELEASE_QUERY. Non-numeric text, including null (which becomes "null"), throws
        // NumberFormatException. A number with no constant reaches the RuntimeException below.
        int value = Integer.valueOf(String.valueOf(dbValue));
        for (QueryType type : values()) {
            if (type.getDatabaseValue() == value) {
                return type;
            }
        }
        throw new RuntimeException(
                "No query type for value of " + dbValue + " found");
    }
    
    
    /**
     * Returns the QueryType for a given query.
     * 
     * @param query the query to get a <code>QueryType</code> for
     * @return the query type of this query
     */
    public static QueryType getQueryType(Query<?, ?> query) {
        QueryType queryType;
        // Tested in order and the first match wins, with OBJECT_QUERY as the fallback. Unlike
        // getFinduseQueryType, each finduse class here gets its own finduse kind, such as
        // FinduseInProjectsQuery giving PROJECT_FINDUSE_QUERY.
        if (query instanceof TaskQuery) {
            queryType = TASK_QUERY;
        } else if (query instanceof ProjectQuery) {
            queryType = PROJECT_QUERY;
        } else if (query instanceof VersionedObjectQuery) {
            queryType = OBJECT_QUERY;
        } else if (query instanceof BaselineQuery) {
            queryType = BASELINE_QUERY;
        } else if (query instanceof ChangeRequestQuery) {
            queryType = CHANGE_REQUEST_QUERY;
        } else if (query instanceof FinduseInProjectsQuery) {
            queryType = PROJECT_FINDUSE_QUERY;
        } else if (query instanceof FinduseInBaselinesQuery) {
            queryType = BASELINE_FINDUSE_QUERY;
        } else if (query instanceof ProjectGroupingQuery) {
            queryType = PROJECT_GROUPING_QUERY;
        } else if (query instanceof FinduseInProjectGroupingsQuery) {
            queryType = PROJECT_GROUPING_FINDUSE_QUERY;
        } else if (query instanceof ReleaseQuery) {
        	queryType = RELEASE_QUERY; 
        } else if (query instanceof ProcessRuleQuery) {
            queryType = PROCESS_RULE_QUERY;
        } else if (query instanceof FinduseInProcessRulesQuery) {
            queryType = PROCESS_RULE_FINDUSE_QUERY;
        } else if (query instanceof FolderQuery) {
            queryType = FOLDER_QUERY;
        } else if (query instanceof FinduseInFoldersQuery) {
            queryType = FOLDER_FINDUSE_QUERY;
        } else if (query instanceof ProcessQuery) {
            queryType = PROCESS_QUERY;
        } else if (query instanceof FolderTemplateQuery) {
            queryType = FOLDER_TEMPLATE_QUERY;
        } else if (query instanceof TransferSetQuery) {
            queryType = TRANSFER_SET_QUERY;
        } else {
            queryType = OBJECT_QUERY;
        }
        return queryType;
    }

    public static QueryType inferQueryType(
            Collection<? extends ClientObject> target) {
        // An empty collection leaves type null, which makes getQueryTypeFromApiType throw
        // NullPointerException.
        Class<?> type = null;
        for (ClientObject obj : target) {
            Class<?> subType = obj.getControlledObject().getClass();
            // Keeps the most general class seen: type is replaced only when the new class equals
            // or is a supertype of it. For example, a subclass followed by its superclass ends on
            // the superclass. An unrelated later class leaves type unchanged, so the earlier one
            // is kept.
            if ((type == null) || subType.isAssignableFrom(type)) {
                type = subType;
            }
        }
        return QueryType.getQueryTypeFromApiType(type);
    }

    public static QueryType remapFindUseQueryType(QueryType queryType) {
        // Kinds absent from the map, including every plain kind, come back unchanged; for example
        // PROJECT_FINDUSE_QUERY gives PROJECT_QUERY.
        if (FIND_USE_QUERY_REMAPPING.containsKey(queryType)) {
            return FIND_USE_QUERY_REMAPPING.get(queryType);
        } else {
            return queryType;
        }
    }

    /**
     * Enum constants are created before static fields are initialized, so the builder sees every
     * constant non-null. The resulting map is unmodifiable.
     */
    private static final Map<QueryType, QueryType> FIND_USE_QUERY_REMAPPING = buildFindUseQueryRemapper();

    private static Map<QueryType, QueryType> buildFindUseQueryRemapper() {
        Map<QueryType, QueryType> map = Factories.hashMap();
        map.put(PROJECT_FINDUSE_QUERY, PROJECT_QUERY);
        map.put(BASELINE_FINDUSE_QUERY, BASELINE_QUERY);
        map.put(FOLDER_FINDUSE_QUERY, FOLDER_QUERY);
        map.put(PROJECT_GROUPING_FINDUSE_QUERY, PROJECT_GROUPING_QUERY);
        map.put(PROCESS_RULE_FINDUSE_QUERY, PROCESS_RULE_QUERY);
        return Collections.unmodifiableMap(map);
    }

}
