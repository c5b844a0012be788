/*
 * Recomputes the indirect members of each transfer set named in the command arguments, building
 * and running one recompute command per set. Each command gets a message listener and a progress
 * listener built from the parsed command. It is registered as stoppable only while it executes. A
 * CcmException for one set is reported and the loop moves on to the next set, so one failure does
 * not stop the remaining sets.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetRecomputeIndirectMembersCmd;

import java.util.Iterator;
import java.util.List;

/**
 * Executes the Dcm.Recompute command, i.e. recomputes indirect members of transfer sets.
 */
@Version("%full_filespec: DcmRecomputeCommandExecutor.java,3:java:UJ#1 %")
class DcmRecomputeCommandExecutor implements CommandExecutor
{
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		// The arguments are resolved to TransferSet objects, and the cast below relies on every
		// element being one.
		List transferSets = ParsedValue.getIdentifiedControlledObjects( parsedCommand.getArguments(), TransferSet.class );
		
		for ( Iterator it = transferSets.iterator(); it.hasNext(); )
		{
			TransferSet transferSet = (TransferSet)it.next();

			try
			{
				TransferSetRecomputeIndirectMembersCmd cmd = transferSet.getTransferSetRecomputeIndirectMembersCmd( parsedCommand.getClientSessionContext() );
				cmd.addMessageListener( new CliMessageListener( parsedCommand ) );
				cmd.addProgressListener( CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( parsedCommand ) ) );

				// Registration lets the command be stopped while it runs, and the finally block
				// unregisters it even when execute throws.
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
				// Catching inside the loop keeps later transfer sets running after an earlier one
				// fails.
				parsedCommand.reportError( e );
			}
		}
	}
}
