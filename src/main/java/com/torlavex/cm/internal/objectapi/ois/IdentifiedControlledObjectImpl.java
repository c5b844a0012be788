/*
 * Holds the outcome of identifying one controlled object: the object found (or null), plus the
 * exception recorded when identification fails, the specification string, name, version, project,
 * parent and directory entry. Callers either pass the object and error to the constructor, or
 * start empty and fill fields through the setters. toString builds a one-line summary by calling
 * appendResult for each field in a fixed order, and subclasses reuse appendResult for their own
 * summaries.
 */
package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.ObjectSpecificationUtils;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.io.Serializable;

/**
 * Identified ControlledObject implementation.
 * 
 * Implementation stores error details to the exception that was occurred during the object identification
 * 
 */
@Version ("%full_filespec: IdentifiedControlledObjectImpl.java,9:java:BJ#1 %")
public class IdentifiedControlledObjectImpl <T extends ControlledObject> implements IdentifiedControlledObject<T>, Serializable {
	private static final long serialVersionUID = 1L;

	private T object;
	private ObjectIdentificationException errorDetails;
	private String specificationString;
	private String name;
	private String version;
	private Project project;
	private boolean contextProjectMember;
	private VersionedObject parent;
	private DirectoryEntry directoryEntry;
	
	public IdentifiedControlledObjectImpl(T object, ObjectIdentificationException errorDetails) {
		this.object = object;
		this.errorDetails = errorDetails;
	}
	
	/**
	 * An empty result, filled in through the setters as identification proceeds.
	 */
	public IdentifiedControlledObjectImpl() {
		this(null, null);
	}

	public void setObject(T object) {
		this.object = object;		
	}
	
	public T getObject() {
		return object;
	}
	
	public ObjectIdentificationException getErrorDetails() {
		return errorDetails;
	}

	public void setErrorDetails(ObjectIdentificationException errorDetails) {
		this.errorDetails = errorDetails;
	}
	
	
	public String getSpecificationString() {
		return specificationString;
	}

	public void setSpecificationString(String specificationString) {
		this.specificationString = specificationString;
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

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	/**
	 * True when the object was identified as a member of its context project (the project
	 * returned by getProject).
	 */
	public boolean isContextProjectMember() {
		return contextProjectMember;
	}

	// Writes the flag that isContextProjectMember reads, even though the setter and getter have
	// different names.
	public void setMemberOfProject(boolean contextProjectMember) {
		this.contextProjectMember = contextProjectMember;
	}

	public VersionedObject getParent() {
		return parent;
	}

	public void setParent(VersionedObject parent) {
		this.parent = parent;
	}

	public DirectoryEntry getDirectoryEntry() {
		return directoryEntry;
	}

	public void setDirectoryEntry(DirectoryEntry directoryEntry) {
		this.directoryEntry = directoryEntry;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();

		appendResult(builder, object, "Object", true);
		if(ObjectSpecificationUtils.isNotNull(object)) {
			// When an object is present, the name shown comes from the object's cached attribute
			// "name", cast to String, not from this class's name field.
			appendResult(builder, (String)object.getCachedAttributes().get("name").getValue(), "Name", true);
			appendResult(builder, this.object.getClass().getSimpleName(), "Class name", true);	
		} else {
			// Without an object, no name entry is written, only a class name of NULL. An empty
			// result therefore prints "Object = NULL , Class name = NULL , Specification string =
			// NULL , Error Details = NULL".
			appendResult(builder, "NULL", "Class name", true);
		}

		appendResult(builder, specificationString, "Specification string", true);
		appendResult(builder, errorDetails, "Error Details", false);
						
		return builder.toString();
	}
	
	// Appends one "label = value" entry. Controlled objects and directory entries are shown by
	// object id, an empty string as 'EMPTY STRING', other strings as they are, any other value in
	// square brackets, and null as NULL. When separator is true, " , " follows the entry, so the
	// last call in a summary passes false.
	protected void appendResult(StringBuilder builder, Object value, String label, boolean separator ) {
		if (value != null) {
			// This check comes before the DirectoryEntry check, so a value implementing both types
			// is printed through this branch.
			if (value instanceof ControlledObject) {
				builder.append(label+" = "+String.valueOf(((ControlledObject)value).getObjectId()));
			} 
			else if (value instanceof DirectoryEntry) {
				builder.append(label+" = "+String.valueOf(((DirectoryEntry)value).getObjectId()));
			}
			else if (value instanceof String) {
				if(((String)value).isEmpty()) {
					builder.append(label+" = 'EMPTY STRING'");					
				} else {
					builder.append(label+" = "+value.toString());
				}
			} 
			else {
				builder.append(label+" = ["+value.toString()+"]");
			}
		} else {
			builder.append(label+" = NULL");
		}

		if (separator) {
			builder.append(" , ");
		}
	}

}
