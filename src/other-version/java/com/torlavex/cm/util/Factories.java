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

/**
 * Factory methods for the implementations of common collection abstractions
 * like Map, Set, List, etc.
 */
@Version("%full_filespec: Factories.java,19:java:J#1 %")
public final class Factories
{

	private Factories()
	{
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	/**
	 * Convenience method for link based Queue.
	 * 
	 * @param <E> - type of elements in the Queue
	 * @return link based Queue<E>
	 */
	public static <E> Queue<E> linkBasedQueue()
	{
		return new LinkedList<E>();
	}

	/**
	 * Convenience method which returns a LinkedList<E>.
	 * 
	 * @param <E> - type of elements in the List
	 * @return link based List<E>
	 */
	public static <E> List<E> linkedList()
	{
		return new LinkedList<E>();
	}

	/**
	 * Convenience method which returns a LinkedList<E> as a queue.
	 * 
	 * @param <E> - type of elements in the Queue
	 * @return link based Queue<E>
	 */
	public static <E> Queue<E> linkedQueue()
	{
		return new LinkedList<E>();
	}

	/**
	 * Convenience method for First In First Out Queue.
	 * 
	 * @param <E> - type of elements in the Queue
	 * @return Queue<E>
	 */
	public static <E> BlockingQueue<E> fifoQueue()
	{
		return new LinkedBlockingQueue<E>();
	}

	/**
	 * Convenience method which returns a LinkedHashSet<E> thus maintaining insert
	 * order for entries in the Set.
	 * 
	 * @param <E> - type of elements in the Set
	 * @return insertion order based Set<E>
	 */
	public static <E> Set<E> insertOrderedSet()
	{
		return new LinkedHashSet<E>();
	}

	/**
	 * Convenience method which returns a ArrayList<E> for use with List<E>
	 * references.
	 * 
	 * @param <E> - type of elements in the List
	 * @return list<E> backed by array elements
	 */
	public static <E> List<E> arrayList()
	{
		return new ArrayList<E>();
	}

	/**
	 * Convenience method which returns a ArrayList<E> for use with List<E>
	 * references with given initial capacity.
	 * 
	 * @param initialCapacity - initial capacity (size) of the list
	 * @param <E> - type of elements in the List
	 * @return list<E> backed by array elements
	 */
	public static <E> List<E> arrayList(int initialCapacity)
	{
		return new ArrayList<E>(initialCapacity);
	}

	/**
	 * Convenience method which returns a TreeSet<E> with the given comparator.
	 * 
	 * @param comparator - the comparator which determines TreeSet entry
	 *          comparisons.
	 * @param <E> - the type of elements in the set
	 * @return sorted Set<E> with comparator
	 */
	public static <E> SortedSet<E> treeSet(Comparator<? super E> comparator)
	{
		return new TreeSet<E>(comparator);
	}

	/**
	 * Convenience method which returns a TreeSet<E>
	 * 
	 * @param <E> - the type of elements in the set
	 * @return sorted Set<E>
	 */
	public static <E> SortedSet<E> treeSet()
	{
		return new TreeSet<E>();
	}

	/**
	 * Convenience method which returns a TreeSet<E> which contains the given
	 * collection.
	 * 
	 * @param collection - the collection of entries to add to the set
	 * @param <E> - the base type of elements in the set
	 * @return sorted Set<E>
	 */
	public static <E> SortedSet<E> treeSet(Collection<? extends E> collection)
	{
		return collection == null ? Factories.<E>treeSet() : new TreeSet<E>(collection);
	}

	/**
	 * Convenience method which returns a HashSet<E>
	 * 
	 * @param <E> - the type of elements in the Set
	 * @return hashed set<E>
	 */
	public static <E> Set<E> hashSet()
	{
		return new HashSet<E>();
	}

	/**
	 * Convenience method which returns a HashSet<E> which contains the given
	 * collection.
	 * 
	 * @param collection - the collection of entries to add to the set
	 * @param <E> - the base type of elements in the set
	 * @return hashed Set<E>
	 */
	public static <E> Set<E> hashSet(Collection<? extends E> collection)
	{
		return collection == null ? Factories.<E>hashSet() : new HashSet<E>(collection);
	}

	/**
	 * Convenience method which returns a HashMap<K, V> backing map.
	 * 
	 * @param <K> - the key type used for entry lookup in the map.
	 * @param <V> - the value type used for map entries.
	 * @return Map<K, V> - a hash based map
	 */
	public static <K, V> Map<K, V> hashMap()
	{
		return new HashMap<K, V>();
	}

	/**
	 * Convenience method which returns a HashMap<K, V> backing map.
	 * 
	 * @param <K> - the key type used for entry lookup in the map.
	 * @param <V> - the value type used for map entries.
	 * @return Map<K, V> - a hash based map with the given initial capacity
	 */
	public static <K, V> Map<K, V> hashMap(int initialCapacity)
	{
		return new HashMap<K, V>(initialCapacity);
	}

	/**
	 * Convenience method which returns a HashMap<K, V> backing map.
	 * 
	 * @param mapToCopy - the map to copy
	 * @param <K> - the key type used for entry lookup in the map.
	 * @param <V> - the value type used for map entries.
	 * @return Map<K, V> - a hash based map containing the copied map entries.
	 */
	public static <K, V> Map<K, V> hashMap(Map<? extends K, ? extends V> mapToCopy)
	{
		return new HashMap<K, V>(mapToCopy);
	}

	/**
	 * Convenience method for ArrayList copying.
	 */
	public static <E> List<E> arrayList(Collection<? extends E> coll)
	{
		return coll == null ? Factories.<E>arrayList() : new ArrayList<E>(coll);
	}

	/**
	 * Convenience method which returns a unmodifiable copy of the list.
	 * 
	 * @return List<E>
	 */
	public static <E> List<E> unmodifiableCopyList(Collection<? extends E> list)
	{
		return Collections.unmodifiableList(arrayList(list));
	}

	/**
	 * Convenience method for unmodifiable copy of a collection.
	 * 
	 * @return Unmodifiable Collection<E>
	 */
	public static <E> Collection<E> unmodifiableCopy(Collection<? extends E> collection)
	{
		return Collections.unmodifiableCollection(arrayList(collection));
	}

	/**
	 * Convenience method which returns a {@link DefaultValuedMap} backed by a
	 * HashMap.
	 *
	 * @return a new hash based map returning defaultValue for absent keys
	 */
	public static <K, V> Map<K, V> defaultValuedHashMap(V defaultValue)
	{
		return DefaultValuedMap.create(Factories.<K, V>hashMap(), defaultValue);
	}

	/**
	 * Convenience method which returns a new TreeMap<K, V>.
	 */
	public static <K, V> Map<K, V> treeMap()
	{
		return new TreeMap<K, V>();
	}

	/**
	 * Convenience method which returns a concurrent based Map.
	 *
	 * @param <K> - the type of keys used to lookup mapped entries
	 * @param <V> - the type of mapped values
	 * @return Map<K, V>
	 */
	public static <K, V> ConcurrentMap<K, V> concurrentMap()
	{
		return new ConcurrentHashMap<K, V>();
	}

	/**
	 * Convenience method for MultiKeyedMap instantiation.
	 *
	 * @param <K1> - the generic type parameter for the primary key
	 * @param <K2> - the generic type parameter for the secondary key
	 * @param <V> - the generic type parameter for the value
	 * @return MultiKeyedMap<K1, K2, V> a hash based instance
	 * @see MultiKeyedMap
	 */
	public static <K1, K2, V> MultiKeyedMap<K1, K2, V> multiKeyedMap()
	{
		return new HashHashMultiKeyedMap<K1, K2, V>();
	}
}
