/*
 * Builds a dialog for creating a folder template from a name, a description, a "modifiable by"
 * mode and either manually added tasks or a task query. The create panel holds the form fields
 * above a two-card area: an empty manual card and a query card with a query editor, buttons to
 * copy a saved query or run the current one, and a results table. Running a query goes through
 * setupExecute with this object as the callback, then startExecute; queryCallback or queryCancel
 * later re-enable the controls on the event thread and call clearExecute. The query button opens a
 * test-values dialog first when the query contains %owner, %release or %database. performCreate
 * hands the form values, the editor and the manual/query choice to
 * ClientFolderTemplate.createFolderTemplate.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ChooseTestValuesDialog;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.LabeledHorizontalRule;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.query.AttributeValueEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.panes.SelectSavedQueryDialog;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.CardLayout;
import java.awt.Color;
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
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog implements QueryCallbackInterface so that queries started here report completion or
 * cancellation back through queryCallback and queryCancel.
 */
@Version("%full_filespec: InteractiveFolderTemplateCreator.java,BJ#53:java:J#1 %")
public class InteractiveFolderTemplateCreator extends InteractiveCreator implements QueryCallbackInterface
{
    private static final long serialVersionUID = 1L;

    /**
     * Absolute classpath path, resolved from the classpath root through QueryCreatorPanel's class
     * when the query button icon is loaded.
     */
    private static final String PERFORM_QUERY_ICON_PATH             = "/com/torlavex/cm/resource/images/perform_query.gif";

    /**
     * The two card names must match between cards.add and every cardLayout.show call, or the card
     * switch silently does nothing.
     */
    private static final String MANUAL_CARD_NAME                    = "ManuallyCard";
    private static final String QUERY_BASED_CARD_NAME               = "UsingQueryCard";

    /**
     * Its text is the template name, and whether it is empty decides if the OK button is enabled.
     */
    protected MultiLineTextArea nameField;
    protected MultiLineTextArea descriptionField;

    /**
     * Shows query results and accepts task drags; the stop button, busy indicator and status text
     * of a running query are driven through it.
     */
    protected ClientObjectView<ClientTask> tableManager;

    /**
     * Set to null by cleanupObjectListeners, which is why the query paths check it for null before
     * disabling or enabling it.
     */
    protected InteractiveTaskQueryEditor editor;

    /**
     * Result of the last performCreate; null before any create and after a failed one.
     */
    protected ClientFolderTemplate clientFolderTemplate;
    /**
     * Recreated by populateModifiersVector; its label strings are also the keys of table.
     */
    private DefaultComboBoxModel modifiersChoices;
    private JPanel createPanel;
    /**
     * One constraints object reused for every row of the create panel, so each block resets every
     * field it depends on and advances gridy to start a new row.
     */
    private GridBagConstraints constraints;

    private JButton doQueryButton;
    private JButton copyQueryButton;
    /**
     * The current task query; replaced by getUpdatedQuery and by a copied saved query, with name,
     * editable and shared flags carried forward from the old one.
     */
    private QueryHelper query;
    private String queryStartMessage;

    /**
     * Rebuilt empty on every press of the query button and then filled with one label per keyword
     * found in the query string.
     */
    private List<String> chooseTestValuesEntries;
    /**
     * False until the first test-values dialog has been shown; after that each press seeds a new
     * dialog from statusTable instead.
     */
    private boolean isCTVDialogAlreadyOpened;

    private ChooseTestValuesDialog chooseTestValuesDialog;

    /**
     * Saved selections of the last test-values dialog; only the "release", "database" and "owner"
     * keys are read back.
     */
    private Map<String, String> statusTable = Factories.hashMap();

    /**
     * Maps each localized combo label to its mode, so getModifiableByMode can turn the selected
     * label back into a Folder.ModifiableByMode.
     */
    private final Map<Object, Folder.ModifiableByMode> table = Factories.hashMap();

    private JRadioButton manuallyRadioButton;
    private JRadioButton usingQueryRadioButton;

    private CardLayout cardLayout;
    private JPanel cards;

    private JPanel queryCardPanel;

    /**
     * A single listener shared by both radio buttons and both query buttons; actionPerformed
     * dispatches on the event source.
     */
    private final ActionListener myActionLisener = createActionListener();

    private final InteractiveCreator.HideComboPopupFocusListener hidePopupFocusListener = new InteractiveCreator.HideComboPopupFocusListener();

    /**
     * The task QueryHelper is created before buildMainPanel so that the query field already holds
     * a query before the panel exists.
     */
    public InteractiveFolderTemplateCreator(final ErrorSupport errorSupport)
    {
        super("ccm.create.foldertemplate.dialog.width", "ccm.create.foldertemplate.dialog.height", errorSupport, "Create_FT_Dialog");
        query = new QueryHelper(QueryType.TASK_QUERY);
        buildMainPanel();
    }

    /**
     * Delegates to the inherited showDialog with the localized dialog title and the given
     * Runnable.
     */
    public void showDialog(final Component c, Runnable r)
    {
        showDialog(c, GuiTools.getLabel("CreateFolderTemlateDialogTitle"), r);
    }

    @Override
    protected JPanel buildCreatePanel()
    {
        final GridBagLayout gbl = new GridBagLayout();

        createPanel = new JPanel(gbl);
        constraints = new GridBagConstraints();

        // Loaded once here and reused as the status text whenever a selected or copied query
        // starts running.
        queryStartMessage = GuiTools.getNotification("QUERY_START");

        JLabel nameLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(10, 5, 2, 0);
        createPanel.add(nameLabel, constraints);

        nameField = new MultiLineTextArea(false);
        constraints.gridx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(5, 0, 2, 5);
        createPanel.add(nameField.getHolder(), constraints);

        // The filtering document replaces the default one before the listener is attached;
        // attaching the listener first would leave it on the discarded document and the OK button
        // would stop tracking the name.
        nameField.setDocument(new FilterDocument("\t\n", "  "));

        // Pressing Enter in the name field triggers the dialog's default button instead of adding
        // a line.
        GuiTools.bindEnterKeyInvokesDefaultButton(nameField);

        // Every insert, remove or attribute change in the name re-evaluates the OK button through
        // updateEnabledStates.
        nameField.getDocument().addDocumentListener(new UpdateEnabledStatesOnDocumentChange());

        LabeledHorizontalRule lhr = new LabeledHorizontalRule(GuiTools.getLabel("PropertiesCreateFolderTemplateLabel"));
        lhr.setForeground(Color.blue);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(2, 5, 2, 5);
        createPanel.add(lhr, constraints);

        JLabel labelD = new JLabel(GuiTools.getFormattedLabel("FolderDescriptionLabel"));
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(4, 5, 5, 0);
        createPanel.add(labelD, constraints);

        descriptionField = new MultiLineTextArea(false);

        constraints.gridx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 2, 5);
        createPanel.add(descriptionField.getHolder(), constraints);

        descriptionField.setDocument(new FilterDocument("\t\n", "  "));

        // modifiableByLabel

        JLabel modifiableByLabel = new JLabel(GuiTools.getFormattedLabel("FolderModifiableByLabel"));

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(5, 5, 0, 0);
        createPanel.add(modifiableByLabel, constraints);

        // Must run before the combo box is created, because it assigns a new model to
        // modifiersChoices and the combo takes whichever model is current.
        populateModifiersVector();

        JComboBox modifiableByChoice = new JComboBox(modifiersChoices);
        modifiableByChoice.addFocusListener(hidePopupFocusListener);

        constraints.gridx = 1;
        constraints.weightx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 5);
        createPanel.add(modifiableByChoice, constraints);

        JLabel manuallyQueryLabel = new JLabel(GuiTools.getFormattedLabel("AddTaskLabel"));

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(0, 5, 0, 0);
        createPanel.add(manuallyQueryLabel, constraints);

        // Groups the two radio buttons so that selecting one deselects the other; isManual relies
        // on exactly one being selected.
        ButtonGroup bg = new ButtonGroup();

        manuallyRadioButton = new JRadioButton(GuiTools.getLabel("ManuallyRadioButtonLabel"));
        manuallyRadioButton.addActionListener(myActionLisener);
        bg.add(manuallyRadioButton);

        constraints.gridx = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(2, 0, 0, 0);
        createPanel.add(manuallyRadioButton, constraints);

        usingQueryRadioButton = new JRadioButton(GuiTools.getLabel("UsingQueryRadioButtonLabel"));
        usingQueryRadioButton.addActionListener(myActionLisener);
        bg.add(usingQueryRadioButton);

        // Query mode is the default, matching the query card being the first card added, which
        // CardLayout shows initially.
        usingQueryRadioButton.setSelected(true);

        constraints.gridx = 2;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(2, 0, 0, 5);
        createPanel.add(usingQueryRadioButton, constraints);

        cardLayout = new CardLayout();
        cards = new JPanel(cardLayout);

        // Kept in a field so the listener and setSelectedCardPanel can hide or show it and so the
        // test-values dialog can use it as its parent.
        queryCardPanel = getPanelForUsingQueryRadioButton();

        // The query card is added first so it is the card visible when the dialog opens, in step
        // with the preselected query radio button.
        cards.add(queryCardPanel, QUERY_BASED_CARD_NAME);
        cards.add(getPanelForManualRadioButton(), MANUAL_CARD_NAME);

        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        // Last row: REMAINDER in both directions with weight 1 gives the card area all extra width
        // and height when the dialog is resized.
        constraints.gridheight = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(5, 5, 0, 5);
        createPanel.add(cards, constraints);

        return createPanel;
    }

    /**
     * The manual card is an empty panel, so choosing manual hides the query area and shows nothing
     * in its place; the choice itself is read later through isManual.
     */
    private JPanel getPanelForManualRadioButton()
    {
        JPanel panelForManual = new JPanel();

        return panelForManual;
    }

    /**
     * Builds the query card: row 1 holds the label, the copy button and the query button, row 2
     * the editor across the full width, and row 3 the result table filling the rest.
     */
    private JPanel getPanelForUsingQueryRadioButton()
    {

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        JPanel panelForQuery = new JPanel(gbl);

        JLabel findTasksLabel = new JLabel(GuiTools.getLabel("FindTasksLabel"));

        // Components are added first and their constraints set afterwards through
        // gbl.setConstraints, which GridBagLayout reads when it lays out the panel.
        panelForQuery.add(findTasksLabel);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.weightx = 0;
        gbc.weighty = 0;

        gbc.insets.left = 0;
        gbc.insets.right = 9;
        // The negative top inset pulls the label and copy button 8 pixels upward, toward the radio
        // row above.
        gbc.insets.top = -8;
        gbc.insets.bottom = 0;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(findTasksLabel, gbc);

        copyQueryButton = new JButton(GuiTools.getLabel("CopyQueryButtonLabel"));
        copyQueryButton.addActionListener(myActionLisener);

        panelForQuery.add(copyQueryButton);

        gbc.gridx++;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.weightx = 0;
        gbc.weighty = 0;

        gbc.insets.left = 0;
        gbc.insets.right = 5;
        gbc.insets.top = -8;
        gbc.insets.bottom = 0;

        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(copyQueryButton, gbc);

        doQueryButton = new JButton();
        // The icon resource is looked up with QueryCreatorPanel's class loader from the absolute
        // path in PERFORM_QUERY_ICON_PATH.
        doQueryButton.setIcon(new ImageIcon(QueryCreatorPanel.class.getResource(PERFORM_QUERY_ICON_PATH)));
        doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));

        doQueryButton.addActionListener(myActionLisener);

        panelForQuery.add(doQueryButton);

        gbc.gridx++;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.weightx = 0;
        gbc.weighty = 0;

        gbc.insets.left = 0;
        gbc.insets.right = 0;
        gbc.insets.top = 1;
        gbc.insets.bottom = 0;

        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;

        gbl.setConstraints(doQueryButton, gbc);

        // Anonymous subclass whose attribute value editors come from the static factory, passing
        // this dialog's error support and a fixed argument of 2.
        editor = new InteractiveTaskQueryEditor(getErrorSupport())
        {
            @Override
            protected AttributeValueEditor getAttributeValueEditor(final String attribute)
            {
                return InteractiveTaskQueryEditor.getAttributeValueEditor(attribute, getErrorSupport(), 2);
            }
        };

        panelForQuery.add(editor);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;

        gbc.weightx = 0;
        gbc.weighty = 0;

        gbc.insets.left = 15;
        gbc.insets.right = 5;
        gbc.insets.top = 0;
        gbc.insets.bottom = 0;

        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbl.setConstraints(editor, gbc);

        // Column settings come from the named configuration and user keys;
        // "%task_id|priority|task_synopsis" is the pipe-separated default column list, and the
        // final false disables editing in the table.
        tableManager = buildObjectView("ccm.createfoldertemplate.tasks.attributes.all", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, "ccm.createfoldertemplate.tasks.attributes.dcm",
                "ccm.createfoldertemplate.tasks.attributes.default", "%task_id|priority|task_synopsis", "db.user.createfoldertemplate.task.attributes", "db.user.createfoldertemplate.task.additionalproperties",
                "user.createfoldertemplate.task.column.sizes", false);

        // Records which pane the table belongs to in the view's context, together with the
        // selection pane instance.
        tableManager.setContext("selectionPane", PaneManager.CREATE_FOLDER_TEMPLATE_PANE);
        tableManager.setContext("selectionPaneInstance", getSelectionPane(504));

        panelForQuery.add(tableManager);

        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;

        gbc.weightx = 1;
        gbc.weighty = 1;

        gbc.insets.left = 2;
        gbc.insets.right = 2;
        gbc.insets.top = 5;
        gbc.insets.bottom = 0;

        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.BOTH;

        gbl.setConstraints(tableManager, gbc);
        return panelForQuery;
    }

    /**
     * Rebuilds the combo choices: build managers get All, BuildManager and Owner at indices 0 to
     * 2, other users get All and Owner at indices 0 and 1. If the privilege check throws, the
     * error is reported and the shorter two-entry list is used. Entries already in table are
     * overwritten, not removed, on a later call.
     */
    public void populateModifiersVector()
    {
        modifiersChoices = new DefaultComboBoxModel();

        boolean isBuildManager = false;

        try
        {
            isBuildManager = CcmClient.hasBuildManagerPrivilege();
        }
        catch (final CcmException e)
        {
            getErrorSupport().reportError(e);
        }

        if (isBuildManager)
        {
            modifiersChoices.addElement(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.All));
            modifiersChoices.addElement(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager));
            modifiersChoices.addElement(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.Owner));

            // The keys are the same label objects held by the model, so the selected item of the
            // combo looks up directly.
            table.put(modifiersChoices.getElementAt(0), Folder.ModifiableByMode.All);
            table.put(modifiersChoices.getElementAt(1), Folder.ModifiableByMode.BuildManager);
            table.put(modifiersChoices.getElementAt(2), Folder.ModifiableByMode.Owner);
        }
        else
        {
            modifiersChoices.addElement(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.All));
            modifiersChoices.addElement(GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.Owner));

            table.put(modifiersChoices.getElementAt(0), Folder.ModifiableByMode.All);
            table.put(modifiersChoices.getElementAt(1), Folder.ModifiableByMode.Owner);
        }
    }

    private ClientObjectView<ClientTask> buildObjectView(final String allAttributesKey, final String availableAttributes, final String dcmKey, final String defaultKey, final String defaultAttributes,
            final String userAttributesKey, final String additionalPropertiesKey, final String sizesKey, final boolean allowEditing)
    {
        // Creates the task table view with the given configuration keys and this dialog's error
        // support.
        return new TaskEditorClientObjectView(allAttributesKey, availableAttributes, dcmKey, defaultKey, defaultAttributes, userAttributesKey, additionalPropertiesKey, sizesKey, allowEditing,
                getErrorSupport());
    }

    private ActionListener createActionListener()
    {
        return new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                // Reads back the same CardLayout that was installed on cards in buildCreatePanel.
                cardLayout = (CardLayout) cards.getLayout();

                if (e.getSource().equals(manuallyRadioButton))
                {
                    cardLayout.show(cards, MANUAL_CARD_NAME);

                    // Besides switching cards, the query panel is hidden and the whole window
                    // revalidated so the layout is recomputed for the new card.
                    queryCardPanel.setVisible(false);

                    queryCardPanel.getTopLevelAncestor().validate();
                }
                else if (e.getSource().equals(usingQueryRadioButton))
                {
                    cardLayout.show(cards, QUERY_BASED_CARD_NAME);

                    queryCardPanel.setVisible(true);

                    queryCardPanel.getTopLevelAncestor().validate();
                }
                else if (e.getSource().equals(copyQueryButton))
                {
                    // Anonymous subclass that enables OK only while exactly one query is selected,
                    // which is why the code below reads just element 0; other property changes go
                    // to the default handling.
                    SelectSavedQueryDialog selectDialog = new SelectSavedQueryDialog()
                    {
                        private static final long serialVersionUID = 1l;

                        @Override
                        public void propertyChange(PropertyChangeEvent evt)
                        {
                            if (evt.getPropertyName().equals("selection"))
                            {
                                int n = ((CcmSelectionSet) evt.getSource()).size();
                                okButton.setEnabled(n == 1);
                            }
                            else
                            {
                                super.propertyChange(evt);
                            }
                        }
                    };

                    // Only task queries are offered, matching the task table this dialog displays.
                    Collection<QueryType> queryFlavors = Factories.arrayList();
                    queryFlavors.add(QueryType.TASK_QUERY);

                    String dialogTitle = GuiTools.getLabel("AddSavedQueryDialogTitle");

                    int option = selectDialog.showDialog(createPanel, dialogTitle, queryFlavors);

                    if (option == SelectSavedQueryDialog.OK_PRESSED)
                    {
                        Collection<QueryHelper> returnQueries = selectDialog.getSelectedQueries();

                        QueryHelper[] selectedQueries = returnQueries.toArray(new QueryHelper[returnQueries.size()]);

                        // The chosen saved query becomes the current query and is loaded into the
                        // editor; it then runs directly, skipping getUpdatedQuery and the
                        // test-values dialog.
                        query = selectedQueries[0];
                        editor.setQuery(query);

                        if (query != null)
                        {
                            performQuerySelectedFromTheDialog(query);
                        }
                    }
                }
                else if (e.getSource() == doQueryButton)
                {
                    // Cleared before isQueryBuilderContainsKeywords fills it, so entries from an
                    // earlier press do not carry over.
                    chooseTestValuesEntries = Factories.arrayList();

                    // Queries containing keywords go through the test-values dialog first; queries
                    // without them, or ones the editor cannot build, go to performQuery.
                    if (isQueryBuilderContainsKeywords())
                    {
                        try
                        {
                            if (!isCTVDialogAlreadyOpened)
                            {
                                // First press: a fresh dialog built from the keyword labels and
                                // the editor's query string; its status and query string are read
                                // back once showDialog returns.
                                chooseTestValuesDialog = new ChooseTestValuesDialog(chooseTestValuesEntries, editor.getQuery().getQueryString());
                                chooseTestValuesDialog.showDialog(queryCardPanel);

                                statusTable = chooseTestValuesDialog.getSavedDialogStatusTable();
                                // The dialog's query string is written into the current query
                                // field, which is then run only if OK was pressed.
                                query.setQueryString(chooseTestValuesDialog.getQueryString());

                                if (chooseTestValuesDialog.isOkPressedOnDialog())
                                {
                                    performQuerySelectedFromTheDialog(query);
                                }

                                // Set after the first dialog whether it was confirmed or not, so
                                // every later press takes the seeded branch below.
                                isCTVDialogAlreadyOpened = true;
                            }
                            else
                            {
                                // Later presses build a new dialog and preselect the release,
                                // database and owner values saved from the previous one, skipping
                                // keys that were never stored.
                                ChooseTestValuesDialog tempDialog = new ChooseTestValuesDialog(chooseTestValuesEntries, editor.getQuery().getQueryString());

                                if (statusTable.get("release") != null)
                                {
                                    tempDialog.getReleaseCombo().setSelectedItem(statusTable.get("release"));
                                }

                                if (statusTable.get("database") != null)
                                {
                                    tempDialog.getDatabaseCombo().setSelectedItem(statusTable.get("database"));
                                }

                                if (statusTable.get("owner") != null)
                                {
                                    tempDialog.getOwnerCombo().setSelectedItem(statusTable.get("owner"));
                                }

                                tempDialog.showDialog(queryCardPanel);

                                statusTable = tempDialog.getSavedDialogStatusTable();
                                query.setQueryString(tempDialog.getQueryString());

                                if (tempDialog.isOkPressedOnDialog())
                                {
                                    performQuerySelectedFromTheDialog(query);
                                }
                            }
                        }
                        catch (CcmException exception)
                        {
                            // A CcmException from the dialog or the query is reported and the
                            // handler stops without running anything.
                            getErrorSupport().reportError(exception);
                            return;
                        }
                        catch (MissingValueException exception)
                        {
                            // A missing value in the editor's query is shown on the status line,
                            // with the exception message filled into the notification text.
                            String queryMissingMessage = GuiTools.getNotification("QUERY_MISSING_VALUE");
                            getStatusLine().setStatusLineText(MessageFormat.format(queryMissingMessage, exception.getMessage()));
                        }
                    }
                    else
                    {
                        performQuery();
                    }
                }
            }
        };
    }

    /**
     * Side effect: fills chooseTestValuesEntries. Returns true when at least one keyword was
     * found; returns false when none were, or when the editor cannot build the query, after
     * putting the missing-value message on the status line.
     */
    private boolean isQueryBuilderContainsKeywords()
    {
        boolean atLeastOneKeyword = true;

        try
        {
            // For example, a query string containing "%owner" and "%release" adds two entries and
            // the method returns true; one with neither adds none and it returns false.
            buildChooseTestValuesVector(editor.getQuery().getQueryString());

            if (chooseTestValuesEntries.size() < 1)
            {
                atLeastOneKeyword = false;
            }
        }
        catch (MissingValueException exception)
        {
            String queryMissingMessage = GuiTools.getNotification("QUERY_MISSING_VALUE");
            getStatusLine().setStatusLineText(MessageFormat.format(queryMissingMessage, exception.getMessage()));

            atLeastOneKeyword = false;
        }

        return atLeastOneKeyword;
    }

    /**
     * adds a test value entry for each keyword that occurs in the query
     * 
     * @param actualQuery the query string to search for keywords
     */
    private void buildChooseTestValuesVector(final String actualQuery)
    {
        // Plain substring tests, checked in the order owner, release, database, so a keyword
        // matches wherever it appears in the string, including inside a longer token.
        if (actualQuery.contains("%owner"))
        {
            chooseTestValuesEntries.add(GuiTools.getLabel("KeywordOwner"));
        }
        if (actualQuery.contains("%release"))
        {
            chooseTestValuesEntries.add(GuiTools.getLabel("KeywordRelease"));
        }
        if (actualQuery.contains("%database"))
        {
            chooseTestValuesEntries.add(GuiTools.getLabel("KeywordDatabase"));
        }
    }

    /**
     * Runs the query built from the editor: a null from getUpdatedQuery means the missing-value
     * message is already shown and nothing starts. Otherwise it sets up the table's progress text
     * and a stop button that cancels the query, clears old results, and calls setupExecute then
     * startExecute.
     */
    private void performQuery()
    {
        if (getUpdatedQuery() == null)
        {
            return;
        }

        tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), query.getReturnType()));
        tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
        tableManager.showStopCommand();
        tableManager.addStopCommandListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent event)
            {
                query.cancelExecute();
            }
        });

        clearCurrentResults();

        try
        {
            // The table's currently displayed columns are passed to setupExecute together with
            // this object as the callback for the results.
            final Collection displayedAttributes = tableManager.getColumnModel().getDisplayedAttributes();

            query.setupExecute(displayedAttributes, this, getErrorSupport());
        }
        catch (final CcmException e)
        {
            getErrorSupport().reportError(e);
            return;
        }
        // The query button and editor stay disabled while the query runs; queryCallback and
        // queryCancel enable them again.
        doQueryButton.setEnabled(false);
        if (editor != null)
        {
            editor.setEnabled(false);
            tableManager.getBusyIndicator().setBusy(true);
        }
        query.startExecute();
    }

    /**
     * Runs a given query as-is, without rebuilding it from the editor or adding a stop command;
     * used for copied saved queries and for queries confirmed in the test-values dialog.
     */
    private void performQuerySelectedFromTheDialog(final QueryHelper theQuery)
    {
        clearCurrentResults();

        try
        {
            final Collection displayedAttributes = tableManager.getColumnModel().getDisplayedAttributes();

            theQuery.setupExecute(displayedAttributes, this, getErrorSupport());
        }
        catch (final CcmException e)
        {
            getErrorSupport().reportError(e);
            return;
        }
        doQueryButton.setEnabled(false);
        if (editor != null)
        {
            editor.setEnabled(false);
            tableManager.getBusyIndicator().setBusy(true);
        }
        // The start message is set after clearCurrentResults, which would otherwise blank it.
        getStatusLine().setStatusLineText(queryStartMessage);

        theQuery.startExecute();
    }

    /**
     * clears the tableManager and the status line
     */
    private void clearCurrentResults()
    {
        tableManager.clear();
        getStatusLine().setStatusLineText("");
    }

    /**
     * Builds a fresh query from the editor and copies the previous query's name, editable and
     * shared flags onto it before replacing the query field, so a loaded saved query keeps those
     * settings after editing. Returns null, with the status line set, when a value is missing.
     */
    public QueryHelper getUpdatedQuery()
    {
        QueryHelper newQuery;

        try
        {
            newQuery = editor.getQuery();
        }
        catch (MissingValueException e)
        {
            String queryMissingMessage = GuiTools.getNotification("QUERY_MISSING_VALUE");
            getStatusLine().setStatusLineText(MessageFormat.format(queryMissingMessage, e.getMessage()));
            return null;
        }

        newQuery.setQueryName(query.getQueryName());
        newQuery.setIsEditable(query.isEditable());
        newQuery.setIsShared(query.isShared());
        query = newQuery;
        return query;
    }

    /**
     * May be called from a query thread: off the event thread it re-posts itself through
     * invokeLater and returns, so the body below runs only on the event dispatch thread.
     */
    public void queryCancel()
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    queryCancel();
                }
            });
            return;
        }

        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.cancelTimer("QUERY");
        }

        String queryStopped = GuiTools.getNotification("QUERY_STOPPED");
        getStatusLine().setStatusLineText(queryStopped);

        // Re-enables the controls disabled when the query started, then releases the query's
        // execution state.
        doQueryButton.setEnabled(true);
        if (editor != null)
        {
            editor.setEnabled(true);
            tableManager.getBusyIndicator().setBusy(false);
        }

        query.clearExecute();
    }

    /**
     * Same event-thread hop as queryCancel. On the event thread it shows the result status
     * whenever results exist, fills the table when they are non-empty and clears it otherwise,
     * then calls clearExecute and enables the query button again.
     */
    public void queryCallback()
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    queryCallback();
                }
            });
            return;
        }

        bringToFront();

        // The results come back as an untyped collection, so the cast goes through GenericsUtils
        // to avoid an unchecked-cast warning here.
        Collection query_results = GenericsUtils.uncheckedCast(query.getResults());
        getBusyIndicator().setBusy(true);

        if (editor != null)
        {
            editor.setEnabled(true);
            tableManager.getBusyIndicator().setBusy(false);
        }

        Object resultobject = null;

        if (query_results != null)
        {
            String status = query.getResultStatus();
            getStatusLine().setStatusLineText(status);
        }

        if (query_results != null && !query_results.isEmpty())
        {
            tableManager.displayObjects(query_results);
        }
        else
        {
            tableManager.clear();
        }

        query.clearExecute();

        getBusyIndicator().setBusy(false);
        doQueryButton.setEnabled(true);
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.stopTimer("QUERY");
        }
    }

    /**
     * Returns the template made by the last performCreate, or null if none was created or the last
     * attempt failed.
     */
    public ClientFolderTemplate getFolderTemplate()
    {
        return clientFolderTemplate;
    }

    @Override
    protected boolean shouldOKButtonBeEnabled()
    {
        // Any non-empty name enables OK, so a name of only spaces such as "  " also counts.
        return !nameField.getText().isEmpty();
    }

    @Override
    protected Object performCreate()
    {
        clientFolderTemplate = null;

        setStatusLineText(CcmClient.getBundleManager().getBundle(CcmNotificationResourceBundle.class).getString("CreatingFolderTemplate"));

        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.startTimer("CREATE_FOLDER_TEMPLATE_OPERATION");
        }

        try
        {
            // The editor is passed as-is together with the manual/query choice; the mode is null
            // if the selected label has no entry in table.
            clientFolderTemplate = ClientFolderTemplate.createFolderTemplate(getName(), getDescription(), getModifiableByMode(), editor, isManual());
        }
        catch (CcmException e)
        {
            getErrorSupport().reportError(e);
            clientFolderTemplate = null;
        }
        catch (MissingValueException exception)
        {
            String queryMissingMessage = GuiTools.getNotification("QUERY_MISSING_VALUE");
            getStatusLine().setStatusLineText(MessageFormat.format(queryMissingMessage, exception.getMessage()));
            return null;
        }
        catch (IllegalArgumentException exception)
        {
            getStatusLine().setStatusLineText(exception.getMessage());
            return null;
        }
        finally
        {
            if (PerformanceMonitor.isEnabled())
            {
                PerformanceMonitor.stopTimer("CREATE_FOLDER_TEMPLATE_OPERATION");
            }
        }

        return clientFolderTemplate;
    }

    /**
     * A null choice is ignored; a choice not yet in the model is appended and then selected. For
     * example, an unknown label "X" ends up as the last entry and is selected, but table has no
     * mode for it.
     */
    private void setComboBoxChoice(final DefaultComboBoxModel comboBox, final String choice)
    {
        if (choice != null)
        {
            int index = comboBox.getIndexOf(choice);
            if (index < 0)
            {
                comboBox.addElement(choice);
            }
            comboBox.setSelectedItem(choice);
        }
    }

    /**
     * A null name leaves the field unchanged; selectAll makes the first keystroke replace the
     * whole given name.
     */
    public void setName(String name)
    {
        if (name != null)
        {
            nameField.setText(name);
            nameField.selectAll();
        }
    }

    public String getName()
    {
        return nameField.getText();
    }

    /**
     * Fills the description field; a null synopsis leaves it unchanged.
     */
    public void setSynopsis(final String synopsis)
    {
        if (synopsis != null)
        {
            descriptionField.setText(synopsis);
        }
    }

    public String getDescription()
    {
        return descriptionField.getText();
    }

    public void setModifiableBy(final String modifiableBy)
    {
        // Takes a label string, not a mode, and goes through the same append-if-missing selection
        // as setModifiableByMode.
        setComboBoxChoice(modifiersChoices, modifiableBy);
    }

    public void setModifiableByMode(Folder.ModifiableByMode mode)
    {
        // Owner and BuildManager map to their labels; any other value, null included, falls back
        // to the All label.
        String label = "";

        if (mode == Folder.ModifiableByMode.Owner)
        {
            label = GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.Owner);
        }
        else
        {
            if (mode == Folder.ModifiableByMode.BuildManager)
            {
                label = GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager);
            }
            else
            {
                label = GuiTools.getLabel("FolderModifiableByMode" + Folder.ModifiableByMode.All);
            }
        }

        setComboBoxChoice(modifiersChoices, label);
    }

    public String getModifiableBy()
    {
        return (String) modifiersChoices.getSelectedItem();
    }

    public Folder.ModifiableByMode getModifiableByMode()
    {
        // Looks up the selected label in table; null when the label was added only through
        // setComboBoxChoice.
        return table.get(getModifiableBy());
    }

    public void setSelectedCardPanel(final boolean isManual)
    {
        // JRadioButton.setSelected does not fire an ActionEvent, so this method switches cards and
        // visibility itself rather than relying on the shared listener.
        if (isManual)
        {
            manuallyRadioButton.setSelected(true);
            cardLayout.show(cards, MANUAL_CARD_NAME);
            queryCardPanel.setVisible(false);
        }
        else
        {
            usingQueryRadioButton.setSelected(true);
            cardLayout.show(cards, QUERY_BASED_CARD_NAME);
            queryCardPanel.setVisible(true);
        }
    }

    public boolean isManual()
    {
        // The radio state is the single record of the mode; performCreate passes it on as the
        // manual flag.
        return manuallyRadioButton.isSelected();
    }

    @Override
    protected void cleanupObjectListeners()
    {
        // Clears and detaches the result table, then cleans up and drops the editor; the query
        // paths' null checks on editor guard against use after this point.
        if (tableManager != null)
        {
            tableManager.clear();
            tableManager.removeTable();
        }

        editor.cleanup();
        editor = null;
    }

    private void updateEnabledStates()
    {
        // Document events come from whichever thread edits the name, so the assertion catches
        // edits made off the event thread before the OK button is touched.
        GuiTools.assertEventDispatchThread();
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }

    /**
     * Result table that allows row selection and acts as a drop target that only considers copy
     * drags of tasks.
     */
    private static class TaskEditorClientObjectView extends ClientObjectView<ClientTask> implements CMSTransferable.Droppable
    {
        private static final long serialVersionUID = 1L;

        public TaskEditorClientObjectView(final String allAttributesKey, final String availableAttributes, final String dcmKey, final String defaultKey, final String defaultAttributes,
                final String userAttributesKey, final String additionalPropertiesKey, final String sizesKey, final boolean allowEditing, final ErrorSupport errorSupport)
        {
            super(allAttributesKey, availableAttributes, dcmKey, defaultKey, defaultAttributes, userAttributesKey, additionalPropertiesKey, sizesKey, allowEditing, errorSupport);
            getTable().setRowSelectionAllowed(true);
        }

        @Override
        public Dimension getPreferredSize()
        {
            final Dimension dim = super.getPreferredSize();
            // Keeps a usable minimum height: a preferred height below 86 becomes 150, so 60 turns
            // into 150 while 200 stays 200; the width is unchanged.
            return new Dimension(dim.width, (dim.height < 86) ? 150 : dim.height);
        }

        public boolean canPerformAction(final int action, final Point p)
        {
            GuiTools.assertEventDispatchThread();
            final Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
            if (transferable == null)
            {
                return false;
            }
            if (action == TransferHandler.COPY)
            {
                try
                {
                    for (final CcmSelection selection : getSelections(transferable))
                    {
                        final ClientObject obj = (ClientObject) selection.getObject();
                        return obj instanceof ClientTask;
                    }
                }
                catch (final CcmException e)
                {
                    super.getErrorSupport().reportError(e);
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        private Collection<CcmSelection> getSelections(final Transferable transferable) throws CcmException
        {
            try
            {
                return GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<CcmSelection>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
            }
            catch (UnsupportedFlavorException e)
            {
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error", "Error: Failed getSelections in "
                        + InteractiveFolderTemplateCreator.class.getName(), null);
                throw new CcmException(ccmError);
            }
            catch (IOException e)
            {
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error", "Error: Failed getSelections in " + InteractiveFolderTemplateCreator.class.getName(),
                        null);
                throw new CcmException(ccmError);
            }
        }

        public boolean executeDrop(final int action, final Point p, final Transferable transferable)
        {
            GuiTools.assertEventDispatchThread();
            assert canPerformAction(action, p);
            return false;
        }
    }

    /**
     * All three document notifications route to updateEnabledStates, so any change to the name,
     * including attribute changes, re-evaluates the OK button.
     */
    private final class UpdateEnabledStatesOnDocumentChange implements DocumentListener
    {
        public void changedUpdate(final DocumentEvent e)
        {
            updateEnabledStates();
        }

        public void insertUpdate(final DocumentEvent e)
        {
            updateEnabledStates();
        }

        public void removeUpdate(final DocumentEvent e)
        {
            updateEnabledStates();
        }
    }

}
