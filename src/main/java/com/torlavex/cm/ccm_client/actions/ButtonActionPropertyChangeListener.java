/*
 * Copies property changes of an Action onto a Swing button: text, tooltip, enabled state, icon,
 * mnemonic and action command. The button comes from getTarget in the base class. When getTarget
 * returns null, the listener removes itself from the action that fired the event. getData and
 * setEnabled reach the button's data object and enabled state through the listener.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

@Version({"%full_filespec: ButtonActionPropertyChangeListener.java,1:java:BJ#1 %"})
public class ButtonActionPropertyChangeListener
        extends AbstractActionPropertyChangeListener {
    /**
     * 
     * @param b the button to control
     * @param a the action to control the button (i.e. the action to be triggered by the button when pressed)
     */
    public ButtonActionPropertyChangeListener(AbstractButton b, Action a) {
        super(b, a);
    }
    
    public void propertyChange(PropertyChangeEvent ev) {
        String prop = ev.getPropertyName();
        AbstractButton target = (AbstractButton) getTarget();
        // With the button gone, the listener detaches itself from the firing action, so later
        // events stop arriving.
        if(target == null) {
            ((Action)ev.getSource()).removePropertyChangeListener(this);
        } else {
            if (ev.getPropertyName().equals(Action.NAME)) {
                // A true "hideActionText" client property keeps the button's text unchanged when
                // the action name changes; null or false lets the new name through.
                Boolean hideActionText = (Boolean)target.getClientProperty("hideActionText");
				if (hideActionText == null || !hideActionText.booleanValue()) {
                	String text = (String) ev.getNewValue();
					target.setText(text);
					target.repaint();
				}
            }
            else if (ev.getPropertyName().equals(Action.SHORT_DESCRIPTION)) {
                String text = (String) ev.getNewValue();
                target.setToolTipText(text);
            }
            else if (prop.equals("enabled")) {
                Boolean enabledState = (Boolean) ev.getNewValue();
                target.setEnabled(enabledState.booleanValue());                
                target.repaint();
            }
            else if (ev.getPropertyName().equals(Action.SMALL_ICON)) {
                Icon icon = (Icon) ev.getNewValue();
                target.setIcon(icon);
                // A new icon or mnemonic changes what the button shows, so layout is invalidated
                // before the repaint.
                target.invalidate();
                target.repaint();
            }
            else if (ev.getPropertyName().equals(Action.MNEMONIC_KEY)) {
                Integer mn = (Integer) ev.getNewValue();
                target.setMnemonic(mn.intValue());
                target.invalidate();
                target.repaint();
            }
            else if (ev.getPropertyName().equals(Action.ACTION_COMMAND_KEY)) {
                target.setActionCommand((String) ev.getNewValue());
            }
            
        }
    }

    /**
     * @return the data object of the target button, null when the button holds none or is gone
     */
    public Object getData() {
        // Only the two Basic button types hold data; any other button, or a missing target, yields
        // null.
        Object target = getTarget();
        if (target instanceof BasicActionButton) {
            return ((BasicActionButton) target).getData();
        }
        if (target instanceof BasicActionToggleButton) {
            return ((BasicActionToggleButton) target).getData();
        }
        return null;
    }

    /**
     * Enables or disables the target button, if it is still there.
     */
    public void setEnabled(boolean enabled) {
        AbstractButton target = (AbstractButton) getTarget();
        if (target != null) {
            target.setEnabled(enabled);
            target.repaint();
        }
    }
}
