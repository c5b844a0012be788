/*
 * Prints the migrate auto-rules text for the client's session to the command's client output. A
 * CcmException from that lookup is handed to the command's error reporting instead of propagating.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.MigrateUtils;

@Version("%full_filespec: ShowMappingAutoRulesCommandExecutor.java,2:java:BJ#1 %")
class ShowMappingAutoRulesCommandExecutor implements CommandExecutor
{

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		try 
		{
			command.getClientOut().print(MigrateUtils.getMigrateAutorules(command.getClientSessionContext()));
		}
		catch (CcmException e)
		{
			command.reportError(e);
		}
	}
}
