package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.QueryPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

/**
 * Contains the action required to find use of an object in project groupings.
 * 
 * The action should be disabled unless:
 *     The selected object is a versioned object, task, change request, or a 
 *         baseline.
 *     
 */
@Version("%full_filespec: FindUseInProjectGroupingsSubMenuAction.java,J#19:java:UJ#1 %")
public class FindUseInProjectGroupingsSubMenuAction 
    extends CcmSubMenuAction {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *  
     * @param resourceBundle The default action properties.
     * @param key The key to affix to the property names in the properties file.
     */
    public FindUseInProjectGroupingsSubMenuAction(ResourceBundle resourceBundle, String key) {
        super(resourceBundle, key);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Uses the first selection. shouldBeEnabled allows this only when exactly one object is
        // selected, and an empty set would throw here.
        final CcmSelection selection = 
            CcmClient.getCcmSelectionSet().iterator().next();
        // Null when the selection carries no pane context. In that case only the pane manager's
        // busy indicator is used.
        final CcmPane pane = (CcmPane) selection.getContext("selectionPaneInstance");
        final ClientObject clientObject = (ClientObject) selection.getObject();
        final BusyIndicator busy;
        
        if (pane != null) {
            // Builds the indicator from both the pane's indicator and the pane manager's
            // indicator.
            busy = BusyIndicatorFactory.get(BusyIndicatorFactory.get(pane), CcmClient.getPaneManager().getBusyIndicator());
        } else {
            busy = CcmClient.getPaneManager().getBusyIndicator();
        }
        
        new TempCcmSwingWorker<QueryPane>(busy) {
            @Override
            public QueryPane doInBackground() {
              // Looks up the query pane in the background. A missing pane is reported and yields
              // null.
              try {
                return (QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
              } catch (PaneDoesNotExistException pdnee) {
                CcmClient.getMessageManager().reportError(pdnee);
              }
              return null;
            }

            @Override
            public void done() {
              // The pane is shown and the project grouping search started only if the lookup found
              // it.
              QueryPane queryPane = get();
              if (queryPane != null) {
                CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
                queryPane.performProjectGroupingFinduse(clientObject);
              }
            }
        }.execute();
    }

    @Override
    public boolean shouldBeEnabled() {
    	boolean flag = false;
        // Enabled only when exactly one object is selected and it is a versioned object, a task, a
        // change request or a baseline.
        if (CcmClient.getCcmSelectionSet().size() == 1) {
        	final Object object = CcmClient.getCcmSelectionSet().iterator().next().getObject();
        	if (object instanceof ClientVersionedObject ||
        		object instanceof ClientTask ||
        		object instanceof ClientChangeRequest ||
        		object instanceof ClientBaseline) {
        		flag = true;
        	}
        }
        return flag;
    }

    /**
     * Responds to changes in the selection context by enabling or disabling
     * the action via the {@link #shouldBeEnabled()} method of the specific 
     * action class.
     * 
     * This method does not do anything except respond to selection events.
     * All handling of the event itself is handled by the actions.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Property changes other than "selection" are ignored.
        if (event.getPropertyName().equals("selection")) {
            setEnabled(shouldBeEnabled());
        }    
    }

}
