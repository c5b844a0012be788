package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;

import java.util.EventListener;

/**
 * A class implementing {@link CrToolRelationshipListener} can be notified of new
 * or removed relationships between a Change Request record and a CM task.
 */
@Version("%full_filespec: CrToolRelationshipListener.java,1:java:J#1 %")
public interface CrToolRelationshipListener extends EventListener{

  /**
   * Called after the relationship has been related successfully.
   * 
   * @param event
   *          The notification event to process.
   */
  public void relate(CrToolRelationshipEvent event);

  /**
   * Called after the relationship has been unrelated successfully.
   * 
   * @param event
   *          The notification event to process.
   */
  public void unrelate(CrToolRelationshipEvent event);

}
