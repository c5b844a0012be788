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
 * The executor for the built-in "select intersection" CLI command
 */
@Version("%full_filespec: SelectIntersectionCommandExecutor.java,2:java:BJ#1 %")
public class SelectIntersectionCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to remove objects from the active selection set that are not in the top of the stack of selection sets.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();
        List list = new ArrayList(selectionSet.getControlledObjects());
        try {
            // The top set is consumed even when the active set is empty. An empty stack raises
            // EmptyStackException, which is mapped to an error below.
            SelectionSet cmpSelectionSet = pc.getCliContext().getSelectionSetStack().pop();
            List popList = cmpSelectionSet.getControlledObjects();
            // An empty active set is left untouched, since no object could survive the
            // intersection.
            if (!list.isEmpty()) {
                // Collects the objects that are missing from the popped set so they can be
                // dropped, e.g. active [a,b,c] with top [b] leaves [b].
                List intersectList = new ArrayList();
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    ControlledObject co = (ControlledObject) it.next();
                    if (!popList.contains(co))
                        intersectList.add(co);
                }
                // removeAll drops every copy of each collected object. Repeats of kept objects
                // stay.
                list.removeAll(intersectList);
                selectionSet.setControlledObjects(list);
            }
        } catch (EmptyStackException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_STACK_EMPTY));
        }
    }


}
