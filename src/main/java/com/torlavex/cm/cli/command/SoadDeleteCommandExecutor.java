/*
 * Runs the soad delete that an earlier preview left in the CLI session context. If no preview is
 * stored, the command fails with SOAD_PREVIEW_NOT_PERFORMED. Otherwise it applies the command's
 * options, attaches message and progress listeners, registers the command as stoppable, executes
 * it, and unregisters it afterwards.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteFromPreviewCmd;

/**
 * Executes the ccm cli soad delete command.
 */
@Version("%full_filespec: SoadDeleteCommandExecutor.java,5:java:BJ#1 %")
public class SoadDeleteCommandExecutor implements CommandExecutor
{
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		SoadScopeExecuteFromPreviewCmd soadScopeExecuteFromPreviewCmd = command.getCliContext().getSoadScopeExecuteFromPreviewCmd();
		if (soadScopeExecuteFromPreviewCmd != null)
		{
			updateCommand(command, soadScopeExecuteFromPreviewCmd);
			soadScopeExecuteFromPreviewCmd.addMessageListener(new CliMessageListener(command));
			soadScopeExecuteFromPreviewCmd.addProgressListener(
					CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
			
			try
			{
				command.registerStoppable(soadScopeExecuteFromPreviewCmd);
				try
				{
					soadScopeExecuteFromPreviewCmd.execute();
					// Cleared only after execute returns normally, so a failed run leaves the
					// preview stored.
					command.getCliContext().setSoadScopeExecuteFromPreviewCmd(null);
				}
				finally
				{
					// In a finally block so that the command is unregistered even when execute
					// throws.
					command.unregisterStoppable(soadScopeExecuteFromPreviewCmd);
				}
			}
			catch (CcmException ex)
			{
				// Execution errors are reported, not rethrown.
				command.reportError(ex);
			}	
		}
		else
		{
			throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("SOAD_PREVIEW_NOT_PERFORMED"));
		}
	}
	
	private void updateCommand(ParsedCommand command, SoadScopeExecuteFromPreviewCmd soadScopeExecuteFromPreviewCmd) throws FailedCommandException
	{
		// Verbose follows the presence of the option, so it is set to false when the option is
		// absent.
		soadScopeExecuteFromPreviewCmd.setVerbose(command.isOptionSpecified("verbose"));

		if (command.isOptionSpecified(SoadConstants.PATH_OPTION_ID))
		{
			String path = command.getOptionValidatedValueAsString(SoadConstants.PATH_OPTION_ID);
			// The path is also stored as the soad_default_package_path option value, as well as
			// being set on this command.
			command.getCliContext().getOptionsManager().setValue(command, "soad_default_package_path", path);
			soadScopeExecuteFromPreviewCmd.setServerPackagePath(path);
		}
		if (command.isOptionSpecified(SoadConstants.PACKAGE_NAME_OPTION_ID))
		{
			soadScopeExecuteFromPreviewCmd.setPackageName(command.getOptionValidatedValueAsString(SoadConstants.PACKAGE_NAME_OPTION_ID));
		}
	}
}
