/*
 * Represents a conflict of a given type found for a task inside a parent project, keeping its
 * three values in the project-conflict superclass fields. Equality and hashing both combine the
 * task, conflict type and parent project, so two instances built from equal values match as set
 * entries or map keys.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.TaskConflict;

/**
 * Implementation of a {@link TaskConflict} instance.
 */

@Version("%full_filespec: TaskConflictImpl.java,13:java:J#1 %")
public class TaskConflictImpl extends ProjectConflictImpl<Task> implements TaskConflict {
TaskConflictImpl(Task objectInConflict, Project parentProject, ConflictType conflict) {
		super(objectInConflict, parentProject, conflict);
	}

private static final long serialVersionUID = 1L;

	@Override public String toString() {
		return "Task conflict: " + this.conflict.toString() + " -- " + this.getObjectInConflict() + " in " + this.getParentProject();
	}
	
	@Override public boolean equals(Object o) {
        // A null argument or any object that is not a TaskConflictImpl makes this return false.
        if(!(o instanceof TaskConflictImpl)) return false;
        TaskConflictImpl rhs = (TaskConflictImpl) o;
        return (this.objectInConflict.equals(rhs.objectInConflict)
            && this.conflict.equals(rhs.conflict)
            && this.parentProject.equals(rhs.parentProject));
    }
    public int hashCode() {
        int hash = 0;
        // When the task is null it adds nothing to the hash, and the conflict type and project
        // still contribute.
        if(this.objectInConflict != null) {
            hash += 31*hash + this.objectInConflict.hashCode();
        }
        hash += 31*hash + this.conflict.hashCode();
        hash += 31*hash + this.parentProject.hashCode();
        return hash;
    }
}
