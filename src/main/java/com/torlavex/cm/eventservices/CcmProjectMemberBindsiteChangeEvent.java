package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.util.Factories;

import java.util.List;

/**
 * This event is an aggregation of one or more CcmBindsiteEvents relative to a specific project and
 * member.
 */
@Version(value = "%full_filespec: CcmProjectMemberBindsiteChangeEvent.java,2:java:J#1 %")
public class CcmProjectMemberBindsiteChangeEvent extends CcmObjectEvent {

    /*unmodifiable: process local*/
    private final List<BindsiteInfo> bindsiteInfos = Factories.arrayList();
    /** The member that changed */
    private final int memberID;

    /**
     * Arguments are the member ID, then "+" for an added or "-" for a removed bindsite, then the
     * bindsite ID; e.g. "12+34" gives member 12 with bindsite 34 added. "+" is looked for first.
     * Text with neither sign throws CcmIllegalFormatException. An empty or non-numeric part throws
     * NumberFormatException.
     */
    public CcmProjectMemberBindsiteChangeEvent(Integer objectID, String arguments)
            throws CcmIllegalFormatException {
        super(CcmEventType.PROJECT_MEMBER_BINDSITE_CHANGE_EVENT, objectID);

        // Single member and only one of added or removed bindsite allowed per event.
        int signIndex = arguments.indexOf("+");
        boolean isAdded;
        if (signIndex != -1) {
            isAdded = true;
        } else {
            signIndex = arguments.indexOf("-");
            if (signIndex != -1) {
                isAdded = false;
            } else {
                throw new CcmIllegalFormatException(new CcmError(
                        CcmJRFCErrorDef.CCM_ILLEGAL_FORMAT_ERROR,
                        new String[] { "Unrecognized arguments for PROJECT_MEMBER_BINDSITE_CHANGE_EVENT." },
                        new String[] { arguments }, null));
            }
        }
        memberID = Integer.parseInt(arguments.substring(0, signIndex));
        bindsiteInfos.add(new BindsiteInfo(isAdded, Integer.parseInt(arguments
                .substring(signIndex + 1))));
    }

    /** Get the object id of the member */
    public int getMemberID() {
        return memberID;
    }

    /** Get information about bindsites removed or added */
    public List<BindsiteInfo> getBindsiteInfos() {
        // Returns the event's own list, not a copy; after construction it holds exactly one entry.
        return bindsiteInfos;
    }

    /** Returns <code>true</code> */
    public boolean isProjectMemberBindsiteChangeEvent() {
        return true;
    }

    /**
     * Returns a more detailed string representation
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProjectMemberBindsiteChangeEvent: ");
        sb.append("project = ").append(getObjectID());
        sb.append(", member = ").append(memberID);
        sb.append(", bindsites");
        String sep = "[";
        for (BindsiteInfo info : bindsiteInfos) {
            sb.append(sep);
            sb.append(info);
            sep = ", ";
        }
        sb.append(']');
        return sb.toString();
    }
}
