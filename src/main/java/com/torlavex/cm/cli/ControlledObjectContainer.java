package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * This interface defines read-access to a ControlledObject.
 */
@Version("%full_filespec: ControlledObjectContainer.java,J#3:java:UJ#1 %")
public interface ControlledObjectContainer {
	/**
	 * Read access only; this interface offers no way to replace the object.
	 */
	public ControlledObject getControlledObject();
}
