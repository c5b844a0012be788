package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handy string parsing methods.
 */
@Version("%full_filespec: Parsers.java,1:java:BJ#1 %")
public final class Parsers {
	private Parsers() {
		
	}
	
	/**
	 * Parse a string expected to represent a boolean value.
	 * @param str the string to parse
	 * @return a boolean for the string
	 * @throws IllegalArgumentException if the string cannot represent a boolean value
	 */
	public static Boolean parseBoolean(String str) throws IllegalArgumentException {
		// Matching ignores case. Anything else, including the empty string, is rejected.
		if (str.equalsIgnoreCase("true")
				|| str.equalsIgnoreCase("t")
				|| str.equalsIgnoreCase("yes")
				|| str.equalsIgnoreCase("y")) {
			return Boolean.TRUE;
		} else if (str.equalsIgnoreCase("false")
				|| str.equalsIgnoreCase("f")
				|| str.equalsIgnoreCase("no")
				|| str.equalsIgnoreCase("n")) {
			return Boolean.FALSE;
		} else {
			throw new IllegalArgumentException("Unrecognized string for boolean value");
		}
	}
	
	/**
	 * Parse a string expected to represent a date value. The expected format is
	 * yyyy-MM-ddTHH:mm:ssZ.
	 * @param str the string to parse
	 * @return the date value
	 * @throws IllegalArgumentException if the string cannot represent a date value
	 */
	public static Date dateValue(String str) throws IllegalArgumentException {
		// A new format is created on each call because SimpleDateFormat is not thread-safe. Z
		// expects a numeric offset such as +0100.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		
		try {
			return format.parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Unrecognized string for date value");
		}
	}
}
