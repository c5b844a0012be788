package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteCmd;

/**
 * The SoadDeleteUsingScopeCommandExecutor implements the functionality of the SoadDeleteUsingScopeCommand.
 */
@Version("%full_filespec: SoadDeleteUsingScopeCommandExecutor.java,5:java:BJ#1 %")
public class SoadDeleteUsingScopeCommandExecutor implements CommandExecutor {

	/**
	 * Executes the soad_delete_using_scope command.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		// CcmException failures are reported through the command, not rethrown;
		// FailedCommandException, such as the missing-scope failure below, propagates to the
		// caller.
		try {
			String scopeName = command.getOptionValidatedValueAsString("soad_scope"); //$NON-NLS-1$
			SavedSoadScope sss = CliUtils.getCmRoot().soadUtils().getSavedScope(command.getClientSessionContext(), scopeName);
			// An unknown scope name fails the command before any execute command is built.
			if (sss == null) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("SOAD_SCOPE_NOT_FOUND", scopeName)); //$NON-NLS-1$
			}
			SoadScopeExecuteCmd cmd = sss.getSoadScope().getSoadScopeExecuteCmd(command.getClientSessionContext());
			// Options are applied before the listeners are attached and execution starts.
			updateCommand(command, cmd);
			cmd.addMessageListener(new CliMessageListener(command));
			// create the cli progress listener.
			cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
			// The command is stoppable only while execute runs; the finally block unregisters it
			// even when execute throws.
			command.registerStoppable(cmd);
			try {
				// The stored preview result is cleared only when execute returns normally; if it
				// throws, the previous one stays in the CLI context.
				cmd.execute();
				// preview must be rerun if used again
				command.getCliContext().setSoadScopeExecuteFromPreviewCmd(null);
			} finally {
				command.unregisterStoppable(cmd);
			}
		} catch (CcmException e) {
			command.reportError(e);
		}
	}

	/**
	 * Updates the specified SoadScopeExecuteCmd from the commands options.
	 * @param command the parsed command.
	 * @param cmd the SoadScopeExecuteCmd.
	 * @throws FailedCommandException if the command fails to update.
	 */
	private void updateCommand(ParsedCommand command, SoadScopeExecuteCmd cmd) throws FailedCommandException {
		if (command.isOptionSpecified("soad_path")) { //$NON-NLS-1$
			String path = command.getOptionValidatedValueAsString("soad_path"); //$NON-NLS-1$
			// A given soad_path also becomes the stored default package path, not just the path
			// for this run.
			command.getCliContext().getOptionsManager().setValue(command, "soad_default_package_path", path); //$NON-NLS-1$
			cmd.setServerPackagePath(path);
		}
		if (command.isOptionSpecified("soad_package_name")) { //$NON-NLS-1$
			cmd.setPackageName(command.getOptionValidatedValueAsString("soad_package_name")); //$NON-NLS-1$
		}
		// Both flags are always set, so an absent option means false.
		cmd.setSaveOffline(command.isOptionSpecified("soad_save_offline")); //$NON-NLS-1$
		cmd.setVerbose(command.isOptionSpecified("verbose")); //$NON-NLS-1$
	}
}
