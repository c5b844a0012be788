package com.torlavex.cm.migrate.plugin.plain;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.DirectoryEntry;
import com.torlavex.cm.migrate.Member;
import com.torlavex.cm.migrate.Relationship;
import com.torlavex.cm.migrate.plugin.SourceObject;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Base for objects backed by a local file. Every object reports version "1" and has no relations,
 * members, children or subprojects unless a subclass overrides them.
 */
@Version("%full_filespec: PlainSourceObject.java,28:java:J#1 %")
public abstract class PlainSourceObject implements SourceObject {

	/**
	 * Ids start at 10000 and rise by one per object across all instances, e.g. the third object
	 * created gets id "10002".
	 */
	private static int fileIdentifier = 10000;
	/** counts down to give each object its own instance number */
	private static int lastInstance = 0;
	
	private synchronized int nextFileId() {
		return fileIdentifier++;
	}

	private String id;
	private String name;
	private File sourceFile;
	private int instance;
	private int objectLevel;
	private boolean isLink;
	
	
	/**
	 * A null name falls back to the file's own name.
	 */
	public PlainSourceObject(File sourceFile, String name, int objectLevel) {
		this.sourceFile = sourceFile;
		this.name = name;
		if( name == null )
			this.name = sourceFile.getName();
		// Instance numbers are negative and follow creation order: first object -1, second -2.
		this.instance = --lastInstance;
		this.objectLevel = objectLevel;
		this.id = Integer.toString(nextFileId());
	}
	

	/**
	 * Get the backing file for the object.
	 * 
	 * @return the file for this object.
	 */
	protected File getSourceFile() {
		return this.sourceFile;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#getId()
	 */
	public String getId() {
		return this.id;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#getName()
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String version() {
		return "1";
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int instance() {
		return instance;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getFullName() {
		// Canonical path with forward slashes, e.g. C:\src\a.txt becomes C:/src/a.txt. If
		// canonicalization fails, the raw path is returned with the platform separator kept.
		String fullName;

		try {
			fullName = sourceFile.getCanonicalPath().replace(File.separatorChar, '/');
		} catch (IOException e) {
			fullName = sourceFile.getPath();
		}

		return fullName;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#isBinary()
	 */
	public boolean isBinary() {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#isBindable()
	 */
	public boolean isBindable() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#getObjectLevel()
	 */
	public int getObjectLevel() {
		return objectLevel;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.migrate.plugin.SourceObject#compareTo(com.torlavex.cm.migrate.plugin.SourceObject)
	 */
	public int compareTo(SourceObject other) {
		// Orders by name, then by id as a string. Ids therefore compare lexically once their
		// lengths differ: "100000" sorts before "99999".
		int compare = this.name.compareTo(other.getName());
		
		if (0 == compare) {
			compare = this.id.compareTo(other.getId());
		}
		
		return compare;
	}
	
	/**
	 * Equality and hash use only the id, so two objects wrapping the same file are distinct.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
			
		if (!(obj instanceof PlainSourceObject))
			return false;
		
		PlainSourceObject other = (PlainSourceObject)obj;
		
		return this.id.equals(other.id);
	}
	
	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

	/**
	 * Get a list of attributes available for a source object.
	 * @return a list of attributes available for a source object.
	 */
	public Collection<Attribute> attributes() {
		// A fresh mutable list on every call.
		return new ArrayList<Attribute>();
	}

	/**
	 * Get the collection of all relations for this source object.
	 * @return a collection of relations for this object.
	 */
	public Collection<Relationship<SourceObject>> relations() {
		return Collections.emptyList();
	}
	
	
	/**
	 * Not applicable.
	 * return an empty map.
	 */
	public Map<String, DirectoryEntry> children() {
		return Collections.emptyMap();
	}
	
	/**
	 * Not applicable.
	 * return an empty collection.
	 */
	public Collection<Member<SourceObject>> allMembers() {
		return Collections.emptyList();
	}
	
	/**
	 * Not applicable.
	 * return an empty collection.
	 */
	public Collection<Member<SourceObject>> members(SourceObject proj) {
		return Collections.emptyList();
	}
	
	/**
	 * Not applicable.
	 * return an empty collection.
	 */
	public Collection<SourceObject> subprojects() {
		return Collections.emptyList();
	}

	/**
	 * Is the object a link.
	 * @return {@code true} if the object is a link.  Otherwise {@code false} is returned.
	 */
	public boolean isLink() {
		return isLink;
	}
	
	/**
	 * Set if the object is a link.
	 * @param isLink - {@code true} if the object is a link.
	 */
	public void setLink(boolean isLink) {
		this.isLink = isLink;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isExecutable() {
		// Reflects the file's permission at the time of the call.
		return this.sourceFile.canExecute();
	}
	
}
