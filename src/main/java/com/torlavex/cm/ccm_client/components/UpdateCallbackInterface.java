package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Receives the outcome of an update: completion, successful or not, via updateCallback, or
 * cancellation before completion via updateCancel.
 */
@Version("%full_filespec: UpdateCallbackInterface.java,6:java:J#1 %")
public interface UpdateCallbackInterface {
  /**
   * Called when the update has run to completion.
   * 
   * @param hasErrors if true, the update failed with an error
   */
  void updateCallback(boolean hasErrors);

  /**
   * Called when the update has been cancelled, before completion.
   * 
   * @param cancel the cancel flag
   */
  void updateCancel(boolean cancel);
}
