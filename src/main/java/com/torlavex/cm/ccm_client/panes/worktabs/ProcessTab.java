package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProcessPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;

/**
 * Work pane tab for a process. Unlike a process rule tab, it does not accept pastes.
 */
@Version("%full_filespec: ProcessTab.java,5:java:J#1 %")
public class ProcessTab extends ObjectInfoTab<ClientProcess, ProcessPaneElements> {

    /** serial version UID */
    private static final long serialVersionUID = 1L;

    /** 
     * Creates a tab for the supplied process.
     * 
     * @param process Process object to create the tab for
     * @param errorSupport Handler for error messages
     */    
    public ProcessTab(ClientProcess process, ErrorSupport errorSupport) {
        // The process and number are passed unchanged to the pane elements.
        super(new ProcessPaneElements(process, PaneManager.PROCESS_WORK_TAB), errorSupport);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
     */
    public String getHelpTopic() {
        return "Process_Properties_Panel";
    }

}
