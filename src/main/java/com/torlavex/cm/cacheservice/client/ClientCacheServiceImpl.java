/*
 * Implements ClientCacheService by passing the received server file service straight to
 * ClientCache's static setRemoteFileService.
 */
package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.server.CacheServerFileService;

@Version("%full_filespec: ClientCacheServiceImpl.java,2:java:BJ#1 %")
public class ClientCacheServiceImpl implements ClientCacheService {

	public void registerRemoteReceiver(CacheServerFileService cacheFileService) {
		ClientCache.setRemoteFileService(cacheFileService);
	}
}
