/*
 * Callback contract with paired paneShown and paneHidden notifications, each carrying a PaneEvent;
 * implementers receive both.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.PaneEvent;

import java.util.EventListener;

@Version("%full_filespec: PaneListener.java,8:java:J#1 %")
public interface PaneListener extends EventListener {
    void paneShown(PaneEvent event);
    void paneHidden(PaneEvent event);
}
