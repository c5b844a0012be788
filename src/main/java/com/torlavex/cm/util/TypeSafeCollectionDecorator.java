/*
 * Wraps a raw Collection and refuses additions whose elements are not instances of one expected
 * class, throwing ClassCastException. All other operations go unchanged to the wrapped collection:
 * reads, removals, iteration, equality and hashing. Elements already in the collection when it is
 * wrapped are not checked here.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Decorator for type-safe generic Collection.
 */
@Deprecated
@Version("%full_filespec: TypeSafeCollectionDecorator.java,11:java:J#1 %")
public class TypeSafeCollectionDecorator implements Collection, Serializable {

    /**
     * All state lives in this collection, and changes made to it directly skip the type check.
     */
    private final Collection delegateCollection;
    private final Class expectedType;

    /**
     * Type-safe generic collection decorator.
     * 
     * @param decoratedCollection
     *            Any collection which this class shall decorate into a
     *            type-safe collection object.
     * @param expectedType
     *            The type that all elements in the collection shall be.
     */
    public TypeSafeCollectionDecorator(Collection decoratedCollection, Class expectedType) {
        delegateCollection = decoratedCollection;
        this.expectedType = expectedType;
    }

    /**
     * Null always passes. Otherwise isInstance accepts the expected class and its subclasses, so
     * with Number expected an Integer is accepted and a String throws.
     */
    protected void checkType(Object o) {
        if (null == o)
            return;
        if (!(expectedType.isInstance(o)))
            throw new ClassCastException(expectedType.getName() + " expected but " + o.getClass().getName() + " found.");
    }

    public Class getType() {
        return expectedType;
    }

    /*
     * @see java.util.Collection#size()
     */
    public int size() {
        return delegateCollection.size();
    }

    /*
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty() {
        return delegateCollection.isEmpty();
    }

    /*
     * @see java.util.Collection#contains(java.lang.Object)
     */
    public boolean contains(Object o) {
        return delegateCollection.contains(o);
    }

    /*
     * @see java.util.Collection#iterator()
     */
    public Iterator iterator() {
        // Returns the delegate's own iterator, so its remove acts on the wrapped collection.
        return delegateCollection.iterator();
    }

    /*
     * @see java.util.Collection#toArray()
     */
    public Object[] toArray() {
        return delegateCollection.toArray();
    }

    /*
     * @see java.util.Collection#toArray(java.lang.Object[])
     */
    public Object[] toArray(Object[] a) {
        return delegateCollection.toArray(a);
    }

    /*
     * @see java.util.Collection#add(java.lang.Object)
     */
    public boolean add(Object o) {
        checkType(o);
        return delegateCollection.add(o);
    }

    /*
     * @see java.util.Collection#remove(java.lang.Object)
     */
    public boolean remove(Object o) {
        return delegateCollection.remove(o);
    }

    /*
     * @see java.util.Collection#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection c) {
        return delegateCollection.containsAll(c);
    }

    /*
     * @see java.util.Collection#addAll(java.util.Collection)
     */
    public boolean addAll(Collection c) {
        // Checks every element before adding any, so one wrong element leaves the collection
        // unchanged rather than half filled.
        for (Object o : c)
            checkType(o);
        return delegateCollection.addAll(c);
    }

    /*
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection c) {
        return delegateCollection.removeAll(c);
    }

    /*
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection c) {
        return delegateCollection.retainAll(c);
    }

    /*
     * @see java.util.Collection#clear()
     */
    public void clear() {
        delegateCollection.clear();
    }

    /*
     * @see java.util.Collection#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        // Another decorator is unwrapped, so two decorators over equal collections are equal
        // whatever their expected types. Any other Collection is compared by the delegate's own
        // equals.
        if (!(o instanceof Collection))
            return false;
        else if (o instanceof TypeSafeCollectionDecorator)
            return (delegateCollection.equals(((TypeSafeCollectionDecorator) o).delegateCollection));
        else
            return delegateCollection.equals(o);
    }

    /*
     * @see java.util.Collection#hashCode()
     */
    public int hashCode() {
        // Matches equals, which compares delegates, so equal decorators hash alike.
        return delegateCollection.hashCode();
    }

    public String toString() {
        return delegateCollection.toString();
    }
}
