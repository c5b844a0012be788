/*
 * Shows a window that lists the DCM transfer packages found in a reception directory and lets the
 * user preview, delete or receive one of them. A static method builds one shared frame around this
 * pane, and the constructor lays out the widgets and starts a background load of the default
 * receive directory. Refresh, receive and delete each run a CcmSwingWorker that queries the dcm
 * utilities and collapses the packages to the newest one per source database id and transfer set.
 * Its interface callback then fills the table and turns the buttons on or off. Selecting a table
 * row sets the shared selected package, which preview, delete and receive all act on; the preview
 * dialog covers every package with that selection's database id and transfer set.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmFrame;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AttributeTableColumnModel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.MultiSelectCheckComboBox;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.InteractiveProcessCreator;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.TransferPackageInformation;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Receive pane for DCM. Contains the sub panes to receive a package from a DCM transfer set.
 */

@Version("%full_filespec: DcmReceivePane.java,12:java:J#1 %")
public class DcmReceivePane extends CcmPane {

	/**
	 * The one frame holding this pane. ShowDcmReceivePane reuses it, and cleanupPane resets it to
	 * null when that window is cleaned up. It also owns the preview dialog and the delete
	 * confirmation.
	 */
	private static CcmFrame showReceiveFrame = null;

	private JButton btnPreview;
	private JButton btnDelete;
	private JButton btnReceive;
	private JButton btnClose;
	private JButton btnHelp;
	private JButton btnRefresh;
	private JButton btnBrowse;
	/**
	 * Drop-down holding the five option check boxes below. It is disabled whenever a load leaves
	 * the table empty.
	 */
	MultiSelectCheckComboBox multiSelectCheckComboBox;
	/**
	 * Checked by default. When checked, the receive command is told not to run in no-wait mode.
	 */
	private JCheckBox chkWait;
	/**
	 * Each of these four boxes, when checked, adds one ignore-warning flag to the receive command.
	 */
	private JCheckBox missingPackage;
	private JCheckBox versionDelimiter;
	private JCheckBox releaseDelimiter;
	private JCheckBox timeSynchronization;
	private JLabel lblTObjects;
	private JTextField tfLocation;
	private JTable receiveTable;
	/**
	 * Directory read by refreshValues. It stays null until Refresh is pressed, and until then
	 * receive and delete rescan whatever the location field shows.
	 */
	private String receiveDir;

	private BasicObjectView<TransferPackageInformation> receivePackageView;
	/**
	 * Every package found in the last scanned directory before collapsing, so it can hold several
	 * packages per database id and transfer set. getTransferPackagesForTime filters it for the
	 * preview.
	 */
	private List<TransferPackageInformation> transferPackagesInformation = Factories.arrayList();
	/**
	 * The packages shown in the table, one per database id and transfer set, in row order.
	 */
	private List<TransferPackageInformation> displayedTransferPackages = Factories.arrayList();
	/**
	 * Package of the selected row, set by the table listener and by receive and delete after they
	 * reload. It is null when a reload finds no packages, and preview, delete and receive all read
	 * it.
	 */
	private TransferPackageInformation selectedTransferPackageInformation;

	// Table column names for main pane
	private static final String ATTRIBUTE_SPEC = ClientUtils.createAttributeNameList(
			GuiTools.getLabel("DCM_RECEIVE_SOURCE_DATABASE_LABEL"),
			GuiTools.getLabel("DCM_RECEIVE_TRANSFER_SET_LABEL"));

	// Table column names for preview dialogue
	private static final String PREVIEW_ATTRIBUTE_SPEC = ClientUtils.createAttributeNameList(
			GuiTools.getLabel("DCM_RECEIVE_OBJECT_LABEL"), GuiTools.getLabel("DCM_RECEIVE_TYPE_LABEL"),
			GuiTools.getLabel("DCM_RECEIVE_INSTANCE_LABEL"), GuiTools.getLabel("DCM_RECEIVE_OWNER_LABEL"),
			GuiTools.getLabel("DCM_RECEIVE_RELEASE_LABEL"), GuiTools.getLabel("DCM_RECEIVE_DATABASE_LABEL"),
			GuiTools.getLabel("DCM_RECEIVE_MODIFIED_TIME_LABEL"));

	/**
	 * Constructor.
	 * 
	 * @param frame
	 *            frame in which pane is displayed
	 * @param inInternalFrame
	 *            not used
	 */
	private DcmReceivePane(JFrame frame, boolean inInternalFrame) {
		// The string passed up is the pane's identifier for the base class.
		super("show_receivepane");

		listenToWindow(frame);
		getContentPane().setLayout(new BorderLayout());

		// Set up status line
		StatusLine statusLine = new StatusLine();
		// The status line is registered with the base pane so that getStatusLine can clear it and
		// show messages in the button handlers.
		setStatusLine(statusLine);

		// Build bottom panel
		JPanel bottomPanel = new JPanel(new BorderLayout());
		// The status line runs along the bottom, with the row of action buttons to its right.
		bottomPanel.add(statusLine, BorderLayout.SOUTH);
		bottomPanel.add(getButtonsPanel(), BorderLayout.EAST);

		// Build options panel with multiSelectCheckComboBox.
		chkWait = new JCheckBox(GuiTools.getLabel("DCM_RECEIVE_WAIT_LABEL"), true);
		versionDelimiter = new JCheckBox(GuiTools.getLabel("DCM_RECEIVE_VERSION_DELIMITER_LABEL"));
		releaseDelimiter = new JCheckBox(GuiTools.getLabel("DCM_RECEIVE_RELEASE_DELIMITER_LABEL"));
		timeSynchronization = new JCheckBox(GuiTools.getLabel("DCM_RECEIVE_TIME_SYNCHRONIZATION_LABEL"));
		missingPackage = new JCheckBox(GuiTools.getLabel("DCM_RECEIVE_MISSING_PACKAGE_LABEL"));
		lblTObjects = new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL"));
		JPanel optionPanel = new JPanel(new BorderLayout());
		optionPanel.add(bottomPanel, BorderLayout.SOUTH);
		JPanel checkPanel = new JPanel();
		checkPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		checkPanel.add(new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_OPTIONS_LABEL")), gridBagConstraints);
		// The combo receives the same check box instances that receiveTransferPackage reads, so
		// ticking an entry in the drop-down changes the command options directly.
		multiSelectCheckComboBox = new MultiSelectCheckComboBox(Arrays.asList(new JCheckBox[] { chkWait, missingPackage,
				versionDelimiter, releaseDelimiter, timeSynchronization }), false);
		GridBagConstraints gbConst = new GridBagConstraints();
		gbConst.gridx = 1;
		gbConst.gridy = 0;
		gbConst.anchor = GridBagConstraints.WEST;
		gbConst.weightx = 1;
		gbConst.fill = GridBagConstraints.HORIZONTAL;
		checkPanel.add(multiSelectCheckComboBox, gbConst);
		// The small top inset separates the options row from the object-count label above it.
		checkPanel.setBorder(new EmptyBorder(2, 0, 0, 0));

		// Two stacked rows: the object count of the selected package above the options row.
		JPanel soPanel = new JPanel(new GridLayout(2, 1));
		soPanel.add(lblTObjects);
		soPanel.add(checkPanel);
		soPanel.setBorder(new EmptyBorder(2, 5, 2, 5));
		optionPanel.add(soPanel, BorderLayout.NORTH);
		// The options panel wraps the bottom panel, so the south area reads top to bottom as
		// object count, options, then buttons and status line.
		getContentPane().add(optionPanel, BorderLayout.SOUTH);

		// Add top panel
		getContentPane().add(getTopPanel(), BorderLayout.NORTH);

		// Add center panel (packages table)
		getContentPane().add(getCenterPanel(), BorderLayout.CENTER);
		// Called last because the worker and its callback touch tfLocation, lblTObjects, the table
		// and the buttons, which must all exist by this point.
		populateValues();
	}

	private JPanel getCenterPanel() {

		// Build panel
		JPanel panel = new JPanel();
		// A one-cell grid makes the table view fill the whole center area.
		panel.setLayout(new GridLayout(1, 1));

		// Build table within panel
		receivePackageView = new BasicObjectView<TransferPackageInformation>("", ATTRIBUTE_SPEC, "", "",
				ATTRIBUTE_SPEC, "db.user.dcm.receive.attributes", null, "user.dcm.receive.column.sizes", false,
				this.errorSupport) {

			@Override
			protected String getDisplayNameForAttribute(String attributeSpec) {
				return attributeSpec;
			}

			@Override
			protected BasicObjectTableModel<TransferPackageInformation> createTableModel(AttributeTableColumnModel columnModel,
					ErrorSupport errorSupport) {
				return new ReceiveTableModel(columnModel, errorSupport);
			}

			// Replaces the view's own selection handling with a no-op; the dedicated listener
			// added below does the work.
			public void valueChanged(ListSelectionEvent evt) {
			}
		};
		receiveTable = receivePackageView.getTable();
		// Single selection keeps at most one package as the target of preview, delete and receive.
		receiveTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Add dedicated listener for choice in table
		ListSelectionListener tableSelectionListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				// A deselection gives -1 and leaves the previous package selected, so the buttons
				// keep a target.
				int row = receiveTable.getSelectedRow();
				if (row >= 0) {
					// The view row is turned into a model index, so a sorted table still maps to
					// the right entry of displayedTransferPackages, which is in model order.
					row = receiveTable.convertRowIndexToModel(row);
					selectedTransferPackageInformation = (row < 0) ? null : displayedTransferPackages.get(row);
					// Starts a worker that updates the object-count label for the new selection.
					updateSelectedObjectDetails();
				}
			}
		};
		// Registered on the selection model. The workers' updateInterface fires this listener when
		// it selects row 0.
		receiveTable.getSelectionModel().addListSelectionListener(tableSelectionListener);
		panel.add(receivePackageView);

		// Set panel layout
		panel.setBorder(new EmptyBorder(2, 5, 2, 5));
		return (panel);
	}

	/**
	 * Populate the list of reception box transfer packages and number of objects in selected package
	 */
	private void populateValues() {

		// Execute in a swing worker thread
		CcmSwingWorker<List<TransferPackageInformation>> worker = new CcmSwingWorker<List<TransferPackageInformation>>(getBusyIndicator(),
				this.errorSupport) {

			// Reads the default receive directory for the client context, shows it in the location
			// field and lists its packages. receiveDir is not set here, so it stays null until
			// Refresh.
			protected List<TransferPackageInformation> doInBackground() throws CcmException {

				// Set location text field
				String receiveBox = CcmClient.getCmRoot().dcmUtils().getDefaultReceiveDirectory(CcmClient.getContext());
				tfLocation.setText(receiveBox);

				// Present packages in reception box
				TransferPackageLocator transferPackageLocator = CcmClient.getCmRoot().dcmUtils()
						.getTransferPackageLocator(receiveBox, null, null, null);
				// The raw list is kept in the field so that the preview can later find every
				// generate time for a key.
				transferPackagesInformation = CcmClient.getCmRoot().dcmUtils()
						.getTransferPackageInformations(CcmClient.getContext(), Collections.singletonList(transferPackageLocator));

				// Collapses the list to one entry per key, where the key is the database id, an
				// underscore and the transfer set name. The entry with the newest generate time is
				// kept at the position where the key first appeared. For example, A at time 5, B
				// at 3 and A at 9 give [A5, B3] after two steps. A9 is newer, so it is inserted at
				// index 1, giving [A5, A9, B3], and index 0 is removed, leaving [A9, B3]. A later
				// package with an equal or older time is dropped.
				if (!transferPackagesInformation.isEmpty()) {
					// Build a new list of TransferPackageInformation objects to show unique source database id
					// and transfer set combinations
					List<TransferPackageInformation> transferPackages = Factories.arrayList();
					Map<String, TransferPackageInformation> tpInforMap = new HashMap<String, TransferPackageInformation>();
					for (TransferPackageInformation tpInfor : transferPackagesInformation) {
						if (tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName()) != null) {

							if (tpInforMap.get(
									tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName()).getGenerateTime()
									.getTime() < tpInfor.getGenerateTime().getTime()) {

								int index = transferPackages.indexOf(tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_"
										+ tpInfor.getTransferSetName()));
								// Inserting after the old entry and then removing the old one puts
								// the newer package in the same slot without reordering the other
								// keys.
								transferPackages.add(index + 1, tpInfor);
								transferPackages.remove(index);
								tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(),
										tpInfor);
							}
						} else {
							tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(), tpInfor);
							transferPackages.add(tpInfor);
						}

					}
					// Show number of objects in selected transfer package
					int objectNumber = transferPackages.get(0).getNumberOfObjects();
					lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL") + objectNumber);

					return transferPackages;
				}
				// An empty list is returned as is. The table then shows no rows, the buttons are
				// disabled and the label keeps its initial text.
				return transferPackagesInformation;
			}

			protected void updateInterface(List<TransferPackageInformation> transferPackagesInformation) {
				// Stored before displayObjects so that the selection listener, fired by
				// setRowSelectionInterval, indexes the list that matches the table rows.
				displayedTransferPackages = transferPackagesInformation;
				receivePackageView.displayObjects(transferPackagesInformation);
				receiveTable = receivePackageView.getTable();
				if (!transferPackagesInformation.isEmpty()) {
					// Selecting row 0 fires the selection listener, which sets
					// selectedTransferPackageInformation and updates the count label.
					receiveTable.setRowSelectionInterval(0, 0);
				} else {
					// This first load only disables. Swing buttons start enabled, and
					// refreshValues turns them back on when packages appear.
					btnDelete.setEnabled(false);
					btnPreview.setEnabled(false);
					btnReceive.setEnabled(false);
					multiSelectCheckComboBox.setEnabled(false);
				}
			}
		};

		worker.execute();
	}

	private void updateSelectedObjectDetails() {

		// The count is read on the worker and set on the label in the interface callback.
		CcmSwingWorker<String> objectWorker = new CcmSwingWorker<String>(getBusyIndicator(), this.errorSupport) {

			protected String doInBackground() throws CcmException {
				// With no selected package the worker returns null, and updateInterface leaves the
				// label's old text in place.
				if (selectedTransferPackageInformation != null) {
					int objectNumber = selectedTransferPackageInformation.getNumberOfObjects();
					return (GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL") + objectNumber);
				} else {
					return null;
				}
			}

			protected void updateInterface(String formattedLabel) {
				if (formattedLabel != null) {
					lblTObjects.setText(formattedLabel);
				}
			}
		};
		objectWorker.execute();
	}

	/**
	 * Returns the panel containing the package location.
	 * 
	 * @return the top panel
	 */
	private JPanel getTopPanel() {
		JPanel topPanel = new JPanel();
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Four columns hold the label, the location field, the browse button and the refresh
		// button. Only the field has weight, so it takes any spare width.
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0 };
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		topPanel.setLayout(gridBagLayout);

		JLabel lblPackageLocation = new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_PACKAGE_LOCATION_LABEL"));
		GridBagConstraints gbcPackageLocationLabel = new GridBagConstraints();
		gbcPackageLocationLabel.insets = new Insets(0, 0, 5, 5);
		gbcPackageLocationLabel.gridx = 0;
		gbcPackageLocationLabel.gridy = 0;
		topPanel.add(lblPackageLocation, gbcPackageLocationLabel);

		tfLocation = new JTextField();
		GridBagConstraints gbcPackageLocationTextField = new GridBagConstraints();
		gbcPackageLocationTextField.insets = new Insets(0, 0, 5, 5);
		gbcPackageLocationTextField.fill = GridBagConstraints.HORIZONTAL;
		gbcPackageLocationTextField.gridx = 1;
		gbcPackageLocationTextField.gridy = 0;
		topPanel.add(tfLocation, gbcPackageLocationTextField);

		btnBrowse = new JButton("...");
		GridBagConstraints gbcBrowseButton = new GridBagConstraints();
		gbcBrowseButton.insets = new Insets(0, 0, 5, 5);
		gbcBrowseButton.gridx = 2;
		gbcBrowseButton.gridy = 0;
		topPanel.add(btnBrowse, gbcBrowseButton);
		btnBrowse.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				getStatusLine().statusLineClear();
				// The separator and dot name an entry inside the typed directory, so the chooser
				// starts in that directory.
				File selectedFile = new File(tfLocation.getText() + File.separator + ".");
				String selectedDir = browsePath(selectedFile);
				// A cancelled or non-directory choice yields null and leaves the field unchanged.
				if (selectedDir != null) tfLocation.setText(selectedDir);
			}
		});

		// Buttons
		btnRefresh = new JButton(new ImageIcon(InteractiveProcessCreator.class
				.getResource("/com/torlavex/cm/resource/images/refreshExplorer.gif")));
		btnRefresh.setMargin(new Insets(1, 1, 2, 1));
		btnRefresh.setToolTipText(GuiTools.getLabel("RefreshButton"));
		GridBagConstraints gbcRefreshButton = new GridBagConstraints();
		gbcRefreshButton.gridx = 3;
		gbcRefreshButton.gridy = 0;
		topPanel.add(btnRefresh, gbcRefreshButton);
		btnRefresh.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				getStatusLine().statusLineClear();
				// refreshValues rescans whatever path is now in the field, so an edited path takes
				// effect only through Refresh.
				refreshValues();
			}
		});

		topPanel.setBorder(new EmptyBorder(5, 5, 2, 5));
		return topPanel;
	}

	/**
	 * Method to be invoked when refresh button is pressed. Repopulate table and set default selection to
	 * first row.
	 */
	private void refreshValues() {
		CcmSwingWorker<List<TransferPackageInformation>> worker = new CcmSwingWorker<List<TransferPackageInformation>>(getBusyIndicator(), this.errorSupport) {

			protected List<TransferPackageInformation> doInBackground() throws CcmException {
				// Recording the field text here is what receive and delete later use to rescan the
				// same directory.
				receiveDir = tfLocation.getText();

				// Present packages in the directory given in the location field
				TransferPackageLocator transferPackageLocator = CcmClient.getCmRoot().dcmUtils()
						.getTransferPackageLocator(receiveDir, null, null, null);
				// Replaces the raw list used by the preview with the contents of the new
				// directory.
				transferPackagesInformation = CcmClient.getCmRoot().dcmUtils()
						.getTransferPackageInformations(CcmClient.getContext(), Collections.singletonList(transferPackageLocator));

				// Same collapse as in populateValues: the newest package per database id and
				// transfer set, kept at the first position of its key.
				if (!transferPackagesInformation.isEmpty()) {
					// Build a new list of TransferPackageInformation objects to show unique source database id
					// and transfer set combinations
					List<TransferPackageInformation> transferPackages = Factories.arrayList();
					Map<String, TransferPackageInformation> tpInforMap = new HashMap<String, TransferPackageInformation>();
					for (TransferPackageInformation tpInfor : transferPackagesInformation) {
						if (tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName()) != null) {

							if (tpInforMap.get(
									tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName()).getGenerateTime()
									.getTime() < tpInfor.getGenerateTime().getTime()) {

								int index = transferPackages.indexOf(tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_"
										+ tpInfor.getTransferSetName()));
								transferPackages.add(index + 1, tpInfor);
								transferPackages.remove(index);
								tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(),
										tpInfor);
							}
						} else {
							tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(), tpInfor);
							transferPackages.add(tpInfor);
						}

					}
					// Show number of objects in selected transfer package
					int objectNumber = transferPackages.get(0).getNumberOfObjects();
					lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL") + objectNumber);
					return transferPackages;
				}
				// With no packages the label is reset to its bare text so that a count from an
				// earlier directory does not linger.
				lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL"));
				return transferPackagesInformation;
			}

			// Unlike the first load, this callback also re-enables the actions, which an earlier
			// empty result may have disabled.
			protected void updateInterface(List<TransferPackageInformation> transferPackagesInformation) {
				displayedTransferPackages = transferPackagesInformation;
				receivePackageView.displayObjects(transferPackagesInformation);
				receiveTable = receivePackageView.getTable();
				if (!transferPackagesInformation.isEmpty()) {
					receiveTable.setRowSelectionInterval(0, 0);
					btnDelete.setEnabled(true);
					btnPreview.setEnabled(true);
					btnReceive.setEnabled(true);
					multiSelectCheckComboBox.setEnabled(true);
				} else {
					btnDelete.setEnabled(false);
					btnPreview.setEnabled(false);
					btnReceive.setEnabled(false);
					multiSelectCheckComboBox.setEnabled(false);
				}
			}

		};
		worker.execute();
	}

	/**
	 * Presents file system browser. Returns string representation of selected path, or null if no path
	 * selected.
	 * 
	 * @param currentFile
	 *            File object for the current selection
	 * @return String the selected path
	 */
	private String browsePath(File currentFile) {
		JFileChooser fileBox = new JFileChooser();
		// Only directories can be picked, because the field names a reception directory.
		fileBox.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileBox.setSelectedFile(currentFile);

		// The dialog is parented to the browse button, and its approve button uses the localized
		// Select label.
		if (fileBox.showDialog(btnBrowse, GuiTools.getLabel("SelectButtonLabel")) == JFileChooser.APPROVE_OPTION) {
			File file = fileBox.getSelectedFile();
			if (file.isDirectory()) {
				String selectedPath = file.getAbsolutePath();
				try {
					// The canonical form resolves relative steps and links. If it fails, the
					// absolute path computed above is kept.
					selectedPath = file.getCanonicalPath();
				} catch (IOException ex) {
				}
				// The returned path ends with a separator; for example, a chosen /data/recv
				// becomes /data/recv/ on a Unix system.
				if (!selectedPath.endsWith(File.separator)) selectedPath += File.separator;
				return selectedPath;
			}
		}

		return null;
	}

	private JPanel getButtonsPanel() {
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new GridBagLayout());

		// Preview Button
		btnPreview = new JButton(GuiTools.getLabel("DCM_GENERATE_PREVIEW_BUTTON_LABEL"));
		// The buttons sit left to right in grid columns 0 to 3, each with a five-pixel gap on its
		// right.
		GridBagConstraints gbcPreviewButton = new GridBagConstraints();
		gbcPreviewButton.insets = new Insets(0, 0, 0, 5);
		gbcPreviewButton.gridx = 0;
		gbcPreviewButton.gridy = 0;
		buttonsPanel.add(btnPreview, gbcPreviewButton);
		btnPreview.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				getStatusLine().statusLineClear();
				// Passes the selected package together with every package of its database id and
				// transfer set, so the dialog can offer each generate time.
				DcmReceivePreviewDialog dialog = new DcmReceivePreviewDialog(selectedTransferPackageInformation,
						getTransferPackagesForTime());
				dialog.showDcmReceivePreviewDialog();
			}
		});

		// Delete Button
		btnDelete = new JButton(GuiTools.getLabel("DCM_RECEIVE_DELETE_LABEL"));
		GridBagConstraints gbcDeleteButton = new GridBagConstraints();
		gbcDeleteButton.insets = new Insets(0, 0, 0, 5);
		gbcDeleteButton.gridx = 1;
		gbcDeleteButton.gridy = 0;
		buttonsPanel.add(btnDelete, gbcDeleteButton);
		btnDelete.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				getStatusLine().statusLineClear();
				// Asks for confirmation and then removes the selected package in a worker.
				deleteTransferPackage();
			}
		});

		// Receive Button
		btnReceive = new JButton(GuiTools.getLabel("DCM_RECEIVE_LABEL"));
		GridBagConstraints gbcReceiveButton = new GridBagConstraints();
		gbcReceiveButton.insets = new Insets(0, 0, 0, 5);
		gbcReceiveButton.gridx = 2;
		gbcReceiveButton.gridy = 0;
		buttonsPanel.add(btnReceive, gbcReceiveButton);
		btnReceive.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Unlike the other buttons, the status line is cleared inside
				// receiveTransferPackage.
				receiveTransferPackage();
			}
		});

		// Close Button
		btnClose = new JButton(GuiTools.getLabel("CancelButtonLabel"));
		GridBagConstraints gbcCloseButton = new GridBagConstraints();
		gbcCloseButton.insets = new Insets(0, 0, 0, 5);
		gbcCloseButton.gridx = 3;
		gbcCloseButton.gridy = 0;
		buttonsPanel.add(btnClose, gbcCloseButton);
		btnClose.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				Window window = getWindow();
				// Sending WINDOW_CLOSING first lets the window's listeners run as they would for a
				// title-bar close, and dispose then releases the window.
				window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
				window.dispose();
			}
		});

		// Help
		try {
			// The help button comes from the shared help action, and the error is only printed
			// when that action cannot be found.
			btnHelp = (JButton) CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent(this);
			btnHelp.putClientProperty("HelpTopic", "Dcm_Show_Events_Log_Dialog");
		} catch (UnknownActionException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}

		// The outer border gives the button row a five-pixel margin on every side.
		buttonsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		return buttonsPanel;
	}

	/**
	 * Returns a {@link List} of {@link TransferPackageInformation} for the selected source database and
	 * transfer set name.
	 * 
	 * @return the List
	 */
	private List<TransferPackageInformation> getTransferPackagesForTime() {
		List<TransferPackageInformation> transferPackages = Factories.arrayList();
		// Scans the full list rather than the collapsed one, so every package and generate time of
		// the selected key is returned, the newest included. Needs a non-null selection.
		for (TransferPackageInformation tpInfo : transferPackagesInformation) {
			if (selectedTransferPackageInformation.getGenerateDatabaseId().equals(tpInfo.getGenerateDatabaseId())
					&& selectedTransferPackageInformation.getTransferSetName().equals(tpInfo.getTransferSetName())) {
				transferPackages.add(tpInfo);
			}
		}
		return transferPackages;
	}

	/**
	 * A JDialog window to preview the package objects.
	 */
	private static class DcmReceivePreviewDialog {
		JDialog receivePreviewDialog;
		/**
		 * Package currently shown in the dialog. It starts as the one chosen in the pane and
		 * changes when another generate time is picked.
		 */
		TransferPackageInformation selected;
		/**
		 * All packages sharing the selected database id and transfer set.
		 */
		List<TransferPackageInformation> tpsInformation;
		BasicObjectView<Map<String, ?>> receivePreviewPackageView;
		JComboBox cbGeneratedTime;
		JLabel numberOfObjectsLabel;
		/**
		 * One generate time per package in tpsInformation, in the same order, used as the items of
		 * the combo box.
		 */
		List<Date> generatedTimes = Factories.arrayList();
		/**
		 * Time of the package currently shown. The combo listener compares against it to skip
		 * reloading the same package.
		 */
		Date selectedGeneratedTime;

		/**
		 * Constructor.
		 * 
		 * @param selectedTransferPackageInformation
		 *            Selected row at calling pane
		 * @param transferPackagesInformation
		 *            List of {@link TransferPackageInformation}
		 */
		public DcmReceivePreviewDialog(TransferPackageInformation selectedTransferPackageInformation,
				List<TransferPackageInformation> transferPackagesInformation) {
			this.selected = selectedTransferPackageInformation;
			this.tpsInformation = transferPackagesInformation;
			// Times are gathered in the constructor so they exist before
			// showDcmReceivePreviewDialog builds the combo.
			setGeneratedTimes();
		}

		/**
		 * Set the generated times from different transfer packages for the selected source database and
		 * transfer set name.
		 */
		private void setGeneratedTimes() {
			for (TransferPackageInformation tpi : tpsInformation) {
				generatedTimes.add(tpi.getGenerateTime());
			}
			// The combo starts on the time of the package passed in; when that package comes from
			// the table, it is the newest for its key.
			selectedGeneratedTime = this.selected.getGenerateTime();
		}

		/**
		 * Get the buttons panel
		 * 
		 * @return the panel
		 */
		private JPanel getPreviewButtonsPanel() {
			JPanel panel = new JPanel();
			GridBagLayout gbl_panel = new GridBagLayout();
			// The layout has ten columns, and the close button sits in column 8.
			gbl_panel.columnWidths = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			gbl_panel.rowHeights = new int[] { 0, 0 };
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
					Double.MIN_VALUE };
			gbl_panel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
			panel.setLayout(gbl_panel);

			// Close Button
			JButton btnClose = new JButton(GuiTools.getLabel("CancelButtonLabel"));
			GridBagConstraints gbcCloseButton = new GridBagConstraints();
			gbcCloseButton.insets = new Insets(0, 0, 0, 5);
			gbcCloseButton.gridx = 8;
			gbcCloseButton.gridy = 0;
			panel.add(btnClose, gbcCloseButton);
			btnClose.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					receivePreviewDialog.setModal(false);
					receivePreviewDialog.dispose();
				}
			});

			// Help
			try {
				JButton btnHelp = ((JButton) CcmActionSet.getAction(HelpTopicsAction.class).toWindowComponent(this));
				btnHelp.putClientProperty("HelpTopic", "Dcm_Show_Events_Log_Dialog");
				GridBagConstraints gbcHelpButton = new GridBagConstraints();
				gbcHelpButton.gridx = 9;
				gbcHelpButton.gridy = 0;
			} catch (UnknownActionException e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
			}

			panel.setBorder(new EmptyBorder(5, 5, 5, 5));
			return panel;
		}

		/**
		 * Get the total number of objects in all transfer packages of the selected source database and
		 * transfer set name
		 * 
		 * @return the number of objects
		 */
		private String getTotalObjects() {
			// Adds up the object counts of every package for the key, so packages with 3 and 4
			// objects give "7".
			int objects = 0;
			for (TransferPackageInformation tpi : tpsInformation) {
				objects += tpi.getNumberOfObjects();
			}
			return Integer.toString(objects);
		}

		/**
		 * shows the receive preview dialog.
		 */
		public void showDcmReceivePreviewDialog() {

			// Modal and owned by the shared receive frame, so the receive window waits until the
			// preview closes.
			receivePreviewDialog = new JDialog(showReceiveFrame, true);
			receivePreviewDialog.setTitle(GuiTools.getLabel("DCM_RECEIVE_PREVIEW_TITLE_LABEL"));
			receivePreviewDialog.setSize(new Dimension(650, 350));
			// The dialog has its own error support, which feeds both the client message manager
			// and the dialog's status line; the preview table reports through it.
			ErrorSupport errSupport = new ErrorSupport();
			errSupport.addErrorListener(CcmClient.getMessageManager());
			// Set up status line
			StatusLine statusLine = new StatusLine();
			errSupport.addErrorListener(statusLine);
			receivePreviewDialog.setLayout(new BorderLayout());

			// Build bottom panel
			JPanel bottomPanel = new JPanel(new BorderLayout());
			bottomPanel.add(statusLine, BorderLayout.SOUTH);
			bottomPanel.add(getPreviewButtonsPanel(), BorderLayout.EAST);
			receivePreviewDialog.add(bottomPanel, BorderLayout.SOUTH);

			// The summary grid has four label and value rows: source database, transfer set,
			// package count and total objects.
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0 };
			gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0 };
			gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
			gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
			JPanel summaryPanel = new JPanel(gridBagLayout);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			summaryPanel.add(new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_SOURCE_DATABASE_LABEL")),
					gridBagConstraints);
			GridBagConstraints gbcDatabase = new GridBagConstraints();
			gbcDatabase.insets = new Insets(0, 0, 5, 5);
			gbcDatabase.anchor = GridBagConstraints.WEST;
			gbcDatabase.gridx = 1;
			gbcDatabase.gridy = 0;
			// The value column shows the database id and transfer set name of the package passed
			// in.
			summaryPanel.add(new JLabel(this.selected.getGenerateDatabaseId()), gbcDatabase);
			GridBagConstraints gbcTransferSet = new GridBagConstraints();
			gbcTransferSet.insets = new Insets(0, 0, 5, 5);
			gbcTransferSet.gridx = 0;
			gbcTransferSet.gridy = 1;
			gbcTransferSet.anchor = GridBagConstraints.WEST;
			summaryPanel.add(new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_TRANSFER_SET_NAME_LABEL")),
					gbcTransferSet);
			GridBagConstraints gbcTransferSetName = new GridBagConstraints();
			gbcTransferSetName.insets = new Insets(0, 0, 5, 5);
			gbcTransferSetName.anchor = GridBagConstraints.WEST;
			gbcTransferSetName.gridx = 1;
			gbcTransferSetName.gridy = 1;
			summaryPanel.add(new JLabel(this.selected.getTransferSetName()), gbcTransferSetName);
			GridBagConstraints textTransferPackageNumber = new GridBagConstraints();
			textTransferPackageNumber.insets = new Insets(0, 0, 5, 5);
			textTransferPackageNumber.gridx = 0;
			textTransferPackageNumber.gridy = 2;
			textTransferPackageNumber.anchor = GridBagConstraints.WEST;
			summaryPanel.add(new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_PACKAGE_NUMBER_LABEL")),
					textTransferPackageNumber);
			GridBagConstraints gbcTransferPackageNumber = new GridBagConstraints();
			gbcTransferPackageNumber.insets = new Insets(0, 0, 5, 5);
			gbcTransferPackageNumber.anchor = GridBagConstraints.WEST;
			gbcTransferPackageNumber.gridx = 1;
			gbcTransferPackageNumber.gridy = 2;
			// Number of packages found for this database id and transfer set.
			summaryPanel.add(new JLabel(Integer.toString(tpsInformation.size())), gbcTransferPackageNumber);
			GridBagConstraints textObjectNumber = new GridBagConstraints();
			textObjectNumber.insets = new Insets(0, 0, 5, 5);
			textObjectNumber.gridx = 0;
			textObjectNumber.gridy = 3;
			textObjectNumber.anchor = GridBagConstraints.WEST;
			summaryPanel.add(new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_TOTAL_OBJECTS_LABEL")),
					textObjectNumber);
			GridBagConstraints gbcObjectNumber = new GridBagConstraints();
			gbcObjectNumber.insets = new Insets(0, 0, 5, 5);
			gbcObjectNumber.anchor = GridBagConstraints.WEST;
			gbcObjectNumber.gridx = 1;
			gbcObjectNumber.gridy = 3;
			// The total is summed over all of those packages, not only the one shown in the table.
			summaryPanel.add(new JLabel(getTotalObjects()), gbcObjectNumber);

			summaryPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			receivePreviewDialog.add(summaryPanel, BorderLayout.NORTH);

			JPanel dialogCenterPanel = new JPanel(new BorderLayout());
			dialogCenterPanel.setBorder(BorderFactory.createTitledBorder(GuiTools
					.getLabel("DCM_RECEIVE_TRANSFER_PACKAGES_LABEL")));
			// The generated-time label sits in column 0, and the combo in column 1 stretches
			// across the remaining width.
			GridBagLayout gbl_selectionPanel = new GridBagLayout();
			gbl_selectionPanel.columnWidths = new int[] { 0, 0, 0 };
			gbl_selectionPanel.rowHeights = new int[] { 0, 0 };
			gbl_selectionPanel.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
			gbl_selectionPanel.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
			JPanel selectionPanel = new JPanel(gbl_selectionPanel);
			selectionPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			GridBagConstraints gbc_lblGeneratedTime = new GridBagConstraints();
			gbc_lblGeneratedTime.insets = new Insets(0, 0, 5, 5);
			gbc_lblGeneratedTime.gridx = 0;
			gbc_lblGeneratedTime.gridy = 0;
			gbc_lblGeneratedTime.anchor = GridBagConstraints.EAST;
			JLabel lblGeneratedTime = new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_GENERATED_TIME_LABEL"));
			selectionPanel.add(lblGeneratedTime, gbc_lblGeneratedTime);
			GridBagConstraints gbc_cbGeneratedTime = new GridBagConstraints();
			gbc_cbGeneratedTime.insets = new Insets(0, 0, 5, 5);
			gbc_cbGeneratedTime.gridx = 1;
			gbc_cbGeneratedTime.gridy = 0;
			gbc_cbGeneratedTime.fill = GridBagConstraints.HORIZONTAL;
			cbGeneratedTime = new JComboBox();
			selectionPanel.add(cbGeneratedTime, gbc_cbGeneratedTime);
			// The combo items are the Date objects themselves, so the listener can compare them
			// with equals.
			DefaultComboBoxModel comboModel = new DefaultComboBoxModel(generatedTimes.toArray());
			cbGeneratedTime.setModel(comboModel);
			// Starts on the time of the shown package so the first table load and the combo agree.
			cbGeneratedTime.setSelectedItem(selectedGeneratedTime);
			cbGeneratedTime.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent event) {
					// itemStateChanged fires for both the deselection and the selection. Comparing
					// with selectedGeneratedTime means only the first event for a new time reloads
					// the table.
					if (!cbGeneratedTime.getSelectedItem().equals(selectedGeneratedTime)) {

						selectedGeneratedTime = (Date) cbGeneratedTime.getSelectedItem();
						// Finds each package with that generate time and shows its objects and
						// count. If two packages share a time, each match redraws, and the last
						// one stays shown.
						for (TransferPackageInformation tpi : tpsInformation) {
							if (tpi.getGenerateTime().equals(selectedGeneratedTime)) {
								selected = tpi;
								receivePreviewPackageView.displayObjects(selected.getObjectInformation());
								numberOfObjectsLabel.setText(GuiTools
										.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL")
										+ selected.getNumberOfObjects());
							}
						}
					}
				}
			});
			dialogCenterPanel.add(selectionPanel, BorderLayout.NORTH);

			JPanel sPanel = new JPanel(new BorderLayout());
			// Shows the count for the shown package alone, unlike the summary total above.
			numberOfObjectsLabel = new JLabel(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL")
					+ this.selected.getNumberOfObjects());
			sPanel.add(numberOfObjectsLabel, BorderLayout.CENTER);
			dialogCenterPanel.add(sPanel, BorderLayout.SOUTH);

			JPanel tablePanel = new JPanel(new GridLayout(1, 1));
			// The column spec is built from the localized preview labels, which
			// ReceivePreviewTableModel maps to keys of the object maps.
			receivePreviewPackageView = new BasicObjectView<Map<String, ?>>("", PREVIEW_ATTRIBUTE_SPEC, "",
					"", PREVIEW_ATTRIBUTE_SPEC, "db.user.dcm.receive.preview.attributes", null,
					"user.dcm.receive.preview.column.sizes", false, errSupport) {

				@Override
				protected BasicObjectTableModel<Map<String, ?>> createTableModel(
						AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
					return new ReceivePreviewTableModel(columnModel, errorSupport);
				}

				protected String getDisplayNameForAttribute(String attributeSpec) {
					return attributeSpec;
				}

				public void valueChanged(ListSelectionEvent evt) {

				}
			};
			// The rows are the object-information maps of the shown package.
			receivePreviewPackageView.displayObjects(this.selected.getObjectInformation());
			tablePanel.add(receivePreviewPackageView);
			tablePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			dialogCenterPanel.add(tablePanel, BorderLayout.CENTER);

			JPanel dialogPanel = new JPanel(new BorderLayout());
			dialogPanel.add(dialogCenterPanel, BorderLayout.CENTER);
			dialogPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			receivePreviewDialog.add(dialogPanel, BorderLayout.CENTER);
			// For a modal dialog this call blocks the caller until the dialog is disposed.
			receivePreviewDialog.setVisible(true);
		}
	}

	/**
	 * Receive package
	 */
	private void receiveTransferPackage() {
		getStatusLine().statusLineClear();
		// The progress dialog listens to the command's messages and progress, and is handed the
		// command so it can stop it.
		final DcmReceiveProgressDialog progressDialog = new DcmReceiveProgressDialog();
		progressDialog.setOperationText(GuiTools.getLabel("DCM_RECEIVE_OPRATION_TEXT"));
		CcmSwingWorker<List<TransferPackageInformation>> worker = new CcmSwingWorker<List<TransferPackageInformation>>(getBusyIndicator(), this.errorSupport) {

			protected List<TransferPackageInformation> doInBackground() throws CcmException {
				// The receive command targets the selected database id and transfer set, so a
				// selection must exist.
				DcmReceiveCmd cmd = CcmClient
						.getCmRoot()
						.dcmUtils()
						.getDcmReceiveCmd(CcmClient.getContext(),
								selectedTransferPackageInformation.getGenerateDatabaseId(),
								selectedTransferPackageInformation.getTransferSetName());
				// Uses the directory read at the last Refresh. Without one, no receive directory
				// is set on the command.
				if (receiveDir != null) cmd.setReceiveDirectory(receiveDir);

				cmd.addMessageListener(progressDialog);
				cmd.addProgressListener(progressDialog);
				progressDialog.setCommandToStop(cmd);

				// A checked wait box turns no-wait off, and an unchecked one turns it on.
				if (chkWait.isSelected()) cmd.setNoWait(false);
				else cmd.setNoWait(true);
				// Each checked box adds its ignore flag, and with none checked an empty set is
				// passed.
				Set warnings = Factories.hashSet();
				if (missingPackage.isSelected()) warnings.add(DcmReceiveCmd.ReceiveIgnoreWarning.MISSING_PACKAGE);
				if (versionDelimiter.isSelected()) warnings.add(DcmReceiveCmd.ReceiveIgnoreWarning.VERSION_DELIMITER);
				if (releaseDelimiter.isSelected()) warnings.add(DcmReceiveCmd.ReceiveIgnoreWarning.RELEASE_DELIMITER);
				if (timeSynchronization.isSelected()) warnings.add(DcmReceiveCmd.ReceiveIgnoreWarning.TIME_SYNCHRONIZATION);
				cmd.setIgnoreWarnings(warnings);
				// The receive runs on the worker thread. A CcmException thrown here leaves
				// doInBackground before the reload below.
				cmd.execute();

				// The list is reloaded only if it held packages before. An empty earlier list just
				// resets the label and is returned empty.
				if (!transferPackagesInformation.isEmpty()) {
					transferPackagesInformation.clear();
					// Present new packages in current reception box
					if (receiveDir != null) {
						TransferPackageLocator transferPackageLocator = CcmClient.getCmRoot().dcmUtils()
								.getTransferPackageLocator(receiveDir, null, null, null);
						transferPackagesInformation = CcmClient.getCmRoot().dcmUtils()
								.getTransferPackageInformations(CcmClient.getContext(),
										Collections.singletonList(transferPackageLocator));
						tfLocation.setText(receiveDir);
					} else {
						TransferPackageLocator transferPackageLocator = CcmClient.getCmRoot().dcmUtils()
								.getTransferPackageLocator(tfLocation.getText(), null, null, null);
						transferPackagesInformation = CcmClient.getCmRoot().dcmUtils()
								.getTransferPackageInformations(CcmClient.getContext(),
										Collections.singletonList(transferPackageLocator));
					}
					// Same collapse as in populateValues, newest package per database id and
					// transfer set.
					if (!transferPackagesInformation.isEmpty()) {
						// Build a new list of TransferPackageInformation objects to show unique source database
						// id and transfer set combinations
						List<TransferPackageInformation> transferPackages = Factories.arrayList();
						Map<String, TransferPackageInformation> tpInforMap = new HashMap<String, TransferPackageInformation>();
						for (TransferPackageInformation tpInfor : transferPackagesInformation) {
							if (tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName()) != null) {

								if (tpInforMap.get(
										tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName()).getGenerateTime()
										.getTime() < tpInfor.getGenerateTime().getTime()) {

									int index = transferPackages.indexOf(tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_"
											+ tpInfor.getTransferSetName()));
									transferPackages.add(index + 1, tpInfor);
									transferPackages.remove(index);
									tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(),
											tpInfor);
								}
							} else {
								tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(),
										tpInfor);
								transferPackages.add(tpInfor);
							}

						}
						// The first collapsed entry becomes the selection, which the table
						// selection in updateInterface also points to.
						selectedTransferPackageInformation = transferPackages.get(0);
						// Show number of objects in selected transfer package
						int objectNumber = transferPackages.get(0).getNumberOfObjects();
						lblTObjects
								.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL") + objectNumber);

						return transferPackages;
					} else {
						// Nothing is left, so the selection is cleared and the count label is
						// reset.
						selectedTransferPackageInformation = null;
						lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL"));
					}
				} else {
					lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL"));
				}
				return transferPackagesInformation;
			}

			protected void updateInterface() {
				progressDialog.dispose();
			}

			protected void updateInterface(List<TransferPackageInformation> transferPackagesInformation) {
				// Reports completion, then refreshes the table and buttons in the same way as
				// refreshValues.
				getStatusLine().showMessage(GuiTools.getLabel("DCM_RECEIVE_COMPLETE_MESSAGE"));
				// Kept in step with the table rows so the selection listener finds the right
				// package.
				displayedTransferPackages = transferPackagesInformation;
				receivePackageView.displayObjects(transferPackagesInformation);
				receiveTable = receivePackageView.getTable();
				if (!transferPackagesInformation.isEmpty()) {
					receiveTable.setRowSelectionInterval(0, 0);
					btnDelete.setEnabled(true);
					btnPreview.setEnabled(true);
					btnReceive.setEnabled(true);
					multiSelectCheckComboBox.setEnabled(true);
				} else {
					btnDelete.setEnabled(false);
					btnPreview.setEnabled(false);
					btnReceive.setEnabled(false);
					multiSelectCheckComboBox.setEnabled(false);

				}
			}

		};
		// The worker starts before showDialog, so the command runs whether or not showing the
		// dialog blocks.
		worker.execute();
		progressDialog.showDialog();

	}

	/**
	 * Dialog indicating progress and observing receive progress
	 */
	private static class DcmReceiveProgressDialog extends ProgressDialog implements MessageListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.torlavex.cm.util.event.MessageListener#messageReceived(java.lang.String)
		 */
		public void messageReceived(String message) {
			// Each command message replaces the progress text in the dialog.
			setProgressText(message);
		}
	}

	/**
	 * Deletes the selected package from reception box.
	 */
	private void deleteTransferPackage() {
		CcmSwingWorker<List<TransferPackageInformation>> worker = new CcmSwingWorker<List<TransferPackageInformation>>(getBusyIndicator(), this.errorSupport) {

			protected List<TransferPackageInformation> doInBackground() throws CcmException {
				// Confirmation is asked inside the worker. Choosing No or closing the prompt
				// returns null, which updateInterface treats as no change.
				int returnValue = JOptionPane.showConfirmDialog(showReceiveFrame, GuiTools
						.getLabel("DCM_RECEIVE_DELETE_MESSAGE_LABEL"), GuiTools
						.getLabel("DCM_RECEIVE_DELETE_TITLE_LABEL"), JOptionPane.YES_NO_OPTION);
				if (returnValue == JOptionPane.YES_OPTION) {
					// Only the selected package is passed, which is the newest one for its key;
					// older packages of the same key are not included.
					CcmClient.getCmRoot().dcmUtils()
							.removeDcmPackages(CcmClient.getContext(), Collections.singletonList(selectedTransferPackageInformation));

					// Reloads the directory only if it held packages before, following the same
					// rules as after a receive.
					if (!transferPackagesInformation.isEmpty()) {
						transferPackagesInformation.clear();
						// Present new packages in current reception box
						if (receiveDir != null) {
							TransferPackageLocator transferPackageLocator = CcmClient.getCmRoot().dcmUtils()
									.getTransferPackageLocator(receiveDir, null, null, null);
							transferPackagesInformation = CcmClient.getCmRoot().dcmUtils()
									.getTransferPackageInformations(CcmClient.getContext(),
											Collections.singletonList(transferPackageLocator));
							tfLocation.setText(receiveDir);
						} else {
							TransferPackageLocator transferPackageLocator = CcmClient.getCmRoot().dcmUtils()
									.getTransferPackageLocator(tfLocation.getText(), null, null, null);
							transferPackagesInformation = CcmClient.getCmRoot().dcmUtils()
									.getTransferPackageInformations(CcmClient.getContext(),
											Collections.singletonList(transferPackageLocator));
						}
						// Same collapse as in populateValues. The first entry becomes the new
						// selection and supplies the count.
						if (!transferPackagesInformation.isEmpty()) {
							// Build a new list of TransferPackageInformation objects to show unique source database
							// id and transfer set combinations
							List<TransferPackageInformation> transferPackages = Factories.arrayList();
							Map<String, TransferPackageInformation> tpInforMap = new HashMap<String, TransferPackageInformation>();
							for (TransferPackageInformation tpInfor : transferPackagesInformation) {
								if (tpInforMap.get(tpInfor.getGenerateDatabaseId() + "_"
										+ tpInfor.getTransferSetName()) != null) {

									if (tpInforMap.get(
											tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName())
											.getGenerateTime().getTime() < tpInfor.getGenerateTime().getTime()) {
										int index = transferPackages.indexOf(tpInforMap.get(tpInfor
												.getGenerateDatabaseId()
												+ "_" + tpInfor.getTransferSetName()));
										transferPackages.add(index + 1, tpInfor);
										transferPackages.remove(index);
										tpInforMap.put(tpInfor.getGenerateDatabaseId() + "_"
												+ tpInfor.getTransferSetName(), tpInfor);
									}
								} else {
									tpInforMap.put(
											tpInfor.getGenerateDatabaseId() + "_" + tpInfor.getTransferSetName(),
											tpInfor);
									transferPackages.add(tpInfor);
								}

							}
							int objectNumber = transferPackages.get(0).getNumberOfObjects();
							selectedTransferPackageInformation = transferPackages.get(0);

							lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL")
									+ objectNumber);

							return transferPackages;
						} else {
							// Nothing is left, so the selection is cleared and the count label is
							// reset.
							selectedTransferPackageInformation = null;
							lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL"));
						}
					} else {
						lblTObjects.setText(GuiTools.getFormattedLabel("DCM_RECEIVE_OBJECT_NUMBER_LABEL"));
					}
					// Returned empty when nothing remains, so the table clears and the actions are
					// disabled.
					return transferPackagesInformation;

				}
				return null;
			}

			protected void updateInterface(List<TransferPackageInformation> transferPackagesInformation) {
				// Null means the user declined, so the table and buttons stay as they were.
				if (transferPackagesInformation != null) {
					displayedTransferPackages = transferPackagesInformation;
					receivePackageView.displayObjects(transferPackagesInformation);
					receiveTable = receivePackageView.getTable();
					if (!transferPackagesInformation.isEmpty()) {
						receiveTable.setRowSelectionInterval(0, 0);
						btnDelete.setEnabled(true);
						btnPreview.setEnabled(true);
						btnReceive.setEnabled(true);
						multiSelectCheckComboBox.setEnabled(true);

					} else {
						btnDelete.setEnabled(false);
						btnPreview.setEnabled(false);
						btnReceive.setEnabled(false);
						multiSelectCheckComboBox.setEnabled(false);

					}
				}
			}

		};
		worker.execute();
	}

	/**
	 * Method to construct a frame to show the DcmReceivePane.
	 */
	public static void ShowDcmReceivePane() {
		// Built only once. Later calls reuse the frame and only reposition and show it.
		if (showReceiveFrame == null) {
			showReceiveFrame = new CcmFrame(GuiTools.getLabel("DCM_RECEIVE_TITLE_LABEL")); /*
																							 * Title of the
																							 * frame
																							 */
			showReceiveFrame.setContentPane(new DcmReceivePane(showReceiveFrame, false));
			showReceiveFrame.setSize(new Dimension(600, 300));
			// Closing disposes the frame, and cleanupPane clears the static reference so that the
			// next call builds a fresh pane and reloads the directory.
			showReceiveFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);/*
																				 * Default closing operation
																				 * for the frame
																				 */
		}
		// Position window relative to the focused frame
		showReceiveFrame.setLocationRelativeTo(GuiTools.getFocusFrame());
		showReceiveFrame.setVisible(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torlavex.cm.ccm_client.panes.CcmPane#cleanupPane()
	 */
	public void cleanupPane() {
		super.cleanupPane();
		// Clears the field only when this pane's window is the shared frame.
		if (getWindow() == showReceiveFrame) showReceiveFrame = null;
	}

	/**
	 * TableModel for the package transfer table in the main pane.
	 */
	private static class ReceiveTableModel extends BasicObjectTableModel<TransferPackageInformation> {
		private static final long serialVersionUID = 1L;

		public ReceiveTableModel(AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
			super(columnModel, errorSupport);
		};

		@Override
		public Object getValueAt(int rowIndex, int colIndex) {
			// Columns are matched by localized label rather than by position, so reordered columns
			// still show the right field.
			String attributeName = columnModel.getAttributeNameForModelIndex(colIndex);
			Object value = "";
			TransferPackageInformation tpInfo = getRowObject(rowIndex);

			if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_TRANSFER_SET_LABEL"))) value = tpInfo
					.getTransferSetName();
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_SOURCE_DATABASE_LABEL"))) value = tpInfo
					.getGenerateDatabaseId();
			// Any column other than the two labels shows an empty string.
			return value;
		}
	}

	/**
	 * TableModel for the package preview table in the preview dialog.
	 */
	private static class ReceivePreviewTableModel extends BasicObjectTableModel<Map<String, ?>> {

		private static final long serialVersionUID = 1L;

		public ReceivePreviewTableModel(AttributeTableColumnModel columnModel, ErrorSupport errorSupport) {
			super(columnModel, errorSupport);
		};

		@SuppressWarnings("unchecked")
		@Override
		public Object getValueAt(int rowIndex, int colIndex) {
			// Each row is one object-information map taken from
			// TransferPackageInformation.getObjectInformation.
			String attributeName = columnModel.getAttributeNameForModelIndex(colIndex);
			Object value = "";
			Map<String, ?> map = getRowObject(rowIndex);
			// Each label picks one map key. A key missing from the map gives a null cell, and any
			// other column stays an empty string.
			if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_OBJECT_LABEL"))) value = map.get("name");
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_TYPE_LABEL"))) value = map.get("cvtype");
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_INSTANCE_LABEL"))) value = map.get("subsystem");
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_OWNER_LABEL"))) value = map.get("owner");
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_RELEASE_LABEL"))) value = map.get("release");
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_DATABASE_LABEL")))
				value = map.get("created_in");
			else if (attributeName.equals(GuiTools.getLabel("DCM_RECEIVE_MODIFIED_TIME_LABEL")))
				value = map.get("modify_time");
			return value;
		}
	}
}
