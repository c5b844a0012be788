/*
 * Resolves the selected work area conflicts by writing the work area's state into the database.
 * actionPerformed gathers the selected conflicts and counts how many of them need a task. When any
 * do, it checks the current task's release against the projects involved, then hands the conflicts
 * to a background worker. The worker keeps its resolve command in a field so that, if parallel
 * versions turn up during the sync, the error handler can pass the same command to the user
 * prompt. On success the resolved conflicts are removed from the pane that showed them.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.panes.MultiProjectsWorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.panes.ProjectGroupingWorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ParallelsOnSyncWorkAreaException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.event.ActionEvent;
import java.util.Collection;

@Version("%full_filespec: KeepWorkAreaChangeAction.java,47:java:J#1 %") 
public class KeepWorkAreaChangeAction extends CcmAction
{
   private static final long serialVersionUID = 1L;

	public void actionPerformed( final ActionEvent event )
	{
      // The early return guards the selections[0] lookup below, which would be out of range on an
      // empty selection.
      final CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();
      if (selections.length==0) return;
      // The pane is taken from the first selection only, so all selected conflicts are assumed to
      // come from the same pane.
      final WorkAreaConflictsPane conflictPane =
        (WorkAreaConflictsPane) selections[0].getContext("selectionPaneInstance");
      final Collection<ClientWorkAreaConflict> conflicts = Factories.arrayList();
      
      // Counts conflicts that need a current task: every conflict except a change to a working
      // object, less static-object changes whose object is a product.
      int actionableCount = 0;
      int count=0;
      for (final CcmSelection ccmSelection : CcmClient.getCcmSelectionSet()) {
       if (ccmSelection.getObject() instanceof ClientWorkAreaConflict) {
        final ClientWorkAreaConflict cls = (ClientWorkAreaConflict) ccmSelection.getObject();
        conflicts.add(cls);
        // For example, three selected conflicts (one change to a working object, one static-object
        // change on a product, one other type) give 2 increments and 1 decrement, so
        // actionableCount is 1.
        if (!cls.getConflict().getWorkAreaConflictType().equals( 
         WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT)) {
         actionableCount++;
         // If the product check throws, the error is reported and the conflict stays counted,
         // because the increment above has already happened.
         try {if ((cls.getConflict().getWorkAreaConflictType().
                    equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT)||
                  cls.getConflict().getWorkAreaConflictType().
                    equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME)||
                  cls.getConflict().getWorkAreaConflictType().
                    equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))&&
                  ((ClientVersionedObject)cls.getObjectInConflict()).isProduct()) {actionableCount--;}
         } catch (final CcmException ce) {
          CcmClient.getMessageManager().reportError(ce);
          ce.printStackTrace();
         }
        }
        count+=1;   
       }
      }        
      
      // When nothing is actionable, no task is needed, and the release check is skipped.
      if (actionableCount > 0) {
        // A null task means the user has no current task, so the action stops before any work is
        // started.
        final ClientTask task = CcmClient.getCurrentTask( true, errorSupport);
        if (task==null) return;
        // Each kind of pane checks releases differently; a false result from any of these checks
        // cancels the action.
        if (conflictPane instanceof ProjectGroupingWorkAreaConflictsPane) {
          if (!((ProjectGroupingWorkAreaConflictsPane) conflictPane).
           optionallyCheckMatchingTaskRelease(task, errorSupport)) return;
        }
        else if (conflictPane instanceof MultiProjectsWorkAreaConflictsPane) {
          // Collects each distinct, non-null project of the selected conflicts, so every project
          // is checked once.
          final Collection<ClientProject> projectList = Factories.arrayList();
          for (final ClientWorkAreaConflict cwacl : conflicts) {
            final ClientProject project = cwacl.getProject( errorSupport);
            if (project!=null && !projectList.contains(project)) projectList.add(project);
          }
          if (!task.optionallyCheckMatchingRelease(projectList, errorSupport)) return;
        }
        else if (!task.optionallyCheckMatchingRelease( 
          CcmClient.getCcmSelectionSet().getContextProjects(false), errorSupport)) return;
      }
      
      // The action's MESSAGE value is shown both on the pane's status line and in the activity
      // report.
      final String actionDescription = (String) getValue("MESSAGE");
      conflictPane.getStatusLine().setStatusLineText( actionDescription);
      CcmClient.reportActivity( actionDescription, this);
      // A fresh ErrorSupport sends the worker's errors to the message manager and to the selection
      // set's listeners.
      final ErrorSupport workerErrorSupport = new ErrorSupport();
      workerErrorSupport.addErrorListener(CcmClient.getMessageManager());
      workerErrorSupport.addSelectionSetErrorListeners();
      // Combines the global busy indicator with the pane's own, so both show while the worker
      // runs.
      final BusyIndicator busyIndicator =
        BusyIndicatorFactory.get( CcmClient.getPaneManager().getBusyIndicator(), conflictPane.getBusyIndicator());
      final WorkAreaChangeWorker worker = new WorkAreaChangeWorker(conflicts, conflictPane, busyIndicator, workerErrorSupport);
      worker.execute();
    }
    
   /**
    * Runs the database update off the event thread and reports a Boolean success flag to the
    * interface.
    */
   private static class WorkAreaChangeWorker extends CcmSwingWorker<Boolean>
   {
    private final Collection<ClientWorkAreaConflict> conflicts;
    private final WorkAreaConflictsPane conflictsPane;
    /**
     * Set in doInBackground and read in updateInterfaceOnError, so it is null if an error occurs
     * before the command is built.
     */
    private WorkAreaConflictResolveCmd resolveCmd;
    
    public WorkAreaChangeWorker( final Collection<ClientWorkAreaConflict> kwjcs, 
                                 final WorkAreaConflictsPane wacp,
                                 final BusyIndicator bi,
                                 final ErrorSupport es) {
     super(bi, es);
     conflicts = kwjcs;
     conflictsPane = wacp;
    }
		
		@Override
		/**
		 * Parallel versions found while syncing the work area are reported to the user;
		 * the interface is updated once the user has replied. Other errors are handled
		 * as usual.
		 */
		protected void updateInterfaceOnError(final Throwable e) {
		 if (e instanceof ParallelsOnSyncWorkAreaException) {
		  try {ClientWorkAreaConflict.reportParallels( conflictsPane,
		                                                conflicts, 
		                                                resolveCmd, 
		                                               (ParallelsOnSyncWorkAreaException) e, 
		                                                getErrorSupport(),
		                                                new ClientWorkAreaConflict.ReplyBack()                                                                                        
		                                                   {public void callBack(final Boolean b){WorkAreaChangeWorker.this.updateInterface(b);}});
		  } catch (final CcmException ce) {getErrorSupport().reportError(ce);}
		 } 
	    else super.updateInterfaceOnError(e);
		}
		
		@Override
		public Boolean doInBackground()
		throws CcmException
		{
			// The strategy makes the database take the work area's version of each conflict.
			resolveCmd = ClientWorkAreaConflict.getWAConflictResolveCmd(conflicts,
                                                                    WorkAreaConflictResolutionStrategy
                                                                     .UPDATE_DATABASE_FROM_WORK_AREA);
     return ClientWorkAreaConflict.updateDatabaseFromWorkArea( conflicts, resolveCmd, getErrorSupport());
		}
	
		/**
		 * Clears the status line set by actionPerformed; the Boolean is unboxed, so it must not be
		 * null.
		 */
		public void updateInterface(final Boolean success)
		{
			conflictsPane.getStatusLine().statusLineClear();
			
			// Conflicts stay in the pane when the update did not succeed, so the user can act on
			// them again.
			if ( success.booleanValue()) {conflictsPane.removeConflicts( conflicts, false);}	
		}
    } 

    /**
     * Enabled only when the selection is non-empty and every selected item is a work area
     * conflict.
     */
    @Override
	public boolean shouldBeEnabled()
	{
		final CcmSelection selections[] = CcmClient.getCcmSelectionSet().toArray();
		boolean retVal = false;
		if ( selections.length > 0 ) {
			retVal = true;

			// If ANY selected item isn't a work area conflict, disable the action
			for ( int selCnt = 0; selCnt < selections.length; ++selCnt ) {
				if ( ! ( selections[selCnt].getObject() instanceof ClientWorkAreaConflict ) ) {
					retVal = false;
					break;
				}
			}
		}

		return retVal;
	}
}
