/*
 * Assigns each identified task argument to the value of the task_to option, checking for
 * interruption before each task and reporting a CcmException per task so the remaining tasks are
 * still assigned.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;

import java.util.List;

@Version("%full_filespec: TaskAssignCommandExecutor.java,12:java:BJ#1 %")
class TaskAssignCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        List<ParsedValue> arguments = cmd.getArguments();
        List<Task> tasks = ParsedValue.getIdentifiedControlledObjects(arguments, Task.class);
        // Read once before the loop, so every task gets the same target.
        String to = cmd.getOptionValidatedValueAsString( "task_to" );

        for ( Task toTask : tasks )
        {
            try
            {
                cmd.checkInterrupted();
                toTask.assign( cmd.getClientSessionContext(), to );
            }
            catch ( CcmException cme )
            {
                cmd.reportError( cme );
            }
        }
    }
}
