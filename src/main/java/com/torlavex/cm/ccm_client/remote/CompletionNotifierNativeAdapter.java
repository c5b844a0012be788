/*
 * Exports a CompletionNotifier over RMI and forwards each completion, with its code, to native
 * code along with a stored handle.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

@Version("%full_filespec: CompletionNotifierNativeAdapter.java,5:java:J#1 %")
public class CompletionNotifierNativeAdapter
    extends UnicastRemoteObject
    implements CompletionNotifier
{
    /**
     * Opaque handle that is never read in Java; it is passed back unchanged on every callback.
     */
    private long nativeObject;

    /**
     * The UnicastRemoteObject superclass exports the object during construction, which is why this
     * constructor can throw RemoteException.
     */
    public CompletionNotifierNativeAdapter(long nativeObject)
        throws RemoteException
    {
        this.nativeObject = nativeObject;
    }

    private native void nativeCompleted(long nativeObject, Object compCode);

    public final void completed(Object compCode)
    {
        nativeCompleted(nativeObject, compCode);
    }
}
