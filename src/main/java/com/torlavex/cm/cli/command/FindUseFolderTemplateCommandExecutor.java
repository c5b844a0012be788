/*
 * Resolves the command's arguments into FolderTemplate objects and passes that list to the finduse
 * routine inherited from AbstractFindUse. That routine does the actual search, so this class only
 * chooses the object type.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.List;

/**
 * Executes the CM CLI FINDUSE_FOLDERTEMPLATE command.
 */
@Version("%full_filespec: FindUseFolderTemplateCommandExecutor.java,1:java:BJ#1 %")
class FindUseFolderTemplateCommandExecutor extends AbstractFindUse implements CommandExecutor {
    
    /**
     * Constructs a {@code FindUseFolderTemplateCommandExecutor} instance.
     */
    FindUseFolderTemplateCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<FolderTemplate> objsToFind = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), FolderTemplate.class);
        finduse(command, objsToFind);
    }

}
