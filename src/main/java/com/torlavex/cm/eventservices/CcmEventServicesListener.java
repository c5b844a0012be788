package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;

/**
 * Interface that must be implemented to be able to receive event notification.
 * An inner class implementing this listener can be passed to 
 * {@link CcmEventServices#registerListener} and the listener will be notified of 
 * database events based on interest criteria.
 * 
 */
@Version("%full_filespec: CcmEventServicesListener.java,10:java:J#1 %")
public interface CcmEventServicesListener {

    /**
     * Collection of CCM Events that occur.
     * <BR>
     * <BR><I><B>Note: </B></I>Interest criteria is set using the CcmEventServices interface.
     * @param ccmEvents A collection of events that occurred on the database.
     */
    public void reportEvents(Collection<? extends CcmObjectEvent> ccmEvents);
    
    /**
     * Get the current collection of interest objects. This method is used to be notified when
     * the interest objects have changed, so that changes to interest can be pushed to the 
     * server.
     * 
     * @return An unmodifiable collection of the objectIDs currently marked as interest.
     */
    public Collection<Integer> getCurrentObjectIDs();
}
