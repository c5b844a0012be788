package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * A JMenu that adheres to the Action listener pattern. 
 * Removes some of the ambiguity in the JMenu(Action) constructor.
 * 
 */
@Version("%full_filespec: ActionMenu.java,15:java:J#1 %")
public abstract class ActionMenu extends JMenu implements PropertyChangeListener {
	
	private static final String ENABLED = "enabled";
    /** Property name used to update the menu items. */
    public static final String UPDATE_MENU_ITEMS = "UpdateMenuItems";
    
	/**
	 * Constructor specifying any required setup (such as enabling). 
	 * @param action
	 */
	public ActionMenu(Action action) {
		// Initially set the menu status line up with that of the specified Action object
	    setEnabled(action.isEnabled());
	    
	    // Make sure this JMenu responds to this Action object
	    addActionListener(action);
	    
	    // Use this PropertyChangeListener to monitor the Action object
	    action.addPropertyChangeListener(this);
	}
	
    /**
     * Updates the enabled state or rebuilds the menu items from the action's
     * property changes.
     */
    public void propertyChange(PropertyChangeEvent evt) {
    	String propertyName = evt.getPropertyName();
    	if (propertyName.equals(ENABLED)) {
    		setEnabled(((Boolean)evt.getNewValue()).booleanValue());
    	} else if(propertyName.equals(UPDATE_MENU_ITEMS)) {
    	    // The menu is emptied before every rebuild, so an UPDATE_MENU_ITEMS value that is
    	    // neither a component array nor a String leaves it empty.
    	    removeAll();
    	    ActionListener listener = null;
    	    // When the event source is an ActionListener, such as the action itself, it is
    	    // attached to every rebuilt item.
    	    if (evt.getSource() instanceof ActionListener) {
    	        listener = (ActionListener) evt.getSource();
    	    }
    	    Object data = evt.getNewValue();
            // Each entry is used as a template and copied into a fresh item; the template itself
            // is never added. An empty array leaves the menu empty.
            if (data instanceof JComponent[]) {
                JComponent components[] = (JComponent[]) data;
                if (components.length > 0) {
                    for(int i=0; i<components.length; i++) {
                        JMenuItem menuItem = null;
                        if (components[i] instanceof JMenuItem) {
                            try {
                                // A BasicActionMenuItem template yields a plain JMenuItem bound to
                                // the same action.
                                if (components[i] instanceof BasicActionMenuItem) {
                                    menuItem = 
                                        new JMenuItem(
                                                ((BasicActionMenuItem)components[i]).getAction());
                                } else {
                                	// Any other item is recreated by its class's no-argument
                                	// constructor. If that fails, the message goes to stderr and
                                	// only this entry is skipped.
                                	menuItem = (JMenuItem) components[i].getClass().newInstance();
                                }
                            } catch (final IllegalAccessException iae) {
                                System.err.println(iae.getMessage());
                                continue;
                            } catch (final InstantiationException ie) {
                                System.err.println(ie.getMessage());
                                continue;
                            }
                            // In the reflective path the new item has the template's class, so the
                            // cast to JCheckBoxMenuItem holds.
                            if (components[i] instanceof JCheckBoxMenuItem) {
                                ((JCheckBoxMenuItem)menuItem).setState(
                                   ((JCheckBoxMenuItem)components[i]).getState());
                            }
                            // Appearance and enabled state are copied after construction,
                            // overriding anything taken from an action.
                            menuItem.setText(((JMenuItem)components[i]).getText());
                            menuItem.setIcon(((JMenuItem)components[i]).getIcon());
                            menuItem.setMnemonic(((JMenuItem)components[i]).getMnemonic());
                            menuItem.setAccelerator(((JMenuItem)components[i]).getAccelerator());
                            menuItem.setEnabled(components[i].isEnabled());
                            add(menuItem);
                            if (listener != null) {
                                menuItem.addActionListener(listener);
                            }
                        } else if (components[i] instanceof JSeparator) {
                            // Separators are recreated; components of any other type are dropped.
                            addSeparator();
                        }
                    }
                }
            } else if (data instanceof String) {
                // The item is disabled, so the String appears as a notice rather than a command.
                final JMenuItem menuItem = new JMenuItem((String) data);
                menuItem.setEnabled(false);
                add(menuItem);
            }
    	}
    }

}
