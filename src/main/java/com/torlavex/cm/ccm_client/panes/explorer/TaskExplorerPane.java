package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.CMSTransferable;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.HierarchyNode;
import com.torlavex.cm.ccm_client.panes.CcmPane;
import com.torlavex.cm.ccm_client.panes.TaskPropertyPane;
import com.torlavex.cm.ccm_client.util.CMSDragSet;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmSelection;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Task Explorer Pane
 * 
 * 
 */
@Version("%full_filespec: TaskExplorerPane.java,67:java:J#1 %")
public class TaskExplorerPane extends ExplorerPane {

    private static final long serialVersionUID = 1L;

    /** Name of a preference property that contain explorer queries to be available by default */
    private static final String EXPLORER_QUERIES_PROP = "ccm.explorer.task.queries"; //$NON-NLS-1$

    /** Name of a preference property that contain task queries to refresh after a task has been set to complete. */     
    private static final String REFRESH_AFTER_COMPLETION_PROP = "ccm.explorer.task.refresh.completion"; //$NON-NLS-1$
    
    /** Name of a preference property that contain task queries to refresh after a task has been created. */     
    private static final String REFRESH_AFTER_CREATION_PROP = "ccm.explorer.task.refresh.creation"; //$NON-NLS-1$
    
    /** Default value for EXPLORER_QUERIES_PROP if it is missing from the preferences */
    private static final String EXPLORER_QUERIES_DEFAULT = 
        "My Assigned Tasks:shared|" + //$NON-NLS-1$
        "Tasks I Completed Last Week:shared|" + //$NON-NLS-1$
        "Tasks I Completed This Week:shared"; //$NON-NLS-1$

    /** Name of a key to the user.explorer.task.width preference value */
    private static final String EXPLORER_WIDTH_KEY = "user.explorer.task.width";

    /** Name of a key to the user.explorer.task.height preference value */
    private static final String EXPLORER_HEIGHT_KEY = "user.explorer.task.height";

    /** Data model type of this pane's objects. */
    private static final int EXPLORER_MODEL_TYPE = PaneManager.TASK_EXPLORER_PANE;
    
    /** Preference key of the explorer's saved queries */ 
    private static final String EXPLORER_QUERIES_KEY = "user.explorer.task.queries";
    
    /** Explorer open groups list */ 
    private static final String EXPLORER_OPEN_GROUPS_KEY = "user.explorer.task.opengroups";
    
    private class TaskExplorerTreeTransferHandler extends ExplorerTreeTransferHandler {

        public TaskExplorerTreeTransferHandler(JTree tree, int defaultAction) {
            super(tree, defaultAction);
        }

        @Override
        public boolean canPerformAction(int action, DefaultMutableTreeNode targetNode, List<? extends DataFlavor> dropFlavors) {
            // A query reorder is accepted before any of the task rules are checked.
            if (canReorderQuery(action, targetNode, dropFlavors)) {
                return true;
            }
            if (super.canPerformAction(action, targetNode, dropFlavors)) {
                CMSDragSet cmsDragSet = CcmClient.getCMSDragSet();
                Transferable transferable = cmsDragSet.getTransferable();
                // With no transferable in the drag set there is nothing to inspect, so the drop is
                // refused.
                if (transferable == null) {
                    return false;
                }
                // A move needs a ClientTask as the target. Any other target makes a move fail. A
                // copy only needs a ClientObject target and leaves the rest to pasteEnabled.
                if (action == TransferHandler.MOVE) {
                    Object userOrTreeObject = targetNode.getUserObject();
                    if (userOrTreeObject instanceof ClientTask) {
                        try {
                            if (transferable.isDataFlavorSupported(TREEPATH_FLAVOR)) { // This is coming from one of the explorers
                                List<TreePath> list = GenericsUtils.checkedListCast(TreePath.class, (List<?>) transferable.getTransferData(TREEPATH_FLAVOR));
                                Collection<ClientObject> sources = Factories.arrayList(list.size());
                                for (TreePath path : list) {
                                    DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) path.getLastPathComponent();
                                    Object currentUserOrTreeObject = currentNode.getUserObject();
                                    // A HierarchyNode supplies its versioned object from the node
                                    // itself rather than from its user object. Any node that
                                    // yields no ClientObject refuses the whole drop.
                                    if (currentNode instanceof HierarchyNode) {
                                        sources.add(((HierarchyNode) currentNode).getClientVersionedObject());
                                    } else if (currentUserOrTreeObject instanceof ClientObject) {
                                        sources.add((ClientObject)currentUserOrTreeObject);
                                    } else {
                                        return false; 
                                    }
                                    // Move operations require that dropping objects can be removed from the Object's current
                                    // parent. So need to verify the parent is a ClientTask.
                                    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)currentNode.getParent();
                                    // Every dragged node must sit under a task. A root node, or
                                    // one under any other parent, refuses the move.
                                    if (parentNode == null || (!(parentNode.getUserObject() instanceof ClientTask))) {
                                        return false;
                                    }
                                }
                                return pasteEnabled(userOrTreeObject, null, sources);
                            } else { // Drag coming from a panel
                                boolean canDrop;
                                Collection<CcmSelection> panelSelection = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
                                // An empty selection cannot be dropped. The loop runs to the end,
                                // so any single failing item refuses the drop.
                                canDrop = !panelSelection.isEmpty(); 
                                for (CcmSelection panelItem : panelSelection){
                                    ClientObject clientObject = (ClientObject)panelItem.getObject();
                                    CcmPane panelInstance = (CcmPane)panelItem.getContext("selectionPaneInstance");
                                    if (!(panelInstance instanceof TaskPropertyPane) || !(clientObject instanceof ClientVersionedObject)) { // Can only drop a versioned object onto a task
                                        canDrop = false;
                                    }
                                    else if (!((TaskPropertyPane)panelInstance).getTask().isModifiable()) { // Can only move an object between tasks if that's OK
                                        canDrop = false;
                                    }
                                }
                                return canDrop;
                            }
                        }
                        catch (UnsupportedFlavorException e) {
                            // Failure to read the drag data is reported as an internal error and
                            // refuses the drop rather than throwing.
                            CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error", "Error: Failed canPerformAction in " + this.getClass().getName(), null);
                            getErrorSupport().reportError(new CcmException(ccmError));
                            return false;                    
                        }
                        catch (IOException e) {
                            CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error", "Error: Failed canPerformAction in " + this.getClass().getName(), null);
                            getErrorSupport().reportError(new CcmException(ccmError));
                            return false;                    
                        }
                    }
                } else {
                    Object userOrTreeObject = targetNode.getUserObject();
                    if (userOrTreeObject instanceof ClientObject) {
                        // The objects come from the drag set, not from the transferable. This
                        // allows them to arrive from outside the explorer trees.
                        return pasteEnabled(userOrTreeObject, null, cmsDragSet.getSourceObjects());
                    }
                }
            }
            return false;

        }

        @Override
        /**
         * Move certain data objects between explorers.
         * 
         * @param action The type of drag and drop action initiated, MOVE or COPY
         * @param transferable data to be transferred.
         * @param tree tree receiving the drop.
         * @param sourceObjects Collection of objects being dropped
         * @param targetNode Tree node that receives the drop.
         * 
         */
        public boolean executeDrop(int action, Transferable transferable, JTree tree, Collection<?> sourceObjects, DefaultMutableTreeNode targetNode) {
            // The busy flag is cleared in dropThreadCompleted, not in this method.
            getBusyIndicator().setBusy(true); // Dropping can take a while
            getStatusLine().statusLineClear();
            // Reordering a query takes precedence over any other drop. It returns before the
            // target's user object is cast. The busy flag set above is cleared only by
            // dropThreadCompleted.
            if (reorderQuery(action, transferable, tree, targetNode, getDropPosition())) {
                return true;
            }
            Object targetUserOrTreeObject = targetNode.getUserObject();
            // This cast needs the target node's user object to be a ClientObject or null. paste
            // then ignores any target that is not a ClientTask.
            ClientObject clientObject = (ClientObject)targetUserOrTreeObject;
            try {
                // On a move, each object is detached from its current task before paste attaches
                // it to the target. If either step throws a CcmException, the error is reported
                // and the drop returns false. Detachments already done by then stay done.
                if (action == TransferHandler.MOVE) {
                    if (transferable.isDataFlavorSupported(TREEPATH_FLAVOR)) {
                        List<TreePath> list = GenericsUtils.checkedListCast(TreePath.class, (List<?>) transferable.getTransferData(TREEPATH_FLAVOR));
                        for (TreePath path : list) {
                            // The old owner is taken from the parent in the dragged path. Objects
                            // whose parent is not a ClientTask are not detached, but they are
                            // still pasted onto the target.
                            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) path.getParentPath().getLastPathComponent();
                            Object userOrTreeObj = parentNode.getUserObject();
                            if (userOrTreeObj instanceof ClientTask) {
                                DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) path.getLastPathComponent();
                                Object currentObj = currentNode instanceof HierarchyNode ? ((HierarchyNode) currentNode).getClientVersionedObject() : currentNode.getUserObject();
                                if (currentObj instanceof ClientVersionedObject) {
                                    ((ClientTask)userOrTreeObj).disassociateObjects(new ClientVersionedObject[]{(ClientVersionedObject)currentObj});
                                } else if (currentObj instanceof ClientChangeRequest) {
                                    ((ClientChangeRequest)currentObj).unrelateTasks(Collections.singleton((ClientTask)userOrTreeObj));
                                }
                            }
                        }
                    } else { // Drag coming from a panel
                        Collection<CcmSelection> panelSelection = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
                        for (CcmSelection selectionItem : panelSelection){
                            ClientObject sourceClientObject = (ClientObject)selectionItem.getObject();
                            CcmPane panelInstance = (CcmPane)selectionItem.getContext("selectionPaneInstance");
                            if (panelInstance instanceof TaskPropertyPane && sourceClientObject instanceof ClientVersionedObject) {
                                ((TaskPropertyPane)panelInstance).getTask().disassociateObjects(new ClientVersionedObject[]{(ClientVersionedObject)sourceClientObject});
                            }
                        }
                    }
                }
                // This runs for copy and move alike. On a move it follows the detachment above.
                paste(clientObject, null, sourceObjects);
                return true;
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
            }
            catch (UnsupportedFlavorException e) {
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, new String[]{"Unsupported data flavor:" +e.getMessage() +" -- Internal error"}, new String[]{"Error: Failed trying to drop in " + this.getClass().getName()}, null);
                getErrorSupport().reportError(new CcmException(ccmError));
            }
            catch (IOException e) {
                CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, new String[]{"IOException -- Internal error"}, new String[]{"Error: Failed trying to drop in " + this.getClass().getName()}, null);
                getErrorSupport().reportError(new CcmException(ccmError));
            }
            return false;
        }

        @Override
        public void dropThreadCompleted()
        {
            // Done dropping. Clear the busy indicator.
            getBusyIndicator().setBusy(false);
        }
        
        /**
         * Move is also allowed from the source if the dragged tree node is a task
         * whose parent node holds an attribute.
         */
        @Override
        public boolean isMoveAllowedFromSource() {
            // The base rule is kept, and this only widens it. The tree check below runs only when
            // the base refuses.
            boolean moveAllowed = super.isMoveAllowedFromSource();
            if (!moveAllowed) {
                CMSDragSet cmsDragSet = CcmClient.getCMSDragSet();
                Transferable transferable = cmsDragSet.getTransferableFromSelectionSet();  // Might not be dragging only from a Tree
                // Only tree drags are inspected here. A drag from a panel keeps the base answer.
                if (transferable != null && transferable.isDataFlavorSupported(TREEPATH_FLAVOR)) {
                    try {
                        List<TreePath> paths = GenericsUtils.checkedListCast(TreePath.class, (List<?>) transferable.getTransferData(TREEPATH_FLAVOR));
                        // Only the first dragged path is examined, and its answer stands for the
                        // whole drag. Move is allowed when that node holds a ClientTask and its
                        // parent node holds an Attribute.
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode)paths.get(0).getLastPathComponent();
                        moveAllowed = node.getUserObject() instanceof ClientTask && 
                                      ((DefaultMutableTreeNode)node.getParent()).getUserObject() instanceof Attribute;
                    }
                    catch (UnsupportedFlavorException e) {
                        // A failure to read the paths is reported and leaves move refused.
                        CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error", "Error: Failed isMoveAllowedFromSource in " + this.getClass().getName(), null);
                        getErrorSupport().reportError(new CcmException(ccmError));                    
                    }
                    catch (IOException e) {
                        CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error", "Error: Failed isMoveAllowedFromSource in " + this.getClass().getName(), null);
                        getErrorSupport().reportError(new CcmException(ccmError));                    
                    }
                }
            }
            return moveAllowed;
        }
    }
    
    /**
     * Task Explorer constructor.  Allows base constructor to build the complete Explorer Panel.  
     */
    public TaskExplorerPane() {
        super(EXPLORER_MODEL_TYPE, "Tasks_Explorer");
        
        // Add a drag and drop and cut and paste support
        new TaskExplorerTreeTransferHandler(explorerTree, TransferHandler.COPY_OR_MOVE);
    }

    /**
     * @return the query types used with the Task Explorer pane, TASK_QUERY and FOLDER_QUERY.  
     * The method getQueryTypes is used to get the list of saved queries associated with this pane.
     * 
     * 
     */
    @Override
    public Collection<QueryType> getQueryTypes() {
        // Saved queries of both task and folder types are listed in this explorer.
        return Arrays.asList(QueryType.TASK_QUERY, QueryType.FOLDER_QUERY);
    }

    @Override
    protected String getExplorerWidthKey() {
        return EXPLORER_WIDTH_KEY;
    }

    @Override
    public String getExplorerHeightKey() {
        return EXPLORER_HEIGHT_KEY;
    }

    @Override
    protected String getExplorerQueriesKey() {
        return EXPLORER_QUERIES_KEY;
    }

    @Override
    protected String getExplorerDefaultQueries() {
        // A missing preference falls back to the default list. A value that is present is used as
        // it stands, even if it is empty. The default holds three "name:shared" entries separated
        // by "|".
        String defaultQueries = CcmClient.getPreference(EXPLORER_QUERIES_PROP);
        if (defaultQueries == null) {
            defaultQueries = EXPLORER_QUERIES_DEFAULT;
        }
        return defaultQueries;
    }

    @Override
    protected String getExplorerOpenGroupsKey() {
        return EXPLORER_OPEN_GROUPS_KEY;
    }

    /**
     * Refresh all saved queries for this explorer as specified by a preference property.
     */
    public void refreshSavedQueriesAfterTaskCompleted() {
        // The preference names which saved queries are refreshed once a task is set to complete.
        refreshSavedQueriesFromPreferenceKey(REFRESH_AFTER_COMPLETION_PROP);
    }
 
    /**
     * Refresh all saved queries for this explorer as specified by a preference property.
     */
    public void refreshSavedQueriesAfterTaskCreated() {
        // The preference names which saved queries are refreshed once a task is created.
        refreshSavedQueriesFromPreferenceKey(REFRESH_AFTER_CREATION_PROP);
    }

 
    @Override
    /**
     * Associate objects with tasks. The target object must be a task that can be
     * modified, and the source objects must be objects that can be associated
     * with a task like a ChangeRequest, or Document.
     */
    public boolean pasteEnabled(Object target, String flavor, Collection<?> source) {
        // An empty source can never be pasted.
        if (source.isEmpty()) {
            return false;
        }
        if (target instanceof ClientTask) {
            ClientTask task = (ClientTask)target;
            try {
                for (Object obj : source) {  
                    // Every source object must qualify, and one unacceptable object refuses the
                    // whole paste. Versioned objects need a modifiable task. Change requests must
                    // allow relating a task. Project groupings are always accepted.
                    if ((obj instanceof ClientVersionedObject && task.isModifiable()) ||
                        (obj instanceof ClientChangeRequest && ((ClientChangeRequest)obj).canRelateTask()) ||
                        (obj instanceof ClientProjectGrouping)) {
                        continue;
                    }
                    return false;
                }
                return true;
            } catch (CcmException e) {
                getErrorSupport().reportError(e);
                return false;
            }
        }
        return false;
    }

    @Override
    public void paste(Object target, String flavor, Collection<?> source) throws CcmException {
        // A target that is not a task is ignored without error.
        if (target instanceof ClientTask) {
            ClientTask task = (ClientTask)target;
            List<ClientVersionedObject> vos = new ArrayList<ClientVersionedObject>();
            List<ClientChangeRequest> crs = new ArrayList<ClientChangeRequest>();
            List<ClientProjectGrouping> clientPgs = new ArrayList<ClientProjectGrouping>();
            // Sort out objects for each type
            for (Object obj : source) {
                if (obj instanceof ClientVersionedObject) {
                    vos.add((ClientVersionedObject)obj);
                } else if (obj instanceof ClientChangeRequest) {
                    crs.add((ClientChangeRequest)obj);
                } else if (obj instanceof ClientProjectGrouping) {
                    clientPgs.add((ClientProjectGrouping)obj);
                }
            }
            // All versioned objects are associated in a single call, and the call is skipped when
            // there are none.
            if (!vos.isEmpty()) {
                task.associateObjects(vos.toArray(new ClientVersionedObject[vos.size()]));
            }
            // The same one-element set serves every change request. Each request is related to
            // just this task.
            Set<ClientTask> singleton = Collections.singleton(task);
            for (ClientChangeRequest cr : crs) {
                cr.relateTasks(singleton);
            }
            // Each grouping gets the task separately. A CcmException stops the loop, and earlier
            // groupings and requests keep their changes.
            for (ClientProjectGrouping clientPg : clientPgs) {
                clientPg.addTask(task);
            }
        }
    }
}
