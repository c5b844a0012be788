/*
 * Finds the work area file path of a project member and returns it as completion data. When no
 * project is given (null or id 0), getLatestModifiedProjectCV picks, among the projects where the
 * member can be synced, the one whose copy of the file was modified most recently, and the work
 * area properties are reloaded for that project. The member is then fetched and, if autosync is
 * set, reconciled, with any errors printed. The path is built from the work area path and the
 * member's sub-path. It is returned only if the file exists; otherwise the data is an empty string
 * and an error is added.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.GetFilePathCommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: GetFilePathCommand.java,21.1.2a:java:J#1 %")
public class GetFilePathCommand extends SVMCommand
{
    /**
     * The logger is named after the package. Every log call below checks the level first, so
     * message strings are only built when that level is enabled.
     */
    private static final Logger LOGGER = Logger.getLogger(GetFilePathCommand.class.getPackage().getName());;
    
    /**
     * Set from the command type at construction. Both the lookup of the latest file and the member
     * lookups use it.
     */
    private final CmObjectId projectMemberId;

    public GetFilePathCommand(Completion svmCompletion, GetFilePathCommandType commandType, ServerRequest request)
    {
        super(svmCompletion, commandType, request);
        this.projectMemberId = commandType.getCommandObjectId();
    }

    protected List<Executor> getExecutors()
    {
        return new ArrayList<Executor>();
    }

    /**
     * Maps each candidate file path to its ProjectCV, asks the file service which path was
     * modified most recently, and returns that path's ProjectCV, or null. Database errors
     * propagate to run. If two projects produce the same path, the later one overwrites the
     * earlier in the map.
     */
    private ProjectCV getLatestModifiedProjectCV() throws DatabaseAccessException
    {
        ProjectCV retVal = null;
        
        // Set up project cvs for project member and the project member's path by project
        HashMap<String, ProjectCV> projectCVbyPath = new HashMap<String, ProjectCV>();
        
        // Set up the project paths by project
        Collection<ProjectObject> projects = databaseAPI.getSyncableMemberProjects(projectMemberId, getServerRequest());
        
        for (ProjectObject project : projects)
        {
            // Get the project path for the file name
            String projectPath = databaseAPI.getProjectPath(project, getServerRequest());
            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, "Setting up project path '" + projectPath + "' for latest modify time check");
            
            // Get the directory entry for the member in the project
            Collection<DirectoryEntryId> dirEntries = databaseAPI.getDirectoryEntries(project, projectMemberId, getServerRequest());
            // Projects without an entry for the member never enter the map, so they can never be
            // chosen.
            if (dirEntries.size() == 0)
                // No directory entry for the member in this project
                continue;
            // Only the first directory entry is used, as in the other commands.
            ProjectCV projectCV = new ProjectCV(project, projectMemberId, (DirectoryEntryId) dirEntries.toArray()[0]);
            
            // Get the project member's path in the project
            ProjectMember projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
            // For example, project path "/p1" and sub-path "src/a.c" give the key "/p1/src/a.c".
            File memberFile = new File(projectPath, projectMember.getMemberInfo().getSubPath());
            
            // Set up the member's project cv by path
            projectCVbyPath.put(memberFile.getPath(), projectCV);
        }
        
        // An empty map skips the file service entirely, and the method returns null.
        if (projectCVbyPath.size() > 0)
        {
            // The list of path is the keys of projectCVbyPath
            HashSet<String> pathSet = new HashSet<String>(projectCVbyPath.keySet());
            
            // Search for the path with latest modified time
            String latestModifiedPath = this.cvmFileService.getLatestModifiedPath(pathSet);
            if (latestModifiedPath != null)
            {
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "Found file path with latest modify time '" + latestModifiedPath + "'");
                // retVal stays null if the returned path is not one of the map's keys.
                retVal = projectCVbyPath.get(latestModifiedPath);
                if (retVal != null && LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Latest modified file is within project '" + retVal.getProjectObject().getProjectFullName() + "'");
            }
        }
        
        if (retVal == null)
        {
            if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "Latest modified file project cv is not.");
            return null; // No file found
        }
        else
        {
            // Look up a directory entry for the project cv if it has none
            if (retVal.getDirectoryEntry() == null)
            {
                Collection<DirectoryEntryId> dirEntries = databaseAPI.getDirectoryEntries(retVal.getProjectObject(), retVal.getCmObject(), getServerRequest());
                if (dirEntries.size() > 0)
                    return new ProjectCV(retVal.getProjectObject(), retVal.getCmObject(), (DirectoryEntryId) dirEntries.toArray()[0]);
            }
            
            return retVal;
        }
    }

    public void run()
    {
        long startTime = new Date().getTime();

        ProjectObject project = commandType.getProject();
        DirectoryEntryId directoryEntry = ((GetFilePathCommandType) commandType).getDirectoryEntry();
        ProjectCV projectCV = new ProjectCV(project, projectMemberId, directoryEntry);
        WorkAreaProperties workAreaProperties = ((GetFilePathCommandType) commandType).getWorkAreaProperties();
                
        // A null project or a project id of 0 both mean no project was chosen, so one is picked by
        // modify time.
        if (project == null || project.getProject().getIdNumber() == 0)
        {
            if (LOGGER.isLoggable(Level.FINEST))
                LOGGER.log(Level.FINEST, "No project specified, find latest modified file path");
            try
            {
                // If this call throws, projectCV is still the one built above from project. That
                // is what the reference comparison in the catch block detects.
                projectCV = getLatestModifiedProjectCV();
                if (projectCV == null)
                {
                    svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "A file with accessible work area could not be found for " + projectMemberId.getIdNumber()));
                    svmCompletion.setStatus(false);
                    svmCompletion.setCompletionData("");
                    return;
                }
                // If only this call throws, projectCV already refers to the chosen project, the
                // check below fails, and the command type's work area properties are kept.
                workAreaProperties = databaseAPI.getWorkAreaProperties(projectCV.getProjectObject(), getServerRequest());
            }
            catch (DatabaseAccessException e)
            {
                e.printStackTrace();
                // If the lookup itself failed, there is no project to go on with.
                if (projectCV.getProjectObject() == project)
                {
                    svmCompletion.addError(new VMError(1, e, "The latest modified project could not be determined"));
                    svmCompletion.setStatus(false);
                    svmCompletion.setCompletionData("");
                    return;
                }
                // If only the work area properties cannot be read, keep those set above
            }
        }
        else if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, "Project specified '" + project.getProjectFullName() + "'");

        ProjectMember member;
        try
        {
            // Uses either the given ProjectCV or the chosen one.
            member = databaseAPI.getProjectMember(projectCV, getServerRequest());

            updateCacheFileOwner(workAreaProperties, member);
        }
        catch (DatabaseAccessException e2)
        {
            // The error names the project when the ProjectCV has one, and the member id otherwise.
            svmCompletion.addError(new VMError(1, e2, "A file with accessible work area could not be found " + (projectCV.getProjectObject() != null ? "in project " + projectCV.getProjectObject().getProjectFullName() : "for " + projectMemberId.getIdNumber())));
            svmCompletion.setStatus(false);
            svmCompletion.setCompletionData("");
            return;
        }

        // A failed reconcile does not stop the command; its errors are printed and the path lookup
        // goes on.
        if (((GetFilePathCommandType) commandType).getAutosync())
        {
            Completion cvmCompletion = AutoReconcileSVMCommand.doCVMAutoReconcile(projectCV,
                    commandType.getDbId(),
                    workAreaProperties,
                    member,
                    false,
                    false,
                    getCVMContext(),
                    databaseAPI,
                    getServerRequest(),
                    workAreaProperties.getTranslateFiles(),
                    null);

            if (!cvmCompletion.getStatus())
            {
                for (VMError error : cvmCompletion.getErrors())
                {
                    databaseAPI.printMessage(1, error.getErrorMessage(), getServerRequest());
                }
            }
        }

        String workAreaPath = workAreaProperties.getWorkAreaPath();

        // For example, work area "/wa" and sub-path "src/a.c" give "/wa/src/a.c".
        File file = new File(workAreaPath, member.getMemberInfo().getSubPath());

        String path = "";

        // Whether the file exists on disk decides the result. When it is missing, path stays
        // empty, an error is added and the status is false.
        if (cvmFileService.fileExists(file))
        {
            path = file.getPath();
            svmCompletion.setStatus(true);
        }
        else
        {
            svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "A file with accessible work area could not be found for " + member.getMemberInfo().getName()));
            svmCompletion.setStatus(false);
        }

        // The completion data is set after profiling on both branches: the found path or an empty
        // string.
        if (SVMImpl.runProfile)
        {
            long stopTime = new Date().getTime();
            System.out.println("Get file path executed in " + (stopTime - startTime) + " ms");
        }

        // collect completion data
        svmCompletion.setCompletionData(path);
    }
}
