package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Unrelated Java utilities.
 */
@Version("%full_filespec: JavaUtils.java,38:java:J#1 %")
public final class JavaUtils {

    private JavaUtils() {
        throw new IllegalStateException("Do not create instances of " + getClass().getName());
    }

    /**
     * Compare two objects for equality, but correctly handle the case where one (or both) of the arguments is {@code
     * null}<br> Both arguments {@code null} specify equality. One argument {@code null} specifies non-equality. If neither is null
     * then use <code>equals</code> method of the first argument.
     *
     * @param a operand 1
     * @param b operand 2
     * @return are they equal?
     */
    public static boolean nullSafeEquals(final Object a, final Object b) {
        if (a == null) {
            return b == null;
        }

        if (b == null) {
            return false;
        }

        assertEqualsContract(a, b);

        return a.equals(b);
    }

    /**
     * Compute hascode value for an object.<br> Null object specifies 0 and for non-nulls just call <code>hashCode()</code> method of the
     * argument.
     *
     * @param obj object to compute <code>hashCode</code> for
     * @return computed <code>hashCode</code>
     */
    public static int nullSafeHashCode(final Object obj) {
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    /**
     * If the supplied {@code Throwable} is a runtime exception or an error then that throwable is thrown, otherwise calling this
     * method does <i>not</i> throw an exception.
     *
     * @param e checked exception
     */
    public static void throwUncheckedExceptions(final Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
    }

    /**
     * Get an array from a {@link Collection}.
     *
     * @param <T> collection's type
     * @param type the element's type
     * @param collection {@link Collection} to convert to an array
     * @return array corresponding to the {@link Collection}
     */
    public static <T> T[] toArray(final Class<T> type, final Collection<? extends T> collection) {
        final T[] ret = GenericsUtils.uncheckedCast(Array.newInstance(type, collection.size()));
        return collection.toArray(ret);
    }

    /**
     * Converts collection of {@link Integer}s to array of <code>int</code>s.
     *
     * @param collection collection of {@link Integer}s
     * @return array of <code>int</code>s corresponding to the given collection
     */
    public static int[] toIntArray(final Collection<Integer> collection) {
        final int[] ret = new int[collection.size()];
        int i = 0;
        for (final Integer iI : collection) {
            ret[i++] = iI.intValue();
        }
        return ret;
    }

    /**
     * Get ISO8601 formatter for simple dates.
     *
     * @return ISO8601 date formatter
     */
    public static SimpleDateFormat getIso8601Format() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Format date into ISO8601 date string in simple format.
     *
     * @param date date
     * @return formatted date string
     */
    public static String toISO8601(final Date date) {
        return getIso8601Format().format(date);
    }

    /**
     * Convert string to date. First, the supplied patterns are used and then default patterns.
     *
     * @param text text to convert
     * @param dateFormat supplied text input date format
     * @return {@link Date} from string
     * @throws ParseException if the string cannot be parsed as a {@link Date}
     */
    public static Date toDate(final String text, final String dateFormat) throws ParseException {
        if (dateFormat != null) {
            try {
                final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                return sdf.parse(text);
            } catch (final ParseException e) {
                // ignore...
            }
        }
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            return sdf.parse(text);
        } catch (final ParseException e) {
            try {
                final SimpleDateFormat sdf = getIso8601Format();
                return sdf.parse(text);
            } catch (final ParseException pe) {
                try {
                    final SimpleDateFormat sdf = new SimpleDateFormat();
                    return sdf.parse(text);
                } catch (final ParseException pex) {
                    if (text.matches("i([\\d]+)")) {
                        return new Date(Long.parseLong(text.substring(1)));
                    }
                    if (text.matches("x([0-9a-fA-F]+)")) {
                        return new Date(Long.parseLong(text.substring(1), 16));
                    }
                    throw pex;
                }
            }
        }
    }

    /**
     * ACCENT does not accept dates outside of the Java constants <code>Integer.MIN_VALUE</code> and <code>Integer.MAX_VALUE</code>.
     * Check if the date's value in seconds is within these values.
     *
     * @param date date to check
     * @return do accent seconds fit the allowed range
     */
    public static boolean isDateValidAccentTime(final Date date) {
        final long accentSeconds = date.getTime() / 1000;
        return accentSeconds >= Integer.MIN_VALUE && accentSeconds <= Integer.MAX_VALUE;
    }

    /**
     * Verify {@link Object#equals(Object)} contract.
     *
     * @param a object 1
     * @param b object 2
     * @param c object 3
     */
    public static void assertEqualsContract(final Object a, final Object b, final Object c) {
        // verify pair wise symmetry of equals
        assertEqualsContract(a, b);
        assertEqualsContract(a, c);
        assertEqualsContract(b, c);
        // verify transitivism of equals
        assert a == null || b == null || c == null || !a.equals(b)
                || !b.equals(c) || a.equals(c) :
                "Method equals not transitive for " + a + ", " + b + " and " + c;
        assert a == null || b == null || c == null || !b.equals(c)
                || !c.equals(a) || b.equals(a) :
                "Method equals not transitive for " + b + ", " + c + " and " + a;
        assert a == null || b == null || c == null || !c.equals(a)
                || !a.equals(b) || c.equals(b) :
                "Method equals not transitive for " + c + ", " + a + " and " + b;
    }

    /**
     * Verify {@link Object#equals(Object)} contract.
     *
     * @param a object 1
     * @param b object 2
     */
    public static void assertEqualsContract(final Object a, final Object b) {
        // verify reflexitivism
        assertEqualsContract(a);
        assertEqualsContract(b);
        // verify symmetry
        assert a == null || b == null || a.equals(b) == b.equals(a) :
                "Method equals not symmetric for " + a + " and " + b;
        // verify consistency is not really possible, just hope for the best
    }

    /**
     * Verify {@link Object#equals(Object)} contract.
     *
     * @param obj object
     */
    @com.torlavex.cm.annotations.SuppressWarnings({"EC", "SA"})
    public static void assertEqualsContract(final Object obj) {
        // verify reflexitivism
        assert obj == null || obj.equals(obj) :
                "Method equals not reflexive for " + obj;

        assert obj == null || !obj.equals(null) :
                "Method equals incorrectly returns equal to null for " + obj;
    }

    /**
     * Verify {@link Object#hashCode()} contract.
     *
     * @param a object a
     * @param b object b
     */
    public static void assertHashCodeContract(final Object a, final Object b) {
        assert a == null || b == null || !a.equals(b) || a.hashCode() == b.hashCode() :
                "Method hashCode returns different values for equal objects " + a + " and " + b;
    }

    /**
     * Join collection's content into string separated by delimiter.
     *
     * @param collection collection to join
     * @param sep separator between elements of the collection
     * @return joined string
     */
    public static String join(final Collection<?> collection, final String sep) {
        final StringBuilder builder = new StringBuilder();
        String current = "";
        for (final Object item : collection) {
            builder.append(current);
            builder.append(item);
            current = sep;
        }
        return builder.toString();
    }

    /**
     * Join array's elements into string separated by delimiter.
     *
     * @param array to join
     * @param sep separator between elements of the collection
     * @return joined string
     */
    public static String join(final Object[] array, final String sep) {
        return join(Arrays.asList(array), sep);
    }

    /**
     * Wrap {@link Object#toString()}.
     * <p/>
     * This method is NULL-safe, meaning that if <tt>obj</tt> is NULL, an empty string is returned.
     *
     * @param obj object to call toString on
     * @return the object's stringified value returned by {@link Object#toString()}.
     */
    public static String nullSafeToString(final Object obj) {
        return nullSafeToString(obj, "");
    }

    /**
     * Wrap {@link Object#toString()}.
     * <p/>
     * This method is NULL-safe, meaning that if <tt>obj</tt> is NULL, the defaultValue is returned.
     *
     * @param obj object to call toString on
     * @param defaultValue default value to return if <tt>obj</tt> is null
     * @return the object's string value returned by {@link Object#toString()}.
     */
    public static String nullSafeToString(final Object obj, final String defaultValue) {
        return obj == null ? defaultValue : obj.toString();
    }

    /**
     * Convert array to string using [a, b, c] format.
     *
     * @param items items to join
     * @return joined string
     */
    public static String arrayToString(final Object[] items) {
        final StringBuilder builder = new StringBuilder();
        String sep = "[";
        for (final Object item : items) {
            builder.append(sep);
            sep = ", ";
            builder.append(item);
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Parse string to int value. If parsing fails then default value of the second parameter is returned.
     *
     * @param source source to parse
     * @param defaultValue default value to return upon error
     * @return parsed value
     */
    public static int exceptionSafeParseInt(final String source, final int defaultValue) {
        try {
            return Integer.parseInt(source);
        } catch (final NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Parse string to long value. If parsing fails then default value of the second parameter is returned.
     *
     * @param source source to parse
     * @param defaultValue default value to return upon error
     * @return parsed value
     */
    public static long exceptionSafeParseLong(final String source, final long defaultValue) {
        try {
            return Long.parseLong(source);
        } catch (final NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Is the string NULL or empty.
     *
     * @param str text to test
     * @return is the text empty or NULL
     */
    public static boolean isEmpty(final String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Is the array of string NULL or empty.
     *
     * @param arr text to test
     * @return is the array of string empty or NULL
     */
    public static boolean isEmpty(final Object[] arr) {
        return arr == null || arr.length == 0;
    }

    public static void performCleanup(final Object obj) {
        if (obj instanceof Cleanable) {
            ((Cleanable) obj).cleanup();
        }
    }

    public static void performCleanupOnAll(final Collection<?> collection) {
        for (final Object o : collection) {
            performCleanup(o);
        }
    }

    /**
     * Convert object to {@code boolean} in general way - e.g. "false" is {@code false}
     *
     * @param obj object
     * @return {@code true} if obj is {@code true}, {@code false} otherwise
     */
    public static boolean asBoolean(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj.getClass().equals(Boolean.class)) {
            return (Boolean) obj;
        } else {
            return Boolean.valueOf(obj.toString());
        }
    }

    /**
     * Calls {@link Future#get()} for all the futures passed in parameter, in order. The method returns after all {@link Future}s
     * have completed, or propagates the first exception thrown by a {@link Future#get()}.
     *
     * @param futures set of futures to call get
     * @throws InterruptedException if one of the futures results in {@link InterruptedException}
     * @throws ExecutionException if one of the futures results in {@link ExecutionException}
     */
    public static void waitUntilComplete(final Future<?> ... futures) throws InterruptedException, ExecutionException {
        for (final Future<?> future : futures) {
            future.get();
        }
    }

    /**
     * Find the first key that corresponds to the value.
     *
     * @param <K> key type
     * @param <V> value type
     * @param map map to check
     * @param value value to check keys for
     * @return first key with the value or {@code null}
     */
    public static <K, V> K findKeyForValue(final Map<K, V> map, final Object value) {
        for (final Map.Entry<K, V> entry : map.entrySet()) {
            if (nullSafeEquals(entry.getValue(), value)) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Verify function's parameter for {@code null}.<br> Performs standard check first:
     * <pre>
     * if(param == null) {
     *     throw new NullPointerException("The value of " + paramName + " must not be null");
     * }
     * </pre>
     *
     * @param param parameter value
     * @param paramName name of the parameter
     */
    public static void verifyRequiredParameter(final Object param, final Object paramName) {
        if (param == null) {
            throw new NullPointerException("The value of " + paramName + " must not be null");
        }
    }

    /**
     * Delay thread for millis.
     *
     * @param millis time to sleep in millis
     */
    public static void delay(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Delay thread for the specified units +timeout+.
     *
     * @param timeout timeout to sleep
     * @param unit units specifying the time
     */
    public static void delay(final long timeout, final TimeUnit unit) {
        try {
            unit.sleep(timeout);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Close helper.
     * <p/>
     * The method tries to close resource and in case of failure logs it. If the resource is null then no action is performed.
     *
     * @param resource the resource to close, can be null
     */
    public static void close(final Closeable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (final IOException exc) {
            Logger.getLogger(JavaUtils.class.getName())
                    .log(Level.WARNING, "Failed to close " + resource, exc);
        }
    }

    /**
     * Truncate text if it exceeds the limit.
     *
     * @param message string to truncate
     * @param maxSize maximum allowed string size
     * @return truncated string
     */
    public static String truncateIfRequired(final String message, final int maxSize) {
        return message.substring(0, Math.min(message.length(), maxSize));
    }

    /**
     * Format byte array into string with it's hex values.
     *
     * @param array byte array to format
     * @return hex string
     */
    public static String formatByteArray(final byte[] array) {
        final StringBuilder sb = new StringBuilder();
        final Formatter bf = new Formatter(sb);
        for (final byte b : array) {
            bf.format("%02X", b);
        }
        return sb.toString();
    }

    /**
     * Case insensitive sort of the strings.
     *
     * @param strings list sort
     */
    public static void sortIgnoreCase(final List<String> strings) {
        Collections.sort(strings, new Comparator<String>() {
            @Override
            public int compare(final String o1, final String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
    }

    /**
     * Create union of a lot of arguments.
     *
     * @param <T> type of the elements
     * @param items collection of items
     * @param more more items to add
     * @return set of the union
     */
    public static <T> Set<T> union(final Collection<? extends T> items, final T ... more) {
        final Set<T> result = Factories.hashSet(items);
        result.addAll(Arrays.asList(more));
        return result;
    }

    @com.torlavex.cm.annotations.SuppressWarnings("Dm")
    public static void systemExit(final int returnValue) {
        System.exit(returnValue);
    }
}
