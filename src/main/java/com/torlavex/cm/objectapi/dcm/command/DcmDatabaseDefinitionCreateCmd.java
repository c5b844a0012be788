package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;

/**
 * Provides functionality to create a DCM Database Definition.
 */
@Version("%full_filespec: DcmDatabaseDefinitionCreateCmd.java,BJ#5:java:UJ#1 %")
public interface DcmDatabaseDefinitionCreateCmd extends DcmDatabaseDefinitionCmd {
	/**
	 * Runs the command.
	 * 
	 * @return created object
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	DcmDatabaseDefinition execute() throws ServerCommunicationException,
			BusinessLogicException;
}
