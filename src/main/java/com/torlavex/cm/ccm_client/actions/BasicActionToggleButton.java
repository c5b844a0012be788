package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Cleanable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Also swaps icon and tooltip between the selected and unselected states.
 */
@Version({"%full_filespec: BasicActionToggleButton.java,2:java:BJ#1 %"})
//A toggle button that holds a generic data object
public class BasicActionToggleButton
    extends ActionToggleButton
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
  public BasicActionToggleButton(Action theAction) {
    this(theAction, null);
  }

/**
 * Constructor.
 * @param theAction The action that this button represents
 * @param theData The data object to be held by this button 
 */
  public BasicActionToggleButton(Action theAction, Object theData) {
    super(theAction);
    
    data = theData;
    
    setText((String)theAction.getValue(Action.NAME));
    // The unselected icon is the action's "TOGGLE_ICON_PATH" value. The action's SMALL_ICON is
    // shown only while selected.
    setIcon((Icon)theAction.getValue("TOGGLE_ICON_PATH"));
    setSelectedIcon((Icon)theAction.getValue(Action.SMALL_ICON));
    // setToolTip takes an action key, not the tooltip text.
    setToolTip(Action.SHORT_DESCRIPTION);
    // The tooltip key switches on every state change. TOGGLE_SHORT_DESCRIPTION applies while
    // selected and SHORT_DESCRIPTION otherwise.
    this.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            if (isSelected()) {
                setToolTip("TOGGLE_SHORT_DESCRIPTION");
            } else {
                setToolTip(Action.SHORT_DESCRIPTION);                
            }
        }
    });
  }


    // Looks up the given key on the action and falls back to NAME. With no action, the tooltip
    // stays unchanged.
    private void setToolTip(String description) {
        if (getAction() != null) {
            String sd = (String)getAction().getValue(description);
            if (sd == null) {
                sd = (String)getAction().getValue(Action.NAME);
            }
            setToolTipText(sd);            
        }
    }

  /**
   * Called to clean up.
   * 
   * This method will call super.cleanup() so 
   * that inheriting classes can implement their own 
   * cleanup in the same method.  
   */
  public void cleanup() {
    // Parent cleanup runs first, then the data reference is dropped.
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
