/*
 * Abstract Swing panel that lets the user pick a query type from a combo box, fill in its criteria
 * in a per-type editor, run it asynchronously and show the results in a per-type object view. The
 * constructor builds the chooser, then lays out the rows, then selects the first chooser entry.
 * Choosing a type or calling setQuery swaps in a cached editor and a table manager from the
 * subclass. performQuery disables the controls and starts execution; queryCallback or queryCancel
 * re-enable them, running themselves again on the event thread if needed. Subclasses supply the
 * status line, error support, result views and toolbar and OK-button state.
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
 * Panel shared by all interactive query creators.
 */
@Version("%full_filespec: QueryCreatorPanel.java,38:java:J#1 %")
public abstract class QueryCreatorPanel<T> extends JPanel implements ActionListener,
		QueryCallbackInterface, DocumentListener {

	private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
	/**
	 * The editor sits in row 2, between the chooser row 1 and the results row 3 set up in
	 * buildContentPanel.
	 */
	private static final int QUERY_EDITOR_GRIDBAG_ROW = 2;
	private static final int CONTENT_MARGIN = 5;
	private static final int CONTENT_SPACING = 5;
	
	/**
	 * Brought to front whenever query results arrive.
	 */
	private final InteractiveCreator parent;
	
	/** The panel containing the table or tree that contains the client object views */
	private JPanel clientObjectViewPanel;
	/**
	 * The combo items and queryChooserQueries are parallel lists: combo index i selects the helper
	 * at index i, and addToQueryChooser adds to both together.
	 */
	private JComboBox queryChooser;
	private List<QueryHelper> queryChooserQueries;
	/**
	 * Current query; getUpdatedQuery replaces it with the editor's version before each run, and
	 * setQuery replaces it outright.
	 */
	private QueryHelper query;
	
	/** The current object view with the query results */
    private BasicObjectView<T> tableManager;
    
    /** The current query editor ( @see InteractiveQueryEditor) */
    private InteractiveQueryEditor<?> queryEditor;
	private JButton doQueryButton;
	/**
	 * True from the start of execution in performQuery until queryCallback or queryCancel;
	 * setQuery checks it to cancel a running query first.
	 */
	private boolean queryRunning;
	private String queryStartMessage;
   
    /** Query editors indexed by QueryType  */
	private final Map<QueryType, InteractiveQueryEditor<?>> queryEditors = Factories.hashMap();
    
    
    /************************************************************************
	 *   Query panel constructor
	 ************************************************************************/

	public QueryCreatorPanel(InteractiveCreator parent) {
		// buildContentPanel and setEditor cast the layout back to GridBagLayout, which relies on
		// this constructor argument.
		super(new GridBagLayout());
		this.parent = parent;
		// The chooser must exist before buildContentPanel, which labels and adds it.
		buildQueryChooser();
		buildContentPanel();
		// Throws IndexOutOfBoundsException if getQueryTypes yields no type with a list entry.
		query = queryChooserQueries.get(0);
		setQuery(query);
	}
	
	protected abstract StatusLine getStatusLine();

	protected abstract ErrorSupport getErrorSupport();
	
	protected abstract BasicObjectView<T> getTableManager(QueryType type) throws CcmFileException;
	
	protected abstract void setToolbarButtons();
	
	protected abstract boolean shouldOKButtonBeEnabled();
	
	protected abstract void setOkButtonEnabled(boolean enable);
	
	
	/**
	 * Row 1 holds the label, chooser and run button, and row 3 holds the result panel, which takes
	 * all extra space; row 2 is filled later by setEditor.
	 */
	private void buildContentPanel() {
		GridBagLayout gridbag = (GridBagLayout) getLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		queryStartMessage = GuiTools.getNotification("QUERY_START");
	
		JLabel queryOptionsLabel = new JLabel(GuiTools.getLabel("QueryOptions"));
		// The mnemonic resource is cast to Character, so a resource of another type throws
		// ClassCastException here.
		queryOptionsLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("QueryOptionsMnemonic")).charValue());
		queryOptionsLabel.setLabelFor(queryChooser);
		add(queryOptionsLabel);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// One constraints object is reused, and each field not reset carries over, for example
		// fill stays NONE for the chooser.
		constraints.insets.left = CONTENT_MARGIN;
		constraints.insets.right = CONTENT_MARGIN/2;
		constraints.insets.top = 0;
		constraints.insets.bottom = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(queryOptionsLabel, constraints);
		
		add(queryChooser);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.left = 0;
		constraints.insets.right = CONTENT_MARGIN;
		constraints.insets.top = CONTENT_SPACING;
		constraints.insets.bottom = 0;
		constraints.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(queryChooser, constraints);
		
		doQueryButton = new JButton();
		doQueryButton.setIcon(new ImageIcon(QueryCreatorPanel.class.getResource(PERFORM_QUERY_ICON_PATH)));
		doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
		doQueryButton.addActionListener(this);
		add(doQueryButton);
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets.left = 0;
		constraints.insets.right = CONTENT_MARGIN;
		constraints.insets.top = CONTENT_SPACING;
		constraints.insets.bottom = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(doQueryButton, constraints);
		
		clientObjectViewPanel = new JPanel(new BorderLayout());
		add(clientObjectViewPanel);
		constraints.gridx = 0;
		constraints.gridy = 3;
		// REMAINDER spans every column, and the weights of 100 give this panel all extra width and
		// height.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.gridheight = 1;
		constraints.weightx = 100.0;
		constraints.weighty = 100.0;
		constraints.insets.left = CONTENT_MARGIN;
		constraints.insets.right = CONTENT_MARGIN;
		constraints.insets.top = CONTENT_SPACING;
		constraints.insets.bottom = 0;
		constraints.anchor = GridBagConstraints.NORTHEAST;
		constraints.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(clientObjectViewPanel, constraints);
		
	}

	private void setEditor(InteractiveQueryEditor<?> newEditor) {
		// The old editor is removed before the new one is added, so only one component ever
		// occupies row 2.
		if (queryEditor != null) {
			remove(queryEditor);
			queryEditor = null;
		}
		queryEditor = newEditor;
		if (newEditor != null) {
			add(queryEditor);
			GridBagConstraints constraints = new GridBagConstraints();
			// Column 1 aligns the editor under the chooser, leaving the label column empty.
			constraints.gridx = 1;
			constraints.gridy = QUERY_EDITOR_GRIDBAG_ROW;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.gridheight = 1;
			constraints.weightx = 100.0;
			constraints.weighty = 0.0;
			constraints.insets.left = 0;
			constraints.insets.right = CONTENT_MARGIN;
			constraints.insets.top = CONTENT_SPACING;
			constraints.insets.bottom = 0;
			constraints.anchor = GridBagConstraints.NORTHEAST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagLayout gridbagLayout = (GridBagLayout)getLayout();
			gridbagLayout.setConstraints(queryEditor, constraints);
			queryEditor.requestFocusInWindow();
		}
		// Revalidate and repaint are needed because components are swapped after the panel is
		// shown.
		revalidate();
		repaint();
	}

	private void addToQueryChooser(QueryType qt) {
		Object listEntry = qt.getListEntry();
		// Types without a list entry are skipped in both lists, keeping the indexes aligned.
		if (listEntry != null) {
			queryChooser.addItem(listEntry);
			QueryHelper queryHelper = new QueryHelper(qt);
			queryChooserQueries.add(queryHelper);
		}		
	}
	
	/**
	 * Called from the constructor, so an override runs before subclass fields are initialised;
	 * with a change server enabled six types are offered instead of five.
	 */
	protected Collection<QueryType> getQueryTypes() {
		if (CcmClient.getContext().isChangeServerEnabled()) {
			return Arrays.asList(QueryType.TASK_QUERY, QueryType.PROJECT_QUERY,
					QueryType.OBJECT_QUERY, QueryType.BASELINE_QUERY, QueryType.PROJECT_GROUPING_QUERY,
					QueryType.CHANGE_REQUEST_QUERY);
		} else {
			return Arrays.asList(QueryType.TASK_QUERY, QueryType.PROJECT_QUERY,
					QueryType.OBJECT_QUERY, QueryType.BASELINE_QUERY, QueryType.PROJECT_GROUPING_QUERY);
		}
	}

	private void buildQueryChooser() {
		queryChooserQueries = new ArrayList<QueryHelper>();
		queryChooser = new JComboBox<Object>();
		ComboBoxes.setComboMaxRowCount(queryChooser, "%query");
		queryChooser.setEditable(false);
		queryChooser.setRenderer(new IconListCellRenderer());
		
		Collection<QueryType> queryTypes = getQueryTypes();
		for (QueryType qt : queryTypes) {
			addToQueryChooser(qt);
		}
		// The listener is registered after the items are added, so filling the combo fires no
		// actionPerformed.
		queryChooser.addActionListener(this);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Changing the selection swaps the editor and view, and the query runs at once only when
		// the chosen helper has a non-empty name; otherwise the user must press the run button.
		if (source.equals(queryChooser)) { // query chooser event
			int idx = queryChooser.getSelectedIndex();
			query = queryChooserQueries.get(idx);
			boolean hasName = (query.getQueryName().length() > 0);
			setQueryEditorForType(query.getQueryType(), true);
			setToolbarButtons();

			if (hasName) {
				performQuery();
			}
		} else if (source.equals(doQueryButton)) {
			performQuery();
		}
	}
	
	private void performQuery() {
		tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), query.getReturnType()));
		
		tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
		tableManager.showStopCommand();
		// The stop command cancels whichever query is current when it is pressed.
		tableManager.addStopCommandListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				query.cancelExecute();
			}
		});

		// Results are cleared before validation, so a missing value leaves an empty table plus the
		// status message set by getUpdatedQuery.
		clearCurrentResults();
		if (getUpdatedQuery() == null)
			return;
		try {
			// The view's displayed columns go to setupExecute together with this panel as the
			// callback target.
			Collection<String> displayedAttributes = (Collection<String>) tableManager
					.getColumnModel().getDisplayedAttributes();
			query.setupExecute(displayedAttributes, this, getErrorSupport());
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
			return;
		}

		// The controls stay disabled until queryCallback or queryCancel re-enables them.
		queryRunning = true;
		doQueryButton.setEnabled(false);
		setToolbarButtons();
		queryChooser.setEnabled(false);
		if (queryEditor != null) {
			queryEditor.setEnabled(false);
			tableManager.getBusyIndicator().setBusy(true);
		}
		getStatusLine().setStatusLineText(queryStartMessage);
		// Execution starts only after the panel is in its busy state; the results come back
		// through queryCallback.
		query.startExecute();
	}

	private void clearCurrentResults() {
		tableManager.clear();
		getStatusLine().setStatusLineText("");
	}

	public QueryHelper getQuery() {
		return query;
	}

	/**
	 * The editor builds a fresh helper from its fields, which inherits the name, editable and
	 * shared flags of the current query before replacing it; null means a required value is
	 * missing.
	 */
	public QueryHelper getUpdatedQuery() {
		if (queryEditor != null) {
			QueryHelper q;
			try {
				q = queryEditor.getQuery();
			} catch (MissingValueException e) {
				String format = GuiTools.getNotification("QUERY_MISSING_VALUE");
				getStatusLine().setStatusLineText(MessageFormat.format(format, e.getMessage()));
				return null;
			}
			q.setQueryName(query.getQueryName());
			q.setIsEditable(query.isEditable());
			q.setIsShared(query.isShared());
			query = q;
		}
		return query;
	}
	
	/**
	 * Sets the current query.
	 * If a matching query is already in the query combobox, that entry is selected.
	 * @param queryHelper - a queryhelper.
	 * @return true if the query could be set.
	 */
	protected boolean setQuery(QueryHelper queryHelper) {
		// A running query is cancelled first, because query is about to be replaced.
		stopAnyPreviousQuery();
		String queryName = queryHelper.getQueryName();
		QueryType type = queryHelper.getQueryType();
		for (int i = 0; i < queryChooserQueries.size(); ++i) {
			QueryHelper temp = queryChooserQueries.get(i);
			// A named query selects the entry with the same name, and an unnamed one selects the
			// first entry of its type; for example an unnamed TASK_QUERY helper selects the task
			// entry.
			if ((queryName.length() > 1 && queryHelper.hasSameName(temp))
					||
					(queryName.length() == 0 && type == temp.getQueryType())
				)
			{
				// Setting the index fires the chooser's action event, so actionPerformed runs with
				// the list's entry; the assignment below then makes the caller's helper current.
				queryChooser.setSelectedIndex(i);
				break;
			}
		}
		query = queryHelper;

		setQueryEditorForType(type, true);
		setToolbarButtons();
		if (queryEditor != null) {
			// If the editor cannot show the helper's criteria, a status message names the query
			// and false is returned, but query has already been replaced.
			if (!queryEditor.setQuery(queryHelper)) {
				String cannotBeShownFormat = GuiTools.getNotification("QUERY_CANNOT_BE_DISPLAYED");
				String cannotBeShownError = MessageFormat.format(cannotBeShownFormat, queryHelper.getQueryName());
				getStatusLine().setStatusLineText(cannotBeShownError);				
				return false; // failure
			}
			else {
				getStatusLine().setStatusLineText("");
			}
		}
		return true; // success
	}

	private void stopAnyPreviousQuery() {
		if (queryRunning)
			query.cancelExecute();
	}

	/** 
	 * Returns a interactive query editor for the specified query type 
	 */
	private InteractiveQueryEditor<?> getInteractiveQueryEditor(QueryType qt) {
		// Each call builds a new editor, and a type without a case throws
		// IllegalArgumentException, which setQueryEditorForType turns into an error report.
		InteractiveQueryEditor<?> qeditor = null;

		switch (qt) {
		case TASK_QUERY:
			qeditor =  new InteractiveTaskQueryEditor(getErrorSupport());
			break;

		case PROJECT_QUERY:
			qeditor =  new InteractiveProjectQueryEditor(getErrorSupport());
			break;
		
		case CHANGE_REQUEST_QUERY:
			qeditor =  new InteractiveChangeRequestQueryEditor(getErrorSupport());
			break;

		case OBJECT_QUERY:
			qeditor =  new InteractiveObjectQueryEditor(getErrorSupport());
			break;

		case BASELINE_QUERY:
			qeditor =  new InteractiveBaselineQueryEditor(getErrorSupport());			
			break;

		case PROJECT_GROUPING_QUERY:
			qeditor =  new InteractiveProjectGroupingQueryEditor(getErrorSupport());			
			break;
		case PROCESS_RULE_QUERY:
			qeditor = new InteractiveProcessRuleQueryEditor(getErrorSupport());
			break;
		case RELEASE_QUERY:
			qeditor = new InteractiveReleaseQueryEditor(getErrorSupport());
			break;
		case FOLDER_QUERY:
			qeditor = new InteractiveFolderQueryEditor(getErrorSupport());
			break;
		case FOLDER_TEMPLATE_QUERY:
			qeditor = new InteractiveFolderTemplateQueryEditor(getErrorSupport());
			break;
		case PROCESS_QUERY:
			qeditor = new InteractiveProcessQueryEditor(getErrorSupport());
			break;
		case TRANSFER_SET_QUERY:
			qeditor = new InteractiveTransferSetQueryEditor(getErrorSupport());
			break;
		default:
			throw new IllegalArgumentException("InteractiveQueryCreator called with illegal queryType ("+qt+")");
		}
		return qeditor;
	}
	
	
	/**
	 * If queryEditor is true we set the editor else only the {@link BasicObjectView} is set.
	 * @param queryType Which type of query (task, project etc).
	 * @param queryEditor True if the editor should be set as well.
	 */
	private void setQueryEditorForType(QueryType queryType, boolean queryEditor) {
		// A type whose editor could not be built is cached as null, so its error is reported once
		// and that type then shows no editor.
		InteractiveQueryEditor<?> qEditor = queryEditors.get(queryType);
		if (qEditor == null) {
			try {
				qEditor = getInteractiveQueryEditor(queryType);
			}
			catch (IllegalArgumentException e) {
				String[] msgStrings = {"Unknown query type:" + queryType + 
						" -- Internal error"
				};
				String[] hintStrings = new String[] {
						"Error: Query type is not a valid query type"
				};
				CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, msgStrings, hintStrings, null);
				getErrorSupport().reportError(new CcmException(ccmError));
			}
			queryEditors.put(queryType, qEditor); // place the query editor for reuse.
		}
		try {
			// The view is swapped on every call, and passing true discards or clears the previous
			// view.
			setTableManager(getTableManager(queryType), true);
			setEditor(queryEditor ? qEditor : null);	
		} catch (CcmFileException e) {
			getErrorSupport().reportError(e);
		}
	}
	
	/**
	 * Sets the table manager for the panel.
	 * @param tableManager The table manager to use.
	 */
	private void setTableManager(BasicObjectView<T> tableManager,
			boolean destroyOld) {
		// The result panel stays hidden while its child is swapped and is shown again at the end.
		clientObjectViewPanel.setVisible(false);

		// A different view replaces the old one, which is then torn down with removeTable; the
		// same view is only cleared.
		if (this.tableManager == null || !this.tableManager.equals(tableManager)) {
			BasicObjectView<T> oldTableManager = this.tableManager;
			if (oldTableManager != null)
				clientObjectViewPanel.remove(oldTableManager);
			this.tableManager = tableManager;
			clientObjectViewPanel.add(tableManager, BorderLayout.CENTER);

			if (oldTableManager != null && destroyOld) {
				oldTableManager.removeTable();
			}
		}
		else if (destroyOld) {
			this.tableManager.clear();
		}
		
		// Every newly set view is forced into the flat, non-hierarchical display.
		this.tableManager.useHierarchicalView(false);
		clientObjectViewPanel.setVisible(true);
		getStatusLine().setStatusLineText("");
	}

	public void queryCallback() {
		// Execution may call back off the event thread, so the method re-posts itself with
		// invokeLater and touches Swing only on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					queryCallback();
				}
			});
			return;
		}
		parent.bringToFront();

		// Null results leave the status line unchanged and clear the table, as do empty results.
		Collection<T> results = GenericsUtils.uncheckedCast(query.getResults());

		queryRunning = false;
		queryChooser.setEnabled(true);
		if (queryEditor != null) {
			queryEditor.setEnabled(true);
		}
		tableManager.getBusyIndicator().setBusy(false);
		String resultCount = null;
		if (results != null) {
			resultCount = query.getResultStatus();
			getStatusLine().setStatusLineText(resultCount);
		}

		if (results != null && results.isEmpty() == false) {
			tableManager.displayObjects(results);
		}
		else {
			tableManager.clear();
		}
		// The helper's execution state is cleared only after its results and status have been
		// read.
		query.clearExecute();
		doQueryButton.setEnabled(true);
		setToolbarButtons();

		if (PerformanceMonitor.isEnabled()) {
			// Stops the "QUERY" timer, which is cancelled instead in queryCancel.
			PerformanceMonitor.stopTimer("QUERY");
		}
	}

	public void queryCancel() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					queryCancel();
				}
			});
			return;
		}
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.cancelTimer("QUERY");
		String stopStatus = GuiTools.getNotification("QUERY_STOPPED");
		getStatusLine().setStatusLineText(stopStatus);
		queryRunning = false;
		doQueryButton.setEnabled(true);
		queryChooser.setEnabled(true);
		if (queryEditor != null) {
			queryEditor.setEnabled(true);
		}
		tableManager.getBusyIndicator().setBusy(false);
		query.clearExecute();
		setToolbarButtons();
	}

	public void insertUpdate(DocumentEvent event) {
		// Each insertion or removal re-evaluates the OK button; attribute-only changes in
		// changedUpdate are ignored.
		setOkButtonEnabled(shouldOKButtonBeEnabled());
	}

	public void removeUpdate(DocumentEvent event) {
		setOkButtonEnabled(shouldOKButtonBeEnabled());
	}

	public void changedUpdate(DocumentEvent event) {
	}

	public void cleanupObjectListeners() {
		if (tableManager != null)
			tableManager.clear();
	}
	

	public InteractiveQueryEditor<?> getCurrentQueryEditor() {
		return queryEditor;
	}
}
