/*
 * Implements the "keep work area change" action for a selection of work area conflicts. It
 * collects the selected conflicts and counts how many would update the database. If that count is
 * above zero, it requires a current task and an optional release check, and it stops if either
 * fails. It then hands the conflicts to WorkAreaChangeWorker. In the background, the worker pushes
 * the work area state into the database; back on the interface it clears the status line and, only
 * on success, removes those conflicts from the conflicts pane. shouldBeEnabled admits a non-empty
 * selection made up only of conflicts.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ClientWorkAreaConflict;
import com.torlavex.cm.ccm_client.panes.WorkAreaConflictsPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.WorkAreaConflictType;

import java.awt.event.ActionEvent;
import java.util.Collection;

/**
 * This action will perform the keep work area change workflow action.
 */
@Version("%full_filespec: KeepWorkAreaChangeAction.java,BJ#41:java:J#1 %")
public class KeepWorkAreaChangeAction 
    extends CcmAction
{
    /**
     * Required for serialization.
     */
    private static final long   serialVersionUID    = 1L;

    @Override
    public void actionPerformed(ActionEvent event)
    {
        CcmSelection [] selections = CcmClient.getCcmSelectionSet().toArray();
        if (selections.length == 0)
        {
            return;
        }
        
        // Assumes the first selection carries its conflicts pane as context; the status line and
        // busy indicator below depend on it.
        WorkAreaConflictsPane conflictsPane = 
            (WorkAreaConflictsPane)selections[0].getContext("selectionPaneInstance");
            
        
        Collection<ClientWorkAreaConflict> conflicts = Factories.arrayList();
        int updateCount = 0;
        int updateTaskCount = 0;
        // updateCount counts conflicts that are not changes to a working object, minus
        // static-object conflicts on products. For example, one working-object change, one
        // static-object change on a product and one database change to a non-product static object
        // give a count of 1.
        for (CcmSelection selection : CcmClient.getCcmSelectionSet())
        {
            if (selection.getObject() instanceof ClientWorkAreaConflict)
            {
                final ClientWorkAreaConflict conflict = (ClientWorkAreaConflict)selection.getObject();
                conflicts.add(conflict);
                if (false == conflict.getConflict().getWorkAreaConflictType().equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_WORKING_OBJECT))
                {
                    updateCount++;
                    try
                    {
                        if (conflict.getConflict().getWorkAreaConflictType().equals(WorkAreaConflictType.WORK_AREA_CHANGE_TO_STATIC_OBJECT) ||
                            conflict.getConflict().getWorkAreaConflictType().equals(WorkAreaConflictType.DATABASE_CHANGE_TO_STATIC_OBJECT))
                        {
                            if (((ClientVersionedObject)conflict.getObjectInConflict()).isProduct())
                            {
                                updateCount--;
                            }
                        }
                    }
                    catch (CcmException e)
                    {
                        CcmClient.getMessageManager().reportError(e);
                        e.printStackTrace();
                    }
                    
                }
                updateTaskCount++;
            }
        }
        
        // The current task and release check are only required when at least one conflict updates
        // the database; with none, the action goes straight to the worker.
        if (updateCount > 0)
        {
            final ClientTask task = CcmClient.getCurrentTask(true, errorSupport);
            if (null == task)
            {
                return;
            }
            // A false result, for example when the user declines a release mismatch, aborts the
            // action before any status text or worker appears.
            final boolean doUpdate = task.optionallyCheckMatchingRelease(CcmClient.getCcmSelectionSet().getContextProjects(false), errorSupport);
            if(!doUpdate)
            {
                return;
            }
        }
        
        
        
        String actionText = (String) getValue("MESSAGE");
        
        conflictsPane.getStatusLine().setStatusLineText(actionText);
        CcmClient.reportActivity(actionText, this);
        // A fresh ErrorSupport is created for this run and routes the worker's errors to the
        // message manager and to the selection-set listeners.
        ErrorSupport newErrorSupport = new ErrorSupport();
        newErrorSupport.addErrorListener(CcmClient.getMessageManager());
        newErrorSupport.addSelectionSetErrorListeners();

        BusyIndicator busyIndicator;
        busyIndicator = CcmClient.getPaneManager().getBusyIndicator();
        // Combines the global and conflicts-pane indicators so both show busy while the worker
        // runs.
        busyIndicator = BusyIndicatorFactory.get(busyIndicator, conflictsPane.getBusyIndicator());
        
        new WorkAreaChangeWorker(conflicts, conflictsPane, busyIndicator, newErrorSupport).execute();
    }
    
    /**
     * Holds the conflicts and pane captured when the action fired, so later selection changes do
     * not affect the update.
     */
    private static class WorkAreaChangeWorker
        extends CcmSwingWorker<Boolean>
    {
        private final Collection<ClientWorkAreaConflict>    conflicts;
        private final WorkAreaConflictsPane                 conflictsPane;
        
        public WorkAreaChangeWorker(Collection<ClientWorkAreaConflict> conflicts, WorkAreaConflictsPane conflictsPane, 
            BusyIndicator busyIndicator, ErrorSupport errorSupport)
        {
            super(busyIndicator, errorSupport);
            
            this.conflicts = conflicts;
            this.conflictsPane = conflictsPane;
        }

        @Override
        public Boolean doInBackground() 
            throws CcmException
        {
            // The boolean from updateDatabaseFromWorkArea decides in updateInterface whether the
            // conflicts are removed from the pane.
            boolean updateConflicts = ClientWorkAreaConflict.updateDatabaseFromWorkArea(conflictsPane, conflicts, getErrorSupport());
            return updateConflicts;
        }

        @Override
        public void updateInterface(Boolean success)
        {
            conflictsPane.getStatusLine().statusLineClear();
            // On failure the status line is still cleared, but the conflicts stay listed so they
            // can be retried.
            if (success)
            {
                conflictsPane.removeConflicts(conflicts, false);
            }
        }

        
    }
    
    @Override
    public boolean shouldBeEnabled()
    {
        CcmSelection [] selections = CcmClient.getCcmSelectionSet().toArray();
        boolean result = false;
        // Each selection must be a ClientWorkAreaConflict; a single other object disables the
        // action, and an empty selection leaves it disabled.
        if (selections.length > 0)
        {
            result = true;
            for (int i = 0; i < selections.length; i++)
            {
                if (false == selections[i].getObject() instanceof ClientWorkAreaConflict)
                {
                    return false;
                }
            }
        }
        
        return result;
    }
}
