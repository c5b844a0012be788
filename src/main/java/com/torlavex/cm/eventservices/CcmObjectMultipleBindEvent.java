package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

/**
 * This occurs when an object has been bound to a project through
 * multiple paths.
 */
@Version("%full_filespec: CcmObjectMultipleBindEvent.java,12:java:J#1 %")
public class CcmObjectMultipleBindEvent extends CcmObjectEvent
{
    /**
     * toString labels this object ID as projectID, the project the object was bound to.
     */
    CcmObjectMultipleBindEvent(Integer objectID)
    {
        super(CcmEventType.MULTIPLE_BIND_EVENT, objectID);
    }

    @Override
    public boolean isMultipleBindEvent()
    {
        return true;
    }

    @Override
    public String toString()
    {
        return "Multiple Bind Event: projectID = " + getObjectID();  // NOI18N
    }
}
