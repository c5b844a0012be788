/*
 * Pairs a bindsite ID with the ID of the object bound to it, as an immutable value whose equality
 * and hash depend on both IDs. Both IDs must be non-null, because equals calls equals on them and
 * hashCode unboxes them.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: BindInfo.java,6:java:J#1 %")
public class BindInfo {
    private final Integer    bindsiteID;
    private final Integer    boundObjectID;
    
    public BindInfo(Integer bindsiteID, Integer boundObjectID) {
        this.bindsiteID = bindsiteID;
        this.boundObjectID = boundObjectID;
    }
    /**
     * @return the bindsiteID
     */
    public Integer getBindsiteID() {
        return bindsiteID;
    }
    /**
     * @return the boundObjectID
     */
    public Integer getBoundObjectID() {
        return boundObjectID;
    }
    
    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (object.getClass() != getClass()) return false;
        
        BindInfo theObject = (BindInfo) object;
        return theObject.bindsiteID.equals(bindsiteID)
                && theObject.boundObjectID.equals(boundObjectID);
    }
    
    @Override
    public int hashCode() {
        // Combines both IDs, so bindsite 2 with bound object 5 hashes to 31 * 2 + 5 = 67.
        return 31 * bindsiteID.intValue() + boundObjectID.intValue();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "bindsite = " + bindsiteID + ", bound object = " + boundObjectID;
    }
}
