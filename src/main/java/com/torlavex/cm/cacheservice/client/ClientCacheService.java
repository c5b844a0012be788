/*
 * Declares the callback that hands a CacheServerFileService to the client side.
 */
package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.server.CacheServerFileService;

@Version("%full_filespec: ClientCacheService.java,2:java:BJ#1 %")
public interface ClientCacheService {
	public void registerRemoteReceiver(CacheServerFileService cacheFileService);
}
