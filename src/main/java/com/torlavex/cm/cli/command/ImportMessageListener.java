/*
 * Sends import messages to one PrintStream. Plain messages are printed unchanged. Errors are
 * formatted by CliUtils using the command's concise-reporting setting, printed, and then recorded
 * on the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.event.MessageListener;

import java.io.PrintStream;

@Version("%full_filespec: ImportMessageListener.java,1:java:BJ#1 %")
public class ImportMessageListener implements MessageListener 
{
	private PrintStream printStream;
	private ParsedCommand parsedCommand;

	public ImportMessageListener(PrintStream ps, ParsedCommand pc)
	{
		printStream = ps;
		parsedCommand = pc; 
	}

	@Override
	public void messageReceived(String line)
	{
		printStream.println(line);
	}

	/**
	 * The stream is not closed here because the code that created it closes it.
	 */
	@Override
	public void close() 
	{
			//do nothing
	}

	@Override
	public void errorOccurred(CcmError error)
	{
		try 
		{
			String errorString = CliUtils.getErrorString(error, parsedCommand.isConciseErrorReportingEnabled());
			printStream.println(errorString);
			// Reached only if formatting did not throw, so an error whose formatting fails is
			// neither printed nor recorded.
			parsedCommand.recordError(CliError.ERROR_GENERAL);
		}
		catch (FailedCommandException fce)
		{
			//do nothing
		}
	}	
}
