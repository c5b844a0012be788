package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;

import java.util.EventListener;

/**
 * A class implementing {@link CrToolTaskAttributeUpdateListener} can be notified of updates
 * to CM tasks.
 */
@Version("%full_filespec: CrToolTaskAttributeUpdateListener.java,1:java:J#1 %")
public interface CrToolTaskAttributeUpdateListener extends EventListener{

  /**
   * Called after a task attribute has been updated.
   *
   * @param event
   *          The notification event to process.
   */
  public void update(CrToolTaskAttributeUpdateEvent event);

}
