package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compares objects by their string forms, ordering runs of digits by numeric value instead of
 * character order.  So "2" < "10" by numeric value although "10" < "2" by string ordering.
 */
@Version("%full_filespec: NumericStringComparator.java,6:java:UJ#1 %")
public class NumericStringComparator implements Comparator<Object>
{
    /**
     * \d matches only ASCII digits here, so every matched run parses as a BigDecimal.
     */
    private static final Pattern INTEGER_PATTERN = Pattern.compile("([\\d]+)");

    /**
     * A single run of text or of digits. Number is set only for digit runs.
     */
    private static class ComparableElement implements Comparable<ComparableElement>
    {
        private String text;
        private BigDecimal number;

        ComparableElement(String text, boolean isNumber)
        {
            this.text = text;
            if (isNumber)
                number = new BigDecimal(text);
        }

        @Override
        public int compareTo(ComparableElement o)
        {
            // When either side is text, the two are compared as strings. For example, "a" against
            // "1" compares as characters.
            if (this.number == null || o.number == null)
                return this.text.compareTo(o.text);
            else
                return this.number.compareTo(o.number);
        }

        @Override
        public boolean equals(Object o)
        {
            if (o instanceof ComparableElement)
                return text.equals(((ComparableElement) o).text);
            else
                return false;
        }

        @Override
        public int hashCode()
        {
            return text.hashCode();
        }
    }

    /**
     * Splits a string into a list of elements. Either a set of numeric digits or a non-numeric character string or
     * characters.
     *
     * @param s - string to split into a list of ComparableElements
     * @return a list of ComparableElements from the string
     */
    private List<ComparableElement> getElements(String s)
    {
        List<ComparableElement> elements = new ArrayList<ComparableElement>();

        // For example, "ab12c" splits into "ab", 12, "c", and an empty string gives an empty list.
        Matcher m = INTEGER_PATTERN.matcher(s);
        int pos = 0;
        // find(pos) restarts the search at pos, so the runs come out in order with no overlap.
        while (m.find(pos))
        {
            // append non-integer characters
            if (m.start() > pos)
            {
                String nonIntegerText = s.substring(pos, m.start());
                elements.add(new ComparableElement(nonIntegerText, false));
            }
            pos = m.end();
            // append integer string
            elements.add(new ComparableElement(m.group(1), true));
        }
        // append any text after the last integer character
        if (pos < s.length())
        {
            elements.add(new ComparableElement(s.substring(pos), false));
        }
        return elements;
    }

    /**
     * Extract list of ComparableElement from the string, the compare the elements sequentially. When one set of element
     * runs out, that set is the first one.
     *
     * @param o1 - first object to compare
     * @param o2 - second object to compare
     * @return < 0 if o1 is first, > 0 if o2 is, 0 if they are equal.
     */

    @Override
    public int compare(Object o1, Object o2)
    {
        // A null argument throws NullPointerException at toString().
        List<ComparableElement> s1 = getElements(o1.toString());
        List<ComparableElement> s2 = getElements(o2.toString());
        // For example, "file10" against "file2" gives "file" equal to "file", then 10 > 2, so the
        // result is positive.
        for (int i = 0, length = Math.min(s1.size(), s2.size()); i < length; i++)
        {
            int value = s1.get(i).compareTo(s2.get(i));
            if (value != 0)
                return value;
        }
        // All shared elements are equal, so the list with fewer elements comes first
        if (s1.size() > s2.size())
            return 1;
        if (s1.size() < s2.size())
            return -1;
        else
            return 0;
    }
}
