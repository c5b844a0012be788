package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Default valued map implementation
 */

@Version("%full_filespec: DefaultValuedMap.java,2:java:J#1 %")
public class DefaultValuedMap<K, V> implements Map<K, V>
{
    private final Map<K, V> wrappedMap;
    private final V defaultValue;

    /**
     * Constructor
     *
     * @param wrappedMap - wrapped map
     * @param defaultValue - default value
     */

    public DefaultValuedMap(final Map<K, V> wrappedMap, final V defaultValue)
    {
        super();
        this.wrappedMap = wrappedMap;
        this.defaultValue = defaultValue;
    }

    /**
     * Clear the map
     */
    public void clear()
    {
        wrappedMap.clear();
    }

    /**
     * Return true if this map contains key
     */
    public boolean containsKey(Object key)
    {
        return wrappedMap.containsKey(key);
    }

    /**
     * Return true if this map contains val
     */

    public boolean containsValue(Object val)
    {
        return wrappedMap.containsValue(val);
    }

    /**
     * Return entry set
     */

    public Set<Entry<K, V>> entrySet()
    {
        return wrappedMap.entrySet();
    }

    /**
     * Return the mapped value, or the default value if the key is absent
     */

    public V get(Object key)
    {
        final V val = wrappedMap.get(key);

        if (val == null && !wrappedMap.containsKey(key)) {
            return defaultValue;
        }

        return val;
    }

    /**
     * Return true if the map is empty
     */

    public boolean isEmpty()
    {
        return wrappedMap.isEmpty();
    }

    /**
     * Return the key set
     */

    public Set<K> keySet()
    {
        return wrappedMap.keySet();
    }

    /**
     * Put value to the map.
     * @return the value that was associated with key before this call, as
     * returned by the wrapped map.
     *
     */

    public V put(K key, V val)
    {
        return wrappedMap.put(key, val);
    }

    /**
     * Put entires into the map
     */

    public void putAll(Map<? extends K, ? extends V> t)
    {
        wrappedMap.putAll(t);
    }

    /**
     * Remove element and return it
     */

    public V remove(Object key)
    {
        return wrappedMap.remove(key);
    }

    /**
     * Return number of entries
     */

    public int size()
    {
        return wrappedMap.size();
    }

    /**
     * Return values
     */

    public Collection<V> values()
    {
        return wrappedMap.values();
    }

    /**
     * Return true if objects are equals
     */

    @Override
    public boolean equals(final Object obj)
    {
        return wrappedMap.equals(obj);
    }

    /**
     * Return the hash code
     */

    @Override
    public int hashCode()
    {
        return wrappedMap.hashCode();
    }

    /**
     * Return string representation
     */

    @Override
    public String toString()
    {
        return wrappedMap.toString();
    }

    /**
     * Create new defaultValued map
     */

    public static <K, V> Map<K, V> create(final Map<K, V> map, V defaultValue)
    {
        return new DefaultValuedMap<K, V>(map, defaultValue);
    }
}
