/*
 * Registers an action that opens the interactive dialog for defining a new DCM database ID,
 * anchored on the currently focused frame. The superclass receives whether DCM is initialized. The
 * action is always enabled and ignores selection changes. Its privilege check asks the database
 * cache for the DCM manager privilege.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.creators.InteractiveDatabaseDefinitionCreator;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.event.ActionEvent;

/**
 * Creates a new DCM Database ID
 *
 */
@Version("%full_filespec: CreateDcmDbidAction.java,2:java:J#1 %")
public class CreateDcmDbidAction extends CcmAction {


    /**
     * Default constructor
     */
    public CreateDcmDbidAction() {
        super(CcmClient.isDCMInitialized());
    }


    @Override
    public void actionPerformed(@SuppressWarnings("unused")
    ActionEvent event) {

        new InteractiveDatabaseDefinitionCreator(getErrorSupport())
                .showDialog(GuiTools.getFocusFrame());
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
            // A CcmException from the cache is reported through the shared error support and
            // counts as no privilege, so a failed lookup denies the action instead of propagating.
            return CcmClient.getDBCache().hasDcmManagerPrivilege();
        } catch (CcmException e) {
            errorSupport.reportError(e);
            return false;
        }
    }

}
