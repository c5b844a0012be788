/*
 * Event object describing a selection change. It carries the selection set and a Type value,
 * either SELECTION_SET or SELECTION_ADDED, and uses the selection listener as the event source.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;

import java.util.EventObject;

@Version("%full_filespec: SelectionEvent.java,10:java:J#1 %")
public class SelectionEvent
                extends EventObject
{
    public enum Type
    {
        SELECTION_SET, SELECTION_ADDED
    }
    
    private final CcmSelectionSet selectionSet;
    private final Type selectionType;

    /**
     * The listener becomes the EventObject source, so passing null makes the constructor throw
     * IllegalArgumentException.
     */
    public SelectionEvent(Type type, SelectionListener selectionListener, CcmSelectionSet selectionSet)
    {
        super(selectionListener);
        this.selectionType = type;
        this.selectionSet = selectionSet;
    }
    
    public CcmSelectionSet getSelectionSet()
    {
        return selectionSet;
    }

    public Type getSelectionType()
    {
        return selectionType;
    }
}
