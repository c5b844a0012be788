/*
 * Deletes either one work area member's file or an empty work area directory, and reports the
 * outcome through svmCompletion. run chooses the case from the command object id. A member that is
 * neither the project nor the root directory is looked up in the database and its file path is
 * built from the work area path and its sub-path. If that file exists, deleteFilePath first
 * reconciles the member and then runs a delete command synchronously. A null, zero or project id
 * instead targets the work area directory itself, which is removed only when empty. Elapsed time
 * is printed when profiling is on.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.AutoReconcileCVMCommand;
import com.torlavex.cm.cvm.DeleteCVMCommand;
import com.torlavex.cm.svm.types.DeleteCommandType;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: DeleteSVMCommand.java,27:java:J#1 %")
public class DeleteSVMCommand extends SVMCommand
{
    /**
     * Both values are taken from the command type once, at construction. run and deleteFilePath
     * both read them, so they stay fixed for the life of the command.
     */
    private final ProjectObject project;
    private final CmObjectId projectMemberId;

    public DeleteSVMCommand(Completion svmCompletion, DeleteCommandType commandType, ServerRequest request)
    {
        super(svmCompletion, commandType, request);
        this.project = commandType.getProject();
        this.projectMemberId = commandType.getCommandObjectId();
    }

    /**
     * Returns a new empty list on each call; run does all of this command's work itself.
     */
    protected List<Executor> getExecutors()
    {
        return new ArrayList<Executor>();
    }

    /**
     * Reconciles the member first and deletes only if that succeeds. The result is the delete's
     * completion, or else the failing reconcile or database completion. A member that can have
     * children is reloaded, its tree is built, and AutoReconcileCVMCommand runs synchronously,
     * followed by a binary scan data update. Any other member goes through
     * AutoReconcileSVMCommand.doCVMAutoReconcileOnly.
     */
    private Completion deleteFilePath(String subPath, ProjectCV projectCV, ProjectMember member)
    {
        Completion cvmCompletion = new Completion();
        ProjectMemberTree projectMemberTree;
        Completion fileCompletion;

        if (member.getMemberInfo().canHaveChildren())
        {
            try
            {
                // Reassigning the parameter matters: the freshly loaded member is the one later
                // handed to DeleteCVMCommand.
                member = databaseAPI.getProjectMember(projectCV, getServerRequest());
                projectMemberTree = ProjectMemberTreeFactory.createProjectTree(project, member, getServerRequest(), databaseAPI, cvmFileService, ((DeleteCommandType) commandType).getWorkAreaProperties());
            }
            catch (DatabaseAccessException e)
            {
                // On a database failure this returns at once with an empty list as data and status
                // false, so no reconcile or delete is attempted.
                cvmCompletion.setCompletionData(new ArrayList<CmObjectId>(0));
                cvmCompletion.addError(new VMError(1, e, "Failed to get data from database for project" + project.getProjectFullName()));
                cvmCompletion.setStatus(false);
                return cvmCompletion;
            }
            AutoReconcileCVMCommand cvmCommand = new AutoReconcileCVMCommand(projectCV.getProjectObject(),
                    projectMemberTree,
                    commandType.getDbId(),
                    cvmCompletion,
                    ((DeleteCommandType) commandType).getWorkAreaProperties(),
                    false,
                    null);
            fileCompletion = cvmServices.runSynchronousCVMCommand(cvmCommand);

            try
            {
                // A failure here turns fileCompletion into a CONFLICT_ERROR failure, and that
                // status makes the check below skip the delete.
                databaseAPI.executeSetBinaryScanData(getServerRequest());
            }
            catch (DatabaseAccessException e)
            {
                fileCompletion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
                fileCompletion.addError(new VMError(1, new DatabaseAccessException(), "Unable to update binary scan data for objects."));
                fileCompletion.setStatus(false);
            }
        }
        else
        {
            fileCompletion = AutoReconcileSVMCommand.doCVMAutoReconcileOnly(projectCV,
                    commandType.getDbId(),
                    ((DeleteCommandType) commandType).getWorkAreaProperties(),
                    member,
                    false,
                    getCVMContext(),
                    databaseAPI,
                    getServerRequest(),
                    ((DeleteCommandType) commandType).getWorkAreaProperties().getTranslateFiles(),
                    commandType.getWorkAreaPreferences());
        }

        // The delete runs only when the reconcile (and, for members with children, the scan data
        // update) reported success; otherwise the failing completion is returned as is.
        if (fileCompletion.getStatus())
        {
            Completion deleteCVMCompletion = new Completion();

            DeleteCVMCommand cvmCommand = new DeleteCVMCommand(project,
                    member,
                    commandType.getDbId(),
                    subPath,
                    deleteCVMCompletion,
                    ((DeleteCommandType) commandType).getWorkAreaProperties().getWorkAreaPath(),
                    commandType.getWorkAreaPreferences());
            // fileCompletion is replaced by the delete command's result, so the caller sees the
            // delete's outcome rather than the reconcile's.
            fileCompletion = cvmServices.runSynchronousCVMCommand(cvmCommand);
        }

        return fileCompletion;
    }

    public void run()
    {
        long startTime = new Date().getTime();

        // Built from the directory entry carried by the command type; it is used for all member
        // lookups below.
        ProjectCV projectCV = new ProjectCV(project, projectMemberId, ((DeleteCommandType) commandType).getDirectoryEntry());

        ProjectCV rootDirectory;

        try
        {
            rootDirectory = databaseAPI.getRootDirectory(project, getServerRequest());
        }
        catch (DatabaseAccessException e)
        {
            // Fallback with id 0. The branch test below already rejects a member id of 0, so with
            // this fallback the root directory case can never match.
            rootDirectory = new ProjectCV(project, new CmObjectId(0), new DirectoryEntryId(0));
        }

        // Only the work area branch assigns a real path to this variable.
        String deletePath = "";

        // A member is deleted only for a non-null, nonzero id that differs from the project's own
        // id. An id of 0, a null id, or the project id all fall through to the work area delete.
        if (projectMemberId != null && projectMemberId.getIdNumber() != 0 &&
                projectMemberId.getIdNumber().intValue() != project.getProject().getIdNumber().intValue())
        {
            // This is for work area members that are uncontrolled
            if (projectMemberId.getIdNumber().intValue() == rootDirectory.getCmObject().getIdNumber().intValue())
            {
                // The root directory is reported as deleted without touching any file.
                svmCompletion.setCompletionData(true);
                svmCompletion.setStatus(true);
            }
            else
            {
                String subPath;
                ProjectMember member;

                try
                {
                    // The sub-path and the member are read in separate lookups; if either fails,
                    // the whole command aborts.
                    subPath = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest()).getSubPath();

                    member = databaseAPI.getProjectMember(projectCV, getServerRequest());

                    updateCacheFileOwner(((DeleteCommandType) commandType).getWorkAreaProperties(), member);
                }
                catch (DatabaseAccessException e)
                {
                    e.printStackTrace();
                    svmCompletion.addError(new VMError(
                            1,
                            new AutoReconcileException(),
                            "Unable to delete object " + projectMemberId.getIdNumber() + " from project " + project.getProjectName() + ". Failure to access database information."));
                    // The command returns with status false and sets no completion data.
                    svmCompletion.setStatus(false);
                    return;
                }

                String deleteFilePath = ((DeleteCommandType) commandType).getWorkAreaProperties().getWorkAreaPath();
                // For example, work area "/wa" and sub-path "src/a.c" give "/wa/src/a.c", joined
                // with the platform separator.
                deleteFilePath = new File(deleteFilePath, subPath).getPath();

                File file;
                file = new File(deleteFilePath);

                boolean exists = cvmFileService.fileExists(file);

                // A file that is already absent counts as a successful delete, and deleteFilePath
                // is not called.
                if (!exists)
                {
                    svmCompletion.setCompletionData(true);
                    svmCompletion.setStatus(true);
                }
                else
                {
                    // svmCompletion is replaced by the object deleteFilePath returns, not filled
                    // in from it.
                    svmCompletion = deleteFilePath(subPath, projectCV, member);
                }
            }
        }
        else
        {
            // Delete work area instead; only an empty directory can be deleted.
            deletePath = ((DeleteCommandType) commandType).getWorkAreaProperties().getWorkAreaPath();

            File file;
            file = new File(deletePath);

            // A false result is recorded as an error and used as both the completion data and the
            // status.
            boolean complete = cvmFileService.deleteEmptyDirectory(file);

            if (!complete)
            {
                svmCompletion.addError(new VMError(1, new NoWorkAreaException(), "Work area delete of " + deletePath + " failed. " + "Cannot delete work area if directory contains members."));
            }

            // collect completion data
            svmCompletion.setCompletionData(complete);
            svmCompletion.setStatus(complete);
        }

        // The timing covers the whole run, including the database and file work above.
        if (SVMImpl.runProfile)
        {
            long stopTime = new Date().getTime();
            System.out.println("Delete executed in " + (stopTime - startTime) + " ms");
        }
    }
}
