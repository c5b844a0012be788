package com.torlavex.cm.objectapi.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteCmd;
import com.torlavex.cm.objectapi.soad.command.SoadScopePreviewCmd;

import java.util.Collection;
import java.util.List;

/**
 * The getters and setters declare no server exceptions, and each setter returns a scope so calls
 * can be chained. Only isExecutableByUser declares server errors; the execute and preview cmds
 * report theirs from their own execute. Query and query string replace each other, so the one set
 * last is the one used. For example, setQuery(q) followed by setQueryString(s) leaves only s.
 * Privileges and roles may be set from any Collection but are read back as a List.
 */
@Version("%full_filespec: SoadScope.java,BJ#9:java:UJ#1 %")
public interface SoadScope {

	/**
	 * Get the fully-qualified names of privileges associated with the SOAD scope.
	 * 
	 * @return The fully-qualified names of privileges.
	 */
	List<String> getPrivileges();
	
	/**
	 * Set the fully-qualified names of privileges associated with the SOAD scope.
	 * 
	 * @param privileges The fully-qualified names of privileges.
	 * @return SoadScope The scope.
	 */	
	SoadScope setPrivileges(Collection<String> privileges);
	
	/**
	 * Get the fully-qualified names of roles associated with the SOAD scope.
	 * 
	 * @return List of the fully-qualified names of roles.
	 */
	List<String> getRoles();
	
	/**
	 * Sets the fully-qualified names of roles associated with the SOAD scope.
	 * 
	 * @param roles List of the fully-qualified names of roles.
	 * @return SoadScope The scope.
	 */		
	SoadScope setRoles(Collection<String> roles);
	
	
	/**
	 * Gets the list of parameters associated with the SOAD scope.
	 * 
	 * @return List of parameters.
	 */
	List<SoadScopeParameter> getParameters();
	
	/**
	 * Sets the list of parameters associated with the SOAD scope.
	 * 
	 * @param parameters List of parameters.
	 * @return SoadScope The scope.
	 */	
	SoadScope setParameters(List<SoadScopeParameter> parameters);
	
	/**
	 * Gets the name of the SOAD notation.
	 * 
	 * @return The name.
	 */
	String getObjectSpec();
	
	/**
	 * Sets the name of the SOAD notation.
	 * 
	 * @param objectSpec The name.
	 * @return SoadScope The scope.
	 */	
	SoadScope setObjectSpec(String objectSpec);
	
	/**
	 * Get the query used to construct the root object set.
	 * @return the query
	 */
	Query<?, ?> getQuery();
	
	/**
	* Sets the query used to construct the root object set. Setting this field
	* will clear the query string stored in the root object set, see 
	* {@link #setQueryString(String)}.
	* @param query 		the query
	* @return SoadScope The scope.
	*/
	SoadScope setQuery(Query<?, ?> query);
	
	/**
	 * Get the query string used to construct the root object set.
	 * @return the query string
	 */
	String getQueryString();
	
	/**
	* Sets the query string used to construct the root object set. Setting this field
	* will clear the query stored as a Query object in the root object set, see 
	* {@link #setQuery(Query)}.
	* @param queryString the String
	* @return SoadScope The scope.
	*/
	SoadScope setQueryString(String queryString);

	/**
	 * Gets the list of names of the expansion rules associated with the SOAD scope.
	 * 
	 * @return List of the names of expansion rules.
	 */
	List<String> getExpansionRuleNames();
	
	/**
	 * Sets the list of names of the expansion rules associated with the SOAD scope.
	 * 
	 * @param rules The names.
	 * @return SoadScope The scope.
	 */		
	SoadScope setExpansionRuleNames(List<String> rules);
	
	/**
	 * Gets the list of names of the exclusion rules associated with the SOAD scope.
	 * 
	 * @return List of the names of exclusion rules.
	 */
	List<String> getExclusionRuleNames();
	
	/**
	 * Sets the list of names of the exclusion rules associated with the SOAD scope.
	 * 
	 * @param rules The names.
	 * @return SoadScope The scope.
	 */	
	SoadScope setExclusionRuleNames(List<String> rules);
	
	/**
	 * Gets the exclusion query string. 
	 * 
	 * @return The exclusion query string.
	 */
	String getExclusionQueryString();
	
	/**
	 * Sets the exclusion query string. 
	 * 
	 * @param query The exclusion query string.
	 * @return SoadScope The scope.
	 */
	SoadScope setExclusionQueryString(String query);
	
	/**
	 * Gets the XML file name that will contain information exported for database objects associated with the SOAD scope.
	 * 
	 * @return The file name.
	 */
	String getPackageName();	

	/**
	 * Sets the XML file name that will contain information exported for database objects associated with the SOAD scope.
	 * 
	 * @param packageName The XML file name.
	 * @return SoadScope The SOAD scope.
	 */	
	SoadScope setPackageName(String packageName);		
	
	/**
	 * Checks if the SOAD scope is executable by the user.
	 * 
	 * @return True or false.
	 */
	boolean isExecutableByUser(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Gets the SOAD scope execute cmd.
	 * 
	 * @return The execute cmd.
	 */	
	SoadScopeExecuteCmd getSoadScopeExecuteCmd(ClientSessionContext context);

	/**
	 * Gets the SOAD scope preview cmd.
	 * 
	 * @return The preview cmd.
	 */		
	SoadScopePreviewCmd getSoadScopePreviewCmd(ClientSessionContext context);

}
