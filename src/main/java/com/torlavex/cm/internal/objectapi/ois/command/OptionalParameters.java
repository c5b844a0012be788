/*
 * Holds the optional inputs of an identification command in one serializable bag: object
 * specifications, selection-set objects, a reader for specifications kept in a file, attribute
 * names, original and updated specification maps, context controls and a working directory. The
 * constructor gives each collection an empty instance and the directory an empty string, leaving
 * only the file reader null. Getters hand out the stored objects themselves and setters keep the
 * passed reference, so changes made through either are seen by every holder of that object.
 */
package com.torlavex.cm.internal.objectapi.ois.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: OptionalParameters.java,7:java:BJ#1 %")
class OptionalParameters implements Serializable{
	public static final long serialVersionUID = 1L;
	private List<String> objectSpecifications;
	private List<ControlledObject> selectionSetObjects;
	private FileObjectSpecificationsReader fileObjectSpecificationsReader;
	private Collection<String> attributeNames;
	/**
	 * Both specification maps are LinkedHashMaps, so iteration follows insertion order; their
	 * setters accept only that type while the getters expose plain Map.
	 */
	private LinkedHashMap<String, List<String>> originalObjectSpecificationsMap;
	private LinkedHashMap<String, List<String>> updatedObjectSpecificationsMap;
	private Set<ContextControls> contextControls;
	private String currentWorkingDirectory;
	public OptionalParameters() {
		this.objectSpecifications = new ArrayList<String>();
		this.selectionSetObjects = new ArrayList<ControlledObject>();
		this.attributeNames = new ArrayList<String>();
		this.originalObjectSpecificationsMap = new LinkedHashMap<String, List<String>>();
		this.updatedObjectSpecificationsMap = new LinkedHashMap<String, List<String>>();
		// A HashSet, so adding the same control twice keeps one entry.
		this.contextControls = new HashSet<ContextControls>();
		// Empty string rather than null, so the directory can be read before it is ever set.
		this.currentWorkingDirectory = "";
	}

	public List<String> getObjectSpecifications() {
		return objectSpecifications;
	}

	/**
	 * Keeps the caller's list itself, not a copy; passing null replaces the empty default with
	 * null.
	 */
	public void setObjectSpecifications(List<String> objectSpecifications) {
		this.objectSpecifications = objectSpecifications;
	}

	public List<ControlledObject> getSelectionSetObjects() {
		return selectionSetObjects;
	}

	public void setSelectionSetObjects(List<ControlledObject> selectionSetObjects) {
		this.selectionSetObjects = selectionSetObjects;
	}

	public FileObjectSpecificationsReader getFileObjectSpecificationsReader() {
		// Null until a reader is set, since the constructor creates no default for it.
		return fileObjectSpecificationsReader;
	}

	public void setFileObjectSpecificationsReader(
			FileObjectSpecificationsReader fileObjectSpecificationsReader) {
		this.fileObjectSpecificationsReader = fileObjectSpecificationsReader;
	}

	public Collection<String> getAttributeNames() {
		return attributeNames;
	}

	public void setAttributeNames(Collection<String> attributeNames) {
		this.attributeNames = attributeNames;
	}
	
	public Map<String, List<String>> getUpdatedObjectSpecificationsMap() {
		return this.updatedObjectSpecificationsMap;
	}
	
	
	public void setUpdatedObjectSpecificationsMap(LinkedHashMap<String, List<String>> updatedObjectSpecificationsMap) {
		this.updatedObjectSpecificationsMap = updatedObjectSpecificationsMap;
	}
	
	/**
	 * Return the map of original object specifications.
	 * @return {@link Map}
	 */
	public Map<String, List<String>> getOriginalObjectSpecificationsMap() {
		return this.originalObjectSpecificationsMap;
	}
	
	public void setOriginalObjectSpecificationsMap(LinkedHashMap<String, List<String>> originalObjectSpecificationsMap) {
		this.originalObjectSpecificationsMap = originalObjectSpecificationsMap;
	}

	public Set<ContextControls> getContextControls() {
		return this.contextControls;
	}
	
	public void setContextControls(Set<ContextControls> contextControls) {
		this.contextControls = contextControls;
	}

	public String getCurrentWorkingDirectory() {
		return currentWorkingDirectory;
	}

	public void setCurrentWorkingDirectory(String currentWorkingDirectory) {
		this.currentWorkingDirectory = currentWorkingDirectory;
	}

	
}
