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
 * The executor for the built-in "select only_in_stack" CLI command
 */
@Version("%full_filespec: SelectOnlyInStackCommandExecutor.java,2:java:BJ#1 %")
public class SelectOnlyInStackCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to replace the active selection set with the objects specified
     * in the top of the stack of selection sets that are not in the active selection set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();
        // This list is only read. Only cmpList, a fresh copy of the popped objects, is changed by
        // the loop.
        List list = selectionSet.getControlledObjects();
        try {
            SelectionSet cmpSelectionSet = pc.getCliContext().getSelectionSetStack().pop();
            List cmpList = new ArrayList(cmpSelectionSet.getControlledObjects());
            for (Iterator it = list.iterator(); it.hasNext(); ) {
                ControlledObject co = (ControlledObject) it.next();
                // Every copy of co is removed, e.g. active [a] with top [a,b,a,c] gives [b,c].
                if (cmpList.contains(co))
                    cmpList.removeAll(Collections.singletonList(co));
            }
            // The result holds only objects from the popped set, in its order. The active set's
            // own objects never appear in it.
            selectionSet.setControlledObjects(cmpList);
        } catch (EmptyStackException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_STACK_EMPTY));
        }
    }


}
