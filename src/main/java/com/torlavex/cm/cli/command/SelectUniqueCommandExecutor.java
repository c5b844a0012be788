package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The executor for the built-in "select unique" CLI command
 */
@Version("%full_filespec: SelectUniqueCommandExecutor.java,1:java:BJ#1 %")
public class SelectUniqueCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to remove duplicate objects from the active selection set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();

        // Keeps the first occurrence of each object in its original position, by equals and
        // hashCode, e.g. [a,b,a,c] gives [a,b,c].
        LinkedHashSet linkedHashSet = new LinkedHashSet(selectionSet.getControlledObjects());

        selectionSet.setControlledObjects(new ArrayList(linkedHashSet));
    }

}
