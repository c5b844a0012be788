/*
 * Callback contract for receiving activity reports as ActivityEvent objects through the standard
 * Java listener model.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.ActivityEvent;

import java.util.EventListener;

@Version("%full_filespec: ActivityListener.java,6:java:J#1 %")
public interface ActivityListener extends EventListener {
    void activityReport(ActivityEvent event);
}
