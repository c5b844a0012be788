package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.util.List;

/**
 * The VersionedObject object check-in command
 */
@Version( "%full_filespec: CheckInVersionedObjectCommandExecutor.java,J#17:java:BJ#1 %" )
class CheckInVersionedObjectCommandExecutor implements CommandExecutor 
{
	/**
	 * All versioned objects share one command. A CcmException therefore ends the whole check-in
	 * and is reported once, unlike the per-project loop.
	 */
	public void executeCommand( ParsedCommand command ) 
		throws FailedCommandException 
	{
		// get the list of the VersionedObjects from the arguments
		List<VersionedObject> vobjects =
			ParsedValue.getIdentifiedControlledObjects( 
				command.getArguments(), VersionedObject.class );
		// An empty object list does nothing and never reads the comment options.
		if ( vobjects.isEmpty() == false )
		{
			try
			{
				// get the VersionedObjectCheckInCmd from the API
				VersionedObjectCheckInCmd cmd =
					CliUtils.getCmRoot().versionedObjectUtils().getVersionedObjectCheckInCmd(
						command.getClientSessionContext(), vobjects );
				
				// update the command object with the options 
				updateCommandObject( command, cmd );
				
				// add the message listener to receive error & warning
				cmd.addMessageListener( new CliMessageListener( command ) );
				
				// add a progress listener
				cmd.addProgressListener(
					CliProgressListenerFactory.getCliProgressListener(
						new CliProgressListenerOptions( command ) ) );
				
				// allow the user to stop the command
				command.registerStoppable( cmd );
				
				// The finally block unregisters the command even when execute throws.
				try
				{
					cmd.execute();
				}
				finally
				{
					command.unregisterStoppable( cmd );
				}
			}
			catch( CcmException cme )
			{
				command.reportError( cme );
			}
		}
	}
	
	/**
	 * Helper method to update the VersionedObjectCheckInCmd cmd object
	 * from the specified command.
	 * 
	 * @param command
	 *        {application:private} the parsed command
	 * 
	 * @param cmd
	 *        {workflow:private} the VersionedObjectCheckInCmd
	 *        
	 * @throws FailedCommandException
	 */
	private void updateCommandObject( ParsedCommand command, VersionedObjectCheckInCmd cmd )
		throws FailedCommandException 
	{
		// Get the comment from the command line
		String comment = new CommentOptionsProcessor().process( command, true );
		// A null or blank comment leaves the command's comment untouched.
		if ( !StringUtils.isNullOrBlank( comment ) )
		{
			// replace or append the comment based on the comment replace option
			if ( command.isOptionSpecified( "comment_replace" ) )
			{
				cmd.setComment( comment, AttributeMode.Replace );
			}
			else
			{
				cmd.setComment( comment, AttributeMode.Append );
			}
		}
		
		// set the task if specified
		if ( command.isOptionSpecified( "task" ) )
		{
			// Unlike the project check-in, the task is set only when the option is given.
			cmd.setTask( command.getTask( "task" ) );
		}
		
		// Set the CheckIn state
		if ( command.isOptionSpecified( "checkin_state" ) )
		{
			cmd.setState( command.getOptionValidatedValueAsString( "checkin_state" ) );
		}
		else
		{
			// Without checkin_state, setDefaultStateStatic(false) is called instead of setState.
			cmd.setDefaultStateStatic( false );
		}
	}
}
