/*
 * Adapters that present enumerations, collections, lists and maps under a chosen element type
 * without copying. Each wrapper holds its source and forwards reads, removals and clears to it, so
 * a change made through either side shows in the other. The plain cast wrappers rely on the
 * compiler's wildcard bound and check nothing. The checked wrappers take a Class and call
 * Class.cast on each element they hand out, so a wrong element fails with ClassCastException when
 * it is read, not when it is wrapped. The collection, list, map, entry and list-iterator wrappers
 * refuse additions and replacements with UnsupportedOperationException.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

@Version ("%full_filespec: GenericsUtils.java,10:java:J#1 %")
public final class GenericsUtils
{
    /***
     * Do not allow creation of this class
     */
    private GenericsUtils ()
    {
        throw new RuntimeException("Do not create instances of " + getClass ().getName ());
    }

    // Message for the remove of an Enumeration-backed iterator, since an Enumeration has no way to
    // remove.
    private static final String MODIFICATION_NOT_ALLOWED = "Modification not allowed";
    // Message shared by every add, put, set and setValue that the wrappers refuse.
    private static final String ADDITION_NOT_TYPE_SAFE = "Adding a value to this collection is not type safe";

    /**
     * Get an Iterable for Enumeration
     *
     * @param <T> the type of the enumeration
     * @param enumeration the enumeration to make an iterator for
     * @return an Iterable, whose iterators' remove() method will throw an UnsupportedOperationException
     */
    public static <T> Iterable<T> iterable (final Enumeration<T> enumeration)
    {
        // Each iterator() call returns a new Iterator, but all of them read the same Enumeration.
        // The Iterable can therefore be walked only once: a second for-each loop sees only what
        // the first left unread.
        return new Iterable<T>()
        {
            public Iterator<T> iterator ()
            {
                return new Iterator<T>()
                {
                    public boolean hasNext ()
                    {
                        return enumeration.hasMoreElements ();
                    }

                    public T next ()
                    {
                        // Past the end this throws the Enumeration's NoSuchElementException, which
                        // matches what the Iterator contract expects.
                        return enumeration.nextElement ();
                    }

                    public void remove ()
                    {
                        throw new UnsupportedOperationException(MODIFICATION_NOT_ALLOWED);
                    }
                };
            }
        };
    }

    /**
     * Get a typesafe, non-modifiable Iterable from an un-parameterized Enumeration
     *
     * @param type the type to case the elements of the Iterator to.
     * @param enumeration an Enumeration with unknown parameterized type.
     *
     * @return a typesafe, non-modifiable Iterator. It is too labor intensive to make this modifiable.
     */
    @SuppressWarnings ("unchecked")
    public static <T> Iterable<T> checkedIterable (final Class<T> type, final Enumeration<?> enumeration)
    {
        // The check is lazy: a wrong-typed element throws ClassCastException only when the loop
        // reaches it, after the earlier elements have been consumed.
        return iterable (checkedEnumerationCast (type, enumeration));
    }


    /**
     * Cast the elements in an Enumeration from <code>Object</code> to
     * <code>T</code> when next is called. The same rule apply as when casting
     * elements to <code>T</code> when you retrieve them from and un-parameterized
     * Enumeration.
     *
     * All calls to the casted enumeration will be delegated
     * to <code>enumeration</code>.
     *
     * @param <T> the type of the enumeration
     * @param type the Class of the type <code>T</code>
     * @param enumeration the enumeration to make an iterator for
     * @return an Enumeration, which casts the result of nextElement to <code>T</code>
     */
    public static <T> Enumeration<T> checkedEnumerationCast (final Class<T> type, final Enumeration<?> enumeration)
    {
        return new Enumeration<T>()
        {
            public boolean hasMoreElements ()
            {
                return enumeration.hasMoreElements ();
            }

            public T nextElement ()
            {
                // Class.cast lets null through and throws ClassCastException for any other object
                // that is not an instance of type. For example, with type Integer a String element
                // fails here on the call that reaches it.
                return type.cast (enumeration.nextElement ());
            }
        };
    }

    public static <T> Collection<T> cast (Class<T> type, final Collection<? extends T> c)
    {
        // The type argument only fixes T at the call site; the wrapper trusts the wildcard bound
        // and never reads it.
        return new CollectionTypeWrapper<T> (c);
    }

    public static <T> Collection<T> checkedCollectionCast (final Class<T> type, final Collection<?> c)
    {
        // Unlike cast, the source may hold anything. Elements are checked against type only as the
        // iterator hands them out, while contains, remove and size go straight to the source.
        return new CheckedCollectionWrapper<T> (type, c);
    }

    public static <T> List<T> checkedListCast (final Class<T> type, final List<?> l)
    {
        // get, remove(int), both iterators and subList all cast through type, so a bad element
        // fails only at the index or step where it is read.
        return new CheckedListWrapper<T> (type, l);
    }

    public static <T> Set<T> cast (Class<T> type, final Set<? extends T> s)
    {
        return new SetTypeWrapper<T> (s);
    }

    public static <T> List<T> cast (Class<T> type, final List<? extends T> l)
    {
        return new ListTypeWrapper<T> (l);
    }

    // K2 and V2 are inferred from the argument, while K and V come from the assignment target. For
    // example, a Map<String, Integer> can be viewed as a Map<CharSequence, Number>.
    @SuppressWarnings ("unchecked")
    public static <K, V, K2 extends K, V2 extends V>
    Map<K, V> cast (final Map<K2, V2> m)
    {
        return new MapTypeWrapper<K, V, K2, V2>(m);
    }


    /**
     * Returns an empty, immutable collection for the given type.
     */
    public static <T> Collection<T> emptyCollection (final Class<T> type)
    {
        // type only fixes T. The shared empty set holds nothing, so it never yields an element of
        // the wrong type, and its add throws UnsupportedOperationException.
        return Collections.emptySet (); // No need to worry about type safety here
    }

    public static <T> T uncheckedCast (Object o)
    {
        // The cast is erased, so nothing is checked here. A wrong type surfaces as
        // ClassCastException wherever the caller first uses the result as a concrete type.
        return (T) o;
    }

    public static <T> T[] uncheckedArrayCast (Object o)
    {
        // T[] erases to Object[], so o must really be an array of a reference type or this line
        // throws ClassCastException. For example, a String[] passes and an int[] fails.
        return (T[]) o;
    }

    public static <T> Class<T> uncheckedClassCast (Class<?> o)
    {
        // Both sides erase to Class, so no runtime check happens and any Class is accepted.
        return (Class<T>) o;
    }

    public static <T> List<T> asList (Enumeration<T> e)
    {
        // Drains e in order into a new ArrayList, leaving e exhausted. An empty enumeration gives
        // an empty list.
        List<T> l = Factories.arrayList ();

        for (T t : GenericsUtils.iterable (e))
        {
            l.add (t);
        }

        return l;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Implementations
    ///////////////////////////////////////////////////////////////////////////

    private static class CollectionTypeWrapper<E> implements Collection<E>
    {
        /**
         * Read-through view of a Collection<? extends E> as a Collection<E>. Every element read is
         * already an E, so reads need no check, and removals cannot put a wrong type into the
         * source. There is no equals or hashCode override here, so a plain collection view
         * compares by identity; the Set and List subclasses add source-based ones.
         */
        private final Collection<? extends E> source;

        private CollectionTypeWrapper (Collection<? extends E> source)
        {
            this.source = source;
        }

        public boolean add (E e)
        {
            // Refused because an E might not be an instance of the source's actual element type.
            // For example, a List<String> seen as a Collection<Object> must not receive an
            // Integer.
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean addAll (Collection<? extends E> es)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public void clear ()
        {
            // clear and the remove-style methods below change the source itself, since taking
            // elements out cannot break its element type.
            source.clear ();
        }

        public boolean contains (Object e)
        {
            return source.contains (e);
        }

        public boolean containsAll (Collection<?> c)
        {
            return source.containsAll (c);
        }

        public boolean isEmpty ()
        {
            return source.isEmpty ();
        }

        public Iterator<E> iterator ()
        {
            // The iterator is wrapped so that its remove still acts on the source.
            return new IteratorTypeWrapper<E> (source.iterator ());
        }

        public boolean remove (Object e)
        {
            return source.remove (e);
        }

        public boolean removeAll (Collection<?> c)
        {
            return source.removeAll (c);
        }

        public boolean retainAll (Collection<?> c)
        {
            return source.retainAll (c);
        }

        public int size ()
        {
            return source.size ();
        }

        public Object[] toArray ()
        {
            return source.toArray ();
        }

        public <U> U[] toArray (U[] a)
        {
            return source.toArray (a);
        }
    }


    // Adds only equals and hashCode, which delegate to the wrapped source; the Set contract comes
    // from the wrapped source being a Set.
    private static class SetTypeWrapper<E> extends CollectionTypeWrapper<E> implements Set<E>
    {
        public SetTypeWrapper (Set<? extends E> source)
        {
            super (source);
        }

        @Override
        public boolean equals (Object o)
        {
            // o == this keeps equals reflexive without asking the source. Otherwise the source
            // decides, so the view equals any set with the same elements and shares that set's
            // hash code.
            return o == this || super.source.equals (o);
        }

        @Override
        public int hashCode ()
        {
            return super.source.hashCode ();
        }
    }


    // List view over a List<? extends E>. listSource is the same reference the superclass holds,
    // kept at its List type for the index-based reads. All positional inserts and replacements are
    // refused.
    private static class ListTypeWrapper<E> extends CollectionTypeWrapper<E> implements List<E>
    {
        private final List<? extends E> listSource;

        public ListTypeWrapper (List<? extends E> source)
        {
            super (source);
            this.listSource = source;
        }

        public void add (int index, E e)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean addAll (int index, Collection<? extends E> c)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public E get (int index)
        {
            return listSource.get (index);
        }

        public int indexOf (Object o)
        {
            return listSource.indexOf (o);
        }

        public int lastIndexOf (Object o)
        {
            return listSource.lastIndexOf (o);
        }

        public ListIterator<E> listIterator ()
        {
            // List iterators are wrapped too, so their add and set are refused, while navigation
            // and remove reach the source.
            return new ListIteratorTypeWrapper<E> (listSource.listIterator ());
        }

        public ListIterator<E> listIterator (int index)
        {
            return new ListIteratorTypeWrapper<E> (listSource.listIterator (index));
        }

        public E remove (int index)
        {
            // Safe because listSource is <? extends E>
            return listSource.remove (index);
        }

        public E set (int index, E element)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public List<E> subList (int fromIndex, int toIndex)
        {
            // The sub-list is wrapped again, so it stays a live window onto the same source with
            // the same restrictions.
            return new ListTypeWrapper<E> (listSource.subList (fromIndex, toIndex));
        }

        @Override
        public boolean equals (Object o)
        {
            // Comparing through listSource makes the view equal any list with the same elements in
            // the same order, with a matching hash code, as the List contract asks.
            return o == this || listSource.equals (o);
        }

        @Override
        public int hashCode ()
        {
            return listSource.hashCode ();
        }
    }

    // Read-through view of a Map<K2, V2> as a Map<K, V>, where K2 and V2 are subtypes of K and V.
    // Keys, values and entries come out already typed. Each nested view (entrySet, keySet, values
    // and the entries) is itself wrapped, so no path lets a K or V be written back.
    private static class MapTypeWrapper<K, V, K2 extends K, V2 extends V> implements Map<K, V>
    {
        private final Map<K2, V2> source;

        @SuppressWarnings ("unchecked")
        public static <A, B, C extends A, D extends B>
        Map<A, B> create(final Map<C, D> source)
        {
            // Same as the constructor, but lets the compiler infer all four type arguments from
            // the source and the target.
            return new MapTypeWrapper<A, B, C, D> (source);
        }

        public MapTypeWrapper (Map<K2, V2> source)
        {
            this.source = source;
        }

        public void clear ()
        {
            source.clear ();
        }

        public boolean containsKey (Object key)
        {
            return source.containsKey (key);
        }

        public boolean containsValue (Object value)
        {
            return source.containsValue (value);
        }

        public Set<Entry<K, V>> entrySet ()
        {
            // Fetched once; the set returned below is a live wrapper over it, not a copy.
            final Set<Entry<K2, V2>> delegate = source.entrySet ();

            return new Set<Entry<K, V>>()
            {
                public boolean add (Entry<K, V> o)
                {
                    throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
                }

                public boolean addAll (Collection<? extends Entry<K, V>> c)
                {
                    throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
                }

                public void clear ()
                {
                    delegate.clear ();
                }

                public boolean contains (Object o)
                {
                    // The caller's object is passed as is. This works for entries this view hands
                    // out because they implement Map.Entry and report the source entry's key and
                    // value.
                    return delegate.contains (o);
                }

                public boolean containsAll (Collection<?> c)
                {
                    return delegate.containsAll (c);
                }

                public boolean isEmpty ()
                {
                    return delegate.isEmpty ();
                }

                public Iterator<Entry<K, V>> iterator ()
                {
                    final Iterator<Entry<K2, V2>> entries = delegate.iterator ();

                    return new Iterator<Entry<K, V>>()
                    {
                        public boolean hasNext ()
                        {
                            return entries.hasNext ();
                        }

                        public Entry<K, V> next ()
                        {
                            // Each next() wraps the source entry afresh. getKey and getValue read
                            // the live entry, and setValue is refused.
                            return new MapEntryTypeWrapper<K, V> (
                            entries.next ());
                        }

                        public void remove ()
                        {
                            // Removing through this iterator removes the mapping from the source
                            // map.
                            entries.remove ();
                        }
                    };
                }

                public boolean remove (Object o)
                {
                    return delegate.remove (o);
                }

                public boolean removeAll (Collection<?> c)
                {
                    return delegate.removeAll (c);
                }

                public boolean retainAll (Collection<?> c)
                {
                    return delegate.retainAll (c);
                }

                public int size ()
                {
                    return delegate.size ();
                }

                public Object[] toArray ()
                {
                    return delegate.toArray ();
                }

                public <T> T[] toArray (T[] a)
                {
                    return delegate.toArray (a);
                }

                @Override
                public boolean equals (Object o)
                {
                    return o == this || delegate.equals (o);
                }

                @Override
                public int hashCode ()
                {
                    return delegate.hashCode ();
                }
            };
        }

        /**
         * Lookup takes any Object, as Map.get does. A key of an unrelated type finds nothing and
         * gives null, and the erased cast to V cannot fail because V2 extends V.
         */
        @SuppressWarnings ("unchecked")
        public V get (Object key)
        {
            // We will get a null or a V2 here, both OK
            return (V) source.get (key);
        }

        public boolean isEmpty ()
        {
            return source.isEmpty ();
        }

        public Set<K> keySet ()
        {
            // The key set reuses SetTypeWrapper, so removing a key through it removes that mapping
            // from the source.
            return new SetTypeWrapper<K> (source.keySet ());
        }

        public V put (K key, V value)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public void putAll (Map<? extends K, ? extends V> m)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        @SuppressWarnings ("unchecked")
        public V remove (Object key)
        {
            // We will get a null or a V2 here, both OK
            return (V) source.remove (key);
        }

        public int size ()
        {
            return source.size ();
        }

        public Collection<V> values ()
        {
            // The values view goes through CollectionTypeWrapper, so adding to it is refused while
            // removing a value removes a mapping from the source.
            return new CollectionTypeWrapper<V> (source.values ());
        }

        @Override
        public boolean equals (Object o)
        {
            // Equality and hash follow the source map, so the view equals any map with the same
            // mappings.
            return o == this || source.equals (o);
        }

        @Override
        public int hashCode ()
        {
            return source.hashCode ();
        }

    }

    // Entry view handed out by the map wrapper's entry iterator. Reads pass through to the source
    // entry, and setValue is refused because a V might not fit the source's value type.
    private static class MapEntryTypeWrapper<K, V> implements Map.Entry<K, V>
    {
        private final Map.Entry<? extends K, ? extends V> source;

        public MapEntryTypeWrapper (Map.Entry<? extends K, ? extends V> source)
        {
            this.source = source;
        }

        public K getKey ()
        {
            return source.getKey ();
        }

        public V getValue ()
        {
            return source.getValue ();
        }

        public V setValue (V value)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        @Override
        public boolean equals (Object o)
        {
            // Equality and hash follow the source entry, so a wrapped entry matches an unwrapped
            // one with the same key and value.
            return o == this || source.equals (o);
        }

        @Override
        public int hashCode ()
        {
            return source.hashCode ();
        }

    }

    // Upcasts the elements of an Iterator<? extends E>. An Iterator has no add, so remove is the
    // only change it makes, and it deletes the last returned element from the source.
    private static class IteratorTypeWrapper<E> implements Iterator<E>
    {
        private final Iterator<? extends E> iterator;

        public IteratorTypeWrapper (Iterator<? extends E> iterator)
        {
            this.iterator = iterator;
        }

        public boolean hasNext ()
        {
            return iterator.hasNext ();
        }

        public E next ()
        {
            // Safe because iterator is <? extends E>
            return iterator.next ();
        }

        public void remove ()
        {
            // We are allowing this because it is safe
            iterator.remove ();
        }
    }

    // Adds backward navigation to IteratorTypeWrapper. listI is the same object the superclass
    // holds, kept at its ListIterator type so that previous and the index methods can be called.
    private static class ListIteratorTypeWrapper<E>
    extends IteratorTypeWrapper<E> implements ListIterator<E>
    {
        private final ListIterator<? extends E> listI;

        public ListIteratorTypeWrapper (ListIterator<? extends E> listI)
        {
            super (listI);
            this.listI = listI;
        }

        public void add (E e)
        {
            // add and set below are refused because either would write an E into a source that may
            // hold a narrower type.
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean hasPrevious ()
        {
            return listI.hasPrevious ();
        }

        public int nextIndex ()
        {
            return listI.nextIndex ();
        }

        public E previous ()
        {
            // Safe because listI is <? extends E>
            return listI.previous ();
        }

        public int previousIndex ()
        {
            return listI.previousIndex ();
        }

        public void set (E e)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }
    }

    // Collection view over a source of unknown element type that checks on the way out. Only
    // iterator() casts, through CheckedIteratorWrapper. The query methods, the removals and
    // toArray pass straight through to the source.
    private static class CheckedCollectionWrapper<E> implements java.util.Collection<E>
    {
        /**
         * The Class used for Class.cast on each element the iterator hands out.
         */
        private final Class<E> type;
        private final Collection<?> source;

        public CheckedCollectionWrapper (Class<E> type, final Collection<?> source)
        {
            this.type = type;
            this.source = source;
        }

        public boolean add (E e)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean addAll (final Collection<? extends E> c)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public void clear ()
        {
            source.clear();
        }

        public boolean contains (Object o)
        {
            return source.contains (o);
        }

        public boolean containsAll (final Collection<?> c)
        {
            return source.containsAll (c);
        }

        public boolean isEmpty ()
        {
            return source.isEmpty ();
        }

        public Iterator<E> iterator ()
        {
            return new CheckedIteratorWrapper<E> (type, source.iterator());
        }

        public boolean remove (Object o)
        {
            return source.remove (o);
        }

        public boolean removeAll (final Collection<?> c)
        {
            return source.removeAll (c);
        }

        public boolean retainAll (final Collection<?> c)
        {
            return source.retainAll (c);
        }

        public int size ()
        {
            return source.size ();
        }

        public Object[] toArray ()
        {
            return source.toArray ();
        }

        public <U> U[] toArray (U[] a)
        {
            return source.toArray (a);
        }
    }

    // List counterpart of CheckedCollectionWrapper. Each method that returns an element (get,
    // remove(int) and the iterator steps) casts through type. subList goes back through
    // checkedListCast, so the sub-list checks the same way.
    private static class CheckedListWrapper<E> implements java.util.List<E>
    {
        private final Class<E> type;
        private final List<?> source; // is not type safe

        public CheckedListWrapper (final Class<E> type, final List<?> source)
        {
            this.type = type;
            this.source = source;
        }

        public boolean add (E e)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public void add (int index, E element)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean addAll (int index, Collection<? extends E> c)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean addAll (final Collection<? extends E> c)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public void clear ()
        {
            source.clear ();
        }

        public boolean contains (final Object o)
        {
            return source.contains (o);
        }

        public boolean containsAll (final Collection<?> c)
        {
            return source.containsAll (c);
        }

        public boolean isEmpty ()
        {
            return source.isEmpty ();
        }

        public Iterator<E> iterator ()
        {
            // No listIterator.add () and hence, we can use the normal Iterator
            return new CheckedIteratorWrapper<E> (type, source.iterator ());
        }

        public boolean remove (Object o)
        {
            return source.remove (o);
        }

        public boolean removeAll (final Collection<?> c)
        {
            return source.removeAll (c);
        }

        public boolean retainAll (final Collection<?> c)
        {
            return source.retainAll (c);
        }

        public int size ()
        {
            return source.size ();
        }

        public Object[] toArray ()
        {
            return source.toArray ();
        }

        public <U> U[] toArray (U[] a)
        {
            return source.toArray (a);
        }

        public E get (final int index)
        {
            // For example, with type String and a source holding an Integer at index 2, get(2)
            // throws ClassCastException while get(0) on a String still works.
            return type.cast (source.get (index));
        }

        public int indexOf (Object o)
        {
            return source.indexOf (o);
        }

        public int lastIndexOf (Object o)
        {
            return source.lastIndexOf (o);
        }

        public ListIterator<E> listIterator ()
        {
            return new CheckedListIteratorWrapper<E> (type, source.listIterator ());
        }

        public ListIterator<E> listIterator (final int index)
        {
            return new CheckedListIteratorWrapper<E> (type, source.listIterator (index));
        }

        public E remove (final int index)
        {
            // The element leaves the source before the cast runs, so a wrong-typed element is
            // removed even though the call then throws ClassCastException.
            return type.cast (source.remove (index));
        }

        public E set (int index, E element)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public List<E> subList (int fromIndex, int toIndex)
        {
            // subList returns a live range of the same source, so it is wrapped with the same type
            // check.
            return checkedListCast (type, source.subList (fromIndex, toIndex));
        }
    }

    // Iterator that casts each element to E as next() returns it, while hasNext and remove go
    // straight to the source iterator. The source has already advanced when a cast fails, so a
    // following remove() deletes that wrong-typed element.
    private static class CheckedIteratorWrapper<E> implements Iterator<E>
    {
        private final Class<E> type;
        private final Iterator<?> iterator;

        public CheckedIteratorWrapper (Class<E> type, Iterator<?> iterator)
        {
            this.type = type;
            this.iterator = iterator;
        }

        public boolean hasNext ()
        {
            return iterator.hasNext ();
        }

        public E next ()
        {
            // type is Class<E>
            return type.cast (iterator.next ());
        }

        public void remove ()
        {
            iterator.remove ();
        }

    }

    // Two-way counterpart of CheckedIteratorWrapper. next and previous both cast, the index
    // queries pass through, and add and set are refused because they would write an E into a
    // source of unknown type.
    private static class CheckedListIteratorWrapper<E> implements ListIterator<E>
    {
        private final Class<E> type;
        private final ListIterator<?> iterator;

        public CheckedListIteratorWrapper (Class<E> type, final ListIterator<?> iterator)
        {
            this.type = type;
            this.iterator = iterator;
        }

        public boolean hasNext ()
        {
            return iterator.hasNext ();
        }

        public E next ()
        {
            // type is Class<E>
            return type.cast (iterator.next ());
        }

        public void remove ()
        {
            iterator.remove ();
        }

        public void add (final E e)
        {
            throw new UnsupportedOperationException(ADDITION_NOT_TYPE_SAFE);
        }

        public boolean hasPrevious ()
        {
            return iterator.hasPrevious ();
        }

        public int nextIndex ()
        {
            return iterator.nextIndex ();
        }

        public E previous ()
        {
            // type is Class<E>
            return type.cast (iterator.previous ());
        }

        public int previousIndex ()
        {
            return iterator.previousIndex ();
        }

        public void set (E e)
        {
            throw new UnsupportedOperationException (ADDITION_NOT_TYPE_SAFE);
        }
    }
}
