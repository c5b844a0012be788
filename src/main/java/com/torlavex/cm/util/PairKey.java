package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Provides a container for a tuple of objects that can be used as a Map key.
 * Tuple elements may have null values. A tuple will have the same hashcode
 * regardless of element order.
 */
@Version("%full_filespec: PairKey.java,5:java:J#1 %")
public class PairKey<T> {
    private final T key1;
    private final T key2;

    /**
     * @param key1
     *            element of pair key.
     * @param key2
     *            element of pair key.
     * @param <X>
     *            type of entries.
     * @return a PairKey instance.
     */
    public static <X> PairKey<X> create(final X key1, final X key2) {
        return new PairKey<X>(key1, key2);
    }

    /**
     * Constructor.
     * 
     * @param key1
     *            one of the elements of the tuple.
     * @param key2
     *            one of the elements of the tuple.
     */
    public PairKey(final T key1, final T key2) {
        this.key1 = key1;
        this.key2 = key2;
    }

    /**
     * @param first
     *            to compare.
     * @param second
     *            to compare.
     * @return true if the objects are(null safe) equal.
     */
    private static boolean nullSafeEquals(final Object first, final Object second) {
        if (first == null) {
            return second == null;
        }

        return first.equals(second);
    }

    @Override
    public boolean equals(final Object that) {
        if (that == null) {
            return false;
        }

        if (that == this) {
            return true;
        }

        if (!getClass().equals(that.getClass())) {
            return false;
        }

        final PairKey to = (PairKey) that;
        return nullSafeEquals(key1, to.key1) && nullSafeEquals(key2, to.key2);
    }

    @Override
    public int hashCode() {
        // Combines the element hashcodes; null elements contribute nothing.
        // May have collisions...

        if (key1 == null) {
            return key2 == null ? 0 : key2.hashCode();
        }

        if (key2 == null) {
            return key1.hashCode();
        }

        // Addition is commutative, i.e. (key1, key2) is same as (key2, key1).
        return (key1.hashCode() + key2.hashCode());
    }
}
