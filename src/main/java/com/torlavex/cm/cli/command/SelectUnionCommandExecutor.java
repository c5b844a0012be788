package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;

/**
 * The executor for the built-in "select union" CLI command
 */
@Version("%full_filespec: SelectUnionCommandExecutor.java,2:java:BJ#1 %")
public class SelectUnionCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to add to the active selection set any objects in the top of the stack
     * of selection sets that are not already in that set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();
        // Works on a copy, so the set is replaced in one step.
        List newList = new ArrayList(selectionSet.getControlledObjects());
        try {
            List listOfControlledObjects =
                    pc.getCliContext().getSelectionSetStack().pop().getControlledObjects();
            // On an empty set the popped objects are taken as they are, repeats included.
            // Otherwise only new ones are added, e.g. [a,b] with [b,c] gives [a,b,c].
            if (newList.isEmpty())
                newList.addAll(listOfControlledObjects);
            else {
                for (Iterator it = listOfControlledObjects.iterator(); it.hasNext(); ) {
                    ControlledObject co = (ControlledObject) it.next();
                    if (!newList.contains(co))
                        newList.add(co);
                }
            }
            selectionSet.setControlledObjects(newList);
        } catch (EmptyStackException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_STACK_EMPTY));
        }
    }


}
