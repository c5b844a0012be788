/*
 * Resolves the command's arguments into Folder objects and passes that list to the finduse routine
 * inherited from AbstractFindUse. That routine does the actual search over the chosen scope.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.List;

/**
 * Runs the CLI {@code FINDUSE_FOLDER} command.
 */
@Version("%full_filespec: FindUseFolderCommandExecutor.java,8:java:BJ#1 %")
class FindUseFolderCommandExecutor extends AbstractFindUse implements CommandExecutor {
    
    /**
     * Constructs a {@code FindUseFolderCommandExecutor} instance.
     */
    FindUseFolderCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<Folder> objsToFind = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Folder.class);
        finduse(command, objsToFind);
    }

}
