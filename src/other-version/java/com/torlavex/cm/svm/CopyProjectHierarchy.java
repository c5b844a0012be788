/*
 * Copies a project's members into its work area by walking the directory tree in parallel.
 * copyHierarchy queues the root's children and hands each one to the thread pool as a ChildExpand
 * task. Each task copies one member, and for a directory it puts that directory's children back on
 * the shared queue, so the dispatch loop keeps draining the queue until checkChildren sees no
 * queued or running members. Subprojects get either a symbolic link or, when relative and static,
 * a nested CopyProjectHierarchy run. Every task records its errors in the one shared completion,
 * and progress is reported once per computed number of directories copied.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.cvm.RelativeStaticWACVMCommand;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMDate;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMPool;
import com.torlavex.cm.vm_util.exception.CVMExecutionException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.IllegalTimeException;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: CopyProjectHierarchy.java,31:java:J#1 %")
public class CopyProjectHierarchy
{
	private static final Logger LOGGER = Logger.getLogger(CopyProjectHierarchy.class.getPackage().getName());
	private final ProjectObject project;
	private final String projectWorkAreaPath;
	private final String databaseId;
	private final WorkAreaProperties waProperties;
	private final Boolean setSyncTimes;
	private final Boolean createStaticHierarchy;
	private final ServerRequest request;
	private final DatabaseAPI databaseAPI;
	private final CVMContext cvmContext;
	private final SVMFileSender fileSender;
	private final ExecutorService threadPool;

	/**
	 * Shared between the dispatch loop in copyHierarchy, which polls it, and the worker tasks,
	 * which append the children of each directory they expand.
	 */
	private final ConcurrentLinkedQueue<ProjectCV> childQueue = new ConcurrentLinkedQueue<ProjectCV>();
	/**
	 * Holds the members whose tasks are submitted but not finished; checkChildren reads it to
	 * decide whether more children may still arrive.
	 */
	private final VMPool<ProjectCV> runningChildPool = new VMPool<ProjectCV>();
	/**
	 * Starts with status true and collects errors from all worker threads; copyHierarchy returns
	 * this object.
	 */
	private Completion completion;
	private final Integer startProgress;
	private final Integer endProgress;
	private int totalNumberOfDirectories;
	/**
	 * Directories counted since the last progress update; calculateProgress resets it to 0 each
	 * time an update is sent.
	 */
	private Integer numberOfDone;
	/**
	 * Directories per progress update, as returned by SVMProgressUpdater; stays 0 when no progress
	 * range is given, which turns calculateProgress into a no-op.
	 */
	private float increment;

	public CopyProjectHierarchy(ProjectObject project, String projectWorkAreaPath, String databaseId,
			WorkAreaProperties waProperties, Boolean setSyncTimes, Boolean createStaticHierarchy,
			ServerRequest request, DatabaseAPI databaseAPI, CVMContext cvmContext, SVMFileSender fileSender,
			ExecutorService threadPool, Integer startProgress, Integer endProgress)
	{
		this.project = project;
		this.projectWorkAreaPath = projectWorkAreaPath;
		this.databaseId = databaseId;
		this.waProperties = waProperties;
		this.setSyncTimes = setSyncTimes;
		this.createStaticHierarchy = createStaticHierarchy;
		this.request = request;
		this.databaseAPI = databaseAPI;
		this.fileSender = fileSender;
		this.cvmContext = cvmContext;
		this.threadPool = threadPool;
		this.completion = new Completion();
		completion.setStatus(true);
		this.startProgress = startProgress;
		this.endProgress = endProgress;
		numberOfDone = 0;
	}

	/**
	 * Worker task that copies one member; it must be added to runningChildPool before submission,
	 * and it always removes itself again.
	 */
	protected final class ChildExpand implements Runnable
	{
		private final ProjectCV child;

		/**
		 * Constructs a child runnable object for performing the copy process on a workarea member.
		 * @param child ProjectCV
		 */
		private ChildExpand(ProjectCV child)
		{
			this.child = child;
		}

		/**
		 * Copies the given project member to the project hierarchy.
		 */
		@Override
		public void run()
		{
			// The task leaves the pool even when skipped, so the dispatch loop can still see the
			// pool empty and finish.
			if (cvmContext.isInterupted())
			{
				runningChildPool.removeFromPool(child);
				return;
			}

			if (LOGGER.isLoggable(Level.FINEST))
				LOGGER.log(Level.FINEST, "Expanding project member " + child.getCmObject());
			try
			{
				ProjectMember projectMember = databaseAPI.getProjectMember(child, request);
				ProjectMemberInfo memberInfo = projectMember.getMemberInfo();
				if (!memberInfo.isProject())
				{
					SVMImpl.updateCacheFileOwner(cvmContext.getCvmFileServices(), waProperties, memberInfo);
					try
					{
						// Destination of the member inside the work area, resolved relative to
						// projectWorkAreaPath.
						File file = new File(projectWorkAreaPath, memberInfo.getSubPath());

						// Local status for the optional reconcile; it stays true when no reconcile
						// runs, so the file is sent unconditionally in that case.
						Completion completion = new Completion();
						completion.setStatus(true);
						// Reconcile runs only when the file is already on disk and sync times are
						// being set; a new file is simply sent.
						if (cvmContext.getCvmFileServices().fileExists(file) && setSyncTimes)
						{
							completion =
									AutoReconcileSVMCommand.doCVMAutoReconcile(child, databaseId, waProperties,
											projectMember, false, false, cvmContext, databaseAPI, request,
											waProperties.getTranslateFiles(), null, true);
						}
						
						if (completion.getStatus())
						{
							// The returned date becomes the work area time passed to
							// setObjectTimes, paired with the cache file's modify time.
							VMDate date = fileSender.sendFile(memberInfo, projectWorkAreaPath, waProperties, project.isShared(), cvmContext.getCVMUser());
													
							if (setSyncTimes)
							{
								try
								{					
									if (!databaseAPI.setObjectTimes(child, date, memberInfo.getCacheFileModifyTime(), request))
										CopyProjectHierarchy.this.completion.addError(new VMError(1, 
												new DatabaseAccessException(), "Failed to update sync times for object '" + memberInfo.getFullname() + "'"));
								}
								catch (DatabaseAccessException e)
								{
									CopyProjectHierarchy.this.completion.addError(new VMError(1, e,
											"Failed to update sync times for object " + memberInfo.getFullname()));
								}
								catch (IllegalTimeException e)
								{
									CopyProjectHierarchy.this.completion.addError(new VMError(1, e,
											"Failed to update sync times for object " + memberInfo.getFullname() + ". Illegal timestamp specified."));
								}
							}
						}
						else
						{								
							// A failed reconcile means the file is not sent; its errors move into
							// the shared completion, and the shared status is not changed here.
							CopyProjectHierarchy.this.completion.addErrors(completion.getErrors());
							//Only output warnings if it is not a part of sync
							if (setSyncTimes == false)
							{
								LOGGER.log(Level.WARNING, "Auto reconcile failed to reconcile with errors: ");
								for(VMError error : completion.getErrors())
									LOGGER.log(Level.WARNING, error.getErrorMessage());
							}
						}

						// Only members that can have children feed the queue, and only these count
						// toward progress, matching the directory total used to size the
						// increment.
						if (memberInfo.canHaveChildren())
						{
							// Add children of this member to project child list
							@SuppressWarnings("unchecked")
							Collection<ProjectCV> children = databaseAPI.getChildren(project, child.getCmObject(), request);
							if (children.size() > 0)
								childQueue.addAll(children);
								
							calculateProgress();
						}
					}
					catch (IllegalCharsetNameException icne)
					{
						CopyProjectHierarchy.this.completion.addError(new VMError(1, new CVMExecutionException(),
								"cp/rcp() translation failed for object " + memberInfo.getFullname()+ ": Illegal charset exception (" + icne.getMessage() + ")"));
					}
					catch (UnsupportedCharsetException ucse)
					{
						CopyProjectHierarchy.this.completion.addError(new VMError(1, new CVMExecutionException(),
								"cp/rcp() translation failed for object " + memberInfo.getFullname()+ ": Unsupported charset exception (" + ucse.getMessage() + ")"));
					}
					catch (MalformedInputException mie)
					{
						CopyProjectHierarchy.this.completion.addError(new VMError(1, new CVMExecutionException(),
								"cp/rcp() translation failed for object " + memberInfo.getFullname()+ ": Malformed input exception (" + mie.getMessage() + ")"));
					}
					catch (UnmappableCharacterException uce)
					{
						CopyProjectHierarchy.this.completion.addError(new VMError(1, new CVMExecutionException(),
								"cp/rcp() translation failed for object " + memberInfo.getFullname()+ ": Unmappable character exception (" + uce.getMessage() + ")"));
					}
					catch (CharacterCodingException cce)
					{
						CopyProjectHierarchy.this.completion.addError(new VMError(1, new CVMExecutionException(),
								"cp/rcp() translation failed for object "  + memberInfo.getFullname()+ ": Character encoding exception (" + cce.getMessage() + ")"));
					}
					catch (IOException e)
					{
						e.printStackTrace();
						CopyProjectHierarchy.this.completion.addError(new VMError(1, 
								new CVMExecutionException(), "Sync failed for object '" + memberInfo.getName() + "'"));
					}
					catch (ReadProtectionException rpe)
					{
						// A read-protected member is skipped with an error while the remaining
						// members continue to be copied.
						CopyProjectHierarchy.this.completion.addError(new VMError(1, rpe, "'"+ 
								memberInfo.getName()+ "' was not copied to workarea because user does not have read permission on the object."));
					}
				}
				else
				{
					// Subproject branch: the work area properties of the subproject, not the
					// parent, decide between a link and a nested copy.
					ProjectObject subProject = new ProjectObject(
							memberInfo.getCmObjectId(),
							memberInfo.getFullname(),
							memberInfo.getStatus());
					WorkAreaProperties subProperties =
						databaseAPI.getWorkAreaProperties(subProject, request);

					// if we are not using relative subproject paths, simply
					// create a symbolic link. If the server supports it
   					File file = new File(projectWorkAreaPath, memberInfo.getSubPath());

					if (LOGGER.isLoggable(Level.FINEST))
						LOGGER.log(Level.FINEST, "Checking subproject " +
							memberInfo.getFullname() + "\n" +
							" properties (relative) " + subProperties.getRelative() + "\n" +
							" create static suprojects " + createStaticHierarchy + "\n" +
							" is static " + memberInfo.isStatic());
					// For a non-relative subproject, a link to its own work area is made only when
					// it maintains one, symlinks are supported and its path is non-empty;
					// SymlinkNotSupportedException is ignored.
					if (!subProperties.getRelative())
					{
						if (subProperties.getMaintainWorkArea())
							if (cvmContext != null) 
								if (cvmContext.getCvmFileServices().supportsSymlink() && !subProperties.getWorkAreaPath().equals(""))
									try
									{
										// The link target is the subproject's work area path
										// joined with the member name.
										File target = new File(subProperties.getWorkAreaPath(),
											memberInfo.getName());
										cvmContext.getCvmFileServices().createSymlink(file.getPath(), target.getPath());
									}
									catch (SymlinkNotSupportedException e) {}
					} else // relative subproject - if this is a static subproject,
					       // then create a static subproject and continue expand for children
						if (createStaticHierarchy && cvmContext != null && memberInfo.isStatic())
						{
							if (LOGGER.isLoggable(Level.FINER))
								LOGGER.log(Level.FINER,	"Copy static subproject hierarchy " +
									subProject.getProjectFullName());
							// Here completion is the outer field, so the command's result replaces
							// the object that copyHierarchy will return to its caller.
							RelativeStaticWACVMCommand command =
								new RelativeStaticWACVMCommand(subProject, databaseId, completion,	file.getPath(), false);
							completion =
								cvmContext.getCvmServices().runSynchronousCVMCommand(command);
							if (completion.getStatus())
							{
								subProperties.setUsingSymbolicLinks(false);
	
								// all subproject maintenance must be complete before we can report the copy hierarchy as
								// complete.
								SharedThreadPoolExecutor executor =	new SharedThreadPoolExecutor(5, "SVM Subproject copy thread, parent: " + Thread.currentThread().getId());
								executor.setInheritSynergyContext(true);
								Completion result =
									(new CopyProjectHierarchy(subProject, file.getParent(), databaseId,	subProperties, setSyncTimes, createStaticHierarchy,
											request, databaseAPI, cvmContext, fileSender, executor, startProgress, endProgress)).copyHierarchy();
								completion.addCompletionData(result.getCompletionData());
								completion.addErrors(result.getErrors());
								// The nested result can only lower the status to false, never
								// raise it.
								if (!result.getStatus())
									completion.setStatus(result.getStatus());
							}
							else
								if (LOGGER.isLoggable(Level.FINER))
									LOGGER.log(Level.FINER,	"Copy static subproject failed creating static work area " +
										subProject.getProjectFullName());
						}
				}
			}
			catch (DatabaseAccessException e)
			{
				// A database failure for this member also sets the shared status false explicitly,
				// while the per-file paths above only call addError.
				completion.addError(new VMError(1, e, "Unable to copy object " + child + " in project " +
						project.getProjectName() + ". Failure to access database information."));
				completion.setStatus(false);					
			}
			finally
			{
				// Removal in finally keeps the pool accurate even when an unchecked exception ends
				// the task; otherwise checkChildren would wait forever.
				runningChildPool.removeFromPool(child);
			}
		}
	}

	/**
	 * Checks the project child expand queue to see if new requests will come in.
	 * @return true if there are children to process or still running, false otherwise
	 */
	private boolean checkChildren()
	{
		// The pool has drained and new children are queued, so the loop goes on at once without
		// sleeping.
		if (runningChildPool.isEmpty() && childQueue.size() > 0)
		{
			// more children have been added to the queue, restart loop
			return true;
		}
		else
		{
			// After the child pool is empty pause for 120ms to see if more
			// new child requests are added to the queue.
			final long pause = 120;
			try
			{
				// An interruption only shortens the pause; it is not treated as a request to stop.
				Thread.sleep(pause);
			}
			catch (InterruptedException ignored)
			{}

			// if no more children have been added to the queue, then check pool
			if (childQueue.size() > 0 || !runningChildPool.isEmpty())
				return true;
			else
			{
				// the size of queue and pool are 0, lets wait 3 more times for new requests before finalizing
				for (int i = 0; i < 3; i++)
				{
					if (childQueue.size() > 0 || !runningChildPool.isEmpty())
						return true;
					try
					{
						Thread.sleep(pause);
					}
					catch (InterruptedException ignored)
					{}
				}

				// list contained no children to process
				return false;
			}
		}
	}
	
	/**
	 * Counts one expanded directory and sends an update once the count reaches increment; for
	 * example, with increment 2.5 the third directory reaches 3 ≥ 2.5, so an update is sent and
	 * the count resets.
	 */
	private void calculateProgress()
	{
		if (increment > 0)
		{
			synchronized (numberOfDone)
			{
				numberOfDone++;
				if (numberOfDone >= increment)
				{
					numberOfDone = 0;
					SVMProgressUpdater.updateProgress(cvmContext.getCVMIdentifier(), "Copying hierarchy");
				}
			}
		}
	}

	/**
	 * This method expands the project hierarchy with the appropriate work area properties. The routine runs an active
	 * wait to scan for more children in the child processing list. The method leaves the waking of child threads to the
	 * thread pools and simply checks if when the added requests have completed.
	 * @return <code>Completion</code> - status of hierarchy copy
	 */
	public Completion copyHierarchy()
	{
		// An interrupted context returns the fresh completion, still with status true and no
		// errors.
		if (cvmContext.isInterupted())
			return completion;
		
		if (LOGGER.isLoggable(Level.FINE))
			LOGGER.log(Level.FINE, "Copy project hierarchy " + project.getProjectFullName());

		Collection<ProjectCV> children;

		try
		{
			// A failure to read the root's children aborts with status false before any task is
			// submitted.
			children = databaseAPI.getChildren(project, project.getProject(), request);
		}
		catch (DatabaseAccessException e)
		{
			e.printStackTrace();
			completion.addError(new VMError(1, e, "Unable to copy hierarchy of project " + 
					project.getProjectName() + ". Failure to access database information."));
			completion.setStatus(false);
			return completion;				
		}

		String identifier = cvmContext.getCVMIdentifier();
		
		// Progress tracking is set up only for a non-empty range; otherwise increment stays 0.
		if (startProgress < endProgress)
		{
			try
			{
				totalNumberOfDirectories = databaseAPI.getDirectories(project, request).size();
			}
			catch (DatabaseAccessException e)
			{
				e.printStackTrace();
				// If the directory count cannot be read, a fixed count of 2 is used so that an
				// increment can still be computed.
				totalNumberOfDirectories = 2;
			}
			increment = SVMProgressUpdater.setProgressRequester(identifier, startProgress, endProgress, totalNumberOfDirectories, request);
		}
		
		// Counts the root directory itself toward progress.
		calculateProgress();
		
		if (children.size() > 0)
		{
			childQueue.addAll(children);
			do
			{
				// Stops dispatching without waiting for tasks that were already submitted.
				if (cvmContext.isInterupted())
					return completion;
				
				// Drains everything queued so far; tasks may add more while this runs, and the
				// while condition picks those up.
				ProjectCV child = 	childQueue.poll();
				while(child != null)
				{
					// Skip objects with id number 0
					if (child.getCmObject().getIdNumber() != 0)
					{
						ChildExpand expand = new ChildExpand(child);
						// The member is added to the pool before the task is submitted, so the
						// task's removal in finally cannot run before the add, and checkChildren
						// never sees an in-flight member as finished.
						runningChildPool.addToPool(child);
						threadPool.execute(expand);
					}
					child = childQueue.poll();
				}
			} while (checkChildren());
		}
		
		// The progress requester is removed only on normal completion.
		if (startProgress < endProgress)
			SVMProgressUpdater.removeProgressRequester(identifier);
		
		return completion;
	}
}
