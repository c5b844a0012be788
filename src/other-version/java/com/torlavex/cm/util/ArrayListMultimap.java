/*
 * Maps each key to an ArrayList of values that is created the first time the key is touched. put
 * and remove both go through get, so every key they see is left in the map, even with an empty
 * list. entries() walks the map lazily and yields one key/value pair per stored value, skipping
 * keys whose lists are empty.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Declare ArrayListMultimap implementation for ListMultimap
 * 
 * @param <K>
 *            Key type
 * @param <V>
 *            Value type
 */
@Version("%full_filespec: ArrayListMultimap.java,3:java:J#1 %")
public class ArrayListMultimap<K, V> implements ListMultimap<K, V> {

    /**
     * Once ensureKeyHasCollection has run, get returns this stored list itself, so callers that
     * change it change the multimap.
     */
    private final Map<K, List<V>> mapping = Factories.hashMap();

    @Override
    public List<V> get(K key) {
        // Even a read of an absent key inserts an empty list, so keySet grows on lookups.
        ensureKeyHasCollection(key);
        return mapping.get(key);
    }

    @Override
    public List<V> removeAll(K key) {
        // Unlike get, this returns null for a key that was never touched, and it adds no entry.
        return mapping.remove(key);
    }

    @Override
    public boolean put(K key, V value) {
        return get(key).add(value);

    }

    @Override
    public boolean remove(K key, V value) {
        // For an unknown key this returns false but still leaves an empty list under that key.
        return get(key).remove(value);

    }

    private void ensureKeyHasCollection(K key) {
        if (!mapping.containsKey(key)) {
            mapping.put(key, new ArrayList<V>());
        }
    }

    @Override
    public void clear() {
        mapping.clear();
    }

    @Override
    public Set<K> keySet() {
        return mapping.keySet();
    }

    @Override
    public Iterable<Map.Entry<K, V>> entries() {
        return new Iterable<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {

                    // Invariant: valueIterator is either null or has at least one more value.
                    private final Iterator<Map.Entry<K, List<V>>> mappingIterator = mapping.entrySet().iterator();
                    private K currentKey;
                    private Iterator<V> valueIterator;

                    @Override
                    public boolean hasNext() {
                        // Skips keys with empty lists; with a->[] and b->[1], the first call
                        // passes a and stops on b.
                        primeValueIterator();
                        return valueIterator != null;
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        Map.Entry<K, V> entry = new AbstractMap.SimpleImmutableEntry<K, V>(currentKey, valueIterator.next());
                        // Drops the exhausted iterator so the next hasNext moves on to the
                        // following key.
                        restoreValueIteratorInvariant();
                        return entry;
                    }

                    private void restoreValueIteratorInvariant() {
                        if (!valueIterator.hasNext()) {
                            valueIterator = null;
                        }
                    }

                    private void primeValueIterator() {
                        while (valueIterator == null && mappingIterator.hasNext()) {
                            Map.Entry<K, List<V>> entry = mappingIterator.next();
                            currentKey = entry.getKey();
                            valueIterator = entry.getValue().iterator();
                            restoreValueIteratorInvariant();
                        }
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    @Override
    public void putAll(Multimap<? extends K, ? extends V> multimap) {
        for (Map.Entry<? extends K, ? extends V> entry : multimap.entries()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Creates a new, empty {@code ArrayListMultimap}.
     */
    public static <K, V> ListMultimap<K, V> create() {
        return new ArrayListMultimap<K, V>();
    }

}
