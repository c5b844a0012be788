/*
 * Backs a Swing explorer tree. The root holds one QueryNode per saved query, and a query's
 * children are its result objects, nested under group nodes when the query has a groupBy attribute
 * list. Expansion is intercepted in treeWillExpand: an unexplored node's expansion is vetoed while
 * its children load, through query execution for a QueryNode or a background fetch for an object
 * node. The loaders insert the nodes on the event dispatch thread, mark the node explored and
 * notify ChildrenPopulatedListeners. Object nodes report creation, deletion, attribute changes and
 * cuts back through fireUpdateModel, which adds, removes or regroups nodes and prunes group nodes
 * left empty. Removed object nodes can be parked in a static map keyed by their client object, so
 * that regrouping reuses them instead of building new ones.
 */
package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.MessageManager;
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
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.resource.bundles.CcmAttributeResourceBundle;
import com.torlavex.cm.resource.bundles.CcmLabelResourceBundle;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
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
 * The model is also the tree's will-expand listener and each object node's update listener. Lazy
 * loading only happens once this instance is registered with the tree as a TreeWillExpandListener.
 */
@Version("%full_filespec: ExplorerModel.java,91:java:J#1 %")
public class ExplorerModel extends DefaultTreeModel implements TreeWillExpandListener, ExplorerTreeNode.UpdateModelListener {
    private static final long				serialVersionUID					= 1L;
    private static final ResourceBundle		LABEL_BUNDLE						= CcmClient.getBundleManager().getBundle(CcmLabelResourceBundle.class);
    private static final ResourceBundle		ATTRIBUTE_BUNDLE					= CcmClient.getBundleManager().getBundle(CcmAttributeResourceBundle.class);
    /**
     * Text shown for a group whose attribute has no value, or for a group node with no user
     * object.
     */
    private static final String				NO_VALUE							= LABEL_BUNDLE.getString("UnsetAttributeIndicator"); //$NON-NLS-1$
    /**
     * MessageFormat pattern used by AttrValueGroupNode.toString. Argument {0} is the attribute's
     * display name and {1} is the group's value or NO_VALUE.
     */
    private static final String				EXPLORER_GROUP_NODE_TEMPLATE		= LABEL_BUNDLE.getString("ExplorerPaneGroupNodeFormat"); //$NON-NLS-1$
    /**
     * Order matters: createNodeForObject takes the first factory whose client type matches with
     * isInstance. An entry is never reached for an object that is also an instance of a type
     * listed before it.
     */
    private static final List<NodeFactory>	NODE_FACTORIES						= Arrays.asList(
													NodeFactory.getFactory(ClientVersionedObject.class, ExplorerVersionedObject.class),
													NodeFactory.getFactory(ClientTask.class, ExplorerTask.class),
													NodeFactory.getFactory(ClientProjectGrouping.class, ExplorerProjectGrouping.class),
													NodeFactory.getFactory(ClientChangeRequest.class, ExplorerChangeRequest.class),
													NodeFactory.getFactory(ClientBaseline.class, ExplorerBaseline.class),
													NodeFactory.getFactory(ClientRelease.class, ExplorerRelease.class),
													NodeFactory.getFactory(ClientProcessRule.class, ExplorerProcessRule.class),
													NodeFactory.getFactory(ClientProcess.class, ExplorerProcess.class),
													NodeFactory.getFactory(ClientFolder.class, ExplorerFolder.class),
													NodeFactory.getFactory(ClientFolderTemplate.class, ExplorerFolderTemplate.class));
	/**
	 * Static, so it is shared by every ExplorerModel. Entries are put by
	 * removeNodeFromParent(node, true) and taken out with remove by addExplorerTreeNode, so each
	 * parked node is reused at most once. A later put for the same client object replaces the
	 * earlier parked node.
	 */
	private static final Map<ClientObject, ExplorerTreeNode>	savedTreeNodes	= Collections.synchronizedMap(new HashMap<ClientObject, ExplorerTreeNode>());
	/**
	 * Handed to the constructor of every ExplorerTreeNode subclass built by this model.
	 */
	private final BusyIndicator												busyIndicator;
	/**
	 * Receives errors from node creation, child fetching and query setup. Apart from the
	 * comparator error in reshowQueryResults and the attribute fetch in getGroupNode, which go to
	 * the message manager, a failing load is reported here and the tree is left as it was.
	 */
	private final ErrorSupport												errorSupport;
	/**
	 * QueryNodeChanged events are fired only from QueryNode.queryUpdated. ChildrenPopulated events
	 * are fired after each load and after addQuery inserts a second or later query.
	 */
	private final transient QueryNodeChangedBroadcaster						nodeChangedBroadcaster				= new QueryNodeChangedBroadcaster();
	private final transient ChildrenPopulatedBroadcaster					populatedBroadcaster				= new ChildrenPopulatedBroadcaster();

	/**
	 * The root is a plain DefaultMutableTreeNode with no user object. getSavedQueryNodes and
	 * removeQuery iterate its children as QueryNodes, so addQuery is the only way children should
	 * reach it.
	 */
	public ExplorerModel(BusyIndicator busyIndicator, ErrorSupport errorSupport) {
        super(new DefaultMutableTreeNode());
        this.busyIndicator = busyIndicator;
        this.errorSupport = errorSupport;
    }

	public void addChildrenPopulatedListener(ChildrenPopulatedListener listener) {
		populatedBroadcaster.addListener(listener);
	}

	/**
	 * Add the specified groupBy attribute to the query node.
	 * 
	 * If the query node has been explored, its results are regrouped using
	 * the new attribute.
	 * 
	 * @param queryNode
	 *            The QueryNode to allow grouping by this attribute
	 * @param attrName
	 *            The attribute name to group by
	 * @see #removeGroupBy(QueryNode, String)
	 * @see #getGroupBy(QueryNode)
	 */
    public void addGroupBy(QueryNode queryNode, String attrName) {
        queryNode.addGroupBy(attrName);
    }

    /**
     * An empty groupBy list puts results directly under the query node, with no group nodes.
     */
    public void addQuery(QueryHelper query) {
    	addQuery(query, new ArrayList<String>());
    }

	/**
	 * @param query
	 * @param pane
	 * @see #addQuery(QueryHelper, List, ExplorerPane)
	 */
	public void addQuery(QueryHelper query, ExplorerPane pane) {
		addQuery(query, new ArrayList<String>(), pane);
	}

	/**
	 * @param query
	 * @param groupBy
	 * @see #addQuery(QueryHelper, List, ExplorerPane)
	 */
	public void addQuery(QueryHelper query, List<String> groupBy) {
		addQuery(query, groupBy, null);
	}

	/**
	 * Add a new query and optionally scroll to its place in the view.
	 * 
	 * @param query
	 *            The query to add.
	 * @param groupBy
	 *            The attributes to group the results by.
	 * @param pane
	 *            The ExplorerPane to scroll to the query node in, or
	 *            <code>null</code> if you don't want to scroll the node into
	 *            view.
	 */
	public void addQuery(QueryHelper query, List<String> groupBy, ExplorerPane pane) {
    	// The candidate node is built up front so its stored query can be compared by name against
    	// the installed ones.
    	final QueryNode queryNode = new QueryNode(query, groupBy);
    	final DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) getRoot();

    	Object userObject = queryNode.getUserObject();

    	// A query whose name matches an installed one (hasSameName) is not added again. With a
    	// pane, the existing node is selected and scrolled into view instead, and the new node is
    	// dropped.
    	for (QueryNode curr : GenericsUtils.checkedIterable(QueryNode.class, rootNode.children())) {
    		if (((QueryHelper) userObject).hasSameName((QueryHelper) curr.getUserObject())) {
    			if (pane != null) {
    				final TreePath path = new TreePath(curr.getPath());

    				pane.explorerTree.setSelectionPath(path);
    				pane.explorerTree.scrollPathToVisible(path);
    			}
    			return;
    		}
    	}
		// Insertion is deferred to the event dispatch thread, so the node is not yet in the tree
		// when addQuery returns.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				rootNode.add(queryNode);

				// When the new node is the only child, the root has just gained its first child
				// and the whole structure is refreshed. Otherwise only the insertion at the node's
				// index is reported, and populated listeners receive the root.
				if (rootNode.getChildCount() > 1) {
					nodesWereInserted(rootNode, new int[] { rootNode.getIndex(queryNode) });
					populatedBroadcaster.fireEvent(rootNode);
				} else {
					nodeStructureChanged(rootNode);
				}
			}
		});
    }

	public void addQueryNodeChangedListener(QueryNodeChangedListener listener) {
    	nodeChangedBroadcaster.addListener(listener);
	}

	@Override
	public void fireUpdateModel(ExplorerTreeNode.UpdateModelEvent event) {
		if (event instanceof ExplorerTreeNode.CreateChildEvent) {
			int objId = ((ExplorerTreeNode.CreateChildEvent) event).getChildObjectID();
			ExplorerTreeNode parent = (ExplorerTreeNode) event.getSource();

			// Children of an unexplored parent are not inserted here. They arrive with the rest
			// when the parent is first expanded and its children are fetched.
			if (parent.hasBeenExplored()) {
				// The object is looked up in the client cache first and fetched from the server
				// with only the minimum attributes if the cache has none. A failed fetch is
				// reported, and then nothing is added.
				ClientObject child = ClientObjectCache.lookupClientObject(objId);

				if (child == null)
					try {
						child = ClientObject.getObject(objId, ClientObject.getMinimumAttributeNames(), null);
					} catch (CcmException e) {
						errorSupport.reportError(e);
					}
				// The true flag makes the node go to its sorted position among the existing
				// siblings, instead of being appended.
				if (child != null)
					addExplorerTreeNode(parent, child, true);
			}
		} else if (event instanceof ExplorerTreeNode.DeleteNodeEvent) {
			ExplorerTreeNode deletedNode = (ExplorerTreeNode) event.getSource();

			// A node that is already detached has nothing left to remove, so only attached nodes
			// are processed.
			if (deletedNode.getParent() != null)
				removeExplorerTreeNode(deletedNode);
		} else if (event instanceof ExplorerTreeNode.NodeChangedEvent) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getSource();
			TreeNode parent = node.getParent();

			if (node instanceof ExplorerTreeNode && parent instanceof GroupNode) {
				// getPath starts at the root, so element 1 is the top-level QueryNode whose
				// groupBy list produced the group nodes above this node.
				QueryNode queryNode = (QueryNode) node.getPath()[1];
				List<String> groupBy = queryNode.getGroupBy();

				// Only a change to one of the grouping attributes can move the node to another
				// group. The first such change regroups the node and returns, which skips the
				// plain nodeChanged below.
				for (String curr : groupBy)
					if (((ExplorerTreeNode.NodeChangedEvent) event).hasAttributeChanged(curr)) {
						updateGroupNode(queryNode, (ExplorerTreeNode) node); // Node
																				// changed,
																				// check
																				// for
																				// parent
																				// change
						return;
					}
			}
			nodeChanged(node); // Just change the node under the same parent.
		} else if (event instanceof ExplorerTreeNode.CutChildEvent) {
			// An object missing from the cache ends the handling. Otherwise only the source's
			// direct children are searched, and only the first child whose user object equals the
			// cut object is removed.
			ClientObject cut = ClientObjectCache.lookupClientObject(((ExplorerTreeNode.CutChildEvent) event).getChildObjectID());

			if (cut == null)
				return;
			for (int i = 0, end = ((TreeNode) event.getSource()).getChildCount(); i < end; ++i) {
				ExplorerTreeNode curr = (ExplorerTreeNode) ((TreeNode) event.getSource()).getChildAt(i);

				if (curr.getUserObject().equals(cut)) {
					removeExplorerTreeNode(curr);
					return;
				}
			}
		}
	}

    public List<String> getGroupBy(QueryNode queryNode) {
    	return queryNode.getGroupBy();
    }

	/**
	 * Get the query nodes that are currently installed in the ExplorerModel
	 * 
	 * @return A Collection<QueryNode> of query nodes currently
	 *         installed in the ExplorerModel
	 */
	public Collection<QueryNode> getSavedQueryNodes() {
		// Returns a new list filled from the root's current children, so later adds or removals do
		// not change it.
		Collection<QueryNode> ret = Factories.arrayList();

		for (QueryNode curr : GenericsUtils.checkedIterable(QueryNode.class, root.children()))
			ret.add(curr);
		return ret;
	}

	public void removeChildrenPopulatedListener(ChildrenPopulatedListener listener) {
		populatedBroadcaster.removeListener(listener);
	}

	public void removeDescendants(MutableTreeNode parent) {
		removeDescendants(parent, false);
	}

	/**
	 * Children are removed from the last index down, so each removal leaves the indices still to
	 * visit unchanged. The explored flag is reset afterwards, so the next expansion reloads the
	 * node. Node types other than ExplorerTreeNode and QueryNode are only emptied.
	 */
	public void removeDescendants(MutableTreeNode parent, boolean saveBranches) {
		for (int i = parent.getChildCount() - 1; i >= 0; --i)
			removeNodeFromParent((MutableTreeNode) parent.getChildAt(i), saveBranches);
		if (parent instanceof ExplorerTreeNode)
			((ExplorerTreeNode) parent).hasBeenExplored = false;
		else if (parent instanceof QueryNode)
			((QueryNode) parent).hasBeenExplored = false;
	}

	public void removeExplorerTreeNode(ExplorerTreeNode node) {
    	// The node must be attached, because the parent's child count is read after the removal.
    	// fireUpdateModel checks this before calling.
    	TreeNode parent = node.getParent();

    	removeNodeFromParent(node, false);  // Remove node from parent
		// Runs only when the removal empties the parent. An empty group node is pruned upward. An
		// empty query node is reset to unexplored through removeDescendants, so isLeaf reports
		// false and the next expansion reruns the query.
		if (parent.getChildCount() == 0)
    		if (parent instanceof GroupNode) {
    			deleteUnusedGroupNodes((GroupNode) parent); // Delete unused
															// GroupNodes
														    // starting at the
														    // parent and moving
														    // upwards
    		} else if (parent instanceof QueryNode)
    			removeDescendants((MutableTreeNode) parent); // Delete group nodes
															    // for empty
															    // query
    	nodeChanged(parent);
    }

	public void removeGroupBy(QueryNode queryNode, String attrName) {
		queryNode.removeGroupBy(attrName);
    }

	@Override
	public void removeNodeFromParent(MutableTreeNode node) {
		removeNodeFromParent(node, false);
	}

	/**
	 * Remove the node from the tree and parent, optionally saving it.
	 * 
	 * @param saveBranches
	 *            If true then ExplorerTreeNodes will be buffered to improve
	 *            performance for removal/insertion.
	 */
	public void removeNodeFromParent(MutableTreeNode node, boolean saveBranches) {
		// Parked ExplorerTreeNodes keep their listener registrations so they can be reinserted as
		// they are. Discarded ones are unhooked from this model, the event handler and the client
		// object's user list.
		if (node instanceof ExplorerTreeNode) {
			ExplorerTreeNode explorerNode = (ExplorerTreeNode) node;
    		ClientObject obj = (ClientObject)explorerNode.getUserObject();

    		if (saveBranches)
    			savedTreeNodes.put(obj, (ExplorerTreeNode) node);
    		else {
    			explorerNode.removeUpdateModelListener(this);
        		CcmClient.getEventHandler().removeObjectFromListener(explorerNode, obj); // Remove from listener
        																				 // list
        		obj.removeObjectUser(explorerNode); // Remove explorerNode from
        											// table's usecount list
    		}
    	} else if (node instanceof QueryNode)
    		((QueryHelper) ((QueryNode) node).getUserObject()).clearExecute();
		// The node is detached only if it is still attached, which fires nodesWereRemoved. Its
		// descendants are then handled with the same saveBranches flag, which recursively reaches
		// every ExplorerTreeNode below it.
		if (node.getParent() != null)
			super.removeNodeFromParent(node); // Remove node from parent
		removeDescendants(node, saveBranches);
	}

	/**
	 * Remove the query and all of its references from the model.
	 * 
	 * No query will be removed if it isn't a top-level children of root.
	 * 
	 * @param query
	 *            The QueryHelper to remove.
	 */
	public void removeQuery(QueryHelper query) {
		// Must run on the event dispatch thread. The match goes through QueryHelper.equals against
		// each node's stored clone, and only the first match is removed and unsubscribed from
		// query events.
		GuiTools.assertEventDispatchThread();
		for (QueryNode curr : GenericsUtils.checkedIterable(QueryNode.class, root.children()))
			if (query.equals(curr.getUserObject())) {
				removeNodeFromParent(curr);
				QueryHelper.removeQueryListener(curr);
				break;
			}
    }

	public void removeQueryNodeChangedListener(QueryNodeChangedListener listener) {
    	nodeChangedBroadcaster.removeListener(listener);
	}

    /**
     * Group nodes report their attribute names through getGroupBy. The from attribute is moved to
     * the position the to attribute held, and an explored query is then regrouped. The
     * GroupManager reorderGroupBy comment has a worked example.
     */
    public void reorderGroupBy(QueryNode queryNode, GroupNode from, GroupNode to) {
    	queryNode.reorderGroupBy(from.getGroupBy(), to.getGroupBy());
    }

	/**
	 * No collapse is ever vetoed.
	 */
	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		GuiTools.assertEventDispatchThread();

		final ExplorerTree tree = (ExplorerTree) event.getSource();
		Object expandingNodeObj = event.getPath().getLastPathComponent();

		// A node the tree already marks as updating is let through untouched. A second expansion
		// during a load therefore does not start another load.
		if (tree.isNodeUpdating((DefaultMutableTreeNode)expandingNodeObj))
    		return;

		if (expandingNodeObj instanceof QueryNode) {
			QueryNode expandingNode = (QueryNode) expandingNodeObj;
			// For an unexplored query, execution is started and this expansion is vetoed. The
			// query callback later inserts the results and calls tree.nodeUpdated. Explored nodes
			// expand normally.
			if (!expandingNode.hasBeenExplored) {
				expandingNode.queryChildren(tree);
				throw new ExpandVetoException(event);
			}
    	} else if (expandingNodeObj instanceof ExplorerTreeNode) {
			final ExplorerTreeNode expandingNode = (ExplorerTreeNode) expandingNodeObj;
			if (!expandingNode.hasBeenExplored) {
				// The node is marked as updating before the worker starts, so the check above lets
				// later expansions through while the fetch runs. doInBackground calls getChildren
				// off the event dispatch thread, as each getChildren asserts, and updateInterface
				// tells the tree the node is done.
				tree.setNodeUpdating(expandingNode);
				new CcmSwingWorker<Void>(BusyIndicatorFactory.get()) {
					@Override
					public Void doInBackground() {
						expandingNode.getChildren();
						return null;
					}

					@Override
					public void updateInterface(Void result) {
						tree.nodeUpdated(expandingNode);
					}
				}.execute();
				throw new ExpandVetoException(event);
			}
    	}
	}

    private ExplorerTreeNode createNodeForObject(ClientObject clientObject) {
    	// The first factory in NODE_FACTORIES that accepts the object builds the node. A creation
    	// failure is reported to errorSupport, and both that case and the case of no matching
    	// factory end in IllegalStateException.
    	try {
    		for (NodeFactory curr : NODE_FACTORIES)
    			if (curr.factoryForObject(clientObject))
    				return curr.create(this, clientObject);
    	} catch (CcmException e) {
    		errorSupport.reportError(e);
    	}
		throw new IllegalStateException("No node factory was found for " + clientObject);
	}

	/**
	 * Synchronized on the model. The node is inserted under curNode, or under the deepest matching
	 * group node when curNode does grouping.
	 */
	private synchronized void addExplorerTreeNode(DefaultMutableTreeNode curNode, ClientObject toAdd, boolean maintainSort) {
		DefaultMutableTreeNode baseNode = curNode;

		// In this code only QueryNode extends GroupManager, so results of a grouped query land in
		// the group node chosen by getGroupNode, which may create group nodes on the way.
		if (baseNode instanceof GroupManager) {
    		GroupManager managerNode = (GroupManager) baseNode;
    		baseNode = managerNode.getGroupNode(managerNode, toAdd);
		}
		// A child whose user object equals toAdd is never inserted twice under the same target
		// node. curNode is still notified when the object is already there.
		if (!containsChild(baseNode, toAdd)) {
			// A parked node is taken first. It already has this model as its update listener, so
			// only a newly built node is registered.
			ExplorerTreeNode newNode = savedTreeNodes.remove(toAdd);

			if (newNode == null) {
				newNode = createNodeForObject(toAdd);
				if (newNode == null)
					throw new RuntimeException("addExplorerTreeNode passed invalid ClientObject: " + toAdd.getClass().getName());
				newNode.addUpdateModelListener(this);
			}
			// With sorting, the node goes where it falls among the existing siblings, as computed
			// by getPositionForSortedInsert. Without sorting, it is appended at the end, which
			// reshowQueryResults relies on after pre-sorting its results.
			insertNodeInto(newNode, baseNode, maintainSort ? getPositionForSortedInsert(baseNode, ExplorerTreeNode.class, newNode) : baseNode.getChildCount());
		}
		// The notification goes to the node passed in (query or object node), not to the group
		// node that received the child.
		nodeChanged(curNode);
	}

	/**
	 * Remove unused grouping nodes on the first pass, and replace empty query
	 * nodes with a NoResultsNode, then backup the tree and continue the process
	 * as group nodes become unused.
	 * 
	 * @param currNode
	 * @see GroupManager#getGroupNode(DefaultMutableTreeNode, ClientObject)
	 */
    private void deleteUnusedGroupNodes(GroupNode currNode) {
    	// Only empty group nodes are examined. AttrValueGroupNode's getGroupBy gives the attribute
    	// name used in the enumeration lookup.
    	if (currNode.getChildCount() == 0) {
    		String foundGroupBy = (String)((AttrValueGroupNode)currNode).getGroupBy();
    		boolean needToDisplay = false;

            // For enumerated sort types, an empty group is kept when its value is one of the
            // attribute's enumerated values. This matches the groups getGroupNode creates for
            // every enumerated value, so the full set stays visible. Change request groups check
            // the change-request value list.
            if ((currNode instanceof AttrValueGroupNode &&
            	 (((AttrValueGroupNode)currNode).getSortType() == SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_LOW ||
            	  ((AttrValueGroupNode)currNode).getSortType() == SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_HIGH))) {
            	if (currNode instanceof ChangeRequestAttrValueGroupNode) {
            		if ((SortTypeManager.getEnumeratedValuesForCRAttributes(foundGroupBy).contains(((AttrValueGroupNode)currNode).getAttrValue())))
            			needToDisplay = true;
            	} else if ((SortTypeManager.getEnumeratedValues(foundGroupBy).contains(((AttrValueGroupNode)currNode).getAttrValue())))
        			needToDisplay = true;
            }
    		if (!needToDisplay) {
        		TreeNode parent = currNode.getParent();

        		// Uses the model's own removal, which fires the tree events. Pruning then repeats
        		// on the parent, so a chain of groups that each held only this branch is removed
        		// up to the first non-empty one.
        		removeNodeFromParent(currNode);  // Delete unused group node
        		if (parent instanceof GroupNode)
        			deleteUnusedGroupNodes((GroupNode)parent); // Recursively change the group nodes above
        													 // this remove, if any
        		else if (parent instanceof QueryNode) {
        			// When the last group under a query is gone, a NoResultsGroupNode placeholder
        			// is inserted at index 0.
        			if (parent.getChildCount() == 0)
        				insertNodeInto(new NoResultsGroupNode(), ((QueryNode)parent), 0); // Place
        																				// no
        																				// results
        																				// node
        																				// in
        																				// the
        																				// query
        		}
    		}
    	}
    }

	/**
	 * Sorts the given list in place; callers pass the parent's own children vector, so the node's
	 * order changes directly. The elements must be mutually Comparable. nodesChanged is then fired
	 * for every index 0 to n-1 so the view repaints each row in its new place. A null or empty
	 * list does nothing.
	 */
	private void sortChildren(TreeNode parentNode, List childNodes) {
 		if (childNodes == null || childNodes.isEmpty())
 			return;
 		Collections.sort(childNodes);
		int[] nodeIndices = new int[childNodes.size()];

		for (int i = 0; i < nodeIndices.length; ++i)
			nodeIndices[i] = i;
		nodesChanged(parentNode, nodeIndices);
	}

	/**
	 * Moves a node whose grouping attribute changed into the group matching its new value. The
	 * node keeps its own subtree and listeners, and its old group path is pruned.
	 */
	private void updateGroupNode(GroupManager currNode, ExplorerTreeNode toUpdate) {
		TreeNode parent = toUpdate.getParent();

		// Calls the DefaultTreeModel removal directly, bypassing this model's override. The node
		// is therefore neither unhooked nor parked, and its children stay attached for
		// reinsertion.
		super.removeNodeFromParent(toUpdate); // Delete child from parent
		// The lookup starts again at the query node, using the object's current attribute values,
		// and creates any missing group nodes.
		DefaultMutableTreeNode baseGroupNode = currNode.getGroupNode(currNode, (ClientObject)toUpdate.getUserObject()); // Get
																													// new
																													// group
																													// node
		insertNodeInto(toUpdate, baseGroupNode, getPositionForSortedInsert(baseGroupNode, ExplorerTreeNode.class, toUpdate));
 		// The old parent group is pruned if the move left it empty.
 		if (parent instanceof GroupNode)
 			deleteUnusedGroupNodes((GroupNode)parent); // Recursively change
														// the group nodes
														// above this remove, if
														// any
        nodeChanged(parent); // Notify the models parent has changed
        // The loop below also re-notifies each group node from the new base group up to the query
        // node, so every group row on the new path repaints.
        nodeChanged(baseGroupNode); // Notify JTree that the base group node
									// may have moved
        for (TreeNode curr = baseGroupNode; curr != null && curr instanceof GroupNode; curr = curr.getParent())
            nodeChanged(curr); // Notify JTree of all parent group nodes
	}

	/**
	 * Looks only at direct children and compares user objects with the target's equals.
	 */
	private static boolean containsChild(MutableTreeNode parent, ClientObject target) {
		for (DefaultMutableTreeNode curr : GenericsUtils.checkedIterable(DefaultMutableTreeNode.class, parent.children()))
			if (target.equals(curr.getUserObject()))
				return true;
		return false;
	}

	/**
	 * Get the group name for a date: today, tomorrow, yesterday, the day of
	 * the week, a week relative to the current one within the current month,
	 * or a month relative to the current one.
	 * 
	 * @param attrDate
	 *            The tree node attribute date to get the group name for
	 * @return The associated name given to the specified Date.
	 */
    private static String getDateGroupName(Date attrDate) {
        // Every comparison below is made between calendars set to midnight. Days and weeks are
        // matched by equal start instants, not by time spans.
        Calendar attrCal = Calendar.getInstance();

        attrCal.setTime(attrDate);

        // Today at 00:00:00.000 in the default time zone. It is the reference point that each
        // stage below clones.
        final Calendar today = Calendar.getInstance();

        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        final int currMonth = today.get(Calendar.MONTH);
        final int currYear = today.get(Calendar.YEAR);
        final int attrMonth = attrCal.get(Calendar.MONTH);
		final int attrYear = attrCal.get(Calendar.YEAR);
		// Calendar.equals compares the instant and the calendar settings. Both calendars come from
		// getInstance, so in practice it compares the instants.
		Calendar currCal = (Calendar)today.clone(); // Set currCal to the current date.

		// This copy of the attribute date is also set to midnight so that a time of day never
		// breaks the day-level equality checks.
		Calendar attrDateToAdjust = (Calendar)attrCal.clone(); // So time can be
																// reset
		attrDateToAdjust.set(Calendar.HOUR_OF_DAY, 0);
		attrDateToAdjust.set(Calendar.MINUTE, 0);
		attrDateToAdjust.set(Calendar.SECOND, 0);
		attrDateToAdjust.set(Calendar.MILLISECOND, 0);
		if (currCal.equals(attrDateToAdjust)) { // Is dated today?
			return LABEL_BUNDLE.getString("QueryDateToday");
		} else if (currCal.before(attrDateToAdjust)) { // Check for tomorrow
			currCal.add(Calendar.DATE, 1); // Move currCal forward one day.
			if (currCal.equals(attrDateToAdjust))
				return LABEL_BUNDLE.getString("QueryDateTomorrow");
		} else { // Check for yesterday
			currCal.add(Calendar.DATE, -1); // Move currCal backward one day.
			if (currCal.equals(attrDateToAdjust)) // Is dated yesterday?
				return LABEL_BUNDLE.getString("QueryDateYesterday");
		}
		currCal = (Calendar)today.clone(); // Check for starting date of week
											// the same as the current date.
		int currDay = currCal.getFirstDayOfWeek() - currCal.get(Calendar.DAY_OF_WEEK);
		currCal.add(Calendar.DATE, currDay - (currDay > 0 ? 7 : 0)); // Move currCal
																	// to the
																	// first day
																	// of the
																	// week,
																	// last week
																	// if later
																	// in week
		int attrDay = attrCal.getFirstDayOfWeek() - attrCal.get(Calendar.DAY_OF_WEEK);
		attrDateToAdjust.add(Calendar.DATE, attrDay - (attrDay > 0 ? 7 : 0));
		// The day name comes from SimpleDateFormat "EEEE" in the default locale.
		if (currCal.equals(attrDateToAdjust)) // If date starting date of week is
												// current, it is day of week
			return new SimpleDateFormat("EEEE").format(attrCal.getTime()); //$NON-NLS-1$ // Use day of week
		else if (currMonth == attrMonth && currYear == attrYear) { // Same month, let's build the week name
			// Example with weeks starting Sunday: today is Wednesday the 10th, so its week starts
			// on the 7th. An attribute on Friday the 19th has a week start on the 14th, which is
			// later, so one step of +7 gives the 14th and the result is NextWeek.
			if (currCal.before(attrDateToAdjust)) {
				currCal.add(Calendar.DATE, 7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("NextWeek");
				currCal.add(Calendar.DATE, 7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("InTwoWeeks");
				currCal.add(Calendar.DATE, 7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("InThreeWeeks");
				currCal.add(Calendar.DATE, 7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("InFourWeeks");
			} else {
				currCal.add(Calendar.DATE, -7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("QueryDateLastWeek");
				currCal.add(Calendar.DATE, -7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("TwoWeeksAgo");
				currCal.add(Calendar.DATE, -7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("ThreeWeeksAgo");
				currCal.add(Calendar.DATE, -7);
				if (currCal.equals(attrDateToAdjust))
					return LABEL_BUNDLE.getString("FourWeeksAgo");
			}
		}
		// The attribute calendar is recloned and reset to midnight, because the week step above
		// moved it to its week start.
		currCal = (Calendar)today.clone(); // Check for the month relative to
											// the current one
		attrDateToAdjust = (Calendar)attrCal.clone();
		attrDateToAdjust.set(Calendar.HOUR_OF_DAY, 0);
		attrDateToAdjust.set(Calendar.MINUTE, 0);
		attrDateToAdjust.set(Calendar.SECOND, 0);
		attrDateToAdjust.set(Calendar.MILLISECOND, 0);
		// Adding 1 minus the day of the month lands on the 1st. For the 17th, that is 1 - 17 = -16
		// days.
		currCal.add(Calendar.DATE, 1 - currCal.get(Calendar.DATE)); // Move to
																	// first day
																	// of the
																	// month
		attrDateToAdjust.add(Calendar.DATE, 1 - attrCal.get(Calendar.DATE)); // Move
																				// to
																				// first
																				// day
																				// of
																				// the
																				// month
		if (currCal.before(attrDateToAdjust)) {
			// Example: today in March and the attribute in April gives 1 April = 1 March + 1
			// month, so NextMonth. An attribute in June gives AfterNextMonth.
			currCal.add(Calendar.MONTH, 1); // From the first day of this month,
											// try adding one month
			if (currCal.equals(attrDateToAdjust))
				return LABEL_BUNDLE.getString("NextMonth");
			return LABEL_BUNDLE.getString("AfterNextMonth");
		} else { // currCal is not earlier than attrCal
			// Example: today in March and the attribute in February gives LastMonth. An attribute
			// in January or earlier gives BeforeLastMonth.
			currCal.add(Calendar.MONTH, -1); // Try taking months off this month
			if (currCal.equals(attrDateToAdjust))
				return LABEL_BUNDLE.getString("QueryDateLastMonth"); // ...check
																		// for
																		// last
																		// month
			return LABEL_BUNDLE.getString("BeforeLastMonth"); // Otherwise
																// before last
																// month
		}
	}

	/**
	 * Every current child must be an instance of expectedNodeType, or the cast throws. The new
	 * node is sorted together with a copy of the children and its index is returned. Example: for
	 * children ordered A, C and a new B, the result is 1. Collections.sort is stable, so a node
	 * comparing equal to a sibling goes after it. indexOf finds the node by equals, which
	 * DefaultMutableTreeNode leaves as identity.
	 */
	private static <T extends Comparable<? super T>> int getPositionForSortedInsert(DefaultMutableTreeNode parent,
			Class<T> expectedNodeType, T newNode) {
		List<T> allNodes = Factories.arrayList();

		for (int i = 0; i < parent.getChildCount(); ++i)
			allNodes.add(expectedNodeType.cast(parent.getChildAt(i)));
		allNodes.add(newNode);
		Collections.sort(allNodes);
		return allNodes.indexOf(newNode);
	}

    /**
    *
    * AttrValue group node.
    *
    */
    public class AttrValueGroupNode extends GroupNode {
    	private static final long	serialVersionUID	= 1L;
    	private String	  			  displayAttrName;

        /**
         * The display name is looked up in the attribute bundle by attribute name. The raw name is
         * used when the bundle has no entry.
         */
        public AttrValueGroupNode(Attribute attr) {
            super(attr);
            try {
            	displayAttrName = ATTRIBUTE_BUNDLE.getString(attr.getName());
            } catch (MissingResourceException e) {
            	// Use the attribute name if we can't find the translated value.
            	displayAttrName = attr.getName();
            }
        }

        @Override
        public int compareTo(Object other) {
            // Both nodes are turned into sort values by SortTypeManager. The change-request flag
            // of this node is applied to the other node as well, so comparisons assume siblings of
            // the same kind.
            if (other instanceof AttrValueGroupNode) {
            	AttrValueGroupNode otherAttrValueNode = (AttrValueGroupNode)other;
            	String attrName = (String)getGroupBy();
            	boolean baseIsChangeRequest = this instanceof ChangeRequestAttrValueGroupNode;
            	Object thisSortValue = SortTypeManager.getSortValue(this.getSortType(), baseIsChangeRequest, attrName, getAttrValue());
            	String otherAttrName = (String)otherAttrValueNode.getGroupBy();
            	Object otherSortValue = SortTypeManager.getSortValue(otherAttrValueNode.getSortType(),
            		baseIsChangeRequest, otherAttrName, otherAttrValueNode.getAttrValue());
            	Object firstSortValue = null;
            	Object secondSortValue = null;
    			// For attributes marked as grouped in descending order, the operands are swapped,
    			// which reverses the order.
    			boolean attrNeedsSwap = baseIsChangeRequest ? SortTypeManager.isGroupByDescendingCRAttribute(attrName) : SortTypeManager.isGroupByDescendingAttribute(attrName);

            	if (attrNeedsSwap) {
            		firstSortValue = otherSortValue;
            		secondSortValue = thisSortValue;
            	} else {
            		firstSortValue = thisSortValue;
            		secondSortValue = otherSortValue;
            	}
            	// When exactly one sort value is null, the non-null first value compares greater,
            	// so nulls sort first in ascending order (last once swapped). Two nulls compare
            	// equal.
            	if (firstSortValue != null && secondSortValue != null)
                    return GenericsUtils.<Comparable<Object>>uncheckedCast(firstSortValue).compareTo(secondSortValue);
            	if (firstSortValue != null)
            		return 1;
            	if (secondSortValue != null)
            		return -1;
                return 0;
            }
            // Against any other group node, the case-insensitive string comparison of GroupNode is
            // used.
            return super.compareTo(other);

        }

        public String getAttrBaseType() {
            Object attrBaseType = ((Attribute)getUserObject()).getBaseType();

            return (String) attrBaseType;
        }

        /**
         * Get the value of this node's group attribute from it's user object
         * 
         * @return the attribute value as a string
         */
        public String getAttrValue() {
            Object attrValue = ((Attribute)getUserObject()).getValue();

            // Returns the attribute value's string form. getGroupNode compares it with the
            // enumerated value strings.
            return (String)(attrValue instanceof String ? attrValue : attrValue.toString());
        }

        @Override
        public Object getGroupBy() {
            return ((Attribute)getUserObject()).getName();
        }

        @Override
        public String toString() {
            // Fills the bundle template with the attribute's display name and the value text. A
            // NullAttribute group shows NO_VALUE as its value.
            return new MessageFormat(EXPLORER_GROUP_NODE_TEMPLATE).format(new Object[] {
                    displayAttrName,
                    getUserObject() instanceof NullAttribute ? NO_VALUE : getDisplayValue()
            });
        }

        /**
         * Defaults to the user object's toString through GroupNode. DateGroupNode overrides this
         * to show its day or week bucket instead.
         */
        protected String getDisplayValue() {
        	return super.toString();
        }

        /**
         * Retrieve the sort type for the value of this group.
         * Can be overridden to get the sort type a different way.
         * 
         * @return The SortType for the sort group.
         */
        protected SortTypeManager.SortType getSortType() {
        	// Uses the general attribute sort table. ChangeRequestAttrValueGroupNode overrides
        	// this to use the change-request table.
        	return SortTypeManager.getSortTypeForAttribute((String)getGroupBy());
        }
    }

	/**
	 * A listener list with synchronized add, fire and remove. Subclasses say how one event reaches
	 * one listener. Listeners are called in the order they were added.
	 */
	public abstract static class SimpleListener<T, U> {
		private final List<T>	listeners	= Factories.arrayList();

		protected abstract void relayEvent(T curr, U event);

		public synchronized void addListener(T toAdd) {
			listeners.add(toAdd);
		}

		/**
		 * The list is iterated directly while the lock is held. A listener that adds or removes
		 * listeners on the same broadcaster from inside its callback would end the loop with
		 * ConcurrentModificationException.
		 */
		public synchronized void fireEvent(U event) {
			for (T curr : listeners)
				relayEvent(curr, event);
		}

		public synchronized void removeListener(T toRemove) {
			listeners.remove(toRemove);
		}
	}

	/**
	 * The event object is the node whose children were just loaded: the root, a QueryNode or an
	 * ExplorerTreeNode.
	 */
	public static class ChildrenPopulatedBroadcaster extends SimpleListener<ChildrenPopulatedListener, Object> implements Serializable {
		private static final long	serialVersionUID	= 1L;

		@Override
		protected void relayEvent(ChildrenPopulatedListener curr, Object event) {
			curr.childrenPopulated(event);
		}
	}

	/**
	 * Fired with the QueryNode whose query definition was replaced and whose results were cleared.
	 */
	public static class QueryNodeChangedBroadcaster extends SimpleListener<QueryNodeChangedListener, QueryNode> {
		@Override
		protected void relayEvent(QueryNodeChangedListener curr, QueryNode event) {
			curr.queryNodeChanged(event);
		}
	}

    /**
     * This group node specializes the date group in order to distinguish
     * today's dates from yesterday's dates, and so on.
     * 
     * @see #getDateGroupName(Date)
     */
    public class DateGroupNode extends AttrValueGroupNode {
		private static final long	serialVersionUID	= 1L;
		private final String		displayValue;

        public DateGroupNode(Attribute attr) {
        	super(attr);
            // The bucket name (today, a weekday, next week, last month and so on) is computed once
            // here from the date value. It stays fixed for the life of the node even as days pass.
            // A NullAttribute gives NO_VALUE.
            displayValue = attr instanceof NullAttribute ? NO_VALUE : getDateGroupName((Date)attr.getValue());
        }

        @Override
        public int compareTo(Object other) {
            // Nodes in the same bucket compare equal. Otherwise the date comparison is negated so
            // later dates sort first. Example: Today against Yesterday compares positive on the
            // dates, and the negation puts Today first.
            if (userObject == null)
            	return 1;
            if (((GroupNode) other).getUserObject() == null)
            	return -1;
            if (other instanceof DateGroupNode) {
            	if (displayValue.equals(((DateGroupNode) other).getDisplayValue()))
            		return 0;
                return -((Date)((Attribute)userObject).getValue()).compareTo((Date)((Attribute)((DateGroupNode)other).getUserObject()).getValue());
			}
			// Against a non-date group, this node's text is compared case-insensitively with the
			// other node's user object text.
			return toString().compareToIgnoreCase(((GroupNode) other).getUserObject().toString());
        }

        @Override
        public String getAttrValue() {
            // Returns the bucket name rather than the raw date, so any value comparison against
            // this node sees the label.
            return displayValue;
        }

        @Override
        protected String getDisplayValue() {
        	return displayValue;
        }
    }

    /**
     * Comparable<Object> so that getPositionForSortedInsert and sortChildren can order sibling
     * groups. compareTo casts the other node to GroupNode, so only group nodes may be compared.
     */
    public abstract class GroupNode extends DefaultMutableTreeNode implements Comparable<Object> {
        public GroupNode(Object userObj) {
            super(userObj);
        }

        @Override
        public int compareTo(Object other) {
            // A node without a user object sorts after any node that has one.
            if (userObject == null)
            	return 1;
            if (((GroupNode) other).getUserObject() == null)
            	return -1;
            return toString().compareToIgnoreCase(((GroupNode) other).getUserObject().toString());
        }

        /**
         * @return the attribute this node groups by, or <code>null</code> if
         *         it doesn't group by an attribute
         */
        public abstract Object getGroupBy();

        @Override
        public String toString() {
            // The row label is the user object's text, or NO_VALUE when there is no user object.
            return userObject != null ? userObject.toString() : NO_VALUE;
        }
    }

	/**
     * GroupManager subclass that is the top level at the root node of the
     * model.  A QueryNode represents a query and grouping in the ExplorerModel
     *
     * QueryNode is placed in the ExplorerModel.root node when the user
     * performs a Query.  Children of this node are the query's search results.
     */
	public class QueryNode extends GroupManager implements QueryListener {
		private static final long	serialVersionUID	= 1L;
		/**
		 * Set only at the end of reshowQueryResults and cleared by removeDescendants. The model
		 * reads and writes it directly.
		 */
		private boolean				hasBeenExplored		= false;
		/**
		 * Kept from queryChildren(tree) so the query callback can report completion to the tree.
		 * It stays null when only queryChildren() has ever been called.
		 */
		private ExplorerTree		explorerTree;

        /**
         * The node stores its own clone of the query and subscribes to the static query event
         * list. removeQuery and queryDeleted are the paths shown that unsubscribe it.
         */
        public QueryNode(QueryHelper userObject) {
        	super(userObject.clone());

            QueryHelper.addQueryListener(this);
        }

        public QueryNode(QueryHelper userObject, List<String> groupBy) {
            this(userObject);
            setGroupBy(groupBy);
        }

        public boolean hasBeenExplored() {
            return hasBeenExplored;
        }

        @Override
        public boolean isLeaf() {
            // Before its first load a query node always reports that it can be expanded. After
            // loading it is a leaf only when it ended with no children.
            return hasBeenExplored && (children == null || children.isEmpty());
        }

        public void queryChildren(ExplorerTree explorerTree) {
            this.explorerTree = explorerTree;
            queryChildren();
        }

        @SuppressWarnings("unchecked")
		public void queryChildren() {
            // An explored node does nothing here. Otherwise the query is set up with the current
            // groupBy list and a callback, the tree is told the node is updating, and execution
            // starts.
            if (!hasBeenExplored) {
            	QueryCallbackInterface callback = new QueryCallbackInterface() {
                    @Override
					public void queryCallback() {
                        // The callback may arrive off the event dispatch thread, so filling the
                        // tree and notifying it are both posted to that thread.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
							public void run() {
                                reshowQueryResults();
                                if (explorerTree != null)
                                    explorerTree.nodeUpdated(QueryNode.this);
                            }
                        });
                    }

                    @Override
					public void queryCancel() {
                    }
                };
                List<String> groupBy = getGroupBy();
                try {
					((QueryHelper) userObject).setupExecute(groupBy, callback, errorSupport);
				} catch (CcmException e) {
					errorSupport.reportError(e);
				}
                if (explorerTree != null)
                    explorerTree.setNodeUpdating(this);
                ((QueryHelper) userObject).startExecute();
            }
        }

		@Override
		public void queryCreated(QueryEvent.QueryCreatedEvent e) {
			
		}

		@Override
		public void queryDeleted(QueryEvent.QueryDeletedEvent e) {
			// The match is by query name. The node removes itself through the model, so the normal
			// cleanup runs, and then stops listening.
			if (e.getQuery().hasSameName((QueryHelper)userObject)) {
				removeNodeFromParent(this);
				QueryHelper.removeQueryListener(this);
			}
		}

        @Override
		public void queryRenamed(QueryEvent.QueryRenamedEvent e) {
        	// The node is renamed in place, including its shared flag. nodeChanged repaints the
        	// row, because toString shows the query name.
        	if (e.getQuery().hasSameName((QueryHelper)userObject)) {
	            ((QueryHelper) userObject).setQueryName(e.getNewName());
	            ((QueryHelper) userObject).setIsShared(e.getNewIsShared());
	            nodeChanged(this);
        	}
        }
        
        @Override
		public void queryUpdated(QueryEvent.QueryUpdatedEvent e) {
        	QueryHelper query = e.getQuery();
        	if (query.hasSameName((QueryHelper)userObject)) {
        		// The definition is reloaded by name and shared flag, and setUserObject stores a
        		// clone of it. Clearing the children marks the node unexplored, so the next
        		// expansion reruns the changed query.
        		setUserObject(QueryHelper.get(query.getNonLocalizedQueryName(), query.isShared()));
        		removeDescendants(this);
        		nodeChangedBroadcaster.fireEvent(this);
        	}
        }

		@Override
		public void removeFromParent() {
			// Blocks the DefaultMutableTreeNode path so removal always goes through the model,
			// which fires tree events and clears the query's execution state.
			throw new RuntimeException("Use removeNodeFromParent on ExplorerModel");
		}

        @Override
        public void setUserObject(Object userObj) {
            // A QueryHelper is stored as a clone. A String, as delivered when a tree cell edit is
            // committed, starts a rename. Anything else, including null, is rejected.
            if (userObj instanceof QueryHelper)
                super.setUserObject(((QueryHelper) userObj).clone());
            else if (userObj instanceof String) {
            	String newQueryName = ((String) userObj).trim();

            	// The edited text is trimmed first. An unchanged name starts no rename.
            	if (((QueryHelper) getUserObject()).getQueryName().equals(newQueryName))
					return;
            	final QueryHelper oldQueryHelper = ((QueryHelper) getUserObject());

            	// The rename runs in a background worker. The stored user object is not replaced
            	// here.
            	new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport) {
					@Override
					public Void doInBackground() throws CcmException {
						oldQueryHelper.rename(newQueryName, oldQueryHelper.isShared());
						// After a successful rename, the status message is cleared when
						// errorSupport is present.
						if (errorSupport != null)
							errorSupport.showMessage(""); //$NON-NLS-1$
						return null;
					}
            	}.execute();
			} else {
                throw new IllegalArgumentException("userObject must be a Query: " + (userObj != null ? userObj.getClass().getName() : "null")); //$NON-NLS-1$
            }
        }

        @Override
        public String toString() {
            return ((QueryHelper)this.userObject).getQueryName();
        }

        /**
         * Each groupBy change below regroups the results right away when the node has already been
         * explored.
         */
        @Override
        protected void addGroupBy(String attrName) {
            super.addGroupBy(attrName);
            removeDescendantsIfExplored();
        }

        @Override
        protected void removeGroupBy(String attrName) {
            super.removeGroupBy(attrName);
            removeDescendantsIfExplored();
        }

        @Override
        protected void reorderGroupBy(Object from, Object to) {
            super.reorderGroupBy(from, to);
            removeDescendantsIfExplored();
        }

        @Override
        protected void setGroupBy(List<String> groupBy) {
            super.setGroupBy(groupBy);
            removeDescendantsIfExplored();
        }

        /**
         * The busy indicator stays on for the whole regroup and is switched off in finally, even
         * if regrouping throws.
         */
        private void removeDescendantsIfExplored() {
            if (hasBeenExplored) {
                CcmClient.getPaneManager().getBusyIndicator().setBusy(true);
                try {
                    // Children are parked rather than discarded, so reshowQueryResults reuses the
                    // same ExplorerTreeNodes under the new group nodes.
                    removeDescendants(this, true);
                    reshowQueryResults();
                } finally {
                    CcmClient.getPaneManager().getBusyIndicator().setBusy(false);
                }
            }
        }

        /**
         * Sort the query results and show them below this node
         */
        private void reshowQueryResults() {
        	// Works on a copy of the query's results, so sorting never reorders the query's own
        	// list.
        	List<Object> sortedResults = Factories.arrayList();

        	sortedResults.addAll(((QueryHelper) userObject).getResults());
            // Tasks are ordered by task ID and change requests by change request ID, both through
            // SortTypeManager's ID sort. Other objects are ordered by display name. The type is
            // taken from the first argument.
            Collections.sort(sortedResults, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                	Object sortValue1 = obj1;
                	Object sortValue2 = obj2;

                	try
                	{
                		if (obj1 instanceof ClientTask) {
                			sortValue1 = SortTypeManager.getSortValue(SortTypeManager.SortType.ID_SORT, false,
                				"%task_id", ((ClientTask)obj1).getTaskID());
                			sortValue2 = SortTypeManager.getSortValue(SortTypeManager.SortType.ID_SORT, false,
                    				"%task_id", ((ClientTask)obj2).getTaskID());
                		} else if (obj1 instanceof ClientChangeRequest) {
                			sortValue1 = SortTypeManager.getSortValue(SortTypeManager.SortType.ID_SORT, true,
                				"%change_request_id", ((ClientChangeRequest)obj1).getChangeRequestID());
                			sortValue2 = SortTypeManager.getSortValue(SortTypeManager.SortType.ID_SORT, true,
                    				"%change_request_id", ((ClientChangeRequest)obj2).getChangeRequestID());
                		} else
                			return ((ClientObject) obj1).getDisplayName().compareTo(((ClientObject) obj2).getDisplayName());
                		// A pair with one null sort value puts the non-null value after the null
                		// one.
                		if (sortValue1 instanceof Comparable && sortValue1 != null && sortValue2 != null)
                			return GenericsUtils.<Comparable<Object>>uncheckedCast(sortValue1).compareTo(sortValue2);
                	} catch (CcmException e) {
                	    // A failure while reading an ID is reported, and the pair is treated as
                	    // equal so the sort can go on.
                	    MessageManager.getInstance().reportError(e);
                	    return 0;
                	}
                	if (sortValue1 != null)
                		return 1;
                	if (sortValue2 != null)
                		return -1;
                    return 0;
                }
            });
            // Any children already present are sorted first. After a regroup the children were
            // just cleared, so this returns at once.
            sortChildren(this, children);

            final Collection<Object> retVal = Collections.unmodifiableCollection(Factories.arrayList(sortedResults));

            // With no results, a NoResultsGroupNode is inserted at index 0 unless one is already
            // the first child.
            if (retVal != null && retVal.size() > 0) {
                for (Object currResult : retVal) {
                	// Results wrapped with properties are unwrapped to their client object before
                	// a node is built.
                	ClientObject newNode = currResult instanceof ClientObjectWithProperties ? ((ClientObjectWithProperties) currResult).getClientObject() : (ClientObject) currResult;

                	// Nodes are appended in the comparator's order, so the items in each group
                	// appear in that order without a sorted insert.
                	addExplorerTreeNode(this, newNode, false);
                }
                // When grouping is active, the top-level group nodes are sorted once more after
                // all results are in.
                if (children.get(0) instanceof AttrValueGroupNode)
                	sortChildren(this, children);
            } else if (getChildCount() == 0 || !(getChildAt(0) instanceof NoResultsGroupNode))
            	insertNodeInto(new NoResultsGroupNode(), QueryNode.this, 0); // Show
																				// that
																				// there
																				// are
																				// no
																				// results
			hasBeenExplored = true;
			// Listeners are notified only after the node is marked explored.
			populatedBroadcaster.fireEvent(this);
        }
     }

    /**
    *
    * Baseline subclass of ExplorerTreeNode.
    *
    */
    protected class ExplorerBaseline extends ExplorerTreeNode {
    	private static final long	serialVersionUID	= 1L;

    	/**
    	 * Baselines are labelled by their display name attribute.
    	 */
    	public ExplorerBaseline(ClientBaseline baseline) {
            this(baseline, "displayname"); //$NON-NLS-1$
        }

        public ExplorerBaseline(ClientBaseline baseline, String displayAttrName) {
            super(baseline, displayAttrName, busyIndicator, errorSupport);
        }

        /**
         * Returns null for every relation, so relation changes never add a child under a baseline.
         */
        @Override
        public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
            return null; // There is no relation from a baseline to the objects
							// it parents.
        }

        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
            try {
            	final Collection<ClientProject> baselineProjects = ((ClientBaseline)getUserObject()).getBaselineProjects(null);
				
				// A null collection still marks the node explored, with no children.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (baselineProjects != null) {
	                        for (ClientObject currSource : baselineProjects)
	                        	addExplorerTreeNode(ExplorerBaseline.this, currSource, false);
	                        sortChildren(ExplorerBaseline.this, children);
	                    }
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerBaseline.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
        }
    }

    /**
     * Change request subclass of ExplorerTreeNode.
     * 
     * Its children are the tasks associated with the change request.
     */
    protected class ExplorerChangeRequest extends ExplorerTreeNode {
        private static final long serialVersionUID = 1L;

    	public ExplorerChangeRequest(ClientChangeRequest changeRequest) {
            // Change requests are labelled by their ID attribute.
            this(changeRequest, "%change_request_id"); //$NON-NLS-1$
        }

        public ExplorerChangeRequest(ClientChangeRequest changeRequest, String displayAttrName) {
            super(changeRequest, displayAttrName, busyIndicator, errorSupport);
        }

        @Override
        public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
            // Only an associated_task relation change on a change request yields a new child,
            // namely the new task.
            if (obj instanceof ClientChangeRequest && "associated_task".equals(objRel))
                return newChild; // Add the new task.

            return null; // The new object has no relationship to us at the
			// moment.
        }

        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
            try {
            	// The children are the change request's associated tasks.
            	final Collection<ClientObject> associatedTasks = ((ClientChangeRequest)getUserObject()).getAssociatedTasks();
            	
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (associatedTasks != null) {
		                    for (ClientObject currSource : associatedTasks)
		                    	addExplorerTreeNode(ExplorerChangeRequest.this, currSource, false);
		                    sortChildren(ExplorerChangeRequest.this, children);
		                }
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerChangeRequest.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
        }
    }

    protected class ExplorerProjectGrouping extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerProjectGrouping(ClientProjectGrouping projectGrouping) {
            this(projectGrouping, "displayname"); //$NON-NLS-1$
        }

        public ExplorerProjectGrouping(ClientProjectGrouping projectGrouping, String displayAttrName) {
            super(projectGrouping, displayAttrName, busyIndicator, errorSupport);
        }

        @Override
        public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
            // Unlike the other node types, this returns the changed project itself rather than
            // newChild.
            if (obj instanceof ClientProject && "project_grouping".equals(objRel))
                return obj; // Add the project.
            return null; // The object has no relationship to us at the
            			 // moment.
        }

        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
            try {
            	final Collection<ClientProject> associatedProjects = ((ClientProjectGrouping)getUserObject()).getAssociatedProjects();
            	
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The collection is iterated without a null check, so
						// getAssociatedProjects must return a collection here.
						for (ClientProject project : associatedProjects)
							addExplorerTreeNode(ExplorerProjectGrouping.this, project, false);
						sortChildren(ExplorerProjectGrouping.this, children);
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerProjectGrouping.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
        }
    }

    protected class ExplorerTask extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerTask(ClientTask clientTask) {
            // Tasks are labelled by their task ID attribute.
            this(clientTask, "%task_id"); //$NON-NLS-1$
        }

        public ExplorerTask(ClientTask clientObject, String displayAttrName) {
            super(clientObject, displayAttrName, busyIndicator, errorSupport);
        }

        @Override
        public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
            // Only an associated_cv relation change on a task yields the new object as a child.
            if (obj instanceof ClientTask && "associated_cv".equals(objRel))
                return newChild; // Add the new CV/folder.

            return null; // The new CV/folder has no relationship to us at the
							// moment.
        }

        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
            try {
            	// The associated objects are narrowed to ClientObject with a checked cast.
            	final Collection<ClientObject> associatedObjects = GenericsUtils.checkedCollectionCast(ClientObject.class, ((ClientTask)getUserObject()).getAssociatedObjects());
            	
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (associatedObjects != null) {
							for (ClientObject currSource : associatedObjects)
								addExplorerTreeNode(ExplorerTask.this, currSource, false); // Source
																							// node
																							// is
																							// the
																							// CV
							sortChildren(ExplorerTask.this, children);
						}
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerTask.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
        }
    }

	protected class ExplorerRelease extends ExplorerTreeNode {
		private static final long	serialVersionUID	= 1L;
		/**
		 * Set only by the one-argument constructor, which NodeFactory uses. getChildren reads it
		 * to fetch the release's valid process rules.
		 */
		ClientRelease				clientRelease;

		public ExplorerRelease(ClientRelease release) {
			this(release, "%release_name"); //$NON-NLS-1$
			clientRelease = release;
		}

		public ExplorerRelease(ClientRelease release, String releaseNameStr) {
			super(release, releaseNameStr, busyIndicator, errorSupport);
		}

		@Override
		public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
			// Only a pr_in_release relation change on a release yields the new child.
			if (obj instanceof ClientRelease && "pr_in_release".equals(objRel))
				return newChild;
			return null; // there is no relationship
		}

        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
            try {
            	// The children are the release's valid process rules.
            	final Collection<ClientObject> validProcessRules = clientRelease.getValidProcessRules();
                
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (validProcessRules != null) {
							for (ClientObject currObj : validProcessRules)
								addExplorerTreeNode(ExplorerRelease.this, currObj, false);
							sortChildren(ExplorerRelease.this, children);
						}
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerRelease.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
        }
	}

	protected class ExplorerFolder extends ExplorerTreeNode {
		private static final long	serialVersionUID	= 1L;

		public ExplorerFolder(ClientFolder clientFolder) {
			this(clientFolder, "displayname"); //$NON-NLS-1$
		}

		public ExplorerFolder(ClientFolder clientObject, String displayAttrStr) {
			super(clientObject, displayAttrStr, busyIndicator, errorSupport);
		}

		@Override
		public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
			if (obj instanceof ClientFolder && "associated_cv".equals(objRel))
				return newChild; // Add the new CV/folder.
			return null; // The new CV/folder has no relationship to us at the
			// moment.
		}

		/**
		 * Folders are leaves, so no children are fetched and the explored flag is never set here.
		 */
		@Override
		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
		}

		@Override
		public boolean isLeaf() {
			return true; // Folders have no children, at least in our
							// implementation.
		}
	}

	protected class ExplorerFolderTemplate extends ExplorerTreeNode {
		private static final long	serialVersionUID	= 1L;

		public ExplorerFolderTemplate(ClientFolderTemplate clientFolderTemplate) {
			this(clientFolderTemplate, "displayname"); //$NON-NLS-1$
		}

		public ExplorerFolderTemplate(ClientFolderTemplate clientObject, String displayAttrStr) {
			super(clientObject, displayAttrStr, busyIndicator, errorSupport);
		}

		@Override
		public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
			if (obj instanceof ClientFolderTemplate && "associated_cv".equals(objRel))
				return newChild; // Add the new CV/folder.
			return null; // The new CV/folder has no relationship to us at the
			// moment.
		}

		/**
		 * Folder templates are leaves like folders, so this only checks the thread.
		 */
		@Override
		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
		}

		@Override
		public boolean isLeaf() {
			return true;
		}
	}

	protected class ExplorerProcess extends ExplorerTreeNode {
		private static final long	serialVersionUID	= 1L;

		public ExplorerProcess(ClientProcess clientProcess) {
			this(clientProcess, "displayname"); //$NON-NLS-1$
		}

		public ExplorerProcess(ClientProcess clientObject, String displayAttrStr) {
			super(clientObject, displayAttrStr, busyIndicator, errorSupport);
		}

		@Override
		public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
			// Only an associated_cv relation change on a process yields the new child.
			if (obj instanceof ClientProcess && "associated_cv".equals(objRel))
				return newChild;
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void getChildren() {
			GuiTools.assertNotEventDispatchThread();
            try {
            	ClientProcess process = (ClientProcess) getUserObject();
            	// The process rules come from the process's association manager.
            	AssociationManager data = process.getProcessRulesAssociationManager();
            	final Collection<ClientObject> processRules = GenericsUtils.checkedCollectionCast(ClientObject.class, data.getAssociatedObjects());
            	
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (processRules != null) {
							for (ClientObject currObj : processRules)
								addExplorerTreeNode(ExplorerProcess.this, currObj, false);
							sortChildren(ExplorerProcess.this, children);
						}
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerProcess.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
		}
	}

    protected class ExplorerProcessRule extends ExplorerTreeNode {
        private static final long serialVersionUID = 1L;

        public ExplorerProcessRule(ClientProcessRule processRule) {
            this(processRule, "displayname"); //$NON-NLS-1$
        }

        public ExplorerProcessRule(ClientProcessRule clientObject, String displayAttrName) {
            super(clientObject, displayAttrName, busyIndicator, errorSupport);
        }

        @Override
        public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
            if (obj instanceof ClientProcessRule && "associated_cv".equals(objRel))
                return newChild; // Add the new CV/folder.

            return null; // The new CV/folder has no relationship to us at the
							// moment.
        }

		@SuppressWarnings("unchecked")
        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
            try {
            	ClientProcessRule retVal = (ClientProcessRule) getUserObject();
            	// This local list shadows the node's children field, so the sort below names
            	// ExplorerProcessRule.this.children explicitly.
            	Collection<ClientObject> children = Factories.arrayList();

            	// Folders come first and then folder templates, but the final order comes from
            	// sortChildren.
            	children.addAll(retVal.getFolders());
            	children.addAll(retVal.getFolderTemplates());
            	
            	SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						for (ClientObject source : children)
							addExplorerTreeNode(ExplorerProcessRule.this, source, false);
						sortChildren(ExplorerProcessRule.this, ExplorerProcessRule.this.children);
						hasBeenExplored = true;
						populatedBroadcaster.fireEvent(ExplorerProcessRule.this);
					}
				});
            } catch (CcmException e) {
            	errorSupport.reportError(e);
            }
        }
    }

    protected class ExplorerVersionedObject extends ExplorerTreeNode {
		private static final long serialVersionUID = 1L;

		public ExplorerVersionedObject(ClientVersionedObject clientVersionedObject) {
            this(clientVersionedObject, "displayname"); //$NON-NLS-1$
        }

        public ExplorerVersionedObject(ClientVersionedObject clientObject, String displayAttrStr) {
            super(clientObject, displayAttrStr, busyIndicator, errorSupport);
        }

        @Override
        public ClientObject childChangeRequiredForRelation(ClientObject obj, String objRel, ClientObject newChild) {
            // No relation change ever adds a child under a versioned object.
            return null; // No relationships enforced on ClientObject
        }

        @Override
        protected void getChildren() {
            GuiTools.assertNotEventDispatchThread();
        }

        /**
         * Versioned objects are always leaves, so expansion never fetches anything for them.
         */
        @Override
        public boolean isLeaf() {
            return true; // OBJ_CLIENT_* have no children, at least in our
							// implementation.
        }
    }

    /**
     * NoResultsGroupNode is a group node indicating that there are no results.
     * 
     * @see javax.swing.tree.TreeNode
     */
    protected class NoResultsGroupNode extends GroupNode {
		private static final long	serialVersionUID	= 1L;

		public NoResultsGroupNode() {
            // The user object is a JLabel in the uneditable text colour, and its text is the row
            // label.
            super(new javax.swing.JLabel(LABEL_BUNDLE.getString("ExplorerPaneNoQueryResults"))); //$NON-NLS-1$
			((JLabel) getUserObject()).setForeground(CcmColors.getUneditableTextColor());
        }

        @Override
        public Object getGroupBy() {
            // Reports no grouping attribute. getGroupNode skips this node when it looks for a
            // matching group.
            return null;
        }

        @Override
        public String toString() {
            return ((JLabel) userObject).getText();
        }
    }

    private class ChangeRequestAttrValueGroupNode extends AttrValueGroupNode {
		private static final long	serialVersionUID	= 1L;

		/**
		 * Used for every group built for a change request, so sorting and enumeration use the
		 * change-request attribute tables.
		 */
		public ChangeRequestAttrValueGroupNode(Attribute attr) {
            super(attr);
        }

		@Override
		protected SortTypeManager.SortType getSortType() {
			return SortTypeManager.getSortTypeForCRAttribute((String)getGroupBy());
		}
	}

	/**
	 * Holds the ordered list of grouping attributes. Position 0 is the outermost group level, and
	 * getGroupNode builds one nested group node per entry.
	 */
	private abstract class GroupManager extends DefaultMutableTreeNode {
		private final List<String> groupByAttrs = Factories.arrayList();

		public GroupManager(Object userObj) {
			super(userObj);
		}

		@Override
        public String toString() {
            return groupByAttrs.toString();
        }

        protected void addGroupBy(String attrName) {
        	groupByAttrs.add(attrName);
        }

        /**
		 * @return the groupBy; never <code>null</code>
		 */
        protected List<String> getGroupBy() {
            // The view is read-only but live, so it reflects later changes to the list.
            return Collections.unmodifiableList(groupByAttrs);
        }

        protected void removeGroupBy(String attrName) {
        	groupByAttrs.remove(attrName);
        }

        /**
         * Moves fromValue to the index toValue held before the move. Example: for [a, b, c],
         * moving c to a removes index 2 and inserts at 0, giving [c, a, b]. Moving a to c removes
         * index 0 and inserts at 2, giving [b, c, a].
         */
        protected void reorderGroupBy(Object fromValue, Object toValue) {
        	int fromIndex = groupByAttrs.indexOf(fromValue);
        	int toIndex = groupByAttrs.indexOf(toValue);

        	groupByAttrs.remove(fromIndex);
        	groupByAttrs.add(toIndex, (String) fromValue);
        }

        /**
         * Copies the given list, so later changes by the caller do not affect grouping.
         */
        protected void setGroupBy(List<String> groupBy) {
        	groupByAttrs.clear();
        	for (String curr : groupBy)
                groupByAttrs.add(curr);
        }

		/**
		 * Get the group node below which an object belongs.
		 * 
		 * Starting at the given node, find or create the group node for the
		 * object's value of the next groupBy attribute, and repeat the process
		 * from that group node until the last groupBy attribute is reached.
		 * Enumerated attributes get a group node for each enumerated value. An
		 * attribute without a value is grouped under a NullAttribute.
		 * 
		 * @param currNode
		 *            The node (this manager or one of its group nodes) to get
		 *            the GroupNode below.
		 * @param toAdd
		 *            The ClientObject to get the group node for
		 * @return the group node for the object, or <code>currNode</code> if
		 *         there is no grouping
		 */
        private DefaultMutableTreeNode getGroupNode(DefaultMutableTreeNode currNode, ClientObject toAdd) {
        	// Without grouping attributes, objects go directly under the node passed in.
        	List<String> groupBy = getGroupBy();

            if (groupBy.isEmpty())
                return currNode;

            int idxOfTreeNode;

            // At the manager, the level is 0. Below it, the level is one past the index of the
            // current group's attribute.
            if (currNode.equals(this))
                idxOfTreeNode = 0;
            else {
            	Object obj = ((GroupNode) currNode).getGroupBy();

            	// A group's level is one past its attribute's position in groupByAttrs. For a
            	// release under a group that groups by baseline_release, the position of baseline
            	// is used instead, because a release's baseline attribute is regrouped under that
            	// name below.
            	idxOfTreeNode = 1 + (toAdd instanceof ClientRelease && obj.toString().equals("baseline_release") ? groupByAttrs.indexOf("baseline") : groupByAttrs.indexOf(obj)); //$NON-NLS-1$
            }

			// Example: for groupBy [status, owner], the manager works on status. The status group
			// found or created there is passed to the recursive call, where status sits at index
			// 0, so level 1 works on owner.
			String gb = groupBy.get(idxOfTreeNode);
			Attribute source;

			// An attribute that cannot be read is reported and grouped like an unset value, under
			// a NullAttribute.
			try {
				source = toAdd.getAttribute(gb);
			} catch (CcmException e) {
				CcmClient.getMessageManager().reportError(e);
				source = null;
			}
			// For a release, a blank baseline value becomes a NullAttribute group. Any other
			// baseline value is regrouped under a baseline_release attribute carrying the same
			// value.
			if (source == null)
				source = new NullAttribute(gb);
            else if (toAdd instanceof ClientRelease && source.getName().equals("baseline")) {

                // Special handling for object baseline string used for releases
                if (StringUtils.isNullOrBlank((String)source.getValue()))
                    source = new NullAttribute(gb);
                else
                    source = Attribute.buildAttribute("baseline_release", source.getType(), source.getValue().toString()); //$NON-NLS-1$
            }

            // Change requests use the change-request sort table and everything else uses the
            // general one. The choice decides whether enumerated groups are created in advance.
            SortTypeManager.SortType sortType = toAdd instanceof ClientChangeRequest ? SortTypeManager.getSortTypeForCRAttribute(gb) : 
            			SortTypeManager.getSortTypeForAttribute(gb);

            // For enumerated attributes, a group node is created for every enumerated value
            // missing under currNode, so empty values still appear. deleteUnusedGroupNodes keeps
            // those empty groups.
            if  (SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_LOW == sortType ||
            	 SortTypeManager.SortType.ENUMERATION_SORT_UNDEFINED_HIGH == sortType)
            	for (String curr : toAdd instanceof ClientChangeRequest ? SortTypeManager.getEnumeratedValuesForCRAttributes(gb) : 
            		 SortTypeManager.getEnumeratedValues(gb)) {
            		int numChildren = currNode.getChildCount();
            		boolean found = false;

            		for (int i = 0; i < numChildren; ++i) {
            			TreeNode node = currNode.getChildAt(i);

            			if (node instanceof AttrValueGroupNode && curr.equals(((AttrValueGroupNode)node).getAttrValue())) {
            				found = true;
            				break;
            			}
            		}
            		if (!found) {
            			AttrValueGroupNode groupNode = toAdd instanceof ClientChangeRequest ?
            				new ChangeRequestAttrValueGroupNode(Attribute.buildAttribute(gb, source.getBaseType(), curr)) :
            				new AttrValueGroupNode(Attribute.buildAttribute(gb, source.getBaseType(), curr));

            			// The sorted insert casts every child of currNode to AttrValueGroupNode,
            			// so every child there must be one.
            			insertNodeInto(groupNode, currNode, getPositionForSortedInsert(currNode, AttrValueGroupNode.class, groupNode));
            		}
            	}

			// Finds the existing sibling group for this object's value. Non-group children and the
			// no-results placeholder are skipped.
			int index = 0;
            GroupNode groupNode = null;

            for (int i = 0, childCount = currNode.getChildCount(); i < childCount; ++i, ++index) {
            	TreeNode childNodeUntyped = currNode.getChildAt(i);

            	if (!(childNodeUntyped instanceof GroupNode) || childNodeUntyped instanceof NoResultsGroupNode)
            		continue;
            	GroupNode childNode = (GroupNode)childNodeUntyped;
            	String childNodeGroupBy = (String)childNode.getGroupBy();
            	Object childNodeUserObject = childNode.getUserObject();

            	// A set value matches a group with the same attribute name and an equal value. A
            	// null value matches the first group whose user object is a NullAttribute.
            	if (!(source instanceof NullAttribute)) {
            		Object sourceValue = source.getValue();
            		if (!childNodeGroupBy.equals(source.getName()))
            			continue;
            		// Dates match by bucket name rather than by exact date, so every date in the
            		// same bucket shares one group.
            		if (sourceValue instanceof Date && childNode instanceof DateGroupNode) {
            			if (getDateGroupName((Date)sourceValue).equals(((DateGroupNode)childNode).getDisplayValue())) {
            				groupNode = childNode;
            				break;
            			}
            		} else {
            			if (!(childNodeUserObject instanceof Attribute))
            				continue;
            			if (sourceValue.equals(((Attribute)childNodeUserObject).getValue())) {
            				groupNode = childNode;
            				break;
            			}
                	}
            	} else if (childNode.getUserObject() instanceof NullAttribute) {
            		groupNode = childNode;
            		break;
            	}
            }
            // With no match, a DateGroupNode is created for a date value. Otherwise an
            // AttrValueGroupNode is created, of the change-request kind for change requests.
            if (groupNode == null) {
            	if (source.getValue() instanceof Date)
                    groupNode = new DateGroupNode(source);
            	else
                    groupNode = toAdd instanceof ClientChangeRequest ? new ChangeRequestAttrValueGroupNode(source) :
                    	 new AttrValueGroupNode(source);
            	insertNodeInto(groupNode, currNode, getPositionForSortedInsert(currNode, GroupNode.class, groupNode));
            }
            // The chosen group is notified whether it was found or created.
            nodeChanged(groupNode);
			// The recursion stops at the last grouping attribute, and that deepest group node is
			// returned. Otherwise the search goes one level down from the chosen group.
			return idxOfTreeNode == groupByAttrs.size() - 1 ? groupNode : getGroupNode(groupNode, toAdd);
        }
    }

	/**
	 * Pairs a client object type with the ExplorerTreeNode subclass that displays it.
	 */
	private static final class NodeFactory {
		private final Class<? extends ClientObject> clientObjectType;
		private final Class<? extends ExplorerTreeNode> nodeType;

		public static NodeFactory getFactory(Class<? extends ClientObject> clientObjectType, Class<? extends ExplorerTreeNode> nodeType) {
			return new NodeFactory(clientObjectType, nodeType);
		}

		private NodeFactory(Class<? extends ClientObject> clientObjectType, Class<? extends ExplorerTreeNode> nodeType) {
			this.clientObjectType = clientObjectType;
			this.nodeType = nodeType;
		}

		public boolean factoryForObject(ClientObject key) {
			return clientObjectType.isInstance(key);
		}

		/**
		 * The node types are inner classes, so each public one-argument constructor is seen by
		 * reflection with the enclosing ExplorerModel as an extra first parameter. That is why the
		 * lookup asks for (ExplorerModel, client type).
		 */
		public ExplorerTreeNode create(ExplorerModel model, ClientObject player) throws CcmException {
			if (!factoryForObject(player))
				throw new IllegalArgumentException("The object was not valid for this node factory: " + player);
			try {
				// Every reflection failure is wrapped in a CcmException with the internal error
				// code and the object's full name.
				return nodeType.getConstructor(ExplorerModel.class, clientObjectType).newInstance(model, player);
			} catch (NoSuchMethodException e) {
				throw createInternalError(player, e);
			} catch (InstantiationException e) {
				throw createInternalError(player, e);
			} catch (IllegalAccessException e) {
				throw createInternalError(player, e);
			} catch (InvocationTargetException e) {
				throw createInternalError(player, e);
			}
		}

		private static CcmException createInternalError(ClientObject key, Exception e) throws CcmException {
			CcmError rootError = new CcmError(CcmClientErrorDef.INTERNAL_ERROR, "Internal error", "Error: Failure creating explorer node for " + key.getFullName(), //$NON-NLS-1$ //$NON-NLS-2$
					null);

			return new CcmException(rootError, e);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null)
				return false;
			if (obj == this)
				return true;
			if (!obj.getClass().equals(getClass()))
				return false;
			NodeFactory cast = (NodeFactory)obj;
			return clientObjectType.equals(cast.clientObjectType) && nodeType.equals(cast.nodeType);
		}

		@Override
		public int hashCode() {
			// The hash uses only the client type. That stays consistent with equals, which also
			// requires equal client types.
			return clientObjectType.hashCode();
		}

		@Override
		public String toString() {
			return getClass().getName() + "[" + clientObjectType.getSimpleName() + "," + nodeType.getSimpleName() + "]";
		}
	}

	public interface QueryNodeChangedListener extends EventListener {
		/**
		 * Called with each QueryNode whose query definition was replaced and whose children were
		 * cleared.
		 */
		void queryNodeChanged(QueryNode queryNode);
	}

	public interface ChildrenPopulatedListener extends EventListener {
		/**
		 * Called with the node whose children were just loaded, or with the root after a query
		 * node is inserted.
		 */
		void childrenPopulated(Object expandedNode);
	}
}
