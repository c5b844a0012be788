/*
 * Resolves the command's arguments as plain ControlledObject instances, without narrowing them to
 * a more specific type, and passes the resulting list to the finduse routine inherited from
 * AbstractFindUse.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * Runs the CLI {@code FINDUSE} command.
 */
@Version("%full_filespec: FindUseCommandExecutor.java,8:java:BJ#1 %")
class FindUseCommandExecutor extends AbstractFindUse implements CommandExecutor {
    
    /**
     * Constructs a {@code FindUseCommandExecutor} instance.
     */
    FindUseCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<ControlledObject> objsToFind = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ControlledObject.class);
        finduse(command, objsToFind);
    }

}
