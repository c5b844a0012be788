/*
 * Collects the relationship changes seen on one object into a single event. Changes are grouped in
 * a map keyed by relationship name, and each group is a list kept in insertion order. The public
 * add methods build a RelationshipInfo with this event's object as either the source or the
 * target, and they return the event so calls can be chained. Readers get either a flattened copy
 * of every group or a read-only view of one group. mergeEvent folds another event for the same
 * object into this one. Every access to the map goes through a synchronized method of the event.
 */
package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * This occurs when the relationships attached to an object have changed
 */
@Version("%full_filespec: CcmRelationshipEvent.java,22:java:J#1 %")
public class CcmRelationshipEvent extends CcmObjectEvent
{
    /**
     * These are names accepted by getRelationships(String) and hasRelationshipChanged. What must
     * match a stored RelationshipInfo's name is the string value, not the constant's name.
     */
    public static final String ASSOCIATED_CV = "associated_cv";     // NOI18N
    public static final String ASSOCIATED_TASK = "associated_task"; // NOI18N
    public static final String FIX_TASK = "fix";                    // NOI18N
    public static final String TASK_IN_FOLDER = "task_in_folder";   // NOI18N
    public static final String PROJECT_GROUPING = "project_grouping";  // NOI18N
    public static final String BASELINE_IN_PROJECT_GROUPING = "baseline_in_pg"; // NOI18N
    public static final String UPDATE_TEMPLATE_FOR_PROJECT_GROUPING = "update_template"; // NOI18N
    public static final String SAVED_TASK_IN_PROJECT_GROUPING = "saved_task_in_pg"; // NOI18N
    public static final String REMOVED_TASK_IN_PROJECT_GROUPING = "removed_task_in_pg"; // NOI18N
    public static final String ADDED_TASK_IN_PROJECT_GROUPING = "added_task_in_pg"; // NOI18N
    public static final String FOLDER_IN_PROJECT_GROUPING = "folder_in_pg"; // NOI18N
    public static final String TASK_IN_PROJECT_GROUPING = "task_in_pg"; // NOI18N
    public static final String BASELINE_PROJECT = "baseline_project"; // NOI18N
    public static final String FOLDER_TO_FOLDERTEMPLATE = "folder_template"; // NOI18N
    public static final String FOLDER_TEMP_IN_PROCESS_RULE_RELATIONSHIP = "folder_template_in_rpt"; // NOI18N
    public static final String FOLDER_IN_PROCESS_RULE_RELATIONSHIP = "folder_in_rpt"; // NOI18N
    public static final String GENERIC_PR_IN_PROCESS = "generic_pr_in_process"; // NOI18N
    public static final String RELEASE_SPECIFIC_PR_IN_RELEASE = "pr_in_release"; // NOI18N

    /**
     * Maps a relationship name to the changes of that name, in the order they were added. A name
     * is present only once at least one change has been added for it.
     */
    private final Map<String, Collection<RelationshipInfo>> relationships;

    CcmRelationshipEvent(Integer objectID)
    {
        super(CcmEventType.RELATIONSHIP_EVENT,
              objectID);

        this.relationships = Factories.hashMap();
    }

    /**
     * Copies every group into a new list, so callers can change the result freely. Order follows
     * the map's key order, then insertion order within each name.
     */
    public synchronized Collection<RelationshipInfo> getRelationships()
    {
        Collection<RelationshipInfo> result = Factories.<RelationshipInfo>arrayList();

        for (Collection<RelationshipInfo> s : relationships.values())
        {
            result.addAll(s);
        }

        return result;
    }

    public synchronized Collection<RelationshipInfo> getRelationships(String relationshipName)
    {
        Collection<RelationshipInfo> coll = relationships.get(relationshipName);

        if (coll == null)
        {
            return Collections.emptyList();
        }

        // The wrapper blocks writes but reads through to the live list, so changes added later
        // still appear in it.
        return Collections.unmodifiableCollection(coll);
    }

    private synchronized void addRelationship(RelationshipInfo relationshipInfo)
    {
        Collection<RelationshipInfo> coll;

        // The list is created on the first change of a name. Duplicates are kept, so adding the
        // same change twice stores it twice.
        if (relationships.containsKey(relationshipInfo.getRelationshipName()))
        {
            coll = relationships.get(relationshipInfo.getRelationshipName());
        }
        else
        {
            coll = Factories.<RelationshipInfo>arrayList();
            relationships.put(relationshipInfo.getRelationshipName(), coll);
        }

        coll.add(relationshipInfo);
    }

    public CcmRelationshipEvent addRelationship(boolean isCreate, Integer toObjectID, String relationshipName)
    {
        addRelationship(new RelationshipInfo(
                                             isCreate,
                                             getObjectID(),  // fromObjectID
                                             toObjectID,
                                             relationshipName));

        return this;
    }

    public CcmRelationshipEvent addRelatedRelationship(boolean isCreate, Integer fromObjectID, String relationshipName)
    {
        addRelationship(new RelationshipInfo(
                                             isCreate,
                                             fromObjectID,
                                             getObjectID(), // toObjectID
                                             relationshipName));

        return this;
    }

    @Override
    public boolean isRelationshipEvent()
    {
        return true;
    }


    /**
     * Tests to see if the given relationship type has been manipulated on the
     * object associated with this event.  The relationshipName is checked
     * against the name of a relationship, and if there has been any CREATE
     * or DELETE of the particular type set in the relationshipName on the
     * object that can be checked, this method will return true.
     * @param relationshipName Name of the relationship to check for
     * @return true if the relationship set has been changed, and false otherwise
     */
    public boolean hasRelationshipChanged(String relationshipName)
    {
        return !getRelationships(relationshipName).isEmpty();
    }

    @Override
    void mergeEvent(CcmObjectEvent event)
    {
        // Merging is only valid between relationship events for the same object ID; anything else
        // raises IllegalArgumentException.
        if (!getObjectID().equals(event.getObjectID()) ||
            !event.isRelationshipEvent())
        {
            throw new IllegalArgumentException();
        }

        // getRelationships returns a copy, so merging an event into itself appends each change
        // once more without disturbing the iteration.
        Iterator<RelationshipInfo> it = ((CcmRelationshipEvent)event).getRelationships().iterator();

        while (it.hasNext())
        {
            addRelationship(it.next());
        }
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

        if (!getClass().equals(o.getClass()))
        {
            return false;
        }

        if (!super.equals(o))
        {
            return false;
        }

        CcmRelationshipEvent obj = (CcmRelationshipEvent)o;

        // Compares the flattened lists element by element, so two events holding the same changes
        // in a different order are unequal. The final return rejects lists of different length.
        Iterator<RelationshipInfo> it1 = obj.getRelationships().iterator();
        Iterator<RelationshipInfo> it2 = getRelationships().iterator();

        while (it2.hasNext() && it1.hasNext())
        {
            if (!it2.next().equals(it1.next()))
            {
                return false;
            }
        }

        return !(it2.hasNext() || it1.hasNext());
    }

    @Override
    public int hashCode()
    {
        // The list hash is order-sensitive too, which matches the element-wise comparison in
        // equals.
        return getRelationships().hashCode();
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();

        builder.append("Relationship Event: objectID = ");
        builder.append(getObjectID());

        // The first entry is prefixed with '[' and later ones with ','. For example, two changes
        // give "[created to 5 called fix,deleted to 7 called task_in_folder]", while no changes
        // leave only the closing ']'.
        char sep = '[';

        builder.append(", relationships ");

        for (RelationshipInfo relationshipInfo : getRelationships())
        {
            builder.append(sep);
            builder.append((relationshipInfo.isCreate() ? "created to " : "deleted to "));
            builder.append(relationshipInfo.getToObject());
            builder.append(" called " + relationshipInfo.getRelationshipName());
            sep = ',';
        }

        builder.append(']');

        return builder.toString();
    }
}
