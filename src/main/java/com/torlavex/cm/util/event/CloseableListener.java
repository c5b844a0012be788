package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

/**
 * Closeable listeners are essentially event listeners.  Apart from listening
 * events, they also monitor close and error events.
 */
@Version("%full_filespec: CloseableListener.java,3:java:J#1 %")
public interface CloseableListener
{
    /**
     * Notification handler for errors.
     */
    public void errorOccurred(CcmError e);
    
    /**
     * Notification handler for close events.
     */
    public void close();
}
