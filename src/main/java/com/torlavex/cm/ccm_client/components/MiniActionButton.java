package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.CcmSelection;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * A fixed 16x16 button that stays enabled only while the client's current selections match its
 * table and its selection pane.
 */
@Version(value = "%full_filespec: MiniActionButton.java,BJ#9:java:J#1 %")
public class MiniActionButton extends JButton {
	private static final long serialVersionUID = 1L;

	private static final int BUTTON_WIDTH = 16;
	private static final int BUTTON_HEIGTH = 16;

	private final String tableId;
	private final int paneHashCode;
	/**
	 * Preferred, maximum and minimum are all set to 16x16, so no layout can stretch or squeeze the
	 * button.
	 */
	public MiniActionButton(String tableId, int selectionPaneId) {
		this.tableId = tableId;
		this.paneHashCode = selectionPaneId;
		setMargin(new Insets(0, 0, 0, 0));
		setAlignmentX(0.5f);
		setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGTH));
		setMaximumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGTH));
		setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGTH));
	}
	@Override
	public void setText(String aString) {
		// Do nothing (the button is too tiny to display text)
	}
	
    @Override
    public void setEnabled(boolean b) {
    	/*
    	 * A button with an action is only enabled while the current selections include
    	 * one from this button's table and one from this button's selection pane.
    	 */
    	if( getAction() != null ){ 
    		boolean found = false;
        	boolean tableFound = false;
    		boolean thisPaneFound = false;
    		for (CcmSelection selection : CcmClient.getCcmSelectionSet().getCopyOfSelections()) {
    			// See if there is a selection from the same table as the button
    			boolean tableSignal = (selection.getContext().containsKey("TABLE_KEY") 
    					&& tableId.equals(selection.getContext("TABLE_KEY")));
    			
    			// The pane matches when the hash code of the selection's "selectionPaneInstance"
    			// value equals the id given to the constructor.
    			boolean selectionPaneSignal = selection.getContext().containsKey("selectionPaneInstance")
    					&& ( paneHashCode == selection.getContext("selectionPaneInstance").hashCode() );
    			
    			if(tableSignal){
    				tableFound = true;
    			}
    			if(selectionPaneSignal){
    				thisPaneFound = true;
    			}
    			
    			// The two flags persist across iterations, so the table match and the pane match
    			// may come from different selections.
    			if(tableFound && thisPaneFound){
    				// Only here is the caller's value honoured. Without both matches the button is
    				// forced off even when b is true.
    				super.setEnabled(b);
    				found = true;
    				break;
    			}
    		}
    		// This also covers an empty selection set.
    		if (!found) {
    			super.setEnabled(false);
    		}
    	} else {
    		super.setEnabled(b);
    	}
    
    }
}
