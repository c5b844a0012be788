/*
 * Event object reporting the outcome of merging two client objects, carrying the left and right
 * objects and whether the merge succeeded.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientObject;

import java.util.EventObject;

@Version("%full_filespec: MergeEvent.java,6:java:J#1 %")
public class MergeEvent
                extends EventObject
{
    private ClientObject leftObject;
    private ClientObject rightObject;
    private boolean success;
    
    /**
     * cmo1 becomes the left object and cmo2 the right; source goes to EventObject, which throws
     * IllegalArgumentException on null.
     */
    public MergeEvent(ClientObject cmo1, ClientObject cmo2, boolean success, Object source)
    {
    	super(source);
    	this.leftObject = cmo1;
    	this.rightObject = cmo2;
    	this.success = success;
    }

    public ClientObject getLeftObject()
    {
        return leftObject;
    }
    
    public ClientObject getRightObject()
    {
        return rightObject;
    }
    
    public boolean hasSucceeded()
    {
        return success;
    }
}
