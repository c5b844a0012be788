/*
 * Creates a dcm database definition from a parsed CLI command. The validated dbid option and the
 * session context go to the CM root's definition utilities, which return a create command. A
 * DcmDatabaseDefinitionCmdUpdater applies the parsed command to it before it runs. Any
 * CcmException is reported on the command, not thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd;

@Version("%full_filespec: DcmCreateDatabaseDefinitionCommandExecutor.java,1:java:UJ#1 %")
class DcmCreateDatabaseDefinitionCommandExecutor implements CommandExecutor {
	
	public void executeCommand(ParsedCommand cmd)
		throws FailedCommandException {
		try {
			String dbid = cmd.getOptionValidatedValueAsString(DcmConstants.DBID_OPTION_ID);
			DcmDatabaseDefinitionCreateCmd createDbCmd =
				CliUtils.getCmRoot().dcmDatabaseDefinitionUtils().getDcmDatabaseDefinitionCreateCmd(cmd.getClientSessionContext(), dbid);
				
			DcmDatabaseDefinitionCmdUpdater updater = new DcmDatabaseDefinitionCmdUpdater();
			updater.update(cmd, createDbCmd);
			
			createDbCmd.execute();
		}
		catch (CcmException e) {
			cmd.reportError(e);
		}
		
	}

}
