package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

/**
 * Event that occurs when an item is deleted from the database.
 * 
 */
@Version("%full_filespec: CcmObjectDeleteEvent.java,11:java:J#1 %")
public class CcmObjectDeleteEvent extends CcmObjectEvent {

    /**
     * Delete event constructor.
     * 
     * @param objectID The objectID of the object upon which this event
     *                        occurred.
     */
    CcmObjectDeleteEvent(Integer objectID) {
        // Package-private. Instances come from createDeleteEvent or the event filter.
        super(CcmEventType.DELETE_EVENT, objectID);
    }
    
    /**
     * @return true.
     */
    @Override
    public boolean isDeleteEvent() {
        // Used to tell delete events apart without casting.
        return true;
    }

    /**
     * Returns this event as a String
     * 
     * @return This event as a String
     */
    @Override
    public String toString() {
        return "Delete Event: objectID = " + getObjectID();
    }
}
