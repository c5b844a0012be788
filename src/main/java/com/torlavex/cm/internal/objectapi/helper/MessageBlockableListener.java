package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteCloseableListener;
import com.torlavex.cm.util.event.MessageListener;

import java.util.logging.Logger;

/**
 * A implementation of message listener with timer behavior
 */
public class MessageBlockableListener extends AbstractBlockableListener implements MessageListener {
    
    /**
     * Unique class name
     */
    private static String SOURCE_CLASS = MessageBlockableListener.class.getName();

    /**
     * logger bound to this class 
     */
    private static Logger logger = Logger.getLogger(SOURCE_CLASS);
    
    private RemoteMessageListenerWrapper remoteMessageListenerWrapper;
    
    /**
     * Instance of {@code MessageBlockableListener}
     * 
     * @param timeout the time until which blocking call waits
     */
    public MessageBlockableListener(RemoteMessageListenerWrapper remoteMessageListenerWrapper, long timeout) {
        super(timeout);
        this.remoteMessageListenerWrapper = remoteMessageListenerWrapper;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    String getClassName() {
        return SOURCE_CLASS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    Logger getLogger() {
        return logger;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CcmErrorDef getTimeOutError() {
        // Error used when the wait times out.
        return ProductAPIErrors.OPERATION_MESSAGE_TIMEOUT;
    }
    
    /**
     * {@inheritDoc}
     */
    public void messageReceived(String message) {
        // Any message counts as activity; its content is ignored and only the timer is reset.
        resetTimer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    RemoteCloseableListener getRemoteWrapper() {
        // Returns the wrapper passed to the constructor; no other value is ever assigned to it.
        return remoteMessageListenerWrapper;      
    }
}
