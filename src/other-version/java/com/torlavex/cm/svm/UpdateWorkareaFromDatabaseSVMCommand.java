package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.cvm.UpdateWorkAreaFromDatabaseCVMCommand;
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
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.WorkAreaPreferences;
import com.torlavex.cm.vm_util.exception.CVMExecutionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.IllegalTimeException;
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

/**
 * Copies a member's cache file out to a work area and records the copy and cache times in the
 * database. The static helpers are also called from other SVM commands.
 */
@Version("%full_filespec: UpdateWorkareaFromDatabaseSVMCommand.java,44:java:J#1 %")
public class UpdateWorkareaFromDatabaseSVMCommand extends
		SVMCommand {

	private CmObjectId projectMemberId;
	private static final Logger LOGGER = Logger
			.getLogger(UpdateWorkareaFromDatabaseSVMCommand.class
					.getPackage().getName());
	/**
	 * Static, so every instance and both static helpers see the value set by the most recently
	 * constructed command.
	 */
	private static boolean cacheServerEnabled = false;

	/**
	 * Constructor
	 * 
	 * @param completion
	 *            The Completion object that will be updated.
	 * @param commandType
	 *            The CommandType parametisation.
	 * @param serverRequest
	 *            The server Request.
	 */
	public UpdateWorkareaFromDatabaseSVMCommand(
			Completion completion, UpdateWAFromDBCommandType commandType,
			ServerRequest serverRequest) {
		super(completion, commandType, serverRequest);
		this.projectMemberId = commandType.getCommandObjectId();
		// Sets the shared flag read by all later calls of updateProjectWorkArea, whichever command
		// makes them.
		cacheServerEnabled = commandType.isCacheServerEnabled();
	}

	/**
	 * Updates a work area for the supplied project member information. This
	 * method will copy out the supplied cache file version to the designated
	 * work area. It will also update the database with the new modification
	 * time. The static method can be called directly from other SVMCommands.
	 * 
	 * @param cv
	 *            The ProjectCV
	 * @param pathFromWorkArea
	 *            Path to the area we want to copy the file to.
	 * @param dbId
	 *            The database id.
	 * @param completion
	 *            The completion to update
	 * @param dbAPI
	 *            The DatabaseAPI.
	 * @param context
	 *            The CVM context.
	 * @param wap
	 *            The WorkAreaProperties
	 * @param wapr
	 *            The WorkAreaPreferences
	 * @param serverRequest
	 *            The ServerRequest.
	 * @throws DatabaseAccessException
	 */
	protected static void updateProjectWorkArea(ProjectCV cv,
			String pathFromWorkArea, String dbId,
			Completion completion, DatabaseAPI dbAPI,
			CVMContext context, WorkAreaProperties wap,
			WorkAreaPreferences wapr, ServerRequest serverRequest)
			throws DatabaseAccessException {
		// The file already exist in work area.
		// Get the last visible name of the project member
		ProjectMemberInfo miNoExp = dbAPI.getProjectMemberInfo(cv,
				serverRequest);
		// Create command object and execution via cvmservices
		UpdateWorkAreaFromDatabaseCVMCommand updcvmCommand = new UpdateWorkAreaFromDatabaseCVMCommand(
				cv.getProjectObject(), cv.getCmObject(), dbId,
				miNoExp.getSubPath(), completion, pathFromWorkArea, wap);
		// Nothing is sent to the client unless this CVM command succeeds; otherwise a write
		// protection error is reported.
		Completion tempCompletion = context.getCvmServices()
				.runSynchronousCVMCommand(updcvmCommand);
		if (tempCompletion.getStatus()) {
			// The sender takes the shared cacheServerEnabled flag, not a value passed to this
			// call.
			SVMFileSender fileSender = new SVMFileSender(context
					.getCvmFileReceiver(),
					context.getCvmFileServices(), wapr,
					cacheServerEnabled);
			// From here on the work area properties come from the database for this project. The
			// wap argument is used only by the CVM command above.
			wap = dbAPI.getWorkAreaProperties(cv.getProjectObject(),
					serverRequest);
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(
						Level.FINER,
						"Updating work area from database for "
								+ pathFromWorkArea
								+ "\\"
								+ miNoExp.getSubPath());
			}
			// The message joins path and subpath with a backslash whatever the client platform.
			dbAPI.printMessage(0, "Updating work area from database for "
					+ pathFromWorkArea + "\\"
					+ miNoExp.getSubPath(), serverRequest);

			// With copy time enabled and the copy older than the cache file, the cache file's
			// modification time is moved back to the copy time before the times are stored. Catch
			// order matters: MalformedInputException and UnmappableCharacterException extend
			// CharacterCodingException, which extends IOException. Each must be caught before its
			// superclass or the code will not compile. Charset errors set the completion data to
			// an empty string and fail the completion.
			try {
				// Send the file to client.
				VMDate utcModTime = fileSender.sendFile(miNoExp,
						pathFromWorkArea, wap, cv.getProjectObject()
								.isShared(), context.getCVMUser());
				// Change modification time of the copied file to
				// the time we just got from db
				if (wap.getUseCopyTime()
						&& utcModTime.before(miNoExp
								.getCacheFileModifyTime()))
					VMFile.setLastModified(miNoExp.getCacheFilePath(),
							utcModTime);

				// Update info in db.
				if (!dbAPI.setObjectTimes(cv, utcModTime,
						miNoExp.getCacheFileModifyTime(), serverRequest)) {
					// Update failed
					completion
							.addError(new VMError(
									1,
									new DatabaseAccessException(),
									"Failed to update sync times for object "
											+ miNoExp.getFullname()));
					completion.setStatus(false);
				}
			} catch (IllegalTimeException e) {
				completion.addError(new VMError(1, e,
						"Failed to update sync times for object "
								+ miNoExp.getFullname()
								+ ". Illegal timestamp specified."));
				completion.setStatus(false);
			} catch (IllegalCharsetNameException e) {
				completion
						.addError(new VMError(
								1,
								new NoWorkAreaException(),
								"cp/rcp() translation failed for object "
										+ miNoExp.getFullname()
										+ ": Illegal charset exception ("
										+ e.getMessage() + ")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			} catch (UnsupportedCharsetException e) {
				completion.addError(new VMError(1,
						new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ miNoExp.getFullname()
								+ ": Unsupported charset exception ("
								+ e.getMessage() + ")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			} catch (MalformedInputException e) {
				completion.addError(new VMError(1,
						new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ miNoExp.getFullname()
								+ ": Malformed input exception ("
								+ e.getMessage() + ")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			} catch (UnmappableCharacterException e) {
				completion.addError(new VMError(1,
						new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ miNoExp.getFullname()
								+ ": Unmappable character exception ("
								+ e.getMessage() + ")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			} catch (CharacterCodingException e) {
				completion
						.addError(new VMError(
								1,
								new NoWorkAreaException(),
								"cp/rcp() translation failed for object "
										+ miNoExp.getFullname()
										+ ": Character encoding exception ("
										+ e.getMessage() + ")"));
				completion.setCompletionData("");
				completion.setStatus(false);
			} catch (IOException e) {
				completion.addError(new VMError(1,
						new CVMExecutionException(),
						"Cannot create file '" + pathFromWorkArea
								+ "' in project "
								+ cv.getProjectObject().getProjectName()
								+ " (Permission denied). " + e.getMessage()));
				completion.setStatus(false);

			} catch (ReadProtectionException e){
				completion.addError(new VMError(1, e,
						"'"+ miNoExp.getName()+"' was not copied to workarea because user does not have read permission on the object."));

			}
		} else {
			// Return false as we could not update the work area
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(
						Level.FINER,
						"File not writable in work area for project "
								+ cv.getProjectObject()
										.getProjectFullName());
			}
			completion.addError(new VMError(1,
					new WriteProtectionException(),
					"File not writable in work area for project "
							+ cv.getProjectObject()
									.getProjectFullName()));
			completion.setStatus(false);

		}
	}

	/**
	 * Updates all visible work areas for the supplied project member
	 * information. This method will copy out the supplied cache file version to
	 * the designated work areas. The static method can be called directly from
	 * other SVMCommands.
	 * 
	 * @param cv
	 *            The ProjectCV.
	 * @param dbId
	 *            The database id.
	 * @param completion
	 *            The completion to update
	 * @param dbAPI
	 *            The DatabaseAPI.
	 * @param context
	 *            The CVM context.
	 * @param wapr
	 *            The WorkAreaPreferences
	 * @param serverRequest
	 *            The ServerRequest.
	 * @throws DatabaseAccessException
	 */
	protected static void updateVisibleWorkAreas(ProjectCV cv,
			String dbId, Completion completion,
			DatabaseAPI dbAPI, CVMContext context,
			WorkAreaPreferences wapr, ServerRequest serverRequest)
			throws DatabaseAccessException {
		// Find other work areas that needs
		// to be updated
		// Find all visible projects for this work area
		Collection projs = dbAPI.getSyncableMemberProjects(
				cv.getCmObject(), serverRequest);
		// Check if we need more work
		Iterator iter = projs.iterator();
		// Each syncable project of the member is visited in turn. A DatabaseAccessException from
		// any lookup ends the loop and propagates to the caller.
		while (iter.hasNext()) {
			// Get next project and check if this is
			// one of the main project
			ProjectObject proj = (ProjectObject) iter.next();
			// Get project path
			String path = dbAPI.getProjectPath(proj, serverRequest);
			if (LOGGER.isLoggable(Level.FINER))
				LOGGER.log(Level.FINER,
						"Checking visible work area for path '" + path
								+ "'");
			// Check if cache file are identical
			if (cv.getProjectObject() != null
					&& cv.getProjectObject().getProject()
							.getIdNumber()
							.equals(proj.getProject().getIdNumber())) {
				// Reached only for the member's own project. The work area copy is left alone when
				// its modification time equals the cache file time. Other projects, and a cv
				// without a project object, always go on to the path check.
				ProjectMemberInfo pmi = dbAPI.getProjectMemberInfo(
						cv, serverRequest);
				if (context
						.getCvmFileServices()
						.getModificationTime(path, pmi.getSubPath())
						.equals(pmi.getCacheFileModifyTime()))
					continue;
			}
			// Work areas that checkWorkAreaPath rejects are skipped without adding an error.
			if (context.getCvmFileServices().checkWorkAreaPath(proj,
					path, dbId)) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.log(
							Level.FINER,
							"Path '"
									+ path
									+ "' is locally accessible for project "
									+ proj.getProjectName());
				}
				// Path is OK
				// Private or shared project if we can
				// find the member in the project
				Collection dirs = dbAPI.getDirectoryEntries(proj,
						cv.getCmObject(), serverRequest);
				// A project where the member has no directory entry is skipped. Otherwise only the
				// first entry is used, so there is at most one copy per project.
				if (dirs.size() != 0) {
					// The first directory entry where this member is
					// visible is used in the cv
					ProjectCV cv2 = new ProjectCV(proj, cv.getCmObject(),
							(DirectoryEntryId) dirs.toArray()[0]);
					WorkAreaProperties wap = dbAPI.getWorkAreaProperties(proj,
							serverRequest);

					// Update this work area
					Completion iterCompletion = AutoReconcileSVMCommand.doCVMAutoReconcile(
							cv2, dbId, wap, dbAPI.getProjectMember(cv2,
									serverRequest), false, false, context,
							dbAPI, serverRequest,
							wap.getTranslateFiles(), wapr, true);
					// A failed reconcile adds its errors and fails the overall completion, but the
					// remaining projects are still processed.
					if (!iterCompletion.getStatus()) {
						// Update failed
						completion.addErrors(iterCompletion
								.getErrors());
						completion.setStatus(false);
					}
				}
			}
		}
	}

	/**
	 * Always an empty list; this command does its work in run().
	 */
	@Override
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}

	/**
	 * The same steps as updateProjectWorkArea, but for the command's own work area path and
	 * properties, and without the copy-time adjustment. The result reaches svmCompletion at the
	 * end.
	 */
	public void run() {
		ProjectObject projObj = commandType.getProject();
		ProjectCV cv = new ProjectCV(projObj, projectMemberId,
				((UpdateWAFromDBCommandType) commandType).getDirectoryEntry());
		// Extract the file from database and send to client
		SVMFileSender fileSender = new SVMFileSender(fileReceiver,
				cvmFileService, commandType.getWorkAreaPreferences(),
				commandType.isCacheServerEnabled());
		long tt1 = new Date().getTime();
		Completion completion = new Completion();
		ProjectMemberInfo miNoExp;
		try {
			// This read supplies the subpath for extraction. Member info is read again after the
			// CVM command, and that second read is used for sending and storing the times.
			miNoExp = this.databaseAPI.getProjectMemberInfo(cv,
					this.getServerRequest());
			// CVM command, extract the file without expansion
			// but translate it if needed
			UpdateWorkAreaFromDatabaseCVMCommand command = new UpdateWorkAreaFromDatabaseCVMCommand(
					projObj, projectMemberId, commandType.getDbId(),
					miNoExp.getSubPath(), this.svmCompletion, ((UpdateWAFromDBCommandType) commandType)
							.getWorkAreaProperties()
							.getWorkAreaPath(), ((UpdateWAFromDBCommandType) commandType)
							.getWorkAreaProperties());
			completion = this.cvmServices
					.runSynchronousCVMCommand(command);
			if (completion.getStatus()) {
				// Get the last visible name of the project member
				ProjectMemberInfo miLast = this.databaseAPI.getProjectMemberInfo(cv,
						this.getServerRequest());
				// Send the file to client.
				try {
					// Both stored times come from this send and from the member info read after
					// extraction, so the database matches the copy just made.
					VMDate utcModTime = fileSender
							.sendFile(miLast, ((UpdateWAFromDBCommandType) commandType)
									.getWorkAreaProperties()
									.getWorkAreaPath(), ((UpdateWAFromDBCommandType) commandType)
									.getWorkAreaProperties(), projObj
									.isShared(), this.getCVMContext()
									.getCVMUser());

					// Update info in db.
					if (!this.databaseAPI.setObjectTimes(cv,
							utcModTime,
							miLast.getCacheFileModifyTime(),
							this.getServerRequest())) {
						// Update failed
						completion.addError(new VMError(
								1,
								new DatabaseAccessException(),
								"Failed to update sync times for object "
										+ miLast.getFullname()));
						completion.setStatus(false);
					}
				} catch (IllegalTimeException e) {
					completion.addError(new VMError(1, e,
							"Failed to update sync times for object "
									+ miLast.getFullname()
									+ ". Illegal timestamp specified."));
					completion.setStatus(false);
				} catch (IllegalCharsetNameException e) {
					completion.addError(new VMError(1,
							new NoWorkAreaException(),
							"cp/rcp() translation failed for object "
									+ miLast.getFullname()
									+ ": Illegal charset exception ("
									+ e.getMessage() + ")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				} catch (UnsupportedCharsetException e) {
					completion.addError(new VMError(1,
							new NoWorkAreaException(),
							"cp/rcp() translation failed for object "
									+ miLast.getFullname()
									+ ": Unsupported charset exception ("
									+ e.getMessage() + ")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				} catch (MalformedInputException e) {
					completion.addError(new VMError(1,
							new NoWorkAreaException(),
							"cp/rcp() translation failed for object "
									+ miLast.getFullname()
									+ ": Malformed input exception ("
									+ e.getMessage() + ")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				} catch (UnmappableCharacterException e) {
					completion.addError(new VMError(1,
							new NoWorkAreaException(),
							"cp/rcp() translation failed for object "
									+ miLast.getFullname()
									+ ": Unmappable character exception ("
									+ e.getMessage() + ")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				} catch (CharacterCodingException e) {
					completion.addError(new VMError(1,
							new NoWorkAreaException(),
							"cp/rcp() translation failed for object "
									+ miLast.getFullname()
									+ ": Charater encoding exception ("
									+ e.getMessage() + ")"));
					completion.setCompletionData("");
					completion.setStatus(false);
				} catch (IOException e) {
					// An IO failure fails the completion. The message names the work area path
					// rather than the member.
					completion.addError(new VMError(1,
							new NoWorkAreaException(), "cp/rcp() failed "
									+ "for file "
									+ ((UpdateWAFromDBCommandType) commandType)
											.getWorkAreaProperties()
											.getWorkAreaPath()
									+ ": IO Exception (" + e.getMessage()
									+ ")"));
					completion.setStatus(false);

				}catch (ReadProtectionException e){
					completion.addError(new VMError(1, e,
							"'"+ miNoExp.getName()+"' was not copied to workarea because user does not have read permission on the object."));
					completion.setStatus(false);
				}
			} else {
				completion.addError(new VMError(1,
						new WriteProtectionException(),
						"File not writable in work area for project "
								+ projObj.getProjectFullName()));
				completion.setStatus(false);
			}
		} catch (DatabaseAccessException e) {
			// A database failure leaves the completion data unset.
			completion
					.addError(new VMError(1, e,
							"Failed to access database for project"
									+ projObj.getProjectFullName()));
			completion.setStatus(false);
		}
		long tt2 = new Date().getTime();
		// Wall-clock time in ms, printed only when profiling is on.
		if (SVMImpl.runProfile) {
			System.out.println("UpdateWorkArea executed in " + (tt2 - tt1)
					+ " ms");
		}
		svmCompletion.setCompletion(completion);
	}// run
}// class
