/*
 * Holds event listeners through weak references so registration never keeps a listener alive.
 * Collected listeners arrive on a ReferenceQueue that each add, remove, iterate and get call
 * drains first, all under a lock on the list. EventHandler subclasses fire events by walking a
 * snapshot and passing each live listener to sendEvent.
 */
package com.torlavex.cm.ccm_client.util.listeners;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Factories;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;

@Version("%full_filespec: WeakReferenceEventListenerSupport.java,10:java:J#1 %")
public class WeakReferenceEventListenerSupport implements Serializable, Iterable<Reference<EventListener>> {

    //
    //  INTERFACE
    //

    public boolean hasListeners() {
        final boolean result;
        synchronized (this.eventListeners) {
            // This counts entries whose listener may already be collected but not yet drained, so
            // it can report true with no live listener.
            result = !this.eventListeners.isEmpty();
        }
        return result;
    }

    @Override
    public Iterator<Reference<EventListener>> iterator() {
        synchronized (this.eventListeners) {
            cleanUpEventListeners();
            // Returns an iterator over a copy, so callers iterate outside the lock while other
            // threads add or remove listeners.
            return Factories.arrayList(this.eventListeners).iterator();
        }
    }

    //
    //  IMPLEMENTATION
    //

    private final Collection<Reference<EventListener>> eventListeners = Factories.arrayList();

    private void cleanUpEventListeners() {
        assert Thread.holdsLock(this.eventListeners);
        // The queue hands back the very WeakReference objects stored in the list, so remove finds
        // each one by identity.
        for (Reference<? extends EventListener> ref = this.refQueue.poll(); ref != null; ref = this.refQueue.poll()) {
            this.eventListeners.remove(ref);
        }
    }

    private final transient ReferenceQueue<EventListener> refQueue = new ReferenceQueue<EventListener>();

    public void addListener(final EventListener listener) {
        // Passing refQueue is what makes this reference reach cleanUpEventListeners once the
        // listener is collected.
        Reference<EventListener> ref = new WeakReference<EventListener>(listener, this.refQueue);
        synchronized (this.eventListeners) {
            cleanUpEventListeners();
            this.eventListeners.add(ref);
        }
    }

    public void removeListener(EventListener listener) {
        synchronized (this.eventListeners) {
            cleanUpEventListeners();
            for (Iterator<Reference<EventListener>> iter = this.eventListeners.iterator(); iter.hasNext();) {
                EventListener candidate = iter.next().get();
                // Compared by identity, and every match is removed, so a listener added twice goes
                // entirely; passing null removes already cleared entries.
                if (candidate == listener) {
                    iter.remove();
                }
            }
        }
    }

    public Collection<EventListener> getListeners() {
        synchronized (this.eventListeners) {
            cleanUpEventListeners();
            final Collection<EventListener> live = Factories.<EventListener>arrayList(this.eventListeners.size());
            for (Reference<EventListener> ref : this.eventListeners) {
                EventListener listener = ref.get();
                if (listener != null) {
                    live.add(listener);
                }
            }
            return live;
        }

    }

    public static abstract class EventHandler implements Serializable {

        //
        //  PUBLIC
        //

        public EventHandler(final WeakReferenceEventListenerSupport wrels) {
            this.wrels = wrels;
        }

        public void fireEvent(EventObject event) {
            fireEvent(null, event);
        }

        /**
         * denyNotification is skipped by identity, so the listener that caused an event can
         * exclude itself; null skips no one.
         */
        public void fireEvent(EventListener denyNotification, EventObject event) {
            for (Reference<EventListener> ref : this.wrels) {
                EventListener listener = ref.get();
                // Entries can still be cleared after the drain in iterator, so a null from get is
                // possible and is skipped.
                if (listener != null && listener != denyNotification) {
                    sendEvent(listener, event);
                }
            }
        }

        //
        //  INTERFACE
        //

        public abstract void sendEvent(EventListener listener, EventObject event);
        private final WeakReferenceEventListenerSupport wrels;
    }

    //
    //  PRIVATE
    //

    private static final long serialVersionUID = 1L;

}
