package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.TransferSetPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

/**
 * Work tab that shows a ClientTransferSet through its pane elements.
 */
@Version("%full_filespec: TransferSetTab.java,2:java:J#1 %")
public class TransferSetTab extends ObjectInfoTab<ClientTransferSet, TransferSetPaneElements>
{
   /**
    * Constructs a work tab for a <code>ClientTransferSet</code>.
    * @param clientTransferSet the transfer set represented in this tab
    * @param errorSupport the error support for this tab.
    */
   public TransferSetTab( ClientTransferSet clientTransferSet, ErrorSupport errorSupport )
   {
      super( new TransferSetPaneElements(clientTransferSet, 609 ),
            errorSupport );
   }

   /**
    * Returns an empty string, so this tab has no help topic.
    */
   @Override
   public String getHelpTopic(){ return ""; }
}
