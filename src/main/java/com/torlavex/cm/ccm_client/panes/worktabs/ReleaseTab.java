package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ReleasePaneElements;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * Work pane tab for a release. It accepts pastes, and the release pane elements decide on and
 * carry out every paste.
 */
@Version("%full_filespec: ReleaseTab.java,8:java:J#1 %")
public class ReleaseTab extends ObjectInfoTab<ClientRelease, ReleasePaneElements> implements CMSTransferable.Pastable {

     /** serial version UID */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a pane for Release objects.
     * 
     * @param release Release object to create pane for
     * @param errorSupport Handler for error messages
     */
    public ReleaseTab(ClientRelease release, ErrorSupport errorSupport) {
    		// The release and number are passed unchanged to the pane elements.
    		super(new ReleasePaneElements(release, PaneManager.RELEASE_WORK_TAB), errorSupport);
    }

    /**
     * {@inheritDoc}
     * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
     */
    public String getHelpTopic() {
        return "Release_Properties_Panel";
    }
    
    /**
     * {@inheritDoc}
     * @see Pastable#pasteEnabled(Object, String, Collection)
     */
    public boolean pasteEnabled(Object location, String operation, Collection<?> selectedObjects) {
        // Forwarded to the elements, in the same way as paste().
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
