/*
 * Steps the query pane back: the action fetches the pane registered under the query key from the
 * client's pane manager and calls its back-query operation.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;

import java.awt.event.ActionEvent;

@Version({"%full_filespec: BackQueryAction.java,J#11:java:UJ#1 %"})
public class BackQueryAction extends CcmActionNoSelectionListeners {

    /**
     * Internal serial version ID
     */
    public static final long serialVersionUID = 1L;

    public BackQueryAction() {
        super(false);
    }
    
    public void actionPerformed(ActionEvent evt) {
        try {
            // The cast assumes the pane under QUERY_PANE is a QueryPane; a missing pane is
            // reported through the inherited error support rather than thrown.
            QueryPane pane = (QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
            pane.backQuery();
        } catch (PaneDoesNotExistException e) {
            errorSupport.reportError(e);
        }
    }
}
