/*
 * Callback contract for selection changes with two notifications, selectionAdded and selectionSet,
 * plus a nested shared no-op implementation.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;

import java.util.EventListener;

@Version("%full_filespec: SelectionListener.java,9:java:J#1 %")
public interface SelectionListener extends EventListener {
    void selectionAdded(SelectionEvent event);
    void selectionSet(SelectionEvent event);

    /**
     * Singleton no-op implementation: both methods ignore their events and the private constructor
     * keeps INSTANCE the only instance.
     */
    public static final class EmptySelectionListener implements SelectionListener {
        public static final SelectionListener INSTANCE = new EmptySelectionListener();

        private EmptySelectionListener() {
            // Prevent instantiation
        }

        @Override
        public void selectionAdded(SelectionEvent e) {
            // do nothing
        }

        @Override
        public void selectionSet(SelectionEvent e) {
            // do nothing
        }

    }

}
