package com.torlavex.cm.migrate.plugin.subversion;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Factory;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.Relationship;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This abstract class represents the Source objects for migration from Subversion 
 */
@Version("%full_filespec: SubversionSourceObject.java,10:java:BJ#1 %")
public abstract class SubversionSourceObject implements SourceObject {

	/**
	 * Shared counter; ids start at 10001 and rise by one per object created.
	 */
	private static int fileIdentifier = 10001; //used by nextFileId()
	/**
	 * Counts down, so nextInstance returns -1, then -2, and so on.
	 */
	private static int lastInstance = 0; //used by nextInstance()
	private SubversionMigrateSource migrateSource;
	private String id;
	private String name;
	private int instance;
	private String sourcePath;
	private String version;
	private Map<String, SourceObject> successors;
	private boolean isBinary;
	private Map<String, Object> properties;
	
    /**
     * Constructor that initializes the SubversionSourceObject by initializing the name, 
     * source path and {@link SubversionMigrateSource} of this SubversionSourceObject
     * @param name String name of this SubversionSourceObject
     * @param sourcePath String sourcePath of this SubversionSourceObject
     * @param migrateSource SubversionMigrateSource for this SubversionSourceObject
     */
	public SubversionSourceObject(String name, String sourcePath, 
			SubversionMigrateSource migrateSource) {
		successors = new HashMap<String, SourceObject>();
		this.name = name;
		this.sourcePath = sourcePath;
		this.migrateSource = migrateSource;
		// The id is fixed at construction; equals, hashCode and compareTo depend on it.
		this.id = Integer.toString(nextFileId());
	}
	   
	/**
	 * Compute the next file id and increment the counter by 1
	 * @return int next file id for this SourceObject
	 */
	private synchronized int nextFileId() {
		return fileIdentifier++;
	}


	/**
	 * Compute the nextInstance for this SubversionSourceObject
	 * @return int next instance for this SourceObject
	 */
	protected synchronized int nextInstance() {
		// Pre-decrement makes the first value -1, which satisfies the negative rule in
		// setInstance.
		return --lastInstance;
	}


	/**
	 * Returns the SourcePath for this SubversionSourceObject
	 * @return String sourcePath
	 */
	public String getSourcePath() {
		return sourcePath;
	}


	/**
	 * Get the Attributes present in this SubversionSourceObject 
	 * @return Collection of Attributes
	 */
	@Override
	public Collection<Attribute> attributes() {
	
		Collection<Attribute> attributes = new ArrayList<Attribute>();
		
		// setProperties must have been called first; a null map throws here.
		for (String property : properties.keySet()) {
			Object prop = properties.get(property);
			String name = property;
			
			// Strips the prefix, e.g. "svn:mime-type" becomes "mime-type".
			if (name.startsWith("svn:"))
				name = property.substring(4);

			// Dates become time attributes. Any other value is cast to String, so a non-String
			// value throws ClassCastException.
			if (prop instanceof Date) 
				attributes.add(Attribute.buildAttribute(name, "time", (Date) prop));
			else
				attributes.add(Attribute.buildAttribute(name, "string", (String) prop));
		}
		
		return attributes;
	}


	/**
	 * Returns whether this SubversionSourceObject is binary or not
	 * @return boolean isBinary for this SubversionSourceObject
	 */
	@Override
	public boolean isBinary() {
		return isBinary;
	}


	/**
	 * Sets the boolean isBinary for this SubversionSourceObject
	 * @param isBinary boolean that represents if this SubversionSourceObject is binary or not
	 */
	public void setBinary(boolean isBinary) {
		this.isBinary = isBinary;
	}


	/**
	 * Returns true always
	 * @return true always
	 */
	@Override
	public boolean isBindable() {
		return true;
	}


	/**
	 * Return successor Relationships of this object as a Collection of Relationship<SourceObject>
	 * @return Collection of Relationship<SourceObject> of this SubversionSourceObject
	 */
	@Override
	public Collection<Relationship<SourceObject>> relations() {
		
		// One "successor" relationship per successor, in HashMap order rather than insertion
		// order.
		List<Relationship<SourceObject>> rels = new ArrayList<Relationship<SourceObject>>(successors.size());
		
		for (SourceObject obj : successors.values())
			rels.add(Factory.getSourceFactory().createRelationship("successor", this, obj));
		
		return rels;
	}


	/**
	 * Add the given SourceObject to the successors
	 * @param obj SourceObject to be added to the successors of this SubversionSourceObject
	 */
	public void addSuccessor(SourceObject obj) {
		// Keyed by id, so adding the same object twice keeps one relationship.
		successors.put(obj.getId(), obj);
	}


	/**
	 * Returns the version of this SubversionSourceObject 
	 * @return String version of this SubversionSourceObject
	 */
	@Override
	public String version() {
		return version;
	}


	/**
	 * Sets the version of this SubversionSourceObject to revision of the object in
	 * SubversionRepository
	 * @param revision String representation of the revision
	 */
	public void setVersion(String revision) {
		this.version = revision;
	}


	/**
	 * Returns the instance of this SubversionSourceObject
	 * @return int instance of this SubversionSourceObject
	 */
	@Override
	public int instance() {
		return instance;
	}


	/**
	 * Sets the instance of this SubversionSourceObject to instance with the value 
	 * should be negative
	 * @param instance int instance of this SubversionSourceObject
	 */
	public void setInstance(int instance) {
		// Checked only with assertions enabled.
		assert instance < 0 : "Instances must be negative";
		this.instance = instance;
	}


	/**
	 * Returns a value of either negative, 0, or positive integer depending on whether 
	 * name of this SubversionSourceObject is less than, equal to or greater than the 
	 * name of the given SourceObject
	 * If names of given SourceObject and this SubversionSourceObject are equal
	 * then return a value of either negative, 0, or positive integer depending on whether
	 * id of this SubversionSourceObject is less than, equal to, or greater than the id of
	 * the given SourceObject 
	 * @param obj SourceObject that this SubversionSourceObject is compared to
	 * @return int value
	 */
	@Override
	public int compareTo(SourceObject obj) {
		// Same names fall back to ids compared as strings: "100000" sorts before "99999".
		int compare = name.compareTo(obj.getName());
		if (compare != 0)
			return compare;
		
		return this.id.compareTo(obj.getId());
		
	}
	

	/**
	 * Determines if this SubversionSourceObject is equal to given SubversionSourceObject
	 * @param obj SubversionSourceObject that this SubversionSourceObject is compared to
	 * @return boolean whether SubversionSourceObjects are equal or not
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SubversionSourceObject))
			return false;
		// Equality by id only, which keeps it consistent with hashCode.
		return this.id.equals(((SubversionSourceObject) obj).id);
	}

	/**
	 * Return the hashCode of the id of this SubversionSourceObject
	 * @return int hashCode of the id of this SubversionSourceObject
	 */
	@Override
	public int hashCode() {
		return this.id.hashCode();
	}


	/**
	 * Returns the fullName of this SubversionSourceObject
	 * @return String fullName of this SubversionSourceObject
	 */
	@Override
	public String getFullName() {
		// The full name is the source path.
		return sourcePath;
	} 

		
	/**
	 * Returns the id of this SubversionSourceObject
	 * @return String id of this SubversionSourceObject
	 */
	@Override
	public String getId() {
		return this.id;
	}

	/**
	 * Returns the name of this SubversionSourceObject
	 * @return String name of this SubversionSourceObject
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns an empty map since this is not a directory
	 * @return Map<String, DirectoryEntry> empty map
	 */
	@Override
	public Map<String, DirectoryEntry> children() {
		return Collections.emptyMap();
		
	}


	/**
	 * Returns an empty collection since this is not a subproject
	 * @return Collection<Member<SourceObject>> of Members of the subproject
	 */
	@Override
	public Collection<Member<SourceObject>> allMembers() {
		return Collections.emptyList();
	}


	/**
	 * Returns an empty collection since this is not a subproject
	 * @return Collection of Member<SourceObject> empty collection
	 */
	@Override
	public Collection<Member<SourceObject>> members(SourceObject parent) {
		return Collections.emptyList();
	}


	/**
	 * Returns an empty collection since this is not a subproject
	 * @return Collection<SourceObject> empty collection
	 */
	@Override
	public Collection<SourceObject> subprojects() {
		return Collections.emptyList();
	}

	
	/**
	 * Sets properties of this SubversionSourceObject
	 * @param props Map<String, Object> properties of this SubversionSourceObject
	 */
	public void setProperties(Map<String, Object> props) {
		this.properties = props; 
	}

	/**
	 * Get SubversionMigrateSource that has this SubversionSourceObject
	 * @return SubversionMigrateSource that has this SubversionSourceObject
	 */
	public SubversionMigrateSource getMigrateSource() {
		return migrateSource;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#isExecutable()
	 */
	@Override
	public boolean isExecutable() {
		// Subversion marks an executable file with the svn:executable property, which the history copies
		return properties != null && properties.containsKey("svn:executable");
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#isLink()
	 */
	@Override
	public boolean isLink() {
		// Subversion marks a symbolic link with the svn:special property, which the history copies
		return properties != null && properties.containsKey("svn:special");
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#setLink(boolean)
	 */
	@Override
	public void setLink(boolean isLink) {
		throw new UnsupportedOperationException(
				"SubversionSourceObject.setLink not yet implemented");
	}
	
}
