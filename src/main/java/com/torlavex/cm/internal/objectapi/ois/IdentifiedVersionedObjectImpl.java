/*
 * Identification result for a versioned object, adding a name and version to the parent, project
 * and directory entry context. The name and version are fields of this class, and its getters and
 * setters override the base ones, so the values set here are the ones toString reports. The
 * constructor passes all context to the superclass and leaves name and version null until they are
 * set.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

/**
 * Identified VersionedObject implementation with its context, name and version.
 * 
 * Implementation stores error details to the exception that was occurred during the object identification
 * 
 */
@Version ("%full_filespec: IdentifiedVersionedObjectImpl.java,9:java:BJ#1 %")
public class IdentifiedVersionedObjectImpl<T extends VersionedObject> extends IdentifiedControlledObjectWithContextImpl<T> implements IdentifiedVersionedObject<T> {
	private static final long serialVersionUID = 1L;

	private String name;
	private String version;

	public IdentifiedVersionedObjectImpl(T object, VersionedObject parent, Project project, DirectoryEntry directoryEntry, ObjectIdentificationException errorDetails) {
		super(object, parent, project, directoryEntry, errorDetails);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		appendResult(builder, getObject(), "Object", true);
		appendResult(builder, getParent(), "Parent", true);
		appendResult(builder, getProject(), "Project", true);
		appendResult(builder, getDirectoryEntry(), "Directory Entry", true);
		appendResult(builder, name, "Name", true);
		appendResult(builder, version, "Version", true);
		appendResult(builder, getSpecificationString(), "Specification string", true);
		// This entry passes true, so the summary here ends with " , " after the error details,
		// unlike the other toString methods.
		appendResult(builder, getErrorDetails(), "Error Details", true);
						
		return builder.toString();	
	}

	
	
}
