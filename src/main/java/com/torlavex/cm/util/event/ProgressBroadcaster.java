package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

/**
 * A progress broadcaster sends notifications about the progress of an
 * operation to registered listeners.
 */
@Version("%full_filespec: ProgressBroadcaster.java,6:java:J#1 %")
public interface ProgressBroadcaster
{
    /**
     * Register the specified listener.
     * @param l the listener
     */
    public void addProgressListener(ProgressListener l);
    
    /**
     * Unregister the specified listener.
     * @param l the listener
     */
    public void removeProgressListener(ProgressListener l);
}
