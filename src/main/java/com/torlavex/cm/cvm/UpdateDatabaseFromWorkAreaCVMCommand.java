/*
 * Copies a work area file back to the cache side when it differs. It finds the project's work area
 * info file under the configured path, checks it belongs to this project and database, and
 * registers the project in ProjectWACache. The project member then compares the local file with
 * the cache, and the file is copied only when a conflict type is reported. Completion data is a
 * long timestamp: the local file's last-modified time on success, or VMDate(0)'s time on every
 * failure, each of which also adds a VMError and sets status false.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;
import com.torlavex.cm.vm_util.exception.WriteProtectionException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: UpdateDatabaseFromWorkAreaCVMCommand.java,26a1:java:J#1 %")
public class UpdateDatabaseFromWorkAreaCVMCommand extends CVMCommand {

    private static final Logger LOGGER = Logger.getLogger(UpdateDatabaseFromWorkAreaCVMCommand.class.getPackage()
            .getName());

    private static final long serialVersionUID = 1L;

    private final WorkAreaProperties waProperties;
    private final ProjectMember projectMember;
    private final SVMFileInfo svmFileInfo;
    /**
     * Path of the member relative to the work area root, joined to the work area path to find the
     * local file.
     */
    private final String subPath;

    public UpdateDatabaseFromWorkAreaCVMCommand(
        ProjectObject project, ProjectMember projectMember, String dbId, String subPath, Completion completion,
        WorkAreaProperties waProperties, SVMFileInfo svmFileInfo
    ) {
        super(project, dbId, completion);
        this.projectMember = projectMember;
        this.subPath = subPath;
        this.svmFileInfo = svmFileInfo;
        this.waProperties = waProperties;
    }

    // ----------------------------------------------------------------------

    @Override
    public void run() {
        // In unit-test mode a trace line is printed here and the compare-and-copy step below is
        // skipped.
        if (CVMImpl.unitTest) {
            System.out.println("Update database from workarea object " + projectMember.getMemberInfo().getFullname() + //$NON-NLS-1$
                    " in project " + project.getProjectFullName()); //$NON-NLS-1$
        }

        //
        // Check that this is the correct project else return
        //

        WorkAreaInfoFile wainfofile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(
                waProperties.getWorkAreaPath(), project.getProjectName());

        // A null or missing info file goes to the final branch and is reported as an inaccessible
        // work area.
        if (wainfofile != null && wainfofile.exists()) {

            if (!wainfofile.checkFile(project, dbId)) {
                // Failure results carry VMDate(0)'s time instead of a file time.
                getCompletion().setCompletionData(new VMDate(0).getTime());
                getCompletion().addError(new VMError(
                        1, new WorkAreaProjectMissmatchException(),
                        "Work area path is not for this project, indicates obsolete work area for project"));   //$NON-NLS-1$
                getCompletion().setStatus(false);
            } else {
                // Registration happens before the file comparison, so it stays in place even if
                // the copy below fails.
                ProjectWACache.getProjectWACache().addProjectToCache(project, wainfofile, dbId);
                // For work area /wa/proj and subPath src/a.c this names /wa/proj/src/a.c.
                File local = new File(waProperties.getWorkAreaPath(), subPath);

                // When the local file is absent, or in unit-test mode, nothing is compared and
                // control goes straight to the timestamp at the end.
                if (local.exists() && !CVMImpl.unitTest) {
                    // compare the work area file with the cache
                    WorkAreaConflictInfo conflictInfo = projectMember.sync(
                            local.getPath(), false, waProperties.getUseCopyTime(),
                            waProperties.getUsingSymbolicLinks());

                    // A conflict requires both a non-null result and a non-null conflict type;
                    // otherwise the cache is left as is and the case is only logged.
                    if (conflictInfo != null && conflictInfo.getWorkAreaConflictType() != null) {
                        // conflict in cache with work area, copy file to cache
                        svmFileInfo.setClientIsWindows(
                                System.getProperty("os.name").indexOf("Windows") != -1); //$NON-NLS-1$ //$NON-NLS-2$
                        // svmFileInfo is flagged as a Windows client when os.name contains
                        // "Windows" before the local file, member info, remote receiver and work
                        // area properties are passed to the copy.
                        try {
                            CVMFileServicesImpl.copyToCacheFile(
                                    local,
                                    svmFileInfo,
                                    projectMember.getMemberInfo(),
                                    CVMImpl.getRemoteReceiver(),
                                    waProperties);
                        } catch (IllegalCharsetNameException e) {
                            // Illegal and unsupported charset names are unchecked exceptions, so
                            // they get their own handlers ahead of the IOException family.
                            getCompletion().addError(new VMError(
                                            1,
                                            new NoWorkAreaException(),
                                            "cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() +  //$NON-NLS-1$
                                            ": Illegal charset exception (" + e.getMessage() + ")"));  //$NON-NLS-1$ //$NON-NLS-2$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        } catch (UnsupportedCharsetException e) {
                            getCompletion().addError(new VMError(
                                            1,
                                            new NoWorkAreaException(),
                                            "cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() +  //$NON-NLS-1$
                                            ": Unsupported charset exception (" + e.getMessage() + ")"));  //$NON-NLS-1$ //$NON-NLS-2$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        } catch (MalformedInputException e) {
                            // Malformed and unmappable input are subclasses of
                            // CharacterCodingException and must be caught before it for their
                            // specific messages to be used.
                            getCompletion().addError(new VMError(
                                            1,
                                            new NoWorkAreaException(),
                                            "cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() +  //$NON-NLS-1$
                                            ": Malformed input exception (" + e.getMessage() + ")"));  //$NON-NLS-1$ //$NON-NLS-2$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        } catch (UnmappableCharacterException e) {
                            getCompletion().addError(new VMError(
                                            1,
                                            new NoWorkAreaException(),
                                            "cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() +  //$NON-NLS-1$
                                            ": Unmappable character exception (" + e.getMessage() + ")"));  //$NON-NLS-1$ //$NON-NLS-2$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        } catch (CharacterCodingException e) {
                            // Catches any remaining character coding failure; it sits ahead of
                            // IOException because it is a subclass of it.
                            getCompletion().addError(new VMError(
                                            1,
                                            new NoWorkAreaException(),
                                            "cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + //$NON-NLS-1$
                                            ": Character encoding exception (" + e.getMessage() + ")"));  //$NON-NLS-1$ //$NON-NLS-2$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        } catch (IOException e) {
                            // Any other IOException gets a generic message naming the member,
                            // without the exception's own text.
                            getCompletion().addError(new VMError(
                                            1, new CacheFilePermissionException(),
                                            "'" + projectMember.getMemberInfo().getName() +  //$NON-NLS-1$
                                            "' was not copied to the database due to IO error."));  //$NON-NLS-1$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        } catch (WriteProtectionException e) {
                            // The WriteProtectionException itself is kept in the VMError rather
                            // than a new exception.
                            getCompletion().addError(new VMError(
                                            1, e,
                                            "'" + projectMember.getMemberInfo().getName() +  //$NON-NLS-1$
                                            "' was not copied to the database because user " +  //$NON-NLS-1$
                                            "does not have 'write' privilege on the object."));  //$NON-NLS-1$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            // Every handler returns, so a failed copy never reaches the success
                            // timestamp below.
                            return;
                        } catch (SymlinkNotSupportedException e) {
                            getCompletion().addError(new VMError(
                                            1, e,
                                            "'" + projectMember.getMemberInfo().getName() +  //$NON-NLS-1$
                                            "' was not copied to the database because the client " +  //$NON-NLS-1$
                            "does not support link based work areas."));  //$NON-NLS-1$
                            getCompletion().setCompletionData(new VMDate(0).getTime());
                            getCompletion().setStatus(false);
                            return;
                        }
                    } else if (LOGGER.isLoggable(Level.FINEST)) {
                        LOGGER.log(Level.FINEST, "Update of cache not done due to no conflict found for object " +  //$NON-NLS-1$
                                projectMember.getMemberInfo().getFullname() + " in project " +  //$NON-NLS-1$
                                project.getProjectFullName());
                    }
                }

                // Reached both after a copy and when no conflict was found; the result is the
                // local file's modification time.
                getCompletion().setCompletionData(VMFile.lastModified(local).getTime());
                getCompletion().setStatus(true);
            }
        } else {
            getCompletion().setCompletionData(new VMDate(0).getTime());
            getCompletion().addError(new VMError(
                    1,
                    new NoWorkAreaException(),
                    "Project " + project.getProjectName() + " has a work area that is not accessible"));//$NON-NLS-1$ //$NON-NLS-2$
            getCompletion().setStatus(false);
        }
    }
}
