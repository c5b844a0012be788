/*
 * Resolves the command's arguments into Baseline objects and passes that list to the finduse
 * routine inherited from AbstractFindUse, which carries out the search. The other FINDUSE
 * executors here follow the same pattern and differ only in the type of object requested.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.List;

/**
 * Runs the CLI {@code FINDUSE_BASELINE} command.
 */
@Version("%full_filespec: FindUseBaselineCommandExecutor.java,8:java:BJ#1 %")
class FindUseBaselineCommandExecutor extends AbstractFindUse implements CommandExecutor {

    /**
     * Constructs a {@code FindUseBaselineCommandExecutor} instance.
     */
    FindUseBaselineCommandExecutor() {
    }

    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<Baseline> objsToFind = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Baseline.class);
        finduse(command, objsToFind);
    }

}
