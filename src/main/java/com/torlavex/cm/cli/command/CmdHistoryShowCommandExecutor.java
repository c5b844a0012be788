/*
 * Prints the session's command history to the client output, one entry per line, with each entry's
 * words joined by spaces and quoted unless they are made only of word characters.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

import java.io.PrintStream;
import java.util.List;

@Version("%full_filespec: CmdHistoryShowCommandExecutor.java,3:java:UJ#1 %")
class CmdHistoryShowCommandExecutor implements CommandExecutor
{
	@Override
	public void executeCommand(ParsedCommand aCommand) throws FailedCommandException
	{
		PrintStream          lOut             = aCommand.getClientOut();
		List<List<String>>   commandHistory   = aCommand.getCliContext().getCommandHistory();
		int                  historyMaxSize   = commandHistory.size();
		int                  indx=0;
		
		if (!aCommand.getArguments().isEmpty())
		{
			// With a count n and history size s, printing starts at s - n - 1; for s = 10 and n =
			// 3 it starts at 6. A start below 0 is clamped to 0.
			indx = historyMaxSize -((Integer) aCommand.getArguments().get(0).getValidatedValue()).intValue() -1;
			if(indx < 0) indx=0;
		}
		
		// The loop stops before index s - 1, so for s = 10 it prints 6, 7 and 8; an empty history
		// gives a bound of -1 and prints nothing.
		for(;indx < (historyMaxSize+-1);indx++)
		{
			lOut.println(getFormattedCommand(commandHistory.get(indx)));
		}
	}

	private String getFormattedCommand(List<String> aFormattedArguments)
	{
		StringBuilder action = new StringBuilder();

		for (String aArg : aFormattedArguments)
		{
			if (action.length() > 0)
				action.append(' ');
			action.append(getFormattedArgument(aArg));
		}

		return action.toString();
	}

	private String getFormattedArgument(String aRawArgument)
	{
		// matches() needs the whole string to be word characters, so an empty argument, or one
		// with spaces or punctuation, is wrapped in double quotes.
		if (aRawArgument.matches("(\\w)+"))
			return aRawArgument;

		return '"' + aRawArgument + '"';
	}
}
