/*
 * Marks a directory as a static relative work area by creating a ".static_wa" marker file inside
 * it, and deletes any work area info file found at that exact path once the marker exists. The
 * static helpers add, remove and test the marker and are also called from the sync command. The
 * marker test only succeeds when the directory's parent also resolves to a work area info file.
 * run() rejects an existing unwritable path, then either re-creates a directory that is already
 * static relative (when replacement is requested) or marks one that is not, reporting failures
 * through the shared Completion.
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

@Version("%full_filespec: RelativeStaticWACVMCommand.java,9:java:J#1 %")
public class RelativeStaticWACVMCommand extends CVMCommand {

    private static final long serialVersionUID = 1L;
    
    private static final Logger LOGGER =Logger.getLogger(RelativeStaticWACVMCommand.class.getPackage().getName());

    /**
     * File name whose presence inside a directory is the first condition checked by
     * isStaticRelative.
     */
    private static final String STATIC_MARKER = ".static_wa"; //$NON-NLS-1$

    /**
     * Creates the directory and any missing parents when absent, then the marker; createNewFile
     * just returns false if the marker already exists, so repeated calls are harmless, and an
     * IOException from it goes to the caller.
     */
    protected static void addStaticRelative(File absPath) throws IOException {
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Add static relative marker at " + absPath); //$NON-NLS-1$
        }
        
        if (!absPath.exists()) {
            absPath.mkdirs();
        }
        
        File staticFile = new File(absPath,STATIC_MARKER);
        
        staticFile.createNewFile();

        // The info file is removed only after the marker is confirmed on disk, so a failed marker
        // creation leaves the existing info file in place.
        if (staticFile.exists()) {
            // Looks for an info file at absPath itself, not at its parent as isStaticRelative
            // does.
            WorkAreaInfoFile workAreaInfoFileFromExactPath = WorkAreaInfoFile.getWorkAreaInfoFileFromExactPath(
                    absPath.getPath());

            // remove the work area info file from the static relative path.
            if (workAreaInfoFileFromExactPath != null && workAreaInfoFileFromExactPath.exists()) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "remove ccmwaid file from static relative path " + absPath); //$NON-NLS-1$
                }
                
                workAreaInfoFileFromExactPath.delete();
            }
        }

    }

    /**
     * Does nothing when the path is missing, unreadable or not a directory; the delete result is
     * ignored, so an absent marker is not an error.
     */
    protected static void removeStaticRelative(File absPath) {

        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Remove static relative marker from " + absPath); //$NON-NLS-1$
        }
        
        
        if (absPath.exists() && absPath.canRead() && absPath.isDirectory()) {
            File staticFile = new File(absPath,STATIC_MARKER);
            staticFile.delete();
        }

    }

    /**
     * Needs both the marker inside absPath and a non-null info file for the parent path, e.g.
     * /wa/proj/sub holding .static_wa while /wa/proj has no info file gives false.
     */
    protected static boolean isStaticRelative(File absPath) {
        
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.log(Level.FINEST, "Check if path " + absPath + " is static relative work area"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (absPath.exists() && absPath.canRead() && absPath.isDirectory()) {

            File staticFile = new File(absPath,STATIC_MARKER);
            
            if (staticFile.exists() && WorkAreaInfoFile.getWorkAreaInfoFileFromPath(absPath.getParent()) != null) {

                return true;

            }

        }
        return false;
    }
    
    private final String staticRelativePath;
    private final boolean replaceStaticWorkAreas;

    /**
     * staticRelativePath is used as given to build a File, so a relative value resolves against
     * the process working directory.
     */
    public RelativeStaticWACVMCommand(ProjectObject project, String dbId, Completion completion,
            String staticRelativePath, boolean replaceStaticWorkAreas) {
        super(project, dbId, completion);
        this.staticRelativePath = staticRelativePath;
        this.replaceStaticWorkAreas = replaceStaticWorkAreas;
    }

    @Override
    public void run() {
        
        // Status starts true and only failure branches set it false; a directory that is already
        // static relative with replaceStaticWorkAreas false is left untouched and still reports
        // success.
        completion.setStatus(true);
        File staticWA = new File(staticRelativePath);
        
        // A path that does not exist passes this check, because addStaticRelative creates it.
        if (staticWA.exists() &&  ! staticWA.canWrite()) {
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.log(Level.FINEST, "Invalid root dir path: must be writable\n'" + staticRelativePath + "'"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            completion.addError(new VMError(
                    1, new CVMExecutionException(), 
                    "Invalid root dir path: must be writable\n'" + staticRelativePath + "'")); //$NON-NLS-1$ //$NON-NLS-2$
            completion.setStatus(false);

        } else if (isStaticRelative(staticWA) && replaceStaticWorkAreas ) {
            //Do just replace the static relative
            try {
                // The existing directory is handed to localDeleteAndBackupPath before the marker
                // is re-created, so the marker is written after that call has finished with the
                // directory.
                CVMFileServicesImpl.localDeleteAndBackupPath(staticWA, null);
                addStaticRelative(staticWA);
            } catch (IOException e) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "Failed to replace static relative subproject\n'" + staticRelativePath + "'"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                completion.addError(new VMError(
                        1, new CVMExecutionException(),
                        "Failed to replace static relative subproject\n'" + staticRelativePath + "'")); //$NON-NLS-1$ //$NON-NLS-2$
                completion.setStatus(false);
            }
            
        } else if (!isStaticRelative(staticWA)) {
            // Reached whenever the marker test fails, including a directory that has the marker
            // but no parent work area; the marker is simply created again.
            try {
                addStaticRelative(staticWA);
            } catch (IOException e) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "Failed to create static relative subproject\n'" + staticRelativePath + "'"); //$NON-NLS-1$ //$NON-NLS-2$
                }

                completion.addError(new VMError(
                        1, new CVMExecutionException(),
                        "Failed to create static relative subproject\n'" + staticRelativePath + "'")); //$NON-NLS-1$ //$NON-NLS-2$
                completion.setStatus(false);
            }
        }

    }
}
