package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectCheckInCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.util.List;

/**
 * The Project check-in command
 */
@Version( "%full_filespec: CheckInProjectCommandExecutor.java,J#18:java:BJ#1 %" )
class CheckInProjectCommandExecutor implements CommandExecutor 
{
	/**
	 * Each project gets its own check-in command, so a failure on one project is reported and the
	 * remaining projects are still checked in.
	 */
	public void executeCommand( ParsedCommand command ) 
		throws FailedCommandException 
	{
		List<Project> projectList = ParsedValue.getIdentifiedControlledObjects( 
			command.getArguments(),
			Project.class );
				
		// An empty project list does nothing, and the comment options are never read.
		if( !projectList.isEmpty() )
		{
			ClientSessionContext clientSessionContext =
				command.getClientSessionContext();
			
			// retrieve the comment text from the comment options
			String comment = new CommentOptionsProcessor().process( command, true );
			
			// The comment is read once above and shared by every project in the list.
			for( Project project : projectList ) 
			{
				try 
				{
					// Checked before each project's command is built, never partway through one.
					command.checkInterrupted();
					
					ProjectCheckInCmd cmd =
						project.getProjectCheckInCmd( clientSessionContext );
					
					setCheckInOptions( command, cmd, project );
					setComment( command, cmd, comment );
					
					cmd.execute();
				} 
				catch ( CcmException exception ) 
				{
					// The error is reported, not rethrown, so the loop moves on to the next
					// project.
					command.reportError( exception );
				}
			}
		} // List<Project> projectList is not empty
	}
	
	/**
	 * Sets the comment on the command object
	 * 
	 * @param command
	 *        {application:private} the ParsedCommand
	 * 
	 * @param cmd
	 *        {workflow:private} the ObjectCommand
	 *        
	 * @param comment
	 *        {workflow:private} the comment to be added
	 */
	private void setComment( ParsedCommand command, ProjectCheckInCmd cmd, String comment )
	{
		// A null or blank comment leaves the command's comment unset. comment_replace selects
		// Replace; otherwise the text is appended.
		if ( StringUtils.isNullOrBlank( comment ) == false )
		{
			cmd.setComment( 
				comment, 
				command.isOptionSpecified(
					"comment_replace" ) ? AttributeMode.Replace : AttributeMode.Append );
		}
	}
	
	/**
	 * Sets the CheckIn options on the command object
	 * 
	 * @param command
	 *        {application:private} the ParsedCommand
	 * 
	 * @param cmd
	 *        {workflow:private} the ObjectCommand
	 */
	private void setCheckInOptions( 
		ParsedCommand command, 
		ProjectCheckInCmd cmd, 
		Project project ) 
	{
		// Set check-in state options
		setCheckInStateOptions( command, cmd );
		
		// Set the check-in hierarchy & task options
		setOtherOptions( command, cmd, project );
	}
	
	/**
	 * Sets the CheckIn state options
	 * 
	 * @param command
	 *        {application:private} the ParsedCommand
	 * 
	 * @param cmd
	 *        {workflow:private} the ObjectCommand
	 */
	private void setCheckInStateOptions( ParsedCommand command, ProjectCheckInCmd cmd )
	{
		// source options
		if ( command.isOptionSpecified( "checkin_sources" ) )
		{
			cmd.setSource( true );
			
			// A state is applied only together with its checkin_sources or checkin_products flag.
			// A state option given without its flag has no effect.
			if ( command.isOptionSpecified( "checkin_source_state" ) )
			{
				cmd.setSourceState(
					command.getOptionValidatedValueAsString( "checkin_source_state" ) );
			}
		}
		
		// product options
		if ( command.isOptionSpecified( "checkin_products" ) )
		{
			cmd.setProducts( true );
			
			if ( command.isOptionSpecified( "checkin_product_state" ) )
			{
				cmd.setProductState( 
					command.getOptionValidatedValueAsString( 
						"checkin_product_state" ) );
			}
		}
		
		// project options
		if ( command.isOptionSpecified( "checkin_projects" ) )
		{
			cmd.setProjects( true );
		}
		
		// Set the CheckIn state
		if ( command.isOptionSpecified( "checkin_state" ) )
		{
			cmd.setState( 
				command.getOptionValidatedValueAsString( "checkin_state" ) );
		}
		else
		{
			// Without checkin_state, setDefaultStateStatic(false) is called instead of setState.
			// One of the two is always called, never both.
			cmd.setDefaultStateStatic( false );
		}
	}
	
	/**
	 * Sets the CheckIn other options (hierarchy and task) on the command object
	 * 
	 * @param command
	 *        {application:private} the ParsedCommand
	 * 
	 * @param cmd
	 *        {workflow:private} the ObjectCommand
	 */
	private void setOtherOptions( ParsedCommand command, ProjectCheckInCmd cmd, Project project )
	{
		// The task below is set on every run, whether or not a task option was given.
		if ( command.isOptionSpecified( "checkin_hierarchy" ) )
		{
			// check in the whole project hierarchy
			cmd.setHierarchy( true );
		}
		
		// set the task
		cmd.setTask( command.getTask( "task" ) );
	}
}
