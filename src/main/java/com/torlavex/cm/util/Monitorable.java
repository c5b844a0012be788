package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * An object that can be monitored.
 */
@Version("%full_filespec: Monitorable.java,2:java:J#1 %")
public interface Monitorable {
    /**
     * Add a monitor to respond to events.
     * Multiple instances of the same monitor may be added.
     * @param monitor to add. If null, nothing happens.
     */
    void addMonitor(Monitor monitor);
    /**
     * Remove a monitor from an object.  Remove all instances of the specified monitor.  If a monitor has been
     * added multiple times, all those instances will be removed. 
     * @param monitor to remove.  If null, nothing happens.
     */
    void removeMonitor(Monitor monitor);
}
