/*
 * Receives event notifications that the server sends through RequestManager and delivers them to
 * listeners registered by identifier. Each request is parsed into a client identifier followed by
 * event batches. The first batch for an idle identifier goes to a shared executor. Batches that
 * arrive while that delivery runs are queued in savedEvents, then merged and delivered by
 * sendPendingEvents. A key in savedEvents means a delivery is in progress, and the key is removed
 * only when a drain finds its list empty. One instance per class loader can be started, guarded by
 * a static flag in a synchronized factory.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.objreg.JEvent;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dispatches event notification messages from the server
 * to the registered client listeners.
 */
@Version("%full_filespec: ClientEventDispatcher.java,2:java:J#1 %")
public final class ClientEventDispatcher implements
                RequestManager.RequestHandler, RequestManager.RequestExecutorFactory {
    
    /**
     * Name under which this dispatcher registers itself with RequestManager.
     */
    private static final String OR_EVENT_HANDLER = "OR_EVENT_HANDLER";
    // Enforces the singleton pattern
    private static boolean started = false;
    
    /**
     * Maps each identifier to its listener; if the same identifier is added again, the later
     * listener replaces the earlier one.
     */
    private final Map<String, ClientEventListener> clientLestenerMap 
                              = Factories.hashMap();
	
    // To hold the saved events
    private final Map<String, List<JEvent[]>> savedEvents 
	                           = Factories.hashMap(); 
	
    // Supports the multiple listeners
    private final List<String> clientListenerList 
                                = Factories.linkedList();
    
    /**
     * Reply sent back for a request that was parsed and either dispatched or queued.
     */
    private final Acc_Generic statusOK 
	                   = new Acc_Generic(Acc_Boolean.getBoolean(true));
    
    /**
     * Reply sent back when a request cannot be parsed or names an unknown client.
     */
    private final Acc_Generic statusFailed 
	                   = new Acc_Generic(Acc_Boolean.getBoolean(false));
    
    // A thread pool that used for distributing the event messages to the
    // appropriate client listeners. 
    private Executor eventDispatchExecutor 
             = new SharedThreadPoolExecutor(200, "Event dispatch thread");
    
    private ClientEventDispatcher() throws CcmIOException, CcmJRFCException {
        
        // This instance registers as both the request handler and the executor factory, so
        // requests reach executeRequest through the pool returned by getExecutor.
        RequestManager.setExecutor(OR_EVENT_HANDLER, this, this);
        
    }

    private Logger getLogger() {
        return Logger.getLogger(ClientEventDispatcher.class.getName());
    }
    
    /**
     * Prepares the part of the client to accept the event notification
     * from the server.
     * 
     * @returns  An instance of the <code>ClientEventDispatcher</code> 
     *           that ready to accept the event notification.
     * 
     * @throws CcmIOException  If the service has already been started or
     *                        the event handler cannot be registered.
     */
    public synchronized static ClientEventDispatcher startClientEventDispatcher()
                                throws CcmIOException, CcmJRFCException {
    	
        // A second start fails even if the first instance is no longer used, because the flag is
        // never reset.
        if (started) {
            throw new CcmIOException(null, new IOException("service already started."));
        }
    	
        ClientEventDispatcher instance 
            = new ClientEventDispatcher();
        // The flag is set only after the constructor has registered successfully, so a failed
        // registration leaves a later start possible.
        started = true;
        return instance;
    }
    
    public void addClientEventListener(ClientEventListener clientListener) {
        
        // The map's lock also guards clientListenerList, so the two always change together.
        synchronized (clientLestenerMap) {
            String clientIdentifier = clientListener.getIdentifier();
            clientListenerList.add(clientIdentifier);
            clientLestenerMap.put(clientIdentifier, clientListener);
        }		                                    
    }
    
    public void removeClientEventListener(ClientEventListener clientListener) {
        
        synchronized(clientLestenerMap) {
            String clientIdentifier = clientListener.getIdentifier();
            // Only one occurrence is removed; for example, an identifier added twice and removed
            // once still maps to a listener.
            clientListenerList.remove(clientIdentifier);
            // If no other registration uses this identifier, remove
            // client identifier from the listener map 
            if (!clientListenerList.contains(clientIdentifier)) {
                clientLestenerMap.remove(clientIdentifier);
            }
        }
        
        // Events still queued for this identifier are delivered to the removed listener, outside
        // the map lock.
        sendPendingEvents(clientListener);
    }
    
    private ClientEventListener getClientEventListener(final String identifier) {
        synchronized(clientLestenerMap) {
         return clientLestenerMap.get(identifier);   
        }
    }
    
    /**
     * Class representing one event handling request: a client identifier
     * followed by the events for that client.
     */
    private final static class EventHandlingRequest {
        private final String clientIdentifier;
        private final JEvent[] events;
        
        // Constructor transforms Acc_Generic format to this
        private EventHandlingRequest(Acc_Generic requestArray) 
        throws CcmIOException {
            // Element 0 is the identifier and the remaining elements are events, so an array of
            // length 4 gives 3 events.
            JGen_Array acc_array = requestArray.getValue(JGen_Array.SEED);
            this.clientIdentifier = 
                acc_array.getValue(0, Acc_String.SEED).getValue();
            int numberOfEvents = acc_array.length();
            this.events = new JEvent[numberOfEvents - 1];
            for (int i = 1; i < numberOfEvents; ++i) {
                this.events[i - 1] = acc_array.getValue(i, JEvent.SEED);
            }
        }
        
        private String getClientIdentifier() {
            return clientIdentifier;
        }
        
        private JEvent[] getEvents() {
            return events;
        }
        
        public String toString() {
            StringBuffer eventBuffer = new StringBuffer("[ ");
            for (int i = 0; i < events.length; ++i) {
                // At most the first four events are printed, followed by " ... " when there are
                // more.
                if (i > 3) {
                    eventBuffer.append(" ... ");
                    break;
                }
                eventBuffer.append(
                        "(Obj=" + events[i].getEntity() + 
                        ", event=" + events[i].getEventID() + ") ");
            }
            eventBuffer.append("]");
            return "OR events " + eventBuffer.toString() + " for " + clientIdentifier;
        }
    }
    
    
    private void sendPendingEvents(final ClientEventListener clientListener) {
        final String clientIdentifier = clientListener.getIdentifier();
        // Drains repeatedly, because new batches can be queued while reportEvents runs outside the
        // lock.
        while(true) {
            List<JEvent[]> eventList;
            synchronized(savedEvents) {
                eventList = savedEvents.get(clientIdentifier);
                if (eventList == null) {
                    return;
                }
                // An empty list means nothing arrived during the last delivery; removing the key
                // ends the in-progress state, so the next request is dispatched directly.
                if (eventList.isEmpty()) {
                    savedEvents.remove(clientIdentifier);
                    return;
                }
                // Replace the event list with an empty one.
                savedEvents.put(clientIdentifier, 
                        new LinkedList<JEvent[]>());
            }
            JEvent[] events;
            // A single batch is delivered as it is; several batches are concatenated in arrival
            // order, for example 2 and 3 events into one array of 5.
            if (eventList.size() == 1) {
                events = eventList.get(0);
            } else {
                int noEvents = 0;
                for (JEvent[] eventBatch : eventList) {
                    noEvents += eventBatch.length;
                }
                events = new JEvent[noEvents];
                int totalIndex = 0;
                for (JEvent[] eventBatch : eventList) {
                    System.arraycopy(eventBatch, 0, events, totalIndex, eventBatch.length);
                    totalIndex += eventBatch.length;
                }
            }
            // The exception is caught so the loop keeps running and can remove the key; otherwise
            // later events for this client would stay queued.
            try {
                clientListener.reportEvents(events);
            } catch (RuntimeException e) {
                getLogger().log(Level.WARNING, "Event listener failed: " + clientIdentifier, e);
            }
        }              
    }
    
    /**
     * The same pool is returned for every address.
     */
    public synchronized Executor getExecutor(RFC_Address rfcAddress) {
        return eventDispatchExecutor;
    }
    
    public Object executeRequest(Object request, RequestManager.RequestCaller caller) {
        final EventHandlingRequest eventRequest;
        try {
            eventRequest = 
                new EventHandlingRequest((Acc_Generic)request);
        } catch (CcmIOException e) {
            getLogger().log(Level.WARNING, "Illegal event request format");
            getLogger().log(Level.FINE, "Illegal event request format", e);
            return statusFailed;
        }
        // 1. check clientIdentifier
        final String clientIdentifier = eventRequest.getClientIdentifier();
        final ClientEventListener clientEventListener 
                      = getClientEventListener(clientIdentifier);
        // Events for an identifier with no registered listener are dropped and reported to the
        // server as failed.
        if (clientEventListener == null) {
            getLogger().warning(
                    "Cannot deliver events to the unknown client: " +
                    eventRequest.toString());
            return statusFailed;
        }
        // 2. check and update savedEvents map
        synchronized (savedEvents) {
            List<JEvent[]> savedEventList 
                        = savedEvents.get(clientIdentifier);
            // An existing list means a delivery is already running; the batch is queued for that
            // drain and no new task is started.
            if (savedEventList != null) {
                // There are saved events, just add the new events and return 
                savedEventList.add(eventRequest.getEvents());
                return statusOK; 
            }
            // No saved events
            savedEvents.put(clientIdentifier, new LinkedList<JEvent[]>());
        }        
        // Delivery is asynchronous; statusOK is returned before the listener has run.
        eventDispatchExecutor.execute(new Runnable() {
            
            public void run() {
                try {
                    clientEventListener.reportEvents(eventRequest.getEvents());
                } catch (RuntimeException e) {
                    getLogger().log(Level.WARNING, "Event listener failed: " + clientIdentifier, e);
                }
                // Send pending events if there are any
                sendPendingEvents(clientEventListener);
            }                            
        });
        return statusOK;
    }

    public String getRequestData(Object request) {
        try {
            // The request is parsed again here only to produce its text description.
            return new EventHandlingRequest((Acc_Generic)request).toString();
        } catch (CcmIOException e) {
            getLogger().log(Level.WARNING, "Illegal event request format", e);
        }
        return "Illegal event request format";
    }
     
}
