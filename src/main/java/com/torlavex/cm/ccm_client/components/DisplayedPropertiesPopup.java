package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.AddPropertyDialog;
import com.torlavex.cm.ccm_client.panes.RemovePropertyDialog;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.util.Factories;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

@Version("%full_filespec: DisplayedPropertiesPopup.java,J#12:java:UJ#1 %")
/**
 * A popup that presents a list of attributes to the user (usually a subset of a largers set).
 * The user can select which of the attributes are to be displayed.
 * 
 */
public class DisplayedPropertiesPopup extends JPopupMenuPlus implements ActionListener {
    private final static long serialVersionUID = 1L;

    private final boolean userCanAddProperties;

    /**
     * List of properties displayed in the table.
     */
    private final List<String> allProperties = Factories.arrayList();

    /**
     * List of properties that are displayed in the table but not mandatory <br>
     * (i.e. that can be removed).
     */
    private final List<String> additionalProperties = Factories.arrayList();

    /**
     * Menu item to add more properties.
     */
    private JMenuItem addPropertyMenuItem;

    /**
     * Menu item to remove additional properties.
     */
    private JMenuItem removePropertyMenuItem;

    private final List<DisplayedPropertiesPopupListener> displayedPropertiesPopupListeners = Factories
            .arrayList();

    /**
     * Owning component
     */
    private BasicObjectView<?> owner; 
    
    
    /**
     * Listener to the DisplayedPropertiesPopup.
     * 
     */
    public interface DisplayedPropertiesPopupListener {
        /**
         * Indicate that one or more new properties has been added to the popup
         * and may need to be displayed. The caller must decide whether the
         * properties should be displayed (i.e calling
         * <code>setDisplayed(attrName, true)</code>.
         * 
         * @param attrNames
         *            The names of the newly added properties.
         */
        public void propertiesAdded(Collection<String> attrNames);

        /**
         * Indicates that one or more properties has been removed from the popup
         * and should be removed from the display as well.
         * 
         * @param attrNames
         *            The names of the removed properties.
         */
        public void propertiesRemoved(Collection<String> attrNames);

        /**
         * Indicates that the display state of the selected attribute has
         * changed.
         * 
         * @param attrName
         *            The name of the attribute whose display state has changed.
         * @param isDisplayed
         *            The new state (true means it should be displayed).
         */
        public void displayedChange(String attrName, boolean isDisplayed);
    }

    /**
     * Creates a popup menu for choosing which attributes are displayed.
     * 
     * @param userCanAddProperties
     *            Whether the user can add/remove properties.
     */
    public DisplayedPropertiesPopup(boolean userCanAddProperties) {
        // Without this flag only REQUIRED attributes are accepted and no separator exists, so
        // required items are simply appended.
        this.userCanAddProperties = userCanAddProperties;
        if (userCanAddProperties) {
            // Add-property action
            addSeparator();
            addPropertyMenuItem = new JMenuItem(GuiTools.getLabel("TABLE_ADD_PROPERTY")); 
            addPropertyMenuItem.addActionListener(this);
            add(addPropertyMenuItem);
        }
    }

    /**
     * Creates a popup menu for choosing which attributes are displayed.
     * 
     * @param owner
     *            The owning component.
     * @param userCanAddProperties
     *            Whether the user can add/remove properties.
     */
    public DisplayedPropertiesPopup(BasicObjectView<?> owner, boolean userCanAddProperties) {
        this(userCanAddProperties);
        this.owner = owner;
    }

    
    protected String getDisplayNameForAttribute(String attrName) {
        return GuiTools.getDisplayNameForAttribute(attrName);
    }

    /**
     * Adds a new attribute to the pop up / known attributes.
     * 
     * @param attrName
     *            The name of the attribute to add.
     * @param selectability
     *            The selectability of the new attribute.
     * @param visibility
     *            The initial visibility of the new attribute.
     */
    public void addAttribute(String attrName, Selectability selectability, Visibility visibility) {

        // Names already known are ignored, even if they come with a different selectability.
        // OPTIONAL names are silently dropped when the user cannot add properties.
        if (!allProperties.contains(attrName)
                && (selectability == Selectability.REQUIRED || userCanAddProperties)) {
            AttributeMenuItem attributeMenuItem = new AttributeMenuItem(attrName,
                    getDisplayNameForAttribute(attrName), visibility.isDisplayed());
            attributeMenuItem.addActionListener(this);

            allProperties.add(attrName);
            
            switch (selectability) {
            case REQUIRED:
                // Add nodes above first separator
                boolean added = false;
                for (int i = 0; i < getComponentCount() && !added; ++i) {
                    if (getComponent(i) instanceof JSeparator) {
                        // Inserting at the separator's index puts the new item last in the
                        // required block, just above the first separator.
                        add(attributeMenuItem, i);
                        added = true;
                    }
                }
                if (!added) {
                    add(attributeMenuItem);
                }

                break;
            case OPTIONAL:
                additionalProperties.add(attrName);
                // Add nodes below second separator
                added = false;
                // Get index under the "add" node
                for (int i = getComponentCount() - 1; i >= 0 && !added; --i) {
                    if (getComponent(i) instanceof JSeparator) {
                        // Found a separator (the top one)
                        if (additionalProperties.size() == 1) {
                            // Need to add a separator after this one but before
                            // the attribute menu items
                            add(new JPopupMenu.Separator(), i);
                            i++;
                        }
                        add(attributeMenuItem, i);
                        added = true;
                    }
                }
                if (!added) {
                    // Fallback for when there is no separator. The item then goes after a fresh
                    // separator at the end.
                    addSeparator();
                    add(attributeMenuItem);
                }
                
                // The remove item exists only while there is at least one optional attribute.
                // removeAttribute takes it away with the last one.
                if (additionalProperties.size() == 1) {
                    // adding first optional attribute -> need to add the remove menu item
                    removePropertyMenuItem = new JMenuItem(GuiTools
                            .getLabel("TABLE_REMOVE_PROPERTY"));
                    removePropertyMenuItem.addActionListener(this);
                    add(removePropertyMenuItem);
                }
                
                break;
            default:
                // Guards against any selectability this switch does not handle. allProperties
                // already holds the name at this point.
                throw new AssertionError("Unexpected Selectability: " + selectability);
            }
        }
    }

    /**
     * Gets the menu item for the attribute named <code>attrName</code>.
     * 
     * @param attrName
     *            The menu item for this attribute.
     * @return The menu item or <code>null</code> if it couldn't be found.
     */
    private AttributeMenuItem getAttributeMenuItem(String attrName) {
        // Searches the menu components rather than the name lists, so it returns null for names
        // whose item was never created.
        for (int i = 0; i < getComponentCount(); ++i) {
            Component comp = getComponent(i);
            if (comp instanceof AttributeMenuItem) {
                AttributeMenuItem attrItem = (AttributeMenuItem) comp;
                if (attrItem.getAttrName().equals(attrName)) {
                    return attrItem;
                }
            }
        }

        return null;
    }

    /**
     * Sets the display state of the attribute named <code>attrName</code>.
     * 
     * @param attrName
     *            The name of the attribute whose display state should change.
     * @param isDisplayed
     *            <code>true</code> if the attribute should be displayed;
     *            <code>false</code> otherwise.
     */
    public void setDisplayed(String attrName, boolean isDisplayed) {
        // Unknown names are ignored. Known names without a menu item are also ignored.
        if (allProperties.contains(attrName)) {
            AttributeMenuItem menuItem = getAttributeMenuItem(attrName);
            if (menuItem != null) {
                menuItem.setSelected(isDisplayed);
            }
        }
    }

    /**
     * Removes <code>attrName</code> from the list of attributes this menu is
     * handling.
     * 
     * @param attrName
     *            The name of the attribute to remove.
     */
    public void removeAttribute(String attrName) {
        if (allProperties.contains(attrName)) {
            // Remove from allProperties
            allProperties.remove(attrName);

            // Remove menu item
            AttributeMenuItem attributeItem = getAttributeMenuItem(attrName);
            // Required attributes are removed as well. The removal from additionalProperties then
            // has no effect.
            if (attributeItem != null) {
                // Remove the menu item
                remove(attributeItem);
            }
            
            // Remove from additional properties
            additionalProperties.remove(attrName);
            // Remove separator if attribs list empty (and may be removed)
            if (additionalProperties.size() == 0) {
                if (removePropertyMenuItem != null) {
                    // Remove the removePropMenuItem
                    remove(removePropertyMenuItem);
                    removePropertyMenuItem = null;
                }
                // Remove additional unconditional separator
                int uncondSeparatorIdx = getComponentCount() - 3;
                if (uncondSeparatorIdx >= 0 && getComponent(uncondSeparatorIdx) instanceof JSeparator) {
                    remove(uncondSeparatorIdx);
                }
            }
        }
    }

    /**
     * Adds <code>listener</code> to the list of listener for this popup menu.
     * 
     * @param listener
     *            The listener to add.
     */
    public void addDisplayedPropertiesPopupListener(DisplayedPropertiesPopupListener listener) {
        // A listener added twice is notified only once.
        if (!displayedPropertiesPopupListeners.contains(listener)) {
            displayedPropertiesPopupListeners.add(listener);
        }
    }

    /**
     * Removes <code>listener</code> from the list of listener for this popup
     * menu.
     * 
     * @param listener
     *            The listener to remove.
     */
    public void removeDisplayedPropertiesPopupListener(DisplayedPropertiesPopupListener listener) {
        if (displayedPropertiesPopupListeners.contains(listener)) {
            displayedPropertiesPopupListeners.remove(listener);
        }
    }

    /**
     * Performs cleanup
     */
    public void cleanup() {
        allProperties.clear();
        additionalProperties.clear();
        addPropertyMenuItem = null;
        removePropertyMenuItem = null;
        displayedPropertiesPopupListeners.clear();
        Component[] components = new Component[getComponentCount()];
        for (int i = 0; i < getComponentCount(); ++i) { 
            components[i] = getComponent(i);
            components[i] = null;
        }
    }

    /**
     * Fires a display event (when an attribute changes its display state).
     * 
     * @param attrName
     *            The name of the attribute whose display state has changed.
     * @param isDisplayed
     *            The new display state of the aforementioned attribute.
     */
    private void fireDisplayChanged(String attrName, boolean isDisplayed) {
        for (DisplayedPropertiesPopupListener listener : displayedPropertiesPopupListeners) {
            listener.displayedChange(attrName, isDisplayed);
        }
    }

    /**
     * A JCheckBox with an associated attribute name.
     * 
     */
    private static class AttributeMenuItem extends JCheckBoxMenuItem {
        private final static long serialVersionUID = 1L;

        private final String attrName;

        public AttributeMenuItem(String attrName, String displayName, boolean isDisplayed) {
            super(displayName, isDisplayed);
            this.attrName = attrName;
        }

        public String getAttrName() {
            return attrName;
        }
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Which menu item has been selected?
        Object source = ev.getSource();
        if (source instanceof AttributeMenuItem) {
            // Attribute was selected/deselected, update
            AttributeMenuItem selectedAttrMenuItem = (AttributeMenuItem) source;
            // By the time the action fires, the check box has already toggled, so isSelected is
            // the new state.
            fireDisplayChanged(selectedAttrMenuItem.getAttrName(), selectedAttrMenuItem.isSelected());
        } else if (source == addPropertyMenuItem) {
            // Add attribute menu was selected
            Collection<String> newAttrNames = AddPropertyDialog.getProperties(owner != null ? owner.getTopLevelAncestor() : GuiTools.getFocusFrame());
            Collection<String> addedAttrNames = Factories.arrayList();
            // Add attributes; Show those not already shown
            for (String attrName : newAttrNames) {
                // Names already known are only shown and reported through displayedChange. They
                // are left out of propertiesAdded.
                if (allProperties.contains(attrName)) {
                    // Dont add it, but display it
                    setDisplayed(attrName, true);
                    fireDisplayChanged(attrName, true);
                } else {
                    // Add it
                    addAttribute(attrName, Selectability.OPTIONAL, Visibility.DISPLAYED);
                    addedAttrNames.add(attrName);
                }
            }

            // Inform listeners
            for (DisplayedPropertiesPopupListener listener : displayedPropertiesPopupListeners) {
                // Sent even when no new names were added, in which case the collection is empty.
                listener.propertiesAdded(addedAttrNames);
            }
        } else if (source == removePropertyMenuItem) {
            // Remove attribute menu was selected
            // Get list of attributes to remove
            RemovePropertyDialog removeDlg = new RemovePropertyDialog() {
                @Override
                protected String getDisplayNameForProperty(String property) {
                    return DisplayedPropertiesPopup.this.getDisplayNameForAttribute(property);
                }
            };

            int ret = removeDlg.showDialog(owner != null ? owner.getTopLevelAncestor() 
                                                         : GuiTools.getFocusFrame(),
                    additionalProperties);

            // Listeners are informed only when showDialog returns OK_PRESSED.
            if (ret == RemovePropertyDialog.OK_PRESSED) {
                Collection<String> attrsToRemove = removeDlg.getSelectedProperties();
                for (String attrName : attrsToRemove) {
                    // The popup is updated before listeners are told, so they see the new state.
                    removeAttribute(attrName);
                }

                // Inform listeners
                for (DisplayedPropertiesPopupListener listener : displayedPropertiesPopupListeners) {
                    listener.propertiesRemoved(attrsToRemove);
                }
            }
        }
    }

}
