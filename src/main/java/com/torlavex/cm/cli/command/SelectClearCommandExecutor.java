package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * The executor for the built-in "select clear" CLI command
 */
@Version("%full_filespec: SelectClearCommandExecutor.java,1:java:BJ#1 %")
public class SelectClearCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to clear the active selection set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        // Empties only the active set. The stack of saved selection sets is left as it is.
        pc.getCliContext().getSelectionSet().clear();
    }

}
