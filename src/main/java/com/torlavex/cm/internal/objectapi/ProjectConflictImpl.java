package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.ProjectConflict;

import java.io.Serializable;

/**
 * Implementation of {@link ProjectConflict}
 *
 * @param <T> Type of ControlledObject in conflict
 */
@Version("%full_filespec: ProjectConflictImpl.java,28:java:J#1 %")
public abstract class ProjectConflictImpl<T extends ControlledObject> implements
		ProjectConflict<T>, Serializable {

	/**
	 * Serializable only works if the stored object, project and conflict type are serializable
	 * too; otherwise serialization throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	/** Object in conflict */
	protected T objectInConflict;
	/** Parent project where conflict occurred */
	protected Project parentProject;
	/** Type of conflict */
	protected ConflictType conflict;

	/**
	 * Construct ProjectConflict
	 * 
	 * @param objectInConflict
	 *            Object in conflict
	 * @param parentProject
	 *            Parent project where the conflict occurred
	 * @param conflict
	 *            Type of conflict
	 */
	protected ProjectConflictImpl(T objectInConflict, Project parentProject,
			ConflictType conflict) {
		// Concrete subclasses must supply equals and hashCode, which this class leaves abstract.
		super();
		// Arguments are stored as given, with no null checks, and the getters return them
		// unchanged.
		this.objectInConflict = objectInConflict;
		this.parentProject = parentProject;
		this.conflict = conflict;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public T getObjectInConflict() {
		return objectInConflict;
	}

	/**
	 * {@inheritDoc}
	 */
	public Project getParentProject() {
		return parentProject;
	}

	/**
	 * {@inheritDoc}
	 */
	public ConflictType getConflictType() {
		return conflict;
	}
	/**
	 * {@inheritDoc}
	 */
	
	public abstract boolean equals(Object o);

	/**
	 * {@inheritDoc}
	 */
	
	public abstract int hashCode();

}
