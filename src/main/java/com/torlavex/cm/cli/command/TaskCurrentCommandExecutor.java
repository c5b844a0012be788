/*
 * Keeps the CLI's current task in the CLI context. Only the first argument is examined, and its
 * validated value decides between clearing and setting. Before a task is stored, it is checked to
 * be assigned to the current user and to be modifiable. Both checks use one batch of attributes
 * fetched with ATTRIBUTE_NAME_LIST. A CcmException from any path is reported on the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Version( "%full_filespec: TaskCurrentCommandExecutor.java,15:java:UJ#1 %" )
class TaskCurrentCommandExecutor implements CommandExecutor
{
    /*
     * Shows, sets or clears the current task.
     * Without an argument the current task is shown.
     * A string argument clears the current task; a task argument becomes the current task.
     */

    private static final List<String> ATTRIBUTE_NAME_LIST = Arrays.asList( new String[] {
            "displayname", "task_synopsis" , "resolver", "status", "modifiable_in" } );


    @SuppressWarnings( "unchecked" )
    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        try
        {
            final List< ParsedValue > arguments = command.getArguments();

            if ( arguments.isEmpty() )
            {
                displayCurrentTask( command );
            }
            else
            {
                // Any String value clears the current task, whatever its text; further arguments
                // are ignored.
                final Object value = arguments.get( 0 ).getValidatedValue();
                if ( value instanceof String )
                {
                    clearCurrentTask( command );
                }
                else {
                    // All arguments are converted to tasks, but only the first one is used.
                    Task task = ParsedValue.getIdentifiedControlledObjects( arguments, Task.class ).get( 0 );
                    setCurrentTask( command, task );
                }
            }
        }
        catch ( final CcmException e )
        {
            command.reportError( e );
        }
    }


    private void setCurrentTask( final ParsedCommand command, final Task task ) throws CcmException , FailedCommandException {
        final ClientSessionContext context = command.getClientSessionContext();

        final Map< String , Attribute >  attributesMap = task.getAttributes( context , ATTRIBUTE_NAME_LIST );
        final String displayName = attributesMap.get( "displayname" ).getValue().toString();
        final String synopsis = attributesMap.get( "task_synopsis" ).getValue().toString();

        // Assignment is checked before modifiability, so a task that fails both checks reports
        // that it is not assigned.
        final boolean assigned = task.isAssignedToCurrentUser( context, attributesMap );
        if ( !assigned ) {
            throw new FailedCommandException( CliError.ErrorCode.FAILED, CliUtils.getResource( "TASK_NOT_ASSIGNED", displayName ) );
        }

        final boolean modifiable = task.isModifiable( context , attributesMap );
        if ( !modifiable ){
            throw new FailedCommandException( CliError.ErrorCode.FAILED, CliUtils.getResource( "TASK_NOT_MODIFIABLE", displayName ) );
        }

        // Reached only when both checks pass; on failure, the previously stored current task stays
        // in place.
        command.getCliContext().setCurrentTask( task );
        command.getClientOut().println( CliUtils.getResource( "CURRENT_TASK_SET_OUTPUT_FORMAT", displayName , synopsis ) );
    }


    private void displayCurrentTask( final ParsedCommand command ) throws CcmException , FailedCommandException
    {
        final Task task = command.getCliContext().getCurrentTask();
        // With no current task stored, the command fails with an error instead of printing
        // anything.
        if ( task == null ) {
            throw new FailedCommandException( CliError.ErrorCode.FAILED, CliUtils.getResource( "CURRENT_TASK_NOT_SET" ) );
        }
        final ClientSessionContext context = command.getClientSessionContext();
        final Map< String , Attribute > attributesMap = task.getAttributes( context , ATTRIBUTE_NAME_LIST );
        final String displayName = attributesMap.get( "displayname" ).getValue().toString();
        final String synopsis = attributesMap.get( "task_synopsis" ).getValue().toString();

        command.getClientOut().println( CliUtils.getResource( "CURRENT_TASK_OUTPUT_FORMAT", displayName , synopsis ) );
    }


    private void clearCurrentTask( final ParsedCommand command )
    {
        // Clearing needs no attribute fetch and succeeds even when no task was set.
        command.getCliContext().setCurrentTask( null );
        command.getClientOut().println( CliUtils.getResource( "CURRENT_TASK_CLEARED_FORMAT" ) );
    }
}
