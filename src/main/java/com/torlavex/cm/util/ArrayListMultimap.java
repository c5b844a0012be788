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
 * An implementation of {@link com.torlavex.cm.util.Multimap} that uses an
 * {@link java.util.ArrayList} to store the values for a given key. A
 * {@link Factories#hashMap} internally maps keys to the {@link ArrayList}
 * instances.
 * 
 */
@Version("%full_filespec: ArrayListMultimap.java,UJ#2:java:J#1 %")
public class ArrayListMultimap<K, V> implements ListMultimap<K, V> {
	private final Map<K, List<V>> mapping = Factories.hashMap();

	/**
	 * Returns a {@link List} of the values for a given key. This {@link List}
	 * is the live view of the data in this {@link Multimap} and can
	 * subsequently be modified as desired.
	 * 
	 * @param key
	 *            The key to look up.
	 * @return A {@link List} containing the values for the key.
	 */
	public List<V> get(K key) {
		ensureKeyHasCollection(key);
		return mapping.get(key);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#removeAll(K)
	 */
	public List<V> removeAll(K key) {
		return mapping.remove(key);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#put(K, V)
	 */
	public boolean put(K key, V value) {
		return get(key).add(value);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#remove(K, V)
	 */
	public boolean remove(K key, V value) {
		return get(key).remove(value);
	}

	private void ensureKeyHasCollection(K key) {
		if (!mapping.containsKey(key)) {
			mapping.put(key, new ArrayList<V>());
		}
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#clear()
	 */
	public void clear() {
		mapping.clear();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#keySet()
	 */
	public Set<K> keySet() {
		return mapping.keySet();
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#entries()
	 */
	public Iterable<Map.Entry<K, V>> entries() {
		return new Iterable<Map.Entry<K,V>>() {
			public Iterator<Map.Entry<K, V>> iterator() {
				return new Iterator<Map.Entry<K,V>>() {
					private final Iterator<Map.Entry<K,List<V>>> mappingIterator = mapping.entrySet().iterator();
					private K currentKey;
					private Iterator<V> valueIterator;
					
					/*
					 * Make it so that when hasNext is true, valueIterator
					 * is non-null and has a value.
					 */
					public boolean hasNext() {
						primeValueIterator();
						return valueIterator != null;
					}

					public Map.Entry<K, V> next() {
						if (!hasNext()) {
							throw new NoSuchElementException();
						}
						final Map.Entry<K, V> entry =
								new AbstractMap.SimpleImmutableEntry<K, V>(
										currentKey, valueIterator.next());
						restoreValueIteratorInvariant();
						return entry;
					}
					
					private void restoreValueIteratorInvariant() {
						if (!valueIterator.hasNext()) {
							valueIterator = null;
						}
					}
					
					private void primeValueIterator() {
						while ((valueIterator == null) && mappingIterator.hasNext()) {
							final java.util.Map.Entry<K, List<V>> currentEntry = mappingIterator.next();
							currentKey = currentEntry.getKey();
							valueIterator = currentEntry.getValue().iterator();
							restoreValueIteratorInvariant();
						}
					}

					public void remove() {
						throw new UnsupportedOperationException();
					}
					
				};
			}
		};
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.Multimap#putAll(Multimap<? extends K,? extends V>)
	 */
	public void putAll(Multimap<? extends K, ? extends V> in) {
		for (Map.Entry<? extends K, ? extends V> entry : in.entries()) {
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
