package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.lang.reflect.Array;

/**
 * Utility methods for helping with Java reflection.
 */

@Version("%full_filespec: ReflectionUtilities.java,1.1.2:java:J#1 %")
public final class ReflectionUtilities {
    /**
     * Constructor, WON'T ALLOW CONSTRUCTION.
     */
    private ReflectionUtilities() {
        // Illegal state, cannot construct this class.
        throw new RuntimeException("Do not create instances of "
                + getClass().getName());
    }

    /**
     * @param <T> type parameter.
     * @param theClass to determine array of this type of class.
     * @return the array class whose component type is theClass.
     */
    @SuppressWarnings(value = { "SIC", "unchecked" })
    public static <T> Class<T[]> getArrayClass(final Class<T> theClass) {
        return (Class<T[]>) Array.newInstance(theClass, 0).getClass();
    }

    /**
     * @param <T> type
     * @param theClass to create array of. 
     * @param length of array to create. 
     * @return array of type T, with length specified.
     */
    @SuppressWarnings(value = { "SIC", "unchecked" })
    public static <T> T[] createArray(final Class<T> theClass, final int length) {
        return getArrayClass(theClass).cast(Array.newInstance(theClass, length));
    }

}
