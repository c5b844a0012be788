package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateTaskAction;
import com.torlavex.cm.ccm_client.components.CalendarDateField;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.ReleaseSelectionComboBox;
import com.torlavex.cm.ccm_client.components.SingleLineTextArea;
import com.torlavex.cm.ccm_client.components.tree.ReleaseFavorites;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ReleaseSelectionComboBoxModel;
import com.torlavex.cm.ccm_client.panes.SelectCRDialog;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.DocumentChangeAdapter;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.command.TaskCopyCmd;
import com.torlavex.cm.objectapi.exception.DataNotFoundException;
import com.torlavex.cm.objectapi.helper.CustomAttribute;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * This is the base class for the dialog that is used to interactively create
 * or copy a task. Generally, a ClientTask object is returned by this dialog.
 */
@Version(value = "%full_filespec: InteractiveTaskCreator.java,J#84:java:UJ#1 %")
public class InteractiveTaskCreator extends InteractiveCreator {
	/**
	 * Unused by the code shown; present only to satisfy serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The constant indicator we use all throughout the GUI to indicate when a
	 * specific attribute value has not been set.
	 */
	private static String MISSING_ATTRIBUTE_INDICATOR = GuiTools.getLabel("UnsetAttributeIndicator");

	/**
	 * In copy mode this box is checked by default, and its state is passed to ClientTask.copyTask.
	 * It is not created in this class, so it must exist before a copy-mode panel is built.
	 */
	protected JCheckBox associateObjects;

	/** The field for entering the task synopsis */
	private MultiLineTextArea synopsisField;

	/** The field for entering the task description */
	private MultiLineTextArea descriptionField;

	/** The field for enter the estimated effort for the task */
	private JTextField estimatedEffortField;

	/** The field for enter the actual effort for the task */
	private JTextField actualEffortField;

	/** The field for entering the estimated completion date */
	private CalendarDateField estimatedCompletionDateField;

	/** The field for entering the change requests associated with the task */
	private SingleLineTextArea crField;

	/**
	 * The field for selecting where the task can be modified in (s. DCM docs)
	 */
	private JComboBox modifiableInField;

	/**
	 * The DCM database ids of the sites eligible for modifying the task, in
	 * the same order as the entries of modifiableInField
	 */
	private List<String> modifiableInChoices;

	/** The field for selecting the release to associate with this task */
	private ReleaseSelectionComboBox releaseCombo;

	/**
	 * The model holding the choices in the priority field for the task.
	 */
	private DefaultComboBoxModel priorityChoices;

	/**
	 * The model holding the choices in the subsystem field for the task.
	 */
	private DefaultComboBoxModel subsystemChoices;

	/**
	 * The model holding the choices in the platform field for the task.
	 */
	private DefaultComboBoxModel platformChoices;

	/**
	 * The model holding the choices in the resolver field for the task.
	 */
	private DefaultComboBoxModel resolverChoices;

	/** The task created by the creator object */
	private ClientTask clientTask;

	/**
	 * The task being copied. It is set only by the copy constructor and read only when copyMode is
	 * true.
	 */
	private ClientTask copySourceTask;

	private boolean copyMode;

	/**
	 * Obtained from copySourceTask while the panel is built. It supplies the prefilled values and
	 * is later passed back to ClientTask.copyTask.
	 */
	private TaskCopyCmd taskCopyCmd;

	/**
	 * The last set of custom attributes that was used to create the GUI for the
	 * custom attributes.
	 */
	private final Collection<CustomAttribute> displayedCustomAttributes = Factories.arrayList();

	/**
	 * The GUI fields associated with each of the custom attributes, in the same
	 * order as displayedCustomAttributes.
	 */
	private final Collection<JComponent> displayedCustomFields = Factories.arrayList();

	/**
	 * Constructs a task creator for creating a new task.
	 */
	public InteractiveTaskCreator() {
		super("ccm.create.task.dialog.width", null, null);
		// Unlike the three-argument constructor, this one builds the main panel immediately.
		buildMainPanel();
	}

	/**
	 * Utility method for derived classes
	 * 
	 * @param key
	 * @param title
	 * @param errorSupport
	 * @see #InteractiveTaskCreator()
	 */
	public InteractiveTaskCreator(String key, String title, ErrorSupport errorSupport) {
		// This constructor does not call buildMainPanel, so the caller has to build the panel. The
		// errorSupport argument is not forwarded; null is passed to the superclass instead.
		super(key, title, null);
	}

	public InteractiveTaskCreator(ClientTask aClientTask) {
		super("ccm.copy.task.dialog.width", null, null);
		// Both fields are assigned before buildMainPanel because buildCreatePanel reads copyMode
		// and copySourceTask to prefill the fields from the source task.
		this.copyMode = true;
		this.copySourceTask = aClientTask;
		buildMainPanel();
	}

	public void showDialog(Component dialogOwner, Runnable aShowAction) {
		// The title key follows the mode: "CopyTaskDialogTitle" when copying, otherwise
		// "CreateTaskDialogTitle".
		showDialog(dialogOwner, GuiTools.getLabel(copyMode ? "CopyTaskDialogTitle" : "CreateTaskDialogTitle"), aShowAction);
	}

	/**
	 * Provides the GUI for displaying the task attributes. Derived classes that
	 * need more than the standard set of attributes should override
	 * createExtraFields and not this method.
	 * 
	 * @see #createExtraFields
	 */
	@Override
	protected JPanel buildCreatePanel() {
		JPanel cfgPanel = new JPanel(new GridBagLayout());

		// Add listeners needed by all of the combo boxes
		HideComboPopupFocusListener comboPopupFocusListener = new HideComboPopupFocusListener();

		/*
		 * See which attributes to show on the task creation dialog
		 */

		// All of the task attributes that need to be shown on the interactive
		// task creation dialog box
		Collection<String> interactiveRequiredAttributes;

		// This list decides which optional fields appear: effort, actual effort, completion date
		// and custom attributes. If it cannot be read, none of those fields are shown and only the
		// fixed fields remain.
		try {
			interactiveRequiredAttributes = ClientTask.getRequiredAttributes();
		} catch (CcmException e) {
			// On failure, assume showing no optional fields.
			interactiveRequiredAttributes = Collections.emptyList();
		}

		// The two GridBagConstraints we'll use all over the place
		GridBagConstraints c1 = new GridBagConstraints();
		GridBagConstraints c2 = new GridBagConstraints();

		// c1 places labels in the first column. c2 ends the row and stretches the field across it,
		// so every label/field pair forms one row. The top inset of 5 applies to the first row
		// only; from the description row on, both constraints are reused with an inset of 2.
		c1.anchor = GridBagConstraints.LINE_START;
		c1.insets = new Insets(5, 5, 0, 2);
		c2.gridwidth = GridBagConstraints.REMAINDER;
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.weightx = 1.0;
		c2.insets = new Insets(5, 0, 0, 5);

		// Update the OK button state whenever a watched document changes
		DocumentChangeAdapter documentChangeListener = new DocumentChangeAdapter() {
			@Override
			public void update(DocumentEvent e) {
				updateEnabledStates();
			}
		};

		// add the section fields

		JLabel synopsisLabel = new JLabel(GuiTools.getFormattedLabel("TaskSynopsisLabel"));
		cfgPanel.add(synopsisLabel, c1);
		synopsisField = new MultiLineTextArea(true);
		synopsisLabel.setLabelFor(synopsisField);
		cfgPanel.add(synopsisField.getHolder(), c2);

		// Tabs and newlines are typed as spaces, so the synopsis stays on one line. Enter is bound
		// to the default button instead.
		Document synopsisDocument = new FilterDocument("\t\n", "  ");
		synopsisField.setDocument(synopsisDocument);
		// Only this document and the release editor's document are watched, which matches the two
		// conditions checked in shouldOKButtonBeEnabled.
		synopsisDocument.addDocumentListener(documentChangeListener);
		GuiTools.bindEnterKeyInvokesDefaultButton(synopsisField);

		JLabel descriptionLabel = new JLabel(GuiTools.getFormattedLabel("TaskDescriptionLabel"));
		c1.insets = new Insets(2, 5, 0, 2);
		cfgPanel.add(descriptionLabel, c1);
		descriptionField = new MultiLineTextArea(true);
		descriptionLabel.setLabelFor(descriptionField);
		c2.insets = new Insets(2, 0, 0, 5);
		cfgPanel.add(descriptionField.getHolder(), c2);
		// Only tabs are replaced here, so the description can keep line breaks.
		descriptionField.setDocument(new FilterDocument("\t", " "));

		/*
		 * Release panel
		 */
		JLabel releaseLabel = new JLabel(GuiTools.getFormattedLabel("ObjectReleaseLabel"));
		cfgPanel.add(releaseLabel, c1);

		releaseCombo = new ReleaseSelectionComboBox(new ReleaseSelectionComboBoxModel(ModelFactory.ReleaseRestriction.ActiveReleaseOnly));
		releaseLabel.setLabelFor(releaseCombo);
		cfgPanel.add(releaseCombo, c2);

		((JTextComponent) releaseCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(documentChangeListener);

		JLabel priorityLabel = new JLabel(GuiTools.getFormattedLabel("TaskPriorityLabel"));
		cfgPanel.add(priorityLabel, c1);

		Collection<String> tpriorities;
		try {
			tpriorities = CcmClient.getDBCache().getTaskPriorities();
		} catch (CcmException e) {
			tpriorities = Collections.emptySet();
		}
		priorityChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, tpriorities));
		// The unset indicator goes in at index 0 and is selected, so getPriority returns null
		// until the user picks a value. For example, priorities {high, low} give the choices
		// [indicator, high, low]. The same pattern is used for subsystem and platform.
		priorityChoices.insertElementAt(MISSING_ATTRIBUTE_INDICATOR, 0);
		priorityChoices.setSelectedItem(MISSING_ATTRIBUTE_INDICATOR);
		JComboBox priorityField = new JComboBox(priorityChoices);
		priorityLabel.setLabelFor(priorityField);
		ComboBoxes.setComboMaxRowCount(priorityField, "priority");
		priorityField.addFocusListener(comboPopupFocusListener);
		cfgPanel.add(priorityField, c2);

		/*
		 * subsystem panel
		 */
		JLabel subsystemLabel = new JLabel(GuiTools.getFormattedLabel("TaskSubsystemLabel"));
		cfgPanel.add(subsystemLabel, c1);
		Collection<String> tsubsystems;
		try {
			tsubsystems = CcmClient.getDBCache().getTaskSubsystems();
		} catch (CcmException e) {
			tsubsystems = Collections.emptySet();
		}
		subsystemChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, tsubsystems));
		subsystemChoices.insertElementAt(MISSING_ATTRIBUTE_INDICATOR, 0);
		subsystemChoices.setSelectedItem(MISSING_ATTRIBUTE_INDICATOR);
		JComboBox subsystemField = new JComboBox(subsystemChoices);
		subsystemLabel.setLabelFor(subsystemField);
		ComboBoxes.setComboMaxRowCount(subsystemField, "task_subsys");
		subsystemField.addFocusListener(comboPopupFocusListener);
		cfgPanel.add(subsystemField, c2);

		/*
		 * platform panel
		 */
		JLabel platformLabel = new JLabel(GuiTools.getFormattedLabel("ObjectPlatformLabel"));
		cfgPanel.add(platformLabel, c1);
		Collection<String> tplatforms;
		try {
			tplatforms = CcmClient.getDBCache().getTaskPlatforms();
		} catch (CcmException e) {
			tplatforms = Collections.emptySet();
		}
		platformChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, tplatforms));
		platformChoices.insertElementAt(MISSING_ATTRIBUTE_INDICATOR, 0);
		platformChoices.setSelectedItem(MISSING_ATTRIBUTE_INDICATOR);
		JComboBox platformField = new JComboBox(platformChoices);
		platformLabel.setLabelFor(platformField);
		ComboBoxes.setComboMaxRowCount(platformField, "platform");
		platformField.addFocusListener(comboPopupFocusListener);
		cfgPanel.add(platformField, c2);

		/*
		 * resolver panel
		 */
		JLabel resolverLabel = new JLabel(GuiTools.getFormattedLabel("TaskResolverLabel"));
		cfgPanel.add(resolverLabel, c1);
		Collection<String> tresolvers;
		try {
			tresolvers = CcmClient.getDBCache().getTaskResolvers();
		} catch (CcmException e) {
			tresolvers = Collections.emptySet();
		}
		// The resolver list has no unset entry. If the current user is not among the resolvers,
		// the non-editable JComboBox ignores the setSelectedItem call and keeps the first resolver
		// selected. If the list is empty, the selection is null.
		resolverChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, tresolvers));
		JComboBox resolverField = new JComboBox(resolverChoices);
		resolverLabel.setLabelFor(resolverField);
		ComboBoxes.setComboMaxRowCount(resolverField, "resolver");
		resolverField.addFocusListener(comboPopupFocusListener);
		resolverField.setSelectedItem(CcmClient.getContext().getUsername());
		cfgPanel.add(resolverField, c2);

		/*
		 * 
		 * Evaluate the fields that the user has configured to be visible and
		 * produce the proper GUI controls relative to these fields Those are -
		 * estimated effort - actual effort - estimated completion date -...
		 */
		if (interactiveRequiredAttributes.contains("est_duration")) {
			JLabel estimatedEffortLabel = new JLabel(GuiTools.getFormattedLabel("TaskEstimatedEffortLabel"));
			cfgPanel.add(estimatedEffortLabel, c1);
			estimatedEffortField = new JTextField();
			estimatedEffortLabel.setLabelFor(estimatedEffortField);
			cfgPanel.add(estimatedEffortField, c2);
		}

		if (interactiveRequiredAttributes.contains("actual_duration")) {
			JLabel actualEffortLabel = new JLabel(GuiTools.getFormattedLabel("TaskActualEffortLabel"));
			cfgPanel.add(actualEffortLabel, c1);
			actualEffortField = new JTextField();
			actualEffortLabel.setLabelFor(actualEffortField);
			cfgPanel.add(actualEffortField, c2);
		}

		if (interactiveRequiredAttributes.contains("est_completion_date")) {
			JLabel estimatedCompletionDateLabel = new JLabel(GuiTools.getFormattedLabel("TaskEstimatedCompletionDateLabel"));
			cfgPanel.add(estimatedCompletionDateLabel, c1);
			estimatedCompletionDateField = new CalendarDateField();
			estimatedCompletionDateLabel.setLabelFor(estimatedCompletionDateField);
			// Set initial date/time to current!
			estimatedCompletionDateField.setEnabled(true);
			// The field defaults to the current date and time, so the attribute is set unless the
			// user clears it.
			estimatedCompletionDateField.setDate(new Date());

			cfgPanel.add(estimatedCompletionDateField, c2);
		}

		/*
		 * Change request panel
		 */
		if (CcmClient.getContext().isChangeServerEnabled()) {
			JLabel crLabel = new JLabel(GuiTools.getFormattedLabel("ChangeRequestLabel"));
			cfgPanel.add(crLabel, c1);
			crField = new SingleLineTextArea();
			crLabel.setLabelFor(crField);

			// Pressing <enter> in the change request field invokes the
			// default button.
			GuiTools.bindEnterKeyInvokesDefaultButton(crField);
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(crField, BorderLayout.CENTER);
			crField.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					crField.selectAll();
				}
			});

			ImageIcon selectCRImage = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/smallStartQuery.gif"));

			JButton selectCRButton = new JButton(selectCRImage);
			panel.add(selectCRButton, BorderLayout.EAST);
			selectCRButton.setMargin(new Insets(2, 0, 0, 0));
			selectCRButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SelectCRDialog selectCRDialog = new SelectCRDialog();

					int retval = selectCRDialog.showDialog(InteractiveTaskCreator.this.getDialog(), GuiTools.getLabel("SelectCRDialogForNewTaskReasonLabel"));
					if (retval == 1) {
						try {
							ClientChangeRequest changeRequest = selectCRDialog.getSelectedCR();
							crField.setText(changeRequest.getDisplayName());

							// Get the default synopsis for the task
							String defaultSynopsis = MessageFormat.format(GuiTools.getLabel("NewTaskSynopsis"), CcmClient.getContext().getUsername());

							// If the user has not started change the default
							// value in the synopsis
							String currentSynopsis = synopsisField.getText();
							// The CR's synopsis replaces the user's text only if the synopsis is
							// empty or still equals the default "NewTaskSynopsis" text formatted
							// with the user name. Anything the user typed is kept.
							if (currentSynopsis.length() == 0 || currentSynopsis.equals(defaultSynopsis)) {
								String newSynopsis = (String) changeRequest.getAttributeValue("problem_synopsis");
								setSynopsis(newSynopsis);
							}
						} catch (CcmException ce) {
							getErrorSupport().reportError(ce);
						}
					}
				}
			});
			cfgPanel.add(panel, c2);
		}

		/* DCM related fields */
		if (CcmClient.isDCMInitialized()) {
			// Add a combo box for selecting the modifiable_in field.
			JLabel modifiableInLabel = new JLabel(GuiTools.getFormattedLabel("ModifiableInLabel"));
			cfgPanel.add(modifiableInLabel, c1);

			// The order of this list matches the combo entries; performCreate maps the selected
			// index back into this list.
			modifiableInChoices = Factories.arrayList();
			try {
				modifiableInChoices.addAll(CcmClient.getDBCache().getValidDCMHandoverIds());
				modifiableInField = new JComboBox(JavaUtils.toArray(Object.class,
						DcmDatabaseDefinitionCache.getInstance().getDisplayForDCMDbids(modifiableInChoices)));
				modifiableInLabel.setLabelFor(modifiableInField);
				ComboBoxes.setComboMaxRowCount(modifiableInField, "modifiable_in");

				// Set newly created task to current DCM.
				modifiableInField.setSelectedIndex(modifiableInChoices.indexOf(CcmClient.getDBCache().getDCMid()));

				cfgPanel.add(modifiableInField, c2);
			} catch (CcmException ce) {
				getErrorSupport().reportError(ce);
			}
		}

		// And now the custom attributes
		Collection<CustomAttribute> tcustomAtts;
		try {
			// Get all the custom tasks attributes
			tcustomAtts = CcmClient.getDBCache().getCustomTaskAttributes();
		} catch (CcmException ce) {
			getErrorSupport().reportError(ce);
			tcustomAtts = Collections.emptySet();
		}

		// displayedCustomAttributes and displayedCustomFields are appended together, one entry
		// each per shown attribute. performCreate walks them in step, so the two must keep the
		// same length and order.
		for (CustomAttribute attribute : tcustomAtts) {
			// For each custom attribute in the collection
			// Check is this attribute is supposed to be used or not
			if (interactiveRequiredAttributes.contains(attribute.getName())) {
				// This attribute is supposed to be available
				// Save it for later use (when we create the object)
				displayedCustomAttributes.add(attribute);

				JLabel attributeLabel = new JLabel(GuiTools.formatLabel(attribute.getLabel()));
				cfgPanel.add(attributeLabel, c1);
				JComponent field = createFieldForCustomAttribute(attribute);
				attributeLabel.setLabelFor(field);
				// A MultiLineTextArea goes into the panel through its holder, the same way as the
				// synopsis and description.
				if (field instanceof MultiLineTextArea) {
					cfgPanel.add(((MultiLineTextArea) field).getHolder(), c2);
				} else {
					cfgPanel.add(field, c2);
				}
				displayedCustomFields.add(field);
			}
		}

		// Call the createExtraFields method to get an additional fields
		Component extraFields = createExtraFields();
		// Check if we got anything?
		if (extraFields != null) {
			// we got something
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1.0;
			gbc.insets = new Insets(2, 0, 0, 5);

			// Add the stuff to the configuration panel
			cfgPanel.add(extraFields, gbc);
		}

		// Prefilling happens last because the setters write into fields that must already exist.
		if (copyMode) {
			try {
				taskCopyCmd = copySourceTask.getControlledObject().getTaskCopyCmd(CcmClient.getContext());
			} catch (CcmException e) {
				getErrorSupport().reportError(e);
				return cfgPanel;
			}

			// Set the default values from the source task
			setSynopsis(taskCopyCmd.getSynopsis());
			// The description is not copied; the new task gets the default description instead.
			setDescription(CreateTaskAction.getDefaultDescription());
			String release = taskCopyCmd.getRelease();
			// A missing source value becomes the unset indicator. setPriority and setSubSystem
			// leave the choice unchanged for a value that is not allowed. setRelease passes the
			// value to the combo directly.
			if (release == null)
				release = MISSING_ATTRIBUTE_INDICATOR;
			setRelease(release);
			String priority = taskCopyCmd.getPriority();
			if (priority == null)
				priority = MISSING_ATTRIBUTE_INDICATOR;
			setPriority(priority);
			String subsystem = taskCopyCmd.getSubsystem();
			if (subsystem == null)
				subsystem = MISSING_ATTRIBUTE_INDICATOR;
			setSubSystem(subsystem);
			String platform = taskCopyCmd.getPlatform();
			if (platform == null)
				platform = MISSING_ATTRIBUTE_INDICATOR;
			// Platform is set on the JComboBox itself rather than through setPlatform.
			platformField.setSelectedItem(platform);
			associateObjects.setSelected(true);

			/*
			 * Get the Change Request for this task to set that in the CR field
			 * in the dialog
			 */
			if (CcmClient.getContext().isChangeServerEnabled()) {
				// Start a swing worker to read the actual information on a
				// separate thread
				new CcmSwingWorker<String>(getBusyIndicator(), getErrorSupport()) {
					@Override
					protected String doInBackground() throws CcmException {

						// Get the collection of associated change requests
						// for the source task
						Collection<ClientChangeRequest> thelinks = copySourceTask.getAssociatedChangeRequests();

						if (thelinks != null && thelinks.size() > 0) {

							for (ClientChangeRequest m : thelinks) {
								/*
								 * Determine the tool type that was used to
								 * create the change request
								 */
								String tool = "cs";
								if (m.getType().equals("_cr_")) {
									tool = (m).getAttributeValue("tool").toString();
								}

								// Check the tool, if we have found the right one
								// for this project then just use it
								if (tool.equals(CcmClient.getContext().getDefaultCrToolName())) {
									// We found the right change request,
									// return the Change Request ID
									return m.getChangeRequestID();
								}
							}
						}

						// We did not found any change request
						return null;

					}

					@Override
					protected void updateInterface(String retval) {

						/*
						 * Set the returned CR id to the text area; this is the
						 * first change request created with the default tool
						 */
						if (!StringUtils.isNullOrBlank(retval)) {
							setCRId(retval);
						}
					}
				}.execute();
			}
		}

		return cfgPanel;

	}

	/**
	 * Creates a <code>JComponent</code> that is appropriate for entering the
	 * value of the attribute. The type of JComponent is chosen based on the
	 * type of the attribute.
	 * 
	 * @param attribute
	 *            the attribute which the created JComponent must be able to
	 *            enter a value for.
	 * @return a JComponent appropriate for entering the value for the specified
	 *         attribute.
	 */
	private JComponent createFieldForCustomAttribute(CustomAttribute attribute) {
		Component rc;

		String attributeType = attribute.getType();
		// The widget is chosen by attribute type. An unknown type falls back to a single-line text
		// field, and the server is left to reject a bad value.
		if (!attribute.hasValueChoices()) {
			if (attributeType.equals("string")) {
				JTextField stringField = new JTextField();
				// Newlines are replaced with spaces.
				stringField.setDocument(new FilterDocument("\n", " "));
				rc = stringField;
			} else if (attributeType.equals("text")) {
				MultiLineTextArea textField = new MultiLineTextArea(true);
				rc = textField;
			} else if (attributeType.equals("boolean")) {
				JCheckBox booleanField = new JCheckBox();
				rc = booleanField;
			} else if (attributeType.equals("time")) {
				CalendarDateField calendarField = new CalendarDateField();
				// Set initial date/time to current!
				calendarField.setDate(new Date());
				calendarField.setEnabled(true);

				rc = calendarField;
			} else {
				// Don't know how to handle this type. Just display in a text
				// field, and if an invalid value was entered, let CM Synergy
				// signal that error.
				System.err.println("Invalid attribute type [" + attributeType + "] for custom task attribute " + attribute.getName() + " found in InteractiveTaskCreator.createFieldForCustomAttribute");
				JTextField stringField = new JTextField();
				stringField.setDocument(new FilterDocument("\n", " "));
				rc = stringField;
			}
		} else {
			JComboBox attributeComboBox;
			try {
				// The list starts with the unset indicator, which getCustomFieldValue turns back
				// into null. As a result, the first real choice is not preselected.
				Vector<String> attributeChoices = new Vector<String>();
				// Add the not set value indicator at the head of the list
				attributeChoices.add(MISSING_ATTRIBUTE_INDICATOR);
				// Add all the attribute choices read from the database
				attributeChoices.addAll(attribute.getValueChoices());

				attributeComboBox = new JComboBox(attributeChoices);
				ComboBoxes.setComboMaxRowCount(attributeComboBox, attribute.getName());

				rc = attributeComboBox;
			} catch (DataNotFoundException e) {
				CcmClient.getMessageManager().reportError(e);
				JTextField stringField = new JTextField();
				stringField.setDocument(new FilterDocument("\n", " "));
				rc = stringField;
			}
		}
		return (JComponent) rc;
	}

	/** Returns the value entered in a custom attribute field, or null if none */
	private Object getCustomFieldValue(JComponent field) {
		Object rc;
		// Text fields and text areas return their text, possibly empty. A check box returns a
		// Boolean, so an unchecked box yields false rather than null.
		if (field instanceof JTextField) {
			rc = ((JTextField) field).getText();
		} else if (field instanceof MultiLineTextArea) {
			rc = ((MultiLineTextArea) field).getText();
		} else if (field instanceof JCheckBox) {
			rc = ((JCheckBox) field).isSelected();
		} else if ((Object) field instanceof CalendarDateField) {
			rc = ((CalendarDateField) (Object) field).getDate();
		} else if (field instanceof JComboBox) {
			// The cast holds because the combo choices are all strings.
			String choice = (String) ((JComboBox) field).getSelectedItem();
			if (choice.equals(MISSING_ATTRIBUTE_INDICATOR)) {
				// No choice was selected
				rc = null;
			} else {
				// We found a valid choice
				rc = choice;
			}
		} else {
			rc = null;
		}

		return rc;
	}

	/**
	 * Derived classes may override this method to add fields to the dialog
	 * beyond the ones we provide as default. The returned component is added
	 * below the standard fields, spanning the full width of the panel.
	 * 
	 * @return the extra component, or null if there is none.
	 */
	protected Component createExtraFields() {
		return null;
	}

	/**
	 * Tests the state of all the GUI fields to see if the dialog content has
	 * changed significantly enough to change the default button to enabled
	 * state.
	 * 
	 * @return the value that the OK button state should be changed to.
	 */
	@Override
	protected boolean shouldOKButtonBeEnabled() {
		// OK is enabled only when the synopsis contains something other than whitespace and the
		// release editor text is non-empty and differs from the unset indicator.
		JTextComponent releaseEditorComponent = (JTextComponent) releaseCombo.getEditor().getEditorComponent();

		return !this.synopsisField.getText().trim().isEmpty()
				&& (releaseEditorComponent.getText() != null && !releaseEditorComponent.getText().equals("") && !releaseEditorComponent.getText().equals(
						GuiTools.getLabelObject("UnsetAttributeIndicator")));
	}

	/**
	 * The task creator's action for a task creation request.
	 */
	@Override
	protected Object performCreate() {
		// This runs off the event dispatch thread, so any UI change below goes through
		// SwingUtilities.invokeLater.
		GuiTools.assertNotEventDispatchThread();
		final ClientChangeRequest clientChangeRequest;

		// Cleared first, so getTask returns null after any failed or aborted attempt.
		clientTask = null;

		ResourceBundle messages = CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class);

		setStatusLineText(messages.getString("CreatingTask"));
		// Get the change request to be associated with the new task.
		String crid = this.getCRId();

		// If there is a CR to associate with the task, get the
		// corresponding object. It is assumed that the text "crid"
		// identifies a CR, then reports a specific error if the CR
		// doesn't exist.
		if ((crid == null) || (crid.length() == 0)) {
			// Do not associate the task with a change request when there is
			// no change request ID
			clientChangeRequest = null;
		} else {
			try {
				// The id is wrapped into the query cr('<id>'). If several CRs match, the first one
				// returned is used.
				Collection<ClientChangeRequest> crs = ClientChangeRequest.getChangeRequests("cr('" + crid + "')", null);
				if (crs.isEmpty()) {
					final String errorMsg = MessageFormat.format(messages.getString("CRDoesNotExist"), crid);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							setStatusLineText(errorMsg);
							crField.requestFocus();
							crField.selectAll();
						}
					});
					// When the CR is unknown, no task is created. The error shows in the status
					// line and focus returns to the CR field.
					return null;
				}
				clientChangeRequest = crs.iterator().next();
			} catch (CcmException ce) {
				getErrorSupport().reportError(ce);
				return null;
			}
		}

		// Create the task
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.startTimer("CREATE_TASK");
		// Any CcmException, whether from creating the task or from a later setAttribute, is
		// reported and makes this method return null.
		try {
			if (copyMode) {
				clientTask = ClientTask.copyTask(//
						this.taskCopyCmd,//
						this.associateObjects.isSelected(), //
						getSynopsis(),//
						getDescription(), //
						getRelease(), //
						getPriority(), //
						getSubSystem(), //
						getPlatform(),//
						getResolver(), //
						clientChangeRequest);//

			} else {
				// Try to create the task
				clientTask = ClientTask.createTask(//
						getSynopsis(), //
						getDescription(), //
						getRelease(), //
						getPriority(), //
						getSubSystem(), //
						getPlatform(),//
						getResolver(), //
						getTaskToFix(), //
						getExcludeBadTask(), //
						clientChangeRequest);//
			}

			// Set the optional attributes
			// ---
			// estimated effort
			if (estimatedEffortField != null) {
				// The effort text is stored as typed, including an empty string.
				clientTask.setAttribute("est_duration", "string", estimatedEffortField.getText(), null);
			}

			// actual effort
			if (actualEffortField != null) {
				clientTask.setAttribute("actual_duration", "string", actualEffortField.getText(), null);
			}

			// estimated completion date
			if (estimatedCompletionDateField != null) {
				Date date = estimatedCompletionDateField.getDate();
				// A cleared date leaves est_completion_date unset.
				if (date != null) {
					clientTask.setAttribute("est_completion_date", "time", date, null);
				}
			}

			// Iterate over all saved custom attributes and set the field
			Iterator<JComponent> fieldIterator = displayedCustomFields.iterator();
			for (CustomAttribute savedAttribute : displayedCustomAttributes) {
				Object objectValue = getCustomFieldValue(fieldIterator.next());
				if (objectValue != null) {
					// Check the type
					if (objectValue instanceof String) {
						// String type, check if empty...
						if (((String) objectValue).length() > 0) {
							// Set attribute value!
							clientTask.setAttribute(savedAttribute.getName(), savedAttribute.getType(), objectValue, null);
						}
					} else {
						// Set attribute value!
						clientTask.setAttribute(savedAttribute.getName(), savedAttribute.getType(), objectValue, null);
					}
				}
			}

			// Set the modifiable_in field.
			// Special case is if modifiable_in is the same as the site where
			// the task is created.
			if (modifiableInField != null) {
				int index = modifiableInField.getSelectedIndex();
				if (index >= 0) {
					String selectedDCMid = modifiableInChoices.get(index);
					String currentDCMid = CcmClient.getDBCache().getDCMid();

					// modifiable_in is written only when it names a site other than the current
					// one.
					if (!selectedDCMid.equals(currentDCMid)) {
						// Only set the attribute if it is different from
						// the current site.
						clientTask.setAttribute("modifiable_in", "string", selectedDCMid, null);
					}
				}
			}

			// Add the newly created task's release to the favorites
			ReleaseFavorites.getReleaseFavoritesObject().addToReleaseFavorites(clientTask.getRelease());

		} catch (CcmException ce) {
			getErrorSupport().reportError(ce);
			clientTask = null;
		}
		if (PerformanceMonitor.isEnabled())
			PerformanceMonitor.stopTimer("CREATE_TASK");

		return clientTask;
	}

	private void updateEnabledStates() {
		// Must run on the event dispatch thread; the document listeners call it from there.
		GuiTools.assertEventDispatchThread();
		setOkButtonEnabled(shouldOKButtonBeEnabled());
	}

	public ClientTask getTask() {
		return clientTask;
	}

	// Accessors and modifiers for the dialog's main fields.
	// ---

	public void setSynopsis(String synopsis) {
		if (synopsis != null) {
			synopsisField.setText(synopsis);
			synopsisField.selectAll();
		}
	}

	public String getSynopsis() {
		return synopsisField.getText();
	}

	public void setDescription(String description) {
		if (description != null) {
			descriptionField.setText(description);
		}
	}

	public String getDescription() {
		return descriptionField.getText();
	}

	public void setRelease(String release) {
		releaseCombo.setSelectedItem(release);
	}

	public String getRelease() {
		String rc = (String) releaseCombo.getSelectedItem();
		// The unset indicator maps to null. The same pattern is used for priority, subsystem and
		// platform.
		if (rc.equals(MISSING_ATTRIBUTE_INDICATOR)) {
			rc = null;
		}

		return rc;
	}

	/**
	 * Sets the choice in the priority field for tasks. The value parameter must
	 * be one of the choices in the allowed values for that field; otherwise the
	 * choice isn't changed.
	 * 
	 * @param choice
	 *            the value to use in the priority field for the task.
	 * @see #getPriority
	 */
	public void setPriority(String choice) {
		ComboBoxes.setComboBoxChoice(priorityChoices, choice);
	}

	/**
	 * Gets the currently selected choice in the priority field for the task.
	 * 
	 * @return the user's selected choice in the priority combo box.
	 * @see #setPriority
	 */
	public String getPriority() {
		String rc = (String) priorityChoices.getSelectedItem();
		if (rc.equals(MISSING_ATTRIBUTE_INDICATOR)) {
			rc = null;
		}

		return rc;
	}

	/**
	 * Sets the choice in the subsystem field for tasks. The value parameter
	 * must be one of the allowed choices for that field; otherwise the choice
	 * isn't changed.
	 * 
	 * @param choice
	 *            the value to use in the subsystem field for the task.
	 * @see #getSubSystem
	 */
	public void setSubSystem(String choice) {
		ComboBoxes.setComboBoxChoice(subsystemChoices, choice);
	}

	/**
	 * Gets the currently selected choice in the subsystem field for the task.
	 * 
	 * @return the user's selected choice in the subsystem combo box.
	 * @see #setSubSystem
	 */
	public String getSubSystem() {
		String rc = (String) subsystemChoices.getSelectedItem();
		if (rc.equals(MISSING_ATTRIBUTE_INDICATOR)) {
			rc = null;
		}

		return rc;
	}

	/**
	 * Sets the choice in the platform field for tasks. The value parameter must
	 * be one of the allowed choices for that field; otherwise the choice isn't
	 * changed.
	 * 
	 * @param choice
	 *            the value to use in the platform field for the task.
	 * @see #getPlatform
	 */
	public void setPlatform(String choice) {
		ComboBoxes.setComboBoxChoice(platformChoices, choice);
	}

	/**
	 * Gets the currently selected choice in the platform field for the task.
	 * 
	 * @return the user's selected choice in the platform combo box.
	 * @see #setPlatform
	 */
	public String getPlatform() {
		String rc = (String) platformChoices.getSelectedItem();
		if (rc.equals(MISSING_ATTRIBUTE_INDICATOR)) {
			rc = null;
		}

		return rc;
	}

	/**
	 * Sets the choice in the resolver field for tasks. The value parameter must
	 * be one of the allowed choices for that field; otherwise the choice isn't
	 * changed.
	 * 
	 * @param choice
	 *            the value to use in the resolver field for the task.
	 * @see #getResolver
	 */
	public void setResolver(String choice) {
		ComboBoxes.setComboBoxChoice(resolverChoices, choice);
	}

	/**
	 * Gets the currently selected choice in the resolver field for the task.
	 * 
	 * @return the user's selected choice in the resolver combo box.
	 * @see #setResolver
	 */
	public String getResolver() {
		// No indicator mapping is done because the resolver list has none. This is null only when
		// nothing is selected.
		String rc = (String) resolverChoices.getSelectedItem();

		return rc;
	}

	public void setCRId(String crId) {
		if (crId != null) {
			// A null id, or a dialog without a CR field, leaves everything unchanged.
			if (crField != null) {
				crField.setText(crId);
			}
		}
	}

	/**
	 * Retrieves the change request ID expressed in the CR field. This may be
	 * the null string, so callers must be prepared to filter out this case.
	 */
	public String getCRId() {
		if (crField == null) {
			return null;
		} else {
			// The field may hold a display name, as set after choosing a CR, so the id is
			// extracted from the trimmed text.
			return ClientChangeRequest.getCRIdFromDisplayname(crField.getText().trim());
		}
	}

	/**
	 * Provided for sub-classes that want to create the task using an object
	 * that is being corrected.
	 * 
	 * @return the task to fix, or null by default.
	 */
	public ClientTask getTaskToFix() {
		return null;
	}

	public boolean getExcludeBadTask() {
		return false;
	}

	/**
	 * Removes all the logic registered as an ObjectListener to the various
	 * components in this dialog.
	 */
	@Override
	protected void cleanupObjectListeners() {
		// Adds nothing to the superclass behaviour.
		super.cleanupObjectListeners();
	}

}
