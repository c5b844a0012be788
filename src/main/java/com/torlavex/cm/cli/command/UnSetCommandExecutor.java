/*
 * Clears the CLI variable named by the command's first argument through the context's options
 * manager. It fails with VARIABLE_NOT_SET when that variable currently has no value.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.OptionsManager;
import com.torlavex.cm.cli.parser.ParsedCommand;

@Version("%full_filespec: UnSetCommandExecutor.java,UJ#12:java:UJ#1 %")
class UnSetCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		String option = (String) command.getArguments().get(0).getValidatedValue();
		OptionsManager optionsManager = command.getCliContext().getOptionsManager();
		//
		// Only a variable that is currently set can be unset:
		//
		if (optionsManager.getValue(command, option) != null) {
			// Writing null leaves the variable reading as unset, matching the null test above. The
			// return skips the failure below.
			optionsManager.setValue(command, option, null);
			return;
		}
		// Reached only when getValue returned null for the named variable.
		throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("VARIABLE_NOT_SET", option));
	}

}
