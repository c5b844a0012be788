/*
 * For the command's target object, this finds its first directory entry and builds the project
 * member tree. It then submits one UpdateMember task per member to the thread pool. Each task
 * skips directories, auto-reconciles its member, optionally stamps the current time into the
 * database, and sets the work area file's modification time. Workers reach the shared error list
 * and databaseAPI only through methods synchronized on the command instance. The VMPool holds the
 * tasks still running. Each task removes itself on every return and on a RuntimeException, and run
 * polls until the pool is empty before copying the errors into the completion.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.svm.types.SetTimeOptionCommandType;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMPool;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.CacheFilePermissionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Updates work area file times using a pool of workers.
 */
@Version("%full_filespec: SetTimeOptionCommand.java,13:java:J#1 %")
public class SetTimeOptionCommand extends SVMCommand {
	
	private static final Logger LOGGER = Logger.getLogger(SetTimeOptionCommand.class.getPackage().getName());

	/**
	 * Worker threads add to this only through storeError while they run. run reads it after the
	 * pool has emptied.
	 */
	private Collection<VMError> errors = new ArrayList<VMError>();
	/**
	 * Holds the tasks that have not finished; becoming empty is the only signal run waits on.
	 */
	private VMPool<UpdateMember> updateMemberPool = new VMPool<UpdateMember>();
	
	public SetTimeOptionCommand(Completion svmCompletion, SetTimeOptionCommandType commandType, ServerRequest request) {
		super(svmCompletion, commandType, request);
	}

	@Override
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}
	
	// Synchronized methods so that the worker threads access shared state one at a time
	
	/**
	 * Stores errors synchronously for multiple threads to store 
	 */
	private synchronized void storeError(VMError error) {
		// The check skips building the message string when FINER logging is off.
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Storing error with message '" + error.getErrorMessage() + "'");
		}
		errors.add(error);
	}
	
	/**
	 * Sets the object times synchronously
	 */
	private synchronized boolean setObjectTimes(ProjectCV projectCV, VMDate correctTime, VMDate existingTime,
			ServerRequest request)
			throws DatabaseAccessException {
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Set object times for object id " + projectCV.getCmObject().getIdNumber());
		}
		// Because the method is synchronized on the command, only one worker at a time makes a
		// databaseAPI call through these helpers. storeError, getDirectoryEntries and
		// reconcileMember share the same lock.
		return databaseAPI.setObjectTimes(projectCV, correctTime, existingTime, request);
	}
	
	/**
	 * Gets Directory Entries synchronously
	 */
	private synchronized Collection<DirectoryEntryId> getDirectoryEntries(ProjectObject project, CmObjectId cmIdNumber, ServerRequest request)
			throws DatabaseAccessException {
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Get dirs for object id " + cmIdNumber.getIdNumber());
		}
		return databaseAPI.getDirectoryEntries(project, cmIdNumber, request);
	}
	
	/**
	 * Auto reconciles synchronously
	 */
	private synchronized WorkAreaConflictType reconcileMember(ProjectCV projectCV, ProjectMember member, SetTimeOptionCommandType commandType)
			throws CcmException {

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Reconcile object " + member.getMemberInfo().getName());
		}
    	WorkAreaConflictType conflictCode = null;
    	// Runs auto-reconcile only for this single member, using the command's database id, work
    	// area properties and preferences, and passing the properties' translate-files setting.
    	Completion completion = 
    		AutoReconcileSVMCommand.doCVMAutoReconcileOnly(projectCV, commandType.getDbId(),
    			commandType.getWorkAreaProperties(), member, false, getCVMContext(), databaseAPI, getServerRequest(),
    			commandType.getWorkAreaProperties().isTranslateFilesSet(), commandType.getWorkAreaPreferences());
    
    	// This runs before the status check, so the cache file owner is updated even when
    	// reconcile fails.
    	updateCacheFileOwner(commandType.getWorkAreaProperties(), member);
    	
    	// On failure, the loop throws the data of the first stored error, so any later errors are
    	// not reported. AutoReconcileException is thrown only when the failed completion has no
    	// errors.
    	if (completion.getStatus() == false) {
			for (Iterator i = completion.getErrors().iterator(); i.hasNext();) {
				VMError error = (VMError)i.next();
				throw error.getErrorData();
			}
			throw new AutoReconcileException();
		}
		// The conflict type is the first completion data element. It stays null when the data is
		// missing or empty, which the caller treats as no conflict.
		List completionData = completion.getCompletionData();
		if (completionData != null && completionData.size() > 0)
			conflictCode = (WorkAreaConflictType)completionData.get(0);
		
   		return conflictCode;
	}
	
	/**
	 * {@link Runnable} inner class to update members in parallel
	 */
	private class UpdateMember implements Runnable {
		
		private final ProjectObject project;
		private final ProjectMember member;
		private final Boolean newTimeOption;
		private final SetTimeOptionCommandType setCommandType;
		
		UpdateMember(ProjectObject project, ProjectMember member, Boolean newTimeOption, SetTimeOptionCommandType setCommandType) {
			this.project = project;
			this.member = member;
			this.newTimeOption = newTimeOption;
			this.setCommandType = setCommandType;
		}
		
		/**
		 * Make this a runnable method so we can have multiple threads go through multiple layers of members in parallel
		 */
		@Override
		public void run() {
			
			// The outer try catches RuntimeException so the task can remove itself before
			// rethrowing. Without that removal the pool would never empty and run would keep
			// polling.
			try {
			// Leave right away if directory
			if (member.getMemberInfo().canHaveChildren()) {
				// Cleanup self
				updateMemberPool.removeFromPool(this);
				// Directories get no reconcile and no time change; only their leaf members are
				// updated.
				return;
			}

			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Starting time update for object " + member.getMemberInfo().getName());
			}
			
			// This stays null when no entry is found or the lookup fails. A null entry stops the
			// database time update when newTimeOption is true, but the work area time is still set
			// when it is false.
			DirectoryEntryId dirId = null;
			try {
				Collection<DirectoryEntryId> dirCollection =
					getDirectoryEntries(project, member.getMemberInfo().getCmObjectId(), getServerRequest());
				if (false == dirCollection.isEmpty()) {
					// Only the first entry in the collection's iteration order is used.
					dirId = (DirectoryEntryId)dirCollection.toArray()[0];
				}
			} catch (DatabaseAccessException dae) {
				// Leave dir null
				dae.printStackTrace();
			}
			
			ProjectCV projectCV =
				new ProjectCV(project, member.getMemberInfo().getCmObjectId(), dirId);
			WorkAreaConflictType conflictCode = null;
			try {
				// Each reconcile failure records a level 1 error and ends this task; the other
				// workers keep going.
				conflictCode = reconcileMember(projectCV, member, setCommandType);
			} catch (CacheFilePermissionException e) {
		    	storeError(new VMError(1, e,
		    		"Cannot reconcile object " + member.getMemberInfo().getName() + " due to cache file permissions"));
				// Cleanup self
				updateMemberPool.removeFromPool(this);
				return;
			} catch (DatabaseAccessException dae) {
		    	storeError(new VMError(1, dae,
			    	"Cannot reconcile object " + member.getMemberInfo().getName() + " due to database access failure"));
				// Cleanup self
				updateMemberPool.removeFromPool(this);
				return;
			} catch (CcmException ex) {
		    	storeError(new VMError(1, ex,
			    	"Cannot reconcile object " + member.getMemberInfo().getName() + "\nYou can use Reconcile to resolve work area conflicts"));
		    	// Cleanup self
				updateMemberPool.removeFromPool(this);
		    	return;
			}

			// Check if the object really needs updating
			if ((false == (conflictCode == null
				|| (WorkAreaConflictInfo.isCacheUpdateableConflictType(conflictCode) &&
					member.getMemberInfo().isModifiableByUser())))) {
				
				storeError(new VMError(1, new AutoReconcileException(), "Work Area conflict to object "
					+ member.getMemberInfo().getName() + "\nYou can use Reconcile to resolve work area conflicts"));
				// Cleanup self
				updateMemberPool.removeFromPool(this);
				return;
			}

			// Get the correct time
			VMDate existingTime = VMFile.lastModified(member.getMemberInfo().getCacheFilePath());
			VMDate correctTime = existingTime;
			// A null Boolean throws NullPointerException when unboxed here. The RuntimeException
			// handler catches it, removes the task and rethrows.
			if (newTimeOption) {
				correctTime = new VMDate(new Date());
				// Update the object times in the database
				try {
			    	if (null == projectCV.getDirectoryEntry()) { 
			    		storeError(new VMError(1, new AutoReconcileException(),"Object "
			    			+ member.getMemberInfo().getName() + " not bound to project " + project.getProjectName()
			    			+ "\nCannot change work area time"));
						// Cleanup self
						updateMemberPool.removeFromPool(this);
			    		return;
			    	} else {
			    		// A false result from the database call is recorded as an error and ends
			    		// the task before the work area file is touched.
			    		if (false == setObjectTimes(projectCV, correctTime, existingTime, getServerRequest())) {
				    		storeError(new VMError(1, new AutoReconcileException(),
				    			"Could not update times for object " + member.getMemberInfo().getName()
				    			+ " in project " + project.getProjectName()));
							// Cleanup self
							updateMemberPool.removeFromPool(this);
				    		return;
			    		}
			    	}
			    } catch (DatabaseAccessException e) {
		    		storeError(new VMError(1, e,
		    			"Could not update times for object " + member.getMemberInfo().getName()
		    			+ " in project " + project.getProjectName() + "due to database access failure"));
					// Cleanup self
					updateMemberPool.removeFromPool(this);
		    		return;
			    }
			}
		       
			// Update the work area
			if (LOGGER.isLoggable(Level.FINER)) {
	    		LOGGER.log(Level.FINER, "Setting work area file time for '"
	    			+ member.getMemberInfo().getSubPath() + "' to date "
	    			+ DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(correctTime));
	    	}
			// The target file is the member's sub-path under the work area path.
			cvmFileService.setModificationTime(setCommandType.getWorkAreaProperties().getWorkAreaPath(),
	    		member.getMemberInfo().getSubPath(), correctTime);

			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Done time update for object " + member.getMemberInfo().getName());
			}
			} catch (RuntimeException e) {
				// Cleanup self
				updateMemberPool.removeFromPool(this);
				throw e;
			}

	    	// Cleanup self
			updateMemberPool.removeFromPool(this);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.svm.SVMCommand#run()
	 */
	@Override
	public void run() {
		
		long startTime = (new Date()).getTime();
		
		ProjectObject project = commandType.getProject();
		Boolean newTimeOption = ((SetTimeOptionCommandType)commandType).getNewTimeOption();
		
	    CmObjectId cmIdNumber = commandType.getCommandObjectId();
	    Collection<DirectoryEntryId> dirCollection;
	    try {
	    	dirCollection = databaseAPI.getDirectoryEntries(project, cmIdNumber, getServerRequest());
		    if (false == dirCollection.isEmpty()) {
		    	// Only the first directory entry of the target object is used to build the root
		    	// ProjectCV.
		    	DirectoryEntryId dirId = (DirectoryEntryId)dirCollection.toArray()[0];
		    	ProjectCV projectCV = new ProjectCV(project, cmIdNumber, dirId);
	
		    	ProjectMember projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
		    	updateCacheFileOwner(((SetTimeOptionCommandType)commandType).getWorkAreaProperties(), projectMember);

		    	// Each task is added to the pool before it is executed. If it ran first, it could
		    	// finish and remove itself before the add, leaving a stale entry that keeps the
		    	// wait loop running.
		    	for (ProjectMember member : ProjectMemberTreeFactory.createProjectTree(project,
		    			projectMember, getServerRequest(), databaseAPI, cvmFileService,
		    			((SetTimeOptionCommandType)commandType).getWorkAreaProperties()).getMembers()) {
					UpdateMember updateMember = new UpdateMember(project, member, newTimeOption, (SetTimeOptionCommandType)commandType);
					updateMemberPool.addToPool(updateMember);
					threadPool.execute(updateMember);
				}
		    	
		    	// Wait until all workers are done
		    	while (!updateMemberPool.isEmpty()) {
		    		try {
		    			Thread.sleep(100);
		    		} catch (InterruptedException ex) {
		    			// Just keep looping
		    		}
		    	}
		    	
		    	if (SVMImpl.runProfile) {
		    		long endTime = (new Date()).getTime();
		    		System.out.println("Set Time Option executed in " + (endTime - startTime) + " ms");
		    	}

				// It is safe to read the errors without the lock here, because all workers have
				// finished.
				for (VMError error : errors) {
					svmCompletion.addError(error);
				}
				
		    	// Status is true even when workers recorded errors; callers see those errors in
		    	// the completion.
		    	svmCompletion.setCompletionData(Boolean.valueOf(true));
		    	svmCompletion.setStatus(true);
	    	} else {
	    		// If the target object has no directory entry, the command fails with no error
	    		// message and no tasks are started.
	    		svmCompletion.setStatus(false);
	    	}
	    } catch (DatabaseAccessException ex) {
			svmCompletion.addError(
			new VMError(1, ex,
				"Failed to get data from database for project"
				+ project.getProjectFullName()));
			svmCompletion.setStatus(false);
	    }
	}
}
