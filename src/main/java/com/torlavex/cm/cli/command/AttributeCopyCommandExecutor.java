/*
 * Copies named attributes onto one target object from source objects given on the command line.
 * The first identified argument is the target, and every later one is a source. The names come
 * from the copy option. getAttributeCopyCmd builds the command and can be overridden, as the
 * project variant does. executeCommand then adds the append mode, the message listener and stop
 * support before running it, and reports a CcmException instead of throwing it.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.command.ControlledObjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Version("%full_filespec: AttributeCopyCommandExecutor.java,BJ#25:java:UJ#1 %")
class AttributeCopyCommandExecutor implements CommandExecutor
{
    public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
        ControlledObjectCopyAttributesCmd cmd = getAttributeCopyCmd(command);
        // Without attr_append the command keeps whatever copy mode it starts with.
        if (command.isOptionSpecified(AttributeConstants.APPEND_OPTION_ID))
        {
            cmd.setAttributeCopyMode(AttributeMode.Append);
        }

        cmd.addMessageListener(new CliMessageListener(command));
        command.registerStoppable(cmd);

        try
        {
            cmd.execute();
        }
        catch (CcmException ex)
        {
            command.reportError(ex);
        }
    }

    /**
     * The parser must deliver the copy option as a collection of names; the assert checks this
     * only when assertions are on.
     */
    protected Collection<String> getAttributeNames(final ParsedCommand command)
    {
        Object attrNames = command.getOptionValidatedValue("copy");
        assert attrNames instanceof Collection : 
            "copy option value is not a collection";
        return (Collection<String>)attrNames;
    }

    protected ControlledObjectCopyAttributesCmd getAttributeCopyCmd(final ParsedCommand command)
    {
        List<ControlledObject> allCcms = ParsedValue.getIdentifiedControlledObjects(
            command.getArguments(), ControlledObject.class);

        // Assumes at least one identified object; with exactly one, the source list is empty.
        ControlledObject target = allCcms.get(0);
        // Copied into a new list so the command does not hold a view backed by allCcms.
        List<ControlledObject> sources = new ArrayList<ControlledObject>(
            allCcms.subList(1, allCcms.size()));
        ControlledObjectCopyAttributesCmd cmd = target.getControlledObjectCopyAttributesCmd(
            command.getClientSessionContext(), getAttributeNames(command), sources);
        return cmd;
    }
}
