/*
 * Builds the Properties tab of an object or project pane and handles pastes and drops onto it.
 * build adds a page for attributes and one for the comment. It then adds a work area page for
 * projects or an associated-tasks table for other objects. Depending on options and server state,
 * it also adds transfer set and security pages. pasteEnabled decides whether a set of dragged or
 * copied items may land on an object or a task, and paste carries out the associations.
 * AssociatedTasksPanel sends its drops through that pair. ObjectSecurityPanel loads the available
 * groups in the background and fills two group lists with them.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ChangeableComponent;
import com.torlavex.cm.ccm_client.components.ChangeablePanel;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientDirectory;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.CommentPanel;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.ObjectAttributePanel;
import com.torlavex.cm.ccm_client.components.OptionalListEditor;
import com.torlavex.cm.ccm_client.components.SecurityPanel;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.components.WorkareaPanel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.models.ValueModel;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Object pane Properties tab elements.
 *
 */
@Version("%full_filespec: ObjectPaneElements.java,60:java:J#1 %")
public class ObjectPaneElements extends PropertyPaneElements<ClientVersionedObject> implements CMSTransferable.Pastable, Cleanable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Used both as the associated-tasks table ID and as the pasteType that pasteEnabled accepts
     * for tasks dropped on an object, so these two uses must stay equal.
     */
    public static final String OBJECT_ASSOCIATED_TASKS_TABLE_ID = "ObjectAssociatedTasksTable";
    /**
     * When getMode returns this value, areRequiredAttributesSatisfied checks every page instead of
     * using the base class rule.
     */
    public static final int MODE_CHECK_IN = 2;

    /**
     * Only read in build, where it is passed to WorkareaPanel.create when the pane's object is a
     * project.
     */
    private final ClientProject parentProject;
    /**
     * Records whether the security option was on when build ran.
     */
    private boolean securityPropertiesOnObjects;

    public ObjectPaneElements(ClientVersionedObject object, ClientProject parentProject, int mode) {
        super(object, mode);
        this.parentProject = parentProject;
    }

    @Override
    public String getToolBar() {
        // Empty, so this tab contributes no toolbar.
        return ""; //$NON-NLS-1$
    }

    @Override
    public String getHelpTopic() {
        // The help topic is chosen from the runtime type: projects get the project topic, and
        // every other object gets the object topic.
        return getClientObject() instanceof ClientProject ? "Project_Properties_Panel" : "Object_Properties_Panel";
    }
    
    /**
     * Creates the GUI elements.
     */
    @Override
    public void build(ContextOwner owner) {
        // The base build runs first, and this tab's pages are added after it in the sequence
        // below.
        super.build(owner);
    
        // One context object is shared by the transfer sets page and ObjectSecurityPanel and ties
        // them to the object property pane.
        final DeferredShowTablePanel.Context context = new DeferredShowTablePanel.Context(getContextPane(), PaneManager.OBJECT_PROPERTY_PANE);

        final ObjectAttributePanel attrPanel = new ObjectAttributePanel(getClientObject(), owner);
        attrPanel.build();
        // The editable pages all register the same change listener, so an edit on any of them
        // reaches this pane; the transfer sets page gets no listener.
        attrPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("PropertiesLabel"), attrPanel);
        final AttributePanel commentPanel = new ObjectCommentPanel(getClientObject(), getErrorSupport());
        commentPanel.build();
        commentPanel.addPropertyChangeListener(getMyChangeEventListener());
        addPage(GuiTools.getLabel("CommentLabel"), commentPanel);
        // Exactly one of the two pages is added: a work area page for a project, or an
        // associated-tasks table for any other object.
        if (getClientObject() instanceof ClientProject) {
            final JComponent comp = WorkareaPanel.create((ClientProject)getClientObject(), parentProject, owner);
            comp.addPropertyChangeListener(getMyChangeEventListener());
            addPage(GuiTools.getLabel("WorkAreaTabLabel"), comp);
        }
        else {
            final JComponent comp = new AssociatedTasksPanel(getClientObject());
            comp.addPropertyChangeListener(getMyChangeEventListener());
            addPage(GuiTools.getLabel("TasksLabel"), comp);
        }
        // The transfer sets page needs both an initialized DCM client and the option that shows
        // transfer sets.
        if (CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets()) {
            final TransferSetsInfoPanel tsetPanel = new TransferSetsInfoPanel(getClientObject(), context, getErrorSupport());
            addPage(GuiTools.getLabel("TransferSetsLabel"), tsetPanel);
        }

        // Security panel
        securityPropertiesOnObjects = showSecurityPane();
        // The security page needs the option turned on and at least one group on the server. The
        // group query in areGroupsLoaded runs synchronously during build.
        if (securityPropertiesOnObjects) {
            // Only add Security panel if there are groups to add
            if (areGroupsLoaded()) {
                JComponent securityPanel;
                // Projects and directories use SecurityPanel.create with their own label keys; all
                // other objects get the inner ObjectSecurityPanel.
                if (getClientObject() instanceof ClientProject) {
                    securityPanel = SecurityPanel.create(getClientObject(),
                            getErrorSupport(),
                            "projectPropertiesModifyCheckoutlabel",
                            "ProjectRestrictPropertiesModifyCheckoutlabel");
                } else if (getClientObject() instanceof ClientDirectory) {
                    securityPanel = SecurityPanel.create(getClientObject(),
                            getErrorSupport(),
                            "objectPropertiesModifyCheckoutlabel",
                            "RestrictPropertiesModifyCheckoutlabel");
                } else {
                   securityPanel = new ObjectSecurityPanel(getClientObject(), context, getErrorSupport());
                }
                securityPanel.addPropertyChangeListener(getMyChangeEventListener());
                addPage(GuiTools.getLabel("SecurityLabel"), securityPanel);
            }
        }
    }

    private boolean showSecurityPane() {
        // The option is read again on each call, not cached.
        return GeneralOptions.showSecurityPane();
    }

    private boolean areGroupsLoaded() {
        boolean res = false;
        try {
            // The result is true only when the server returns a non-empty group list. On
            // CcmException the error is reported and false is returned, so the security page is
            // left out.
            res = ! CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext()).isEmpty();
        } catch (CcmException e) {
            getErrorSupport().reportError(e);
        }
        return res;
    }

    /**
     * {@inheritDoc}
     * In check in mode, the attributes are satisfied when no page has a missing attribute.
     */
    @Override
    protected boolean areRequiredAttributesSatisfied() {
        // Must be called on the Swing event dispatch thread.
        GuiTools.assertEventDispatchThread();
        // Outside check-in mode the base rule decides. In check-in mode the answer is true only
        // when no page reports a missing attribute.
        if (getMode() != MODE_CHECK_IN) {
            return super.areRequiredAttributesSatisfied();
        } else {
            return getNameOfPageWithFirstMissingAttribute() == null;
        }
    }

    /**
    *
    * @param dropee the target to paste into.
    * @param pasteType the table to paste into.
    * @param content the items to paste.
    * @return True if Paste is allowed.
    */
    @Override
    public boolean pasteEnabled(Object dropee, String pasteType, Collection<?> content) {
        // An empty collection can never be pasted, whatever the target.
        if (content.isEmpty()) {
            return false;
        }
        // Transfer sets are checked before the type of the target, so a transfer set paste is
        // allowed even where the rules below would reject it.
        if (TransferSetsInfoPanel.canPasteTransferSets(dropee, pasteType, content)) {
            return true;
        }
        if (dropee instanceof ClientVersionedObject) {
            // On an object, only the associated-tasks table accepts a paste, and only when every
            // item is a modifiable task. One item of any other kind rejects the whole set; for
            // example, two modifiable tasks plus one versioned object give false.
            if (OBJECT_ASSOCIATED_TASKS_TABLE_ID.equals(pasteType)) {
                for (Object obj : content) {
                    if (obj instanceof ClientTask && ((ClientTask)obj).isModifiable()) {
                        continue;
                    } else {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else if (dropee instanceof ClientTask) {
            try {
                for (Object obj : content) {
                    // On a task, each item must be one of three kinds: a versioned object while
                    // the target task is modifiable, a change request that can relate an
                    // associated task, or any project grouping. Otherwise the whole set is
                    // rejected.
                    if ((obj instanceof ClientVersionedObject && ((ClientTask)dropee).isModifiable()) || 
                            (obj instanceof ClientChangeRequest && ((ClientChangeRequest)obj).canRelateTask(RelationshipType.ASSOCIATED_TASK)) ||
                            (obj instanceof ClientProjectGrouping)) {
                        continue;
                    } else {
                        return false;
                    }
                }
            } catch (CcmException e) {
                // A CcmException from the change request check is reported and makes the paste not
                // allowed.
                getErrorSupport().reportError(e);
                return false;
            }
            return true;
        }
        // Any target other than a versioned object or a task is rejected.
        return false;
    }
    /**
    *
    * @param dropee the target to paste into.
    * @param pasteType the table to paste into.
    * @param content the items to paste.
    * @throws CcmException ex
    */
    @Override
    public void paste(Object dropee, String pasteType, Collection<?> content) throws CcmException {
        // Transfer sets are tried first; if pasteTransferSets handled the content, nothing else is
        // done.
        if (TransferSetsInfoPanel.pasteTransferSets(dropee, content)) {
            return;
        }
        if (dropee instanceof ClientVersionedObject) {
            ClientVersionedObject object = (ClientVersionedObject)dropee;
            // For an object target the content is cast to tasks. Each task then gets its own
            // association call with that single object.
            for (ClientTask task : (Collection<ClientTask>)content) {
                task.associateObjects(new ClientVersionedObject[] {object});
            }
        }
        else if (dropee instanceof ClientTask) {
            // The content is sorted into objects, change requests and groupings; items of any
            // other type are skipped.
            Collection<ClientVersionedObject> objects = Factories.arrayList();
            Collection<ClientChangeRequest> changeRequests = Factories.arrayList();
            Collection<ClientProjectGrouping> groupings = Factories.arrayList();
            for (Object object : content) {
                if (object instanceof ClientVersionedObject) {
                    objects.add((ClientVersionedObject)object);
                }
                else if (object instanceof ClientChangeRequest) {
                    changeRequests.add((ClientChangeRequest)object);
                }
                else if (object instanceof ClientProjectGrouping) {
                    groupings.add((ClientProjectGrouping)object);
                }
            }
            ClientTask task = (ClientTask)dropee;
            // All dropped objects are associated with the task in one batch call, which is skipped
            // when none were dropped.
            if (!objects.isEmpty()) {
                task.associateObjects(objects.toArray(new ClientVersionedObject[objects.size()]));
            }
            // The same one-element set is reused to relate the task to every dropped change
            // request.
            Set<ClientTask> singletonTask = Collections.singleton(task);
            for (ClientChangeRequest changeRequest : changeRequests) {
                changeRequest.relateTasks(singletonTask);
            }
            for (ClientProjectGrouping grouping : groupings) {
                grouping.addTask(task);
            }
        }
    }

    /**
     * Edits the object's "comment" attribute in a multi-line editor that is always created
     * editable. Both overrides name the same attribute and must stay in step.
     */
    private static class ObjectCommentPanel extends CommentPanel {
        private static final long serialVersionUID = 1L;

        public ObjectCommentPanel(ClientObject clientObject, ErrorSupport errorSupport) {
            super(clientObject, errorSupport);
        }
        
        @Override
        public AttributeGroup.AttributeInfo getCommentAttributeInfo() {
            return AttributeInfoFactory.createMultiLineEditAttrInfo(getClientObject(),
                    "comment", "uptext", "", ModelFactory.Editability.Editable);
        }
        
        @Override
        protected String getCommentAttributeName() {
            return "comment";
        }
    }    
    
    /**
     * Deferred-loading table of the tasks associated with a non-project object. It has add and
     * remove buttons, and its drag-and-drop goes through the outer pasteEnabled and paste.
     */
    private class AssociatedTasksPanel extends DeferredShowTablePanel<ClientTask> {
        private static final long serialVersionUID = 1L;
        
        public AssociatedTasksPanel(ClientObject clientObject) {
            super(clientObject, OBJECT_ASSOCIATED_TASKS_TABLE_ID, null, null,
                    new DeferredShowTablePanel.Context(ObjectPaneElements.this.getContextPane(), PaneManager.OBJECT_PROPERTY_PANE));
            // The action command "ObjectAddTask" is matched in performTableButtonAction. The
            // button is enabled only when the object is modifiable.
            addMiniButton(null, "/com/torlavex/cm/resource/images/query_add_editor.gif", "ObjectAddTask",  "ObjectAddTask"); //$NON-NLS-1$ //$NON-NLS-2$
            getMiniButton("ObjectAddTask").setEnabled(clientObject.isModifiable());
            try {
                // The remove button is bound to CutAction and starts disabled. If the action is
                // not registered, the error is reported and the panel is built without that
                // button.
                addMiniButton(CcmActionSet.getAction(CutAction.class),
                        "/com/torlavex/cm/resource/images/query_remove_editor.gif", "FolderRemoveObject", "FolderRemoveObject"); 
                getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(false);
            } catch (UnknownActionException e) {
                getErrorSupport().reportError(e);
            }

            setEnableTableButton(true);
        }
        
        @Override
        public boolean canPerformAction(int action, Point loc) {
            // A veto from the base class wins. After that, only copy drops are accepted, and move
            // or link drops return false.
            if(!super.canPerformAction(action, loc)) {
                return false;
            }
           if (action == DnDConstants.ACTION_COPY) { 
                Collection<?> content = CcmClient.getCMSDragSet().getSourceObjects();
                // The panel's own object is tried as the target first. If it is refused, the
                // single selected row is tried instead. For example, dragging versioned objects
                // fails against the object but can pass against one selected modifiable task.
                if (ObjectPaneElements.this.pasteEnabled(getClientObject(), getTableID(), content)) {
                    return true;
                } else {
                    Collection<?> selected = getClientObjectView().getSelectedObjects();
                    // The fallback applies only when exactly one row is selected; zero or several
                    // selected rows give false.
                    if (selected != null && selected.size() == 1) {
                        return ObjectPaneElements.this.pasteEnabled(selected.iterator().next(), this.getTableID(), content);
                    }
                }
                        
           }
            return false;
        }
        
        @Override
        public boolean executeDrop(int action, Point loc,  Transferable t) {
            // The status line is cleared before each drop.
            ObjectPaneElements.this.getContextPane().getStatusLine().statusLineClear();
            Collection<?> content = CcmClient.getCMSDragSet().getSourceObjects();
            // The result of checking the content against the panel's object is passed to
            // getTarget. The same lookup is repeated to get the target for paste.
            boolean showStatus = ObjectPaneElements.this.pasteEnabled(getClientObject(), this.getTableID(), content);
            
            if (this.getTarget(loc, showStatus) != null) {
                try {
                    ObjectPaneElements.this.paste(this.getTarget(loc, showStatus), this.getTableID(), content);
                    return true;
                } catch (CcmException e) {
                    // A CcmException from paste is reported and the drop reports failure.
                    getErrorSupport().reportError(e);
                    return false;
                }
            } 
            return false;
        }
        
        @Override
        protected void performTableButtonAction(ActionEvent e) {
            // Only the add-task command is handled here; all other commands are ignored.
            if(e.getActionCommand().equals("ObjectAddTask")) {
                final SelectTaskDialog selectTaskDialog = new SelectTaskDialog();
                String title =  GuiTools.getLabel("SelectTaskDialogTitle");
                ClientObject selectReasonObjectName = subjectOfPanel;
                String selectReasonObject = "";
                try {
                    // If the display name cannot be fetched, the error is reported and the
                    // dialog's reason label uses an empty name.
                    selectReasonObject = selectReasonObjectName.getDisplayName();
                } catch (CcmException e1) {
                    getErrorSupport().reportError(e1);
                }
                    
                String selectReason = GuiTools.getLabel("SelectTaskDialogObjectReasonLabel", selectReasonObject);
                // The association happens only when showDialog returns OK_PRESSED. Several tasks may be
                // chosen.
                if(selectTaskDialog.showDialog(this, title, selectReason, null, SelectDialog.StartQueryMode.WAIT_QUERY, null, SelectDialog.SelectionMode.MULTIPLE) == SelectDialog.OK_PRESSED) {
                    // Several tasks may come back because the dialog allows multiple selection.
                    final List<ClientTask> selectedTasks = selectTaskDialog.getSelectedObjects();
                    // The cast is valid because this panel is only built for objects that are not
                    // projects, and those are versioned objects.
                    final ClientVersionedObject[] selectedObjects = new ClientVersionedObject[] {(ClientVersionedObject)subjectOfPanel};                       
                    // The associations run on a background worker tied to the pane's waiting
                    // element, so the dialog's event thread is not blocked. Each selected task
                    // gets one association call with the panel's object.
                    new CcmSwingWorker<Void>(ObjectPaneElements.this.getWaitingElement(), getErrorSupport()) {
                        @Override
                        public Void doInBackground() throws CcmException{
                            for (ClientTask task : selectedTasks) {
                                task.associateObjects(selectedObjects);
                            }
                            return null;
                        }
                    }.execute();
                }
           }
        }
        
        @Override
        protected AssociationManager<?> getAssociationManager() {
            // The association manager and the displayed tasks both come from the panel's subject,
            // so the table shows what that manager tracks.
            return ((ClientVersionedObject)subjectOfPanel).getAssociatedTasksManager();
        }
        
        @Override
        protected Collection<ClientTask> getObjectsToBeDisplayed() throws CcmException {
            return ((ClientVersionedObject)subjectOfPanel).getAssociatedTasks();
        }

        @Override
        protected String getDeferredOperationMessage() {
            // Label for the deferred task query.
            return GuiTools.getLabel("ObjectPropertiesTaskQueryMessage");
        }
        
        @Override
        protected ClientObjectView<ClientTask> createClientObjectView(ErrorSupport errorSupport) {
            // Display settings for the task table, with a default column list of task ID, priority
            // and synopsis. The remaining keys name property and user preference entries for the
            // available attributes, DCM attributes and column sizes.
            return new ClientObjectView<ClientTask>(
                "ccm.objectpane.task.attributes.all",
                ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
                "ccm.objectpane.task.attributes.dcm",
                "ccm.objectpane.task.attributes.default",
                "%task_id|priority|task_synopsis",
                "db.user.objectpane.task.attributes",
                "db.user.objectpane.task.additionalproperties",
                "user.objectpane.task.column.sizes", false, errorSupport);
        }
    }

    /**
     * Security page for plain versioned objects, with two group lists. The modify list is bound to
     * the "groups" attribute and the read list to "%security_groups". A change in either list
     * re-runs the tagging in doCheck.
     */
    private class ObjectSecurityPanel extends ChangeablePanel {
        private static final long serialVersionUID = 1L;

        private JComponent createPanel;
        private OptionalListEditor modifyGroupList;
        private OptionalListEditor readGroupList;
        private final ClientObject clientObject;
        private final ErrorSupport errorSupport;
        /**
         * Stays false when the permission check throws, and is passed as the last argument to both
         * list editors.
         */
        private boolean userCanModifySecurity;
        /**
         * Shared by both lists, so a change in either one re-tags the modify list.
         */
        private final ChangeListener accessListChangeListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                doCheck();
            }
        };

        public ObjectSecurityPanel(ClientObject clientObject, 
                                   DeferredShowTablePanel.Context context,
                                   ErrorSupport errorSupport) {
            super(errorSupport);
            this.errorSupport = errorSupport; 
            this.clientObject = clientObject;
            setLayout(new BorderLayout());
            // buildMainPanel both creates the editors and starts the background load of group
            // choices.
            add(buildMainPanel());
        }

        public void cleanup() {
            // Detaches the attribute listeners that updateInterface adds after loading.
            removeAttributeChangeListeners();
        }
        
        private JComponent buildMainPanel() {
            String labelText;
            int labelMnemonic;
            String labelTextDisabled;
            int labelMnemonicDisabled;

            // find correct labels and mnemonics
            if (clientObject instanceof ClientProject) {
                labelText = GuiTools.getLabel("projectPropertiesModifyCheckoutlabel");
                labelMnemonic = (Integer) GuiTools.getLabelObject("projectPropertiesModifyCheckoutlabelMnemonic");
                labelTextDisabled = GuiTools.getFormattedLabel("ProjectRestrictPropertiesModifyCheckoutlabel");
                labelMnemonicDisabled = (Integer) GuiTools.getLabelObject("ProjectRestrictPropertiesModifyCheckoutlabelMnemonic");
            } else {
                labelText = GuiTools.getLabel("objectPropertiesModifyCheckoutlabel");
                labelMnemonic = (Integer) GuiTools.getLabelObject("objectPropertiesModifyCheckoutlabelMnemonic");
                labelTextDisabled = GuiTools.getFormattedLabel("RestrictPropertiesModifyCheckoutlabel");
                labelMnemonicDisabled = (Integer) GuiTools.getLabelObject("RestrictPropertiesModifyCheckoutlabelMnemonic");
            }

            // Find out if can modify security
            try {
                // Permission is asked of the controlled object behind the outer pane's object,
                // using the client context.
                userCanModifySecurity = ObjectPaneElements.this.getClientObject().getControlledObject().canModifySecurity(CcmClient.getContext());
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
            }

            // Allowed to modify
            final ValueModel modifyModel = clientObject.getAttributeDisplayModel("groups");
            modifyGroupList = new OptionalListEditor(modifyModel,
                    labelText,labelTextDisabled, userCanModifySecurity);
            modifyGroupList.setMnemonics(labelMnemonic,labelMnemonicDisabled);
            modifyGroupList.addChangeListener(accessListChangeListener);

            // The label variables are reused for the read list after the modify list has taken its
            // values.
            labelText = GuiTools.getLabel("objectPropertiesModifySourcelabel");
            labelMnemonic = (Integer) GuiTools.getLabelObject("objectPropertiesModifySourcelabelMnemonic");
            labelTextDisabled = GuiTools.getFormattedLabel("RestrictPropertiesModifySourcelabel");
            labelMnemonicDisabled = (Integer) GuiTools.getLabelObject("RestrictPropertiesModifySourcelabelMnemonic");

            // Allowed to read
            final ValueModel readModel = clientObject.getAttributeDisplayModel("%security_groups");

            readGroupList = new OptionalListEditor(readModel,
                    labelText,labelTextDisabled, userCanModifySecurity);
            readGroupList.setMnemonics(labelMnemonic,labelMnemonicDisabled);
            readGroupList.addChangeListener(accessListChangeListener);

            createPanel = Box.createVerticalBox();

            createPanel.setBorder(BorderFactory.createEmptyBorder(5, 5 ,5, 5));

            createPanel.add(modifyGroupList);
            createPanel.add(Box.createVerticalStrut(2));
            createPanel.add(readGroupList);

            // Must run after both editors exist, because updateInterface sets choices on both of
            // them.
            getAllItems();  // Get the items

            return createPanel;
        }

        @Override
        public Collection<ChangeableComponent> getAllAttributes(){
            return Collections.emptySet();
        }

        /**
         * Loads all available groups in the background and offers them as choices in both lists.
         */
        private void getAllItems() {
            new CcmSwingWorker<List<String>>(ObjectPaneElements.this.getWaitingElement(), errorSupport) {
                @Override
                public List<String> doInBackground() throws CcmException {
                    clientObject.isModifiable();
                    // The full group list from the server becomes the choices for both editors.
                    return CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext());
                }

                @Override
                public void updateInterface(List<String> result) {
                    // Listeners are detached while choices and modifiability are set, then
                    // re-attached after doCheck, so these programmatic updates are not treated as
                    // attribute edits.
                    removeAttributeChangeListeners();
                    modifyGroupList.setChoices(result);
                    readGroupList.setChoices(result);
                    setModifiable(clientObject.isModifiable());
                    doCheck(); 
                    addAttributeChangeListeners();
                }
            }.execute();
        }

        protected void setModifiable(boolean modifiable) {
            for (ChangeableComponent ccomp : getAllAttributes()) {
                ccomp.setModifiable(modifiable);
        }
        }

        /**
         * Tags the modify groups that are missing from a non-empty list of read groups.
         */
        private void doCheck() {
            // A modify group is tagged when the read list is non-empty and does not contain it.
            // For example, write {A, B} with read {B} tags A, while write {A, B} with an empty
            // read list tags nothing.
            Collection<String> write = modifyGroupList.getChosenElements();
            Collection<String> read = readGroupList.getChosenElements();

            Collection<String> notWriteMarked = Factories.hashSet();
            for (String name : write) {
                if (!read.contains(name)) {
                    if (!read.isEmpty()) {
                        notWriteMarked.add(name);
                    }
                }
            }
            // The whole tag set is replaced on each call, so groups that now satisfy the rule lose
            // their tag.
            modifyGroupList.setTaggedElements(notWriteMarked);
        }
    }

}
