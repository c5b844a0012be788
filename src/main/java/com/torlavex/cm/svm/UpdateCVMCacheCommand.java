/*
 * Refreshes the CVM-side cache for one project member. run reads the member's directory entries,
 * project member and member tree from the database. It then hands the tree and the command's work
 * area path to an UpdateCVMCacheCVMCommand run synchronously, and copies that command's data and
 * status into svmCompletion. A database failure ends the command before any CVM work.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.UpdateCVMCacheCVMCommand;
import com.torlavex.cm.svm.types.UpdateCVMCacheCommandType;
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

@Version("%full_filespec: UpdateCVMCacheCommand.java,6:java:J#1 %")
public class UpdateCVMCacheCommand extends SVMCommand {
    /**
     * Object id of the member whose cache is refreshed, set once from the command.
     */
    private CmObjectId projectMemberId = null;

    public UpdateCVMCacheCommand(Completion svmCompletion, UpdateCVMCacheCommandType commandType,
            ServerRequest serverRequest) {
        super(svmCompletion, commandType, serverRequest);
        projectMemberId = commandType.getCommandObjectId();
    }

    @Override
    protected List<Executor> getExecutors() {
        return new ArrayList<Executor>();
    }

    @Override
    public void run() {
        ProjectObject project = commandType.getProject();

        long startTime = new Date().getTime();
        ProjectMemberTree tree = null;
        Collection directoryEntries;
        try {
            directoryEntries = databaseAPI.getDirectoryEntries(project, projectMemberId, getServerRequest());

            DirectoryEntryId entryId = null;
            // Only the first entry in the collection's iteration order is used. With no entries,
            // entryId stays null and the ProjectCV is built with a null entry.
            if (directoryEntries.size() > 0) {
                entryId = (DirectoryEntryId) directoryEntries.toArray()[0];
            }

            ProjectCV projectCV = new ProjectCV(project, projectMemberId, entryId);
            ProjectMember projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());

            tree = ProjectMemberTreeFactory.createProjectTree(project, projectMember, getServerRequest(), databaseAPI);
        }   catch (DatabaseAccessException ex) {
                // A database failure in any of the three lookups ends run here with status false,
                // so no CVM command runs.
                this.svmCompletion.addError(new VMError(1, ex, "Failed to get data from database for project" + project.getProjectFullName()));
                this.svmCompletion.setStatus(false);
                return;
        }

        UpdateCVMCacheCVMCommand getUpdateCVMCacheCVMCommand = new UpdateCVMCacheCVMCommand(project, commandType.getDbId(),
                svmCompletion, ((UpdateCVMCacheCommandType) commandType).getWAPath(), tree);
        Completion updateCacheCompletion = cvmServices.runSynchronousCVMCommand(getUpdateCVMCacheCVMCommand);
        if (SVMImpl.runProfile) {
            long stopTime = new Date().getTime();
            System.out.println("Detect Conflict executed in " + (stopTime - startTime) + " ms");
        }
        // Called after the synchronous run returns, whatever its status.
        cvmServices.notifyAllDone(getUpdateCVMCacheCVMCommand);
        // Only data and status are copied over; errors from updateCacheCompletion are not added to
        // svmCompletion.
        svmCompletion.setCompletionData(updateCacheCompletion.getCompletionData());
        svmCompletion.setStatus(updateCacheCompletion.getStatus());
    }

}
