package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

/**
 * A progress message broadcaster sends notifications about the progress
 * of an operation in the form of free-format string messages to registered
 * listeners.
 */
@Version("%full_filespec: ProgressMessageBroadcaster.java,4:java:J#1 %")
public interface ProgressMessageBroadcaster
{
    /**
     * Register the specified listener.
     * @param l the listener
     */
    public void addProgressMessageListener(MessageListener l);
    
    /**
     * Unregister the specified listener.
     * @param l the listener
     */
    public void removeProgressMessageListener(MessageListener l);
}
