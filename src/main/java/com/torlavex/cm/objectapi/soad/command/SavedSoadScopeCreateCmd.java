package com.torlavex.cm.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * execute takes no arguments, so it uses the name, scope and context supplied when the cmd was
 * obtained.
 */
@Version("%full_filespec: SavedSoadScopeCreateCmd.java,J#2:java:UJ#1 %")
public interface SavedSoadScopeCreateCmd {
		
	/**
	 * Creates the SOAD scope in the database.
	 * 
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */	
	void execute() 
		throws ServerCommunicationException, BusinessLogicException;
	
}
