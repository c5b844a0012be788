/*
 * Deletes the single attribute named by the delete option from every object the arguments
 * identify, in one server command. The objects and name are gathered first. The command then runs
 * with message and progress listeners, registered as stoppable only for the duration of execute. A
 * CcmException is reported through the parsed command instead of propagating.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteAttributesCmd;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: AttributeDeleteCommandExecutor.java,BJ#20:java:UJ#1 %")
class AttributeDeleteCommandExecutor implements CommandExecutor
{
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        // Collect all objects from parsed arguments
        List<ControlledObject> identifiedControlledObjects = ParsedValue.getIdentifiedControlledObjects(
            command.getArguments(), ControlledObject.class);

        String name = command.getOptionValidatedValueAsString("delete");
        // The command API takes a list of names, so the one name is wrapped in a single-element
        // list.
        List<String> attributeNamesToDelete = Collections.singletonList(name);

        try
        {
            // Get delete attribute command for all identified objects
            ControlledObjectDeleteAttributesCmd cmd
                = CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectDeleteAttributesCmd(
                command.getClientSessionContext(),
                identifiedControlledObjects,
                attributeNamesToDelete);

            cmd.addMessageListener(new CliMessageListener(command));
            cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
                new CliProgressListenerOptions(command)));
            command.registerStoppable(cmd);
            try
            {
                cmd.execute();
            }
            finally
            {
                // Unregistered in finally so a failed or interrupted run does not leave the
                // command registered.
                command.unregisterStoppable(cmd);
            }
        }
        catch (CcmException ex)
        {
            command.reportError(ex);
        }
    }
}
