package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.objectapi.Project;

import java.util.List;

/**
 * Executes the work area show command for the projects given as arguments.
 */
@Version("%full_filespec: WorkAreaShowCommandExecutor.java,21:java:UJ#1 %")
class WorkAreaShowCommandExecutor extends AbstractWorkAreaShowCommandExecutor {

    WorkAreaShowCommandExecutor() {
    }

    /**
     * Returns the list of projects given as arguments.
     */
    @Override
    protected List<Project> getProjectList(final ParsedCommand parsedcmd) throws FailedCommandException {
        // Projects come only from the command arguments, never from the current directory.
        return ParsedValue.getIdentifiedControlledObjects(parsedcmd.getArguments(), Project.class);
    }
}
