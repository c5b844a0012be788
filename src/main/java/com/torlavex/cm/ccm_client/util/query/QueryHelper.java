package com.torlavex.cm.ccm_client.util.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientQuery;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.query.FinduseQuery;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.query.QueryUtils;
import com.torlavex.cm.objectapi.query.SavedQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.resource.bundles.CcmSharedQueryResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * QueryHelper holds the definition of a query and methods for storing and retrieving saved queries. QueryHelper also
 * provides callbacks for when an inner query has finished and when a query has been canceled.
 */
@Version("%full_filespec: QueryHelper.java,129:java:J#1 %")
public final class QueryHelper implements Cloneable, QueryCallbackInterface, Serializable {

    /**
     * clientQuery and queryCallbackInterface are transient and come back null after
     * deserialization. The other instance fields are written with the object.
     */
    private static final long serialVersionUID = 1L;
    /** The dbid keyword in queries to be replaced with the current DCM database id. */
    public final static String KEYWORD_DBID = "%dbid";
    /** The user keyword in queries to be replaced with the current user name. */
    public final static String KEYWORD_USER = "%user";
    /** The owner keyword in queries to be replaced with the current user name. */
    public final static String KEYWORD_OWNER = "%owner";
    /** The String used to reference the finduse query type for finduse query types */
    private final static String FINDUSE_QUERY_TYPE = "finduse_query_type";

    /** The icon used for private baseline queries. */
    private static Icon baselinePrivateQueryIcon;
    /** The status message template for a baseline query. */
    private static String baselineQueryResultStatusTemplate;
    /** The icon used for shared baseline queries. */
    private static Icon baselineSharedQueryIcon;
    /**
     * Blank icon used for query types that have no specific icon.
     */
    private static Icon blankIcon;

    /**
     * Shared cache for all the private and shared saved queries.
     */
    private static final Map<String, QueryHelper> cachedSavedQueries = Factories.hashMap();

    /** The icon used for private change request queries. */
    private static Icon changeRequestPrivateQueryIcon;
    /** The status message template for a change request query. */
    private static String changeRequestQueryResultStatusTemplate;
    /** The icon used for shared change request queries. */
    private static Icon changeRequestSharedQueryIcon;
    /**
     * The message template that takes the query return type text and returns the default name for the query.
     */
    private static String defaultQueryNameTemplate;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoBaselineMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoChangeRequestMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoFolderMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoFolderTemplateMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoObjectMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoProjectMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoReleaseMessage;
    /** The message used for finduse queries that return no objects. */
    private static String finduseNoTaskMessage;
    /** The icon used for private folder queries. */
    private static Icon folderPrivateQueryIcon;
    /** The status message template for a folder query. */
    private static String folderQueryResultStatusTemplate;
    /** The icon used for shared folder queries. */
    private static Icon folderSharedQueryIcon;
    /** The icon used for private folder template queries. */
    private static Icon folderTemplatePrivateQueryIcon;
    /** The status message template for a folder template query. */
    private static String folderTemplateQueryResultStatusTemplate;
    /** The icon used for shared folder template queries. */
    private static Icon folderTemplateSharedQueryIcon;
    /** The icon used for shared transfer set queries. */
    private static Icon transferSetSharedQueryIcon;
    /** The icon used for private transfer set queries. */
    private static Icon transferSetPrivateQueryIcon;

    /**
     * The keyword used for a custom query clause.
     */
    private final static String KEYWORD_CUSTOM = "%custom";
    /** The icon used for private object queries. */
    private static Icon objectPrivateQueryIcon;
    /** The status message template for an object query. */
    private static String objectQueryResultStatusTemplate;
    /** The icon used for shared object queries. */
    private static Icon objectSharedQueryIcon;
    /**
     * The private text used for the preference value.
     */
    private final static String PREFERENCE_PRIVATE = "private";
    /**
     * The shared text used for the preference value.
     */
    private final static String PREFERENCE_SHARED = "shared";
    /** The icon used for private process queries. */
    private static Icon processPrivateQueryIcon;
    /** The status message template for a process query. */
    private static String processQueryResultStatusTemplate;

    /** The icon used for private process rule queries. */
    private static Icon processRulePrivateQueryIcon;
    /** The status message template for a process rule query. */
    private static String processRuleQueryResultStatusTemplate;
    /** The icon used for shared process rule queries. */
    private static Icon processRuleSharedQueryIcon;
    /** The icon used for shared process queries. */
    private static Icon processSharedQueryIcon;
    /** The icon used for private project grouping queries. */
    private static Icon projectGroupingPrivateQueryIcon;
    /** The status message template for a project grouping query. */
    private static String projectGroupingQueryResultStatusTemplate;

    /** The icon used for shared project grouping queries. */
    private static Icon projectGroupingSharedQueryIcon;
    /** The icon used for private project queries. */
    private static Icon projectPrivateQueryIcon;
    /** The status message template for a project query. */
    private static String projectQueryResultStatusTemplate;
    /** The icon used for shared project queries. */
    private static Icon projectSharedQueryIcon;
    /**
     * The name of the query clauses attribute on the saved query object.
     */
    private final static String QUERY_CLAUSES = "query_clauses";
    /**
     * The name of this query's name attribute on the saved query object.
     */
    private final static String QUERY_NAME = "name";

    /**
     * The name of this query's string attribute on the saved query object.
     */
    private final static String QUERY_STRING = "query_string";
    /**
     * The name of this query's type attribute on the saved query object.
     */
    private final static String QUERY_TYPE = "query_type";

    /**
     * The text for what this query returns for a baseline query.
     */
    private static String queryReturnsBaselines;

    /**
     * The text for what this query returns for a change request query.
     */
    private static String queryReturnsChangeRequests;
    /**
     * The text for what this query returns for a folder query.
     */
    private static String queryReturnsFolders;
    /**
     * The text for what this query returns for a folder template query.
     */
    private static String queryReturnsFolderTemplates;
    /**
     * The text for what this query returns for a object query.
     */
    private static String queryReturnsObjects;
    /**
     * The text for what this query returns for a process query.
     */
    private static String queryReturnsProcesses;
    /**
     * The text for what this query returns for a process rule query.
     */
    private static String queryReturnsProcessRules;
    /**
     * The text for what this query returns for a project grouping query.
     */
    private static String queryReturnsProjectGroupings;
    /**
     * The text for what this query returns for a project query.
     */
    private static String queryReturnsProjects;
    /**
     * The text for what this query returns for a release query.
     */
    private static String queryReturnsReleases;
    /**
     * The text for what this query returns for a task query.
     */
    private static String queryReturnsTasks;
    /**
     * The text for what this query returns for a transfer set query.
     */
    private static String queryReturnsTransferSets;
    /**
     * The text for what this query returns for an unknown query.
     */
    private static String queryReturnsUnknown;

    /** The icon used for private release queries. */
    private static Icon releasePrivateQueryIcon;
    /** The status message template for a release query. */
    private static String releaseQueryResultStatusTemplate;
    /** The icon used for shared release queries. */
    private static Icon releaseSharedQueryIcon;
    /** The status message template for a transfer set query. */
    private static String transferSetQueryResultStatusTemplate;
    /** The status message template for a database definition query. */
    private static String databaseDefinitionQueryResultStatusTemplate;
    /**
     * The weak reference listeners. A Singleton instance of WeakReferenceEventListenerSupport
     * used to store Query listeners.
     */
    private static final WeakReferenceEventListenerSupport queryWRELS = new WeakReferenceEventListenerSupport();

    /**
     * The EventHandler for sending Query events.
     */
    private static final WeakReferenceEventListenerSupport.EventHandler queryEventHandler = new WeakReferenceEventListenerSupport.EventHandler(
            queryWRELS) {

        @Override
        public void sendEvent(EventListener listener, EventObject event) {
            // Each event type goes to its own listener method, and an event of any other type is
            // dropped. Every registered listener is cast to QueryListener.
            if (event instanceof QueryEvent.QueryCreatedEvent) {
                ((QueryListener) listener).queryCreated((QueryEvent.QueryCreatedEvent) event);
            } else if (event instanceof QueryEvent.QueryDeletedEvent) {
                ((QueryListener) listener).queryDeleted((QueryEvent.QueryDeletedEvent) event);
            } else if (event instanceof QueryEvent.QueryRenamedEvent) {
                ((QueryListener) listener).queryRenamed((QueryEvent.QueryRenamedEvent) event);
            } else if (event instanceof QueryEvent.QueryUpdatedEvent) {
                ((QueryListener) listener).queryUpdated((QueryEvent.QueryUpdatedEvent) event);
            }
        }
    };
    /**
     * The resource bundle with the localized names of shared queries.
     */
    private static ResourceBundle sharedQueryResourceBundle;
    /** The icon used for private task queries. */
    private static Icon taskPrivateQueryIcon;
    /** The status message template for a task query. */
    private static String taskQueryResultStatusTemplate;
    /** The icon used for shared task queries. */
    private static Icon taskSharedQueryIcon;

    static {
        // This runs when the class is first loaded. It reads resource bundles and icons and loads
        // the saved queries from the server, so CcmClient must be ready before QueryHelper is
        // first used. readQueryFromDatabase checks that the loading is not on the event dispatch
        // thread.
        initializeClassData();
    }

    /** The client query for this query. */
    private transient ClientQuery<?> clientQuery;
    /**
     * ErrorSupport used when finduse query errors.
     */
    private ErrorSupport errorSupport;

    /** finduseQueryType contains the return type for a finduse query. */
    private QueryType finduseQueryType;

    /** isEditable identifies whether the query can be edited or not. Shared queries cannot be edited. */
    private boolean isEditable;
    /** isShared identifies whether the query is shared or private. */
    private boolean isShared;

    /** Attributes fetched lazily for the results of a finduse query. */
    private Collection<String> lazyFetchAttributeNames;

    /**
     * The callback that is used for when an inner query has finished or been canceled.
     */
    private transient QueryCallbackInterface queryCallbackInterface;

    /** queryClauses contains the query clauses used in the query. */
    private List<QueryClause> queryClauses;
    /** queryName identifies the name of the query. */
    private String queryName;

    /** queryResultStatusTemplate is the status message template for this query. */
    private String queryResultStatusTemplate;
    /** queryString is the query string of this query. */
    private String queryString;
    /** queryType identifies what type of object this query returns. */
    private QueryType queryType;

    /**
     * Initializes the QueryHelper with query type.
     * 
     * @param queryType true - type of object this query returns
     */
    public QueryHelper(QueryType queryType) {
        // A new query has an empty name and query string, no clauses, OBJECT_QUERY as its finduse
        // type, and is editable and private.
        this("", queryType, "", null);
    }

    /**
     * Initializes the QueryHelper with query name, query type, query string and query clauses for a
     * private query.
     * 
     * @param queryName true - the what to call this query
     * @param queryType true - the type of type of object this query returns
     * @param queryString true - the query string
     * @param queryClauses true - the clauses in the query
     */
    public QueryHelper(String queryName, QueryType queryType, String queryString, List<? extends QueryClause> queryClauses) {
        this(queryName, queryType, queryString, queryClauses, QueryType.OBJECT_QUERY);
    }

    /**
     * Initializes the QueryHelper with query name, query type, query string, query clauses, and the finduse
     * query return type.
     * 
     * @param queryName true - the what to call this query
     * @param queryType true - the type of type of object this query returns
     * @param queryString true - the query string
     * @param queryClauses true - the clauses in the query
     * @param finduseQueryType true - the finduse return type; ignored if this is not a finduse query
     */
    public QueryHelper(String queryName, QueryType queryType, String queryString, List<? extends QueryClause> queryClauses,
            QueryType finduseQueryType) {
        this(queryName, queryType, queryString, queryClauses, finduseQueryType, true, false);
    }

    /**
     * Initializes the QueryHelper with query name, query type, query string, query clauses, and the finduse
     * query return type.
     * 
     * @param queryName true - the what to call this query
     * @param queryType true - the type of type of object this query returns
     * @param queryString true - the query string
     * @param queryClauses true - the clauses in the query
     * @param finduseQueryType true - the finduse return type; ignored if this is not a finduse query
     * @param isEditable true - identifies if this query can be edited or deleted
     * @param isShared true - identifies if this query is shared or private
     */
    public QueryHelper(String queryName, QueryType queryType, String queryString, List<? extends QueryClause> queryClauses,
            QueryType finduseQueryType, boolean isEditable, boolean isShared) {

        // queryType must not be null. The name, the query string and the clauses may be null.
        if (queryType == null) {
            throw new IllegalArgumentException("Value of queryType must not be null.");
        }

        this.queryName = queryName;
        this.queryType = queryType;
        this.queryString = queryString;
        this.queryClauses = Factories.arrayList(queryClauses);
        this.finduseQueryType = finduseQueryType;
        this.isEditable = isEditable;
        this.isShared = isShared;
    }

    /**
     * Cancel the execution of the query.
     */
    public void cancelExecute() {
        // The client query is flagged as canceled and cancelled, then dropped, so getResults is
        // empty afterwards. The finduse state saved by setupExecute is dropped as well.
        if (clientQuery != null) {
            clientQuery.setCanceled(true);
            clientQuery.cancel();
            clientQuery = null;
        }
        lazyFetchAttributeNames = null;
        errorSupport = null;
    }

    /**
     * Clear the saved client query.
     */
    public void clearExecute() {
        // Unlike cancelExecute, this does not cancel a running query; it only clears the results
        // and detaches the query.
        if (clientQuery != null) {
            clientQuery.clearResults();
            clientQuery = null;
        }
        lazyFetchAttributeNames = null;
        errorSupport = null;
    }

    /**
     * Creates a clone of the QueryHelper, including copies of its query clauses.
     * 
     * @return a clone of the QueryHelper
     */
    @Override
    public QueryHelper clone() {
        try {
            // super.clone copies every field, including the transient client query and the
            // callbacks, so the clone and the original share them. Only the clause list is
            // replaced, by a new list of cloned clauses.
            QueryHelper clone = (QueryHelper) super.clone();

            if (this.queryClauses != null) {
                List<QueryClause> queryClauses = Factories.arrayList();

                for (int i = 0; i < this.queryClauses.size(); ++i) {
                    queryClauses.add((QueryClause) this.queryClauses.get(i).clone());
                }

                clone.queryClauses = queryClauses;
            }

            return clone;
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
            // QueryHelper implements Cloneable, so this branch is not reached.
            return null;
        }
    }

    /**
     * Delete the query from the database.
     * 
     * @return true - if the query was deleted
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean delete() throws BusinessLogicException, ServerCommunicationException {
        // Shared queries cannot be deleted
        if (isShared()) {
            return false;
        }
        SavedQuery savedQuery = CcmClient.getCmRoot().savedQueryUtils().getMyQuery(CcmClient.getContext(), getQueryName(), null);
        if (savedQuery != null) {
            savedQuery.delete(CcmClient.getContext());
            // The cache and the listeners change only after the server delete returns. If the
            // delete throws, the cached entry stays.
            cachedSavedQueries.remove(getKey());
            callQueryDeleted(this);
            return true;
        }
        // false is also returned when no saved query of that name was found.
        return false;
    }

    /**
     * Compare a QueryHelper to another query to see if they are equal.
     * 
     * @param o true - the QueryHelper to use for comparison
     * @return if QueryHelper and the provided QueryHelper are the same
     */
    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // The classes must match exactly. Because QueryHelper is final, this has the same effect
        // as an instanceof check.
        if (!o.getClass().equals(getClass())) {
            return false;
        }

        QueryHelper otherQueryHelper = (QueryHelper) o;

        // The query string and the finduse type are not compared, so two helpers that differ only
        // there are equal. For shared queries, names are compared in their localized form.
        if (!getQueryName().equals(otherQueryHelper.getQueryName())
                || this.queryType != otherQueryHelper.queryType
                || this.isEditable != otherQueryHelper.isEditable
                || this.isShared != otherQueryHelper.isShared) {
            return false;
        } else if (this.queryClauses != null && !this.queryClauses.isEmpty()) {
            return this.queryClauses.equals(otherQueryHelper.queryClauses);
        } else {
            return (otherQueryHelper.queryClauses == null || otherQueryHelper.queryClauses.isEmpty());
        }
    }

    /**
     * Get the hash code for the specified query.
     * 
     * @return the hash code for the specified query
     */
    @Override
    public int hashCode() {
        // The hash is the sum of the type, stored name and clause hashes plus fixed offsets for
        // the two flags. For example, a shared, non-editable query adds 1001, and a shared,
        // editable one adds 1102.
        int hashCode = this.queryType.hashCode() + JavaUtils.nullSafeHashCode(this.queryName)
                + JavaUtils.nullSafeHashCode(this.queryClauses);

        if (isEditable) {
            hashCode += 101;
        }

        if (isShared) {
            hashCode += 1001;
        }

        return hashCode;
    }

    /**
     * Get the type of object the inner query of a finduse query returns.
     * 
     * @return the type of object the inner query of a finduse query returns.
     */
    public QueryType getFinduseQueryType() {
        return this.finduseQueryType;
    }

    /**
     * Get icon used for the query's type and whether this is a shared query or not.
     * 
     * @return the icon used for the query's type and whether this is a shared query or not
     */
    public Icon getIcon() {
        return getIcon(getQueryType(), this.isShared);
    }

    /**
     * Get the stored, non-localized name of this query.
     * 
     * @return the stored, non-localized name of this query
     */
    public String getNonLocalizedQueryName() {
        return queryName;
    }

    /**
     * Get the value to use for referencing this query in preferences.
     * 
     * @return "query_name:shared" or "query_name:private"
     */
    public String getPreferenceValue() {
        // For example, a private query named "Open Tasks" gives "Open Tasks:private", and
        // getFromPreferenceValue splits this value at the colon.
        return queryName + ":" + (isShared ? PREFERENCE_SHARED : PREFERENCE_PRIVATE);
    }

    /**
     * Get query clauses for this query.
     * 
     * @return the query clauses for this query
     */
    public List<QueryClause> getQueryClauses() {
        // This is the internal list, so changes made through it change this query.
        return queryClauses;
    }

    /**
     * Get the name of this query, localized for shared queries.
     * 
     * @return the name of this query
     */
    public String getQueryName() {
        // Only shared queries are localized, and the stored name serves as the bundle key. A name
        // missing from the bundle is returned unchanged. save and delete look up saved queries by
        // this name.
        if (isShared) {
            try {
                return sharedQueryResourceBundle.getString(queryName);
            } catch (MissingResourceException mre) {
                // No localized name; use the stored name.
            }
        }
        return queryName;
    }

    /**
     * Get the query string of this query.
     * 
     * @return the query string of this query
     */
    public String getQueryString() {
        return queryString;
    }

    /**
     * Get the type of the object this query returns.
     * 
     * @return the type of object this query returns
     */
    public QueryType getQueryType() {
        return queryType;
    }

    /**
     * Get the results for the query.
     * 
     * @return the results for the query
     */
    public Collection<Object> getResults() {
        // The list is empty before setupExecute and after cancelExecute or clearExecute. During a
        // finduse run these are the inner query's results until queryCallback replaces
        // clientQuery.
        if (clientQuery == null) {
            return Collections.emptyList();
        } else {
            return GenericsUtils.cast(Object.class, clientQuery.getResults());
        }
    }

    /**
     * Get the status message for the query that includes how many objects were returned.
     * 
     * @return the status message; the count is 0 if the query has no results
     */
    public String getResultStatus() {
        // A missing query or null results count as 0. The count fills argument {0}, so a template
        // "{0} found" with 3 results gives "3 found". MessageFormat formats the Integer with
        // grouping, so 1234 shows as "1,234" in an English locale.
        Integer resultCount = 0;
        if (clientQuery != null) {
            Collection<?> results = clientQuery.getResults();
            if (results != null) {
                resultCount = results.size();
            }
        }
        return MessageFormat.format(queryResultStatusTemplate, resultCount);
    }

    /**
     * Get the text for what this query returns.
     * 
     * @return the text for what this query returns.
     */
    public String getReturnType() {
        return getResultTypeText(getQueryType());
    }

    /**
     * Determine if the query name and shared flag are the same as the other query's name and shared flag.
     * 
     * @param other true - the query to use for comparison
     * @return if the query name and shared flag are the same as the other query's
     */
    public boolean hasSameName(QueryHelper other) {
        // This compares stored names, not localized ones.
        return this.queryName.equals(other.queryName) && this.isShared() == other.isShared;
    }

    /**
     * The query identifies whether the query can be edited or not. Shared queries cannot be edited.
     * 
     * @return true - if the query can be edited or deleted
     */
    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Get whether this query is shared or private.
     * 
     * @return true - if this query is shared
     */
    public boolean isShared() {
        return isShared;
    }

    /**
     * See QueryCallbackInterface.queryCallback for details.
     */
    @Override
    public void queryCallback() {

        // Since this callback is called in a finduse query, the type of
        // the results is known to be ClientObject.
        Collection<ClientObject> results = GenericsUtils.checkedCollectionCast(ClientObject.class, clientQuery.getResults());

        // If the result is empty, nothing is found for the inner queries.
        if (results.isEmpty()) {

            // This is the callback the inner query of a finduse query calls when it finishes,
            // because setupExecute registered this helper as that query's callback. When the inner
            // query finds nothing, the finduse ends here and the caller's callback is told at
            // once. The status template still holds the "nothing found" message chosen in
            // setupExecute, so getResultStatus shows that message instead of a count.
            if (queryCallbackInterface != null) {
                queryCallbackInterface.queryCallback();
            }
            return;
        }

        // reset the current query.
        this.clientQuery.clearResults();

        try {
            // The finduse step needs exactly one object to search from. Two or more inner results
            // raise FINDUSE_INNER_QUERY_MULTIPLE_OBJECTS, and the catch below reports that through
            // errorSupport before it tells the caller's callback.
            int size = results.size();
            if (size > 1) {
                CcmError error = new CcmError(CcmClientErrorDef.FINDUSE_INNER_QUERY_MULTIPLE_OBJECTS);
                throw new CcmException(error);
            }

            // Start the new inner query.
            ClientObject innerQueryObject = results.iterator().next();

            // Each finduse type accepts only certain inner object types, which are checked in
            // order with instanceof. Any other object type raises an internal error, and so does a
            // query type that is not a finduse type. After this switch, clientQuery points at the
            // finduse query instead of the inner query. The status template also switches to the
            // one for the found objects, so later getResults and getResultStatus report the
            // finduse query. That query gets the caller's callback, lazy attributes and
            // errorSupport that setupExecute saved.
            switch (getQueryType()) {
                case PROCESS_RULE_FINDUSE_QUERY:
                    if (innerQueryObject instanceof ClientFolder) {
                        clientQuery = ClientFolder.getFindUseInProcessRulesQuery(
                                (ClientFolder) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else if (innerQueryObject instanceof ClientFolderTemplate) {
                        clientQuery = ClientFolderTemplate.getFindUseInProcessRulesQuery(
                                (ClientFolderTemplate) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface,
                                errorSupport);
                    } else if (innerQueryObject instanceof ClientBaseline) {
                        clientQuery = ClientBaseline.getFindUseInProcessRulesQuery(
                                (ClientBaseline) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else {
                        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid inner query result type ["
                                + innerQueryObject.getClass().getName() + "] -- Internal error",
                                "Invalid inner query result type [" + innerQueryObject.getClass().getName()
                                        + "] in Query.queryCallback", null);
                        throw new CcmException(error);
                    }
                    this.queryResultStatusTemplate = processRuleQueryResultStatusTemplate;
                    break;
                case FOLDER_FINDUSE_QUERY:
                    if (innerQueryObject instanceof ClientVersionedObject) {
                        clientQuery = ClientVersionedObject.getFindUseInFoldersQuery(
                                (ClientVersionedObject) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface,
                                errorSupport);
                    } else if (innerQueryObject instanceof ClientTask) {
                        clientQuery = ClientTask.getFindUseInFoldersQuery((ClientTask) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else {
                        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid inner query result type ["
                                + innerQueryObject.getClass().getName() + "] -- Internal error",
                                "Invalid inner query result type [" + innerQueryObject.getClass().getName()
                                        + "] in Query.queryCallback", null);
                        throw new CcmException(error);
                    }
                    this.queryResultStatusTemplate = folderQueryResultStatusTemplate;
                    break;
                case PROJECT_FINDUSE_QUERY:
                    if (innerQueryObject instanceof ClientVersionedObject) {
                        clientQuery = ClientVersionedObject.getFindUseInProjectsQuery(
                                (ClientVersionedObject) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface,
                                errorSupport);
                    } else if (innerQueryObject instanceof ClientTask) {
                        clientQuery = ClientTask.getFindUseInProjectsQuery((ClientTask) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else {
                        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid inner query result type ["
                                + innerQueryObject.getClass().getName() + "] -- Internal error",
                                "Invalid inner query result type [" + innerQueryObject.getClass().getName()
                                        + "] in Query.queryCallback", null);
                        throw new CcmException(error);
                    }
                    this.queryResultStatusTemplate = projectQueryResultStatusTemplate;
                    break;
                case BASELINE_FINDUSE_QUERY:
                    if (innerQueryObject instanceof ClientVersionedObject) {
                        clientQuery = ClientVersionedObject.getFindUseInBaselinesQuery((ClientVersionedObject) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else if (innerQueryObject instanceof ClientTask) {
                        clientQuery = ClientTask.getFindUseInBaselinesQuery((ClientTask) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else if (innerQueryObject instanceof ClientChangeRequest) {
                        clientQuery = ClientChangeRequest.getFindUseInBaselinesQuery((ClientChangeRequest) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else {
                        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid inner query result type ["
                                + innerQueryObject.getClass().getName() + "] -- Internal error",
                                "Invalid inner query result type [" + innerQueryObject.getClass().getName()
                                        + "] in Query.queryCallback", null);
                        throw new CcmException(error);
                    }
                    this.queryResultStatusTemplate = baselineQueryResultStatusTemplate;
                    break;
                case PROJECT_GROUPING_FINDUSE_QUERY:
                    if (innerQueryObject instanceof ClientVersionedObject) {
                        clientQuery = ClientVersionedObject.getFindUseInProjectGroupingsQuery(
                                (ClientVersionedObject) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface,
                                errorSupport);
                    } else if (innerQueryObject instanceof ClientTask) {
                        clientQuery = ClientTask.getFindUseInProjectGroupingsQuery((ClientTask) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else if (innerQueryObject instanceof ClientChangeRequest) {
                        clientQuery = ClientChangeRequest.getFindUseInProjectGroupingsQuery(
                                (ClientChangeRequest) innerQueryObject, lazyFetchAttributeNames, queryCallbackInterface,
                                errorSupport);
                    } else if (innerQueryObject instanceof ClientBaseline) {
                        clientQuery = ClientBaseline.getFindUseInProjectGroupingsQuery((ClientBaseline) innerQueryObject,
                                lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
                    } else {
                        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid inner query result type ["
                                + innerQueryObject.getClass().getName() + "] -- Internal error",
                                "Invalid inner query result type [" + innerQueryObject.getClass().getName()
                                        + "] in Query.queryCallback", null);
                        throw new CcmException(error);
                    }
                    this.queryResultStatusTemplate = projectGroupingQueryResultStatusTemplate;
                    break;
                default:
                    CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid query type [" + getQueryType()
                            + "] -- Internal error", "Invalid query type [" + getQueryType() + "] in Query.queryCallback", null);
                    throw new CcmException(error);
            }

            // Run the inner query in the thread pool.
            ThreadPool.instance().execute(clientQuery, 1);

        } catch (CcmException ccmex) {
            // errorSupport and queryCallbackInterface are the values setupExecute saved. The
            // caller's callback is still invoked after an error, so the caller learns that the
            // finduse has ended even when it failed.
            errorSupport.reportError(ccmex);

            if (queryCallbackInterface != null) {
                queryCallbackInterface.queryCallback();
            }
        }
    }

    /**
     * See QueryCallbackInterface.queryCancel for details.
     */
    @Override
    public void queryCancel() {
    }

    /**
     * Rename the query in the database. The shared value is passed on to the listeners of the rename event.
     * 
     * @param queryName the name to rename the query to
     * @param isShared true - if the query should be renamed to a shared query
     * @return true - if the query was renamed successfully
     * @throws CcmException
     */
    public boolean rename(String queryName, boolean isShared) throws CcmException {
        // Shared queries cannot be renamed
        if (isShared()) {
            return false;
        }
        // Only private queries reach this point, because shared ones return false above. The
        // existence check uses the stored name and shared flag. It looks in the cache first and
        // then on the server.
        if (queryExists(this.queryName, this.isShared)) {
            SavedQuery savedQuery = CcmClient.getCmRoot().savedQueryUtils()
                    .getMyQuery(CcmClient.getContext(), getQueryName(), null);
            if (savedQuery != null) {
                savedQuery.rename(CcmClient.getContext(), queryName);
                // The cache entry moves from the old key to the new one: the old key is removed
                // and a clone carrying the new name is added. This helper keeps its old name.
                // Listeners get a separate clone that still has the old name, together with the
                // new name and the isShared argument.
                cachedSavedQueries.remove(getKey());
                QueryHelper queryHelper = clone();
                queryHelper.queryName = queryName;
                cachedSavedQueries.put(queryHelper.getKey(), queryHelper);
                callQueryRenamed(clone(), queryName, isShared);
                return true;
            }
        }
        return false;
    }

    /**
     * Save the query in the database. If the query has no name, a default unique name is set first.
     * 
     * @return true - if the query was saved
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean save() throws BusinessLogicException, ServerCommunicationException {
        // Check query name length
        if (((queryName == null) || (queryName.length() == 0)) && !setDefaultUniqueName()) {
            // A missing or empty name is replaced by a default unique name first. If no free name
            // is found, nothing is saved and false is returned.
            return false;
        }
        // Whether a saved query with this name already exists decides between creating and
        // updating it. The lookup uses getQueryName, which is the localized name for shared
        // queries.
        SavedQuery savedQuery = CcmClient.getCmRoot().savedQueryUtils()
                .getMyQuery(CcmClient.getContext(), getQueryName(), null);
        // createEvent is true when a saved query of this name already existed and is being
        // updated. In that case the updated event fires instead of the created event.
        boolean createEvent = false;
        if (savedQuery == null) {
            // New save query
            Query q = getQueryForType(this.queryType);
            // getQueryForType returns null only for a type it has no query for. In that case
            // nothing is created and false is returned.
            if (q == null) {
                return false;
            }
            // A finduse query also needs the class of its inner query, which getFindUseClass
            // derives from finduseQueryType.
            if (q instanceof FinduseQuery) {
                ((FinduseQuery) GenericsUtils.uncheckedCast(q)).setInnerQueryType(getFindUseClass());
            }
            q.setQueryClauses(queryClauses);
            q.setQueryString(getQueryString());
            CcmClient.getCmRoot().savedQueryUtils()
                    .createMyQuery(CcmClient.getContext(), getQueryName(), q, null);
        } else {
            // Update saved query
            createEvent = true;
            Query q = savedQuery.getQuery(CcmClient.getContext());
            // If the stored query has a different type from this helper, it is replaced by an
            // empty query of the new type, so the clauses and string below are written into a
            // query of the matching type.
            if (QueryType.getQueryType(q) != this.getQueryType()) {
                // The query type changed, so start from a query of the new type
                q = getQueryForType(this.queryType);
            }
            if (q instanceof FinduseQuery) {
                ((FinduseQuery) GenericsUtils.uncheckedCast(q)).setInnerQueryType(getFindUseClass());
            }
            q.setQueryClauses(queryClauses);
            q.setQueryString(getQueryString());
            savedQuery.setQuery(CcmClient.getContext(), q);
        }
        // Update cache
        QueryHelper query = this.clone();
        // The cache gets a clone with its own copies of the clauses, so later edits to this helper
        // do not change the cached entry until it is saved again. Listeners receive this helper
        // itself.
        cachedSavedQueries.put(getKey(), query);
        if (createEvent) {
            callQueryUpdated(this);
        } else {
            callQueryCreated(this);
        }
        return true;
    }

    /**
     * Set this query's name to a default name that is not already in use.
     * 
     * @return true - if a name was set
     */
    public boolean setDefaultUniqueName() {
        String name = getDefaultUniqueName(isShared(), getReturnType());
        // An empty result means no free name was found, and queryName is left unchanged.
        if (name.length() == 0) {
            return false;
        }
        queryName = name;
        return true;
    }

    /**
     * Set the type of object the inner query of a finduse query returns.
     * 
     * @param finduseQueryType true - the type of object the inner query returns
     */
    public void setFinduseQueryType(QueryType finduseQueryType) {
        this.finduseQueryType = finduseQueryType;
    }

    /**
     * Set whether this query is editable or not.
     * 
     * @param isEditable true - if the query should be editable
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    /**
     * Set whether this query is shared or not.
     * 
     * @param isShared true - if the query is shared; false if not
     */
    public void setIsShared(boolean isShared) {
        this.isShared = isShared;
    }

    /**
     * Set the query clauses for this query.
     * 
     * @param queryClauses query clauses for this query
     */
    public void setQueryClauses(List<? extends QueryClause> queryClauses) {
        this.queryClauses = Factories.arrayList(queryClauses);
    }

    /**
     * Set the name of the query.
     * 
     * @param queryName the name of the query
     */
    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }

    /**
     * Set the query string of this query.
     * 
     * @param queryString the query string of this query
     */
    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    /**
     * Set the type of the object we are querying.
     * 
     * @param queryType true - the type of the object the query should search for
     */
    public void setQueryType(QueryType queryType) {
        // null is rejected here, the same as in the constructor.
        if (queryType == null) {
            throw new IllegalArgumentException("Value of argument value must not be null.");
        }
        this.queryType = queryType;
    }

    /**
     * Initialize the query for execution.
     * 
     * @param attributeNames attributes to fetch with the query results in addition to the minimum attributes
     * @param lazyFetchAttributeNames attributes fetched lazily for the query results
     * @param queryCallbackInterface callback called when the query completes
     * @param errorSupport ErrorSupport for error handling
     * @throws CcmException
     */
    public void setupExecute(Collection<String> attributeNames, Collection<String> lazyFetchAttributeNames,
            QueryCallbackInterface queryCallbackInterface, ErrorSupport errorSupport) throws CcmException {

        // The work happens on a clone, so keyword replacement does not change the stored query
        // string. This helper keeps the text with %user, %owner and %dbid for the next run and for
        // save.
        QueryHelper query = clone();

        // Replace keywords in original query string with current values
        query.setQueryString(replaceKeywordsInQueryString(query.getQueryString()));

        // The callback is kept on this helper only for finduse queries, where queryCallback needs
        // it. For the other types the callback goes straight to the client query, and this field
        // stays null.
        this.queryCallbackInterface = null;

        // Initialize with default attributes
        Collection<String> attrs = Factories.hashSet();

        // attrs is a set, so a name given here that also appears in a type's minimum attribute
        // list is requested once.
        if (attributeNames != null) {
            attrs.addAll(attributeNames);
        }

        // Special case code for handling finduse queries.
        switch (query.getQueryType()) {
            // Finduse queries run in two stages. First an inner query of finduseQueryType runs
            // with this helper as its callback. Then queryCallback builds the finduse query from
            // the single object that the inner query found. The inner query has no clauses and
            // relies on the query string alone.
            case FOLDER_FINDUSE_QUERY:
            case PROCESS_RULE_FINDUSE_QUERY:
            case PROJECT_FINDUSE_QUERY:
            case BASELINE_FINDUSE_QUERY:
            case PROJECT_GROUPING_FINDUSE_QUERY:

                // The finduse query type is the type of the inner query.
                QueryType queryType = getFinduseQueryType();

                // The inner query has no clauses; it uses the query string.
                QueryHelper finduseQuery = new QueryHelper("", queryType, query.getQueryString(), null);

                // Create the inner query. This helper is its callback and starts
                // the finduse query from queryCallback.
                switch (queryType) {
                    // The inner query gets no attribute names. Object and project inner queries
                    // both go through ClientCmObject.query. The template set here is the no-result
                    // message for the inner type, and it stays in place if the inner query finds
                    // nothing.
                    case OBJECT_QUERY:
                        this.clientQuery = ClientCmObject.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoObjectMessage;
                        break;
                    case PROJECT_QUERY:
                        this.clientQuery = ClientCmObject.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoProjectMessage;
                        break;
                    case TASK_QUERY:
                        this.clientQuery = ClientTask.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoTaskMessage;
                        break;
                    case CHANGE_REQUEST_QUERY:
                        this.clientQuery = ClientChangeRequest.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoChangeRequestMessage;
                        break;
                    case BASELINE_QUERY:
                        this.clientQuery = ClientBaseline.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoBaselineMessage;
                        break;
                    case FOLDER_QUERY:
                        this.clientQuery = ClientFolder.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoFolderMessage;
                        break;
                    case RELEASE_QUERY:
                        this.clientQuery = ClientRelease.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoReleaseMessage;
                        break;
                    case FOLDER_TEMPLATE_QUERY:
                        this.clientQuery = ClientFolderTemplate.query(finduseQuery, null, this, errorSupport);
                        this.queryResultStatusTemplate = finduseNoFolderTemplateMessage;
                        break;
                    default:
                        CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid find use query type ["
                                + queryType.name() + "] -- Internal error",
                                "Invalid find use query type [" + queryType + "] in setupExecute", null);
                        throw new CcmException(error);
                }
                // These three are saved only on the finduse path, after the inner query has been
                // created, because queryCallback needs them later. An unsupported inner type
                // throws before they are set. cancelExecute and clearExecute reset them.
                this.queryCallbackInterface = queryCallbackInterface;
                this.lazyFetchAttributeNames = Factories.arrayList(lazyFetchAttributeNames);
                this.errorSupport = errorSupport;
                break;

            // Non-finduse types add the minimum attributes of their client class to the caller's
            // names. They pass the caller's callback, lazy attributes and errorSupport straight to
            // the client query. Change request queries use ClientChangeRequest.query, and every
            // other type uses ClientCmObject.query.
            case OBJECT_QUERY:
                attrs.addAll(ClientVersionedObject.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = objectQueryResultStatusTemplate;
                break;
            case PROJECT_QUERY:
                attrs.addAll(ClientProject.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = projectQueryResultStatusTemplate;
                break;
            case TASK_QUERY:
                attrs.addAll(ClientTask.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = taskQueryResultStatusTemplate;
                break;
            case CHANGE_REQUEST_QUERY:
                attrs.addAll(ClientChangeRequest.getMinimumAttributeNames());
                this.clientQuery = ClientChangeRequest.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = changeRequestQueryResultStatusTemplate;
                break;
            case BASELINE_QUERY:
                attrs.addAll(ClientBaseline.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = baselineQueryResultStatusTemplate;
                break;
            case FOLDER_QUERY:
                attrs.addAll(ClientFolder.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = folderQueryResultStatusTemplate;
                break;
            case RELEASE_QUERY:
                attrs.addAll(ClientRelease.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = releaseQueryResultStatusTemplate;
                break;
            case FOLDER_TEMPLATE_QUERY:
                attrs.addAll(ClientFolderTemplate.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = folderTemplateQueryResultStatusTemplate;
                break;
            case PROJECT_GROUPING_QUERY:
                attrs.addAll(ClientProjectGrouping.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = projectGroupingQueryResultStatusTemplate;
                break;
            case PROCESS_RULE_QUERY:
                attrs.addAll(ClientProcessRule.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = processRuleQueryResultStatusTemplate;
                break;
            case PROCESS_QUERY:
                attrs.addAll(ClientProcess.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = processQueryResultStatusTemplate;
                break;
            case TRANSFER_SET_QUERY:
                attrs.addAll(ClientTransferSet.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = transferSetQueryResultStatusTemplate;
                break;
            case DATABASE_DEFINITION_QUERY:
                attrs.addAll(ClientDcmDatabaseDefinition.getMinimumAttributeNames());
                this.clientQuery = ClientCmObject.query(query, attrs, lazyFetchAttributeNames, queryCallbackInterface,
                        errorSupport);
                this.queryResultStatusTemplate = databaseDefinitionQueryResultStatusTemplate;
                break;
            // Every type this helper can execute is listed above; any other QueryType value is
            // rejected with an internal error.
            default:
                CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Invalid query type [" + getQueryType().name()
                        + "] -- Internal error", "Invalid query type [" + getQueryType() + "] in setupExecute", null);
                throw new CcmException(error);
        }
    }

    /**
     * Initialize the query for execution.
     * 
     * @param lazyFetchAttributeNames attributes fetched lazily for the query results
     * @param queryCallbackInterface callback called when the query completes
     * @param errorSupport ErrorSupport for error handling
     * @throws CcmException
     */
    public void setupExecute(Collection<String> lazyFetchAttributeNames, QueryCallbackInterface queryCallbackInterface,
            ErrorSupport errorSupport) throws CcmException {
        setupExecute(null, lazyFetchAttributeNames, queryCallbackInterface, errorSupport);
    }

    /**
     * After the query is setup via the setupExecute method, the query can be executed. The query is run in the
     * ThreadPool.
     */
    public void startExecute() {
        // Nothing runs unless setupExecute has created a client query.
        if (this.clientQuery != null) {
            ThreadPool.instance().execute(this.clientQuery);
        }
    }

    /**
     * After the query is setup via the setupExecute method, the query can be executed.
     * 
     * @param busyIndicator The BusyIndicator for this query
     */

    public void startExecute(BusyIndicator busyIndicator) {
        if (this.clientQuery != null) {

            CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(busyIndicator) {
                @Override
                public Void doInBackground() {
                    // Here the client query runs directly on the worker thread instead of in the
                    // thread pool, and clientQuery is read when the worker starts.
                    QueryHelper.this.clientQuery.run();
                    return null;
                }
            };
            worker.execute();
        }
    }

    /**
     * Get a string representation of the query.
     * 
     * @return a string representation of the query
     */
    @Override
    public String toString() {
        return this.getClass().getName() + "[type=" + queryType.name() + ",query=\"" + queryString + "\"]";
    }

    /**
     * Get the inner query class for the finduse query type.
     * 
     * @return the inner query class for the finduse query type
     */
    private Class<?> getFindUseClass() {
        // Seven inner types map to their object classes. OBJECT_QUERY, a null finduse type and any
        // other type fall back to VersionedObject.
        if (getFinduseQueryType() == QueryType.TASK_QUERY) {
            return Task.class;
        } else if (getFinduseQueryType() == QueryType.FOLDER_QUERY) {
            return Folder.class;
        } else if (getFinduseQueryType() == QueryType.RELEASE_QUERY) {
            return Release.class;
        } else if (getFinduseQueryType() == QueryType.BASELINE_QUERY) {
            return Baseline.class;
        } else if (getFinduseQueryType() == QueryType.CHANGE_REQUEST_QUERY) {
            return ChangeRequest.class;
        } else if (getFinduseQueryType() == QueryType.PROJECT_QUERY) {
            return Project.class;
        } else if (getFinduseQueryType() == QueryType.FOLDER_TEMPLATE_QUERY) {
            return FolderTemplate.class;
        } else {
            return VersionedObject.class;
        }
    }

    /**
     * Get the key in the cache for this query.
     * 
     * @return the key in the cache for this query
     */
    private String getKey() {
        return getKey(queryName, this.isShared);
    }

    /**
     * Get the Query for the query type.
     * 
     * @param queryType the query type used to determine what the class type to return should be
     * @return the Query for the query type
     * @throws ServerCommunicationException
     */
    private Query<?, ?> getQueryForType(QueryType queryType) throws ServerCommunicationException {
        QueryUtils queryUtils = CcmClient.getCmRoot().queryUtils();
        Query<?, ?> q;
        switch (queryType) {
            case PROCESS_RULE_FINDUSE_QUERY:
                q = queryUtils.getFinduseInProcessRulesQuery();
                break;
            case FOLDER_FINDUSE_QUERY:
                q = queryUtils.getFinduseInFoldersQuery();
                break;
            case PROJECT_FINDUSE_QUERY:
                q = queryUtils.getFinduseInProjectsQuery();
                break;
            case BASELINE_FINDUSE_QUERY:
                q = queryUtils.getFinduseInBaselinesQuery();
                break;
            case PROJECT_GROUPING_FINDUSE_QUERY:
                q = queryUtils.getFinduseInProjectGroupingsQuery();
                break;
            case OBJECT_QUERY:
                q = queryUtils.getVersionedObjectQuery();
                break;
            case PROJECT_QUERY:
                q = queryUtils.getProjectQuery();
                break;
            case TASK_QUERY:
                q = queryUtils.getTaskQuery();
                break;
            case CHANGE_REQUEST_QUERY:
                q = queryUtils.getChangeRequestQuery();
                break;
            case BASELINE_QUERY:
                q = queryUtils.getBaselineQuery();
                break;
            case FOLDER_QUERY:
                q = queryUtils.getFolderQuery();
                break;
            case RELEASE_QUERY:
                q = queryUtils.getReleaseQuery();
                break;
            case FOLDER_TEMPLATE_QUERY:
                q = queryUtils.getFolderTemplateQuery();
                break;
            case PROJECT_GROUPING_QUERY:
                q = queryUtils.getProjectGroupingQuery();
                break;
            case PROCESS_RULE_QUERY:
                q = queryUtils.getProcessRuleQuery();
                break;
            case PROCESS_QUERY:
                q = queryUtils.getProcessQuery();
                break;
            case TRANSFER_SET_QUERY:
                q = queryUtils.getTransferSetQuery();
                break;
            case DATABASE_DEFINITION_QUERY:
                q = queryUtils.getDcmDatabaseDefinitionQuery();
                break;
            default:
                // With assertions disabled, an unknown type returns null, and save then returns
                // false for a new query.
                assert false : "Unexpected query type: " + getQueryType().name();
                return null;
        }
        return q;
    }

    /**
     * Register a listener for query events.
     * 
     * @param queryListener query listener
     */
    public static void addQueryListener(QueryListener queryListener) {
        queryWRELS.addListener(queryListener);
    }

    /**
     * Get the cached query with the given name, private first, then shared.
     * 
     * @param name true - the query name
     * @return the QueryHelper for query
     */
    public static QueryHelper get(String name) {
        // A private query wins over a shared query with the same name.
        QueryHelper query = cachedSavedQueries.get(getKey(name, false));
        if (query == null) {
            query = cachedSavedQueries.get(getKey(name, true));
        }
        return query;
    }

    /**
     * Get the cached query with the given name.
     * 
     * @param name true - the query name
     * @param isShared true - if the query is a shared query
     * @return the QueryHelper for query
     */
    public static QueryHelper get(String name, boolean isShared) {
        return cachedSavedQueries.get(getKey(name, isShared));
    }

    /**
     * Get the default unique name for a query.
     * 
     * @param isShared true - if the query is a shared query
     * @param returnType the text for what the query returns
     * @return the default unique name for a query; empty if none could be found
     */
    public static String getDefaultUniqueName(boolean isShared, String returnType) {
        // The default name is the template filled with the return-type text. If that name is
        // taken, " (1)" to " (999)" are tried in turn, so with name N taken and "N (1)" taken the
        // result is "N (2)". An empty string is returned when all 1000 candidates exist or a
        // lookup throws CcmException.
        String originalName = MessageFormat.format(defaultQueryNameTemplate, returnType);
        try {
            boolean nameExists = queryExists(originalName, isShared);
            if (!nameExists) {
                return originalName;
            }
            for (int i = 1; i < 1000; ++i) {
                String newName = originalName + " (" + i + ")";
                if (!queryExists(newName, isShared)) {
                    return newName;
                }
            }
        } catch (CcmException e) {
            // No name could be checked; fall through to the empty name
        }
        return "";
    }

    /**
     * Get a query from its preference value. The value should be "query_name:shared" or "query_name:private" as formatted
     * in getPreferenceValue. If there is no second part, the method will assume the value is just the query name.
     * 
     * @param value the query preference value
     * @return the query contained in value; null if the second part is neither "shared" nor "private"
     */
    public static QueryHelper getFromPreferenceValue(String value) {
        // String.split drops trailing empty parts, so "Name:" gives one item and is looked up
        // whole as "Name:". A name that contains a colon splits early: "A:B:shared" has "B" as its
        // second item and returns null. A value without a colon is looked up as a private query
        // first and then as a shared one.
        String[] items = value.split(":");
        if (items.length < 2) {
            return QueryHelper.get(value);
        } else if (items[1].equals(PREFERENCE_SHARED)) {
            return QueryHelper.get(items[0], true);
        } else if (items[1].equals(PREFERENCE_PRIVATE)) {
            return QueryHelper.get(items[0], false);
        }
        return null;
    }

    /**
     * Get icon used for the query's type and whether this is a shared query or not.
     * 
     * @param queryType type of the query
     * @param isShared whether the query is a shared query or not
     * @return the icon used for the query's type and whether this is a shared query or not
     */
    public static Icon getIcon(QueryType queryType, boolean isShared) {
        Icon icon;
        // Each finduse type shares its icon with the plain query type of the objects it returns.
        // Types not listed get blankIcon.
        switch (queryType) {
            case PROCESS_RULE_FINDUSE_QUERY:
            case PROCESS_RULE_QUERY:
                if (isShared) {
                    icon = processRuleSharedQueryIcon;
                } else {
                    icon = processRulePrivateQueryIcon;
                }
                break;
            case FOLDER_FINDUSE_QUERY:
            case FOLDER_QUERY:
                if (isShared) {
                    icon = folderSharedQueryIcon;
                } else {
                    icon = folderPrivateQueryIcon;
                }
                break;
            case PROJECT_FINDUSE_QUERY:
            case PROJECT_QUERY:
                if (isShared) {
                    icon = projectSharedQueryIcon;
                } else {
                    icon = projectPrivateQueryIcon;
                }
                break;
            case BASELINE_FINDUSE_QUERY:
            case BASELINE_QUERY:
                if (isShared) {
                    icon = baselineSharedQueryIcon;
                } else {
                    icon = baselinePrivateQueryIcon;
                }
                break;
            case PROJECT_GROUPING_FINDUSE_QUERY:
            case PROJECT_GROUPING_QUERY:
                if (isShared) {
                    icon = projectGroupingSharedQueryIcon;
                } else {
                    icon = projectGroupingPrivateQueryIcon;
                }
                break;
            case OBJECT_QUERY:
                if (isShared) {
                    icon = objectSharedQueryIcon;
                } else {
                    icon = objectPrivateQueryIcon;
                }
                break;
            case TASK_QUERY:
                if (isShared) {
                    icon = taskSharedQueryIcon;
                } else {
                    icon = taskPrivateQueryIcon;
                }
                break;
            case CHANGE_REQUEST_QUERY:
                if (isShared) {
                    icon = changeRequestSharedQueryIcon;
                } else {
                    icon = changeRequestPrivateQueryIcon;
                }
                break;
            case RELEASE_QUERY:
                if (isShared) {
                    icon = releaseSharedQueryIcon;
                } else {
                    icon = releasePrivateQueryIcon;
                }
                break;
            case FOLDER_TEMPLATE_QUERY:
                if (isShared) {
                    icon = folderTemplateSharedQueryIcon;
                } else {
                    icon = folderTemplatePrivateQueryIcon;
                }
                break;
            case PROCESS_QUERY:
                if (isShared) {
                    icon = processSharedQueryIcon;
                } else {
                    icon = processPrivateQueryIcon;
                }
                break;
            case TRANSFER_SET_QUERY:
                if (isShared) {
                    icon = transferSetSharedQueryIcon;
                } else {
                    icon = transferSetPrivateQueryIcon;
                }
                break;
            default:
                icon = blankIcon;
        }
        return icon;
    }

    /**
     * Get the result status message template for a query type.
     * 
     * @param queryType type of query to get the template for
     * @return the result status message template for the query type
     */
    public static String getResultTemplate(QueryType queryType) {
        // Finduse types share the template of the plain type they return. With assertions
        // disabled, an unlisted type gets an empty template.
        switch (queryType) {
            case PROCESS_RULE_FINDUSE_QUERY:
            case PROCESS_RULE_QUERY:
                return processRuleQueryResultStatusTemplate;
            case FOLDER_FINDUSE_QUERY:
            case FOLDER_QUERY:
                return folderQueryResultStatusTemplate;
            case PROJECT_FINDUSE_QUERY:
            case PROJECT_QUERY:
                return projectQueryResultStatusTemplate;
            case BASELINE_FINDUSE_QUERY:
            case BASELINE_QUERY:
                return baselineQueryResultStatusTemplate;
            case PROJECT_GROUPING_FINDUSE_QUERY:
            case PROJECT_GROUPING_QUERY:
                return projectGroupingQueryResultStatusTemplate;
            case OBJECT_QUERY:
                return objectQueryResultStatusTemplate;
            case TASK_QUERY:
                return taskQueryResultStatusTemplate;
            case CHANGE_REQUEST_QUERY:
                return changeRequestQueryResultStatusTemplate;
            case RELEASE_QUERY:
                return releaseQueryResultStatusTemplate;
            case FOLDER_TEMPLATE_QUERY:
                return folderTemplateQueryResultStatusTemplate;
            case PROCESS_QUERY:
                return processQueryResultStatusTemplate;
            case TRANSFER_SET_QUERY:
                return transferSetQueryResultStatusTemplate;
            case DATABASE_DEFINITION_QUERY:
                return databaseDefinitionQueryResultStatusTemplate;
            default:
                assert false : "Query.getResultTemplate: Invalid queryType";
                return "";
        }
    }

    /**
     * Get the saved queries for the client.
     * 
     * @return the saved queries for the client
     */
    public static List<QueryHelper> getSavedQueries() {
        // Each call returns a new list, so removing items from it leaves the cache unchanged. The
        // helpers in the list are the cached instances themselves.
        return new ArrayList<QueryHelper>(cachedSavedQueries.values());
    }

    /**
     * Returns true if the specified query string contains a cvtype in the regex form "cvtype\\s*=\\s*['\"]<cvtype>['\"]".
     * 
     * @param queryString The query string to be checked
     * @param cvtype The cvtype to search for
     * @return Success?
     */
    public static boolean hasCvtype(String queryString, String cvtype) {
        // Null or blank input never matches.
        if ((StringUtils.isNullOrBlank(queryString)) || (StringUtils.isNullOrBlank(cvtype))) {
            return false;
        }

        // String.matches must match the whole string, hence the leading and trailing ".*". The \b
        // stops a word such as "subcvtype" from matching. Quotes may be single or double, with any
        // spaces around "=". For example, with cvtype "task", "cvtype = 'task' and status='x'"
        // matches.
        String pattern = ".*\\bcvtype\\s*=\\s*['\"]" + cvtype + "['\"].*";
        return queryString.matches(pattern);
    }

    /**
     * Determine if the query exists.
     * 
     * @param queryName true - the query name
     * @param isShared true - if the query is shared query
     * @return if the query exists
     * @throws CcmException
     */
    public static boolean queryExists(String queryName, boolean isShared) throws CcmException {
        // The cache is checked first. Shared queries are known only from the cache filled at class
        // load. A private name that is not cached is looked up on the server, and that lookup can
        // throw CcmException.
        if (cachedSavedQueries.containsKey(getKey(queryName, isShared))) {
            return true;
        } else if (isShared) {
            return false;
        } else {
            return CcmClient.getCmRoot().savedQueryUtils().getMyQuery(CcmClient.getContext(), queryName, null) != null;
        }
    }

    /**
     * Get rid of a listener from the query Listener registry.
     * 
     * @param queryListener query listener
     */
    public static void removeQueryListener(QueryListener queryListener) {
        queryWRELS.removeListener(queryListener);
    }

    /**
     * Call all of the listeners when a new query is created.
     * 
     * @param query the query that was created
     */
    private static void callQueryCreated(final QueryHelper query) {
        // Events fire later on the Swing event thread through invokeLater. Listeners therefore run
        // after save, rename or delete has returned, and they see the passed helper as it is at
        // that later time.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                queryEventHandler.fireEvent(new QueryEvent.QueryCreatedEvent(query));
            }
        });
    }

    /**
     * Call all of the listeners when a query is deleted.
     * 
     * @param query the query that was deleted
     */
    private static void callQueryDeleted(final QueryHelper query) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                queryEventHandler.fireEvent(new QueryEvent.QueryDeletedEvent(query));
            }
        });
    }

    /**
     * Call all of the listeners when a query is renamed.
     * 
     * @param query the query that was renamed
     * @param queryName the name the query was renamed to
     * @param isShared whether the renamed query is shared or private
     */
    private static void callQueryRenamed(final QueryHelper query, final String queryName, final boolean isShared) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                queryEventHandler.fireEvent(new QueryEvent.QueryRenamedEvent(query, queryName, isShared));
            }
        });
    }

    /**
     * Call all of the listeners when a query is updated.
     * 
     * @param query the query that was updated
     */
    private static void callQueryUpdated(final QueryHelper query) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                queryEventHandler.fireEvent(new QueryEvent.QueryUpdatedEvent(query));
            }
        });
    }

    /**
     * Get the key to the cache for specified name and shared flag.
     * 
     * @param name the name of the query
     * @param isShared true - if the query is shared
     * @return the key to the cache for specified name and shared flag
     */
    private static String getKey(String name, boolean isShared) {
        // Keys end in ":true" or ":false", for example "Open Tasks:false", so a private and a
        // shared query of the same name are separate entries. These suffixes differ from the
        // "shared" and "private" suffixes used in preference values.
        if (isShared) {
            return name + ":true";
        } else {
            return name + ":false";
        }
    }

    /**
     * Initialize strings and icons, and load the saved queries.
     * 
     * @return true - initialized correctly
     */
    private static boolean initializeClassData() {

        sharedQueryResourceBundle = CcmClient.getBundleManager().getBundle(CcmSharedQueryResourceBundle.class);

        ResourceBundle labelResourceBundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
        QueryHelper.defaultQueryNameTemplate = labelResourceBundle.getString("SavedQueryDefaultName");
        queryReturnsUnknown = labelResourceBundle.getString("QueryReturnsUnknown");
        queryReturnsTasks = labelResourceBundle.getString("QueryReturnsTasks");
        queryReturnsProjects = labelResourceBundle.getString("QueryReturnsProjects");
        queryReturnsObjects = labelResourceBundle.getString("QueryReturnsObjects");
        queryReturnsBaselines = labelResourceBundle.getString("QueryReturnsBaselines");
        queryReturnsChangeRequests = labelResourceBundle.getString("QueryReturnsChangeRequests");
        queryReturnsProjectGroupings = labelResourceBundle.getString("QueryReturnsProjectGroupings");
        queryReturnsFolders = labelResourceBundle.getString("QueryReturnsFolders");
        queryReturnsReleases = labelResourceBundle.getString("QueryReturnsReleases");
        queryReturnsProcessRules = labelResourceBundle.getString("QueryReturnsProcessRules");
        queryReturnsFolderTemplates = labelResourceBundle.getString("QueryReturnsFolderTemplates");
        queryReturnsProcesses = labelResourceBundle.getString("QueryReturnsProcesses");
        queryReturnsTransferSets = labelResourceBundle.getString("QueryReturnsTransferSets");

        ResourceBundle notificationResourceBundle = CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class);
        QueryHelper.taskQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_TASKS");
        QueryHelper.objectQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_OBJECTS");
        QueryHelper.changeRequestQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_CHANGE_REQUESTS");
        QueryHelper.baselineQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_BASELINES");
        QueryHelper.projectQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_PROJECTS");
        QueryHelper.projectGroupingQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_PROJECT_GROUPINGS");
        QueryHelper.folderQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_FOLDERS");
        QueryHelper.folderTemplateQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_FOLDER_TEMPLATES");
        QueryHelper.processRuleQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_PROCESS_RULES");
        QueryHelper.releaseQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_RELEASES");
        QueryHelper.processQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_PROCESSES");
        QueryHelper.transferSetQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_TRANSFER_SET");
        QueryHelper.databaseDefinitionQueryResultStatusTemplate = notificationResourceBundle.getString("QUERY_RESULTS_DATABASE_DEFINITION");
        QueryHelper.finduseNoTaskMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_TASK");
        QueryHelper.finduseNoObjectMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_OBJECT");
        QueryHelper.finduseNoProjectMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_PROJECT");
        QueryHelper.finduseNoChangeRequestMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_CHANGE_REQUEST");
        QueryHelper.finduseNoBaselineMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_BASELINE");
        QueryHelper.finduseNoFolderMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_FOLDER");
        QueryHelper.finduseNoReleaseMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_RELEASE");
        QueryHelper.finduseNoFolderTemplateMessage = notificationResourceBundle.getString("QUERY_FINDUSE_NO_FOLDER_TEMPLATE");

        // Icon arguments: object type, color, shared, -, query, -
        QueryHelper.taskPrivateQueryIcon = IconManager.getInstance().getIcon(1, null, false, false, true, false);
        QueryHelper.taskSharedQueryIcon = IconManager.getInstance().getIcon(1, null, true, false, true, false);
        QueryHelper.projectPrivateQueryIcon = IconManager.getInstance().getIcon(0,
                CcmColors.DEFAULT_PROJECT_ICON_COLOR, false, false, true, false);
        QueryHelper.projectSharedQueryIcon = IconManager.getInstance().getIcon(0,
                CcmColors.DEFAULT_PROJECT_ICON_COLOR, true, false, true, false);
        QueryHelper.objectPrivateQueryIcon = IconManager.getInstance().getIcon(4, null, false, false, true, false);
        QueryHelper.objectSharedQueryIcon = IconManager.getInstance().getIcon(4, null, true, false, true, false);
        QueryHelper.baselinePrivateQueryIcon = IconManager.getInstance().getIcon(2, null, false, false, true, false);
        QueryHelper.baselineSharedQueryIcon = IconManager.getInstance().getIcon(2, null, true, false, true, false);
        QueryHelper.changeRequestPrivateQueryIcon = IconManager.getInstance().getIcon(3, null, false, false, true, false);
        QueryHelper.changeRequestSharedQueryIcon = IconManager.getInstance().getIcon(3, null, true, false, true, false);
        QueryHelper.projectGroupingPrivateQueryIcon = IconManager.getInstance().getIcon(6,
                CcmColors.DEFAULT_PROJECTGROUPING_ICON_COLOR, false, false, true, false);
        QueryHelper.projectGroupingSharedQueryIcon = IconManager.getInstance().getIcon(6,
                CcmColors.DEFAULT_PROJECTGROUPING_ICON_COLOR, true, false, true, false);
        QueryHelper.releasePrivateQueryIcon = IconManager.getInstance().getIcon(11, null, false, false, true, false);
        QueryHelper.releaseSharedQueryIcon = IconManager.getInstance().getIcon(11, null, true, false, true, false);
        QueryHelper.folderPrivateQueryIcon = IconManager.getInstance().getIcon(10, null, false, false, true, false);
        QueryHelper.folderSharedQueryIcon = IconManager.getInstance().getIcon(10, null, true, false, true, false);
        QueryHelper.folderTemplatePrivateQueryIcon = IconManager.getInstance().getIcon(12, null, false, false, true, false);
        QueryHelper.folderTemplateSharedQueryIcon = IconManager.getInstance().getIcon(12, null, true, false, true, false);
        QueryHelper.processRulePrivateQueryIcon = IconManager.getInstance().getIcon(14,
                CcmColors.DEFAULT_PROCESS_RULE_ICON_COLOR, false, false, true, false);
        QueryHelper.processRuleSharedQueryIcon = IconManager.getInstance().getIcon(14,
                CcmColors.DEFAULT_PROCESS_RULE_ICON_COLOR, true, false, true, false);
        QueryHelper.processPrivateQueryIcon = IconManager.getInstance().getIcon(13,
                CcmColors.DEFAULT_PROCESS_ICON_COLOR, false, false, true, false);
        QueryHelper.processSharedQueryIcon = IconManager.getInstance().getIcon(13,
                CcmColors.DEFAULT_PROCESS_ICON_COLOR, true, false, true, false);
        QueryHelper.transferSetPrivateQueryIcon = IconManager.getInstance().getIcon(15, null, false, false, true, false);
        QueryHelper.transferSetSharedQueryIcon = IconManager.getInstance().getIcon(15, null, true, false, true, false);
        QueryHelper.blankIcon = IconManager.getInstance().getIcon(9);

        // The default change request query is added only when the change server is enabled. It is
        // cached as shared and non-editable under the key "My Assigned Change Requests:true". A
        // shared query read later from the database under that name replaces it in the cache.
        if (CcmClient.getContext().isChangeServerEnabled()) {
            try {
                // The modifiable_in condition is added only if we are in a
                // DCM environment.
                String query = CcmClient.getCrRoot().changeRequestUtils().getAssignedToMeQueryString(CcmClient.getContext());
                // The database clause is added only when DCM is initialized and the string does
                // not already contain modifiable_in, so it is never appended twice.
                if ((CcmClient.isDCMInitialized()) && (query.indexOf("modifiable_in") == -1)) {
                    query += " and modifiable_in='%this_database'";
                }
                List<QueryClause> queryClauses = Factories.arrayList();
                // The whole string is stored both as one custom clause and as the query string.
                queryClauses.add(new QueryClause(KEYWORD_CUSTOM, query));
                QueryHelper defaultQuery = new QueryHelper("My Assigned Change Requests", QueryType.CHANGE_REQUEST_QUERY, query,
                        queryClauses, QueryType.OBJECT_QUERY, false, true);
                // The default query is cached as a shared, non-editable query.
                cachedSavedQueries.put(defaultQuery.getKey(), defaultQuery);
            } catch (BusinessLogicException ble) {
                // A failure here is printed, and startup continues without the default query.
                System.err.println(MessageFormat.format(
                        GuiTools.getNotification("UNABLE_TO_GET_CR_QUERY_ERROR"),
                        CcmClient.getPreference("ccm.changerequesttool.name")));
                ble.printStackTrace();
            } catch (ServerCommunicationException sce) {
                System.err.println(MessageFormat.format(
                        GuiTools.getNotification("UNABLE_TO_GET_CR_QUERY_ERROR"),
                        CcmClient.getPreference("ccm.changerequesttool.name")));
                sce.printStackTrace();
            }
        }

        // Initialize queries from the database
        Collection<String> queryAttrs = Factories.arrayList();
        queryAttrs.add(QUERY_NAME);
        queryAttrs.add(QUERY_TYPE);
        queryAttrs.add(QUERY_STRING);
        queryAttrs.add(QUERY_CLAUSES);
        queryAttrs.add(FINDUSE_QUERY_TYPE);
        queryAttrs.add("case_preserved_name");
        try {
            // Shared queries are read first and private ones after. Cache keys differ by the
            // shared flag, so a private query never overwrites a shared one of the same name.
            Collection<SavedQuery> savedQueries = CcmClient.getCmRoot().savedQueryUtils()
                    .getAllSharedQueries(CcmClient.getContext(), queryAttrs);
            if ((savedQueries != null) && (!savedQueries.isEmpty())) {
                for (SavedQuery savedQuery : savedQueries) {
                    // Handle the case where there is an error reading in the query
                    try {
                        // Shared queries from the database are read as not editable, and private
                        // ones as editable.
                        QueryHelper queryHelper = readQueryFromDatabase(savedQuery, false, true);
                        if (queryHelper != null) {
                            cachedSavedQueries.put(queryHelper.getKey(), queryHelper);
                        }
                    } catch (MissingAttributeException maex) {
                        // Just ignore the query, bring up an error,
                        // but make sure that the program will continue
                        // to bring up.
                        MessageManager.getInstance().reportError(maex);
                    }
                }
            }

            // Read the user's private queries.
            Collection<SavedQuery> myQueries = CcmClient.getCmRoot().savedQueryUtils()
                    .getAllMyQueries(CcmClient.getContext(), queryAttrs);
            if ((myQueries != null) && (!myQueries.isEmpty())) {
                for (SavedQuery savedQuery : myQueries) {
                    // Handle the case where there is an error reading in the query
                    try {
                        QueryHelper queryHelper = readQueryFromDatabase(savedQuery, true, false);
                        if (queryHelper != null) {
                            cachedSavedQueries.put(queryHelper.getKey(), queryHelper);
                        }
                    } catch (MissingAttributeException maex) {
                        // Just ignore the query, bring up an error,
                        // but make sure that the program will continue
                        // to bring up.
                        MessageManager.getInstance().reportError(maex);
                    }
                }
            }
        } catch (CcmException e) {
            // A CcmException stops the rest of the loading, so an error while reading shared
            // queries also skips every private query. Queries that are already cached stay.
            CcmClient.getMessageManager().reportError(e);
        }
        // The result is always true; errors are reported rather than returned.
        return true;
    }

    /**
     * Read the query info in from the database and put it in a QueryHelper.
     * 
     * @param query the saved query
     * @param isEditable true - if the query can be edited or deleted
     * @param isShared true - if the query is shared
     * @return the QueryHelper; null if it is a change request query and change requests are not enabled
     * @throws CcmException
     */
    private static QueryHelper readQueryFromDatabase(SavedQuery query, boolean isEditable, boolean isShared)
            throws CcmException {
        // This reads server data, so it must not run on the event dispatch thread.
        GuiTools.assertNotEventDispatchThread();

        ClientSessionContext context = CcmClient.getContext();
        Query<?, ?> mquery = query.getCachedQuery(context);
        QueryType queryType = QueryType.getQueryType(mquery);
        // Get the original finduse query type from the query.
        QueryType finduseQueryType = QueryType.getFinduseQueryType(mquery);

        // case_preserved_name is in the attribute list that initializeClassData requests. When it
        // is absent, the name from getName is used and the gap is logged at INFO.
        Attribute attr = query.getCachedAttributes().get("case_preserved_name");
        String queryName = null;
        if (attr != null) {
            queryName = (String) attr.getValue();
        } else {
            // Fall back on the name and log the missing attribute.
            queryName = query.getName(context);
            Logger.getLogger(QueryHelper.class.getName()).log(Level.INFO, "Query ''{0}'' is missing attribute {1}",
                    new String[] { queryName, "case_preserved_name" });
        }

        List<QueryClause> queryClauses = mquery.getQueryClauses();

        // Make sure that Change Requests are enabled before adding a
        // query that returns Change Requests.
        if (mquery.getReturnType().getName().equals(ChangeRequest.class.getName())
                && !CcmClient.getContext().isChangeServerEnabled()) {
            // Change request queries return null and are not cached while the change server is
            // disabled, the same rule that governs the default change request query.
            return null;
        }

        assert (queryType != null);
        return new QueryHelper(queryName, queryType, mquery.getQueryString(), queryClauses, finduseQueryType, isEditable,
                isShared);
    }

    /**
     * Replace all the keywords in the query string with the current values.
     * 
     * @param queryString the query string to replace the keywords in
     * @return the query string with all of the keywords replaced with the current value
     */
    private static String replaceKeywordsInQueryString(String queryString) {

        // Keys and values pair by index. %user and %owner both become the user name, and %dbid and
        // %this_database both become the DCM id.
        String[] keys = { KEYWORD_USER, KEYWORD_OWNER, KEYWORD_DBID, "%this_database" };
        String dcmid;
        try {
            dcmid = CcmClient.getDBCache().getDCMid();
        } catch (CcmException e) {
            // If the DCM id cannot be read, %dbid and %this_database both become an empty quoted
            // value.
            dcmid = "";
        }
        String[] values = { CcmClient.getContext().getUsername(), CcmClient.getContext().getUsername(), dcmid, dcmid };

        String temp = queryString;

        for (int i = 0; i < keys.length; ++i) {
            // Only keywords inside single quotes are replaced. For example, "owner='%owner'" gets
            // the user name between the quotes, while a bare %owner is left as it is.
            temp = temp.replaceAll("'" + keys[i] + "'", "'" + values[i] + "'");
        }
        return temp;
    }

    /**
     * Get the text for what a query type returns.
     * 
     * @param queryType type of query type
     * @return the text for what a query type returns
     */
    public static String getResultTypeText(QueryType queryType) {
        // Finduse types share the text of the plain type they return, and unlisted types get the
        // unknown text.
        switch (queryType) {
            case PROCESS_RULE_FINDUSE_QUERY:
            case PROCESS_RULE_QUERY:
                return queryReturnsProcessRules;
            case FOLDER_FINDUSE_QUERY:
            case FOLDER_QUERY:
                return queryReturnsFolders;
            case PROJECT_FINDUSE_QUERY:
            case PROJECT_QUERY:
                return queryReturnsProjects;
            case BASELINE_FINDUSE_QUERY:
            case BASELINE_QUERY:
                return queryReturnsBaselines;
            case PROJECT_GROUPING_FINDUSE_QUERY:
            case PROJECT_GROUPING_QUERY:
                return queryReturnsProjectGroupings;
            case OBJECT_QUERY:
                return queryReturnsObjects;
            case TASK_QUERY:
                return queryReturnsTasks;
            case CHANGE_REQUEST_QUERY:
                return queryReturnsChangeRequests;
            case RELEASE_QUERY:
                return queryReturnsReleases;
            case FOLDER_TEMPLATE_QUERY:
                return queryReturnsFolderTemplates;
            case PROCESS_QUERY:
                return queryReturnsProcesses;
            case TRANSFER_SET_QUERY:
                return queryReturnsTransferSets;
            default:
                return queryReturnsUnknown;
        }
    }

}
