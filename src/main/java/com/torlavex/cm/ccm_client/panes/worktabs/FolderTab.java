/*
 * Shows a folder as a work-pane tab that also accepts paste operations. Page building and change
 * tracking come from ObjectInfoTab, while both Pastable methods pass their arguments unchanged to
 * the FolderPaneElements made in the constructor, so the paste rules live in that elements class.
 */
package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.FolderPaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

@Version("%full_filespec: FolderTab.java,11:java:J#1 %")
public class FolderTab extends ObjectInfoTab<ClientFolder, FolderPaneElements> implements CMSTransferable.Pastable {

    private static final long serialVersionUID = 1L;

    public FolderTab(ClientFolder folder, ErrorSupport errorSupport) {
        super(new FolderPaneElements(folder, PaneManager.FOLDER_WORK_TAB), errorSupport);
    }
    
    @Override
    public String getHelpTopic() {
        return "Folder_Properties_Panel";
    }    

    /**
     * {@inheritDoc}
     * @see Pastable#paste(Object, String, Collection)
     */
    public void paste(Object location, String operation, Collection<?> selectedObjects) throws CcmException {
        // Any CcmException raised by the elements reaches the caller untouched.
        getPropertyElements().paste(location, operation, selectedObjects);
    }

    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
        // The elements decide whether paste is offered for this location, operation and selection;
        // this tab adds no checks of its own.
        return getPropertyElements().pasteEnabled(location, operation, selectedObjects);
    }
}
