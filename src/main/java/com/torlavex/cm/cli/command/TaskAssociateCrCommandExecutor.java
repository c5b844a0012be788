package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.RelationshipType;

import java.util.List;

/**
 * Relates the single --associate task to every change request argument as an ASSOCIATED_TASK. Each
 * failure is reported and the remaining change requests are still processed.
 */
@Version("%full_filespec: TaskAssociateCrCommandExecutor.java,12:java:UJ#1 %")
class TaskAssociateCrCommandExecutor implements CommandExecutor
{
    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        // --associate option will cause the first and only task to be associated to all CRs
        Task task = ParsedValue.getIdentifiedControlledObjects(
                cmd.getOptionValues( "task_associate" ), Task.class ).get( 0 );

        // All parsed values are CRs here, so we just auto-cast to them
        List<ParsedValue> arguments = cmd.getArguments();
        List<ChangeRequest> crs = ParsedValue.getIdentifiedControlledObjects( arguments, ChangeRequest.class );

        for ( ChangeRequest cr : crs )
        {
            try
            {
                // Checked before each change request, so an interrupt stops before the next
                // relation.
                cmd.checkInterrupted();
                cr.relateTask( cmd.getClientSessionContext(), task, RelationshipType.ASSOCIATED_TASK );
            }
            catch ( CcmException cme )
            {
                cmd.reportError( cme );
            }
        }
    }

}
