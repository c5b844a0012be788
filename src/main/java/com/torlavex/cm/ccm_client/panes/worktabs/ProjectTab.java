package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ProjectPanel;
import com.torlavex.cm.ccm_client.components.ProjectTabGroup;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ProjectPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Special pane to show a complete project.
 */
@Version("%full_filespec: ProjectTab.java,BJ#19:java:J#1 %")
public class ProjectTab extends ObjectInfoTab<ClientProject, ProjectPaneElements> implements CMSTransferable.Pastable {

    /** serial version UID */
    private static final long serialVersionUID = 1L;
    
    /**
     * Read only in initializeGui(). Changing it after the first showing has no effect.
     */
    private boolean expandProject = true;

	public ProjectTab(ProjectTabGroup tabGroup, ClientProject clientProject, String workspaceName, boolean projectExpandedByDefault, ErrorSupport errorSupport) {
        // The project panel inside the elements is told whether the project is expanded by
        // default. That is separate from the expandProject flag of this tab.
        super(new ProjectPaneElements(clientProject, workspaceName, projectExpandedByDefault, tabGroup), errorSupport);
    }

    public final ProjectPanel getProjectPanel() {
    	GuiTools.assertEventDispatchThread();
    	return getPropertyElements().getProjectPanel();
    }
    
    
    
    /**
     * {@inheritDoc}
     * Returns the display information of the project.
     * 
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getAdditionalInfo()
     */
    public List<String> getAdditionalInfo() {
    	GuiTools.assertEventDispatchThread();
        // Always exactly one entry: the project's display information.
        return Collections.singletonList(getPropertyElements().getProjectDisplayInformation());
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getTitle()
     */
    public String getTitle() {
        int titleLengthMax = CcmClient.getIntPreference("user.workpane.title.length.max", 20);
        // Keeps both the start and the end of the name within the length limit, so the end of a
        // long project name stays visible.
        return GuiTools.stringHeadAndTail(getPropertyElements().getDisplayName(),titleLengthMax);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
     */
    public String getHelpTopic() {
        return "Project_Properties_Panel";
    }

    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
    	// Unlike paste(), this checks that it is called on the event dispatch thread.
    	GuiTools.assertEventDispatchThread();
        return getPropertyElements().pasteEnabled(location, operation, selectedObjects);
    }

    /**
     * {@inheritDoc}
     * @see Pastable#paste(Object, String, Collection)
     */
    public void paste(Object location, String operation, Collection<?> selectedObjects) throws CcmException {
        getPropertyElements().paste(location, operation, selectedObjects);
    }

	
	protected void initializeGui() {
		// The parent builds the project panel, so it must run before the panel is expanded.
		super.initializeGui();
		
		if (expandProject) {
			getProjectPanel().expandProject();
		}
	}
	
	/**
	 * Changes the expansion of the project of the project pane's
	 * project panel. 
	 * This has no effect after {@link #initializeGui()} has been called.
	 * <p> 
	 * Note:
	 * The project is expanded as default 
	 * 
	 * @param expandProject the expansion flag for the project 
	 */
	public void setExpandProject(boolean expandProject) {
		this.expandProject = expandProject;
	}
	
}
