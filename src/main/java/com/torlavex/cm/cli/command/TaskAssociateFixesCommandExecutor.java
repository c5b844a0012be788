/*
 * Sets the first task from the fixes option as the fixed task of the first task from the associate
 * option, in one setFixedTask call on the logged-on context. Both option lists are resolved before
 * the call. A CcmException from setFixedTask is reported rather than thrown, so the command does
 * not fail with a FailedCommandException.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;

import java.util.List;

@Version("%full_filespec: TaskAssociateFixesCommandExecutor.java,8:java:BJ#1 %")
class TaskAssociateFixesCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        // All parsed values are tasks here, so we just auto-cast to Task
        List<Task> toTasks = ParsedValue.getIdentifiedControlledObjects(
                cmd.getOptionValues( "task_associate" ), Task.class );

        List<Task> fromTasks = ParsedValue.getIdentifiedControlledObjects(
                cmd.getOptionValues( "task_fixes" ), Task.class );

        // Only the first task of each option is used
        Task toTask = toTasks.get( 0 );
        Task fromTask = fromTasks.get( 0 );

        try
        {
            toTask.setFixedTask( cmd.getClientSessionContext(), fromTask );
        }
        catch ( CcmException cme )
        {
            cmd.reportError( cme );
        }
    }
}
