/*
 * Records which properties a request selects, as a map from property name to its parsed
 * sub-selection, together with how the current level was reached recursively. A filter built from
 * a request string is parsed by PropertyParser; a null or empty string selects the wildcard *.
 * Callers descend the resource tree with getRequestedPropertiesFor, which yields a new filter for
 * a nested property's values.
 */
package com.ibm.rational.oslc2.utils;

import com.ibm.rational.oslc2.utils.PropertyParser.PropertyAttributes;
import com.torlavex.cm.annotations.Version;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: PropertyFilter.java,5:java:J#1 %")
public class PropertyFilter {

	public static final String ALL_PROPERTIES = "*";

	private static final String DEFAULT_PROPERTIES = ALL_PROPERTIES;

	public enum RecurseType  { NO_RECURSION, INTERMEDIATE, ALL };

	/**
	 * Shared by every filter that selects nothing, just as the wildcard map below is shared by
	 * every default filter.
	 */
	private static final Map<String, PropertyAttributes> NO_PROPERTIES_MAP = new HashMap<String, PropertyAttributes>();
	private static final Map<String, PropertyAttributes> DEFAULT_PROPERTIES_MAP = new HashMap<String, PropertyAttributes>();
	static {
		DEFAULT_PROPERTIES_MAP.put(DEFAULT_PROPERTIES, PropertyParser.EMPTY_SUB_PROPERTIES);		
	}


	public static final PropertyFilter DEFAULT = new PropertyFilter(DEFAULT_PROPERTIES_MAP, RecurseType.NO_RECURSION);
	public static final PropertyFilter NONE = new PropertyFilter(NO_PROPERTIES_MAP, RecurseType.NO_RECURSION);

	private final Map<String, PropertyAttributes> requestedProperties;
	private final RecurseType recurseType;

	private PropertyFilter(Map<String, PropertyAttributes> requestedProperties, RecurseType recurseType) {
		if (requestedProperties == null)
			this.requestedProperties = NO_PROPERTIES_MAP;
		else
			this.requestedProperties = requestedProperties;
		this.recurseType = recurseType;
	}

	public PropertyFilter(String requestedProperties) {
		if (requestedProperties == null || requestedProperties.isEmpty())
			this.requestedProperties = DEFAULT_PROPERTIES_MAP;
		else {
			this.requestedProperties = PropertyParser.parse(requestedProperties);
		}
		this.recurseType = RecurseType.NO_RECURSION;
	}

	/**
	 * Returns a view of the backing map's keys, and that map may be one of the shared static maps.
	 */
	public Set<String> getRequestedProperties() {
		return requestedProperties.keySet();
	}

	/**
	 * A property that is not named explicitly gets an empty selection when * was requested, and
	 * NONE otherwise. For a recursive selection, the sub-map is copied and the property itself is
	 * added. With a*{b}, the filter for a selects b and a again with RecurseType.ALL, so the walk
	 * can repeat at each depth. Copying leaves the parsed map untouched.
	 */
	public PropertyFilter getRequestedPropertiesFor(String propertyName) {
		 PropertyAttributes subProperties = requestedProperties.get(propertyName);
		 if (subProperties == null)
			 if (requestedProperties.containsKey(ALL_PROPERTIES))
				 return new PropertyFilter(NO_PROPERTIES_MAP, RecurseType.NO_RECURSION);
			 else
				 if (requestedProperties.containsKey(DEFAULT_PROPERTIES))
					 return new PropertyFilter(DEFAULT_PROPERTIES_MAP, RecurseType.NO_RECURSION);
				 else
					 return NONE;

		 RecurseType subRecurseType = subProperties.getRecurseType();
		 if ( (subRecurseType == RecurseType.ALL) || (subRecurseType == RecurseType.INTERMEDIATE)) {
			 // Recursive selections keep the property itself available at the next level.
			 Map<String, PropertyAttributes> map = new HashMap<String, PropertyAttributes>(subProperties.getSubPropertyAttributes());
			 map.put(propertyName, subProperties);
			 return new PropertyFilter(map, subRecurseType);
		 }
		 return new PropertyFilter(subProperties.getSubPropertyAttributes(), subRecurseType);
	}

	public RecurseType getRecurseType() {
		return recurseType;
	}
}
