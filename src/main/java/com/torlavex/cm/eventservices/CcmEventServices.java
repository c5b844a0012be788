package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_ConnectionCallback;
import com.torlavex.cm.jrfc.objreg.CcmObjectListener;
import com.torlavex.cm.jrfc.objreg.CcmObjectRegistrar;
import com.torlavex.cm.jrfc.objreg.JEvent;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.LogWriter;
import com.torlavex.cm.util.LogWriterImpl;
import com.torlavex.cm.util.Monitor;
import com.torlavex.cm.util.Monitorable;

import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
 *      <p>
 *       This facade represents a subsystem of the API.  Public constants return status
 *       of the various object registrar nodes that are used hidden from the user.
 *       Method parameters and return values are native java types.
 *		 Methods implementation hide complexity and delegate where needed 
 *		 to other facades.
 *      </p>
 */
@Version("%full_filespec: CcmEventServices.java,42:java:J#1 %")
public class CcmEventServices implements Monitorable{
	
	/**
	 * Used to report status to clients using a Monitor.  This status
	 * indicates that the API has lost connection to the object registrar host
	 * and will continue to attempt to reconnect. 
	 */
	public final static int LOST_CONNECTION_TO_OBJREG = 1;
    
    /**
     * Used to report status to clients using a Monitor.  This status
     * indicates that the API has regained the connection to the object registrar host
     * and can continue to operate normally.
     */
    public final static int RECONNECTED_TO_OBJREG = 2;
    
    /**
     * Maximum number of objectIDs passed to the object registrar in one call
     * when registering objects.
     */
    private final static int OR_REGISTER_CHUNK = 500;
    
    /** Name of this module */
    private final static String MODULE_NAME = "CcmEventServices";
    
    /** 
     * Number of event fetches between updates of the registered objects;
     * also the delay in milliseconds between reconnection attempts.
     */
    private final static int TIME_TO_UPDATE_OBJECTS = 10000;
    
    /** Filter handles processing and dispatching of events */
    private final CcmObjectEventFilter filter = new CcmObjectEventFilter();
	
	/** Maps between objectIDs and the listeners that registered them */
    private final Map<Integer,Collection<CcmEventServicesListener>> listenerTable =
		Factories.hashMap();
	
	/** A set of all listeners registered with the object registrar */
	private final Set<CcmEventServicesListener> listenerSet = Factories.hashSet();
	
	/** Object registrar uses for reporting events */
	private final ObjectReporter objectReporter = new ObjectReporter();
    
    /** Reference to database */
    private final DatabaseUtils database;
    
    /** Session context used for querying database */
    private final ClientSessionContext context;
    
    /** Name of database */
    private final Acc_String databaseString;
	
	/** The RFC address of the object registrar. */
	private RFC_Address objregAddress;
		
	/** The interface to the Object Registrar host */
	private CcmObjectRegistrar objectRegistrar;
	
	/** Indicates whether connection to the OR host is down */
	private boolean objregDown = false;
	
	/** Indicates whether API is logging messages. */
	private boolean logging = false;
	
	/** Used to log messages if requested by client */
	private LogWriter logWriter;
	
	/** 
	 * Used to synchronize between the process of reconnecting to the 
	 * Object Registrar and the process of updating the OR 
	 */
	private final Object reconnectLock = new Object();
	
	/** 
	 * Monitors RFC connections to the Object Registrar host.
	 */
	private final ORStatusMonitor statusMonitor;
	
	/** Set of monitors registered with this Event Services */
	private final Set<Monitor> monitors = Factories.hashSet();
	
	/** Private implementaion of an RFC connection callback to manage failed connections to the object registrar host	
	 */
	private final class ORStatusMonitor implements RFC_ConnectionCallback {
	    
	    private final CcmEventServices monitoredEventService;
	    
	    /**
	     * The event service is kept so that monitors receive it as the source of each status
	     * change.
	     */
	    private ORStatusMonitor(CcmEventServices monitoredEventService) {
	        this.monitoredEventService = monitoredEventService;
	    }
	    
	    /* (non-Javadoc)
         * @see com.torlavex.cm.jrfc.RFC_ConnectionCallback#reportConnectionFailure(com.torlavex.cm.jrfc.RFC_Address, java.lang.Exception)
         */
        public void reportConnectionFailure(RFC_Address address, Exception e) {
            // Set first, so that addObjects, removeObjects and removeListener throw OBJREG_DOWN
            // while reconnecting, and reconnectToObjreg does not return early.
            objregDown = true;
            if(logging) {
                logWriter.writeMessage(MODULE_NAME,
                    "Lost connection to object registrar.");
            }
            
            // Monitors are notified on the thread that reported the failure, before the reconnect
            // thread exists.
            for(Iterator iterator = monitors.iterator(); iterator.hasNext();) {
                Monitor monitor = (Monitor)iterator.next();
                monitor.onStatusChange(monitoredEventService, LOST_CONNECTION_TO_OBJREG);
            }
            // A new reconnect thread starts for each reported failure. Concurrent ones serialize
            // on reconnectLock, and once one succeeds the others find objregDown false and stop on
            // their next attempt.
            Thread reconnect = new Thread() {
                {
                    setName("CcmEventServices OR reconnector");
                    // start() runs from the instance initializer, after the Thread constructor, so
                    // the overridden run() is already in place.
                    start();
                }
                public void run() {
                    while(true) {
                        try {
                            // If a monitor throws, its exception is swallowed, the remaining
                            // monitors are still notified and the loop ends.
                            if(reconnectToObjreg()) {
                                for(Iterator iterator = monitors.iterator(); iterator.hasNext();) {
                                    Monitor monitor = (Monitor)iterator.next();
                                    try {
                                        monitor.onStatusChange(monitoredEventService, RECONNECTED_TO_OBJREG);
                                    }
                                    catch(final Exception monitorException) {
                                    }
                                }
                                break;
                            }
                            // Waits TIME_TO_UPDATE_OBJECTS milliseconds (10000, i.e. 10 s) between
                            // attempts. An interrupt lands in the catch below and does not end the
                            // loop.
                            sleep(TIME_TO_UPDATE_OBJECTS);
                        }
                        catch(final Exception e) {
                            
                        }
                    }
                }
            };
        }
	}
	
	/**
	 * Connects to the object registrar of the given database and starts the
	 * event reporter thread.
	 * 
	 * @throws CcmEventServicesException
	 */    
    CcmEventServices(DatabaseUtils database, 
    	ClientSessionContext context) throws CcmEventServicesException {
        this.database = database;
        this.context = context;
        // Uses database and context, so it must follow their assignment. logging is still false
        // here, so nothing is logged during construction.
        databaseString = getDatabaseString();
		objregAddress = getObjectRegistrarAddress();
		try {
            // The status monitor must exist before the registrar is built, because the registrar
            // reports connection failures to it.
            statusMonitor = new ORStatusMonitor(this);
			objectRegistrar = new CcmObjectRegistrar(objregAddress, 
				databaseString, objectReporter, statusMonitor);
		}
        catch(final CcmException e) {
             final CcmError error =
                new CcmError(CcmEventServicesErrorDef.OBJREG_INIT_ERROR);
            throw new CcmEventServicesException(error, e);
        }
		// Started only after objectRegistrar is assigned, because updateObjects calls it.
		Thread eventReporterThread = new Thread() {
			{
				setName("CcmEventServices event reporter");
				start();
			}
			
			public void run() {
				while(true) {
					// Fetches events TIME_TO_UPDATE_OBJECTS (10000) times between each
					// resynchronization of the registered objectIDs.
					for(int i=0; i < TIME_TO_UPDATE_OBJECTS; ++i) {
						Collection events = filter.getEvents();
						// A null or empty batch is skipped, so listeners are never called with
						// nothing to report.
						if(events != null && !events.isEmpty()) {
							reportEvents(events);
						}
					}
					try {
						// Exceptions, including OBJREG_DOWN, are swallowed so that the reporter
						// thread keeps running.
						updateObjects();
					} 
					catch(final Exception e) {}
				}
			}
        };
	}
	
    /* (non-Javadoc)
     * @see com.torlavex.cm.util.Monitorable#addMonitor(com.torlavex.cm.util.Monitor)
     */
    public void addMonitor(Monitor monitor) {
        monitors.add(monitor);
    }
    
    /* (non-Javadoc)
     * @see com.torlavex.cm.util.Monitorable#removeMonitor(com.torlavex.cm.util.Monitor)
     */
    public void removeMonitor(Monitor monitor) {
        monitors.remove(monitor);
    }
	
	/** Private implementation of a listener for event reporting services */
	private class ObjectReporter implements CcmObjectListener {
		/* (non-Javadoc)
		 * @see com.torlavex.cm.jrfc.objreg.CcmObjectListener#reportObjectEvents(com.torlavex.cm.jrfc.objreg.JEvent[])
		 */
		public void reportObjectEvents(final JEvent[] events) {
			// Called on the registrar's thread. Events are only handed to the filter here, and the
			// reporter thread collects them through getEvents.
			filter.filterEvents(events);
		}
	}
	
	/**
	 * Removes the listener from every objectID it was registered for.
	 * 
	 * @param listener the listener to remove
	 * @return Collection of objectIDs that are not referenced by any more listeners
	 */
	private Collection<Integer> removeListenerFromTable(
		final CcmEventServicesListener listener) {
		// Holds objectIDs whose listener set became empty. The caller must unregister them at the
		// registrar.
		final Collection<Integer> emptiedObjectIDs = Factories.arrayList();
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"removeListenerFromTable called with listener = " + listener);
		}
		for(final Iterator i = listenerTable.entrySet().iterator(); 
			i.hasNext();) {
			final Map.Entry objectIDEntry = (Map.Entry)i.next();
			final Collection listeners = (Collection)objectIDEntry.getValue();
			if(listeners.remove(listener)) {
				if(logging) {
					Object key = objectIDEntry.getKey();
					logWriter.writeMessage(MODULE_NAME,
						"Removing listener from list for objectID " + key);
				}
				if(listeners.isEmpty()) {	
					Integer objectID = (Integer)objectIDEntry.getKey();
					if(logging) {
						logWriter.writeMessage(MODULE_NAME,
							"No other listener interested in objectID " + objectID);
					}
					emptiedObjectIDs.add(objectID);
					// The iterator's remove is used because removing through the map during
					// iteration would throw ConcurrentModificationException.
					i.remove();
				}
			}
		}
		return emptiedObjectIDs;
	} 

	private Collection<Integer> removeListenerFromTable(
		final CcmEventServicesListener listener,
		final Collection<Integer> objectIDs) {
	
	//	pre: objectIDs != null && !objectIDs.isEmpty()
		final Collection<Integer> emptiedObjectIDs = Factories.arrayList();
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"removeListenerFromTable called with listener = " + listener + " and objectIDs " + objectIDs);
		}
		for(final Iterator<Integer> i = objectIDs.iterator(); i.hasNext();) {
			final Integer objectID = i.next();
			// IDs the table does not hold are skipped. A duplicate ID in objectIDs finds no entry
			// or no listener the second time, so it is never returned twice.
			final Collection listeners = listenerTable.get(objectID);
			if(listeners == null) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"No listener has registered objectID " + objectID);
				}
			}
			else	if(listeners.remove(listener)) {
					if(logging) {
						logWriter.writeMessage(MODULE_NAME,
							"Removing listener from list for objectID " + objectID);
					}
					if(listeners.isEmpty()) {	
						Integer objectIDKey = objectID;
						if(logging) {
							logWriter.writeMessage(MODULE_NAME,
								"No other listener interested in objectID " + objectID);
						}
						emptiedObjectIDs.add(objectIDKey);
						listenerTable.remove(objectID);
					}
				}
		} 
		return emptiedObjectIDs;
	}	

	
	/**
	 * Adds the listener to the objectID-listener mapping.
	 * 
	 * @return objectIDs that no listener had registered before
	 */
	private Collection<Integer> addObjectIDsToTable(CcmEventServicesListener listener,
		Collection<Integer> objectIDs) {
		Collection<Integer> newObjectIDs = Factories.arrayList();
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"addObjectIDsToTable called with listener = "
                + listener + " and objectIDs " + objectIDs);
		}
		for(final Iterator<Integer> i = objectIDs.iterator(); i.hasNext();) {
			final Integer objectID = i.next();
			Collection listeners = (Collection)listenerTable.get(objectID);
			if(listeners == null) {
				// A duplicate ID in objectIDs finds this set on its second occurrence, so it is
				// reported as new only once.
				listeners = Factories.hashSet();
				listenerTable.put(objectID, listeners);
				newObjectIDs.add(objectID);
				if(logging) {				
					logWriter.writeMessage(MODULE_NAME,
						"No other listener interested in objectID " + objectID);
				}			
			}
			if(logging) {				
				logWriter.writeMessage(MODULE_NAME,
					"Adding listener to list for objectID " + objectID);
			}
			// The set is a hash set, so registering the same listener twice for an ID leaves one
			// entry.
			listeners.add(listener);
		}
		return newObjectIDs;
	}
    
    /**
     * 
     * @param duration sets the interval on which all events will be dispatched regardless
     * of event count
     */
    public void setDispatchInterval(long duration) {
        if(logging) {
            logWriter.writeMessage(MODULE_NAME,
                "Setting the dispatch interval to " + duration);
        }
        filter.setDispatchInterval(duration);
    }
    
    /**
     * 
     * @return interval on which all events are dispatched regardless of event count
     */
    public long getDispatchInterval() {
        return filter.getDispatchInterval();
    }
	
    /**
     *   One can specify a threshold whereby when that many bind events are filtered,
     * all bind and bindsite events are flushed at once.
     * 
     * @return the threshold for reporting bind and bindsite events in bulk.
     */
    public int getBindEventThreshold() {
        return filter.getBindEventThreshold();
    }
    /**
     *   One can specify a threshold whereby when that many bind events are filtered,
     * all bind and bindsite events are flushed at once.
     * 
     * @param binds value that will cause bind and bindsite events to be 
     * flushed once this many bind events are encountered.
     */
    public void setBindEventThreshold(int binds) {
        if(logging) {
            logWriter.writeMessage(MODULE_NAME,
                "Setting the bind event threshold to " + binds);
        }
        filter.setBindEventThreshold(binds);
    }
    
    /**
     * 
     * @param hold true to begin holding bind and bindsite events, false to end holding them.
     */
    public void setHoldBindAndBindsiteEvents(boolean hold) {
        if(logging) {
            logWriter.writeMessage(MODULE_NAME,
                    (hold ? "Begin" : "End") + " holding bind and bindsite events");
        }
        filter.setHoldBindAndBindsiteEvents(hold);
    }
	
	/**
	 * Always throws a CcmEventServicesException reporting that the object
	 * registrar is down.
	 */
	private static void handleObjregException(final Exception except) 
		throws CcmEventServicesException {
		// Test whether the exception is null

		if(except == null) {
			// A null exception means the registrar is already known to be down and there is no
			// cause to attach.
			final CcmError err = new CcmError(CcmEventServicesErrorDef.
									OBJREG_DOWN, null, new String[]{}, null);
			throw new CcmEventServicesException(err);
		}
		else {	// Create a CcmEventServicesException from the input exception
			CcmEventServicesException e = null;
			// A CcmException is chained as the cause. Any other exception contributes only its
			// text as an error argument.
			if(except instanceof CcmException) {		
				final CcmException ccmExcept = (CcmException)(except);
				final CcmError err = new CcmError(CcmEventServicesErrorDef.
							OBJREG_DOWN, null, new String[]{}, null);
				throw new CcmEventServicesException(err, ccmExcept);
			} 
			else {
				final CcmError err = new CcmError(CcmEventServicesErrorDef.
					OBJREG_DOWN, null, new String[]{except.toString()}, null);
				throw new CcmEventServicesException(err);
			}
		}
	}
	
	/**
	 * Attempts to query the database for its name
	 * @return the engine path of the database
	 * @throws CcmEventServicesException
	 */
	private Acc_String getDatabaseString() throws CcmEventServicesException {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"Attempting to find database name.");
		}
		try {
			// The engine path identifies the database to the object registrar.
			Acc_String databaseString =
				new Acc_String(database.getEnginePath(context));
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Database = " + databaseString.getValue());
			}
			return databaseString;
		}
		catch(final CcmException e) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Received exception ", e);
			}
			// Both failure paths map to DATABASE_ERROR. Only a CcmException is chained as the
			// cause.
			final CcmError err = new CcmError(CcmEventServicesErrorDef.
				DATABASE_ERROR, null, new String[]{}, null);			
			throw new CcmEventServicesException(err, e);
		}
		catch(final Exception e) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Received exception ", e);
			}
			final CcmError err = new CcmError(CcmEventServicesErrorDef.
				DATABASE_ERROR, null, new String[]{e.toString()}, null);			
			throw new CcmEventServicesException(err);
		}		
	}
	
	/**
	 * Attempts to query the database to determine the location of the 
	 * object registrar host.
	 * @return the RFC address of the object registrar
	 * @throws CcmEventServicesException
	 */
	private RFC_Address getObjectRegistrarAddress()
		throws CcmEventServicesException {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"Attempting to find the RFC address of the object registrar.");
		}
		try {
			// Read again on each reconnect, so that a registrar that has moved is found.
			RFC_Address objregAddress = 
				new RFC_Address(database.getObjectRegistrarAddress(context));
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Object Registrar address = " + objregAddress.toString());
			}			
			return objregAddress;
		}
		catch(final CcmException e) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Received exception ", e);
			}
			// Both failure paths map to OBJREG_ADDR_ERROR. Only a CcmException is chained as the
			// cause.
			final CcmError err = new CcmError(CcmEventServicesErrorDef.
				OBJREG_ADDR_ERROR, null, new String[]{}, null);	
				throw new CcmEventServicesException(err, e);
		}
		catch(final Exception e) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Received exception ", e);
			}
			final CcmError err = new CcmError(CcmEventServicesErrorDef.
				OBJREG_ADDR_ERROR, null, new String[]{e.toString()}, null);	
			throw new CcmEventServicesException(err);
		}
	}
	
	/**
	 * Looks up the object registrar address again and refreshes the object
	 * registrar with all registered objectIDs.
	 * 
	 * @return boolean whether this operation was successful in reconnecting to
	 * the Object Registrar.
	 */
	private boolean reconnectToObjreg() {
		synchronized(reconnectLock) {
		    
		    // Call to this method when not necessary. Don't go all the way into
		    // the stack frame.
		    if(!objregDown) {
		        // The reconnect thread takes true as success and notifies monitors.
		        return true;
		    }
		    
			try {
				RFC_Address newObjregAddress = getObjectRegistrarAddress();
				
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
					"Attempting to refresh object registrar.");
				}
				
				// Passes every objectID currently in the table, so the registrar is brought back
				// to the full registered set.
				final Set<Integer> registeredObjectIDs;
				synchronized(this) {
					registeredObjectIDs = new HashSet<Integer>(listenerTable.keySet());
				}
				objectRegistrar.refresh(newObjregAddress, 
                    registeredObjectIDs, statusMonitor);
				
				// The address and flag change only after refresh succeeds. On failure objregDown
				// stays true and the caller retries.
				objregAddress = newObjregAddress;
				objregDown = false;
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Reconnected to object registrar.");
				}
			}
			catch(final Exception e) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Unable to refresh object registrar.", e);
				}
			}
			return !objregDown;
		}
	}
	
	/**
	 * Unregisters a listener with the API.
	 * @param listener - The object to be removed from the listener set.
	 */
	public synchronized void removeListener(final CcmEventServicesListener listener) 
		throws CcmEventServicesException {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"removeListener called with listener = " + listener);
		}
		
		// A null or unknown listener does nothing.
		if(listener != null && listenerSet.remove(listener)) {
			final Collection<Integer> needToBeUnregistered = 
				removeListenerFromTable(listener);
			
			if(needToBeUnregistered == null || needToBeUnregistered.isEmpty()) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"The listener was not the sole listener of any objects.");
				}
				return;
			}
			
			// unregister the emptied objectIDs
			if(objregDown) {
				// The local tables are already updated when this throws, so the listener stays
				// removed although the call reports failure.
				handleObjregException(null);
			}
			try {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
					"Attempting to unregister objectIDs: " + needToBeUnregistered);
				}
				
				objectRegistrar.unregisterObjects(needToBeUnregistered);
			}
			catch(final Exception e) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Received exception attempting to unregister objectIDs.", e);
				}
				
                // Only reconnectToObjreg clears this flag. Until then, calls that reach the
                // registrar throw OBJREG_DOWN.
                objregDown = true;
				handleObjregException(e);
			}
		}
		else {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"The listener has not registered any objects.");
			}			
		}		
	}
	
	/**
	 * Registers a listener and its objectIDs with the API.
	 * @param listener To which events will be reported that refer to the 
	 * given objectIDs.
	 * @param objectIDs The objects to which the listener is interested in hearing
	 * about.
	 */
	public synchronized void addObjects(
		final CcmEventServicesListener listener, final Collection<Integer> objectIDs)
		throws CcmEventServicesException {
		
		if(logging)  {
			logWriter.writeMessage(MODULE_NAME,
				"addObjects called with listener = " 
				+ listener
				+ " objectIDs = "
				+ objectIDs);
 		}
		
		// Nothing is recorded for a null listener or an empty collection, and the listener is not
		// added to listenerSet.
		if(listener == null || objectIDs == null || objectIDs.isEmpty()) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Cannot register null or zero objects. Returning from addObjects.");
			}
			return;
		}
		
		// Add the listener to the set of listeners
		listenerSet.add(listener);
		
		// Add the listener to the objectID-listener mapping
		Collection<Integer> newObjectIDs = addObjectIDsToTable(listener, objectIDs);
		
		// new objectIDs can be an empty collection
		if(newObjectIDs.isEmpty()) {
			if(logging) {				
				logWriter.writeMessage(MODULE_NAME,
					"All objectIDs have been registered previously.");
			}			
			return;
		}
		
		// register the collection of new objectIDs
		if(objregDown) {
			// listenerSet and the table already include the new IDs when this throws.
			handleObjregException(null);
		}
		try {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Attempting to register objectIDs: " + newObjectIDs);
			}
			
            // More than OR_REGISTER_CHUNK (500) IDs are sent in slices. For example, 1200 IDs go
            // as 500, 500 and 200.
            if(newObjectIDs.size() > OR_REGISTER_CHUNK) {
               
               final Collection<Integer> chunk = Factories.arrayList();
               for(final Iterator<Integer> i = newObjectIDs.iterator(); i.hasNext();) {
                   for(int j=0; j < OR_REGISTER_CHUNK && i.hasNext(); ++j) {
                       chunk.add(i.next());
                   }
                   objectRegistrar.registerObjects(chunk);
                   // The same list is refilled for the next slice. If a later slice fails, the
                   // earlier slices remain registered.
                   chunk.clear();
               }
            }
            else {
                objectRegistrar.registerObjects(newObjectIDs);
            }
		}
		catch(final Exception e) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Received exception attempting to register objectIDs.", e);
			}
			
            objregDown = true;
			handleObjregException(e);
		}
	}
	
	/**
	 * @param listener To which events will be reported that refer to the 
	 * given objectIDs.
	 * @param objectIDs The objects to which the listener is no longer interested in hearing
	 * about.
	 */
	public synchronized void removeObjects(
		CcmEventServicesListener listener, Collection<Integer> objectIDs)
	throws CcmEventServicesException {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"removeObjects called with listener = " 
				+ listener 
				+ " objectIDs = "
				+ objectIDs);
		}
		
		// Only listeners known from addObjects can remove objects. Other calls return without
		// error.
		if(listener == null || !listenerSet.contains(listener) || objectIDs == null
			|| objectIDs.isEmpty()) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Cannot unregister null, zero objects, or an unregistered listener.");
			}
			return;
		}
		
		// Attempt to unregister the collection of objectIDs
		Collection<Integer> emptiedObjectIDs = 
			removeListenerFromTable(listener, objectIDs);
		
		// The IDs are still wanted by other listeners, so the registrar is not contacted.
		if(emptiedObjectIDs.isEmpty()) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"There are no objects to unregister.");
			}
			return;
		}
		
		// The only listener for objectIDs was just removed, so unregister them
		if(objregDown) {
			handleObjregException(null);
		}		
		try {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Attempting to unregister objectIDs: " + emptiedObjectIDs);
			}
			
			// Only IDs that no listener wants any more are unregistered.
			objectRegistrar.unregisterObjects(emptiedObjectIDs);
		}
		catch(final Exception e) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Received exception attempting to unregister objectIDs.", e);
			}
			
            objregDown = true;
			handleObjregException(e);
		}
	}
	
	/**
	 * Flushes the events held by the filter.
	 */
	public synchronized void flushEvents() {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"Flushing events.");
		}		
		
		filter.flushEvents();
	}
	
	public synchronized void startLogging(final OutputStream log, 
		boolean orLogging) {
		// Only the first call with a non-null stream takes effect. Later calls are ignored until
		// stopLogging.
		if(!logging && log != null) {
			logWriter = new LogWriterImpl(log);
			logging = true;
			filter.startLogging(logWriter);
			// Registrar logging can only be switched on together with this module's logging.
			if(orLogging) {
				objectRegistrar.startLogging(logWriter);
			}
			logWriter.writeMessage(MODULE_NAME,
				"Starting logging. Database = " + databaseString.getValue()
				+ " Object Registrar's address = " + objregAddress);
		}
	}
	
	public synchronized void stopLogging() {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"Stopping logging.");
			// Called whether or not orLogging was requested at start.
			objectRegistrar.stopLogging();
			filter.stopLogging();
			logging = false;
			logWriter = null;
		}
	}
	
	/**
	 * Runs on the reporter thread, with events fetched from the filter.
	 */
	private void reportEvents(final Collection<? extends CcmObjectEvent> events) {
		final LogWriter reportWriter;
		synchronized (this) {
			reportWriter = logging ? logWriter : null;
		}
		if(reportWriter != null) {
			reportWriter.writeMessage(MODULE_NAME,
				"Entered reportEvents.");
		}
		final Map<CcmEventServicesListener,Collection<CcmObjectEvent>> listenerToEvents = 
			Factories.hashMap();
		// The listener table is read under this object's lock, but listeners are called after it
		// is released, so a callback does not hold the lock.
		synchronized (this) {
			for(final CcmObjectEvent event : events) {
				Collection<CcmEventServicesListener> listenerCollection = listenerTable.get(event.getObjectID());
				if(listenerCollection == null) {
					if(logging) {
						logWriter.writeMessage(MODULE_NAME,
							"No listeners are interested in " + event);
					}
					continue;
				}
				else {
					if(logging) {
						logWriter.writeMessage(MODULE_NAME, 
							"Finding listeners interested in " + event);
					}
				}
				
				// Each interested listener gets its own list, kept in the order the filter
				// returned the events.
				for(final CcmEventServicesListener listener : listenerCollection) {
					Collection<CcmObjectEvent> listenerEvents =
						listenerToEvents.get(listener);
					if(listenerEvents == null) {
						listenerEvents = Factories.arrayList();
						listenerToEvents.put(listener, listenerEvents);
					}
					listenerEvents.add(event);
					if(logging) {
						logWriter.writeMessage(MODULE_NAME,
							"Interested in " + event.getObjectID()
							+ " is listener " + listener);
					}					
				}
			}
		}
		for(final Map.Entry<CcmEventServicesListener,Collection<CcmObjectEvent>> entry :
			listenerToEvents.entrySet()) {
			final CcmEventServicesListener listener = entry.getKey();
			final Collection<CcmObjectEvent> eventCollection = entry.getValue();	
			if(reportWriter != null) {
				reportWriter.writeMessage(MODULE_NAME,
					"Reporting events to listener " + listener);
			}
			// A failing listener is logged, and the remaining listeners still receive their
			// events.
			try {
				listener.reportEvents(eventCollection);
			}
			catch(final Exception e) {
				if(reportWriter != null) {
					reportWriter.writeMessage(MODULE_NAME,
						"Received an exception reporting events to the listener.", e);
				}
			}
		}		
	}
	
	/**
	 * Rebuilds the table from each listener's getCurrentObjectIDs and reconciles the registrar.
	 * For example, registered {1,2,3} and wanted {2,3,4} unregisters {1} and registers {4}.
	 */
	private synchronized void updateObjects() throws CcmEventServicesException {
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"Updating objects.");
		}
		
		// Determine whether there are any listeners, return if not
		final Iterator i = listenerSet.iterator();
		// The same iterator drives the loop below. With no listeners, the table and the registrar
		// are left untouched.
		if(!i.hasNext()) {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"There are no listeners to update.");
			}
			return;
 		}
		
		if(logging) {
			logWriter.writeMessage(MODULE_NAME,
				"Flushing events.");
		}
		
		// Hash sets keep each ID at most once, however many listeners ask for it.
		final Collection<Integer> addedObjectIDs =
			Factories.hashSet();

		// "All" objectIDs are those registered up to this point
		// (the ones still wanted are removed below; the rest get unregistered)
		final Collection<Integer> allObjectIDs = 
			Factories.hashSet(listenerTable.keySet());

		// Clear the collection that maps from an objectID to listeners
		// (Will be rebuilt in the loop below)
		listenerTable.clear();
				
		while(i.hasNext()) {
			final CcmEventServicesListener listener = (CcmEventServicesListener)i.next();
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"Getting objectIDs for listener " + listener);
			}
			
			// Get the current list of interested objectIDs
			final Collection<Integer> objIDs;
			try {
				objIDs = listener.getCurrentObjectIDs();
			}
			// Remove listeners that raise exceptions
			catch(final Exception e) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Received exception thrown by listener. Listener will be removed.", e);
				}
                // Removing through the iterator drops the listener from listenerSet during
                // iteration. Its IDs are left out of the rebuilt table.
                i.remove();
				continue;
			}

			// If the objects are null or empty, remove listener from set
			// else determine if they are new and should be registered
			if(objIDs == null || objIDs.isEmpty()) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Listener will be removed. It returned null or no objectIDs.");
				}
				// A listener that wants nothing is dropped, the same as removeListener but without
				// an explicit unregister.
				i.remove();
			}
			else {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Listener is interested in objectIDs " + objIDs);
				}
				for(final Iterator<Integer> j = objIDs.iterator(); j.hasNext();) {
					final Integer objectID = j.next();
					// remove() returning false means the ID was either never registered or already
					// claimed by an earlier listener in this pass. containsKey separates the two,
					// so only truly new IDs are added.
					if(!allObjectIDs.remove(objectID) 
						&& !listenerTable.containsKey(objectID)) {
						addedObjectIDs.add(objectID);
						if(logging) {
							logWriter.writeMessage(MODULE_NAME,
								"objectID " + objectID + " is new and should be registered.");
						}
					}
					
					// Rebuild the objectID-listener mapping
					Collection<CcmEventServicesListener> interestedListeners = 
						listenerTable.get(objectID);
					if(interestedListeners == null) {
						interestedListeners = Factories.hashSet();
						interestedListeners.add(listener);
						listenerTable.put(objectID, interestedListeners);
					}
					else {
						interestedListeners.add(listener);						
					}
				}
			}
		}

		// Unregister old objectIDs
		if(!allObjectIDs.isEmpty()) {
			// Whatever remains in allObjectIDs was registered before and is wanted by no listener
			// now.
			try {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Attempting to unregister objectIDs " + allObjectIDs);
				}
				
				objectRegistrar.unregisterObjects(allObjectIDs);
			}
			catch(final Exception e) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Received exception attempting to unregister objectIDs.", e);
				}
                
                objregDown = true;
				// This throws before registration, so addedObjectIDs is not registered, although
				// the table has already been rebuilt.
				handleObjregException(e);
			}
		}
		else {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"No objectIDs to unregister.");
			}			
		}
		
		// Register new objectIDs
		if(!addedObjectIDs.isEmpty()) {
			try {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Attempting to register objectIDs " + addedObjectIDs);
				}
				
				// Sent as a single call, without OR_REGISTER_CHUNK slicing.
				objectRegistrar.registerObjects(addedObjectIDs);
			}
			catch(final Exception e) {
				if(logging) {
					logWriter.writeMessage(MODULE_NAME,
						"Received exception attempting to register objectIDs.", e);
				}
                
                objregDown = true;
				handleObjregException(e);
			}
		}
		else {
			if(logging) {
				logWriter.writeMessage(MODULE_NAME,
					"No objectIDs to register.");
			}			
		}
	}
}
