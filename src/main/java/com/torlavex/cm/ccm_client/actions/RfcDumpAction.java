package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Action to start and stop the ccm rfc file dump.
 * This action is enabled, and its menu item visible,
 * in debug mode only.
 */
@Version("%full_filespec: RfcDumpAction.java,1:java:J#1 %")
public class RfcDumpAction extends CcmActionNoSelectionListeners {

	private static final long serialVersionUID = 1L;


	public RfcDumpAction() {
		// Registers for client property changes so that debug-mode switches reach propertyChange.
		super(true);
		CcmClient.addPropertyChangeListener(this);
	}

	/*
	 * Enables and shows the action when the debug mode changes.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String name = event.getPropertyName();
		if (name.equals("DebugModeChanged")) {
			// Firing "visible" lets menu items built from this action show or hide with debug
			// mode. The enabled state follows the same flag.
			setEnabled(CcmClient.isDebugEnabled());
			firePropertyChange("visible", null, Boolean.valueOf(CcmClient.isDebugEnabled()));
		} else {
			super.propertyChange(event);
		}
	}

	/*
	 * Toggles the rfc dump and switches the name of the action accordingly.
	 */
	public void actionPerformed(ActionEvent e) {
		// The name is swapped so that the menu offers the opposite operation: while dumping, it
		// shows the stop name.
		if (CcmClient.getContext().getServerContext().getRfcDump()) {
			CcmClient.getContext().getServerContext().setRfcDump(false);
			putValue(Action.NAME, getValue("START_NAME"));
		} else {
			CcmClient.getContext().getServerContext().setRfcDump(true);
			putValue(Action.NAME, getValue("STOP_NAME"));
		}
	}

	/**
	 * Reads the start and stop names of this action from the resource bundle.
	 */
	public void readBundleData() {
		// Stored under START_NAME and STOP_NAME so actionPerformed can swap them into Action.NAME.
		putValue("START_NAME", resourceBundle.getString("START_NAME"));
		putValue("STOP_NAME", resourceBundle.getString("STOP_NAME"));
		super.readBundleData();
	}

	/*
	 * The menu item is only visible in debug mode.
	 */
	public JComponent toMenuComponent() {
		JComponent comp = super.toMenuComponent();
		comp.setVisible(CcmClient.isDebugEnabled());
		return comp;
	}
}
