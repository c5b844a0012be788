package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.SelectionSet;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The executor for the built-in "select remove" CLI command
 */
@Version("%full_filespec: SelectRemoveCommandExecutor.java,1:java:BJ#1 %")
public class SelectRemoveCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to remove the specified object from the active
     * selection set if the object is held by that set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        List listOfControlledObjects =
                ParsedValue.getIdentifiedControlledObjects(pc.getValues("object_spec"), ControlledObject.class);
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();

        // Works on a copy, so the set is replaced in one step.
        List newList = new ArrayList(selectionSet.getControlledObjects());
        // An empty set has nothing to remove and is not reset.
        if (!newList.isEmpty()) {
            for (Iterator it = listOfControlledObjects.iterator(); it.hasNext(); ) {
                ControlledObject co = (ControlledObject) it.next();
                // List.remove drops only the first occurrence, e.g. [a,b,a] minus a gives [b,a].
                // Naming a twice removes two copies.
                if (newList.contains(co))
                    newList.remove(co);
            }
            selectionSet.setControlledObjects(newList);
        }
    }

}
