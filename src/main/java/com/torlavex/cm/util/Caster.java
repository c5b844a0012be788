package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Casts an object to T. Used as the key of a heterogeneous container, where the key
 * fixes the type of its value.
 */
@Version("%full_filespec: Caster.java,1:java:J#1 %")
public interface Caster<T>
{
	/**
	 * @param o the object to cast, or null
	 * @return o as a T (null for null)
	 * @throws ClassCastException if o is not a T
	 */
	public T cast(Object o);
}
