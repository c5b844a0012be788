/*
 * Shows one transfer set's properties as a work tab. It pairs a pane-elements object, built from
 * the transfer set and the transfer-set work-tab constant, with the generic object-info tab base.
 */
package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TransferSetPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

@Version(value = "%full_filespec: TransferSetTab.java,1:java:J#1 %")
public class TransferSetTab extends ObjectInfoTab<ClientTransferSet, TransferSetPaneElements> {

    public TransferSetTab(ClientTransferSet object, ErrorSupport errorSupport) {
        super(new TransferSetPaneElements(object, PaneManager.TRANSFER_SET_WORK_TAB),
                errorSupport);
    }

    @Override
    public String getHelpTopic() {
        // Fixed key returned for this tab's context-sensitive help.
        return "Transfer_Set_Properties_Panel";
    }
}
