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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collection of utility functions for commonly needed tasks in Java programs.
 */
@Version("%full_filespec: JavaUtils.java,UJ#34:java:J#1 %")
public final class JavaUtils {
	
	private JavaUtils() { throw new IllegalStateException("Do not create instances of " + getClass().getName()); }

	/**
	 * Compares two objects for equality. Handles the case when either of
	 * the objects is <code>null</code>.
	 * @param o1 object 1 to compare. Can be <code>null</code>.
	 * @param o2 object 2 to compare. Can be <code>null</code>.
	 * @return <code>true</code> if both objects are <code>null</code> or
	 *     <code>o1.equals(o2)</code>; <code>false</code> otherwise
	 * @see Object#equals(Object)
	 * @pre o1 != null ==> o1.equals(o1)
	 * @pre o1 != null ==> o1.equals(null) == false
	 * @pre o1 != null && o2 != null ==> o1.equals(o2) == o2.equals(o1)
	 */
	public static boolean nullSafeEquals(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null;
		}

		if (o2 == null) {
			return false;
		}

		assertEqualsContract(o1, o2);
		
		return o1.equals(o2);
	}

	/**
	 * Returns the hash code of <code>o</code>, or 0 if <code>o</code> is
	 * <code>null</code>.
	 */
	public static int nullSafeHashCode(Object o) {
		if (o == null) {
			return 0;
		}
		return o.hashCode();
	}

	/**
	 * Rethrows the given throwable if it is a <code>RuntimeException</code>
	 * or an <code>Error</code>; returns normally otherwise.
	 * @param t the throwable to check
	 */
	public static void throwUncheckedExceptions(Throwable t) {
		if (t instanceof RuntimeException) {
			throw (RuntimeException) t;
		}
		if (t instanceof Error) {
			throw (Error) t;
		}
	}

	/**
	 * Copies the collection into a new array of the given component type.
	 * @param type component type of the returned array
	 * @param collection the elements to copy
	 * @return an array holding the elements of the collection
	 */
	public static <T> T[] toArray(Class<T> type, Collection<? extends T> collection) {
		T[] array = GenericsUtils.uncheckedCast(Array.newInstance(type, collection.size()));
		return collection.toArray(array);
	}

	/**
	 * Copies a collection of integers into an <code>int</code> array.
	 * @param collection the integers to copy
	 * @return an array holding the values of the collection
	 */
	public static int[] toIntArray(Collection<Integer> collection) {
		int[] result = new int[collection.size()];
		int index = 0;
		for (Integer theValue : collection) {
			result[index++] = theValue;
		}
		return result;
	}
	
	/**
	 * Checks whether the contract stated by {@link Object#equals(Object)}
	 * holds for the given objects.
	 * @param x variable x in the contract
	 * @param y variable y in the contract
	 * @param z variable z in the contract
	 */
	public static void assertEqualsContract(Object x, Object y, Object z) {
		assertEqualsContract(x, y);
		assertEqualsContract(x, z);
		assertEqualsContract(y, z);

		assert x == null || y == null || z == null || !x.equals(y) || !y.equals(z) ||
				x.equals(z) : "Method equals not transitive for " + x + ", " +
						y + " and " + z;

		assert x == null || y == null || z == null || !y.equals(z) || !z.equals(x) ||
				y.equals(x) : "Method equals not transitive for " + y + ", " +
						z + " and " + x;

		assert x == null || y == null || z == null || !z.equals(x) || !x.equals(y) ||
				z.equals(y) : "Method equals not transitive for " + z + ", " +
						x + " and " + y;
	}

	/**
	 * Checks whether the contract stated by {@link Object#equals(Object)}
	 * holds for the given objects.
	 * @param x variable x in the contract
	 * @param y variable y in the contract
	 */
	public static void assertEqualsContract(Object x, Object y) {
		assertEqualsContract(x);
		assertEqualsContract(y);

		assert x == null || y == null || x.equals(y) == y.equals(x) :
				"Method equals not symmetric for " + x + " and " + y;
	}

	/**
	 * Checks whether the contract stated by {@link Object#equals(Object)}
	 * holds for the given objects.
	 * @param x variable x in the contract
	 */
    @com.torlavex.cm.annotations.SuppressWarnings({"EC", "SA"})
	public static void assertEqualsContract(Object x) {
		assert x == null || x.equals(x) :
			"Method equals not reflexive for " + x;

		assert x == null || !x.equals(null) :
			"Method equals incorrectly returns equal to null for " + x;
	}

	/**
	 * Sanity checks on the contract stated by {@link Object#hashCode()}
	 * @param x object x
	 * @param y object y. Must be equal to x.
	 */
	public static void assertHashCodeContract(Object x, Object y) {
		assert x == null || y == null || !x.equals(y) ||
				x.hashCode() == y.hashCode() :
				"Method hashCode returns different values for equal objects " +
				x + " and " + y;
	}

	/**
	 * Joins an array of strings into one string, delimited by an arbitrary string.
	 * @param elements the strings to join together
	 * @param delimiter will go between @a elements
	 * @return elements joined together by delimiter
	 */
	public static String join(Collection<?> elements, String delimiter) {
		StringBuilder sb = new StringBuilder();
		String sep = "";
		for (Object theElement : elements) {
			sb.append(sep).append(theElement);
			sep = delimiter;
		}
		return sb.toString();
	}
	
	/**
	 * Joins an array of strings into one string, delimited by an arbitrary string.
	 * @param elements the strings to join together
	 * @param delimiter will go between @a elements
	 * @return elements joined together by delimiter
	 */
	public static String join(Object[] elements, String delimiter) {
		return join(Arrays.asList(elements), delimiter);
	}
	
	/**
	 * Converts <code>x</code> to a string. Returns an empty string if
	 * <code>x == null</code>.
	 */
	public static String nullSafeToString(Object x) {
		return nullSafeToString(x, "");
	}
	
    /**
     * Converts <code>x</code> to a string. Returns <code>nullRepr</code> if
     * <code>x == null</code>.
     * 
     */
    public static String nullSafeToString(Object x, String nullRepr) {
        return x == null ? nullRepr : x.toString();
    }
	
	/**
	 * Converts an array to a string.
	 * @param array
	 * @return String representation of the given array, using String.valueOf() to convert
	 *  each object to string representation.
	 */
	public static String arrayToString(Object[] array) {
		StringBuilder sb = new StringBuilder();
		String separator = "[";
		for (Object theElement : array) {
			sb.append(separator).append(theElement);
			separator = ", ";
		}
		sb.append("]");		
		return sb.toString();
	}

	/**
	 * Successfully parses string to get an <code>int</code> or gives a default value based on
	 * <code>aDefaultValue</code>.
	 * @param aStr string representation of an int
	 * @param aDefaultVal value to return if <code>aStr</code> is not a parsable int type
	 * @return the <code>int</code> equivalent of <code>aStr</code> if possible, otherwise
	 *  <code>aDefaultValue</code>.
	 */
	public static int exceptionSafeParseInt(String aStr, int aDefaultVal) {
		int retVal;
		try {
			retVal = Integer.parseInt(aStr);
		}
		catch (NumberFormatException e) {
			retVal = aDefaultVal;
		}
		return retVal;
	}
	
    /**
     * Successfully parses string to get an <code>long</code> or gives a default value based on
     * <code>aDefaultValue</code>.
     * @param aStr string representation of an long
     * @param aDefaultVal value to return if <code>aStr</code> is not a parsable long type
     * @return the <code>long</code> equivalent of <code>aStr</code> if possible, otherwise
     *  <code>aDefaultValue</code>.
     */
    public static long exceptionSafeParseLong(String aStr, long aDefaultVal) {
        long retVal;
        try {
            retVal = Long.parseLong(aStr);
        }
        catch (NumberFormatException e) {
            retVal = aDefaultVal;
        }
        return retVal;
    }
    
    /**
	 * Convenience method for todays ever-present <code>null</code> checks.
	 * @param aStr
	 * @return true if aStr is <code>null</code> or ""
	 */
	public static boolean isEmpty(String aStr) {
		return ((aStr == null) || aStr.isEmpty());
	}
	
	/**
	 * Convenience method for todays ever-present <code>null</code> checks.
	 * @param array
	 * @return true if array is <code>null</code> or empty 
	 */
	public static boolean isEmpty(Object[] array) {
		return ((array == null) || (array.length == 0));
	}
	
	/**
	 * Performs cleanup of a given object.
	 */
	public static void performCleanup(Object anObject) {
		if (anObject instanceof Cleanable)
			((Cleanable)anObject).cleanup();
	}
	
	/**
	 * Performs cleanup of a given collection.
	 * @see #performCleanup(Object)
	 */
	public static void performCleanupOnAll(Collection<?> aCollection) {
		for (Object theObject : aCollection) {
			performCleanup(theObject);
		}
	}
	
	/**
	 * Returns the truth value held by the <code>Object</code> it is passed, with <code>null</code>
	 * returning <code>false</code>.
	 * @param o
	 * @return true is o represents a "true" boolean value
	 */
	public static boolean asBoolean(Object o) {
		if (o == null) {
			return false;
		}
		if (o.getClass().equals(Boolean.class)) {
			return ((Boolean)o).booleanValue();
		}
		return Boolean.valueOf(o.toString());
	}
	
	
	/**
	 * Waits until all the given Futures complete, and
	 * then returns <code>true</code> if there were no calculation
	 * errors (else returns <code>false</code>).
	 * @param futures
	 * @return <code>true</code> if all futures finished successfully, <code>false</code> otherwise
	 * @throws InterruptedException if the current thread is interrupted
	 * before or during the call
	 * @throws ExecutionException declared for callers; failures of the futures
	 * are reported through the return value
	 */
	public static boolean waitUntilComplete(Future<?> ... futures) throws InterruptedException, ExecutionException {
		boolean hadException = false;
		for (Future<?> aFuture : futures) {
			try {
				aFuture.get();
			} catch (ExecutionException e) {
				hadException = true;
			}
		}
		return !hadException;
	}

	/**
	 * Takes in a map and the value, and returns key held by that value.
	 * 
	 * Note: the value match is null safe.
	 * @param map
	 * @param val
	 * @return the relevant key for the value, or null if it doesn't exist
	 */
	public static <K, V> K findKeyForValue(Map<K, V> map, Object val) {
		K key = null;
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (nullSafeEquals(entry.getValue(), val)) {
				key = entry.getKey();
				break;
			}
		}
		return key;
	}
	
	/**
	 * Utility method for client input verification.
	 * Throws NullPointerException with an useful error message
	 * if the value is null.
	 * Example: the following 1-line bit of code...
	 * <pre>
	 * verifyRequiredParameter(name, "Task name");
	 * </pre>
	 * ... is exactly equivalent to
	 * <pre>
	 * if (name == null) {
	 *     throw new NullPointerException("The value of Task name must not be null");
	 * }
	 * </pre>
	 * @param param object reference to test
	 * @param paramName name of the parameter. It will be included in the 
	 * exception error message verbatim.
	 * @throws NullPointerException if the value of the parameter is null
	 */
	public static void verifyRequiredParameter(Object param, Object paramName) {
		if (param == null) {
			throw new NullPointerException("The value of " + paramName + " must not be null");
		}
	}
	
	/**
	 * Sleeps for the given time, not throwing the InterruptedException
	 * up the call stack but instead setting the interrupted flag 
	 * on the current thread.
	 * @param intervalMs to sleep for, in milliseconds
	 * @see java.lang.Thread#sleep(long)
	 */
	public static void delay(long intervalMs) {
		try {
			Thread.sleep(intervalMs);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	/**
     * Sleeps for the given time, not throwing the InterruptedException
     * up the call stack but instead setting the interrupted flag 
     * on the current thread.
     * @param interval
     * @param unit unit of the interval
     * @see java.lang.Thread#sleep(long)
     */
    public static void delay(long interval, TimeUnit unit) {
        try {
            unit.sleep(interval);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    
    /**
     * Exception-safe close
	 * @param closeable null safe
     */
    public static void close(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.getLogger(JavaUtils.class.getName()).log(Level.WARNING, "Failed to close " + closeable, e);
        }
    }
    
    /**
     * @param message
     * @param maxLength
     * @return the message if message.length() < maxLength otherwise
     * return the first maxLength characters of the message
     */
    public static String truncateIfRequired(String message, int maxLength) {
        return message.substring(0, Math.min(message.length(), maxLength));
    }
    
    /**
     * Format the bytes in the byte array as a String of hexadecimal digits.Example:
     *   
     * <pre>
     *   {(byte) 0xfe, (byte) 0x08 }   
     * </pre> 
     * yields "FE08"
     *  
     * @param digest The byte array
     * @return the string representation as per the format described above
     */
    public static String formatByteArray(final byte[] digest) {
        StringBuilder buffer = new StringBuilder();
        Formatter formatter = new Formatter(buffer);
        for (byte theByte : digest) {
            formatter.format("%02X", theByte);
        }
        return buffer.toString();
    }
    
    /**
     * Sorts a list of strings in ascending order, ignoring case. Sorting
     * is done in place.
     * @param strings to be sorted
     */
    public static void sortIgnoreCase(List<String> strings) {
        Collections.sort(strings, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
    }
    
	/**
	 * Returns yyyy-MM-dd'T'HH:mm:ss format.
	 * Be aware since SimpleDateFormat is not thread-safe, you must not share its instance
	 * between threads.
	 */
	public static SimpleDateFormat getIso8601Format() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		
	}
    /**
	 * Converts java.util.Date into String object, using ISO8601 format.
	 * @param aDate
	 * @return ISO8601 representation of the Date.
	 */
	public static String toISO8601(Date aDate) {
		return getIso8601Format().format(aDate);
	}
	
	/**
	 * Converts Timestamp strings to java.util.Date. Method will convert string
	 * representation of a Date to java.util.Date using <code>pattern</code> and
	 * if that fails, will then try using <code>yyyy/MM/dd HH:mm:ss</code>, 
	 * <code>yyyy-MM-dd'T'HH:mm:ss</code> (ISO8601) format then
	 * SimpleDateFormat(). Finally, try to parse the string for i[0-9]+ format
	 * (interval format) and the hex format.
	 * @param timestamp string representation of a Date.
	 * @param pattern 
	 * @return Date.
	 * @throws ParseException if method cannot parse the timestamp.
	 */
	public static Date toDate(final String timestamp, final String pattern) 
			throws ParseException {
		
		if (pattern != null) {
			try {
				return new SimpleDateFormat(pattern).parse(timestamp);
			} catch (ParseException e1) {
				// ok, try the next format
			}
		}
		
		// now try format: yyyy/MM/dd HH:mm:ss
		try {
			return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(timestamp);
		} catch (ParseException e2) {
			// ok, try the next format
		}
		
		// now try ISO8601 format: yyyy-MM-dd'T'HH:mm:ss
		try {
			return getIso8601Format().parse(timestamp);
		} catch (ParseException e3) {
			// ok, try the next format
		}
		
		// now try the default SimpleDateFormat 
		try {
			return new SimpleDateFormat().parse(timestamp);
		} catch (ParseException e4) {
			// i[0-9]+ format interval representation.
			if (timestamp.matches("i([\\d]+)")) {
				return new Date(Long.parseLong(timestamp.substring(1)));
			}

			// hex format
			if (timestamp.matches("x([0-9a-fA-F]+)")) {
				return new Date(Long.parseLong(timestamp.substring(1), 16));
			}

			throw e4;
		}
	}

	/**
	 * The accent time stamp covers the following dates
	 * <br>
	 * MIN: 1/1/1970 00:00:00.000
	 * <br>
	 * MAX: 1/19/2038 03:14:07.999
	 * <br>
	 *
	 * @param aDate
	 * @return true if the date is in the allowable range for the accent time stamp (i.e. 1970-2038)
	 */
	public static boolean isDateValidAccentTime(Date aDate) {
		long milis = aDate.getTime();
		return ((milis >= 0x0) && (milis <= 2147483647999L));
	}

	@com.torlavex.cm.annotations.SuppressWarnings("Dm")
	public static void systemExit(final int returnValue) {
		System.exit(returnValue);
	}
}
