/*
 * Creates the versioned objects named on the command line, grouped by the project and directory
 * they are created in. Arguments are parsed into identified objects, and each is sorted into a
 * list keyed by its project and parent directory. Objects lacking a project or a directory parent
 * are reported and left out. One create command then runs per group, with the shared comment, the
 * type, version and task options, CLI listeners, and stop registration around execute.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ProjectDirectoryPair;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.NameWithOptionalVersion;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: CreateVersionedObjectCommandExecutor.java,9:java:BJ#1 %")
class CreateVersionedObjectCommandExecutor implements CommandExecutor {

    /**
     * Unlike project creation, there is no early exit on empty arguments: the comment options are
     * still processed, the map stays empty and no create command runs.
     */
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects = ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), VersionedObject.class);
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        CommentOptionsProcessor commentOptionsProcessor = new CommentOptionsProcessor();
        String comment = commentOptionsProcessor.process(command);
        Map<ProjectDirectoryPair, List<NameWithOptionalVersion>> pairMap = getObjectsForProjectDirectoryPair(identifiedVersionedObjects, command);

        // HashMap iteration gives the groups no defined order. A CcmException in one group is
        // reported and the loop goes on to the next.
        for (Map.Entry<ProjectDirectoryPair, List<NameWithOptionalVersion>> entry : pairMap.entrySet()) {
            ProjectDirectoryPair projectDirectoryPair = entry.getKey();
            // The command is bound to the group's project and directory, so every name in the
            // group is created in that same directory.
            VersionedObjectCreateCmd vocc = entry.getKey().getProject().getVersionedObjectCreateCmd(clientSessionContext, projectDirectoryPair.getDirectory());
            vocc.setComment(comment);
            updateCommandObject(command, vocc);
            vocc.setNamesWithOptionalVersions(entry.getValue());
            vocc.addMessageListener(new CliMessageListener(command));
            vocc.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
            try {
                command.registerStoppable(vocc);
                vocc.execute();
            } catch (CcmException e) {
                command.reportError(e);
            } finally {
                command.unregisterStoppable(vocc);
            }
        }
    }

    /**
     * Builds the groups in one pass. Each argument lands in at most one list, and only arguments
     * with both a project and a Directory parent land in any list.
     */
    private Map<ProjectDirectoryPair, List<NameWithOptionalVersion>> getObjectsForProjectDirectoryPair(List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects,
                                                                                                       ParsedCommand command)
                                                                                                       throws FailedCommandException {
        Map<ProjectDirectoryPair, List<NameWithOptionalVersion>> map = new HashMap<ProjectDirectoryPair, List<NameWithOptionalVersion>>();
        for (IdentifiedVersionedObject<VersionedObject> identifiedVersionedObject : identifiedVersionedObjects) {
            Project project = identifiedVersionedObject.getProject();
            VersionedObject parent = identifiedVersionedObject.getParent();
            // Checks run in order: project, then parent, then parent type. An object with neither
            // project nor parent gets only the missing-project error.
            if (project == null) {
                command.reportError(CliError.ERROR_GENERAL, 
                                    CliUtils.getResource("MISSING_CONTEXT_PROJECT_FOR_OBJECT", 
                                    identifiedVersionedObject.getName()));
            } else {
                if (parent == null) {
                    command.reportError(CliError.ERROR_GENERAL, 
                                        CliUtils.getResource("MISSING_CONTEXT_DIRECTORY_FOR_OBJECT", 
                                        identifiedVersionedObject.getName()));
                } else {
                    if ((parent instanceof Directory)) {
                        List<NameWithOptionalVersion> names = getNameListForProjectDirectoryPair(map, project, (Directory)parent);
                        String version = identifiedVersionedObject.getVersion();
                        // A per-name version is kept only when one was given. The create_version
                        // option applied in updateCommandObject is separate and is set on the
                        // command for the whole group.
                        if (version == null) {
                            names.add(new NameWithOptionalVersion(identifiedVersionedObject.getName()));
                        } else {
                            names.add(new NameWithOptionalVersion(identifiedVersionedObject.getName(), version));
                        }
                    } else {
                        // A parent that exists but is not a Directory is reported as an invalid
                        // value rather than as a general error.
                        command.reportError(CliError.ERROR_INVALID_VALUE, CliUtils.getMessageForMissingContextDirectory(identifiedVersionedObject.getName()));
                    }
                }
            }
        }
        return map;
    }

    private void updateCommandObject(ParsedCommand command, VersionedObjectCreateCmd vocc) {
        if (command.isOptionSpecified(CreateConstants.TYPE_OPTION_ID)) {
            vocc.setType(command.getOptionValidatedValueAsString(CreateConstants.TYPE_OPTION_ID));
        }
        if (command.isOptionSpecified(CreateConstants.VERSION_OPTION_ID)) {
            vocc.setVersion(command.getOptionValidatedValueAsString(CreateConstants.VERSION_OPTION_ID));
        }
        vocc.setTask(command.getTask("task"));
    }

    /**
     * Finds the group by comparing project and directory with equals against each existing key,
     * not by map lookup, so grouping does not rely on ProjectDirectoryPair's own equals or
     * hashCode. This costs one scan of all groups per argument. Two objects under the same
     * directory of the same project share one list, and a new key with an empty list is added only
     * on the first miss.
     */
    private List<NameWithOptionalVersion> getNameListForProjectDirectoryPair(Map<ProjectDirectoryPair, List<NameWithOptionalVersion>> pairMap,
                                                                             Project project,
                                                                             Directory directory) {
        List<NameWithOptionalVersion> nameList = null;
        Set<Map.Entry<ProjectDirectoryPair, List<NameWithOptionalVersion>>> mapEntrySet = pairMap.entrySet();
        for (Map.Entry<ProjectDirectoryPair, List<NameWithOptionalVersion>> entry : mapEntrySet) {
            ProjectDirectoryPair projectDirectoryPair = entry.getKey();
            if ((projectDirectoryPair.getProject().equals(project)) && (projectDirectoryPair.getDirectory().equals(directory))) {
                nameList = pairMap.get(entry.getKey());
                break;
            }
        }
        if (nameList == null) {
            ProjectDirectoryPair pair = new ProjectDirectoryPair(project, directory);
            nameList = new ArrayList<NameWithOptionalVersion>();
            pairMap.put(pair, nameList);
        }
        return nameList;
    }

}
