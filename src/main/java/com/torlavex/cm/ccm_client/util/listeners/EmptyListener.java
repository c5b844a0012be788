/*
 * Shared no-op SelectionListener: both callbacks ignore their events, and the private constructor
 * leaves INSTANCE as the only instance, usable wherever a listener is required but nothing should
 * happen.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;

@Version("%full_filespec: EmptyListener.java,2:java:J#1 %")
public final class EmptyListener implements SelectionListener {

    private EmptyListener() {
        // Prevent instantiation
    }

    public static final SelectionListener INSTANCE = new EmptyListener();

    @Override
    public void selectionAdded(SelectionEvent e) {
        // do nothing
    }

    @Override
    public void selectionSet(SelectionEvent e) {
        // do nothing
    }

}
