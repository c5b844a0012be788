/*
 * Shows the properties of one ClientProcess. The constructor wraps the process in
 * ProcessPaneElements for the process pane and builds them at once, and the pane reports a default
 * dialog width of 400 and the preference key for its width.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProcessPaneElements;

/**
 * Process properties pane
 */
@Version("%full_filespec: ProcessPropertyPane.java,4:java:J#1 %")
public class ProcessPropertyPane extends PropertyPane<ClientProcess, ProcessPaneElements>
{
    private static final long serialVersionUID = 1L;

    public ProcessPropertyPane(ClientProcess process)
    {	
    	super(new ProcessPaneElements(process, PaneManager.PROCESS_PROPERTY_PANE));
        propertyElements.build(new PropertyPaneContext());
    }
    public int getDefaultDialogWidth() { return 400; }
    public String getWidthUserPreferenceKey() { return "user.processpane.width"; }
}
