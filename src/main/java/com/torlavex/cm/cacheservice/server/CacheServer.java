package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cacheservice.client.ClientCacheContext;

/**
 * Implementations of this interface register client cache contexts and
 * provide file services per database.
 * 
 */
@Version("%full_filespec: CacheServer.java,2:java:BJ#1 %")
public interface CacheServer
{
  /**
   * Registers a client cache context with this server.
   */
  public void registerClientCacheContext(ClientCacheContext clientCacheContext);
  /**
   * Returns the file service for the given database identifier.
   */
  public CacheServerFileService getServerFileService(String dbIdentifier);
}
