package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * Instances of this class define a named query (scope).
 */
@Version("%full_filespec: Scope.java,BJ#6:java:J#1 %")
public interface Scope {
	/**
	 * Get the name of the scope.
	 * 
	 * @return the name of the scope
	 */
	public String getName();

	/**
	 * Indicates whether the scope is user-defined.
	 * 
	 * @return true if the scope is user-defined
	 */
	public boolean isUserDefined();
	
	/**
	 * Mark the scope as the default scope.
	 * 
	 * @param d if true, set the scope as the default scope
	 */
	public void setDefault(boolean d);
	/**
	 * Indicates whether the scope is the default.
	 * 
	 * @return true if the scope is the default
	 */
	public boolean isDefault();
	
	/**
	 * Delete the scope.
	 */
	public void delete();

	/**
	 * Get the query of the scope.
	 * 
	 * @return the query the scope is based on
	 */
	public String getQuery();
}
