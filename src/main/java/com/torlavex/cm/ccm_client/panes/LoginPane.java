/*
 * Builds and runs the login form: user ID, password, database and engine host fields, start and
 * exit buttons, an optional save-password checkbox and a hyperlink status line. Each field's
 * starting value comes from the startup arguments or from stored preferences. Database and host
 * become editable combo boxes when preferences hold a recent list, with any last failed value
 * appended to the list and preselected. Key releases and combo selections reach LoginButton, which
 * calls setLoginButtonState so that start is enabled only when the required fields are filled.
 * Pressing start hides the frame and, on a worker, copies the trimmed fields into the startup
 * arguments and calls CcmClient.startupClient; on failure it records the failed database and host
 * and shows the form again.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.StartupArguments;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.ExploreLogsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.HyperLinkStatusLine;
import com.torlavex.cm.ccm_client.components.query.QueryComboBox;
import com.torlavex.cm.ccm_client.util.BundleManager;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.TrimmedTextDocument;
import com.torlavex.cm.ccm_client.util.threadpool.TempCcmSwingWorker;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * The pane that handles login.
 */

@Version("%full_filespec: LoginPane.java,BJ#103:java:J#1 %")
public final class LoginPane extends CcmPane
  implements ActionListener, FocusListener {
  private static final long serialVersionUID = 1L;

  /** The LoginPane text fields recognize when enter is hit. */
  private static final String FIELD_ENTER = "FieldEnter";

  /**
   * Bounds in pixels that getPreferredSize applies to the pane's width; the height is left as the
   * layout computes it.
   */
  private static final int MINIMUM_WIDTH = 400;
  private static final int MAXIMUM_WIDTH = 500;

  /**
   * Created in showInFrame; actionPerformed hides and reshows it around a login attempt, so
   * showInFrame must run before the start button can be used.
   */
  private GuiTools.SizeRestrictableFrame frame;
  private LoginButton loginButton;

  private final JTextField userIdField;
  private final JPasswordField passwordField;
  /**
   * Either a standalone text field or the editor component of engineHostComboBox, depending on
   * whether recent hosts are stored; all later reads of the host go through this field in both
   * cases.
   */
  private JTextField engineHostField;
  /**
   * Null unless preferences hold a recent hosts list; every use checks it for null first.
   */
  private JComboBox engineHostComboBox;
  /**
   * Either a standalone text field or the editor of databaseComboBox; login and the button state
   * always read the database from here.
   */
  private JTextField databaseField;
  /**
   * Null unless preferences hold a recent databases list; every use checks it for null first.
   */
  private JComboBox databaseComboBox;
  private JButton exitButton;
  /**
   * Created only when the startup arguments ask to show the save-password option; while it is
   * null, saving the password is never requested.
   */
  private JCheckBox savePasswordCheckBox;

  /** Indicates that the pane has not been displayed yet. */
  private boolean firstPaint = true;

  /**
   * Supplies the initial field values and receives the entered values just before startupClient is
   * called.
   */
  private final transient StartupArguments startupArguments;

  private HyperLinkStatusLine hyperLinkStatusLine;

  public LoginPane(StartupArguments startupArguments) {
    super("login");

    userIdField = new JTextField();
    passwordField = new JPasswordField();
    engineHostField = null;
    engineHostComboBox = null;
    databaseField = null;
    databaseComboBox = null;
    exitButton = null;
    savePasswordCheckBox = null;

    // Assigned before build, because build reads the user, password, database and host defaults
    // from it.
    this.startupArguments = startupArguments;

    build();
  }

  /**
   * Constructs the layout for the dialog box.
   */
  private void build() {
    Font normFont = CcmFonts.getNormFont();
    ResourceBundle labels = BundleManager.getInstance().getBundle(
                                                                  CcmLabelResourceBundle.class);
    KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

    setFont(normFont);
    setLayout(new BorderLayout());

    JPanel northPanel = new JPanel(new BorderLayout());
    add(northPanel, BorderLayout.NORTH);
    northPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // One row per field (user ID, password, database, host); the label panel and the field panel
    // share this count so each label lines up with its field.
    final int COL_COUNT = 4;

    JPanel labelPanel = new JPanel(new GridLayout(COL_COUNT, 1, 0, 2));
    northPanel.add(labelPanel, BorderLayout.WEST);
    labelPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

    JPanel fieldPanel = new JPanel(new GridLayout(COL_COUNT, 1, 0, 2));
    northPanel.add(fieldPanel, BorderLayout.CENTER);

    // ////////////////////////////////////
    // Add user ID elements
    // ////////////////////////////////////
    JLabel userIdLabel = new JLabel(labels.getString("UserIDLabel"));
    userIdLabel.setFont(normFont);
    userIdLabel.setLabelFor(userIdField);
    userIdLabel.setDisplayedMnemonic(((Character) labels.getObject("UserIDMnemonic")).charValue());
    labelPanel.add(userIdLabel);
    userIdField.setFont(normFont);
    userIdField.addFocusListener(this);
    userIdField.addActionListener(this);
    userIdField.setActionCommand(FIELD_ENTER);
    userIdField.setDocument(new TrimmedTextDocument());
    // A user ID given at startup takes precedence over the stored default.
    if (startupArguments.getUserID() != null) {
      userIdField.setText(startupArguments.getUserID());
    } else {
      userIdField.setText(PreferencesManager.getInstance().getPreference("user.default.id"));
    }
    fieldPanel.add(userIdField);

    // The disabled field keeps its text, and setLoginButtonState does not require it outside
    // Windows.
    if (StartClient.isOSWindows() == false) {
      // Only Windows uses the user ID.
      userIdField.setEnabled(false);
    }

    // ////////////////////////////////////
    // Add password elements
    // ////////////////////////////////////
    JLabel passwordLabel = new JLabel(labels.getString("PasswordLabel"));
    passwordLabel.setFont(normFont);
    passwordLabel.setLabelFor(passwordField);
    passwordLabel.setDisplayedMnemonic(((Character) labels.getObject("PasswordMnemonic")).charValue());
    labelPanel.add(passwordLabel);
    passwordField.setFont(normFont);
    passwordField.addFocusListener(this);
    passwordField.addActionListener(this);
    passwordField.setActionCommand(FIELD_ENTER);
    passwordField.setDocument(new TrimmedTextDocument());
    // Same precedence as the user ID: the startup argument first, otherwise the saved default
    // password from preferences.
    if (startupArguments.getPassword() != null) {
      passwordField.setText(startupArguments.getPassword());
    } else {
      passwordField.setText(getDefaultPassword());
    }
    fieldPanel.add(passwordField);

    // ////////////////////////////////////
    // Add database elements
    // ////////////////////////////////////
    JLabel databaseLabel = new JLabel(labels.getString("DbPathLabel"));
    databaseLabel.setFont(normFont);
    databaseLabel.setDisplayedMnemonic(((Character) labels.getObject("DbPathMnemonic")).charValue());
    labelPanel.add(databaseLabel);
    // Recent lists are stored as one preference string with entries separated by '|'; for example
    // "db1 | db2" becomes ["db1", "db2"] after trimming.
    String recentDatabases = PreferencesManager.getInstance().getPreference("user.recent.databases");
    String failedStartupDb = PreferencesManager.getInstance().getPreference("user.recent.failed.databases");
    // Without a recent list a plain text field is used, prefilled from the startup database.
    if (recentDatabases == null) {
      databaseField = new JTextField();
      databaseLabel.setLabelFor(databaseField);
      databaseField.setDocument(new TrimmedTextDocument());
      databaseField.setText(startupArguments.getDatabase());
      fieldPanel.add(databaseField);
    } else {
      String[] recentDatabaseList = null;
      // StringTokenizer skips empty tokens, so "a||b" yields two entries, and countTokens sizes
      // the array exactly.
      if (failedStartupDb == null) {
        StringTokenizer st = new StringTokenizer(recentDatabases, "|");
        recentDatabaseList = new String[st.countTokens()];
        int index = 0;
        while (st.hasMoreTokens()) {
          recentDatabaseList[index++] = st.nextToken().trim();
        }
      } else {
        // After a failed login, the failed value is appended to the end of the recent list so the
        // combo box offers it.
        recentDatabaseList = getConsolidatedList(recentDatabases, failedStartupDb);
      }

      databaseComboBox = new QueryComboBox(recentDatabaseList);
      databaseLabel.setLabelFor(databaseComboBox);
      databaseComboBox.setEditable(true);
      databaseComboBox.setFont(normFont);
      databaseComboBox.addActionListener(this);
      // The combo editor's text field becomes databaseField so focus, key and Enter handling match
      // the plain-field case; the cast relies on the editor component being a JTextField.
      databaseField = (JTextField) databaseComboBox.getEditor().getEditorComponent();
      // Replacing the editor's document gives typed text the same trimming as the other fields.
      databaseField.setDocument(new TrimmedTextDocument());
      // Precedence: a previously failed database beats both the startup argument and the first
      // entry of the list.
      if (failedStartupDb == null) {
        // If there is a database passed in, select that, otherwise
        // select
        // the first database in the combo list.
        if (startupArguments.getDatabase() != null
            && startupArguments.getDatabase().length() > 0) {
          databaseField.setText(startupArguments.getDatabase());
        } else {
          databaseField.setText(recentDatabaseList[0]);
        }
      } else {
        databaseField.setText(failedStartupDb);
      }
      fieldPanel.add(databaseComboBox);
    }
    // Applied to whichever component databaseField ended up being.
    databaseField.addFocusListener(this);
    databaseField.addActionListener(this);
    databaseField.setActionCommand(FIELD_ENTER);
    databaseField.setFont(normFont);

    // ////////////////////////////////////
    // Add synergy host elements
    // ////////////////////////////////////
    JLabel engineHostLabel = new JLabel(labels.getString("EngineHostLabel"));
    engineHostLabel.setFont(normFont);
    engineHostLabel.setDisplayedMnemonic(((Character) labels.getObject("EngineHostMnemonic")).charValue());
    labelPanel.add(engineHostLabel);
    // Same '|'-separated format and failed-value handling as the database lists.
    String recentEngineHosts = PreferencesManager.getInstance().getPreference("user.recent.hosts");
    String failedStartupEngineHost = PreferencesManager.getInstance().getPreference("user.recent.failed.hosts");

    // Without a recent hosts list a plain text field is used, prefilled from the startup host.
    if (recentEngineHosts == null) {
      engineHostField = new JTextField();
      engineHostLabel.setLabelFor(engineHostField);
      engineHostField.setFont(normFont);
      engineHostField.setDocument(new TrimmedTextDocument());
      engineHostField.setText(startupArguments.getHost());
      fieldPanel.add(engineHostField);
    } else {
      StringTokenizer st = null;
      String[] hostList = null;

      if (failedStartupEngineHost == null) {
        st = new StringTokenizer(recentEngineHosts, "|");
        int index = 0;
        hostList = new String[st.countTokens()];
        while (st.hasMoreTokens()) {
          hostList[index++] = st.nextToken().trim();
        }
      } else {
        hostList = getConsolidatedList(recentEngineHosts, failedStartupEngineHost);
      }
      engineHostComboBox = new QueryComboBox(hostList);
      engineHostLabel.setLabelFor(engineHostComboBox);
      engineHostComboBox.setEditable(true);
      engineHostComboBox.setFont(normFont);
      engineHostComboBox.addActionListener(this);
      // As with the database, the combo editor becomes engineHostField so the rest of the pane
      // handles both layouts alike.
      engineHostField = (JTextField) engineHostComboBox.getEditor().getEditorComponent();
      engineHostField.setDocument(new TrimmedTextDocument());
      // Precedence: a previously failed host, then the startup host if non-empty, then the first
      // entry of the list.
      if (failedStartupEngineHost == null) {
        // If there is a host passed in, select that, otherwise
        // select
        // the first host in the combo list.
        if (startupArguments.getHost() != null
            && startupArguments.getHost().length() > 0) {
          engineHostField.setText(startupArguments.getHost());
        } else {
          engineHostField.setText(hostList[0]);
        }
      } else {
        engineHostField.setText(failedStartupEngineHost);
      }
      fieldPanel.add(engineHostComboBox);
    }
    // Enter in the host field carries FIELD_ENTER, which actionPerformed turns into a click on the
    // start button.
    engineHostField.addFocusListener(this);
    engineHostField.addActionListener(this);
    engineHostField.setActionCommand(FIELD_ENTER);
    // ////////////////////////////////////
    // Add buttons
    // ////////////////////////////////////
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    // GridLayout gives both cells the same size, so start and exit are equally wide.
    JPanel numButtonsPanel = new JPanel(new GridLayout(1, 2, 5, 0));
    buttonPanel.add(numButtonsPanel);

    // With the save-password option shown, the checkbox sits on the left and the buttons on the
    // right of one row; otherwise the buttons alone are right-aligned.
    if (startupArguments.getShowSavePassword()) {
      savePasswordCheckBox = new JCheckBox();
      savePasswordCheckBox.setText(labels.getString("SavePasswordButton"));
      JPanel savePasswordPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,
                                                           0));

      savePasswordPanel.add(savePasswordCheckBox);

      savePasswordPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

      JPanel checkBoxAndButtonPanel = new JPanel(new BorderLayout());

      checkBoxAndButtonPanel.add(buttonPanel, BorderLayout.EAST);
      checkBoxAndButtonPanel.add(savePasswordPanel, BorderLayout.WEST);

      checkBoxAndButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0,
                                                                       0));
      northPanel.add(checkBoxAndButtonPanel, BorderLayout.SOUTH);
    } else {
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
      northPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    // Add the login button
    loginButton = new LoginButton(labels.getString("StartButton"));
    numButtonsPanel.add(loginButton);

    // Every key release in a field re-evaluates whether start is enabled; the combo boxes also
    // notify the button on selection, since picking a list item fires no key event.
    userIdField.addKeyListener(loginButton);
    userIdField.addFocusListener(this);
    
    passwordField.addKeyListener(loginButton);
    passwordField.addFocusListener(this);
    
    databaseField.addKeyListener(loginButton);
    if (databaseComboBox != null) {
      databaseComboBox.addActionListener(loginButton);
    }
    engineHostField.addKeyListener(loginButton);
    if (engineHostComboBox != null) {
      engineHostComboBox.addActionListener(loginButton);
    }
    // Stays disabled until setDefaults runs on the first paint and checks the field contents.
    loginButton.setEnabled(false);
    loginButton.setFont(normFont);
    // The pane itself handles the button's click and starts the login in actionPerformed.
    loginButton.addActionListener(this);
    loginButton.addFocusListener(this);

    try {
      // Add the exit button.
      exitButton = (JButton) CcmActionSet.getAction(ExitAction.class).toWindowComponent();
      exitButton.addFocusListener(this);
      numButtonsPanel.add(exitButton);

      // If user hits escape button, exit the application.
      exitButton.registerKeyboardAction(exitButton.getAction(), "Exit",
                                        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                        WHEN_IN_FOCUSED_WINDOW);
      // Add the status line that will contain hyperlinks
      ExploreLogsAction exploreLogsAction = CcmActionSet.getAction(ExploreLogsAction.class);
      hyperLinkStatusLine = new HyperLinkStatusLine(exploreLogsAction);
      // Makes the status line both the pane's status line and an error listener, so reported
      // errors appear in it.
      setHyperLinkStatusLine(hyperLinkStatusLine);
      add(hyperLinkStatusLine, BorderLayout.SOUTH);
    } catch (UnknownActionException e) {
      getErrorSupport().reportError(e);
    }
  }

  /**
   * Used for both the database and the host lists: appends the failed value as a last
   * '|'-separated entry and splits the result. For example, recent "h1|h2" and failed "h3" give
   * ["h1", "h2", "h3"]; a failed value that is already listed appears twice.
   */
  private String[] getConsolidatedList(String recentEngineHosts,
                                       String failedStartupEngineHost) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(recentEngineHosts + "|");
    buffer.append(failedStartupEngineHost);
    StringTokenizer st = new StringTokenizer(buffer.toString(), "|");
    String[] list = new String[st.countTokens()];
    int index = 0;
    while (st.hasMoreTokens()) {
      list[index++] = st.nextToken().trim();
    }
    return list;
  }

  /**
   * @return The frame in which the pane is displayed.
   */
  public JFrame showInFrame() {
    // Stored in the field so that a login attempt can hide and reshow the frame.
    frame = new GuiTools.SizeRestrictableFrame();
    frame.setTitle(GuiTools.getLabel("LoginTitle", CcmBranding.getProductName()));
    frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
    listenToWindow(frame);
    // Closing the login window ends the application.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(this);
    // The login button responds to the Enter key.
    frame.getRootPane().setDefaultButton(loginButton);

    frame.pack();
    frame.enableAutoPackHeight();
    GuiTools.centerFrame(frame);
    frame.setVisible(true);
    return frame;
  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);

    // Defaults are applied on the first paint rather than in build, because focus requests need a
    // component that is already displayed.
    if (firstPaint) {
      setDefaults();
      firstPaint = false;
    }
  }

  @Override
  public void setFocus() {
    // nothing to do in a login pane
    // setDefaults already managed the focus
    // and the parent must not be called
  }

  /**
   * Sets the wait cursor on the owner's glass pane.
   * 
   * @param value
   *        true to show the wait cursor, false to hide the glass pane
   */
  @Override
  public synchronized void showWaitCursor(boolean value) {
    if (value) {
      getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      getGlassPane().addMouseListener(new MouseAdapter() {
        // Do nothing. This just makes sure nobody dismisses
        // the window while we are busy trying to connect.
      });
      getGlassPane().setVisible(true);
    } else {
      // Hiding the glass pane returns mouse input and the normal cursor to the components beneath.
      getGlassPane().setVisible(false);
    }
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // For example, a preferred width of 350 becomes 400 and one of 620 becomes 500, while a width
    // of 450 is kept.
    if (size.width < MINIMUM_WIDTH) {
      size.width = MINIMUM_WIDTH;
    } else if (size.width > MAXIMUM_WIDTH) {
      size.width = MAXIMUM_WIDTH;
    }
    return size;
  }

  /**
   * Handle action events fired by the dialog box.
   * 
   * @param event
   *        The ActionEvent that occurred.
   */
  public void actionPerformed(ActionEvent event) {
    // Enter in any field carries FIELD_ENTER; open combo popups are closed first, then doClick
    // presses start for 500 ms, which fires the button's action listeners and reaches the
    // loginButton branch below.
    if (event.getActionCommand().equals(FIELD_ENTER)) {
      if (engineHostComboBox != null) {
        engineHostComboBox.hidePopup();
      }
      if (databaseComboBox != null) {
        databaseComboBox.hidePopup();
      }
      loginButton.doClick(500);
    } else if (event.getSource() == databaseComboBox) {
      databaseField.setText((String) databaseComboBox.getSelectedItem());
    } else if (event.getSource() == engineHostComboBox) {
      engineHostField.setText((String) engineHostComboBox.getSelectedItem());
    } else if (event.getSource() == loginButton) {
      // Clears earlier errors, hides the form, blocks mouse input and disables start before the
      // background attempt begins, so a second attempt cannot be started meanwhile.
      getHyperLinkStatusLine().statusLineClear();
      frame.setVisible(false);
      showWaitCursor(true);
      loginButton.setEnabled(false);

      new TempCcmSwingWorker<Object>() {
        @Override
        public Object doInBackground() {
          // user has hit one of the sign-in buttons.
          String database = databaseField.getText().trim();
          String host = engineHostField.getText().trim();
          String password = new String(passwordField.getPassword()).trim();

          if (password.equals("") && (StartClient.isOSWindows() == false)) {
            // Outside Windows an empty password is passed as null.
            password = null;
          }
          try {
            // An unchecked box clears the stored password, but only when the option was shown;
            // without the checkbox the stored password is left alone.
            boolean doSavePassword = ((savePasswordCheckBox != null) && savePasswordCheckBox.isSelected());

            if ((doSavePassword == false) && (savePasswordCheckBox != null)) {
              // Clear out the password.
              PreferencesManager.getInstance().setPreference("user.saved.password", "");
            }

            // All four values are written back into startupArguments, which startupClient then
            // uses; the user ID is copied even when its field is disabled.
            startupArguments.setUserID(userIdField.getText().trim());

            startupArguments.setPassword(password);
            startupArguments.setDatabase(database);
            startupArguments.setHost(host);
            startupArguments.setShowGUI(true);
            CcmClient.startupClient(startupArguments, doSavePassword, true);
          } catch (CcmException ex) {
            // Records the database and host as failed values so the next build preselects them,
            // then reports the error and shows the form again.
            PreferencesManager.getInstance().saveFailedStartupPreferences(database,
                                                                          host);
            getErrorSupport().reportError(ex);
            frame.setVisible(true);
          }
          return null;
        }

        @Override
        public void done() {
          // Re-evaluates the button from the current field contents rather than simply re-enabling
          // it, then drops the wait cursor.
          setLoginButtonState();
          showWaitCursor(false);
        }
      }.execute();
    }
  }

  /**
   * A component (button or textfield) just got the focus. If this is one of the
   * text fields then select all the contents so the user can immediately hit
   * the appropriate key to replace the contents.
   * 
   * @param focusEvent
   *        FocusEvent
   */
  public void focusGained(FocusEvent focusEvent) {
    if (focusEvent.getSource() instanceof JTextComponent) {
      JTextComponent textComponent = (JTextComponent) focusEvent.getComponent();
      textComponent.selectAll();
    }
    // Hide popup if user hasn't done so already.
    if (databaseComboBox != null
        && ((focusEvent.getSource() == engineHostField) || (focusEvent.getSource() == passwordField))) {

      databaseComboBox.hidePopup();
    }

    if (engineHostComboBox != null
        && ((focusEvent.getSource() == databaseField)
            || (focusEvent.getSource() == loginButton) || (focusEvent.getSource() == exitButton))) {
      engineHostComboBox.hidePopup();
    }
  }

  // @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
  public void focusLost(FocusEvent focusEvent) {
    // We don't care when a component loses the focus
  }

  /**
   * Moves the focus to the first empty field on the form and updates the
   * login button state.
   */
  private void setDefaults() {
    // Focuses the first empty field in the order user ID, password, host, database; when all are
    // filled the focus is left unchanged.
    if (userIdField.getDocument().getLength() == 0) {
      userIdField.requestFocus();
    } else if (passwordField.getDocument().getLength() == 0) {
      passwordField.requestFocus();
    } else if (engineHostField.getDocument().getLength() == 0) {
      engineHostField.requestFocus();
    } else if (databaseField.getDocument().getLength() == 0) {
      databaseField.requestFocus();
    }
    setLoginButtonState();
  }

  /** The login button, which updates its state on key and combo box events. */
  final class LoginButton extends JButton implements KeyListener, ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public LoginButton(String label) {
      super(label);
      setEnabled(false);
    }

    /** @category KeyListener */
    public void keyTyped(KeyEvent event) {
    }

    /** @category KeyListener */
    public void keyPressed(KeyEvent event) {
    }

    /** @category KeyListener */
    public void keyReleased(KeyEvent event) {
      setLoginButtonState();
    }

    /** @category ActionListener */
    public void actionPerformed(ActionEvent event) {
      setLoginButtonState();
    }
  }

  private void setLoginButtonState() {
    // Windows requires user ID, host and database; elsewhere only host and database; the password
    // is never required. For example, outside Windows with host "h" and an empty database, start
    // stays disabled.
    if (StartClient.isOSWindows()) {
      loginButton.setEnabled(((userIdField.getDocument().getLength() > 0)
          && (engineHostField.getDocument().getLength() > 0) && (databaseField.getDocument().getLength() > 0)));
    } else {
      loginButton.setEnabled((engineHostField.getDocument().getLength() > 0)
          && (databaseField.getDocument().getLength() > 0));
    }

    // The tooltip explains the current state: a start hint naming the product when enabled,
    // otherwise the disabled hint.
    if (loginButton.isEnabled()) {
      loginButton.setToolTipText(GuiTools.getNotification("StartEnabledToolTip",
                                                          CcmBranding.getProductName()));
    } else {
      loginButton.setToolTipText(GuiTools.getNotification("StartDisabledToolTip"));
    }
  }

  @Override
  public void cleanupPane() {
    super.cleanupPane();
    ExitAction exitAction;
    try {
      exitAction = CcmActionSet.getAction(ExitAction.class);
      exitAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "window_closed"));
    } catch (UnknownActionException e) {
      e.printStackTrace();
      System.err.println("Program Error: Missing ExitAction class");
      System.exit(1);
    }
  }

  /**
   * Returns whatever is stored under the default password key, which build uses when no password
   * was given at startup.
   */
  private static String getDefaultPassword() {
    return (PreferencesManager.getInstance().getPreference("user.default.password"));
  }

  /**
   * @return Returns hyperLinkStatusLine.
   */
  private HyperLinkStatusLine getHyperLinkStatusLine() {
    return hyperLinkStatusLine;
  }

  /**
   * Sets the hyper link status line component.
   * 
   * @param hyperLinkStatusLine
   *        The hyperLinkStatusLine to set.
   */
  private void setHyperLinkStatusLine(HyperLinkStatusLine hyperLinkStatusLine) {
    // Removes the previous status line as an error listener before replacing it, so errors are no
    // longer sent to the discarded component.
    if (getHyperLinkStatusLine() != null) {
      errorSupport.removeErrorListener(getHyperLinkStatusLine());
    }
    this.hyperLinkStatusLine = hyperLinkStatusLine;
    setStatusLine(this.hyperLinkStatusLine);
    errorSupport.addErrorListener(this.hyperLinkStatusLine);
  }
}
