/*
 * A Swing dialog for creating a process by picking existing process rules from a tree grouped by
 * purpose. The constructor shows a loading placeholder and starts a background worker that queries
 * the rules and builds one node per purpose. When the worker finishes, the tree replaces the
 * placeholder and the New button is enabled. Mouse presses on the tree check purposes and rules
 * and keep selectedProcessRules in step, and performCreate passes the name, the diagram URL and
 * that set to ClientProcess.createProcess. The New button opens a rule creator whose result
 * onCreation inserts into the tree, and tree selections are pushed to the client-wide selection
 * set.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.DnDSelectionSupport;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.tree.BooleanDecoratedTreeNode;
import com.torlavex.cm.ccm_client.components.tree.CheckBoxRadioButtonTree;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.ProcessCopyCmd;
import com.torlavex.cm.resource.bundles.CcmNotificationResourceBundle;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This component provides an interactive interface for creating the process by
 * selecting the existing rules to chain them into the newly creating process.
 * 
 */
@Version("%full_filespec: InteractiveProcessCreator.java,34:java:J#1 %")
public class InteractiveProcessCreator extends InteractiveCreator implements
        DocumentListener, SelectionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the process name. A non-empty value is the only condition shouldOKButtonBeEnabled
     * checks. Its document is replaced in buildCreatePanel before the change listener is attached.
     */
    private MultiLineTextArea nameField;
    /**
     * Holds the diagram URL. Edits reach this class's own DocumentListener methods, which enable
     * the View button while the text is non-empty.
     */
    private MultiLineTextArea urlField;
    /**
     * Created at field initialisation so showAnimation can fill it from the constructor before the
     * panel layout is built. It first holds the loading placeholder and later the scroll pane with
     * the rule tree.
     */
    private final JPanel checkBoxRadioButtonPanel = new JPanel(new BorderLayout());
    /**
     * Hidden root of the rule tree, with purpose nodes as its children. It is null until the fetch
     * worker's updateInterface runs.
     */
    private BooleanDecoratedTreeNode top;
    /**
     * The model and tree stay null until the fetch completes. Code reached only through tree
     * events can use them freely, but selectionSet must check for null.
     */
    private DefaultTreeModel model;
    private CheckBoxRadioButtonTree tree;
    /**
     * Rules handed to ClientProcess.createProcess. A leaf click adds its rule. Choosing a sibling
     * rule, or unchecking the purpose, removes the others.
     */
    protected Set<ClientProcessRule> selectedProcessRules;
    /**
     * Result of the last performCreate, reset to null at its start and on failure.
     */
    protected ClientProcess clientProcess;
    private JButton newButton;
    /**
     * Every rule fetched by the worker, plus any rule added through onCreation. It is filled on
     * the worker thread before updateInterface runs.
     */
    private final Collection<ClientProcessRule> allProcessRules;
    /**
     * Null until the fetch completes. buildCreatePanel uses it as a "rules loaded" flag, and
     * onCreation walks it to find a matching purpose.
     */
    private Collection<BooleanDecoratedTreeNode> fetchedPurposeNodes;
    private JPanel createPanel;
    private JButton viewButton;
    /**
     * Created empty here. Each key and value is copied into every CcmSelection built from the
     * tree.
     */
    private final Map<String, Object> context;
    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * buildCreatePanel attaches it to newButton.
     */
    private final ActionListener myActionLisener = createActionListener();

    /**
     * Construct an InteractiveProcessCreator without a process to copy from.
     * 
     * @param errorSupport
     *            the ErrorSupport that this creation will use.
     */
    public InteractiveProcessCreator(final ErrorSupport errorSupport) {
        // A null command skips the background copy step.
        this(errorSupport, null);
    }

    /**
     * Construct an InteractiveProcessCreator that can be used to create the
     * process in the client.
     * 
     * @param errorSupport
     *            the ErrorSupport that this creation will use.
     * @param cmd
     *            the ProcessCopyCmd instance to use for the creation.
     */
    public InteractiveProcessCreator(final ErrorSupport errorSupport,
            final ProcessCopyCmd cmd) {
        // The base class receives the size preference keys, the error support and the dialog name.
        super("ccm.create.process.dialog.width",
                "ccm.create.process.dialog.height", errorSupport,
                "Create_Process_Dialog");
        // The collections must exist before getAllProcessRules starts the worker that fills
        // allProcessRules.
        this.allProcessRules = Factories.arrayList();
        this.selectedProcessRules = Factories.hashSet();
        this.context = Factories.hashMap();

        // Fills the shared panel with the placeholder. The worker started next replaces it with
        // the tree.
        showAnimation();
        // The worker may finish before or after buildMainPanel lays out the panel. That is why
        // updateInterface checks newButton for null, and why buildCreatePanel checks
        // fetchedPurposeNodes.
        getAllProcessRules();

        buildMainPanel();

        // Registration lets selectionSet clear this tree's selection when the client selection set
        // is replaced.
        CcmClient.getCcmSelectionSet().addSelectionListener(this);

        // Copying runs on its own worker, in parallel with the rule fetch. copyProcessRules does
        // nothing in this class.
        if (cmd != null) {
            // Seed this dialog with information from the input
            // processCopyCmd.
            new CcmSwingWorker<Void>(getBusyIndicator(), getErrorSupport()) {

                @Override
                protected Void doInBackground() throws CcmException {
                    copyProcessRules(cmd);
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Hook for seeding the dialog from a copy command. It runs on a worker thread and is empty
     * here.
     */
    protected void copyProcessRules(com.torlavex.cm.objectapi.update.command.ProcessCopyCmd cmd) throws CcmException {
    }

    /**
     * Show the modal dialog for creating the process.
     * 
     * @param parent
     *            the parent component of the dialog
     * @param onAccepted
     *            the runnable when successfully created
     */
    public void showDialog(final Component parent, final Runnable onAccepted) {
        // The title comes from the "CreateProcessDialogTitle" label.
        showDialog(parent, GuiTools.getLabel("CreateProcessDialogTitle"),
                onAccepted);
    }

    /**
     * Construct the panel that is to be displayed in the Center of the Create
     * panel of the base class
     * 
     * @return the panel to be placed in the Center of the Create panel
     */
    @Override
    protected JPanel buildCreatePanel() {
        // Four grid rows: name, URL with View button, query label with New button, then the tree
        // panel taking the remaining space. One constraints object is reused, so each row resets
        // every field it depends on.
        createPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Prepare the Name label
        JLabel nameLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(8, 5, 2, 5);
        createPanel.add(nameLabel, c);

        // Prepare the Name field
        nameField = new MultiLineTextArea(false);
        c.gridx = 1;
        // REMAINDER makes the field span the rest of the row after the label in column 0.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 2, 5);
        createPanel.add(nameField.getHolder(), c);
        // The document is swapped after the holder is added. The name listener is attached further
        // down, so it lands on this new document and not the discarded one.
        nameField.setDocument(new FilterDocument("\t", " "));

        // Prepare the URL label
        JLabel urlLabel = new JLabel(
                GuiTools.getFormattedLabel("ProcessDiagramURLLabel"));
        // Prepare the URL field
        urlField = new MultiLineTextArea(false);
        // Only edits fire this listener. The View button is created just below, and its enabled
        // state follows the URL text from then on.
        urlField.getDocument().addDocumentListener(this);

        // Prepare the View button
        viewButton = new JButton(GuiTools.getLabel("OptionsDialogCategoryView"));
        // Stays disabled until validateURL sees non-empty URL text.
        viewButton.setEnabled(false);
        // Narrow the horizontal margins
        viewButton.setMargin(new Insets(0, 5, 0, 5));
        viewButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                try {
                    // A text that does not parse as a URL only puts the exception message on the
                    // status line. Browser failures (CcmException) go through errorSupport, and a
                    // successful open clears the status line.
                    URL url = new URL(urlField.getText());
                    new BrowserTool().openURL(url);
                    // Clear the status line.
                    getStatusLine().setStatusLineText("");
                } catch (CcmException error) {
                    getErrorSupport().reportError(error);
                } catch (MalformedURLException error) {
                    getStatusLine().setStatusLineText(error.getMessage());
                }
            }
        });

        // Build panel to house Field and View button.
        BorderLayout bl = new BorderLayout();
        bl.setHgap(3); // Leave a span between Field and button.
        JPanel p = new JPanel(bl);
        p.add(urlField.getHolder(), BorderLayout.CENTER);
        // Stack existing button on vertically aligned it to the top
        Box buttonBox = Box.createVerticalBox();
        // The vertical glue below the button keeps it at the top when the URL area grows taller.
        buttonBox.add(viewButton);
        buttonBox.add(Box.createVerticalGlue());
        p.add(buttonBox, BorderLayout.LINE_END);

        // Associate label with the field we are controlling (for accessibility)
        urlLabel.setLabelFor(urlField);

        // Put the URL panel into the dialog panel
        c.gridx = 0;
        // Moves the shared constraints to the next grid row.
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(3, 5, 0, 0);
        createPanel.add(urlLabel, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 2, 5);
        createPanel.add(p, c);

        // Prepare the label for the query
        JLabel queryLabel = new JLabel(
                GuiTools.getFormattedLabel("QueryReturnsProcessRules"));
        // Prepare the new process rule button
        newButton = new JButton(GuiTools.getLabel("NewButtonLabel"), new ImageIcon(
                InteractiveProcessCreator.class
                        .getResource("/com/torlavex/cm/resource/images/newProcessRule.gif")));
        // Narrow the horizontal margins
        newButton.setMargin(new Insets(0, 5, 0, 5));
        newButton.addActionListener(myActionLisener);
        // If the fetch worker already finished, fetchedPurposeNodes is set and the button starts
        // enabled. Otherwise updateInterface enables it later.
        newButton.setEnabled(fetchedPurposeNodes != null);
        // Build panel to house query label and new button.
        BorderLayout bl2 = new BorderLayout();
        bl2.setHgap(3); // Leave a span between the label and button.
        JPanel qp = new JPanel(bl2);
        qp.add(queryLabel, BorderLayout.CENTER);
        qp.add(newButton, BorderLayout.LINE_END);

        // Associate label with the field we are controlling (for accessibility)
        queryLabel.setLabelFor(newButton);

        // Put the query result panel into the dialog panel
        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(15, 5, 2, 0);
        createPanel.add(queryLabel, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 2, 5);
        createPanel.add(qp, c);

        // Fixed 300x300 preferred size, so the placeholder and the tree get the same initial area.
        Dimension preferredSize = new Dimension(300, 300);
        checkBoxRadioButtonPanel.setPreferredSize(preferredSize);
        GridBagConstraints checkBoxRadioButtonPanelConstraints = new GridBagConstraints();
        checkBoxRadioButtonPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER in both directions with weights 1.0 lets the tree panel take all extra width
        // and height of the dialog.
        checkBoxRadioButtonPanelConstraints.gridheight = GridBagConstraints.REMAINDER;
        checkBoxRadioButtonPanelConstraints.weightx = 1.0;
        checkBoxRadioButtonPanelConstraints.weighty = 1.0;
        checkBoxRadioButtonPanelConstraints.anchor = GridBagConstraints.LINE_START;
        checkBoxRadioButtonPanelConstraints.fill = GridBagConstraints.BOTH;
        checkBoxRadioButtonPanelConstraints.insets = new Insets(2, 5, 0, 5);

        createPanel.add(checkBoxRadioButtonPanel,
                checkBoxRadioButtonPanelConstraints);

        // Each edit of the name recomputes the OK button and status text through
        // DocumentChangeListener.
        nameField.getDocument().addDocumentListener(new DocumentChangeListener());

        // Sets the initial state. With an empty name, OK is disabled and the status line shows the
        // name-required message.
        updateEnabledStates();
        return createPanel;
    }

    /**
     * Routes every kind of name-document change to updateEnabledStates.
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
     * Must run on the event dispatch thread, which the assertion enforces. Document events from
     * Swing editing arrive there.
     */
    private void updateEnabledStates() {
        GuiTools.assertEventDispatchThread();

        final boolean shouldOKButtonBeEnabled = shouldOKButtonBeEnabled();
        setOkButtonEnabled(shouldOKButtonBeEnabled);
        // A valid name clears the status line. Otherwise it shows the name-required label.
        setStatusLineText(shouldOKButtonBeEnabled ? ""
                : GuiTools.getLabel("CreateProcessNameRequiredStatus"));
    }

    /**
     * Builds a bordered white placeholder with a help label above an icon. The glue above and
     * below keeps the content centred vertically.
     */
    private void showAnimation() {
        checkBoxRadioButtonPanel.setBackground(Color.white);

        Box verticalStack = Box.createVerticalBox();
        Box animationHolder = Box.createHorizontalBox();

        final int idx = 17;
        Icon icon = IconManager.getInstance().getIcon(idx);
        JLabel iconDisplay = new JLabel(icon);
        iconDisplay.setBackground(Color.WHITE);
        JLabel label = new JLabel(GuiTools.getLabel("GatheringProcessRulesHelpLabel"));
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        animationHolder.setBackground(Color.WHITE);
        animationHolder.add(iconDisplay);

        verticalStack.setBackground(Color.WHITE);
        // paint a border
        verticalStack.setBorder(BorderFactory.createLineBorder(Color.black));
        verticalStack.add(Box.createVerticalGlue());
        verticalStack.add(label);
        verticalStack.add(Box.createRigidArea(new Dimension(3, 0)));
        verticalStack.add(animationHolder);
        verticalStack.add(Box.createVerticalGlue());

        checkBoxRadioButtonPanel.add(verticalStack);
    }

    /**
     * Get the list of all the process rules asynchronously in the multi-thread
     * context.
     */
    public void getAllProcessRules() {
        // doInBackground runs the query and builds detached purpose nodes off the dispatch thread.
        // updateInterface then installs them in a new tree on the dispatch thread.
        new CcmSwingWorker<Collection<BooleanDecoratedTreeNode>>(
                getBusyIndicator(), getErrorSupport()) {

            // Performed on the background worker thread:
            @Override
            public Collection<BooleanDecoratedTreeNode> doInBackground() throws CcmException {
                ProcessRuleQuery processRuleQuery = CmRootImpl.getInstance()
                        .queryUtils().getProcessRuleQuery();
                // Only rules matching this query string are returned.
                processRuleQuery.setQueryString("not has_attr('release')");
                // Only the minimum attribute set is requested for each rule.
                for (ProcessRule rule : processRuleQuery.execute(
                        CcmClient.getContext(),
                        ClientProcessRule.getMinimumAttributeNames())) {
                    // Rules are wrapped through ClientObjectCache rather than constructed
                    // directly.
                    allProcessRules.add(ClientObjectCache.getClientObject(
                            ClientProcessRule.class, rule));
                }

                // Build a tree model backed by all process rules that are
                // returned.
                Collection<BooleanDecoratedTreeNode> purposeNodes = Factories
                        .arrayList();
                // allPurposeNames makes sure each purpose gets exactly one node. The first rule
                // seen with a new purpose triggers a full pass that gathers every rule with that
                // purpose. For rules A(p1), B(p2), C(p1), the result is p1 holding A and C, then
                // p2 holding B. Purpose order follows first appearance.
                Collection<String> allPurposeNames = Factories.hashSet();
                for (Iterator iterator = allProcessRules.iterator(); iterator
                        .hasNext();) {
                    ClientProcessRule rule = (ClientProcessRule) iterator.next();
                    String purpose = rule.getPurposeName();
                    if (!allPurposeNames.contains(purpose)) {
                        allPurposeNames.add(purpose);
                        BooleanDecoratedTreeNode purposeRoot = new BooleanDecoratedTreeNode(
                                purpose);
                        purposeNodes.add(purposeRoot);
                        for (ClientProcessRule clientProcessRule : allProcessRules) {
                            String processRulePurpose = clientProcessRule
                                    .getPurposeName();
                            if (purpose.equals(processRulePurpose)) {
                                BooleanDecoratedTreeNode ruleNode = new BooleanDecoratedTreeNode(
                                        clientProcessRule);
                                purposeRoot.add(ruleNode);
                                // When precheckRule accepts a rule, both the rule node and its
                                // purpose node start checked.
                                if (precheckRule(clientProcessRule)) {
                                    ruleNode.setChecked(true);
                                    purposeRoot.setChecked(true);
                                }
                            }
                        }
                    }
                }

                return purposeNodes;
            }

            // Performed on the dispatch thread:
            @Override
            protected void updateInterface(
                    final Collection<BooleanDecoratedTreeNode> purposeNodes) {

                // Stored for the New button and onCreation before the tree is built.
                fetchedPurposeNodes = purposeNodes;
                // Removes the loading placeholder from the shared panel.
                checkBoxRadioButtonPanel.removeAll();

                top = new BooleanDecoratedTreeNode();
                for (BooleanDecoratedTreeNode purposeNode : purposeNodes) {
                    // Null purpose nodes are skipped when building the root.
                    if (purposeNode != null) {
                        top.add(purposeNode);
                    }
                }
                model = new DefaultTreeModel(top);
                tree = new CheckBoxRadioButtonTree(model);
                // Replaces the tree's internal mouse handling with handleMousePressed and
                // processPopUp.
                perFormMouseAction();
                tree.setCellRenderer(new TreeCellRenderer());
                tree.putClientProperty("JTree.lineStyle", "Angled");
                // The root is hidden. Root handles let each top-level purpose still be expanded
                // and collapsed.
                tree.setRootVisible(false);
                tree.setShowsRootHandles(true);
                // Expands every purpose so all rules are visible at once.
                expandAll(tree, fetchedPurposeNodes);
                JScrollPane scroller = new JScrollPane();
                scroller.getViewport().add(tree);
                checkBoxRadioButtonPanel.add(scroller, BorderLayout.CENTER);
                // newButton is still null if the dialog panel has not been built yet. In that case
                // buildCreatePanel enables it from fetchedPurposeNodes.
                if (newButton != null) {
                    newButton.setEnabled(true);
                }
                // Re-validates the window so the new scroll pane is laid out. The check skips this
                // when the panel is not yet in a window.
                if (checkBoxRadioButtonPanel.getTopLevelAncestor() != null) {
                    checkBoxRadioButtonPanel.getTopLevelAncestor().validate();
                }
            }

        }.execute();
    }

    /**
     * Pre-select the rule if it is already in the existing rules that chained
     * into the process being copied
     * 
     * @param rule
     *            the rule inputed.
     * 
     * @return true if selected.
     */
    protected boolean precheckRule(ClientProcessRule rule) {
        // Default hook: no rule starts checked. A subclass can precheck the rules of a process
        // being copied.
        return false;
    }

    /**
     * Pushes the current tree selection to the selection set first. It then acts only when the
     * press hits a row and falls inside the toggle area: from x=3 up to the row's left edge plus a
     * radio button's preferred width. For example, with a row at x=40 and a 20-pixel button,
     * presses at 3<x<60 toggle the node.
     */
    private void handleMousePressed(MouseEvent e) {
        setSelectionSetItems();
        final int x = e.getX();
        final int y = e.getY();
        final int row = tree.getRowForLocation(x, y);
        if (row >= 0) {
            processPopUp(e);
            final Rectangle r = tree.getRowBounds(row);
            if (x > 3 && x < r.getX() + new JRadioButton().getPreferredSize().width) {
                final BooleanDecoratedTreeNode node = (BooleanDecoratedTreeNode) tree
                        .getPathForRow(row).getLastPathComponent();
                // The hidden root has no toggle.
                if (tree.getModel().getRoot() == node) {
                    return;
                }
                if (node.isEnabled()) {
                    processPopUp(e);
                    // A rule click always checks the rule and its purpose; clicking a rule never
                    // unchecks it. A purpose click flips its checked state.
                    if (node.isLeaf()) {
                        node.setChecked(true);
                        ((BooleanDecoratedTreeNode) node.getParent()).setChecked(true);
                    } else {
                        node.setChecked(!node.isChecked());
                    }
                    if (node.isLeaf() && node.isChecked()) {
                        ClientProcessRule cpr = (ClientProcessRule) node.getUserObject();
                        selectedProcessRules.add(cpr);
                    }
                    ((DefaultTreeModel) tree.getModel()).nodeChanged(node);

                    // For a rule click, every other rule under the same purpose is unchecked and
                    // dropped from selectedProcessRules. The clicked rule is then the only checked
                    // rule of its purpose.
                    if (node.isLeaf() && node.getSiblingCount() > 0) {
                        TreeNode parent = node.getParent();
                        for (int c = 0; c < parent.getChildCount(); c++) {
                            BooleanDecoratedTreeNode tempNode = (BooleanDecoratedTreeNode) parent
                                    .getChildAt(c);
                            if (!tempNode.equals(node)) {
                                tempNode.setChecked(false);
                                removeProcessRule(tempNode);
                            }
                        }
                    } else if (node.isChecked()) {
                        // A checked purpose re-enables all its rule nodes.
                        for (int c = 0; c < node.getChildCount(); c++) {
                            ((BooleanDecoratedTreeNode) node.getChildAt(c)).setEnabled(true);
                        }
                    }
                    // An unchecked purpose unchecks all its rules. The deferred removal then drops
                    // every known rule whose purpose name equals the purpose node's text.
                    if (!node.isLeaf() && !node.isChecked()) {
                        for (int i = 0; i < node.getChildCount(); i++) {
                            BooleanDecoratedTreeNode tempNode = (BooleanDecoratedTreeNode) node
                                    .getChildAt(i);
                            tempNode.setChecked(false);
                        }
                        // The removal is queued on the dispatch thread, so selectedProcessRules
                        // may still hold those rules for a short time after the tree already shows
                        // them unchecked.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                for (ClientProcessRule rule : allProcessRules) {
                                    try {
                                        if (rule.getPurposeName().equals(node.toString())) {
                                            selectedProcessRules.remove(rule);
                                        }
                                    } catch (CcmException ex) {
                                        getErrorSupport().reportError(ex);
                                    }
                                }
                            }
                        });
                    }
                    // Revalidates so the renderer redraws the changed check states of siblings and
                    // children.
                    tree.revalidate();
                }
            }
        }
    }

    /**
     * Popup triggers arrive on press on some platforms and on release on others, so both events
     * are routed to processPopUp.
     */
    protected void perFormMouseAction() {
        tree.removeInternelMouseListener();
        tree.addMouseListener(new MouseAdapter() {

            /**
             * {@inheritDoc}
             * 
             * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
             */
            @Override
            public void mousePressed(final MouseEvent e) {
                handleMousePressed(e);
            }

            /**
             * {@inheritDoc}
             * 
             * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
             */
            @Override
            public void mouseReleased(final MouseEvent mouseEvent) {
                processPopUp(mouseEvent);
            }
        });
    }

    /**
     * Removes the node's rule from the selected set. A rule that was not selected leaves the set
     * unchanged.
     */
    private void removeProcessRule(BooleanDecoratedTreeNode node) {
        if (selectedProcessRules.contains(node.getUserObject())) {
            selectedProcessRules.remove(node.getUserObject());
        }
    }

    /**
     * Only popup-trigger events on a rule row are forwarded to handlePopup. Purpose rows and empty
     * space get no menu.
     */
    protected void processPopUp(MouseEvent me) {
        final int x = me.getX();
        final int y = me.getY();
        final int row = tree.getRowForLocation(x, y);
        if (row >= 0 && ((BooleanDecoratedTreeNode) tree.getPathForRow(row).getLastPathComponent()).isLeaf()
                && me.isPopupTrigger()) {
            handlePopup(me);
        }
    }

    /**
     * Expands the path of each given node. Null entries are skipped, and each node must be a
     * DefaultMutableTreeNode.
     */
    private void expandAll(JTree tree, Collection<? extends TreeNode> nodes) {
        for (TreeNode treeNode : nodes) {
            if (treeNode != null) {
                tree.expandPath(new TreePath(((DefaultMutableTreeNode) treeNode).getPath()));
            }
        }
    }

    /**
     * Overrides from DocumentListener
     */
    public void insertUpdate(final DocumentEvent e) {
        // Listener for the URL field only. The name field has its own DocumentChangeListener.
        validateURL();
    }

    public void removeUpdate(final DocumentEvent e) {
        validateURL();
    }

    public void changedUpdate(final DocumentEvent e) {
        validateURL();
    }

    private void validateURL() {
        // Any non-empty text enables View. Whether it parses as a URL is checked only when the
        // button is pressed.
        viewButton.setEnabled(urlField.getText().length() > 0);
    }

    /**
     * Return whether or not the OK button should be enabled.
     * 
     * @return true iff the OK button should be enabled based on current data.
     */
    @Override
    protected boolean shouldOKButtonBeEnabled() {
        // Whitespace counts as content, so a name of a single space enables OK.
        return !nameField.getText().isEmpty();
    }

    @Override
    protected Object performCreate() {

        // Cleared first so that a failure leaves getProcess returning null.
        clientProcess = null;
        setStatusLineText(CcmClient.getBundleManager()
                .getBundle(CcmNotificationResourceBundle.class)
                .getString("CreatingProcess"));
        // The timer is stopped in the finally block, so it ends even when creation throws.
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startTimer("CREATE_PROCESS_OPERATION");
        }

        try {
            // Passes the live selectedProcessRules set as built up by tree clicks.
            clientProcess = ClientProcess.createProcess(getName(), getDiagramURL(),
                    selectedProcessRules);
        } catch (CcmException exception) {
            getErrorSupport().reportError(exception);
            clientProcess = null;
        } finally {
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.stopTimer("CREATE_PROCESS_OPERATION");
            }
        }

        return clientProcess;
    }

    /**
     * Null is ignored. Selecting all the text lets the user overwrite a suggested name by typing.
     */
    public void setName(final String name) {
        if (name != null) {
            nameField.setText(name);
            nameField.selectAll();
        }
    }

    public String getName() {
        return nameField.getText();
    }

    /**
     * Null is ignored. Setting text fires the URL listener, which updates the View button.
     */
    public void setDiagramURL(final String diagramURL) {
        if (diagramURL != null) {
            urlField.setText(diagramURL);
        }
    }

    public String getDiagramURL() {
        return urlField.getText();
    }

    /**
     * Null before any creation, or after a failed one.
     */
    public ClientProcess getProcess() {
        return clientProcess;
    }

    /**
     * 
     * control the behaviour after a new process rule is created.
     * 
     * @param ipc
     *            the process rule creator.
     */
    private void onCreation(InteractiveProcessRuleCreator ipc) {
        // Adds the newly created rule under every fetched purpose whose node text equals the
        // rule's purpose name. It then reloads the model and scrolls to and selects the new rule
        // node. If no purpose matches, a new purpose node is appended under the root and selected
        // instead.
        boolean matched = false;
        GenericProcessRule gpt = ipc.getGenericProcessRule();
        for (BooleanDecoratedTreeNode purpose : fetchedPurposeNodes) {
            try {
                // The rule's purpose is resolved through the client context. A CcmException here
                // is reported and the loop continues with the next purpose.
                if (purpose != null && gpt.getPurpose(CcmClient.getContext()).getName().equals(purpose.toString())) {
                    allProcessRules.add(ClientObjectCache.getClientObject(
                            ClientProcessRule.class, gpt));
                    matched = true;
                    BooleanDecoratedTreeNode newNode = new BooleanDecoratedTreeNode(
                            ClientObjectCache.getClientObject(
                                    ClientProcessRule.class, gpt));
                    purpose.add(newNode);
                    model.reload();
                    TreePath selectPath = new TreePath(model.getPathToRoot(newNode));
                    tree.scrollPathToVisible(selectPath);
                    tree.setSelectionPath(selectPath);
                }
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
            }
        }
        if (!matched) {
            // If there is no such current purpose.
            BooleanDecoratedTreeNode purpose = new BooleanDecoratedTreeNode(
                    ipc.getSelectedPurpose());
            BooleanDecoratedTreeNode newNode = null;
            try {
                allProcessRules.add(ClientObjectCache.getClientObject(ClientProcessRule.class, gpt));
                newNode = new BooleanDecoratedTreeNode(ClientObjectCache.getClientObject(
                        ClientProcessRule.class, gpt));
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
            }
            purpose.add(newNode);
            top.add(purpose);
            model.reload();
            TreePath selectPath = new TreePath(model.getPathToRoot(purpose));
            tree.scrollPathToVisible(selectPath);
            tree.setSelectionPath(selectPath);
        }
    }

    /**
     * Only events whose source is newButton are handled. Other sources are ignored.
     */
    private ActionListener createActionListener() {
        return new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent ae) {
                if (ae.getSource().equals(newButton)) {
                    // Launch the process rule creator
                    final InteractiveProcessRuleCreator ipc = new InteractiveProcessRuleCreator();

                    // onCreation is passed as the callback, so the tree is updated from the
                    // creator dialog's result.
                    ipc.showDialog(new Runnable() {

                        @Override
                        public void run() {
                            InteractiveProcessCreator.this.onCreation(ipc);
                        }
                    });
                }
            }
        };
    }

    /**
     * This method registers the selections that were selected in the tree
     * to the selection set manager so that these selections can be tracked.
     */
    protected void addSelectionSetItems() {
        // Hands the rule selections built from the tree to the selection set with this component
        // as source.
        CcmClient.getCcmSelectionSet().addSelections(
                buildSelectionSetItems(getSelectedObjects()), this);
    }

    /**
     * This method returns the tree nodes of the selected rows.
     * 
     * @return the selected tree nodes, or an empty array if none is selected.
     */
    public Object[] getSelectedObjects() {
        // Returns one entry per selected path, or an empty array when nothing is selected.
        TreePath paths[] = tree.getSelectionPaths();
        Object[] rowNames = null;
        if (paths != null && paths.length > 0) {
            rowNames = new Object[paths.length];
            for (int i = 0; i < paths.length; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
                if (node != null) {
                    rowNames[i] = node;
                }
            }
        } else {
            rowNames = new Object[0];
        }
        return rowNames;
    }

    protected Collection<CcmSelection> buildSelectionSetItems(Object[] selectedObjects) {
        // Only rule nodes become selections; purpose nodes are skipped. Each selection gets its
        // tree path under "selectionPath" plus every entry of the context map.
        String[] contextKeys = getContextKeys();
        Collection<CcmSelection> selections = Factories.arrayList();
        for (Object obj : selectedObjects) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) obj;
            Object userObj = node.getUserObject();
            if (userObj instanceof ClientProcessRule) {
                CcmSelection selection = new CcmSelection(userObj);
                selections.add(selection);
                selection.setContext("selectionPath", new TreePath(
                        node.getPath()));
                // Set the context information:
                for (String key : contextKeys) {
                    selection.setContext(key, getContext(key));
                }
            }
        }
        return selections;
    }

    /**
     * Return an array of context keys.
     * 
     * @return String[].
     */
    public String[] getContextKeys() {
        // Snapshot of the context map's keys as an array.
        Collection<String> keys = this.context.keySet();
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Return the context for the given key.
     * 
     * @param key
     *            the key for which the context should be returned.
     * @return the context object.
     */
    public Object getContext(String key) {
        return this.context.get(key);
    }

    /**
     * Invoked when a popup needs to be handled on the tree. Selects the item
     * under the cursor and shows the context menu if this is a popup trigger.
     * 
     * @param me
     * @return The TreePath under the cursor, or null if the event is not from
     *         the tree.
     */
    protected TreePath handlePopup(final MouseEvent me) {

        // Returns null for events from any component other than the tree.
        TreePath clickTreePath = null;

        Component comp = me.getComponent();

        if (comp == tree) {
            int row = tree.getRowForLocation(me.getX(), me.getY());
            clickTreePath = tree.getPathForLocation(me.getX(), me.getY());

            // constrain the selection to only one row if the row that
            // is right-clicked is not already a part of the selection
            if (!tree.getSelectionModel().isRowSelected(row)) {
                tree.clearSelection();
                tree.getSelectionModel().setSelectionPath(clickTreePath);
                // Set the Selection Set items to the item(s) under the
                // cursor:
                setSelectionSetItems();
            }

            // The context menu is shown only when the press hit a path and the event is a popup
            // trigger.
            if (clickTreePath != null && me.isPopupTrigger()) {
                CcmClient.getContextMenuManager().showContextMenu(me);
            }
        }

        return clickTreePath;
    }

    /**
     * Registers the selections that were selected in the tree to the
     * selection set manager so that these selections can be tracked.
     */
    protected void setSelectionSetItems() {
        // Replaces the selection set with the current tree selection, with this component as
        // source.
        CcmClient.getCcmSelectionSet().setSelections(
                buildSelectionSetItems(getSelectedObjects()), this);
    }

    /**
     * SelectionListener method.
     * 
     * @param evnt
     *            java.util.EventObject.
     */
    @Override
    public void selectionAdded(SelectionEvent evnt) {
        // No action.
    }

    /**
     * SelectionListener method.
     * 
     * @param evnt
     *            java.util.EventObject.
     */
    @Override
    public void selectionSet(SelectionEvent evnt) {
        // Clear all selections in this tree.
        if (this.tree != null && this.tree.getRowCount() > 0) {
            this.tree.clearSelection();
        }
    }

    /**
     * 
     * Renders the nodes of the process rule tree.
     */
    private class TreeCellRenderer extends DefaultTreeCellRenderer implements
            DnDSelectionSupport {

        private static final long serialVersionUID = 1L;
        // Used to support dndSelection
        private boolean dndSelectionEnabled;
        private int dndSelectionRow = -1;

        @Override
        public void enableDnDSelection(boolean enabled) {
            dndSelectionEnabled = enabled;
            this.dndSelectionRow = -1;
        }

        /**
         * Uses the selected flag left by the last getTreeCellRendererComponent call.
         */
        public Color getTextBackgroundColor() {
            Color textBackgroundColor;
            if (selected) {
                textBackgroundColor = getBackgroundSelectionColor();
            } else {
                textBackgroundColor = getBackgroundNonSelectionColor();
            }
            return textBackgroundColor;
        }

        public Color getTextForegroundColor() {
            return getForeground();
        }

        @Override
        public Component getTreeCellRendererComponent(final JTree tree,
                final Object value, final boolean selected,
                final boolean expanded, final boolean leaf, final int row,
                final boolean hasFocus) {

            // While DnD selection is on, the drop row renders as selected. With dndSelectionRow 4,
            // row 4 is highlighted even if the tree has not selected it.
            boolean sel = selected;
            if (this.dndSelectionEnabled) {
                sel |= (row == this.dndSelectionRow);
            }

            Component comp = super.getTreeCellRendererComponent(tree, value,
                    sel, expanded, leaf, row, hasFocus);

            DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) value;

            Object userObject = dmtn.getUserObject();

            // Selection colours are reapplied on every call from CcmColors.
            setBackgroundSelectionColor(CcmColors.getSelectionBackgroundColor());
            setBorderSelectionColor(CcmColors.getSelectionBackgroundColor());
            setTextSelectionColor(CcmColors.getSelectionForegroundColor());

            if (userObject instanceof ClientProcessRule) {
                try {
                    ClientProcessRule rule = ((ClientProcessRule) userObject);
                    // Both the renderer and the returned component get the display name. Lookup
                    // failures go to errorSupport, and the row keeps the default text.
                    setIcon(rule.getIcon());
                    String ruleName = rule.getDisplayName();
                    setText(ruleName);
                    ((JLabel) comp).setText(ruleName);
                } catch (CcmException ce) {
                    getErrorSupport().reportError(ce);
                }
            } else {
                // Purpose nodes and the root show no icon.
                setIcon(null);
            }

            return comp;
        }

        @Override
        public void setDnDSelection(Object dndLocation) {
            // The location must be an Integer row index, or the cast throws.
            this.dndSelectionRow = ((Integer) dndLocation).intValue();
        }
    }

    /**
     * TransferHandler for the Tree
     */
    protected static class DefaultTreeTransferHandler extends
            AbstractTreeTransferHandler {

        /**
         * Constructor for DefaultTreeTransferHandler
         * 
         * @param tree
         * @param actions
         * @param draggable
         */
        protected DefaultTreeTransferHandler(JTree tree, int actions,
                boolean draggable) {
            super(tree, actions, draggable, CcmClient.getCMSDragSet());
        }

        @Override
        public void dropThreadCompleted() {
            // no action
        }

        @Override
        public boolean canPerformAction(int dropAction, DefaultMutableTreeNode target,
                List<? extends DataFlavor> transferFlavors) {
            // An action is allowed whenever the drag set holds a transferable. The drop itself is
            // still refused in executeDrop.
            Transferable draggedOnTransferable = CcmClient.getCMSDragSet().getTransferable();
            if (draggedOnTransferable == null) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public boolean executeDrop(int dropAction, Transferable t, JTree tree,
                Collection<?> sourceObjects, DefaultMutableTreeNode target) {
            // General drops are not supported for this interactive type.
            return false;
        }

        @Override
        public Collection<?> getSourceObjects() {
            // Source objects come from the shared client drag set, not from this tree.
            return CcmClient.getCMSDragSet().getSourceObjects();
        }
    }
}
