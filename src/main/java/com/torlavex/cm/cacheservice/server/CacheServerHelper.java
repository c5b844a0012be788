/*
 * Static shortcuts to the context stored by CacheServerImpl and to its lock service and
 * configuration. Until CacheServerImpl.init has run, getCacheServerContext returns null and the
 * other two throw NullPointerException.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CacheServerHelper.java,J#3:java:BJ#1 %")
public final class CacheServerHelper {
    
    private CacheServerHelper() {
    }

    public static CacheServerLockService getCacheServerLockService() {
        return getCacheServerContext().getCacheServerLockService();
    }

    public static CacheServerContext getCacheServerContext() {
        return CacheServerImpl.getCacheServerContext();
    }

    public static CacheServerConfiguration getCacheServerConfiguration() {
        return getCacheServerContext().getCacheServerConfiguration();
    }
}
