/*
 * Builds and runs a problem-report window: the user picks an impact level and types a summary and
 * a description. Beside these sit read-only release, JRE and host details and a table of files to
 * attach. Both send buttons stay disabled until the summary and the description each hold text.
 * Either button first runs prepareMessage on a background worker, which copies every form value
 * and table row into the shared FormattedMailContentGenerator. One path then shows the formatted
 * text in a reusable dialog; the other copies the attachment text to the clipboard, launches a
 * mailto link and offers follow-up choices, while closing cleans up and then exits or hides.
 */
package com.torlavex.cm.ccm_client.panes.cfm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.IconManager;
import info.clearthought.layout.TableLayout;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.exceptions.CcmToolException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.SimpleBusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.ccm_client.util.tools.EditTool;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@Version("%full_filespec: CFMClient.java,24.1.9:java:BJ#1 %")
public class CFMClient extends CcmFrame implements ActionListener, BusyIndicator {

    /**
     * Height in pixels of the spacer rows placed between component rows in the TableLayout grids.
     */
    public final static int VERTICAL_GAP = 5;
    public final static int HORIZONTAL_GAP = 5;
    /**
     * Column width of the read-only fields in the host and OS panel.
     */
    public final static int SYSTEM_INFO_PANEL_TEXTFIELD_COLUMNS = 10;
    /**
     * Column width of the read-only release, build and JRE fields.
     */
    public final static int SYNERGY_INFO_PANEL_TEXTFILED_COLUMNS = 16;
    public static final int PIXEL_SIZE_FIVE = 5;
    public static final double COMPONENT_VERTICAL_GAP = 5;
    public static final int PIXEL_SIZE_TEN = 10;
    /**
     * Resolved once when the class loads; the trailing separator lets callers append a file name
     * directly. The explore-logs choice opens this folder.
     */
    public static final String DEFAULT_APP_LOCATION = CcmClient
            .getDefaultApplicationLocation().getAbsolutePath() + File.separator;
    /**
     * A single space rather than an empty string, used to blank the status bar after a worker
     * finishes.
     */
    public static final String EMPTY_STATUS_TEXT = " ";
    public static final boolean PROMPT_FOR_FILE_NAMES = false;

    /**
     * System property keys read once when the info panels are built; their values are shown as
     * found.
     */
    private static final String OS_NAME_PROPERTY = "os.name";
    private static final String OS_VERSION_PROPERTY = "os.version";
    private static final String OS_PATCH_LEVEL_PROPERTY = "sun.os.patch.level";
    private static final String JAVA_VENDOR_PROPERTY = "java.vendor";
    private static final String JAVA_VERSION_PROPERTY = "java.version";

    /**
     * Holds the info column, the attachment panel and the buttons; buildMainPanel overrides its
     * preferred height so the attachment table cannot make it taller.
     */
    private JPanel outerPanelForSynergySystemAttachPanels;

    private javax.swing.JLabel headerLabel;
    private javax.swing.JComboBox impactCombo;
    private javax.swing.JTextField summaryTextField;
    private javax.swing.JTextArea problemTextArea;
    private javax.swing.JLabel problemLabel;
    private javax.swing.JScrollPane problemTextAreaScrollpane;
    private javax.swing.JTextField versionSynergyTextFiled;
    private javax.swing.JTextField buildSynergyNumTxtFiled;
    private javax.swing.JTextField jreVendorTxtFiled;
    private javax.swing.JTextField  jreVersionTxtFiled;
    private javax.swing.JTextField nameTxtFiled;
    private javax.swing.JTextField oSTxtFiled;
    private javax.swing.JTextField versionSystemTxtFiled;
    private javax.swing.JTextField buildSystemTxtFiled;
    private JButton justTextNoEmailButton, previewAndSendButton, cancelButton;
    private JLabel statusLabel;
    /**
     * Chooses what handleClose does: true exits the JVM with status 0; false hides the window once
     * login is complete.
     */
    private final boolean standalone;
    /**
     * Created on the first text-only request and reused, with its contents replaced, on later
     * requests.
     */
    private FormattedEmailContentDialog formattedEmailContentDialog;
    /**
     * Single generator shared by both send paths; prepareMessage overwrites its values and file
     * list before each use.
     */
    private final FormattedMailContentGenerator contentGenerator = new FormattedMailContentGenerator();
    private SnapshotConfigDialog snapshotConfigDialog;
    private CFMScreenRecorder screenRecorder;
    private CFMVideoPlayer videoPlayer;
    private CFMAttachmentInfoPanel cfmAttachmentInfoPanel;
    /**
     * Handed to each background worker; setBusy on this frame forwards to it.
     */
    private final com.torlavex.cm.ccm_client.util.indicators.BusyIndicator busyIndicator;
    /**
     * Options for the dialog shown after launching mail; computeDialogChoices fixes their order.
     */
    private Choice exploreLogs, okLabel;
    /**
     * Reports failures from opening the application folder; the constructor registers the client's
     * message manager as its listener.
     */
    private final ErrorSupport errorSupport;

    /**
     * Builds the whole UI first, so every component field exists before the busy indicator, error
     * support and choices are created; the choices only touch errorSupport when clicked, by which
     * time it is set.
     */
    public CFMClient(boolean standalone) {
        this.standalone = standalone;
        buildMainPanel();
        busyIndicator = new SimpleBusyIndicator(this);
        errorSupport = new ErrorSupport();
        errorSupport.addErrorListener(CcmClient.getMessageManager());
        initChoices();
    }

    private void initChoices() {
        // Choosing this option runs no further work, so the dialog simply closes.
        okLabel = new Choice(CFMTools.getLabel("CfmOkButtonLabel")) {

            @Override
            public void performChoice(String cmd) {

            }

        };

        // Opens the application folder through a fresh action; the synthetic event only satisfies
        // the action's method signature and is not read.
        exploreLogs = new Choice(CFMTools.getLabel("CfmExploreLogButtonLabel")) {
            @Override
            public void performChoice(String cmd) {
                CFMExploreAttachmentPathAction action = new CFMExploreAttachmentPathAction();
                action.actionPerformed(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, ""));
            }

        };
    }

    /**
     * Lays out the problem form in the centre and, below it, the info panels, attachment panel,
     * buttons and status bar, then fixes the window size and icons.
     */
    private void buildMainPanel() {
        String impactComboToolTip = CFMTools.getLabel("CfmImpactChoiceTooltipLabel");
        String[] comboElements = {
                CFMTools.getLabel("CfmImpactWorkNotAffectedChoice"),
                CFMTools.getLabel("CfmImpactWorkMinimallyAffectedChoice"),
                CFMTools.getLabel("CfmImpactWorkSeverelyAffectedChoice"),
                CFMTools.getLabel("CfmImpactWorkStoppedChoice")
        };

        // Two columns (labels at preferred width, inputs filling the rest) and seven rows:
        // components go in rows 0, 2, 4 and 6, rows 1, 3 and 5 are 5-pixel gaps, and the last row
        // fills so the description area takes the spare height.
        double size[][] =
        {
                {
                        TableLayout.PREFERRED,
                        TableLayout.FILL}, // Columns
                {
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.FILL
                } };// Rows

        setTitle(CFMTools.getLabel("CfmClientTitle"));
        // Routes the window close box through handleClose so it cleans up and then exits or hides
        // exactly like Cancel.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                handleClose();
            }
        });
        final TableLayout layout = new TableLayout(size);
        final JPanel mainPanel = new JPanel(layout);

        // Created before the info panels so they, the attachment panel and the buttons can be
        // added to it in turn.
        outerPanelForSynergySystemAttachPanels = new JPanel(new BorderLayout());

        // Row 0
        headerLabel = new JLabel(CFMTools.getLabel("CfmProblemInfoHeaderLabel"));

        // Row 2
        impactCombo = new JComboBox(comboElements);
        impactCombo.setToolTipText(impactComboToolTip);


        // Row 4
        summaryTextField = new JTextField();
        summaryTextField.setToolTipText(CFMTools.getLabel("CfmSummaryTooltipLabel"));
        // The same kind of listener goes on both documents so an edit in either re-evaluates
        // whether the send buttons are enabled.
        summaryTextField.getDocument().addDocumentListener(new CreateDocumentListner());
        // Row 6
        problemTextArea = new JTextArea();
        problemTextArea.getDocument().addDocumentListener(new CreateDocumentListner());
        problemLabel = new JLabel(CFMTools.getFormattedLabel("CfmProblemLabel"), SwingConstants.RIGHT);
        problemLabel.setVerticalAlignment(SwingConstants.TOP);

        // Horizontal scrolling is turned off and line wrapping is set below, so long text wraps at
        // word boundaries inside the visible width.
        problemTextAreaScrollpane = new JScrollPane(problemTextArea,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        problemTextAreaScrollpane.setToolTipText(CFMTools.getLabel("CfmProblemTooltipLabel"));

        problemTextArea.setWrapStyleWord(true);
        problemTextArea.setLineWrap(true);
        problemTextArea.setToolTipText(CFMTools.getLabel("CfmProblemTooltipLabel"));

        // Constraints are "column, row"; the header sits over the input column, and labels are
        // right-aligned in column 0.
        mainPanel.add(headerLabel, "1, 0");
        mainPanel.add( new JLabel(CFMTools.getFormattedLabel("CfmImpactLabel"), SwingConstants.RIGHT), "0, 2");
        mainPanel.add(impactCombo, "1, 2");
        mainPanel.add( new JLabel(CFMTools.getFormattedLabel("CfmSummaryLabel"), SwingConstants.RIGHT), "0, 4");
        mainPanel.add(summaryTextField, "1, 4");
        mainPanel.add(problemLabel, "0, 6");
        mainPanel.add(problemTextAreaScrollpane, "1, 6");

        Border emptyTopBorder = BorderFactory.createEmptyBorder(5, 5, 0, 5);
        Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(CFMTools.getLabel("CfmProblemInfoGroupLabel"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titledBorder, emptyBorder);
        // The outer empty border has no bottom inset, so the problem group keeps a 5-pixel margin
        // at the top and sides but none towards the panels below.
        mainPanel.setBorder(BorderFactory.createCompoundBorder(emptyTopBorder, compoundBorder));

        final JPanel synergyInfoPanel = buildSynergyInfoPanel();
        final JPanel systemInfoPanel = buildSystemInfopanel();

        final JPanel synergySystemPanel = new JPanel(new BorderLayout());
        synergySystemPanel.add(synergyInfoPanel, BorderLayout.NORTH);
        synergySystemPanel.add(systemInfoPanel, BorderLayout.CENTER);
        outerPanelForSynergySystemAttachPanels.add(synergySystemPanel, BorderLayout.WEST);

        // The attachment panel is given this frame; setVisible later asks it to add its default
        // files.
        cfmAttachmentInfoPanel = new CFMAttachmentInfoPanel(this);
        outerPanelForSynergySystemAttachPanels.add(cfmAttachmentInfoPanel, BorderLayout.CENTER);
        outerPanelForSynergySystemAttachPanels.add(buildButtonPanel(), BorderLayout.SOUTH);

        JPanel south = new JPanel(new BorderLayout());
        south.add(outerPanelForSynergySystemAttachPanels, BorderLayout.NORTH);
        south.add(buildStatusPanel(), BorderLayout.SOUTH);

        outerPanelForSynergySystemAttachPanels.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Keeps the packed width but replaces the height with the info column's height plus twice
        // the bottom inset of each info panel, so this row is sized by the two info panels rather
        // than by the attachment table beside them.
        Dimension sizeOfOuterPanel = outerPanelForSynergySystemAttachPanels.getPreferredSize();
        int height = synergySystemPanel.getPreferredSize().height +
                synergyInfoPanel.getInsets().bottom * 2 +
                systemInfoPanel.getInsets().bottom * 2;
        sizeOfOuterPanel.height = height;
        outerPanelForSynergySystemAttachPanels.setPreferredSize(sizeOfOuterPanel);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // pack lays out and realizes the components; setSize then replaces the packed size with a
        // fixed 800 by 600 window.
        pack();
        setSize(800, 600);
        this.setIconImages(IconManager.getInstance().getSynergyFrameIcons());
    }

    /**
     * Read-only panel showing the release and build id from CcmBranding and the running JRE's
     * vendor and version, in a four-row grid like the main form.
     */
    private JPanel buildSynergyInfoPanel() {

        double size[][] =
        {
                {
                        TableLayout.PREFERRED,
                        TableLayout.FILL}, // Columns
                {
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED } };// Rows

        JPanel panel = new JPanel();
        TableLayout layout = new TableLayout(size);
        panel.setLayout(layout);

        versionSynergyTextFiled = new JTextField(CcmBranding.getRelease(), SYNERGY_INFO_PANEL_TEXTFILED_COLUMNS);
        // Fields are neither editable nor focusable, so Tab skips them while the text can still be
        // read and copied into the report.
        versionSynergyTextFiled.setEditable(false);
        versionSynergyTextFiled.setFocusable(false);
        buildSynergyNumTxtFiled = new JTextField(CcmBranding.getBuildId(), SYNERGY_INFO_PANEL_TEXTFILED_COLUMNS);
        buildSynergyNumTxtFiled.setEditable(false);
        buildSynergyNumTxtFiled.setFocusable(false);
        jreVendorTxtFiled = new JTextField(System.getProperty(JAVA_VENDOR_PROPERTY),
                SYNERGY_INFO_PANEL_TEXTFILED_COLUMNS);
        jreVendorTxtFiled.setEditable(false);
        jreVendorTxtFiled.setFocusable(false);
        jreVersionTxtFiled = new JTextField(System.getProperty(JAVA_VERSION_PROPERTY),
                SYNERGY_INFO_PANEL_TEXTFILED_COLUMNS);
        jreVersionTxtFiled.setEditable(false);
        jreVersionTxtFiled.setFocusable(false);
        panel.add( new JLabel(CFMTools.getFormattedLabel("CfmSystemInfoVersionLabel"), SwingConstants.RIGHT), "0, 0");
        panel.add(versionSynergyTextFiled, "1, 0");
        panel.add( new JLabel(CFMTools.getFormattedLabel("CfmSynergyInfoBuildNumLabel"), SwingConstants.RIGHT), "0, 2");
        panel.add(buildSynergyNumTxtFiled, "1, 2");
        panel.add(new JLabel(CFMTools.getFormattedLabel("CfmSynergyInfoJreVendorLabel"), SwingConstants.RIGHT), "0, 4");
        panel.add(jreVendorTxtFiled, "1, 4");
        panel.add(new JLabel(CFMTools.getFormattedLabel("CfmSynergyInfoJreVersionLabel"), SwingConstants.RIGHT), "0, 6");
        panel.add(jreVersionTxtFiled, "1, 6");
        Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(CFMTools.getLabel("CfmSynergyInfoGroupLabel"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titledBorder, emptyBorder);
        panel.setBorder(compoundBorder);
        return panel;
    }

    /**
     * Read-only panel with host name, OS name, OS version and OS patch level, each read once when
     * the panel is built.
     */
    private JPanel buildSystemInfopanel() {

        double size[][] =
        {
                {
                        TableLayout.PREFERRED,
                        TableLayout.FILL}, // Columns
                {
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED,
                        VERTICAL_GAP,
                        TableLayout.PREFERRED } };// Rows

        JPanel panel = new JPanel();
        TableLayout layout = new TableLayout(size);
        panel.setLayout(layout);

        nameTxtFiled = new JTextField(SYSTEM_INFO_PANEL_TEXTFIELD_COLUMNS);
        // The host lookup can fail; a localized placeholder is shown instead so the report still
        // carries a value.
        try {
            nameTxtFiled.setText(InetAddress.getLocalHost().getHostName());
        } catch (final UnknownHostException ex) {
            nameTxtFiled.setText(CFMTools.getLabel("UnknownHostName"));
        }
        nameTxtFiled.setEditable(false);
        nameTxtFiled.setFocusable(false);
        oSTxtFiled = new JTextField(System.getProperty(OS_NAME_PROPERTY),
                SYSTEM_INFO_PANEL_TEXTFIELD_COLUMNS);
        oSTxtFiled.setEditable(false);
        oSTxtFiled.setFocusable(false);
        versionSystemTxtFiled = new JTextField(
                System.getProperty(OS_VERSION_PROPERTY),
                SYSTEM_INFO_PANEL_TEXTFIELD_COLUMNS);
        versionSystemTxtFiled.setEditable(false);
        versionSystemTxtFiled.setFocusable(false);
        // A JTextField built from an unset property starts with empty text, and prepareMessage
        // then passes an empty string along.
        buildSystemTxtFiled = new JTextField(
                System.getProperty(OS_PATCH_LEVEL_PROPERTY),
                SYSTEM_INFO_PANEL_TEXTFIELD_COLUMNS);
        buildSystemTxtFiled.setEditable(false);
        buildSystemTxtFiled.setFocusable(false);
        panel.add(new JLabel(CFMTools.getFormattedLabel("CfmSystemInfoNameLabel"), SwingConstants.RIGHT), "0, 0");
        panel.add(nameTxtFiled, "1, 0");
        panel.add(new JLabel(CFMTools.getFormattedLabel("CfmSystemInfoOsLabel"), SwingConstants.RIGHT), "0, 2");
        panel.add(oSTxtFiled, "1, 2");
        panel.add(new JLabel(CFMTools.getFormattedLabel("CfmSystemInfoVersionLabel"), SwingConstants.RIGHT), "0, 4");
        panel.add(versionSystemTxtFiled, "1, 4");
        panel.add(new JLabel(CFMTools.getFormattedLabel("CfmSystemInfoOsPatchLevelLabel"), SwingConstants.RIGHT), "0, 6");
        panel.add(buildSystemTxtFiled, "1, 6");

        Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(CFMTools.getLabel("CfmSystemInfoGroupLabel"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titledBorder, emptyBorder);
        panel.setBorder(compoundBorder);
        return panel;
    }

    /**
     * Places three equal-width buttons in a 1-by-3 grid, wrapped in a right-aligned flow panel so
     * the group keeps its preferred size and sits at the right edge.
     */
    private JPanel buildButtonPanel() {
        JPanel main = new JPanel();
        GridLayout gridLayout = new GridLayout(1,3);
        main.setLayout(gridLayout);
        gridLayout.setHgap(HORIZONTAL_GAP);
        JPanel spacer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        justTextNoEmailButton = new JButton(CFMTools.getLabel("CfmJustTextNoEmailButtonLabel"));
        justTextNoEmailButton.setToolTipText(CFMTools.getLabel("CfmJustTextNoEmailButtonTooltipLabel"));
        // Both send buttons start disabled; CreateDocumentListner enables them once the summary
        // and the description both hold text.
        justTextNoEmailButton.setEnabled(false);
        // All three buttons share this frame as listener; actionPerformed tells them apart by
        // source.
        justTextNoEmailButton.addActionListener(this);
        previewAndSendButton = new JButton(CFMTools.getLabel("CfmPreviewAndSendButtonLabel"));
        previewAndSendButton.setToolTipText(CFMTools.getLabel("CfmPreviewAndSendButtonTooltipLabel"));
        previewAndSendButton.setEnabled(false);
        previewAndSendButton.addActionListener(this);
        cancelButton = new JButton(CFMTools.getLabel("CfmCancelButtonLabel"));
        cancelButton.setToolTipText(CFMTools.getLabel("CfmCancelButtonTooltipLabel"));
        cancelButton.addActionListener(this);
        main.add(justTextNoEmailButton);
        main.add(previewAndSendButton);
        main.add(cancelButton);
        spacer.add(main);
        spacer.setBorder(BorderFactory.createEmptyBorder());
        return spacer;
    }

    private JPanel buildStatusPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The height is pinned to 13 pixels whatever the text, so setting or blanking the status
        // never changes the bar's height.
        statusLabel = new JLabel() {
            private static final long serialVersionUID = 1L;

            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                size.height = 13;
                return size;
            }

        };
        panel.add(statusLabel);
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0), BorderFactory.createLoweredBevelBorder()));
        return panel;
    }

    /**
     * Default attachments are added only when the window goes from hidden to shown; a repeated
     * setVisible(true) on a window that is already showing adds nothing.
     */
    public void setVisible(boolean visible) {
        if (visible && !isVisible()) {
            cfmAttachmentInfoPanel.addDefaultFilesToBeAttached();
        }
        super.setVisible(visible);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == cancelButton) {
            cancelButtonAction();
        } else if (source == justTextNoEmailButton) {
            justTextNoEmailButtonAction();
        } else if (source == previewAndSendButton) {
            previewAndSendButtonAction();
        }

    }

    /**
     * Shows a preparing message, then on a background worker gathers the form into the generator
     * and creates or refreshes the preview dialog; updateInterface blanks the status and shows the
     * dialog.
     */
    private void justTextNoEmailButtonAction() {
        setStatus(CFMTools.getLabel("CfmPrepareStatusLabel"));
        // The worker's result type is Void because the background step only builds or updates the
        // dialog field, so it returns null.
        CcmSwingWorker<Void> w = new CcmSwingWorker<Void>(busyIndicator) {

            @Override
            protected Void doInBackground() {
                prepareMessage();
                // The dialog is built once from the generated recipient, subject, body and
                // attachment text; afterwards only those four contents are replaced.
                if (formattedEmailContentDialog == null) {
                    formattedEmailContentDialog = new FormattedEmailContentDialog(
                            contentGenerator.getRecepient(),
                            contentGenerator.generateFormattedSubject(),
                            contentGenerator.generateFormattedBody(),
                            contentGenerator.generateAttachment());
                } else {
                    formattedEmailContentDialog.setRecepient(contentGenerator.getRecepient());
                    formattedEmailContentDialog.setSubject(contentGenerator.generateFormattedSubject());
                    formattedEmailContentDialog.setBody(contentGenerator.generateFormattedBody());
                    formattedEmailContentDialog.setAttachment(contentGenerator.generateAttachment());
                }
                return null;
            }

            @Override
            protected void updateInterface(Void t) {
                setStatus(EMPTY_STATUS_TEXT);
                formattedEmailContentDialog.setVisible(true);
            }

        };
        w.execute();
    }

    /**
     * Gathers the form and puts the generated attachment text on the system clipboard, then opens
     * a mailto link and a dialog listing the attachments with follow-up choices.
     */
    private void previewAndSendButtonAction() {
        setStatus(CFMTools.getLabel("CfmPrepareStatusLabel"));
        CcmSwingWorker<String> worker = new CcmSwingWorker<String>(busyIndicator) {

            @Override
            protected String doInBackground() {
                prepareMessage();
                String attachment = contentGenerator.generateAttachment();
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                Clipboard clipboard = toolkit.getSystemClipboard();
                StringSelection strSel = new StringSelection(attachment);
                // The selection object serves as both contents and owner; the attachment text is
                // returned so updateInterface can show it in the dialog message.
                clipboard.setContents(strSel, strSel);
                return attachment;
            }

            @Override
            protected void updateInterface(String attachment) {
                setStatus(EMPTY_STATUS_TEXT);
                String mailtoString = contentGenerator.generateLaunchCommand();
                // Caps the body carried in the link at 1500 characters: for an 1800-character body
                // cutLength is 300 and the truncated command is used, while at exactly 1500 the
                // full command is kept.
                int cutLength = 0;
                int bodyLength = contentGenerator.generateFormattedBody().length();
                if (bodyLength > 1500) {
                    cutLength = bodyLength - 1500;
                }
                if (cutLength > 0) {
                    mailtoString = contentGenerator.generateTruncatedLaunchCommand(cutLength);
                }
                BrowserTool browserTool = new BrowserTool();
                URL mailtoUrl = null;
                try {
                    mailtoUrl = new URL(mailtoString);
                    browserTool.openURL(mailtoUrl);
                } catch (CcmToolException | MalformedURLException e) {
                    // the mail client could not be launched; the dialog below still shows the details
                }
                // Options are Choice objects; JOptionPane labels each button with toString, which
                // returns the localized label.
                List<Choice> choices = computeDialogChoices();
                String message = CFMTools.getLabel("AttachmentDetailsDescription") + "\n" + attachment;
                int selection = JOptionPane.showOptionDialog(CFMClient.this,
                        message, CFMTools.getLabel("AttachmentDetailsTitle"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.INFORMATION_MESSAGE, null, choices.toArray(),
                        null);
                // CLOSED_OPTION means the dialog was closed without pressing a button. Any other value
                // indexes into choices, so the list order must match the options array given to
                // the dialog.
                if (selection == JOptionPane.CLOSED_OPTION) {
                    return;
                }
                // The selection indexes the list: 0 runs exploreLogs and 1 runs okLabel, each
                // receiving the attachment text.
                Choice choice = choices.get(selection);
                choice.performChoice(attachment);

            }

        };
        worker.execute();
    }

    /**
     * The order here is both the button order in the dialog and the index mapping used after it;
     * reordering changes which action each button runs.
     */
    private List<Choice> computeDialogChoices() {
        List<Choice> choices = Factories.arrayList();
        choices.add(exploreLogs);
        choices.add(okLabel);

        return choices;
    }

    /**
     * Pairs a dialog button label with an action; toString supplies the label, and performChoice
     * receives the attachment text.
     */
    private abstract class Choice {
        private final String cmd;

        public Choice(String cmd) {
            this.cmd = cmd;
        }

        public abstract void performChoice(String cmd);

        @Override
        public String toString() {
            return cmd;
        }
    }

    private void prepareMessage() {
        // Turns the combo position into a rank that counts down: with four entries, index 0 (work
        // not affected) gives 4 and index 3 (work stopped) gives 1.
        final int impactIndex = (impactCombo.getItemCount()) - impactCombo.getSelectedIndex();
        contentGenerator.setImpactIndex(Integer.toString(impactIndex));
        contentGenerator.setImpact((String) impactCombo.getSelectedItem());
        contentGenerator.setSummary(summaryTextField.getText());
        contentGenerator.setProblem(problemTextArea.getText());
        contentGenerator.setSynergyVersion(versionSynergyTextFiled.getText());
        contentGenerator.setSynergyBuild(buildSynergyNumTxtFiled.getText());
        contentGenerator.setJreVendor(jreVendorTxtFiled.getText());
        contentGenerator.setJreVersion(jreVersionTxtFiled.getText());

        // Session user, database and engine host are set only when a client context exists;
        // otherwise the generator keeps any values set by earlier calls.
        if (CcmClient.getContext() != null) {
            ClientSessionContext contextInstance = CcmClient.getContext();
            contentGenerator.setUserName(contextInstance.getUsername());
            contentGenerator.setDatabasePath(contextInstance.getDatabase());
            contentGenerator.setEngineHost(contextInstance.getEngineHost());
        }
        contentGenerator.setSystemName(nameTxtFiled.getText());
        contentGenerator.setSystemOS(oSTxtFiled.getText());
        contentGenerator.setOsVersion(versionSystemTxtFiled.getText());
        contentGenerator.setOsPatchLevel(buildSystemTxtFiled.getText());

        // Clearing before re-adding means each preparation reflects the table's current rows
        // instead of piling up entries.
        contentGenerator.clearAttachedFiles();

        JTable cfmTable = cfmAttachmentInfoPanel.getCfmTable();
        int rowCount = cfmTable.getRowCount();
        // Column 0 is read as the file name and column 1 as its path, both cast to String; each
        // row becomes one file entry.
        for (int row = 0; row < rowCount; row++) {
            String fileName = (String) cfmTable.getModel().getValueAt(row, 0);
            String filePath = (String) cfmTable.getModel().getValueAt(row, 1);
            contentGenerator.addFileEntry(fileName, filePath);
        }
    }

    private void cancelButtonAction() {
       handleClose();
    }

    /**
     * Order matters: temporary files are removed and the form is cleared before any System.exit,
     * since exit ends the process. Standalone use exits with 0, embedded use before login
     * completes exits with 1, and otherwise the window is only hidden and reopens with an empty
     * form.
     */
    private void handleClose(){
        cleanupTemporaryFiles();
        cleanupUI();
         if (standalone) {
             System.exit(0);
         }  else if (!CcmClient.isLoginComplete()){
             System.exit(1);
         } else {
             setVisible(false);
         }
    }

    /**
     * Hides any helper dialog that exists and is showing, then empties the summary and
     * description; the emptied documents fire the listener, which disables both send buttons
     * again.
     */
    private void cleanupUI() {
        if (snapshotConfigDialog != null && snapshotConfigDialog.isVisible()) snapshotConfigDialog.setVisible(false);
        if (videoPlayer != null && videoPlayer.isVisible()) videoPlayer.setVisible(false);
        if (screenRecorder != null && screenRecorder.isVisible()) screenRecorder.setVisible(false);
        if (formattedEmailContentDialog != null && formattedEmailContentDialog.isVisible()) formattedEmailContentDialog.setVisible(false);
        summaryTextField.setText("");
        problemTextArea.setText("");
    }

    /**
     * Deletes the temporary files tracked by the attachment panel and by the content generator.
     */
    private void cleanupTemporaryFiles() {
        cfmAttachmentInfoPanel.cleanupTemporaryFiles();
        if (!(contentGenerator == null)) {
            contentGenerator.cleanupTemporaryFiles();
        }
    }

    /**
     * Re-runs the enable check on every insert, removal or attribute change in either text
     * document.
     */
    private class CreateDocumentListner implements DocumentListener {
        @Override
        public void changedUpdate(final DocumentEvent e) {
            checkEnabled();
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            checkEnabled();
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            checkEnabled();
        }

        private void checkEnabled() {
            // Enabled only if both documents are non-empty, and whitespace counts as content. For
            // example, a summary with text and an empty description leave both buttons disabled.
            final boolean enabled = (problemTextArea.getDocument().getLength() > 0)
                    && (summaryTextField.getDocument().getLength() > 0);

            justTextNoEmailButton.setEnabled(enabled);
            previewAndSendButton.setEnabled(enabled);
        }
    }

    /**
     * Replacing the description fires the document listener, so the send buttons enable if a
     * summary is already present.
     */
    public void setExceptionReport(String text) {
        problemTextArea.setText(text);
    }

    /**
     * Passes the entry to the attachment panel, whose table prepareMessage reads when building the
     * message.
     */
    public void addTableEntry(String fileName, String filePath) {
        cfmAttachmentInfoPanel.addTableEntry(fileName, filePath);
    }

    @Override
    public void setBusy(boolean busy) {
        busyIndicator.setBusy(busy);
    }

    public void setStatus(String text) {
        statusLabel.setText(text);
    }

    /**
     * Opens the application location through EditTool with the "project" argument and false; a
     * CcmToolException is passed to errorSupport instead of propagating.
     */
    private class CFMExploreAttachmentPathAction {

        private static final long serialVersionUID = 1L;
        private final transient EditTool editTool = new EditTool();

        public CFMExploreAttachmentPathAction() {
            super();
        }

        public void actionPerformed(final ActionEvent e) {

            try {
                File fileToExplore = new File(DEFAULT_APP_LOCATION);
                editTool.editAsync(fileToExplore.getAbsolutePath(), "project",
                        false);
            } catch (final CcmToolException ex) {
                errorSupport.reportError(ex);
            }
        }
    }
}
