/*
 * Creates a work area snapshot for each project given as an argument, writing all of them to the
 * path from the path option, with recursion set by the recurse option.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Project;

/**
 * Executes the work area snapshot command.
 */
@Version("%full_filespec: WorkAreaSnapshotCommandExecutor.java,13:java:UJ#1 %")
class WorkAreaSnapshotCommandExecutor implements CommandExecutor {

    WorkAreaSnapshotCommandExecutor() {
    }

    public void executeCommand(ParsedCommand parsedcmd) throws FailedCommandException {
        CliSessionContext cliSessionContext = parsedcmd.getCliContext();
        // A relative path is taken from the client's current working directory.
        String path = parsedcmd.getAbsolutePath(parsedcmd.getOptionValidatedValueAsString(
             WorkAreaSnapshotConstants.PATH_OPTION_ID));
        // The recurse option is looked up by its literal name, not through a constant in
        // WorkAreaSnapshotConstants.
        boolean recurse = parsedcmd.isOptionSpecified("recurse");
        for (Project p : ParsedValue.getIdentifiedControlledObjects(parsedcmd.getArguments(), Project.class)) {
            try {
                // Checked per project; a CcmException for one project is reported and the loop
                // continues with the next.
                parsedcmd.checkInterrupted();
                p.createWorkAreaSnapshot(cliSessionContext.getClientSessionContext(),
                        path, recurse);
            } catch (CcmException ce) {
                parsedcmd.reportError(ce);
            }
        }
    }
}
