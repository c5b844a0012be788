package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * The executor for the built-in "select count_stack" CLI command
 */
@Version("%full_filespec: SelectCountStackCommandExecutor.java,1:java:BJ#1 %")
public class SelectCountStackCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to display the count of selection sets held in the stack.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        // Counts saved selection sets, not objects. The active set is held apart from the stack
        // and is not counted. Nothing is changed.
        pc.getClientOut().println(pc.getCliContext().getSelectionSetStack().size());
    }

}
