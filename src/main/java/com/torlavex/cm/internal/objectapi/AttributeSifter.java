package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.JavaUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sifts attributes into well known ones, kept as name to string value,
 * and miscellaneous ones, kept as they are. Only knows string values.
 */
@Version("%full_filespec: AttributeSifter.java,24:java:J#1 %")
class AttributeSifter implements Serializable {

	/**UID.*/
	private static final long serialVersionUID = 1L;

	/** What we keep track off quickly as name to value. */
	private final Map<String, String> knownNameToValueMap;

	/**
	 * The unknown attributes we suffered.
	 */
	private final List<Attribute> miscAttributes = new ArrayList<Attribute>();

	/**
	 * Construct with no known names yet.
	 */
	public AttributeSifter() {
		knownNameToValueMap = new HashMap<String, String>();
	}

	/**
	 * Construct use knowing all names that may be quick retrieved.
	 * @param names
	 *            to keep track of
	 */
	public AttributeSifter(final Collection<String> names) {
		// Twice the name count keeps the map under the default 0.75 load factor, so filling it
		// never rehashes.
		knownNameToValueMap = new HashMap<String, String>(names.size() * 2);
		for (String n : names) {
			// A null value marks a name as known but not yet sifted. containsKey, not get, tells
			// such a name apart from an unknown one.
			knownNameToValueMap.put(n, null);
		}
	}

	/**
	 * Sift in a new single attribute.
	 * @param name of attribute
	 * @param value of attribute
	 */
	public void siftAsAttribute(final String name, final String value) {
		sift(Attribute.buildAttribute(name, "string", value));
	}

	/**
	 * Sift in a new single attribute.
	 * @param attr to sift.
	 */
	public void sift(final Attribute attr) {
		// Going through siftAll means a single attribute also takes the lock.
		siftAll(Collections.singletonList(attr));
	}

	/**
	 * Sift in attributes.
	 *
	 * @param attributes
	 *            to sift in
	 */
	public synchronized void siftAll(
				final Collection<? extends Attribute> attributes) {
		Object attr_val = null;
		for (final Attribute attr : attributes) {

			/*-------------------------------------------------*
			 * get the value as a string. for time, use the
			 * seconds-since-epoch value
			 *-------------------------------------------------*/
			final String text_val;
			if (!(attr instanceof AttributeTime)) {
				attr_val = attr.getValue();
				text_val = JavaUtils.nullSafeToString(attr_val, null);
			} else {
				final AttributeTime atm =
						(AttributeTime)attr;

				// Milliseconds become whole seconds by integer division, so 1500 ms gives "1" and
				// -1500 ms gives "-1".
				text_val = String.valueOf(
						atm.getTimeValue().getTime() / 1000);
			}

			final String name = attr.getName();
			if (knownNameToValueMap.containsKey(name)) {
				// A later attribute with the same known name replaces the earlier value. Unknown
				// attributes are all kept, duplicates included.
				knownNameToValueMap.put(name, text_val);
			} else {
				miscAttributes.add(attr);
			}
		}
	}

	/**
	 * Get the value of a well known attribute.
	 *
	 * @param name to of the well known attribute you want
	 * @return text value of attribute with given name, or null
	 */
	public synchronized String getWellKnownValue(final String name) {
		return knownNameToValueMap.get(name);
	}

	/**
	 * Get the read only list of all miscellaneous (ie, not well known)
	 * attributes sifted so far.
	 *
	 * @return list of misc attributes
	 */
	public synchronized List<Attribute> getMiscAttributes() {
		// This is a copy, so later sifts do not show up in a list that was already returned.
		return Collections.unmodifiableList(
				new ArrayList<Attribute>(miscAttributes));
	}

	/**
	 * Add more known names; each given name starts again with no value.
	 *
	 * @param names (more) names to know
	 */
	public void addKnownAttributeNames(final Collection<String> names) {
		for (final String name : names) {
			knownNameToValueMap.put(name, null);
		}
	}

	/**
	 * Get the set of name for all the known attributes.
	 *
	 * @return set of names known by this object
	 */
	public Collection<String> getKnownAttributeNames() {
		// This is the map's own key set, not a copy, so removing a name through it drops that name
		// from the known names.
		return knownNameToValueMap.keySet();
	}

}
