package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Cleanable;

import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * A JToggleButton that adheres to the Action listener pattern. 
 * Removes some of the ambiguity in the JToggleButton(Action) constructor.
 * 
 */
@Version("%full_filespec: ActionToggleButton.java,1:java:BJ#1 %")
public abstract class ActionToggleButton extends JToggleButton implements Cleanable {
	
	protected static final String ENABLED = "enabled";

	/**
	 * Constructor specifying any required setup (such as enabling). 
	 * @param action
	 */
	public ActionToggleButton(Action action) {
		// Initially set the button status line up with that of the specified Action object
		setEnabled(action.isEnabled());
		
		// Set the action AFTER the enabled state is set.
		setAction(action);
	}
	
	/**
	 * Set the action to null, to remove the property change listener.
	 */
	public void cleanup() {
		// With null, the toggle button unregisters its listener from the old action, so that
		// action stops notifying it.
		setAction(null);
	}
	
	/**
	 * Create the property change listener.
	 */
	protected PropertyChangeListener createActionPropertyChangeListener(
			Action action) {
		// Swing calls this from setAction to get the listener it registers on the action.
		return new ButtonActionPropertyChangeListener(this, action);
	}
}
