/*
 * Bridges ReconnectListener to native code: each of the three callbacks calls a same-named private
 * native method, passing the handle supplied at construction.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ReconnectListenerNativeAdapter.java,6:java:J#1 %")
public class ReconnectListenerNativeAdapter implements ReconnectListener
{
    /**
     * Final, so every callback made through this adapter always reaches the same native handle.
     */
    private final long nativePtr;

    public ReconnectListenerNativeAdapter(long nativePtr)
    {
        this.nativePtr = nativePtr;
    }

    private native void reconnectStarting(long nativePtr);

    public void reconnectStarting()
    {
        reconnectStarting(nativePtr);
    }

    private native void reconnectFinished(long nativePtr);

    public void reconnectFinished()
    {
        reconnectFinished(nativePtr);
    }

    private native void connectionDropped(long nativePtr);

    public void connectionDropped()
    {
        connectionDropped(nativePtr);
    }
}
