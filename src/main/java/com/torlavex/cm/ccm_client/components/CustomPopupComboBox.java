package com.torlavex.cm.ccm_client.components;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * A combo box that allows a custom panel to be popped up, using basic
 * (fake) combo box look. Can optionally be used to look like drop down chooser
 * or date chooser.
 */

// In this class, we must implement a custom ComboPopup object, in order to 
// allow us to have a component other than a JList (or GUI components derived
// or implemented from JList) - the stock ComboBoxPopup will "simply" add the
// component to a list, as an item.

@Version("%full_filespec: CustomPopupComboBox.java,BJ#4:java:J#1 %")
public abstract class CustomPopupComboBox extends JComboBox {
    
    /**
     * Container holding the contents shown in the popup.
     */
    private final JComponent popupContents = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    
    
    /**
     * This is assigned by CustomComboPopup.configurePopup when the UI builds its popup, and
     * changePopupContents relies on it.
     */
    private CustomComboPopup popup;
    

    /**
     * Create a custom combo popup box.
     */
    public CustomPopupComboBox() {
        super();
        // The custom UI is what swaps in CustomComboPopup. Installing it builds the popup and
        // calls getPopupContents while this constructor is still running.
        this.setUI(pickComboBoxUI());
        setupListeners();
    }
    
    /**
     * Create a custom combo popup box with the given combo box model.
     * @param aModel combo box model
     */
    public CustomPopupComboBox(ComboBoxModel aModel) {
        super(aModel);
        this.setUI(pickComboBoxUI());
        setupListeners();
    }
    
    
    /**
     * Track key events so we can pop up the custom contents immediately
     * on keys bound by the combo box itself (such as the space bar and
     * the arrow keys).
     */
    private void setupListeners() {
        this.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent ke) {
               // Space and any key bound in the combo's ancestor input map open the custom popup.
               // The event is consumed so the combo's own key handling does not act on it as well.
               if (isNavigationKey(ke.getKeyCode(), ke.getModifiers())) {
                   showPopup();
                   ke.consume();
               }
           }
        });
    }
    
    /**
     * @param keyCode the key code
     * @param modifiers modifier bitmask
     * @return true if keyCode is a key used to navigate around the contents
     * of the combo box
     */
    private boolean isNavigationKey(int keyCode, int modifiers) {
        
        // special case for spacebar
        if (keyCode == KeyEvent.VK_SPACE) {
            return true;
        }

        // check to see if input map has entry for the given key code
        InputMap im = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // With no input map, every key counts as a navigation key.
        if (im == null) {
            return true;
        } else {
            // Only the exact key and modifier combination bound in the map counts.
            Object o = im.get(KeyStroke.getKeyStroke(keyCode, modifiers));
            if (o != null) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    
    /**
     * Get the main popup contents in the combo box.
     * @return The swing component as popup contents
     */
    protected abstract JComponent getPopupContents();
    
    
    /**
     * Dynamically change the contents of the combo. This must be done if,
     * for example, the type of popup you want changes. 
     * @param someContents swing component as the contents of the popup
     */
    protected void changePopupContents(Component someContents) {
        this.popupContents.removeAll();
        this.popupContents.add(someContents);
        // Call this only after construction, once the UI has set popup.
        popup.revalidate();
    }
    
    
    /**
     * Pick the combo box UI matching the look and feel preference.
     * @return the combo box UI to use
     */
    private ComboBoxUI pickComboBoxUI() {
        final String lookAndFeel = GuiTools.getLookAndFeelPreference();
        if (lookAndFeel != null) {
            // The regular expressions match the name anywhere in the preference string. A null or
            // unmatched preference falls back to the Metal UI.
            if (lookAndFeel.matches(".*Windows.*")) {
                return new CustomWindowsComboBoxUI();
            } else if (lookAndFeel.matches(".*Metal.*")) {
                return new CustomMetalComboBoxUI();
            } else if (lookAndFeel.matches(".*Motif.*")) {
                return new CustomMotifComboBoxUI();
            }
        }
        // Fallback method.
        return new CustomMetalComboBoxUI();
    }

    
    private class CustomWindowsComboBoxUI extends WindowsComboBoxUI {
        protected ComboPopup createPopup() {
            // Each UI subclass only replaces createPopup, and comboBox is the UI's own field.
            return new CustomPopupComboBox.CustomComboPopup(comboBox);
        }
    }
    
    private class CustomMetalComboBoxUI extends MetalComboBoxUI {
        protected ComboPopup createPopup() {
            return new CustomPopupComboBox.CustomComboPopup(comboBox);
        }
    }

    private class CustomMotifComboBoxUI extends MotifComboBoxUI {
        protected ComboPopup createPopup() {
            return new CustomPopupComboBox.CustomComboPopup(comboBox);
        }
    }
    
    /**
     * Very simple replaced binding for a standard combo popup.
     */
    private class CustomComboPopup extends BasicComboPopup {
        public CustomComboPopup(JComboBox combo) {
            super(combo);
        }
        protected void configurePopup() {
            super.configurePopup();
            // Override the JList that basic is setting.
            this.removeAll();
            this.add(popupContents);
            popupContents.removeAll();
            popupContents.add(getPopupContents());
            // Keeps a handle so changePopupContents can revalidate this popup.
            popup = this;
        }
        
        public void show() {
            
            // Placement ignores the list-based sizing of BasicComboPopup and uses the contents'
            // preferred size.
            final Point popupLocation = getPopupLocation();
            
            // Show the popup below the combo box, right-aligned with it.
            super.show(comboBox, popupLocation.x, popupLocation.y);
        }
        
        public boolean isFocusable() {
        	// Subclasses turn on focus, which key input inside the popup needs, by overriding
        	// isPopupFocusable.
        	if(comboBox instanceof CustomPopupComboBox){
        		return ((CustomPopupComboBox) comboBox).isPopupFocusable();
        	} else {
        		return isPopupFocusable();
        	}
        }
        
        private Point getPopupLocation() {
            final Dimension preferredSize = popupContents.getPreferredSize();
            final Rectangle boxRect = comboBox.getBounds();
            final Insets insets = this.getInsets();
            boxRect.width = boxRect.width - (insets.left + insets.right);
            // x is the box width minus the popup insets minus the contents' width, so the right
            // edges line up. y is the box height. For example, a 200 wide box, insets of 1 and 1,
            // and contents 150 wide give x = 48.
            return computePopupBounds(boxRect.width - preferredSize.width, boxRect.height, preferredSize.width, preferredSize.height).getLocation();
        }
    }
    
    /**
     * In order for the custom popup class to work (to allow key stroke 
     * selections, etc), it must be focusable. The CustomPopupComboBox 
     * defaults to false, but a class extending this one need override
     * the method to return "true" instead...
     * @return "false" by default
     */
    public boolean isPopupFocusable(){
    	// Subclasses that need key strokes inside the popup must return true.
    	return false;
    }
}
