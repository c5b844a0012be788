package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * The executor for the built-in "select count" CLI command
 */
@Version("%full_filespec: SelectCountCommandExecutor.java,1:java:BJ#1 %")
public class SelectCountCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to display the count of objects held in the active selection set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        // Prints the bare count on one line with no label. The active set is only read.
        pc.getClientOut().println(pc.getCliContext().getSelectionSet().size());
    }

}
