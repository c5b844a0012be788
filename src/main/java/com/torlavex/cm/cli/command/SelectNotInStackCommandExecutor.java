package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;

/**
 * The executor for the built-in "select not_in_stack" CLI command
 */
@Version("%full_filespec: SelectNotInStackCommandExecutor.java,2:java:BJ#1 %")
public class SelectNotInStackCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to remove objects from the active selection set if they
     * hold the identifications of the objects specified in the top of the stack of selection sets.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();
        List list = new ArrayList(selectionSet.getControlledObjects());

        try {
            // The top set is consumed by this pop. On an empty stack the active set is not
            // changed.
            SelectionSet cmpSelectionSet = pc.getCliContext().getSelectionSetStack().pop();
            for (Iterator it = cmpSelectionSet.getControlledObjects().iterator(); it.hasNext(); ) {
                ControlledObject co = (ControlledObject) it.next();
                // Removing through a singleton list drops every copy of co, not just the first,
                // e.g. active [a,b,a] with top [a] gives [b].
                if (list.contains(co))
                    list.removeAll(Collections.singletonList(co));
            }
            // Remaining objects keep their original order.
            selectionSet.setControlledObjects(list);
        } catch (EmptyStackException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_STACK_EMPTY));
        }
    }


}
