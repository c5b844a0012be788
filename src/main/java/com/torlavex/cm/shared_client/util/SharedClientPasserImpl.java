/*
 * Shared hand-over object built on its inter-process synchronizable base under the given name.
 * pass, setException and cancel each store their outcome under the object lock and wake waiters
 * with remoteNotifyAll. receive waits on the trigger for up to the constructor's timeout and then
 * reports the outcome. Cancellation outranks a stored exception, and a stored exception outranks
 * the passed client.
 */
package com.torlavex.cm.shared_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmTimeoutException;
import com.torlavex.cm.errorapi.UserCancelledException;
import com.torlavex.cm.shared_client.SharedClient;
import com.torlavex.cm.shared_client.SharedClientCcmErrorDefs;
import com.torlavex.cm.util.InterProcessSynchronizableImpl;

import java.rmi.RemoteException;

@Version("%full_filespec: SharedClientPasserImpl.java,10:java:J#1 %")
public class SharedClientPasserImpl extends InterProcessSynchronizableImpl implements SharedClientPasser
{
    private static final long serialVersionUID = 1L;
    private final String name;
    /**
     * Milliseconds, measured with System.currentTimeMillis in receive: a timeout of 5000 started
     * at 1000 gives a deadline of 6000.
     */
    private final long timeout;
    private SharedClient client;
    private CcmException exception;
    private boolean cancelled = false;
    
    public SharedClientPasserImpl(String name, long timeout) throws RemoteException
    {
        super(name);
        this.name = name;
        this.timeout = timeout;
        // The trigger is reset only here, once; receive keeps looping until isTriggered reports
        // true.
        resetTrigger();
    }

    public boolean isAlive()
    {
        // Always true; a reachable remote object returns normally, and an unreachable one shows up
        // as a RemoteException at the caller.
        return true;
    }
    
    public synchronized void cancel()
    {
        cancelled = true;
        remoteNotifyAll();
    }
        
    public synchronized void pass(SharedClient client) throws RemoteException
    {
        this.client = client;
        remoteNotifyAll();
    }
    
    public synchronized void setException(CcmException exception)
    {
        this.exception = exception;
        remoteNotifyAll();
    }
    
    public synchronized SharedClient receive() throws CcmException, CcmTimeoutException, UserCancelledException, InterruptedException, RemoteException
    {
    	long start = System.currentTimeMillis();
    	long end = start + timeout;
    	long now = start;
    	
        while (!isTriggered())
        {
        	// The deadline is checked only before each wait. With a deadline of 6000, a wake at
        	// 6001 sets now to 6001, and the next pass throws CcmTimeoutException naming this
        	// passer.
        	if (!isTriggered() && now > end)
        		throw new CcmTimeoutException(new CcmError(SharedClientCcmErrorDefs.TIMEOUT, new String[] {name}, null, new String[] {name}));
            try
            {
                remoteWait(end - now);
            }
            catch (InterruptedException e)
            {
                // An interrupt while waiting is reported as a user cancellation, not rethrown as
                // InterruptedException.
                throw new UserCancelledException(new CcmError(SharedClientCcmErrorDefs.USER_CANCELLED, null, new String[] {name}, null));
            }
            
            // Cancellation and a stored exception are checked after every wake, even while the
            // trigger is unset, so either one ends the wait early.
            if (cancelled)
                throw new UserCancelledException(new CcmError(SharedClientCcmErrorDefs.USER_CANCELLED, null, new String[] {name}, null));
            
            if (exception != null)
                throw exception;
            
            now = System.currentTimeMillis();
        }
        
        // The same precedence applies once the trigger is set: cancellation first, then the stored
        // exception, then the client.
        if (cancelled)
            throw new UserCancelledException(new CcmError(SharedClientCcmErrorDefs.USER_CANCELLED, null, new String[] {name}, null));
        if (exception != null)
            throw exception;
        return client;
    }
}
