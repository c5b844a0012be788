package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.AlreadyBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Random;

/**
 * Constructing this UnicastRemoteObject exports it. Another JVM holding a stub blocks in
 * remoteWait until this side calls remoteNotifyAll, or the reverse.
 */
@Version( "%full_filespec: InterProcessSynchronizableImpl.java,7:java:J#1 %")
public class InterProcessSynchronizableImpl extends UnicastRemoteObject implements InterProcessSynchronizable {
    
    
    private boolean triggered = false;

    private String generatedRmiName;
    /**
     * A class used for RmiRegistry operations
     * in order to do inter-process synchronization with the rmiregistry.
     * 
     * @param urnName
     *            Any name for identification
     * @throws RemoteException
     */
    public InterProcessSynchronizableImpl(String urnName) throws RemoteException {
        Random rand = new Random();
        try {
            // The random long, which may be negative, is appended to the URL-encoded name so that
            // separate instances get distinct registry names.
            this.generatedRmiName = URLEncoder.encode(urnName,"UTF-8") + rand.nextLong();
        } catch (UnsupportedEncodingException e) {
            //Shouldn't happen since UTF-8 is normal
            this.generatedRmiName = urnName + rand.nextLong();
        }
    }
    
    public static InterProcessSynchronizableImpl createAndBind(String urnName, LocalRegistry registry) throws RemoteException{
        InterProcessSynchronizableImpl rmiIpThreadSync = null;
        /* If we rolled 2 identical names, try again. */
        while(rmiIpThreadSync == null){
            rmiIpThreadSync = new InterProcessSynchronizableImpl(urnName);
            try {
                registry.bind(rmiIpThreadSync.getGeneratedRmiName(), rmiIpThreadSync);
            } catch (AlreadyBoundException rebound) {
                rmiIpThreadSync = null;
            }
        }
        return rmiIpThreadSync;
    }

    /**
     * 
     * @see com.torlavex.cm.util.InterProcessSynchronizable#remoteWait(long)
     */
    public synchronized void remoteWait(long millis) throws InterruptedException {
        // wait returns on notify, timeout or spurious wakeup. Callers use isTriggered to tell
        // these apart. A value of 0 waits until notified.
        wait(millis);
    }

    /**
     * @see com.torlavex.cm.util.InterProcessSynchronizable#remoteNotifyAll()
     */
    public synchronized void remoteNotifyAll() {
        // The flag is set under the lock before notifying, so a woken waiter that checks
        // isTriggered sees true.
        triggered = true;
        notifyAll();
    }
    
    /**
     * 
     * @see com.torlavex.cm.util.InterProcessSynchronizable#resetTrigger()
     */
    public void resetTrigger() {
        triggered = false;
    }
    
    /**
     * @return true if notifyAll has been called since the last time resetTrigger was called.
     */
    public synchronized boolean isTriggered() {
        return triggered;
    }

    public String getGeneratedRmiName() {
        return this.generatedRmiName;
    }


}
