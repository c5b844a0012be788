package com.torlavex.cm.ccm_client.panes.explorer;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.components.AssociationManager;
import com.torlavex.cm.ccm_client.components.ClientChangeRequest;
import com.torlavex.cm.ccm_client.components.ClientObject;
import com.torlavex.cm.ccm_client.components.SortTypeManager;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.indicators.BusyIndicator;
import com.torlavex.cm.ccm_client.util.listeners.WeakReferenceEventListenerSupport;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectChangeEvent;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.eventservices.CcmRelationshipEvent;
import com.torlavex.cm.eventservices.RelationshipInfo;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The ExplorerTreeNode is the abstract superclass for nodes in the explorer tree.
 */
@Version("%full_filespec: ExplorerTreeNode.java,35:java:J#1 %")
public abstract class ExplorerTreeNode extends DefaultMutableTreeNode
		implements ClientObjectEventListener, Comparable<ExplorerTreeNode> {
	/**
	 * the attr name on which children are sorted
	 */
	private final String sortAttribute;
	/**
	 * the indicator to use to show if we are busy waiting for data from a query (i.e. this will be
	 * set in a background thread)
	 */
	private final BusyIndicator busyIndicator;
	/**
	 * the error support to use for error reporting (i.e. this will be used in a background thread)
	 */
	private final ErrorSupport errorSupport;

	/**
	 * whether this node has been explored for children yet or not
	 */
	protected volatile boolean hasBeenExplored ;
	
	/**
	 * support for update model listeners, use weak reference in case the listener
	 * is not removed when it is discarded (the listener can be a subcomponent of
	 * a panel which has been discarded, without the panel removing it).
	 */
	private final WeakReferenceEventListenerSupport updateModelWRELS = new WeakReferenceEventListenerSupport();
	/**
	 * the event handler which fires model update events
	 */
	private final WeakReferenceEventListenerSupport.EventHandler updateModelEventHandler = new WeakReferenceEventListenerSupport.EventHandler(updateModelWRELS) {
		// Only UpdateModelListener instances are added through addUpdateModelListener, and only
		// UpdateModelEvent subclasses are fired, so both casts hold.
		@Override
		public void sendEvent(EventListener listener, EventObject event) {
			((UpdateModelListener) listener).fireUpdateModel((UpdateModelEvent) event);
		}
	};

	/**
	 * Create the ExplorerTreeNode object.
	 *
	 * @param userObject the ClientObject this node represents.
	 * @param sortAttributeName the name of the attribute used to sort tree nodes by.
	 * @param busyIndicator the busy indicator to use to show if we are busy waiting for data from
	 *     a query (i.e. this will be set in a background thread)
	 * @param errorSupport the error support to use for error reporting (i.e. this will be used in a
	 *     background thread)
	 */
	public ExplorerTreeNode(
		ClientObject userObject,
		String sortAttributeName,
		BusyIndicator busyIndicator,
		ErrorSupport errorSupport) {
		// The user object must be a non-null ClientObject, because it is dereferenced below and
		// cast back to ClientObject in toString, getAttributeValue and compareTo.
		super(userObject);
		sortAttribute = sortAttributeName;
		this.busyIndicator = busyIndicator;
		this.errorSupport = errorSupport;
		hasBeenExplored = false;

		// register with event handler
		CcmClient.getEventHandler().addClientObjectEventListener(this);
		// This registers the node as a user of the object and then links the object to this
		// listener, so that events for that object reach this node.
		userObject.addObjectUser(this);
		CcmClient.getEventHandler().addObjectToListener(this, userObject);
	}

	/**
	 * Get the child nodes of this node by doing a query.
	 */
	protected abstract void getChildren();

	/**
	 * Get the busy indicator used to show progress.
	 *
	 * @return the busyIndicator
	 */
	protected BusyIndicator getBusyIndicator() {
		return busyIndicator;
	}

	/**
	 * Add an UpdateModelListener to this ExplorerTreeNode object.
	 *
	 * @param listener the UpdateModelListener to be added to this ExplorerTreeNode object.
	 */
	public void addUpdateModelListener(UpdateModelListener listener) {
		// The listener is held weakly, so the caller must keep its own strong reference or the
		// listener may be dropped and stop receiving events.
		updateModelWRELS.addListener(listener);
	}

	/**
	 * Remove an UpdateModelListener from this ExplorerTreeNode object.
	 *
	 * @param listener the UpdateModelListener to be removed from this ExplorerTreeNode object.
	 */
	public void removeUpdateModelListener(UpdateModelListener listener) {
		updateModelWRELS.removeListener(listener);
	}

	/**
	 * Get a debug representation of this node.
	 *
	 * @return debug string
	 */
	@Override
	public String toString() {
		String str;
		if (getUserObject() instanceof ClientObject) {
			ClientObject tmp = (ClientObject) getUserObject();
			// This shows the numeric object ID rather than a display name, because the string is
			// meant for debugging.
			str = Integer.toString(tmp.getObjectID());
		} else {
			str = super.toString();
		}
		return str;
	}
	/**
	 * Return whether this node is a leaf node without children.
	 * 
	 * @return boolean whether this is a leaf node without children
	 * @see javax.swing.tree.DefaultMutableTreeNode#isLeaf()
	 */
	@Override
	public boolean isLeaf() {
		// An unexplored node is never reported as a leaf, so the tree shows an expand handle until
		// getChildren has run. After exploring, a node with no children becomes a leaf.
		return hasBeenExplored && (children == null || children.size() == 0);
	}
	/**
	 * Return whether this node has been explored yet.
	 * 
	 * @return boolean whether this node has been explored yet.
	 */
	public boolean hasBeenExplored() {
		return hasBeenExplored;
	}

	/**
	 * Get an attribute value of the ClientObject contained in this node.
	 *
	 * @param attrName the name of the attribute to get
	 * @param time the time to do the fetch   
	 * @return the value of the attribute.
	 * @throws CcmException Any exceptions encountered while getting the attribute value.
	 */
	protected Object getAttributeValue(String attrName, ClientObject.FetchTime time) throws CcmException {
		// This throws ClassCastException if the node was built around something other than a
		// ClientObject.
		ClientObject userObject = (ClientObject) getUserObject();
		return userObject.getAttributeValue(attrName, time);

	}
	

	/**
	 * Compares this object with the specified object for order. Returns a negative integer, zero, or
	 * a positive integer as this object is less than, equal to, or greater than the specified
	 * object.
	 *
	 * @param otherNode the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is less than, equal to,
	 *     or greater than the specified object.
	 * @throws ClassCastException if the specified object's type prevents it from being compared to
	 *     this Object.
	 */
	@Override
	public int compareTo(ExplorerTreeNode otherNode) {
		// The result stays 0 if any attribute fetch fails, so a node whose value cannot be read
		// compares equal to the other node rather than aborting the sort.
		int result = 0;
		try {
			// determine the sort type for this object and other objects
			// and get the tree node's sort values for this sort attribute
			boolean isCR = userObject instanceof ClientChangeRequest;
			SortTypeManager.SortType sortType =
					isCR
							? SortTypeManager.getSortTypeForCRAttribute(sortAttribute)
							: SortTypeManager.getSortTypeForAttribute(sortAttribute);
			Object mySortData =
					SortTypeManager.getSortValue(
							sortType,
							isCR, sortAttribute,
							getAttributeValue(sortAttribute, ClientObject.FetchTime.NOW));
			Object otherSortData =
					SortTypeManager.getSortValue(
							sortType,
							isCR,
							sortAttribute,
							otherNode.getAttributeValue(sortAttribute, ClientObject.FetchTime.NOW));
			

			// if sort is descending, reverse args
			boolean sortDescending = false;
			if(isCR){
				sortDescending = SortTypeManager.isGroupByDescendingCRAttribute(sortAttribute); 
			} else {
				sortDescending = SortTypeManager.isGroupByDescendingAttribute(sortAttribute);
			}
			// Descending order is made by swapping the operands, and this also flips how missing
			// values are placed. Ascending, a present value against a missing one gives 1, so the
			// present value comes later. Descending, the same pair gives -1, so present values
			// come first.
			if (sortDescending) {
				Object tmp = mySortData;
				mySortData = otherSortData;
				otherSortData = tmp;
			}

			// if both sort values are present compare them, otherwise
			// a present value sorts after a missing one
			if (mySortData != null && otherSortData != null) {
				// The sort values must be mutually Comparable, otherwise compareTo throws
				// ClassCastException, which is not caught here.
				result = GenericsUtils.<Comparable>uncheckedCast(mySortData).compareTo(otherSortData);
			} else {
				if (mySortData != null) {
					result = 1;
				} else {
					if (otherSortData != null) {
						result = -1;
					}
				}
			}
		} catch (CcmException e) {
			// The error is reported and 0 is returned, so the sort keeps going.
			errorSupport.reportError(e);
		}
		return result;
	}

	/**
	 * Remove all child nodes from this one.
	 */
	@Override
	public void removeAllChildren() {
		super.removeAllChildren();
		// Clearing the flag makes the node non-leaf again, so the next expansion queries for
		// children once more.
		hasBeenExplored = false;
	}

	/**
	 * This is ClientObjectEventListener; it does nothing in this implementation except that it must
	 * be defined. Derived classes may extend this method if they support event-time notification of
	 * query node processing.
	 *
	 * @param eventObjs the collection of CcmObjectEvents.
	 */
	@Override
	public void reportEvents(Collection<CcmObjectEvent> eventObjs) {
	}

	/**
	 * This is the ClientObjectEventListener method which is responsible for updating UI nodes.
	 * Updates a modified tree node.
	 *
	 * @param event the event for which to update the model.
	 * @throws ServerResourceException
	 */
	@Override
	public void updateData(final CcmObjectEvent event) throws ServerResourceException {
		// Listeners are always fired through invokeLater, so they run on the Swing event thread
		// whatever thread delivers the event. Events that are not change, delete or relationship
		// events are ignored.
		if (event.isChangeEvent()) {
			SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							updateModelEventHandler.fireEvent(
									new NodeChangedEvent(
											ExplorerTreeNode.this,
											((CcmObjectChangeEvent) event).getChangedAttributeNames()));
						}
					});
		} else if (event.isDeleteEvent()) {
			SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							updateModelEventHandler.fireEvent(new DeleteNodeEvent(ExplorerTreeNode.this));
						}
					});
		} else if (event.isRelationshipEvent()) {
			SwingUtilities.invokeLater(
					new Runnable() {
						public void run() {
							// Handle the relationship event case
							Collection<RelationshipInfo> relations = ((CcmRelationshipEvent) event).getRelationships();
							for (RelationshipInfo relationshipInfo : relations) {
								// Ghost CR relationships never produce tree updates.
								if (AssociationManager.isGhostCrRelationship(relationshipInfo)) {
									continue;
								}
								// The cache is tried first. Only on a miss is the object fetched
								// with the minimum attribute set.
								ClientObject fromObj =
									ClientObjectCache.lookupClientObject(relationshipInfo.getFromObject());

								if (fromObj == null) {
									try {
										fromObj =
												ClientObject.getObject(
														relationshipInfo.getFromObject(),
														ClientObject.getMinimumAttributeNames(),
														null);
									} catch (CcmException e) {
										CcmClient.getMessageManager().reportError(e);
										// A failed fetch skips only this relationship. The
										// remaining relationships are still processed.
										continue;
									}
								}
								ClientObject toObj =
									ClientObjectCache.lookupClientObject(relationshipInfo.getToObject());

								if (toObj == null) {
									try {
										toObj =
												ClientObject.getObject(
														relationshipInfo.getToObject(),
														ClientObject.getMinimumAttributeNames(),
														null);
									} catch (CcmException e) {
										CcmClient.getMessageManager().reportError(e);
										continue;
									}
								}

								String relationshipName = relationshipInfo.getRelationshipName();
								// Only create and delete relationships can fire events. A null
								// from childChangeRequiredForRelation means this node needs no
								// change.
								if (relationshipInfo.isCreate()) {
									// send an event if we need to reload
									ClientObject object =
										childChangeRequiredForRelation(fromObj, relationshipName, toObj);
									if (object != null) {
										updateModelEventHandler.fireEvent(new CreateChildEvent(ExplorerTreeNode.this, object.getObjectID()));
									}
								} else if (relationshipInfo.isDelete()) {
									// send an event if we need to reload
									ClientObject object =
										childChangeRequiredForRelation(fromObj, relationshipName, toObj);
									if (object != null) {
										updateModelEventHandler.fireEvent(new CutChildEvent(ExplorerTreeNode.this, object.getObjectID()));
									}
								}
							}
						}
					});
		}
	}

	/**
	 * Given the parentObject, the relationshipName and the childObject return the object whose
	 * tree node has to be updated in the explorer tree, if any.
	 *
	 * @param parentObject the parent object.
	 * @param relationshipName the relationship between the parent and the child
	 * @param childObject the child object 
	 * @return a ClientObject instance if a child change is required for the tree node with respect
	 *     to this relationship change, otherwise null.
	 */
	abstract public ClientObject childChangeRequiredForRelation(ClientObject parentObject, String relationshipName, ClientObject childObject);

	/**
	 * Event passed to listeners to indicate that the displayed tree needs to be updated.
	 */
	public abstract static class UpdateModelEvent extends EventObject {
		/**
		 * Create a new UpdateModelEvent.
		 *
		 * @param node the source object (i.e. the node that is to be updated).
		 */
		public UpdateModelEvent(ExplorerTreeNode node) {
			// The event source is always the ExplorerTreeNode to update.
			super(node);
		}

		/**
		 * Provide a debug string for this update event.
		 * 
		 * @return a string
		 */
		@Override
		public String toString() {
			return "source = " + getSource();
		}
	}

	/**
	 * An event passed to listeners telling them that a child change has occurred.
	 */
	private abstract static class NodeChildEvent extends UpdateModelEvent {
		/**
		 * The ID of the child.
		 */
		private final int childObjectID;

		/**
		 * Create a new NodeChildEvent.
		 *
		 * @param node the source object (i.e. the node that is to have a child added or removed).
		 * @param childID the ID of the child object that was either added to or removed.
		 */
		public NodeChildEvent(ExplorerTreeNode node, int childID) {
			super(node);
			childObjectID = childID;
		}

		/**
		 * Return the objectID of the child involved in the event.
		 * 
		 * @return the objectID of the child involved in the event.
		 */
		public int getChildObjectID() {
			return childObjectID;
		}

		/**
		 * Provide a debug string for this event object.
		 * 
		 * @return a string
		 */
		@Override
		public String toString() {
			return super.toString() + ", childID = " + getChildObjectID();
		}
	}

	/**
	 * Used by the data refresh to indicate that a node needs to be deleted.
	 */
	public static class DeleteNodeEvent extends UpdateModelEvent {
		private static final long serialVersionUID = 1L;

		/**
		 * Create a DeleteNodeEvent.
		 *
		 * @param node the node to be deleted
		 */
		public DeleteNodeEvent(ExplorerTreeNode node) {
			super(node);
		}

		/**
		 * Provide a debug string.
		 * 
		 * @return a string
		 */
		@Override
		public String toString() {
			return "DeleteNodeEvent: " + super.toString();
		}
	}

	/**
	 * Used by the data refresh to indicate that a node's attribute values have changed.
	 */
	public static class NodeChangedEvent extends UpdateModelEvent {
		private static final long serialVersionUID = 1L;
		/**
		 * list of changed attribute names for the node
		 */
		private final List<String> changedAttributeNames;

		/**
		 * Create a NodeChanged event.
		 *
		 * @param node the node whose attribute values it changed
		 * @param changedAttrNames the list of attributes which have changed.
		 */
		public NodeChangedEvent(ExplorerTreeNode node,  Collection<String> changedAttrNames) {
			super(node);
			// The changed names are copied into a new list when the event is built.
			// hasAttributeChanged is then a linear contains check on that list.
			changedAttributeNames = Factories.arrayList(changedAttrNames);
		}

		/**
		 * Return true if the specified attribute has changed on this node.
		 *
		 * @param attrName the attribute name to test.
		 * @return true if the attribute changed
		 */
		public boolean hasAttributeChanged(String attrName) {
			return changedAttributeNames.contains(attrName);
		}

		/**
		 * Provide a string for debug.
		 * 
		 * @return a string
		 */
		@Override
		public String toString() {
			return "NodeChangedEvent: " + super.toString() + ", changedAttrs = " + changedAttributeNames;
		}
	}

	/**
	 * An event passed to listeners telling them that a child has been removed.
	 */
	public static class CutChildEvent extends NodeChildEvent {
		private static final long serialVersionUID = 1L;

		/**
		 * Create a CutChildEvent.
		 *
		 * @param node the node being operated on.
		 * @param childID the ID of the child being cut.
		 */
		public CutChildEvent(ExplorerTreeNode node, int childID) {
			super(node, childID);
		}

		/**
		 * Provide a debug string.
		 * 
		 * @return a string
		 */
		@Override
		public String toString() {
			return "CutChildEvent: " + super.toString();
		}
	}

	/**
	 * An event passed to listeners telling them that a child has been created.
	 */
	public static class CreateChildEvent extends NodeChildEvent {
		private static final long serialVersionUID = 1L;

		/**
		 * Create a CreateChildEvent.
		 *
		 * @param node the node being operated on.
		 * @param childID the ID of the child being created.
		 */
		public CreateChildEvent(ExplorerTreeNode node, int childID) {
			super(node, childID);
		}

		/**
		 * Provide a debug string.
		 * 
		 * @return a string
		 */
		@Override
		public String toString() {
			return "CreateChildEvent: " + super.toString();
		}
	}

	/**
	 * the listener for update model events
	 */
	public interface UpdateModelListener extends EventListener {
		/**
		 * Process the update event.
		 *
		 * @param event the UpdateModelEvent object for this event
		 */
		void fireUpdateModel(UpdateModelEvent event);
	}
}
