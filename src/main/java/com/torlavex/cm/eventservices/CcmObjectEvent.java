package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

/**
 * Base class for all CCM events. Specific events are defined in the subclasses.
 *   
 */
@Version("%full_filespec: CcmObjectEvent.java,19:java:J#1 %")
public abstract class CcmObjectEvent {

    /** Constant used to signify that the workarea properties of an object changed. */
    public static final String WORK_AREA_PROPERTIES = "%work_area_properties";
    
    /**
     * Both fields are final, so the key used by equals, hashCode and KeyObject never changes after
     * construction.
     */
    private final CcmEventType eventType;
    private final Integer objectID;
    
    /**
     * Base CCM event constructor.
     * 
      * @param eventType The type of the event. Defines what type of event
     *                            this is. 
     * @param objectID The objectID of the database object that caused the event
     *                        to occur.
     * 
     */
    protected CcmObjectEvent(CcmEventType eventType, Integer objectID) {
        // Neither value is checked. A null objectID makes equals, hashCode, keyEquals and
        // isEventOnObject throw NullPointerException.
        this.eventType = eventType;
        this.objectID = objectID;
    }
    
    /**
     * Creates a bind event
     * 
     * @param objectID Object id where bind occurred.
     * @return A new bind event.
     */
    public static CcmObjectBindEvent createBindEvent(Integer objectID) {
        return new CcmObjectBindEvent(objectID);
    }
    
    /**
     * Creates a change event
     * 
     * @param objectID The object id of the changed object.
     * @return A new change event.
     */
    public static CcmObjectChangeEvent createChangeEvent(Integer objectID) {
        return new CcmObjectChangeEvent(objectID);
    }
    
    /**
     * Creates a delete event
     * 
     * @param objectID The id of the deleted object.
     * @return A new delete event.
     */
    public static CcmObjectDeleteEvent createDeleteEvent(Integer objectID) {
        return new CcmObjectDeleteEvent(objectID);
    }
    
    /**
     * Creates a multiple bind event.
     * 
     * @param objectID The object id of an object that got binds.
     * @return A new multiple bind event.
     */
    public static CcmObjectMultipleBindEvent createMultipleBindEvent(Integer objectID) {
        return new CcmObjectMultipleBindEvent(objectID);
    }
    
    /**
     * Creates a relationship event.
     * 
     * @param objectID The object id for which a relationship occurs.
     * @return A new relationship event.
     */
    public static CcmRelationshipEvent createRelationshipEvent(Integer objectID) {
        return new CcmRelationshipEvent(objectID);
    }
    
    /**
     * Returns the type of the event. This can be used to determine what type of events occur and
     * whether particular checks on the events can be performed.
     * 
     * @returns The CcmEventType of this event.
     */
    public CcmEventType getEventType() {
        return eventType;
    }

    /**
     * Returns the objectID asociated with this event.
     * 
     * @return The objectID of the database object that caused this event to occur.
     */
    public Integer getObjectID() {
        return objectID;
    }
    
    /**
     * Returns true if this event is equal to the event passed in. Equivalence is based purely
     * on object ids and event type.
     * Note: Due to merging, two events with the same objectID but with different event types
     * will be unequal. Two events need to be of the same type to be mergeable. 
     * 
     * @param object The object to test this objectID against.
     * @return true if the objectIDs are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // Uses the exact class, so instances of different subclasses are never equal even when
        // type and objectID match.
        if (object.getClass() != getClass()) {
            return false;
        }
        
        CcmObjectEvent event = (CcmObjectEvent)object;
        return event.eventType.equals(eventType) &&
               objectID.equals(event.objectID);
    }
    
    /**
     * Returns the hash code for the object ID.
     * 
     * @return The hash code for the contained object ID.
     */
    @Override
    public int hashCode() {
        // Mixes the object ID with the enum's hash. Enum hashCode is identity-based, so the value
        // is not stable across JVM runs and must not be persisted.
        return objectID.intValue() * 31 + eventType.hashCode();
    }
    
    //
    // Used to determine what types of events can occur, should be overridden in subclasses when true
    // is returned.
    //
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isChangeEvent() {
        return false;
    }
    
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isDeleteEvent() {
        return false;
    }
    
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isRelationshipEvent() {
        return false;
    }
    
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isBindEvent() {
        return false;
    }   
    
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isBindsiteEvent() {
        return false;
    }
    
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isMultipleBindEvent() {
        return false;
    }
    
    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isHistoryEvent() {
        return false;
    }

    /**
     * Returns false.
     * 
     * @returns false
     */
    public boolean isWorkAreaEvent() {
        return false;
    }

    /**
     * Returns true if the <code>objectID</code> parameter is the same as the one in this event.
     * 
     * @returns true if the <code>objectID</code> parameter equals the objectID in this object, false
     * otherwise.
     */
    public boolean isEventOnObject(Integer objectID) {
        // Returns false for a null argument rather than throwing.
        return getObjectID().equals(objectID);
    }
       
    /**
     * Gets a key object that can be used in a hash. The key object will
     * have a equals and hashcode method that consider the event type and
     * objectID.
     * 
     * @return A key object that can be used in a <CODE>java.util.Map</CODE>.
     */
    public final Object getKey() {
        // A new key object is made on every call. Two keys from the same event, or from events
        // with the same type and ID, compare equal.
        return new KeyObject();
    }

    /**
     * This method will merge two events, thereby updating this event with the relevant information
     * in two events of the same object ID. The same event types will be merged.
     * 
     * @param event The event that will be merged.
     */
    void mergeEvent(CcmObjectEvent event) {
        // The default means "not mergeable". The event filter catches this exception and stores
        // the new event in place of the old one.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns true if this event is equal to the event passed in. Equivalence is based purely
     * on object ids and event type.
     * Note: Due to merging, two events with the same objectID but with different event types
     * will be unequal. Two events need to be of the same type to be mergeable. 
     * 
     * @param event The event to test this objectID against.
     * @return true if the objectIDs are equal.
     */
    protected final boolean keyEquals(CcmObjectEvent event) {
        // Enum constants are compared by identity, which gives the same result as equals.
        return eventType == event.eventType &&
               objectID.equals(event.objectID);
    }
    
    /**
     * Generates a hash code based on the object ID and the event type.
     * 
     * @return The hash code.
     */
    protected final int keyHashCode() {
        // Delegates to the overridable hashCode. Any subclass override must still give equal
        // values for events that keyEquals treats as equal, or KeyObject lookups in a hash map
        // will miss.
        return this.hashCode();
    }
    
    
    /**
     * Class to be used in a hash as a key.
     */
    private class KeyObject {

        /**
         * Returns true if this event is equal to the event passed in. Equivalence is based purely
         * on object ids and event type.
         * Note: Due to merging, two events with the same objectID but with different event types
         * will be unequal. Two events need to be of the same type to be mergeable. 
         * 
         * @param object The object to test this objectID against.
         * @return true if the objectIDs are equal.
         */
        @Override
        public boolean equals(Object object) {
            if (null == object) {
                return false;
            }
            if (this == object) {
                return true;
            }
            // Any KeyObject passes this check whatever its outer event is. Equality is then
            // decided on the outer events' type and ID.
            if (object.getClass() != getClass()) {
                return false;
            }
    
            KeyObject cce = (KeyObject)object;
            return keyEquals(cce.getEvent());
        }
    
        /**
         * Generates a hash code based on the object ID and the event type.
         * 
         * @return The hash code.
         */
        @Override
        public int hashCode() {
            return keyHashCode();
        }
        
        /**
         * Returns the outer class event - for use by the <code>equals</code> method.
         * 
         * @return The outer class event.
         */
        private CcmObjectEvent getEvent() {
            return CcmObjectEvent.this;
        }
    }    
}
