/*
 * Reports a project conflict as three values: the object in conflict, its parent project and the
 * conflict type.
 */
package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;

@Version("%full_filespec: ProjectConflict.java,17:java:J#1 %")
public interface ProjectConflict <T extends ControlledObject> 
{
	/**
	 * Returns the type parameter T, so callers get the ControlledObject subtype without casting.
	 */
	public T getObjectInConflict();
	public Project getParentProject();
	public ConflictType getConflictType();
}
