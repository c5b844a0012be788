package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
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
import com.torlavex.cm.vm_util.exception.CorruptWorkAreaId;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks the local work area against the project tree and collects
 * the resulting conflict infos.
 *
 */
@Version("%full_filespec: DetectConflictCVMCommand.java,47.2.1.1.2:java:J#1 %")
public class DetectConflictCVMCommand extends CVMCommand
{
    static private Collection < Pattern > regexPattern;
    static private String savedIgnoreFiles;
    /* This map stores the absolute path
    * pattern of the project to exclude the uncontrolled file. */
    static private Map < Integer, Collection < String > > projectPathMap = new HashMap < Integer, Collection < String > >();
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(DetectConflictCVMCommand.class.getPackage().getName());
    /* If placed in the folder corresponding to the project name, this file contains project specific ignore patterns */
    private static final String IGNOREPATTERNFILE = "_synergy_ignore_file_pattern.txt";
    private final ProjectMemberTree projectTree;
    private final WorkAreaProperties workAreaProperties;
    private final ProjectMember startMember;
    private final Boolean recurse;
    private final Boolean checkUncontrolled;
    private final Boolean checkMissing;
    private final String ignoreFiles;
    private final Boolean updateFilePermissions;
    /**
     * Passed only to conflict infos for uncontrolled files.
     */
    private final String versionDelimiter;
    /* Both variables are used in the calculateProgress method to calculate the progress percent */
    private final String progressIdentifier;
    /**
     * Number of calculateProgress calls between two progress updates. A value of 0 or less
     * disables them.
     */
    private final float increment;
    private int numberOfDone;
    /* system path delimiter as it appears in a pattern string, used to detect path patterns */
    private String systemPathDelimiter;

    /**
     * Creates an instance of this command
     *
     * @param projectObject
     * @param commandname
     * @param completion
     * @param workAreaProperties
     * @param startMember Initial member for this operation
     * @param projectTree The ProjectMemberTree to use for calculation
     * @param recurse Indication of whether a recursive reconfigure is required
     * @param checkUncontrolled true if uncontrolled files in the work area should be checked
     * @param checkMissing
     * @param ignoreFiles
     * @param versionDelimiter argument
     * @param updateFilesPermissions
     * @param progressIdentifier
     * @param increment
     */
    public DetectConflictCVMCommand(ProjectObject projectObject, String commandname, Completion completion, WorkAreaProperties workAreaProperties, ProjectMember startMember,
        ProjectMemberTree projectTree, boolean recurse, boolean checkUncontrolled, boolean checkMissing, String ignoreFiles, String versionDelimiter, Boolean updateFilesPermissions,
        String progressIdentifier, float increment)
    {
        super(projectObject, commandname, completion);

        this.startMember = startMember;
        this.workAreaProperties = workAreaProperties;
        this.projectTree = projectTree;
        this.recurse = recurse;
        this.checkUncontrolled = checkUncontrolled;
        this.checkMissing = checkMissing;
        this.ignoreFiles = ignoreFiles;
        this.versionDelimiter = versionDelimiter;
        this.updateFilePermissions = updateFilesPermissions;
        this.progressIdentifier = progressIdentifier;
        this.increment = increment;
        this.numberOfDone = 0;
    }

    /**
     * Sets the delimiter between path components that the client uses.
     * On Windows the separator is doubled, as it appears escaped in a pattern string.
     */
    private void initSystemPathDelimiter()
    {
        if (System.getProperty("os.name").indexOf("Windows") == -1)
            systemPathDelimiter = File.separator;
        else
            systemPathDelimiter = File.separator + File.separator;
    }

    /**
     * Method call to update the progress percentage of the operation
     *
     * @param operation
     */
    private synchronized void calculateProgress(String operation)
    {
        if (increment > 0)
        {
            numberOfDone++;
            // Progress is reported once every ceil(increment) calls. With increment 2.5, every
            // third call reports. An increment of 0 or less turns reporting off.
            if (numberOfDone >= increment)
            {
                numberOfDone = 0;
                CVMImpl.getRemoteSVM().updateProgress(progressIdentifier, operation);
            }
        }
    }

    /**
     * Method constructing a String with all the patterns placed on the project.
     * Those patterns are one per line and terminates by CR or LF.
     * The file is read as UTF-8 and byte order marks are removed.
     *
     * @param file File object
     * @return String of pattern delimited by a space
     */
    private String readIgnorePatternsFile(File file) throws IOException
    {
        StringBuffer result = new StringBuffer();

        // The stream is closed only after the whole file has been read.
        FileInputStream fis = new FileInputStream(file);
        // read the file and put it in a string
        BufferedReader in = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

        String str;
        while ((str = in.readLine()) != null)
            {
                if (LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Adding project specific pattern '" + str + "'");
                // Space is the separator between patterns in the combined string, so spaces inside
                // one line are turned into newlines. getRegexPattern turns them back after
                // splitting.
                result.append(StringUtils.removeByteOrderMarks(str).replaceAll(" ", "\n"));
                // note the space separator
                result.append(" ");
            }

        if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.log(Level.FINEST, "Project specific patterns '" + result.toString() + "'");
        fis.close();

        return result.toString();
    }

    /**
     * Method to check if the filename input is to be ignored at the conflict stage of the operation
     *
     * @see WorkAreaConflictInfo#isIgnoreFile
     * @param file File to be checked against the patterns
     * @param pattern Collection containing all the compiled patterns
     * @param pathPattern Collection containing all the absolute pattern for a given project
     * @return True if this file is to be ignored, false otherwise
     */
    private boolean ignoreFile(File file, Collection < Pattern > pattern, Collection < Pattern > pathPattern)
    {

        boolean ignore = false;

        for (Pattern ignorePattern : pattern)
            {
                if (ignorePattern.matcher(file.getName()).matches())
                    {
                        // Name matches are checked first, and the first matching pattern ends the
                        // search.
                        ignore = true;

                        if (LOGGER.isLoggable(Level.FINER))
                            LOGGER.log(Level.FINER, "Found name '" + file.getName() + "' match to pattern '" + ignorePattern + "'");
                        break;
                    }
                else if (ignorePattern.pattern().indexOf(systemPathDelimiter) != -1 && ignorePattern.matcher(file.getPath()).find())
                    {
                        ignore = true;
                        if (LOGGER.isLoggable(Level.FINER))
                            LOGGER.log(Level.FINER, "Found path '" + file.getPath() + "' match to pattern '" + ignorePattern + "'");
                        break;
                    }

            }

        if (!ignore)
            {
                // Checked only if no stack pattern matched. The project's pattern file is passed
                // when it exists, otherwise null.
                File workAreaPath = new File(workAreaProperties.getWorkAreaPath(), project.getProjectName());
                File ignoreFile = new File(workAreaPath, IGNOREPATTERNFILE);
                if (ignoreFile.exists())
                    ignore = WorkAreaConflictInfo.isIgnoreFile(file.getPath(), ignoreFile);
                else
                    ignore = WorkAreaConflictInfo.isIgnoreFile(file.getPath(), null);
            }

        if (!ignore)
            {
                for (Pattern ignorePattern : pathPattern)
                    {
                        // Absolute path patterns must match the whole path, unlike the find() used
                        // for separator patterns above.
                        if (ignorePattern.matcher(file.getPath()).matches())
                            {
                                ignore = true;

                                if (LOGGER.isLoggable(Level.FINER))
                                    {
                                        LOGGER.log(Level.FINER, "Found path '" + file.getPath() + "' match to absolute path pattern '" + ignorePattern + "'");
                                    }
                                break;
                            }

                    }
            }

        return ignore;
    }

    /**
     * Method to search into the work area for files that are not controlled
     *
     * @see ProjectMember
     * @param startFile File where this method will start to search for uncontrolled files.
     * @param startMember Member corresponding to the startFile
     * @param projectId ProjectId for this member
     * @param recurse Indication of whether a recursive search is required
     * @param ignorePatterns Patterns used to exclude uncontrolled files from the returned map
     * @param absolutePathPatterns Project specific patterns used to exclude uncontrolled file from the result
     * @param workAreaInfoFileName Name of the work area info file
     * @return A map containing the uncontrolled files and their parent member.
     */
    private Map < File, ProjectMember > getUncontrolledConflictsInHierarchy(File startFile, ProjectMember startMember, Integer projectId, boolean recurse, Collection < Pattern > ignorePatterns,
        Collection < Pattern > absolutePathPatterns, String workAreaInfoFileName)
    {

        Map < File, ProjectMember > uncontrolledFiles = new HashMap < File, ProjectMember >();
        // On interrupt an empty map is returned, so the caller only gets results from directories
        // already finished.
        if (CVMServicesImpl.checkLocalInterupt())
            return uncontrolledFiles;
        boolean recurseToChildren = recurse;

        if (!recurseToChildren)
            {
                // A project id of 0, or the project's own id, means the search starts at the
                // project itself. In that case children are always searched, whatever recurse
                // says.
                if (projectId.equals(0))
                    recurseToChildren = true;
                else if (projectId.equals(project.getProject().getIdNumber()))
                    recurseToChildren = true;
            }

        File[] children = startFile.listFiles();
        if (startFile.isDirectory() && children != null)
            {
                /* Read all children of this folder */
                for (File fileChild : children)
                    {
                        // Every child is compared by full path against every member in the tree,
                        // so the cost grows with children times members.
                        Iterator < ProjectMember > it = projectTree.getMembers().iterator();
                        boolean isProject = false;
                        boolean isSymlink = false;
                        boolean controlled = false;
                        ProjectMember directory = null;
                        ProjectMember member = null;

                        while (it.hasNext())
                            {
                                member = it.next();
                                isProject = false;

                                if (fileChild.equals(new File(workAreaProperties.getWorkAreaPath(), member.getMemberInfo().getSubPath())))
                                    {
                                        controlled = true;
                                        if (member.getMemberInfo().isDirectory())
                                            directory = member;
                                        isProject = member.getMemberInfo().isProject();
                                        isSymlink = member.getMemberInfo().isSymlink();
                                        break;
                                    }
                            }

                        if (controlled)
                            {
                                // Controlled sub-projects and symlinks are not descended into, and
                                // an ignored controlled directory hides its whole subtree. The
                                // matched directory member becomes the parent for the files found
                                // below it.
                                if (recurseToChildren && !isProject && fileChild.isDirectory() && !isSymlink)
                                    {
                                        if (!ignoreFile(fileChild, ignorePatterns, absolutePathPatterns))
                                            {
                                                Map < File, ProjectMember > newUncontrolledFiles = getUncontrolledConflictsInHierarchy(fileChild, directory, projectId, recurseToChildren,
                                                    ignorePatterns, absolutePathPatterns, workAreaInfoFileName);
                                                uncontrolledFiles.putAll(newUncontrolledFiles);
                                            }
                                    }

                            }
                        else
                            {
                                /* Omit the work area info file */
                                boolean isWaInfoPath = false;
                                if (CVMImpl.isWindowsClient())
                                    {
                                        // The info file name is compared case-insensitively on
                                        // Windows clients and exactly elsewhere. ".static_wa" is
                                        // compared case-insensitively on all platforms.
                                        isWaInfoPath = (fileChild.getName().compareToIgnoreCase(workAreaInfoFileName) == 0);
                                    }
                                else
                                    {
                                        isWaInfoPath = (fileChild.getName().compareTo(workAreaInfoFileName) == 0);
                                    }
                                /* Omit the .static_wa file */
                                if (isWaInfoPath || fileChild.getName().compareToIgnoreCase(".static_wa") == 0)
                                    continue;

                                if (!ignoreFile(fileChild, ignorePatterns, absolutePathPatterns))
                                    {
                                        if (LOGGER.isLoggable(Level.FINER))
                                            LOGGER.log(Level.FINER, "Adding as uncontrolled file '" + fileChild.getPath() + "'");
                                        // An uncontrolled directory is reported itself, and with
                                        // recursion its contents are reported too. Those contents
                                        // get a null parent member because null is passed as
                                        // startMember below.
                                        uncontrolledFiles.put(fileChild, startMember);

                                        if (recurseToChildren && fileChild.isDirectory())
                                            {
                                                boolean isLink = false;
                                                try
                                                {
                                                    isLink = VMFileUtils.isLink(fileChild);
                                                }
                                                catch (SymlinkException e)
                                                {
                                                    // If the link check fails, the directory is treated
                                                    // as a plain directory and descended into.
                                                    isLink = false;
                                                }

                                                /* this ensures not to consider the link ('true' uncontrolled file) by adding the children*/
                                                if (!isLink)
                                                    uncontrolledFiles.putAll(getUncontrolledConflictsInHierarchy(fileChild, null, projectId, recurseToChildren, ignorePatterns,
                                                        absolutePathPatterns, workAreaInfoFileName));
                                            }
                                    }
                            }
                        /* Progress per child when not recursing */
                        if (!recurseToChildren)
                            calculateProgress("Checking uncontrolled files");

                    }
            }
        // One progress tick per directory visited, in addition to the per-child ticks when not
        // recursing.
        calculateProgress("Checking uncontrolled files");
        return uncontrolledFiles;
    }

    /**
     * Method compiling the wildcard pattern and store it for further use.
     *
     * @see Pattern
     * @param stringPattern List of String PATTERN delimited by a space
     * @return Collection containing the correct Pattern to check on the file
     */
    private static Collection < Pattern > getRegexPattern(String stringPattern)
    {
        /* If there's no pattern, returns */
        if (stringPattern == null)
            return new ArrayList < Pattern >();

        String[] patterns = stringPattern.split(" ");

        /* Here the pattern doesn't change, so returns the previous stored pattern */
        if (stringPattern.equals(savedIgnoreFiles) && regexPattern != null)
            return regexPattern;

        /* The stored pattern with the previous one are different, clear this variable and update the saver pattern */
        if (regexPattern == null)
            regexPattern = new ArrayList < Pattern >(patterns.length);
        regexPattern.clear();

        for (int index = 0; index < patterns.length; index++)
            {
                String pattern = patterns[index];

                /* Happens when multiple SPACE are present in the returned String */
                if (pattern.equals(""))
                    continue;
                /* Checks in case the path contains double separator.....*/
                if (pattern.indexOf(File.separator + File.separator) != -1)
                    {
                        if (LOGGER.isLoggable(Level.FINEST))
                            LOGGER.log(Level.FINEST, "Found separator in pattern '" + pattern + "'");
                        pattern = pattern.replace((File.separator + File.separator), "<SePaRaTor>");
                    }

                // Spaces inside a pattern were stored as newlines by readIgnorePatternsFile, so
                // they survive the split on spaces. Here they become spaces again, e.g. "My\nDocs"
                // becomes the pattern "My Docs".
                pattern = pattern.replace("\n", " ");
                // Dots are escaped before '*' is expanded; the other way round, the dot produced
                // by ".*" would be escaped too. Example: "*.class" becomes "*\.class", then
                // ".*\.class", then ".*\.class$".
                pattern = pattern.replace(".", "\\.");
                pattern = pattern.replace("\\*", "\\<star>");
                pattern = pattern.replace("*", ".*");
                pattern = pattern.replace("?", ".");
                // A backslash followed by a letter gets a second backslash, so a single Windows
                // separator such as "bin\obj" becomes "bin\\obj" and matches a literal backslash
                // rather than a regex escape like \o. Doubled separators and escaped stars were
                // swapped for placeholders starting with '<' beforehand, so this step leaves them
                // alone.
                pattern = pattern.replaceAll("(\\\\[a-zA-Z])", "\\\\$1");
                pattern = pattern.replace("\\<star>", "\\*");
                pattern = pattern.replace("<SePaRaTor>", (File.separator + File.separator));

                /* Anchor the pattern at the end */
                if (pattern.charAt(pattern.length() - 1) != '$')
                    pattern += '$';

                try
                {
                    if (CVMImpl.isWindowsClient())
                        regexPattern.add(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE));
                    else
                        regexPattern.add(Pattern.compile(pattern));

                }
                catch (PatternSyntaxException pse)
                {
                    // An invalid pattern is dropped and the remaining patterns are still compiled.
                    System.out.println("Exception during pattern creation for ignore pattern '" + pattern + "'. This pattern will be ignored.");
                }
            }

        /* Stores the received pattern for further use*/
        savedIgnoreFiles = stringPattern;
        return regexPattern;
    }

    /**
     * Method to build the absolute path pattern to ignore the given uncontrolled file.<br>
     * The projectId is used to retrieve the absolute paths that were stored with
     * storeAbsolutePathPattern; the stored entry is removed once used.
     *
     * @param project The CVMProject
     * @return Collections containing all the pattern for the given Project selected.
     */
    private static Collection < Pattern > getAbsolutePathPatterns(ProjectObject project)
    {
        Collection < String > absolutePathPattern = projectPathMap.get(project.getProject().getIdNumber());

        ArrayList < Pattern > pattern = new ArrayList < Pattern >();

        if (absolutePathPattern == null || absolutePathPattern.size() < 1)
            return pattern;

        for (String String : absolutePathPattern)
            {
                String patternPath;

                if (String.equals(""))
                    continue;

                if (LOGGER.isLoggable(Level.FINEST))
                    LOGGER.log(Level.FINEST, "Using absolute path to ignore pattern '" + String + "'");
                // quoteReplacement escapes only backslashes and '$', so Windows separators match
                // literally. Other regex characters in the stored path, such as '.', keep their
                // regex meaning.
                patternPath = Matcher.quoteReplacement(String);

                try
                {
                    if (LOGGER.isLoggable(Level.FINEST))
                        LOGGER.log(Level.FINEST, "Compiling absolute path to ignore pattern '" + patternPath + "'");
                    if (CVMImpl.isWindowsClient())
                        pattern.add(Pattern.compile(patternPath, Pattern.CASE_INSENSITIVE));
                    else
                        pattern.add(Pattern.compile(patternPath));
                }
                catch (PatternSyntaxException pse)
                {
                    System.out.println("Exception during pattern creation for ignore path '" + patternPath + "'. This pattern will be ignored.");
                }
            }

        // Stored absolute patterns are consumed: they apply to this run only and must be stored
        // again by storeAbsolutePathPattern for the next one. An empty or missing entry returns
        // early and leaves the map unchanged.
        projectPathMap.remove(project.getProject().getIdNumber());
        return pattern;
    }

    /**
     * Stores a project-specific absolute path pattern for a given project.
     *
     * @param projectId The project ID
     * @param path The absolute path pattern store.
     */
    static public void storeAbsolutePathPattern(Integer projectId, Collection < String > path)
    {
        projectPathMap.put(projectId, path);
    }

    /**
     * Recursively calls sync()on all members depending on whether we are sync'ing
     * recursively or not, then sync's the member itself.<br>
     * Also update the permissions and user on the files
     *
     * @param member Current member
     * @param conflicts List collecting the conflicts found
     */
    private void checkForConflicts(ProjectMember member, ArrayList < WorkAreaConflictInfo > conflicts, boolean recurse, boolean isInitialMember, boolean checkMissing)
    {
        if (CVMServicesImpl.checkLocalInterupt())
            return;

        // Project is managed as symlink so check if there is a
        // symlink to the project if the workarea for this
        // sub project have heen added since last sync.
        if (member.getMemberInfo().isProject())
            {
                ProjectInfo projectInfo = (ProjectInfo)member.getMemberInfo();
                if (!projectInfo.isRelative() && VMFileUtils.supportsSymlink())
                    {
                        String subProjectWorkAreaPath = projectInfo.getWorkAreaPath();
                        File subProjectWorkArea = new File(subProjectWorkAreaPath, projectInfo.getName());
                        if (subProjectWorkArea.exists())
                            {
                                File memberWorkArea = new File(this.workAreaProperties.getWorkAreaPath(), member.getMemberInfo().getSubPath());
                                try
                                {
                                    // there should not be anything on the local
                                    // path so always remove any files that might
                                    // be there
                                    CVMFileServicesImpl.localRemoveSymlink(memberWorkArea.getPath());
                                    CVMFileServicesImpl.localCreateSymlink(memberWorkArea.getPath(), subProjectWorkArea.getPath());
                                }
                                catch (SymlinkNotSupportedException e)
                                {
                                    // OK - no not create any symlink
                                }
                                catch (SymlinkException e)
                                {
                                    // OK - no not create any symlink
                                }
                            }
                    }
                // Sub-project members are never synced or descended into here. For a non-relative
                // sub-project whose work area exists, whatever sits at the member path is removed
                // and replaced by a symlink to that work area. Symlink failures leave the path as
                // it is.
                return;
            }
        /* Only members present in the project tree are checked */
        if (projectTree.hasMember(member.getMemberInfo().getCmObjectId()))
            {
                if ((isInitialMember || recurse) && member.getMemberInfo().canHaveChildren())
                    {
                        Iterator < ProjectMember > itr = projectTree.getChildrenToMember(member).iterator();
                        while (itr.hasNext())
                            {
                                ProjectMember child = itr.next();
                                // Children are checked before the member itself. Because each
                                // conflict is inserted at index 0, the final list runs in reverse
                                // discovery order. Example: children a, then b, then parent p give
                                // [p, b, a].
                                checkForConflicts(child, conflicts, recurse, false, checkMissing);
                            }
                        calculateProgress("Checking work area conflicts");
                    }

                if (!recurse)
                    calculateProgress("Checking work area conflicts");

                File workAreaFile = new File(workAreaProperties.getWorkAreaPath(), member.getMemberInfo().getSubPath());

                WorkAreaConflictInfo conflict = null;

                // An existing but unreadable file is reported as CONFLICT_ERROR without calling
                // sync.
                if (workAreaFile.exists() && !workAreaFile.canRead())
                    {
                        conflict = new WorkAreaConflictInfo(project, member, member.getSyncMemberInfo().getDirectoryEntryId(), workAreaFile.getPath(), WorkAreaConflictType.CONFLICT_ERROR);
                    }
                else
                    {
                        conflict = member.sync(workAreaFile.getPath(), checkMissing, workAreaProperties.getUseCopyTime(), workAreaProperties.getUsingSymbolicLinks());
                    }

                // Permissions and owner are only touched when the member had no conflict.
                // updateFilePermissions is unboxed here, so it must not be null.
                if (conflict != null)
                    conflicts.add(0, conflict);
                else if (updateFilePermissions)
                    {
                        // The modification time is read before the owner and permission changes
                        // and written back at the end, so these changes do not alter the
                        // timestamp.
                        VMDate modifiedDate = new VMDate(VMFile.lastModified(workAreaFile));
                        /*
                         * In a shared project, change the owner of a file that is not writable but should be
                         * to the current user, when the member is owned by the current user by name.
                         */
                        if (project.isShared() && workAreaFile.exists() && workAreaFile.canWrite() == false && member.getMemberInfo().getFilePermission().isWritable() == true)
                            {
                                if (member.getMemberInfo().getOwner().equals(System.getProperty("user.name")) && workAreaFile.getParentFile().canWrite())
                                    VMFileUtils.changeOwnerToCurrent(workAreaFile);
                            }

                        /*
                         * Directories of prep and shared projects keep their permissions,
                         * everything else gets the member's permission.
                         */
                        if (!(project.isPrep() || project.isShared()) || !member.getMemberInfo().isDirectory())
                            {
                                VMFilePermission fp = member.getMemberInfo().getFilePermission();
                                // When the work area makes files modifiable, the owner write bit
                                // is forced on top of the member's permission.
                                if (workAreaProperties.getFilesModifiable())
                                    fp.setOwnerWritable(true);
                                VMFile.setFilePermission(workAreaFile, fp);
                            }

                        VMFile.setLastModified(workAreaFile, modifiedDate);
                    }

            }
    }

    /**
     * @param member
     * @param recurse
     * @param checkMissing
     */
    private Collection < WorkAreaConflictInfo > syncViewMember(ProjectMember member, boolean recurse, boolean checkMissing)
    {
        ArrayList < WorkAreaConflictInfo > conflicts = new ArrayList < WorkAreaConflictInfo >();

        ProjectMember firstMember = projectTree.getTopMember();

        if ((!firstMember.equals(member) && member.getMemberInfo().getCmObjectId() != project.getProject())
            || !new File(workAreaProperties.getWorkAreaPath(), firstMember.getMemberInfo().getSubPath()).exists())
            {
                /* nothing special is done in this case */
            }
        // One progress tick before the conflict check starts.
        calculateProgress("Checking work area conflicts");

        /* check conflict and sync */
        checkForConflicts(member, conflicts, recurse, true, checkMissing);
        return conflicts;
    }

    /**
     * convenience method, determines the member for the startMemberId
     * then calls Work Area Sync. Also returns the list of results to the caller.
     *
     * @param startMemberId The member to start from
     * @param recurse Indication of whether a recursive sync from the startMemberId is required
     * @param checkUncontrolled true if work area uncontrolled files should be checked
     * @param checkMissing Indication of whether to check for missing items in the work area
     * @param ignoreFiles List of file names which are to be ignored
     * @return list of conflicts from sync command, if any
     */
    private Collection < WorkAreaConflictInfo > syncViewMember(Integer startMemberId, Boolean recurse, Boolean checkUncontrolled, Boolean checkMissing, String ignoreFiles)
    {

        Collection < WorkAreaConflictInfo > result = syncViewMember(startMember, recurse, checkMissing);

        if (checkUncontrolled)
            {
                WorkAreaInfoFile fileToRead = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(workAreaProperties.getWorkAreaPath(), project.getProjectName());
                /* used in the getUncontrolledConflicts method */
                String workAreaInfoFileName = WorkAreaInfoFile.getWorkAreaInfoFileName();
                /* use the startMember and not the topMember to calculate the rootPath */
                File rootPath = null;

                /* case for the SELECTED file and SELECTED Folder */
                if (!startMemberId.equals(project.getProject().getIdNumber()))
                    {
                        // A selected file or folder is searched from its own path. Selecting the
                        // project searches the whole work area path.
                        rootPath = new File(workAreaProperties.getWorkAreaPath(), startMember.getMemberInfo().getSubPath());
                    }
                else
                    {
                        rootPath = new File(workAreaProperties.getWorkAreaPath());
                    }

                Collection < Pattern > ignorePatterns = getRegexPattern(ignoreFiles);
                // This consumes the absolute patterns stored for this project, so they are gone
                // after this call.
                Collection < Pattern > absolutePathPatterns = getAbsolutePathPatterns(project);

                Map < File, ProjectMember > uncontrolledFiles = getUncontrolledConflictsInHierarchy(rootPath, startMember, startMemberId, recurse, ignorePatterns, absolutePathPatterns,
                    workAreaInfoFileName);

                String projectSelectedDatabase = "";
                try
                {
                    // If the work area id is corrupt, relative paths are looked up with an empty
                    // database.
                    projectSelectedDatabase = fileToRead.getDatabaseFromInfoFile();
                }
                catch (CorruptWorkAreaId e)
                {
                    // if exception occur just pass an empty database
                }
                CVMProjectAndRelativePath pRelative;

                // Uncontrolled conflicts follow the sync conflicts. Their order comes from a
                // HashMap and is unspecified, and their parent member may be null.
                for (Iterator < File > itr = uncontrolledFiles.keySet().iterator(); itr.hasNext();)
                    {
                        File file = itr.next();
                        pRelative = CVMFileServicesImpl.getLocalProjectAndRelativePath(file.getPath(), projectSelectedDatabase);
                        result.add(new WorkAreaConflictInfo(project, uncontrolledFiles.get(file), file.getPath(), pRelative.getObjectRelativePath(),
                            WorkAreaConflictType.UNCONTROLLED_FILE_IN_WORK_AREA, versionDelimiter));
                    }
            }
        return result;
    }

    /**
     * Calls Work Area sync on the startMember within this command, also constructs a List of conflicts to return to the
     * command caller.
     * If a conflict has been generated, it will be included in the result List<WorkAreaConflictInfo> that
     * is set within the Completion object.
     */
    @Override
    public void run()
    {
        if (CVMServicesImpl.checkLocalInterupt())
            return;

        // Must run before any ignore check, since ignoreFile reads systemPathDelimiter.
        if (systemPathDelimiter == null)
            initSystemPathDelimiter();

        // Write permission is opened on the project root so files under it can be removed. Prep
        // projects get owner and group write access, shared projects get write access for all.
        File rootPath = new File(workAreaProperties.getWorkAreaPath(), project.getProjectName());

        /* set the write permission to the workarea directory for it to be able to remove the files */
        if (project.isPrep() && rootPath.exists())
            VMFile.setFilePermission(rootPath, VMFilePermission.DIR_WRITABLE_BY_OWNER_AND_GROUP_PERMISSION);
        if (project.isShared() && rootPath.exists())
            VMFile.setFilePermission(rootPath, VMFilePermission.DIR_WRITABLE_BY_ALL);
        // Project-specific patterns are added to a local copy, so the constructor's ignoreFiles is
        // not changed. A different combined string makes getRegexPattern recompile its cache.
        String stackIgnoreFiles = ignoreFiles;

        if (checkUncontrolled)
            {
                /* look for the ignore pattern file on the path*/
                File file = new File(rootPath, IGNOREPATTERNFILE);
                if (file.exists())
                    {
                        try
                        {
                            String additionalPattern = readIgnorePatternsFile(file);
                            /* Adding the patterns defined on the stack with those specific to the project */
                            stackIgnoreFiles += (" " + additionalPattern);
                        }
                        catch (IOException ioe)
                        {
                            // If the pattern file cannot be read, only the patterns passed in are
                            // used.
                            LOGGER.log(Level.WARNING, "Failed to read ignore pattern file " + file.getPath());
                        }
                    }
            }

        Collection < WorkAreaConflictInfo > result = syncViewMember(startMember.getMemberInfo().getCmObjectId().getIdNumber(), recurse, checkUncontrolled, checkMissing, stackIgnoreFiles);

        /* Copy the result into an ArrayList */
        ArrayList < WorkAreaConflictInfo > list = new ArrayList < WorkAreaConflictInfo >(result.size());
        Iterator < WorkAreaConflictInfo > it = result.iterator();

        while (it.hasNext())
            {
                list.add(it.next());
            }

        // The result is copied into an ArrayList before being handed to the completion.
        completion.setCompletionData(list);
    }
}
