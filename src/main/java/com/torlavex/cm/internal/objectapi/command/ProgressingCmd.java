/*
 * Gives commands progress reporting: ProgressListeners registered through ProgressBroadcaster are
 * held in a transient list, and executeImpl wraps them in a RemoteProgressListenerWrapper named
 * after the runtime class before calling the subclass's executeImpl. waitForClose is called on the
 * wrapper in a finally block, so it runs on both return and exception. Subclasses that report
 * progress outside executeImpl can reach the raw list through getProgressListeners.
 */
package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.RemoteProgressListenerWrapper;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.ProgressBroadcaster;
import com.torlavex.cm.util.event.ProgressListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: ProgressingCmd.java,22:java:J#1 %")
public abstract class ProgressingCmd extends BasicCmd implements ProgressBroadcaster
{
    private static final long serialVersionUID = 1L;

    @com.torlavex.cm.annotations.SuppressWarnings
    private transient List<ProgressListener> listeners = new ArrayList<ProgressListener>(3);

    /**
     * Without this, the deserialized field would be null, because field initializers do not run
     * when an object is read from a stream.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
        listeners = new ArrayList<ProgressListener>(3);
    }
    
    public void addProgressListener(ProgressListener listener)
    {
        // Duplicates are allowed; remove drops only the first matching entry.
        listeners.add(listener);
    }
    
    public void removeProgressListener(ProgressListener listener)
    {
        listeners.remove(listener);
    }
    
    /**
     * The progress listeners added so far, for subclasses that run calls outside executeImpl.
     */
    protected List<ProgressListener> getProgressListeners()
    {
        // Returns the live list itself, not a copy or the wrapper, so changes made through it
        // alter the registered listeners.
        return listeners;
    }

    protected final Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        RemoteProgressListenerWrapper progressListenerWrapper = new RemoteProgressListenerWrapper(listeners, getClass().getName());
        try
        {
            return executeImpl(progressListenerWrapper);
        }
        finally
        {
            // Runs whether executeImpl returns or throws, so every execution ends with the
            // wrapper's close step.
            progressListenerWrapper.waitForClose();
        }
    }

    protected abstract Object executeImpl(RemoteProgressListener progressListener) throws BusinessLogicException, ServerCommunicationException, RemoteException;

}
