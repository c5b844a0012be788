package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.StartClient;
import com.torlavex.cm.ccm_client.actions.ClearMessagesAction;
import com.torlavex.cm.ccm_client.actions.SaveMessagesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.CcmToolBar;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientVersionedMakefile;
import com.torlavex.cm.ccm_client.components.ObjectButtonMenu;
import com.torlavex.cm.ccm_client.components.SimpleTextArea;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.external.CompTitledPane.CompTitledPane;
import info.clearthought.layout.TableLayout;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.util.ActivitySupport;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.make.ObjectMakeDependencyStyle;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.resource.bundles.CcmMakeResourceBundle;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;

/**
 * Makefile information and action is displayed in this pane.
 *
 */
@Version("%full_filespec: MakeDialog.java,94:java:J#1 %")
public class MakeDialog extends CcmPane implements ClientObjectEventListener {

    /**
     * Needed for Serializable.
     */
    private static final long serialVersionUID = 1L;
    private static final String CO_DELIMITER = "&";  //client object pieces delimiter
    /**
     * Number of targets kept per makefile.
     */
    private static final int TARGET_HISTORY_MAX = 10;
    /**
     * Number of makefiles whose target lists are kept, under preference keys ...history.1 to
     * ...history.15.
     */
    private static final int TARGET_HISTORY_MAX_GROUPS = 15;
    /**
     * States of BuildPanel.quickMakeEnableStatus.
     */
    private static final int STATUS_UNKNOWN = 0;
    private static final int STATUS_ENABLED = 1;
    private static final int STATUS_DISABLED = 2;
    /**
     * Spacing in pixels used for gaps and borders.
     */
    private static final int COMPONENT_SPACE = 5;

    private final TitleBar titleBar;
    private final ContentPanel contentPanel;
    private ClientVersionedMakefile makefile;
    private CcmSelection selection;
    private final ResourceBundle makeBundle;
    private final transient MakeMessageListener makeMessageListener;
    private final transient ActivitySupport activitySupport;

    /**
     * Constructs the pane.
     */
    public MakeDialog() {
        super("make");
        // titleBar is built while makefile is still null.
        this.titleBar = new TitleBar();
        setStatusLine(new StatusLine());
        makeMessageListener = new MakeMessageListener();
        makeBundle = CcmClient.getBundleManager()
                .getBundle(CcmMakeResourceBundle.class);
        activitySupport = CcmClient.getActivitySupport();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titleBar, BorderLayout.NORTH);
        getContentPane().add(getStatusLine(), BorderLayout.SOUTH);

        // Create display components.
        contentPanel = new ContentPanel();
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        putClientProperty("HelpTopic", "Make_Dialog");
    }

    /**
     * Returns false to keep the current makefile shown. On true, the pane has been detached from
     * its makefile, project and directory and its target history stored, ready for gatherData with
     * a new selection. The Yes branch calls save, which asserts it is off the event thread, so
     * this method must be called from a background thread.
     */
    public boolean canReuseDialog() {
        // If there is a makefile currently being displayed, then unsaved changes
        // may need to be saved or discarded before allowing reuse.
        if (makefile != null) {
            int choice = contentPanel.checkForUnsavedChanges();
            if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION) {
                return false;
            }
            if (choice == JOptionPane.YES_OPTION) {
                try {
                    if (!contentPanel.save()) {
                        // Reusability canceled because unable to save.
                        return false;
                    }
                } catch (InterruptedException ex) {
                    // Assume processed.
                }
            } else {
                // The revert touches Swing components, so it is handed to the event thread.
                SwingHelper.doUpdate(new Runnable() {
                    @Override
                    public void run() {
                        contentPanel.cancel();
                    }
                });
            }
            // Make this pane's state match an otherwise reused dialog's state.
            cleanupPaneNoClose();
        }
        return true;
    }

    @Override
    public void cleanupPane() {
        int choice = contentPanel.checkForUnsavedChanges();
        // NO_OPTION also means there is nothing to save, so an unmodified pane closes at once.
        // Cancel, or closing the prompt, leaves the pane open.
        if (choice == JOptionPane.NO_OPTION) {
            contentPanel.cancel();
            closePane();
        } else if (choice == JOptionPane.YES_OPTION) {
            // Save; the pane is closed only if saving succeeds.
            new CcmSwingWorker<Boolean>(BusyIndicatorFactory.get(this),
                    getErrorSupport()) {
                @Override
                public Boolean doInBackground() throws InterruptedException {
                    // save blocks until both macro saves finish, so it runs in the worker rather
                    // than on the calling thread.
                    return contentPanel.save();
                }

                @Override
                public void updateInterface(Boolean result) {
                    if (result) {
                        closePane();
                    }
                }
            }.execute();
        }
    }

    /**
     * Clear message pane.
     */
    public void clearMessages() {
        contentPanel.getMessagesPanel().clearMessages();
    }

    /**
     * Gathers data to be displayed.
     *
     * @param selection the object selection
     */
    public void gatherData(final CcmSelection selection) {
        // Fetches from the server, so this must not run on the event thread. populateDialog later
        // shows the fetched values on the event thread.
        GuiTools.assertNotEventDispatchThread();
        this.selection = selection;  //May be needed by populate later so set now.
        makefile = ((ClientVersionedMakefile)selection.getObject());
        // contentPanel reads selection and makefile, so both must be set first.
        contentPanel.gatherData();
    }

    /**
     * Populates the display components. Must be called in the event dispatch
     * thread.
     */
    public void populateDialog() {
        GuiTools.assertEventDispatchThread();
        titleBar.setClientObjectMenu();
        contentPanel.setEnabled(true);  // Re-enable contentPanel in case the panel
                                        // was disabled earlier.
        CcmClient.getEventHandler().addClientObjectEventListener(this);
        makefile.addObjectUser(this);
        CcmClient.getEventHandler().addObjectToListener(this, makefile);
        // Project and directory contexts are optional. Without them, the corresponding labels are
        // not set.
        ClientProject project = selection.getSelectionProjectContext();
        if (project != null) {
            project.addObjectUser(this);
            CcmClient.getEventHandler().addObjectToListener(this, project);
            contentPanel.setProject(project);
            contentPanel.setProjectModifiable(project.isModifiable());
            contentPanel.optionsPanel.activateStart(contentPanel.isProjectModifiable);
            contentPanel.setProjectLabel(contentPanel.projectDisplayName,
                contentPanel.projectIcon);
        }
        contentPanel.setMakefile(makefile);
        contentPanel.setPlatformLabel(contentPanel.makefilePlatform);

        ClientDirectory directory = selection.getSelectionDirectoryContext();
        if (directory != null) {
            directory.addObjectUser(this);
            CcmClient.getEventHandler().addObjectToListener(this, directory);
            contentPanel.setDirectoryLabel(contentPanel.directoryDisplayName,
                contentPanel.directoryIcon);
        }
        // Order of lookup: this makefile's target history, then the default-targets preference,
        // then an empty string.
        String targets = contentPanel.getTargets(makefile);
        if (targets == null) {
            targets = CcmClient.getPreference("ccm.makedialog.targets.default");
            if (targets == null) {
                targets = "";
            }
        }
        contentPanel.setTargets(targets);

        // Relinquish focus on any current component and transfer to targetsField.
        SwingUtilities.invokeLater(new Runnable() {
            /**
             * Implements the same-named method in Runnable interface.
             */
            @Override
            public void run() {
                contentPanel.targetsField.requestFocus();
            }
        });

    }

    /**
     * Reports event to all listeners.
     *
     * @param events the set of events
     */
    @Override
    public void reportEvents(Collection<CcmObjectEvent> events) {
        for (CcmObjectEvent event : events) {
            // The batch may include objects this pane does not watch, or no longer watches after
            // reuse; those events are ignored.
            if (!CcmClient.getEventHandler().isObjectListener(
                event.getObjectID(), this)) {
                continue;
            }
            if (event.isChangeEvent()) {
                updateDisplay(event);
                contentPanel.updateDisplay((CcmObjectChangeEvent)event);
            } else if (event.isDeleteEvent()) {
                // A deleted makefile, project or directory disables the whole content panel,
                // including Start.
                contentPanel.setEnabled(false);
            }
        }
    }

    @Override
    public void setFocus() {
    }

    /**
     * updateDisplay only shows the cached display name, icon and platform fields, which this call
     * refreshes from the server. The labels therefore show fresh values only after this has run
     * for the same event.
     */
    @Override
    public void updateData(CcmObjectEvent event) {
        if (event.isChangeEvent()) {
            contentPanel.updateData((CcmObjectChangeEvent)event);
        }
    }

    /**
     * Updates the given display with the content of the events.
     *
     * @param event object
     */
    public void updateDisplay(CcmObjectEvent event) {
        contentPanel.setDefaultButton();
        if (event.isChangeEvent()) {
            contentPanel.updateDisplay((CcmObjectChangeEvent)event);
        }
    }

    @Override
    public void windowClosed(WindowEvent event) {
        // A running make is stopped instead of completing the close handling.
        if (makefile != null && makefile.isMakeRunning()) {
            contentPanel.stopMake();
        } else if (!CcmFrame.windowIgnoresClose(event.getWindow())) {
            super.windowClosed(event);
        }
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // While a make runs, closing only requests a stop and the window stays open. A later close
        // goes through once the make has ended.
        if (makefile.isMakeRunning()) {
            contentPanel.stopMake();
        } else {
            super.windowClosing(event);
        }
    }

    /**
     * Sets this pane to a state in which it can be reused to show another
     * makefile without a close-show cycle.
     */
    private void cleanupPaneNoClose() {
        // Undoes every registration made in populateDialog and stores the target history.
        // saveTargets reads the makefile's attributes, so it must come before makefile is cleared.
        ClientProject oldProject = selection.getSelectionProjectContext();
        CcmClient.getEventHandler().removeClientObjectEventListener(this);
        CcmClient.getEventHandler().removeObjectFromListener(this, makefile);
        makefile.removeObjectUser(this);
        if (oldProject != null) {
            CcmClient.getEventHandler()
                    .removeObjectFromListener(this, oldProject);
            oldProject.removeObjectUser(this);
        }
        ClientDirectory oldDirectory = selection.
                getSelectionDirectoryContext();
        if (oldDirectory != null) {
            CcmClient.getEventHandler()
                    .removeObjectFromListener(this, oldDirectory);
            oldDirectory.removeObjectUser(this);
        }
        contentPanel.saveTargets(makefile);
        makefile = null;
        // Dropping the macros panels means the next setProject and setMakefile start with fresh
        // editors.
        contentPanel.setProject(null);
        contentPanel.setMakefile(null);
    }

    private void closePane() {
        // Order: base cleanup, then hide and dispose the frame, then release the object listeners
        // and store the target history.
        super.cleanupPane();
        selectionFrame.setVisible(false);
        selectionFrame.dispose();
        cleanupPaneNoClose();
    }

    private void reportError(CcmException ex) {
        getErrorSupport().reportError(ex);
    }

    /**
     * <p>
     * The header of the Make dialog panel.</p>
     *
     */
    class TitleBar extends JPanel
            implements ActionListener {

        /**
         * Needed for Serializable.
         */
        private static final long serialVersionUID = 1L;
        private ObjectButtonMenu objectButton;

        /**
         * Constructs the header for this Make Pane.
         */
        public TitleBar() {
            this.setLayout(new BorderLayout());
            this.add(buildToolBar(), BorderLayout.NORTH);
        }

        /**
         * Handles title bar action commands.
         *
         * @param event the event to be handled
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            if (event.getActionCommand().equals(
                    "CcmToolBar.close.action")) {
                // The close button goes through a WINDOW_CLOSING event, so it gets the same
                // handling as the window's own close control, including stopping a running make.
                Window w = MakeDialog.this.getWindow();
                w.dispatchEvent(
                        new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
            }
        }

        /**
         * Builds the command toolbar for this pane.
         *
         * @return the command toolbar
         */
        private CcmToolBar buildToolBar() {
            CcmToolBar toolBar = new CcmToolBar();

            // When this is built from the MakeDialog constructor, makefile is still null.
            // setClientObjectMenu supplies the real object in populateDialog.
            objectButton = new ObjectButtonMenu(makefile);
            objectButton.setContext("selectionPaneInstance", MakeDialog.this);

            toolBar.add(objectButton);

            try {
                toolBar
                        .addActions("-|HelpTopicsAction", "Make_Dialog",
                                MakeDialog.this);
            } catch (UnknownActionException e) {
                MakeDialog.this.reportError(e);
            }

            toolBar.addCloseButton(this);

            return toolBar;
        }

        /**
         * Sets the client object menu to the object associated with this dialog.
         */
        private void setClientObjectMenu() {
            objectButton.setClientObject(makefile);
        }
    }

    /**
     * Content panel of this pane.
     */
    private class ContentPanel extends JPanel implements ActionListener,
            EventUpdate {
        /**
         * Needed for Serializable.
         */
        private static final long serialVersionUID = 1L;

        private static final String START_ACTION_KEY = "start";
        private final JTabbedPane tabbedPane;
        private final JLabel projectLabel;
        private final JLabel directoryLabel;
        private final JButton startButton;
        private final JLabel platformLabel;
        private final JComponent projectMacrosTab;
        private final JComponent makeMacrosTab;
        private MacrosPanel projectMacrosPanel;
        private MacrosPanel makefileMacrosPanel;
        private final MessagesPanel messagesPanel;
        private final OptionsPanel optionsPanel;
        private final JComboBox targetsField;
        private final int messagesTabIndex;

        private Date startTime;
        private Future<?> currentWorker;
        private String projectDisplayName;
        private transient Icon projectIcon;
        private String directoryDisplayName;
        private transient Icon directoryIcon;
        private boolean isProjectModifiable;
        private String makefilePlatform;

        public ContentPanel() {
            assert makeBundle != null;

            projectMacrosTab = new JPanel(new BorderLayout());
            makeMacrosTab = new JPanel(new BorderLayout());
            setBorder(CcmPane.getTopCcmPaneBorder());

            // Columns: a preferred-width label column and a filling column. Rows: 0 project label
            // and platform, 1 directory, 2 separator, 3 targets, 4 tabs (fills the remaining
            // height), 5 Start button.
            double[][] dims = new double[][]{
                        {TableLayout.PREFERRED, TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED,
                            TableLayout.PREFERRED, TableLayout.PREFERRED,
                            TableLayout.FILL, TableLayout.PREFERRED}
                    };
            setLayout(new TableLayout(dims));

            // Project label; its icon is refreshed when the UI is updated.
            projectLabel = new JLabel() {
                /**
                 * Needed for Serializable.
                 */
                private static final long serialVersionUID = 1L;

                @Override
                public void updateUI() {
                    super.updateUI();
                    // updateUI already runs inside the JLabel constructor, before projectLabel is
                    // assigned and before any selection exists; the null checks cover that call.
                    // Later calls, on a look-and-feel change, refresh the project icon.
                    if (selection != null && projectLabel != null) {
                        ClientProject project =
                                selection.getSelectionProjectContext();
                        if (project != null
                                && project instanceof ClientProject) {
                            projectIcon = project.getIcon();
                            projectLabel.setIcon(projectIcon);
                        }
                    }
                }
            };
            projectLabel.setIconTextGap(COMPONENT_SPACE);
            projectLabel.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACE, COMPONENT_SPACE, 0, 0));
            add(projectLabel, "0, 0");

            directoryLabel = new JLabel();
            directoryLabel.setIconTextGap(COMPONENT_SPACE);
            // A left inset of 30 px indents the directory under the project.
            directoryLabel.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACE, COMPONENT_SPACE * 6, COMPONENT_SPACE, 0));
            add(directoryLabel, "0, 1");

            platformLabel = new JLabel();
            platformLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            add(platformLabel, "1, 0");
            platformLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, COMPONENT_SPACE));

            JSeparator separator = new JSeparator(
                    SwingConstants.HORIZONTAL);

            // Spans from column 0 to column 1 on row 2.
            add(separator, "0, 2, 1, 2");

            // Populate predefined targets tab
            JLabel targetsLabel = new JLabel(GuiTools.formatLabel(
                    makeBundle.getString("TargetsLabel")));
            targetsLabel
                    .setDisplayedMnemonic(
                            ((Character)makeBundle.getObject("TargetsMnemonic")).charValue());
            targetsLabel.setHorizontalAlignment(SwingConstants.LEFT);
            targetsField = new JComboBox<String>();
            ComboBoxes.setComboMaxRowCount(targetsField, "%targets");
            targetsField.setEditable(true);
            targetsField.setMaximumRowCount(0);
            targetsField.getEditor().getEditorComponent().
                    addKeyListener(new KeyListener() {
                /**
                 * Does nothing.
                 *
                 * @param event the KEY_PRESSED event
                 */
                @Override
                public void keyPressed(KeyEvent event) {
                }

                /**
                 * Does the same action as clicking the default button when the
                 * RETURN key is released from the edit field.
                 *
                 * @param event the KEY_RELEASED event
                 */
                @Override
                public void keyReleased(KeyEvent event) {
                    // Enter released in the combo editor clicks the root pane's default button,
                    // normally Start. With no default button set, nothing happens.
                    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                        JButton defaultButton = targetsField.getRootPane().
                                getDefaultButton();
                        if (defaultButton != null) {
                            defaultButton.doClick();
                        }
                    }
                }

                /**
                 * Does nothing.
                 *
                 * @param event the KEY_TYPED event
                 */
                @Override
                public void keyTyped(KeyEvent event) {
                }
            });
            JPanel targetsPanel = new JPanel(new BorderLayout(COMPONENT_SPACE, 0));
            targetsPanel.add(targetsLabel, BorderLayout.WEST);
            targetsPanel.add(targetsField, BorderLayout.CENTER);
            targetsPanel.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACE, COMPONENT_SPACE, COMPONENT_SPACE, COMPONENT_SPACE));
            add(targetsPanel, "0, 3, 1, 3");

            startButton = new JButton(makeBundle.getString("StartButtonLabel"));
            startButton.addActionListener(this);

            // Populate tabbed pane.
            tabbedPane = new JTabbedPane(SwingConstants.BOTTOM);

            // OptionsPanel enables or disables Start from its checkboxes.
            optionsPanel = new OptionsPanel(startButton);
            tabbedPane.addTab(makeBundle.getString("OptionsTabLabel"),
                    optionsPanel);

            messagesPanel = new MessagesPanel();
            tabbedPane.addTab(makeBundle.getString("MessagesTabLabel"),
                    messagesPanel);

            tabbedPane.addTab(
                    makeBundle.getString("ProjectMacrosTabLabel"),
                    projectMacrosTab);

            tabbedPane.addTab(
                    makeBundle.getString("MakefileMacrosTabLabel"),
                    makeMacrosTab);

            tabbedPane.setBorder(BorderFactory.createEmptyBorder(0, COMPONENT_SPACE, COMPONENT_SPACE, COMPONENT_SPACE));

            // Looked up by title. It is -1 if the title is not found, which setMessageNotification
            // checks.
            messagesTabIndex = tabbedPane
                    .indexOfTab(makeBundle.getString(
                                    "MessagesTabLabel"));

            add(tabbedPane, "0, 4, 1, 4");

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(startButton);
            add(buttonPanel, "1, 5");

            // Has no effect until the panel is in a window with a root pane; updateDisplay calls
            // it again later.
            setDefaultButton();

            // Set up the start action key.
            getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    START_ACTION_KEY);
            // Enter pressed anywhere inside the panel acts as a click on startButton, so it starts
            // a make or, while one runs, stops it. doClick has no effect while the button is
            // disabled.
            getActionMap().put(START_ACTION_KEY,
                    new AbstractAction() {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent event) {
                    startButton.doClick();
                }
            });
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            String actionCmd = event.getActionCommand();
            // A JButton's action command defaults to its text. startMake and makeFinished swap
            // that text between the Start and Stop labels, so any command other than the Start
            // label means Stop.
            if (actionCmd.equals(makeBundle.getString("StartButtonLabel"))) {
                startMake();
            } else {
                stopMake();
            }
            // Runs after both Start and Stop, so the target in the field is recorded in the
            // history even when the make is stopped.
            updateTargetHistory();
        }

        public String buildTargetsList(String name,
                String cvtype, String subsystem) {
            StringBuilder pref = new StringBuilder();
            for (int i = 0; i < targetsField.getItemCount(); ++i) {
                if (i != 0) {
                    pref.append("|");
                }
                String entry = (String)targetsField.getItemAt(i);
                // An empty target is stored as a single blank. StringTokenizer skips empty tokens,
                // so "a||b" would lose the empty entry, and a list holding only "" would leave no
                // fourth token for getTargets to read. setTargets trims the blank back to an empty
                // string.
                pref.append(entry.length() > 0 ? entry : " ");
            }
            // Stored format is name&cvtype&subsystem&t1|t2|..., for example
            // "main&makefile&sub&all|clean". If a name, cvtype or subsystem contains &, the entry
            // splits into more than four tokens and is not matched when read back.
            return name
                    + CO_DELIMITER + cvtype
                    + CO_DELIMITER + subsystem
                    + CO_DELIMITER + pref.toString();
        }

        /**
         * Returns the messages handler.
         *
         * @return the messages handle
         */
        public MessagesPanel getMessagesPanel() {
            return messagesPanel;
        }

        /**
         * Returns the string-formatted list of targets. The list is in the order
         * most recently used to oldest.
         *
         * @param clientObject the associated makefile object
         *
         * @return a string-formatted list of targets
         */
        public String getTargets(ClientObject clientObject) {
            String targetsFound = null;
            try {
                int key;
                String makeDlgPref = "db.user.makedialog.targets.history.";
                for (key = 1; key <= TARGET_HISTORY_MAX_GROUPS; ++key) {
                    String targetsPref = CcmClient.getPreference(makeDlgPref + key);
                    if (targetsPref == null) {
                        // The first missing key ends the history. A null result tells
                        // populateDialog to fall back to the default-targets preference.
                        return targetsFound;
                    }
                    StringTokenizer tkn =
                            new StringTokenizer(targetsPref, CO_DELIMITER);
                    // Only entries of exactly four tokens are compared. Other entries are skipped
                    // but left in the preferences.
                    if (tkn.countTokens() == 4) {
                        String name = tkn.nextToken();
                        String cvtype = tkn.nextToken();
                        String subsystem = tkn.nextToken();
                        if (clientObject.getAttributeValue("name").equals(name)
                                && clientObject.getAttributeValue("cvtype").equals(cvtype)
                                && clientObject.getAttributeValue("subsystem").equals(subsystem)) {
                            targetsFound = tkn.nextToken();
                            return targetsFound;
                        }
                    }
                }  //end for
            } catch (CcmException e) {
                 // Suppress if no makefile is valid
            }
            return targetsFound;
        }

        /**
         * Adds the targets associated with the current makefile to the makedialog
         * preferences space for later retrieval. The add may be moving up an
         * existing entry instead to the top of the list or adding a new entry.
         *
         * @param clientObject the associated makefile object
         */
        public void saveTargets(ClientObject clientObject) {
            List<String> targetsList = new Vector<String>();

            // -1 means this makefile has no stored entry yet.
            int foundkey = -1;
            try {
                String name = (String)clientObject.getAttributeValue("name");
                String cvtype = (String)clientObject.getAttributeValue("cvtype");
                String subsystem =
                        (String)clientObject.getAttributeValue("subsystem");
                int key;
                String makeDlgPref = "db.user.makedialog.targets.history.";
                // Reading stops at the first missing key, so the stored history is always a
                // gapless run starting at key 1.
                for (key = 1; key <= TARGET_HISTORY_MAX_GROUPS; ++key) {
                    String targetsPref = CcmClient.getPreference(makeDlgPref + key);
                    if (targetsPref == null) {
                        break;
                    }
                    targetsList.add(targetsPref);
                    StringTokenizer tkn = new StringTokenizer(targetsPref, CO_DELIMITER);
                    if (tkn.countTokens() == 4) {
                        String entryname = tkn.nextToken();
                        String entrycvtype = tkn.nextToken();
                        String entrysubsystem = tkn.nextToken();
                        if (name.equals(entryname)
                                && cvtype.equals(entrycvtype)
                                && subsystem.equals(entrysubsystem)) {
                            // Preference keys are 1-based and list indexes are 0-based, so a match
                            // at key 3 is list index 2. If several entries match, the last one
                            // found is the one moved.
                            foundkey = key - 1;
                        }
                    }
                }
                // Moving an existing entry keeps the count unchanged. A new entry first trims the
                // list to 14, so after the insert there are never more than
                // TARGET_HISTORY_MAX_GROUPS (15) entries.
                if (foundkey > -1) {
                    targetsList.remove(foundkey);
                    targetsList.add(0, buildTargetsList(name, cvtype, subsystem));
                } else {
                    while (targetsList.size() >= TARGET_HISTORY_MAX_GROUPS) {
                        targetsList.remove(targetsList.size() - 1);
                    }
                    targetsList.add(0, buildTargetsList(name, cvtype, subsystem));
                }

                // Rewrites keys 1..n in the new order, most recent first. Entries that did not
                // split into four tokens are carried along unchanged.
                for (int i = 0; i < targetsList.size(); ++i) {
                    CcmClient.setPreference(makeDlgPref + (i + 1), targetsList.get(i));
                }
            } catch (CcmException e) {
                // Suppress if no makefile is valid
            }
        }

        /**
         * Enables or disables all the components of the content panel, except
         * the start button.
         *
         * @param enabled true to enable and false to disable
         */
        public void setActive(boolean enabled) {
            // Start is left alone so it can act as Stop while a make runs.
            targetsField.setEnabled(enabled);
            optionsPanel.setEnabled(enabled);
        }

        /**
         * Sets the default button for the root pane.
         */
        public void setDefaultButton() {
            JRootPane rootPane = getRootPane();

            if ((rootPane != null) && (rootPane.getDefaultButton() != startButton)) {
                rootPane.setDefaultButton(startButton);
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Disabling also disables Start. Enabling turns Start on only if the project is
            // modifiable and build or dependency update is selected.
            super.setEnabled(enabled);
            setActive(enabled);
            optionsPanel.activateStart(enabled && isProjectModifiable);
        }

        /**
         * Sets the makefile associated with the build panel.
         *
         * @param makefile the target makefile
         */
        public void setMakefile(ClientVersionedMakefile makefile) {
            // Replaces the macros editor so the tab always edits the current makefile; null leaves
            // the tab empty.
            makeMacrosTab.removeAll();
            if (makefile == null) {
                makefileMacrosPanel = null;
            } else {
                makefileMacrosPanel = new MacrosPanel(makefile, getErrorSupport());
                makeMacrosTab.add(makefileMacrosPanel);
            }
        }

        /**
         * Sets the project of the build panel.
         *
         * @param project the source project
         */
        public void setProject(ClientProject project) {
            projectMacrosTab.removeAll();
            if (project == null) {
                projectMacrosPanel = null;
            } else {
                projectMacrosPanel = new MacrosPanel(project, getErrorSupport());
                projectMacrosTab.add(projectMacrosPanel);
            }
        }

        /**
         * Sets the target list for the build panel.
         *
         * @param targets list of targets separated by delimiter
         */
        public void setTargets(String targets) {
            targetsField.removeAllItems();
            StringTokenizer tkn = new StringTokenizer(targets, "|");
            int i = 0;
            // At most TARGET_HISTORY_MAX (10) targets are loaded; any beyond that in the stored
            // string are dropped.
            while (tkn.hasMoreTokens() && i < TARGET_HISTORY_MAX) {
                targetsField.addItem(tkn.nextToken().trim());
                ++i;
            }
            if (i > 0) {
                targetsField.setMaximumRowCount(i);
                targetsField.setSelectedIndex(0);
            } else {
                // An empty or all-delimiter string still leaves one empty item, so the combo box
                // always has an entry to select.
                targetsField.addItem("");
                targetsField.setMaximumRowCount(1);
            }
        }

        /**
         * Stops the make process.
         */
        public void stopMake() {
            GuiTools.assertEventDispatchThread();
            // startButton is disabled at once, so a second stop request, such as closing the
            // window again while cancelling, does not cancel the worker twice.
            if (startButton.isEnabled()) {
                startButton.setEnabled(false);
                String statusCanceling = makeBundle.getString("StatusCanceling");
                getStatusLine().setStatusLineText(statusCanceling);
                // cancel(true) interrupts the worker. MakeWorker.updateInterfaceOnCancel then asks
                // the makefile to stop and restores the controls.
                currentWorker.cancel(true);
            }
        }

        /**
         * Updates the data of this pane without updating the GUI. The data is
         * what is not displayable such as client and server side copies of what
         * is displayed.
         *
         * @param event object
         */
        public void updateData(CcmObjectChangeEvent event) {
            ClientProject project = selection.getSelectionProjectContext();

            try {
                if (project != null && (EventUtilities.isRefreshObjectEvent(event)
                        || event.isEventOnObject(project.getObjectID()))) {
                    // Only a change to the display name or to modifiability triggers a server
                    // fetch.
                    if (EventUtilities.hasAttributeChanged(event, "displayname")
                            || EventUtilities.hasAttributeChanged(
                                    event,
                                    "%is_modifiable")) {
                        updateProjectData(project);
                        setProjectModifiable(project.isModifiable());
                    }
                }
                // A refresh event refetches the platform whichever attributes changed. Otherwise
                // only a platform change on the makefile does.
                if (EventUtilities.isRefreshObjectEvent(event)
                        || (event.isEventOnObject(makefile.getObjectID())
                        && EventUtilities.hasAttributeChanged(event, "platform"))) {
                    updatePlatformData(makefile);
                }
                ClientDirectory directory =
                        selection.getSelectionDirectoryContext();

                if (directory != null && (EventUtilities.isRefreshObjectEvent(event)
                        || event.isEventOnObject(directory.getObjectID()))) {
                    if (EventUtilities.hasAttributeChanged(event, "displayname")
                            || EventUtilities.hasAttributeChanged(event,
                                    "%is_modifiable")) {
                        updateDirectoryData(directory);
                    }
                }
            } catch (CcmException ex) {
                getErrorSupport().reportError(ex);
            }
        }

        /**
         * Updates the given display with the content of the events.
         *
         * @param event object
         */
        @Override
        public void updateDisplay(CcmObjectChangeEvent event) {
            ClientProject project = selection.getSelectionProjectContext();

            if (project != null && (EventUtilities.isRefreshObjectEvent(event)
                    || event.isEventOnObject(project.getObjectID()))) {
                if (EventUtilities.hasAttributeChanged(event, "displayname")
                        || EventUtilities
                        .hasAttributeChanged(event, "%is_modifiable")) {
                    setProjectLabel(projectDisplayName, projectIcon);
                }
            }
            ClientDirectory directory =
                    selection.getSelectionDirectoryContext();
            if (directory != null && (EventUtilities.isRefreshObjectEvent(event)
                    || event.isEventOnObject(directory.getObjectID()))) {
                if (EventUtilities.hasAttributeChanged(event, "displayname")
                        || EventUtilities.hasAttributeChanged(event,
                                "%is_modifiable")) {
                    setDirectoryLabel(directoryDisplayName, directoryIcon);
                }
            }
            // Start availability is re-evaluated on every change event, since the project's
            // modifiability may have changed.
            optionsPanel.activateStart(isProjectModifiable);
            if (event.isEventOnObject(makefile.getObjectID())) {
                if (EventUtilities.hasAttributeChanged(event, "platform")) {
                    setPlatformLabel(makefilePlatform);
                }
            }
        }

        /**
         * Promotes the selected entry in the target list to the top of the list,
         * dropping out the bottom entry if necessary. If the target is not
         * already on the list, it is inserted at the top and the bottom entries
         * in the list is deleted if the list is at maximum.
         */
        public void updateTargetHistory() {
            int targetIndex = 0;
            boolean targetFound = false;
            // Trimmed, so "all " and "all" count as the same history entry.
            String target = ((String)targetsField.getSelectedItem()).trim();
            targetsField.setSelectedItem(target);
            for (int i = 0; i < targetsField.getItemCount(); ++i) {
                if (targetsField.getItemAt(i).equals(target)) {
                    targetIndex = i;
                    targetFound = true;
                    break;
                }
            }

            if (!targetFound) {
                // Make room for the new target if at maximum.
                while (targetsField.getItemCount() >= TARGET_HISTORY_MAX) {
                    targetsField.removeItemAt(targetsField.getItemCount() - 1);
                }

                // Add the new entry to the beginning of the list.
                targetsField.insertItemAt(target, 0);
                // Sizes the drop-down to show every item, at most 10.
                targetsField.setMaximumRowCount(targetsField.getItemCount());
            } else if (targetIndex > 0) {
                // Promote the found entry to the first position.
                targetsField.removeItemAt(targetIndex);
                targetsField.insertItemAt(target, 0);
                targetsField.setSelectedIndex(0);
            }
        }

        /**
         * Cancels any changes made to the macros text area. This is assumed to
         * be called from within the Swing event thread.
         */
        private void cancel() {
            if (projectMacrosPanel != null) {
                projectMacrosPanel.cancel();
            }
            makefileMacrosPanel.cancel();
        }

        /**
         * Checks for unsaved macro changes and, if there are any, asks the user
         * how to handle them.
         * <p/>
         * Protects against access to the UI from a non-EDT.
         *
         * @return 0 (yes) to save the changes, 1 (no) to discard them or if
         * there are no unsaved changes, 2 (cancel) to keep the pane as it is
         */
        private int checkForUnsavedChanges() {
            // Off the event thread, the same method is run on the event thread and the caller
            // blocks for its answer. The prompt and the tab switch therefore always happen on the
            // event thread.
            if (!SwingUtilities.isEventDispatchThread()) {
                return SwingHelper.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() {
                        return checkForUnsavedChanges();
                    }
                });
            }

            String messageKey;
            boolean projectIsModified = projectMacrosPanel != null
                    && projectMacrosPanel.hasUnsavedChanges();
            boolean makefileIsModified = makefileMacrosPanel.hasUnsavedChanges();

            if (!projectIsModified && !makefileIsModified) {
                return JOptionPane.NO_OPTION;  // Nothing to be saved.
            }
            // The tab holding the unsaved macros is brought to the front behind the prompt. When
            // both are modified, the project tab is shown.
            if (projectIsModified && makefileIsModified) {
                messageKey = "UnsavedProjectAndMakefileMacros";
                tabbedPane.setSelectedComponent(projectMacrosTab);
            } else if (projectIsModified) {
                messageKey = "UnsavedProjectMacros";
                tabbedPane.setSelectedComponent(projectMacrosTab);
            } else {
                messageKey = "UnsavedMakefileMacros";
                tabbedPane.setSelectedComponent(makeMacrosTab);
            }
            String itemName = GuiTools.getNotification(messageKey);
            String message = GuiTools.getNotification(
                    "UnsavedChangesWarningWithTheItem", itemName);
            String title = GuiTools.getNotification("UnsavedChangesTitle");
            // With null options the standard Yes, No and Cancel buttons are used. The result can
            // also be CLOSED_OPTION (-1) if the prompt is closed.
            return JOptionPane.showOptionDialog(selectionFrame, message, title,
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
                    null, null, null); // Wait for user reply. //NOI18N
        }

        /**
         * Gathers information to be displayed.
         */
        private void gatherData() {
            GuiTools.assertNotEventDispatchThread();
            try {
                ClientProject project = selection.getSelectionProjectContext();
                if (project != null) {
                    updateProjectData(project);
                }
                ClientDirectory directory = selection.getSelectionDirectoryContext();
                if (directory != null) {
                    updateDirectoryData(directory);
                }
                updatePlatformData(makefile);
            } catch (CcmException ex) {
                getErrorSupport().reportError(ex);
            }
        }

        /**
         * Returns the formatted time difference in hours, minutes, and seconds.
         *
         * @param startDate initial time
         * @param endDate   end time
         *
         * @return formatted time difference between start and end in hh:mm:ss
         */
        private String getTimeDifferenceString(Date startDate, Date endDate) {
            final long MILLIS_PER_SECOND = 1000;
            final long SECONDS_PER_MINUTE = 60;
            final long MINUTES_PER_HOUR = 60;

            // Counts whole seconds only. For example, 3,725,000 ms gives 3725 s, which splits into
            // 1 h, 2 min and 5 s and formats as "01:02:05".
            long seconds = (endDate.getTime() - startDate.getTime())
                    / MILLIS_PER_SECOND;

            // A negative span, such as after the system clock is set back, is shown as 00:00:00.
            if (seconds < 0) {
                seconds = 0;
            }

            long hours = seconds / (MINUTES_PER_HOUR * SECONDS_PER_MINUTE);
            seconds -= hours * MINUTES_PER_HOUR * SECONDS_PER_MINUTE;

            long minutes = seconds / SECONDS_PER_MINUTE;
            seconds -= minutes * SECONDS_PER_MINUTE;

            // Each field is padded to at least two digits. Hours are not capped, so 100 hours
            // prints as "100".
            return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}",
                    hours, minutes, seconds);
        }

        /**
         * Restores the GUI elements after the Make executable has finished and
         * reports the final status.
         */
        private void makeFinished(String statusKey) {
            GuiTools.assertEventDispatchThread();

            setActive(true);
            startButton.setText(makeBundle.getString("StartButtonLabel"));
            // Start is reactivated only while the panel is enabled. After a delete event has
            // disabled the panel, Start stays off.
            if (isEnabled()) {
                optionsPanel.activateStart(true);
            }

            // statusKey is a MessageFormat pattern whose {0} receives the elapsed time.
            if (statusKey != null) {
                Date endTime = new Date();
                String statusMsg =
                        MessageFormat.format(statusKey,
                        getTimeDifferenceString(startTime, endTime));
                activitySupport.fireActivityReport(statusMsg, ContentPanel.this);
                getStatusLine().setStatusLineText(statusMsg);
            }

            // Marks that no make from this pane is in progress.
            currentWorker = null;
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("MAKE");
            }
        }

        /**
         * Saves any changes to the macros text area. This must be called
         * outside the Swing event thread.
         *
         * @return <code>true</code> if the changes were saved
         * @throws InterruptedException if the current thread is interrupted while
         *                              waiting for the save operation to complete
         */
        private boolean save() throws InterruptedException {
            GuiTools.assertNotEventDispatchThread();
            try {
                // With a project, both saves are started before waiting, so they run side by side.
                // The wait ends only when every save has completed.
                if (projectMacrosPanel == null) {
                    makefileMacrosPanel.save().get();
                } else {
                    JavaUtils.waitUntilComplete(projectMacrosPanel.save(),
                            makefileMacrosPanel.save());
                }
                return true;
            } catch (ExecutionException ex) {
                // Runtime exceptions and errors from a save are rethrown unchanged. A CcmException
                // is reported and becomes a false result, which keeps the pane open or not reused.
                // Any other checked cause is wrapped.
                JavaUtils.throwUncheckedExceptions(ex.getCause());
                if (ex.getCause() instanceof CcmException) {
                    reportError((CcmException)ex.getCause());
                    return false;
                }
                throw new IllegalStateException(
                        "Unexpected exception during save.", ex.getCause());
            }
        }

        /**
         * Sets the text content and icon for the directory label.
         * <p/>
         * Protects against access to the UI from a non-EDT.
         *
         * @param content the label text content
         * @param icon    the label icon
         */
        private void setDirectoryLabel(final String content, final Icon icon) {
            GuiTools.assertEventDispatchThread();
            directoryLabel.setText(content);
            directoryLabel.setIcon(icon);
        }

        /**
         * Sets the text content for the platform label.
         * <p/>
         * Protects against access to the UI from a non-EDT.
         *
         * @param content the label text content
         */
        private void setPlatformLabel(final String content) {
            GuiTools.assertEventDispatchThread();
            platformLabel
                    .setText(MessageFormat
                            .format(GuiTools
                                    .getLabel("LABEL_VALUE_FORMAT"),
                                    makeBundle.getString("PlatformLabel"),
                                    content));
        }

        /**
         * Sets the text content and icon for the project label.
         * <p/>
         * Protects against access to the UI from a non-EDT.
         *
         * @param content the label text content
         * @param icon    the label icon
         */
        private void setProjectLabel(final String content, final Icon icon) {
            GuiTools.assertEventDispatchThread();
            projectLabel.setText(content);
            projectLabel.setIcon(projectIcon);
        }

        /**
         * Sets whether project is modifiable
         *
         * @param status if true, project is modifiable
         */
        private void setProjectModifiable(boolean status) {
            isProjectModifiable = status;
        }

        /**
         * Initiates the Make task in preparation for running the Make
         * executable.
         */
        private void startMake() {
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.startTimer("MAKE", false);
            }

            // Disable the pane to prevent further build requests.
            setActive(false);
            startButton.setText(makeBundle.getString("StopButtonLabel"));
            String statusMaking = makeBundle.getString("StatusMaking");
            getStatusLine().setStatusLineText(statusMaking);
            startTime = new Date();
            ClientProject project = (ClientProject)
                    selection.getContext("selectionProject");

            // All options are read here on the event thread and passed on as plain values, so the
            // worker never touches Swing components.
            OptionsPanel.BuildPanel buildPanel =
                    optionsPanel.getBuildPanel();
            String targets = (String)targetsField.getSelectedItem();
            String arguments = optionsPanel.argumentsField.getText();
            ObjectMakeFormat format;
            // NMAKE only when that radio is selected; otherwise OMAKE.
            if (buildPanel.formatNMake.isSelected()) {
                format = ObjectMakeFormat.NMAKE;
            } else {
                format = ObjectMakeFormat.OMAKE;
            }
            ObjectMakeDependencyStyle dependencyStyle;
            // Anything other than pattern-based, including no radio selected, means C preprocessor
            // style.
            if (optionsPanel.dependPane.patternBased.isSelected()) {
                dependencyStyle = ObjectMakeDependencyStyle.PATTERN_BASED;
            } else {
                dependencyStyle = ObjectMakeDependencyStyle.C_PREPROCESSOR;
            }
            boolean rehearseOnly =
                    buildPanel.rehearseOnlyCheckbox.isSelected();
            boolean forceRebuild =
                    buildPanel.forceRebuildCheckbox.isSelected();
            boolean verbose = buildPanel.verboseCheckbox.isSelected();
            boolean distributedBuild =
                    buildPanel.distributedBuildCheckbox.isSelected();
            boolean sequentialBuild =
                    buildPanel.sequentialBuildCheckbox.isSelected();
            boolean readMacros = buildPanel.readMacrosCheckbox.isSelected();
            boolean readDependencies =
                    buildPanel.readDependencyCheckbox.isSelected();
            boolean generateBOM = buildPanel.generateBOMCheckbox.isSelected();

            boolean useQuickMake =
                    buildPanel.useQuickMakeCheckbox.isSelected();
            boolean runBuild = optionsPanel.buildCheckbox.isSelected();
            boolean updateDependencies =
                    optionsPanel.dependCheckbox.isSelected();

            messagesPanel.clearMessages();
            // The first message of this make switches to the messages tab; appendMessage then
            // clears the flag.
            messagesPanel.notificationEnabled = true;
            SwingWorker worker = new MakeWorker(project, targets,
                    arguments, format, dependencyStyle, rehearseOnly,
                    forceRebuild, verbose, distributedBuild, sequentialBuild,
                    readMacros, readDependencies, generateBOM, runBuild,
                    updateDependencies, useQuickMake, this);
            worker.execute();
            // Kept for stopMake, which cancels it.
            currentWorker = worker;
        }

        /**
         * Fetches the display name and icon of the directory.
         *
         * @param directory client object information
         * @throws CcmException if unable to fetch the attributes from the server
         *                      it raises CcmException
         */
        private void updateDirectoryData(final ClientDirectory directory) throws CcmException {
            GuiTools.assertNotEventDispatchThread();
            directoryDisplayName = directory.getDisplayName();
            directoryIcon = directory.getIcon();
        }

        /**
         * Fetches the platform of the makefile.
         *
         * @param makefile client object information
         * @throws CcmException if unable to fetch the attributes from the server
         *                      it raises CcmException
         */
        private void updatePlatformData(final ClientVersionedMakefile makefile) throws CcmException {
            GuiTools.assertNotEventDispatchThread();
            String platform = (String)
                    makefile.getAttributeValue("platform",
                    ClientObject.FetchTime.NOW);
            if (platform == null) {
                platform = GuiTools.getLabel("UnsetAttributeIndicator");
            }
            makefilePlatform = platform;
        }

        /**
         * Fetches the display name and icon of the project.
         *
         * @param project client object information
         * @throws CcmException if unable to fetch the attributes from the server
         *                      it raises CcmException
         */
        private void updateProjectData(final ClientProject project) throws CcmException {
            GuiTools.assertNotEventDispatchThread();
            projectDisplayName = project.getDisplayName();
            projectIcon = project.getIcon();
        }

        /**
         * Builds the messages panel where build messages from Make are placed.
         */
        private class MessagesPanel extends JScrollPane
                implements MouseListener {
            /**
             * Needed for Serializable.
             */
            private static final long serialVersionUID = 1L;

            private final SimpleTextArea messageTextArea;
            private final JPopupMenu contextMenu;
            private boolean notificationEnabled;

            /**
             * Gets messages in the Make dialog.
             */
            public MessagesPanel() {
                super();

                messageTextArea = new SimpleTextArea() {
                    /**
                     * Needed for Serializable.
                     */
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void updateUI() {
                        super.updateUI();
                        // updateUI installs the look-and-feel font, so the fixed-width font is
                        // reapplied after every look-and-feel change.
                        setFont(CcmFonts.getNormFixedFont());
                    }
                };
                messageTextArea.setFont(CcmFonts.getNormFixedFont());
                messageTextArea.setBackground(Color.white);
                messageTextArea.setLineWrap(true);
                messageTextArea.addMouseListener(this);

                setVerticalScrollBarPolicy(
                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                // Long lines wrap instead of scrolling sideways.
                setHorizontalScrollBarPolicy(
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                setViewportView(messageTextArea);
                getViewport().setBackground(Color.white);
                setBorder(null);

                // Add the Context Menu
                contextMenu = new JPopupMenu();

                try {
                    SaveMessagesAction saveMessagesAction =
                            CcmActionSet.getAction(
                            SaveMessagesAction.class);
                    ClearMessagesAction clearMessagesAction =
                            CcmActionSet.getAction(
                            ClearMessagesAction.class);
                    contextMenu.add(
                            saveMessagesAction.toContextComponent(messageTextArea));
                    contextMenu.add(
                            clearMessagesAction.toContextComponent(messageTextArea));
                } catch (UnknownActionException ex) {
                    Logger.getLogger(MakeDialog.class.getName()).
                            log(Level.WARNING, "Missing menu action", ex);
                }
            }

            /**
             * Appends a message to the messages text area.
             *
             * @param message the message to be appended
             */
            public void appendMessage(final String message) {
                // May be called from any thread. Off the event thread, the call is reposted to the
                // event thread and returns at once.
                if (!SwingUtilities.isEventDispatchThread()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            appendMessage(message);
                        }
                    });
                    return;
                }

                messageTextArea.append(message + "\n");
                activitySupport.fireActivityReport(message, MessagesPanel.this);
                // Notify user of newly displayed data if message tab not displayed.
                if (notificationEnabled) {
                    tabbedPane.setSelectedIndex(messagesTabIndex);
                    notificationEnabled = false;
                }
            }

            /**
             * Clear the messages in the pane.
             */
            public void clearMessages() {
                messageTextArea.clear();
            }

            /**
             * Shows the context menu if the event is a popup trigger.
             *
             * @param event the MOUSE_CLICKED event
             */
            @Override
            public void mouseClicked(MouseEvent event) {
                handlePopup(event);
            }

            /**
             * Shows the context menu if the event is a popup trigger.
             *
             * @param event the MOUSE_ENTERED event
             */
            @Override
            public void mouseEntered(MouseEvent event) {
                handlePopup(event);
            }

            /**
             * Shows the context menu if the event is a popup trigger.
             *
             * @param event the MOUSE_EXITED event
             */
            @Override
            public void mouseExited(MouseEvent event) {
                handlePopup(event);
            }

            /**
             * Shows the context menu if the event is a popup trigger.
             *
             * @param event the MOUSE_PRESSED event
             */
            @Override
            public void mousePressed(MouseEvent event) {
                handlePopup(event);
            }

            /**
             * Shows the context menu if the event is a popup trigger.
             *
             * @param event the MOUSE_RELEASED event
             */
            @Override
            public void mouseReleased(MouseEvent event) {
                handlePopup(event);
            }

            /**
             * Updates the tab containing the context message indicating that
             * it is the current tab that has contextual information.
             *
             * @param notify when set, new data has been added to the tab
             */
            public void setMessageNotification(boolean notify) {
                if (messagesTabIndex > -1) {
                    if (notify) {
                        if (!notificationEnabled) {
                            tabbedPane.setBackgroundAt(messagesTabIndex, Color.blue);
                            tabbedPane.setForegroundAt(messagesTabIndex, Color.white);
                            notificationEnabled = true;
                        }
                    } else {  //cancel the message
                        if (notificationEnabled) {
                            tabbedPane.setBackgroundAt(messagesTabIndex, null);
                            tabbedPane.setForegroundAt(messagesTabIndex, null);
                            notificationEnabled = false;
                        }
                    }
                }
            }

            /**
             * Every mouse callback checks for the popup trigger, because platforms differ on
             * whether it comes with a press, a release or a click.
             */
            private void handlePopup(MouseEvent event) {
                if (!event.isPopupTrigger()) {
                    return;
                }

                // The menu holds only the actions that could be found; it may be empty.
                if (contextMenu != null) {
                    contextMenu.show(
                            event.getComponent(), event.getX(), event.getY());
                }
            }
        }
    }

    /**
     * Creates the build dependency panel.
     */
    private static class DependencyPanel extends CompTitledPane {
        /**
         * Needed for Serializable.
         */
        private static final long serialVersionUID = 1L;

        private final JRadioButton preprocessor;
        private final JRadioButton patternBased;

        /**
         * Creates the build dependency panel.
         *
         * @param titleComponent as above label component.
         */
        public DependencyPanel(JComponent titleComponent) {
            super(titleComponent);

            setLayout(new FlowLayout());
            getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
            // The two radios are exclusive. Neither is selected until setOptions applies the
            // preferences.
            ButtonGroup depGroup = new ButtonGroup();
            ResourceBundle makeBundle =
                    CcmClient.getBundleManager()
                    .getBundle(CcmMakeResourceBundle.class);
            // Create the preprocessor radio button.
            preprocessor = new JRadioButton(makeBundle
                    .getString("PreprocessorLabel"));
            depGroup.add(preprocessor);
            getContentPane().add(preprocessor);

            // Create the pattern-based radio button.
            patternBased = new JRadioButton(makeBundle
                    .getString("PatternBasedLabel"));
            depGroup.add(patternBased);
            getContentPane().add(patternBased);
        }

        /**
         * Enables or disables components in the panel.
         *
         * @param enabled true to enable and false to disable
         */
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);

            preprocessor.setEnabled(enabled);
            patternBased.setEnabled(enabled);
        }
    }

    /**
     * Provides a panel for editing makefile macros.
     */
    private static class MacrosPanel extends JPanel implements Cleanable, ValueDataListener {

        /**
         * For Serializable.
         */
        private static final long serialVersionUID = 1L;
        private final AttributeGroup.AttributeInfo macrosInfo;
        private final ClientObject subjectOfPanel;
        private final ErrorSupport errorSupport;
        private final JButton cancelButton;
        private final JButton applyButton;

        /**
         * Creates a panel that allows editing of makefile macros.
         *
         * @param subjectOfPanel this panel edits the "make_macros" attribute of
         * the subject object.
         * @param errorSupport ErrorSupport for saving attribute value.
         */
        public MacrosPanel(final ClientObject subjectOfPanel,
                ErrorSupport errorSupport) {
            this.subjectOfPanel = subjectOfPanel;
            this.errorSupport = errorSupport;

            setLayout(new BorderLayout());
            // Generate main text area for attribute value.
            macrosInfo = AttributeInfoFactory
                    .createMultiLineEditAttrInfoFixedFont(subjectOfPanel,
                    "make_macros", "text", "", ModelFactory.Editability.Editable);
            ((JComponent)macrosInfo.getComponent())
                    .setBorder(BorderFactory.createEmptyBorder());
            add(macrosInfo.getComponent(), BorderLayout.CENTER);


            // Generate the buttons panel.
            JPanel buttonsPanel = new JPanel();
            cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
            buttonsPanel.add(cancelButton);
            cancelButton.addActionListener(new ActionListener() {
                /**
                 * Cancels action.
                 *
                 * @param event the event to be handled
                 */
                @Override
                public void actionPerformed(ActionEvent event) {
                    cancel();
                }
            });
            applyButton = new JButton(GuiTools.getLabel("ApplyButtonLabel"));
            buttonsPanel.add(applyButton);
            applyButton.addActionListener(new ActionListener() {
                /**
                 * Saves the changes.
                 *
                 * @param event the event to be handled
                 */
                @Override
                public void actionPerformed(ActionEvent event) {
                    save();
                }
            });

            JPanel buttonsWithBorderLayout = new JPanel(new BorderLayout());
            buttonsWithBorderLayout.add(buttonsPanel, BorderLayout.EAST);

            // Add buttons panel
            add(buttonsWithBorderLayout, BorderLayout.SOUTH);

            // Disable buttons until there is something to apply.
            updateButtons();
            // Listening to the attribute model keeps Apply and Cancel in step with edits; cleanup
            // removes this listener.
            subjectOfPanel.getAttributeDisplayModel("make_macros")
                    .addValueDataListener(this);
        }

        @Override
        public void cleanup() {
            subjectOfPanel.getAttributeDisplayModel("make_macros")
                    .removeValueDataListener(this);
            macrosInfo.cleanup();
        }

        @Override
        public void valueChanged(ValueDataEvent event) {
            updateButtons();
        }

        /**
         * This method reverts the attributes data values, including ones covered
         * by this dialog pane's attributes info collection.
         */
        private void cancel() {
            // Reverts only make_macros; other pending attribute changes on the object are left as
            // they are.
            subjectOfPanel.revert(Collections.singleton("make_macros"));
        }

        /**
         * Checks whether this panel has unsaved changes.
         *
         * @return true if and only if this panel has unsaved changes.
         */
        private boolean hasUnsavedChanges() {
            return subjectOfPanel.getPendingChanges().
                    containsKey("make_macros");
        }

        /**
         * Implements the Save task. Note: If hasUnsavedChanges is true then there
         * is a pending edited copy of the macros that needs to be saved. This is
         * done by supplying the edited version string stashed in pendingChanges.
         *
         * @return a Future representing pending completion of the task, and whose
         *         get() method will return null upon completion.
         */
        private Future<Void> save() {
            // Pending changes are read on the calling thread. The worker saves only the
            // make_macros entry and sends nothing when it has no pending change.
            final Map pendingChanges =
                    subjectOfPanel.getPendingChanges();

            SwingWorker saveWorker =
                    new CcmSwingWorker<Void>(new DisabledBusyIndicator(this),
                    errorSupport) { //Use the pane itself as the BusyIndicator.
                @Override
                protected Void doInBackground() throws CcmException {
                    if (pendingChanges.containsKey("make_macros")) {
                        Map changes = Factories.hashMap();
                        changes.put("make_macros", pendingChanges.get("make_macros"));
                        subjectOfPanel.saveChanges(changes);
                    }
                    return null;
                }
            };
            saveWorker.execute();
            // Returned so callers can wait for completion; ContentPanel.save waits on both panels'
            // futures.
            return saveWorker;
        }

        /**
         * Updates the states of the cancel and apply buttons based on whether
         * anything has changed in the macros text area.
         */
        private void updateButtons() {
            boolean hasUnsavedChanges = hasUnsavedChanges();
            applyButton.setEnabled(hasUnsavedChanges);
            cancelButton.setEnabled(hasUnsavedChanges);
        }
    }

    /**
     * An implementation of a message listener which will route messages to the
     * messages panel. Received messages are buffered, joined with newlines and
     * displayed after a short delay.
     */
    private class MakeMessageListener implements MessageListener {
        private final StringBuilder messageBuffer = new StringBuilder();
        private final Timer swingTimer;

        /**
         * Constructs the message listener and initializes the message delay timer.
         */
        public MakeMessageListener() {
            super();
            // This is a single-shot 200 ms timer. Its callback runs on the event dispatch thread
            // and empties the whole buffer in one append, so fast make output does not cause one
            // text-area update per line.
            swingTimer = new Timer(200, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The timer callback uses the same lock as messageReceived, so no message can
                    // arrive between the append and the buffer reset.
                    synchronized (messageBuffer) {
                        if (messageBuffer.length() > 0) {
                            contentPanel.getMessagesPanel().
                                    appendMessage(messageBuffer.toString());
                            messageBuffer.setLength(0);
                        }
                    }
                }
            });
            // The timer is restarted by messageReceived only when a new batch begins.
            swingTimer.setRepeats(false);

        }

        /**
         * Buffers the message to be placed into the display and causes the
         * delayed display if it is not so caused already.
         *
         * @param message the message to be displayed, which may be multi-line
         */
        @Override
        public void messageReceived(String message) {
            // Only the message that finds the buffer empty starts the one-shot timer. Later
            // messages that arrive within the 200 ms window are joined to it with newlines.
            // Example: "a", "b" and "c" arriving 50 ms apart produce a single append of "a\nb\nc"
            // when the timer fires.
            boolean startTimer;
            synchronized (messageBuffer) {
                startTimer = (messageBuffer.length() == 0);
                if (!startTimer) {
                    messageBuffer.append("\n");
                }
                messageBuffer.append(message);
                if (startTimer) {
                    swingTimer.start();
                }
            }
        }

        /**
         * Does nothing special at present.
         */
        @Override
        public void close() {
        }

        /**
         * Reports the error to the makedialog.
         *
         * @param errorLog the error
         */
        @Override
        public void errorOccurred(CcmError errorLog) {
            reportError(new CcmException(errorLog));
        }
    }

    /**
     * A wrapper for running the makefile make: starts the make process and
     * signals to the GUI when the make process is finished.
     */
    private class MakeWorker extends CcmSwingWorker<Boolean> {
        private final ClientProject project;
        private final String targets;
        private final String arguments;
        private final ObjectMakeFormat omFormat;
        private final ObjectMakeDependencyStyle dependencyStyle;
        private final boolean rehearseOnly;
        private final boolean forceRebuild;
        private final boolean verbose;
        private final boolean distributedBuild;
        private final boolean sequentialBuild;
        private final boolean readMacros;
        private final boolean readDependencies;
        private final boolean generateBOM;

        private final boolean runBuild;
        private final boolean updateDependencies;
        private final boolean useQuickMake;
        private final ContentPanel owner;

        /**
         * Captures every option, so the background run reads no component.
         */
        public MakeWorker(ClientProject project, String targets,
                String arguments, ObjectMakeFormat omFormat,
                ObjectMakeDependencyStyle dependencyStyle, boolean rehearseOnly,
                boolean forceRebuild, boolean verbose, boolean distributedBuild,
                boolean sequentialBuild, boolean readMacros,
                boolean readDependencies, boolean generateBOM,
                boolean runBuild, boolean updateDependencies,
                boolean useQuickMake, ContentPanel owner) {

            super(MakeDialog.this.getErrorSupport());
            this.project = project;
            this.targets = targets;
            this.arguments = arguments;
            this.omFormat = omFormat;
            this.dependencyStyle = dependencyStyle;
            this.rehearseOnly = rehearseOnly;
            this.forceRebuild = forceRebuild;
            this.verbose = verbose;
            this.distributedBuild = distributedBuild;
            this.sequentialBuild = sequentialBuild;
            this.readMacros = readMacros;
            this.readDependencies = readDependencies;
            this.generateBOM = generateBOM;
            this.runBuild = runBuild;
            this.updateDependencies = updateDependencies;
            this.useQuickMake = useQuickMake;
            this.owner = owner;
        }

        @Override
        public Boolean doInBackground() throws CcmException {
            // Blocks for the whole make. Output arrives through makeMessageListener, which batches
            // it onto the messages tab.
            makefile.startMake(project, targets, arguments, omFormat,
                    dependencyStyle, rehearseOnly, forceRebuild,
                    verbose, distributedBuild, sequentialBuild, readMacros,
                    readDependencies, generateBOM,
                    runBuild, updateDependencies, useQuickMake,
                    makeMessageListener);
            return true;
        }

        @Override
        public void updateInterface(Boolean result) {
            owner.makeFinished(makeBundle.getString("StatusSuccess"));
        }

        @Override
        protected void updateInterfaceOnCancel() {
            try {
                // Runs after the worker was cancelled. The make itself is stopped through the
                // makefile, and makeFinished runs in finally so the controls come back even if
                // stopping fails.
                makefile.stopMake();
            } catch (CcmException ex) {
                reportError(ex);
            } finally {
                owner.makeFinished(makeBundle.getString("StatusCanceled"));
            }

        }

        @Override
        protected void updateInterfaceOnError(Throwable exception) {
            // Controls are restored before the base class reports the error.
            owner.makeFinished(makeBundle.getString("StatusErrors"));
            super.updateInterfaceOnError(exception);
        }
    }

    /**
     * Constructs the panel that relates to run options.
     */
    private static class OptionsPanel extends JScrollPane {
        /**
         * Needed for Serializable.
         */
        private static final long serialVersionUID = 1L;

        private final BuildPanel buildPane;
        private final DependencyPanel dependPane;
        private final JCheckBox buildCheckbox;
        private final JCheckBox dependCheckbox;
        private final JTextArea argumentsField;
        private final Map<String, JToggleButton> optionMap;
        private final Component startButton;
        private boolean isStartAllowed = true;

        public OptionsPanel(Component startButton) {
            optionMap = Factories.hashMap();
            this.startButton = startButton;
            JPanel optionsPanel = new ScrollablePanel();
            optionsPanel.setLayout(new BorderLayout());
            setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            setHorizontalScrollBarPolicy(
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            setViewportView(optionsPanel);
            setBorder(null);

            ResourceBundle makeBundle = CcmClient.getBundleManager().
                    getBundle(CcmMakeResourceBundle.class);

            // Create arguments entry panel and add it to the panel.
            JLabel argumentsLabel =
                    new JLabel(GuiTools.formatLabel(makeBundle
                    .getString("ArgumentsLabel")));
            argumentsLabel
                    .setDisplayedMnemonic(((Character)makeBundle
                    .getObject("ArgumentsMnemonic"))
                    .charValue());

            argumentsField = new JTextArea() {
                /**
                 * For Serializable.
                 */
                private static final long serialVersionUID = 1L;

                @Override
                public void updateUI() {
                    super.updateUI();
                    // Reinstalls a text-field border after each look-and-feel change, so the
                    // one-row area looks like a field.
                    LookAndFeel.installBorder(this, "TextField.border");
                }
            }; // NOI18N

            argumentsLabel.setLabelFor(argumentsField);
            argumentsField.setLineWrap(true);
            argumentsField.setWrapStyleWord(true);
            argumentsField.setRows(1);
            argumentsField.setDocument(new FilterDocument("\n", " "));

            // Move focus with TAB rather than embedded TAB. Thus allows
            // default Enter button operation as well as allow traversal.
            // The arguments field are a leaf in this traversal.
            AbstractAction tabAction = new AbstractAction() {   //NOI18N
                @Override
                public void actionPerformed(ActionEvent e) {
                    FocusManager fm = FocusManager.getCurrentManager();
                    if (fm != null) {
                        // ActionEvent.SHIFT_MASK is 1, so Shift+Tab moves back. Shift combined
                        // with any other modifier is treated as Tab.
                        if (e.getModifiers() == 1) { //SHIFT/TAB
                            fm.focusPreviousComponent(argumentsField);
                        } else { //TAB
                            fm.focusNextComponent(argumentsField);
                        }
                    }
                }
            };
            // Tab and Shift+Tab move focus instead of inserting a tab character, so the arguments
            // field does not trap focus.
            argumentsField.registerKeyboardAction(tabAction,
                    "Tab",  //NOI18N
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
                    JComponent.WHEN_FOCUSED);
            argumentsField.registerKeyboardAction(tabAction,
                    "Shift Tab",    //NOI18N
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
                    JComponent.WHEN_FOCUSED);

            double[][] dims = new double[][]{
                        {TableLayout.PREFERRED, TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED}
                    };
            JPanel argumentsPanel = new JPanel(new TableLayout(dims));
            argumentsPanel.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACE * 2, COMPONENT_SPACE * 2, 0, COMPONENT_SPACE * 2));
            argumentsPanel.add(argumentsLabel, "0, 0");
            argumentsPanel.add(argumentsField, "1, 0");
            optionsPanel.add(argumentsPanel, BorderLayout.NORTH);

            // Create and add the dependency checkbox and pane.
            dependCheckbox =
                    new JCheckBox(makeBundle.getString(
                    "UpdateDependenciesLabel"));
            dependCheckbox.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACE, COMPONENT_SPACE, COMPONENT_SPACE, 0));
            dependPane = new DependencyPanel(dependCheckbox);
            dependCheckbox.addItemListener(new ItemListener() {
                /**
                 * Control availability of component when checkbox becomes
                 * selected/unselected.
                 *
                 * @param event the event to determine which pane to display
                 */
                @Override
                public void itemStateChanged(ItemEvent event) {
                    // It may not be possible to get the enabled and selected
                    // states to be in "conflict", but just in case they ever do,
                    // the selected state takes precedence.

                    dependPane.setEnabled(event.getStateChange() == ItemEvent.SELECTED);
                }
            }); // NOI18N
            // Matches the initial enabled state to the checkbox, since the listener fires only on
            // later changes.
            dependPane.setEnabled(dependCheckbox.isSelected());

            // Create and add the build checkbox and pane.
            buildCheckbox = new JCheckBox(makeBundle.getString("BuildLabel"));
            buildCheckbox.setBorder(BorderFactory.createEmptyBorder(COMPONENT_SPACE, COMPONENT_SPACE, COMPONENT_SPACE, 0));
            buildPane = new BuildPanel(buildCheckbox);
            buildCheckbox.addItemListener(new ItemListener() {
                /**
                 * Control availability of component when checkbox becomes
                 * selected/unselected.
                 *
                 * @param event the event to determine which pane to display
                 */
                @Override
                public void itemStateChanged(ItemEvent event) {
                    // It may not be possible to get the enabled and selected
                    // states to be in "conflict", but just in case they ever do,
                    // the selected state takes precedence.

                    buildPane
                            .setEnabled(event.getStateChange() == ItemEvent.SELECTED);
                }
            }); // NOI18N
            // Same as for the dependency pane: the listener fires only on later changes.
            buildPane.setEnabled(buildCheckbox.isSelected());

            ItemListener startButtonEnabler = new ItemListener() {
                /**
                 * Updates the start button: it is disabled when neither the
                 * build nor the dependency update is selected.
                 *
                 * @param event the event to determine which pane to display
                 */
                @Override
                public void itemStateChanged(ItemEvent event) {
                    activateStart(isStartAllowed);
                }
            };

            dependCheckbox.addItemListener(startButtonEnabler); // NOI18N
            buildCheckbox.addItemListener(startButtonEnabler); // NOI18N

            double[][] dims2 = new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.FILL, TableLayout.PREFERRED}
                    };
            JPanel optionsContentPanel = new JPanel(new TableLayout(dims2));
            optionsContentPanel.add(buildPane, "0,0");
            optionsContentPanel.add(dependPane, "0,1");
            optionsPanel.add(optionsContentPanel, BorderLayout.CENTER);

            // Populate option map
            optionMap.put("build", buildCheckbox); // NOI18N
            optionMap.put("update", dependCheckbox); // NOI18N
            optionMap.put("quickmake", buildPane.useQuickMakeCheckbox); // NOI18N
            optionMap.put("omake", buildPane.formatOMake); // NOI18N
            optionMap.put("nmake", buildPane.formatNMake); // NOI18N
            optionMap.put("force", buildPane.forceRebuildCheckbox); // NOI18N
            optionMap.put("distributed", buildPane.distributedBuildCheckbox); // NOI18N
            optionMap.put("sequential", buildPane.sequentialBuildCheckbox); // NOI18N
            optionMap.put("rehearse", buildPane.rehearseOnlyCheckbox); // NOI18N
            optionMap.put("verbose", buildPane.verboseCheckbox); // NOI18N
            optionMap.put("bom", buildPane.generateBOMCheckbox); // NOI18N
            optionMap.put("macros", buildPane.readMacrosCheckbox); // NOI18N
            optionMap.put("attribute", buildPane.readDependencyCheckbox); // NOI18N
            optionMap.put("preprocessor", dependPane.preprocessor); // NOI18N
            optionMap.put("pattern", dependPane.patternBased); // NOI18N

            String preferences =
                    CcmClient.getPreference(StartClient.isOSWindows()
                    ? "windows.ccm.makedialog.options.default"
                    : "unix.ccm.makedialog.options.default"); // NOI18N

            // Used when no platform-specific preference is set.
            if (preferences == null) {
                preferences =
                        "build|update|omake|sequential|preprocessor"; // NOI18N
            }

            setOptions(preferences);

            // Get the arguments
            preferences =
                    CcmClient.getPreference(
                    "ccm.makedialog.arguments.default"); // NOI18N
            if (preferences == null) {
                preferences = ""; // NOI18N
            }
            argumentsField.setText(preferences);
        }

        public void activateStart(boolean isModifiable) {
            isStartAllowed = isModifiable;
            // Start needs a modifiable project and at least one of build or dependency update.
            startButton.setEnabled(isModifiable && (buildCheckbox.isSelected() || dependCheckbox.isSelected()));
        }

        /**
         * Gets the make pane.
         *
         * @return the panel associated with make
         */
        public BuildPanel getBuildPanel() {
            return buildPane;
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            argumentsField.setEnabled(enabled);

            dependCheckbox.setEnabled(enabled);
            // Each sub-panel is enabled only when its own checkbox is selected as well.
            dependPane.setEnabled(dependCheckbox.isSelected() && enabled);
            buildCheckbox.setEnabled(enabled);
            buildPane.setEnabled(buildCheckbox.isSelected() && enabled);
        }

        public void setOptions(String optionsList) {
            StringTokenizer tkn = new StringTokenizer(optionsList, "|"); // NOI18N
            boolean useQuickMakeSelected = false;

            while (tkn.hasMoreTokens()) {
                // Tokens are trimmed and lowercased, then select every option key they are a
                // prefix of. "seq" selects sequential, "p" selects both preprocessor and pattern,
                // and a blank token selects every option. Options are only ever selected here;
                // anything not named keeps its current state.
                String optKey = tkn.nextToken().trim().toLowerCase();
                // fuzzy matching -- just the first three characters is usually
                // enough to be distinct
                for (Map.Entry<String,JToggleButton> entry : optionMap.entrySet()) {
                    if (entry.getKey().startsWith(optKey)) {
                        AbstractButton checkbox = entry.getValue();
                        if (checkbox == buildPane.useQuickMakeCheckbox) {
                            useQuickMakeSelected = true;
                        } else {
                            checkbox.setSelected(true);
                        }
                    }
                }
            }

            // Snapshot the boxes set from preferences and unlock activateQuickMake before toggling
            // quick make. setSelected fires an ItemEvent, and so reaches activateQuickMake, only
            // when the value actually changes.
            buildPane.saveForQuickMake();
            // useQuickMake is saved for later since it will clear out all the
            // other checkbox-preferences, which the user might have set themselves.
            buildPane.useQuickMakeCheckbox.setSelected(useQuickMakeSelected);
        }

        /**
         * Creates the build panel.
         */
        private class BuildPanel extends CompTitledPane implements ItemListener {
            /**
             * Needed for Serializable.
             */
            private static final long serialVersionUID = 1L;

            private final JCheckBox useQuickMakeCheckbox;
            private final JRadioButton formatOMake;
            private final JRadioButton formatNMake;
            private final JCheckBox forceRebuildCheckbox;
            private final JCheckBox distributedBuildCheckbox;
            private final JCheckBox sequentialBuildCheckbox;
            private final JCheckBox rehearseOnlyCheckbox;
            private final JCheckBox verboseCheckbox;
            private final JCheckBox generateBOMCheckbox;
            private final JCheckBox readMacrosCheckbox;
            private final JCheckBox readDependencyCheckbox;

            private boolean previousBOM;
            private boolean previousReadMacros;
            private boolean previousReadDepend;
            private boolean previousUpdate;
            private boolean isQuickMakeInitialized;
            /**
             * Starts as STATUS_UNKNOWN so the first call to activateQuickMake always performs a
             * transition. Afterwards it holds STATUS_ENABLED or STATUS_DISABLED.
             */
            private int quickMakeEnableStatus;

            /**
             * Creates the build panel.
             *
             * @param titleComponent The label component.
             */
            public BuildPanel(JComponent titleComponent) {
                super(titleComponent);
                quickMakeEnableStatus = STATUS_UNKNOWN;
                setLayout(new FlowLayout());

                double[][] dims = new double[][]{
                            {TableLayout.FILL, TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.FILL}
                        };
                getContentPane().setLayout(new TableLayout(dims));

                ResourceBundle makeBundle =
                        CcmClient.getBundleManager().getBundle(CcmMakeResourceBundle.class);

                JPanel quickMakePanel =
                        new JPanel(new FlowLayout(FlowLayout.LEFT));
                quickMakePanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
                        makeBundle.getString("BuildTypeLabel")));
                getContentPane().add(quickMakePanel, "0, 0");

                useQuickMakeCheckbox =
                        new JCheckBox(makeBundle.getString("UseQuickMakeLabel"));
                useQuickMakeCheckbox.addItemListener(this);
                quickMakePanel.add(useQuickMakeCheckbox);

                JPanel formatPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                formatPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
                        makeBundle.getString("BuildFormatLabel")));
                getContentPane().add(formatPanel, "1, 0");

                ButtonGroup formatGroup = new ButtonGroup();
                formatOMake = new JRadioButton(makeBundle.getString("FormatOMakeLabel"));
                formatGroup.add(formatOMake);
                formatPanel.add(formatOMake);

                formatNMake = new JRadioButton(makeBundle.getString("FormatNMakeLabel"));
                formatGroup.add(formatNMake);
                formatPanel.add(formatNMake);

                double[][] dims2 = new double[][]{
                            {TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.PREFERRED,
                                TableLayout.PREFERRED, TableLayout.PREFERRED}
                        };
                JPanel makeControlPanel = new JPanel(new TableLayout(dims2));
                makeControlPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
                        makeBundle.getString("MakeControlLabel")));
                getContentPane().add(makeControlPanel, "0, 1");

                forceRebuildCheckbox =
                        new JCheckBox(makeBundle.getString("ForceRebuildLabel"));
                makeControlPanel.add(forceRebuildCheckbox, "0, 0");

                distributedBuildCheckbox =
                        new JCheckBox(makeBundle.getString("DistributedBuildLabel"));
                makeControlPanel.add(distributedBuildCheckbox, "0, 1");

                sequentialBuildCheckbox =
                        new JCheckBox(makeBundle.getString("SequentialBuildLabel"));
                makeControlPanel.add(sequentialBuildCheckbox, "0, 2");

                rehearseOnlyCheckbox =
                        new JCheckBox(makeBundle.getString("RehearseOnlyLabel"));
                makeControlPanel.add(rehearseOnlyCheckbox, "0, 3");

                JPanel IOControlPanel = new JPanel(new TableLayout(dims2));
                IOControlPanel.setBorder(BorderFactory.createTitledBorder(new EtchedBorder(),
                        makeBundle.getString("IOControlLabel")));
                getContentPane().add(IOControlPanel, "1, 1");

                verboseCheckbox =
                        new JCheckBox(makeBundle.getString("VerboseLabel"));
                IOControlPanel.add(verboseCheckbox, "0, 0");

                generateBOMCheckbox =
                        new JCheckBox(makeBundle.getString("GenerateBOMLabel"));
                IOControlPanel.add(generateBOMCheckbox, "0, 1");

                readMacrosCheckbox =
                        new JCheckBox(makeBundle.getString("ReadMacrosLabel"));
                IOControlPanel.add(readMacrosCheckbox, "0, 2");

                readDependencyCheckbox =
                        new JCheckBox(makeBundle.getString("ReadDependencyLabel"));
                IOControlPanel.add(readDependencyCheckbox, "0, 3");
            }

            public void activateQuickMake(boolean quickMakeEnabled) {
                // Ignored until saveForQuickMake has run, so the setEnabled calls made during
                // construction cannot overwrite the selections loaded from preferences.
                if (!isQuickMakeInitialized) {
                    return;
                }

                // The save-and-restore swap runs only on a real change of state. Repeated calls
                // with the same value only reapply the enabled states below.
                if ((quickMakeEnabled && quickMakeEnableStatus != STATUS_ENABLED)
                        || (!quickMakeEnabled && quickMakeEnableStatus != STATUS_DISABLED)) {
                    if (quickMakeEnabled) {
                        // Quick make: stash and clear BOM generation and dependency update, then
                        // restore the read-macros and read-dependencies choices saved when quick
                        // make was last turned off.
                        previousBOM = generateBOMCheckbox.isSelected();
                        previousUpdate = dependCheckbox.isSelected();
                        generateBOMCheckbox.setSelected(false);
                        dependCheckbox.setSelected(false);
                        readDependencyCheckbox.setSelected(previousReadDepend);
                        readMacrosCheckbox.setSelected(previousReadMacros);
                        quickMakeEnableStatus = STATUS_ENABLED;
                    } else {
                        // Normal make: stash the two read choices and force both on, then restore
                        // BOM generation and dependency update.
                        previousReadDepend = readDependencyCheckbox.isSelected();
                        previousReadMacros = readMacrosCheckbox.isSelected();
                        readDependencyCheckbox.setSelected(true);
                        readMacrosCheckbox.setSelected(true);
                        generateBOMCheckbox.setSelected(previousBOM);
                        dependCheckbox.setSelected(previousUpdate);
                        quickMakeEnableStatus = STATUS_DISABLED;
                    }
                }
                // Quick make locks BOM generation and dependency update off and leaves the read
                // options editable. A normal make does the opposite.
                generateBOMCheckbox.setEnabled(!quickMakeEnabled);
                readDependencyCheckbox.setEnabled(quickMakeEnabled);
                readMacrosCheckbox.setEnabled(quickMakeEnabled);
                dependCheckbox.setEnabled(!quickMakeEnabled);
            }

            /**
             * Control availability of component when checkbox becomes
             * selected/unselected.
             *
             * @param event the event to determine which pane to display
             */
            @Override
            public void itemStateChanged(ItemEvent event) {
                activateQuickMake(event.getStateChange() == ItemEvent.SELECTED);
            }

            // This method saves the states of some checkbox selections.
            // It is intended to be called just before OptionsPanel calls
            // setSelected on the useQuickMakeCheckbox with true or false as the
            // parameter. When that call is made (prior to this), the
            // itemStateChanged will be triggered and that will make changes to
            // each of these checkboxes. This method should be called prior to
            // that event where no changes are being made in the build panel but
            // instead these states are being restored into the build panel from
            // preferences.
            public void saveForQuickMake() {
                previousBOM = generateBOMCheckbox.isSelected();
                previousReadDepend = readDependencyCheckbox.isSelected();
                previousReadMacros = readMacrosCheckbox.isSelected();
                previousUpdate = dependCheckbox.isSelected();
                isQuickMakeInitialized = true;
            }

            @Override
            public void setEnabled(boolean enabled) {
                super.setEnabled(enabled);

                useQuickMakeCheckbox.setEnabled(enabled);
                formatOMake.setEnabled(enabled);
                formatNMake.setEnabled(enabled);
                forceRebuildCheckbox.setEnabled(enabled);
                distributedBuildCheckbox.setEnabled(enabled);
                sequentialBuildCheckbox.setEnabled(enabled);
                rehearseOnlyCheckbox.setEnabled(enabled);
                verboseCheckbox.setEnabled(enabled);

                if (!enabled) { // Disable ALL components.
                    generateBOMCheckbox.setEnabled(enabled);
                    readMacrosCheckbox.setEnabled(enabled);
                    readDependencyCheckbox.setEnabled(enabled);
                    if (useQuickMakeCheckbox.isSelected()
                            && BuildPanel.this.isEnabled()) {
                        dependCheckbox.setEnabled(true);
                    }
                } else { // Re-enable to allow appropriate boxes to be enabled, if necessary.
                    // Reapplies the quick-make rules instead of enabling every box.
                    activateQuickMake(useQuickMakeCheckbox.isSelected());
                }
            }
        }
    }

    private static class ScrollablePanel extends JPanel implements Scrollable {

        private static final long serialVersionUID = 1L;

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public int getScrollableBlockIncrement(Rectangle visibleRect,
                int orientation,
                int direction) {
            // A block scroll moves one visible page; a unit scroll moves 1 pixel.
            return visibleRect.height;
        }

        public boolean getScrollableTracksViewportHeight() {
            return false;
        }

        public boolean getScrollableTracksViewportWidth() {
            // Tracks the viewport width, so the content fits the visible width with no horizontal
            // scrolling. Height is not tracked, so a tall panel scrolls vertically.
            return true;
        }

        public int getScrollableUnitIncrement(Rectangle visibleRect,
                int orientation,
                int direction) {
            return 1;
        }
    }

    private interface EventUpdate {
        void updateDisplay(CcmObjectChangeEvent event);
    }

}
