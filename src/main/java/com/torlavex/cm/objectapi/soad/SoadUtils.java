package com.torlavex.cm.objectapi.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeCreateCmd;

import java.util.List;

/**
 * getSoadScope takes no context and declares no exceptions, so the scope it returns exists only
 * locally until it is saved. To save it, fill it through its setters and pass it with a name to
 * getSavedSoadScopeCreateCmd. The database changes only when that cmd executes. savedScopeExists
 * and the isDefined rule checks let a caller test a name before using it.
 */
@Version("%full_filespec: SoadUtils.java,BJ#8:java:UJ#1 %")
public interface SoadUtils {

	
	/**
	 * Get the names of the available expansion rules.
	 * 	 
	 * @return List of names of available expansion rules.
	 */
	List<String> getExpansionRuleNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the names of the available exclusion rules.
	 * 
	 * @return List names of available exclusion rules.
	 */
	List<String> getExclusionRuleNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/** 
	 * Indicate whether or not the specified expansion rule is defined in the database.
	 * 
	 * @param ruleName The name of the expansion rule.
	 * @return true or false.
	 */
	boolean isDefinedExpansionRule(ClientSessionContext context, String ruleName) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Indicate whether or not the specified exclusion rule is defined in the database.
	 * 
	 * @param ruleName The name of the exclusion rule.
	 * @return true or false.
	 */
	boolean isDefinedExclusionRule(ClientSessionContext context, String ruleName) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Indicate whether or not a SOAD scope with the specified name exists in the database.
	 * 
	 * @param name The name of the SOAD scope.
	 * @return true or false.
	 */
	boolean savedScopeExists(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the names of the available saved SOAD scopes.
	 * 
	 * @return List of names of available saved SOAD scopes.
	 */
	List<String> getSavedScopeNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the names of the available executable saved SOAD scopes.
	 * 
	 * @return List of names of available executable saved SOAD scopes.
	 */
	List<String> getExecutableSavedScopeNames(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the saved SOAD scope with the specified name.
	 * 
	 * @param name The name of the saved SOAD scope.
	 * @return The saved SOAD scope.
	 */
	SavedSoadScope getSavedScope(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the SavedSoadScopeCreateCmd.
	 * 
	 * @param name The name of the SOAD scope.
	 * @param soadScope The SoadScope.
	 * @return The SavedSoadScopeCreateCmd.
	 */
	SavedSoadScopeCreateCmd getSavedSoadScopeCreateCmd(ClientSessionContext context, String name, SoadScope soadScope);
	
	/**
	 * Gets the default path (directory) on the server that will contain the SOAD scope file.
	 * 
	 * @return The path.
	 */	
	String getDefaultServerPackagePath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Sets the default path (directory) on the server that will contain the SOAD scope file.
	 * 
	 * @param path The path.
	 */	
	void setDefaultServerPackagePath(ClientSessionContext context, String path) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Get the SoadScope.
	 * 
	 * @return The SoadScope.
	 */
	SoadScope getSoadScope();	
	
}
