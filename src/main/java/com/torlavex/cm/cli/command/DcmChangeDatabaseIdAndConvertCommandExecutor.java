/*
 * Changes the local DCM database identifier and then converts objects from the old identifier to
 * the new one. The old identifier is read from the local database information before the change.
 * The new one comes from dcm_database_id. A conversion command is built for that pair, with CLI
 * message and progress listeners attached. Its status counts are printed, and any error count
 * above zero fails the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmConvertStatus;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.command.ConvertObjectsToNewDatabaseIdentifierCmd;

/**
 * Executor for the <tt>changedbid --convert</tt> command.
 */
@Version("%full_filespec: DcmChangeDatabaseIdAndConvertCommandExecutor.java,2:java:UJ#1 %")
public class DcmChangeDatabaseIdAndConvertCommandExecutor implements
		CommandExecutor {

	/** 
	 * Execute the <tt>changedbid --convert</tt> command.
	 * @param command The command.
	 * @throws FailedCommandException
	 */
	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		try {
			ClientSessionContext clientSessionContext = command.getClientSessionContext();
			DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();
			
			// The old identifier must be captured here, before the change below, because it is
			// needed as the conversion source afterwards.
			String oldDatabaseId = dcmUtils.getLocalDcmDatabaseInformation(clientSessionContext).getDatabaseId();
			String newDatabaseId = command.getValidatedValueAsString("dcm_database_id");
			
			// Only the identifier changes in this step; objects still carrying the old identifier
			// are rewritten by the conversion that follows.
			dcmUtils.changeDcmDatabaseIdentifierWithoutUpdatingObjects(command.getClientSessionContext(), newDatabaseId);
			
			// Converts from the captured old identifier to the new one. If this step or the
			// conversion fails, the identifier change above has already happened and is not undone
			// here.
			ConvertObjectsToNewDatabaseIdentifierCmd convertCmd =
					dcmUtils.getConvertObjectsToNewDcmDatabaseIdentifierCmd(clientSessionContext, oldDatabaseId, newDatabaseId);
			
			convertCmd.addMessageListener(new CliMessageListener(command));
			convertCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));

			DcmConvertStatus status = convertCmd.execute();
			
			// Prints errors, objects with updated attributes and objects with updated directory
			// entries, in that order, before the error check.
			command.getClientOut().println(PreferencesManager.getProperty("ccm.cli.dcm.convert.status.message", 
					status.getNumberOfErrors(), status.getNumberOfObjectsWithUpdatedAttributes(), status.getNumberOfObjectsWithUpdatedDirectoryEntries()));
			
			// A nonzero error count raises FAILED after the summary has been printed.
			if(status.getNumberOfErrors() > 0) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED);
			}
		} catch (CcmException e) {
			// CcmException from any step, including the identifier change, is passed to
			// reportError.
			command.reportError(e);
		}
	}
}
