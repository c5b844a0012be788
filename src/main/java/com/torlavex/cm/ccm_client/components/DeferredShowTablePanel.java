package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;

import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * Superclass for panels whose table objects are only fetched when the user
 * activates the panel.
 */

@Version("%full_filespec: DeferredShowTablePanel.java,21:java:J#1 %")
public abstract class DeferredShowTablePanel<T> extends ClientObjectViewPanel<T> {
    /**
     * True once the deferred fetch has started. cleanup resets it so the next show fetches again.
     */
    private boolean operationPerformed;

    /**
     * Constructs a <code>DeferredShowTablePanel</code>.
     *
     * @param ccmObject
     *            The default <code>ClientObject</code> to be shown in this
     *            panel.
     * @param assocLabel
     *            The panel's label
     * @param context
     *            The <code>Context</code> object that contains references to
     *            the object pane and the selection pane id.
     */
    public DeferredShowTablePanel(ClientObject ccmObject, String assocLabel, Context context) {
        super(ccmObject, assocLabel, context);
    }

    /**
     * Constructs a <code>DeferredShowTablePanel</code>.
     *
     * @param ccmObject
     *            The default <code>ClientObject</code> to be shown in this
     *            panel.
     * @param assocLabel
     *            The panel's label
     * @param description
     * 	          A description of the association
     * @param hint
     *            The mouseover tooltip of the panel's label
     * @param context
     *            The <code>Context</code> object that contains references to
     *            the object pane and the selection pane id.
     */
    public DeferredShowTablePanel(ClientObject ccmObject, String assocLabel,
                                  String description, String hint, Context context) {
        super(ccmObject, assocLabel, description, hint, context);
    }

    public boolean hasMissingMandatoryRelatedObjects() {
        if (isMandatory()) {
            // Only mandatory panels are checked. Null tableObjects, meaning the data was never
            // fetched, does not count as missing; only an empty fetched list does.
            return tableObjects != null && tableObjects.isEmpty();
        }
        return false;
    }

    /**
     * @see ClientObjectViewPanel#cleanup()
     */
    @Override
    public void cleanup() {
        GuiTools.assertEventDispatchThread();
        operationPerformed = false;
        getClientObjectView().cleanup();
        // Replaces the owner with an inert placeholder, so the context no longer refers to the
        // real pane after cleanup.
        super.getContext().setOwner(new NullCcmPane());

        super.cleanup();
    }

    /**
     * During the first setVisible(true), the objects will be fetched. On
     * subsequent calls to this method they are not fetched again.
     */
    @Override
    public void setVisible(boolean visible) {
        GuiTools.assertEventDispatchThread();
        super.setVisible(visible);
        // Fetches only on the first show after construction or cleanup.
        if (visible && !operationPerformed) {
            // getAncestorOfClass returns null when the owner is not inside a Frame. In that case
            // no "selectionFrame" is set.
            Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, getContext().owner);
            if (frame != null) {
                getClientObjectView().setContext(
                        "selectionFrame", frame);
            }
            final StatusLine statusLine = getContext().owner.getStatusLine();
            // Remembers the current status text so it can be restored after the fetch. It is empty
            // when there is no status line.
            final String oldStatusMessage = statusLine == null ? "" : statusLine.getStatusLineText();
            if (statusLine != null) {
                statusLine.showMessage(getDeferredOperationMessage());
            }
            // Set before the worker starts, so another setVisible(true) during the fetch does not
            // start a second one.
            operationPerformed = true;
            new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
                @Override
                public Void doInBackground() throws CcmException {

                    if (associationManager == null) {
                        fetchData();
                    }
                    return null;
                }

                @Override
                protected void updateInterface() {
                    // Restores the status line text saved before the fetch, then shows the fetched
                    // objects.
                    if (statusLine != null) {
                        statusLine.setStatusLineText(oldStatusMessage);
                    }
                    getClientObjectView().displayObjects(tableObjects);
                }
            }.execute();
        }
    }

    protected boolean isOperationPerformed() {
        return operationPerformed;
    }

    /**
     * Placeholder owner used after cleanup. setFocus does nothing.
     */
    private static class NullCcmPane extends CcmPane {
        private static final long serialVersionUID = 1L;

        NullCcmPane() {
            super("NullCcmPane");
        }

        @Override
        public void setFocus() {
        }
    }

    /**
     * A context object that is passed to other objects to provide them with a
     * reference to the tab owning the panel.
     */
    public static class Context {
        /**
         * owner can be replaced through setOwner, while selectionPaneId is fixed at construction.
         */
        public CcmPane owner;
        public final int selectionPaneId;
        /**
         * Constructs the object with the given objects.
         *
         * @param owner
         *            The object pane.
         * @param selectionPaneId
         *            The id of the selection pane.
         */
        public Context(CcmPane owner, int selectionPaneId) {
            this.owner = owner;
            this.selectionPaneId = selectionPaneId;
        }
        public void setOwner(CcmPane owner) {
            this.owner = owner;
        }
    }
}
