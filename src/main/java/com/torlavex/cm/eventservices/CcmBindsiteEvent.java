/*
 * Collects the bindsite creations and deletions reported for one object into one event. The
 * constructor seeds the list with one entry, and addBindsiteInfo and mergeEvent append more.
 * getBindsiteInfos returns the live list, so changes made through it alter the event. Equality
 * checks the inherited state first and then compares the entries in order.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Iterator;
import java.util.List;

/**
 * An event about bindsites created or deleted on an object.
 */
@Version("%full_filespec: CcmBindsiteEvent.java,10:java:J#2 %")
public class CcmBindsiteEvent extends CcmObjectEvent {

    private final List<BindsiteInfo>        bindsiteInfos;

    CcmBindsiteEvent(Integer objectID, boolean isCreate, Integer bindsiteID) {
        super(CcmEventType.BINDSITE_EVENT, objectID);
        this.bindsiteInfos = Factories.arrayList();
        bindsiteInfos.add(new BindsiteInfo(isCreate, bindsiteID));
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.eventservices.CcmObjectEvent#isBindsiteEvent()
     */
    @Override
    public boolean isBindsiteEvent() {
        return true;
    }

    /**
     * Gets the list of bindsite information entries.
     * 
     * @return The list of bindsite information entries.
     */
    public List<BindsiteInfo> getBindsiteInfos() {
        return bindsiteInfos;
    }
    
    /**
     * Adds a bindsite information entry to this event.
     * 
     * @param bindsiteInfo The entry to add.
     */
    public void addBindsiteInfo(BindsiteInfo bindsiteInfo) {
        bindsiteInfos.add(bindsiteInfo);
    }

    /* (non-Javadoc)
     * @see com.torlavex.cm.eventservices.CcmObjectEvent#mergeEvent(com.torlavex.cm.eventservices.CcmObjectEvent)
     */
    @Override
    void mergeEvent(CcmObjectEvent objectEvent) {
        if (!getObjectID().equals(objectEvent.getObjectID())) {
            // Merging is allowed only between events for the same object. A different object ID is
            // rejected before any entries are copied.
            throw new IllegalArgumentException();
        }
        
        // The cast throws ClassCastException if the other event is not a bindsite event.
        final CcmBindsiteEvent other = (CcmBindsiteEvent) objectEvent;
        // Appends the other event's entries after the existing ones, keeping their order, with no
        // duplicate check.
        bindsiteInfos.addAll(other.getBindsiteInfos());
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!getClass().equals(object.getClass())) return false;

        CcmBindsiteEvent theObject = (CcmBindsiteEvent) object;
        if (!super.equals(theObject)) return false;

        Iterator<BindsiteInfo> bindsites = theObject.getBindsiteInfos().iterator();
        Iterator<BindsiteInfo> ownBindsites = this.bindsiteInfos.iterator();
        
        while (ownBindsites.hasNext() && bindsites.hasNext()) {
            
            if (!ownBindsites.next().equals(bindsites.next())) return false;
        }
        
        // Both iterators must run out together, so lists of different lengths are unequal: [a]
        // against [a, b] matches a, then returns false.
        return !ownBindsites.hasNext() && !bindsites.hasNext();
    }
    
    @Override
    public int hashCode() {
        // Only the entries feed the hash. Events that are equal have equal lists, so the hash
        // stays consistent with equals.
        return bindsiteInfos.hashCode();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("Bindsite Event: objectID = ");
        builder.append(getObjectID());
        builder.append(", bindsites");
        // The leader becomes a separator after the first entry, giving output such as "Bindsite
        // Event: objectID = 7, bindsites[bindsite = 3 created, bindsite = 4 deleted]".
        String leader = "[";
        for (BindsiteInfo bindsiteInfo : bindsiteInfos) {
            builder.append(leader);
            builder.append(bindsiteInfo);
            leader = ", ";
        }
        builder.append(']');
        return builder.toString();    
    }

}
