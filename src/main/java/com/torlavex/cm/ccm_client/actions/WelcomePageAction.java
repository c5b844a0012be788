package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

/**
 * An Action that opens the Welcome page in the work panel
 *
 */
@Version( "%full_filespec: WelcomePageAction.java,1:java:BJ#1 %" )
public class WelcomePageAction
    extends CcmActionNoSelectionListeners
{
    private static final long serialVersionUID = 1L;
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( ActionEvent event )
    {
        try
        {
            // The work pane is cast to WorkPane. If that pane does not exist, the error is reported
            // instead of thrown.
            WorkPane pane = (WorkPane)CcmClient.getPaneManager().getPane( PaneManager.WORK_PANE );

            pane.showObject( "WELCOME" );
        }
        catch( PaneDoesNotExistException e )
        {
            errorSupport.reportError( e );
        }
    }
}
