/*
 * Implements ProjectConflict over VersionedObject without fields: the conflicting object, conflict
 * type and parent project getters each throw UnsupportedOperationException instead of returning a
 * value.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.ProjectConflict;

@Version("%full_filespec: ProjectConflictAdapter.java,J#9:java:UJ#1 %")
public class ProjectConflictAdapter implements ProjectConflict<VersionedObject> {

	@Override
	public VersionedObject getObjectInConflict() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public ConflictType getConflictType()
	{
		// Of the three getters, only this one gives its exception a message.
		throw new UnsupportedOperationException("ProjectConflictAdapter.getConflict not yet implemented");
	}

	@Override
	public Project getParentProject() {
		throw new UnsupportedOperationException();
	}

	
}
