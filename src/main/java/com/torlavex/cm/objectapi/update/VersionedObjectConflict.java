package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.List;

/**
 * A conflict on a VersionedObject. Unlike TaskConflict, it also exposes the related tasks, and
 * that list may be empty.
 */
@Version("%full_filespec: VersionedObjectConflict.java,BJ#6:java:J#1 %")
public  interface VersionedObjectConflict extends ProjectConflict<VersionedObject>
{
	/**
	 * Gets the list of tasks associated with this conflict. 
	 * @return a non-null, possibly empty list of tasks associated with the conflict.
	 */
	List<Task> getAssociatedTasks();
}
