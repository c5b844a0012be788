/*
 * Lists releases through the shared list executor. The constructor names the format preference,
 * the generator turns the component, active and inactive options into query clauses, and
 * performQuery sends the resulting query string to releaseUtils.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The implementation of the {@link CommandExecutor} interface for
 * releases, to implement the behavior of the `list` command for releases.
 */
@Version("%full_filespec: ReleaseListCommandExecutor.java,UJ#13:java:BJ#1 %")

class ReleaseListCommandExecutor extends AbstractListCommandExecutor<Release> {

    /**
     * The LinkedHashMap keeps the clauses in insertion order. The component entry is a template
     * with two placeholders, while the active and inactive entries are fixed clauses.
     */
    private static final Map<String, String> OPTION_QUERY_CLAUSE_MAP = new LinkedHashMap<String, String>();
    static {
        OPTION_QUERY_CLAUSE_MAP.put(ReleaseConstants.COMPONENT_NAME_OPTION_ID, "component_name{0}''{1}''");
        OPTION_QUERY_CLAUSE_MAP.put(ReleaseConstants.ACTIVE_OPTION_ID, "active=TRUE");
        OPTION_QUERY_CLAUSE_MAP.put(ReleaseConstants.INACTIVE_OPTION_ID, "active=FALSE");
    }
    
    ReleaseListCommandExecutor() {
        super("ccm.cli.release.list.format"); //$NON-NLS-1$
    }
    
    @Override
    QueryExpressionGenerator getQueryExpressionGenerator() {
        // A new generator is created on each call, all of them over the same static map.
        return new QueryExpressionGenerator(OPTION_QUERY_CLAUSE_MAP);
    }
    
    @Override
    Collection<Release> performQuery(ClientSessionContext sessionContext, String queryString, Collection<String> attrNames) throws CcmException {
        return CliUtils.getCmRoot().releaseUtils().query(sessionContext, queryString, attrNames);
    }

}
