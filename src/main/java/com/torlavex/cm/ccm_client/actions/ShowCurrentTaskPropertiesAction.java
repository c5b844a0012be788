/*
 * Runs ShowPropertiesAction on the client's current task and is enabled only while a current task
 * exists. The enabled flag is set in the constructor and then kept in step with the "CurrentTask"
 * property through the listener registered there.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

@Version("%full_filespec: ShowCurrentTaskPropertiesAction.java,11:java:J#1 %")
/**
	ActionListener that shows the properties of the current task.
*/
public class ShowCurrentTaskPropertiesAction extends CcmAction {

  // Serial version unique identifier
  public static final long serialVersionUID =1L;
  private boolean enable;

  public ShowCurrentTaskPropertiesAction() {
    // The initial state is read directly because the listener only sees later changes.
    enable = (CcmClient.getCurrentTask() != null);
    setEnabled(enable);
    CcmClient.addPropertyChangeListener(this);
  }
  
  public void actionPerformed(ActionEvent event) {
    try {
      // CcmException from the delegated action is reported through errorSupport rather than
      // propagated.
      CcmActionSet.getAction(ShowPropertiesAction.class).
             performAction(CcmClient.getCurrentTask());
    } catch (CcmException exc) {
      errorSupport.reportError(exc);
    }
  }
  
  public boolean shouldBeEnabled(){
    // Returns the cached flag, which propertyChange keeps current.
    return enable;
	}
  
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("CurrentTask")) {
      enable = ((evt.getNewValue() != null));
      setEnabled(enable);
    }
  }

  /**
   * The enabled state does not depend on the selection.
   * @return false
   */
  public boolean isEnableSelectionSensitive() {
    return false;  
  }
}
