/*
 * Narrows the inherited copy-project action to a single selected folder, with enablement
 * recomputed from the selection.
 */
package com.torlavex.cm.ccm_client.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.util.CcmSelection;

@Version("%full_filespec: CopyFolderFromContextAction.java,4:java:J#1 %")
public class CopyFolderFromContextAction extends CopyProjectAction {
    public static final long serialVersionUID = 1L;

    /**
     * Starts disabled until the first shouldBeEnabled check.
     */
    public CopyFolderFromContextAction() {
        //initially disabled
        setEnabled(false);
    }

    /**
     * Exactly one selected ClientFolder enables the action; on that path the menu text is also
     * reset from this action's bundle, so the label is refreshed on every enabling check.
     */
    @Override
    public boolean shouldBeEnabled() {

        final CcmSelection[] sels = CcmClient.getCcmSelectionSet().toArray();
        if (sels.length == 1) {
            final Object obj = sels[0].getObject();
            if (!(obj instanceof ClientFolder)) {
                return false;
            }

            //Set the menu text from this action's resource bundle.
            putValue("MENU_TEXT", resourceBundle.getString("MENU_TEXT"));

            return true;
        }

        return false;
    }

    @Override
    public boolean isEnableSelectionSensitive() {
        return true;
    }

}
