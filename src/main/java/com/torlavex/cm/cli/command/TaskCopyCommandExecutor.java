/*
 * Copies each task given on the command line into a new task, using a TaskCopyCmd obtained from
 * the original. Before executing it, the command applies the synopsis, the shared settings, the
 * comment, object association, the resolver and the initial state. The comment is computed once
 * and reused for every copy. Failures are reported per task and the loop carries on, so one bad
 * task does not stop the rest. After the loop, the first copy created once the default-task check
 * returned true becomes the current task.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

@Version( "%full_filespec: TaskCopyCommandExecutor.java,16.1.1:java:BJ#1 %" )
class TaskCopyCommandExecutor extends AbstractTaskCreate implements CommandExecutor
{

    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        final List taskArguments = getTaskArgumentsWithAttributes( command );
        // An empty argument list means nothing is copied, nothing is printed and the current task
        // is left alone.
        if ( !taskArguments.isEmpty() )
        {
            Task newTask;
            Task defaultTask = null;
            boolean defaultBasedOnCR = false;

            final String comment = processCommentOptions( command );
            for ( Iterator iter = taskArguments.iterator(); iter.hasNext(); )
            {
                final Task originalTask = ( Task ) iter.next();
                try
                {
                    TaskCopyCmd taskCopyCmd = originalTask.getTaskCopyCmd( command.getClientSessionContext() );
                    taskCopyCmd.setSynopsis( getSynopsis( command ) );
                    updateCommandObject( command, taskCopyCmd );
                    updateDescription( taskCopyCmd, comment );
                    setAssociateObjects( taskCopyCmd, command );
                    // Without this option, the resolver stays whatever the copy command was built
                    // with, and that value is what isTaskToBeCurrentTask checks below.
                    if ( command.isOptionSpecified( TaskConstants.RESOLVER_OPTION_ID ) )
                    {
                        taskCopyCmd.setResolver( command.getOptionValidatedValueAsString( TaskConstants.RESOLVER_OPTION_ID ) );
                    }
                    if ( command.isOptionSpecified( TaskConstants.REGISTER_OPTION_ID ) )
                    {
                        taskCopyCmd.setInitialState( "registered" );
                    }
                    // The flag latches: once the check returns true, it is not asked again for
                    // later tasks. For example, with three tasks where the check is false for the
                    // first and true for the second, the third task's check is skipped.
                    if ( !defaultBasedOnCR )
                    {
                        defaultBasedOnCR = isTaskToBeCurrentTask( command, taskCopyCmd.getResolver() );
                    }
                    // If execute throws after the flag turned true, defaultTask stays null, and
                    // the next successful copy takes its place.
                    newTask = taskCopyCmd.execute();

                    // display some details:
                    produceOutputMessage( command, originalTask, newTask );

                    // Only the first copy made after the flag turned true is kept; later copies do
                    // not replace it.
                    if ( defaultBasedOnCR && defaultTask == null )
                    {
                        defaultTask = newTask;
                    }
                }
                catch ( final FailedCommandException e )
                {
                    command.reportError( CliError.ERROR_GENERAL, e.getMessage() );
                }
                catch ( final CcmException e )
                {
                    command.reportError( e );
                }
            }
            
            // The current task is set once, after all copies are done, rather than inside the
            // loop.
            if (defaultBasedOnCR && defaultTask != null) {
                setCurrentTask( command, defaultTask );
            }

        }
    }


    private void setAssociateObjects( final TaskCopyCmd taskCopyCmd, final ParsedCommand command )
    {
        taskCopyCmd.setAssociateObjects( !command.isOptionSpecified( TaskConstants.NO_OBJECTS_OPTION_ID ) );
    }


    private void produceOutputMessage( final ParsedCommand command, final Task originalTask, final Task newTask )
    {
        // Expects a "displayname" entry in the cached attributes of both the new task and the
        // original task.
        final String newTaskDisplayName = newTask.getCachedAttributes().get( "displayname" ).getValue().toString();
        final String originalTaskDisplayName = originalTask.getCachedAttributes().get( "displayname" ).getValue().toString();
        final String msg = CliUtils.getResource( "TASK_COPY_MESSAGE", newTaskDisplayName, originalTaskDisplayName );
        command.getClientOut().println( command.isOptionSpecified( TaskConstants.QUIET_OPTION_ID ) ? newTaskDisplayName : msg );
        CliClient.getLogger().log( Level.INFO, "GENERAL_MESSAGE", new Object[] { command.getCliContext().getLoggingInformation(), msg } );
    }

}
