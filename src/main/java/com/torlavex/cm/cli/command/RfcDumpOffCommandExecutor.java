/*
 * Turns RFC dumping off on the server context of the command's client session.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

@Version(
		"%full_filespec: RfcDumpOffCommandExecutor.java,1:java:BJ#1 %")
public class RfcDumpOffCommandExecutor implements CommandExecutor
{

	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		// Only the flag is cleared; nothing is printed and no exception is caught here.
		command.getClientSessionContext().getServerContext().setRfcDump(false);
	}

}
