/*
 * Changes the DCM delimiter to the dcm_delimiter value through a ModifyDcmDelimiterCmd from
 * DcmUtils. While that command runs, it reports messages and progress to the CLI. Its status
 * counts are printed with the same message used by the conversion executors. An error count above
 * zero fails the command, while a CcmException goes to reportError.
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
import com.torlavex.cm.objectapi.dcm.command.ModifyDcmDelimiterCmd;

/**
 * Executor for the <tt>dcm changedelimiter</tt> command.
 */
@Version("%full_filespec: DcmChangeDelimiterCommandExecutor.java,2:java:UJ#1 %")
public class DcmChangeDelimiterCommandExecutor implements CommandExecutor {

	/**
	 * Execute the <tt>dcm changedelimiter</tt> command.
	 * @param command The command.
	 * @throws FailedCommandException
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			String newDelimiter = command.getValidatedValueAsString("dcm_delimiter");
			DcmUtils dcmUtils = CliUtils.getCmRoot().dcmUtils();
			ClientSessionContext clientSessionContext = command.getClientSessionContext();
			// The object API (engine call api_modify_dcm_delimiter) takes only the new delimiter, so
			// a dcm_from_delimiter value is not passed on.
			ModifyDcmDelimiterCmd delimiterChangeCmd = dcmUtils.getModifyDcmDelimiterCmd(clientSessionContext, newDelimiter);

			// Listeners are added before execute so that every message and progress update of the
			// run reaches the client.
			delimiterChangeCmd.addMessageListener(new CliMessageListener(command));
			delimiterChangeCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));

			// The delimiter change reports a DcmConvertStatus, the same type as the conversion
			// commands, which is why the shared summary property fits.
			DcmConvertStatus status = delimiterChangeCmd.execute();
			
			// Counts appear in the order errors, objects with updated attributes, objects with
			// updated directory entries.
			command.getClientOut().println(PreferencesManager.getProperty("ccm.cli.dcm.convert.status.message", 
					status.getNumberOfErrors(), status.getNumberOfObjectsWithUpdatedAttributes(), status.getNumberOfObjectsWithUpdatedDirectoryEntries()));
			
			// Failing only after printing means the user sees how many objects changed even when
			// some errors occurred.
			if(status.getNumberOfErrors() > 0) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED);
			}
		} catch (CcmException e){
			// Errors raised while getting or running the delimiter command are reported through
			// the parsed command instead of being thrown.
			command.reportError(e);
		}
	}
}
