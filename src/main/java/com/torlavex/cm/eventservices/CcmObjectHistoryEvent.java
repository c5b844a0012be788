/*
 * Carries one history change for an object: a predecessor/successor link between two objects,
 * flagged as added or removed and as derived or not. Only event-services code can build these,
 * because both constructors are package-private. The first constructor fixes the type to
 * HISTORY_EVENT and takes the predecessor before the successor. The second takes a caller-chosen
 * type and the reverse order. All state is final and set once in the constructor.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

/**
 * A change history event.
 */
@Version("%full_filespec: CcmObjectHistoryEvent.java,11:java:J#1 %")
public class CcmObjectHistoryEvent extends CcmObjectEvent
{
    private final boolean isCreate,
                          isDerive;
    private final Integer predecessor,
                          successor;

    CcmObjectHistoryEvent(Integer objectID,
                          Integer predObject,
                          Integer succObject,
                          boolean isCreate,
                          boolean isDeriveRelation)
    {
        super(CcmEventType.HISTORY_EVENT,
              objectID);

        this.predecessor = predObject;
        this.successor = succObject;
        this.isCreate = isCreate;
        this.isDerive = isDeriveRelation;
    }

    /**
     * For subclasses that report history under another event type; note the successor comes
     * before the predecessor here.
     */
    CcmObjectHistoryEvent(CcmEventType eventType,
                          Integer objectID,
                          Integer succObject,
                          Integer predObject,
                          boolean isCreate,
                          boolean isDeriveRelation)
    {
        super(eventType,
              objectID);

        this.predecessor = predObject;
        this.successor = succObject;
        this.isCreate = isCreate;
        this.isDerive = isDeriveRelation;
    }

    public boolean isCreate()
    {
        return isCreate;
    }

    public boolean isDerive()
    {
        return isDerive;
    }

    public Integer getPredecessor()
    {
        return predecessor;
    }

    public Integer getSuccessor()
    {
        return successor;
    }

    @Override
    public boolean isHistoryEvent()
    {
        return true;
    }

    @Override
    public String toString()
    {
        // Only the successor is printed here. For example, objectID 4, isCreate true, successor 9
        // and isDerive false give "History Event: objectID = 4 added successor 9".
        return (
                "History Event: objectID = " + getObjectID() +
                (isCreate ? " added" : " removed") + " successor " + successor +
                (isDerive ? ", was derived" : "")            // NOI18N
            );
    }
}
