/*
 * Passes the validated "delimiter" value of a parsed command, with that command's client session,
 * to the database utilities to set the version delimiter.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: DelimiterSetCommandExecutor.java,1:java:BJ#1 %")
class DelimiterSetCommandExecutor implements
		CommandExecutor
{
	@Override
	public void executeCommand(final ParsedCommand command)
			throws FailedCommandException
	{
		try
		{
			CliUtils.getCmRoot().databaseUtils().setVersionDelimiter( 
					command.getClientSessionContext(), 
					command.getValidatedValueAsString(DELIMITER_VALUE_ID ));
		}
		catch( CcmException exception )
		{
			// The CcmException is reported through the command rather than rethrown, so
			// executeCommand returns normally after a failed update.
			command.reportError( exception );
		}
	}


    private static final String DELIMITER_VALUE_ID = "delimiter";
 
}
