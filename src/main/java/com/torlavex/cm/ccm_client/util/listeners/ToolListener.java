/*
 * Callback contract for a single toolExecuted notification that takes a plain EventObject.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;

import java.util.EventListener;
import java.util.EventObject;

@Version("%full_filespec: ToolListener.java,5:java:J#1 %")
public interface ToolListener extends EventListener {
    void toolExecuted(EventObject event);
}
