/*
 * Adds message broadcasting to the command template: listeners registered through the
 * MessageBroadcaster methods sit in a transient list, and executeImpl wraps that list, along with
 * the runtime class name, in a RemoteMessageListenerWrapper handed to the subclass's own
 * executeImpl. Because the wrapper's waitForClose call is in a finally block, it runs whether the
 * subclass returns or throws. Listeners are never serialized, so a deserialized command starts
 * with none.
 */
package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.MessageListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: MessagingCmd.java,24:java:J#1 %")
public abstract class MessagingCmd extends BasicCmd implements MessageBroadcaster
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Transient, so listeners stay out of the serialized command; 3 is only the starting capacity.
     */
    private transient List<MessageListener> listeners = new ArrayList<MessageListener>(3);
    
    /**
     * Needed because field initializers do not run on deserialization; without this reset the list
     * would be null and addMessageListener would throw NullPointerException.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
    { 
        ois.defaultReadObject();
        listeners = new ArrayList<MessageListener>(3);
    }
    
    public void addMessageListener(MessageListener listener)
    {
        // Duplicates are kept: adding the same listener twice stores it twice, and each remove
        // call takes out only the first occurrence.
        listeners.add(listener);
    }
    
    public void removeMessageListener(MessageListener listener)
    {
        listeners.remove(listener);
    }
    
    public int listenerCount()
    {
        return listeners.size();
    }
    
    
    /**
     * Final so every subclass gets the wrapper and the closing step; subclasses implement the
     * one-argument overload instead.
     */
    protected final Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException
    {
        // getClass().getName() gives the concrete subclass's name, not MessagingCmd.
        RemoteMessageListenerWrapper messageListenerWrapper = new RemoteMessageListenerWrapper(listeners, getClass().getName());
        try
        {
            return executeImpl(messageListenerWrapper);
        }
        finally
        {
            messageListenerWrapper.waitForClose();
        }
    }
    
    protected abstract Object executeImpl(RemoteMessageListener progressListener) throws BusinessLogicException, ServerCommunicationException, RemoteException;
}
