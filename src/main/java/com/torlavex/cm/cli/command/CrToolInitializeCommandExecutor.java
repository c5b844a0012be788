/*
 * Builds the command object that registers a new CR tool, filled from the parsed name, url,
 * crtool_db and username values plus the password from the inherited getPassword, then sets its
 * default and active flags from two options; both methods are defined here for
 * AbstractCrToolCommandExecutor.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: CrToolInitializeCommandExecutor.java,1:java:J#1 %")
class CrToolInitializeCommandExecutor extends AbstractCrToolCommandExecutor
		implements CommandExecutor {

	CrToolInitializeCmd getCommandObject(ParsedCommand command)
			throws ServerCommunicationException, BusinessLogicException,
			FailedCommandException {
		CrToolInitializeCmd crToolInitializationCmd = CliUtils.getCrRoot()
				.changeRequestUtils().getCrToolInitializeCmd(
						command.getClientSessionContext(),
						command.getValidatedValueAsString("name"),
						command.getValidatedValueAsString("url"),
						command.getValidatedValueAsString("crtool_db"),
						command.getValidatedValueAsString("username"),
						getPassword(command));
		return crToolInitializationCmd;
	}

	void populateCommandSpecificOptions(ParsedCommand command,
			CrToolInitializeCmd cmd) throws FailedCommandException {
		cmd.setDefault(command.isOptionSpecified("crtool_default"));
		// Inverted flag: a new tool is enabled unless crtool_inactive is given, so omitting both
		// options yields an active, non-default tool.
		cmd.setEnabled(!command.isOptionSpecified("crtool_inactive"));
	}
}
