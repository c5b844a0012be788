/*
 * Empties the session's command history by delegating to the parsed command's CLI context; it
 * reads no arguments and prints nothing.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 *
 * @version $Revision: J#2 $
 */
@Version("%full_filespec: CmdHistoryClearCommandExecutor.java,J#2:java:UJ#1 %")
public class CmdHistoryClearCommandExecutor implements CommandExecutor
{
	@Override
	public void executeCommand(ParsedCommand aCommand) throws FailedCommandException
	{
		aCommand.getCliContext().clearCommandHistory();
	}
}
