/*
 * Undocks every explorer from the workbench slide panel. The explorer callbacks keep an open flag
 * and a docked count, and each one recomputes enablement afterwards, so the action is enabled only
 * while no explorer is open and at least one is docked.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.SlidePanelPane;
import com.torlavex.cm.ccm_client.panes.DeveloperWorkbench;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

@Version( "%full_filespec: UndockAllExplorersSubMenuAction.java,5:java:J#1 %")
public class UndockAllExplorersSubMenuAction extends CcmSubMenuAction {

	public static final long serialVersionUID = 1L;

	private boolean openedExplorer = false;
	private int dockedExplorers = 0;

	public UndockAllExplorersSubMenuAction( ResourceBundle rb ) {
		super(rb, "UndockAllExplorers");
	}

	public void actionPerformed(ActionEvent e) {
		// Undock all.
		SlidePanelPane panel = ((DeveloperWorkbench) CcmClient.getPaneManager()).getSlidePanelPane();
		// Validate follows the close so the panel lays itself out again.
		panel.closeDockedPanel();
		panel.validate();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Property changes are ignored
	}

	public void explorerOpened( ) {
		openedExplorer = true;
		setEnabled(shouldBeEnabled());
	}

	public void explorerClosed( ) {
		openedExplorer = false;
		setEnabled(shouldBeEnabled());
	}

	public void explorerDocked( ) {
		dockedExplorers++;
		setEnabled(shouldBeEnabled());
	}

	public void explorerUndocked( ) {
		// The count never drops below zero: starting from 1, two undocks give 0, not -1, so an
		// unmatched undock cannot disable the action after a later dock.
		if (dockedExplorers > 0) {
			dockedExplorers--;
		}
		setEnabled(shouldBeEnabled());
	}

	public boolean shouldBeEnabled( ) {
		// An open explorer disables the action whatever the docked count is.
		if (openedExplorer) {
			return false;
		}
		return dockedExplorers > 0;
	}
}
