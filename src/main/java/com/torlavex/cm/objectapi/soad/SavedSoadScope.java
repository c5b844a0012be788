package com.torlavex.cm.objectapi.soad;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeModifyCmd;

/**
 * A named scope stored in the database. Getting the modify cmd takes a context but declares no
 * exceptions, so server errors appear only when that cmd executes. A delete reaches the server at
 * once.
 */
@Version("%full_filespec: SavedSoadScope.java,BJ#4:java:UJ#1 %")
public interface SavedSoadScope {

	/**
	 * Get the name of the SOAD scope.
	 * 
	 * @return The name.
	 */
	String getName();
	
	/**
	 * Get the SOAD scope. 
	 * 
	 * @return The scope.
	 */
	SoadScope getSoadScope();

	/**
	 * Indicates whether or not associated SOAD scope is predefined.
	 * 
	 * @return true or false.
	 */
	boolean isPredefined();

	/**
	 * Gets read-only status.
	 * 
	 * @return True if SOAD scope is read-only, false otherwise.
	 */
	boolean isReadonly();

	/**
	 * Get the SOAD scope modify cmd.
	 * 
	 * @return The modify cmd.
	 */
	SavedSoadScopeModifyCmd getSavedSoadScopeModifyCmd(ClientSessionContext context);

	/**
	 * Delete the SOAD scope.
	 * 
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	void delete(ClientSessionContext context)
		throws ServerCommunicationException, BusinessLogicException;

}
