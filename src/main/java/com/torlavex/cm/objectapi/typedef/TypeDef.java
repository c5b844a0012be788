package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * A TypeDef represents a Synergy object type definition. Object type
 * definitions define object types that are available to users of Synergy.
 * 
 */
@Version("%full_filespec: TypeDef.java,1:java:J#1 %")
public interface TypeDef {
	/**
	 * Returns the name of this TypeDef object.
	 */
	public abstract String getName();
	/**
	 * The supertype of the type
	 */
	public abstract String getSuperType();

	/**
	 * In the RDBMS back-end,  this is used to determine if a file (and
	 * hence its parent directory are stored in text fields or binary fields.
	 */
	public abstract boolean isBinaryType();

	/**
	 * In the RDBMS back-end, this is used to determine if a directory 
	 * type should be projectaware or not.
	 */
	public abstract boolean isDirectoryType();

	/**
	 * A TypeDef is a Project typedef if:
	 *  - It is called Project or 
	 *  - It is a supertype of Project called 'ProjectCandidate'
	 */
	public abstract boolean isProjectType();

	/**
	 * Chooses which platform's data getTypeMappings and isIgnore return. One TypeDef can carry
	 * different file patterns and a different ignore flag for Windows and for Unix, so callers
	 * must pass the platform the files actually live on.
	 */
	static public enum Platform {Windows, Unix};
	/**
	 * Get the list of file patterns that represent this type on the given 
	 * platform.
	 * 
	 * @param plat The platform on which to get the patterns.
	 */
	public abstract Collection<Pattern> getTypeMappings(Platform plat);
	/**
	 * Return info about whether this type should be ignored (not checked in) 
	 * on the given platform.
	 */
	public abstract boolean isIgnore(Platform plat);
	
}
