/*
 * Runs a background loop that drains queued object events and passes them in batches to the
 * subclass's doEvents. Producers call addEvents for the main queue, addLocalEvents for a
 * deduplicated local queue, and flushEvents to move unprocessed main-queue events into a separate
 * list for the next pass. All of these, and setToStop, wake the loop through the main queue's
 * monitor. Each pass handles main events first, then flushed ones, and then up to five local
 * events, but only while the main queue is empty. Each queued event raises a PerformanceMonitor
 * counter, which is lowered by the batch size after doEvents.
 */
package com.torlavex.cm.ccm_client.util.events;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.PerformanceMonitor;
import com.torlavex.cm.eventservices.CcmObjectEvent;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@Version("%full_filespec: EventWorker.java,24:java:J#1 %")
public abstract class EventWorker
            implements Runnable
{
    /**
     * Holds events moved out of eventQueue by flushEvents; it is filled while both monitors are
     * held and emptied by the loop under its own monitor.
     */
    private final List<CcmObjectEvent> flushedEvents = Factories.arrayList();
    /**
     * Set by flushEvents so that repeated calls return early; the loop clears it each pass and
     * again after it processes flushed events.
     */
    private boolean eventsFlushed;
    
    private final Queue<CcmObjectEvent> eventQueue = new LinkedList<CcmObjectEvent>();
    private final Queue<CcmObjectEvent> localQueue = new LinkedList<CcmObjectEvent>();

    private boolean shouldStop;

    /**
     * Only sets the flag and wakes the loop; the flag is checked at the top of the next iteration,
     * so a batch already in progress still completes.
     */
    public void setToStop()
    {
        shouldStop = true;

        synchronized (eventQueue)
        {
            eventQueue.notifyAll();
        }
    }

    public boolean hasQueuedEvents()
    {
        return eventQueue.isEmpty() == false || localQueue.isEmpty() == false;
    }
    
    public void flushEvents()
    {
        // Returns early while a flush is outstanding; once the loop clears the flag, a later call
        // can flush again.
        if (eventsFlushed) // Already flushed, simply return
            return;
        
        eventsFlushed = true;
        
        synchronized (eventQueue)
        {
            synchronized (flushedEvents)
            {
                // Flush events that have not yet been processed
                while (eventQueue.isEmpty() == false)
                    flushedEvents.add(eventQueue.remove());
            }
            
            eventQueue.notifyAll();
        }
    }

    public boolean areEventsFlushed()
    {
        return eventsFlushed;
    }
    
    public abstract void doEvents(List<? extends CcmObjectEvent> events);

    public void addLocalEvents(Collection<? extends CcmObjectEvent> events)
    {
        synchronized (localQueue)
        {
            for (CcmObjectEvent event : events)
            {
                // The check uses equals against events still waiting, so a pending duplicate is
                // neither counted nor queued twice; after the loop takes an event, the same event
                // can be added again.
                if (localQueue.contains(event) == false)
                {
                    PerformanceMonitor.semaphoreUpForEvents();
                    localQueue.add(event);
                }
            }
        }

        // Notifies on eventQueue's monitor, because that is the only monitor the loop waits on.
        synchronized (eventQueue)
        {
            eventQueue.notifyAll();
        }
    }

    public void addEvents(Collection<? extends CcmObjectEvent> events)
    {
        synchronized (eventQueue)
        {
            for (CcmObjectEvent event : events)
            {
                // Unlike local events, these are not deduplicated, so every element raises the
                // counter once.
                PerformanceMonitor.semaphoreUpForEvents();
                eventQueue.add(event);
            }

            eventQueue.notifyAll();
        }
    }

    private void handleEvents()
    {
        List<CcmObjectEvent> events = Factories.arrayList();
        // Counts the local events taken into the current batch, capped at five; it is reset only
        // after that batch is processed.
        int localEventsPassed = 0;

        while (shouldStop == false)
        {
            synchronized (eventQueue)
            {
                try
                {
                    // Waits only when both queues and the flushed events are empty. Any add, flush
                    // or stop request ends the wait.
                    if (eventQueue.isEmpty() && localQueue.isEmpty() && flushedEvents.isEmpty())
                        eventQueue.wait();
                }
                catch (InterruptedException e)
                {
                    // Ignore, proceed regardless of why
                }

                // Drains the entire main queue into this pass's batch while still holding its
                // lock.
                while (eventQueue.isEmpty() == false)
                    events.add(eventQueue.remove());
            }

            // Cleared before processing, so a flushEvents call made during doEvents sets it again
            // and triggers the flushed-events branch below.
            eventsFlushed = false;            
            if (events.isEmpty() == false)
            {
                doEvents(events);
                // Lowers the counter by the batch size, matching the one raise per event made in
                // addEvents.
                PerformanceMonitor.semaphoreDownForEvents(events.size());
                
                events.clear();
            }
            
            if (eventsFlushed || flushedEvents.isEmpty() == false) // events were flushed and are pending
            {
                synchronized (flushedEvents)
                {
                    // Holding flushedEvents here makes a concurrent flushEvents, which already
                    // holds eventQueue, wait until these events are done.
                    doEvents(flushedEvents); // do the flushed events before continuing

                    if (flushedEvents.isEmpty() == false)
                        PerformanceMonitor.semaphoreDownForEvents(flushedEvents.size());

                    flushedEvents.clear();
                    eventsFlushed = false;
                }
            }
            
            boolean test;
            synchronized (eventQueue)
            {
                // Samples emptiness under the queue's lock, so local events are taken only when no
                // main events were pending at this moment.
                test = eventQueue.isEmpty();
            }

            synchronized (localQueue)
            {
                // take up to five local events, only when no queued events are pending
                if (test)
                {
                    // Example: with eight local events and an empty main queue, one pass takes
                    // five and resets the counter, and the next pass takes the remaining three
                    // without waiting.
                    while (localQueue.isEmpty() == false && localEventsPassed < 5)
                    {
                        events.add(localQueue.remove());
                        localEventsPassed++;
                    }

                    localQueue.notifyAll();
                }
            }

            if (events.isEmpty() == false)
            {
                doEvents(events);

                PerformanceMonitor.semaphoreDownForEvents(events.size());
                events.clear();
                localEventsPassed = 0;
            }
        }
    }

    @Override
    public void run()
    {
        // Returns only after setToStop has been called and the loop reaches its next check.
        handleEvents();
    }
}
