/*
 * Shows an HTML welcome page in one shared work tab. The first showWelcomeTab call creates the tab
 * and starts a background worker. The worker picks the locale-specific index page under the local
 * home's etc/welcome directory and checks that it can be reached. On the UI side it then shows the
 * tab and loads the page; on failure it reports the error and clears the shared instance, so a
 * later call starts over. Later calls reuse the instance, recheck the page and reload it. Links in
 * the page open in an external browser, run a named client action, or navigate frames inside the
 * tab.
 */
package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CardPanel;
import com.torlavex.cm.ccm_client.components.CcmTab;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * This class displays a welcome page.
 */
@Version(value = "%full_filespec: WelcomeTab.java,J#17:java:BJ#1 %")
public final class WelcomeTab extends CcmTab implements Cleanable {

    public static final String WELCOME_TAB_ID = "WELCOME";
    private static final long serialVersionUID = 1L;
    /**
     * Action links carry the action name after this character, e.g. a path ending in
     * "/SynergyAction|Refresh"; the char form locates the name and the string form builds the
     * search pattern.
     */
    private final static char DELIMITERCHAR = '|';
    private final static String DELIMITER = String.valueOf(DELIMITERCHAR);
    /**
     * Prefixed to the local page path so the result can be parsed as a URL and passed to setPage.
     */
    private static final String FILE_PROTOCOL = "file:///";

    /**
     * Links whose URL protocol equals this stay inside the tab instead of going to the external
     * browser.
     */
    private static final String URL_FILE_PROTOCOL = "file";
    private static final String SYNERGY_ACTION_TAG = "SynergyAction";
    private static final String WELCOME_DIRECTORY = "welcome";
    private static final String ETC_DIRECTORY = "etc";
    private static final String INDEX_HTML_FILE = "index.htm";
    /**
     * Returned by getIcon while isTabBusy is set; TAB_ICON is returned otherwise.
     */
    private final static ImageIcon TAB_ANIMATION_ICON =
            (ImageIcon) IconManager.getInstance().getIcon(21);
    private final static String SHOW_DATA = "Show Data";
    private final static String SHOW_SMALL_ANIMATION = "Show Small Animation";
    private final static ImageIcon TAB_ICON =
            (ImageIcon) IconManager.getInstance().getIcon(22);
    /**
     * Set by initialize on the worker thread and read by showWelcomeTab and the worker's UI step;
     * static, so every call sees the page chosen by the last initialisation.
     */
    private static String indexPage;
    /**
     * Host of the index page URL; activated links to this host are handled inside the tab rather
     * than in the browser.
     */
    private static String helpServerHostName;
    /**
     * The single shared tab; null until the first showWelcomeTab call, and reset to null when
     * initialisation fails.
     */
    private static WelcomeTab welcomeTab;
    private final Object objId;
    private final ErrorSupport errorSupport;
    private final CardPanel cardPanel = new CardPanel();
    /**
     * Fetched while the tab is constructed, so the pane manager must already exist before
     * showWelcomeTab is first called.
     */
    private final StatusLine statusLine = CcmClient.getPaneManager().getStatusLine();
    private JTextPane welcomePane;

    // Flag telling whether the tab is busy
    private boolean isTabBusy;
    /**
     * True from the start of initialize until the worker's UI step succeeds; while set,
     * showWelcomeTab returns at once.
     */
    private boolean initialising;

    /**
     * Private, so instances come only from showWelcomeTab; the components are built here, before
     * any page is known.
     */
    private WelcomeTab(Object objectId, ErrorSupport errorSupport) {
        this.objId = objectId;
        this.errorSupport = errorSupport;
        build();
    }

    /**
     * Performs following operations in sequence <br>
     * <ol>
     * <li>Finds the correct Welcome page to be shown, depending on the client locale (language
     * and country). It falls back to the default page if it couldn't find a matching locale
     * specific page.</li>
     * <li>Opens the welcome page (if available) in the Welcome page tab.</li>
     * </ol>
     * 
     * @param objectId
     *            The <code>Object</code> to associate this action with
     * @param errorSupport
     *            The object used to report errors
     * @param startup
     *            A flag telling if this method is invoked to show the welcome tab at startup time.
     *            If this flag is TRUE, errors are not reported in the status line.
     */
    public static void showWelcomeTab(Object objectId, ErrorSupport errorSupport, boolean startup) {
        // First call: the tab is created and the page lookup and validity check run off the UI
        // thread. The worker then shows the tab and loads the page.
        if (welcomeTab == null) {
            welcomeTab = new WelcomeTab(objectId, errorSupport);
            welcomeTab.new InitializeWelcomeTabWorker(welcomeTab.new WelcomeTabBusyIndicator(),
                    startup).execute();
        } else {
            // The first worker has not finished; returning avoids showing or loading before
            // indexPage is settled.
            if (welcomeTab.initialising)
                return;
            // The page is rechecked on every call, so a file removed since startup is reported
            // instead of loaded.
            if (WelcomePageUtils.isValidURL(indexPage)) {
                try {
                    ((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE))
                            .showTab(welcomeTab);
                } catch (PaneDoesNotExistException e) {
                    errorSupport.reportError(e);
                    return;
                }
                welcomeTab.loadPage(startup, indexPage);
            } else {
                // Reported with the caller's startup flag, so at startup the error skips the
                // status line.
                welcomeTab.reportError(
                        new CcmException(new CcmError(
                                CcmClientErrorDef.WELCOME_TAB_PAGE_NOT_FOUND, null, indexPage,
                                null)), startup);
                return;
            }
        }
    }

    /**
     * Loads the URL into the HTML pane; an IOException becomes a load-problem CcmException,
     * reported through reportError.
     */
    private void loadPage(boolean startup, String pageUrl) {
        try {
            welcomePane.setPage(pageUrl);
        } catch (IOException e) {
            reportError(new CcmException(new CcmError(
                    CcmClientErrorDef.PROBLEM_WHILE_LOADING_WELCOME_TAB, GuiTools
                            .getLabel("UnableToShowWelcomePage"), e.getMessage(), "")), startup);
        }
    }

    @Override
    public List<String> getAdditionalInfo() {
        // A new empty list on each call.
        return Factories.arrayList();
    }

    @Override
    public Object getAssociatedObject() {
        return null;
    }

    @Override
    public String getContextMenu() {
        return "ccm.workpane.context.menu";
    }

    @Override
    public Icon getExtraIcon() {
        return null;
    }

    /**
     * Returns the name of the help topic used for the context-sensitive help button.
     */
    @Override
    public String getHelpTopic() {
        return null;
    }

    @Override
    public Icon getIcon() {
        // Chooses the animation icon while the tab is busy and the normal icon otherwise.
        if (isTabBusy)
            return TAB_ANIMATION_ICON;
        else
            return TAB_ICON;
    }

    @Override
    public String getTitle() {
        return GuiTools.getLabel("WelcomeTabTitle");
    }

    @Override
    public String getToolTip() {
        if (isTabBusy)
            return GuiTools.getLabel("Loading");
        else
            return GuiTools.getLabel("WelcomeTabTooltip");
    }

    @Override
    public boolean isTabForObject(Object mux) {
        // Compares with the id given when the shared tab was created; ids passed to later
        // showWelcomeTab calls are not stored, because the instance is reused.
        return objId.equals(mux);
    }

    @Override
    public void tabShown() {
        // Nothing to do
    }

    private void build() {

        // Two cards share the tab: the scrollable HTML page and a "Loading" label with an icon on
        // white.
        JPanel dataPanel = new JPanel(new BorderLayout());
        welcomePane = new JTextPane();
        HTMLEditorKit htmlEditor = new HTMLEditorKit();
        htmlEditor.install(welcomePane);
        welcomePane.setEditorKit(htmlEditor);
        // A non-editable HTML pane fires hyperlink events on clicks, which BrowserListener needs.
        welcomePane.setEditable(false);
        welcomePane.setFocusable(false);
        welcomePane.addHyperlinkListener(new BrowserListener());
        dataPanel.add(new JScrollPane(welcomePane));
        dataPanel.setFocusable(false);
        JPanel animationPanel = new JPanel(new BorderLayout());
        animationPanel.setFocusable(false);
        animationPanel.setBackground(Color.WHITE);
        Icon icon = IconManager.getInstance().getIcon(17);
        JLabel label = new JLabel(icon);
        label.setBackground(Color.WHITE);
        label.setText(GuiTools.getLabel("Loading"));
        label.setVerticalTextPosition(JLabel.BOTTOM);
        label.setHorizontalTextPosition(JLabel.CENTER);
        animationPanel.add(label);
        // The page card is shown first; each card is selected by its SHOW_DATA or
        // SHOW_SMALL_ANIMATION key.
        cardPanel.addCard(dataPanel, SHOW_DATA);
        cardPanel.addCard(animationPanel, SHOW_SMALL_ANIMATION);
        cardPanel.showCard(SHOW_DATA);
        // An empty Dimension gives the card panel a zero preferred size.
        cardPanel.setPreferredSize(new Dimension());
        add(cardPanel);
        welcomePane.setFocusCycleRoot(false);
    }

    @Override
    public void cleanup() {}

    /**
     * Routes clicked links by target: other hosts go to the external browser, local action links
     * run client actions, and other frame links navigate inside the page.
     */
    class BrowserListener implements HyperlinkListener {

        public void hyperlinkUpdate(final HyperlinkEvent hle) {
            final URL url = hle.getURL();
            HyperlinkEvent.EventType eventType = hle.getEventType();
            // Only clicks are handled; hover events and links whose URL could not be formed (null)
            // are ignored.
            if (eventType == HyperlinkEvent.EventType.ACTIVATED && url != null) {
                statusLine.showMessage("");
                // A link is external when its host differs from the index page's host and its
                // protocol is not file. It is opened on a new thread so the Swing thread does not
                // wait on the browser.
                if (!(url.getHost().equals(helpServerHostName) || url.getProtocol().equals(
                        URL_FILE_PROTOCOL))) {
                    new Thread(new Runnable() {

                        public void run() {
                            try {
                                new BrowserTool().openURL(url);
                            } catch (CcmToolException e) {
                                // Reported from the background thread that opened the browser.
                                errorSupport.reportError(e);
                            }
                        }
                    }).start();

                } else if (hle instanceof HTMLFrameHyperlinkEvent) {
                    // Only frame hyperlink events reach this branch; a plain HyperlinkEvent for a
                    // local or same-host link causes no action.
                    String fileName = url.getFile();
                    if (fileName.contains(WelcomePageUtils.URL_SEPARATOR + SYNERGY_ACTION_TAG + DELIMITER)) {
                        // This is an action link: execute action with the name following
                        // DELIMITER
                        try {
                            // The action name is everything after the first '|'; for
                            // "/welcome/SynergyAction|Refresh" that gives "Refresh", which
                            // CcmActionSet resolves and fires.
                            CcmActionSet.getAction(fileName.substring(fileName.indexOf(DELIMITERCHAR) + 1))
                                    .actionPerformed(
                                            new ActionEvent(hle.getSource(),
                                                    ActionEvent.ACTION_PERFORMED, "WelcomeTabAction"));
                        } catch (UnknownActionException exc) {
                            // An unknown action name is reported instead of propagating out of the
                            // listener.
                            welcomeTab.errorSupport.reportError(exc);
                        }

                    } else {
                        // apply the link in the html document
                        statusLine.showMessage("");
                        updatePage((HTMLFrameHyperlinkEvent) hle);
                    }
                }
            }
        }
    }

    /**
     * Runs on the worker thread. For locale de_DE it tries index.htm.de_DE, then index.htm.de,
     * then falls back to index.htm. The fallback is not checked here; doInBackground checks it
     * next through isValidURL.
     */
    protected void initialize() throws CcmException {
        try {
            // Set first so showWelcomeTab calls made while the lookup runs return early.
            initialising = true;
            String pageUrl =
                    CcmServer.getLocalCcmHome() + File.separator + ETC_DIRECTORY + File.separator
                            + WELCOME_DIRECTORY + File.separator + INDEX_HTML_FILE;
            Locale locale = GuiTools.getLocale();
            File pageFile =
                    new File(pageUrl + "." + locale.getLanguage() + "_" + locale.getCountry());
            if (pageFile.exists())
                indexPage = FILE_PROTOCOL + pageFile.getPath();
            else {
                pageFile = new File(pageUrl + "." + locale.getLanguage());
                if (pageFile.exists())
                    indexPage = FILE_PROTOCOL + pageFile.getPath();
                else
                    indexPage = FILE_PROTOCOL + pageUrl;
            }
            // new URL can throw MalformedURLException, an IOException, which the catch below
            // handles.
            helpServerHostName = new URL(indexPage).getHost();
        } catch (IOException e) {
            String exception = e.getMessage();
            // Only an exception with a message is rethrown. Otherwise initialize returns normally,
            // and the isValidURL check in doInBackground decides the outcome.
            if (exception != null)
                throw new CcmException(new CcmError(
                        CcmClientErrorDef.PROBLEM_WHILE_LOADING_WELCOME_TAB, exception, exception,
                        exception));
        }
    }

    /**
     * Applies the html frame link in the html document.
     * 
     * @param hle
     *            Html frame link
     */
    protected void updatePage(HTMLFrameHyperlinkEvent hle) {
        ((HTMLDocument) welcomePane.getDocument()).processHTMLFrameHyperlinkEvent(hle);
    }

    /**
     * setBusy does nothing, so the worker's busy notifications change nothing in this tab.
     */
    class WelcomeTabBusyIndicator implements BusyIndicator {

        public void setBusy(boolean busy) {
        }
    }

    /**
     * Does the file checks in doInBackground, then shows and loads the page in updateInterface; on
     * failure updateInterfaceOnError reports the error.
     */
    class InitializeWelcomeTabWorker extends CcmSwingWorker<Void> {

        private final boolean atStartup;

        public InitializeWelcomeTabWorker(BusyIndicator busyIndicator, boolean atStartup) {
            super(busyIndicator);
            this.atStartup = atStartup;
        }

        /**
         * Shows the tab before loading, so the page appears in a visible tab. If the work pane is
         * missing, the error is reported and initialising stays set.
         */
        @Override
        protected void updateInterface(Void doInBackgroundResults) {
            try {
                ((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE))
                        .showTab(welcomeTab);
            } catch (PaneDoesNotExistException e) {
                errorSupport.reportError(e);
                return;
            }
            // The shared instance is checked because updateInterfaceOnError can set it to null.
            if (welcomeTab != null) {
                // Loaded with startup true whatever atStartup holds, so a load failure here goes
                // to the message manager only, not to the status line.
                welcomeTab.loadPage(true, indexPage);
                // Cleared only after a successful load, so later showWelcomeTab calls can recheck
                // and reload the page.
                welcomeTab.initialising = false;
            }
        }

        @Override
        protected Void doInBackground() throws Exception {
            // initialize fills indexPage and helpServerHostName before the validity check reads
            // indexPage.
            initialize();
            if (WelcomePageUtils.isValidURL(indexPage)) {
                return null;
            } else {
                // An unreachable page is thrown as an error instead of being returned, so
                // updateInterfaceOnError can report it.
                throw new CcmException(new CcmError(CcmClientErrorDef.WELCOME_TAB_PAGE_NOT_FOUND,
                        null, indexPage, null));
            }
        }

        @Override
        protected void updateInterfaceOnError(Throwable t) {
            // Only CcmException errors are reported, using the startup flag given to the worker;
            // other throwables just reset the tab.
            if (t instanceof CcmException) {
                reportError((CcmException) t, atStartup);
            }
            // Dropping the shared instance makes the next showWelcomeTab call build a new tab and
            // run the lookup again.
            welcomeTab = null;
        }
    }

    /**
     * Every error goes to the message manager; it goes to the status line as well only when
     * startup is false.
     */
    private void reportError(CcmException exception, boolean startup) {
        CcmClient.getMessageManager().reportError(exception);
        if (!startup) {
            statusLine.reportError(exception);
        }
    }
}
