package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * The executor for the built-in "select set" CLI command
 */
@Version("%full_filespec: SelectSetCommandExecutor.java,1:java:BJ#1 %")
public class SelectSetCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to replace contents of the active selection set with the specified object.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    @SuppressWarnings("unchecked")
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        // Replaces the contents with the given objects in argument order. Unlike add, repeats are
        // not checked.
        List newList =
                ParsedValue.getIdentifiedControlledObjects(pc.getValues("object_spec"), ControlledObject.class);
        pc.getCliContext().getSelectionSet().setControlledObjects(newList);
    }

}
