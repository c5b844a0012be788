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
 * The executor for the built-in "select add" CLI command
 */
@Version("%full_filespec: SelectAddCommandExecutor.java,1:java:BJ#1 %")
public class SelectAddCommandExecutor implements CommandExecutor {

    /**
     * Executes a command to add objects to the active selection set.
     *
     * @param pc The parsed command.
     * @throws FailedCommandException If the command execution failed.
     */
    public void executeCommand(ParsedCommand pc) throws FailedCommandException {
        // Each named object is resolved to a ControlledObject before the active set is touched.
        List listOfControlledObjects =
                ParsedValue.getIdentifiedControlledObjects(pc.getValues("object_spec"), ControlledObject.class);
        SelectionSet selectionSet = pc.getCliContext().getSelectionSet();

        // Works on a copy, so the active set changes only through the single setControlledObjects
        // call below.
        List newList = new ArrayList(selectionSet.getControlledObjects());
        // On an empty set all given objects are taken as they come, repeats included. Otherwise
        // each is added only if not already present, e.g. [a,b] plus [b,c] gives [a,b,c].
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
    }

}
