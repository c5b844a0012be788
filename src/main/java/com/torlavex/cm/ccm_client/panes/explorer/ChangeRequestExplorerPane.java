/*
 * Provides the tree explorer pane for change requests. It offers only change-request queries and
 * stores its size, query list and open groups under its own preference keys. Dropping or pasting
 * onto a change request relates tasks to it. Dropping or pasting onto a task associates versioned
 * objects with it, relates change requests to it, or adds it to project groupings. The inner
 * transfer handler checks each drag through pasteEnabled, performs it through paste, and on a move
 * also breaks the link at the source.
 */
package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AbstractTreeTransferHandler;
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
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Version("%full_filespec: ChangeRequestExplorerPane.java,34:java:J#1 %")
public class ChangeRequestExplorerPane extends ExplorerPane
{
	private static final long serialVersionUID = 1L;
	/**
	 * Fallback query list, used by getExplorerDefaultQueries only when the site preference is
	 * absent.
	 */
	private static final String EXPLORER_QUERIES_DEFAULT = "My Assigned Change Requests:shared";

	public ChangeRequestExplorerPane() {
		super(PaneManager.CHANGE_REQUEST_EXPLORER_PANE, "Change_Requests_Explorer");
		// The handler is not kept in a field. It is given the explorer tree and accepts both copy
		// and move actions.
		new ChangeRequestExplorerTreeTransferHandler(explorerTree, DnDConstants.ACTION_COPY_OR_MOVE);
	}

	@Override
	public Collection<QueryType> getQueryTypes() { return Collections.singletonList(QueryType.CHANGE_REQUEST_QUERY); }

	@Override
	protected String getExplorerWidthKey()
	{
		return "user.explorer.changerequest.width";
	}

	@Override
	public String getExplorerHeightKey() {
		return "user.explorer.changerequest.height";
	}

	@Override
	protected String getExplorerQueriesKey() {
		return "user.explorer.changerequest.queries";
	}

	@Override
	protected String getExplorerDefaultQueries() {
		// A configured preference replaces the built-in default whenever it is not null.
		String preference = CcmClient.getPreference("ccm.explorer.changerequest.queries");
		if (preference == null)
			preference = EXPLORER_QUERIES_DEFAULT;
		return preference;
	}

	@Override
	protected String getExplorerOpenGroupsKey() {
		return "user.explorer.changerequest.opengroups";
	}

	@Override
	public boolean pasteEnabled(Object targetObject, String targetType, Collection<?> objects)
	{
		// An empty selection is never pastable, whatever the target.
		if (objects.isEmpty())
			return false;

		// On a change-request target, every object must be a task and the request must allow
		// relating tasks. A CcmException from that check is reported and disables the paste.
		if (targetObject instanceof ClientChangeRequest)
		{
			try {
				if (!((ClientChangeRequest) targetObject).canRelateTask())
					return false;
			}
			catch (CcmException e) {
				getErrorSupport().reportError(e);
				return false;
			}
			for (Object obj: objects) {
				if (!(obj instanceof ClientTask))
					return false;
            }
			return true;
		}

		// Targets other than a change request or a task never accept a paste.
		if (!(targetObject instanceof ClientTask))
			return false;

		try {
			ClientTask clientTask = (ClientTask) targetObject;
            for (Object thisObj: objects) {
				// Each object must pass one of three tests: it is a versioned object and the
				// target task is modifiable, it is a change request that can relate tasks, or it
				// is a project grouping. For example, a versioned object dropped on an
				// unmodifiable task fails the first test and matches neither of the others, so the
				// whole paste is refused.
				if (!(thisObj instanceof ClientVersionedObject) || !clientTask.isModifiable())
					if (!(thisObj instanceof ClientChangeRequest) || !((ClientChangeRequest) thisObj).canRelateTask())
						if (!(thisObj instanceof ClientProjectGrouping)) {
							return false;
                        }
            }
		}
		catch (CcmException e) {
			getErrorSupport().reportError(e);
			return false;
		}
		return true;
	}

	/**
	 * Does no checking of its own and relies on pasteEnabled having accepted the same target and
	 * objects. Exceptions from the relate, associate or add calls reach the caller.
	 */
	@Override
	public void paste(Object targetObject, String targetType, Collection<?> objects) throws CcmException
	{
		if (targetObject instanceof ClientChangeRequest)
		{
			ClientChangeRequest cr = (ClientChangeRequest) targetObject;
			// The whole collection is passed as tasks, which holds because pasteEnabled admits
			// only tasks for this target.
			cr.relateTasks(GenericsUtils.checkedCollectionCast(ClientTask.class, objects));
		}
		else if (targetObject instanceof ClientTask)
		{
			ClientTask clientTask = (ClientTask) targetObject;
			List<ClientVersionedObject> includedObjects = Factories.arrayList();
			List<ClientChangeRequest> includedCRs = Factories.arrayList();
			List<ClientProjectGrouping> includedProjectGroupings = Factories.arrayList();
            // Splits the objects by type in the same order pasteEnabled tests them. Objects of any
            // other type are skipped.
            for (Object obj: objects) {
				if (obj instanceof ClientVersionedObject)
					includedObjects.add((ClientVersionedObject) obj);
				else if (obj instanceof ClientChangeRequest)
					includedCRs.add((ClientChangeRequest) obj);
				else if (obj instanceof ClientProjectGrouping)
					includedProjectGroupings.add((ClientProjectGrouping) obj);
            }
			if (!includedObjects.isEmpty())
				clientTask.associateObjects(includedObjects.toArray(new ClientVersionedObject[includedObjects.size()]));
			if (!includedCRs.isEmpty()) {
				// Each change request is related to the single target task through its own call.
				Set<ClientTask> clientTasks = Collections.singleton(clientTask);
				for (ClientChangeRequest clientCr: includedCRs)
					clientCr.relateTasks(clientTasks);
			}
			if (!includedProjectGroupings.isEmpty()) {
				for (ClientProjectGrouping clientGrouping: includedProjectGroupings)
					clientGrouping.addTask(clientTask);
			}
		}

	}

	private class ChangeRequestExplorerTreeTransferHandler extends ExplorerTreeTransferHandler
	{
		public ChangeRequestExplorerTreeTransferHandler(JTree tree, int action) {
			super(tree, action);
		}

		@Override
		public boolean canPerformAction(int targetAction, DefaultMutableTreeNode targetNode, List<? extends DataFlavor> dropFlavors) {
			// Query reordering is checked before anything else, so a query drag never reaches the
			// paste checks below.
			if (canReorderQuery(targetAction, targetNode, dropFlavors))
				return true;
			if (super.canPerformAction(targetAction, targetNode, dropFlavors)) {
			    CMSDragSet dragSet = CcmClient.getCMSDragSet();

			    Transferable transferable = dragSet.getTransferable();
			    // Without a current transferable in the shared drag set nothing can be checked, so
			    // the drop is refused.
			    if (transferable == null)
			    	return false;
				// A move also removes the link at the source, so the source must be a task or
				// change request whose link executeDrop can undo.
				if (targetAction == DnDConstants.ACTION_MOVE) {
					Object targetObject = targetNode.getUserObject();
					try {
						if (targetObject instanceof ClientTask) {
							// For a drag from a tree, each node contributes its versioned object
							// if it is a hierarchy node, otherwise its client object. Its parent
							// must hold a task, which means the node is being moved out of a task.
							if (transferable.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR)) {
								Collection<TreePath> selections = GenericsUtils.checkedCollectionCast(TreePath.class, (Collection<?>) transferable.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
								Collection<ClientObject> dragObjects = Factories.arrayList(selections.size());
                                for (TreePath selection: selections) {
									DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selection.getLastPathComponent();
									Object userObject = selectedNode.getUserObject();
									if (selectedNode instanceof HierarchyNode)
										dragObjects.add(((HierarchyNode) selectedNode).getClientVersionedObject());
									 else if (userObject instanceof ClientObject)
										dragObjects.add((ClientObject) userObject);
									 else
										 return false;
									DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode.getParent();
									if (parent == null || !(parent.getUserObject() instanceof ClientTask))
										return false;
                                }
								// The collected objects then go through the same rules as a paste.
								return pasteEnabled(targetObject, null, dragObjects);
							}
							// Otherwise the drag came from a table. Every selection must come from
							// the associated-objects table of a TaskPropertyPane, be a versioned
							// object, and belong to a modifiable task. An empty selection yields
							// false.
							Collection<?> objList = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
							boolean bool = !objList.isEmpty();
                            for (Object obj : objList) {
                                CcmSelection selection = (CcmSelection) obj;
                                ClientObject object = (ClientObject) selection.getObject();
                                CcmPane pane = (CcmPane) selection.getContext("selectionPaneInstance");
                                String tableKey = (String) selection.getContext("TABLE_KEY");
                                // Because of the && chain, once bool is false the later checks,
                                // including the table-key comparison, are skipped.
                                bool = bool && pane instanceof TaskPropertyPane && tableKey.equals("TaskAssociatedObjectsTable") && (object instanceof ClientVersionedObject) && ((TaskPropertyPane) pane).getTask().isModifiable();
                            }
							return bool;
						} else if (targetObject instanceof ClientChangeRequest) {
							try {
								// Moving tasks onto a change request first requires that this
								// request allows unrelating tasks.
								if (!((ClientChangeRequest) targetObject).canUnrelateTask())
									return false;
							}
							catch (CcmException e) {
								getErrorSupport().reportError(e);
								return false;
							}
							// Only tree drags are accepted here, and every dragged node must hold
							// a task.
							if (!transferable.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR))
								return false;
							Collection<TreePath> selections = GenericsUtils.checkedCollectionCast(TreePath.class, (Collection<?>) transferable.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
							Collection<ClientObject> dragObjects = Factories.arrayList(selections.size());
                            for (TreePath selection: selections) {
								DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selection.getLastPathComponent();
								Object userObject = selectedNode.getUserObject();
								if (!(userObject instanceof ClientTask))
									return false;
								dragObjects.add((ClientTask) userObject);
                            }
							return pasteEnabled(targetObject, null, dragObjects);
						}
						return false;
					}
					catch (UnsupportedFlavorException e) {
						// Transfer failures are reported as internal errors, and control falls
						// through to the final return false.
						CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "UnsupportedFlavorException (" + e.getMessage() + ") -- Internal error", "Error: Failed canPerformAction in " + getClass().getName(), null);
						getErrorSupport().reportError(new CcmException(ccmError));
					}
					catch (IOException e) {
						CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "IOException -- Internal error", "Error: Failed canPerformAction in " + getClass().getName(), null);
						getErrorSupport().reportError(new CcmException(ccmError));
					}
				} else {
					// For a copy, any client-object target is checked against the drag set's
					// source objects, with no source-side rules.
					Object targetObject = targetNode.getUserObject();
					if (targetObject instanceof ClientObject)
						return pasteEnabled(targetObject, null, dragSet.getSourceObjects());
				}
			}
			return false;
	    }

		@Override
		public boolean executeDrop(final int action, Transferable transferable, JTree tree, Collection<?> objects, DefaultMutableTreeNode targetNode) {
			// The busy indicator stays on until dropThreadCompleted clears it. Even the early
			// return for a reorder leaves it set here.
			getBusyIndicator().setBusy(true);
			getStatusLine().statusLineClear();
			// A query reorder is handled completely by the base class and skips the paste.
			if (reorderQuery(action, transferable, tree, targetNode, getDropPosition()))
				return true;
			// Paste
			ClientObject targetObject = (ClientObject) targetNode.getUserObject();
			try {
				// The paste runs before any source link is removed. If the paste throws, the
				// source is left untouched.
				paste(targetObject, null, objects);

				// Now in the case of a move, remove the source objects from the source table
				if (action == DnDConstants.ACTION_MOVE) {
					if (transferable.isDataFlavorSupported(AbstractTreeTransferHandler.TREEPATH_FLAVOR)) {
						Collection<TreePath> selections = GenericsUtils.checkedCollectionCast(TreePath.class, (Collection<?>) transferable.getTransferData(AbstractTreeTransferHandler.TREEPATH_FLAVOR));
						for (TreePath selection: selections) {
							// The parent node decides which link is removed: a task parent loses
							// the dragged object, and a change-request parent is unrelated from
							// the dragged task.
							DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selection.getParentPath().getLastPathComponent();
							Object parentObj = parentNode.getUserObject();
							if (parentObj instanceof ClientTask) {
								DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selection.getLastPathComponent();
								Object userObject = selectedNode.getUserObject();
								// A hierarchy node stands for its versioned object, which is the
								// same object pasteEnabled was given during the drag check.
								if (selectedNode instanceof HierarchyNode)
									userObject = ((HierarchyNode) selectedNode).getClientVersionedObject();
								if (userObject instanceof ClientVersionedObject)
									((ClientTask) parentObj).disassociateObjects(new ClientVersionedObject[] { (ClientVersionedObject) userObject });
								else if (userObject instanceof ClientChangeRequest)
									((ClientChangeRequest) userObject).unrelateTasks(Collections.singleton((ClientTask) parentObj));
							} else if (parentObj instanceof ClientChangeRequest) {
								// canPerformAction only allows tree nodes holding tasks under a
								// change-request parent, so the task cast relies on that check.
								DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selection.getLastPathComponent();
								ClientTask clientTask = (ClientTask) selectedNode.getUserObject();
								((ClientChangeRequest) parentObj).unrelateTasks(Collections.singleton(clientTask));
							}
						}
					} else {
						// For a table drag, each versioned object is disassociated from the task
						// shown in its TaskPropertyPane, one call per object.
						Collection<?> transferData = GenericsUtils.checkedCollectionCast(CcmSelection.class, (Collection<?>) transferable.getTransferData(CMSTransferable.SELECTION_FLAVOR));
                        for (Object datum : transferData) {
                            CcmSelection selection = (CcmSelection) datum;
                            ClientObject object = (ClientObject) selection.getObject();
                            CcmPane pane = (CcmPane) selection.getContext("selectionPaneInstance");
                            if (pane instanceof TaskPropertyPane && object instanceof ClientVersionedObject)
                                ((TaskPropertyPane) pane).getTask().disassociateObjects(new ClientVersionedObject[]{(ClientVersionedObject) object});
                        }
					}
				}
				return true;
			}
			catch (CcmException e) {
				// Errors are reported and the drop returns false. A failure partway through the
				// removal loop leaves earlier removals already done.
				getErrorSupport().reportError(e);
			}
			catch (UnsupportedFlavorException e) {
				// Unlike the messages in canPerformAction, these messages are passed as string
				// arrays.
				CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, new String[] { "Unsupported data flavor:" + e.getMessage() + " -- Internal error" }, new String[] { "Error: Failed trying to drop in " + getClass().getName() }, null);
				getErrorSupport().reportError(new CcmException(ccmError));
			}
			catch (IOException e) {
				CcmError ccmError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, new String[] { "IOException -- Internal error" }, new String[] { "Error: Failed trying to drop in " + getClass().getName() }, null);
				getErrorSupport().reportError(new CcmException(ccmError));
			}
			return false;
        }

		@Override
		public void dropThreadCompleted() {
			// Clears the busy state that executeDrop set at the start of the drop.
			getBusyIndicator().setBusy(false);
		}
	}
}
