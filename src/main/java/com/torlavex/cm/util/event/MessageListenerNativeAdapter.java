package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

/**
 * This class acts as a go-between between native code and the Java
 * MessageListener interface, forwarding received messages to a native
 * listener.
 */
@Version("%full_filespec: MessageListenerNativeAdapter.java,8:java:J#1 %")
public class MessageListenerNativeAdapter implements MessageListener
{
    /**
     * Pointer to an unmanaged implementation of MessageListener.
     */
    private final long nativePointer;
    
    /**
     * Initializes the given MessageListenerNativeAdapter for the specified
     * native pointer.
     * @param nativePointer pointer to an unmanaged implementation of MessageListener.
     */
    public MessageListenerNativeAdapter(long nativePointer)
    {
        // The pointer is kept as given; this class neither checks nor frees it.
        this.nativePointer = nativePointer;
    }

    /**
     * Receive a message and forward it to the native layer for processing.
     */
    public void messageReceived(String message)
    {
        // Every message is forwarded with the stored pointer, from whatever thread calls this
        // method.
        messageReceivedNative(nativePointer, message);
    }
    
    /**
     * Forward the received message to an unmanaged listener.
     * @param nativePointer pointer to a native implementation of MessageListener.
     * @param message the message
     */
    private native void messageReceivedNative(long nativePointer, String message);

    /**
     * Close and error notifications are not forwarded; only messages reach the native listener.
     */
    @Override
    public void close()
    {
        // do nothing
    }

    @Override
    public void errorOccurred(CcmError e)
    {
        // do nothing
    }
}
