/*
 * Holds the cache server's shared parts: a configuration, a lock service, a repository size
 * monitor, and one file service per client cache database. initializeContext must run before the
 * first three getters return anything but null, and CacheServerImpl.init calls it right after
 * locating this context. File services are created lazily on first request and reused after that.
 */
package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: CacheServerContextImpl.java,J#5:java:BJ#1 %")
public class CacheServerContextImpl implements CacheServerContext {

    /**
     * Static, so every context instance shares the same file services, keyed by client cache
     * database name.
     */
    private static Map<String, CacheServerFileService> serverFileService;

    private boolean amIInializedOnce = false;

    private CacheServerConfiguration cacheConfig;

    private CacheServerLockService lockService;
    
    private CacheServerSizeMonitor cacheServerSizeMonitor;    

    static {
        serverFileService = new HashMap<String, CacheServerFileService>();
    }

    public CacheServerConfiguration getCacheServerConfiguration() {
        return cacheConfig;
    }

    public CacheServerLockService getCacheServerLockService() {
        return lockService;
    }

    public CacheServerFileService getCacheServerFileService(String clientCacheDb) {
        try {
            // Lookup and creation happen under the map's monitor, so two callers asking for the
            // same database get the same service. Any failure while creating it is printed and
            // reaches the caller as a bare NullPointerException.
            synchronized (serverFileService) {
            if (serverFileService.get(clientCacheDb) == null) {
                serverFileService.put(
                        clientCacheDb,
                        ClientCacheFileTransferUtils.createCustomFileReceiveService(
                                new CacheServerFileReceiver(), clientCacheDb));
            }
            return serverFileService.get(clientCacheDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new NullPointerException();
        }
    }

    @Override
    public void initializeContext()throws CcmFileException, CacheFilePermissionException {
        if (!amIInializedOnce) {
			cacheConfig = new CacheServerConfigurationImpl();
			lockService = new CacheServerLockServiceImpl();
            
            cacheServerSizeMonitor = CacheServerSizeMonitor.getInstance(cacheConfig);
            cacheServerSizeMonitor.startMonitor();
			
			amIInializedOnce = true;

		}
    }
    public CacheServerSizeMonitor getCacheServerSizeMonitor() {
        return cacheServerSizeMonitor;
    }	
}
