package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.List;

/**
 * A {@link Multimap} that keeps the values of a key in a {@link List}, in the
 * order they were put.
 * 
 * @param <K>
 *            Key.
 * @param <V>
 *            value.
 */
@Version("%full_filespec: ListMultimap.java,1:java:J#1 %")
public interface ListMultimap<K, V> extends Multimap<K, V> {

	/**
	 * @param key
	 *            used to read values.
	 * @return the list of values for key.
	 */
	List<V> get(K key);

	/**
	 * @param key
	 *            entries to be removed from the multimap.
	 * @return the list of removed values.
	 */
	List<V> removeAll(K key);
}
