/*
 * Sets the session's maximum command history size from the first argument of the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 *
 * @version $Revision: J#2 $
 */
@Version("%full_filespec: CmdHistorySetCommandExecutor.java,J#2:java:UJ#1 %")
public class CmdHistorySetCommandExecutor implements CommandExecutor
{
	@Override
	public void executeCommand(ParsedCommand aCommand) throws FailedCommandException
	{
		// The validated value is cast to Integer, so the argument must have been validated as an
		// integer, or the cast throws ClassCastException.
		int lsize = ((Integer) aCommand.getArguments().get(0).getValidatedValue()).intValue();
		aCommand.getCliContext().setCommandHistoryMaximumSize(lsize);
	}
}
