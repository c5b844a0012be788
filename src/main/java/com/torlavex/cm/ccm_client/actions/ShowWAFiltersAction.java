/*
 * Opens the options dialog at the page for SyncAction. The dialog is parented to the window of the
 * component that fired the event, or to the pane manager when the event source is not an AWT
 * component.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.options.OptionsDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ShowWAFiltersAction.java,13:java:J#1 %")
public class ShowWAFiltersAction extends CcmActionNoSelectionListeners {

	public static final long serialVersionUID = 1L;
	
	@Override
	public void actionPerformed(ActionEvent e) {
        OptionsDialog optionsdialog = new OptionsDialog();
        if (e.getSource() instanceof Component) {
            // SwingUtilities.windowForComponent returns null when the component is not inside a
            // window.
            optionsdialog.showOptionsForAction(SwingUtilities.windowForComponent((Component)e.getSource()), SyncAction.class);            
        } else {
            optionsdialog.showOptionsForAction(CcmClient.getPaneManager(), SyncAction.class);
        }
	}
}
