/*
 * Submenu item that mirrors a CcmAction. It takes the action's menu text, mnemonic and
 * accelerator, forwards clicks to the action, and listens to it so that enabled and selected
 * changes carry over to the item.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.KeyStroke;

@Version(value="%full_filespec: CcmSubMenuActionLinkedToAction.java,J#10:java:UJ#1 %")
public class CcmSubMenuActionLinkedToAction extends CcmSubMenuAction {
	
	private CcmAction action = null;

	private ErrorSupport errorSupport = new ErrorSupport();
	
	public CcmSubMenuActionLinkedToAction(CcmAction action) {
		
		this(action, false);
	}
	
    public CcmSubMenuActionLinkedToAction(CcmAction action, boolean useCheckbox) {
		
		// The icon is passed as null, so the action's SMALL_ICON is not shown on this item.
		super((String)action.getValue("MENU_TEXT"), (Character)action.getValue("MNEMONIC"),
					(KeyStroke)action.getValue("ACCELERATOR"), null, useCheckbox);
		
		errorSupport.addErrorListener(CcmClient.getMessageManager());
		
		this.action = action;
		
		// Nothing in this class removes the listener, so the action keeps a reference to this
		// object.
		this.action.addPropertyChangeListener(this);
	}

	public CcmAction getAction() {
		
		return action;
	}
	
	@Override
	public void actionPerformed(ActionEvent actionevent) {
			
		if(action != null){
			action.actionPerformed(actionevent);
		}
	}
	
	@Override
	public boolean shouldBeEnabled(){
		
		if(action != null){
			return action.shouldBeEnabled();
		}else{
			return false;
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event){
		
		String propertyName = event.getPropertyName();
		
		if(propertyName.equals(CcmAction.ENABLED)) {
			
			// The event's new value is ignored. Enablement is recomputed from the action's
			// shouldBeEnabled, so the item can differ from the action's own enabled flag.
			setEnabled(shouldBeEnabled());
		} else if (propertyName.equals(CcmAction.SELECTED)) {
		    
		    setSelected((Boolean) event.getNewValue());
		}
	}
}
