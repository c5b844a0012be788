/*
 * Builds the client's login form and starts the client from it. The form has user id and password
 * rows, shown only for a different user or an untrusted client root, then database and engine host
 * fields, a start button and an exit button, all prefilled from startup arguments or stored
 * preferences. Key releases and combo choices make the nested button recompute its enabled state,
 * and Enter in a field clicks it. A click copies the form into the shared StartupArguments on a
 * background worker, hides the frame and starts the client. On a CcmException the database and
 * host are saved as failed preferences and the frame is shown again.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.PreferencesManager;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.StartupArguments;
import com.torlavex.cm.ccm_client.actions.ExitAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.ComboBoxWithHint;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.TextFieldWithDefault;
import com.torlavex.cm.ccm_client.components.query.QueryComboBox;
import com.torlavex.cm.ccm_client.util.BundleManager;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.TrimmedTextDocument;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

/**
 * One listener instance serves every field: actionPerformed tells Enter presses, combo selections
 * and login clicks apart, and focusGained does select-all and closes combo popups.
 */
@Version("%full_filespec: LoginPane.java,123:java:J#1 %")
public final class LoginPane extends CcmPane implements ActionListener,
        FocusListener, RootPaneContainer, Cleanable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set as the action command of every text field, so actionPerformed can tell an Enter press
	 * from combo events, whose command differs, and from login button clicks.
	 */
	private static final String FIELD_ENTER = "FieldEnter";
	/**
	 * Width bounds used only by getPreferredSize; the preferred height is never changed.
	 */
	private static final int MINIMUM_WIDTH = 400;
	private static final int MAXIMUM_WIDTH = 500;

	/**
	 * Created in showInFrame. The login worker hides and reshows it, so showInFrame must run
	 * before the login button can be used.
	 */
	private GuiTools.SizeRestrictableFrame frame;
    private LoginButton loginButton;
    
    /* Account or user ID */
    private final JTextField userIdField = new JTextField();
    /* Password */
    private final JPasswordField passwordField = new JPasswordField();
    /* The server host name */
    private JTextField engineHostField;
    /**
     * Non-null only when a recent-hosts preference exists; otherwise engineHostField is a
     * TextFieldWithDefault. Every use is guarded by a null check.
     */
    private ComboBoxWithHint engineHostComboBox;
    private JTextField databaseField;
    /**
     * Non-null only when a recent-databases preference exists; otherwise databaseField is a
     * standalone text field.
     */
    private JComboBox databaseComboBox;
    private JButton exitButton;
    private JCheckBox savePasswordCheckBox;
    
    /**
     * Cleared after the first paint, so setDefaults runs exactly once.
     */
    private boolean firstPaint = true;
    private final transient StartupArguments startupArguments;
    private final BusyIndicator busyIndicator = new SimpleBusyIndicator(this);
    private final SplashFrame splashFrame;
    /**
     * True only off Windows when DESKTOP_SESSION contains "gnome" in any letter case. The splash
     * frame is then hidden while the form is up and shown again while startup runs.
     */
    private final boolean isLinuxGnome;

    public LoginPane(StartupArguments startupArguments) {
        super("login");
        this.startupArguments = startupArguments;
        this.splashFrame = SplashFrame.getInstance();
        isLinuxGnome = !StartClient.isOSWindows() && System.getenv("DESKTOP_SESSION") != null &&
        					System.getenv("DESKTOP_SESSION").toLowerCase().contains("gnome");
        build();
    }

    /**
     * The startup arguments can hold the password entered at login, so cleanup hands them to
     * JavaUtils.performCleanup.
     */
    public void cleanup() {
    	JavaUtils.performCleanup(startupArguments);
    }

    private void build() {
        Font normFont = CcmFonts.getNormFont();
        // True when a user id was passed that differs from the OS account name, or when the client
        // root is not trusted. With no user id and a trusted client the value is false and only
        // two rows are built.
        final boolean showCredentialFields = (startupArguments.getUserID() != null && !startupArguments.getUserID().equals(System.getProperty("user.name")) ||
        										!CcmClient.getCmRoot().isClientTrusted());

        // Used first as the grid row count and later reused as the index while filling the
        // recent-value arrays.
        int n;

        ResourceBundle bundle = BundleManager.getInstance().getBundle(CcmLabelResourceBundle.class);
        
        KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        setFont(normFont);

        setLayout(new BorderLayout());

        JPanel panel = new JPanel(new BorderLayout());
        this.add(panel, BorderLayout.NORTH);
        
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Determine number of rows: user id and password rows are only shown
        // for a different user or an untrusted client
        if (showCredentialFields) {
            // Four rows: user id, password, database and engine host.
            n = 4;
        } else {
            n = 2;
            // With the credential rows hidden, the arguments get the OS account name and an empty
            // password, so the hidden fields below are prefilled with those values.
            startupArguments.setUserID(System.getProperty("user.name"));
            startupArguments.setPassword(new char[0]);
        }

        // The label column and the field column share the same row count, so each label lines up
        // with its field, with a 2 px vertical gap.
        JPanel labelPan = new JPanel(new GridLayout(n, 1, 0, 2));
        panel.add(labelPan, BorderLayout.WEST);
        labelPan.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        JPanel fieldPan = new JPanel(new GridLayout(n, 1, 0, 2));
        panel.add(fieldPan, BorderLayout.CENTER);
        
        JLabel lab = null;
        
        // User id
        if (showCredentialFields) {
            lab = new JLabel(bundle.getString("UserIDLabel"));
            lab.setFont(normFont);
            lab.setLabelFor(userIdField);
            // The mnemonic is read from the bundle as a Character object, not as a string.
            lab.setDisplayedMnemonic(((Character)bundle.getObject("UserIDMnemonic")).charValue()); //$NON-NLS-1$
            labelPan.add(lab);
        }

        // Configured even when not added to the form, because its text is read at login and, on
        // Windows, checked by setLoginButtonState.
        userIdField.setFont(normFont);
        userIdField.addFocusListener(this);
        userIdField.addActionListener(this);
        userIdField.setFocusable(true);
        userIdField.setActionCommand(FIELD_ENTER);
        userIdField.setDocument(new TrimmedTextDocument());
        // An explicit startup user id takes precedence over the "user.default.id" preference.
        if (startupArguments.getUserID() != null) {
            userIdField.setText(startupArguments.getUserID());
        }
        else {
        	userIdField.setText(PreferencesManager.getInstance().getPreference("user.default.id"));
        }

        if (showCredentialFields) {
	        fieldPan.add(userIdField);
	
	        if (!StartClient.isOSWindows()) {
	            // Off Windows the user id row is shown but disabled, so it cannot be edited.
	            userIdField.setEnabled(false);
	        }
	
	        // Password
	        lab = new JLabel(bundle.getString("PasswordLabel"));
	        lab.setFont(normFont);
	        lab.setLabelFor(passwordField);
	        lab.setDisplayedMnemonic(((Character)bundle.getObject("PasswordMnemonic")).charValue()); //$NON-NLS-1$
	        labelPan.add(lab);
        }
        
        passwordField.setFont(normFont);
        passwordField.addFocusListener(this);
        passwordField.addActionListener(this);
        passwordField.setFocusable(true);
        passwordField.setActionCommand(FIELD_ENTER);
        passwordField.setDocument(new TrimmedTextDocument());
        // The startup password wins; otherwise the saved default password preference is used.
        if (startupArguments.getPassword() != null) {
            passwordField.setText(new String(startupArguments.getPassword()));
        }
        else {
        	passwordField.setText(getDefaultPassword());
        }

        if (showCredentialFields) {
        	fieldPan.add(passwordField);
        }

        // Database combo box
        lab = new JLabel(bundle.getString("DbPathLabel"));
        lab.setFont(normFont);
        lab.setDisplayedMnemonic(((Character)bundle.getObject("DbPathMnemonic")).charValue()); //$NON-NLS-1$
        labelPan.add(lab);

        // Recent databases are stored as one string with entries separated by "|".
        String prefValue = PreferencesManager.getInstance().getPreference("user.recent.databases");
        // If a previous startup failed, use the failed
        // database as the default
        String failedPrefValue = PreferencesManager.getInstance().getPreference("user.recent.failed.databases");
        
        // A combo with history is built only when a recent list exists; otherwise the else branch
        // builds a plain field.
        if (prefValue != null) {
        	final String[] dbs;
        	if (failedPrefValue == null) {
	            // StringTokenizer skips empty tokens and each entry is trimmed, so "db1| db2||"
	            // yields ["db1", "db2"].
	            StringTokenizer st = new StringTokenizer(prefValue, "|");
	            dbs = new String[st.countTokens()];
	
	            n = 0;
	            while (st.hasMoreTokens()) {
	                dbs[n++] = st.nextToken().trim();
	            }
	        }
	        else {
	        	// A previously failed database is appended to the recent entries, so it also
	        	// appears in the drop-down.
	        	dbs = getConsolidatedList(prefValue, failedPrefValue);
	        }

            databaseComboBox = new QueryComboBox(dbs);
            lab.setLabelFor(databaseComboBox);
            databaseComboBox.setEditable(true);
            databaseComboBox.setFont(normFont);
            databaseComboBox.addActionListener(this);
            // The combo's editor component becomes databaseField, so the focus, action and key
            // listeners attached below work the same in both branches.
            databaseField = (JTextField)databaseComboBox.getEditor().getEditorComponent();
            databaseField.setDocument(new TrimmedTextDocument());

            // Precedence for the initial text: a non-empty startup argument, then the failed
            // value, then the first recent entry.
            if (startupArguments.getDatabase() != null && startupArguments.getDatabase().length() > 0) {
                databaseField.setText(startupArguments.getDatabase());
            }
            else if (failedPrefValue != null) {
                databaseField.setText(failedPrefValue);
            }
            else {
            	databaseField.setText(dbs[0]);
            }

            fieldPan.add(databaseComboBox);
        }
        else {
            // Without history the field stays empty unless a startup argument or a failed value
            // supplies text.
            databaseField = new JTextField();
            lab.setLabelFor(databaseField);
            databaseField.setDocument(new TrimmedTextDocument());

            if (startupArguments.getDatabase() != null && startupArguments.getDatabase().length() > 0) {
                databaseField.setText(startupArguments.getDatabase());
            }
            else if (failedPrefValue != null) {
                databaseField.setText(failedPrefValue);
            }
            
            fieldPan.add(databaseField);
        }
        
        databaseField.addFocusListener(this);
        databaseField.addActionListener(this);
        databaseField.setActionCommand(FIELD_ENTER);
        databaseField.setFont(normFont);
        
        // Engine Host Combo box
        lab = new JLabel(bundle.getString("EngineHostLabel"));
        lab.setFont(normFont);
        lab.setDisplayedMnemonic(((Character)bundle.getObject("EngineHostMnemonic")).charValue()); //$NON-NLS-1$
        labelPan.add(lab);

        String[] hosts = null;
        
        // Hosts follow the same scheme as databases: "|"-separated recent values plus an optional
        // failed value.
        prefValue = PreferencesManager.getInstance().getPreference("user.recent.hosts");
        // If a previous startup failed, use the failed
        // host as the default
        failedPrefValue = PreferencesManager.getInstance().getPreference("user.recent.failed.hosts");
        
        if (prefValue != null) {
            if (failedPrefValue == null) {
                StringTokenizer st = new StringTokenizer(prefValue, "|");
                n = 0;
                hosts = new String[st.countTokens()];

                while (st.hasMoreTokens()) {
                    hosts[n++] = st.nextToken().trim();
                }
            }
            else {
            	hosts = getConsolidatedList(prefValue, failedPrefValue);
            }
            
            engineHostComboBox = new ComboBoxWithHint(hosts);
            // The combo shows hint text when it has nothing else to show.
            engineHostComboBox.setHintText(GuiTools.getLabel("EngineHostLabelHintText"));
            lab.setLabelFor(engineHostComboBox);
            engineHostComboBox.setEditable(true);
            engineHostComboBox.setFont(normFont);
            engineHostComboBox.addActionListener(this);
            engineHostField = (JTextField)engineHostComboBox.getEditor().getEditorComponent();
            
            if (startupArguments.getHost() != null && startupArguments.getHost().length() > 0) {
            	engineHostField.setText(startupArguments.getHost());
            }
            else if (failedPrefValue != null) {
                engineHostField.setText(failedPrefValue);
            }
            else {
                engineHostField.setText(hosts[0]);
            }

            fieldPan.add(engineHostComboBox);
        }
        else {
        	// This field displays the hint as its text. setDefault(false) marks real content, so
        	// getHostValue does not discard it as a hint.
        	engineHostField = new TextFieldWithDefault(GuiTools.getLabel("EngineHostLabelHintText"));
        	engineHostField.setFont(normFont);
            if (startupArguments.getHost() != null && startupArguments.getHost().length() > 0) {
            	engineHostField.setText(startupArguments.getHost());
            	((TextFieldWithDefault)engineHostField).setDefault(false);
            }
            else if (failedPrefValue != null) {
            	engineHostField.setText(failedPrefValue);
            	((TextFieldWithDefault)engineHostField).setDefault(false);
            }
            
            fieldPan.add(engineHostField);
        }
        engineHostField.addFocusListener(this);
        engineHostField.addActionListener(this);
        engineHostField.setActionCommand(FIELD_ENTER);
        
        // Both buttons sit in one row of a two-column grid, so they get equal widths, and the row
        // is right-aligned.
        JPanel buttonPan = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        JPanel singleButtonPan = new JPanel(new GridLayout(1, 2, 5, 0));
        
        buttonPan.add(singleButtonPan);
        
        // The checkbox exists only when the startup arguments ask for it. Otherwise
        // savePasswordCheckBox stays null, which the login worker checks.
        if (startupArguments.getShowSavePassword()) {
        	savePasswordCheckBox = new JCheckBox();
        	savePasswordCheckBox.setText(bundle.getString("SavePasswordButton"));
        	JPanel cbPab = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        	cbPab.add(savePasswordCheckBox);
        	cbPab.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        	
        	JPanel bottomPan = new JPanel(new BorderLayout());
	        bottomPan.add(buttonPan, BorderLayout.EAST);
	        bottomPan.add(cbPab, BorderLayout.WEST);
	        
	        bottomPan.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
	        panel.add(bottomPan, BorderLayout.SOUTH);
        }
        else {
	        // Bottom of panel
	        buttonPan.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
	        panel.add(buttonPan, BorderLayout.SOUTH);
        }

        // Starts disabled; setDefaults on the first paint decides whether to enable it.
        loginButton = new LoginButton(bundle.getString("StartButton")); //$NON-NLS-1$
        singleButtonPan.add(loginButton);

        // Set up the key listener to reset the login button state
        // when the user releases a key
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

        loginButton.setEnabled(false);
        loginButton.setFont(normFont);
        loginButton.addActionListener(this);
        loginButton.addFocusListener(this);
        loginButton.setFocusable(true);
        
        try {
        	// The exit button comes from the shared exit action, and Escape anywhere in the window
        	// triggers it. If the action is unknown, the error is reported and the form has no
        	// exit button.
        	exitButton = (JButton)CcmActionSet.getAction(ExitAction.class).toWindowComponent();
        	exitButton.addFocusListener(this);
            exitButton.setFocusable(true);
            singleButtonPan.add(exitButton);
            exitButton.registerKeyboardAction(exitButton.getAction(), "Exit", //$NON-NLS-1$
                    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
        catch(UnknownActionException e) {
            getErrorSupport().reportError(e);
        }
        
        // Status line at the bottom of the pane; it is cleared at the start of each login attempt.
        setStatusLine(new StatusLine());
        this.add(getStatusLine(), BorderLayout.SOUTH);
    }

    /**
     * Joins both values with "|" and splits them again, trimming each token. "a|b" and "c" give
     * ["a", "b", "c"]. Duplicates are kept, so "a|b" and "a" give ["a", "b", "a"].
     */
    private String[] getConsolidatedList(String prefValue, String failedPrefValue) {
    	StringBuffer sb = new StringBuffer();
    	sb.append(prefValue + "|");
    	sb.append(failedPrefValue);

        StringTokenizer st = new StringTokenizer(sb.toString(), "|");
        String[] hosts = new String[st.countTokens()];

        int n = 0;
        while (st.hasMoreTokens()) {
            hosts[n++] = st.nextToken().trim();
        }

        return hosts;
    }

    /*
     * Displays the login pane in its own frame
     */
    public JFrame showInFrame()
    {
    	// Step: Draw GUI
    	splashFrame.setValue(10, "STATUS_MESSAGE_ELD");

        // The frame title includes the product name, and closing the frame exits the JVM.
        frame = new GuiTools.SizeRestrictableFrame();
        frame.setTitle(GuiTools.getLabel("LoginTitle", CcmBranding.getProductName()));
        frame.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
        listenToWindow(frame);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        frame.getContentPane().add(this);
        // The login button is the root pane's default button, so Enter in the window clicks it.
        frame.getRootPane().setDefaultButton(loginButton);
        frame.pack();
        frame.enableAutoPackHeight();
        GuiTools.centerFrame(frame);
        frame.setVisible(true);
        
        // Off Windows the splash frame is moved behind the login frame. The runnable is queued on
        // the event thread, so it runs after the frame has been made visible.
        if (!StartClient.isOSWindows()) {
    		// Move the splash frame behind the login frame; on GNOME hide it
    		EventQueue.invokeLater(new Runnable() {
                public void run() {
                	splashFrame.toBack();
                	if (isLinuxGnome) {
                		splashFrame.setVisible(false);
                	}
                }
            });
        }
    
        return frame;
    }
    
    /**
     * Defaults are applied on the first paint, when the components are displayed and can take
     * focus.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (firstPaint) {
            setDefaults();
            firstPaint = false;
        }
    }

	public BusyIndicator getBusyIndicator() {
		return busyIndicator;
	}
	
	/**
	 * Clamps only the width: a preferred width of 350 becomes 400, and 620 becomes 500.
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (d.width < MINIMUM_WIDTH) {
			d.width = MINIMUM_WIDTH;
		} else if (d.width > MAXIMUM_WIDTH) {
			d.width = MAXIMUM_WIDTH;
		}
		return d;
	}

	public void actionPerformed(ActionEvent e) {
        // The Enter check comes first. Combo selections carry the combo's own action command, so
        // they fall through to the source checks below.
        if (e.getActionCommand().equals(FIELD_ENTER)) {
        	// Enter key pressed
        	if (engineHostComboBox != null) {
        		// Kind of a hack, but we want to hide the popup whenever the user
        		// presses enter.
        		engineHostComboBox.hidePopup();
        	}
        	if (databaseComboBox != null) {
        		// Kind of a hack, but we want to hide the popup whenever the user
        		// presses enter.
        		databaseComboBox.hidePopup();
        	}
        	// Presses the button visually for 500 ms and then fires its listeners, which leads
        	// back into the login branch below. It has no effect while the button is disabled.
        	loginButton.doClick(500);
        }
        else if (e.getSource() == databaseComboBox) {
            // Copies the chosen entry into the editable text, which is the value read at login.
            databaseField.setText((String)databaseComboBox.getSelectedItem());
        }
        else if (e.getSource() == engineHostComboBox) {
        	engineHostField.setText((String)engineHostComboBox.getSelectedItem());
        }
        else if (e.getSource() == loginButton) {
            getStatusLine().statusLineClear();
            // Disabled while the worker runs; updateInterface recomputes the state afterwards.
            loginButton.setEnabled(false);
            
            new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {
                // These fields are initialised when the worker is created on the event thread, so
                // the form is read before any background work. The host is derived from the
                // database, and the password from the host.
                private final String database = databaseField.getText().trim();
                private final String host = getHostValue(database);
                private final char[] tempPassword = getPasswordValue(host);
                private final boolean savePassword = savePasswordCheckBox != null && savePasswordCheckBox.isSelected();

				@Override
				protected void updateInterface(Void arg0) {
					setLoginButtonState();
				}

				public Void doInBackground() throws CcmException {
                	try {
                		/*
                		 * User has opted to not save their password, so remove
                		 * it from the preferences file, if it was there.
                		 */
                		if (!savePassword && savePasswordCheckBox != null) {
                			// When the checkbox is offered but unchecked, any stored password
                			// preference is overwritten with an empty value.
                			PreferencesManager.getInstance().setPreference("user.saved.password", "");
                		}
                		
                		startupArguments.setUserID(userIdField.getText().trim());
                		startupArguments.setPassword(tempPassword);
                		startupArguments.setDatabase(database);
                		startupArguments.setHost(host);
                		startupArguments.setShowGUI(true);
                		// On GNOME the splash frame was hidden, so show it again during startup
                		if (isLinuxGnome && splashFrame != null) {
                			splashFrame.setVisible(true);
                		}
                		// The login frame is hidden before the client starts, and it is shown
                		// again only on failure.
                		frame.setVisible(false);

                		// Starts the client with the filled arguments; savePassword tells it
                		// whether to store the password.
                		CcmClient.startupClient(startupArguments, savePassword, true);
                		
                		// Clear the temp password
                		Arrays.fill(tempPassword, '\0');
                	}
                	catch (CcmException ce) {
                    	// Save the failed preferences
                    	PreferencesManager.getInstance().saveFailedStartupPreferences(database, host);
                    	// The failed database and host are saved, so the next build of this form
                    	// prefers them. The error is reported, and the frame and splash visibility
                    	// are restored.
                    	getErrorSupport().reportError(ce);
                    	
                    	frame.setVisible(true);
                		if (isLinuxGnome && splashFrame != null) {
                			splashFrame.setVisible(false);
                		}
                    }

                    return null;
                }
                
                @Override
                protected void updateInterfaceOnError(Throwable e) {
                	// Only CcmException failures are handled here; any other error leaves the
                	// frame hidden.
                	if (e instanceof CcmException) {
                    	// Save the failed preferences
                    	PreferencesManager.getInstance().saveFailedStartupPreferences(database, host);
                    	getErrorSupport().reportError((CcmException)e);
                    	
                    	frame.setVisible(true);
                	}
                }
            }.execute();
        }
    }
	
	/**
	 * Returns the typed host. A TextFieldWithDefault still showing its hint counts as empty. An
	 * empty host is replaced by the server for the database, converted to a string through
	 * nullSafeToString. Example: with the hint showing and database "x", the result is
	 * StartClient.getServerForDatabase("x") as a string.
	 */
	protected String getHostValue(final String database) {
		String tempHost = engineHostField.getText().trim();
		if (engineHostField instanceof TextFieldWithDefault && ((TextFieldWithDefault)engineHostField).isUsingDefault()) {
			// The hint text is not an actual host
			tempHost = "";
		}
        if (tempHost.isEmpty()) {
        	return JavaUtils.nullSafeToString(StartClient.getServerForDatabase(database));
        }
        return tempHost;
	}

	/**
	 * An empty password field falls back to the password stored for the host. If none is stored,
	 * an empty array is returned instead of null.
	 */
	protected char[] getPasswordValue(final String host) {
		char[] tempPwd = passwordField.getPassword();
        if (tempPwd.length == 0) {
        	tempPwd = StartClient.getPasswordForHost(host, null);
        	if (tempPwd == null) {
        		tempPwd = new char[0];
        	}
        }
        
        return tempPwd;
	}

	/**
	 * Selects all text in a field when it gains focus. It also closes a combo's popup when focus
	 * moves to a neighbouring component, so no stale list stays open.
	 */
	public void focusGained(FocusEvent e) {
        // Select all on focus gained
        if (e.getSource() instanceof JTextComponent) {
            ((JTextComponent)e.getComponent()).selectAll();
        }

        // Have the focus of the individual components close their popup
        // lists
        if (databaseComboBox != null && (e.getSource() == engineHostField || e.getSource() == passwordField)) {
        	databaseComboBox.hidePopup();
        }
        if (engineHostComboBox != null && (e.getSource() == databaseField || e.getSource() == loginButton || e.getSource() == exitButton)) {
        	engineHostComboBox.hidePopup();
        }
    }

    public void focusLost(FocusEvent evt) {
    }

    // Sets component focus on the first field that is empty,
    // then updates the login button state
    private void setDefaults() {
        // Focus goes to the first empty field in the order user id, password, engine host,
        // database. If none is empty, focus is left unchanged.
        if (userIdField.getDocument().getLength() == 0) {
            userIdField.requestFocus();
        }
        else if (passwordField.getDocument().getLength() == 0) {
            passwordField.requestFocus();
        }
        else if (engineHostField.getDocument().getLength() == 0) {
        	engineHostField.requestFocus();
        }
        else if (databaseField.getDocument().getLength() == 0) {
            databaseField.requestFocus();
        }

        setLoginButtonState();
    }

    // Sets the login button state: the button needs a database, and on
    // Windows also a user id
    private void setLoginButtonState() {
        // On Windows a user id and a database are both required; elsewhere only a database is
        // needed. The tooltip always matches the enabled state.
        if (StartClient.isOSWindows()) {
            loginButton.setEnabled(userIdField.getDocument().getLength() > 0 &&
                    		databaseField.getDocument().getLength() > 0);
        }
        else {
        	loginButton.setEnabled(databaseField.getDocument().getLength() > 0);
        }
        if (loginButton.isEnabled()) {
        	loginButton.setToolTipText(GuiTools.getNotification("StartEnabledToolTip", CcmBranding.getProductName()));
        }
        else {
	        loginButton.setToolTipText(GuiTools.getNotification("StartDisabledToolTip"));
        }
    }
    
    /**
     * After the base cleanup, the exit action is fired with "window_closed". If that action is
     * missing, the stack trace is printed and the process exits with status 1.
     */
    @Override
    public void cleanupPane() {
    	super.cleanupPane();
    	try {
	        CcmActionSet.getAction(ExitAction.class).actionPerformed(new ActionEvent(this,
	                ActionEvent.ACTION_PERFORMED, "window_closed")); //$NON-NLS-1$
    	}
    	catch(UnknownActionException uae) {
    		uae.printStackTrace();
    		System.err.println("Program Error: Missing ExitAction class");
    		JavaUtils.systemExit(1);
    	}
    }

    /**
     * Implements a special button class for the login pane. This button
     * updates its own enabled state when a key is released in one of the
     * input fields or when a value is chosen in one of the combo boxes.
     */
    private final class LoginButton extends JButton implements KeyListener,
            ActionListener {
		private static final long serialVersionUID = 1L;

		/**
		 * Starts disabled; the enclosing pane enables it only through setLoginButtonState.
		 */
		public LoginButton(String label) {
            super(label);
            setEnabled(false);
        }

        /**
         * KeyListener event. We do nothing with this event.
         */
        public void keyTyped(KeyEvent e) {
        }

        /**
         * KeyListener event. We do nothing with this event.
         */
        public void keyPressed(KeyEvent e) {
        }

        /**
         * KeyListener event. When a key other than enter is released we call the
         * <b>setLoginButtonState</b> method to determine this buttons state,
         * based on the current behavior of <b>LoginPane</b>.
         */
        public void keyReleased(KeyEvent e) {
            // Enter is skipped because it already starts a login through FIELD_ENTER and doClick.
            if (e.getKeyCode() != KeyEvent.VK_ENTER) {
                setLoginButtonState();
            }
        }

        /**
         * ActionListener event. When the combo has an action event (user chose
         * a value) we recompute this button's state.
         */
        public void actionPerformed(ActionEvent e) {
            // Receives combo selection events, so choosing a database or host also refreshes the
            // state.
            setLoginButtonState();
        }

    }

    // Returns the default password from the preferences, may be null
    private static String getDefaultPassword() {
    	// Read only when no startup password was given; the result may be null.
    	return PreferencesManager.getInstance().getPreference("user.default.password");
    }
}
