package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;

/**
 * One KEY/VALUE pair of a table type (see {@link Acc_ListTable#getContents()}
 * and {@link Acc_ListTable#setContents(java.util.List)}).
 */
@Version("%full_filespec: Acc_TableEntry.java,1:java:J#1 %")
public class Acc_TableEntry<K extends Acc_Object, V extends Acc_Object> {

	private final K key;
	private final V value;

	/**
	 * @param key the key
	 * @param value the value stored under the key
	 */
	public Acc_TableEntry(K key, V value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * @return the key
	 */
	public K getKey() {
		return key;
	}

	/**
	 * @return the value
	 */
	public V getValue() {
		return value;
	}
}
