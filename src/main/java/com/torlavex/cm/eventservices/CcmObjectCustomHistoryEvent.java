/*
 * Describes a history-link change as a custom history event and renders it as one line of text.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmObjectCustomHistoryEvent.java,J#3:java:BJ#1 %")
public class CcmObjectCustomHistoryEvent extends CcmObjectHistoryEvent
{
    /**
     * Package-private, so only this package can create these; the event type is fixed here, not
     * passed by callers.
     */
    CcmObjectCustomHistoryEvent(final Integer sourceObjectID, 
                                final Integer successor, 
                                final Integer predecessor, 
                                final boolean isCreate, 
                                final boolean wasDerived)
    {
        super(CcmEventType.CUSTOM_HISTORY_EVENT, sourceObjectID, successor, predecessor, isCreate, wasDerived);
    }

    public String toString()
    {
        final StringBuilder sb = new StringBuilder("History Event: objectID = ");
        sb.append(getObjectID());
        sb.append(" history link ");
        // A true create flag reads "added", false reads "removed".
        sb.append(isCreate() ? " added" : " removed");
        sb.append(" successor: ");
        sb.append(getSuccessor());
        sb.append(" predecessor: ");
        sb.append(getPredecessor());
        // Non-derived events end after the predecessor value.
        if (isDerive())
        sb.append(", was derived");
        return sb.toString();
    }
}
