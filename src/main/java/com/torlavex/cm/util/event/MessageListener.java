package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

/**
 * A message listener registers interest in receiving system messages such as
 * status and diagnostic messages.
 */
@Version("%full_filespec: MessageListener.java,11:java:J#1 %")
public interface MessageListener extends CloseableListener
{
    /**
     * Notification handler to receive messages.
     */
    public void messageReceived(String message);
}
