/*
 * Extends the identification result with a parent, project and directory entry supplied at
 * construction. The getters and setters for these three override the base ones and use this
 * class's own fields, so the base-class fields of the same names stay unset on these instances.
 * toString lists the object, parent, project, directory entry, specification string and error
 * details through the inherited appendResult.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

/**
 * Identified ControlledObject implementation with its parent, project and directory entry context.
 * 
 * Implementation stores error details to the exception that was occurred during the object identification
 * 
 */
@Version ("%full_filespec: IdentifiedControlledObjectWithContextImpl.java,10:java:BJ#1 %")
public class IdentifiedControlledObjectWithContextImpl<T extends ControlledObject> extends IdentifiedControlledObjectImpl<T> implements IdentifiedControlledObjectWithContext<T> {
	private static final long serialVersionUID = 1L;

	private VersionedObject parent;
	private Project project;
	private DirectoryEntry directoryEntry;	
	
	public IdentifiedControlledObjectWithContextImpl(T object, VersionedObject parent, Project project, DirectoryEntry directoryEntry, ObjectIdentificationException errorDetails) {
		// The base constructor stores only the object and error details; the three context values
		// are kept in this class's fields.
		super(object, errorDetails);
		this.parent = parent;
		this.project = project;
		this.directoryEntry = directoryEntry;
	}

	public VersionedObject getParent() {
		return parent;
	}

	public void setParent(VersionedObject parent) {
		this.parent = parent;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public DirectoryEntry getDirectoryEntry() {
		return directoryEntry;
	}

	public void setDirectoryEntry(DirectoryEntry directoryEntry) {
		this.directoryEntry = directoryEntry;
	}	
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		// Unlike the base summary, this summary writes no name or class-name entry, so it never
		// reads the object's cached attributes.
		appendResult(builder, getObject(), "Object", true);
		appendResult(builder, parent, "Parent", true);
		appendResult(builder, project, "Project", true);
		appendResult(builder, directoryEntry, "Directory Entry", true);
		appendResult(builder, getSpecificationString(), "Specification string", true);
		appendResult(builder, getErrorDetails(), "Error Details", false);
						
		return builder.toString();	
	}
}
