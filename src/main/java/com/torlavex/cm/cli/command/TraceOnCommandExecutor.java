/*
 * Calls setACcentTrace(true) on the server context reached through the command's client session;
 * the command's arguments and options are never read.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

@Version("%full_filespec: TraceOnCommandExecutor.java,1:java:BJ#1 %")
class TraceOnCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		command.getClientSessionContext().getServerContext().setACcentTrace(true);
	}

}
