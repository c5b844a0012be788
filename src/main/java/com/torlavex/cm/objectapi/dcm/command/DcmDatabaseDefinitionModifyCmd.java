package com.torlavex.cm.objectapi.dcm.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;

/**
 * Provides functionality to modify a DCM Database Definition.
 */
@Version("%full_filespec: DcmDatabaseDefinitionModifyCmd.java,BJ#6:java:UJ#1 %")
public interface DcmDatabaseDefinitionModifyCmd extends DcmDatabaseDefinitionCmd {
	/**
	 * Sets the identifier of the database definition to modify.
	 * 
	 * @param id the identifier of the database definition to modify
	 * @return this command
	 */
	public DcmDatabaseDefinitionModifyCmd setId(String id);

	/**
	 * Runs the command.
	 * 
	 * @return modified database definition
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	DcmDatabaseDefinition execute() throws ServerCommunicationException,
			BusinessLogicException;
}
