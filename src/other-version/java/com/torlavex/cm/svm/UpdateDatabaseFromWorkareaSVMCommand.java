package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.UpdateDatabaseFromWorkAreaCVMCommand;
import com.torlavex.cm.svm.types.UpdateDBFromWACommandType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.SVMFileInfo;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFilePermission;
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
import java.util.logging.Logger;

/**
 * Checks a project member in from its work area. A symlink has its target recorded in the
 * database. A plain file is passed to the CVM and then copied to the other visible work areas. The
 * result reaches svmCompletion at the end of run().
 */
@Version("%full_filespec: UpdateDatabaseFromWorkareaSVMCommand.java,43:java:J#1 %")
public class UpdateDatabaseFromWorkareaSVMCommand extends
		 SVMCommand {

	private CmObjectId projectMemberId;
	private static final Logger LOGGER = Logger
			.getLogger(UpdateDatabaseFromWorkareaSVMCommand.class
					.getPackage().getName());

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
	public UpdateDatabaseFromWorkareaSVMCommand(
			Completion completion, UpdateDBFromWACommandType commandType,
			ServerRequest serverRequest) {
		super(completion, commandType, serverRequest);
		projectMemberId = ((UpdateDBFromWACommandType) commandType)
				.getCommandObjectId();
	}

	/**
	 * Always an empty list; this command does its work in run().
	 */
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}

	private Completion updateFile(ProjectObject projObj, ProjectCV cv,
			ProjectMember pm) throws DatabaseAccessException, IllegalTimeException {
		Completion completion = new Completion();
		Map keywordMapping = null;
		// Keywords are mapped only when the member expands on checkin. Otherwise an empty map is
		// passed, so SVMFileInfo never receives null here.
		if (pm.getMemberInfo().getExpandOnCheckin())
			keywordMapping = databaseAPI.getKeywordMapping(
					projectMemberId, this.getServerRequest());
		else {
			keywordMapping = new HashMap();
		}
		// The permission handed to the CVM is made owner-writable whatever the member's stored
		// permission is.
		VMFilePermission filePerm = pm.getMemberInfo()
				.getFilePermission();
		// Allow write permission
		filePerm.setOwnerWritable(true);
		// We need to get the keyword mapping and translation from the project
		// object
		SVMFileInfo info = new SVMFileInfo(pm.getMemberInfo(), projObj
				.getProject(), pm.getMemberInfo().getCacheFilePath(),
				filePerm, ((UpdateDBFromWACommandType) commandType)
						.getWorkAreaProperties().getTranslateFiles(), true,
				keywordMapping, "", commandType.getCVMContext()
						.getCVMIdentifier());
		/* Allow the cvm to know the owner of the CacheFile */
		if (!SVMImpl.updateCacheFileOwner(cvmFileService,
				((UpdateDBFromWACommandType) commandType)
						.getWorkAreaProperties(), pm.getMemberInfo())) {
			// Failure results carry a time of zero as their completion data, as the failure paths
			// in run() do.
			completion.setCompletionData(new Long(new VMDate(0).getTime()));
			completion
					.addError(new VMError(
							1,
							new CacheFilePermissionException(),
							"Unable to change cache file permissions for object "
									+ pm.getMemberInfo().getFullname()));
			completion.setStatus(false);
		} else {
			// Create command object and execution via cvmservices
			UpdateDatabaseFromWorkAreaCVMCommand uddfwacvmCommand = new UpdateDatabaseFromWorkAreaCVMCommand(
					projObj, pm, commandType.getDbId(), pm.getMemberInfo()
							.getSubPath(), svmCompletion, ((UpdateDBFromWACommandType) commandType)
							.getWorkAreaProperties(),
					((UpdateDBFromWACommandType) commandType)
							.getForceUpdate(), info);
			// This replaces the local completion, so the result returned is the CVM's, plus any
			// errors added below.
			completion = cvmServices
					.runSynchronousCVMCommand(uddfwacvmCommand);
			// On success the CVM's completion data must hold a Long time at index 0; any other
			// type there fails the cast.
			if (completion.getStatus()) {
				// For now the time received from CVM is the true modification
				// time we might want to revisit this if we get more
				// than 1 sec difference between client and server
				VMDate orgTime = new VMDate(((Long) completion
						.getCompletionData().get(0)).longValue());
				// If the CVM time differs from the cache file time, the cache time stored is one
				// second earlier, e.g. 50,000 ms is stored as 49,000 ms. Equal times are stored
				// unchanged.
				VMDate newDate = pm.getMemberInfo().getCacheFileModifyTime();
				// Check if we have same modification time on file
				// (happens if callback file is modified)
				if (!orgTime.equals(newDate))
					newDate = new VMDate(
							newDate.getTime() - (long) 1000);
				// Update the member info
				if (!databaseAPI.setObjectTimes(cv, orgTime, newDate,
						this.getServerRequest())) {
					// Update failed
					completion
							.addError(new VMError(
									1,
									new DatabaseAccessException(),
									"Failed to update sync times for object "
											+ pm.getMemberInfo().getFullname()));
					completion.setStatus(false);
				}
			}
			// Runs whether or not the CVM command succeeded; a failure here also fails the whole
			// update.
			if (!updateCacheFileOwner(((UpdateDBFromWACommandType) commandType)
					.getWorkAreaProperties(), pm)) {
				completion
						.addError(new VMError(
								1,
								new DatabaseAccessException(),
								"Failed to update cache file owner for object "
										+ pm.getMemberInfo().getFullname()));
				completion.setStatus(false);
			}
		}
		// Update all visible work areas,
		// but only if the first operation succeeded
		if (completion.getStatus()) {
			/*
			 * We should update all visible work areas (copy cache file to work
			 * area) even when cache copy is the same otherwise We could get a
			 * problem if the file was copied out by force at checkout. All the
			 * checking is done in UpdateWorkareaFromDatabaseSVMCommand. Only
			 * AutoReconcileSVM is used to move the cache file to work area.
			 */
			UpdateWorkareaFromDatabaseSVMCommand.updateVisibleWorkAreas(cv, commandType.getDbId(),
					svmCompletion, this.databaseAPI,
					this.getCVMContext(),
					commandType.getWorkAreaPreferences(),
					this.getServerRequest());
		}
		// A DatabaseAccessException from updating the visible work areas is not caught here and
		// reaches run().
		return completion;
	}

	public void run() {
		ProjectObject projObj = commandType.getProject();
		ProjectCV cv = new ProjectCV(projObj, projectMemberId,
				((UpdateDBFromWACommandType) commandType)
						.getDirectoryEntry());
		long tt1 = new Date().getTime();
		Completion completion = new Completion();
		ProjectMember pm;
		try {
			pm = this.databaseAPI.getProjectMember(cv,
					this.getServerRequest());
			/* Allow the cvm to know the owner of the CacheFile */
			updateCacheFileOwner(((UpdateDBFromWACommandType) commandType)
							.getWorkAreaProperties(), pm);
			// Symlinks never go through the CVM check-in. The status is just the result of storing
			// the target read from the work area.
			if (pm.getMemberInfo().isSymlink()) {
				// Update symlink target for database
				File file = new File(((UpdateDBFromWACommandType) commandType)
						.getWorkAreaProperties().getWorkAreaPath(), pm
						.getMemberInfo().getSubPath());
				try {
					String symTarget = this.cvmFileService.getSymlinkTarget(file
							.getPath());
					completion.setStatus(this.databaseAPI.setSymlinkTarget(
							this.projectMemberId, symTarget,
							this.getServerRequest()));
				} catch (SymlinkException e) {
					completion.setCompletionData(new Long(new VMDate(0)
							.getTime()));
					completion.addError(new VMError(1, e,
							"Failed to access symlink target for object "
									+ pm.getMemberInfo().getFullname()));
					completion.setStatus(false);
				} catch (SymlinkNotSupportedException e) {
					completion.setCompletionData(new Long(new VMDate(0)
							.getTime()));
					completion.addError(new VMError(1, e,
							"Failed to access symlink target for object "
									+ pm.getMemberInfo().getFullname()
									+ ", client does not support symlinks"));
					completion.setStatus(false);
				}
			} else {
				// The file is a plain file
				// We must be able to find it
				try {
					// The completion is replaced only on normal return. On IllegalTimeException
					// the fresh completion created above receives the error.
					completion = updateFile(projObj, cv, pm);
				} catch (IllegalTimeException e) {
					completion.setCompletionData(new Long(new VMDate(0)
							.getTime()));
					completion.addError(new VMError(1, e,
							"Failed to update sync times for object "
									+ pm.getMemberInfo().getFullname()
									+ ". Illegal timestamp specified."));
					completion.setStatus(false);
				}
			}
		} catch (DatabaseAccessException e) {
			completion.setCompletionData(new Long(new VMDate(0).getTime()));
			completion.addError(new VMError(1, e,
					"Failed to get crucial data from database for project "
							+ projObj.getProjectFullName()));
			completion.setStatus(false);
		}
		long tt2 = new Date().getTime();
		// Wall-clock time in ms, printed only when profiling is on.
		if (SVMImpl.runProfile) {
			System.out.println("UpdateDatabase executed in " + (tt2 - tt1)
					+ " ms");
		}
		svmCompletion.setCompletion(completion);
	}// run
}// class
