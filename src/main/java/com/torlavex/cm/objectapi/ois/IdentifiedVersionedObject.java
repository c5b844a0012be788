package com.torlavex.cm.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * This interface contains the name and version for the object specification given
 * as an input to the identification command.
 */
@Version("%full_filespec: IdentifiedVersionedObject.java,5:java:BJ#1 %")
public interface IdentifiedVersionedObject<T extends VersionedObject> extends IdentifiedControlledObjectWithContext<T>
{
	/**
	 * Returns the name of this object.
	 *
	 * @return name of object
	 */
	String getName();

	/**
	 * Returns the version of this object.
	 *
	 * @return version of object
	 */
	String getVersion();
}
