package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * An immutable pair of two values of any type; either may be null.
 */
@Version("%full_filespec: Pair.java,1:java:J#1 %")
public final class Pair<F, S> {
    private final F first;
    private final S second;

    /**
     * @param first the first value
     * @param second the second value
     * @return a new pair
     */
    public static <F, S> Pair<F, S> create(final F first, final S second) {
        return new Pair<F, S>(first, second);
    }

    private Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * @return the first value
     */
    public F getFirst() {
        return first;
    }

    /**
     * @return the second value
     */
    public S getSecond() {
        return second;
    }
}
