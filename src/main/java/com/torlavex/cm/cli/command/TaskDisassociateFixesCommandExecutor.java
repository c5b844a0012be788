/*
 * Breaks the fix link of the task named by the disassociate option, but only when the task it
 * records as fixed is the one named by the fixes option. Both options may hold several values;
 * only the first of each is used.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;

import java.util.List;

@Version( "%full_filespec: TaskDisassociateFixesCommandExecutor.java,10:java:BJ#1 %" )
class TaskDisassociateFixesCommandExecutor implements CommandExecutor {

    @SuppressWarnings( "unchecked" )
    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        final List< ParsedValue > taskValues = command.getOptionValues( TaskConstants.DISASSOCIATE_OPTION_ID );
        
        final List< Task > tasks = ParsedValue.getIdentifiedControlledObjects( taskValues , Task.class );
        Task task = tasks.get( 0 );

        final List< ParsedValue > fixesValues = command.getOptionValues( TaskConstants.FIXES_OPTION_ID );
        final List< Task > fixingTasks = ParsedValue.getIdentifiedControlledObjects( fixesValues , Task.class );
        Task fixingTask = fixingTasks.get( 0 );
        
        try {
            // only remove the link when the task really fixes the given one
            final Task fixedTask = task.getFixedTask( command.getClientSessionContext(), null );
            // For example, if task A records B as fixed and the command names B, the link is
            // removed. Naming C instead leaves the link in place and prints nothing.
            if ( fixedTask != null && fixedTask.getObjectId() == fixingTask.getObjectId() ) 
            {
                // removeFixedTask takes no task argument and drops whatever fixed task is
                // recorded, so the comparison above decides whether anything is removed.
                task.removeFixedTask( command.getClientSessionContext() );
            }
        } catch (CcmException e) {
            command.reportError( e );
        }
    }
}
