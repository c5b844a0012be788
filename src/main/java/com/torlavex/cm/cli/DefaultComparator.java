package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.GenericsUtils;

/**
 * DefaultComparator that tries to perform a numeric compare between the
 * arguments.
 * 
 */
@Version("%full_filespec: DefaultComparator.java,2:java:UJ#1 %")
public class DefaultComparator extends NumericStringComparator
{
    /**
     * Compares its two arguments for order. Returns a negative integer, zero,
     * or a positive integer as the first argument is less than, equal to, or
     * greater than the second.
     * 
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object obj1, Object obj2)
    {
        // Two strings use the numeric-aware comparison of the superclass.
        if (obj1 instanceof String && obj2 instanceof String)
        {
            return super.compare(obj1, obj2);
        }
        else if (obj1 instanceof Comparable && obj2 instanceof Comparable)
        {
            // Other comparables use their natural order. Mixed types can raise ClassCastException
            // from compareTo.
            return GenericsUtils.<Comparable> uncheckedCast(obj1).compareTo(obj2);
        }
        else
        {
            // Anything else, including null on either side, always returns -1, whatever the
            // argument order.
            return -1;
        }
    }
}
