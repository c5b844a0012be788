/*
 * Hosts the query screen: a chooser of query types and saved queries, one editor card and one
 * results card per query type, a saved-queries tab, a toolbar and a status line. A run starts in
 * performQuery, which rebuilds the query through getQuery and starts it on the current QueryHelper
 * with this pane as callback. It ends in queryCallback or queryCancel, which re-enable the
 * controls, and each finished run is pushed onto queryHistory for the back and forward buttons.
 * Editing is tracked by inEditMode, with queryBeingEdited as the saved baseline that
 * checkForUnsavedChanges compares against the editor before most switches. The flags
 * enteringEditMode and suppressAutomatic are raised around programmatic selections so that
 * queryTypeChanged neither re-checks changes nor runs a named query on its own.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.DnDTabbedPane;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.query.InteractiveObjectQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveProjectQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryComboBox;
import com.torlavex.cm.ccm_client.components.query.QueryEditorFactory;
import com.torlavex.cm.ccm_client.components.query.SavedQueryView;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.CompactCardLayout;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryHistory;
import com.torlavex.cm.ccm_client.util.query.QueryListener;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import pv.jfcx.JPVDateLong;

/**
 * The Class QueryPane.
 */
@Version(value = "%full_filespec: QueryPane.java,BJ#194.1.4:java:J#1 %")
public class QueryPane extends CcmPane implements ActionListener,
		QueryCallbackInterface, KeyListener, ContainerListener,
		CMSTransferable.Droppable, CMSTransferable.Pastable, QueryListener,
		javax.swing.event.ChangeListener, PropertyChangeListener, QueryEditorFactory.EditorCreatedListener
{

	private static final long serialVersionUID = 1L;
	/**
	 * Property name that project query editors fire when their current entry changes;
	 * buildQueryBuilder registers this pane for it, and propertyChange reacts by checking whether
	 * the query type switched.
	 */
	private static final String CURRENT_ENTRY_ATTR = "AttributeEditor.currentEntry"; //$NON-NLS-1$
	private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif"; //$NON-NLS-1$
	/**
	 * Card name of the empty vertical strut in queryEditorPanel, shown by setQueryEditorForType
	 * when a named query is chosen without editing, so that no editor is visible.
	 */
	private static final String NO_EDITOR_CARD_NAME = "$NO~EDITOR$"; //$NON-NLS-1$
	/**
	 * Toolbar action list used by buildToolBar only when the ccm.querypane.toolbar preference is
	 * absent.
	 */
	private static final String TOOLBAR_ACTIONS_DEFAULT = "BackQueryAction|ForwardQueryAction|-|SaveQueryAction|SaveQueryAsAction|-|HelpTopicsAction"; //$NON-NLS-1$

	/**
	 * Message template filled with a history entry's stored result message when
	 * restoreFromHistoryAt shows earlier results.
	 */
	private final String previousQueryStatusTemplate = GuiTools
	        .getNotification("QUERY_PREVIOUS_RESULTS"); //$NON-NLS-1$

	/**
	 * Supplies the editor for each query type; it is asked for editors both when building cards
	 * and when constructing find-use or version queries.
	 */
	private final QueryEditorFactory editorFactory = new QueryEditorFactory(
			getErrorSupport());

	private final QueryChooserComboModel queryChooserModel = new QueryChooserComboModel();
	private final JComboBox queryChooser = new QueryComboBox(
			queryChooserModel);

	private final JButton doQueryButton = new JButton();

	/**
	 * Query types whose editor and results cards have already been added, so that buildQueryEditor
	 * adds each pair only once.
	 */
	private final Collection<QueryType> builtQueryEditors = Factories
 .hashSet();

	/**
	 * Result view last added to queryResultsPanel for each query type name;
	 * updateResultTableInstance compares it with the editor's current result table to detect a
	 * replaced table.
	 */
	private final HashMap<String, Component> queryResultTablesMap = new HashMap<String, Component>();
	private final CardLayout queryEditorLayout = new CompactCardLayout();
	private final JPanel queryEditorPanel = new JPanel(queryEditorLayout);

	private final CardLayout queryResultsLayout = new CompactCardLayout();
	private final JPanel queryResultsPanel = new JPanel(queryResultsLayout);

	private AbstractButton editButton;

	private AbstractButton backButton;

	private AbstractButton forwardButton;

	/**
	 * Query the pane is showing or running; getQuery rebuilds it from the visible editor, and
	 * queryCallback reads its results.
	 */
	private QueryHelper currentQuery                   = new QueryHelper(
 QueryType.OBJECT_QUERY);
	/**
	 * True while tab 0, the define-query tab, is selected; maintained by stateChanged and used to
	 * decide how editQuery and the edit button behave.
	 */
	private boolean     defineQueryTabShowing          = true;
	/**
	 * Raised while an edit is being set up or reverted, so that queryTypeChanged skips the
	 * unsaved-changes check and does not leave edit mode.
	 */
	private boolean     enteringEditMode;
	private boolean     inEditMode;
	/**
	 * Copy of the query as last saved while editing; checkForUnsavedChanges compares the rebuilt
	 * current query against it, and saveQuery reuses its name.
	 */
	private QueryHelper queryBeingEdited;
	/**
	 * Editor currently shown, or null when the empty card is showing; the save buttons are enabled
	 * only while it is non-null.
	 */
	private InteractiveQueryEditor<?> queryEditor;

	private final QueryHistory queryHistory = new QueryHistory();
	/**
	 * True from performQuery until queryCallback or queryCancel; it disables toolbar navigation
	 * and lets stopAnyPreviousQuery cancel the run.
	 */
	private boolean            queryRunning;

	private final String queryStartMessage;

	private AbstractButton saveAsButton;

	private AbstractButton saveButton;

	private final SavedQueryView savedQueriesPanel;

	/**
	 * Raised around programmatic selections so that queryTypeChanged does not run a named query
	 * automatically.
	 */
	private boolean suppressAutomatic;
	private final DnDTabbedPane tabbedPanel;
	/**
	 * Result view of the current query type, set by setQueryEditorForType; results, the busy
	 * indicator and the stop command all go through it.
	 */
	private ClientObjectView<ClientObject> tableManager;

	private CcmToolBar toolBar;

	/**
	 * Instantiates a new query pane.
	 * 
	 * @param selectionFrame
	 *            the selection frame
	 */
	public QueryPane(CcmFrame selectionFrame)
	{
		super("query"); //$NON-NLS-1$
		this.selectionFrame = selectionFrame;
		// The thread check comes first because everything that follows builds Swing components.
		GuiTools.assertEventDispatchThread();

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// The chooser is configured before buildContentPanel places it in the layout.
		buildQueryChooser();

		toolBar = buildToolBar();
		contentPane.add(toolBar, BorderLayout.NORTH);

		tabbedPanel = new DnDTabbedPane();
		tabbedPanel.setBorder(CcmPane.getTopCcmPaneBorder());
		tabbedPanel.addChangeListener(this);

		contentPane.add(tabbedPanel, BorderLayout.CENTER);

		final Container contentPanel = buildContentPanel();
		final String defineQueryTabLabel = GuiTools.getLabel("QueryTabDefineQuery"); //$NON-NLS-1$
		// Added first, so the define-query tab sits at index 0, which selectDefineQueryTab and
		// stateChanged rely on.
		tabbedPanel.add(defineQueryTabLabel, contentPanel);

		// Saved-query list that reads the client-wide selection and runs a query when its row is
		// double-clicked.
		savedQueriesPanel = new SavedQueryView(getErrorSupport()) {

			@Override
			public  CcmSelectionSet getCcmSelectionSet() {
				return CcmClient.getCcmSelectionSet();
			}

			@Override
			protected  void performDoubleClick(QueryHelper tagged) {
				QueryPane.this.executeQuery(tagged);
			}
		};

		savedQueriesPanel.setParentPane(this);
		savedQueriesPanel.setContext("selectionPane", PaneManager.QUERY_PANE); //$NON-NLS-1$
		savedQueriesPanel.setContext("selectionPaneInstance", this); //$NON-NLS-1$
		savedQueriesPanel.setContext("selectionFrame", selectionFrame); //$NON-NLS-1$

		// Only queries allowed by isVisibleQuery under the current options are listed.
		savedQueriesPanel
				.displayObjects(getSavedQueriesToDisplay(QueryHelper
						.getSavedQueries()));

		final String savedQueriesTabLabel = GuiTools.getLabel("QueryTabSavedQueries"); //$NON-NLS-1$
		tabbedPanel.add(savedQueriesTabLabel, savedQueriesPanel);

		final StatusLine statusLine = new StatusLine();
		setStatusLine(statusLine);
		final JComponent statusBox = new Box(BoxLayout.LINE_AXIS);
		statusBox.add(statusLine);
		getContentPane().add(statusBox, BorderLayout.SOUTH);

		// need to redo this when others are added,
		// this gets the newly added listeners

		addKeyAndContainerListenerRecursively(queryChooser);
		// Listeners go on the components that exist now; componentAdded extends them to children
		// added later.
		addKeyAndContainerListenerRecursively(doQueryButton);
		// Selection changes reach propertyChange, so the edit button can follow the saved-query
		// selection.
		CcmClient.getCcmSelectionSet().addPropertyChangeListener(this);

		// Initialise state
		setToolbarButtons();
		// Setting a blank object query runs queryTypeChanged and setQueryEditorForType, which
		// assign tableManager and the first editor before any other method needs them.
		setQueryWithoutCheckingForUnsavedChanges(new QueryHelper(
				QueryType.OBJECT_QUERY));

		queryStartMessage = GuiTools.getNotification("QUERY_START"); //$NON-NLS-1$

		putClientProperty("HelpTopic", "Query_Panel");
		editorFactory.realizeEditorsInBackground();
	}

	/**
	 * Action listener class for this QueryPane.
	 * 
	 * @param e
	 *            the e
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The toolbar's close command is matched by its command string before the event sources
		// are compared.
		if (e.getActionCommand().equals(
				"CcmToolBar.close.action")) { //$NON-NLS-1$
			doCloseAction();
		} else if (e.getSource() == doQueryButton) {
			performQuery();
		} else if (e.getSource() == queryChooser
				|| e.getSource() == queryChooserModel) {
			queryTypeChanged();
		} else {

			// Should never get here, but if we do punt.
			CcmError err = new CcmError(
					CcmClientErrorDef.INTERNAL_ERROR,
					"ActionListener source unknown -- Internal error",
					"Error: Source of ActionListener actionPerformed() is not the Query Combobox",
					null);
			// Any other source is reported as an internal error rather than ignored.
			getErrorSupport().reportError(new CcmException(err));
		}

	}

	/**
	 * Back query.
	 * 
	 */
	public void backQuery() {
		GuiTools.assertEventDispatchThread();
		// A running query is cancelled and pending edits are resolved before moving in the
		// history.
		stopAnyPreviousQuery();
		checkForUnsavedChanges(false);
		// The position is remembered so it can be put back if no earlier entry is visible.
		int curPos = queryHistory.getPosition();
		int newPos = queryHistory.back();
		// Walks backward from the index back() returned, skipping entries that isVisibleQuery
		// hides; for example, with entry 0 visible, entry 1 hidden and position 2, back() gives 1,
		// the loop steps to 0, and entry 0 is restored.
		while (true) {
			if (isVisibleQuery(queryHistory.getQuery(newPos))) {
				break;
			}
			newPos--;
			if (newPos < 0) {
				break;
			}
		}
		// newPos is -1 only when every earlier entry was hidden; in that case the position is
		// reset to where it was.
		if (newPos >= 0) {
			restoreFromHistoryAt(newPos);
		} else {
			queryHistory.setPosition(curPos);
		}
	}

	@Override
	public boolean canPerformAction(int action, Point point)
	{
		GuiTools.assertEventDispatchThread();
		boolean canPerform = false;
		// Only copy drops are accepted, and only onto the single object in the row under the
		// pointer; the decision is left to pasteEnabled with the dragged objects.
		if (action == DnDConstants.ACTION_COPY) {
			int row = tableManager.getTable().rowAtPoint(point);
			if (row >= 0) {
				Collection<?> targets = tableManager.getRowObjects(new int[] { row });
				if (targets != null && targets.size() == 1) {
					Object target = targets.iterator().next();
					canPerform = pasteEnabled(target, null, CcmClient
							.getCMSDragSet().getSourceObjects());
				}
			}
		}
		return canPerform;
	}

	@Override
 public void cleanupPane()
	{
		GuiTools.assertEventDispatchThread();
		super.cleanupPane();
		// The toolbar is cleaned up and dropped, so a second cleanup skips it.
		if (toolBar != null) {
			toolBar.cleanup();
			toolBar = null;
		}
		editorFactory.cleanup();
		JavaUtils.performCleanup(queryChooserModel);
	}

	@Override
	public void componentAdded(ContainerEvent ae)
	{
		// Keeps the Enter handling and container tracking on components added anywhere in the tree
		// after construction.
		addKeyAndContainerListenerRecursively(ae.getChild());
	}

	@Override
	public void componentRemoved(ContainerEvent ae)
	{
		removeKeyandContainerListenerRecursively(ae.getChild());
	}

	/**
	 * The method to be called when a query builder is created by the editor
	 * factory in order for the query pane to add any listeners and do any other
	 * finishing off.
	 */
	@Override
	public void editorCreated(QueryEditorFactory.EditorCreatedEvent event)
	{
		// Editors the factory creates later get the same key and container listeners as the
		// editors built here.
		addKeyAndContainerListenerRecursively(event.getEditor());
		event.getEditor().addPropertyChangeListener("resultsTableChanged",
				this);
	}

	/**
	 * Edit query.
	 * 
	 */
	public void editQuery()
	{
		GuiTools.assertEventDispatchThread();
		// On the define tab, editing is possible only while no editor is shown, and it edits the
		// chooser's selection; on the saved tab it edits the one selected saved query, matching
		// the edit button rules in setToolbarButtons.
		if (defineQueryTabShowing) {
			if (queryEditor == null) {
				currentQuery = queryChooserModel.getSelectedItem();
				editQuery(currentQuery);
			}
		} else {
			CcmSelection[] selected = CcmClient.getCcmSelectionSet().toArray();
			// Nothing happens unless exactly one selected object is a saved query.
			if (selected.length == 1
			        && selected[0].getObject() instanceof QueryHelper) {
				editQuery((QueryHelper) selected[0].getObject());
			}
		}
	}

	/**
	 * Edits the query represented by <CODE>myQuery</CODE> in the pane.
	 * 
	 * @param myQuery
	 *            The query being edited
	 */
	public void editQuery(final QueryHelper myQuery)
	{
		// Calls from other threads are re-posted through SwingHelper and run again on the dispatch
		// thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingHelper.doUpdate(new Runnable() {

				@Override
				public void run()
				{
					editQuery(myQuery);
				}
			});
			return;
		}

		GuiTools.assertEventDispatchThread();
		stopAnyPreviousQuery();
		selectDefineQueryTab();
		// Unsaved changes from a previous edit are resolved before the new query replaces them.
		checkForUnsavedChanges(false);
		// Old results are cleared so they are not taken for results of the query now being edited.
		tableManager.clear();
		inEditMode = true;

		// Two separate clones are made: queryBeingEdited is the saved baseline and currentQuery
		// the working copy, so changes to one never appear in the comparison done by
		// checkForUnsavedChanges.
		queryBeingEdited = myQuery.clone();
		currentQuery = myQuery.clone();

		// Keeps queryTypeChanged from running the unsaved-changes check and from resetting
		// inEditMode while the edited query is selected.
		enteringEditMode = true;

		// The query must be in the chooser model before it can be selected there.
		addQueryToChooser(myQuery);
		// If the editor cannot show this query, edit mode is abandoned and no editor is treated as
		// current.
		if (!setQueryWithoutCheckingForUnsavedChanges(myQuery)) {
			queryEditor = null;
			inEditMode = false;
		}
		enteringEditMode = false;
	}

	@Override
 public boolean executeDrop(int dropAction, Point point,
	        Transferable variant)
	{
		// No drop is performed here; the status line is cleared and false is returned.
		getStatusLine().statusLineClear();
		return false;
	}

	/**
	 * Sets the query pane to display the query and performs the query. See
	 * {@linkplain #setQuery(QueryHelper)} for more information.
	 * 
	 * @param myQuery
	 *            The query to be executed
	 */
	public void executeQuery(final QueryHelper myQuery)
	{
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingHelper.doUpdate(new Runnable() {
				@Override
				public void run()
				{
					executeQuery(myQuery);
				}
			});
			return;
		}
		GuiTools.assertEventDispatchThread();
		stopAnyPreviousQuery();
		selectDefineQueryTab();
		checkForUnsavedChanges(false);

		// An unnamed query is loaded into its editor; a named one is selected in the chooser with
		// edit mode off.
		if (myQuery.getQueryName().isEmpty()) {
			setQueryWithoutCheckingForUnsavedChanges(myQuery);
		} else {
			inEditMode = false;
			// suppressAutomatic keeps any queryTypeChanged triggered by the selection from running
			// the query, so the query runs once, below.
			suppressAutomatic = true;
			addQueryChoice(myQuery);
			suppressAutomatic = false;
		}

		performQuery();

	}

	/**
	 * Forward query.
	 * 
	 */
	public void forwardQuery()
	{
		GuiTools.assertEventDispatchThread();
		stopAnyPreviousQuery();
		checkForUnsavedChanges(false);
		int curPos = queryHistory.getPosition();
		int newPos = queryHistory.forward();
		// Walks forward past hidden entries as backQuery does; for example, with 4 entries at
		// position 1, forward() gives 2, and if entries 2 and 3 are hidden newPos reaches 4, which
		// equals size, so position 1 is kept.
		while (true) {
			if (isVisibleQuery(queryHistory.getQuery(newPos))) {
				break;
			}
			newPos++;
			if (newPos > queryHistory.size() - 1) {
				break;
			}
		}
		if (newPos < queryHistory.size()) {
			restoreFromHistoryAt(newPos);
		} else {
			queryHistory.setPosition(curPos);
		}
	}

	/**
	 * Gets the query.
	 * 
	 * @return the query
	 */
	public QueryHelper getQuery()
	{
		GuiTools.assertEventDispatchThread();
		// Without a visible editor the stored query is returned unchanged.
		if (queryEditor != null) {
			QueryHelper newQuery;
			try {
				newQuery = queryEditor.getQuery();
			} catch (MissingValueException e) {
				String message = GuiTools.getNotification("QUERY_MISSING_VALUE", //$NON-NLS-1$;
				        e.getMessage());
				getStatusLine().setStatusLineText(message);
				return null;
			}
			// The name and the editable and shared flags are copied from the previous query, so
			// the rebuilt one keeps them.
			newQuery.setQueryName(currentQuery.getQueryName());
			newQuery.setIsEditable(currentQuery.isEditable());
			newQuery.setIsShared(currentQuery.isShared());
			currentQuery = newQuery;
		}
		return currentQuery;
	}

	// Interface KeyListener ----------------------

	@Override
	public void keyPressed(KeyEvent e)
	{
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		// Enter in any listened component runs the query, but only while the button is enabled;
		// performQuery disables it until the run ends, so Enter cannot start a second run.
		if (e.getKeyChar() == KeyEvent.VK_ENTER && doQueryButton.isEnabled()) {
			performQuery();
		}
	}

	@Override
	public void paste(Object target, String serverURL,
	        Collection<?> sourceObjects) throws CcmException
	{
		// Sources dropped on a task are split by kind: versioned objects are associated in one
		// call, each change request is related to the task, and each grouping gets the task; other
		// kinds are ignored.
		if (target instanceof ClientTask) {
			List<ClientVersionedObject> verObjects = Factories.arrayList();
			List<ClientChangeRequest> crs = Factories.arrayList();
			List<ClientProjectGrouping> groupings = Factories.arrayList();

			for (Object sourceObject : sourceObjects) {
				if (sourceObject instanceof ClientVersionedObject) {
					verObjects.add((ClientVersionedObject) sourceObject);
				} else if (sourceObject instanceof ClientChangeRequest) {
					crs.add((ClientChangeRequest) sourceObject);
				} else if (sourceObject instanceof ClientProjectGrouping) {
					groupings.add((ClientProjectGrouping) sourceObject);
				}
			}
			ClientTask myTask = (ClientTask) target;
			if (!verObjects.isEmpty()) {
				myTask.associateObjects(JavaUtils.toArray(
				        ClientVersionedObject.class, verObjects));
			}
			if (!crs.isEmpty()) {
				Set<ClientTask> tasks = Collections.singleton(myTask);
				for (ClientChangeRequest cr : crs) {
					cr.relateTasks(tasks);
				}
			}
			if (!groupings.isEmpty()) {
				for (ClientProjectGrouping ch : groupings) {
					ch.addTask(myTask);
				}
			}
		} else if (target instanceof ClientChangeRequest) {
			ClientChangeRequest cr = (ClientChangeRequest) target;
			// For the other targets the sources are cast to the kind pasteEnabled accepts: tasks
			// for change requests and groupings, process rules for releases.
			for (ClientTask ct : (Collection<ClientTask>) sourceObjects) {
				// Each task is related separately through a one-element set.
				cr.relateTasks(Collections.singleton(ct));
			}
		} else if (target instanceof ClientProjectGrouping) {
			ClientProjectGrouping grouping = (ClientProjectGrouping) target;
			for (ClientTask t : (Collection<ClientTask>) sourceObjects) {
				grouping.addTask(t);
			}
		} else if (target instanceof ClientRelease) {
			// Only rules whose controlled object is a GenericProcessRule are handed to the
			// release; the others are dropped.
			Collection<GenericProcessRule> itemRules = Factories.arrayList();
			for (ClientProcessRule cpr : (Collection<ClientProcessRule>) sourceObjects) {
				if (cpr.getControlledObject() instanceof GenericProcessRule) {
					itemRules.add((GenericProcessRule) cpr
					        .getControlledObject());
				}
			}
			((ClientRelease) target).doPaste(serverURL, itemRules);
		}
	}

	@Override
	public boolean pasteEnabled(Object target, String serverURL,
	        Collection<?> sourceObjects)
	{
		// Starts true and is turned off by the first source that does not fit the target; an empty
		// source collection or an unhandled target type always gives false.
		boolean enabled = true;

		if (sourceObjects.isEmpty()) {
			enabled = false;
		} else if (target instanceof ClientTask) {
			ClientTask dst = (ClientTask) target;
			try {
				for (Object sourceObject : sourceObjects) {
					// Read as (versioned object and modifiable task) or (change request that can
					// relate an associated task), since && binds tighter than ||.
					if (sourceObject instanceof ClientVersionedObject
							&& dst.isModifiable() || sourceObject instanceof ClientChangeRequest
							&& ((ClientChangeRequest) sourceObject).canRelateTask(RelationshipType.ASSOCIATED_TASK)) {
						continue;
					}
					enabled = false;
					break;
				}
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
				enabled = false;
			}
		} else if (target instanceof ClientChangeRequest) {
			ClientChangeRequest dst = (ClientChangeRequest) target;
			try {
				// The change request must accept associated tasks, and every source must be a
				// task.
				if (dst.canRelateTask(RelationshipType.ASSOCIATED_TASK)) {
					for (Object sourceObject : sourceObjects) {
						if (sourceObject instanceof ClientTask) {
							continue;
						}
						enabled = false;
						break;
					}
				} else {
					enabled = false;
				}
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
				enabled = false;
			}
		} else if (target instanceof ClientProjectGrouping) {
			for (Object sourceObject : sourceObjects) {
				// Groupings accept only tasks that are modifiable.
				if (sourceObject instanceof ClientTask
						&& ((ClientTask) sourceObject).isModifiable()) {
					continue;
				}
				enabled = false;
				break;
			}
		} else if (target instanceof ClientRelease) {
			for (Object sourceObject : sourceObjects) {
				if (sourceObject instanceof ClientProcessRule
						&& !((ClientProcessRule) sourceObject).isReleaseSpecificRule()) {
					continue;
				}
				enabled = false;
				break;
			}
		} else {
			enabled = false;
		}
		return enabled;
	}

	/**
	 * Perform baseline finduse.
	 * 
	 * @param baseline
	 *            the baseline
	 */
	public void performBaselineFinduse(ClientObject baseline)
	{
		// Each finduse entry point only picks the query type handed to performFindUse.
		performFindUse(QueryType.BASELINE_FINDUSE_QUERY, baseline);
	}

	/**
	 * Perform folder finduse.
	 * 
	 * @param folder
	 *            the folder
	 */
	public void performFolderFinduse(ClientObject folder)
	{
		performFindUse(QueryType.FOLDER_FINDUSE_QUERY, folder);
	}

	/**
	 * Perform process rule finduse.
	 * 
	 * @param rule
	 *            the rule
	 */
	public void performProcessRuleFinduse(ClientObject rule)
	{
		performFindUse(QueryType.PROCESS_RULE_FINDUSE_QUERY, rule);
	}

	/**
	 * Perform project finduse.
	 * 
	 * @param project
	 *            the project
	 */
	public void performProjectFinduse(ClientObject project)
	{
		performFindUse(QueryType.PROJECT_FINDUSE_QUERY, project);
	}

	/**
	 * Perform project grouping finduse.
	 * 
	 * @param project
	 *            the project
	 */
	public void performProjectGroupingFinduse(ClientObject project)
	{
		performFindUse(QueryType.PROJECT_GROUPING_FINDUSE_QUERY,
				project);
	}

	/**
	 * Performs programmatically a query to find out versions of the same object
	 * sharing the same object base as passed in <CODE>clientObject</CODE>
	 * parameter.
	 * 
	 * Will execute the query immediately after it is composed and immediately
	 * updates the result table.
	 * 
	 * @param clientObject
	 *            The object which versions we want to find out
	 * @param state
	 *            The state of versions to be selected
	 */
	public void performVersionsFind(final ClientObject clientObject, final String state) {

		if (!SwingUtilities.isEventDispatchThread()) {
			SwingHelper.doUpdate(new Runnable() {
				@Override
				public void run()
				{
					performVersionsFind(clientObject, state);
				}
			});
			return;
		}
		GuiTools.assertEventDispatchThread();
		try {
			QueryHelper q;
			// Projects use the project editor's version query; anything else uses the object
			// editor's.
			if (clientObject instanceof ClientProject) {
				q = ((InteractiveProjectQueryEditor) editorFactory.get(QueryType.PROJECT_QUERY)).constructFindVersionsQuery(((ClientProject) clientObject), state);
			} else {
				q = ((InteractiveObjectQueryEditor) editorFactory.get(QueryType.OBJECT_QUERY)).constructFindVersionsQuery(clientObject, state);
			}
			// A null query means there is nothing to run, and the pane is left untouched.
			if (q == null) {
				return;
			}
			// The running query is stopped and edits are resolved only once a query exists.
			stopAnyPreviousQuery();
			selectDefineQueryTab();
			checkForUnsavedChanges(false);
			setQueryWithoutCheckingForUnsavedChanges(q);
			performQuery();
		} catch (CcmException e) {
			// Errors while building the query go to the status line rather than to
			// getErrorSupport.
			getStatusLine().reportError(e);
		}
	}

	@Override
 public void propertyChange(PropertyChangeEvent evt)
	{
		// Selection changes matter only on the saved-queries tab, where the edit button depends on
		// them.
		if (evt.getPropertyName().equals("selection") //$NON-NLS-1$
		        && !defineQueryTabShowing) {

			// Selection of pull-down menu actions that deal with
			// saved query selection need to be updated
			setToolbarButtons();

		} else if (CURRENT_ENTRY_ATTR.equals(evt.getPropertyName())
				&& queryEditor instanceof InteractiveProjectQueryEditor) {
			// A project editor can switch to another query type when its entry changes; null means
			// no switch.
			QueryType updatedType = ((InteractiveProjectQueryEditor) queryEditor).getQueryTypeIfChanged();
			if (updatedType != null) {
				// Focus is remembered because queryTypeChanged moves it to the chooser, and it is
				// handed back afterwards.
				Component focusOwner = KeyboardFocusManager
						.getCurrentKeyboardFocusManager().getFocusOwner();
				// The pane is refreshed only if the result table for the remapped type was
				// replaced.
				if (updateResultTableInstance(QueryType.remapFindUseQueryType(updatedType))) {
					queryTypeChanged();
					focusOwner.requestFocus();
				}
			}
		}
	}

	// Methods of QueryCallbackInterface interface ---------------------------

	@Override
	public void queryCallback()
	{
		// Results may be reported off the dispatch thread, so the method re-posts itself with
		// invokeLater.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					queryCallback();
				}
			});
			return;
		}
		GuiTools.assertEventDispatchThread();
		requestFocus();
		setVisible(true);
		selectDefineQueryTab();
		// Results of the finished run; null leaves the status text and the history untouched.
		Collection<ClientObject> queryResults = GenericsUtils
				.checkedCollectionCast(ClientObject.class,
						currentQuery.getResults());
		selectDefineQueryTab();
		// The controls disabled by performQuery are re-enabled.
		queryRunning = false;
		queryChooser.setEnabled(true);
		setQueryEditorEnabled(true);
		String statusMessage = null;

		if (queryResults != null) {
			statusMessage = currentQuery.getResultStatus();
			getStatusLine().setStatusLineText(statusMessage);
		}

		tableManager.getBusyIndicator().setBusy(false);
		tableManager.displayObjects(queryResults);

		// Each completed run is stored as a clone with its results and status text, and the
		// position moves to the newest entry; after the third run the size is 3 and the position
		// 2, so back is enabled and forward disabled.
		if (queryResults != null) {
			queryHistory.push(currentQuery.clone(), queryResults,
					statusMessage);
			queryHistory.setPosition(queryHistory.size() - 1);
			setToolbarButtons();
		}

		// Clears the execution state that performQuery set up.
		currentQuery.clearExecute();
		doQueryButton.setEnabled(true);
		setToolbarButtons();
		tableManager.transferFocus();
		// Ends the timer that performQuery started.
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.stopTimer("QUERY"); //$NON-NLS-1$
		}
	}

	@Override
	public void queryCancel()
	{
		// Re-posts itself to the dispatch thread, as queryCallback does.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					queryCancel();
				}
			});
			return;
		}
		GuiTools.assertEventDispatchThread();
		String message = GuiTools.getNotification("QUERY_STOPPED"); //$NON-NLS-1$
		getStatusLine().setStatusLineText(message);

		// Restores the same controls as a finished run but leaves the history unchanged.
		queryRunning = false;
		setQueryEditorEnabled(true);
		queryChooser.setEnabled(true);
		doQueryButton.setEnabled(true);
		setToolbarButtons();
		tableManager.getBusyIndicator().setBusy(false);

		currentQuery.clearExecute();
		if (PerformanceMonitor.isEnabled()) {
			// The timer is cancelled instead of stopped, so aborted runs are not measured.
			PerformanceMonitor.cancelTimer("QUERY"); //$NON-NLS-1$
		}
	}

	/**
	 * Method of interface QueryListener. Query changes can be made by user
	 * (renaming deleting queries) and also programatically usually via
	 * QueryHelper.
	 */
	@Override
	public void queryCreated(QueryEvent.QueryCreatedEvent event)
	{
		// The whole saved list is rebuilt and filtered again through isVisibleQuery.
		savedQueriesPanel
				.displayObjects(getSavedQueriesToDisplay(QueryHelper
						.getSavedQueries()));
	}

	@Override
	public void queryDeleted(QueryEvent.QueryDeletedEvent event)
	{
		queryChooserModel.queryDeleted(event);
	}

	/**
	 * Method of interface QueryListener. Query changes can be made by user
	 * (renaming deleting queries) and also programatically usually via
	 * QueryHelper.
	 */
	@Override
	public void queryRenamed(QueryEvent.QueryRenamedEvent event)
	{

		queryChooserModel.queryRenamed(event);
		// The edit baseline follows a rename, so a later save uses the new name.
		if (queryBeingEdited != null && queryBeingEdited.equals(event.getQuery())) {
			queryBeingEdited.setQueryName(event.getNewName());
		}
	}

	@Override
	public void queryUpdated(QueryEvent.QueryUpdatedEvent event)
	{
		queryChooserModel.queryUpdated(event);
	}

	/**
	 * Renames query handling properly unsaved changes.
	 * 
	 * @param query
	 *            the query
	 */
	public void renameQuery(QueryHelper query)
	{
		GuiTools.assertEventDispatchThread();

		// renaming selected editable object or clicking on
		// Rename from the menu.
		// Rename needs to be handled in the saved query tab
		stopAnyPreviousQuery();
		// Renaming happens in the saved-queries list, so that tab is selected first.
		selectSavedQueriesTab();
		savedQueriesPanel.renameQuery(query);

	}

	/**
	 * Saves query handling properly unsaved changes.
	 */
	public void saveQuery(boolean makeNew)
	{
		GuiTools.assertEventDispatchThread();

		stopAnyPreviousQuery();

		// we are updating the current query info
		// first
		// with latest datamodel
		// and saving that

		final QueryHelper oldQuery = getQuery();
		if (oldQuery == null) {
			return;
		}

		// A copy is saved, so later edits to currentQuery do not change it.
		final QueryHelper savedQuery = currentQuery
				.clone();
		// An editable query in edit mode is overwritten under its saved name; otherwise the copy
		// becomes a new editable, unshared query with a generated unique name, as always happens
		// for Save As, where makeNew is true.
		if (!makeNew && inEditMode && currentQuery.isEditable()) {
			savedQuery.setQueryName(queryBeingEdited.getQueryName());
		} else {
			savedQuery.setIsEditable(true);
			savedQuery.setIsShared(false);
			savedQuery.setDefaultUniqueName();
		}
		getStatusLine().setStatusLineText(
				GuiTools.getNotification("QUERY_BEING_SAVED")); //$NON-NLS-1$
		// True exactly when the else branch above ran and a new name was generated; the saved list
		// is then shown so the name can be changed.
		final boolean venture = !inEditMode || !currentQuery.isEditable() || makeNew;
		if (venture) {
			// changing name
			selectSavedQueriesTab();
		}

		if (makeNew) {
			inEditMode = false;
		}
		// Both save buttons stay disabled during the background save, so it cannot be started
		// twice.
		if (saveButton != null) {
			saveButton.setEnabled(false);
		}
		if (saveAsButton != null) {
			saveAsButton.setEnabled(false);
		}
		new CcmSwingWorker<Boolean>(getBusyIndicator(), getErrorSupport()) {

			@Override
			public Boolean doInBackground() throws CcmException
			{
				// The save runs inside the worker off the dispatch thread; its result tells
				// updateInterface whether to continue.
				if (!savedQuery.save()) {
					QueryPane.this.getStatusLine().setStatusLineText(
							GuiTools.getNotification("QUERY_CANNOT_BE_SAVED")); //$NON-NLS-1$
					return false;
				}
				QueryPane.this.getStatusLine().setStatusLineText(""); //$NON-NLS-1$
				return true;
			}

			@Override
			public void updateInterface(Boolean result)
			{
				if (saveButton != null) {
					saveButton.setEnabled(true);
				}
				if (saveAsButton != null) {
					saveAsButton.setEnabled(true);
				}
				// After a successful save the copy becomes the new baseline; for a new name it is
				// added and selected with automatic running suppressed, edit mode is switched back
				// on, and a rename starts in the saved list.
				if (result) {
					queryBeingEdited = savedQuery;
					if (venture) {
						inEditMode = false;
						suppressAutomatic = true;
						addQueryChoice(savedQuery);
						setQueryWithoutCheckingForUnsavedChanges(savedQuery);
						inEditMode = true;
						suppressAutomatic = false;
						selectSavedQueriesTab();
						savedQueriesPanel.renameQuery(savedQuery);
					}
				}
			}
		}.execute();
	}

	@Override
	public void setFocus()
	{
		queryChooser.requestFocusInWindow();
	}

	/**
	 * Sets the query pane to display the query <CODE>newQuery</CODE>.
	 * 
	 * @param newQuery
	 *            The query to be displayed
	 * @return false if the query editor could not display the query
	 */
	public boolean setQuery(QueryHelper newQuery)
	{
		GuiTools.assertEventDispatchThread();
		// Unlike setQueryWithoutCheckingForUnsavedChanges, this resolves pending edits and
		// prepares project editors for the query's type first.
		checkForUnsavedChanges(false);
		updateQueryPaneView(newQuery.getQueryType(), newQuery.getQueryType());
		return setQueryWithoutCheckingForUnsavedChanges(newQuery);
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		if (e.getSource() == tabbedPanel) {
			// The define-query tab was added first, so index 0 identifies it.
			defineQueryTabShowing = tabbedPanel.getSelectedIndex() == 0;
		}
		setToolbarButtons();
	}

	@Override
 public void updateUI()
	{
		super.updateUI();
		// The null check covers calls made before the field initializers have run, the only time
		// this final field can be null.
		if (editorFactory != null) {
			editorFactory.updateUI();
		}
	}

	@Override
	public void windowClosing(WindowEvent windowEvent)
	{
		// Pending edits are resolved and the history and results are dropped before the window
		// closes; doCloseAction does the same before hiding the pane.
		checkForUnsavedChanges(false);
		queryHistory.clear();
		clearCurrentResults();
		setToolbarButtons();
		super.windowClosing(windowEvent);
	}

	/**
	 * Adds this pane as key and container listener to the component and,
	 * recursively, to all of its children, skipping components that already
	 * have these listeners.
	 * 
	 * @param component a component in the tree
	 */
	private void addKeyAndContainerListenerRecursively(Component component)
	{
		// The contains check prevents duplicate registration, which would make keyTyped run the
		// query twice for one Enter.
		if (!Arrays.asList(component.getKeyListeners()).contains(this)) {
			component.addKeyListener(this);
		}

		if (component instanceof Container) {
			Container container = (Container) component;

			if (!Arrays.asList(container.getContainerListeners()).contains(this)) {
				container.addContainerListener(this);
			}

			Component[] children = container.getComponents();
			for (Component child: children) {
				addKeyAndContainerListenerRecursively(child);
			}
		}
	}

	/**
	 * Adds <CODE>myQuery</CODE> to QueryChooser if it is not already there
	 * and makes it the selected item.
	 * 
	 * @param myQuery
	 *            The new or edited query
	 */
	private void addQueryChoice(QueryHelper myQuery)
	{
		GuiTools.assertEventDispatchThread();

		queryChooserModel.addQueryIfAbsent(myQuery);
		queryChooser.setSelectedItem(myQuery);
	}

	/**
	 * Unlike addQueryChoice, this leaves the chooser's selection unchanged.
	 */
	private void addQueryToChooser(QueryHelper newQuery)
	{
		queryChooserModel.addQueryIfAbsent(newQuery);
	}

	private Container buildContentPanel()
	{
		// The first row holds the label, the chooser and the run button; the second starts with a
		// glue cell followed by the editor card panel, which fills horizontally, and the results
		// card panel below takes all extra space in both directions.
		JPanel contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets.left = 5;
		gbc.insets.right = 2;
		gbc.insets.top = 5;
		gbc.insets.bottom = 2;
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;

		GridBagConstraints gbcQueryChooser = new GridBagConstraints();
		gbcQueryChooser.insets.right = 2;
		gbcQueryChooser.insets.top = 5;
		gbcQueryChooser.insets.bottom = 2;
		gbcQueryChooser.anchor = GridBagConstraints.FIRST_LINE_START;

		GridBagConstraints gbcDoQueryButton = new GridBagConstraints();
		// REMAINDER ends the first row after the button.
		gbcDoQueryButton.gridwidth = GridBagConstraints.REMAINDER;
		gbcDoQueryButton.insets.right = 5;
		gbcDoQueryButton.insets.top = 5;
		gbcDoQueryButton.insets.bottom = 2;
		gbcDoQueryButton.anchor = GridBagConstraints.FIRST_LINE_END;

		GridBagConstraints gbcQty = new GridBagConstraints();
		gbcQty.gridwidth = GridBagConstraints.REMAINDER;
		gbcQty.insets.right = 5;
		gbcQty.fill = GridBagConstraints.HORIZONTAL;
		gbcQty.weightx = 1;

		GridBagConstraints gbcQr = new GridBagConstraints();
		gbcQr.gridwidth = GridBagConstraints.REMAINDER;
		gbcQr.insets.top = 2;
		gbcQr.insets.bottom = 5;
		gbcQr.insets.left = 5;
		gbcQr.insets.right = 5;
		gbcQr.fill = GridBagConstraints.BOTH;
		gbcQr.weightx = 1;
		gbcQr.weighty = 1;

		final JLabel queryOptionsLabel = new JLabel(GuiTools.getLabel("QueryOptions"));
		queryOptionsLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("QueryOptionsMnemonic")).charValue());
		queryOptionsLabel.setLabelFor(queryChooser);
		contentPanel.add(queryOptionsLabel, gbc);
		contentPanel.add(queryChooser, gbcQueryChooser);

		// Query Builder button
		doQueryButton.setIcon(new ImageIcon(QueryPane.class
				.getResource(PERFORM_QUERY_ICON_PATH))); //$NON-NLS-1$

		final String doQueryButtonTooltip = GuiTools.getLabel("QueryButtonTooltip");
		doQueryButton.setToolTipText(doQueryButtonTooltip);
		doQueryButton.addActionListener(this);
		contentPanel.add(doQueryButton, gbcDoQueryButton);
		// Cells added later with gbc get no top gap.
		gbc.insets.top = 0;

		contentPanel.add(Box.createGlue(), gbc);
		contentPanel.add(queryEditorPanel, gbcQty);
		contentPanel.add(queryResultsPanel, gbcQr);

		// The empty card is added first, so CardLayout shows it until an editor card is chosen.
		queryEditorPanel.add(Box.createVerticalStrut(0), NO_EDITOR_CARD_NAME);
		return contentPanel;
	}

	private Component buildQueryBuilder(QueryType queryType)
	{
		InteractiveQueryEditor<?> queryBuilder =
				editorFactory.get(queryType);
		addKeyAndContainerListenerRecursively(queryBuilder);
		// Only project editors are listened to for CURRENT_ENTRY_ATTR changes.
		if (queryBuilder instanceof InteractiveProjectQueryEditor) {
			queryBuilder.addPropertyChangeListener(CURRENT_ENTRY_ATTR, this);
		}
		return queryBuilder;
	}

	private void buildQueryChooser()
	{
		GuiTools.assertEventDispatchThread();

		ComboBoxes.setComboMaxRowCount(queryChooser, "%query"); //$NON-NLS-1$
		queryChooser.setEditable(false);
		queryChooser.setRenderer(new QueryListCellRenderer());
		queryChooser.addActionListener(this);
		// Registers for saved-query events, which keep the chooser and the saved list current
		// through queryCreated, queryDeleted, queryRenamed and queryUpdated.
		QueryHelper.addQueryListener(this);
	}

	private void buildQueryEditor(QueryType queryType)
	{
		if (builtQueryEditors.contains(queryType)) {
			return;
		}
		Component qb = buildQueryBuilder(queryType);
		// Both cards are named by queryType.name(), which setQueryEditorForType later uses to show
		// them.
		queryEditorPanel.add(qb, queryType.name());
		qb = buildQueryResults(queryType);
		queryResultsPanel.add(qb, queryType.name());
		builtQueryEditors.add(queryType);
	}

	private Component buildQueryResults(QueryType queryType)
	{

		BasicObjectView quryTableView = editorFactory.get(queryType)
				.getResultTable();
		// Each result view gets the same context values as the saved-query view.
		quryTableView.setContext("selectionPane", PaneManager.QUERY_PANE); //$NON-NLS-1$
		quryTableView.setContext("selectionPaneInstance", this); //$NON-NLS-1$
		quryTableView.setContext("selectionFrame", getSelectionFrame()); //$NON-NLS-1$
		// Recorded so that updateResultTableInstance can spot when the editor hands out a
		// different table.
		queryResultTablesMap.put(queryType.name(), quryTableView);
		return quryTableView;
	}

	private boolean updateResultTableInstance(QueryType originQueryType)
	{
		// Returns true only when a view was already added for this type and the editor now returns
		// another table; the stale view is then swapped for the new one under the same card name,
		// while a type never built gives false.
		Component oldTableView = queryResultTablesMap.get(originQueryType.name());
		if (oldTableView != null
				&& oldTableView != editorFactory.get(originQueryType).getResultTable()) {
			queryResultsPanel.remove(oldTableView);
			queryResultsPanel.add(buildQueryResults(originQueryType),
					originQueryType.name());
			return true;
		}
		return false;
	}

	private CcmToolBar buildToolBar()
	{
		CcmToolBar buttons = new CcmToolBar();
		String actionBuffer = CcmClient.getPreference("ccm.querypane.toolbar"); //$NON-NLS-1$
		// The preference, when set, replaces the default action list.
		if (actionBuffer == null) {
			actionBuffer = TOOLBAR_ACTIONS_DEFAULT;
		}
		try {
			buttons
			        .addActions(actionBuffer, "Query_Panel", this);
		} catch (UnknownActionException ex) {
			getErrorSupport().reportError(ex);
		}
		buttons.addCloseButton(this);
		// Buttons may be null when an action is not in the list, so every use of these fields
		// checks for null.
		backButton = buttons.getButtonForAction("BackQueryAction");
		forwardButton = buttons.getButtonForAction("ForwardQueryAction");
		saveButton = buttons.getButtonForAction("SaveQueryAction");
		saveAsButton = buttons.getButtonForAction("SaveQueryAsAction");
		editButton = buttons.getButtonForAction("EditQueryAction");
		return buttons;
	}

	/**
	 * If the query being edited has unsaved changes, asks the user whether to
	 * save them. If the user declines and <CODE>executeAuto</CODE> is false,
	 * the last saved version of the query is restored.
	 */
	private void checkForUnsavedChanges(boolean executeAuto)
	{
		if (inEditMode) {

			// Refreshes currentQuery from the editor so the comparison sees the latest edits.
			getQuery();

			if (!currentQuery.equals(queryBeingEdited)) {

				final String message = GuiTools.getNotification("UnsavedChangesWarningWithname", //$NON-NLS-1$
						currentQuery.getQueryName());

				final String title = GuiTools.getNotification("UnsavedChangesTitle"); //$NON-NLS-1$

				// Closing the dialog returns CLOSED_OPTION, which is handled like No.
				final int choice = JOptionPane.showOptionDialog(getWindow(),
						message, title, JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, null, null, null);

				if (choice == JOptionPane.YES_OPTION) {

					saveQuery(false);
					queryBeingEdited = currentQuery.clone();

				} else if (!executeAuto) {
					// Declining restores the saved baseline into the editor, and the flags keep
					// queryTypeChanged from running it or recursing into this check; with
					// executeAuto true, as from queryTypeChanged, the changes are simply dropped
					// because another query is being selected anyway.
					currentQuery = queryBeingEdited.clone();
					suppressAutomatic = true;
					enteringEditMode = true;
					addQueryToChooser(currentQuery);
					setQueryWithoutCheckingForUnsavedChanges(currentQuery);
					enteringEditMode = false;
					suppressAutomatic = false;
				}
			}
		}
	}

	private void clearCurrentResults()
	{
		  tableManager.clear();
		  // Project editors keep results of their own, which are cleared as well.
		  if (queryEditor instanceof InteractiveProjectQueryEditor) {
		    ((InteractiveProjectQueryEditor) queryEditor).clearResults();
		  }
		  getStatusLine().statusLineClear();
	}

	private void doCloseAction()
	{
		checkForUnsavedChanges(false);
		queryHistory.clear();
		clearCurrentResults();
		setToolbarButtons();
		CcmClient.getPaneManager()
				.hidePane(PaneManager.QUERY_PANE);
	}

	private List<QueryHelper> getSavedQueriesToDisplay(List<QueryHelper> allQueries)
	{
		// Keeps the order of allQueries and drops hidden queries; an empty input gives an empty
		// list.
		List<QueryHelper> visibleQueries = Factories.arrayList();
		for (QueryHelper query: allQueries) {
			if (isVisibleQuery(query)) {
				visibleQueries.add(query);
			}
		}
		return visibleQueries;
	}

	private void performFindUse(final QueryType findUseType,
			final ClientObject queriedClientObject)
	{
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingHelper.doUpdate(new Runnable() {

				@Override
				public void run()
				{
					performFindUse(findUseType, queriedClientObject);
				}
			});
			return;
		}

		// The editor for the find-use type builds the query; null means there is nothing to run.
		InteractiveQueryEditor<?> qc = editorFactory.get(findUseType);
		QueryHelper query = qc.constructFinduseQuery(queriedClientObject);
		if (query == null) {
			return;
		}
		// Project editors are told the find-use type and get their result table refreshed before
		// the query is loaded.
		updateQueryPaneView(QueryType.remapFindUseQueryType(findUseType), findUseType);

		stopAnyPreviousQuery();
		selectDefineQueryTab();
		checkForUnsavedChanges(false);
		setQueryWithoutCheckingForUnsavedChanges(query);
		performQuery();
	}

	private void performQuery()
	{
		GuiTools.assertEventDispatchThread();
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("QUERY"); //$NON-NLS-1$
		}

		// Old results are cleared before validation, so an incomplete query also leaves an empty
		// table.
		clearCurrentResults();

		if (getQuery() == null) {
			return;
		}

		try {
			// The attributes of the columns shown in the table are the fields requested, and this
			// pane is passed as the callback that receives queryCallback or queryCancel.
			Collection fields = tableManager
					.getColumnModel().getDisplayedAttributes();
			currentQuery.setupExecute(fields, this, getErrorSupport());
		} catch (CcmException ex) {
			getErrorSupport().reportError(ex);
			return;
		}

		String progressText = MessageFormat.format(GuiTools.getLabel("QueryFinding"),
				currentQuery.getReturnType());
		tableManager.setProgressText(progressText);
		tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
		tableManager.showStopCommand();
		// The stop command asks the current query to cancel its run.
		tableManager.addStopCommandListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				currentQuery.cancelExecute();
			}
		});
		// These controls stay disabled until queryCallback or queryCancel.
		tableManager.getBusyIndicator().setBusy(true);
		queryRunning = true;
		doQueryButton.setEnabled(false);
		setToolbarButtons();
		queryChooser.setEnabled(false);
		setQueryEditorEnabled(false);
		getStatusLine().setStatusLineText(queryStartMessage);

		currentQuery.startExecute();
	}

	private void queryTypeChanged()
	{
		GuiTools.assertEventDispatchThread();
		// Unless an edit is being set up, switching the selection resolves pending edits, dropping
		// them if declined, and leaves edit mode.
		if (!enteringEditMode) {
			checkForUnsavedChanges(true);
			inEditMode = false;
		}
		currentQuery = queryChooserModel.getSelectedItem();
		String cmd = currentQuery.getQueryName();
		// A named query runs at once unless editing or suppressed, and its editor is shown only
		// for unnamed queries or while editing; for example, picking a saved query named Open
		// tasks outside edit mode hides the editor and runs it, while picking a blank type shows
		// its editor and waits.
		boolean doQuery = !cmd.isEmpty() && !inEditMode && !suppressAutomatic;
		boolean setEditor  = cmd.isEmpty() || inEditMode;
		setQueryEditorForType(currentQuery.getQueryType(), setEditor);
		setToolbarButtons();
		queryChooser.requestFocus();
		if (doQuery) {
			performQuery();
		}
	}

	private void removeKeyandContainerListenerRecursively(Component component)
	{
		// Mirrors addKeyAndContainerListenerRecursively for components that are removed.
		component.removeKeyListener(this);
		if (component instanceof Container) {
			Container container = (Container) component;
			container.removeContainerListener(this);
			Component[] children = container.getComponents();
			for (Component child: children) {
			removeKeyandContainerListenerRecursively(child);
			}
		}
	}

	/**
	 * Restore from history.
	 * 
	 */
	private void restoreFromHistoryAt(int position)
	{
		QueryHelper query = queryHistory.getQuery(position);
		Collection<ClientObject> data =
                GenericsUtils.checkedCollectionCast(
                        ClientObject.class, queryHistory.getQueryResult(position));
		String resultsMsg = queryHistory.getResultMessage(position);

		selectDefineQueryTab();
		// suppressAutomatic stops the restored named query from running again, so its stored
		// results are shown instead.
		suppressAutomatic = true;
		QueryType qt = query.getQueryType();
		// Find-use entries are shown through the remapped editor type, as performFindUse does.
		updateQueryPaneView(QueryType.remapFindUseQueryType(qt), qt);
		setQueryWithoutCheckingForUnsavedChanges(query);
		suppressAutomatic = false;

		tableManager.displayObjects(data);
		setToolbarButtons();

		String statusMsg;
		// A null result means the entry holds no results to show.
		if (data == null) {
			statusMsg = GuiTools.getNotification("QUERY_RESULTS_CLEARED"); //$NON-NLS-1$
		} else {
			statusMsg = MessageFormat.format(previousQueryStatusTemplate,
			        new Object[] { resultsMsg });
		}

		getStatusLine().setStatusLineText(statusMsg);
	}

	private void selectDefineQueryTab() {
		GuiTools.assertEventDispatchThread();
		tabbedPanel.setSelectedIndex(0);
	}

	private void selectSavedQueriesTab() {
		GuiTools.assertEventDispatchThread();
		tabbedPanel.setSelectedComponent(savedQueriesPanel);
	}

	/*
	 * Shows the result table for the given query type and, if display is set,
	 * its editor; otherwise the empty editor card is shown.
	 */
	private void setQueryEditorForType(QueryType queryType, boolean display)
	{
		GuiTools.assertEventDispatchThread();
		// Find-use types share the editor of their remapped type, so the cards and tableManager
		// are keyed by the remapped type.
		QueryType modifiedQueryType = QueryType
				.remapFindUseQueryType(queryType);
		InteractiveQueryEditor<?> editor = editorFactory.get(modifiedQueryType);
		// tableManager switches to this type's results even when no editor is shown.
		tableManager = ClientObjectView.cast(editor.getResultTable());

		buildQueryEditor(modifiedQueryType);

		queryResultsLayout.show(queryResultsPanel, modifiedQueryType.name());

		if (display) {
			queryEditorLayout.show(queryEditorPanel, modifiedQueryType.name());
			queryEditorPanel.requestFocusInWindow();
			queryEditor = editor;
		} else {
			queryEditorLayout.show(queryEditorPanel, NO_EDITOR_CARD_NAME);
			queryEditor = null;
		}
		getStatusLine().statusLineClear();
	}

	/**
	 * Sets current query to <CODE>myQuery</CODE> without checking for unsaved
	 * changes. Any running query is stopped.
	 * 
	 * @param myQuery
	 *            the query being set
	 * @return false if the query editor could not display the query
	 */
	private boolean setQueryWithoutCheckingForUnsavedChanges(QueryHelper myQuery)
	{
		GuiTools.assertEventDispatchThread();

		stopAnyPreviousQuery();
		selectDefineQueryTab();

		// Selecting the query in the model and calling queryTypeChanged picks the editor card; the
		// query is loaded only when an editor ends up shown.
		queryChooserModel.setSelectedItem(myQuery);
		queryTypeChanged();

		if (queryEditor != null) {
			if (!queryEditor.setQuery(myQuery)) {
				String message = MessageFormat.format(
						GuiTools.getNotification("QUERY_CANNOT_BE_DISPLAYED"), //$NON-NLS-1$
						myQuery.getQueryName());
				getStatusLine().setStatusLineText(message);
				return false;
			} else {
				getStatusLine().statusLineClear();
			}
		}
		return true;
	}

	private void setToolbarButtons()
	{
		GuiTools.assertEventDispatchThread();
		int size = queryHistory.size();
		int pos = queryHistory.getPosition();
		if (backButton != null) {
			// With 3 entries at position 2, back is enabled and forward disabled; every button is
			// off while a query runs.
			backButton.setEnabled(size > 0 && pos > 0 && !queryRunning);
		}
		if (forwardButton != null) {
			forwardButton.setEnabled(size > 0 && pos < size - 1 && !queryRunning);
		}
		if (saveButton != null) {
			saveButton
 .setEnabled(queryEditor != null && !queryRunning);
		}
		if (saveAsButton != null) {
			saveAsButton.setEnabled(queryEditor != null && !queryRunning);
		}
		if (editButton != null) {
			if (defineQueryTabShowing) {
				// On the define tab, edit is offered only when no editor is shown; on the saved
				// tab, only when exactly one selected object is a query from this pane.
				editButton.setEnabled(queryEditor == null && !queryRunning);
			} else {
				CcmSelection[] selected = CcmClient.getCcmSelectionSet()
				        .toArray();
				editButton
						.setEnabled(selected.length == 1
						        && selected[0].getObject() instanceof QueryHelper
						        && ((Integer) selected[0].getContext("selectionPane")).intValue() == PaneManager.QUERY_PANE //$NON-NLS-1$
						        && !queryRunning);
			}
		}
	}

	private void stopAnyPreviousQuery()
	{
		GuiTools.assertEventDispatchThread();
		// cancelExecute is called only while a query is running.
		if (queryRunning) {
			currentQuery.cancelExecute();
		}
	}

	/**
	 * <p>
	 * Checks if given query is visible or hidden based on custom preferences.
	 * If query is a Releases query it is visible if "Show Releases Explorer"
	 * option is on, if query is a DCM query it is visible if "Show Transfer
	 * Sets" option is on.
	 * </p>
	 * 
	 *
	 * @param query to check
	 * @see #isPrivelegedQuery(QueryHelper)
	 * @see #isDcmPrivelegedQuery(QueryHelper)
	 * @return <b>true</b> if a query is visible according to current custom
	 *         preferences, <b>false</b> otherwise
	 */
	public static boolean isVisibleQuery(QueryHelper query)
	{
		if (isPrivelegedQuery(query)) {
			return GeneralOptions.showReleasesExplorer();
		} else if (isDcmPrivelegedQuery(query)) {
			return GeneralOptions.showTransferSets();
		}
		return true;
	}

	/**
	 * Privileged (as protected) queries are those that are visible only if
	 * "Show Releases Explorer" is checked in custom options.
	 * 
	 *
	 * @param query to check
	 * @see #isVisibleQuery(QueryHelper)
	 * @see #isDcmPrivelegedQuery(QueryHelper)
	 * @return <b>true</b> if a given query is protected, <b>false</b> otherwise.
	 */
	public static boolean isPrivelegedQuery(QueryHelper query)
	{
		return query.getQueryType() == QueryType.FOLDER_TEMPLATE_QUERY || query.getQueryType() == QueryType.PROCESS_QUERY
		|| query.getQueryType() == QueryType.PROCESS_RULE_QUERY
		|| query.getQueryType() == QueryType.PROCESS_RULE_FINDUSE_QUERY
		|| query.getQueryType() == QueryType.RELEASE_QUERY;
	}

	/**
	 * DCM Privileged (as protected) queries are those that are visible only if
	 * "Show Transfer Sets" is checked in custom options.
	 * 
	 *
	 * @param query to check
	 * @see #isVisibleQuery(QueryHelper)
	 * @see #isPrivelegedQuery(QueryHelper)
	 * @return <b>true</b> if a given query is protected, <b>false</b> otherwise.
	 */
	public static boolean isDcmPrivelegedQuery(QueryHelper query)
	{
		return query.getQueryType() == QueryType.TRANSFER_SET_QUERY
				|| query.getQueryType() == QueryType.DATABASE_DEFINITION_QUERY;
	}

	@Override
 protected  boolean processKeyBinding(KeyStroke ks, KeyEvent e,
	        int condition, boolean pressed)
	{
		// Key presses from a JPVDateLong field skip this pane's key bindings and are left to the
		// field; key releases still go through.
		if(e.getSource() instanceof JPVDateLong && pressed){
			return false;
		}
			else return super.processKeyBinding(ks,e,condition,pressed);
	}

	/**
	 * Disable a current query editor.
	 * 
	 * @param flag
	 *            true if query editor is enabled, otherwise disabled
	 */
	private void setQueryEditorEnabled(boolean flag)
	{
		if (queryEditor != null) {
			queryEditor.setEnabled(flag);
		}
	}

	/**
	 * For project query editors, sets the "find use" query type on the editor
	 * and refreshes its result table instance.
	 * 
	 * @param remappedQueryType -
	 *            remapped query type - it is the same as queryType except
	 *            "find use" or similar queries
	 * @param queryType -
	 *            query type
	 */
	private void updateQueryPaneView(QueryType remappedQueryType, QueryType queryType)
	{
		if (editorFactory.get(remappedQueryType) instanceof InteractiveProjectQueryEditor) {
			editorFactory.get(remappedQueryType).setFindUseQuery(queryType);
			updateResultTableInstance(remappedQueryType);
		}
	}

	public String getGeneratedQuery() {
		String genQueryStr = null;
		// Incomplete editor content yields the incomplete label instead of a query string.
		if (getQuery() == null) {
			return GuiTools.getLabel("QueryEditorIncompleteLabel");
		}
		genQueryStr = currentQuery.getQueryString();
		return genQueryStr;
	}

	public List<QueryHelper> getSelectedSavedQueries() {
		return savedQueriesPanel.getSelectedObjects();
	}
}
