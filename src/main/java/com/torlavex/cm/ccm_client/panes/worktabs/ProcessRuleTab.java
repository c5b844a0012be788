package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProcessRulePaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * Work pane tab for a process rule. It accepts pastes, and both paste methods only forward to the
 * process rule pane elements.
 */
@Version("%full_filespec: ProcessRuleTab.java,6:java:J#1 %")
public class ProcessRuleTab extends ObjectInfoTab<ClientProcessRule, ProcessRulePaneElements> 
        implements CMSTransferable.Pastable {
    
    /** serial version UID */
    private static final long serialVersionUID = 1L;

    /** 
     * Creates a tab for the supplied process rule.
     * 
     * @param processRule Process rule object to create the tab for
     * @param errorSupport Handler for error messages
     */    
    public ProcessRuleTab(ClientProcessRule processRule, ErrorSupport errorSupport) {
        // The given process rule and number are passed unchanged to the pane elements.
        super(new ProcessRulePaneElements(processRule, PaneManager.PROCESS_RULE_WORK_TAB), errorSupport);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
     */
    public String getHelpTopic() {
        return "Process_Rule_Properties_Panel";
    }

    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
        // The elements decide whether the paste is allowed, keeping this consistent with paste().
        return getPropertyElements().pasteEnabled(location, operation, selectedObjects);
    }

    /**
     * {@inheritDoc}
     * @see Pastable#paste(Object, String, Collection)
     */
    public void paste(Object location, String operation, Collection<?> selectedObjects) throws CcmException {
        getPropertyElements().paste(location, operation, selectedObjects);
    }   
    
}
