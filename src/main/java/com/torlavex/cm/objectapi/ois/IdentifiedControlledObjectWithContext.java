package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * This interface can be returned from identification commands of controlled objects that
 * take additional parameters related to the <code>objectSpecification</code>.  These
 * parameters are provided so that the caller can further qualify the results that they
 * receive.
 */
@Version("%full_filespec: IdentifiedControlledObjectWithContext.java,4:java:BJ#1 %")
public interface IdentifiedControlledObjectWithContext<T extends ControlledObject> extends IdentifiedControlledObject<T>
{
	/**
	 * Returns the project context of this object.
	 *
	 * @return the project
	 */
	Project getProject();

	/**
	 * Returns the directory entry of this object.
	 */
	DirectoryEntry getDirectoryEntry();

	/**
	 * Returns the parent of this object.
	 */
	VersionedObject getParent();
}
