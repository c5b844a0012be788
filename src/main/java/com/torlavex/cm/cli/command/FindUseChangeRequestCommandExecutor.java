/*
 * Resolves the command's arguments into ChangeRequest objects and passes them to the finduse
 * routine inherited from AbstractFindUse. The type given to ParsedValue is the only thing that
 * sets this executor apart from the other argument-driven FINDUSE executors.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.List;

/**
 * Executes the CM CLI FINDUSE_CHANGEREQUEST command.
 */
@Version("%full_filespec: FindUseChangeRequestCommandExecutor.java,1:java:BJ#1 %")
final class FindUseChangeRequestCommandExecutor extends AbstractFindUse implements CommandExecutor {

    /**
     * Constructs a {@code FindUseChangeRequestCommandExecutor} instance.
     */
    FindUseChangeRequestCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<ChangeRequest> objsToFind = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ChangeRequest.class);
        finduse(command, objsToFind);
    }

}
