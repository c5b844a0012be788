/*
 * Extends the collection decorator to the List interface. It checks each element against the
 * expected class when the list is wrapped and on each indexed insert or replacement. List
 * iterators and sublists are wrapped too, so writes through them are also checked. Reads and
 * removals go straight to the wrapped list.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * Decorator for type-safe generic List.
 */
@Version("%full_filespec: TypeSafeListDecorator.java,10:java:J#1 %")
@Deprecated
public class TypeSafeListDecorator extends TypeSafeCollectionDecorator implements List, Serializable {

    /**
     * The same object the superclass holds, kept here typed as List for the index-based calls.
     */
    private final List delegateList;

    /**
     * Type-safe generic list decorator.
     * 
     * @param decoratedList
     *            Any list which this class decorates into a type-safe
     *            list object.
     * @param expectedType
     *            The type that all elements in the list shall be.
     */
    public TypeSafeListDecorator(List decoratedList, Class expectedType) {
        super(decoratedList, expectedType);

        delegateList = decoratedList;

        // Unlike the superclass, checks the elements already present, so wrapping a list that
        // holds a wrong element throws ClassCastException from the constructor.
        for (Object o : decoratedList)
            checkType(o);
    }

    /*
     * @see java.util.List#addAll(int, java.util.Collection)
     */
    public boolean addAll(int index, Collection c) {
        // Checks all elements before the insert at index, so a refused element leaves the list
        // unchanged.
        for (Object o : c)
            checkType(o);
        return delegateList.addAll(index, c);
    }

    /*
     * @see java.util.List#get(int)
     */
    public Object get(int index) {
        return delegateList.get(index);
    }

    /*
     * @see java.util.List#set(int, java.lang.Object)
     */
    public Object set(int index, Object element) {
        checkType(element);
        return delegateList.set(index, element);
    }

    /*
     * @see java.util.List#add(int, java.lang.Object)
     */
    public void add(int index, Object element) {
        checkType(element);
        delegateList.add(index, element);
    }

    /*
     * @see java.util.List#remove(int)
     */
    public Object remove(int index) {
        return delegateList.remove(index);
    }

    /*
     * @see java.util.List#indexOf(java.lang.Object)
     */
    public int indexOf(Object o) {
        return delegateList.indexOf(o);
    }

    /*
     * @see java.util.List#lastIndexOf(java.lang.Object)
     */
    public int lastIndexOf(Object o) {
        return delegateList.lastIndexOf(o);
    }

    /*
     * @see java.util.List#listIterator()
     */
    public ListIterator listIterator() {
        // Wrapped so that set and add through the iterator are checked. The inherited iterator()
        // needs no such wrapper, since Iterator cannot add or set.
        return (new TypeSafeListIterator(delegateList.listIterator()));
    }

    /*
     * @see java.util.List#listIterator(int)
     */
    public ListIterator listIterator(int index) {
        return (new TypeSafeListIterator(delegateList.listIterator(index)));
    }

    /*
     * @see java.util.List#subList(int, int)
     */
    public List subList(int fromIndex, int toIndex) {
        // The sublist is a view of the wrapped list, wrapped again with the same expected type.
        // Its constructor checks the elements in the range again, and checked writes through it
        // land in the wrapped list.
        List sublist = new TypeSafeListDecorator(delegateList.subList(fromIndex, toIndex), getType());
        return sublist;
    }

    /**
     * Non-static so that set and add can call the enclosing decorator's checkType with its
     * expected type.
     */
    private class TypeSafeListIterator implements ListIterator {

        private final ListIterator delegateIterator;

        private TypeSafeListIterator(ListIterator iterator) {
            delegateIterator = iterator;
        }

        /*
         * @see java.util.ListIterator#hasNext()
         */
        public boolean hasNext() {
            return delegateIterator.hasNext();
        }

        /*
         * @see java.util.ListIterator#next()
         */
        public Object next() {
            return delegateIterator.next();
        }

        /*
         * @see java.util.ListIterator#hasPrevious()
         */
        public boolean hasPrevious() {
            return delegateIterator.hasPrevious();
        }

        /*
         * @see java.util.ListIterator#previous()
         */
        public Object previous() {
            return delegateIterator.previous();
        }

        /*
         * @see java.util.ListIterator#nextIndex()
         */
        public int nextIndex() {
            return delegateIterator.nextIndex();
        }

        /*
         * @see java.util.ListIterator#previousIndex()
         */
        public int previousIndex() {
            return delegateIterator.previousIndex();
        }

        /*
         * @see java.util.ListIterator#remove()
         */
        public void remove() {
            delegateIterator.remove();
        }

        /*
         * @see java.util.ListIterator#set(java.lang.Object)
         */
        public void set(Object o) {
            // Checked before the delegate call, so a refused element leaves the list and the
            // iterator's position unchanged.
            checkType(o);
            delegateIterator.set(o);
        }

        /*
         * @see java.util.ListIterator#add(java.lang.Object)
         */
        public void add(Object o) {
            checkType(o);
            delegateIterator.add(o);
        }
    }
}
