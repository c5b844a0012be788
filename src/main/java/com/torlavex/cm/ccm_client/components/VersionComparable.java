package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.CcmClient;
import com.torlavex.cm.errorapi.CcmException;

/**
 * A Comparable wrapper for version strings.<P>
 * 
 * The strings are split into chunks of digits and non-digits; digit chunks
 * are compared numerically, other chunks are compared as strings.
 */
class VersionComparable implements Comparable<VersionComparable> {
    
    /**
     * The string that represents this value
     */
    private final String value;
    
    /**
     * The digit characters, for determining numeric chunks
     */
    private final char[] numbers = { '1', '2', '3', '4', '5', '6', '7', '8',
            '9', '0' };

    /**
     * pseudo-c'tor, to perform any necessary conversions on the value
     * 
     * @param comparable
     *            must be a String
     */
    public VersionComparable(Object comparable) {

        // A non-String argument throws ClassCastException.
        value = convertValue((String) comparable);

    }

    /**
     * If the value contains the DCM delimiter, strips everything before the
     * first digit.
     * 
     * @param objectString
     *            the formatted object string
     * @return the converted string if we could do a conversion, or the input
     *         string if no conversion was possible.
     */
    private String convertValue(String objectString) {

        // The delimiter lookup can throw CcmException; the value is then compared unchanged.
        try {
            // Get the delimeter
            String delimiter = CcmClient.getDBCache().getDCMDelimiter();

            // Do not substitute if we don't have a DCM delimiter. Note that we
            // check first for null
            // so we don't check for indexOf(null) exceptions
            if (delimiter == null || objectString.indexOf(delimiter) == -1) {
                return objectString;
            }

            // Get the index of the first digit, and then take the substring
            // starting there
            int firstInt = firstIndexOfIntValue(objectString);
            // firstIndexOfIntValue gives 0 when there is no digit, so the substring below is then
            // the whole string. With delimiter "#", "proj#3.1" becomes "3.1".
            if (firstInt >= objectString.length()) {
                  return objectString;
            } else {
                return objectString.substring(firstInt, objectString.length());
            }
        } catch (CcmException e) {
            return objectString;
        }
    }

    /**
     * Returns the index of the first digit in the input string
     * 
     * @param input
     *            the input string
     * @return the index of the first digit, or 0 if there is none
     */
    private int firstIndexOfIntValue(String input) {
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= '0' && c <= '9') {
                return i;
            }
        }
        // 0 rather than -1, so a string without digits is kept whole.
        return 0;
    }

    /**
     * @param c
     *            character to test in a list
     * @return true if the character is in the list of characters
     */
    private boolean isIn(char c, char[] list) {
        for (char check : list) {
            if (c == check) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param c
     *            the character to test
     * @param prependLetters
     *            the chunk collected so far
     * @return true if the chunk is empty, or if the character is a digit and
     *         the chunk starts with a digit, or if both are non-digits.
     */
    private boolean inChunk(char c, String prependLetters) {
        // An empty chunk takes any character; that first character fixes whether the chunk is
        // numeric.
        if (prependLetters.length() == 0) {
            return true;
        }
        char curchr = prependLetters.charAt(0);
        boolean isNumber = false;

        // The chunk is numeric
        if (isIn(curchr, numbers)) {
            isNumber = true;
        }

        if (isNumber == false && isIn(c, numbers)) {
            return false;
        }
        if (isNumber == true && !isIn(c, numbers)) {
            return false;
        }
        return true;
    }

    // ////////////////////////////////////////////
    // COMPARATOR IMPLEMENTATION METHODS

    @Override
    public int compareTo(VersionComparable arg0) {
        return compare(this.value, arg0.value);
    }

    /**
     * Compares the two strings chunk by chunk.
     * 
     * @param arg0
     *            the first object to compare
     * @param arg1
     *            the second object to compare
     * @return sort order value between the values of the two objects
     */
    private int compare(Object arg0, Object arg1) {
        String x = (String) arg0;
        String y = (String) arg1;

        int c1 = 0;
        long c1big = 0;
        String f1 = new String();

        int c2 = 0;
        long c2big = 0;
        String f2 = new String();

        // Stops when either string runs out. If equal up to that point, the string with characters
        // left sorts after, so "1.2" precedes "1.2.3".
        while (c1 < x.length() && c2 < y.length()) {
            char c1dig = x.charAt(c1);
            char c2dig = y.charAt(c2);
            f1 = ""; // must start at blank for the case of a char;
            f2 = "";
            // collect the next chunk
            while (c1 < x.length() && inChunk(c1dig, f1)) {
                f1 += c1dig;
                if (++c1 < x.length()) {
                    c1dig = x.charAt(c1);
                }
            }

            while (c2 < y.length() && inChunk(c2dig, f2)) {
                f2 += c2dig;
                if (++c2 < y.length()) {
                    c2dig = y.charAt(c2);
                }
            }

            boolean isNumber_1 = false;
            // Chunks are never empty here, because an empty chunk always accepts the next
            // character and both indexes start inside their strings.
            if (isIn(f1.charAt(0), numbers)) {
                isNumber_1 = true;
            }
            boolean isNumber_2 = false;
            if (isIn(f2.charAt(0), numbers)) {
                isNumber_2 = true;
            }

            int result = 0;
            if (isNumber_1 && isNumber_2) {
                try {
                    // Numeric chunks compare by value: "1.10" vs "1.9" gives 10 > 9, so 1. Leading
                    // zeros are ignored, so "01" equals "1".
                    c1big = Long.parseLong(f1);
                    c2big = Long.parseLong(f2);
                    if (c1big < c2big) {
                        result = -1;
                    }
                    if (c1big > c2big) {
                        result = 1;
                    }
                } catch (NumberFormatException e) {
                    // A digit chunk too long for a long gives 1 whichever side is larger.
                    result = 1;
                }
            } else {
                // A digit chunk against a non-digit chunk compares as strings; digits sort before
                // letters, so "1a" precedes "a1".
                result = f1.compareTo(f2);
            }
            if (result != 0) {
                return result;
            }
        }
        return (c1 < x.length() ? 1 : 0) - (c2 < y.length() ? 1 : 0);
    }
}
