package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Event that occurs when an item is bound to another item.
 * It contains the objectID of the item that was bound to and the
 * item that was bound to it.
 * 
 */
@Version("%full_filespec: CcmObjectBindEvent.java,17:java:J#1 %")
public class CcmObjectBindEvent extends CcmObjectEvent {
    
    /**
     * Binds are kept in arrival order, and duplicates are kept. Merging only appends, and equals
     * compares the lists in order.
     */
    private final List<BindInfo> binds;
    
    /**
     * Bind event constructor.
     * 
     * @param objectID The objectID of the object upon which this event
     *                        occurred.
     */
    CcmObjectBindEvent(Integer objectID) {
        super(CcmEventType.BIND_EVENT, objectID);
        // Starts empty. The three-argument constructor then adds the first bind.
        binds = Factories.arrayList();
    }
    
    /**
     * Bind event constructor that also records a first bind.
     * 
     * @param objectID The objectID of the object upon which this event occurred.
     * @param bindTo The object to which the bound object has been bound.
     * @param boundID The object that was bound.
     */
    CcmObjectBindEvent(Integer objectID, Integer bindTo, Integer boundID) {
        this(objectID);
        addBind(bindTo, boundID);
    }
    
    /**
     * Add a bind relationship to this event.
     * 
     * @param bindTo The object to which the objectID has been bound
     * @param objectID The object that was bound
     */
    public final void addBind(Integer bindTo, Integer objectID) {
        // Final, so the call from the constructor can never reach a subclass override.
        binds.add(new BindInfo(bindTo, objectID));
    }
    
    /**
     * Get the binds represented by this event.
     * 
     * @return An unmodifiable List containing the binds that occurred in this event.
     */
    public List<BindInfo> getBinds() {
        return Collections.unmodifiableList(binds);
    }

    /**
     * Returns true.
     * 
     * @return true.
     */
    @Override
    public boolean isBindEvent() {
        return true;
    }
    
    /**
     * Merges the binds from the event passed in to this event. It will
     * check that the event passed in is of the same objectID.
     * 
     * @param event The event that will be merged with this event.
     */
    @Override
    void mergeEvent(CcmObjectEvent event) {
        // Events for different objects are rejected. The cast below throws ClassCastException if
        // the event is not a bind event.
        if (!getObjectID().equals(event.getObjectID())) { // can only merge if the objects are the same
            throw new IllegalArgumentException("Attempt to merge binds for different objects");
        }
        binds.addAll(((CcmObjectBindEvent)event).getBinds());
    }

    /**
     * Returns this event as a String
     * 
     * @return This event as a String
     */
    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("Bind Event: objectID = ");
        ret.append(getObjectID());
        ret.append(", binds ");
        String separator = "[";
        for (BindInfo b : binds) {
            ret.append(separator).append(b);
            separator = ", ";
        }
        ret.append(']');

        return ret.toString();
    }
    
    /**
     * Equal only when the class, type and objectID match and both bind lists hold equal entries in
     * the same order and have the same length.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }

        Iterator<BindInfo> iter = ((CcmObjectBindEvent) object).getBinds().iterator();
        Iterator<BindInfo> myIter = binds.iterator();
        
        while (myIter.hasNext() && iter.hasNext()) {
            if (!myIter.next().equals(iter.next()))
                return false;
        }
        if (myIter.hasNext() || iter.hasNext()) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Uses only the bind list. Equal events have element-wise equal lists, so they hash alike.
     */
    @Override
    public int hashCode() {
        return binds.hashCode();
    }
}
