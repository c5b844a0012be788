/*
 * Builds the property pane for a process object, with a page of editable attributes and a page
 * listing the process rules associated with the process. build creates a ProcessAttributePanel and
 * an AssociatedProcessRulesPanel and adds each as a page, in that order. The attribute panel
 * arranges rows into labelled groups, one row being a diagram URL field with a button that opens
 * the URL in a browser. The rules panel adds rules through a select dialog or by drag and drop,
 * and removes the selected rows. Each add or remove builds the complete new rule collection and
 * hands it to a background worker that calls associateProcessRules on the process; the panel joins
 * the global selection set when constructed and leaves it in cleanup.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.PropertyTextField;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectProcessRuleDialog;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.CleanableWrappers;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.SelectionEvent;
import com.torlavex.cm.ccm_client.util.listeners.SelectionListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.tools.BrowserTool;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.JavaUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.Document;

/**
 * Pane elements for a single ClientProcess; the process passed to the constructor is the object
 * shown by both pages that build creates.
 */
@Version("%full_filespec: ProcessPaneElements.java,35:java:J#1 %")
public class ProcessPaneElements extends PropertyPaneElements<ClientProcess>
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Column names shown by default in the rules table view created in createClientObjectView,
     * joined once from name and purpose by createAttributeNameList.
     */
    private static final String DEFAULT_DISPLAY_ATTRIBUTES = ClientUtils.createAttributeNameList("name", "purpose");
  
    public ProcessPaneElements(ClientProcess clientProcess, int paneId)
    {
        super(clientProcess, paneId);
    }
    
    public String getToolBar()
    {
        // An empty string means this pane asks for no toolbar.
        return ""; 
    }
    
    public String getHelpTopic()
    {   
        // Help topic key looked up when help is requested for this pane.
        return "Process_Properties_Panel";
    }   

    public void build(ContextOwner contextOwner)
    {
        // The base class builds its own parts first; the change listener, context pane and
        // selection pane id used below all come from it.
        super.build(contextOwner);

        AttributePanel processAttributePanel = new ProcessAttributePanel(getClientObject(), contextOwner);        
        processAttributePanel.build();
        // Edits made in the attribute panel reach the enclosing pane through the base class change
        // listener.
        processAttributePanel.addPropertyChangeListener(getMyChangeEventListener());

        addPage(GuiTools.getLabel("PropertiesLabel"), processAttributePanel);
        
        // The context pairs the context pane with the selection pane id, so the rules panel is
        // tied to this pane's selection area.
        DeferredShowTablePanel.Context deferredContext = 
            new DeferredShowTablePanel.Context(getContextPane(), getSelectionPaneId());
        AssociatedProcessRulesPanel associatedProcessRulesPanel = 
            new AssociatedProcessRulesPanel(getClientObject(), deferredContext);
        addPage(GuiTools.getLabel("ProcessRulesLabel"), associatedProcessRulesPanel);
    }

    public String getObjectLabel()
    {
        String objectLabel;
        try
        {
            // The comparison is case-sensitive: a name such as "BuildProcess" is shown unchanged,
            // while "Release" is inserted as {0} into the ProcessToolBarLabel pattern. A name
            // ending in lowercase "process" is formatted too.
            if(getClientObject().getName().endsWith("Process"))
            {
                objectLabel = getClientObject().getName();
            }
            else
            {
                objectLabel = MessageFormat.format(GuiTools.getLabel("ProcessToolBarLabel"), 
                                                   getClientObject().getName());
            }            
        }
        catch(CcmException ce)
        {
            // A failed name lookup is reported, and the label becomes empty rather than the
            // exception reaching the caller.
            getErrorSupport().reportError(ce);
            objectLabel = "";
        }        
      
        return objectLabel;
    }

    /**
     * Attribute panel holding one General pane; it keeps the ContextOwner so the diagram button
     * can write to the context pane's status line.
     */
    private static class ProcessAttributePanel extends AttributePanel
    {
        private static final long serialVersionUID = 1L;
        private final ContextOwner owner;

        public ProcessAttributePanel(ClientProcess clientObject, ContextOwner owner)
        {
            super(clientObject, owner.getErrorSupport());
            this.owner = owner;
        }
        
        public final ClientProcess getClientObject()
        {
            // The constructor accepts only a ClientProcess, so this cast narrows the base class
            // return type.
            return (ClientProcess)super.getClientObject();
        }

        protected void addPanes()
        {
            addAttributePane(new GeneralAttributePane());
        }

        protected Collection<String> getAttributesUsedByPanel()
        {
            // Declares created_in and name, the attributes behind the DCM created-in row and the
            // editable name row.
            return Arrays.asList("created_in", "name");
        }
        
        ///////////////////////////////////////////////////////////////////////////////

        private class GeneralAttributePane extends AttributePanel.AttributePane
        {
            protected List<AttributeGroup> getAttributeComponents()
            {
                // Swing components are created below, so this must run on the event dispatch
                // thread.
                GuiTools.assertEventDispatchThread();
        
                final List<AttributeGroup> attributeGroups = Factories.arrayList();

                String basicGroupLabel = GuiTools.getLabel("PropertiesBasicGroupLabel");
                List<AttributeGroup.AttributeInfo> attributeInfos = Factories.arrayList();                
                
                // The name row is a multi-line edit field that sizes itself to its content and
                // stays editable.
                attributeInfos.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(),
        				                                                   "name", "NameLabel", 
        				                                                   ModelFactory.Editability.Editable)); 
                
                attributeInfos.add(getProcessDiagramAttrInfo());
                attributeInfos.add(AttributeInfoFactory.getOwnerAttrInfo(getClientObject()));
                attributeGroups.add(new AttributeGroup(basicGroupLabel, attributeInfos));
                                
                String groupLabel = GuiTools.getLabel("PropertiesDateGroupLabel");
                attributeInfos = Factories.arrayList(); 
        
                attributeInfos.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
                attributeInfos.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
                
                // Without DCM, the line after this block adds the date group, giving two groups in
                // all. With DCM, the date group is added here; the label and list are then
                // replaced with the DCM rows (created_in and modifiable-in), and the line after
                // this block adds that DCM group, giving three.
                if(CcmClient.isDCMInitialized())
                {                
                    attributeGroups.add(new AttributeGroup(groupLabel, attributeInfos));        
                    groupLabel = GuiTools.getLabel("PropertiesDCMGroupLabel");
                    
                    attributeInfos = Factories.arrayList(); 
                    attributeInfos.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(),
                                                                               "created_in", "CreatedInLabel"));
                    attributeInfos.add(AttributeInfoFactory.getDcmModifiableInAttrInfo(getClientObject()));
                }
                attributeGroups.add(new AttributeGroup(groupLabel, attributeInfos));
                return attributeGroups;
            }

            /**
             * @return An AttributeInfo that shows the ProcessDiagramURL attribute 
             * with a button that the user can press to open the attribute value in
             * their browser.
             */
            private AttributeGroup.AttributeInfo getProcessDiagramAttrInfo()
            {
                // The diagram_url display model is wrapped in a Document, so typing in the text
                // field goes straight to the model.
                ValueModel processDiagramModel = getClientObject().getAttributeDisplayModel("diagram_url");
                Document modifiableDocument = ModelFactory.documentForValue(processDiagramModel);                
                PropertyTextField processDiagramTextField = new PropertyTextField(modifiableDocument);
                
                // The field is enabled only when the process allows diagram_url to be modified.
                ClientObject.setEnabledIfModifiable(processDiagramTextField, getClientObject(), "diagram_url");

                JButton showDiagramButton = createShowDiagramButton();
                JComponent processDiagramComponent = new JPanel(new GridBagLayout());                
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                
                // The text field stretches horizontally (weightx 1), while the 2-pixel strut and
                // the button keep their natural width (fill NONE, weightx 0). The same constraints
                // object is reused; GridBagLayout copies constraints on each add, so later changes
                // do not affect earlier components.
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.weightx = 1.0d;
                processDiagramComponent.add(processDiagramTextField, gridBagConstraints);
                
                gridBagConstraints.fill = GridBagConstraints.NONE;
                gridBagConstraints.weightx = 0.0d;
                processDiagramComponent.add(Box.createHorizontalStrut(2), gridBagConstraints);

                processDiagramComponent.add(showDiagramButton, gridBagConstraints);
                
                // The row uses a required-field indicator that is never set and a difference
                // indicator that watches the diagram model. Its cleaner is built from the
                // document.
                return new AttributeGroup.AttributeInfo("ProcessDiagramURLLabel", processDiagramComponent, 
                       AttributeGroup.AttributeInfo.createAlwaysUnrequiredIndicator(), 
                       new AttributeGroup.ValueModelDifferenceIndicatorFactory(processDiagramModel),
                       CleanableWrappers.makeValueCleaner(modifiableDocument));
            }
            
            private JButton createShowDiagramButton()
            {
                // The button caption comes from the OptionsDialogCategoryView label key.
                final JButton showDiagramButton = new JButton(GuiTools.getLabel("OptionsDialogCategoryView"));
                
                showDiagramButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        try
                        {
                            // The URL is read from the model when the button is clicked, not when
                            // the button is built, so the value current at click time is opened.
                            ValueModel diagramUrlValueModel = getClientObject().getAttributeDisplayModel("diagram_url");
                            // nullSafeToString turns a missing value into a string instead of
                            // failing on null. Any text that is not a valid URL throws
                            // MalformedURLException, handled below.
                            URL displayURL = new URL(JavaUtils.nullSafeToString(diagramUrlValueModel.getValue()));
                            new BrowserTool().openURL(displayURL);
                            // Clearing the status line after a successful open also removes an
                            // earlier malformed-URL message.
                            owner.getContextPane().getStatusLine().setStatusLineText("");
                        }
                        catch(CcmException ce)
                        {
                            getErrorSupport().reportError(ce);
                        }
                        catch(MalformedURLException e1)
                        {
                            // A malformed URL is shown on the status line instead of going through
                            // error reporting.
                            owner.getContextPane().getStatusLine().setStatusLineText(e1.getMessage());
                        }
                    }                    
                });
                return showDiagramButton;
            }            
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
  
    private class AssociatedProcessRulesPanel extends DeferredShowTablePanel<ClientProcessRule>
	implements Cleanable, SelectionListener
    {
        private static final long serialVersionUID = 1L;

        /**
         * The same process that is passed to the base class; it names the process in the dialog
         * message and receives associateProcessRules.
         */
        private final ClientProcess clientProcess;

        public AssociatedProcessRulesPanel(ClientProcess clientObject, Context context)
        {
            super(clientObject, "", null, null, context);
            this.clientProcess = clientObject;

            // Each label key also serves as the action command tested in performTableButtonAction
            // and as the key for getMiniButton.
            addMiniButton(null, "/com/torlavex/cm/resource/images/query_add_editor.gif", "ProcessAddProcessRuleLabel", "ProcessAddProcessRuleTooltip");
            addMiniButton(null, "/com/torlavex/cm/resource/images/query_remove_editor.gif", "ProcessRemoveProcessRuleLabel", "ProcessRemoveProcessRuleTooltip");
            
            // Joining the global selection set here is undone only by cleanup; without cleanup the
            // listener stays registered.
            CcmClient.getCcmSelectionSet().addSelectionListener(this);
            
            // Add is enabled only for a modifiable process. Remove starts disabled until
            // selectionSet reports a selection in this panel's own view.
            getMiniButton("ProcessAddProcessRuleLabel").setEnabled(clientObject.isModifiable());
            getMiniButton("ProcessRemoveProcessRuleLabel").setEnabled(false);
        }
                
        public ClientProcess getClientObject()
        {
            return (ClientProcess)super.getClientObject();
        }

        public void cleanup()
        {
            // Leaves the global selection set before the base class cleans up.
            CcmClient.getCcmSelectionSet().removeSelectionListener(this);
            super.cleanup();
        }

        /////////////////////////////////////////////////////////////////////////////
        // The selectionSet and selectionAdded methods are SelectionListener methods.
        
        public void selectionSet(SelectionEvent e)
        {
            // Only selections whose source is this panel's view count; a selection in any other
            // view leaves the remove button as it is.
            if(e.getSource().equals(getClientObjectView()))
            {
                getMiniButton("ProcessRemoveProcessRuleLabel").setEnabled(getClientObject().isModifiable());
            }
        }

        /**
         * Added selections are ignored; only selectionSet changes the remove button.
         */
        public void selectionAdded(SelectionEvent event)
        {
        }

        ///////////////////////////////////////////////////////////////////////////
        // The performTableButtonAction provides "add" and "remove" actions.

        protected void performTableButtonAction(ActionEvent event)
        {
            // The dialog and button updates below are Swing work, so the event dispatch thread is
            // required.
            GuiTools.assertEventDispatchThread();
        
            String actionCommand = event.getActionCommand();
        
            if(actionCommand.equals("ProcessAddProcessRuleLabel"))
            {
                SelectProcessRuleDialog selectProcessRuleDialog = new SelectProcessRuleDialog();
        
                String dialogPrefs = ClientUtils.createAttributeNameList("displayname", "purpose", "release");

                String dialogTitle = GuiTools.getLabel("SelectprocessruleDialogTitle");
                QueryHelper queryHelper = new QueryHelper(QueryType.PROCESS_RULE_QUERY);
                // Limits the query to process rules that have no release attribute.
                queryHelper.setQueryString("not has_attr('release')");
        
                String dialogUsageMessage;
                try
                {
                    // If the process name cannot be read, the error is reported and the dialog
                    // opens with an empty usage message.
                    dialogUsageMessage = MessageFormat.format(GuiTools.getLabel("SelectprocessruleDialogAddToProcessLabel"),
                                                                       clientProcess.getName());
                }
                catch(CcmException ce)
                {
                    getErrorSupport().reportError(ce);
                    dialogUsageMessage = "";
                }

                // Opens a multi-selection dialog that runs the query at once and shows no editor.
                // The property keys set its columns, column sizes and dialog size.
                int actionButtonClicked = 
                    selectProcessRuleDialog.showDialog(
                        this, dialogTitle, dialogUsageMessage, QueryType.PROCESS_RULE_QUERY,
                        SelectDialog.EditorDisplayMode.NO_EDITOR, 
                        queryHelper, SelectDialog.StartQueryMode.RUN_QUERY, null,
                        SelectDialog.SelectionMode.MULTIPLE, null,        
                        "ccm.selectprocessrule.addrelease.attributes.all",
                        ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                        "ccm.selectprocessrule.addrelease.attributes.dcm",
                        "ccm.selectprocessrule.addrelease.attributes.default",
                        dialogPrefs,
                        "db.user.selectprocessrule.addrelease.attributes",
                        "db.user.selectprocessrule.additionalproperties",
                        "user.selectprocessrule.column.sizes." + CcmClient.getDatabaseName(),
                        "ccm.selectprocessrule.dialog.width",
                        "ccm.selectprocessrule.dialog.height");
            
                // Only a return value of 1 goes on to change the associations; any other value
                // leaves them untouched.
                if(actionButtonClicked == 1)
                {   
                    // A HashSet removes duplicates by equality: if the table shows {A, B} and the
                    // dialog returns {B, C}, the collection passed on is {A, B, C}.
                    Set<ClientProcessRule> allProcessRules = Factories.hashSet();                    
                    allProcessRules.addAll(getClientObjectView().getRowObjects());
                    allProcessRules.addAll(selectProcessRuleDialog.getSelectedObjects());                    
            
                    // Clears the status line before the association starts.
                    ProcessPaneElements.this.getContextPane().getStatusLine().setStatusLineText("");
                    associateProcessRules(allProcessRules);
                }
            }
            else if(actionCommand.equals("ProcessRemoveProcessRuleLabel"))
            {
                // Keeps the current rows minus the selected ones. For example, rows A, B, C with B
                // selected leave A, C. With nothing selected, the full row list is submitted
                // again.
                List<ClientProcessRule> remainingProcessRules = new ArrayList<ClientProcessRule>();

                remainingProcessRules.addAll(getClientObjectView().getRowObjects());
                remainingProcessRules.removeAll(getClientObjectView().getSelectedObjects());                
                
                // Remove stays disabled until the next selectionSet from this view enables it
                // again.
                getMiniButton("ProcessRemoveProcessRuleLabel").setEnabled(false);            
                associateProcessRules(remainingProcessRules);
            }
        }

        ///////////////////////////////////////////////////////////////////////////
        // The canPerformAction and executeDrop methods provide the support for
        // dropping ProcessRules on this panel.  This implementation supports
        // the drop only if the first of the ClientObjects being dragged is a process rule.

        public boolean canPerformAction(int dropAction, Point location)
        {
            // Decides whether a drop is allowed, using the transferable held by the client's drag
            // set rather than a parameter.
            GuiTools.assertEventDispatchThread();

            Transferable transferable = CcmClient.getCMSDragSet().getTransferable();
            if(transferable == null)
            {
                return false;
            }

            try
            {
                // Only the first selection is checked. An empty drag, or one whose first object is
                // not a process rule, is refused, and a failure to read the data is reported and
                // also refused.
                Collection<CcmSelection> selections = getSelections(transferable);
                
                Iterator<CcmSelection> it = selections.iterator();
                
                if(!it.hasNext())
                {
                    return false;
                }

                CcmSelection selection = it.next();
                if(!(selection.getObject() instanceof ClientProcessRule))
                {
                    return false;
                }
            }
            catch(CcmException ce)
            {
                getErrorSupport().reportError(ce);
                return false;
            }
            
            return true;
        }

        private Collection<CcmSelection> getSelections(Transferable transferable) throws CcmException
        {
            try
            {
                // Reads the data under SELECTION_FLAVOR as a raw Collection, then checks that its
                // elements are CcmSelection.
                return GenericsUtils.checkedCollectionCast(CcmSelection.class, 
                                       (Collection)transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
            }
            catch(UnsupportedFlavorException ufe)
            {
                // An unsupported flavor becomes a CcmException with INTERNAL_ERROR that carries
                // the flavor exception's message.
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                                 "UnsupportedFlavorException (" + ufe.getMessage() + ") -- Internal error",
                                                 "Error: Failed getSelections in " + ProcessPaneElements.class.getName(), 
                                                 null);
                throw new CcmException(ccmError);
            }
            catch(IOException ioe)
            {
                // An IOException becomes a CcmException with INTERNAL_ERROR; its message is not
                // included.
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
                                                 "IOException -- Internal error",
                                                 "Error: Failed getSelections in " + ProcessPaneElements.class.getName(), 
                                                 null);
                throw new CcmException(ccmError);
            }
        }
         
        public boolean executeDrop(int dropAction, Point location, Transferable transferable)
        {
            GuiTools.assertEventDispatchThread();
            
            // The assert runs only when assertions are enabled. Otherwise a drop proceeds
            // regardless, and non-rule objects are filtered out in the worker.
            assert(canPerformAction(dropAction, location));
            
            try
            {
                // Selections are read from the transferable before the worker starts; the worker
                // only uses the captured collection.
                final Collection<CcmSelection> selections = getSelections(transferable);
                
                final List<ClientProcessRule> processRules = Factories.arrayList();
                
                final Set<ClientProcessRule> allProcessRules = Factories.hashSet();
                CcmSwingWorker<Collection<ClientProcessRule>> getDroppedProcessRules = 
                    new CcmSwingWorker<Collection<ClientProcessRule>>(ProcessPaneElements.this.getWaitingElement(), getErrorSupport())
				{
                    @Override
                    public Collection<ClientProcessRule> doInBackground()
                    {
                        // Keeps every selection whose object is a ClientProcessRule and drops the
                        // rest, so a mixed drag of a rule and another object keeps only the rule.
                        for(CcmSelection selection : selections)
                        {
                            if(selection.getObject() instanceof ClientProcessRule)
                            {
                                ClientProcessRule processRule = (ClientProcessRule)selection.getObject();
                                processRules.add(processRule);
                            }
                        }
                        return processRules;
					}

                    @Override
                    public void updateInterface(Collection<ClientProcessRule> result)
                    {
                        // Merges the current rows with the dropped rules in a HashSet, so a rule
                        // already listed is not added twice.
                        allProcessRules.addAll(getClientObjectView().getRowObjects());
                        allProcessRules.addAll(Factories.<ClientProcessRule>hashSet(result));                    
                        associateProcessRules(allProcessRules);
					}
                };
                getDroppedProcessRules.execute();
            }
            catch(CcmException ce)
            {
                getErrorSupport().reportError(ce);
            }

            // Returns true even when reading the selections failed; that failure has already been
            // reported.
            return true;
        }
        
        private void associateProcessRules(final Collection<ClientProcessRule> allProcessRules)
        {
            // Callers always pass the complete intended collection (existing rows plus additions,
            // or rows minus removals), never just the change. The worker shows the pane's waiting
            // element, and a CcmException thrown in doInBackground goes to the worker created with
            // getErrorSupport().
            CcmSwingWorker<Void> associationWorker = new CcmSwingWorker<Void>(ProcessPaneElements.this.getWaitingElement(), getErrorSupport())
            {
                @Override
                public Void doInBackground() throws CcmException
                {
                    clientProcess.associateProcessRules(allProcessRules);
                    return null;
                }};
            associationWorker.execute();
        }
     
        ///////////////////////////////////////////////////////////////////////////
        // The three methods beginning "get" are DeferredShowTablePanel stage setters.
        
        protected AssociationManager<?> getAssociationManager()
        {
            // The process's own association manager for its process rules backs this table.
            return getClientObject().getProcessRulesAssociationManager();
        }
        
        protected Collection<ClientProcessRule> getObjectsToBeDisplayed() throws CcmException
        {
            // The rows to display are the process's current process rules; reading them may throw
            // CcmException.
            return getClientObject().getProcessRules();
        }
        
        protected String getDeferredOperationMessage()
        {
            // Message shown while the deferred query for the process rules is running.
            return GuiTools.getLabel("ProcessPropertiesProcessRulesQueryMessage");
        }

        protected ClientObjectView<ClientProcessRule> createClientObjectView(ErrorSupport es)
        {
            // Builds the rules table view from property keys for all, DCM and default columns, the
            // user column and size preferences, and DEFAULT_DISPLAY_ATTRIBUTES as the default
            // columns.
            return new ClientObjectView<ClientProcessRule>("ccm.processpropertypane.processrule.attributes.all",
                                                           ClientProcessRule.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
                                                           "ccm.processpropertypane.processrule.attributes.dcm",
                                                           "ccm.processpropertypane.processrule.attributes.default",                                                           
                                                           DEFAULT_DISPLAY_ATTRIBUTES,
                                                           "db.user.processproperties.processrules.attributes",
                                                           "db.user.processproperties.processrules.additionalproperties",
                                                           "user.processproperties.processrules.column.sizes",
                                                           false,
                                                           es);
        }
    }
}
