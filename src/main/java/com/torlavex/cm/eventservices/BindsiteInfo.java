/*
 * Records that one bindsite was either created or deleted. isDelete is only the negation of the
 * create flag, so each entry is exactly one of the two.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: BindsiteInfo.java,6:java:J#1 %")
public class BindsiteInfo {
    private final boolean  isCreate;
    private final Integer  bindsiteID;
    
    public BindsiteInfo(boolean isCreate, Integer bindsiteID) {
        this.isCreate = isCreate;
        this.bindsiteID = bindsiteID;
    }

    @SuppressWarnings("boxing")
    public Integer getBindsiteID() {
        return bindsiteID;
    }
    
    public boolean isCreate() {
        return isCreate;
    }

    public boolean isDelete() {
        return !isCreate;
    }
    
    @SuppressWarnings("boxing")
    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (object.getClass() != getClass()) return false;
        
        BindsiteInfo theObject = (BindsiteInfo) object;
        // Both the flag and the ID must match, so a create and a delete of the same bindsite are
        // different entries.
        return theObject.isCreate == isCreate && theObject.bindsiteID.equals(bindsiteID);
    }
    
    @SuppressWarnings("boxing")
    @Override
    public int hashCode() {
        // Unboxes the ID, so a null ID throws here. Create and delete entries for one bindsite
        // share this hash, which equals permits.
        return bindsiteID;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "bindsite = " + bindsiteID + (isCreate ? " created" : " deleted");
    }
}
