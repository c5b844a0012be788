/*
 * Refreshes one project member's copy in a work area from the database and reports the outcome
 * through a Completion. A synchronous CVM command first prepares the work area. Only if it
 * succeeds does SVMFileSender send the file, and setObjectTimes then records the resulting cache
 * modification time. updateProjectWorkArea runs the same sequence for a given ProjectCV and lets
 * DatabaseAccessException reach its caller. updateVisibleWorkAreas walks the syncable member
 * projects and runs an auto-reconcile on each accessible one. run() turns every outcome into
 * errors on one Completion and always hands it to svmCompletion at the end.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.cvm.UpdateWorkAreaFromDatabaseCVMCommand;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.svm.types.UpdateWAFromDBCommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.CVMExecutionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;
import com.torlavex.cm.vm_util.exception.WriteProtectionException;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: UpdateWorkareaFromDatabaseSVMCommand.java,38a1:java:J#1 %")
public class UpdateWorkareaFromDatabaseSVMCommand extends SVMCommand
{
	/**
	 * The logger is named after the package, so package-level logging configuration controls it;
	 * every FINER message below is built only when that level is enabled.
	 */
	private static final Logger LOGGER = Logger.getLogger(UpdateWorkareaFromDatabaseSVMCommand.class.getPackage().getName());
	
	/**
	 * Set once in the constructor from the command type and used as the object id for both the
	 * ProjectCV and the CVM command in run().
	 */
	private CmObjectId projectMemberId;

	public UpdateWorkareaFromDatabaseSVMCommand(Completion completion, UpdateWAFromDBCommandType commandType, ServerRequest serverRequest)
	{
		super(completion, commandType, serverRequest);
		projectMemberId = commandType.getCommandObjectId();
	}

	/**
	 * The caller's completion is handed to the CVM command and also receives this method's errors,
	 * so on return it reflects both steps. DatabaseAccessException from any database call is not
	 * caught here and propagates to the caller.
	 */
	protected static void updateProjectWorkArea(ProjectCV projectCV, String workAreaPath, String databaseId,
			Completion completion, DatabaseAPI databaseAPI, CVMContext cvmContext, WorkAreaProperties workAreaProperties,
			WorkAreaPreferences workAreaPreferences, ServerRequest serverRequest) throws DatabaseAccessException
	{
		// Fetched before the CVM command because its sub-path is needed to build that command; the
		// same snapshot later supplies the previous cache time to setObjectTimes.
		ProjectMemberInfo projectMemberInfo = databaseAPI.getProjectMemberInfo(projectCV,serverRequest);
		UpdateWorkAreaFromDatabaseCVMCommand uwafdbCVMCommand = new UpdateWorkAreaFromDatabaseCVMCommand(
			projectCV.getProjectObject(), projectCV.getCmObject(), databaseId, projectMemberInfo.getSubPath(), completion,
			workAreaPath, workAreaProperties);

		// A false status from the CVM command means the file is never sent and the else branch
		// reports a write-protection error instead.
		Completion uwafdbCVMCompletion = cvmContext.getCvmServices().runSynchronousCVMCommand(uwafdbCVMCommand);
		if (uwafdbCVMCompletion.getStatus()) {
			SVMFileSender svmFileSender = new SVMFileSender(cvmContext.getCvmFileReceiver(),
					cvmContext.getCvmFileServices(), workAreaPreferences);

			// The file is sent with the work area properties read from the database, not with the
			// workAreaProperties argument, which only goes to the CVM command.
			WorkAreaProperties dbWorkAreaProperties =
				databaseAPI.getWorkAreaProperties(projectCV.getProjectObject(), serverRequest);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Updating work area from database for " + workAreaPath + "\\"
						+ projectMemberInfo.getSubPath());
			}
			databaseAPI.printMessage(0, "Updating work area from database for " + workAreaPath + "\\"
					+ projectMemberInfo.getSubPath(), serverRequest);
			// Catch order matters: MalformedInputException and UnmappableCharacterException extend
			// CharacterCodingException, which extends IOException, so the specific cases must come
			// first. The two charset-name exceptions are unchecked and are caught explicitly so
			// they also become completion errors.
			try {
				// sendFile returns the new cache modification time; setObjectTimes stores it
				// alongside the time read earlier, and a false return is turned into an error.
				VMDate cacheFileModifyTime = svmFileSender.sendFile(projectMemberInfo, workAreaPath, dbWorkAreaProperties,
						projectCV.getProjectObject().isShared(), cvmContext.getCVMUser());
				boolean failedToUpdateSyncTimes =
					!databaseAPI.setObjectTimes(projectCV, cacheFileModifyTime,
							projectMemberInfo.getCacheFileModifyTime(), serverRequest);
				if (failedToUpdateSyncTimes) {
					completion.addError(new VMError(1, new DatabaseAccessException(),
					"Failed to update sync times for object "
							+ projectMemberInfo.getFullname()));
					completion.setStatus(false);
				}
			}
			catch(IllegalCharsetNameException e) {
				completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+projectMemberInfo.getFullname()+": Illegal charset exception ("+e.getMessage()+")"));
				// Every character-translation failure clears the completion data to an empty
				// string as well as marking the status false.
				completion.setCompletionData("");
				completion.setStatus(false);
			}
			catch(UnsupportedCharsetException e) {
				completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+projectMemberInfo.getFullname()+": Unsupported charset exception ("+e.getMessage()+")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			}
			catch(MalformedInputException e) {
				completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+projectMemberInfo.getFullname()+": Malformed input exception ("+e.getMessage()+")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			}
			catch(UnmappableCharacterException e) {
				completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+projectMemberInfo.getFullname()+": Unmappable character exception ("+e.getMessage()+")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			}
			catch(CharacterCodingException  e) {
				completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+projectMemberInfo.getFullname()+": Character encoding exception ("+e.getMessage()+")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			}
			catch (IOException e) {
				completion.addError(new VMError(1, new CVMExecutionException(), "Cannot create file '"+workAreaPath+"' in project "+projectCV.getProjectObject().getProjectName()+" (Permission denied). "+e.getMessage()));
				completion.setStatus(false);
			}
			catch (ReadProtectionException e) {
				// For a read-protected object only an error is added; the completion status is
				// left as it was.
				completion.addError(new VMError(1, e, "'" + projectMemberInfo.getName()
						+ "' was not copied to workarea because user does not have read permission on the object."));
			}
		}
		else {
			// Reached when the CVM command's completion reports failure.
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "File not writable in work area for project "
						+ projectCV.getProjectObject().getProjectFullName());
			}
			completion.addError(new VMError(1,new WriteProtectionException(),
					"File not writable in work area for project "
							+ projectCV.getProjectObject().getProjectFullName()));
			completion.setStatus(false);
		}
	}

	/**
	 * For each syncable member project of the object, resolves its work area path and checks it is
	 * accessible from workAreaPath. If so, it reconciles through the first directory entry.
	 * Reconcile failures are merged into completion; projects without access or entries are
	 * skipped silently.
	 */
	protected static void updateVisibleWorkAreas(ProjectCV projectCV, String workAreaPath,
			Completion completion, DatabaseAPI databaseAPI, CVMContext cvmContext,
			WorkAreaPreferences workAreaPreferences, ServerRequest serverRequest) throws DatabaseAccessException
	{
		// The collection is raw; each element is cast to ProjectObject, so any other element type
		// would fail with ClassCastException.
		Collection projects = databaseAPI.getSyncableMemberProjects(projectCV.getCmObject(),serverRequest);

		Iterator projectsIterator = projects.iterator();
		while (projectsIterator.hasNext()) {
			ProjectObject memberProjectObject = (ProjectObject) projectsIterator.next();
			String workAreaMemberPath = databaseAPI.getProjectPath(memberProjectObject,serverRequest);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Checking visible work area for path '" + workAreaMemberPath + "'");
			}

			boolean couldAccess;
			// Only becomes true for the command's own project, and only when the work area file's
			// time equals the recorded cache time.
			boolean hasOpenFile = false;
			// Skip the project itself when its work area file is already in sync with the cache
			if (projectCV.getProjectObject() != null
					&& projectCV.getProjectObject().getProject().getIdNumber().equals(
							memberProjectObject.getProject().getIdNumber())) {
				ProjectMemberInfo projectMemberInfo = databaseAPI.getProjectMemberInfo(projectCV,serverRequest);
				VMDate fileModifyTime = cvmContext.getCvmFileServices().getModificationTime(workAreaMemberPath, projectMemberInfo.getSubPath());
				VMDate recModifyTime = projectMemberInfo.getCacheFileModifyTime();
				// If both times are the same VMDate, the file already matches the cache and the
				// project is skipped without any access check or reconcile.
				hasOpenFile = fileModifyTime.equals(recModifyTime);
				if (hasOpenFile) {
					continue;
				}
			}
			
			// A ServiceException from the check counts as "not accessible", so that project is
			// skipped rather than aborting the loop.
			try {
				couldAccess = cvmContext.getCvmFileServices().checkWorkAreaPath(memberProjectObject,
						workAreaMemberPath, workAreaPath);
			} catch (ServiceException e) {
				couldAccess = false;
				e.printStackTrace();
			}

			if (couldAccess) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.log(Level.FINER, "Path '" + workAreaMemberPath
							+ "' is locally accessible for project " + memberProjectObject.getProjectName());
				}
				Collection directoryEntries = databaseAPI.getDirectoryEntries(memberProjectObject, projectCV.getCmObject(),serverRequest);
				// With zero entries there is nothing to reconcile; otherwise only the first entry
				// of the array is used to build the member ProjectCV.
				if (directoryEntries.size() == 0) {
					continue;
				}

				ProjectCV memberProjectCV = new ProjectCV(
						memberProjectObject, projectCV.getCmObject(), (DirectoryEntryId) directoryEntries.toArray()[0]);

				WorkAreaProperties memberWorkAreaProperties = databaseAPI.getWorkAreaProperties(memberProjectObject,serverRequest);

				// Translation is taken from the member project's own work area properties, not
				// from the calling project.
				Completion autoReconcileCompletion = AutoReconcileSVMCommand.doCVMAutoReconcile(
						memberProjectCV, workAreaPath, memberWorkAreaProperties, databaseAPI.getProjectMember(memberProjectCV,serverRequest), false, false, cvmContext, databaseAPI, serverRequest, memberWorkAreaProperties.getTranslateFiles(), workAreaPreferences);

				// Only a failed reconcile touches completion; successful ones add nothing.
				if (!autoReconcileCompletion.getStatus()) {
					completion.addErrors(autoReconcileCompletion.getErrors());
					completion.setStatus(false);
				}				
			}
		}
	}

	/**
	 * Returns an empty list; the work is done directly in run().
	 */
	@Override
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}

	/**
	 * Follows the same sequence as updateProjectWorkArea but uses the command's fields and catches
	 * DatabaseAccessException itself.
	 */
	public void run()
	{
		ProjectObject projectObject = commandType.getProject();
		ProjectCV projectCV = new ProjectCV(projectObject, projectMemberId, ((UpdateWAFromDBCommandType)commandType).getDirectoryEntry());
		SVMFileSender svmFileSender = new SVMFileSender(
				fileReceiver, cvmFileService, commandType.getWorkAreaPreferences());
		// Used only for the profiling output at the end.
		long startTime = (new Date()).getTime();
		// Replaced by the CVM command's result at the synchronous call; if the first database read
		// throws, this fresh completion carries the error.
		Completion completion = new Completion();
		try {
			ProjectMemberInfo projectMemberInfo = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest());
			// Unlike the static helper, the CVM command receives svmCompletion rather than the
			// local completion.
			UpdateWorkAreaFromDatabaseCVMCommand uwafdbCVMCommand = new UpdateWorkAreaFromDatabaseCVMCommand(
					projectObject, projectMemberId, commandType.getDbId(), projectMemberInfo.getSubPath(),
					this.svmCompletion, ((UpdateWAFromDBCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(), ((UpdateWAFromDBCommandType)commandType).getWorkAreaProperties());
			completion = cvmServices.runSynchronousCVMCommand(uwafdbCVMCommand);
			if (completion.getStatus()) {
				// Member info is read again after the CVM command, so the file is sent using the
				// state the command left behind.
				ProjectMemberInfo updatedMemberInfo = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest());
				try {
					VMDate cacheFileModifyTime =
							svmFileSender.sendFile(updatedMemberInfo, ((UpdateWAFromDBCommandType)commandType).getWorkAreaProperties().getWorkAreaPath(), ((UpdateWAFromDBCommandType)commandType).getWorkAreaProperties(), projectObject.isShared(), getCVMContext().getCVMUser());
					boolean syncTimesUpdated =
							databaseAPI.setObjectTimes(projectCV, cacheFileModifyTime,
									updatedMemberInfo.getCacheFileModifyTime(), getServerRequest());
					if (!syncTimesUpdated) {
						completion.addError(new VMError(1, new DatabaseAccessException(),
						"Failed to update sync times for object "
								+ updatedMemberInfo.getFullname()));
						completion.setStatus(false);
					}
				}
				catch(IllegalCharsetNameException e) {
					completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+updatedMemberInfo.getFullname()+": Illegal charset exception ("+e.getMessage()+")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				}
				catch(UnsupportedCharsetException e) {
					completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+updatedMemberInfo.getFullname()+": Unsupported charset exception ("+e.getMessage()+")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				}
				catch(MalformedInputException e) {
					completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+updatedMemberInfo.getFullname()+": Malformed input exception ("+e.getMessage()+")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				}
				catch(UnmappableCharacterException e) {
					completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+updatedMemberInfo.getFullname()+": Unmappable character exception ("+e.getMessage()+")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				}
				catch(CharacterCodingException  e) {
					completion.addError(new VMError(1,new NoWorkAreaException(),"cp/rcp() translation failed for object "+updatedMemberInfo.getFullname()+": Charater encoding exception ("+e.getMessage()+")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				}
				catch (IOException e) {
					// Besides the completion error, the stack trace goes to standard error.
					e.printStackTrace();
					completion.addError(new VMError(1, new CVMExecutionException(), "Cannot create file '"+((UpdateWAFromDBCommandType)commandType).getWorkAreaProperties().getWorkAreaPath()+"' in project "+projectObject.getProjectName()+". "+e.getMessage()));
					completion.setStatus(false);
				}
				catch (ReadProtectionException e) {
					// The message uses the name from the info read before the CVM command; unlike
					// the static helper, this path also marks the status false.
					completion.addError(new VMError(1, e, "'" + projectMemberInfo.getName()
							+ "' was not copied to workarea because user does not have read permission on the object."));
					completion.setStatus(false);
				}
			}
			else {
				completion.addError(new VMError(1,new WriteProtectionException(),
						"File not writable in work area for project "
								+ projectObject.getProjectFullName()));
				completion.setStatus(false);

			}
		}
		catch (DatabaseAccessException e) {
			completion.addError(new VMError(1,e,
					"Failed to access database for project" +
						projectObject.getProjectFullName()));
			completion.setStatus(false);
		}

		// Elapsed time is the difference of two millisecond clock readings, e.g. start 1000 and
		// end 1250 prints 250 ms.
		if (SVMImpl.runProfile) {
			long endTime = (new Date()).getTime();
			System.out.println("UpdateWorkArea executed in "+(endTime-startTime)+" ms");
		}
		// Reached on every path, including database failures, so the caller always receives a
		// completion.
		svmCompletion.setCompletion(completion);
	}
}
