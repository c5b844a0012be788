/*
 * Readies a work area location before a database object is written into it, and sets only the
 * completion status. It checks the project's work area info file exists and matches this project
 * and database, registers the project in ProjectWACache, and creates the work area root when
 * subPath is empty. Shared projects need the target to be writable. For link-based work areas on
 * clients with symlink support, an existing non-directory entry at the target is deleted.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;

import java.io.File;

@Version("%full_filespec: UpdateWorkAreaFromDatabaseCVMCommand.java,16:java:J#1 %")
public class UpdateWorkAreaFromDatabaseCVMCommand extends CVMCommand {

    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------------------------------
    private final String waPath;
    private final CmObjectId object;
    private final String subPath;
    private final WorkAreaProperties waProperties;

    // --------------------------------------------------------------------------------
    public UpdateWorkAreaFromDatabaseCVMCommand(
        ProjectObject project, CmObjectId object, String dbId, String subPath,
        Completion completion, String waPath, WorkAreaProperties waProperties)
    {
        super(project, dbId, completion);
        this.waPath = waPath;
        this.object = object;
        this.subPath = subPath;
        this.waProperties = waProperties;
    }

    // ----------------------------------------------------------------------
    @Override
    public void run() {
        // In unit-test mode only a trace line is printed; the checks below still run.
        if (CVMImpl.unitTest) {
            System.out.println("Update database from workarea object " + object.getIdNumber() + //$NON-NLS-1$
                    " in project " + project.getProjectFullName()); //$NON-NLS-1$
        }

        WorkAreaInfoFile wainfofile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(waPath, project.getProjectName());

        if (wainfofile != null && wainfofile.exists()) {
            if (!wainfofile.checkFile(project, dbId)) {
                getCompletion().addError(new VMError(
                        1, new WorkAreaProjectMissmatchException(),
                        "Work area path is not for this project, indicates obsolete work area for project"));   //$NON-NLS-1$
                getCompletion().setStatus(false);
            } else {
                ProjectWACache.getProjectWACache().addProjectToCache(project, wainfofile, dbId);
                File local = new File(waPath, subPath);
                // Only the work area root (empty subPath) is created here; missing deeper paths
                // are left as they are.
                if (!local.exists() && subPath.equals("")) { //$NON-NLS-1$
                    local.mkdirs();
                }
                //
                // Check permission before proceeding. This test is only
                // done for objects within a shared project.
                //
                if (project.isShared() && !local.canWrite()) {
                    // For a shared project a missing target also fails, since canWrite is false
                    // for a path that does not exist, e.g. subPath src/a.c not yet on disk; no
                    // error is added, only the status.
                    getCompletion().setStatus(false);

                } else {
                    // waProperties may be null, in which case nothing is deleted; directories are
                    // never deleted here.
                    if (waProperties != null && waProperties.getUsingSymbolicLinks() &&
                            VMFileUtils.supportsSymlink() &&
                            local.exists() && !local.isDirectory())
                    {
                        local.delete();
                    }
                    getCompletion().setStatus(true);

                }
            }
        } else {
            // Reached when no info file is found or it does not exist; status is false with a
            // NoWorkAreaException error.
            getCompletion().addError(new VMError(
                    1,
                    new NoWorkAreaException(),
                    "Project " + project.getProjectName() + " has a work area that is not accessible"));//$NON-NLS-1$ //$NON-NLS-2$
            getCompletion().setStatus(false);
        }
    }

}
