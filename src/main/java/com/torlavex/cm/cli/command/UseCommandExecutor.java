/*
 * Implements the use command, which adds versioned objects as members of a project under a
 * directory. With the directory option, every argument goes into that one directory of the
 * directory's project. Without it, each argument is resolved to a project and a parent directory,
 * taken from the working area when one with a project is known. An argument may be replaced by the
 * project's recommended version, and the results are grouped by project and directory in a nested
 * map. Each project/directory pair then gets one addMembers call through addAsMembers, and
 * problems with single arguments are reported and skipped rather than ending the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: UseCommandExecutor.java,13:java:BJ#1 %")
class UseCommandExecutor implements CommandExecutor {

    UseCommandExecutor() {
    }

    /**
     * The directory option decides the whole path; the recommend option matters only on the
     * non-directory path, since processForDirOption never reads it.
     */
    public void executeCommand(ParsedCommand parsedcmd) throws FailedCommandException {
        if (parsedcmd.isOptionSpecified(UseConstants.DIRECTORY_OPTION_ID)) {
            processForDirOption(parsedcmd);
        } else {
            processForNonDirOption(parsedcmd);
        }
    }

    /**
     * Populate the specified directory with specified objects or objects
     * resolved by the file-patterns.
     * @param parsedcmd the ParsedCommand instance
     * @throws FailedCommandException the fce
     */
    private void processForDirOption(ParsedCommand parsedcmd)
            throws FailedCommandException {
        // Only the first value of the directory option is used, so every argument is added to that
        // one directory.
        IdentifiedControlledObjectWithContext<Directory> dirObj =
            ParsedValue.getIdentifiedVersionedObjects(
                parsedcmd.getOptionValues(UseConstants.DIRECTORY_OPTION_ID),
                Directory.class).get(0);
        assert (dirObj != null) : "Could not identify the directory";
        try {
            Project project = dirObj.getProject();
            // Without a context project there is nothing to add members to, so the command fails
            // outright, naming the directory by its displayname attribute.
            if (project == null) {
                throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    CliUtils.getMessageForMissingContextProject(
                        dirObj.getObject().getAttributeAsString(
                            parsedcmd.getClientSessionContext(),
                            "displayname")
                    )
                );
            }
            // All arguments go into one addMembers call as given, with no recommendation step.
            addAsMembers(parsedcmd, ParsedValue.getIdentifiedControlledObjects(parsedcmd.getArguments(),
                VersionedObject.class), project, dirObj.getObject());
        } catch (CcmException ce) {
            // A CcmException from the project or attribute lookup is reported instead of
            // propagated.
            parsedcmd.reportError(ce);
        }
    }

    /**
     * Add the specified versioned objects to specified projects. The
     * <i>recommended option</i> gets precedence.
     * @param parsedcmd the ParsedCommand instance
     * @throws FailedCommandException the fce
     */
    private void processForNonDirOption(ParsedCommand parsedcmd)
            throws FailedCommandException {
        try {
            IdentifiedControlledObjectWithContext<Directory> workarea =
                parsedcmd.getIdentifiedCurrentWorkingDirectory();
            // Stays null when no working directory is identified; each argument then supplies its
            // own project and parent.
            Project ctxProject = null;
            if (workarea != null) {
                ctxProject = workarea.getProject();
            }
            // Nested grouping of project, then target directory, then the objects to add there;
            // updateMap fills it and addOrBindMembers consumes it.
            Map<Project, Map<Directory, List<VersionedObject>>> projectToObjsMap =
                new HashMap<Project, Map<Directory, List<VersionedObject>>>();
            List<IdentifiedVersionedObject<VersionedObject>> dirEntries =
                ParsedValue.getIdentifiedVersionedObjects(parsedcmd.getArguments(),
                    VersionedObject.class);
            boolean bRecommend = parsedcmd.isOptionSpecified(
                 UseConstants.RECOMMEND_OPTION_ID);
            for (IdentifiedVersionedObject<VersionedObject> ivo : dirEntries) {
                try {
                    VersionedObject vo = ivo.getObject();
                    // A working area project overrides the argument's own context; for example,
                    // with a working area in project P, arguments from any project are all added
                    // to P under the working area directory.
                    Project project = (ctxProject != null) ? ctxProject : ivo.getProject();
                    VersionedObject wakey = (ctxProject != null)
                            ? (VersionedObject) workarea.getObject()
                            : ivo.getParent();
                    
                    if (project == null) {
                        parsedcmd.reportError(
                            CliError.ERROR_GENERAL,
                            CliUtils.getMessageForMissingContextProject(
                                CliUtils.getDisplayName(parsedcmd.getCliContext(), ivo)));
                        continue;
                    }
                    // The target must be a Directory because it is cast to one when the map is
                    // updated; otherwise the argument is reported and skipped.
                    if ((wakey == null) || !(wakey instanceof Directory)) {
                        parsedcmd.reportError(CliError.ERROR_GENERAL, 
                            CliUtils.getMessageForMissingContextDirectory(
                            CliUtils.getDisplayName(parsedcmd.getCliContext(), ivo)));
                        continue;
                    }
                    // With the recommend option, the argument's own version is replaced by
                    // whatever the project recommends for its directory entry, even when the
                    // argument named a concrete version.
                    if (bRecommend) {
                        vo = getRecommendedObject(parsedcmd, project, ivo);
                    } else if (vo == null) {
                        parsedcmd.reportError(
                            CliError.ERROR_GENERAL,
                            CliUtils.getResource("NO_CANDIDATE_FOR_DIRECTORY_ENTRY",
                                ivo.getDirectoryEntry().getDescriptor(
                                parsedcmd.getClientSessionContext())));
                        continue;
                    }
                    // getRecommendedObject reports and returns null when there is no
                    // recommendation, so such arguments are just left out of the map here.
                    if (vo != null) {
                        updateMap(projectToObjsMap, project, (Directory) wakey, vo);
                    }
                } catch(CcmException ce) {
                    // A failure for one argument is reported and the loop moves on to the next
                    // argument.
                    parsedcmd.reportError(ce);
                }
            }
            // Members are added only after all arguments are resolved, so objects for the same
            // project and directory go into one call.
            addOrBindMembers(parsedcmd, projectToObjsMap);
        } catch (CcmException ce) {
            parsedcmd.reportError(ce);
        }
    }

    /**
     * Walks the nested map and calls addAsMembers once per project/directory pair; the order
     * follows HashMap iteration, not the argument order.
     */
    private void addOrBindMembers(ParsedCommand parsedcmd,
            Map<Project, Map<Directory, List<VersionedObject>>> projectToObjsMap)
            throws FailedCommandException {
        for (Map.Entry<Project, Map<Directory, List<VersionedObject>>> projEntry : projectToObjsMap.entrySet()) {
            for (Map.Entry<Directory, List<VersionedObject>> dirEntry :
                    projEntry.getValue().entrySet()) {
                // Checked before each pair, so an interrupt is noticed between addMembers calls.
                parsedcmd.checkInterrupted();
                addAsMembers(parsedcmd, dirEntry.getValue(), projEntry.getKey(),
                        dirEntry.getKey()
                );
            }
        }
    }

    /**
     * Perform the add members operation.
     * @param parsedcmd the ParsedCommand instance
     * @param vos the list of versioned objects on which add-members is to be executed
     * @param project the context project
     * @param directory the context directory
     * @throws FailedCommandException the fce
     */
    private void addAsMembers(ParsedCommand parsedcmd,
            List<VersionedObject> vos, Project project,
            Directory directory) throws FailedCommandException {
        // An empty list makes no addMembers call.
        if (vos.isEmpty()) {
            return;
        }
        try {
            // Every object in the list is added under the one task taken from the task option.
            project.addMembers(parsedcmd.getClientSessionContext(),
                vos, directory, parsedcmd.getTask(UseConstants.TASK_OPTION_ID));
        } catch(CcmException ce) {
            // Failure for this pair is reported, so the caller still goes on to the remaining
            // pairs.
            parsedcmd.reportError(ce);
        }
    }

    /**
     * Retrieve the recommended object for ivo's directory entry.
     * @param parsedcmd the ParsedCommand instance
     * @param p the context project
     * @param ivo the identified versioned object
     * @return versioned object instance, or null if none was found
     */
    private VersionedObject getRecommendedObject(ParsedCommand parsedcmd,
        Project p,
        IdentifiedVersionedObject<VersionedObject> ivo)
        throws CcmException, FailedCommandException {
        DirectoryEntry de = ivo.getDirectoryEntry();
        assert(de != null) : "Directory-entry cannot be null";

        // Asks the project for its recommended candidate for this directory entry, passing null as
        // the third argument.
        VersionedObject recommendedObject = p.recommend(
            parsedcmd.getClientSessionContext(),
            de, null);
        if (recommendedObject != null) {
            return recommendedObject;
        } else {
            // The missing recommendation is reported here, so callers only need to skip a null
            // result.
            parsedcmd.reportError(
                CliError.ERROR_GENERAL,
                CliUtils.getResource("RECOMMENDED_OBJECT_NOT_FOUND",
                    CliUtils.getDisplayName(parsedcmd.getCliContext(), ivo)
                )
            );
            return null;
        }
    }

    private void updateMap(Map<Project, Map<Directory, List<VersionedObject>>> projectToObjsMap,
        Project p, Directory dir, VersionedObject vo) {
        // Creates the inner map on first use of a project, and below it the list on first use of a
        // directory.
        if (projectToObjsMap.get(p) == null) {
            projectToObjsMap.put(p, new HashMap<Directory, List<VersionedObject>>());
        }
        Map<Directory, List<VersionedObject>> dirToObjsMap = projectToObjsMap.get(p);
        if (dirToObjsMap.get(dir) == null) {
            dirToObjsMap.put(dir, new ArrayList<VersionedObject>());
        }
        // Instead of appending in place, the stored list is replaced by a new copy with vo at the
        // end; for example, [a, b] becomes a new list [a, b, vo].
        List<VersionedObject> objs = new ArrayList<VersionedObject>();
        objs.addAll(dirToObjsMap.get(dir));
        objs.add(vo);
        dirToObjsMap.put(dir, objs);
    }
}
