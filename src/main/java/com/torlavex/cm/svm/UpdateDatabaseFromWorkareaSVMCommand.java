/*
 * Pushes one project member's work area content back into the database. run loads the member. A
 * symlink has its target read from the work area and stored. A regular file goes through
 * updateFile, which fixes the cache file's ownership, runs an UpdateDatabaseFromWorkAreaCVMCommand
 * synchronously, records the new sync times and then refreshes other visible work areas. Each path
 * through run ends by copying one local Completion into svmCompletion; on early failures its data
 * is the time of a zero VMDate.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.UpdateDatabaseFromWorkAreaCVMCommand;
import com.torlavex.cm.svm.types.UpdateDBFromWACommandType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: UpdateDatabaseFromWorkareaSVMCommand.java,34:java:J#1 %")
public class UpdateDatabaseFromWorkareaSVMCommand extends SVMCommand {
    /**
     * Member object id taken from the command; it also keys the keyword-mapping and symlink-target
     * database calls.
     */
    private CmObjectId projectMemberId = null;

    public UpdateDatabaseFromWorkareaSVMCommand(Completion svmCompletion, UpdateDBFromWACommandType commandType,
            ServerRequest serverRequest) {
        super(svmCompletion, commandType, serverRequest);
        projectMemberId = commandType.getCommandObjectId();
    }

    @Override
    protected List<Executor> getExecutors() {
        return new ArrayList<Executor>();
    }

    /**
     * Returns the Completion describing the file transfer. A DatabaseAccessException from its
     * database calls propagates to run, which reports it.
     */
    private Completion updateFile(ProjectObject project, ProjectCV projectCV, ProjectMember projectMember) throws DatabaseAccessException {
        Completion updateDBCompletion = new Completion();

        Map keywordMapping;
        // Keyword mappings are fetched only when the member's expand-keywords limit is nonzero;
        // otherwise an empty map is passed and no lookup is made.
        if (projectMember.getMemberInfo().getExpandKeywordsLimit() != 0) {
            keywordMapping = databaseAPI.getKeywordMapping(projectMemberId, getServerRequest());
        }   else{
                keywordMapping = new HashMap<String, String>();
        }

        VMFilePermission perm = projectMember.getMemberInfo().getFilePermission();
        // The file must be writable by its owner when transferring it to the database.
        perm.setOwnerWritable(true);
        SVMFileInfo fileInfo;
        fileInfo = new SVMFileInfo(projectMember.getMemberInfo(), projectMember.getMemberInfo().getCacheFilePath().getPath(),
                perm, ((UpdateDBFromWACommandType)commandType).getWorkAreaProperties().getTranslateFiles(),
                true, keywordMapping, "");
        // If cache file ownership cannot be changed, the CVM transfer is skipped and the result
        // fails, with a zero-time data value.
        if (!SVMImpl.updateCacheFileOwner(cvmFileService,
                ((UpdateDBFromWACommandType)commandType).getWorkAreaProperties(), projectMember.getMemberInfo())) {

            updateDBCompletion.setCompletionData(Long.valueOf(new VMDate(0).getTime()));
            updateDBCompletion.addError(new VMError(1,
                    new CacheFilePermissionException(), "Unable to change cache file permissions for object " +
                    projectMember.getMemberInfo().getFullname()));
            updateDBCompletion.setStatus(false);
        }
        else{
            UpdateDatabaseFromWorkAreaCVMCommand getUpdateDBCVMCommand = new UpdateDatabaseFromWorkAreaCVMCommand(project, projectMember, commandType.getDbId(),
                    projectMember.getMemberInfo().getSubPath(), svmCompletion, ((UpdateDBFromWACommandType)commandType).getWorkAreaProperties(), fileInfo);
            // Replaces the local Completion with the CVM command's result.
            // executeSetBinaryScanData then runs whether or not the transfer succeeded.
            updateDBCompletion = cvmServices.runSynchronousCVMCommand(getUpdateDBCVMCommand);
            databaseAPI.executeSetBinaryScanData(getServerRequest());

            if (updateDBCompletion.getStatus()) {
                // On success, element 0 of the CVM data is the update time as a Long. It is
                // stored, together with the cache file's modify time, as the object's sync times.
                VMDate getUpdateTime = new VMDate((Long)updateDBCompletion.getCompletionData().get(0));
                if (!databaseAPI.setObjectTimes(projectCV, getUpdateTime,
                        projectMember.getMemberInfo().getCacheFileModifyTime(), getServerRequest())) {
                    updateDBCompletion.addError(new VMError(1,
                            new DatabaseAccessException(), "Failed to update sync times for object " +
                            projectMember.getMemberInfo().getFullname()));
                    updateDBCompletion.setStatus(false);
                }
            }
            // Ownership is set again after the transfer through the inherited
            // updateCacheFileOwner; a false result fails the update even if the transfer worked.
            if (!updateCacheFileOwner(((UpdateDBFromWACommandType)commandType).getWorkAreaProperties(),
                    projectMember)) {
                updateDBCompletion.addError(new VMError(1,
                        new DatabaseAccessException(),
                        "Failed to update cache file owner for object " + projectMember.getMemberInfo().getFullname()));
                updateDBCompletion.setStatus(false);
            }
        }
        // Other work areas are refreshed only when every step above succeeded; they report into
        // svmCompletion, not into the returned Completion.
        if (updateDBCompletion.getStatus()) {
            UpdateWorkareaFromDatabaseSVMCommand.updateVisibleWorkAreas(projectCV,
                    commandType.getDbId(), svmCompletion, databaseAPI, getCVMContext(),
                    commandType.getWorkAreaPreferences(), getServerRequest());
        }
        return updateDBCompletion;
    }

    @Override
    public void run() {
        ProjectObject project = commandType.getProject();
        // The directory entry comes from the command, while the member id was stored at
        // construction.
        ProjectCV projectCV = new ProjectCV(project, projectMemberId,
                ((UpdateDBFromWACommandType)commandType).getDirectoryEntry());
        long startTime = new Date().getTime();

        ProjectMember projectMember;
        Completion updateDBCompletion = new Completion();
        try {
            projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
            // Its result is not checked here; for regular files, updateFile calls
            // SVMImpl.updateCacheFileOwner again before transferring.
            updateCacheFileOwner(((UpdateDBFromWACommandType)commandType).getWorkAreaProperties(),
                    projectMember);

            // Symlinks are not transferred as content. The link's target is read from its path in
            // the work area and saved for the member, and the status is whether that save
            // succeeded.
            if (projectMember.getMemberInfo().isSymlink()) {
                // handle symlink
                File file = new File(
                        ((UpdateDBFromWACommandType)commandType).getWorkAreaProperties().getWorkAreaPath(),
                        projectMember.getMemberInfo().getSubPath());
                try {
                    String targetPath = cvmFileService.getSymlinkTarget(file.getPath());
                    boolean success = databaseAPI.setSymlinkTarget(projectMemberId, targetPath, getServerRequest());
                    updateDBCompletion.setStatus(success);
                }
                catch (SymlinkException ex) {
                    updateDBCompletion.setCompletionData(Long.valueOf(new VMDate(0).getTime()));
                    updateDBCompletion.addError(new VMError(1, ex, "Failed to access symlink target for object " + projectMember.getMemberInfo().getFullname()));
                    updateDBCompletion.setStatus(false);
                }
                catch (SymlinkNotSupportedException snse) {
                    // Both symlink failures leave the same zero-time data and an error; this one's
                    // message also says the client does not support symlinks.
                    updateDBCompletion.setCompletionData(Long.valueOf(new VMDate(0).getTime()));
                    updateDBCompletion.addError(new VMError(1, snse, "Failed to access symlink target for object " + projectMember.getMemberInfo().getFullname() + ", client does not support symlinks"));
                    updateDBCompletion.setStatus(false);
                }
            }
            else{
                updateDBCompletion = updateFile(project, projectCV, projectMember);
            }
        }   catch (DatabaseAccessException ex) {
                // Reached from a failed member lookup, a failed symlink-target save or any
                // database error raised inside updateFile.
                updateDBCompletion.setCompletionData(Long.valueOf(new VMDate(0).getTime()));
                updateDBCompletion.addError(new VMError(1, ex, "Failed to get crucial data from database for project " + project.getProjectFullName()));
                updateDBCompletion.setStatus(false);
        }

        if (SVMImpl.runProfile) {
            long stopTime = new Date().getTime();
            System.out.println("UpdateDatabase executed in " + (stopTime-startTime) + " ms");
        }

        // Hands the single local result to svmCompletion on each path.
        svmCompletion.setCompletion(updateDBCompletion);
    }

}
