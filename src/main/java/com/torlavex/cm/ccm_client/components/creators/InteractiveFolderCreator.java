/*
 * Builds a Swing dialog that creates a folder from a description, a modifiable-by mode and a set
 * of tasks. Two radio buttons switch a CardLayout between two cards. On the manual card, tasks
 * come from a task-selection dialog or from drag and drop. On the query card, an editor or a
 * copied saved query fills a result table through asynchronous QueryHelper callbacks. One shared
 * ActionListener routes every radio and button click, and the field query holds the helper whose
 * results queryCallback reads; queryCallback and queryCancel re-post themselves to the event
 * thread when called from another thread. performCreate reads the rows of whichever card is
 * selected and hands their controlled objects to ClientFolder, while cleanupObjectListeners
 * releases the tables, the editor and the listeners this dialog registered.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.MiniActionButton;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.query.AttributeValueEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectSavedQueryDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog to create a folder.
 */
@Version("%full_filespec: InteractiveFolderCreator.java,BJ#64:java:J#1 %")
public class InteractiveFolderCreator extends InteractiveCreator implements QueryCallbackInterface,
		SelectionListener {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Names under which the two task cards are added to the CardLayout; the same strings are
	 * passed to show() to switch between them.
	 */
	private static final String MANUAL_CARD_NAME = "ManuallyCard";
	private static final String QUERY_BASED_CARD_NAME = "UsingQueryCard";
    
    private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
	private static final String FOLDER_TABLE_ID = "FolderManualTable";
    /**
     * Action commands for the add and remove mini buttons; the shared listener tests these only
     * after every source-based check has failed.
     */
    private static final String ADD_COMMAND = "addCOmmand";
    private static final String REMOVE_COMMAND = "removeCOmmand";
    
    /**
     * Holds the folder description; the OK button is enabled only while its text is non-empty.
     */
    private MultiLineTextArea descriptionField;
    
    /**
     * Used when user adds tasks via a query.
     */
    protected ClientObjectView<ClientTask> tableManager;
    /**
     * Result of the last performCreate call; it is reset to null at the start of each call and
     * stays null when creation fails.
     */
    protected ClientFolder clientFolder;
	
    /**
     * Used when user adds tasks manually.
     */
    protected ClientObjectView<ClientTask> manuallyTasksPanel;
    
    /**
     * Query editor on the query card; getUpdatedQuery builds a fresh QueryHelper from it, and
     * performCreate passes it to ClientFolder in the query-based case.
     */
    protected InteractiveTaskQueryEditor editor;
    
	private JRadioButton manuallyRadioButton;

	private JRadioButton usingQueryRadioButton;
	
	/**
	 * Lists the modifiable-by labels; getModifiableByMode maps the selected label back to a mode
	 * through table.
	 */
	private JComboBox modifiersCombo;
	/**
	 * Backing list of combo labels, built by populateModifiersVector before the combo is created
	 * from it.
	 */
	private Vector<String> modifiersChoices;
	
	private JPanel createPanel;
	/**
	 * One constraints object shared by every row of createPanel, so each add resets every field it
	 * depends on before use.
	 */
	private GridBagConstraints constraints;
	private JPanel cards;
	
    private JButton doQueryButton;
    private JButton copyQueryButton;
    
	/**
	 * Helper whose results queryCallback reads; getUpdatedQuery and the copy-query branch replace
	 * it, so a running query must always be this object.
	 */
	private QueryHelper query;
	private String queryStartMessage;
	
	/**
	 * Maps each displayed combo label to its Folder.ModifiableByMode; it is filled only by
	 * populateModifiersVector.
	 */
	private Map<String, Folder.ModifiableByMode> table;

	private JPanel queryCardPanel;
	
	private CardLayout cardLayout;
	private MiniActionButton addButton;
	private MiniActionButton removeButton;
	
	/**
	 * Kept in a field so queryCallback and queryCancel can remove the stop listener that
	 * performQuery added.
	 */
	private ActionListener queryStopListener;
	
	/**
	 * This ActionListener is used to switch between the views (via radio buttons) and
	 * perform the methods that are needed. 
	 */
	private final ActionListener myActionListener = createActionListener();
	
	private final HideComboPopupFocusListener hidePopupFocusListener = new HideComboPopupFocusListener();

    /**
     * Constructor.
     * 
     * @param errReporter Error reporter
     */
    public InteractiveFolderCreator( ErrorSupport errReporter)
    {
        // The two keys are passed to the superclass together with the error reporter.
        super("ccm.create.folder.dialog.width",
        		"ccm.create.folder.dialog.height", errReporter);
        
        // Starts as an empty task query so that getUpdatedQuery has a name and editable and shared
        // flags to copy onto the first query built from the editor.
        query = new QueryHelper(QueryType.TASK_QUERY);
        
        buildMainPanel();
    }

	/**
	 * Opens the dialog with the localized create-folder title; onOkRunner is forwarded unchanged.
	 */
	public void showDialog(Component parent, Runnable onOkRunner) {
	    showDialog(parent, GuiTools.getLabel("CreateFolderDialogTitle"), onOkRunner);
	}
	
	@Override
    protected JPanel buildCreatePanel() {
		
		// Rows: 0 description, 1 modifiable-by, 2 task-source radios, 3 the card panel; gridy++
		// moves to the next row.
		createPanel = new JPanel(new GridBagLayout());
		constraints = new GridBagConstraints();
		
		queryStartMessage = GuiTools.getNotification("QUERY_START");
		
		JLabel descriptionLabel = new JLabel(GuiTools.getFormattedLabel("FolderDescriptionLabel"));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 5, 2, 5);
        createPanel.add(descriptionLabel, constraints);
        
		// The description field spans the remaining columns so it lines up with the combo below
		// it.
		descriptionField = new MultiLineTextArea(false);
		constraints.gridx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(5, 0, 2, 5);
		createPanel.add(descriptionField.getHolder(), constraints);
		descriptionField.setDocument(new FilterDocument("\t\n", "  "));
		
		//The OK button on the dialog is the default button
		GuiTools.bindEnterKeyInvokesDefaultButton(descriptionField);
		
		JLabel modifiedBy = new JLabel(GuiTools
                .getFormattedLabel("FolderModifiableByLabel"));
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = 1;
        constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 5);
        createPanel.add(modifiedBy, constraints);

        // Must run before the combo is built, because the combo is created from modifiersChoices.
        populateModifiersVector();
        modifiersCombo = new JComboBox<String>(modifiersChoices);
        modifiersCombo.addFocusListener(hidePopupFocusListener);
        constraints.gridx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 5);
        createPanel.add(modifiersCombo, constraints);
		
		/**
         * This part of the panel has two radio-buttons that let the user
         * select how the tasks will be added to the folder (manually, selected from a table, 
         * or using a new or existing query). based on this selection appropriate view will be shown.
         */
		
		JLabel addTasksLabel = new JLabel(GuiTools.getFormattedLabel("AddTaskLabel"));
		constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 5, 0, 0);
        createPanel.add(addTasksLabel, constraints);
		
		ButtonGroup group = new ButtonGroup();
		
		manuallyRadioButton = new JRadioButton(GuiTools.getLabel("ManuallyRadioButtonLabel"));
		group.add(manuallyRadioButton);
		constraints.gridx = 1;
		constraints.gridwidth = 1;
        constraints.gridheight = 1;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(2, -5, 0, 0);
		createPanel.add(manuallyRadioButton, constraints);
		// The manual card is the initial selection, which matches the first card added to the
		// CardLayout.
		manuallyRadioButton.setSelected(true);
		
		usingQueryRadioButton = new JRadioButton(GuiTools.getLabel("UsingQueryRadioButtonLabel"));
		group.add(usingQueryRadioButton);
		constraints.gridx = 2;
		constraints.gridwidth = 1;
		constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(2, 0, 0, 5);
		createPanel.add(usingQueryRadioButton, constraints);
		
		manuallyRadioButton.addActionListener(myActionListener);
		manuallyRadioButton.setSelected(true);
		usingQueryRadioButton.addActionListener(myActionListener);
		
		// The card panel spans 10 columns and 10 rows with weight 1.0 in both directions, so it
		// takes the space the fixed-height rows above leave free.
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 10;
        constraints.gridheight = 10;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2, 5, 0, 5);
		
        cardLayout = new CardLayout();
		cards = new JPanel(cardLayout);
		// The manual card is added first, so CardLayout shows it until a radio click or
		// setSelectedCardPanel switches cards.
		cards.add(getPanelForManualRadioButton(),MANUAL_CARD_NAME);
		cards.add(getPanelForUsingQueryRadioButton(),QUERY_BASED_CARD_NAME);
        
        createPanel.add(cards, constraints);
		
		// The listener is added only after the field exists; the call below sets the initial OK
		// and status state for the empty description.
		descriptionField.getDocument().addDocumentListener(new DocumentChangeListener());
        
        updateEnabledStates();
		return createPanel;
	}
	
	/**
	 * A document listener whose only purpose is to update the enabled states within
	 * the dialog.
	 */
	private final class DocumentChangeListener implements DocumentListener {
        @Override
		public void changedUpdate(DocumentEvent e) {
            updateEnabledStates();
		}
        @Override
		public void insertUpdate(DocumentEvent e) {
            updateEnabledStates();
		}
        @Override
		public void removeUpdate(DocumentEvent e) {
            updateEnabledStates();
		}
    }
	
	/**
	 * Keeps the OK button and status line in step with shouldOKButtonBeEnabled: if the description
	 * is empty, OK is disabled and the status line shows the name-required label; otherwise OK is
	 * enabled and the status line is cleared.
	 */
	private void updateEnabledStates()
	{
        // Must run on the event dispatch thread, since it touches Swing components.
        GuiTools.assertEventDispatchThread();
		
		boolean enableOkButton = shouldOKButtonBeEnabled();
		
        setOkButtonEnabled(enableOkButton);
        
        setStatusLineText(enableOkButton ? "" 
                : GuiTools.getLabel("CreateFolderNameRequiredStatus"));
	}
	
	/**
	 * Populates the modifiersChoices vector to be ready to initialize the JComboBox.
	 * <p>If the user has build manager privilege the 
	 * vector is filled with an extra choice to be able to switch the modifiable mode
	 * to Build Manager. 
	 */
	public void populateModifiersVector() {
		
		// Both collections are rebuilt on every call, so the label-to-mode map matches the current
		// choices.
		table = Factories.hashMap();
		modifiersChoices = new Vector<String>();
		// If the privilege check throws, the error is reported and the user gets the three choices
		// without BuildManager.
		boolean buildMgrPrivilege = false;
		try {
			buildMgrPrivilege = CcmClient.hasBuildManagerPrivilege();
		} catch(CcmException cme) {
			getErrorSupport().reportError(cme);
		}
		if (buildMgrPrivilege) {
			// With the privilege, the order is All, BuildManager, Owner, None, and the index-based
			// puts below rely on that order; for example, index 1 maps to BuildManager here but to
			// Owner in the else branch.
			modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.All));
			modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.BuildManager));
			modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.Owner));
            modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
                    + Folder.ModifiableByMode.None));
            table.put(modifiersChoices.get(0), Folder.ModifiableByMode.All);
            table.put(modifiersChoices.get(1), Folder.ModifiableByMode.BuildManager);
            table.put(modifiersChoices.get(2), Folder.ModifiableByMode.Owner);
            table.put(modifiersChoices.get(3), Folder.ModifiableByMode.None);
		} else {
			// Without the privilege, BuildManager is left out, leaving All, Owner and None at
			// indices 0 to 2.
			modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.All));
			modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.Owner));
			modifiersChoices.add(GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.None));
			table.put(modifiersChoices.get(0), Folder.ModifiableByMode.All);
			table.put(modifiersChoices.get(1), Folder.ModifiableByMode.Owner);
			table.put(modifiersChoices.get(2), Folder.ModifiableByMode.None);
		}
	}
	
	/**
	 * <p>
	 * Builds the card in which the user adds and removes tasks manually.
	 * </p>
	 * @return the panel that will be added to the dialog.
	 */
	private JPanel getPanelForManualRadioButton() {
		
		JPanel myPanel = new JPanel(new BorderLayout());
		
		manuallyTasksPanel = new ManualClientObjectView(
                "ccm.createfolder.addedtask.attributes.all", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.createfolder.addedtask.attributes.dcm", "ccm.createfolder.addedtask.attributes.default",
                "%task_id|priority|task_synopsis", "db.user.createfolder.addedtask.attributes",
                "db.user.createfolder.addedtask.additionalproperties", "user.createfolder.addedtask.column.sizes",
                false, getErrorSupport());
		// Both task views get the same selection-pane context keys and instance.
		manuallyTasksPanel.setContext("selectionPane", PaneManager.CREATE_FOLDER_PANE);
		manuallyTasksPanel.setContext("selectionPaneInstance",
                getSelectionPane(501));
		myPanel.add(manuallyTasksPanel,BorderLayout.CENTER);
		
		// Both mini buttons are built with the same table id and this dialog's hash code.
		addButton = new MiniActionButton(FOLDER_TABLE_ID, this.hashCode());
		addButton.setActionCommand(ADD_COMMAND);
		addButton.setIcon(new ImageIcon(InteractiveFolderCreator.class
                .getResource("/com/torlavex/cm/resource/images/query_add_editor.gif")));
		addButton.setMargin(new Insets(0, 0, 0, 0));
		addButton.addActionListener(myActionListener);
		addButton.setToolTipText(GuiTools.getLabel("FolderAddTaskTooltip"));

		removeButton = new MiniActionButton(FOLDER_TABLE_ID, this.hashCode());
		removeButton.setActionCommand(REMOVE_COMMAND);
		removeButton.setIcon(new ImageIcon(InteractiveFolderCreator.class
                .getResource("/com/torlavex/cm/resource/images/query_remove_editor.gif")));
		removeButton.setMargin(new Insets(0, 0, 0, 0));
		removeButton.addActionListener(myActionListener);
		// Remove starts disabled and is enabled by selectionSet once a selection is set in a
		// ClientObjectView.
		removeButton.setEnabled(false);
		removeButton.setToolTipText(GuiTools.getLabel("FolderRemoveTaskTooltip"));

		// Registers this dialog on the global selection set; cleanupObjectListeners removes it
		// again.
		CcmClient.getCcmSelectionSet().addSelectionListener(this);

		Box buttons = Box.createVerticalBox();
		// A negative rigid area pulls the add button up by five pixels within the box.
		buttons.add(Box.createRigidArea(new Dimension(0, -5)));
		buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
		buttons.add(addButton);
		buttons.add(Box.createRigidArea(new Dimension(0,3)));
		buttons.add(removeButton);
		myPanel.add(buttons,BorderLayout.EAST);
		
		return myPanel;
	}
	
	
	/**
	 * Enables the remove button whenever the event source is any ClientObjectView, including the
	 * query result table as well as the manual one.
	 */
	@Override
    public void selectionSet(SelectionEvent e) {
		if(e.getSource() instanceof ClientObjectView) {
				removeButton.setEnabled(true);
		}
	}

	/**
	 * Added selections leave the remove button unchanged; only selectionSet enables it.
	 */
	@Override
    public void selectionAdded(SelectionEvent e) {
	}
	
	/**
	 * 
	 * @return the panel that will be added to the card view.
	 */
	private JPanel getPanelForUsingQueryRadioButton() {

		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		//Top level Panel
		queryCardPanel = new JPanel(gbLayout);

		final JLabel findLabel = new JLabel(GuiTools.getLabel("FindTasksLabel"));
		queryCardPanel.add(findLabel);
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.insets.left = 2;
		gc.insets.right = 10;
		gc.insets.top = -17;
		gc.insets.bottom = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(findLabel, gc);

		copyQueryButton = new JButton(GuiTools.getLabel("CopyQueryButtonLabel"));
        copyQueryButton.addActionListener(myActionListener);
		queryCardPanel.add(copyQueryButton);
		gc.gridx++;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.insets.left = 2;
		gc.insets.right = 5;
		gc.insets.top = -8;
		gc.insets.bottom = 0;
		gc.anchor = GridBagConstraints.EAST;
		gc.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(copyQueryButton, gc);
		
		doQueryButton = new JButton();
		doQueryButton.setIcon(new ImageIcon(QueryCreatorPanel.class
                .getResource(PERFORM_QUERY_ICON_PATH)));
        doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
        doQueryButton.addActionListener(myActionListener);
		queryCardPanel.add(doQueryButton);
		gc.gridx++;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.insets.left = 0;
		gc.insets.right = 5;
		gc.insets.top = 1;
		gc.insets.bottom = 0;
		gc.anchor = GridBagConstraints.EAST;
		gc.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(doQueryButton, gc);


		//editor goes here
		editor = new InteractiveTaskQueryEditor(getErrorSupport())
		{
			@Override
			protected AttributeValueEditor getAttributeValueEditor(final String attrName)
			{
				return InteractiveTaskQueryEditor.getAttributeValueEditor(attrName, getErrorSupport(), 1);
			}
        	
			public List<String> getValidDCMIds()
            {
                try
                {
                    // Copies the cached ids into a new list before sorting, so the cache's own
                    // collection is left untouched; on a CcmException the error is reported and an
                    // empty list is returned.
                    final List<String> tempValidDCMIds = Factories.arrayList(CcmClient.getDBCache()
                            .getValidDCMIds());
                    
                    Collections.sort(tempValidDCMIds);
                    
                    return tempValidDCMIds;
                }
                catch (CcmException e)
                {
                    getErrorSupport().reportError(e);
                    
                    return Collections.emptyList();
                }
            }
        };
        //This listener gets triggered every time the query editor resizes
        //Causes the containing dialog to re-validate
        editor.addComponentListener(new ComponentAdapter() {
        	@Override
			public void componentResized(ComponentEvent e) {
	        	if(getDialog() != null){
	        		getDialog().validate();
	        	}
        	}
        });
		queryCardPanel.add(editor);
		gc.gridx = 0;
		gc.gridy = 2;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.insets.left = 15;
		gc.insets.right = 5;
		gc.insets.top = 0;
		gc.insets.bottom = 0;
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(editor, gc);


		// Table goes here.
		tableManager = buildObjectView(
			"ccm.createfolder.queriedtask.attributes.all", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
			"ccm.createfolder.queriedtask.attributes.dcm", "ccm.createfolder.queriedtask.attributes.default",
			"%task_id|priority|task_synopsis", "db.user.createfolder.queriedtask.attributes",
			"db.user.createfolder.queriedtask.additionalproperties", "user.createfolder.queriedtask.column.sizes",
			false);
		tableManager.setContext("selectionPane", PaneManager.CREATE_FOLDER_PANE);
		tableManager.setContext("selectionPaneInstance",
                getSelectionPane(501));

		queryCardPanel.add(tableManager);
		gc.gridx = 0;
		gc.gridy = 3;
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridheight = GridBagConstraints.REMAINDER;
		// Weight 100 on both axes, against 0 for the rows above, gives all extra space to the
		// result table.
		gc.weightx = 100.0;
		gc.weighty = 100.0;
		gc.insets.left = 2;
		gc.insets.right = 2;
		gc.insets.top = 5;
		gc.insets.bottom = 0;
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.BOTH;
		gbLayout.setConstraints(tableManager, gc);

		return(queryCardPanel);
	}
	
	/**
	 * Creates a task view whose preferred height is always seven lines of the normal font and
	 * whose minimum height is at least that; for example, with a 15-pixel line the preferred
	 * height is 105 and a 60-pixel minimum is raised to 105.
	 */
	private ClientObjectView<ClientTask> buildObjectView(final String allAttributesKey,
			final String availableAttributes, final String dcmAttributesKey,
			final String defaultAttributesKey, final String defaultAttributes,
			final String dbAttributesKey, final String dbAdditionalPropertiesKey,
			final String columnSizesKey, final boolean isHeader) {
        ClientObjectView<ClientTask> co = new ClientObjectView<ClientTask>(allAttributesKey,
                availableAttributes, dcmAttributesKey, defaultAttributesKey, defaultAttributes,
                dbAttributesKey, dbAdditionalPropertiesKey, columnSizesKey, isHeader,
                getErrorSupport()) {

			private static final long serialVersionUID = 1L;

			@Override
			public Dimension getPreferredSize() {
				// Only the height is replaced; the width comes from the superclass.
				Dimension dim = super.getPreferredSize();
				int width = dim.width;
				int height = 7 * getGraphics().getFontMetrics(
						CcmFonts.getNormFont()).getHeight();
				return (new Dimension(width, height));
			}

			@Override
			public Dimension getMinimumSize() {
				Dimension dim = super.getMinimumSize();
				int height = 7 * getGraphics().getFontMetrics(
						CcmFonts.getNormFont()).getHeight();
				// A larger minimum height from the superclass is kept; only smaller ones are
				// raised to seven lines.
				if (dim != null) {
					if (dim.height < height) {
						dim = new Dimension(dim.width, height);
					}
				}
				return (dim);
			}
		};
		// Row selection is enabled on the view's table.
		co.getTable().setRowSelectionAllowed(true);

		return (co);
	}
	
	/**
	 * Builds the one listener shared by the radios, the copy-query and run-query buttons, and the
	 * add and remove buttons; it checks event sources first and action commands last.
	 */
	private ActionListener createActionListener() {
		return new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				
				// Reads the layout from the panel at event time, because this listener is created
				// before cards exists.
				cardLayout = (CardLayout) cards.getLayout();
				
				if(e.getSource().equals(manuallyRadioButton)) {
					
					cardLayout.show(cards, MANUAL_CARD_NAME);
					
				} else if(e.getSource().equals(usingQueryRadioButton)) {
					
					cardLayout.show(cards, QUERY_BASED_CARD_NAME);

                } else if (e.getSource().equals(copyQueryButton)) {
                    // The saved-query dialog enables OK only when exactly one query is selected;
                    // other property changes go to the default handling.
                    SelectSavedQueryDialog queryDialog = new SelectSavedQueryDialog() {
                        private static final long serialVersionUID = 1L;
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equals("selection")) {
                                boolean selectionState = ((CcmSelectionSet) evt.getSource()).size() == 1;
                                okButton.setEnabled(selectionState);
                            } else {
                                super.propertyChange(evt);
                            }
                        }
                    };

                    Collection<QueryType> tobeSelected = new ArrayList<QueryType>();
                    tobeSelected.add(QueryType.TASK_QUERY);
					
					String title = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class).getString("AddSavedQueryDialogTitle");
					int returnValue = queryDialog.showDialog(createPanel, title,
							tobeSelected);

					if (returnValue == SelectSavedQueryDialog.OK_PRESSED) {
						Collection<QueryHelper> selectedQueries = queryDialog.getSelectedQueries();
                        CcmSelectionSet selectionSet = queryDialog
                                .getSavedQueryView().getCcmSelectionSet();
						// After OK, the dialog's listener is detached from its selection set and
						// the set is finished before the chosen query is used.
						selectionSet.removePropertyChangeListener(queryDialog);
						selectionSet.finish();
                        QueryHelper[] queryArray = selectedQueries
                                .toArray(new QueryHelper[selectedQueries.size()]);
						// Exactly one query was selected, because OK is enabled only for a single
						// selection; it becomes query so that queryCallback reads the results from
						// this same helper.
						query = queryArray[0];
						editor.setQuery(query);

						if(query !=null) {
							performQuerySelectedFromTheDialog(query);
						}
					}
				} else if(e.getSource().equals(doQueryButton)){
					performQuery();
				} else if(e.getActionCommand().equals(ADD_COMMAND)) {

					// This selection dialog accepts any set of tasks, since the eligibility check
					// always returns true.
					SelectTaskDialog taskDialog = new SelectTaskDialog() {
						@Override
						protected boolean objectsAreEligibleForSelection(final Collection<? extends ClientTask> selection) {
							return true;
						}
					};
					// The dialog starts from an empty task query in WAIT_QUERY mode and allows
					// multiple selection.
					QueryHelper queryHelper = new QueryHelper("", QueryType.TASK_QUERY, "", null);
                    String title = GuiTools.getLabel("SelectTaskDialogTitle");
                    String reason = GuiTools.getLabel("SelectTaskDialogFolderReasonLabel");
					int returnVal = taskDialog.showDialog(manuallyTasksPanel, title, reason, queryHelper,
							SelectDialog.StartQueryMode.WAIT_QUERY, null, SelectDialog.SelectionMode.MULTIPLE);
					if (returnVal == SelectDialog.OK_PRESSED) {
						// Merges current rows and newly chosen tasks in a set, so a task picked
						// twice appears once; for example, rows {A, B} plus selection {B, C} show
						// {A, B, C}.
						Set<ClientTask> tasks = Factories.hashSet();
						tasks.addAll(Factories.hashSet(manuallyTasksPanel.getRowObjects()));
						tasks.addAll(Factories.hashSet(taskDialog.getSelectedObjects()));
						manuallyTasksPanel.displayObjects(tasks);
					}
				} else if ( e.getActionCommand().equals(REMOVE_COMMAND)) {
					// Redisplays the rows minus the selected ones, then disables remove until the
					// next selectionSet event.
					Collection<ClientTask> tasks = new ArrayList<ClientTask>();
					tasks.addAll(manuallyTasksPanel.getRowObjects());
					tasks.removeAll(manuallyTasksPanel.getSelectedObjects());
					manuallyTasksPanel.displayObjects(tasks);
					removeButton.setEnabled(false);
				}
			}
		};
	}

	/**
	 * Runs the query built from the editor: clears old results, swaps in the updated helper, shows
	 * a stop command wired to cancel, sets up execution with this dialog as callback, and locks
	 * the run button and editor. The query then finishes through queryCallback or queryCancel.
	 */
	private void performQuery() {
		clearCurrentResults();
		// If the editor reports a missing value, the status line already explains it and nothing
		// runs.
		if (getUpdatedQuery() == null) {
			return;
		}
		tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), query
				.getReturnType()));
		tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
		tableManager.showStopCommand();
		// The stop command cancels the current query; queryCancel later removes this listener.
		queryStopListener = new ActionListener() {
			@Override
            public void actionPerformed(final ActionEvent e) {
				query.cancelExecute();
			}
		};
		tableManager.addStopCommandListener(queryStopListener);
		try {
			// Only the columns the table currently displays are passed to setupExecute.
			Collection displayedAttrs = tableManager.getColumnModel()
					.getDisplayedAttributes();
			query.setupExecute(displayedAttrs, this, getErrorSupport());
		} catch (CcmException cme) {
			getErrorSupport().reportError(cme);
			return;
		}

		doQueryButton.setEnabled(false);
		if (editor != null) {
			editor.setEnabled(false);
			tableManager.getBusyIndicator().setBusy(true);
		}

		// Execution starts only after the UI is locked.
		query.startExecute();
	}

	/**
	 * Runs a query chosen from the saved-query dialog; unlike performQuery, it shows the start
	 * message and registers no stop listener. The caller must pass the same object held in query,
	 * because queryCallback reads results from that field.
	 */
	private void performQuerySelectedFromTheDialog(QueryHelper helper) {

		clearCurrentResults();
		try {
			Collection displayedAttrs = tableManager.getColumnModel()
					.getDisplayedAttributes();
			helper.setupExecute(displayedAttrs, this, getErrorSupport());
		} catch (CcmException cme) {
			getErrorSupport().reportError(cme);
			return;
		}

		doQueryButton.setEnabled(false);
		if (editor != null) {
			editor.setEnabled(false);
			tableManager.getBusyIndicator().setBusy(true);
		}

		getStatusLine().setStatusLineText(queryStartMessage);
		helper.startExecute();
	}

	/**
	 * Empties the result table and the status line before a new query runs.
	 */
	private void clearCurrentResults()
    {
		tableManager.clear();
		getStatusLine().setStatusLineText("");
	}

	/**
	 * Builds a new QueryHelper from the editor, carries over the name and the editable and shared
	 * flags of the current query, and stores it as query.
	 */
	public QueryHelper getUpdatedQuery()
	{
	    QueryHelper result;
	    
	    try
	    {
	        result = editor.getQuery();
	    }
	    catch(MissingValueException mve)
	    {
	        String queryMissingValue = 
	        	GuiTools.getNotification("QUERY_MISSING_VALUE");
	    	getStatusLine()
	    		.setStatusLineText(MessageFormat.format(queryMissingValue, mve.getMessage()));
	    	return null;
	    }
	    
	    result.setQueryName(query.getQueryName());
	    result.setIsEditable(query.isEditable());
	    result.setIsShared(query.isShared());
	    query = result;
	    return (query);
	}
	
    
    /**
    * Method that QueryHelper triggers when the Stop button is pressed.
    */
	@Override
    public void queryCancel() {
		// Called from the query side, possibly off the event thread; in that case the same method
		// is re-posted to the event dispatch thread and this call returns.
		if(!SwingUtilities.isEventDispatchThread()){
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    queryCancel();
                }
            });
            return;
        }
		// Stops the QUERY timer when monitoring is on, then restores the run button, editor and
		// busy state, clears execution state and removes the stop listener.
		if (PerformanceMonitor.isEnabled()) {
			PerformanceMonitor.cancelTimer("QUERY");
		}
		
		String stopped = GuiTools.getNotification("QUERY_STOPPED");
		getStatusLine().setStatusLineText(stopped);
		doQueryButton.setEnabled(true);
		if (editor != null) {
			editor.setEnabled(true);
		}
		tableManager.getBusyIndicator().setBusy(false);
		query.clearExecute();
		tableManager.removeStopCommandListener(queryStopListener);
	}
    
	@Override
    public void queryCallback()
    {
        // Results may arrive on another thread; the method re-posts itself so all Swing updates
        // below run on the event dispatch thread.
        if (!SwingUtilities.isEventDispatchThread())
        {
            final Runnable methodRunner = new Runnable()
            {
                @Override
                public void run()
                {
                    queryCallback();
                }
            };

            SwingUtilities.invokeLater(methodRunner);
            return;
        }
        bringToFront();

        // Reads results from the field query, so this must be the helper that was started.
        Collection<ClientTask> newTasks = GenericsUtils.uncheckedCast(query
                .getResults());
        getBusyIndicator().setBusy(true);
        if (editor != null) {
            editor.setEnabled(true);
            tableManager.getBusyIndicator().setBusy(false);
        }

        String resultsMsg = null;

        // The result status is shown only when results are non-null; an empty or null result
        // clears the table.
        if (newTasks != null) {
            resultsMsg = query.getResultStatus();
            getStatusLine().setStatusLineText(resultsMsg);
        }

        if (newTasks == null || (newTasks.isEmpty())) {
            tableManager.clear();
        } else {
            tableManager.displayObjects(newTasks);
        }

        // Cleanup order: remove the stop listener, clear execution state, drop the dialog busy
        // state, re-enable the run button and stop the QUERY timer.
        tableManager.removeStopCommandListener(queryStopListener);
        query.clearExecute();
        getBusyIndicator().setBusy(false);
        doQueryButton.setEnabled(true);
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.stopTimer("QUERY");
        }
    }
	
	/**
	 * Returns the ClientFolder that has been created.
	 * @return ClientFolder
	 */
	public ClientFolder getFolder() {
		return clientFolder;
	}
	
	@Override
	protected boolean shouldOKButtonBeEnabled()
	{
		// Any non-empty description enables OK, including one made only of spaces.
		return !descriptionField.getText().isEmpty();
	}

	@Override
	protected Object performCreate()
	{
		clientFolder = null;
	    setStatusLineText(
	    		CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class).getString("CreatingFolder"));
	    
	    Collection<ClientTask> tasks = Factories.arrayList();
	    List objTasks = Factories.arrayList();
	    if (PerformanceMonitor.isEnabled())
	    {
	        PerformanceMonitor.startTimer("CREATE_FOLDER_OPERATION");
	    }
	    try {
	        // The manual factory gets true and the task objects; the query factory gets false, the
	        // editor and the task objects.
	        if(isPopulatedManually()) { //Manual case
	        	tasks.addAll(SwingHelper.submit(new Callable<Collection<ClientTask>>() {
					@Override
					public Collection<ClientTask> call() {
						return manuallyTasksPanel.getRowObjects();
					}
				}));
	        	for(ClientTask task:tasks) {
	        		objTasks.add(task.getControlledObject());
	        	}
	        	clientFolder = 
	            	ClientFolder.createFolderManuallyBased(getDescription(),
	            		getModifiableByMode(), true, objTasks);
	        } else { //Query based
	        	tasks.addAll(SwingHelper.submit(new Callable<Collection<ClientTask>>() {
					@Override
					public Collection<ClientTask> call() {
						return tableManager.getRowObjects();
					}
				}));
	        	for(ClientTask task:tasks) {
	        		objTasks.add(task.getControlledObject());
	        	}
	        	clientFolder = 
	            	ClientFolder.createFolderQueryBased(getDescription(),
	            		getModifiableByMode(), false, editor, objTasks);
	        }
        } catch (CcmException e) {
        	getErrorSupport().reportError(e);
        	clientFolder = null;
        } catch (MissingValueException mve) {
	        String queryMissingValue = 
	        	GuiTools.getNotification("QUERY_MISSING_VALUE");
	    	getStatusLine()
	    		.setStatusLineText(MessageFormat.format(queryMissingValue, mve.getMessage()));
	    	return null;
	    } finally {
	    	if (PerformanceMonitor.isEnabled())
	        {
	            PerformanceMonitor.stopTimer("CREATE_FOLDER_OPERATION");
	        }
        }
	    
	    return clientFolder;
	}
	
	/**
	 * Selects choice in the combo, first appending it if it is not yet known; a null choice does
	 * nothing. A label added this way has no entry in table, so getModifiableByMode returns null
	 * for it.
	 */
	private void setComboBoxChoice(JComboBox combo, String choice, Collection<String> choices) {
        if (choice != null) {
            if (!choices.contains(choice)) {
                combo.addItem(choice);
            }
            // Checked again after addItem, so the choice is appended to the list only if it is
            // still absent.
            if (!choices.contains(choice)) {
                choices.add(choice);
            }

            combo.setSelectedItem(choice);
        }
    }
	
	/**
	 * Null is ignored; the new text is selected in full, so typing replaces it.
	 */
	public void setSynopsis(String synopsis) {
		if (synopsis != null) {
			descriptionField.setText(synopsis);
			descriptionField.selectAll();
		}
	}
	
	public String getDescription() {
		return(descriptionField.getText());
	}
	
    /**
     * Sets the tasks available in task pane.
     * 
     */
    public void setTasks(Collection<? extends ClientTask> newTasks, boolean manually)
    {
        if (manually)
        {
            manuallyTasksPanel.displayObjects(newTasks);
        }
        else
        {
            tableManager.displayObjects(newTasks);
        }
    }
    

    /**
     * Sets the selected card.
     * 
     */
    public void setSelectedCardPanel(boolean manually)
    {
        if (manually)
        {
            manuallyRadioButton.setSelected(true);
            cardLayout.show(cards, MANUAL_CARD_NAME);
        }
        else
        {
            usingQueryRadioButton.setSelected(true);
            cardLayout.show(cards, QUERY_BASED_CARD_NAME);
        }
    }
	
	/**
	 * Used for DCM enabled projects.
	 * @param modifiable as string.
	 */
	@SuppressWarnings("unchecked")
    public void setModifiableBy(String modifiable) {
		setComboBoxChoice(modifiersCombo, modifiable, modifiersChoices);
	}
	
	/**
	 * Sets the modifiableByMode to the object.
	 * @param mode
	 */
	public void setModifiableByMode(Folder.ModifiableByMode mode) {
		String theChoice = "";
		if(mode==Folder.ModifiableByMode.Owner) {
			theChoice = GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.Owner);
		} else if (mode==Folder.ModifiableByMode.BuildManager) {
			theChoice = GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.BuildManager);
		} else if (mode==Folder.ModifiableByMode.All) {
			theChoice = GuiTools.getLabel("FolderModifiableByMode"
					+ Folder.ModifiableByMode.All);
        } else {
            theChoice = GuiTools.getLabel("FolderModifiableByMode"
                    + Folder.ModifiableByMode.None);
        }
		setComboBoxChoice(modifiersCombo, theChoice, modifiersChoices);
	}
	
    /**
     * Used by DCM enabled projects.
     * 
     * @return The modifiable attribute.
     */
    public String getModifiableBy()
    {
        return (String) modifiersCombo.getSelectedItem();
    }
	
	/**
	 * 
	 * @return the ModifiableByMode that is selected.
	 */
	public Folder.ModifiableByMode getModifiableByMode() {
		String theChoice = (String) modifiersCombo.getSelectedItem();
		Folder.ModifiableByMode mode = table.get(theChoice);
		return mode;
	}
	
	/**
	 * Returns whether the card that is displayed is the populated manually one.
	 * @return true if populated manually, otherwise false.
	 */
	public boolean isPopulatedManually() {
		return manuallyRadioButton.isSelected();
	}
	
	@Override
	protected void cleanupObjectListeners() {
		super.cleanupObjectListeners();
		if(manuallyTasksPanel!=null) {
			manuallyTasksPanel.clear();
			manuallyTasksPanel.removeTable();
		}
		
		if(tableManager!=null) {
			tableManager.clear();
			tableManager.removeTable();
		}
		
		// editor is dereferenced without a null check, so this relies on the query card having
		// been built.
		editor.cleanup();
		CcmClient.getCcmSelectionSet().removeSelectionListener(this);
        getErrorSupport().removeErrorListener(getStatusLine());
        getErrorSupport().removeErrorListener(CcmClient.getMessageManager());
	}
	
	/**
	 * Manual task table that also accepts dropped selections, as long as every dropped object is a
	 * ClientTask.
	 */
	private static class ManualClientObjectView extends ClientObjectView<ClientTask> 
		implements CMSTransferable.Droppable {
		private static final long serialVersionUID = 1L;
		
		public ManualClientObjectView(String allAttributesKey,
				final String availableAttributes,
				final String dcmAttributesKey,
				final String defaultAttributesKey,
				final String defaultAttributes,
				final String dbAttributesKey,
				final String dbAdditionalPropertiesKey,
				final String columnSizesKey,
				final boolean isHeader, ErrorSupport errReporter) {
			super(allAttributesKey,
			 availableAttributes,
			 dcmAttributesKey,
			 defaultAttributesKey,
			 defaultAttributes,
			 dbAttributesKey,
			 dbAdditionalPropertiesKey,
			 columnSizesKey,
			 isHeader, errReporter);
		}
		
		@Override
		public boolean canPerformAction(int action, Point where) {
			GuiTools.assertEventDispatchThread();
			final Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
        	
        	//Nothing is being dragged
        	if (transferable == null)
        	{
        		return false;
        	}
        	
	    	try {
	    		Collection<CcmSelection> ts = getSelections(transferable);
	    		for (Iterator<CcmSelection> iter = ts.iterator(); iter.hasNext();) {
	    			ClientObject co = (ClientObject) iter.next().getObject();
	    			if(co instanceof ClientTask) {
	        			continue;
	        		} else {
	        			return false;
	        		}
	
	        	}
	    	} catch(CcmException ce) {
	    		super.getErrorSupport().reportError(ce);
	    		return false;
	    	}
			return true;
		}
		
		/**
		 * Reads the selection flavor from the transferable and turns unsupported-flavor and I/O
		 * failures into a CcmException with an internal-error code.
		 */
		private Collection<CcmSelection> getSelections(final Transferable transferable)
			throws CcmException {
			try {
	        	 return GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection)
	 		    		transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
	        }
	        catch (UnsupportedFlavorException e)
	        {
	            final CcmError err = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
	                    "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error",
	                    "Error: Failed getSelections in " + InteractiveFolderCreator.class.getName(), null);
	            throw new CcmException(err);
	        }
	        catch (IOException e)
	        {
	            final CcmError err = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
	                    "IOException -- Internal error",
	                    "Error: Failed getSelections in " + InteractiveFolderCreator.class.getName(), null);
	            throw new CcmException(err);
	        }
		}
	 
		@Override
		public boolean executeDrop(int action, Point where,
				Transferable transferable) {
			GuiTools.assertEventDispatchThread();
			// This check runs only when assertions are enabled.
			assert canPerformAction(action, where);
			try {
	    		Collection<CcmSelection> ts = getSelections(transferable);
	    		Collection<ClientTask> tasks = Factories.arrayList();
	    		Set<ClientTask> temp = new HashSet<ClientTask>();
	    		for(CcmSelection ccmSelection:ts) {
	    			tasks.add((ClientTask) ccmSelection.getObject());
	    			// The set drops duplicates, so re-adding the rows and the growing task list on
	    			// each pass still yields each task once.
	    			temp.addAll(new HashSet<ClientTask>(getRowObjects()));
	    			temp.addAll(new HashSet<ClientTask>(tasks));
	    			
	    		}
	    		displayObjects(temp);
	    	} catch(CcmException ce) {
	    		super.getErrorSupport().reportError(ce);
	    	}
			return true;
		}
    }
}
