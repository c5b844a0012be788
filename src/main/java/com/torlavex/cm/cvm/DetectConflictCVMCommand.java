/*
 * Detects differences between a project's members and the files in its local work area and returns
 * them as WorkAreaConflictInfo entries in the completion data. run walks the member tree from the
 * start member through checkForConflicts. That walk syncs each controlled member, links project
 * members to their own work areas as symlinks, and can reset file owners and permissions. When
 * uncontrolled checking is on, getUncontrolledConflictsInHierarchy then walks the disk, reporting
 * paths that match no member, the work area info file or an ignore pattern. Compiled ignore
 * patterns live in static fields shared by all instances, and a synchronized counter throttles
 * progress updates sent through CVMImpl.getRemoteSVM().
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CVMProjectAndRelativePath;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectInfo;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

// CHECKSTYLE:OFF
// CHECKSTYLE:OFF
@Version("%full_filespec: DetectConflictCVMCommand.java,30.2.1a2:java:J#1 %")
public class DetectConflictCVMCommand extends CVMCommand
{
    private static final long    serialVersionUID = 1L;


    /**
     * Compiled ignore patterns, reused by every instance while the same ignore string is passed
     * in, and rebuilt in place when it changes.
     */
    private static Collection<Pattern> regexPattern;
    /**
     * The ignore string that regexPattern was last built from; compared with equals to decide
     * whether the cached list can be reused.
     */
    private static String savedIgnoreFiles;

    private final ProjectMemberTree projectTree;
    private final WorkAreaProperties workAreaProperties;
    private final ProjectMember startMember;
    private final Boolean recurse;
    private final Boolean checkUncontrolled;
    private final Boolean checkMissing;
    private final String ignoreFiles;
    private final Boolean updateFilePermissions;
    private final String versionDelimiter;
    private final String progressIdentifier;
    /**
     * Number of calculateProgress calls between progress updates; zero or less turns updates off.
     */
    private final float increment;
    /**
     * Calls since the last update; only changed inside the synchronized calculateProgress.
     */
    private int numberOfDone;

    public DetectConflictCVMCommand(final ProjectObject project, final String dbId, final Completion completion,
            final WorkAreaProperties workAreaProperties, final ProjectMember startMember, final ProjectMemberTree projectTree,
            final boolean recurse, final boolean checkUncontrolled, final boolean checkMissing,
            final String ignoreFiles, final String versionDelimiter, final Boolean updateFilePermissions, final String progressIdentifier, final float increment)
    {
        super(project, dbId, completion);
        this.startMember = startMember;
        this.workAreaProperties = workAreaProperties;
        this.projectTree = projectTree;
        this.recurse = recurse;
        this.checkUncontrolled = checkUncontrolled;
        this.checkMissing = checkMissing;
        this.ignoreFiles = ignoreFiles;
        this.versionDelimiter = versionDelimiter;
        this.updateFilePermissions = updateFilePermissions;
        this.progressIdentifier = progressIdentifier;
        this.increment = increment;
        this.numberOfDone = 0;
    }

    /**
     * Counts calls and sends one progress update each time the count reaches increment, then
     * restarts at zero. Because the comparison is against a float, increment 2.5 sends an update
     * on every third call, when numberOfDone reaches 3.
     */
    private synchronized void calculateProgress(final String description)
    {
        if (increment > 0)
        {
            numberOfDone++;
            if (numberOfDone >= increment)
            {
                numberOfDone = 0;
                CVMImpl.getRemoteSVM().updateProgress(progressIdentifier, description);
            }
        }
    }

    // paths in the work area that don't belong to the members
    private Collection<File> getUncontrolledConflictsInHierarchy(final File startPath, final Integer startProjectId,
            final boolean recurse, final Collection<Pattern> regexPattern, final String infoFileName)
    {
        // Collects, depth first, every child of startPath that matches no member's work area path
        // and is neither the info file nor ignored; an interrupt returns the empty list.
        final ArrayList<File> conflictPaths = new ArrayList<File>();

        // get conflicting paths
        if (CVMServicesImpl.checkLocalInterupt())
        {
            return conflictPaths;
        }

        // Since && binds tighter than ||, this is a subproject walk when recurse is set, when
        // recurse is off and startProjectId is 0, or when startProjectId is this project's id
        // number. Once true it is passed on as recurse, so every nested call keeps it.
        boolean isSubproject = recurse;

        if (!isSubproject && startProjectId.equals(0) || startProjectId.equals(project.getProject().getIdNumber()))
        {
            isSubproject = true;
        }

        File[] children = startPath.listFiles();
        // listFiles returns null for non-directories and on I/O errors; either way the path
        // contributes no children.
        if (startPath.isDirectory() && children != null)
        {
            for (File path : children)
            {
                boolean found = false;
                boolean isProject = false;
                //find out if this path is a member or project
                for (ProjectMember curMember : projectTree.getMembers())
                {
                    isProject = false;
                    // A child counts as controlled when File.equals matches it to the work area
                    // path joined with some member's sub path; isProject is reset per member, so
                    // it reflects only the matching member.
                    File memberPath = new File(workAreaProperties.getWorkAreaPath(), curMember.getMemberInfo().getSubPath());
                    if (path.equals(memberPath))
                    {
                        found = true;
                        isProject = curMember.getMemberInfo().isProject();
                        break;
                    }
                }
                if (!found)
                {
                    // check if this path is the work area info file
                    boolean isInfoFile = false;
                    // The info file name is compared case-insensitively on Windows clients and
                    // exactly elsewhere; a match is skipped outright, neither reported nor
                    // descended.
                    if (CVMImpl.isWindowsClient())
                    {
                        if (path.getName().compareToIgnoreCase(infoFileName) == 0)
                        {
                            isInfoFile = true;
                        }
                    }
                    else
                    {
                        if (path.getName().compareTo(infoFileName) == 0)
                        {
                            isInfoFile = true;
                        }
                    }
                    if (isInfoFile)
                    {
                        continue;
                    }
                    // check if this path matches something in the ignore list
                    boolean isMatch = false;
                    for (Pattern curPattern : regexPattern)
                    {
                        // matches() must cover the whole string, so each pattern is tried first
                        // against the bare name and then against the full path; either hit ignores
                        // the path and everything under it.
                        Matcher matcher = curPattern.matcher(path.getName());
                        if (matcher.matches())
                        {
                            isMatch = true;
                            break;
                        }
                        if (!isMatch)
                        {
                            matcher = curPattern.matcher(path.getPath());
                            if (matcher.matches())
                            {
                                isMatch = true;
                                break;
                            }
                        }
                    }
                    if (!isMatch)
                    {
                        // An unmatched path is reported; on a subproject walk an unmatched
                        // directory's contents are also walked under the same rules and added.
                        conflictPaths.add(path);
                        if (isSubproject && path.isDirectory())
                        {
                            Collection<File> conflictsInHierarchy = getUncontrolledConflictsInHierarchy(path, startProjectId,
                                    isSubproject, regexPattern, infoFileName);
                            conflictPaths.addAll(conflictsInHierarchy);
                        }
                    }
                }
                else if (isSubproject && !isProject && path.isDirectory())
                {
                    // Controlled directories are descended only on a subproject walk and only when
                    // the matching member is not a project.
                    Collection<File> conflictsInHierarchy = getUncontrolledConflictsInHierarchy(path, startProjectId,
                            isSubproject, regexPattern, infoFileName);
                    conflictPaths.addAll(conflictsInHierarchy);
                }

                if (!isSubproject)
                {
                    // Outside a subproject walk each child counts toward progress; every call also
                    // counts once more at the end.
                    calculateProgress("Checking uncontrolled files");
                }
            }
        }
        calculateProgress("Checking uncontrolled files");
        return conflictPaths;
    }

    private static Collection<Pattern> getRegexPattern(final String ignoreFiles)
    {
        // A null ignore string yields a fresh empty list and leaves the cache untouched.
        if (ignoreFiles == null)
        {
            return new ArrayList<Pattern>();
        }

        final String[] iFiles = ignoreFiles.split(" ");

        // cache the regex pattern when a new pattern is passed in.
        // getUncontrolledConflictsInHierarchy gets called for each project so we don't need to make
        // the regex pattern each time.
        if (ignoreFiles.equals(DetectConflictCVMCommand.savedIgnoreFiles) && regexPattern != null)
        {
            // cached result
            return regexPattern;
        }

        if (regexPattern == null)
        {
            regexPattern = new ArrayList<Pattern>(iFiles.length);
        }
        // The shared list is cleared and refilled in place, so a collection returned earlier
        // changes along with it.
        regexPattern.clear();

        for (int i = 0; i < iFiles.length; i++)
        {
            String curPat = iFiles[i];

            // Empty entries, produced by consecutive spaces in the split, are skipped.
            if (!curPat.equals(""))
            {
                // do the checking here for MKS patterns. Java pattern is very close to MKS.
                curPat = curPat.replace("\n", " "); // just in case some ill behaved client has \n in the pattern
                // Dots are escaped before '*' and '?' become regex wildcards, so the dots those
                // later steps insert stay wildcards.
                curPat = curPat.replace(".", "\\."); // convert '.' to '\.'
                // An escaped star is parked as \<star> so the next step does not expand it.
                curPat = curPat.replace("\\*", "\\<star>"); // save '\*' combination for later
                curPat = curPat.replace("*", ".*"); // convert '*' to MKS '.*'
                curPat = curPat.replace("?", ".");
                // A backslash followed by a letter gets its backslash doubled, so the pattern
                // matches a literal backslash instead of a regex escape.
                curPat = curPat.replaceAll("(\\\\[a-zA-Z])", "\\\\$1"); // convert \<char> to \\<char>
                curPat = curPat.replace("\\<star>", "\\*"); // convert saved '\<star>' to '\*'
                // make the pattern match the end of the name
                if ((curPat.charAt(curPat.length() - 1)) != '$')
                {
                    // Example: "*.class" becomes "*\.class", then ".*\.class", then ".*\.class$",
                    // which matches any name ending in .class; "a?b" becomes "a.b$".
                    curPat = curPat + '$';
                }
                Pattern regexp;
                try
                {
                    if (CVMImpl.isWindowsClient())
                    {
                        // Windows clients match ignore patterns case-insensitively.
                        regexp = Pattern.compile(curPat, Pattern.CASE_INSENSITIVE);
                    }
                    else
                    {
                        regexp = Pattern.compile(curPat);
                    }
                    regexPattern.add(regexp);
                }
                catch (PatternSyntaxException e)
                {
                    // An invalid pattern is reported on standard output and left out; the
                    // remaining patterns still apply.
                    System.out.println(
                            "Exception during pattern creation for ignore pattern '" + curPat + "'. This pattern will be ignored.");
                }
            }
        }
        // Saved only after the rebuild, so a later call with the same string reuses this list.
        DetectConflictCVMCommand.savedIgnoreFiles = ignoreFiles;
        return regexPattern;
    }

    private void checkForConflicts(final ProjectMember curMember, final ArrayList<WorkAreaConflictInfo> conflictInfo,
            final boolean recurse, final boolean firstTime, final boolean checkWAFile)
    {
        if (CVMServicesImpl.checkLocalInterupt())
        {
            return;
        }
        // Project members are never synced here; at most a symlink is created before the method
        // returns.
        if (curMember.getMemberInfo().isProject())
        {
            // if the version is a relative project and symlink is enabled,
            // check for a workarea for that project
            final ProjectInfo prjInfo = (ProjectInfo) curMember.getMemberInfo();
            // Runs when the project info is not marked relative and the platform supports
            // symlinks; the link is made only if the project's directory exists in its own work
            // area, and SymlinkNotSupportedException is swallowed.
            if (!prjInfo.isRelative() && VMFileUtils.supportsSymlink())
            {
                // check if the directory for the relative project
                // exists before declaring a conflict
                final String tmpWorkAreaPath = prjInfo.getWorkAreaPath();
                final File prjAreaFile = new File(tmpWorkAreaPath, prjInfo.getName());
                if (prjAreaFile.exists())
                {
                    // convert to a symlink to the other project work area
                    final File linkFile = new File(workAreaProperties.getWorkAreaPath(), curMember.getMemberInfo().getSubPath());
                    try
                    {
                        CVMFileServicesImpl.localCreateSymlink(linkFile.getPath(), prjAreaFile.getPath());
                    }
                    catch (SymlinkNotSupportedException e)
                    {
                    }
                }
            }
            return;
        }
        // only check conflict if the member is actually in the list of version members
        if (projectTree.hasMember(curMember.getMemberInfo().getCmObjectId()))
        {
            // if recurse is set or this is the first time, recurse into the children members
            // of a member that can have children
            if ((firstTime || recurse) && curMember.getMemberInfo().canHaveChildren())
            {
                // Children are checked before the member itself; with recurse off only the start
                // member's direct children are visited, because they are called with firstTime
                // false.
                final Collection<ProjectMember> childrenMembers = projectTree.getChildrenToMember(curMember);
                for (final ProjectMember childMem : childrenMembers)
                {
                    checkForConflicts(childMem, conflictInfo, recurse, false, checkWAFile);
                }
                calculateProgress("Checking work area conflicts");
            }
            // Without recursion each member counts once toward progress.
            if (!recurse)
            {
                calculateProgress("Checking work area conflicts");
            }

            final File memberPath = new File(workAreaProperties.getWorkAreaPath(), curMember.getMemberInfo().getSubPath());
            // checkWAFile here is the constructor's checkMissing flag; the copy-time and
            // symbolic-link settings come from the work area properties.
            final WorkAreaConflictInfo curSyncInfo = curMember.sync(memberPath.getPath() /* project path */, checkWAFile,
                    workAreaProperties.getUseCopyTime(), workAreaProperties.getUsingSymbolicLinks() /* symbolic links */);
            if (curSyncInfo != null)
            {
                // Inserting at the front reverses discovery order: a directory D with children a
                // then b yields [D, b, a], since children are added before their parent.
                conflictInfo.add(0, curSyncInfo);
            }
            else if (updateFilePermissions)
            {
                // set the permissions of member files
                final VMDate modTime = new VMDate(VMFile.lastModified(memberPath));
                // Ownership is taken over only for an existing read-only file in a shared project
                // whose member permission is writable, whose member owner equals the user.name
                // property, and whose parent directory is writable.
                if (project.isShared() && memberPath.exists() && !memberPath.canWrite() && curMember.getMemberInfo().getFilePermission().isWritable()
                        && curMember.getMemberInfo().getOwner().equals(System.getProperty("user.name")))
                {
                    // check if the user can write the parent dir to change file owner
                    if (memberPath.getParentFile().canWrite())
                    {
                        VMFileUtils.changeOwnerToCurrent(memberPath);
                    }
                }
                // Permissions are applied to every member except the directories of a prep
                // project.
                if (!project.isPrep() || !curMember.getMemberInfo().isDirectory())
                {
                    // don't set title dir access if prep
                    final VMFilePermission workPerm = curMember.getMemberInfo().getFilePermission();
                    // if local preference of files modifiable is set, make the
                    // file writable by owner
                    if (workAreaProperties.getFilesModifiable())
                    {
                        // The filesModifiable preference adds owner write to the permission before
                        // it is applied.
                        workPerm.setOwnerWritable(true);
                    }
                    VMFile.setFilePermission(memberPath, workPerm);
                }
                VMFile.setLastModified(memberPath, modTime);
            }
        }
    }

    private Collection<WorkAreaConflictInfo> syncViewMember(final ProjectMember startMember, final boolean recurse, final boolean checkWAFile)
    {
        final ArrayList<WorkAreaConflictInfo> conflictInfo = new ArrayList<WorkAreaConflictInfo>();
        final ProjectMember topMember = projectTree.getTopMember();
        if (!topMember.equals(startMember) && startMember.getMemberInfo().getCmObjectId() != project.getProject()
                || !new File(workAreaProperties.getWorkAreaPath(), topMember.getMemberInfo().getSubPath()).exists())
        {
        }
        // Counts once for the start before the tree walk.
        calculateProgress("Checking work area conflicts");
        checkForConflicts(startMember, conflictInfo, recurse, true, checkWAFile);
        return conflictInfo;
    }


    private Collection<WorkAreaConflictInfo> syncViewMember(final Integer startProjectId, final Boolean recurse,
            final Boolean checkUncontrolled, final Boolean checkMissing, final String ignoreFiles)
    {
        Collection<WorkAreaConflictInfo> conflicts = null;

        // checkMissing is handed on as the checkWAFile argument of checkForConflicts.
        conflicts = syncViewMember(startMember, recurse, checkMissing);
        if (checkUncontrolled)
        {
            // to check only once and list uncontrolled files only for the start project
            final WorkAreaInfoFile tmpWorkAreaInfoFile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(workAreaProperties.getWorkAreaPath(),
                    project.getProjectName());
            final String infoFileName = tmpWorkAreaInfoFile.getWorkAreaInfoFileName();
            File startPath;
            // A start at the project's own id scans the whole work area root; any other start
            // scans only the start member's directory.
            if (!startProjectId.equals(project.getProject().getIdNumber()))
            {
                startPath = new File(workAreaProperties.getWorkAreaPath(), startMember.getMemberInfo().getSubPath());
            }
            else
            {
                startPath = new File(workAreaProperties.getWorkAreaPath());
            }

            final Collection<Pattern> curPattern = getRegexPattern(ignoreFiles);
            final Collection<File> uncontrolledTitles = getUncontrolledConflictsInHierarchy(startPath, startProjectId, recurse,
                    curPattern, infoFileName);
            for (final File curPath : uncontrolledTitles)
            {
                // create an appropriate conflict info structure for different WA conflicts
                final CVMProjectAndRelativePath projRel = CVMFileServicesImpl
                        .getLocalProjectAndRelativePath(curPath.getPath(), tmpWorkAreaInfoFile.getDatabaseFromInfoFile());
                // Each uncontrolled path is appended after the sync conflicts, with its relative
                // path resolved against the database recorded in the work area info file.
                conflicts.add(new WorkAreaConflictInfo(project, curPath.getPath(), projRel.getObjectRelativePath(),
                        WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA, versionDelimiter));
            }
        }
        return conflicts;

    }

    @Override
    public void run()
    {
        if (CVMServicesImpl.checkLocalInterupt())
        {
            return;
        }
        // A prep project's title directory is made writable by owner and group before the walk.
        if (project.isPrep())
        {
            final File prepPath = new File(workAreaProperties.getWorkAreaPath(), project.getProjectName());

            if (prepPath.exists())
            {
                // make sure the prep title dir is writable
                VMFile.setFilePermission(prepPath, VMFilePermission.DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION);
            }
        }
        // The start id is the id number of the start member's object id.
        final Collection<WorkAreaConflictInfo> retConflicts = syncViewMember(startMember.getMemberInfo().getCmObjectId().getIdNumber(), recurse,
                checkUncontrolled, checkMissing, ignoreFiles);

        // convert the collection to ArrayList
        final List<Object> sendOffData = new ArrayList<Object>(retConflicts.size());
        for (final WorkAreaConflictInfo cur : retConflicts)
        {
            sendOffData.add(cur);
        }

        // Only completion data is set here; the completion status is left unchanged.
        getCompletion().setCompletionData(sendOffData);
    }
}
