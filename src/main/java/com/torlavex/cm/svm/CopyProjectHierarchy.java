/*
 * Copies a project's member tree into its work area on disk. copyHierarchy fetches the members
 * under the project root and keeps draining a shared queue. It hands each entry to the thread pool
 * as a ChildExpand task. A task either syncs a non-project member and queues its children, or
 * handles a subproject by linking its separate work area or recursing into a static relative one.
 * The calling thread polls until both the queue and the set of running tasks stay empty, and
 * errors from all threads go into one shared Completion.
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

/**
 * Copies the hierarchy of a project
 */
@Version("%full_filespec: CopyProjectHierarchy.java,26:java:J#1 %")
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
   * Members waiting to be expanded; pool threads add children here while copyHierarchy's thread
   * drains it, so it has to be a concurrent queue.
   */
  private final ConcurrentLinkedQueue<ProjectCV> childQueue = new ConcurrentLinkedQueue<ProjectCV>();
  /**
   * Members handed to the thread pool whose ChildExpand has not finished; checkChildren reads it
   * to tell whether work is still in flight.
   */
  private final VMPool<ProjectCV> runningChildPool = new VMPool<ProjectCV>();
  /**
   * Shared result for the whole copy; not final because a static-subproject step replaces it with
   * the completion returned by the CVM command.
   */
  private Completion completion;
  private final Integer startProgress;
  private final Integer endProgress;
  private int totalNumberOfDirectories;
  /**
   * Calls to calculateProgress since the last progress update; reset to 0 each time an update is
   * sent.
   */
  private Integer numberOfDone;
  /**
   * Calls to calculateProgress per progress update, as returned by SVMProgressUpdater; stays 0.0
   * when startProgress is not below endProgress, which turns progress reporting off.
   */
  private float increment;

  public CopyProjectHierarchy(ProjectObject project, String projectWorkAreaPath, String databaseId,
                              WorkAreaProperties waProperties, Boolean setSyncTimes, Boolean createStaticHierarchy, ServerRequest request,
                              DatabaseAPI databaseAPI, CVMContext cvmContext, SVMFileSender fileSender, ExecutorService threadPool,
                              Integer startProgress, Integer endProgress)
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
    // Starts successful; later steps set the status false only on a database access failure or a
    // failed static subproject step, while per-file errors are added without changing it.
    this.completion = new Completion();
    this.completion.setStatus(true);
    this.startProgress = startProgress;
    this.endProgress = endProgress;
    numberOfDone = 0;
  }

  /**
   * Runs the copy and blocks the calling thread until no work is left, then returns the shared
   * Completion. If interrupted at the start or between queue drains, it returns the completion as
   * it stands without waiting for running tasks.
   */
  public Completion copyHierarchy()
  {
    if(cvmContext.isInterupted())
    {
      return completion;
    }
    if(LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.log(Level.FINE, "Copy project hierarchy " + project.getProjectFullName() );
    }
    Collection<ProjectCV> children;
    
    try
    {
      // Fetches the members under the id from project.getProject(); a failure here ends the copy
      // with status false before any task starts.
      children = databaseAPI.getChildren(project, project.getProject(), request);
    }
    catch(DatabaseAccessException e) 
    {
      e.printStackTrace();
      completion.addError( new VMError(1, e, "Unable to copy hierarchy of project "+
                                       project.getProjectName()+". Failure to access database information."));
      completion.setStatus(false);
      return completion;
    }
    String cvmIdentifier = cvmContext.getCVMIdentifier();
    // Progress is reported only for a non-empty range; for example start 10 and end 10 leave
    // increment at 0, so calculateProgress never reports.
    if( startProgress < endProgress )
    {
      try
      {
        totalNumberOfDirectories = databaseAPI.getDirectories(project, request).size();
      }
      catch(DatabaseAccessException e)
      {
        e.printStackTrace();
        // When the directory count cannot be read, a count of 2 is used and the copy carries on
        // rather than failing.
        totalNumberOfDirectories = 2;
      }
      increment = SVMProgressUpdater.setProgressRequester( cvmIdentifier, startProgress, endProgress, totalNumberOfDirectories , request );
    }
    // Counts the root as the first processed directory, in line with the one call ChildExpand
    // makes per member that can have children.
    calculateProgress();
    if(children.size() > 0)
    {
      childQueue.addAll(children);
      do
      {
        if(cvmContext.isInterupted())
        {
          return completion;
        }
        // Drains everything queued so far; tasks may add more while this runs, and those are
        // picked up here or on the next pass.
        ProjectCV nextDir = childQueue.poll();
        while(nextDir != null)
        {
          // Entries whose id number is 0 are skipped and never enter the pool.
          if(nextDir.getCmObject().getIdNumber() != 0)
          {
            ChildExpand childExpand = new ChildExpand(nextDir);
            // Added before execute, so a fast task cannot remove its entry before it is recorded;
            // a late add would leave a stale entry that checkChildren counts as running forever.
            runningChildPool.addToPool(nextDir);
            threadPool.execute(childExpand);
          }
          nextDir = childQueue.poll();
        }
      }
      while(checkChildren());
    }
    if( startProgress < endProgress )
    {
      SVMProgressUpdater.removeProgressRequester( cvmIdentifier );
    }
    return completion;
  }

  /**
   * Returns true at once when nothing is running but entries are queued. Otherwise it sleeps 100
   * ms and returns true if anything is queued or running. It returns false only when both stay
   * empty across that check and three more checks about 100 ms apart, roughly 400 ms of sleeping
   * in all. An interrupted sleep just shortens the wait.
   */
  private boolean checkChildren()
  {
    if(runningChildPool.isEmpty() && childQueue.size() > 0)
    {
      return true;
    }
    try
    {
      Thread.sleep(100);
    }
    catch(InterruptedException e)
    {
    }
    if(childQueue.size() > 0 || !runningChildPool.isEmpty())
    {
      return true;
    }
    else
    {
      //sleep a bit more to make sure we have no children that are running but not finished adding children
      for(int i = 0; i < 3; i++)
      {
        if(childQueue.size() > 0 || !runningChildPool.isEmpty())
        {
          return true;
        }
        try
        {
          Thread.sleep(100);
        }
        catch(InterruptedException e)
        {
        }
      }
    }
    return false;
  }

  /**
   * Counts one processed directory and sends an update each time the count reaches increment, then
   * restarts from 0; with increment 2.5, the counter reaches 3 on every third call, so one update
   * per three directories.
   */
  private void calculateProgress()
  {
    if(increment > 0)
    {
      synchronized( numberOfDone )
      {
        ++numberOfDone;
        if(numberOfDone >= increment)
        {
          numberOfDone = 0;
          SVMProgressUpdater.updateProgress( cvmContext .getCVMIdentifier(), "Copying hierarchy" );
        }
      }
    }
  }

  /**
   * Expands one queued member on a pool thread, syncing it or processing it as a subproject. Its
   * member is removed from runningChildPool on every exit path, which copyHierarchy relies on to
   * stop waiting.
   */
  protected final class ChildExpand implements Runnable
  {
    final private ProjectCV child;

    private ChildExpand(ProjectCV child)
    {
      this.child = child;
    }

    public void run()
    {
      
      // Even on interruption the member must leave the pool, or checkChildren would keep reporting
      // it as running.
      if(cvmContext.isInterupted())
      {
        runningChildPool.removeFromPool(child);
        return;
      }
      if(LOGGER.isLoggable(Level.FINEST))
      {
        LOGGER.log(Level.FINEST, "Expanding project member " + child.getCmObject() );
      }
      try
      {
        ProjectMember projectMember = databaseAPI.getProjectMember(child, request);
        ProjectMemberInfo memberInfo = projectMember.getMemberInfo();
        if(!memberInfo.isProject())
        {
          SVMImpl.updateCacheFileOwner(cvmContext.getCvmFileServices(), waProperties, memberInfo);
          // The catch order below matters: MalformedInputException and
          // UnmappableCharacterException extend CharacterCodingException, which extends
          // IOException, so each must precede its superclass to compile. All these cases add an
          // error without changing the status.
          try
          {
            // The target path is the member's sub path resolved under the work area root.
            File f = new File(projectWorkAreaPath, memberInfo.getSubPath());
            // A member already present on disk is reconciled against the database instead of being
            // sent again.
            if(cvmContext.getCvmFileServices().fileExists(f))
            {
              AutoReconcileSVMCommand.doCVMAutoReconcile(child, databaseId, waProperties, projectMember, false, false, cvmContext, databaseAPI, request,
                                                         waProperties.getTranslateFiles(), null);
            }
            else
            {
              VMDate syncTime = fileSender.sendFile(memberInfo, projectWorkAreaPath, waProperties, project.isShared(),
                                                    cvmContext.getCVMUser());
              // A failed time update is recorded as an error but leaves the overall status
              // unchanged.
              if(setSyncTimes)
              {
                if(!databaseAPI.setObjectTimes(child, syncTime, memberInfo.getCacheFileModifyTime(), request))
                {
                  completion.addError(new VMError(1, new DatabaseAccessException(),
                                                  "Failed to update sync times for object '" + memberInfo.getName()
                                                      + "'"));
                }
              }
            }
            // Reached only if syncing did not throw, so a member that fails with one of the
            // exceptions below has its children left unexpanded.
            if(memberInfo.canHaveChildren())
            {
              Collection<ProjectCV> children = databaseAPI.getChildren(project, child.getCmObject(), request);
              if(children.size() > 0)
              {
                childQueue.addAll(children);
              }
              calculateProgress();
            }
          }
          catch(IllegalCharsetNameException e)
          {
           completion
                .addError(new VMError(1, new CVMExecutionException(),
                                      "cp/rcp() translation failed for object " + memberInfo.getFullname()
                                          + ": Illegal charset exception (" + e.getMessage() + ")"));
          }
          catch(UnsupportedCharsetException e)
          {
            completion.addError(new VMError(1, new CVMExecutionException(),
                                            "cp/rcp() translation failed for object " + memberInfo.getFullname()
                                                + ": Unsupported charset exception (" + e.getMessage() + ")"));
            
          }
          catch(MalformedInputException e)
          {
            completion.addError(new VMError(1, new CVMExecutionException(),
                                            "cp/rcp() translation failed for object " + memberInfo.getFullname()
                                                + ": Malformed input exception (" + e.getMessage() + ")"));
            
          }
          catch(UnmappableCharacterException e)
          {
            completion.addError(new VMError(1, new CVMExecutionException(),
                                            "cp/rcp() translation failed for object " + memberInfo.getFullname()
                                                + ": Unmappable character exception (" + e.getMessage() + ")"));
            
          }
          catch(CharacterCodingException e)
          {
            completion.addError(new VMError(1, new CVMExecutionException(),
                                            "cp/rcp() translation failed for object " + memberInfo.getFullname()
                                                + ": Character encoding exception (" + e.getMessage() + ")"));
            
          }
          catch(IOException e)
          {
            e.printStackTrace();
            completion.addError(new VMError(1, new CVMExecutionException(),
                                            "Sync failed for object '" + memberInfo.getName() + "'"));
          }
          catch(ReadProtectionException readSecurityException)
          {
            completion.addError(new VMError(1,readSecurityException,
                                                                   "'"+memberInfo.getName()+
                               "' was not copied to workarea because user does not have read permission on the object."));  
          }
        }
        else
        {
          // A member that is itself a project is not synced file by file; it is wrapped as a
          // ProjectObject so its own work area properties can be read.
          ProjectObject subProject = new ProjectObject(memberInfo.getCmObjectId(), memberInfo.getFullname(),
                                                       memberInfo.getStatus());
          WorkAreaProperties subPropeties = databaseAPI.getWorkAreaProperties(subProject, request);
          File subProjDir = new File(projectWorkAreaPath, memberInfo.getSubPath());
          if(LOGGER.isLoggable(Level.FINEST))
          {
            LOGGER.log(Level.FINEST, "Checking subproject " + memberInfo.getFullname() +"\n" +
                                                          " properties (relative) "+subPropeties.getRelative() +"\n" +
                                                          " create static suprojects "+createStaticHierarchy+ "\n"+
                                                          " is static "+memberInfo.isStatic());
          }
          // A non-relative subproject with a maintained, non-empty work area gets a symlink
          // between subProjDir and that path joined with the member name, when symlinks are
          // supported; SymlinkNotSupportedException is ignored.
          if(!subPropeties.getRelative())
          {
            if(subPropeties.getMaintainWorkArea() && cvmContext != null
               && cvmContext.getCvmFileServices().supportsSymlink()
               && !subPropeties.getWorkAreaPath().equals(""))
            {
              try
              {
                File subMappedDir = new File(subPropeties.getWorkAreaPath(), memberInfo.getName());
                cvmContext.getCvmFileServices().createSymlink(subProjDir.getPath(),
                                                              subMappedDir.getPath());
              }
              catch(SymlinkNotSupportedException e)
              {
              }
            }
          }
          else if(createStaticHierarchy && cvmContext != null
                  && memberInfo.isStatic())
          {
            // Relative subprojects are handled only when static hierarchies were requested and the
            // member is static; other relative subprojects are skipped.
            if(LOGGER.isLoggable(Level.FINER))
            {
              LOGGER.log(Level.FINER, "Copy static subproject hierarchy "+subProject.getProjectFullName());
            }
            RelativeStaticWACVMCommand command = new RelativeStaticWACVMCommand(subProject, databaseId, completion,
                                                                                subProjDir.getPath(), false);
            // The command's returned completion replaces the shared field, and its status decides
            // whether the subproject's members are copied.
            completion = cvmContext.getCvmServices().runSynchronousCVMCommand(command);
            if(completion.getStatus())
            {
              subPropeties.setUsingSymbolicLinks(false);
              // Copies the subproject recursively on this worker thread with its own five-thread
              // pool and the same progress range, passing subProjDir's parent as the work area
              // path; the worker blocks until that copy ends.
              CopyProjectHierarchy subHierarchy = new CopyProjectHierarchy(subProject, subProjDir.getParent(), databaseId,
                                                                           subPropeties, setSyncTimes,
                                                                           createStaticHierarchy, request, databaseAPI,
                                                                           cvmContext, fileSender,
                                                                           new SharedThreadPoolExecutor(5,
                                                                                                    "SVM Subproject copy thread"), startProgress, endProgress);
              Completion subCompletion = subHierarchy.copyHierarchy();
              // Merges the nested result; a failed nested copy marks the whole copy failed, but a
              // successful one never resets a false status.
              completion.addCompletionData(subCompletion.getCompletionData());
              completion.addErrors(subCompletion.getErrors());
              if(!subCompletion.getStatus())
              {
                completion.setStatus(subCompletion.getStatus());
              }
            }
            else if(LOGGER.isLoggable(Level.FINER))
            {
              LOGGER.log(Level.FINER, "Copy static subproject failed creating static work area "+subProject.getProjectFullName());
            }
          }
        }
      }
      catch(DatabaseAccessException e)
      {
        // A database failure marks the whole copy failed; the return still runs the finally block
        // that frees the pool entry.
        completion.addError(new VMError(1, e,
                                        "Unable to copy object " + child + " in project "
                                            + project.getProjectName() + ". Failure to access database information."));
        completion.setStatus(false);
        return;
      }
      finally
      {
        runningChildPool.removeFromPool(child);
      }
    }

  }
}
