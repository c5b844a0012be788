/*
 * Enabled only when exactly one selected item is a ClientProjectGrouping. Invoking it loads that
 * grouping's associated baselines in a worker and shows the properties of each through the shared
 * ShowPropertiesAction. An empty result becomes a NO_ASSOCIATED_BASELINE error, reported through
 * the ErrorSupport built in actionPerformed.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.util.Collection;

@Version({"%full_filespec: BaselineAction.java,13:java:J#1 %"})
public class BaselineAction extends CcmAction {
    private static final long serialVersionUID = 1L; 

    public boolean shouldBeEnabled() {
        boolean enableAction = false;
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        // A selection of zero items or of two or more leaves the action disabled.
        if (selectionSet.size() == 1) {
            CcmSelection selection = selectionSet.iterator().next();
            enableAction = selection.getObject() instanceof ClientProjectGrouping;
        }
        return enableAction;
    }


    public void actionPerformed(ActionEvent e) {
        // Each click builds its own ErrorSupport, feeding both the message manager and the
        // selection set's error listeners.
        ErrorSupport errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        errorSupport.addSelectionSetErrorListeners();
        try {
            StatusLine.clearFromSelectionSet();
        } catch (PaneDoesNotExistException ex) {
            errorSupport.reportError(ex);
        }
        
        CcmSelectionSet selectionSet = CcmClient.getCcmSelectionSet();
        // The selection is checked again because it may have changed since enablement was
        // computed; if it no longer matches, the click does nothing.
        if (selectionSet.size() == 1) {
            CcmSelection selection = selectionSet.iterator().next();
            Object sel = selection.getObject();
            if (sel instanceof ClientProjectGrouping) {
                new ShowAssociatedBaselineWorker((ClientProjectGrouping)sel, errorSupport).execute();
            }
        }
    }
    
    
    // Static, so the worker holds only the grouping and no reference to the action.
    private static class ShowAssociatedBaselineWorker extends CcmSwingWorker<Void> {
        
        private final ClientProjectGrouping clientProjectGrouping;

        ShowAssociatedBaselineWorker(ClientProjectGrouping theClientProjectGrouping, ErrorSupport errorSupport) {
            super(errorSupport);
            clientProjectGrouping = theClientProjectGrouping;
        }
        
        public Void doInBackground() throws CcmException {
            Collection<ClientBaseline> baselines = clientProjectGrouping.getAssociatedBaselines();
            if (baselines.isEmpty()) {
                // The error carries the grouping's display name as its single argument and is
                // thrown out of doInBackground, which is declared to throw CcmException.
                CcmError ccmError = new CcmError(CcmClientErrorDef.NO_ASSOCIATED_BASELINE, null, new String[]{clientProjectGrouping.getDisplayName()}, null);
                throw new CcmException(ccmError);
            }
            // One shared action instance is fetched, and performAction runs once per baseline; two
            // baselines give two properties displays.
            ShowPropertiesAction propsAction = CcmActionSet.getAction(ShowPropertiesAction.class);
            for(ClientBaseline baseline : baselines) {
                propsAction.performAction(baseline);
            }
            return null;
        }
    }
    
}
