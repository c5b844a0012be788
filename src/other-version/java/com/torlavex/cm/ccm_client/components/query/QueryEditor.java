package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.util.Cleanable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * This class provides a GUI to assist a user in building a query for one of the
 * database classes.
 *
 * <p>
 * The class provides the visual aspects of query editing that are much the same
 * for all classes. Most of the work is delegated to
 * <code>QueryEditorPanel</code>.
 */
@Version("%full_filespec: QueryEditor.java,11:java:J#2 %")
public class QueryEditor<T extends ControlledObject> extends JPanel implements Scrollable, Cleanable {
    /**
     * A <i>property</i> change with this name indicates that the editor
     * structure has been modified in some way by the user. This event will not
     * fire when the query is changed programmatically, only when the user
     * modifies the GUI portion of the editor.
     */
    public static final String EDITOR_CHANGED_PROPERTY = "QueryEditor.editorChanged";

    /**
     * A <i>property</i> change with this name indicates that the user has made
     * a change which has caused the query to become invalid and
     * out-of-sync with the visible editor. Once this event is fired, the old
     * query is no longer valid.
     */
    public static final String QUERY_INVALID_PROPERTY = "QueryEditor.queryInvalid";

    /**
     * This extension of the <code>Serializable</code> interface provides all of
     * the information that <code>QueryEditor</code> needs to build its
     * contents.
     *
     * <p>
     * Most of the query editing is handled by the generic
     * <code>QueryEditorPanel</code>, but this interface supplies the
     * information that is unique to each kind of query.
     */
    public interface EditorInformation extends Serializable {
        /**
         * The query being edited must be managed by a <code>ValueModel</code>.
         */
        public ValueModel getQueryValueModel();

        public ErrorSupport getErrorSupport();

        /**
         * This method should create a number of attribute entries which
         * represent attributes that might be edited by a user.
         */
        public List<AttributeEntry> createAttributeEntries();

        /**
         * Create an attribute value editor for the given attribute name.
         */
        public AttributeValueEditor createAttributeValueEditor(String attrName);

        /**
         * Copies the given query. The run time type of the copy must be
         * correct, so the implementation lies with the class which is using
         * this editor.
         *
         * @return A copy of the query given.
         */
        Query<?, ?> copyQueryValue(Query<?, ?> source) throws CcmException;
    }


    // -------------------------------------------------------------------------
    // Fields

    private final EditorInformation editorInfo;

    private final ChangeHandler changeHandler = new ChangeHandler();

    private final QueryEditorPanel editorPanel;

    /** This field indicates whether the query is valid or not. */
    private boolean queryIsInvalid;
    private boolean cleanupDone;


    // -------------------------------------------------------------------------
    // Constructor

    public QueryEditor(final EditorInformation editorInfo) {
        // The query panel fills the center, and the glue below it takes up any extra height when
        // the viewport is taller than the panel.
        super(new BorderLayout());

        this.editorInfo = editorInfo;

        this.editorPanel = new QueryEditorPanel(editorInfo);
        add(this.editorPanel, BorderLayout.CENTER);
        add(Box.createGlue(), BorderLayout.SOUTH);

        // The initial load is asynchronous, so the panel is filled only after the worker's copy
        // completes. By then, both listeners below are registered.
        getQueryFromModel();

        // Register a change handler to respond to changes to the query value
        // model and changes to the query editor panel.
        editorInfo.getQueryValueModel().addValueDataListener(this.changeHandler);
        // Panel events carry user edits to the model, and model events reload the panel. Each path
        // detaches the opposite listener while it writes, so the two never feed back into each
        // other.
        this.editorPanel.addPropertyChangeListener(this.changeHandler);
    }

    /**
     * Do not use. Set the enabled value directly.
     */
    @Deprecated
    public QueryEditor(final EditorInformation information, final boolean enabled) {
        this(information);
        setEnabled(enabled);
    }


    @Override
    public void cleanup() {
        // Both listeners come off before the panel is cleaned up. That way neither a late model
        // change nor a panel event can start a new worker.
        this.editorInfo.getQueryValueModel().removeValueDataListener(this.changeHandler);
        this.editorPanel.removePropertyChangeListener(this.changeHandler);
        this.editorPanel.cleanup();
        // This must run on the event dispatch thread because setCleanupDone asserts it.
        setCleanupDone();
    }

    /**
     * The flag is synchronized because a worker's updateInterface reads it after cleanup may
     * already have run.
     */
    private synchronized void setCleanupDone() {
        GuiTools.assertEventDispatchThread();
        this.cleanupDone = true;
    }

    private synchronized boolean isCleanupDone() {
        return this.cleanupDone;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // JPanel.setEnabled does not reach child components, so the panel is enabled or disabled
        // explicitly as well.
        this.editorPanel.setEnabled(enabled);
        super.setEnabled(enabled);
    }


    @Override
    public Dimension getPreferredScrollableViewportSize() {
        // The panel's preferred viewport size grows by this editor's insets. For example, a
        // 300x200 panel with 5-pixel insets on every side gives 310x210.
        final Dimension dim = this.editorPanel.getPreferredScrollableViewportSize();
        final Insets insets = getInsets();
        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;
        return dim;
    }

    @Override
    public int getScrollableBlockIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
        return this.editorPanel.getScrollableBlockIncrement(visibleRect, orientation, direction);
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return this.editorPanel.getScrollableTracksViewportHeight();
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return this.editorPanel.getScrollableTracksViewportWidth();
    }

    @Override
    public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
        return this.editorPanel.getScrollableUnitIncrement(visibleRect, orientation, direction);
    }


    // -------------------------------------------------------------------------
    // Methods

    private void getQueryFromModel() {
        final Object value = this.editorInfo.getQueryValueModel().getValue();
        // Null or any non-Query value is ignored, and the panel keeps its current contents.
        if (value instanceof Query) {
            class Worker extends CcmSwingWorker<Query<?, ?>> {
                public Worker() {
                    super(new DisabledBusyIndicator(QueryEditor.this), QueryEditor.this.editorInfo.getErrorSupport());
                }


                @Override
                protected Query<?, ?> doInBackground() throws CcmException {
                    // The panel edits a copy. Its later changes therefore never alter the model's
                    // query object until handleQueryChanged stores a value back.
                    return QueryEditor.this.editorInfo.copyQueryValue((Query<?, ?>) value);
                }

                @Override
                protected void updateInterface(final Query<?, ?> query) {
                    // The panel listener is removed while the copy is loaded, so setQuery cannot
                    // look like a user edit and write back to the model. The finally block
                    // restores the listener even if setQuery throws.
                    QueryEditor.this.editorPanel.removePropertyChangeListener(QueryEditor.this.changeHandler);
                    try {
                        QueryEditor.this.editorPanel.setQuery(query);
                        revalidate();
                    } finally {
                        QueryEditor.this.editorPanel.addPropertyChangeListener(QueryEditor.this.changeHandler);
                    }
                }
            }

            new Worker().execute();
        }
    }


    /**
     * This applies the user's edits. The model's query is copied in the background, the panel
     * writes its state into the copy, and the copy becomes the new model value.
     */
    private void handleQueryChanged() {
        final Object value = this.editorInfo.getQueryValueModel().getValue();
        if (value instanceof Query) {
            class Worker extends CcmSwingWorker<Query<?, ?>> {
                public Worker() {
                    super(BusyIndicatorFactory.get(), QueryEditor.this.editorInfo.getErrorSupport());
                }


                @Override
                protected Query<?, ?> doInBackground() throws CcmException {
                    return QueryEditor.this.editorInfo.copyQueryValue((Query<?, ?>) value);
                }

                @Override
                protected void updateInterface(final Query<?, ?> query) {
                    // After cleanup the listeners are already gone. Running on would re-add
                    // changeHandler to the model in the finally block below.
                    if (isCleanupDone()) {
                        return;
                    }

                    final ValueModel queryValueModel = QueryEditor.this.editorInfo.getQueryValueModel();
                    // The model listener is off during setValue, so storing the result does not
                    // reload the panel from the query it just produced.
                    queryValueModel.removeValueDataListener(QueryEditor.this.changeHandler);
                    boolean queryIsInvalid;
                    try {
                        // An earlier missing-value message is cleared first, so a message stays
                        // only if this attempt fails.
                        showMessage(null);
                        QueryEditor.this.editorPanel.getQuery(query);
                        queryValueModel.setValue(query);
                        queryIsInvalid = false;
                    } catch (final MissingValueException e) {
                        queryIsInvalid = true;
                        // A null partial query makes the default handler show a status message.
                        // Subclasses may override the handler to store a partial query instead.
                        handleMissingValueException(e, null, QueryEditor.this.editorPanel.getEditorSelectionList());
                    } finally {
                        queryValueModel.addValueDataListener(QueryEditor.this.changeHandler);
                    }
                    final boolean oldInvalid = QueryEditor.this.queryIsInvalid;
                    QueryEditor.this.queryIsInvalid = queryIsInvalid;
                    // Component.firePropertyChange skips equal boolean values, so this fires only
                    // when validity actually flips.
                    firePropertyChange(QUERY_INVALID_PROPERTY, oldInvalid, QueryEditor.this.queryIsInvalid);
                }
            }

            new Worker().execute();
        }
    }


    @SuppressWarnings("unused")
    protected void handleMissingValueException(final MissingValueException e, final Query<?, ?> partialQuery, final List<Integer> list) {
        // Setting a partial query notifies changeHandler if it is registered, and that reloads the
        // panel from the model.
        if (partialQuery != null) {
            this.editorInfo.getQueryValueModel().setValue(partialQuery);
        } else {
            showMessage(MessageFormat.format(GuiTools.getNotification("QUERY_MISSING_VALUE"), e.getMessage()));
        }
    }


    protected void showMessage(final String message) {
        // Messages appear only when the top-level ancestor is a CcmFrame. In a dialog, or before
        // the editor is shown, they are dropped.
        final Container root = getTopLevelAncestor();
        if (root instanceof CcmFrame) {
            final CcmFrame frame = (CcmFrame) root;
            StatusLine line;
            if (frame.getContentPane() instanceof CcmPane) {
                line = ((CcmPane) frame.getContentPane()).getStatusLine();
            } else {
                line = CcmClient.getPaneManager().getStatusLine();
            }
            // Null or blank text clears the status line instead of showing an empty message.
            if (StringUtils.isNullOrBlank(message)) {
                line.statusLineClear();
            } else {
                line.showMessage(message);
            }
        }
    }


    // =============================================================================
    // Private Nested Classes
    // =============================================================================

    /**
     * The <code>ChangeHandler</code> class responds to changes both in the
     * query editor panel and in the query value model.
     */
    private class ChangeHandler implements PropertyChangeListener, ValueDataListener {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if ("QueryEditorPanel.editorChanged".equals(evt.getPropertyName())) {
                // A structural change alters the preferred size, so the size is reset before
                // relayout.
                setSize(getPreferredSize());
                revalidate();
                // Old and new values always differ, so every structural edit reaches listeners.
                firePropertyChange(EDITOR_CHANGED_PROPERTY, false, true);
            } else if ("QueryEditorPanel.queryChanged".equals(evt.getPropertyName())) {
                handleQueryChanged();
            }
        }

        @Override
        public void valueChanged(final ValueDataEvent event) {
            // Any model change reloads the panel, even a change this editor did not cause.
            getQueryFromModel();
        }

    }

}
