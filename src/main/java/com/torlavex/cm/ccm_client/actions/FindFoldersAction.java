/*
 * Supplies the folder query to the inherited find behaviour by overriding getQuery, which builds a
 * new QueryHelper on each call.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action to display a query for finding folders
 */
@Version("%full_filespec: FindFoldersAction.java,11:java:J#1 %")
public class FindFoldersAction extends FindAction {

    public static final long serialVersionUID = 1;

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        // A fresh helper of the folder query type is returned per call.
        return new QueryHelper(QueryType.FOLDER_QUERY);
    }
}
