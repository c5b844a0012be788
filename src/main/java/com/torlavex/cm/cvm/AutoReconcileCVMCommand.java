/*
 * Reconciles work-area files with their cached copies, either for one project member or for every
 * member of a member tree. run first checks that the work area's info file exists and matches the
 * project and database id, then registers the project in the shared work-area cache, then calls
 * reconcileMember for each member. reconcileMember syncs the file against the member. On a
 * conflict it either copies the work-area file into the cache or, when the cache may not be
 * updated, may back the file up to a waste basket. Status, errors and the conflict type found come
 * back through the inherited completion field.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WasteBasket;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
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
import java.text.DateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: AutoReconcileCVMCommand.java,39a1:java:J#1 %")
public class AutoReconcileCVMCommand extends CVMCommand {
    private static final long serialVersionUID = 1L;
    /**
     * Named after the package rather than the class, so the level set on the package logger
     * controls this command's FINER output.
     */
    private static final Logger LOGGER = Logger.getLogger(AutoReconcileCVMCommand.class.getPackage().getName());
    private final WorkAreaProperties workAreaProperties;
    private final ProjectMember projectMember;
    /**
     * When true, a conflicting file is copied to the cache even if its conflict type is not
     * cache-updateable. It is unboxed in reconcileMember whenever a conflict is found, so it must
     * be non-null then.
     */
    private final Boolean forceUpdate;
    private SVMFileInfo svmFileInfo;
    /**
     * May be null, in which case no waste-basket backup is ever made.
     */
    private final WorkAreaPreferences workAreaPref;
    /**
     * Non-null selects the tree branch in run; the single-member constructor sets it to null.
     */
    private final ProjectMemberTree projectTree;

    /**
     * Builds a command for one member. svmfi must be non-null, because run calls
     * setClientIsWindows on it before reconciling.
     */
    public AutoReconcileCVMCommand(ProjectObject project,
                                   ProjectMember projectMember,
                                   String id,
                                   Completion completion,
                                   WorkAreaProperties workAreaProperties,
                                   Boolean updateOverChanges,
                                   SVMFileInfo svmfi,
                                   WorkAreaPreferences wap) {
        super(project, id, completion);

        this.projectMember = projectMember;
        this.workAreaProperties = workAreaProperties;
        this.forceUpdate = updateOverChanges;
        this.svmFileInfo = svmfi;
        this.workAreaPref = wap;
        this.projectTree = null;
    }

    /**
     * Builds a command for all members of projectTree. run creates a fresh SVMFileInfo for each
     * member, so none is taken here.
     */
    public AutoReconcileCVMCommand(ProjectObject project,
                                   ProjectMemberTree projectTree,
                                   String id,
                                   Completion completion,
                                   WorkAreaProperties workAreaProperties,
                                   Boolean updateOverChanges,
                                   WorkAreaPreferences wap) {
        super(project, id, completion);

        this.projectTree = projectTree;
        this.workAreaProperties = workAreaProperties;
        this.forceUpdate = updateOverChanges;
        this.svmFileInfo = null;
        this.workAreaPref = wap;
        this.projectMember = null;
    }

    /**
     * Returns a new Completion. Its status is false only when the owner cannot be updated or the
     * copy to the cache throws. Its data is CONFLICT_ERROR for the owner failure, the conflict
     * type for a conflict, and null when no conflict was found or the path is a directory.
     */
    private Completion reconcileMember(ProjectMember member, SVMFileInfo svmFileInfo) {
        Completion rtc = new Completion();

        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.log(Level.FINER, "Auto reconcile object " + member.getMemberInfo().getName() + " in project " + project.getProjectFullName());

        /**
         * If the member is not a shared project member we do not need to do anything since the client will always have write
         * permissions.
         *
         * For shared project members, the client might not have write permission to the cached file if it's a replicated server. If this
         * is the case we need to change ownership to the current user.
         *
         * If the file has been modified we also need to update the modified time for correct auto-reconcile.
         */
        File workAreaFile = new File(workAreaProperties.getWorkAreaPath(), member.getMemberInfo().getSubPath());

        // Read before any owner change, so the same time can be written back at the end of the
        // ownership branch.
        VMDate modTime = new VMDate(VMFile.lastModified(workAreaFile));
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "file modyfy time for " + workAreaFile.getPath() + " is "
                    + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)
                                .format(modTime));
        }

        // All five conditions must hold: a shared project, an existing but non-writable file, a
        // writable member permission, and the member owned by the running user. An unshared
        // project, for example, skips this block even for a read-only file.
        if (project.isShared() && workAreaFile.exists() && !workAreaFile.canWrite()
                    && member.getMemberInfo().getFilePermission().isWritable()
                    && member.getMemberInfo().getOwner().equals(System.getProperty("user.name"))) {

            /**
             * check if the owner can be changed, i.e if the user has write permission for the parent directory
             */
            if (!workAreaFile.getParentFile().canWrite()) {
                // Returns before sync is reached, with CONFLICT_ERROR as the data and status
                // false.
                rtc.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
                rtc.addError(new VMError(1, new WriteProtectionException(),
                    "Unable to update owner of " + member.getMemberInfo().getName() + "\nCheck file permissions and disk space."));
                rtc.setStatus(false);
                return rtc;
            }
            VMFileUtils.changeOwnerToCurrent(workAreaFile);
            // Writes back the time read before the owner change, so the later sync sees the file's
            // earlier modification time.
            VMFile.setLastModified(workAreaFile, modTime);
        }

        // Directories are never synced. They end here with status true and no conflict data, after
        // the ownership step has run.
        if (workAreaFile.isDirectory()) {
            rtc.setCompletionData(null);
            rtc.setStatus(true);
            return rtc;
        }

        // A null result is treated as no conflict. The copy-time and symbolic-link flags come from
        // the work-area properties.
        WorkAreaConflictInfo ci = member.sync(workAreaFile.getPath(), true,
            workAreaProperties.getUseCopyTime(), workAreaProperties.getUsingSymbolicLinks());

        WorkAreaConflictType ct;

        if (ci != null) {
            // A conflict was found
            ct = ci.getWorkAreaConflictType();

            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, "Detected conflict for file " + workAreaFile + " conflict type number: " + ct.hashCode());

            // Example: a conflict type that isCacheUpdateableConflictType rejects still allows the
            // copy when forceUpdate is true. With forceUpdate false, only cache-updateable types
            // allow it.
            boolean allow_cache_update = WorkAreaConflictInfo.isCacheUpdateableConflictType(ct) || forceUpdate;

            // Both user-modifiability and the permission above are required. If either fails, the
            // else branch may back the file up instead.
            if (member.getMemberInfo().isModifiableByUser() && allow_cache_update) {
                // It is OK to update the cache file with changes from the work area
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "Copy file " + workAreaFile + " to cache " + svmFileInfo.getFilePath());

                // Symlink members are not copied; they fall through to report the conflict type
                // with status true.
                if (!member.getMemberInfo().isSymlink()) {
                    try {
                        // Each failure below adds one error, records the conflict type and returns
                        // status false. MalformedInputException and UnmappableCharacterException
                        // are CharacterCodingExceptions, which are IOExceptions, so their catches
                        // must come before those two. The charset-name exceptions are unchecked.
                        CVMFileServicesImpl.copyToCacheFile(workAreaFile, svmFileInfo, member.getMemberInfo(), CVMImpl.getRemoteReceiver(),
                            workAreaProperties);
                    } catch (IllegalCharsetNameException ice) {
                        rtc.addError(new VMError(1, new NoWorkAreaException(),
                            "cp/rcp() translation failed for object " + member.getMemberInfo().getFullname()
                                    + ": Illegal charset exception (" + ice.getMessage() + ")"));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (UnsupportedCharsetException uce) {
                        rtc.addError(new VMError(1, new NoWorkAreaException(),
                            "cp/rcp() translation failed for object " + member.getMemberInfo().getFullname()
                                    + ": Unsupported charset exception (" + uce.getMessage() + ")"));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (MalformedInputException mie) {
                        rtc.addError(new VMError(1, new NoWorkAreaException(),
                            "cp/rcp() translation failed for object " + member.getMemberInfo().getFullname()
                                    + ": Malformed input exception (" + mie.getMessage() + ")"));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (UnmappableCharacterException uce) {
                        rtc.addError(new VMError(1, new NoWorkAreaException(),
                            "cp/rcp() translation failed for object " + member.getMemberInfo().getFullname()
                                    + ": Unmappable character exception (" + uce.getMessage() + ")"));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (CharacterCodingException cce) {
                        rtc.addError(new VMError(1, new NoWorkAreaException(),
                            "cp/rcp() translation failed for object " + member.getMemberInfo().getFullname()
                                    + ": Character encoding exception (" + cce.getMessage() + ")"));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (IOException ioe) {
                        // Any other IOException is reported with a new
                        // CacheFilePermissionException as the error's exception; only the
                        // IOException's message is kept.
                        rtc.addError(new VMError(1, new CacheFilePermissionException(),
                            "'" + member.getMemberInfo().getName() + "' was not copied to the database due to IO error. "
                                    + "(" + ioe.getMessage() + ")"));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (WriteProtectionException wpe)
                    {
                        // Here the caught exception itself goes into the error, unlike the charset
                        // cases, which wrap a new NoWorkAreaException.
                        rtc.addError(new VMError(
                                1,
                                wpe,
                                new StringBuilder().append("'")
                                                   .append(member.getMemberInfo().getName())
                                                   .append("' was not copied to the database because user ")
                                                   .append("does not have 'write' privilege on the object.")
                                                   .toString()));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    } catch (SymlinkNotSupportedException sre) {
                        rtc.addError(new VMError(
                                1,
                                sre,
                                new StringBuilder().append("'")
                                                   .append(member.getMemberInfo().getName())
                                                   .append("' was not copied to the database because the client ")
                                                   .append("does not support link based work areas.")
                                                   .toString()));
                        rtc.setCompletionData(ct);
                        rtc.setStatus(false);
                        return rtc;
                    }
                }
            } else {
                // No update of cache file.
                if (!WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(ct)) {
                    // Move work area file to wastebasket
                    if ((workAreaPref != null) && workAreaPref.isWorkAreaWasteBasketEnabled()) {
                        if (LOGGER.isLoggable(Level.FINER))
                            LOGGER.log(Level.FINER, "Store file " + workAreaFile + " in wastebasket");
                        // The backup is stored under the file's name alone, without its subpath,
                        // in the configured waste-basket location.
                        new WasteBasket(workAreaPref.getWorkAreaWasteBasketLocation()).makeBackup(workAreaFile.getName(), workAreaFile);
                    }
                }
            }
            // Report the conflict type found
            rtc.setCompletionData(ct);
        } else
            rtc.setCompletionData(null); // No conflict was found.

        // Reached after a copy, a skipped copy, a backup or no conflict; all of these count as
        // success.
        rtc.setStatus(true);

        return rtc;
    }

    /**
     * Start the WA reconcile command
     */
    @Override
    public void run() {
        // rtc starts as the completion object given to the constructor, so the early failures and
        // the tree branch record into that same object.
        Completion rtc = completion;

        // Looked up by work-area path and project name. A null result or a missing file stops the
        // whole reconcile before any member is touched.
        WorkAreaInfoFile waif = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(workAreaProperties.getWorkAreaPath(), project.getProjectName());
        if ((waif == null) || !waif.exists()) {
            rtc.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
            rtc.addError(new VMError(1, new NoWorkAreaException(),
                "Project " + project.getProjectName() + " has a work area that is not accessible"));
            rtc.setStatus(false);
            this.completion = rtc;
            return;
        }
        // waif made from work area
        // check if waif matches the project
        if (!waif.checkFile(project, dbId)) {
            rtc.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
            rtc.addError(new VMError(1,
                new WorkAreaProjectMissmatchException(),
                "Work area path is not for this project, indicates obsolete work area for project"));
            rtc.setStatus(false);
            this.completion = rtc;
            return;
        }

        // Registration happens only after both checks pass and before any member is reconciled.
        ProjectWACache wrkCach = ProjectWACache.getProjectWACache();
        wrkCach.addProjectToCache(project, waif, dbId);

        if (projectTree != null) {
            Collection<ProjectMember> members = projectTree.getMembers();

            Iterator<ProjectMember> iter = members.iterator();
            while (iter.hasNext()) {
                ProjectMember member = iter.next();
                // SVMFileInfo, clientIsWindows = false, changeMode=true, Object to replicate
                HashMap replicateSet = new HashMap();
                // A fresh SVMFileInfo with its own empty replicate map is built for each member,
                // so no file state carries over between members.
                SVMFileInfo svmFileInfo = new SVMFileInfo(member.getMemberInfo(), workAreaProperties.getTranslateFiles(), true, replicateSet);
                // Windows is detected by os.name containing "Windows": "Windows 10" gives true,
                // "Linux" gives false.
                svmFileInfo.setClientIsWindows(System.getProperty("os.name")
                                                      .indexOf("Windows") != -1);
                // A failing member does not stop the loop. Its errors and failed status stay on
                // the tree's completion; the completion data is the last member's.
                Completion memberRtc = reconcileMember(member, svmFileInfo);
                rtc.addErrors(memberRtc.getErrors());
                // The status is combined with AND. Starting from true, members returning true,
                // false, true give true, false, false.
                rtc.setStatus(rtc.getStatus() && memberRtc.getStatus());
                rtc.setCompletionData(memberRtc.getCompletionData());
            }

        } else {
            // Uses the file info given to the single-member constructor, with the same os.name
            // test as the tree branch.
            svmFileInfo.setClientIsWindows(System.getProperty("os.name")
                                                  .indexOf("Windows") != -1);
            // rtc is replaced by reconcileMember's new Completion, so the result must be read from
            // the completion field after run, not from the object passed in.
            rtc = reconcileMember(projectMember, svmFileInfo);
        }

        /*
         * keep the completion of the reconciled member, or of the whole tree
         */
        this.completion = rtc;

        return;
    }
}
