/*
 * Recomputes the indirect-query change request members of each transfer set named in the
 * arguments. An optional database id is read once, from the first identified dcm_dbid
 * specification, and applied to every transfer set's command. Each command gets message and
 * progress listeners, is registered as stoppable while it executes, and is unregistered in a
 * finally block. A CcmException for one transfer set is reported, and the loop continues with the
 * next.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryChangeRequestMembersCmd;

import java.util.List;

@Version("%full_filespec: DcmRecomputeChangeRequestsCommandExecutor.java,4:java:UJ#1 %")
class DcmRecomputeChangeRequestsCommandExecutor  implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {

		
		String databaseId = null;
		if(command.isOptionSpecified("dcm_dbid")) {
			List<ParsedValue> parsedValues = command.getOptionValues("dcm_dbid");
			databaseId = ParsedValue.getIdentifiedSpecifications(parsedValues).get(0);
		}
		
		List<TransferSet> transferSets = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), TransferSet.class);
		
		for (TransferSet transferSet : transferSets) {
			try {
				TransferSetRecomputeIndirectQueryChangeRequestMembersCmd cmd = transferSet.getTransferSetRecomputeIndirectQueryChangeRequestMembersCmd(command.getClientSessionContext());
				// Without a dcm_dbid option, setDatabaseId is never called on any of the commands.
				if(databaseId != null) {
					cmd.setDatabaseId(databaseId);
				}
				cmd.addMessageListener(new CliMessageListener(command));
				cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
				
				command.registerStoppable(cmd);
				try {
					cmd.execute();
				} finally {
					command.unregisterStoppable(cmd);
				}
			} catch (CcmException e) {
				command.reportError(e);
			}
		}
	}

}
