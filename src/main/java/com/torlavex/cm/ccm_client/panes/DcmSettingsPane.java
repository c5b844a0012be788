/*
 * Provides a modal dialog for viewing and editing the local database's distributed CM settings:
 * general text fields, generate-time counts, receive options, allowed receive transitions and
 * transfer-set defaults. Construction builds every control, then starts a worker whose background
 * step reads each setting through DcmUtils and registers the value together with its control in a
 * DcmSettingsInfo. The worker's updateInterface pushes those values into the controls and only
 * afterwards attaches the shared ValueChangeListener, so filling the controls does not count as an
 * edit. Each later edit recomputes which keys differ from the stored values, which drives the OK
 * and Apply buttons. OK and Apply call performUpdate, which saves only the differing keys and
 * makes each saved value the new stored value.
 */
package com.torlavex.cm.ccm_client.panes;

import static com.torlavex.cm.util.Factories.arrayList;
import static com.torlavex.cm.util.Factories.hashMap;
import static com.torlavex.cm.util.GenericsUtils.checkedCollectionCast;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.DcmUtils.ReceiveControlTransition;
import com.torlavex.cm.objectapi.dcm.DcmUtils.ReceiveParallelCheckSetting;
import com.torlavex.cm.objectapi.dcm.DcmUtils.UpdateReleasesActionSetting;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.DefaultFormatter;

/**
 * Pane to view and edit Distributed CM related settings for local database
 * 
 */
@Version("%full_filespec: DcmSettingsPane.java,4:java:J#1 %")
public class DcmSettingsPane extends CcmPane {

	/**
	 * One dialog is shared by every caller of showDialog. While it is non-null it is reused with
	 * its existing pane. cleanupPane disposes it and resets it to null, so the next showDialog
	 * builds a fresh pane and reloads the settings.
	 */
	private static JDialog dialog = null;
	/**
	 * Joins a from-state and a to-state into one transition row, for example "A" and "B" become
	 * "A:B". getListValue splits rows on it and takes the first two parts as from-state and
	 * to-state.
	 */
	private static String DELIMITER = ":";
	
	/**
	 * Maps each release-update setting to its display label. The LinkedHashMap keeps insertion
	 * order, so the combo lists NONE, ACTIVE, INACTIVE in that order. getKeyFromValue searches the
	 * same map in reverse to turn a selected label back into a setting.
	 */
	private static final Map<Object, String> releaseUpdateLocalizationMapping = new LinkedHashMap<Object, String>();
	static {
		// Each label key is the common prefix followed by the setting's string form, so each
		// setting gets its own localized text.
		releaseUpdateLocalizationMapping.put(UpdateReleasesActionSetting.NONE, GuiTools.getLabel("DCM_SETTINGS_RELEASE_UPDATES_VALUE" + UpdateReleasesActionSetting.NONE));
		releaseUpdateLocalizationMapping.put(UpdateReleasesActionSetting.ACTIVE, GuiTools.getLabel("DCM_SETTINGS_RELEASE_UPDATES_VALUE" + UpdateReleasesActionSetting.ACTIVE));
		releaseUpdateLocalizationMapping.put(UpdateReleasesActionSetting.INACTIVE, GuiTools.getLabel("DCM_SETTINGS_RELEASE_UPDATES_VALUE" + UpdateReleasesActionSetting.INACTIVE));
	}

	
	/**
	 * Same scheme as the release-update map, for the parallel-check combo. getModifiedControlsKey
	 * uses this map for every combo key except release update and the from-state combo.
	 */
	private static final Map<Object, String> parallelCheckLocalizationMapping = new LinkedHashMap<Object, String>();
	static {
		parallelCheckLocalizationMapping.put(ReceiveParallelCheckSetting.NONE, GuiTools.getLabel("DCM_SETTINGS_PARALLEL_CHECK_VALUE" + ReceiveParallelCheckSetting.NONE));
		parallelCheckLocalizationMapping.put(ReceiveParallelCheckSetting.CREATED, GuiTools.getLabel("DCM_SETTINGS_PARALLEL_CHECK_VALUE" + ReceiveParallelCheckSetting.CREATED));
		parallelCheckLocalizationMapping.put(ReceiveParallelCheckSetting.UPDATED, GuiTools.getLabel("DCM_SETTINGS_PARALLEL_CHECK_VALUE" + ReceiveParallelCheckSetting.UPDATED));
	}

	
		
	/**
	 * These three text fields are bound to the description, admin info and location keys. Their
	 * text is compared to the stored strings to detect edits.
	 */
	private final JTextField textDescription = new JTextField();
	private final JTextField textAdminInfo = new JTextField();
	private final JTextField textLocation = new JTextField();
	/**
	 * Build gives all four spinners an Integer model with minimum 1 and no maximum. saveChange
	 * reads their values as Integer.
	 */
	private final JSpinner spinnerMaxLog = new JSpinner();
	private final JSpinner spnMaxGenTime = new JSpinner();
	private final JSpinner spnMaxOldGenTime = new JSpinner();
	private final JSpinner spnGenInterval = new JSpinner();
	/**
	 * Holds localized label strings, not setting values. getValue and updateControls translate
	 * between the two through the localization maps.
	 */
	private final JComboBox comboReleseUpdate = new JComboBox();
	private final JComboBox comboParellelCheck = new JComboBox();
	/**
	 * The from combo lists every from-state in sorted order. The to combo is refilled from
	 * validToStates each time a from-state is chosen.
	 */
	private final JComboBox comboTransFrom = new JComboBox();
	private final JComboBox comboTransTo = new JComboBox();
	/**
	 * Remove starts disabled and is enabled only while a transition row is selected.
	 */
	private final JButton btnRemove = new JButton(GuiTools.getLabel("DCM_SETTINGS_REMOVE_BUTTON"));
	private final JButton btnAdd = new JButton(GuiTools.getLabel("DCM_SETTINGS_ADD_BUTTON"));
	private final JButton okButton = new JButton(GuiTools.getLabel("OptionsDialogOKButton"));
	private final JButton cancelButton = new JButton(GuiTools.getLabel("OptionsDialogCancelButton"));
	private final JButton applyButton = new JButton(GuiTools.getLabel("OptionsDialogApplyButton"));
	/**
	 * Each checkbox is bound to a boolean key. Its isSelected state is compared with the stored
	 * Boolean.
	 */
	private final JCheckBox chckbxUpdateDcmInfo = new JCheckBox(GuiTools.getLabel("DCM_SETTINGS_UPDATE_DCM_DEF"));
	private final JCheckBox chckbxIgnoreWA = new JCheckBox(GuiTools.getLabel("DCM_SETTINGS_IGNORE_WA_MAINTANANCE"));
	private final JCheckBox chckbxProcessRule = new JCheckBox(GuiTools.getLabel("DCM_SETTINGS_UPDATE_PRS_AND_FTS"));
	private final JCheckBox chckbxKeekTypeDefinition = new JCheckBox(GuiTools.getLabel("DCM_SETTINGS_KEEP_TYPEDEF"));
	private final JCheckBox chckbxSetIncludeBaseline = new JCheckBox(GuiTools.getLabel("DCM_SETTINGS_DEFAULT_INCLUDE_BASELINE"));
	private final JCheckBox chckbxSetIncludeHistory = new JCheckBox(GuiTools.getLabel("DCM_SETTINGS_DEFAULT_INCLUDE_HISTORY"));
	/**
	 * Shows the receive transitions as "from:to" strings. Those strings are both the displayed
	 * text and the form used for comparing and saving.
	 */
	private final JList listTransitions = new JList();
		
	/**
	 * A single instance listens to all value controls and all buttons. Its actionPerformed tells
	 * the buttons apart by event source.
	 */
	private final ValueChangeListener valueChangeListener = new ValueChangeListener();
	/**
	 * Stores the value loaded or last saved for each key and the control bound to it. This is the
	 * baseline for change detection.
	 */
	private final DcmSettingsInfo dcmSettings = new DcmSettingsInfo();
	/**
	 * Maps each from-state to its allowed to-states. It stays null until the worker's background
	 * step assigns it. The from-combo listener reads it, so it must be set before that combo is
	 * filled.
	 */
	private Map<String, List<String>> validToStates;
	/**
	 * Set by the worker from the user's permanent privilege set. When false, updateInterface
	 * disables editing.
	 */
	private Boolean hasCcmAdminRole = false;

	// -- Init --
	public DcmSettingsPane(String name) {
		super(name);
		// Build ends by calling fillData, so loading the settings starts as soon as the pane is
		// constructed.
		build();
	}

	@Override
	public void cleanupPane() {
		// Reached from Cancel, from OK after a fully successful save, and from closing the window.
		// It acts on the shared static dialog, not on this pane alone.
		dialog.dispose();
		dialog = null;
	}

	/**
	 * Lays out the general section at NORTH, a tabbed pane with four tabs at CENTER, and the
	 * buttons with the status line at SOUTH. Only the buttons and the transition controls get
	 * listeners here. Value listeners are added after loading, in updateInterface.
	 */
	@SuppressWarnings("unchecked")
	private void build() {
		setContentPane(new JPanel());
		BorderLayout layoutBasicBorder = new BorderLayout();
		layoutBasicBorder.setVgap(2);
		layoutBasicBorder.setHgap(2);
		getContentPane().setLayout(layoutBasicBorder);
				
		JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.TOP);
		tabbedPane.setBorder(new EmptyBorder(0, 5, 0, 5));
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		
		JPanel generalPanel = new JPanel();
		generalPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabbedPane.addTab(GuiTools.getLabel("DCM_SETTINGS_GENERATE"), null, generalPanel, null);
		GridBagLayout gbl_generalPanel = new GridBagLayout();
		// In each GridBagLayout, the extra trailing column or row carries the tiny
		// Double.MIN_VALUE weight. When the real columns have weight 0, that empty track takes the
		// leftover space, so the real columns keep their preferred size.
		gbl_generalPanel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_generalPanel.rowHeights = new int[]{0, 0, 0, 0};
		gbl_generalPanel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_generalPanel.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		generalPanel.setLayout(gbl_generalPanel);
		
		JLabel lblNewLabel_1 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_NO_GENERATE_TIME"));
		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1.gridx = 0;
		gbc_lblNewLabel_1.gridy = 0;
		generalPanel.add(lblNewLabel_1, gbc_lblNewLabel_1);
		
		// The arguments are initial value 1, minimum 1, no maximum and step 1. updateControls
		// later replaces the initial 1 with the loaded count.
		spnMaxGenTime.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		// Typed digits commit to the model as soon as they form a valid number. stateChanged then
		// re-checks the counts while the user types, not only when focus leaves.
		updateSpinnerFormatter(spnMaxGenTime);
		// Fixes the preferred width at 50 pixels and keeps the spinner's natural height.
		spnMaxGenTime.setPreferredSize(new Dimension(50, spnMaxGenTime.getPreferredSize().height));
		GridBagConstraints gbc_spnMaxGenTime = new GridBagConstraints();
		gbc_spnMaxGenTime.fill = GridBagConstraints.HORIZONTAL;
		gbc_spnMaxGenTime.insets = new Insets(0, 0, 5, 5);
		gbc_spnMaxGenTime.gridx = 1;
		gbc_spnMaxGenTime.gridy = 0;
		generalPanel.add(spnMaxGenTime, gbc_spnMaxGenTime);
		
		JLabel lblNewLabel = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_NO_OLD_GENERATE_TIME"));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 1;
		generalPanel.add(lblNewLabel, gbc_lblNewLabel);
				
		spnMaxOldGenTime.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		updateSpinnerFormatter(spnMaxOldGenTime);
		spnMaxOldGenTime.setPreferredSize(new Dimension(50, spnMaxOldGenTime.getPreferredSize().height));
		GridBagConstraints gbc_spnMaxOldGenTime = new GridBagConstraints();
		gbc_spnMaxOldGenTime.fill = GridBagConstraints.HORIZONTAL;
		gbc_spnMaxOldGenTime.insets = new Insets(0, 0, 5, 5);
		gbc_spnMaxOldGenTime.gridx = 1;
		gbc_spnMaxOldGenTime.gridy = 1;
		generalPanel.add(spnMaxOldGenTime, gbc_spnMaxOldGenTime);
		
		JLabel lblNewLabel_2 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_NO_OLD_GENERATE_TIME_INTERVAL"));
		GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
		gbc_lblNewLabel_2.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_2.insets = new Insets(0, 0, 0, 5);
		gbc_lblNewLabel_2.gridx = 0;
		gbc_lblNewLabel_2.gridy = 2;
		generalPanel.add(lblNewLabel_2, gbc_lblNewLabel_2);
		
		spnGenInterval.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		updateSpinnerFormatter(spnGenInterval);
		spnGenInterval.setPreferredSize(new Dimension(50, spnGenInterval.getPreferredSize().height));
		GridBagConstraints gbc_spnGenInterval = new GridBagConstraints();
		gbc_spnGenInterval.insets = new Insets(0, 0, 0, 5);
		gbc_spnGenInterval.fill = GridBagConstraints.HORIZONTAL;
		gbc_spnGenInterval.gridx = 1;
		gbc_spnGenInterval.gridy = 2;
		generalPanel.add(spnGenInterval, gbc_spnGenInterval);
		
		// Unit label shown to the right of the interval spinner in the third column.
		JLabel lblNewLabel_3 = new JLabel(GuiTools.getLabel("DCM_SETTINGS_INTERVAL_UNIT"));
		GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
		gbc_lblNewLabel_3.gridx = 2;
		gbc_lblNewLabel_3.gridy = 2;
		generalPanel.add(lblNewLabel_3, gbc_lblNewLabel_3);
		
		JPanel panelReceive = new JPanel();
		panelReceive.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabbedPane.addTab(GuiTools.getLabel("DCM_SETTINGS_RECEIVE"), null, panelReceive, null);
		GridBagLayout gbl_panelReceive = new GridBagLayout();
		gbl_panelReceive.columnWidths = new int[]{0, 0, 0};
		gbl_panelReceive.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panelReceive.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panelReceive.rowWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		panelReceive.setLayout(gbl_panelReceive);
		
		JLabel lblNewLabel_4 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_RELEASE_UPDATES"));
		GridBagConstraints gbc_lblNewLabel_4 = new GridBagConstraints();
		gbc_lblNewLabel_4.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_4.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_4.gridx = 0;
		gbc_lblNewLabel_4.gridy = 0;
		panelReceive.add(lblNewLabel_4, gbc_lblNewLabel_4);
		
		// The combo items are the map's label strings in map order. A selection is therefore a
		// label that must be mapped back to a setting before saving.
		comboReleseUpdate.setModel(new DefaultComboBoxModel(releaseUpdateLocalizationMapping.values().toArray()));
		GridBagConstraints gbc_comboReleseUpdate = new GridBagConstraints();
		gbc_comboReleseUpdate.insets = new Insets(0, 0, 5, 0);
		gbc_comboReleseUpdate.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboReleseUpdate.gridx = 1;
		gbc_comboReleseUpdate.gridy = 0;
		panelReceive.add(comboReleseUpdate, gbc_comboReleseUpdate);
		
		JLabel lblNewLabel_5 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_PARALLEL_CHECK"));
		GridBagConstraints gbc_lblNewLabel_5 = new GridBagConstraints();
		gbc_lblNewLabel_5.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_5.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_5.gridx = 0;
		gbc_lblNewLabel_5.gridy = 1;
		panelReceive.add(lblNewLabel_5, gbc_lblNewLabel_5);
		
		comboParellelCheck.setModel(new DefaultComboBoxModel(parallelCheckLocalizationMapping.values().toArray()));
		GridBagConstraints gbc_comboParellelCheck = new GridBagConstraints();
		gbc_comboParellelCheck.insets = new Insets(0, 0, 5, 0);
		gbc_comboParellelCheck.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboParellelCheck.gridx = 1;
		gbc_comboParellelCheck.gridy = 1;
		panelReceive.add(comboParellelCheck, gbc_comboParellelCheck);
		
		// This nested panel spans both columns of the receive tab in the row weighted 1.0, so it
		// takes the spare height. It arranges the four receive checkboxes in two columns.
		JPanel panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.gridwidth = 2;
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 2;
		panelReceive.add(panel_1, gbc_panel_1);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{0, 0};
		gbl_panel_1.rowHeights = new int[]{0, 0, 0};
		gbl_panel_1.columnWeights = new double[]{1.0, 1.0};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
				
		GridBagConstraints gbc_chckbxUpdateDcmInfo = new GridBagConstraints();
		gbc_chckbxUpdateDcmInfo.anchor = GridBagConstraints.WEST;
		gbc_chckbxUpdateDcmInfo.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxUpdateDcmInfo.gridx = 0;
		gbc_chckbxUpdateDcmInfo.gridy = 0;
		panel_1.add(chckbxUpdateDcmInfo, gbc_chckbxUpdateDcmInfo);
		
		GridBagConstraints gbc_chckbxIgnoreWA = new GridBagConstraints();
		gbc_chckbxIgnoreWA.anchor = GridBagConstraints.WEST;
		gbc_chckbxIgnoreWA.insets = new Insets(0, 0, 5, 0);
		gbc_chckbxIgnoreWA.gridx = 1;
		gbc_chckbxIgnoreWA.gridy = 0;
		panel_1.add(chckbxIgnoreWA, gbc_chckbxIgnoreWA);
		
		GridBagConstraints gbc_chckbxProcessRule = new GridBagConstraints();
		gbc_chckbxProcessRule.anchor = GridBagConstraints.WEST;
		gbc_chckbxProcessRule.insets = new Insets(0, 0, 0, 5);
		gbc_chckbxProcessRule.gridx = 0;
		gbc_chckbxProcessRule.gridy = 1;
		panel_1.add(chckbxProcessRule, gbc_chckbxProcessRule);
		
		GridBagConstraints gbc_chckbxKeekTypeDefinition = new GridBagConstraints();
		gbc_chckbxKeekTypeDefinition.anchor = GridBagConstraints.WEST;
		gbc_chckbxKeekTypeDefinition.gridx = 1;
		gbc_chckbxKeekTypeDefinition.gridy = 1;
		panel_1.add(chckbxKeekTypeDefinition, gbc_chckbxKeekTypeDefinition);
		
		JPanel panelTransCtrl = new JPanel();
		panelTransCtrl.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabbedPane.addTab(GuiTools.getLabel("DCM_SETTINGS_RECEIVE_TRANS_CTRL"), null, panelTransCtrl, null);
		// GridLayout(0, 2, 5, 0) gives two equal columns with rows as needed and a 5-pixel gap:
		// the transition list on the left, the add form on the right.
		panelTransCtrl.setLayout(new GridLayout(0, 2, 5, 0));
		
		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(null, GuiTools.getLabel("DCM_SETTINGS_TRANSITIONS"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelTransCtrl.add(panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWidths = new int[]{0, 0};
		gbl_panel_2.rowHeights = new int[]{0, 0, 0};
		gbl_panel_2.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_panel_2.rowWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		panel_2.setLayout(gbl_panel_2);
		
		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.insets = new Insets(0, 5, 5, 5);
		gbc_scrollPane.gridx = 0;
		gbc_scrollPane.gridy = 0;
		panel_2.add(scrollPane, gbc_scrollPane);
		scrollPane.setViewportView(listTransitions);
						
		// Must be a DefaultListModel, because the add and remove handlers, getModifiedControlsKey
		// and updateControls all cast the list model to it.
		DefaultListModel listModel = new DefaultListModel();
		listTransitions.setModel(listModel);
		
		GridBagConstraints gbc_btnRemove = new GridBagConstraints();
		gbc_btnRemove.gridx = 0;
		gbc_btnRemove.gridy = 1;
		panel_2.add(btnRemove, gbc_btnRemove);
		
		// The list starts with no selection, so Remove stays off until valueChanged sees a
		// selected row.
		btnRemove.setEnabled(false);
		btnRemove.addActionListener(valueChangeListener);
		
		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new TitledBorder(null, GuiTools.getLabel("DCM_SETTINGS_ADD_NEW_TRANSITION"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panelTransCtrl.add(panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{0, 0, 0};
		gbl_panel_3.rowHeights = new int[]{0, 0, 0, 0};
		gbl_panel_3.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gbl_panel_3.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_3.setLayout(gbl_panel_3);
		
		JLabel lblNewLabel_6 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_FROM_LABEL"));
		GridBagConstraints gbc_lblNewLabel_6 = new GridBagConstraints();
		gbc_lblNewLabel_6.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_6.insets = new Insets(0, 5, 5, 5);
		gbc_lblNewLabel_6.gridx = 0;
		gbc_lblNewLabel_6.gridy = 0;
		panel_3.add(lblNewLabel_6, gbc_lblNewLabel_6);
		
		// Starts empty. updateControls fills it with the sorted from-states when the loaded data
		// is applied.
		DefaultComboBoxModel listModelFromStates = new DefaultComboBoxModel();
		comboTransFrom.setModel(listModelFromStates);
		GridBagConstraints gbc_comboTransFrom = new GridBagConstraints();
		gbc_comboTransFrom.insets = new Insets(0, 0, 5, 5);
		gbc_comboTransFrom.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboTransFrom.gridx = 1;
		gbc_comboTransFrom.gridy = 0;
		panel_3.add(comboTransFrom, gbc_comboTransFrom);
		
		// Rebuilds the to-state choices whenever the from selection changes. When the first
		// element goes into the emptied model, DefaultComboBoxModel selects it. So a from-state
		// with the allowed list [X, Y] leaves X selected at index 0 and enables Add, while an
		// empty list leaves index -1 and disables Add.
		comboTransFrom.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				DefaultComboBoxModel listModelToStates = (DefaultComboBoxModel) comboTransTo.getModel();
				listModelToStates.removeAllElements();
				// Reads validToStates, which was filled in the worker's background step before
				// updateControls adds the from-states that fire this listener.
				for (String toState : validToStates.get(comboTransFrom.getSelectedItem())) {
					listModelToStates.addElement(toState);
				}
				btnAdd.setEnabled(comboTransTo.getSelectedIndex() > -1);
			}
		});
		
		JLabel lblNewLabel_7 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_TO_LABEL"));
		GridBagConstraints gbc_lblNewLabel_7 = new GridBagConstraints();
		gbc_lblNewLabel_7.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_7.insets = new Insets(0, 5, 5, 5);
		gbc_lblNewLabel_7.gridx = 0;
		gbc_lblNewLabel_7.gridy = 1;
		panel_3.add(lblNewLabel_7, gbc_lblNewLabel_7);
		
		DefaultComboBoxModel listModelToStates = new DefaultComboBoxModel();
		comboTransTo.setModel(listModelToStates);
		GridBagConstraints gbc_comboTransTo = new GridBagConstraints();
		gbc_comboTransTo.insets = new Insets(0, 0, 5, 5);
		gbc_comboTransTo.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboTransTo.gridx = 1;
		gbc_comboTransTo.gridy = 1;
		panel_3.add(comboTransTo, gbc_comboTransTo);
		
		GridBagConstraints gbc_btnAdd = new GridBagConstraints();
		gbc_btnAdd.insets = new Insets(0, 0, 0, 5);
		gbc_btnAdd.gridwidth = 2;
		gbc_btnAdd.gridx = 0;
		gbc_btnAdd.gridy = 2;
		// Add joins the chosen from-state and to-state into a new transition row. Its handler is
		// in ValueChangeListener.
		panel_3.add(btnAdd, gbc_btnAdd);
		btnAdd.addActionListener(valueChangeListener);
		
		// Transfer-set tab holding the two default-inclusion checkboxes.
		JPanel panelIncBackup = new JPanel();
		panelIncBackup.setBorder(new EmptyBorder(5, 5, 5, 5));
		tabbedPane.addTab(GuiTools.getLabel("DCM_SETTINGS_TRANSFERSET_TAB"), null, panelIncBackup, null);
		GridBagLayout gbl_panelIncBackup = new GridBagLayout();
		gbl_panelIncBackup.columnWidths = new int[]{0, 0};
		gbl_panelIncBackup.rowHeights = new int[]{0, 0, 0};
		gbl_panelIncBackup.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panelIncBackup.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		panelIncBackup.setLayout(gbl_panelIncBackup);
		
		GridBagConstraints gbc_chckbxSetIncludeBaseline = new GridBagConstraints();
		gbc_chckbxSetIncludeBaseline.insets = new Insets(0, 0, 5, 0);
		gbc_chckbxSetIncludeBaseline.gridx = 0;
		gbc_chckbxSetIncludeBaseline.gridy = 0;
		panelIncBackup.add(chckbxSetIncludeBaseline, gbc_chckbxSetIncludeBaseline);
		
		GridBagConstraints gbc_chckbxSetIncludeHistory = new GridBagConstraints();
		gbc_chckbxSetIncludeHistory.anchor = GridBagConstraints.WEST;
		gbc_chckbxSetIncludeHistory.gridx = 0;
		gbc_chckbxSetIncludeHistory.gridy = 1;
		panelIncBackup.add(chckbxSetIncludeHistory, gbc_chckbxSetIncludeHistory);
		
		// General section above the tabs: description, location and admin info fields, plus the
		// event log size spinner in the last row.
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, GuiTools.getLabel("DCM_SETTINGS_GENERAL"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		getContentPane().add(panel, BorderLayout.NORTH);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_panel.rowHeights = new int[]{0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0};
		panel.setLayout(gbl_panel);
		
		JLabel lblNewLabel_8 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_DESCRIPTION_LABEL"));
		GridBagConstraints gbc_lblNewLabel_8 = new GridBagConstraints();
		gbc_lblNewLabel_8.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_8.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_8.gridx = 0;
		gbc_lblNewLabel_8.gridy = 0;
		panel.add(lblNewLabel_8, gbc_lblNewLabel_8);
		
		GridBagConstraints gbc_textDescription = new GridBagConstraints();
		gbc_textDescription.gridwidth = 2;
		gbc_textDescription.insets = new Insets(0, 0, 5, 0);
		gbc_textDescription.fill = GridBagConstraints.HORIZONTAL;
		gbc_textDescription.gridx = 1;
		gbc_textDescription.gridy = 0;
		panel.add(textDescription, gbc_textDescription);
		textDescription.setColumns(10);
				
		JLabel lblNewLabel_9 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_LOCATION_LABEL"));
		GridBagConstraints gbc_lblNewLabel_9 = new GridBagConstraints();
		gbc_lblNewLabel_9.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_9.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_9.gridx = 0;
		gbc_lblNewLabel_9.gridy = 1;
		panel.add(lblNewLabel_9, gbc_lblNewLabel_9);
		
		
		GridBagConstraints gbc_textLocation = new GridBagConstraints();
		gbc_textLocation.gridwidth = 2;
		gbc_textLocation.insets = new Insets(0, 0, 5, 0);
		gbc_textLocation.fill = GridBagConstraints.HORIZONTAL;
		gbc_textLocation.gridx = 1;
		gbc_textLocation.gridy = 1;
		panel.add(textLocation, gbc_textLocation);
		textLocation.setColumns(10);
				
		JLabel lblNewLabel_10 = new JLabel(GuiTools.getFormattedLabel("DCM_SETTINGS_ADMIN_INFO_LABEL"));
		GridBagConstraints gbc_lblNewLabel_10 = new GridBagConstraints();
		gbc_lblNewLabel_10.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_10.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_10.gridx = 0;
		gbc_lblNewLabel_10.gridy = 2;
		panel.add(lblNewLabel_10, gbc_lblNewLabel_10);
			
		
		GridBagConstraints gbc_textAdminInfo = new GridBagConstraints();
		gbc_textAdminInfo.insets = new Insets(0, 0, 5, 0);
		gbc_textAdminInfo.gridwidth = 2;
		gbc_textAdminInfo.fill = GridBagConstraints.HORIZONTAL;
		gbc_textAdminInfo.gridx = 1;
		gbc_textAdminInfo.gridy = 2;
		panel.add(textAdminInfo, gbc_textAdminInfo);
		textAdminInfo.setColumns(10);
				
		JLabel lblNewLabel_11 = new JLabel(GuiTools.getLabel("DCM_SETTINGS_EVENT_LOG_SIZE"));
		GridBagConstraints gbc_lblNewLabel_11 = new GridBagConstraints();
		gbc_lblNewLabel_11.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_11.insets = new Insets(0, 0, 0, 5);
		gbc_lblNewLabel_11.gridx = 1;
		gbc_lblNewLabel_11.gridy = 3;
		panel.add(lblNewLabel_11, gbc_lblNewLabel_11);
		
		// Same minimum-1 Integer model as the generate spinners, here for the event log size.
		spinnerMaxLog.setModel(new SpinnerNumberModel(new Integer(1), new Integer(1), null, new Integer(1)));
		updateSpinnerFormatter(spinnerMaxLog);
		spinnerMaxLog.setPreferredSize(new Dimension(50, spinnerMaxLog.getPreferredSize().height));
		GridBagConstraints gbc_spinnerMaxLog = new GridBagConstraints();
		gbc_spinnerMaxLog.anchor = GridBagConstraints.WEST;
		gbc_spinnerMaxLog.gridx = 2;
		gbc_spinnerMaxLog.gridy = 3;
		panel.add(spinnerMaxLog, gbc_spinnerMaxLog);
						
		getContentPane().add(buildBottomPane(), BorderLayout.SOUTH);
		// Called last because the worker binds the controls created above and fills them when it
		// finishes.
		fillData();
	}

	private Component buildBottomPane() {
		JPanel bottomPanel = new JPanel(new BorderLayout(2, 2));
		// With rows fixed at 1, GridLayout uses as many columns as there are buttons, so OK,
		// Cancel and Apply sit side by side at the right.
		JPanel buttonPanel = new JPanel(new GridLayout(1, 4, 2, 2));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));

		buttonPanel.add(okButton);
		okButton.addActionListener(valueChangeListener);

		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(valueChangeListener);
		buttonPanel.add(applyButton);
				
		applyButton.addActionListener(valueChangeListener);
		// Apply stays disabled until updateApplyButtonStatus finds at least one modified key. OK
		// starts enabled.
		applyButton.setEnabled(false);

		bottomPanel.add(buttonPanel, BorderLayout.EAST);

		setStatusLine(new StatusLine());
		bottomPanel.add(getStatusLine(), BorderLayout.SOUTH);

		return bottomPanel;
	}

	/**
	 * Saves the modified settings. A failing setting is reported and the
	 * remaining ones are still saved.
	 * 
	 * @return true if all modified settings were saved
	 */
	private boolean performUpdate() {
		boolean retVal = true;
		getErrorSupport().clearStatusLines();
		// The modified keys are computed once, in the order of DcmSettingsInfo.keys, so
		// NO_GENERATE_TIME comes before NO_OLD_GENERATE_TIME.
		List<String> modifiedControlKeys = dcmSettings.getModifiedControlsKey();
				
		try {
			DcmUtils dcmUtils = CcmClient.getCmRoot().dcmUtils();
			// The loop runs over a copy because its body may remove NO_OLD_GENERATE_TIME from the
			// original list. The contains check then skips that key. Example: stored counts 5 and
			// 5, new counts 3 and 2. At NO_GENERATE_TIME, 3 is less than the stored old count 5,
			// so the old count 2 is saved first, then 3. If instead 5 becomes 8 and 5 becomes 7,
			// no reordering happens: 8 is saved first, then 7.
			for (String key : new ArrayList<String>(modifiedControlKeys)){			
				if (!modifiedControlKeys.contains(key)) {
					// already saved ahead of NO_GENERATE_TIME
					continue;
				}
				// A failure on one key only clears retVal. The remaining keys are still attempted,
				// and OK keeps the dialog open.
				try {
					// the old generate time count must be lowered before the generate time count
					if (key.equals(DcmSettingsInfo.NO_GENERATE_TIME) && modifiedControlKeys.contains(DcmSettingsInfo.NO_OLD_GENERATE_TIME)
					&& dcmSettings.getValue(DcmSettingsInfo.NO_GENERATE_TIME, Integer.class) 
							< dcmSettings.getOldValue(DcmSettingsInfo.NO_OLD_GENERATE_TIME, Integer.class)){
						saveChange(DcmSettingsInfo.NO_OLD_GENERATE_TIME, dcmUtils);
						modifiedControlKeys.remove(DcmSettingsInfo.NO_OLD_GENERATE_TIME);					
					}
					saveChange(key, dcmUtils);
				} catch (final CcmException e) {
					getErrorSupport().reportError(e);
					retVal = false;
				}				
			}
			// Saved keys now match their stored values and drop out of the modified list, so Apply
			// disables unless a failed key is still pending.
			updateApplyButtonStatus();			
		} catch (CcmException e) {			
			getErrorSupport().reportError(e);
			return false;
		}			
		return retVal;
	}

	/**
	 * Maps one key to its DcmUtils setter and sends the control's current value. The stored value
	 * is replaced only after the setter returns. If the setter throws, the key stays modified and
	 * can be retried with Apply.
	 */
	private void saveChange(String modifiedControlKey, DcmUtils dcmUtils) throws CcmException {
		ClientSessionContext ctx = CcmClient.getContext();
		if (modifiedControlKey.equals(DcmSettingsInfo.DESCRIPTION)){
			String value = dcmSettings.getValue(DcmSettingsInfo.DESCRIPTION, String.class);
			dcmUtils.setLocalDatabaseDescription(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.DESCRIPTION, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.LOCATION)){
			String value = dcmSettings.getValue(DcmSettingsInfo.LOCATION, String.class);
			dcmUtils.setLocalDatabaseLocation(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.LOCATION, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.ADMIN_INFO)){
			String value = dcmSettings.getValue(DcmSettingsInfo.ADMIN_INFO, String.class);
			dcmUtils.setLocalDatabaseAdminInfo(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.ADMIN_INFO, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.EVENT_LOG_SIZE)){
			Integer value = dcmSettings.getValue(DcmSettingsInfo.EVENT_LOG_SIZE, Integer.class);
			dcmUtils.setEventLogMaximumSize(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.EVENT_LOG_SIZE, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.NO_GENERATE_TIME)){
			Integer value = dcmSettings.getValue(DcmSettingsInfo.NO_GENERATE_TIME, Integer.class);
			dcmUtils.setNumberOfGenerateTimes(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.NO_GENERATE_TIME, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.NO_OLD_GENERATE_TIME)){
			Integer value = dcmSettings.getValue(DcmSettingsInfo.NO_OLD_GENERATE_TIME, Integer.class);
			dcmUtils.setNumberOfOldGenerateTimes(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.NO_OLD_GENERATE_TIME, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.OLD_TIME_GENERATE_INTERVAL)){
			Integer value = dcmSettings.getValue(DcmSettingsInfo.OLD_TIME_GENERATE_INTERVAL, Integer.class);
			dcmUtils.setOldGenerateTimeResolutionDays(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.OLD_TIME_GENERATE_INTERVAL, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.UPDATE_DATABSE_DEF)){
			Boolean value = dcmSettings.getValue(DcmSettingsInfo.UPDATE_DATABSE_DEF, Boolean.class);
			dcmUtils.setUpdateDcmDatabaseInformation(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.UPDATE_DATABSE_DEF, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.UPDATE_PROCESS_RULES)){
			Boolean value = dcmSettings.getValue(DcmSettingsInfo.UPDATE_PROCESS_RULES, Boolean.class);
			dcmUtils.setUpdateProcessRules(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.UPDATE_PROCESS_RULES, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.IGNORE_WA_MAINTENANCE)){
			Boolean value = dcmSettings.getValue(DcmSettingsInfo.IGNORE_WA_MAINTENANCE, Boolean.class);
			dcmUtils.setIgnoreWorkAreaMaintenanceOnReceive(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.IGNORE_WA_MAINTENANCE, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.KEEP_TYPE_DEF)){
			Boolean value = dcmSettings.getValue(DcmSettingsInfo.KEEP_TYPE_DEF, Boolean.class);
			dcmUtils.setKeepTypedefsAfterReceive(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.KEEP_TYPE_DEF, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.INCLUDE_BASELINE)){
			Boolean value = dcmSettings.getValue(DcmSettingsInfo.INCLUDE_BASELINE, Boolean.class);
			dcmUtils.setDefaultIncludeAssociatedBaselines(ctx, value);	
			dcmSettings.updateValue(DcmSettingsInfo.INCLUDE_BASELINE, value);
			// After the new include-baseline default is saved, the client database cache entry for
			// it is invalidated so later reads fetch the new value.
			CcmClient.getDBCache().InvalidateDefaultIncludeBaselineToTransferSet();
		} else if (modifiedControlKey.equals(DcmSettingsInfo.INCLUDE_HISTORY)){
			Boolean value = dcmSettings.getValue(DcmSettingsInfo.INCLUDE_HISTORY, Boolean.class);
			dcmUtils.setDefaultAddHistory(ctx, value);	
			dcmSettings.updateValue(DcmSettingsInfo.INCLUDE_HISTORY, value);	
			// Same cache invalidation as for include-baseline, here for the add-history default.
			CcmClient.getDBCache().invalidateDefaultAddHistoryToTransferSet();
		} else if (modifiedControlKey.equals(DcmSettingsInfo.RELEASE_UPDATE)){
			UpdateReleasesActionSetting value = dcmSettings.getValue(DcmSettingsInfo.RELEASE_UPDATE, UpdateReleasesActionSetting.class);
			dcmUtils.setUpdateReleasesAction(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.RELEASE_UPDATE, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.PARALLEL_CHECK)){
			ReceiveParallelCheckSetting value = dcmSettings.getValue(DcmSettingsInfo.PARALLEL_CHECK, ReceiveParallelCheckSetting.class);
			dcmUtils.setReceiveParallelChecking(ctx, value);
			dcmSettings.updateValue(DcmSettingsInfo.PARALLEL_CHECK, value);
		} else if (modifiedControlKey.equals(DcmSettingsInfo.TRANSITION_CONTROL)){
			// Parses every "from:to" row of the list into a ReceiveControlTransition. The whole
			// list is sent and becomes the new stored value.
			List<ReceiveControlTransition> list = arrayList(dcmSettings.getListValue(DcmSettingsInfo.TRANSITION_CONTROL, ReceiveControlTransition.class));
			dcmUtils.setReceiveControlTransitions(ctx, list);
			dcmSettings.updateValue(DcmSettingsInfo.TRANSITION_CONTROL, list);
		} else {
			// TRANSITION_FROM_STATE is skipped by getModifiedControlsKey, so it never reaches this
			// point. Only a key outside the handled set does.
			throw new IllegalArgumentException("Invalid modifiedControlKey:" + modifiedControlKey);
		}
	}
	
	/**
	 * Populates panel with info from db for the DCM settings
	 */
	private void fillData() {
		// The background step only reads from DcmUtils and records values in dcmSettings. The
		// controls are touched only in updateInterface, which receives the filled DcmSettingsInfo.
		final CcmSwingWorker<DcmSettingsInfo> worker = new CcmSwingWorker<DcmSettingsInfo>
			(getBusyIndicator(), getErrorSupport()) {
				
			@Override
			protected DcmSettingsInfo doInBackground() throws CcmException {
				final ClientSessionContext ctx = CcmClient.getContext();
				DcmUtils dcmUtils = CcmClient.getCmRoot().dcmUtils();
				
				DcmDatabaseInformation dcmDatabaseInformation = dcmUtils.getLocalDcmDatabaseInformation(ctx);
				// Each addData pairs a key with its loaded value, which becomes the baseline for
				// change detection, and with the control that shows it.
				dcmSettings.addData(DcmSettingsInfo.DESCRIPTION, dcmDatabaseInformation.getDescription(), textDescription);
				dcmSettings.addData(DcmSettingsInfo.LOCATION, dcmDatabaseInformation.getLocation(), textLocation);
				dcmSettings.addData(DcmSettingsInfo.ADMIN_INFO, dcmDatabaseInformation.getAdminInfo(), textAdminInfo);
				dcmSettings.addData(DcmSettingsInfo.EVENT_LOG_SIZE, dcmUtils.getEventLogMaximumSize(ctx), spinnerMaxLog);
				dcmSettings.addData(DcmSettingsInfo.NO_GENERATE_TIME, dcmUtils.getNumberOfGenerateTimes(ctx), spnMaxGenTime);
				dcmSettings.addData(DcmSettingsInfo.NO_OLD_GENERATE_TIME, dcmUtils.getNumberOfOldGenerateTimes(ctx), spnMaxOldGenTime);
				dcmSettings.addData(DcmSettingsInfo.OLD_TIME_GENERATE_INTERVAL, dcmUtils.getOldGenerateTimeResolutionDays(ctx), spnGenInterval);
				dcmSettings.addData(DcmSettingsInfo.RELEASE_UPDATE, dcmUtils.getUpdateReleasesAction(ctx), comboReleseUpdate);
				dcmSettings.addData(DcmSettingsInfo.PARALLEL_CHECK, dcmUtils.getReceiveParallelChecking(ctx), comboParellelCheck);
				dcmSettings.addData(DcmSettingsInfo.UPDATE_DATABSE_DEF, dcmUtils.isUpdateDcmDatabaseInformation(ctx), chckbxUpdateDcmInfo);
				dcmSettings.addData(DcmSettingsInfo.UPDATE_PROCESS_RULES, dcmUtils.isUpdateProcessRules(ctx), chckbxProcessRule);
				dcmSettings.addData(DcmSettingsInfo.IGNORE_WA_MAINTENANCE, dcmUtils.isIgnoreWorkAreaMaintenanceOnReceive(ctx), chckbxIgnoreWA);
				dcmSettings.addData(DcmSettingsInfo.KEEP_TYPE_DEF, dcmUtils.isKeepTypedefsAfterReceive(ctx), chckbxKeekTypeDefinition);
				
				dcmSettings.addData(DcmSettingsInfo.TRANSITION_CONTROL, dcmUtils.getReceiveControlTransitions(ctx), listTransitions);
				
				dcmSettings.addData(DcmSettingsInfo.INCLUDE_BASELINE, dcmUtils.isDefaultIncludeAssociatedBaselines(ctx), chckbxSetIncludeBaseline);
				dcmSettings.addData(DcmSettingsInfo.INCLUDE_HISTORY, dcmUtils.isDefaultAddHistory(ctx), chckbxSetIncludeHistory);
				// Assigned before updateInterface runs, so the from-combo listener finds the map
				// when updateControls fills that combo.
				validToStates = dcmUtils.getValidToStates(ctx);
				
				// Sorts each to-state list in place so the to combo shows them alphabetically.
				// This requires the returned lists to be modifiable.
				for (Map.Entry<String, List<String>> toStates : validToStates.entrySet()) {
					Collections.sort(toStates.getValue());
				}
				// The from-states are copied out of the key set so they can be sorted. For
				// example, keys {b, a} become the list [a, b].
				List<String> listFromStates = arrayList(validToStates.keySet());
				Collections.sort(listFromStates);
				// Binding the from combo under its own key lets updateControls fill it and
				// disableAllControls disable it. It is never reported as modified and is never
				// saved.
				dcmSettings.addData(DcmSettingsInfo.TRANSITION_FROM_STATE, listFromStates, comboTransFrom);
				// Editing is allowed only if the current user's permanent privilege set has admin
				// privilege.
				hasCcmAdminRole = CcmClient.getCmRoot().databaseUtils()
						.getUser(ctx, ctx.getUsername()).getPermanentPrivilegeSet().hasAdminPrivilege();
				
				return dcmSettings;
			} 

			@Override
			protected void updateInterface(final DcmSettingsInfo dcmSettingsInfo) {
				// Controls are filled before any value listener is attached. Otherwise setting the
				// loaded values would fire handleChange as if the user had edited them.
				dcmSettingsInfo.updateControls();
				
				spinnerMaxLog.addChangeListener(valueChangeListener);
				spnGenInterval.addChangeListener(valueChangeListener);
				spnMaxGenTime.addChangeListener(valueChangeListener);
				spnMaxOldGenTime.addChangeListener(valueChangeListener);
				
				textDescription.getDocument().addDocumentListener(valueChangeListener);
				textLocation.getDocument().addDocumentListener(valueChangeListener);
				textAdminInfo.getDocument().addDocumentListener(valueChangeListener);
				
				comboReleseUpdate.addActionListener(valueChangeListener);
				comboParellelCheck.addActionListener(valueChangeListener);
				
				chckbxUpdateDcmInfo.addItemListener(valueChangeListener);
				chckbxProcessRule.addItemListener(valueChangeListener);
				chckbxIgnoreWA.addItemListener(valueChangeListener);
				chckbxKeekTypeDefinition.addItemListener(valueChangeListener);
				// Selecting a row only toggles Remove. Changes to the list contents are signalled
				// by the add and remove handlers themselves.
				listTransitions.addListSelectionListener(valueChangeListener);
				
				chckbxSetIncludeBaseline.addItemListener(valueChangeListener);
				chckbxSetIncludeHistory.addItemListener(valueChangeListener);
				// Non-admins get every bound control disabled. The to combo and Add are not bound
				// to any key, so they are disabled separately. This must run after updateControls,
				// because filling the from combo fires its listener, which enables Add.
				if (!hasCcmAdminRole) {
					dcmSettingsInfo.disableAllControls();
					comboTransTo.setEnabled(false);
					btnAdd.setEnabled(false);
				}
			}
		};
		// Starts the worker. The constructor returns before the settings are loaded.
		worker.execute();
	}
	
	
	private void updateSpinnerFormatter(final JSpinner spinner) {
		// Assumes the spinner uses a default editor whose text field formatter is a
		// DefaultFormatter, as the number model's editor provides.
		final DefaultFormatter defaultFormatter = (DefaultFormatter)((JSpinner.DefaultEditor) spinner.getEditor())
				.getTextField().getFormatter();
		defaultFormatter.setCommitsOnValidEdit(true);
		// Lets text that is not yet a number stay in the field while typing, for example an empty
		// field, without committing it to the model.
		defaultFormatter.setAllowsInvalid(true);
	}
	
	/**
	 * Opens the settings as a modal dialog owned by the pane manager. setVisible blocks until the
	 * dialog is hidden.
	 */
	public static void showDialog() {
		final PaneManager paneManager = CcmClient.getPaneManager();
		// A pane is created only when no dialog exists. Otherwise the existing dialog is shown
		// again with the same pane and its current values.
		if (dialog == null) {
			final DcmSettingsPane dcmSettingsPane = new DcmSettingsPane("dcm_settings");
			dialog = new JDialog(paneManager, GuiTools.getLabel("DCM_SETTINGS_TITLE"), true);
			dialog.setContentPane(dcmSettingsPane);
			// Closing through the window frame goes through cleanupPane, like Cancel, so the
			// shared dialog is discarded.
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					dcmSettingsPane.cleanupPane();
				}
			});
		}
		// Resets the size to 530 by 370 and centers the dialog on the pane manager on every call.
		dialog.setSize(530, 370);
		dialog.setLocationRelativeTo(paneManager);
		dialog.setVisible(true);
	}
	
	/**
	 * Routes every value change to handleChange, which recomputes the OK and Apply states. It also
	 * handles the five buttons by comparing the event source.
	 */
	private class ValueChangeListener implements DocumentListener, ChangeListener, ActionListener, ItemListener, ListSelectionListener {

		public void actionPerformed(final ActionEvent e) {
			if (e.getSource().equals(okButton)) {
				// OK closes only when every modified key was saved. With nothing modified,
				// performUpdate loops over no keys, returns true, and the dialog closes.
				if (performUpdate()) { 					
					cleanupPane();
				}
			} else if (e.getSource().equals(applyButton)) {
				performUpdate();
			} else if (e.getSource().equals(cancelButton)) {
				cleanupPane();
			} else if (e.getSource().equals(btnRemove)) {
				@SuppressWarnings("unchecked")
				DefaultListModel<Object> listModel = (DefaultListModel<Object>) listTransitions.getModel();
				// All selected rows are removed. removeElement drops the first row equal to each
				// selected value.
				Object[] fromStrings = listTransitions.getSelectedValues();
				for (Object fromString : fromStrings) {
					listModel.removeElement(fromString);
				}
				
				handleChange();
			} else if (e.getSource().equals(btnAdd)) {
				@SuppressWarnings("unchecked")
				DefaultListModel<Object> listModel = (DefaultListModel<Object>) listTransitions.getModel();
				// Builds the row text in the same "from:to" form that getListValue parses and
				// getModifiedControlsKey compares.
				String sCurrent = comboTransFrom.getSelectedItem() + DELIMITER + comboTransTo.getSelectedItem();
				boolean found = false;

				// An identical row is not added twice. The existing row is selected and scrolled
				// into view instead.
				for (int i = 0; i < listModel.getSize(); i++) {
					if (listModel.get(i).equals(sCurrent)) {
						listTransitions.setSelectedIndex(i);
						listTransitions.ensureIndexIsVisible(i);
						found = true;
						break;
					}
				}
				if (!found) {
					listModel.addElement(sCurrent);
					// Selecting the new row fires valueChanged, which enables Remove.
					listTransitions.setSelectedIndex(listModel.getSize() - 1);
					listTransitions.ensureIndexIsVisible(listModel.getSize() - 1);
				}
				
				handleChange();
			} else {
				// The remaining action sources are the release-update and parallel-check combos.
				handleChange();
			}
		}
		
		public void insertUpdate(final DocumentEvent e) {
			handleChange();
		}

		public void removeUpdate(final DocumentEvent e) {
			handleChange();
		}

		public void changedUpdate(final DocumentEvent e) {
			handleChange();
		}
		
		private void handleChange() {
			updateApplyButtonStatus();
		}

		/**
		 * Fires for the four spinners. When the generate count is below the old generate count,
		 * for example 2 and 3, a message is shown and updateApplyButtonStatus has already disabled
		 * OK and Apply. Otherwise the status lines are cleared.
		 */
		public void stateChanged(final ChangeEvent e) {
			handleChange();
			if (Integer.parseInt(spnMaxGenTime.getValue().toString()) 
					< Integer.parseInt(spnMaxOldGenTime.getValue().toString())){
				getErrorSupport().showMessage(GuiTools.getLabel("DCM_SETTINGS_NUMBER_CHECK_MESSAGE"));				
			} else {
				getErrorSupport().clearStatusLines();
			}
		}

		public void itemStateChanged(final ItemEvent e) {
			handleChange();
		}

		public void valueChanged(final ListSelectionEvent e) {
			// getSelectedIndex returns -1 when no row is selected, which disables Remove.
			btnRemove.setEnabled(listTransitions.getSelectedIndex() > -1);
		}
	}
	
	/**
	 * Parses the spinner values through their string form. A generate count below the old count
	 * disables both OK and Apply. Otherwise Apply depends on whether any key differs from its
	 * stored value, and OK is enabled.
	 */
	private void updateApplyButtonStatus(){
		if (Integer.parseInt(spnMaxGenTime.getValue().toString()) 
				< Integer.parseInt(spnMaxOldGenTime.getValue().toString())){
			applyButton.setEnabled(false);
			okButton.setEnabled(false);
			return;
		}
		applyButton.setEnabled(!dcmSettings.getModifiedControlsKey().isEmpty());
		okButton.setEnabled(true);
	}
	
	/**
	 * Keeps, per key, the stored value and the bound control. The order of keys fixes the order
	 * used by change detection, updateControls, disableAllControls and, through performUpdate, the
	 * order of saves.
	 */
	private static class DcmSettingsInfo {		
		private static String DESCRIPTION = "DESCRIPTION";
		private static String LOCATION = "LOCATION";
		private static String ADMIN_INFO = "ADMIN_INFO";
		private static String EVENT_LOG_SIZE = "EVENT_LOG_SIZE";
		private static String NO_GENERATE_TIME = "NO_GENERATE_TIME"; 
		private static String NO_OLD_GENERATE_TIME = "NO_OLD_GENERATE_TIME";
		private static String OLD_TIME_GENERATE_INTERVAL = "OLD_TIME_GENERATE_INTERVAL";
		private static String RELEASE_UPDATE = "RELEASE_UPDATE";
		private static String PARALLEL_CHECK = "PARALLEL_CHECK";
		private static String UPDATE_DATABSE_DEF = "UPDTAE_DATABSE_DEF";
		private static String UPDATE_PROCESS_RULES = "UPDATE_PROCESS_RULES";
		private static String IGNORE_WA_MAINTENANCE = "IGNORE_WA_MAINTENANCE";
		private static String KEEP_TYPE_DEF = "KEEP_TYPE_DEF";
		private static String TRANSITION_CONTROL = "TRANSITION_CONTROL";
		private static String TRANSITION_FROM_STATE = "TRANSITION_FROM_STATE";
		private static String INCLUDE_BASELINE = "INCLUDE_BASELINE";
		private static String INCLUDE_HISTORY = "INCLUDE_HISTORY";
			
		/**
		 * Only these keys are accepted by addData. fillData registers all seventeen of them, which
		 * disableAllControls and updateControls rely on because they look up every key.
		 */
		private static List<String> keys = Arrays.asList(DESCRIPTION, LOCATION, ADMIN_INFO, EVENT_LOG_SIZE,
				NO_GENERATE_TIME, NO_OLD_GENERATE_TIME, OLD_TIME_GENERATE_INTERVAL,RELEASE_UPDATE,
				PARALLEL_CHECK, UPDATE_DATABSE_DEF, UPDATE_PROCESS_RULES, IGNORE_WA_MAINTENANCE, KEEP_TYPE_DEF,
				TRANSITION_CONTROL, TRANSITION_FROM_STATE, INCLUDE_BASELINE, INCLUDE_HISTORY);
		
		/**
		 * values holds the last loaded or saved value for each key, and controls holds the
		 * component bound to each key.
		 */
		private Map<String, Object> values = hashMap();
		private Map<String, Component> controls = hashMap();		
		
		/**
		 * Rejects unknown keys with IllegalArgumentException. Adding a key again replaces both its
		 * value and its control.
		 */
		private void addData(String key, Object value, Component control){		
			if (!keys.contains(key)){
				throw new IllegalArgumentException("Invalid key for DcmSettingsInformation. key=" + key);
			}
			values.put(key, value);
			controls.put(key, control);
		}
		
		@SuppressWarnings("unchecked")
		private <T> T getOldValue(String key, Class<T> classOfT){
			return (T) values.get(key);
		}
		
		private void disableAllControls(){
			for (String key : keys){
				// Disables every bound control, including the from combo and the transition list.
				controls.get(key).setEnabled(false);
			}
		}
		
		private void updateValue(String key, Object value){
			// Makes the given value the new baseline, so the key stops counting as modified while
			// its control still shows that value.
			values.put(key, value);
		}
		
		/**
		 * Parses each list row by splitting on the delimiter, so "A:B" yields a transition from A
		 * to B. A control that is not a JList yields an empty list.
		 */
		private <T extends Object> List<T> getListValue(String key, Class<T> classOfT) {
			Component control = controls.get(key);
			List<T> list = arrayList();
			if (control instanceof JList){
				int size = ((JList) control).getModel().getSize();
				for (int index = 0; index < size; index++){
					String[] temp = ((JList) control).getModel().getElementAt(index).toString().split(DELIMITER);
					list.add((T) new ReceiveControlTransition(temp[0], temp[1]));
				}
			} 
			return GenericsUtils.checkedListCast(classOfT, list);
		}
		
		@SuppressWarnings("unchecked")
		private <T> T getValue(String key, Class<T> classOfT) {			
			Component control = controls.get(key);			
			if (control instanceof JTextField){				
				return (T)((JTextField) control).getText();
			} else if (control instanceof JSpinner){
				return (T)((JSpinner) control).getValue();
			} else if (control instanceof JCheckBox){
				return (T)((Boolean)((JCheckBox) control).isSelected());
			} else if (control instanceof JComboBox){
				Object selectedItem = ((JComboBox) control).getSelectedItem();
				if (key.equals(RELEASE_UPDATE)){
					// For example, if the combo shows the label registered for ACTIVE, the result
					// is UpdateReleasesActionSetting.ACTIVE.
					return (T)getKeyFromValue(releaseUpdateLocalizationMapping, selectedItem.toString());
				} else if (key.equals(PARALLEL_CHECK)){
					return (T)getKeyFromValue(parallelCheckLocalizationMapping, selectedItem.toString());
				} else {
					throw new IllegalArgumentException("Invalid controller key" + key);
				}
			} else {
				throw new IllegalArgumentException("Invalid controller "  + control);
			}			
		}
		
		/**
		 * Searches the map for the first entry whose label equals the given text. It returns that
		 * entry's setting, or null when no label matches.
		 */
		private Object getKeyFromValue(Map<Object, String> mapping, String value){
			for (Map.Entry<Object, String> map: mapping.entrySet()){
				if (map.getValue().equals(value)){
					return map.getKey();
				}
			}
			return null;
		}
		
		/**
		 * Returns the keys whose control differs from the stored value, in the order of keys.
		 * Checkboxes require a stored Boolean, and combo entries map the stored setting to its
		 * label before comparing.
		 */
		public List<String> getModifiedControlsKey(){
			List<String> modifiedKey = arrayList();

			for (String key: keys){
				Component control = controls.get(key);
				if (control instanceof JTextField){
					if (!((JTextField) control).getText().equals(values.get(key))){
						modifiedKey.add(key);
					}
				} else if (control instanceof JSpinner){ 
					if (!((JSpinner) control).getValue().equals(values.get(key))){
						modifiedKey.add(key);
					}
				} else if (control instanceof JCheckBox){ 
					if (((JCheckBox) control).isSelected() != getBoolean(values.get(key))){
						modifiedKey.add(key);
					}
				} else if (control instanceof JComboBox && !key.equals(TRANSITION_FROM_STATE)){ 
					// Any combo key other than release update is looked up in the parallel-check
					// map.
					Map<Object, String> map = key.equals(RELEASE_UPDATE) ? releaseUpdateLocalizationMapping : parallelCheckLocalizationMapping;
					Object selectedItem = ((JComboBox) control).getModel().getSelectedItem();
					if (!selectedItem.equals(map.get(values.get(key)))){
						modifiedKey.add(key);
					}		
				} else if (control instanceof JList){ 
					DefaultListModel<String> model = (DefaultListModel<String>) ((JList) control).getModel();
					// The transition list counts as changed when its size differs from the stored
					// list, or when a stored transition has no matching "from:to" row.
					Collection<ReceiveControlTransition> list = checkedCollectionCast(ReceiveControlTransition.class, (Collection)values.get(key));
					if (model.size() != list.size()){
						modifiedKey.add(key);
					} else {
						for (ReceiveControlTransition item : list){
							if (!model.contains(item.getFromState() + DELIMITER + item.getToState())){
								modifiedKey.add(key);
							}
						}
					}
				}			
			}
			return modifiedKey;
		}
		
		/**
		 * Copies each stored value into its control according to the control's type. A control of
		 * any other type makes it throw.
		 */
		public void updateControls(){
			for (String key: keys){
				Component control = controls.get(key);
				if (control instanceof JTextField){
					((JTextField) control).setText(values.get(key).toString());
				} else if (control instanceof JSpinner){
					((JSpinner) control).setValue(values.get(key));
				} else if (control instanceof JCheckBox){ 
					((JCheckBox) control).setSelected(getBoolean(values.get(key)));
				} else if (control instanceof JComboBox && ((JComboBox) control).getModel() instanceof DefaultComboBoxModel){ 
					Object retVal = values.get(key);
					DefaultComboBoxModel model = (DefaultComboBoxModel)((JComboBox) control).getModel();					
					// Replaces the from combo's items with the stored states. The first add
					// selects that state, which fires the from-combo listener and fills the to
					// combo.
					if (key.equals(TRANSITION_FROM_STATE) && retVal instanceof Collection){
						model.removeAllElements();
						for (String state : checkedCollectionCast(String.class, (Collection)retVal)){
							model.addElement(state);
						}	
					} else if (key.equals(RELEASE_UPDATE)) {
						// Selects the label registered for the stored setting, keeping the combo
						// in label form.
						model.setSelectedItem(releaseUpdateLocalizationMapping.get(retVal));						
					} else if (key.equals(PARALLEL_CHECK)) {
						model.setSelectedItem(parallelCheckLocalizationMapping.get(retVal));	
					}			
				} else if (control instanceof JList && ((JList) control).getModel() instanceof DefaultListModel){
					Object retVal = values.get(key);
					DefaultListModel model = (DefaultListModel)((JList) control).getModel();
					// Clears the list before refilling it, so the rows always mirror the stored
					// transitions as "from:to" strings.
					model.clear();
					if (key.equals(TRANSITION_CONTROL) && retVal instanceof Collection){
						for (ReceiveControlTransition transition : GenericsUtils.checkedCollectionCast(ReceiveControlTransition.class
								, (Collection)retVal)){
							model.addElement(transition.getFromState() + DELIMITER + transition.getToState());
						}	
					}
				} else {
					throw new IllegalArgumentException("Not supported");
				}
			} 		
		}
		
		/**
		 * Unboxes a stored Boolean. Any other type is rejected, and its class name is included in
		 * the message.
		 */
		private boolean getBoolean(Object obj){
			if (obj instanceof Boolean){
				return (Boolean)obj;
			} else {
				throw new IllegalArgumentException("Invalid boolean object. Type=" + obj.getClass().getName());
			}
		}	
	}
}
