/*
 * HashMap-backed HeterogeneousContainer in which values enter only through putValue, or through
 * putAll from another container. The inherited put and putAll(Map) throw, so each stored value was
 * paired with a key of matching type parameter. Reads and removals go straight to the internal
 * map. getValue passes the raw lookup through the key's cast so the caller gets a T. The key,
 * value and entry views returned are the internal map's own.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

@Version ("%full_filespec: HeterogeneousHashMap.java,3:java:J#1 %")
public class HeterogeneousHashMap<E> implements HeterogeneousContainer<E>
{
    private final Map<Caster<? extends E>, E> internalMap
    = Factories.hashMap ();

    public <T extends E> T putValue (Caster<T> key, final T value)
    {
        // A null key is rejected here even though HashMap would accept one; getValue calls
        // key.cast, so a null key could not be read back through it.
        if (key == null)
        {
            throw new NullPointerException("Cannot add null keys to this container.");
        }

        // The previous value for this key, or null if there was none, is passed through the same
        // key's cast before it is returned.
        return key.cast (internalMap.put (key, value));
    }

    public <T extends E> T getValue (final Caster<T> key)
    {
        // get is OK because of how putValue works
        return key.cast (get (key));
    }

    public void clear ()
    {
        internalMap.clear ();
    }

    public boolean containsKey (Object key)
    {
        return internalMap.containsKey (key);
    }

    public boolean containsValue (Object value)
    {
        return internalMap.containsValue (value);
    }

    public Set<Entry<Caster<? extends E>, E>> entrySet ()
    {
        return internalMap.entrySet ();
    }

    public E get (Object key)
    {
        return internalMap.get (key);
    }

    public boolean isEmpty ()
    {
        return internalMap.isEmpty ();
    }

    public Set<Caster<? extends E>> keySet ()
    {
        return internalMap.keySet ();
    }

    public E put (Caster<? extends E> key, E value)
    {
        throw new UnsupportedOperationException(
        "Cannot add values to this Map in a type safe manner using method put.");
    }

    public void putAll (Map<? extends Caster<? extends E>, ? extends E> m)
    {
        throw new UnsupportedOperationException(
        "Cannot add values to this Map in a type safe manner using method putAll.");
    }

    public void putAll (HeterogeneousContainer<? extends E> m)
    {
        // Accepts only another container, whose keys are Casters of subtypes of E. HashMap.putAll
        // copies each of its keys and values across.
        internalMap.putAll (m);
    }

    public E remove (Object key)
    {
        return internalMap.remove (key);
    }

    public int size ()
    {
        return internalMap.size ();
    }

    public Collection<E> values ()
    {
        return internalMap.values ();
    }
}
