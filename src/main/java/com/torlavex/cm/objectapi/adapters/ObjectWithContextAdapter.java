/*
 * Stubs ObjectWithContext for any ControlledObject type T: the project, the directory entry and
 * the controlled object itself all throw UnsupportedOperationException, and the class holds no
 * instance state.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;

/**
 * Implementation of {@link ObjectWithContext} whose methods all throw
 * {@link UnsupportedOperationException}.
 * 
 * @param <T>
 *            type of the controlled object
 */
@Version("%full_filespec: ObjectWithContextAdapter.java,BJ#2.1.9:java:J#1 %")
public class ObjectWithContextAdapter<T extends ControlledObject> implements ObjectWithContext<T> {

	/**
	 * Serialization version id, used only if this type is Serializable; changing it stops
	 * instances written with the old value from being read back.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public Project getProject() {
		throw new UnsupportedOperationException();
	}

	@Override
	public DirectoryEntry getDirectoryEntry() {
		throw new UnsupportedOperationException();
	}

	@Override
	public T getControlledObject() {
		throw new UnsupportedOperationException();
	}

}
