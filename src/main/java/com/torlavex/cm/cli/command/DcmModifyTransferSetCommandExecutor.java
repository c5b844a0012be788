/*
 * Applies the same command-line modifications to every transfer set named in the arguments. For
 * each transfer set a modify command is obtained, and the shared TransferSetCmdUpdater fills it
 * from the options. An optional new name is then set, and the command runs. A CcmException on one
 * transfer set is reported, and the loop continues with the next.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;

import java.util.List;

@Version("%full_filespec: DcmModifyTransferSetCommandExecutor.java,2:java:UJ#1 %")
class DcmModifyTransferSetCommandExecutor implements CommandExecutor {
		
	@Override
	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		
		TransferSetCmdUpdater tsCmdUpdater = new TransferSetCmdUpdater();
		ClientSessionContext ctx = command.getClientSessionContext();
		List<TransferSet> transferSets = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), TransferSet.class);
		for (TransferSet transferSet : transferSets) {
			try {
				TransferSetModifyCmd modifyCmd = transferSet.getTransferSetModifyCmd(ctx);
				tsCmdUpdater.update(command, modifyCmd);

				// This runs after the updater, so this name is the last one written before
				// execute.
				if (command.isOptionSpecified("dcm_new_transfer_set")) {
					modifyCmd.setTransferSetName(command.getOptionValidatedValueAsString("dcm_new_transfer_set"));
				}
				modifyCmd.execute();
			} catch (CcmException e) {
				command.reportError(e);
			}
		}

	}

}
