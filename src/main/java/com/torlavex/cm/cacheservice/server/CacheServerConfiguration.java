package com.torlavex.cm.cacheservice.server;

import com.torlavex.cm.annotations.Version;

import java.io.IOException;

/**
 * This class describes the general configuration of a CacheServer.
 */

@Version("%full_filespec: CacheServerConfiguration.java,J#7:java:BJ#1 %")
public interface CacheServerConfiguration
{

  /**
   * Severity used when the cache size limit is exceeded; the implementation defaults to WARNING.
   */
  public enum CacheSizeLimitErrorReport
  {
    WARNING, ERROR;
  };

  /*
   * Get root folder where this cache server will store its repositories.
   * 
   * @return local directory
   */
  public String getRepositoryRoot();

  /**
   * Directory for one database under the repository root.
   */
  public String getDBRoot(String dbIdentifier);

  /**
   * Full path of an object's file; create makes missing directories on the way.
   */
  public String getObjectAbsoluteFilePath(String dbIdentifier, String objectId, boolean create)
      throws IOException;

  public long getCacheSizeLimit();
  
  public int getCacheExpiryDays();

  public long getCacheSizeMonitorTimer();

  public CacheSizeLimitErrorReport getCacheSizeLimitErrorReportType();
  
  public long getFileReadTimeout();

  public String getCacheServerPatchLevel();
}
