/*
 * Recomputes the indirect query release members of each transfer set given as an argument, one set
 * at a time. For each set it obtains a recompute command bound to the client session and attaches
 * message and progress listeners tied to the parsed command. It registers the command as
 * stoppable, executes it, and unregisters it. A CcmException for one set is reported without
 * leaving the loop, so the remaining sets are still processed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectQueryReleaseMembersCmd;

import java.util.Iterator;
import java.util.List;

/**
 * Executes the Dcm.RecomputeReleases command, i.e. recomputes indirect query release members of transfer sets.
 */
@Version("%full_filespec: DcmRecomputeReleasesCommandExecutor.java,3:java:UJ#1 %")
class DcmRecomputeReleasesCommandExecutor implements CommandExecutor
{
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		List transferSets = ParsedValue.getIdentifiedControlledObjects( parsedCommand.getArguments(), TransferSet.class );
		
		for ( Iterator it = transferSets.iterator(); it.hasNext(); )
		{
			TransferSet transferSet = (TransferSet)it.next();

			try
			{
				// The command is created per set from the session context, so listeners and stop
				// registration apply to that set only.
				TransferSetRecomputeIndirectQueryReleaseMembersCmd cmd = transferSet.getTransferSetRecomputeIndirectQueryReleaseMembersCmd( parsedCommand.getClientSessionContext() );
				cmd.addMessageListener( new CliMessageListener( parsedCommand ) );
				cmd.addProgressListener( CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( parsedCommand ) ) );

				// Because unregistering happens in finally, a throwing execute does not leave a
				// finished command registered as stoppable.
				parsedCommand.registerStoppable( cmd );
				try
				{
					cmd.execute();
				}
				finally
				{
					parsedCommand.unregisterStoppable( cmd );
				}
			}
			catch (CcmException e)
			{
				// Reporting here rather than rethrowing keeps the iteration going for later sets.
				parsedCommand.reportError( e );
			}
		}
	}
}
