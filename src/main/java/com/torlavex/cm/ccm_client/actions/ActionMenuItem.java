package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu item that triggers an action and follows the changes of the action's properties.
 */
@Version({"%full_filespec: ActionMenuItem.java,1:java:J#1 %"})
public class ActionMenuItem
    extends JMenuItem
    implements PropertyChangeListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Constructor
   * 
   * @param theAction The action to which the menu item will trigger.
   */
  public ActionMenuItem(Action theAction) {
    super(theAction);
    theAction.addPropertyChangeListener(this);
  }

  /**
   * Called when a property of the action changes: the enabled state and the accelerator are
   * taken over.
   * 
   * @param evt The fired PropertyChangeEvent
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String propName = evt.getPropertyName();
    if ("enabled".equals(propName)) {
      setEnabled(Boolean.TRUE.equals(evt.getNewValue()));
    } else if (Action.ACCELERATOR_KEY.equals(propName)) {
      setAccelerator((KeyStroke) evt.getNewValue());
    }
  }
}
