package com.torlavex.cm.eventservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.objreg.JEvent;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.LogWriter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Filters events from the object registrar, converting them to CM API events and
 * sorting them into different queues.
 * 
 * Also, this will flatten events so that notifications are sent as per the method in
 * which the eventQueue is retrieved.
 */
@Version("%full_filespec: CcmObjectEventFilter.java,30:java:J#1 %")
class CcmObjectEventFilter {
    
    /**
     * Tag written with every log message from this class.
     */
    private static final String MODULE_NAME = "CcmObjectEventFilter";    // Module name for logging

    private static final long DEFAULT_DISPATCH_INTERVAL = 3000L;         // The default time to hold onto events before sending them to a listener
    private static final int DEFAULT_BIND_EVENT_THRESHOLD = 5;           // The number of binds to receive in a single event
    /**
     * Used as the second ID of the extra record added for each unbind in a multi-bind event.
     */
    private static final Integer CV_NULL = Integer.valueOf(0);           // Common value null for ID (0)
    
    // Used to log data about events received and dispatched
    private boolean logging;
    /**
     * Non-null only while logging is true. Both are changed together by startLogging and
     * stopLogging.
     */
    private LogWriter logWriter;
    
    // Dispatch details
    private long dispatchTime;
    /**
     * Not validated. A zero or negative interval makes getEvents return at once.
     */
    private long dispatchInterval;
    /**
     * Set by a delete event or by flushEvents. Cleared only by dispatchEvents.
     */
    private boolean flushEvent;
    /**
     * While true, pending bind and bindsite events stay queued across dispatches, although those
     * for deleted objects are still purged.
     */
    private boolean holdBindAndBindsiteEvents;
    private int bindEventThreshold;
    
    // Event queues
    private final Map<Object, CcmObjectEvent> events = Factories.hashMap(); 
    /**
     * May contain duplicates. Cleared on every dispatch.
     */
    private final Collection<Integer> deletedObjects = Factories.arrayList(); // IDs of deleted objects, used for removing all invalid events
    /**
     * Keyed by the Integer object ID rather than getKey(), so there is at most one pending bind
     * event per object.
     */
    private final Map<Object, CcmObjectEvent> bindEvents = Factories.hashMap();
    private final Map<Object, CcmObjectEvent> bindsiteEvents = Factories.hashMap();
    
    // Object use to make sure only a single JEvent is processed at a time, makes
    // no other assumptions
    private final Object eventQueueLock = new Object();
    
    /**
     * Constructor that sets the default dispatch interval to 3 seconds.
     */
    public CcmObjectEventFilter() {
        this(DEFAULT_DISPATCH_INTERVAL);
    }
    
    /**
     * Constructor.
     * 
     * @param dispatchInterval
     *            The dispatch interval to set the <code>dispatchInterval</code> variable to.
     */
    public CcmObjectEventFilter(long dispatchInterval) {
        // The interval must be set before setNextDispatchTime, which adds it to the current time.
        // For example, 3000 gives a first dispatch three seconds after construction.
        setBindEventThreshold(DEFAULT_BIND_EVENT_THRESHOLD);
        setDispatchInterval(dispatchInterval);
        setNextDispatchTime();
    }

    
    /**
     * Set the interval in which to wait for events before dispatching them to a listener
     * 
     * @param dispatchInterval
     *            The dispatch interval.
     */
    public void setDispatchInterval(long dispatchInterval) {
        // A new interval only takes effect after the next dispatch resets dispatchTime.
        this.dispatchInterval = dispatchInterval;
    }
    
    /**
     * This method returns the <code>dispatchInterval</code> member.
     * 
     * @return The <code>dispatchInterval</code> member.
     */
    public long getDispatchInterval() {
        return this.dispatchInterval;
    }
    
    /**
     * Sets the number of binds to receive in a single bind event. Once this threshold is exceeded,
     * a multiple bind event will replace the event when dispatched.
     * 
     * @param bindEventThreshold The number of binds in a bind event before a 
     *                                     <code>CcmObjectMultipleBindEvent</code> replaces a stored bind event.
     */
    public void setBindEventThreshold(int bindEventThreshold) {
        this.bindEventThreshold = bindEventThreshold;
    }
    
    /**
     * @return The maximum number of binds in a bind event before a <code>CcmObjectMultipleBindEvent</code>
     * replaces a bind event.
     */
    public int getBindEventThreshold() {
        return bindEventThreshold;
    }
    
    /*
     * Creates the appropriate CM API event from the JEvent passed in. However, an event may not be created 
     * for the JEvent depending on what kind of event it is.
     *
     * @param event The JEvent used to create the CcmObjectEvent.
     * @return The created CcmObjectEvent, or null if the event is ignored.
     * @throws CcmIllegalFormatException Thrown if the JEvent arguments are not in the correct format.
     */
    private CcmObjectEvent createCcmObjectEvent(JEvent event) throws CcmIllegalFormatException {

        // Stays null for any event ID not handled below. Callers skip null results.
        CcmObjectEvent ret = null;
        Integer entityID = event.getEntity();
        String argsString;
        
        // Create an event based on the event id
        switch (event.getEventID()) {
            // Change events carrying the changed attribute name
            case 0:
            case 1:
            case 3:
                // The whole argument string is used as one attribute name. "modify_time" is not
                // added on this path.
                argsString = event.getArgumentsAsString();
                ret = CcmObjectEvent.createChangeEvent(entityID).addChangedAttribute(argsString);
                break;
                
            case 6: // delete
                ret = new CcmObjectDeleteEvent(entityID);
                break;
                
            case 9: // status change
                ret = CcmObjectEvent.createChangeEvent(entityID).addChangedAttribute("status");
                break;
                
            case 11: { // bind
                argsString = event.getArgumentsAsString();
                // For example, "10:20" gives the bind (10, 20). "10:20:a:b:30:40:50" gives (10,
                // 20), then (30, 0) for the unbind, then (40, 50).
                StringTokenizer st = new StringTokenizer(argsString,":");
                // format: bindTo:id[:skipped:skipped][:unboundID:bindTo:id]...
                Integer iBindTo = Integer.valueOf(st.nextToken());
                Integer iID = Integer.valueOf(st.nextToken());
                ret = CcmObjectEvent.createBindEvent(entityID);
                ((CcmObjectBindEvent)ret).addBind(iBindTo, iID);
                // Only the third and fourth tokens are skipped. Everything after them is read in
                // groups of three.
                if (st.hasMoreTokens()) {
                    st.nextToken();
                    st.nextToken();
                }
                // An incomplete group makes nextToken or valueOf throw. filterEvents then logs the
                // exception and drops the whole event.
                while (st.hasMoreTokens()) {
                    Integer iUnbound = Integer.valueOf(st.nextToken());
                    iBindTo = Integer.valueOf(st.nextToken());
                    iID = Integer.valueOf(st.nextToken());
                    ((CcmObjectBindEvent)ret).addBind(iUnbound, CV_NULL);
                    ((CcmObjectBindEvent)ret).addBind(iBindTo, iID);
                }
                break;
            }
            
            case 12: // bindsite bind
                // Passing true here and false for case 13 is the only difference between the two
                // bindsite cases.
                ret = new CcmBindsiteEvent(entityID, true, event.getArgumentsAsInteger());
                break;
                
            case 13: // bindsite unbind
                ret = new CcmBindsiteEvent(entityID, false, event.getArgumentsAsInteger());
                break;

            case 32:
            case 33: {
                argsString = event.getArgumentsAsString();
                // Splits at the first colon. For example, "7:rel" gives relatedTo 7 and relName
                // "rel". With no colon, substring(0, -1) throws and the event is dropped.
                int index = argsString.indexOf(':');
                Integer relatedTo = Integer.valueOf(argsString.substring(0, index));
                String relName = argsString.substring(index + 1);
                ret = CcmObjectEvent.createRelationshipEvent(entityID).
                        addRelationship(event.getEventID() == 32, relatedTo, relName);
                break;
            }
            
            case 34: 
            case 35: {
                argsString = event.getArgumentsAsString();
                int index = argsString.indexOf(':');
                Integer relatedFrom = Integer.valueOf(argsString.substring(0, index));
                String relName = argsString.substring(index + 1);
                ret = CcmObjectEvent.createRelationshipEvent(entityID).
                    addRelatedRelationship(event.getEventID() == 34, relatedFrom, relName);
                break;
            }
            
            case 36: // member added
                ret = new CcmObjectHistoryEvent(entityID, entityID, event.getArgumentsAsInteger(), true, false);
                break;
                
            case 37: // member removed
                ret = new CcmObjectHistoryEvent(entityID, entityID, event.getArgumentsAsInteger(), false, false);
                break;
                
            case 4: // history added
                // The argument is read once for each of the first two parameters. The entity
                // becomes the third.
                ret = new CcmObjectHistoryEvent(event.getArgumentsAsInteger(), event.getArgumentsAsInteger(), entityID, true, false);
                break;
                
            case 7: // history removed
                ret = new CcmObjectHistoryEvent(event.getArgumentsAsInteger(), event.getArgumentsAsInteger(), entityID, false, false);
                break;
                
            case 8: // direct history added
                ret = new CcmObjectHistoryEvent(entityID, entityID, event.getArgumentsAsInteger(), true, true);
                break;
                
            case 116: // work area change
                // The attribute is added, but the work area flag stays false on this path.
                ret = CcmObjectEvent.createChangeEvent(entityID).addChangedAttribute(CcmObjectEvent.WORK_AREA_PROPERTIES);

                break;
                
            default: // unsupported event
                if (logging) {
                    logWriter.writeMessage(MODULE_NAME, "Ignoring uninterested event ... " + event);
                }
        }

        return ret;
    }
    
    /**
     * Filters the events received from a JEvent[].
     * 
     * @param jEvents
     *            The JEvents to filter.
     */
    public void filterEvents(JEvent[] jEvents) {
        
        // Synchronize on the eventQueue lock object
        synchronized (eventQueueLock) {

            // Append all events from the new array to the eventQueue
            for (JEvent event : jEvents) {
                // Each event has its own try, so a malformed event is skipped and the rest of the
                // batch is still processed.
                try {
                    if (logging) {
                        logWriter.writeMessage(MODULE_NAME, "received " + event);
                    }
                    CcmObjectEvent ce = createCcmObjectEvent(event);
                    if (ce != null) {
                        if (logging) {
                            logWriter.writeMessage(MODULE_NAME, "created event: " + ce);
                        }

                        filterEvent(ce);
                    }
                } catch (Exception ex) {
                    if (logging) {
                        logWriter.writeMessage(MODULE_NAME, "filterEvents received an exception.", ex);
                    }
                }
            }
        }
    }

    /**
     * Adds an event to the event queue, handles the filtering depending on event type and consecutive
     * events.
     * 
     * @param event
     *            The event to be added to the event queue.
     */
    private void filterEvent(CcmObjectEvent event) {

        // Every caller must already hold eventQueueLock. The maps are not otherwise synchronized.
        assert Thread.holdsLock(eventQueueLock);
        
        // Get event type details, this helps with formatting events.
        CcmEventType eventType = event.getEventType();
        Object eventKey = event.getKey();
        
        if (CcmEventType.BIND_EVENT == eventType) {
            Integer bindToID = event.getObjectID();
            // If the merge throws, control falls through and the new event replaces the stored
            // one.
            CcmObjectEvent storedEvent = bindEvents.get(bindToID); // Find if a bind event exists
            if (null != storedEvent) {
                try {
                    // Merge here
                    storedEvent.mergeEvent(event);
                    
                    return; // Events are now merged, no need to add the other event to the queue
                } catch(Exception ex) {
                    // No merge, so all we deal with is the new event.
                }
            } 
            bindEvents.put(bindToID, event); // Add the CcmObjectEvent to the bind eventQueue
            
        } else if (CcmEventType.BINDSITE_EVENT == eventType) {
            Integer bindToID = event.getObjectID();
            // Same handling as for bind events. If the merge fails, the stored bindsite event is
            // replaced.
            CcmObjectEvent storedEvent = bindsiteEvents.get(bindToID); // Find if a bindsite event exists
            if (null != storedEvent) {
                try {
                    // Merge here
                    storedEvent.mergeEvent(event);
                    
                    return; // Events are now merged, no need to add the other event to the queue
                } catch(Exception ex) {
                    // No merge, so all we deal with is the new event.
                }
            }
            
            bindsiteEvents.put(bindToID, event); // Add the CcmObjectEvent to the bindsite eventQueue
            
        } else if ((CcmEventType.CHANGE_EVENT == eventType) ||  // Condition so that merging works for all change and relationship events
                   (CcmEventType.RELATIONSHIP_EVENT == eventType)) {

            boolean doAddtoMap = true; // flag for adding to the map of events

            // The lookup works because KeyObject equality depends only on event type and object
            // ID.
            CcmObjectEvent storedEvent = events.get(eventKey);
            if (null != storedEvent) {
                try {
                    // Merge here
                    storedEvent.mergeEvent(event);

                    doAddtoMap = false; // no need to add, as the storedEvent has been merged
                } catch(Exception ex) {
                    // No merge, so all we deal with is the new event.
                }
            }

            // Store the CcmObjectEvent to the eventQueue unless a storedEvent exists and a merge
            // has been successful.
            if (doAddtoMap) { 
                events.put(eventKey, event); 
            }

        } else if (CcmEventType.DELETE_EVENT == eventType) {
            // The object ID is recorded so that dispatchEvents can drop other pending events for
            // that object.
            flushEvent = true;
            deletedObjects.add(event.getObjectID());
            
            // A delete event requires the queue to be flushed, so wake up any waiting thread.
            eventQueueLock.notifyAll();

            // A later delete for the same object replaces the earlier one, because they share the
            // same key.
            events.put(eventKey, event);
            
        } else {
            // For any other event types, store them in the events queue
            events.put(eventKey, event);
        }
    }
    
    /**
     * Requests that the events retrieved by a call to getEvents() should no longer be held on to, but dispatched
     * immediately.
     */
    public void flushEvents() {
        // Wakes a thread blocked in getEvents so it returns before the interval ends.
        synchronized(eventQueueLock) { // Wake up so events are pushed to listeners
            flushEvent = true;
            eventQueueLock.notifyAll();
        }
    }
    

    /**
     * Gets the queued up events. Acquires a lock to the eventQueueLock synchronizing with threads that may be putting events
     * into the queue.
     * 
     * @return The retrieved events.
     */
    public Collection<CcmObjectEvent> getEvents() {
                
        synchronized (eventQueueLock) {
            // The remaining time is worked out again after every wake, because wait may return
            // early or spuriously. Interrupts are ignored and the loop keeps waiting.
            long waitingTime = dispatchTime - System.currentTimeMillis();
            while (!flushEvent && waitingTime > 0) {
                try {
                    eventQueueLock.wait(waitingTime);
                } catch (InterruptedException ex) {
                }
                waitingTime = dispatchTime - System.currentTimeMillis();
            }
            
            // Returns even when nothing is queued, in which case the result is an empty list.
            return dispatchEvents();
        }
    }
    
    /**
     * Dispatches the events stored in this event filter to a new queue that is returned.
     * 
     * @return The dispatched events.
     */
    private List<CcmObjectEvent> dispatchEvents() {
        
        List<CcmObjectEvent> ret = Factories.linkedList();
        Integer deletedObject;
        
        // Remove bind and bindsite events associated to a dead object
        for (Iterator<Integer> iter = deletedObjects.iterator(); iter.hasNext(); ) {
            // Runs even while bind events are held, so held events for a deleted object are
            // discarded.
            deletedObject = iter.next();
            bindsiteEvents.remove(deletedObject);
            bindEvents.remove(deletedObject);
        }
        
        if (!holdBindAndBindsiteEvents) {
            // Add dispatched bindsite events to the return queue
            ret.addAll(bindsiteEvents.values());

            // Consider the built up bind queue
            CcmObjectBindEvent bindEvent;
            for (Iterator<CcmObjectEvent> iter = bindEvents.values().iterator(); iter.hasNext();) {
                // The cast holds because only bind events are ever put into bindEvents.
                bindEvent = (CcmObjectBindEvent) iter.next(); // Will always be a bind event here

                // The comparison is strictly greater than. With the default of 5, six binds become
                // one CcmObjectMultipleBindEvent, and the bind details are dropped.
                if (bindEvent.getBinds().size() > bindEventThreshold) { // Reduce the number of bind events
                    ret.add(new CcmObjectMultipleBindEvent(bindEvent.getObjectID()));
                } else { // Go through the events and fill up the return queue
                    ret.add(bindEvent);
                }
            }

            // Clear the built up bind and bindsite member vars.
            bindEvents.clear();
            bindsiteEvents.clear();
        }
        
        // Add dispatched events to the return queue, skipping events on deleted objects
        for (CcmObjectEvent dC : events.values()) {
            CcmEventType type = dC.getEventType();
            Integer id = dC.getObjectID();
            // Delete events are always sent. Any other event for a deleted object is dropped.
            if ((type == CcmEventType.DELETE_EVENT) || !deletedObjects.contains(id)) {
                ret.add(dC);
            }
        }

        // Reset dispatch instructions
        flushEvent = false;
        events.clear();
        deletedObjects.clear();
        setNextDispatchTime();

        return ret;
    }
    
    /**
     * Sets the time for which to wait for queued events.
     */
    private void setNextDispatchTime() {
        dispatchTime = System.currentTimeMillis() + dispatchInterval;
    }
    
    /**
     * Specifies that bind and bindsite events are held until the next <code>getEvents</code> call.
     * 
     * @param hold If true, hold the events, release if false.
     */
    void setHoldBindAndBindsiteEvents(boolean hold) {
        holdBindAndBindsiteEvents = hold;
    }
    
    /**
     * Start logging the queued JEvents.
     * 
     * @param logWriter The LogWriter that will be used for the logging. 
     */
    public synchronized void startLogging(LogWriter logWriter) {
        // A call while logging is already on is ignored, even with another writer. A null writer
        // is ignored too.
        if (!logging && logWriter != null) {
            this.logWriter = logWriter;
            logging = true;
        }
    }
    
    /**
     * Stop logging the queued JEvents.
     */
    public synchronized void stopLogging() {
        if (logging) {
            logging = false;
            logWriter = null;
        }
    }
}
