/*
 * Supplies the project grouping query to the inherited find behaviour by overriding getQuery,
 * which returns a new QueryHelper each time.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action to display a query for finding project groupings
 */
@Version("%full_filespec: FindProjectGroupingsAction.java,J#11:java:UJ#1 %")
public class FindProjectGroupingsAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        // A fresh helper of the project grouping query type is created on every call.
        return new QueryHelper(QueryType.PROJECT_GROUPING_QUERY);
    }
}
