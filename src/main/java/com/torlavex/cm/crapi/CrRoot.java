package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;

/**
 * The CR Root creates & maintains a repository of all the top-level 
 * Change Request API entry points.
 * 
 */
@Version("%full_filespec: CrRoot.java,J#7:java:UJ#1 %")
public interface CrRoot {
  
  // ***** CONSTANTS *****
  public static final int DEFAULT_TIMEOUT = 1000 * 60 * 2; // default timeout is 2 minutes

  /**
   * On every call, return the most up-to-date version of the change request utilities 
   * instance available.
   * @return change request utilities instance.
   */
  public abstract ChangeRequestUtils changeRequestUtils();

}
