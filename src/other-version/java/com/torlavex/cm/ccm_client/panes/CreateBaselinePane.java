/*
 * Builds and drives the dialog pane that creates a baseline from a chosen set of projects. Text
 * fields hold the name, description and build. A release combo controls an asynchronous fetch of
 * valid purposes, checkboxes set the initial state, and a table lists the included projects,
 * filled from selection dialogs, drag-and-drop, paste and cut. Pressing OK first asks in the
 * background which projects need updating, may ask for confirmation, then runs create(), which
 * shows a progress dialog while performCreate() builds the baseline on a worker thread. Getters
 * called off the event thread hand their widget reads to SwingHelper.submit. The fetchPurposes and
 * previousPurpose fields carry state between the release listeners, the purpose focus listener and
 * the fetch worker, so a chosen purpose survives a release change when the new list still contains
 * it.
 */
package com.torlavex.cm.ccm_client.panes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.HelpTopicsAction;
import com.torlavex.cm.ccm_client.actions.PreviewVersionsAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.CcmSheet;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.components.StatusLine;
import com.torlavex.cm.ccm_client.components.creators.ChoiceUpdateComboBox;
import com.torlavex.cm.ccm_client.components.creators.PurposeFetchBusyIndicator;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.panes.explorer.ProjectExplorerPane;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.LimitedCharacterTextDocument;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.resource.bundles.CcmActivityResourceBundle;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.event.MessageListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

@Version("%full_filespec: CreateBaselinePane.java,90:java:J#1 %")
public class CreateBaselinePane extends CcmPane implements ActionListener,
		ItemListener, CMSTransferable.Droppable, CMSTransferable.Pastable, MessageListener {

	private static final long serialVersionUID = 1L;

	private JButton okButton;
	private JButton cancelButton;
	private JButton helpButton;
	/**
	 * Set in create() and cleared on the event thread after performCreate finishes. actionOKButton
	 * will not start a create while it is set, and cleanupPane uses it to choose between stopping
	 * the command and disposing the frame.
	 */
	private transient ProgressDialog progressDialog;
	private ContextMenuHandler contextMenuHandler;

	private JTextField nameField;
	private MultiLineTextArea descriptionField;
	private JTextField buildField;
	private ReleaseSelectionComboBox releaseCombo;
	private JComboBox purposeCombo;
	private JCheckBox publishBaseline;
	private JCheckBox releaseBaseline;

	private JButton addProjectButton;
	private JButton addProjectGroupingButton;
	private JButton addBaselineButton;
	private ClientObjectView<ClientProject> addedProjectsObjectView;
	private JButton previewVersionsButton;

	/**
	 * Model behind purposeCombo. setPurposeValues refills it, and the listeners read its selection
	 * to remember the previous purpose.
	 */
	private DefaultComboBoxModel purposeChoices;

	/**
	 * Null means getBaselineVersionTemplate asks ClientBaseline for the template on each call.
	 */
	private String baselineVersionTemplate;

	/**
	 * Holds the result of the last create, assigned on the event thread by create()'s worker; null
	 * until then.
	 */
	private ClientBaseline clientBaseline;
	/**
	 * Closes an open combo popup when that combo loses focus; only purposeCombo gets it.
	 */
	private final transient FocusListener hidePopupFocusListener;

	/**
	 * Links the OK button, purpose combo and status line to the busy state of the purpose fetches
	 * started by setPurposeValues.
	 */
	private final PurposeFetchBusyIndicator purposeFetchBusyIndicator;
	/**
	 * Purpose that was selected before a release change cleared the combo; the next fetch restores
	 * it if the new list contains it.
	 */
	private String previousPurpose;
	/**
	 * Set when the release changes. The purpose focus listener fetches only while it is true, and
	 * the fetch clears it once the list is in place.
	 */
	private boolean fetchPurposes;

	/**
	 * Lays out the content in this order: status line to the south, create fields in the centre,
	 * then the Preview/OK/Cancel/Help row below them.
	 */
	public CreateBaselinePane(JFrame selectionFrame) {
		super("create_baseline");
		listenToWindow(selectionFrame);

		// Has to exist before buildCreatePanel runs, because that method attaches it to the
		// purpose combo.
		hidePopupFocusListener = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Component c = e.getComponent();
				if (c instanceof JComboBox) {
					((JComboBox) c).hidePopup();
				}
			}
		};

		StatusLine statusLine = new StatusLine();
		setStatusLine(statusLine);

		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(statusLine, BorderLayout.SOUTH);

		JPanel paneContentPanel = new JPanel(new BorderLayout());
		paneContentPanel.add(buildCreatePanel(), BorderLayout.CENTER);
		paneContentPanel.add(buildBottomPanel(), BorderLayout.SOUTH);
		getContentPane().add(paneContentPanel, BorderLayout.CENTER);

		// Created last because it needs okButton and purposeCombo, which exist only after both
		// build calls.
		purposeFetchBusyIndicator = new PurposeFetchBusyIndicator(okButton,
				purposeCombo, getStatusLine());
	}

	/**
	 * Reached both from event-thread code and from worker doInBackground methods.
	 */
	public synchronized void reportError(CcmException e) {
		getErrorSupport().reportError(e);
	}

	/**
	 * During a create it only stops the progress dialog's command. Otherwise it detaches this pane
	 * from the selection frame and hides and disposes that frame.
	 */
	@Override
	public void cleanupPane() {
		super.cleanupPane();
		if (addedProjectsObjectView != null) {
			addedProjectsObjectView.removeTable();
		}
		if (progressDialog != null) {
			progressDialog.stopCommand();
		} else {
			selectionFrame.removeWindowListener(this);
			selectionFrame.setVisible(false);
			selectionFrame.dispose();
		}
	}

	/**
	 * Puts Preview Versions on the west and OK, Cancel and Help on the east. If an action lookup
	 * fails, that button is left out: a preview failure goes to the error support, a help failure
	 * is printed to stderr.
	 */
	private JPanel buildBottomPanel() {
		JPanel paneContentPanel = new JPanel(new BorderLayout());
		try {
			previewVersionsButton = (JButton) CcmActionSet.getAction(
					PreviewVersionsAction.class).toWindowComponent(this);
			// Stays enabled until the first table update recomputes it from the included projects.
			previewVersionsButton.setEnabled(true);

			JPanel helperPanel = new JPanel(new GridLayout(1, 3, 5, 0));
			helperPanel.setBorder(new EmptyBorder(0, 4, 5, 4));
			helperPanel.add(previewVersionsButton);
			paneContentPanel.add(helperPanel, BorderLayout.WEST);
		} catch (UnknownActionException e) {
			reportError(e);
		}

		JPanel bottomPanel = new JPanel(new GridLayout(1, 3, 5, 0));
		bottomPanel.setBorder(new EmptyBorder(0, 4, 5, 4));

		okButton = new JButton(GuiTools.getLabel("OkButtonLabel"));
		// Starts disabled; setOKButtonEnabledState turns it on once the form is complete.
		okButton.setEnabled(false);
		okButton.addActionListener(this);
		bottomPanel.add(okButton);

		cancelButton = new JButton(GuiTools.getLabel("CancelButtonLabel"));
		cancelButton.addActionListener(this);
		bottomPanel.add(cancelButton);

		try {
			helpButton = (JButton) CcmActionSet.getAction(
					HelpTopicsAction.class).toWindowComponent(this);
			helpButton.putClientProperty("HelpTopic", "Create_Baseline_Dialog");
			helpButton.addActionListener(this);
			bottomPanel.add(helpButton);
		} catch (UnknownActionException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}

		paneContentPanel.add(bottomPanel, BorderLayout.EAST);
		return paneContentPanel;
	}

	/**
	 * Builds the JPanel that will have the "name", "description", "build",
	 * "release", "purpose", etc, fields
	 */
	protected JPanel buildCreatePanel() {
		// Each row puts a label in column 0 and its editor in column 1, spanning the rest of the
		// row. gbc is reused between rows, so each row resets every constraint it depends on
		// before adding.
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		JLabel nameLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
		// Top left-hand corner.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 5, 0, 5);
		panel.add(nameLabel, gbc);

		String restrictedCharacters = "";
		// If the lookup throws, the error is reported and the field is still built, using the
		// initial value.
		try {
			restrictedCharacters = CcmClient.getDBCache()
					.getRestrictedCharacters();
		} catch (CcmException ex) {
			getErrorSupport().reportError(ex);
		}
		// The document blocks the restricted characters and also caps the name at 154 characters.
		nameField = new JTextField(new JTextFieldRestricted(
				restrictedCharacters, 154), null, 0);
		// Any key clears the status line. Enter behaves like OK, and actionOKButton ignores it
		// while OK is disabled.
		nameField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ev) {
				getStatusLine().setStatusLineText("");
				if (ev.getKeyCode() == KeyEvent.VK_ENTER) // simulate OK
					// button push
					actionOKButton();
			}
		});
		gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 100.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 0, 0, 5);
		panel.add(nameField, gbc);

		// Runs on key release, so the text already contains the typed character when OK's state is
		// recomputed.
		nameField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent ev) {
				setOKButtonEnabledState();
			}
		});

		JLabel descriptionLabel = new JLabel(
				GuiTools.getFormattedLabel("DescriptionLabel"));
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 5, 0, 5);
		panel.add(descriptionLabel, gbc);

		descriptionField = new MultiLineTextArea(false);
		descriptionField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ev) {
				getStatusLine().setStatusLineText("");
			}
		});
		gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 100.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 0, 0, 5);
		panel.add(descriptionField.getHolder(), gbc);
		descriptionField.setDocument(new FilterDocument("\t", " "));

		JLabel buildLabel = new JLabel(GuiTools.getFormattedLabel("BuildLabel"));
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 5, 0, 5);
		panel.add(buildLabel, gbc);

		buildField = new JTextField();
		buildField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ev) {
				getStatusLine().setStatusLineText("");
				if (ev.getKeyCode() == KeyEvent.VK_ENTER) // simulate OK
					// button push
					actionOKButton();
			}
		});
		gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 100.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 0, 0, 5);
		panel.add(buildField, gbc);

		JLabel releaseLabel = new JLabel(
				GuiTools.getFormattedLabel("ObjectReleaseLabel"));

		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 5, 0, 5);
		panel.add(releaseLabel, gbc);

		ReleaseSelectionComboBoxModel rscbModel = new ReleaseSelectionComboBoxModel(
				ModelFactory.ReleaseRestriction.AllowAnyRelease);
		releaseCombo = new ReleaseSelectionComboBox(rscbModel);
		gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, 0, 0, 5);
		gbc.weightx = 100.0;
		panel.add(releaseCombo, gbc);

		JLabel purposeLabel = new JLabel(
				GuiTools.getFormattedLabel("PurposeLabel"));
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 5, 0, 5);
		panel.add(purposeLabel, gbc);

		purposeChoices = new DefaultComboBoxModel();
		purposeCombo = new ChoiceUpdateComboBox(purposeChoices, releaseCombo,
				purposeFetchBusyIndicator, getErrorSupport());
		ComboBoxes.setComboMaxRowCount(purposeCombo, "purpose");
		purposeCombo.addFocusListener(hidePopupFocusListener);

		gbc.gridx = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 100.0;
		gbc.insets = new Insets(2, 0, 0, 5);
		panel.add(purposeCombo, gbc);

		JLabel projectLabel = new JLabel(
				GuiTools.getFormattedLabel("IncludedProjectsLabel"));
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 5, 0, 5);
		panel.add(projectLabel, gbc);

		addProjectButton = new JButton(GuiTools.getLabel("AddProjectButtonLabel"));
		addProjectButton.addActionListener(this);
		addProjectGroupingButton = new JButton(
				GuiTools.getLabel("AddProjectGroupingButtonLabel"));
		addProjectGroupingButton.addActionListener(this);
		addBaselineButton = new JButton(GuiTools.getLabel("AddBaselineButtonLabel"));
		addBaselineButton.addActionListener(this);
		// The three add buttons share one row to the right of the included-projects label.
		JPanel projectButtonPanel = new JPanel(new GridLayout(1, 3, 5, 0));
		projectButtonPanel.add(addProjectButton);
		projectButtonPanel.add(addProjectGroupingButton);
		projectButtonPanel.add(addBaselineButton);
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(3, 0, 2, 5);
		panel.add(projectButtonPanel, gbc);

		// Table of projects to include. Its row objects are what getBaselineProjects returns and
		// what the OK and preview checks inspect.
		addedProjectsObjectView = new ClientObjectView<ClientProject>(
				"ccm.createbaseline.project.attributes.all",
				ClientProject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
				"ccm.createbaseline.project.attributes.dcm",
				"ccm.createbaseline.project.attributes.default",
				"name|version|release|reconf_time",
				"db.user.createbaseline.project.attributes",
				"db.user.createbaseline.project.additionalproperties",
				"user.createbaseline.project.column.sizes",
				false, 
				getErrorSupport());

		// handlePopup sets the same three context entries on its selection, so actions see this
		// pane whether they are reached through the table or the context menu.
		addedProjectsObjectView.setContext("selectionPane", 500);
		addedProjectsObjectView.setContext("selectionPaneInstance", this);
		addedProjectsObjectView
				.setContext("selectionFrame", this.selectionFrame);

		JPanel objectViewHolder = new JPanel(new BorderLayout());
		objectViewHolder.add(addedProjectsObjectView, BorderLayout.CENTER);

		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 100.0;
		// Only this row gets weighty, so any extra vertical space goes to the project table.
		gbc.weighty = 100.0;
		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.anchor = GridBagConstraints.CENTER;
		// BOTH overrides the HORIZONTAL set a few lines up, so the table fills in both directions.
		gbc.fill = GridBagConstraints.BOTH;
		panel.add(objectViewHolder, gbc);

		contextMenuHandler = new ContextMenuHandler();
		GuiTools.addRecursiveMouseListener(addedProjectsObjectView,
				contextMenuHandler);

		// Both checkboxes start unchecked, which getBaselineInitialState reports as a null initial
		// state.
		publishBaseline = new JCheckBox(
				GuiTools.getLabel("PublishBaselineLabel"), false);
		// itemStateChanged keeps publish checked and disabled while release is checked.
		publishBaseline.addItemListener(this);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		panel.add(publishBaseline, gbc);

		releaseBaseline = new JCheckBox(
				GuiTools.getLabel("ReleaseBaselineLabel"), false);
		releaseBaseline.addItemListener(this);
		gbc.gridx = 0;
		gbc.gridy++;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 5, 0, 5);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		panel.add(releaseBaseline, gbc);

		// Must run only after both releaseCombo and purposeCombo exist.
		addListenersToReleaseAndPurposeCombos();

		return panel;
	}

	/**
	 * A single item listener serves both combos and tells them apart by source. Selecting a
	 * release marks purposes as stale. With no release, it fetches at once. With a release, it
	 * saves the current purpose in previousPurpose and clears the purpose combo; the fetch then
	 * runs on the purpose combo's next focus and can restore the saved purpose. A change in either
	 * combo recomputes OK's state.
	 */
	private void addListenersToReleaseAndPurposeCombos() {
		ItemListener releaseAndPurposeItemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent ev) {
				if (ev.getSource() == releaseCombo
						&& ev.getStateChange() == ItemEvent.SELECTED) {
					if (getBaselineRelease() == null) {
						fetchPurposes = true;
						setPurposeValues(getBaselineRelease(), null);
					} else {
						fetchPurposes = true;
						if (purposeChoices.getSelectedItem() != null) {
							previousPurpose = (String) purposeChoices
									.getSelectedItem();
						}
						// With no purpose selected, OK stays disabled until a purpose is chosen
						// again.
						purposeCombo.setSelectedItem(null);
					}
				}
				if (ev.getSource() == purposeCombo
						&& purposeCombo.getSelectedItem() != null) {
					// Choosing a purpose clears the status message.
					getStatusLine().showMessage("");
				}
				setOKButtonEnabledState();
			}
		};
		releaseCombo.addItemListener(releaseAndPurposeItemListener);
		purposeCombo.addItemListener(releaseAndPurposeItemListener);

		// Purposes are fetched lazily, when the purpose combo gains focus after a release change.
		FocusAdapter pcFocusListener = new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if (fetchPurposes) {
					setPurposeValues(getBaselineRelease(), null);
				}
			}
		};
		purposeCombo.addFocusListener(pcFocusListener);

		((JTextComponent) releaseCombo.getEditor().getEditorComponent())
				.addKeyListener(new KeyAdapter() {
					// Typing in the editable release field also saves and clears the purpose, as a
					// release selection does, but it leaves fetchPurposes unchanged.
					public void keyReleased(KeyEvent ev) {
						if (purposeChoices.getSelectedItem() != null) {
							previousPurpose = (String) purposeChoices
									.getSelectedItem();
						}

						purposeCombo.setSelectedItem(null);
					}
				});
	}

	/**
	 * Fetches the valid purposes for release on a worker thread and refills the combo on the event
	 * thread. If the lookup fails, the error is reported and the list comes back empty rather than
	 * failing the worker.
	 */
	private void setPurposeValues(final String release, String purpose) {
		CcmSwingWorker<Collection<String>> sw = new CcmSwingWorker<Collection<String>>(
				purposeFetchBusyIndicator, getErrorSupport()) {
			@Override
			public Collection<String> doInBackground() throws CcmException {
				Collection<Purpose> purposeList = Factories.arrayList();
				try {
					purposeList = CcmClient.getDBCache()
							.getValidBaselinePurposes(release);
				} catch (CcmException e) {
					reportError(e);
				}
				Collection<String> ret = Factories.arrayList();
				for (Purpose p : purposeList) {
					ret.add(p.getName());
				}
				return ret;
			}

			@Override
			protected void updateInterface(Collection<String> retCollection) {
				purposeChoices.removeAllElements();
				List<String> retList = Factories.arrayList(retCollection);
				// Sorted alphabetically. With list [A, B] and previousPurpose B, B is reselected.
				// With previousPurpose C and a release set, nothing is selected, so OK stays
				// disabled until the user picks one. With no release set, A is selected.
				Collections.sort(retList);
				ComboBoxes.addAllToComboBox(purposeChoices, retList);

				if (previousPurpose != null
						&& purposeChoices.getIndexOf(previousPurpose) >= 0) {
					purposeCombo.setSelectedItem(previousPurpose);
				} else if (getBaselineRelease() == null
						&& purposeChoices.getSize() > 0) {
					purposeCombo.setSelectedItem(purposeChoices
							.getElementAt(0));
				}

				// Cleared only after the list is in place, so later focus gains reuse it until the
				// release changes again.
				fetchPurposes = false;
			}
		};
		sw.execute();
	}

	/**
	 * OK requires a non-empty name, a selected purpose, a non-blank release and at least one
	 * project. okButton is null until buildBottomPanel runs, and that runs after buildCreatePanel.
	 */
	protected void setOKButtonEnabledState() {
		boolean enable = (nameField.getText().length() > 0)
				&& (purposeCombo.getSelectedIndex() != -1)
				&& (getBaselineRelease() != null)
				&& (!StringUtils.isNullOrBlank(getBaselineRelease()))
				&& (!addedProjectsObjectView.getRowObjects().isEmpty());
		if (okButton != null) {
			okButton.setEnabled(enable);
		}
	}

	protected void selectFirstField() {
		// focus directed to nameField early so that user can type
		nameField.requestFocus();
		nameField.selectAll();
	}

	/**
	 * Preview Versions is enabled if at least one included project is not static. A project whose
	 * check throws is reported and counted as static.
	 */
	private void setPreviewVersionsButtonEnabledState() {
		boolean enabled = false;
		for (ClientProject baselineProject : addedProjectsObjectView
				.getRowObjects()) {
			try {
				if (!baselineProject.isStatic()) {
					enabled = true;
					break;
				}
			} catch (CcmException e) {
				reportError(e);
			}
		}

		previewVersionsButton.setEnabled(enabled);
	}

	/**
	 * Runs on a worker thread; each getter it calls hands its widget read to SwingHelper.submit.
	 * Whether create succeeds or throws, the finally block disposes the progress dialog and clears
	 * progressDialog on the event thread, which lets OK start another create. The timer wraps the
	 * call only when monitoring is enabled.
	 */
	protected ClientBaseline performCreate() throws CcmException {
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.startTimer("CREATE_BASELINE");
		}
		try {
			return ClientBaseline.create(getBaselineProjects(),
					getBaselineRelease(), getBaselinePurpose(),
					getBaselineDescription(), getBaselineName(),
					getBaselineInitialState(), getBaselineBuildString(),
					getBaselineScope(), getBaselineVersionTemplate(),
					progressDialog, this);
		} finally {
			SwingHelper.submit(new Callable<Void>() {
				public Void call() throws Exception {
					progressDialog.dispose();
					progressDialog = null;
					return null;
				}
			});
			if (PerformanceMonitor.isEnabled()) {
				PerformanceMonitor.stopTimer("CREATE_BASELINE");
			}
		}
	}

	public ClientBaseline getBaseline() {
		return clientBaseline;
	}

	private void setComboBoxChoice(DefaultComboBoxModel currentChoices,
			String userChoice) {
		// a null choice is neither added to the combo nor selected
		if (userChoice != null) {

			// if the user choice is already in the list, set it as selected
			if (currentChoices.getIndexOf(userChoice) >= 0) {
				currentChoices.setSelectedItem(userChoice);
			}
			// if the user choice is not already in the list, add it to the list and set it as selected
			else {
				purposeCombo.addItem(userChoice);
				currentChoices.setSelectedItem(userChoice);
			}
		}
	}

	/**
	 * Must run on the event thread. It creates the progress dialog, sets the status text, starts
	 * the worker and only then shows the dialog, so the worker is already running when the dialog
	 * opens.
	 */
	private void create() {
		progressDialog = ProgressDialog.create(this);
		ResourceBundle bundle = CcmClient.getBundleManager().getBundle(
				CcmNotificationResourceBundle.class);
		getStatusLine().setStatusLineText(
				bundle.getString("CreatingBaseline"));
		progressDialog.setOperationText(bundle
				.getString("CreatingBaseline"));

				CcmSwingWorker<ClientBaseline> sw = new CcmSwingWorker<ClientBaseline>(
				getBusyIndicator(), getErrorSupport()) {
					@Override
					public ClientBaseline doInBackground() throws CcmException {
						return performCreate();
					}

					@Override
					protected void updateInterface(ClientBaseline baseline) {
						clientBaseline = baseline;

						// The project explorer's baseline queries are refreshed even when the
						// worker returns null. The activity report, the favourites update and
						// closing the window happen only for a non-null baseline.
						try {
							ProjectExplorerPane projectExplorer = (ProjectExplorerPane) CcmClient
									.getPaneManager().getPane(200);
							projectExplorer
							.refreshSavedQueriesFromPreferenceKey("ccm.explorer.project.refresh.baselines");
						} catch (PaneDoesNotExistException e) {
							reportError(e);
						}

						if (baseline != null) {
							try {
								ResourceBundle bundle = CcmClient.getBundleManager()
										.getBundle(CcmActivityResourceBundle.class);
								CcmClient
								.getActivitySupport()
								.fireActivityReport(
										MessageFormat.format(bundle
												.getString("CreatedBaseline"),
												new Object[] { baseline
												.getDisplayName() }),
												CreateBaselinePane.this);
							} catch (CcmException ex) {
								reportError(ex);
							}
							ReleaseFavorites.getReleaseFavoritesObject()
							.addToReleaseFavorites(getBaselineRelease());

							// Dispatching WINDOW_CLOSING first lets the window's listeners run
							// their close handling before dispose.
							Window window = getWindow();
							window.dispatchEvent(new WindowEvent(window,
									WindowEvent.WINDOW_CLOSING));
							window.dispose();

						}
					}
				};
				sw.execute();
				progressDialog.showDialog();
	}

	/**
	 * Does nothing while OK is disabled or a create is running, which also covers the Enter
	 * shortcuts. On a worker it asks which included projects need updating for the current
	 * settings. If none do, it creates right away; otherwise it reports an error listing them and
	 * shows a confirm sheet whose OK starts create().
	 */
	private void actionOKButton() {
		if (okButton.isEnabled() && progressDialog == null) {
			CcmSwingWorker<List<ClientProject>> sw = new CcmSwingWorker<List<ClientProject>>(
					getBusyIndicator(), getErrorSupport()) {
				@Override
				protected List<ClientProject> doInBackground()
						throws CcmException {
					return ClientBaseline.getProjectsRequiringUpdate(
							getBaselineProjects(), getBaselineRelease(),
							getBaselinePurpose(), getBaselineName(),
							getBaselineInitialState(),
							getBaselineBuildString(), getBaselineScope());
				}

				@Override
				protected void updateInterface(List<ClientProject> projects) {
					if (!projects.isEmpty()) {
						CcmSheet.SheetAdapter sheetListener = new CcmSheet.SheetAdapter() {
							public void valueChanged(CcmSheet.SheetEvent ev) {
								// 0 is the result of OK_OPTION selected
								int option = (Integer) ev.getNewValue();
								if (option == 0)
									create();
							}
						};
						// Each entry is a newline followed by four spaces, so two projects p1 and
						// p2 give "\n    p1\n    p2". A project whose display name throws is
						// listed by its object ID instead.
						String projectList = "";
						for (ClientProject project : projects) {
							try {
								projectList += "\n    "
										+ project.getDisplayName();
							} catch (CcmException e) {
								getErrorSupport().reportError(e);
								projectList += "\n    "
										+ project.getObjectID();
							}
						}
						CcmError error = new CcmError(
								CcmClientErrorDef.FOUND_PROJECTS_REQUIRE_UPDATE,
								null, new String[] { projectList }, null);
						getErrorSupport().reportError(new CcmException(error));
						CcmSheet.showConfirmSheet(
								CreateBaselinePane.this,
								GuiTools.getNotification("ProjectsRequiringUpdateFound"),
								null, 0,
								2, sheetListener);

					} else {
						create();
					}
				}
			};
			sw.execute();
		}
	}

	/**
	 * A null name leaves the field unchanged; the description and build setters follow the same
	 * rule.
	 */
	public void setBaselineName(String name) {
		if (name != null) {
			nameField.setText(name);
		}
	}

	/**
	 * Off the event thread it calls itself again through SwingHelper.submit and returns that
	 * result; on the event thread it reads the field directly. Every other getter here that reads
	 * a widget follows the same pattern.
	 */
	public String getBaselineName() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {
				public String call() throws Exception {
					return getBaselineName();
				}
			});
		} else {
			return nameField.getText();
		}
	}

	public void setBaselineDescription(String description) {
		if (description != null) {
			descriptionField.setText(description);
		}
	}

	private String getBaselineDescription() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {
				public String call() throws Exception {
					return getBaselineDescription();
				}
			});
		} else {
			return descriptionField.getText();
		}
	}

	public void setBaselineBuild(String build) {
		if (build != null) {
			buildField.setText(build);
		}
	}

	/**
	 * Besides selecting the release, it starts a purpose fetch for it at once instead of waiting
	 * for the purpose combo to gain focus. A null release changes nothing.
	 */
	public void setBaselineRelease(String release) {
		if (release != null) {
			releaseCombo.setSelectedItem(release);

			setPurposeValues(release, null);
		}
	}

	public String getBaselineRelease() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {
				public String call() throws Exception {
					return getBaselineRelease();
				}
			});
		} else {
			return (String) releaseCombo.getSelectedItem();
		}
	}

	/**
	 * Records the resulting selection as previousPurpose, so a later fetch reselects it if the new
	 * list contains it. A purpose not yet in the combo is added first. With null, the combo is
	 * left as it is, but any current selection is still recorded.
	 */
	public void setBaselinePurpose(String purpose) {
		setComboBoxChoice(purposeChoices, purpose);
		if (purposeChoices.getSelectedItem() != null) {
			previousPurpose = purposeChoices.getSelectedItem().toString();
		}
	}

	public String getBaselinePurpose() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {
				public String call() throws Exception {
					return getBaselinePurpose();
				}
			});
		} else {
			return (String) purposeCombo.getSelectedItem();
		}
	}

	/**
	 * Copies the given projects, adds their subprojects on a worker, then merges the result with
	 * the rows already shown through a hash set. The scope is same-component subprojects, or all
	 * subprojects when the database preference is true; that preference falls back to the user
	 * preference, which falls back to false. If the subproject lookup fails, the error is reported
	 * and only the given projects are added.
	 */
	public void addBaselineProjects(Collection<ClientProject> projects) {
		final ArrayList<ClientProject> allProjects = new ArrayList<ClientProject>(
				projects);
		CcmSwingWorker<Object> sw = new CcmSwingWorker<Object>(getBusyIndicator()) {
			@Override
			public Object doInBackground() {
				try {
					Baseline.ProjectScope scope = Baseline.ProjectScope.PROJECTS_AND_SAME_COMPONENT_SUBPROJECTS;
					if (CcmClient
							.getBooleanPreference(
									"db.ccm.createbaseline.addallsubprojects",
									CcmClient.getBooleanPreference("ccm.createbaseline.addallsubprojects", false))) {
						scope = Baseline.ProjectScope.PROJECTS_AND_ALL_SUBPROJECTS;
					}
					allProjects.addAll(ClientProject.getBaselineSubprojects(
							projects, scope, getBaselineRelease()));
				} catch (CcmException e) {
					reportError(e);
				}
				return allProjects;
			}

			@Override
			protected void updateInterface() {
				// The worker's return value goes unused here; the captured allProjects list is
				// merged directly.
				Set<ClientProject> newProjects = Factories
						.hashSet(addedProjectsObjectView.getRowObjects());
				newProjects.addAll(allProjects);
				addedProjectsObjectView.displayObjects(newProjects);
				setOKButtonEnabledState();
				setPreviewVersionsButtonEnabledState();
			}
		};
		sw.execute();
	}

	public List<ClientProject> getBaselineProjects() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<List<ClientProject>>() {
				public List<ClientProject> call() throws Exception {
					return getBaselineProjects();
				}
			});
		} else {
			return addedProjectsObjectView.getRowObjects();
		}
	}

	/**
	 * "released" checks both boxes and "published_baseline" checks publish only; null or any other
	 * value clears both. This matches getBaselineInitialState, where release takes priority over
	 * publish.
	 */
	public void setBaselineInitialState(String initialState) {
		final boolean published = initialState != null
				&& initialState.equals("published_baseline");
		final boolean released = initialState != null
				&& initialState.equals("released");
		if (released) {
			publishBaseline.setSelected(true);
		} else {
			publishBaseline.setSelected(published);
		}
		releaseBaseline.setSelected(released);
	}

	public String getBaselineInitialState() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {
				public String call() throws Exception {
					return getBaselineInitialState();
				}
			});
		} else if (releaseBaseline.isSelected()) {
			return "released";
		} else if (publishBaseline.isSelected()) {
			return "published_baseline";
		} else {
			return null;
		}
	}

	public String getBaselineBuildString() {
		if (!SwingUtilities.isEventDispatchThread()) {
			return SwingHelper.submit(new Callable<String>() {
				public String call() throws Exception {
					return getBaselineBuildString();
				}
			});
		} else {
			return buildField.getText();
		}
	}

	/**
	 * Fixed at PROJECTS_ONLY, whatever the add-all-subprojects preference says; that preference
	 * only affects how addBaselineProjects fills the table.
	 */
	public Baseline.ProjectScope getBaselineScope() {
		return Baseline.ProjectScope.PROJECTS_ONLY;
	}

	/**
	 * While no override is set, each call asks ClientBaseline for the template again.
	 */
	public String getBaselineVersionTemplate() throws CcmException {
		if (baselineVersionTemplate == null) {
			return ClientBaseline.getVersionTemplate();
		}
		return baselineVersionTemplate;
	}

	/**
	 * default value is determined from core
	 * 
	 * @param baselineVersionTemplate
	 */
	public void setBaselineVersionTemplate(String baselineVersionTemplate) {
		this.baselineVersionTemplate = baselineVersionTemplate;
	}

	/**
	 * Handles state change events from the various check boxes
	 */
	public void itemStateChanged(ItemEvent ev) {
		// Any checkbox change clears the status line.
		getStatusLine().setStatusLineText("");

		// if the release checkbox is changed, then enable/disable the publish
		// checkbox and set its value
		if (ev.getSource() == releaseBaseline) {
			// Checking release forces publish on and disables it. Unchecking release re-enables
			// publish but leaves it checked.
			final boolean selected = ev.getStateChange() == ItemEvent.SELECTED;
			publishBaseline.setEnabled(!selected);
			if (selected) {
				publishBaseline.setSelected(true);
			}
		}
	}

	/**
	 * Implementation of the action listener interface. Depending upon which
	 * button has fired (OK, Cancel, add project, add project grouping, add
	 * baseline), the appropriate action is taken.
	 */
	public void actionPerformed(ActionEvent ev) {
		getStatusLine().setStatusLineText("");
		final Object source = ev.getSource();

		// Cancel closes the window the same way a successful create does: it sends a closing
		// event, then disposes.
		if (ev.getSource() == cancelButton) {
			Window w = getWindow();
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			w.dispose();
		} else if (source == okButton) {
			actionOKButton();
		} else if (source == addProjectButton) {
			handleAddProject();
		} else if (source == addProjectGroupingButton) {
			handleAddProjectGrouping();
		} else if (source == addBaselineButton) {
			handleAddBaseline();
		}
	}

	/**
	 * Queries projects in prep status that match the current release and purpose, then adds the
	 * chosen ones, with their subprojects, when showDialog returns 1. The eligibility check
	 * rejects the whole selection if any project cannot be added to a baseline; a project whose
	 * check throws is reported and allowed through.
	 */
	private void handleAddProject() {
		List<QueryClause> clauses = new ArrayList<QueryClause>();
		clauses.add(new QueryClause("status", "=", "prep"));
		clauses.add(new QueryClause("release", "=",
				getBaselineRelease()));
		clauses.add(new QueryClause("purpose", "=",
				getBaselinePurpose()));
		QueryHelper helper = new QueryHelper("",
				QueryType.PROJECT_QUERY, "", clauses, QueryType.OBJECT_QUERY,
				false, false);
		SelectProjectDialog selectDialog = new SelectProjectDialog() {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean objectsAreEligibleForSelection(
					Collection<? extends ClientProject> objects) {
				for (ClientProject object : objects) {
					try {
						if (!object.canBeAddedToBaseline()) {
							return false;
						}
					} catch (CcmException e) {
						reportError(e);
					}
				}
				return true;
			}
		};
		if (selectDialog.showDialog(this, GuiTools
				.getLabel("SelectProjectForNewBaselineReasonLabel"), helper,
				SelectDialog.StartQueryMode.RUN_QUERY, null,
				SelectDialog.SelectionMode.MULTIPLE) == 1) {
			addBaselineProjects(GenericsUtils.<Collection<ClientProject>>uncheckedCast(selectDialog
					.getSelectedObjects()));
		}
	}
	
	/**
	 * Works like handleAddProject, but over project groupings and without the status clause. A
	 * worker gathers each grouping's projects. If any grouping fails, the error is reported and
	 * nothing is added, because the null result makes updateInterface skip the add.
	 */
	private void handleAddProjectGrouping() {
		List<QueryClause> clauses = new ArrayList<QueryClause>();
		clauses.add(new QueryClause("release", "=",
				getBaselineRelease()));
		clauses.add(new QueryClause("purpose", "=",
				getBaselinePurpose()));
		QueryHelper helper = new QueryHelper("",
				QueryType.PROJECT_GROUPING_QUERY, "", clauses,
				QueryType.OBJECT_QUERY, false, false);
		SelectProjectGroupingDialog selectDialog = new SelectProjectGroupingDialog() {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean objectsAreEligibleForSelection(
					Collection<? extends ClientProjectGrouping> objects) {
				for (ClientProjectGrouping object : objects) {
					try {
						if (!object.canBeAddedToBaseline()) {
							return false;
						}
					} catch (CcmException e) {
						reportError(e);
					}
				}
				return true;
			}
		};
		if (selectDialog.showDialog(this, GuiTools
				.getLabel("SelectProjectGroupingForNewBaselineReasonLabel"),
				helper, SelectDialog.StartQueryMode.RUN_QUERY, null,
				SelectDialog.SelectionMode.MULTIPLE) == 1) {
			final List<ClientProjectGrouping> selectedProjectGroupings = selectDialog.getSelectedObjects();
			CcmSwingWorker<Collection<ClientProject>> sw = new CcmSwingWorker<Collection<ClientProject>>(
					getBusyIndicator()) {
				@Override
				public Collection<ClientProject> doInBackground() {
					Collection<ClientProject> allProjects = Factories.arrayList();
					for (ClientProjectGrouping selectedProjectGrouping : selectedProjectGroupings) {
						try {
							allProjects.addAll(selectedProjectGrouping.getAssociatedProjects());
						} catch (CcmException e) {
							getErrorSupport().reportError(e);
							allProjects = null;
							break;
						}
					}
					return allProjects;
				}

				@Override
				protected void updateInterface(
						Collection<ClientProject> allProjects) {
					if(allProjects != null) {
						addBaselineProjects(allProjects);
					}
				}
			};
			sw.execute();
		}
	}

	/**
	 * The chosen baselines' projects are fetched with the columns the table currently displays,
	 * which are read on the event thread before the worker starts. As with groupings, one failure
	 * drops the whole selection.
	 */
	private void handleAddBaseline() {
		List<QueryClause> clauses = new ArrayList<QueryClause>();
		clauses.add(new QueryClause("release", "=", getBaselineRelease()));
		clauses.add(new QueryClause("purpose", "=", getBaselinePurpose()));
		QueryHelper helper = new QueryHelper("", QueryType.BASELINE_QUERY,
				"", clauses, QueryType.BASELINE_QUERY, false, false);
		SelectBaselineDialog selectDialog = new SelectBaselineDialog();
		if (selectDialog.showDialog(this, GuiTools
				.getLabel("SelectBaselineForNewBaselineReasonLabel"), helper,
				 SelectDialog.StartQueryMode.RUN_QUERY, null,
				SelectDialog.SelectionMode.MULTIPLE) == 1) {
			final Collection<String> displayAttributes = addedProjectsObjectView
					.getColumnModel().getDisplayedAttributes();
			final List<ClientBaseline> selectedBaselines = selectDialog
					.getSelectedObjects();
			CcmSwingWorker<Collection<ClientProject>> sw = new CcmSwingWorker<Collection<ClientProject>>(
					getBusyIndicator()) {
				@Override
				public Collection<ClientProject> doInBackground() {
					Collection<ClientProject> allProjects = Factories.arrayList();
					for (ClientBaseline selectedBaseline : selectedBaselines) {
						try {
							allProjects.addAll(GenericsUtils.<Collection<ClientProject>>uncheckedCast(selectedBaseline
									.getBaselineProjects(displayAttributes)));
						} catch (CcmException e) {
							getErrorSupport().reportError(e);
							allProjects = null;
							break;
						}
					}
					return allProjects;
				}

				@Override
				protected void updateInterface(
						Collection<ClientProject> allProjects) {
					if(allProjects != null) {
						addBaselineProjects(allProjects);
					}
				}
			};
			sw.execute();
		}
	}

	/**
	 * @param mousePoint
	 * @return true if the user's grab source is something this pane can drop
	 *         on.
	 */
	public boolean canPerformAction(int action, Point mousePoint) {
		// Move drops are refused. Other actions are accepted when every dragged object is a
		// project, grouping or baseline.
		if (action == DnDConstants.ACTION_MOVE)
            return false;
		Collection<?> objects = CcmClient.getCMSDragSet().getSourceObjects();
		return pasteEnabled(null, null, objects);
	}

	/**
	 * Called when the grabbed object gets dropped on this pane. Adds the
	 * projects of all the dropped objects to the new baseline.
	 */
	public boolean executeDrop(int action, Point mousePoint, Transferable transferable) {
		// Returns true as soon as paste has been started. Failures inside its background worker
		// are reported there and do not turn this result into false.
		getStatusLine().statusLineClear();
		Collection<?> objects = CcmClient.getCMSDragSet().getSourceObjects();
		try {
			paste(null, null, objects);
		} catch (CcmException e) {
			reportError(e);
			return false;
		}
		return true;
	}

	/**
	 * On the event thread it reruns itself on a worker. Off the event thread it expands groupings
	 * and baselines into their projects, skips any other objects, and passes the result to
	 * addBaselineProjects. A grouping or baseline that fails is reported and skipped, and the rest
	 * are still added. The target arguments are not used.
	 */
	public void paste(final Object targetObject, final String targetTableID,
			final Collection<?> pasteObjects) throws CcmException {
		if (SwingUtilities.isEventDispatchThread()) {
			CcmSwingWorker<Void> sw = new CcmSwingWorker<Void>(getBusyIndicator()) {
				@Override
				public Void doInBackground() {
					try {
						paste(targetObject, targetTableID, pasteObjects);
					} catch (CcmException e) {
						getErrorSupport().reportError(e);
					}
					return null;
				}
			};
			sw.execute();
		} else {
			getStatusLine().setStatusLineText("");

			// This branch runs on a worker, so the displayed columns are read through the event
			// thread.
			Collection<String> attrs = SwingHelper
					.submit(new Callable<Collection<String>>() {
						public Collection<String> call() throws Exception {
							return addedProjectsObjectView
									.getColumnModel().getDisplayedAttributes();
						}
					});
			List<ClientProject> objects = new ArrayList<ClientProject>();
			for (Object obj : pasteObjects) {
				if (obj instanceof ClientProject) {
					objects.add((ClientProject) obj);
				} else if (obj instanceof ClientProjectGrouping) {
					ClientProjectGrouping pg = (ClientProjectGrouping) obj;
					try {
						objects.addAll(GenericsUtils.<List<ClientProject>>uncheckedCast(pg.getAssociatedProjects()));
					} catch (CcmException e) {
						reportError(e);
					}
				} else if (obj instanceof ClientBaseline) {
					ClientBaseline b = (ClientBaseline) obj;
					try {
						objects.addAll(GenericsUtils.<List<ClientProject>>uncheckedCast(b.getBaselineProjects(attrs)));
					} catch (CcmException e) {
						reportError(e);
					}
				}
			}
			addBaselineProjects(objects);
		}
	}

	public boolean pasteEnabled(Object targetObject, String targetTableID,
			Collection<?> pasteObjects) {
		// Returns false for an empty collection or if any object is not a project, grouping or
		// baseline.
		if (pasteObjects.isEmpty()) {
			return false;
		} else {
			for (Object obj : pasteObjects) {
				final boolean isProject = obj instanceof ClientProject;
				final boolean isProjectGrouping = obj instanceof ClientProjectGrouping;
				final boolean isBaseline = obj instanceof ClientBaseline;
				if (!isProject && !isProjectGrouping && !isBaseline) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * This method is called whenever the user cuts a selection of projects in the Add Project table.
	 * @param clientProjectsToCut the projects that were cut
	 */
	public void cutProjects(final Collection<? extends ClientProject> clientProjectsToCut) {
		// Runs through SwingHelper.doUpdate. It rebuilds the rows without the cut projects,
		// matched through removeAll, recomputes the OK and preview states, and marks the pane busy
		// for the duration of the update.
		SwingHelper.doUpdate(new Runnable() {
			public void run() {
				// clear any messages
				getStatusLine().setStatusLineText("");
				getBusyIndicator().setBusy(true);
				
				List<ClientProject> clientProjects = new ArrayList<ClientProject>();
				clientProjects.addAll(addedProjectsObjectView.getRowObjects());

				// remove the projects that were cut
				clientProjects.removeAll(clientProjectsToCut);

				// display the projects
				addedProjectsObjectView.displayObjects(clientProjects);

				setOKButtonEnabledState();
				setPreviewVersionsButtonEnabledState();
				getBusyIndicator().setBusy(false);
			}
		});
	}

	public void reset() {
		// Empties the project table through setObjects.
		addedProjectsObjectView.setObjects(Collections
				.<ClientProject>emptySet());
	}

	/**
	 * Restricted characters text field
	 */
	private static class JTextFieldRestricted extends
			LimitedCharacterTextDocument {
		private static final long serialVersionUID = 1L;
		private final int maxLength;

		/**
		 * Initialize restricted characters list of characters.
		 * 
		 * @param input
		 *            the characters that will be excluded.
		 */
		JTextFieldRestricted(String input, int maxLength) {
			super(input);
			this.maxLength = maxLength;
		}

		/**
		 * May only type any chars other than the restricted chars
		 */
		public void insertString(int offs, String str, AttributeSet atset)
				throws BadLocationException {
			// A null string is ignored. An insert that would exceed maxLength is dropped whole
			// with a beep, not truncated: with 150 characters present, a 5-character paste is
			// rejected while a 4-character one fits exactly at 154.
			if (str != null) {
				if ((getLength() + str.length()) <= maxLength) {
					super.insertString(offs, str, atset);
				} else {
					Toolkit.getDefaultToolkit().beep();// just ignore string if
					// will be too long
				}
			}
		}
	}

	/**
	 * Checks isPopupTrigger on press, release and click, because platforms report the popup
	 * trigger on different mouse events.
	 */
	private class ContextMenuHandler extends MouseAdapter implements
			SelectionListener, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.isPopupTrigger())
				handlePopup(e);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger())
				handlePopup(e);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger())
				handlePopup(e);
		}

		private void handlePopup(MouseEvent ev) {
			// this pane does not implement selection listener
			CcmClient.getCcmSelectionSet().clear();

			// we do though, within the context of this method
			CcmSelection selection = new CcmSelection(0);
			selection.setContext("selectionPane", Integer.valueOf(500));
			selection.setContext("selectionPaneInstance",
					CreateBaselinePane.this);
			selection.setContext("selectionFrame",
					CreateBaselinePane.this.selectionFrame);
			// Registering this handler as the selection's listener satisfies setSelection; its
			// callbacks below do nothing.
			CcmClient.getCcmSelectionSet().setSelection(selection, this);

			CcmClient.getContextMenuManager().showContextMenu(ev);
		}

		public void selectionAdded(SelectionEvent event) {}

		public void selectionSet(SelectionEvent event) {}
	}
	
	@Override
	public void close() {
		// We do not need to do anything here
	}

	/**
	 * Wraps each reported CcmError in an exception for the error support.
	 */
	public void errorOccurred(final CcmError error) {
		getErrorSupport().reportError(new CcmException(error));
	}

	/**
	 * UI work is posted with invokeLater, so this can be called from any thread. Inside run, this
	 * refers to the Runnable, not the pane, and that Runnable is what the activity report receives
	 * as its source. Afterwards the status line shows the warning, the message view opens and the
	 * window comes to the front.
	 */
	public void messageReceived(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CcmClient.getActivitySupport().fireActivityReport(message, this);
				getStatusLine().setStatusLineText(GuiTools.getNotification("BaselineWarning"));
				CcmClient.getMessageManager().view();
				getWindow().toFront();
			}
		});
	}

}
