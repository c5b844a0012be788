/*
 * Builds and runs the main client window: a Swing frame with a toolbar on top, a status panel at
 * the bottom and a slide panel in the centre that holds explorer panes around a central work pane,
 * plus a separate query frame. Nothing but the menu bar is created up front. Pane lookups by
 * integer id, and the first setVisible call, build the main view or the query frame on the event
 * dispatch thread the first time they are needed. Window size and location, divider width and the
 * list of docked explorers are written to client preferences as they change and read back when the
 * view is built. initialize must run first, because it creates the menu bar, and the releases
 * explorer is added or removed later when a client property change arrives.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.CcmMenuBar;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.MakeAction;
import com.torlavex.cm.ccm_client.actions.ShowContextMenuAction;
import com.torlavex.cm.ccm_client.actions.ShowHistoryAction;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.DialogMenu;
import com.torlavex.cm.ccm_client.components.FindMenu;
import com.torlavex.cm.ccm_client.components.SlidePanelPane;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.explorer.ChangeRequestExplorerPane;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerPane;
import com.torlavex.cm.ccm_client.panes.explorer.ProjectExplorerPane;
import com.torlavex.cm.ccm_client.panes.explorer.ReleasesExplorerPane;
import com.torlavex.cm.ccm_client.panes.explorer.TaskExplorerPane;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.ClientErrorUtil;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.Refreshable;
import com.torlavex.cm.ccm_client.util.exceptions.MenuDoesNotExistException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;

/**
 * Developer Workbench
 *
 */
@Version("%full_filespec: DeveloperWorkbench.java,149:java:J#1 %")
public class DeveloperWorkbench
    extends PaneManager
    implements
        ComponentListener,
        Refreshable,
        SlidePanelPane.SlidePanelActionListener,
        SlidePanelPane.SlidePanelDividerLocationListener,
        PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Used at fine level when pane methods run off the event dispatch thread, and at info level
     * when context menu accelerators cannot be defined.
     */
    private static final Logger LOGGER = Logger.getLogger(DeveloperWorkbench.class.getName());

    /**
     * Fallback height and width for the query frame, passed to GuiTools.getValidatedSize together
     * with the query dialog size preference keys.
     */
    private static final int DEFAULT_QUERY_FRAME_HEIGHT = 500;
    private static final int DEFAULT_QUERY_FRAME_WIDTH = 350;

    /**
     * Classpath locations of the four explorer tab icons; each is loaded once, below, when the
     * class is initialized.
     */
    private static final String CHANGE_REQUEST_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/changeRequestExplorer.gif";
    private static final String TASK_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/taskExplorer.gif";
    private static final String PROJECT_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/projectExplorer.gif";
    private static final String RELEASES_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/releasesExplorer.gif";

    /**
     * Default value for the db.user.explorers.docked preference: explorer identities joined by
     * "|". It is used when that key is unknown to PreferencesManager, and as the fallback when
     * slideActionPerformed reads the preference.
     */
    private static final String DEFAULT_EXPLORERS_DOCKED = "200|201";

    private static final transient Icon PROJECT_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class.getResource(PROJECT_EXPLORER_ICON_PATH));
    private static final transient Icon TASK_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class.getResource(TASK_EXPLORER_ICON_PATH));
    private static final transient Icon CHANGE_REQUEST_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class.getResource(CHANGE_REQUEST_EXPLORER_ICON_PATH));
    private static final transient Icon RELEASES_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class.getResource(RELEASES_EXPLORER_ICON_PATH));

    // Swing menuBar
    private CcmMenuBar menuBar;
    /**
     * Set in initialize from the menu named by a preference; it stays null if the lookup fails,
     * and getDialogMenu turns that into an error.
     */
    private DialogMenu dialogMenu;
    private FindMenu findMenu;

    // map of explorers (identity: explorer)
    private final Map<String, ExplorerPane> explorerIdMap = Factories.hashMap();

    // explorers
    private ExplorerPane projectExplorerPane; // projectExplorer
    /**
     * Always created in buildFrameSet, so it is non-null once the main view has been built.
     */
    private ExplorerPane taskExplorerPane; // taskExplorer
    /**
     * Created only when the session context has the change server enabled; otherwise it stays null
     * and getPane(202) returns null.
     */
    private ExplorerPane changeRequestExplorerPane; // changeRequestExplorer
    /**
     * Created by buildFrameSet or propertyChange only while GeneralOptions.showReleasesExplorer()
     * is true. Removing it from the slide panel does not reset this field, so re-enabling the
     * option reuses the same pane.
     */
    private ExplorerPane releasesExplorerPane; // releaseExplorer

    /**
     * Null until buildQueryFrame runs, which happens when pane 3 is first requested through
     * getPane.
     */
    private CcmFrame queryFrame; // query build frame

    /**
     * Content pane of queryFrame; it is created with the frame and is the value getPane returns
     * for pane 3.
     */
    private QueryPane queryPane; // pane of query build frame
    /**
     * Created in buildFrameSet. getPane(4) uses a null value here as the sign that the main view
     * still has to be built.
     */
    private WorkPane workPane;

    // toolBar
    private CcmPane toolBar;

    // status line field
    private StatusLine statusLine;

    // context status request panel
    private ContextPanel contextPanel;

    // slide panel managing the explorers with the work pane
    private SlidePanelPane slidePanelPane;

    // main view is built deferred
    private boolean mainViewBuilt;

    /** */
    @Override
    public void initialize()
    {
        // invokeAndWait runs the menu bar setup on the event dispatch thread and blocks until it
        // finishes, so the menu fields are set before the listener is registered below. Swing
        // throws an Error if invokeAndWait is called from the event dispatch thread itself, so
        // initialize must be called from another thread.
        try {
            // make sure the QueryHelper class is loaded
            Class.forName(QueryHelper.class.getName());
            // Loading QueryHelper by name forces its class initialization here, before any pane
            // that uses it is built.
            SwingUtilities.invokeAndWait
            (
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Construct and set menuBar
                        menuBar = new CcmMenuBar();
                        // The menu bar is installed before the menus are looked up, so later
                        // getMenu calls go through the same CcmMenuBar instance.
                        setJMenuBar(menuBar);
                        // The menu names come from preferences, and the results are cast to the
                        // specific menu types. When a name does not resolve, the field is left
                        // null, and getDialogMenu or getFindMenu report whether the preference is
                        // missing or invalid.
                        dialogMenu = (DialogMenu)menuBar.getMenu(CcmClient.getPreference("ccm.menubar.dialogMenu"));
                        findMenu = (FindMenu)menuBar.getMenu(CcmClient.getPreference("ccm.menubar.findMenu"));
                    }
                }
            );
        } catch (InvocationTargetException e) {
            // unlikely to throw an exception to reach here
            JavaUtils.throwUncheckedExceptions(e.getTargetException());
            (new CcmClientExceptionHandler()).handle(e.getTargetException());
        } catch (Exception e) {
            // unlikely to throw an exception to reach here
            (new CcmClientExceptionHandler()).handle(e);
        }

        // Registered last, so a property change can only arrive after the menu bar exists.
        CcmClient.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only this property name is handled. The current releases explorer option is read again
        // each time, and the slide panel is changed through invokeLater because the event may be
        // delivered on any thread.
        if (event.getPropertyName().equals("DevloperMenuChanged")) {
            if(!GeneralOptions.showReleasesExplorer()) {
                if( releasesExplorerPane != null ) {
                    // remove the releases explorer
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A docked explorer is undocked first so that the slide panel does not
                            // keep it docked once its tab is removed.
                            if (slidePanelPane.isPaneShowing(releasesExplorerPane)) {
                                slidePanelPane.undockComponent(releasesExplorerPane);
                            }

                            slidePanelPane.removeSlideComponent(releasesExplorerPane, "ShowReleasesExplorer.");
                            // The pane saves its preferences before it is unregistered, and the
                            // field keeps the pane, so a later re-enable skips construction and
                            // loadUserPreferences.
                            releasesExplorerPane.saveUserPreferences();
                            unregisterExplorerId(releasesExplorerPane);
                            slidePanelPane.revalidate();
                        }
                    });
                }
            } else {
                // new releases explorer...
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Builds the releases explorer only the first time it is needed; a pane
                        // removed earlier is re-added as it is.
                        if (releasesExplorerPane == null) {
                            // will actually be constructed here...
                            releasesExplorerPane = new ReleasesExplorerPane();
                            releasesExplorerPane.setStatusLine(statusLine);
                            releasesExplorerPane.loadUserPreferences();
                        }
                        // Registers the pane again so that setDockedExplorers and getExplorer can
                        // find it by identity.
                        registerExplorerId(releasesExplorerPane);
                        slidePanelPane.addSlideComponent(releasesExplorerPane, "ShowReleasesExplorer.",
                            RELEASES_EXPLORER_ICON, GuiTools.getLabel("ReleasesExplorerTabLabel"),
                            SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER);
                        slidePanelPane.revalidate();
                    }
                });
            } // if !GeneralOptions.showReleasesExplorer()
        }
    }

    /** */
    @Override
    public void windowClosing(WindowEvent event)
    {
        // Exit rather than call super() performs post window closing actions (i.e. write properties etc.)
        try {
            // Closing the window runs the registered ExitAction with the command "window_closed"
            // in place of the default close handling. If no ExitAction is registered, the process
            // prints a message and exits with status 1.
            CcmActionSet.getAction(ExitAction.class).actionPerformed(
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "window_closed")
            );
        } catch (UnknownActionException e) {
            System.err.println("Program Error: Missing ExitAction class");
            System.exit(1);
        }
    }

    /** Builds the main pane/toolBar/statusLine/contextPanel for this window to size */
    private void buildMainView()
    {
        // The build order matters. The status panel creates statusLine, which buildFrameSet and
        // the toolbar pass on. buildFrameSet creates slidePanelPane before it is added. pack lays
        // the frame out before explorers are docked and the divider is placed. Listeners and
        // refreshables are attached once the frame is sized, and mainViewBuilt is set only at the
        // very end.
        GuiTools.assertEventDispatchThread();

        setTitle("");

        // Now layout our panes
        getContentPane().setLayout(new BorderLayout());

        // Build status panel and add to window
        final JPanel panel = buildStatusPanel();
        // Must come before buildFrameSet and the toolbar, because they read the statusLine field
        // that buildStatusPanel assigns.
        getContentPane().add(panel, BorderLayout.SOUTH);
        // Build Frame Set
        buildFrameSet();
        // slidePanelPane is only assigned inside buildFrameSet, so this add has to follow that
        // call.
        getContentPane().add(slidePanelPane, BorderLayout.CENTER);

        // Build toolBar buttons
        toolBar = new TaskToolBar();
        toolBar.setStatusLine(statusLine);

        // ok build toolBar
        getContentPane().add(toolBar, BorderLayout.NORTH);

        // Now Pack frames to have proper border layout sizing.
        pack();

        // Docks the explorers listed in the preference, after pack has given the slide panel its
        // layout.
        setDockedExplorers();

        // Restore the saved explorer width on the divider
        try {
            // Restores the divider position saved by slideDividerLocationChange. A missing
            // preference makes Integer.parseInt throw NumberFormatException just as a non-numeric
            // one does, and both are ignored along with non-positive widths, which leaves the
            // slide panel's own divider location.
            final int width = Integer.parseInt(CcmClient.getPreference("user.explorers.width"));
            if (width > 0) {
                slidePanelPane.setTargetDividerLocation(width);
            }
        } catch (NumberFormatException nfExcp) {
            // It isn't a problem, continue.
        }
        // Now that we packed we construct everything to its appropriate size
        setSize(
            GuiTools.getValidatedSize(800, 700, "ccm.window.width", "ccm.window.height")
        );
        // The size above falls back to 800 by 700 when the stored width and height preferences are
        // not used; the location is restored from the saved x and y preferences.
        GuiTools.setValidatedLocation(this, "ccm.window.location.x", "ccm.window.location.y");

        // add listeners
        addComponentListener(this);
        // These two listeners keep the docked-explorer list and the explorer width in preferences
        // up to date as the user changes the slide panel.
        slidePanelPane.addSlidePanelActionListener(this);
        slidePanelPane.addSlidePanelDividerLocationListener(this);

        // register Refreshables
        registerRefreshable(this);
        // The frame, the selection set, the message frame and the work pane are registered as
        // refreshables.
        registerRefreshable(CcmClient.getCcmSelectionSet());
        registerRefreshable(CcmClient.getMessageFrame());
        registerRefreshable(workPane);

        // define the right click context menu accelerators
        defineContextMenuAccelerators();

        // upon having created the main view
        mainViewBuilt = true;
    }

    /** defines the right click context menu accelerators */
    public void defineContextMenuAccelerators()
    {
        // Reads the platform's accelerator preference. Entries are separated by "|", and each
        // entry is a key code, optionally followed by ":" and a modifier mask, both integers. For
        // example "121:64|525" yields KeyStroke(121, 64) and KeyStroke(525, 0). Any exception,
        // such as a non-numeric part, ends the loop and is only logged, so the accelerators bound
        // before the bad entry stay defined.
        try {
            // key definitions are user defined per platform; null means none
            final String platformPreference = (StartClient.isOSWindows())
                ? CcmClient.getPreference("ccm.context.keys.windows")
                : CcmClient.getPreference("ccm.context.keys.unix");

            // A null preference means no accelerators are defined for this platform.
            if (platformPreference != null) {
                // the separator is a regex metacharacter
                String keyDefs[] = platformPreference.split(Pattern.quote("|"));
                for (String keyDef : keyDefs) {
                    final String[] keyDefArray = keyDef.split(":");
                    // each definition is keycode[:modifiers]
                    final KeyStroke keyStroke = KeyStroke.getKeyStroke(
                        Integer.parseInt(keyDefArray[0]), (keyDefArray.length>1) ? Integer.parseInt(keyDefArray[1]) : 0
                    );
                    // Each key stroke is bound to the action named by ShowContextMenuAction's
                    // simple class name.
                    GuiTools.addAccelerator(keyStroke, ShowContextMenuAction.class.getSimpleName(), null);
                }
            }
        } catch (Exception e) {
            // allowed this to go unchecked for the sake of a right click context menu
            LOGGER.info("Could not define context menu accelerators");
        }
    } // defineContextMenuAccelerators

    /**
     * Delegates to the slide panel; slidePanelPane is null until the main view has been built.
     */
    public String getComponentWeight(final JComponent component) {
        return slidePanelPane.getComponentWeight(component);
    }

    /* @see com.torlavex.cm.ccm_client.components.SlidePanelPane.SlidePanelActionListener#slideActionPerformed(com.torlavex.cm.ccm_client.components.SlidePanelPane.SlidePanelActionEvent) */
    @Override
    public void slideActionPerformed(final SlidePanelPane.SlidePanelActionEvent event) {
        // Only events from this window's own slide panel are handled. The explorer's identity
        // comes from its CcmPane content, or is empty when the content is not a CcmPane. Docking
        // appends the identity without checking for an existing entry, and undocking removes every
        // matching entry. For example, "200|201" becomes "200|201|202" after docking "202", and
        // "200" after undocking "201".
        if(event.getSource().equals(slidePanelPane)) {
            final String action = event.getActionCommand();
            final Component comp = event.getSlidePanel().getContent();
            final String identity = (comp instanceof CcmPane ? ((CcmPane) comp).getIdentity() :"");

            // Falls back to DEFAULT_EXPLORERS_DOCKED when the preference has no value.
            final String preference = CcmClient.getPreference("db.user.explorers.docked", null, DEFAULT_EXPLORERS_DOCKED);
            final String modifiedPreference;

            if(action == "SlidePanelActionEvent.docked") {
                final StringBuilder builder = new StringBuilder();
                // An empty list gets no leading separator, so docking into "" yields just the
                // identity.
                if(preference.isEmpty() == false) {
                    builder.append(preference);
                    builder.append("|");
                }
                builder.append(identity);
                modifiedPreference = builder.toString();
            } else if(action == "SlidePanelActionEvent.undocked") {
                // the separator is a regex metacharacter
                final String[] components = preference.split(Pattern.quote("|"));

                final StringBuilder builder = new StringBuilder();
                // The separator stays empty until the first kept entry is appended, so the result
                // has no leading or doubled "|".
                String seperator = "";
                for(final String component : components) {
                    if(component.equals(identity) == false) {
                        builder.append(seperator);
                        builder.append(component);
                        seperator = "|";
                    }
                }
                modifiedPreference = builder.toString();
            } else {
                modifiedPreference = preference;
            }
            // The preference is written only when the list actually changed, which is not the case
            // for other action commands.
            if(modifiedPreference.equals(preference) == false) {
                CcmClient.setPreference("db.user.explorers.docked", modifiedPreference);
            }
        }
    }

    /* @see com.torlavex.cm.ccm_client.components.SlidePanelPane.SlidePanelDividerLocationListener#slideDividerLocationChange(com.torlavex.cm.ccm_client.components.SlidePanelPane.SlidePanelDividerLocationEvent) */
    @Override
    public void slideDividerLocationChange(final SlidePanelPane.SlidePanelDividerLocationEvent event) {
        // Saves every divider move; buildMainView reads this value back the next time the view is
        // built.
        CcmClient.setPreference("user.explorers.width", Integer.toString(event.getLocation()));

    }

    // PaneManager's abstract methods

    @Override
    public void showPane(final int paneValue)
    {
        // Calls off the event dispatch thread are only logged here; getPane itself moves the pane
        // building onto that thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            LOGGER.fine("DeveloperWorkbench#showPane(int) called off the event dispatch thread");
        }

        try {
            // Looking the pane up first may build the main view or the query frame, so queryFrame
            // is non-null by the time pane 3 is shown.
            final JComponent pane = getPane(paneValue);

            // Pane 3 is the query frame and pane 4 is this frame itself, so both are shown as
            // windows and not as components.
            if (paneValue == 3) {
                // the query dialog is a frame so it has to be activated explicitly.
                queryFrame.setVisible(true);
            } else if (paneValue == 4) {
                // the main work pane is the main frame
                setVisible(true);
            } else if (pane instanceof ExplorerPane) {
                // explorer panes are special because they are in the slide panel. We should not activate
                // When already showing.
                if (slidePanelPane.isPaneShowing(pane) == false) {
                    // An explorer that is neither docked nor already overlaid is opened as an
                    // overlay; one already on screen is left as it is.
                    slidePanelPane.openOverlayedPanel(pane);
                }
            } else if (pane != null) {
                pane.setVisible(true);
            }
        } catch (final PaneDoesNotExistException excp) {
            // An unknown pane id ends up here and is reported, not rethrown.
            ClientErrorUtil.reportError(excp);
        }
    }

    @Override
    public void forcefulShowPane(final int paneValue)
    {
        // Brings the main frame forward only when it has already been built and pane 4 is
        // requested. Every other case, and an unbuilt main view, goes through plain showPane,
        // which builds the view on demand.
        if (mainViewBuilt && paneValue == 4) {
            // the main work pane is the main frame
            setVisible(true);
            // Forcefully put this in the foreground
            CcmFrame.forceForegroundWindow(this.getClass().getName(), this.getTitle());
        }
        // now proceed with showPane()
        showPane(paneValue);
    }

    @Override
    public void hidePane(final int paneValue)
    {
        // Only the query frame (pane 3) can be hidden here; any other id is ignored, and a query
        // frame that was never built is skipped.
        if (!SwingUtilities.isEventDispatchThread()) {
            LOGGER.fine("DeveloperWorkbench#hidePane(int) called off the event dispatch thread");
        }

        switch (paneValue) {
            case 3:
                // the query dialog is a frame so it has to be hidden explicitly.
                if (queryFrame != null) {
                    queryFrame.setVisible(false);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean isPaneVisible(final int paneValue)
    {
        return isPaneShowing(paneValue);
    }

    @Override
    public CcmPane getPane(final int paneValue)
        throws PaneDoesNotExistException
    {
        // A caller off the event dispatch thread has the same lookup resubmitted through
        // SwingHelper.submit, which runs it on that thread and rethrows a
        // PaneDoesNotExistException. The recursive call then takes the on-thread path below.
        if (!SwingUtilities.isEventDispatchThread()) {
            LOGGER.fine("DeveloperWorkbench#getPane(int) called off the event dispatch thread");

            // build the pane on the event dispatch thread
            return SwingHelper.submit(new Callable<CcmPane>()
            {
                @Override
                public CcmPane call() throws PaneDoesNotExistException
                {
                    return getPane(paneValue);
                }
            }, PaneDoesNotExistException.class);
        }

        GuiTools.assertEventDispatchThread();

        // Panes 4, 6, 200 and 201 build the whole main view when their field is still null. Panes
        // 202 and 203 build it only when their explorer would be created, otherwise they return
        // null. Pane 3 builds just the query frame. Panes 505, 506 and 701 return null, and any
        // other id throws PaneDoesNotExistException.
        CcmPane pane = null;
        switch (paneValue) {
            case 4:
                if (workPane == null) {
                    buildMainView();
                }
                pane = workPane;
                break;
            case 3:
                if (queryFrame == null) {
                    buildQueryFrame();
                }
                pane = queryPane;
                break;
            case 6:
                if (toolBar == null) {
                    buildMainView();
                }
                pane = toolBar;
                break;
            case 200:
                if (projectExplorerPane == null) {
                    buildMainView();
                }
                pane = projectExplorerPane;
                break;
            case 201:
                if (taskExplorerPane == null) {
                    buildMainView();
                }
                pane = taskExplorerPane;
                break;
            case 202:
                // With the change server disabled, buildFrameSet would not create this explorer,
                // so the view is not built for it and null is returned.
                if (changeRequestExplorerPane == null && CcmClient.getContext().isChangeServerEnabled()) {
                    buildMainView();
                }
                pane = changeRequestExplorerPane;
                break;
            case 203:
                // With the releases option off, null is returned without building anything.
                if (releasesExplorerPane == null && GeneralOptions.showReleasesExplorer()) {
                    buildMainView();
                }
                pane = releasesExplorerPane;
                break;
            case 505:
            case 506:
            case 701:
                // not provided by the developer workbench
                pane = null;
                break;
            default:
                // unknown pane id
                final CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                    "Pane ID " + paneValue + " is not a valid Pane -- Internal error",
                    "Error: Pane ID " + paneValue + " is not a valid Pane for DeveloperWorkbench.",
                    null);
                throw new PaneDoesNotExistException(error);
        }
        return pane;
    }

    /**
     * Ids 300, 301 and 302 all ask ShowPropertiesAction for a property pane for the selection; 2
     * asks ShowHistoryAction for a history pane and 5 asks MakeAction for a make dialog. If the
     * action is not registered the result is null. Any other id ignores the selection and is
     * passed to getPane(int), which may throw.
     */
    public CcmPane getPane(final int paneValue, final ClientObject selected)
        throws PaneDoesNotExistException
    {
        CcmPane pane;
        switch (paneValue) {
            case 300:
                try {
                    pane = ((ShowPropertiesAction) (CcmActionSet.getAction(ShowPropertiesAction.class)))
                        .getPropertyPane(selected);
                } catch (final UnknownActionException e) {
                    pane = null;
                }
                break;
            case 301:
                try {
                    pane = ((ShowPropertiesAction) (CcmActionSet.getAction(ShowPropertiesAction.class)))
                        .getPropertyPane(selected);
                } catch (final UnknownActionException e) {
                    pane = null;
                }
                break;
            case 302:
                try {
                    pane = ((ShowPropertiesAction) (CcmActionSet.getAction(ShowPropertiesAction.class)))
                        .getPropertyPane(selected);
                } catch (final UnknownActionException e) {
                    pane = null;
                }
                break;
            case 2:
                try {
                    pane = ((ShowHistoryAction) (CcmActionSet.getAction(ShowHistoryAction.class)))
                        .getHistoryPane(selected);
                } catch (final UnknownActionException e) {
                    pane = null;
                }
                break;
            case 5:
                try {
                    pane = ((MakeAction)CcmActionSet.getAction(MakeAction.class)).getMakeDialog(selected);
                } catch (final UnknownActionException e) {
                    pane = null;
                }
                break;
            default:
                return getPane(paneValue);
        }
        return pane;
    }

    @Override
    public StatusLine getStatusLine()
    {
        // Null until buildStatusPanel has run as part of building the main view.
        return statusLine;
    }

    /**
     * Gets the menu with the given name
     *
     * @param menuName String - the name of the menu
     * @return The actual menu with the given name
     * @throws MenuDoesNotExistException if there is no such menu
     */
    @Override
    public JMenu getMenu(final String menuName)
        throws MenuDoesNotExistException
    {
        // A name that does not resolve yields null from the menu bar, which is turned into a
        // MenuDoesNotExistException carrying an internal error.
        JMenu menu = menuBar.getMenu(menuName);
        if (menu == null) {
            // note: to respect declared exception interface, program error on null
            final CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                "Menu [" + menuName + "] does not exist -- Internal error",
                "Error: The menu requested [" + menuName + "] does not exist on DeveloperWorkbench.",
                null);
            throw new MenuDoesNotExistException(error);
        }
        return menu;
    }

    /**
     * returns the DialogMenu for this perspective
     * @return The DialogMenu on this perspective
     * @throws MenuDoesNotExistException
     */
    @Override
    public DialogMenu getDialogMenu()
        throws MenuDoesNotExistException
    {
        // The error type tells the two failure cases apart: the menu-name preference is absent, or
        // it is present but named no DialogMenu when initialize ran. The preference key and the
        // file name are passed as both message data arrays.
        if (dialogMenu == null) {
            final String[] messageData = {
                "ccm.menubar.dialogMenu",
                "ccm.properties"
            };
            final CcmError error;
            if (CcmClient.getPreference("ccm.menubar.dialogMenu") == null) {
                error = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_MISSING ,
                    null,
                    messageData,
                    messageData
                );
                throw new MenuDoesNotExistException(error);
            } else {
                error = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_INVALID,
                    null,
                    messageData,
                    messageData
                );
                throw new MenuDoesNotExistException(error);
            }
        }
        return dialogMenu;
    }

    /**
     * returns the FindMenu for this perspective
     * @return The FindMenu on this perspective
     * @throws MenuDoesNotExistException
     */
    @Override
    public FindMenu getFindMenu()
        throws MenuDoesNotExistException
    {
        // Same rule as getDialogMenu, applied to the find menu preference.
        if (findMenu == null) {
            final String[] messageData = {
                "ccm.menubar.findMenu",
                "ccm.properties"
            };
            final CcmError error;
            if (CcmClient.getPreference("ccm.menubar.findMenu") == null) {
                error = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_MISSING ,
                    null,
                    messageData,
                    messageData
                );
                throw new MenuDoesNotExistException(error);
            } else {
                error = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_INVALID,
                    null,
                    messageData,
                    messageData
                );
                throw new MenuDoesNotExistException(error);
            }
        }
        return findMenu;
    } // getFindMenu

    /**
     * Builds the explorers, the work pane and the slide panel holding them
     */
    public void buildFrameSet()
    {
        // Must run on the event dispatch thread and after buildStatusPanel, because every explorer
        // and the work pane receive the statusLine field. Each explorer is registered by identity
        // so the docked list can be resolved. The change request and releases explorers are
        // created and added only when their conditions hold. The work pane becomes the slide
        // panel's main component, and each explorer is added as a slide component with its own
        // icon and label.
        GuiTools.assertEventDispatchThread();

        // build everything that goes into the frame set
        ResourceBundle mgr = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);

        projectExplorerPane = new ProjectExplorerPane();
        projectExplorerPane.setStatusLine(statusLine);
        registerExplorerId(projectExplorerPane);

        taskExplorerPane = new TaskExplorerPane();
        taskExplorerPane.setStatusLine(statusLine);
        registerExplorerId(taskExplorerPane);

        final boolean isCrEnabled = CcmClient.getContext().isChangeServerEnabled();
        // The same flag decides both whether the change request explorer is created here and
        // whether it is added to the slide panel below.
        if (isCrEnabled) {
            changeRequestExplorerPane = new ChangeRequestExplorerPane();
            changeRequestExplorerPane.setStatusLine(statusLine);
            registerExplorerId(changeRequestExplorerPane);
        }

        if(GeneralOptions.showReleasesExplorer()) {
            releasesExplorerPane = new ReleasesExplorerPane();
            releasesExplorerPane.setStatusLine(statusLine);
            registerExplorerId(releasesExplorerPane);
        }

        workPane = new WorkPane();
        workPane.setStatusLine(statusLine);

        // setup SlidePanelPane
        slidePanelPane = new SlidePanelPane();
        slidePanelPane.setMainComponent(workPane);
        slidePanelPane.addSlideComponent(projectExplorerPane, "ShowProjectsExplorer.",
            PROJECT_EXPLORER_ICON, mgr.getString("ProjectExplorerTabLabel"),
            SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER);
        slidePanelPane.addSlideComponent(taskExplorerPane, "ShowTasksExplorer.",
            TASK_EXPLORER_ICON, mgr.getString("TaskExplorerTabLabel"),
            SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER);
        if (isCrEnabled) {
            slidePanelPane.addSlideComponent(changeRequestExplorerPane, "ShowChangeRequestsExplorer.",
                CHANGE_REQUEST_EXPLORER_ICON, mgr.getString("ChangeRequestExplorerTabLabel"),
                SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER);
        }
        if(GeneralOptions.showReleasesExplorer()) {
            slidePanelPane.addSlideComponent(releasesExplorerPane, "ShowReleasesExplorer.",
                RELEASES_EXPLORER_ICON, mgr.getString("ReleasesExplorerTabLabel"),
                SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER);
        }
    }

    /**
     * Null until buildFrameSet has run.
     */
    public SlidePanelPane getSlidePanelPane()
    {
        return slidePanelPane;
    }

    /**
     * builds a status line
     */
    public JPanel buildStatusPanel()
    {
        // Status line field
        statusLine = new StatusLine();
        statusLine.setBorder(BorderFactory.createCompoundBorder(
            new SoftBevelBorder(SoftBevelBorder.LOWERED),
            BorderFactory.createEmptyBorder(0, 5, 0, 5))
        );
        statusLine.setFont(CcmFonts.getNormFont());

        contextPanel = new ContextPanel();
        // The label is filled once from the session context current at build time.
        contextPanel.setContext(CcmClient.getContext());
        contextPanel.setBorder(BorderFactory.createCompoundBorder(
            new SoftBevelBorder(SoftBevelBorder.LOWERED),
            BorderFactory.createEmptyBorder(0, 5, 0, 5))
        );
        final GridBagLayout layout = new GridBagLayout();
        final GridBagConstraints constraints = new GridBagConstraints();
        final JPanel statusPanel = new JPanel();
        statusPanel.setLayout(layout);

        constraints.gridx = 0;
        constraints.weightx = 100;
        constraints.fill = GridBagConstraints.BOTH;
        statusPanel.add(statusLine, constraints);

        constraints.gridx++;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        statusPanel.add(Box.createHorizontalStrut(5), constraints);

        constraints.gridx++;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        statusPanel.add(Box.createHorizontalStrut(5), constraints);

        constraints.gridx++;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        statusPanel.add(contextPanel, constraints);

        return statusPanel;
    }

    /**
     * Override of java.awt.Component.setVisible method so that the main view is built before
     * it is shown, because the panes are not constructed until they are used for the first time
     *
     * @param visible boolean
     */
    @Override
    public void setVisible(final boolean visible)
    {
        // The first call builds the whole main view, even when it is setVisible(false) as called
        // from conceal. Later calls only change visibility.
        if (!mainViewBuilt) {
            buildMainView();
        }

        super.setVisible(visible);

        // restore a minimized window
        if (getState() == JFrame.ICONIFIED) {
            setState(JFrame.NORMAL);
        }
    }

    /**
     * From the Refreshable interface.
     * Added Refresh... paint component
     */
    @Override
    public void refresh()
    {
        // Repaints this frame only while it is visible. The query frame is repainted whenever it
        // has been built, whether or not it is showing.
        if (!SwingUtilities.isEventDispatchThread()) {
            LOGGER.fine("DeveloperWorkbench#refresh() called off the event dispatch thread");
        }

        if (this.isVisible()) {
            paintAll(getGraphics());
        }
        if (queryFrame != null) {
            queryFrame.paintAll(queryFrame.getGraphics());
        }
    }

    /**
     * From the Refreshable interface.
     */
    @Override
    public void conceal()
    {
        if (!SwingUtilities.isEventDispatchThread()) {
            LOGGER.fine("DeveloperWorkbench#conceal() called off the event dispatch thread");
        }

        // hidePane(3) does nothing when the query frame was never built.
        this.setVisible(false);
        this.hidePane(3);
    }

    /**
     * Builds the query dialog frame.
     */
    private void buildQueryFrame()
    {
        // Returns early when the frame already exists, so repeated calls keep a single query
        // frame. The build is timed only when PerformanceMonitor is enabled.
        GuiTools.assertEventDispatchThread();

        if (queryFrame != null) {
            return;
        }

        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("BUILD_QUERY_DIALOG");
        }

        // Create the frame
        queryFrame = new CcmFrame();

        // Build and add contents
        queryPane = new QueryPane(queryFrame);
        queryFrame.setTitle(GuiTools.getLabel("QueryTitle"));
        queryFrame.setContentPane(queryPane);

        // Set the query frame's size and location
        queryFrame.setSize(GuiTools.getValidatedSize(DEFAULT_QUERY_FRAME_WIDTH, DEFAULT_QUERY_FRAME_HEIGHT,
            "ccm.querydialog.window.width", "ccm.querydialog.window.height"));
        // The size uses 350 by 500 unless the stored query dialog size is used; the location comes
        // from the saved x and y preferences.
        GuiTools.setValidatedLocation(queryFrame, "ccm.querydialog.window.location.x",
            "ccm.querydialog.window.location.y");

        // add event listeners
        queryFrame.addComponentListener(new QueryFrameListener());
        queryPane.listenToWindow(queryFrame);

        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.stopTimer("BUILD_QUERY_DIALOG");
        }
    }

    private void setDockedExplorers()
    {
        // When the preference has no value, a key unknown to PreferencesManager gets
        // DEFAULT_EXPLORERS_DOCKED and a known key gets "", which docks nothing. The chosen value
        // is written back. Splitting "" gives one empty identity, and identities with no
        // registered explorer, such as a change request explorer that was never created, are
        // skipped.
        GuiTools.assertEventDispatchThread();

        String dockedExplorers = CcmClient.getPreference("db.user.explorers.docked");
        if (dockedExplorers == null) {
            // if the database preference is missing then check to see if this is
            // a valid preference or if it should be populated with default values
            if (!PreferencesManager.getInstance().containsKey("db.user.explorers.docked")) {
                dockedExplorers = DEFAULT_EXPLORERS_DOCKED;
            } else {
                dockedExplorers = "";
            }
            CcmClient.setPreference("db.user.explorers.docked", dockedExplorers);
        }

        // the separator is a regex metacharacter
        final String [] splitExplorers = dockedExplorers.split(Pattern.quote("|"));
        for (String identity : splitExplorers) {
            final ExplorerPane explorer = getExplorer(identity);
            if (explorer == null) {
                continue;
            }

            // The explorer's saved height is passed along when present and null otherwise; a
            // stored value must parse as an integer, since Integer.valueOf is not guarded here.
            final String preference = CcmClient.getPreference(explorer.getExplorerHeightKey());
            final Integer height = (preference != null) ? Integer.valueOf(preference) : null;
            slidePanelPane.addDockedComponent(explorer, height);
        }
    }

    /**
     * Not implemented yet; always returns false.
     */
    private boolean isPaneShowing(final int paneValue)
    {
        LOGGER.fine("isPaneShowing TBD");
        return false;
    }

    /**
     * ComponentResized method
     * @param event
     */
    @Override
    public void componentResized(final ComponentEvent event)
    {
        // Only resizes of this frame are saved; the width and height are truncated from double to
        // int before being stored.
        if (event.getSource() == this) {
            // Save new geometry
            CcmClient.setPreference("ccm.window.width", Integer.toString((int)getSize().getWidth()));
            CcmClient.setPreference("ccm.window.height", Integer.toString((int)getSize().getHeight()));
        }
    }

    /**
     * ComponentMoved event
     * @param event
     */
    @Override
    public void componentMoved(final ComponentEvent event)
    {
        // The saved x and y are what GuiTools.setValidatedLocation reads when the main view is
        // built.
        if (event.getSource() == this) {
            // Save new geometry
            CcmClient.setPreference("ccm.window.location.x", Integer.toString((int)getLocation().getX()));
            CcmClient.setPreference("ccm.window.location.y", Integer.toString((int)getLocation().getY()));
        }
    }

    /**
     * componentShown method
     * @param event
     */
    @Override
    public void componentShown(final ComponentEvent event)
    {
    }

    /**
     * componentHidden
     * @param event
     */
    @Override
    public void componentHidden(final ComponentEvent event)
    {
    }

    /**
     * Saves the query frame geometry
     */
    private class QueryFrameListener
        implements ComponentListener
    {
        /**
         * ComponentResized method
         * @param event
         */
        @Override
        public void componentResized(final ComponentEvent event)
        {
            // Saves the query frame's size under the keys buildQueryFrame reads when it sizes a
            // new frame.
            if (event.getSource() == queryFrame) {
                // Save new geometry
                CcmClient.setPreference("ccm.querydialog.window.width", Integer.toString(queryFrame.getWidth()));
                CcmClient.setPreference("ccm.querydialog.window.height", Integer.toString(queryFrame.getHeight()));
            }
        }

        /**
         * ComponentMoved event
         * @param event
         */
        @Override
        public void componentMoved(final ComponentEvent event)
        {
            // Saves the query frame's position under the location keys used by buildQueryFrame.
            if (event.getSource() == queryFrame) {
                // Save new geometry
                CcmClient.setPreference("ccm.querydialog.window.location.x", Integer.toString((int)queryFrame.getLocation().getX()));
                CcmClient.setPreference("ccm.querydialog.window.location.y", Integer.toString((int)queryFrame.getLocation().getY()));
            }
        }

        /**
         * componentShown method
         * @param event
         */
        @Override
        public void componentShown(final ComponentEvent event)
        {
        }

        /**
         * componentHidden
         * @param event
         */
        @Override
        public void componentHidden(final ComponentEvent event)
        {
        }
    }

    /**
     * Explorers are keyed by getIdentity; registering another pane with the same identity replaces
     * the earlier entry.
     */
    private void registerExplorerId(final ExplorerPane pane) {
        explorerIdMap.put(pane.getIdentity(), pane);
    }

    private void unregisterExplorerId(final ExplorerPane pane) {
        explorerIdMap.remove(pane.getIdentity());
    }

    /**
     * Returns null for an identity with no registered explorer, including the empty identity
     * produced by splitting an empty preference.
     */
    private ExplorerPane getExplorer(final String identity) {
        final ExplorerPane result = explorerIdMap.get(identity);
        return result;
    }

    /**
     * A label showing the session's user name, database and engine host.
     */
    private static class ContextPanel
        extends JLabel
    {
        private static final long serialVersionUID = 1L;

        public ContextPanel()
        {
            super();
        }

        public void setContext(final ClientSessionContext context)
        {
            // The notification text is used as a MessageFormat pattern; the user name, database
            // and engine host fill arguments {0}, {1} and {2} in that order.
            MessageFormat formatter = new MessageFormat(GuiTools.getNotification("CONTEXT_STATUS_MESSAGE"));
            String[] arguments = {context.getUsername(), context.getDatabase(), context.getEngineHost()};
            String formattedMessage = formatter.format(arguments);
            setText(formattedMessage);
            // The same text is also written to the client message manager, so it appears there
            // once each time the context is set.
            CcmClient.getMessageManager().writeMessage(formattedMessage);
        }
    }

}
