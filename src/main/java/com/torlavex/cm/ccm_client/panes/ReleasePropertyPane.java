package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.panes.worktabs.elements.ReleasePaneElements;
import com.torlavex.cm.errorapi.CcmException;

import java.util.Collection;

/**
 * Properties for the client Release object.
 */
@Version("%full_filespec: ReleasePropertyPane.java,6:java:J#1 %")
public class ReleasePropertyPane extends PropertyPane<ClientRelease, ReleasePaneElements>
    implements CMSTransferable.Pastable
{

    /**
     * UID for serialization
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct a property pane for the given release.
     * 
     * @param release
     */
    public ReleasePropertyPane(ClientRelease release)
    {
        // The number is passed to the elements unchanged. The elements are created before the pane
        // so that the superclass constructor can read them.
        super(new ReleasePaneElements(release, PaneManager.RELEASE_PROPERTY_PANE));
        
        // The elements are built only after super returns, because the context's outer instance is
        // this pane.
        propertyElements.build(new PropertyPaneContext());
    }

    /**
     * The width of dialog to use when the dialog is modeless.
     * Currently 400 pixels.
     */
    @Override
    public int getDefaultDialogWidth()
    {
        return 400;
    }

    /**
     * Key to use to keep track of this pane's width.
     */
    @Override
    public String getWidthUserPreferenceKey()
    {
        // Kept apart from the keys of other panes so that each kind of pane remembers its own
        // width.
        return "user.releasepane.width";
    }

    /**
     * Determine if a paste is possible. We just ask the elements of this pane
     * since they know what is to be done.
     */
    @Override
    public boolean pasteEnabled(Object flavor, String summary, Collection<?> pasteObjects)
    {
        // The decision rests entirely with the elements.
        return propertyElements.pasteEnabled(flavor, summary, pasteObjects);
    }

    /**
     * Paste the given objects by handing them to the elements of this pane.
     */
    @Override
    public void paste(Object pasteData, String summary, Collection<?> pasteObjects) throws CcmException
    {
        propertyElements.paste(pasteData, summary, pasteObjects);
    }
}
