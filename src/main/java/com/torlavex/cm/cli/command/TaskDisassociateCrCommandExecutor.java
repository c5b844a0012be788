/*
 * Removes the associated-task relationship between one task, taken from the disassociate option,
 * and each change request given as an argument. Each change request is handled separately: a
 * failure is reported and the loop moves on to the next one.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.RelationshipType;

import java.util.List;


@Version( "%full_filespec: TaskDisassociateCrCommandExecutor.java,12:java:UJ#1 %" )
class TaskDisassociateCrCommandExecutor implements CommandExecutor  {

    @SuppressWarnings( "unchecked" )
    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        final List< ParsedValue > taskValues = command.getOptionValues( TaskConstants.DISASSOCIATE_OPTION_ID );
        
        final List< Task > tasks = ParsedValue.getIdentifiedControlledObjects( taskValues , Task.class );
        // Only the first task named by the option is used; any further values are ignored.
        Task task = tasks.get( 0 );
        List< ParsedValue > changeRequestValues = command.getArguments();  

        List< ChangeRequest > changeRequests = ParsedValue.getIdentifiedControlledObjects( changeRequestValues , ChangeRequest.class );
        for (ChangeRequest changeRequest : changeRequests) {
            try {
                // Checked before each unrelate call, so an interruption is noticed between change
                // requests rather than after the whole list.
                command.checkInterrupted();
                changeRequest.unrelateTask( command.getClientSessionContext(), task, RelationshipType.ASSOCIATED_TASK );
                
            } catch (CcmException e) {
                command.reportError( e );
            }
        }
    }
}
