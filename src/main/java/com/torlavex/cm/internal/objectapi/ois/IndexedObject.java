package com.torlavex.cm.internal.objectapi.ois;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * An object together with the position of the specification it came from: the index of the
 * specification in the caller's list and, for a specification that expands to several (a file
 * contents form), the index within that expansion. Results are put back in the caller's order by
 * these two numbers. The specifications go to the server with their positions (in a web session the
 * identification runs there), so it is serializable.
 */
@Version("%full_filespec: IndexedObject.java,1:java:BJ#1 %")
public class IndexedObject<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int index;
    private final int subIndex;
    private T object;

    public IndexedObject(int index, int subIndex, T object) {
        this.index = index;
        this.subIndex = subIndex;
        this.object = object;
    }

    public int getIndex() {
        return index;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "[" + index + "," + subIndex + "] " + object;
    }
}
