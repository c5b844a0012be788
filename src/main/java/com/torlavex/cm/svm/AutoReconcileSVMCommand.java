/*
 * Server-side command that auto-reconciles one project member and reports the outcome on the
 * command's completion. run loads the member, updates its cache file owner and calls
 * doCVMAutoReconcile. That method first runs doCVMAutoReconcileOnly, which makes the cache file
 * writable and runs an AutoReconcileCVMCommand synchronously, and then acts on the first conflict
 * type in the returned completion data. Depending on that type it writes a symlink target or sync
 * times to the database, refreshes work areas, accepts the conflict, or fails. On failure run
 * records each error as a bind failure; on success it can also delete the member through a
 * DeleteCVMCommand.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.AutoReconcileCVMCommand;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.cvm.DeleteCVMCommand;
import com.torlavex.cm.svm.types.AutoReconcileCommandType;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: AutoReconcileSVMCommand.java,56:java:J#1 %")
public class AutoReconcileSVMCommand extends SVMCommand
{
    private static final Logger LOGGER = Logger.getLogger(AutoReconcileSVMCommand.class.getPackage().getName());
    
    /**
     * Combined in run with the project and the command's directory entry to build the ProjectCV
     * that every database call uses.
     */
    private final CmObjectId projectMemberId;
    
    public AutoReconcileSVMCommand(Completion svmCompletion, AutoReconcileCommandType commandType, ServerRequest request)
    {
        super(svmCompletion, commandType, request);
        this.projectMemberId = commandType.getCommandObjectId();
        hasSimpleReturn = true;
    }

    protected List<Executor> getExecutors()
    {
        // Returns a new empty list on each call, so this command supplies no Executor.
        return new ArrayList<Executor>();
    }

    /**
     * Returns status true at once, with no completion data, for members that can have children.
     * Otherwise it builds an SVMFileInfo for the cache file, makes that file server-writable and
     * runs the CVM reconcile. If the cache file cannot be made writable, the result carries
     * CONFLICT_ERROR and status false, and the CVM command is not run.
     */
    public static Completion doCVMAutoReconcileOnly(ProjectCV projectCV, String databaseId, WorkAreaProperties workAreaProperties, ProjectMember projectMember, Boolean isConfigBound, 
    		CVMContext cvmContext, DatabaseAPI dbAPI, ServerRequest request, Boolean bTranslateFiles, WorkAreaPreferences wap)
    {
    	Completion autoReconcileCompletion = new Completion();

        if (projectMember.getMemberInfo().canHaveChildren())
        {
	        autoReconcileCompletion.setStatus(true);
	        return autoReconcileCompletion;
        } 
    		
		Map keywordMap = new HashMap<>();
		// The keyword mapping is fetched only when the member's keyword expansion limit is
		// nonzero; if the lookup fails, the map stays empty.
		if( projectMember.getMemberInfo().getExpandKeywordsLimit().intValue() != 0 )
		{
			try {
				keywordMap = dbAPI.getKeywordMapping( projectCV.getCmObject(), request );
			} catch (DatabaseAccessException e) {
				e.printStackTrace();
			}
		}
		
		//for reconciling file, make it writeable file
		VMFilePermission filePermission = projectMember.getMemberInfo().getFilePermission();
		filePermission.setOwnerWritable( true );

		SVMFileInfo svmFileInfo = new SVMFileInfo(projectMember.getMemberInfo(), projectMember.getMemberInfo().getCacheFilePath().getPath(), 
				                                  filePermission, 
						                          bTranslateFiles.booleanValue(), true, keywordMap, "");
		
		boolean bCacheFileServerWritten = true;
		// An empty cache path skips the permission change and leaves the flag true, so the
		// reconcile still runs.
		if( !projectMember.getMemberInfo().getCacheFilePath().getPath().equals("") )
			bCacheFileServerWritten = SVMImpl.makeCacheFileServerWritable(projectMember.getMemberInfo().getCacheFilePath(), projectMember.getMemberInfo().getCacheTempFile());
		if( !bCacheFileServerWritten ) {
			// Status false makes doCVMAutoReconcile return this completion before it reads any
			// conflict type.
			autoReconcileCompletion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
			autoReconcileCompletion.addError(new VMError(1, new CacheFilePermissionException(), 
		            "Unable to change cache file permissions for object " + projectMember.getMemberInfo().getFullname()));
			autoReconcileCompletion.setStatus(false);
		} else {
	        AutoReconcileCVMCommand autoReconcileCVMCmnd = new AutoReconcileCVMCommand(projectCV.getProjectObject(), projectMember, databaseId, autoReconcileCompletion, workAreaProperties, isConfigBound, svmFileInfo, wap);
	        // The CVM command receives the original completion, but the variable is replaced by
	        // the one the command returns; the binary scan error below is added to that returned
	        // completion.
	        autoReconcileCompletion = cvmContext.getCvmServices().runSynchronousCVMCommand(autoReconcileCVMCmnd);
	        try {
	        	// Runs after every reconcile that was attempted, whatever status the CVM command
	        	// returned.
	        	dbAPI.executeSetBinaryScanData( request );
			} catch (DatabaseAccessException e1) {
				autoReconcileCompletion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
				autoReconcileCompletion.addError(new VMError(1, new DatabaseAccessException(), 
		            "Unable to update binary scab data for object " + projectMember.getMemberInfo().getFullname()));
				autoReconcileCompletion.setStatus(false);
			}
		}
		
		// The owner update is skipped only when the permission change failed.
		if( bCacheFileServerWritten )
			SVMImpl.updateCacheFileOwner(cvmContext.getCvmFileServices(), workAreaProperties, projectMember.getMemberInfo());
		
		return autoReconcileCompletion;
    }
    
    /**
     * Returns the reconcile completion with status false and an added error when a conflict cannot
     * be handled. Otherwise status is true. Only the first element of the completion data is read
     * as the conflict type; empty or null data means there is no conflict.
     */
    public static Completion doCVMAutoReconcile(ProjectCV projectCV,
                                                String databaseId,
                                                WorkAreaProperties workAreaProperties,
                                                ProjectMember projectMember, 
                                                Boolean isConfigBound,
                                                Boolean allowWorkAreaStaticChange,
                                                CVMContext cvmContext,
                                                DatabaseAPI dbAPI,
                                                ServerRequest request,
                                                Boolean bTranslateFiles, WorkAreaPreferences wap)
    {
    	Completion autoReconcileCompletion = doCVMAutoReconcileOnly( projectCV, databaseId, workAreaProperties, 
    																 projectMember, isConfigBound, 
    																 cvmContext, dbAPI, request, 
    																 bTranslateFiles, wap);
		
		// This runs on every path, including after a failed permission change, so the owner may be
		// updated twice when the cache file was written.
		SVMImpl.updateCacheFileOwner(cvmContext.getCvmFileServices(), workAreaProperties, projectMember.getMemberInfo());

        // A failed reconcile is returned unchanged, and no conflict handling runs.
        if (!autoReconcileCompletion.getStatus())
            return autoReconcileCompletion;

        WorkAreaConflictType verifyReconcileConflictType = null;
        List<?> completionData = autoReconcileCompletion.getCompletionData();

        if (completionData != null && completionData.size() > 0)
            verifyReconcileConflictType = (WorkAreaConflictType)completionData.get(0);

        if (verifyReconcileConflictType != null)
        {
            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, "Detected conflict " + verifyReconcileConflictType.hashCode());
            
            // isConfigBound is unboxed here, so it must be non-null once a conflict exists. When
            // it is true, the cache-update path handles every conflict type.
            if (WorkAreaConflictInfo.isCacheUpdateableConflictType(verifyReconcileConflictType) || isConfigBound)
            {
                // The cache cannot be updated for a member the user may not modify, so the method
                // fails here before touching the database.
                if (!projectMember.getMemberInfo().isModifiableByUser())
                {
                    if (LOGGER.isLoggable(Level.FINER))
                        LOGGER.log(Level.FINER, "Object not modifiable by user, Failed to update the cache file " + projectMember.getMemberInfo().getCacheFilePath());
                    
                    autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                                                                 "Object not modifiable by user, Failed to update the cache file " + projectMember.getMemberInfo().getCacheFilePath()));
                    
                    autoReconcileCompletion.setStatus(false);
                    return autoReconcileCompletion;
                }
                else if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "Updating the cache file " + projectMember.getMemberInfo().getCacheFilePath());

                if (projectMember.getMemberInfo().isSymlink())
                {
                    // Support is checked first, so getSymlinkTarget is reached only on clients
                    // that report symlink support.
                    if (!cvmContext.getCvmFileServices().supportsSymlink())
            		{
                    	if (LOGGER.isLoggable(Level.FINER))
                            LOGGER.log(Level.FINER, "Failed to set symlink target from client, client doesn't support symbolic links," +
                            		" for object " + projectMember.getMemberInfo().getFullname());
            			
            			autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                        		"Failed to set symlink target from client, client doesn't support symbolic links," +
                        		" for object " + projectMember.getMemberInfo().getFullname()));
            			
                        autoReconcileCompletion.setStatus(false);
                        return autoReconcileCompletion;
            		}
            		
                	// The member's file in the work area; for example, work area "/wa" with
                	// subpath "src/a.c" gives "/wa/src/a.c".
                	File file = new File(workAreaProperties.getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
                    try
                    {
                        boolean status = false;
                        // Declared outside the inner try so the failure message below can include
                        // whatever target was read.
                        String symlinkTarget = "";
                    	try
                    	{
                    		symlinkTarget = cvmContext.getCvmFileServices().getSymlinkTarget(file.getPath());
                    		status = dbAPI.setSymlinkTarget(projectCV.getCmObject(), symlinkTarget, request);
                    	}
                    	catch (DatabaseAccessException e)
                        {
                    		status = false;
                        }
                    	catch (SymlinkNotSupportedException e)
                    	{
                    		//this should never happen as we check for supportsSymlink beforehand
                    		status = false;
                    	}

                    	// Reached both when setSymlinkTarget returns false and when a database or
                    	// unsupported-symlink exception was caught above.
                    	if (!status)
                        {
                            if (LOGGER.isLoggable(Level.FINER))
                            {
                                LOGGER.log(Level.FINER, "Failed to set symlink target in database to " + symlinkTarget);
                            }

                            autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                                                                         "Failed to set symlink target in database to " + symlinkTarget));
                            autoReconcileCompletion.setStatus(false);
                            return autoReconcileCompletion;
                        }
                    }
                    catch (SymlinkException e)
                    {
                        autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                                                                     "Failed to set symlink target in database for object " + projectMember.getMemberInfo().getFullname()));
                        autoReconcileCompletion.setStatus(false);
                        return autoReconcileCompletion;
                    }
                }
                else
                {
                    // Records the work area file's modification time together with the cache
                    // file's lastModified time as the object's sync times.
                    VMDate dbTimeStamp = cvmContext.getCvmFileServices().getModificationTime(workAreaProperties.getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
                    
                    try
                    {
                        // A false return and a DatabaseAccessException produce the same error and
                        // status.
                        if (!dbAPI.setObjectTimes(projectCV, dbTimeStamp, VMFile.lastModified(projectMember.getMemberInfo().getCacheFilePath()), request))
                        {
                            autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                                                                         "Failed to update sync times for object " + projectMember.getMemberInfo().getFullname()));
                            autoReconcileCompletion.setStatus(false);
                            return autoReconcileCompletion;
                        }
                    }
                    catch (DatabaseAccessException e1)
                    {
                        autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                                                                     "Failed to update sync times for object " + projectMember.getMemberInfo().getFullname()));
                        autoReconcileCompletion.setStatus(false);
                        return autoReconcileCompletion;
                    }
                    
                    // update the target of all visible work areas of project
                    Completion updateProjectWACompletion = new Completion();
                    try
                    {
                        // A database failure here is ignored, and updateProjectWACompletion is
                        // never merged, so nothing in this refresh changes the returned status.
                        UpdateWorkareaFromDatabaseSVMCommand.updateVisibleWorkAreas(projectCV, databaseId, updateProjectWACompletion, dbAPI, cvmContext, wap, request);
                    }
                    catch (DatabaseAccessException e)
                    {
                        // ignore
                    }
                }
            }
            else if (WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(verifyReconcileConflictType))
            {
                // Conflicts that can be fixed from the database refresh the project's work area
                // instead of the cache.
                Completion updateProjectWACompletion = new Completion();
                
                try
                {
                    // getProjectPath is evaluated as an argument, so its DatabaseAccessException
                    // lands in the same catch as the update itself.
                    UpdateWorkareaFromDatabaseSVMCommand.updateProjectWorkArea(projectCV, dbAPI.getProjectPath(projectCV.getProjectObject(), request), databaseId,
                                                                               updateProjectWACompletion, dbAPI, cvmContext, workAreaProperties, wap, request);
                }
                catch (DatabaseAccessException e1)
                {
                    autoReconcileCompletion.addError(new VMError(1, new AutoReconcileException(),
                                                                 "Could not access database to get work area path for project " + projectCV.getProjectObject().getProjectName()));
                    autoReconcileCompletion.setStatus(false);
                    return autoReconcileCompletion;
                }
            }
            else if (allowWorkAreaStaticChange && (verifyReconcileConflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT) ||
                                                   verifyReconcileConflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS)))
            {
                // allowed conflict, nothing to report
            }
            else
            {
                // Reached for conflicts that neither the cache path nor the work area path
                // handles. It also covers static and multiple-object changes when
                // allowWorkAreaStaticChange is false; that Boolean is unboxed above, so it must be
                // non-null for those checks.
                File conflictItem = new File(workAreaProperties.getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
                if (LOGGER.isLoggable(Level.FINER))
                    LOGGER.log(Level.FINER, "Unable to update work area of project " + projectCV.getProjectObject().getProjectName() +
                               " with " + projectMember.getMemberInfo().getName() + " due to work area conflicts in file path '" +
                               conflictItem + "'");

                autoReconcileCompletion.addError(new VMError(1,
                                                             new AutoReconcileException(),
                                                             "Unable to update membership of project " + projectCV.getProjectObject().getProjectName() +
                                                             " with " + projectMember.getMemberInfo().getName() +
                                                             " due to work area conflicts.\n" + 
                                                             "You can use Reconcile to resolve work area conflicts"));
                autoReconcileCompletion.setStatus(false);
                return autoReconcileCompletion;
            }
        }
        else
        {
            if (LOGGER.isLoggable(Level.FINER))
                LOGGER.log(Level.FINER, "Detected no conflict");
        }
        if (LOGGER.isLoggable(Level.FINER))
            LOGGER.log(Level.FINER, "Auto reconcile succeeded");
        // Set on every path that reaches here, including the static-change case that was accepted
        // and the ignored refresh failures.
        autoReconcileCompletion.setStatus(true);

        return autoReconcileCompletion;
        
    }
    
    public void run()
    {
        ProjectObject projObj = commandType.getProject();
        // Identifies the member by the project, the stored member id and the command's directory
        // entry.
        ProjectCV projectCV = new ProjectCV(projObj, projectMemberId, ((AutoReconcileCommandType)commandType).getDirectoryEntry());

        long startTimer = (new Date()).getTime();
        
        try
        {
            ProjectMember projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
            
            // Uses the inherited instance method, which runs before the reconcile;
            // doCVMAutoReconcile then updates the owner again through SVMImpl.
            updateCacheFileOwner(((AutoReconcileCommandType)commandType).getWorkAreaProperties(), projectMember);
            
            // isConfigBound is passed as false, so only cache-updateable conflict types take the
            // cache update path.
            Completion autoReconcileCompletion = doCVMAutoReconcile(projectCV, commandType.getDbId(), ((AutoReconcileCommandType)commandType).getWorkAreaProperties(), 
                                                                    projectMember, false, ( (AutoReconcileCommandType) commandType ).getAllowWorkAreaStaticChange(), 
                                                                    getCVMContext(), databaseAPI, getServerRequest(), 
                                                                    ( (AutoReconcileCommandType)commandType).getWorkAreaProperties().getTranslateFiles(), 
                                                                    commandType.getWorkAreaPreferences());

            if (!autoReconcileCompletion.getStatus())
            {
            	// Each error is recorded in the database as a bind failure and then copied to
            	// svmCompletion. When a failure carries no errors, a generic conflict message is
            	// used for both.
            	if( autoReconcileCompletion.getErrors().size() > 0 ) {
            		for( VMError reconcileError: autoReconcileCompletion.getErrors() )
            			databaseAPI.updateBindFailure(reconcileError.getErrorMessage(), this.request);
            		svmCompletion.addErrors(autoReconcileCompletion.getErrors());
            	} else {
	            	svmCompletion.addError(new VMError(1,
	                                               new AutoReconcileException(),
	                                               "Unable to update membership of project " + projObj.getProjectName() + " with " + projectMember.getMemberInfo().getName() +
	                                               " due to work area conflicts.\n" + 
	                                               "You can use Reconcile to resolve work area conflicts"));
	                databaseAPI.updateBindFailure("Failed to use selected object " +
	                		projectMember.getMemberInfo().getName() + " under directory " +
	                		projectMember.getMemberInfo().getSubPath() + " in project " + projObj.getProjectName() +
	                		" : work area conflicts must be reconciled", this.request);
            	}
                svmCompletion.setStatus(false);
            }
            else if (((AutoReconcileCommandType)commandType).getDeleteAfterReconcile())
            {
            	// Reached only after a successful reconcile when the command asks for a delete.
            	// The subpath is read fresh from the database, and the delete command reports into
            	// svmCompletion.
            	String subPath = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest()).getSubPath();
                DeleteCVMCommand deleteCmd = new DeleteCVMCommand(projObj, projectMember, commandType.getDbId(), subPath, svmCompletion, ((AutoReconcileCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(), 
                    commandType.getWorkAreaPreferences());
                cvmServices.runSynchronousCVMCommand(deleteCmd);
            }
        }
        catch (DatabaseAccessException e)
        {
            // Reached when any database call in the try fails, including loading the member or its
            // info, before or after the reconcile.
            e.printStackTrace();
            svmCompletion.addError(new VMError(1, new AutoReconcileException(),
            		                           "Unable to update membership of project " + projObj.getProjectName() + 
            		                           ". Failure to access database information."));
            databaseAPI.updateBindFailure("Unable to update membership of project " + projObj.getProjectName() + 
            		                           ". Failure to access database information.", this.request);
            svmCompletion.setStatus(false);
        }

        // Timing is logged whether the command succeeded or failed; the elapsed value is in
        // milliseconds from startTimer.
        if (LOGGER.isLoggable(Level.FINE))
        {
            long stopTimer = (new Date()).getTime();
            LOGGER.log(Level.FINE, "AutoReconcile executed in " + (stopTimer - startTimer) + " ms");
		}
    }
}
