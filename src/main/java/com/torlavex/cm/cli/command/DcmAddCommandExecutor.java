/*
 * Adds the objects named on the command line as members of the transfer set given by the
 * dcm_transfer_set option. With dcm_history, versioned objects are added as history members and
 * all others as plain members. A single add command then runs with a progress listener and stop
 * registration, and any CcmException from it is reported.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetAddMembersCmd;

import java.util.List;

@Version("%full_filespec: DcmAddCommandExecutor.java,5:java:UJ#1 %")
class DcmAddCommandExecutor implements CommandExecutor {

	@SuppressWarnings("unchecked")
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		List<TransferSet> identifiedTransferSets = ParsedValue.getIdentifiedControlledObjects(command.getOptionValues("dcm_transfer_set"), TransferSet.class);
		// Only the first identified transfer set is used; any others from the option are ignored.
		TransferSet transferSet = identifiedTransferSets.get(0);
		
		TransferSetAddMembersCmd cmd = transferSet.getTransferSetAddMembersCmd(command.getClientSessionContext());
		boolean historyOptionSpecified = command.isOptionSpecified("dcm_history");
		List<ControlledObject> identifiedControlledObjects = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ControlledObject.class);
		// With no identified arguments, the add command is created but never run.
		if (!identifiedControlledObjects.isEmpty()) {
			for (ControlledObject controlledObject : identifiedControlledObjects) {
				// The history flag affects only VersionedObject arguments; other controlled
				// objects are added as plain members even with dcm_history.
				if (historyOptionSpecified && controlledObject instanceof VersionedObject)
					cmd.addHistoryMember((VersionedObject)controlledObject);
				else
					cmd.addMember(controlledObject);
			}
			cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
			command.registerStoppable(cmd);
			try {
				cmd.execute();
			} catch (CcmException ex) {
				command.reportError(ex);
			} finally {
				command.unregisterStoppable(cmd);
			}
		}	
	}
}
