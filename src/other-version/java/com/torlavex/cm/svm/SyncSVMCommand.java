package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.SyncCVMCommand;
import com.torlavex.cm.svm.types.SyncCommandType;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.IllegalTimeException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: SyncSVMCommand.java,36:java:J#1 %")
public class SyncSVMCommand extends SVMCommand {

    private final ProjectObject project;
    
    private static final Logger LOGGER = Logger.getLogger(SyncSVMCommand.class.getPackage().getName());

    public SyncSVMCommand(Completion completion, SyncCommandType commandType, ServerRequest request) {
        super(completion, commandType, request);
        project = commandType.getProject();
    }

    @Override
    protected List<Executor> getExecutors() {
        // Sync and copy is a special case, we run normally the sync first then WHEN IF the differences are computed to be
        // identical, then and only then do we run a copy hierarchy command. Thus we need to have the copy hierarchy to
        // be part of the sync command.
        return new ArrayList<Executor>();
    }

	@Override
    public void run() {
        if (!Environment.isOSWindows() && ((SyncCommandType) commandType).getWorkAreaProperties().getUsingSymbolicLinks()) {
            // Test if the user exist or not
            String user = getCVMContext().getCVMUser();
            try {
                // This will probably not work when server and client is on
                // different machines
                // Throws IOException if user does not exist
                VMFileUtils.getUser(user);
            } catch (IOException e) {
                // user does not exist, give up
                svmCompletion.addError(new VMError(1, new AutoReconcileException(), "User '"+user+"' does not have UNIX account on the server machine."));
                svmCompletion.setStatus(false);
                return;
            }
        }

        long start = new Date().getTime();

        String cacheTempDir = "";
        try {
            cacheTempDir = databaseAPI.getCacheTempDir(project.getProject(), getServerRequest());
        } catch (DatabaseAccessException e) {
            e.printStackTrace();
        }

        SyncCVMCommand syncCommand = new SyncCVMCommand(project, commandType.getDbId(), svmCompletion, ((SyncCommandType) commandType).getWorkAreaProperties(),
                cacheTempDir);
        Completion completion = cvmServices.runSynchronousCVMCommand(syncCommand);

        if (!completion.getStatus()) {
            getSVMCompletion().setCompletion(completion);
            return;
        } else if (((Boolean) completion.getCompletionData().get(0)).booleanValue() == true) {
            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, "Copy whole hierarchy to work area " + ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath());
            // Differences computed in the sync test identical, copy over the
            // entire sub-tree.
            // Create file sender
            SVMFileSender fileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences(), commandType.isCacheServerEnabled());

            // Copy...
            CopyProjectHierarchy copyHirearchy = new CopyProjectHierarchy(
                    project,
                    ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath(),
                    commandType.getDbId(),
                    ((SyncCommandType) commandType).getWorkAreaProperties(),
                    true,
                    commandType.getWorkAreaPreferences().useStaticWa(),
                    getServerRequest(),
                    databaseAPI,
                    getCVMContext(),
                    fileSender,
                    threadPool,
                    ((SyncCommandType) commandType).getStartProgress(),
                    ((SyncCommandType) commandType).getEndProgress());
            Completion butlerCompletion = copyHirearchy.copyHierarchy();
            svmCompletion.addErrors(butlerCompletion.getErrors());
            svmCompletion.setStatus(butlerCompletion.getStatus());

            if (SVMImpl.runProfile) {
                long stop = new Date().getTime();
                System.out.println("Child copy loop executed in " + (stop - start) + " ms");
            }
        }
        else {
            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, "Detect conflicts in work area " + ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath());
            // Differences computed in the sync test NOT identical,
            // detect conflicts in the work area.
            DetectConflictSVMCommand detectConflictsCommand = new DetectConflictSVMCommand(svmCompletion, (SyncCommandType) commandType, request);
            detectConflictsCommand.run();

            // Update missing files ?
            if (((SyncCommandType) commandType).getUpdateMissingFiles()) {
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "Update missing files in work area " + ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath());
                // Update missing directories may have added missing PMFiles
                // This will be detected in the detect conflicts phase ( we
                // should update)
                // missing files in the work area
                @SuppressWarnings("unchecked")
                // HACK we know that list is correct
                List<WorkAreaConflictInfo> waConflicts = (List) svmCompletion.getCompletionData();
                // This list will contain all the conflicts that can't be
                // recovered
                List<WorkAreaConflictInfo> unrecoveredList = new ArrayList<WorkAreaConflictInfo>(waConflicts.size());
                unrecoveredList.clear();

                for (WorkAreaConflictInfo info : waConflicts) {
                    if (LOGGER.isLoggable(Level.FINEST))
                        LOGGER.log(Level.FINEST, "Checking work area conflict " + info.getWorkAreaConflictString() + " for path " + info.getWorkAreaPath());

                    if (info.getWorkAreaConflictType().equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) {
                        if (LOGGER.isLoggable(Level.FINEST))
                            LOGGER.log(Level.FINEST, "File missing in work area for object " + info.getConflictObject().getMemberInfo().getFullname());

                        // Update the work area using the up-to-date version of
                        // the project where the
                        // file is added
                        Completion currentCompletion = new Completion();
                        ProjectCV projectCV = new ProjectCV(project, info.getConflictObject().getMemberInfo().getCmObjectId(),
                                info.getDirectoryEntryId());
                        try {
                                UpdateWorkareaFromDatabaseSVMCommand.updateProjectWorkArea(projectCV, ((SyncCommandType) commandType).getWorkAreaProperties()
                                        .getWorkAreaPath(), commandType.getDbId(), currentCompletion, databaseAPI, getCVMContext(), ((SyncCommandType) commandType)
                                        .getWorkAreaProperties(), commandType.getWorkAreaPreferences(), getServerRequest());
                                if (!currentCompletion.getStatus()) {
                                    svmCompletion.addErrors(currentCompletion.getErrors());
                                    unrecoveredList.add(info);
                                }
                        } catch (DatabaseAccessException e) {
                            // Could not access the database
                            svmCompletion.addError(new VMError(1, new AutoReconcileException(), "Could not access database to get work area path for project " + projectCV.getProjectObject().getProjectName()));
                            unrecoveredList.add(info);
                        }
                    } else {
                        unrecoveredList.add(info);
                    }
                }
                // We put the conflicts that were not recovered in the
                // completionData list, its up to the client to re-synchronize
                svmCompletion.setCompletionData(unrecoveredList);
            }
        }
        
        // Update modify time of local machine in the database
        VMDate modifyTime = cvmFileService.getWorkAreaModificationTime(project, new File(((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath()));
        
        try {
            databaseAPI.setWaModifyTime(project, modifyTime, getServerRequest());
        } catch (DatabaseAccessException e) {
            svmCompletion.addError(new VMError(1, e, "Failed to set modify time for project " + project.getProjectFullName()));
            svmCompletion.setStatus(false);
        } catch (IllegalTimeException e) {
            svmCompletion.addError(new VMError(1, e, "Failed to set modify time for project " + project.getProjectFullName() + ". Illegal timestamp specified."));
            svmCompletion.setStatus(false);
        }

        if (!commandType.isInCommandArray()) {
            getCVMContext().setInterupted(false);
        }
    }
}
