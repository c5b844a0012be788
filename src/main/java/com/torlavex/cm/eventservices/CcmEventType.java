package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

/**
 * Enumeration containing event types that can occur that the CM API is 
 * capable of filtering.
 * 
 */
@Version("%full_filespec: CcmEventType.java,12:java:J#1 %")
public enum CcmEventType {

    /**
     * Bind Event. Event that occurs when an item is bound to another item.
     * It will contain the objectID of the item that was bound to and the
     * item that was bound to it.
     */
    BIND_EVENT,
    
    /**
     * Multiple Bind Event. Event that occurs when multiple items are bound
     * to another item. The listener will receive less events, making the 
     * processing easier.
     */
    MULTIPLE_BIND_EVENT,
    
    /**
     * Change Event. Event that occurs when an item is changed, for example
     * when its work area properties or its status change.
     */
    CHANGE_EVENT,
    
    /**
     * Delete Event. Event that occurs when an item is deleted.
     */
    DELETE_EVENT,
    
    /**
     * History Event. Event that occurs when an item is added to or removed 
     * from another object's history or members.
     */
    HISTORY_EVENT,
    
    /**
     * Relationship Event. Event that occurs when an item is added to or removed
     * from another item's relationship.
     */
    RELATIONSHIP_EVENT,
    
    /**
     * Bindsite Event. Event that occurs when an item is added or removed to
     * a bindsite.
     */
    BINDSITE_EVENT,

    /**
     * Custom History Event. A history event on an object whose history is kept by custom
     * (type-specific) history links.
     */
    CUSTOM_HISTORY_EVENT,

    /**
     * Project Member Bindsite Change Event. Event that aggregates the bindsites added to or
     * removed from one member of a project.
     */
    PROJECT_MEMBER_BINDSITE_CHANGE_EVENT;

    /**
     * Returns the <code>CcmEventType</code> as a <CODE>String</CODE>
     *
     * @return The CcmEventType as a String
     */
    @Override
    public String toString() {
        // Returns the constant's declared name, for example "BIND_EVENT". Passing that text to
        // CcmEventType.valueOf gives back the same constant, so renaming a constant changes every
        // string produced here.
        return name();
    }

}
