package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;

/**
 * Listens to reconnect events.  The methods are called in the following order:
 * <ol>
 *   <li>reconnectStarting</li>
 *   <li>either reconnectFinished or connectionDropped</li>
 * </ol>
 *
 */
@Version("%full_filespec: ReconnectListener.java,6:java:J#1 %")
public interface ReconnectListener
{
    /** Called before the CCM server is reconnected */
    public void reconnectStarting();

    /** Called after the CCM server is reconnected successfully */
    public void reconnectFinished();

    /**
     * Called when the CCM server reconnect fails and the connection
     * to the CCM server is dropped.
     */
    public void connectionDropped();
}
