package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;

/**
 * The executor for the built-in "select clear_stack" CLI command
 */
@Version("%full_filespec: SelectClearStackCommandExecutor.java,1:java:BJ#1 %")
public class SelectClearStackCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to clear the stack of selection sets.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        // Discards every saved selection set on the stack. The active selection set keeps its
        // objects.
        pc.getCliContext().getSelectionSetStack().clear();
    }

}
