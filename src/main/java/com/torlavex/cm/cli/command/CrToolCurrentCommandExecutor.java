/*
 * Prints the session's default CR tool as its name, a tab, then its display name, and prints
 * nothing when no default name is set.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CrToolCurrentCommandExecutor.java,1:java:J#1 %")
class CrToolCurrentCommandExecutor implements CommandExecutor {

	public void executeCommand(ParsedCommand command)
			throws FailedCommandException {
		try {
			String defaultToolName = command.getClientSessionContext().getDefaultCrToolName();
			if (defaultToolName != null) {
				command.getClientOut().println(defaultToolName + '\t' + command.getClientSessionContext().getDefaultCrToolDisplayName());
			}
		} catch (CcmException e) {
			// A CcmException is handed to the command's own error reporting instead of being
			// rethrown.
			command.reportError(e);
		}
	}

}
