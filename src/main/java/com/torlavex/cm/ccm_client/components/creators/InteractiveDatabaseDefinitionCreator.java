/*
 * Builds a Swing form for defining a new DCM database definition and, on confirmation, turns the
 * form's values into a create command and runs it. buildCreatePanel lays out text fields, path
 * fields, two combo boxes and check boxes on a grid. A shared ValueChangeListener on the
 * transfer-mode combo and the automatic-receive box enables, disables and clears the dependent
 * fields, so that only settings that apply to the chosen mode stay editable. The combos show
 * localized labels from two maps, and the chosen label is mapped back to its key to get the enum
 * value. performCreate copies the non-blank fields into the command, executes it, invalidates the
 * cached DCM ids and returns the client wrapper of the new definition.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.ClientDcmDatabaseDefinition;
import com.torlavex.cm.ccm_client.components.SelectPathTextField;
import com.torlavex.cm.ccm_client.util.DocumentChangeAdapter;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation.DcmOperatingSystem;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation.TransferMode;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

@Version("%full_filespec: InteractiveDatabaseDefinitionCreator.java,5:java:J#1 %")
public class InteractiveDatabaseDefinitionCreator extends InteractiveCreator {
	/**
	 * One instance is registered on both the transfer-mode combo and the automatic-receive box; it
	 * tells them apart by event source.
	 */
	private final ValueChangeListener valueChangeListener;

	private JTextField txtDbid;
	private JTextField txtDescription;
	private JTextField txtLocation;
	private JTextField txtAdminInfo;
	private JTextField txtHostname;
	private SelectPathTextField txtTransferPath;
	private SelectPathTextField txtDatabsePath;
	private SelectPathTextField txtCcmHome;
	private JComboBox comboTransferMode;
	private JComboBox comboPlatform;
	private JCheckBox chckbxMakeHidden;
	private JCheckBox chckbxAllowHandover;
	private JCheckBox chckbxAllowGenerate;
	private JCheckBox chckbxAllAutomaticReceive;
	private JCheckBox chckbxRunInBackground;
	private JCheckBox chckbxCompressPackages;

	/**
	 * Both maps go from an attribute key, later passed to valueOfAttribute, to the label shown in
	 * the combo. The combos list only the values, so the selection is turned back into a key by
	 * searching the entries.
	 */
	private final Map<String, String> platformMap;
	private final Map<String, String> transferModeMap;

	public InteractiveDatabaseDefinitionCreator(ErrorSupport errorSupport) {
		super("ccm.create.databasedefinition.dialog.width", null, errorSupport);
		valueChangeListener = new ValueChangeListener();
		platformMap = ClientDcmDatabaseDefinition.getPlatformLocalizationMapping();
		transferModeMap = ClientDcmDatabaseDefinition.getTransferModeLocalizationMapping();
		// The "..." entry is removed so that it is not offered as a choice in either combo.
		platformMap.remove("...");
		transferModeMap.remove("...");
		// The listener and both maps are assigned first because buildCreatePanel reads all three;
		// buildMainPanel is called last.
		buildMainPanel();
	}

	public void showDialog(Component parent) {
		showDialog(parent, GuiTools.getLabel("CREATE_DCM_DATABASE_DEFINITION_DIALOG_TITLE"), null);
		setShowOnWorkPane(true);
		// The item listener only reacts to later changes, so the field states for the currently
		// selected mode are applied here once. This also clears the automatic-receive and
		// background boxes.
		enableComponentsForTransferMode();
	}

	@Override
	protected JPanel buildCreatePanel() {
		final JPanel createPanel = new JPanel();
		createPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		GridBagLayout gblCreatePanel = new GridBagLayout();
		// Three columns and fourteen rows: only column 2 and the empty last row have weight, so
		// extra width goes to the right column and extra height collects below row 12 instead of
		// spreading the rows apart.
		gblCreatePanel.columnWidths = new int[] { 0, 0, 0 };
		gblCreatePanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		gblCreatePanel.columnWeights = new double[] { 0.0, 0.0, 1.0 };
		gblCreatePanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0 };
		createPanel.setLayout(gblCreatePanel);

		final JLabel lblDbid = new JLabel(GuiTools.getFormattedLabel("DCM_DATABASE_ID_LABEL"));
		GridBagConstraints gbcLblDbid = new GridBagConstraints();
		gbcLblDbid.insets = new Insets(0, 0, 5, 5);
		gbcLblDbid.anchor = GridBagConstraints.WEST;
		gbcLblDbid.gridx = 0;
		gbcLblDbid.gridy = 0;
		createPanel.add(lblDbid, gbcLblDbid);

		txtDbid = new JTextField();
		GridBagConstraints gbcTxtDbid = new GridBagConstraints();
		gbcTxtDbid.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtDbid.insets = new Insets(0, 0, 5, 5);
		gbcTxtDbid.gridx = 1;
		gbcTxtDbid.gridy = 0;
		createPanel.add(txtDbid, gbcTxtDbid);
		txtDbid.setColumns(10);
		// If the restricted characters cannot be read, the error is reported and an empty string
		// is used, so the panel is still built.
		String restrictedCharacters;
		try {
			restrictedCharacters = CcmClient.getDBCache().getRestrictedCharacters();
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
			restrictedCharacters = "";
		}

		// The document is replaced before the listener is added, because a listener on the old
		// document would be lost with it.
		txtDbid.setDocument(new LimitedCharacterTextDocument(restrictedCharacters));
		txtDbid.getDocument().addDocumentListener(new DocumentChangeAdapter() {
			@Override
			public void update(DocumentEvent e) {
				// Runs on every insert and remove, so the OK button follows the id field as the
				// user types.
				setOkButtonEnabled(shouldOKButtonBeEnabled());
			}
		});

		chckbxMakeHidden = new JCheckBox(GuiTools.getLabel("DCM_MARK_DBID_HIDDEN_LABEL"));
		GridBagConstraints gbcChckbxMakeHidden = new GridBagConstraints();
		gbcChckbxMakeHidden.anchor = GridBagConstraints.WEST;
		gbcChckbxMakeHidden.insets = new Insets(0, 0, 5, 0);
		gbcChckbxMakeHidden.gridx = 2;
		gbcChckbxMakeHidden.gridy = 0;
		createPanel.add(chckbxMakeHidden, gbcChckbxMakeHidden);

		final JLabel lblDescription = new JLabel(GuiTools.getFormattedLabel("DCM_DESCRIPTION_LABEL"));
		GridBagConstraints gbcLblDescription = new GridBagConstraints();
		gbcLblDescription.anchor = GridBagConstraints.WEST;
		gbcLblDescription.insets = new Insets(0, 0, 5, 5);
		gbcLblDescription.gridx = 0;
		gbcLblDescription.gridy = 1;
		createPanel.add(lblDescription, gbcLblDescription);

		txtDescription = new JTextField();
		GridBagConstraints gbcTxtDescription = new GridBagConstraints();
		gbcTxtDescription.gridwidth = 2;
		gbcTxtDescription.insets = new Insets(0, 0, 5, 0);
		gbcTxtDescription.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtDescription.gridx = 1;
		gbcTxtDescription.gridy = 1;
		createPanel.add(txtDescription, gbcTxtDescription);
		txtDescription.setColumns(10);

		final JLabel lblLocation = new JLabel(GuiTools.getFormattedLabel("DCM_LOCATION_LABEL"));
		GridBagConstraints gbcLblLocation = new GridBagConstraints();
		gbcLblLocation.anchor = GridBagConstraints.WEST;
		gbcLblLocation.insets = new Insets(0, 0, 5, 5);
		gbcLblLocation.gridx = 0;
		gbcLblLocation.gridy = 2;
		createPanel.add(lblLocation, gbcLblLocation);

		txtLocation = new JTextField();
		GridBagConstraints gbcTxtLocation = new GridBagConstraints();
		gbcTxtLocation.anchor = GridBagConstraints.NORTH;
		gbcTxtLocation.gridwidth = 2;
		gbcTxtLocation.insets = new Insets(0, 0, 5, 0);
		gbcTxtLocation.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtLocation.gridx = 1;
		gbcTxtLocation.gridy = 2;
		createPanel.add(txtLocation, gbcTxtLocation);
		txtLocation.setColumns(10);

		final JLabel lblAdminInfo = new JLabel(GuiTools.getFormattedLabel("DCM_ADMIN_INFO_LABEL"));
		GridBagConstraints gbcLblAdminInfo = new GridBagConstraints();
		gbcLblAdminInfo.anchor = GridBagConstraints.WEST;
		gbcLblAdminInfo.insets = new Insets(0, 0, 5, 5);
		gbcLblAdminInfo.gridx = 0;
		gbcLblAdminInfo.gridy = 3;
		createPanel.add(lblAdminInfo, gbcLblAdminInfo);

		txtAdminInfo = new JTextField();
		GridBagConstraints gbcTxtAdminInfo = new GridBagConstraints();
		gbcTxtAdminInfo.gridwidth = 2;
		gbcTxtAdminInfo.insets = new Insets(0, 0, 5, 0);
		gbcTxtAdminInfo.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtAdminInfo.gridx = 1;
		gbcTxtAdminInfo.gridy = 3;
		createPanel.add(txtAdminInfo, gbcTxtAdminInfo);
		txtAdminInfo.setColumns(10);

		chckbxAllowHandover = new JCheckBox(GuiTools.getLabel("DCM_ALLOW_HANDOVER_LABEL"));

		GridBagConstraints gbcChckbxAllowHandover = new GridBagConstraints();
		gbcChckbxAllowHandover.insets = new Insets(0, 0, 5, 5);
		gbcChckbxAllowHandover.anchor = GridBagConstraints.WEST;
		gbcChckbxAllowHandover.gridx = 1;
		gbcChckbxAllowHandover.gridy = 4;
		createPanel.add(chckbxAllowHandover, gbcChckbxAllowHandover);

		chckbxAllowGenerate = new JCheckBox(GuiTools.getLabel("DCM_ALLOW_GENERATE_LABEL"));
		// Starts checked; performCreate passes this state straight to setGenerateAllowed.
		chckbxAllowGenerate.setSelected(true);

		GridBagConstraints gbcChckbxAllowGenerate = new GridBagConstraints();
		gbcChckbxAllowGenerate.insets = new Insets(0, 0, 5, 0);
		gbcChckbxAllowGenerate.anchor = GridBagConstraints.WEST;
		gbcChckbxAllowGenerate.gridx = 2;
		gbcChckbxAllowGenerate.gridy = 4;
		createPanel.add(chckbxAllowGenerate, gbcChckbxAllowGenerate);

		final JLabel lblTransferMode = new JLabel(GuiTools.getFormattedLabel("DCM_TRANSFER_MODE_LABEL"));
		GridBagConstraints gbcLblTransferMode = new GridBagConstraints();
		gbcLblTransferMode.anchor = GridBagConstraints.WEST;
		gbcLblTransferMode.insets = new Insets(0, 0, 5, 5);
		gbcLblTransferMode.gridx = 0;
		gbcLblTransferMode.gridy = 5;
		createPanel.add(lblTransferMode, gbcLblTransferMode);

		comboTransferMode = new JComboBox();
		// DefaultComboBoxModel selects the first label of the array, so the first transfer mode in
		// map order is the initial choice.
		comboTransferMode.setModel(new DefaultComboBoxModel(getTransferModes()));
		comboTransferMode.addItemListener(valueChangeListener);

		GridBagConstraints gbcComboTransferMode = new GridBagConstraints();
		gbcComboTransferMode.insets = new Insets(0, 0, 5, 5);
		gbcComboTransferMode.fill = GridBagConstraints.HORIZONTAL;
		gbcComboTransferMode.gridx = 1;
		gbcComboTransferMode.gridy = 5;
		createPanel.add(comboTransferMode, gbcComboTransferMode);

		final JLabel lblReceiveOptions = new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_OPTIONS_LABEL"));
		GridBagConstraints gbcLblReceiveOptions = new GridBagConstraints();
		gbcLblReceiveOptions.anchor = GridBagConstraints.WEST;
		gbcLblReceiveOptions.insets = new Insets(0, 0, 5, 5);
		gbcLblReceiveOptions.gridx = 0;
		gbcLblReceiveOptions.gridy = 6;
		createPanel.add(lblReceiveOptions, gbcLblReceiveOptions);

		chckbxAllAutomaticReceive = new JCheckBox(GuiTools.getLabel("DCM_ALLOW_AUTO_RECEIVE_LABEL"));
		// Toggling this box re-enables or re-restricts the host, platform and path fields through
		// enableComponentsForAutomaticReceive.
		chckbxAllAutomaticReceive.addItemListener(valueChangeListener);

		GridBagConstraints gbcChckbxAllAutomaticReceive = new GridBagConstraints();
		gbcChckbxAllAutomaticReceive.anchor = GridBagConstraints.WEST;
		gbcChckbxAllAutomaticReceive.insets = new Insets(0, 0, 5, 5);
		gbcChckbxAllAutomaticReceive.gridx = 1;
		gbcChckbxAllAutomaticReceive.gridy = 6;
		createPanel.add(chckbxAllAutomaticReceive, gbcChckbxAllAutomaticReceive);

		// Starts enabled here but is disabled and unchecked by enableComponentsForTransferMode; it
		// only becomes editable while automatic receive is selected.
		chckbxRunInBackground = new JCheckBox(GuiTools.getLabel("DCM_EXECUTE_IN_BACKGROUND_LABEL"));
		GridBagConstraints gbcChckbxRunInBackground = new GridBagConstraints();
		gbcChckbxRunInBackground.anchor = GridBagConstraints.WEST;
		gbcChckbxRunInBackground.insets = new Insets(0, 0, 5, 0);
		gbcChckbxRunInBackground.gridx = 2;
		gbcChckbxRunInBackground.gridy = 6;
		createPanel.add(chckbxRunInBackground, gbcChckbxRunInBackground);

		final JLabel lblHostname = new JLabel(GuiTools.getFormattedLabel("DCM_HOSTNAME_LABEL"));
		GridBagConstraints gbcLblHostname = new GridBagConstraints();
		gbcLblHostname.anchor = GridBagConstraints.WEST;
		gbcLblHostname.insets = new Insets(0, 0, 5, 5);
		gbcLblHostname.gridx = 0;
		gbcLblHostname.gridy = 7;
		createPanel.add(lblHostname, gbcLblHostname);

		txtHostname = new JTextField();
		lblHostname.setLabelFor(txtHostname);
		GridBagConstraints gbcTxtHostname = new GridBagConstraints();
		gbcTxtHostname.insets = new Insets(0, 0, 5, 5);
		gbcTxtHostname.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtHostname.gridx = 1;
		gbcTxtHostname.gridy = 7;
		createPanel.add(txtHostname, gbcTxtHostname);
		txtHostname.setColumns(10);

		final JLabel lblPlatform = new JLabel(GuiTools.getFormattedLabel("DCM_PLATFORM_LABEL"));
		GridBagConstraints gbcLblPlatform = new GridBagConstraints();
		gbcLblPlatform.anchor = GridBagConstraints.WEST;
		gbcLblPlatform.insets = new Insets(0, 0, 5, 5);
		gbcLblPlatform.gridx = 0;
		gbcLblPlatform.gridy = 8;
		createPanel.add(lblPlatform, gbcLblPlatform);

		comboPlatform = new JComboBox();
		comboPlatform.setModel(new DefaultComboBoxModel(getOsNames()));

		GridBagConstraints gbcComboPlatform = new GridBagConstraints();
		gbcComboPlatform.insets = new Insets(0, 0, 5, 5);
		gbcComboPlatform.fill = GridBagConstraints.HORIZONTAL;
		gbcComboPlatform.gridx = 1;
		gbcComboPlatform.gridy = 8;
		createPanel.add(comboPlatform, gbcComboPlatform);

		chckbxCompressPackages = new JCheckBox(GuiTools.getLabel("DCM_COMPRESS_PACKAGES_LABEL"));
		GridBagConstraints gbcChckbxCompressPackages = new GridBagConstraints();
		gbcChckbxCompressPackages.insets = new Insets(0, 0, 5, 5);
		gbcChckbxCompressPackages.anchor = GridBagConstraints.WEST;
		gbcChckbxCompressPackages.gridx = 1;
		gbcChckbxCompressPackages.gridy = 9;
		createPanel.add(chckbxCompressPackages, gbcChckbxCompressPackages);

		final JLabel lblDatabasePath = new JLabel(GuiTools.getFormattedLabel("DCM_DATABASE_PATH_LABEL"));
		GridBagConstraints gbcLblDatabasePath = new GridBagConstraints();
		gbcLblDatabasePath.anchor = GridBagConstraints.WEST;
		gbcLblDatabasePath.insets = new Insets(0, 0, 5, 5);
		gbcLblDatabasePath.gridx = 0;
		gbcLblDatabasePath.gridy = 10;
		createPanel.add(lblDatabasePath, gbcLblDatabasePath);

		txtDatabsePath = new SelectPathTextField();
		GridBagConstraints gbcTxtDatabasePath = new GridBagConstraints();
		gbcTxtDatabasePath.insets = new Insets(0, 0, 5, 0);
		gbcTxtDatabasePath.gridwidth = 2;
		gbcTxtDatabasePath.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtDatabasePath.gridx = 1;
		gbcTxtDatabasePath.gridy = 10;
		createPanel.add(txtDatabsePath, gbcTxtDatabasePath);

		final JLabel lblTransferPath = new JLabel(GuiTools.getFormattedLabel("DCM_TRANSFER_PATH_LABEL"));
		GridBagConstraints gbcLblTransferPath = new GridBagConstraints();
		gbcLblTransferPath.anchor = GridBagConstraints.WEST;
		gbcLblTransferPath.insets = new Insets(0, 0, 5, 5);
		gbcLblTransferPath.gridx = 0;
		gbcLblTransferPath.gridy = 11;
		createPanel.add(lblTransferPath, gbcLblTransferPath);

		txtTransferPath = new SelectPathTextField();
		GridBagConstraints gbcTxtTransferPath = new GridBagConstraints();
		gbcTxtTransferPath.insets = new Insets(0, 0, 5, 0);
		gbcTxtTransferPath.gridwidth = 2;
		gbcTxtTransferPath.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtTransferPath.gridx = 1;
		gbcTxtTransferPath.gridy = 11;
		createPanel.add(txtTransferPath, gbcTxtTransferPath);

		final JLabel lblCcmHome = new JLabel(GuiTools.getFormattedLabel("DCM_CCM_HOME_LABEL"));
		GridBagConstraints gbcLblCcmHome = new GridBagConstraints();
		gbcLblCcmHome.anchor = GridBagConstraints.WEST;
		gbcLblCcmHome.insets = new Insets(0, 0, 5, 5);
		gbcLblCcmHome.gridx = 0;
		gbcLblCcmHome.gridy = 12;
		createPanel.add(lblCcmHome, gbcLblCcmHome);

		txtCcmHome = new SelectPathTextField();
		GridBagConstraints gbcTxtCcmHome = new GridBagConstraints();
		gbcTxtCcmHome.gridwidth = 2;
		gbcTxtCcmHome.insets = new Insets(0, 0, 5, 0);
		gbcTxtCcmHome.fill = GridBagConstraints.HORIZONTAL;
		gbcTxtCcmHome.gridx = 1;
		gbcTxtCcmHome.gridy = 12;
		createPanel.add(txtCcmHome, gbcTxtCcmHome);

		return createPanel;
	}

	/**
	 * Labels come out in the map's iteration order, which sets the order of the platform combo.
	 */
	private Object[] getOsNames() {
		return platformMap.values().toArray();
	}

	private Object[] getTransferModes() {
		return transferModeMap.values().toArray();
	}

	@Override
	protected boolean shouldOKButtonBeEnabled() {
		// The button is enabled as soon as the id field holds any character, spaces included;
		// performCreate trims the id before use.
		return !txtDbid.getText().isEmpty();
	}

	/**
	 * Reverse lookup: the label shown in the combo is matched against the map values, and the
	 * first entry whose value is equal supplies the key. For example, a label L stored under key K
	 * yields DcmOperatingSystem.valueOfAttribute(K).
	 */
	private DcmOperatingSystem getSelectedPlatform() {
		String selected = comboPlatform.getSelectedItem().toString();
		for (Entry<String, String> entry : platformMap.entrySet()) {
			if (entry.getValue().equals(selected)) {
				return DcmOperatingSystem.valueOfAttribute(entry.getKey().toString());
			}
		}
		// Reached only when no map value equals the selected label.
		throw new IllegalArgumentException("Invalid value for platform key: " + selected);
	}

	/**
	 * Same reverse lookup as getSelectedPlatform, over transferModeMap.
	 */
	private TransferMode getSelectedTransferMode() {
		String selected = comboTransferMode.getSelectedItem().toString();
		for (Entry<String, String> entry : transferModeMap.entrySet()) {
			if (entry.getValue().equals(selected)) {
				return TransferMode.valueOfAttribute(entry.getKey().toString());
			}
		}
		throw new IllegalArgumentException("Invalid value for transfer mode key: " + selected);
	}

	@Override
	protected Object performCreate() throws CcmException {
		// The id is trimmed, so "  abc " is sent as "abc".
		DcmDatabaseDefinitionCreateCmd createCmd = CcmClient.getCmRoot().dcmDatabaseDefinitionUtils()
				.getDcmDatabaseDefinitionCreateCmd(CcmClient.getContext(), txtDbid.getText().trim());
		// Optional text fields are set only when they hold something other than blanks, and they
		// are sent untrimmed.
		if (!StringUtils.isNullOrBlank(txtDescription.getText())) {
			createCmd.setDescription(txtDescription.getText());
		}
		if (!StringUtils.isNullOrBlank(txtLocation.getText())) {
			createCmd.setLocation(txtLocation.getText());
		}
		if (!StringUtils.isNullOrBlank(txtAdminInfo.getText())) {
			createCmd.setAdminInfo(txtAdminInfo.getText());
		}
		// Check-box states are always sent, whether or not they were changed.
		createCmd.setGenerateAllowed(chckbxAllowGenerate.isSelected());
		createCmd.setHandoverAllowed(chckbxAllowHandover.isSelected());
		createCmd.setHidden(chckbxMakeHidden.isSelected());
		createCmd.setTransferMode(getSelectedTransferMode());

		// The background flag is sent only with automatic receive; when automatic receive is off,
		// setAsynchronousReceive is not called at all.
		if (chckbxAllAutomaticReceive.isSelected()) {
			createCmd.setAutomaticReceive(true);
			createCmd.setAsynchronousReceive(chckbxRunInBackground.isSelected());
		} else {
			createCmd.setAutomaticReceive(false);
		}
		if (!StringUtils.isNullOrBlank(txtHostname.getText())) {
			createCmd.setHost(txtHostname.getText());
		}
		// The operating system is sent only while the combo is enabled. For example, with MANUAL,
		// DIRECT or LOCAL_COPY and automatic receive off the combo is disabled, so no platform is
		// set.
		if (comboPlatform.isEnabled()) {
			createCmd.setOperatingSystem(getSelectedPlatform());
		}
		// With FTP this is always true and with DIRECT always false, because
		// enableComponentsForTransferMode fixes the box for those modes.
		createCmd.setCompressed(chckbxCompressPackages.isSelected());
		if (!StringUtils.isNullOrBlank(txtDatabsePath.getText())) {
			createCmd.setPath(txtDatabsePath.getText());
		}
		if (!StringUtils.isNullOrBlank(txtTransferPath.getText())) {
			createCmd.setTransferPath(txtTransferPath.getText());
		}
		if (!StringUtils.isNullOrBlank(txtCcmHome.getText())) {
			createCmd.setCcmHome(txtCcmHome.getText());
		}
		DcmDatabaseDefinition definition = createCmd.execute();
		// The cached DCM ids are invalidated after a successful execute so that later reads
		// include the new id; if execute throws, the cache is left as it was.
		CcmClient.getDBCache().invalidateDCMIds(true, true, true);
		// The new definition is returned as its cached client-side wrapper.
		return ClientObjectCache.getClientObject(ClientDcmDatabaseDefinition.class, definition);
	}

	/**
	 * A JComboBox change fires a DESELECTED and a SELECTED event, so
	 * enableComponentsForTransferMode runs twice per change; it sets every state from scratch, so
	 * the result is the same.
	 */
	class ValueChangeListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getSource() == comboTransferMode) {
				enableComponentsForTransferMode();
			} else if (e.getSource() == chckbxAllAutomaticReceive) {
				enableComponentsForAutomaticReceive();
			}
		}
	}

	/**
	 * Selecting automatic receive enables the host, platform, background and path fields even if
	 * the transfer mode disabled them. Deselecting reapplies the transfer-mode rules, which also
	 * clear the text of the fields that mode disables.
	 */
	private void enableComponentsForAutomaticReceive() {
		if (chckbxAllAutomaticReceive.isSelected()) {
			txtHostname.setEnabled(true);
			comboPlatform.setEnabled(true);
			chckbxRunInBackground.setEnabled(true);
			txtDatabsePath.setEnabled(true);
			txtTransferPath.setEnabled(true);
			txtCcmHome.setEnabled(true);
		} else {
			enableComponentsForTransferMode();
		}
	}

	/**
	 * Looks up the key for a transfer-mode label in a freshly fetched localization mapping, not in
	 * transferModeMap, and throws if no value matches.
	 */
	private String getSelectedMode(String type) {
		Set<Entry<String, String>> entrySet = ClientDcmDatabaseDefinition.getTransferModeLocalizationMapping()
				.entrySet();
		for (Entry<String, String> entry : entrySet) {
			if (entry.getValue().equals(type)) {
				return entry.getKey().toString();
			}
		}
		throw new IllegalArgumentException(
				"DcmDatabaseDefinitionPaneElement.DcmTransferModeComponentHandler.getSelectedMode: Invalid value = "
						+ type);
	}

	/**
	 * First resets every dependent control to enabled, with automatic receive and background
	 * unchecked, then disables what the selected mode does not use. Because of this order the
	 * result depends only on the mode, not on earlier state.
	 */
	private void enableComponentsForTransferMode() {
		TransferMode transfermode = TransferMode.valueOfAttribute(getSelectedMode(comboTransferMode.getSelectedItem()
				.toString()));
		// If the box was checked, unchecking it fires the listener, which calls back into this
		// method once; that inner run sees the box already unchecked and does not recurse again.
		// The outer run then reapplies the same settings.
		chckbxAllAutomaticReceive.setSelected(false);
		chckbxAllAutomaticReceive.setEnabled(true);
		chckbxRunInBackground.setEnabled(false);
		chckbxRunInBackground.setSelected(false);
		txtHostname.setEnabled(true);
		comboPlatform.setEnabled(true);
		chckbxCompressPackages.setEnabled(true);
		txtDatabsePath.setEnabled(true);
		txtTransferPath.setEnabled(true);
		txtCcmHome.setEnabled(true);

		// Cases fall through: each mode also disables the fields of the modes below it
		switch (transfermode) {
		// Worked example: LOCAL_COPY enters at its case, clears and disables the host and
		// platform, then falls into the next group and clears and disables the CCM home. Automatic
		// receive and both path fields stay enabled. MANUAL does all of that and also disables
		// automatic receive and clears both path fields.
		case MANUAL:
			chckbxAllAutomaticReceive.setEnabled(false);
			txtDatabsePath.setEnabled(false);
			txtDatabsePath.setText("");
			txtTransferPath.setEnabled(false);
			txtTransferPath.setText("");
		case DIRECT:
		case LOCAL_COPY:
			txtHostname.setText("");
			txtHostname.setEnabled(false);
			comboPlatform.setEnabled(false);
		case REMOTE_COPY:
		// REMOTE_COPY and FTP only lose the CCM home field.
		case FTP:
			txtCcmHome.setText("");
			txtCcmHome.setEnabled(false);
			break;
		// Any other mode keeps every field enabled after the reset above.
		default:
			break;
		}
		// For FTP, compression is forced on and locked.
		if (transfermode == TransferMode.FTP) {
			chckbxCompressPackages.setSelected(true);
			chckbxCompressPackages.setEnabled(false);
		}
		// For DIRECT, compression is forced off and locked. Other modes leave the box enabled with
		// its current value.
		if (transfermode == TransferMode.DIRECT) {
			chckbxCompressPackages.setSelected(false);
			chckbxCompressPackages.setEnabled(false);
		}
	}
}
