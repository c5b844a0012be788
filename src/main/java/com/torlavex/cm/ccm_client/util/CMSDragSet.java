package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Collection;
import java.util.Collections;

@Version("%full_filespec: CMSDragSet.java,13:java:J#1 %")
public class CMSDragSet implements AbstractTreeTransferHandler.DragSet {

    /**
     * Null whenever the drag set holds nothing.
     */
    private CMSTransferable transferable;

    /**
     * Constructor.
     */
    public CMSDragSet() {
        clear();
    }

    /**
     * Get a handle to the transferable held in this drag set. This method takes no parameters. It changes the drag set
     * contents to be that of the current ccm selection set.
     * 
     * @return a handle to a <code>Transferable</code>
     */
    public Transferable getTransferableFromSelectionSet() {

        clear();

        // Each call replaces the previous contents with the current selection.
        Collection copyOfSelections = CcmClient.getCcmSelectionSet().getCopyOfSelections();
        if (!copyOfSelections.isEmpty()) {
            this.transferable = new CMSTransferable(copyOfSelections);
        } else {
            this.transferable = null;
        }

        return transferable;
    }

    /**
     * Clear this drag set of its contents
     */
    @Override
    public void clear() {
        this.transferable = null;
    }

    /**
     * Get a list of the source objects from the drag set.
     * 
     * @return A non-null List containing source objects which were dragged from this drag set.
     */
    public Collection<ClientObject> getSourceObjects() {
        // Returns an empty set instead of null when nothing is held, so callers can always
        // iterate.
        if (transferable != null && transferable.isDataFlavorSupported(CMSTransferable.OBJECT_FLAVOR)) {
            try {
                Collection transferData = (Collection) transferable.getTransferData(CMSTransferable.OBJECT_FLAVOR);
                return GenericsUtils.checkedCollectionCast(ClientObject.class, transferData);
            } catch (UnsupportedFlavorException e) {
                // The flavor was checked just above; with assertions off this falls through to the
                // empty set.
                assert false : ("This doesn't happen");
            }
        }
        return Collections.emptySet();
    }

    /**
     * Get the transferable for the drag set.
     * 
     * @return A handle to the transferable object associated with this drag set. Can be null.
     */
    @Override
    public Transferable getTransferable() {
        // May be null after clear() or an empty selection.
        return transferable;
    }
}
