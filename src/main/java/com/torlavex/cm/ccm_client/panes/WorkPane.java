/*
 * Shows the workbench's main work area: a tabbed pane where each tab displays one CM object
 * (project, task, baseline, folder, release and more), with a configurable toolbar above it. The
 * constructor builds the pane on the event dispatch thread and registers Escape and F12 key
 * bindings. It then starts a background worker that restores explorer preferences and the saved
 * tabs from per-database preferences, and attaches the selection and help-topic listeners
 * afterwards. saveUserPreferences writes the same data back: open tabs as "^"-separated entries of
 * an object ID plus comma-separated extra info, then column layouts, the current tab's object ID
 * and the explorer settings. Several public getters can be called from any thread; they re-run
 * themselves on the dispatch thread through SwingHelper.submit.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CcmAction;
import com.torlavex.cm.ccm_client.actions.CheckOutAction;
import com.torlavex.cm.ccm_client.actions.CreateObjectAction;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.ShowHistoryAction;
import com.torlavex.cm.ccm_client.actions.ShowProjectAction;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.SyncAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.actions.UpdateAction;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.CcmTab;
import com.torlavex.cm.ccm_client.components.CcmTabbedPane;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.ProjectPanel;
import com.torlavex.cm.ccm_client.components.ProjectTabGroup;
import com.torlavex.cm.ccm_client.components.VisibilityFilter;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.panes.worktabs.BaselineTab;
import com.torlavex.cm.ccm_client.panes.worktabs.FolderTab;
import com.torlavex.cm.ccm_client.panes.worktabs.FolderTemplateTab;
import com.torlavex.cm.ccm_client.panes.worktabs.ObjectInfoTab;
import com.torlavex.cm.ccm_client.panes.worktabs.ProcessRuleTab;
import com.torlavex.cm.ccm_client.panes.worktabs.ProcessTab;
import com.torlavex.cm.ccm_client.panes.worktabs.ProjectGroupingTab;
import com.torlavex.cm.ccm_client.panes.worktabs.ProjectTab;
import com.torlavex.cm.ccm_client.panes.worktabs.ReleaseTab;
import com.torlavex.cm.ccm_client.panes.worktabs.TaskTab;
import com.torlavex.cm.ccm_client.panes.worktabs.TransferSetTab;
import com.torlavex.cm.ccm_client.panes.worktabs.WelcomeTab;
import com.torlavex.cm.ccm_client.util.CcmCommonDefines;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

/**
 * This is the main part of the developer workbench
 */
@Version("%full_filespec: WorkPane.java,BJ#248:java:J#1 %")

public class WorkPane extends CcmPane implements CMSTransferable.Pastable, Refreshable {

    private static final long serialVersionUID = 1L;
    
    /**
     * IDs of the explorer panes whose preferences restoreExplorers loads and saveExplorers stores;
     * both loops walk this array, so a pane added here is handled in both directions.
     */
    private static final int[] EXPLORER_PANE_IDS = {
	200,
	201,
	202,
	203, // release explorer
    };

    /**
     * The "|" is escaped because String.split takes a regex; this separated whole entries in the
     * older single-string layout handled by getSavedTabInfo.
     */
    private static final String OLD_ENTRY_DELIMITER_REGEX = "\\|";
    /**
     * Joins an object ID to its extra info when saving; restoreSavedTabs splits on
     * PART_SPLIT_REGEX, so the two must stay equal or restored entries get the wrong part count
     * and are skipped.
     */
    private static final String PART_DELIMITER = ",";
    private static final String PART_SPLIT_REGEX = ",";

    /**
     * Action-map key bound to Escape in the constructor; it cancels a running project tree
     * expansion.
     */
    private static final String ABORT_EXPANSION_ACTION = "AbortExpansionAction";
    
    /**
     * Action-map key bound to F12; it moves focus into the current tab.
     */
    private static final String FOCUS_TAB = "FOCUS_TAB";
    
    /**
     * Marks a group break among the action names in the default toolbar list.
     */
    private static final String MENU_SEPARATOR = "-";
    /**
     * Separates action names in the joined toolbar string passed to CcmToolBar.addActions.
     */
    private static final String ACTION_SEPARATOR = "|";
    
    /**
     * Used only when the ccm.projectpane.toolbar preference is absent; it becomes
     * "ShowProjectAction|CreateObjectAction|CheckOutAction|UpdateAction|-|SyncAction|-|...|HelpTopicsAction".
     */
    private static final String TOOLBAR_ACTIONS_DEFAULT =
	JavaUtils.join(
	    new String[] {
		ShowProjectAction.class.getSimpleName(),
		CreateObjectAction.class.getSimpleName(),
		CheckOutAction.class.getSimpleName(),
		UpdateAction.class.getSimpleName(),
		MENU_SEPARATOR,
		SyncAction.class.getSimpleName(),
		MENU_SEPARATOR,
		ShowPropertiesAction.class.getSimpleName(),
		ShowHistoryAction.class.getSimpleName(),
		MENU_SEPARATOR,
		HelpTopicsAction.class.getSimpleName()
	    },
	    ACTION_SEPARATOR
	);

    // true: sort strings based on their cases, false: ignore case when sorting.
    public static final boolean CASE_SENSITIVE_SORTING =
	CcmClient.getPreference("user.projectpane.case.sensitive.sorting")
	!= null;

    /**
     * Wraps the same tabbed pane and supplies the visible attributes and the project column saving
     * used by this pane; transient, so it is not serialized with the pane.
     */
    private final transient ProjectTabGroup workTabGroup;

    /**
     * Holds every work tab; built by buildTabbedPane, so each Cleanable tab removed from it is
     * cleaned up.
     */
    private final CcmTabbedPane workViewTabbedPane;

    /**
     * Sits in the NORTH slot of the content pane; updateHelpTopic tags its children with the
     * current help topic.
     */
    private final CcmToolBar toolbarPanel = new CcmToolBar();

    private static final Logger logger = Logger.getLogger(WorkPane.class.getName());

    /**
     * Must be constructed on the event dispatch thread, which is asserted. The tabbed pane is
     * built before the tab group because the group is created around it.
     */
    public WorkPane() {

	super("project");

	GuiTools.assertEventDispatchThread();

	workViewTabbedPane = buildTabbedPane();

	workTabGroup = new ProjectTabGroup(workViewTabbedPane, getErrorSupport());

	// The action reports itself enabled only while the current project tree table is expanding, so
	// Escape does nothing otherwise.
	GuiTools.getActionMap().put(ABORT_EXPANSION_ACTION,
	    new AbstractAction() {

		private static final long serialVersionUID = 1L;

		@Override
		public boolean isEnabled() {
		    ProjectPanel pp = getCurrentProjectPanel();
		    if (pp != null) {
			return pp.getProjectTreeTable().isExpanding();
		    }
		    return false;
		}

		public void actionPerformed(ActionEvent ae) {
		    ProjectPanel pp = getCurrentProjectPanel();
		    if (pp != null) {
			pp.getProjectTreeTable().abortExpansion();
		    }
		}
	    });

	GuiTools.getInputMap().put(
	    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
	    ABORT_EXPANSION_ACTION);

	GuiTools.getActionMap().put(FOCUS_TAB,
		new AbstractAction() {
		    private static final long serialVersionUID = 1L;

		    @Override
		    public void actionPerformed(ActionEvent e) {
			focusOnCurrentTab();			
		    }
		});
	
	// F12 goes through focusOnCurrentTab, which defers the focus request to a later dispatch pass.
	GuiTools.getInputMap().put(
		KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0),
		FOCUS_TAB);

	contentPane.setLayout(new BorderLayout());
	contentPane.add(toolbarPanel, BorderLayout.NORTH);
	contentPane.add(workViewTabbedPane, BorderLayout.CENTER);

	// Runs after the toolbar panel is added to the content pane; the toolbar contents come from
	// preferences.
	setupToolBar();

	// readUserPreferences asserts it is off the dispatch thread, so it runs in this worker. The
	// listeners are registered only after it returns.
	new CcmSwingWorker<Void>(getBusyIndicator()) {
	    @Override
	    public Void doInBackground() {
		readUserPreferences();

		workViewTabbedPane.getModel().addChangeListener(
		    new UpdateHelpTopicListener());

		workViewTabbedPane.addContainerListener(
		    new UpdateHelpTopicContainerListener());
		
		workViewTabbedPane.getModel().addChangeListener(
			new WorkTabListener());

		// Calls tabShown once for whatever tab is selected at this point, because a selection made
		// while restoring may come before WorkTabListener was registered.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				CcmTab ccmTab = workViewTabbedPane.getSelectedComponent();
				if (ccmTab != null) {
					ccmTab.tabShown();
				}
				
			}
		});

		return null;
	    }
	}.execute();
    }
    
    /**
     * A missing preference falls back to TOOLBAR_ACTIONS_DEFAULT. An unknown action name is
     * reported through error support instead of being thrown out of the constructor.
     */
    private void setupToolBar() {
	GuiTools.assertEventDispatchThread();

	String toolbarActionsString = CcmClient.getPreference("ccm.projectpane.toolbar");
	
	if (toolbarActionsString == null)
	    toolbarActionsString = TOOLBAR_ACTIONS_DEFAULT;
	
	try {
	    toolbarPanel.addActions(toolbarActionsString, null, this);
	} catch (UnknownActionException e) {
	    getErrorSupport().reportError(e);
	}
    }
    
    /**
     * Static, so it uses no instance state and can run before the fields it initializes are set.
     * The string names the context-menu configuration for the tabs.
     */
    private static CcmTabbedPane buildTabbedPane() {

	GuiTools.assertEventDispatchThread();

	CcmTabbedPane tabbedPane =
	    CcmTabbedPane.makeTabbedPane(
		"ccm.workpane.context.menu"
	    );
	
	tabbedPane.addContainerListener(new RemovedContainerListener());

	return tabbedPane;
    }

    /**
     * For each child removed from the tabbed pane that implements Cleanable, calls cleanup(), so
     * closing a tab, one at a time or in bulk, runs the tab's cleanup.
     */
    private static final class RemovedContainerListener 
    extends ContainerAdapter {
	public void componentRemoved(ContainerEvent e) {
	    GuiTools.assertEventDispatchThread();

	    Component comp = e.getChild();

	    if (comp instanceof Cleanable) {
		((Cleanable) comp).cleanup();
	    }
	}
    };

    /**
     * After the superclass cleanup, walks the toolbar panel's children and calls cleanup() on
     * those that are themselves CcmToolBar instances.
     */
    @Override
    public void cleanupPane() {
	
	GuiTools.assertEventDispatchThread();
	
	super.cleanupPane();

	Component[] comps = this.toolbarPanel.getComponents();
	
	for (Component component : comps) {
	    if (component instanceof CcmToolBar) {
		((CcmToolBar) component).cleanup();
	    }
	}
    }

    @Override
    public void setFocus() {
	// noop.  workpane deals with this on it's own
    }

    /**
     * Sends focus to the tabbed pane rather than to this pane itself; setFocusToAppropriatePane
     * falls back to this.
     */
    @Override
    public void requestFocus() {
	workViewTabbedPane.requestFocusInWindow();
    }
    
    /**
     * Explorers are asked in a fixed order, and the first that takes focus wins. The releases
     * explorer is asked only when it is shown, and the change request explorer only when the change
     * server is enabled. If none takes focus, or a pane is missing, the tabbed pane gets focus.
     */
    private void setFocusToAppropriatePane() {
	// only request focus if there is a tab visible..
	if (workViewTabbedPane.getTabCount() <= 0)
	    return;
	try {
	    ExplorerPane pep = (ExplorerPane) CcmClient.getPaneManager()
		.getPane(PaneManager.PROJECT_EXPLORER_PANE);

	    if (pep.requestFocusIfRequired())
		return;

	    pep = (ExplorerPane) CcmClient.getPaneManager()
		.getPane(PaneManager.TASK_EXPLORER_PANE);

	    if (pep.requestFocusIfRequired())
		return;

	    if (GeneralOptions.showReleasesExplorer()) {
		pep = (ExplorerPane) CcmClient.getPaneManager()
		    .getPane(PaneManager.RELEASES_EXPLORER_PANE);

		if (pep.requestFocusIfRequired())
		    return;

	    }
	    
	    if (CcmClient.getContext().isChangeServerEnabled()) {
		pep = (ExplorerPane) CcmClient.getPaneManager()
		    .getPane(PaneManager.CHANGE_REQUEST_EXPLORER_PANE);

		if (pep.requestFocusIfRequired())
		    return;
	    }

	} catch (PaneDoesNotExistException e) {
	    requestFocus();
	    return;
	}

	requestFocus();
    }

    /**
     * Must run on the dispatch thread. Order: open tabs, project column layout, current tab,
     * explorers. A CcmException from either of the first two steps propagates and skips the
     * remaining steps.
     */
    public void saveUserPreferences() throws CcmException {

	GuiTools.assertEventDispatchThread();

	saveCurrentTabs();

	// Ask the tabs for the user's preferences
	saveProjectTabColumns();

	saveWhichTabIsCurrent();

	saveExplorers();
    }

    /**
     * Off the dispatch thread it re-invokes itself there through SwingHelper.submit and returns
     * that result. On the dispatch thread it gathers the tab group's visible attributes into a
     * list from Factories.arrayList.
     */
    public Collection<String> getVisibleAttrs() {
	if (!SwingUtilities.isEventDispatchThread()) {
	    return SwingHelper.submit(new Callable<Collection<String>>() {
		    @Override
		    public Collection<String> call() {
			return getVisibleAttrs();
		    }
		});
	}

	Collection<String> visibleAttrs = Factories.arrayList();

	visibleAttrs.addAll(workTabGroup.getVisibleAttributes());

	return visibleAttrs;
    }

    /**
     * Explorers are restored before tabs. restoreSavedTabs also asserts it is off the dispatch
     * thread, because it fetches objects before building tabs on the dispatch thread.
     */
    private void readUserPreferences() {

	// NOTE: never call from event dispatch thread

	GuiTools.assertNotEventDispatchThread();

	restoreExplorers();
	restoreSavedTabs();
    }

    /**
     * Returns the saved current tab's object ID, not a tab index; restoreSavedTabs compares it
     * with each entry's object ID. An old-style value, if one is found, is first copied to
     * "user.workpane.current.<db>" and the old per-database key removed. A missing or non-numeric
     * value makes Integer.valueOf throw NumberFormatException, which yields 0.
     */
    private int getSavedCurrentTab() {
	String curKey =
	    "user.workpane.current."
	    + CcmClient.getDatabaseName();

	String currentProject =
	    CcmClient.getPreferenceUpgradeDbKeyToLocal(
		"user.projectpane.project",
		getErrorSupport()
	    );

	if (currentProject != null) {
	    CcmClient.setPreference(curKey, currentProject);

	    CcmClient.removePreference(
		"user.projectpane.project."
		+ CcmClient.getDatabaseName()
	    );
	}

	currentProject = CcmClient.getPreference(curKey);

	try {
	    return Integer.valueOf(currentProject);
	} catch (NumberFormatException nfe) {
	    return 0;
	}
    }

    /**
     * Returns one string per saved tab. An old "user.projectpane.opendirs" value is first split on
     * "." into directory/tag pairs and rewritten in the new format under the openobjects key. For
     * example, the parts "12","a","34","b" become "12,a^34,b". An odd part count writes nothing,
     * but the old key is removed either way.
     */
    private List<String> getSavedTabInfo() {
	String openDirKey =
	    "user.workpane.openobjects."
	    + CcmClient.getDatabaseName();

	String openDirectories =
	    CcmClient.getPreferenceUpgradeDbKeyToLocal(
		"user.projectpane.opendirs",
		getErrorSupport()
	    );

	if (openDirectories != null) {
	    String[] dirInfo = openDirectories.split(
		CcmCommonDefines.escapeForRegex(
		    "."
		)
	    );

	    StringBuilder newFormat = new StringBuilder();
	    String separator = "";

	    int dirInfoLength = dirInfo.length;
	    // Entries are consumed two at a time, so only an even count can be paired without reading
	    // past the end.
	    if ((dirInfoLength % 2) == 0) {
		for (int i = 0; i < dirInfoLength; ) {
		    String dir = dirInfo[i++];
		    String tag = dirInfo[i++];

		    newFormat.append(separator);
		    newFormat.append(dir);
		    newFormat.append(PART_DELIMITER);
		    newFormat.append(tag);

		    separator = "^";
		}
		CcmClient.setPreference(openDirKey, newFormat.toString());
	    }

	    CcmClient.removePreference(
		"user.projectpane.opendirs."
		+ CcmClient.getDatabaseName());
	}

	openDirectories = CcmClient.getPreference(openDirKey);

	// No saved tabs yields an empty list, so restoreSavedTabs adds nothing and shows the welcome
	// tab.
	if (openDirectories == null)
	    return Collections.emptyList();

	String[] dirInfo = openDirectories.split(
	    CcmCommonDefines.escapeForRegex(
		"^"
	    )
	);
	
	// A single "^"-entry that still holds several comma tokens is taken as the older "|"-separated
	// layout. For example, "12,a|34,b" becomes ["12,a","34,b"], while "12,a" stays a one-element
	// list.
	if (  dirInfo.length == 1 &&
	       new StringTokenizer(openDirectories, PART_DELIMITER).countTokens() > 1) {
	    // split as though it were an old style settings.
	    return Arrays.asList(openDirectories.split(OLD_ENTRY_DELIMITER_REGEX));
	}
	
	return Arrays.asList(dirInfo);
    }

    /**
     * A missing pane is reported and the loop moves on to the next ID, so one absent explorer does
     * not block the others.
     */
    private void restoreExplorers() {
	for (int i : WorkPane.EXPLORER_PANE_IDS) {
	    try {
		ExplorerPane pep = (ExplorerPane) CcmClient.getPaneManager().getPane(i);
		if (pep != null)
		    pep.loadUserPreferences();
	    } catch (PaneDoesNotExistException e) {
		getErrorSupport().reportError(e);
		continue;
	    }
	}
    }

    /**
     * Object lookups run on this worker thread. Each tab is constructed on the dispatch thread
     * through SwingHelper.submit, and all tabs are added together at the end. An entry is skipped
     * if its ID is not numeric, its object no longer resolves, its part count is wrong, or a
     * CcmException occurs (reported).
     */
    private void restoreSavedTabs() {

	GuiTools.assertNotEventDispatchThread();

	final int currentTab = getSavedCurrentTab();

	final Collection<CcmTab> tabs = Factories.arrayList();
	CcmTab selectedTab = null;
	for (String openTab : getSavedTabInfo()) {
	    String[] openTabParts = openTab.split(PART_SPLIT_REGEX);

	    if (openTabParts == null || openTabParts.length <= 0)
		continue;

	    final String pDir = openTabParts[0];

	    try {

		// A non-numeric first part, including the empty string from an empty preference, throws
		// NumberFormatException and the entry is skipped silently.
		final int objectID = Integer.parseInt(pDir);

		final ClientObject obj =
		    ClientObject.getObject(
			objectID,
			ClientProject.getMinimumAttributeNames(),
			getVisibleAttrs()
		    );
		// the common case for this is that the object was deleted.
		if (obj == null)
		    continue;

		CcmTab tab = null;
		if (obj instanceof ClientProject) {
		    final ClientProject pType = (ClientProject) obj;
		    // A project entry needs exactly two parts, ID and open directories, as in "42,dirs".
		    // The directory string therefore cannot contain a comma, because that would make three
		    // parts.
		    if (openTabParts.length != 2)
			continue;

		    final String openDirectories = openTabParts[1];
		    tab = SwingHelper.submit(
			new Callable<CcmTab>() {
			    @Override
			    public CcmTab call() {
				return
				    new ProjectTab(
					workTabGroup,
					pType,
					openDirectories,
					false, // don't expand project right now!
					getErrorSupport());
			    }
			});

		} else {
		    // Non-project entries must be a bare ID, as in "7"; extra info makes the entry be
		    // skipped.
		    if (openTabParts.length != 1)
			continue;

		    tab = SwingHelper.submit(
			new Callable<CcmTab>() {
			    public CcmTab call() {
				return createTabForObject(obj);
			    }
			});
		}
		if (tab != null) {
		    tabs.add(tab);
		    // The restored selection is the tab whose object ID equals the saved current ID from
		    // getSavedCurrentTab.
		    if (objectID == currentTab)
			selectedTab = tab;
		}
	    } catch (CcmException ce) {
		getErrorSupport().reportError(ce);
		continue;
	    } catch (NumberFormatException nfe) {
		continue;
	    }
	}
	/*
	 * Add all the tabs to the pane and make the requested tab be the
	 * selected one.
	 */
	final CcmTab selectedTab1 = selectedTab;
	// Tabs are added in saved order on the dispatch thread. The welcome tab appears only when
	// nothing at all ended up in the pane.
	SwingHelper.doUpdate(new Runnable() {
		public void run() {
		    for (CcmTab tab : tabs) {
			workViewTabbedPane.addTab(tab);
		    }
		    if (selectedTab1 != null) {
			workViewTabbedPane.setSelectedComponent(selectedTab1);
		    }
		    if (workViewTabbedPane.getTabCount() <= 0) {
			WelcomeTab.showWelcomeTab("WELCOME",
			    getErrorSupport(), true);
		    }
		    requestFocus();
		}
	    });
    }

    /**
     * Does nothing if the project already has a tab. The new tab is added but not selected;
     * showProject selects it afterwards.
     */
    private void addProject(ClientProject project, String openDirectories, boolean expandProject) {

	GuiTools.assertEventDispatchThread();

	if (containsTabForObject(project))
	    return;

	addTab(new ProjectTab(workTabGroup, project, openDirectories, expandProject, getErrorSupport()));
    }

    private void addTab(CcmTab panel) {
	GuiTools.assertEventDispatchThread();
	workViewTabbedPane.addTab(panel);
    }

    /**
     * Adds the tab and then selects it; the selection fires WorkTabListener, which calls tabShown
     * and then settles focus.
     */
    private void addSelectedTab(CcmTab tabPanel) {
	GuiTools.assertEventDispatchThread();
	addTab(tabPanel);
	workViewTabbedPane.setSelectedComponent(tabPanel);
    }

    /**
     * Off the dispatch thread it re-posts itself with invokeLater and returns at once, so callers
     * do not wait. It closes the slide panel first, which requires the pane manager to be a
     * DeveloperWorkbench. Then it selects an existing tab for the object or creates and selects a
     * new one.
     */
    public void showObject(final Object obj) {
	assert obj != null;
	if (!EventQueue.isDispatchThread()) {
	    SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			showObject(obj);
		    }
		});
	    return;
	}
	
	((DeveloperWorkbench) CcmClient.getPaneManager())
	    .getSlidePanelPane().actionPerformed(new ActionEvent(this,
		-1, "SlideControl.close.action"));
	
	if (containsTabForObject(obj)) {
	    showTabForObject(obj);
	} else {
	    addWorkTabForObject(obj);
	}
    }
    
    /**
     * createTabForObject returns null for the welcome string and for unsupported types; then
     * nothing is added.
     */
    private void addWorkTabForObject(Object obj) {
	GuiTools.assertEventDispatchThread();
	
	CcmTab tabPanel = createTabForObject(obj);
	if (tabPanel != null) {
	    addSelectedTab(tabPanel);
	}
    }

    /**
     * The first matching instanceof wins, so a type that extends another listed type must stay
     * above it. Project tabs open with no directories and unexpanded. "WELCOME" is shown by
     * WelcomeTab itself and returns null. Any other type is logged at FINEST with a
     * RuntimeException to carry the stack, and null is returned.
     */
    private CcmTab createTabForObject(Object obj) {
	final CcmTab tabPanel;
	
	if (obj instanceof ClientProject) {
	    ClientProject project = (ClientProject) obj;
	    tabPanel =
		new ProjectTab(
		    workTabGroup,
		    project,
		    null,
		    false, // not expanded
		    getErrorSupport()
		);
	} else if (obj instanceof ClientTask) {
	    ClientTask task = (ClientTask) obj;
	    tabPanel = new TaskTab(task, getErrorSupport());
	} else if (obj instanceof ClientProjectGrouping) {
	    ClientProjectGrouping grouping = (ClientProjectGrouping) obj;
	    tabPanel = new ProjectGroupingTab(grouping, getErrorSupport());
	} else if (obj instanceof ClientBaseline) {
	    ClientBaseline baseline = (ClientBaseline) obj;
	    tabPanel = new BaselineTab(baseline, getErrorSupport());
	} else if (obj instanceof ClientFolder) {
	    ClientFolder folder = (ClientFolder) obj;
	    tabPanel = new FolderTab(folder, getErrorSupport());
	} else if (obj instanceof ClientFolderTemplate) {
	    ClientFolderTemplate template = (ClientFolderTemplate) obj;
	    tabPanel = new FolderTemplateTab(template, getErrorSupport());
	} else if (obj instanceof ClientRelease) {
	    ClientRelease release = (ClientRelease) obj;
	    tabPanel = new ReleaseTab(release, getErrorSupport());
	} else if (obj instanceof ClientProcess) {
	    ClientProcess process = (ClientProcess) obj;
	    tabPanel = new ProcessTab(process, getErrorSupport());
	} else if (obj instanceof ClientProcessRule) {
	    ClientProcessRule processRule = (ClientProcessRule) obj;
	    tabPanel = new ProcessRuleTab(processRule, getErrorSupport());
        } else if (obj instanceof ClientTransferSet) {
	    ClientTransferSet transferSet = (ClientTransferSet) obj;
	    tabPanel = new TransferSetTab(transferSet, getErrorSupport());
	} else if ("WELCOME".equals(obj)) {
	    tabPanel = null;
	    WelcomeTab.showWelcomeTab(obj, getErrorSupport(), false);
	} else {
	    logger.log(Level.FINEST,
		    "Invalid type to show: " + obj.getClass().getName(),
		    new RuntimeException("Invalid type given to createTabForObject"));
	    tabPanel = null;
	}
	
	return tabPanel;
    }
    
    /**
     * Delegates to the tabbed pane's own object-to-tab lookup.
     */
    public boolean containsTabForObject(Object obj) {
	return workViewTabbedPane.containsTabForObject(obj);
    }

    private void showTabForObject(Object obj) {
	GuiTools.assertEventDispatchThread();

	workViewTabbedPane.selectTabForObject(obj);
    }

    /**
     * The listener is registered for property changes on the tabbed pane, not on this pane.
     */
    public void addTabListener(PropertyChangeListener listener) {
	workViewTabbedPane.addPropertyChangeListener(listener);
    }

    public void removeTabListener(PropertyChangeListener listener) {
	workViewTabbedPane.removePropertyChangeListener(listener);
    }

    /**
     * If the tab exists but its ProjectPanel has not been built yet, tabShown builds it with
     * expansion turned off, then re-enables expansion. After that the directory path is opened,
     * expanding the tree only if expandProject is set. A missing tab is created with the path, and
     * either way the tab ends up selected.
     */
    private void showProject(ClientProject project, String directories, boolean expandProject) {
	GuiTools.assertEventDispatchThread();

	ProjectTab tabPanel = (ProjectTab) workViewTabbedPane.getTabForObject(project);

	if (tabPanel != null) {
	    if (tabPanel.getProjectPanel() == null) {
		// do not expand the project yet.
		tabPanel.setExpandProject(false);
		tabPanel.tabShown();
		tabPanel.setExpandProject(true);
	    }
	    if (directories != null) {
		tabPanel.getProjectPanel().openPath(directories, expandProject);
	    }
	} else {
	    addProject(project, directories, expandProject);
	}

	workViewTabbedPane.selectTabForObject(project);
    }

    /**
     * removeAllExceptSelected leaves one tab at index 0, which is then removed, and focus moves
     * backward out of the empty pane.
     */
    public void removeAllTabs() {
	workViewTabbedPane.removeAllExceptSelected();
	workViewTabbedPane.removeTabAt(0);
	workViewTabbedPane.transferFocusBackward();
    }

    /**
     * Marshals onto the dispatch thread like getVisibleAttrs. It returns null when the selected
     * tab is not a project tab or its panel is not built yet.
     */
    public ClientProject getSelectedProject() {
	if (!SwingUtilities.isEventDispatchThread()) {
	    return SwingHelper.submit(new Callable<ClientProject>() {
		    public ClientProject call() {
			return getSelectedProject();
		    }
		});
	}

	GuiTools.assertEventDispatchThread();

	ProjectPanel pp = getCurrentProjectPanel();

	if (pp != null) {
	    return pp.getProject();
	}

	return null;
    }

    /**
     * Null covers a non-project tab, no selection, and a ProjectTab whose panel has not been
     * created yet. Callers such as the Escape action check for it.
     */
    private ProjectPanel getCurrentProjectPanel() {
	GuiTools.assertEventDispatchThread();

	// Get the active tab
	CcmTab selectedComponent = workViewTabbedPane.getSelectedComponent();

	if (selectedComponent instanceof ProjectTab) {
	    ProjectTab selectedTab = (ProjectTab) selectedComponent;
	    return selectedTab.getProjectPanel();
	}

	return null;
    }

    /**
     * The instanceof check also rejects a null selection. Only associated objects that are
     * ClientObjects are returned; for example, the welcome tab's object gives null.
     */
    public ClientObject getCurrentObject() {
	if (!SwingUtilities.isEventDispatchThread()) {
	    return SwingHelper.submit(new Callable<ClientObject>() {
		public ClientObject call() {
		    return getCurrentObject();
		}
	    });
	}

	GuiTools.assertEventDispatchThread();

	// Get the active tab
	final CcmTab selectedComponent = workViewTabbedPane.getSelectedComponent();

	if (!(selectedComponent instanceof CcmTab)) {
	    return null;
	}

	final Object o = selectedComponent.getAssociatedObject();
	if (o instanceof ClientObject) {
	    return (ClientObject) o;
	}

	return null;
    }

    /**
     * Only ObjectInfoTab tabs have a subject; any other tab, or no selection, returns null.
     */
    public ClientObject getSelectedTabsSubject() {
	Component selectedComponent = workViewTabbedPane.getSelectedComponent();
	
	if (selectedComponent instanceof ObjectInfoTab) {
	    ObjectInfoTab objectTab = (ObjectInfoTab) selectedComponent;
	    
	    return objectTab.getClientObject();
	}
	
	return null;
    }

    /**
     * Throws a RuntimeException naming the index, plus the component when there is one, if the
     * slot holds anything other than a CcmTab.
     */
    public CcmTab getTabAtIndex(int index) {
	GuiTools.assertEventDispatchThread();

	Component comp = workViewTabbedPane.getComponentAt(index);

	if (comp instanceof CcmTab) {
	    return (CcmTab) comp;
	} else {
	    String message = "Tab at this index of wrong type: " + index;

	    if (comp != null) {
		message += " [" + comp + "]";
	    }

	    throw new RuntimeException(message);
	}
    }

    /**
     * Builds the path that ProjectPanel.openPath takes: "<projectID>:F/<dir>:F/.../<name>:F", with
     * F being FILTER_SHOW_ALL. For project 42, directory "src" and "Main.java", that is
     * "42:F/src:F/Main.java:F". A directory whose name fails ends the loop without a report. A
     * failing object name is reported and the path is opened without expansion.
     */
    public void showObject(ClientProject project, List<? extends ClientVersionedObject> dirs, ClientVersionedObject object) {
	StringBuilder sb = new StringBuilder();
	boolean isSuccessful = true;

	sb.append(Integer.toString(project.getObjectID()));
	sb.append(":");
	sb.append(VisibilityFilter.FILTER_SHOW_ALL);

	for (ClientVersionedObject dir : dirs) {
	    sb.append("/");
	    try {
		sb.append(dir.getName());
	    } catch (CcmException e) {
		break;
	    }
	    sb.append(":");
	    sb.append(VisibilityFilter.FILTER_SHOW_ALL);
	}

	try {
	    String dirToOpen = object.getName();
	    sb.append("/");
	    sb.append(dirToOpen);
	    sb.append(":");
	    sb.append(VisibilityFilter.FILTER_SHOW_ALL);
	} catch (CcmException e) {
	    getErrorSupport().reportError(e);
	    isSuccessful = false;
	}

	showProject(project, sb.toString(), isSuccessful);
    }

    /**
     * Assumes the selected tab is a project tab with a built panel; getCurrentProjectPanel
     * otherwise returns null.
     */
    public void editTreeCellAt(TreePath path) {
	GuiTools.assertEventDispatchThread();

	getCurrentProjectPanel().editTreeCellAt(path);
    }

    /**
     * Same precondition as editTreeCellAt: a project tab with a built panel must be selected.
     */
    public void scrollToVisible(TreePath path, ClientVersionedObject selected) {
	GuiTools.assertEventDispatchThread();

	getCurrentProjectPanel().scrollToVisible(path, selected);
    }

    /**
     * Puts the selected tab's help topic, or null when no CcmTab is selected, into the "HelpTopic"
     * client property on each toolbar child and on this pane. That way a help request from the
     * toolbar or the pane resolves to the current tab.
     */
    private void updateHelpTopic() {
	GuiTools.assertEventDispatchThread();

	String helpTopic = null;
	Component selectedComponent = workViewTabbedPane.getSelectedComponent();
	if (selectedComponent instanceof CcmTab )
	    helpTopic = ((CcmTab) selectedComponent).getHelpTopic();

	for (Component comp : this.toolbarPanel.getComponents()) {
	    if (comp instanceof JComponent)
		((JComponent) comp).putClientProperty("HelpTopic", helpTopic);
	}

	this.putClientProperty("HelpTopic", helpTopic);
    }

    /**
     * Registered on the selection model, so the help topic follows every selection change.
     */
    private final class UpdateHelpTopicListener implements ChangeListener {
	public void stateChanged(ChangeEvent e) {
	    updateHelpTopic();
	}
    }

    /**
     * Covers closing a tab, which updates the help topic even if the selection model did not fire
     * a change.
     */
    private final class UpdateHelpTopicContainerListener extends ContainerAdapter {
	public void componentRemoved(ContainerEvent e) {
	    updateHelpTopic();
	}
    }
    
    /**
     * When a tab becomes selected, calls its tabShown first. The focus choice is deferred with
     * invokeLater so it runs after the selection change has finished being handled.
     */
    private final class WorkTabListener implements ChangeListener {
	public void stateChanged(ChangeEvent e) {
	    GuiTools.assertEventDispatchThread();
	    
	    DefaultSingleSelectionModel model = (DefaultSingleSelectionModel) e.getSource();
	    if (model.isSelected()) {
		workViewTabbedPane.getSelectedComponent().tabShown();
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			setFocusToAppropriatePane();
		    }
		});
	    }
	}
    }    

    /**
     * CASE_SENSITIVE_SORTING is true when the preference exists, whatever its value, and is read
     * once at class load. For "apple" vs "Banana", the case-sensitive comparison is positive
     * because 'a' is 97 and 'B' is 66; the case-insensitive one is negative, since "apple" comes
     * before "banana".
     */
    public static int compareStrings(String string1, String string2) {
	if (CASE_SENSITIVE_SORTING)
	    return string1.compareTo(string2);

	return string1.toLowerCase().compareTo(string2.toLowerCase());
    }
    
    /**
     * Delegates to the selected tab when it implements Pastable; any other tab refuses the paste.
     */
    public boolean pasteEnabled(Object adapter, String defaultUsage, Collection<?> placesFound) {
	Object selectedComponent = workViewTabbedPane.getSelectedComponent();
	if (selectedComponent instanceof CMSTransferable.Pastable)
	    return ((CMSTransferable.Pastable) selectedComponent).pasteEnabled(adapter, defaultUsage, placesFound);
	
	return false;
    }
    
    /**
     * Meant to be called only after pasteEnabled returned true for the same selection; otherwise
     * an assertion fires when assertions are enabled.
     */
    public void paste(Object adapter, String defaultUsage, Collection<?> placesToPaste) throws CcmException {
	Object selectedComponent = workViewTabbedPane.getSelectedComponent();
	if (selectedComponent instanceof CMSTransferable.Pastable)
	    ((CMSTransferable.Pastable) selectedComponent).paste(adapter, defaultUsage, placesToPaste);
	else
	    assert false : "Enable logic allowed paste to invalid location";
    }
    
    /**
     * Looks the tab up by its title; an unknown title leaves the selection unchanged. If the tab
     * is a project tab, its project is expanded when not already expanded.
     */
    public void selectWorkTab(String string) {
	GuiTools.assertEventDispatchThread();
	
	int index = workViewTabbedPane.indexOfTab(string);
	if (index != -1) {
	    workViewTabbedPane.setSelectedIndex(index);

	    Component component = workViewTabbedPane.getComponentAt(index);
	    if (component instanceof ProjectTab) {
		ProjectTab projectTab = (ProjectTab) component;
		ProjectPanel projectPanel = projectTab.getProjectPanel();

		if (!projectPanel.isProjectExpanded())
		    projectPanel.expandProject();
	    }
	}
    }
    
    /**
     * Acts only while the pane manager is active, and beeps otherwise. When the last tab closes,
     * focus moves backward out of the empty pane.
     */
    public void closeCurrentTab() {
	GuiTools.assertEventDispatchThread();

	if (CcmClient.getPaneManager().isActive()) {
	    int index = workViewTabbedPane.getSelectedIndex();
	    if (index >= 0)
		workViewTabbedPane.removeTabAt(index);

	    if (workViewTabbedPane.getTabCount() == 0)
		workViewTabbedPane.transferFocusBackward();
	} else {
	    Toolkit.getDefaultToolkit().beep();
	}
    }

    public void closeAllButCurrentTab() {
	workViewTabbedPane.removeAllExceptSelected();
    }
    
    public int getTabCount() {
	return workViewTabbedPane.getTabCount();
    }
    
    public int getSelectedTabIndex() {
	return workViewTabbedPane.getSelectedIndex();
    }
    
    /**
     * Stores the selected tab's object ID, not its index, to match getSavedCurrentTab. The key is
     * removed when nothing is selected or the selected tab has no ClientObject.
     */
    private void saveWhichTabIsCurrent() {
	String userCurrentKey = "user.workpane.current."
		+ CcmClient.getDatabaseName();

	Component selectedComponent = workViewTabbedPane.getSelectedComponent();
	if (selectedComponent == null) {
	    CcmClient.removePreference(userCurrentKey);
	} else {

	    Object selectedObject = null;
	    if (selectedComponent instanceof CcmTab)
		selectedObject = ((CcmTab) selectedComponent).getAssociatedObject();

	    if (selectedObject == null  ||  !(selectedObject instanceof ClientObject)) {
		CcmClient.removePreference(userCurrentKey);
		
	    } else {
		ClientObject clientObject = (ClientObject) selectedObject;
		CcmClient.setPreference(userCurrentKey, Integer.toString(clientObject.getObjectID()));
	    }
	}
    }
    
    private void saveProjectTabColumns() throws CcmException {
	workTabGroup.saveProjectTabColumns();
    }
    
    /**
     * Mirrors restoreExplorers over the same IDs; a missing pane is reported and skipped.
     */
    private void saveExplorers() {
	for (int i : WorkPane.EXPLORER_PANE_IDS) {
	    try {
		ExplorerPane explorerPane = (ExplorerPane) CcmClient.getPaneManager().getPane(i);
		if (explorerPane != null)
		    explorerPane.saveUserPreferences();
	    } catch (PaneDoesNotExistException e) {
		getErrorSupport().reportError(e);
		continue;
	    }
	}
    }
    
    /**
     * Writes entries joined by "^", each an object ID followed by ","-prefixed extra info. For
     * example, a project tab 42 with info "dirs" and a task tab 7 give "42,dirs^7". Tabs without a
     * ClientObject are left out. The database name here must match the one getSavedTabInfo uses,
     * or the tabs will not be found on restore.
     */
    private void saveCurrentTabs() throws CcmException {
	StringBuilder currentTabs = new StringBuilder();
	String separator = "";
	for (Component component : workViewTabbedPane.getTabs()) {
	    if (!(component instanceof CcmTab))
		continue;
	    
	    Object associatedObject = ((CcmTab) component).getAssociatedObject();
	    if (associatedObject == null  ||  !(associatedObject instanceof ClientObject))
		continue;
	    
	    ClientObject clientObject = (ClientObject) associatedObject;
	    
	    currentTabs.append(separator);
	    currentTabs.append(clientObject.getObjectID());

	    for (String info : ((CcmTab) component).getAdditionalInfo()) {
		currentTabs.append(PART_DELIMITER);
		currentTabs.append(info);
	    }
	    
	    separator = "^";
	}
	
	String databaseName = CcmClient.getDBCache().getDatabaseName();
	String openKey = "user.workpane.openobjects." 
		+ databaseName;
	
	// With no savable tabs the key is removed rather than set to an empty string, so restore sees
	// no saved tabs.
	if (currentTabs.length() == 0)
	    CcmClient.removePreference(openKey);
	else
	    CcmClient.setPreference(openKey, currentTabs.toString());
    }
 
    /**
     * Base for actions that act on work tabs: they ignore the current selection, their enabled
     * state is just isEnabled(), and each subclass refreshes its own state in updateAction.
     */
    public abstract static class WorkPaneTabAction 
    extends CcmAction {

	@Override
	public boolean isEnableSelectionSensitive() {
	    return false;
	}
	
	@Override
	public boolean shouldBeEnabled() {
	    return isEnabled();
	}

	public abstract void updateAction();
    }

    /**
     * A null tab is ignored. There is no duplicate check here, unlike showObject.
     */
    public void showTab(CcmTab tab) {
	GuiTools.assertEventDispatchThread();
	
	if (tab != null)
	    addSelectedTab(tab);
    }

    @Override
    public void refresh() {
	if (workViewTabbedPane != null)
	    workViewTabbedPane.updateUI();
    }

    /**
     * Hides the pane on the dispatch thread; it is not cleaned up.
     */
    @Override
    public void conceal() {
	GuiTools.assertEventDispatchThread();
	setVisible(false);
    }
    
    /**
     * Deferred with invokeLater. A project tab's tree table gets forced focus; any other tab, or
     * no tab, gives focus to the tabbed pane.
     */
    private void focusOnCurrentTab() {
	SwingUtilities.invokeLater(new Runnable() {
	    @Override
	    public void run() {
		ProjectPanel pp = getCurrentProjectPanel();
		if (pp != null) {
		    pp.getProjectTreeTable().setFocusForcefully(true);
		    pp.getProjectTreeTable().requestFocus();
		} else {
		    workViewTabbedPane.requestFocusInWindow();
		}
	    }
	});
    }

}
