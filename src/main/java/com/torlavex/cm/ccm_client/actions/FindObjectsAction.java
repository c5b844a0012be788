/*
 * Supplies the object query to the inherited find behaviour by overriding getQuery, which returns
 * a new QueryHelper on each call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action to display a query for finding objects
 */
@Version("%full_filespec: FindObjectsAction.java,17:java:J#1 %")
public class FindObjectsAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        // A fresh helper of the object query type is built per call.
        return new QueryHelper(QueryType.OBJECT_QUERY);
    }
}
