package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.models.CollectionModel;
import com.torlavex.cm.ccm_client.util.CollectionDataEvent;
import com.torlavex.cm.ccm_client.util.CollectionDataListener;
import com.torlavex.cm.ccm_client.util.GuiTools;
import com.torlavex.cm.ccm_client.util.cache.ClientObjectCache;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.events.EventUtilities;
import com.torlavex.cm.ccm_client.util.threadpool.ThreadPool;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.eventservices.CcmRelationshipEvent;
import com.torlavex.cm.eventservices.RelationshipInfo;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Maintains an association manager for an arbitrary client object.
 * This class will maintain information about the specified
 * association on the given object and will properly handle events
 * received on the object and adjust internal and external data
 * accordingly.
 * 
 *
 * @version %full_filespec: AssociationManager.java,J#46:java:UJ#1 %
 */

@Version("%full_filespec: AssociationManager.java,J#46:java:UJ#1 %")
public abstract class AssociationManager<T extends ClientObject> implements CollectionModel {

	/**
	 * The client object that this AssociationManager is maintaining
	 * associations for.
	 */
	private final ClientObject clientObject;

	/** This manages associations on relationName. */
	private final String relationName;

	/** True if the association goes from clientObject to other objects. */
	private final boolean forwards;

	/** 
	 * This holds a collection of AssociationListeners.
	 * It must be synchronized on before it is updated or iterated over.
	 */
	private final Collection<AssociationListener> listeners = Factories.arrayList();

	/** This will hold a collection of client objects that clientObject
	 * is related to, as currently known from the database. */
	private final Collection<Object> cachedAssociations = Factories.hashSet();

	/** 
	 * This will hold a collection of client objects that clientObject
	 * is related to, that can be modified by the user.
	 */
	private final Collection<Object> displayedAssociations = Factories.hashSet();

	/**
	 * True if the cache is being actively maintained, by updating
	 * it whenever new information is received.  If false, then the
	 * cache won't be updated.
	 */
	private boolean dataIsBeingCached;

	/** <code>true</code> iff the cache is currently being refreshed. */
	private boolean cacheIsBeingRefreshed;

	/**
	 * The lock that is used to protect access to the
	 * various cached data.  It can be used to lock the cache in
	 * order to prevent the internals to change.
	 */
	private final Lock cacheLock = new ReentrantLock();

	/** Signalled when an attempt to fill the cache has finished. */
	private final Condition cacheFilled = cacheLock.newCondition();

	/**
	 * Used to indicate when the cache has finished refreshing.
	 */
	private final Condition cacheRefreshing = cacheLock.newCondition();

	/** 
	 * This will hold a collection of CollectionDataListeners.
	 * This needs to be synchronized before it is updated or
	 * before it can be iterated over.
	 */
	private final Collection<CollectionDataListener> dataListeners = Factories.arrayList();

	/**
	 * One listener instance for the manager's lifetime, so the object registered in fillCache is
	 * the same one that stopCaching and clear later remove.
	 */
	private final ClientObjectEventListener internalEventListener = new InternalClientObjectEventListener();

	/**
	 * Creates a new AssociationManager for the specified client object.
	 * @param clientObject The object this association manager will
	 *                     be handling.
	 * @param relationName See {@link #getRelationshipName()}.
	 * @param forwards True if the association goes from clientObject
	 *                 to other objects.
	 * @param startCaching <code>true</code> iff the manager should
	 * 			start caching immediately.
	 */
	public AssociationManager(ClientObject clientObject, String relationName, boolean forwards, boolean startCaching) {
		this.clientObject = clientObject;
		this.relationName = relationName;
		this.forwards = forwards;

		// The lock is held only while the task is handed to the pool. fillCache registers
		// listeners and queries the database without it, and takes it only to store the results.
		if (startCaching) {
			this.cacheLock.lock();

			try {
				ThreadPool.service().execute(new Runnable() {
					public void run() {
						fillCache();
					}
				});
			}
			finally {
				this.cacheLock.unlock();
			}
		}
	}

	/**
	 * Creates a new AssociationManager for the specified client object.
	 * @param clientObject The object this association manager will
	 *                     be handling.
	 * @param relationName See {@link #getRelationshipName()}.
	 * @param forwards True if the association goes from clientObject
	 *                 to other objects.
	 */
	public AssociationManager(ClientObject clientObject, String relationName, boolean forwards) {
		this(clientObject, relationName, forwards, true);
	}

	/**
	 * Returns the name of the relation that this AssociationManager
	 * is managing on the object.
	 * @return The name of the relation that this AssociationManager
	 *         is maintaining.
	 */
	public String getRelationshipName() { return this.relationName; }
	
	/**
	 * Gets the collection of objects associated with <code>clientObject</code>.
	 * @return the collection of objects associated with <code>clientObject</code>.
	 * @throws CcmException if there is a problem.
	 */
	protected abstract Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException;

	/**
	 * Gets the collection of objects associated with <code>clientObject</code>.  If
	 * a cache is being maintained, then the cache might be used.
	 * @return the collection of objects associated with <code>clientObject</code>.
	 * @throws CcmException if there is a problem.
	 */
	public Collection<Object> getAssociatedObjects() throws CcmException {
		Collection<Object> objects;

		this.cacheLock.lock();
		try {
			// On the event dispatch thread, an unfilled cache yields an empty list so the GUI is
			// never blocked. Other threads wait until fillCache has set dataIsBeingCached, then
			// get a copy they can iterate without the lock.
			if (!this.dataIsBeingCached && SwingUtilities.isEventDispatchThread()) {
				objects = Collections.emptyList();
			}
			else {
				while (!this.dataIsBeingCached) {
					this.cacheFilled.await();
				}

				// Copy out the cache.
				objects = Factories.arrayList(this.cachedAssociations);
			}
		}
		catch (InterruptedException ex) {
			// An interrupted wait yields an empty collection instead of propagating the interrupt.
			objects = Collections.emptySet();
		}
		finally {
			this.cacheLock.unlock();
		}

		return objects;
	}

	/**
	 * Refreshes the cache without disabling updates to it.
	 */
	public void refreshCache() {
		this.cacheLock.lock();
		try {
			// Calls made while a refresh is pending are ignored. The pool task clears the flag and
			// signals cacheRefreshing only after fillCache returns. stopCaching runs here with
			// cacheLock held, as it requires.
			if (!this.cacheIsBeingRefreshed) {
				this.cacheIsBeingRefreshed = true;

				// Stop the current caching.
				stopCaching();
	
				// And then refill the cache.
				ThreadPool.service().execute(new Runnable() {
					public void run() {
						fillCache();
	
						cacheLock.lock();
						try {
							cacheIsBeingRefreshed = false;
							cacheRefreshing.signalAll();
						}
						finally {
							cacheLock.unlock();
						}
					}
				});
			}
		}
		finally {
			this.cacheLock.unlock();
		}
	}


	/**
	 * Returns true if the given object is an association with
	 * clientObject, using the relation that is being managed and
	 * the direction that is being managed.
	 * @param object An object that might be associated with
	 *             clientObject.
	 * @return True if the given object is an association with
	 *         clientObject.
	 */
	public boolean isAssociatedObject(Object object) throws CcmException {
		// Inherits getAssociatedObjects' behaviour: this may block off the event dispatch thread,
		// and returns false on it before the cache is filled.
		final Collection<Object> associations = getAssociatedObjects();
		return associations.contains(object);
	}

	public String toString() {
		final StringBuilder text = new StringBuilder("AssociationManager for ");

		// Labels the object by its kind. If reading the id or name throws, fullname falls back to
		// the full name or, failing that, the object id.
		try {
			if (this.clientObject instanceof ClientTask) {
				text.append("task ").append(((ClientTask)this.clientObject).getTaskID());
			}
			else if (this.clientObject instanceof ClientChangeRequest) {
				text.append("change request ").append(this.clientObject.getDisplayName());
			}
			else if (this.clientObject instanceof ClientBaseline) {
				text.append("baseline ").append(this.clientObject.getDisplayName());
			}
			else if (this.clientObject instanceof ClientVersionedObject) {
				text.append("object ").append(this.clientObject.getFullName());
			}
			else {
				text.append(fullname(this.clientObject));
			}
		}
		catch (CcmException ex) {
			text.append(fullname(this.clientObject));
		}

		text.append("[relation=" + this.relationName + ", forwards=" + this.forwards + "]");

		return text.toString();
	}

	/**
	 * Gets the <i>fullname</i> of the given object.  This is safe
	 * to call even if an exception occurs.
	 * @param clientObject The ClientObject whose fullname is to be
	 * 			determined.
	 * @return The <i>fullname</i> of the object.  If the fullname
	 * 			cannot be determined, this returns the object id.
	 */
	private static String fullname(ClientObject clientObject) {
		try {
			return clientObject.getFullName();
		}
		catch (CcmException ex) {
			return "objectid " + clientObject.getObjectID();
		}
	}

	/**
	 * Calls all association listeners and tells them that the
	 * association data has been updated.
	 * <p>
	 * Note: Listeners might update their display objects from
	 * a non-event dispatch thread, so this method cannot be
	 * called from the event dispatch thread.
	 */
	private void fireCacheUpdate() {
		// Data listeners run on the calling thread. Display listeners and membership listeners are
		// queued to the event dispatch thread afterwards, so they see the data already updated.
		GuiTools.assertNotEventDispatchThread();

		// Update AssociationData.
		callAssociationListenersUpdateAssociationData();

		// Update GUI stuff -- this must be called from the EDT.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				callAssociationListenersUpdateAssociationDisplay();
				fireMembershipChanged();
			}
		});
	}

	/**
	 * Stops caching data.
	 */
	private void stopCaching() {
		// Callers must hold cacheLock. Both cached and displayed sets are emptied, so any user
		// edits held in displayedAssociations are lost. The log line is written even when caching
		// was already off.
		if (this.dataIsBeingCached) {
			// Releases the object-user marks taken in fillCache and handleRelationshipEvent before
			// the sets are cleared.
			GuiTools.removeObjectUser(this.cachedAssociations, this);

			CcmClient.getEventHandler().removeObjectFromListener(this.internalEventListener, this.clientObject);
			CcmClient.getEventHandler().removeClientObjectEventListener(this.internalEventListener);

			this.cachedAssociations.clear();
			this.displayedAssociations.clear();

			this.dataIsBeingCached = false;
		}

		getLog().fine(this.toString() + " - Stopped caching associations");
	}

	/**
	 * Adds an AssociationListener to this AssociationManager.
	 * @param lis The listener to add.
	 */
	public void addAssociationListener(AssociationListener lis) throws CcmException {
		synchronized (this.listeners) {
			if (this.listeners.add(lis)) {
				getLog().finer(this.toString() + " - Added listener, " + lis);
			}
		}
	}

	/**
	 * Removes an AssociationListener from this AssociationManager.
	 * If the AssociationListener was previously removed, this
	 * method does nothing.
	 * @param lis The AssociationListener to remove.
	 */
	public void removeAssociationListener(AssociationListener lis) {
		synchronized (this.listeners) {
			if (this.listeners.remove(lis)) {
				getLog().finer(this.toString() + " - Removed listener, " + lis);
			}
		}
	}

	/**
	 * Cleans up resources used by this AssociationManager.  This
	 * will clear the associations from the ClientObject, stop
	 * listening to events, and clear all AssociationListeners
	 * from this AssociationManager.
	 */
	public void clear() {

		// Unregisters unconditionally, even if caching never started, so no further events arrive
		// while the listeners and cache are being torn down.
		CcmClient.getEventHandler().removeObjectFromListener(this.internalEventListener, clientObject);
		CcmClient.getEventHandler().removeClientObjectEventListener(this.internalEventListener);

		synchronized (this.listeners) {
			this.listeners.clear();
		}

		this.cacheLock.lock();
		try {
			stopCaching();
		}
		finally {
			this.cacheLock.unlock();
		}

		getLog().fine(this.toString() + " - cleared");
	}

	/**
	 * Calls all AssociationListeners added to this
	 * AssociationManager and tells them to update association
	 * data.  This should be called from non-Swing threads.
	 */
	private void callAssociationListenersUpdateAssociationData() {
		GuiTools.assertNotEventDispatchThread();

		Collection<AssociationListener> listenersClone;

		synchronized (this.listeners) {
			// Listeners are copied under the monitor and called outside it, so a listener may add
			// or remove listeners during the callback without a ConcurrentModificationException.
			listenersClone = Factories.arrayList(this.listeners);
		}

		for (AssociationListener listener : listenersClone) {
			listener.updateAssociationData();
		}
	}

	/**
	 * Calls all AssociationListeners added to this
	 * AssociationManager and tells them to update their display.
	 * This should be called from the Swing event dispatch thread.
	 */
	private void callAssociationListenersUpdateAssociationDisplay() {
		GuiTools.assertEventDispatchThread();

		Collection<AssociationListener> listenersClone;

		synchronized (this.listeners) {
			listenersClone = Factories.arrayList(this.listeners);
		}

		for (AssociationListener listener : listenersClone) {
			listener.updateAssociationDisplay();
		}
	}

	/**
	 * Tells all CollectionDataListeners that the membership
	 * of this CollectionModel has changed.
	 */
	protected void fireMembershipChanged() {
		GuiTools.assertEventDispatchThread();

		Collection<CollectionDataListener> listenerClone;

		synchronized (this.dataListeners) {
			listenerClone = Factories.arrayList(this.dataListeners);
		}

		CollectionDataEvent event = new CollectionDataEvent(this, CollectionDataEvent.Type.MEMBERSHIP_CHANGED, null);

		for (CollectionDataListener l : listenerClone) {
			l.membershipChanged(event);
		}
	}

	/**
	 * Subclasses may wrap the object. The delete branch removes a freshly wrapped instance, so a
	 * wrapper must be equal to, and hash like, the one stored on creation.
	 */
	protected Object wrapClientObject(ClientObject clientObject) {
		// Default to just unwrapped client objects.
		return clientObject;
	}

	/**
	 * Evaluates if the given RelationshipInfo can be handled by
	 * this class.  This uses the direction that this is managing.
	 * @param relationshipInfo the RelationshipInfo that is being
	 * 		tested to see if this AssociationManager can handle it
	 * @return True if relationshipInfo can be handled by this
	 *         AssociationManager.
	 */
	private boolean isRelevant(RelationshipInfo relationshipInfo) {
		// Only events whose from-object (forwards) or to-object (backwards) is the managed object
		// count. Ghost-cr relationships never do.
		if (isGhostCrRelationship(relationshipInfo)) {
			// Ghost-cr relationships are not handled.
			return false;
		}
		else {
			final Integer objectID = this.clientObject.getObjectID();

			if (this.forwards) {
				return relationshipInfo.getFromObject().equals(objectID);
			}
			else {
				return relationshipInfo.getToObject().equals(objectID);
			}
		}
	}

	/**
	 * Returns <code>true</code> iff <code>info</code> is a ghost-cr relationship.
	 */
	public static boolean isGhostCrRelationship(RelationshipInfo info) {
		// This might be a ghost-cr relationship.  Check that.
		if (!RelationshipType.ASSOCIATED_TASK.toString().equals(info.getRelationshipName())) {
			return false;
		}

		final ClientSessionContext context = CcmClient.getContext();
		try {
			if (!context.isChangeServerEnabled() || !context.isCentralServer()) {
				return false;
			}
		}
		catch (NoChangeRequestToolException ex) {
			return false;
		}

		// A non-negative from-object id marks a ghost CR.
		return info.getFromObject().intValue() >= 0;
	}

	/**
	 * Gets the client object for the specified object id.
	 * If the client object is not already in the cache,
	 * then it is retrieved from the database.  If an error
	 * occurs fetching it, then we report the exception and
	 * return null.
	 * @param objectid the id of the object to get
	 * @return Returns the client object with the
	 *         given object id.
	 */
	private static ClientObject getClientObjectForID(int objectid) {

		// Returns null after reporting the error, so callers must treat null as "already
		// reported". Objects not in the client cache are fetched with only the minimum attributes.
		ClientObject clientObject = ClientObjectCache.lookupClientObject(objectid);

		if (clientObject == null) {
			// The client object is not in the cache. Get it from database.
			try {
				clientObject = ClientObject.getObject(objectid, ClientObject.getMinimumAttributeNames(), null);
			}
			catch (CcmException ex) {
				CcmClient.getMessageManager().reportError(ex);
				return null;
			}
		}

		return clientObject;
	}

	/**
	 * This should be called from a non-EDT.
	 * @param relationshipInfo the relationshipInfo that
	 * 			was changed
	 * @return <code>true</code> iff the {@link #getAssociatedObjects()}
	 * 			collection was changed.
	 */
	private boolean handleRelationshipEvent(RelationshipInfo relationshipInfo) {
		GuiTools.assertNotEventDispatchThread();

		if (!isRelevant(relationshipInfo)) {
			return false;
		}

		// Both lookups may hit the database, so they run before cacheLock is taken.
		final ClientObject fromObject = getClientObjectForID(relationshipInfo.getFromObject());
		final ClientObject toObject = getClientObjectForID(relationshipInfo.getToObject());

		if (fromObject == null || toObject == null) {
			// A problem occurred fetching one of these objects, so it was reported.
			return false;
		}

		// Get the object that is relevant to our association.
		final ClientObject object = (this.forwards ? toObject : fromObject);

		boolean changed = false;

		// A creation is recorded only while caching. The set's add returning false keeps
		// duplicates from taking a second object-user mark, so each stored entry holds exactly one
		// mark, released on delete.
		if (relationshipInfo.isCreate()) {
			this.cacheLock.lock();
			try {
				if (this.dataIsBeingCached) {
					if (this.cachedAssociations.add(wrapClientObject(object))) {
						// Add the object to the display associations as well.
						this.displayedAssociations.add(wrapClientObject(object));

						// Mark the object as being used.
						object.addObjectUser(this);

						// This caused a change that needs to be updated.
						changed = true;

						getLog().finest(this.toString() + " - added " + fullname(this.clientObject) + " to cache");
					}
				}
			}
			finally {
				this.cacheLock.unlock();
			}
		}
		else if (relationshipInfo.isDelete()) {
			this.cacheLock.lock();
			try {
				// The displayed entry is dropped even when it was not cached. The object-user mark
				// is released only if the cached set held it, matching the single add on creation.
				this.displayedAssociations.remove(wrapClientObject(object));
				if (this.cachedAssociations.remove(wrapClientObject(object))) {
					// Remove the ObjectUser, which will clean up the object,
					// if necessary.
					object.removeObjectUser(this);

					changed = true;

					getLog().finest(this.toString() + " - removed " + fullname(this.clientObject) + " from cache");
				}
			}
			finally {
				this.cacheLock.unlock();
			}
		}

		return changed;
	}

	/**
	 * Ignores reported events; changes are handled by
	 * {@link #doUpdateData(CcmObjectEvent)}.
	 * @param events the reported events.
	 */
	private void doReportEvents(Collection<CcmObjectEvent> events) {
	}

	/**
	 * This is called by an EventHandler when the data the
	 * EventHandler is listening to changes.  Updated
	 * data for anyone who is using the data will be signalled.
	 * @param event the event that has changed our data
	 */
	private void doUpdateData(CcmObjectEvent event) throws ServerResourceException {
		boolean dataUpdated = false;

		if (event.isRelationshipEvent()) {
			// Only relationships with the managed name are returned. The |= evaluates every
			// handleRelationshipEvent call; none is skipped once one reports a change.
			final Collection<RelationshipInfo> relationshipInfos = ((CcmRelationshipEvent)event).getRelationships(this.relationName);
			for (RelationshipInfo relationshipInfo : relationshipInfos) {
				dataUpdated |= handleRelationshipEvent(relationshipInfo);
			}
		}
		else if (event.isDeleteEvent()) {
			// clear() empties the association listeners, so the update fired below reaches only
			// the collection data listeners.
			clear();
			dataUpdated = true;
		}
		else if (EventUtilities.isRefreshObjectEvent(event)) {
			// No update is fired here; the refill in refreshCache fires its own when it finishes.
			refreshCache();
		}

		if (dataUpdated) {
			fireCacheUpdate();
		}
	}


	//--------------- Methods from the CollectionModel interface -------------------

	/**
	 * Adds a collection data listener to this model.
	 * @param listener the CollectionDataListener to add.
	 */
	public void addCollectionDataListener(CollectionDataListener listener) {
		synchronized (this.dataListeners) {
			this.dataListeners.add(listener);
		}
	}

	/**
	 * Removes a collection data listener from this model.
	 * @param listener the CollectionDataListener to remove.
	 */
	public void removeCollectionDataListener(CollectionDataListener listener) {
		synchronized (this.dataListeners) {
			this.dataListeners.remove(listener);
		}
	}

	/**
	 * Gets the members of this collection.
	 * @return a copy of the members of this collection.
	 */
	public Collection<Object> getMembers() {
		// Returns a copy of the user-editable set, not the database view.
		GuiTools.assertEventDispatchThread();

		this.cacheLock.lock();
		try {
			return Factories.arrayList(this.displayedAssociations);
		}
		finally {
			this.cacheLock.unlock();
		}
	}

	/**
	 * Sets the members of this collection.
	 * @param members a collection of the members to assign to this collection
	 */
	public void setMembers(Collection<?> members) {
		GuiTools.assertEventDispatchThread();

		this.cacheLock.lock();
		try {
			this.displayedAssociations.clear();
			// Only the displayed set changes. isModified stays true until revert, or until the
			// cache is refilled.
			this.displayedAssociations.addAll(members);
		}
		finally {
			this.cacheLock.unlock();
		}

		fireMembershipChanged();
	}

	/**
	 * Checks if the displayed members differ from the cached associations.
	 */
	public boolean isModified() {
		this.cacheLock.lock();
		try {
			// Both are hash sets, so order does not matter; only membership is compared.
			return !this.cachedAssociations.equals(this.displayedAssociations);
		}
		finally {
			this.cacheLock.unlock();
		}
	}

	/**
	 * Reverts the model to the state before modifications were made.
	 */
	public void revert() {
		this.cacheLock.lock();
		try {
			this.displayedAssociations.clear();
			this.displayedAssociations.addAll(this.cachedAssociations);
		}
		finally {
			this.cacheLock.unlock();
		}

		fireMembershipChanged();
	}


	/**
	 * Runs on a pool thread, never the event dispatch thread, since fireCacheUpdate requires that.
	 */
	private void fillCache() {
		// This might take a while, so this does happen in the background.
		Collection<Object> objects;

		try {
			// Register for future events on the object.
			CcmClient.getEventHandler().addClientObjectEventListener(this.internalEventListener);
			CcmClient.getEventHandler().addObjectToListener(this.internalEventListener, this.clientObject);

			objects = getAssociatedObjectsFromDatabase();
			// Marks are taken before the objects enter the cache; stopCaching releases them.
			GuiTools.addObjectUser(objects, this);

			this.cacheLock.lock();

			try {
				this.cachedAssociations.addAll(objects);
				this.displayedAssociations.addAll(objects);
			}
			finally {
				// Nested finally blocks ensure that the flag is set, waiters are woken, and the
				// lock is released, even if addAll throws.
				try {
					this.dataIsBeingCached = true;
					this.cacheFilled.signalAll();
				}
				finally {
					this.cacheLock.unlock();
				}
			}

			getLog().fine(toString() + " - Started caching associations");

			if (getLog().isLoggable(Level.FINEST)) {
				for (Object o : objects) {
					getLog().finest("  " + o);
				}
			}
		}
		catch (CcmException ex) {
			getLog().log(Level.WARNING, this.toString() + " - Error getting associated objects", ex);
			
			// dataIsBeingCached is set here, so a waiter in getAssociatedObjects wakes and
			// gets the empty cache instead of waiting again.
			this.cacheLock.lock();
			this.dataIsBeingCached = true;
			this.cacheFilled.signalAll();
			this.cacheLock.unlock();
		}
		
		// Fired after both success and failure, so listeners are refreshed in either case.
		fireCacheUpdate();
	}
	//--------------------------------------------------------------------------


	private static Logger getLog() {
		return Logger.getLogger(AssociationManager.class.getName());
	}


	//--------------- Implementation of ClientObjectEventListener ------------
	private final class InternalClientObjectEventListener implements ClientObjectEventListener {

		public void reportEvents(Collection<CcmObjectEvent> events) {
			doReportEvents(events);
		}

		/**
		 * Called by the event handler. The work must run off the event dispatch thread, because
		 * handleRelationshipEvent and fireCacheUpdate assert that.
		 */
		public void updateData(CcmObjectEvent event) throws ServerResourceException {
			doUpdateData(event);
		}
	}
}
