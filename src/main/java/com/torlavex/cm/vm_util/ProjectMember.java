/*
 * Decides whether the work-area copy of one project member conflicts with its cached database
 * file, and in symlink mode repairs the work-area link where it can. sync is the entry point. It
 * reads the work-area modification time, hands symlink members to syncSymlinkType and other
 * existing paths to syncExistingFile, and returns at once if either reports a conflict type.
 * Otherwise it asks getOutOfSync, which compares the work-area and cache file times against the
 * last-copy and last-sync times held in syncMemberInfo, and maps that result to a
 * WorkAreaConflictType. A non-null type is wrapped in a WorkAreaConflictInfo, and null means no
 * conflict.
 */
package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ProjectMember.java,23:java:J#2 %")
public class ProjectMember implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Time value 0, used throughout as the marker for a time that is absent or was never recorded,
	 * such as an unset sync time.
	 */
	private static final VMDate NULL_TIME = new VMDate(0);
    private static final Logger LOGGER = Logger.getLogger(ProjectMember.class.getPackage().getName());

    /**
     * Supplies the member's name, type, cache path and cache time; syncMemberInfo supplies the
     * last-copy and last-sync times and the directory entry id put into every reported conflict.
     */
    private ProjectMemberInfo memberInfo;
    private SyncMemberInfo syncMemberInfo;
    private ProjectObject project;

    public ProjectMember(ProjectMemberInfo memberInfo, SyncMemberInfo syncMemberInfo, ProjectObject project) {
        this.memberInfo = memberInfo;
        this.syncMemberInfo = syncMemberInfo;
        this.project = project;
    }

    public ProjectObject getProject() {
        return project;
    }

    public ProjectMemberInfo getMemberInfo() {
        return memberInfo;
    }
    
    public SyncMemberInfo getSyncMemberInfo() {
        return syncMemberInfo;
    }

    /**
     * Returns a new empty list on every call.
     */
    public Collection<ProjectObject> getMembersUsedInOtherProjects() {
        return new ArrayList<ProjectObject>();
    }

    /**
     * Result of getOutOfSync: which side, the database cache file or the work-area file, has moved
     * since the last recorded sync or copy.
     */
    private enum SyncState {
        NONE_CHANGED,
        DATABASE_CHANGED,
        EXTERNAL_CHANGED,
        BOTH_CHANGED
    }

    /**
     * Builds two differences: workAreaTime against timeAtLastCopy gives copyDiff (work-area side),
     * and the cache time against timeAtLastSync gives syncDiff (database side). Any nonzero
     * difference counts, whether the time moved forward or back. strict is unboxed here, so it
     * must not be null. When it is true, the equal-times shortcut is off and the copy-versus-sync
     * gap check applies.
     */
    private SyncState getOutOfSync(VMDate workAreaTime, Boolean strict) {
        boolean timesAreEqual = false;
        VMDate timeAtLastCopy = syncMemberInfo.getServerSyncInfo().getTimeAtLastCopy();
        VMDate timeAtLastSync = syncMemberInfo.getServerSyncInfo().getTimeAtLastSync();
        VMDate cacheFileModifyTime = memberInfo.getCacheFileModifyTime();

        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, memberInfo.getName() + " times for sync: "
                       + "\tWork area time "
                       + (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)).format(workAreaTime)
                       + "\tDatabase time "
                       + (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)).format(cacheFileModifyTime)
                       + "\tSync time "
                       + (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)).format(timeAtLastSync)
                       + "\tCopy time "
                       + (DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG)).format(timeAtLastCopy));
        }

        // Outside strict mode, a work-area time identical to the cache time counts as in sync,
        // whatever the copy and sync times are.
        if (!strict && workAreaTime.equals(cacheFileModifyTime)) {
            timesAreEqual = true;
        }
        if (timesAreEqual) {
            if (timeAtLastSync.equals(NULL_TIME)) {
                // We don't know for sure if the file has changed.
                return (SyncState.NONE_CHANGED);
            }
            return (SyncState.NONE_CHANGED);
        }

        int copyDiff = 0;
        int syncDiff = 0;
        // A work-area time of 0 leaves copyDiff at 0. A present file with no recorded copy time
        // counts as changed.
        if (!workAreaTime.equals(NULL_TIME)) {
            if (timeAtLastCopy.equals(NULL_TIME)) {
                // The work area file exists but no copy time was recorded.
                copyDiff = 1;
            } else {
                copyDiff = workAreaTime.compareTo(timeAtLastCopy);
            }
        }
        // The same rule applies on the database side: no cache time leaves syncDiff at 0, and an
        // unrecorded sync time counts as changed.
        if (!cacheFileModifyTime.equals(NULL_TIME)) {
            if (timeAtLastSync.equals(NULL_TIME)) {
                // The database file exists but timeAtLastSync was never set.
                syncDiff = 1;
            } else {
                syncDiff = cacheFileModifyTime.compareTo(timeAtLastSync);
            }
        }

        // Strict mode only: even when the cache time matches the last sync, a copy made more than
        // the threshold after that sync marks the database side as changed. Example: sync at 1000
        // and copy at 40000 give a gap of 39000, which is above 30000, so syncDiff becomes 1.
        if (strict && syncDiff == 0 && !timeAtLastSync.equals(NULL_TIME) && !timeAtLastCopy.equals(NULL_TIME)) {
            final long threshold = 30000; // 30 seconds
            if (timeAtLastCopy.getTime() - timeAtLastSync.getTime() > threshold) {
                syncDiff = 1;
            }
        }

        // Example: work area 100, copy 100, cache 200, sync 150 gives copyDiff 0 and a positive
        // syncDiff, so DATABASE_CHANGED. A work-area time of 120 would give BOTH_CHANGED.
        if ((copyDiff == 0) && (syncDiff == 0)) {
            return (SyncState.NONE_CHANGED);
        } else if ((syncDiff != 0) && (copyDiff == 0)) {
            return (SyncState.DATABASE_CHANGED);
        } else if ((syncDiff != 0) && (copyDiff != 0)) {
            return (SyncState.BOTH_CHANGED);
        } else if (copyDiff != 0) {
            return (SyncState.EXTERNAL_CHANGED);
        } else if (cacheFileModifyTime.equals(NULL_TIME) && !workAreaTime.equals(NULL_TIME)) {
            return (SyncState.EXTERNAL_CHANGED);
        } else if (workAreaTime.equals(NULL_TIME) && !cacheFileModifyTime.equals(NULL_TIME)) {
            return (SyncState.DATABASE_CHANGED);
        } else {
            LOGGER.log(Level.INFO, "Unable to compare work area file to cache file for '" + memberInfo.getName()
                       + "'");
            return (SyncState.BOTH_CHANGED);
        }
    }

    /**
     * For members of type symlink. An existing link yields a work-area change only when the
     * recorded target is empty, split by whether the member is static; a link with a recorded
     * target yields null. An existing non-link, or a SymlinkException, yields CONFLICT_ERROR. A
     * missing path yields null for an empty target and FILE_MISSING_FROM_WORK_AREA otherwise.
     */
    private WorkAreaConflictType syncSymlinkType(String path) {
        WorkAreaConflictType type = null;
        File fd = new File(path);
        // File.exists follows links, so a link whose target is gone takes the missing-path branch.
        if (fd.exists()) {
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, memberInfo.getName() + " existing symlink");
            }
            try {
                if (VMFileUtils.isLink(fd)) {
                    if (memberInfo.getSymlinkTarget().equals("")) {
                        if (LOGGER.isLoggable(Level.FINER)) {
                            LOGGER.log(Level.FINER, memberInfo.getName() + " symlink to file changed");
                        }
                        if (!memberInfo.isStatic()) {
                            type = WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT;
                        } else {
                            type = WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT;
                        }
                    }
                } else {
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, memberInfo.getName() + " symlink has been replaced by file");
                    }
                    type = WorkAreaConflictType.CONFLICT_ERROR;
                }
            } catch (SymlinkException e) {
                type = WorkAreaConflictType.CONFLICT_ERROR;
            }
        } else {
            // Symlink is removed, only report it if it has a target.
            if (memberInfo.getSymlinkTarget().equals("")) {
                return (null);
            } else {
                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.log(Level.FINER, memberInfo.getName() + " symlink is removed");
                }
                type = WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA;
            }
        }

        return (type);
    }

    /**
     * Called from sync only for an existing path of a non-symlink member, and it may change the
     * work area. It repoints a link to the cache file, removes a stray link to the cache file, or
     * swaps an unchanged real file for such a link. It returns null when nothing needs reporting
     * or the repair worked. SymlinkNotSupportedException goes up to sync, which then reports
     * nothing.
     */
    private WorkAreaConflictType syncExistingFile(File fd, Boolean useSymlink, VMDate workAreaTime, Boolean strict)
            throws SymlinkNotSupportedException {
        WorkAreaConflictType type = null;

        try {
            if (VMFileUtils.isLink(fd)) {
                if (useSymlink) {
                    if (VMFileUtils.isLinkToFile(fd, memberInfo.getCacheFilePath())) {
                        // do nothing in case the link is pointing to the cache file.
                        return (null);
                    }
                    // Otherwise replace the symlink with one to the correct target
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, memberInfo.getName() + " symlink is pointing to wrong target '"
                                   + VMFileUtils.getSymlinkTarget(fd) + "' replace with correct target "
                                   + memberInfo.getCacheFilePath());
                    }
                    // Both steps must succeed. If removal works but creation fails, the link is
                    // gone and CONFLICT_ERROR is reported.
                    if (VMFileUtils.removeSymlink(fd)
                        && VMFileUtils.createSymlink(fd.getPath(), memberInfo.getCacheFilePath().getPath())) {
                        return (null);
                    }
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, memberInfo.getName() + " could not replace cache symlink");
                    }
                    type = WorkAreaConflictType.CONFLICT_ERROR;
                } else {
                    // The non symlink is a symlink in the work area
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, memberInfo.getName() + " symlink has replaced file");
                    }

                    // File.equals compares path names, so a target spelled differently from the
                    // cache path counts as another target even if it resolves to the same file.
                    if ((new File(VMFileUtils.getSymlinkTarget(fd))).equals(memberInfo.getCacheFilePath())) {
                        if (LOGGER.isLoggable(Level.FINER)) {
                            LOGGER.log(Level.FINER, memberInfo.getName()
                                       + " symlink to cache file, delete and mark as missing file");
                        }
                        // A symlink to the cache file can be removed
                        VMFileUtils.removeSymlink(fd);
                        type = WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA;
                    } else {
                        // Symlink to another target, just report it as a conflict.
                        if (LOGGER.isLoggable(Level.FINER)) {
                            LOGGER.log(Level.FINER, memberInfo.getName() + " symlink to file for non symlink type");
                        }
                        type = WorkAreaConflictType.CONFLICT_ERROR;
                    }
                }
            } else if (useSymlink && !memberInfo.canHaveChildren()) {
                // The non symlink is a real file
                SyncState outOfSync = getOutOfSync(workAreaTime, strict);
                // A real file is replaced only when neither side changed. If the delete or the
                // link creation fails, type stays null and sync goes on to its timestamp check.
                if (outOfSync.equals(SyncState.NONE_CHANGED)) {
                    // Delete the real file and replace with symlink
                    if (fd.delete()) {
                        if (VMFileUtils.createSymlink(fd.getPath(), memberInfo.getCacheFilePath().getPath())) {
                            return (null);
                        }
                    }
                }
            }
        } catch (SymlinkException e) {
            type = WorkAreaConflictType.CONFLICT_ERROR;
        }

        return (type);
    }

    /**
     * The Boolean flags are unboxed where they are used, so null raises NullPointerException on
     * those paths. Directories and projects are only tested for existence, and only when
     * checkMissing is set. Other members get a timestamp-based type.
     */
    public WorkAreaConflictInfo sync(String path, Boolean checkMissing, Boolean strict, Boolean useSymlink) {
        WorkAreaConflictType type = null;

        VMDate workAreaTime = VMFile.lastModified(new File(path));

        if (memberInfo.isSymlink()) {
            type = syncSymlinkType(path);
            // A null result here does not end the check; the symlink member falls through to the
            // timestamp comparison below.
            if (type != null) {
                return new WorkAreaConflictInfo(this.project, this, syncMemberInfo.getDirectoryEntryId(), path, type);
            }
        } else {
            File fd = new File(path);
            if (fd.exists()) {
                try {
                    type = syncExistingFile(fd, useSymlink, workAreaTime, strict);
                    // This is read again because syncExistingFile may have deleted the file or
                    // created or removed a link.
                    workAreaTime = VMFile.lastModified(new File(path));
                } catch (SymlinkNotSupportedException e) {
                    // Symlinks are not supported, no conflict reported
                    return (null);
                }
                if (type != null) {
                    return new WorkAreaConflictInfo(this.project, this, syncMemberInfo.getDirectoryEntryId(), path, type);
                }
            }
        }

        if (memberInfo.canHaveChildren()) {
            if (checkMissing) {
                if (!(new File(path)).exists()) {
                    type = WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA;
                }
            }
        } else {
            SyncState outOfSync = getOutOfSync(workAreaTime, strict);
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, memberInfo.getName() + " out of sync: " + outOfSync.name());
            }
            // Members with an empty subpath never get a timestamp-based conflict.
            if (!memberInfo.getSubPath().equals("") && !memberInfo.canHaveChildren()) {
                if (outOfSync.equals(SyncState.DATABASE_CHANGED)) {
                    if (!memberInfo.isStatic()) {
                        type = WorkAreaConflictType.DATABASE_CHANGE_TO_WORKING_OBJECT;
                    } else {
                        type = WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT;
                    }
                } else if (outOfSync.equals(SyncState.EXTERNAL_CHANGED)) {
                    if (!memberInfo.isStatic()) {
                        type = WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT;
                    } else {
                        type = WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT;
                    }
                } else if (outOfSync.equals(SyncState.BOTH_CHANGED)) {
                    type = WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS;
                }

                // With checkMissing set, a work-area time of 0 overrides any timestamp result.
                if (checkMissing) {
                    if (workAreaTime.equals(NULL_TIME)) {
                        type = WorkAreaConflictType.FILE_MISSING_FROM_WORK_AREA;
                    }
                }
            }
        }

        if (type != null) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.log(Level.FINE, memberInfo.getName() + " conflict: " + type.hashCode());
            }
            return new WorkAreaConflictInfo(this.project, this, syncMemberInfo.getDirectoryEntryId(), path, type);
        } else {
            return null;
        }
    }
}
