/*
 * Keeps a HashMap from keys to weak references of the values, so a value nobody else holds can be
 * collected and its entry dropped. Each reference is registered with one shared ReferenceQueue and
 * remembers its key. get, put, remove and entrySet each drain that queue first, removing entries
 * whose values were collected.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A hash map that holds its values weakly: an entry goes away once nothing else holds its value.
 * Not synchronized.
 */
@Version("%full_filespec: CCMWeakValueHashMap.java,1:java:BJ#1 %")
public class CCMWeakValueHashMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, WeakValue<K, V>> map = new HashMap<K, WeakValue<K, V>>();

    private final ReferenceQueue<V> queue = new ReferenceQueue<V>();

    /** A value reference that remembers its key, so a cleared entry can be removed. */
    private static final class WeakValue<K, V> extends WeakReference<V> {
        private final K key;

        WeakValue(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            this.key = key;
        }
    }

    /** Removes the entries whose values have been collected. */
    @SuppressWarnings("unchecked")
    private void expunge() {
        WeakValue<K, V> cleared;
        while ((cleared = (WeakValue<K, V>) queue.poll()) != null) {
            // Identity check: after a put replaces a key's value, the old cleared reference must
            // not remove the newer entry.
            if (map.get(cleared.key) == cleared) {
                map.remove(cleared.key);
            }
        }
    }

    @Override
    public V get(Object key) {
        expunge();
        WeakValue<K, V> ref = map.get(key);
        // A reference can be cleared before it is queued, so this may return null for a key still
        // in the map.
        return ref == null ? null : ref.get();
    }

    @Override
    public V put(K key, V value) {
        expunge();
        WeakValue<K, V> old = map.put(key, new WeakValue<K, V>(key, value, queue));
        // Returns null when the replaced value was already collected.
        return old == null ? null : old.get();
    }

    @Override
    public V remove(Object key) {
        expunge();
        WeakValue<K, V> old = map.remove(key);
        return old == null ? null : old.get();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        expunge();
        Set<Map.Entry<K, V>> entries = new LinkedHashSet<Map.Entry<K, V>>();
        for (Map.Entry<K, WeakValue<K, V>> entry : map.entrySet()) {
            // Reading the value once into a local keeps it from being collected while the entry is
            // built.
            V value = entry.getValue().get();
            if (value != null) {
                entries.add(new AbstractMap.SimpleImmutableEntry<K, V>(entry.getKey(), value));
            }
        }
        // A new snapshot, so changing it does not change the map.
        return entries;
    }
}
