package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.DcmDatabaseDefinitionPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

/**
 * Work tab that shows a ClientDcmDatabaseDefinition through its pane elements.
 */
@Version("%full_filespec: DcmDatabaseDefinitionTab.java,2:java:J#1 %")
public class DcmDatabaseDefinitionTab extends ObjectInfoTab<ClientDcmDatabaseDefinition, DcmDatabaseDefinitionPaneElements>
{
   /**
    * Constructs a work tab for a <code>ClientDcmDatabaseDefinition</code>.
    * @param clientDcmDatabaseDefinition the database definition represented in this tab
    * @param errorSupport the error support for this tab.
    */
   public DcmDatabaseDefinitionTab( ClientDcmDatabaseDefinition clientDcmDatabaseDefinition, ErrorSupport errorSupport )
   {
      super( new DcmDatabaseDefinitionPaneElements(clientDcmDatabaseDefinition, 700 ),
            errorSupport );
   }

   /**
    * Returns an empty string, so no help topic is linked to this tab.
    */
   @Override
   public String getHelpTopic(){ return ""; }
}
