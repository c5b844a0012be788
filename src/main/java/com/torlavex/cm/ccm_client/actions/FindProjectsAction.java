/*
 * Supplies the project query to the inherited find behaviour by overriding getQuery, which builds
 * a new QueryHelper on each call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action to display a query for finding projects
 */
@Version("%full_filespec: FindProjectsAction.java,16:java:J#1 %")
public class FindProjectsAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        // A fresh helper of the project query type is returned per call.
        return new QueryHelper(QueryType.PROJECT_QUERY);
    }
}
