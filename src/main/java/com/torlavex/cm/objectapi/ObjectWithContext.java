package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;

/**
 * Common interface that should be implemented by client API objects that
 * contain a {@link ControlledObject} to provide access to the underlying
 * {@link ControlledObject}.
 * 
 * @param <T>
 *            type of the {@link ControlledObject}
 */
@Version("%full_filespec: ObjectWithContext.java,BJ#16:java:J#1 %")
public interface ObjectWithContext<T extends ControlledObject> {

	/**
	 * Obtains the {@link Project} that was used to obtain said object. I.e. the
	 * project owning this directory entry.
	 * 
	 * @return Non null {@link Project}
	 */
	public Project getProject();

	/**
	 * Obtains the {@link DirectoryEntry} that was used to obtain said object.
	 * Will be null if the project or baseline was used to find the object.
	 * 
	 * @return DirectoryEntry. Can be null.
	 */
	public DirectoryEntry getDirectoryEntry();

	/**
	 * Obtain the {@link ControlledObject}. Will not be null.
	 * 
	 * @return T. Will not be null.
	 */
	public T getControlledObject();
}
