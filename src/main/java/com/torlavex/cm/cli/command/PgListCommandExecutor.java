/*
 * Lists project groupings that match optional owner, release and purpose filters. The base class
 * is given the preference key for its default output format. It also gets a query generator built
 * from the option-to-clause map, and it runs the query through the project grouping utilities.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

@Version("%full_filespec: PgListCommandExecutor.java,UJ#14:java:UJ#1 %")
public class PgListCommandExecutor extends AbstractListCommandExecutor<ProjectGrouping>
{

  /**
   * A LinkedHashMap keeps the owner, release, purpose insertion order for any code that iterates
   * it.
   */
  private static final Map<String, String> OPTION_QUERY_CLAUSE_MAP;
  static
  {
    OPTION_QUERY_CLAUSE_MAP = new LinkedHashMap<String, String>();
    OPTION_QUERY_CLAUSE_MAP.put( PgConstants.PG_LIST_OWNER_OPTION_ID, "owner{0}''{1}''" );
    OPTION_QUERY_CLAUSE_MAP.put( PgConstants.PG_LIST_RELEASE_OPTION_ID, "release{0}''{1}''" );
    // Unlike the owner and release patterns, the purpose pattern uses only placeholder {1}, so
    // whatever fills {0} has no effect on it.
    OPTION_QUERY_CLAUSE_MAP.put( PgConstants.PG_LIST_PURPOSE_OPTION_ID, "has_purpose(''{1}'')" );
  }

  PgListCommandExecutor()
  {
    super( "ccm.cli.pg.list.format" );
  }

  @Override
  QueryExpressionGenerator getQueryExpressionGenerator()
  {
    return new QueryExpressionGenerator( OPTION_QUERY_CLAUSE_MAP );
  }

  @Override
  Collection<ProjectGrouping> performQuery( ClientSessionContext clientSessionContext, String queryString, Collection<String> additionalFields ) throws CcmException
  {
    // Passes additionalFields through so the query also fetches the fields the output format
    // needs.
    return CliUtils.getCmRoot().projectGroupingUtils().queryProjectGroupings( clientSessionContext, queryString, additionalFields );
  }

}
