package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

/**
 * This action is used to refresh the baseline assigned to a project group and the
 * tasks associated to it.
 *   
 */
@Version( value = { "%full_filespec: RefreshProjectGroupingBaselineAndTasksAction.java,J#12:java:UJ#1 %"})
public class RefreshProjectGroupingBaselineAndTasksAction extends CcmSubMenuAction
{

  /**
   * Instantiates a new refresh project grouping baseline and tasks action.
   */
  public RefreshProjectGroupingBaselineAndTasksAction( ResourceBundle res, String keyName )
  {
    super( res, keyName );
  }

  // Global serial ID
  private static final long serialVersionUID = 1L;

  /**
   * The action for this menu item will be enabled when there is only one project group
   * selected and it is modifiable. We don't care if the project grouping has associated
   * tasks or not.
   * @return true if the action for this menu item should be enabled; false otherwise.
   */
  @Override
  public boolean shouldBeEnabled()
  {
    boolean rtn = false;
    CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    CcmSelection[] selectedObjects = selectionSet.toArray();

    // Enable only if one project group is selected
    if ( selectedObjects.length == 1 )
    {
      Object ccmObject = selectedObjects[ 0 ].getObject();

      if ( ccmObject instanceof ClientProjectGrouping )
      {
        // A grouping that is not modifiable leaves the action disabled.
        rtn = ( (ClientProjectGrouping) ccmObject ).isModifiable();
      }
    }

    return rtn;
  }

  /**
   * Refreshes the baseline and tasks of the selected project group in a worker thread,
   * showing the wait cursor meanwhile.
   */
  @Override
  public void actionPerformed( ActionEvent e )
  {
    CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
    CcmSelection[] selectedObjects = selectionSet.toArray();

    // The selection is checked again here. If it is no longer one project grouping, the action
    // does nothing.
    if ( selectedObjects.length == 1 )
    {
      Object ccmObject = selectedObjects[ 0 ].getObject();

      if ( ccmObject instanceof ClientProjectGrouping )
      {
        final ClientProjectGrouping clientProjectGrouping = (ClientProjectGrouping) ccmObject;
        // The worker reports errors through its own ErrorSupport, which feeds the message manager
        // and the selection-set error listeners.
        final ErrorSupport threadErrorSupport = new ErrorSupport();
        threadErrorSupport.addErrorListener( CcmClient.getMessageManager() );
        threadErrorSupport.addSelectionSetErrorListeners();

        // The pane instance may be absent. In that case only the pane-manager cursors are
        // switched.
        final CcmPane selectionPane = (CcmPane) selectedObjects[ 0 ].getContext( "selectionPaneInstance" );

        if ( selectionPane != null )
        {
          selectionPane.showWaitCursor( true );
        }
        // The work pane and project explorer keys are switched back in done(), so these calls and
        // those must stay paired.
        CcmClient.getPaneManager().showWaitCursor( PaneManager.WORK_PANE, true );
        CcmClient.getPaneManager().showWaitCursor( PaneManager.PROJECT_EXPLORER_PANE, true );

        new TempCcmSwingWorker<Void>() {

          /**
           * Refreshes the baseline and the tasks associated with the selected project group.
           */
          @Override
          public Void doInBackground()
          {
            try
            {
              // Runs off the calling thread. Failures are reported, not thrown, so done() always
              // runs afterwards.
              clientProjectGrouping.refreshBaselineAndTasks();
            }
            catch ( CcmException ex )
            {
              threadErrorSupport.reportError( ex );
            }

            return null;
          }

          /**
           * Changes the cursor back to default.
           */
          @Override
          public void done()
          {
            // The cursors are reset whether or not the refresh succeeded.
            if ( selectionPane != null )
            {
              selectionPane.showWaitCursor( false );
            }
            CcmClient.getPaneManager().showWaitCursor( PaneManager.WORK_PANE, false );
            CcmClient.getPaneManager().showWaitCursor( PaneManager.PROJECT_EXPLORER_PANE, false );
          }
        }.execute();
      }
    }
  }

  /**
   *  {@inheritDoc}
   */
  @Override
  public void propertyChange( PropertyChangeEvent event )
  {
    // Only "selection" events re-evaluate enablement. All other property changes are ignored.
    if ( event.getPropertyName().equals( "selection" ) )
    {
      this.setEnabled( shouldBeEnabled() );
    }
  }
}
