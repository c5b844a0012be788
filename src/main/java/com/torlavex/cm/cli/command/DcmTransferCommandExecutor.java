/*
 * Starts a DCM transfer for the current session. The optional database ID and transfer set name
 * come from their options, and each stays null when its option is absent. The transfer command
 * from DcmUtils gets CLI message and progress listeners and is then executed. A CcmException is
 * reported instead of thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.DcmTransferCmd;

@Version("%full_filespec: DcmTransferCommandExecutor.java,3:java:UJ#1 %")
class DcmTransferCommandExecutor implements CommandExecutor
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand pc) throws FailedCommandException
	{
		
		String dbid = null;
		if(pc.isOptionSpecified("dcm_dbid")) {
			// Only the first identified specification of the option is used.
			dbid = ParsedValue.getIdentifiedSpecifications(
																	pc.getOptionValues("dcm_dbid")
																   ).get(0);
		}

		String transferSetName = null;
		if(pc.isOptionSpecified("dcm_transfer_set")){
			transferSetName = ParsedValue.getIdentifiedSpecifications(
					pc.getOptionValues("dcm_transfer_set")
			).get(0);
		}

		try
		{
			DcmTransferCmd transferCmd = CliUtils.getCmRoot().dcmUtils().getDcmTransferCmd(pc.getClientSessionContext(), dbid, transferSetName);

			// Listeners are attached before execute so that messages and progress from the run
			// reach the CLI output.
			transferCmd.addMessageListener(new CliMessageListener(pc));
			transferCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(pc)));

			transferCmd.execute();
		}
		catch (CcmException e)
		{
			pc.reportError(e);
		}
	}
}
