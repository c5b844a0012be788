/*
 * Releases every selected baseline after the user confirms, doing the releases on a background
 * worker. The action is allowed only with build manager privilege, and it is enabled only when the
 * selection is non-empty and each selected object is a ClientBaseline whose canRelease() returns
 * true. actionPerformed takes the selections, asks for confirmation showing the count and the
 * first baseline's name, and turns on the wait cursor. The worker then releases each baseline in
 * doInBackground and collects the display names of the successes. Its done() reports those names
 * to the status line and the activity log, then clears the wait cursor.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Factories;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JOptionPane;

/**
 * The Class ReleaseAction.
 *
 */
@Version( value = { "%full_filespec: ReleaseAction.java,14:java:J#1 %"})
public class ReleaseAction extends CcmAction
{

  private static final long serialVersionUID = 1L;

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isEnableSelectionSensitive()
  {
    return true;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isAllowedByPrivileges()
  {
    try
    {
      // A CcmException from the privilege check is reported and treated as having no privilege.
      return ( CcmClient.getDBCache()).hasBuildManagerPrivilege();
    }
    catch ( CcmException e )
    {
      errorSupport.reportError( e );
      return false;

    }
  }

  /**
   * {@inheritDoc}
   */
  public boolean shouldBeEnabled()
  {
    CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    boolean rtn = !ccmSelectionSet.isEmpty();

    for ( CcmSelection selection : ccmSelectionSet )
    {
      // Once one selection fails the check, the rest are not examined, so canRelease() is not
      // called on them.
      if ( !rtn )
      {
        break;
      }

      if ( !( selection.getObject() instanceof ClientBaseline ) )
      {
        rtn = false;
      }
      else
      {
        try
        {
          // An exception from canRelease() is reported and counts as not releasable.
          if ( ( (ClientBaseline) selection.getObject() ).canRelease() != true )
          {
            rtn = false;
          }
        }
        catch ( CcmException e )
        {
          errorSupport.reportError( e );
          rtn = false;
        }
      }
    }
    return rtn;
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  public void actionPerformed( ActionEvent ae )
  {
    // The worker iterates this collection rather than the live selection set. The code relies on
    // shouldBeEnabled having ensured it is non-empty and holds only baselines.
    final Collection<CcmSelection> selections = CcmClient.getCcmSelectionSet().getCopyOfSelections();

    final ErrorSupport threadErrorSupport = new ErrorSupport();
    threadErrorSupport.addErrorListener( CcmClient.getMessageManager() );
    threadErrorSupport.addSelectionSetErrorListeners();

    try
    {
      // Old status text is cleared first; if a pane is missing, the error is reported and the
      // release still proceeds.
      StatusLine.clearFromSelectionSet();
    }
    catch ( PaneDoesNotExistException e )
    {
      threadErrorSupport.reportError( e );
    }

    String baselineNames = "";
    ClientBaseline firstSelection = null;
    String lastBaselineName = null;

    try
    {
      firstSelection = (ClientBaseline) selections.iterator().next().getObject();
      lastBaselineName = firstSelection.getDisplayName();
    }
    catch ( CcmException ex1 )
    {
      threadErrorSupport.reportError( ex1 );
      return;
    }

    MessageFormat formatter = new MessageFormat( resourceBundle.getString( "ConfirmMessage" ) );
    // For example, three selected baselines give the arguments 3 and the first baseline's display
    // name.
    Object[] numargs = { selections.size(), lastBaselineName };
    String message = formatter.format( numargs );

    int rtnCode = JOptionPane.showConfirmDialog( GuiTools.getFocusFrame(), message, resourceBundle.getString( "ConfirmTitle" ),
        JOptionPane.YES_NO_OPTION );

    // With YES_NO_OPTION, a Yes answer returns YES_OPTION, which has the same value as OK_OPTION;
    // No or closing the dialog returns here before anything is released.
    if ( rtnCode != JOptionPane.OK_OPTION )
    {
      // Do nothing
      return;
    }

    CcmClient.getPaneManager().showWaitCursor( true );

    // Release the baselines within the thread
    new TempCcmSwingWorker<Collection<String>>() {
      // Overwritten for each selection, so done() posts to the status line of the last selection's
      // pane.
      private CcmPane paneInstance = null;

      @SuppressWarnings("synthetic-access")
      @Override
      public Collection<String> doInBackground()
      {
        Collection<String> releasedBaselines = Factories.arrayList();

        for ( CcmSelection selection : selections )
        {
          paneInstance = (CcmPane) selection.getContext( "selectionPaneInstance" );
          ClientBaseline baseline = (ClientBaseline) selection.getObject();
          try
          {
            baseline.release();
            releasedBaselines.add( baseline.getDisplayName() );
          }
          catch ( CcmException e1 )
          {
            // A failed release is reported and skipped; the loop carries on, and that baseline's
            // name is left out of the result.
            threadErrorSupport.reportError( e1 );
          }
        }
        return releasedBaselines;
      }

      public void done()
      {
        // We need to report on the baselines that were just released.
        Collection<String> releasedBaselines = get();
        int releasedCount = releasedBaselines.size();
        String message;

        // Example: three selected with one failure gives a count of 2, so BaselinesReleased is
        // posted with 2, followed by one line per released name. A count of 0 also takes the else
        // branch, with no per-baseline lines.
        if ( releasedCount == 1 )
        {
          message = MessageFormat.format( GuiTools.getNotification( "BaselineReleased" ), releasedBaselines.iterator().next() );
          if ( paneInstance != null )
          {
            paneInstance.getStatusLine().setStatusLineText( message );
          }
          CcmClient.reportActivity( message, ReleaseAction.this );
        }
        else
        {
          message = MessageFormat.format( GuiTools.getNotification( "BaselinesReleased" ), Integer.toString( releasedCount ) );

          if ( paneInstance != null )
          {
            paneInstance.getStatusLine().setStatusLineText( message );
          }

          CcmClient.reportActivity( message, ReleaseAction.this );

          for ( String nextBaseline : releasedBaselines )
          {
            CcmClient.reportActivity( MessageFormat.format( GuiTools.getNotification( "BaselineReleased" ), nextBaseline ),
                ReleaseAction.this );
          }
        }
        // Clears the wait cursor set before the worker started.
        CcmClient.getPaneManager().showWaitCursor( false );
      }
    }.execute();
  }
}
