/*
 * Collects a name, description, purpose, baseline search settings and a set of folder templates in
 * a dialog, then creates a generic process rule from them with a create command. buildCreatePanel
 * assembles the form on the event dispatch thread, and fillControls loads the purpose choices in a
 * background worker into the shared purposes combo model. performCreate runs off the event thread,
 * reads every control back through SwingHelper.submit, and then configures and executes the
 * command; the rule it returns is kept for getGenericProcessRule. Folder templates reach the table
 * from a selection dialog or by drag and drop, and listeners on the name document and table
 * selection keep the OK and remove buttons in step.
 */
package com.torlavex.cm.ccm_client.components.creators;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CreateFolderTemplateAction;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.components.BaselineProjectSearchPanel;
import com.torlavex.cm.ccm_client.components.BasicObjectTableModel;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.MultiLineTextArea;
import com.torlavex.cm.ccm_client.components.PurposeBrowser;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectFolderTemplateDialog;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmFonts;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ComboBoxes;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.FilterDocument;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.GenericProcessRuleCreateCmd;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Process rule creator built on InteractiveCreator, which supplies the dialog, OK button, status
 * line, busy indicator and error support used throughout this class.
 */
@Version("%full_filespec: InteractiveProcessRuleCreator.java,BJ#45:java:J#1 %")
public class InteractiveProcessRuleCreator extends InteractiveCreator
{
    /**
     * Shows the dialog with no parent component and passes okCallback on unchanged.
     */
    public void showDialog(@SuppressWarnings("hiding") Runnable okCallback)
    {
        showDialog(null, okCallback);
    }

    /**
     * Supplies the localized CreateProcessRule label to the three-argument overload along with the
     * parent and callback.
     */
    public void showDialog(Component parent, @SuppressWarnings("hiding") Runnable okCallback)
    {
        showDialog(parent, GuiTools.getLabel("CreateProcessRule"), okCallback);
    }

    // ---------------------------------------------------------------------------------------------
    // buildCreatePanel
    // ---------------------------------------------------------------------------------------------

    protected JPanel buildCreatePanel()
    {
        // Swing components are created and wired here, so the call must come from the event
        // dispatch thread.
        GuiTools.assertEventDispatchThread();

        JPanel panel = new JPanel(new GridBagLayout());

        // Three constraint sets are reused for every row: c places a label in the first column,
        // cField fills the rest of that row horizontally and ends it, and cWide spans a whole row
        // for components without their own label. GridBagLayout copies the constraints on each
        // add, so later edits to these objects only affect rows added afterwards.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = new Insets(5, 5, 0, 5);
        GridBagConstraints cField = new GridBagConstraints();
        cField.gridwidth = GridBagConstraints.REMAINDER;
        cField.weightx = 1.0;
        cField.anchor = GridBagConstraints.LINE_START;
        cField.fill = GridBagConstraints.HORIZONTAL;
        cField.insets = new Insets(5, 0, 0, 5);
        GridBagConstraints cWide = new GridBagConstraints();
        cWide.gridwidth = GridBagConstraints.REMAINDER;
        cWide.weightx = 1.0;
        cWide.anchor = GridBagConstraints.LINE_START;
        cWide.fill = GridBagConstraints.HORIZONTAL;
        cWide.insets = new Insets(5, 5, 0, 5);

        JLabel nameLabel = new JLabel(GuiTools.getFormattedLabel("NameLabel"));
        nameLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("NameLabelMnemonic")));
        // The name field gets a FilterDocument built with tab and newline, while the description
        // field's filter lists only tab, so the two fields filter different characters.
        nameField.setDocument(new FilterDocument("\t\n", "  "));
        // The default name is the NewProcessRuleName label formatted with the current user name;
        // selecting it all lets the first keystroke replace it.
        nameField.setText(GuiTools.getLabel("NewProcessRuleName", CcmClient.getContext().getUsername()));
        nameField.selectAll();
        nameLabel.setLabelFor(nameField);
        // The text area can change height as its text wraps, so the whole dialog is validated
        // again to lay the following rows out around the new size.
        nameField.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e)
            {
                getDialog().validate();
            }
        });
        // Only the name field is bound so that Enter fires the default button; the description
        // field gets no such binding.
        GuiTools.bindEnterKeyInvokesDefaultButton(nameField);
        panel.add(nameLabel, c);
        // The holder returned by getHolder is what goes into the grid, not the text area itself.
        panel.add(nameField.getHolder(), cField);

        // Rows after the first use a 2-pixel top gap instead of 5; the name row keeps 5 because
        // its constraints were already copied when it was added.
        c.insets.top = 2;
        cField.insets.top = 2;
        cWide.insets.top = 2;

        JLabel descriptionLabel = new JLabel(GuiTools.getFormattedLabel("DescriptionLabel"));
        descriptionLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("DescriptionLabelMnemonic")));
        descriptionField.setDocument(new FilterDocument("\t", " "));
        descriptionLabel.setLabelFor(descriptionField);
        descriptionField.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e)
            {
                getDialog().validate();
            }
        });
        panel.add(descriptionLabel, c);
        panel.add(descriptionField.getHolder(), cField);

        JLabel purposeLabel = new JLabel(GuiTools.getFormattedLabel("PurposeLabel"));
        purposeLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("PurposeLabelMnemonic")));
        // The combo shares the purposes model, so when fillControls clears and refills that model
        // the combo shows the new list without being rebuilt.
        JComboBox purposeCombo = new JComboBox(purposes);
        JButton browsePurposesButton = GuiTools.createBrowseButton();
        // Browsing can change the set of purposes, so performBrowsePurposes reloads this combo and
        // the baseline panel afterwards.
        browsePurposesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                performBrowsePurposes();
            }
        });
        BorderLayout purposeLayout = new BorderLayout();
        purposeLayout.setHgap(3);
        JPanel purposePanel = new JPanel(purposeLayout);
        purposePanel.add(purposeCombo, BorderLayout.CENTER);
        purposePanel.add(browsePurposesButton, BorderLayout.LINE_END);
        purposeLabel.setLabelFor(purposeCombo);
        panel.add(purposeLabel, c);
        panel.add(purposePanel, cField);

        // The search panel shares this dialog's content panel, busy indicator and error support;
        // its search mode, search order and version match string are read back in performCreate.
        findBaselinePanel = BaselineProjectSearchPanel.create(
                getContentPanel(),
                getBusyIndicator(),
                getErrorSupport(),
                Integer.MIN_VALUE);
        findBaselinePanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        panel.add(findBaselinePanel, cWide);

        JLabel folderTemplateLabel = new JLabel(GuiTools.getFormattedLabel("FolderTemplatesLabel"));
        folderTemplateLabel.setDisplayedMnemonic(((Character) GuiTools.getLabelObject("FolderTemplatesLabelMnemonic")));
        JPanel folderTemplateViewPanel = new JPanel(new GridBagLayout());
        folderTemplateView = makeFolderTemplateView();
        // Tags the view with the create-process-rule pane identifier under the selectionPane
        // context key.
        folderTemplateView.setContext("selectionPane", Integer.valueOf(PaneManager.CREATE_PROCESSRULE_PANE));
        folderTemplateLabel.setLabelFor(folderTemplateView);
        Box folderTemplateViewButtonBox = new Box(BoxLayout.PAGE_AXIS);
        // Opens a multi-select folder template dialog and merges the chosen templates into the
        // table.
        JButton addButton = GuiTools.createSmallButton("/com/torlavex/cm/resource/images/query_add_editor.gif");
        addButton.setToolTipText(GuiTools.getLabel("CreateProcessRuleAddFolderTemplateTooltip"));
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                performAddFolderTemplate();
            }
        });
        // removeButton is a field rather than a local because updateEnabledStates toggles it
        // whenever the table selection changes.
        removeButton.setToolTipText(GuiTools.getLabel("CreateProcessRuleRemoveFolderTemplateTooltip"));
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                performRemoveFolderTemplate();
            }
        });
        folderTemplateViewButtonBox.add(addButton);
        folderTemplateViewButtonBox.add(Box.createVerticalStrut(3)); //space out buttons
        folderTemplateViewButtonBox.add(removeButton);
        // The same constraints object is used twice: first so the table fills both directions and
        // takes all spare space, then, after the edits below, so the button box ends the row,
        // keeps its natural size, sits at the top and has a 3-pixel left gap.
        GridBagConstraints cFolderTemplateView = new GridBagConstraints();
        cFolderTemplateView.gridheight = GridBagConstraints.REMAINDER;
        cFolderTemplateView.fill = GridBagConstraints.BOTH;
        cFolderTemplateView.weightx = 1.0;
        cFolderTemplateView.weighty = 1.0;
        folderTemplateViewPanel.add(folderTemplateView, cFolderTemplateView);
        cFolderTemplateView.gridwidth = GridBagConstraints.REMAINDER;
        cFolderTemplateView.anchor = GridBagConstraints.PAGE_START;
        cFolderTemplateView.fill = GridBagConstraints.NONE;
        cFolderTemplateView.weightx = 0.0;
        cFolderTemplateView.weighty = 0.0;
        cFolderTemplateView.insets = new Insets(0, 3, 0, 0);
        folderTemplateViewPanel.add(folderTemplateViewButtonBox, cFolderTemplateView);
        panel.add(folderTemplateLabel, cWide);
        // Changed only after the label row is added, so the table panel alone becomes the last
        // row, fills both ways and takes the extra vertical space as the dialog grows.
        cWide.gridheight = GridBagConstraints.REMAINDER;
        cWide.fill = GridBagConstraints.BOTH;
        cWide.weighty = 1.0;
        panel.add(folderTemplateViewPanel, cWide);

        // This listener is added after the default name was set, so that setText did not trigger
        // it; the explicit updateEnabledStates call below covers the initial state.
        nameField.getDocument().addDocumentListener(new DocumentChangeListener());
        // Selection changes in the table drive the remove button's enabled state.
        folderTemplateView.getTable().getSelectionModel().addListSelectionListener(new SelectionChangeListener());

        // Sets OK, status line and remove button for the starting content, which no listener has
        // reported yet.
        updateEnabledStates();

        return panel;
    }

    protected boolean shouldOKButtonBeEnabled()
    {
        GuiTools.assertEventDispatchThread();
        // Any non-empty text enables OK, including text made only of spaces; for example " " gives
        // true.
        return !nameField.getText().isEmpty();
    }

    // --------------------------------------------------------------------------------------------
    // performCreate
    // --------------------------------------------------------------------------------------------

    protected Object performCreate()
    {
        // Runs off the event dispatch thread; each Swing value is fetched inside a Callable handed
        // to SwingHelper.submit, which returns that Callable's result here.
        GuiTools.assertNotEventDispatchThread();

        final String name = SwingHelper.submit(new Callable<String>() {
            @Override
            public String call()
            {
                return nameField.getText();
            }
        });
        final String description = SwingHelper.submit(new Callable<String>() {
            @Override
            public String call()
            {
                return descriptionField.getText();
            }
        });
        final DisplayPurpose selectedPurpose = SwingHelper.submit(new Callable<DisplayPurpose>() {
            @Override
            public DisplayPurpose call()
            {
                return (DisplayPurpose) purposes.getSelectedItem();
            }
        });
        // A null selection means the purposes model holds no selected item, for example before
        // fillControls has filled it; no command is built and null is returned.
        if (selectedPurpose == null)
        {
            return null;
        }
        final ProcessRule.BaselineSearchMode baselineSearchMode = SwingHelper.submit(new Callable<ProcessRule.BaselineSearchMode>() {
            @Override
            public ProcessRule.BaselineSearchMode call()
            {
                return findBaselinePanel.getBaselineSearchMode();
            }
        });
        final List<ProcessRule.SearchOrderItem> searchOrderItems = SwingHelper.submit(new Callable<List<ProcessRule.SearchOrderItem>>() {
            @Override
            public List<ProcessRule.SearchOrderItem> call()
            {
                return findBaselinePanel.getSearchOrder();
            }
        });
        final String searchstring = SwingHelper.submit(new Callable<String>() {
            @Override
            public String call()
            {
                return findBaselinePanel.getVersionMatchString();
            }
        });
        // Copying into a hash set collapses any duplicate templates before they are sent with the
        // command.
        final Collection<ClientFolderTemplate> folderTemplates = SwingHelper.submit(new Callable<Collection<ClientFolderTemplate>>() {
            @Override
            public Collection<ClientFolderTemplate> call()
            {
                return Factories.hashSet(folderTemplateView.getTableModel().getAllObjects());
            }
        });

        // The timer is started only when monitoring is enabled, and the finally block checks the
        // same flag so it is stopped whether execute returns, fails with CcmException or throws
        // anything else.
        if (PerformanceMonitor.isEnabled())
        {
            PerformanceMonitor.startTimer("CREATE_PROCESS_RULE_OPERATION");
        }
        try
        {
            // The purpose goes to the command as its display string: the purpose name, or the
            // AnyPurposeLabel text for an entry with no purpose.
            GenericProcessRuleCreateCmd cmd = CcmClient.getCmRoot().processRuleUtils().getGenericProcessRuleCreateCmd(CcmClient.getContext(), name, selectedPurpose.toString());
            // Asks the server to return just the minimum attribute set that ClientProcessRule
            // needs.
            cmd.setReturnAttributes(ClientProcessRule.getMinimumAttributeNames());
            cmd.setDescription(description);
            // The client-side template wrappers are converted to FolderTemplate API objects for
            // the command.
            cmd.setFolderTemplates(ClientObject.toApiObjects(FolderTemplate.class, folderTemplates));
            cmd.setBaselineSearchMode(baselineSearchMode);
            cmd.setSearchOrder(searchOrderItems);
            cmd.setVersionMatchString(searchstring);
            // Kept in a field so callers can fetch it through getGenericProcessRule after the
            // dialog closes.
            createdProcessRule = cmd.execute();
            return createdProcessRule;
        }
        catch (CcmException ex)
        {
            // A CcmException is reported to the dialog's error support and null is returned; other
            // exceptions propagate after the finally block runs.
            getErrorSupport().reportError(ex);
            return null;
        }
        finally
        {
            if (PerformanceMonitor.isEnabled())
            {
                PerformanceMonitor.stopTimer("CREATE_PROCESS_RULE_OPERATION");
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Create session results
    // ---------------------------------------------------------------------------------------------

    public GenericProcessRule getGenericProcessRule()
    {
        // Null until performCreate has executed its command successfully.
        return createdProcessRule;
    }

    public String getSelectedPurpose()
    {
        // Returns the display text of the current combo selection, the same string performCreate
        // sends as the purpose.
        return purposes.getSelectedItem().toString();
    }

    // ---------------------------------------------------------------------------------------------
    // performBrowsePurposes
    // ---------------------------------------------------------------------------------------------

    private void performBrowsePurposes()
    {
        // After the modal-style browser returns, the purpose list and the baseline panel are
        // reloaded; fillControls works in the background, so the combo changes a little later.
        GuiTools.assertEventDispatchThread();

        PurposeBrowser.showBrowser(getDialog());
        fillControls();
        // The baseline panel is refilled with a null argument.
        findBaselinePanel.fillControls(null);
    }

    // ---------------------------------------------------------------------------------------------
    // performAddFolderTemplate
    // ---------------------------------------------------------------------------------------------

    private void performAddFolderTemplate()
    {
        GuiTools.assertEventDispatchThread();

        // The dialog starts by running the query stored in preferences under the given name,
        // allows multiple selection, and passes the simple name of CreateFolderTemplateAction.
        SelectFolderTemplateDialog selectFolderTemplateDialog = new SelectFolderTemplateDialog();
        QueryHelper query = QueryHelper.getFromPreferenceValue("All Build Management Folder Templates");
        int response = selectFolderTemplateDialog.showDialog(getDialog(), GuiTools.getLabel("SelectFolderTemplateDialogAddToProcessRuleReasonLabel"), query, SelectDialog.StartQueryMode.RUN_QUERY, CreateFolderTemplateAction.class.getSimpleName(), SelectDialog.SelectionMode.MULTIPLE);
        // Templates are added only when the dialog returns OK_PRESSED; any other response leaves the table
        // unchanged.
        if (response == SelectDialog.OK_PRESSED)
        {
            // Existing rows and new picks go into one hash set so a template already in the table
            // is not added twice; for example rows A, B plus picks B, C give A, B, C, in no
            // guaranteed order.
            Collection<ClientObject> folderTemplates = Factories.<ClientObject> hashSet(folderTemplateView.getTableModel().getAllObjects());
            folderTemplates.addAll(selectFolderTemplateDialog.getSelectedObjects());
            // The merged set is cast element by element to ClientFolderTemplate before being
            // shown.
            folderTemplateView.setObjects(GenericsUtils.checkedCollectionCast(ClientFolderTemplate.class, folderTemplates));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // performRemoveFolderTemplate
    // ---------------------------------------------------------------------------------------------

    private void performRemoveFolderTemplate()
    {
        GuiTools.assertEventDispatchThread();
        // Copies every row into a new list and removes the selected ones; removeAll drops every
        // element equal to a selected object. With an empty selection the table is simply reset to
        // the same rows.
        BasicObjectTableModel tableModel = folderTemplateView.getTableModel();
        List<ClientFolderTemplate> selectedObjects = folderTemplateView.getSelectedObjects();
        Collection<ClientObject> allObjects = Factories.<ClientObject> arrayList(tableModel.getAllObjects());
        allObjects.removeAll(selectedObjects);
        // The table model is updated directly here, whereas adding goes through the view's
        // setObjects.
        tableModel.setObjects(allObjects);
    }

    // --------------------------------------------------------------------------------------------
    // fillControls
    // --------------------------------------------------------------------------------------------

    private void fillControls()
    {
        // Remembers the current purpose, reloads all purposes in a background worker and restores
        // that choice if it is still offered; callers must be on the event dispatch thread.
        GuiTools.assertEventDispatchThread();

        // Read on the event thread before the worker starts, because updateInterface later needs
        // the previous selection.
        final Object oldObject = purposes.getSelectedItem();
        new CcmSwingWorker<Collection<DisplayPurpose>>(getBusyIndicator(), getErrorSupport())
        {
            @Override
            public Collection<DisplayPurpose> doInBackground()
            {
                try
                {
                    Collection<DisplayPurpose> purposes = Factories.arrayList();
                    // Each purpose from the client's database cache is wrapped in a DisplayPurpose
                    // so the combo shows its name.
                    Collection<Purpose> purposesApiObjects = CcmClient.getDBCache().getAllProjectPurposes();
                    for (Purpose purpose : purposesApiObjects)
                    {
                        purposes.add(new DisplayPurpose(purpose));
                    }
                    return purposes;
                }
                catch (CcmException e)
                {
                    // On failure the error is reported and an empty list is returned, so
                    // updateInterface leaves the combo cleared.
                    getErrorSupport().reportError(e);
                    return Collections.emptyList();
                }
            }

            @Override
            protected void updateInterface(Collection<DisplayPurpose> purposes)
            {
                // The model is cleared and refilled on the event thread in updateInterface, never
                // from the background step.
                ComboBoxes.clearComboBox(InteractiveProcessRuleCreator.this.purposes);
                ComboBoxes.addAllToComboBox(InteractiveProcessRuleCreator.this.purposes, purposes);
                // contains compares through DisplayPurpose.equals, which matches on the wrapped
                // Purpose, so a freshly built wrapper for the same purpose restores the old
                // choice; a purpose that has disappeared is not reselected.
                if ((oldObject != null) && purposes.contains(oldObject))
                {
                    InteractiveProcessRuleCreator.this.purposes.setSelectedItem(oldObject);
                }
            }
        }.execute();
    }

    // ---------------------------------------------------------------------------------------------
    // updateEnabledStates
    // ---------------------------------------------------------------------------------------------

    private void updateEnabledStates()
    {
        // Recomputes every state the listeners depend on; it runs after each name edit and each
        // table selection change.
        GuiTools.assertEventDispatchThread();

        boolean enableOK = shouldOKButtonBeEnabled();
        setOkButtonEnabled(enableOK);
        // The name-required message appears only while OK is disabled; null is passed otherwise.
        setStatusLineText(enableOK ? null : GuiTools.getLabel("CreateProcessRuleNameRequiredStatus"));
        // Remove is enabled only while at least one table row is selected.
        removeButton.setEnabled(!folderTemplateView.getTable().getSelectionModel().isSelectionEmpty());
    }

    // ---------------------------------------------------------------------------------------------
    // makeFolderTemplateView
    // ---------------------------------------------------------------------------------------------

    private ClientObjectView<ClientFolderTemplate> makeFolderTemplateView()
    {
        // Arguments follow the view constructor's order: all, default, DCM, factory default and
        // minimum attribute sets, diff attributes, diff properties, column sizes, the multi-select
        // flag (false here) and the error support.
        return new FolderTemplateClientObjectView(
                "ccm.createprocessrule.foldertemplate.attributes.all",
                ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "ccm.createprocessrule.foldertemplate.attributes.dcm",
                "ccm.createprocessrule.foldertemplate.attributes.default",
                ClientFolderTemplate.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                "db.user.processrulecompare.tasks.different.attributes",
                "db.user.processrulecompare.tasks.different.additionalproperties",
                "user.processrulecompare.tasks.left.column.sizes",
                false,
                getErrorSupport());
    }

    // ---------------------------------------------------------------------------------------------
    // cleanupObjectListeners
    // ---------------------------------------------------------------------------------------------

    protected void cleanupObjectListeners()
    {
        // The superclass cleanup runs first; the view exists only after buildCreatePanel, hence
        // the null check before it is cleared and its table removed.
        super.cleanupObjectListeners();

        if (folderTemplateView != null)
        {
            folderTemplateView.clear();
            folderTemplateView.removeTable();
        }

        // Detaches the status line and the message manager from this dialog's error support.
        getErrorSupport().removeErrorListener(getStatusLine());
        getErrorSupport().removeErrorListener(CcmClient.getMessageManager());
    }

    // ---------------------------------------------------------------------------------------------
    // Instance
    // ---------------------------------------------------------------------------------------------

    public InteractiveProcessRuleCreator()
    {
        // Passes the preference keys for the dialog's width and height to the superclass.
        super("ccm.create.processrule.dialog.width", "ccm.create.processrule.dialog.height", null, "Create_PR_Dialog");
        buildMainPanel();
        // Purposes start loading only after the main panel is built; fillControls asserts the
        // event dispatch thread, so the constructor must run there too.
        fillControls();
    }

    private static final long serialVersionUID = 1L;

    /**
     * The two text areas exist from construction, while folderTemplateView and findBaselinePanel
     * stay null until buildCreatePanel assigns them.
     */
    private final MultiLineTextArea nameField = new MultiLineTextArea(true);
    private final MultiLineTextArea descriptionField = new MultiLineTextArea(true);
    /**
     * Shared by the purpose combo, fillControls, performCreate and getSelectedPurpose.
     */
    private final MutableComboBoxModel purposes = new DefaultComboBoxModel();
    private ClientObjectView<ClientFolderTemplate> folderTemplateView;
    private final JButton removeButton = GuiTools.createSmallButton("/com/torlavex/cm/resource/images/query_remove_editor.gif");
    private BaselineProjectSearchPanel findBaselinePanel;

    /**
     * Set only by a successful performCreate.
     */
    private GenericProcessRule createdProcessRule;

    // ---------------------------------------------------------------------------------------------
    // SelectionChangeListener
    // ---------------------------------------------------------------------------------------------

    private final class SelectionChangeListener implements ListSelectionListener
    {
        /**
         * Re-evaluates button states, chiefly the remove button, on every selection change.
         */
        public void valueChanged(@SuppressWarnings("unused") ListSelectionEvent e)
        {
            updateEnabledStates();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // DocumentChangeListener
    // ---------------------------------------------------------------------------------------------

    private final class DocumentChangeListener implements DocumentListener
    {
        /**
         * All three document events lead to the same recheck, so any edit to the name, including
         * deleting it all, updates OK and the status line.
         */
        public void changedUpdate(@SuppressWarnings("unused") DocumentEvent e)
        {
            updateEnabledStates();
        }

        public void insertUpdate(@SuppressWarnings("unused") DocumentEvent e)
        {
            updateEnabledStates();
        }

        public void removeUpdate(@SuppressWarnings("unused") DocumentEvent e)
        {
            updateEnabledStates();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // FolderTemplateClientObjectView
    // ---------------------------------------------------------------------------------------------

    private static class FolderTemplateClientObjectView extends ClientObjectView<ClientFolderTemplate> implements CMSTransferable.Droppable
    {
        private static final long serialVersionUID = 1;

        /**
         * Forwards every argument unchanged to ClientObjectView; the subclass only changes sizing
         * and adds drop support.
         */
        public FolderTemplateClientObjectView(
                @SuppressWarnings("hiding") String allAttributesName,
                @SuppressWarnings("hiding") String defaultAttributesName,
                @SuppressWarnings("hiding") String dcmAttributesName,
                @SuppressWarnings("hiding") String factoryDefaultAttributesName,
                @SuppressWarnings("hiding") String minimumAttributesName,
                @SuppressWarnings("hiding") String defaultDiffAttributesName,
                @SuppressWarnings("hiding") String defaultDiffProperties,
                @SuppressWarnings("hiding") String columnSizesName,
                @SuppressWarnings("hiding") boolean allowMultipleSelections,
                @SuppressWarnings("hiding") ErrorSupport errorSupport)
        {
            super(allAttributesName,
                    defaultAttributesName,
                    dcmAttributesName,
                    factoryDefaultAttributesName,
                    minimumAttributesName,
                    defaultDiffAttributesName,
                    defaultDiffProperties,
                    columnSizesName,
                    allowMultipleSelections,
                    errorSupport);
        }

        @Override
        public Dimension getPreferredSize()
        {
            // Width comes from the superclass, but height is fixed at seven lines of the normal
            // font whatever the row count; with a 16-pixel line height that is 112 pixels.
            int width = super.getPreferredSize().width;

            FontMetrics metrics = getGraphics().getFontMetrics(CcmFonts.getNormFont());
            int lineHeight = metrics.getHeight();
            int optimalHeight = lineHeight * 7;

            return new Dimension(width, optimalHeight);
        }

        @Override
        public Dimension getMinimumSize()
        {
            // The minimum height is raised to at least seven lines of the normal font; a taller
            // superclass minimum and the width are kept as they are.
            Dimension minSize = super.getMinimumSize();

            Graphics gfx = getGraphics();
            FontMetrics metrics = gfx.getFontMetrics(CcmFonts.getNormFont());
            int lineHeight = metrics.getHeight();
            int minHeight = lineHeight * 7;

            if (minSize != null && minSize.height < minHeight)
            {
                minSize = new Dimension(minSize.width, minHeight);
            }

            return minSize;
        }

        // -----------------------------------------------------------------------------------------
        // Droppable implementation
        // -----------------------------------------------------------------------------------------

        // Accepts the drag when its first selection is a folder template
        @Override
        public boolean canPerformAction(@SuppressWarnings("hiding") int action, @SuppressWarnings("unused") Point mousePt)
        {
            // The transfer is taken from the client's global drag set rather than from the
            // arguments, and the action and mouse point are not consulted.
            GuiTools.assertEventDispatchThread();
            Transferable transfer = CcmClient.getCMSDragSet().getTransferable();
            if (transfer == null)
            {
                return false;
            }

            try
            {
                // Only the first selection is inspected here; executeDrop later filters out any
                // later selections that are not folder templates.
                Iterator<CcmSelection> selections = getSelections(transfer).iterator();
                if (!selections.hasNext())
                {
                    return false;
                }
                return selections.next().getObject() instanceof ClientFolderTemplate;
            }
            catch (CcmException ex)
            {
                // A failure to read the selections is reported and the drop is refused.
                super.getErrorSupport().reportError(ex);
                return false;
            }
        }

        private Collection<CcmSelection> getSelections(Transferable transfer) throws CcmException
        {
            try
            {
                // Reads the transfer in the selection flavor and casts each element to
                // CcmSelection; flavor and I/O failures are both rethrown as internal-error
                // CcmExceptions so callers handle one exception type.
                return GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transfer.getTransferData(CMSTransferable.SELECTION_FLAVOR));
            }
            catch (UnsupportedFlavorException ex)
            {
                throw new CcmException(new CcmError(
                        CcmClientErrorDef.INTERNAL_ERROR,
                        "UnsupportedFlavorException (" + ex.getMessage() + ") -- Internal error",
                        "Error: Failed getSelections in " + InteractiveProcessRuleCreator.class.getName(),
                        null));
            }
            catch (IOException ex)
            {
                throw new CcmException(new CcmError(
                        CcmClientErrorDef.INTERNAL_ERROR,
                        "IOException -- Internal error",
                        "Error: Failed getSelections in " + InteractiveProcessRuleCreator.class.getName(),
                        null));
            }
        }

        @SuppressWarnings("hiding")
        @Override
        public boolean executeDrop(final int action, Point mousePt, Transferable transfer)
        {
            GuiTools.assertEventDispatchThread();
            // The assertion re-checks acceptance only when assertions are enabled at run time.
            assert canPerformAction(action, mousePt);

            try
            {
                // The selections are read on the event thread before the worker starts; the
                // background step only walks this collection.
                final Collection<CcmSelection> selections = getSelections(transfer);
                new CcmSwingWorker<Collection<ClientFolderTemplate>>(getBusyIndicator(), getErrorSupport()) {
                    // Starts true and is cleared in the background step if any dropped template
                    // came from a subject that cannot be modified; updateInterface reads it to
                    // decide on a move.
                    private boolean allowMoveDrag = true;

                    @SuppressWarnings("synthetic-access")
                    @Override
                    public Collection<ClientFolderTemplate> doInBackground()
                    {
                        Collection<ClientFolderTemplate> folderTemplates = Factories.hashSet();
                        for (CcmSelection selection : selections)
                        {
                            // Dropped objects that are not folder templates are skipped.
                            if (selection.getObject() instanceof ClientFolderTemplate)
                            {
                                folderTemplates.add((ClientFolderTemplate) selection.getObject());
                                // A selection without a selectionPaneSubject context does not
                                // prevent a move.
                                if (selection.getContext("selectionPaneSubject") != null && !((ClientObject) selection.getContext("selectionPaneSubject")).isModifiable())
                                {
                                    allowMoveDrag = false;
                                }
                            }
                        }
                        return folderTemplates;
                    }

                    @SuppressWarnings("synthetic-access")
                    @Override
                    protected void updateInterface(Collection<ClientFolderTemplate> folderTemplates)
                    {
                        // Dropped templates are merged with the current rows in a hash set, so
                        // duplicates collapse; an empty drop leaves the table alone and never
                        // cuts.
                        Collection<ClientFolderTemplate> finalFolderTemplates = Factories.hashSet();
                        if (!folderTemplates.isEmpty())
                        {
                            finalFolderTemplates.addAll(FolderTemplateClientObjectView.this.getRowObjects());
                            finalFolderTemplates.addAll(folderTemplates);
                            FolderTemplateClientObjectView.this.displayObjects(finalFolderTemplates);

                            // The source is cut only for a move drop where every source was
                            // modifiable; for example a move from a read-only subject still adds
                            // the templates here but leaves the source untouched.
                            if ((action == DnDConstants.ACTION_MOVE) && allowMoveDrag)
                            {
                                // A move drop removes the dropped objects from their source using Cut
                                try
                                {
                                    // The Cut action is fetched from CcmActionSet and fired with a
                                    // synthetic event whose source is this worker and whose id is
                                    // -1.
                                    CcmActionSet.getAction(CutAction.class).actionPerformed(new ActionEvent(this, -1, ""));
                                }
                                catch (CcmException ex)
                                {
                                    getErrorSupport().reportError(ex);
                                }
                            }
                        }
                    }
                }.execute();
            }
            catch (CcmException e)
            {
                // If the selections cannot be read the error is reported, and the method still
                // returns true.
                getErrorSupport().reportError(e);
            }

            return true;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // DisplayPurpose
    // ---------------------------------------------------------------------------------------------

    private static final class DisplayPurpose
    {
        /**
         * A null purpose stands for "any purpose" and is shown with the AnyPurposeLabel text;
         * otherwise the purpose's own name is shown.
         */
        public DisplayPurpose(Purpose purpose)
        {
            this.displayName = purpose != null ? purpose.getName() : anyPurposeName();
            this.purpose = purpose;
        }

        @Override
        public String toString()
        {
            // The combo renders this text, and performCreate and getSelectedPurpose send or return
            // it as the purpose.
            return displayName;
        }

        @Override
        public boolean equals(Object o)
        {
            // Two wrappers are equal when their wrapped Purpose objects are equal, not their
            // display names; fillControls relies on this to restore a selection across reloads.
            if (o == null)
                return false;
            if (o == this)
                return true;
            if (o.getClass() != getClass())
                return false;

            DisplayPurpose other = (DisplayPurpose) o;
            return purpose.equals(other.purpose);
        }

        @Override
        public int hashCode()
        {
            // Hashes the wrapped purpose to stay consistent with equals.
            return purpose.hashCode();
        }

        /**
         * Builds the entry for any purpose by wrapping null.
         */
        public static DisplayPurpose getAnyPurpose()
        {
            return new DisplayPurpose(null);
        }

        private static String anyPurposeName()
        {
            // The label is looked up each time a wrapper without a purpose is built.
            return GuiTools.getLabel("AnyPurposeLabel");
        }

        private final String displayName;
        private final Purpose purpose;
    }
}
