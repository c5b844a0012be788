/*
 * Property pane that shows a ClientDcmDatabaseDefinition through
 * DcmDatabaseDefinitionPaneElements, built as soon as the pane is constructed, and reports its own
 * default dialog width and the preference key for that width.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.DcmDatabaseDefinitionPaneElements;

/**
 * PropertyPane for a DCM database definition. 
 */
@Version("%full_filespec: DcmDatabaseDefinitionPropertyPane.java,1:java:J#1 %")
public class DcmDatabaseDefinitionPropertyPane extends PropertyPane<ClientDcmDatabaseDefinition, DcmDatabaseDefinitionPaneElements>
{

    public DcmDatabaseDefinitionPropertyPane(ClientDcmDatabaseDefinition bean)
    {
        super(new DcmDatabaseDefinitionPaneElements(bean, 310));
        // The elements are built right after the superclass receives them, using a fresh
        // PropertyPaneContext.
        this.propertyElements.build(new PropertyPaneContext());
    }

    @Override
    public int getDefaultDialogWidth()
    {
        return 300;
    }

    @Override
    public String getWidthUserPreferenceKey()
    {
        return "user.dbidpane.width";
    }
}
