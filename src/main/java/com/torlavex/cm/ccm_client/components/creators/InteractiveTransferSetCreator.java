/*
 * Builds and runs a dialog that creates a transfer set from a form: name, e-mail, generate
 * directory, notification flag, include options, change-request and release queries, and exclusion
 * lists. The constructor builds the panel, then populateData fills defaults and the list of active
 * types in a CcmSwingWorker. Each query Edit button opens a nested QueryBuilder dialog whose
 * overridden performCreate stores the chosen QueryHelper in crQuery or releaseQuery and shows its
 * query string in a read-only field. performCreate copies every widget into a
 * TransferSetCreateCmd, executes it and returns the result as a ClientTransferSet, while
 * DisplayLabelComboBox and its model map enum constants to localized labels.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.MultiSelectCheckComboBox;
import com.torlavex.cm.ccm_client.components.SelectPathTextField;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.DocumentChangeAdapter;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCreateCmd;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;

@Version("%full_filespec: InteractiveTransferSetCreator.java,8:java:J#1 %")
public class InteractiveTransferSetCreator extends InteractiveCreator {
    /**
     * Root panel returned by buildCreatePanel; every other widget is nested inside it.
     */
    private JPanel contentPane;
    private JTextField txtTSName;
    private JTextField txtEmailAddress;
    private JTextField txtCrQuery;
    private JTextField txtReleaseQuery;
    private JCheckBox chckbxNotifyLocalOwners;
    private JCheckBox chckbxAssociatedBaseline;
    private JCheckBox chckbxProjectProperties;
    private JCheckBox chckbxIncludePreviousCrQuery;
    private JCheckBox chckbxInlcudePreviouesReleaseQuery;
	
    /**
     * Each combo shows localized labels but hands back the matching enum constant through
     * getSelectedKey, which performCreate passes straight to the command.
     */
    private DisplayLabelComboBox<TransferSetInformation.GenerateEmailPolicy> cmboSendOn;
    private DisplayLabelComboBox<TransferSetInformation.ChangeRequestScope> comboCrScope;
    private DisplayLabelComboBox<TransferSetInformation.ReleaseScope> comboReleaseScope;
	
    /**
     * Holds the generate directory; populateData fills it with the server default, and
     * performCreate sends it only when non-empty.
     */
    private SelectPathTextField txtGeneratePath;
	
    /**
     * Set only by the release Edit dialog; null until the user confirms that dialog, and kept in
     * step with txtReleaseQuery's text.
     */
    private QueryHelper releaseQuery;
    /**
     * Set only by the change-request Edit dialog; null until then, and txtCrQuery shows its query
     * string or stays empty when it is null.
     */
    private QueryHelper crQuery;
    /**
     * Fixed list of five localized option labels; performCreate finds which options are ticked by
     * comparing against the same labels.
     */
    private MultiSelectCheckComboBox generalExclude;
    /**
     * Starts empty and receives the active type names from populateData's background lookup.
     */
    private MultiSelectCheckComboBox typeExclude;
	
    /**
     * Written in doInBackground and read back in updateInterface, so the value crosses from the
     * worker to the interface through this field.
     */
    private String defaultGenerateDir;
    /**
     * Falls back to false when the cache lookup throws, so the checkbox then starts unticked.
     */
    private boolean defaultIncludeBaseline;
    
    /**
     * The second super argument is null here, whereas QueryBuilder passes a height key in the same
     * position.
     */
    public InteractiveTransferSetCreator(ErrorSupport parentContainer) {
        super("ccm.create.transferset.dialog.width", null, parentContainer);
        buildMainPanel();

        // Must follow buildMainPanel: updateInterface writes to txtGeneratePath, typeExclude and
        // chckbxAssociatedBaseline, which buildCreatePanel creates, so running it earlier would
        // hit null fields.
        populateData();
    }

    public void 
    showDialog(Component parentComp) {
        // Shows the dialog with the localized title, then marks it for display on the work pane.
        super.showDialog(parentComp, GuiTools.getLabel("CreateTransferSetDialogTitle"), null);
        setShowOnWorkPane(true);
    }
    
    private void
    populateData() {
        // The three lookups run in doInBackground and only updateInterface touches widgets, so the
        // remote calls stay out of the Swing update step.
        new CcmSwingWorker<Collection<String>>(getBusyIndicator(), getErrorSupport()) {
            @Override
            protected Collection<String>
            doInBackground() throws CcmException {
                // A CcmException from this call is not caught here and leaves doInBackground,
                // unlike the baseline lookup below.
                defaultGenerateDir = CcmClient.getCmRoot().dcmUtils().getDefaultGenerateDirectory(CcmClient.getContext());
                // Only the baseline default is guarded: if it fails the dialog still loads, with
                // the checkbox unticked instead of aborting the whole lookup.
                try{
                    defaultIncludeBaseline = CcmClient.getDBCache().isDefaultIncludeBaselineToTransferSet();
                }catch(CcmException e){
                	defaultIncludeBaseline = false;
                }
                // The returned type names become the choices in typeExclude once updateInterface
                // runs.
                return CcmClient.getDBCache().getActiveTypes();
            }
        
            @Override
            protected void 
            updateInterface(Collection<String> types) {
                // Replaces whatever is in the path field with the server default when the worker
                // finishes.
                txtGeneratePath.setText(defaultGenerateDir);
                typeExclude.setItems(types);
                // Applies the server default for including baselines, overriding the unticked
                // state the checkbox is created with.
                chckbxAssociatedBaseline.setSelected(defaultIncludeBaseline);
            }
        }.execute();
    }
    
    @Override
    protected JPanel buildCreatePanel() {
        // Builds the whole form: a four-column grid at the top, then a vertical stack holding the
        // Include group (misc options, CR query, release query) and the Exclude group.
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPane.setLayout(new BorderLayout(5, 5));
		
        JPanel northPanel = new JPanel();
        northPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPane.add(northPanel, BorderLayout.NORTH);
		
        GridBagLayout gbl_northPanel = new GridBagLayout();
        // Trailing zero width and Double.MIN_VALUE weight entries pad the arrays; column 1 carries
        // weight 1.0, so all spare width goes to the input fields.
        gbl_northPanel.columnWidths = new int[]{0, 0, 0, 0, 0};
        gbl_northPanel.rowHeights = new int[]{0, 0, 0, 0};
        gbl_northPanel.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
        gbl_northPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        northPanel.setLayout(gbl_northPanel);
		
        JLabel lblName = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
        // The mnemonic resource must hold a Character; any other type makes this cast throw
        // ClassCastException while the panel is built.
        lblName.setDisplayedMnemonic(((Character)GuiTools.getLabelObject("NameLabelMnemonic")).charValue());
        GridBagConstraints gbc_lblName = new GridBagConstraints();
        gbc_lblName.insets = new Insets(0, 0, 5, 5);
        gbc_lblName.anchor = GridBagConstraints.WEST;
        gbc_lblName.gridx = 0;
        gbc_lblName.gridy = 0;
        northPanel.add(lblName, gbc_lblName);
		
        txtTSName = new JTextField();
        lblName.setLabelFor(txtTSName);
        // Re-evaluates the OK button on every edit of the name, so OK tracks whether a name has
        // been typed.
        txtTSName.getDocument().addDocumentListener(
            new DocumentChangeAdapter() {
                @Override
                public void update(DocumentEvent e) {
                    setOkButtonEnabled(shouldOKButtonBeEnabled());
                }
            }
        );
		
        GridBagConstraints gbc_txtTSName = new GridBagConstraints();
        // Spans columns 1 to 3 so the name field takes the full width, whereas the e-mail row
        // shares those columns with the send-on label and combo.
        gbc_txtTSName.gridwidth = 3;
        gbc_txtTSName.insets = new Insets(0, 0, 5, 0);
        gbc_txtTSName.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtTSName.gridx = 1;
        gbc_txtTSName.gridy = 0;
        northPanel.add(txtTSName, gbc_txtTSName);
        txtTSName.setColumns(10);
		
        JLabel lblEmail = new JLabel(GuiTools.getFormattedLabel("TsetEmailLabel"));
        GridBagConstraints gbc_lblEmail = new GridBagConstraints();
        gbc_lblEmail.anchor = GridBagConstraints.WEST;
        gbc_lblEmail.insets = new Insets(0, 0, 5, 5);
        gbc_lblEmail.gridx = 0;
        gbc_lblEmail.gridy = 1;
        northPanel.add(lblEmail, gbc_lblEmail);
		
        txtEmailAddress = new JTextField();
        GridBagConstraints gbc_txtEmailAddress = new GridBagConstraints();
        // Only the e-mail field sits in column 1 of its row; the send-on label and combo take
        // columns 2 and 3.
        gbc_txtEmailAddress.anchor = GridBagConstraints.NORTH;
        gbc_txtEmailAddress.insets = new Insets(0, 0, 5, 5);
        gbc_txtEmailAddress.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtEmailAddress.gridx = 1;
        gbc_txtEmailAddress.gridy = 1;
        northPanel.add(txtEmailAddress, gbc_txtEmailAddress);
        txtEmailAddress.setColumns(10);
		
        JLabel lblSendOn = new JLabel(GuiTools.getLabel("TsetGenerateEmailPolicyLabel"));
        GridBagConstraints gbc_lblSendOn = new GridBagConstraints();
        gbc_lblSendOn.insets = new Insets(0, 0, 5, 5);
        gbc_lblSendOn.anchor = GridBagConstraints.EAST;
        gbc_lblSendOn.gridx = 2;
        gbc_lblSendOn.gridy = 1;
        northPanel.add(lblSendOn, gbc_lblSendOn);
        
        // Options come from the GenerateEmailPolicy constants, labelled through resource keys made
        // from the given prefix plus each constant.
        cmboSendOn = new DisplayLabelComboBox<TransferSetInformation.GenerateEmailPolicy>(TransferSetInformation.GenerateEmailPolicy.class, "TsetGenerateEmailPolicy");
        GridBagConstraints gbc_cmboSendOn = new GridBagConstraints();
        gbc_cmboSendOn.insets = new Insets(0, 0, 5, 0);
        gbc_cmboSendOn.fill = GridBagConstraints.HORIZONTAL;
        gbc_cmboSendOn.gridx = 3;
        gbc_cmboSendOn.gridy = 1;
        northPanel.add(cmboSendOn, gbc_cmboSendOn);
        
        JLabel lblExportDir = new JLabel(GuiTools.getFormattedLabel("TsetExportDirLabel"));
        GridBagConstraints gbc_lblExportDir = new GridBagConstraints();
        gbc_lblExportDir.anchor = GridBagConstraints.WEST;
        gbc_lblExportDir.insets = new Insets(0, 0, 5, 5);
        gbc_lblExportDir.gridx = 0;
        gbc_lblExportDir.gridy = 2;
        northPanel.add(lblExportDir, gbc_lblExportDir);
		
        // Spans columns 1 to 3 like the name field.
        txtGeneratePath = new SelectPathTextField();
        GridBagConstraints gbc_txtGeneratePath = new GridBagConstraints();
        gbc_txtGeneratePath.gridwidth = 3;
        gbc_txtGeneratePath.insets = new Insets(0, 0, 5, 0);
        gbc_txtGeneratePath.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtGeneratePath.gridx = 1;
        gbc_txtGeneratePath.gridy = 2;
        northPanel.add(txtGeneratePath, gbc_txtGeneratePath);
		
        chckbxNotifyLocalOwners = new JCheckBox(GuiTools.getLabel("TsetNotifyParallelOwnersLabel"));
        // Starts ticked, so local owners are notified unless the user unticks it.
        chckbxNotifyLocalOwners.setSelected(true);
        GridBagConstraints gbc_chckbxNotifyLocalOwners = new GridBagConstraints();
        gbc_chckbxNotifyLocalOwners.gridwidth = 3;
        gbc_chckbxNotifyLocalOwners.anchor = GridBagConstraints.WEST;
        gbc_chckbxNotifyLocalOwners.insets = new Insets(0, 0, 0, 5);
        gbc_chckbxNotifyLocalOwners.gridx = 1;
        gbc_chckbxNotifyLocalOwners.gridy = 3;
        northPanel.add(chckbxNotifyLocalOwners, gbc_chckbxNotifyLocalOwners);
		
        JPanel centerPanel = new JPanel();
        contentPane.add(centerPanel, BorderLayout.CENTER);
        // PAGE_AXIS stacks the Include and Exclude groups top to bottom.
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.PAGE_AXIS));
		
        JPanel includePanel = new JPanel();
        includePanel.setBorder(new TitledBorder(null, GuiTools.getLabel("TsetIncludeLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        centerPanel.add(includePanel);
        includePanel.setLayout(new BoxLayout(includePanel, BoxLayout.Y_AXIS));
		
        JPanel miscIncludePanel = new JPanel();
        miscIncludePanel.setBorder(new EmptyBorder(5, 10, 5, 5));
        includePanel.add(miscIncludePanel);
        // Two rows, one column: one row each for the baseline and project-properties checkboxes.
        miscIncludePanel.setLayout(new GridLayout(2, 1, 0, 0));
		
        // Created unticked; populateData later sets it from the server default.
        chckbxAssociatedBaseline = new JCheckBox(GuiTools.getLabel("TsetAssociatedBaselineLabel"));
        miscIncludePanel.add(chckbxAssociatedBaseline);
		
        chckbxProjectProperties = new JCheckBox(GuiTools.getLabel("TsetUseProjectUpdatePropertiesLabel"));
        miscIncludePanel.add(chckbxProjectProperties);
		
        JPanel crQueryIncludePanel = new JPanel();
        crQueryIncludePanel.setBorder(new TitledBorder(null, GuiTools.getLabel("TsetCrQueryLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        includePanel.add(crQueryIncludePanel);
        GridBagLayout gbl_crQueryIncludePanel = new GridBagLayout();
        gbl_crQueryIncludePanel.columnWidths = new int[]{0, 0, 0, 0};
        gbl_crQueryIncludePanel.rowHeights = new int[]{0, 0, 0, 0};
        gbl_crQueryIncludePanel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
        gbl_crQueryIncludePanel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        crQueryIncludePanel.setLayout(gbl_crQueryIncludePanel);
		
        JLabel lblCrScope = new JLabel(GuiTools.getFormattedLabel("TsetScopeLabel"));
        GridBagConstraints gbc_lblCrScope = new GridBagConstraints();
        gbc_lblCrScope.anchor = GridBagConstraints.WEST;
        gbc_lblCrScope.insets = new Insets(0, 0, 5, 5);
        gbc_lblCrScope.gridx = 0;
        gbc_lblCrScope.gridy = 0;
        crQueryIncludePanel.add(lblCrScope, gbc_lblCrScope);
        
        // Scope options come from the ChangeRequestScope constants, labelled with the
        // TsetCrScopePolicy prefix.
        comboCrScope = new DisplayLabelComboBox<TransferSetInformation.ChangeRequestScope>(TransferSetInformation.ChangeRequestScope.class, "TsetCrScopePolicy");
        GridBagConstraints gbc_comboCrScope = new GridBagConstraints();
        gbc_comboCrScope.insets = new Insets(0, 0, 5, 5);
        gbc_comboCrScope.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboCrScope.gridx = 1;
        gbc_comboCrScope.gridy = 0;
        crQueryIncludePanel.add(comboCrScope, gbc_comboCrScope);
        
        JLabel lblCrQuery = new JLabel(GuiTools.getFormattedLabel("TsetQueryLabel"));
        GridBagConstraints gbc_lblCrQuery = new GridBagConstraints();
        gbc_lblCrQuery.anchor = GridBagConstraints.WEST;
        gbc_lblCrQuery.insets = new Insets(0, 0, 5, 5);
        gbc_lblCrQuery.gridx = 0;
        gbc_lblCrQuery.gridy = 1;
        crQueryIncludePanel.add(lblCrQuery, gbc_lblCrQuery);
		
        txtCrQuery = new JTextField();
        // Read-only: only the Edit dialog writes here, and performCreate uses whether this text is
        // empty to decide whether to send a CR query.
        txtCrQuery.setEditable(false);
        GridBagConstraints gbc_txtCrQuery = new GridBagConstraints();
        gbc_txtCrQuery.insets = new Insets(0, 0, 5, 5);
        gbc_txtCrQuery.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtCrQuery.gridx = 1;
        gbc_txtCrQuery.gridy = 1;
        crQueryIncludePanel.add(txtCrQuery, gbc_txtCrQuery);
        txtCrQuery.setColumns(10);
		
        JButton btnCrEdit = new JButton(GuiTools.getLabel("TsetQueryEditButtonLabel"));
        btnCrEdit.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Opens a QueryBuilder limited to change-request queries and seeded with the
                    // current crQuery, which is null the first time.
                    new QueryBuilder(Arrays.asList(new QueryType[] {QueryType.CHANGE_REQUEST_QUERY}), crQuery) {
                        @Override
                        protected Object 
                        performCreate() {
                            // Overrides the builder's performCreate, which returns null, to copy
                            // the confirmed query back into this dialog instead of creating
                            // anything.
                            crQuery = getQuery();
                            // A null query clears the field, so performCreate then skips the CR
                            // query altogether.
                            txtCrQuery.setText(crQuery == null ? "" : crQuery.getQueryString());
                            // The returned object carries no data; the result goes back through
                            // crQuery and the text field.
                            return new Object();
                        }
                    }.showAsModelDilaog(dialog.getWindow());
                }
            }
        );
        GridBagConstraints gbc_btnCrEdit = new GridBagConstraints();
        gbc_btnCrEdit.insets = new Insets(0, 0, 5, 0);
        gbc_btnCrEdit.gridx = 2;
        gbc_btnCrEdit.gridy = 1;
        crQueryIncludePanel.add(btnCrEdit, gbc_btnCrEdit);
		
        // Sent as the change-requests-cumulative flag in performCreate.
        chckbxIncludePreviousCrQuery = new JCheckBox(GuiTools.getLabel("TsetKeepPreviousResultsLabel"));
        GridBagConstraints gbc_chckbxIncludePreviousCrQuery = new GridBagConstraints();
        gbc_chckbxIncludePreviousCrQuery.anchor = GridBagConstraints.WEST;
        gbc_chckbxIncludePreviousCrQuery.insets = new Insets(0, 0, 0, 5);
        gbc_chckbxIncludePreviousCrQuery.gridx = 1;
        gbc_chckbxIncludePreviousCrQuery.gridy = 2;
        crQueryIncludePanel.add(chckbxIncludePreviousCrQuery, gbc_chckbxIncludePreviousCrQuery);
		
        JPanel releaseQueryPanel = new JPanel();
        releaseQueryPanel.setBorder(new TitledBorder(null, GuiTools.getLabel("TsetReleaseQueryLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        includePanel.add(releaseQueryPanel);
		
        GridBagLayout gbl_releaseQueryPanel = new GridBagLayout();
        gbl_releaseQueryPanel.columnWidths = new int[]{0, 0, 0, 0};
        gbl_releaseQueryPanel.rowHeights = new int[]{0, 0, 0, 0};
        gbl_releaseQueryPanel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
        gbl_releaseQueryPanel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
        releaseQueryPanel.setLayout(gbl_releaseQueryPanel);
		
        JLabel lblReleaseScope = new JLabel(GuiTools.getFormattedLabel("TsetScopeLabel"));
        GridBagConstraints gbc_lblReleaseScope = new GridBagConstraints();
        gbc_lblReleaseScope.anchor = GridBagConstraints.WEST;
        gbc_lblReleaseScope.insets = new Insets(0, 0, 5, 5);
        gbc_lblReleaseScope.gridx = 0;
        gbc_lblReleaseScope.gridy = 0;
        releaseQueryPanel.add(lblReleaseScope, gbc_lblReleaseScope);
		
        // Scope options come from the ReleaseScope constants, labelled with the
        // TsetReleaseScopePolicy prefix.
        comboReleaseScope = new DisplayLabelComboBox<TransferSetInformation.ReleaseScope>(TransferSetInformation.ReleaseScope.class, "TsetReleaseScopePolicy");
        GridBagConstraints gbc_comboReleaseScope = new GridBagConstraints();
        gbc_comboReleaseScope.insets = new Insets(0, 0, 5, 5);
        gbc_comboReleaseScope.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboReleaseScope.gridx = 1;
        gbc_comboReleaseScope.gridy = 0;
        releaseQueryPanel.add(comboReleaseScope, gbc_comboReleaseScope);
		
        JLabel lblReleaseQuery = new JLabel(GuiTools.getFormattedLabel("TsetQueryLabel"));
        GridBagConstraints gbc_lblReleaseQuery = new GridBagConstraints();
        gbc_lblReleaseQuery.anchor = GridBagConstraints.WEST;
        gbc_lblReleaseQuery.insets = new Insets(0, 0, 5, 5);
        gbc_lblReleaseQuery.gridx = 0;
        gbc_lblReleaseQuery.gridy = 1;
        releaseQueryPanel.add(lblReleaseQuery, gbc_lblReleaseQuery);
		
        txtReleaseQuery = new JTextField();
        // Read-only for the same reason as txtCrQuery: only the release Edit dialog fills it.
        txtReleaseQuery.setEditable(false);
        GridBagConstraints gbc_txtReleaseQuery = new GridBagConstraints();
        gbc_txtReleaseQuery.anchor = GridBagConstraints.NORTH;
        gbc_txtReleaseQuery.insets = new Insets(0, 0, 5, 5);
        gbc_txtReleaseQuery.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtReleaseQuery.gridx = 1;
        gbc_txtReleaseQuery.gridy = 1;
        releaseQueryPanel.add(txtReleaseQuery, gbc_txtReleaseQuery);
        txtReleaseQuery.setColumns(10);
		
        JButton btnReleaseQueryEdit = new JButton(GuiTools.getLabel("TsetQueryEditButtonLabel"));
        btnReleaseQueryEdit.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same flow as the CR Edit button, limited to release queries and seeded with
                    // releaseQuery.
                    new QueryBuilder(Arrays.asList(new QueryType[] {QueryType.RELEASE_QUERY}), releaseQuery) {
                        @Override
                        protected Object 
                        performCreate() {
                            releaseQuery = getQuery();
                            txtReleaseQuery.setText(releaseQuery == null ? "" : releaseQuery.getQueryString());
                            // After storing the query, raises this creator's dialog above the
                            // others once more.
                            InteractiveTransferSetCreator.this.bringToFront();
                            return new Object();
                        }
                    }.showAsModelDilaog(dialog.getWindow());
                }
            }
        );
        GridBagConstraints gbc_btnReleaseQueryEdit = new GridBagConstraints();
        gbc_btnReleaseQueryEdit.insets = new Insets(0, 0, 5, 0);
        gbc_btnReleaseQueryEdit.gridx = 2;
        gbc_btnReleaseQueryEdit.gridy = 1;
        releaseQueryPanel.add(btnReleaseQueryEdit, gbc_btnReleaseQueryEdit);
		
        // Sent as the releases-cumulative flag in performCreate.
        chckbxInlcudePreviouesReleaseQuery = new JCheckBox(GuiTools.getLabel("TsetKeepPreviousResultsLabel"));
        GridBagConstraints gbc_chckbxInlcudePreviouesReleaseQuery = new GridBagConstraints();
        gbc_chckbxInlcudePreviouesReleaseQuery.anchor = GridBagConstraints.WEST;
        gbc_chckbxInlcudePreviouesReleaseQuery.insets = new Insets(0, 0, 0, 5);
        gbc_chckbxInlcudePreviouesReleaseQuery.gridx = 1;
        gbc_chckbxInlcudePreviouesReleaseQuery.gridy = 2;
        releaseQueryPanel.add(chckbxInlcudePreviouesReleaseQuery, gbc_chckbxIncludePreviousCrQuery);
		
        JPanel excludePanel = new JPanel();
        excludePanel.setBorder(new TitledBorder(null, GuiTools.getLabel("TsetExcludeLabel"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        centerPanel.add(excludePanel);
		
        GridBagLayout gbl_excludePanel = new GridBagLayout();
        gbl_excludePanel.columnWidths = new int[]{0, 0, 0};
        gbl_excludePanel.rowHeights = new int[]{0, 0, 0};
        gbl_excludePanel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
        gbl_excludePanel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
        excludePanel.setLayout(gbl_excludePanel);
		
        JLabel lblExcludeObjects = new JLabel(GuiTools.getFormattedLabel("TSET_EXCLUDE_OBJECTS_LABEL"));
        GridBagConstraints gbc_lblExcludeObjects = new GridBagConstraints();
        gbc_lblExcludeObjects.anchor = GridBagConstraints.EAST;
        gbc_lblExcludeObjects.insets = new Insets(0, 0, 5, 5);
        gbc_lblExcludeObjects.gridx = 0;
        gbc_lblExcludeObjects.gridy = 0;
        excludePanel.add(lblExcludeObjects, gbc_lblExcludeObjects);
		
        // The option labels double as identifiers: performCreate checks for these exact localized
        // strings, so a label key changed here must also change there.
        generalExclude = new MultiSelectCheckComboBox((Collection)Arrays.asList(
                new String[] {GuiTools.getLabel("TsetExcludeGeneralProductsLabel"),
                                                                               GuiTools.getLabel("TsetExcludeGeneralNoncompletedTasksLabel"),
                                                                               GuiTools.getLabel("TsetExcludeGeneralImportedObjectsLabel"),
                                                                               GuiTools.getLabel("TsetExcludeTypeDefinitionsLabel"),
                                                                               GuiTools.getLabel("TsetExcludeGeneralDatabaseInfoLabel")}), false);
        GridBagConstraints gbc_generalExclude = new GridBagConstraints();
        gbc_generalExclude.insets = new Insets(0, 0, 5, 0);
        gbc_generalExclude.fill = GridBagConstraints.HORIZONTAL;
        gbc_generalExclude.gridx = 1;
        gbc_generalExclude.gridy = 0;
        excludePanel.add(generalExclude, gbc_generalExclude);
        
        JLabel lblExcludeTypes = new JLabel(GuiTools.getFormattedLabel("TSET_EXCLUDE_TYPES_LABEL"));
        GridBagConstraints gbc_lblExcludeTypes = new GridBagConstraints();
        gbc_lblExcludeTypes.insets = new Insets(0, 0, 0, 5);
        gbc_lblExcludeTypes.anchor = GridBagConstraints.EAST;
        gbc_lblExcludeTypes.gridx = 0;
        gbc_lblExcludeTypes.gridy = 1;
        excludePanel.add(lblExcludeTypes, gbc_lblExcludeTypes);
        
        // Starts with no items; populateData's updateInterface supplies the active types.
        typeExclude = new MultiSelectCheckComboBox(true);
        GridBagConstraints gbc_typeExclude = new GridBagConstraints();
        gbc_typeExclude.fill = GridBagConstraints.HORIZONTAL;
        gbc_typeExclude.gridx = 1;
        gbc_typeExclude.gridy = 1;
        excludePanel.add(typeExclude, gbc_typeExclude);
        
        return contentPane;
    }
    
    @Override
    protected boolean shouldOKButtonBeEnabled() {
        // Only the name is required; for example "  " counts as non-empty here but reaches the
        // command as "" after performCreate's trim.
        return !txtTSName.getText().isEmpty();
    }
    
    @Override
    protected Object 
    performCreate() throws CcmException {
        // The command is obtained for the current context with the trimmed name; the setters below
        // then fill in its options.
        TransferSetCreateCmd tsetCreateCmd = CcmClient.getCmRoot().transferSetUtils().getTransferSetCreateCmd(CcmClient.getContext(), txtTSName.getText().trim());
		
        // An empty field leaves the command's e-mail address unset rather than setting it to an
        // empty string.
        if(!txtEmailAddress.getText().isEmpty()){
            tsetCreateCmd.setEmailAddress(txtEmailAddress.getText());
        }
		
        // Likewise an empty path leaves the generate directory to the command.
        if(!txtGeneratePath.getText().isEmpty()){
            tsetCreateCmd.setGenerateDirectory(txtGeneratePath.getText());
        }
		
        // Sends the enum constant behind the visible label, not the label text.
        tsetCreateCmd.setGenerateEmailPolicy(cmboSendOn.getSelectedKey());
        tsetCreateCmd.setLocalParallelNotification(chckbxNotifyLocalOwners.isSelected());
        tsetCreateCmd.setIncludeAssociatedBaselines(chckbxAssociatedBaseline.isSelected());
        tsetCreateCmd.setFullyExpandReconfigureProperties(chckbxProjectProperties.isSelected());
        tsetCreateCmd.setChangeRequestScope(comboCrScope.getSelectedKey());
        
        // Tests the display text rather than crQuery; the text is only ever set from crQuery, so
        // non-empty text means crQuery is set.
        if(!txtCrQuery.getText().isEmpty()){
            // A fresh ChangeRequestQuery from queryUtils receives the clauses and string of the
            // edited helper before it is attached to the command.
            ChangeRequestQuery query = CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
            query.setQueryClauses(crQuery.getQueryClauses());
            query.setQueryString(crQuery.getQueryString());
            tsetCreateCmd.setChangeRequestQuery(query);
        }
        
        tsetCreateCmd.setChangeRequestsCumulative(chckbxIncludePreviousCrQuery.isSelected());
        tsetCreateCmd.setReleaseScope(comboReleaseScope.getSelectedKey());
		
        // Same rule as the CR query: a non-empty text field means releaseQuery is set.
        if(!txtReleaseQuery.getText().isEmpty()){
            ReleaseQuery query = CcmClient.getCmRoot().queryUtils().getReleaseQuery();
            query.setQueryClauses(releaseQuery.getQueryClauses());
            query.setQueryString(releaseQuery.getQueryString());
            tsetCreateCmd.setReleaseQuery(query);
        }
        
        tsetCreateCmd.setReleasesCumulative(chckbxInlcudePreviouesReleaseQuery.isSelected());
        // Sends the type names ticked in typeExclude.
        tsetCreateCmd.setExcludedTypes(typeExclude.getSelectedItems());
		
        // Each general-exclude flag is true when the matching localized label is ticked.
        tsetCreateCmd.setNonCompletedTasksExcluded(generalExclude.getSelectedItems().contains(GuiTools.getLabel("TsetExcludeGeneralNoncompletedTasksLabel")));
        tsetCreateCmd.setObjectsCreatedElsewhereExcluded(generalExclude.getSelectedItems().contains(GuiTools.getLabel("TsetExcludeGeneralImportedObjectsLabel")));
        tsetCreateCmd.setProductsExcluded(generalExclude.getSelectedItems().contains(GuiTools.getLabel("TsetExcludeGeneralProductsLabel")));
		
        // Special case
        tsetCreateCmd.setTypeDefinitionsIncluded(!generalExclude.getSelectedItems().contains(GuiTools.getLabel("TsetExcludeTypeDefinitionsLabel")));
		
        // Maps directly to the excluded flag, unlike the type-definitions entry above, which is
        // negated because that setter takes an included flag.
        tsetCreateCmd.setDcmDatabaseDefinitionsExcluded(generalExclude.getSelectedItems().contains(GuiTools.getLabel("TsetExcludeGeneralDatabaseInfoLabel")));
		
        // Executes the command and looks up its result as a ClientTransferSet, which becomes this
        // method's return value.
        return ClientObjectCache.getClientObject(ClientTransferSet.class, tsetCreateCmd.execute());
    }
	
    /**
     * Raw JComboBox whose model pairs each enum constant with a localized label.
     */
    private class DisplayLabelComboBox<E extends Enum<E>> extends JComboBox {
        private final DisplayComboBoxModel<E> model;
        
        public DisplayLabelComboBox(final Class<E> enumClass, final String labelPrefix) {
            // Java does not allow the enum-based model to be built before the super call, so a
            // plain model is passed first and replaced right after.
            super(new DefaultComboBoxModel());
            model = new DisplayComboBoxModel<E>(enumClass, labelPrefix);
            setModel(model);
        }
        
        /**
         * Returns the enum constant for the current selection, delegating to the model.
         */
        public E getSelectedKey(){
            return model.getSelectedKey();
        }
    }
	
    /**
     * Overrides size, element, and selection access, so DefaultComboBoxModel's own item storage is
     * never used; the list shows labels and keeps constants alongside them.
     */
    private class DisplayComboBoxModel<E extends Enum<E>> extends DefaultComboBoxModel {
        @SuppressWarnings("rawtypes")
        private final List<DisplayComboBoxModelObject> objects;
        private DisplayComboBoxModelObject selecteditem;
		
        @SuppressWarnings("rawtypes")
        public 
        DisplayComboBoxModel(final Class<E> enumClass, final String labelPrefix) {
            // One entry per enum constant, kept in declaration order.
            objects = Factories.arrayList();
			
            // Each label key is labelPrefix followed by the constant's string form; when that
            // resource is missing the constant's own string is shown.
            for(Enum<?> e : enumClass.getEnumConstants()){
                String label;
                try {
                    label = GuiTools.getLabel(labelPrefix + e);
                } catch (MissingResourceException ex) {
                    label = e.toString();
                }
				
                // Unchecked cast: the loop variable is typed Enum<?>, while every constant comes
                // from enumClass, which is Class<E>.
                objects.add(new DisplayComboBoxModelObject((E)e, label));
            }
        }
		
        @Override
        public Object 
        getElementAt(int index) {
            // Returns the label string, which is what the combo box displays.
            return objects.get(index).value;
        }
		
        @Override
        public int getSize() {
            return objects.size();
        }
		
        @Override
        public Object 
        getSelectedItem() {
            // With nothing chosen yet, the first constant is selected on first read; an enum with
            // no constants would make this throw IndexOutOfBoundsException.
            if(selecteditem == null){
                selecteditem = objects.get(0);
            }
			
            return selecteditem.value;
        }
		
        public E
        getSelectedKey() {
            // Reads selecteditem directly, so the value is whatever getSelectedItem or
            // setSelectedItem last stored.
            return selecteditem.key;
        }
		
        @Override
        @SuppressWarnings("rawtypes")
        public void 
        setSelectedItem(Object anObject) {
            // Matches by label text and stops at the first hit, so if two constants share a label
            // the earlier one is selected; an unmatched object leaves the selection unchanged, and
            // a null argument throws NullPointerException.
            for(DisplayComboBoxModelObject objet : objects){
                if(anObject.equals(objet.value)){
                    selecteditem = objet;
                    break;
                }
            }
        }
		
        /**
         * Pairs an enum constant (key) with its display label (value).
         */
        private class DisplayComboBoxModelObject{
            private final E key;
            private final String value;
			
            DisplayComboBoxModelObject(final E key, final String value){
                this.key = key;
                this.value = value;
            }
			
        }
    }

    /**
     * Nested creator dialog that hosts a QueryBuilderPane for the given query types; its own
     * performCreate creates nothing, and callers override it to read getQuery.
     */
    private class QueryBuilder extends InteractiveCreator{
        private final List<QueryType> queryTypes;
        private QueryHelper currentQueryhelper;
        private QueryBuilderPane builderPane;
		
        public QueryBuilder(List<QueryType> queryTypes, QueryHelper currentQueryhelper){
            // Passes width and height keys, plus a null parent container.
            super("ccm.create.query.dialog.width", "ccm.create.query.dialog.height", null);
            this.queryTypes = queryTypes;
            this.currentQueryhelper = currentQueryhelper;
            // Fields are assigned before buildMainPanel so the pane's overrides of getQueryTypes
            // and setQuery find them set.
            buildMainPanel();
        }
		
        @Override
        protected JPanel 
        buildCreatePanel() {
            builderPane = new QueryBuilderPane();
            return builderPane;
        }
		
        public QueryHelper getQuery(){
            // Returns the query as the pane currently holds it, which may be null.
            return builderPane.getUpdatedQuery();
        }
		
        @Override
        protected boolean shouldOKButtonBeEnabled() {
            // OK is always enabled, so an empty query can be confirmed.
            return true;
        }
		
        @Override
        protected Object performCreate() throws CcmException {
            // Returns null; both Edit buttons override this to read getQuery.
            return null;
        }
		
        public void 
        showAsModelDilaog(Window parent){
            // The new JDialog is DOCUMENT_MODAL and owned by the given window, so it blocks input
            // to that window's document while it is open.
            super.showDialog(new JDialog(parent, Dialog.ModalityType.DOCUMENT_MODAL), GuiTools.getLabel("QueryTitle"), null);
        }
		
        private class QueryBuilderPane extends QueryCreatorPanel<Object> {
            public QueryBuilderPane() {
                // The pane is tied to the outer transfer-set creator, while status and error
                // reporting go through QueryBuilder.
                super(InteractiveTransferSetCreator.this);
            }
			
            @Override
            protected StatusLine getStatusLine() {
                return QueryBuilder.this.getStatusLine();
            }

            @Override
            protected ErrorSupport getErrorSupport() {
                return QueryBuilder.this.getErrorSupport();
            }
			
            @Override
            protected boolean
            setQuery(QueryHelper queryHelper){
            	// Once a previous query exists, any argument is ignored in favour of it; for
            	// example, reopening the CR editor after a first edit shows the stored crQuery's
            	// clauses.
            	if( QueryBuilder.this.currentQueryhelper != null ){
            		return super.setQuery(QueryBuilder.this.currentQueryhelper);
            	}
            	return super.setQuery(queryHelper);
            }
			
            @Override
            protected BasicObjectView<Object> 
            getTableManager(QueryType queryType) throws CcmFileException {
                BasicObjectView<Object> objectView;
                // Only release and change-request queries get a view; any other type throws
                // IllegalArgumentException.
                switch(queryType){
                    case RELEASE_QUERY:
                        // Release results use single selection (last argument false), with default
                        // columns name and purpose.
                        objectView =  buildObjectView("ccm.querypane.release.attributes.all", ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                                      "ccm.querypane.release.attributes.dcm", "ccm.querypane.release.attributes.default",
                                                      "name|purpose", "db.user.querycreator.release.attributes",
                                                      "db.user.querycreator.release.additionalproperties", "user.querycreator.release.column.sizes", false);
                        break;
                    case CHANGE_REQUEST_QUERY:
                        // Change-request results use multi-selection (last argument true), with
                        // default columns the request id and synopsis.
                        objectView = buildObjectView("ccm.querypane.changerequest.attributes.all",
                                                      ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                                      "ccm.querypane.changerequest.attributes.dcm", "ccm.querypane.changerequest.attributes.default",
                                                      "%change_request_id|problem_synopsis", "db.user.querycreator.changerequest.attributes",
                                                      "db.user.querycreator.changerequest.additionalproperties",
                                                      "user.querycreator.changerequest.column.sizes", true);
                        break;
                    default:
                        throw new IllegalArgumentException("InteractiveQueryCreator called with illegal queryType (" + queryType + ")");
                }

                return objectView;
            }
            
            @Override
            protected Collection<QueryType>
            getQueryTypes()
            {
                // The list passed by the Edit button, each holding a single type.
                return QueryBuilder.this.queryTypes;
            }

            /**
             * Empty override: the pane adds no toolbar buttons.
             */
            @Override
            protected void
            setToolbarButtons()
            {}

            @Override
            protected boolean
            shouldOKButtonBeEnabled()
            {return true;}

            /**
             * Ignored, so the pane cannot disable the dialog's OK button.
             */
            @Override
            protected void
            setOkButtonEnabled(boolean enabled)
            {}
            
            private BasicObjectView<Object> 
            buildObjectView(String propertyKeyAll, String defaultDisplayedAttributes,
                            String dcmDefaultKey, String defaultKey, String defaultColumns,
                            String userPropertyKey, String externalDataKey, String sizeTupleKey, boolean multiSelect)
            {
                // Anonymous view that sizes its height from the normal font so about seven rows
                // show.
                BasicObjectView<Object> objectView = new BasicObjectView<Object>(propertyKeyAll, defaultDisplayedAttributes,
                                                                                 dcmDefaultKey, defaultKey, defaultColumns,
                                                                                 userPropertyKey, externalDataKey, sizeTupleKey, multiSelect, getErrorSupport())
                {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public Dimension
                    getPreferredSize()
                    {
                        // Keeps the inherited preferred width and replaces only the height.
                        int width = super.getPreferredSize().width;
                        // For example, a 16-pixel line height gives 16 × 7 = 112 pixels.
                        int height = getGraphics().getFontMetrics(CcmFonts.getNormFont()).getHeight()*7; // Height for 7 rows of items
                        return new Dimension(width, height);
                    }
                    
                    @Override
                    public Dimension 
                    getMinimumSize() {
                        // Raises the minimum height to seven rows only when the inherited minimum
                        // is lower; for example, a minimum of 50 with a 16-pixel line becomes 112,
                        // while 150 stays 150.
                        Dimension prefSize= super.getMinimumSize();
                        int hBudget = getGraphics().getFontMetrics(CcmFonts.getNormFont()).getHeight()*7; // Set minimum to show 7 rows of items
                        if(prefSize != null && prefSize.height < hBudget){
                            prefSize = new Dimension(prefSize.width, hBudget);
                        }
                        return prefSize;
                    }
                };

                // Rows in the result table cannot be selected.
                objectView.getTable().setRowSelectionAllowed(false);//disable row selection
                return objectView;
            }
        }
    }
    
}
