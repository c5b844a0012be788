package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * Proxy interface to access a Synergy Included Change Request.
 * 
 */
@Version("%full_filespec: IncludedChangeRequest.java,BJ#10:java:J#1 %")
public interface IncludedChangeRequest extends ChangeRequest {

  /**
   * Returns whether this change request was fully included.
   * @return true if fully included, false otherwise.
   */
  public abstract boolean isFullyIncluded();
  
  /**
   * Gets the source of this change request.
   * @return the source object.
   */
  public abstract ControlledObject getSource();
}
