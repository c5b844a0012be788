/*
 * Builds and runs the client's main window: a menu bar, a toolbar, a work pane, a status line, and
 * a slide panel that docks explorer panes on the left, plus a query frame that is built
 * separately. initialize creates the menus on the event dispatch thread and subscribes to client
 * property changes. The rest of the view is built lazily, on the first setVisible call or the
 * first getPane request that needs it. showPane, hidePane and forcefulShowPane all go through
 * getPane, so they share its lazy building. Explorer dock order, explorer width, and the size and
 * position of both windows are saved to client preferences from listener callbacks and read back
 * when each view is built.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.CcmMenuBar;
import com.torlavex.cm.ccm_client.MessageManager;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.MakeAction;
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
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;

/**
 *  The DeveloperWorkbench is the user's main works pace for accomplishing 
 *  day-to-day development activities. It contains a toolbar for all the 
 *  actions exclusive to DeveloperWorkbench and by default displays the
 *  projects explorer tree and the tasks explorer tree docked on the left 
 *  side of the main content pane.
 * 
 */
@Version("%full_filespec: DeveloperWorkbench.java,143:java:J#1 %")
public class DeveloperWorkbench extends PaneManager implements
	ComponentListener, Refreshable, SlidePanelPane.SlidePanelActionListener, 
	SlidePanelPane.SlidePanelDividerLocationListener, PropertyChangeListener {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Used mostly to log, at FINE level, pane and refresh calls that arrive off the event dispatch
	 * thread; those calls still run.
	 */
	private static final Logger LOGGER = Logger.getLogger(DeveloperWorkbench.class.getName());
	
	/**
	 * Default query frame size, 350 wide by 500 high, passed to GuiTools.getValidatedSize together
	 * with the query frame's size preference keys.
	 */
	private static final int DEFAULT_QUERY_FRAME_HEIGHT = 500;
	private static final int DEFAULT_QUERY_FRAME_WIDTH = 350;
	
	
	private static final String CHANGE_REQUEST_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/changeRequestExplorer.gif"; // $NON-NLS-1$//
    private static final String TASK_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/taskExplorer.gif"; // $NON-NLS-1$//
    private static final String PROJECT_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/projectExplorer.gif"; // $NON-NLS-1$//
    private static final String RELEASES_EXPLORER_ICON_PATH = "/com/torlavex/cm/resource/images/releasesExplorer.gif"; // $NON-NLS-1$//

	
	/**
	 * Loaded once, when the class is initialised, from the paths above, and shared as the slide
	 * panel tab icons of every workbench instance.
	 */
	private static final transient Icon PROJECT_EXPLORER_ICON;
    private static final transient Icon TASK_EXPLORER_ICON;
    private static final transient Icon CHANGE_REQUEST_EXPLORER_ICON;
    private static final transient Icon RELEASES_EXPLORER_ICON;
    
	static {
        PROJECT_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class
                .getResource(PROJECT_EXPLORER_ICON_PATH));
        TASK_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class
                .getResource(TASK_EXPLORER_ICON_PATH));
        CHANGE_REQUEST_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class
                .getResource(CHANGE_REQUEST_EXPLORER_ICON_PATH));
        RELEASES_EXPLORER_ICON = new ImageIcon(DeveloperWorkbench.class
                .getResource(RELEASES_EXPLORER_ICON_PATH));
    }
	
	private CcmMenuBar menuBar;
	private DialogMenu dialogMenu;
	private FindMenu findMenu;
	
	/**
	 * Maps each explorer's identity string to its pane, so that identities stored in the
	 * docked-explorers preference can be turned back into panes; a second pane with the same
	 * identity replaces the first.
	 */
	private final Map<String, ExplorerPane> explorerIdMap = Factories.hashMap();
	
	private ExplorerPane projectExplorerPane;
	private ExplorerPane taskExplorerPane;
	private ExplorerPane changeRequestExplorerPane;
	private ExplorerPane releasesExplorerPane;
	
	/**
	 * Built only on the first QUERY_PANE request; while it is null, hidePane and refresh skip it.
	 */
	private CcmFrame queryFrame;
	
	private QueryPane queryPane;
	private WorkPane workPane;
	private CcmPane toolBar;
	private StatusLine statusLine;
	private ContextPanel contextPanel;
	
	private SlidePanelPane slidePanelPane;
	
	/**
	 * Set only as the last step of buildMainView, so setVisible builds the view once; if the build
	 * throws partway through, the flag stays false.
	 */
	private boolean mainViewBuilt;

	/**
	 * Constructor for DeveloperWorkbench.
	 */
	public DeveloperWorkbench() {
	}
	
	/**
	 * See the <code>PaneManager</code> superclass for details.
	 */
	@Override
	public void initialize() {		
		
		// The menu fields must be set before the property listener is registered below, so that
		// later menu lookups find them.
		try {
		    // this will force load the class, but we are not interested
            // in the return value
			Class.forName(QueryHelper.class.getName());

		    // invokeAndWait blocks the calling thread until the menus exist, and Swing throws if
		    // it is called on the event dispatch thread itself, so initialize must run on another
		    // thread. If a preference names a menu of a different type, the cast throws
		    // ClassCastException, a RuntimeException that the catch below rethrows. If the menu is
		    // not found, the field stays null and getDialogMenu or getFindMenu reports the error
		    // later.
		    SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
								
					menuBar = new CcmMenuBar();
					setJMenuBar(menuBar);

					dialogMenu = (DialogMenu)
						menuBar.getMenu(
								CcmClient.getPreference(
									"ccm.menubar.dialogMenu")); //$NON-NLS-1$								
					
					findMenu = (FindMenu)
						menuBar.getMenu(
								CcmClient.getPreference(
									"ccm.menubar.findMenu")); //$NON-NLS-1$								
				}
			});
		}
		catch (InvocationTargetException ite) {
			// a RuntimeException from the menu setup is rethrown
			// from inside initialize method
			if (ite.getTargetException() instanceof RuntimeException) {
				// Runtime failures reach the caller of initialize unwrapped. Checked causes, and
				// exceptions such as InterruptedException, go to the exception handler, and the
				// property listener is still registered afterwards.
				throw (RuntimeException) ite.getTargetException();
			}
			
			(new CcmClientExceptionHandler())
				.handle(ite.getTargetException());			
		}
		catch (Exception e) {		
			(new CcmClientExceptionHandler()).handle(e);			
		}
		
		CcmClient.addPropertyChangeListener(this);
	}//initialize
	
	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only this property name is acted on; every other property change is ignored. The
		// releases option is read again each time the event fires.
		if ( e.getPropertyName().equals("DevloperMenuChanged") )
		{
			// show/hide releases explorer
			if (!GeneralOptions.showReleasesExplorer())
			{
				if (releasesExplorerPane != null)
				{
					// Hiding runs later, on the event dispatch thread. The pane is undocked first
					// if it is on screen, then its tab is removed, its preferences are saved and
					// its identity is dropped from explorerIdMap. The pane object itself is kept
					// in the field for reuse.
					SwingUtilities.invokeLater( new Runnable(){
						@Override
						public void run()
						{
							// if showing, undock it
							if (slidePanelPane.isPaneShowing(releasesExplorerPane)) 
								slidePanelPane.undockComponent(releasesExplorerPane);						

							slidePanelPane.removeSlideComponent(releasesExplorerPane, "ShowReleasesExplorer");
							releasesExplorerPane.saveUserPreferences();
							unregisterExplorerId(releasesExplorerPane);
							slidePanelPane.revalidate();
						}						
					});
				}
			}
			else  // show
			{
				// Showing reuses the pane kept when it was hidden. A new pane is created, given
				// the status line and loaded from preferences only on the first show. The identity
				// is registered again so that setDockedExplorers can find it.
				SwingUtilities.invokeLater( new Runnable(){
					@Override
					public void run()
					{
						if (releasesExplorerPane == null)
						{
							releasesExplorerPane = new ReleasesExplorerPane();
							releasesExplorerPane.setStatusLine(statusLine);
							releasesExplorerPane.loadUserPreferences();
						}

						registerExplorerId(releasesExplorerPane);
						slidePanelPane.addSlideComponent(releasesExplorerPane, "ShowReleasesExplorer",
								RELEASES_EXPLORER_ICON, GuiTools.getLabel("ReleasesExplorerTabLabel"),
								0, 0, 0);					

						slidePanelPane.revalidate();										
					}					
				});				
			}
		}
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		// Closing the window goes through ExitAction rather than disposing the frame directly. If
		// that action is not registered, an error is printed and the JVM exits with status 1.
		try {
			CcmActionSet.getAction(ExitAction.class).actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "window_closed"));
		}
		catch (UnknownActionException uae) {
			System.err.println("Program Error: Missing ExitAction class"); //$NON-NLS-1$
			
			System.exit(1);			
		}
	}//windowClosing
	
	/**
	 * Build and layout everything except for the query dialog.
	 */	
	private void buildMainView() {
		// The status panel is built first because buildStatusPanel creates statusLine, which
		// buildFrameSet then passes to each explorer and to the work pane. The toolbar also
		// receives the same status line.
		GuiTools.assertEventDispatchThread();

		// The frame will be blank initially and
		// the title will be set when a context is chosen.
		setTitle("");
		
		getContentPane().setLayout(new BorderLayout());
		
		JPanel statusPanel = buildStatusPanel();

		getContentPane().add(statusPanel, BorderLayout.SOUTH);
		
		buildFrameSet();

		getContentPane().add(slidePanelPane, BorderLayout.CENTER);

		toolBar = new TaskToolBar();
		toolBar.setStatusLine(statusLine);		

		getContentPane().add(toolBar, BorderLayout.NORTH);
		
		// pack lays out the frame before docking, but the size set further down replaces the
		// packed size.
		pack();
		
        setDockedExplorers();
        
        try
        {
            // When the width preference is absent, parseInt(null) throws NumberFormatException and
            // the width is left unchanged; a value of zero or less is ignored.
            // slideDividerLocationChange writes this preference.
            int width = Integer.parseInt(CcmClient.getPreference("user.explorers.width"));
            if (width > 0)
            {
                slidePanelPane.setTargetDividerLocation(width);
            }
        }
        catch (NumberFormatException nfe)
        {
            // do not set anything
        }
        
		// 800 by 700 are passed together with the window size preference keys that
		// componentResized keeps up to date. The location is restored the same way, from the keys
		// that componentMoved writes.
		setSize(GuiTools.getValidatedSize(800,
										  700,
										  "ccm.window.width",
										  "ccm.window.height"));
		
		GuiTools.setValidatedLocation(this,
                	"ccm.window.location.x",
                	"ccm.window.location.y");
				
		// Listeners are attached only after the size and location are restored, so restoring them
		// does not go through the preference-writing callbacks registered here.
		addComponentListener(this);
		
		slidePanelPane.addSlidePanelActionListener(this);
		slidePanelPane.addSlidePanelDividerLocationListener(this);
		
		registerRefreshable(this);
		registerRefreshable(CcmClient.getCcmSelectionSet());
		registerRefreshable(CcmClient.getMessageFrame());
		registerRefreshable(workPane);
		
		defineContextMenuAccelerators();
		
        mainViewBuilt = true;
	}
	
	/**
	 * Register the context menu accelerators indicated in the preference file.
	 * These are bound to the ShowContextMenuAction (in the workpane and explorers).
	 */
	public void defineContextMenuAccelerators() {
	    // the key list is set by a preference
	    try {
    	    // Entries are separated by "|", and each entry is a key code with an optional ":" and
    	    // modifier value. For example "10:2|27" registers KeyStroke(10, 2) and KeyStroke(27,
    	    // 0).
    	    String buf = CcmClient.getPreference(
    	                    StartClient.isOSWindows() ? "ccm.context.keys.windows" :
    		                    "ccm.context.keys.unix");

    	    // A missing preference leaves no accelerators defined.
    	    if (buf == null)
    	        return; // do nothing
    	    
    	    String[] stokens = buf.split("\\|");
    	    
    	    for (String s : stokens) {
    	        String[] ktokens = s.split(":");
    	        
    	        KeyStroke ks = KeyStroke.getKeyStroke(Integer.parseInt(ktokens[0]),
    	                                              ktokens.length > 1 ? Integer.parseInt(ktokens[1]) : 0);
    	        
    	        GuiTools.addAccelerator(ks, "ShowContextMenuAction", null);
    	    }
	    }
	    catch (Exception e) {
	        // The catch is outside the loop, so a malformed entry stops processing of the rest.
	        // Entries before it stay registered, and the failure is only logged.
	        LOGGER.info("Could not define context menu accelerators");
	    }
	}
	
    /**
     * @param comp
     * @return String
     * 
     *  This returns the weight of the given component in the slide panel.
     */
    public String getComponentWeight(JComponent comp) {
        // Delegates to the slide panel, which must already have been built by buildFrameSet.
        return slidePanelPane.getComponentWeight(comp);
    }//getComponentWeight
	
	/**
	 * This method is called by the slidePanelPane -- the slide panel framework.
	 * When one of the docking or undocking events occur, this method saves
	 * the dock/undock state in the user preferences.
	 * 
	 * @param evt
	 */
	@Override
	public void slideActionPerformed(SlidePanelPane.SlidePanelActionEvent evt) {
	    // The docked-explorers preference is a "|"-separated list of explorer identities, in dock
	    // order. A content component that is not a CcmPane contributes an empty identity.
	    if (evt.getSource() == slidePanelPane) 
        {
            String command = evt.getActionCommand();
            Component comp = evt.getSlidePanel().getContent();
            
            // Identity of the explorer being docked or undocked
            String pane_id = comp instanceof CcmPane ? ((CcmPane)comp).getIdentity() : "";
            String value = CcmClient.getPreference("db.user.explorers.docked");
            if (value == null)
                value = "";
            String newValue = null;
            
            // Docking appends the identity; for example, docking C onto "P|T" gives "P|T|C", and
            // docking onto an empty value gives just "C". An identity already in the list is
            // appended a second time.
            if (command == "SlidePanelActionEvent.docked")
            {
                newValue = value.length() > 0 ? value.concat("|").concat(pane_id) : pane_id;
            }
            else if (command == "SlidePanelActionEvent.undocked")
            {
                // Undocking rebuilds the list without the identity, dropping every copy of it. For
                // example, undocking T from "P|T|C" gives "P|C".
                StringTokenizer st = new StringTokenizer(value, "|");
                StringBuffer data = new StringBuffer();
                while (st.hasMoreTokens())
                {
                    String id = st.nextToken();
                    if (!id.equals(pane_id))
                    { 
                        if (data.length() > 0)
                            data.append("|");
                        data.append(id);
                    }
                }
                newValue = data.toString();
            }
            
            // Save the docked state if it has changed
            if (newValue != null && !newValue.equals(value))
                CcmClient.setPreference("db.user.explorers.docked", newValue);
        }
	}
	
	/**
	 * Saves every divider move; buildMainView reads the value back at the next build.
	 */
	@Override
	public void slideDividerLocationChange(SlidePanelPane.SlidePanelDividerLocationEvent evt) {		
		// save the user preference
		CcmClient.setPreference("user.explorers.width", Integer.toString(evt.getLocation()));
	}
	
	/**
	 * Show the specified pane (internal invocation only).
	 *
	 * @param paneValue
	 */
	@Override
	public void showPane(int paneValue) {
		// Off-thread calls are only logged; getPane itself re-dispatches the lookup to the event
		// dispatch thread.
		if (!SwingUtilities.isEventDispatchThread())
			LOGGER.fine("DeveloperWorkbench#showPane(int) called off the event dispatch thread");

		try {
			// getPane builds the pane on its first request, so the query frame exists by the time
			// the QUERY_PANE branch runs. Panes that resolve to null, such as process rule panes
			// and disabled explorers, fall through and nothing is shown.
			JComponent pane = getPane(paneValue);

			if (paneValue == QUERY_PANE)
				queryFrame.setVisible(true);
			else if (paneValue == WORK_PANE) {
				setVisible(true);
				workPane.setFocus();
			}
			else if (pane instanceof ExplorerPane) {
				// An explorer that is not already showing is opened as an overlay on the slide
				// panel rather than being docked, so the saved dock list is not changed here.
				if (!slidePanelPane.isPaneShowing(pane)) 
					slidePanelPane.openOverlayedPanel(pane);
			}
			else if (pane != null)
				pane.setVisible(true);
		}
		catch (PaneDoesNotExistException pdnee) {
			// A bad pane value is reported to the user rather than thrown to the caller.
			ClientErrorUtil.reportError( pdnee );
		}
	}//showPane
	
	/**
	 * Show the specified pane and forcefully take focus for it.
	 *
	 * @param paneValue
	 */
	@Override
	public void forcefulShowPane(int paneValue) {	
		// The window is forced to the foreground only when the main view already exists. Otherwise
		// showPane's setVisible call builds the view first.
		if (mainViewBuilt && paneValue == WORK_PANE) {
			setVisible(true);

			// bring the window to the foreground
			CcmFrame.forceForegroundWindow(getClass().getName(), getTitle());			
		}
		
		showPane(paneValue);
	}//forcefulShowPane
	
	/**
	 * Hide the specified pane (internal invocation only).
	 *
	 * @param paneValue
	 */
	@Override
	public void hidePane(int paneValue) {
		if (!SwingUtilities.isEventDispatchThread())
			LOGGER.fine("DeveloperWorkbench#hidePane(int) called off the event dispatch thread");
		
		// The query frame is the only pane this method hides; every other value has no effect
		// here.
		switch (paneValue) {
			case QUERY_PANE :
				if (queryFrame != null)
					queryFrame.setVisible(false);
				break;
			default :
				break;				
		}
	}//hidePane
	
	/**
	 * Check visibility of the specified pane (internal invocation only).
	 * 
	 * @param paneValue
	 * @returns boolean 
	 */
	@Override
	public boolean isPaneVisible(int paneValue) {
		return isPaneShowing(paneValue);
	}//isPaneVisible

	/**
	 * This method returns the specified work pane (internal invocation only).
	 * 
	 * @param paneValue
	 */
	@Override
	public CcmPane getPane(final int paneValue) throws PaneDoesNotExistException {
		// Off the event dispatch thread, the same lookup is re-run on that thread through
		// SwingHelper.submit and its result returned. PaneDoesNotExistException is passed in
		// because call() declares it.
		if (!SwingUtilities.isEventDispatchThread()) {
			LOGGER.fine("DeveloperWorkbench#getPane(int) called off the event dispatch thread");
	        return SwingHelper.submit(
                    new Callable<CcmPane>()
                    {
                        @Override
                        public CcmPane call() throws PaneDoesNotExistException
                        {
                            return getPane(paneValue);
                        }                    
                    }, PaneDoesNotExistException.class);
		}
		
		GuiTools.assertEventDispatchThread();
		
		
		// Ensure that this DeveloperWorkbench knows how to respond to this paneValue. This
		// prevents the possibility of an NPE occurring because the requested pane hasn't been
		// built yet (and returned) but the callers method may not stop processing when an Error
		// is reported for an unhandled paneValue, resulting in an NPE throw
		
		CcmPane pane;
		
		// Panes are built lazily. The work pane, the tool pane and the project and task explorers all
		// call buildMainView, which creates all of them together, so the first request for any of them
		// builds the whole workbench. The change request and releases explorers build only when their
		// feature is enabled; otherwise they return null without an error.
		switch (paneValue) {
		    case WORK_PANE:
				if (workPane == null) 
					buildMainView();

		    	pane = workPane;
		    	break;
		    // queryFrame and queryPane are created together in buildQueryFrame, so checking the
		    // frame is enough.
		    case QUERY_PANE:
				if (queryFrame == null) 
					buildQueryFrame();
				
		    	pane = queryPane;
		    	break;
		    // These pane values are accepted but have no pane in this workbench; they return null
		    // rather than an error.
		    case CREATE_PROCESSRULE_PANE:
		    case PROCESSRULES_TREE:
		    	pane = null;
		    	break;
			case TASKTOOLBAR_PANE:
				if (toolBar == null) 
					buildMainView();

				pane = toolBar;
		    	break;	
			case PROJECT_EXPLORER_PANE:
				if (projectExplorerPane == null) 
					buildMainView();
				
		    	pane = projectExplorerPane;
		    	break;
			case TASK_EXPLORER_PANE:
				if (taskExplorerPane == null) 
					buildMainView();
				
		    	pane = taskExplorerPane;
		    	break;
			case CHANGE_REQUEST_EXPLORER_PANE:
			    if (changeRequestExplorerPane == null && CcmClient.getContext().isChangeServerEnabled())
					buildMainView();

			    pane = changeRequestExplorerPane;
			    break;
			case RELEASES_EXPLORER_PANE:
				if (releasesExplorerPane == null && GeneralOptions.showReleasesExplorer()) 
					buildMainView();

				pane = releasesExplorerPane;
				break;				
			// An unknown pane value becomes a PaneDoesNotExistException carrying an internal-error
			// CcmError, so callers never get a null for a value this workbench does not know.
			default:
				CcmError ccme;
				String text =
					"Pane ID " + paneValue + //$NON-NLS-1$
					" is not a valid Pane " + //$NON-NLS-1$
					"-- Internal error"; //$NON-NLS-1$
				
				ccme =
					new CcmError(
						CcmClientErrorDef.INTERNAL_ERROR,
						text,
						"Error: Pane ID " + //$NON-NLS-1$
						paneValue + 
						" is not a valid Pane for DeveloperWorkbench.", //$NON-NLS-1$
						null);
				
				throw new PaneDoesNotExistException(ccme);
		}
		
		return pane;
	}//getPane

	/**
	 * Panes tied to a particular client object come from the action that owns them, and the result
	 * is null when that action is not registered. Every other value is handed to getPane(int),
	 * whose exceptions reach the caller.
	 */
	public CcmPane getPane(int paneValue, ClientObject co)
	throws PaneDoesNotExistException {
		CcmPane pane;
		
		switch (paneValue) {
			case HISTORY_PANE:
				try {
					pane = CcmActionSet.getAction(ShowHistoryAction.class).getHistoryPane(co);
				}
				catch (UnknownActionException uae) {
					pane = null;				  
				}
				
				break;
			case MAKE_PANE:
				try {
					pane = CcmActionSet.getAction(MakeAction.class).getMakeDialog(co);
				}
				catch (UnknownActionException uae) {
					pane = null;
				}
				
				break;
			case TASK_PROPERTY_PANE:
			case OBJECT_PROPERTY_PANE:
			case PROJECT_GROUPING_PROPERTY_PANE:
				try {
					pane = CcmActionSet.getAction(ShowPropertiesAction.class).getPropertyPane(co);
				}
				catch (UnknownActionException uae) {
					pane = null;				  
				}
				
				break;
			default:
				return getPane(paneValue);
		}
		
		return pane;
	}//getPane
	
	@Override
	public StatusLine getStatusLine() {
		return statusLine;
	}//getStatusLine
	
	/**
	 * Get a menu from the menubar given a key name.
	 */	
	@Override
	public JMenu getMenu(String menuName) throws MenuDoesNotExistException {
		// A name the menu bar does not resolve becomes a MenuDoesNotExistException with an
		// internal-error CcmError.
		JMenu menu = menuBar.getMenu(menuName);
		
		if (menu == null) {
			CcmError ccme = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
					"Menu [" + menuName + "] " +
					"does not exist -- Internal error", //$NON-NLS-1$ //$NON-NLS-2$
					"Error: The menu requested [" + menuName + "] " + //$NON-NLS-1$ //$NON-NLS-2$
					"does not exist on DeveloperWorkbench.", //$NON-NLS-1$
					null);
			throw new MenuDoesNotExistException(ccme);
		}
		
		return menu;
	}//getMenu
	
	@Override
	public DialogMenu getDialogMenu() throws MenuDoesNotExistException {
		// A null field means initialize could not resolve the menu. The error distinguishes a
		// preference entry that is absent (MISSING) from one that is present but names no usable
		// menu (INVALID), and both messages take the preference key and the properties file name
		// as arguments.
		if (dialogMenu == null) {
			Object[] args =
				new Object[] {
					"ccm.menubar.dialogMenu",
					"ccm.properties" };

			if (CcmClient.getPreference("ccm.menubar.dialogMenu") == null) { //$NON-NLS-1$
				CcmError ccme = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_MISSING,
                        GuiTools.getNotification("PREF_FILE_ENTRY_MISSING_SYN"), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_MISSING_DESC", args), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_MISSING_REC", args)); //$NON-NLS-1$
				
				throw new MenuDoesNotExistException(ccme);
			}
			else { // $NOT-LABELIZABLE$
				CcmError ccme = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_INVALID,
                        GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_SYN"), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_DESC", args), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_REC", args)); //$NON-NLS-1$
				
				throw new MenuDoesNotExistException(ccme);
			}
		}
		
		return dialogMenu;
	}//getDialogMenu
	
	@Override
	public FindMenu getFindMenu() throws MenuDoesNotExistException {
		// Uses the same missing-or-invalid reporting as getDialogMenu, but for the find menu
		// preference.
		if (findMenu == null) {
			Object[] args =
				new Object[] {
					"ccm.menubar.findMenu",
					"ccm.properties" };

			if (CcmClient.getPreference("ccm.menubar.findMenu") == null) { //$NON-NLS-1$
				CcmError ccme = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_MISSING,
						GuiTools.getNotification("PREF_FILE_ENTRY_MISSING_SYN"), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_MISSING_DESC", args), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_MISSING_REC", args)); //$NON-NLS-1$

				throw new MenuDoesNotExistException(ccme);
			}
			else { //$NOT-LABELIZABLE$
				CcmError ccme = new CcmError(CcmClientErrorDef.PREF_FILE_ENTRY_INVALID,
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_SYN"), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_DESC", args), //$NON-NLS-1$
						GuiTools.getNotification("PREF_FILE_ENTRY_INVALID_REC", args)); //$NON-NLS-1$

				throw new MenuDoesNotExistException(ccme);
			}
		}
		
		return findMenu;
	}
	
	/**
	 * Build the frame-set that encompasses all of the frames the make the
	 * developer workbench's main frame. This includes the tasks explorer
	 * and the projects explorer
	 */
	public void buildFrameSet() {
		
		// Expects buildStatusPanel to have run already; otherwise every pane built here receives a
		// null status line. Every explorer created here is registered in explorerIdMap, so
		// setDockedExplorers can resolve its saved identity.
		GuiTools.assertEventDispatchThread();
		ResourceBundle bundle = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
	
		projectExplorerPane = new ProjectExplorerPane();
		projectExplorerPane.setStatusLine(statusLine);
		registerExplorerId(projectExplorerPane);			
		
		taskExplorerPane = new TaskExplorerPane();
		taskExplorerPane.setStatusLine(statusLine);
		registerExplorerId(taskExplorerPane);
		
		// The change request explorer is only created when the change server is enabled
		boolean isChangeServerEnabled = CcmClient.getContext().isChangeServerEnabled();
		
		// The change request explorer field stays null while the change server is disabled, so
		// getPane(CHANGE_REQUEST_EXPLORER_PANE) returns null.
		if (isChangeServerEnabled) {
			// The change request explorer is created and given its tab under the same flag, read
			// once into isChangeServerEnabled, so a tab is never added for a null pane.
			changeRequestExplorerPane = new ChangeRequestExplorerPane();
			changeRequestExplorerPane.setStatusLine(statusLine);
			registerExplorerId(changeRequestExplorerPane);			
		}
		
		// The releases explorer is only created when enabled in the options
		if (GeneralOptions.showReleasesExplorer()) {
			releasesExplorerPane = new ReleasesExplorerPane();
			releasesExplorerPane.setStatusLine(statusLine);
			registerExplorerId(releasesExplorerPane);			
		}

		workPane = new WorkPane();
		workPane.setStatusLine(statusLine);	
		
		// The work pane is the slide panel's main component. Tabs are added in a fixed order:
		// projects, tasks, then change requests and releases when they are enabled.
		slidePanelPane = new SlidePanelPane();
		slidePanelPane.setMainComponent(workPane);
		
		slidePanelPane.addSlideComponent(projectExplorerPane, 
		                                 "ShowProjectsExplorer",
		                                 DeveloperWorkbench.PROJECT_EXPLORER_ICON,
		                                 bundle.getString("ProjectExplorerTabLabel"), 
		             					 0, 
		             					 0, 
		             					 0);
		slidePanelPane.addSlideComponent(taskExplorerPane, 
                                         "ShowTasksExplorer",
                                         DeveloperWorkbench.TASK_EXPLORER_ICON,
                                         bundle.getString("TaskExplorerTabLabel"), 
                     					 0, 
                     					 0, 
                     					 0);
		
		if (isChangeServerEnabled) {
			slidePanelPane.addSlideComponent(changeRequestExplorerPane, 
		                                 "ShowChangeRequestsExplorer",
		                                 DeveloperWorkbench.CHANGE_REQUEST_EXPLORER_ICON,
		                                 bundle.getString("ChangeRequestExplorerTabLabel"), 
		             					 0, 
		             					 0, 
		             					 0);				
		}
		
		if (GeneralOptions.showReleasesExplorer()) {
			slidePanelPane.addSlideComponent(releasesExplorerPane, 
		                                 "ShowReleasesExplorer",
		                                 DeveloperWorkbench.RELEASES_EXPLORER_ICON,
		                                 bundle.getString("ReleasesExplorerTabLabel"), 
		             					 0, 
		             					 0, 
		             					 0);				
		}
	}//buildFrameSet

	public SlidePanelPane getSlidePanelPane() {
		return slidePanelPane;
	}//getSlidePanelPane
		
	/**
	 * Build the status panel.
	 */
	public JPanel buildStatusPanel() {
		// The status line and the context panel get the same lowered bevel with 5 pixels of
		// horizontal padding.
		statusLine = new StatusLine();
		statusLine.setBorder(BorderFactory.createCompoundBorder(
			new SoftBevelBorder(SoftBevelBorder.LOWERED),
			BorderFactory.createEmptyBorder(0, 5, 0, 5)));
		statusLine.setFont(CcmFonts.getNormFont());
		
		contextPanel = new ContextPanel();
		contextPanel.setContext(CcmClient.getContext());
		contextPanel.setBorder(BorderFactory.createCompoundBorder(
			new SoftBevelBorder(SoftBevelBorder.LOWERED),
			BorderFactory.createEmptyBorder(0, 5, 0, 5)));
		
		GridBagLayout	  gbl	= new GridBagLayout();
		GridBagConstraints gbc	= new GridBagConstraints();
		JPanel			 panel = new JPanel();

		panel.setLayout(gbl);

		// Four grid columns are filled left to right. The status line has weight 100 and takes all
		// spare width; two 5-pixel struts and the context panel have weight 0 and keep their
		// natural width.
		gbc.gridx	  = 0;
		gbc.weightx	= 100.0;
		gbc.fill	   = GridBagConstraints.BOTH;

		panel.add(statusLine, gbc);

		gbc.gridx++;
		gbc.weightx	= 0.0;
		gbc.fill	   = GridBagConstraints.BOTH;

		panel.add(Box.createHorizontalStrut(5), gbc);
		
		gbc.gridx++;
		gbc.weightx	= 0.0;
		gbc.fill	   = GridBagConstraints.BOTH;

		panel.add(Box.createHorizontalStrut(5), gbc);

		gbc.gridx++;
		gbc.weightx	= 0.0;
		gbc.fill	   = GridBagConstraints.BOTH;

		panel.add(contextPanel, gbc);
		
		return panel;
	}
	
	/** {@inheritDoc }*/
	@Override
	public void setVisible(boolean visibility) {
        // The first call builds the whole main view, before the frame is shown.
        if (!mainViewBuilt)
            buildMainView();
		
	    super.setVisible(visibility);
		
	    // Ensure that the main window is not minimized by default
		if (getState() == Frame.ICONIFIED)
			setState(Frame.NORMAL);
	}
	
    @Override
    public void refresh() {
    	if (!SwingUtilities.isEventDispatchThread())
			LOGGER.fine("DeveloperWorkbench#refresh() called off the event dispatch thread");
    	
        // Repaints synchronously with paintAll, and only when the window is visible; the query
        // frame is repainted only if it has been built.
        if (isVisible())
            paintAll(getGraphics());
		
		// Refresh the QueryFrame
		if (queryFrame != null)
			queryFrame.paintAll(queryFrame.getGraphics());
	}

    /**
     * See interface for details.
     */
    @Override
    public void conceal() {
    	if (!SwingUtilities.isEventDispatchThread())
			LOGGER.fine("DeveloperWorkbench#conceal() called off the event dispatch thread");
    	
		// Hides both the main window and the query frame, which is a separate top-level frame.
		setVisible(false);
		hidePane(QUERY_PANE);
	}

	/**
	 * Builds the query frame -- called when the query frame is invoked
	 * for the first time.
	 */
	private void buildQueryFrame() {
		GuiTools.assertEventDispatchThread();
		
		// Returning early makes repeat calls harmless, so a second request never replaces an
		// existing query frame.
		if (queryFrame != null)
			return;

		if (PerformanceMonitor.isEnabled()) 
			PerformanceMonitor.startTimer("BUILD_QUERY_DIALOG"); //$NON-NLS-1$
		
		// QueryPane is created with the frame and later told to listen to that frame's window
		// events. The size and location are restored from the keys that QueryFrameListener writes.
		queryFrame = new CcmFrame();
		queryPane = new QueryPane(queryFrame);
		
		queryFrame.setTitle(GuiTools.getLabel("QueryTitle")); //$NON-NLS-1$
		queryFrame.setContentPane(queryPane);
		queryFrame.setSize(GuiTools.getValidatedSize(
			DEFAULT_QUERY_FRAME_WIDTH,
			DEFAULT_QUERY_FRAME_HEIGHT,
			"ccm.querydialog.window.width",
			"ccm.querydialog.window.height"));
		GuiTools.setValidatedLocation(queryFrame,
									  "ccm.querydialog.window.location.x",
									  "ccm.querydialog.window.location.y");
		queryFrame.addComponentListener(new QueryFrameListener());
		
		queryPane.listenToWindow(queryFrame);
		
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.stopTimer("BUILD_QUERY_DIALOG"); //$NON-NLS-1$
	}//buildQueryFrame
    
	private void setDockedExplorers() {
	    GuiTools.assertEventDispatchThread();
	    // With no saved list, the project and task explorers are docked by default, and that
	    // default is saved right away.
	    String value = CcmClient.getPreference("db.user.explorers.docked");
	    if (value == null) {
	        value = projectExplorerPane.getIdentity() + "|" + taskExplorerPane.getIdentity();
	        CcmClient.setPreference("db.user.explorers.docked", value);
	    }
	    
	    StringTokenizer st = new StringTokenizer(value, "|");
	    
	    while (st.hasMoreTokens()) {
	        String pane_id = st.nextToken();
	        
	        // Identities with no registered explorer, such as a disabled change request or
	        // releases explorer, are skipped. Each docked explorer gets its saved height, or null
	        // when none is stored.
	        ExplorerPane exp = getExplorer(pane_id);
	        
	        if (exp != null) 
	        {
	            String height = CcmClient.getPreference(exp.getExplorerHeightKey());
	            slidePanelPane.addDockedComponent(exp, height != null ? Integer.valueOf(height) :  null);
	        }
	    }
	}
	
	/**
	 * Check visibility of specified pane (internal use only).
	 * This method still needs to be filled in.
	 * 
	 * @param paneValue
	 * @returns boolean
	 */
	private boolean isPaneShowing(int paneValue) {
		LOGGER.fine("isPaneShowing TBD"); //$NON-NLS-1$
		
		return false;
	}//isPaneShowing

	/**
	 * Keeps the size of the main window updated in the prefs file.
	 * 
	 * @param e
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		// Writes the width and height on every resize of this frame, so the last size is what
		// buildMainView restores.
		if (e.getSource() == this) {
			CcmClient.setPreference("ccm.window.width", Integer.toString((int) getSize().getWidth()));
			CcmClient.setPreference("ccm.window.height", Integer.toString((int) getSize().getHeight()));
		}
	}
    
    @Override
    public void componentMoved(ComponentEvent e) {
    	// Writes the window's x and y on every move; buildMainView reads them back through
    	// setValidatedLocation.
    	if (e.getSource() == this) {
    		CcmClient.setPreference("ccm.window.location.x", Integer.toString((int) getLocation().getX()));
    		CcmClient.setPreference("ccm.window.location.y",Integer.toString((int) getLocation().getY()));
    	}
    }
    
    @Override
    public void componentHidden(ComponentEvent e) { }
    @Override
    public void componentShown(ComponentEvent e) { }
	
    /**
     * A component listener that saves the size/location of the query frame
     * in the prefs file.
     */
    private class QueryFrameListener implements ComponentListener {
        
        @Override
        public void componentResized(ComponentEvent e) { 
            // Saves the query frame's size for buildQueryFrame to restore, under keys separate
            // from those of the main window.
            if (e.getSource() == queryFrame) {
                CcmClient.setPreference("ccm.querydialog.window.width",Integer.toString(queryFrame.getWidth()));
                CcmClient.setPreference("ccm.querydialog.window.height",Integer.toString(queryFrame.getHeight()));
            }
        }
        
        @Override
        public void componentMoved(ComponentEvent e) {
        	// Saves the query frame's position under its own location keys.
        	if (e.getSource() == queryFrame) {
				CcmClient.setPreference("ccm.querydialog.window.location.x",Integer.toString((int) queryFrame.getLocation().getX()));
				CcmClient.setPreference("ccm.querydialog.window.location.y",Integer.toString((int) queryFrame.getLocation().getY()));
			}
        }
    	
        @Override
        public void componentHidden(ComponentEvent e) { }
        @Override
        public void componentShown(ComponentEvent e) { }
    }

	/**
	 * A label at the right of the status bar showing the user, database and engine host.
	 * setContext also writes the release details and the connection text to the message manager.
	 */
	private static class ContextPanel extends JLabel {
	    
		private static final long serialVersionUID = 1L;

		public ContextPanel() { }
		
		public void setContext(ClientSessionContext context) {
			String contextMessageText = 
				GuiTools.getNotification("CONTEXT_STATUS_MESSAGE"); //$NON-NLS-1$
			
			String timeMessageText = 
				GuiTools.getNotification("CONTEXT_TIME_MESSAGE"); //$NON-NLS-1$
			
			// A single Date is formatted by both formats, so the date and time describe the same
			// moment, each in the default locale's LONG style.
			DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
			DateFormat tf = DateFormat.getTimeInstance(DateFormat.LONG);
			
			Date date = new Date();
			
			String d = df.format(date);
			String t = tf.format(date);
			
			String clientUser = context.getUsername();
			String clientDB   = context.getDatabase();
			String clientHost  = context.getEngineHost();
			
			String clientVersion = CcmBranding.getRelease();
			String buildNumber = CcmBranding.getBuildId();
			
			// In the context pattern, {0} is the user, {1} the database and {2} the engine host.
			// In the time pattern, {0} is the release, {1} the build id, {2} the date and {3} the
			// time.
			Object[] contextArgs = { clientUser, clientDB, clientHost };

			Object[] timeArgs = { clientVersion, buildNumber, d, t };
			
			MessageFormat contextMessageFmt = new MessageFormat(contextMessageText);
			MessageFormat timeMessageFmt	= new MessageFormat(timeMessageText);
			
			String contextMessage = contextMessageFmt.format(contextArgs);			
			String timeMessage			= timeMessageFmt.format(timeArgs);			
			
			setText(contextMessage);
			
			MessageManager messenger = CcmClient.getMessageManager();
			
			// The release and time line is written before the context line. Only the context line
			// is shown on the label.
			messenger.writeMessage(timeMessage);
			messenger.writeMessage(contextMessage);			
		}
	}
	
	private void registerExplorerId(ExplorerPane pane) {
		explorerIdMap.put(pane.getIdentity(), pane);
	}
	
	private void unregisterExplorerId(ExplorerPane pane) {
		// Removes by identity, so whichever pane is currently registered under that identity is
		// dropped.
		explorerIdMap.remove(pane.getIdentity());
	}
	private ExplorerPane getExplorer(String identity) {
		// Returns null for an identity that is not registered, which setDockedExplorers treats as
		// "skip".
		return explorerIdMap.get(identity);
	}
}
