/*
 * Opens the DCM settings dialog. Enablement and visibility both follow
 * CcmClient.shouldEnableDcmActions() on each check, regardless of what is selected.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DcmSettingsPane;

import java.awt.event.ActionEvent;

/**
 * Show settings for DCM.
 *
 */
@Version("%full_filespec: DcmSettingsAction.java,1:java:J#1 %")
public class DcmSettingsAction extends CcmAction {

    /** Specifies the version of serialization */
    private static final long serialVersionUID = 1L;

    /** create. */
    public DcmSettingsAction() {
        // The starting enabled state uses the same flag that shouldBeEnabled and shouldBeVisible
        // re-read.
        super(CcmClient.shouldEnableDcmActions());
    }


    @Override
    public void actionPerformed(ActionEvent event) {
        DcmSettingsPane.showDialog();
    }

    @Override
    public boolean shouldBeEnabled() {
        return CcmClient.shouldEnableDcmActions();
    }

    @Override public boolean shouldBeVisible() {
        return CcmClient.shouldEnableDcmActions();
    }

    @Override public boolean isEnableSelectionSensitive() {
        return false;
    }

}
