package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.AbstractSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <code>Set</code> implementation whose members are compared via the
 * standard identity comparison <code>==</code>. Unlike java.util.Set, this
 * implementation returns <tt>true</tt> if you attempt to <tt>add</tt> an
 * element that is equal normally but not via identity.
 * 
 * @param <E>
 *          the type of the elements contained in the set.
 */
@Version( "%full_filespec: IdentityHashSet.java,2:java:J#1 %")
public class IdentityHashSet<E> extends AbstractSet<E> implements Set<E> {

    /**
     * Internally backed by an identity map. Keys in the map always map to
     * values by identity (this is managed internally). There are no ambiguous
     * cases -- we never attempt to store an object again if we already have a
     * reference to it (identity comparison).
     */
    private final Map<E, E> backingStore = new IdentityHashMap<E, E>();

    /**
     * Every member maps to itself, so containsValue tests membership by identity. Adding the same
     * reference again returns false and leaves the set unchanged. A distinct but equal object is
     * added.
     */
    @Override
    public boolean add(E obj) {
        if (backingStore.containsValue(obj)) {
            return false;
        } else {
            backingStore.put(obj, obj);
            return true;
        }
    }

    /**
     * Only the very same reference is removed. An equal but distinct object returns false.
     */
    @Override
    public boolean remove(Object obj) {
        if (!backingStore.containsValue(obj)) {
            return false;
        } else {
            backingStore.remove(obj);
            return true;
        }
    }

    @Override
    public Iterator<E> iterator() {
        // Keys and values are the same objects, so iterating the values yields exactly the
        // members.
        return backingStore.values().iterator();
    }

    @Override
    public int size() {
        return backingStore.size();
    }
}
