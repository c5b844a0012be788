/*
 * Synchronizes a project's work area with the database as one server-side command. run first asks
 * the CVM side, through a synchronous SyncCVMCommand, whether this is the first sync. On a first
 * sync the whole project hierarchy is copied into the work area. Otherwise
 * DetectConflictSVMCommand fills the shared svmCompletion with conflicts, and missing files may
 * then be restored and dropped from that list. Both paths end by writing the work area's
 * modification time to the database. The inherited svmCompletion, commandType, databaseAPI and
 * cvmServices fields carry state between these steps, so conflict detection must run before the
 * missing-file pass reads its completion data.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.SyncCVMCommand;
import com.torlavex.cm.svm.types.SyncCommandType;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: SyncSVMCommand.java,30.1.1:java:J#1 %")
public class SyncSVMCommand extends SVMCommand {
    private static final Logger LOGGER = Logger.getLogger(SyncSVMCommand.class.getPackage().getName());
    /**
     * Project taken from the command at construction. It is used for the cache-dir lookup, the CVM
     * sync, the hierarchy copy and the final modification-time update.
     */
    private final ProjectObject project;

    public SyncSVMCommand(Completion completion, SyncCommandType command, ServerRequest serverRequest) {
        super(completion, command, serverRequest);
        project = command.getProject();
    }

    @Override
    protected List<Executor> getExecutors() {
        // Returns a new empty list on every call; all the work is done directly in run.
        return new ArrayList<Executor>();
    }

    @Override
    public void run() {

        // Start time for the profiling message printed after a first-sync copy, so that figure
        // also includes the cache lookup and the CVM sync.
        long startTime = new Date().getTime();
        String cacheTempDir = "";
        try {
            // If this lookup throws, the stack trace is printed and cacheTempDir keeps its initial
            // value; the sync still goes ahead.
            cacheTempDir = databaseAPI.getCacheTempDir(project.getProject(), getServerRequest());
        }   catch (DatabaseAccessException ex) {
                ex.printStackTrace();
        }
        SyncCVMCommand getSyncCVMCommand = new SyncCVMCommand(project, commandType.getDbId(),
                svmCompletion, ((SyncCommandType) commandType).getWorkAreaProperties(), cacheTempDir);
        // Runs the CVM part on the calling thread and waits for its Completion.
        Completion syncTimeCompletion = cvmServices.runSynchronousCVMCommand(getSyncCVMCommand);
        // A failed CVM sync is handed back whole and ends run early, so the work-area modification
        // time is not written and the interrupted flag is not reset.
        if (!syncTimeCompletion.getStatus()) {
            getSVMCompletion().setCompletion(syncTimeCompletion);
            return;
        }

        // Element 0 of the CVM completion data is expected to be a Boolean first-sync flag; a
        // missing or non-Boolean element makes this line throw.
        boolean firstSync = (Boolean)syncTimeCompletion.getCompletionData().get(0);
        if (firstSync) {
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Copy whole hierarchy to work area " + ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath());
            }
            SVMFileSender fileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences());
            // Copy Files From Database
            CopyProjectHierarchy hierarchy = new CopyProjectHierarchy(
                    project,
                    ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath(),
                    commandType.getDbId(),
                    ((SyncCommandType) commandType).getWorkAreaProperties(),
                    true, true, getServerRequest(), databaseAPI,
                    getCVMContext(), fileSender, threadPool,
                    ((SyncCommandType) commandType).getStartProgress(),
                    ((SyncCommandType) commandType).getEndProgress());
            // The copy result is merged into svmCompletion: its errors are added and its status
            // replaces the current one.
            Completion copyHierarchyCompletion = hierarchy.copyHierarchy();
            svmCompletion.addErrors(copyHierarchyCompletion.getErrors());
            svmCompletion.setStatus(copyHierarchyCompletion.getStatus());
            if (SVMImpl.runProfile) {
                long stopTime = new Date().getTime();
                System.out.println("Child copy loop executed in " + (stopTime - startTime) + " ms");
            }
        }
        else {
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Detect conflicts in work area " + ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath());
            }

            // lets detect conflicts
            DetectConflictSVMCommand detectConflictsCommand = new DetectConflictSVMCommand(svmCompletion,
                    (SyncCommandType) commandType, request);
            // Runs on this thread with the same svmCompletion, which afterwards holds the detected
            // WorkAreaConflictInfo list that is read below.
            detectConflictsCommand.run();

            // lets update missing files if requested
            if (((SyncCommandType) commandType).getUpdateMissingFiles()) {

                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.log(Level.FINER, "Update missing files in work area " + ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath());
                }

                // Raw list from conflict detection, replaced at the end by filteredConflicts. For
                // example, conflicts [A missing and restored, B missing but its update failed, C
                // of another type] become [B, C].
                List conflicts = svmCompletion.getCompletionData();
                List filteredConflicts = new ArrayList(conflicts.size());
                filteredConflicts.clear();

                // Restored missing files are left out of the reported conflicts. Missing files
                // whose update failed, and all other conflict types, are kept.
                for (WorkAreaConflictInfo conflict : (List<WorkAreaConflictInfo>) conflicts) {
                    if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST, "Checking work area conflict " + conflict.getWorkAreaConflictString() + " for path " + conflict.getWorkAreaPath());
                    }
                    if (conflict.getWorkAreaConflictType().equals(WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA)) {
                        if (LOGGER.isLoggable(Level.FINEST)) {
                            LOGGER.log(Level.FINEST, "File missing in work area for object " + conflict.getConflictObject().getMemberInfo().getFullname());
                        }
                        // lets actually attempt to retrieve it
                        Completion updateCompletion = new Completion();

                        // Identifies the missing object by project, the conflict object's id and
                        // the conflict's directory entry, as the work-area update needs.
                        ProjectCV projectCV = new ProjectCV(project,
                                conflict.getConflictObject().getMemberInfo().getCmObjectId(),
                                conflict.getDirectoryEntryId());

                        try {
                            UpdateWorkareaFromDatabaseSVMCommand.updateProjectWorkArea(
                                    projectCV,
                                    ((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath(),
                                    commandType.getDbId(), updateCompletion, databaseAPI, getCVMContext(),
                                    ((SyncCommandType) commandType).getWorkAreaProperties(),
                                    commandType.getWorkAreaPreferences(), getServerRequest());
                            // A failed restore adds its errors and keeps the conflict, but
                            // svmCompletion's status is not set to false here.
                            if (!updateCompletion.getStatus()) {
                                svmCompletion.addErrors(updateCompletion.getErrors());
                                filteredConflicts.add(conflict);
                            }
                        }
                        catch (DatabaseAccessException ex) {
                            // A database failure is recorded as an error wrapping an
                            // AutoReconcileException, and the conflict stays in the reported list.
                            svmCompletion.addError(new VMError(
                                    1,
                                    new AutoReconcileException(),
                                    "Could not access database to get work area path for project " + projectCV.getProjectObject().getProjectName()));
                            filteredConflicts.add(conflict);
                        }
                    }
                    else {
                        filteredConflicts.add(conflict);
                    }
                }
                svmCompletion.setCompletionData(filteredConflicts);
            }
        }

        // now update the work area modification time
        VMDate modificationTime = cvmFileService.getWorkAreaModificationTime(project, // Project object
                new File(((SyncCommandType) commandType).getWorkAreaProperties().getWorkAreaPath())); // Top of branch to traverse

        // Runs after either branch, including after a failed first-sync copy, since only the early
        // return above skips it. A database failure here adds an error and marks the whole command
        // failed.
        try {
            // Update modification time in database
            databaseAPI.setWaModifyTime(project, modificationTime, getServerRequest());
        }
        catch (DatabaseAccessException ex) {
            svmCompletion.addError(new VMError(1, ex, "Failed to set modify time for project" + project.getProjectFullName()));
            svmCompletion.setStatus(false);
        }

        // For a command outside a command array, the CVM context's interrupted flag is cleared
        // when run reaches its end; the early return after a failed CVM sync skips this.
        if (!commandType.isInCommandArray()) {
            getCVMContext().setInterupted(false);
        }
    }
}
