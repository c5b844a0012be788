package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

/**
 * A message broadcaster sends messages to registered listeners.
 */
@Version("%full_filespec: MessageBroadcaster.java,7:java:J#1 %")
public interface MessageBroadcaster
{
    /**
     * Register the specified listener.
     * @param l the listener
     */
    public void addMessageListener(MessageListener l);
        
    /**
     * Unregister the specified listener.
     * @param l the listener
     */
    public void removeMessageListener(MessageListener l);
}
