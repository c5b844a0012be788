/*
 * Binds one project member into a work area on disk and reports the outcome through the
 * Completion. The constructor only stores its inputs, and run does all the work in a fixed order.
 * It first checks the work area info file against the project and dbId, and only then registers
 * the project and sub-path in ProjectWACache. Next it takes ownership of shared paths and creates
 * the member as a symlink, a synced file or a directory. Last it adjusts permissions unless the
 * sync reported a conflict that is not updateable.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.CorruptWorkAreaId;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;
import com.torlavex.cm.vm_util.exception.WriteProtectionException;

import java.io.File;
import java.io.IOException;

@Version("%full_filespec: BindCVMCommand.java,30:java:J#1 %")
public class BindCVMCommand extends CVMCommand
{
	private static final long serialVersionUID = 1L;
	private final ProjectMember projectMember;
	/**
	 * Path relative to the work area root; it is joined onto the work area path to give the target
	 * file and is also cached as a relative path.
	 */
	private final String subPath;
	private WorkAreaProperties waProperties;
	/**
	 * When true, product members get the owner write bit even if the work area does not make files
	 * modifiable.
	 */
	private final boolean makeProductsWritable;
	
	public BindCVMCommand(ProjectObject projObj, ProjectMember projectMember,
			String longRunningOpName, String subPath, Completion completion,
			WorkAreaProperties waProperties, boolean makeProductsWritable)
	{
		super(projObj, longRunningOpName, completion);
		this.projectMember = projectMember;
		this.subPath = subPath;
		this.waProperties = waProperties;
		this.makeProductsWritable = makeProductsWritable;
	}

	@Override
	public void run()
	{
		if (CVMImpl.unitTest)
		{
	    	System.out.println("Binding object " + projectMember.getMemberInfo().getName() + " in project " + project.getProjectFullName());
		}
    	// A null or missing info file means the work area cannot be reached, so the command fails
    	// with CONFLICT_ERROR before it touches the cache or the disk.
    	WorkAreaInfoFile waFile = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(waProperties.getWorkAreaPath(), project.getProjectName());
    	if (waFile == null || !waFile.exists())
    	{
            getCompletion().setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
            getCompletion().addError(new VMError(1, new NoWorkAreaException(),"Project " + project.getProjectName() + 
            		" has a work area that is not accessible"));
            getCompletion().setStatus(false);
			return;
    	}
    	try
    	{
			// A false result and a CorruptWorkAreaId both end as a project mismatch; they differ
			// only in the message.
			if (!waFile.checkFile( project, dbId))
			{
	            getCompletion().setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
	            getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area path is not for this project, indicates obsolete work area for project"));
	            getCompletion().setStatus(false);
				return;
			}
    	}
    	catch (CorruptWorkAreaId c)
		{
            completion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
            completion.addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area path is not for this project, indicates obsolete work area for project. Work area id corrupt."));
            completion.setStatus(false);
			return;
		}
    	
    	// Reached only after validation passes, so a failed check leaves the cache unchanged.
    	ProjectWACache.getProjectWACache().addProjectToCache( project, waFile, dbId);
    	// Add the relative path to the work area cache
    	ProjectWACache.getProjectWACache().addRelativePathToCache( project, subPath, dbId);
    	File f = new File( waProperties.getWorkAreaPath(), subPath);

		WorkAreaConflictInfo waci = null;
		WorkAreaConflictType conflictType = null;
		// In a shared project an existing path is first taken over by the current user; if that
		// fails, the command stops before any sync or mkdir.
		if (project.isShared() && f.exists())
		{
			if (!VMFileUtils.changeOwnerToCurrent(f))
			{
	            getCompletion().setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
	            getCompletion().addError(new VMError(1, new WriteProtectionException(),"Unable to update owner of " + projectMember.getMemberInfo().getName() + "\nCheck file permissions and disk space."));
	            getCompletion().setStatus(false);
				return;
			}
		}
        if (!projectMember.getMemberInfo().canHaveChildren())
        {
        	// For file, we sync down file to work area
            if (projectMember.getMemberInfo().isSymlink())
            {
    			// Without symlink support this branch does nothing, conflictType stays null, and
    			// the permission step and a true status still follow.
    			if (VMFileUtils.supportsSymlink())
    			{
        			File target = new File(projectMember.getMemberInfo().getSymlinkTarget());
        			try
					{
        				// A false return and both symlink exceptions all fail the command, but
        				// unlike the earlier failures they set no completion data.
        				if (!CVMFileServicesImpl.localReplaceSymlink( f.getPath(), target.getPath()))
						{
							getCompletion().addError(new VMError(1, new SymlinkException(), "Unable to create symbolic link from '" + 
									f.getPath() + "' to '" + target.getPath() + "'"));
							getCompletion().setStatus( false);
							return;
						}
					}
        			catch (SymlinkException s)
        			{
						getCompletion().addError(new VMError(1, s, "Unable to create symbolic link from '" + 
								f.getPath() + "' to '" + target.getPath() + "'"));
						getCompletion().setStatus( false);
						return;
        			}
					catch (SymlinkNotSupportedException e)
					{
						getCompletion().addError(new VMError(1, e, "Unable to create symbolic link from '" + 
								f.getPath() + "' to '" + target.getPath() + "', links not supported"));
						getCompletion().setStatus( false);
						return;
					}
    			}
            }
            else
            {
        		// A null result leaves conflictType null, and the check below treats null as
        		// updateable.
        		waci = projectMember.sync( f.getPath(), false, waProperties.getUseCopyTime(), waProperties.getUsingSymbolicLinks());
            	if (waci != null)
            	{
            		conflictType = waci.getWorkAreaConflictType();
            	}
            }
        }
        else
        {
        	// For folder, we check if it exists and create folder if it doesn't. 
        	if (projectMember.getMemberInfo().isDirectory())
        	{
        		// Anything other than a directory at the folder's path is deleted first; an
        		// IOException is ignored, and the exists check that follows decides whether mkdirs
        		// runs.
        		if (f.exists() && !f.isDirectory())
        		{
		        	try
					{
						CVMFileServicesImpl.localDeleteAndBackupPath( f, null);  
					}
					catch (IOException e){}
        		}
	        	if (!f.exists())
	        	{
	        		f.mkdirs();
	        		// Only newly created folders in shared projects are opened to all writers;
	        		// existing folders keep their permissions at this point.
	        		if (project.isShared())
	        		{
	        			VMFile.setFilePermission( f, VMFilePermission.DIR_WRITABLE_BY_ALL);
	        		}
	        	}
        	}
        }
    	if (conflictType == null || WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(conflictType))
    	{
			// The base permission comes from the member info, and the owner write bit may be added
			// before it is applied.
			VMFilePermission fp = projectMember.getMemberInfo().getFilePermission();
			// Modify file permissions if we have files modifiable turned on
			// or if we are a product and the preference for products writable is selected
			if (waProperties.getFilesModifiable() || 
					(makeProductsWritable && projectMember.getMemberInfo().isProduct()))
			{
				fp.setOwnerWritable(true);
			}
    		// Only set file permission if we are not shared or this is not a folder
        	if (!project.isShared() || !f.isDirectory())
        	{
        		VMFile.setFilePermission( f, fp);
        	}
    	}
        
        // Status is true even when the sync reported a conflict that blocked the permission
        // update; the caller must read the conflict type from the completion data.
        getCompletion().setCompletionData( conflictType);
        getCompletion().setStatus(true);
	}
}
