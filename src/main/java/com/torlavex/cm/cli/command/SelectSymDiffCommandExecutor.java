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
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The executor for the built-in "select sym_diff" CLI command
 */
@Version("%full_filespec: SelectSymDiffCommandExecutor.java,2:java:BJ#1 %")
public class SelectSymDiffCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to add to the active selection set those objects specified in the top of the stack
     * of selection sets that were not in the active selection set and to remove from the active selection set
     * those objects that are in the top of the stack of the selection sets.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();
        // Only read here. The result is built in newList.
        List list = selectionSet.getControlledObjects();
        try {
            // Copies the popped objects so removals do not touch that set's list.
            List cmpList = new ArrayList(pc.getCliContext().getSelectionSetStack().pop().getControlledObjects());
            List topList = new ArrayList(cmpList);
            List newList = new ArrayList();
            // With an empty active set, the result is the popped objects without repeats.
            if (!list.isEmpty()) {
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    ControlledObject co = (ControlledObject) it.next();
                    // An object held by both sides is dropped entirely, every copy. An object held
                    // only by the active set is kept once.
                    if (topList.contains(co))
                        cmpList.removeAll(Collections.singletonList(co));
                    else if (!newList.contains(co))
                        newList.add(co);
                }
            }
            // Leftover popped objects are appended without repeats, in first-seen order, e.g.
            // active [a,b] with top [b,c,c] gives [a,c].
            newList.addAll(new LinkedHashSet(cmpList));
            selectionSet.setControlledObjects(newList);
        } catch (EmptyStackException e) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.SELECTION_SET_STACK_EMPTY));
        }
    }


}
