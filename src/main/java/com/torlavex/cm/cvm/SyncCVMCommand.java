/*
 * Prepares a client directory to hold a project's work area and registers it in ProjectWACache.
 * The path must be absolute; a missing directory is created, an existing non-directory is refused,
 * and link-based work areas need symlink support and a visible cache location. A first sync
 * creates the work area info file, a later one must find a file matching this project and
 * database. Completion data is a Boolean that is true only when the info file was newly created in
 * a directory that was not static relative, and false in every other case, failures included.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;

import java.io.File;
import java.io.IOException;

@Version("%full_filespec: SyncCVMCommand.java,20:java:J#1 %")
public class SyncCVMCommand extends CVMCommand {

    private static final long serialVersionUID = 1L;

    // --------------------------------------------------------------------------------
    private WorkAreaProperties waProperties;
    private String cacheTempDir;

    // --------------------------------------------------------------------------------
    public SyncCVMCommand(
        ProjectObject project, String dbId, Completion completion,
        WorkAreaProperties wap, String cacheTempDir)
    {
        super(project, dbId, completion);
        waProperties = wap;
        this.cacheTempDir = cacheTempDir;
    }

    @Override
    public void run() {
        // Relative paths are refused before anything on disk is touched.
        File workAreaPath = new File(waProperties.getWorkAreaPath());
        if (!workAreaPath.isAbsolute()) {
            getCompletion().addError(new VMError(
                    1, new CcmException(),
                    "Work area path '" + waProperties.getWorkAreaPath() +  //$NON-NLS-1$
                    "', not absolute. Can't sync work area for project '" + project.getProjectFullName() +  //$NON-NLS-1$
                    "' to this client.")); //$NON-NLS-1$
            getCompletion().setCompletionData(false);
            getCompletion().setStatus(false);
            return;
        }

        if (workAreaPath.exists()) {
            if (!workAreaPath.isDirectory()) {
                getCompletion().addError(new VMError(
                        1, new CcmException(),
                        "Sync can't write to work area path '" + workAreaPath.getPath() +  //$NON-NLS-1$
                        "', not a directory.")); //$NON-NLS-1$
                getCompletion().setCompletionData(false);
                getCompletion().setStatus(false);
                return;
            }
        } else {
            workAreaPath.mkdirs();
        }

        WorkAreaInfoFile wainfofile = new WorkAreaInfoFile(project, workAreaPath.getPath());
        Boolean isStaticWorkArea = false;
        try {
            if (waProperties.getUsingSymbolicLinks()) {
                // Only the parent of cacheTempDir has to exist for the cache to count as visible.
                File cacheTempDirFile = new File(cacheTempDir);
                if (!VMFileUtils.supportsSymlink()) {
                        getCompletion().addError(new VMError(
                                1, new CcmException(),
                                "Client does not support link based work areas")); //$NON-NLS-1$
                        getCompletion().setCompletionData(false);
                        getCompletion().setStatus(false);
                        return;
                    }
                if (!cacheTempDirFile.getParentFile().exists()) {
                    getCompletion().addError(new VMError(
                            1, new CcmException(),
                            "Cache not visible for link based work area")); //$NON-NLS-1$
                    getCompletion().setCompletionData(false);
                    getCompletion().setStatus(false);
                    return;
                }
            }
            // A missing info file means this is the first sync into the directory, so it is
            // created for this project and database.
            if (!wainfofile.exists()) {
                wainfofile.create(project, dbId);

                File rootFile = new File(wainfofile.getRootDirPath());

                // A directory previously marked static relative loses its marker now that it holds
                // its own info file, and the completion data stays false.
                if (RelativeStaticWACVMCommand.isStaticRelative(rootFile)) {
                    RelativeStaticWACVMCommand.removeStaticRelative(rootFile);
                } else {
                    // Prep projects get owner and group write permission on the root directory of
                    // a newly created work area.
                    if (project.isPrep()) {
                        VMFile.setFilePermission(rootFile, VMFilePermission.DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION);
                    }
                    // This true value reaches the completion data only if registration below
                    // succeeds.
                    isStaticWorkArea = true;
                }
            } else if (!wainfofile.checkFile(project, dbId)) {
                // An existing info file that fails checkFile for this project and dbId is treated
                // as an obsolete work area, and nothing is registered.
                getCompletion().addError(new VMError(
                        1, new WorkAreaProjectMissmatchException(),
                        "Work area path is not for this project, indicates obsolete work area for project"));  //$NON-NLS-1$
                getCompletion().setCompletionData(false);
                getCompletion().setStatus(false);
                return;
            }

            // Registration happens only once the info file exists and matches, whether it was just
            // created or already present.
            ProjectWACache.getProjectWACache().addProjectToCache(project, wainfofile, dbId);

            completion.setCompletionData(isStaticWorkArea);
            completion.setStatus(true);
        } catch (IOException e) {
            // IOException from any step inside the try ends the command with the exception message
            // as the error text.
            e.printStackTrace();

            getCompletion().addError(new VMError(
                    1, new CcmException(), e.getMessage()));
            getCompletion().setCompletionData(false);
            completion.setStatus(false);
        }
    }

}
