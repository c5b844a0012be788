/*
 * Creates one new task from the command line. It gets a TaskCreateCmd for the synopsis, decides
 * the resolver and initial state, applies the shared settings and the comment, executes the
 * command and prints the result. With the default option, the new task also becomes the current
 * task, and its resolver must be the current user. A CcmException from any of these steps is
 * reported on the command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;

import java.util.logging.Level;

@Version( "%full_filespec: TaskCreateCommandExecutor.java,14.1.1:java:BJ#2 %" )
class TaskCreateCommandExecutor extends AbstractTaskCreate implements CommandExecutor
{

    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        try
        {
            final TaskCreateCmd taskCreate = CliUtils.getCmRoot().taskUtils().getTaskCreateCmd( command.getClientSessionContext(), getSynopsis( command ) );
            final String resolverStr = getResolver( command );
            if ( resolverStr != null )
            {
                taskCreate.setResolver( resolverStr );
            }

            // A task with no resolver always starts registered; a task with a resolver starts
            // registered only when the register option is given. For example, no resolver and no
            // default option gives a null resolver and the "registered" state. The default option
            // alone gives the current user as resolver, with no initial state set here.
            if ( resolverStr == null || command.isOptionSpecified( TaskConstants.REGISTER_OPTION_ID ))
            {
                taskCreate.setInitialState( "registered" );
            }

            updateCommandObject( command, taskCreate );

            final String comment = processCommentOptions( command );
            updateDescription( taskCreate, comment );
            // Runs only after the resolver, initial state, shared settings and description are
            // applied, since execute creates the task from the command object's state at that
            // moment.
            final Task task = taskCreate.execute();
            produceOutputMessage( command, task );
            if( command.isOptionSpecified( TaskConstants.DEFAULT_OPTION_ID ) )
            {
                setCurrentTask( command, task );
            }
        }
        catch ( final CcmException e )
        {
            command.reportError( e );
        }
    }


    private String getResolver( final ParsedCommand command ) throws FailedCommandException
    {
        String resolverStr = command.getOptionValidatedValueAsString( TaskConstants.RESOLVER_OPTION_ID );
        // The default option ties the resolver to the current user. A missing resolver is filled
        // in with that user, while a different resolver makes the command fail before any task is
        // created.
        if( command.isOptionSpecified( TaskConstants.DEFAULT_OPTION_ID ) )
        {
            if( resolverStr == null )
            {
                resolverStr = command.getCliContext().getUser();
            }
            else if( !resolverStr.equals( command.getCliContext().getUser() ) )
            {
                throw new FailedCommandException( CliError.ErrorCode.FAILED , CliUtils.getResource( "TASK_CREATE_FAILED" ) + "\n"
                        + CliUtils.getResource( "TASK_DEFAULT_DIFFERENT_USER", command.getCliContext().getUser(), resolverStr ) );
            }
        }
        return resolverStr;
    }

    private void produceOutputMessage( final ParsedCommand command, final Task task )
    {
        final String displayName = task.getCachedAttributes().get( "displayname" ).getValue().toString();
        final String msg = CliUtils.getResource( "TASK_CREATE_MESSAGE", displayName );
        // The quiet option reduces screen output to the bare display name, which is easier to
        // capture in scripts; the log line below always carries the full message.
        command.getClientOut().println( command.isOptionSpecified( TaskConstants.QUIET_OPTION_ID ) ? displayName : msg );
        CliClient.getLogger().log( Level.INFO, "GENERAL_MESSAGE", new Object[] { command.getCliContext().getLoggingInformation(), msg } );
    }

}
