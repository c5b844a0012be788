package com.torlavex.cm.vm_util;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;

@Version("%full_filespec: VMPool.java,1:java:J#1 %")
public class VMPool<T> {

    /** Object pool. */
    private ArrayList<T> pool = new ArrayList<T>();

    /***
     * Adds an object to the pool.
     * @param o object to add
     */
    public synchronized void addToPool(T o) {
        pool.add(o);
    }

    /***
     * Removes an object from the pool.
     * @param o object to remove
     */
    public synchronized void removeFromPool(T o) {
        pool.remove(o);
    }

    /**
     * Determines wether an object is in the pool.
     * @param o object to check
     * @return true if object was found
     */
    public synchronized boolean isInPool(T o) {
        return pool.contains(o);
    }

    /***
     * Returns wether pool is empty.
     * @return true if pool is empty
     */
    public synchronized boolean isEmpty() {
        return pool.isEmpty();
    }

    /** clears pool. */
    public synchronized void clearPool() {
        pool.clear();
    }
}
