package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shared find-use logic for CLI commands. For each object it prints a header, then one section for
 * each scope option given on the command line. Each section is either the objects that use it,
 * filtered by scope, or the type's "unused" message.
 */
@Version("%full_filespec: AbstractFindUse.java,33:java:BJ#1 %")
abstract class AbstractFindUse
{
    // Holds the name of the "Relative_path" attribute.
    private static final String RELATIVE_PATH_ATTRIBUTE_NAME = "Relative_path";
	
    /**
     * Provides FindUse capability for all relevant object types.
     * 
     * @param command  The current command object
     * @param objects  The list of objects on which to perform the FindUse.
     * @throws FailedCommandException  Thrown for any "fatal" errors that would cause the remainder of the command
     *                 execution to fail.
     */
    protected <C extends ControlledObject> void finduse(ParsedCommand command, List<C> objects)
        throws FailedCommandException
    {
        // The outer catch covers the attribute prefetch and the header formatting. A CcmException
        // there is reported and ends the loop, so no further objects are processed.
        try
        {
            // fetch the necessary attributes for each object type when we 
            // fetch the object the first time
            for (ControlledObject controlledObject : CliUtils.getControlledObjectsWithCachedAttributes(command, objects, getTitleAttributeNamesToFetch()))
            {
                // Called once per object, before any of its output is printed.
                command.checkInterrupted();
                // print out the header information
                command.getClientOut().print(getFormattedTitleInformation(command, controlledObject));

                // Errors from one object's lookups are reported here and the loop moves on to the
                // next object. FailedCommandException is not caught at either level, so it ends
                // the whole command.
                try
                {
                    // print out results depending on type of object - queries objectapi 
                    if (controlledObject instanceof Task)
                    {
                        finduse(command, (Task) controlledObject);
                    }
                    else if (controlledObject instanceof Folder)
                    {
                        finduse(command, (Folder) controlledObject);
                    }
                    else if (controlledObject instanceof FolderTemplate)
                    {
                        finduse(command, (FolderTemplate) controlledObject);
                    }
                    else if (controlledObject instanceof Baseline)
                    {
                        finduse(command, (Baseline) controlledObject);
                    }
                    else if (controlledObject instanceof ChangeRequest)
                    {
                        finduse(command, (ChangeRequest) controlledObject);
                    }
                    else if (controlledObject instanceof VersionedObject)
                    {
                        finduse(command, (VersionedObject) controlledObject);
                    }
                    else
                    {
                        throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("FIND_USE_INVALID_OBJECT"));
                    }
                }
                catch (CcmException cme)
                {
                    command.reportError(cme);
                }
                catch (PropertyFetchException e)
                {
                    command.reportError(e);
                }

            }
        }
        catch (CcmException cme)
        {
            command.reportError(cme);
        }
    }

    /**
     * Performs FindUse on Task using the specified (optional) objects IDs in the parsed command as scope. 
     * Queries objectapi to find that objects that use the specified Task.
     * 
     * @param command  The current command object.
     * @param task The task for which to execute FindUse.
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    private void finduse(ParsedCommand command, Task task) throws CcmException, FailedCommandException
    {
        // This session context is used for every lookup in this overload.
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        // The preference key of the message printed when a section has no objects. Each object
        // type has its own key.
        String unused = "ccm.cli.finduse.arg.task.unused";

        // initialize the find use scope information
        FindUseScopeInfo findUseScopeInfo = new FindUseScopeInfo(command, Task.class);

        // Sections always print in the same order: projects, folders, baselines, project
        // groupings, process rules. Each one appears only if its option was given.
        if (findUseScopeInfo.isProjectOptionSpecified())
        {
            // Project results for a task use the attribute set and format of plain project lists.
            printProjectsInScope(command, findUseScopeInfo, task.findUseInProjects(clientSessionContext, getAttributeNamesToFetch(Project.class)), unused);
        }
        if (findUseScopeInfo.isFolderOptionSpecified())
        {
            printFoldersInScope(command, findUseScopeInfo, task.findUseInFolders(clientSessionContext, getAttributeNamesToFetch(Folder.class)), unused);
        }
        if (findUseScopeInfo.isBaselineOptionSpecified())
        {
            printBaselinesInScope(command, findUseScopeInfo, task.findUseInBaselines(clientSessionContext, getAttributeNamesToFetch(Baseline.class)), unused);
        }
        if (findUseScopeInfo.isPGOptionSpecified())
        {
            printPGsInScope(command, findUseScopeInfo, task.findUseInProjectGroupings(clientSessionContext, getAttributeNamesToFetch(ProjectGrouping.class)), unused);
        }
        if (findUseScopeInfo.isProcessRuleOptionSpecified())
        {
            // Tasks have no process rule lookup, so null is passed. getProcessRulesInScope then
            // returns null and the section prints only the header and the "unused" message. Every
            // other null argument in these overloads works the same way.
            printProcessRulesInScope(command, findUseScopeInfo, null, unused);
        }
    }

    /**
     * Performs FindUse on Folder using the specified (optional) objects IDs in the parsed command as scope. 
     * Queries objectapi to find that objects that use the specified Folder.
     * 
     * @param command  The current command object.
     * @param folder The folder for which to execute FindUse.
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    private void finduse(ParsedCommand command, Folder folder) throws CcmException, FailedCommandException
    {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        String unused = "ccm.cli.finduse.arg.folder.unused";

        // initialize the find use scope information
        FindUseScopeInfo findUseScopeInfo = new FindUseScopeInfo(command, Folder.class);
        
        if (findUseScopeInfo.isProjectOptionSpecified())
        {
            printProjectsInScope(command, findUseScopeInfo, folder.findUseInProjects(clientSessionContext, getAttributeNamesToFetch(Project.class)), unused);
        }
        if (findUseScopeInfo.isFolderOptionSpecified())
        {
            // Folders have no folder lookup, so this section always shows the "unused" message.
            printFoldersInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isBaselineOptionSpecified())
        {
            printBaselinesInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isPGOptionSpecified())
        {
            printPGsInScope(command, findUseScopeInfo, folder.findUseInProjectGroupings(clientSessionContext, getAttributeNamesToFetch(ProjectGrouping.class)), unused);
        }
        if (findUseScopeInfo.isProcessRuleOptionSpecified())
        {
            printProcessRulesInScope(command, findUseScopeInfo, folder.findUseInProcessRules(clientSessionContext, getAttributeNamesToFetch(ProcessRule.class)), unused);
        }
    }

    /**
     * Performs FindUse on FolderTemplate using the specified (optional) objects IDs in the parsed command as scope. 
     * Queries objectapi to find that objects that use the specified Folder Template.
     * 
     * @param command  The current command object.
     * @param template The FolderTemplate for which to execute FindUse.
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    private void finduse(ParsedCommand command, FolderTemplate template) throws CcmException, FailedCommandException
    {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        String unused = "ccm.cli.finduse.arg.foldertemplate.unused";

        // initialize the find use scope information
        FindUseScopeInfo findUseScopeInfo = new FindUseScopeInfo(command, FolderTemplate.class);

        if (findUseScopeInfo.isProjectOptionSpecified())
        {
            // Folder templates are looked up only in process rules, so every other section here
            // shows the "unused" message.
            printProjectsInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isFolderOptionSpecified())
        {
            printFoldersInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isBaselineOptionSpecified())
        {
            printBaselinesInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isPGOptionSpecified())
        {
            printPGsInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isProcessRuleOptionSpecified())
        {
            printProcessRulesInScope(command, findUseScopeInfo, template.findUseInProcessRules(clientSessionContext, getAttributeNamesToFetch(ProcessRule.class)), unused);
        }
    }

    /**
     * Performs FindUse on Baseline using the specified (optional) objects IDs in the parsed command as scope. 
     * Queries objectapi to find that objects that use the specified Baseline.
     * 
     * @param command  The current command object.
     * @param baseline The Baseline for which to execute FindUse.
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    private void finduse(ParsedCommand command, Baseline baseline) throws CcmException, FailedCommandException
    {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        String unused = "ccm.cli.finduse.arg.baseline.unused";

        // initialize the find use scope information
        FindUseScopeInfo findUseScopeInfo = new FindUseScopeInfo(command, Baseline.class);

        if (findUseScopeInfo.isProjectOptionSpecified())
        {
            // Baselines are looked up only in project groupings and process rules.
            printProjectsInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isFolderOptionSpecified())
        {
            printFoldersInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isBaselineOptionSpecified())
        {
            printBaselinesInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isPGOptionSpecified())
        {
            printPGsInScope(command, findUseScopeInfo, baseline.findUseInProjectGroupings(clientSessionContext, getAttributeNamesToFetch(ProjectGrouping.class)), unused);
        }
        if (findUseScopeInfo.isProcessRuleOptionSpecified())
        {
            printProcessRulesInScope(command, findUseScopeInfo, baseline.findUseInProcessRules(clientSessionContext, getAttributeNamesToFetch(ProcessRule.class)), unused);
        }
    }

    /**
     * Performs FindUse on VersionedObject using the specified (optional) objects IDs in the parsed command as scope. 
     * Queries objectapi to find that objects that use the specified VersionedObject.
     * 
     * @param command  The current command object.
     * @param versionedObject  The versioned object for which to execute FindUse.
     * @throws PropertyFetchException 
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    private void finduse(ParsedCommand command, VersionedObject versionedObject) throws CcmException, FailedCommandException,
        PropertyFetchException
    {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        String unused = "ccm.cli.finduse.arg.object.unused";

        // initialize the find use scope information
        FindUseScopeInfo findUseScopeInfo = new FindUseScopeInfo(command, VersionedObject.class);

        if (findUseScopeInfo.isProjectOptionSpecified())
        {
            // Unlike the other types, projects found for a versioned object are printed by
            // printProjects, which adds each object's relative path. That is why the attribute set
            // comes from VersionedObject.class and not Project.class: it must match the
            // "versionedobject.in.projects" format.
            printProjects(command, getProjectsInScope(findUseScopeInfo, versionedObject.findUseInProjects(clientSessionContext, getAttributeNamesToFetch(VersionedObject.class))), versionedObject);
        }
        if (findUseScopeInfo.isFolderOptionSpecified())
        {
            printFoldersInScope(command, findUseScopeInfo, versionedObject.findUseInFolders(clientSessionContext, getAttributeNamesToFetch(Folder.class)), unused);
        }
        if (findUseScopeInfo.isBaselineOptionSpecified())
        {
            printBaselinesInScope(command, findUseScopeInfo, versionedObject.findUseInBaselines(clientSessionContext, getAttributeNamesToFetch(Baseline.class)), unused);
        }
        if (findUseScopeInfo.isPGOptionSpecified())
        {
            printPGsInScope(command, findUseScopeInfo, versionedObject.findUseInProjectGroupings(clientSessionContext, getAttributeNamesToFetch(ProjectGrouping.class)), unused);
        }
        if (findUseScopeInfo.isProcessRuleOptionSpecified())
        {
            printProcessRulesInScope(command, findUseScopeInfo, null, unused);
        }
    }

    /**
     * Performs FindUse on ChangeRequest using the specified (optional) objects IDs in the parsed command as scope. 
     * Queries objectapi to find that objects that use the specified ChangeRequest.
     * 
     * @param command  The current command object.
     * @param request  The change request for which to execute FindUse.
     * @throws CcmException 
     * @throws FailedCommandException 
     */
    private void finduse(ParsedCommand command, ChangeRequest request) throws CcmException, FailedCommandException
    {
        ClientSessionContext clientSessionContext = command.getClientSessionContext();
        String unused = "ccm.cli.finduse.arg.cr.unused";

        // initialize the find use scope information
        FindUseScopeInfo findUseScopeInfo = new FindUseScopeInfo(command, ChangeRequest.class);

        if (findUseScopeInfo.isProjectOptionSpecified())
        {
            // Change requests are looked up only in baselines and project groupings.
            printProjectsInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isFolderOptionSpecified())
        {
            printFoldersInScope(command, findUseScopeInfo, null, unused);
        }
        if (findUseScopeInfo.isBaselineOptionSpecified())
        {
            printBaselinesInScope(command, findUseScopeInfo, request.findUseInBaselines(clientSessionContext, getAttributeNamesToFetch(Baseline.class)), unused);
        }
        if (findUseScopeInfo.isPGOptionSpecified())
        {
            printPGsInScope(command, findUseScopeInfo, request.findUseInProjectGroupings(clientSessionContext, getAttributeNamesToFetch(ProjectGrouping.class)), unused);
        }
        if (findUseScopeInfo.isProcessRuleOptionSpecified())
        {
            printProcessRulesInScope(command, findUseScopeInfo, null, unused);
        }
    }

    /**
     * Returns the filtered list of projects based on the options specified in the scope info object.
     * 
     * @param findUseScopeInfo  The find use scope info specified on the command line.
     * @param projects  The projects retrieved from objectapi.
     * 
     * @return The projects that are filtered according to the find use scope options.
     */
    private List<Project> getProjectsInScope(FindUseScopeInfo findUseScopeInfo, List<Project> projects)
    {
        // With the "all" scope the list is returned unfiltered, null included. getFormattedData
        // treats null and empty alike.
        if (findUseScopeInfo.isAllProject())
        {
            return projects;
        }
        else if (projects != null && !projects.isEmpty())
        {
            // this will hold the subset of projects that are in scope
            List<Project> projectSubSet = new ArrayList<Project>(projects.size());
            String projectStatus = null;

            // keep each project whose status matches a requested scope option
            for (Project project : projects)
            {
                // Relies on "status" being cached (see getAttributeNamesToFetch). The value is
                // read once per project.
                projectStatus = CliUtils.getAttributeValueAsString(project.getCachedAttributes().get("status"));

                // The scope options are OR'ed, so a project is kept if its status matches any
                // requested option. Statuses are compared as exact strings.
                if ((findUseScopeInfo.isWorkingProject() && projectStatus.equals("working")) || (findUseScopeInfo.isSharedProject() && projectStatus.equals("shared")) || (findUseScopeInfo.isPrepProject() && projectStatus.equals("prep"))
                        || (findUseScopeInfo.isReleasedProject() && projectStatus.equals("released")))
                {
                    projectSubSet.add(project);
                }
            }

            // pass back the list of interesting projects
            return projectSubSet;
        }
        else
        {
            // Null and an empty subset give the same output, the "unused" message.
            return null;
        }
    }

    /**
     * Returns the filtered list of folders based on the options specified in the scope info object.
     * 
     * @param findUseScopeInfo  The find use scope info specified on the command line.
     * @param folders  The folders retrieved from objectapi.
     * @param cliSessionContext  The CLI session context, used to determine the current user.
     * 
     * @return The folders that are filtered according to the find use scope options.
     */
    private List<Folder> getFoldersInScope(FindUseScopeInfo findUseScopeInfo, List<Folder> folders, CliSessionContext cliSessionContext)
    {
        if (findUseScopeInfo.isAllFolder())
        {
            return folders;
        }
        else if (folders != null && !folders.isEmpty())
        {
            // this will hold the subset of folders that are in scope
            List<Folder> folderSubSet = new ArrayList<Folder>(folders.size());
            String folderStatus = null;
            String folderOwner = null;

            // keep each folder whose owner or status matches a requested scope option
            for (Folder folder : folders)
            {
                // Relies on "status" and "owner" being fetched for Folder.class.
                folderStatus = CliUtils.getAttributeValueAsString(folder.getCachedAttributes().get("status"));
                folderOwner = CliUtils.getAttributeValueAsString(folder.getCachedAttributes().get("owner"));

                // A personal folder is one whose owner equals the current session user. The other
                // options match on status, and any single match keeps the folder.
                if ((findUseScopeInfo.isPersonalFolder() && folderOwner.equals(cliSessionContext.getUser())) || (findUseScopeInfo.isPrepFolder() && folderStatus.equals("prep_folder"))
                        || (findUseScopeInfo.isSharedFolder() && folderStatus.equals("shared_folder"))
                        || (findUseScopeInfo.isWriteFolder() && folderStatus.equals("readonly_folder")))
                {
                    folderSubSet.add(folder);
                }
            }

            // pass back the list of interesting folders
            return folderSubSet;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the filtered list of baselines based on the options specified in the scope info object.
     * 
     * @param findUseScopeInfo  The find use scope info specified on the command line.
     * @param baselines  The baselines retrieved from objectapi.
     * 
     * @return The baselines that are filtered according to the find use scope options.
     */
    private List<Baseline> getBaselinesInScope(FindUseScopeInfo findUseScopeInfo, List<Baseline> baselines)
    {
        // Baselines have no finer scope. Without "all", the section always shows the "unused"
        // message.
        if (findUseScopeInfo.isAllBaseline())
        {
            return baselines;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the filtered list of PGs based on the options specified in the scope info object.
     * 
     * @param findUseScopeInfo  The find use scope info specified on the command line.
     * @param projectGroupings  The ProjectGroupings retrieved from objectapi.
     * @param cliSessionContext  The CLI session context, used to determine the current user.
     * 
     * @return The ProjectGroupings that are filtered according to the find use scope options.
     */
    private List<ProjectGrouping> getPGsInScope(FindUseScopeInfo findUseScopeInfo, List<ProjectGrouping> projectGroupings, CliSessionContext cliSessionContext)
    {
        if (findUseScopeInfo.isAllPGs())
        {
            return projectGroupings;
        }
        else if (projectGroupings != null && !projectGroupings.isEmpty())
        {
            // this will hold the subset of project groupings that are in scope
            List<ProjectGrouping> pgProjectSubSet = new ArrayList<ProjectGrouping>(projectGroupings.size());
            String pgStatus = null;
            String pgOwner = null;

            // check to see if we want only working and/or local PGs and if this PG applies
            for (ProjectGrouping pg : projectGroupings)
            {
                // Relies on "status" and "owner" being fetched for ProjectGrouping.class.
                pgStatus = CliUtils.getAttributeValueAsString(pg.getCachedAttributes().get("status"));
                pgOwner = CliUtils.getAttributeValueAsString(pg.getCachedAttributes().get("owner"));

                // A project grouping is kept if it matches any requested option, either by status
                // or by being owned by the current session user.
                if ((findUseScopeInfo.isWorkingPGs() && pgStatus.equals("working")) || (findUseScopeInfo.isMyPGs() && pgOwner.equals(cliSessionContext.getUser())) || (findUseScopeInfo.isPrepPGs() && pgStatus.equals("prep"))
                        || (findUseScopeInfo.isSharedPGs() && pgStatus.equals("shared")))
                {
                    pgProjectSubSet.add(pg);
                }
            }

            // pass back the list of interesting project groupings
            return pgProjectSubSet;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the filtered list of process rules based on the options specified in the scope info object.
     * 
     * @param findUseScopeInfo  The find use scope info specified on the command line.
     * @param processRules  The process rules retrieved from objectapi.
     * 
     * @return The process rules that are filtered according to the find use scope options.
     */
    private List<ProcessRule> getProcessRulesInScope(FindUseScopeInfo findUseScopeInfo, List<ProcessRule> processRules)
    {
        // Process rules have no finer scope. Without "all", the section always shows the "unused"
        // message.
        if (findUseScopeInfo.isAllProcessRule())
        {
            return processRules;
        }
        else
        {
            return null;
        }
    }

    /**
     * Gets the appropriate scoped list of projects and will eventually print to std out.
     * 
     * @param command  The current command object.
     * @param unusedKey Output message to display when the project list is null or empty.
     * 
     * @throws FailedCommandException 
     * @throws CcmException 
     */
    private void printProjectsInScope(ParsedCommand command, FindUseScopeInfo findUseScopeInfo, List<Project> projects, String unusedKey)
        throws FailedCommandException, CcmException
    {
        // The format key must stay the same as the one getAttributeNamesToFetch uses for
        // Project.class, so that the attributes it names were fetched with the objects. The same
        // pairing holds for the folder, baseline, project grouping and process rule sections
        // below.
        command.getClientOut().print(getFormattedData(command, 
                                                      getProjectsInScope(findUseScopeInfo, projects), 
                                                      "ccm.cli.finduse.in.projects.header", 
                                                      "ccm.cli.finduse.object.in.projects.format", 
                                                      unusedKey));
    }

    /**
     * Gets the appropriate scoped list of folders and will eventually print to std out.
     * 
     * @param command  The current command object.
     * @param unusedKey Output message to display when the folder list is null or empty.
     * 
     * @throws FailedCommandException 
     * @throws CcmException 
     */
    private void printFoldersInScope(ParsedCommand command, FindUseScopeInfo findUseScopeInfo, List<Folder> folders, String unusedKey)
        throws FailedCommandException, CcmException
    {
        command.getClientOut().print(getFormattedData(command, 
                                                      getFoldersInScope(findUseScopeInfo, folders, command.getCliContext()), 
                                                      "ccm.cli.finduse.in.folders.header", 
                                                      "ccm.cli.finduse.any.in.folders.format", 
                                                      unusedKey));
    }

    /**
     * Gets the appropriate scoped list of baselines and will eventually print to std out.
     * 
     * @param command  The current command object.
     * @param unusedKey Output message to display when the baseline list is null or empty.
     * 
     * @throws FailedCommandException 
     * @throws CcmException 
     */
    private void printBaselinesInScope(ParsedCommand command, FindUseScopeInfo findUseScopeInfo, List<Baseline> baselines, String unusedKey)
        throws FailedCommandException, CcmException
    {
        command.getClientOut().print(getFormattedData(command, 
                                                      getBaselinesInScope(findUseScopeInfo, baselines), 
                                                      "ccm.cli.finduse.in.baselines.header", 
                                                      "ccm.cli.finduse.any.in.baselines.format", 
                                                      unusedKey));
    }

    /**
     * Gets the appropriate scoped list of project groupings and will eventually print to std out.
     * 
     * @param command  The current command object.
     * @param unusedKey Output message to display when the PG list is null or empty.
     * 
     * @throws FailedCommandException 
     * @throws CcmException 
     */
    private void printPGsInScope(ParsedCommand command, FindUseScopeInfo findUseScopeInfo, List<ProjectGrouping> projectGroupings, String unusedKey)
        throws FailedCommandException, CcmException
    {
        command.getClientOut().print(getFormattedData(command, 
                                                      getPGsInScope(findUseScopeInfo, projectGroupings, command.getCliContext()), 
                                                      "ccm.cli.finduse.in.projectgroupings.header", 
                                                      "ccm.cli.finduse.any.in.projectgroupings.format", 
                                                      unusedKey));
    }

    /**
     * Gets the appropriate scoped list of process rules and will eventually print to std out.
     * 
     * @param command  The current command object.
     * @param unusedKey Output message to display when the process rule list is null or empty.
     * 
     * @throws FailedCommandException 
     * @throws CcmException 
     */
    private void printProcessRulesInScope(ParsedCommand command, FindUseScopeInfo findUseScopeInfo, List<ProcessRule> processRules, String unusedKey)
        throws FailedCommandException, CcmException
    {
        command.getClientOut().print(getFormattedData(command, 
                                                      getProcessRulesInScope(findUseScopeInfo, processRules), 
                                                      "ccm.cli.finduse.in.processrules.header", 
                                                      "ccm.cli.finduse.any.in.processrules.format", 
                                                      unusedKey));
    }

    /**
     * Gets the relative path and will eventually print to std out.
     * 
     * @param command  The current command object.
     * @param projects The list of projects in which the versioned object lies.
     * @param versionedObject  The versioned object.
     * 
     * @throws FailedCommandException 
     * @throws CcmException 
     * @throws PropertyFetchException 
     */
    private void printProjects(ParsedCommand command, List<Project> projects, VersionedObject versionedObject)
        throws FailedCommandException, CcmException, PropertyFetchException
    {
        // start building up the output
        StringBuffer output = new StringBuffer();

        // set the heading
        output.append(PreferencesManager.getProperty("ccm.cli.finduse.in.projects.header"));

        // only get relative path if there exists at least one interesting project
        if (projects != null && !projects.isEmpty())
        {
            // set the relative path for each object
            Map<Project, List<VersionedObject>> paths = getRelativePath(command.getClientSessionContext(), versionedObject, projects, Arrays.asList("name", "displayname"));

            // create a hand-made objects with properties to match
            List<ObjectWithProperties> hicl = new ArrayList<ObjectWithProperties>();
            // Reassigned for each project. A new map is created on every pass, so no
            // ObjectWithProperties shares another's map.
            Map<String, Attribute> map = null;
            String relativePathString = null;
            // The map is a HashMap, so projects print in hash order, not in the order the lookup
            // returned them.
            for (Map.Entry<Project, List<VersionedObject>> entry : paths.entrySet())
            {
                // get the relative path for each object
                relativePathString = getRelativePathString(entry.getValue(), command.getPlatform() );

                // add the values for all the properties
                map = new HashMap<String, Attribute>();
                // The computed path goes in first and the project's cached attributes are added
                // after it. This stays correct only while 905 keeps "Relative_path" out of the
                // cached set.
                map.put(RELATIVE_PATH_ATTRIBUTE_NAME, Attribute.buildAttribute(RELATIVE_PATH_ATTRIBUTE_NAME, "string", relativePathString));
                map.putAll(entry.getKey().getCachedAttributes());
                
                // add the object
                hicl.add(new ObjectWithProperties(map));
            }

            // get the underlying format options
            FormatOptions formatOptions = getFormatOptions(command, "ccm.cli.finduse.versionedobject.in.projects.format");
            
            // use the object with properties formatter
            ObjectWithAttributesDataFormatter<ControlledObject> formatter = new ObjectWithAttributesDataFormatter<ControlledObject>(formatOptions, command.getCliContext());
            
            // now, print the formatted output 
            output.append(formatter.getFormattedData(hicl));
        }
        else
        {
            // Same key as the `unused` value in the VersionedObject overload of finduse.
            output.append(PreferencesManager.getProperty("ccm.cli.finduse.arg.object.unused"));
        }

        // print out the data
        command.getClientOut().print(output);
    }

    /**
     * Looks up the relative path from each project to the versioned object.
     * 
     * @param clientSessionContext  The client session context instance to be used when querying objectapi.
     * @param versionedObject  The versioned object.
     * @param projects The list of projects in which the versioned object lies.
     * @param attributeNames The attributes to fetch for the objects on each path.
     * @return A map from the projects to a List of VersionedObjects where the VersionedObject in each
     *         Map-Entry identifies the "path" content items under the project to the versioned object
     */
    private Map<Project, List<VersionedObject>> getRelativePath(ClientSessionContext clientSessionContext, VersionedObject versionedObject, List<Project> projects, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        // create the map from each project to its path
        Map<Project, List<VersionedObject>> paths = new HashMap<Project, List<VersionedObject>>();

        // create the path for each project
        for (Project project : projects)
        {
            // One server call per project. Each result lists the path items from the top of the
            // project down to the versioned object.
            paths.put(project, project.getRelativePathToObject(clientSessionContext, versionedObject, attributeNames));
        }

        // return the paths
        return paths;
    }

    /**
     * Get a fully-qualified relative path String from a List of VersionedObjects
     * @param relativePath A List of VersionedObjects that identifies a RCS path from the top of a project (exclusive) to a specific VersionedObject (inclusive)
     * @return The path as a String
     */
    private String getRelativePathString(List<VersionedObject> relativePath, Platform platform) {
        // Builds the path from every element's "name" except the last, which uses "displayname".
        // For example, with three elements on a non-Windows platform, the loop runs for i = 0 and
        // 1 and the result is name0/name1/displayname2. The list must hold at least one element,
        // because with an empty list get(size() - 1) becomes get(-1) and throws
        // IndexOutOfBoundsException.
        StringBuilder relativePathStringBuilder = new StringBuilder();

        // "\" or "/", depending what OS we are working on
        String separator = platform.isWindows() ? "\\" : "/";
        
        // Add all preceding prefixes
        for (int i = 0; i < relativePath.size() - 1; i++) {
        	VersionedObject versionedObject = relativePath.get(i);
        	Attribute nameAttr = versionedObject.getCachedAttributes().get("name");
        	relativePathStringBuilder.append( nameAttr );
        	relativePathStringBuilder.append(separator);
		}
        
        // Add last segment (which is the displayName)
        Attribute displayNameAttr = relativePath.get(relativePath.size() - 1).getCachedAttributes().get("displayname");
        relativePathStringBuilder.append( displayNameAttr );
        
        return relativePathStringBuilder.toString();
    }

    /**
     * Returns the attribute names used by the format stored under the given preference key.
     * 
     * @param formatOptions  The preference key of the format.
     * 
     * @throws FailedCommandException 
     */
    private Collection<String> getAttributeNames(String formatOptions)
        throws FailedCommandException
    {
        // Only the names at the format's top level (the null group) are returned.
        return new FormatOptions(PreferencesManager.getProperty(formatOptions)).getPropertyNames(null);
    }

    protected Collection<String> getTitleAttributeNamesToFetch()
        throws FailedCommandException
    {
        // A set, so attribute names shared by several title formats are fetched only once.
        final Set<String> collector = new HashSet<String>();

        collector.addAll(getAttributeNames("ccm.cli.finduse.arg.task.format"));
        collector.addAll(getAttributeNames("ccm.cli.finduse.arg.folder.format"));
        collector.addAll(getAttributeNames("ccm.cli.finduse.arg.foldertemplate.format"));
        collector.addAll(getAttributeNames("ccm.cli.finduse.arg.baseline.format"));
        collector.addAll(getAttributeNames("ccm.cli.finduse.arg.cr.format"));
        collector.addAll(getAttributeNames("ccm.cli.finduse.arg.object.format"));

        return collector;
    }

    /**
     * This method will return the formatted header information for the given object, using the format for its type.
     * 
     * @param command  The current command object.
     * @param controlledObject  The controlled object on which to perform FindUse.
     *
     * @throws FailedCommandException 
     */
    private String getFormattedTitleInformation(ParsedCommand command, ControlledObject controlledObject)
        throws CcmException, FailedCommandException
    {
        String formatOptions = null;

        // retrieve based on type 
        if (controlledObject instanceof Task)
            formatOptions = "ccm.cli.finduse.arg.task.format";
        else if (controlledObject instanceof Folder)
            formatOptions = "ccm.cli.finduse.arg.folder.format";
        else if (controlledObject instanceof FolderTemplate)
            formatOptions = "ccm.cli.finduse.arg.foldertemplate.format";
        else if (controlledObject instanceof Baseline)
            formatOptions = "ccm.cli.finduse.arg.baseline.format";
        else if (controlledObject instanceof ChangeRequest)
            formatOptions = "ccm.cli.finduse.arg.cr.format";
        else if (controlledObject instanceof VersionedObject)
            formatOptions = "ccm.cli.finduse.arg.object.format";
        else
            throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("FIND_USE_INVALID_OBJECT"));

        // get the options
        FormatOptions fo = getFormatOptions(command, formatOptions);
        
        // use the object with attributes 
        ObjectWithAttributesDataFormatter<ControlledObject> formatter = new ObjectWithAttributesDataFormatter<ControlledObject>(fo, command.getCliContext());

        // return the formatted output using the formatter but the arg format options
        return formatter.getFormattedDataFromObjectsWithAttributes(Collections.singletonList(controlledObject));
    }

    /**
     * This method will print the formatted information and will return a string.
     * 
     * @param command  The current command object.
     * @param controlledObjects  The controlled object on which to perform FindUse.
     * @param headerKey  The key in the finduse properties file that will retrieve the appropriate heading.
     * @param formatKey  The key in the finduse properties file that will retrieve the appropriate format option.
     * @param unusedKey Output message to display when the CO list is null or empty.
     *
     * @throws FailedCommandException 
     */
    private <C extends ControlledObject> String getFormattedData(ParsedCommand command, List<C> controlledObjects, String headerKey, String formatKey,
         String unusedKey)
        throws CcmException, FailedCommandException
    {
        // The header is printed even when there are no objects. It is then followed by either the
        // formatted objects or the "unused" message.
        StringBuilder output = new StringBuilder();

        // set the header
        output.append(PreferencesManager.getProperty(headerKey));

        // only format the data if it exists
        if (controlledObjects != null && !controlledObjects.isEmpty())
        {
            // set the options
            FormatOptions fo = getFormatOptions(command, formatKey);
            
            // use the object with attributes 
            ObjectWithAttributesDataFormatter<C> formatter = new ObjectWithAttributesDataFormatter<C>(fo, command.getCliContext());

            // now, grab the formatted output
            output.append(formatter.getFormattedDataFromObjectsWithAttributes(controlledObjects));
        }
        else
        {
            // set the message for when there are no objects specified
            output.append(PreferencesManager.getProperty(unusedKey));
        }

        // return the formatted output
        return output.toString();
    }

    /**
     * Returns the default format options, unnumbered and without columns, for the format stored under the given key.
     * 
     * @param command  The current command object.
     * @param formatOptionKey  The preference key of the format.
     * 
     * @throws FailedCommandException 
     */
    private static FormatOptions getFormatOptions(ParsedCommand command, String formatOptionKey)
        throws FailedCommandException
    {
        // Numbering and columns are turned off, so each section prints as plain lines under its
        // header.
        return new FormatOptionsFactory().getDefaultFormatOptions(command, PreferencesManager.getProperty(formatOptionKey)).setNumbered(false).setUseColumns(false);
    }

    /**
     * This method will return the attribute names corresponding to the class.
     * 
     * @param commandOption The class of the objects to fetch.
     * 
     * @throws FailedCommandException 
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress false positive warnings from Findbugs")
    private Set<String> getAttributeNamesToFetch(Class<?> commandOption)
        throws FailedCommandException
    {
        // "status" and "owner" are added regardless of what the format names, because the scope
        // filters depend on them.
        Set<String> collector = new HashSet<String>();
        
        // this will hold the appropriate property (map of attributes to fetch)
        Map<String, Set<String>> property = null;
        
        String formatOptions = null;
        // Classes without a matching branch get null. Callers here pass only the five classes
        // handled below.
        if (commandOption == Project.class)
        {
            formatOptions = "ccm.cli.finduse.object.in.projects.format";
            // "status" is always fetched for projects because getProjectsInScope reads it from the
            // cached attributes, whatever the format names.
            collector.add("status");
        }
        else if (commandOption == Folder.class)
        {
            formatOptions = "ccm.cli.finduse.any.in.folders.format";
            // Folders need "status" and "owner" cached because getFoldersInScope filters on both.
            collector.add("status");
            collector.add("owner");
        }
        else if (commandOption == Baseline.class)
            formatOptions = "ccm.cli.finduse.any.in.baselines.format";
        else if (commandOption == ProcessRule.class)
            formatOptions = "ccm.cli.finduse.any.in.processrules.format";
        else if (commandOption == ProjectGrouping.class)
        {
            formatOptions = "ccm.cli.finduse.any.in.projectgroupings.format";
            // Project groupings need "status" and "owner" cached because getPGsInScope filters on
            // both.
            collector.add("status");
            collector.add("owner");
        }
        else if (commandOption == VersionedObject.class)
        {
            formatOptions = "ccm.cli.finduse.versionedobject.in.projects.format";
            // Projects found for a versioned object are filtered by getProjectsInScope, so
            // "status" is needed here too. The format key is the one printProjects uses, not the
            // one for plain project lists.
            collector.add("status");
        }
        else
            return null;

        // The format string is read from preferences on every call, so a changed preference takes
        // effect on the next lookup.
        property = new FormatOptions(PreferencesManager.getProperty(formatOptions)).getPropertyNamesMap();
        
        // Adds every property name that the format uses at its top level, the entry under the null
        // key. These are then fetched with the objects, so the formatter can print from cached
        // values.
        collector.addAll(property.get(null));
        // "Relative_path" is not fetched from the server. printProjects builds it locally from the
        // path lookup, so it is dropped from the fetch set even when the format names it. Because
        // of this, a project's cached attributes never hold it, and the putAll in printProjects
        // cannot overwrite the computed value.
        collector.remove(RELATIVE_PATH_ATTRIBUTE_NAME);
        
        return collector;
    }

    /**
     * Returns the names used at the top level of the formatter's own options.
     */
    protected Set<String> getAttributeNames(DataFormatter formatter)
    {
        return formatter.getFormatOptions().getPropertyNames(null);
    }

    protected <C extends ControlledObject> ObjectWithAttributesDataFormatter<C> getDataFormatterForHeader(ParsedCommand command, String formatOptions)
        throws FailedCommandException
    {
        // first, create the options - use default format options (modified)
        FormatOptions fo = new FormatOptionsFactory().getDefaultFormatOptions(command, PreferencesManager.getProperty(formatOptions)).setNumbered(false);
        
        // then, create the data formatter
        return new ObjectWithAttributesDataFormatter<C>(fo, command.getCliContext());
    }

    protected DataFormatter getDataFormatter(ParsedCommand command, String formatOptions)
        throws FailedCommandException
    {
        // first, create the options
        FormatOptions fo = new FormatOptionsFactory().getFormatOptions(command, PreferencesManager.getProperty(formatOptions)).setGroupByFormat("%[header]header_data").setUseColumns(true).setApplyColumnsAcrossObjects(true);

        // now, create the formatter
        return new DataFormatter(fo);
    }
}
