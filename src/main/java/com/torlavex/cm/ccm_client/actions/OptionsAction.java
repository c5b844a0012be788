/*
 * Opens the Options dialog over the client's pane manager whenever the action fires.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.options.OptionsDialog;

import java.awt.event.ActionEvent;

/**
 * An action for opening the Options dialog.
 */
@Version("%full_filespec: OptionsAction.java,13:java:J#1 %")
public class OptionsAction extends CcmActionNoSelectionListeners {
    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on each call, so no dialog state carries over from one opening to
        // the next.
        final OptionsDialog options = new OptionsDialog();
        options.show(CcmClient.getPaneManager());
    }
}
