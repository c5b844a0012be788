/*
 * Changes the type of a versioned object named on the command line. The new type comes from the
 * type option, and the object's context project and the task from the task option are passed along
 * with it. Any CcmException is reported rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;

import java.util.List;

/**
 * Executor for CLI change type commands.
 */
@Version("%full_filespec: ChangeTypeCommandExecutor.java,UJ#13:java:UJ#1 %")
class ChangeTypeCommandExecutor implements CommandExecutor {

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeCommand(ParsedCommand command)
            throws FailedCommandException {
        // The lookup and the change share one try, so a failure at any step ends the command with
        // a reported error.
        try {
            List<IdentifiedControlledObjectWithContext<VersionedObject>> objects = ParsedValue
                .getIdentifiedControlledObjectsWithContext(command.getArguments(),
                    VersionedObject.class);
            // Only the first identified object is changed; any further arguments are ignored.
            IdentifiedControlledObjectWithContext obj = objects.get(0);
            ClientSessionContext clientSessionContext = command.getCliContext().getClientSessionContext();
            ((VersionedObject) obj.getObject()).changeType(clientSessionContext, command
                .getOptionValidatedValueAsString(ChangeTypeConstants.TYPE_OPTION_ID),
                obj.getProject(),
                command.getTask(ChangeTypeConstants.TASK_OPTION_ID));
        } catch (CcmException e) {
            command.reportError(e);
        }
    }

}
