package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Cleanable;

import javax.swing.Action;
import javax.swing.Icon;

@Version({"%full_filespec: BasicActionButton.java,BJ#14:java:J#1 %"})
/** 
 * This class encapsulates a button that can hold a 
 * generic data Object.  The actual data object has 
 * no functionality associated with it, it is just a 
 * place to put an Object.
 */
public class BasicActionButton
    extends ActionButton
    implements Cleanable
{
  
  private static final long serialVersionUID = 1L;
  
  // A generic data Object
  private Object data;

  /**
   * Constructor.
   * 
   * @param theAction The action that this button represents
   */
  public BasicActionButton(Action theAction) {
    // Holds no data until setData is called.
    this(theAction, null);
  }

/**
 * Constructor.
 * @param theAction The action that this button represents
 * @param theData The data object to be held by this button 
 */
  public BasicActionButton(Action theAction, Object theData) {
    super(theAction);
    
    data = theData;
    
    // Text, icon and tooltip are copied from the action once, at construction.
    setText((String)theAction.getValue(Action.NAME));
    setIcon((Icon)theAction.getValue(Action.SMALL_ICON));
    String sd = (String)theAction.getValue(Action.SHORT_DESCRIPTION);
    // Without a short description, the tooltip falls back to the action name.
    if (sd == null) {
        sd = (String)theAction.getValue(Action.NAME);
    }
    setToolTipText(sd);
  }

  /**
   * Called to clean up.
   * 
   * This method will call super.cleanup() so 
   * that inheriting classes can implement their own 
   * cleanup in the same method.  
   */
  public void cleanup() {
    // Parent cleanup runs first. The data reference is then dropped so the button no longer keeps
    // it reachable.
    super.cleanup();
    data = null;
  }

  /**
   * Returns the data Object.
   * 
   * @return The generic data Object
   */
  public Object getData() {
    return data;
  }

  /**
   * Sets the data for this object.
   * 
   * @param theData The generic data Object
   */
  public void setData(Object theData) {
    data = theData;
  }
}
