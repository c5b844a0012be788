/*
 * Builds a combo box UI for the current look-and-feel preference: Windows, Motif, or Metal
 * otherwise. Arrow-key navigation in that UI skips AttributeEntry items that report themselves
 * disabled. Each nested UI class hands installUI, keyboard setup and next/previous selection to
 * one shared QueryComboBoxUI instance. That instance records whether the combo is a table cell
 * editor, then moves either the popup list's selection or the combo's own selection.
 * QueryComboBoxUI is not itself a ComponentUI; createUI returns the chosen nested UI.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

import sun.swing.DefaultLookup;

/**
 * Picks a look and feel specific combo box UI that skips disabled items when
 * moving the selection with the keyboard.
 */
@Version("%full_filespec: QueryComboBoxUI.java,5:java:BJ#1 %")
public final class QueryComboBoxUI {

    private final static String IS_TABLE_CELL_EDITOR = "JComboBox.isTableCellEditor";
    private static final int PREV = -1;
    private static final int NEXT = 1;
    /**
     * Set during installUI from a client property. It decides whether navigation reads and moves
     * the popup list's selection or the combo's. Each createUI call makes its own instance, so
     * this is per combo.
     */
    private boolean isTableCellEditor;

    private QueryComboBoxUI() { }

    public static ComponentUI createUI(JComponent c) {
        return (new QueryComboBoxUI()).pickComboBoxUI();
    }

    @SuppressWarnings("deprecation")
    protected void installUI(JComponent c) {
        Boolean inTable = (Boolean) c.getClientProperty(IS_TABLE_CELL_EDITOR);
        // If the property is absent the flag keeps its default of false.
        if (inTable != null) {
              isTableCellEditor = inTable.equals(Boolean.TRUE);
        }
    }

    protected void selectNextPossibleValue(JList listBox, JComboBox comboBox) {
        int si;
        if(isTableCellEditor) {
            si = listBox.getSelectedIndex();
        }
        else {
            si = comboBox.getSelectedIndex();        
        }
        
        // Nothing happens at the last index. With no selection si is -1, so the search starts at
        // index 0. Example: four items with index 2 disabled and index 1 selected;
        // getEnabledElement returns 3.
        if (si < comboBox.getModel().getSize() - 1) {
        	int nextEnabledItem = getEnabledElement( si, listBox, comboBox, NEXT, true );
        	if (isTableCellEditor ){
        		listBox.setSelectedIndex( nextEnabledItem );
        		listBox.ensureIndexIsVisible( nextEnabledItem );
        	}
        	else {
        		comboBox.setSelectedIndex( nextEnabledItem );
        	}
        	comboBox.repaint();         
        }
    }

    protected void selectPreviousPossibleValue(JList listBox, JComboBox comboBox) {

        int si;
        if(isTableCellEditor) {
            si = listBox.getSelectedIndex();
        }
        else {
            si = comboBox.getSelectedIndex();        
        }

        // At index 0, or with no selection (-1), the selection stays unchanged.
        if (si > 0) {
   			int previousEnabledItem = getEnabledElement( si, listBox, comboBox, PREV, true);
        	if (isTableCellEditor ){
        		listBox.setSelectedIndex( previousEnabledItem );
        		listBox.ensureIndexIsVisible( previousEnabledItem );
        	}
        	else {
        		comboBox.setSelectedIndex( previousEnabledItem );
        	}
        	comboBox.repaint();    
        }
    }

    // Common keyboard actions. Variable parts (selectNext|Previous in UI classes) are extracted.
    protected void installKeyboardActions(JComboBox comboBox, BasicComboBoxUI ui) {
        // select previous action :  pressed UP KP_UP
        // select next action :      pressed DOWN KP_DOWN
        InputMap map = (InputMap) DefaultLookup.get(comboBox, ui,
                                                      "ComboBox.ancestorInputMap");
        map.put(KeyStroke.getKeyStroke("pressed KP_UP"), "selectPrevious");
        map.put(KeyStroke.getKeyStroke("pressed UP"), "selectPrevious");
        map.put(KeyStroke.getKeyStroke("pressed KP_DOWN"), "selectNext");
        map.put(KeyStroke.getKeyStroke("pressed DOWN"), "selectNext");
        SwingUtilities.replaceUIInputMap(comboBox, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, map);
    }

    private ComboBoxUI pickComboBoxUI() {
        ComboBoxUI ui;
        // The preference is matched as a substring. A null or unrecognised value falls back to the
        // Metal UI.
        final String prefUI = GuiTools.getLookAndFeelPreference();
        if(prefUI != null) {
	        if(prefUI.matches(".*Windows.*")) {
	            ui = new CustomWindowsComboBoxUI(this);
	        }
	        else if(prefUI.matches(".*Metal.*")) {
	            ui = new CustomMetalComboBoxUI(this);
	        }
	        else if(prefUI.matches(".*Motif.*")) {
	            ui = new CustomMotifComboBoxUI(this);
	        }
	        else {
	            ui = new CustomMetalComboBoxUI(this);
	        }
        }
        else {
            ui = new CustomMetalComboBoxUI(this);        	
        }
        return ui;
    }

    private class CustomWindowsComboBoxUI extends WindowsComboBoxUI {
        private final QueryComboBoxUI queryCombo;

        CustomWindowsComboBoxUI(QueryComboBoxUI queryCombo) {
        	this.queryCombo = queryCombo;
        }

        protected void installKeyboardActions() {
            super.installKeyboardActions();
            // Runs after the superclass install so that the up/down bindings replace the default
            // ones in the ancestor input map.
            queryCombo.installKeyboardActions(comboBox, this);
        }

        public void installUI(JComponent c) {
            super.installUI(c);
            queryCombo.installUI(c);
        }

        protected void selectNextPossibleValue() {
            queryCombo.selectNextPossibleValue(listBox, comboBox);
        }

        protected void selectPreviousPossibleValue() {
            queryCombo.selectPreviousPossibleValue(listBox, comboBox);
        }
        
        /**
         * Paints only the current value, and only for non editable combo boxes.
         * {@inheritDoc}
         */
        @Override
        public void paint(Graphics g, JComponent c){
        	// hasFocus is refreshed from the combo before painting so that the value background
        	// reflects the current focus; editable combos are left to their editor component.
        	hasFocus = comboBox.hasFocus();
            if ( !comboBox.isEditable() ) {
                Rectangle r = rectangleForCurrentValue();
                paintCurrentValueBackground(g,r,hasFocus);
                paintCurrentValue(g,r,hasFocus);
            }
        }
    }

    private class CustomMetalComboBoxUI extends MetalComboBoxUI {
        private final QueryComboBoxUI queryCombo;

        CustomMetalComboBoxUI(QueryComboBoxUI queryCombo) {
        	this.queryCombo = queryCombo;
        }

        protected void installKeyboardActions() {
            super.installKeyboardActions();
            queryCombo.installKeyboardActions(comboBox, this);
        }

        public void installUI(JComponent c) {
            super.installUI(c);
            queryCombo.installUI(c);
        }

        protected void selectNextPossibleValue() {
            queryCombo.selectNextPossibleValue(listBox, comboBox);
        }

        protected void selectPreviousPossibleValue() {
            queryCombo.selectPreviousPossibleValue(listBox, comboBox);
        }
    }

    private class CustomMotifComboBoxUI extends MotifComboBoxUI {
        private final QueryComboBoxUI queryCombo;

        CustomMotifComboBoxUI(QueryComboBoxUI queryCombo) {
        	this.queryCombo = queryCombo;
        }

        protected void installKeyboardActions() {
            super.installKeyboardActions();
            queryCombo.installKeyboardActions(comboBox, this);
        }

        public void installUI(JComponent c) {
            super.installUI(c);
            queryCombo.installUI(c);
        }

        protected void selectNextPossibleValue() {
            queryCombo.selectNextPossibleValue(listBox, comboBox);
        }

        protected void selectPreviousPossibleValue() {
            queryCombo.selectPreviousPossibleValue(listBox, comboBox);
        }
    }
    
    
    private int getEnabledElement( int startIndex, JList listBox, JComboBox comboBox, int direction, boolean first ) {
    	// At an end of the list, the top-level call (first true) returns startIndex unchanged; a
    	// recursive call returns the popup list's current index. Example: four items, indexes 2
    	// and 3 disabled, start 1 moving next: 2 is disabled, so it recurses from 2; 3 is
    	// disabled, so it recurses from 3, which is the end, and returns the list's selected
    	// index.
    	if ((direction < 0 && startIndex < 1) || (direction > 0 && startIndex >= comboBox.getModel().getSize() - 1)) {
    		return first ? startIndex : listBox.getSelectedIndex();
   		}
    	// Reads the neighbour from the list model in table-editor mode and from the combo model
    	// otherwise.
    	Object selectedObject = isTableCellEditor ? listBox.getModel().getElementAt(startIndex + direction * 1) : comboBox.getModel().getElementAt(startIndex + direction * 1);
    	if (selectedObject instanceof AttributeEntry && !((AttributeEntry)selectedObject).isEnabled()) {
    		// The flag passed down is the neighbour's isEnabled(), which is false here, so only
    		// the outermost call treats a boundary as "stay put".
    		return getEnabledElement( startIndex + direction * 1, listBox, comboBox, direction, ((AttributeEntry)selectedObject).isEnabled() );
    	}
    	// The neighbour is chosen when it is enabled or is not an AttributeEntry at all.
    	return startIndex + direction * 1;
    }
}
