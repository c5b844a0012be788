package com.torlavex.cm.objectapi.typedef;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a type definition in the database.
 * 
 */
@Version("%full_filespec: TypeDefinition.java,3:java:BJ#1 %")
public interface TypeDefinition extends Serializable
{

	/**
	 * Gets the name of this type definition.
	 * 
	 * @return the name of this type definition
	 */
	public String getName();
	/**
	 * Gets the description of this type definition. 
	 * @return the description of this type definition
	 */
	public String getDescription();
	/**
	 * Gets the super-type of this type definition. The super-type is another type definition which is parent to this one.
	 * @return this type definition's super-type
	 */
	public String getSuperType();
	/**
	 * Gets the patterns to match file names to identify this member type on UNIX. 
	 * @return the patterns to match file names to identify this member type on UNIX
	 */
	public List<String> getUnixMatch();
	/**
	 * Gets the patterns to match file names to identify this member type on Windows.
	 * @return the patterns to match file names to identify this member type on Windows
	 */
	public List<String> getWindowsMatch();
	/**
	 * Checks if this type definition is UNIX variant ignored.
	 * @return true if this type definition is UNIX variant ignored, false otherwise
	 */
	public boolean isUnixIgnore();
	/**
	 * Checks if this type definition is Windows variant ignored.
	 * @return true if this type definition is Windows variant ignored, false otherwise
	 */
	public boolean isWindowsIgnore();
	/**
	 * Gets the first n lines to search for keywords to expand. The default is null which implies the entire file should be searched. 
	 * @return the first n Lines to search for keywords to expand
	 */
	public Integer getRangeForKeywordExpand();
	/**
	 * Checks if this type definition is active.
	 * @return true if this type definition is active, false otherwise
	 */
	public boolean isActive();
	
	/**
     * Checks if this type definition is  parallel check out permitted.
     * @return true if this type definition is   parallel check out permitted
     */
	public Boolean isParallelCheckOutPermitted();
	
	/**
     * Checks if this type definition is  parallel check In permitted.
     * @return true if this type definition is   parallel check In permitted
     */
	public Boolean isParallelCheckInPermitted();
	
	/**
	 * Checks if this type definition has execute file permission.
	 * @return true if this type definition has execute file permission, false otherwise
	 */
	public boolean isExecuteFilePermission();
	/**
	 * Gets the name of the source template used for initial contents.
	 * @return the name of the source template used for initial contents
	 */
	public String getSourceTemplate();
	
	
	
	/**
	 * Is Base model type 
	 * @return true if this typedef is base model type, false otherwise
	 */
	public boolean isBaseModelType();
	
}
