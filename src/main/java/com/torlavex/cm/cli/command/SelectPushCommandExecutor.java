package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;

/**
 * The executor for the built-in "select push" CLI command
 */
@Version("%full_filespec: SelectPushCommandExecutor.java,UJ#3:java:BJ#1 %")
public class SelectPushCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to add a copy of the active selection set to the top of the stack of selection sets.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        CliSessionContext context = pc.getCliContext();
        try {
            // The stack gets a separate object of the active set's runtime class, not the active
            // set itself. newInstance needs an accessible no-argument constructor, or one of the
            // errors below is raised.
            SelectionSet temp = (SelectionSet) context.getSelectionSet().getClass().newInstance();
            temp.setControlledObjects(context.getSelectionSet().getControlledObjects());
            context.getSelectionSetStack().push(temp);
        } catch (IllegalAccessException e) {
            // Both reflection failures become an internal error that carries the exception
            // message.
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.INTERNAL_ERROR, "IllegalAccessException: " + e.getMessage(), null, null));
        } catch (InstantiationException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.INTERNAL_ERROR, "InstantiationException: " + e.getMessage(), null, null));
        }
    }

}
