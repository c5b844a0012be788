/*
 * Adds progress listeners to a command that already handles message listeners through
 * MessagingCmd. The progress listeners are kept in their own transient list, which is rebuilt
 * empty after deserialization. When MessagingCmd calls the one-argument executeImpl, a progress
 * wrapper is built around that list, and the subclass's two-argument executeImpl gets both the
 * progress wrapper and the message listener.
 */
package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.RemoteProgressListenerWrapper;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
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

@Version("%full_filespec: ProgressingMessagingCmd.java,J#6:java:BJ#1 %")
public abstract class ProgressingMessagingCmd extends MessagingCmd implements ProgressBroadcaster
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so listeners stay local and are not sent with a serialized command.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private transient List<ProgressListener> listeners = new ArrayList<ProgressListener>(3);

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
        // Field initializers do not run when a serializable object is read back, so without this
        // line the list would be null and addProgressListener would fail.
        listeners = new ArrayList<ProgressListener>(3);
    }

    /**
     * Equal listeners may be added more than once; each addition stays in the list.
     */
    public void addProgressListener(ProgressListener listener)
    {
        listeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Runs inside MessagingCmd.executeImpl, so the message wrapper already exists. This progress
     * wrapper is therefore waited on before the message wrapper.
     */
    protected final Object executeImpl(RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        RemoteProgressListenerWrapper progressListenerWrapper = new RemoteProgressListenerWrapper(listeners, getClass().getName());
        try
        {
            return executeImpl(progressListenerWrapper, messageListener);
        }
        finally
        {
            // Runs whether the call returns or throws, so the wait happens before an exception
            // leaves this method.
            progressListenerWrapper.waitForClose();
        }
    }

    protected abstract Object executeImpl(RemoteProgressListener progressListener, RemoteMessageListener messageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException;

}
