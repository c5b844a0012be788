/*
 * Holds ReconnectListener objects and passes each reconnect event to every one of them, in the
 * order they were added. Every method synchronizes on this instance, so adding or removing a
 * listener cannot interleave with a notification, and a listener that throws stops delivery to
 * those after it.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@Version("%full_filespec: ReconnectListenerSupport.java,6:java:J#1 %")
class ReconnectListenerSupport
{
    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    private List listeners = new LinkedList();

    public ReconnectListenerSupport()
    {
    }

    public synchronized void addReconnectListener(ReconnectListener l)
    {
        listeners.add(l);
    }

    public synchronized void removeReconnectListener(ReconnectListener l)
    {
        // Removes only the first entry equal to the argument.
        listeners.remove(l);
    }

    public synchronized void notifyReconnectStarting()
    {
        for (Iterator i = listeners.iterator(); i.hasNext();)
        {
            ReconnectListener r = (ReconnectListener) i.next();
            r.reconnectStarting();
        }
    }

    public synchronized void notifyReconnectFinished()
    {
        for (Iterator i = listeners.iterator(); i.hasNext();)
        {
            ReconnectListener r = (ReconnectListener) i.next();
            r.reconnectFinished();
        }
    }

    /**
     * Triggers the connectionDropped callback on each listener.
     */
    public synchronized void notifyNotConnected()
    {
        for (Iterator i = listeners.iterator(); i.hasNext();)
        {
            ReconnectListener r = (ReconnectListener) i.next();
            r.connectionDropped();
        }
    }
}
