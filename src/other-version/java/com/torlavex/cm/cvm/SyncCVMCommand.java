/*
 * Prepares a project's work area directory on this client and records it in the shared
 * ProjectWACache. run takes the root directory from the WorkAreaProperties, which must be an
 * absolute path, creates it if missing, and then builds a WorkAreaInfoFile for root/projectName. A
 * missing info file is written fresh; an existing one must match the project and database id, or
 * the sync stops. Each path through run sets the completion status. Completion data is a Boolean
 * for success and most failures, but a WorkAreaConflictType when the id file is corrupt.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.exception.CorruptWorkAreaId;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;

import java.io.File;
import java.io.IOException;

@Version(value="%full_filespec: SyncCVMCommand.java,BJ#23:java:J#1 %")
public class SyncCVMCommand extends CVMCommand {

  private static final long serialVersionUID = 1L;
  private WorkAreaProperties waProperties;
  /**
   * Path whose parent directory must exist for link based work areas; only that parent's existence
   * is checked here.
   */
  private String cacheTempDir;

  public SyncCVMCommand(ProjectObject project, String acc, Completion completionListener,
      WorkAreaProperties waProperties, String cacheTempDir) {
    super(project, acc, completionListener);
    this.waProperties = waProperties;
    this.cacheTempDir = cacheTempDir;
  }

  @Override
  public void run() {
    // Only absolute paths are accepted; a relative path fails before anything is created on disk.
    File rootDir = new File(this.waProperties.getWorkAreaPath());
    if (!rootDir.isAbsolute()) {
      // the work area path is not visible on this client
      getCompletion().addError(
          new VMError(1, new CcmException(),
              "Work area path '" + this.waProperties.getWorkAreaPath()
                  + "', not visible. Can't sync work area for project '" + project.getProjectFullName()
                  + "' to this client."));
      getCompletion().setCompletionData(Boolean.valueOf(false));
      getCompletion().setStatus(false);
      return;
    } else {
      if (rootDir.exists()) {
        if (!rootDir.isDirectory()) {
          getCompletion().addError(
              new VMError(1, new CcmException(), "Sync can't write to work area path '"
                  + rootDir.getPath() + "', not a directory."));
          getCompletion().setCompletionData(Boolean.valueOf(false));
          getCompletion().setStatus(false);
          return;
        }
      } else {
        // The result of mkdirs is not checked. If the directory can't be made, writing the info
        // file below it throws an IOException, which is handled at the end of run.
        rootDir.mkdirs();
      }
    }

    // The info file sits one level below rootDir, in a directory named after the project, so
    // rootDir can hold one subdirectory per project.
    WorkAreaInfoFile waInfoFile = new WorkAreaInfoFile(this.project, rootDir.getPath());
    // Stays false for an existing matching work area, and also for a new one whose directory had a
    // static relative mark.
    Boolean newWorkAreaAdded = false;

    try {
      // Link based work areas need client symlink support and a reachable parent of the cache
      // directory; if either is missing, the sync ends before any info file is written.
      if (this.waProperties.getUsingSymbolicLinks()) {
        File cacheDir = new File(this.cacheTempDir);

        if (!VMFileUtils.supportsSymlink()) {
          getCompletion().addError(
              new VMError(1, new CcmException(),
                  "Client does not support link based work areas"));
          getCompletion().setCompletionData(Boolean.valueOf(false));
          getCompletion().setStatus(false);
          return;
        }
        if (!cacheDir.getParentFile().exists()) {
          getCompletion().addError(
              new VMError(1, new CcmException(), "Cache not visible for link based work area"));
          getCompletion().setCompletionData(Boolean.valueOf(false));
          getCompletion().setStatus(false);
          return;
        }
      }
      // check if work area is new
      if (!waInfoFile.exists()) {
        // create work area root
        waInfoFile.create(this.project, this.dbId);
        // fix permissions
        File rootPath = new File(waInfoFile.getRootDirPath());
        // rootPath is rootDir/projectName. If it already carries the static marker inside an
        // enclosing work area, the new info file turns it into a real work area, so the marker is
        // removed and the work area is not reported as newly added.
        if (RelativeStaticWACVMCommand.isStaticRelative(rootPath)) {
          RelativeStaticWACVMCommand.removeStaticRelative(rootPath);
        } else {
          if (this.project.isPrep()) {
            VMFilePermission permission = VMFilePermission.DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION;
            VMFile.setFilePermission(rootPath, permission);
          }
          // Shared is applied after prep, so a project that is both ends up with its directory
          // writable by all.
          if (this.project.isShared()) {
            VMFilePermission permission = VMFilePermission.DIR_WRITABLE_BY_ALL;
            VMFile.setFilePermission(rootPath, permission);
          }
          newWorkAreaAdded = true;
        }
      } else {
        try {
          // checkFile returns false when the project or database id does not match; the directory
          // is then treated as a work area left over from another project, and the sync stops
          // without changing it.
          if (!waInfoFile.checkFile(this.project, this.dbId)) {
            getCompletion().addError(
                new VMError(1, new WorkAreaProjectMissmatchException(),
                    "Work area path is not for this project, indicates obsolete work area for project"));
            getCompletion().setCompletionData(Boolean.valueOf(false));
            getCompletion().setStatus(false);
            return;
          }
        } catch (CorruptWorkAreaId e) {
          // Unlike the other failures, completion data here is a WorkAreaConflictType rather than
          // a Boolean, so callers must check its type.
          completion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
          completion.addError(new VMError(1, new WorkAreaProjectMissmatchException(),
              "Work area path is not for this project, indicates obsolete work area for project. Work area id corrupt."));
          completion.setStatus(false);
          return;
        }
      }
      // Reached for both new work areas and matching existing ones, so the cache is updated on
      // every successful sync.
      ProjectWACache.getProjectWACache().addProjectToCache(this.project, waInfoFile, this.dbId);
      this.completion.setCompletionData(newWorkAreaAdded);
      this.completion.setStatus(true);
    } catch (IOException e) {
      e.printStackTrace();
      getCompletion().addError(new VMError(1, new CcmException(), e.getMessage()));
      getCompletion().setCompletionData(Boolean.valueOf(false));
      this.completion.setStatus(false);
    }
  }
}
