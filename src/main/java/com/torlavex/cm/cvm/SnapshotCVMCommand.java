/*
 * Validates a destination before a project is copied there, without copying anything itself.
 * Checks run in order and only the first failure is recorded: in snapshot mode copyPath must not
 * already hold a work area id, copyPath must be writable, and copyPath/projectName must be empty
 * or absent. Status stays true when all checks pass.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WorkAreaInfo;
import com.torlavex.cm.vm_util.exception.CVMExecutionException;

import java.io.File;

@Version("%full_filespec: SnapshotCVMCommand.java,9:java:J#1 %")
public class SnapshotCVMCommand extends CVMCommand {

    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------------------------------
    private final String copyPath;
    private final Boolean isSnapshot;

    // --------------------------------------------------------------------------------
    public SnapshotCVMCommand(
        ProjectObject project, String dbId, Completion completion,
        String copyPath, Boolean isSnapshot)
    {
        super(project, dbId, completion);
        this.copyPath = copyPath;
        this.isSnapshot = isSnapshot;
    }

    /**
     * Treats a missing path as empty and a regular file as not empty; for /out/proj with no entry
     * at all the result is true.
     */
    private Boolean dirIsEmpty(String dirPath) {
        File f = new File(dirPath);
        if (f.exists()) { // there is something at this pathname.
            if (f.isDirectory()) {
                return f.listFiles().length == 0;
            }
            return false;
        }
        return true; // no file => empty dir
    }

    @Override
    public void run() {
        completion.setStatus(true);
        // The emptiness check and all messages use this copyPath/projectName path, while the work
        // area info is read for copyPath itself.
        String fullPath = new File(copyPath, project.getProjectName()).getPath();
        WorkAreaInfo wai = CVMFileServicesImpl.getWorkAreaInfoLocal(copyPath);
        // The existing-work-area check applies only in snapshot mode; otherwise an existing work
        // area at copyPath is accepted if writable and the project folder is empty.
        if (isSnapshot && wai.isIdExists()) {
                completion.addError(new VMError(
                        1, new CVMExecutionException(), 
                        "Invalid root dir path: You cannot use an existing work area\n'" + fullPath + "'")); //$NON-NLS-1$ //$NON-NLS-2$
                completion.setStatus(false);
        } else if (!wai.isWritable()) {
            completion.addError(new VMError(
                    1, new CVMExecutionException(),
                    "Invalid root dir path: must be writable\n'" + fullPath + "'")); //$NON-NLS-1$ //$NON-NLS-2$
            completion.setStatus(false);
        } else if (!dirIsEmpty(fullPath)) {
            completion.addError(new VMError(
                    1, new CVMExecutionException(),
                    "Invalid root dir path: must be empty\n'" + fullPath + "'")); //$NON-NLS-1$ //$NON-NLS-2$
            completion.setStatus(false);
        }
    }

}
