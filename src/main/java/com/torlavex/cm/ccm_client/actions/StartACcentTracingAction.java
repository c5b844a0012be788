/*
 * A toggle that switches server-side ACcent tracing on and off. Its label alternates between the
 * START_NAME and STOP_NAME texts from the resource bundle. The menu item is shown only while debug
 * mode is on, and "DebugModeChanged" events update both the enabled state and the visibility.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.JComponent;

@Version("%full_filespec: StartACcentTracingAction.java,1:java:J#1 %")
public class StartACcentTracingAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;

	public StartACcentTracingAction() {
		super(true);
		// Registers with the client so debug-mode changes reach propertyChange.
		CcmClient.addPropertyChangeListener(this);

	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if(event.getPropertyName().equals("DebugModeChanged")) {
			setEnabled(CcmClient.isDebugEnabled());
			// Fires a "visible" change carrying the new debug state, so listeners can show or hide
			// the menu item.
			firePropertyChange("visible",null,CcmClient.isDebugEnabled());
		} else {
			super.propertyChange(event);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Reads the current flag from the server context and flips it. The label names the next
		// step: while tracing is on it shows STOP_NAME.
		if(CcmClient.getContext().getServerContext().getACcentTrace()) {
			CcmClient.getContext().getServerContext().setACcentTrace(false);
			putValue( Action.NAME, getValue("START_NAME"));


		}else {
			CcmClient.getContext().getServerContext().setACcentTrace(true);
			putValue( Action.NAME, getValue("STOP_NAME"));

		}
	}

	@Override
	public void readBundleData() {
		// Both labels are cached as action values under their bundle keys so actionPerformed can
		// swap the name without reading the bundle again.
		putValue( "START_NAME", resourceBundle.getString("START_NAME"));
		putValue( "STOP_NAME", resourceBundle.getString("STOP_NAME") );
		super.readBundleData();
	}
	
	@Override
	public JComponent toMenuComponent() {
		JComponent component = super.toMenuComponent();
		// Initial visibility is taken from debug mode when the component is built; later changes
		// arrive through the "visible" event.
		component.setVisible(CcmClient.isDebugEnabled());
		return component;
	}
}
