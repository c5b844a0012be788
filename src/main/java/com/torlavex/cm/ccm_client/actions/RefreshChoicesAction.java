/*
 * Refreshes the client's database cache for the component that fired the action, doing the work on
 * a background worker and reporting any CcmException through the message manager.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

/**
 * The Class RefreshChoicesAction.
 */
@SuppressWarnings("restriction")
@Version( value = { "%full_filespec: RefreshChoicesAction.java,J#10:java:UJ#1 %"})
public class RefreshChoicesAction extends CcmActionNoSelectionListeners
{

  private static final long serialVersionUID = 1L;

  /**
   * Instantiates a new refresh choices action.
   */
  public RefreshChoicesAction()
  {
    super( true );
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed( ActionEvent ae )
  {
    // Captured as a final local so the background worker can pass it to refresh.
    final Object source = ae.getSource();
    new TempCcmSwingWorker<Void>() {
      @Override
      public Void doInBackground()
      {
        try
        {
          CcmClient.getDBCache().refresh( source );
        }
        catch ( CcmException ex )
        {
          // Errors go to the message manager rather than propagating out of the worker.
          CcmClient.getMessageManager().reportError( ex );
        }
        return null;
      }
    }.execute();
  }

}
