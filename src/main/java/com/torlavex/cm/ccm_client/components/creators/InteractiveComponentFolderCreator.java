/*
 * Collects a user's choice of category, component, release, source and purpose (or one specific
 * baseline), lists the matching tasks, and on OK creates a query-based folder, or for the
 * developer's project grouping a folder template, and assigns it to the given process rule. Each
 * combo reports to ComboActionHandler, which stores the choice in selectionMap, refills dependent
 * combos through background workers and updates the button states. performQuery turns the
 * selections into a task query string and runs it asynchronously; the results come back through
 * queryCallback or queryCancel. actionOKButton runs performCreate off the event thread.
 * performCreate calls buildQueryString again, which also sets selectedCategory and isDeveloperPG,
 * and only then reads them to choose between folder and template.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.ShowPropertiesAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.BasicObjectView;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientCmObject;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import info.clearthought.layout.TableLayout;
import com.torlavex.cm.ccm_client.panes.SelectBaselineDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.QueryClause;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.MutableComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * Creates a folder for a selected component and process rule by asking
 * the end-user a selection of criteria (purpose, baseline, released...)
 * 
 */
@Version("%full_filespec: InteractiveComponentFolderCreator.java,18.1.1:java:J#1 %")
public class InteractiveComponentFolderCreator extends InteractiveCreator implements QueryCallbackInterface {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Classpath resource for the query button icon, loaded with getResource in createTasksPanel.
     */
    private static final String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
    private static final String BASELINE_LABEL = GuiTools.getLabel("Baseline");
    private static final String LATEST_PUBLISHED = GuiTools.getLabel("LatestPublished");
    private static final String LATEST_RELEASED = GuiTools.getLabel("LatestReleasedBaseline");
    private static final String TEST = GuiTools.getLabel("Test");
    private static final String LATEST = GuiTools.getLabel("Latest");
    /**
     * The three combined labels are both the from-combo items and the keys of fromValueMap and
     * selectionMap, so every comparison in buildQueryString and getBaselineState depends on them
     * matching the combo items exactly.
     */
    private static final String LATEST_PUBLISHED_BASELINE = LATEST_PUBLISHED + BASELINE_LABEL;
    private static final String LATEST_RELEASED_BASELINE = LATEST_RELEASED + BASELINE_LABEL;
    private static final String LATEST_TEST_BASLINE = LATEST + TEST + BASELINE_LABEL;
    private static final String SPECIFIC_BASELINE = GuiTools.getLabel("SpecificBaseline");
    private static final String BUILD_MANAGER_PG = GuiTools.getLabel("BuildManager'sProjectGrouping");
    private static final String DEVELOPER_PG = GuiTools.getLabel("Developer'sProjectGrouping");
    private static final String PROJECTS_AND_PRODUCTS = GuiTools.getLabel("ProjectsandProducts");
    private static final String PROJECTS = GuiTools.getLabel("ProjectsOnly");
    private static final String PRODUCTS = GuiTools.getLabel("ProductsOnly");
    /**
     * Values that getCategoryValue puts into folder names and descriptions, as opposed to the
     * quoted query keywords below.
     */
    private static final String PROJECTS_VALUE = "Projects";
    private static final String PRODUCTS_VALUE = "Products";
    /**
     * Wrapped in single quotes by getQueryKeyword before they reach a query format.
     */
    private static final String PROJECTS_QUERY_VALUE = "project";
    private static final String PRODUCTS_QUERY_VALUE = "product";
    /**
     * Two single quotes, used as a quoted empty value: it is the seed for RELEASE, the category
     * keyword for "projects and products", and one of the inputs that the release and component
     * checks treat as a wildcard.
     */
    private static final String EMPTY_STRING = "''";
    private static final String SPACE = " ";
    /**
     * Names of the two CardLayout cards in cards; ComboActionHandler switches between them when
     * the from combo changes.
     */
    private static final String COMBOPANEL = "Card with JCombo";
    private static final String TEXTPANEL = "Card with JTextField";
    /**
     * The help texts are placeholder first items in their combos; shouldQueryButtonBeEnabeld and
     * populatePurposes treat a selected placeholder as "nothing chosen yet".
     */
    private static final String RELEASE_COMBO_HELP_TEXT = GuiTools.getLabel("ComponentRelease");
    private static final String PURPOSE_COMBO_HELP_TEXT = GuiTools.getLabel("WithPurpose");
    private static final String COMPONENT_COMBO_HELP_TEXT = GuiTools.getLabel("Component");
    /**
     * Keys of selectionMap.
     */
    private static final String CATEGORY = "Category";
    private static final String RELEASE = "Release";
    private static final String COMPONENT = "Component";
    private static final String PURPOSE = "Purpose";
    private static final String FROM = "from";
    private static final String BASELINE = "Baseline";
    /**
     * Static, so it is shared by every dialog instance; each buildComboPanel call rereads it from
     * the DB cache. getReleaseWithComponent uses it to join component and release, and
     * fetchReleasesForComponent uses it to cut the component off release names.
     */
    private static String releaseDelimiter;
    /**
     * Keyword of the single QueryClause that carries the whole built query string into the folder
     * or template query.
     */
    private static final String KEYWORD_CUSTOM = "%custom";
    /**
     * Last names built for the template and folder; performCreate overwrites them on every create.
     */
    private String folderTemplateName;
    private String folderName;
    
    
    /**
     * After each refill by fetchReleasesForComponent or the component handler, the release model
     * starts with RELEASE_COMBO_HELP_TEXT.
     */
    private final MutableComboBoxModel releaseComboModel = new DefaultComboBoxModel();
    /**
     * Refilled in full by fetchPurposesForRelease, always with the placeholder first.
     */
    private final MutableComboBoxModel purposeComboModel = new DefaultComboBoxModel();
    // values of the component combo box
    private final MutableComboBoxModel componentsComboModel = new DefaultComboBoxModel();
    /**
     * Task table filled by queryCallback; it is created in createTasksPanel, so it is null until
     * that runs, which cleanupObjectListeners checks for.
     */
    private BasicObjectView<ClientTask> resultTableView;
    
    // holds the purpose combo card and the specific baseline card
    private JPanel cards;
    private JComboBox fromCombo;
    // one of categories selected from ComboBox (Projects and Products, Projects, Products)
    private JComboBox categoryCombo;
    private JComboBox componentCombo;
    private JComboBox componentReleaseCombo;
    private JComboBox purposeCombo;
    /**
     * Written only by buildQueryString from selectionMap; getFolderName and getFolderTemplateName
     * read it, so names follow the category as of the last query build.
     */
    private String selectedCategory;
    // holds name of chosen baseline after opening SelectBaselineDialog
    private String baselineName;
    // displays Name of chosen baseline 
    private JTextField baselineTextField;
    /**
     * Current user choices keyed by CATEGORY, FROM, RELEASE, COMPONENT, PURPOSE and BASELINE;
     * written by initializeValueMaps, ComboActionHandler, whenFocusLost and
     * performBrowseBaselines, and read when queries, names and descriptions are built.
     */
    private final Map<String,String> selectionMap = Factories.hashMap();
    /**
     * Cache from component name to its release names. Filled by the background worker under its
     * own lock; whenFocusLost checks it to avoid a second fetch.
     */
    private final Map<String, Collection<String>> componentReleaseMap = Factories.hashMap();
    /**
     * Maps a from-combo item to the text placed in the folder description, e.g.
     * LATEST_TEST_BASLINE maps to LATEST alone.
     */
    private final Map<String, String> fromValueMap = Factories.hashMap();
    /**
     * Stop-command listener created by each performQuery; queryCancel removes the current one from
     * the table.
     */
    private ActionListener queryListener;
    /**
     * Both fields are read from the same label key, so they hold equal text: it is appended as the
     * last component choice, and it is the only release offered for that choice.
     */
    private final String anyRelease = GuiTools.getLabel("AnyReleaseLabel");
    private final String anyComponent = GuiTools.getLabel("AnyReleaseLabel");

    private final double COMPONENT_VERTICAL_GAP = 3.0;
    /**
     * The single task query shared by performQuery, performCreate and the query callbacks;
     * performCreate also overwrites its query string.
     */
    private final QueryHelper currentQuery = new QueryHelper(QueryType.TASK_QUERY);
    /**
     * Disabled at first, and enabled only by enableButtons, queryCallback, queryCancel or a chosen
     * baseline.
     */
    private final JButton doQueryButton = new JButton();
    private final JButton browseBaselineButton = GuiTools.createBrowseButton();
    /**
     * The rule that receives the created folder or template; its display name also appears in the
     * top text and the baseline dialog title.
     */
    private final ClientProcessRule clientProcessRule;
    /**
     * True while the from combo shows SPECIFIC_BASELINE. It chooses the baseline card, the
     * baseline query format, the wildcard release and the OK-button rule.
     */
    private boolean isSpecificBaseline;
    /**
     * Set only as a side effect of buildQueryString (true for the developer's project grouping);
     * performCreate reads it to create a folder template instead of a folder.
     */
    private boolean isDeveloperPG;
    // number of elements to be displayed in Combo box without using scroll bar
    private int comboboxMaxRowCount;

    
    /**
     * Creates a folder for a selected component and process rule by asking
     * the end-user a selection of criteria (purpose, baseline, released...)
     * @param clientProcessRule 
     */
    public InteractiveComponentFolderCreator(ClientProcessRule clientProcessRule) {
        super("ccm.create.component.folder.dialog.width",
              "ccm.create.component.folder.dialog.height",
              null,
              "");
        // Assigned before buildMainPanel so that any panel built during that call can read the
        // rule.
        this.clientProcessRule = clientProcessRule;
        buildMainPanel();
    }

    public void showDialog(Runnable runThisOnOKAction) {

        // Passes the caller's runnable to the base dialog together with the dialog title label.
        showDialog(null,GuiTools.getLabel("CreateFolderForComponentProcessRule"),runThisOnOKAction);
    }
    
    @Override
    protected JPanel buildCreatePanel() {
        // Combos go at the top and the task table with its query button fills the centre.
        final JPanel createPanel = new JPanel(new BorderLayout());
        createPanel.add(buildComboPanel(), BorderLayout.PAGE_START);
        createPanel.add(createTasksPanel(), BorderLayout.CENTER);
        // Runs after the panels exist; with isSpecificBaseline still false,
        // shouldOKButtonBeEnabled returns false, so OK starts disabled.
        updateEnabledStates();
        return createPanel;
    }

    /**
     * Creates panel with 5 Combo boxes, which changes dynamically each time Combo is selected (select release, then 
     * purpose field is populated)
     * @return 
     */
    protected JPanel buildComboPanel(){
        
        // These local gaps shadow the field of the same name inside this method.
        final double COMPONENT_HORIZONT_GAP = 2;
        final double COMPONENT_VERTICAL_GAP = 3.0;        
        // Columns: preferred, 2-pixel gap, preferred, 2-pixel gap, fill. Rows 0, 2, 4 and 6 hold
        // content (text, category, component/release, from/purpose), each followed by a 3-pixel
        // gap.
        double[][] sizes = {{TableLayout.PREFERRED,COMPONENT_HORIZONT_GAP,TableLayout.PREFERRED,
            COMPONENT_HORIZONT_GAP,TableLayout.FILL}, {TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP, 
            TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP, TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP, 
            TableLayout.PREFERRED, COMPONENT_VERTICAL_GAP}};
                
        TableLayout tableLayout = new TableLayout(sizes);
        final JPanel panel = new JPanel(tableLayout);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        // Left empty when the lookup fails, so the top text pane can still be built.
        String labelCreationValue = "";
        try {

            // One try block covers three reads; a CcmException at the first leaves
            // releaseDelimiter at its earlier static value and comboboxMaxRowCount at 0.
            labelCreationValue = MessageFormat.format(GuiTools.getLabel("FolderContainsTasksLabel"), clientProcessRule.getDisplayName());
            releaseDelimiter = CcmClient.getDBCache().getReleaseDelimiter();
            // Only CcmException is caught here; a preference that is not a whole number raises
            // NumberFormatException from parseInt.
            comboboxMaxRowCount = Integer.parseInt(CcmClient.getPreference("ccm.combo.maxrowcount"));
        } catch(CcmException ccme) {
            getErrorSupport().reportError(ccme);
        }
        JTextPane topLabel = new JTextPane();
        topLabel.setFocusable(false);
        topLabel.setEditable(false);
        topLabel.setOpaque(false);
        topLabel.setText(labelCreationValue);
        topLabel.setBorder(BorderFactory.createEmptyBorder());
        // Spans columns 0 to 4 of row 0, across the whole width.
        panel.add(topLabel, "0,0,4,0");
        
        // "With" label at the beginning
        final JLabel categoryLabel = new JLabel(GuiTools.getLabel("withLabel"));
        // categories to filter combo box content
        final Object[] categoryValues = {PROJECTS_AND_PRODUCTS, PROJECTS, PRODUCTS};
        // The first item, PROJECTS_AND_PRODUCTS, starts selected, which matches the CATEGORY
        // default that initializeValueMaps stores.
        this.categoryCombo = new JComboBox(categoryValues);
        this.categoryCombo.addActionListener(new ComboActionHandler());
        
        panel.add(categoryLabel, "0,2");
        panel.add(categoryCombo, "2,2,1,2");
        
        
        final JLabel componentLabel = new JLabel(GuiTools.getLabel("forLabel")); // "for" label after "With"
        // Values of Component combo box
        componentsComboModel.addElement(COMPONENT_COMBO_HELP_TEXT);
        this.componentCombo = new JComboBox(componentsComboModel);
        // component field is editable (not just selectable)
        this.componentCombo.setEditable(true);
        this.componentCombo.addActionListener(new ComboActionHandler());
        // Text typed into the editable combo is handled when the editor loses focus, in
        // whenFocusLost, which fetches releases for a name not yet cached.
        componentCombo.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
            @Override public void focusGained(FocusEvent event) {}
            @Override public void focusLost(FocusEvent event) {
                whenFocusLost(event);
            }
        });
        // values of Component Release ComboBox
        releaseComboModel.addElement(RELEASE_COMBO_HELP_TEXT);
        this.componentReleaseCombo = new JComboBox(releaseComboModel);
        // release field is editable (not just selectable)
        this.componentReleaseCombo.setEditable(true);
        this.componentReleaseCombo.addActionListener(new ComboActionHandler());
        // The release editor uses the same handler; losing focus there also checks whether the
        // component's releases are cached.
        componentReleaseCombo.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
            @Override public void focusGained(FocusEvent event) {}
            @Override public void focusLost(FocusEvent event) {
                whenFocusLost(event);
            }
        });        
        // add all components and releases for each component
        panel.add(componentLabel, "0,4");
        panel.add(componentCombo, "2,4");
        panel.add(componentReleaseCombo, "4,4,1,4");
        // Starts the background fetch; results are appended to the component model later, once the
        // fetch finishes.
        this.getAllComponents();
        
        // Seeds selectionMap with the initial combo values. This is needed because the from
        // combo's selection is set before its listener is attached, so no event ever stores FROM.
        initializeValueMaps();
        final JLabel fromLabel = new JLabel(GuiTools.getLabel("fromLabel"));
        final Object[] fromOptionList = {LATEST_PUBLISHED_BASELINE, LATEST_RELEASED_BASELINE, LATEST_TEST_BASLINE, SPECIFIC_BASELINE, BUILD_MANAGER_PG, DEVELOPER_PG};
        this.fromCombo = new JComboBox(fromOptionList);
        // Set before addActionListener, so selecting the default does not call the handler.
        this.fromCombo.setSelectedItem(LATEST_PUBLISHED_BASELINE);
        this.fromCombo.addActionListener(new ComboActionHandler());
        
        panel.add(fromLabel, "0,6");
        panel.add(fromCombo, "2,6");
        // Occupies columns 4 to 6 of row 6, next to the from combo, and holds either the purpose
        // combo or the baseline chooser.
        panel.add(createPurposePanel(), "4,6,1,6");
        
        return panel;
    }

    private JPanel createTasksPanel() {
        
        final JPanel notificationPanel = new JPanel(new GridBagLayout());
        notificationPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
        // The view must exist before the query button is wired, since performQuery and
        // queryCallback use it.
        resultTableView = makeClientObjectView();
        resultTableView.setContext("selectionPane", PaneManager.CREATE_COMPONENT_FOLDER_PANE);
        resultTableView.setContext("selectionPaneInstance", getSelectionPane(525));
        doQueryButton.setIcon(new ImageIcon(InteractiveComponentFolderCreator.class.getResource(PERFORM_QUERY_ICON_PATH)));
        // Stays disabled until the selections are complete; enableButtons and the query callbacks
        // decide later.
        doQueryButton.setEnabled(false);
        doQueryButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
        doQueryButton.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                performQuery();
            }
        });

        final GridBagConstraints tableViewConstraints = new GridBagConstraints();
        tableViewConstraints.anchor = GridBagConstraints.LINE_START;
        // The table takes all remaining rows and, with weights of 1, all extra space; the button
        // ends its row with REMAINDER and sits at the top right.
        tableViewConstraints.gridheight = GridBagConstraints.REMAINDER;
        tableViewConstraints.fill = GridBagConstraints.BOTH;
        tableViewConstraints.weightx = 1.0;
        tableViewConstraints.weighty = 1.0;
        tableViewConstraints.insets = new Insets(2,0,5,0);
        notificationPanel.add(resultTableView,tableViewConstraints);

        final GridBagConstraints queryButtonConstraints = new GridBagConstraints();
        queryButtonConstraints.gridwidth = GridBagConstraints.REMAINDER;
        queryButtonConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        queryButtonConstraints.insets = new Insets(2,0,5,5);
        notificationPanel.add(doQueryButton,queryButtonConstraints);
        return notificationPanel;
    }

    /**
     * This panel changes according to the selection in the from combo box
     * @return Panel with two cards: the purpose combo box and the specific baseline selection
     */
    private JPanel createPurposePanel(){

        final JPanel purposePanel = new JPanel(new GridBagLayout());
        // The placeholder is added before the combo is created, so it is the initial purpose
        // selection.
        purposeComboModel.addElement(PURPOSE_COMBO_HELP_TEXT);
        this.purposeCombo = new JComboBox(purposeComboModel);
        purposeCombo.addActionListener(new ComboActionHandler());
        // Read-only; only performBrowseBaselines fills it. In specific-baseline mode its non-empty
        // text is what enables OK.
        this.baselineTextField = new JTextField(10);
        baselineTextField.setEditable(false);
        browseBaselineButton.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                performBrowseBaselines();
            }
        });
        
        final Box baselineBox = Box.createHorizontalBox();
        baselineBox.add(baselineTextField);
        baselineBox.add(Box.createHorizontalStrut(5));
        baselineBox.add(browseBaselineButton);
        
        GridBagConstraints purposeGBC = new GridBagConstraints();
        purposeGBC.gridx = 0;
        purposeGBC.gridy = 0;
        purposeGBC.anchor = GridBagConstraints.WEST;
        purposeGBC.fill = GridBagConstraints.BOTH;
        // The purpose combo takes 0.6 of any extra horizontal space in its panel.
        purposeGBC.weightx = 6.0/10;
        purposePanel.add(purposeCombo, purposeGBC);
        // CardLayout first shows the first card added, the purpose combo, which matches
        // isSpecificBaseline starting false.
        cards = new JPanel(new CardLayout());
        cards.add(purposePanel, COMBOPANEL);
        cards.add(baselineBox, TEXTPANEL);
        
        return cards;
    }
    
    @Override
    protected boolean shouldOKButtonBeEnabled() {
        // Returns true only in specific-baseline mode once a baseline name is shown. In the other
        // modes it returns false, and enableButtons sets OK from query readiness instead.
        GuiTools.assertEventDispatchThread();
        // if are in a specific baseline panel, enable button only if user has selected a baseline
        if(isSpecificBaseline) {
            
            return  baselineTextField.getText().length() > 0;
        }
        return false;
    }

    @Override
    protected Object performCreate() {
        // Must run off the event thread; actionOKButton calls it from a background worker.
        GuiTools.assertNotEventDispatchThread();
        Folder folder;
        String category;
        String from;
        int useBuildManager = 0;
        // the query, category and grouping flag always follow the current selections
        currentQuery.setQueryString(buildQueryString());
        category = getCategoryValue(selectedCategory);
        // For BUILD_MANAGER_PG the map returns the same label, so the check below matches; the
        // three latest-baseline options map to shorter labels.
        from = fromValueMap.get(fromCombo.getSelectedItem());
        if(from.equals(BUILD_MANAGER_PG)) {
            useBuildManager = 1;
        }
        // The timer started here is stopped in the finally block on every path, including
        // exceptions.
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("CREATE_COMPONENT_FOLDER_OPERATION");
        }
        try {
            // if we are dealing with folder template
            if(isDeveloperPG) {
                List<QueryClause> queryClauses = Factories.arrayList();
                // Built from the selections, e.g. category PROJECTS gives "Projects for %owner for
                // <release> <purpose>".
                this.folderTemplateName = getFolderTemplateName();
                String ftDescription = MessageFormat.format(GuiTools.getLabel("FolderTemplateDescription"), 
                        category, getReleaseWithComponent(), getSelectedPurpose());
                FolderTemplateCreateCmd ftCreateCmd = CmRootImpl.getInstance().folderTemplateUtils()
                        .getFolderTemplateCreateCmd(CcmClient.getContext(),folderTemplateName);
                // Asks the command to create a unique name, so an existing template with the same
                // name does not block creation.
                ftCreateCmd.setCreateUniqueName(true);
                // A template is modifiable by its owner, while a plain folder below is modifiable
                // by the build manager.
                ftCreateCmd.setDescription(ftDescription)
                        .setModifiableByMode(Folder.ModifiableByMode.Owner)
                        .setReturnAttributes(ClientFolderTemplate.getMinimumAttributeNames())
                        .setQueryBased(true);
                final TaskQuery ftQuery= CmRootImpl.getInstance().queryUtils().getTaskQuery();

                // The callable wraps the current query string in one KEYWORD_CUSTOM clause and
                // also stores it in parentheses as the template query string. submit is given
                // MissingValueException.class because the callable can throw it.
                SwingHelper.submit(new Callable<Void>() {
                    @Override public Void call() throws MissingValueException {
                         QueryClause queryClause = new QueryClause(KEYWORD_CUSTOM, 
                                 currentQuery.getQueryString());
                         queryClauses.add(queryClause);
                         ftQuery.setQueryClauses(queryClauses);
                         ftQuery.setQueryString("(" + currentQuery.getQueryString() + ")");
                         return null;
                    }
                },MissingValueException.class);

                ftCreateCmd.setTaskQuery(ftQuery);
                FolderTemplate ft = ftCreateCmd.execute();
                // Converts the API template to its client object through the cache, so it can go
                // through the same assignment helper as folders.
                ClientFolderTemplate clientFolderTemplate = ClientObjectCache.getClientObject(ClientFolderTemplate.class, ft);
                // wrap the client folder template in a collection for assignment to the rule
                Collection<ClientObject> clientFolderTemplateCollection = Factories.arrayList();
                clientFolderTemplateCollection.add(clientFolderTemplate);
                addComponentFolderOrFolderTemplates(clientFolderTemplateCollection);
                // Returns the client template; actionOKButton only checks for a non-null result to
                // close the dialog.
                return clientFolderTemplate;
            } else {
                final String folderDescription;
                // Three descriptions: a latest-baseline source includes the source text, the build
                // manager's grouping omits it, and a specific baseline uses category and baseline
                // name, which then also becomes the folder name.
                if(!isSpecificBaseline) {
                    if(useBuildManager == 0) {
                        folderDescription= MessageFormat.format(GuiTools.getLabel("FolderDescription"), category,
                                from, getReleaseWithComponent(), getSelectedPurpose());
                        folderName  = getFolderName();
                    } else {
                        folderDescription = MessageFormat.format(GuiTools.getLabel("BMFolderDescription")
                                , category, getReleaseWithComponent(), getSelectedPurpose());
                        folderName = getFolderName();
                    }
                } else {
                    folderDescription = MessageFormat.format(GuiTools.getLabel
                            ("BaseLineSpecificComponentFolderDescription"), category, baselineName);
                    folderName = folderDescription;
                }
                // build query string if it is empty
                if(currentQuery.getQueryString().isEmpty()) {
                    currentQuery.setQueryString(buildQueryString());
                }

                FolderCreateCmd folderCreateCmd = CmRootImpl.getInstance().folderUtils()
                                                  .getFolderCreateCmd(CcmClient.getContext(), folderName);
                folderCreateCmd.setDescription(folderDescription)
                                            .setModifiableByMode(Folder.ModifiableByMode.BuildManager)
                                            .setReturnAttributes(ClientFolderTemplate.getMinimumAttributeNames())
                                            .setQueryBased(true);
                // Same clause construction as the template path: one KEYWORD_CUSTOM clause, plus
                // the string in parentheses.
                List<QueryClause> queryClauses = Factories.arrayList();
                final TaskQuery taskQuery = CmRootImpl.getInstance().queryUtils().getTaskQuery();
                // currentQuery is read through SwingHelper
                SwingHelper.submit(new Callable<Void>() {
                    @Override public Void call() throws MissingValueException {
                         QueryClause queryClause = new QueryClause(KEYWORD_CUSTOM, 
                                 currentQuery.getQueryString());
                         queryClauses.add(queryClause);
                         taskQuery.setQueryString("(" + currentQuery.getQueryString() + ")");
                         taskQuery.setQueryClauses(queryClauses);
                         return null;
                    }
                },MissingValueException.class);

                folderCreateCmd.setTaskQuery(taskQuery);
                folder = folderCreateCmd.execute();
                // wrap the client folder in a collection for assignment to the rule
                ClientFolder clientFolder = ClientObjectCache.getClientObject(ClientFolder.class, folder);
                Collection<ClientObject> clientFolders = Factories.arrayList();
                clientFolders.add(clientFolder);
                addComponentFolderOrFolderTemplates(clientFolders);
                // Returns the API folder rather than the client folder; the caller only tests it
                // for null.
                return folder;
            }
        } catch (MissingValueException mve) {
            String errorMsg = GuiTools.getNotification("QUERY_MISSING_VALUE");
            getStatusLine().setStatusLineText(MessageFormat.format(errorMsg,mve.getMessage()));           
        } catch(CcmException ccme) {
            getErrorSupport().reportError(ccme);            
        } finally {
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("CREATE_COMPONENT_FOLDER_OPERATION");
            }
        }
        // Null means nothing was created; actionOKButton then keeps the dialog open and enables
        // cancel again.
        return null;
    }
    
    /**
     * Assigns the folders and folder templates of the given collection to the process rule
     * @param pFoldersToAssign the client objects to assign to rule
     * @throws CcmException 
     */
    private void addComponentFolderOrFolderTemplates(Collection<ClientObject> pFoldersToAssign)
            throws CcmException {
        // The given objects are split by their controlled object type; FolderTemplate is tested
        // first, and objects of neither type are dropped.
        Collection<Folder> pFolders = Factories.arrayList();
        Collection<FolderTemplate> pTemplates = Factories.arrayList();
        // transform a collection of client objects to pFolders and pTemplates collections
        for(ClientObject clientObject : pFoldersToAssign) {
            ControlledObject controlledObject = clientObject.getControlledObject();
            if(controlledObject instanceof FolderTemplate) {
                pTemplates.add((FolderTemplate)controlledObject);
            } else if(controlledObject instanceof Folder) {
                pFolders.add((Folder)controlledObject);
            }        
        }
        // Casts the rule's controlled object to ReleaseSpecificProcessRule to get its modify
        // command.
        ReleaseSpecificProcessRuleModifyCmd processRuleModCmd = ((ReleaseSpecificProcessRule)
                clientProcessRule.getControlledObject()).getProcessRuleModifyCmd(CcmClient.getContext());
        // The new templates are combined with the rule's existing ones before being passed on,
        // e.g. one new and two existing give three.
        if(!pTemplates.isEmpty()) {
            pTemplates.addAll(ClientObject.toApiObjects(FolderTemplate.class, 
                    clientProcessRule.getFolderTemplates()));
            processRuleModCmd.addFolderTemplates(pTemplates);
        }
        // Folders are combined the same way; each list is passed only when it has new entries.
        if(!pFolders.isEmpty()) {
            pFolders.addAll(ClientObject.toApiObjects(Folder.class, clientProcessRule.getFolders()));     
            processRuleModCmd.addFolders(pFolders);
        }
        // Runs even when both lists are empty.
        processRuleModCmd.execute();
    }

    /**
     * Queries the database for purposes for the given release in the background, and fills them
     * to the <code>purposeCombo</code> combo box.
     * 
     * @param status    initial state of the purpose
     * @param showAll   whether to fetch all purposes, regardless of the release and component
     */
    private void fetchPurposesForRelease(final String status, final boolean showAll) {

        new CcmSwingWorker<Collection<String>>(getBusyIndicator(), getErrorSupport()) {

            @Override
            public Collection<String> doInBackground() {

                // The placeholder goes first, so it is the first purpose after every refill; on a
                // CcmException only the placeholder remains.
                Collection<String> purposes = Factories.arrayList();
                purposes.add(PURPOSE_COMBO_HELP_TEXT);
                Collection<? extends Purpose> projectPurposes = Factories.arrayList();
                try {
                    // showAll fetches every project purpose; otherwise only purposes for the
                    // current release path with the given state ("prep" or "working" from
                    // populatePurposes).
                    if (showAll) {
                        projectPurposes = CcmClient.getDBCache().getAllProjectPurposes();
                    }
                    else {
                        projectPurposes =
                                CcmClient.getDBCache().getPurposesForRelease(getReleaseWithComponent(), status);
                    }
                    for (Purpose purpose : projectPurposes) {
                        purposes.add(purpose.getName());

                    }
                } catch (CcmException ce) {
                    getErrorSupport().reportError(ce);
                }

                return purposes;
            }
            
            @Override
            protected void updateInterface(Collection<String> purposes) {
            	
                ((DefaultComboBoxModel) purposeComboModel).removeAllElements();
                // The row count is capped only when the list is longer than the preference value.
                if(purposes.size() > comboboxMaxRowCount) {
                    purposeCombo.setMaximumRowCount(comboboxMaxRowCount);
                }
                ComboBoxes.addAllToComboBox(purposeComboModel, purposes);
            }
        }.execute();
    }
    /**
     * Activate a dialog which loads all release specific Baselines, which satisfy Release Association
     * of selected rule and chosen {@code Release} name.
     */
    private void performBrowseBaselines() {
        // Runs on the event thread from the browse button.
        GuiTools.assertEventDispatchThread();
        QueryHelper baselineQuery = null;
        // Only release-specific rules get a baseline query filtered by the current release path,
        // which the dialog runs at once; other rules pass null and the dialog waits for the user
        // to query.
        if(clientProcessRule.isReleaseSpecificRule()) {
            String releasePrefix = getReleaseWithComponent();

            List<QueryClause> clauseList = Factories.arrayList();
            QueryClause nameClause = new QueryClause("release", releasePrefix);
            clauseList.add(nameClause);
            baselineQuery = new QueryHelper("",QueryType.BASELINE_QUERY,"", clauseList, 
                    QueryType.OBJECT_QUERY, true, false);
        }
    	final SelectBaselineDialog baselineDialog = new SelectBaselineDialog();
        try {
            int returnValue = baselineDialog.showDialog(getContentPanel(),
                    GuiTools.getLabel("SelectBaselineDialogForComponentFolderLabel",
                            clientProcessRule.getDisplayName()), baselineQuery,
                            baselineQuery != null ? SelectDialog.StartQueryMode.RUN_QUERY : 
                                SelectDialog.StartQueryMode.WAIT_QUERY, "",
                            SelectDialog.SelectionMode.SINGLE);
            // OK_PRESSED means a baseline was chosen
            if(returnValue == SelectDialog.OK_PRESSED) {
                ClientBaseline selectedBaseline = baselineDialog.getSelectedBaseline();
                // The object spec goes into selectionMap for SpecificBaselineQueryFormat; the
                // display name goes into the text field and into the folder description.
                selectionMap.put(BASELINE, selectedBaseline.getObjectSpec());
                this.baselineName = selectedBaseline.getDisplayName();
                baselineTextField.setText(baselineName);
                // Enables both buttons directly; the next combo event passes through
                // enableButtons, which disables querying in specific-baseline mode.
                doQueryButton.setEnabled(true);
                setOkButtonEnabled(true);
            }
    	} catch (CcmException e) {
            getErrorSupport().reportError(e);
        }
	}

    /**
     * Based on selected values, builds name of {@code FolderTemplate}
     * @return name of {@code FolderTemplate}
     */
    private String getFolderTemplateName() {
        // Uses selectedCategory as of the last buildQueryString, and stores the result in the
        // field as well as returning it.
        this.folderTemplateName = getCategoryValue(selectedCategory)
                + " for %owner for " +  getReleaseWithComponent() 
                + " " + getSelectedPurpose(); 
        return folderTemplateName;
    }
    /**
     * Like the template name but without the second "for", e.g. "Projects for %owner <release>
     * <purpose>".
     */
    private String getFolderName() {
        return getCategoryValue(selectedCategory)
                + " for %owner " + getReleaseWithComponent()
                + " " + getSelectedPurpose();
    }
    /**
     * Fetches all components in the background and fills them into the component combo box
     */
    private void getAllComponents() {
        new CcmSwingWorker<Collection<String>>(getBusyIndicator(), getErrorSupport()) {
            
            @Override
            public Collection<String> doInBackground() {
                // On a CcmException the error is reported and an empty list is returned, so only
                // the placeholder and the "any" entry appear.
                try {
                
                    Collection<String> componentInfo = Factories.arrayList();

                    for(String component : CcmClient.getDBCache().getAllComponents()) {
                        componentInfo.add(component);
                    }
                    return componentInfo;
                } catch (CcmException e) {
                    getErrorSupport().reportError(e);
                    return Collections.emptyList();
                }
            }
            @Override
            protected void updateInterface(Collection<String> componentInformation) {

                if(componentInformation.size() > comboboxMaxRowCount) {
                    componentCombo.setMaximumRowCount(comboboxMaxRowCount);
                }
                // The components are appended after the placeholder, and anyComponent is appended
                // last (inserting at getSize() appends).
                ComboBoxes.addAllToComboBox(componentsComboModel, componentInformation);
                componentsComboModel.insertElementAt(anyComponent, componentsComboModel.getSize());
            }
        }.execute();
    }
    
    /**
     * gets the releases of the given component from database and re-draws componentReleaseCombo box with the results
     */
    private void fetchReleasesForComponent(final String component) {
         new CcmSwingWorker<Collection<String>>(getBusyIndicator(), getErrorSupport()) {
             
    	@Override
    	public Collection<String> doInBackground() {
            

            // The lock guards the cache while several fetches for typed or selected components
            // run.
            synchronized(componentReleaseMap) {
                // A cached list is returned without a database call, even when it is empty.
                if(componentReleaseMap.containsKey(component)) {
                    return componentReleaseMap.get(component);
                }
                Collection<String> releases = Factories.arrayList();

                // The "any" component gets only the "any" release.
                if(component.equalsIgnoreCase(anyComponent)) {
                    releases.add(anyRelease);
                } else {
                    try {
                        for(Release pRelease: CmRootImpl.getInstance().releaseUtils().
                                getAllReleasesForComponent(CcmClient.getContext(), component, ClientRelease.getMinimumAttributeNames())) {

                            String nameVersion = ClientObjectCache.getClientObject(ClientRelease.class, pRelease).getDisplayName();
                            // Keeps the text after the first delimiter, e.g. "comp" + delimiter +
                            // "2.0" gives "2.0"; if the delimiter is absent, indexOf returns -1
                            // and the whole name is kept.
                            releases.add(nameVersion.substring(nameVersion.indexOf(releaseDelimiter) + 1));
                        }
                    } catch (CcmException ccme) {
                        getErrorSupport().reportError(ccme);
                    }
                }

                // The list is cached even after an error or when it is empty, so that component is
                // not queried again.
                componentReleaseMap.put(component, releases);
                return releases;
            }
        }
                         @Override
    	protected void updateInterface(Collection<String> releaseInformation) {
           
            if(releaseInformation.size() > comboboxMaxRowCount) {
                componentReleaseCombo.setMaximumRowCount(comboboxMaxRowCount);
            }
            ((DefaultComboBoxModel) releaseComboModel).removeAllElements();
            releaseComboModel.addElement(RELEASE_COMBO_HELP_TEXT);
            if(releaseInformation.isEmpty()) {
                
                releaseComboModel.addElement(anyRelease);
            } else {
            
                ComboBoxes.addAllToComboBox(releaseComboModel, releaseInformation);
            }
    	}
	}.execute();
    }
    
        /**
     * Based on User selection, build a Query String, that then will be executed
     * @return query string to be used in doQuery
     */
    private String buildQueryString(){
        // Has side effects beyond its result: it sets selectedCategory, and isDeveloperPG in every
        // branch that matches a source.
        StringBuilder builder = new StringBuilder();
        String keyword;
        String category = EMPTY_STRING;
        selectedCategory = selectionMap.get(CATEGORY);
        
        // "Projects and products" becomes the quoted empty value, so getQueryKeyword returns ''
        // for it, and 'project' or 'product' for the other two.
        if(!PROJECTS_AND_PRODUCTS.equals(selectedCategory)) {
            category = selectedCategory;
        }
        keyword = getQueryKeyword(category);
        String purpose = getSelectedPurpose();      
        String componentAndRelease = getReleaseWithComponent();
        // A specific baseline ignores category, release and purpose and formats only the
        // baseline's object spec.
        if(isSpecificBaseline) {
            isDeveloperPG = false;
            builder.append(MessageFormat.format(GuiTools.getLabel("SpecificBaselineQueryFormat"), selectionMap.get(BASELINE)));
        } else {
            String from = selectionMap.get(FROM);
            // The three latest-baseline options share one format; getBaselineState supplies the
            // state that tells them apart.
            if(from.equals(LATEST_PUBLISHED_BASELINE) 
                    || from.equals(LATEST_RELEASED_BASELINE) 
                    || from.equals(LATEST_TEST_BASLINE)) {
                builder.append(MessageFormat.format(GuiTools.getLabel("ComponentTasksQueryFormat"), 
                        keyword, componentAndRelease, purpose, getBaselineState()));
                isDeveloperPG = false;
            } else if(from.equals(BUILD_MANAGER_PG)){
                builder.append(MessageFormat.format(GuiTools.getLabel("BuildManagerAutomaticTasksQueryFormat"), 
                        keyword, componentAndRelease, purpose));
                isDeveloperPG = false;
            } else if(from.equals(DEVELOPER_PG)) {
                // a folder template is built with the same query string
                builder.append(MessageFormat.format(GuiTools.getLabel("AutomaticTasksQueryFormat"),
                        keyword, componentAndRelease, purpose));
                // Only this branch sets the flag that makes performCreate build a folder template.
                isDeveloperPG = true;
            }
        }
        // When the source matches no branch, the result is empty text.
        return builder.toString();
    }
    /**
     * Translate selection value of Category combo box to a value understood by execute 
     * query command
     * @param category selected category from Combo box
     * @return {@code String} representation of category, understood by query
     */
    private String getCategoryValue(String category) {
        // Every category except the two single-kind labels, including null and the quoted empty
        // value, maps to the PROJECTS_AND_PRODUCTS label.
        String result = PROJECTS_AND_PRODUCTS;
        if(category == null || category.equals(EMPTY_STRING)) {
            result = PROJECTS_AND_PRODUCTS;
        } else if(category.equals(PROJECTS)) {
            result = PROJECTS_VALUE;
        } else if(category.equals(PRODUCTS)) {
            result = PRODUCTS_VALUE;
        }  
        return result;
    }
    
    /**
     * Returns the purpose selected in the purpose combo box
     * @return selected purpose name
     */
    private String getSelectedPurpose(){
       // Null until a real purpose has been chosen; in string concatenation that shows as "null".
       return selectionMap.get(PURPOSE);
    }
    /**
     * Translates the selected category into the keyword used in the query format
     * @param category
     * @return 
     */
    private String getQueryKeyword(String category) {
        // The checks are independent ifs, so the last match wins; a category that matches none
        // gives null.
        String keyword = null;
        if(category.equals(PROJECTS_AND_PRODUCTS)) {
            
            keyword = SPACE;
        }
        if(category.equals(PROJECTS)) {
            // added quotes around input to query
            keyword = "'" + PROJECTS_QUERY_VALUE + "'";
        }
        if(category.equals(PRODUCTS)) {
            // added quotes around input to query
            keyword = "'" + PRODUCTS_QUERY_VALUE + "'";
        }
        if(category.equals(EMPTY_STRING)) {
            keyword = EMPTY_STRING;
        }
        return keyword;
    }
    /**
     * Executes query, based on all user choices. Can be used for Latest #, Latest Test, Specific Baselines task search
     */
    private void performQuery(){
        // Building the string first refreshes the flags and category before the query is set up.
        final String queryString = buildQueryString();
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("QUERY");
        }
        // Old rows and status are cleared before the new query starts, so results never mix.
        clearResults();
        currentQuery.setQueryString(queryString);
        try {
            Collection<String> resultAttributes = resultTableView.getColumnModel().getDisplayedAttributes();
            // Passes this dialog as the callback, so the results arrive in queryCallback or
            // queryCancel, possibly off the event thread.
            currentQuery.setupExecute(resultAttributes,this,getErrorSupport());
        } catch (CcmException ccme) {
            getErrorSupport().reportError(ccme);
        }
        resultTableView.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"),
                currentQuery.getReturnType()));
        resultTableView.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));
        resultTableView.showStopCommand();
        // A new stop listener is made for each query and cancels the running execution;
        // queryCancel removes it.
        queryListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                currentQuery.cancelExecute();
            }
        };
        resultTableView.addStopCommandListener(queryListener);
        resultTableView.getBusyIndicator().setBusy(true);
        // Disabled while the query runs; the callbacks enable it again according to the current
        // selections.
        doQueryButton.setEnabled(false);
        getStatusLine().setStatusLineText(GuiTools.getLabel("QueryInProgress"));
        currentQuery.startExecute();
    }

    /**
     * Builds the release name from the selected component and release, in the form
     * component, release delimiter, release; an unset release becomes {@code *}
     * @return release name to be used in API
     */
    private String getReleaseWithComponent(){
        StringBuilder builder = new StringBuilder();
        // Uses the combos' selected items, which in editable combos can be typed text.
        String release = this.componentReleaseCombo.getSelectedItem().toString().trim();
        String component = this.componentCombo.getSelectedItem().toString().trim();
        // incorrect component value -> ignore
        if(!component.isEmpty() && !component.equalsIgnoreCase(anyComponent) &&
                !component.equals(EMPTY_STRING) && !component.equals("") && !component.equals("*")) {
            builder.append(component+releaseDelimiter);
        }
        // Wildcard-like values become "*", e.g. component "comp" with release "any" gives "comp" +
        // delimiter + "*", and "any" for both gives "*".
        if(release.equalsIgnoreCase(anyRelease) || release.equals(EMPTY_STRING) || release.equals("") || release.equals("*")) {
           builder.append("*");
        } else {
            // In specific-baseline mode an untouched release placeholder also becomes "*"; in
            // other modes the placeholder text would pass through unchanged.
            if(isSpecificBaseline && release.equals(RELEASE_COMBO_HELP_TEXT)) {
                // for baseline specific tasks it is a wild card
                builder.append("*");
            } else {
                builder.append(release);
            }
        }
        return builder.toString(); 
    }
    /**
     * Clears the result table and the status line
     */
    private void clearResults()
    {
        resultTableView.clear();
        getStatusLine().statusLineClear();
    }
    /**
     * Must run on the event thread, since it reads and sets Swing state.
     */
    private void updateEnabledStates() {
        GuiTools.assertEventDispatchThread();
        setOkButtonEnabled(shouldOKButtonBeEnabled());
    }
    private boolean shouldQueryButtonBeEnabeld() {
        // False while any of the purpose, component or release combos shows its placeholder; a
        // null selection does not count as a placeholder.
        if((purposeCombo.getSelectedItem() != null && purposeCombo.getSelectedItem().equals(PURPOSE_COMBO_HELP_TEXT))
                    || (componentCombo.getSelectedItem() != null && componentCombo.getSelectedItem().equals(COMPONENT_COMBO_HELP_TEXT))
                    || (componentReleaseCombo.getSelectedItem() != null && componentReleaseCombo.getSelectedItem().equals(RELEASE_COMBO_HELP_TEXT))){                
            return false;
        } else {
            return true;
        }
    }
    // used for specific Tasks table
    private BasicObjectView<ClientTask> makeClientObjectView() {

        // Task table configured with preference keys and a default column, sort and filter of task
        // id, synopsis and release.
        return new ComponentTasksObjectView("ccm.taskpane.task.attributes.all", ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.taskpane.task.attributes.dcm", "%task_id|task_synopsis|release", "%task_id|task_synopsis|release",
                "%task_id|task_synopsis|release", "db.user.taskpane.fixestask.additionalproperties", "user.taskpane.fixestask.column.sizes",
                false, getErrorSupport());
    }

    @Override
    protected void cleanupObjectListeners() {
        // Besides the base cleanup, it empties and detaches the task table and removes the two
        // error listeners.
        super.cleanupObjectListeners();
        if (resultTableView != null) {
            resultTableView.clear();
            resultTableView.removeTable();
        }
        getErrorSupport().removeErrorListener(getStatusLine());
        getErrorSupport().removeErrorListener(CcmClient.getMessageManager());
    }
    @Override
    public void queryCallback() {
        // A call from another thread is posted back to the event thread, and this call then
        // returns.
        if (!SwingUtilities.isEventDispatchThread()) {

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    queryCallback();
                }
            });
            return;
        }
        GuiTools.assertEventDispatchThread();
        Collection<ClientTask> results = null;
        // Results are cast to ClientTask; a status message is set only when results exist, but the
        // table is updated either way.
        results = GenericsUtils.checkedCollectionCast(ClientTask.class, currentQuery.getResults());

        if (results != null) {
            String statusMessage = currentQuery.getResultStatus();
            getStatusLine().setStatusLineText(statusMessage);
        }
        resultTableView.getBusyIndicator().setBusy(false);
        resultTableView.displayObjects(results);
        // Clears the query's execution state so the next performQuery can set it up again.
        currentQuery.clearExecute();
        doQueryButton.setEnabled(shouldQueryButtonBeEnabeld());
    }

    @Override
    public void queryCancel() {
        // Reposts itself onto the event thread the same way as queryCallback.
        if (!SwingUtilities.isEventDispatchThread()) {

            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    queryCancel();
                }
            });
            return;
        }
        if (PerformanceMonitor.isEnabled()) {
            // Cancels the QUERY timer that performQuery started.
            PerformanceMonitor.cancelTimer("QUERY");
        }
        String statusMsg = GuiTools.getNotification("QUERY_STOPPED");
        getStatusLine().setStatusLineText(statusMsg);
        doQueryButton.setEnabled(shouldQueryButtonBeEnabeld());
        resultTableView.getBusyIndicator().setBusy(false);
        currentQuery.clearExecute();
        // Detaches this query's stop listener so that a later query's stop button does not cancel
        // an old execution.
        resultTableView.removeStopCommandListener(queryListener);
    }
    
    @Override
    protected final void actionOKButton() {
        // Ignores the call unless OK is enabled; cancel is disabled while the background create
        // runs.
        if (okAction.isEnabled()) {
            cancelAction.setEnabled(false);
            new CcmSwingWorker<Object>(getBusyIndicator(), getErrorSupport()) {

                @Override
                public Object doInBackground() throws CcmException {
                    return performCreate();
                }
                @Override
                public void updateInterface(Object folderCreated) {
                    okAction.setEnabled(shouldOKButtonBeEnabled());
                    cancelAction.setEnabled(true);
                    // Only a non-null result runs the caller's runnable and closes the window;
                    // otherwise the buttons are restored and the dialog stays open.
                    if (folderCreated != null) {
                        runOnCreate.run();
                        dialog.getWindow().dispose();
                    }
                }
            }.execute();
        }
    }
    /**
     * used in buildQueryString for LATEST_PUBLISHED_BASELINE, LATEST_RELEASED_BASELINE, LATEST_TEST_BASLINE cases
     * @return String representing current value of baseline field
     */
    private String getBaselineState() {
        // Returns null for any source other than the three latest-baseline options.
        String from = selectionMap.get(FROM);
        String baselineState = null;
        if(from.equals(LATEST_PUBLISHED_BASELINE)) {
            baselineState = "published_baseline";
        } else if(from.equals(LATEST_RELEASED_BASELINE)) {
            baselineState = "released";
        } else if(from.equals(LATEST_TEST_BASLINE)) {
            baselineState = "test_baseline";
        }
        return baselineState;
    }
    /**
     * Initializes value Hash Maps with starting values, which are displayed in ComboBoxes
     */
    private void initializeValueMaps() {
        // set default values for project Combo, from Combo and componentReleaseCombo
        this.selectionMap.put(CATEGORY, PROJECTS_AND_PRODUCTS);
        this.selectionMap.put(FROM, LATEST_PUBLISHED_BASELINE);
        // Seeds the release with the quoted empty value, the same text as EMPTY_STRING.
        this.selectionMap.put(RELEASE,"''");
        
        // Each latest-baseline option maps to its label without the baseline suffix; the test
        // option maps to LATEST alone.
        fromValueMap.put(LATEST_PUBLISHED_BASELINE, LATEST_PUBLISHED);
        fromValueMap.put(LATEST_RELEASED_BASELINE, LATEST_RELEASED);
        fromValueMap.put(LATEST_TEST_BASLINE, LATEST);
        fromValueMap.put(BUILD_MANAGER_PG, BUILD_MANAGER_PG);
        fromValueMap.put(DEVELOPER_PG, DEVELOPER_PG);
        fromValueMap.put(SPECIFIC_BASELINE, SPECIFIC_BASELINE);
    }
    /**
     * Refetches the purposes for the selected component and release, unless a specific baseline is chosen
     */
    private void populatePurposes() {
        String from = selectionMap.get(FROM);
        // part of baseline creation
        if(from.equals(SPECIFIC_BASELINE)) {
            return;
        }
        String release = componentReleaseCombo.getSelectedItem().toString();
        String component = componentCombo.getSelectedItem().toString();
        // Nothing is fetched until both a component and a release have been chosen.
        if(release.equals(RELEASE_COMBO_HELP_TEXT) || component.equals(COMPONENT_COMBO_HELP_TEXT)) {
            return;
        }
        boolean showAll = false;
        // A wildcard-like release, or a wildcard-like component, fetches all purposes, e.g.
        // release "*" gives showAll true.
        if(release.equals(EMPTY_STRING) || release.endsWith("*") || release.endsWith(anyRelease) || release.equals("")) {
            showAll = true;
        } else {
            if(component.equals(EMPTY_STRING) || component.endsWith("*") || component.endsWith(anyComponent) 
                    || component.equals("")) {
                showAll = true;
            }
        }
        // Any chosen baseline is cleared because purposes are being reloaded.
        this.baselineTextField.setText("");
        // The developer's grouping asks for purposes in state "working"; every other source asks
        // for "prep".
        if(from.equals(DEVELOPER_PG)) {
            fetchPurposesForRelease("working", showAll);
        } else {
            fetchPurposesForRelease("prep", showAll);
        }
    }
    /**
     * Clears the baseline text field if it holds a value
     */
    private void resetBaslineText() {
        
        // The null check is needed because the category combo's handler is attached before
        // createPurposePanel creates the field.
        if(this.baselineTextField != null && this.baselineTextField.getText().length() > 0) {
            this.baselineTextField.setText("");
        }
    }
    /**
     * If the user has entered a component not fetched yet, fetches its releases
     * @param focusEvent 
     */
    public void whenFocusLost(FocusEvent focusEvent) {
        // Runs for either editor; in both cases it checks the component combo's current text.
        Component notVisibleComponent = focusEvent.getComponent();
        if(notVisibleComponent == componentCombo.getEditor().getEditorComponent() 
                || notVisibleComponent == componentReleaseCombo.getEditor().getEditorComponent()){
            String selectedComponent = componentCombo.getSelectedItem().toString();
            // we have a specific Component name selected
            if(!selectedComponent.equals(COMPONENT_COMBO_HELP_TEXT) && componentReleaseMap.get(selectedComponent) == null) {
                fetchReleasesForComponent(selectedComponent);
                selectionMap.put(COMPONENT, selectedComponent);
            }
        }
    }
    private void enableButtons(){
        // In specific-baseline mode the query button stays off and OK depends on the baseline
        // field; otherwise both buttons follow whether all three combos are past their
        // placeholders.
        if(isSpecificBaseline) {
           doQueryButton.setEnabled(false);
           setOkButtonEnabled(shouldOKButtonBeEnabled());
        } else {
           boolean isEnabled = shouldQueryButtonBeEnabeld();
           doQueryButton.setEnabled(isEnabled);
           setOkButtonEnabled(isEnabled);
        }
    }
    class ComboActionHandler implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // Every combo action clears the results and the chosen baseline before the
            // source-specific handling.
            clearResults();
            resetBaslineText();
            JComboBox temporaryComboBox = (JComboBox)actionEvent.getSource();
            // The category is only stored; it takes effect at the next query or create.
            if(temporaryComboBox.equals(categoryCombo)) {
                String category = categoryCombo.getSelectedItem().toString();
                // either of "Projects and Products or Projects or Products" 
                selectionMap.put(CATEGORY, category);
                resetBaslineText();
            }
            // Switches the card and the flag together, stores the source, then reloads the
            // purposes for it.
            if (temporaryComboBox == fromCombo) {
                CardLayout cl = (CardLayout)(cards.getLayout());
                String fromSelected = temporaryComboBox.getSelectedItem().toString();
                // Specific Baseline is selected, need to draw a panel for that
                if(fromSelected.equals(SPECIFIC_BASELINE)) {
                    cl.show(cards, TEXTPANEL);
                    isSpecificBaseline = true;
                      
                } else { // show normal Purpose Panel
                    cl.show(cards, COMBOPANEL);
                    isSpecificBaseline = false;
                }
                selectionMap.put(FROM, fromSelected);
                populatePurposes();
            }
            if(temporaryComboBox == componentCombo) {
                // A real component is stored and its releases fetched. A placeholder or empty
                // choice resets the release combo to just its placeholder.
                if(componentCombo.getSelectedItem() != null && !componentCombo.getSelectedItem().equals(COMPONENT_COMBO_HELP_TEXT)) {
                    String component = componentCombo.getSelectedItem().toString();
                    selectionMap.put(COMPONENT, component);
                    fetchReleasesForComponent(component);
                }  else {
                    // no component selected -> no releases selectable 
                    if(releaseComboModel.getSize() > 0) {
                        ((DefaultComboBoxModel) releaseComboModel).removeAllElements();
                    }
                    releaseComboModel.addElement(RELEASE_COMBO_HELP_TEXT);
                }
            }
            if(temporaryComboBox == componentReleaseCombo  && 
                componentReleaseCombo.getSelectedItem() != null && !componentReleaseCombo.getSelectedItem().equals(RELEASE_COMBO_HELP_TEXT)){
                String release = componentReleaseCombo.getSelectedItem().toString();
                // The "any" label is stored as "*".
                if(release.equals(anyRelease)) {
                    release = "*";
                }
                selectionMap.put(RELEASE, release);
                populatePurposes();
            }
            // Only a real purpose is stored; the placeholder leaves the previous value in
            // selectionMap.
            if(temporaryComboBox == purposeCombo && purposeCombo.getSelectedItem() != null
                         && !purposeCombo.getSelectedItem().equals(PURPOSE_COMBO_HELP_TEXT)) {
                String purpose = (String)temporaryComboBox.getSelectedItem();
                selectionMap.put(PURPOSE, purpose);
            }
            // Runs after every combo action, so the buttons always reflect the latest selections.
            enableButtons();
        }
    }
    /**
     * Task table view whose double click opens the properties action for the row.
     */
    private final class ComponentTasksObjectView extends ClientObjectView<ClientTask> {

        private ComponentTasksObjectView(String allObjectAttributesKey, String availableDisplayAttributes, String sortedDetailAttributesKey,
                String defaultColumns, String defaultSort, String defaultFilter, String additionalPropertiesListName, String columnSizesKey,
                boolean listIsOrdered, ErrorSupport errorSupport) {

            super(allObjectAttributesKey, availableDisplayAttributes, sortedDetailAttributesKey, defaultColumns, defaultSort, defaultFilter,
                    additionalPropertiesListName, columnSizesKey, listIsOrdered, errorSupport);
        }

        @Override
        public void handleDoubleClick(Object selectedObject) {
            if (selectedObject != null && selectedObject instanceof ClientObject) {
                try {
                    ShowPropertiesAction showAction = CcmActionSet.getAction(ShowPropertiesAction.class);
                    // Only ClientCmObject rows open properties; other client objects are ignored,
                    // and an unknown action is reported.
                    if (selectedObject instanceof ClientCmObject) {
                        showAction.performAction((ClientCmObject) selectedObject);
                    }
                } catch (UnknownActionException uae) {
                    getErrorSupport().reportError(uae);
                }
            }
        }
    }
}
