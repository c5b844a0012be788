/*
 * Keeps a map whose keys are matched by identity and held only weakly. Each entry is a MyEntry
 * that is both the weak reference to its key and the holder of its value, and it is stored as both
 * key and value of internalMap. Lookups wrap the given key in a throwaway MyEntry and rely on its
 * identity hash and referent comparison. When a key is collected its entry is queued on
 * referenceQueue, and the map's public methods drain that queue through clearStaleEntries,
 * directly or through put.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A memory sensitive <code>Map</code>, which uses identity for key comparison and does not protect keys from 
 * garbage collection. A key value and its containing entry will automatically be removed from this 
 * <code>Map</code> once the key has been discarded by the garbage collector.
 * 
 * @param <K>
 *            Key type
 * @param <V>
 *            Value type
 * @see java.util.WeakHashMap
 */
@Version( "%full_filespec: IdentityWeakHashMap.java,2:java:J#1 %")
public class IdentityWeakHashMap<K, V> implements Map<K, V> {

    private final Map<MyEntry, MyEntry> internalMap = Factories.hashMap();
    
    /**
     * Every MyEntry, lookup probes included, registers its key here; the collector enqueues an
     * entry once its key is gone.
     */
    private final ReferenceQueue<K> referenceQueue = new ReferenceQueue<K>();
    
    /**
     * @see java.util.Map#entrySet()
     */
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        clearStaleEntries();
        return new InternalIteratedSet<Map.Entry<K, V>>(internalMap.keySet()) {

            // Entries are handed out as the stored MyEntry objects, so calling setValue on one
            // changes the value held in the map.
            @Override
            protected Map.Entry<K, V> getValue(MyEntry value) {
                return value;
            }
        };
    }

    /**
     * @see java.util.Map#put(java.lang.Object, java.lang.Object)
     */
    public V put(K key, V value) {
        clearStaleEntries();
        MyEntry myNuEntry = new MyEntry(key, value);
        // The views read values from internalMap's keys, so the old entry is removed first to make
        // the new entry the stored key as well as the stored value.
        MyEntry oldValue = internalMap.remove(myNuEntry);
        internalMap.put(myNuEntry, myNuEntry);
        return oldValue == null ? null : oldValue.value;
    }

    /**
     * @see java.util.Map#get(java.lang.Object)
     */
    public V get(Object key) {
        clearStaleEntries();
        // A probe with a null value; it matches the stored entry only if it wraps the very same
        // key object.
        MyEntry first = new MyEntry(key, null);
        MyEntry result = internalMap.get(first);
        return result == null ? null : result.value;
    }

    /**
     * @see java.util.Map#isEmpty()
     */
    public boolean isEmpty() {
        clearStaleEntries();
        return internalMap.isEmpty();
    }

    /**
     * @see java.util.Map#size()
     */
    public int size() {
        clearStaleEntries();
        return internalMap.size();
    }

    /**
     * @see java.util.Map#clear()
     */
    public void clear() {
        // Draining after clearing discards references already queued for entries that no longer
        // exist, so they are not polled later.
        internalMap.clear();
        clearStaleEntries();
    }

    /**
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    public boolean containsKey(Object key) {
        clearStaleEntries();
        MyEntry first = new MyEntry(key, null);
        return internalMap.containsKey(first);
    }

    /**
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    public boolean containsValue(Object value) {
        clearStaleEntries();
        for (MyEntry key : internalMap.values()) {
            // Values, unlike keys, are compared with equals, with == covering null values.
            if (key.value == value || (value != null && value.equals(key.value))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the keySet iterator of internalMap, so remove deletes the entry from the map itself.
     */
    private abstract class InternalIterator<E> implements Iterator<E> {

        final Iterator<MyEntry> internalIterator;

        public InternalIterator(Iterator<MyEntry> internalKeyIterator) {
            internalIterator = internalKeyIterator;
        }

        public boolean hasNext() {
            return internalIterator.hasNext();
        }

        public void remove() {
            internalIterator.remove();
        }

        protected MyEntry internalNext() {
            MyEntry result = internalIterator.next();
            return result;
        }

    }

    private abstract class InternalIteratedSet<E> extends AbstractSet<E> {

        final Set<MyEntry> internalKeySet;

        public InternalIteratedSet(Set<MyEntry> internalKeySet) {
            this.internalKeySet = internalKeySet;
        }

        public Iterator<E> iterator() {
            InternalIterator<E> result = new InternalIterator<E>(internalKeySet.iterator()) {

                public E next() {
                    return getValue(internalNext());
                }
            };
            return result;
        }

        /**
         * The views are live over internalMap and do not drain the queue, so this size can include
         * entries whose keys were collected after the view was made.
         */
        public int size() {
            return internalKeySet.size();
        }

        protected abstract E getValue(MyEntry key);
    }

    /**
     * @see java.util.Map#keySet()
     */
    public Set<K> keySet() {
        clearStaleEntries();
        return new InternalIteratedSet<K>(internalMap.keySet()) {

            @SuppressWarnings("unchecked")
            @Override
            protected K getValue(MyEntry value) {
                // Returns null for an entry whose key has been collected but not yet drained.
                return value.get();
            }
        };
    }

    /**
     * @see java.util.Map#putAll(java.util.Map)
     */
    public void putAll(Map<? extends K, ? extends V> t) {
        for (Map.Entry<? extends K, ? extends V> entry : t.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * @see java.util.Map#remove(java.lang.Object)
     */
    public V remove(Object key) {
        clearStaleEntries();
        MyEntry myKey = new MyEntry(key, null);
        MyEntry oldValue = internalMap.remove(myKey);
        return oldValue == null ? null : oldValue.value;
    }

    /**
     * @see java.util.Map#values()
     */
    public Collection<V> values() {
        clearStaleEntries();
        // Yields one value per entry, so equal values can appear more than once.
        return new InternalIteratedSet<V>(internalMap.keySet()) {

            @Override
            protected V getValue(MyEntry value) {
                return value.value;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private void clearStaleEntries() {
        while (true) {
            // The cast holds because only MyEntry objects are registered with referenceQueue.
            MyEntry entry = (MyEntry) referenceQueue.poll();
            if (entry == null) {
                break;
            }
            // A stale entry still finds itself because equals accepts the same instance and its
            // hash was cached before the key was cleared.
            internalMap.remove(entry);
        }
    }

    /**
     * Inner entry class used to wrap keys & values and participate in
     * <code>Map.Entry</code> interface semantics.
     * 
     */
    private class MyEntry extends WeakReference<K> implements Map.Entry<K, V> {

        V value;

        /**
         * Cached at construction because once the key is collected, get() returns null and the
         * identity hash cannot be recomputed.
         */
        final int hash;

        @SuppressWarnings("unchecked")
        public MyEntry(Object key, V value) {
            // The unchecked cast lets get, containsKey and remove wrap an arbitrary Object key as
            // a probe.
            super((K) key, referenceQueue);
            this.value = value;
            hash = System.identityHashCode(key);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }

            if (!obj.getClass().equals(getClass())) {
                return false;
            }
            MyEntry rhs = (MyEntry) obj;
            // Equal identity hashes alone are not enough, since distinct objects can share one, so
            // the referents must also be the same object.
            return (hash == rhs.hash) && (get() == rhs.get());

        }

        @Override
        public int hashCode() {
            return hash;
        }

        /**
         * @see java.util.Map.Entry#getKey()
         */
        public K getKey() {
            return get();
        }

        /**
         * @see java.util.Map.Entry#getValue()
         */
        public V getValue() {
            return this.value;
        }

        /**
         * @see java.util.Map.Entry#setValue(java.lang.Object)
         */
        public V setValue(V value) {
            V oldValue = this.value;
            this.value = value;
            return oldValue;
        }

    }

}
