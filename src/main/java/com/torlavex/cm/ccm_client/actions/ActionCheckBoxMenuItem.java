package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/**
 * A JCheckBoxMenuItem that adheres to the Action listener pattern. 
 * Removes some of the ambiguity in the JCheckBoxMenuItem(Action) constructor.
 * 
 */
@Version("%full_filespec: ActionCheckBoxMenuItem.java,3:java:J#1 %")
public abstract class ActionCheckBoxMenuItem extends JCheckBoxMenuItem implements PropertyChangeListener {
	
	/**
	 * Constructor specifying any required setup (such as enabling). 
	 * @param action
	 */
	public ActionCheckBoxMenuItem(Action action) {
		// Initially set the button status line up with that of the specified Action object
	    setEnabled(action.isEnabled());
	    
	    // Make sure this JCheckBoxMenuItem responds to this Action object
	    addActionListener(action);
	    
	    // Use this PropertyChangeListener to monitor the Action object
	    action.addPropertyChangeListener(this);
	}
	
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
    	// Only enabled and selected changes are mirrored, and other action properties are ignored.
    	// The new value must be a Boolean or the cast fails.
    	String propertyName = evt.getPropertyName();
    	if (propertyName.equals("enabled")) {
    		// The listener is added in the constructor and never removed, so the action keeps a
    		// reference to this item.
    		setEnabled(((Boolean)evt.getNewValue()).booleanValue());
    	} else if (propertyName.equals("selected")) {
    	    setSelected(((Boolean)evt.getNewValue()).booleanValue());
    	}
    }
	
}
