package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

/**
 * A progress listener registers interest in progress update events and other
 * notifications such as error or close events.
 */
@Version("%full_filespec: ProgressListener.java,11:java:J#1 %")
public interface ProgressListener extends CloseableListener
{
    /**
     * Notification handler to receive progress update events.
     */
    public void progressUpdate(ProgressEvent e);
}
