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
import com.torlavex.cm.vm_util.exception.IllegalTimeException;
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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * BindSVMCommand - Represents the CM side of a bind request. For a joined
 * command, create one of these
 */
@Version("%full_filespec: BindSVMCommand.java,72:java:J#1 %")
public class BindSVMCommand extends SVMCommand {

	/**
	 * Not used by the shown methods of this class.
	 */
	private static final Logger LOGGER =
		Logger.getLogger(BindSVMCommand.class.getName());

	/**
	 * Member to bind, taken once from the command type; run() combines it with the joining project
	 * to build the ProjectCV.
	 */
	private final CmObjectId projectMemberId;

	/**
	 * Passed unchanged to RelativeStaticWACVMCommand and to moveProject when a relative subproject
	 * is placed.
	 */
	private final boolean replaceStaticWorkAreas;

	/**
	 * @param theCompletion - The Completion
	 * @param commandType - the representation of bind command.
	 * @param serverRequest - The ServerRequest
	 */
	public BindSVMCommand(Completion theCompletion,
			BindCommandType commandType, ServerRequest serverRequest) {
		super(theCompletion, commandType, serverRequest);
		projectMemberId = commandType.getCommandObjectId();
		replaceStaticWorkAreas = commandType.getReplaceStaticWorkAreas();
		hasSimpleReturn = true;
	}

	/**
	 * Utility for reporting and logging errors.
	 *
	 * @param err
	 * @param errCode
	 */
	private Completion setAndReportError(String err, String errCode) {
		// The completion is always new, so it carries only this error and a false status, not
		// errors the caller gathered earlier; callers return it as is. The failure is recorded
		// twice: as the bind failure text and as a severe warning under errCode.
		Completion compl = new Completion();
		compl.addError(new VMError(1, new CVMExecutionException(), err));
		databaseAPI.updateBindFailure(err, request);
		databaseAPI.reportWarning(DatabaseAPI.WarningLevel.SevereWarning, errCode, err, request);
		compl.setStatus(false);
		return compl;
	}

    /**
     * Get the executors for performing this command.
     *
     * @return an empty list
     */
    @Override
    protected List<SVMCommand.Executor> getExecutors() {
        // A new empty list on each call; the bind work is done directly in run().
        return new ArrayList<SVMCommand.Executor>();
    }

	/**
	 * Processes a subproject in the BindSVMCommand context.
	 *
	 * @param subproject The ProjectMember representing the subproject.
	 * @param subprojectFile The directory name of the subproject.
	 * @return Completion The status of the subproject bind and any errors
	 */
	private Completion bindSubProject(ProjectMember subproject,
		File subprojectFile) {

		// Steps: load the subproject's work area properties, drop an old symlink if needed, then
		// place the subproject either relative to its parent (static copy, move or copy from the
		// database) or through a symlink to its own work area path.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE, "Binding subproject " +
					subproject.getMemberInfo().getFullname());
		}

		// Only left null when the lookup throws, and that path returns at once, so later
		// dereferences are reached only with a loaded value.
		WorkAreaProperties workAreaProperties = null;
		Completion compl = new Completion();

		// Get work area properties
		ProjectObject projectObject = new ProjectObject(
				subproject.getMemberInfo().getCmObjectId(),
				subproject.getMemberInfo().getFullname(),
				subproject.getMemberInfo().getStatus());

		try {
			workAreaProperties =
				databaseAPI.getWorkAreaProperties(projectObject, getServerRequest());
		}
		catch (DatabaseAccessException ex) {
			compl.addError(new VMError(1, ex,
					"Unable to get work area properties for subproject " +
					projectObject.getProjectName()+"\n" +
					"Work area synced failed"));
			databaseAPI.printMessage(1,
					"Unable to get work area properties for subproject " +
					projectObject.getProjectName()+"\n" +
					"Work area synced failed",getServerRequest());

			compl.setStatus(false);
			return compl;
		}

		// Remove symbolic link for subproject's sub-hierarchy if necessary
		if(!workAreaProperties.getMaintainWorkArea() &&
		   cvmFileService.supportsSymlink() &&
		   !cvmFileService.isStaticWorkArea(subprojectFile.getPath())) {

			// If the subproject's work area was a maintained persistent work
			// area, then the symbolic link must be removed if there is one.
			// If the subproject's work area was a task-centered non-persistent
			// work area, then a symbolic link will not exist.
			boolean removeSymlinkStatus = true;
			// Runs only for a work area that is not maintained, when symlinks are supported and
			// the path is not a static work area; any SymlinkException fails the whole subproject
			// bind.
			try {
				cvmFileService.removeSymlink(subprojectFile.getPath());
			}
			catch (SymlinkException ex) {
				removeSymlinkStatus = false;
			}
			if(!removeSymlinkStatus) {
				compl.addError(new VMError(1,
							new SymlinkException(),
						"Unable to remove work area symbolic link for subproject " +
						projectObject.getProjectName()));

				databaseAPI.printMessage(1,
							"Unable to remove work area symbolic link for subproject " +
							projectObject.getProjectName(),getServerRequest());
				compl.setStatus(false);
				return compl;
			}
		}

		// Check if parent of subproject's sub-hierarchy is relative
		if (workAreaProperties.getRelative()) {
            String subprojectPath = subprojectFile.getPath();
            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(Level.FINER, "Subproject " +
    					subproject.getMemberInfo().getFullname() +
    					" is relative in path" + subprojectPath);
            }
			//if the subproject's work area was a static work area then then
			//recreate like we always do. Because if we checked for session
			// pref (using preferred work area preference), the parent
			// s/m would have been incorrect
			if(subproject.getMemberInfo().isStatic() &&
                    commandType.getWorkAreaPreferences().useStaticWa()) {
	            if (LOGGER.isLoggable(Level.FINER)) {
	                LOGGER.log(Level.FINER, "Subproject " +
	    					subproject.getMemberInfo().getFullname() +
	    					" create as static work area");
	            }
                RelativeStaticWACVMCommand relativeCommand =
                	new RelativeStaticWACVMCommand(projectObject,
                		commandType.getDbId(), compl, subprojectPath,
                		replaceStaticWorkAreas);
                // compl is handed to the command and then replaced by its result. If that result
                // fails, the copy is skipped and its errors are returned without being printed.
                compl = cvmServices.runSynchronousCVMCommand(relativeCommand);
                if(compl.getStatus()) {
    	                // Copy subproject sub-hierarchy to work area
    	                SVMFileSender sender = new SVMFileSender(fileReceiver,
    		                cvmFileService, commandType.getWorkAreaPreferences(),
    		                commandType.isCacheServerEnabled());
    	                // Changes the properties object loaded above before it goes to
    	                // CopyProjectHierarchy; the maintained branch below does not do this.
    	                workAreaProperties.setUsingSymbolicLinks(false);
    	                // The hierarchy is copied into the parent directory of the subproject
    	                // path; getParent() returns null for a path with no parent part.
    	                String parentDir = subprojectFile.getParent();
						compl = new CopyProjectHierarchy(projectObject,
								parentDir, commandType.getDbId(), 
								workAreaProperties, false, 
								commandType.getWorkAreaPreferences().useStaticWa(), 
								getServerRequest(), databaseAPI,
								getCVMContext(), sender,
								threadPool, 0, 0).copyHierarchy();
						// Each error is also printed to the client, one message per error.
						if(!compl.getStatus()) {
							for(Iterator<VMError> errItr =
											compl.getErrors().iterator();
									errItr.hasNext();) {
								VMError error = errItr.next();
								databaseAPI.printMessage(1,
									error.getErrorMessage(),getServerRequest());
							}
						}
                }
			}
			else if(workAreaProperties.getMaintainWorkArea()) {
	            // Relative but not static: only a maintained work area is placed here; otherwise
	            // nothing is done and the empty completion is returned.
	            if (LOGGER.isLoggable(Level.FINER)) {
	                LOGGER.log(Level.FINER, "Subproject " +
	    					subproject.getMemberInfo().getFullname() +
	    					" create as relative suproject");	
	            }
				// Get work area path for subproject's sub-hierarchy
				File expectedSubPath =
					new File(workAreaProperties.getWorkAreaPath(),
						subproject.getMemberInfo().getName());
				// Example: work area path /wa and member name sub give /wa/sub.
				String expectedSubPathStr = expectedSubPath.getPath();
				// Exact string comparison, so /wa/sub and /wa/sub/ count as different paths and
				// the update goes ahead.
				if (cvmFileService.isStaticWorkArea(subprojectPath) &&
							expectedSubPathStr.equals(subprojectPath)) {
	                // If the subproject is a static work area and the path is
    	            // the static work area path for the subproject then don't
    	            // update anything here. If
        	        // user wants to update the sp, the submember will be
            	    // processed on next reconcile
	                if (LOGGER.isLoggable(Level.FINER)) {
	                    LOGGER.log(Level.FINER, "Subproject " +
	        					subproject.getMemberInfo().getFullname() +
	        					" checkout to static work area, don't update");
	                }
	                compl.setStatus(true);
	                return compl;
				}
				// Either branch replaces compl; an IOException from any step inside adds its error
				// to whichever completion compl holds at that point.
				try {
					// Get flag indicating if the subproject's sub-hierarchy
					// is maintained in client work area
					if(cvmFileService.checkWorkAreaPath(projectObject,
								expectedSubPathStr, commandType.getDbId())) {
		                if (LOGGER.isLoggable(Level.FINEST)) {
		                    LOGGER.log(Level.FINEST, "Subproject " +
		        					subproject.getMemberInfo().getFullname() +
		        					" is maintained on client, move from "+
		        					expectedSubPath);	
		                }
						// Move subproject's sub-hierarchy from its client work
						// area to parent sub-hierarchy
						compl =
							cvmFileService.moveProject(projectObject,
										expectedSubPathStr,
										subprojectPath,
                                        commandType.getDbId(), false, replaceStaticWorkAreas);
					}
					else {
		                if (LOGGER.isLoggable(Level.FINEST)) {
		                    LOGGER.log(Level.FINEST, "Subproject " +
		        					subproject.getMemberInfo().getFullname() +
		        					" is not maintained on client, sync from database ");	
		                }

		                // Recreate the parent locally
						cvmFileService.replaceStaticWorkArea(true, subprojectPath, projectObject, 
							commandType.getDbId(),
							commandType.getWorkAreaPreferences().getWorkAreaWasteBasketLocation());

						// Copy subproject sub-hierarchy to work area
						SVMFileSender sender = new SVMFileSender(fileReceiver,
								cvmFileService, commandType.getWorkAreaPreferences(),
								commandType.isCacheServerEnabled());
						String parentDir = subprojectFile.getParent();
						// Same copy as in the static branch, except the fifth argument is true
						// here and the properties keep their symlink setting.
						compl = new CopyProjectHierarchy(projectObject,
								parentDir, commandType.getDbId(),
								workAreaProperties, true, commandType.getWorkAreaPreferences().useStaticWa(),
								getServerRequest(), databaseAPI,getCVMContext(), sender,threadPool, 0, 0).copyHierarchy();

					}

					if(!compl.getStatus()) {
						for(Iterator<VMError> errItr =
								compl.getErrors().iterator();
								errItr.hasNext();) {
                            VMError error = errItr.next();
                            databaseAPI.printMessage(1,
                                   error.getErrorMessage(),getServerRequest());
						}
					}
				}
				catch(IOException ex) {
					// Only failures below the IOException level reach here; the subproject name is
					// concatenated directly after the word subproject.
					compl.addError(new VMError(1,
						new CVMExecutionException(), "Could not use new "+
                        "subproject" + subproject.getMemberInfo().getName() +
                        " in project path " + subprojectFile.getPath() +
                        " due to IOException. " + ex.getMessage()));
					compl.setStatus(false);
				}
			}
		}
		else {
            // A failed delete is not reported; the symlink step below still runs.
            try {
                cvmFileService.deleteStaticWorkArea(subprojectFile.getPath(),commandType.getWorkAreaPreferences().getWorkAreaWasteBasketLocation());
            } catch (IOException e) {
                // ignore and keep on processing
            }
			// If subproject's parent sub-hierarchy is not specified relative,
			// then give the subproject's sub-hierarchy a symbolic link to
			// a work area path as specified in the work area properties
			// structure
			if(workAreaProperties.getMaintainWorkArea() &&
				   cvmFileService.supportsSymlink()) {
				// Get work area path
				File expectedSubPath =
					new File(workAreaProperties.getWorkAreaPath(),
						subproject.getMemberInfo().getName());

				// Replace symbolic link to subproject's sub-hierarchy with
				// a symbolic link to its client work area if necessary
				boolean replaceSymlinkStatus = true;
				// A false return and both symlink exceptions are all treated as a failed replace.
				try {
					replaceSymlinkStatus = cvmFileService.replaceSymlink(subprojectFile.getPath(),
							expectedSubPath.getPath());
				}
				catch (SymlinkException ex) {
					replaceSymlinkStatus = false;
				}
				catch (SymlinkNotSupportedException ex) {
					replaceSymlinkStatus = false;
				}
				if(!replaceSymlinkStatus) {
					compl.addError(new VMError(1,
									new SymlinkException(),
						"Unable to create work area symbolic link for subproject " +
						projectObject.getProjectName()));

					databaseAPI.printMessage(1,
							"Unable to create work area symbolic link for subproject " +
							projectObject.getProjectName(),getServerRequest());
					
					// No early return; the failed completion goes out through the final return.
					compl.setStatus(false);
				}
			}
		}
		// Also reached with the untouched completion when nothing applied, for example a
		// non-relative subproject when the work area is not maintained or symlinks are
		// unsupported.
		return compl;
	}

	/**
	 * Processes a project member in the BindSVMCommand context.
	 *
	 * @param projectCV The ProjectCV representing the parent project.
	 * @param projectMember The ProjectMember to bind.
	 * @param projectFile The directory name of the parent project.
	 * @return Completion The status of the subproject bind and any errors
	 */
	private Completion bindProjectMember(ProjectCV projectCV,
			ProjectMember projectMember, File projectFile) {

		// Steps: optional auto-reconcile, reload the member, run the client bind, then either
		// report a blocking work area conflict or send the file, and finally store the sync times.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.log(Level.FINE, "Binding project member " +
					projectMember.getMemberInfo().getFullname());
		}

		// Updating the workarea in @join is only needed if the file was not modified by @pcopy
		if(!projectMember.getMemberInfo().canHaveChildren() && 
		   !((BindCommandType)commandType).getCacheFileChanged() &&
		   projectMember.getMemberInfo().isModifiableByUser() &&
		   cvmFileService.fileExists(projectFile)) 
		{
			// The return value of the reconcile is not checked; the bind goes on either way.
			AutoReconcileSVMCommand.doCVMAutoReconcile(projectCV, commandType.getDbId(),
		            ((BindCommandType)commandType).getWorkAreaProperties(),
		            projectMember,
		            true,
		            false,
		            getCVMContext(),
		            databaseAPI, getServerRequest(), ((BindCommandType)commandType).getWorkAreaProperties().getTranslateFiles(),
		            commandType.getWorkAreaPreferences(),((BindCommandType)commandType).getCacheFileChanged());

		}

		// Reloads the member so the bind uses current database data; if the lookup throws, the
		// member passed in is used instead.
		try {
            projectMember =
                databaseAPI.getProjectMember(projectCV, getServerRequest());
        } catch (DatabaseAccessException e) {
        }

        // Calling code does not know original modification time of cache file, so sync here
		projectMember.getMemberInfo().getCacheFileModifyTime();

		// Try binding object
		BindCVMCommand bindCVMCommand =
			new BindCVMCommand(projectCV.getProjectObject(), projectMember,
				commandType.getDbId(), projectMember.getMemberInfo().getSubPath(), svmCompletion,
				((BindCommandType)commandType).getWorkAreaProperties(), commandType.getWorkAreaPreferences().getMakeProductsModifiable());
		// Runs on the client and blocks until done; a failure returns right away with an extra
		// error added.
		Completion compl = cvmServices.runSynchronousCVMCommand(bindCVMCommand);

		// If binding failed, report the failure
		if(!compl.getStatus()) {
			compl.addError(new VMError(1,
					new CVMExecutionException(),"Bind object failed"));
            compl.setStatus(false);
            return compl;
        }

		WorkAreaConflictType conflictType = null;
		VMDate createTime;

		// When completion data is present, its first element is taken as the conflict type;
		// without data there is no conflict and the file is sent.
		if(compl.getCompletionData() != null)
			conflictType = (WorkAreaConflictType)
				compl.getCompletionData().get(0);

		// A conflict that does not allow an update always returns error CRCCM0091 here.
		if(conflictType!=null && !WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(conflictType))
		{
			if (conflictType!=null)
				return setAndReportError("Unable to update membership of project " +
                        projectCV.getProjectObject().getProjectName() +
						" with " + projectMember.getMemberInfo().getName() +
						" due to work area conflicts.\nYou can use Reconcile to resolve work area conflicts", "CRCCM0091");

			createTime = cvmFileService.getModificationTime(((BindCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
		}
		else 
		{
			// Try receiving that file
			SVMFileSender fileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences(), commandType.isCacheServerEnabled());
			// Catch order matters: Malformed and Unmappable are subclasses of
			// CharacterCodingException, which is itself an IOException, so moving IOException up
			// would catch them all as a permission error. The two charset name exceptions are
			// unchecked.
			try 
			{
                // The returned time is stored as the object's create time by setObjectTimes below.
                createTime = fileSender.sendFile(projectMember.getMemberInfo(), ((BindCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(), ((BindCommandType)commandType).getWorkAreaProperties(), Boolean.valueOf(projectCV.getProjectObject().isShared()),getCVMContext().getCVMUser());
            }
            catch (IllegalCharsetNameException e) {
                return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Illegal charset exception (" + e.getMessage() + ")", "CRCCM0251");
            } catch (UnsupportedCharsetException e) {
                return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Unsupported charset exception (" + e.getMessage() + ")", "CRCCM0251");
            } catch (MalformedInputException e) {
                return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Malformed input exception (" + e.getMessage() + ")", "CRCCM0251");
            } catch (UnmappableCharacterException e) {
                return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Unmappable character exception (" + e.getMessage() + ")", "CRCCM0251");
            } catch (CharacterCodingException e) {
                return setAndReportError("cp/rcp() translation failed for object " + projectMember.getMemberInfo().getFullname() + ": Character encoding exception (" + e.getMessage() + ")", "CRCCM0251");
            } catch (IOException e) {
                return setAndReportError("Cannot create file in project " +
                        projectCV.getProjectObject().getProjectName() +
                        " for object " +
                        projectMember.getMemberInfo().getName() +
                        " (Permission denied). " + e.getMessage(),
                        "CRCCM0091");
            } catch (ReadProtectionException e) {
            	return setAndReportError("'" + projectMember.getMemberInfo().getName() + "' was not copied to workarea because user does not have read permission on the object.", "CRCCM0251");
            }
		}

		// Last, update database access times
		try {
                // Set file times
                if(!databaseAPI.setObjectTimes(projectCV, createTime,
                        projectMember.getMemberInfo().getCacheFileModifyTime(), request)) {
                    // These failures record the bind failure but, unlike setAndReportError, add no
                    // severe warning.
                    compl.addError(new VMError(1,
                            new DatabaseAccessException(),
                            "Failed to update sync times for object " +
                            projectMember.getMemberInfo().getFullname()));
                    databaseAPI.updateBindFailure("Failed to update sync times for object " +
                            projectMember.getMemberInfo().getFullname(), request);
                    compl.setStatus(false);
                    return compl;

                }
		}
		catch(DatabaseAccessException ex) {
			compl.addError(new VMError(1, ex,
					"Failed to update sync times for object " +
					projectMember.getMemberInfo().getFullname()));
            databaseAPI.updateBindFailure("Failed to update sync times for object " +
                    projectMember.getMemberInfo().getFullname(), request);
			compl.setStatus(false);
			return compl;
		}
		catch(IllegalTimeException ex) {
			compl.addError(new VMError(1, ex,
					"Failed to update sync times for object " +
					projectMember.getMemberInfo().getFullname() +
					". Illegal timestamp specified."));
            databaseAPI.updateBindFailure("Failed to update sync times for object " +
                    projectMember.getMemberInfo().getFullname() +
                    ". Illegal timestamp specified.", request);
			compl.setStatus(false);
			return compl;
		}

		// Only reached on full success; every early return above skips this notification.
		cvmServices.notifyAllDone(bindCVMCommand);
        return compl;

	}

    /**
     * Starts from success; setCompletion then takes the status and errors from the subproject or
     * member bind.
     */
    @Override
    public void run() {
		// Assume success
        svmCompletion.setStatus(true);

        ProjectObject joiningProject = commandType.getProject();

		// Get the project membership that we're adding
        ProjectCV projectMember = new ProjectCV(joiningProject, projectMemberId, ((BindCommandType)commandType).getDirectoryEntry());

		// Taken before the database lookup, so the profiled time includes it.
		long startTime = new Date().getTime();
		// Get member information
		try {
			ProjectMember projectMemberInfo =
				databaseAPI.getProjectMember(projectMember, getServerRequest());

			// Done before the member's path is built or any bind step runs.
			updateCacheFileOwner(((BindCommandType)commandType).getWorkAreaProperties(),projectMemberInfo);


			// Create the member in the project hierarchy
            File projectFile = new File(((BindCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(),
                    projectMemberInfo.getMemberInfo().getSubPath());

			// If this is a subproject do the actual binding in the binding
			// environment
			if(projectMemberInfo.getMemberInfo().isProject()) {
				svmCompletion.setCompletion(bindSubProject(projectMemberInfo,
					projectFile));
			}
			else {
				svmCompletion.setCompletion(bindProjectMember(projectMember,
					projectMemberInfo, projectFile));
			}
		}
		//If the database has gone down we need to set return value to false
		catch(DatabaseAccessException ex) {
			// Goes to standard error in addition to the recorded completion error.
			ex.printStackTrace();
			svmCompletion.addError(new VMError(1, ex,
				"Unable to update membership of project " +
						joiningProject.getProjectName() +
					". Failure to access database information."));
			databaseAPI.updateBindFailure("Unable to update membership of project " +
					joiningProject.getProjectName() +
				". Failure to access database information.", request);
			svmCompletion.setStatus(false);
		}

		// Printed to standard output only when the static profiling flag is set.
		if(SVMImpl.runProfile)
		{
			long endTime = new Date().getTime();
			System.out.println("Bind executed in " +
					(endTime-startTime) + " ms");
		}
    }
}
