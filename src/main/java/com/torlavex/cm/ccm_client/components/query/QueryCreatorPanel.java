/*
 * Builds a Swing panel where the user picks a query type from a combo box, edits its criteria in
 * an editor for that type, runs it, and sees the results in an object view for that type. The
 * constructor fills the chooser, lays out the fixed rows and then loads the first chooser entry
 * through setQuery. performQuery takes the edited query from getUpdatedQuery, sets it up with the
 * displayed columns and this panel as callback, disables the controls and starts it. queryCallback
 * or queryCancel, always moved onto the event dispatch thread, re-enable the controls and show the
 * results or a stopped message. Editors are created lazily and kept per type, while subclasses
 * supply the status line, error support, result views and button state.
 */
package com.torlavex.cm.ccm_client.components.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.IconListCellRenderer;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveCreator;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
Panel for creating and running queries.
*/
@Version( "%full_filespec: QueryCreatorPanel.java,35:java:J#1 %" )
public abstract class QueryCreatorPanel<T> extends JPanel implements ActionListener, QueryCallbackInterface,
                                                                     DocumentListener
{
    /**
     * Classpath resource used as the icon of the run-query button.
     */
    private static final String PERFORM_QUERY_ICON_PATH =
        "/com/torlavex/cm/resource/images/perform_query.gif";
    /**
     * Row 2 sits between the chooser row (1) and the results row (3), so an added or removed
     * editor never moves the other rows.
     */
    private static final int QUERY_EDITOR_GRIDBAG_ROW = 2; // Row that the query edit panel lives in
    private static final int CONTENT_MARGIN = 5;
    private static final int CONTENT_SPACING = 5;

    /**
     * Brought to the front when query results arrive in queryCallback.
     */
    private final InteractiveCreator parent;

    /**
     * Varies depending on query type
     */
    private JPanel clientObjectViewPanel;
    /**
     * Its items match queryChooserQueries index for index, because addToQueryChooser adds to both
     * or to neither.
     */
    private JComboBox queryChooser;
    private List<QueryHelper> queryChooserQueries;
    /**
     * The current query, which getUpdatedQuery replaces with the editor's freshly built copy.
     */
    private QueryHelper query;
    /**
     * The result view now shown in clientObjectViewPanel, swapped only by setTableManager.
     */
    private BasicObjectView<T> tableManager;
    /**
     * The editor now shown in row 2, or null when no editor is shown.
     */
    private InteractiveQueryEditor<?> queryEditor;
    private JButton doQueryButton;
    /**
     * True from a successful start in performQuery until queryCallback or queryCancel resets it,
     * and stopAnyPreviousQuery cancels only while it is set.
     */
    private boolean queryRunning;
    private String queryStartMessage;

    /**
     * Keep track of all the InteractiveQueryEditors created, so only one of each type is needed.
     */
    private final Map<QueryType, InteractiveQueryEditor<?>> queryEditors = Factories.hashMap();

    // Constructor
    public QueryCreatorPanel(InteractiveCreator parent)
    {
        // buildQueryChooser must run before buildContentPanel, which adds queryChooser to the
        // layout. The chooser must end up with at least one entry, or get(0) throws. Because
        // getQueryTypes, getStatusLine, getErrorSupport and getTableManager are all called from
        // here, subclass versions run before the subclass constructor body.
        super(new GridBagLayout());
        this.parent = parent;
        buildQueryChooser();
        buildContentPanel();
        // Default to the first entry.
        query = queryChooserQueries.get(0);
        setQuery(query);
    }

    /**
     * Target of every status message, including missing values, start, stop and result counts.
     */
    protected abstract StatusLine getStatusLine();

    protected abstract ErrorSupport getErrorSupport();

    /**
     * setTableManager compares the returned view with equals, so returning the same view for a
     * type keeps it in place and only clears it.
     */
    protected abstract BasicObjectView<T> getTableManager(QueryType queryType)
        throws CcmFileException;

    /**
     * Called after each change of query type and at query start, finish and cancel, so the toolbar
     * can follow queryRunning and the current query.
     */
    protected abstract void setToolbarButtons();

    /**
     * Both feed the document listener methods, which recompute the OK button on every text insert
     * or removal.
     */
    protected abstract boolean shouldOKButtonBeEnabled();

    protected abstract void setOkButtonEnabled(boolean b);

    /**
     * Row 1 holds the label, chooser and run button in columns 0 to 2, row 3 holds the result view
     * across the full width, and row 2 is left for setEditor. One constraints object is reused, so
     * any field that is not reset carries over.
     */
    private void buildContentPanel()
    {
        // Grid bag layout data
        GridBagLayout layout = (GridBagLayout)getLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        // Read once and shown by the status line at every query start.
        queryStartMessage = GuiTools.getNotification("QUERY_START");

        // Query options
        JLabel label = new JLabel(GuiTools.getLabel("QueryOptions"));
        add(label);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets.left = CONTENT_MARGIN;
        // Integer division gives 5 / 2 = 2 pixels.
        constraints.insets.right = CONTENT_SPACING / 2;
        constraints.insets.top = 0;
        constraints.insets.bottom = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(label, constraints);

        // The query type chooser
        add(queryChooser);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets.left = 0;
        constraints.insets.right = CONTENT_MARGIN;
        constraints.insets.top = CONTENT_MARGIN;
        constraints.insets.bottom = 0;
        constraints.anchor = GridBagConstraints.WEST;
        // fill is not reset here, so the chooser keeps NONE from the label's constraints.
        layout.setConstraints(queryChooser, constraints);

        // Run query button
        doQueryButton = new JButton();
        // The button calls actionPerformed, which runs performQuery.
        doQueryButton.setIcon(new ImageIcon(QueryCreatorPanel.class.getResource(
            PERFORM_QUERY_ICON_PATH)));
        doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
        doQueryButton.addActionListener(this);
        add(doQueryButton);

        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.insets.left = 0;
        constraints.insets.right = CONTENT_MARGIN;
        constraints.insets.top = CONTENT_MARGIN;
        constraints.insets.bottom = 0;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(doQueryButton, constraints);

        clientObjectViewPanel = new JPanel(new BorderLayout());
        add(clientObjectViewPanel);
        constraints.gridx = 0;
        constraints.gridy = 3;
        // Only the result view has nonzero weighty, so it takes all extra height. Its weightx of
        // 100 matches the editor row so both stretch across.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.weightx = 100;
        constraints.weighty = 100;
        constraints.insets.left = CONTENT_MARGIN;
        constraints.insets.right = CONTENT_MARGIN;
        constraints.insets.top = CONTENT_MARGIN;
        constraints.insets.bottom = 0;
        constraints.anchor = GridBagConstraints.NORTHEAST;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(clientObjectViewPanel, constraints);
    }

    /**
     * The old editor is always removed first so row 2 never holds two editors. The new one starts
     * in column 1, under the chooser rather than the label. A null argument leaves row 2 empty.
     */
    private void setEditor(InteractiveQueryEditor<?> queryEditor)
    {
        if (this.queryEditor != null)
        {
            remove(this.queryEditor);
            this.queryEditor = null;
        }

        this.queryEditor = queryEditor; // This may be null on purpose.

        if (queryEditor != null)
        {
            add(queryEditor);

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = QUERY_EDITOR_GRIDBAG_ROW;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.gridheight = 1;
            constraints.weightx = 100;
            constraints.weighty = 0;
            constraints.insets.left = 0;
            constraints.insets.right = CONTENT_MARGIN;
            constraints.insets.top = CONTENT_MARGIN; // Spacing
            constraints.insets.bottom = 0;
            constraints.anchor = GridBagConstraints.NORTHEAST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            ((GridBagLayout)getLayout()).setConstraints(queryEditor, constraints);
            // Moves keyboard focus to the newly shown editor.
            queryEditor.requestFocusInWindow();
        }

        // Needed because components are added or removed after the panel may already be visible.
        revalidate();
        repaint();
    }

    private void addToQueryChooser(QueryType queryType)
    {
        // A type whose list entry is null is skipped for both the combo and the list, keeping
        // their indexes aligned.
        Object listEntry = queryType.getListEntry();

        if (listEntry != null)
        {
            queryChooser.addItem(listEntry);

            QueryHelper queryHelper = new QueryHelper(queryType);
            queryChooserQueries.add(queryHelper);
        }
    }

    /**
     * The order sets the chooser order, and the first type becomes the default in the constructor.
     * Change request queries are offered only when the change server is enabled. Subclasses may
     * override this, and getInteractiveQueryEditor accepts more types than are listed here.
     */
    protected Collection<QueryType> getQueryTypes()
    {
        if (CcmClient.getContext().isChangeServerEnabled())
        {
            return Arrays.asList(new QueryType[] { QueryType.TASK_QUERY, QueryType.PROJECT_QUERY,
                                                  QueryType.OBJECT_QUERY, QueryType.BASELINE_QUERY,
                                                  QueryType.PROJECT_GROUPING_QUERY,
                                                  QueryType.CHANGE_REQUEST_QUERY, });
        }
        else
        {
            return Arrays.asList(new QueryType[] { QueryType.TASK_QUERY, QueryType.PROJECT_QUERY,
                                                  QueryType.OBJECT_QUERY, QueryType.BASELINE_QUERY,
                                                  QueryType.PROJECT_GROUPING_QUERY });
        }
    }

    /**
     * The action listener is registered only after the entries are added, so filling the combo
     * cannot reach actionPerformed before the content panel and table manager exist.
     */
    private void buildQueryChooser()
    {
        queryChooserQueries = new ArrayList<QueryHelper>();
        queryChooser = new JComboBox();
        ComboBoxes.setComboMaxRowCount(queryChooser, "%query");
        queryChooser.setEditable(false);

        IconListCellRenderer cellRenderer = new IconListCellRenderer();
        queryChooser.setRenderer(cellRenderer);

        for (QueryType queryType : getQueryTypes())
        {
            addToQueryChooser(queryType);
        }

        queryChooser.addActionListener(this);
    }

    /*
     * ActionListener method.
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();

        // Choosing an entry switches the editor and result view to its type. It runs the query at
        // once only when that entry carries a name, and the run button always runs the current
        // query.
        if (source.equals(queryChooser))
        {
            int chooserIndex = queryChooser.getSelectedIndex();
            // The selected combo index indexes the matching list, because both are filled
            // together.
            query = queryChooserQueries.get(chooserIndex);

            // Perform the query only if the query is one that has a name
            boolean hasName = query.getQueryName().length() > 0;

            setQueryEditorForType(query.getQueryType(), true);
            setToolbarButtons();

            if (hasName)
            {
                performQuery();
            }
        }
        else if (source.equals(doQueryButton))
        {
            performQuery();
        }
    }

    /*
     * Run the actual query.
     */
    private void performQuery()
    {
        // The stop command calls cancelExecute on whatever the query field holds when it is
        // clicked.
        tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"),
                                                          query.getReturnType()));
        tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
        tableManager.showStopCommand();
        tableManager.addStopCommandListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                query.cancelExecute();
            }
        });

        // Clearing comes before validation, so the status line is emptied first and a
        // missing-value message written by getUpdatedQuery stays visible.
        clearCurrentResults();

        // If getUpdatedQuery() returns null, a value is missing and the query cannot be run.
        if (getUpdatedQuery() == null)
        {
            // Silently return because the missing value has already been reported in the
            // status line
            return;
        }

        try
        {
            // Get the displayed attributes out of the column model and supply them to the
            // query helper.
            Collection<String> displayedAttributes = tableManager.getColumnModel()
                .getDisplayedAttributes();
            // Passing this registers queryCallback and queryCancel as the completion paths.
            query.setupExecute(displayedAttributes, this, getErrorSupport());
        }
        catch (CcmException e)
        {
            // A setup failure returns before queryRunning is set, so the controls stay enabled.
            getErrorSupport().reportError(e);
            return;
        }

        // These controls stay disabled until queryCallback or queryCancel re-enables them.
        queryRunning = true;
        doQueryButton.setEnabled(false); // Disable the "do query" button while the query is
        // running
        setToolbarButtons(); // Update the toolbar buttons while the query is running
        queryChooser.setEnabled(false); // Disable the query chooser while the query is running
        if (queryEditor != null)
        {
            queryEditor.setEnabled(false);
            // The busy indicator is turned on only when an editor is shown, but both callbacks
            // turn it off unconditionally.
            tableManager.getBusyIndicator().setBusy(true);
        }
        getStatusLine().setStatusLineText(queryStartMessage);
        // The query may finish on another thread, which the callbacks handle by reposting to the
        // event dispatch thread.
        query.startExecute();
    }

    private void clearCurrentResults()
    {
        tableManager.clear();
        getStatusLine().setStatusLineText("");
    }

    public QueryHelper getQuery()
    {
        return query;
    }

    /**
     * Without an editor it returns the current query unchanged. With one, it builds a new helper
     * from the editor and copies the name and the editable and shared flags from the current
     * query, then makes it current. A current query named "My Tasks" and shared gives a new helper
     * with the editor's criteria, still named "My Tasks" and shared. It returns null when the
     * editor reports a missing value.
     */
    public QueryHelper getUpdatedQuery()
    {
        if (queryEditor != null)
        {
            QueryHelper updatedQuery;

            try
            {
                updatedQuery = queryEditor.getQuery();
            }
            catch (MissingValueException mvEx)
            {
                String message = GuiTools.getNotification("QUERY_MISSING_VALUE");
                // The exception message fills the notification's placeholder so the user sees
                // which value is missing.
                getStatusLine().setStatusLineText(
                    MessageFormat.format(message, new Object[] { mvEx.getMessage() }));
                return null;
            }

            updatedQuery.setQueryName(query.getQueryName());
            updatedQuery.setIsEditable(query.isEditable());
            updatedQuery.setIsShared(query.isShared());
            query = updatedQuery;
        }

        return query;
    }

    /**
     * Cancels any running query, selects the matching chooser entry and loads newQuery into the
     * editor for its type. It returns false only when that editor rejects newQuery. newQuery
     * becomes the current query, so getUpdatedQuery copies its name and flags.
     */
    protected boolean setQuery(QueryHelper newQuery)
    {
        // There may be an existing query running.
        stopAnyPreviousQuery();

        /*
         * Set the combobox to the proper query. It may already be set if this method is called
         * because of a change in the combo box.
         */
        String queryName = newQuery.getQueryName();
        // A named query matches the first chooser entry with the same name, and an unnamed one
        // matches the first entry of the same type. With no match the chooser selection is left
        // unchanged.
        QueryType queryType = newQuery.getQueryType();

        for (int i = 0; i < queryChooserQueries.size(); i++)
        {
            QueryHelper queryHelper = queryChooserQueries.get(i);

            if ((queryName.length() > 0 && newQuery.hasSameName(queryHelper))
                || (queryName.length() == 0 && queryType == queryHelper.getQueryType()))
            {
                queryChooser.setSelectedIndex(i);
                break;
            }
        }
        // Assigned before setQueryEditorForType so its unknown-type error reports this query's
        // type.
        query = newQuery;

        setQueryEditorForType(queryType, true);
        setToolbarButtons();

        if (queryEditor != null)
        {
            // On rejection the query stays current but the status line explains it cannot be
            // displayed.
            if (!queryEditor.setQuery(newQuery))
            {
                String message = MessageFormat.format(
                    GuiTools.getNotification("QUERY_CANNOT_BE_DISPLAYED"),
                    new Object[] { newQuery.getQueryName() });
                getStatusLine().setStatusLineText(message);
                return false;
            }
            getStatusLine().setStatusLineText("");
        }

        return true;
    }

    /**
     * Only cancels, and queryRunning is reset later by the cancel or result callback, not here.
     */
    private void stopAnyPreviousQuery()
    {
        if (queryRunning)
        {
            query.cancelExecute();
        }
    }

    /**
     * Each call builds a new editor wired to this panel's error support. Any type not listed
     * throws IllegalArgumentException, which setQueryEditorForType catches.
     */
    private InteractiveQueryEditor<?> getInteractiveQueryEditor(final QueryType queryType)
    {
        InteractiveQueryEditor<?> queryEditor;

        switch (queryType)
        {
            case BASELINE_QUERY:
                queryEditor = new InteractiveBaselineQueryEditor(getErrorSupport());
                break;
            case CHANGE_REQUEST_QUERY:
                queryEditor = new InteractiveChangeRequestQueryEditor(getErrorSupport());
                break;
            case OBJECT_QUERY:
                queryEditor = new InteractiveObjectQueryEditor(getErrorSupport());
                break;
            case PROJECT_GROUPING_QUERY:
                queryEditor = new InteractiveProjectGroupingQueryEditor(getErrorSupport());
                break;
            case PROJECT_QUERY:
                queryEditor = new InteractiveProjectQueryEditor(getErrorSupport());
                break;
            case PROCESS_RULE_QUERY:
                queryEditor = new InteractiveProcessRuleQueryEditor(getErrorSupport());
                break;
            case TASK_QUERY:
                queryEditor = new InteractiveTaskQueryEditor(getErrorSupport());
                break;
            case RELEASE_QUERY:
                queryEditor = new InteractiveReleaseQueryEditor(getErrorSupport());
                break;
            case FOLDER_QUERY:
                queryEditor = new InteractiveFolderQueryEditor(getErrorSupport());
                break;
            case FOLDER_TEMPLATE_QUERY:
                queryEditor = new InteractiveFolderTemplateQueryEditor(getErrorSupport());
                break;
            case PROCESS_QUERY:
                queryEditor = new InteractiveProcessQueryEditor(getErrorSupport());
                break;
            case TRANSFER_SET_QUERY:
                queryEditor = new InteractiveTransferSetQueryEditor(getErrorSupport());
                break;
            case DATABASE_DEFINITION_QUERY:
                queryEditor = new InteractiveDatabaseDefinitionQueryEditor(getErrorSupport());
                break;
            default:
                throw new IllegalArgumentException("InteractiveQueryCreator called with illegal " +
                    "queryType (" + queryType + ")");
        }
        return queryEditor;
    }

    /**
     * Sets the table manager and if showEditor is true, also sets the query editor. If
     * showEditor is false, no editor is shown.
     * 
     * @param queryType the type of query whose table manager and editor are used
     * @param showEditor whether the query editor is shown
     */
    private void setQueryEditorForType(QueryType queryType, boolean showEditor)
    {
        // Editors are cached per type, so edited criteria survive switching away and back.
        InteractiveQueryEditor<?> queryEditor = queryEditors.get(queryType);

        // If we haven't created one of these InteractiveQueryEditors before, create it now.
        if (queryEditor == null)
        {
            try
            {
                queryEditor = getInteractiveQueryEditor(queryType);
            }
            catch (IllegalArgumentException e)
            {
                // The error message uses the query field, which both callers set to this type
                // beforehand.
                CcmError ccmErr = new CcmError(
                    CcmClientErrorDef.INTERNAL_ERROR,
                    new String[]
                    {
                        "Unknown query type:" + query.getQueryType() + " -- Internal error"
                    },
                     // This error should never be seen by end users, so it isn't translated.
                    new String[]
                    {
                        "Error: Query type is not a valid query type"
                    }, // This error should never be seen by end users, so it isn't translated
                    null);
                getErrorSupport().reportError(new CcmException(ccmErr));
            }
            // After a failed creation the stored value is null, so the next call for this type
            // tries creation again.
            queryEditors.put(queryType, queryEditor);
        }

        /*
         * The table manager is put into the table manager panel before the query editor is set.
         */
        try
        {
            // If getTableManager throws, both the view and the editor keep their previous state.
            setTableManager(getTableManager(queryType), true);
            setEditor(showEditor ? queryEditor : null);
        }
        catch (CcmFileException e)
        {
            getErrorSupport().reportError(e);
        }
    }

    /*
     * Insert into the table manager panel. The clientObjectView may be already inserted.
     */
    private void setTableManager(BasicObjectView<T> clientObjectView, boolean hideOldTable)
    {
        // Hidden during the swap so the empty intermediate state is not shown. Both cases end by
        // resetting to a flat view and clearing the status line. The only caller passes true for
        // hideOldTable.
        clientObjectViewPanel.setVisible(false);

        // The null test comes first, which handles the first call when no view is set yet.
        if (this.tableManager == null || !this.tableManager.equals(clientObjectView))
        {
            BasicObjectView<T> oldClientObjectView = this.tableManager;

            if (oldClientObjectView != null)
            {
                clientObjectViewPanel.remove(oldClientObjectView);
            }
            this.tableManager = clientObjectView;
            clientObjectViewPanel.add(clientObjectView, BorderLayout.CENTER);
            if (oldClientObjectView != null && hideOldTable)
            {
                // Removed after the new view is in place, and only for a view that has just been
                // swapped out.
                oldClientObjectView.removeTable();
            }
        }
        else
        {
            if (hideOldTable)
            {
                this.tableManager.clear();
            }
        }

        this.tableManager.useHierarchicalView(false);
        clientObjectViewPanel.setVisible(true);
        getStatusLine().setStatusLineText("");
    }

    // ========================================================
    // QueryCallBackInterface Methods
    @Override
    public void queryCallback()
    {
        // May be called from the query's thread. It reposts itself on the event dispatch thread
        // and returns, so the rest always runs there.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    queryCallback();
                }
            });
            return;
        }

        parent.bringToFront();

        // The results are assumed to hold T, with no check.
        Collection<T> queryResults = GenericsUtils.uncheckedCast(query.getResults());
        Object toDisplay = null;
        queryRunning = false;
        queryChooser.setEnabled(true);
        if (queryEditor != null)
        {
            queryEditor.setEnabled(true);
        }
        tableManager.getBusyIndicator().setBusy(false); // stop the spinning icon

        // With null results the status line keeps the start message.
        if (queryResults != null)
        {
            String msg = query.getResultStatus();
            getStatusLine().setStatusLineText(msg);
        }

        if (queryResults == null || queryResults.isEmpty())
        {
            tableManager.clear();
        }
        else
        {
            tableManager.displayObjects(queryResults);
        }

        // Done after the results are read, because query.getResults is no longer used past this
        // point.
        query.clearExecute();
        doQueryButton.setEnabled(true);
        setToolbarButtons();

        if (PerformanceMonitor.isEnabled())
        {
            // Stops the timer named "QUERY", which is started outside this code.
            PerformanceMonitor.stopTimer("QUERY");
        }
    }

    @Override
    public void queryCancel()
    {
        // Same thread rule as queryCallback. The table is left as it is and only the controls and
        // status are reset.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    queryCancel();
                }
            });
            return;
        }

        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.cancelTimer("QUERY");
        }

        String message = GuiTools.getNotification("QUERY_STOPPED");
        getStatusLine().setStatusLineText(message);
        queryRunning = false;
        doQueryButton.setEnabled(true);
        queryChooser.setEnabled(true);
        if (queryEditor != null)
        {
            queryEditor.setEnabled(true);
        }
        tableManager.getBusyIndicator().setBusy(false); // stop the spinning icon
        query.clearExecute();
        setToolbarButtons();
    }

    // Enable the OK button only when it should be enabled
    @Override
    public void insertUpdate(DocumentEvent de)
    {
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }

    @Override
    public void removeUpdate(DocumentEvent de)
    {
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }

    /**
     * Fires only for attribute changes, not text changes, so the OK state is left unchanged.
     */
    @Override
    public void changedUpdate(DocumentEvent de)
    {
    }

    /**
     * Clears only the view now shown, and does nothing if no view was ever set.
     */
    public void cleanupObjectListeners()
    {
        if (tableManager != null)
        {
            tableManager.clear();
        }
    }

    /**
     * May return null when no editor is shown.
     */
    public InteractiveQueryEditor<?> getCurrentQueryEditor()
    {
        return queryEditor;
    }
}
