/*
 * Creates a transfer set from a parsed CLI command. The validated set name and the session context
 * go to the CM root's transfer set utilities, which return a create command. A
 * TransferSetCmdUpdater applies the parsed command to it before it executes. Any CcmException is
 * reported on the command instead of propagating.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCreateCmd;

@Version("%full_filespec: DcmCreateTransferSetCommandExecutor.java,1:java:UJ#1 %")
class DcmCreateTransferSetCommandExecutor implements CommandExecutor {
	
	public void executeCommand(ParsedCommand cmd)
		throws FailedCommandException {
		try {
			String setName = cmd.getOptionValidatedValueAsString(DcmConstants.TRANSFER_SET_OPTION_ID);
			TransferSetCreateCmd createSetCmd =
				CliUtils.getCmRoot().transferSetUtils().getTransferSetCreateCmd(cmd.getClientSessionContext(), setName);
				
			TransferSetCmdUpdater updater = new TransferSetCmdUpdater();
			updater.update(cmd, createSetCmd);
			
			createSetCmd.execute();
		}
		catch (CcmException e) {
			cmd.reportError(e);
		}
		
	}

}
