package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.CardPanel;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientDirectoryEntry;
import com.torlavex.cm.ccm_client.components.ClientHistoryNode;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.DefaultHistoryViewModel;
import com.torlavex.cm.ccm_client.components.DefaultHistoryViewNode;
import com.torlavex.cm.ccm_client.components.HistoryView;
import com.torlavex.cm.ccm_client.components.HistoryViewModel;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectCustomHistoryEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.eventservices.CcmObjectHistoryEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays version history for a versioned object or a release.
 */
@Version("%full_filespec: HistoryPane.java,149:java:J#1 %")
public final class HistoryPane extends CcmPane implements ClientObjectEventListener, PropertyChangeListener, ActionListener, CMSTransferable.Pastable {

	private static final long serialVersionUID = 1L;
	private static final String HISTORY_PANE_ID = "history";
	private static final String TOOLBAR_ACTIONS_DEFAULT = "RedrawHistoryAction|-|CompareAction|MergeAction|-|IncreaseHistoryFontSizeAction|DecreaseHistoryFontSizeAction|-|ToggleHistoryMiniatureViewAction|ToggleHistoryFilterObjectsViewAction|-|HomeAction|-|HelpTopicsAction";
	/**
	 * Static, so the history fetches and node-array updates of every HistoryPane serialize on this
	 * one lock, not only those of one pane.
	 */
	private static final Object THREAD_SYNC_1 = new Object();
	private static final int DEFAULT_FONT_SIZE_INCREMENT = 2;
	private static final String SHOW_HISTORY_VIEW = "Show History View";
	private static final String SHOW_PROGRESS_ANIMATION = "Show Progress Animation";
	private static final double TOPPANESPLIT_DEFAULT_PERCENTAGE = 0.8;
	private static final double MINIATUREVIEWSPLIT_DEFAULT_PERCENTAGE = 0.7;

	// currently only one object at a time.
	private String displayedObjectDescriptor;
	/**
	 * Descriptors of every object shown, filled while the history is fetched and extended when
	 * nodes are added.
	 */
	private Set<String> displayedObjectDescriptors = Factories.hashSet();
	private ClientCmObject clientCmObject;
	private HistoryView historyView;
	/**
	 * Replaced on every draw and cleared on cleanup. While it is null, node lookups return nothing
	 * and reportEvents does nothing.
	 */
	private transient HistoryViewModel model;
	private CcmToolBar historyToolBar;
	/**
	 * Nodes of the last fetched history. The array is replaced as a whole and read by drawHistory
	 * to build a new model.
	 */
	private ClientHistoryNode[] clientHistoryNodes;
	private JButton redrawHistoryButton; // Redraws history as well as refreshing it.
	private JButton increaseHistoryFontSizeButton;
	private JButton decreaseHistoryFontSizeButton;
	private JButton homeButton;
	// the version to focus on; may be null.
	private ClientCmObject focusObject;
	// true if focus is on the object in filterobjects view, otherwise it's in history view.
	private boolean isFilterObjectView = false;
	private JToggleButton toggleHistoryMiniatureViewButton;
	private JToggleButton toggleHistoryFilterObjectsViewButton;
	private JToggleButton toggleDrawModeButton;
	private JViewport viewport;
	// true while a deferred redraw is scheduled.
	private boolean deferredRedrawPending;
	/**
	 * Guards deferredRedrawPending and the creation and start of redrawHistoryTimer.
	 */
	private final Object deferredRedrawSync = new Object();
	// Timer to keep track of deferred redraw calls.
	private Timer redrawHistoryTimer;
	private final String objectType;
	private final HistoryTargetKind targetKind;
	private final ClientObjectView<ClientObject> filterObjectsView;
	private final CardPanel topCardPanel;
	private final MiniatureView miniatureView;
	private final JSplitPane splitPane;
	// to split the filter object view and the history view.
	private final JSplitPane topSplitPane;
	private final JScrollPane filterObjectsViewScrollPane;
	// real division point of the miniatureview and the historyview.
	private int splitPaneDividerLocation;
	// real division point of the filter objects view and the history view.
	private int topSplitPaneDividerLocation;
	// real height stored while removing the miniatureview.
	private int storedHeight;
	// real width stored while removing the filter objects view.
	private int storedWidth;
	// HistoryViewNode which need to set on focus.
	private DefaultHistoryViewNode focusNode = null;

	/**
	 * Switches between the progress animation and the history view and enables the toolbar buttons accordingly.
	 */
	private final BusyIndicator historyViewBusyIndicator = new BusyIndicator() {
		public void setBusy(boolean isBusy) {
			if (isBusy) {
				topCardPanel.showCard(SHOW_PROGRESS_ANIMATION);
			} else {
				topCardPanel.showCard(SHOW_HISTORY_VIEW);
			}
			// The null checks cover actions absent from the toolbar and buttons cleared by
			// cleanupPane.
			if (increaseHistoryFontSizeButton != null) {
				increaseHistoryFontSizeButton.setEnabled(!isBusy);
			}
			if (decreaseHistoryFontSizeButton != null) {
				decreaseHistoryFontSizeButton.setEnabled(!isBusy);
			}
			if (redrawHistoryButton != null) {
				redrawHistoryButton.setEnabled(!isBusy);
			}
			if (toggleDrawModeButton != null) {
				toggleDrawModeButton.setEnabled(!isBusy);
			}
		}
	};

	/**
	 * Set by the first componentResized so the saved split ratios are applied only once.
	 */
	private boolean dividerLocationSet;

	/**
	 * The project and directory tests come before the ClientVersionedObject test, and an object
	 * matching an earlier test never reaches a later one. The object type string chosen here
	 * selects the user preference keys for displayed attributes.
	 */
	public static HistoryPane getInstance(Object object) {
		if (object instanceof ClientProject) {
			return new HistoryPane(HistoryTargetKind.VersionedObject, "project");
		} else if (object instanceof ClientDirectoryEntry || object instanceof ClientDirectory) {
			return new HistoryPane(HistoryTargetKind.VersionedObject, "dir");
		} else if (object instanceof ClientRelease) {
			return new HistoryPane(HistoryTargetKind.Release, "releasedef");
		} else if (object instanceof ClientVersionedObject) {
			return new HistoryPane(HistoryTargetKind.VersionedObject, "File");
		} else {
			throw new IllegalArgumentException("The value of target was not of a type supported by HistoryPane: " + object.getClass());
		}
	}

	/**
	 * buildToolBar runs before the split panes are assembled because it assigns the toggle buttons
	 * whose selected state is restored from preferences below.
	 */
	private HistoryPane(HistoryTargetKind targetKind, String objectType) {
		super(HISTORY_PANE_ID);
		this.targetKind = targetKind;
		// Status Line
		StatusLine statusLine = new StatusLine();
		this.setStatusLine(statusLine);

		// determine content pane layout
		getContentPane().setLayout(new BorderLayout());

		// toolbar
		historyToolBar = buildToolBar();
		getContentPane().add(historyToolBar, BorderLayout.NORTH);

		// panel to hold both history view and the miniatureview
		final JPanel historyPanel = new JPanel(new BorderLayout());
		historyPanel.setBorder(BorderFactory.createCompoundBorder(CcmPane.getTopCcmPaneBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		getContentPane().add(historyPanel, BorderLayout.CENTER);

		// History View
		String groupKeyAll;
		String groupKeyDCM;
		String groupKeyDefault;
		switch (targetKind) {
		case VersionedObject:
			groupKeyAll = "ccm.historypane.attributes.all";
			groupKeyDCM = "ccm.historypane.attributes.dcm";
			groupKeyDefault = "ccm.historypane.attributes.default";
			break;
		case Release:
			groupKeyAll = "ccm.historypane.attributes.release.all";
			groupKeyDCM = "ccm.historypane.attributes.release.dcm";
			groupKeyDefault = "ccm.historypane.attributes.release.default";
			break;
		default:
			throw new IllegalArgumentException("Unhandled HistoryTargetKind of " + targetKind.name());
		}
		this.objectType = objectType;
		String userHistoryAttributes = getUserAttributesKey(objectType);
		String userHistoryAdditionalAttributes = getUserAdditionalAttributesKey(objectType);
		historyView = buildHistoryView(groupKeyAll, groupKeyDCM, groupKeyDefault, userHistoryAttributes, userHistoryAdditionalAttributes);
		JScrollPane historyScrollPane = new JScrollPane(historyView);

		// registger the historyview with the panhandler so that it can pan the view.
		HistoryViewPanHandler panHandler = new HistoryViewPanHandler(historyScrollPane);
		historyView.setPanHandler(panHandler);

		// listen to historyScrollPane for scroller events initiated from the miniature view
		// ( scroller events must be initiated in the historyScrollPane hierarchy but scrolling
		//   must be initiated from the historyView listener)
		historyScrollPane.getViewport().addMouseListener(panHandler);
		historyScrollPane.getViewport().addMouseMotionListener(panHandler);
		this.viewport = historyScrollPane.getViewport();
		viewport.setBackground(Color.white);
		viewport.addMouseListener(historyView);
		viewport.setEnabled(true);

		// miniature view
		miniatureView = new MiniatureView(historyView, historyScrollPane);

		/**
		 * The table which appears beside the history view when "show filter objects view" button on
		 * the toolbar is pressed. It shows the list of objects displayed in the connecting history View.
		 */
		filterObjectsView = createFilterObjectsView();

		/**
		 * The card panel which toggles between History View and progress animation.
		 *
		 */
		topCardPanel = new CardPanel();
		topCardPanel.setBackground(Color.WHITE);
		// Add the display panel as one of the cards.
		topCardPanel.addCard(historyScrollPane, SHOW_HISTORY_VIEW);

		Icon icon = IconManager.getInstance().getIcon(16);
		topCardPanel.addCard(new JLabel(icon), SHOW_PROGRESS_ANIMATION);
		// show the progress animation initially. refreshHistory will show the
		// real history view whenever appropriate.
		topCardPanel.showCard(SHOW_PROGRESS_ANIMATION);

		// creating topSplitPane to split the cardpanel and filterObjectsView

		topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		topSplitPane.setTopComponent(topCardPanel);

		// To add JScrollpane to convert filter objects view to scroll pane if needed.
		// If the table under filterobjects view cann't be fit into available space, showing scrollpane
		// is appropriate.
		filterObjectsViewScrollPane = new JScrollPane(filterObjectsView);
		// add appropriate splits to the topsplitpane based on the filterobjects view visibility.
		if (((CcmClient.getBooleanPreference("user.historypane.filter.table.visible", true)))) {
			toggleHistoryFilterObjectsViewButton.setSelected(true);
			topSplitPane.setBottomComponent(filterObjectsViewScrollPane);
		} else {
			toggleHistoryFilterObjectsViewButton.setSelected(false);
			topSplitPane.setBottomComponent(null);
		}

		// creating splitPane to split the possible two compoents: topSplitPane and the miniatureview
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(topSplitPane);

		// add appropriate splits to the split pane based on the miniatureview visibility.
		if (((CcmClient.getBooleanPreference("user.historypane.miniature.view.visible", true)))) {
			toggleHistoryMiniatureViewButton.setSelected(true);
			splitPane.setBottomComponent(miniatureView);
		} else {
			toggleHistoryMiniatureViewButton.setSelected(false);
			splitPane.setBottomComponent(null);
		}
		historyPanel.add(splitPane, BorderLayout.CENTER);

		// add Status line
		getContentPane().add(statusLine, BorderLayout.SOUTH);

		//add listener to the object cache for updates of the objects being displayed in this pane.
		CcmClient.getEventHandler().addClientObjectEventListener(this);

		// help topic for this pane
		putClientProperty("HelpTopic", "History_Panel");

		// Added a ComponentListener.
		// Adding ComponentListener,because we cann't change the divider location when History Pane is not in visible state.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {

				// Saved ratios can only take effect once the pane has a real size, so only the
				// first resize applies them. Later resizes leave the user's dividers alone.
				if (dividerLocationSet) {
					return;
				}
				dividerLocationSet = true;

				// the percentage of miniatureview division from the top,based on preferences

				double percentageTemp = Double.parseDouble(CcmClient.getPreference("user.historypane.miniatureviewsplit.percentage", null,
						Double.toString(MINIATUREVIEWSPLIT_DEFAULT_PERCENTAGE)));

				if (toggleHistoryMiniatureViewButton.isSelected()) {
					splitPane.setDividerLocation(percentageTemp);
					// A weight of 1.0 gives all extra space from later resizes to the top
					// component, so the miniature view keeps its height.
					splitPane.setResizeWeight(1.0d);
				} else {
					// For a hidden miniature view, the ratio becomes the pixel location to restore
					// when it is shown. For example, 0.7 of a 500 pixel split pane gives 350.
					splitPaneDividerLocation = (int) (splitPane.getHeight() * percentageTemp);
				}
				percentageTemp = Double.parseDouble(CcmClient.getPreference("user.historypane.toppanesplit.percentage", null,
						Double.toString(TOPPANESPLIT_DEFAULT_PERCENTAGE)));
				if (toggleHistoryFilterObjectsViewButton.isSelected()) {
					topSplitPane.setDividerLocation(percentageTemp);
					// As above, the filter objects view keeps its width when the pane is resized.
					topSplitPane.setResizeWeight(1.0d);
				} else {
					topSplitPaneDividerLocation = (int) (topSplitPane.getWidth() * percentageTemp);
				}
			}
		});
	}

	/**
	 * Both target kinds read and write the same user preference keys for columns, additional
	 * properties and column sizes. Only the group keys, defaults and sort column differ.
	 */
	private ClientObjectView<ClientObject> createFilterObjectsView() {
		String groupKeyAll = "";
		String groupKeyDCM = "";
		String groupKeyDefault = "";
		String defaultAttributes = "";
		String defaultAdditionalProperties = "";
		String kindPreference = "";
		String kindAdditionalPreference = "";
		String attributeSizes = "";
		switch (targetKind) {
		case VersionedObject:
			groupKeyAll = "ccm.historypane.filterview.attributes.all";
			groupKeyDCM = "ccm.historypane.filterview.attributes.dcm";
			groupKeyDefault = "ccm.historypane.filterview.attributes.default";
			defaultAttributes = "name|version|cvtype|status|subsystem|owner|release|platform|task|task_release|project|is_product|create_time|modify_time|baseline";
			defaultAdditionalProperties = "name|version|cvtype|status|owner|task_release";
			kindPreference = "db.user.historypane.filterview.attributes";
			kindAdditionalPreference = "db.user.historypane.filterview.additionalproperties";
			attributeSizes = "db.user.historypane.filterview.column.sizes";
			break;
		case Release:
			groupKeyAll = "ccm.historypane.release.filterview.attributes.all";
			groupKeyDCM = "ccm.historypane.release.filterview.attributes.dcm";
			groupKeyDefault = "ccm.historypane.release.filterview.attributes.default";
			defaultAttributes = "%release_name|owner|active|baseline_release|%parallel_restrictions|create_time|modify_time";
			defaultAdditionalProperties = "%release_name|owner|active|created_in|modify_time";
			kindPreference = "db.user.historypane.filterview.attributes";
			kindAdditionalPreference = "db.user.historypane.filterview.additionalproperties";
			attributeSizes = "db.user.historypane.filterview.column.sizes";
			break;
		default:
			break;
		}
		final ClientObjectView<ClientObject> objectsView = new ClientObjectView<ClientObject>(groupKeyAll, defaultAttributes, groupKeyDCM,
				groupKeyDefault, defaultAdditionalProperties, kindPreference, kindAdditionalPreference, attributeSizes, false, getErrorSupport());
		objectsView.useHierarchicalView(false);
		objectsView.addFilterManager(getStatusLine(), 25);
		switch (targetKind) {
		case VersionedObject:
			objectsView.setSortColumn("version", true);
			break;
		case Release:
			objectsView.setSortColumn("%release_name", true);
			break;
		default:
			break;
		}

		objectsView.setContext("selectionPane", 2);
		objectsView.setContext("selectionPaneInstance", this);
		objectsView.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			// Empty selections, such as those during a table clear, are ignored.
			public void valueChanged(ListSelectionEvent e) {
				Collection<ClientObject> selectedObjects = objectsView.getSelectedObjects();
				if (selectedObjects == null || selectedObjects.isEmpty()) {
					return;
				}
				// In relative draw mode, a single selected row rebuilds the history around that
				// object before it is focused.
				if ((selectedObjects.size() == 1) && isShowingOnlySuccessorsAndPredecessors()) {
					showSuccessorsAndPredecessorsOfSelectedObject();
				}
				// showVersion resets this flag to false when it finds a node, so it stays true
				// only when the selected object has no node in the history view.
				isFilterObjectView = true;
				focusObject = (ClientCmObject) selectedObjects.iterator().next();
				showVersion(focusObject);
			}
		});
		return objectsView;
	}

	/**
	 * Construct the tool bar from defined preference.
	 */
	private CcmToolBar buildToolBar() {
		// A missing preference falls back to the default action list. That list has no
		// DrawOnlyRelativeHistoryAction, so toggleDrawModeButton stays null and relative drawing
		// is off.
		String historyToolBarActions = CcmClient.getPreference("ccm.historypane.toolbar");
		if (historyToolBarActions == null) {
			Logger.getLogger(getClass().getName()).info("HistoryPane::buildToolBar using default actions");
			historyToolBarActions = TOOLBAR_ACTIONS_DEFAULT;
		}
		CcmToolBar ccmToolBar = new CcmToolBar();
		try {
			ccmToolBar.addActions(historyToolBarActions, "History_Panel", this);
		} catch (UnknownActionException ex) {
			getErrorSupport().reportError(ex);
		}
		ccmToolBar.addCloseButton(this);
		// An action left out of the toolbar leaves its field null, which is why every later use of
		// these buttons checks for null. Each action must map to the button class it is cast to.
		redrawHistoryButton = (JButton) ccmToolBar.getButtonForAction("RedrawHistoryAction");
		if (redrawHistoryButton != null) {
			redrawHistoryButton.addActionListener(this);
		}
		increaseHistoryFontSizeButton = (JButton) ccmToolBar.getButtonForAction("IncreaseHistoryFontSizeAction");
		if (increaseHistoryFontSizeButton != null) {
			increaseHistoryFontSizeButton.addActionListener(this);
		}
		decreaseHistoryFontSizeButton = (JButton) ccmToolBar.getButtonForAction("DecreaseHistoryFontSizeAction");
		if (decreaseHistoryFontSizeButton != null) {
			decreaseHistoryFontSizeButton.addActionListener(this);
		}
		toggleHistoryMiniatureViewButton = (JToggleButton) ccmToolBar.getButtonForAction("ToggleHistoryMiniatureViewAction");
		if (toggleHistoryMiniatureViewButton != null) {
			toggleHistoryMiniatureViewButton.addActionListener(this);
		}
		toggleHistoryFilterObjectsViewButton = (JToggleButton) ccmToolBar.getButtonForAction("ToggleHistoryFilterObjectsViewAction");
		if (toggleHistoryFilterObjectsViewButton != null) {
			toggleHistoryFilterObjectsViewButton.addActionListener(this);
		}
		toggleDrawModeButton = (JToggleButton) ccmToolBar.getButtonForAction("DrawOnlyRelativeHistoryAction");
		if (toggleDrawModeButton != null) {
			toggleDrawModeButton.addActionListener(this);
		}
		homeButton = (JButton) ccmToolBar.getButtonForAction("HomeAction");
		if (homeButton != null) {
			homeButton.addActionListener(this);
		}
		return ccmToolBar;
	}

	/**
	 * Handles toolbar button presses and menu actions.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == redrawHistoryButton) {
			// status line clear
			getStatusLine().setStatusLineText("");
			// The draw-mode toggle is cleared so the redraw shows the full history rather than the
			// relative one.
			if (toggleDrawModeButton != null) {
				toggleDrawModeButton.setSelected(false);
			}
			refreshHistoryAndRedraw();
		} else if (e.getSource() == increaseHistoryFontSizeButton) {
			adjustHistoryFontSize(true);
		} else if (e.getSource() == decreaseHistoryFontSizeButton) {
			adjustHistoryFontSize(false);
		} else if (e.getSource() == toggleHistoryMiniatureViewButton) {
			// The preference is saved before the layout changes, and the button's new state
			// decides visibility.
			CcmClient.setPreference("user.historypane.miniature.view.visible", Boolean.toString(toggleHistoryMiniatureViewButton.isSelected()));
			showMiniatureView(toggleHistoryMiniatureViewButton.isSelected());
		} else if (e.getSource() == toggleHistoryFilterObjectsViewButton) {
			CcmClient.setPreference("user.historypane.filter.table.visible", Boolean.toString(toggleHistoryFilterObjectsViewButton.isSelected()));
			showFilterObjectsView(toggleHistoryFilterObjectsViewButton.isSelected());
		} else if (e.getSource() == toggleDrawModeButton) {
			if (historyView != null) {
				if (toggleDrawModeButton.isSelected()) {
					showSuccessorsAndPredecessorsOfSelectedObject();
				} else {
					try {
						// The context object of the relative view is read before its model is
						// replaced, so focus can return to it in the full history.
						ClientCmObject obj = ((DefaultHistoryViewModel) historyView.getModel()).getContextObject();
						model = new DefaultHistoryViewModel(clientHistoryNodes, getErrorSupport(), false, null);
						historyView.setModel(model);
						// keep the previous focus after switching back to the full history
						if (obj != null) {
							showVersion(obj);
						}
					} catch (CcmException e1) {
						getErrorSupport().reportError(e1);
					}
				}
			}
		} else if (e.getSource() == homeButton) {
			if (focusObject != null) {
				// Layout is validated first so the node bounds used for scrolling are current.
				validate();
				showVersion(focusObject);
			}
		} else if (e.getActionCommand().equals("CcmToolBar.close.action")) {
			Window w = getWindow();
			// WINDOW_CLOSING is dispatched so window listeners run their close handling before the
			// window is disposed.
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			w.dispose();
		}
	}

	/**
	 * Does nothing unless relative draw mode is on. The context object comes from the first
	 * history view selection, otherwise from a single selected row in the filter view, otherwise
	 * the displayed object. For example, two selected rows with nothing selected in the history
	 * view fall back to the displayed object.
	 */
	public void showSuccessorsAndPredecessorsOfSelectedObject() {
		if (!isShowingOnlySuccessorsAndPredecessors()) {
			return;
		}
		// Use the selection in the history view, otherwise the single selection in the filter objects view.
		ClientCmObject contextObj = null;
		Collection<?> selections = historyView.getSelections();
		if (selections.isEmpty()) {
			Collection<ClientObject> objects = filterObjectsView.getSelectedObjects();
			if (objects.size() == 1) {
				contextObj = (ClientCmObject) objects.iterator().next();
			}
		} else {
			contextObj = (ClientCmObject) ((CcmSelection) selections.iterator().next()).getObject();
		}
		try {
			model = new DefaultHistoryViewModel(clientHistoryNodes, getErrorSupport(), true, contextObj == null ? clientCmObject : contextObj);
			historyView.setModel(model);
		} catch (CcmException e1) {
			getErrorSupport().reportError(e1);
		}
	}

	/**
	 * When "show filter objects view" button on tool bar is pressed then the filter objects table
	 * beside the history view must be visible/invisible.
	 *
	 * @param visible
	 *            To show/remove the filter objects view.
	 */
	private void showFilterObjectsView(boolean visible) {
		if (visible) {
			// The window is widened back to the width it had when the view was hidden, but only if
			// it is now narrower, so the restored divider has room.
			if (((getTopLevelAncestor()).getWidth() < storedWidth)) {
				Dimension dim = (getTopLevelAncestor()).getSize();
				dim.width = storedWidth;
				(getTopLevelAncestor()).setSize(dim);
			}
			topSplitPane.setBottomComponent(filterObjectsViewScrollPane);
			// Restores the pixel location captured on hiding or computed by the first resize.
			topSplitPane.setDividerLocation(topSplitPaneDividerLocation);
		} else {
			// Captured before the component is removed and before storeSplitPanePreferences runs.
			// That method reads this value because the toggle button is already deselected when
			// its action fires.
			topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
			storeSplitPanePreferences();
			storedWidth = (getTopLevelAncestor()).getWidth();
			topSplitPane.setBottomComponent(null);
			// 1.0 puts the divider at the far edge so the card panel takes the full width.
			topSplitPane.setDividerLocation(1d);
		}
	}

	/**
	 * When "show miniature view" button on tool bar is pressed then the miniature view must be
	 * visible/invisible.
	 *
	 * @param visible
	 *            to show/remove the miniature view.
	 */
	private void showMiniatureView(boolean visible) {
		if (visible) {
			// The window is made as tall as it was when the miniature view was hidden, but only if
			// it is now shorter.
			if (((getTopLevelAncestor()).getHeight() < storedHeight)) {
				Dimension dim = (getTopLevelAncestor()).getSize();
				dim.height = storedHeight;
				(getTopLevelAncestor()).setSize(dim);
			}
			splitPane.setBottomComponent(miniatureView);
			splitPane.setDividerLocation(splitPaneDividerLocation);
		} else {
			splitPaneDividerLocation = splitPane.getDividerLocation();
			storeSplitPanePreferences();
			storedHeight = (getTopLevelAncestor()).getHeight();
			splitPane.setBottomComponent(null);
			splitPane.setDividerLocation(1d);
		}
		miniatureView.setHidden(!visible);
	}

	/**
	 * Adjust the size of the words in the window.
	 *
	 * @param sizeup
	 *            true to increase the font size, false to decrease it.
	 */
	private void adjustHistoryFontSize(boolean sizeup) {
		if (sizeup) {
			changeFontSize(historyView, DEFAULT_FONT_SIZE_INCREMENT);
		} else {
			changeFontSize(historyView, -DEFAULT_FONT_SIZE_INCREMENT);
		}
		// Nodes are resized and laid out again because their size depends on the new font.
		historyView.getNodeLayoutManager().adjustNodesToView();
		historyView.doLayout();
	}

	private void changeFontSize(Component comp, float delta) {
		// Recursion stops at a history node, whose children are not visited. Other containers are
		// walked through all their children.
		if (comp instanceof DefaultHistoryViewNode) {
			((DefaultHistoryViewNode) comp).changeNodeFontSize(delta);
		} else if (comp instanceof Container && ((Container) comp).getComponentCount() > 0) {
			for (Component component : ((Container) comp).getComponents()) {
				changeFontSize(component, delta);
			}
		}
	}

	/**
	 * Construct the history view according to the attribute preferences.
	 */
	private HistoryView buildHistoryView(String groupAll, String groupDCM, String groupDefault, String userPreference, String userAdditional) {
		// All displayable attributes
		String displayedHistoryAttributes = GuiTools.getAttributePreferenceRecursive(groupAll);
		// DCM attributes are appended with a '|' separator only when DCM is initialised and the
		// group yields something.
		if (CcmClient.isDCMInitialized()) {
			String dcmHistoryAttributes = GuiTools.getAttributePreferenceRecursive(groupDCM);
			if (dcmHistoryAttributes.length() > 0) {
				displayedHistoryAttributes += "|" + dcmHistoryAttributes;
			}
		}
		String defaultDisplayedHistoryAttributes = GuiTools.getAttributePreferenceRecursive(groupDefault);
		String dispAttrs = CcmClient.getPreference(userPreference);
		String addAttrs = CcmClient.getPreference(userAdditional);
		// If we are looking at a macro-specific preference and we don't find any values, get the standard
		// file version preference.
		if (!userPreference.equals("db.user.historypane.attributes") && (dispAttrs == null)) {
			dispAttrs = CcmClient.getPreference("db.user.historypane.attributes");
		}
		if (!userAdditional.equals("db.user.historypane.additionalproperties") && (addAttrs == null)) {
			addAttrs = CcmClient.getPreference("db.user.historypane.additionalproperties");
		}
		HistoryView historyView;
		if (dispAttrs != null) {
			// A saved preference may start with "displayname" where the attribute name "version" is expected;
			// replace it so that the HistoryView works with attribute names.
			if (displayedHistoryAttributes.startsWith("version") && dispAttrs.startsWith("displayname")) {
				// For example, "displayname|status|owner" becomes "version|status|owner". Only the
				// first entry is replaced.
				int separatorIndex = dispAttrs.indexOf("|");
				dispAttrs = "version" + (separatorIndex < 0 ? "" : dispAttrs.substring(separatorIndex));
			}
			historyView = new HistoryView(displayedHistoryAttributes, dispAttrs, addAttrs, getErrorSupport());
		} else {
			historyView = new HistoryView(displayedHistoryAttributes, defaultDisplayedHistoryAttributes, addAttrs, getErrorSupport());
		}
		historyView.setContext("selectionPane", 2); // selection included in history
		historyView.setContext("selectionPaneInstance", this);
		historyView.addPropertyChangeListener(this);
		CcmClient.getCcmSelectionSet().addSelectionListener(historyView); // needed to launch selection events
		return historyView;
	}

	/**
	 * Attach the frame to listen to.
	 *
	 * @param closingFrame
	 *            frame to listen to.
	 */
	public void listenToWindow(JFrame closingFrame) {
		super.listenToWindow(closingFrame);
		historyView.setContext("selectionFrame", closingFrame);
	}

	/**
	 * Clean all data which refers to other data and local variables. This is called
	 * when History pane closes.
	 */
	public void cleanupPane() {
		// super.cleanupPane runs first. storeSplitPanePreferences must then run before the toggle
		// buttons are nulled below, because it reads their state to choose between the live and
		// the remembered divider locations.
		super.cleanupPane();

		//save divider locations.
		storeSplitPanePreferences();
		historyView.removePropertyChangeListener(this);
		if (redrawHistoryButton != null) {
			redrawHistoryButton.removeActionListener(this);
			redrawHistoryButton = null;
		}
		if (increaseHistoryFontSizeButton != null) {
			increaseHistoryFontSizeButton.removeActionListener(this);
			increaseHistoryFontSizeButton = null;
		}
		if (decreaseHistoryFontSizeButton != null) {
			decreaseHistoryFontSizeButton.removeActionListener(this);
			decreaseHistoryFontSizeButton = null;
		}
		if (toggleHistoryMiniatureViewButton != null) {
			toggleHistoryMiniatureViewButton.removeActionListener(this);
			toggleHistoryMiniatureViewButton = null;
		}
		if (toggleHistoryFilterObjectsViewButton != null) {
			toggleHistoryFilterObjectsViewButton.removeActionListener(this);
			toggleHistoryFilterObjectsViewButton = null;
		}
		if (toggleDrawModeButton != null) {
			toggleDrawModeButton.removeActionListener(this);
			toggleDrawModeButton = null;
		}
		if (viewport != null) {
			viewport.removeMouseListener(historyView);
			viewport = null;
		}

		//release filterObjectsView.
		filterObjectsView.clear();
		filterObjectsView.cleanup();

		PropertyChangeListener[] pcls = getPropertyChangeListeners();
		if (pcls != null) {
			for (PropertyChangeListener pcl : pcls) {
				removePropertyChangeListener(pcl);
			}
		}
		// clearHistory reads historyView and model, so it has to run before they are nulled just
		// below. It also unregisters this pane from every displayed object.
		clearHistory();
		CcmClient.getEventHandler().removeClientObjectEventListener(this);
		if (historyView != null) {
			historyView.setModel(null);
			this.model = null;
			historyView.clearContext();
			historyView.removePropertyChangeListener(this);
			historyView = null;
		}
		clientHistoryNodes = null;
		getContentPane().removeAll();
		historyToolBar.cleanup();
		historyToolBar = null;
		if (selectionFrame != null) {
			selectionFrame.removeWindowListener(this);
			selectionFrame.getContentPane().removeAll();
			selectionFrame = null;
		}
	}

	/**
	 * Store divider locations as percentage into preference manager.
	 */
	private void storeSplitPanePreferences() {
		// Ratios are saved rather than pixels so they fit any window size. For example, a divider
		// at 640 in an 800 pixel wide pane is stored as 0.8. The division is in double, so a zero
		// width yields NaN or Infinity rather than an exception.
		double percentage = ((double) topSplitPane.getDividerLocation() / (double) topSplitPane.getWidth());
		if (toggleHistoryFilterObjectsViewButton != null) {

			// While the filter view is hidden, the live divider sits at the far edge, so the pixel
			// location remembered on hiding is used instead. If that location no longer fits
			// inside the current width, the previously saved ratio is kept.
			if (!toggleHistoryFilterObjectsViewButton.isSelected()) {
				if (topSplitPaneDividerLocation < topSplitPane.getWidth()) {
					percentage = ((double) topSplitPaneDividerLocation / (double) topSplitPane.getWidth());
				} else {
					percentage = Double.parseDouble(CcmClient.getPreference("user.historypane.toppanesplit.percentage", null,
							Double.toString(TOPPANESPLIT_DEFAULT_PERCENTAGE)));
				}
			}
		}
		CcmClient.setPreference("user.historypane.toppanesplit.percentage", Double.toString(percentage));
		percentage = ((double) splitPane.getDividerLocation() / (double) splitPane.getHeight());
		// Same rule as above for the miniature view, using the height and the location remembered
		// on hiding.
		if (toggleHistoryMiniatureViewButton != null) {
			if (!toggleHistoryMiniatureViewButton.isSelected()) {
				if (splitPaneDividerLocation < splitPane.getHeight()) {
					percentage = ((double) splitPaneDividerLocation / (double) splitPane.getHeight());
				} else {
					percentage = Double.parseDouble(CcmClient.getPreference("user.historypane.miniatureviewsplit.percentage", null,
							Double.toString(MINIATUREVIEWSPLIT_DEFAULT_PERCENTAGE)));
				}
			}
		}
		CcmClient.setPreference("user.historypane.miniatureviewsplit.percentage", Double.toString(percentage));
	}

	/**
	 * Method to calculate Version history.
	 *
	 * @throws CcmException
	 */
	private void calculateHistory() throws CcmException {
		// Runs on a worker thread. Once the pane has been cleaned up, historyView is null and
		// nothing is fetched. Only versioned objects and releases are handled; for any other
		// object, clientHistoryNodes is left as it was.
		synchronized (THREAD_SYNC_1) {
			if (historyView == null) {
				return;
			}
			if (clientCmObject instanceof ClientVersionedObject) {
				clientHistoryNodes = ClientVersionedObject.getHistoryWithAttributes(displayedObjectDescriptor, historyView.getDisplayableAttributes());
			} else if (clientCmObject instanceof ClientRelease) {
				clientHistoryNodes = ((ClientRelease) clientCmObject).getHistoryWithAttributes(historyView.getDisplayableAttributes());
			}
		}
		// Descriptors are rebuilt from scratch. This pane becomes a user and event listener of
		// every object in the history, so later edits reach reportEvents and updateData.
		displayedObjectDescriptors.clear();
		Collection<ClientCmObject> objectListeners = Factories.arrayList();
		if (clientHistoryNodes != null) {
			for (ClientHistoryNode chn : clientHistoryNodes) {
				ClientCmObject cco = chn.getAssociatedObject();
				objectListeners.add(cco);
				cco.addObjectUser(this);
				displayedObjectDescriptors.add(cco.getDescriptor());
			}
		}
		if (!objectListeners.isEmpty() && (historyView != null)) { // Could have closed
			CcmClient.getEventHandler().addObjectsToListener(this, objectListeners);
		}
	}

	/**
	 * Method to refresh history and draw history.
	 */
	public void refreshHistoryAndRedraw() {
		// Re-posts itself to the event dispatch thread, so it may be called from any thread. The
		// fetch then runs in the worker, and drawing and refocusing run in updateInterface.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshHistoryAndRedraw();
				}
			});
			return;
		}
		GuiTools.assertEventDispatchThread();
		new CcmSwingWorker<Void>(historyViewBusyIndicator, getErrorSupport()) {
			public Void doInBackground() throws CcmException {
				refreshHistory();
				return null;
			}

			@Override
			protected void updateInterface(Void arg) {
				drawHistory();
				if (focusObject != null) {
					// keep the focus on the previously focused object after the redraw
					DefaultHistoryViewNode node = getNodeForObject(focusObject);
					if (node != null) {
						setFocusedNode(node);
					}
				}
			}
		}.execute();
	}

	/**
	 * Method to refresh history.
	 *
	 * @throws CcmException
	 */
	private void refreshHistory() throws CcmException {
		// Unlike calculateHistory, this does not clear displayedObjectDescriptors. It registers
		// only objects this pane is not yet listening to, so repeated refreshes never register an
		// object twice.
		synchronized (THREAD_SYNC_1) {
			if (clientCmObject instanceof ClientVersionedObject) {
				clientHistoryNodes = ClientVersionedObject.getHistoryWithAttributes(displayedObjectDescriptor, historyView.getDisplayableAttributes());
			} else if (clientCmObject instanceof ClientRelease) {
				clientHistoryNodes = ((ClientRelease) clientCmObject).getHistoryWithAttributes(historyView.getDisplayableAttributes());
			}
			Collection<ClientCmObject> ccoList = Factories.arrayList();
			for (ClientHistoryNode chn : clientHistoryNodes) {
				ClientCmObject cco = chn.getAssociatedObject();
				if (!CcmClient.getEventHandler().isObjectListener(cco.getObjectID(), this)) {
					ccoList.add(cco);
					cco.addObjectUser(this);
					displayedObjectDescriptors.add(cco.getDescriptor());
				}
			}
			if (!ccoList.isEmpty()) {
				CcmClient.getEventHandler().addObjectsToListener(this, ccoList);
			}
		}
	}

	/**
	 * Method to update history.
	 *
	 * @param ccmObjectEvent
	 *            CcmObjectEvent that happened on an object in the history.
	 * @throws CcmException
	 */
	private void updateHistory(CcmObjectEvent ccmObjectEvent) throws CcmException {
		synchronized (THREAD_SYNC_1) {
			if (ccmObjectEvent.isDeleteEvent()) {
				// Remove the deleted object from every history node; nodes that are left
				// without an object are dropped from the history.
				Collection<ClientHistoryNode> nodes = Factories.arrayList();
				Collection<ClientCmObject> deleteNodes = Factories.arrayList();
				if (clientHistoryNodes != null) {
					for (ClientHistoryNode chn : clientHistoryNodes) {
						ClientHistoryNode newChn = chn.deleteFromHistoryNode(ccmObjectEvent.getObjectID());
						if (newChn != null) { // Node has changed
							nodes.add(newChn);
						} else { // Remove the node
							ClientCmObject cco = chn.getAssociatedObject();
							cco.removeObjectUser(this);
							deleteNodes.add(cco);
						}
					}
				} else {
					System.out.println("HistoryPane: Updating history - History nodes list is NULL.");
				}
				if (!deleteNodes.isEmpty()) {
					CcmClient.getEventHandler().removeObjectsFromListener(this, deleteNodes);
				}
				// The array is replaced, not edited in place. When no node remains, the view's
				// model is cleared through invokeLater so that it happens on the event dispatch
				// thread.
				clientHistoryNodes = new ClientHistoryNode[nodes.size()];
				clientHistoryNodes = (ClientHistoryNode[]) nodes.toArray(clientHistoryNodes);
				if ((clientHistoryNodes != null) && (clientHistoryNodes.length == 0)) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							historyView.setModel(null);
						}
					});
				}
			} else if (ccmObjectEvent.isHistoryEvent()) {
				// For a release, only custom history events update the nodes; other history events
				// are ignored here.
				if (clientCmObject instanceof ClientRelease) {
					if (ccmObjectEvent instanceof CcmObjectCustomHistoryEvent) {
						handleObjectHistoryEvent(ccmObjectEvent);
					}
				} else {
					handleObjectHistoryEvent(ccmObjectEvent);
				}
			}
		}
	}

	/**
	 * Method to handle object history event.
	 *
	 * @param ccmObjectEvent
	 * @throws CcmException
	 */
	private void handleObjectHistoryEvent(CcmObjectEvent ccmObjectEvent) throws CcmException {
		// Reached only for history events, so the cast relies on isHistoryEvent. Nodes are matched
		// by object ID, and because of the else-if, a node matching the predecessor is never also
		// taken as the successor.
		CcmObjectHistoryEvent event = (CcmObjectHistoryEvent) ccmObjectEvent;
		int predId = event.getPredecessor();
		int succId = event.getSuccessor();
		ClientHistoryNode predNode = null;
		ClientHistoryNode succNode = null;
		for (ClientHistoryNode chn : clientHistoryNodes) {
			if (chn.getAssociatedObject().getObjectID() == predId) {
				predNode = chn;
			} else if (chn.getAssociatedObject().getObjectID() == succId) {
				succNode = chn;
			}
		}
		// If predecessor or successor nodes are null create a new node
		// for it. in either case a new object has been created.
		if (event.isCreate()) {
			// A node whose object is found neither in the cache nor on the server stays null, and
			// the link is skipped below.
			if (predNode == null) {
				predNode = addNewNodeToHistoryNodes(Integer.valueOf(predId));
			}
			if (succNode == null) {
				succNode = addNewNodeToHistoryNodes(Integer.valueOf(succId));
			}

			// A derive links the successor to every predecessor the object itself reports, not
			// only to predId. Predecessors not yet in the history get new nodes.
			if (event.isDerive()) {
				if (succNode == null) {
					return;
				}
				//find all predecessors that currently exist in history, and add this new node to the successor lists of those nodes.
				//update the predecessor list of the successor node with these predecessors too.
				Collection<ClientCmObject> predList = Collections.emptySet();
				if (succNode.getAssociatedObject() instanceof ClientVersionedObject) {
					ClientVersionedObject sov = (ClientVersionedObject) succNode.getAssociatedObject();
					predList = GenericsUtils.cast(ClientCmObject.class, sov.getPredecessors());
				} else if (succNode.getAssociatedObject() instanceof ClientRelease) {
					ClientRelease sr = (ClientRelease) succNode.getAssociatedObject();
					predList = GenericsUtils.cast(ClientCmObject.class, sr.getPredecessors());
				} else {
					assert false : "Invalid node type";
				}
				for (ClientCmObject object : predList) {
					ClientHistoryNode possiblePredecessor = getHistoryNode(object);

					// Add the successor to the predecessor
					possiblePredecessor.addSuccessor(succNode);
					// Add the predecessor to the successor
					succNode.addPredecessor(possiblePredecessor);
				}
			} else {
				if ((predNode == null) || (succNode == null)) {
					return;
				}
				// Add the successor to the predecessor.
				predNode.addSuccessor(succNode);
				// Add the predecessor to the successor.
				succNode.addPredecessor(predNode);
			}
		} else { // not a create
			// A removal only unlinks the two nodes when both are in the history. Nodes are never
			// dropped here.
			if (predNode != null && succNode != null) {
				predNode.removeSuccessor(succNode);
				succNode.removePredecessor(predNode);
			}
		}
	}

	/**
	 * Method to get history node, adding a new one if none exists for the object.
	 *
	 * @param object
	 *            ClientCmObject.
	 * @return ClientHistoryNode.
	 */
	private ClientHistoryNode getHistoryNode(ClientCmObject object) {
		// Linear search by equals. It never returns null, since a missing object gets a new node
		// appended.
		for (ClientHistoryNode chn : clientHistoryNodes) {
			if (chn.getAssociatedObject().equals(object)) {
				return chn;
			}
		}
		return addNewNodeToHistoryNodes(object);
	}

	/**
	 * Method to add new history nodes.
	 *
	 * @param object
	 *            ClientCmObject.
	 * @return the new node.
	 */
	private ClientHistoryNode addNewNodeToHistoryNodes(ClientCmObject object) {
		// The array is copied and grown by one for each added node. No event registration happens
		// here; the Integer overload does it before calling this.
		ClientHistoryNode newChn = new ClientHistoryNode(object);
		Collection<ClientHistoryNode> chnSet = Factories.arrayList(Arrays.asList(clientHistoryNodes));
		chnSet.add(newChn);
		clientHistoryNodes = new ClientHistoryNode[chnSet.size()];
		clientHistoryNodes = (ClientHistoryNode[]) chnSet.toArray(clientHistoryNodes);
		return newChn;
	}

	/**
	 * Method to add new node to history.
	 *
	 * @param objectId
	 *            Integer type of object id.
	 * @return ClientHistoryNode, or null if the object could not be found.
	 * @throws CcmException
	 */
	private ClientHistoryNode addNewNodeToHistoryNodes(Integer objectId) throws CcmException {
		// The cache is tried first. Only a miss goes to the server, fetching the minimum
		// attributes plus the displayed ones.
		ClientCmObject nco = (ClientCmObject) ClientObjectCache.lookupClientObject(objectId);
		if (nco == null) {
			nco = (ClientCmObject) ClientObject.getObject(objectId, ClientVersionedObject.getMinimumAttributeNames(),
					historyView.getDisplayableAttributes());
			if (nco == null) {
				return null;
			}
		}
		// The isObjectListener check keeps an object from being registered twice. Its descriptor
		// is added in either case.
		if (!CcmClient.getEventHandler().isObjectListener(nco.getObjectID(), this)) {
			nco.addObjectUser(this);
			CcmClient.getEventHandler().addObjectToListener(this, nco);
		}
		displayedObjectDescriptors.add(nco.getDescriptor());
		return addNewNodeToHistoryNodes(nco);
	}

	/**
	 * Draws the version history in the history window.
	 */
	private void drawHistory() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					drawHistory();
				}
			});
			return;
		}
		GuiTools.assertEventDispatchThread();
		synchronized (THREAD_SYNC_1) {
			if (historyView == null) {
				return;
			}
			CcmClient.getCcmSelectionSet().addSelection(null, historyView); // clear selections
			// The object at the centre is taken before the model is replaced, so the view can
			// scroll back to the same place after the redraw.
			ClientCmObject focused = getObjectInCentreOfVisibleHistory();
			try {
				if (clientHistoryNodes == null) {
					// A missing history is drawn as an empty model.
					clientHistoryNodes = new ClientHistoryNode[0];
				}
				model = new DefaultHistoryViewModel(clientHistoryNodes, getErrorSupport(), false, null);
				if (historyView != null) {
					historyView.setModel(model);
				}
				if (focused != null) {
					DefaultHistoryViewNode node = getNodeForObject(focused);
					// If we are redrawing history after incoming edit then focus node may not exist any more.
					if (node != null) {
						scrollRectToNode(node);
					}
				}
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
				// On failure, the view is left without a model, so the block that fills the filter
				// objects view is skipped.
				if (historyView != null) {
					historyView.setModel(null);
				}
			}
			if (historyView != null) { // If we've been cleared out while we were redrawing
				// Selections held by the new model are published again after being cleared above.
				CcmClient.getCcmSelectionSet().addSelections(historyView.getSelections(), historyView);
			}
		}

		if (historyView != null && historyView.getModel() != null) {
			// collect the displayed objects for the filter objects view.
			Collection<ClientCmObject> objects = Factories.arrayList();
			Object[] nodesArray = historyView.getModel().getNodes();
			for (Object node : nodesArray) {
				objects.add(((DefaultHistoryViewNode) node).getClientObject());
			}

			if (miniatureView != null) {
				// The miniature view is only repainted while it is shown.
				if (toggleHistoryMiniatureViewButton.isSelected()) {
					miniatureView.repaint();
				}
			}

			//pass the collection of displayed objects to the filter objects view.
			filterObjectsView.setObjects(objects);
		}
	}

	/**
	 * Redraw history view, with a small delay, if required.
	 */
	private void deferredDrawHistory() {
		// Coalesces bursts of change events. The first call starts a one-shot 3000 ms timer and
		// later calls return while it is pending, so ten attribute changes in a row give a single
		// redraw.
		synchronized (deferredRedrawSync) {
			if (deferredRedrawPending) { // Another is already pending
				// Timer already started so will be executed in theory.
				// Assume it gets executed eventually.
				return;
			}
			if (redrawHistoryTimer == null) {
				// redraw once after the delay.
				redrawHistoryTimer = new Timer(3000, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						synchronized (deferredRedrawSync) {
							// Swing timers fire on the event dispatch thread, so drawHistory runs
							// directly. Once cleanupPane has cleared historyView, the pending flag
							// stays set and later calls schedule nothing.
							if (historyView != null) {
								deferredRedrawPending = false;
								drawHistory();
							}
						}
					}
				});
				// One timer is created per pane and restarted for each new burst.
				redrawHistoryTimer.setRepeats(false);
			}
			deferredRedrawPending = true;
			redrawHistoryTimer.start();
		}
	}

	/**
	 * Builds and displays the version history.
	 */
	public void showHistory(final ClientCmObject clientCmObject, final ClientCmObject focusedCmObject) {
		// Can be called from any thread. If reading the descriptor fails, the error is reported
		// but the history is still calculated, and displayedObjectDescriptor keeps its earlier
		// value.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					showHistory(clientCmObject, focusedCmObject);
				}

			});
			return;
		}
		getStatusLine().setStatusLineText(GuiTools.getNotification("HISTORY_START"));
		this.clientCmObject = clientCmObject;
		try {
			this.displayedObjectDescriptor = this.clientCmObject.getDescriptor();
		} catch (CcmException ex) {
			getErrorSupport().reportError(ex);
		}
		this.focusObject = focusedCmObject;
		CcmSwingWorker<Void> historyTask = new CcmSwingWorker<Void>(historyViewBusyIndicator, getErrorSupport()) {
			public Void doInBackground() throws CcmException {
				calculateHistory();
				return null;
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#updateInterface()
			 */
			@Override
			public void updateInterface() {
				if (historyView != null) {
					// make history view.
					drawHistory();
					getStatusLine().statusLineClear();
					// Focus is applied after drawing because the node only exists in the new
					// model.
					if (focusObject != null) {
						validate();
						showVersion(focusObject);
					}
				}
				if (PerformanceMonitor.isEnabled()) {
					PerformanceMonitor.stopTimer("SHOW_HISTORY");
				}
			}
		};
		historyTask.execute();
	}

	/**
	 * Retrieve descriptor for currently displayed object.
	 */
	public String getDisplayedObjectDescriptor() {
		return displayedObjectDescriptor;
	}

	/**
	 * Retrieve descriptors for all displayed object/objects
	 */
	public Set<String> getDisplayedObjectDescriptors() {
		// The live set is returned. It is cleared and refilled by calculateHistory, and it grows
		// in refreshHistory and when nodes are added.
		return displayedObjectDescriptors;
	}

	/**
	 * Centers view on specified object and selects its node.
	 */
	public void showVersion(ClientCmObject object) {
		// An object without a node leaves focus and scroll position unchanged.
		DefaultHistoryViewNode node = getNodeForObject(object);
		if (node != null) {
			this.focusObject = object;
			setFocusedNode(node);
			scrollRectToNode(node);
		}
	}

	/**
	 * set the node to show up on focus.
	 *
	 * @param node
	 */
	private void setFocusedNode(DefaultHistoryViewNode node) {

		//unset the earlier focused node.
		if (focusNode != null) {
			// Only one node is flagged as focused at a time.
			focusNode.setFocusedNode(false);
		}

		node.setFocusedNode(true);
		focusNode = node;
		isFilterObjectView = false;
	}

	/**
	 * Scroll view to center on the given node.
	 */
	private void scrollRectToNode(DefaultHistoryViewNode bubble) {
		Rectangle rect = bubble.getBounds();
		Rectangle visRect = historyView.getVisibleRect();
		// Centres the node. For a node at x 400 that is 100 wide, in a view 600 wide, x becomes
		// 400 + 50 - 300 = 150.
		visRect.y = rect.y + (rect.height / 2) - (visRect.height / 2);
		visRect.x = rect.x + (rect.width / 2) - (visRect.width / 2);
		historyView.scrollRectToVisible(visRect);
	}

	/**
	 * Retrieve the node for specified object, or null if no matching node is found.
	 */
	private DefaultHistoryViewNode getNodeForObject(ClientCmObject object) {
		// Null before the first draw and after cleanup.
		if (model == null) {
			return null;
		}
		return (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model).getNodeForObject(object);
	}

	/**
	 * Retrieve the history object in the centre of the visible view.
	 *
	 * @return The history object closest to the centre of the visible view, or null if there is none.
	 */
	private ClientCmObject getObjectInCentreOfVisibleHistory() {
		if (model == null) {
			return null;
		}
		Rectangle visRect = historyView.getVisibleRect();
		int centreX = visRect.x + (visRect.width / 2);
		int centreY = visRect.y + (visRect.height / 2);
		DefaultHistoryViewNode nearestViewNode = (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model)
				.getNodeClosestToPoint(centreX, centreY);
		return nearestViewNode == null ? null : nearestViewNode.getClientObject();
	}

	/**
	 * Whether the specified object has a node in the history view.
	 */
	public boolean isObjectDisplayed(ClientCmObject object) {
		if (model == null) {
			return false;
		}
		return (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model).getNodeForObject(object) != null;
	}

	/**
	 * Clear out the history model, etc.
	 */
	public void clearHistory() {
		// Selections are cleared and the view stops listening before the model's objects are
		// released.
		CcmClient.getCcmSelectionSet().addSelection(null, historyView); // clear selections
		CcmClient.getCcmSelectionSet().removeSelectionListener(historyView);
		if (model != null) {
			Object[] nodes = model.getNodes();
			Collection<ClientCmObject> objectListeners = Factories.arrayList();
			for (Object node : nodes) {
				ClientCmObject cco = ((DefaultHistoryViewNode) node).getClientObject();
				objectListeners.add(cco);
				cco.removeObjectUser(this);
			}
			if (!objectListeners.isEmpty()) {
				CcmClient.getEventHandler().removeObjectsFromListener(this, objectListeners);
			}
		}
		getContentPane().removeAll();
	}

	/**
	 * Process a collection of CcmObjectEvents relating to client objects that have changed in the cache. If the object is being
	 * displayed in the pane its node is notified of the change. The history is redrawn when needed.
	 *
	 * @param events
	 *            Collection of CcmObjectEvent objects.
	 */
	public void reportEvents(Collection<CcmObjectEvent> events) {
		// if the history has been cleared don't do anything, it causes a null pointer
		if (model != null) {
			// Events are handled in order. The loop stops at the first refresh, history or delete
			// event, each of which triggers a redraw, and later events in the batch are skipped.
			for (CcmObjectEvent ccmObjectEvent : events) {
				ClientObject co = ClientObjectCache.lookupClientObject(ccmObjectEvent.getObjectID());

				if (EventUtilities.isRefreshObjectEvent(ccmObjectEvent)) {
					drawHistory();
					// We can stop looking at events once we find a refresh object event.
					return;
				}

				// Notify the node that its attributes may have changed.
				DefaultHistoryViewNode node = (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model).getNodeForObject((ClientCmObject) co);
				if (node != null) {
					node.propertyChange(new PropertyChangeEvent(co, "SetAttribute", Boolean.FALSE, Boolean.TRUE));
				}

				if (ccmObjectEvent.isHistoryEvent() || EventUtilities.isRefreshObjectEvent(ccmObjectEvent)) {
					drawHistory();
					// We can stop looking at events once we find a refresh object event.
					return;
				} else if (ccmObjectEvent.isChangeEvent()) {
					CcmObjectChangeEvent changeEvent = (CcmObjectChangeEvent) ccmObjectEvent;
					for (Object displayedAttribute : historyView.getDisplayedAttributes()) {
						if (changeEvent.hasAttributeChanged((String) displayedAttribute)) {
							// Redraw with a delay when a displayed attribute has changed.
							deferredDrawHistory();
							break;
						}
					}
				}
				if (ccmObjectEvent.isDeleteEvent()) {
					// When no node remains, the pane's window is disposed.
					if (clientHistoryNodes.length > 0) {
						drawHistory(); // Other objects are still alive
					} else {
						this.getWindow().dispose();
					}
					return;
				}
			}
		}
	}

	/**
	 * Refresh the nodes and redraw the history view. Objects deleted or derived in other history panes need to be updated in this
	 * one.
	 *
	 * @param events
	 *            Collection of CcmObjectEvent objects that control the update.
	 */
	public void updateData(Collection<CcmObjectEvent> events) {
		// Errors are reported per event, and the loop goes on with the next one.
		for (CcmObjectEvent event : events) {
			if ((event.isHistoryEvent()) || (event.isDeleteEvent())) {
				try {
					updateHistory(event);
				} catch (ServerResourceException sre) {
					getErrorSupport().reportError(sre);
				} catch (CcmException ex) {
					getErrorSupport().reportError(ex);
				}
			} else if (EventUtilities.isRefreshObjectEvent(event)) {
				refreshHistoryAndRedraw();
			}
		}
	}

	/**
	 * Handles propertyChange event fired from history view when displayed attributes changed by storing them in the
	 * user's preferences.
	 *
	 * @param pce
	 *            PropertyEvent to monitor.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		String propName = pce.getPropertyName();
		if (propName.equals("displayed_attributes")) {
			HistoryView sourceView = (HistoryView) pce.getSource();
			String newValue = (String) pce.getNewValue();
			// Only changes from this pane's own view are saved, under the key for its object type.
			// For example, a project pane saves to db.user.historypane.project.attributes.
			if (sourceView == historyView) {
				// store in user's version of these preferences
				CcmClient.setPreference(getUserAttributesKey(this.objectType), newValue);
			}
		} else if (propName.equals("additional_properties")) {
			HistoryView sourceView = (HistoryView) pce.getSource();
			String newValue = (String) pce.getNewValue();
			if (sourceView == historyView) {
				// store in user's version of these preferences
				CcmClient.setPreference(getUserAdditionalAttributesKey(this.objectType), newValue);
			}
		}
	}

	/////////////////////////
	// CMSTransferable.Pastable Implementation
	/////////////////////////

	/**
	 * Pasting is not supported by this pane.
	 */
	public void paste(Object sourceSelectionFrame, String flavorName, Collection<?> transferData) throws CcmException {
		assert false : "Paste is not allowed";
	}

	/**
	 * Pasting is not supported by this pane.
	 */
	public boolean pasteEnabled(Object sourceSelectionFrame, String flavorName, Collection<?> transferData) {
		return false;
	}

	private enum HistoryTargetKind {
		VersionedObject, Release
	}

	/**
	 * "File" and any other unlisted type share the generic file keys.
	 */
	private String getUserAttributesKey(String target) {
		if (target.equals("project")) {
			return "db.user.historypane.project.attributes";
		} else if (target.equals("dir")) {
			return "db.user.historypane.directory.attributes";
		} else if (target.equals("releasedef")) {
			return "db.user.historypane.release.attributes";
		} else {
			return "db.user.historypane.attributes";
		}
	}

	private String getUserAdditionalAttributesKey(String target) {
		if (target.equals("project")) {
			return "db.user.historypane.project.additionalproperties";
		} else if (target.equals("dir")) {
			return "db.user.historypane.directory.additionalproperties";
		} else if (target.equals("releasedef")) {
			return "db.user.historypane.release.additionalproperties";
		} else {
			return "db.user.historypane.additionalproperties";
		}
	}

	/**
	 * False when the toolbar has no DrawOnlyRelativeHistoryAction button.
	 */
	public boolean isShowingOnlySuccessorsAndPredecessors() {
		if (toggleDrawModeButton != null)
			return toggleDrawModeButton.isSelected();
		return false;
	}
}
