package com.torlavex.cm.ccm_client.components.tree;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.IconManager;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.QueryCallbackInterface;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.events.ChoicesUpdatedEvent;
import com.torlavex.cm.ccm_client.util.events.QueryEvent;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.ChoicesListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.ccm_client.util.query.QueryListener;
import com.torlavex.cm.ccm_client.util.query.QueryType;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Custom class derived from JTree to handle display of release objects.
 */
@Version("%full_filespec: ReleaseTree.java,BJ#36.1.7:java:J#1 %")
public final class ReleaseTree extends JTree implements ChoicesListener, QueryListener, TreeWillExpandListener, Cleanable {
	private static final long serialVersionUID = 1L;

	public static final String NO_RESUTS_LABEL = GuiTools.getLabel("ExplorerPaneNoQueryResults");

	private static final String ALL_ACTIVE_RELEASES_DB_NAME = "All Active Releases";
	private static final String ALL_ACTIVE_RELEASES_LABEL = GuiTools.getLabel("ReleaseComboAllActiveReleases");
	private static final String ALL_INACTIVE_RELEASES_LABEL = GuiTools.getLabel("ReleaseComboAllInactiveReleases");

	private static final Icon RELEASE_ICON = IconManager.getInstance().getIcon(11, null, false, false, false, false);
	private static final Icon RELEASE_QUERY_ICON = IconManager.getInstance().getIcon(11, null, true, false, true, false);

	/**
	 * asksAllowsChildren is true, so a node's allowsChildren flag decides whether it is a leaf.
	 * Nodes built with false are leaves, and all others get an expand handle even when they have
	 * no children.
	 */
	private final DefaultTreeModel model = new DefaultTreeModel(new DefaultMutableTreeNode("ROOT"), true);
	private final DefaultMutableTreeNode missingAttributeNode;
	private final DefaultMutableTreeNode activeReleasesNode = new DefaultMutableTreeNode(ALL_ACTIVE_RELEASES_LABEL);
	private final DefaultMutableTreeNode inactiveReleasesNode = new DefaultMutableTreeNode(ALL_INACTIVE_RELEASES_LABEL);
	private final ImageIcon animation = (ImageIcon) IconManager.getInstance().getIcon(21);

	private final List<String> extraChoices;
	private final boolean inactiveEnabled;
	private final String missingAttributeIndicator;
	private final Map<DefaultMutableTreeNode, Boolean> nodesBeingUpdated = Factories.hashMap();
	private final BusyIndicator busyIndicator = new TreeUpdateBusyIndicator();
	private final Map<Object, Collection<String>> queryResults = Factories.hashMap();
	private boolean addReleaseFavorites = true;
	private NodeExpandWorker inactiveExpandWorker;
	private final Collection<QueryExpandWorker> queryExpandWorkers = Factories.arrayList();

	/**
	 * Creates a <code>ReleaseTree</code> instance.
	 * 
	 * @param showMissingAttributeIndicator - whether to show the no release attribute indicator
	 * @param missingAttributeIndicator - text for no release attribute indicator
	 * @param extraChoices - additional choices for root tree nodes
	 * @param inactiveEnabled - whether the inactive release list is enabled
	 */
	public ReleaseTree(boolean showMissingAttributeIndicator, String missingAttributeIndicator, Collection<String> extraChoices, boolean inactiveEnabled) {
		this(showMissingAttributeIndicator, missingAttributeIndicator, extraChoices, inactiveEnabled, true);
	}

	/**
	 * Creates a <code>ReleaseTree</code> instance.
	 * 
	 * @param showMissingAttributeIndicator - whether to show the no release attribute indicator
	 * @param missingAttributeIndicator - text for no release attribute indicator
	 * @param extraChoices - additional choices for root tree nodes
	 * @param inactiveEnabled - whether the inactive release list is enabled
	 * @param addReleaseFavorites - whether to show release favorites
	 */
	public ReleaseTree(boolean showMissingAttributeIndicator, String missingAttributeIndicator, Collection<String> extraChoices, boolean inactiveEnabled, final boolean addReleaseFavorites) {
		this.missingAttributeIndicator = missingAttributeIndicator;
		this.extraChoices = Factories.arrayList(extraChoices);
		this.inactiveEnabled = inactiveEnabled;

		// The constructor and every tree update must run on the event dispatch thread.
		GuiTools.assertEventDispatchThread();

		setModel(model);
		setShowsRootHandles(true);
		setRootVisible(false);

		setCellRenderer(new ReleaseTreeCellRenderer());

		QueryHelper.addQueryListener(this);
		addTreeWillExpandListener(this);

		if (showMissingAttributeIndicator && !StringUtils.isNullOrBlank(missingAttributeIndicator)) {
			// A leaf node, because allowsChildren is false.
			missingAttributeNode = new DefaultMutableTreeNode(missingAttributeIndicator, false);
		} else {
			missingAttributeNode = null;
		}

		this.addReleaseFavorites = addReleaseFavorites;
		CcmClient.getDBCache().addChoicesListener(this);
		if (this.addReleaseFavorites)
			ReleaseFavorites.getReleaseFavoritesObject().addChoicesListener(this);

		// Runs last because updateTree reads missingAttributeNode and the favorites flag, which
		// are set above.
		updateTree();

		setFocusable(false);
	}

	/**
	 * A new ErrorSupport on each call, reporting to the client's message manager.
	 */
	private ErrorSupport getErrorSupport() {
		ErrorSupport errorSupport = new ErrorSupport();
		errorSupport.addErrorListener(CcmClient.getMessageManager());

		return errorSupport;
	}

	public void cleanup() {
		CcmClient.getDBCache().removeChoicesListener(this);
		ReleaseFavorites.getReleaseFavoritesObject().removeChoicesListener(this);
		QueryHelper.removeQueryListener(this);
		removeTreeWillExpandListener(this);

	}

	private boolean isNodeUpdating(DefaultMutableTreeNode node) {
		return nodesBeingUpdated.containsKey(node);
	}

	/**
	 * nodeChanged makes the renderer redraw the node, which switches between the animated icon and
	 * the static one.
	 */
	private void nodeUpdated(DefaultMutableTreeNode node) {
		nodesBeingUpdated.remove(node);
		((DefaultTreeModel) getModel()).nodeChanged(node);
	}

	/**
	 * Gets the active release node (root of active releases).
	 * 
	 * @return active release node
	 */
	public DefaultMutableTreeNode getActiveReleasesNode() {
		return activeReleasesNode;
	}

	/**
	 * Handles creation of queries.
	 */
	public void queryCreated(QueryEvent.QueryCreatedEvent event) {
		if (event.getQuery().getQueryType() == QueryType.RELEASE_QUERY) {
			// Only release queries change this view. Any such change rebuilds the whole tree.
			updateTree();
		}
	}

	/**
	 * Handles deletion of queries.
	 */
	public void queryDeleted(QueryEvent.QueryDeletedEvent event) {
		if (event.getQuery().getQueryType() == QueryType.RELEASE_QUERY) {
			updateTree();
		}
	}

	/**
	 * Handles renaming of queries.
	 */
	public void queryRenamed(QueryEvent.QueryRenamedEvent event) {
		if (event.getQuery().getQueryType() == QueryType.RELEASE_QUERY) {
			updateTree();
		}
	}

	/**
	 * Handles update of queries.
	 */
	public void queryUpdated(QueryEvent.QueryUpdatedEvent event) {
		if (event.getQuery().getQueryType() == QueryType.RELEASE_QUERY) {
			updateTree();
		}
	}

	private void setNodeUpdating(DefaultMutableTreeNode node) {
		nodesBeingUpdated.put(node, Boolean.TRUE);
		((DefaultTreeModel) getModel()).nodeChanged(node);
	}

	public void treeWillCollapse(TreeExpansionEvent event) {
	}

	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		// Disallows expansion of the 'All Inactive Releases' node if the inactive
		// releases feature is disabled.
		if ((!inactiveEnabled) && (((DefaultMutableTreeNode) event.getPath().getLastPathComponent()).getUserObject().equals(ALL_INACTIVE_RELEASES_LABEL))) {
			throw new ExpandVetoException(event);
		}
	}

	public void refreshChoices(ChoicesUpdatedEvent event) {
		// If the choices are refreshed, then our entire view
		// is potentially invalid.
		updateTree();
	}

	public void updateChoices(ChoicesUpdatedEvent event) {
		// If the choices are updated, then our entire view
		// is potentially invalid.
		updateTree();
	}

	// ***************************************************************************
	// Private interface
	// ***************************************************************************

	// Manually adds all of our saved release queries to our current view.
	private void addSavedQueries() {
		GuiTools.assertEventDispatchThread();

		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();

		for (QueryExpandWorker oldWorker : queryExpandWorkers) {
			removeTreeWillExpandListener(oldWorker);
		}
		queryExpandWorkers.clear();

		for (QueryHelper query : QueryHelper.getSavedQueries()) {
			// The saved "All Active Releases" query is matched by its non-localized name and
			// skipped, because activeReleasesNode already shows those releases.
			if (query.getQueryType().equals(QueryType.RELEASE_QUERY) && !query.getNonLocalizedQueryName().equals(ALL_ACTIVE_RELEASES_DB_NAME)) {
				DefaultMutableTreeNode queryNode = new DefaultMutableTreeNode(query.getQueryName());
				// A placeholder child shown until the query has run.
				queryNode.add(new DefaultMutableTreeNode(NO_RESUTS_LABEL, false));
				rootNode.add(queryNode);

				// Each listener reacts only to expansion of its own queryNode.
				QueryExpandWorker queryExpandWorker = new QueryExpandWorker(new NodeExpandBusyIndicator(queryNode), query, queryNode);
				queryExpandWorkers.add(queryExpandWorker);
				addTreeWillExpandListener(queryExpandWorker);
			}
		}
	}

	// Takes the set of release names and forms a hierarchical view of them
	// by component name.
	private void setChildrenGroupedByComponent(DefaultMutableTreeNode parent, Collection<String> children) {
		GuiTools.assertEventDispatchThread();

		Map<String, DefaultMutableTreeNode> map = Factories.hashMap();

		// Groups by the text before the first release delimiter. If the delimiter is "/", "a/1.0",
		// "a/2.0" and "b/1.0" give groups "a" (2 leaves) and "b" (1 leaf). A name with no
		// delimiter goes under the unset-attribute label.
		for (String release : children) {
			String element;
			int delimiterIndex = release.indexOf(CcmClient.getReleaseDelimiter());
			if (delimiterIndex >= 0) {
				element = release.substring(0, delimiterIndex);
			} else {
				element = GuiTools.getLabel("UnsetAttributeIndicator");
			}

			DefaultMutableTreeNode node = null;
			if (map.containsKey(element)) {
				node = map.get(element);
			} else {
				node = new DefaultMutableTreeNode(element);
				map.put(element, node);
			}
			node.add(new DefaultMutableTreeNode(release, false));
		}

		// The old children are removed only after the new groups are built, and just before they
		// are attached.
		parent.removeAllChildren();

		// An empty result still leaves a disabled "no results" leaf, so the parent never shows as
		// an empty branch.
		if (map.isEmpty()) {
			parent.add(new DefaultMutableTreeNode(NO_RESUTS_LABEL, false));
		} else if (map.size() == 1) {
			// There's just one component. Nothing to group together.
			for (Object node : GenericsUtils.asList(map.values().iterator().next().children())) {
				parent.add((MutableTreeNode) node);
			}
		} else {
			List<DefaultMutableTreeNode> order = Factories.arrayList(map.values());
			// Sorted by the bare component name. The prefix is added below, after sorting, and is
			// the same for every group.
			Collections.sort(order, new Comparator<TreeNode>() {
				public int compare(TreeNode node1, TreeNode node2) {
					return node1.toString().compareTo(node2.toString());
				}

			});

			for (DefaultMutableTreeNode node : order) {
				// The renderer recognises group nodes by this prefix and draws them without an
				// icon.
				node.setUserObject(GuiTools.getFormattedLabel("QueryComponent") + node.getUserObject());
				parent.add(node);
			}
		}
		model.nodeStructureChanged(parent);
	}

	// Updates our current view with the latest set of active and inactive
	// release objects, and our saved queries. Spawns a background worker
	// to get the latest list of active release values.
	private void updateTree() {
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
		// The root is rebuilt from scratch on every update. activeReleasesNode and
		// inactiveReleasesNode are the same instances each time, and they keep their old children
		// until the worker replaces them.
		rootNode.removeAllChildren();

		if (missingAttributeNode != null) {
			rootNode.add(missingAttributeNode);
		}

		// Add the additional choices as leaf nodes.
		for (String extraChoice : extraChoices) {
			rootNode.add(new DefaultMutableTreeNode(extraChoice, false));
		}

		addReleaseFavorites(rootNode);

		// Add placeholders for Active and Inactive releases.
		rootNode.add(activeReleasesNode);
		rootNode.add(inactiveReleasesNode);

		if (inactiveEnabled) {
			if (inactiveExpandWorker != null) {
				removeTreeWillExpandListener(inactiveExpandWorker);
			}
			inactiveExpandWorker = new NodeExpandWorker(new NodeExpandBusyIndicator(inactiveReleasesNode), inactiveReleasesNode);
			addTreeWillExpandListener(inactiveExpandWorker);
		}

		addSavedQueries();

		model.nodeStructureChanged(rootNode);

		// This worker will go out and get all of our active releases
		// for us, so that they are not blocking the main UI.
		ReleaseTreeWorker worker = new ReleaseTreeWorker(busyIndicator, getErrorSupport());
		worker.execute();
	}

	/**
	 * Creates a new instance of a <code>ReleaseTree</code>.
	 * 
	 * @param showMissingAttributeIndicator - whether to show the no release attribute indicator
	 * @param missingAttributeIndicator - text for no release attribute indicator
	 * 
	 * @return a populated release tree
	 */
	public static JTree createReleaseTree(boolean showMissingAttributeIndicator, String missingAttributeIndicator) {
		return createReleaseTree(showMissingAttributeIndicator, missingAttributeIndicator, Collections.<String> emptyList());
	}

	/**
	 * Creates a new instance of a <code>ReleaseTree</code> for the options dialog.
	 * 
	 * @return a populated release tree
	 */
	public static JTree createReleaseTreeForOptionsDialog() {
		final boolean showMissingAttributeNode = false;
		final String missingAttributeIndicator = "";
		List<String> extraChoices = Collections.emptyList();
		final boolean inactiveEnabled = true;

		return new ReleaseTree(showMissingAttributeNode, missingAttributeIndicator, extraChoices, inactiveEnabled, false);
	}

	/**
	 * Creates a new instance of a <code>ReleaseTree</code>.
	 * 
	 * @param showMissingAttributeIndicator - whether to show the no release attribute indicator
	 * @param missingAttributeIndicator - text for no release attribute indicator
	 * @param extraChoices - additional choices for root tree nodes
	 * 
	 * @return a populated release tree
	 */
	public static JTree createReleaseTree(boolean showMissingAttributeIndicator, String missingAttributeIndicator, Collection<String> extraChoices) {
		return createReleaseTree(showMissingAttributeIndicator, missingAttributeIndicator, extraChoices, true);
	}

	/**
	 * Creates a new instance of a <code>ReleaseTree</code>.
	 * 
	 * @param showMissingAttributeIndicator - whether to show the no release attribute indicator
	 * @param missingAttributeIndicator - text for no release attribute indicator
	 * @param extraChoices - additional choices for root tree nodes
	 * @param inactiveEnabled - whether the inactive release node is enabled
	 * 
	 * @return a populated release tree
	 */
	public static JTree createReleaseTree(boolean showMissingAttributeIndicator, String missingAttributeIndicator, Collection<String> extraChoices, boolean inactiveEnabled) {
		GuiTools.assertEventDispatchThread();

		return new ReleaseTree(showMissingAttributeIndicator, missingAttributeIndicator, extraChoices, inactiveEnabled);
	}

	// ***************************************************************************
	// Classes
	// ***************************************************************************

	private final class QueryExpandWorker extends CcmSwingWorker<Collection<String>> implements TreeWillExpandListener {

		private final DefaultMutableTreeNode node;
		private final QueryHelper query;
		private final ErrorSupport errorSupport;

		public QueryExpandWorker(BusyIndicator busyIndicator, QueryHelper query, DefaultMutableTreeNode node) {
			super(busyIndicator);
			this.query = query;
			this.node = node;
			this.errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(CcmClient.getMessageManager());
		}

		public Collection<String> doInBackground() throws CcmException {

			// Create a callback object that the query engine will pass to the UI
			// the results.
			final Thread theThread = Thread.currentThread();
			// The SynchronousQueue hands the result from the query engine's callback to this
			// worker thread. put() blocks until take() below receives it, so the callback does not
			// return before the worker has the names. A cancel, or an interrupted put, interrupts
			// this thread instead, and the take() below then returns an empty list.
			final BlockingQueue<Collection<String>> theQueue = new SynchronousQueue<Collection<String>>();
			QueryCallbackInterface callback = new QueryCallbackInterface() {

				public void queryCallback() {
					try {
						theQueue.put(getReleaseNames());
					} catch (InterruptedException e) {
						theThread.interrupt();
					}
				}

				public void queryCancel() {
					theThread.interrupt();
				}

			};

			// We're not handling multiple types here. The QueryHelper object
			// should be of type QueryType.RELEASE_QUERY. So, set up the typeList
			// accordingly.
			List<String> typeList = Factories.arrayList();

			// Tell the query object to set up and execute. It should return
			// immediately when executed.
			try {
				query.setupExecute(typeList, callback, errorSupport);
				query.startExecute();

				// Wait for the query to finish.
				Collection<String> releaseNames;
				try {
					releaseNames = theQueue.take();
				} catch (InterruptedException e) {
					return Collections.emptyList();
				}

				return releaseNames;

			} finally {
				// Runs on every exit, including a failing setupExecute, a failing startExecute, or
				// an interrupted wait, so the query is always cleared after this worker has used
				// it.
				query.clearExecute();
			}
		}

		protected void updateInterface(Collection<String> results) {
			// Order matters: the results are cached before expandPath runs. expandPath calls
			// treeWillExpand again, which now finds the cached key, rebuilds the children and lets
			// the expansion through. Without the cache entry it would veto and start the worker
			// again.
			queryResults.put(query, results);
			setChildrenGroupedByComponent(node, results);
			expandPath(new TreePath(node.getPath()));
		}

		public void treeWillCollapse(TreeExpansionEvent event) {
		}

		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
			// Disallows expansion without the query returning valid data first.
			GuiTools.assertEventDispatchThread();
			DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
			if ((lastNode != null) && lastNode.equals(node)) {
				if (!queryResults.containsKey(query)) {
					// The first expansion starts the query in the background and vetoes, so the
					// node stays closed while it is busy. updateInterface reopens it once the
					// results are in.
					execute();
					throw new ExpandVetoException(event);
				} else {
					setChildrenGroupedByComponent(node, queryResults.get(query));
				}
			}
		}

		private Collection<String> getReleaseNames() {
			// Called from the query engine's callback, which must not run on the event dispatch
			// thread.
			GuiTools.assertNotEventDispatchThread();
			Collection<String> names = Factories.arrayList();
			for (Object object : query.getResults()) {
				try {
					String name = ((ClientObject) object).getDisplayName();
					// A name that begins with the unset-attribute label loses everything up to and
					// including the first delimiter. If the delimiter is "/", "<unset label>/1.0"
					// becomes "1.0". With no delimiter, indexOf gives -1 and substring(0) keeps
					// the whole name. setChildrenGroupedByComponent then puts such names in the
					// unset group.
					if (!name.startsWith(GuiTools.getLabel("UnsetAttributeIndicator"))) {
						names.add(name);
					} else {
						int index = name.indexOf(CcmClient.getReleaseDelimiter());
						names.add(name.substring(index + 1));
					}
				} catch (CcmException e) {
					// An object that fails is reported and skipped, and the remaining results are
					// still collected.
					errorSupport.reportError(e);
				}
			}
			return names;
		}
	}

	private final class NodeExpandWorker extends CcmSwingWorker<Collection<String>> implements TreeWillExpandListener {
		private final DefaultMutableTreeNode node;
		private final ErrorSupport errorSupport;
		private boolean loaded;

		public NodeExpandWorker(BusyIndicator busyIndicator, DefaultMutableTreeNode node) {
			super(busyIndicator);
			this.node = node;
			this.errorSupport = new ErrorSupport();
			errorSupport.addErrorListener(CcmClient.getMessageManager());
		}

		public Collection<String> doInBackground() throws CcmException {

			return CcmClient.getDBCache().getInactiveReleases();
		}

		protected void updateInterface(Collection<String> results) {
			setChildrenGroupedByComponent(node, results);
			// Set before expandPath because expandPath calls treeWillExpand again. With loaded
			// still false, that call would veto and run the worker a second time.
			loaded = true;
			expandPath(new TreePath(node.getPath()));
		}

		public void treeWillCollapse(TreeExpansionEvent event) {
		}

		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
			// Disallows expansion until the inactive releases have been loaded.
			GuiTools.assertEventDispatchThread();
			DefaultMutableTreeNode lastNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
			if ((lastNode != null) && lastNode.equals(node) && !loaded)  {
				execute();
				throw new ExpandVetoException(event);
				
			} 
		}
		
		public void setLoaded(boolean isLoaded) {
			this.loaded = isLoaded;
		}
		
	}

	private class NodeImageObserver implements ImageObserver {

		private final TreeNode node;

		public NodeImageObserver(TreeNode node) {
			this.node = node;
		}

		public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
			// Repaints only this node's row when a frame or the whole image arrives. Returning
			// false once the image is complete or aborted stops further updates. An animation
			// keeps delivering FRAMEBITS, so it keeps repainting.
			if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) {
				TreePath path = new TreePath(model.getPathToRoot(node));
				Rectangle pathBounds = getPathBounds(path);
				if (pathBounds != null) {
					repaint(pathBounds);
				}
			}
			return (infoflags & (ALLBITS | ABORT)) == 0;
		}
	}

	private class ReleaseTreeCellRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (leaf) {
				if (value != null) {
					if (value.toString().equals(NO_RESUTS_LABEL)) {
						setEnabled(false);
					}

					// Label-style leaves (placeholder, missing-attribute text, extra choices) are
					// matched by their text and drawn without an icon. Every other leaf is taken
					// to be a release.
					if (value.toString().equals(NO_RESUTS_LABEL) || value.toString().equals(missingAttributeIndicator) || (value.toString().equals(ALL_ACTIVE_RELEASES_LABEL)) || (value.toString().equals(ALL_INACTIVE_RELEASES_LABEL)) || extraChoices.contains(value.toString())) {

						setIcon(null);
						setDisabledIcon(null);
						setOpenIcon(null);
						setClosedIcon(null);
						setLeafIcon(null);

					} else {
						setIcon(RELEASE_ICON);
						setDisabledIcon(RELEASE_ICON);
					}
				}
			} else {
				if (value != null) {
					if (value.toString().equals(ALL_ACTIVE_RELEASES_LABEL) || value.toString().startsWith(GuiTools.getFormattedLabel("QueryComponent")) || value.toString().equals(NO_RESUTS_LABEL)) {

						if (value.toString().equals(ALL_INACTIVE_RELEASES_LABEL) && isEnabled()) {
							setEnabled(inactiveEnabled);
						}

						setIcon(null);
						setLeafIcon(null);
						setDisabledIcon(null);
						setOpenIcon(null);
						setClosedIcon(null);

					} else {
						// Check to see if our node is updating.
						if (((ReleaseTree) tree).isNodeUpdating((DefaultMutableTreeNode) value)) {
							// The animated icon is one shared instance, so only the node rendered
							// most recently gets repainted by it.
							animation.setImageObserver(new NodeImageObserver((DefaultMutableTreeNode) value));

							setIcon(animation);
							setDisabledIcon(animation);

						} else {
							// Detaching the observer stops repaints for a node that has finished
							// updating.
							animation.setImageObserver(null);

							setIcon(RELEASE_QUERY_ICON);
							setDisabledIcon(RELEASE_QUERY_ICON);
							
							if  (value.toString().equals(ALL_INACTIVE_RELEASES_LABEL) ) {
								setIcon(null);
								setLeafIcon(null);
								setDisabledIcon(null);
								setOpenIcon(null);
								setClosedIcon(null);
							}

						}
					}
				}
			}

			return this;
		}
	}

	// This class is responsible for getting our ROOT level objects. These
	// must be determined by the DB and therefore one or more queries, and
	// so must be done in the background.
	private final class ReleaseTreeWorker extends CcmSwingWorker<ReleaseTreeWorkerData> {

		public ReleaseTreeWorker(BusyIndicator busyIndicator, ErrorSupport errorSupport) {
			super(busyIndicator, errorSupport);
		}

		public ReleaseTreeWorkerData doInBackground() throws CcmException {
			Collection<String> allActiveReleases = Factories.arrayList(CcmClient.getDBCache().getActiveReleases());

			// Inactive releases are loaded on demand when their node is expanded.
			Collection<String> allInactiveReleases = Collections.emptyList();

			return new ReleaseTreeWorkerData(allActiveReleases, allInactiveReleases);
		}

		protected void updateInterface(ReleaseTreeWorkerData data) {
			setChildrenGroupedByComponent(activeReleasesNode, data.getAllActiveReleases());
			setChildrenGroupedByComponent(inactiveReleasesNode, data.getAllInactiveReleases());
			// Saved-query results are dropped after a full refresh, so each query node runs its
			// query again on its next expansion.
			queryResults.clear();

			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) model.getRoot();
			model.nodeStructureChanged(rootNode);
		}
	}

	private final class NodeExpandBusyIndicator implements BusyIndicator {

		private final DefaultMutableTreeNode node;

		public NodeExpandBusyIndicator(DefaultMutableTreeNode node) {
			this.node = node;
		}

		/**
		 * The shared busy state is raised before the node is marked updating and lowered after it
		 * is cleared, so the two calls nest in reverse order.
		 */
		public void setBusy(boolean busy) {
			if (busy) {
				busyIndicator.setBusy(busy);
				setNodeUpdating(node);
			} else {
				nodeUpdated(node);
				busyIndicator.setBusy(busy);
			}
		}
	}

	private final class TreeUpdateBusyIndicator implements BusyIndicator {

		private final AtomicInteger nestingLevel = new AtomicInteger();

		public void setBusy(boolean busy) {
			if (busy) {
				// Counts overlapping workers, so only the first busy call disables the tree and
				// shows the wait cursor, and only the last done call restores it. With two workers
				// the count goes 0→1 (disable), 1→2, 2→1, 1→0 (enable).
				if (nestingLevel.getAndIncrement() == 0) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					setEnabled(false);
				}
			} else {
				if (nestingLevel.decrementAndGet() == 0) {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					setEnabled(true);
				}
			}
		}
	}

	private static final class ReleaseTreeWorkerData {

		private final Collection<String> allActiveReleases;
		private final Collection<String> allInactiveReleases;

		public ReleaseTreeWorkerData(Collection<String> allActiveReleases, Collection<String> allInactiveReleases) {
			this.allActiveReleases = allActiveReleases;
			this.allInactiveReleases = allInactiveReleases;
		}

		public Collection<String> getAllActiveReleases() {
			return allActiveReleases;
		}

		public Collection<String> getAllInactiveReleases() {
			return allInactiveReleases;
		}
	}

	// ***************************************************************************
	// Methods for Release Favorites
	// ***************************************************************************
	// Adds release favorite nodes as children of the given node

	protected void addReleaseFavorites(DefaultMutableTreeNode node) {
		if (!addReleaseFavorites)
			return;

		List<String> aReleaseFavs = ReleaseFavorites.getReleaseFavoritesObject().getReleaseFavorites();
		for (int i = 0; i < aReleaseFavs.size(); i++) {
			// Favorites are added as leaves, so they cannot be expanded.
			node.add(new DefaultMutableTreeNode(aReleaseFavs.get(i), false));
		}
	}
}
