/*
 * Takes a snapshot of a project in two stages, a server-side stage and then a copy to a local
 * path. When the command is a snapshot, it first runs a snapshot CVM command. Otherwise, if static
 * work areas are preferred, it runs a relative static work area command; if not, it returns at
 * once with success. When that server step succeeds, the project hierarchy is copied to the local
 * path. Errors from the copy are merged into the shared completion object.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.RelativeStaticWACVMCommand;
import com.torlavex.cm.cvm.SnapshotCVMCommand;
import com.torlavex.cm.svm.types.SnapshotCommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version( "%full_filespec: SnapshotSVMCommand.java,18:java:J#1 %")
public class SnapshotSVMCommand extends SVMCommand {
    
    /**
     * Set once in the constructor from the command type and passed only to the relative static
     * work area command.
     */
    private final boolean replaceStaticWorkAreas;

    public SnapshotSVMCommand(Completion svmCompletion, SnapshotCommandType commandType, ServerRequest request) {
        super(svmCompletion, commandType, request);
        replaceStaticWorkAreas = commandType.getReplaceStaticWorkAreas();
    }

    @Override
    protected List<Executor> getExecutors() {
        // Returns a new empty list on each call; run does its work through synchronous CVM
        // commands and the hierarchy copy instead.
        return new ArrayList<Executor>();
    }

    @Override
    public void run() {
        long start = new Date().getTime();
        // Starting at true lets the early return below report success without touching any
        // completion.
        svmCompletion.setStatus(true); // assume success
        ProjectObject project = commandType.getProject();
        String localPath = ((SnapshotCommandType) this.commandType).getCopyPath();
        Completion completion;

        // Save static definition
        if (((SnapshotCommandType) commandType).getIsSnapshot()) { 
            SnapshotCVMCommand cvmCommand = new SnapshotCVMCommand(project, commandType.getDbId(), svmCompletion, localPath, ((SnapshotCommandType) commandType).getIsSnapshot());
            completion = cvmServices.runSynchronousCVMCommand(cvmCommand);
        } else {
            if (commandType.getWorkAreaPreferences().useStaticWa()) {
                // Nests the work area under the project name, e.g. copy path "/tmp/snap" and
                // project "proj" give "/tmp/snap/proj".
                String localPath2 = new File(localPath, project.getProjectName()).getPath();
                RelativeStaticWACVMCommand relStatWACmd = new RelativeStaticWACVMCommand(project, commandType.getDbId(), svmCompletion, localPath2, replaceStaticWorkAreas);
                completion = cvmServices.runSynchronousCVMCommand(relStatWACmd);
            } else {
                // nothing to do
                svmCompletion.setStatus(true);
                return;
            }
        }
        // Stored before the status check so a failed server step still reaches the caller even
        // though no copy follows.
        svmCompletion.setCompletion(completion);
        if (completion.getStatus()) {
            // Copy files to local machine now that static definition is saved
            // to server.
            commandType.getWorkAreaPreferences().setMakeProductsModifiable(false);
            SVMFileSender fileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences(), commandType.isCacheServerEnabled());
            WorkAreaProperties workAreaProperties = ((SnapshotCommandType) commandType).getWorkAreaProperties();
            workAreaProperties.setUsingSymbolicLinks(false);
            // copy...
            CopyProjectHierarchy copyHierarchy = new CopyProjectHierarchy(project, localPath, 
                commandType.getDbId(), workAreaProperties,
                false, false, getServerRequest(), databaseAPI, getCVMContext(), fileSender,
                threadPool, ((SnapshotCommandType) commandType).getStartProgress(), 
                ((SnapshotCommandType) commandType).getEndProgress()); 
            Completion compl = copyHierarchy.copyHierarchy();
            // Stops at the first error whose data is not a ReadProtectionException and clears the
            // status; this loop never sets it back to true.
            for (VMError error : compl.getErrors()) {
                Object errorObj = error.getErrorData();
                if (!(errorObj instanceof ReadProtectionException)) {
                    compl.setStatus(false);
                    break;
                }
            }
            // All errors are passed on, read-protection ones included, even when they leave the
            // status unchanged.
            svmCompletion.addErrors(compl.getErrors());
            svmCompletion.setStatus(compl.getStatus());
        }
        if (SVMImpl.runProfile) {
            long stop = new Date().getTime();
            System.out.println("Snapshot project executed in " + (stop - start) + " ms");
        }
        if (!commandType.isInCommandArray()) {
            // The interrupted flag is cleared only when this command runs outside a command array.
            getCVMContext().setInterupted(false);
        }
    }

}
