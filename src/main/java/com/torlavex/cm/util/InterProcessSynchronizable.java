package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is used by LocalRegistry to allow inter-process synchronization
 * in the local RMI registry. Each instance of this interface will have at least
 * 2 references (in separate java vms). This way, one reference can wait until
 * notified by the other.
 */
@Version( "%full_filespec: InterProcessSynchronizable.java,5:java:J#1 %")
public interface InterProcessSynchronizable extends Remote {
    
    /**
     * Wait the given number of milliseconds for a corresponding
     * <code>remoteNotifyAll</code>. Timeout of 0 means wait indefinitely
     * for a corresponding <code>remoteNotifyAll</code>.
     * 
     * @param millis
     *            the timeout in milliseconds
     * @throws InterruptedException
     *             if another thread has interrupted the current thread.
     * @throws RemoteException
     */
    void remoteWait(long millis) throws InterruptedException, RemoteException;

    /**
     * Notifies a waiting thread. 
     * 
     * @throws RemoteException
     */
    void remoteNotifyAll() throws RemoteException;
    
    /**
     * Reset the internal state that notifyAll has been called. 
     *
     * @throws RemoteException
     */
    void resetTrigger() throws RemoteException;
    
    /**
     * @return true if notifyAll has been called since the last time resetTrigger was called.
     * @throws RemoteException
     */
    boolean isTriggered() throws RemoteException;
}
