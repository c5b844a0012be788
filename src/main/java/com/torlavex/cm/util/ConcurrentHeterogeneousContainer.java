package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.concurrent.ConcurrentMap;

/** Extension of heterogeneous containers for concurrent access.
 * 
 */
@Version("%full_filespec: ConcurrentHeterogeneousContainer.java,2:java:J#1 %") 
public interface ConcurrentHeterogeneousContainer<E> extends HeterogeneousContainer<E>, ConcurrentMap<Caster<? extends E>,E>
{
	/** Stores a value under given key if no value already exists under that key.
	 *
	 * @param <T>  value type
	 * @param caster    the cast carrying the key
	 * @param value  the value to be added
	 * @return previous value, or null if there was none.
	 */
	public <T extends E> T putValueIfAbsent(Caster<T> caster, T value);

    /** Replaces value that exists under given key.
     *
     * @param <T>  value type
     * @param caster    the cast carrying the key
     * @param value  the new value to be associated with the key
     * @return previous value.
     */
    public <T extends E> T replaceValue(Caster<T> caster, T value);

    /** Replaces value that exists under given key.
     *
     * @param <T>      value type
     * @param caster   the cast carrying the key
     * @param oldValue the expected old value to be associated with the key
     * @param newValue the value to replace with
     * @return true if the value was replaced
     */
    public <T extends E> boolean replaceValue(Caster<T> caster, T oldValue, T newValue);

    public E putIfAbsent(Caster<? extends E> key, E value);

    public boolean replace(Caster<? extends E> key, E oldValue, E newValue);

    public E replace(Caster<? extends E> key, E value);
}
