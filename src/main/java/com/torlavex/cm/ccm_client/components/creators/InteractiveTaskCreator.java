/*
 * Builds a Swing form for creating a new task, or for copying an existing one, and then creates
 * that task on the server. buildCreatePanel lays out labeled fields in rows, fills the choice
 * lists from the client's database cache and, in copy mode, prefills them from a TaskCopyCmd taken
 * from the source task. Edits to the synopsis and release fields re-run shouldOKButtonBeEnabled.
 * performCreate runs off the event dispatch thread: it resolves the typed change request, calls
 * ClientTask.createTask or ClientTask.copyTask, and then sets optional and custom attributes from
 * whichever fields were built. The getters turn the unset indicator back into null.
 */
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
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.DcmDatabaseDefinitionCache;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Most fields are assigned in buildCreatePanel. The fields for optional attributes, the CR field
 * and the modifiable-in combo stay null when their rows are not built, and later code checks for
 * null before using them.
 */
@Version("""
%full_filespec: InteractiveTaskCreator.java,BJ#79:java:UJ#1 %""")
public class InteractiveTaskCreator extends InteractiveCreator {

    private static final long serialVersionUID = 1L;

    /**
     * Label text placed as the first entry of the priority, subsystem and platform combos and of
     * every value-choice custom combo. The getters and getCustomFieldValue map it to null. The
     * resolver combo never contains it.
     */
    private static String MISSING_ATTRIBUTE_INDICATOR = GuiTools
            .getLabel("UnsetAttributeIndicator");

	/**
	 * Used only in copy mode: buildCreatePanel selects it, and performCreate passes its state to
	 * ClientTask.copyTask.
	 */
	protected JCheckBox associateObjects;

    private MultiLineTextArea synopsisField;
    private MultiLineTextArea descriptionField;
    private JTextField estimatedEffortField;
    private JTextField actualEffortField;    
    private CalendarDateField estimatedCompletionDateField;    
    private SingleLineTextArea crField;
    /**
     * Built only when CcmClient.isDCMInitialized() is true. performCreate reads its selected index
     * as a position in modifiableInChoices, so its entries must stay in the same order as that
     * list.
     */
    private JComboBox modifiableInField;
    
    private DefaultComboBoxModel priorityChoices;
    private DefaultComboBoxModel subsystemChoices;
    private DefaultComboBoxModel platformChoices;
    private DefaultComboBoxModel resolverChoices;

    /**
     * The ids behind the modifiable-in combo, one per combo entry, in the same order.
     */
    private List<String> modifiableInChoices;

    /**
     * Result of the last performCreate. It is cleared at the start of each attempt and again when
     * creation fails, so getTask returns null after a failure.
     */
    private ClientTask clientTask;
	private ClientTask copySourceTask;

	/**
	 * Set only by the copy constructor. buildCreatePanel reads it to decide whether to fetch
	 * taskCopyCmd and prefill the fields, and performCreate reads it to choose between copyTask
	 * and createTask.
	 */
	private boolean copyMode;
	/**
	 * Fetched once in buildCreatePanel in copy mode and reused by performCreate. It stays null if
	 * the fetch fails.
	 */
	private TaskCopyCmd taskCopyCmd;

    /**
     * Filled together with displayedCustomFields in one loop, one attribute and one field per
     * step. performCreate walks both collections in lockstep, so the n-th field supplies the value
     * of the n-th attribute. Adding to only one of them would shift every later pair.
     */
    private final Collection<CustomAttribute> displayedCustomAttributes = Factories.arrayList();
    private final Collection<JComponent> displayedCustomFields = Factories.arrayList();

    private ReleaseSelectionComboBox releaseCombo;


    /**
     * Create mode: copyMode stays false, and the panel is built right after the delegated
     * constructor returns.
     */
    public InteractiveTaskCreator() {
        this("ccm.create.task.dialog.width", null, null);
        buildMainPanel();
    }

	/**
	 * Does not build the panel. The two constructors above call buildMainPanel themselves once any
	 * copy state has been set.
	 */
	public InteractiveTaskCreator(String widthProperty, String titleProperty, ErrorSupport errorSupport) {
		super(widthProperty, titleProperty, null);
	}

    /**
     * copyMode and copySourceTask are assigned before buildMainPanel because buildCreatePanel
     * reads both of them to prefill the form.
     */
    public InteractiveTaskCreator(ClientTask srcTask) {
		this("ccm.copy.task.dialog.width", null, null);
        copyMode = true;
        copySourceTask = srcTask;
        buildMainPanel();
	}


	/**
	 * The title label depends on copyMode. runnableAfterOK is handed unchanged to the superclass
	 * showDialog.
	 */
	public void showDialog(Component parent, Runnable runnableAfterOK) {
		String title = GuiTools.getLabel(copyMode ? "CopyTaskDialogTitle" : "CreateTaskDialogTitle");
		showDialog(parent, title, runnableAfterOK);
	}

    @Override
    protected JPanel buildCreatePanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        HideComboPopupFocusListener hideComboPopupFocusListener = new HideComboPopupFocusListener();
        
        // If the lookup of required attributes fails, an empty list is used. The effort and date
        // fields and every custom attribute row are then left out, and the dialog still opens.
        Collection requiredAttributes;
        try {
            requiredAttributes = ClientTask.getRequiredAttributes();
        } catch (CcmException e) {
            requiredAttributes = Collections.emptyList();
        }
        
        // Both constraint objects are reused for every row. A label keeps the default grid width,
        // and the component uses REMAINDER to end the row, so each label and field pair forms one
        // row. Their insets are changed after the first row.
        GridBagConstraints labelConstraints = new GridBagConstraints();
        GridBagConstraints componentConstraints = new GridBagConstraints();

        labelConstraints.anchor = GridBagConstraints.LINE_START;
        labelConstraints.insets = new Insets(5, 5, 0, 2);
        componentConstraints.gridwidth = GridBagConstraints.REMAINDER;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.weightx = 1.0;
        componentConstraints.insets = new Insets(5, 0, 0, 5);

        JLabel label = new JLabel(GuiTools.getFormattedLabel("TaskSynopsisLabel"));
        panel.add(label, labelConstraints);
        
        synopsisField = new MultiLineTextArea(true);
        label.setLabelFor(synopsisField);
        panel.add(synopsisField.getHolder(), componentConstraints);

        Document synopsisDocument = new FilterDocument("\t\n", "  ");
        synopsisField.setDocument(synopsisDocument);
        // Each insert, removal or change in the synopsis text re-checks whether OK may be enabled.
        synopsisDocument.addDocumentListener(new UpdateEnabledStatesOnDocumentChange());
        GuiTools.bindEnterKeyInvokesDefaultButton(synopsisField);
    
        label = new JLabel(GuiTools.getFormattedLabel("TaskDescriptionLabel"));
        // Rows after the synopsis use a 2-pixel top gap instead of 5.
        labelConstraints.insets = new Insets(2, 5, 0, 2);
        panel.add(label, labelConstraints);
        
        descriptionField = new MultiLineTextArea(true);
        label.setLabelFor(descriptionField);
        componentConstraints.insets = new Insets(2, 0, 0, 5);
        panel.add(descriptionField.getHolder(), componentConstraints);
        descriptionField.setDocument(new FilterDocument("\t", " "));

        JLabel releaseLabel = new JLabel(GuiTools.getFormattedLabel("ObjectReleaseLabel"));
        panel.add(releaseLabel, labelConstraints);
        // The release list offers only active releases.
        ReleaseSelectionComboBoxModel releaseComboModel = new ReleaseSelectionComboBoxModel(
                           ModelFactory.ReleaseRestriction.ActiveReleaseOnly);
        releaseCombo = new ReleaseSelectionComboBox(releaseComboModel);
        releaseLabel.setLabelFor(releaseCombo);
        panel.add(releaseCombo, componentConstraints);

        // A selection in the release combo re-checks the OK button.
        releaseCombo.addActionListener(new ActionListener() {
        	
        	@Override
			public void actionPerformed(ActionEvent e) {
        		setOkButtonEnabled(shouldOKButtonBeEnabled());
			}
        });

        ((JTextComponent) releaseCombo.getEditor().getEditorComponent()).addKeyListener( new KeyAdapter() { 
                // Typing in the editable release field does not fire an action event until the
                // edit is committed, so key releases also re-check OK against the editor's current
                // text.
                public void keyReleased(KeyEvent e) {	
                	setOkButtonEnabled(shouldOKButtonBeEnabled());
				}
		});
		
        label = new JLabel(GuiTools.getFormattedLabel("TaskPriorityLabel"));
        panel.add(label, labelConstraints);
        
        // If the cache lookup fails, an empty set is used, and the combo then holds only the unset
        // indicator.
        Collection priorities;
        try {
            priorities = CcmClient.getDBCache().getTaskPriorities();
        } catch (CcmException e) {
            priorities = Collections.emptySet();
        }
        priorityChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, priorities));
        // The indicator is inserted at index 0 and selected, so no priority is chosen by default,
        // and getPriority returns null until the user picks one.
        priorityChoices.insertElementAt(MISSING_ATTRIBUTE_INDICATOR, 0);
        priorityChoices.setSelectedItem(MISSING_ATTRIBUTE_INDICATOR);
        JComboBox priorityCombo = new JComboBox(priorityChoices);
        label.setLabelFor(priorityCombo);
        ComboBoxes.setComboMaxRowCount(priorityCombo, "priority");
        priorityCombo.addFocusListener(hideComboPopupFocusListener);
        panel.add(priorityCombo, componentConstraints);
        
        label = new JLabel(GuiTools.getFormattedLabel("TaskSubsystemLabel"));
        panel.add(label, labelConstraints);
        
        Collection subsystems;
        try {
            subsystems = CcmClient.getDBCache().getTaskSubsystems();
        } catch (CcmException e) {
            subsystems = Collections.emptySet();
        }
        // Same pattern as priority: the indicator is first and selected by default.
        subsystemChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, subsystems));
        subsystemChoices.insertElementAt(MISSING_ATTRIBUTE_INDICATOR, 0);
        subsystemChoices.setSelectedItem(MISSING_ATTRIBUTE_INDICATOR);
        JComboBox subsystemCombo = new JComboBox(subsystemChoices);
        label.setLabelFor(subsystemCombo);
        ComboBoxes.setComboMaxRowCount(subsystemCombo, "task_subsys");
        subsystemCombo.addFocusListener(hideComboPopupFocusListener);
        
        panel.add(subsystemCombo, componentConstraints);
        
        label = new JLabel(GuiTools.getFormattedLabel("ObjectPlatformLabel"));
        panel.add(label, labelConstraints);
        
        Collection platforms;
        try {
            platforms = CcmClient.getDBCache().getPlatforms();
        } catch (CcmException e) {
            platforms = Collections.emptySet();
        }
        
        // Same pattern as priority and subsystem.
        platformChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, platforms));
        platformChoices.insertElementAt(MISSING_ATTRIBUTE_INDICATOR, 0);
        platformChoices.setSelectedItem(MISSING_ATTRIBUTE_INDICATOR);
        JComboBox platformCombo = new JComboBox(platformChoices);
        label.setLabelFor(platformCombo);
        ComboBoxes.setComboMaxRowCount(platformCombo, "platform");
        platformCombo.addFocusListener(hideComboPopupFocusListener);
        panel.add(platformCombo, componentConstraints);
        
        label = new JLabel(GuiTools.getFormattedLabel("TaskResolverLabel"));
        panel.add(label, labelConstraints);
        
        Collection resolvers;
        try {
            resolvers = CcmClient.getDBCache().getTaskResolvers();
        } catch (CcmException e) {
            resolvers = Collections.emptySet();
        }
        // No unset indicator is added here. The model preselects its first resolver, or nothing if
        // the list is empty, in which case getResolver returns null.
        resolverChoices = new DefaultComboBoxModel(JavaUtils.toArray(Object.class, resolvers));
        JComboBox resolverCombo = new JComboBox(resolverChoices);
        label.setLabelFor(resolverCombo);
        ComboBoxes.setComboMaxRowCount(resolverCombo, "resolver");
        resolverCombo.addFocusListener(hideComboPopupFocusListener);
        // The current user is preselected. A non-editable JComboBox ignores an item that is not in
        // its list, so if the user is not a resolver, the first entry stays selected.
        resolverCombo.setSelectedItem(CcmClient.getContext().getUsername());
        panel.add(resolverCombo, componentConstraints);

        // Each of these three fields is built only when its attribute is required. performCreate
        // sets the attribute only when the field exists.
        if (requiredAttributes.contains("est_duration")) {
            label = new JLabel(GuiTools.getFormattedLabel("TaskEstimatedEffortLabel"));
            panel.add(label, labelConstraints);
            estimatedEffortField = new JTextField();
            label.setLabelFor(estimatedEffortField);
            panel.add(estimatedEffortField, componentConstraints);
        }
        if (requiredAttributes.contains("actual_duration")) {
            label = new JLabel(GuiTools.getFormattedLabel("TaskActualEffortLabel"));
            panel.add(label, labelConstraints);
            actualEffortField = new JTextField();
            label.setLabelFor(actualEffortField);
            panel.add(actualEffortField, componentConstraints);
        }
        if (requiredAttributes.contains("est_completion_date")) {
            label = new JLabel(GuiTools.getFormattedLabel("TaskEstimatedCompletionDateLabel"));
            panel.add(label, labelConstraints);
            estimatedCompletionDateField = new CalendarDateField();
            label.setLabelFor(estimatedCompletionDateField);
            estimatedCompletionDateField.setEnabled(true);
            // Starts at the current date and time.
            estimatedCompletionDateField.setDate(new Date());
            panel.add(estimatedCompletionDateField, componentConstraints);
        }
        
        // The change request row exists only when the change server is enabled. Otherwise crField
        // stays null and getCRId returns null.
        if (CcmClient.getContext().isChangeServerEnabled()) {
            label = new JLabel(GuiTools.getFormattedLabel("ChangeRequestLabel"));
            panel.add(label, labelConstraints);
            
            crField = new SingleLineTextArea();
            label.setLabelFor(crField);
            GuiTools.bindEnterKeyInvokesDefaultButton(crField);
            
            // Holds the CR text field in the center and the query button at the east edge.
            JPanel panel2 = new JPanel(new BorderLayout());
            panel2.add(crField, BorderLayout.CENTER);
            // Selects the whole CR text on focus, so typing replaces it.
            crField.addFocusListener(new FocusAdapter() {
    			public void focusGained(final FocusEvent e) {
    		        crField.selectAll();
    			}
    		});
            ImageIcon image = new ImageIcon(InteractiveTaskCreator.class.getResource("/com/torlavex/cm/resource/images/smallStartQuery.gif"));
            JButton scaledSelectButton = new JButton(image);
            panel2.add(scaledSelectButton, BorderLayout.EAST);
            scaledSelectButton.setMargin(new Insets(2, 0, 0, 0));
            scaledSelectButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SelectCRDialog selectDialog = new SelectCRDialog();
                    // The chosen CR is applied only when the dialog returns OK_PRESSED.
                    if (selectDialog.showDialog(getDialog(), GuiTools.getLabel("SelectCRDialogForNewTaskReasonLabel")) == SelectDialog.OK_PRESSED) {
                        try {
                            ClientChangeRequest cr = selectDialog.getSelectedCR();
                            crField.setText(cr.getDisplayName());
                            // The synopsis is replaced with the CR's problem_synopsis only when
                            // the user has not written one: it is either empty or still equal to
                            // the NewTaskSynopsis label formatted with the current user name.
                            Object[] params = new Object[] {CcmClient.getContext().getUsername()};
                            String defaultSynopsis = MessageFormat.format(GuiTools.getLabel("NewTaskSynopsis"), params);
                            String taskSynopsis = synopsisField.getText();
                            if (taskSynopsis.length() == 0 || taskSynopsis.equals(defaultSynopsis)) {
                                String crSynopsis = (String) cr.getAttributeValue("problem_synopsis");
                                setSynopsis(crSynopsis);
                            }
                        } catch (CcmException e1) {
                            getErrorSupport().reportError(e1);
                        }
                    }                
                }
            });
            
            panel.add(panel2, componentConstraints);
        }

        // The modifiable-in row is offered only when CcmClient.isDCMInitialized() is true.
        if (CcmClient.isDCMInitialized()) {
            label = new JLabel(GuiTools.getFormattedLabel("ModifiableInLabel"));
            panel.add(label, labelConstraints);
         
            modifiableInChoices = Factories.arrayList();
            try {
                modifiableInChoices.addAll(CcmClient.getDBCache().getValidDCMHandoverIds());
                modifiableInField = new JComboBox(JavaUtils.toArray(Object.class, DcmDatabaseDefinitionCache
                        .getInstance().getDisplayForDCMDbids(modifiableInChoices)));
                label.setLabelFor(modifiableInField);
                ComboBoxes.setComboMaxRowCount(modifiableInField, "modifiable_in");
                // indexOf gives -1 when the current database id is not among the valid ids. That
                // clears the selection, and performCreate then skips modifiable_in because of its
                // index >= 0 check.
                modifiableInField.setSelectedIndex(modifiableInChoices.indexOf(CcmClient.getDBCache().getDCMid()));
                panel.add(modifiableInField, componentConstraints);
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
            }
        }
        
        Collection customAttributes;
        try {
            customAttributes = CcmClient.getDBCache().getCustomTaskAttributes();
        } catch (CcmException e) {
            getErrorSupport().reportError(e);
            customAttributes = Collections.emptySet();
        }

        // Only custom attributes listed as required get a row. Each shown attribute and its field
        // are appended together, which keeps the two collections aligned.
        for (Iterator i = customAttributes.iterator(); i.hasNext();) {
            CustomAttribute attribute = (CustomAttribute) i.next();
            if (requiredAttributes.contains(attribute.getName())) {
                displayedCustomAttributes.add(attribute);
                label = new JLabel(GuiTools.formatLabel(attribute.getLabel()));
                panel.add(label, labelConstraints);
                JComponent field = createFieldForCustomAttribute(attribute);
                label.setLabelFor(field);
                // Multi-line areas are added through their holder, as the synopsis and description
                // are.
                if (field instanceof MultiLineTextArea) {
                    panel.add(((MultiLineTextArea) field).getHolder(), componentConstraints);
                } else {
                    panel.add(field, componentConstraints);
                }
                displayedCustomFields.add(field);
            }
        }
        
        Component extraFields = createExtraFields();
        if (extraFields != null) {
            // Fresh constraints make the extra component span a full row with a 2-pixel top gap,
            // whatever the reused row constraints hold.
            componentConstraints = new GridBagConstraints();
            componentConstraints.gridwidth = GridBagConstraints.REMAINDER;
            componentConstraints.fill = GridBagConstraints.HORIZONTAL;
            componentConstraints.weightx = 1.0;
            componentConstraints.insets = new Insets(2, 0, 0, 5);
            panel.add(extraFields, componentConstraints);
        }

		// Copy mode prefills the form from the source task's copy command and leaves the
		// description at the default for new tasks.
		if (copyMode) {
			try {
				taskCopyCmd = copySourceTask.getControlledObject().getTaskCopyCmd(
						CcmClient.getContext());
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
				// On failure the panel is returned without prefilled values, and taskCopyCmd stays
				// null.
				return panel;
			}
			setSynopsis(taskCopyCmd.getSynopsis());
			setDescription(CreateTaskAction.getDefaultDescription());
			String release = taskCopyCmd.getRelease();
			// A null value from the copy command becomes the unset indicator, so the matching
			// combo shows "unset" instead of keeping its default.
			if (release == null) {
				release = MISSING_ATTRIBUTE_INDICATOR;
			}
			setRelease(release);
            String priority = taskCopyCmd.getPriority();
            if (priority == null) {
                priority = MISSING_ATTRIBUTE_INDICATOR;
            }
            setPriority(priority);
			String subSystem = taskCopyCmd.getSubsystem();
			if (subSystem == null) {
				subSystem = MISSING_ATTRIBUTE_INDICATOR;
			}
			setSubSystem(subSystem);
			String platform = taskCopyCmd.getPlatform();
			if (platform == null) {
				platform = MISSING_ATTRIBUTE_INDICATOR;
			}
			platformCombo.setSelectedItem(platform);
			// Object association is switched on by default when copying.
			associateObjects.setSelected(true);

            if (CcmClient.getContext().isChangeServerEnabled()) {
                try {
                    // Only the first change request returned for the source task is copied into
                    // the CR field.
                    Collection crs = copySourceTask.getAssociatedChangeRequests();
                    if (crs != null && crs.size() > 0) {
                        ClientChangeRequest cr = (ClientChangeRequest) crs.iterator().next();
                        setCRId(cr.getChangeRequestID());
                    }
                } catch (CcmException e) {
                    getErrorSupport().reportError(e);
                }
            }
		}
        
        return panel;
    }
    
    /**
     * Must run on the event dispatch thread, because it changes the OK button's state.
     */
    private void updateEnabledStates() {
        GuiTools.assertEventDispatchThread();
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }

    /**
     * All three document events lead to the same check, so any kind of edit to the synopsis
     * updates the OK button.
     */
    private final class UpdateEnabledStatesOnDocumentChange implements DocumentListener {
        public void changedUpdate(final DocumentEvent e) {
            updateEnabledStates();
        }

        public void insertUpdate(final DocumentEvent e) {
            updateEnabledStates();
        }

        public void removeUpdate(final DocumentEvent e) {
            updateEnabledStates();
        }
    }

    /**
     * Picks a component from the attribute type. With no value choices: "string" gives a one-line
     * text field, "text" a multi-line area, "boolean" a check box, "time" a date field set to now,
     * and any other type a text field plus a message on standard error. With value choices: a
     * combo whose first entry is the unset indicator. If the choices cannot be read, the error is
     * reported and a text field is used. getCustomFieldValue must handle every component type made
     * here.
     */
    private JComponent createFieldForCustomAttribute(CustomAttribute attribute) {
        Component field;
    	String type = attribute.getType();
        if (attribute.hasValueChoices() == false) {
            if (type.equals("string")) {
                field = new JTextField();
                ((JTextField) field).setDocument(new FilterDocument("\n", " "));
            } else if (type.equals("text")) {
                field = new MultiLineTextArea(true);
            } else if (type.equals("boolean")) {
                field = new JCheckBox();
            } else if (type.equals("time")) {
                field = new CalendarDateField();
                ((CalendarDateField)field).setDate(new Date());
                ((CalendarDateField) field).setEnabled(true);
            } else {
                field = new JTextField();
                ((JTextField) field).setDocument(new FilterDocument("\n", " "));
                System.err.println("Invalid attribute type [" + type + "] for custom task attribute " + 
                    attribute.getName() + " found in InteractiveTaskCreator.createFieldForCustomAttribute");
            }
        } else { 
            try {
                Vector choices = new Vector();
                choices.add(MISSING_ATTRIBUTE_INDICATOR);
                choices.addAll(attribute.getValueChoices());
                field = new JComboBox(choices);
                ComboBoxes.setComboMaxRowCount(((JComboBox)field), attribute.getName());
            } catch (DataNotFoundException e) {
                CcmClient.getMessageManager().reportError(e);
                field = new JTextField();
                ((JTextField) field).setDocument(new FilterDocument("\n", " "));
            }
        }
        return (JComponent) field;
    }
    
    /**
     * Reads a field built by createFieldForCustomAttribute. It returns a String for text fields
     * and areas, a Boolean for check boxes and a Date for date fields. Combos give the chosen
     * String, or null when the unset indicator is selected.
     */
    private Object getCustomFieldValue(JComponent field) {
        Object result = null;
        if (field instanceof JTextField) {
            result = ((JTextField) field).getText();
        } else if (field instanceof MultiLineTextArea) {
            result = ((MultiLineTextArea) field).getText();
        } else if (field instanceof JCheckBox) {
            result = ((JCheckBox) field).isSelected();
        } else if ((Object) field instanceof CalendarDateField) {
            result = ((CalendarDateField) (Object) field).getDate();
        } else if (field instanceof JComboBox) {
            // Combo entries are cast to String, so value choices are expected to be strings.
            String choice = (String) ((JComboBox) field).getSelectedItem();
            if (choice.equals(MISSING_ATTRIBUTE_INDICATOR) == false) {
                result = choice;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Subclasses that wish to add fields to the dialog can override this method and return a
     * Component with whatever fields are desired. 
     * 
     * @return a Component to be added below the standard editing fields.
     */
    protected Component createExtraFields() {
        return null;
    }
    
    /**
     * OK is enabled only when the synopsis has non-blank text and the release editor's text is
     * neither empty nor the unset indicator label. For example, a synopsis of three spaces trims
     * to empty and keeps OK disabled.
     */
    protected boolean shouldOKButtonBeEnabled() {
        JTextComponent rc = (JTextComponent)releaseCombo.getEditor().getEditorComponent();

		return (synopsisField.getText().trim().isEmpty() == false
				 && rc.getText() != null && !rc.getText().equals("") && 
		             !rc.getText().equals(GuiTools.getLabelObject("UnsetAttributeIndicator"))); 
    }

    /**
     * Validates the CR, creates or copies the task, then sets the extra attributes one by one. It
     * returns the new ClientTask, or null if the CR is unknown or any step fails.
     */
    protected Object performCreate() {
        // Must run off the event dispatch thread because it makes server calls. UI changes below
        // are therefore queued with invokeLater.
        GuiTools.assertNotEventDispatchThread();
        
        clientTask = null;

        ResourceBundle bundle = CcmClient.getBundleManager().getBundle(
                CcmNotificationResourceBundle.class);
        setStatusLineText(bundle.getString("CreatingTask"));

        // An empty or absent CR id means the task is created without a change request.
        String crName = getCRId();
        final ClientChangeRequest cr;
        if (crName == null || crName.length() == 0) {
            cr = null;
        } else {
            try {
                Collection crs = ClientChangeRequest.getChangeRequests(
                        "cr('" + crName + "')", null);
                if (crs.isEmpty()) {
                    final String message = MessageFormat.format(bundle.getString("CRDoesNotExist"), crName);
                    // For an unknown CR, the message and the focus change are queued for the event
                    // dispatch thread, and nothing is created.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setStatusLineText(message);
                            crField.requestFocus();
                            crField.selectAll();
                        }
                    });
                    return null;
                }
                // When the query matches more than one CR, the first result is used.
                cr = (ClientChangeRequest) crs.iterator().next();
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
                return null;
            }
        }        

        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("CREATE_TASK");
        }
        try {
        	// A copy passes the copy command and the association choice. A new task also passes
        	// getTaskToFix and getExcludeBadTask, which subclasses can override.
        	if (copyMode) {
				clientTask = ClientTask.copyTask(taskCopyCmd, associateObjects.isSelected(),
						getSynopsis(), getDescription(), getRelease(), getPriority(),
						getSubSystem(), getPlatform(), getResolver(), cr);
        	} else {
        		clientTask = ClientTask.createTask(getSynopsis(), getDescription(), getRelease(),
        				getPriority(), getSubSystem(), getPlatform(), getResolver(), getTaskToFix(),
        				getExcludeBadTask(), cr);
        	}
            // The raw text is stored as given, including an empty string, whenever the field was
            // built.
            if (estimatedEffortField != null) {
                clientTask.setAttribute("est_duration", "string", estimatedEffortField.getText(),null);
            }
            if (actualEffortField != null) {
                clientTask.setAttribute("actual_duration", "string", actualEffortField.getText(),null);
            }
            if (estimatedCompletionDateField != null) {
                Date est_com_date = estimatedCompletionDateField.getDate();
                // A date field with no date leaves est_completion_date unset.
                if (est_com_date != null) {
                    clientTask.setAttribute("est_completion_date", "time", est_com_date, null);
                }
            }
            
            // Advances the field iterator once for each attribute, which relies on the two
            // collections having been filled pairwise.
            Iterator fieldIterator = displayedCustomFields.iterator();
            for (Iterator attIterator = displayedCustomAttributes.iterator(); attIterator.hasNext();) {
                CustomAttribute attribute = (CustomAttribute) attIterator.next();
                JComponent field = (JComponent) fieldIterator.next();
                Object value = getCustomFieldValue(field);
                // Null values and empty strings are skipped. Booleans, including false, and dates
                // are always set.
                if (value != null) {
                    if (value instanceof String) {
                        if (((String) value).length() > 0) {
                            clientTask.setAttribute(attribute.getName(), attribute.getType(),value,null);
                        }
                    } else {
                        clientTask.setAttribute(attribute.getName(), attribute.getType(),value,null);
                    }
                }
            }

            if (modifiableInField != null) {
                int index = modifiableInField.getSelectedIndex();
                if (index >= 0) {
                    String dcmid = modifiableInChoices.get(index);
                    // modifiable_in is set only when the chosen id differs from the current
                    // database id. For example, with ids [A, B] and current id A, choosing index 1
                    // stores B, and choosing index 0 stores nothing.
                    if (!dcmid.equals(CcmClient.getDBCache().getDCMid())) {
                        clientTask.setAttribute("modifiable_in", "string", dcmid, null);
                    }
                }
            }
        } catch (CcmException e) {
            // Any CcmException in this block is reported and clears clientTask, including one
            // thrown by a later setAttribute after the task was created.
            getErrorSupport().reportError(e);
            clientTask = null;
        }
        // The timer is stopped whether creation succeeded or failed.
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.stopTimer("CREATE_TASK");
        }        


		// Add the release to favorites
		ReleaseFavorites.getReleaseFavoritesObject().addToReleaseFavorites(getRelease());

        // The release has already been added to the favorites on every path that reaches here,
        // even when clientTask is null.
        return clientTask;
    }

    /**
     * Holds the task from the last performCreate, or null if it failed or has not run yet.
     */
    public ClientTask getTask() {
        return clientTask;
    }

    /**
     * A null synopsis is ignored. The new text is selected so that typing replaces it, and the
     * change re-checks the OK button through the document listener.
     */
    public void setSynopsis(String synopsis) {
        if (synopsis != null) {
            synopsisField.setText(synopsis);
            synopsisField.selectAll();
        }
    }

    public String getSynopsis() {
        return synopsisField.getText();
    }

    /**
     * A null description is ignored and leaves the current text.
     */
    public void setDescription(String description) {
        if (description != null) {
            descriptionField.setText(description);
        }
    }

    public String getDescription() {
        return descriptionField.getText();
    }

    /**
     * Selects the given release directly, which may be the unset indicator.
     */
    public void setRelease(String release) {
        releaseCombo.setSelectedItem(release);
    }

    /**
     * Returns null when the unset indicator is selected.
     */
    public String getRelease() {
        String release = (String) releaseCombo.getSelectedItem();
        if (release.equals(MISSING_ATTRIBUTE_INDICATOR)) {
            release = null;
        }
        return release;
    }

    /**
     * Delegates the matching of the value against the priority entries to
     * ComboBoxes.setComboBoxChoice.
     */
    public void setPriority(String priority) {
        ComboBoxes.setComboBoxChoice(priorityChoices, priority);
    }

    /**
     * Returns null when the unset indicator is selected.
     */
    public String getPriority() {
        String priority = (String) priorityChoices.getSelectedItem();
        if (priority.equals(MISSING_ATTRIBUTE_INDICATOR)) {
            priority = null;
        }
        return priority;
    }

    /**
     * Same approach as setPriority, applied to the subsystem entries.
     */
    public void setSubSystem(String subSystem) {
        ComboBoxes.setComboBoxChoice(subsystemChoices, subSystem);
    }

    /**
     * Returns null when the unset indicator is selected.
     */
    public String getSubSystem() {
        String subsystem = (String) subsystemChoices.getSelectedItem();
        if (subsystem.equals(MISSING_ATTRIBUTE_INDICATOR)) {
            subsystem = null;
        }
        return subsystem;
    }

    /**
     * Same approach as setPriority, applied to the platform entries.
     */
    public void setPlatform(String platform) {
        ComboBoxes.setComboBoxChoice(platformChoices, platform);
    }

    /**
     * Returns null when the unset indicator is selected.
     */
    public String getPlatform() {
        String platform = (String) platformChoices.getSelectedItem();
        if (platform.equals(MISSING_ATTRIBUTE_INDICATOR)) {
            platform = null;
        }
        return platform;
    }

    /**
     * Same approach as setPriority, applied to the resolver entries.
     */
    public void setResolver(String resolver) {
        ComboBoxes.setComboBoxChoice(resolverChoices, resolver);
    }

    /**
     * Returns null only when the resolver list is empty.
     */
    public String getResolver() {
        String resolver = (String) resolverChoices.getSelectedItem();
        // The resolver choices contain no unset attribute indicator
        return resolver;
    }

    /**
     * Ignored when crid is null or when there is no CR field because the change server is
     * disabled.
     */
    public void setCRId(String crid) {
        if (crid != null && crField != null) {
            crField.setText(crid);
        }
    }

    /**
     * Trims the typed text and converts a display name, such as the one the CR query button
     * inserts, into the id through ClientChangeRequest.getCRIdFromDisplayname.
     */
    public String getCRId() {
        if (crField == null) {
            return null;
        } else {
            String result = crField.getText().trim();
            return ClientChangeRequest.getCRIdFromDisplayname(result);
        }
    }

    /**
     * Returns null here. performCreate passes this value to createTask, and subclasses can
     * override it to supply a task.
     */
    public ClientTask getTaskToFix() {
        return null;
    }

    /**
     * Returns false here. performCreate passes this value to createTask for new tasks.
     */
    public boolean getExcludeBadTask() {
        return false;
    }

    /**
     * Only delegates to the superclass.
     */
    protected void cleanupObjectListeners() {
        super.cleanupObjectListeners();
    }
}
