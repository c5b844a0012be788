/*
 * Backs the family of "find versions" actions: it enables itself only for a single
 * versioned-object selection and, when fired, opens the query pane and runs a versions search for
 * that object. The pane lookup happens on a background worker, while showing the pane and starting
 * the search happen in done(). The state the search must match comes from getMatchingState, which
 * each subclass supplies, for example "working" in FindWorkingVersionsAction.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;

import java.awt.event.ActionEvent;

/**
 * The action used to launch the Find Versions action.
 */
@Version("%full_filespec: FindVersionsAction.java,J#19:java:UJ#1 %")
public abstract class FindVersionsAction extends CcmAction {


	/**
	 * Required for serialization.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Determines if the action should be enabled.
	 * @return <code>true</code> if the action should be enabled, and <code>false</code> if the action should be disabled.
	 */
	@Override
	public boolean shouldBeEnabled() {
		// Stays false for an empty selection and for two or more selections, even if every
		// selected object is versioned.
		boolean result = false;
        if(CcmClient.getCcmSelectionSet().size() == 1)
        {
            CcmSelection selection = CcmClient.getCcmSelectionSet().iterator().next();
            // Any other selected object type, such as a plain ClientObject, leaves the action
            // disabled.
            if(selection.getObject() instanceof ClientVersionedObject)
        	result = true;
        }
    	
        return result;
    }

	/**
	 * Called when the action is fired.
	 * @param event the object describing the event that occurred.
	 */
	@Override
	public void actionPerformed(final ActionEvent event) {
		// Takes the first selection without checking for one, so it relies on shouldBeEnabled
		// having allowed exactly one.
		final CcmSelection selection = CcmClient.getCcmSelectionSet().iterator().next();

        final CcmPane contextPane = (CcmPane)selection.getContext("selectionPaneInstance");
	    final ClientObject clientObject = (ClientObject)selection.getObject();
	    
	    BusyIndicator busyIndicator;
        // With a pane context, busy state is shown on both that pane and the pane manager;
        // otherwise it is shown on the pane manager only.
        if (contextPane != null)
        {
		    busyIndicator = BusyIndicatorFactory.get(BusyIndicatorFactory.get(contextPane), CcmClient.getPaneManager().getBusyIndicator());
        }
		else
        {
            busyIndicator = CcmClient.getPaneManager().getBusyIndicator();
        }
	    
	    new TempCcmSwingWorker<QueryPane>(busyIndicator)
	    {

            @Override
            public QueryPane doInBackground()
            {
                // A missing query pane is reported through this action's errorSupport and becomes
                // a null result, which done() treats as "do nothing".
                try
                {
                    return (QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
                }
                catch (PaneDoesNotExistException e)
                {
                    FindVersionsAction.this.errorSupport.reportError(e);
                    return null;
                }
            }
            
            @Override
            public void done()
            {
                final QueryPane queryPane = get();
                
                // Showing the pane comes before the search, so results land in a visible query
                // pane.
                if (queryPane != null)
                    {
                        CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
                        queryPane.performVersionsFind (clientObject, FindVersionsAction.this.getMatchingState());
                    }
                
            }
        }.execute();
    }
    
    
    /**
     * Supplies the state text passed to performVersionsFind.
     */
    public abstract String getMatchingState();
}
