/*
 * Prints the local DCM database identifier to the client output when DCM is configured for the
 * session, and prints nothing otherwise. A CcmException from the configuration check or the lookup
 * is reported on the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmUtils;

/**
 * Executes the Dcm.Show.CurrentDatabaseIdentifier command, prints the current database identifier to the standard output stream.
 */
@Version("%full_filespec: DcmShowCurrentDatabaseIdentifierCommandExecutor.java,1:java:UJ#1 %")
class DcmShowCurrentDatabaseIdentifierCommandExecutor implements CommandExecutor
{
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		try
		{
			DcmUtils utils = CliUtils.getCmRoot().dcmUtils();
			
			ClientSessionContext ctx = parsedCommand.getClientSessionContext();
			// If DCM is not configured, the command ends without output and without an error.
			if ( utils.isDcmConfigured( ctx ) )
			{
				// The identifier comes from the local database information, not from any command
				// option.
				String dbid = utils.getLocalDcmDatabaseInformation( ctx ).getDatabaseId();
				parsedCommand.getClientOut().println( dbid );
			}
		}
		catch (CcmException e)
		{
			parsedCommand.reportError( e );
		}
	}
}
