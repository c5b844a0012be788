/*
 * Resolves the command's arguments into Task objects and passes that list to the finduse routine
 * inherited from AbstractFindUse. That routine performs the search itself, so this executor only
 * picks the type of object to resolve.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Task;

import java.util.List;

/**
 * Executes the CM CLI FINDUSE_TASK command.
 */
@Version("%full_filespec: FindUseTaskCommandExecutor.java,9:java:BJ#1 %")
class FindUseTaskCommandExecutor extends AbstractFindUse implements CommandExecutor {
    
    /**
     * Constructs a {@code FindUseTaskCommandExecutor} instance.
     */
    FindUseTaskCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<Task> objsToFind = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Task.class);
        finduse(command, objsToFind);
    }

}
