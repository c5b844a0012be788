package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.server.CacheServerFileService;
import com.torlavex.cm.cvm.CVMContext;

/**
 * create Client Cache, holds the remoteFileService
 */
@Version("%full_filespec: ClientCache.java,2:java:BJ#1 %")
public class ClientCache {

    /**
     * Static, so every ClientCache in the JVM shares one remote service. It stays null until
     * setRemoteFileService is called.
     */
    private static CacheServerFileService remoteFileService = null;
    private ClientCacheContext clientCacheContext;

    /**
     * Associate the cache with the cvm that uses it.
     * @param context CVM context
     * @param userName user name
     * @param dbName DB name
     */
    ClientCache(CVMContext context, String userName, String dbName) {
        // Building the context registers the cache services as a side effect, so each constructor
        // call registers them again.
        this.clientCacheContext = new ClientCacheContext(context, userName, dbName);
    }

    /**
     * Get the client cache context from ClientCache Object
     * @return ClientCacheContext
     */
    public ClientCacheContext getClientCacheContext() {
        return clientCacheContext;
    }

    /**
     * Remote file service.
     * @return remote file service.
     */
    protected static CacheServerFileService getRemoteFileService() {
        return remoteFileService;
    }

    /**
     * set remote file service.
     * @param remoteFileService remote file service
     */
    protected static void setRemoteFileService(CacheServerFileService remoteFileService) {
        // Replaces the service for all instances. Callers that read it later see the new value.
        ClientCache.remoteFileService = remoteFileService;
    }

    /**
     * initialize the Client Cache client
     * @return the new ClientCache
     */
    public static ClientCache initClientCache(CVMContext context, String userName, String dbName) {
        // Creates a new instance on every call and never reuses an existing one.
        return new ClientCache(context, userName, dbName);
    }
}
