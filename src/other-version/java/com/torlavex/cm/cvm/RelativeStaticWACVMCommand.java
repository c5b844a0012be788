/*
 * Marks a directory as a static relative work area by putting an empty ".static_wa" marker file in
 * it, and can also test for or remove that mark. run checks the configured path first: an existing
 * path that can't be written fails the completion. A path that is already marked is deleted
 * through CVMFileServicesImpl and marked again, but only when replacement is requested; an
 * unmarked path is created if needed and then marked. A marked path with replacement off is left
 * alone and reports success. Each failure adds a VMError to the completion and sets its status to
 * false.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.CVMExecutionException;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version(value="%full_filespec: RelativeStaticWACVMCommand.java,13:java:J#1 %")
public class RelativeStaticWACVMCommand extends CVMCommand {

  private static final long serialVersionUID = 1L;
  private static final Logger LOGGER = Logger.getLogger(RelativeStaticWACVMCommand.class.getPackage().getName());

  /**
   * Name of the marker file; isStaticRelative looks only at whether this file exists in a
   * directory, never at its content.
   */
  protected static final String STATIC_MARKER = ".static_wa";
  private final String staticRelativePath;
  private final boolean replaceStaticWorkAreas;

  /**
   * Creates the directory if it is absent, then the marker. If creating the marker throws
   * IOException, it waits half a second, recreates the directory if it has gone, and tries once
   * more; a second failure goes to the caller. A marker that already exists is not an error,
   * because createNewFile just returns false.
   */
  protected static void addStaticRelative(File path) throws IOException {
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Add static relative marker at " + path);
    }
    if (!path.exists()) {
      path.mkdirs();
    }
    File marker = new File(path, STATIC_MARKER);
    try {
      marker.createNewFile();
    } catch (IOException e) {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "Create marker throws IOException (" + e.getMessage() + "), sleep and retry for path "
            + path);
      }
      // wait and try again
      try {
        Thread.sleep(500);
      } catch (InterruptedException e1) { // ignore
      }
      if (!path.exists()) {
        path.mkdirs();
      }
      marker.createNewFile();
    }

    if (marker.exists()) {
      // a static relative path must not hold a work area info file, remove it
      WorkAreaInfoFile waInfoFile = WorkAreaInfoFile.getWorkAreaInfoFileFromExactPath(path.getPath());
      if ((waInfoFile != null) && (waInfoFile.exists())) {
        if (LOGGER.isLoggable(Level.FINEST)) {
          LOGGER.log(Level.FINEST, "remove ccmwaid file from static relative path " + path);
        }
        waInfoFile.delete();
      }
    }

  }

  /**
   * Deletes only the marker and leaves the directory and its other files in place; does nothing
   * when the path is missing, unreadable or not a directory.
   */
  protected static void removeStaticRelative(File path) {
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Remove static relative marker from " + path);
    }
    if (path.exists() && path.canRead() && path.isDirectory()) {
      File marker = new File(path, STATIC_MARKER);
      marker.delete();
    }
  }

  /**
   * True only when the marker exists and getWorkAreaInfoFileFromPath finds an info file in the
   * parent directory or a higher ancestor. A marker with no enclosing work area above it does not
   * count.
   */
  protected static boolean isStaticRelative(File path) {
    if (LOGGER.isLoggable(Level.FINEST)) {
      LOGGER.log(Level.FINEST, "Check if path " + path + " is static relative work area");
    }
    if (path.exists() && path.canRead() && path.isDirectory()) {
      File marker = new File(path, STATIC_MARKER);
      if (marker.exists()) {
        WorkAreaInfoFile parentFile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(path.getParent());
        // must be a relative project
        if (parentFile != null) {
          return true;
        }
      }
    }
    return false;
  }

  public RelativeStaticWACVMCommand(ProjectObject project, String acc, Completion completionListener,
      String staticRelativePath, boolean replaceStaticWorkAreas) {
    super(project, acc, completionListener);
    this.staticRelativePath = staticRelativePath;
    this.replaceStaticWorkAreas = replaceStaticWorkAreas;
  }

  @Override
  public void run() {
    // Status starts as success, so a path that is already marked, with replacement off, ends with
    // no error and status true.
    completion.setStatus(true);
    File path = new File(this.staticRelativePath);

    // A path that does not exist passes this check, because addStaticRelative creates it later.
    if (path.exists() && !path.canWrite()) {
      if (LOGGER.isLoggable(Level.FINEST)) {
        LOGGER.log(Level.FINEST, "Invalid root dir path: must be writable\n'" + this.staticRelativePath + "'");
      }
      completion.addError(new VMError(1, new CVMExecutionException(),
          "Invalid root dir path: must be writable\n'" + this.staticRelativePath + "'"));
      completion.setStatus(false);
    } else if (isStaticRelative(path) && this.replaceStaticWorkAreas) {
      try {
        // The directory is handed to localDeleteAndBackupPath before the marker is written again;
        // addStaticRelative recreates the directory if the call has removed it.
        CVMFileServicesImpl.localDeleteAndBackupPath(path, null);
        addStaticRelative(path);
      } catch (IOException e) {
        if (LOGGER.isLoggable(Level.FINEST)) {
          LOGGER.log(Level.FINEST, "Failed to replace static relative subproject\n'" + this.staticRelativePath
              + "' (" + e.getMessage() + ")");
        }
        completion.addError(new VMError(1, new CVMExecutionException(),
            "Failed to replace static relative subproject\n'" + this.staticRelativePath + "' (" + e.getMessage() + ")"));
        completion.setStatus(false);
      }
    } else if (!isStaticRelative(path)) {
      try {
        addStaticRelative(path);
      } catch (IOException e) {
        if (LOGGER.isLoggable(Level.FINEST)) {
          LOGGER.log(Level.FINEST, "Failed to create static relative subproject\n'" + this.staticRelativePath + "' ("
              + e.getMessage() + ")");
        }
        completion.addError(new VMError(1, new CVMExecutionException(),
            "Failed to create static relative subproject\n'" + this.staticRelativePath + "' (" + e.getMessage() + ")"));
        completion.setStatus(false);
      }
    }
  }
}
