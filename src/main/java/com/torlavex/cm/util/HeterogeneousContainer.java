/*
 * Contract for a map keyed by Caster objects, in which putValue and getValue tie each value's
 * static type to the type parameter of its key. The inherited put and putAll stay declared
 * alongside these.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Map;

@Version ("%full_filespec: HeterogeneousContainer.java,4:java:J#1 %")
public interface HeterogeneousContainer<E> extends Map<Caster<? extends E>, E>
{
    public <T extends E> T putValue (Caster<T> key, final T value);

    public <T extends E> T getValue (final Caster<T> key);

    public void putAll (HeterogeneousContainer<? extends E> m);

    // Not type safe; use putValue instead
    public E put (Caster<? extends E> key, final E value);

    public void putAll(Map<? extends Caster<? extends E>, ? extends E> m);
}
