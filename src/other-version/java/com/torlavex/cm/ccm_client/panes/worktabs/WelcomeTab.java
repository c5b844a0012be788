/*
 * Shows one shared welcome tab holding a read-only HTML page that is resolved from the local CCM
 * home under etc/welcome/index.htm. The first call to showWelcomeTab builds the tab and runs a
 * worker: the worker resolves and checks the page path, then shows the tab in the work pane and
 * loads the page. Later calls reuse the static instance, check the page again and reload it, but
 * do nothing while the first load is still pending. The static fields indexPage,
 * helpServerHostName and welcomeTab are shared by the static entry point, the worker and the link
 * listener. Clicked links whose host is not the help host and whose protocol is not file open in
 * an external browser; other links either run a named client action or navigate within the pane.
 */
package com.torlavex.cm.ccm_client.panes.worktabs;

import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.ccm_client.util.LocaleFileName;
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

@Version("%full_filespec: WelcomeTab.java,J#21:java:BJ#1 %")
public final class WelcomeTab extends CcmTab implements Cleanable
{

  public static final String WELCOME_TAB_ID = "WELCOME";
  /**
   * Joined with DELIMITER this forms the marker "/SynergyAction|", which is searched for in a
   * link's file part; the text after the first '|' names the action to run.
   */
  public static final String SYNERGY_ACTION_TAG = "SynergyAction";
  /**
   * Compared with URL.getProtocol(), which returns the bare scheme without a colon or slashes;
   * FILE_PROTOCOL is the prefix form of the same scheme.
   */
  public static final String URL_FILE_PROTOCOL = "file";
  public static final String ETC_DIRECTORY = "etc";
  public static final String FILE_PROTOCOL = "file:///";
  /**
   * DELIMITERCHAR and DELIMITER must hold the same character, because the marker search uses the
   * string and the action-name extraction uses the char.
   */
  public static final char DELIMITERCHAR = '|';
  public static final String DELIMITER = "|";

  private static final long serialVersionUID = 1L;

  private static final String WELCOME_DIRECTORY = "welcome";
  private static final String INDEX_HTML_FILE = "index.htm";

  private static final ImageIcon TAB_ANIMATION_ICON = (ImageIcon) IconManager.getInstance().getIcon(21);
  /**
   * Card names must match between the addCard calls in build and the showCard call.
   */
  private static final String SHOW_DATA = "Show Data";
  private static final String SHOW_SMALL_ANIMATION = "Show Small Animation";

  private static final ImageIcon TAB_ICON = (ImageIcon) IconManager.getInstance().getIcon(22);

  /**
   * Resolved page URL string. It is set by initialize and read by showWelcomeTab and by the worker
   * when it loads the page.
   */
  private static String indexPage;

  /**
   * Host of indexPage. Links on this host are handled inside the pane instead of in an external
   * browser.
   */
  private static String helpServerHostName;

  /**
   * The single tab instance. The worker sets it back to null on error, so the next showWelcomeTab
   * call builds a new tab and retries.
   */
  private static WelcomeTab welcomeTab;

  private JTextPane welcomePane;

  private final ErrorSupport errorSupport;

  private final Object objId;

  private final CardPanel cardPanel = new CardPanel();

  /**
   * Selects the busy icon and tooltip in getIcon and getToolTip.
   */
  private boolean isTabBusy;

  /**
   * True from the start of initialize until the worker has loaded the page; while it is set,
   * showWelcomeTab returns at once instead of racing the worker.
   */
  private boolean initialising;

  private final StatusLine statusLine;

  /**
   * Constructor
   * 
   * @param objId
   */
  private WelcomeTab(Object objId, ErrorSupport errorSupport)
  {
    // Fetched from the pane manager, so the pane manager must exist before the first
    // showWelcomeTab call.
    statusLine = CcmClient.getPaneManager().getStatusLine();
    this.objId = objId;
    this.errorSupport = errorSupport;
    build();
  }

  /**
   * When pleaseInBackground is true, errors go only to the message manager and not to the status
   * line.
   */
  public static void showWelcomeTab(Object objId, ErrorSupport errorSupport,
          boolean pleaseInBackground)
  {
    // if the tab has not been previously created, then it will need to be.
    if (welcomeTab == null)
    {
      welcomeTab = new WelcomeTab(objId, errorSupport);
      // The busy indicator passed to the worker does nothing, so the first load shows no busy
      // state through it.
      WelcomeTabBusyIndicator busyIndicator = welcomeTab.new WelcomeTabBusyIndicator();
      InitializeWelcomeTabWorker initializeWelcomeTabWorker = welcomeTab.new InitializeWelcomeTabWorker(
              busyIndicator, pleaseInBackground);
      initializeWelcomeTabWorker.execute();
    }
    else
    {
      // The first load is still in progress, so showing and loading are left to the worker.
      if (welcomeTab.initialising)
      {
        return;
      }

      // check that the help page exists
      if (!WelcomePageUtils.isValidURL(indexPage))
      {
        // On every later call the page is checked again; if it is no longer valid, the error is
        // reported and the tab is neither shown nor reloaded.
        welcomeTab.reportError(new CcmException(new CcmError(CcmClientErrorDef.WELCOME_TAB_PAGE_NOT_FOUND, null, indexPage, null)), pleaseInBackground);
        return;
      }

      try
      {
        ((WorkPane) CcmClient.getPaneManager().getPane(4)).showTab(welcomeTab);
      }
      catch (PaneDoesNotExistException e)
      {
        errorSupport.reportError(e);
        return;
      }
      // Loads indexPage again, so any navigation done inside the pane goes back to the index page.
      welcomeTab.loadPage(pleaseInBackground, indexPage);
    }

  }

  /**
   * Wraps an IOException from setPage in a CcmException; atStartup is passed as the background
   * flag, so it decides whether the status line also shows the error.
   */
  private void loadPage(boolean atStartup, String page)
  {
    try
    {
      welcomePane.setPage(page);
    }
    catch (IOException e)
    {
      reportError(new CcmException(new CcmError(CcmClientErrorDef.PROBLEM_WHILE_LOADING_WELCOME_TAB, GuiTools.getLabel("UnableToShowWelcomePage"),
              e.getMessage(), "")), atStartup);
    }
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getAdditionalInfo()
   */
  @Override
  public List<String> getAdditionalInfo()
  {
    return Factories.arrayList();
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getAssociatedObject()
   */
  @Override
  public Object getAssociatedObject()
  {
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getContextMenu()
   */
  @Override
  public String getContextMenu()
  {
    return "ccm.workpane.context.menu";
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getExtraIcon()
   */
  @Override
  public Icon getExtraIcon()
  {
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getHelpTopic()
   */
  @Override
  public String getHelpTopic()
  {
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getIcon()
   */
  @Override
  public Icon getIcon()
  {
    if (isTabBusy)
    {
      return TAB_ANIMATION_ICON;
    }

    return TAB_ICON;
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getTitle()
   */
  @Override
  public String getTitle()
  {
    return GuiTools.getLabel("WelcomeTabTitle");
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#getToolTip()
   */
  @Override
  public String getToolTip()
  {
    if (isTabBusy)
    {
      return GuiTools.getLabel("Loading");
    }

    return GuiTools.getLabel("WelcomeTabTooltip");
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#isTabForObject(java.lang.Object)
   */
  @Override
  public boolean isTabForObject(Object id)
  {
    // Compares with the objId given when the tab was first created; later showWelcomeTab calls
    // with another id do not change it.
    return (objId.equals(id));
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.ccm_client.components.CcmTab#tabShown()
   */
  @Override
  public void tabShown()
  {
  }

  /**
   * Builds two cards: a scrollable page view and a "Loading" label on white. Only the page card is
   * selected here.
   */
  private void build()
  {
    JPanel dataPanel = new JPanel(new BorderLayout());
    welcomePane = new JTextPane();

    HTMLEditorKit kit = new HTMLEditorKit()
    {
      @Override
      public Document createDefaultDocument()
      {
        Document doc = super.createDefaultDocument();
        // With a negative asynchronous load priority, JEditorPane.setPage loads the document
        // synchronously on the calling thread instead of on a separate loader thread.
        if (doc instanceof AbstractDocument)
        {
          ((AbstractDocument) doc).setAsynchronousLoadPriority(-1);
        }
        return doc;
      }
    };
    kit.install(welcomePane);
    welcomePane.setEditorKit(kit);

    // Hyperlink events from HTMLEditorKit fire only while the pane is not editable, so this
    // setting is needed for BrowserListener to receive clicks.
    welcomePane.setEditable(false);
    welcomePane.setFocusable(false);

    BrowserListener browserListener = new BrowserListener();
    welcomePane.addHyperlinkListener(browserListener);

    dataPanel.add(new JScrollPane(welcomePane));
    dataPanel.setFocusable(false);

    JPanel animationPanel = new JPanel(new BorderLayout());
    animationPanel.setFocusable(false);

    animationPanel.setBackground(Color.WHITE);
    Icon icon = IconManager.getInstance().getIcon(17);
    JLabel label = new JLabel(icon);
    label.setBackground(Color.WHITE);
    label.setText(GuiTools.getLabel("Loading"));
    label.setVerticalTextPosition(SwingConstants.BOTTOM);
    label.setHorizontalTextPosition(SwingConstants.CENTER);

    animationPanel.add(label);

    cardPanel.addCard(dataPanel, SHOW_DATA);
    cardPanel.addCard(animationPanel, SHOW_SMALL_ANIMATION);

    cardPanel.showCard(SHOW_DATA);

    // An empty Dimension gives a zero preferred size, so the tab claims no space from the page's
    // content and the scroll pane handles any overflow.
    cardPanel.setPreferredSize(new Dimension());

    add(cardPanel);
    welcomePane.setFocusCycleRoot(false);
  }

  /*
   * (non-Javadoc)
   * @see com.torlavex.cm.util.Cleanable#cleanup()
   */
  public void cleanup()
  {
    // Do nothing...
  }

  class BrowserListener implements HyperlinkListener
  {
    /**
     * Previous event type. An ACTIVATED event that directly follows another ACTIVATED is ignored;
     * for example ACTIVATED, ACTIVATED runs once, while ACTIVATED, EXITED, ENTERED, ACTIVATED runs
     * twice.
     */
    HyperlinkEvent.EventType lastEventType;

    /*
     * @see
     * javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent
     * )
     */
    public void hyperlinkUpdate(final HyperlinkEvent event)
    {
      final URL url = event.getURL();
      if (lastEventType != HyperlinkEvent.EventType.ACTIVATED && event.getEventType() == HyperlinkEvent.EventType.ACTIVATED
              && url != null)
      {
        lastEventType = HyperlinkEvent.EventType.ACTIVATED;
        statusLine.showMessage("");
        // Links to a host other than the help host, using a protocol other than file, go to the
        // system browser; all other links stay inside the client.
        if (!url.getHost().equals(helpServerHostName) && !url.getProtocol().equals(URL_FILE_PROTOCOL))
        {
          launchExternalBrowser(url);

        }
        else
        {
          if (event instanceof HyperlinkEvent)
          {
            String urlFileName = url.getFile();
            // For example, a file part "/dir/SynergyAction|Name" contains the marker, and the text
            // after the first '|' gives "Name" as the action key.
            if (urlFileName.contains("/" + SYNERGY_ACTION_TAG + DELIMITER))
            {
              try
              {
                // The action receives an ActionEvent with the hyperlink's source as its source and
                // "WelcomeTabAction" as its command string.
                CcmActionSet.getAction(urlFileName.substring(urlFileName.indexOf(DELIMITERCHAR) + 1)).actionPerformed(new ActionEvent(
                        event.getSource(), ActionEvent.ACTION_PERFORMED, "WelcomeTabAction"));
              }
              catch (UnknownActionException e1)
              {
                welcomeTab.errorSupport.reportError(e1);
              }
            }
            else
            {
              statusLine.showMessage("");

              // HTMLDocument.processHTMLFrameHyperlinkEvent performs the navigation, including
              // targeting named frames of a frameset page.
              updatePage((HTMLFrameHyperlinkEvent) event);
            }
          }
        }
      }
      else
      {
        lastEventType = event.getEventType();
      }
    }

    /**
     * Opens the URL on a new thread so the event thread is not held up while the browser starts;
     * failures are reported from that thread.
     */
    private void launchExternalBrowser(final URL url)
    {
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            BrowserTool browser = new BrowserTool();
            browser.openURL(url);
          }
          catch (CcmToolException e1)
          {
            errorSupport.reportError(e1);
          }
        }
      }
      ).start();
    }
  }

  /**
   * Initialize the WelcomeTab
   */
  protected void initialize() throws CcmException
  {
    Object exc = null;
    try
    {
      // Set on the worker's background path; it is cleared only after a successful load in
      // updateInterface.
      initialising = true;
      // absolute path to the help file
      indexPage = LocaleFileName.getAvailableFilePath(CcmServer.getLocalCcmHome()
              + File.separator + ETC_DIRECTORY + File.separator + WELCOME_DIRECTORY
              + File.separator + INDEX_HTML_FILE);

      // The resolved path must parse as a URL; if it does not, MalformedURLException, which is an
      // IOException, lands in the catch below.
      URL helpServerURL = new URL(indexPage);
      helpServerHostName = helpServerURL.getHost();
    }
    catch (IOException e)
    {
      String errorMsg = e.getMessage();
      if (errorMsg != null)
      {

        // The exception message fills all three text fields of the error.
        throw new CcmException(new CcmError(CcmClientErrorDef.PROBLEM_WHILE_LOADING_WELCOME_TAB, errorMsg, errorMsg, errorMsg));
      }
    }
  }

  /**
   * Called only from BrowserListener for links that stay inside the pane.
   */
  protected void updatePage(HTMLFrameHyperlinkEvent event)
  {
    ((HTMLDocument) welcomePane.getDocument()).processHTMLFrameHyperlinkEvent(event);
  }

  class WelcomeTabBusyIndicator implements BusyIndicator
  {

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.indicators.BusyIndicator#setBusy(boolean)
     */
    public void setBusy(boolean busy)
    {
      // Do nothing.
    }
  }

  /**
   * doInBackground resolves and checks the page; on success updateInterface shows the tab and
   * loads the page, and on failure updateInterfaceOnError reports the error and discards the
   * instance.
   */
  class InitializeWelcomeTabWorker extends CcmSwingWorker<Void>
  {

    /**
     * Passed on to reportError, so a background start keeps errors off the status line.
     */
    private final boolean pleaseInBackground;

    /**
     * @param busyIndicator
     */
    public InitializeWelcomeTabWorker(BusyIndicator busyIndicator, boolean pleaseInBackground)
    {
      super(busyIndicator);
      this.pleaseInBackground = pleaseInBackground;
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#updateInterface(java.lang
     * .Object)
     */
    protected void updateInterface(Void none)
    {
      try
      {
        ((WorkPane) CcmClient.getPaneManager().getPane(4)).showTab(welcomeTab);
      }
      catch (PaneDoesNotExistException e)
      {
        errorSupport.reportError(e);
        return;
      }

      if (welcomeTab != null)
      {
        welcomeTab.loadPage(true, indexPage);
        welcomeTab.initialising = false;
      }
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#doInBackground()
     */
    protected Void doInBackground() throws Exception
    {
      initialize();

      // A page path that resolves but is not a valid URL is turned into a page-not-found error, so
      // the failure path clears the instance.
      if (!WelcomePageUtils.isValidURL(indexPage))
      {
        throw new CcmException(new CcmError(CcmClientErrorDef.WELCOME_TAB_PAGE_NOT_FOUND, null, indexPage, null));
      }
      return null;
    }

    /*
     * (non-Javadoc)
     * @see com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker#updateInterfaceOnError(
     * java.lang.Throwable)
     */
    @Override
    protected void updateInterfaceOnError(Throwable exception)
    {
      if (exception instanceof CcmException)
      {
        // Only CcmException failures are reported here; any other throwable just clears the
        // instance.
        reportError((CcmException) exception, pleaseInBackground);
      }
      // Lets the next showWelcomeTab call create a new tab and run initialisation again.
      welcomeTab = null;
    }
  }

  /**
   * Always sends the error to the message manager, and also to the status line unless the call was
   * marked as a background one.
   */
  private void reportError(CcmException exception, boolean pleaseInBackground)
  {
    CcmClient.getMessageManager().reportError(exception);
    if (!pleaseInBackground)
    {
      statusLine.reportError(exception);
    }
  }
}
