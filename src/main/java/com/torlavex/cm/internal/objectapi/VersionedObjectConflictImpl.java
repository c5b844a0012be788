/*
 * Holds a project conflict on one versioned object together with the tasks associated with it,
 * adding that task list to the object, conflict type and parent project kept by
 * ProjectConflictImpl. Equality and hashing are value-based over all four, so two instances built
 * from equal parts compare equal.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: VersionedObjectConflictImpl.java,BJ#16:java:J#1 %")
public class VersionedObjectConflictImpl extends ProjectConflictImpl<VersionedObject> implements VersionedObjectConflict {

	private static final long serialVersionUID = 1L;

	private List<Task> associatedTasksWith;

    protected VersionedObjectConflictImpl(VersionedObject conflictedObject, List<Task> associatedTasksWith, Project parentProject,
        ConflictType type) {
        super(conflictedObject, parentProject, type);

        // A null task list becomes an immutable empty list, so getAssociatedTasks, equals and
        // hashCode never see null; a non-null list is wrapped as an unmodifiable view, so later
        // changes to the caller's list still show through.
        if (associatedTasksWith == null) {
            this.associatedTasksWith = Collections.emptyList();
        } else {
            this.associatedTasksWith = Collections.unmodifiableList(associatedTasksWith);
        }
    }

    @Override
    public List<Task> getAssociatedTasks() {
        return associatedTasksWith;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof VersionedObjectConflictImpl)) {
            return false;
        }

        // All four parts must be equal, and the task lists compare element by element in order.
        VersionedObjectConflictImpl c = (VersionedObjectConflictImpl) obj;

        // same object in conflict,
        // same associated tasks,
        // same conflict type, and
        // same parent project
        return objectInConflict.equals(c.objectInConflict) && associatedTasksWith.equals(c.associatedTasksWith) &&
            conflict.equals(c.conflict) && parentProject.equals(c.parentProject);
    }

    @Override
    public int hashCode() {
        int result = 0;

        if (objectInConflict != null) {
            // Each step computes result += 31*result + h, which is result = 32*result + h; with
            // part hashes 1, 2, 3, 4 the values are 1, 34, 1091, 34916. When the object is null,
            // this step is skipped and result is still 0.
            result += 31*result + objectInConflict.hashCode();
        }

        result += 31*result + associatedTasksWith.hashCode();
        result += 31*result + conflict.hashCode();
        result += 31*result + parentProject.hashCode();

        return result;
    }

    @Override
    public String toString() {
        // Produces "Versioned object conflict: " followed by the conflict type, " -- ", the object
        // and " in " with the project.
        String str = "Versioned object conflict: ";

        str += conflict.toString() + " -- " + getObjectInConflict() + " in " + getParentProject();

        return str;
    }
}
