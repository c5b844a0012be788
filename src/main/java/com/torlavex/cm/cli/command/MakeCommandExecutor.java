/*
 * Runs a make for the targets named on the command line, in the command's working directory. The
 * arguments are joined into one space-separated target string, and an optional make_mode setting
 * selects the nmake or omake format. Build messages are forwarded to the CLI, and the make is
 * registered with the command so that it can be stopped.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.CcmMakeCmd;

@Version("%full_filespec: MakeCommandExecutor.java,5:java:UJ#1 %")
public class MakeCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		try {
			final StringBuilder targetBuilder = new StringBuilder();
			for (final ParsedValue value : parsedCommand.getArguments()) {
				// A separator goes only between arguments, so the targets all and install give
				// "all install". With no arguments the target string is empty.
				if (targetBuilder.length() > 0) {
					targetBuilder.append(' ');
				}
				targetBuilder.append(value.getValidatedValue().toString());
			}

			final CcmMakeCmd ccmMakeCmd =
				CliUtils.getCmRoot().objectMakeUtils().getCcmMakeCmd(
						parsedCommand.getClientSessionContext(), parsedCommand.getCurrentWorkingDirectory(), targetBuilder.toString());

			final String makeMode = parsedCommand.getCliContext().getOptionsManager().getValue(parsedCommand, "make_mode");
			if (makeMode != null) {
				if (makeMode.equalsIgnoreCase("nmake")) {
					ccmMakeCmd.setFormat(ObjectMakeFormat.NMAKE);
				} else if (makeMode.equalsIgnoreCase("omake")) {
					ccmMakeCmd.setFormat(ObjectMakeFormat.OMAKE);
				} else {
					// Any other mode value fails as invalid, and the message lists both accepted
					// values.
					throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, CliUtils.getResource(
							"INVALID_MAKE_MODE", makeMode, "nmake", "omake"));
				}
			}

			ccmMakeCmd.addMessageListener(new CliMessageListener(parsedCommand));

			parsedCommand.registerStoppable(ccmMakeCmd);
			final int exitStatus = ccmMakeCmd.execute();
			// A nonzero make exit status becomes the command's failure status.
			if (exitStatus != 0) {
				throw new FailedCommandException(exitStatus);
			}
		} catch (CcmException ccme) {
			parsedCommand.reportError(ccme);
		}
	}
}
