package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.ClientBaseline;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientFolder;
import com.torlavex.cm.ccm_client.components.ClientFolderTemplate;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.ClientObjectWithProperties;
import com.torlavex.cm.ccm_client.components.ClientProcess;
import com.torlavex.cm.ccm_client.components.ClientProcessRule;
import com.torlavex.cm.ccm_client.components.ClientProject;
import com.torlavex.cm.ccm_client.components.ClientProjectGrouping;
import com.torlavex.cm.ccm_client.components.ClientRelease;
import com.torlavex.cm.ccm_client.components.ClientTask;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.ccm_client.components.NullAttribute;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.components.SortTypeManager;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.CcmClientErrorDef;
import com.torlavex.cm.ccm_client.util.CcmColors;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryListener;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.resource.bundles.CcmAttributeResourceBundle;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
* Model for ExplorerTree
*/
@Version("%full_filespec: ExplorerModel.java,80:java:J#1 %")
public class ExplorerModel extends DefaultTreeModel implements TreeWillExpandListener, ExplorerTreeNode.UpdateModelListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Bundles load when the class is initialized; a missing key makes getString throw
	 * MissingResourceException, and initialization fails.
	 */
	private static final ResourceBundle LABEL_BUNDLE = CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
	private static final ResourceBundle ATTRIBUTE_BUNDLE = CcmClient.getBundleManager().getBundle(CcmAttributeResourceBundle.class);
	/** Bundle key: {0}: the attribute name, {1}: the attribute value */
	private static final String EXPLORER_GROUP_NODE_TEMPLATE = LABEL_BUNDLE.getString("ExplorerPaneGroupNodeFormat");
	private static final String NO_VALUE = LABEL_BUNDLE.getString("UnsetAttributeIndicator");

	/**
	 * Matched in this order with isInstance and the first match wins, so a factory for a subtype
	 * must come before any factory for its supertype. An object that no factory matches makes
	 * createNodeForObject throw.
	 */
	private static final List<NodeFactory> NODE_FACTORIES = Arrays.asList(
			NodeFactory.getFactory(ClientVersionedObject.class, ExplorerVersionedObject.class),
			NodeFactory.getFactory(ClientTask.class, ExplorerTask.class),
			NodeFactory.getFactory(ClientProjectGrouping.class, ExplorerProjectGrouping.class),
			NodeFactory.getFactory(ClientChangeRequest.class, ExplorerChangeRequest.class),
			NodeFactory.getFactory(ClientBaseline.class, ExplorerBaseline.class),
			NodeFactory.getFactory(ClientRelease.class, ExplorerRelease.class),
			NodeFactory.getFactory(ClientProcessRule.class, ExplorerProcessRule.class),
			NodeFactory.getFactory(ClientProcess.class, ExplorerProcess.class),
			NodeFactory.getFactory(ClientFolder.class, ExplorerFolder.class),
			NodeFactory.getFactory(ClientFolderTemplate.class, ExplorerFolderTemplate.class)
	);

	/**
	 * Static and shared by all models. Nodes removed with doNotUncacheObject keep their listener
	 * and object registrations and are parked here, keyed by client object. addExplorerTreeNode
	 * takes them back out instead of building a new node.
	 */
	private static final Map<ClientObject, ExplorerTreeNode> savedTreeNodes =
			Collections.synchronizedMap(new HashMap<ClientObject, ExplorerTreeNode>());

	private final BusyIndicator busyIndicator;
	private final ErrorSupport errorSupport;
	/**
	 * Transient: broadcasters and their listeners are not serialized with the model.
	 */
	private final transient QueryNodeChangedBroadcaster nodeChangedBroadcaster = new QueryNodeChangedBroadcaster();
	private final transient ChildrenPopulatedBroadcaster populatedBroadcaster = new ChildrenPopulatedBroadcaster();

	/**
	 * The root is an empty node whose children are QueryNodes.
	 */
	public ExplorerModel(BusyIndicator busyIndicator, ErrorSupport errorSupport) {
		super(new DefaultMutableTreeNode());
		this.busyIndicator = busyIndicator;
		this.errorSupport = errorSupport;
	}

	public void addChildrenPopulatedListener(ChildrenPopulatedListener l) {
		populatedBroadcaster.addListener(l);
	}

	public void addGroupBy(QueryNode queryNode, String attrName) {
		queryNode.addGroupBy(attrName);
	}

	/**
	 * Add a new QueryNode to the model unless a query with the same name is already present.
	 * There is no groupByAttrs for the new node.
	 *
	 * @param queryHelper the Query to add
	 */
	public void addQuery(QueryHelper queryHelper) {
		addQuery(queryHelper, new ArrayList<String>());
	}

	/**
	 * Add a new QueryNode to the model unless a query with the same name is already present.
	 * There is no groupByAttrs for the new node.
	 *
	 * @param pane the pane in which to display the query and its results
	 * @param queryHelper the Query to add
	 */
	public void addQuery(QueryHelper queryHelper, ExplorerPane pane) {
		addQuery(queryHelper, new ArrayList<String>(), pane);
	}

	/**
	 * Add a new QueryNode to the model unless a query with the same name is already present.
	 *
	 * @param queryHelper the Query to add
	 * @param groupByAttrs the list of attributes to group by
	 */
	public void addQuery(QueryHelper queryHelper, List<String> groupByAttrs) {
		addQuery(queryHelper, groupByAttrs, null);
	}

	/**
	 * Add a new QueryNode to the model unless a query with the same name is already present.
	 * If it is present and a pane is given, the existing node is selected instead.
	 *
	 * @param pane the pane in which to display the query and its results
	 * @param queryHelper the Query to add
	 * @param groupByAttrs the list of attributes to group by
	 */
	public void addQuery(QueryHelper queryHelper, List<String> groupByAttrs, ExplorerPane pane) {
		// The root holds only QueryNodes.
		final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) root;
		// The QueryNode keeps a clone of queryHelper and registers itself as a query listener in
		// its constructor, before the duplicate check.
		final QueryNode queryNode = new QueryNode(queryHelper, groupByAttrs);

		QueryHelper added = (QueryHelper) queryNode.getUserObject();

		// Duplicates are found by query name among nodes already inserted. An insertion still
		// queued by an earlier call is not yet among the root's children.
		boolean found = false;
		for (QueryNode q : GenericsUtils.checkedIterable(QueryNode.class, parent.children())) {
			if (added.hasSameName((QueryHelper) q.getUserObject())) {
				found = true;
				if (pane != null) {
					TreePath path = new TreePath(q.getPath());
					pane.explorerTree.setSelectionPath(path);
					pane.explorerTree.scrollPathToVisible(path);
				}
				break;
			}
		}
		if (!found) {
			// Insert the node on the event dispatch thread
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					parent.add(queryNode);
					// With one child the root was empty before, so the whole structure is
					// reported. With more, only the new index is reported and populated listeners
					// are told about the root.
					if (parent.getChildCount() > 1) {
						nodesWereInserted(parent, new int[]{parent.getIndex(queryNode)});
						populatedBroadcaster.fireEvent(parent);
					}
					else {
						nodeStructureChanged(parent);
					}
				}
			});
		}
	}

	public void addQueryNodeChangedListener(QueryNodeChangedListener l) {
		nodeChangedBroadcaster.addListener(l);
	}

	/**
	 * Update the model according to an event fired by an ExplorerTreeNode.
	 *
	 * @param e the event
	 */
	public void fireUpdateModel(ExplorerTreeNode.UpdateModelEvent e) {
		if (e instanceof ExplorerTreeNode.CreateChildEvent) {
			int childObjectID = ((ExplorerTreeNode.CreateChildEvent) e).getChildObjectID();

			ExplorerTreeNode source = (ExplorerTreeNode) e.getSource();
			// An unexplored node gets all its children when it is expanded, so nothing is added
			// now.
			if (source.hasBeenExplored()) {
				// Cache first; on a miss only the minimum attribute set is fetched. A failed fetch
				// is reported and no node is added.
				ClientObject childObject = ClientObjectCache.lookupClientObject(childObjectID);
				// child not in cache so get it from server
				if (null == childObject) {
					try {
						childObject = ClientObject.getObject(childObjectID,
								ClientObject.getMinimumAttributeNames(), null);
					}
					catch (CcmException ex) {
						errorSupport.reportError(ex);
					}
				}

				if (null != childObject) {
					// true inserts at the sorted position, since the existing siblings are already
					// sorted.
					addExplorerTreeNode(source, childObject, true);
				}
			}
		}
		else if (e instanceof ExplorerTreeNode.DeleteNodeEvent) {
			ExplorerTreeNode source = (ExplorerTreeNode) e.getSource();
			// A node that is already detached has nothing to remove.
			if (null != source.getParent()) {
				removeExplorerTreeNode(source);
			}
		}
		else if (e instanceof ExplorerTreeNode.NodeChangedEvent) {
			DefaultMutableTreeNode source = (DefaultMutableTreeNode) e.getSource();
			TreeNode parent = source.getParent();

			// Only handle attribute changes in ExplorerTreeNodes
			if (source instanceof ExplorerTreeNode) {
				// Only allow group by changes in QueryNode group ExplorerTreeNode children
				if (parent instanceof GroupNode) {
					// The path runs root, QueryNode, group nodes, node, so index 1 is the query
					// that owns this grouping.
					QueryNode queryNode = (QueryNode)source.getPath()[1];

					// When a grouping attribute changed, the node is moved to its new group and
					// the plain nodeChanged below is skipped.
					for (String groupByAttr : queryNode.getGroupBy()) {
						if (((ExplorerTreeNode.NodeChangedEvent)e).hasAttributeChanged(groupByAttr)) {
							updateGroupNode(queryNode, (ExplorerTreeNode)source);
							return;
						}
					}
				}
			}

			nodeChanged(source);
		}
		else if (e instanceof ExplorerTreeNode.CutChildEvent) {
			ClientObject childObject = ClientObjectCache.lookupClientObject(((ExplorerTreeNode.CutChildEvent)e).getChildObjectID());

			// Only direct children of the source are searched, and only the first node whose
			// object equals the cut child is removed. An object not in the cache is ignored.
			if (null != childObject) {
				int j = ((TreeNode) e.getSource()).getChildCount();
				for (int i = 0; i < j; i++) {
					ExplorerTreeNode child = (ExplorerTreeNode) ((TreeNode) e.getSource()).getChildAt(i);

					if (child.getUserObject().equals(childObject)) {
						removeExplorerTreeNode(child);
						break;
					}
				}
			}
		}
	}

	public List<String> getGroupBy(QueryNode queryNode) {
		return queryNode.getGroupBy();
	}

	/**
	 * Returns a new list of the root's QueryNodes.
	 */
	public Collection<QueryNode> getSavedQueryNodes() {
		Collection<QueryNode> childQueryNodes = Factories.arrayList();
		for (QueryNode q : GenericsUtils.checkedIterable(QueryNode.class, ((DefaultMutableTreeNode) root).children())) {
			childQueryNodes.add(q);
		}
		return childQueryNodes;
	}

	public void removeChildrenPopulatedListener(ChildrenPopulatedListener l) {
		populatedBroadcaster.removeListener(l);
	}

	/**
	 * Delete all descendant nodes of <em>node</em> (does <b>NOT</b> include
	 * <em>node</em> itself).
	 *
	 * @param node	the parent node whose children are to be deleted
	 */
	public void removeDescendants(MutableTreeNode node) {
		removeDescendants(node, false);
	}

	/**
	 * Delete all descendant nodes of <em>node</em> (does <b>NOT</b> include
	 * <em>node</em> itself) and mark <em>node</em> as not explored.
	 *
	 * @param node	the parent node whose children are to be deleted
	 * @param doNotUncacheObject	if <code>true</code> then removed explorer nodes
	 * are kept for reuse instead of being detached from their objects
	 */
	public void removeDescendants(MutableTreeNode node, boolean doNotUncacheObject) {
		// Removes from the last index down so the indices still to visit stay valid while children
		// are removed.
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			removeNodeFromParent((MutableTreeNode)node.getChildAt(i),doNotUncacheObject);
		}

		// Clearing the explored flag makes the next expansion load the children again.
		if (node instanceof ExplorerTreeNode) {
			((ExplorerTreeNode)node).hasBeenExplored = false;
		}
		else if (node instanceof QueryNode) {
			((QueryNode)node).hasBeenExplored = false;
		}
	}

	/**
	 * Delete an explorer tree node, removing group nodes that become empty.
	 *
	 * @param node	the ExplorerTreeNode to be deleted
	 */
	public void removeExplorerTreeNode(ExplorerTreeNode node) {
		// Taken before removal, since removal clears the parent; the node must still be attached.
		TreeNode oldParent = node.getParent();

		removeNodeFromParent(node, false);

		// An emptied group node is pruned upward. An emptied QueryNode is reset to unexplored so
		// its query runs again on the next expansion.
		if (oldParent.getChildCount() == 0) {
			if (oldParent instanceof GroupNode) {
				deleteUnusedGroupNodes((GroupNode) oldParent);
			}
			else if (oldParent instanceof QueryNode) {
				removeDescendants((MutableTreeNode) oldParent);
			}
		}
	}

	public void removeGroupBy(QueryNode queryNode, String attrName) {
		queryNode.removeGroupBy(attrName);
	}

	public void removeNodeFromParent(MutableTreeNode node) {
		removeNodeFromParent(node, false);
	}

	/**
	 * Remove a node and its descendants from the model. Explorer nodes are
	 * either kept for later reuse or detached from their client objects.
	 *
	 * @param node the node to remove
	 * @param doNotUncacheObject if true, removed explorer nodes are kept so they
	 *            can be reused when their object is added again
	 */
	public void removeNodeFromParent(MutableTreeNode node, boolean doNotUncacheObject) {
		if (node instanceof ExplorerTreeNode) {
			ExplorerTreeNode explorerNode = (ExplorerTreeNode)node;
			ClientObject userObject = (ClientObject)explorerNode.getUserObject();

			// With doNotUncacheObject the node is parked for reuse and keeps its registrations.
			// Otherwise it stops listening to the model and is detached from its client object and
			// the event handler.
			if (doNotUncacheObject) {
				savedTreeNodes.put(userObject, (ExplorerTreeNode)node);
			}
			else {
				explorerNode.removeUpdateModelListener(this);
				CcmClient.getEventHandler().removeObjectFromListener(explorerNode, userObject);
				userObject.removeObjectUser(explorerNode);
			}
		}
		else if (node instanceof QueryNode) {
			((QueryHelper) ((QueryNode) node).getUserObject()).clearExecute();
		}

		// Remove the node from its parent.
		// Don't attempt to re-remove the node if it has already been removed
		if (node.getParent() != null) {
			// Descendants are removed after the node itself, while still attached to it, so each
			// goes through the same cleanup.
			super.removeNodeFromParent(node);
		}

		// Finally, remove descendant nodes
		removeDescendants(node, doNotUncacheObject);
	}

	/**
	 * Must run on the event dispatch thread. Matches by equals, where addQuery matches by name,
	 * and removes the node's query listener as well.
	 */
	public void removeQuery(QueryHelper queryHelper) {
		GuiTools.assertEventDispatchThread();
		for (QueryNode q : GenericsUtils.checkedIterable(QueryNode.class, ((DefaultMutableTreeNode) root).children())) {
			if (queryHelper.equals(q.getUserObject())) {
				removeNodeFromParent(q);
				QueryHelper.removeQueryListener(q);
				break;
			}
		}
	}

	public void removeQueryNodeChangedListener(QueryNodeChangedListener l) {
		nodeChangedBroadcaster.removeListener(l);
	}

	public void reorderGroupBy(QueryNode queryNode, GroupNode oldParent, GroupNode newParent) {
		queryNode.reorderGroupBy(oldParent.getGroupBy(), newParent.getGroupBy());
	}

	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
	}

	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		GuiTools.assertEventDispatchThread();
		final ExplorerTree explorerTree = (ExplorerTree)event.getSource();

		Object lastPathComponent = event.getPath().getLastPathComponent();
		// While a node is marked updating, its expansion is let through without starting another
		// load.
		if (explorerTree.isNodeUpdating((DefaultMutableTreeNode)lastPathComponent)) {
			return;
		}

		if (lastPathComponent instanceof QueryNode) {
			QueryNode queryNode = (QueryNode)lastPathComponent;
			// An unexplored query is started and this expansion is vetoed.
			if (!queryNode.hasBeenExplored) {
				queryNode.queryChildren(explorerTree);

				// Veto the expansion, but the queryChildren method will add the query
				// results and re-expand the QueryNode when the query has completed
				throw new ExpandVetoException(event);
			}
		}
		else if (lastPathComponent instanceof ExplorerTreeNode) {
			final ExplorerTreeNode n = (ExplorerTreeNode)lastPathComponent;
			// Children are fetched off the event thread; the subclasses' getChildren posts the
			// insertions back with invokeLater and sets the explored flag there.
			if (!n.hasBeenExplored) {
				explorerTree.setNodeUpdating(n);
				CcmSwingWorker<Void> cssw = new CcmSwingWorker<Void>(BusyIndicatorFactory.get()) {
					public Void doInBackground() {
						n.getChildren();
						return null;
					}

					public void updateInterface(Void result) {
						explorerTree.nodeUpdated(n);
					}
				};
				cssw.execute();

				// Vetoed as for the QueryNode above, until the children have been loaded.
				throw new ExpandVetoException(event);
			}
		}
	}

	/**
	 * Never returns null. With no matching factory, or after a CcmException from construction has
	 * been reported, it throws IllegalStateException.
	 */
	private ExplorerTreeNode createNodeForObject(ClientObject obj) {
		try {
			for (NodeFactory factory : NODE_FACTORIES) {
				if (factory.factoryForObject(obj)) {
					return factory.create(this, obj);
				}
			}
		}
		catch (CcmException e) {
			errorSupport.reportError(e);
		}

		throw new IllegalStateException("No node factory was found for " + obj);
	}

	/**
	 * Insert a new explorer tree node.
	 *
	 * @param parent	the parent node
	 * @param obj		the client object
	 * @param sort		if true, insert at the sorted position, else append
	 */
	private synchronized void addExplorerTreeNode(DefaultMutableTreeNode parent, ClientObject obj, boolean sort) {

		DefaultMutableTreeNode parentNode = parent;

		// Under a GroupManager the object goes into the leaf group node for its attribute values,
		// which getGroupNode creates as needed.
		if (parent instanceof GroupManager) {
			GroupManager groupManager = (GroupManager)parent;
			parentNode = groupManager.getGroupNode(groupManager, obj);
		}

		// Duplicates are checked only among the target parent's children, by equals on the user
		// object.
		boolean found = containsChild(parentNode, obj);

		if (!found) {
			// A parked node is reused with its existing children and registrations; only a newly
			// built node gets this model added as listener.
			ExplorerTreeNode objNode = savedTreeNodes.remove(obj);

			if (null == objNode) {
				// create a new explorer tree node for the object
				objNode = createNodeForObject(obj);

				if (null == objNode) {
					throw new RuntimeException(
							"addExplorerTreeNode passed invalid ClientObject: " + obj.getClass().getName());
				}

				objNode.addUpdateModelListener(this);
			}

			// Bulk loads pass false and append, then sort once with sortChildren.
			int insertionPoint = sort ? getPositionForSortedInsert(parentNode, ExplorerTreeNode.class, objNode) :
					parentNode.getChildCount();
			insertNodeInto(objNode, parentNode, insertionPoint);
		}
	}

	/**
	 * Delete any unused GroupNode(s) between the QueryNode and
	 * the passed <em>deletedNode</em>.
	 *
	 * @param deletedNode the deleted GroupNode
	 */
	private void deleteUnusedGroupNodes(GroupNode deletedNode) {
		// Walks upward: removes the empty group node, then checks its parent group. When the
		// QueryNode itself ends up empty, a NoResultsGroupNode becomes its only child.
		if (deletedNode.getChildCount() == 0) {
			String groupBy = (String) ((AttrValueGroupNode)deletedNode).getGroupBy();

			if (deletedNode instanceof AttrValueGroupNode) {
				SortTypeManager.SortType sortType = ((AttrValueGroupNode)deletedNode).getSortType();

				if (SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_LOW == sortType ||
						SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_HIGH == sortType) {
					// getGroupNode creates a group node for every enumerated value, so an empty
					// one whose value is still in the enumeration is kept rather than removed.
					if (deletedNode instanceof ChangeRequestAttrValueGroupNode
							? SortTypeManager.getEnumeratedValuesForCRAttributes(groupBy).contains(
							((AttrValueGroupNode)deletedNode).getAttrValue()) : SortTypeManager.getEnumeratedValues(groupBy)
							.contains(((AttrValueGroupNode)deletedNode).getAttrValue())) {
						return;
					}
				}
			}

			TreeNode parent = deletedNode.getParent();
			removeNodeFromParent(deletedNode);

			if (parent instanceof GroupNode) {
				deleteUnusedGroupNodes((GroupNode) parent);
			}
            else if (parent instanceof QueryNode) {
                if (parent.getChildCount() == 0) {
                    insertNodeInto(new NoResultsGroupNode(), (DefaultMutableTreeNode) parent, 0);
                }
            }

        }
	}

	/**
	 * Sort the direct child nodes of the <em>parentNode</em>.
	 *
	 * @param parentNode	the parent node to sort
	 * @param children		the collection of child nodes to sort
	 */
	private void sortChildren(final TreeNode parentNode, final List children) {
		if (children != null && !children.isEmpty()) {
			// Sorts the node's child list in place, which fires no model events, so every index
			// 0..n-1 is then reported as changed. All children must be mutually comparable.
			Collections.sort(children);

			int[] indices = new int[children.size()];

			for (int i = 0; i < indices.length; i++) {
				indices[i] = i;
			}

			nodesChanged(parentNode, indices);
		}
	}

	/**
	 * Update the GroupNodes for the passed <em>queryNode</em> based on changes
	 * to the <em>explorerNode</em> that contains the client object that has
	 * changed.
	 *
	 * @param queryNode QueryNode that contains the grouping
	 * @param explorerNode explorer node which changed might cause existing grouping to need to be changed
	 */
	private void updateGroupNode(GroupManager queryNode, ExplorerTreeNode explorerNode) {
		TreeNode oldParentNode = explorerNode.getParent();

		// Uses the DefaultTreeModel removal, not this class's override, so the moved node keeps
		// its listeners, object registration and children; only its position changes.
		super.removeNodeFromParent(explorerNode);
		// Finds or creates the group node that matches the object's current attribute values. The
		// old group is cleaned up only after the node has been reinserted.
		DefaultMutableTreeNode newParentNode = queryNode.getGroupNode(queryNode, (ClientObject) explorerNode.getUserObject());

		insertNodeInto(explorerNode, newParentNode, getPositionForSortedInsert(newParentNode, ExplorerTreeNode.class, explorerNode));

		if (oldParentNode instanceof GroupNode) {
			deleteUnusedGroupNodes((GroupNode) oldParentNode);
		}
	}

	private static boolean containsChild(MutableTreeNode parent, ClientObject obj) {
		// loop through children looking for an object that is identical
		for (DefaultMutableTreeNode n : GenericsUtils.checkedIterable(DefaultMutableTreeNode.class, parent.children())) {
			if (obj.equals(n.getUserObject())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a relative bucket name for a date: today, tomorrow or yesterday, a weekday within
	 * the current week, a week offset of up to four weeks, or a month offset. Comparisons use
	 * local midnights, so the time of day is ignored.
	 */
	private static String getDateGroupName(Date date) {
		Calendar dateToGroup = Calendar.getInstance();
		dateToGroup.setTime(date);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		int todayMonth = today.get(Calendar.MONTH);
		int todayYear = today.get(Calendar.YEAR);
		int monthOfDateToGroup = dateToGroup.get(Calendar.MONTH);
		int yearOfDateToGroup = dateToGroup.get(Calendar.YEAR);

		// Working copies at midnight. today itself stays at midnight and is cloned again for each
		// stage.
		Calendar todayTemp = (Calendar) today.clone();
		Calendar dateToGroupTemp = (Calendar) dateToGroup.clone();
		dateToGroupTemp.set(Calendar.HOUR_OF_DAY, 0);
		dateToGroupTemp.set(Calendar.MINUTE, 0);
		dateToGroupTemp.set(Calendar.SECOND, 0);
		dateToGroupTemp.set(Calendar.MILLISECOND, 0);

		/****************** Today ***********************/
		if (todayTemp.equals(dateToGroupTemp)) {
			return LABEL_BUNDLE.getString("QueryDateToday");
		}
		else if (todayTemp.before(dateToGroupTemp)) {
			todayTemp.add(Calendar.DATE, 1);
			if (todayTemp.equals(dateToGroupTemp)) {
				return LABEL_BUNDLE.getString("QueryDateTomorrow");
			}
		}
		else {
			todayTemp.add(Calendar.DATE, -1);
			if (todayTemp.equals(dateToGroupTemp)) {
				return LABEL_BUNDLE.getString("QueryDateYesterday");
			}
		}

		/****************** Day Of Week ***********************/
		Calendar dateToGroupTemp2 = dateToGroupTemp;
		// From here dateToGroupTemp holds the start of the current week, while dateToGroupTemp2
		// keeps the grouped date at midnight.
		dateToGroupTemp = (Calendar) today.clone();

		// Get the first day of the week and today's day of the week
		// Calculate the difference between the two and add this difference to get the date with the day
		// of the week that is the first day of the week
		int difference = dateToGroupTemp.getFirstDayOfWeek() - dateToGroupTemp.get(Calendar.DAY_OF_WEEK);
		// Moves back to the first day of the current week. With Sunday first (1) and today
		// Wednesday (4), difference is -3, so three days back. With Monday first (2) and today
		// Sunday (1), difference is 1, which becomes 1 - 7 = -6, six days back to the preceding
		// Monday rather than forward.
		dateToGroupTemp.add(Calendar.DATE, difference > 0 ? difference - 7 : difference);

		// Get the first day of the week and the day of the week of this dateToGroup.
		// Calculate the difference between the two and add this difference to get the date with the day
		// of the week that is the first day of the dateToGroup's week
		difference = dateToGroupTemp2.getFirstDayOfWeek() - dateToGroupTemp2.get(Calendar.DAY_OF_WEEK);
		// Same week-start step for the grouped date, so the two week starts can be compared
		// directly and stepped in whole weeks.
		dateToGroupTemp2.add(Calendar.DATE, difference > 0 ? difference - 7 : difference);

		// If the first day of the week of the current week and this dateToGroup's week are equal,
		// then they are in the same week,
		// So since they are in the same week and not today, yesterday, or tomorrow, all that can be left
		// is to sort in the display in the order of the days of the week.
		// Therefore use the day of the week of the dateToGroup
		if (dateToGroupTemp.equals(dateToGroupTemp2)) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
			return sdf.format(dateToGroup.getTime());
		}
		/********************* Weeks ***************************/
		else if (todayMonth == monthOfDateToGroup &&
				todayYear == yearOfDateToGroup) {
			// Week labels are reached only for dates in the current month and year. A date more
			// than four week starts away falls through to the month labels.
			if (dateToGroupTemp.before(dateToGroupTemp2)) {
				dateToGroupTemp.add(Calendar.DATE, 7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("NextWeek");
				dateToGroupTemp.add(Calendar.DATE, 7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("InTwoWeeks");
				dateToGroupTemp.add(Calendar.DATE, 7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("InThreeWeeks");
				dateToGroupTemp.add(Calendar.DATE, 7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("InFourWeeks");
			}
			else {
				dateToGroupTemp.add(Calendar.DATE, -7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("QueryDateLastWeek");
				dateToGroupTemp.add(Calendar.DATE, -7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("TwoWeeksAgo");
				dateToGroupTemp.add(Calendar.DATE, -7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("ThreeWeeksAgo");
				dateToGroupTemp.add(Calendar.DATE, -7);
				if (dateToGroupTemp.equals(dateToGroupTemp2))
					return LABEL_BUNDLE.getString("FourWeeksAgo");
			}
		}

		/********************* Months ***************************/
		dateToGroupTemp = (Calendar) today.clone();
		dateToGroupTemp2 = (Calendar) dateToGroup.clone();
		dateToGroupTemp2.set(Calendar.HOUR_OF_DAY, 0);
		dateToGroupTemp2.set(Calendar.MINUTE, 0);
		dateToGroupTemp2.set(Calendar.SECOND, 0);
		dateToGroupTemp2.set(Calendar.MILLISECOND, 0);
		// Both calendars move to the first day of their month, e.g. the 17th goes back 16 days to
		// the 1st, so months compare as whole units.
		dateToGroupTemp.add(Calendar.DATE, 1 - today.get(Calendar.DATE));
		dateToGroupTemp2.add(Calendar.DATE, 1 - dateToGroup.get(Calendar.DATE));

		// A later month is NextMonth only when exactly one month ahead; anything further is
		// AfterNextMonth. Earlier months split into LastMonth and BeforeLastMonth the same way.
		if (dateToGroupTemp.before(dateToGroupTemp2)) {
			dateToGroupTemp.add(Calendar.MONTH, 1);

			if (dateToGroupTemp.equals(dateToGroupTemp2))
				return LABEL_BUNDLE.getString("NextMonth");
			else
				return LABEL_BUNDLE.getString("AfterNextMonth");
		}

		dateToGroupTemp.add(Calendar.MONTH, -1);

		if (dateToGroupTemp.equals(dateToGroupTemp2))
			return LABEL_BUNDLE.getString("QueryDateLastMonth");
		else
			return LABEL_BUNDLE.getString("BeforeLastMonth");
	}

	/**
	 * Returns the index at which newChild keeps parentNode's children in order, assuming they are
	 * already sorted by the same compareTo. For children a and c and a new b, the list [a, c, b]
	 * sorts to [a, b, c] and the result is 1. Every existing child must be a childType or the cast
	 * throws. indexOf uses equals, so an earlier sibling equal to newChild yields that sibling's
	 * index.
	 */
	private static <T extends Comparable<? super T>> int getPositionForSortedInsert(
			DefaultMutableTreeNode parentNode, Class<T> childType, T newChild) {
		List<T> c = Factories.arrayList();
		for (int i = 0; i < parentNode.getChildCount(); i++) {
			c.add(childType.cast(parentNode.getChildAt(i)));
		}
		c.add(newChild);
		Collections.sort(c);
		return c.indexOf(newChild);
	}

	/**
	 * Group node for one value of one grouping attribute; the user object is the Attribute holding
	 * name and value.
	 */
	public class AttrValueGroupNode extends GroupNode {
		private static final long serialVersionUID = 1L;
		private String displayAttrName;

		public AttrValueGroupNode(Attribute attr) {
			super(attr);

			try {
				/* Set the displayAttrName to the displayName of the attribute */
				displayAttrName = ATTRIBUTE_BUNDLE.getString(attr.getName());
			}
			catch (MissingResourceException e) {
				// no display name available, so fall back to the attribute name
				displayAttrName = attr.getName();
			}
		}

		public int compareTo(Object other) {
			int compVal;
			if (other instanceof AttrValueGroupNode) {
				AttrValueGroupNode otherNode = (AttrValueGroupNode) other;

				String thisAttr = (String) this.getGroupBy();
				// This node's change-request flag is used for both sides, so both values are
				// mapped by the same rules.
				boolean areCRAttrs = this instanceof ChangeRequestAttrValueGroupNode;

				SortTypeManager.SortType sortType = getSortType();

				Object attrValue = SortTypeManager.getSortValue(sortType, areCRAttrs, thisAttr, this.getAttrValue());

				String otherNodeAttr = (String) otherNode.getGroupBy();
				Object otherNodeAttrValue = SortTypeManager.getSortValue(
						otherNode.getSortType(), areCRAttrs, otherNodeAttr, otherNode.getAttrValue());

				/* For attributes grouped in descending order, swap the values being compared. */
                Object compareObj1 = attrValue;
                Object compareObj2 = otherNodeAttrValue;
                boolean descendingSort;
                if (areCRAttrs) {
                    descendingSort = SortTypeManager.isGroupByDescendingCRAttribute(thisAttr);
                } else {
                    descendingSort = SortTypeManager.isGroupByDescendingAttribute(thisAttr);
                }
                // Swapping the operands reverses the order, and the null handling is swapped with
                // it: unset values come first in ascending order and last in descending order.
                if (descendingSort) {
                    compareObj1 = otherNodeAttrValue;
                    compareObj2 = attrValue;
                }

                if (compareObj1 != null && compareObj2 != null) {
                    // If this object is not-null, and the attribute value of the object being compared to is not-null, do a normal compareTo
                    compVal = GenericsUtils.<Comparable<Object>>uncheckedCast(compareObj1)
                            .compareTo(compareObj2);
                } else if (compareObj1 != null) {
                    // If this object is not-null, but the attribute value of the object being compared is null,
                    //   then this object is greater.
                    compVal = 1;
                } else if (compareObj2 != null) {
                    // If this object is null, but the attribute value of the object being compared to is not-null,
                    //    then this object is less.
                    compVal = -1;
                } else {
                    compVal = 0;
                }
            } else {
				// Against other group node types the case-insensitive label comparison of
				// GroupNode applies.
				compVal = super.compareTo(other);
			}
			return compVal;
		}

		public String getAttrBaseType() {
			return ((Attribute) userObject).getBaseType();
		}

		public String getAttrValue() {
			Object attrValue = ((Attribute) userObject).getValue();
			if (attrValue instanceof String)
				return (String) attrValue;
			else
				return attrValue.toString();
		}

		public Object getGroupBy() {
			return ((Attribute) userObject).getName();
		}

		public String toString() {
			Object[] o = new Object[]{
					displayAttrName, userObject instanceof NullAttribute ? NO_VALUE : getDisplayValue()
			};
			return new MessageFormat(EXPLORER_GROUP_NODE_TEMPLATE).format(o);
		}

		/**
		 * Subclasses override this to show a derived value; here it is the user object's own text.
		 */
		protected String getDisplayValue() {
			return super.toString();
		}

		protected SortTypeManager.SortType getSortType() {
			String thisAttr = (String) this.getGroupBy();

			return SortTypeManager.getSortTypeForAttribute(thisAttr);
		}
	}

	/**
	 * Minimal listener list. Every method locks the instance and listeners are called while the
	 * lock is held, so a listener must not add or remove listeners on the same broadcaster from
	 * inside its callback, since the list is being iterated.
	 */
	public abstract static class SimpleListener<T, U> {
		private final List<T> listeners = Factories.arrayList();

		protected abstract void relayEvent(T listener, U event);

		public synchronized void addListener(T l) {
			listeners.add(l);
		}

		public synchronized void fireEvent(U e) {
			for (T l : listeners) {
				relayEvent(l, e);
			}
		}

		public synchronized void removeListener(T l) {
			listeners.remove(l);
		}
	}

	public interface QueryNodeChangedListener extends EventListener {

		void queryNodeChanged(QueryNode queryNode);
	}

	public interface ChildrenPopulatedListener extends EventListener {
		/**
		 * Receives the node whose children were just added or loaded.
		 */
		void childrenPopulated(Object treePath);
	}

	public static class ChildrenPopulatedBroadcaster extends SimpleListener<ChildrenPopulatedListener,Object> implements Serializable {
		private static final long serialVersionUID = 1L;

		protected void relayEvent(ChildrenPopulatedListener l, Object treePath) {
			l.childrenPopulated(treePath);
		}
	}

	public static class QueryNodeChangedBroadcaster extends SimpleListener<QueryNodeChangedListener, QueryNode> {
		protected void relayEvent(QueryNodeChangedListener l, QueryNode queryNode) {
			l.queryNodeChanged(queryNode);
		}
	}

	/**
	 * Groups dates by relative bucket name. The name is computed once at construction, against the
	 * current day, and is not updated afterwards.
	 */
	public class DateGroupNode extends AttrValueGroupNode {
		private static final long serialVersionUID = 1L;

		private final String displayValue;

		public DateGroupNode(Attribute attr) {
			super(attr);

			displayValue = attr instanceof NullAttribute ? NO_VALUE : getDateGroupName((java.util.Date)attr.getValue());
		}

		public int compareTo(Object other) {
			// A null user object sorts after everything.
			if (this.userObject == null) {
				return 1;
			}

			Object otherNodeStr = ((GroupNode) other).getUserObject();

			if (otherNodeStr == null) {
				return -1;
			}
			if (other instanceof DateGroupNode) {
				// Nodes in the same bucket compare equal; others sort by date, later dates first.
				if (this.displayValue.equals(((DateGroupNode) other).getDisplayValue())) {
					return 0;
				}
				return -(((Date)((Attribute)this.userObject).getValue()).compareTo(
						(Date) ((Attribute) ((DateGroupNode) other).getUserObject()).getValue()));
			}
			return this.toString().compareToIgnoreCase(otherNodeStr.toString());
		}

		/**
		 * @return the date group name, or the unset value indicator
		 */
		public String getAttrValue() {
			return displayValue;
		}

		/**
		 * @return the date group name, or the unset value indicator
		 */
		protected String getDisplayValue() {
			return displayValue;
		}
	}

	/**
	 * A structural node in the Explorer tree represents a group of items that
	 * all have a specific property in common.
	 *
	 * A GroupNode can be considered a "virtual" node; that is the underlying
	 * API does not create a node to represent a group of DMOs that all have
	 * the same value for a specific attribute.
	 *
	 * Subclasses of GroupNode are used to specify the particular attribute
	 * being grouped by or other property specific to the subclass' functionality.
	 */
	abstract public class GroupNode extends DefaultMutableTreeNode implements Comparable<Object> {
		public GroupNode(Object userObject) {
			super(userObject);
		}

		/**
		 * other must be a GroupNode. Null user objects sort last; otherwise nodes sort by label,
		 * ignoring case.
		 */
		public int compareTo(Object other) {
			if (this.userObject == null)
				return 1;

			Object otherNodeStr = ((GroupNode) other).getUserObject();

			if (otherNodeStr == null)
				return -1;

			return this.toString().compareToIgnoreCase(otherNodeStr.toString());
		}

		/**
		 * @return the attribute grouped by
		 */
		abstract public Object getGroupBy();

		public String toString() {
			if (userObject != null)
				return userObject.toString();
			else
				return NO_VALUE;
		}
	}

	/**
	 * Tree node for one saved query. hasBeenExplored becomes true once results have been inserted,
	 * and the grouping attributes from GroupManager decide the group levels below it.
	 */
	public class QueryNode extends GroupManager implements QueryListener {
		private static final long serialVersionUID = 1L;

		private boolean hasBeenExplored = false;
		private ExplorerTree explorerTree;

		/**
		 * Keeps query.clone(), not query itself. The listener registered here is undone with
		 * QueryHelper.removeQueryListener, as removeQuery and queryDeleted do.
		 */
		public QueryNode(QueryHelper query) {
			super(query.clone());
			QueryHelper.addQueryListener(this);
		}

		public QueryNode(QueryHelper queryHelper, List<String> groupBy) {
			this(queryHelper);
			setGroupBy(groupBy);
		}

		public boolean hasBeenExplored() {
			return hasBeenExplored;
		}

		/**
		 * An unexplored query is never a leaf, so it shows an expand handle until its results are
		 * known.
		 */
		public boolean isLeaf() {
			return hasBeenExplored && (children == null || children.isEmpty());
		}

		public void queryChildren(ExplorerTree explorerTree) {
			this.explorerTree = explorerTree;
			queryChildren();
		}

		public void queryChildren() {
			if (!hasBeenExplored) {
				QueryCallbackInterface callbackInterface = new QueryCallbackInterface() {
					// Results are inserted on the event dispatch thread, then the tree is told the
					// load has finished.
					public void queryCallback() {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								reshowQueryResults();
								if (QueryNode.this.explorerTree != null) {
									QueryNode.this.explorerTree.nodeUpdated(QueryNode.this);
								}
							}
						});
					}

					public void queryCancel() {
						//No need to do anything on cancel yet...
					}
				};

				List<String> groupByAttrs = getGroupBy();
				try {
					((QueryHelper) userObject).setupExecute(groupByAttrs, callbackInterface, errorSupport);
				}
				catch (CcmException e) {
					errorSupport.reportError(e);
				}

				// Marked updating before the query starts, so an expansion in between does not
				// start a second load.
				if (explorerTree != null) {
					explorerTree.setNodeUpdating(QueryNode.this);
				}

				((QueryHelper)userObject).startExecute();
			}
		}

		public void queryCreated(QueryEvent.QueryCreatedEvent e) {}

		public void queryDeleted(QueryEvent.QueryDeletedEvent e) {
			// Matched by name, since the node holds its own copy of the query.
			if (e.getQuery().hasSameName((QueryHelper) this.userObject)) {
				removeNodeFromParent(this, false);
				QueryHelper.removeQueryListener(this);
			}
		}

		public void queryRenamed(QueryEvent.QueryRenamedEvent e) {
			if (e.getQuery().hasSameName((QueryHelper) this.userObject)) {
				((QueryHelper) userObject).setQueryName(e.getNewName());
				((QueryHelper) userObject).setIsShared(e.getNewIsShared());

				nodeChanged(this);
			}
		}

		public void queryUpdated(QueryEvent.QueryUpdatedEvent e) {
			QueryHelper q = e.getQuery();
			if (q.hasSameName((QueryHelper) this.userObject)) {
				// The node takes the current definition from QueryHelper.get, stored as a clone by
				// setUserObject. Its children are cleared and it becomes unexplored, so results
				// reload on the next expansion.
				setUserObject(QueryHelper.get(q.getQueryName(), q.isShared()));
				removeDescendants(this);
				nodeChangedBroadcaster.fireEvent(this);
			}
		}

		/**
		 * Removal must go through ExplorerModel.removeNodeFromParent so query execution is cleared
		 * and explorer nodes below are detached.
		 */
		public void removeFromParent() {
			throw new RuntimeException("Use removeNodeFromParent on ExplorerModel");
		}

		/**
		 * Accepts a QueryHelper, stored as a clone, or a String taken as the query name; a name
		 * equal to the current one after trimming does nothing. Anything else is rejected.
		 */
		public void setUserObject(Object userObject) {
			if (userObject instanceof QueryHelper) {
				super.setUserObject(((QueryHelper)userObject).clone());
			}
			else if (userObject instanceof String) {
				final String oldName = ((String)userObject).trim();
				final QueryHelper q = (QueryHelper) getUserObject();
				if (q.getQueryName().equals(oldName)) {
					return;
				}

				// Rename the query in the background
				final QueryHelper newQuery = (QueryHelper)getUserObject();
				CcmSwingWorker<Void> worker = new CcmSwingWorker<Void>(
						CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {

					public Void doInBackground() throws CcmException {
						newQuery.rename(oldName, q.isShared());
						if (errorSupport != null) {
							errorSupport.showMessage("");
						}
						return null;
					}
				};
				worker.execute();
			}
			else {
				throw new IllegalArgumentException("userObject must be a Query: " +
						(userObject != null ? userObject.getClass().getName() : "null"));
			}
		}

		public String toString() {
			QueryHelper queryHelper = (QueryHelper) userObject;
			return queryHelper.getQueryName();
		}

		protected void addGroupBy(String attrName) {
			super.addGroupBy(attrName);
			removeDescendantsIfExplored();
		}

		protected void removeGroupBy(String attrName) {
			super.removeGroupBy(attrName);
			removeDescendantsIfExplored();
		}

		protected void reorderGroupBy(Object oldParentGroupBy, Object newParentGroupBy) {
			super.reorderGroupBy(oldParentGroupBy, newParentGroupBy);
			removeDescendantsIfExplored();
		}

		protected void setGroupBy(List<String> groupByAttrs) {
			super.setGroupBy(groupByAttrs);
			removeDescendantsIfExplored();
		}

		/**
		 * Regrouping an already loaded query rebuilds its subtree from the results held by the
		 * QueryHelper. An unexplored query is left alone and is grouped when first expanded.
		 */
		private void removeDescendantsIfExplored() {
			if (hasBeenExplored) {
				// Cleared in finally so an exception during the rebuild does not leave the
				// indicator busy.
				CcmClient.getPaneManager().getBusyIndicator().setBusy(true);
				try {
					// Passing true parks the removed explorer nodes in savedTreeNodes, so the
					// rebuild from the cached results reuses them instead of creating new nodes or
					// rerunning the query.
					removeDescendants(this, true);
					reshowQueryResults();

				}
				finally {
					CcmClient.getPaneManager().getBusyIndicator().setBusy(false);
				}
			}
		}

		private void reshowQueryResults() {
			Collection<?> results = ((QueryHelper) userObject).getResults();
			// Objects wrapped as ClientObjectWithProperties are unwrapped. Each is appended
			// unsorted and the children are sorted once at the end.
			if (results != null && results.size() > 0) {
				for (Object co : results) {
					ClientObject dmo = (co instanceof ClientObjectWithProperties) ?
							((ClientObjectWithProperties) co).getClientObject() :
							(ClientObject) co;

					addExplorerTreeNode(this, dmo, false);
				}
				sortChildren(this, children);
			}
			//either this nodes has already been explored and contains a
			// NoResultsGroupNode (so do nothing else)
			//or reshowing the results resulted in an empty result set set
			//so create and insert a new NoResultsGroupNode
			else if (getChildCount() == 0 ||
                  !(getChildAt(0) instanceof NoResultsGroupNode)) {
                    insertNodeInto(new NoResultsGroupNode(),
                                   this,
                                   0);
            }
            // Set after insertion, also for an empty result, and only then are populated listeners
            // told.
            hasBeenExplored = true;
			populatedBroadcaster.fireEvent(this);
		}
	}

	/**
	 * Extension of ExplorerTreeNode that represents a Baseline client
	 * object.
	 */
	protected class ExplorerBaseline extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerBaseline(ClientBaseline clientObj) {
			this(clientObj, "displayname"); //$NON-NLS-1$
		}

		public ExplorerBaseline(ClientBaseline clientObj, String attrName) {
			super(clientObj, attrName, busyIndicator, errorSupport);
		}

		/**
		 * A baseline's children are never changed by relation edits.
		 */
		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			return null;
		}

		/**
		 * Runs off the event thread; the fetched list is inserted on the event thread. A null list
		 * still marks the node explored with no children. On CcmException the error is reported
		 * and the node stays unexplored, so a later expansion tries again.
		 */
		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				final Collection baselineProjects =
						((ClientBaseline) getUserObject()).getBaselineProjects(null);

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (baselineProjects != null) {
							for (ClientObject obj : (Collection<ClientObject>) baselineProjects) {
								addExplorerTreeNode(ExplorerBaseline.this, obj, false);
							}
							sortChildren(ExplorerBaseline.this, children);
						}

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerBaseline.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
	}

	/**
	 * Extension of ExplorerTreeNode that represents a ChangeRequest client
	 * object.
	 */
	protected class ExplorerChangeRequest extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerChangeRequest(ClientChangeRequest clientObj) {
			this(clientObj, "%change_request_id"); //$NON-NLS-1$
		}

		public ExplorerChangeRequest(ClientChangeRequest clientObj, String attrName) {
			super(clientObj, attrName, busyIndicator, errorSupport);
		}

		/**
		 * Returns the object whose node must gain a child for this relation, or null when none
		 * does.
		 */
		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			// pasting or linking a task to a change request...
			if (source instanceof ClientChangeRequest && "associated_task".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				final Collection associatedTasks =
						((ClientChangeRequest) getUserObject()).getAssociatedTasks();

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (associatedTasks != null) {
							for (ClientTask obj : (Collection<ClientTask>) associatedTasks) {
								addExplorerTreeNode(ExplorerChangeRequest.this, obj, false);
							}
							sortChildren(ExplorerChangeRequest.this, children);
						}

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerChangeRequest.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
	}

	/**
	 * Extension of ExplorerTreeNode that represents a ProjectGrouping
	 * client object.
	 */
	protected class ExplorerProjectGrouping extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerProjectGrouping(ClientProjectGrouping clientObj) {
			this(clientObj, "displayname"); //$NON-NLS-1$
		}

		public ExplorerProjectGrouping(ClientProjectGrouping clientObj, String attrName) {
			super(clientObj, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			// pasting or linking a project to a project grouping
			if (source instanceof ClientProject && "project_grouping".equals(relation)) {
				// Here the source project is returned, not the destination.
				return source;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				final Collection associatedProjects =
						((ClientProjectGrouping) getUserObject()).getAssociatedProjects();

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (ClientProject obj : (Collection<ClientProject>) associatedProjects) {
							addExplorerTreeNode(ExplorerProjectGrouping.this, obj, false);
						}
						sortChildren(ExplorerProjectGrouping.this, children);

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerProjectGrouping.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
	}

	/**
	 * Extension of ExplorerTreeNode that represents a Task client object.
	 */
	protected class ExplorerTask extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerTask(ClientTask clientObj) {
			this(clientObj, "%task_id"); //$NON-NLS-1$
		}

		public ExplorerTask(ClientTask clientObj, String attrName) {
			super(clientObj, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			// pasting or linking a versioned object to a task
			if (source instanceof ClientTask && "associated_cv".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				final Collection<ClientObject> associatedObjects = GenericsUtils.checkedCollectionCast(ClientObject.class,
						((ClientTask) getUserObject()).getAssociatedObjects());

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (associatedObjects != null) {
							for (ClientObject obj : associatedObjects) {
								addExplorerTreeNode(ExplorerTask.this, obj, false);
							}
							sortChildren(ExplorerTask.this, children);
						}

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerTask.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
	}

	/**
	 * Extension of ExplorerTreeNode that represents a Release client object.
	 */
	protected class ExplorerRelease extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerRelease(ClientRelease clientObj) {
			this(clientObj, "%release_name"); //$NON-NLS-1$
		}

		public ExplorerRelease(ClientRelease clientObj, String attrName) {
			super(clientObj, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			// pasting or linking a versioned object to a release
			if (source instanceof ClientRelease && "associated_cv".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				final Collection<ClientObject> rules = getRulesForRelease((ClientRelease) getUserObject());

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (rules != null) {
							for (ClientObject obj : rules) {
								addExplorerTreeNode(ExplorerRelease.this, obj, false);
							}
							sortChildren(ExplorerRelease.this, children);
						}

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerRelease.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}

		/**
		 * Get all the rules for a release.
		 * Do a query of all process rules in the release.
		 *
		 * @param release the release
		 * @return Collection of Process Rules
		 */
		private Collection<ClientObject> getRulesForRelease(ClientRelease release) throws CcmException {
			GuiTools.assertNotEventDispatchThread();

			QueryHelper queryHelper = new QueryHelper(QueryType.PROCESS_RULE_QUERY);
			// The release is matched by display name in the query string.
			queryHelper.setQueryString("release='" + release.getDisplayName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$

			return ClientProcessRule.query(
					queryHelper, ClientProcessRule.getMinimumAttributeNames(), null, errorSupport).doQuery();
		}
	}

	protected class ExplorerFolder extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerFolder(ClientFolder fold) {
			this(fold, "displayname"); //$NON-NLS-1$
		}

		public ExplorerFolder(ClientFolder fold, String attrName) {
			super(fold, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			if (source instanceof ClientFolder && "associated_cv".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
		}

		/**
		 * Always a leaf; getChildren only checks the thread.
		 */
		public boolean isLeaf() {
			return true;
		}
	}

	protected class ExplorerFolderTemplate extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerFolderTemplate(ClientFolderTemplate fold) {
			this(fold, "displayname"); //$NON-NLS-1$
		}

		public ExplorerFolderTemplate(ClientFolderTemplate fold, String attrName) {
			super(fold, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			if (source instanceof ClientFolderTemplate && "associated_cv".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
		}

		public boolean isLeaf() {
			return true;
		}
	}

	protected class ExplorerProcess extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerProcess(ClientProcess fold) {
			this(fold, "displayname"); //$NON-NLS-1$
		}

		public ExplorerProcess(ClientProcess fold, String attrName) {
			super(fold, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			if (source instanceof ClientProcess && "associated_cv".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				AssociationManager processRulesAM = ((ClientProcess) getUserObject()).getProcessRulesAssociationManager();

				final Collection<ClientObject> rules = GenericsUtils.checkedCollectionCast(ClientObject.class, processRulesAM.getAssociatedObjects());

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (rules != null) {
							for (ClientObject obj : rules) {
								addExplorerTreeNode(ExplorerProcess.this, obj, false);
							}
							sortChildren(ExplorerProcess.this, children);
						}

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerProcess.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
	}

	protected class ExplorerProcessRule extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerProcessRule(ClientProcessRule rule) {
			this(rule, "displayname"); //$NON-NLS-1$
		}

		public ExplorerProcessRule(ClientProcessRule rule, String attrName) {
			super(rule, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			if (source instanceof ClientProcessRule && "associated_cv".equals(relation)) {
				return destination;
			}
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
			try {
				final ClientProcessRule rule = (ClientProcessRule) getUserObject();

				// Folders first, then folder templates, in one list.
				final Collection<ClientObject> rules = Factories.arrayList();
				rules.addAll(rule.getFolders());
				rules.addAll(rule.getFolderTemplates());

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (ClientObject obj : rules) {
							addExplorerTreeNode(ExplorerProcessRule.this, obj, false);
						}
						sortChildren(ExplorerProcessRule.this, children);

						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerProcessRule.this);
					}
				});
			}
			catch (CcmException e) {
				errorSupport.reportError(e);
			}
		}
	}

	protected class ExplorerVersionedObject extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerVersionedObject(ClientVersionedObject clientObj) {
			this(clientObj, "displayname"); //$NON-NLS-1$
		}

		public ExplorerVersionedObject(ClientVersionedObject clientObj, String attrName) {
			super(clientObj, attrName, busyIndicator, errorSupport);
		}

		public ClientObject childChangeRequiredForRelation(ClientObject source, String relation,
				ClientObject destination) {
			return null;
		}

		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
		}

		public boolean isLeaf() {
			return true;
		}
	}

	/**
	 * Placeholder child shown when a query returns nothing. Its getGroupBy is null, which is why
	 * getGroupNode skips it explicitly.
	 */
	protected class NoResultsGroupNode extends GroupNode {
		private static final long serialVersionUID = 1L;

		public NoResultsGroupNode() {
			// Label text from the bundle, drawn in the uneditable text colour.
			super(new JLabel(LABEL_BUNDLE.getString("ExplorerPaneNoQueryResults")));
			((JLabel) getUserObject()).setForeground(CcmColors.getUneditableTextColor());
		}

		public Object getGroupBy() {
			return null;
		}

		public String toString() {
			return ((JLabel) userObject).getText();
		}
	}

	/**
	 * Base for nodes that group their descendants. groupByAttrs is ordered outermost first: for
	 * [status, owner] the tree reads QueryNode, status group, owner group, object.
	 */
	private abstract class GroupManager extends DefaultMutableTreeNode {
		private final List<String> groupByAttrs = Factories.arrayList();

		public GroupManager(Object userObject) {
			super(userObject);
		}

		public String toString() {
			return groupByAttrs.toString();
		}

		/**
		 * Add a grouping attribute.
		 * @param attrName The new attribute on which to group.
		 */
		protected void addGroupBy(String attrName) {
			groupByAttrs.add(attrName);
		}

		/**
		 * @return the grouping attributes
		 */
		protected List<String> getGroupBy() {
			// Read-only view; changes go through the protected mutators so QueryNode can rebuild.
			return Collections.unmodifiableList(groupByAttrs);
		}

		protected void removeGroupBy(String attrName) {
			groupByAttrs.remove(attrName);
		}

		/**
		 * Moves oldParentGroupBy to the position newParentGroupBy held. For [a, b, c], moving c to
		 * a gives [c, a, b]; moving a to c gives [b, c, a]. Both must be in the list.
		 */
		protected void reorderGroupBy(Object oldParentGroupBy, Object newParentGroupBy) {
			int oldIndex = groupByAttrs.indexOf(oldParentGroupBy);
			int newIndex = groupByAttrs.indexOf(newParentGroupBy);

			groupByAttrs.remove(oldIndex);
			groupByAttrs.add(newIndex, (String)oldParentGroupBy);
		}

		protected void setGroupBy(List<String> groupBy) {
			groupByAttrs.clear();
			for (String attr : groupBy) {
				groupByAttrs.add(attr);
			}
		}

		/**
		 * Find or create the group node below <em>parent</em> that should contain
		 * <em>cObj</em>, descending one grouping attribute per level.
		 *
		 * @param parent the node to search below
		 * @param cObj the object to place
		 * @return the leaf group node, or <em>parent</em> if there is no grouping
		 */
		private DefaultMutableTreeNode getGroupNode(DefaultMutableTreeNode parent, ClientObject cObj) {
			Attribute attr = null;
			if (getGroupBy().isEmpty()) {
				return parent;
			}

			// Depth: 0 directly under the manager, otherwise one past the attribute of the group
			// node passed in.
			int attrIndex = 0;
			if (parent.equals(this)) {
				attrIndex = 0;
			}
			else {
				Object groupByAttr = ((GroupNode)parent).getGroupBy();
				attrIndex = getGroupBy().indexOf(groupByAttr)+1;
			}
			String attrName = getGroupBy().get(attrIndex);
			// A failed attribute read is reported and the object is grouped as unset.
			try {
				attr = cObj.getAttribute(attrName);
			}
			catch (CcmException ce) {
				CcmClient.getMessageManager().reportError(ce);
			}

			if (attr == null) {
				attr = new NullAttribute(attrName);
			}

			SortTypeManager.SortType sortType = cObj instanceof ClientChangeRequest ?
					SortTypeManager.getSortTypeForCRAttribute(attrName) :
					SortTypeManager.getSortTypeForAttribute(attrName);

			// For enumeration sort types every enumerated value gets a group node, even with no
			// objects, so all values are shown in enumeration order.
			if (SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_LOW == sortType ||
					SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_HIGH == sortType) {
				Collection<String> enumValues;

				if (cObj instanceof ClientChangeRequest) {
					enumValues = SortTypeManager.getEnumeratedValuesForCRAttributes(attrName);
				}
				else {
					enumValues = SortTypeManager.getEnumeratedValues(attrName);
				}

				for (String attrEnumValue : enumValues) {
					boolean attrEnumValuePresent = false;

					for (int i = 0, j = parent.getChildCount(); i < j; i++) {
						TreeNode child = parent.getChildAt(i);

						if (child instanceof AttrValueGroupNode) {
							if (attrEnumValue.equals(
									((AttrValueGroupNode) child).getAttrValue())) {
								attrEnumValuePresent = true;
								break;
							}
						}
					}

					if (attrEnumValuePresent == false) {
						AttrValueGroupNode enumValueGroup = cObj instanceof ClientChangeRequest ?
								new ChangeRequestAttrValueGroupNode(Attribute.buildAttribute(
										attrName, attr.getBaseType(), attrEnumValue)) :
								new AttrValueGroupNode(Attribute.buildAttribute(
										attrName, attr.getBaseType(), attrEnumValue));
						int insertPos = getPositionForSortedInsert(
								parent, AttrValueGroupNode.class, enumValueGroup);

						insertNodeInto(enumValueGroup, parent, insertPos);
					}
				}
			}

			GroupNode grpNode = null;
			int i = 0;
			for (int j = parent.getChildCount(); i < j; i++) {
				TreeNode child = parent.getChildAt(i);

				// search only through grouping nodes
				// do not search for attributes through sibling NoResultsGroups
				if (!(child instanceof GroupNode) || child instanceof NoResultsGroupNode) {
					continue;
				}

				GroupNode childNode = (GroupNode) child;
				Object childNodeAttr = childNode.getGroupBy();
				Object childNodeVal = childNode.getUserObject();

				// A set value matches a group with the same attribute and value, dates by bucket
				// name. An unset value matches the group holding a NullAttribute.
				if (!(attr instanceof NullAttribute)) {
					Object attrValue = attr.getValue();

					if (!(childNodeAttr.equals(attr.getName()))) {
						continue;
					}

					// dateGroup will be a special case
					// (because the values and their format are "virtual")
					if (attrValue instanceof Date &&
							childNode instanceof DateGroupNode) {
						if (getDateGroupName((java.util.Date) attrValue).equals(((DateGroupNode) childNode).getDisplayValue())) {
							grpNode = childNode;
							break;
						}
					}
					else if (childNodeVal instanceof Attribute) {
						if (attrValue.equals(((Attribute) childNodeVal).getValue())) {
							grpNode = childNode;
							break;
						}
					}
				}
				else if (childNode.getUserObject() instanceof NullAttribute) {
					grpNode = childNode;
					break;
				}
			}

			// add a new attribute node to the parent
			// if there were no pre-existing grouping nodes
			if (grpNode == null) {
				// Dates get a DateGroupNode; change requests get a
				// ChangeRequestAttrValueGroupNode, which uses the change-request sort types.
				if (attr.getValue() instanceof Date) {
					grpNode = new DateGroupNode(attr);
				}
				else {
					grpNode = cObj instanceof ClientChangeRequest ?
							new ChangeRequestAttrValueGroupNode(attr) : new AttrValueGroupNode(attr);
				}
				insertNodeInto(grpNode, parent, getPositionForSortedInsert(parent, GroupNode.class, grpNode));
			}

			// if grouping nodes for each grouping attribute have been created
			// then the target node has been found
			if (attrIndex == this.getGroupBy().size()-1) {
				return grpNode;
			}

			// continue searching for the group node
			// that should contain this object
			return getGroupNode(grpNode, cObj);
		}
	}

	/**
	 * Creates explorer tree nodes for client objects of one type.
	 */
	private static final class NodeFactory {
		/**
		 * Maps a client object type to the explorer node class built for it.
		 */
		private final Class<? extends ClientObject> clientObjectType;
		private final Class<? extends ExplorerTreeNode> nodeType;

		public static NodeFactory getFactory(Class<? extends ClientObject> clientObjectType,
											 Class<? extends ExplorerTreeNode> nodeType) {
			return new NodeFactory(clientObjectType, nodeType);
		}

		private NodeFactory(Class<? extends ClientObject> clientObjectType,
							Class<? extends ExplorerTreeNode> nodeType) {
			this.clientObjectType = clientObjectType;
			this.nodeType = nodeType;
		}

		public boolean factoryForObject(ClientObject obj) {
			return clientObjectType.isInstance(obj);
		}

		public ExplorerTreeNode create(ExplorerModel parent, ClientObject obj) throws CcmException {
			if (!factoryForObject(obj)) {
				throw new IllegalArgumentException("The object was not valid for this node factory: " + obj);
			}

			try {
				// Node classes are inner classes, so their constructors take the enclosing
				// ExplorerModel as a hidden first parameter. The second parameter type must be
				// exactly clientObjectType, and only public constructors are found.
				Constructor<? extends ExplorerTreeNode> ctor =
						nodeType.getConstructor(ExplorerModel.class, clientObjectType);
				return ctor.newInstance(parent, obj);
			}
			catch (NoSuchMethodException e) {
				throw createInternalError(obj, e);
			}
			catch (InstantiationException e) {
				throw createInternalError(obj, e);
			}
			catch (IllegalAccessException e) {
				throw createInternalError(obj, e);
			}
			catch (InvocationTargetException e) {
				throw createInternalError(obj, e);
			}
		}

		/**
		 * Wraps a reflection failure as an internal-error CcmException naming the object.
		 */
		private static CcmException createInternalError(ClientObject obj, Exception cause) throws CcmException {
			CcmError ccmError =
					new CcmError(CcmClientErrorDef.INTERNAL_ERROR	,	//Error number
							"Internal error", //Error number text
							"Error: Failure creating explorer node for " + obj.getFullName(),	//Description
							null				//Cause
					);
			return new CcmException(ccmError, cause);
		}

		public boolean equals(Object other) {
			if (other == null) return false;
			if (other == this) return true;
			if (!(other.getClass().equals(this.getClass()))) return false;

			NodeFactory otherFactory = (NodeFactory) other;
			return clientObjectType.equals(otherFactory.clientObjectType) &&
					nodeType.equals(otherFactory.nodeType);
		}

		/**
		 * Hashes the client type only; equal factories share it, so this stays consistent with
		 * equals.
		 */
		public int hashCode() {
			return clientObjectType.hashCode();
		}

		public String toString() {
			return getClass().getName() + "[" + clientObjectType.getSimpleName() + "," +
					nodeType.getSimpleName() + "]";
		}
	}

	/**
	 * Sorts by the change-request sort type of its attribute.
	 */
	private class ChangeRequestAttrValueGroupNode extends AttrValueGroupNode {
		private static final long serialVersionUID = 1L;

		public ChangeRequestAttrValueGroupNode(Attribute attr) {
			super(attr);
		}

		protected SortTypeManager.SortType getSortType() {
			return SortTypeManager.getSortTypeForCRAttribute((String) getGroupBy());
		}
	}
}
