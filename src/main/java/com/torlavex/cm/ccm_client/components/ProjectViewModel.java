/*
 * Keeps a Swing tree-table model of one ClientProject: an invisible root holds a single project
 * node, and HierarchyNodes below it show the project's directories and objects, with columns taken
 * from the AttributeTableColumnModel. Server object events reach reportEvents, are queued in a
 * ProjectEventWorker, and come back in batches to doEvents on the event dispatch thread. doEvents
 * sends each event to a bindsite, bind, change or multiple-bind handler, and these refresh,
 * insert, remove, rebind or re-sort nodes. Server lookups run in CcmSwingWorkers: doInBackground
 * runs off the event thread and updateInterface applies the result on it. ExpandedDirsSupport
 * remembers directories already refreshed as a whole, so later single-bind updates under them are
 * skipped. cleanup must run on the event thread and undoes the constructor's registrations.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.PaneManager;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.external.treetable.TreeTableModel;
import com.torlavex.cm.ccm_client.panes.WorkPane;
import com.torlavex.cm.ccm_client.panes.explorer.ExplorerModel;
import com.torlavex.cm.ccm_client.util.BusyIndicatorFactory;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.exceptions.PaneDoesNotExistException;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.threadpool.CcmSwingWorker;
import com.torlavex.cm.ccm_client.util.threadpool.SwingHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.BindInfo;
import com.torlavex.cm.eventservices.BindsiteInfo;
import com.torlavex.cm.eventservices.CcmBindsiteEvent;
import com.torlavex.cm.eventservices.CcmObjectBindEvent;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.eventservices.CcmObjectMultipleBindEvent;
import com.torlavex.cm.objectapi.exception.DirectoryEntryNotFoundException;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Cleanable;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The root passed to the superclass is a plain DefaultMutableTreeNode whose only child, at index
 * 0, is the project node; getCurrentProjectNode and cleanup depend on that layout.
 */
@Version("%full_filespec: ProjectViewModel.java,107:java:J#1 %")
public class ProjectViewModel extends DefaultTreeModel implements
		TreeTableModel, ClientObjectEventListener, Cleanable, ProjectEventWorker.ProjectEventHandler
{
	private static final long serialVersionUID = 1L;

	/**
	 * Carries a replacement bindsite ID; handleIndividualBinds only stores that ID on the matching
	 * nodes' user objects and does not rebind them.
	 */
	private static class BindsiteSwapInfo extends BindInfo
	{
		private final int newBindsiteID;

		public BindsiteSwapInfo(
				Integer bindsiteID, Integer boundObjectID, int newBindsiteID)
		{
			super(bindsiteID, boundObjectID);
			this.newBindsiteID = newBindsiteID;
		}

		public int getNewBindSiteID()
		{
			return newBindsiteID;
		}
	}

	/**
	 * Marks a bind whose bindsite was just created inside the directory with containerObjectID;
	 * handleIndividualBinds inserts a new child under that directory's explored node.
	 */
	private static class CreateBoundBindsiteInfo extends BindInfo
	{
		private final int containerObjectID;

		public CreateBoundBindsiteInfo(
				Integer bindsiteID, Integer boundObjectID, int containerObjectID)
		{
			super(bindsiteID, boundObjectID);
			this.containerObjectID = containerObjectID;
		}

		public int getContainerObjectID()
		{
			return containerObjectID;
		}
	}

	/**
	 * Holds the directories whose children were refreshed as a whole during the current batch,
	 * plus a count of running workers that use this object as a busy indicator. Clearing the set
	 * is held back while that count is above zero, so a pending bindIt still sees the directories
	 * it must skip.
	 */
	private static class ExpandedDirsSupport implements BusyIndicator
	{
		private final Set<HierarchyNode> expandedDirs =
				Factories.hashSet();

		/**
		 * Set when a clear is requested while workers are running; down() does the clear once the
		 * count falls back to zero.
		 */
		private boolean waitToClear;
		/**
		 * Number of busy periods started through setBusy(true) and not yet ended.
		 */
		private int count;

		public synchronized boolean hasExpandedDir(HierarchyNode dir)
		{
			return expandedDirs.contains(dir);
		}

		public synchronized boolean hasExpandedDirs()
		{
			return !expandedDirs.isEmpty();
		}

		/**
		 * true raises the counter and false lowers it, so each worker's start and end bracket one
		 * busy period.
		 */
		@Override
		public void setBusy(boolean active)
		{
			if(active)
			{
				up();
			}
			else
			{
				down();
			}
		}

		/**
		 * Example: with count 2 the set is kept and waitToClear becomes true; after two down()
		 * calls the count is 0 and the clear runs from down().
		 */
		private synchronized void clearExpandedDirs()
		{
			waitToClear = count > 0;
			if(!waitToClear)
			{
				expandedDirs.clear();
			}
		}

		/**
		 * An unmatched down() never makes the count negative.
		 */
		private synchronized void down()
		{
			if(count > 0)
			{
				count--;
			}
			if(count == 0 && waitToClear)
			{
				clearExpandedDirs();
			}
		}

		/**
		 * Adding the same node twice has no effect, because the set holds it once.
		 */
		private synchronized void setExpandedDirs(HierarchyNode dir)
		{
			expandedDirs.add(dir);
		}

		private synchronized void up()
		{
			count++;
		}
	}

	private static class RemoveBindsiteInfo extends BindInfo
	{
		public RemoveBindsiteInfo(Integer bindsiteID, Integer boundObjectID)
		{
			super(bindsiteID, boundObjectID);
		}
	}

	/**
	 * Maps a model column index to an attribute name, and supplies the column count.
	 */
	private final AttributeTableColumnModel columnModel;

	private final ErrorSupport errorSupport;

	/**
	 * Never null; the constructor rejects null.
	 */
	private final ClientProject currentProject;

	/**
	 * Not set by the constructor; setProjectTreeTable must run before any handler,
	 * removeNodeFromParent, setValueAt or a resort touches the tree selection, because those calls
	 * read this field.
	 */
	private ProjectTreeTable projectTreeTable;

	/**
	 * Notified from nodesWereInserted each time children are inserted under a node.
	 */
	private final ExplorerModel.ChildrenPopulatedBroadcaster cps =
            new ExplorerModel.ChildrenPopulatedBroadcaster();

	/**
	 * Queues the events given to reportEvents and returns them to doEvents; flushEvents is called
	 * before wholesale refreshes.
	 */
	private final transient ProjectEventWorker eventWorker;

	/**
	 * Set only by cleanup and read through isShuttingDown.
	 */
	private boolean shuttingDown;

	/**
	 * Futures of running expansions that abortExpansion cancels; access is guarded by this
	 * collection's own monitor.
	 */
	private final Collection<Future<?>> abortExpansionListeners =
			Factories.arrayList();

	private final ExpandedDirsSupport expandedDirsSupport =
			new ExpandedDirsSupport();

	/**
	 * Throws IllegalArgumentException for a null project. The steps run in order: register as a
	 * client-object listener, register as a user of the project, insert the project node at index
	 * 0 of the root, listen to the project object, then create the event worker and attach this
	 * model as its handler.
	 */
	public ProjectViewModel(ClientProject currentProject,
			AttributeTableColumnModel acm, ErrorSupport errorSupport)
	{
		super(new DefaultMutableTreeNode());
		if(currentProject == null)
		{
			throw new IllegalArgumentException(
					"The value of argument project must not be null");
		}
		this.errorSupport = errorSupport;
		columnModel = acm;
		this.currentProject = currentProject;

		CcmClient.getEventHandler().addClientObjectEventListener(this);
		this.currentProject.addObjectUser(this);
		final HierarchyNode node = new HierarchyNode(this.currentProject);
		node.setModel(this);
		insertNodeInto(node, getRoot(), 0);
		CcmClient.getEventHandler().addObjectToListener(this, this.currentProject);
		eventWorker = ProjectEventWorker.create(currentProject);
		eventWorker.addProjectEventHandler(this);
	}

	/**
	 * Copies the futures under the lock and cancels them outside it, so a cancelled task can call
	 * removeAbortExpansionListener without disturbing the loop. Cancelled futures stay in the
	 * collection until someone removes them.
	 */
	public void abortExpansion()
	{
		final Collection<Future<?>> temp;
		synchronized(abortExpansionListeners)
		{
			temp = Factories.arrayList(abortExpansionListeners);
		}
		for(final Future<?> future : temp)
		{
			future.cancel(true);
		}
	}

	public void addAbortExpansionListener(Future<?> future)
	{
		synchronized(abortExpansionListeners)
		{
			abortExpansionListeners.add(future);
		}
	}

	public void removeAbortExpansionListener(Future<?> future)
	{
		synchronized(abortExpansionListeners)
		{
			abortExpansionListeners.remove(future);
		}
	}

    public void addChildrenPopulatedListener(ExplorerModel.ChildrenPopulatedListener listener)
    {
        cps.addListener(listener);
    }

	/**
	 * Must run on the event thread. The event handler is detached first so no doEvents batch
	 * arrives during teardown. The project node is removed with the root's own remove, which fires
	 * no model event, and afterwards getCurrentProjectNode no longer finds a child.
	 */
	@Override
	public void cleanup()
	{
		GuiTools.assertEventDispatchThread();
		eventWorker.removeProjectEventHandler(this);
		shuttingDown = true;
		abortExpansion();
		CcmClient.getEventHandler().removeClientObjectEventListener(this);
		final HierarchyNode node = getCurrentProjectNode();
		node.uncacheChildren();
		node.getUserObject().clean();
		// Remove the top node.  See constructor for insertion call.
		getRoot().remove(node);
		CcmClient.getEventHandler().removeObjectFromListener(this, currentProject);
		currentProject.removeObjectUser(this);
	}

	/**
	 * Can be called from any thread; the background bind worker in handleIndividualBinds calls it.
	 * Off the event thread, the removal is passed to SwingHelper.doUpdate.
	 */
	public void deleteNodes(final List<? extends HierarchyNode> nodes)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			deleteNodesOnSwingThread(nodes);
		}
		else
		{
			SwingHelper.doUpdate(new Runnable()
			{
				@Override
				public void run()
				{
					deleteNodesOnSwingThread(nodes);
				}
			});
		}
	}

	// A bindsite event directly followed by a bind event with the same
	// bindsites is handled as one add/remove operation.
	@Override
	public void doEvents(List<? extends CcmObjectEvent> events)
	{
		// The pairing test below compares bindsite infos and binds position by position. Bindsites
		// [7, 9] with binds [7, 9, 12] pair, and the extra bind 12 is handled inside
		// handleAddRemoveEvents. Bindsites [7, 9] with binds [7] do not pair, because the binds
		// run out.
		GuiTools.assertEventDispatchThread();
		// While the worker reports unflushed events, the expanded-directory set from earlier
		// refreshes is dropped, or its clearing is deferred while workers are busy.
		if(!eventWorker.areEventsFlushed())
		{
            expandedDirsSupport.clearExpandedDirs();
		}
		for(final ListIterator<? extends CcmObjectEvent> iter = events.listIterator(); iter
				.hasNext();)
		{
			CcmObjectEvent ev = iter.next();
			// Events for objects this model is not registered on are ignored.
			if(CcmClient.getEventHandler().isObjectListener(ev.getObjectID(), this))
			{
				if(ev.isBindsiteEvent())
				{
					final CcmBindsiteEvent bievent = (CcmBindsiteEvent) ev;
					// are the next events bind events?
					boolean found = true;
					final Iterator<BindsiteInfo> i = GenericsUtils.uncheckedCast(bievent.getBindsiteInfos().iterator());
					if(iter.hasNext())
					{
						ev = iter.next();
						if(ev.isBindEvent())
						{
							final CcmObjectBindEvent bevent = (CcmObjectBindEvent) ev;
							final Iterator<BindInfo> j = GenericsUtils.uncheckedCast(bevent.getBinds().iterator());
							while(i.hasNext())
							{
								if(j.hasNext())
								{
									final BindsiteInfo bsinfo = i.next();
									final BindInfo binfo = j.next();
									if(!bsinfo.getBindsiteID().equals(binfo.getBindsiteID()))
									{
										found = false;
										break;
									}
								}
								else
								{
									found = false;
									break;
								}
							}
							if(found)
							{
								handleAddRemoveEvents(bievent, bevent);
								continue;
							}
							handleBindsiteEvent(bievent);
							handleBindEvent(bevent);
							continue;
						}
						else
						{
							// Rewinds the iterator so that the following loop pass reads the same
							// event again.
							iter.previous();
							handleBindsiteEvent(bievent);
						}
					}
					else
					{
						handleBindsiteEvent(bievent);
					}
				}
				if(ev.isBindEvent())
				{
					handleBindEvent((CcmObjectBindEvent) ev);
				}
				else if(ev.isChangeEvent())
				{
					handleChangeEvent((CcmObjectChangeEvent) ev);
				}
				else if(ev.isMultipleBindEvent())
				{
					handleMultipleBindEvent((CcmObjectMultipleBindEvent) ev);
				}
			}
		}
	}

	@Override
	public Object getChild(Object parent, int index)
	{
		return ((TreeNode) parent).getChildAt(index);
	}

	@Override
	public int getChildCount(Object parent)
	{
		return ((TreeNode) parent).getChildCount();
	}

	/**
	 * The "name" attribute column reports TreeTableModel.class, which marks the tree column;
	 * isCellEditable and setValueAt use the same test, so only that column can be edited.
	 */
	@Override
	public Class<?> getColumnClass(int column)
	{
		if(columnModel.getAttributeNameForModelIndex(column).equals("name"))
		{
			return TreeTableModel.class;
		}
		return String.class;
	}

	@Override
	public int getColumnCount()
	{
		return columnModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column)
	{
		return columnModel.getAttributeNameForModelIndex(column);
	}

	/**
	 * @return ClientProject
	 */
	public ClientProject getCurrentProject()
	{
		return currentProject;
	}

	/**
	 * @return the node representing the current project, the first child of the root
	 */
	private HierarchyNode getCurrentProjectNode()
	{
		// Throws once cleanup has removed the project node from the root.
		return (HierarchyNode) root.getChildAt(0);
	}

	/**
	 * retrieves all instances of TreeNodes that have clientVersionedObject as
	 * its userObject.
	 *
	 * @param clientObject
	 * @param populatedOnly If true only include children that are populated,
	 *  else include children whether or not they are populated.
	 * @return List of nodes
	 */
	private List<HierarchyNode> getNodesForClientObject(
			ClientVersionedObject clientObject, boolean populatedOnly)
	{
		return getCurrentProjectNode().findNodes(clientObject, populatedOnly);
	}

	/**
	 * retrieves the position for a sorted insert
	 *
	 * @param targetDir
	 * @param child
	 * @return int position for sorted insert
	 */
	private int getPositionForSortedInsert(DefaultMutableTreeNode targetDir, DefaultMutableTreeNode child)
	{
		return getPositionForSortedInsert(targetDir, child.getUserObject());
	}

	/**
	 * retrieves the position for a sorted insert
	 *
	 * @param targetDir
	 * @param childObject
	 * @return int position for sorted insert
	 */
	public int getPositionForSortedInsert(DefaultMutableTreeNode targetDir, Object childObject)
	{
		// Collects the user objects of the current children, adds the new object, sorts them by
		// natural order, and returns the first index equal to the new object. The objects must be
		// mutually Comparable. Example: children a, c, e and new d sort to a, c, d, e, which gives
		// 2. When the object is already a child it appears twice: children [d, b, c] with d give
		// [b, c, d, d], which gives 2.
		List list = Factories.arrayList();
		// Get list of children in targetDir
		for(int c = 0; c < targetDir.getChildCount(); c++)
		{
			// Get child node c
			final DefaultMutableTreeNode newLocCandidateNode =
					(DefaultMutableTreeNode) targetDir.getChildAt(c);
			// Get the user objects in that node and add to the list
			Object newLocCandidateUstr = newLocCandidateNode.getUserObject();
			list.add(newLocCandidateUstr);
		}
		// Add the child to the list whose index we need to know
		list.add(childObject);
		// sort the list
		Collections.sort(list);
		// return the index of the child
		return list.indexOf(childObject);
	}

	/**
	 * @return ProjectTreeTable
	 */
	public ProjectTreeTable getProjectTreeTable()
	{
		return projectTreeTable;
	}

	@Override
	public DefaultMutableTreeNode getRoot()
	{
		return (DefaultMutableTreeNode) super.getRoot();
	}

	/**
	 * Returns the attribute value of the node for the column; dates are
	 * formatted for the table.
	 *
	 * @param node a HierarchyNode
	 * @param column The column Index
	 * @return Object
	 */
	@Override
	public Object getValueAt(Object node, int column)
	{
		if(node != null)
		{
			final String attributeName =
					columnModel.getAttributeNameForModelIndex(column);
			// The node's attribute value is returned as is, except that a Date is turned into text
			// with the table date format.
			Object value = ((HierarchyNode) node).getAttributeValue(attributeName);
			if(value instanceof Date)
			{
				value = GuiTools.getTableDateFormat().format((Date) value);
			}
			return value;
		}
		return null;
	}

	private void handleAddRemoveEvents(CcmBindsiteEvent bievent, CcmObjectBindEvent bevent)
	{
		// The bind event's object is the project and the bindsite event's object is the directory
		// holding the bindsites. Projects that are not cached or not modifiable are skipped.
		ClientProject project = (ClientProject) ClientObjectCache.lookupClientObject(bevent.getObjectID());
		if(null == project)
		{
			return;
		}

		if(!project.isModifiable())
		{
			return;
		}

		List<HierarchyNode> nodes = getNodesForClientObject(project, true);
		if(null == nodes)
		{
			return;
		}

		int containerObjID = bievent.getObjectID();
		Collection<BindInfo> binds = Factories.arrayList();

		Iterator<BindsiteInfo> i = bievent.getBindsiteInfos().iterator();
		Iterator<BindInfo> j = bevent.getBinds().iterator();
		// Walks bindsites and binds together, which doEvents allows only when there are at least
		// as many binds. Created bindsites become CreateBoundBindsiteInfo and deleted ones become
		// RemoveBindsiteInfo. Other kinds are dropped, and so are all pairs when the directory is
		// not cached.
		while(i.hasNext())
		{
			BindsiteInfo bsinfo = i.next();
			BindInfo binfo = j.next();
			ClientDirectory cc = (ClientDirectory) ClientObjectCache.lookupClientObject(containerObjID);
			if(null != cc)
			{
				if(bsinfo.isCreate())
				{
					binds.add(new CreateBoundBindsiteInfo(binfo
							.getBindsiteID(), binfo.getBoundObjectID(), cc
							.getObjectID()));
				}
				else if(bsinfo.isDelete())
				{
					binds.add(new RemoveBindsiteInfo(binfo.getBindsiteID(), binfo
							.getBoundObjectID()));
				}
			}
		}

		for(BindInfo bi : binds)
		{
			handleIndividualBinds(project, nodes, bi);
		}

		// Binds beyond the bindsite count are bundled into a new bind event. Example: bindsites [7
		// created] with binds [(7,42), (9,0)] insert 7, then send (9,0) through handleBindEvent.
		if(j.hasNext())
		{
			CcmObjectBindEvent ev = CcmObjectEvent.createBindEvent(bevent.getObjectID());
			while(j.hasNext())
			{
				BindInfo ev2 = j.next();
				ev.addBind(ev2.getBindsiteID(), ev2.getBoundObjectID());
			}
			handleBindEvent(ev);
		}
	}

	private void handleBindEvent(CcmObjectBindEvent bevent)
	{
		GuiTools.assertEventDispatchThread();
		ClientProject project = (ClientProject) ClientObjectCache.lookupClientObject(bevent.getObjectID());
		if(null == project)
		{
			return;
		}

		if(!project.isModifiable())
		{
			return;
		}
		List<HierarchyNode> nodes = getNodesForClientObject(project, true);
		if(null == nodes)
		{
			return;
		}
		// Normalizes the bind list before applying it. An unbind directly followed by a rebind of
		// the same bindsite becomes one entry: [(5,0), (5,88)] keeps (5,88), and [(5,0), (5,0)]
		// becomes a RemoveBindsiteInfo for 5.
		Map<Integer, Integer> containerIdToBinds = Factories.hashMap();
		List<BindInfo> binds = Factories.arrayList();
		ListIterator<BindInfo> li = bevent.getBinds().listIterator();
		while(li.hasNext())
		{
			// isBindSwap leaves the iterator where it was, so the two next() calls consume both
			// entries of the pair.
			if(isBindSwap(li))
			{
				BindInfo ev2 = li.next();
				ev2 = li.next();
				if(ev2.getBoundObjectID().intValue() == 0)
				{
					binds.add(new RemoveBindsiteInfo(ev2.getBindsiteID(), ev2
							.getBoundObjectID()));
				}
				else
				{
					binds.add(ev2);
				}
			}
			else
			{
				BindInfo ev2 = li.next();
				// An unbind that matches an entry already collected replaces that entry with a
				// removal.
				if(binds.contains(ev2)
						&& ev2.getBoundObjectID().intValue() == 0)
				{
					RemoveBindsiteInfo rmbinfo =
							new RemoveBindsiteInfo(ev2.getBindsiteID(), ev2
									.getBoundObjectID());
					binds.remove(ev2);
					binds.add(rmbinfo);
				}
				else if(containerIdToBinds.containsKey(ev2.getBindsiteID()))
				{
					final Integer containerObjID =
							containerIdToBinds.get(ev2.getBindsiteID());
					binds.add(new CreateBoundBindsiteInfo(ev2.getBindsiteID(), ev2
							.getBoundObjectID(), containerObjID.intValue()));
				}
				else
				{
					binds.add(ev2);
				}
			}
		}
		for(final BindInfo bind : binds)
		{
			handleIndividualBinds(project, nodes, bind);
		}
	}

	/**
	 * Refreshes the children of every explored node showing the directory
	 * the bindsite event refers to.
	 *
	 * @param bievent
	 */
	private void handleBindsiteEvent(CcmBindsiteEvent bievent)
	{
		GuiTools.assertEventDispatchThread();

		// original dir
		final ClientDirectory dir =
				(ClientDirectory) ClientObjectCache.lookupClientObject(bievent.getObjectID());

		// Only populated nodes are returned, so nodes that were never loaded are not refreshed.
		final Collection<HierarchyNode> nodes = getNodesForClientObject(dir, true);

		if(null == nodes)
		{
			return;
		}

		for(HierarchyNode node : nodes)
		{
			// Unexplored nodes are left alone. Events are flushed before each refresh, and the
			// node is recorded so later binds under it are skipped by handleIndividualBinds and
			// bindIt.
			if(node.isExplored())
			{
                eventWorker.flushEvents();
                node.refreshChildren(true);
                expandedDirsSupport.setExpandedDirs(node);
			}
		}
	}

	private void handleChangeEvent(CcmObjectChangeEvent cevent)
	{
		GuiTools.assertEventDispatchThread();
		final Collection<String> changedAttributeNames =
				cevent.getChangedAttributeNames();
		// Refresh events always go through. Other change events are ignored unless they touch a
		// visible work-pane column, the display name or %is_modifiable.
		if(!EventUtilities.isRefreshObjectEvent(cevent))
		{
			Collection<String> visibleAtts;
			try
			{
				visibleAtts = ((WorkPane) CcmClient.getPaneManager()
						.getPane(PaneManager.WORK_PANE)).getVisibleAttrs();
				visibleAtts.add("displayname");
				visibleAtts.add("%is_modifiable");
			}
			catch(PaneDoesNotExistException e)
			{
				getErrorSupport().reportError(e);
				return;
			}
			// If no changed attributes are visible then don't update.
			if(Collections.disjoint(visibleAtts, changedAttributeNames))
			{
				return;
			}
		}
		for(HierarchyNode node : getNodesForClientObject(
				(ClientVersionedObject) ClientObjectCache.lookupClientObject(cevent.getObjectID()), true))
		{
			// A display-name change re-sorts the node, and a node that moved needs no separate
			// change notice.
			if(changedAttributeNames.contains("displayname") &&
					moveNodeToSortedPosition(node))
			{
				continue;
			}
			nodeChanged(node);
		}
		// For a refresh of a versioned-object container in the project selected in the work pane,
		// a local multiple-bind event for that object is reported.
		if(EventUtilities.isRefreshObjectEvent(cevent))
		{
			ClientCmObject cobj =
					(ClientCmObject) ClientObjectCache.lookupClientObject(cevent.getObjectID());

			try
			{
				ClientProject project =
						((WorkPane) CcmClient.getPaneManager().getPane(PaneManager.WORK_PANE))
								.getSelectedProject();
				if(cobj.isVersionedObjectContainer() &&
						getCurrentProject().equals(project))
				{
					CcmClient.getEventHandler()
							.reportLocalEvent(CcmObjectEvent.createMultipleBindEvent(
									cobj.getObjectID()));
				}
			}
			catch(PaneDoesNotExistException e)
			{
				getErrorSupport().reportError(e);
			}

		}
	}

	private void handleMultipleBindEvent(CcmObjectMultipleBindEvent cevent)
	{
		GuiTools.assertEventDispatchThread();
        final ClientVersionedObject cobj =
			(ClientVersionedObject) ClientObjectCache.lookupClientObject(cevent.getObjectID());
        // Projects that are not modifiable are not explored
        if (cobj.isProject() && !cobj.isModifiable()) return;
		Collection<HierarchyNode> nodes = getNodesForClientObject(cobj, true);

		// Selection is cleared before the children are discarded.
		getProjectTreeTable().getTree().clearSelection();

		if(null != nodes)
		{
			ProjectTreeTable.TreeTableCellRenderer cell = getProjectTreeTable().getTree();
			StringBuilder paths = new StringBuilder();
			String sep = "";
			// For each node, the open relative paths under it are saved, its children are uncached
			// and the node is marked expanded. The saved strings are joined with "|" (for example
			// P1|P2) and reopened after the event flush.
			for(HierarchyNode node : nodes)
			{
				TreePath path = new TreePath(node.getPath());
                paths.append(sep);
				sep = "|";
				paths.append(cell.getOpenRelPaths(path));
				node.uncacheChildren();
				expandedDirsSupport.setExpandedDirs(node);
			}
            eventWorker.flushEvents();
			cell.openRelPaths(paths.toString(), false);
		}
	}

	@Override
	public boolean isCellEditable(Object node, int column)
	{
		return getColumnClass(column) == TreeTableModel.class;
	}

	@Override
	public boolean isLeaf(Object node)
	{
		return ((TreeNode) node).isLeaf();
	}

	public boolean isShuttingDown()
	{
		return shuttingDown;
	}

	/**
	 * Clears a forced name of the node before reporting the change.
	 *
	 * @param node
	 */
	@Override
	public void nodeChanged(TreeNode node)
	{
		// Drops a temporary name set by a rename in progress, so the node shows its real name
		// again.
		if(node instanceof HierarchyNode)
		{
			((HierarchyNode) node).forceName(null);
		}
		super.nodeChanged(node);
	}

	/**
	 * Reports the change while keeping the forced name of the node.
	 *
	 * @param node
	 */
	private void nodeChangedForcedName(TreeNode node)
    {
        super.nodeChanged(node);
    }

	@Override
	public void nodesWereInserted(TreeNode node, int[] childIndices)
	{
		// Children-populated listeners hear about the parent after the tree has been told of the
		// insertion.
		super.nodesWereInserted(node, childIndices);
        cps.fireEvent(node);
	}

	public void removeChildrenPopulatedListener(ExplorerModel.ChildrenPopulatedListener listener)
    {
        cps.removeListener(listener);
    }

	@Override
	public void removeNodeFromParent(MutableTreeNode node)
	{

		// Deselects the node before removal so the selection does not keep a removed path.
		if(node instanceof DefaultMutableTreeNode)
		{
			JTree tree = getProjectTreeTable().getTree();
			TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
			if(tree.isPathSelected(path))
			{
				tree.removeSelectionPath(path);
			}
		}
		// DefaultTreeModel throws on a node with no parent; skipping such nodes makes a second
		// delete of the same node do nothing.
		if(node.getParent() != null)
		{
			super.removeNodeFromParent(node);
		}
	}

	@Override
	public void reportEvents(Collection<CcmObjectEvent> evs)
	{
		// Only queues the events; the worker later hands them to doEvents on the event thread.
		eventWorker.addEvents(evs);
	}

	/**
	 * @param projectTreeTable
	 */
	public void setProjectTreeTable(ProjectTreeTable projectTreeTable)
	{
		this.projectTreeTable = projectTreeTable;
	}

	/**
	 * Renames the object of the node when the name column is edited.
	 *
	 * @param aValue
	 * @param node
	 * @param column
	 */
	@Override
	public void setValueAt(Object aValue, Object node, int column)
	{
		if(getColumnClass(column).equals(TreeTableModel.class))
		{
			// Blank names and unchanged names are ignored. The value must be a String.
			final String newName = ((String) aValue).trim();
			final HierarchyNode m = (HierarchyNode) node;

			if(newName.equals("") || m.toString().equals(newName))
			{
				return;
			}

			if(PerformanceMonitor.isEnabled())
			{
				PerformanceMonitor.startTimer("RENAME", true);
			}

			// The node is deselected and shows the new name at once through a forced name, while
			// the server rename runs in the background.
			final TreePath path = new TreePath(m.getPath());
			final JTree projectTree = projectTreeTable.getTree();
			projectTree.removeSelectionPath(path);
            m.forceName(newName);
			nodeChangedForcedName(m);

			final ClientVersionedObject obj = m.getClientVersionedObject();
			final ClientProject project =  m.getClientProject();
			// Stays null when the parent is the root or holds no directory, as for the project
			// node.
			ClientDirectory parentDir = null;
			if(m.getParent() instanceof HierarchyNode)
			{
				ClientVersionedObject parObj =
						((HierarchyNode) m.getParent())
								.getClientVersionedObject();
				parentDir = parObj instanceof ClientDirectory ?
						(ClientDirectory) parObj
						: null;

			}
			final ClientDirectory newDir = parentDir;
			new CcmSwingWorker<Void>(CcmClient.getPaneManager().getBusyIndicator(PaneManager.WORK_PANE), getErrorSupport())
			{

				@Override
				public Void doInBackground()
						throws CcmException
				{
					obj.rename(newDir, project, newName, CcmClient.getCurrentTask());
					return null;
				}

				// On failure nodeChanged clears the forced name, so the old name shows again.
				@Override
				protected void updateInterfaceOnError(Throwable t)
				{
					nodeChanged(m);
					super.updateInterfaceOnError(t);
				}

				// On success the node is re-sorted under its new name, then reselected and
				// scrolled into view.
				@Override
				public void updateInterface(Void data)
				{
					moveNodeToSortedPosition(m);
					final TreePath pathSec = new TreePath(m.getPath());
					getProjectTreeTable().getTree().setSelectionPath(pathSec);
					getProjectTreeTable().getTree().scrollPathToVisible(pathSec);
					if(PerformanceMonitor.isEnabled())
					{
						PerformanceMonitor.stopTimer("RENAME");
					}
				}
			}.execute();
		}
	}

	@Override
	public void updateData(CcmObjectEvent event) throws ServerResourceException
	{
	}

	ErrorSupport getErrorSupport()
	{
		return errorSupport;
	}

	/**
	 * Returns true only when the node moved. Nodes whose parent is not a HierarchyNode, such as
	 * the project node, never move. Expanded descendants are captured before the move and expanded
	 * again afterwards.
	 */
	private boolean moveNodeToSortedPosition(HierarchyNode node)
	{
		if(!(node.getParent() instanceof HierarchyNode))
		{
			return false;
		}
		final HierarchyNode parent = (HierarchyNode) node.getParent();
		final int newLoc = getPositionForSortedInsert(parent, node);
		final int prevLoc = parent.getIndex(node);
		if(prevLoc != newLoc)
		{
			final Enumeration<TreePath> expandedElements =
					projectTreeTable.getTree().getExpandedDescendants(new TreePath(node
							.getPath()));
			parent.moveNode(prevLoc, newLoc);
			if(expandedElements != null)
			{
				while(expandedElements.hasMoreElements())
				{
					projectTreeTable.getTree().expandPath(expandedElements.nextElement());
				}
			}
		}
		return prevLoc != newLoc;
	}

	/**
	 * Runs on the event thread with the result of the background lookup. A null obj means the
	 * bindsite is now unbound: children are uncached and the node is unbound to the directory
	 * entry. Otherwise the node takes the new object.
	 */
	private void bindIt(ClientDirectoryEntry dirent, String errRelPath,
			List<HierarchyNode> nodes, ClientVersionedObject obj)
	{
		for(HierarchyNode node : nodes)
		{
            // Nodes whose parent was already refreshed as a whole are skipped.
            if(expandedDirsSupport.hasExpandedDirs())
            {
                final HierarchyNode parent = (HierarchyNode) node.getParent();
                if(expandedDirsSupport.hasExpandedDir(parent))
                {
                    continue;
                }
            }
            boolean expanded = false;
			if(obj == null)
			{
				node.uncacheChildren();
			}
			else
			{
				expanded = node.isExplored();
			}
			final HierarchyObject userObject = node.getUserObject();
			try
			{
				if(null == obj)
				{
					node.unBind(dirent, errRelPath);
				}
				else
				{
					// When the type changes, a new user object is built from the old one and the
					// old one is cleaned.
					if(userObject.matchesType(obj))
					{
						node.setClientVersionedObject(obj);
					}
					else
					{
						if(obj instanceof ClientProject)
						{
							node.setUserObject(new ProjectHierarchyObject(
									userObject, (ClientProject) obj));
						}
						else
						{
							node.setUserObject(new HierarchyObject(
									userObject, obj));
						}
						userObject.clean();
					}
				}
			}
			catch(DirectoryEntryNotFoundException e)
			{
				return;
			}
			catch(CcmException e)
			{
				errorSupport.reportError(e);
				continue;
			}

			final TreePath path = new TreePath(node.getPath());
			getProjectTreeTable().getTree().removeSelectionPath(path);
			// A node that moved is not also sent a change notice, and unbinding does not re-sort.
			// A node that was explored is refreshed after an event flush.
			if(obj != null && !moveNodeToSortedPosition(node))
			{
				nodeChanged(node);
			}
			if(expanded)
			{
				eventWorker.flushEvents();
				node.refreshChildren(true);
			}
		}
	}

	private void deleteNodesOnSwingThread(final List<? extends HierarchyNode> nodes)
	{
		GuiTools.assertEventDispatchThread();
		for(final HierarchyNode node : nodes)
		{
			removeNodeFromParent(node);
		}
	}

	private void handleIndividualBinds(final ClientProject project, final List<? extends HierarchyNode> nodes, final BindInfo e)
	{
		GuiTools.assertEventDispatchThread();
		final int bsiteID = e.getBindsiteID().intValue();
		final int boundObjectID = e.getBoundObjectID().intValue();

		// Newly created bindsite: when the bound object is not cached yet,
		// retryHandleIndividualBindsLater loads it in the background and then runs this method
		// again.
		if(e instanceof CreateBoundBindsiteInfo)
		{
			ClientVersionedObject obj = (ClientVersionedObject) ClientObjectCache.lookupClientObject(Integer.valueOf(((CreateBoundBindsiteInfo) e)
					.getContainerObjectID()));

			if(obj == null)
			{
				return;
			}
			ClientVersionedObject boundvo =
					(ClientVersionedObject) ClientObjectCache.lookupClientObject(e.getBoundObjectID());
			if(null == boundvo)
			{
				retryHandleIndividualBindsLater(project, nodes, e);
				return;
			}

			for(Iterator<? extends HierarchyNode> i = nodes.iterator(); i.hasNext();)
			{
				final HierarchyNode node = i.next();

				// The first node showing the container directory, populated or not, gets the new
				// child, but only when it is explored. The bindsite-ID check keeps a repeated
				// create from inserting a duplicate.
				List<HierarchyNode> found = node.findNodes(obj, false);
				if(!found.isEmpty())
				{
					HierarchyNode pNode = found.get(0);

					HierarchyNode toInsert;
					if(pNode.isExplored())
					{
						if(pNode.findChildByBindSiteID(e.getBindsiteID()) == null)
						{
							HierarchyObject myObj = makeHierarchyObject(project, e, boundvo);
							toInsert = new HierarchyNode(myObj, this);

							insertNodeInto(toInsert, pNode, getPositionForSortedInsert(pNode, toInsert));
						}
					}
				}
			}
			return;
		}

		List<HierarchyNode> myNodes =	HierarchyNode.findNodesByBindSiteID(nodes, bsiteID);
		if(myNodes.isEmpty())
		{
			return;
		}

        // Rebound nodes that are explored join the expanded set.
        if(boundObjectID != 0)
        {
            for(HierarchyNode node : myNodes)
            {
                if(node.isExplored())
                {
                    expandedDirsSupport.setExpandedDirs(node);
                }
            }
        }

        // Returns when every matching node sits under a directory already in the expanded set.
        // Example: bindsite 7 under directory D, which a bindsite event just refreshed, needs
        // nothing more.
        if(expandedDirsSupport.hasExpandedDirs())
        {
            boolean found = false;
            for(HierarchyNode parent : myNodes)
            {
                final HierarchyNode node = (HierarchyNode) parent.getParent();
                if(!expandedDirsSupport.hasExpandedDir(node))
                {
                    found = true;
                    break;
                }
            }

            if(!found)
            {
                return;
            }
        }

		if(e instanceof BindsiteSwapInfo)
		{
			int newBSiteID = ((BindsiteSwapInfo) e).getNewBindSiteID();
			for(HierarchyNode node : myNodes)
			{
				node.getUserObject().setBsiteID(newBSiteID);
			}
			return;
		}
		else if(e instanceof RemoveBindsiteInfo)
		{
			for(Iterator<HierarchyNode> i = myNodes.iterator(); i.hasNext();)
			{
				final HierarchyNode node = i.next();
				removeNodeFromParent(node);
			}
			return;
		}

        // Plain bind: expandedDirsSupport is one of the worker's busy indicators, so a clear
        // requested while it runs can be deferred.
        new CcmSwingWorker<ClientVersionedObject>(BusyIndicatorFactory.get(expandedDirsSupport,
                CcmClient.getPaneManager().getBusyIndicator()), errorSupport)
        {
            // Written in doInBackground and read in updateInterface; they are set only when no
            // object was found.
            ClientDirectoryEntry dirent;
            String errRelPath;

            @Override
            public ClientVersionedObject doInBackground() throws CcmException
            {
                // Holding the model's monitor makes the lookup phases of concurrent bind workers
                // run one at a time.
                synchronized(ProjectViewModel.this)
                {
                    ClientVersionedObject obj = null;
                    if(boundObjectID != 0)
                    {
                        obj = (ClientVersionedObject)
                            ClientObjectCache.lookupClientObject(boundObjectID);
                        // Objects missing from the cache are fetched. A missing directory entry
                        // deletes the nodes, and a missing object leaves obj null, which bindIt
                        // treats as an unbind.
                        if(null == obj)
                        {
                            try
                            {
                                obj = (ClientVersionedObject) ClientObject.getObject(boundObjectID,
                                        ClientVersionedObject.getMinimumAttributeNames(),
                                        null);
                            }
                            catch(DirectoryEntryNotFoundException e1)
                            {
                                deleteNodes(myNodes);
                                return null;
                            }
                            catch(ObjectNotFoundException e1)
                            {
                                // Leave obj set to null to indicate object did not exist
                            }
                        }
                    }
                    dirent = (obj != null) ? null : new ClientDirectoryEntry(bsiteID);
                    errRelPath = (dirent!= null) ?	dirent.getDescriptor() : null;
                    return obj;
                }
            }

            @Override
            protected void updateInterface(ClientVersionedObject obj)
            {
                bindIt(dirent, errRelPath, myNodes, obj);
            }
        }.execute();
	}

	/**
	 * Peeks two entries ahead without consuming them and restores the iterator position in every
	 * case. Example: [(5,0), (5,88)] gives true, [(5,3), (5,0)] gives false.
	 */
	private boolean isBindSwap(ListIterator<BindInfo> li)
	{
		if(li.hasNext())
		{
			BindInfo ev = li.next();
			if(li.hasNext())
			{
				BindInfo ev2 = li.next();
				li.previous();
				li.previous();
				return ev.getBindsiteID().equals(ev2.getBindsiteID())
						&& ev.getBoundObjectID().intValue() == 0;
			}
			li.previous();
		}
		return false;
	}

	private HierarchyObject makeHierarchyObject(final ClientProject project,
			final BindInfo e, ClientVersionedObject obj)
	{
		final HierarchyObject myObj;
		// Projects get a ProjectHierarchyObject, and every other object, including null, gets a
		// plain HierarchyObject.
		if(obj != null && obj.isProject())
		{
			myObj = new ProjectHierarchyObject(e.getBindsiteID().intValue(),
					(ClientProject) obj, project);
		}
		else
		{
			myObj = new HierarchyObject(e.getBindsiteID().intValue(), obj,
					project);
		}
		return myObj;
	}

	private void retryHandleIndividualBindsLater(final ClientProject project, final List<? extends HierarchyNode> nodes, final BindInfo e)
	{
		// Loads the bound object with its minimum attributes, then runs handleIndividualBinds
		// again on the event thread with the same arguments.
		new CcmSwingWorker<ClientVersionedObject>(CcmClient.getPaneManager().getBusyIndicator(), errorSupport)
		{
			@Override
			public ClientVersionedObject doInBackground() throws CcmException
			{
				return (ClientVersionedObject) ClientObject.getObject(e.getBoundObjectID(),
						ClientVersionedObject.getMinimumAttributeNames(),
						null);
			}

			@Override
			protected void updateInterface(final ClientVersionedObject obj)
			{
				handleIndividualBinds(project, nodes, e);
			}
		}.execute();
	}
}
