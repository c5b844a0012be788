/*
 * Marks a named transfer set and database as up to date through a command obtained from the root's
 * DCM utilities. The database id and transfer set name are each the first identified specification
 * of their option. An optional force flag and an optional date are applied, message and progress
 * listeners are attached, and the command runs. A CcmException from building or running it is
 * reported on the parsed command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.MarkTransferSetAndDatabaseAsUpToDateCmd;

import java.util.Date;

@Version("%full_filespec: DcmMarkUpToDateCommandExecutor.java,1:java:UJ#1 %")
class DcmMarkUpToDateCommandExecutor implements CommandExecutor {
	@Override
	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		try {

			String dbid = ParsedValue.getIdentifiedSpecifications(command.getOptionValues("dcm_dbid")).get(0);
			String transferSetName = ParsedValue.getIdentifiedSpecifications(command.getOptionValues("dcm_transfer_set")).get(0);

			MarkTransferSetAndDatabaseAsUpToDateCmd cmd = CliUtils
					.getCmRoot()
					.dcmUtils()
					.getMarkTransferSetAndDatabaseAsUpToDateCmd(
							command.getClientSessionContext(), dbid, transferSetName);


			if(command.isOptionSpecified("dcm_force")) {
				cmd.setForce(true);
			}
			
			// The first argument, if any, is the date to mark as up to date
			if(!command.getArguments().isEmpty()) {
				Object value = command.getArguments().get(0).getValidatedValue();
				// The cast relies on the parser having validated the first argument as a Date; any
				// other type throws ClassCastException here.
				Date date = (java.util.Date)value; 
				cmd.setDate(date);
			}

			cmd.addMessageListener(new CliMessageListener(command));
			cmd.addProgressListener(CliProgressListenerFactory
					.getCliProgressListener(new CliProgressListenerOptions(
							command)));

			cmd.execute();
		
		} catch (CcmException e) {
			command.reportError(e);
		} 
	}
}
