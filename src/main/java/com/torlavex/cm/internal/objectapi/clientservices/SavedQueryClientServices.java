/*
 * Client-side saved query that forwards reads, renames, sharing and query updates to a server
 * proxy, and adds a lazily filled local copy of the query. getCachedQuery fills that copy through
 * getQuery on first use, and resetCachedQuery refreshes it on demand.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.SavedQuery;

/**
 * Supports {@link SavedQuery} objects on the client side.
 */
public class SavedQueryClientServices extends CmObjectClientServices implements SavedQuery {

    private static final long serialVersionUID = 1L;
    private SavedQuery serviceProxy;
    /**
     * Set only by resetCachedQuery; setQuery and rename leave it unchanged, so after setQuery a
     * caller must call resetCachedQuery before getCachedQuery shows the new query.
     */
    private Query<?, ?> cachedQuery;

    public SavedQueryClientServices(SavedQuery serviceProxy) {
        super(serviceProxy);
        this.serviceProxy = serviceProxy;
    }

    @Override
    public Query<?, ?> getQuery(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

        return serviceProxy.getQuery(context);
    }

    @Override
    public boolean isShared(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

        return serviceProxy.isShared(context);
    }

    @Override
    public void rename(ClientSessionContext context, String newName) throws BusinessLogicException, ServerCommunicationException {

        serviceProxy.rename(context, newName);
    }

    @Override
    public void setQuery(ClientSessionContext context, Query<?, ?> newQuery) throws BusinessLogicException, ServerCommunicationException {

        serviceProxy.setQuery(context, newQuery);
    }

    @Override
    public void share(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {

        serviceProxy.share(context);
    }

    //TODO: add thread-safety, maybe a read-write lock??
    @Override
    public Query<?, ?> getCachedQuery(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // The null test is the only fill condition: if getQuery returns null, each later call asks
        // the proxy again.
        if (cachedQuery == null) {
            resetCachedQuery(context);
        }
        return cachedQuery;
    }

    /**
     * Overwrites the cache unconditionally with a fresh getQuery result.
     */
    public void resetCachedQuery(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        cachedQuery = getQuery(context);
    }
}
