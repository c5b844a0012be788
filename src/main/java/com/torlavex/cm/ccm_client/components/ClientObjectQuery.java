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

/**
 * A query for returning a collection of ClientObject from the CM client based on what kind of query is
 * done.
 */
@Version("%full_filespec: ClientObjectQuery.java,J#17:java:UJ#1 %")
public class ClientObjectQuery extends ClientQuery<ClientObject>
{
  /**
   * Constructor, sets query to be performed.
   * 
   * @param queryHelper The query to be performed.
   * @param fetchNowAttributeNames Names of attributes to be fetched by the query.
   * @param fetchLaterAttributeNames Names of attributes to be fetched later.
   * @param qci When the query is finished processing, notification of delivery is returned through this
   *          callback.
   * @param errorSupport Error support alerts to error that may occur during the query process.
   */
  public ClientObjectQuery( final QueryHelper queryHelper,
                            final Collection<String> fetchNowAttributeNames,
                            final Collection<String> fetchLaterAttributeNames,
                            final QueryCallbackInterface qci,
                            final ErrorSupport errorSupport )
  {
    super( queryHelper, fetchNowAttributeNames, fetchLaterAttributeNames, qci, errorSupport );
  }

  /**
   * @see com.torlavex.cm.ccm_client.components.ClientQuery#doQuery()
   */
  @Override
  public Collection<ClientObject> doQuery() throws CcmException
  {
    Collection<ClientObject> queryResults = null;
    // Each query type gets a new API query of the matching kind. All of them except change
    // requests go through performQuery.
    switch ( query.getQueryType() )
    {
      case OBJECT_QUERY:
      {
        queryResults =
            performQuery( CcmClient.getCmRoot().queryUtils().getVersionedObjectQuery() );
        break;
      }
      case PROJECT_QUERY:
      {
        queryResults = performQuery( CcmClient.getCmRoot().queryUtils().getProjectQuery() );
        break;
      }
      case TASK_QUERY:
      {
        queryResults = performQuery( CcmClient.getCmRoot().queryUtils().getTaskQuery() );
        break;
      }
      case BASELINE_QUERY:
      {
        queryResults = performQuery( CcmClient.getCmRoot().queryUtils().getBaselineQuery() );
        break;
      }
      case PROJECT_GROUPING_QUERY:
      {
        queryResults =
            performQuery( CcmClient.getCmRoot().queryUtils().getProjectGroupingQuery() );
        break;
      }
      case CHANGE_REQUEST_QUERY:
      {
        // Change requests use the change request root and only the query string. Clauses set on
        // the helper are not passed.
        final Collection queryResultsCR =
            CcmClient.getCrRoot().changeRequestUtils()
                                 .queryObjects( CcmClient.getContext(),
                                                query.getQueryString(),
                                                fetchNowAttributeNames );
        queryResults =
            ClientObjectCache.getClientObjects( ClientObject.class, queryResultsCR );
        break;
      }
      case FOLDER_QUERY:
      {
        queryResults = performQuery( CcmClient.getCmRoot().queryUtils().getFolderQuery() );
        break;
      }
      case RELEASE_QUERY:
      {
        queryResults = performQuery( CcmClient.getCmRoot().queryUtils().getReleaseQuery() );
        break;
      }
      case PROCESS_RULE_QUERY:
      {
        queryResults =
            performQuery( CcmClient.getCmRoot().queryUtils().getProcessRuleQuery() );
        break;
      }
      case FOLDER_TEMPLATE_QUERY:
      {
        queryResults =
            performQuery( CcmClient.getCmRoot().queryUtils().getFolderTemplateQuery() );
        break;
      }
      case PROCESS_QUERY:
      {
        queryResults = performQuery( CcmClient.getCmRoot().queryUtils().getProcessQuery() );
        break;
      }
      case TRANSFER_SET_QUERY:
      {
        queryResults =
            performQuery( CcmClient.getCmRoot().queryUtils().getTransferSetQuery() );
        break;
      }
      case DATABASE_DEFINITION_QUERY:
      {
        queryResults =
            performQuery( CcmClient.getCmRoot().queryUtils().getDcmDatabaseDefinitionQuery() );
        break;
      }
      default:
        // The assertion fires only when assertions are enabled. Otherwise an unknown type quietly
        // gives an empty result.
        assert false : "Unexpected query type: " + query.getQueryType().name();
        queryResults = Collections.<ClientObject> emptyList();
        break;
    }
    return queryResults;
  }

  /**
   * Performs the appropriate query to fetch collection of CM objects based on the type of query
   * performed.
   * 
   * @param query The query to be performed.
   * @return A list of client objects.
   * @throws CcmException Thrown if the query has issues.
   */
  private <T extends ControlledObject> Collection<ClientObject> performQuery( final Query<ClientSessionContext, T> query )
    throws CcmException
  {
    // The parameter hides the field, so this.query is the helper whose clauses and string are
    // copied into the new API query.
    query.setQueryClauses( this.query.getQueryClauses() );
    query.setQueryString( this.query.getQueryString() );
    // fetchNowAttributeNames are read in the same request. The results are turned into cached
    // client wrappers.
    final List<T> queryResults = query.execute( CcmClient.getContext(), fetchNowAttributeNames );
    return ClientObjectCache.getClientObjects( ClientObject.class, queryResults );
  }
}
