/*
 * Declares a two-level map in which each value is addressed by a first key and a second key
 * together.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;

@Version("%full_filespec: MultiKeyedMap.java,1:java:J#1 %")
public interface MultiKeyedMap<K1, K2, V> {
    public boolean containsKey(Object k1);

    /**
     * Returns the second-key-to-value mappings held under one first key.
     */
    public Map<K2, V> getMappingsFor(K1 k1);

    public Collection<K1> keySet();

    public V get(K1 k1, K2 k2);

    public V put(K1 k1, K2 k2, V value);

    public V remove(K1 k1, K2 k2);

    public int size();

    public boolean isEmpty();

    public void clear();
}
