/*
 * Detaches the versioned objects given as arguments from the first task named by the disassociate
 * option, all in one call.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;

import java.util.List;

@Version( "%full_filespec: TaskDisassociateObjectsCommandExecutor.java,8:java:BJ#1 %" )
class TaskDisassociateObjectsCommandExecutor implements CommandExecutor {

    @SuppressWarnings( "unchecked" )
    public void executeCommand( final ParsedCommand command ) throws FailedCommandException
    {
        final List< ParsedValue > taskValues = command.getOptionValues( TaskConstants.DISASSOCIATE_OPTION_ID );           
        final List< Task > tasks = ParsedValue.getIdentifiedControlledObjects( taskValues , Task.class );
        Task task = tasks.get( 0 );
        
        List< ParsedValue > objectValues = command.getArguments();
        List< VersionedObject > objects = ParsedValue.getIdentifiedControlledObjects( objectValues , VersionedObject.class );
        try {
            // The whole list goes in one request, so a failure produces one reported error for the
            // batch rather than one per object.
            task.disassociateObjects( command.getClientSessionContext(), objects );
        } catch (CcmException e) {
            command.reportError( e );
        }
    }
}
