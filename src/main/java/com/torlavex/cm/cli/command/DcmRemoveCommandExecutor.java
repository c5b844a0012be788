/*
 * Removes the objects named in the command arguments from one transfer set, taken from the
 * dcm_transfer_set option. The objects are resolved as generic controlled objects and passed to
 * the set in a single removeMembers call. A CcmException is reported on the parsed command instead
 * of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.dcm.TransferSet;

import java.util.List;

/**
 * Executes the Dcm.Remove command, i.e. removes member objects from transfer sets.
 */
@Version("%full_filespec: DcmRemoveCommandExecutor.java,3:java:UJ#1 %")
class DcmRemoveCommandExecutor implements CommandExecutor
{
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	public void executeCommand( ParsedCommand parsedCommand ) throws FailedCommandException
	{
		List transferSets = ParsedValue.getIdentifiedControlledObjects( parsedCommand.getOptionValues( "dcm_transfer_set" ), TransferSet.class );
		
		// Only the first identified transfer set is used, and any further values of the option are
		// ignored.
		TransferSet transferSet = (TransferSet)transferSets.get( 0 );

		try
		{
			List objects = ParsedValue.getIdentifiedControlledObjects( parsedCommand.getArguments(), ControlledObject.class );
			// When no objects are identified, removeMembers is not called at all.
			if ( !objects.isEmpty() )
				transferSet.removeMembers( parsedCommand.getClientSessionContext(), objects );
		}
		catch (CcmException e)
		{
			parsedCommand.reportError( e );
		}
	}
}
