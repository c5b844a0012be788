/*
 * Callback contract with two notifications, updateChoices and refreshChoices, each carrying a
 * ChoicesUpdatedEvent; implementers must handle both.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;

import java.util.EventListener;

@Version("%full_filespec: ChoicesListener.java,J#7:java:UJ#1 %")
public interface ChoicesListener extends EventListener {
    void updateChoices(ChoicesUpdatedEvent event);
    void refreshChoices(ChoicesUpdatedEvent event);
}
