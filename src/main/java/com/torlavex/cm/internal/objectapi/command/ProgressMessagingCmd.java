/*
 * Same pattern as message broadcasting, exposed through ProgressMessageBroadcaster's
 * progress-message methods: registered listeners are held in a transient list, and executeImpl
 * wraps them in a RemoteMessageListenerWrapper, named after the runtime class, for the subclass's
 * executeImpl. The wrapper's waitForClose runs in a finally block, on both return and exception.
 * Listeners do not survive serialization; a deserialized command has an empty list.
 */
package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageListener;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Command that broadcasts progress messages to its listeners
 */
@Version("%full_filespec: ProgressMessagingCmd.java,J#5:java:BJ#1 %")
public abstract class ProgressMessagingCmd extends BasicCmd implements ProgressMessageBroadcaster
{
    private static final long serialVersionUID = 1L;
    
    @com.torlavex.cm.annotations.SuppressWarnings
    private transient java.util.List<MessageListener> listeners = new ArrayList<MessageListener>(3);

    /**
     * Recreates the list, since the field initializer is skipped on deserialization and the field
     * would otherwise be null.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
        listeners = new ArrayList<MessageListener>(3);
    }
    
    public void addProgressMessageListener(MessageListener listener)
    {
        // No duplicate check; registering one listener twice adds two entries, and removal takes
        // out one entry per call.
        listeners.add(listener);
    }
    
    public void removeProgressMessageListener(MessageListener listener)
    {
        listeners.remove(listener);
    }
    
    /**
     * Final so the wrapping and the closing call cannot be bypassed by subclasses.
     */
    protected final Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        RemoteMessageListenerWrapper messageListenerWrapper = new RemoteMessageListenerWrapper(listeners, getClass().getName());
        try
        {
            return executeImpl(messageListenerWrapper);
        }
        finally
        {
            // Reached even when the subclass throws, so the wrapper is closed out on every path
            // before the result or exception leaves.
            messageListenerWrapper.waitForClose();
        }
    }
    
    protected abstract Object executeImpl(RemoteMessageListener progressListener) throws BusinessLogicException, ServerCommunicationException, RemoteException;
}
