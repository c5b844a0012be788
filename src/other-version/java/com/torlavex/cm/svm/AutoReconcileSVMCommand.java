/*
 * Reconciles one project member's work area file with its cache file and database record, then
 * reports the outcome in the command's svmCompletion. run() loads the member and calls
 * doCVMAutoReconcile. That method calls doCVMAutoReconcileOnly, which readies the cache file,
 * checks product attributes, runs an AutoReconcileCVMCommand synchronously and restores the cache
 * file owner. doCVMAutoReconcile then reads the conflict type from the first completion-data entry
 * and either updates database times or symlink target, updates the work area, accepts the conflict
 * or fails. A single Completion carries status, errors and conflict type between these steps, and
 * run() finishes by unlinking relative subprojects, recording bind failures or deleting the
 * member.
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
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.IllegalTimeException;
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

@Version("%full_filespec: AutoReconcileSVMCommand.java,72:java:J#1 %")
public class AutoReconcileSVMCommand extends SVMCommand {
    /**
     * Every message is logged at FINER or FINE and guarded by isLoggable, so no message strings
     * are built when those levels are off.
     */
    private final static Logger LOGGER = Logger.getLogger(AutoReconcileSVMCommand.class.getName());

    // Id of the project member to reconcile.
    private final CmObjectId projectMemberId;

    /**
     * Create a command that auto-reconciles a project member.
     *
     * @param completion
     *            Object for holding return values.
     * @param commandType
     *            The command type that must contain all input data.
     * @param serverRequest
     *            The client's request that issued the current command.
     */
    public AutoReconcileSVMCommand(Completion completion, AutoReconcileCommandType commandType,
            ServerRequest serverRequest) {
        super(completion, commandType, serverRequest);
        // The member id is kept so run() can combine it with the project and the directory entry
        // into a ProjectCV.
        this.projectMemberId = commandType.getCommandObjectId();
        this.hasSimpleReturn = true;
    }

    @Override
    protected List<SVMCommand.Executor> getExecutors() {
        // A new empty list is returned, so this command supplies no executors; its work is done in
        // run().
        return new ArrayList<>();
    }

    /**
     * Auto-reconciles an object
     *
     * @param context
     *            Current context information
     * @param workAreaProperties
     *            Where the work area is located
     * @param projectMember
     *            Object to be reconciled
     * @param translateFiles
     *            Convert line endings when check in or check out
     */
    static public Completion doCVMAutoReconcileOnly(
    		ProjectCV projectCV,
    		String dbId,
    		WorkAreaProperties workAreaProperties,
    		ProjectMember projectMember,
    		Boolean checkin,
            CVMContext context,
            DatabaseAPI databaseAPI,
            ServerRequest serverRequest,
            Boolean translateFiles,
            WorkAreaPreferences workAreaPreferences,
            Boolean stripProductData) {

    	// This Completion may be replaced at the synchronous CVM run below, so callers must use
    	// the returned object rather than one they hold.
    	Completion completion = new Completion();

    	// Members whose info reports canHaveChildren succeed at once with no completion data,
    	// which doCVMAutoReconcile reads as no conflict; no permission change, CVM command or
    	// owner restore happens for them.
    	if (projectMember.getMemberInfo().canHaveChildren()) {
    	    completion.setStatus(true);
    	    return completion;
    	}

        Map<String, String> extraKeywordMapping = new HashMap<String, String>();
        // Keyword mapping is only fetched when keywords expand on check in or product data is
        // kept; run() passes stripProductData true, so there only getExpandOnCheckin decides. On a
        // database failure the empty map stays and the reconcile goes on.
        if (projectMember.getMemberInfo().getExpandOnCheckin() || !stripProductData) {
            try {
                extraKeywordMapping = databaseAPI.getKeywordMapping(projectCV.getCmObject(), serverRequest);
            }
            catch (DatabaseAccessException e) {
                e.printStackTrace();
            }
        }

	//  Make the file owner writable
        boolean isCacheFileServerWritable = true;
        VMFilePermission filePermissions = projectMember.getMemberInfo().getFilePermission();
	// The permissions from the member info are set owner-writable here, before they are handed to
	// SVMFileInfo.
	filePermissions.setOwnerWritable(true);

	// The SVMFileInfo is marked as a server file and carries the keyword mapping and the CVM
	// identifier for the CVM command built below.
	SVMFileInfo svmFileInfo = new SVMFileInfo(projectMember.getMemberInfo(),
	                                          projectCV.getProjectObject().getProject(),
	                                          projectMember.getMemberInfo().getCacheFilePath(),
	                                          filePermissions,
	                                          translateFiles,
	                                          true, // Is server file
	                                          extraKeywordMapping,
	                                          "",
	                                          context.getCVMIdentifier());

	// The cache file is only made server-writable when it has a non-empty path and the member is
	// user-modifiable and not static; in every other case the flag stays true, so the owner
	// restore at the end still runs.
	if (!projectMember.getMemberInfo().getCacheFilePath().getPath().equals("") &&
	    (projectMember.getMemberInfo().isModifiableByUser() && !projectMember.getMemberInfo().isStatic())) {
	    isCacheFileServerWritable =
	    	SVMImpl.makeCacheFileServerWritable(
	    										projectMember.getMemberInfo().getCacheFilePath(),
	    										projectMember.getMemberInfo().getCacheTempFile(),
	    										projectMember.getMemberInfo().getFilePermission()
	    			                           );
	}

	// When the permission change fails, CONFLICT_ERROR is stored as completion data, the CVM
	// command is skipped, and the flag being false also skips the owner restore.
	if (!isCacheFileServerWritable) {
	    completion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
	    completion.addError(new VMError(1, new CacheFilePermissionException(),
				    "Unable to change cache file permissions for object " +
				    projectMember.getMemberInfo().getFullname()));
	    completion.setStatus(false);

	} else {
	// This defaults to true; it is only checked against the database for members that are both
	// product and prep.
	boolean productAttributesMatch = true;
	if (projectMember.getMemberInfo().isProduct()) {
	    // Database server request
	    try {
	    if (projectMember.getMemberInfo().isPrep()) {
		productAttributesMatch = databaseAPI.checkProductAttributes(
			projectCV.getProjectObject().getProject(), projectMember.getMemberInfo().getCmObjectId(), serverRequest);
	    }
	    } catch (DatabaseAccessException e) {
	     		// On a database failure the method returns here, before the CVM command runs and
	     		// before the owner restore below.
	     		completion.setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
	    		completion.addError(new VMError(1, new DatabaseAccessException(),
					"Unable to check product data for object " +
					projectMember.getMemberInfo().getFullname()) );
	    		completion.setStatus(false);
	     		return completion;
	    		}
	}

        // The CVM command receives this method's completion, the check-in flag, the
        // product-attribute result and the prepared file info.
        AutoReconcileCVMCommand autoReconcileCVMCommand =
                new AutoReconcileCVMCommand(
            		projectCV.getProjectObject(),
            		projectMember,
                	dbId,
            		completion,
            		workAreaProperties,
            		checkin,
            		productAttributesMatch,
            		svmFileInfo,
            		workAreaPreferences);
        // The result of the synchronous run replaces the local completion; its status and first
        // completion-data entry are what doCVMAutoReconcile examines.
        completion = context.getCvmServices().runSynchronousCVMCommand(autoReconcileCVMCommand);
	}
        // Restore the cache file owner after it was made server writable
	if (isCacheFileServerWritable) {
	    // The owner is restored whenever the cache file was writable or needed no change, so this
	    // runs after both the error path above and a completed CVM run.
	    SVMImpl.updateCacheFileOwner(context.getCvmFileServices(), workAreaProperties, projectMember.getMemberInfo());
	}
        return completion;
    }

    /**
     * Auto-reconciles an object
     *
     * @param context
     *            Current context information
     * @param workAreaProperties
     *            Where the work area is located
     * @param projectMember
     *            Object to be reconciled
     * @param translateFiles
     *            Convert line endings when check in or check out
     * @param allowStaticChange
     *            Do you want to allow an object's static selection to change
     * @param checkin
     *            Whether the reconcile is part of a check in
     */
    static public Completion doCVMAutoReconcile(
            ProjectCV projectCV,
            String dbId,
            WorkAreaProperties workAreaProperties,
            ProjectMember projectMember,
            Boolean checkin,
            Boolean allowStaticChange,
            CVMContext context,
            DatabaseAPI databaseAPI,
            ServerRequest serverRequest,
            Boolean translateFiles,
            WorkAreaPreferences workAreaPreferences,
            Boolean stripProductData) {

        // The reconcile step runs first; everything after it depends on the status and conflict
        // type it leaves in the completion.
        Completion completion = doCVMAutoReconcileOnly(
        						projectCV,
        						dbId,
        						workAreaProperties,
                                projectMember,
                                checkin,
                                context,
                                databaseAPI,
                                serverRequest,
                                translateFiles,
                                workAreaPreferences,
                                stripProductData );

                // The cache file owner is restored once more here, whether the reconcile step
                // succeeded or not, before its status is read.
                SVMImpl.updateCacheFileOwner(context.getCvmFileServices(), workAreaProperties, projectMember.getMemberInfo());

        if (!completion.getStatus()) {
            // A failure from the reconcile step, including a permission or product-check error, is
            // returned unchanged.
            return completion;
        }

        WorkAreaConflictType workAreaConflictType = null;
        List<?> completionData = completion.getCompletionData();
        if (completionData != null && completionData.size() > 0) {
            // Only the first completion-data entry is read, and it is cast to
            // WorkAreaConflictType; a null or empty list leaves the type null, which counts as no
            // conflict.
            workAreaConflictType = (WorkAreaConflictType)completionData.get(0);
        }

        // A conflict is handled in one of three ways, in this order: update the database from the
        // work area, update the work area from the database, or fail unless a static change is
        // allowed.
        if (workAreaConflictType != null) {
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Detected conflict " + workAreaConflictType.hashCode());
            }

            // Check if need to check in cache file or check for work area changes...
            if (WorkAreaConflictInfo.isCacheUpdateableConflictType(workAreaConflictType) ||
                (checkin && (projectMember.getMemberInfo().getExpandOnCheckin() ||
                             WorkAreaConflictInfo.isMultipleConflictType(workAreaConflictType)))) {
                // Only update the cache file if it is modifiable by user
                if (projectMember.getMemberInfo().isModifiableByUser()) {
                    // This branch is entered for cache-updateable conflicts, or during a check in
                    // when keywords expand on check in or the conflict is a multiple type; run()
                    // passes checkin false, so from there only the cache-updateable test applies.
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, "Updating the cache file " +
                                   projectMember.getMemberInfo().getCacheFilePath());
                    }

                    // For symlinks nothing is copied; the link target is read from the work area
                    // and stored in the database, which needs a client that supports symbolic
                    // links.
                    if (projectMember.getMemberInfo().isSymlink()) {
                        // check for client capabilities (symlink support)
                        if (!context.getCvmFileServices().supportsSymlink()) {
                            if (LOGGER.isLoggable(Level.FINER)) {
                                LOGGER.log(Level.FINER, "Failed to set symlink target from client, " +
                                           "client doesn't support symbolic links, for object " +
                                           projectMember.getMemberInfo().getFullname());
                            }
                            // Without client symlink support the command fails here, before any
                            // target is read or written.
                            completion.addError(new VMError(1, new AutoReconcileException(),
                                                "Failed to set symlink target from client, client " +
                                                "doesn't support symbolic links, for object " +
                                                projectMember.getMemberInfo().getFullname()));
                            completion.setStatus(false);
                            return completion;
                        }

                        // The work area copy of the member is located by joining the work area
                        // path and the member's sub path.
                        File symlinkFile = new File(workAreaProperties.getWorkAreaPath(),
                                                    projectMember.getMemberInfo().getSubPath());
                        String target = "";
                        boolean setTargetOk = false;
                        // Database and not-supported failures only clear setTargetOk and are
                        // reported by the check below, whose message shows an empty target if
                        // reading it failed; a SymlinkException returns at once with its own
                        // message.
                        try {
                            target = context.getCvmFileServices().getSymlinkTarget(symlinkFile.getPath());
                            // call database server
                            setTargetOk = databaseAPI.setSymlinkTarget(projectCV.getCmObject(), target, serverRequest);
                        }
                        catch (DatabaseAccessException e) {
                            setTargetOk = false;
                        }
                        catch (SymlinkNotSupportedException e) {
                            setTargetOk = false;
                        }
                        catch (SymlinkException e) {
                            completion.addError(new VMError(1, new AutoReconcileException(),
                                                "Failed to set symlink target in database for object " +
                                                projectMember.getMemberInfo().getFullname()));
                            completion.setStatus(false);
                            return completion;
                        }

                        // A false result from setSymlinkTarget and a caught exception both end up
                        // here and fail the command.
                        if (!setTargetOk) {
                            if (LOGGER.isLoggable(Level.FINER)) {
                                LOGGER.log(Level.FINER, "Failed to set symlink target in database to " + target);
                            }
                            completion.addError(new VMError(1, new AutoReconcileException(),
                                                "Failed to set symlink target in database to " + target));
                            completion.setStatus(false);
                            return completion;
                        }
                    }
                    else {
                        // When the work area file time differs from the cache file time, the
                        // stored cache time is lowered by 1000 in getTime() units, for example
                        // from 5000 to 4000; when they match, both are stored as they are.
                        VMDate fileModificationTime = context.getCvmFileServices().getModificationTime(
                            workAreaProperties.getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
                        VMDate cacheFileModificationTime = projectMember.getMemberInfo().getCacheFileModifyTime();
                        if (!fileModificationTime.equals(cacheFileModificationTime)) {
                            cacheFileModificationTime = new VMDate(cacheFileModificationTime.getTime() - 1000);
                        }
                        try {
                            // A false result, a database failure and an illegal time all fail with
                            // the same message; only the illegal time case adds a note on the
                            // timestamp.
                            if (!databaseAPI.setObjectTimes(projectCV, fileModificationTime, cacheFileModificationTime, serverRequest)) {
                                completion.addError(new VMError(1, new AutoReconcileException(),
                                                    "Failed to update sync times for object " +
                                                    projectMember.getMemberInfo().getFullname()));
                                completion.setStatus(false);
                                return completion;
                            }
                        }
                        catch (DatabaseAccessException e) {
                            completion.addError(new VMError(1, new AutoReconcileException(),
                                                "Failed to update sync times for object " +
                                                projectMember.getMemberInfo().getFullname()));
                            completion.setStatus(false);
                            return completion;
                        }
                        catch (IllegalTimeException e) {
                            completion.addError(new VMError(1, new AutoReconcileException(),
                                                "Failed to update sync times for object " +
                                                projectMember.getMemberInfo().getFullname() +
                                                ". Illegal timestamp specified."));
                            completion.setStatus(false);
                            return completion;
                        }

                        // Other visible work areas are then updated from the database; this
                        // separate completion and any DatabaseAccessException from the call do not
                        // change the returned status.
                        Completion updateCompletion = new Completion();
                        try {
                            UpdateWorkareaFromDatabaseSVMCommand.updateVisibleWorkAreas(
                                projectCV,
                                dbId,
                                updateCompletion,
                                databaseAPI,
                                context,
                                workAreaPreferences,
                                serverRequest);
                        }
                        catch (DatabaseAccessException e) {
                        }
                    }
                }
                else {
                    // A cache update is only allowed for user-modifiable members; otherwise the
                    // conflict is reported as a failure.
                    if (LOGGER.isLoggable(Level.FINER)) {
                        LOGGER.log(Level.FINER, "Object not modifiable by user, Failed to update the cache file "+
                                   projectMember.getMemberInfo().getCacheFilePath());
                    }
                    completion.addError(new VMError(1, new AutoReconcileException(),
                    					"Object not modifiable by user, Failed to update the cache file " +
                                        projectMember.getMemberInfo().getCacheFilePath()));
                    completion.setStatus(false);
                    return completion;
                }
            }
            // ...or automatically reconcile conflict
            else if (WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(workAreaConflictType)) {
                // Let updateProjectWorkArea() handle this conflict
                Completion updateCompletion = new Completion();
                // The project path is fetched from the database inside the argument list, so a
                // database failure there or during the update gives the same "work area path"
                // error; the update's own completion is not merged into the result.
                try {
                    UpdateWorkareaFromDatabaseSVMCommand.updateProjectWorkArea(
                        projectCV,
                        databaseAPI.getProjectPath(projectCV.getProjectObject(), serverRequest),
                        dbId,
                        updateCompletion,
                        databaseAPI,
                        context,
                        workAreaProperties,
                        workAreaPreferences,
                        serverRequest);
                }
                catch (DatabaseAccessException e) {
                    completion.addError(new VMError(1, new AutoReconcileException(),
                                        "Could not access database to get work area path for project " +
                                        projectCV.getProjectObject().getProjectName()));
                    completion.setStatus(false);
                    return completion;
                }
            }
            // Allow make static?
            else if (!allowStaticChange || (
                     !workAreaConflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT) &&
                     !workAreaConflictType.equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME) &&
                     !workAreaConflictType.equals(WorkAreaConflictType.CHANGE_TO_MULTIPLE_OBJECTS))) {
                // This fails every remaining conflict unless allowStaticChange is true and the
                // type is one of the three static or multiple-object changes; those cases fall
                // through to success. For example, with allowStaticChange false even
                // WORK_AREA_CHANGE_TO_STATIC_OBJECT fails here.
                File conflictFile = new File(workAreaProperties.getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
                if (LOGGER.isLoggable(Level.FINER)) {
                    LOGGER.log(Level.FINER, "Unable to update work area of project " + projectCV.getProjectObject().getProjectName() +
                               " with " + projectMember.getMemberInfo().getName() +
                               " due to work area conflicts in file path '" + conflictFile + "'");
                }
                // The user message names the project and member and points to Reconcile; the file
                // path only appears in the FINER log.
                completion.addError(new VMError(1, new AutoReconcileException(),
                                    "Unable to update membership of project " + projectCV.getProjectObject().getProjectName() +
                                    " with " + projectMember.getMemberInfo().getName() + " due to work area conflicts.\n" +
                                    "You can use Reconcile to resolve work area conflicts"));
                completion.setStatus(false);
                return completion;
            }
        }
        else {
            // With no conflict type the work area and cache are taken as already matching, and the
            // command succeeds.
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Detected no conflict");
            }
        }
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.log(Level.FINER, "Auto reconcile succeeded");
        }
        // Status is set true after any branch that did not return, including the cache and work
        // area updates whose own completions were not checked.
        completion.setStatus(true);
        return completion;
    }

    @Override
    public void run() {
        // The ProjectCV combines the project, the member id from the constructor and the directory
        // entry from the command type.
        ProjectObject project = commandType.getProject();
        ProjectCV projectCV = new ProjectCV( project,
                                             projectMemberId,
                                            ((AutoReconcileCommandType)commandType).getDirectoryEntry());
        // The start time is taken before any database call so the FINE log at the end covers the
        // whole command.
        long start = (new Date()).getTime();
        try {
            // A DatabaseAccessException from this or any later database call in the try block is
            // handled by the catch at its end.
            ProjectMember projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
            // The cache file owner is restored before reconciling as well as inside the static
            // methods.
            updateCacheFileOwner(((AutoReconcileCommandType)commandType).getWorkAreaProperties(), projectMember);
            // From run() the reconcile never checks in and always strips product data, so keyword
            // mapping is only fetched for members that expand on check in.
            Completion completion = doCVMAutoReconcile(
            						projectCV,
            						commandType.getDbId(),
            						((AutoReconcileCommandType)commandType).getWorkAreaProperties(),
                                    projectMember,
                                    false, // do not check in
                                    ((AutoReconcileCommandType)commandType).getAllowWorkAreaStaticChange(),
                                    getCVMContext(),
                                    databaseAPI,
                                    getServerRequest(),
                                    ((AutoReconcileCommandType)commandType).getWorkAreaProperties().getTranslateFiles(),
                                    commandType.getWorkAreaPreferences(),
                                    true);

            // If the member is a subproject, unlink it when its work area is relative
            if (completion.getStatus() && 
                projectMember.getMemberInfo().isProject()) {
                // After a successful reconcile of a subproject member, the subproject is unlinked
                // from this project when its own work area properties are relative.
                ProjectObject subProject = new ProjectObject(projectMember.getMemberInfo().getCmObjectId(),
                                projectMember.getMemberInfo().getFullname(),
                                projectMember.getMemberInfo().getStatus());
                WorkAreaProperties subWap = databaseAPI.getWorkAreaProperties(subProject, getServerRequest());
                if (subWap.getRelative())
                    databaseAPI.unlinkRelativeSubproject(project, subProject, getServerRequest());
            }

            if (!completion.getStatus()) {
                // Each error is recorded as a bind failure and copied to svmCompletion; when a
                // failure carries no errors, a generic conflict message is added and a bind
                // failure is recorded instead.
                if (completion.getErrors().size() > 0) {
                    for (VMError error : completion.getErrors()) { 
                        databaseAPI.updateBindFailure(error.getErrorMessage(), request);
                    }
                    svmCompletion.addErrors(completion.getErrors());
                }
                else {
                    svmCompletion.addError(new VMError(1, new AutoReconcileException(),
                                        "Unable to update membership of project " + project.getProjectName() +
                                        " with " + projectMember.getMemberInfo().getName() + " due to work area conflicts.\n" +
                                        "You can use Reconcile to resolve work area conflicts") );
                    databaseAPI.updateBindFailure("Failed to use selected object " +
                                        projectMember.getMemberInfo().getName() +
                                        " under directory " +
                                        projectMember.getMemberInfo().getSubPath() +
                                        " in project " + project.getProjectName() +
                                        " : work area conflicts must be reconciled", request);
                }
                // The command's own status is set false for both kinds of failure.
                svmCompletion.setStatus(false);
            }
            else {
                if (((AutoReconcileCommandType)commandType).getDeleteAfterReconcile()) {

                    // The sub path is read from the database again for the delete, and the
                    // DeleteCVMCommand shares svmCompletion, so its results are reported with this
                    // command's.
                    String dir = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest()).getSubPath();
                    DeleteCVMCommand command = new DeleteCVMCommand(
                    							project,
                                                projectMember,
                                                commandType.getDbId(),
                                                dir,
                                                svmCompletion,
                                                ((AutoReconcileCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(),
                                                commandType.getWorkAreaPreferences());
                        cvmServices.runSynchronousCVMCommand(command);
                }
            }
        } catch (DatabaseAccessException e) {
            e.printStackTrace();
            // A database failure is reported both in svmCompletion and as a bind failure with the
            // same message.
            svmCompletion.addError(new VMError(1, new AutoReconcileException(),
                                    "Unable to update membership of project " + project.getProjectName() +
                                    ". Failure to access database information.") );
            databaseAPI.updateBindFailure("Unable to update membership of project " + project.getProjectName() +
                    ". Failure to access database information.", request);
            svmCompletion.setStatus(false);
        }

        if (LOGGER.isLoggable(Level.FINE)) {
            // Elapsed time is the difference of two Date millisecond values, for example 1500
            // minus 1200 gives 300 ms.
            long end = (new Date()).getTime();
            LOGGER.log(Level.FINE, "AutoReconcile executed in " + (end - start) + " ms");
        }
    }
}
