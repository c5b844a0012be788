package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.soad.SavedSoadScope;

/**
 * SoadScopeDeleteCommandExecutor implements command which deletes a saved SOAD scope.
 */
@Version("%full_filespec: SoadScopeDeleteCommandExecutor.java,2:java:BJ#1 %")
public class SoadScopeDeleteCommandExecutor implements CommandExecutor {

	/**
	 * Executes the soad_scope_delete command.
	 * @param command the parsed command.
	 * @throws FailedCommandException if the command fails to execute.
	 */
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			// Only the first positional argument is used as the scope name; any further arguments
			// are ignored.
			String scopeName = command.getArguments().get(0).getValidatedValue().toString();
			SavedSoadScope sss = CliUtils.getCmRoot().soadUtils().getSavedScope(command.getClientSessionContext(), scopeName);
			// A name with no saved scope fails the command with SOAD_SCOPE_NOT_FOUND and deletes
			// nothing.
			if (sss == null) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("SOAD_SCOPE_NOT_FOUND", scopeName)); //$NON-NLS-1$
			}
			// The delete uses the CLI context's session context, while the lookup above uses the
			// command's.
			sss.delete(command.getCliContext().getClientSessionContext());
		} catch (CcmException e) {
			command.reportError(e);
		}
	}
}
