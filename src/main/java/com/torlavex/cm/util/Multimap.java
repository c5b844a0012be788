package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map that can hold several values per key.
 * 
 * @param <K>
 *            Key.
 * @param <V>
 *            value.
 */
@Version("%full_filespec: Multimap.java,1:java:J#1 %")
public interface Multimap<K, V> {

	/**
	 * Adds a key-value pair to the multimap.
	 * 
	 * @param key
	 *            used to read value.
	 * @param value
	 *            keyed by key to write to multimap instance.
	 * @return true if write succeeded. Failure indicates the same value was
	 *         already put in the Multimap with this Multimap instance's key.
	 */
	boolean put(K key, V value);

	/**
	 * Gets an immutable collection of values with the specified key. Changes to
	 * the Multimap (e.g., via put or remove) are not reflected in the returned
	 * collection.
	 * 
	 * @param key
	 *            used to read value.
	 * @return immutable collection view of keyed entries.
	 */
	Collection<V> get(K key);

	/**
	 * Removes the value for key if a record exists with the corresponding
	 * value. Otherwise no action.
	 * 
	 * @param key
	 *            used to read value to remove.
	 * @param value
	 *            keyed by key to remove from multimap instance.
	 * @return true if removal occurred. False indicates no removal occurred,
	 *         i.e. no such value keyed by key in this instance.
	 */
	boolean remove(K key, V value);

	/**
	 * Removes all values associated with the key key. This is simpler than
	 * calling remove(key, value) many times.
	 * 
	 * @param key
	 *            entries to be removed from the multimap.
	 * @return the Collection of removed values, or an empty collection if no
	 *         values were associated with the provided key.
	 */
	Collection<V> removeAll(K key);

	/**
	 * Removes all entries from this multimap.
	 */
	void clear();

	/**
	 * Returns a set of all keys in this instance.
	 * 
	 * @return set of all keys in this instance.
	 */
	Set<K> keySet();

	/**
	 * Returns an iterable of key-value pairs.
	 * 
	 * @return iterable of key-value pairs.
	 */
	Iterable<Map.Entry<K, V>> entries();

	/**
	 * Adds the given values with the specified keys.
	 * 
	 * @param multimap
	 *            of values to be added.
	 */
	void putAll(Multimap<? extends K, ? extends V> multimap);

}
