/*
 * Applies one set of command-line modifications to each database definition named in the
 * arguments. A single updater copies the shared options onto each definition's modify command, an
 * optional new database id is set afterwards, and the command runs. A CcmException on one
 * definition is reported, and the loop goes on to the next.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;

import java.util.List;

@Version("%full_filespec: DcmModifyDatabaseDefinitionCommandExecutor.java,3:java:UJ#1 %")
class DcmModifyDatabaseDefinitionCommandExecutor implements CommandExecutor {
	
		
	@Override
	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		
		DcmDatabaseDefinitionCmdUpdater dcmDbDefUpdater = new DcmDatabaseDefinitionCmdUpdater();
		ClientSessionContext ctx = command.getClientSessionContext();
		List<DcmDatabaseDefinition> dbDefs = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), DcmDatabaseDefinition.class);
		for (DcmDatabaseDefinition dcmDatabaseDefinition : dbDefs) {
			try {
				DcmDatabaseDefinitionModifyCmd modifyCmd = dcmDatabaseDefinition.getDcmDatabaseDefinitionModifyCmd(ctx);
				dcmDbDefUpdater.update(command, modifyCmd);
				// This runs after the shared updater, so this id is the last one set before
				// execute.
				if (command.isOptionSpecified("dcm_new_dbid")) {
					modifyCmd.setId(command.getOptionValidatedValueAsString("dcm_new_dbid"));
				}
				modifyCmd.execute();
			} catch (CcmException e) {
				command.reportError(e);
			}
		}
	}

}
