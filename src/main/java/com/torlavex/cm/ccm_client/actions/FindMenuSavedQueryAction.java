package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@Version("%full_filespec: FindMenuSavedQueryAction.java,J#15:java:UJ#1 %")

public class FindMenuSavedQueryAction extends AbstractAction {

    private static final long serialVersionUID = 1;

    // The query search to perform when selected
    private transient QueryHelper query;

    /**
     * The query is not checked for null. Because the field is transient, it is not serialized and
     * reads as null after deserialization.
     */
    public FindMenuSavedQueryAction(QueryHelper q) {
        super();
        query = q;

    }

    /**
     * @return the query to execute for this action.
     */
    public QueryHelper getQuery() {
        return query;
    }

    /**
     * @param query
     *            the query to execute when the action is performed
     */
    public void setQuery(QueryHelper query) {
        this.query = query;
    }

    /**
     * When the menu item is clicked we will fire up the query pane here.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        new TempCcmSwingWorker<QueryPane>(CcmClient.getPaneManager().getBusyIndicator()) {
            @Override
            public QueryPane doInBackground() {
                // Returns null when the pane is missing. The error is reported first, and done
                // then does nothing.
                try {
                    return (QueryPane) CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
                } catch (PaneDoesNotExistException pdnee) {
                    CcmClient.getMessageManager().reportError(pdnee);
                    return null;
                }
            }

            @Override
            public void done() {
                QueryPane ccmQueryPane = get();
                if (ccmQueryPane != null) {
                    CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
                    // The query is read when the pane is ready, not at click time, so a setQuery
                    // call in between changes which query runs.
                    ccmQueryPane.executeQuery(FindMenuSavedQueryAction.this.query);
                }
            }
        }.execute();
    }
}
