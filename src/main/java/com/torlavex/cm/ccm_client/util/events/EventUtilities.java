/*
 * Answers whether an object event touches a given attribute or relationship, and builds refresh
 * events. A change event that marks the reserved refresh attribute counts as touching everything,
 * because both has-changed checks test isRefreshObjectEvent first. So an event made by
 * createRefreshObjectEvent makes every attribute and relationship query return true.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.eventservices.CcmRelationshipEvent;

@Version("%full_filespec: EventUtilities.java,8:java:J#1 %")
public class EventUtilities
{
    /**
     * Marker attribute name: a change event listing it is read as a refresh of the whole object
     * rather than of one attribute.
     */
    private static String REFRESH_OBJECT_ATTR = "REFRESH_OBJECT";

    public static boolean hasAttributeChanged(CcmObjectEvent e,
                                              String attrName)
    {
        if (isRefreshObjectEvent(e))
            return true;
        
        // The cast runs only after isChangeEvent is true, so any other kind of event returns false
        // instead of failing the cast.
        return e.isChangeEvent()
            && ((CcmObjectChangeEvent) e).hasAttributeChanged(attrName);
    }

    public static boolean hasRelationshipChanged(CcmObjectEvent e,
                                                 String relatedObjectTypeName)
    {
        if (isRefreshObjectEvent(e))
            return true;
        
        // The same guard applies here: only relationship events reach the cast, and all others
        // return false.
        return e.isRelationshipEvent()
            && ((CcmRelationshipEvent) e).hasRelationshipChanged(relatedObjectTypeName);
    }

    public static boolean isRefreshObjectEvent(CcmObjectEvent e)
    {
        return e.isChangeEvent()
            && ((CcmObjectChangeEvent) e).hasAttributeChanged(REFRESH_OBJECT_ATTR);
    }

    public static CcmObjectEvent createRefreshObjectEvent()
    {
        // With no client object given, the event is created for object ID 0.
        return CcmObjectEvent.createChangeEvent(new Integer(0)).addChangedAttribute(REFRESH_OBJECT_ATTR);
    }
    
    public static CcmObjectEvent createRefreshObjectEvent(ClientObject obj)
    {
        return CcmObjectEvent.createChangeEvent(obj.getObjectID()).addChangedAttribute(REFRESH_OBJECT_ATTR);
    }    
}
