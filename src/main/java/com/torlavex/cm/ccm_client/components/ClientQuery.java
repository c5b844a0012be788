package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;
import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventHandler;
import com.torlavex.cm.ccm_client.util.events.ClientObjectEventListener;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.objectapi.exception.ServerResourceException;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Provides query object infrastructure
 *
 * @param <T> the type of object resulting from the query
 */
@Version("%full_filespec: ClientQuery.java,37:java:J#1 %")
public abstract class ClientQuery<T> implements Runnable, ClientObjectEventListener
{
	/**
	 * Internal lock for query results
	 */
	private final Object queryResultsLock = new Object();
	/**
	 * Results from query
	 */
	private Collection<T> queryResults;
	/**
	 * Callback interface if passed in
	 */
	private final QueryCallbackInterface callbackInterface;
	/**
	 * Error support for reporting errors
	 */
	private final ErrorSupport errorSupport;
	/**
	 * Query helper for doing query
	 */
	protected final QueryHelper query;
	/**
	 * Names of attributes for which to fetch values
	 */
	protected final Set<String> fetchNowAttributeNames;
	/**
	 * Names of attributes for which to fetch values lazily
	 */
	protected final Set<String> lazyFetchAttributeNames;

	/**
	 * Flag to indicate if the query was canceled
	 */
	private boolean canceled;

	/**
	 * Constructor.
	 * 
	 * If {@link ClientObject#getUseFullRetrieve()} is set to true,
	 * the lazy attributes are also added to fetchNowAttributeNames.
	 * 
	 * @param query The query, must not be null
	 * @param attributeNames The attributes to get now or null
	 * @param lazyAttributeNames The attributes to get lazily or null
	 * @param callbackInterface The callback to notify or null
	 * @param errorSupport The error support to use for errors returned from doQuery.
	 */
	public ClientQuery(
		final QueryHelper query,
		final Collection<String> attributeNames,
		final Collection<String> lazyAttributeNames,
		final QueryCallbackInterface callbackInterface,
		final ErrorSupport errorSupport)
	{
		super();
		this.query = query;
		fetchNowAttributeNames = new HashSet<String>();
		// The minimum attribute names are always fetched, whatever the caller passes.
		fetchNowAttributeNames.addAll(ClientObject.getMinimumAttributeNames());
		if (attributeNames != null)
		{
			fetchNowAttributeNames.addAll(attributeNames);
		}
		// With full retrieve on, lazy attributes are also fetched up front, yet they still stay
		// listed in lazyFetchAttributeNames.
		if (ClientObject.getUseFullRetrieve())
		{
			if (lazyAttributeNames != null)
			{
				fetchNowAttributeNames.addAll(lazyAttributeNames);
			}
		}
		// This is a copy of the caller's names, or a shared immutable empty set when null.
		lazyFetchAttributeNames = lazyAttributeNames != null ? new HashSet<String>(lazyAttributeNames) : ClientQuery.<String>emptyNameSet();
		this.callbackInterface = callbackInterface;
		this.errorSupport = errorSupport;
	}
	
	/**
	 * Generate an empty Set to contain Strings
	 * @return an immutable empty set of just the necessary type
	 */
	private static Set<String> emptyNameSet()
	{
		return Collections.emptySet();
	}
	
	public boolean isCanceled()
	{
		return this.canceled;
	}
	
	public void setCanceled(boolean canceled)
	{
		this.canceled = canceled;
	}
	
	/**
	 * Cancel this query
	 */
	public void cancel()
	{
		// This only notifies the callback. The canceled flag changes only through setCanceled.
		if (callbackInterface != null)
		{
			callbackInterface.queryCancel();
		}
	}

	/**
	 * NOTE: The return value is immutable!!
	 * See {@link Collections#unmodifiableCollection(Collection)}.
	 * 
	 * @return A copy of the results of the query, or an empty list if not yet run
	 */
	public Collection<T> getResults()
	{
		synchronized (queryResultsLock)
		{
			// A copy is made under the lock, so callers iterate a snapshot that later runs or
			// delete events do not change.
			return queryResults == null ? Collections.<T>emptyList() : Collections.unmodifiableCollection(Factories.<T>arrayList(queryResults));
		}
	}

	/**
	 * Clear the results collection
	 */
	public void clearResults()
	{
		synchronized (queryResultsLock)
		{
			// Null results stay null, so getResults keeps returning an empty list. Non-empty
			// results are deregistered and then replaced by a new empty list.
			if (queryResults != null && !queryResults.isEmpty())
			{
				removeObjectsFromClientObjectEventListener(queryResults);
				queryResults = Factories.arrayList();
			}
		}
	}
	
	/**
	 * removes the given objects from the query in preparation for doing a new query
	 * 
	 * @param objects objects to remove
	 */
	private void removeObjectsFromClientObjectEventListener(final Collection<T> objects)
	{
		
		// Items of other types are skipped. The listener is touched only when at least one client
		// object is found.
		final Collection<ClientObject> clientObjects = getClientObjects(objects);
		if (!clientObjects.isEmpty())
		{
			final ClientObjectEventHandler eventHandler = CcmClient.getEventHandler();
			eventHandler.removeObjectsFromListener(this, clientObjects);
			// This query also stops listening altogether, not just for these objects.
			eventHandler.removeClientObjectEventListener(this);
		}
	}

	/**
	 * Registers this query as listener for events on the given objects
	 * 
	 * @param objects objects to observe
	 */
	private void addObjectsToClientObjectEventListener(final Collection<T> objects)
	{
		
		final Collection<ClientObject> clientObjects = getClientObjects(objects);
		if (!clientObjects.isEmpty())
		{
			ClientObjectEventHandler eventHandler = CcmClient.getEventHandler();
			// The listener is registered before its objects are added to it.
			eventHandler.addClientObjectEventListener(this);
			eventHandler.addObjectsToListener(this, clientObjects);
		}
	}

	/**
	 * Constructs and returns a Collection of ClientObject entities from the given collection of ClientObject or ClientObjectWithProperties
	 * entities.
	 * 
	 * @param objects Collection of objects of type ClientObject or ClientObjectWithProperties, or null
	 * @return Collection of ClientObject instances for the Collection of objects.
	 */
	private static Collection<ClientObject> getClientObjects(final Collection<?> objects)
	{
		if (objects == null)
		{
			return Factories.arrayList();
		}
		Collection<ClientObject> clientObjects = Factories.arrayList(objects.size());
		for (Object obj : objects)
		{
			if (obj instanceof ClientObject)
			{
				clientObjects.add((ClientObject) obj);
			}
			else if (obj instanceof ClientObjectWithProperties)
			{
				clientObjects.add(((ClientObjectWithProperties) obj).getClientObject());
			}
		}
		return clientObjects;
	}
	
	/**
	 * Run the query
	 */
	public void run()
	{
		// clear results
		synchronized (queryResultsLock)
		{
			// Old results stop being observed before the query reruns. While canceled, they are
			// dropped without deregistering.
			if (queryResults != null && !queryResults.isEmpty() && !canceled)
			{
				removeObjectsFromClientObjectEventListener(queryResults);
			}
			// Results are null during the query, so getResults returns an empty list until new
			// results are stored.
			queryResults = null;
		}

		try
		{
			// doQuery runs outside the lock, so getResults and clearResults are not blocked while
			// the query runs.
			final Collection<T> results = doQuery();
			
			// A canceled query stores nothing, so the results stay null.
			if (!canceled)
			{
				// register new results
				Collection<T> cache = results == null ? Factories.<T>arrayList() : results.isEmpty() ? results : null;
				if (cache == null)
				{
					cache = results;
				    addObjectsToClientObjectEventListener(cache);
				}
	
				synchronized (queryResultsLock)
				{
					this.queryResults = cache;
				}
			}

		}
		catch (CcmException e)
		{
			errorSupport.reportError(e);
		}
		catch (Throwable e)
		{
			// Any other throwable from doQuery goes to the general handler and does not escape
			// run.
			new CcmClientExceptionHandler().handle(e);
		}
		finally { 
			//ensure callback interface is called for cleaning up threads & GUI
			if (callbackInterface != null && !canceled) {
				callbackInterface.queryCallback();
			}
		}
	}

	/**
	 * Override to do the query
	 * 
	 * @return the results
	 * @throws CcmException
	 */
	public abstract Collection<T> doQuery() throws CcmException;

	/**
	 * Do nothing (messages are dealt with by updateData()).
	 * 
	 * @param events the complete set of CcmObjectEvents reported by the server during the attempt to load/save/delete an object.
	 */
	public void reportEvents(final Collection<CcmObjectEvent> events)
	{
		// ignore messages
	}

	/**
	 * Called when an update event occurs for an observed object
	 * 
	 * @param event the update event
	 */
	public void updateData(final CcmObjectEvent event) throws ServerResourceException
	{
		// is this an delete event?
		if (event.isDeleteEvent())
		{
			synchronized (queryResultsLock)
			{
			// do we have query results?
			final Collection<T> results = this.queryResults;
			if (results != null)
			{
				// Removal works on a copy that is then published as the new unmodifiable results.
				// Readers of earlier snapshots are unaffected.
				final Collection<T> temp;
				synchronized(queryResultsLock) {
				    temp = Factories.<T>arrayList(results);
				}
				Iterator<T> iter = temp.iterator();
				    
				// locate the deleted object
				while (iter.hasNext())
				{
					// get next item
					T item = iter.next();
					
					// Items that are neither kind of client object can never match the event.
					final ClientObject obj;
					if (item instanceof ClientObject)
					{
						obj = (ClientObject)item;
					}
					else if (item instanceof ClientObjectWithProperties)
					{
						obj = ((ClientObjectWithProperties)item).getClientObject();
					}
					else
					{
						obj=null;
					}

					// is this the one??
					if (obj != null && event.isEventOnObject(obj.getObjectID()))
					{
						// we have a match!
					    temp.remove(item);
					    // Only the first matching item is removed before the loop stops.
					    synchronized(queryResultsLock) {
						    queryResults = Collections.unmodifiableCollection(temp);
					    }
						// done!
						break;
					}
				}
			}
			}
		}
	}
}
