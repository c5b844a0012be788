package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;

import java.util.EmptyStackException;

/**
 * The executor for the built-in "select pop" CLI command
 */
@Version("%full_filespec: SelectPopCommandExecutor.java,2:java:BJ#1 %")
public class SelectPopCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to replace the active selection set with the selection set held at the top of the stack.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        CliSessionContext context = pc.getCliContext();

        try {
            // The top set leaves the stack, and its objects replace the active set's contents.
            SelectionSet selectionSet = context.getSelectionSetStack().pop();
            context.getSelectionSet().setControlledObjects(selectionSet.getControlledObjects());
        } catch (EmptyStackException e) {
            // On an empty stack the active set is left unchanged, as the other stack commands leave it.
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_STACK_EMPTY));
        }
    }

}
