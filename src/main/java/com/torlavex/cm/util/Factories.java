/*
 * Static factory methods that each build a new java.util collection and return it typed only by
 * its interface, so callers choose a behaviour without naming the implementation. The choices are
 * link-based, hashed, sorted, insertion-ordered, blocking or concurrent. The copying overloads for
 * lists, tree sets and hash sets treat a null source as empty and fall back to the no-argument
 * factory. The map-copying overload passes its argument straight to HashMap. The class cannot be
 * instantiated.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;

@Version ("%full_filespec: Factories.java,16:java:J#1 %")
public final class Factories
{
    // Throws on any call, including a reflective one, so the class remains a holder of static
    // methods only.
    private Factories ()
    {
        throw new RuntimeException("Do not create instances of " + getClass ().getName ());
    }

    // Builds the same LinkedList as linkedList and linkedQueue; only the declared return type
    // differs.
    public static <E> Queue<E> linkBasedQueue ()
    {
        return new LinkedList<E> ();
    }

    public static <E> List<E> linkedList ()
    {
        return new LinkedList<E> ();
    }

    public static <E> Queue<E> linkedQueue ()
    {
        return new LinkedList<E> ();
    }

    public static <E> BlockingQueue<E> fifoQueue ()
    {
        // LinkedBlockingQueue with no capacity argument is bounded only by Integer.MAX_VALUE, so
        // put does not block until that many elements are waiting.
        return new LinkedBlockingQueue<E> ();
    }

    public static <E> Set<E> insertOrderedSet ()
    {
        return new LinkedHashSet<E> ();
    }

    public static <E> List<E> arrayList ()
    {
        return new ArrayList<E> ();
    }

    public static <E> List<E> arrayList (int initialCapacity)
    {
        return new ArrayList<E> (initialCapacity);
    }

    public static <E> List<E> arrayList (Collection<? extends E> collection)
    {
        // A null collection gives an empty list instead of the NullPointerException that
        // ArrayList's copy constructor would throw.
        if (collection == null)
        {
            return arrayList ();
        }
        else
        {
            return new ArrayList<E> (collection);
        }
    }

    public static <E> SortedSet<E> treeSet (Comparator< ? super E> comparator)
    {
        // A null comparator makes TreeSet fall back to the elements' natural ordering, so those
        // elements must then be Comparable.
        return new TreeSet<E> (comparator);
    }

    public static <E> SortedSet<E> treeSet ()
    {
        return new TreeSet<E> ();
    }

    public static <E> SortedSet<E> treeSet (
            Collection<? extends E> collection)
    {
        if (collection == null)
        {
            return treeSet ();
        }
        else
        {
            // The static type here is Collection, so TreeSet's Collection constructor is chosen
            // and the copy sorts by natural ordering even when the source is a SortedSet with its
            // own comparator.
            return new TreeSet<E> (collection);
        }
    }

    public static <E> Set<E> hashSet ()
    {
        return new HashSet<E> ();
    }

    public static <E> Set<E> hashSet (Collection<? extends E> collection)
    {
        if (collection == null)
        {
            return hashSet ();
        }
        else
        {
            return new HashSet<E> (collection);
        }
    }

    public static <K, V> Map<K, V> hashMap ()
    {
        return new HashMap<K, V> ();
    }

    public static <K, V> Map<K, V> hashMap (int initialCapacity)
    {
        return new HashMap<K, V> (initialCapacity);
    }

    public static <K, V> Map<K, V> hashMap (Map<? extends K, ? extends V> map)
    {
        // There is no null check here, unlike the collection-copying overloads, so a null map
        // reaches HashMap's copy constructor, which throws NullPointerException.
        return new HashMap<K, V> (map);
    }

    public static <K, V> Map<K, V> treeMap ()
    {
        return new TreeMap<K, V> ();
    }

    public static <K, V> ConcurrentMap<K, V> concurrentMap ()
    {
        return new ConcurrentHashMap<K, V> ();
    }

    // An unmodifiable copy of the list; a null list gives an empty one.
    public static <E> List<E> unmodifiableCopyList (Collection<? extends E> list)
    {
        // Because arrayList copies first, later changes to the argument do not show through the
        // returned read-only list.
        return Collections.unmodifiableList (arrayList (list));
    }

    public static <K1, K2, V> MultiKeyedMap<K1, K2, V> multiKeyedMap ()
    {
        return new HashHashMultiKeyedMap<K1, K2, V> ();
    }
}
