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
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

/**
 * Contains an action for finding use of an object that is in a versioned
 * project.
 * 
 * The action should be disabled unless:
 *     The selected object is a versioned object.
 *     
 */
@Version("%full_filespec: FindUseInProjectsSubMenuAction.java,J#26:java:UJ#1 %")
public class FindUseInProjectsSubMenuAction extends CcmSubMenuAction {
  
  public static final long serialVersionUID = 1L;

  /**
   * Static, so the worker holds only the object to search for and keeps no reference to this
   * action.
   */
  private static final class FindUseWorker extends TempCcmSwingWorker<QueryPane> {
    private final ClientObject clientObject;
    private FindUseWorker(ClientObject clientObject, BusyIndicator busyIndicator) {
      super(busyIndicator);
      this.clientObject = clientObject;
    }

    @Override
    public QueryPane doInBackground() {
      // Looks up the query pane in the background. A missing pane is reported and yields null.
      try {
        return (QueryPane)CcmClient.getPaneManager().getPane(PaneManager.QUERY_PANE);
      } catch (PaneDoesNotExistException pdnee) {
        CcmClient.getMessageManager().reportError(pdnee);
      }
      return null;
    }

    @Override
    public void done() {
      // The pane is shown and the project search started only if the lookup found it.
      QueryPane queryPane = get();
      if (queryPane != null) {
        CcmClient.getPaneManager().showPane(PaneManager.QUERY_PANE);
        queryPane.performProjectFinduse(clientObject);
      }
    }
  }

  /**
   * Constructor.
   *  
   * @param resourceBundle The default action properties.
   * @param key The key to affix to the property names in the properties file.
   */
  public FindUseInProjectsSubMenuAction(ResourceBundle resourceBundle, String key) {
    super(resourceBundle, key);
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    final CcmSelectionSet ccmSelectionSet = CcmClient.getCcmSelectionSet();
    // With an empty selection set nothing happens. With several selections only the first is used.
    if (!ccmSelectionSet.isEmpty()) {
      CcmSelection selection = ccmSelectionSet.iterator().next();
      CcmPane ccmPane = (CcmPane) selection.getContext("selectionPaneInstance");
      this.performAction((ClientObject)selection.getObject(), ccmPane);
    }
  }

  @Override
  public boolean shouldBeEnabled() {
    boolean enable = false;
    // Enabled only when exactly one object is selected and it is a versioned object.
    if (CcmClient.getCcmSelectionSet().size() == 1) {
      final Object object = CcmClient.getCcmSelectionSet().iterator().next().getObject();
      if (object instanceof ClientVersionedObject) {
        enable = true;
      }
    }
    return enable;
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

  /**
   * Entry point for callers that have no pane. It skips the selection checks and always uses the
   * pane manager's busy indicator.
   */
  public void performAction(ClientObject object) {
    this.performAction(object, null);
  }
  
  private void performAction(ClientObject object, CcmPane ccmPane) {
    final BusyIndicator busy;
    // A null pane falls back to the pane manager's busy indicator alone. Otherwise the indicator
    // is built from both.
    if (ccmPane != null) {
      busy = BusyIndicatorFactory.get(BusyIndicatorFactory.get(ccmPane), CcmClient.getPaneManager().getBusyIndicator());
    } else {
      busy = CcmClient.getPaneManager().getBusyIndicator(); 
    }

    new FindUseWorker(object, busy).execute();
  }
}
