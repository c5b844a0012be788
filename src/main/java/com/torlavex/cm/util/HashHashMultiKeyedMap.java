/*
 * Stores values under a pair of keys as a two-level hash map: an outer map from the first key to
 * an inner map from the second key to the value. put creates an inner map the first time a first
 * key is used, and remove drops an inner map once it becomes empty, so containsKey and keySet
 * report only first keys that still hold mappings.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;

@Version("%full_filespec: HashHashMultiKeyedMap.java,1:java:J#1 %")
public class HashHashMultiKeyedMap<K1,K2,V> implements MultiKeyedMap<K1, K2, V>
{

    private final Map<K1, Map<K2, V>> primaryMap = Factories.hashMap();


    public void clear()
    {
        primaryMap.clear();
    }


    public boolean containsKey(Object key)
    {
        return primaryMap.containsKey(key);
    }


    public V get(K1 key1, K2 key2)
    {
        V result = null;
        Map<K2, V> submap = primaryMap.get(key1);
        if (submap != null)
        {
            result = submap.get(key2);
        }
        return result;
    }


    public Map<K2, V> getMappingsFor(K1 key1)
    {
        // Returns the stored inner map itself, or null when key1 has no mappings, so changes made
        // through it show up in this map.
        return primaryMap.get(key1);
    }


    public V put(K1 key1, K2 key2, V value)
    {
        Map<K2, V> submap = primaryMap.get(key1);
        if (submap == null)
        {
            submap = Factories.hashMap();
            primaryMap.put(key1, submap);
        }
        // Returns the value previously stored under the pair, or null if there was none or null
        // was stored.
        return submap.put(key2, value);
    }


    public Collection<K1> keySet()
    {
        return primaryMap.keySet();
    }


    public V remove(K1 key1, K2 key2)
    {
        V result = null;
        Map<K2, V> submap = primaryMap.get(key1);
        if (submap != null)
        {
            result = submap.remove(key2);
            // Removing the last entry for key1 deletes its inner map, so containsKey and keySet
            // stop reporting key1.
            if (submap.isEmpty())
            {
                primaryMap.remove(key1);
            }
        }
        return result;
    }


    public int size()
    {
        int size = 0;
        // Counts pairs, not first keys: with a->{x,y} and b->{z}, the size is 3.
        for (Map<K2, V> map : primaryMap.values())
        {
            size += map.size();
        }
        return size;
    }


    public boolean isEmpty()
    {
        boolean result = true;
        result = primaryMap.isEmpty();
        // The inner maps are checked because one emptied through getMappingsFor stays in the outer
        // map; the loop stops at the first non-empty one.
        if (!result)
        {
            for (Map<K2, V> map : primaryMap.values())
            {
                result = map.isEmpty();
                if (!result)
                    break;
            }
        }
        return result;
    }


    public String toString()
    {
        StringBuilder toReturn = new StringBuilder();
        String separator = "";

        toReturn.append('[');

        // For a->{x=1}, the result is "[<a,x>:1]"; any further pairs are joined with ';'.
        for (Map.Entry<K1, Map<K2, V>> curEntry : primaryMap.entrySet())
        {
            K1 key1 = curEntry.getKey();
            for (Map.Entry<K2, V> curSubEntry : curEntry.getValue().entrySet())
            {
                K2 key2 = curSubEntry.getKey();
                V value = curSubEntry.getValue();

                toReturn.append(separator);
                toReturn.append('<');
                toReturn.append(key1);
                toReturn.append(',');
                toReturn.append(key2);
                toReturn.append(">:");
                toReturn.append(value);
                separator = ";";
            }
        }

        toReturn.append(']');

        return toReturn.toString();
    }

}
