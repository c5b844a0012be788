package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Wrapper map that returns a default value when get(key) is called
 * for a key that is not present in the wrapped map.
 * 
 * Applications use this class to return the default value if 
 * a value for specific key is not set in the wrapped map.
 *
 *
 * @param <K> Key class
 * @param <V> value class 
 */
@Version("%full_filespec: DefaultValuedMap.java,1:java:J#1 %") 
public class DefaultValuedMap<K, V> implements Map<K, V> {
	private final Map<K,V> wrappedMap; 
	private final V defaultValue;

	/**
	 * Constructor.
	 * 
	 * @param wrappedMap the map to be wrapped
	 * @param defaultValue the default value when a key is not present
	 * in the wrappedMap
	 */
	public DefaultValuedMap(Map<K,V> wrappedMap, V defaultValue) {
		this.wrappedMap = wrappedMap;
		this.defaultValue = defaultValue;
	}
	
	public void clear() {
		wrappedMap.clear();
	}

	public boolean containsKey(Object key) {
		return wrappedMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return wrappedMap.containsValue(value);
	}

	public Set<java.util.Map.Entry<K, V>> entrySet() {
		return wrappedMap.entrySet();
	}

	public V get(Object key) {
		V result = wrappedMap.get(key);
		if ((result == null) && !wrappedMap.containsKey(key)) {
			result = defaultValue;
		}
		return result;
	}

	public boolean isEmpty() {
		return wrappedMap.isEmpty();
	}

	public Set<K> keySet() {
		return wrappedMap.keySet();
	}

	public V put(K key, V value) {
		return wrappedMap.put(key, value);
	}

	public void putAll(Map<? extends K, ? extends V> t) {
		wrappedMap.putAll(t);
	}

	public V remove(Object key) {
		return wrappedMap.remove(key);
	}

	public int size() {
		return wrappedMap.size();
	}

	public Collection<V> values() {
		return wrappedMap.values();
	}

	@Override
	public boolean equals(Object obj) {
		return wrappedMap.equals(obj);
	}

	@Override
	public int hashCode() {
		return wrappedMap.hashCode();
	}

	@Override
	public String toString() {
		return wrappedMap.toString();
	}

}
