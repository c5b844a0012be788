/*
 * Binds one project member into the work area of its project on the server side, and records the
 * outcome in svmCompletion. run looks the member up through databaseAPI, builds the destination
 * path from the work area path and the member's sub path, and then hands off to bindSubProject for
 * subprojects or to bindProjectMember for other members. A subproject is placed as a relative
 * static copy, as a moved maintained work area, or as a symbolic link, depending on the
 * subproject's own work area properties. Any other member goes through a synchronous
 * BindCVMCommand. The work area file is then refreshed when the reported conflict allows it, and
 * the sync times are stored in the database.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.BindCVMCommand;
import com.torlavex.cm.cvm.RelativeStaticWACVMCommand;
import com.torlavex.cm.svm.types.BindCommandType;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.CVMExecutionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: BindSVMCommand.java,49a4:java:J#1 %")
public class BindSVMCommand extends SVMCommand {
    /**
     * Id of the member to bind, taken from the command type; run combines it with the project and
     * directory entry to build the ProjectCV context used for every database lookup.
     */
    private final CmObjectId projectMemberId;
    /**
     * Passed on to the relative static work area command and to moveProject, which decide whether
     * existing static work areas at the destination are replaced.
     */
    private final boolean replaceStaticWorkAreas;

    public BindSVMCommand(Completion completion, BindCommandType commandType,
                          ServerRequest request) {
        super(completion, commandType, request);
        this.projectMemberId = commandType.getCommandObjectId();
        this.replaceStaticWorkAreas = commandType.getReplaceStaticWorkAreas();
        this.hasSimpleReturn = true;
    }

    /**
     * Builds a failed Completion holding one error with msg, and also records msg as the bind
     * failure and as a severe warning under the caller's warningID, so callers can return the
     * result directly.
     */
    private Completion setAndReportError(String msg, Integer warningID) {
        Completion ans = new Completion();
        ans.addError(new VMError(1, new CVMExecutionException(), msg));
        databaseAPI.updateBindFailure(msg, request);
        databaseAPI.reportWarning(DatabaseAPI.WarningLevel.SevereWarning,
        	warningID, msg, request);

        ans.setStatus(false);
        return ans;
    }

    /**
     * Returns a new empty list on each call, because this command supplies no executors and does
     * its work in run.
     */
    @Override
    protected List<SVMCommand.Executor> getExecutors() {
        return new ArrayList<SVMCommand.Executor>();
    }

    /**
     * Places a subproject at destFile according to the subproject's own work area properties, and
     * returns a Completion whose status reports success; each failure is both added as an error
     * and printed through databaseAPI.
     */
    private Completion bindSubProject(ProjectMember projectMember, File destFile) {
        Completion cmpl = new Completion();

        ProjectObject subproject = new ProjectObject(projectMember.getMemberInfo().getCmObjectId(),
                projectMember.getMemberInfo().getFullname(),
                projectMember.getMemberInfo().getStatus());

        WorkAreaProperties subProjectProps;
        try {
            subProjectProps = databaseAPI.getWorkAreaProperties(subproject, getServerRequest());
        } catch (DatabaseAccessException e) {
            cmpl.addError(new VMError(1, e,"Unable to get work area properties for subproject "
                    + subproject.getProjectName() + "\nWork area synced failed"));
            databaseAPI.printMessage(1,"Unable to get work area properties for subproject "
                    + subproject.getProjectName() + "\nWork area synced failed", getServerRequest());
            cmpl.setStatus(false);
            return cmpl;
        }

        //  remove symlink (if there is one) from the bind destination before
        //  creating the static workarea or updating the symbolic link
        if (!subProjectProps.getMaintainWorkArea() && cvmFileService.supportsSymlink()) {
            boolean linkOperationSuccessful;
            try {
                // A false return and a SymlinkException are treated alike, and both stop the bind
                // before any work area is created or linked.
                linkOperationSuccessful = cvmFileService.removeSymlink(destFile.getPath());
            } catch (SymlinkException e) {
                linkOperationSuccessful = false;
            }
            if (!linkOperationSuccessful) {
                cmpl.addError(new VMError(1, new SymlinkException(),
                    "Unable to remove work area symbolic link for subproject " +
                    subproject.getProjectName()));
                databaseAPI.printMessage(1, "Unable to remove work area symbolic link for subproject " +
                        subproject.getProjectName(), getServerRequest());
                cmpl.setStatus(false);
                return cmpl;
            }
        }

        // Relative subprojects get a real directory at destFile: a fresh static copy if the member
        // is static, or else the maintained work area moved from its current place; a relative
        // subproject that is neither static nor maintained is left as it is.
        if (subProjectProps.getRelative()) {
            if (projectMember.getMemberInfo().isStatic()) {
                String relativePath = destFile.getPath();
                RelativeStaticWACVMCommand createRelativeStaticWorkArea = new RelativeStaticWACVMCommand(
                        subproject, commandType.getDbId(), cmpl, relativePath, replaceStaticWorkAreas);

                // cmpl is replaced by the command's own result, so errors added earlier are not
                // carried forward, and the hierarchy copy runs only when this result succeeds.
                cmpl = cvmServices.runSynchronousCVMCommand(createRelativeStaticWorkArea);
                if (cmpl.getStatus()) {
                    // sync up static subproject
                    SVMFileSender fileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences());
                    // Symbolic links are switched off on the properties object handed to
                    // CopyProjectHierarchy, so the static subproject is copied without links.
                    subProjectProps.setUsingSymbolicLinks(false);
                    String destinationPath = destFile.getParent();
                    CopyProjectHierarchy copyDirs = new CopyProjectHierarchy(subproject, destinationPath,
                            commandType.getDbId(), subProjectProps, false, true, getServerRequest(), databaseAPI,
                            getCVMContext(), fileSender, threadPool, 0, 0);

                    cmpl = copyDirs.copyHierarchy();
                    if (!cmpl.getStatus()) {
                	for (VMError err : cmpl.getErrors()) {
                	    databaseAPI.printMessage(1, err.getErrorMessage(), getServerRequest());
                	}
                    }
                }
            } else if (subProjectProps.getMaintainWorkArea()) {
                // The maintained directory for this member is the subproject's work area path
                // joined with the member name, and it is moved to destFile.
                File sourcePath = new File(subProjectProps.getWorkAreaPath(), projectMember.getMemberInfo().getName());
                try {
                    cmpl = cvmFileService.moveProject(subproject,
                            sourcePath.getPath(), destFile.getPath(),
                            commandType.getDbId(), false, replaceStaticWorkAreas);
                    if (!cmpl.getStatus()) {
                	for (VMError err : cmpl.getErrors()) {
                	    databaseAPI.printMessage(1, err.getErrorMessage(), getServerRequest());
                	}
                    }
                } catch (IOException e) {
                    // An IOException only marks failure; no error entry is added to cmpl, so
                    // callers see status false with whatever errors were already present.
                    e.printStackTrace();
                    cmpl.setStatus(false);
                }
            }
        } else {
            //  remove any static workarea left at the bind destination
            try {
                cvmFileService.deleteStaticWorkArea(destFile.getPath(),
                        commandType.getWorkAreaPreferences().getWorkAreaWasteBasketLocation());
            } catch (IOException e) {
                // it's not the end of the world if we can't delete something
            }

            //  if the subproject is maintaining work area files and the
            //  cvmFileService supports symbolic links, create a link to
            //  the subproject's workarea
            if (subProjectProps.getMaintainWorkArea() && cvmFileService.supportsSymlink()) {
                // The link at destFile points to the member's directory inside the subproject's
                // own work area; when the subproject is not maintained or links are unsupported,
                // nothing is placed at destFile.
                File linkSrc = new File(subProjectProps.getWorkAreaPath(), projectMember.getMemberInfo().getName());
                boolean linkOperationSuccessful;
                try {
                    linkOperationSuccessful = cvmFileService.replaceSymlink(destFile.getPath(), linkSrc.getPath());
                } catch (SymlinkException | SymlinkNotSupportedException e) {
                    linkOperationSuccessful = false;
                }
                // Unlike the removal failure above, this failure does not return early, but the
                // outcome is the same, because the method returns cmpl with status false right
                // after.
                if (!linkOperationSuccessful) {
                    cmpl.addError(new VMError(1, new SymlinkException(),
                        "Unable to create work area symbolic link for subproject " +
                        subproject.getProjectName()));
                    databaseAPI.printMessage(1, "Unable to create work area symbolic link for subproject " +
                            subproject.getProjectName(), getServerRequest());
                    cmpl.setStatus(false);
                }
            }
        }
        return cmpl;
    }

    /**
     * Binds a member that is not a project and returns a Completion whose status reports success;
     * BindCVMCommand runs synchronously, and cvmServices is notified only after the sync times are
     * saved.
     */
    private Completion bindProjectMember(ProjectCV projectContext, ProjectMember projectMember, File destFile) {
        // Auto-reconcile runs only for members that cannot have children, and only when the cache
        // file is unchanged, the user can modify the member, and a file already exists at
        // destFile.
        if (!projectMember.getMemberInfo().canHaveChildren()) {
            if (!((BindCommandType)commandType).getCacheFileChanged()) {
                if (projectMember.getMemberInfo().isModifiableByUser() && cvmFileService.fileExists(destFile)) {
                    AutoReconcileSVMCommand.doCVMAutoReconcile(
                            projectContext,
                            commandType.getDbId(),
                            ((BindCommandType)commandType).getWorkAreaProperties(),
                            projectMember,
                            true,
                            false,
                            getCVMContext(),
                            databaseAPI,
                            getServerRequest(),
                            ((BindCommandType)commandType).getWorkAreaProperties().getTranslateFiles(),
                            commandType.getWorkAreaPreferences());
                }
            }
        }
        projectMember.getMemberInfo().getCacheFileModifyTime();
        BindCVMCommand bindCVM = new BindCVMCommand(projectContext.getProjectObject(), projectMember,
                commandType.getDbId(), projectMember.getMemberInfo().getSubPath(), svmCompletion,
                ((BindCommandType)commandType).getWorkAreaProperties());
        Completion cmpl = cvmServices.runSynchronousCVMCommand(bindCVM);
        // On failure, one more error is appended to the CVM result, which is returned without
        // updating the work area, saving sync times or calling notifyAllDone.
        if (!cmpl.getStatus()) {
            cmpl.addError(new VMError(1, new CVMExecutionException(), "Bind object failed"));
            cmpl.setStatus(false);
            return cmpl;
        }

        // Bind returns the work area conflict type, if any,
        // as the first completion data item
        WorkAreaConflictType conflictType = null;
        // A null data list means no conflict was reported, so the plain modification time path is
        // taken.
        if (cmpl.getCompletionData() != null) {
            conflictType = (WorkAreaConflictType) cmpl.getCompletionData().get(0);
        }

        VMDate workAreaFileTime = null;
        if (conflictType == null) {
            // no conflict: read the modification time of the work area file
            workAreaFileTime = cvmFileService.getModificationTime(((BindCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(),
                    projectMember.getMemberInfo().getSubPath());
        } else if (WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(conflictType)) {
            // For a conflict that allows updating the work area, the member's file is sent into
            // the work area, and the time returned by sendFile becomes the work area time saved
            // below.
            SVMFileSender fileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences());
            projectMember.getMemberInfo().getCacheFileModifyTime();
            try {
                workAreaFileTime = fileSender.sendFile(projectMember.getMemberInfo(),
                        ((BindCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(),
                        ((BindCommandType)commandType).getWorkAreaProperties(),
                        projectContext.getProjectObject().isShared(),
                        getCVMContext().getCVMUser());
            }
            catch (IllegalCharsetNameException e) {
        	// Each translation error yields a failed Completion with its own message.
        	// MalformedInputException and UnmappableCharacterException must be caught before
        	// CharacterCodingException, which must come before IOException, because each is a
        	// subclass of the next and Java rejects an unreachable catch.
        	return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Illegal charset exception " + "(" + e.getMessage() + ")", 7563);
            }
            catch (UnsupportedCharsetException e) {
        	return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Unsupported charset exception " + "(" + e.getMessage() + ")", 7563);
            }
            catch (MalformedInputException e) {
        	return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Malformed input exception " + "(" + e.getMessage() + ")", 7563);
            }
            catch (UnmappableCharacterException e) {
        	return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Unmappable character exception " + "(" + e.getMessage() + ")", 7563);
            }
            catch (CharacterCodingException e) {
        	return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Character encoding exception " + "(" + e.getMessage() + ")", 7563);
            }
            catch (IOException e) {
        	// Any other I/O failure while sending is reported as a failure to create the file in
        	// the project, under a different warning id.
        	return setAndReportError(/* unable to create the file */"Cannot create file in project " + projectContext.getProjectObject().getProjectName() + " for object " + projectMember.getMemberInfo().getName() + " (Permission denied). " + e.getMessage(), 7377);
            }
            catch (ReadProtectionException e) {
        	return setAndReportError("'" + projectMember.getMemberInfo().getName() + "' was not copied to workarea because user does not have read permission on the object.", 7563);
            }
        } else {
            // conflict that cannot be resolved by updating the work area
            return setAndReportError("Unable to update membership of project " + projectContext.getProjectObject().getProjectName() + " with " + projectMember.getMemberInfo().getName() + " due to work area conflicts.\nYou can use Reconcile to resolve work area conflicts", 7325);
	}

        // setObjectTimes stores the work area time and the cache file time for this context; a
        // false return and a DatabaseAccessException are handled the same way, recording a bind
        // failure and returning status false.
        try {
            // update sync times
            if (!databaseAPI.setObjectTimes(projectContext,workAreaFileTime, projectMember.getMemberInfo().getCacheFileModifyTime(), request)) {
                cmpl.addError(new VMError(1, new DatabaseAccessException(), "Failed to update sync times for object " + projectMember.getMemberInfo().getFullname()));
                databaseAPI.updateBindFailure("Failed to update sync times for object " + projectMember.getMemberInfo().getFullname(), request);
                cmpl.setStatus(false);
                return cmpl;
            }
        } catch (DatabaseAccessException e) {
            cmpl.addError(new VMError(1, e, "Failed to update sync times for object " + projectMember.getMemberInfo().getFullname()));
            databaseAPI.updateBindFailure("Failed to update sync times for object " + projectMember.getMemberInfo().getFullname(), request);
            cmpl.setStatus(false);
            return cmpl;
        }

	// Reached only when the bind and the sync time update both succeed; every earlier return skips
	// this notification.
	cvmServices.notifyAllDone(bindCVM);

        return cmpl;

    }

    /**
     * Starts svmCompletion with status true, so it stays successful unless a step sets it false. A
     * DatabaseAccessException from the member lookup is recorded as a failed bind; any other
     * failure comes back as a Completion that is copied in through setCompletion.
     */
    @Override
    public void run() {
        svmCompletion.setStatus(true);
        ProjectObject project = commandType.getProject();
        ProjectCV projectContext = new ProjectCV(project, projectMemberId, ((BindCommandType) commandType).getDirectoryEntry());

        long startTime = new Date().getTime();

        try {
            ProjectMember projectMember = databaseAPI.getProjectMember(projectContext, getServerRequest());

            updateCacheFileOwner(((BindCommandType)commandType).getWorkAreaProperties(), projectMember);

            // destFile is the member's place in the parent project's work area, which is the work
            // area path joined with the member's sub path, and it is used for subprojects and
            // files alike.
            File destFile = new File( ((BindCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(),
                    projectMember.getMemberInfo().getSubPath());

            if (projectMember.getMemberInfo().isProject()) {
                // bind a subproject
                svmCompletion.setCompletion(bindSubProject(projectMember, destFile));
            } else {
                // bind the file into the work area of the project
                svmCompletion.setCompletion(bindProjectMember(projectContext, projectMember, destFile));
            }
        } catch (DatabaseAccessException e) {
            e.printStackTrace();
            svmCompletion.addError(new VMError(1, e,
                    "Unable to update membership of project " +
                    project.getProjectName() + ". Failure to access database information."));
            databaseAPI.updateBindFailure("Unable to update membership of project " + project.getProjectName() + ". Failure to access database information.", request);
            svmCompletion.setStatus(false);
        }

        // The start time is always taken, but timing is printed only when runProfile is set; for
        // example, a start of 1000 ms and an end of 1250 ms prints "Bind executed in 250 ms".
        if (SVMImpl.runProfile) {
            long endTime = new Date().getTime();
            System.out.println("Bind executed in " + (endTime - startTime) + " ms");
        }
    }
}
