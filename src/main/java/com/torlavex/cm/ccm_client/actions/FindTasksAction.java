/*
 * Supplies the task query to the inherited find behaviour by overriding getQuery, which builds a
 * new QueryHelper on each call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action executed when executing the Find Tasks query.
 */
@Version("%full_filespec: FindTasksAction.java,17:java:J#1 %")
public class FindTasksAction extends FindAction {

    private static final long serialVersionUID = 1L;

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        // A fresh helper of the task query type is created per call.
        return new QueryHelper(QueryType.TASK_QUERY);
    }
}
