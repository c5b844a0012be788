/*
 * Models a conflict on a versioned object by extending ProjectConflictAdapter; the one method it
 * adds throws UnsupportedOperationException.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;

import java.util.List;

/**
 * Represents the Adapter class for the versioned object conflict
 *
 */
@Version("%full_filespec: VersionedObjectConflictAdapter.java,BJ#7:java:UJ#1 %")
public class VersionedObjectConflictAdapter extends ProjectConflictAdapter
	implements VersionedObjectConflict {
	/**
	 * Throws instead of returning the associated tasks, so no list, even an empty one, comes back.
	 */
	public List<Task> getAssociatedTasks() {
		throw new UnsupportedOperationException();
	}
}
