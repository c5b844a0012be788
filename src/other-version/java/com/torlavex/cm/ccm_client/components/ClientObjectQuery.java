/*
 * Runs a client query by choosing the API query object that matches the query's type. It copies
 * the clauses and query string into that object and executes it with the attributes to fetch now.
 * The results are mapped to cached ClientObject wrappers. Change requests go through a separate
 * API that takes only the query string. A type with no case trips an assertion, and when
 * assertions are disabled it yields an empty collection.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.Query;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

@Version("%full_filespec: ClientObjectQuery.java,J#19:java:UJ#1 %")
public class ClientObjectQuery extends ClientQuery<ClientObject>
{
    public ClientObjectQuery(QueryHelper queryHelper, Collection<String> attrNames, Collection<String> initialAttrNames,
            QueryCallbackInterface qci, ErrorSupport errorSupport)
    {
        super(queryHelper, attrNames, initialAttrNames, qci, errorSupport);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<ClientObject> doQuery() throws CcmException
    {
        // Logs the full query text at finest level before it runs.
        Logger.getLogger(ClientObjectQuery.class.getName()).finest(query.toString());

        Collection<ClientObject> result = null;
        switch (query.getQueryType())
        {
            case OBJECT_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getVersionedObjectQuery());
                break;
            case PROJECT_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getProjectQuery());
                break;
            case TASK_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getTaskQuery());
                break;
            case BASELINE_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getBaselineQuery());
                break;
            case PROJECT_GROUPING_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getProjectGroupingQuery());
                break;
            case CHANGE_REQUEST_QUERY:
                // Change requests are queried by query string alone; the clauses are not passed to
                // this API.
                Collection crs =
                        CcmClient.getCrRoot().changeRequestUtils().queryObjects(CcmClient.getContext(), query.getQueryString(),
                                fetchNowAttributeNames);
                result = ClientObjectCache.getClientObjects(ClientObject.class, crs);
                break;
            case FOLDER_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getFolderQuery());
                break;
            case RELEASE_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getReleaseQuery());
                break;
            case PROCESS_RULE_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getProcessRuleQuery());
                break;
            case FOLDER_TEMPLATE_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getFolderTemplateQuery());
                break;
            case PROCESS_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getProcessQuery());
                break;
			case TRANSFER_SET_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getTransferSetQuery());
				break;
            case DATABASE_DEFINITION_QUERY:
                result = performQuery(CcmClient.getCmRoot().queryUtils().getDcmDatabaseDefinitionQuery());
                break;
            // Reached only for a type with no case above. With assertions disabled, the query
            // returns an empty list instead of failing.
            default:
                assert false : "Unexpected query type: " + query.getQueryType().name();
                result = Collections.emptyList();
                break;
        }
        return result;
    }

    /**
     * Shared path for every API query type. Clauses and query string are set before execute, so
     * the API query runs the client's criteria and returns fetchNowAttributeNames with each
     * result.
     */
    private <T extends ControlledObject> Collection<ClientObject> performQuery(Query<ClientSessionContext, T> apiQuery) throws CcmException
    {
        apiQuery.setQueryClauses(query.getQueryClauses());
        apiQuery.setQueryString(query.getQueryString());

        List<T> result = apiQuery.execute(CcmClient.getContext(), fetchNowAttributeNames);
        return ClientObjectCache.getClientObjects(ClientObject.class, result);
    }
}
