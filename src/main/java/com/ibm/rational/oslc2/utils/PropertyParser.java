/*
 * Turns a property-selection string into a nested, insertion-ordered map from property name to
 * PropertyAttributes, which PropertyFilter walks level by level. parseAnyLevel scans characters
 * and flushes a pending name at each comma or at the end. On an opening brace it finds the
 * matching closing brace and parses the enclosed text recursively as that name's sub-properties.
 * Every name is checked against a prefixed-name pattern before it is stored.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.utils.PropertyFilter.RecurseType;
import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 *  Parses OSLC property selections such as "a!{b,c*{d,e}}".
 *  
 *  The characters *, !, {, } and , are reserved: a trailing ! or * marks a recursive
 *  property, braces enclose its sub-properties and commas separate properties.
 */

@Version("%full_filespec: PropertyParser.java,4:java:J#1 %")
public class PropertyParser {	

	/**
	 * One parsed selection entry: its recursion marker and the map of properties selected beneath
	 * it.
	 */
	static class PropertyAttributes {
		private final RecurseType recurseType;
		private final Map<String, PropertyAttributes> subPropertyAttributes;

		private PropertyAttributes(RecurseType recurseType, Map<String, PropertyAttributes> subPropertyAttributes) {
			this.recurseType = recurseType;
			this.subPropertyAttributes = subPropertyAttributes;
		}
		
		RecurseType getRecurseType() {
			return recurseType;
		}
		
		Map<String, PropertyAttributes> getSubPropertyAttributes() {
			return subPropertyAttributes;
		}
	}


	private static Map<String, PropertyAttributes> NO_PROPERTIES = new HashMap<String, PropertyAttributes>();
	private static Map<String, PropertyAttributes> ALL_PROPERTIES = new HashMap<String, PropertyAttributes>();
	static {
		// The wildcard maps to null here. This map is given to a recursive name written without
		// braces.
		ALL_PROPERTIES.put("*", null);
	}
	static PropertyAttributes EMPTY_SUB_PROPERTIES = new PropertyAttributes(RecurseType.NO_RECURSION, NO_PROPERTIES);
	
	private static final Pattern PROPERTY_NAME_RE;
	static {
		// Because of COMMENTS, the spaces in the pattern are ignored, so it accepts name or
		// prefix:name, each part being a letter followed by letters, digits or underscores, such
		// as dcterms:title. Spaces in the input are not ignored, so "a, b" fails on " b".
		PROPERTY_NAME_RE = Pattern.compile("\\p{Alpha}[\\p{Alnum}_]* (?: :\\p{Alpha}[\\p{Alnum}_]* )?", Pattern.COMMENTS);
	}

	static Map<String, PropertyAttributes> parse(String input) {
		return parseAnyLevel(input);
	}
	
	private static RecurseType getRecurseType(StringBuilder property) {
		// A single character is never treated as a marker, so a bare * stays the wildcard.
		if (property == null || property.length() <= 1)
			return RecurseType.NO_RECURSION;

		switch(property.charAt(property.length() - 1)) {
			case '*':
				return RecurseType.ALL;
				
			case '!':
				return RecurseType.INTERMEDIATE;
		}		
		
		return RecurseType.NO_RECURSION;
	}

	private static StringBuilder getPropertyName(StringBuilder property) {
		if (property == null || property.length() <= 0)
			return property;

		// Strips every trailing marker, so c* and c!* both become c.
		return new StringBuilder(property.toString().replaceAll("[\\!|\\*]*$",""));
	}
	
	private static Map<String, PropertyAttributes> parseAnyLevel(String input) {
		// LinkedHashMap keeps the input order. A repeated name replaces the earlier entry's
		// attributes but keeps its first position.
		Map<String, PropertyAttributes> matchProperties = new LinkedHashMap<String, PropertyAttributes>();
		StringBuilder property = new StringBuilder();

		int i = 0;
		while (i < input.length()) {
			char nextChar = input.charAt(i);
			if (nextChar == '{') {
				// A brace with no name before it, as in {a}, is rejected.
				if (property.length() == 0)
					throw new RuntimeException("malformed property at: " + input.substring(i));

				int endIndex = findClosingBrace(input, i+1);
				String subProperties = input.substring(i+1, endIndex);
				RecurseType recurseType = getRecurseType(property);
				
				if (recurseType != RecurseType.NO_RECURSION)
					property = getPropertyName(property);
				
				matchProperties.put(validateName(property), new PropertyAttributes(recurseType, parseAnyLevel(subProperties)));
				property = new StringBuilder();
				// the increment below also skips the character following the closing brace
				i = endIndex + 1;
			}
			else if (nextChar == ',') {
				if (property.length() != 0) {
					RecurseType recurseType = getRecurseType(property);
					Map<String, PropertyAttributes> subProperties = NO_PROPERTIES;
					
					// A marked name without braces, such as c*, selects all of its sub-properties
					// by getting the wildcard map.
					if (recurseType != RecurseType.NO_RECURSION) {
						property = getPropertyName(property);
						subProperties = ALL_PROPERTIES;
					}
					
					matchProperties.put(validateName(property),new PropertyAttributes(recurseType, subProperties));
					property = new StringBuilder();
				}
			}
			else {
				property.append(nextChar);
			}
			
			i++;
		}
		
		// The last name has no comma after it, so it is flushed here under the same rules.
		if (property.length() != 0) {
			RecurseType recurseType = getRecurseType(property);
			Map<String, PropertyAttributes> subProperties = NO_PROPERTIES;

			if (recurseType != RecurseType.NO_RECURSION) {
				property = getPropertyName(property);
				subProperties = ALL_PROPERTIES;
			}

			matchProperties.put(validateName(property), new PropertyAttributes(recurseType, subProperties));
		}
		
		// Input that yields no names, such as only commas, selects the wildcard.
		if (matchProperties.isEmpty())
			matchProperties.put("*", EMPTY_SUB_PROPERTIES);
		
		return matchProperties;
	}
	
	private static String validateName(StringBuilder property) {
		Matcher m = PROPERTY_NAME_RE.matcher(property);
		if (m.matches() || "*".equals(property.toString()))
			return property.toString();
		
		throw new RuntimeException("malformed property name: " + property);
	}

	private static int findClosingBrace(String oslcProperties, int startIndex) {
		// The count starts at one for the brace already consumed. For a{b{c}}d, called at index 2,
		// it returns 6, the outer closing brace.
		int braceCount = 1;
		for (int i = startIndex; i < oslcProperties.length(); i++) {
			char nextChar = oslcProperties.charAt(i);
			if (nextChar == '{')
				braceCount += 1;
			else if (nextChar == '}') {
				braceCount -= 1;
				if (braceCount == 0)
					return i;
			}
		}

		throw new RuntimeException("unmatched properties brace after: " + oslcProperties.substring(startIndex));
	}
}
