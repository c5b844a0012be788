/*
 * Bootstraps the cache server. init registers the server and context services in the service
 * container, looks the context up by its registered name and version, and initializes it. It keeps
 * the context in a static field that CacheServerHelper and every instance read. Instances register
 * each client cache's per-database file service as that client's remote receiver.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheContext;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceLocator;

@Version("%full_filespec: CacheServerImpl.java,J#5:java:BJ#1 %")
public class CacheServerImpl implements CacheServer {

    private static CacheServerContext localSvrContext;

    public void registerClientCacheContext(ClientCacheContext ccContext) {
        ccContext.getClientCacheService().registerRemoteReceiver(getServerFileService(ccContext.getClientCacheDB()));
    }

    public CacheServerFileService getServerFileService(String clientCacheDb) {

        return localSvrContext.getCacheServerFileService(clientCacheDb);
    }

    public static CacheServerContext getCacheServerContext() {
        return localSvrContext;
    }

    public static void init() throws Exception {
        try {
            ServiceContainer.getContainer().addService(CacheServerImpl.class, CacheServer.class, "1.0", "CacheServer for CCM");
            ServiceContainer.getContainer().addService(CacheServerContextImpl.class, CacheServerContext.class, "1.0", "CacheServerContextService for CCM");
            // The name and version must match the strings passed to addService on the line above.
            localSvrContext = (CacheServerContext) ServiceLocator.locateServiceByName("CacheServerContextService for CCM", "1.0");
            localSvrContext.initializeContext();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
