package com.torlavex.cm.util.event;

import com.torlavex.cm.annotations.Version;

/**
 * A warning broadcaster sends warning events to registered listeners.
 */
@Version("%full_filespec: WarningBroadcaster.java,2:java:J#1 %")
public interface WarningBroadcaster
{
    /**
     * add warning listener
     * @param listener the listener
     */
    public void addWarningListener(WarningListener listener);
  
    /**
     * remove warning listener
     * @param listener the listener
     */
    public void removeWarningListener(WarningListener listener);
  
    /**
     * notify the warning listener
     * @param e the warning event
     */
    public void notifyWarningEventOccurred(WarningEvent e);    
      
    /**
     * Return the number of listeners registered for receiving warning notifications.
     * @return the listener count
     */
    public int listenerCount();
}
