package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;

import pv.jfcx.JPVDateLong;

@Version("%full_filespec: QueryPane.java,211:java:J#1 %")

public class QueryPane extends CcmPane implements ActionListener,
		QueryCallbackInterface, KeyListener, ContainerListener,
		CMSTransferable.Droppable, CMSTransferable.Pastable, QueryListener,
		javax.swing.event.ChangeListener, PropertyChangeListener,
		QueryEditorFactory.EditorCreatedListener {

	private static final long serialVersionUID = 1L;

	/*-------------------------------------
	 * Constants
	 *-------------------------------------*/
	private static final String CURRENT_ENTRY_ATTR = "AttributeEditor.currentEntry";
	private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
	private static final String NO_EDITOR_CARD_NAME = "$NO~EDITOR$";
	private static final String TOOLBAR_ACTIONS_DEFAULT = "BackQueryAction|" + "ForwardQueryAction|" + "-|"
			+ "SaveQueryAction|" + "SaveQueryAsAction|" + "-|" + "ViewGeneratedQueryAction|-|"
			+ "HelpTopicsAction";

	private final String previousQueryStatusTemplate = GuiTools.getNotification("QUERY_PREVIOUS_RESULTS");

	private final QueryEditorFactory editorFactory = new QueryEditorFactory(getErrorSupport());

	private final QueryChooserComboModel queryChooserModel = new QueryChooserComboModel();

	/*-------------------------------------
	 * Variables
	 *-------------------------------------*/

	private final JComboBox queryChooser = new QueryComboBox(queryChooserModel);

	private final JButton doQueryButton = new JButton();

	private final Collection<QueryType> builtQueryEditors = Factories.hashSet();
	private final Map<String, Component> queryResultTablesMap = Factories.hashMap();

	private final CardLayout queryEditorLayout = new CompactCardLayout();
	private final JPanel queryEditorPanel = new JPanel(queryEditorLayout);
	private final CardLayout queryResultsLayout = new CompactCardLayout();
	private final JPanel queryResultsPanel = new JPanel(queryResultsLayout);

	// Toolbar buttons that must interact with pane state
	private AbstractButton backButton;
	private AbstractButton forwardButton;
	private AbstractButton saveButton;
	private AbstractButton saveAsButton;
	private AbstractButton editButton;

	// Query associated with the currently displayed editor
	private QueryHelper currentQuery = new QueryHelper(QueryType.OBJECT_QUERY);

	// Is the "Define Query" tab being displayed, versus "Saved Queries"
	private boolean defineQueryTabShowing = true;

	private boolean enteringEditMode;

	private boolean inEditMode;

	// Copy of the query as it was when edit mode was entered or last saved
	private QueryHelper queryBeingEdited;

	// The component displayed in the data entry area
	private InteractiveQueryEditor<?> queryEditor;

	// Query history that allows back and forward
	private final QueryHistory queryHistory = new QueryHistory();

	// Is an interactive query running, so some query controls cannot be used
	private boolean queryRunning;

	// Text to display while a query is running
	private final String queryStartMessage;

	private final SavedQueryView savedQueriesPanel;

	private boolean suppressAutomatic;

	private final DnDTabbedPane tabbedPanel;

	// Result table of the current query type
	private ClientObjectView<ClientObject> tableManager;

	// Toolbar of the pane
	private CcmToolBar toolBar;

	private boolean renameRequired;

	/**
	 * Order matters here. The toolbar must exist before setToolbarButtons(), and the status line
	 * before the initial query clears it. The initial query is unnamed, so it is not run and its
	 * editor is shown. This is why queryStartMessage can be assigned afterwards and why
	 * queryEditor is non-null for the final requestFocus().
	 */
	public QueryPane(CcmFrame selectionFrame) {
		super("query");

		// Save the passed frame
		this.selectionFrame = selectionFrame;

		GuiTools.assertEventDispatchThread();

		getContentPane().setLayout(new BorderLayout());

		// Build the query chooser
		buildQueryChooser();

		// Build and add the toolbar
		toolBar = buildToolBar();
		getContentPane().add(toolBar, BorderLayout.NORTH);

		// Build and add the tabbed panel
		tabbedPanel = new DnDTabbedPane();
		tabbedPanel.setBorder(CcmPane.getTopCcmPaneBorder());
		tabbedPanel.addChangeListener(this);
		getContentPane().add(tabbedPanel, BorderLayout.CENTER);

		// Build and add the definition and display panel
		Container queryPanel;
		String queryTabLabel;
		queryPanel = buildContentPanel();
		queryTabLabel = GuiTools.getLabel("QueryTabDefineQuery");
		tabbedPanel.add(queryTabLabel, queryPanel);

		// Build and add the saved queries panel
		savedQueriesPanel = new SavedQueryView(getErrorSupport()) {
			public CcmSelectionSet getCcmSelectionSet() {
				return CcmClient.getCcmSelectionSet();
			}

			@Override
			protected void performDoubleClick(QueryHelper query) {
				executeQuery(query);
			}
		};
		// This is where the panel gets registered with the selection manager
		savedQueriesPanel.setParentPane(this);
		savedQueriesPanel.setContext("selectionPane", 3);
		savedQueriesPanel.setContext("selectionPaneInstance", this);
		savedQueriesPanel.setContext("selectionFrame", selectionFrame);

		// Establish the displayed objects
		savedQueriesPanel.displayObjects(getSavedQueriesToDisplay(QueryHelper.getSavedQueries()));
		queryTabLabel = GuiTools.getLabel("QueryTabSavedQueries");
		tabbedPanel.add(queryTabLabel, savedQueriesPanel);

		// Build and add the status line
		StatusLine statusLine = new StatusLine();
		setStatusLine(statusLine);
		JComponent statusBox = new Box(BoxLayout.LINE_AXIS);
		statusBox.add(statusLine);
		getContentPane().add(statusBox, BorderLayout.SOUTH);

		// Register key and container listeners recursively, so that typing
		// Enter in any of these components runs the query
		addKeyAndContainerListenerRecursively(queryChooser);
		addKeyAndContainerListenerRecursively(doQueryButton);

		// Register with selection manager
		CcmClient.getCcmSelectionSet().addPropertyChangeListener(this);

		// Set initial toolbar state before any queries
		setToolbarButtons();

		// Set up the initial query without prompting the user to save
		setQueryWithoutCheckingForUnsavedChanges(new QueryHelper(QueryType.OBJECT_QUERY));

		// Cache string used frequently
		queryStartMessage = GuiTools.getNotification("QUERY_START");
		
		putClientProperty("HelpTopic", "Query_Panel");

		// Build all the query editors in a thread
		editorFactory.realizeEditorsInBackground();

		// Make sure that default focus is in the query editor
		queryEditor.requestFocus();

	}

	// Handle the close action, the query button and query chooser changes
	public void actionPerformed(ActionEvent anEvent) {

		String actionCommand = anEvent.getActionCommand();
		if (actionCommand.equals("CcmToolBar.close.action")) {
			doCloseAction();
		} else if (anEvent.getSource() == doQueryButton) {
			performQuery();
		} else if (anEvent.getSource() == queryChooser || anEvent.getSource() == queryChooserModel) {
			queryTypeChanged();
			// Keep focus with query combo when choice is made
			queryChooser.requestFocus();
		} else {
			CcmError error = new CcmError(
					CcmClientErrorDef.INTERNAL_ERROR,
					"ActionListener source unknown -- Internal error",
					"Error: Source of ActionListener actionPerformed() is not the Query Combobox",
					null);
			getErrorSupport().reportError(new CcmException(error));
		}
	}

	public void backQuery() {
		GuiTools.assertEventDispatchThread();

		// If current details must be saved, ask about it
		stopAnyPreviousQuery();
		checkForUnsavedChanges(false);

		int currentPosition = queryHistory.getPosition();
		// back() moves the history position one step down. The loop below keeps stepping down past
		// queries hidden by the current options. For example, with the position at 3, back() gives
		// 2. If entry 2 is hidden and entry 1 is visible, entry 1 is restored. If no visible entry
		// is found, newPosition ends at -1 and the position is put back to 3.
		int newPosition = queryHistory.back();

		// Go back to the nearest visible query
		while ((!isVisibleQuery(queryHistory.getQuery(newPosition))) && (--newPosition >= 0));

		// if went to a visible one
		if (newPosition >= 0) {
			restoreFromHistoryAt(newPosition);
		} else {
			queryHistory.setPosition(currentPosition);
		}
	}

	// Determine whether the dragged objects can be pasted on the result row at the point
	public boolean canPerformAction(int actionOrdinal, Point thePoint) {
		GuiTools.assertEventDispatchThread();

		// Only action ordinal 1 is checked. A drop outside any row, or on a row without exactly
		// one object, is refused.
		if (actionOrdinal == 1) {

			int qrDropLocation = tableManager.getTable().rowAtPoint(thePoint);

			if (qrDropLocation >= 0) {

				Collection<ClientObject> droppedOnObjects = tableManager.getRowObjects(new int[] { qrDropLocation });
				if (droppedOnObjects != null && droppedOnObjects.size() == 1) {
					ClientObject dropObject = droppedOnObjects.iterator().next();
					Collection<?> draggedObjectSet = CcmClient.getCMSDragSet().getSourceObjects();
					return pasteEnabled(dropObject, null, draggedObjectSet);
				}
			}
		}
		return false;
	}

	public void cleanupPane() {
		GuiTools.assertEventDispatchThread();
		super.cleanupPane();

		if (toolBar != null) {
			toolBar.cleanup();
			toolBar = null;
		}
		editorFactory.cleanup();
		JavaUtils.performCleanup(queryChooserModel);
	}

	// Register the listeners on any added component
	public void componentAdded(ContainerEvent e) {
		addKeyAndContainerListenerRecursively(e.getChild());
	}

	// Unregister the listeners from any removed component
	public void componentRemoved(ContainerEvent e) {
		removeKeyandContainerListenerRecursively(e.getChild());
	}

	public void editorCreated(QueryEditorFactory.EditorCreatedEvent evt) {
		addKeyAndContainerListenerRecursively(evt.getEditor());

		// Add result listener for dynamic Project Find Use result columns
		evt.getEditor().addPropertyChangeListener("resultsTableChanged", this); //$NON-NLS-1$
	}

	public void editQuery() {
		GuiTools.assertEventDispatchThread();

		if (defineQueryTabShowing) {
			// If no editor is shown, edit the query selected in the query chooser
			if (queryEditor == null) {
				currentQuery = queryChooserModel.getSelectedItem();
				editQuery(currentQuery);
			}
		} else {
			// Get selected query
			CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();
			if (selections.length == 1 && selections[0].getObject() instanceof QueryHelper) {
				editQuery((QueryHelper) selections[0].getObject());
			}
		}
	}

	public String getGeneratedQuery() {
		String genQueryStr = null;
		if (getQuery() == null) {
			return GuiTools.getLabel("QueryEditorIncompleteLabel");
		}
		genQueryStr = currentQuery.getQueryString();
		return genQueryStr;
	}

	public void editQuery(final QueryHelper myQuery) {
		if (!SwingUtilities.isEventDispatchThread())
			SwingHelper.doUpdate(new Runnable() {
				public void run() {
					editQuery(myQuery);
				}
			});
		else {
			GuiTools.assertEventDispatchThread();

			// Stop any query already in progress
			stopAnyPreviousQuery();

			selectDefineQueryTab();
			// Save any previous query that might be in edit mode
			checkForUnsavedChanges(false);

			// Clear out any results because switching to a new Query results type may result in
			// incompatible results being displayed
			tableManager.clear();

			// We go into edit mode
			inEditMode = true;
			// Two separate clones are taken. queryBeingEdited stays the unchanged baseline, while
			// currentQuery is replaced as the editor changes; otherwise the two would never
			// differ.
			queryBeingEdited = myQuery.clone();
			currentQuery = myQuery.clone();

			// Add the query to the combo box; prevent the normal checking
			// for unsaved changes
			enteringEditMode = true;
			// With enteringEditMode set, the combo selection made here and in the next call does
			// not prompt for unsaved changes and does not clear inEditMode.
			addQueryToChooser(myQuery);
			// If there is a problem setting the query, treat it as cancelling
			// edit mode
			if (!setQueryWithoutCheckingForUnsavedChanges(myQuery)) {
				// A query the editor cannot show leaves edit mode. With no editor, the save
				// buttons are disabled by setToolbarButtons().
				queryEditor = null;
				inEditMode = false;
			}
			enteringEditMode = false;
		}

	}

	public boolean executeDrop(int actionOrdinal, Point thePoint, Transferable theTransfer) {
		getStatusLine().statusLineClear();
		return false;
	}

	public void executeQuery(final QueryHelper myQuery) {
		if (!SwingUtilities.isEventDispatchThread())
			SwingHelper.doUpdate(new Runnable() {
				public void run() {
					executeQuery(myQuery);
				}
			});
		else {
			GuiTools.assertEventDispatchThread();

			stopAnyPreviousQuery();
			// Select the "Define Query" tab
			selectDefineQueryTab();

			// Check for unsaved changes in an edit
			checkForUnsavedChanges(false);

			// An empty name marks an unsaved query, which is loaded directly.
			if (myQuery.getQueryName().isEmpty()) {
				// Query is not saved, so set it directly
				setQueryWithoutCheckingForUnsavedChanges(myQuery);
			} else {
				// Otherwise, select the saved query in the combo box; suppress
				// the automatic run associated with a selection-driven
				// update of the combo box
				inEditMode = false;
				// The combo selection would otherwise run the saved query through
				// queryTypeChanged(), and performQuery() below would run it a second time.
				suppressAutomatic = true;
				addQueryChoice(myQuery);
				suppressAutomatic = false;
			}

			// Run the query
			performQuery();
		}
	}

	public void forwardQuery() {
		GuiTools.assertEventDispatchThread();

		// If current details must be saved, ask about it
		stopAnyPreviousQuery();
		checkForUnsavedChanges(false);

		int currentPosition = queryHistory.getPosition();
		// forward() moves the history position one step up. The loop below skips hidden queries
		// and breaks once newPosition equals size(). For example, with size 5 and position 2,
		// forward() gives 3. If entries 3 and 4 are both hidden, newPosition becomes 5 and the
		// position is put back to 2.
		int newPosition = queryHistory.forward();

		// Skip over queries that are not visible
		while (!isVisibleQuery(queryHistory.getQuery(newPosition)))
			if (++newPosition > queryHistory.size() - 1)
				break;

		if (newPosition < queryHistory.size()) {
			// If did not fall off the end, restore the query
			restoreFromHistoryAt(newPosition);
		} else {
			// Otherwise reset position pointer to original position
			queryHistory.setPosition(currentPosition);
		}
	}

	public QueryHelper getQuery() {
		GuiTools.assertEventDispatchThread();

		if (queryEditor != null) {
			QueryHelper query;
			try {
				query = queryEditor.getQuery();
			} catch (MissingValueException e) {
				String message = GuiTools.getNotification("QUERY_MISSING_VALUE", e.getMessage());
				getStatusLine().setStatusLineText(message);
				return null;
			}
			// Set attributes from prior query built
			query.setQueryName(currentQuery.getQueryName());
			query.setIsEditable(currentQuery.isEditable());
			query.setIsShared(currentQuery.isShared());
			query.setIsFavorite(currentQuery.isFavorite());
			// currentQuery is replaced by the query freshly built from the editor, so every caller
			// of getQuery() also refreshes currentQuery. On a missing value, null is returned and
			// currentQuery keeps its previous value.
			currentQuery = query;
		}
		return currentQuery;
	}

	// Do nothing
	public void keyPressed(KeyEvent anEvent) {
	}

	// Do nothing
	public void keyReleased(KeyEvent anEvent) {
	}

	public void keyTyped(KeyEvent anEvent) {
		// Perform query if Enter is typed and Query button is available
		if (anEvent.getKeyChar() == '\n' && doQueryButton.isEnabled()) {
			// doQueryButton is disabled while a query runs, so Enter cannot start a second query.
			performQuery();
		}
	}

	public void paste(Object dropObj, String dragAction, Collection<?> selectedList) throws CcmException {
		// Dragged objects of kinds not listed here are ignored for a task target.
		if (dropObj instanceof ClientTask) {
			List<ClientVersionedObject> objectList = Factories.arrayList();
			List<ClientChangeRequest> crList = Factories.arrayList();
			List<ClientProjectGrouping> projectGroupingList = Factories.arrayList();

			// separate sources into different lists...
			for (Object draggedObject : selectedList) {
				if (draggedObject instanceof ClientVersionedObject) {
					objectList.add((ClientVersionedObject) draggedObject);
				} else if (draggedObject instanceof ClientChangeRequest) {
					crList.add((ClientChangeRequest) draggedObject);
				} else if (draggedObject instanceof ClientProjectGrouping) {
					projectGroupingList.add((ClientProjectGrouping) draggedObject);
				}
			}

			ClientTask task = (ClientTask) dropObj;

			// dropping Versioned Objects
			if (!objectList.isEmpty()) {
				task.associateObjects(JavaUtils.toArray(ClientVersionedObject.class, objectList));
			}

			if (!crList.isEmpty()) {
				Set<ClientTask> singletonSet = Collections.singleton(task);
				for (ClientChangeRequest aCR : crList) {
					aCR.relateTasks(singletonSet);
				}
			}

			if (!projectGroupingList.isEmpty()) {
				for (ClientProjectGrouping aProject : projectGroupingList) {
					aProject.addTask(task);
				}
			}
		} else if (dropObj instanceof ClientChangeRequest) {
			ClientChangeRequest aCR = (ClientChangeRequest) dropObj;
			for (Object draggedObject : selectedList) {
				// The casts rely on pasteEnabled() having accepted only tasks for a change
				// request, project grouping or release target.
				ClientTask task = (ClientTask) draggedObject;
				Set<ClientTask> currentSet = Collections.singleton(task);
				aCR.relateTasks(currentSet);
			}

		} else if (dropObj instanceof ClientProjectGrouping) {
			ClientProjectGrouping projectGroup = (ClientProjectGrouping) dropObj;
			for (Object draggedObject : selectedList) {
				ClientTask task = (ClientTask) draggedObject;
				projectGroup.addTask(task);
			}
		} else if (dropObj instanceof ClientRelease) {
			Collection<GenericProcessRule> releaseSpecificRules = Factories.arrayList();
			for (Object draggedObject : selectedList) {
				ClientProcessRule draggedRule = (ClientProcessRule) draggedObject;
				// Only rules whose controlled object is a GenericProcessRule are passed on. Others
				// are dropped silently.
				if (draggedRule.getControlledObject() instanceof GenericProcessRule) {
					releaseSpecificRules.add((GenericProcessRule) draggedRule.getControlledObject());
				}
			}
			((ClientRelease) dropObj).doPaste(dragAction, releaseSpecificRules);
		}
	}

	public boolean pasteEnabled(Object dropObj, String dragAction, Collection<?> selectedList) {
		// An empty drag set never enables a paste.
		if (selectedList.isEmpty()) {
			return false;
		} else if (dropObj instanceof ClientTask) {
			ClientTask task = (ClientTask) dropObj;
			try {
				// verifying the objects you want
				for (Object draggedObject : selectedList) {
					// For a task target, a versioned object needs a modifiable task and a change
					// request must accept task relations. Any other object kind, including a
					// project grouping, rejects the whole drop.
					if ((draggedObject instanceof ClientVersionedObject) && task.isModifiable()) {
						continue;
					} else if ((draggedObject instanceof ClientChangeRequest)
							&& ((ClientChangeRequest) draggedObject).canRelateTask()) {
						continue;
					}
					return false;
				}
				return true;
			} catch (CcmException e) {
				getErrorSupport().reportError(e);
				return false;
			}
		} else if (dropObj instanceof ClientChangeRequest) {
			ClientChangeRequest aCR = (ClientChangeRequest) dropObj;
			try {
				if (aCR.canRelateTask()) {
					for (Object draggedObject : selectedList) {
						if (!(draggedObject instanceof ClientTask)) {
							return false;
						}
					}
				} else {
					return false;
				}
			} catch (CcmException e) {
				getErrorSupport().reportError(e);
				return false;
			}
			return true;
		} else if (dropObj instanceof ClientProjectGrouping) {
			for (Object draggedObject : selectedList) {
				if (!(draggedObject instanceof ClientTask && ((ClientTask) draggedObject).isModifiable())) {
					return false;
				}
			}
			return true;
		}
		else if (dropObj instanceof ClientRelease) {
			// A release accepts only process rules that are not already release specific.
			for (Object draggedObject : selectedList) {
				if (!(draggedObject instanceof ClientProcessRule
					  && !((ClientProcessRule)draggedObject).isReleaseSpecificRule())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Perform a find use query for the specified baseline.
	 * 
	 * @param theItem the baseline
	 */
	public void performBaselineFinduse(ClientObject theItem) {
		performFindUse(QueryType.BASELINE_FINDUSE_QUERY, theItem);
	}

	/**
	 * Perform a find use query for the specified folder.
	 * 
	 * @param theItem the folder
	 */
	public void performFolderFinduse(ClientObject theItem) {
		performFindUse(QueryType.FOLDER_FINDUSE_QUERY, theItem);
	}

	/**
	 * Perform a find use query for the specified process rule.
	 * 
	 * @param theItem the process rule
	 */
	public void performProcessRuleFinduse(ClientObject theItem) {
		performFindUse(QueryType.PROCESS_RULE_FINDUSE_QUERY, theItem);
	}

	/**
	 * Perform a find use query for the specified project.
	 * 
	 * @param theItem the project
	 */
	public void performProjectFinduse(ClientObject theItem) {
		performFindUse(QueryType.PROJECT_FINDUSE_QUERY, theItem);
	}

	/**
	 * Perform a find use query for the specified project grouping.
	 * 
	 * @param theItem the project grouping
	 */
	public void performProjectGroupingFinduse(ClientObject theItem) {
		performFindUse(QueryType.PROJECT_GROUPING_FINDUSE_QUERY, theItem);
	}

	// Build and run a query for the versions of the given object
	public void performVersionsFind(final ClientObject object, final String historyOptionString) {
		if (!SwingUtilities.isEventDispatchThread())
			SwingHelper.doUpdate(new Runnable() {
				public void run() {
					performVersionsFind(object, historyOptionString);
				}
			});
		else {
			GuiTools.assertEventDispatchThread();

			QueryHelper versionsQuery = null;
			try {
				if (object instanceof ClientProject) {
					InteractiveProjectQueryEditor projectQueryEditor = (InteractiveProjectQueryEditor) editorFactory
							.get(QueryType.PROJECT_QUERY);
					versionsQuery = projectQueryEditor.constructFindVersionsQuery((ClientProject) object,
							historyOptionString);
				}
				else {
					// Generate Versions query
					InteractiveObjectQueryEditor objectQueryEditor = (InteractiveObjectQueryEditor) editorFactory
							.get(QueryType.OBJECT_QUERY);
					versionsQuery = objectQueryEditor.constructFindVersionsQuery(object, historyOptionString);
				}

				// If there are some valid parameters...
				if (versionsQuery == null) {
					// A null query means no usable parameters were found. Any running query is
					// left alone.
					return;
				}
			} catch (CcmException e1) {
				getStatusLine().reportError(e1);
				return;
			}

			// From here the flow matches performFindUse(): stop, show the Define Query tab, settle
			// unsaved edits, set the query and run it.
			stopAnyPreviousQuery();

			// Select the "Define Query" tab
			selectDefineQueryTab();

			// Check for unsaved changes in an edit
			checkForUnsavedChanges(false);

			// Now set the values in the selected edit panel
			setQueryWithoutCheckingForUnsavedChanges(versionsQuery);

			performQuery();

		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("selection")) //$NON-NLS-1$
		{
			// Update the toolbar buttons when selection changes
			if (!defineQueryTabShowing)
				setToolbarButtons();
		} else if (CURRENT_ENTRY_ATTR.equals(evt.getPropertyName())) {
			// If this is a property change event on an attribute and we are now
			// using a project query then change the results table type based on the
			// current combo box state.
			if (queryEditor instanceof InteractiveProjectQueryEditor) {
				// Only project editors can switch their result table as the current attribute
				// entry changes. Null means the type did not change.
				QueryType remappedQueryType = ((InteractiveProjectQueryEditor) queryEditor).getQueryTypeIfChanged();
				if (remappedQueryType != null) {
					// Get the focus owner
					Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

					// Update the currently selected result table type
					boolean needsUpdate = updateResultTableInstance(QueryType.remapFindUseQueryType(remappedQueryType));

					// queryTypeChanged() is called only when the shown table was replaced. Focus
					// is handed back to the component that owned it before the switch.
					if (needsUpdate) {
						queryTypeChanged();
						focusOwner.requestFocus();
					}

				}
			}
			tabbedPanel.validate();
		}
	}

	// Called on completion of a query
	public void queryCallback() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					queryCallback();
				}
			});
		} else {
			GuiTools.assertEventDispatchThread();

			requestFocus();
			setVisible(true);
			selectDefineQueryTab();

			Collection<ClientObject> displayedResults = GenericsUtils.checkedCollectionCast(
					ClientObject.class, currentQuery.getResults());

			selectDefineQueryTab();

			// Re-enable query controls
			queryRunning = false;
			queryChooser.setEnabled(true);
			setQueryEditorEnabled(true);

			// If results were found, report the result status
			String resultStatus = null;
			if (displayedResults != null) {
				resultStatus = currentQuery.getResultStatus();
				getStatusLine().setStatusLineText(resultStatus);
			}

			// Put results in the table
			tableManager.getBusyIndicator().setBusy(false);
			tableManager.displayObjects(displayedResults);

			// Since we now have a result, push the query onto the history stack
			if (displayedResults != null) {
				// A clone is pushed so later edits to currentQuery do not alter the history entry.
				// Only a query with results is recorded, and the position is moved to the newest
				// entry.
				queryHistory.push(currentQuery.clone(), displayedResults, resultStatus);
				queryHistory.setPosition(queryHistory.size() - 1); // at the end
				setToolbarButtons();
			}

			// The execution state is cleared after the clone is pushed, so the history entry is
			// taken while the query still holds its execution state.
			currentQuery.clearExecute();
			doQueryButton.setEnabled(true);
			setToolbarButtons();

			// Transfer focus to the table at the end of every query
			tableManager.transferFocus();

			// Stop the timer after table display finishes
			if (PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.stopTimer("QUERY");
			}
		}
	}

	// Note query canceled
	public void queryCancel() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					queryCancel();
				}
			});
		} else {
			GuiTools.assertEventDispatchThread();

			// Set the status line text to query stopped
			String statusMessage = GuiTools.getNotification("QUERY_STOPPED");
			getStatusLine().setStatusLineText(statusMessage);

			// Re-enable query controls
			queryRunning = false;
			setQueryEditorEnabled(true);
			queryChooser.setEnabled(true);

			// Re-enable the query button
			doQueryButton.setEnabled(true);

			// Update the toolbar buttons
			setToolbarButtons();

			// Make sure that busy indicator is reset
			tableManager.getBusyIndicator().setBusy(false);

			// Clear the execution state of the prior query
			currentQuery.clearExecute();

			// Cancel the timer
			if (PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.cancelTimer("QUERY");
			}

		}
	}

	// When a query is created, update the saved queries panel
	public void queryCreated(QueryEvent.QueryCreatedEvent anEvent) {
		savedQueriesPanel.displayObjects(getSavedQueriesToDisplay(QueryHelper.getSavedQueries()));
	}

	// When a query is deleted, update the chooser model
	public void queryDeleted(QueryEvent.QueryDeletedEvent anEvent) {
		queryChooserModel.queryDeleted(anEvent);
	}

	// When a query is renamed, update the chooser model and the query being edited
	public void queryRenamed(QueryEvent.QueryRenamedEvent anEvent) {
		queryChooserModel.queryRenamed(anEvent);
		// The baseline name is kept in step so that saving an edited query keeps the new name.
		if (queryBeingEdited != null && queryBeingEdited.equals(anEvent.getQuery())) {
			queryBeingEdited.setQueryName(anEvent.getNewName());
		}
	}

	// When a query is updated, update the chooser model
	public void queryUpdated(QueryEvent.QueryUpdatedEvent anEvent) {
		queryChooserModel.queryUpdated(anEvent);
	}

	// Rename the query in the saved queries panel
	public void renameQuery(QueryHelper query) {
		GuiTools.assertEventDispatchThread();

		// If query is being run, stop it
		stopAnyPreviousQuery();

		// Select the "Saved Queries" tab
		selectSavedQueriesTab();

		savedQueriesPanel.renameQuery(query);
	}

	public void saveQuery(boolean alwaysAsNew) {
		GuiTools.assertEventDispatchThread();

		// If query is being run, stop it
		stopAnyPreviousQuery();

		// A null query is not saved
		if (getQuery() == null)
			return;
		QueryHelper query = currentQuery.clone();
		// The same condition decides whether the saved copy gets a fresh editable, unshared,
		// default name here and whether a rename is forced below. Keep the two in step.
		if (alwaysAsNew || !inEditMode || !currentQuery.isEditable()) {

			query.setIsEditable(true);
			query.setIsShared(false);
			// Give the new query a default unique name; the user renames it afterwards
			query.setDefaultUniqueName();
		} else {
			// Editing an editable query overwrites it under its baseline name. queryRenamed()
			// keeps that name current.
			query.setQueryName(queryBeingEdited.getQueryName());
		}
		final QueryHelper savedQuery = query;
		getStatusLine().setStatusLineText(GuiTools.getNotification("QUERY_BEING_SAVED"));

		// A new query must be renamed by the user after saving
		renameRequired = !inEditMode || !currentQuery.isEditable() || alwaysAsNew;

		// While a rename is pending, the window cannot be closed. windowClosing() and
		// doCloseAction() also return early so the history survives.
		if (renameRequired) {
			((JFrame) getTopLevelAncestor()).setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		} else {
			((JFrame) getTopLevelAncestor()).setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		}

		// Switch to saved queries tab before performing rename.
		if (renameRequired) {
			selectSavedQueriesTab();
		}

		// Turn off edit mode before we perform the save action
		if (alwaysAsNew) {
			inEditMode = false;
		}

		// Disable the save action buttons before performing the save.
		if (saveButton != null) {
			saveButton.setEnabled(false);
		}
		if (saveAsButton != null) {
			saveAsButton.setEnabled(false);
		}

		// save query on background thread
		(new CcmSwingWorker<Boolean>(getBusyIndicator(), getErrorSupport()) {

			// Runs off the event thread. A false result leaves queryBeingEdited unchanged, so the
			// edit still counts as unsaved.
			public Boolean doInBackground() throws CcmException {

				// Save the query
				if (!savedQuery.save()) {
					getStatusLine().setStatusLineText(GuiTools.getNotification("QUERY_CANNOT_BE_SAVED"));
					return false;
				}

				getStatusLine().setStatusLineText(""); //$NON-NLS-1$
				return true;
			}

			// The save buttons were disabled before the worker started and are re-enabled here
			// whether or not the save succeeded.
			public void updateInterface(Boolean succeeded) {

				// Re-enable the save action buttons.
				if (saveButton != null) {
					saveButton.setEnabled(true);
				}
				if (saveAsButton != null) {
					saveAsButton.setEnabled(true);
				}

				if (succeeded) {
					// The saved query is now the basis for detecting unsaved changes
					queryBeingEdited = savedQuery;

					// We need to force the rename to take place
					if (renameRequired) {

						// Turn off edit mode and suppress the automatic run while
						// selecting the saved query
						inEditMode = false;
						// With inEditMode off and suppressAutomatic on, the combo selection in
						// addQueryChoice() neither prompts nor runs the saved query.
						suppressAutomatic = true;

						// Refresh the list so that selecting the query by name works properly.
						addQueryChoice(savedQuery);
						setQueryWithoutCheckingForUnsavedChanges(savedQuery);

						// Turn edit mode back on
						inEditMode = true;
						suppressAutomatic = false;

						// Start renaming the query in the saved queries panel
						savedQueriesPanel.renameQuery(savedQuery);

						// Switch over to saved queries tab before performing rename.
						selectSavedQueriesTab();
					}
				}
			}
		}).execute();

	}

	// Given that a query has been chosen, set it in the panel
	public boolean setQuery(QueryHelper qh) {
		GuiTools.assertEventDispatchThread();
		checkForUnsavedChanges(false);

		updateQueryPaneView(qh.getQueryType(), qh.getQueryType());
		return setQueryWithoutCheckingForUnsavedChanges(qh);
	}

	public void stateChanged(ChangeEvent evt) {
		Object source = evt.getSource();
		if (source == tabbedPanel) {
			// Index 0 is the Define Query tab, because it is added first in the constructor.
			int index = tabbedPanel.getSelectedIndex();
			defineQueryTabShowing = (index == 0);
		}
		setToolbarButtons();
	}

	public void updateUI() {
		super.updateUI();
		if (editorFactory != null)
			editorFactory.updateUI();
	}

	public void windowClosed(WindowEvent we) {
		reset();
	}

	/**
	 * checkForUnsavedChanges() may start a save that requires a rename. In that case, reset() is
	 * skipped.
	 */
	public void windowClosing(WindowEvent e) {
		checkForUnsavedChanges(false);

		// Don't want to reset if prompting for rename.
		if (renameRequired) {
			return;
		}

		reset();
	}

	private void reset() {
		queryHistory.clear();
		clearCurrentResults();
		setToolbarButtons();
	}

	// Register this pane as key and container listener on the component and
	// all of its children
	private void addKeyAndContainerListenerRecursively(Component c) {
		List<KeyListener> keyListeners = Arrays.asList(c.getKeyListeners());
		// Editors can be reached by editorCreated(), buildQueryBuilder() and componentAdded().
		// Without these checks the pane would be registered more than once, and Enter would run
		// the query once per registration.
		if (!keyListeners.contains(this))
			c.addKeyListener(this);
		if (c instanceof Container) {
			Container container = (Container) c;
			List<ContainerListener> containListeners = Arrays.asList(container.getContainerListeners());
			if (!containListeners.contains(this))
				container.addContainerListener(this);

			Component[] tempComps = container.getComponents();
			for (Component tempComp : tempComps) {
				addKeyAndContainerListenerRecursively(tempComp);
			}
		}
	}

	// Add the query to the combo box and make it selected
	private void addQueryChoice(QueryHelper newQuery) {
		GuiTools.assertEventDispatchThread();
		// Selecting the item fires the combo's action, which reaches queryTypeChanged() through
		// actionPerformed().
		queryChooserModel.addQueryIfAbsent(newQuery);
		queryChooser.setSelectedItem(newQuery);
	}

	// Add the query to the combo box
	private void addQueryToChooser(QueryHelper newQuery) {
		queryChooserModel.addQueryIfAbsent(newQuery);
	}

	private Container buildContentPanel() {
		// Create an inner panel to add the label, combo box, etc.
		final JPanel result = new JPanel(new GridBagLayout());

		GridBagConstraints c;

		c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.right = 2;
		c.insets.top = 5;
		c.insets.bottom = 2;
		c.anchor = GridBagConstraints.FIRST_LINE_START;

		GridBagConstraints c1;
		c1 = new GridBagConstraints();
		c1.insets.right = 2;
		c1.insets.top = 5;
		c1.insets.bottom = 2;
		c1.anchor = GridBagConstraints.FIRST_LINE_START;

		GridBagConstraints c2;
		c2 = new GridBagConstraints();
		c2.gridwidth = GridBagConstraints.REMAINDER;
		c2.insets.right = 5;
		c2.insets.top = 5;
		c2.insets.bottom = 2;
		c2.anchor = GridBagConstraints.FIRST_LINE_END;

		GridBagConstraints c3;
		c3 = new GridBagConstraints();
		c3.gridwidth = GridBagConstraints.REMAINDER;
		c3.insets.right = 5;
		c3.fill = GridBagConstraints.HORIZONTAL;
		c3.weightx = 1;

		GridBagConstraints c4;
		c4 = new GridBagConstraints();
		c4.gridwidth = GridBagConstraints.REMAINDER;
		c4.insets.top = 2;
		c4.insets.bottom = 5;
		c4.insets.left = 5;
		c4.insets.right = 5;
		c4.fill = GridBagConstraints.BOTH;
		c4.weightx = 1;
		c4.weighty = 1;

		// Add the label and associate it with the chooser
		JLabel queryLabel = new JLabel(GuiTools.getLabel("QueryOptions"));
		queryLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("QueryOptionsMnemonic"))
				.charValue());
		queryLabel.setLabelFor(queryChooser);
		result.add(queryLabel, c);
		// Add the query chooser combo box

		result.add(queryChooser, c1);

		// Add the button that performs the query
		Icon performQueryIcon = new ImageIcon(QueryPane.class.getResource(PERFORM_QUERY_ICON_PATH));
		doQueryButton.setIcon(performQueryIcon);
		// Add tooltip for button
		doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
		doQueryButton.addActionListener(this);
		result.add(doQueryButton, c2);
		c.insets.top = 0;

		result.add(Box.createGlue(), c);

		// Scroll pane for the query editors
		JScrollPane scrollPane = new JScrollPane(queryEditorPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
			private static final long serialVersionUID = 1L;

			public Dimension getPreferredSize() {
				Dimension prefDim = getViewport().getPreferredSize();
				Dimension viewSizeDim = getViewport().getViewSize();
				// The hard coded 4/5 is used to determine if the query editor can fit in the tab
				if (prefDim.height + doQueryButton.getHeight() > result.getSize().height * 4 / 5) {
					// The editor may take at most four fifths of the content panel height,
					// including the query button. For example, with a panel height of 500 and a
					// button height of 30, the limit is 400. A preferred height of 380 gives 410,
					// so the height becomes 370 and the vertical bar is always shown.
					prefDim.height = result.getSize().height * 4 / 5 - doQueryButton.getHeight();
					setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				} else {
					setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
				}
				if (prefDim.width > viewSizeDim.width || getHorizontalScrollBar().isVisible()
						|| selectionFrame.getSize().width < getLocation().x + prefDim.width) {
					// Room for the horizontal bar is added when the editor is wider than the view
					// or the frame, so the bar does not cover the last row.
					prefDim.height += getHorizontalScrollBar().getPreferredSize().height;
				}
				return prefDim;
			}

			// Returning the preferred size keeps the GridBagLayout from shrinking the editor area
			// below it.
			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};

		// Fix the preferred size of the scroll pane
		scrollPane.setPreferredSize(scrollPane.getPreferredSize());

		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		result.add(scrollPane, c3);
		// Add the results panel

		result.add(queryResultsPanel, c4);

		// Show a blank as the default card
		queryEditorPanel.add(Box.createVerticalStrut(0), NO_EDITOR_CARD_NAME);

		return result;
	}

	// Build and register the interactive editor for this query type
	private Component buildQueryBuilder(QueryType queryType) {
		// Build the appropriate query editor
		InteractiveQueryEditor<?> result = editorFactory.get(queryType);
		addKeyAndContainerListenerRecursively(result);

		// Listen for changes of the current attribute entry
		result.addPropertyChangeListener(CURRENT_ENTRY_ATTR, this);

		// Return the built editor
		return result;
	}

	// Build the query chooser combo box
	private void buildQueryChooser() {
		GuiTools.assertEventDispatchThread();
		// Construct drop-down list
		ComboBoxes.setComboMaxRowCount(queryChooser, "%query"); //$NON-NLS-1$
		queryChooser.setEditable(false);

		// Set up a special renderer for query names
		queryChooser.setRenderer(new QueryListCellRenderer());

		// Establish this panel as the action listener
		queryChooser.addActionListener(this);

		// Establish this panel as a listener of the query model
		QueryHelper.addQueryListener(this);
	}

	/**
	 * builtQueryEditors keeps each type's editor and result card from being added twice under the
	 * same card name.
	 */
	private void buildQueryEditor(QueryType queryType) {
		// If editor is already built, just return
		if (builtQueryEditors.contains(queryType))
			return;

		// Build the appropriate query editor
		queryEditorPanel.add(buildQueryBuilder(queryType), queryType.name());

		// Build the query result table for the query editor
		Component resultsTable = buildQueryResults(queryType);
		queryResultsPanel.add(resultsTable, queryType.name());

		// Indicate that the editor is now built
		builtQueryEditors.add(queryType);
	}

	/**
	 * Set up the result table of the editor for the given query type.
	 * 
	 * @param queryType the query type
	 * @return the result table
	 */
	private Component buildQueryResults(QueryType queryType) {
		InteractiveQueryEditor<?> editor = editorFactory.get(queryType);
		BasicObjectView table = editor.getResultTable();
		table.setContext("selectionPane", 3);
		table.setContext("selectionPaneInstance", this);
		table.setContext("selectionFrame", getSelectionFrame());

		queryResultTablesMap.put(queryType.name(), table);
		return table;
	}

	/**
	 * Replace the shown result table if the editor now has a different one.
	 * 
	 * @param remapFindUseQueryType the query type
	 * @return whether the result table was replaced
	 */
	private boolean updateResultTableInstance(QueryType remapFindUseQueryType) {
		Component oldTable = queryResultTablesMap.get(remapFindUseQueryType.name());
		boolean needsUpdate = false;
		// Update the currently selected result table type
		needsUpdate = oldTable != null && oldTable != editorFactory.get(remapFindUseQueryType).getResultTable();

		// A replacement happens only when a table was registered for this type before and the
		// editor now returns a different instance. A type never built returns false.
		if (needsUpdate) {
			queryResultsPanel.remove(oldTable);
			Component table = buildQueryResults(remapFindUseQueryType);
			queryResultsPanel.add(table, remapFindUseQueryType.name());
		}
		return needsUpdate;

	}

	private CcmToolBar buildToolBar() {
		CcmToolBar toolbar = new CcmToolBar();

		// Load toolbar actions preference
		String toolbarActionsString = CcmClient
				.getPreference("ccm.querypane.toolbar");
		if (toolbarActionsString == null) {
			toolbarActionsString = TOOLBAR_ACTIONS_DEFAULT;
		}

		// Update action buttons
		try {
			toolbar.addActions(toolbarActionsString, "Query_Panel", this);
		} catch (UnknownActionException e) {
			getErrorSupport().reportError(e);
		}
		toolbar.addCloseButton(this);

		// Save buttons that must be toggled
		backButton = toolbar.getButtonForAction("BackQueryAction");
		forwardButton = toolbar.getButtonForAction("ForwardQueryAction");
		saveButton = toolbar.getButtonForAction("SaveQueryAction");
		saveAsButton = toolbar.getButtonForAction("SaveQueryAsAction");
		editButton = toolbar.getButtonForAction("EditQueryAction");

		return toolbar;
	}

	// Check to see if any edits to the current query need to be saved
	private void checkForUnsavedChanges(boolean stayInEditMode) {
		// Only check query difference if in edit mode
		if (inEditMode) {
			// Determine if there are modifications made
			getQuery();
			// getQuery() above is called for its side effect of refreshing currentQuery. The
			// comparison is against the copy taken on entering edit mode or after the last
			// successful save.
			if (!currentQuery.equals(queryBeingEdited)) {
				// Query changed, ask the user whether to save the changes
				String msg = GuiTools.getNotification("UnsavedChangesWarningWithname", currentQuery
						.getQueryName());
				String title = GuiTools.getNotification("UnsavedChangesTitle");
				if (JOptionPane.showOptionDialog(getWindow(), msg, title, JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE, null, null, null) == JOptionPane.YES_OPTION) {
					saveQuery(false);
					queryBeingEdited = currentQuery.clone();
				} else {
					if (!stayInEditMode) {
						// Replace the query with the original
						currentQuery = queryBeingEdited.clone();
						// Both flags are set so that the queryTypeChanged() triggered by the
						// reselection neither prompts again nor leaves edit mode, and does not run
						// the restored query. They are reset afterwards in reverse.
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
	}

	// Clear current results -- does not clear the underlying query
	private void clearCurrentResults() {
		tableManager.clear();
		// Project query editors also hold results of their own
		if (queryEditor instanceof InteractiveProjectQueryEditor) {
			((InteractiveProjectQueryEditor) queryEditor).clearResults();
		}
		getStatusLine().statusLineClear();
	}

	// Handle closing the pane
	private void doCloseAction() {
		// Save any previous query that might be in edit mode
		checkForUnsavedChanges(false);

		// If we are renaming the query, do nothing but exit.
		if (renameRequired) {
			// After a save that requires a rename, the pane stays open with its history so the
			// rename can finish.
			return;
		}

		// After the query is saved or discarded clear out the history and results
		queryHistory.clear();
		clearCurrentResults();
		setToolbarButtons();
		CcmClient.getPaneManager().hidePane(3);
	}

	// Determine which saved queries should be shown
	private List<QueryHelper> getSavedQueriesToDisplay(List<QueryHelper> savedQueries) {
		List<QueryHelper> resultList = Factories.arrayList();
		for (QueryHelper aQuery : savedQueries) {
			if (isVisibleQuery(aQuery)) {
				resultList.add(aQuery);
			}
		}
		return resultList;
	}

	/**
	 * Perform a find use query of the given type on the given object.
	 * 
	 * @param queryType the find use query type
	 * @param clientObject the object to find the use of
	 */
	private void performFindUse(final QueryType queryType, final ClientObject clientObject) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingHelper.doUpdate(new Runnable() {
				public void run() {
					performFindUse(queryType, clientObject);
				}
			});
		} else {
			// constructFinduseQuery() returning null means the object gave no usable parameters,
			// and nothing changes.
			QueryHelper findUseQuery = editorFactory.get(queryType).constructFinduseQuery(clientObject);

			// If there are some valid parameters...
			if (findUseQuery == null) {
				return;
			}

			// The view uses the remapped type, while the project editor is told the original
			// find-use type.
			updateQueryPaneView(QueryType.remapFindUseQueryType(queryType), queryType);

			stopAnyPreviousQuery();

			// Select the "Define Query" tab
			selectDefineQueryTab();
			// Check for unsaved changes in an edit
			checkForUnsavedChanges(false);
			// Now set the values in the selected edit panel
			setQueryWithoutCheckingForUnsavedChanges(findUseQuery);

			// Run the query
			performQuery();
		}
	}

	// Run the query produced from the panel
	private void performQuery() {
		GuiTools.assertEventDispatchThread();

		// Initialize performance metrics
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("QUERY");
		}

		// Clear out the current results produced by any prior query
		clearCurrentResults();

		// Only perform a complete query
		if (getQuery() == null) {
			// clearCurrentResults() above cleared the status line before getQuery() ran, so a
			// missing-value message written by getQuery() stays visible. Reversing the two calls
			// would erase it.
			return;
		}

		try {
			Collection displayedAttributes = tableManager.getColumnModel()
					.getDisplayedAttributes();

			currentQuery.setupExecute(displayedAttributes, this, getErrorSupport());
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
			return;
		}

		// Set the label in the table indicating that a query is in progress
		// and show the stop command
		tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"),
				currentQuery.getReturnType()));
		tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
		tableManager.showStopCommand();

		// The listener reads the currentQuery field at click time, so it cancels whichever query
		// is current when Stop is pressed.
		tableManager.addStopCommandListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentQuery.cancelExecute();
			}
		});

		// Start the busy indicator on the table
		tableManager.getBusyIndicator().setBusy(true);
		// Show that a query is running so other query controls are not used
		queryRunning = true;

		// Disable the query button during a running query
		doQueryButton.setEnabled(false);

		// Disable backward or forward buttons when a query is running
		setToolbarButtons();

		// disable query panel, retaining toolbar
		queryChooser.setEnabled(false);
		setQueryEditorEnabled(false);

		// Establish message in status line
		getStatusLine().setStatusLineText(queryStartMessage);

		// Start the query
		currentQuery.startExecute();
		// Now execution proceeds in background, and queryCallback is called on completion
	}

	// The selection of the query chooser combo box has changed
	private void queryTypeChanged() {
		GuiTools.assertEventDispatchThread();

		// Save any previous query that might be in edit mode
		if (!enteringEditMode) {
			// stayInEditMode is true here because a discarded edit is not reverted. The newly
			// selected query replaces currentQuery on the next line anyway.
			checkForUnsavedChanges(true);
			inEditMode = false;
		}

		// Get the selected query
		currentQuery = queryChooserModel.getSelectedItem();
		String queryName = currentQuery.getQueryName();
		// A saved query chosen outside of edit mode is run automatically
		// unless this is suppressed
		boolean performQuery = (!queryName.isEmpty()) && !inEditMode && !suppressAutomatic;
		// An unnamed query, or any query in edit mode, shows its editor. A saved query outside
		// edit mode shows only the blank card, so queryEditor becomes null.
		boolean editMode = queryName.isEmpty() || inEditMode;

		// Show the query editor and results table for the type
		setQueryEditorForType(currentQuery.getQueryType(), editMode);
		setToolbarButtons();

		if (performQuery) {
			performQuery();
		}
	}

	// Unregister the listeners from a removed component and its children
	private void removeKeyandContainerListenerRecursively(Component c) {
		// Removing a listener that is not registered has no effect, so no membership check is
		// needed here.
		c.removeKeyListener(this);
		if (c instanceof Container) {
			Container container = (Container) c;
			container.removeContainerListener(this);
			Component[] tempComps = container.getComponents();
			for (Component tempComp : tempComps) {
				removeKeyandContainerListenerRecursively(tempComp);
			}
		}
	}

	// Restore the query, results, and button state from the history stack
	private void restoreFromHistoryAt(int pos) {
		QueryHelper query = queryHistory.getQuery(pos);
		Collection<ClientObject> result = GenericsUtils.checkedCollectionCast(ClientObject.class,
				queryHistory.getQueryResult(pos));
		String resultMessage = queryHistory.getResultMessage(pos);

		selectDefineQueryTab();
		// Suppress the automatic run of the restored query
		suppressAutomatic = true;
		// suppressAutomatic keeps a restored saved query from being rerun. Its stored results are
		// shown instead.
		QueryType queryType = query.getQueryType();
		updateQueryPaneView(QueryType.remapFindUseQueryType(queryType), queryType);
		setQueryWithoutCheckingForUnsavedChanges(query);
		suppressAutomatic = false;
		tableManager.displayObjects(result);
		setToolbarButtons();
		String statusMessage;
		// A null stored result gets the cleared notice. Otherwise the stored result message is
		// formatted into previousQueryStatusTemplate.
		if (result == null) {
			statusMessage = GuiTools.getNotification("QUERY_RESULTS_CLEARED");
		} else {
			statusMessage = MessageFormat.format(previousQueryStatusTemplate, resultMessage);
		}
		getStatusLine().setStatusLineText(statusMessage);
	}

	// Select the "Define Query" tab
	private void selectDefineQueryTab() {
		GuiTools.assertEventDispatchThread();
		tabbedPanel.setSelectedIndex(0);
	}

	// Select the "Saved Queries" tab
	private void selectSavedQueriesTab() {
		GuiTools.assertEventDispatchThread();
		tabbedPanel.setSelectedComponent(savedQueriesPanel);
	}

	private void setQueryEditorForType(QueryType queryType, boolean incompleteQuery) {
		GuiTools.assertEventDispatchThread();

		// Find-use types are mapped to the type whose editor and card they share.
		queryType = QueryType.remapFindUseQueryType(queryType);

		InteractiveQueryEditor<?> queryEditorForType = editorFactory.get(queryType);
		// tableManager is switched before the card is built and shown, so later result handling
		// uses this type's table.
		tableManager = ClientObjectView.cast(queryEditorForType.getResultTable());

		// Build the query editor if it has not yet been built
		buildQueryEditor(queryType);

		// Always make the corresponding results table visible
		queryResultsLayout.show(queryResultsPanel, queryType.name());

		// Show the editor only if requested, otherwise show the blank card
		if (incompleteQuery) {
			// The incompleteQuery flag receives editMode from queryTypeChanged(), so true means
			// the editor is shown.
			queryEditorLayout.show(queryEditorPanel, queryType.name());
			queryEditor = queryEditorForType;
		} else {
			queryEditorLayout.show(queryEditorPanel, NO_EDITOR_CARD_NAME);
			queryEditor = null;
		}

		getStatusLine().statusLineClear();
	}

	/**
	 * Set the query without any checking.
	 */
	private boolean setQueryWithoutCheckingForUnsavedChanges(QueryHelper qh) {
		GuiTools.assertEventDispatchThread();

		// If query is being run, stop it
		stopAnyPreviousQuery();

		// Select the "Define Query" tab
		selectDefineQueryTab();

		// Select the query in the chooser
		queryChooserModel.setSelectedItem(qh);

		// Show the editor corresponding to the query type
		queryTypeChanged();
		// queryTypeChanged() has just rebuilt currentQuery from the chooser selection. queryEditor
		// is null when a saved query is shown outside edit mode; then nothing is loaded into an
		// editor and true is still returned. False is returned only when the editor refuses the
		// query.
		if (queryEditor != null) {
			// If the query cannot be displayed, just indicate that
			if (!queryEditor.setQuery(qh)) {
				String queryName = qh.getQueryName();
				String message = MessageFormat.format(GuiTools.getNotification("QUERY_CANNOT_BE_DISPLAYED"),
						queryName);
				getStatusLine().setStatusLineText(message);
				return false;
			}
			getStatusLine().statusLineClear();
		}
		return true;
	}

	// Enable or disable toolbar buttons based on state
	private void setToolbarButtons() {
		GuiTools.assertEventDispatchThread();

		int historySize = queryHistory.size();
		int historyPosition = queryHistory.getPosition();
		// These buttons are null-checked because the toolbar actions come from a preference that
		// may omit them. The default list has no EditQueryAction.
		if (backButton != null) {
			// For example, with size 3 and position 2, back is enabled and forward is not.
			backButton.setEnabled(historySize > 0 && historyPosition > 0 && !queryRunning);
		}
		if (forwardButton != null) {
			forwardButton.setEnabled(historySize > 0 && historyPosition < historySize - 1 && !queryRunning);
		}
		if (saveButton != null) {
			saveButton.setEnabled(queryEditor != null && !queryRunning);
		}
		if (saveAsButton != null) {
			saveAsButton.setEnabled(queryEditor != null && !queryRunning);
		}
		if (editButton != null) {
			// A favorite selected in the chooser cannot be edited. Otherwise editing is offered
			// only while no editor is shown, that is, for a saved query outside edit mode.
			if (defineQueryTabShowing) {
				if (queryChooserModel.getSelectedItem() != null
						&& queryChooserModel.getSelectedItem().isFavorite()) {
					editButton.setEnabled(false);
				} else {
					editButton.setEnabled(queryEditor == null && !queryRunning);
				}
			} else {
				CcmSelection[] selections = CcmClient.getCcmSelectionSet().toArray();
				// On the Saved Queries tab, exactly one selected query is required, and it must
				// carry the selectionPane context 3 that this pane gives its saved query view and
				// result tables.
				editButton.setEnabled(selections.length == 1
						&& selections[0].getObject() instanceof QueryHelper
						&& (Integer) selections[0].getContext("selectionPane") == 3
						&& !queryRunning);
			}
		}
	}

	// If a query is already running, stop it
	private void stopAnyPreviousQuery() {
		GuiTools.assertEventDispatchThread();
		// cancelExecute() only requests the stop. queryRunning stays true until queryCancel() is
		// called back on the event thread.
		if (queryRunning) {
			currentQuery.cancelExecute();
			// Now execution actually cancels in background, and queryCancel is called on completion
		}
	}

	/**
	 * Privileged query types are shown only with the releases explorer option, and the transfer
	 * set types only with the transfer sets option. Every other type is always visible.
	 */
	public static boolean isVisibleQuery(QueryHelper aQuery) {
		if (isPrivelegedQuery(aQuery)) {
			return GeneralOptions.showReleasesExplorer();
		} else if (isDcmPrivelegedQuery(aQuery)) {
			return GeneralOptions.showTransferSets();
		} else {
			return true;
		}
	}

	public static boolean isPrivelegedQuery(QueryHelper aQuery) {
		return aQuery.getQueryType() == QueryType.FOLDER_TEMPLATE_QUERY
				|| aQuery.getQueryType() == QueryType.PROCESS_QUERY
				|| aQuery.getQueryType() == QueryType.PROCESS_RULE_QUERY
				|| aQuery.getQueryType() == QueryType.PROCESS_RULE_FINDUSE_QUERY
				|| aQuery.getQueryType() == QueryType.RELEASE_QUERY;
	}

	public static boolean isDcmPrivelegedQuery(QueryHelper aQuery) {
		return aQuery.getQueryType() == QueryType.TRANSFER_SET_QUERY
				|| aQuery.getQueryType() == QueryType.DATABASE_DEFINITION_QUERY;
	}

	public List<QueryHelper> getSelectedSavedQueries() {
		return savedQueriesPanel.getSelectedObjects();
	}

	private void setQueryEditorEnabled(boolean enable) {
		if (queryEditor != null) {
			queryEditor.setEnabled(enable);
		}
	}

	/**
	 * If the source for the key board event is a JPVDateLong then just don't handle the keypress as we
	 * want things to work like a JFormattedTextField.
	 */
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
		// A key press from a JPVDateLong is not handled by the pane's key bindings, so the date
		// field keeps the key.
		if (e.getSource() instanceof JPVDateLong && pressed) {
			return false;
		}

		return super.processKeyBinding(ks, e, condition, pressed);
	}

	private void updateQueryPaneView(QueryType newQueryType, QueryType initialQueryType) {
		// Only project editors track a find-use type and can swap result tables.
		if (editorFactory.get(newQueryType) instanceof InteractiveProjectQueryEditor) {
			editorFactory.get(newQueryType).setFindUseQuery(initialQueryType);
			updateResultTableInstance(newQueryType);
		}
	}
}
