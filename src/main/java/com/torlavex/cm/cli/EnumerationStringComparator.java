/*
 * Orders strings by their position in a fixed list of enumeration values and falls back to numeric
 * string comparison when neither string is listed. Other Comparable pairs use their natural order,
 * and any other pair compares as -1.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comparator for enumeration strings.
 * 
 */
@Version("%full_filespec: EnumerationStringComparator.java,1:java:UJ#1 %")
public class EnumerationStringComparator extends NumericStringComparator
{
    private List<String> values;

    /**
     * Create comparator with ordered enumeration values.
     * 
     * @param values The enumeration values, if empty
     * then behaves like {@link NumericStringComparator}.
     */
    public EnumerationStringComparator(List<String> values)
    {
        // Copies the caller's list, so later changes to that list do not alter the order.
        this.values = new ArrayList<String>(values);
    }

    /**
     * Compares its two arguments for order. 
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object obj1, Object obj2)
    {
        if (obj1 instanceof String && obj2 instanceof String)
        {
            Integer index1 = values.indexOf((String)obj1);
            Integer index2 = values.indexOf((String)obj2);
            if (index1.intValue()<0 && index2.intValue()<0)
            {
                return super.compare(obj1, obj2);
            }
            else
            {
                // If only one string is listed, the other's index of -1 puts it first; with values
                // [low, high], comparing "zzz" with "low" compares -1 with 0 and returns a
                // negative number.
                return index1.compareTo(index2);
            }
        }
        else if (obj1 instanceof Comparable && obj2 instanceof Comparable)
        {
            return GenericsUtils.<Comparable> uncheckedCast(obj1).compareTo(obj2);
        }
        else
        {
            return -1;
        }
    }

}
