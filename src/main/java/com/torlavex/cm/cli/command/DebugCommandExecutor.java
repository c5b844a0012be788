/*
 * Prints the parsed command's string form to standard output, with no other effect on the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

@Version("%full_filespec: DebugCommandExecutor.java,J#8:java:UJ#1 %")
class DebugCommandExecutor implements CommandExecutor {

	public void executeCommand(ParsedCommand cmd) throws FailedCommandException {
		System.out.println(cmd.toString());
	}

}
