/*
 * Creates a process definition through an interactive dialog, offered only to users with
 * build-manager privilege. actionPerformed builds a creator preset with a default name from a
 * label and shows it over the focused frame. The callback then fires an activity report naming the
 * created process. Errors in creator setup and in the callback are both reported through
 * errorSupport.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProcessCreator;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Handle the creation of a new process definition.
 * 
 */
@Version("%full_filespec: CreateProcessAction.java,9:java:J#1 %")
public class CreateProcessAction extends CcmAction {
    private static final long serialVersionUID = 1L;
    /**
     * The activity bundle is looked up by this name string when the report message is built.
     */
    private static final String ACTIVITY_RESOURCE_BUNDLE_NAME = "CcmActivityResourceBundle";

    public CreateProcessAction() {
        super(true);
    }

    @Override
    public boolean shouldBeEnabled() {
        return true;
    }

    @Override
    public boolean isAllowedByPrivileges() {
        try {
            // A privilege lookup error is reported and counts as not allowed.
            return CcmClient.getDBCache().hasBuildManagerPrivilege();
        } catch (CcmException e) {
            errorSupport.reportError(e);
            return false;
        }
    }

    protected InteractiveProcessCreator getProcessCreator() throws CcmException {
        InteractiveProcessCreator processCreator = new InteractiveProcessCreator(errorSupport);
        // The default process name comes from a localized label, not from user or selection data.
        processCreator.setName(GuiTools.getLabel("NewProcesName"));   
        return processCreator;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The dialog parent is always the focused frame, whatever the event source.
        Frame comp = GuiTools.getFocusFrame();
        try {
            final InteractiveProcessCreator processCreator = getProcessCreator();

            processCreator.showDialog(comp, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs after the dialog has created the process. Its name fills argument
                        // {0} of the "CreatedProcess" message.
                        ClientProcess process = processCreator.getProcess();
                        String msg = MessageFormat.format(CcmClient.getBundleManager().getBundle(ACTIVITY_RESOURCE_BUNDLE_NAME).getString(
                                    "CreatedProcess"), process.getProcessName());
                        CcmClient.getActivitySupport().fireActivityReport(msg, CreateProcessAction.this);
                    } catch (CcmException ex) {
                        errorSupport.reportError(ex);
                    }

                }
            });
        } catch (CcmException ex) {
            // If the creator can't be built, the error is reported and no dialog opens.
            errorSupport.reportError(ex);
        }
    }

    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }
}
