/*
 * Immutable record of one relationship change: its source and target objects, its name, and
 * whether it was created or deleted. Equality compares all four fields by value, so merged events
 * can be compared entry by entry.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: RelationshipInfo.java,8:java:J#1 %")
public class RelationshipInfo
{
    private final boolean isCreate;
    private final Integer fromObject;
    private final Integer toObject;
    private final String relationshipName;

    RelationshipInfo(boolean isCreate,
                     Integer fromObject,
                     Integer toObject,
                     String relationshipName)
    {
        this.isCreate = isCreate;
        this.fromObject = fromObject;
        this.toObject = toObject;
        this.relationshipName = relationshipName;
    }

    public boolean isCreate()
    {
        return isCreate;
    }

    public boolean isDelete()
    {
        return !isCreate;
    }

    public Integer getFromObject()
    {
        return fromObject;
    }

    public Integer getToObject()
    {
        return toObject;
    }

    public String getRelationshipName()
    {
        return relationshipName;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (o == this)
        {
            return true;
        }

        if (o.getClass() != getClass())
        {
            return false;
        }

        RelationshipInfo rhs = (RelationshipInfo)o;

        // Fields are compared by calling equals on rhs's values, so every object field is expected
        // to be non-null.
        return (
               rhs.isCreate == isCreate &&
               rhs.fromObject.equals(fromObject) &&
               rhs.toObject.equals(toObject) &&
               rhs.relationshipName.equals(relationshipName)
               );
    }

    @Override
    public int hashCode()
    {
        // The sum wraps on overflow and leaves out isCreate. As a result, a created and a deleted
        // change between the same objects share a hash while staying unequal.
        return fromObject.intValue() + toObject.intValue() + relationshipName.hashCode();
    }
}
