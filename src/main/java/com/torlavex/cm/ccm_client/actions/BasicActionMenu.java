package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.Icon;

@Version({"%full_filespec: BasicActionMenu.java,8:java:J#1 %"})
public class BasicActionMenu
    extends ActionMenu
  
{

  /**
   * Constructor.
   * 
   * @param theAction The Action which this menu represents
   */
  public BasicActionMenu(Action theAction) {
    super(theAction);
    // The menu text is taken from the action's NAME value. No icon is set here.
    setText((String)theAction.getValue(Action.NAME));
  }

  /**
   * Called when the underlying action changes.
   * 
   * Called as some of the properties of the action change
   * (such as updated image, better text).
   * 
   * @param evt The PropertyChangeEvent which has been fired
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // Name and icon changes are applied here. All other properties go to the parent class.
    String propName = evt.getPropertyName();
    if (propName.equals(Action.NAME)) {
      setText((String)evt.getNewValue());
    } else if (propName.equals(Action.SMALL_ICON)) {
      setIcon((Icon)evt.getNewValue());
    } else {
      super.propertyChange(evt);
    }
  }

}
