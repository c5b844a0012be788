/*
 * Creates one attribute on every object identified by the arguments. buildAttribute turns the
 * create, type and value options into an Attribute; a value that cannot be parsed becomes an
 * invalid-value failure that shows the value option's usage. The set-attributes command then runs
 * for all objects at once with message and progress listeners. It is registered as stoppable only
 * while it runs, and a CcmException is reported rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.command.ControlledObjectSetAttributesCmd;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Collections;

@Version("%full_filespec: AttributeCreateCommandExecutor.java,UJ#22:java:UJ#1 %")
class AttributeCreateCommandExecutor implements CommandExecutor
{
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        try
        {
            Attribute attrToCreate = buildAttribute(command);
            
            ControlledObjectSetAttributesCmd cmd
                = CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectSetAttributesCmd(
                command.getClientSessionContext(),
                ParsedValue.getIdentifiedControlledObjects(command.getArguments(),
                    ControlledObject.class),
                Collections.singletonList(attrToCreate));

            // Without attr_force, an existing attribute of the same name makes the command fail;
            // with it, the existing one is not a failure.
            cmd.setFailIfAttributeAlreadyExists
                (!command.isOptionSpecified(AttributeConstants.FORCE_OPTION_ID));
            cmd.addMessageListener(new CliMessageListener(command));
            cmd.addProgressListener(
                CliProgressListenerFactory.getCliProgressListener(
                new CliProgressListenerOptions(command)));
            command.registerStoppable(cmd);
            try
            {
                cmd.execute();
            }
            finally
            {
                // In finally so the command is unregistered even when execute throws, leaving no
                // stale stoppable on the parsed command.
                command.unregisterStoppable(cmd);
            }
        }
        catch (CcmException ex)
        {
            command.reportError(ex);
        }
    }

    /**
     * The ValueParseException is caught here so a bad type or value reaches the user as an
     * INVALID_VALUE error, naming the value option's usage, rather than as an unhandled exception.
     */
    private Attribute buildAttribute(ParsedCommand command) throws FailedCommandException
    {
        try
        {
            String name = command.getOptionValidatedValueAsString("create");
            String type = command.getOptionValidatedValueAsString(
                AttributeConstants.TYPE_OPTION_ID);
            String value = command.getOptionValidatedValueAsString(
                AttributeConstants.VALUE_OPTION_ID);
            return CliUtils.buildAttribute(command, name, type, value);
        }
        catch (ValueParseException e)
        {
            throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE, 
                CliUtils.getResource("INVALID_OPTION_VALUE_QUALIFIED", 
                e.getMessage(), command.getOptionUsageForOption(AttributeConstants.VALUE_OPTION_ID)));
        }
    }
}
