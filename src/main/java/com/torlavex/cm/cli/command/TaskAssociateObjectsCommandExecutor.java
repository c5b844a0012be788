/*
 * Associates all versioned-object arguments with the first task from the associate option through
 * one associateObjects call, not one call per object. The arguments are resolved inside the try,
 * and a CcmException from the call is reported rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.List;

@Version("%full_filespec: TaskAssociateObjectsCommandExecutor.java,9:java:BJ#1 %")
class TaskAssociateObjectsCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        // --associate option will cause the first and only task to be associated to all objects
        Task task = ParsedValue.getIdentifiedControlledObjects(
                cmd.getOptionValues( "task_associate" ), Task.class ).get( 0 );
        List<ParsedValue> arguments = cmd.getArguments();

        try
        {
            task.associateObjects(
                    cmd.getClientSessionContext(),
                    ParsedValue.getIdentifiedControlledObjects(arguments, VersionedObject.class)
            );
        }
        catch ( CcmException cme )
        {
            cmd.reportError( cme );
        }
    }
}
