/*
 * Keeps a client-side cache of the objects linked to one ClientObject through a single named
 * relationship, and serves it both to background code and to Swing views. A pool thread runs
 * fillCache, which loads the set through the subclass's database query and stores it twice:
 * cachedAssociations as the last known server state and displayedAssociations as an editable
 * working copy. It then marks the cache ready and notifies listeners. Relationship create and
 * delete events then update both sets incrementally, while delete and refresh events tear the
 * cache down or reload it. Cache state is guarded by cacheLock; data callbacks run off the event
 * dispatch thread and display callbacks run on it.
 */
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
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

@Version("%full_filespec: AssociationManager.java,J#56:java:UJ#1 %")
public abstract class AssociationManager<T extends ClientObject> implements CollectionModel
{
    /**
     * The object whose associations are managed; its object ID is matched against relationship
     * endpoints, and it is registered with the event handler so its events reach this manager.
     */
    private final ClientObject clientObject;
    /**
     * Used to pull matching entries out of relationship events and returned by
     * getRelationshipName; the database query itself lives in the subclass.
     */
    private final String relationName;
    /**
     * When true, clientObject is the relationship source, so the destination end of each relevant
     * relationship is the associated object; when false the roles swap.
     */
    private final boolean forwards;

    /**
     * Guarded by synchronizing on the collection itself; callbacks iterate over a copy taken under
     * that lock.
     */
    private final Collection<AssociationListener> listeners = Factories.arrayList();

    /**
     * Last known server state of the association, guarded by cacheLock; a hash set, so an object
     * reported twice is stored once.
     */
    private final Collection<Object> cachedAssociations = Factories.hashSet();
    /**
     * Working copy shown in the UI and edited through setMembers; isModified compares it with
     * cachedAssociations, and revert copies cachedAssociations back into it.
     */
    private final Collection<Object> displayedAssociations = Factories.hashSet();
    /**
     * Set true once fillCache has stored its result, and false again by stopCaching;
     * getAssociatedObjects waits on it, and creates from events are only applied while it is true.
     */
    private boolean dataIsBeingCached;
    /**
     * Set by refreshCache so that a second refresh requested while one is still loading is ignored
     * rather than starting a parallel fillCache.
     */
    private boolean cacheIsBeingRefreshed;

    private final Lock cacheLock = new ReentrantLock();
    /**
     * Signalled by fillCache once dataIsBeingCached is set, waking threads blocked in
     * getAssociatedObjects.
     */
    private final Condition cacheFilled = cacheLock.newCondition();
    /**
     * Signalled when a refresh's fillCache has finished and cacheIsBeingRefreshed has been
     * cleared.
     */
    private final Condition cacheRefreshing = cacheLock.newCondition();

    private final Collection<CollectionDataListener> dataListeners = Factories.arrayList();

    /**
     * A single instance, so the listener registered in fillCache is the same one removed in
     * stopCaching and clear.
     */
    private final ClientObjectEventListener internalEventListener = new InternalClientObjectEventListener();

    /**
     * With prefetch false nothing loads the cache here: dataIsBeingCached stays false, so
     * getAssociatedObjects blocks off the event thread until refreshCache is called, which then
     * runs fillCache because stopCaching does nothing on an unfilled cache.
     */
    public AssociationManager(ClientObject clientObject, String relationName, boolean forwards, boolean prefetch)
    {
        this.clientObject = clientObject;
        this.relationName = relationName;
        this.forwards = forwards;

        if (prefetch)
        {
            cacheLock.lock();
            try
            {
                // fillCache queries the database and fires data callbacks that must not run on the
                // event dispatch thread, so it goes to a pool thread.
                ThreadPool.service().execute(new Runnable() {
                    public void run()
                    {
                        fillCache();
                    }
                });
            } finally
            {
                cacheLock.unlock();
            }
        }
    }

    /**
     * Create a new AssociationManager.
     *
     * @param clientObject the {@code ClientObject} to manage associations for
     * @param relationName the name of the relation between associated objects and the source object,
     * e.g. {@code "ChangePackageContainsChangeRequest"}
     * @param forwards {@code true} if the relation name has {@code clientObject} as the source,
     * {@code false} if it has {@code clientObject} as the destination
     */
    public AssociationManager(ClientObject clientObject, String relationName, boolean forwards)
    {
        // Always prefetches, so loading starts as soon as the manager is built.
        this(clientObject, relationName, forwards, true);
    }

    public String getRelationshipName()
    {
        return relationName;
    }

    /**
     * Called from fillCache on a pool thread; a thrown CcmException leaves the cache empty but
     * still marked ready, and the exception is handed to the display listeners.
     */
    protected abstract Collection<Object> getAssociatedObjectsFromDatabase() throws CcmException;

    /**
     * Returns a copy, so callers can iterate while events change the cache. On the event dispatch
     * thread it never blocks and returns an empty list if the cache isn't ready. Other threads
     * wait on cacheFilled until fillCache marks the cache ready; an interrupt during the wait
     * yields an empty set.
     */
    public Collection<Object> getAssociatedObjects() throws CcmException {
        cacheLock.lock();
        try
        {
            if (!dataIsBeingCached && SwingUtilities.isEventDispatchThread()) return Collections.emptyList();
            while (!dataIsBeingCached) cacheFilled.await();
            return Factories.arrayList(cachedAssociations);
        } catch (InterruptedException e)
        {
            return Collections.emptySet();
        } finally
        {
            cacheLock.unlock();
        }
    }

    /**
     * Reloads asynchronously. stopCaching runs first under the lock, so until the pool thread's
     * fillCache completes, event-thread callers of getAssociatedObjects get an empty list and
     * other callers wait. A refresh already in flight makes this call a no-op.
     */
    public void refreshCache()
    {
        cacheLock.lock();
        try
        {
            if (!cacheIsBeingRefreshed)
            {
                cacheIsBeingRefreshed = true;
                stopCaching();
                ThreadPool.service().execute(new Runnable() {
                    public void run()
                    {
                        fillCache();
                        // The flag is cleared only after fillCache returns, so refresh requests
                        // that arrive during the load are dropped, not queued.
                        cacheLock.lock();
                        try
                        {
                            cacheIsBeingRefreshed = false;
                            cacheRefreshing.signalAll();
                        } finally
                        {
                            cacheLock.unlock();
                        }
                    }
                });
            }
        } finally
        {
            cacheLock.unlock();
        }
    }

    /**
     * For a change request whose tool attribute is set and isn't "cs", an associated change
     * request matches if its ID equals obj's ID or equals tool + delimiter + ID (e.g. tool "t", ID
     * "42" matches "42" or "t", the delimiter, "42"). If nothing matches the answer is false with
     * no equals fallback. All other cases use contains. Blocks like getAssociatedObjects.
     */
    public boolean isAssociatedObject(Object obj) throws CcmException
    {
        Collection<?> assoc = getAssociatedObjects();
        ClientObject associatedObject;
        // An empty association list skips the ID scan and falls through to contains, which then
        // returns false.
        if ((obj instanceof ClientChangeRequest) && !assoc.isEmpty())
        {
            ClientChangeRequest chgRequest = (ClientChangeRequest) obj;
            Object tool = chgRequest.getAttributeValue("tool");
            // if tool isn't the change server we look for a ChangeRequest with the
            // ID in the form tool<DCM delimiter>ID or ID
            if (tool != null && !tool.toString().equals("cs"))
            {
                String id = chgRequest.getChangeRequestID();
                for (Object object : assoc)
                {
                    if (object instanceof ClientChangeRequest)
                    {
                        associatedObject = (ClientObject) object;
                        String otherId = ((ClientChangeRequest)associatedObject).
                                getChangeRequestID();
                        if (otherId.equals(id))
                        {
                            return true;
                        }
                        else if (otherId.equals(tool + CcmClient.getDBCache().
                                getDCMDelimiter() + id))
                        {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return assoc.contains(obj);
    }

    @Override
    public String toString()
    {
        // Labels the manager by object kind; if a kind-specific getter throws, it falls back to
        // fullname, which itself falls back to the object ID, so no CcmException escapes.
        StringBuilder sb = new StringBuilder("AssociationManager for ");
        try
        {
            if (clientObject instanceof ClientTask) sb.append("task ").append(((ClientTask)clientObject).getTaskID());
            else if (clientObject instanceof ClientChangeRequest) sb.append("change request ").append(clientObject.getDisplayName());
            else if (clientObject instanceof ClientBaseline) sb.append("baseline ").append(clientObject.getDisplayName());
            else if (clientObject instanceof ClientVersionedObject) sb.append("object ").append(clientObject.getFullName());
            else sb.append(fullname(clientObject));
        } catch (CcmException e)
        {
            sb.append(fullname(clientObject));
        }
        sb.append("[relation=" + relationName + ", forwards=" + forwards + "]");
        return sb.toString();
    }

    /**
     * Full name of the object, or "objectid N" when the name lookup throws, so log text can always
     * be built.
     */
    private static String fullname(ClientObject clientObject)
    {
        try
        {
            return clientObject.getFullName();
        } catch (CcmException e)
        {
            return "objectid " + clientObject.getObjectID();
        }
    }

    /**
     * Two-phase notification: data callbacks run synchronously on the calling pool thread, then
     * the display callbacks and the membership event are queued to the event dispatch thread, so
     * views repaint after listeners have updated their data. Must not be called on the event
     * dispatch thread.
     */
    private void fireCacheUpdate(final CcmException exceptionToReport)
    {
        GuiTools.assertNotEventDispatchThread();
        callAssociationListenersUpdateAssociationData();
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                callAssociationListenersUpdateAssociationDisplay(exceptionToReport);
                fireMembershipChanged();
            }
        });
    }

    /**
     * Callers must hold cacheLock. Releases the object-user registrations taken in fillCache and
     * event handling, unregisters the event listener, empties both sets and marks the cache not
     * ready; on an unready cache it only logs.
     */
    private void stopCaching()
    {
        if (dataIsBeingCached)
        {
            GuiTools.removeObjectUser(cachedAssociations, this);
            CcmClient.getEventHandler().removeObjectFromListener(internalEventListener, clientObject);
            CcmClient.getEventHandler().removeClientObjectEventListener(internalEventListener);
            cachedAssociations.clear();
            displayedAssociations.clear();
            dataIsBeingCached = false;
        }
        getLog().fine(toString() + " - Stopped caching associations");
    }

    /**
     * A listener receives updateAssociationData on a pool thread and then updateAssociationDisplay
     * on the event dispatch thread after each cache change.
     */
    public void addAssociationListener(AssociationListener listener)
    {
        synchronized (listeners)
        {
            if (listeners.add(listener))
            {
                getLog().finer(toString() + " - Added listener, " + listener);
            }
        }
    }

    public void removeAssociationListener(AssociationListener listener)
    {
        synchronized (listeners)
        {
            if (listeners.remove(listener))
            {
                getLog().finer(toString() + " - Removed listener, " + listener);
            }
        }
    }

    /**
     * Detaches the manager: unregisters events, drops all association listeners and stops caching,
     * while collection data listeners stay. Nothing reloads the cache afterwards unless
     * refreshCache is called.
     */
    public void clear()
    {
        CcmClient.getEventHandler().removeObjectFromListener(internalEventListener, clientObject);
        CcmClient.getEventHandler().removeClientObjectEventListener(internalEventListener);
        synchronized (listeners)
        {
            listeners.clear();
        }
        cacheLock.lock();
        try
        {
            stopCaching();
        } finally
        {
            cacheLock.unlock();
        }
        getLog().fine(toString() + " - cleared");
    }

    /**
     * Iterates a snapshot, so listeners can add or remove themselves during the callback and the
     * lock isn't held while their code runs.
     */
    private void callAssociationListenersUpdateAssociationData()
    {
        GuiTools.assertNotEventDispatchThread();
        Collection<AssociationListener> listenersCopy;
        synchronized (listeners)
        {
            listenersCopy = Factories.arrayList(listeners);
        }
        for (AssociationListener listener : listenersCopy)
        {
            listener.updateAssociationData();
        }
    }

    /**
     * Same snapshot pattern on the event dispatch thread; exceptionIfAny is the CcmException from
     * the database load, or null.
     */
    private void callAssociationListenersUpdateAssociationDisplay(CcmException exceptionIfAny)
    {
        GuiTools.assertEventDispatchThread();
        Collection<AssociationListener> listenersCopy;
        synchronized (listeners)
        {
            listenersCopy = Factories.arrayList(listeners);
        }
        for (AssociationListener listener : listenersCopy)
        {
            listener.updateAssociationDisplay(exceptionIfAny);
        }
    }

    /**
     * Builds one MEMBERSHIP_CHANGED event with a null payload and sends it to a snapshot of the
     * collection data listeners; event dispatch thread only.
     */
    protected void fireMembershipChanged()
    {
        GuiTools.assertEventDispatchThread();
        Collection<CollectionDataListener> localListeners;
        synchronized (dataListeners)
        {
            localListeners = Factories.arrayList(dataListeners);
        }
        CollectionDataEvent event = new CollectionDataEvent(this, CollectionDataEvent.Type.MEMBERSHIP_CHANGED,
                null);
        for (CollectionDataListener listener : localListeners)
        {
            listener.membershipChanged(event);
        }
    }

    /**
     * Maps the other-end objects to the items stored in the cache. handleRelationShipEvents finds
     * an object's item by its index in the input, so an override must return a list of the same
     * size and order. The default returns a new list of the same objects.
     */
    protected List<? extends Object> wrapClientObjects(List<ClientObject> clientObjects)
    {
        List<ClientObject> ret = Factories.arrayList();
        ret.addAll(clientObjects);
        return ret;
    }

    /**
     * A relationship concerns this manager when isGhostCrRelationship rejects it and the end
     * chosen by forwards is clientObject: the source when forwards is true, the destination
     * otherwise.
     */
    private boolean isRelevant(RelationshipInfo relationshipInfo)
    {
        if (isGhostCrRelationship(relationshipInfo)){
            return false;
        }
        Integer clientObjectId = clientObject.getObjectID();
        return forwards ? relationshipInfo.getFromObject().equals(clientObjectId) :
            relationshipInfo.getToObject().equals(clientObjectId);
    }

    /**
     * True only for an ASSOCIATED_TASK relationship when the change server is enabled, this is a
     * central server and the source ID is not negative. Unless this is the only central server,
     * the source must also be unresolvable or have a cached cvtype other than "_cr_". E.g. with
     * several central servers, a link whose source has cvtype "_cr_" gives false. A
     * NoChangeRequestToolException also gives false.
     */
    public static boolean isGhostCrRelationship(RelationshipInfo relationshipInfo)
    {
        if (!RelationshipType.ASSOCIATED_TASK.toString().equals(relationshipInfo.getRelationshipName()))
        {
            return false;
        }
        ClientSessionContext ctx = CcmClient.getContext();
        try
        {
            if (!ctx.isChangeServerEnabled())
            {
                return false;
            }
            if (!ctx.isCentralServer())
            {
                return false;
            }
            if (!ctx.isOnlyCentralServer())
            {
                ClientObject co = getClientObjectForID(relationshipInfo.getFromObject());
                if (co != null)
                {
                    Attribute a = (Attribute) co.getControlledObject().getCachedAttributes().get("cvtype");
                    if (a != null && a.getValue().equals("_cr_"))
                    {
                        return false;
                    }
                }
            }
            if (relationshipInfo.getFromObject() < 0)
            {
                return false;
            }
        } catch (NoChangeRequestToolException e)
        {
            return false;
        }
        return true;
    }

    /**
     * Checks ClientObjectCache first and queries with the minimum attribute set only on a miss; a
     * failed query is reported to the user and yields null, which callers treat as "skip this
     * relationship".
     */
    private static ClientObject getClientObjectForID(int id)
    {
        ClientObject co = ClientObjectCache.lookupClientObject(id);
        if (co == null)
        {
            try
            {
                co = ClientObject.getObject(id, ClientObject.getMinimumAttributeNames(), null);
            } catch (CcmException e)
            {
                CcmClient.getMessageManager().reportError(e);
                return null;
            }
        }
        return co;
    }

    /**
     * Applies a batch of relationship changes and returns true if cachedAssociations changed. It
     * filters the relevant entries, collecting endpoint IDs not yet in ClientObjectCache, and
     * fetches those in one getObjects call. It then resolves and wraps the other end of each entry
     * and adds or removes the wrapped items. Entries whose endpoints can't be resolved are
     * skipped. Must run off the event dispatch thread.
     */
    private boolean handleRelationShipEvents(Queue<RelationshipInfo> relationshipInfo)
    {
        GuiTools.assertNotEventDispatchThread();
        boolean ret = false;
        List<Integer> clientObjectIDs = Factories.arrayList();
        Queue<RelationshipInfo> filteredInfo = Factories.linkedQueue();
        for (RelationshipInfo info : relationshipInfo)
        {
            if (!isRelevant(info)) continue;
            // IDs are deduplicated so each uncached object is requested once; e.g. three new links
            // from cached object 7 to 8, 9 and 10 request [8, 9, 10].
            if (ClientObjectCache.lookupClientObject(info.getFromObject()) == null && !clientObjectIDs.contains(info.getFromObject()))
            {
                clientObjectIDs.add(info.getFromObject());
            }
            if (ClientObjectCache.lookupClientObject(info.getToObject()) == null && !clientObjectIDs.contains(info.getToObject()))
            {
                clientObjectIDs.add(info.getToObject());
            }
            filteredInfo.add(info);
        }
        if (!clientObjectIDs.isEmpty())
        {
            try
            {
                // The result isn't used; a failure is only reported, and the lookups below then
                // query per ID or skip the entry.
                ClientObject.getObjects(clientObjectIDs, ClientObject.getMinimumAttributeNames());
            } catch (CcmException e)
            {
                CcmClient.getMessageManager().reportError(e);
            }
        }
        // Parallel by index to wrapperObjects; it can hold the same object more than once, and
        // indexOf then picks the first position, whose wrapper stands for all of them.
        List<ClientObject> uniqueClientObjects = Factories.arrayList();
        for (RelationshipInfo info : filteredInfo)
        {
            if (info != null)
            {
                ClientObject from = getClientObjectForID(info.getFromObject());
                ClientObject to = getClientObjectForID(info.getToObject());
                if (from != null && to != null)
                {
                    uniqueClientObjects.add(forwards ? to : from);
                }
            }
            else
                getLog().finer("Found null value in the Relationship info queue");
        }
        List<? extends Object> wrapperObjects = wrapClientObjects(uniqueClientObjects);
        for (RelationshipInfo info : filteredInfo)
        {
            if (info != null)
            {
                ClientObject from = getClientObjectForID(info.getFromObject());
                ClientObject to = getClientObjectForID(info.getToObject());
                if (from == null || to == null) continue;
                ClientObject cobj = forwards ? to : from;

                if (info.isCreate())
                {
                    // A create only applies while dataIsBeingCached is true; otherwise it is
                    // dropped without touching either set.
                    int index = uniqueClientObjects.indexOf(cobj);
                    if (index != -1)
                    {
                        Object item = wrapperObjects.get(index);
                        if (item != null)
                        {
                            cacheLock.lock();
                            try
                            {
                                if (dataIsBeingCached)
                                {
                                    // Only a newly added item registers an object user and counts
                                    // as a change, so a repeated create event leaves registrations
                                    // balanced.
                                    if (cachedAssociations.add(item))
                                    {
                                        displayedAssociations.add(item);
                                        cobj.addObjectUser(this);
                                        ret = true;
                                        getLog().finest(toString() + " - added " + fullname(clientObject) +
                                                " to cache");
                                    }
                                }
                            } finally
                            {
                                cacheLock.unlock();
                            }
                        }
                        else
                            getLog().finer("No wrapper object found at location : " + index);
                    }
                    else
                        getLog().finer(cobj.toString() + " not found in the list of objects");
                }
                else if (info.isDelete())
                {
                    int index = uniqueClientObjects.indexOf(cobj);
                    if (index != -1)
                    {
                        Object item = wrapperObjects.get(index);
                        if (item != null)
                        {
                            cacheLock.lock();
                            try
                            {
                                // Deletes leave the displayed set without the item regardless, but
                                // only a removal from cachedAssociations releases the object user
                                // and counts as a change.
                                displayedAssociations.remove(item);
                                if (cachedAssociations.remove(item))
                                {
                                    cobj.removeObjectUser(this);
                                    ret = true;
                                    getLog().finest(toString() + " - removed " + 
                                            fullname(clientObject) + " from cache");
                                }
                            } finally
                            {
                                cacheLock.unlock();
                            }
                        }
                        else
                            getLog().finer("No wrapper object found at location : " + index);
                    }
                    else
                        getLog().finer(cobj.toString() + " not found in the list of objects");
                }
            }
            else
                getLog().finer("Found null value in the Relationship info queue");
        }
        return ret;
    }

    /**
     * Event handler entry point. Relationship entries for relationName from all events are
     * collected and applied in one batch at the end. A delete event for the object clears the
     * manager, fires an update and discards the rest of the batch. A refresh event starts an
     * asynchronous reload, and creates applied while the cache isn't ready are dropped. Listeners
     * are notified only when the batch changed the cache.
     */
    private void doUpdateData(Collection<CcmObjectEvent> events)
    {
        boolean ret = false;
        Queue<RelationshipInfo> relationshipEvents = Factories.linkedQueue();
        for (CcmObjectEvent ccmObjectEvent : events)
        {
            if (ccmObjectEvent.isRelationshipEvent())
            {
                CcmRelationshipEvent ccmRelationshipEvent = (CcmRelationshipEvent) ccmObjectEvent;
                RelationshipInfo[] relationshipInfo = ccmRelationshipEvent.getRelationships(relationName);
                for (RelationshipInfo info : relationshipInfo)
                {
                    relationshipEvents.offer(info);
                }
            }
            else if (ccmObjectEvent.isDeleteEvent())
            {
                relationshipEvents.clear();
                clear();
                fireCacheUpdate(null);
                return;
            }
            else if (EventUtilities.isRefreshObjectEvent(ccmObjectEvent))
            {
                refreshCache();
            }
        }
        if (!relationshipEvents.isEmpty())
        {
            ret |= handleRelationShipEvents(relationshipEvents);
        }
        if (ret)
        {
            fireCacheUpdate(null);
        }
    }

    public void addCollectionDataListener(CollectionDataListener listener)
    {
        synchronized (dataListeners)
        {
            dataListeners.add(listener);
        }
    }

    public void removeCollectionDataListener(CollectionDataListener listener)
    {
        synchronized (dataListeners)
        {
            dataListeners.remove(listener);
        }
    }

    /**
     * Returns a copy of the working set; event dispatch thread only.
     */
    public Collection<Object> getMembers()
    {
        GuiTools.assertEventDispatchThread();
        cacheLock.lock();
        try
        {
            return Factories.arrayList(displayedAssociations);
        } finally
        {
            cacheLock.unlock();
        }
    }

    /**
     * Replaces only the working set, leaving cachedAssociations untouched, so isModified reports
     * the edit until revert or a reload. Event dispatch thread only.
     */
    public void setMembers(Collection<?> members)
    {
        GuiTools.assertEventDispatchThread();
        cacheLock.lock();
        try
        {
            displayedAssociations.clear();
            displayedAssociations.addAll(members);
        } finally
        {
            cacheLock.unlock();
        }
        fireMembershipChanged();
    }

    /**
     * True when the working set differs from the cached server state, compared as sets regardless
     * of order.
     */
    public boolean isModified()
    {
        cacheLock.lock();
        try
        {
            return !cachedAssociations.equals(displayedAssociations);
        } finally
        {
            cacheLock.unlock();
        }
    }

    /**
     * Discards edits by copying cachedAssociations back into the working set, then notifies views;
     * fireMembershipChanged requires the event dispatch thread, so this does too.
     */
    public void revert()
    {
        cacheLock.lock();
        try
        {
            displayedAssociations.clear();
            displayedAssociations.addAll(cachedAssociations);
        } finally
        {
            cacheLock.unlock();
        }
        fireMembershipChanged();
    }

    /**
     * Runs on a pool thread. Loads the database result, registers this manager as a user of each
     * object, copies it into both sets, marks the cache ready, wakes waiters and fires the
     * two-phase update. The event listener is registered before the query, so events raised during
     * the load are delivered, but creates among them are dropped because the cache isn't ready
     * yet.
     */
    private void fillCache()
    {
        Collection<Object> associatedObjects;
        CcmException exceptionIfAny = null;
        CcmClient.getEventHandler().addClientObjectEventListener(internalEventListener);
        CcmClient.getEventHandler().addObjectToListener(internalEventListener, clientObject);
        associatedObjects = Factories.arrayList();
        try
        {
            associatedObjects = getAssociatedObjectsFromDatabase();
        } catch (CcmException e)
        {
            // On failure the empty list stays, so the cache becomes ready but empty and the
            // exception reaches the display listeners.
            exceptionIfAny = e;
        }

        GuiTools.addObjectUser(associatedObjects, this);

        cacheLock.lock();
        try
        {
            cachedAssociations.addAll(associatedObjects);
            displayedAssociations.addAll(associatedObjects);
        } finally
        {
            // The flag and signal sit in a finally block, so waiting threads are woken even if
            // copying into the sets throws.
            try
            {
                dataIsBeingCached = true;
                cacheFilled.signalAll();
            } finally
            {
                cacheLock.unlock();
            }
        }

        getLog().fine(toString() + " - Started caching associations");

        if (getLog().isLoggable(Level.FINEST))
        {
            for (Object object : associatedObjects)
            {
                getLog().finest("  " + object);
            }
        }

        fireCacheUpdate(exceptionIfAny);
    }

    /**
     * reportEvents does nothing; updateData forwards to doUpdateData on the thread the event
     * handler calls it from, which must not be the event dispatch thread.
     */
    private final class InternalClientObjectEventListener implements ClientObjectEventListener
    {
        public void reportEvents(Collection<CcmObjectEvent> events) {}

        public void updateData(Collection<CcmObjectEvent> events)
        {
            doUpdateData(events);
        }
    }

    /**
     * Looked up on each call; one logger, named after this class, serves all instances.
     */
    private static Logger getLog()
    {
        return Logger.getLogger(AssociationManager.class.getName());
    }

    /**
     * True between a completed fillCache and the next stopCaching.
     */
    public boolean isCachingData()
    {
        return dataIsBeingCached;
    }

}
