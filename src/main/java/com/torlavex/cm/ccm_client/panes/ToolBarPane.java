/*
 * Base for panes that can be shown and hidden as a toolbar. Construction registers the pane with
 * ShowToolBarAction, and the ToolBar interface methods return the pane itself as the component and
 * flip its visibility.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.actions.ShowToolBarAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.GuiTools;

import java.awt.Component;

/**
 * ToolBarPane is a CcmPane that can be shown / hidden as a toolbar.
 *
 */
@Version("%full_filespec: ToolBarPane.java,2:java:J#1 %")
public abstract class ToolBarPane extends CcmPane implements ShowToolBarAction.ToolBar {
    
    public ToolBarPane(String paneName) {
        super(paneName);
        try {
            ShowToolBarAction sta = CcmActionSet.getAction(ShowToolBarAction.class);
            // If the action cannot be found, the exception is swallowed and the pane works
            // normally but is not registered.
            sta.registerToolBar(this);
        } catch (UnknownActionException e) {
            // Without the action the toolbar is simply not registered.
        }
    }
	
	public Component getToolBarComponent() {
		GuiTools.assertEventDispatchThread();
		return this;
	}
	
	public void toggleToolBarVisible() {
		GuiTools.assertEventDispatchThread();
		setVisible(!isVisible());
		// A pane not yet added to a container has no parent to relayout.
		if (getParent() != null) {
			getParent().validate();
		}
	}

}
