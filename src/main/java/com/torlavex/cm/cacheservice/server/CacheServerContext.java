package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;

/**
 * This interface describes a way to access the components active in the cache
 * server.
 */

@Version("%full_filespec: CacheServerContext.java,J#6:java:BJ#1 %")
public interface CacheServerContext
{
  /**
   * Initialize the context.
   * 
   * @throws CcmFileException
   *           - in the case that the cache repository directory cannot be created
   * @throws CacheFilePermissionException
   *           - in the case that the permissions on the cache repository
   *           cannot be set
   */
  public void initializeContext() throws CcmFileException, CacheFilePermissionException;
  
  /**
   * Settings such as the repository root, cache limits and timeouts.
   */
  public CacheServerConfiguration getCacheServerConfiguration();

  public CacheServerLockService getCacheServerLockService();
  
  /**
   * File service for one database, named by dbIdentifier.
   */
  public CacheServerFileService getCacheServerFileService(final String dbIdentifier);

  /**
   * Monitor that tracks the cache's size.
   */
  public CacheServerSizeMonitor getCacheServerSizeMonitor();
}
