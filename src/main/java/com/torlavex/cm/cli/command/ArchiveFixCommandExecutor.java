/*
 * Runs an archive fix on the versioned objects named by the "object_spec" values. It obtains an
 * ArchiveFixCmd from the root object's database admin and attaches CLI message and progress
 * listeners. The command is registered as stoppable while it executes and is unregistered
 * afterwards. Any CcmException is reported through the parsed command rather than propagated.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.database.command.ArchiveFixCmd;

import java.util.List;

@Version( "%full_filespec: ArchiveFixCommandExecutor.java,1:java:BJ#1 %" )
class ArchiveFixCommandExecutor implements CommandExecutor
{

	private static final String OPTIMIZE_REPAIR_TIME_OPTION_ID = "archive_fix_optimize_repair_time";
	private static final String OPTIMIZE_ARCHIVE_SPACE_OPTION_ID = "archive_fix_optimize_archive_space";

	@Override
	public void executeCommand( ParsedCommand aCommand )
		throws FailedCommandException
	{
		List<ParsedValue> objectSpecList = aCommand.getValues( "object_spec" );
		@SuppressWarnings( "unchecked" )
		List<VersionedObject> objectList = ParsedValue.getIdentifiedControlledObjects( objectSpecList,
																					  VersionedObject.class );
		// An empty object list skips everything silently: no command is created and no error is
		// reported.
		if( !objectList.isEmpty() )
		{
			try
			{
				// Get ArchiveFixCmd from the database admin of the CM Root Object
				ArchiveFixCmd archiveFixCmd = CliUtils.getCmRoot().databaseAdmin().getArchiveFixCmd( 
										aCommand.getClientSessionContext(), objectList );

				// Add CLI listeners
				archiveFixCmd.addMessageListener( new CliMessageListener( aCommand ) );
				archiveFixCmd.addProgressListener( CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( aCommand ) ) );
				// Registration lets the CLI stop the fix while it runs, so it must be matched by
				// the unregister in the finally block below.
				aCommand.registerStoppable( archiveFixCmd );

				if( aCommand.isOptionSpecified( OPTIMIZE_REPAIR_TIME_OPTION_ID ) )
				{
					archiveFixCmd.setOptimizeRepairTime( true );
					archiveFixCmd.setOptimizeArchiveSpace( false );
				}
				// This is checked after the repair-time option, so when both options are given
				// archive space optimization wins. When neither is given, the command's own
				// defaults are left untouched.
				if( aCommand.isOptionSpecified( OPTIMIZE_ARCHIVE_SPACE_OPTION_ID ) )
				{
					archiveFixCmd.setOptimizeRepairTime( false );
					archiveFixCmd.setOptimizeArchiveSpace( true );
				}

				try
				{
					// execute the command
					archiveFixCmd.execute();
				}
				finally
				{
					// The finally block guarantees unregistration even when execute throws, so no
					// finished command stays registered as stoppable.
					aCommand.unregisterStoppable( archiveFixCmd );
				}
			}
			catch( CcmException me )
			{
				aCommand.reportError( me );
			}
		}
	}

}
