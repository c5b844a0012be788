/*
 * Shows a folder template as a work-pane tab that can receive pasted objects. The constructor
 * wraps the template in FolderTemplatePaneElements tagged with the folder-template work-tab id;
 * ObjectInfoTab builds the pages from them on first display, and the Pastable methods hand their
 * arguments straight to those elements.
 */
package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderTemplatePaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

@Version("%full_filespec: FolderTemplateTab.java,7:java:J#1 %")
public class FolderTemplateTab extends ObjectInfoTab<ClientFolderTemplate, FolderTemplatePaneElements>
        implements CMSTransferable.Pastable {
    
    private static final long serialVersionUID = 1L;

    public FolderTemplateTab(ClientFolderTemplate folderTemplate, ErrorSupport errorSupport) {
        // Must run on the event dispatch thread, because the superclass constructor asserts it
        // before registering its listeners.
        super(new FolderTemplatePaneElements(folderTemplate, PaneManager.FOLDER_TEMPLATE_WORK_TAB), 
                errorSupport);
    }
    
    @Override
    public String getHelpTopic() {
        return "Folder_Template_Properties_Panel";
    }

    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
        // Returns the elements' answer unchanged, so whether paste is allowed depends only on
        // FolderTemplatePaneElements.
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
