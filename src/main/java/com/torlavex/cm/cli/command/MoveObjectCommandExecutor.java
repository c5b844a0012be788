/*
 * Moves or renames versioned objects named on the command line; every argument but the last names
 * an object, and the last names the destination. When the destination resolves to an existing
 * object, all sources are moved into it through its project, and it must be a directory. When it
 * resolves to no object, exactly one source is renamed within its own project and parent
 * directory, optionally also setting its version. Both paths use the task from the move task
 * option, and a CcmException is reported through the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.cli.parser.ParsedValueWithOriginal;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Version("%full_filespec: MoveObjectCommandExecutor.java,10:java:BJ#1 %")
class MoveObjectCommandExecutor implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        List<ParsedValue> allArguments = parsedCommand.getArguments();

        // First get the various objects to move.
        List<IdentifiedVersionedObject<VersionedObject>> objectsToMove =
                new ArrayList<IdentifiedVersionedObject<VersionedObject>>();
        // Each source argument is resolved on its own and may yield several objects, and subList
        // leaves out the last argument. With only one argument there are no sources, and the
        // command returns without doing anything.
        for (ParsedValue arguments : allArguments.subList(0, allArguments.size() - 1)) {
            List<IdentifiedVersionedObject<VersionedObject>> objectsToAdd =
                    ParsedValue.getIdentifiedVersionedObjects(Collections.singletonList(arguments), VersionedObject.class);
            for (IdentifiedVersionedObject<VersionedObject> objectToAdd : objectsToAdd) {
                objectsToMove.add(objectToAdd);
            }
        }
        if (objectsToMove.isEmpty()) {
            // Nothing to move.
            return;
        }

        // Resolve the target object
        List<ParsedValue> destinationLocation = allArguments.subList(allArguments.size() - 1, allArguments.size());
        List<IdentifiedVersionedObject<VersionedObject>> destinationObjects =
                ParsedValue.getIdentifiedVersionedObjects(destinationLocation, VersionedObject.class);
        assert (destinationObjects.size() == 1) : "Destination object should be only one.";
        try {
            IdentifiedVersionedObject<VersionedObject> destinationRef = destinationObjects.get(0);
            // A destination that resolves to no object is read as a new name rather than a
            // location, which is accepted only for a single source.
            if (destinationRef.getObject() == null) {
                if (objectsToMove.size() != 1) {
                    // This is an attempt to move multiple objects to an object but there is no
                    // such object.
                    throw new FailedCommandException(CliError.ErrorCode.FAILED,
                            CliUtils.getResource("MOVE_CANNOT_IDENTIFY_OBJECT",
                                    ((ParsedValueWithOriginal)destinationLocation.get(0)).getOriginalValue()));
                }
                // Rename the object if the project, directory, version an name is proper.
                // Otherwise give an error.
                IdentifiedVersionedObject<VersionedObject> objectToRename = objectsToMove.get(0);
                renameObject(parsedCommand, objectToRename, destinationRef);
            }
            else {
                // Move the objects into the existing destination, which must be a directory.
                moveObjects(parsedCommand, objectsToMove, destinationRef);
            }
        }
        catch (CcmException e) {
            parsedCommand.reportError(e);
        }
    }

    /**
     * A rename is allowed only within the same context. Both references must carry a project and a
     * parent, and the new name's project and parent must have the same object ids as the object's.
     * The name is changed as a member of the object's project under the move task, then any
     * version in the new reference is written as a string attribute.
     */
    private void renameObject(ParsedCommand parsedCommand, IdentifiedVersionedObject<VersionedObject> objectToRename,
            IdentifiedVersionedObject<VersionedObject> newName) throws CcmException, FailedCommandException {
        ClientSessionContext context = parsedCommand.getCliContext().getClientSessionContext();
        VersionedObject vobjectToRename = objectToRename.getObject();
        if (objectToRename.getProject() == null || objectToRename.getParent() == null ||
                newName.getProject() == null ||
                newName.getProject().getObjectId() != objectToRename.getProject().getObjectId() ||
                newName.getParent() == null ||
                newName.getParent().getObjectId() != objectToRename.getParent().getObjectId() ) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("MOVE_INVALID_CONTEXT_INFORMATION"));
        }
        vobjectToRename.renameAsMember(context, newName.getName(), objectToRename.getProject(), parsedCommand.getTask(MoveConstants.TASK_OPTION_ID));
        // For example, a destination naming version 2 sets the version attribute to 2 after the
        // rename; without a version, the object keeps its own.
        if (newName.getVersion() != null) {
            vobjectToRename.setAttribute(context, Attribute.buildAttribute("version", "string", newName.getVersion()));
        }
    }

    /**
     * A non-directory destination fails with its displayname attribute in the message. Each source
     * keeps its own project in its ProjectObjectPair, while the destination's project performs the
     * move; without that project, the command fails and names the destination.
     */
    private void moveObjects(ParsedCommand parsedCommand, List<IdentifiedVersionedObject<VersionedObject>> objectsToMove,
            IdentifiedVersionedObject<VersionedObject> destinationRef) throws FailedCommandException, CcmException {
        ClientSessionContext context = parsedCommand.getClientSessionContext();
        VersionedObject destinationObject = destinationRef.getObject();
        if (!(destinationObject instanceof Directory)) {
            throw new FailedCommandException(CliError.ErrorCode.FAILED,
                    CliUtils.getResource("MOVE_LAST_ARGUMENT_NOT_DIRECTORY",
                            destinationObject.getAttribute(context, "displayname")));
        }
        Project project = destinationRef.getProject();
        if (project != null) {
            List<ProjectObjectPair> objectsToMoveWithContext =
                    new ArrayList<ProjectObjectPair>(objectsToMove.size());
            for (IdentifiedVersionedObject<VersionedObject> objectToMove : objectsToMove) {
                objectsToMoveWithContext.add(new ProjectObjectPair(objectToMove.getProject(), objectToMove.getObject()));
            }
            project.moveMembers(context, objectsToMoveWithContext, (Directory)destinationObject, parsedCommand.getTask(MoveConstants.TASK_OPTION_ID));
        }
        else {
            throw new FailedCommandException(CliError.ErrorCode.FAILED,
                    CliUtils.getResource("MISSING_CONTEXT_PROJECT_FOR_OBJECT",
                            CliUtils.getDisplayName(parsedCommand.getCliContext(), destinationRef)));
        }
    }
}
