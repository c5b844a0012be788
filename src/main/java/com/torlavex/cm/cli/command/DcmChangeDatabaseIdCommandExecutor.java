/*
 * Sets the local DCM database identifier to the dcm_database_id value without converting existing
 * objects. It prints no status, and a CcmException goes to command.reportError.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmUtils;

/**
 * Executor for the <tt>changedbid</tt> command.
 */
@Version("%full_filespec: DcmChangeDatabaseIdCommandExecutor.java,1:java:UJ#1 %")
public class DcmChangeDatabaseIdCommandExecutor implements CommandExecutor {

	/**
	 * Execute the <tt>changedbid</tt> command.
	 * @param command The command.
	 * @throws FailedCommandException
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			String newDatabaseId = command.getValidatedValueAsString("dcm_database_id");
			DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();
			
			// Objects referring to the old identifier are left as they are;
			// DcmChangeDatabaseIdAndConvertCommandExecutor adds that conversion.
			dcmUtils.changeDcmDatabaseIdentifierWithoutUpdatingObjects(command.getClientSessionContext(),
					newDatabaseId);
		} catch (CcmException e){
			command.reportError(e);
		}
	}

}
