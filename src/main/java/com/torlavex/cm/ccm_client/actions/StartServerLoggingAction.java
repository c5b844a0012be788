/*
 * A menu action that switches verbose logging of remote calls on and off, flipping its label
 * between start and stop texts read from the resource bundle. It listens to client property
 * changes so it is enabled and visible only while debug mode is on.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.service.RemoteService;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * StartServerLoggingAction
 * 
 */
@Version("%full_filespec: StartServerLoggingAction.java,1:java:J#1 %")
public class StartServerLoggingAction extends CcmActionNoSelectionListeners
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public StartServerLoggingAction()
	{
		super(true);
		// Registers with the client so debug-mode changes reach propertyChange.
		CcmClient.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
        if (evt.getPropertyName().equals("DebugModeChanged"))
        {
            setEnabled(CcmClient.isDebugEnabled());
            // Publishes the debug state as a visible change next to the enabled state.
            firePropertyChange("visible", null, CcmClient.isDebugEnabled());
        }
        else
        {
            super.propertyChange(evt);
        }
	}

    /**
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        // The current label picks the direction: the start text means logging is off, so it is
        // raised to FINEST; otherwise the level is cleared with null.
        if (getValue("Name").equals(getValue("START_NAME")))
        {
        	RemoteService.setRemoteCallLogLevel("com.torlavex.cm.service.RemoteCall", Level.FINEST);
        	
            putValue("Name", getValue("STOP_NAME"));
        }
        else
        {
        	RemoteService.setRemoteCallLogLevel("com.torlavex.cm.service.RemoteCall", null);
        	
            putValue("Name", getValue("START_NAME"));
        }
    }

    /**
     * @see com.torlavex.cm.ccm_client.actions.CcmAction#readBundleData()
     */
    public void readBundleData()
    {
		// Both texts must be stored before actionPerformed compares the label against them.
		putValue("START_NAME", resourceBundle.getString("START_NAME"));
		putValue("STOP_NAME", resourceBundle.getString("STOP_NAME"));
		super.readBundleData();
    }

    /**
     * @see com.torlavex.cm.ccm_client.actions.CcmAction#toMenuComponent()
     */
    public JComponent toMenuComponent()
    {
        JComponent component = super.toMenuComponent();
        // The built menu item starts hidden unless debug mode is already on.
        component.setVisible(CcmClient.isDebugEnabled());
        return component;
    }
}
