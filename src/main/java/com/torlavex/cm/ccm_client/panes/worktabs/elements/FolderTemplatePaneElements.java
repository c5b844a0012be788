/*
 * Builds the property pane for a folder template. The pane has a properties page, a query page,
 * and a transfer sets page that is added only when DCM is initialized and the option is on. The
 * inner FolderTemplateQueryPanel switches between a manual card and a query card based on the
 * boolean add_tasks_manually attribute. It edits the template's task_query attribute through
 * TaskQueryEditorInfo and runs queries on a CcmSwingWorker, whose ClientTask results fill a table.
 * Queries that contain the %owner, %release or %database keywords first open a Choose Test Values
 * dialog, and its combo selections are kept in statusTable for later runs. Paste requests are
 * passed to TransferSetsInfoPanel, and cleanup detaches listeners, cancels a running query and
 * clears the table.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.ChooseTestValuesDialog;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.FolderTemplateAttributePanel;
import com.torlavex.cm.ccm_client.components.LableLineBorder;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.components.query.AttributeEntry;
import com.torlavex.cm.ccm_client.components.query.AttributeValueEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveTaskQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.components.query.QueryEditor;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.SelectSavedQueryDialog;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmSelectionSet;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.ValueDataEvent;
import com.torlavex.cm.ccm_client.util.ValueDataListener;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Property pane elements for a folder template.
 *
 */
@Version("%full_filespec: FolderTemplatePaneElements.java,83:java:J#1 %")
public class FolderTemplatePaneElements
        extends PropertyPaneElements<ClientFolderTemplate>
        implements CMSTransferable.Pastable
{
    // Keywords
    public static final String DATABASE_KEYWORD = "%database";
    /**
     * Literal keywords that buildChooseTestValuesVector looks for inside a query string.
     * RELEASE_KEYWORD is also compared with the saved "release" entry when previous dialog choices
     * are restored.
     */
    public static final String RELEASE_KEYWORD  = "%release";
    public static final String OWNER_KEYWORD    = "%owner";

    private static final long serialVersionUID = 1L;
    /**
     * Absolute classpath path, resolved with QueryCreatorPanel.class.getResource when the query
     * button icon is built.
     */
    private static final String PERFORM_QUERY_ICON_PATH =
            "/com/torlavex/cm/resource/images/perform_query.gif";

    /**
     * Set in build and null before it, which is why cleanup checks it before removing the change
     * listener.
     */
    public FolderTemplateQueryPanel queryPanel;

    /**
     * Constructor
     * 
     * @param elt A ClientObject
     * @param theType The type of pane.
     */
    public FolderTemplatePaneElements(ClientFolderTemplate elt, int theType)
    {
        super(elt, theType);
    }

    @Override
    public String getToolBar()
    {
        return "";
    }

    @Override
    public String getHelpTopic()
    {
        return "Folder_Template_Properties_Panel";
    }

    @Override
    public void build(ContextOwner owner)
    {
        // Must be called on the event dispatch thread, because it creates and adds Swing
        // components.
        GuiTools.assertEventDispatchThread();

        // The superclass build runs before any page is created or added with addPage.
        super.build(owner);

        // One context is shared by the query page and the transfer sets page. It ties their tables
        // to this pane's context pane and the FOLDER_TEMPLATE_PROPERTY_PANE identifier.
        DeferredShowTablePanel.Context context =
                new DeferredShowTablePanel.Context(getContextPane(),
                                                   PaneManager.FOLDER_TEMPLATE_PROPERTY_PANE);

        FolderTemplateAttributePanel propPanel =
                new FolderTemplateAttributePanel(getClientObject(), getErrorSupport());
        // The attribute panel is built before it is registered. Its property changes are forwarded
        // to this pane's change listener so that edits mark the pane as changed.
        propPanel.build();
        propPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("PropertiesLabel"), propPanel);

        // Kept in the field so that cleanup can later remove the same change listener that is
        // added on the next line.
        queryPanel =
                new FolderTemplateQueryPanel(getClientObject(), context,
                                             getErrorSupport());
        queryPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("FolderTemplatePropertiesTabLabel"), queryPanel);

        // The pane ends up with two pages, or three when both DCM initialization and the transfer
        // sets option are true.
        if (CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets())
        {
            // Create the Transfer Sets page
            TransferSetsInfoPanel transferSetsPageTab =
                    new TransferSetsInfoPanel(getClientObject(), context,
                                              getErrorSupport());
            addPage(GuiTools.getLabel("TransferSetsLabel"), transferSetsPageTab);
        }
    }
    
    @Override
    public String getObjectLabel()
    {
        // If reading the name throws, the error is reported and an empty label is returned rather
        // than the exception being propagated.
        String label = "";
        try
        {
            label =
                    MessageFormat.format(GuiTools.getLabel("FolderTemplateLabel"),
                                         getClientObject().getName());
        }
        catch (CcmException error)
        {
            getErrorSupport().reportError(error);
        }
        
        return label;
    }

    /**
     * Called when the user pastes the supplied objects onto the folder template's
     * properties pane. Delegates to
     * {@link TransferSetsInfoPanel#pasteTransferSets}.
     *
     * @param pasteTarget The target of the paste operation.
     * @param requestObjectType The requested object type.
     * @param pasteObjects The objects to paste.
     * @see CMSTransferable.Pastable#paste
     */
    public void paste(Object pasteTarget,
                      String requestObjectType,
                      Collection<?> pasteObjects)
            throws CcmException
    {
        // The requested object type is not passed on; only the target and the objects reach the
        // transfer sets paste.
        TransferSetsInfoPanel.pasteTransferSets(pasteTarget, pasteObjects);
    }

    /**
     * Determines whether the objects can be pasted onto this folder template as
     * transfer sets. Delegates to
     * {@link TransferSetsInfoPanel#canPasteTransferSets}.
     *
     * @param pasteTarget The target of the paste operation.
     * @param requestObjectType The requested object type.
     * @param pasteObjects The objects to paste.
     * @return 'true' if it would be legal to paste the objects; 'false', if
     *         not.
     * @see CMSTransferable.Pastable#pasteEnabled
     */
    public boolean pasteEnabled(Object pasteTarget,
                                String requestObjectType,
                                Collection<?> pasteObjects)
    {
        // Unlike paste, the check receives the requested object type as well.
        return TransferSetsInfoPanel.canPasteTransferSets(pasteTarget,
                                                          requestObjectType,
                                                          pasteObjects);
    }
    
    /**
     * Returns the add tasks info text display for the folder template property panel.
     *
     * @param clientFolderTemplate the client folder template.
     * @return the add tasks info text display.
     */
    public static AttributeGroup.AttributeInfo getAddTasksInfoTextDisplay(ClientFolderTemplate clientFolderTemplate)
    {
        // Declaring the attribute as boolean lets its value match the Boolean keys of the map
        // below. A true value shows the "manually" label and a false value shows the "using query"
        // label.
        clientFolderTemplate.setAttributeType("add_tasks_manually", "boolean");      
        Map<Boolean, String> addTaskMap = Factories.hashMap();
        addTaskMap.put(Boolean.TRUE, GuiTools.getLabel("ManuallyRadioButtonLabel"));
        addTaskMap.put(Boolean.FALSE, GuiTools.getLabel("UsingQueryRadioButtonLabel"));
        return AttributeInfoFactory.createMappedTextAttrInfo(clientFolderTemplate,
                                                             "add_tasks_manually",
                                                             addTaskMap,
                                                             "AddTaskLabel");
    }

    /**
     * Returns an AttributeInfo to edit the modifiable_by attribute of the client folder template.
     *
     * @param object the client folder template.
     * @param editability whether the attribute is editable or a text display.
     * @return an AttributeInfo to edit the modifiable_by attribute.
     */
    public static AttributeGroup.AttributeInfo getModifiableByAttributeInfo(ClientFolderTemplate object,
                                                                            ModelFactory.Editability editability)
    {
        // The same localization mapping serves both branches. An editable request gets an
        // undeletable combo box on the writable_by attribute, and any other editability gets a
        // read-only mapped text display.
        Map<Object, String> nameMap = ClientFolderTemplate.getModifiableByLocalizationMapping();
        if (editability == ModelFactory.Editability.Editable)
        {
            return AttributeInfoFactory.createComboBoxAttrInfo(object,
                                                               "writable_by",
                                                               "string",
                                                               nameMap,
                                                               ModelFactory.DeleteAbility.Undeleteable,
                                                               "FolderModifiableByLabel");
        }
        else
        {
            return AttributeInfoFactory.createMappedTextAttrInfo(object,
                                                                 "writable_by",
                                                                 nameMap,
                                                                 "FolderModifiableByLabel");

        }
    }

    /*
     * A method that delegates to
     * CcmRoot.getQueryUtils.getTaskQuery, but catches the ServerCommunicationException that
     * can be thrown, returning null
     * if an exception is thrown.
     */
    private static TaskQuery makeQuery(QueryHelper queryHelper)
    {
        // Stays null if getting or filling the TaskQuery throws ServerCommunicationException, so
        // callers must check for null before using the result.
        TaskQuery result = null;
        try
        {
            result = CcmClient.getCmRoot().queryUtils().getTaskQuery();
            result.setQueryString(queryHelper.getQueryString());
            // The query string is set before the clauses, both copied from the saved query helper.
            result.setQueryClauses(queryHelper.getQueryClauses());
        }
        catch (ServerCommunicationException e)
        {
            result = null;
        }
        return result;
    }
    
    public void cleanup()
    {
        // Null when build was never called, in which case there is no listener to remove.
        if (queryPanel != null)
        {
            queryPanel.removePropertyChangeListener(getMyChangeEventListener());
        }
        // The superclass cleanup runs after this pane's own listener has been detached.
        super.cleanup();
    }
    
    /**
     * Query page of the pane. At the top it shows the description, modifiable-by and add-tasks
     * rows. Below them, a card area shows either an empty manual card or the query card, which
     * holds the query editor, the copy and run buttons, and the task results table.
     */
    public class FolderTemplateQueryPanel
            extends ChangeablePanel
            implements ActionListener, ValueDataListener, Cleanable
    {
        private static final long serialVersionUID = 1L;
        /**
         * Card names used both when the cards are added and when valueChanged selects one.
         */
        private static final String QUERY_CARD_NAME = "UsingQueryCard";
        private static final String MANUAL_CARD_NAME = "ManualCard";
        /**
         * Floor for the table's preferred height. The editor's resize handler also uses it as the
         * threshold that decides whether the query scroll pane may show a scrollbar.
         */
        private static final int MINIMUM_TABLE_HEIGHT = 150;
        private final ClientFolderTemplate clientFolderTemplate;
        /**
         * Binds the query editor and the copy action to the template's task_query attribute model.
         */
        private final QueryEditor.EditorInformation queryEditorInfo =
                new TaskQueryEditorInfo();
        // local data
        private final JButton copyQueryButton = new JButton(GuiTools.getLabel("CopyQueryButtonLabel"));
        /**
         * Shows only the query icon and tooltip set later. It is enabled only while the template
         * is modifiable and the editor reports a valid query.
         */
        private final JButton doQueryButton = new JButton();     
        /**
         * Assigned while the constructor builds the query card. The resize listener and
         * performQuery use it after that, so it is never null once the constructor returns.
         */
        private ClientObjectView<ClientTask> tableManager;
        /**
         * Rebuilt from the current query string on every keyword check. Each Choose Test Values
         * dialog receives this list.
         */
        final private List<String> chooseTestValuesEntries = Factories.arrayList();
        // whether the Choose Test Values dialog has been shown before
        private boolean isCTVDialogAlreadyOpened;
        // Choose Testing Values dialog 
        private ChooseTestValuesDialog chooseTestValuesDialog;
        
        /** In-memory representation of combo boxes on the CTV dialog */
        final private Map<String, String> statusTable = Factories.hashMap();
        private final CardLayout cardLayout = new CardLayout();
        private final JPanel cards = new JPanel(cardLayout);
        /**
         * Set to null by cleanup; queryCompleted and queryCanceled skip their status updates once
         * it is null.
         */
        private transient DeferredShowTablePanel.Context paneContext;
        /**
         * The most recently started worker, which cleanup cancels.
         */
        private transient CcmSwingWorker<Collection<ClientTask>> runningQuery;
        /**
         * Listened to so that toggling add_tasks_manually switches the visible card.
         */
        private final ValueModel addTasksModel;
        /**
         * Both attribute infos are kept only so that cleanup can release them.
         */
        private AttributeGroup.AttributeInfo descriptionAttrInfo;
        private AttributeGroup.AttributeInfo modifiableByInfo;

        public FolderTemplateQueryPanel(ClientObject clientObject,
                                        DeferredShowTablePanel.Context paneContext,
                                        ErrorSupport errorSupport)
        {
            super(errorSupport);
            // Must be assigned before buildMainPanel, because the query card reads
            // paneContext.owner when it sets up the table context.
            this.paneContext = paneContext;
            // Also needed before buildMainPanel, which builds the modifiable-by info and the
            // buttons from it.
            clientFolderTemplate = (ClientFolderTemplate)clientObject;
            setLayout(new BorderLayout());
            add(buildMainPanel(), BorderLayout.CENTER);
            addTasksModel =
                    clientObject.getAttributeDisplayModel("add_tasks_manually");
            addTasksModel.addValueDataListener(this);
            // Called once directly so that the card matching the current attribute value is shown
            // from the start; the event argument is never read.
            valueChanged(null);
        }
        
        @Override
        public void cleanup()
        {
            // Listeners are removed, a running query is cancelled and the table is cleared before
            // paneContext is nulled.
            removeAttributeChangeListeners();
            // Cancels with interruption. The reference is not cleared when a query finishes, so
            // this may also reach a worker that has already completed.
            if (runningQuery != null)
            {
                runningQuery.cancel(true);
            }
            if (tableManager != null)
            {
                // The table is emptied before it is removed.
                tableManager.clear();
                tableManager.removeTable();
            }
            paneContext = null;
            addTasksModel.removeValueDataListener(this);
            CcmClient.getEventHandler().removeClientObjectEventListener(this);

            FolderTemplatePaneElements.this.queryPanel.removePropertyChangeListener(FolderTemplatePaneElements.this.getMyChangeEventListener());

            // The attribute infos are null only if the constructor failed before buildMainPanel
            // assigned them.
            if (descriptionAttrInfo != null)
            {
                descriptionAttrInfo.cleanup();
            }
            if (modifiableByInfo != null)
            {
                modifiableByInfo.cleanup();
            }
        }
         
        /**
         * Lays out a GridBag column. The header row spans the full width, and each attribute row
         * is a label followed by a component that takes the rest of the row. The card area sits at
         * the bottom and receives the extra vertical space.
         */
        private JPanel buildMainPanel()
        {
            // Layout variables for the components.
            GridBagConstraints EOL_CONSTRAINTS = new GridBagConstraints();
            EOL_CONSTRAINTS.gridwidth = GridBagConstraints.REMAINDER;
            EOL_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
            EOL_CONSTRAINTS.weightx = 1.0;
            EOL_CONSTRAINTS.insets = new Insets(5, 5, 2, 5);
            GridBagConstraints LABEL_CONSTRAINTS = new GridBagConstraints();
            LABEL_CONSTRAINTS.anchor = GridBagConstraints.FIRST_LINE_START;
            LABEL_CONSTRAINTS.insets = new Insets(0, 5, 2, 0);
            GridBagConstraints COMPONENT_CONSTRAINTS = new GridBagConstraints();
            COMPONENT_CONSTRAINTS.anchor = GridBagConstraints.FIRST_LINE_START;
            COMPONENT_CONSTRAINTS.gridwidth = GridBagConstraints.REMAINDER;
            COMPONENT_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
            COMPONENT_CONSTRAINTS.weightx = 1.0;
            COMPONENT_CONSTRAINTS.insets = new Insets(0, 2, 2, 5);
            // Create components.
            JLabel theLabel =
                    new LableLineBorder(GuiTools.getLabel("PropertiesCreateFolderTemplateLabel"));
            theLabel.setForeground(Color.blue);
            
            descriptionAttrInfo =
                    AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(FolderTemplatePaneElements.this.getClientObject(),
                                                                               "description",
                                                                               "DescriptionLabel",
                                                                               ModelFactory.Editability.Editable);
            modifiableByInfo = getModifiableByAttributeInfo(clientFolderTemplate, ModelFactory.Editability.Editable);
            AttributeGroup.AttributeInfo addTasksInfo =
                    AttributeInfoFactory.getAddTasksInfo(clientFolderTemplate);
            // CardLayout shows the first card added, so the query card is visible until the
            // constructor's valueChanged call picks the right one.
            cards.add(getPanelForUsingQueryRadioButton(), QUERY_CARD_NAME);
            cards.add(getPanelForManualRadioButton(), MANUAL_CARD_NAME);
            // Create main panel.
            JPanel mainPanel = new JPanel(new GridBagLayout());
            mainPanel.add(theLabel, EOL_CONSTRAINTS);
            mainPanel.add(descriptionAttrInfo.getLabel(), LABEL_CONSTRAINTS);
            mainPanel.add(descriptionAttrInfo.getComponent(), COMPONENT_CONSTRAINTS);
            mainPanel.add(modifiableByInfo.getLabel(), LABEL_CONSTRAINTS);
            mainPanel.add(modifiableByInfo.getComponent(), COMPONENT_CONSTRAINTS);
            mainPanel.add(addTasksInfo.getLabel(), LABEL_CONSTRAINTS);
            mainPanel.add(addTasksInfo.getComponent(), COMPONENT_CONSTRAINTS);
            // Changing the constraints after the earlier adds is safe, because GridBagLayout keeps
            // its own copy of the constraints, insets included, for each component. Only the card
            // area gets both-way fill, a vertical weight and a bottom inset of 5.
            EOL_CONSTRAINTS.fill = GridBagConstraints.BOTH;
            EOL_CONSTRAINTS.weighty = 1.0;
            EOL_CONSTRAINTS.insets.bottom = 5;
            mainPanel.add(cards, EOL_CONSTRAINTS);

            return mainPanel;
        }

        /**
         * The manual card is an empty label, so nothing appears below the add-tasks row in manual
         * mode.
         */
        private JComponent getPanelForManualRadioButton()
        {
            return new JLabel();
        }

        /**
         * Builds the query card. A control row holds the label, the copy button and the
         * right-aligned run button. Below it come the scrolled query editor, a 5-pixel strut and
         * the results table, which takes the remaining height.
         */
        private JComponent getPanelForUsingQueryRadioButton()
        {
            // Layout variables for the components.
            GridBagConstraints LABEL_CONSTRAINTS = new GridBagConstraints();
            LABEL_CONSTRAINTS.anchor = GridBagConstraints.FIRST_LINE_START;
            LABEL_CONSTRAINTS.insets = new Insets(0, 0, 2, 5);
            GridBagConstraints COPY_BUTTON_CONSTRAINTS = new GridBagConstraints();
            COPY_BUTTON_CONSTRAINTS.anchor = GridBagConstraints.FIRST_LINE_START;
            COPY_BUTTON_CONSTRAINTS.insets = new Insets(0, 0, 2, 2);
            GridBagConstraints DO_BUTTON_CONSTRAINTS = new GridBagConstraints();
            DO_BUTTON_CONSTRAINTS.anchor = GridBagConstraints.FIRST_LINE_END;
            DO_BUTTON_CONSTRAINTS.gridwidth = GridBagConstraints.REMAINDER;
            DO_BUTTON_CONSTRAINTS.insets = new Insets(0, 0, 2, 0);
            GridBagConstraints SCROLL_CONSTRAINTS = new GridBagConstraints();
            SCROLL_CONSTRAINTS.anchor = GridBagConstraints.PAGE_START;
            SCROLL_CONSTRAINTS.gridwidth = GridBagConstraints.REMAINDER;
            SCROLL_CONSTRAINTS.fill = GridBagConstraints.HORIZONTAL;
            SCROLL_CONSTRAINTS.weightx = 1.0;
            // Create components.
            final JLabel label = new JLabel(GuiTools.getLabel("FindTasksLabel"));
            // Enabled only when the template's task_query attribute is modifiable.
            copyQueryButton.addActionListener(this);
            ClientObject.setEnabledIfModifiable(copyQueryButton,
                                                clientFolderTemplate,
                                                "task_query");
            final URL url = QueryCreatorPanel.class.getResource(PERFORM_QUERY_ICON_PATH);
            doQueryButton.setIcon(new ImageIcon(url));
            doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
            doQueryButton.addActionListener(this);
            // Captured once at build time. Later changes to modifiability do not update the run
            // button through this value.
            final boolean allowQuery = clientFolderTemplate.isModifiable();
            doQueryButton.setEnabled(allowQuery);
            final QueryEditor<Task> queryEditor =
                    new QueryEditor<Task>(queryEditorInfo, allowQuery);
            ClientObject.setEnabledIfModifiable(queryEditor,
                                                clientFolderTemplate,
                                                "task_query");
            // Whenever the editor reports a change in validity, the run button is recomputed as
            // modifiable AND valid. For example, an invalid query disables the button even on a
            // modifiable template.
            queryEditor.addPropertyChangeListener("QueryEditor.queryInvalid",
                                                  new PropertyChangeListener()
                                                  {
                                                      @Override
                                                      public void propertyChange(PropertyChangeEvent evt)
                                                      {
                                                          final Boolean queryInvalid = JavaUtils.asBoolean(evt.getNewValue());
                                                          final boolean enable = allowQuery && !queryInvalid;
                                                          doQueryButton.setEnabled(enable);
                                                      }
                                                  });
            // Reporting the preferred size as the minimum stops GridBagLayout from shrinking the
            // editor area below its preferred size.
            final JScrollPane scroll = new JScrollPane(queryEditor,
                                                       JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                       JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
            {
                @Override
                public Dimension getMinimumSize()
                {
                    return getPreferredSize();
                }
            };
            scroll.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
            // While the table is no taller than MINIMUM_TABLE_HEIGHT, the editor may scroll, and
            // the scroll pane only shrinks to fit an editor smaller than its current height. Once
            // the table is taller, scrolling is turned off and the scroll pane takes the editor's
            // full preferred height. For example, a 300-pixel table lets the editor grow to its
            // full height, while a 150-pixel table keeps the scrollbar.
            queryEditor.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentResized(ComponentEvent e)
                {
                    final Dimension queryEditorDimension =
                            queryEditor.getPreferredSize();
                    // Requires tableManager to be assigned, which happens before this card is
                    // added to the layout.
                    if (tableManager.getHeight() <= MINIMUM_TABLE_HEIGHT)
                    {
                        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                        if (queryEditorDimension.height < scroll.getHeight())
                        {
                            scroll.setPreferredSize(queryEditorDimension);
                        }
                    }
                    else
                    {
                        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                        scroll.setPreferredSize(queryEditorDimension);
                    }
                    revalidate();
                }
            });
            // Table columns default to task id, priority and synopsis, and the remaining keys name
            // where the column choices and sizes are stored. Sorting is turned off.
            tableManager =
                    buildObjectView("ccm.foldertemplatepropertypane.tasks.attributes.all",
                                    ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                    "ccm.foldertemplatepropertypane.tasks.attributes.dcm",
                                    "ccm.foldertemplatepropertypane.tasks.attributes.default",
                                    ClientUtils.createAttributeNameList("%task_id",
                                                                        "priority",
                                                                        "task_synopsis"),
                                    "db.user.foldertemplateproperty.task.attributes",
                                    "db.user.foldertemplateproperty.task.additionalproperties",
                                    "user.foldertemplateproperty.task.column.sizes",
                                    false);
            // Context entries that identify the pane and its owner instance to the table.
            tableManager.setContext("selectionPane",
                                    PaneManager.FOLDER_TEMPLATE_PROPERTY_PANE);
            tableManager.setContext("selectionPaneInstance",
                                    paneContext.owner);
            // Create control panel.
            final JPanel controls = new JPanel(new GridBagLayout());
            controls.add(label, LABEL_CONSTRAINTS);
            controls.add(copyQueryButton, COPY_BUTTON_CONSTRAINTS);
            controls.add(doQueryButton, DO_BUTTON_CONSTRAINTS);
            controls.add(scroll, SCROLL_CONSTRAINTS);
            controls.add(Box.createVerticalStrut(5), SCROLL_CONSTRAINTS);
            // Only the table added below gets vertical weight and both-way fill; the components
            // added earlier keep their copied constraints.
            SCROLL_CONSTRAINTS.fill = GridBagConstraints.BOTH;
            SCROLL_CONSTRAINTS.weighty = 1.0;
            controls.add(tableManager, SCROLL_CONSTRAINTS);

            return controls;
        }
        
        // Manages the state of the panel based on the add tasks manually attribute.
        public void valueChanged(final ValueDataEvent event)
        {
            // Reads the attribute model afresh instead of using the field it shadows, so the
            // method also works during construction before the field is assigned.
            final ValueModel addTasksModel =
                    clientFolderTemplate.getAttributeDisplayModel("add_tasks_manually");
            final boolean addTasksManually = JavaUtils.asBoolean(addTasksModel.getValue());
            // A true value shows the empty manual card, and false shows the query card.
            cardLayout.show(cards, addTasksManually ? MANUAL_CARD_NAME : QUERY_CARD_NAME);
            revalidate();
        }

        /**
         * {@inheritDoc}
         * 
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (evt.getSource().equals(copyQueryButton))
            {
                // The dialog is subclassed so that OK is enabled only when exactly one query is
                // selected. Every other property change goes to the dialog's normal handling.
                final SelectSavedQueryDialog ssqd = new SelectSavedQueryDialog()
                {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt)
                    {
                        if (evt.getPropertyName().equals("selection"))
                        {
                            final boolean oneQuerySelected =
                                    ((CcmSelectionSet)evt.getSource()).size() == 1;
                            okButton.setEnabled(oneQuerySelected);
                        }
                        else
                        {
                            super.propertyChange(evt);
                        }
                    }
                };
                // Only task queries are offered for selection.
                final Collection<QueryType> queryTypes = Factories.arrayList();
                queryTypes.add(QueryType.TASK_QUERY);
                final int rc =
                        ssqd.showDialog(this,
                                        GuiTools.getLabel("AddSavedQueryDialogTitle"),
                                        queryTypes);
                // A result of OK_PRESSED means OK. OK is only enabled while exactly one query is selected,
                // which is why taking the first selected query is enough.
                if (rc == SelectSavedQueryDialog.OK_PRESSED)
                {
                    QueryHelper queryHelper =
                            ssqd.getSelectedQueries().iterator().next();
                    // makeQuery returns null when the server cannot be reached; nothing is
                    // stored or run in that case.
                    TaskQuery taskQuery = makeQuery(queryHelper);
                    if (taskQuery != null)
                    {
                        // The copied query is written into the task_query attribute first, so the
                        // editor shows it, and then it is run.
                        queryEditorInfo.getQueryValueModel().setValue(taskQuery);
                        performQuery(taskQuery);
                    }
                }
            }
            else if (evt.getSource().equals(doQueryButton))
            {
                // Keywords cannot be executed as they stand, so the user picks test values first.
                // The dialog's query string replaces the editor query's string, and the query runs
                // only if OK was pressed.
                if (isQueryBuilderContainsKeywords())
                {
                    try
                    {
                        // The first dialog opens without any prefilled selections.
                        if (!isCTVDialogAlreadyOpened)
                        {
                            final TaskQuery queryEditorQuery =
                                    (TaskQuery)queryEditorInfo.getQueryValueModel().getValue();
                            chooseTestValuesDialog =
                                    new ChooseTestValuesDialog(chooseTestValuesEntries,
                                                               queryEditorQuery.getQueryString());
                            chooseTestValuesDialog.showDialog(this);
                            // Saved choices are replaced rather than merged, so a key missing from
                            // the dialog's table is forgotten.
                            statusTable.clear();
                            statusTable.putAll(chooseTestValuesDialog.getSavedDialogStatusTable());
                            queryEditorQuery.setQueryString(chooseTestValuesDialog.getQueryString());
                            if (chooseTestValuesDialog.isOkPressedOnDialog())
                            {
                                performQuery(queryEditorQuery);
                            }
                            // Set after the first dialog whether or not OK was pressed, so every
                            // later run goes through the restoring branch.
                            isCTVDialogAlreadyOpened = true;
                        }
                        else
                        {
                            final TaskQuery queryEditorQuery =
                                    (TaskQuery)queryEditorInfo.getQueryValueModel().getValue();
                            final ChooseTestValuesDialog testValuesDialog =
                                    new ChooseTestValuesDialog(chooseTestValuesEntries,
                                                               queryEditorQuery.getQueryString());
                            // The saved release is restored only when it is the literal %release
                            // keyword, and it is added as a combo item first so that it can be
                            // selected. Saved database and owner values are selected whenever
                            // their keys exist.
                            if (RELEASE_KEYWORD.equals(statusTable.get("release")))
                            {
                                final JComboBox releaseCombo = testValuesDialog.getReleaseCombo();
                                releaseCombo.addItem(statusTable.get("release"));
                                releaseCombo.setSelectedItem(statusTable.get("release"));
                            }
                            if (statusTable.containsKey("database"))
                            {
                                testValuesDialog.getDatabaseCombo()
                                        .setSelectedItem(statusTable.get("database"));
                            }
                            if (statusTable.containsKey("owner"))
                            {
                                testValuesDialog.getOwnerCombo()
                                        .setSelectedItem(statusTable.get("owner"));
                            }
                            testValuesDialog.showDialog(this);
                            statusTable.clear();
                            statusTable.putAll(testValuesDialog.getSavedDialogStatusTable());
                            queryEditorQuery.setQueryString(testValuesDialog.getQueryString());
                            if (testValuesDialog.isOkPressedOnDialog())
                            {
                                performQuery(queryEditorQuery);
                            }
                        }
                    }
                    catch (CcmException ce)
                    {
                        // Errors raised while building the dialog or reading the query are
                        // reported instead of propagated.
                        getErrorSupport().reportError(ce);
                    }
                }
                else
                {
                    // A query without keywords runs unchanged from the editor's current value.
                    performQuery();
                }
            }
        }

        
        // Check whether the query builder contains the keywords
        private boolean isQueryBuilderContainsKeywords()
        {
            // Besides answering, this refreshes chooseTestValuesEntries, which the dialog
            // constructors in actionPerformed depend on. It must therefore run before those
            // dialogs are built.
            final Query query = (Query)queryEditorInfo.getQueryValueModel().getValue();
            buildChooseTestValuesVector(query.getQueryString());
            return !chooseTestValuesEntries.isEmpty();
        }

        private void buildChooseTestValuesVector(String queryString)
        {
            // Clearing first makes the list reflect only the current string. Entries are added in
            // the order owner, release, database. The test is a plain substring match, so "%owner"
            // counts even inside a longer word.
            chooseTestValuesEntries.clear();
            //Note: This logic cannot be localized.
            if (queryString.contains(OWNER_KEYWORD))
            {
                chooseTestValuesEntries.add(GuiTools.getLabel("KeywordOwner"));
            }
            if (queryString.contains(RELEASE_KEYWORD))
            {
                chooseTestValuesEntries.add(GuiTools.getLabel("KeywordRelease"));
            }
            if (queryString.contains(DATABASE_KEYWORD))
            {
                chooseTestValuesEntries.add(GuiTools.getLabel("KeywordDatabase"));
            }
        }

        private void performQuery()
        {
            // The attribute value is cast to TaskQuery; the run uses whatever query the editor
            // currently holds.
            final TaskQuery query = (TaskQuery)queryEditorInfo.getQueryValueModel().getValue();
            performQuery(query);
        }

        private void performQuery(final TaskQuery query)
        {
            // Combines disabling the run button with the table's own busy display for the duration
            // of the worker.
            final BusyIndicator busyIndicator = BusyIndicatorFactory.get(new DisabledBusyIndicator(doQueryButton),
                                                                         tableManager.getBusyIndicator());
            // The displayed columns are read on the calling thread before the worker starts, so
            // the background query fetches only those attributes.
            final Collection<String> attributeNames = tableManager.getColumnModel().getDisplayedAttributes();
            final CcmSwingWorker<Collection<ClientTask>> queryWorker =
                    new CcmSwingWorker<Collection<ClientTask>>(busyIndicator,
                                                               getErrorSupport())
                    {
                        // Executes the query with the client context, then turns the returned
                        // values into ClientTask objects through the object cache.
                        protected Collection<ClientTask> doInBackground()
                            throws CcmException
                        {
                            final List queryValues =
                                    query.execute(CcmClient.getContext(),
                                                  attributeNames);
                            return ClientObjectCache.getClientObjects(ClientTask.class,
                                                                      queryValues);
                        }

                        protected void updateInterface(Collection<ClientTask> results)
                        {
                            // queryCompleted asserts that it is on the event dispatch thread.
                            queryCompleted(results);
                        }

                        protected void updateInterfaceOnCancel()
                        {
                            queryCanceled();
                        }
                    };

            tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"), QueryHelper.getResultTypeText(QueryType.TASK_QUERY)));
            tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
            tableManager.showStopCommand();
            // The stop button cancels this particular worker with interruption, which leads to
            // updateInterfaceOnCancel.
            tableManager.addStopCommandListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    queryWorker.cancel(true);
                }
            });
            // Old results are cleared before the worker is recorded and started, so a new query
            // never appends to a previous list.
            clearCurrentResults();
            runningQuery = queryWorker;
            queryWorker.execute();
        }

        private void queryCanceled()
        {
            // The QUERY timer is cancelled only when performance monitoring is on.
            if (PerformanceMonitor.isEnabled())
            {
                PerformanceMonitor.cancelTimer("QUERY");
            }
            String notification = GuiTools.getNotification("QUERY_STOPPED");
            // After cleanup the notification is built but not shown.
            if (paneContext != null)
            {
                paneContext.owner.getStatusLine().setStatusLineText(notification);
            }
        }

        private void queryCompleted(Collection<ClientTask> results)
        {
            GuiTools.assertEventDispatchThread();
            // After cleanup the results are dropped and the table is left as it is.
            if (paneContext == null)
            {
                return;
            }
            // The result template's first argument is filled with the task count, so 12 results
            // give the template text with 12 inserted.
            String statusText =
                    MessageFormat.format(QueryHelper.getResultTemplate(QueryType.TASK_QUERY),
                                         results.size());
            paneContext.owner.getStatusLine().setStatusLineText(statusText);
            tableManager.displayObjects(results);
            if (PerformanceMonitor.isEnabled())
            {
                PerformanceMonitor.stopTimer("QUERY");
            }
        }

        private void clearCurrentResults()
        {
            tableManager.clear();
        }
        
        //  Constructs the panel that shows the objects.
        private ClientObjectView<ClientTask> buildObjectView(String allAttributesKey,
                                                             String availableAttributeNames,
                                                             String dcmAttributesKey,
                                                             String defaultAttributesKey,
                                                             String defaultAttributeNames,
                                                             String attributeNameKey,
                                                             String additionalPropNameKey,
                                                             String columnModelPrefKey,
                                                             boolean enableSorting)
        {
            // The anonymous subclass only adjusts the preferred height; everything else comes from
            // ClientObjectView.
            final ClientObjectView<ClientTask> objectView =
                    new ClientObjectView<ClientTask>(allAttributesKey,
                                                     availableAttributeNames,
                                                     dcmAttributesKey,
                                                     defaultAttributesKey,
                                                     defaultAttributeNames,
                                                     attributeNameKey,
                                                     additionalPropNameKey,
                                                     columnModelPrefKey,
                                                     enableSorting,
                                                     getErrorSupport())
                    {
                        @Override
                        public Dimension getPreferredSize()
                        {
                            Dimension originalSize = super.getPreferredSize();
                            // Preferred heights under 86 become MINIMUM_TABLE_HEIGHT, and all
                            // others are kept. For example, 60 becomes 150, while 86 and 200 stay
                            // unchanged.
                            return new Dimension(originalSize.width,
                                                 originalSize.height < 86 ?
                                                 MINIMUM_TABLE_HEIGHT :
                                                 originalSize.height);
                        }
                    };
            objectView.getTable().setRowSelectionAllowed(true);
            
            return objectView;
        }
    }
    
    /**
     * Editor callbacks for the task query. The value model is the outer template's task_query
     * attribute, attribute entries and value editors come from InteractiveTaskQueryEditor, and
     * errors go to the outer pane's error support.
     */
    private class TaskQueryEditorInfo
            implements QueryEditor.EditorInformation
    {

        public ValueModel getQueryValueModel()
        {
            // Looks up the display model on every call instead of caching it.
            return getClientObject().getAttributeDisplayModel("task_query");
        }

        public List<AttributeEntry> createAttributeEntries()
        {
            return InteractiveTaskQueryEditor.getAttributeEntries();
        }

        public AttributeValueEditor createAttributeValueEditor(String attributeName)
        {
            return InteractiveTaskQueryEditor.getAttributeValueEditor(attributeName, getErrorSupport(), 2);
        }
        
        public TaskQuery copyQueryValue(Query<?, ?> source)
            throws CcmException
        {
            // Builds a fresh TaskQuery and copies the clauses, then the string. Unlike makeQuery,
            // any CcmException propagates to the caller.
            final TaskQuery rc = CcmClient.getCmRoot().queryUtils().getTaskQuery();
            rc.setQueryClauses(source.getQueryClauses());
            rc.setQueryString(source.getQueryString());
            return rc;
        }

        public ErrorSupport getErrorSupport()
        {
            // Uses the outer pane's error support, so the editor and the pane report errors to the
            // same place.
            return FolderTemplatePaneElements.this.getErrorSupport();
        }
    }

}
