/*
 * Removes content from a work area and reports a boolean result through the Completion. The first
 * constructor deletes a project member, or the project folder, found through subPath; it leaves
 * fullPath empty and reports a work area mismatch as an error. The second constructor deletes an
 * arbitrary fullPath with no member; it only logs a mismatch and can keep the file in the waste
 * basket. run validates the work area id file, chooses an optional waste basket and deletes the
 * target. It then updates ProjectWACache and removes the work area directory if that directory is
 * left empty.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WasteBasket;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.CorruptWorkAreaId;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: DeleteCVMCommand.java,32:java:J#1 %")
public class DeleteCVMCommand extends CVMCommand
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger( DeleteCVMCommand.class.getPackage().getName());

	private final ProjectMember projectMember;
	private final String subPath;
	/**
	 * An empty string selects member mode; run branches on fullPath.equals("").
	 */
	private final String fullPath;
	private final WorkAreaPreferences workAreaPref;
	private final String workAreaPath;
	/**
	 * Used only in full-path mode; when false, the waste basket is dropped before the delete.
	 */
	private final Boolean saveUncontrolled;
	/**
	 * True turns a work area mismatch into a completion error; false only logs a warning and
	 * returns, so status and data stay unset.
	 */
	private final Boolean checkWAFile;
	
	public DeleteCVMCommand(ProjectObject projObj, ProjectMember projectMember,
			String longRunningOpName, String subPath, Completion completion, String workAreaPath,
	    	WorkAreaPreferences workAreaPref )
	{
		super(projObj, longRunningOpName, completion);
		this.projectMember = projectMember;
		this.subPath = subPath;
		this.fullPath = "";
 		this.workAreaPref = workAreaPref;
		this.workAreaPath = workAreaPath;
		this.saveUncontrolled = false;
		this.checkWAFile = true;
	}

	public DeleteCVMCommand(ProjectObject projObj, String longRunningOpName, 
			String fullPath, Completion completion, String workAreaPath,
	    	WorkAreaPreferences workAreaPref, Boolean saveUncontrolled )
	{
		super(projObj, longRunningOpName, completion);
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
		boolean status = true;
		// In member mode fullPath is empty, so the name cannot match the id file and the check
		// below is skipped.
		File f = new File( fullPath);
		boolean isWaIdFile = false;
		// Windows compares the underscore-prefixed name ignoring case, while other systems need an
		// exact match on the dot-prefixed name.
		if (CVMImpl.isWindowsClient())
		{
			isWaIdFile = (f.getName().compareToIgnoreCase( "_ccmwaid.inf") == 0);
		}
		else
		{
			isWaIdFile = (f.getName().compareTo( ".ccmwaid.inf") == 0);
		}
		// check if this work area is still good. We may have deleted the static work area file!!! 
		if( isWaIdFile)
		{
			// When the id file itself is deleted, the id file in its parent must still belong to
			// this project and dbId. A mismatch or a corrupt id returns silently without touching
			// the completion, and a missing id file lets the delete go on.
			WorkAreaInfoFile waFile = WorkAreaInfoFile.getWorkAreaInfoFileFromExactPath( f.getParent());
			if (waFile != null && waFile.exists())
			{
		    	try
		    	{
					if (!waFile.checkFile( project, dbId))
					{
						return;
					}
		    	}
		    	catch (CorruptWorkAreaId c)
				{
					return;
				}
			}
		}
		File workAreaFile = new File( workAreaPath);
		if (LOGGER.isLoggable( Level.FINER))
		{
			LOGGER.log( Level.FINER, "Deleting work area path '" + workAreaFile + "'");
		}
		// If the work area directory is gone, nothing is deleted and the completion gets status
		// true from the initial value.
		if (workAreaFile.exists())
		{
			// See if we can delete directory
			if (!workAreaFile.canWrite() || !workAreaFile.isDirectory())
			{
				String msg;
				if (this.projectMember != null)
				{
					msg = projectMember.getMemberInfo().getName();
				}
				else
				{
					msg = fullPath;
				}
	            getCompletion().addError(new VMError(1, new CcmException(),
	                "Work area delete of " + msg + " failed, due to work area permissions"));
	            getCompletion().setCompletionData( false);
	            getCompletion().setStatus(false);
				return;
			}
			// Unlike the earlier check, this info file is built from the project and the work area
			// path rather than from the deleted file's parent.
			WorkAreaInfoFile waFile = new WorkAreaInfoFile( project, workAreaPath);
	    	try
	    	{
				if (!waFile.checkFile( project, dbId))
				{
			    	if (checkWAFile)
			    	{
			            getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area path is not for this project, indicates obsolete work area for project"));
			            getCompletion().setCompletionData( false);
			            getCompletion().setStatus(false);
			    	}
			    	else
			    	{
			    		LOGGER.log( Level.WARNING, "Work area path is not for this project, indicates obsolete work area for project:" +
			    				 project.getProjectFullName() + ":" + dbId);
			    	}
					return;
				}
	    	}
	    	catch (CorruptWorkAreaId c)
			{
		    	if (checkWAFile)
		    	{
		            completion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
		            completion.addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area path is not for this project, indicates obsolete work area for project. Work area id corrupt."));
		            completion.setStatus(false);
		    	}
		    	else
		    	{
		    		LOGGER.log( Level.WARNING, "Work area path is not for this project, indicates obsolete work area for project:" +
			    				 project.getProjectFullName() + ":" + dbId + ". Work area id corrupt.");
		    	}
				return;
			}
	    	WasteBasket wb = null;
	    	// A waste basket is used only when preferences are given and the basket is enabled.
	    	if (workAreaPref != null && workAreaPref.isWorkAreaWasteBasketEnabled())
	    	{
	    		wb = new WasteBasket(workAreaPref.getWorkAreaWasteBasketLocation());
	    	}
			// Three cases follow: deleting a folder (no full path, and either no member or a
			// member that can have children), deleting an explicit full path, or deleting a single
			// non-container member.
			if (this.fullPath.equals("") && 
					(this.projectMember == null || this.projectMember.getMemberInfo().canHaveChildren()))
			{
		        File fileToDelete;
		        // For example, subPath "src/lib" deletes workArea/src/lib, while subPath "" or one
		        // equal to the project name "proj" deletes workArea/proj.
		        if (!this.subPath.equals("") && !this.subPath.equals(project.getProjectName()))
		        {
					fileToDelete = new File(workAreaFile, subPath);
		        }
		        else
		        {
					fileToDelete = new File(workAreaFile, this.project.getProjectName());
		        }
    			if (LOGGER.isLoggable( Level.FINER))
    			{
    				LOGGER.log( Level.FINER, "Deleting dir path '" + fileToDelete.getPath() + "'");
    			}

            	try
            	{
    	        	status = CVMFileServicesImpl.localDeleteAndBackupPath( fileToDelete, wb);
            	}
            	catch (IOException e)
				{
					e.printStackTrace();
		            getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area delete for project " + 
		            		project.getProjectFullName() + " failed"));
		            getCompletion().setCompletionData( false);
		            getCompletion().setStatus(false);
					return;
				}	
            	// The whole project is dropped from the cache only when no member is set.
            	if (this.projectMember == null)
            	{
	    			// clears the directory cache for WA
			        ProjectWACache.getProjectWACache().removeProjectFromCache(project);
            	}
			}
			else if (!this.fullPath.equals(""))
			{
    			if (LOGGER.isLoggable( Level.FINER))
    			{
    				LOGGER.log( Level.FINER, "Deleting full path '" + fullPath + "'");
    			}
			
				File fFull = new File( fullPath);
				if (!saveUncontrolled)
				{
					wb = null;
				}
            	try
				{
    				status = CVMFileServicesImpl.localDeleteAndBackupPath( fFull, wb);
				}
            	catch (IOException e)
				{
					e.printStackTrace();
		            getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area delete for project " + 
		            		project.getProjectFullName() + " failed for path '" + fullPath + "'"));
		            getCompletion().setCompletionData( false);
		            getCompletion().setStatus(false);
					return;
				}
			}
			else
			{
	        	File file = new File(workAreaFile, subPath);
	        	// A SymlinkException only sets status false; no error entry is added.
	        	if (projectMember.getMemberInfo().isSymlink())
	        	{
	        		try
					{
						status = CVMFileServicesImpl.localRemoveSymlink(file.getPath());
					}
					catch (SymlinkException s)
					{
						status = false;
					}
	        	}
	        	else
	        	{
	    			if (LOGGER.isLoggable( Level.FINER))
	    			{
	    				LOGGER.log( Level.FINER, "Deleting file path '" + file.getPath() + "'");
	    			}
	        		// The member is synced to the path first. A non-null result sends the delete
	        		// through the waste basket, while a null result deletes the file directly, and
	        		// only if it exists.
	        		WorkAreaConflictInfo waInfo = projectMember.sync(file.getPath(), false, false, false);
	        		if (waInfo != null)
	            	{
	        			try
						{
							status = CVMFileServicesImpl.localDeleteAndBackupPath( file, wb);
						}
						catch (IOException e)
						{
							e.printStackTrace();
				            getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),"Work area delete for project " + 
				            		project.getProjectFullName() + " failed for path '" + file + "'"));
				            getCompletion().setCompletionData( false);
				            getCompletion().setStatus(false);
							return;
						}
	            	}
	            	else
	            	{
	            		// delete the file directly
	            		if (file.exists())
	            		{
        		    		status = file.delete();
	            		}
	            	}
	        	}
			}
			// The relative path leaves the cache for any non-empty subPath, even when the delete
			// returned false.
			if (!subPath.equals(""))
			{
	    		// updates the directory cache of the WA
	    		ProjectWACache.getProjectWACache().removeRelativePathFromCache(project, subPath, dbId);
			}
			// after deleting the project and relative paths, if the directory of the project is 
			// empty, let's delete as well.
    		if (workAreaFile.exists() && workAreaFile.isDirectory() && 
    			workAreaFile.listFiles().length == 0)
			{
	        	if (LOGGER.isLoggable( Level.FINER))
	        	{
	        		LOGGER.log( Level.FINER, "Work area path '" + workAreaFile.getPath() + "' exists and is empty, delete dir");
	        	}
				workAreaFile.delete();
			}
		}
        // The completion data and status both carry the result of the last delete, or true if no
        // delete ran.
        getCompletion().setCompletionData( status);
        getCompletion().setStatus(status);
	}
}
