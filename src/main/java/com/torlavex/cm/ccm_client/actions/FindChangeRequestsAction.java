/*
 * Ties the change request find action to the change server flag in the client context. The
 * constructor, the enabled check and the privilege check all read that same flag, and getQuery
 * supplies a fresh change request query.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;

/**
 * Action to display a query for finding change requests
 */
@Version("%full_filespec: FindChangeRequestsAction.java,J#16:java:UJ#1 %")
public class FindChangeRequestsAction extends FindAction {

    private static final long serialVersionUID = 1L;

    public FindChangeRequestsAction() {
        // The flag is read once at construction and passed to the superclass; the overrides below
        // re-read it on every call.
        super(CcmClient.getContext().isChangeServerEnabled());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldBeEnabled() {
        return CcmClient.getContext().isChangeServerEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAllowedByPrivileges() {
        // Privileges are not consulted: while the change server is disabled this returns false
        // whatever the user's rights.
        return CcmClient.getContext().isChangeServerEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected QueryHelper getQuery() {
        return new QueryHelper(QueryType.CHANGE_REQUEST_QUERY);
    }
}
