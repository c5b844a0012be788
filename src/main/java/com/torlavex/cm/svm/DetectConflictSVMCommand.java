/*
 * Detects work area conflicts for one project member. It builds the member's tree and runs
 * DetectConflictCVMCommand synchronously, then copies the command's data and status into
 * svmCompletion. When the command type's progress range is non-empty, it posts progress messages
 * and registers a per-file progress share under the CVM identifier, and removes that registration
 * after the CVM command returns. A member with no directory entry in the project yields an empty
 * list and leaves the status unset. Database failures give an empty list, an error and status
 * false.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.DetectConflictCVMCommand;
import com.torlavex.cm.svm.types.SyncCommandType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * This command detects work area conflicts for a project member.
 */
@Version("%full_filespec: DetectConflictSVMCommand.java,17:java:J#1 %")
public class DetectConflictSVMCommand extends SVMCommand
{

    /**
     * Taken from the command type at construction and used for every lookup in run.
     */
    private CmObjectId projectMemberId;

    public DetectConflictSVMCommand(Completion svmCompletion, SyncCommandType commandType, ServerRequest request)
    {
        super(svmCompletion, commandType, request);
        projectMemberId = commandType.getCommandObjectId();
    }

    protected List<Executor> getExecutors()
    {
        return new ArrayList<Executor>();
    }

    public void run()
    {
        ProjectCV projectCV;
        ProjectMember projectMember;

        Completion cvmCompletion;
        ProjectObject project = commandType.getProject();
        int startProgress;
        int endProgress;

        long startTime = new Date().getTime();

        startProgress = ((SyncCommandType) commandType).getStartProgress();
        endProgress = ((SyncCommandType) commandType).getEndProgress();

        // Progress is reported only when the range is non-empty, for example start 20 and end 60.
        // The same test guards the registration and removal below.
        if (endProgress > startProgress)
        {
            databaseAPI.addProgress("Fetching work area data", ((SyncCommandType) commandType).getStartProgress(), request);
        }

        Collection<DirectoryEntryId> dirEntryIds;
        try
        {
            // If this lookup fails, the result is an empty list, an error and status false, and
            // the command returns.
            dirEntryIds = databaseAPI.getDirectoryEntries(project, projectMemberId, getServerRequest());
        }
        catch (DatabaseAccessException e)
        {
            List<Object> conflictFiles = new ArrayList<Object>(0);
            svmCompletion.setCompletionData(conflictFiles);
            svmCompletion.addError(new VMError(1, e, "Failed to get data from database for project" + project.getProjectFullName()));
            svmCompletion.setStatus(false);
            return;
        }

        if (!dirEntryIds.isEmpty())
        {
            // Only the first entry in the collection's iteration order is used; any further
            // entries are ignored.
            DirectoryEntryId dirEntryId = (DirectoryEntryId) dirEntryIds.toArray()[0];
            projectCV = new ProjectCV(project, projectMemberId, dirEntryId);

            ProjectMemberTree projectMemberTree;
            try
            {
                projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
                // Runs before the tree is built. A failure here or in tree building takes the same
                // empty-list error path as above.
                updateCacheFileOwner(((SyncCommandType) commandType).getWorkAreaProperties(), projectMember);

                projectMemberTree = ProjectMemberTreeFactory.createProjectTree(project, projectMember, getServerRequest(), databaseAPI, cvmFileService, ((SyncCommandType) commandType).getWorkAreaProperties());
            }
            catch (DatabaseAccessException e)
            {
                List<Object> conflictFiles = new ArrayList<Object>(0);
                svmCompletion.setCompletionData(conflictFiles);
                svmCompletion.addError(new VMError(1, e, "Failed to get data from database for project" + project.getProjectFullName()));
                svmCompletion.setStatus(false);
                return;
            }

            String indexCacheIdentifier = getCVMContext().getCVMIdentifier();
            float progressPerFile = 0;

            if (startProgress < endProgress)
            {
                // The message is posted 10 above the start of the range.
                databaseAPI.addProgress("Checking work area conflicts", ((SyncCommandType) commandType).getStartProgress() + 10, request);

                int totalMemberCount;
                if (!((SyncCommandType) commandType).getRecurse())
                {
                    // Without recursion the count is the member's direct children; with recursion
                    // it is the number of directories in the subtree.
                    totalMemberCount = projectMemberTree.getChildrenToMember(projectMember).size();
                }
                else
                {
                    totalMemberCount = projectMemberTree.getDirectoriesInSubTree(projectMember);
                }

                // For example, 5 children with the uncontrolled check enabled give a count of 10,
                // since the work area is also scanned.
                if (((SyncCommandType) commandType).getCheckUncontrolled()) // will require scanning work area
                    totalMemberCount *= 2;

                // A member with nothing to count still gets a count of 1, so the progress
                // requester never receives zero.
                if (totalMemberCount == 0)
                    totalMemberCount = 1;

                // progressPerFile stays 0 when no progress range applies.
                progressPerFile = SVMProgressUpdater.setProgressRequester(indexCacheIdentifier, startProgress, endProgress, totalMemberCount, getServerRequest());
            }

            // svmCompletion is passed to the CVM command, and the completion returned from the run
            // is then copied back into it.
            DetectConflictCVMCommand command = new DetectConflictCVMCommand(
                    project,
                    commandType.getDbId(),
                    svmCompletion,
                    ((SyncCommandType) commandType).getWorkAreaProperties(),
                    projectMember,
                    projectMemberTree,
                    ((SyncCommandType) commandType).getRecurse(),
                    ((SyncCommandType) commandType).getCheckUncontrolled(),
                    ((SyncCommandType) commandType).getCheckMissing(),
                    ((SyncCommandType) commandType).getIgnoreFiles(),
                    ((SyncCommandType) commandType).getVersionDelimiter(),
                    true,
                    indexCacheIdentifier,
                    progressPerFile);

            cvmCompletion = cvmServices.runSynchronousCVMCommand(command);

            // if we updated the progress, remove ourselves
            if (startProgress < endProgress)
                SVMProgressUpdater.removeProgressRequester(indexCacheIdentifier);

            if (SVMImpl.runProfile)
            {
                long stopTime = new Date().getTime();
                System.out.println("Detect Conflict executed in " + (stopTime - startTime) + " ms");
            }

            // The CVM services are notified that the command has finished before its results are
            // copied over.
            cvmServices.notifyAllDone(command);

            svmCompletion.setCompletionData(cvmCompletion.getCompletionData());
            svmCompletion.setStatus(cvmCompletion.getStatus());
        }
        else
        {
            // With no directory entry, the command gives an empty list and does not set a status.
            List<Object> conflictFiles = new ArrayList<Object>(0);
            svmCompletion.setCompletionData(conflictFiles);
        }

        // The interrupt flag is cleared only for a stand-alone command. Both the found and
        // not-found paths reach this step; the early error returns do not.
        if (!commandType.isInCommandArray())
            getCVMContext().setInterupted(false);
    }

}
