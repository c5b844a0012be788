/*
 * Loads the saved scope named by getScopeName, applies the command's options to its scope through
 * the inherited updateSoadScope, and saves the result with the saved scope's modify command. An
 * unknown name fails with a FAILED error, and CcmException is reported through the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;
import com.torlavex.cm.objectapi.soad.SoadScope;
import com.torlavex.cm.objectapi.soad.SoadUtils;
import com.torlavex.cm.objectapi.soad.command.SavedSoadScopeModifyCmd;

/**
 * The SoadScopeModifyCommand implements the functionality of the soad_scope_modify command.
 */
@Version("%full_filespec: SoadScopeModifyCommandExecutor.java,5:java:BJ#1 %")
public class SoadScopeModifyCommandExecutor extends AbstractSoadScopeCommandExecutor {

	/**
	 * Executes the soad_scope_modify command.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			SoadUtils soadUtils = CliUtils.getCmRoot().soadUtils();
			SavedSoadScope sss = soadUtils.getSavedScope(command.getClientSessionContext(), getScopeName(command));
			if (sss == null) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("SOAD_SCOPE_NOT_FOUND", getScopeName(command))); //$NON-NLS-1$
			}
			// The scope object returned by updateSoadScope is the one given to the modify command,
			// so whatever it returns is what gets saved.
			SoadScope scope = updateSoadScope(command, sss.getSoadScope());
			// The modify command is built with the CLI context's client session context.
			SavedSoadScopeModifyCmd cmd = sss.getSavedSoadScopeModifyCmd(command.getCliContext().getClientSessionContext());
			cmd.setSoadScope(scope);
			cmd.execute();
		} catch (CcmException e) {
			command.reportError(e);
		}
	}
}
