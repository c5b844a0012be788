/*
 * Registers an action that opens the interactive transfer-set creation dialog on the focused
 * frame, passing the action's error support to the creator. The superclass receives whether DCM is
 * initialized. The action is always enabled and ignores the selection. Its privilege check
 * requires the DCM manager privilege from the database cache.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.creators.InteractiveTransferSetCreator;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

/**
 * Creates new transfer sets.
 *
 */
@Version("%full_filespec: CreateTransferSetAction.java,1:java:J#1 %")
public class CreateTransferSetAction extends CcmAction {

    /**
     * Default constructor
     */
    public CreateTransferSetAction() {
        super(CcmClient.isDCMInitialized());
    }


    @Override
    public boolean shouldBeEnabled() {
        return true;
    }

    @Override
    public boolean isEnableSelectionSensitive() {
        return false;
    }


    @Override public boolean isAllowedByPrivileges() {
        try {
            // A CcmException from the cache is reported and treated as missing privilege, so the
            // check never throws.
            return CcmClient.getDBCache().hasDcmManagerPrivilege();
        } catch (CcmException e) {
            errorSupport.reportError(e);
            return false;
        }
    }


    @Override
    public void actionPerformed(@SuppressWarnings("unused") ActionEvent event) {
        new InteractiveTransferSetCreator(errorSupport).showDialog(
                GuiTools.getFocusFrame());
    }



}
