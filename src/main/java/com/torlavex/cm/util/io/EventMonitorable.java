package com.torlavex.cm.util.io;

/**
 * Any object recognized as the EventMonitorable can add/remove an event monitor
 * on it.
 */
public interface EventMonitorable<S,E>
{
	/**Add event monitor for handling this monitorable event.*/
    public void addMonitor(EventMonitor<S,E> monitor);

    /**Remove the event monitor from the monitorable event.*/
    public void removeMonitor(EventMonitor<S,E> monitor);
}
