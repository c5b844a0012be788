/*
 * Deletes project files from a local work area and reports the result through the inherited
 * completion object. One constructor targets a project member by its sub path and first checks the
 * work area info file. The other takes an absolute path, skips that check, and backs up into the
 * waste basket only on request. run picks one of three delete routes, then drops the sub path from
 * the shared ProjectWACache and removes the work area directory once it is empty. Every error sets
 * an error with completion data and status false, then returns before that cleanup.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WasteBasket;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

// CHECKSTYLE:OFF cyclomatic
// CHECKSTYLE:OFF npath
@Version("%full_filespec: DeleteCVMCommand.java,27:java:J#1 %")
public class DeleteCVMCommand extends CVMCommand
{
    private static final long serialVersionUID    = 1L;
    private static final Logger LOGGER = Logger.getLogger(DeleteCVMCommand.class.getPackage().getName());

    /**
     * Null for the path constructor; with a null member run always takes the directory route, so
     * the file route below only ever sees a non-null member.
     */
    private final ProjectMember projectMember;
    private final String subPath;
    /**
     * Empty for the member constructor and set for the path constructor; run uses its emptiness to
     * choose between the sub-path routes and the absolute-path route.
     */
    private final String fullPath;
    private final WorkAreaPreferences workAreaPref;
    private final String workAreaPath;
    /**
     * Consulted only on the absolute-path route: when false the waste basket is dropped and the
     * path is deleted without backup.
     */
    private final Boolean saveUncontrolled;
    /**
     * True for the member constructor, so run first asks WorkAreaInfoFile.checkFile whether the
     * work area belongs to this project and database; the path constructor skips that check.
     */
    private final Boolean checkWAFile;

    public DeleteCVMCommand(ProjectObject project, ProjectMember projectMember, String dbId, String subPath,
            Completion completion, String workAreaPath, WorkAreaPreferences workAreaPref)
    {
        super(project, dbId, completion);
        this.projectMember = projectMember;
        this.subPath = subPath;
        this.fullPath = "";
        this.workAreaPref = workAreaPref;
        this.workAreaPath = workAreaPath;
        this.saveUncontrolled = false;
        this.checkWAFile = true;
    }
    public DeleteCVMCommand(ProjectObject project, String dbId, String fullPath,
            Completion completion, String workAreaPath, WorkAreaPreferences workAreaPref, Boolean saveUncontrolled)
    {
        super(project, dbId, completion);
        this.workAreaPath = workAreaPath;
        this.projectMember = null;
        this.subPath = "";
        this.fullPath = fullPath;
        this.workAreaPref = workAreaPref;
        this.saveUncontrolled = saveUncontrolled;
        this.checkWAFile = false;
    }
    @Override
    public void run()
    {
        // Stays true when the work area directory does not exist, so deleting from a missing work
        // area reports success.
        Boolean retValue = true;
        File waPath = new File(workAreaPath);

        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.log(Level.FINER, "Deleting work area path '" + waPath + "'");
        }

        if (waPath.exists())
        {
            // make sure dir is writable, or return no status or error?
            if (waPath.canWrite() && waPath.isDirectory())
            {
                // check if the file belongs to this project
                if (!checkWAFile || new WorkAreaInfoFile(project, workAreaPath).checkFile(project, dbId))
                {
                    // Left null unless the preferences enable the waste basket; a null basket is
                    // passed to localDeleteAndBackupPath as is.
                    WasteBasket wb = null;
                    if (workAreaPref != null && workAreaPref.isWorkAreaWasteBasketEnabled())
                    {
                        wb = new WasteBasket(workAreaPref.getWorkAreaWasteBasketLocation());
                    }

                    // Directory route: taken when no absolute path was given and the member is
                    // null or can have children.
                    if (fullPath.equals("") && (projectMember != null ? projectMember.getMemberInfo().canHaveChildren() : true))
                    {
                        //in case the new file is a project and the path given is relative to project (project/..)
                        String pathDir;

                        // Example: subPath "" or equal to the project name P deletes <workArea>/P,
                        // while subPath "P/src" deletes <workArea>/P/src.
                        if (subPath.equals("") || subPath.equals(project.getProjectName()))
                        {
                            pathDir = project.getProjectName();
                        }
                        else
                        {
                            pathDir = subPath;
                        }
                        File pathFile = new File(waPath, pathDir);

                        if (LOGGER.isLoggable(Level.FINER))
                        {
                            LOGGER.log(Level.FINER, "Deleting dir path '" + pathFile.getPath() + "'");
                        }
                        try
                        {
                            retValue = CVMFileServicesImpl.localDeleteAndBackupPath(pathFile, wb);
                        }
                        catch (IOException io)
                        {
                        	io.printStackTrace();
                        	getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),
                        		    "Work area delete for project " + project.getProjectFullName() + " failed"));
                        	getCompletion().setCompletionData(false);
                        	getCompletion().setStatus(false);
                            return;
                        }
                        // A null member means the whole project directory went, so the project's
                        // entry is dropped from the cache; member deletes keep the entry and only
                        // lose their relative path further down.
                        if (projectMember == null)
                        {
                            // remove project from cache
                            ProjectWACache.getProjectWACache().removeProjectFromCache(project);
                        }
                    }
                    else if (!fullPath.equals(""))
                    {
                        if (LOGGER.isLoggable(Level.FINER))
                        {
                            LOGGER.log(Level.FINER, "Deleting full path '" + fullPath + "'");
                        }
                        File fullFile = new File(fullPath);
                        // Absolute paths are backed up only when saveUncontrolled is set;
                        // otherwise the basket chosen above is discarded.
                        if (!saveUncontrolled)
                        {
                            wb = null;
                        }
                        try
                        {
                            retValue = CVMFileServicesImpl.localDeleteAndBackupPath(fullFile, wb);
                        }
                        catch (IOException io)
                        {
                        	io.printStackTrace();
                        	getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),
                        		    "Work area delete for project " + project.getProjectFullName() + " failed for path '" + fullPath + "'"));
                        	getCompletion().setCompletionData(false);
                        	getCompletion().setStatus(false);
                            return;
                        }
                    }
                    else
                    {
                        // File route: reached only with a non-null member that cannot have
                        // children.
                        File cmPath = new File(waPath, subPath);

                        // Symlinks are unlinked rather than backed up; a SymlinkException only
                        // turns the result false and adds no error.
                        if (projectMember.getMemberInfo().isSymlink())
                        {
                            try
                            {
                                retValue = CVMFileServicesImpl.localRemoveSymlink(cmPath.getPath());
                            }
                            catch (SymlinkException se)
                            {
                                retValue = false;
                            }
                        }
                        else
                        {
                            if (LOGGER.isLoggable(Level.FINER))
                            {
                                LOGGER.log(Level.FINER, "Deleting file path '" + cmPath.getPath() + "'");
                            }
                            // A non-null sync result sends the file through the backing-up delete;
                            // a null result removes it with a plain File.delete, and only if it
                            // exists.
                            if (projectMember.sync(cmPath.getPath(), false, false, false) != null)
                            {
                                try
                                {
                                    retValue = CVMFileServicesImpl.localDeleteAndBackupPath(cmPath, wb);
                                }
                                catch (IOException io)
                                {
                                    io.printStackTrace();
                                    getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),
                                                    "Work area delete for project " + project.getProjectFullName() + " failed for path '" + cmPath + "'"));
                                    getCompletion().setCompletionData(false);
                                    getCompletion().setStatus(false);
                                    return;
                                }
                            }
                            else if (cmPath.exists())
                            {
                                retValue = cmPath.delete();
                            }
                        }
                    }
                    // Runs after every route that completed, removing the deleted sub path from
                    // the project's cached relative paths; path-constructor runs have an empty
                    // subPath and skip it.
                    if (!subPath.equals(""))
                    {
                        ProjectWACache.getProjectWACache().removeRelativePathFromCache(project, subPath, dbId);
                    }
                    // if workarea is empty get rid of it as well
                    if (waPath.exists() && waPath.isDirectory() && waPath.listFiles().length == 0)
                    {
                        if (LOGGER.isLoggable(Level.FINER))
                        {
                            LOGGER.log(Level.FINER, "Work area path '" + waPath.getPath() + "' exists and is empty, delete dir");
                        }
                        // Only an empty directory is removed; the boolean from this delete is not
                        // kept, so it does not change the reported status.
                        waPath.delete();
                    }
                }
                else
                {
                	// checkFile rejected the work area for this project and database, so nothing
                	// is deleted.
                	getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),
                		    "Work area path is not for this project, indicates obsolete work area for project"));
                	getCompletion().setCompletionData(false);
                	getCompletion().setStatus(false);
                    return;
                }
            }
            else
            {
                // The work area exists but is not a writable directory; the message names the
                // member or, for the path constructor, the absolute path.
                String deleteMeber = "";
                if (projectMember != null)
                {
                    deleteMeber = projectMember.getMemberInfo().getName();
                }
                else
                {
                    deleteMeber = fullPath;
                }
                getCompletion().addError(new VMError(1, new CcmException(), "Work area delete of " + deleteMeber + " failed, due to work area permissions"));
                getCompletion().setCompletionData(false);
                getCompletion().setStatus(false);
                return;
            }
        }

        // Data and status both carry the boolean from the route that ran, or true if the work area
        // was missing.
        getCompletion().setCompletionData(retValue);
        getCompletion().setStatus(retValue);
        return;
    }
}
