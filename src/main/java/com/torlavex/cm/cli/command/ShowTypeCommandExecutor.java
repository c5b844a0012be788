/*
 * Prints the valid object types from the database, one per line, in sorted order.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collections;
import java.util.List;

/**
 * Executes the ccm cli type command.
 */
@Version("%full_filespec: ShowTypeCommandExecutor.java,UJ#9:java:UJ#1 %")
class ShowTypeCommandExecutor implements CommandExecutor
{
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		CliSessionContext cliContext = command.getCliContext();
		try
		{
			List<String> types = CliUtils.getCmRoot().databaseUtils().getValidTypes(cliContext.getClientSessionContext());
			// Sorts in place by natural String order, which is case-sensitive (uppercase letters
			// before lowercase).
			Collections.sort(types);
			for (String type : types)
			{
				command.getClientOut().println(type);
			}
		}
		catch (CcmException ex)
		{
			// Query failures are reported through the command, not thrown.
			command.reportError(ex);
		}


	}
}
