/*
 * Builds the tabbed property pages for one task and decides what may be pasted or dropped onto
 * them. build() adds the attributes, description, associated objects and fix-relationship pages,
 * then the change-request, transfer-set and security pages when their conditions hold; tabs appear
 * in call order. The table pages share one DeferredShowTablePanel context and the pane's busy
 * indicator. Each table sends its drags and drops back through the outer pasteEnabled and paste,
 * which choose behaviour from the parent object's type and the table ID. Slow server calls run in
 * CcmSwingWorker background jobs, and button state changes are posted back with invokeLater.
 */
package com.torlavex.cm.ccm_client.panes.worktabs.elements;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.actions.BasicActionButton;
import com.torlavex.cm.ccm_client.actions.CompleteTaskAction;
import com.torlavex.cm.ccm_client.actions.CutAction;
import com.torlavex.cm.ccm_client.actions.UnknownActionException;
import com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler;
import com.torlavex.cm.ccm_client.components.AssociationAdaptor;
import com.torlavex.cm.ccm_client.components.AssociationListener;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.AttributeGroup;
import com.torlavex.cm.ccm_client.components.AttributePanel;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectView;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.CommentPanel;
import com.torlavex.cm.ccm_client.components.DeferredShowTablePanel;
import com.torlavex.cm.ccm_client.components.SecurityPanel;
import com.torlavex.cm.ccm_client.components.TransferSetsInfoPanel;
import com.torlavex.cm.ccm_client.models.DcmHandoverComboBoxModel;
import com.torlavex.cm.ccm_client.models.ModelFactory;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.SelectCRDialog;
import com.torlavex.cm.ccm_client.panes.SelectDialog;
import com.torlavex.cm.ccm_client.panes.SelectObjectDialog;
import com.torlavex.cm.ccm_client.panes.SelectTaskDialog;
import com.torlavex.cm.ccm_client.panes.TaskPropertyPane;
import com.torlavex.cm.ccm_client.panes.options.GeneralOptions;
import com.torlavex.cm.ccm_client.util.AttributeInfoFactory;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CMSDragSet;
import com.torlavex.cm.ccm_client.util.CcmActionSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.ClientUtils;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.helper.CustomAttribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Contributes pages for a task properties pane. These pages include
 * the "Properties" page, the "Description" page, and the "Objects"
 * page. 
 */
@Version("%full_filespec: TaskPaneElements.java,87:java:J#1 %")
public class TaskPaneElements extends PropertyPaneElements<ClientTask>
                              implements CMSTransferable.Pastable {
	
    private static final long serialVersionUID = 1L;

    /**
     * Toolbar buttons for a task properties pane.
     */
    private static final String TOOLBAR_ACTIONS_DEFAULT =
    	"CompleteTaskFromToolbarAction" + 
        "|-|" +
        "HelpTopicsAction";

    /**
     * IDs of assorted tables.
     */
    public static final String TASK_ASSOCIATED_OBJECTS_TABLE_ID = "TaskAssociatedObjectsTable";
    /**
     * These IDs are the keys that pasteEnabled and paste compare against, so changing a value
     * changes which rules apply to that table. An ID outside the four known ones, including null,
     * falls through to the rule that accepts only project groupings.
     */
    public static final String ASSOCIATEDCRS_TABLE_ID = "ASSOCIATEDCRS_TABLE";
    public static final String FIXED_BY_TASKS_TABLE_ID = "FIXED_BY_TASKS_TABLE";
    public static final String FIXES_TASKS_TABLE_ID = "FIXES_TASKS_TABLE";

    /**
     * The possible modes of this property pane:
     */
    public static final int MODE_COMPLETE = 1;

    /**
     * Class-wide cache of the attribute names a task needs before creation, shared by every pane
     * instance. In the shown code it is filled and returned only inside the synchronized
     * getTaskRequiredAttributeNames.
     */
    private static final Collection<String> REQUIRED_ATTRIBUTE_NAMES = Factories.arrayList();

    /**
     * Panels managing fixes task and fixed by task tables and
     * associated change requests.
     */
    private AssociatedCRsPanel associatedCRsPanel;
    /**
     * Both page fields stay null until build() runs, and doUpdateData checks for that before
     * touching tasksPanel. associatedCRsPanel also stays null when the change server is not
     * enabled.
     */
    private AssociatedTasksPanel tasksPanel;

    /**
     * Action listener for actions performed on the task.
     */
    private final ActionListener myTaskCompletedActionListener = new TaskCompetedActionListener();

    /**
     * @param clientTask The task whose properties are shown.
     * @param mode The mode of the pane.
     */
    public TaskPaneElements(ClientTask clientTask,
                            int mode)
    {
        // The mode is kept by the base class; getMode() is later compared with MODE_COMPLETE to
        // decide how strict the required-attribute check is.
        super(clientTask, 
        	  mode);
    }


    /**
     * Adds pages to the pane. First creata the panels and then
     * add them as pages to the parent holder. Note that pages
     * that are unnecessary (either because they aren't available
     * for a core client or are disabled) should not be added
     * to the dialog.
     * 
     * Note that the order in which the pages are added is the
     * same as the order in which they'll appear.
     * 
     * @param parentHolder The owner of the pane.
     */
    @Override
    public void build(ContextOwner parentHolder)
    {
        super.build(parentHolder);

        // This order should reflect the desired order that tabs should
        // appear as
        //
        // The first tab shows the attributes
        AttributePanel tapc = new TaskAttributePanel(getClientObject(), this.getErrorSupport());
        // build() runs before the listener is attached and the page is added. Through the shared
        // change listener, property changes from this page reach the enclosing pane.
        tapc.build();
        tapc.addPropertyChangeListener(getMyChangeEventListener());
		addPage(GuiTools.getLabel("PropertiesLabel"), tapc);

        // The second tab shows the description
		AttributePanel tcp = new TaskCommentPanel(getClientObject(), this.getErrorSupport());
		tcp.build();
		tcp.addPropertyChangeListener(getMyChangeEventListener());
		addPage(GuiTools.getLabel("DescriptionLabel"), tcp);

        // The third tab shows the associated objects for the task
        DeferredShowTablePanel.Context context = new DeferredShowTablePanel.Context(getContextPane(), getSelectionPaneId());
        // One context object is shared by the objects, fix-task and change-request tables and the
        // transfer-set page, so all of them point at the same context pane and selection pane ID.
        AssociatedObjectsPanel aop = new AssociatedObjectsPanel(getClientObject(), context, getWaitingElement());
		addPage(GuiTools.getLabel("ObjectsLabel"), aop);

        // The fourth tab shows the tasks this task fixes and the tasks that fix it
		tasksPanel = new AssociatedTasksPanel(getClientObject(), context, getWaitingElement());
		addPage(GuiTools.getLabel("FixTasksLabel"), tasksPanel);

		// The change-request page depends on the client context; without a change server,
		// pasteEnabled can still see the ASSOCIATEDCRS table ID, but no panel here produces it.
		if (CcmClient.getContext().isChangeServerEnabled()) {
		    associatedCRsPanel = new AssociatedCRsPanel(getClientObject(), context, getWaitingElement());
			addPage(GuiTools.getLabel("ChangeRequestsLabel"), associatedCRsPanel);
		}
		
		// The next tab shows the transfer sets into which
		// this database object has been copied.
		if (CcmClient.isDCMInitialized() && GeneralOptions.showTransferSets()) {
            // Reached only when DCM is initialized and the general option to show transfer sets is
            // on. This page reports through the pane's error support and does not take the busy
            // indicator.
            TransferSetsInfoPanel transferSetsPanel = 
                new TransferSetsInfoPanel(getClientObject(), 
                						  context, 
            							  getErrorSupport());
			addPage(GuiTools.getLabel("TransferSetsLabel"), transferSetsPanel);
		}

		// showSecurityPane() is evaluated first, so the server group query inside areGroupsLoaded
		// runs only when the option is on. If the server has no groups, or the query fails, the
		// security page is left out.
		if (showSecurityPane() && areGroupsLoaded()) {
			JComponent securityPanel = SecurityPanel.create(getClientObject(),
					                                        getErrorSupport(), 
															"taskPropertiesModifyCheckoutlabel",
															"taskRestrictPropertiesModifyCheckoutlabel");
			// Like the attributes and description pages, the security page reports its property
			// changes through the shared change listener; the table pages are not wired to it.
			securityPanel.addPropertyChangeListener(getMyChangeEventListener());
			addPage(GuiTools.getLabel("SecurityLabel"), securityPanel);
		}
	}	

	/**
	 * Whether or not the security pane should be shown, as set by the
	 * server option.
	 * @return true if the security pane should be shown
	 */
    private boolean showSecurityPane() {
    	// The user setting, else the site setting, as the options page saves them.
    	return GeneralOptions.showSecurityPane();
    }
    
    /**
     * Determines if the server is provisioned with groups. Will return false
     * if an error is encountered. 
     * 
     * @return true if groups are available
     */
    private boolean areGroupsLoaded() {
    	// Starts as false, so both an exception and an empty group collection give false. The
    	// error is reported, not rethrown, and build() then simply omits the security page.
    	boolean value = false;
    	
    	try {
			if (!CmRootImpl.getInstance().securityUtils().getAllAvailableGroups(CcmClient.getContext()).isEmpty()) {
				value = true;
			}
		} catch (CcmException e) {
			getErrorSupport().reportError(e);
		}
    	
		return value;
	}
	/**
     * Returns the toolbar actions for a task properties pane.
     * 
     * @see #TOOLBAR_ACTIONS_DEFAULT
     */
    @Override
    public String getToolBar()
    {
        // A non-null preference replaces the default toolbar string entirely rather than adding to
        // it. It is expected in the same pipe-separated form as TOOLBAR_ACTIONS_DEFAULT.
        String tb = CcmClient.getPreference("ccm.taskpane.toolbar");
        return ((tb != null) ? tb : TOOLBAR_ACTIONS_DEFAULT);
    }

    @Override
    public String getHelpTopic()
    {
        return "Task_Properties_Panel";
    }
    
    /**
     * Returns the task label followed by the task ID.
     */
    @Override
    public String getObjectLabel()
    {
        // With a label text of, say, "Task" and an ID of "42", the result is "Task 42". If
        // getTaskID throws, the error is reported and the result is the label plus its trailing
        // space, with no ID.
        StringBuilder sb = new StringBuilder();
        sb.append(GuiTools.getLabel("TaskLabel"));
        sb.append(" ");

        try {
            sb.append(getClientObject().getTaskID());
        }
        catch (CcmException ce) {
        	getErrorSupport().reportError(ce);
        }

        return sb.toString();
    }

    /**
     * Returns whether or not this pane has all the required data
     * for checkin/complete/etc to succeed.
     */
    @Override
    protected boolean areRequiredAttributesSatisfied()
    {
		// Must run on the Swing event thread. Only complete mode applies the page-by-page check
		// below; every other mode returns the base class answer unchanged.
		GuiTools.assertEventDispatchThread();        

        // Only check completion requirements if we're defined mode to complete
        if (getMode() != MODE_COMPLETE) {
            return super.areRequiredAttributesSatisfied();
        }

        // A null page name means no page is missing a required value, and that is the only case
        // that counts as satisfied in complete mode.
        return getNameOfPageWithFirstMissingAttribute() == null;
    }
    

	/**
	 * Determines whether this object can relate the objects on the clipboard.
	 */
	@Override
	public boolean pasteEnabled(Object parent, String tableId,
			Collection<?> objects) {
         
        // An empty collection never enables pasting, whatever the parent or table.
        if (objects.isEmpty()) {
            return false;
        }
        
        // Transfer-set pastes are judged by TransferSetsInfoPanel before any type or table checks;
        // if it accepts, the table ID is never consulted.
        if (TransferSetsInfoPanel.canPasteTransferSets(parent, tableId, objects)) {
        	return true;
        }
        
        try {
    		if (parent instanceof ClientTask) {
    			ClientTask task = (ClientTask)parent;
    			// Fixes table: the parent must be able to fix a bad task, and exactly one object
    			// is allowed, which must be a fixable task other than the parent. Example:
    			// dragging two tasks onto this table gives a size of 2, so the answer is false
    			// before any type check.
    			if (FIXES_TASKS_TABLE_ID.equals(tableId)){
    				if (!task.canFixBadTask()){ 
    					return false;				
    				} 
    				if (objects.size()> 1){
    					return false;
    				}
    				for (Object object : objects) { 
    					if(!(object instanceof ClientTask)) {
    						return false;
    					} else {
    						if (!((ClientTask)object).isFixable()) {
    							return false;
    						} else if (task.equals(object)) {
    							return false;
    						}
    					}
    				} 
    			} else if (FIXED_BY_TASKS_TABLE_ID.equals(tableId)){
    				// Fixed-by table: the direction is reversed. The parent must be fixable, and
    				// every object must be a task, other than the parent, that can fix a bad task.
    				// Any number of objects is allowed here.
    				if (!task.isFixable()){
    					return false;
    				}
    				for (Object object : objects) { 
    					if(!(object instanceof ClientTask)) {
    						return false;
    					} else {
    						if (!((ClientTask)object).canFixBadTask()) {
    							return false;
    						} else if (task.equals(object)) {
    							return false;
    						}
    					}
    				} 
    			} else if (TASK_ASSOCIATED_OBJECTS_TABLE_ID.equals(tableId)) {  
    				// Associated-objects table: the parent task must be modifiable, and every
    				// pasted item must be a versioned object; one item of another type rejects the
    				// whole set.
    				if (!task.isModifiable()) { 
     					return false;
    				}
    				for (Object object: objects) {
    					if (!(object instanceof ClientVersionedObject)) { 
    						return false;					
    					} 
    				}
    			} else if (ASSOCIATEDCRS_TABLE_ID.equals(tableId)) { 
    				// Change-request table: every item must be a change request that reports it
    				// can relate a task.
    				Iterator<?> it = objects.iterator();
    				while (it.hasNext()) {
    					Object theObject = it.next();
    					if (!(theObject instanceof ClientChangeRequest)) {
    						return false;
    					}                
    					if (!((ClientChangeRequest)theObject).canRelateTask()) {
    						return false;
    					} 
    				}    				
    			} else {
    				// not one of the tables on the task pane: only project groupings are accepted
    				for (Iterator<?> it = objects.iterator(); it.hasNext();) {
    					Object theObject = it.next();
    					if (!(theObject instanceof ClientProjectGrouping)) {
    						return false;
    					} 
    				}
    			}    			
    			// Reached only when the branch for this table found no reason to refuse.
    			return true;
            }		    
    		// With a change request as parent, the table ID is ignored. The request must pass both
    		// canRelateTask checks, and every item must be a task.
    		if (parent instanceof ClientChangeRequest) {
    			ClientChangeRequest changeRequest = (ClientChangeRequest)parent;
    			if (!changeRequest.canRelateTask(RelationshipType.ASSOCIATED_TASK)) {
    				return false;
    			} 
                if (!changeRequest.canRelateTask()) {
                    return false;
                } 
    			for (Iterator<?> it = objects.iterator(); it.hasNext();) {
    				Object theObject = it.next();
    				if (!(theObject instanceof ClientTask)) {
    					return false;
    				}									
    			}   			
    			return true;            
    		}
        }
        catch (CcmException ex) {
        	// A server error while checking is reported and treated as "cannot paste", so the UI
        	// keeps the action disabled instead of failing.
        	getErrorSupport().reportError(ex);
        	return false;
        }		       

        // Any other parent type, null included, cannot receive a paste.
        return false;
	}
	
	/**
	 * Relates the tasks on the clipboard to this object.
	 */
	@Override
	public void paste(Object parent, String tableId,
			Collection<?> objects) throws CcmException {        
		// Assumes pasteEnabled has already accepted the same input. The casts to task collections
		// are unchecked, so a non-task item in the fix tables fails with a ClassCastException when
		// the loop reaches it.
		if (parent instanceof ClientTask) {
			ClientTask task = (ClientTask)parent;			
			// Fixes table: the parent task records each pasted task as one it fixes.
			if (tableId != null && tableId.equals(FIXES_TASKS_TABLE_ID)) {
				for (Iterator<ClientTask> it = ((Collection<ClientTask>)objects).iterator(); it.hasNext();) {
					task.relateToTaskBeingFixed(it.next());
				}
			} else if (tableId != null && tableId.equals(FIXED_BY_TASKS_TABLE_ID)) {
				// Fixed-by table: the relation goes the other way, and each pasted task records
				// the parent as the task it fixes.
				for (Iterator<ClientTask> it = ((Collection<ClientTask>)objects).iterator(); it.hasNext();) { 
					it.next().relateToTaskBeingFixed(task);
				}				
			} else if (TransferSetsInfoPanel.pasteTransferSets(task, objects)) { 
				return;
			} else {
				// Items are grouped by type so that each kind gets its own relation call. All
				// versioned objects go to one associateObjects call, each change request relates
				// this single task, and each project grouping adds the task.
				Collection<ClientVersionedObject> objectsToAssociate = Factories.arrayList();
				Collection<ClientChangeRequest> crsToRelate = Factories.arrayList();
				Collection<ClientProjectGrouping> groupingsToAdd = Factories.arrayList();
				for (Object object : objects) {
					if (object instanceof ClientVersionedObject) {
						objectsToAssociate.add((ClientVersionedObject)object); 
					} else if (object instanceof ClientChangeRequest) {
						crsToRelate.add((ClientChangeRequest)object);
					} else if (object instanceof ClientProjectGrouping) {
						groupingsToAdd.add((ClientProjectGrouping)object);
					} else {
						// Shouldn't reach here: pasteEnabled() logic should have prevented pasting invalid objects
						assert false : "Enable logic did not prevent pasting object of invalid type";
					}
				}
				// The raw casts only adapt the typed lists to the parameter types of
				// associateObjects and relateTasks; the element types were already sorted out by
				// the loop above.
				task.associateObjects((Collection)objectsToAssociate);
				Collection<ClientTask> tasks = Collections.singleton(task);
				for (ClientChangeRequest changeRequest : crsToRelate) {
					changeRequest.relateTasks((Collection)tasks);
				}
				for (ClientProjectGrouping grouping : groupingsToAdd) {
					grouping.addTask(task);
				}
			}
		} else if (parent instanceof ClientChangeRequest)  {
			// With a change request as parent, each task is related in its own call with a
			// one-element set, not as one batch.
			ClientChangeRequest changeRequest = (ClientChangeRequest)parent;
			for (ClientTask task : (Collection<ClientTask>)objects) {
				changeRequest.relateTasks(Collections.singleton(task));
			}
		}
	}

    /**
     * Retrieves the action listener
     * 
     * @return action listener
     */
	public ActionListener getActionListener() {
		// Returns the single listener instance created with this object, so a caller that
		// registers it can later remove that same instance.
		return myTaskCompletedActionListener;
	}

    /**
     * Updates the panes and the enabled state of the create fix task button.
     */
    @Override
    protected void doUpdateData(CcmObjectEvent event)
    throws ServerResourceException
    {
        // The base update runs first, then the fixed-by add button is re-evaluated, because the
        // event may have changed whether the task is fixable. tasksPanel is null until build() has
        // run.
        super.doUpdateData(event);
        if (tasksPanel != null) {
        	tasksPanel.setCreateFixTaskButtonEnable();
        }
    }
    /**
     * Acts only on events whose source equals this pane's own task and whose action is
     * CompleteTaskAction, so completion events for other tasks are ignored. Pending edits are
     * applied only when checkForChanges() returns zero.
     */
    private void performAction(ActionEvent e) {
    	if (e.getSource().equals(getClientObject()) && 
    		CcmActionSet.isForAction(e, CompleteTaskAction.class)) {
    	    if (checkForChanges() == 0) {
    	        applyChanges();
    	    }
    	}
    }
    /**
     * An inner class, so each listener forwards to performAction of its own enclosing pane and
     * compares events against that pane's task.
     */
    private class TaskCompetedActionListener implements ActionListener {
    	@Override
    	public void actionPerformed(ActionEvent e) {
    		performAction(e);
    	}
    }   

    /** 
     * Identifies all the attributes that must be specified before a 
     * Task can actually be created in the database.
     * 
     * @return Collection<String> of attribute names.
     */
    public static synchronized Collection<String> getTaskRequiredAttributeNames() throws CcmException {
		// The cache is filled only while it is empty, so the first successful call loads it. If
		// ClientTask.getRequiredAttributes yields nothing, the load is tried again on every call.
		// Each call returns the same shared collection object.
		if (REQUIRED_ATTRIBUTE_NAMES.isEmpty()) {
			REQUIRED_ATTRIBUTE_NAMES.addAll(ClientTask.getRequiredAttributes());
        }
		
		return REQUIRED_ATTRIBUTE_NAMES;
	}
    
    /**
     * Builds the date-selection editor for est_completion_date under the TaskEstimatedLabel key;
     * the completion group of the attributes page uses it for its estimated date.
     */
    public static AttributeGroup.AttributeInfo getEstDateAttrInfo(ClientTask object) {
        return AttributeInfoFactory.createDateSelectionAttrInfo(object, 
        		"est_completion_date",
        		"TaskEstimatedLabel");
    }
    
    /** 
     * Retrieve the list of task priorities
     */
    private static Collection<String> getTaskPriorities(ErrorSupport settings) {
    	// Priorities keep the order the DB cache gives them; unlike subsystems, platforms and
    	// resolvers, they are not sorted. On failure the error goes to the given ErrorSupport and
    	// an empty set is returned, so the combo box gets no choices.
    	try {
			return Factories.arrayList(CcmClient.getDBCache().getTaskPriorities());
		} catch (CcmException ce) {	
			settings.reportError(ce);
			return Collections.emptySet();
		}
    }
    
    /**
     * Retrieve the list of task subsystems
     */
    private static Collection<String> getTaskSubsystems(ErrorSupport settings) {
    	try {
    		List<String> subsystems =
    			Factories.arrayList(CcmClient.getDBCache().getTaskSubsystems());
    		// Sorted in natural String order, which compares code points. For example, "Zeta"
    		// comes before "alpha" because uppercase letters have lower code points than lowercase
    		// ones.
    		Collections.sort(subsystems);
    		return subsystems;
    	} catch (CcmException ce) {
    		settings.reportError(ce);
			return Collections.emptySet();
    	}
    }
    
    /**
     * Same pattern as subsystems: the cached platforms are put in a list and sorted, or an empty
     * set is returned after the error is reported.
     */
    private static Collection<String> getTaskPlatforms(ErrorSupport settings) {
    	try {
    		List<String> platforms =
    			Factories.arrayList(CcmClient.getDBCache().getPlatforms());
    		Collections.sort(platforms);
    		return platforms;
    	} catch (CcmException ce) {
    		settings.reportError(ce);
			return Collections.emptySet();
    	}
    }
    
    
    private static Collection<String> getTaskResolvers(ErrorSupport settings) {
    	try {
    		final List<String> resolvers =  
    			Factories.arrayList(CcmClient.getDBCache().getTaskResolvers());

    		Collections.sort(resolvers);    		
    		return resolvers;
			
    	} catch (CcmException ce) {
    		settings.reportError(ce);
			return Collections.emptySet();
    	}  	
    }

    /**
     * Task pane page that describes a task's properties. Subclasses
     * contribute sets of components; this is responsible for actually
     * briging said component sets together on the page.
     */
    private static class TaskAttributePanel extends AttributePanel
    {
		private static final long serialVersionUID = 1L;

		/**
	     * @param objectInfo Client information for the correct task.
	     * @param settings Settings for this pane.
	     */
	    public TaskAttributePanel(ClientTask objectInfo, ErrorSupport settings)
	    {
	        super(objectInfo, settings);
	    }

	    @Override
	    public void cleanup() {
			// Runs on the event thread. Each direct child is passed to
			// ClientUtils.cleanupComponents before the base class does its own cleanup.
			GuiTools.assertEventDispatchThread();
			Component [] comps = getComponents();
			for (Component comp : comps) {
				ClientUtils.cleanupComponents(comp);
			}
			super.cleanup();
	    }

	    @Override
	    public ClientTask getClientObject()
	    {
	    	// The constructor accepts only a ClientTask, which is what makes this cast hold.
	    	return (ClientTask)super.getClientObject(); 
	    }

	    /**
	     * Adds custom and general attribute panes.
	     */
	    @Override
	    protected void addPanes()
	    {
			GuiTools.assertEventDispatchThread();
			addAttributePane(new TaskCustomAttributePane());
	        addAttributePane(new GeneralAttributePane());
	    }

		/**
		 * Identifies all the attributes that this pane claims to represent. This
		 * is used in determining all the other attributes.
		 * 
		 * @return Attributes used by this pane.
		 */
	    @Override
		protected Collection<String> getAttributesUsedByPanel()
		{
			// The names claimed here are treated as handled by this page. The DCM names
			// created_in, modifiable_in and completed_in are listed even when the DCM group is not
			// built, so they stay claimed either way.
			return Arrays.asList(new String [] {
					"completed_in",
                    "created_in",
                    "modifiable_in",
                    "release",
                    "status",
                    "assigner",
                    "completion_date",
                    "est_completion_date",
                    "est_duration",
                    "platform",
                    "priority",
					"task_subsys",
					"task_synopsis",
					"actual_duration",
					"resolver",
					"assignment_date",
					});
		}    
			    
		 private class TaskCustomAttributePane extends CustomAttributePane {
			 @Override
			 public Collection<CustomAttribute> getCustomAttributes() {
				 try {
					// On error, the custom pane gets an empty attribute set after the error is
					// reported, so the rest of the page still builds.
					return CcmClient.getDBCache().getCustomTaskAttributes();
				 } catch (CcmException e) {
					getErrorSupport().reportError(e);
					return Collections.emptySet();
				}
				}
		 }
	    
	    /**
	     * Retrieves multiline components for the general attribute pane.
	     */
	    private class GeneralAttributePane extends AttributePane {
			@Override
			protected List<AttributeGroup> getAttributeComponents()
			{
				GuiTools.assertEventDispatchThread();
				// Builds four groups, or five when DCM is initialized: basic, effort, completion,
				// dates and then DCM. groupName and infos are reused; each group is added only
				// when its list is complete, and then both are reassigned for the next group.
				List<AttributeGroup> groups = Factories.arrayList();
				
	            String groupName = null;
	            List<AttributeGroup.AttributeInfo> infos = null;

				groupName = GuiTools.getLabel("PropertiesBasicGroupLabel");
				infos = Factories.arrayList();
				// The synopsis is the only editable multi-line field on this page; the editor
				// sizes itself to its content.
				infos.add(AttributeInfoFactory.createAutosizingMultiLineEditAttrInfo(getClientObject(), 
	                    													"task_synopsis",
	                    													"TaskSynopsisLabel",
	                    													ModelFactory.Editability.Editable));
				
				// Release uses a dedicated selector that allows any release and cannot be cleared,
				// unlike the string combo boxes below.
				infos.add(AttributeInfoFactory.createReleaseSelectionAttrInfo(getClientObject(), 
						"release", 
						"ObjectReleaseLabel",
						ModelFactory.DeleteAbility.Undeleteable,
						ModelFactory.ReleaseRestriction.AllowAnyRelease));
						
				
				// Priority, subsystem, platform and resolver follow one pattern: a string combo
				// box whose choices are loaded once, here, from the DB cache, and whose value is
				// marked Deleteable.
				infos.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
															   		  "priority",
															   		  "string",
															   		  getTaskPriorities(getErrorSupport()),
															   		  ModelFactory.DeleteAbility.Deleteable,
															   		  "TaskPriorityLabel"));

				infos.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
																	  "task_subsys",
																	  "string",
																	  getTaskSubsystems(getErrorSupport()),
																	  ModelFactory.DeleteAbility.Deleteable,
																	  "TaskSubsystemLabel"));

                infos.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
                                                                      "platform",
                                                                      "string",
                                                                      getTaskPlatforms(getErrorSupport()),
                                                                      ModelFactory.DeleteAbility.Deleteable,
                                                                      "ObjectPlatformLabel"));					

				infos.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
																	  "resolver",
																	  "string",
																	  getTaskResolvers(getErrorSupport()),
																	  ModelFactory.DeleteAbility.Deleteable,
																	  "TaskResolverLabel"));				

				// Assigner and status are shown read-only; they are set outside this page.
				infos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
                                                                            "assigner",
                                                                            "TaskAssignerLabel",
                                                                            ModelFactory.Editability.Uneditable));

				
	            infos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
	                                                                        "status",
	                                                                        "TaskStateLabel",
	                                                                        ModelFactory.Editability.Uneditable));


				// The basic group holds eight entries, in the order they were added.
				groups.add(new AttributeGroup(groupName, infos));
				
				groupName = GuiTools.getLabel("TaskEffortProperties");
				infos = Factories.arrayList();
				
				// Both duration fields use the default editability of
				// createSingleLineEditAttrInfo, unlike assigner and status, which pass Uneditable
				// explicitly.
				infos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
                                                                            "est_duration",
                                                                            "TaskEstimatedLabel"));
				
		        infos.add(AttributeInfoFactory.createSingleLineEditAttrInfo(getClientObject(),
		                                                    				"actual_duration",
		                                                    				"TaskActualLabel"));
		        groups.add(new AttributeGroup(groupName, infos));
		        
				groupName = GuiTools.getLabel("TaskCompletionLabel");
				infos = Factories.arrayList();
				
				// In the completion group, the estimated date comes from the shared helper and the
				// actual completion_date from a plain date editor.
				infos.add(getEstDateAttrInfo(getClientObject()));
				
		        infos.add(AttributeInfoFactory.createDateAttrInfo(getClientObject(),
		                                  				          "completion_date",
		                                  				          "TaskActualLabel"));
		        groups.add(new AttributeGroup(groupName, infos));
		        
	            groupName = GuiTools.getLabel("PropertiesDateGroupLabel");
	            infos = Factories.arrayList();
				
			    infos.add(AttributeInfoFactory.getCreationTimeAttrInfo(getClientObject()));
			    
			    infos.add(AttributeInfoFactory.getModifyTimeAttrInfo(getClientObject()));
			    
			    infos.add(AttributeInfoFactory.createDateAttrInfo(getClientObject(),
			    								  		  		  "assignment_date",
			    								  		  		  "TaskPropertiesTaskAssignedLabel"));  

                // With DCM, the dates group is added here and the final add after the if adds the
                // DCM group, giving five groups. Without DCM, the final add adds the dates group,
                // giving four. Either way the dates group is added exactly once.
                if (CcmClient.isDCMInitialized()) {
			        groups.add(new AttributeGroup(groupName, infos));
			        
	                groupName = GuiTools.getLabel("PropertiesDCMGroupLabel");
	                infos = Factories.arrayList();
                    
                    infos.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(),
    				                                                  "created_in",
    				                                                  "CreatedInLabel"));
                    
                    // modifiable_in gets its own model, which takes a busy indicator and error
                    // support, instead of the fixed string list that the other combo boxes
                    // receive.
                    DcmHandoverComboBoxModel modifiableInModel = new DcmHandoverComboBoxModel(getClientObject(),
                    		"modifiable_in",
                            BusyIndicatorFactory.get(),
                            getErrorSupport());
                    
                    infos.add(AttributeInfoFactory.createComboBoxAttrInfo(getClientObject(),
                                                        				  "modifiable_in",
                                                                          modifiableInModel,
                                                        				  "ModifiableInLabel"));
                    infos.add(AttributeInfoFactory.createDbIdAttrInfo(getClientObject(),
                    				                                  "completed_in",
                                                                      "CompletedInLabel"));
                }
                groups.add(new AttributeGroup(groupName, infos));
	            return groups;	            
	        }
		}
        
    }
    
    /**
     * Task pane page for managing associated objects.
     * 
     * @see com.torlavex.cm.ccm_client.panes.SelectObjectDialog
     */
    private class AssociatedObjectsPanel extends DeferredShowTablePanel<ClientVersionedObject>
                                         implements Cleanable
    {
		private static final long serialVersionUID = 1L;

		/**
		 * Busy indicator to use for long running operations.
		 */
    	private final BusyIndicator waitingElement;

        /**
         * @param clientTask The Task ClientObject that holds this information.
         * @param waitingElement The waiting element that is waiting for this to finish.
         */
        public AssociatedObjectsPanel(ClientTask clientTask, Context context, BusyIndicator waitingElement)
        {
            // The table ID passed here is what pasteEnabled and paste receive when objects are
            // dropped on this table.
            super(clientTask, TASK_ASSOCIATED_OBJECTS_TABLE_ID, null, null, context);

            this.waitingElement = waitingElement;
            // The add button is bound to no action; its command string TaskAddObject is what
            // performTableButtonAction matches. It is enabled only if the task can take
            // associations; if that check throws, the enable call is skipped.
            addMiniButton(null, 
			              "/com/torlavex/cm/resource/images/query_add_editor.gif",
			              "TaskAddObject",
                          "TaskAddObjectTooltip");
			try {
				getMiniButton("TaskAddObject").setEnabled(clientTask.canAssociateObjects());
			} catch (CcmException ex) {
				getErrorSupport().reportError(ex);
			}
            // The remove button is bound to the shared CutAction and starts disabled. If that
            // action is not registered, getAction throws before addMiniButton runs, so the error
            // is reported and no remove button is added.
            try {
                addMiniButton(CcmActionSet.getAction(CutAction.class),
			                  "/com/torlavex/cm/resource/images/query_remove_editor.gif",
			                  "TaskRemoveObject",
                              "TaskRemoveObjectTooltip");   
                getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(false);
            }
            catch (UnknownActionException e) {
            	getErrorSupport().reportError(e);
            }
        }

        @Override
        protected ClientTask getClientObject() {
			// Safe because the constructor accepts only a ClientTask.
			return (ClientTask)super.getClientObject();
		}
        
        @Override
        public boolean canPerformAction(int action, Point point) {
			GuiTools.assertEventDispatchThread();
			// A veto from the base class ends the check before the drag set is read.
			if (!super.canPerformAction(action, point)) {
				return false;
			}
			CMSDragSet dragSet = CcmClient.getCMSDragSet();
			Transferable transferable = dragSet.getTransferable();
			// No transferable means nothing is being dragged, so nothing can be dropped.
			if (transferable == null) {
			    return false;
			}
			try {
				// A move also fires CutAction in executeDrop, so every dragged item's source must
				// be a modifiable task. A copy skips these source checks and goes straight to
				// pasteEnabled.
				if (action == DnDConstants.ACTION_MOVE) {                    
					if (transferable.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR)) {
						for (TreePath treePath : GenericsUtils.checkedListCast(TreePath.class,
								(List<?>)transferable.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR))) {
							// Tree drags: a dragged root node has no parent and is refused.
							// Otherwise the node must hold a versioned object whose parent node
							// holds a modifiable task.
							DefaultMutableTreeNode child = (DefaultMutableTreeNode)treePath.getLastPathComponent();
							DefaultMutableTreeNode parent = (DefaultMutableTreeNode)child.getParent();
							if (parent == null) {
								return false;
							}
							
							Object parentObject = parent.getUserObject();
							Object childObject = child.getUserObject();
							if (!(childObject instanceof ClientVersionedObject) || !(parentObject instanceof ClientTask) ||
									!((ClientTask)parentObject).isModifiable()) {
								return false;
							}
						}
					} else {                        
						// Other drags are read as CcmSelection items. The pane they came from,
						// stored under the selectionPaneInstance context key, must be a task
						// property pane whose task is modifiable.
						for (CcmSelection selection : GenericsUtils.checkedCollectionCast(CcmSelection.class,
								(Collection<?>)transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR))) {
							ClientObject obj = (ClientObject)selection.getObject();
							CcmPane pane = (CcmPane)selection.getContext("selectionPaneInstance");
							if (!(obj instanceof ClientVersionedObject) || !(pane instanceof TaskPropertyPane &&
									((TaskPropertyPane)pane).getTask().isModifiable())) {
								return false;
							}
						}
					}
				}
			} catch (UnsupportedFlavorException e) {
				// Flavor or I/O failures are reported as internal errors but do not by themselves
				// refuse the drop; the pasteEnabled result below still decides.
				CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
							"UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error",
							"Error: Failed canPerformAction in " + getClass().getName(), null);
				getErrorSupport().reportError(new CcmException(error));					
			} catch (IOException e) {
				CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
						"IOException -- Internal error",
						"Error: Failed canPerformAction in " + getClass().getName(), null);
				getErrorSupport().reportError(new CcmException(error));
			} 
			// The final answer uses the paste rules for this panel's task and this table's ID
			// against the objects in the shared drag set.
			return (TaskPaneElements.this.pasteEnabled(getClientObject(), 
													   getTableID(),
													   dragSet.getSourceObjects()));			
		}
                
        @Override
        public boolean executeDrop(int action, Point point, Transferable transferable) {
			GuiTools.assertEventDispatchThread();                		    
			 // The status line is cleared before the drop is processed.
			 TaskPaneElements.this.getContextPane().getStatusLine().statusLineClear();
			 Collection<?> srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
			 ClientObject obj = getTarget(point, TaskPaneElements.this.pasteEnabled(getClientObject(), null, srcObjects));
			 // A null target ends the drop with false, and nothing is cut or pasted.
			 if (obj != null) {
				 try {
					 // On a move, CutAction fires first with this panel as the event source. If
					 // the paste then throws, the error is reported and false is returned, but the
					 // cut has already run.
					 if (action == DnDConstants.ACTION_MOVE) {
						CcmActionSet.getAction(CutAction.class).actionPerformed(new ActionEvent(this, -1, ""));
					 }
					 TaskPaneElements.this.paste(obj, getTableID(), srcObjects);
				 } catch (CcmException e) {
					getErrorSupport().reportError(e);
					return false;
				 }
			 } else {
				 return false;
			 }
			 return true;		        		   				
		}        

    	/**
    	 * Adds an object to a task.
    	 */
    	@Override
    	protected void performTableButtonAction(ActionEvent actionEvent)
    	{
			GuiTools.assertEventDispatchThread();
			
			if (actionEvent.getActionCommand().equals("TaskAddObject")) {
                SelectObjectDialog dlg = new SelectObjectDialog();
                // Stays empty if the ID cannot be read; the dialog still opens, with an empty ID
                // in its reason text.
                String taskID = "";
				try {
					taskID = getClientObject().getTaskID();
				} catch (CcmException e) {
					getErrorSupport().reportError(e);
				}
				// Only a result of OK_PRESSED associates anything. The association runs on a worker thread
				// under this panel's busy indicator.
				if (dlg.showDialog(this, GuiTools.getLabel("SelectObjectDialogForTaskReasonLabel", taskID), SelectDialog.SelectionMode.MULTIPLE) == SelectDialog.OK_PRESSED) {
	                // The selection is read on the event thread before the worker starts; the
	                // background job only calls associateObjects.
	                List<ClientVersionedObject> selectedObjects = dlg.getSelectedObjects();
	                final ClientTask clientTask = getClientObject();
	                new CcmSwingWorker<Void>(this.waitingElement, getErrorSupport()) {
	                    @Override
	                    public Void doInBackground() throws CcmException {

	                        clientTask.associateObjects((Collection)selectedObjects);
	                        return null;
	                    }
	                }.execute();
                }
            }
        }

		@Override
		protected AssociationManager<?> getAssociationManager() {
			return getClientObject().getAssociatedObjectsManager();
		}

        @Override
        protected Collection<ClientVersionedObject> getObjectsToBeDisplayed() throws CcmException {
            return GenericsUtils.checkedCollectionCast(ClientVersionedObject.class, getClientObject().getAssociatedObjects());
        }
        
        @Override
	    protected String getDeferredOperationMessage() {
	        return GuiTools.getLabel("TaskPropertiesObjectQueryMessage");
	    }
        
		@Override
		protected ClientObjectView<ClientVersionedObject> createClientObjectView(
				ErrorSupport errorSupport) {
			// Column settings for this table are read and saved under taskpane.object keys, which
			// keeps them separate from the task and change-request tables.
			return new ClientObjectView<ClientVersionedObject>(
					"ccm.taskpane.object.attributes.all",
					ClientVersionedObject.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
					"ccm.taskpane.object.attributes.dcm", 
					"ccm.taskpane.object.attributes.default",
					"name|cvtype|version|status",
					"db.user.taskpane.object.attributes",
					"db.user.taskpane.object.additionalproperties",
					"user.taskpane.object.columnsizes",
					false,
					errorSupport);
		}

    }    
    /**
     * Task pane page for managing associated tasks which either reference a
     * problematic area to be used for problem resolution
     * or are a problem area that will be used to track resolution progress.
     *
     * @see com.torlavex.cm.ccm_client.panes.SelectTaskDialog
     */
    private class AssociatedTasksPanel extends JPanel
            implements Cleanable { 	
		private static final long serialVersionUID = 1L;
		private final DeferredShowTablePanel.Context context;
		private final BusyIndicator waitingElement;
		private final FixesTaskPanel fixesTaskPanel;
		private final FixedByTaskPanel fixedByTaskPanel;
		/**
		 * The last enable state applied to the fixed-by add button. It starts false, matching the
		 * disabled state the button is created with, so setCreateFixTaskButtonEnable posts an
		 * update only when the value actually changes.
		 */
		private boolean createFixTaskEnabled;
		/**
		 * Set on the first show, so the loading and listener registration in setVisible run only
		 * once for each panel.
		 */
		private boolean  previouslyVisible;
		/**
		 * Both managers are captured on the first show and used by cleanup to remove the listener.
		 * They are null until then, so cleanup before the first show skips removal.
		 */
		private AssociationManager<?> tasksFixedByThisTaskManager;
		private	AssociationManager<?> tasksThatFixThisTaskManager;

		/**
		 * One listener instance is registered with both managers, so cleanup can remove the same
		 * object from each.
		 */
		private final AssociationListener associationListener = new AssociationAdaptor();

		/**
        * @param clientTask The task whose fix relationships are shown.
        * @param waitingElement The waiting element that is waiting for this to finish.
        */
		public AssociatedTasksPanel(ClientTask clientTask, DeferredShowTablePanel.Context context, BusyIndicator waitingElement)
		{
			super(new GridBagLayout());
			this.context = context;
			this.waitingElement = waitingElement;
			// Both rows span the full width and fill their cells. The fixes row has weighty 0 and
			// the fixed-by row weighty 100, so all extra height goes to the fixed-by table.
			GridBagConstraints glob = new GridBagConstraints();
			glob.gridx = 0;
			glob.gridwidth = GridBagConstraints.REMAINDER;
			glob.gridy = 0;
			glob.gridheight = 1;
			glob.weightx = 100;
			glob.weighty = 0;
			glob.fill = GridBagConstraints.BOTH;
			glob.insets = new Insets(0, 0, 0, 0);
			
			String fixesTitle = GuiTools.getFormattedLabel("TaskFixesLabel");
			String fixesTableName = GuiTools.getLabel("TaskFixesAddBadTask");
			fixesTaskPanel = new FixesTaskPanel(clientTask, fixesTitle, fixesTableName);
			this.add(fixesTaskPanel, glob);
			// The second panel goes into the next grid row; from here on weighty is 100.
			glob.gridy++;
			glob.weighty = 100;
			String fixedByTitle = GuiTools.getFormattedLabel("TaskFixedByLabel");
			String fixedByTableName = GuiTools.getLabel("TaskFixedByAddFixTask");
			fixedByTaskPanel = new FixedByTaskPanel(clientTask, fixedByTitle, fixedByTableName);
			this.add(fixedByTaskPanel, glob);
		}

		@Override
		public void setVisible(boolean visible) {
			GuiTools.assertEventDispatchThread();
			super.setVisible(visible);
			// Work happens only on the first change to visible. previouslyVisible is set before
			// the worker starts, so showing the panel again while the worker runs does not start a
			// second one.
			if (visible && !previouslyVisible) {
				this.context.owner.getStatusLine().showMessage(GuiTools.getLabel("TaskPropertiesTaskQueryMessage"));
				// The managers are read on the event thread before the worker starts, and the same
				// references are later used by cleanup.
				ClientTask clientObject = TaskPaneElements.this.getClientObject();
				tasksFixedByThisTaskManager = clientObject.getTasksFixedByThisTaskManager();
	            tasksThatFixThisTaskManager = clientObject.getTasksThatFixThisTaskManager();
				previouslyVisible = true;
				new CcmSwingWorker<Void>(this.waitingElement, getErrorSupport()) { 
					@Override
					public Void doInBackground() throws CcmException {
						if (tasksFixedByThisTaskManager != null) {
				            tasksFixedByThisTaskManager.addAssociationListener(associationListener);						
				        }

						if (tasksThatFixThisTaskManager != null) {
							tasksThatFixThisTaskManager.addAssociationListener(associationListener);
						}
						// The button state is computed in the background;
						// setCreateFixTaskButtonEnable posts its UI change back with invokeLater
						// itself.
						setCreateFixTaskButtonEnable();
						return null;
					}
					@Override
					protected void updateInterface(Void result) {
						TaskPaneElements.this.getContextPane().getStatusLine().statusLineClear();
						// The two child tables are made visible only after the listeners are
						// registered and the status message is cleared.
						fixesTaskPanel.setVisible(true);
						fixedByTaskPanel.setVisible(true);
					}   
				}.execute();
			} 
		}

		@Override
		public void cleanup() {
			if (tasksFixedByThisTaskManager != null) {
	            tasksFixedByThisTaskManager.removeAssociationListener(associationListener);						
	        }

			if (tasksThatFixThisTaskManager != null) {
				tasksThatFixThisTaskManager.removeAssociationListener(associationListener);
			}
			// The child tables are cleaned up after the listener is removed from the managers.
			fixesTaskPanel.cleanup();
			fixedByTaskPanel.cleanup();
		}	

		/**
		 * Sets the table button for adding fixed tasks to enable when it is able to create fixes relationship.
		 */
		public void setCreateFixTaskButtonEnable() {
			try {
				// Called from the worker in setVisible and from doUpdateData, while the field and
				// the button are written only inside invokeLater. Example: the task becomes
				// fixable, true differs from the stored false, so the fixed-by add button is
				// enabled and true is stored.
				final boolean desiredEnableState = TaskPaneElements.this.getClientObject().isFixable();
				if (desiredEnableState != createFixTaskEnabled) {
					SwingUtilities.invokeLater(new Runnable() { 
						@Override
						public void run() {
							createFixTaskEnabled = desiredEnableState;
							fixedByTaskPanel.setEnableTableButton(desiredEnableState);
						}
					});
				}
			} catch (CcmException ex) {
				// On error the stored state and the button are left unchanged.
				getErrorSupport().reportError(ex);
			}
		}

		private class FixesTaskPanel extends DeferredShowTablePanel<ClientTask> { 
			public FixesTaskPanel (ClientTask clientTask, String title, String addTableName) {
				super(clientTask, FIXES_TASKS_TABLE_ID, title, null, AssociatedTasksPanel.this.context);
				// This table shows a flat list instead of a hierarchy.
				this.getClientObjectView().useHierarchicalView(false);
				super.addMiniButton(null, 
						"/com/torlavex/cm/resource/images/query_add_editor.gif",
						"TaskFixesAddBadTask",
						"TaskFixesAddBadTask");
				// Starts disabled; getObjectsToBeDisplayed decides the real state once the fixed
				// tasks are known.
				getMiniButton("TaskFixesAddBadTask").setEnabled(false);
				
				try {
					super.addMiniButton(CcmActionSet.getAction(CutAction.class),
							"/com/torlavex/cm/resource/images/query_remove_editor.gif",
							"TaskFixesRemoveBadTask",
							"TaskFixesRemoveBadTask");   
				getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(false);
				}
				catch (UnknownActionException e) {
					TaskPaneElements.this.getErrorSupport().reportError(e);
				}
			}

			@Override
			public boolean canPerformAction(int action, Point point) {
				if (!super.canPerformAction(action, point)) {
					return false;
				}
				// Only copy drops are accepted here; moves are refused outright. The copy decision
				// comes from the fixes-table rule for this panel's subject, which also limits the
				// drop to one task.
				if (action == DnDConstants.ACTION_COPY) {                     
					Collection<?> srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
					return TaskPaneElements.this.pasteEnabled(this.subjectOfPanel, getTableID(), srcObjects);	
				}
				return false;
			}       

			@Override
			public boolean executeDrop(int action, Point point, Transferable transferable) {
				Collection<?> srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
				try {
					// Pasting with the fixes table ID makes the subject record each dropped task
					// as one it fixes.
					TaskPaneElements.this.paste(this.subjectOfPanel, this.getTableID(), srcObjects);
				} catch (CcmException e) {
					this.getErrorSupport().reportError(e);
					return false;
				}
				return true;
			}

			@Override
			protected ClientTask getClientObject() {
				return (ClientTask)super.getClientObject();
			}   

			@Override
			public void setEnableTableButton(boolean enabled) {
				// The button is found by its command string, not by an action.
				getMiniButton("TaskFixesAddBadTask").setEnabled(enabled);
			}

			@Override
			protected void performTableButtonAction(ActionEvent actionEvent) {
				if (actionEvent.getActionCommand().equals("TaskFixesAddBadTask")) {
					SelectTaskDialog selectTaskDialog = new SelectTaskDialog() {
						private static final long serialVersionUID = 1L;

						@Override
						protected boolean objectsAreEligibleForSelection(Collection<? extends ClientTask> objs) {
							ClientTask clientTaskIs = FixesTaskPanel.this.getClientObject();
							for (ClientTask clientTask : objs) {
								try {
									if (clientTask.equals(clientTaskIs)) {
										return false;
									}
									if (!clientTask.isFixable()) {
										return false;
									}
								} catch (CcmException e) {
									(new ErrorSupport()).reportError(e);
									return false;
								}
							}
							return true;
						}
					};

					QueryHelper qh = new QueryHelper("", QueryType.TASK_QUERY, "", null);
					String title = GuiTools.getLabel("SelectTaskDialogTitle");
					ClientTask clientTaskIs = this.getClientObject();
					// Stays empty if the ID cannot be read; the dialog still opens.
					String taskID = "";
					try {
						taskID = clientTaskIs.getTaskID();
					} catch (CcmException ex) {
						getErrorSupport().reportError(ex);
					}
					// Single selection, with no extra action name, unlike the fixed-by dialog.
					if (selectTaskDialog.showDialog(this, title, 
							GuiTools.getLabel("SelectTaskDialogBadTaskReasonLabel", taskID), qh, 
							SelectDialog.StartQueryMode.WAIT_QUERY, null, 
							SelectDialog.SelectionMode.SINGLE) == SelectDialog.OK_PRESSED) {
						// Only a dialog result of OK_PRESSED applies the selection.
						this.setBadTask(selectTaskDialog.getSelectedTask());
					}
				}
			}

			private void setBadTask(ClientTask selectedBadTask) {
				// This panel's task is the fixer and the chosen task the one being fixed. The
				// relation is made in the background, and the status line is cleared afterwards.
				final ClientTask fixTask = this.getClientObject();
				final ClientTask badTask = selectedBadTask;
		        new CcmSwingWorker<Void>(AssociatedTasksPanel.this.waitingElement, this.getErrorSupport()) { 
		            @Override
		            public Void doInBackground() throws CcmException {
		            	fixTask.relateToTaskBeingFixed(badTask);
		            	return null;
		            }
		            @Override
		            protected void updateInterface(Void result) {
						TaskPaneElements.this.getContextPane().getStatusLine().statusLineClear();
		            }   
		        }.execute();	
			}

			@Override
			protected AssociationManager<?> getAssociationManager() {
				return getClientObject().getTasksFixedByThisTaskManager();
			}

			@Override
			protected Collection<ClientTask> getObjectsToBeDisplayed()
			throws CcmException {
				// This also sets the add button: it is enabled only when the task can fix a bad
				// task and fixes none yet. Example: a task that already fixes one task gets a
				// non-empty result, so the button is disabled even if canFixBadTask is true. The
				// flags are computed here and applied through invokeLater.
				Collection<ClientTask> result = GenericsUtils.checkedCollectionCast(ClientTask.class, getClientObject().getTasksFixedByThisTask());
				//disable the add bad task button if this task already fixes another task
				final boolean isTaskFixingOtherTasks = !result.isEmpty();
				final boolean canFixBadTask = getClientObject().canFixBadTask();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						FixesTaskPanel.this.setEnableTableButton(canFixBadTask && !isTaskFixingOtherTasks);
					}
				});
				return result;
			}

			@Override
			protected String getDeferredOperationMessage() {
				return null;
			}

			@Override
			protected ClientObjectView<ClientTask> createClientObjectView(
					ErrorSupport errorSupport) {
				// Column settings are stored under fixestask keys, separate from the fixed-by
				// table, although both start from the same default task columns.
				return new ClientObjectView<ClientTask>(
						"ccm.taskpane.task.attributes.all",
						ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
						"ccm.taskpane.task.attributes.dcm",
						"ccm.taskpane.task.attributes.default",
						"%task_id|priority|task_synopsis",
						"db.user.taskpane.fixestask.attributes",
						"db.user.taskpane.fixestask.additionalproperties",
						"user.taskpane.fixestask.column.sizes",
						false,
						errorSupport);
			}
		}		

		private class FixedByTaskPanel extends DeferredShowTablePanel<ClientTask> {
			public FixedByTaskPanel(ClientTask clientTask, String title, String addTableName) {
				// Unlike FixesTaskPanel, this add button is turned on from outside, by
				// setCreateFixTaskButtonEnable, according to whether the task is fixable.
				super(clientTask, FIXED_BY_TASKS_TABLE_ID, title, null, AssociatedTasksPanel.this.context);
				super.addMiniButton(null, 
						"/com/torlavex/cm/resource/images/query_add_editor.gif",
						"TaskFixedByAddFixTask",
						"TaskFixedByAddFixTask");
				getMiniButton("TaskFixedByAddFixTask").setEnabled(false);
				
				try {
					super.addMiniButton(CcmActionSet.getAction(CutAction.class),
							"/com/torlavex/cm/resource/images/query_remove_editor.gif",
							"TaskFixedByRemoveFixTask",
							"TaskFixedByRemoveFixTask");   
					getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(false);
				}
				catch (UnknownActionException e) {
					TaskPaneElements.this.getErrorSupport().reportError(e);
				}
			}

			@Override
			public boolean canPerformAction(int action, Point point) {
				if (!super.canPerformAction(action, point)) {
					return false;
				}
				// The same copy-only rule as the fixes table, but the fixed-by paste rule allows
				// several tasks at once.
				if (action == DnDConstants.ACTION_COPY) {                     
					Collection<?> srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
					return TaskPaneElements.this.pasteEnabled(this.subjectOfPanel, getTableID(), srcObjects);	
				}
				return false;
			}       

			@Override
			public boolean executeDrop(int action, Point point, Transferable transferable) {
				Collection<?> srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
				try {
					// Pasting with the fixed-by table ID makes each dropped task record the
					// subject as the task it fixes.
					TaskPaneElements.this.paste(this.subjectOfPanel, this.getTableID(), srcObjects);
				} catch (CcmException e) {
					this.getErrorSupport().reportError(e);
					return false;
				}
				return true;
			}

			@Override
			protected ClientTask getClientObject() {
				return (ClientTask)super.getClientObject();
			}   

			@Override
			public void setEnableTableButton(boolean enabled) {
				getMiniButton("TaskFixedByAddFixTask").setEnabled(enabled);
			}

			@Override
			protected AssociationManager<?> getAssociationManager() {
				return getClientObject().getTasksThatFixThisTaskManager();
			}

			@Override
			protected Collection<ClientTask> getObjectsToBeDisplayed()
			throws CcmException {

				// Unlike the fixes table, loading here does not change any button state.
				return GenericsUtils.checkedCollectionCast(ClientTask.class, getClientObject().getTasksThatFixThisTask());
			}

			@Override
			protected String getDeferredOperationMessage() {
				return null;
			}

			@Override
			protected void performTableButtonAction(ActionEvent actionEvent) {
				if (actionEvent.getActionCommand().equals("TaskFixedByAddFixTask")) {
					SelectTaskDialog selectTaskDialog = new SelectTaskDialog() {
						private static final long serialVersionUID = 1L;

						@Override
						protected void customizeDialogBeforeShow() {
			    			// The data list order is fixed: the selection frame first, then this
			    			// panel's task.
			    			assert !this.actionButtons.isEmpty()  : "TaskPropertyPane.FixedByTaskPanel: Select dialog has no additional action buttons";
			    			// the first additional button creates the fix task and needs the frame and the bad task
			    			BasicActionButton action = (BasicActionButton)this.actionButtons.iterator().next();
			    			
		    				Collection<Object> objects = Factories.arrayList(); 
			    			objects.add(AssociatedTasksPanel.this.context.owner.getSelectionFrame());
			    			objects.add(FixedByTaskPanel.this.subjectOfPanel);
			    			action.setData(objects);
						}

						@Override
						protected boolean objectsAreEligibleForSelection	
						(Collection<? extends ClientTask> objs) {
							// A candidate is refused if it is this panel's own task or cannot fix
							// a bad task; any server error refuses it.
							ClientTask clientTaskIs = FixedByTaskPanel.this.getClientObject();
							for (ClientTask clientTask : objs) {
								try {
									if (clientTask.equals(clientTaskIs)) {
										return false;
									}
									if (!clientTask.canFixBadTask()){
										return false;
									}
								} catch (CcmException e) {
									(new ErrorSupport()).reportError(e);
									return false;
								}
							}
							return true;
						}
					};

					QueryHelper qh = new QueryHelper("", QueryType.TASK_QUERY, "", null);
					String title = GuiTools.getLabel("SelectTaskDialogTitle");
					ClientTask clientTaskIs = this.getClientObject();
					// Stays empty if the ID cannot be read; the dialog still opens.
					String taskID = "";
					try {
						taskID = clientTaskIs.getTaskID();
					} catch (CcmException ex) {
						getErrorSupport().reportError(ex);
					}
					if (selectTaskDialog.showDialog(this, title, 
							GuiTools.getLabel("SelectTaskDialogFixTaskReasonLabel", taskID), qh, 
							SelectDialog.StartQueryMode.WAIT_QUERY, "CreateFixTaskNoSelectionAction", 
							SelectDialog.SelectionMode.SINGLE) == SelectDialog.OK_PRESSED) {
						this.setFixedTask(selectTaskDialog.getSelectedTask());
					}
				}
			}

			private void setFixedTask(ClientTask selectedFixTask) {
				// The direction is the reverse of setBadTask: the chosen task becomes the fixer of
				// this panel's task.
				final ClientTask badTask = this.getClientObject();
				final ClientTask fixTask = selectedFixTask;
		        new CcmSwingWorker<Void>(AssociatedTasksPanel.this.waitingElement, this.getErrorSupport()) { 
		            @Override
		            public Void doInBackground() throws CcmException {
		            	fixTask.relateToTaskBeingFixed(badTask);
		            	return null;
		            }
		            @Override
		            protected void updateInterface(Void result) {
						TaskPaneElements.this.getContextPane().getStatusLine().statusLineClear();
		            }   
		        }.execute();						
			}

			@Override
			protected ClientObjectView<ClientTask> createClientObjectView(
					ErrorSupport errorSupport) {
				return new ClientObjectView<ClientTask>(
						"ccm.taskpane.task.attributes.all",
						ClientTask.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES,
						"ccm.taskpane.task.attributes.dcm",
						"ccm.taskpane.task.attributes.default",
						"%task_id|priority|task_synopsis",
						"db.user.taskpane.fixedbytask.attributes",
						"db.user.taskpane.fixedbytask.additionalproperties",
						"user.taskpane.fixedbytask.column.sizes",
						false,
						errorSupport);
			}					
		}		
	}
   
    
    /**
     * Task pane page for managing associated change requests.
     * 
     * @see com.torlavex.cm.ccm_client.panes.SelectCRDialog
     */
    private class AssociatedCRsPanel extends DeferredShowTablePanel<ClientChangeRequest>
                                     implements Cleanable
    {
		private static final long serialVersionUID = 1L;

		/**
		 * Busy indicator to use for long running operations.
		 */
        private final BusyIndicator waitingElement;
        
    	/**
        * @param clientTask The task whose change requests are shown.
        * @param waitingElement The waiting element that is waiting for this to finish.
        */
        public AssociatedCRsPanel(ClientTask clientTask, Context context, BusyIndicator waitingElement)
        {
            // Unlike the objects panel, this constructor asserts the event thread, and its add
            // button starts enabled whatever the task's state.
            super(clientTask, ASSOCIATEDCRS_TABLE_ID,null, null, context);
            GuiTools.assertEventDispatchThread();
        	this.waitingElement = waitingElement;
			super.addMiniButton(null,
                                "/com/torlavex/cm/resource/images/query_add_editor.gif",
                                "TaskAddChangeRequest",
							    "TaskAddChangeRequest");
			getMiniButton("TaskAddChangeRequest").setEnabled(true);
            try {
                super.addMiniButton(CcmActionSet.getAction(CutAction.class),
	                                "/com/torlavex/cm/resource/images/query_remove_editor.gif",
	                                "TaskRemoveChangeRequest",
	                                "TaskRemoveChangeRequestTooltip");
			getMiniButton(CcmActionSet.getAction(CutAction.class)).setEnabled(false);
            }
            catch (UnknownActionException e) {
            	getErrorSupport().reportError(e);
            }
            setEnableTableButton(true);
        }

        @Override
        protected ClientTask getClientObject()
        {
        	return (ClientTask)super.getClientObject();
        }
        
        @Override
        public boolean isMandatory() {
            try {
        		// The page is mandatory when change_request is among the task's required attribute
        		// names. On error the message manager reports it and the page is treated as
        		// optional.
        		return TaskPaneElements.getTaskRequiredAttributeNames().contains(
        				"change_request");
    		} catch (CcmException e) {
    			CcmClient.getMessageManager().reportError(
    					e);
    		}
    		return false;
        }
        
        @Override
        public String getMissingMandatoryRelatedObjectTooltipKey() {     
        	return "RequiredTaskCRTabTooltip";
        }

        @Override
        protected void performTableButtonAction(ActionEvent actionEvent)
        {
       		if (actionEvent.getActionCommand().equals("TaskAddChangeRequest")) {
            	SelectCRDialog selectCRDialog = new SelectCRDialog();
            	String currentTaskId = "";
				try {
					currentTaskId = getClientObject().getTaskID();
				} catch (CcmException e) {
					getErrorSupport().reportError(e);
					
				}
				int result = selectCRDialog.showDialog(this, GuiTools.getLabel("SelectCRDialogForTaskReasonLabel", currentTaskId), SelectDialog.SelectionMode.MULTIPLE);
       			if (result == SelectDialog.OK_PRESSED) {
       				// The dialog's selection is taken as change requests without a per-item check.
       				Collection<ClientChangeRequest> changeRequestsToAssoc = GenericsUtils.uncheckedCast(selectCRDialog.getSelectedObjects());
       				addAssociatedCRs(changeRequestsToAssoc);
                }
            }
        }

        private void addAssociatedCRs(Collection<ClientChangeRequest> changeRequestsToAssoc) {
            // Every chosen change request relates the same one-element set holding this task.
            // Because the loop runs inside the worker, an exception leaves the loop and later
            // requests are not related.
            final Collection<ClientTask> clientTasks = Collections.singleton(getClientObject());
            new CcmSwingWorker<Void>(this.waitingElement, getErrorSupport()) { 
                @Override
                public Void doInBackground() throws CcmException {
                    for (ClientChangeRequest clientChangeRequest : changeRequestsToAssoc) {
                    	clientChangeRequest.relateTasks((Collection)clientTasks);
                    }
                    return null;
                }
                @Override
                protected void updateInterface(Void result) {
					TaskPaneElements.this.getContextPane().getStatusLine().statusLineClear();
                }   
            }.execute();						
		}

		@Override
		protected AssociationManager<?> getAssociationManager() {
			return getClientObject().getAssociatedChangeRequestsManager();
		}

        @Override
        protected Collection<ClientChangeRequest> getObjectsToBeDisplayed() throws CcmException {
            return GenericsUtils.checkedCollectionCast(ClientChangeRequest.class, getClientObject().getAssociatedChangeRequests()); 
        }

        @Override
	    protected String getDeferredOperationMessage() {
	        return GuiTools.getLabel("TaskPropertiesChangeRequestQueryMessage");
	    }

        @Override
		protected ClientObjectView<ClientChangeRequest> createClientObjectView(
				ErrorSupport errorSupport) {
			return new ClientObjectView<ClientChangeRequest>(
					"ccm.taskpane.changerequest.attributes.all",
					ClientChangeRequest.DEFAULT_AVAILABLE_DISPLAY_ATTRIBUTES, 
					"ccm.taskpane.changerequest.attributes.dcm", 
					"ccm.taskpane.changerequest.attributes.default",
					"%change_request_id|problem_synopsis",
					"db.user.taskpane.changerequest.attributes",
					"db.user.taskpane.changerequest.additionalproperties",
					"user.taskpane.changerequest.column.sizes",
					true,
					errorSupport);
		}

        @Override 
        public boolean canPerformAction(int action, Point target) {
        	if (!super.canPerformAction(action, target)) {
        		return false;
        	}
			// Every dragged object must be a modifiable change request. The final check refuses an
			// empty drag, which the loop alone would accept.
			Collection<? extends ClientObject> srcObjects = CcmClient.getCMSDragSet().getSourceObjects();
			for (ClientObject obj : srcObjects) {			
				if (!(obj instanceof ClientChangeRequest) || 
					!((ClientChangeRequest)obj).isModifiable()) {
					return false;
				}
			}
        	return !CcmClient.getCMSDragSet().getSourceObjects().isEmpty();
        }
        
        @Override
        public boolean executeDrop(int action, Point target, Transferable transferable) {
			// On a move, change requests whose selection came from a task property pane are first
			// disassociated from that pane's task. In both move and copy, the dragged change requests are
			// then related to this task.
			if (action == DnDConstants.ACTION_MOVE) {
			    
				try {
					// On a move, the selections are read from the transferable to find their
					// source panes. If that read fails, the error is reported and the change
					// requests are still related below.
					Collection<CcmSelection> srcObjects = GenericsUtils.checkedCollectionCast(
							CcmSelection.class, (Collection<?>)transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
					disassociateCRs(srcObjects);
				}
				catch (UnsupportedFlavorException ufe) {
					CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR,
							"Unsupported data flavor:" + ufe.getMessage() + " -- Internal error",
							"Error: Failed trying to drop in "
									+ getClass().getName(), null);
					getErrorSupport().reportError(new CcmException(error, ufe));
				}
				catch (IOException ioe) {
					CcmError error = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, 
							"IOException -- Internal error",
							"Error: Failed trying to drop in " + getClass().getName(), null);
					getErrorSupport().reportError(new CcmException(error, ioe));
				}
			}
			
           // The change requests to relate come from the shared drag set, not from the
           // transferable read above.
           Collection<ClientChangeRequest> changeRequestsToAssoc = null;
           changeRequestsToAssoc = GenericsUtils.checkedCollectionCast(ClientChangeRequest.class, CcmClient.getCMSDragSet().getSourceObjects());
           addAssociatedCRs(changeRequestsToAssoc);
           return false;
        }
        
        private void disassociateCRs(Collection<CcmSelection> selectedCRs) {
            new CcmSwingWorker<Void>(this.waitingElement, getErrorSupport()) { 
                @Override
                public Void doInBackground() throws CcmException {
        		    // A change request is disassociated only when its source pane is a task
        		    // property pane, and then only from that pane's task; drags from other panes
        		    // are left alone there.
        		    for (CcmSelection selection : selectedCRs) {
        		        ClientChangeRequest cr = (ClientChangeRequest)selection.getObject();
        		        CcmPane pane = (CcmPane)selection.getContext("selectionPaneInstance");
        		
        		        if (pane instanceof TaskPropertyPane) {
        		            ((TaskPropertyPane)pane).getTask().disassociateObjects(new ClientObject[] {cr});
        		        }
        		    }
        		    return null;
                }
                @Override
                protected void updateInterface(Void result) {
					TaskPaneElements.this.getContextPane().getStatusLine().statusLineClear();
                }   
            }.execute();						
        }  
    }
    
    /**
     * Displays task descriptions.
     */
    private static class TaskCommentPanel extends CommentPanel
    implements Cleanable
    {
		private static final long serialVersionUID = 1L;

		public TaskCommentPanel(ClientTask objectInfo, ErrorSupport settings)
        {
            super(objectInfo, settings);
        }
        
        @Override
        public AttributeGroup.AttributeInfo getCommentAttributeInfo() {
        	
        	// Uses an empty label key. getCommentAttributeName returns the same task_description
        	// name, so the editor and the name the base class asks for agree.
        	return AttributeInfoFactory.createMultiLineEditAttrInfo(getClientObject(), 
        															"task_description",
        															"",
        															ModelFactory.Editability.Editable);
        }
        
        @Override
        protected String getCommentAttributeName() {
        	return "task_description";
        }
        
        @Override
        public void cleanup() {
			// Same cleanup pattern as the attributes page: each direct child is passed to
			// cleanupComponents before the base cleanup, on the event thread.
			GuiTools.assertEventDispatchThread();
			Component[] comps = this.getComponents();
			for (Component comp : comps) {
				ClientUtils.cleanupComponents(comp);
			}
        	super.cleanup();
        }
    }    
}
