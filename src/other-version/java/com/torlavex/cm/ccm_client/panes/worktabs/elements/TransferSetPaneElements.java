package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.CleanableChangeablePanel;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTransferSet;
import com.torlavex.cm.ccm_client.components.TransferSetMembersPanel;
import com.torlavex.cm.ccm_client.components.query.AttributeEntry;
import com.torlavex.cm.ccm_client.components.query.AttributeValueEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveChangeRequestQueryEditor;
import com.torlavex.cm.ccm_client.components.query.InteractiveReleaseQueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryCreatorPanel;
import com.torlavex.cm.ccm_client.components.query.QueryEditor;
import com.torlavex.cm.ccm_client.components.query.QueryWorker;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.exceptions.MissingValueException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.indicators.DisabledBusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

@Version("%full_filespec: TransferSetPaneElements.java,14:java:J#1 %")
public class TransferSetPaneElements
    extends PropertyPaneElements<ClientTransferSet>
{
    /**
     * An absolute classpath resource, so the class used to load it only selects the class loader.
     */
    private final static String PERFORM_QUERY_ICON_PATH = "/com/torlavex/cm/resource/images/perform_query.gif";
    private final static int MINIMUM_QUERY_EDITOR_HEIGHT = 100;

    public TransferSetPaneElements(final ClientTransferSet clientTransferSet,
                                   final int paneKey)
    {
        super(clientTransferSet, paneKey);
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements#build(com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements.ContextOwner)
     */
    public void build(final PropertyPaneElements.ContextOwner contextOwner)
    {
        super.build(contextOwner);

        //----- Create and add the page containing all the attributes -----

        final AttributePanel attributePanel = makeAttributePanel(getClientObject(), getErrorSupport());
        attributePanel.build();
        // Attribute edits are passed to this pane's change listener.
        attributePanel.addPropertyChangeListener(getMyChangeEventListener());
        // Pages appear in the order they are added: properties, members, change request query,
        // release query.
        addPage(GuiTools.getLabel("PropertiesLabel"), attributePanel);

        //----- Create and add the members page -----

        final JComponent membersPanel = makeMembersPanel(getClientObject(), getErrorSupport(), contextOwner);
        // A 5-pixel empty border on every side; the two query pages use the same inset.
        membersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPage(GuiTools.getLabel("MembersLabel"), membersPanel);

        //----- Create and add the Change Request Query page -----

        final JComponent changeRequestQueryPanel = makeChangeRequestQueryPanel(getClientObject(), getErrorSupport());
        changeRequestQueryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPage(GuiTools.getLabel("TsetCrQueryLabel"), changeRequestQueryPanel);
        
        //----- Create and add the Release Query page -----
        
        final JComponent releaseQueryPanel = makeReleaseQueryPanel(getClientObject(), getErrorSupport());
        releaseQueryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addPage(GuiTools.getLabel("TsetReleaseQueryLabel"), releaseQueryPanel);
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements#getHelpTopic()
     */
    public String getHelpTopic()
    {
        return "";
    }

    /**
     * @see com.torlavex.cm.ccm_client.panes.worktabs.elements.PropertyPaneElements#getToolBar()
     */
    public String getToolBar()
    {
        return "";
    }

    //----- Local inner class and component creation methods -----

    /**
     * Creates a Transfer Set Attribute Pane for the indicated attribute panel.
     *
     * @param theAttributePanel attribute panel where the Transfer Set Attribute Pane needs to be added.
     *
     * @return constructed Transfer Set Attribute Pane
     */
    private AttributePanel.AttributePane makeAttributePane(final AttributePanel theAttributePanel)
    {
        return new TransferSetAttributePane(theAttributePanel);
    }

    /**
     * Creates the panel containing a label, a "perform query" button and the supplied query editor.
     * 
     * @param labelKey  key to determine the label for the panel
     * @param queryEditor query editor that forms the main component of the newly created panel. This will be placed
     *                    inside a {@linkplain JScrollPane}.
     * @param performButton  button used to initiate the query.
     * 
     * @return panel that includes a label, the supplied {@linkplain QueryEditor} and a "perform query" button.
     */
    private JComponent makeQueryEditorPanel(final String labelKey, final QueryEditor<?> queryEditor, final JButton performButton)
    {
        // Create and configure each component of the panel
        final JLabel queryEditorLabel = new JLabel(GuiTools.getLabel(labelKey));
        // The editor and the perform button start disabled when the transfer set is not
        // modifiable.
        queryEditor.setEnabled(getClientObject().isModifiable());
        performButton.setIcon(new ImageIcon(QueryCreatorPanel.class.getResource(PERFORM_QUERY_ICON_PATH)));
        performButton.setToolTipText(GuiTools.getLabel("QueryButtonTooltip"));
        performButton.setEnabled(getClientObject().isModifiable());
        // Horizontal scrolling is never shown, so the editor width follows the panel. Vertical
        // scrolling appears only when rows exceed the visible height.
        final JScrollPane editorScrollPane = new JScrollPane(queryEditor,
                                                             ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                             ScrollPaneConstants. HORIZONTAL_SCROLLBAR_NEVER);
        // The 15-pixel left inset indents the editor under its label.
        editorScrollPane.setBorder(BorderFactory.createEmptyBorder(0, 15, 0 , 0) );
        // GridBagLayout falls back to minimum sizes when space is short. A zero-width, 100-pixel
        // minimum keeps the editor at least 100 pixels tall while leaving its width free.
        editorScrollPane.setMinimumSize(new Dimension(0, MINIMUM_QUERY_EDITOR_HEIGHT));

        // Constraints for the query label
        final GridBagConstraints labelConstraints = new GridBagConstraints();

        // Constraints for the "perform query" button ... should be anchored to the first line end and wrap.
        final GridBagConstraints buttonConstraints = new GridBagConstraints();
        // The label and horizontal strut use default constraints and share the first row with the
        // button. The button's REMAINDER width ends that row at the far right.
        buttonConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        buttonConstraints.gridwidth = GridBagConstraints.REMAINDER;  // Wrap

        // Constraints for the scroll pane -> Should grow horizontally within allotted space
        final GridBagConstraints scrollpaneConstraints = new GridBagConstraints();
        // The scroll pane fills the width with weightx 1.0. Its weighty stays 0, so this panel
        // takes no extra vertical space.
        scrollpaneConstraints.anchor = GridBagConstraints.PAGE_START;
        scrollpaneConstraints.gridwidth = GridBagConstraints.REMAINDER;  // Wrap
        scrollpaneConstraints.fill = GridBagConstraints.HORIZONTAL;
        scrollpaneConstraints.weightx = 1.0;

        final JPanel queryPanel = new JPanel(new GridBagLayout()); 
        queryPanel.add(queryEditorLabel,  labelConstraints);        // Label for query
        queryPanel.add(Box.createHorizontalStrut(2), labelConstraints);
        queryPanel.add(performButton, buttonConstraints);           // Perform query button
        // Because it reuses the REMAINDER constraints, this 2-pixel strut forms a row of its own
        // between the button row and the editor.
        queryPanel.add(Box.createVerticalStrut(2), buttonConstraints);
        queryPanel.add(editorScrollPane, scrollpaneConstraints);    // Query Editor
        return queryPanel;
    }

    /**
     * Make the attribute panel.
     *
     * @param clientTransferSet contains the data used by the panel.
     * @param errorSupport need to display errors to the GUI
     *
     * @return attribute panel
     */
    private AttributePanel makeAttributePanel(final ClientTransferSet clientTransferSet, final ErrorSupport errorSupport)
    {
        return new AttributePanel(clientTransferSet, errorSupport)
        {
            /**
             * @see com.torlavex.cm.ccm_client.components.AttributePanel#addPanes()
             */
            protected void addPanes()
            {
                //----- Add Transfer Set attribute pane -----
                addAttributePane(TransferSetPaneElements.this.makeAttributePane(this));
            }

            /**
             * @see com.torlavex.cm.ccm_client.components.AttributePanel#getAttributesUsedByPanel()
             */
            protected Collection<String> getAttributesUsedByPanel()
            {
                // Attribute names this panel uses from the transfer set.
                return Arrays.asList("tset_name",
                                     "owner",
                                     "email",
                                     "email_policy",
                                     "generate_dir",
                                     "create_time",
                                     "modify_time");
            }
        };
    }

    /**
     * Create and return a {@linkplain javax.swing.JComponent JComponent} that will contain the Members panel.
     * 
     * @param clientTransferSet  contains the data used by the panel.
     * @param errorSupport  need to display errors to the GUI
     * @param contextOwner  owner of the context pane
     * @return Members panel
     */
    private JComponent makeMembersPanel(final ClientTransferSet clientTransferSet,
                                        final ErrorSupport errorSupport,
                                        final PropertyPaneElements.ContextOwner contextOwner)
    {
        // The members panel is tied to the context pane of the owner that builds this pane.
        return new TransferSetMembersPanel(clientTransferSet, errorSupport, contextOwner.getContextPane());
    }
    
    /**
     * Create the panel containing the components needed to add or remove change requests from the
     * current Transfer Set.
     * 
     * @param clientTransferSet  contains the data used by the panel.
     * @param errorSupport  need to display errors to the GUI
     * @return panel containing the components needed to add or remove change requests.
     */
    private JComponent makeChangeRequestQueryPanel(final ClientTransferSet clientTransferSet,
                                                   final ErrorSupport errorSupport)
    {
        final ClientObjectView<ClientChangeRequest> changeRequestTableManager =
            new ClientObjectView<ClientChangeRequest>("ccm.transfersetpropertypane.changerequest.attributes.all",
                                       ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                       "ccm.transfersetpropertypane.changerequest.attributes.dcm",
                                       "ccm.transfersetpropertypane.changerequest.attributes.default",
                                       ClientUtils.createAttributeNameList("displayname",
                                                                        "problem_synopsis",
                                                                        "severity",
                                                                        "crstatus"),
                                       "db.user.transfersetpane.changerequest.attributes",
                                       "db.user.transfersetpane.changerequest.additionalproperties",
                                       "user.transfersetpane.changerequest.column.sizes",
                                       true,
                                       getErrorSupport());

        // Only the change request view gets these two context entries; the release view is given
        // none.
        changeRequestTableManager.setContext("selectionPane", 309);
        changeRequestTableManager.setContext("selectionPaneInstance", getContextPane());

        //----- Scope panel creation -----

        final JComponent crScopePanel = createScopePanel("cr_scope",
                                                         ClientTransferSet.getCrScopePolicyLocalizationMapping());

        final AttributeGroup.AttributeInfo keepPrevCrScopeAttr = createKeepPreviousResultsAttrInfo("cumulative_cr_scope");

        //----- Query editor panel creation -----

        // Create the "perform query" button before the query editor so that the editor can enable or disable it.
        final JButton performCrQueryButton = new JButton();
        // The two overrides work as a pair. A missing value disables the perform button, and a
        // later null message re-enables it. The button is captured by this anonymous class, so it
        // must exist before the editor is built.
        final QueryEditor<ChangeRequest> crEditor =
            new QueryEditor<ChangeRequest>(new CRQueryEditorInfo())
            {
                /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor#handleMissingValueException(com.torlavex.cm.ccm_client.util.exceptions.MissingValueException, com.torlavex.cm.objectapi.query.Query, java.util.List) */
                @Override
                protected void handleMissingValueException(
                                       final MissingValueException missingValueException,
                                       final Query<?, ?> query,
									   final List<Integer> rows)
                {
                    // Need to disable the 'perform query' button
                    performCrQueryButton.setEnabled(false);

                    // For more than one row no query is passed on; otherwise an empty query is used.
                    final ChangeRequestQuery changeRequestQuery;
                    // With more than one row a null query is passed to the base handler. With zero
                    // or one row a freshly fetched change request query with an empty query string
                    // is passed instead.
                    if (rows.size() > 1)
                    {
                        changeRequestQuery = null;
                    }
                    else
                    {
                        try
                        {
                            changeRequestQuery = CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
                            changeRequestQuery.setQueryString("");
                        }
                        catch (final ServerCommunicationException commException)
                        {
                            TransferSetPaneElements.this.getErrorSupport().reportError(commException);
                            // If fetching the query fails, the error is reported and the base
                            // handler is skipped. The perform button stays disabled until
                            // showMessage(null) is called.
                            return;
                        }
                    }
                    // The incoming query argument is never forwarded; only the query chosen above
                    // reaches the base handler.
                    super.handleMissingValueException(missingValueException, changeRequestQuery, rows);
                }

                /*
                 * (non-Javadoc)
                 * @see com.torlavex.cm.ccm_client.components.query.QueryEditor#showMessage(java.lang.String)
                 */
                @Override
                protected void showMessage(final String message)
                {
                    // This is the only place that re-enables the button after a missing value
                    // disabled it. A non-null message leaves the button's state unchanged.
                    if (message == null)
                    {
                        // No message to show, allow query to be executed.
                        performCrQueryButton.setEnabled(true);
                    }
                    super.showMessage(message);
                }                
            };

        // All three parts are disabled together while a query runs. This stops the user from
        // editing the query, using the table or starting a second query until the worker ends.
        final BusyIndicator queryBusyIndicator =
            BusyIndicatorFactory.get( // Disable the query editor while a query is being executed.
                                     new DisabledBusyIndicator(crEditor),
                                     // Disable the results view while a query is being executed.
                                     changeRequestTableManager.getBusyIndicator(),
                                     // Disable the perform query button while a query is being executed.
                                     new DisabledBusyIndicator(performCrQueryButton));

        // The performer reads "cr_query", the same model that
        // CRQueryEditorInfo.getQueryValueModel() returns. This is how the button runs whatever the
        // editor has written. The two attribute names must stay identical.
        performCrQueryButton.addActionListener(new QueryPerformer<ChangeRequest, ClientChangeRequest>(changeRequestTableManager,
                                                                                                      queryBusyIndicator,
                                                                                                      getClientObject().getAttributeDisplayModel("cr_query"),
                                                                                                      ClientChangeRequest.class));

        final JComponent findCrsQueryPanel = makeQueryEditorPanel("TsetFindChangeRequestsLabel", crEditor, performCrQueryButton);

        //----- Main panel creation -----

        // Put all the panels together

        // Constraints for each component added to the scope and query panels
        final GridBagConstraints compConstraints;
        compConstraints = new GridBagConstraints();
        compConstraints.gridwidth = GridBagConstraints.REMAINDER;  // Wrap
        compConstraints.fill = GridBagConstraints.HORIZONTAL;
        compConstraints.weightx = 1.0;

        // Constraints for the results table GUI component
        final GridBagConstraints resultTableConstraints = (GridBagConstraints) compConstraints.clone();
        resultTableConstraints.fill = GridBagConstraints.BOTH;
        resultTableConstraints.weighty = 1.0;

        // Components stack top to bottom: scope selector, query editor, results table, then the
        // keep-previous-results check box, with 2-pixel struts between them.
        final JComponent panel = new JPanel(new GridBagLayout());
        panel.add(crScopePanel, compConstraints);
        panel.add(Box.createVerticalStrut(2), compConstraints);
        panel.add(findCrsQueryPanel, compConstraints);
        panel.add(Box.createVerticalStrut(2), compConstraints);
        panel.add(changeRequestTableManager, resultTableConstraints);
        panel.add(Box.createVerticalStrut(2), compConstraints);
        panel.add(keepPrevCrScopeAttr.getComponent(), compConstraints);
        
        //----- Panel used to clear query editor warning messages -----
        
        final CleanableChangeablePanel cleanupPanel = new CleanableChangeablePanel(errorSupport);
        // A GridLayout with a single child makes that child fill the whole wrapper.
        cleanupPanel.setLayout(new GridLayout());
        cleanupPanel.add(panel);
        return cleanupPanel;
    }

    /**
     * Create and return a scope panel.
     * 
     * @param scopeAttributeName  name of the attribute that corresponds to the attribute value
     * @param scopeMapping  mapping from Server to user representation of the values used in the combo box.
     * @return scope panel
     */
    private JComponent createScopePanel(final String scopeAttributeName, final Map<Object, String> scopeMapping)
    {
        // The label sits at the west edge, and the combo box in the centre takes the remaining
        // width. Both gaps are 2 pixels.
        final JPanel scopePanel = new JPanel(new BorderLayout(2, 2));
        // Scope values cannot be deleted, so the combo box always holds one of the mapped values.
        final AttributeGroup.AttributeInfo crScopePolicy = AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
                                                                                        scopeAttributeName,
                                                                                        "string",
                                                                                        scopeMapping,
                                                                                        ModelFactory.DeleteAbility.Undeleteable,
                                                                                        scopeAttributeName);
        
        
        scopePanel.add(new JLabel(GuiTools.getFormattedLabel("TsetScopeLabel")), BorderLayout.WEST);
        scopePanel.add(crScopePolicy.getComponent(), BorderLayout.CENTER);
        return scopePanel;
    }

    /**
     * Create the release query panel.
     * 
     * @param clientTransferSet current client transfer set referencing the Transfer Set data.
     * @param errorSupport used to display potential error messages.
     * @return release query panel
     */
    private JComponent makeReleaseQueryPanel(final ClientTransferSet clientTransferSet,
                                             final ErrorSupport errorSupport)
    {
        final ClientObjectView<ClientRelease> releaseTableManager =
            new ClientObjectView<ClientRelease>("ccm.transfersetpropertypane.release.attributes.all",
                                 ClientRelease.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                 "ccm.transfersetpropertypane.release.attributes.dcm",
                                 "ccm.transfersetpropertypane.release.attributes.default",
                                 ClientUtils.createAttributeNameList("name",
                                                                  "description",
                                                                  "owner",
                                                                  "active"),
                                 "db.user.transfersetpane.release.attributes",
                                 "db.user.transfersetpane.release.additionalproperties",
                                 "user.transfersetpane.release.column.sizes",
                                 false,
                                 getErrorSupport());

        //----- Scope panel creation -----

        final JComponent releaseScopePanel = createScopePanel("release_scope",
                                                         ClientTransferSet.getReleaseScopePolicyLocalizationMapping());

        final AttributeGroup.AttributeInfo keepPrevReleaseScopeAttr = createKeepPreviousResultsAttrInfo("cumulative_releases");

        // Create the "perform query" button before the query editor so that the editor can enable or disable it.
        final JButton performReleaseQueryButton = new JButton();
        final QueryEditor<Release> releaseEditor = new QueryEditor<Release>(new ReleaseQueryEditorInfo())
            {
	            /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor#handleMissingValueException(com.torlavex.cm.ccm_client.util.exceptions.MissingValueException, com.torlavex.cm.objectapi.query.Query, java.util.List) */
	            @Override
	            protected void handleMissingValueException(
	                                   final MissingValueException missingValueException,
	                                   final Query<?, ?> query,
								       final List<Integer> rows)
	            {
	                // Need to disable the 'perform query' button
	                performReleaseQueryButton.setEnabled(false);
	
	                // For more than one row no query is passed on; otherwise an empty query is used.
	                final ReleaseQuery releaseQuery;
	                // Same rule as the change request editor: more than one row passes a null
	                // query, otherwise a fresh release query with an empty query string.
	                if (rows.size() > 1)
	                {
	                    releaseQuery = null;
	                }
	                else
	                {
	                    try
	                    {
	                        releaseQuery = CcmClient.getCmRoot().queryUtils().getReleaseQuery();
	                        releaseQuery.setQueryString("");
	                    }
	                    catch (final ServerCommunicationException commException)
	                    {
	                        TransferSetPaneElements.this.getErrorSupport().reportError(commException);
	                        // On failure the base handler is skipped and the button stays disabled
	                        // until showMessage(null).
	                        return;
	                    }
	                }
	                super.handleMissingValueException(missingValueException, releaseQuery, rows);
	            }

	            /*
	             * (non-Javadoc)
	             * @see com.torlavex.cm.ccm_client.components.query.QueryEditor#showMessage(java.lang.String)
	             */
	            @Override
	            protected void showMessage(final String message)
	            {
	                // A null message is the only signal that re-enables the release perform
	                // button.
	                if (message == null)
	                {
	                    // No message to show, allow query to be executed.
	                    performReleaseQueryButton.setEnabled(true);
	                }
	                super.showMessage(message);
	            }                
            };

        final BusyIndicator queryBusyIndicator =
            BusyIndicatorFactory.get( // Disable the query editor while a query is being executed.
                                     new DisabledBusyIndicator(releaseEditor),
                                     // Disable the results view while a query is being executed.
                                     releaseTableManager.getBusyIndicator(),
                                     // Disable the perform query button while a query is being executed.
                                     new DisabledBusyIndicator(performReleaseQueryButton));

        // "release_query" must match ReleaseQueryEditorInfo.getQueryValueModel(), or the button
        // would run a query other than the one being edited.
        performReleaseQueryButton.addActionListener(new QueryPerformer<Release, ClientRelease>(releaseTableManager,
                                                                                               queryBusyIndicator,
                                                                                               getClientObject().getAttributeDisplayModel("release_query"),
                                                                                               ClientRelease.class));

        final JComponent findReleaseQueryPanel = makeQueryEditorPanel("TsetFindReleasesLabel", releaseEditor, performReleaseQueryButton);

        //----- Main panel creation -----

        // Put all the panels together

        // Constraints for each component added to the scope and query panels
        final GridBagConstraints compConstraints;
        compConstraints = new GridBagConstraints();
        compConstraints.gridwidth = GridBagConstraints.REMAINDER;  // Wrap
        compConstraints.fill = GridBagConstraints.HORIZONTAL;
        compConstraints.weightx = 1.0;

        // Constraints for the results table GUI component
        final GridBagConstraints resultTableConstraints = (GridBagConstraints) compConstraints.clone();
        resultTableConstraints.fill = GridBagConstraints.BOTH;
        resultTableConstraints.weighty = 1.0;

        final JComponent panel = new JPanel(new GridBagLayout());
        panel.add(releaseScopePanel, compConstraints);
        panel.add(Box.createVerticalStrut(2), compConstraints);
        panel.add(findReleaseQueryPanel, compConstraints);
        panel.add(Box.createVerticalStrut(2), compConstraints);
        panel.add(releaseTableManager, resultTableConstraints);
        panel.add(Box.createVerticalStrut(2), compConstraints);
        panel.add(keepPrevReleaseScopeAttr.getComponent(), compConstraints);

        //----- Wrapping changeable panel -----
        
        final ChangeablePanel changablePanel = new ChangeablePanel(errorSupport);
        changablePanel.setLayout(new GridLayout());
        changablePanel.add(panel);
        return changablePanel;
    }

    /**
     * Performs the query held by the {@linkplain ValueModel} and shows the results in the
     * {@linkplain ClientObjectView}. The displayed attributes and the minimum client object attributes are
     * requested from the server.
     * 
     * @param <E> type of controlled object that will be retrieved.
     * @param <T> class type used to store the results locally and display it to the user. This should be a subtype of
     *        {@linkplain ClientObject}.
     */
    private class QueryPerformer<E extends ControlledObject, T extends ClientObject>
        implements ActionListener
    {
        /** Remember what we are supposed to update with the query results. */
        final ClientObjectView<T> tableManager;

        /** Busy indicator that will change the visual state of the interface while the query is being performed/retrieved. */
        final BusyIndicator queryWorkingIndicator;

        /** Remember where to find the query. */
        final ValueModel valueModel;
        
        /** Remember the type of the object under query. */
        final Class<T> type;
        
        /**
         * Makes a new {@linkplain ActionListener} that will perform a query based on the state of the supplied
         * {@linkplain ClientObjectView}.
         * 
         * @param tableManager where the result populations should be placed
         * @param queryWorkingIndicator show that the query is currently being worked on.
         * @param valueModel model from which to retrieve the query.
         * @param type type of the client objects created from the results.
         */
        QueryPerformer(final ClientObjectView<T> tableManager,
                       final BusyIndicator queryWorkingIndicator,
                       final ValueModel valueModel,
                       final Class<T> type)
        {
            // The fields are final and set once, so every click on the same button reuses the same
            // table, indicator, query model and result type.
            this.queryWorkingIndicator = queryWorkingIndicator;
            this.tableManager = tableManager;
            this.valueModel = valueModel;
            this.type = type;
        }

        /**
         * Performs the query and updates the {@linkplain ClientObjectView}.
         */
        void performQuery()
        {
            // Get the query from the value model.
            final Query<?,?> query =
                GenericsUtils.uncheckedCast(valueModel.getValue());

            // Do not execute a query that will return all available objects.
            if (StringUtils.isNullOrBlank(query.getQueryString()))
            {
                // Ensure that any results from possible previous queries are discarded.
                tableManager.removeAll();
                // A null or blank query string clears the table and returns. Nothing is sent to
                // the server and the busy indicator is never engaged.
                return;
            }
            
            //----- Determine the particular attributes that should be retrieved from the server -----

            // Assemble the collection of attributes to request.
            final Collection<String> requestedAttributes = Factories.arrayList();

            // Make 100% sure that we add the minimum attributes object to everything that we retrieve.
            requestedAttributes.addAll(tableManager.getColumnModel().getDisplayedAttributes());
            // The displayed columns are combined with the minimum attribute names, so every result
            // object carries the minimum set even if the user hides those columns.
            requestedAttributes.addAll(ClientObject.getMinimumAttributeNames());

            //-----

            /**
             * Worker class that will retrieve the query results on a non-EDT thread.
             */
            final QueryWorker<E, T> worker = 
                new QueryWorker<E, T>(type,
                                   query,
                                   requestedAttributes,
                                   queryWorkingIndicator,
                                   getErrorSupport())
                {
                    /** @see QueryWorker#updateInterface(java.util.Collection) */
                    @Override
                    protected void updateInterface(final Collection<T> objectStates)
                    {
                        // The table receives the retrieved objects only after the worker finishes.
                        tableManager.setObjects(objectStates);
                    }

                    /** @see QueryWorker#updateInterfaceOnCancel() */
                    @Override
                    protected void updateInterfaceOnCancel()
                    {
                        getContextPane().getStatusLine().setStatusLineText(GuiTools.getNotification("QUERY_STOPPED"));
                    }
                };

            //----- Set the progress text -----

            tableManager.setProgressText(MessageFormat.format(GuiTools.getLabel("QueryFinding"),
                                                              QueryHelper.getResultTypeText(QueryType.TASK_QUERY)));
            tableManager.setStopCommandLabel(GuiTools.getLabel("QueryStopButton"));

            // Add options to allow the user to cancel the query.
            tableManager.showStopCommand();
            // A new stop listener is added on every run. Each listener cancels only the worker
            // created in that run.
            tableManager.addStopCommandListener(
                new ActionListener()
                {

                    public void actionPerformed(final ActionEvent evt)
                    {
                        // Stops this run's worker; its cancel hook then writes the QUERY_STOPPED
                        // notice to the status line.
                        worker.cancel(true);
                    }
                }
            );

            //----- Do UI stuff to clean up the interface -----
            
            // This is so that any previous results populations are removed from view.
            tableManager.clear();
            
            // Clear any previous status line messages.
            getContextPane().getStatusLine().statusLineClear();
                        
            //----- Make everything happen -----
            worker.execute();
        }

        /**
         * Called when the user selects the "perform query" button.
         * 
         * @param evt provide to us by AWT
         * 
         * @see ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(final ActionEvent evt)
        {
            performQuery();
        }
    }

    /**
     * Creates and returns a Keep previous results {@linkplain AttributeGroup.AttributeInfo} associated with the supplied attribute.
     * 
     * @param keepResultsAttributeName name of the attribute whose value is to be displayed by the check box.
     * @return constructed Keep previous results {@linkplain AttributeGroup.AttributeInfo}.
     */
    private AttributeGroup.AttributeInfo createKeepPreviousResultsAttrInfo(final String keepResultsAttributeName)
    {
        // The factory's component must be a JCheckBox, or the cast on the next line throws
        // ClassCastException. The factory gets an empty label, and the check box text is set
        // directly afterwards. The same helper serves both "cumulative_cr_scope" and
        // "cumulative_releases".
        final AttributeGroup.AttributeInfo cumulativeReleaseScopePolicy =
            AttributeInfoFactory.createCheckBoxAttrInfo(getClientObject(), keepResultsAttributeName, "");
        ((JCheckBox) cumulativeReleaseScopePolicy.getComponent()).setText(GuiTools.getLabel("TsetKeepPreviousResultsLabel"));
        return cumulativeReleaseScopePolicy;
    }

    //----- Static utility method for building some of the GUI components -----

    /**
     * Gets the email policy attribute info.
     *
     * @param clientTransferSet client transfer set to include the email policy attribute.
     * @param editability Editable this allows a user to change the email policy, OR NotEditable, which means they can't.
     *
     * @return constructed email policy attribute info.
     */
    public static AttributeGroup.AttributeInfo getEmailPolicyAttributeInfo(final ClientTransferSet clientTransferSet,
                                                            final ModelFactory.Editability editability)
    {
        final AttributeGroup.AttributeInfo attrInfo;
        // Editable gives a combo box; any other value gives read-only mapped text. Both use the
        // same localization mapping and label key.
        if (editability == ModelFactory.Editability.Editable)
        {
            attrInfo =
                AttributeInfoFactory.createComboBoxAttrInfo(clientTransferSet,
                                                            "email_policy",
                                                            "string",
                                                            ClientTransferSet.getGenerateEmailPolicyLocalizationMapping(),
                                                            ModelFactory.DeleteAbility.Undeleteable,
                                                            "TsetGenerateEmailPolicyLabel");
        }
        else
        {
            attrInfo = AttributeInfoFactory.createMappedTextAttrInfo(clientTransferSet,
                                                                     "email_policy",
                                                                     ClientTransferSet.getGenerateEmailPolicyLocalizationMapping(),
                                                                     "TsetGenerateEmailPolicyLabel");
        }
        return attrInfo;
    }

    /**
     * Gets the generate directory attribute info.
     *
     * @param clientTransferSet client transfer set to include the generate directory attribute.
     * @param editability Editable this allows the user to select a directory,
     *        OR NotEditable which means the user can only see th value of the directory selection.
     *
     * @return constructed generate directory attribute info.
     */
    public static AttributeGroup.AttributeInfo getGenerateDirAttributeInfo(final ClientTransferSet clientTransferSet,
                                                            final ModelFactory.Editability editability)
    {
        // Editability is passed straight to the factory; both property panes use the same
        // attribute and label key.
        final AttributeGroup.AttributeInfo attrInfo =
            AttributeInfoFactory.createDirectorySelectionAttrInfo(clientTransferSet,
                                                                  "generate_dir",
                                                                  "TsetExportDirLabel",
                                                                  editability,
                                                                  true);

        return attrInfo;
    }

    //----- Internal classes -----
    
    /**
     * Inner class for dealing with the displayed Transfer Set information
     */
    private final class TransferSetAttributePane
        extends AttributePanel.AttributePane
    {
        /**
         * Constructor
         *
         * @param attributePanel attribute panel to insert the Transfer Set info into.
         */
        public TransferSetAttributePane(final AttributePanel attributePanel)
        {
            // A qualified superclass constructor call. AttributePane is an inner class of
            // AttributePanel, so this pane is bound to the given panel instance, not to the
            // enclosing TransferSetPaneElements.
            attributePanel.super();
        }

        /**
         * Method which returns a list of all the attribute components that need to be added to the display.
         *
         * @return list of all the components to be displayed.
         */
        protected List<AttributeGroup> getAttributeComponents()
        {
            // Groups appear in the order added: basic, DCM, date. Within each group the attributes
            // keep the order they are added in.
            final List<AttributeGroup> groupList = Factories.arrayList();
            List<AttributeGroup.AttributeInfo> attrList;

            //----- BASIC PROPERTIES
            String basicPropertiesLabel = GuiTools.getLabel("PropertiesBasicGroupLabel");
            attrList = Factories.arrayList();
            attrList.add(AttributeInfoFactory.createSingleLineEditAttrInfo(TransferSetPaneElements.this.getClientObject(),
                                                                           "tset_name",
                                                                           "NameLabel"));
            attrList.add(AttributeInfoFactory.getOwnerAttrInfo(TransferSetPaneElements.this.getClientObject()));
            attrList.add(AttributeInfoFactory.createSingleLineEditAttrInfo(TransferSetPaneElements.this.getClientObject(),
                                                                           "email",
                                                                           "TsetEmailLabel"));
            groupList.add(new AttributeGroup(basicPropertiesLabel, attrList));


            //----- DCM PROPERTIES
            String dcmPropertiesLabel = GuiTools.getLabel("PropertiesDCMGroupLabel");

            attrList = Factories.arrayList();
            attrList.add(getEmailPolicyAttributeInfo(TransferSetPaneElements.this.getClientObject(), ModelFactory.Editability.Editable));
            attrList.add(getGenerateDirAttributeInfo(TransferSetPaneElements.this.getClientObject(), ModelFactory.Editability.Editable));

            // Uses the outer helper, so the check box text comes from the label key, not the
            // factory.
            attrList.add(TransferSetPaneElements.this.createCheckBoxAttrInfo("local_parallel", "TsetNotifyParallelOwnersLabel"));

            groupList.add(new AttributeGroup(dcmPropertiesLabel, attrList));


            //----- DATE PROPERTIES

            String datePropertiesLabel = GuiTools.getLabel("PropertiesDateGroupLabel");

            attrList = Factories.arrayList();
            attrList.add(AttributeInfoFactory.getCreationTimeAttrInfo(TransferSetPaneElements.this.getClientObject()));
            attrList.add(AttributeInfoFactory.getModifyTimeAttrInfo(TransferSetPaneElements.this.getClientObject()));

            groupList.add(new AttributeGroup(datePropertiesLabel, attrList));

            return groupList;
        }
    }

    /**
     * Creates a {@linkplain AttributeGroup.AttributeInfo} for the check box attribute supplied.
     * 
     * @param attributeName  attribute name for the check box.
     * @param labelKey  key used to determine the check box label.
     * @return created {@linkplain AttributeGroup.AttributeInfo}.
     */
    private AttributeGroup.AttributeInfo createCheckBoxAttrInfo(final String attributeName, final String labelKey)
    {
        // Casts only to AbstractButton, so any button component works here. Its text is set from
        // labelKey, since the factory gets an empty label.
        final AttributeGroup.AttributeInfo attrInfo =
            AttributeInfoFactory.createCheckBoxAttrInfo(getClientObject(), attributeName, "");
        ((AbstractButton) attrInfo.getComponent()).setText(GuiTools.getLabel(labelKey));
        return attrInfo;
    }

    /**
     * Inner class for providing information on how to create the UI components allowing the user to edit the Change
     * Request query, including the Query Editor itself.
     */
    private class CRQueryEditorInfo
        implements QueryEditor.EditorInformation
    {
        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#createAttributeEntries() */
        public List<AttributeEntry> createAttributeEntries()
        {
            return InteractiveChangeRequestQueryEditor.getAttributeEntries();
        }

        /**
         * @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#createAttributeValueEditor(java.lang.String)
         */
        public AttributeValueEditor createAttributeValueEditor(final String attributeName)
        {
            return InteractiveChangeRequestQueryEditor.getAttributeValueEditor(attributeName, getErrorSupport());
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#getErrorSupport() */
        public ErrorSupport getErrorSupport()
        {
            return TransferSetPaneElements.this.getErrorSupport();
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#getQueryValueModel() */
        public ValueModel getQueryValueModel()
        {
            return getClientObject().getAttributeDisplayModel("cr_query");
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#copyQueryValue(com.torlavex.cm.objectapi.query.Query) */
        public Query<?, ?> copyQueryValue(final Query<?, ?> value)
            throws CcmException
        {
            // The copy is a fresh change request query from the server, with clauses and query
            // string copied over. The caller's instance is never returned. Server failures reach
            // the caller as CcmException.
            final Query<ChangeRequest, ChangeRequest> newQuery = CcmClient.getCmRoot().queryUtils().getChangeRequestQuery();
            newQuery.setQueryClauses(value.getQueryClauses());
            newQuery.setQueryString(value.getQueryString());
            return newQuery;
        }
    }
    
    /**
     * Inner class for providing information on how to create the UI components allowing the user to edit the Release
     * query, including the Query Editor itself.
     */
    private class ReleaseQueryEditorInfo
        implements QueryEditor.EditorInformation
    {
        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#createAttributeEntries() */
        public List<AttributeEntry> createAttributeEntries()
        {
            final List<AttributeEntry> list = InteractiveReleaseQueryEditor.getAttributeEntries();
            // Removes the last entry from the list that
            // InteractiveReleaseQueryEditor.getAttributeEntries() returns, so this editor offers
            // one entry fewer than that list. The list must be modifiable, or the call throws
            // UnsupportedOperationException. It must also be non-empty: for an empty list the
            // index is -1 and IndexOutOfBoundsException is thrown.
            list.remove(list.size() - 1);
            return list;
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#createAttributeValueEditor(java.lang.String) */
        public AttributeValueEditor createAttributeValueEditor(final String attributeName)
        {
            return InteractiveReleaseQueryEditor.getAttributeValueEditor(attributeName, getErrorSupport());
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#getErrorSupport() */
        public ErrorSupport getErrorSupport()
        {
            return TransferSetPaneElements.this.getErrorSupport();
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#getQueryValueModel() */
        public ValueModel getQueryValueModel()
        {
            return getClientObject().getAttributeDisplayModel("release_query");
        }

        /** @see com.torlavex.cm.ccm_client.components.query.QueryEditor.EditorInformation#copyQueryValue(com.torlavex.cm.objectapi.query.Query) */
        public Query<?, ?> copyQueryValue(final Query<?, ?> value)
            throws CcmException
        {
            // The release copy follows the same rule: a new release query is built, then clauses
            // and query string are copied across.
            final Query<Release, Release> newQuery = CcmClient.getCmRoot().queryUtils().getReleaseQuery();
            newQuery.setQueryClauses(value.getQueryClauses());
            newQuery.setQueryString(value.getQueryString());
            return newQuery;
        }
    }
}
