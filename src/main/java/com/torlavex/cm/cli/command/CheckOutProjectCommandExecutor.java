package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wrapper class to control the flow of CheckOut CLI executions 
 * for Project objects: a copy command is created for each project,
 * the options are applied to it and it is executed.
 */
@Version( "%full_filespec: CheckOutProjectCommandExecutor.java,UJ#18:java:BJ#1 %" )
class CheckOutProjectCommandExecutor implements CommandExecutor
{
	/** pattern for version pairs */
	private static final Pattern VERSION_PAIR_PATTERN = 
		 Pattern.compile( "(([^:,]+):([^:,]*))" );
	
	/** comma */
	private static final String VERSION_PAIRS_SEPARATOR = ",";
	
	/**
	 * Each project gets its own copy command. A CcmException on one project is reported and the
	 * loop continues with the next.
	 */
	public void executeCommand ( ParsedCommand command )
		throws FailedCommandException
	{	
		// get the list of the projects from the arguments
		List<Project> projectList =
			ParsedValue.getIdentifiedControlledObjects( 
				command.getArguments(), Project.class );
		
		if( !projectList.isEmpty() )
		{
			ClientSessionContext clientSessionContext =
				command.getCliContext().getClientSessionContext();
			
			// The comment is read once and passed to every copy command as is, even when blank.
			String comment = 
				new CommentOptionsProcessor().process( command ); 
						
			for( Project project : projectList ) 
			{
				try 
				{
					command.checkInterrupted();
					
					// create an CM project copy command
					ProjectSingleCopyCmd cmd =
						project.getProjectCopyCmd( clientSessionContext );
					
					// setup options on the command
					setPlatform( command, cmd );
					setPurpose( command, cmd );
					setRelease( command, cmd );
					// The scope is always set. Without the subprojects option it is PROJECT_ONLY.
					setCopySubProjects( command, cmd );
					setVersion( command, cmd );
					setVersionMap( command, cmd );
					
					// update the command object with the options 
					cmd.setComment( comment );
					// Update-on-checkout is always set and becomes false when its option is
					// absent.
					setUpdateOnCheckOutOption( command, cmd );
					// Each helper from here through setTranslateOption checks a pair of opposing
					// options. The first of the pair wins if both appear, and if neither appears
					// the command's own default stays.
					setCopyBasedOption( command, cmd );
					setMaintainOption( command, cmd );
					setModifiableOption( command, cmd );
					setTimeOption( command, cmd );
					setRelativeOption( command, cmd );
					setTranslateOption( command, cmd );
					setWaPathOption( command, cmd );
					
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
						// execute the command
						cmd.execute();
					}
					finally
					{
						command.unregisterStoppable( cmd );
					}
				} 
				catch ( CcmException cme ) 
				{ 
					// The error is reported, not rethrown, so the remaining projects are still
					// checked out.
					command.reportError( cme ); 
				}
			}
		}
	}
	
	/**
	 * Helper method to update the checkout purpose
	 * on the specified command object.
	 * 
	 * @param command 
	 *        parsed command
	 * 
	 * @param cmd 
	 *        {workflow:private} the project copy command 
	 */
	private void setPurpose ( ParsedCommand command, ProjectSingleCopyCmd cmd )  
	{
		if ( command.isOptionSpecified( CheckOutConstants.CHECKOUT_PURPOSE_OPTION_ID ) )
		{
			// set the purpose on the command
			cmd.setPurpose(
				command.getOptionValidatedValueAsString( 
					CheckOutConstants.CHECKOUT_PURPOSE_OPTION_ID ) );
		}
	}
	
	/**
	 * Helper method to update the checkout platform
	 * on the specified command object.
	 * 
	 * @param command 
	 *        parsed command
	 * 
	 * @param cmd 
	 *        {workflow:private} the project copy command 
	 */
	private void setPlatform ( ParsedCommand command, ProjectSingleCopyCmd cmd )
	{
		if ( command.isOptionSpecified( CheckOutConstants.CHECKOUT_PLATFORM_OPTION_ID ) )
		{
			// set the platform on the command
			cmd.setPlatform( 
				command.getOptionValidatedValueAsString( 
					CheckOutConstants.CHECKOUT_PLATFORM_OPTION_ID ) );
		}
	}
	
	/**
	 * Helper method to update the checkout release
	 * on the specified command object.
	 * 
	 * @param command 
	 *        parsed command
	 * 
	 * @param cmd 
	 *        {workflow:private} the project copy command 
	 */
	private void setRelease( ParsedCommand command, ProjectSingleCopyCmd cmd )
	{
		// A release whose validated value is a plain String is not applied. Otherwise only the
		// first identified specification is used.
		if (    command.isOptionSpecified( CheckOutConstants.CHECKOUT_RELEASE_OPTION_ID )
			 && !( command.getOptionValidatedValue( CheckOutConstants.CHECKOUT_RELEASE_OPTION_ID )
					instanceof String ) )
		{
			List<ParsedValue> parsedValues = 
				command.getOptionValues( CheckOutConstants.CHECKOUT_RELEASE_OPTION_ID );
			List<String> releases =
				ParsedValue.getIdentifiedSpecifications( parsedValues );
			// set the release spec on the command
			cmd.setRelease( releases.get( 0 ) );
		}
	}
	
	/**
	 * Helper method to update the checkout copy subprojects
	 * on the specified command object.
	 * 
	 * @param command 
	 *        parsed command
	 * 
	 * @param cmd 
	 *        {workflow:private} the project copy command 
	 */
	private void setCopySubProjects( 
		ParsedCommand command, ProjectSingleCopyCmd cmd )
	{
		// PROJECT_ONLY is set explicitly rather than left to the command's default.
		if ( command.isOptionSpecified( CheckOutConstants.CHECKOUT_SUBPROJECTS_OPTION_ID ) )
		{
			// set the scope on the command
			cmd.setScope( 
				Project.CheckOutScope.PROJECT_AND_ALL_SUBPROJECTS );
		}
		else
		{
			// set the scope on the command
			cmd.setScope( Project.CheckOutScope.PROJECT_ONLY );
		}
	}
	
	/**
	 * Helper method to update the checkout project version
	 * on the specified command object.
	 * 
	 * @param command 
	 *        parsed command
	 * 
	 * @param cmd 
	 *        {workflow:private} the project copy command 
	 */
	private void setVersion ( ParsedCommand command, ProjectSingleCopyCmd cmd )
	{
		if ( command.isOptionSpecified( CheckOutConstants.CHECKOUT_TO_OPTION_ID ) )
		{
			// set the version on the command
			cmd.setVersion( 
				command.getOptionValidatedValueAsString( 
					CheckOutConstants.CHECKOUT_TO_OPTION_ID ) );
		}
	}
	
	/**
	 * Helper method to update the checkout version-pair
	 * on the specified command object.
	 * 
	 * @param command 
	 *        parsed command
	 * 
	 * @param cmd 
	 *        {workflow:private} the project copy command 
	 */
	private void setVersionMap ( 
		ParsedCommand command, ProjectSingleCopyCmd cmd )
		throws FailedCommandException
	{
		// The values are joined with commas, the trailing comma is dropped, and the result is
		// scanned pair by pair. For example, ["a:1", " b : 2"] becomes "a:1, b : 2", which gives
		// {a=1, b=2}. Names and versions are trimmed. An empty version is allowed, as in "a:". A
		// repeated name keeps its last version.
		if ( command.isOptionSpecified( CheckOutConstants.CHECKOUT_VERSIONS_OPTION_ID ) )
		{
			List<?> versions =
				command.getOptionValidatedValues( CheckOutConstants.CHECKOUT_VERSIONS_OPTION_ID );
			
			// get a list of object-version pairs as a comma delimited string
			String versionDefs = "";
			for ( Object obj : versions ) 
			{
				versionDefs += obj + VERSION_PAIRS_SEPARATOR;
			}
			
			// drop the trailing separator
			versionDefs = versionDefs.substring(
				0,
				versionDefs.lastIndexOf( VERSION_PAIRS_SEPARATOR ) );
			
			Matcher matcher = VERSION_PAIR_PATTERN.matcher( versionDefs );
			Map<String, String> versionMap = new HashMap<String, String>();
			boolean invalidHandle = false;
			int nextPairStart = 0;
			
			boolean isMatch = matcher.find();
			int length = versionDefs.length();
			// A joined string that is empty or contains no pair at all is rejected.
			if ( length == 0 || !isMatch ) 
			{
				invalidHandle = true;
			}
			else
			{
				while ( isMatch && !invalidHandle )
				{
					int start = matcher.start();
					// A pair at offset 0 has nothing before it. Moving nextPairStart past it skips
					// the separator check below.
					if ( start == 0 ) 
					{
						// a pair at the very beginning of the string
						nextPairStart = matcher.end();
					}
					// After trimming, the gap since the previous pair must be blank or a single
					// comma. "a:1,,b:2" leaves ",," and is rejected.
					if ( start >= nextPairStart ) 
					{
						// only the separator may stand between two pairs
						String sep = 
							versionDefs.substring( nextPairStart, start ).trim();
						if ( sep.length() != 0 && !sep.equals( VERSION_PAIRS_SEPARATOR ) )
						{
							invalidHandle = true;
						}
					}
					
					// The map is filled even for a pair just marked invalid. This is harmless,
					// because the exception below discards it.
					versionMap.put( matcher.group( 2 ).trim(), matcher.group( 3 ).trim() );
					
					nextPairStart = matcher.end();
					isMatch = matcher.find();
				}
			}
			
			// Leftover text after the last pair is rejected. "a:b:c" matches only "a:b", so
			// nextPairStart is 3 against a length of 5. "a:1,b" fails the same way.
			if ( nextPairStart != length || invalidHandle ) 
			{
				throw new FailedCommandException( 
					CliError.ErrorCode.FAILED,
					CliUtils.getResource(
						"INVALID_VERSION_PAIR", 
						command.getOptionUsageForOption( 
							CheckOutConstants.CHECKOUT_VERSIONS_OPTION_ID ) ) );
			}

			// set version map on the command			
			cmd.setVersionMap( versionMap );
		}
	}
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setUpdateOnCheckOutOption(
		ParsedCommand command,
		ProjectSingleCopyCmd cmd )
    {
		cmd.setUpdateOnCheckOut( 
				command.isOptionSpecified( CheckOutConstants.CHECKOUT_UPDATE_OPTION_ID ) );	    
	}	
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setCopyBasedOption(
		ParsedCommand command,
		ProjectSingleCopyCmd cmd )
    {
		if ( command.isOptionSpecified( "wa_copy_based" ) ) 
		{
			// Copy-based means no links, so this flag maps to the opposite boolean.
			cmd.setUseLinks( false );
		}
		else if ( command.isOptionSpecified( "wa_not_copy_based" ) )
		{
			cmd.setUseLinks( true );
		}
    }
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setMaintainOption(
		ParsedCommand command,
		ProjectSingleCopyCmd cmd )
        {
		if ( command.isOptionSpecified( "wa_maintain" ) ) 
		{
			cmd.setWorkAreaEnabled( true );
		}
		else if ( command.isOptionSpecified( "wa_nwa" ) )
		{
			cmd.setWorkAreaEnabled( false );
		}
        }
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setModifiableOption(
		ParsedCommand command,
		ProjectSingleCopyCmd cmd )
    {
		if ( command.isOptionSpecified( "wa_modifiable" ) ) 
		{
			cmd.setAllFilesModifiable( true );
		}
		else if ( command.isOptionSpecified( "wa_not_modifiable" ) )
		{
			cmd.setAllFilesModifiable( false );
		}
    }
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setTimeOption(
		ParsedCommand command,
		ProjectSingleCopyCmd cmd )
    {
	    if ( command.isOptionSpecified( "wa_time" ) )
		{
	    	cmd.setUseCopyTime( true );
		}
		else if ( command.isOptionSpecified( "wa_no_time" ) )
		{
			cmd.setUseCopyTime( false );
		}
    }
	
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setRelativeOption(
		ParsedCommand command,
		ProjectSingleCopyCmd cmd )
	{
		if ( command.isOptionSpecified( "wa_relative" ) ) 
		{
			cmd.setRelativeWorkArea( true );
		}
		else if ( command.isOptionSpecified( "wa_not_relative" ) )
		{
			cmd.setRelativeWorkArea( false );
		}
	}
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setTranslateOption(
		ParsedCommand command,
			ProjectSingleCopyCmd cmd )
	{
		if ( command.isOptionSpecified( "wa_translate" ) ) 
		{
			cmd.setTranslateNewLines( true );
		}
		else if ( command.isOptionSpecified( "wa_no_translation" ) )
		{
			cmd.setTranslateNewLines( false );
		}
	}
	
	/**
	 * @param command
	 *            the parsed command
	 * 
	 * @param cmd
	 *            {workflow:private} the project copy command
	 */
	private void setWaPathOption(
		ParsedCommand command,
        ProjectSingleCopyCmd cmd )
    	throws FailedCommandException
    {
	    // The path goes through checkForAbsolutePath before it reaches the command.
	    if ( command.isOptionSpecified( "wa_set_path" ) ) 
		{
	    	String setPath = 
	    		command.getOptionValidatedValueAsString( "wa_set_path" );
			CliUtils.checkForAbsolutePath( setPath );
			cmd.setWorkAreaPath( setPath );
		}
    }
}
