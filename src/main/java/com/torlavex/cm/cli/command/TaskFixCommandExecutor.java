/*
 * Creates a new fixing task for each task given on the command line. Each one gets its own
 * TaskCreateCmd, which records the original task as the fixed task. The resolver comes from the
 * resolver option, or else from the original task, and is always set. The comment is computed once
 * for all tasks, and errors are reported per task without stopping the loop. After the loop, the
 * first new task created once the default-task check held becomes the current task.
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

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

@Version( "%full_filespec: TaskFixCommandExecutor.java,21:java:BJ#1 %" )
class TaskFixCommandExecutor extends AbstractTaskCreate implements CommandExecutor
{

    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        final List taskArguments = getTaskArgumentsWithAttributes( command );
        // An empty argument list means no task is created and the current task is left alone.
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
                    // A fresh create command is made for each original, so settings from one task
                    // never carry over to the next.
                    final TaskCreateCmd taskCreate = CliUtils.getCmRoot().taskUtils().getTaskCreateCmd( command.getClientSessionContext(), getSynopsis( command ) );
                    String resolverStr = command.getOptionValidatedValueAsString( TaskConstants.RESOLVER_OPTION_ID );
                    // For example, with no resolver option and an original resolved by user X, the
                    // new task's resolver is X.
                    if ( resolverStr == null )
                    {
                        resolverStr = originalTask.getResolver( command.getClientSessionContext() );
                    }
                    
                    taskCreate.setResolver( resolverStr );
                    // Unlike task create, a missing resolver does not force the registered state
                    // here; only the register option sets it.
                    if ( command.isOptionSpecified( TaskConstants.REGISTER_OPTION_ID ) )
                    {
                        taskCreate.setInitialState( "registered" );
                    }
                    updateCommandObject( command, taskCreate );
                    updateDescription( taskCreate, comment );
                    taskCreate.setFixedTask( originalTask );
                    // Whether the fixed task is excluded depends only on whether the exclude
                    // option is present.
                    taskCreate.setExcludeFixedTask( command.isOptionSpecified( TaskConstants.EXCLUDE_OPTION_ID ) );
                    // The flag latches after the first true result, and each check uses the
                    // resolver chosen for that particular new task.
                    if ( !defaultBasedOnCR )
                    {
                        defaultBasedOnCR = isTaskToBeCurrentTask( command, resolverStr );
                    }
                    
                    // If this throws after the flag turned true, the next successfully created
                    // task becomes the default instead.
                    newTask = taskCreate.execute();
                    
                    // display some details:
                    produceOutputMessage( command, originalTask, newTask );
                    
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
            
            // The current task is set once, after the loop, and only if some task was created
            // after the check turned true.
            if (defaultBasedOnCR && defaultTask != null) {
                setCurrentTask( command, defaultTask );
            }
        }
    }


    private void produceOutputMessage( final ParsedCommand command, final Task originalTask, final Task newTask )
    {
        // Expects a "displayname" entry in the cached attributes of both the new task and the
        // original task.
        final String newTaskDisplayName = newTask.getCachedAttributes().get( "displayname" ).getValue().toString();
        final String originalTaskDisplayName = originalTask.getCachedAttributes().get( "displayname" ).getValue().toString();
        final String msg = CliUtils.getResource( "TASK_FIX_MESSAGE", newTaskDisplayName, originalTaskDisplayName );
        command.getClientOut().println( command.isOptionSpecified( TaskConstants.QUIET_OPTION_ID ) ? newTaskDisplayName : msg );      
        CliClient.getLogger().log( Level.INFO, "GENERAL_MESSAGE", new Object[] { command.getCliContext().getLoggingInformation(), msg } );
    }
}
