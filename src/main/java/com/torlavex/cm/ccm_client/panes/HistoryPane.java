package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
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
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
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

@Version("%full_filespec: HistoryPane.java,BJ#132:java:J#1 %")
public final class HistoryPane extends CcmPane implements ClientObjectEventListener, PropertyChangeListener,
		ActionListener, CMSTransferable.Pastable
{
	private static final long serialVersionUID = 1L;
	/** The unique value for this PANE_ID to uniquely and globally identify this panel from others */
	private static final String HISTORY_PANE_ID = "history";
	private static final String TOOLBAR_ACTIONS_DEFAULT =
			"RedrawHistoryAction|-|CompareAction|MergeAction|-|" +
			"IncreaseHistoryFontSizeAction|DecreaseHistoryFontSizeAction|-|" +
			"ToggleHistoryMiniatureViewAction|ToggleHistoryFilterObjectsViewAction|-|HelpTopicsAction";
	/**
	 * Static, so one lock guards clientHistoryNodes across all HistoryPane instances.
	 */
	private static final Object THREAD_SYNC_1 = new Object();
	/**
	 * Passed as +2 or -2 to changeNodeFontSize on each press of the size buttons.
	 */
	private static final int DEFAULT_FONT_SIZE_INCREMENT = 2;

	/**
	 * Card names used in topCardPanel.
	 */
	private static final String SHOW_HISTORY_VIEW = "Show History View";
	private static final String SHOW_PROGRESS_ANIMATION = "Show Progress Animation";
	/**
	 * The default percentage for the history view when displayed on the top pane of JSplitPane
	 */
	private static final double TOPPANESPLIT_DEFAULT_PERCENTAGE = 0.8;
	/**
	 * The default percentage for the top component of the split pane holding the miniature view
	 */
	private static final double MINIATUREVIEWSPLIT_DEFAULT_PERCENTAGE = 0.7;

	/**
	 * The descriptor of the object whose history is displayed in the pane
	 */
	private String displayedObjectDescriptor;
	/**
	 * <code>ClientCmObject</code> whose history is being displayed, at this point will only ever
	 * be a <code>ClientVersionedObject</code> or a <code>ClientRelease</code>
	 */
	private ClientCmObject clientCmObject;
	/**
	 * The history view which when added to the content pane of the frame adds a scrollable
	 * history pane HistoryView
	 */
	private HistoryView historyView;
	/**
	 * The model used to display the history tree
	 */
	private transient HistoryViewModel model;
	/**
	 * The CcmToolBar to display actions over history view
	 */
	private CcmToolBar historyToolBar;
	/**
	 * The collection of the ClientHistoryNode shown in the pane
	 */
	private ClientHistoryNode[] clientHistoryNodes;
	/**
	 * Button to redraw the history nodes
	 */
	private JButton redrawHistoryButton;
	/**
	 * Button to increase the size of node closures,bounds,icons,fonts etc
	 */
	private JButton increaseHistoryFontSizeButton;
	/**
	 * Button to decrease the size of node closures,bounds,icons,fonts etc
	 */
	private JButton	decreaseHistoryFontSizeButton;
	/**
	 * Button to toggle the Miniature History View
	 */
	private JToggleButton toggleHistoryMiniatureViewButton;
	/**
	 * Button to toggle the visibility of the filter objects view
	 */
	private JToggleButton toggleHistoryFilterObjectsViewButton;
	/**
	 * The button to be tracked when the draw mode is toggled
	 */
	private JToggleButton toggleDrawModeButton;
	/**
	 * ScrollPane on pan and click of drag mouse adjusts the bounds of the viewport of the scollbars
	 */
	private JViewport viewport;
	/**
	 * This allows redraws on events to be streamlined when there are multiple events
	 */
	private boolean deferredRedrawPending;
	/**
	 * Object for synchronizing schedule deferred redraw timer
	 */
	private final Boolean deferredRedrawSync = Boolean.FALSE;

	/**
	 * Helper timer used to delay redraw on events when there are multiple events
	 */
	private Timer redrawHistoryTimer;

	/**
	 * The type of object the pane is displaying the history of
	 */
	private final String objectType;

	/**
	 * The kind of target the pane is displaying the history of
	 */
	private HistoryTargetKind targetKind;

	/**
	 * The object view listing the objects shown in the History Pane
	 */
	private ClientObjectView<ClientObject> filterObjectsView;

	/**
	 * Panel consisting of a card layout into which the history view and the progress animation are added
	 */
	private CardPanel topCardPanel;

	/**
	 * Miniature view of the History Pane
	 */
	private MiniatureView miniatureView;
	/**
	 * JSplitPane used to display the miniature view
	 */
	private JSplitPane splitPane;
	/**
	 * The JSplitPane used to display the table of objects and history view as the
	 * top component of the splitPane
	 */
	private JSplitPane topSplitPane;
	/**
	 * Scroll pane for the object filter view
	 */
	private JScrollPane filterObjectsViewScrollPane;
	/**
	 * The divider location of the splitPane on hiding the miniatureView
	 */
	private int splitPaneDividerLocation;
	/**
	 * The divider location of the topSplitpane on hiding the history filter table view
	 */
	private int topSplitPaneDividerLocation;
	/**
	 * The height of the Top Level Ancestor the pane is added to
	 */
	private int storedHeight;
	/**
	 * The width of the Top Level Ancestor the pane is added to
	 */
	private int storedWidth;

	/**
	 * Holds the progress animation icon provided by icon manager
	 */
	private final Icon animIcon = IconManager.getInstance().getIcon(16);

	/**
	 * Holds the JComponent containing the progress animation
	 */
	private final JComponent historyViewAnimation = new JLabel(animIcon);

	/**
	 * Handles Busy Indication and UI progress of CCMSwingLoaders
	 */
	private BusyIndicator historyViewBusyIndicator = new BusyIndicator()
	{
		@Override
		public void setBusy(boolean busy)
		{
			// Switches the card panel between the progress animation and the history view.
			if (busy)
			{
				topCardPanel.showCard(SHOW_PROGRESS_ANIMATION);
			}
			else
			{
				topCardPanel.showCard(SHOW_HISTORY_VIEW);
			}
			// the buttons should be disabled when the progress
			// animation is being shown so that clicking the buttons
			// on top of the hidden history view doesn't have any effect.
			if (increaseHistoryFontSizeButton != null)
			{
				// Each button may be null when it is missing from the toolbar or after
				// cleanupPane. The two view toggles stay enabled while busy.
				increaseHistoryFontSizeButton.setEnabled(!busy);
			}
			if (decreaseHistoryFontSizeButton != null)
			{
				decreaseHistoryFontSizeButton.setEnabled(!busy);
			}
			if (redrawHistoryButton != null)
			{
				redrawHistoryButton.setEnabled(!busy);
			}
			if (toggleDrawModeButton != null)
			{
				toggleDrawModeButton.setEnabled(!busy);
			}
		}
	};
	/**
	 * Set by the first componentResized; after that the stored split fractions are no longer
	 * applied.
	 */
	private boolean dividerLocationSet;

	/**
	 * Convenience factory method for getting an instance of the history pane for the supplied
	 * target.
	 * @param target  the target of the history request, this must be one of <code>ClientProject</code>,
	 *   <code>ClientDirectoryEntry</code>, <code>ClientDirectory</code>, <code>ClientRelease</code>,
	 *   or <code>ClientVersionedObject</code>.
	 * @return  A new instance of HistoryPane appropriately configured for the type of object whose 
	 *    history is to be displayed
	 * @throws IllegalArgumentException  if target is not of a type supported.
	 */
	public static HistoryPane getInstance(Object target)
	{
		// The first matching test wins. Each kind also picks the preference object type that
		// selects its user keys, e.g. a project uses db.user.historypane.project.attributes.
		if (target instanceof ClientProject)
		{
			return new HistoryPane(HistoryTargetKind.VersionedObject,"project");
		}
		else if (target instanceof ClientDirectoryEntry || target instanceof ClientDirectory)
		{
			return new HistoryPane(HistoryTargetKind.VersionedObject, "dir");
		}
		else if (target instanceof ClientRelease)
		{
			return new HistoryPane(HistoryTargetKind.Release,"releasedef");
		}
		else if (target instanceof ClientVersionedObject)
		{
			return new HistoryPane(HistoryTargetKind.VersionedObject, "File");
		}
		throw new IllegalArgumentException("The value of target was not of a type supported by HistoryPane: " +
				target.getClass());
	}


	/**
	 * Private constructor for the history pane, callers should use the getInstance factory method.
	 * @param targetKind  an enum identifying the type of target the pane can show the history of
	 * @param objectType  a string identifying the base preference object type to be used when
	 *   compiling user preferences. These are: releasedef (release), dir (directory), project
	 *   or File (other versioned objects)
	 */
	private HistoryPane(HistoryTargetKind targetKind,String objectType)
	{
		super(HISTORY_PANE_ID); // pass in the id for this pane object
		this.targetKind = targetKind;

		// add status line to cleanup logic
		StatusLine statusLine = new StatusLine();
		// The status line must be set before createFilterObjectsView, which attaches its filter
		// manager to getStatusLine().
		setStatusLine(statusLine);
		getContentPane().setLayout(new BorderLayout());

		// The toolbar is built first because the toggle buttons it creates are read below. The two
		// view toggles must be on the toolbar, since their selection is set without a null check.
		historyToolBar = buildToolBar();
		getContentPane().add(historyToolBar, BorderLayout.NORTH);

		JPanel historyCentrePanel = new JPanel(new BorderLayout());
		// extra space around the border to match the new MinaturePane
		historyCentrePanel.setBorder(BorderFactory.createCompoundBorder(
				CcmPane.getTopCcmPaneBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		getContentPane().add(historyCentrePanel, BorderLayout.CENTER);

		String attributesPrefName;
		String dcmPrefName;
		String defaultPrefName;
		switch (targetKind)
		{
		case VersionedObject:
			attributesPrefName = "ccm.historypane.attributes.all";
			dcmPrefName = "ccm.historypane.attributes.dcm";
			defaultPrefName = "ccm.historypane.attributes.default";
			break;
		case Release:
			attributesPrefName = "ccm.historypane.attributes.release.all";
			dcmPrefName = "ccm.historypane.attributes.release.dcm";
			defaultPrefName = "ccm.historypane.attributes.release.default";
			break;
		default:
			// Only the two HistoryTargetKind values are handled; any other stops construction.
			throw new IllegalArgumentException("Unhandled HistoryTargetKind of " + targetKind.name());
		}
		// this is the base preference object type used in compiling user preferences, can be
		// releasedef, dir, project or File
		this.objectType = objectType;
		// objectType picks the per-type user keys, e.g. "dir" reads
		// db.user.historypane.directory.attributes.
		historyView = buildHistoryView(attributesPrefName, dcmPrefName, defaultPrefName,
				getUserAttributesKey(objectType),getUserAdditionalAttributesKey(objectType));
		final JScrollPane scrollPane = new JScrollPane(historyView);

		HistoryViewPanHandler panHandler = new HistoryViewPanHandler(scrollPane);
		historyView.setPanHandler(panHandler);
		// The pan handler receives mouse and motion events from the viewport as well as from the
		// view.
		scrollPane.getViewport().addMouseListener(panHandler);
		scrollPane.getViewport().addMouseMotionListener(panHandler);

		viewport = scrollPane.getViewport();
		viewport.setBackground(Color.white);
		// the history view also listens for mouse events on the viewport
		viewport.addMouseListener(historyView);
		viewport.setEnabled(true);

		// create the miniature view for the main history view
		miniatureView = new MiniatureView(historyView, scrollPane);

		// create the objects filter view beside the History View with the relevant attributes
		filterObjectsView = createFilterObjectsView();
		topCardPanel = new CardPanel();
		topCardPanel.setBackground(Color.WHITE);
		// add the card so that we can change between showing the pogress animation and viewing history
		topCardPanel.addCard(scrollPane,SHOW_HISTORY_VIEW);
		topCardPanel.addCard(historyViewAnimation,SHOW_PROGRESS_ANIMATION);
		// The progress card stays up until the first load's busy indicator switches to the history
		// card.
		topCardPanel.showCard(SHOW_PROGRESS_ANIMATION);
		topSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		topSplitPane.setTopComponent(topCardPanel);
		filterObjectsViewScrollPane = new JScrollPane(filterObjectsView);

		// if prefrences for showing filter objects view is false then button should not be selected.
		if (CcmClient.getBooleanPreference("user.historypane.filter.table.visible", true))
		{
			toggleHistoryFilterObjectsViewButton.setSelected(true);
			topSplitPane.setBottomComponent(filterObjectsViewScrollPane);
		}
		else
		{
			toggleHistoryFilterObjectsViewButton.setSelected(false);
			topSplitPane.setBottomComponent(null);
		}

		// put the topSplitPane and the miniatureView into the splitpane so that the
		// position of the divider can easily be altered according to whether the
		// miniatureView is being displayed or not
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setTopComponent(topSplitPane);
		// if preference for miniature view is false then set button as not selcted
		if (CcmClient.getBooleanPreference("user.historypane.miniature.view.visible", true))
		{
			toggleHistoryMiniatureViewButton.setSelected(true);
			splitPane.setBottomComponent(miniatureView);
		}
		else
		{
			toggleHistoryMiniatureViewButton.setSelected(false);
			splitPane.setBottomComponent(null);
		}

		historyCentrePanel.add(splitPane, BorderLayout.CENTER);
		getContentPane().add(statusLine, BorderLayout.SOUTH);

		// Registered for object events here; cleanupPane removes the registration.
		CcmClient.getEventHandler().addClientObjectEventListener(this);
		// set the help topic id so that the the help can go directly to the history topic
		// when the help button is pressed.
		putClientProperty("HelpTopic", "History_Panel");
	    // make sure the divider location can be set after the frame sizes are concrete
		// by making the divider location change when the frame is visible, we can set the
		// default 80:20 split as required.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e)
			{
				// priority: user preferences, default
				// if the divider has already been set once then return so that any user
				// drag operation of the divider or frame isn't now broken.
				if(dividerLocationSet)
				{
				    return;
				}
				// The flag is set before the work below so only the first resize applies the
				// stored split fractions. Later resizes by the user or the frame must not snap the
				// dividers back. Fractional divider locations only take effect once the split
				// panes have real sizes, which is why this waits for a resize rather than running
				// in the constructor.
				dividerLocationSet = true;

				String miniatureSplitStr =	CcmClient.getPreference("user.historypane.miniatureviewsplit.percentage",
						null,Double.toString(MINIATUREVIEWSPLIT_DEFAULT_PERCENTAGE));
				double perc = Double.parseDouble(miniatureSplitStr);
				if (toggleHistoryMiniatureViewButton.isSelected())
				{
					splitPane.setDividerLocation(perc);
					// only give extra space to the top component so the size of the minaiture view remains constant.
					splitPane.setResizeWeight(1);
				}
				else
				{
					// The miniature view is hidden, so nothing is placed now. The fraction is
					// turned into the pixel location that showMiniatureView restores later, e.g.
					// 0.7 of a 500 px high pane gives 350.
					splitPaneDividerLocation = (int)(splitPane.getHeight() * perc);
				}

				String topPanePercentageStr =	CcmClient.getPreference("user.historypane.toppanesplit.percentage",
						null,Double.toString(TOPPANESPLIT_DEFAULT_PERCENTAGE));
				perc = Double.parseDouble(topPanePercentageStr);
				if (toggleHistoryFilterObjectsViewButton.isSelected())
				{
					topSplitPane.setDividerLocation(perc);
					// only give extra space to the history view so the size of the filter view remains constant.
					topSplitPane.setResizeWeight(1);
				}
				else
				{
					// Same for the hidden filter view, against the width: 0.8 of a 1000 px wide
					// pane gives 800.
					topSplitPaneDividerLocation = (int)(topSplitPane.getWidth() * perc);
				}
			}
		});
	}

	/**
	 * Helper method to create the object filter for and apply listener to it
	 * @return  The object view containing the objects filter for this pane
	 */
	private ClientObjectView<ClientObject> createFilterObjectsView()
	{
		// The empty defaults remain for any other target kind.
		String filterObjectsViewfilterPrefName ="";
		String filterObjectsViewDcmPrefName ="";
		String filterObjectsViewDefaultPrefName = "";
		String filterObjectsViewAttributes ="";
		String defaultFilterObjectsViewAttributes ="";
		String filterViewUserPreferenceKey ="";
		String historyFilterObjectsFormatKey ="";
		String filterViewUserColumnWidthPreferenceKey = "";

		switch (targetKind)
		{
		case VersionedObject:
			filterObjectsViewfilterPrefName = "ccm.historypane.filterview.attributes.all";
			filterObjectsViewDcmPrefName = "ccm.historypane.filterview.attributes.dcm";
			filterObjectsViewDefaultPrefName = "ccm.historypane.filterview.attributes.default";
			filterObjectsViewAttributes ="name|version|cvtype|status|subsystem|owner|release|platform|task|task_release|project|is_product|" +
                "create_time|modify_time|baseline";
			defaultFilterObjectsViewAttributes ="name|version|cvtype|status|owner|task_release";
			// Both target kinds share the same user keys for the filter table's columns, format
			// and column widths. Settings saved for one kind therefore apply to the other.
			filterViewUserPreferenceKey = "db.user.historypane.filterview.attributes";
			historyFilterObjectsFormatKey = "db.user.historypane.filterview.additionalproperties" ;
			filterViewUserColumnWidthPreferenceKey = "db.user.historypane.filterview.column.sizes";
			break;
		case Release:
			filterObjectsViewfilterPrefName = "ccm.historypane.release.filterview.attributes.all";
			filterObjectsViewDcmPrefName = "ccm.historypane.release.filterview.attributes.dcm";
			filterObjectsViewDefaultPrefName = "ccm.historypane.release.filterview.attributes.default";
			defaultFilterObjectsViewAttributes =
					"%release_name|owner|active|created_in|modify_time";
			filterObjectsViewAttributes = "%release_name|owner|active|baseline_release|%parallel_restrictions|" +
                                          "create_time|modify_time";
			filterViewUserPreferenceKey = "db.user.historypane.filterview.attributes";
			historyFilterObjectsFormatKey = "db.user.historypane.filterview.additionalproperties" ;
			filterViewUserColumnWidthPreferenceKey = "db.user.historypane.filterview.column.sizes";
			break;
		default:
		}

		// when objects are selected in this view the HistoryView is centred on them
		ClientObjectView<ClientObject> histOView= new ClientObjectView<ClientObject>(filterObjectsViewfilterPrefName,
				filterObjectsViewAttributes,filterObjectsViewDcmPrefName,
				filterObjectsViewDefaultPrefName,defaultFilterObjectsViewAttributes,filterViewUserPreferenceKey,
				historyFilterObjectsFormatKey, filterViewUserColumnWidthPreferenceKey,false,getErrorSupport());

		 // hierarchical view is not need to a list will do
		histOView.useHierarchicalView(false);
		histOView.addFilterManager(getStatusLine(),25);
		switch(targetKind)
		{
		case VersionedObject:
			histOView.setSortColumn("version",true);
			break;
		case Release:
			histOView.setSortColumn("%release_name",true);
			break;
		default:
		}
		 // set context so that on an action events,the pane actions get executed on the actual type of object
		// and not by from the internal table model which would not be useful as it is a struct containing raw data.
		 histOView.setContext("selectionPane", PaneManager.HISTORY_PANE);
		 histOView.setContext("selectionPaneInstance", this);
	     // sync history nodes selection to this
		 final ClientObjectView<ClientObject> objectsView = histOView;
		objectsView.getTable().getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent event)
					{
						Collection<ClientObject> objects = objectsView.getSelectedObjects();
						// Null or empty selections are ignored.
						if(objects != null && !objects.isEmpty())
						{
							// with the relative draw mode on, show only the relatives of the single selected object
							if(objects.size() == 1 && isShowingOnlySuccessorsAndPredecessors())
							{
								showSuccessorsAndPredecessorsOfSelectedObject();
							}
							showVersion((ClientCmObject) objects.iterator().next());
						}
					}
				});
		return histOView;
	}

	private CcmToolBar buildToolBar()
	{
		String toolBarActions = CcmClient.getPreference("ccm.historypane.toolbar");
		// With no toolbar preference the default action list is used.
		if (toolBarActions == null)
		{
			Logger.getLogger(getClass().getName()).info(
					"HistoryPane::buildToolBar using default actions");
			toolBarActions = TOOLBAR_ACTIONS_DEFAULT;
		}

		CcmToolBar historyToolBar = new CcmToolBar();
		try
		{
			historyToolBar.addActions(toolBarActions, "History_Panel", this);
		}
		catch (UnknownActionException e)
		{
			// An unknown action name is reported and construction goes on with whatever addActions
			// produced.
			getErrorSupport().reportError(e);
		}
		historyToolBar.addCloseButton(this);

		// track the specific toolbar button corresponding to a particular action, so that
		// changes in state can be detected. To make this work the action MUST be declared
		// in the toolbar concerned.
		redrawHistoryButton = (JButton) historyToolBar.getButtonForAction("RedrawHistoryAction");
		if(redrawHistoryButton != null)
		{
			redrawHistoryButton.addActionListener(this);
		}

		increaseHistoryFontSizeButton = (JButton) historyToolBar.getButtonForAction("IncreaseHistoryFontSizeAction");
		if(increaseHistoryFontSizeButton != null)
		{
			increaseHistoryFontSizeButton.addActionListener(this);
		}

		decreaseHistoryFontSizeButton = (JButton) historyToolBar.getButtonForAction("DecreaseHistoryFontSizeAction");
		if(decreaseHistoryFontSizeButton != null)
		{
			decreaseHistoryFontSizeButton.addActionListener(this);
		}
		toggleHistoryMiniatureViewButton = (JToggleButton) historyToolBar.getButtonForAction("ToggleHistoryMiniatureViewAction");
		if(toggleHistoryMiniatureViewButton != null)
		{
			toggleHistoryMiniatureViewButton.addActionListener(this);
		}
		toggleHistoryFilterObjectsViewButton = (JToggleButton) historyToolBar.getButtonForAction("ToggleHistoryFilterObjectsViewAction");
		if(toggleHistoryFilterObjectsViewButton != null)
		{
			toggleHistoryFilterObjectsViewButton.addActionListener(this);
		}
		// DrawOnlyRelativeHistoryAction is not in TOOLBAR_ACTIONS_DEFAULT, so this button exists
		// only when the toolbar preference names it.
		toggleDrawModeButton = (JToggleButton) historyToolBar.getButtonForAction("DrawOnlyRelativeHistoryAction");
		if (toggleDrawModeButton != null)
		{
			toggleDrawModeButton.addActionListener(this);
		}
		return historyToolBar;
	}

	/**
	 * Handle the user actions such as increasing and decreasing the size of the
	 * nodes, bounds and icons in the history nodes (VersionedObject or Release)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == redrawHistoryButton)
		{
			// The status line is cleared before a manual redraw.
			getStatusLine().setStatusLineText("");
			refreshHistoryAndRedraw();
		}
		else if (ae.getSource() == increaseHistoryFontSizeButton)
		{
			adjustHistoryFontSize(true);
		}
		else if (ae.getSource() == decreaseHistoryFontSizeButton)
		{
			adjustHistoryFontSize(false);
		}
		else if (ae.getSource() == toggleHistoryMiniatureViewButton)
		{
			// record the user's last peference so that the miniature view can be
			//set to this same value the next time a History Pane is opened
			CcmClient.setPreference("user.historypane.miniature.view.visible", Boolean.toString(toggleHistoryMiniatureViewButton.isSelected()));
			// The toggle has already changed state when this runs, so isSelected gives the new
			// visibility.
			showMiniatureView(toggleHistoryMiniatureViewButton.isSelected());
		}
		else if (ae.getSource() == toggleHistoryFilterObjectsViewButton)
		{
			// record the user's last peference so that the table view can be
			//set to this same value the next time a History Pane is opened
			CcmClient.setPreference("user.historypane.filter.table.visible", Boolean.toString(toggleHistoryFilterObjectsViewButton.isSelected()));
			showFilterObjectsView(toggleHistoryFilterObjectsViewButton.isSelected());
		}
		else if (ae.getSource() == toggleDrawModeButton)
		{
			if (historyView != null)
			{
				if (toggleDrawModeButton.isSelected())
				{
					// show only the selected object and its successors and predecessors
					showSuccessorsAndPredecessorsOfSelectedObject();
				}
				else
				{
					// Rebuilding from clientHistoryNodes brings back the nodes left out by the
					// relatives-only model.
					try
					{
						// always show full history for the controlling object
						model = new DefaultHistoryViewModel(clientHistoryNodes,getErrorSupport(),false,null);
						historyView.setModel(model);
					}
					catch (CcmException cce)
					{
						getErrorSupport().reportError(cce);
					}
				}
			}
		}
		// the toolbar close button closes the pane
		else if (ae.getActionCommand().equals("CcmToolBar.close.action"))
		{
			Window window = getWindow();
			// WINDOW_CLOSING is dispatched first so the window's listeners handle the close, then
			// the window is disposed.
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			window.dispose();
			return;
		}
	}

	/**
	 * Shows only the successors and predecessors of the object selected in the history view, or of
	 * the single object selected in the filter objects view; if neither is selected the controlled
	 * object is used.
	 */
	public void showSuccessorsAndPredecessorsOfSelectedObject()
	{
		// Does nothing unless the draw-mode button is present and selected.
		if (!isShowingOnlySuccessorsAndPredecessors())
		{
			return;
		}
		Collection<CcmSelection> selectedCcmItems = historyView.getSelections();
		ClientCmObject selectedObject = null;
		// A selection in the history view wins. The filter table is used only when exactly one row
		// is selected there; otherwise the displayed object becomes the focus.
		if (selectedCcmItems.isEmpty())
		{
			// check whether a single object is selected from the filter objects view
			Collection<ClientObject> selected = filterObjectsView.getSelectedObjects();
			if (selected.size() == 1)
			{
				selectedObject = (ClientCmObject)selected.iterator().next();
			}
		}
		else
		{
			// there is either one or zero objects selected in the history view so there will only ever be one
			// selected object
			selectedObject = (ClientCmObject)(selectedCcmItems.iterator().next()).getObject();
		}

		try
		{
			// The true flag with a focus object builds the relatives-only model.
			// clientHistoryNodes itself is untouched, so turning the mode off can rebuild the full
			// history from it.
			model = new DefaultHistoryViewModel(clientHistoryNodes, getErrorSupport(), true,(selectedObject == null ? clientCmObject : selectedObject));
			historyView.setModel(model);
		}
		catch (CcmException cce)
		{
			getErrorSupport().reportError(cce);
		}
	}

	/**
	 * Adds or removes the history's filter objects view based on the supplied flag values
	 * @param visible  the new boolean value specifying whether the filter objects view is visible
	 */
	private void showFilterObjectsView(boolean visible)
	{
		if (visible)
		{
			// logic to expand the frame
			if (getTopLevelAncestor().getWidth() < storedWidth)
			{
				Dimension sized = getTopLevelAncestor().getSize();
				sized.width = storedWidth;
				getTopLevelAncestor().setSize(sized);
			}
			// add the split pane
			topSplitPane.setBottomComponent(filterObjectsViewScrollPane);
			// Restores the pixel location saved on hiding, or the one computed on the first resize
			// when the pane opened with this view hidden.
			topSplitPane.setDividerLocation(topSplitPaneDividerLocation);
		}
		else
		{
			// logic to reduce the frame
			topSplitPaneDividerLocation = topSplitPane.getDividerLocation();
			storeSplitPanePreferences();
			storedWidth = getTopLevelAncestor().getWidth();
			topSplitPane.setBottomComponent(null);
			// With the bottom component gone, a divider at 1.0 gives the history view the whole
			// width.
			topSplitPane.setDividerLocation(1.0d);
		}
	}

	/**
	 * Adds or removes the history's miniature view based on the supplied flag values
	 * @param visible  the new boolean value specifying whether the miniature view is visible
	 */
	private void showMiniatureView(boolean visible)
	{
		if (visible)
		{
			// logic to expand the frame
			if (getTopLevelAncestor().getHeight() < storedHeight)
			{
				Dimension sized = getTopLevelAncestor().getSize();
				sized.height = storedHeight;
				getTopLevelAncestor().setSize(sized);
			}
			// add the split pane
			splitPane.setBottomComponent(miniatureView);
			splitPane.setDividerLocation(splitPaneDividerLocation);
		}
		else
		{
			// logic to reduce the frame
			splitPaneDividerLocation = splitPane.getDividerLocation();
			storeSplitPanePreferences();
			storedHeight = getTopLevelAncestor().getHeight();
			splitPane.setBottomComponent(null);
			splitPane.setDividerLocation(1.0d);
		}
		// Runs after the split pane has been updated, for both showing and hiding.
		miniatureView.setHidden(!visible);
	}
	/**
	 * Increase or decrease the font size of the nodes by the a default amount and sets their
	 * bounds and subnodes based on the amount adjusted
	 * @param increase the boolean flag specifying an increaseor decrease in font size
	 */
	private void adjustHistoryFontSize(boolean increase)
	{
		//first change the size of every history node
		if (increase)
		{
			//change the font on all nodes
			changeFontSize(historyView, DEFAULT_FONT_SIZE_INCREMENT);
		}
		else
		{
			//change the font on all nodes
			changeFontSize(historyView, -DEFAULT_FONT_SIZE_INCREMENT);
		}
		// force the layout to re-layout the newly sized components.
		historyView.getNodeLayoutManager().adjustNodesToView();
		// Nodes are resized before the layout runs, so adjustNodesToView and doLayout place them
		// at their new sizes.
		historyView.doLayout();
	}

	/**
	 * Recursive method to change the font size of every node and widget contained
	 * within them.
	 * @param component the component to change the font on
	 * @param fontSizeChange  the float value specifying the amount the font size should be adjusted by
	 */
	private void changeFontSize(Component component, float fontSizeChange)
	{
		// handle the base case, when the component is a node change change the fonts on all widgets
		// nodes should only be added flat on this component
		if(component instanceof DefaultHistoryViewNode)
		{
			((DefaultHistoryViewNode)component).changeNodeFontSize(fontSizeChange);
		}
		// this is the default case where the component is anything that can contain nodes,
		// cast the component to a container, and for each component within the nodes change
		// the font size by invoking the method on each component.
		else if(component instanceof Container && ((Container)component).getComponentCount() > 0)
		{

			// Nodes are expected directly inside the view. A node's own widgets are left to
			// changeNodeFontSize, so the recursion never enters a node.
			Component[] innerComponets = ((Container)component).getComponents();
			for(Component thisComponent : innerComponets)
			{
				changeFontSize(thisComponent,fontSizeChange);
			}
		}
	}

	/**
	 * Builds and returns a new HistoryView configured with relevant display properties
	 * @param attributesPrefName the name of the CCM preference (for <code>VersionedObject</code>s) to use a values for configuring the history view
	 * @param dcmPrefName the name of the CCM preference (for <code>VersionedObject</code>s) to use a values for configuring the display of dcm & attribute tokens specified within the history view
	 * @param defaultPrefName the name of the default CCM preference (for <code>VersionedObject</code>s) to use a values for configuring the display of dcm tokens specified within the history view
	 * @param userAttributesPrefName names of the attribtes concated by the pipe delimiter, attributess specified by this preference are specified by the user
	 * @param userAdditionalPropertiesPrefName names of the specified other properties(e.g. diplayname) concated by the comma delimiter, attributess specified by this preference are specified by the user
	 * @return the view of the history for the object presented in the pane
	 */
	private HistoryView buildHistoryView(String attributesPrefName, 
			String dcmPrefName, 
			String defaultPrefName,
			String userAttributesPrefName,
			String userAdditionalPropertiesPrefName)
	{
		// get static attributes
		String attributes = GuiTools.getAttributePreferenceRecursive(attributesPrefName);
		// DCM attributes are appended with "|" only when DCM is initialized and the preference is
		// non-empty, e.g. "A|B" plus "C" gives "A|B|C".
		if (CcmClient.isDCMInitialized())
		{
			// get dcm attributes
			String dcmAttributes = GuiTools.getAttributePreferenceRecursive(dcmPrefName);
			if (dcmAttributes.length() > 0)
			{
				attributes += ("|" + dcmAttributes);
			}
		}
		String defaultAttributes = null;
		defaultAttributes = GuiTools.getAttributePreferenceRecursive( defaultPrefName);

		// Check for user attributes
		String userAttributes = CcmClient.getPreference(userAttributesPrefName);
		// chcek for additional properties
		String userAdditionalProperties = CcmClient.getPreference(userAdditionalPropertiesPrefName);

		// A type-specific key with no value falls back to the generic key; the generic key has no
		// further fallback.
		if(!userAttributesPrefName.equals("db.user.historypane.attributes") && userAttributes == null)
		{
			// set the user specified attributes and sorting attributes to the generic ones
			userAttributes = CcmClient.getPreference("db.user.historypane.attributes");
		}
		if(!userAdditionalPropertiesPrefName.equals("db.user.historypane.additionalproperties") && userAdditionalProperties == null)
		{
			userAdditionalProperties = CcmClient.getPreference("db.user.historypane.additionalproperties");
		}
		HistoryView view;
		if(userAttributes != null)
		{
			// When the static list starts with version but the saved user list starts with
			// displayname, the first token is replaced: "displayname|owner|status" becomes
			// "version|owner|status".
			if(attributes.startsWith("version") && userAttributes.startsWith("displayname"))
			{
				int separatorIndex = userAttributes.indexOf("|");
				userAttributes = "version" + (separatorIndex < 0 ? "" : userAttributes.substring(separatorIndex));
			}
			view = new HistoryView(attributes, userAttributes, userAdditionalProperties, getErrorSupport());
		}
		else
		{
			// Without saved user attributes, the default preference decides what is shown.
			view = new HistoryView(attributes, defaultAttributes, userAdditionalProperties, getErrorSupport());
		}

		// set context so that on an action events,the pane actions get executed on the actual type of object
		// and not by from the internal table model which would not be useful as it is a struct containing raw data.
		view.setContext("selectionPane", PaneManager.HISTORY_PANE);
		view.setContext("selectionPaneInstance", this);
		view.addPropertyChangeListener(this);

		// add pane to selectionListener
		CcmClient.getCcmSelectionSet().addSelectionListener(view);
		return view;
	}

	/**
	 * No-op
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#setFocus()
	 */
	@Override
	public void setFocus() {}

	/**
	 * Set listener for selection frame, and context for getSelection of the panes view
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#listenToWindow(javax.swing.JFrame)
	 */
	@Override
	public void listenToWindow(JFrame window)
	{
		super.listenToWindow(window);
		historyView.setContext("selectionFrame", window);
	}

	/**
	 * Clean up all the artifacts owned by the history pane, this allows an incoming gc to collect
	 * all views and view models
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#cleanupPane()
	 */
	@Override
	public void cleanupPane()
	{
		// storeSplitPanePreferences runs right after the superclass cleanup, before the toggle
		// buttons are nulled and components are removed. It therefore still sees the split sizes
		// and which side views are visible.
		super.cleanupPane();
		// store the current size of the split panes so they can be restored on the next
		// history pane created
		storeSplitPanePreferences();

		// remove the property change listener
		historyView.removePropertyChangeListener(this);

		// remove the listener on the redrawHistoryButton
		if (redrawHistoryButton != null)
		{
			redrawHistoryButton.removeActionListener(HistoryPane.this);
			// With the buttons nulled, the busy indicator and
			// isShowingOnlySuccessorsAndPredecessors skip them from now on.
			redrawHistoryButton = null;
		}

		// remove the listener on the increaseHistoryFont
		if (increaseHistoryFontSizeButton != null)
		{
			increaseHistoryFontSizeButton.removeActionListener(HistoryPane.this);
			increaseHistoryFontSizeButton = null;
		}

		// remove the listener on the decreaseHistoryFont
		if (decreaseHistoryFontSizeButton != null)
		{
			decreaseHistoryFontSizeButton.removeActionListener(HistoryPane.this);
			decreaseHistoryFontSizeButton = null;
		}

		// remove the listener on the miniature view toggle
		if (toggleHistoryMiniatureViewButton != null)
		{
			toggleHistoryMiniatureViewButton.removeActionListener(HistoryPane.this);
			toggleHistoryMiniatureViewButton = null;
		}

		// remove the listener on the filter objects view toggle
		if (toggleHistoryFilterObjectsViewButton != null)
		{
			toggleHistoryFilterObjectsViewButton.removeActionListener(HistoryPane.this);
			toggleHistoryFilterObjectsViewButton = null;
		}

		if (toggleDrawModeButton != null)
		{
			toggleDrawModeButton.removeActionListener(HistoryPane.this);
			toggleDrawModeButton = null;
		}

		// remove the history view as a mouse listener of the viewport so both can be collected
		if (viewport != null)
		{
			// remove the listener
			viewport.removeMouseListener(historyView);
			viewport = null;
		}

		filterObjectsView.clear();
		filterObjectsView.cleanup();

		// to clean those listeners in this HistoryPane
		PropertyChangeListener[] listeners = getPropertyChangeListeners();
		if (listeners != null)
		{
			for (PropertyChangeListener listener : listeners)
			{
				removePropertyChangeListener(listener);
			}
		}

		// remove the object users and event listeners of the displayed history
		clearHistory();

		// remove listener from event hander
		CcmClient.getEventHandler().removeClientObjectEventListener(this);

		// remove listener from selection set this occurs from within the clearHistory method.
		if (historyView != null)
		{
			// set pane to null after setting to selection set.
			historyView.setModel(null);
			// null out model and history view
			model = null;
			// clearHistory has already used model and historyView to unregister the displayed
			// objects; only now are they released.
			historyView.clearContext();
			historyView.removePropertyChangeListener(this);
			// From here on the deferred redraw timer and the history workers find historyView null
			// and skip drawing.
			historyView = null;
		}
		clientHistoryNodes = null;

		// removes all container references to views so that gc can free
		// them
		getContentPane().removeAll();
		historyToolBar.cleanup();
		historyToolBar = null;

		// Remove selection listener, pane parent frame references and remove
		// windows.
		if (selectionFrame != null)
		{
			// removes selection listener that handles click focus
			selectionFrame.removeWindowListener(this);
			selectionFrame.getContentPane().removeAll();
			selectionFrame = null;
		}
	}

	/**
	 * Helper method to store the the spitpanes preferences according to their values
	 * taking account of the relative visiible status of the components and the last set preferences
	 */
	private void storeSplitPanePreferences()
	{
		// Each split is saved as a fraction of its pane's size. For example, a divider at 800 px
		// in a 1000 px wide top pane stores 0.8. While a side view is hidden its divider sits at
		// the far end, so the pixel location saved on hiding is used instead. When that saved
		// location is not inside the pane, the previously stored preference is written back
		// unchanged. When the toggle button is absent from the toolbar, the live divider location
		// is always used.
		double percentage = (double)topSplitPane.getDividerLocation() / topSplitPane.getWidth();
		if (toggleHistoryFilterObjectsViewButton != null)// null if the button is not on the toolbar
		{
			if (!toggleHistoryFilterObjectsViewButton.isSelected() &&
				topSplitPaneDividerLocation < topSplitPane.getWidth())
			{
				percentage = (double)topSplitPaneDividerLocation / topSplitPane.getWidth();
			}
			else if(!toggleHistoryFilterObjectsViewButton.isSelected())
			{
				// the divider hasn't been changed to get the user preference out and use it
				String topPanePercentageStr =	CcmClient.getPreference("user.historypane.toppanesplit.percentage",
						null,Double.toString(TOPPANESPLIT_DEFAULT_PERCENTAGE));
				percentage = Double.parseDouble(topPanePercentageStr);
			}
		}
		CcmClient.setPreference("user.historypane.toppanesplit.percentage", Double.toString(percentage));

		// Same rule for the vertical split, measured against the height. A saved 350 px location
		// in a 500 px high pane stores 0.7.
		percentage = (double)splitPane.getDividerLocation() / splitPane.getHeight();
		if (toggleHistoryMiniatureViewButton != null)// null if the button is not on the toolbar
		{
			if (!toggleHistoryMiniatureViewButton.isSelected() &&
				splitPaneDividerLocation < splitPane.getHeight())
			{
				percentage = (double)splitPaneDividerLocation / splitPane.getHeight();
			}
			else if(!toggleHistoryMiniatureViewButton.isSelected())
			{
				// the divider hasn't been changed to get the user preference out and use it
				String miniatureSplitStr =	CcmClient.getPreference("user.historypane.miniatureviewsplit.percentage",
						null,Double.toString(MINIATUREVIEWSPLIT_DEFAULT_PERCENTAGE));
				percentage = Double.parseDouble(miniatureSplitStr);
			}
		}
		CcmClient.setPreference("user.historypane.miniatureviewsplit.percentage", Double.toString(percentage));
	}

	/**
	 * Calculate the history and add listeners to all objects in the history
	 * Background History Calculation method
	 */
	private void calculateHistory() throws CcmException
	{
		// THREAD_SYNC_1 is static, so history loads, event updates and draws in every HistoryPane
		// share one lock. Only versioned objects and releases load history; for any other object
		// the node array keeps its previous value. Versioned objects are looked up by the
		// descriptor captured in showHistory.
		synchronized (THREAD_SYNC_1)
		{
			if (clientCmObject instanceof ClientVersionedObject)
			{
				clientHistoryNodes = ClientVersionedObject.getHistoryWithAttributes(
						displayedObjectDescriptor,
						historyView.getDisplayableAttributes());
			}
			else if(clientCmObject instanceof ClientRelease)
			{
				clientHistoryNodes = ((ClientRelease) clientCmObject).getHistoryWithAttributes(historyView.getDisplayableAttributes());
			}
		}
		// build up ObjectID set for EventHandler listeners.
		Collection<ClientCmObject> objects = Factories.<ClientCmObject>arrayList();
		if (clientHistoryNodes != null)
		{
			for (ClientHistoryNode nextClientHistoryNode : clientHistoryNodes)
			{
				ClientCmObject associatedVersion = nextClientHistoryNode.getAssociatedObject();
				objects.add(associatedVersion);
				associatedVersion.addObjectUser(this);
			}
		}
		// Every node's object has this pane added as an object user above. The event handler
		// registration is skipped once cleanupPane has nulled historyView.
		if (!objects.isEmpty())
		{
			if (historyView != null)
			{
				// listen for changes to the objects within the historyNodes of the model
				CcmClient.getEventHandler().addObjectsToListener(this, objects);
			}
		}
	}

	/**
	 * Reloads the history in the background and redraws it on the event dispatch thread.
	 */
	public void refreshHistoryAndRedraw()
	{
		// re-dispatch onto the event dispatch thread
		if (!SwingUtilities.isEventDispatchThread())
		{
			// A caller on another thread returns at once; the worker is started later on the event
			// dispatch thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					refreshHistoryAndRedraw();
				}
			});
			return;
		}

		GuiTools.assertEventDispatchThread();

		// The reload runs in doInBackground and the redraw in updateInterface. While the worker
		// runs, historyViewBusyIndicator shows the progress card and disables the size, redraw and
		// draw-mode buttons.
		new CcmSwingWorker<Void>(historyViewBusyIndicator,getErrorSupport())
		{
			@Override
			public Void doInBackground() throws CcmException
			{
				refreshHistory();
				return null;
			}
			@Override
            protected void updateInterface(Void result)
			{
				drawHistory();
			}
		}.execute();
	}

	/**
	 * Reloads the internal collection of ClientHistoryNode[] and registers this pane as
	 * listener of any objects not yet listened to.
	 *
	 * @throws CcmException
	 */
	private void refreshHistory() throws CcmException
	{
		// refresh only the current drawn history.
		synchronized (THREAD_SYNC_1)
		{
			if (clientCmObject instanceof ClientVersionedObject)
			{
				clientHistoryNodes = ClientVersionedObject.getHistoryWithAttributes(displayedObjectDescriptor,
						historyView.getDisplayableAttributes());
			}
			else if(clientCmObject instanceof ClientRelease)
			{
				clientHistoryNodes = ((ClientRelease) clientCmObject).getHistoryWithAttributes(historyView.getDisplayableAttributes());
			}
			// build up ObjectID set for EventHandler listeners.
			Collection<ClientCmObject> objects = Factories.arrayList();
			// Unlike calculateHistory, only objects not yet listened to are registered, so
			// repeated refreshes do not add this pane as a user of the same object twice.
			for (ClientHistoryNode nextClientHistoryNode : clientHistoryNodes)
			{
				ClientCmObject associatedVersion = nextClientHistoryNode.getAssociatedObject();
				// if not already registered as a listener then
				if (!CcmClient.getEventHandler().isObjectListener(associatedVersion.getObjectID(),this))
				{
					objects.add(associatedVersion);
					associatedVersion.addObjectUser(this);
				}
			}
			if (!objects.isEmpty())
			{
				CcmClient.getEventHandler().addObjectsToListener(this, objects);
			}
		}
	}

	/**
	 * Update the internal history nodes for a delete or history event, removing deleted
	 * objects or linking and unlinking predecessors and successors.
	 *
	 * @param ccmobjectEvt the delete or history event
	 * @throws CcmException
	 */
	private void updateHistory(CcmObjectEvent ccmobjectEvt) throws CcmException
	{
		// refresh only the current drawn history.
		synchronized (THREAD_SYNC_1)
		{
			// Every node is passed through deleteFromHistoryNode. Nodes for which it returns null
			// are dropped, and this pane stops being an object user of their object and stops
			// listening to it. The survivors become the new array.
			if (ccmobjectEvt.isDeleteEvent())
			{
				Collection<ClientHistoryNode> updatedNodes = Factories.arrayList();
				Collection<ClientCmObject> deletedObjects = Factories.arrayList();
				for (ClientHistoryNode nextNode : clientHistoryNodes)
				{
					ClientHistoryNode updatedNode = nextNode.deleteFromHistoryNode(ccmobjectEvt.getObjectID());
					if (updatedNode != null)
					{
						// store node in updated collection
						updatedNodes.add(updatedNode);
					}
					else
					{
						ClientCmObject user = nextNode.getAssociatedObject();
						// we no longer want to listen for this object
						user.removeObjectUser(this);
						deletedObjects.add(user);
					}
				}
				if (!deletedObjects.isEmpty())
				{
					CcmClient.getEventHandler().removeObjectsFromListener(this, deletedObjects);
				}
				// rebuild the array from the remaining nodes
				clientHistoryNodes = new ClientHistoryNode[updatedNodes.size()];
				clientHistoryNodes = updatedNodes.toArray(clientHistoryNodes);
				// if there are no clientHistoryNodes remaining then clear the view
				if (clientHistoryNodes != null && clientHistoryNodes.length == 0)
				{
					// Swing models are changed on the event dispatch thread, so the reset of the
					// empty view is posted there rather than done under the lock.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run()
						{
							historyView.setModel(null);
						}
					});
				}
			}
			else if (ccmobjectEvt.isHistoryEvent())
			{
				CcmObjectHistoryEvent cce = (CcmObjectHistoryEvent) ccmobjectEvt;

				// first check for the predecessor and successor in the collection of
				// clientHistoryNodes
				int predecessorId = cce.getPredecessor();
				int successorId = cce.getSuccessor();
				ClientHistoryNode thisPredecessorNode = null;
				ClientHistoryNode thisSuccessorNode = null;

				// Finds both ends of the history link by object id. Because of the else-if, a node
				// whose id matches both is taken as the predecessor only.
				for (ClientHistoryNode nextNode : clientHistoryNodes)
				{
					if (nextNode.getAssociatedObject().getObjectID() == predecessorId)
					{
						thisPredecessorNode = nextNode;
					}
					else if (nextNode.getAssociatedObject().getObjectID() == successorId)
					{
						thisSuccessorNode = nextNode;
					}
				}
				// create event
				if (cce.isCreate())
				{
					// if we cannot find the predecessor then add a node for it
					if (thisPredecessorNode == null)
					{
						// retrieve the predecessor for processing below
						thisPredecessorNode = addNewNodeToHistoryNodes(Integer.valueOf(predecessorId));
						if (thisPredecessorNode == null)
						{
							// cannot link new nodes without a predecessor
							return;
						}
					}
					if (thisSuccessorNode == null)
					{
						thisSuccessorNode = addNewNodeToHistoryNodes(Integer.valueOf(successorId));
						if (thisSuccessorNode == null)
						{
							// cannot link new nodes without a successor
							return;
						}
					}
					// on a derive event link up the nodes and all their predecessors
					if (cce.isDerive())
					{
						Collection<ClientCmObject> predecessors;
						if (thisSuccessorNode.getAssociatedObject() instanceof ClientVersionedObject)
						{
							ClientVersionedObject cvo = (ClientVersionedObject) thisSuccessorNode
									.getAssociatedObject();
							predecessors = GenericsUtils.cast(ClientCmObject.class,
									cvo.getPredecessors());
						}
						else if (thisSuccessorNode.getAssociatedObject() instanceof ClientRelease)
						{
							ClientRelease release = (ClientRelease) thisSuccessorNode
									.getAssociatedObject();
							predecessors = GenericsUtils.cast(ClientCmObject.class,
									release.getPredecessors());
						}
						else
						{
							// Only ClientVersionedObject and ClientRelease nodes are expected
							// here. With assertions off, any other type links nothing.
							assert false : "Invalid node type";
							predecessors = Collections.emptySet();
						}
						for (ClientCmObject eachPredecessor : predecessors)
						{
							ClientHistoryNode collectedPreviousNode = getHistoryNode(eachPredecessor);
							collectedPreviousNode.addSuccessor(thisSuccessorNode);
							thisSuccessorNode.addPredecessor(collectedPreviousNode);
						}
					}
					else
					{
						thisPredecessorNode.addSuccessor(thisSuccessorNode);
						thisSuccessorNode.addPredecessor(thisPredecessorNode);
					}
				}
				else
				{
					// A removal only unlinks when both nodes are present; otherwise the event
					// changes nothing.
					if (thisPredecessorNode != null && thisSuccessorNode != null)
					{
						// delete
						thisPredecessorNode.removeSuccessor(thisSuccessorNode);
						thisSuccessorNode.removePredecessor(thisPredecessorNode);
					}
				}
			}
		}
	}

	/**
	 * Gets the history nodes from the local collection of historyNodes and if doesn't
	 * exists creates a new history node for the object, at this point no relationships
	 * are made between the returned history node and the controlling node.
	 * @param objectVersion  The object we want to check against the history nodes.
	 * @return  ClientHistoryNode for the supplied object
	 */
	private ClientHistoryNode getHistoryNode(ClientCmObject objectVersion)
	{
		// Matches by equals on the associated object, so an object already present is reused
		// rather than added twice.
		for (ClientHistoryNode nextNode : clientHistoryNodes)
		{
			if (nextNode.getAssociatedObject().equals(objectVersion))
			{
				// the object does not get added again if it already exists
				return nextNode;
			}
		}
		return addNewNodeToHistoryNodes(objectVersion);
	}

	/**
	 * Given a supplied object, ClientCmObject creates a new ClientHistoryNode and add incorporate it into the local
	 * collection of nodes clientHistoryNodes the no relationships are made between the returned history node
	 * @param objectVersion  The object we want to create a history node for
	 * @return the new node for the object, base class is inferred
	 */
	private ClientHistoryNode addNewNodeToHistoryNodes(ClientCmObject objectVersion)
	{
		ClientHistoryNode thisNewNode = new ClientHistoryNode(objectVersion);
		// Copy-on-append: a new array one element longer is built (5 nodes become 6) and the field
		// is replaced. Any array reference taken earlier keeps the old contents. Both callers run
		// inside updateHistory under THREAD_SYNC_1, because background loads also reassign
		// clientHistoryNodes.
		Collection<ClientHistoryNode> nodes = Factories.arrayList(Arrays.asList(clientHistoryNodes));
		nodes.add(thisNewNode);
		clientHistoryNodes = nodes.toArray(new ClientHistoryNode[nodes.size()]);
		return thisNewNode;
	}

	/**
	 * Given the supplied object identified by objectID (ClientVersionedObject) creates a new ClientHistoryNode and add incorporate it into the local
	 * collection of nodes clientHistoryNodes the no relationships are made between the returned history node
	 * @param objectID  The object identifier for the object we want to bind to a history node
	 * @return the new node for the object, base class is inferred, or null if the object could not be found
	 */
	private ClientHistoryNode addNewNodeToHistoryNodes(Integer objectID) throws CcmException
	{
		// The cache is tried first. Only on a miss is the object fetched from the server, with the
		// attributes the view displays. The result is cast to ClientCmObject.
		ClientCmObject cvo = (ClientCmObject) ClientObjectCache.lookupClientObject(objectID);
		if (cvo == null)
		{
			// if not in cache then do a lookup
			cvo = (ClientCmObject) ClientObject.getObject(objectID,
                    ClientVersionedObject.getMinimumAttributeNames(),
                    historyView.getDisplayableAttributes());
		}
		if (cvo == null)
		{
			// Object has since been deleted. There's nothing to do.
			return null;
		}
		// if not already registered as a listener then
		if (!CcmClient.getEventHandler().isObjectListener(cvo.getObjectID(),this))
		{
			cvo.addObjectUser(this);
			CcmClient.getEventHandler().addObjectToListener(this, cvo);
		}
		return addNewNodeToHistoryNodes(cvo);
	}

	/**
	 * Draw the history in the scrollPane of the history pane.
	 * This method has to be invoked from the event dispatch thread; when called from another
	 * thread it re-dispatches itself.
	 */
	private void drawHistory()
	{
		if(!SwingUtilities.isEventDispatchThread())
		{
			// A caller on another thread gets an asynchronous draw: this returns before anything
			// is drawn.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					drawHistory();
				}
			});
			return;
		}

		GuiTools.assertEventDispatchThread();

		// need to lock here as the client history nodes are also modified by background workers
		synchronized (THREAD_SYNC_1)
		{
			// clear the selection of the history view in the selection set while the model is replaced
			CcmClient.getCcmSelectionSet().addSelection(null,historyView);

			// Captured before the model is replaced so the same version can be centred again after
			// the redraw. It is null on the first draw, because model is still null then.
			ClientCmObject lastHeadVersion = getObjectInCentreOfVisibleHistory();

			try
			{
				if (clientHistoryNodes == null)
				{
					// create an empty array so that a blank view is shown when there is no history
					clientHistoryNodes = new ClientHistoryNode[0];
				}
				// Always the full history (false, null), even when the draw-mode button is
				// selected.
				model = new DefaultHistoryViewModel(clientHistoryNodes,getErrorSupport(),false,null);
				historyView.setModel(model);

				// Check whether the previously centered history version still exists, and center
				// it again.
				if (lastHeadVersion != null)
				{
					showVersion(lastHeadVersion);
				}
			}
			catch (CcmException e)
			{
				getErrorSupport().reportError(e);
				historyView.setModel(null);
			}

			// Publishes the view's selections again once the new model is in place; they were
			// cleared above while the model was replaced.
			CcmClient.getCcmSelectionSet().addSelections(historyView.getSelections(),historyView);

		}
		// The filter table and the miniature view are only updated when a model was set. After a
		// failed model build the table keeps its previous rows.
		if(historyView.getModel() != null)
		{
			// update the table objects view based on the draw operations
			Collection<ClientObject> objects = Factories.<ClientObject>arrayList();
			// extract the objects from the nodes of the model
			for(Object node : historyView.getModel().getNodes())
			{
				objects.add(((DefaultHistoryViewNode)node).getClientObject());
			}
			// redraw the miniature view
			if (miniatureView != null  && toggleHistoryMiniatureViewButton.isSelected())
			{
				miniatureView.repaint();
			}
			// reset the objects in the filter objects view
			filterObjectsView.setObjects(objects);
		}
	}

	/**
	 * Draw the history after a delay of 3 seconds using a single non-repeating timer.
	 *
	 * This method is intended to be used for deferring drawHistory operations when there is
	 * a backlog of server events, in order to minimise the number of UI updates.
	 *
	 * Dont call this method on initial loading, as the draw is then delayed.
	 */
	private void deferredDrawHistory()
	{
		// Coalesces bursts of change events. While a redraw is pending further calls do nothing,
		// so ten attribute changes arriving within three seconds produce one redraw 3000 ms after
		// the first.
		synchronized (deferredRedrawSync)
		{
			//if there is not already a defereed history redraw pending
			if (!deferredRedrawPending)
			{
				// create the timer if necesary
				if (redrawHistoryTimer == null)
				{
					// The timer is created lazily on first use and does not repeat, so each start
					// gives exactly one callback. Swing timers fire on the event dispatch thread,
					// so drawHistory runs there directly.
					redrawHistoryTimer = new Timer(3000, new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent ae)
						{
							// skip the redraw if the pane has been cleaned up in the meantime
							synchronized (deferredRedrawSync)
							{
								// Once cleanupPane has nulled historyView the pending flag stays
								// set, so later calls never restart the timer.
								if (historyView != null)
								{
									deferredRedrawPending = false;
									drawHistory();
								}
							}
						}
					});
					redrawHistoryTimer.setRepeats(false);
				}
				deferredRedrawPending = true;
				redrawHistoryTimer.start();
			}
		}
	}


	/**
	 * Show the history of the supplied object with respect to the control object,
	 * the optional cvo type object indicates which version of object to be centered upon
	 *
	 * @param controlledObject the object whose history is being shown.
	 * @param cvo  may be null, the object via which this history is navigated
	 */
	public void showHistory(final ClientCmObject controlledObject,final ClientCmObject cvo)
	{
		if(!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run()
				{
					showHistory(controlledObject,cvo);
				}
			});
			return;
		}
		// show that the history is starting
		getStatusLine().setStatusLineText(GuiTools.getNotification("HISTORY_START"));
		clientCmObject = controlledObject;
		try
		{
			// If the descriptor cannot be read, the error is reported and the load still runs with
			// the previous descriptor, which is null on the first call.
			displayedObjectDescriptor = clientCmObject.getDescriptor();
		}
		catch (CcmException e)
		{
			getErrorSupport().reportError(e);
		}

		new CcmSwingWorker<Void>(historyViewBusyIndicator,getErrorSupport())
		{
			@Override
		    public Void doInBackground() throws CcmException
			{
				calculateHistory();
				return null;
			}

			// update the interface so this must be done
			@Override
			public void updateInterface()
			{
				// Skipped when the pane was cleaned up while the history loaded.
				if (historyView != null)
				{
					drawHistory();
					getStatusLine().statusLineClear();

					if (cvo != null)
					{

						// Validating first lays out the new nodes, so their bounds are current
						// when showVersion centres on cvo.
						validate();
						showVersion(cvo);
					}
				}
				if ( PerformanceMonitor.isEnabled()  )
				{
					PerformanceMonitor.stopTimer("SHOW_HISTORY");
				}
			}
		}.execute();
	}

	/**
	 * Returns the descriptor of the object whose history is currently shown
	 * @return descriptor of the displayed document
	 */
	public String getDisplayedObjectDescriptor()
	{
		return displayedObjectDescriptor;
	}

	/**
	 * Center the visible part of the history in the view
	 * on a particular version.
	 *
	 * @param cvo The object to center the history on.
	 */
	public void showVersion(ClientCmObject cvo)
	{
		// Does nothing before the first draw or for an object without a node. The cast holds
		// because model is only ever assigned a DefaultHistoryViewModel or null.
		if (model == null)
		{
			return;
		}
		DefaultHistoryViewNode historyNode = (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model)
				.getNodeForObject(cvo);
		if (historyNode != null)
		{
			Rectangle r = historyNode.getBounds();
			Rectangle vr = historyView.getVisibleRect();
			// Centres the visible rectangle on the node. A node at x 400 with width 100 in a 600
			// px wide view gives vr.x = 450 - 300 = 150; y is worked out the same way.
			vr.y = r.y + r.height / 2 - vr.height / 2;
			vr.x = r.x + r.width / 2 - vr.width / 2;
			historyView.scrollRectToVisible(vr);
		}
	}

	/**
	 * Search the visible rectangle of the history HistoryView for the closest node
	 * to the center of the rectangle
	 *
	 * @return The object of the node closest to the centre of the visible history, or null
	 */
	private ClientCmObject getObjectInCentreOfVisibleHistory()
	{
		if (model == null)
		{
			return null;
		}
		Rectangle vr = historyView.getVisibleRect();
		// Centre of the visible area, e.g. x 200 with width 600 gives 500.
		int centreX = vr.x + vr.width / 2;
		int centreY = vr.y + vr.height / 2;
		DefaultHistoryViewNode node = (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model)
				.getNodeClosestToPoint(centreX, centreY);
		return (node == null) ? null : node.getClientObject();
	}

	/**
	 * Returns false if the objects isn't shown in the HistoryPane area
	 * @param cvo the object to to check for.
	 * @return true if the histry view has a node for the supplied object
	 */
	public boolean isObjectDisplayed(ClientCmObject cvo)
	{
		// False before the first draw.
		if (model == null)
		{
			return false;
		}
		return (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model).getNodeForObject(cvo) != null;
	}

	/**
	 * Clears the history view of objects, removing all object user relationships
	 * and event listeners for the displayed objects
	 */
	public void clearHistory()
	{
		// remove the history view from the selection list
		CcmClient.getCcmSelectionSet().addSelection(null,historyView);
		// The view stops following the global selection set that buildHistoryView subscribed it
		// to. Its own selection is cleared first so no stale selection stays published.
		CcmClient.getCcmSelectionSet().removeSelectionListener(historyView);
		if(model != null)
		{
			// store the objects for the object in the history nodes allowing cleanup of object user listeners
			Object[] nodes = model.getNodes();
			Collection<ClientCmObject> objects = Factories.<ClientCmObject>arrayList();
			for (Object nextNode : nodes)
			{
				ClientCmObject user = ((DefaultHistoryViewNode) nextNode).getClientObject();
				// accumulate objects for deregistering listener from EventHandler.
				objects.add(user);
				// this pane is no longer a user of the object
				user.removeObjectUser(this);
			}
			if (!objects.isEmpty())
			{
				// if not empty collection deregister all listeners from event handler
				CcmClient.getEventHandler().removeObjectsFromListener(this,objects);
			}
		}
		// removes all components from the panes so that a GC can occur
		getContentPane().removeAll();
	}

	/**
	 * Reports events received for the objects listened to. Refresh and history events
	 * redraw the history, changes of displayed attributes schedule a deferred redraw and
	 * delete events redraw the history or close the window when no history is left.
	 *
	 * @param evts Collection of CcmObjectEvent transient server events
	 */
	@Override
	public void reportEvents(Collection<CcmObjectEvent> evts)
	{
		// Events that arrive before the first draw are ignored.
		if (model == null)
		{
			return;
		}
		for (CcmObjectEvent nextEvent : evts)
		{
			ClientObject clientObject = ClientObjectCache.lookupClientObject(nextEvent.getObjectID());
			// A refresh event redraws from the current nodes and drops the rest of the batch.
			if (EventUtilities.isRefreshObjectEvent(nextEvent))
			{
				// refresh requires redraw
				drawHistory();
				return;
			}
			DefaultHistoryViewNode historyNode = (DefaultHistoryViewNode) ((DefaultHistoryViewModel) model)
					.getNodeForObject((ClientCmObject) clientObject);
			if (historyNode != null)
			{
				// Forwards a SetAttribute property change to the node of the affected object, if
				// it is shown.
				historyNode.propertyChange(new PropertyChangeEvent(clientObject, "SetAttribute",
						Boolean.FALSE, Boolean.TRUE));
			}
			// redraw the nodes only as the edges having changed.
			if (nextEvent.isHistoryEvent() || EventUtilities.isRefreshObjectEvent(nextEvent))
			{
				drawHistory();
				return;//short-circuit if history has changed, since a redraw will cover all other events.
			}
			else if (nextEvent.isChangeEvent())
			{
				// Changes to attributes that are not displayed are ignored. Displayed ones
				// schedule the coalesced deferred redraw rather than one redraw per event.
				CcmObjectChangeEvent changeEvent = (CcmObjectChangeEvent) nextEvent;
				// see if any of the attributes displayed have changed
				for (String attribute : historyView.getDisplayedAttributes())
				{
					if (changeEvent.hasAttributeChanged(attribute))
					{
						deferredDrawHistory();
						break;
					}
				}
			}
			// Reads clientHistoryNodes, which updateHistory shrinks for delete events; when none
			// remain the window is disposed. Processing stops at the first delete event.
			if (nextEvent.isDeleteEvent())
			{
				// if there is any object to display then draw them
				if (clientHistoryNodes.length > 0)
				{
					drawHistory();
				}
				else
				{
					// if there are no clientHistoryNodes left then close the window, as it will be empty
					getWindow().dispose();
				}
				return;
			}
		}
	}

	/**
	 * Updates the internal state of the historyNodes collection based on the supplied ccmObject event
	 * and makes the relationship change between history nodes, or
	 * when a refresh object event is received refreshes and redraws the history view.
	 * <p>
	 * @throws ServerResourceException in the case where the event refers to an object that can no longer be accessed.
	 * @param ccmObjectEvent the event that contains the details of the event that occurred to the object
	 */
	@Override
	public void updateData(CcmObjectEvent ccmObjectEvent) throws ServerResourceException
	{
		// only history and delete events change the history nodes
		if (ccmObjectEvent.isHistoryEvent() || ccmObjectEvent.isDeleteEvent())
	    {
			// A ServerResourceException goes to the caller; any other CcmException is reported and
			// the event is dropped. Refresh events reload from the server instead of editing the
			// nodes.
			try
			{
				updateHistory(ccmObjectEvent);
			}
			catch (ServerResourceException sre)
			{
				throw sre;
			}
			catch (CcmException cce)
			{
				getErrorSupport().reportError(cce);
			}
		}
		else if (EventUtilities.isRefreshObjectEvent(ccmObjectEvent))
		{
			refreshHistoryAndRedraw();
		}
	}

	/**
	 * Property change method to handle updating the user preferences for the series of tokens displayed
	 * in the history view.  The additional properties are stored as preference per object type:
	 * <ul>
	 *   <li>History for dirs  db.user.historypane.directory.additionalproperties</li>
	 *   <li>History for projects db.user.historypane.project.additionalproperties</li>
	 *   <li>History for releases db.user.historypane.release.additionalproperties</li>
	 *   <li>History for objects db.user.historypane.additionalproperties</li>
	 * </ul>
	 * these are stored when set through the present UI.
	 * @param propChangEvt the property change event
	 */
	@Override
	public void propertyChange(PropertyChangeEvent propChangEvt)
	{
		String propertyName = propChangEvt.getPropertyName();
		if (propertyName.equals("displayed_attributes"))
		{
			HistoryView historyView2 = (HistoryView) propChangEvt.getSource();
			String newValue = (String) propChangEvt.getNewValue();
			// Only changes from this pane's own view are stored, under the per-type key. A
			// directory history saves to db.user.historypane.directory.attributes, the same key
			// buildHistoryView reads, so the next pane of that type opens with these attributes.
			if (historyView2 == historyView)
			{
				// store the last used history view attributes per object type
				CcmClient.setPreference(getUserAttributesKey(objectType), newValue);
			}
		}
		else if(propertyName.equals("additional_properties"))
		{
			HistoryView historyView2 = (HistoryView) propChangEvt.getSource();
			String newValue = (String) propChangEvt.getNewValue();
			if (historyView2 == historyView)
			{
				CcmClient.setPreference(getUserAdditionalAttributesKey(objectType), newValue);
			}
		}
	}

	/**
	 * No-op, pasting onto the history pane is not supported.
	 */
	@Override
	public void paste(Object cmsItem, String format, Collection<?> rowData) throws CcmException
	{
	}

	/**
	 * Pasting onto the history pane is not supported.
	 * @see com.torlavex.cm.ccm_client.components.CMSTransferable.Pastable#pasteEnabled(java.lang.Object, java.lang.String, java.util.Collection)
	 */
	@Override
	public boolean pasteEnabled(Object cmsItem, String format, Collection<?> rowData)
	{
		// for the time being don't support pasting over the history view
		return false;
	}

	/**
	 * Enum capable of recording the type of object the pane was configured with, so that
	 * user preferences can be adjusted according to the type of object
	 */
	private enum HistoryTargetKind
	{
		VersionedObject,
		Release
	}

	/**
	 * Returns the user preference key for the user attributes
	 * @param objectType the type of object that the history pane is being shown for, e.g. project,dir,etc
	 * @return the composed preference key for the attributes
	 */
	private String getUserAttributesKey(String objectType)
	{
		String attributesKey;
		// "File" and any unlisted type map to the generic key. buildHistoryView uses the generic
		// key as the last fallback.
		if (objectType.equals("project"))
		{
			attributesKey = "db.user.historypane.project.attributes";
		}
		else if (objectType.equals("dir"))
		{
			attributesKey = "db.user.historypane.directory.attributes";
		}
		else if(objectType.equals("releasedef"))
		{
			attributesKey = "db.user.historypane.release.attributes";
		}
		else
		{
			attributesKey = "db.user.historypane.attributes";//default attributes for the objects
		}
		return attributesKey;
	}

	/**
	 * Returns the user preference key for the user specified format string for the object
	 * returns the root user pref for other than those specifiic types defined.
	 * @param objectType  the type of object that the history pane is being shown for, e.g. project,dir,etc
	 * @return the composed preference key for the format string specifying the attribute to show and how to show it
	 */
	private String getUserAdditionalAttributesKey(String objectType)
	{
		// Same mapping as getUserAttributesKey, for the additional properties.
		String additionalAttributesKey;
		if (objectType.equals("project"))
		{
			additionalAttributesKey = "db.user.historypane.project.additionalproperties";
		}
		else if (objectType.equals("dir"))
		{
			additionalAttributesKey = "db.user.historypane.directory.additionalproperties";
		}
		else if(objectType.equals("releasedef"))
		{
			additionalAttributesKey = "db.user.historypane.release.additionalproperties";
		}
		else
		{
			additionalAttributesKey = "db.user.historypane.additionalproperties";//default format for all objects
		}
		return additionalAttributesKey;
	}

	/**
	 * Returns  true if the 'show only selected object and successors and predecessors'
	 * button is selected, otherwise false
	 * @return boolean
	 */
	public boolean isShowingOnlySuccessorsAndPredecessors()
	{
		// DrawOnlyRelativeHistoryAction is not in TOOLBAR_ACTIONS_DEFAULT, so unless the toolbar
		// preference names it this returns false. It also returns false after cleanupPane.
		if (toggleDrawModeButton != null)// may not be on the toolbar
		{
			return toggleDrawModeButton.isSelected();
		}
		return false;
	}
}
