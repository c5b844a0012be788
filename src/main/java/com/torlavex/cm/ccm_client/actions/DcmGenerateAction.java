/*
 * Opens the DCM generate dialog. Enabled and visible state both follow
 * CcmClient.shouldEnableDcmActions(), which is re-read on every check, and the selection never
 * affects it.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.panes.DcmGenerateDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the DCM generate dialog.
 */
@Version("%full_filespec: DcmGenerateAction.java,3:java:J#1 %")
public class DcmGenerateAction extends CcmAction {

    /** Specifies the version of serialization.  */
    private static final long serialVersionUID = 1L;

    /** create. */
    public DcmGenerateAction() {
        // The initial enabled state uses the same flag that shouldBeEnabled and shouldBeVisible
        // query later.
        super(CcmClient.shouldEnableDcmActions());
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DcmGenerateDialog.showDialog();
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
