/*
 * Supplies the baseline query to the inherited find behaviour by overriding getQuery. Each call
 * builds a new QueryHelper, so no query object is shared between calls.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action to display a query for finding baselines
 */
@Version("%full_filespec: FindBaselinesAction.java,J#13:java:UJ#1 %")
public class FindBaselinesAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        // A new helper is created per call from the baseline query type.
        return new QueryHelper(QueryType.BASELINE_QUERY);
    }
}
