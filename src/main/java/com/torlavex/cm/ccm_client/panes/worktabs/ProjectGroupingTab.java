package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectGroupingPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * Work pane tab for a project grouping. It accepts pastes, and all paste logic lives in the
 * grouping pane elements.
 */
@Version("%full_filespec: ProjectGroupingTab.java,8:java:J#1 %")
public class ProjectGroupingTab extends ObjectInfoTab<ClientProjectGrouping, ProjectGroupingPaneElements> implements CMSTransferable.Pastable {

    /** serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     *  Creates a tab for the supplied project grouping.
     * 
     * @param grouping Project grouping to create the tab for
     * @param errorSupport Handler for error messages
     */
    public ProjectGroupingTab(ClientProjectGrouping grouping, ErrorSupport errorSupport) {
        // The grouping and number are passed unchanged to the pane elements.
        super(new ProjectGroupingPaneElements(grouping, PaneManager.PROJECT_GROUPING_WORK_TAB), errorSupport);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
     */
    public String getHelpTopic() {
        return "Project_Grouping_Properties_Panel";
    }

    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
        // Forwarded to the elements, so this and paste() agree on what can be pasted.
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
