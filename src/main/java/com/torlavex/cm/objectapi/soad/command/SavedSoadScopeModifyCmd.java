package com.torlavex.cm.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.soad.SoadScope;

/**
 * execute is inherited from the create cmd. Call setName and setSoadScope before it; both return
 * the cmd for chaining.
 */
@Version("%full_filespec: SavedSoadScopeModifyCmd.java,BJ#3:java:UJ#1 %")
public interface SavedSoadScopeModifyCmd
	extends SavedSoadScopeCreateCmd {

	/**
	 * Sets the name of the SOAD scope in the database.
	 * 
	 * @param scopeName The name of the SOAD scope.
	 * @return The modify cmd.
	 */
	SavedSoadScopeModifyCmd setName(String scopeName);
	
	/**
	 * Gets the SoadScope.
	 * 
	 * @return The SoadScope.
	 */
	SoadScope getSoadScope();

	/**
	 * Set the SOAD scope.
	 * 
	 * @param soadScope The scope.
	 * @return The SavedSoadScopeModifyCmd.
	 */
	SavedSoadScopeModifyCmd setSoadScope(SoadScope soadScope);	
	
}
