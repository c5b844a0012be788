/*
 * Opens a selection monitor pane that is exposed only in debug mode. The constructor subscribes to
 * client property changes, and a DebugModeChanged event toggles both the enabled state and the
 * menu visibility.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.SelectionMonitorPane;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

@Version("%full_filespec: SelectionMonitorAction.java,7:java:J#1 %")
public class SelectionMonitorAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	/**
	 * Static, so all instances share one pane, created on the first trigger and shown again on
	 * later ones.
	 */
	private static SelectionMonitorPane dialog = null;

	public SelectionMonitorAction() {
		super(true);
		CcmClient.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("DebugModeChanged")) {
			setEnabled(CcmClient.isDebugEnabled());
			firePropertyChange("visible", null, Boolean.valueOf(CcmClient
					.isDebugEnabled()));
		} else {
			super.propertyChange(event);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (dialog == null) {
			dialog = new SelectionMonitorPane();
		}
		dialog.show();
	}

	@Override
	public JComponent toMenuComponent() {
		// Sets the initial visibility; later debug-mode changes arrive as a fired visible property
		// instead.
		JComponent menuItem = super.toMenuComponent();
		menuItem.setVisible(CcmClient.isDebugEnabled());
		return menuItem;
	}

}
