/*
 * Shows the DCM receive pane. Enabled and visible state both track
 * CcmClient.shouldEnableDcmActions(), re-read on each check, and are independent of the selection.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DcmReceivePane;

import java.awt.event.ActionEvent;

/**
 * Shows the DCM receive pane.
 */
@Version("%full_filespec: DcmReceiveAction.java,2:java:J#1 %")
public class DcmReceiveAction extends CcmAction {

    /**
     * Constructor
     */
    public DcmReceiveAction() {
        // The initial state comes from the same flag the overrides below consult.
        super(CcmClient.shouldEnableDcmActions());
    }

    @Override public void actionPerformed(ActionEvent event) {
        DcmReceivePane.ShowDcmReceivePane();
    }

    @Override
    public boolean shouldBeEnabled() {
        return CcmClient.shouldEnableDcmActions();
    }

    @Override public boolean shouldBeVisible() {
        return CcmClient.shouldEnableDcmActions();
    }

    @Override
    public boolean isEnableSelectionSensitive() {
        return false;
    }

}
