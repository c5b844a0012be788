package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A simple mechanism allowing for notification of the completion of a
 * task.  Used strictly for callbacks.
 */
@Version("%full_filespec: CompletionNotifier.java,5:java:J#1 %")
public interface CompletionNotifier extends Remote
{
    /**
     * Implementations should note the stated completion code appropriately.
     * @param compCode The completion code
     */
    public void completed(Object compCode) throws RemoteException;
}
