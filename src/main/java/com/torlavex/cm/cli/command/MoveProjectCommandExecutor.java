/*
 * Renames a project when the project option is given, and otherwise does nothing. The first
 * argument resolves to the existing project, while the second only supplies the new name and an
 * optional version. A missing name fails the command, and server errors from the rename or the
 * version update are reported through the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.Collections;
import java.util.List;

@Version("%full_filespec: MoveProjectCommandExecutor.java,10:java:BJ#1 %")
class MoveProjectCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        if (parsedCommand.isOptionSpecified("project")) {
            List<ParsedValue> argumentList = parsedCommand.getArguments();
            // Only the first two arguments are read. The second is resolved as a versioned object
            // reference so its name and version parts can be taken separately.
            Project project = ParsedValue.getIdentifiedControlledObjects(Collections.singletonList(argumentList.get(0)), Project.class).get(0);
            IdentifiedVersionedObject<Project> newProjectRef = ParsedValue.getIdentifiedVersionedObjects(Collections.singletonList(argumentList.get(1)), Project.class).get(0);
            String newProjectName = newProjectRef.getName();
            if (newProjectName == null) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("MOVE_INVALID_PROJECT_NAME"));
            }
            try {
                ClientSessionContext context = parsedCommand.getClientSessionContext();
                project.rename(context, newProjectName, parsedCommand.getTask(MoveConstants.TASK_OPTION_ID));
                String newVersion = newProjectRef.getVersion();
                // The version is set only after a successful rename, so a failed rename leaves the
                // version unchanged.
                if (newVersion != null) {
                    project.setAttribute(context, Attribute.buildAttribute("version", "string", newVersion));
                }
            }
            catch (CcmException e) {
                parsedCommand.reportError(e);
            }
        }
    }
}
