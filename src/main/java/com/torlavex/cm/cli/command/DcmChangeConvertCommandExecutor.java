/*
 * Rewrites objects from one DCM database identifier to another. The from and to specifications
 * feed a conversion command obtained from DcmUtils. While that command runs, it sends messages and
 * progress to the CLI. Its status counts are then printed, and a nonzero error count fails the
 * command. CcmException from any object API call goes to command.reportError instead of
 * propagating.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd;

/**
 * Executor for the <tt>dcm changeconvert</tt> command.
 */
@Version("%full_filespec: DcmChangeConvertCommandExecutor.java,1:java:UJ#1 %")
class DcmChangeConvertCommandExecutor implements CommandExecutor {

	/**
	 * Execute the <tt>dcm changeconvert</tt> command.
	 * @param command The command.
	 * @throws FailedCommandException
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		// Only the first from and to specifications are used.
		String fromDatabaseSpecifier = ParsedValue
				.getIdentifiedSpecifications(command.getValues("dcm_from_dbspec"))
				.get(0);

		// get(0) needs at least one resolved specification; an empty list throws
		// IndexOutOfBoundsException, as does the from lookup above.
		String toDatabaseSpecifier = ParsedValue
				.getIdentifiedSpecifications(command.getValues("dcm_to_dbspec"))
				.get(0);

		try {
			DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();
			ConvertObjectsToNewDatabaseIdentifierCmd convertCmd = 
				dcmUtils.getConvertObjectsToNewDcmDatabaseIdentifierCmd(command.getClientSessionContext(), fromDatabaseSpecifier, 
						toDatabaseSpecifier);		

			// Both listeners are attached before execute, so messages and progress from the whole
			// run reach the client.
			convertCmd.addMessageListener(new CliMessageListener(command));
			convertCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));

			DcmConvertStatus status = convertCmd.execute();

			// The message is filled with three counts in this order: errors, objects with updated
			// attributes, objects with updated directory entries. For example, a status of 2, 10
			// and 3 fills the placeholders in that order.
			command.getClientOut().println(PreferencesManager.getProperty("ccm.cli.dcm.convert.status.message", 
					status.getNumberOfErrors(), status.getNumberOfObjectsWithUpdatedAttributes(), status.getNumberOfObjectsWithUpdatedDirectoryEntries()));

			// The check comes after printing, so the summary is shown even when the command then
			// fails with FAILED.
			if(status.getNumberOfErrors() > 0) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED);
			}
		} catch (CcmException e){
			// Lookup or execution failures of type CcmException are handed to reportError rather
			// than thrown from here.
			command.reportError(e);
		}
	}
}
